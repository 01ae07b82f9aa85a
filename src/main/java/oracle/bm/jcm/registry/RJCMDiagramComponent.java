/*
 * Registers the Java diagram component under the code "oxd_java" with version 1.0 of "JCMDiagram".
 * It maps each Java model type name (classes, interfaces, enums, members and the association
 * kinds) to its registration class, adds the JCM model bridge and a persistence recogniser for
 * JIDs, and sets up the drop handlers.
 */
package oracle.bm.jcm.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.jcm.PersistenceJIDRecogniser;
import oracle.bm.jcm.dropHandler.JCMDropHandler;
import oracle.bm.jcm.dropHandler.JavaNodeDropHandler;
import oracle.bm.jcm.dropHandler.JavaPackageDropSubHandler;
import oracle.bm.jcm.resolve.JCMBridge;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.persist.diagram.impl.PersistenceRecogniserRegistry;

/**
 * This class has registration details for the Java diagram component:
 * the JCM shapes, model bridge and drop handlers.
 *
 */
public class RJCMDiagramComponent
   extends RBaseDiagramComponent
{
  /**
   * Child key for the JCMDropHandler, which is hung under the Java node drop handler.
   */
  public static final String s_JAVA_DROP_HANDLER = "oracle.bm.jcm.dropHandler.JCMDropHandler";
  public static final String s_JAVA_PACKAGE_DROP_HANDLER = "oracle.bm.jcm.dropHandler.JavaPackageDropSubHandler";

  /**
   * Constructor
   *
   */
  public RJCMDiagramComponent()
  {
    super("oxd_java",false);
  }

  /**
   *  Return the version data for this component
   */
  public ComponentVersion[] getDiagramVersionData()
  {
    // Only one version entry is reported, so the component carries a single versioned part.
    ComponentVersion[] version = {new ComponentVersion("JCMDiagram", "1.0")};
    return version;
  }

  /**
   *
   * Method registers the additional JCM specific shapes. All other
   * shapes are registered in parent bridges.
   *
   */
  protected void registerElements()
  {
    // The base shapes are registered first, and the JCM type names below are added after them.
    super.registerElements();

    // Register JCM specific shapes
    registerShape("JavaClass",RJCMClass.class);
    registerShape("JavaInterface",RJCMInterface.class);
    registerShape("JavaEnum",RJCMEnum.class);
    registerShape("JavaPackage",RJCMPackage.class);
    registerShape("JavaTypeArg",RJCMTypeArgument.class);
    registerShape("JavaField",RJCMField.class);
    registerShape("JavaMethod",RJCMMethod.class);
    registerShape("JavaExtends",RJCMExtends.class);
    registerShape("JavaImplements",RJCMImplements.class);
    registerShape("JavaAssociation",RJCMAssociation.class);
    // Each association kind is keyed by the parent type name, a '$' and the nested kind name, and
    // maps to the matching nested class of RJCMAssociation.
    registerShape("JavaAssociation$JavaAssArray",RJCMAssociation.RJCMAssArray.class);
    registerShape("JavaAssociation$JavaAssCollection",RJCMAssociation.RJCMAssCollection.class);
    registerShape("JavaAssociation$JavaAssList",RJCMAssociation.RJCMAssList.class);
    registerShape("JavaAssociation$JavaAssMap",RJCMAssociation.RJCMAssMap.class);
    registerShape("JavaAssociation$JavaAssSet",RJCMAssociation.RJCMAssSet.class);
  }

    /**
     * Register any additional model bridges.
     */
    protected void registerModelBridges()
    {
        super.registerModelBridges();
        registerModelBridge(new JCMBridge());

        // The recogniser goes into the process-wide registry singleton, not into this component.
        PersistenceRecogniserRegistry.getInstance().registerRecogniser(new PersistenceJIDRecogniser());
    }

    protected void registerDropHandlers()
    {
        // The Java node handler is keyed by its own class name, and the next call uses that same
        // name as the parent key.
        registerDropHandler("oracle.bm.jcm.dropHandler.JavaNodeDropHandler",
                            new JavaNodeDropHandler());

        registerDropHandler("oracle.bm.jcm.dropHandler.JavaNodeDropHandler",
                            s_JAVA_DROP_HANDLER,
                            new JCMDropHandler());


        // This parent key is not registered in this method.
        registerDropHandler("oracle.bm.typemodel.dropHandler.PackageDropHandler",
                            s_JAVA_PACKAGE_DROP_HANDLER,
                            new JavaPackageDropSubHandler());
        // The base drop handlers are registered after the JCM ones.
        super.registerDropHandlers();
    }
}
