/*
 * Declares what a diagram add-in supplies on top of RegisteredDiagram. It builds, creates or loads
 * a Diagram within an AppContext from a namespace and name, a set of edge ends or an element
 * reference. It then makes an interaction view and a page view for that Diagram. It also hands out
 * component classes by string key, gives toolbar definitions and a default toolbar page, and
 * accepts other RegisteredDiagram components to register.
 */
package oracle.bm.diagrammer.registry;

import java.util.Map;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.PageView;

public interface RegisteredDiagramAddin extends RegisteredDiagram {

    // component keys accepted by getComponent()
    public static final String s_CLASS_INTERACTION_VIEW = "classForInteractionView";
    /**
     * These keys and s_CLASS_INTERACTION_VIEW are compile-time constants, so their literals are
     * copied into the classes that use them; a changed value reaches those classes only after they
     * are recompiled.
     */
    public static final String s_CLASS_DIAGRAM          = "classForDiagram";
    public static final String s_CLASS_APPCONTEXT       = "applicationContextForDiagram";
    public static final String s_CLASS_TOOLBAR          = "toolBarForDiagram";
    public static final String s_CLASS_NAVIGATOR_NODE   = "navigatorNode";

    /**
     * Only this overload declares a checked Exception; the other creation methods must report
     * failure some other way.
     */
    public Diagram createNewDiagram( AppContext _appContext, String _namespace, String _diagramName ) throws Exception;
    /**
     * Builds a diagram from an array of end references plus a reference to the edge type joining
     * them.
     */
    public Diagram createNewDiagram( AppContext _appContext, ElementReference[] _ends, ElementReference _edgeType );
    public Diagram createNewDiagram( AppContext _appContext, ElementReference _diagramRef );
    public Diagram createDiagram( AppContext _appContext, ElementReference _diagramRef );
    public Diagram loadDiagram( AppContext _appContext, ElementReference _ref );

    public DiagramView createInteractionView( Diagram _diagram ) throws Exception;
    public PageView createView( Diagram _diagram ) throws Exception;

    public Class getComponent( String _componentName );

    public java.util.Map getToolBarDefinitions();

    public String getToolBarDefaultPage();

    /**
     * Two registration entry points share the same parameter type, so an implementer must define
     * both, even if one just forwards.
     */
    public void registerDiagramComponent( RegisteredDiagram _diagramComponent );
    public void registerDiagramComponentFor( RegisteredDiagram _diagramComponent );
}
