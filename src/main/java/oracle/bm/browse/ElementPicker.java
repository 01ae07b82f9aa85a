package oracle.bm.browse;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.bm.browse.util.AbstractItemPicker;

/**
 * The "from" side of a shuttle, or the body of a select dialog: element trees in which the
 * nodes that give one of the selection flavors can be picked. The trees show in one tree under
 * a hidden root, or each in a tab of its own.
 */
public class ElementPicker extends AbstractItemPicker
{
  private final TreeModel[] m_models;
  private final DataFlavor[] m_flavors;
  private final List<JTree> m_trees = new ArrayList<JTree>();
  private final JComponent m_component;

  /**
   * @param models the element trees
   * @param singleTree whether the trees show as one tree (else one tab each)
   * @param projectLocal whether the content belongs to the current project only
   * @param flavors the flavors a node must give to be picked
   */
  public ElementPicker(TreeModel[] models, boolean singleTree, boolean projectLocal,
                       DataFlavor[] flavors)
  {
    m_models = models == null ? new TreeModel[0] : models.clone();
    m_flavors = flavors == null ? new DataFlavor[0] : flavors.clone();

    if (singleTree || m_models.length <= 1)
    {
      JTree tree = createTree(m_models.length == 1 ? m_models[0] : new JoinedTreeModel(m_models),
                              m_models.length == 1);
      m_component = new JScrollPane(tree);
    }
    else
    {
      JTabbedPane tabs = new JTabbedPane();
      for (int i = 0; i < m_models.length; i++)
      {
        JTree tree = createTree(m_models[i], true);
        Object root = m_models[i].getRoot();
        tabs.addTab(root == null ? "" : root.toString(), new JScrollPane(tree));
      }
      m_component = tabs;
    }
  }

