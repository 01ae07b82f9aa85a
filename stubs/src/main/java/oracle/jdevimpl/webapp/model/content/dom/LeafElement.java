// Stand-in for the IDE host's content element without content.
package oracle.jdevimpl.webapp.model.content.dom;

/**
 * An element of the content tree that has no child nodes.
 */
public class LeafElement
  extends GenericNode
{
  public LeafElement()
  {
  }

  public boolean isContainer()
  {
    return false;
  }
}
