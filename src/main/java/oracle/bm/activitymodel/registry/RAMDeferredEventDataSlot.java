package oracle.bm.activitymodel.registry;

import java.util.Iterator;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.uml.metamodel.MMDeferredEvent;
import oracle.ide.util.Assert;

/**
 * The <CODE>RAMDeferredEventDataSlot</CODE> is the registry class for the
 * deferred event data slot element.
 */
public class RAMDeferredEventDataSlot extends RDataElementDataSlot {

    /**
     * Constructor.
     */
    public RAMDeferredEventDataSlot() {
        super();
    }

    /**
     * When delete is true, the event that the slot shows is deleted together with the deferred
     * event. Otherwise only the deferred event linking it to the activity is removed.
     */
    private void deleteDeferredEvent(DataSlot dataslot, boolean delete) throws Exception {
        CmnAppContext app = (CmnAppContext)dataslot.getDiagram().getApplicationContext();
        IDataElementManager manager = app.getModelerCache();
        DiagramElement parentDiagEle = dataslot.getParentDiagramElement();
        // Climbs past parents that are not containers to reach the owning activity shape.
        while(!(parentDiagEle instanceof DiagramElementContainer)){
            parentDiagEle = parentDiagEle.getParentDiagramElement();        
        }
        
        Object obj = null;
        try{
            obj = ((DiagramElementContainer)parentDiagEle).getPrimaryElement().getElementReferenced(app);        
        }
        catch (UnresolvedElementException urex){
            Assert.printStackTrace (urex);
            // Resolution failure returns before any transaction is opened, so there is nothing to
            // abort.
            return;
        }
        
        try{
            manager.getTransactionManager().openTransaction();
            if(obj instanceof DataElement){
                List l = manager.getReferencingElements((DataElement)obj, 
                                                      MMDeferredEvent.ACTIVITY_REFERENCE, 
                                                      MMDeferredEvent.TYPE$);
                DataElement deEvent = null;
                CID idEvent = (CID) dataslot.getPrimaryElement().getReferenceID();
                Iterator i = l.iterator(); 
                while (i.hasNext()){
                    DataElement deDeferredEvent = (DataElement) i.next();
                    // Only the first deferred event for this event is removed; the loop stops
                    // there.
                    if ((idEvent).equals( deDeferredEvent.getProperty(MMDeferredEvent.EVENT_REFERENCE))) {
                        if(delete == true){
                            deEvent = manager.getDataElementById(idEvent, 0);   
                        }
                        manager.deleteDataElement(deDeferredEvent);
                        if (deEvent != null) {
                            manager.deleteDataElement(deEvent);
                        }
                        break;
                    }
                }
            }
            
            manager.getTransactionManager().closeTransaction();
        }
        catch(Exception ex){
            manager.getTransactionManager().abortTransaction();
            throw ex;
        }        
    }
    
    /**
     * Removed element from parent
     * @param element
     *            the diagram element
     * @param undoOperation
     *            if triggered by an undo operation.
     * @param justDiagram
     *            if removing just from diagram
     * @throws Exception if failed removing element
     */
    @Override
    public void removeElement(DiagramElement element, boolean justDiagram, boolean undoOperation) throws Exception {
        // justDiagram is passed as the delete flag, so a diagram-only removal also deletes the
        // referenced event.
        deleteDeferredEvent((DataSlot)element, justDiagram);
    }
    
    /**
     * Returns <code>true</code> if this <code>DiagramElement</code> can be
     * removed from its context (destroy = false) or from the persistent model
     * (destroy = true).
     * <p>
     * 
     * @param shapes the shape set
     * @param element the diagram element
     * @param isDestroy if user tries to destroy
     * @return always true
     */
    @Override
    public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, boolean isDestroy) {
        return true;
    }
    
    /**
     * Returns true if the <code>element</code> is cutable.
     * 
     * @param shapes the shape set
     * @param element the diagram element
     * @return always false
     */
    @Override
    public boolean isCutableFromContext(ShapeSet shapes, DiagramElement element){
        // Cutting is refused even though removal is always allowed.
        return false;
    }

    /**
     * Returns true if an element can be pasted over the <code>element</code>.
     * 
     * @param element the diagram element
     * @return always false
     */
    @Override
    public boolean isPasteable(DiagramElement element) {
        return false;
    }

    /**
     * Returns true if this element has visual properties.
     * 
     * @return always false
     */
    @Override
    public boolean hasVisualProperties(DiagramElement element) {
        return false;
    }

}
