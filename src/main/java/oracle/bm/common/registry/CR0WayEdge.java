/*
 * Defines an edge type whose model element stores no ends: creating one makes a new data element
 * of the registered type in the diagram container, gives it a name and wraps it in a diagram edge
 * through the inherited reference-based createEdge. The frame-based createEdge and
 * createCopyWithThisEnd return null, and reparentEdgeTransfer does nothing.
 */
package oracle.bm.common.registry;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;
import oracle.ide.util.Assert;

public abstract class CR0WayEdge extends CRBaseEdge {
    private final MetaReference m_fkForMiddle;
    private final MetaReference m_fkForEnd;
    
    /**
     * Passes the type name, both end discriminators and the transferable flag to the base
     * constructor, which looks up the meta element and rejects an abstract edge class, then stores
     * the two foreign-key references.
     */
    public CR0WayEdge(Class edgeToCreate, String whatTypeAmI, Object refForSrc,
                       Object refForDst, boolean isTransferable, 
                       MetaReference fkForEnd, MetaReference fkForMiddle) {
        super(edgeToCreate, whatTypeAmI, refForSrc, refForDst, isTransferable);
        this.m_fkForEnd = fkForEnd;
        this.m_fkForMiddle = fkForMiddle;
    }
    
    public DiagramEdge createEdge(Frame modalContext, boolean prompt, 
                                  DiagramElementContainer parentContext, 
                                  EdgeTargetElement srcShape, 
                                  EdgeTargetElement dstShape) throws Exception {
        return null;
    }
    
    /**
     * Builds the model element before the diagram edge: the container from the context leads to
     * the diagram, whose application context supplies the project cache used to create an element
     * of getType() in that container. When creation yields no element this returns null, so the
     * caller gets no edge at all.
     */
    public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext context) throws Exception {
        DiagramElementContainer parentContext = context.getParentContext();
        CmnAppContext app = (CmnAppContext)parentContext.getDiagram().getApplicationContext();
        IProjectCache bmc = app.getModelerCache();
        DataElement createdDataElement = CRBaseUtil.createAndSetContianer(bmc, 
                                                                          parentContext, 
                                                                          MetaElementFetcher.
                                                                              fetchMetaElement(getType()), 
                                                                          false);
        if (createdDataElement == null)
            return null;
        Method meth = null;
        int id = 0;
        if (meth != null) {
            try {
                id = ((Integer)meth.invoke(null, null)).intValue() ;
                } catch (IllegalAccessException iex) {} catch (IllegalArgumentException aex) {} catch (InvocationTargetException tex) {}
        }
        // The name is the type name followed by id; for example, type Flow with id 0 gives Flow0.
        // An IllegalArgumentException from setting it is printed and creation continues with the
        // element unnamed.
        try {
            createdDataElement.setProperty(createdDataElement.getMetaType().getProperty("NAME"), 
                                           getType() + id);
        } catch (IllegalArgumentException iae) {
          System.err.println("TODO - should work once metamodel sorted out");
        }
        // Hands a reference to the new element to the framework's reference-based createEdge,
        // which builds the diagram edge for it.
        return createEdge(Util.makeER(createdDataElement), context);
    }
    
    /**
     * Both slots of the returned array stay null, because this edge keeps no end references in its
     * model element.
     */
    public ElementReference[] fetchEndReferences(ElementReference elemRef, 
                                                 Diagram diagramContext) {
        try {
            return new ElementReference[2];
        } catch (Exception ex) {
            Assert.printStackTrace(ex);
            return null;
        }
    }
    
    /**
     * Takes no project cache, so it overloads rather than implements the abstract
     * reparentEdgeTransfer of the base class, which concrete subclasses must still provide.
     */
    public void reparentEdgeTransfer(Frame parentFrame, DataElement deEnd, boolean isSrc, 
                                     DataElement deEntity) throws Exception {
    }
    
    /**
     * Like the method above, this is an overload: the abstract createCopyWithThisEnd of the base
     * class, which also takes a project cache, is left to subclasses.
     */
    public DataElement createCopyWithThisEnd(Frame parentFrame, DataElement deEnd, 
                                             boolean isSrc, 
                                             DataElement deEntity) throws Exception {
        return null;
    }
}
