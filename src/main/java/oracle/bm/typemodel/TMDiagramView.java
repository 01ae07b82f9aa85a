/*
 * Diagram view for the type model. It overrides node creation, edge creation and the set of types
 * to ignore. Nodes come from the shape registered for MMUMLClass and edges from the shape
 * registered for MMAssociation. If either creation fails, the stack trace is printed and null is
 * returned.
 */
package oracle.bm.typemodel;

import java.util.Arrays;
import java.util.Set;

import oracle.bm.common.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMUMLClass;

public class TMDiagramView extends BaseDiagramView
                           implements TMConstants
{
    public TMDiagramView( Diagram doc )
    {
        super( doc );
    }


    /**
     * Looks up the shape registered for MMUMLClass.TYPE$ and casts it to RegisteredNode. If the
     * lookup, the cast or createNode throws, the method returns null, so callers get no node.
     */
    protected DiagramNode onFillViewCreateNode()
    {
        try
        {
            return ( (RegisteredNode) getRegisteredShape( MMUMLClass.TYPE$ ) ).
                createNode( getParentFrame(),
                            false,
                            getDoc() );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return null;
        }
    }

    protected DiagramEdge onFillViewCreateEdge( EdgeTargetElement src, EdgeTargetElement dst )
    {
        try
        {
            // The edge context carries the diagram document, src and dst; its other three slots
            // are passed as null.
            return ( ( RegisteredEdge )getRegisteredShape( MMAssociation.TYPE$ ) )
            .createEdge( false,
                         new RegisteredEdge.EdgeContext( getDoc(),
                                                         null,
                                                         src,
                                                         null,
                                                         dst,
                                                         null ) );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return null;
        }
    }

    protected Set getTypesToIgnore()
    {
        // Adds to the set that super returns and returns that same set. Names already in it are
        // not duplicated, because it is a Set.
        Set ignores = super.getTypesToIgnore();
        // Adds 32 type names, among them Association and Dependency. They are matched as plain
        // strings, so each one must spell the type name exactly.
        ignores.addAll( Arrays.asList( new String[] {
            "ApplicationModuleInstance",
            "UMLPackage",
            "ViewObject",
            "Realization",
            "BC4JPackage",
            "JavaInterface",
            "VOGeneralization",
            "BC4JAssociation",
            "ApplicationModule",
            "JavaEnum",
            "JavaExtends",
            "JavaPackage",
            "ViewLinkInstance",
            "AMGeneralization",
            "JavaImplements",
            "EntityObjectInstance",
            "ViewLink",
            "Datatype",
            "JavaAssociation",
            "EntityObject",
            "Association",
            "ViewObjectInstance",
            "EOGeneralization",
            "ClassifierGeneralization",
            "BC4JDomain",
            "JavaClass",
            "Dependency",
            "ConstraintUsage",
            "Constraint",
            "Communicate",
            "Include",
            "Extend"
         } ) );

        return ignores;
    }

}
