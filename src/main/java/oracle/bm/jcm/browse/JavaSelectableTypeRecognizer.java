package oracle.bm.jcm.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import oracle.bm.browse.SelectableTypeRecognizer;
import oracle.bm.meta.MetaElement;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.Flavors;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.jdeveloper.java.JavaManager;

/**
 * Builds the tree of the Java packages and classifiers of a project for the browse dialogs.
 *
 * <p>The Java types it recognizes are listed by {@link #createSupportedTypesList()} as pairs of a
 * kind code ({@link #s_CLASS}, {@link #s_INTERFACE}, {@link #s_ENUM}, {@link #s_PACKAGE}) and the
 * type (a metamodel element or a registered type name). The nodes of the requested kinds can be
 * picked; they give what {@code createTransferData} makes of them in the flavor of
 * {@link #getSupportedFlavor()}. By default that is the Java package or class itself in the
 * {@link #JAVA_ELEMENT_FLAVOR}; subclasses change the flavor, the types and the data together.</p>
 */
public class JavaSelectableTypeRecognizer implements SelectableTypeRecognizer
{
  /** Kind code of a class. */
  public static final int s_CLASS = 1;
  /** Kind code of an interface. */
  public static final int s_INTERFACE = 2;
  /** Kind code of an enum. */
  public static final int s_ENUM = 4;
  /** Kind code of a package. */
  public static final int s_PACKAGE = 8;

  /**
   * The flavor of an element of the Java model.
   */
  public static final DataFlavor JAVA_ELEMENT_FLAVOR =
    new DataFlavor(JavaElement.class, "Java element");

  public JavaSelectableTypeRecognizer()
  {
  }

  /**
   * The flavor in which the nodes give their data.
   */
  protected DataFlavor getSupportedFlavor()
  {
    return JAVA_ELEMENT_FLAVOR;
  }

  /**
   * Pairs of kind code (an Integer) and the type it stands for: the even slots hold the codes,
   * the odd slots the types.
   */
  protected Object[] createSupportedTypesList()
  {
    return new Object[] {
      Integer.valueOf(s_PACKAGE), "JavaPackage",
      Integer.valueOf(s_CLASS), "JavaClass",
      Integer.valueOf(s_INTERFACE), "JavaInterface",
      Integer.valueOf(s_ENUM), "JavaEnum"
    };
  }

  /**
   * The data a picked package node gives: by default the package.
   */
  protected Object createTransferData(JavaNamespaceTreeNode node)
  {
    return node.getJavaPackage();
  }

  /**
   * The data a picked classifier node gives: by default the class.
   */
  protected Object createTransferData(JavaClassifierTreeNode node)
  {
    return node.getJavaClass();
  }

  public TreeModel createTreeModel(Transferable context, Object[] types, DataFlavor[] flavors)
  {
    DataFlavor flavor = getSupportedFlavor();
    boolean offered = false;
    for (int i = 0; flavors != null && i < flavors.length; i++)
    {
      if (flavor.equals(flavors[i]))
        offered = true;
    }
    if (!offered)
      return null;
    int kinds = recognizedKinds(types);
    if (kinds == 0)
      return null;
    Project project = projectOf(context);
    if (project == null)
      return null;
    JavaPackage root = JavaManager.getJavaManager(project).getPackage("");
    if (root == null)
      return null;
    return new DefaultTreeModel(new JavaNamespaceTreeNode(this, root, kinds), true);
  }

  /**
   * The kind codes of the requested types, or-ed together.
   */
  protected int recognizedKinds(Object[] types)
  {
    Object[] supported = createSupportedTypesList();
    int kinds = 0;
    for (int i = 0; types != null && i < types.length; i++)
    {
      for (int j = 0; j + 1 < supported.length; j += 2)
      {
        if (sameType(types[i], supported[j + 1]))
          kinds |= ((Integer)supported[j]).intValue();
      }
    }
    return kinds;
  }

  /**
   * Types match when they are equal or have the same name.
   */
  private static boolean sameType(Object a, Object b)
  {
    if (a == null || b == null)
      return false;
    if (a.equals(b))
      return true;
    return nameOf(a).equals(nameOf(b));
  }

  private static String nameOf(Object type)
  {
    return type instanceof MetaElement ? ((MetaElement)type).getName() : type.toString();
  }

  /**
   * The kind code of a class: 0 for an annotation type.
   */
  static int kindOf(JavaClass jc)
  {
    if (jc.isAnnotation())
      return 0;
    if (jc.isInterface())
      return s_INTERFACE;
    if (jc.isEnum())
      return s_ENUM;
    return s_CLASS;
  }

  private static Project projectOf(Transferable context)
  {
    if (context == null || !context.isDataFlavorSupported(Flavors.CONTEXT_FLAVOR))
      return null;
    try
    {
      Object data = context.getTransferData(Flavors.CONTEXT_FLAVOR);
      return data instanceof Context ? ((Context)data).getProject() : null;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Whether the node's data can be given in the flavor.
   */
  boolean supports(DataFlavor flavor)
  {
    return getSupportedFlavor().equals(flavor);
  }

  Object transferData(JavaNamespaceTreeNode node)
  {
    return createTransferData(node);
  }

  Object transferData(JavaClassifierTreeNode node)
  {
    return createTransferData(node);
  }
}
