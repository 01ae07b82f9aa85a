/*
 * Builds the diagram component for the miscellaneous UML model. It maps shape keys to the
 * datatype, association, extends, implements, dependency and constraint classes, and adds drop
 * handlers for packages and database objects. Both overridden hooks call their super version
 * first, so the base entries are in place before these are added.
 */
package oracle.bm.umlmisc.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.typemodel.dropHandler.DBObjectDropHandler;
import oracle.bm.typemodel.dropHandler.PackageDropHandler;
import oracle.bm.typemodel.dropHandler.UMLPackageDropSubHandler;
import oracle.bm.typemodel.registry.RAssociation;
import oracle.bm.typemodel.registry.RConstraint;
import oracle.bm.typemodel.registry.RConstraintUsage;
import oracle.bm.typemodel.registry.RDatatype;
import oracle.bm.typemodel.registry.RDepends;
import oracle.bm.typemodel.registry.RDependsLite;
import oracle.bm.typemodel.registry.RExtends;
import oracle.bm.typemodel.registry.RImplements;
import oracle.bm.uml.metamodel.MMConstraint;
import oracle.bm.uml.metamodel.MMConstraintUsage;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMDependency;
import oracle.bm.umlmisc.MSConstants;

public class RClassifierDiagramComponent   extends RBaseDiagramComponent
{

  /**
   * Key of the UML package sub-handler, registered beneath the package drop handler in
   * registerDropHandlers.
   */
  protected final static String     s_UML_PACKAGE_DROP_HANDLER ="oracle.bm.typemodel.dropHandler.UMLPackageDropSubHandler";
    
public RClassifierDiagramComponent()
{
    // Binds the component to the "oxd_misc" model identifier from MSConstants.
    super( MSConstants.s_MISCELLANEOUS_MODEL, true );
}	
   @Override
   protected void registerElements()
    {  
       super.registerElements();
    
        registerShape( MMDatatype.TYPE$, RDatatype.class );

        // Classifier links
        registerShape( RAssociation.class.getSimpleName(), RAssociation.class );
        // Association roles
        registerShape( RAssociation.class.getSimpleName() + "$" + RAssociation.RAss1M.class.getSimpleName(), RAssociation.RAss1M.class );
        // Nested role classes get keys made of the outer name, a dollar sign and the nested name,
        // e.g. "RAssociation$RAss1MS".
        registerShape( RAssociation.class.getSimpleName() + "$" + RAssociation.RAss1MS.class.getSimpleName(), RAssociation.RAss1MS.class );
        registerShape( RAssociation.class.getSimpleName() + "$" + RAssociation.RAss1MD.class.getSimpleName(), RAssociation.RAss1MD.class );
        registerShape( RExtends.class.getSimpleName(),           RExtends.class );
        registerShape( RImplements.class.getSimpleName(),        RImplements.class );
        // Dependencies are keyed by the metamodel type constant, while the lighter variant on the
        // next line uses the literal "DependsLite".
        registerShape( MMDependency.TYPE$,                       RDepends.class );
        registerShape( "DependsLite",                            RDependsLite.class );
        // Constraint
        registerShape( MMConstraint.TYPE$,                       RConstraint.class );
        // Constraint usages are registered as an edge rather than a shape: the edge key "RAttach"
        // is given together with the constraint usage metamodel type.
        registerEdge(  "RAttach",                                MMConstraintUsage.TYPE$, RConstraintUsage.class );

    }
    
@Override
protected void registerDropHandlers()
{
    super.registerDropHandlers();
    // drop handler for packages
    registerDropHandler( "oracle.bm.typemodel.dropHandler.PackageDropHandler", new PackageDropHandler( ) );
    // The UML package sub-handler goes under the same package drop handler key as the line above,
    // with its own key from s_UML_PACKAGE_DROP_HANDLER.
    registerDropHandler( "oracle.bm.typemodel.dropHandler.PackageDropHandler", s_UML_PACKAGE_DROP_HANDLER ,new UMLPackageDropSubHandler() );
    // Drops keyed by the table drop handler name go to DBObjectDropHandler.
    registerDropHandler( "oracle.bm.typemodel.dropHandler.TableDropHandler",   new DBObjectDropHandler() );

}	
}