  private JTree createTree(TreeModel model, boolean showRoot)
  {
    final JTree tree = new JTree(model);
    tree.setRootVisible(showRoot);
    tree.setShowsRootHandles(true);
    tree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        firePropertyChange();
      }
    });
    tree.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        if (e.getClickCount() == 2 && isItemSelected())
        {
          TreePath path = tree.getPathForLocation(e.getX(), e.getY());
          if (path != null && isPickable(path.getLastPathComponent()))
          {
            fireActionPerformed();
          }
        }
      }
    });
    m_trees.add(tree);
    return tree;
  }

  /**
   * The node that was selected last, or null.
   */
  public Object getSelectedNode()
  {
    for (JTree tree : m_trees)
    {
      TreePath path = tree.getSelectionPath();
      if (path != null && tree.isShowing())
      {
        return path.getLastPathComponent();
      }
    }
    for (JTree tree : m_trees)
    {
      TreePath path = tree.getSelectionPath();
      if (path != null)
      {
        return path.getLastPathComponent();
      }
    }
    return null;
  }

  /**
   * Whether the node gives one of the selection flavors.
   */
  protected boolean isPickable(Object node)
  {
    if (!(node instanceof Transferable))
    {
      return false;
    }
    Transferable transferable = (Transferable) node;
    for (int i = 0; i < m_flavors.length; i++)
    {
      if (transferable.isDataFlavorSupported(m_flavors[i]))
      {
        return true;
      }
    }
    return false;
  }

  public Component getComponent()
  {
    return m_component;
  }

  public Transferable[] getSelectedItems()
  {
    List<Transferable> items = new ArrayList<Transferable>();
    for (JTree tree : m_trees)
    {
      TreePath[] paths = tree.getSelectionPaths();
      if (paths == null)
      {
        continue;
      }
      for (int i = 0; i < paths.length; i++)
      {
        Object node = paths[i].getLastPathComponent();
        if (isPickable(node))
        {
          items.add((Transferable) node);
        }
      }
    }
    return items.toArray(new Transferable[items.size()]);
  }

  /**
   * The pickable nodes among those the trees have loaded so far, so that asking for all items
   * does not read the whole model.
   */
  public Transferable[] getAllSelectableItems()
  {
    List<Transferable> items = new ArrayList<Transferable>();
    for (JTree tree : m_trees)
    {
      for (int row = 0; row < tree.getRowCount(); row++)
      {
        Object node = tree.getPathForRow(row).getLastPathComponent();
        if (isPickable(node))
        {
          items.add((Transferable) node);
        }
      }
    }
    return items.toArray(new Transferable[items.size()]);
  }

  public DataFlavor[] getSelectionDataFlavors()
  {
    return m_flavors.clone();
  }

  /**
   * Items cannot be given to this side.
   */
  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    return false;
  }

  /**
   * Items cannot be given to this side.
   */
  public boolean addSelectedItems(Transferable[] items)
  {
    return false;
  }

  /**
   * The model is not changed from here; nothing is removed.
   */
  public void removeSelectedItems()
  {
  }

  /**
   * The model is not changed from here; nothing is removed.
   */
  public void removeAllSelectableItems()
  {
  }

  public void deselectAll()
  {
    for (JTree tree : m_trees)
    {
      tree.clearSelection();
    }
  }

  public boolean isItemSelected()
  {
    return getSelectedItems().length > 0;
  }

  public boolean isSelectableItemPresent()
  {
    return getAllSelectableItems().length > 0;
  }

  /**
   * Several trees under one hidden root.
   */
  private static final class JoinedTreeModel implements TreeModel
  {
    private final TreeModel[] m_parts;
    private final Object m_root = new Object()
    {
      public String toString()
      {
        return "";
      }
    };

    /** The part of each node reached below a part's root. */
    private final Map<Object, TreeModel> m_owners = new WeakHashMap<Object, TreeModel>();

    /** The listener registered with the parts for each listener of this model. */
    private final Map<TreeModelListener, TreeModelListener> m_listeners =
        new HashMap<TreeModelListener, TreeModelListener>();

    JoinedTreeModel(TreeModel[] parts)
    {
      m_parts = parts;
    }

    public Object getRoot()
    {
      return m_root;
    }

    private TreeModel partOf(Object node)
    {
      for (int i = 0; i < m_parts.length; i++)
      {
        if (m_parts[i].getRoot() == node)
        {
          return m_parts[i];
        }
      }
      return null;
    }

    private TreeModel modelFor(Object node)
    {
      TreeModel part = partOf(node);
      if (part == null)
      {
        // Nodes below a part's root are only reached through getChild, which records their part.
        part = m_owners.get(node);
      }
      return part;
    }

    public Object getChild(Object parent, int index)
    {
      if (parent == m_root)
      {
        return m_parts[index].getRoot();
      }
      TreeModel part = modelFor(parent);
      Object child = part.getChild(parent, index);
      if (child != null)
      {
        m_owners.put(child, part);
      }
      return child;
    }

    public int getChildCount(Object parent)
    {
      if (parent == m_root)
      {
        return m_parts.length;
      }
      TreeModel model = modelFor(parent);
      return model == null ? 0 : model.getChildCount(parent);
    }

    public boolean isLeaf(Object node)
    {
      if (node == m_root)
      {
        return m_parts.length == 0;
      }
      TreeModel model = modelFor(node);
      return model == null || model.isLeaf(node);
    }

    public void valueForPathChanged(TreePath path, Object newValue)
    {
      TreeModel part = modelFor(path.getLastPathComponent());
      if (part != null)
      {
        part.valueForPathChanged(path, newValue);
      }
    }

    public int getIndexOfChild(Object parent, Object child)
    {
      if (parent == m_root)
      {
        for (int i = 0; i < m_parts.length; i++)
        {
          if (m_parts[i].getRoot() == child)
          {
            return i;
          }
        }
        return -1;
      }
      TreeModel part = modelFor(parent);
      return part == null ? -1 : part.getIndexOfChild(parent, child);
    }

    private TreeModelEvent rooted(TreeModelEvent e)
    {
      TreePath path = e.getTreePath();
      Object[] nodes;
      if (path == null)
      {
        nodes = new Object[] { m_root };
      }
      else
      {
        Object[] old = path.getPath();
        nodes = new Object[old.length + 1];
        nodes[0] = m_root;
        System.arraycopy(old, 0, nodes, 1, old.length);
      }
      return new TreeModelEvent(this, nodes, e.getChildIndices(), e.getChildren());
    }

    public void addTreeModelListener(TreeModelListener l)
    {
      final TreeModelListener target = l;
      TreeModelListener wrapper = new TreeModelListener()
      {
        public void treeNodesChanged(TreeModelEvent e)
        {
          target.treeNodesChanged(rooted(e));
        }

        public void treeNodesInserted(TreeModelEvent e)
        {
          target.treeNodesInserted(rooted(e));
        }

        public void treeNodesRemoved(TreeModelEvent e)
        {
          target.treeNodesRemoved(rooted(e));
        }

        public void treeStructureChanged(TreeModelEvent e)
        {
          target.treeStructureChanged(rooted(e));
        }
      };
      m_listeners.put(l, wrapper);
      for (int i = 0; i < m_parts.length; i++)
      {
        m_parts[i].addTreeModelListener(wrapper);
      }
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
      TreeModelListener wrapper = m_listeners.remove(l);
      if (wrapper == null)
      {
        return;
      }
      for (int i = 0; i < m_parts.length; i++)
      {
        m_parts[i].removeTreeModelListener(wrapper);
      }
    }
  }
}
