package oracle.bm.umljava.addin;

import java.awt.datatransfer.DataFlavor;

import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.data.CID;
import oracle.bm.jcm.browse.JavaClassifierTreeNode;
import oracle.bm.jcm.browse.JavaNamespaceTreeNode;
import oracle.bm.jcm.browse.JavaSelectableTypeRecognizer;
import oracle.bm.meta.Internationaliser;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.umljava.metamodel.MMJavaClass;
import oracle.bm.umljava.metamodel.MMJavaEnum;
import oracle.bm.umljava.metamodel.MMJavaInterface;
import oracle.bm.umljava.metamodel.MMJavaPackage;
import oracle.ide.Addin;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;

/**
 * The add-in initialize the resources for the java metamodel.
 */
public class UMLJavaAddin implements Addin {

  /**
   * These steps run in order: the model must be registered first, and the handle from addURI is
   * needed to attach the resource bundle.
   */
  public void initialize() {
    // Register the metadata model
    MetaModelManager.CMOFXMI jcModel =
      MetaModelManager.getInstance().registerModel(getClass().getResource("/oracle/bm/umljava/metamodel/JavaMetamodel.xmi"));

    // The returned handle keys the string registration below.
    MetaModelHandle handle = jcModel.addURI("JavaMiniMetamodel", "java");

    // Register strings in metamodel resource bundle

    Internationaliser.getInstance().registerResources(handle,
                                                      "oracle.bm.umljava.metamodel.res.JavaMetamodelResources",
                                                      this.getClass().getClassLoader());

    
    // Register the browser recognizer for :
    // - CID type
    // - Javastructure virtual types
    SelectableTypeRecognizerRegistry.getInstance().register(new JavaSelectableTypeRecognizer() {

        // Every node type handled here hands out the same flavor, so drop targets see packages and
        // classifiers alike.
        protected DataFlavor getSupportedFlavor() {
          // Tree uses CID flavor for all packages and classifiers
          return CID.CID_FLAVOR;
        }

        // This is a flat array read as pairs: the even slots hold the type codes and the odd slots
        // the metaelement for each code. Its length must stay even.
        protected Object[] createSupportedTypesList() {
          // Pairs of virtual type code and matching metaelement
          return new Object[] {
            new Integer(s_PACKAGE),
            MMJavaPackage.ME$,
            new Integer(s_CLASS),
            MMJavaClass.ME$,
            new Integer(s_INTERFACE),
            MMJavaInterface.ME$,
            new Integer(s_ENUM),
            MMJavaEnum.ME$
          };
        }
        
        protected Object createTransferData(JavaNamespaceTreeNode node) {
          // Package drag & drop - create a CID reference for the JavaPackage metaclass
          JavaPackage jp = node.getJavaPackage();
          // Packages are keyed by their qualified name.
          String name = jp.getQualifiedName();              
          return CID.createNameBased(MMJavaPackage.ME$, name);
        }
        
        protected Object createTransferData(JavaClassifierTreeNode node) {
          // Class Drag & Drop
          JavaClass jc = node.getJavaClass();
          // Classifiers are keyed by their raw name, not a qualified one.
          String name = jc.getRawName();
          // The first matching test picks the metaelement. Annotations yield null, so nothing is
          // transferred for them.
          if (jc.isInterface() && !jc.isAnnotation()) {
            // Interface drag & drop
            return CID.createNameBased(MMJavaInterface.ME$, name);
          } else if (jc.isEnum()) {
            // Enum drag & drop
            return CID.createNameBased(MMJavaEnum.ME$, name);
          } else if (jc.isAnnotation()) {
            // Annotation drag && drop is not supported
            return null;
          } else {
            // Class drag & drop
            return CID.createNameBased(MMJavaClass.ME$, name);
          }
        }
      });
  }

}
