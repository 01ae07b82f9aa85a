// Stand-in for the IDE host's explorer that shows a tree of elements.
package oracle.ideimpl.explorer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;

import oracle.ide.Context;
import oracle.ide.explorer.Explorer;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TNodeConstants;
import oracle.ide.model.Element;

/**
 * An explorer that shows the element tree that {@link #annotate(Context)} gives for its context.
 * Children of a node are made when it is first expanded.
 */
public class BaseTreeExplorer extends Explorer implements TreeExpansionListener
{
  /** The tree component. */
  protected CustomTree tree;

  private final DefaultTreeModel m_model = new DefaultTreeModel(null);
  private JScrollPane m_scroll;

  public BaseTreeExplorer()
  {
    tree = new CustomTree(m_model);
    tree.setRootVisible(true);
    tree.setShowsRootHandles(true);
    tree.addTreeExpansionListener(this);
  }

  public Component getGUI()
  {
    if (m_scroll == null)
    {
      m_scroll = new JScrollPane(getTree(getContext()));
    }
    return m_scroll;
  }

  /** The tree for the context. */
  protected CustomTree getTree(Context context)
  {
    return tree;
  }

  protected DefaultTreeModel getTreeModel()
  {
    return m_model;
  }

  /** Sets the context; the tree is rebuilt from {@link #annotate(Context)} on the event thread. */
  public void setContext(Context context)
  {
    super.setContext(context);
    SwingUtilities.invokeLater(this::refresh);
  }

  /** Rebuilds the tree from the current context. */
  public void refresh()
  {
    setRoot(annotate(getContext()));
  }

  /** The root element of the tree for the context: its node by default. */
  protected Element annotate(Context context)
  {
    return context == null ? null : context.getNode();
  }

  /** The root tree node, or null. */
  public TNode getRoot()
  {
    Object root = m_model.getRoot();
    return root instanceof TNode ? (TNode) root : null;
  }

  /** Shows the element as the root of the tree, with its first level of children. */
  public void setRoot(Element root)
  {
    if (root == null)
    {
      m_model.setRoot(null);
      return;
    }
    TNode node = new TNode(root);
    addChildren(node);
    m_model.setRoot(node);
    tree.expandRow(0);
  }

  /** Makes the tree nodes of the node's element's children (once). */
  protected void addChildren(TNode node)
  {
    if (node.isSet(TNodeConstants.IS_OPENED))
    {
      return;
    }
    node.setFlag(TNodeConstants.IS_OPENED, true);
    Element e = node.getData();
    if (e == null || !e.mayHaveChildren())
    {
      return;
    }
    for (Iterator it = e.getChildren(); it != null && it.hasNext(); )
    {
      Object child = it.next();
      if (child instanceof Element)
      {
        node.add(new TNode((Element) child));
      }
    }
  }

  /** Makes the children of an expanded node that were not made yet. */
  public void treeExpanded(TreeExpansionEvent event)
  {
    Object last = event.getPath().getLastPathComponent();
    if (last instanceof TNode && !((TNode) last).isSet(TNodeConstants.IS_OPENED))
    {
      TNode node = (TNode) last;
      addChildren(node);
      m_model.reload(node);
    }
  }

  public void treeCollapsed(TreeExpansionEvent event)
  {
  }

  /** Handles an action of the explorer (e.g. from its menu items); nothing by default. */
  public void actionPerformed(ActionEvent e)
  {
  }
}
