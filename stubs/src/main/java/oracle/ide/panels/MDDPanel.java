// Stand-in for the IDE host's panel of a page tree and the selected page.
package oracle.ide.panels;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree of navigables on the left and the page of the selected one on the right. Selecting
 * another node first lets the current page exit (a {@link TraversalException} keeps it) and then
 * enters the new page with a context over its navigable's data scope.
 */
public class MDDPanel extends JPanel implements Traversable
{
  private final Navigable[] m_navigables;
  private final boolean m_showRoot;
  private final JTree m_tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
  private final CardLayout m_cards = new CardLayout();
  private final JPanel m_pages = new JPanel(m_cards);
  private final Map<Component, String> m_cardNames = new IdentityHashMap<Component, String>();
  private Navigable m_current;
  private TraversableContext m_currentContext;
  private TraversableContext m_rootContext;
  private boolean m_reverting;
  private boolean m_entered;
  private boolean m_selectionDelay = true;

  public MDDPanel(Navigable navigable)
  {
    this(new Navigable[] { navigable }, true);
  }

  public MDDPanel(Navigable[] navigables)
  {
    this(navigables, true);
  }

  /**
   * @param navigables the top navigables
   * @param showRoot whether a single top navigable is shown as the tree's root
   */
  public MDDPanel(Navigable[] navigables, boolean showRoot)
  {
    super(new BorderLayout());
    m_navigables = navigables != null ? navigables : new Navigable[0];
    m_showRoot = showRoot;
    m_tree.setRootVisible(false);
    m_tree.setShowsRootHandles(true);
    m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    m_tree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        if (!m_reverting)
        {
          selectionChanged(e);
        }
      }
    });
    JScrollPane treeScroll = new JScrollPane(m_tree);
    treeScroll.setPreferredSize(new Dimension(180, 300));
    m_pages.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, m_pages);
    split.setBorder(null);
    add(split, BorderLayout.CENTER);
  }

  /** The host delays page changes while the user moves through the tree; here it only records the wish. */
  public void enableSelectionDelay(boolean enable)
  {
    m_selectionDelay = enable;
  }

  public boolean isSelectionDelayEnabled()
  {
    return m_selectionDelay;
  }

  /**
   * Returns every navigable of the tree, top ones first, children after their parent.
   */
  public List<Navigable> getAllNavigables()
  {
    List<Navigable> all = new ArrayList<Navigable>();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_tree.getModel().getRoot();
    Enumeration<?> e = root.preorderEnumeration();
    while (e.hasMoreElements())
    {
      Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
      if (o instanceof Navigable)
      {
        all.add((Navigable) o);
      }
    }
    return all;
  }

  public Navigable getCurrentNavigable()
  {
    return m_current;
  }

  /**
   * Selects the tree row, which shows its page.
   */
  public void setTree1SelectionRow(int row)
  {
    m_tree.setSelectionRow(row);
  }

  public JTree getTree()
  {
    return m_tree;
  }

  /**
   * Builds the tree of navigables in the data scope of the context, without entering a page.
   * The launcher calls this when it is made, so that the tree can be expanded and a row selected
   * before the dialog shows.
   */
  public void buildTree(TraversableContext context)
  {
    m_rootContext = context;
    m_entered = false;
    m_current = null;
    m_currentContext = null;
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    NavigableContext nc = new NavigableContext(context);
    for (int i = 0; i < m_navigables.length; i++)
    {
      if (m_navigables[i] != null)
      {
        DefaultMutableTreeNode node = m_navigables[i].createTreeNode(nc);
        if (node != null)
        {
          root.add(node);
        }
      }
    }
    m_reverting = true;
    try
    {
      m_tree.setModel(new DefaultTreeModel(root));
      m_tree.setRootVisible(false);
      expandTree1ToDepth(m_showRoot ? Integer.MAX_VALUE : 1);
    }
    finally
    {
      m_reverting = false;
    }
  }

  /**
   * Expands the tree down to the given depth (1 shows the top navigables' children).
   */
  public void expandTree1ToDepth(int depth)
  {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_tree.getModel().getRoot();
    Enumeration<?> e = root.breadthFirstEnumeration();
    while (e.hasMoreElements())
    {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
      if (n != root && n.getLevel() <= depth && !n.isLeaf())
      {
        m_tree.expandPath(new TreePath(n.getPath()));
      }
    }
  }

  /**
   * Enters the selected page (the first when none is selected); builds the tree first when it
   * was not built for this context.
   */
  public void onEntry(TraversableContext context)
  {
    if (context != m_rootContext || ((DefaultMutableTreeNode) m_tree.getModel().getRoot()).getChildCount() == 0)
    {
      buildTree(context);
    }
    m_entered = true;
    TreePath selected = m_tree.getSelectionPath();
    if (selected != null)
    {
      enter(selected, null);
    }
    else if (m_tree.getRowCount() > 0)
    {
      m_tree.setSelectionRow(0);
    }
  }

  public void onExit(TraversableContext context) throws TraversalException
  {
    if (m_current != null && m_current.getTraversable() != null)
    {
      m_current.getTraversable().onExit(m_currentContext);
    }
  }

  public Component getComponent()
  {
    return this;
  }

  public Object getExitTransition()
  {
    return null;
  }

  public String getHelpID()
  {
    if (m_current != null)
    {
      Traversable t = m_current.getTraversable();
      if (t != null && t.getHelpID() != null)
      {
        return t.getHelpID();
      }
      return m_current.getHelpID();
    }
    return null;
  }

  private void selectionChanged(TreeSelectionEvent e)
  {
    TreePath path = e.getNewLeadSelectionPath();
    if (path == null || !m_entered)
    {
      return;
    }
    enter(path, e.getOldLeadSelectionPath());
  }

  private void enter(TreePath path, TreePath oldPath)
  {
    Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    if (!(o instanceof Navigable) || o == m_current)
    {
      return;
    }
    Navigable next = (Navigable) o;
    if (m_current != null && m_current.getTraversable() != null)
    {
      try
      {
        m_current.getTraversable().onExit(m_currentContext);
      }
      catch (TraversalException te)
      {
        if (te.getMessage() != null)
        {
          JOptionPane.showMessageDialog(this, te.getMessage(), m_current.getShortLabel(),
                                        JOptionPane.ERROR_MESSAGE);
        }
        m_reverting = true;
        try
        {
          m_tree.setSelectionPath(oldPath);
        }
        finally
        {
          m_reverting = false;
        }
        return;
      }
    }
    m_current = next;
    oracle.ide.util.Namespace scope = next.getDataScope() != null ? next.getDataScope() : m_rootContext;
    m_currentContext = scope instanceof TraversableContext ? (TraversableContext) scope
                                                          : scope != null ? new TraversableContext(scope)
                                                                          : new TraversableContext(new oracle.ide.util.Namespace());
    Traversable page = next.getTraversable();
    if (page == null)
    {
      return;
    }
    page.onEntry(m_currentContext);
    Component c = page.getComponent();
    String name = m_cardNames.get(c);
    if (name == null)
    {
      name = "page" + m_cardNames.size();
      m_cardNames.put(c, name);
      m_pages.add(c, name);
    }
    m_cards.show(m_pages, name);
    m_pages.revalidate();
    m_pages.repaint();
  }
}
