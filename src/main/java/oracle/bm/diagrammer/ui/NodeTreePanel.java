package oracle.bm.diagrammer.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Panel for selecting from NodeTree. Owns the NodeTree and the search
 * controls.
 */
public class NodeTreePanel extends ObmDialogPanel
{
  /**
   * Components.
   */
  protected JTextField m_searchString;
  protected JButton m_doSearch;
  protected JScrollPane m_treeScroll;
  protected NodeTree m_nodeTree;
  protected JLabel m_selectionCount;
  protected JCheckBox m_select;

  /**
   * Containers.
   */
  protected JPanel m_searchPanel;

  /**
   * Total count of leaf nodes and the dialog mode.
   */
  protected int m_leafCount;
  protected boolean m_selectDialog;

  /**
   * For communication with the ObmDialog.
   */
  protected static boolean m_alsoSelect = false;
  /**
   * Results live in static fields, so they reflect only the last dialog shown. Read them through
   * the static getters after navigate or select returns.
   */
  protected static DiagramShape[] m_shapes = null;
  protected static boolean m_isOK = false;

  /**
   * Panel for containing the NodeTree and search controls.
   * @param select boolean indicating a select or navigate dialog
   * @param rp ResourcePicker for dialog strings
   * @param allShapes Contains the shape/diagram info for all nodes
   */
  protected NodeTreePanel(boolean select, ResourcePicker rp, ShapeSet allShapes)
  {
    // createComponents must run before the model is set and the bottom component is added.
    // layoutComponents runs later, in initPanel.
    super("NodeTreePanel", new BorderLayout(), rp);
    setName("NodeTreePanel");

    // Create the child components
    createComponents();

    // Set up the node tree and the control panel
    m_selectDialog = select;
    m_nodeTree.setModel(allShapes.getItemTree(""));
    // Select mode shows the count label and keeps JTree's default multiple selection. Navigate
    // mode shows the checkbox and allows one node only.
    if (select)
    {
      add(m_selectionCount, BorderLayout.SOUTH);
    }
    else
    {
      add(m_select, BorderLayout.SOUTH);
      m_nodeTree.getSelectionModel().setSelectionMode(TreeSelectionModel.
              SINGLE_TREE_SELECTION);
    }
  }

  /**
   * Display a NodeTree dialog for navigation, with a checkbox
   * to also select the chosen node.
   * @param parent frame which will be this dialog's parent
   * @param selectedShapes Contains the shape/diagram info for all nodes
   */
  public static void navigate(Frame parent, ShapeSet selectedShapes)
  {
    // Show the dialog. Retrieve panel.m_select to see whether NodeTree
    // checkbox was selected.
    ObmDialog obmd = new ObmDialog(parent);
    ResourcePicker rp = new ResourcePicker(BundleLoader.
            getBundle("oracle.bm.diagrammer.res.NodeTree"));
    obmd.setResourcePicker(rp);
    NodeTreePanel panel = new NodeTreePanel(false, rp, selectedShapes);
    obmd.setMainPanel(panel);
    obmd.showDialog("");

    // Check information from the dialog
    m_alsoSelect = panel.m_select.isSelected();
    setSelectedShapes(panel.m_nodeTree);
    m_isOK = obmd.isValid();
  }

  /**
   * Display a NodeTree dialog populated to match the selected shapes,
   * with a label showing the number selected of the total number of nodes.
   * @param parent frame which will be this dialog's parent
   * @param selectedShapes Array containing selected shapes
   * @param allShapes Contains the shape/diagram info for all nodes
   */
  public static void select(Frame parent, DiagramShape[] selectedShapes,
          ShapeSet allShapes)
  {
    // Prepare and show the dialog
    ObmDialog obmd = new ObmDialog(parent);
    ResourcePicker rp = new ResourcePicker(BundleLoader.
            getBundle("oracle.bm.diagrammer.res.NodeTree"));
    obmd.setResourcePicker(rp);
    NodeTreePanel panel = new NodeTreePanel(true, rp, allShapes);
    // setTreeSelection expands every row, and it must run before countLeafNodes, which counts only
    // visible rows.
    setTreeSelection(panel.m_nodeTree, selectedShapes);
    obmd.setMainPanel(panel);

    // Get the current node count
    panel.m_leafCount = panel.countLeafNodes(panel.m_nodeTree);

    // Show the dialog
    obmd.showDialog("");

    // Find out what was selected
    setSelectedShapes(panel.m_nodeTree);
    m_isOK = obmd.isValid();
  }

  public static DiagramShape[] getSelectedShapes()
  {
    return m_shapes;
  }

  public static boolean isAlsoSelectChecked()
  {
    return m_alsoSelect;
  }

  public static boolean isOK()
  {
    return m_isOK;
  }

  public void initPanel()
  {
    layoutComponents();
    m_nodeTree.addTreeSelectionListener(new CountUpdater());
  }

  /**
   * Ensure label is up to date.
   * @param input object passed to dialog
   */
  public void copyUpPanel(Object input)
  {
    super.copyUpPanel(input);
    updateSelectionLabel();
  }

  /**
   * Get title based on whether dialog is for selection or navigation.
   */
  public String getTitleName()
  {
    // Get correct title
    String title;
    if (m_selectDialog)
    {
      title = getResourcePicker().getStringResource("NodeTreePanel.Select",
              "title");
    }
    else
    {
      title = getResourcePicker().getStringResource("NodeTreePanel.Navigate",
              "title");
    }
    return title;
  }

