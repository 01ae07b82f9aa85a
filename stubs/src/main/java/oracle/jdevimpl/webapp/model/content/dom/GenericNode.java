// Stand-in for the IDE host's node of an HTML content tree.
package oracle.jdevimpl.webapp.model.content.dom;

/**
 * A node of the content tree shown by web editing.
 */
public abstract class GenericNode
{
  /** Whether this node may have child nodes. */
  public abstract boolean isContainer();
}
