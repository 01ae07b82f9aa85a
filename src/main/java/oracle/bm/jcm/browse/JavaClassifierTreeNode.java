/*
 * Stands for one classifier as a tree node whose child nodes are built lazily: each child accessor
 * first calls ensureLoaded, which reads the declared member classes once, sorts them by name
 * ignoring case, and adds a node for each whose kind bit is in the requested mask. The
 * Transferable methods offer the recognizer's flavor only when this class's own kind is requested,
 * and they pass data creation back to the recognizer.
 */
package oracle.bm.jcm.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import oracle.bm.browse.util.IconNode;
import oracle.javatools.parser.java.v2.model.JavaClass;

/**
 * A Java class, interface or enum in the tree of {@link JavaSelectableTypeRecognizer}. Its
 * children, read the first time they are asked for, are its member classes of the requested
 * kinds in name order. It can be picked when its kind is requested.
 */
public class JavaClassifierTreeNode extends DefaultMutableTreeNode implements Transferable, IconNode
{
  /**
   * Shared with the package node for its class children; String.valueOf turns a null name into
   * "null", so the comparison does not throw.
   */
  static final Comparator s_BY_NAME = new Comparator()
  {
    public int compare(Object a, Object b)
    {
      return String.valueOf(((JavaClass)a).getName()).compareToIgnoreCase(
        String.valueOf(((JavaClass)b).getName()));
    }
  };

  private final JavaSelectableTypeRecognizer m_recognizer;
  private final int m_kinds;
  private boolean m_loaded = false;

  /**
   * @param recognizer the recognizer that built the tree
   * @param javaClass the classifier
   * @param kinds the requested kind codes, or-ed together
   */
  public JavaClassifierTreeNode(JavaSelectableTypeRecognizer recognizer, JavaClass javaClass,
                                int kinds)
  {
    super(javaClass, true);
    m_recognizer = recognizer;
    m_kinds = kinds;
  }

  public JavaClass getJavaClass()
  {
    return (JavaClass)getUserObject();
  }

  public String getText()
  {
    return getJavaClass().getName();
  }

  public Icon getIcon()
  {
    return UIManager.getIcon("Tree.leafIcon");
  }

  public String toString()
  {
    return getText();
  }

  //---------------------------------------------------------------
  // children, read on first use
  //---------------------------------------------------------------

  public boolean isLeaf()
  {
    // Answers false before loading, so the tree does not need to read the members just to draw an
    // expander; after loading, the node is a leaf only if no member class matched.
    return m_loaded && super.getChildCount() == 0;
  }

  public int getChildCount()
  {
    ensureLoaded();
    return super.getChildCount();
  }

  public TreeNode getChildAt(int index)
  {
    ensureLoaded();
    return super.getChildAt(index);
  }

  public int getIndex(TreeNode node)
  {
    ensureLoaded();
    return super.getIndex(node);
  }

  public Enumeration children()
  {
    ensureLoaded();
    return super.children();
  }

  private void ensureLoaded()
  {
    if (m_loaded)
      return;
    // The flag must be set before add is called, because DefaultMutableTreeNode.add calls the
    // overridden getChildCount, which would otherwise enter this method again without end.
    m_loaded = true;
    List classes = JavaNamespaceTreeNode.sorted(getJavaClass().getDeclaredClasses(), s_BY_NAME);
    for (Iterator it = classes.iterator(); it.hasNext(); )
    {
      JavaClass jc = (JavaClass)it.next();
      // Nested nodes inherit the same mask; with kinds 5 (class and enum), an interface gives 2 &
      // 5 = 0 and is skipped, and an annotation type gives 0 and is always skipped.
      if ((JavaSelectableTypeRecognizer.kindOf(jc) & m_kinds) != 0)
        add(new JavaClassifierTreeNode(m_recognizer, jc, m_kinds));
    }
  }

  //---------------------------------------------------------------
  // Transferable
  //---------------------------------------------------------------

  private boolean isSelectable()
  {
    return (JavaSelectableTypeRecognizer.kindOf(getJavaClass()) & m_kinds) != 0;
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    // An unpickable node gives an empty array rather than null.
    return isSelectable() ? new DataFlavor[] { m_recognizer.getSupportedFlavor() } : new DataFlavor[0];
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return isSelectable() && m_recognizer.supports(flavor);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
  {
    // Throws for any flavor that is not the recognizer's, as the Transferable contract requires.
    if (!isDataFlavorSupported(flavor))
      throw new UnsupportedFlavorException(flavor);
    return m_recognizer.transferData(this);
  }
}
