/*
 * Supplies an abstract IDE-backed application context for diagrams. It forwards model-change
 * events to the current diagram and finds nodes through the IDE context from getContext, returning
 * null when there is none. Attaching and detaching register a diagram as an observer on the
 * inherited m_node.
 */
package oracle.bm.diagrammer;

import java.net.URL;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.commonIde.DiagrammerContextHelper;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.event.DataChangeEvent;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;

/**
 *  Default implementation of the Diagrammer application context.  In the IDE, it looks up nodes
 *  through the current context and uses them to dispatch operations.
 */
public abstract class DefaultAppContext extends IDEAppContext {
    public DefaultAppContext(String type) { super(type); }
    /**
     * Drill-across is not supported here: it always returns false without resolving any reference.
     */
    public boolean invokeOtherDiagram(ElementReference ref, String type, ElementReference owner, ElementReference layerName) throws UnresolvedElementException { return false; }
    public void notifyDataChanged(DataChangeEvent dce) {
        // Dispatch the model-change notification to the current diagram
        if (getCurrentDiagram() != null) getCurrentDiagram().notifyDataChanged(dce);
    }
    /**
     * The view is ignored, so every view shares the context's project.
     */
    public Project getProject(DiagramView dgView) { return getProject(); }

    protected abstract boolean setDiagramObject(Diagram diag, URL res);
    protected void removeDiagramObject(Diagram diag) {}

    protected Object findContainerForNode(URL url) { Context ctx = getContext(); return (ctx != null) ? ctx.getProject() : null;  }
    protected Object findNodeFromContainer() {
        Context ctx = getContext();

        // Takes the diagram node's URL from the current context and reuses the URL lookup below.
        return (ctx != null) ? findNodeFromContainer(DiagrammerContextHelper.getDiagramNode(ctx).getURL()) : null;
    }

    protected Object findNodeFromContainer(URL url) {
        Context ctx = getContext();
        if (ctx != null) {
            // A failed lookup is printed and becomes null, so callers get null instead of an
            // exception.
            try { return NodeFactory.findOrCreate(url); } catch (Exception ex) { Assert.printStackTrace(ex); return null; }
        }
        return null;
    }

    protected void detachDiagramFromNode(Diagram dia) { m_node.detach((Observer) dia); }
    protected void attachDiagramToNode(Diagram dia) { m_node.attach((Observer) dia); }
}
