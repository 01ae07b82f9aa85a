// Stand-in for the IDE host's entry of a dialog of pages (a tree node that makes its page).
package oracle.ide.panels;

import java.lang.reflect.Constructor;
import javax.swing.tree.DefaultMutableTreeNode;
import oracle.ide.util.Namespace;
import oracle.javatools.util.Copyable;

/**
 * A node of the page tree: a label, the class of its page (a {@link Traversable} made by
 * reflection with the given constructor arguments) and child navigables. While its tree node is
 * built it picks up its data scope, which its page is later given as context.
 */
public class Navigable implements Copyable
{
  private String m_shortLabel;
  private Class m_traversableClass;
  private Class[] m_argTypes;
  private Object[] m_args;
  private Navigable[] m_children;
  private Namespace m_dataScope;
  private Traversable m_traversable;
  private String m_helpID;

  public Navigable(String shortLabel, Class traversableClass)
  {
    this(shortLabel, traversableClass, null, null, null);
  }

  public Navigable(String shortLabel, Class traversableClass, Navigable[] children)
  {
    this(shortLabel, traversableClass, null, null, children);
  }

  public Navigable(String shortLabel, Class traversableClass, Class[] argTypes, Object[] args,
                   Navigable[] children)
  {
    m_shortLabel = shortLabel;
    m_traversableClass = traversableClass;
    m_argTypes = argTypes;
    m_args = args;
    m_children = children;
  }

  public String getShortLabel()
  {
    return m_shortLabel;
  }

  public void setShortLabel(String label)
  {
    m_shortLabel = label;
  }

  public Class getTraversableClass()
  {
    return m_traversableClass;
  }

  public String getHelpID()
  {
    return m_helpID;
  }

  public void setHelpID(String helpID)
  {
    m_helpID = helpID;
  }

  /**
   * Returns the child navigables (never null).
   */
  protected Navigable[] getChildNavigables()
  {
    return m_children != null ? m_children : new Navigable[0];
  }

  /** Returns the child navigables. */
  public Navigable[] getChildren()
  {
    return getChildNavigables();
  }

  public Namespace getDataScope()
  {
    return m_dataScope;
  }

  public void setDataScope(Namespace scope)
  {
    m_dataScope = scope;
  }

  /**
   * Returns this navigable's page, made on first use; null when it has no page class.
   */
  public Traversable getTraversable()
  {
    if (m_traversable == null && m_traversableClass != null)
    {
      try
      {
        Constructor c;
        if (m_argTypes != null)
        {
          c = m_traversableClass.getDeclaredConstructor(m_argTypes);
        }
        else
        {
          c = m_traversableClass.getDeclaredConstructor();
        }
        c.setAccessible(true);
        m_traversable = (Traversable) c.newInstance(m_args != null ? m_args : new Object[0]);
      }
      catch (Exception e)
      {
        throw new IllegalStateException("Cannot create page " + m_traversableClass.getName(), e);
      }
    }
    return m_traversable;
  }

  /**
   * Forgets the page made, so that the next use makes a new one.
   */
  public void releaseTraversable()
  {
    m_traversable = null;
  }

  /**
   * Builds the tree node of this navigable and its children in the context's current scope.
   */
  public DefaultMutableTreeNode createTreeNode(NavigableContext context)
  {
    m_dataScope = context.getScope();
    return createTreeNodeImpl(context);
  }

  /**
   * Makes the node (whose user object is this navigable) and the nodes of the children.
   */
  protected DefaultMutableTreeNode createTreeNodeImpl(NavigableContext context)
  {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(this);
    Navigable[] children = getChildNavigables();
    for (int i = 0; i < children.length; i++)
    {
      if (children[i] != null)
      {
        DefaultMutableTreeNode child = children[i].createTreeNode(context);
        if (child != null)
        {
          node.add(child);
        }
      }
    }
    return node;
  }

  public Object copyTo(Object target)
  {
    Navigable copy = target != null ? (Navigable) target
                                     : new Navigable(m_shortLabel, m_traversableClass, m_argTypes, m_args,
                                                     m_children);
    copyToImpl(copy);
    return copy;
  }

  /**
   * Copies this navigable's fields into the copy.
   */
  protected void copyToImpl(Navigable copy)
  {
    copy.m_shortLabel = m_shortLabel;
    copy.m_traversableClass = m_traversableClass;
    copy.m_argTypes = m_argTypes;
    copy.m_args = m_args;
    copy.m_children = m_children;
    copy.m_helpID = m_helpID;
  }

  public String toString()
  {
    return m_shortLabel != null ? m_shortLabel : "";
  }
}