  /**
   * Store the shapes selected in the tree
   */
  private static void setSelectedShapes(JTree t)
  {
    // With no selection the result is an empty array. Paths ending in something other than a
    // DiagramShape leave a null at that index, so the array length always equals the number of
    // selected paths.
    TreePath[] paths = t.getSelectionPaths();
    if (paths == null)
    {
      m_shapes = new DiagramShape[0];
      return;
    }
    m_shapes = new DiagramShape[paths.length];
    for (int i = 0; i < paths.length; i++)
    {
      Object selected = paths[i].getLastPathComponent();
      if (selected instanceof DiagramShape)
      {
        m_shapes[i] = (DiagramShape)selected;
      }
    }
  }

  private static void setTreeSelection(JTree t, DiagramShape[] selected)
  {
    // Expand all rows in the tree
    for (int i = 0; i < t.getRowCount(); i++)
    {
      t.expandRow(i);
    }

    // For all rows, see if the last object in the path matches any
    // shape that we have been passed as a selected object. If so,
    // add the path to the selection paths.
    for (int i = 0; i < t.getRowCount(); i++)
    {
      TreePath thisPath = t.getPathForRow(i);
      for (int j = 0; j < selected.length; j++)
      {
        // Matches by identity (==), not equals, so only the same shape instances get selected.
        if (thisPath.getLastPathComponent() == selected[j])
        {
          t.addSelectionPath(thisPath);
        }
      }
    }
  }

  /**
   * Update the string containing the selection count
   */
  private void updateSelectionLabel()
  {
    // Get correctly formatted text
    String sSel = String.valueOf(countSelectedLeafNodes(m_nodeTree));
    String sTot = String.valueOf(m_leafCount);
    ResourcePicker res = getResourcePicker();
    m_selectionCount.setText(res.getStringResource("NodeTreePanel.SelectionCount",
            "text", new Object[]
            {
              sSel, sTot
            }));
  }

  /**
   * Count the number of selected leaf nodes in a tree
   * @param t Tree to examine
   * @return Number of selected leaf nodes
   */
  private int countSelectedLeafNodes(JTree t)
  {
    // Iterate over all selected paths and increment
    // the count each time a leaf is found
    int count = 0;
    TreeModel model = t.getModel();
    if (t.getSelectionPaths() != null)
    {
      for (int i = 0; i < t.getSelectionPaths().length; i++)
      {
        TreePath thisPath = t.getSelectionPaths()[i];
        if (model.isLeaf(thisPath.getLastPathComponent()))
        {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * Count the number of leaf nodes in a tree
   * @param t Tree to examine
   * @return Number of leaf nodes
   */
  private int countLeafNodes(JTree t)
  {
    // Iterate over all rows and increment the count
    // each time a leaf is found
    TreeModel model = t.getModel();
    int count = 0;
    // Only visible rows are counted, so leaves under collapsed branches would be missed. select
    // expands the tree first.
    for (int i = 0; i < t.getRowCount(); i++)
    {
      if (model.isLeaf(t.getPathForRow(i).getLastPathComponent()))
      {
        count++;
      }
    }
    return count;
  }

  /**
   * Create the child components of this panel
   */
  private void createComponents()
  {
    this.m_searchString = new JTextField();
    this.m_searchString.setName("SearchString");

    this.m_doSearch = new JButton();
    this.m_doSearch.setName("DoSearch");

    this.m_nodeTree = new NodeTree();
    this.m_treeScroll = new JScrollPane(m_nodeTree);

    this.m_selectionCount = new JLabel();
    this.m_selectionCount.setName("SelectionCount");

    this.m_select = new JCheckBox();
    this.m_select.setName("AlsoSelect");

    this.m_searchPanel = new JPanel();
    this.m_searchPanel.setName("SearchPanel");
  }

  /**
   * Lay out the components created for this panel
   */
  private void layoutComponents()
  {
    // Prepare the components
    this.m_searchPanel.setLayout(new BorderLayout());

    // Lay out the search box and button
    this.m_searchPanel.add(m_searchString, BorderLayout.CENTER);
    this.m_searchPanel.add(m_doSearch, BorderLayout.EAST);

    // Lay out the panels making up this dialog. The label or
    // checkbox on the bottom is added by the constructor in the
    // appropriate case (select or navigate).
    this.add(m_searchPanel, BorderLayout.NORTH);
    this.add(m_treeScroll, BorderLayout.CENTER);
  }

  /**
   * Class for JTree with diagram shape data
   */
  class NodeTree extends JTree
  {
    /**
     * Convert a tree value into a String
     *
     * @param value The object value in the cell to be rendered
     * @param selected true if the node is selected
     * @param expanded true if the node is expanded
     * @param leaf true if the node is a leaf node
     * @param row the row index of the node being rendered
     * @param focused true if the node has the focus
     * @return the String converted form of value
     */
    public String convertValueToText(Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean focused)
    {
      // For example, "a.b.Foo" becomes "Foo". A class with no package keeps its whole name,
      // because lastIndexOf returns -1.
      if (value instanceof Class)
      {
        // Just show the class name not including the package
        String className = ((Class)value).getName();
        return className.substring(className.lastIndexOf('.') + 1);
      }
      else if (value instanceof Diagram)
      {
        // Diagram name to show in node tree
        return ((Diagram)value).getDiagramName();
      }
      else
      {
        // Default text
        return value.toString();
      }
    }
  }

  /**
   * Class to handle the tree's selection events
   */
  class CountUpdater implements TreeSelectionListener
  {
    /**
     * Runs on every selection change, including in navigate mode, where the label is not
     * displayed.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
      updateSelectionLabel();
    }
  }
}
