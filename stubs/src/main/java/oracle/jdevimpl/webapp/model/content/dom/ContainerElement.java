// Stand-in for the IDE host's content element that holds other content.
package oracle.jdevimpl.webapp.model.content.dom;

/**
 * An element of the content tree that may contain other nodes.
 */
public class ContainerElement
  extends GenericNode
{
  public ContainerElement()
  {
  }

  public boolean isContainer()
  {
    return true;
  }
}
