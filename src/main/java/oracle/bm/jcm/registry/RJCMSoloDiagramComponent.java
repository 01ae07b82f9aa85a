/*
 * Registers the Java class-model diagram components. It maps shape type names to their registry
 * classes, adds the Java model bridge, and registers a persistence recogniser with the global
 * registry. It also puts the Java drop handler in place before the superclass adds its own.
 */
package oracle.bm.jcm.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.jcm.PersistenceJIDRecogniser;
import oracle.bm.jcm.dropHandler.JCMDropHandler;
import oracle.bm.jcm.resolve.JCMBridge;
import oracle.bm.persist.diagram.impl.PersistenceRecogniserRegistry;

public class RJCMSoloDiagramComponent
    extends RBaseDiagramComponent
{
    /**
     * Both constants are fully qualified class names.
     */
    public static final String s_JAVA_DROP_HANDLER =
        "oracle.bm.jcm.dropHandler.JCMDropHandler";

    public static final String s_TABLE_POJO_DROP_HANDLER =
        "oracle.bm.typemodel.dropHandler.TableDropPOJOHandler";



    public RJCMSoloDiagramComponent()
    {
        super("oxd_jcm2", true);
    }

    protected void registerElements()
    {
        super.registerElements();
        // Each type name is mapped to the registry class that handles that kind of shape.
        registerShape("JavaClass", RJCMClass.class);
        registerShape("JavaInterface", RJCMInterface.class);
        registerShape("JavaEnum", RJCMEnum.class);
        registerShape("JavaPackage", RJCMPackage.class);
        registerShape("JavaField", RJCMField.class);
        registerShape("JavaMethod", RJCMMethod.class);
        registerShape("JavaExtends", RJCMExtends.class);
        registerShape("JavaImplements", RJCMImplements.class);
        registerShape("JavaAssociation", RJCMAssociation.class);
        // Nested association kinds use a "$" key built from the outer and inner type names.
        registerShape("JavaAssociation$JavaAssArray", RJCMAssociation.RJCMAssArray.class);
        registerShape("JavaAssociation$JavaAssCollection", RJCMAssociation.RJCMAssCollection.class);

    }

    protected void registerModelBridges()
    {
        super.registerModelBridges();
        registerModelBridge(new JCMBridge());

        // This registration goes to a process-wide singleton rather than to this component.
        PersistenceRecogniserRegistry.getInstance().registerRecogniser(
            new PersistenceJIDRecogniser());
    }

    protected void registerDropHandlers()
    {
        // The Java drop handler is registered before those added by the superclass.
        registerDropHandler(s_JAVA_DROP_HANDLER, new JCMDropHandler());

        super.registerDropHandlers();
    }

}
