package oracle.bm.activitymodel.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMObjectStateNode;
import oracle.bm.baseactivitymodel.registry.RAMBaseObjectStateNode;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObject;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Registry access module for object state nodes.
 * 
 */
public class RAMObjectStateNode extends RAMBaseObjectStateNode {
    public RAMObjectStateNode() {
        super(AMObjectStateNode.class);
    }

    @Override
    public DiagramNode createNode(Frame modalContext, boolean prompt, DiagramElementContainer parentContext) throws Exception {
        AMDiagram doc = (AMDiagram)parentContext.getDiagram();
        CmnAppContext app = (CmnAppContext)doc.getApplicationContext();
        IModelerProjectContext project = app.getModelerProjectContext();
        IProjectCache bmc = app.getModelerCache();
        
        MetaElement me = MetaElementFetcher.fetchMetaElement(MMObject.TYPE$);

        ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
        String newState = rp.getStringResource("ObjectStateName", "text");

        DataElement deAct = (DataElement) doc.getParentActivity().getElementReferenced(doc.getApplicationContext());
        // The elements are made in one transaction, so the cache's listeners hear of them and the
        // object's file is written even when its default name is kept.
        bmc.openTransaction();
        DataElement deFlow;
        try {
        // Create a proxy object and give it a unique name.
        DataElement deProxy = CRBaseUtil.createAndSetContianer(bmc, doc, me, true);
        // A null proxy ends creation before any class-in-state or flow state is made, and the
        // caller gets no node.
        if (deProxy == null) {
          bmc.abortTransaction();
          return null;
        }

        // The unique name is requested with the proxy itself, so the proxy must already exist when
        // this runs.
        String name = bmc.getPersistenceProvider().getNextUniqueNameForElement(project, deProxy);
        deProxy.setProperty(MMModelElement.NAME, name);

        // Create the class-in-state for the proxy.
        DataElement deState = bmc.createDeferredDataElement(MetaElementFetcher.fetchMetaElement(MMClassifierInState.TYPE$));
        if (deState == null) {
          bmc.abortTransaction();
          return null;
        }
        deState.setProperty(MMModelElement.NAME, newState);
        // The class-in-state points at the proxy by id and shares its namespace, so the new
        // elements stay linked.
        deState.setProperty(MMClassifierInState.OBJECT_REFERENCE, deProxy.getId());
        deState.setProperty
          (MMModelElement.NAMESPACE_REFERENCE, deProxy.getProperty(MMModelElement.NAMESPACE_REFERENCE));

        // Create the object-in-state linking it to the proxy.
        deFlow = bmc.createDeferredDataElement(MetaElementFetcher.fetchMetaElement(MMObjectFlowState.TYPE$));

        // The parent activity both owns and contains the new flow state, and its namespace is
        // copied onto it as well. The owner is set first: the references below keep back
        // references, which need it.
        deFlow.setProperty(MMObjectFlowState.OWNER_REFERENCE, deAct.getId());
        deFlow.setProperty(MMObjectFlowState.CONTAINER_REFERENCE, deAct.getId());
        deFlow.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, deState.getId());
        deFlow.setProperty(MMObjectFlowState.OBJECT_REFERENCE, deProxy.getId());

        // The sequence number comes from the diagram for flow states under the owner reference. It
        // is taken before the namespace is set.
        Integer seq = doc.getNextSacElementSequence(MMObjectFlowState.OWNER_REFERENCE, MMObjectFlowState.TYPE$, MMObjectFlowState.SEQUENCE_NUMBER);
        deFlow.setProperty(MMObjectFlowState.SEQUENCE_NUMBER, seq);
        deFlow.setProperty
          (MMModelElement.NAMESPACE_REFERENCE, deAct.getProperty(MMModelElement.NAMESPACE_REFERENCE));
        } catch (Exception e) {
          bmc.abortTransaction();
          throw e;
        }
        bmc.closeTransaction();

        // The shape wraps the new flow state, not the proxy object or its class-in-state.
        return createNode(Util.makeER(deFlow), parentContext);
    }

    @Override
    public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer parentContext, Point2D.Float position) throws Exception {
        // An element that is already an object flow state yields no node from this overload. Only
        // class-in-state references are accepted here.
        if (elemRef.getType().equals(MMObjectFlowState.TYPE$))
            return null;

        AMDiagram doc = (AMDiagram)parentContext.getDiagram();

        DataElement de = null;
        // Any other reference type leaves de null, so no node is created.
        if (elemRef.getType().equals(MMClassifierInState.TYPE$)) {
            // Wrap the class-in-state in an object flow state.
            de = doc.cacheObjectFlowState(null, (CID)elemRef.getReferenceID());
        }

        if (de == null)
            return null;

        return createNode(Util.makeER(de), parentContext);
    }

    @Override
    public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer parentContext) throws Exception {
        AMDiagram doc = (AMDiagram)parentContext.getDiagram();
        return new AMObjectStateNode(elemRef, doc.getParentActivity(), doc.isShowSwimlanes());
    }

    @Override
    public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal) throws Exception {
        super.removeElement(element, true, removeTotal);
    }

    @Override
    public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, boolean destroy) {
        // Only a destroying removal is handed to the base rule.
        if (destroy) {
            return super.isRemovableFromContext(shapes, element, destroy);
        } else {
            // Do not allow removal "from" this diagram - user either needs to
            // cut/paste if moving to another context or hit remove.
            return false;
        }
    }
    
    @Override
    public boolean isCutableFromContext(ShapeSet shapes, DiagramElement element) {
        return true;
    }
}
