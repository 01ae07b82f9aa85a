package oracle.bm.diagrammer.ui.shape;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.bm.data.InfoMap;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.NavigableContext;
import oracle.ide.util.Assert;
import oracle.ide.util.Namespace;
import oracle.javatools.util.BundleLoader;

public class BaseNavigable extends Navigable {

   private String m_nameSpace;


   public static String nls_SHAPEFILTER;
   public static String nls_COLOR;
   public static String nls_FONT;
   public static String nls_GRAPHICAL;
   public static String nls_DIAGRAMMERPREFS;
   public static ResourceBundle s_diagrammerPref;


   static {
      try {
         s_diagrammerPref = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource");
         nls_SHAPEFILTER = s_diagrammerPref.getString("ShapeFilter.text");
         nls_COLOR = s_diagrammerPref.getString("Color.text");
         nls_FONT = s_diagrammerPref.getString("Font.text");
         nls_GRAPHICAL = s_diagrammerPref.getString("Graphical.text");
         nls_DIAGRAMMERPREFS =
               s_diagrammerPref.getString("DiagrammerPrefs.text");
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Constructs a Navigable without a short label.
    *
    * @param namespace The namespace that can be used for this navigable
    */
   private BaseNavigable(String namespace) {
      this(null, namespace);
   }

   /**
    * Constructs an example Navigable composite.
    *
    * @param shortLabel The short label to use for this
    * example Navigable.
    * @param namespace The namespace that can be used for this navigable
    */
   protected BaseNavigable(String shortLabel, String namespace) {
      this(shortLabel, null, null, namespace);
   }

   /**
    * Constructs an example Navigable composite.
    *
    * @param shortLabel The short label to use for this
    * example Navigable.
    * @param traversableClass The TraversablePanel
    * class to use for this Navigable.
    * @param namespace The namespace that can be used for this navigable
    */
   public BaseNavigable(String shortLabel, Class traversableClass,
                        String namespace) {
      this(shortLabel, traversableClass, null, namespace);
   }

   /**
    * Constructs an example Navigable composite.
    *
    * @param shortLabel The short label to use for this
    * example Navigable.
    * @param traversableClass The TraversablePanel
    * class to use for this Navigable. This class
    * must also subclass DefaultTraversablePanel or
    * implement TraversablePanel.
    * @param childNavigables Child Navigables of this
    * Navigable, if any.
    * @param namespace The namespace that can be used for this navigable
    */
   public BaseNavigable(String shortLabel, Class traversableClass,
                        Navigable[] childNavigables, String namespace) {
      super(shortLabel, traversableClass, childNavigables);
      m_nameSpace = namespace;
   }

   /**
    * Constructs an example Navigable composite.
    *
    * @param shortLabel The short label to use for this
    * example Navigable.
    * @param traversableClass The TraversablePanel class to use for this
    * Navigable. This class must also subclass DefaultTraversablePanel or
    * implement TraversablePanel.
    * @param constructorArgTypes An array of classes corresponding to the
    * expected types of the arguments to use when constructing the traversable. Can be null if
    * <code>constructorArgs</code> is also null.
    * @param constructorArgs An array of arguments to use when
    * constructing each TraversablePanel for this Node. Can be null.
    * @param childNavigables Child Navigables of this Navigable, if any.
    * @param namespace The namespace that can be used for this navigable
    */
   public BaseNavigable(String shortLabel, Class traversableClass,
                        Class[] constructorArgTypes,
                        Object[] constructorArgs, Navigable[] childNavigables,
                        String namespace) {
      super(shortLabel, traversableClass, constructorArgTypes, constructorArgs,
            childNavigables);
      m_nameSpace = namespace;
   }

   /**
    * A non-null target must be a BaseNavigable, or the cast throws ClassCastException. copyToImpl
    * copies the inherited state and copyToImpl2 then copies the namespace name.
    */
   public Object copyTo(Object target) {
      BaseNavigable copy = (target != null) ? (BaseNavigable)target : new BaseNavigable(null);
      copyToImpl(copy);
      copyToImpl2(copy);
      return copy;
   }


   protected final void copyToImpl2(Navigable copy) {
      ((BaseNavigable)copy).m_nameSpace = this.m_nameSpace;
   }

   /**
    * Resolves the sub-namespace named m_nameSpace in the current scope, creating it if absent.
    * That sub-namespace is pushed as the scope only while this node's tree is built. Any exception
    * is printed and null is returned in place of a node.
    */
   public DefaultMutableTreeNode createTreeNode(NavigableContext nc) {
      try {

         Namespace ns = nc.getScope();
         Namespace subNs;
         Object resolvedObject = ns.get(m_nameSpace);
         if (resolvedObject == null) {
            // An empty InfoMap is stored and then read back, so the scope returns its own
            // Namespace view of it rather than the raw map.
            ns.put(m_nameSpace, new InfoMap());
            subNs = (Namespace)ns.get(m_nameSpace);
         } else if (resolvedObject instanceof Namespace) {
            subNs = (Namespace)resolvedObject;
         } else if (resolvedObject instanceof InfoMap) {
            InfoMap root = (InfoMap)resolvedObject;
            // A raw InfoMap is wrapped with the current scope as parent, so nested maps also come
            // back as namespaces.
            subNs = new BaseNamespace(root, ns);
         } else {
            throw new IllegalStateException("Wrong type returned");
         }
         // The data scope is set before the push, so the panel and the children built under this
         // scope see the same namespace.
         setDataScope(subNs);
         nc.pushScope(m_nameSpace, subNs);
         DefaultMutableTreeNode node = createTreeNodeImpl(nc);
         nc.popScope();
         return node;
      } catch (Exception ex) {
         Assert.printStackTrace(ex);
         return null;
      }
   }


}
