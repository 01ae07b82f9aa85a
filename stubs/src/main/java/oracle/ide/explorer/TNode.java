// Stand-in for the IDE host's tree node that shows an element.
package oracle.ide.explorer;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.model.Element;

/**
 * A tree node whose user object is an {@link Element}; its children are made when it is opened.
 */
public class TNode extends DefaultMutableTreeNode
{
  private int m_flags;

  public TNode(Element data)
  {
    super(data);
  }

  /** The element shown. */
  public Element getData()
  {
    return (Element) getUserObject();
  }

  public Enumeration getChildTNodes()
  {
    return children();
  }

  /** A node is a leaf when its element cannot have children. */
  public boolean isLeaf()
  {
    Element e = getData();
    return e == null || !e.mayHaveChildren();
  }

  public boolean isSet(int flag)
  {
    return (m_flags & flag) == flag;
  }

  public void setFlag(int flag, boolean on)
  {
    m_flags = on ? (m_flags | flag) : (m_flags & ~flag);
  }

  public String toString()
  {
    Element e = getData();
    return e == null ? "" : e.getShortLabel();
  }
}
