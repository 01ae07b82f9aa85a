package oracle.bm.jcm.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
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
import oracle.javatools.parser.java.v2.model.JavaPackage;

/**
 * A Java package in the tree of {@link JavaSelectableTypeRecognizer}. Its children, read the
 * first time they are asked for, are its sub-packages and then, when classifiers are requested,
 * its classes of the requested kinds, each group in name order. It can be picked when packages
 * are requested.
 */
public class JavaNamespaceTreeNode extends DefaultMutableTreeNode implements Transferable, IconNode
{
  private final JavaSelectableTypeRecognizer m_recognizer;
  private final int m_kinds;
  private boolean m_loaded = false;

  /**
   * @param recognizer the recognizer that built the tree
   * @param javaPackage the package
   * @param kinds the requested kind codes, or-ed together
   */
  public JavaNamespaceTreeNode(JavaSelectableTypeRecognizer recognizer, JavaPackage javaPackage,
                               int kinds)
  {
    super(javaPackage, true);
    m_recognizer = recognizer;
    m_kinds = kinds;
  }

  public JavaPackage getJavaPackage()
  {
    return (JavaPackage)getUserObject();
  }

  /**
   * The simple name of the package; the root package shows as "(default)".
   */
  public String getText()
  {
    String name = getJavaPackage().getName();
    return name == null || name.length() == 0 ? "(default)" : name;
  }

  public Icon getIcon()
  {
    return UIManager.getIcon("Tree.closedIcon");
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
    m_loaded = true;
    JavaPackage pkg = getJavaPackage();

    List packages = sorted(pkg.getPackages(), new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return String.valueOf(((JavaPackage)a).getName()).compareToIgnoreCase(
          String.valueOf(((JavaPackage)b).getName()));
      }
    });
    for (Iterator it = packages.iterator(); it.hasNext(); )
      add(new JavaNamespaceTreeNode(m_recognizer, (JavaPackage)it.next(), m_kinds));

    if ((m_kinds & ~JavaSelectableTypeRecognizer.s_PACKAGE) != 0)
    {
      List classes = sorted(pkg.getDeclaredClasses(), JavaClassifierTreeNode.s_BY_NAME);
      for (Iterator it = classes.iterator(); it.hasNext(); )
      {
        JavaClass jc = (JavaClass)it.next();
        if ((JavaSelectableTypeRecognizer.kindOf(jc) & m_kinds) != 0)
          add(new JavaClassifierTreeNode(m_recognizer, jc, m_kinds));
      }
    }
  }

  static List sorted(Collection items, Comparator order)
  {
    List list = items == null ? new ArrayList() : new ArrayList(items);
    Collections.sort(list, order);
    return list;
  }

  //---------------------------------------------------------------
  // Transferable
  //---------------------------------------------------------------

  private boolean isSelectable()
  {
    return (m_kinds & JavaSelectableTypeRecognizer.s_PACKAGE) != 0;
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return isSelectable() ? new DataFlavor[] { m_recognizer.getSupportedFlavor() } : new DataFlavor[0];
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return isSelectable() && m_recognizer.supports(flavor);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
  {
    if (!isDataFlavorSupported(flavor))
      throw new UnsupportedFlavorException(flavor);
    return m_recognizer.transferData(this);
  }
}
