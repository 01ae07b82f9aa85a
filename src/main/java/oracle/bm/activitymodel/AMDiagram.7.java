package oracle.bm.activitymodel;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.bm.activitymodel.registry.RAMGenericDotted;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMDottedEdge;
import oracle.bm.activitymodel.shape.AMEdge;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.activitymodel.shape.AMTransition;
import oracle.bm.activitymodel.shape.AMUMLNoteShape;
import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.registry.impl.RUMLNote;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;

/**
 * Activity-model diagram. The paste below rebuilds clipboard shapes and their model elements in
 * this diagram's parent activity.
 */
public class AMDiagram extends BaseDiagram implements AMConstants,
        AMDataConstants, Serializable, DiagrammerConstants {

    // field names for working within InfoMaps we put onto the clipboard
    private static String s_CCPDataElement = "CCPDataElement";
    /**
     * The key marks whether a clipboard entry was part of the user's own selection rather than
     * carried along with it.
     */
    private static String s_InOriginalSelection = "inOriginalSelection";

    /**
     * Pastes the shapes held on the clipboard onto this diagram at the given
     * position, copying their data elements and remapping their connections.
     */
    @Override
    public boolean pasteOnToDiagram(final DiagramView view, final Point2D.Float position,
                                    final boolean centerOnPoint, final boolean deepCopy) {
        // Without a clipboard nothing is pasted and false is returned.
        Clipboard cb = getClipboard();
        if (cb == null)
            return false;

        final Transferable ts = cb.getContents(this);
        try {
            // The resize lock wraps the diagram lock. Both inner actions return Boolean. A
            // CWException from inside is shown as an alert, and any other Throwable is printed;
            // both make the paste return false.
            return (Boolean) performDiagramResizeLockedAction(new LockedAction() {
                @Override
                public Object performAction() throws Exception {
                    return (Boolean) performDiagramLockedAction(new LockedAction() {
                        @Override
                        public Object performAction() throws Exception {
                            // Returns before the selection is cleared, so an unsupported clipboard
                            // leaves the diagram untouched.
                            if (!ts.isDataFlavorSupported(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR))
                                return new Boolean(false);

                            // first of all, we need to handle any semantic paste
                            // and record the stuff we need to recreate the elements
                            // that are being pasted.

                            DiagramShapeTransferable.ShapeData shapeData =
                                    (DiagramShapeTransferable.ShapeData) ts.getTransferData(
                                            DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR);

                            Diagram srcDiagram = shapeData.getDiagram();
                            // A null source diagram is accepted. Otherwise the projects must be
                            // the same object, or an alert is shown and nothing is pasted.
                            if (srcDiagram != null &&
                                    srcDiagram.getApplicationContext().getProject() !=
                                            getApplicationContext().getProject()) {
                                // Cannot paste shapes copied from a different project
                                // Display alert
                                CWAlertData aData = new CWAlertData();
                                aData.setPackageName("oracle.bm.diagrammer");
                                aData.setKey("PasteShapeOtherProject");
                                new CWException(aData).showAlert(getApplicationContext().getParentFrame());
                                return new Boolean(false);
                            }

                            InfoMap[] coreArray = shapeData.getShapes();

                            // Parallel to coreArray. A slot stays null for entries that are
                            // skipped, and the later passes ignore null slots.
                            DiagramShape[] dsArray = new DiagramShape[coreArray.length];

                            // determine the dimensions of the selected shapes so
                            // as to determine the 'top left'
                            Point2D.Float topLeft = new Point2D.Float(32767, 32767);

                            int arrayLength = dsArray.length;

                            // remove any existing selections
                            if (arrayLength > 0) {
                                view.getSelection().removeAllShapes();
                                notifyDocChange(new DiagramChangeEvent(this, 1));
                            }

                            int counter;
                            String type;

                            InfoMap graph;
                            Rectangle2D.Float rectExtent;
                            Point2D.Float shTl;
                            for (counter = 0; counter < arrayLength; counter++) {
                                // First pass: only node positions feed the top-left. Transitions,
                                // note connectors and partitions are left out.
                                type = ((ElementReference) coreArray[counter].getProperty("elementReference")).getType();
                                // Don't need see edges for topleft computation

                                // Partitions also have no position as such, and
                                // so create them only after the 'top left' has
                                // been determined
                                if ((!type.equals(MMTransition.TYPE$)) &&
                                        (!type.equals("DiagramNoteConnector")) &&
                                        (!type.equals(MMPartition.TYPE$))) {
                                    graph = (InfoMap) coreArray[counter].getProperty("graphicalData");
                                    // if we are in swimlane mode, then
                                    // we will prefer to use the elementSwimlanePosition,
                                    // otherwise the elementPosition
                                    if (isShowSwimlanes()) {
                                        // A position of exactly (0, 0) is treated as unset, and
                                        // the other key is tried.
                                        shTl = (Point2D.Float)
                                                graph.getProperty("elementSwimlanePosition");
                                        // if we can't find my swimlane
                                        // then ...
                                        if (shTl == null ||
                                                (shTl.x == 0 && shTl.y == 0))
                                            shTl = (Point2D.Float)
                                                    graph.getProperty("elementPosition");
                                    } else {
                                        shTl = (Point2D.Float)
                                                graph.getProperty("elementPosition");
                                        if (shTl == null ||
                                                (shTl.x == 0 && shTl.y == 0))
                                            shTl = (Point2D.Float)
                                                    graph.getProperty("elementSwimlanePosition");
                                    }
                                    // A node with neither position set does not move the top-left.
                                    if (shTl != null) {
                                        // wind back the accumulated position to the topleft
                                        if (shTl.x < topLeft.x) topLeft.setLocation(shTl.x, topLeft.y);
                                        if (shTl.y < topLeft.y) topLeft.setLocation(topLeft.x, shTl.y);
                                    }
                                }
                            }
                            ElementReference elemRef = null;
                            ElementReference elemRefNew = null;
                            DataElement deOld = null;
                            DataElement deEl = null;
                            DataElement deMasterActivity = null;
                            RegisteredShape rShape = null;
                            rectExtent = new Rectangle2D.Float();

                            // Maps each pasted element's old reference id to its new one.
                            // Partitions, activity nodes, transitions and connectors are rewired
                            // through it in the second pass. Model elements are keyed by CID,
                            // while note ids are read back as String at the connector remap below.
                            HashMap oldNewIDs = new HashMap();

                            HashSet parents = new HashSet();

                            IModelerProjectContext projectContext = ((CmnAppContext) getApplicationContext()).getModelerProjectContext();
                            IProjectCache bmc = projectContext.getCache();

                            // Partitions currently shown as swimlanes. Only these may be copied
                            // when pasted again.
                            Iterator shapes = swimlaneShapes(AMPartition.class);
                            ShapeSet diagPartitions = new BaseShapeSet();

                            while (shapes.hasNext())
                                diagPartitions.addShape((DiagramElement) shapes.next());

                            HashSet copiedParRefs = new HashSet();
                            for (counter = 0; counter < arrayLength; counter++) {
                                // Opened lazily, and only while no transaction is active. Every
                                // creation, edit and deletion in this paste then runs in one
                                // transaction, which is closed once at the end. With nothing on
                                // the clipboard no transaction is opened.
                                if (!bmc.hasTransaction()) {
                                    bmc.openTransaction();
                                }
                                elemRef = (ElementReference) coreArray[counter].getProperty("elementReference");
                                // Because && binds tighter than ||, this reads as (selected is
                                // TRUE) || (no shape for it on this diagram). An entry that was
                                // only carried along and is already shown here is skipped: its
                                // dsArray slot stays null and it gets no oldNewIDs entry, so later
                                // lookups fall back to the existing shape.
                                Object selected = coreArray[counter].getProperty(s_InOriginalSelection);
                                // If this element was in the original selection,
                                // or if this element is not on the current diagram, then ...
                                if ((selected != null) &&
                                        (selected instanceof Boolean) &&
                                        ((Boolean) selected).equals(Boolean.TRUE) ||
                                        (getShapeByReference(elemRef) == null)) {
                                    deOld = (DataElement) elemRef.getElementReferenced(getApplicationContext());

                                    boolean bRemoved = false;

                                    // The referenced element no longer exists, so the data element
                                    // snapshot stored with the clipboard entry is used instead.
                                    // bRemoved later decides how an object flow state gets its
                                    // classifier-in-state.
                                    if (deOld == null) {
                                        bRemoved = true;
                                        deOld = (DataElement) coreArray[counter].getProperty(s_CCPDataElement);
                                    }

                                    type = elemRef.getType();

                                    // look up the registered shape for this type
                                    rShape = getRegisteredShape(type);
                                    if (rShape != null) {
                                        if (rShape.isRegisteredNode()) {
                                            // we need to do a few edits if we are pasting
                                            // activities and partitions in particular
                                            if (type.equals(MMActivity.TYPE$)) {
                                                // An activity without a container is adopted as-is
                                                // into this diagram's parent activity. Otherwise the
                                                // activity is kept where it is and a new
                                                // sub-activity state referencing it is created. type
                                                // is switched so the shape lookup below picks the
                                                // sub-activity shape.
                                                if (deOld.getProperty(MMActivity.CONTAINER_REFERENCE)==null) {
                                                    // Place the pasted activity on this diagram
                                                    deEl = deOld;
                                                    deEl.setProperty(MMActivity.CONTAINER_REFERENCE, getParentActivity().getReferenceID());
                                                } else {
                                                    // Create a SubActivityState based on the pasted activity
                                                    type = MMSubActivityMachine.TYPE$;
                                                    deEl = bmc.createDataElement(MMSubActivityMachine.ME$);

                                                    // Set values in the new deEl
                                                    deEl.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE, deOld.getId());
                                                    deEl.setProperty(MMSubActivityMachine.OWNER_REFERENCE, getParentActivity().getReferenceID());
                                                    deEl.setProperty(MMSubActivityMachine.CONTAINER_REFERENCE, getParentActivity().getReferenceID());
                                                    deEl.setProperty(MMSubActivityMachine.PARTITION_REFERENCE,
                                                            deOld.getProperty(MMActivity.PARTITION_REFERENCE));
                                                    String name = generateSubActivityStateName(deEl, deOld, projectContext);
                                                    deEl.setProperty(MMSubActivityMachine.NAME, name);
                                                }
                                            } else if (type.equals(MMSubActivityMachine.TYPE$)) {
                                                // Copy the pasted SubActivityState
                                                deMasterActivity = (DataElement) getParentActivity().getElementReferenced(getApplicationContext());
                                                // The copy keeps pointing at the same activity as
                                                // the original sub-activity state.
                                                deEl = createDataElementCopy(MMSubActivityMachine.ME$, deOld, deMasterActivity);

                                                // Set values in the new deEl
                                                deEl.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE, deOld.getProperty(MMSubActivityMachine.ACTIVITY_REFERENCE));
                                                deEl.setProperty(MMSubActivityMachine.OWNER_REFERENCE, getParentActivity().getReferenceID());
                                                deEl.setProperty(MMSubActivityMachine.CONTAINER_REFERENCE, getParentActivity().getReferenceID());
                                                deEl.setProperty(MMSubActivityMachine.PARTITION_REFERENCE,
                                                        deOld.getProperty(MMSubActivityMachine.PARTITION_REFERENCE));
                                                String name = generateSubActivityStateName(deEl, deOld, projectContext);
                                                deEl.setProperty(MMSubActivityMachine.NAME, name);

                                            } else if (type.equals(MMObjectFlowState.TYPE$)) {
                                                // Copy the pasted O/F State
                                                deMasterActivity = (DataElement) getParentActivity().getElementReferenced(getApplicationContext());
                                                // Get the State's Proxy object
                                                CID idProxy = (CID) deOld.getProperty(MMObjectFlowState.OBJECT_REFERENCE);
                                                DataElement deProxy = (DataElement) bmc.getDataElementById(idProxy);
                                                deEl = createDataElementCopy(MMObjectFlowState.ME$, deOld, deMasterActivity);
                                                DataElement deState = null;
                                                // If the original is gone, the classifier-in-state
                                                // id saved in the snapshot is reused. Otherwise a
                                                // fresh classifier-in-state with the next state name
                                                // is created on the same proxy, so the copy does not
                                                // share a state with the original.
                                                if (bRemoved) {
                                                    // The old state has been removed from the activity
                                                    // so use CID's to reset the ClassifierInState
                                                    CID idState = (CID) deOld.getProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE);
                                                    deState = (DataElement) bmc.getDataElementById(idState);

                                                } else
                                                    // We should create a new unique state
                                                {
                                                    // Create a ClassifierInState linked with the pasted state's Proxy object
                                                    deState = (DataElement) bmc.createDataElement(MMClassifierInState.ME$);
                                                    String state = generateNextStateName(deProxy, bmc);
                                                    deState.setProperty(MMModelElement.NAME, state);
                                                    deState.setProperty(MMClassifierInState.OBJECT_REFERENCE, deProxy.getId());
                                                }
                                                // Set values in the new deEl
                                                deEl.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, deState.getId());
                                                deEl.setProperty(MMObjectFlowState.OBJECT_REFERENCE, deProxy.getId());

                                                CID actID = (CID) getParentActivity().getReferenceID();
                                                deEl.setProperty(MMObjectFlowState.OWNER_REFERENCE, actID);
                                                deEl.setProperty(MMObjectFlowState.CONTAINER_REFERENCE, actID);

                                                // The copy takes the next sequence number among its
                                                // owner's object flow states.
                                                Integer seq = getNextSacElementSequence(MMObjectFlowState.OWNER_REFERENCE, MMObjectFlowState.TYPE$, MMObjectFlowState.SEQUENCE_NUMBER);
                                                deEl.setProperty(MMObjectFlowState.SEQUENCE_NUMBER, seq);

                                            } else if (type.equals(MMPseudostate.TYPE$)) {
                                                // if the pseudostate is an initial state and
                                                // the diagram already has one, then we don't
                                                // copy it, we just map the old id to the id
                                                // of the initial state in the active diagram
                                                DiagramShape pseud = getDiagramInitialState();
                                                // An initial state is not duplicated when the
                                                // diagram already has one. The old id is mapped to
                                                // the existing initial state so pasted transitions
                                                // attach to it. The continue leaves this slot null
                                                // and skips the reset of deEl at the end of the
                                                // iteration.
                                                if (pseud != null) {
                                                    MMD_PseudostateType pseudoType = MMPseudostate.TYPE_val;
                                                    if (MMD_PseudostateType.INITIAL.equals(deOld.getProperty(MMPseudostate.TYPE))) {
                                                        oldNewIDs.put(deOld.getId(),
                                                                pseud.getPrimaryElement().getReferenceID());
                                                        continue;
                                                    }
                                                }
                                                // Copy the pasted Pseudo State
                                                deMasterActivity = (DataElement) getParentActivity().getElementReferenced(getApplicationContext());
                                                deEl = createDataElementCopy(MMPseudostate.ME$, deOld, deMasterActivity);

                                                deEl.setProperty(MMPseudostate.OWNER_REFERENCE, getParentActivity().getReferenceID());
                                                deEl.setProperty(MMPseudostate.CONTAINER_REFERENCE, getParentActivity().getReferenceID());

                                                Integer seq = getNextSacElementSequence(MMPseudostate.OWNER_REFERENCE, MMPseudostate.TYPE$, MMPseudostate.SEQUENCE_NUMBER);
                                                deEl.setProperty(MMPseudostate.SEQUENCE_NUMBER, seq);
                                            } else if (type.equals(MMPartition.TYPE$)) {
                                                // partitions can be nested.
                                                // if the partition is not on this diag, then
                                                // we use it in its current form and remember it
                                                // as a parent.
                                                if (findElementByIdOnDiagram(deOld.getId(), AMSwimlane.class) == null) {
                                                    deEl = deOld;
                                                    parents.add(deOld.getId());
                                                }
                                                // The partition is already on this diagram,
                                                // so make a copy of it, provided it is one
                                                // of this diagram's partitions.
                                                else {
                                                    if (!diagPartitions.contains(elemRef))
                                                        continue;
                                                    deEl = createDataElementCopy(MMPartition.ME$, deOld, null);
                                                    getNextUniqueCopyName(deEl);
                                                    CID parID = (CID) deOld.getProperty(MMPartition.PARTITION_REFERENCE);
                                                    deEl.setProperty(MMPartition.PARTITION_REFERENCE, parID);
                                                    // Recorded so the second pass always rewrites this
                                                    // copy's parent reference, even while the parent is
                                                    // still shown.
                                                    copiedParRefs.add(deEl);
                                                    // if the parent is not on the diag
                                                    // then include it.
                                                    if (parID != null &&
                                                            findElementByIdOnDiagram(parID, AMSwimlane.class) == null)
                                                        parents.add(parID);
                                                }
                                            }
                                            // Node types without a branch above leave deEl null
                                            // and get a new UML note reference instead of a model
                                            // element.
                                            if (deEl == null)
                                                elemRefNew = RUMLNote.createElementReference();
                                            else
                                                elemRefNew = oracle.bm.common.Util.makeER(deEl);

                                            // create the shape on this diagram
                                            rShape = getRegisteredShape(type);
                                            try {
                                                dsArray[counter] = ((RegisteredNode) rShape).createNode(elemRefNew, AMDiagram.this);
                                            } catch (Throwable thrown) {
                                                // Creation failures are rethrown through the alert
                                                // utility and end the paste in the outer handlers.
                                                oracle.bm.util.alert.Util.throwException(thrown);
                                            }
                                        } else if (rShape.isRegisteredEdge()) {
                                            if (type.equals(MMTransition.TYPE$)) {
                                                // Copy the pasted Transition
                                                deMasterActivity = (DataElement) getParentActivity().getElementReferenced(getApplicationContext());
                                                deEl = createDataElementCopy(MMTransition.ME$, deOld, deMasterActivity);

                                                deEl.setProperty(MMTransition.CONTAINER_REFERENCE, getParentActivity().getReferenceID());
                                                // Copy the source and target refs; they are
                                                // remapped to the pasted copies further below
                                                deEl.setProperty(MMTransition.SOURCE_TYPE_REFERENCE,
                                                        deOld.getProperty(MMTransition.SOURCE_TYPE_REFERENCE));
                                                deEl.setProperty(MMTransition.TARGET_TYPE_REFERENCE,
                                                        deOld.getProperty(MMTransition.TARGET_TYPE_REFERENCE));
                                                deEl.setProperty(MMTransition.TRIGGER_EVENT_REFERENCE,
                                                        deOld.getProperty(MMTransition.TRIGGER_EVENT_REFERENCE));
                                                deEl.setProperty(MMTransition.CHANNEL_REFERENCE,
                                                        deOld.getProperty(MMTransition.CHANNEL_REFERENCE));

                                                Integer seq = getNextSacElementSequence(MMTransition.CONTAINER_REFERENCE,
                                                        MMTransition.TYPE$, MMTransition.SEQUENCE_NUMBER);
                                                deEl.setProperty(MMTransition.SEQUENCE_NUMBER, seq);
                                            }

                                            // Only transitions get a data element. Other edges get
                                            // a generic dotted-edge reference.
                                            if (deEl == null)
                                                elemRefNew = RAMGenericDotted.createElementReference();
                                            else
                                                elemRefNew = oracle.bm.common.Util.makeER(deEl);

                                            dsArray[counter] = ((RegisteredEdge) rShape).createEdge(elemRefNew,
                                                    new RegisteredEdge.EdgeContext(AMDiagram.this,
                                                            getApplicationContext().getParentFrame(),
                                                            null, null));
                                        }

                                        // record the connections between all old/new copies
                                        oldNewIDs.put(elemRef.getReferenceID(), elemRefNew.getReferenceID());

                                        if (dsArray[counter] != null) {
                                            // Go through the copied data and restore it. Some is restored
                                            // as InfoMap sub-maps, while some needs to be set specifically

                                            // save the new graphical information
                                            dsArray[counter].storeGraphicalData();

                                            InfoMap map = coreArray[counter];
                                            InfoMap root = dsArray[counter].getRootDataNode();
                                            Iterator enm = map.keys();
                                            Object t;
                                            while (enm.hasNext()) {
                                                t = enm.next();
                                                // Only these sub-maps are carried over from the
                                                // clipboard. Empty ones are skipped so the new shape
                                                // keeps its own values.
                                                if (t.toString().equals("displayPreference") || t.toString().equals("graphicalData") ||
                                                        t.toString().equals("presentationData")) {
                                                    // I am a submap !
                                                    InfoMap subMap = (InfoMap) map.getProperty(t.toString());

                                                    if (subMap.size() > 0) {
                                                        // set the property if the size
                                                        // is non-zero.
                                                        root.setProperty(t.toString(), subMap);
                                                    }
                                                } else if (t.toString().equals("displayData")) {
                                                    // This is for Display Value. Only for UMLNotes.
                                                    if (dsArray[counter] instanceof AMUMLNoteShape) {
                                                        InfoMap subMap = (InfoMap) map.getProperty(t.toString());

                                                        if (subMap.size() > 0) {
                                                            // set the property if the size
                                                            // is non-zero.
                                                            root.setProperty(t.toString(), subMap);
                                                        }

                                                    }
                                                }

                                            }

                                            // restore the new graphical information
                                            dsArray[counter].restoreGraphicalData();

                                            // position everything but swimlanes
                                            if (!(dsArray[counter] instanceof AMSwimlane)) {
                                                rectExtent = dsArray[counter].getExtent(rectExtent);

                                                // skip shapes without an extent
                                                if (rectExtent != null) {
                                                    // if the top left of
                                                    // the new element is zero
                                                    // then use the original
                                                    // position to translate
                                                    // it.
                                                    if (rectExtent.x == 0 && rectExtent.y == 0) {
                                                        // get the old position
                                                        graph = (InfoMap) dsArray[counter].getRootDataNode().getProperty("graphicalData");
                                                        // if we are in swimlane mode, then
                                                        // we will prefer to use the elementSwimlanePosition,
                                                        // otherwise the elementPosition
                                                        if (isShowSwimlanes()) {
                                                            shTl = (Point2D.Float)
                                                                    graph.getProperty("elementSwimlanePosition");
                                                            // if we can't find my swimlane
                                                            // then ...
                                                            if (shTl == null ||
                                                                    (shTl.x == 0 && shTl.y == 0))
                                                                shTl = (Point2D.Float)
                                                                        graph.getProperty("elementPosition");
                                                        } else {
                                                            shTl = (Point2D.Float)
                                                                    graph.getProperty("elementPosition");
                                                            if (shTl == null ||
                                                                    (shTl.x == 0 && shTl.y == 0))
                                                                shTl = (Point2D.Float)
                                                                        graph.getProperty("elementSwimlanePosition");
                                                        }
                                                        dsArray[counter].adjustOffset(shTl.x, shTl.y);
                                                    }

                                                    // propagate the top left changes to the position
                                                    dsArray[counter].adjustOffset(position.x - topLeft.x,
                                                            position.y - topLeft.y);

                                                    // save the new graphical information
                                                    dsArray[counter].storeGraphicalData();
                                                }
                                            }
                                        }
                                    }
                                    // Reset so the null checks that choose a note or dotted-edge
                                    // reference are not fooled by the previous element's data.
                                    deEl = null;
                                }
                            }

                            List nodes = new ArrayList();
                            List edges = new ArrayList();
                            AMSwimlane swim = null;

                            List swimlanes = new ArrayList();
                            CID swimlaneId = null;

                            CID idOld = null;
                            CID idNew = null;
                            DataElement deNew = null;

                            // Second pass: rewire references through oldNewIDs and sort the
                            // created shapes into swimlanes, nodes and edges for adding.
                            for (int i = 0; i < dsArray.length; i++) {
                                DiagramShape shape = dsArray[i];
                                if (shape == null)
                                    continue;
                                if (shape instanceof AMSwimlane) {
                                    // Swimlane Shape, add only after it's Swimlane ID has been changed
                                    // or we are sure that it will not be changed
                                    if (!((AMSwimlane) shape).isDefaultSwimlane()) {
                                        // I am a Partition, reset link to upper partition
                                        if (shape instanceof AMPartition) {
                                            deNew = (DataElement) ((AMPartition) shape).getPrimaryElement().getElementReferenced(getApplicationContext());
                                            // Get the CID of the parent partition
                                            idOld = (CID) deNew.getProperty(MMPartition.PARTITION_REFERENCE);
                                            // The parent partition resolves to its pasted copy if
                                            // there is one, else to the partition shown on this
                                            // diagram. If neither exists, the swallowed
                                            // NullPointerException leaves idNew null.
                                            if (idOld != null) {
                                                idNew = (CID) oldNewIDs.get(idOld);
                                                if (idNew == null) {
                                                    // Need to maintain the reference to the parent partition
                                                    try {
                                                        idNew = (CID)
                                                                findElementByIdOnDiagram(idOld, AMPartition.class).getReferenceID();
                                                    } catch (NullPointerException npex) {
                                                    }
                                                } else {
                                                    // If another reference of this parent id exists on the diagram, then nuke it
                                                    if (parents.contains(idOld)) {
                                                        ElementReference parRef = findElementByIdOnDiagram(idOld, AMSwimlane.class);
                                                        if (parRef != null) {
                                                            DiagramShape parShape = getShapeByReference(parRef);
                                                            removeSwimlaneShape(parShape, false);
                                                        }
                                                        parents.remove(idOld);
                                                    }
                                                }
                                                // Reset parent reference to newly created partition id (or original id)
                                                ElementReference parRef = findElementByIdOnDiagram(idOld, AMSwimlane.class);
                                                // The parent link is rewritten when the old parent
                                                // is no longer shown and a new id exists, or when
                                                // this partition is itself a fresh copy.
                                                if (((parRef == null) && (idNew != null)) || copiedParRefs.contains(deNew)) {
                                                    deNew.setProperty(MMPartition.PARTITION_REFERENCE, idNew);
                                                    ((AMPartition) shape).setParentElementReference(oracle.bm.common.Util.makeER(idNew));
                                                }
                                            }
                                        }
                                        swimlanes.add(shape);

                                        // Try to make swimlanes in hierarchical order
                                        for (int j = 0; j < swimlanes.size() - 1; j++) {
                                            swim = (AMSwimlane) swimlanes.get(j);
                                            if (swim.getParentElementReferenceRef().equals(((AMSwimlane) shape).getPrimaryElement())) {
                                                swimlanes.add(j, shape);
                                                swimlanes.remove(swimlanes.size() - 1);
                                                break;
                                            }
                                        }
                                    }

                                } else if (shape.isDiagramNode()) {
                                    // 'state' nodes that are in partitions
                                    // should also recheck their partition
                                    // reference
                                    if (shape instanceof AMActivityNode) {
                                        // Pasted activity nodes follow their partition to its
                                        // copy, or to the partition already shown here. If neither
                                        // exists, idNew is null and the partition reference is
                                        // cleared.
                                        deNew = (DataElement) ((AMActivityNode) shape).getPrimaryElement().getElementReferenced(getApplicationContext());
                                        idOld = (CID) deNew.getProperty(MMActivity.PARTITION_REFERENCE);
                                        if (idOld != null) {
                                            idNew = (CID) oldNewIDs.get(idOld);
                                            if (idNew == null)
                                                try {
                                                    idNew = (CID)
                                                            findElementByIdOnDiagram(idOld, AMPartition.class).getReferenceID();
                                                } catch (NullPointerException npex) {
                                                }
                                            deNew.setProperty(MMActivity.PARTITION_REFERENCE, idNew);
                                        }
                                    }
                                    nodes.add(shape);
                                } else if (shape.isDiagramEdge()) {
                                    boolean bRecreateSrc = true;
                                    boolean bRecreateDst = true;
                                    if (shape instanceof AMTransition) {
                                        // change the references of the copied transition
                                        // to the new elements created
                                        deNew = (DataElement) ((AMTransition) shape).getPrimaryElement().getElementReferenced(getApplicationContext());
                                        // Each endpoint resolves in one of three ways. If it was
                                        // pasted, it is repointed to the copy. If it was not
                                        // pasted but is shown on this diagram, the original
                                        // reference is kept (bRecreate stays false). If it is
                                        // neither, or the reference is null, the copied
                                        // transition's data element is deleted and the shape is
                                        // never added.
                                        idOld = (CID) deNew.getProperty(MMTransition.SOURCE_TYPE_REFERENCE);
                                        if (idOld == null) {
                                            // no source, so delete the copied transition
                                            bmc.deleteDataElement(deNew);
                                            continue;
                                        }
                                        idNew = (CID) oldNewIDs.get(idOld);
                                        if (idNew == null) {
                                            if (findElementByIdOnDiagram(idOld, null) == null) {
                                                bmc.deleteDataElement(deNew);
                                                continue;
                                            }
                                            bRecreateSrc = false;
                                        }
                                        if (bRecreateSrc)
                                            deNew.setProperty(MMTransition.SOURCE_TYPE_REFERENCE, idNew);
                                        idOld = (CID) deNew.getProperty(MMTransition.TARGET_TYPE_REFERENCE);
                                        if (idOld == null) {
                                            // no target, so delete the copied transition
                                            bmc.deleteDataElement(deNew);
                                            continue;
                                        }
                                        idNew = (CID) oldNewIDs.get(idOld);
                                        if (idNew == null) {
                                            if (findElementByIdOnDiagram(idOld, null) == null) {
                                                bmc.deleteDataElement(deNew);
                                                continue;
                                            }
                                            bRecreateDst = false;
                                        }
                                        if (bRecreateDst)
                                            deNew.setProperty(MMTransition.TARGET_TYPE_REFERENCE, idNew);
                                    }
                                    else if (shape instanceof AMDottedEdge) {
                                        AMDottedEdge connector = (AMDottedEdge) shape;

                                        // coreArray and dsArray share indexes, so the connector's
                                        // endpoints come from the same clipboard entry. An
                                        // endpoint that cannot be resolved skips the connector,
                                        // which is then never added. No data element has to be
                                        // deleted for it.
                                        ElementReference srcElemRef = (ElementReference)
                                                coreArray[i].getProperty("sourceShapeRef");
                                        if (srcElemRef.getType().equals("DiagramNote")) {
                                            // Note ids are stored as String rather than CID, so
                                            // notes are remapped separately and rebuilt as
                                            // DiagramNote references.
                                            String strNewId = (String) oldNewIDs.get(srcElemRef.getReferenceID());
                                            if (strNewId == null) {
                                                if (getShapeByReference(srcElemRef) == null)
                                                    continue;
                                                bRecreateSrc = false;
                                            }
                                            if (bRecreateSrc)
                                                srcElemRef = ElementReference.createElementReference(strNewId,
                                                        "DiagramNote");
                                        } else {
                                            idOld = (CID) srcElemRef.getReferenceID();
                                            if (idOld == null)
                                                continue;
                                            idNew = (CID) oldNewIDs.get(idOld);
                                            if (idNew == null) {
                                                if (getShapeByReference(srcElemRef) == null)
                                                    continue;
                                                bRecreateSrc = false;
                                            }
                                            if (bRecreateSrc)
                                                srcElemRef = oracle.bm.common.Util.makeER(idNew);
                                        }
                                        connector.setSrcReference(srcElemRef);

                                        ElementReference dstElemRef = (ElementReference)
                                                coreArray[i].getProperty("destinationShapeRef");
                                        if (dstElemRef.getType().equals("DiagramNote")) {
                                            String strNewId = (String) oldNewIDs.get(dstElemRef.getReferenceID());
                                            if (strNewId == null) {
                                                if (getShapeByReference(dstElemRef) == null)
                                                    continue;
                                                bRecreateDst = false;
                                            }
                                            if (bRecreateDst)
                                                dstElemRef = ElementReference.createElementReference(strNewId,
                                                        "DiagramNote");
                                        } else {
                                            idOld = (CID) dstElemRef.getReferenceID();
                                            if (idOld == null)
                                                continue;
                                            idNew = (CID) oldNewIDs.get(idOld);
                                            if (idNew == null) {
                                                if (getShapeByReference(dstElemRef) == null)
                                                    continue;
                                                bRecreateDst = false;
                                            }
                                            if (bRecreateDst)
                                                dstElemRef = oracle.bm.common.Util.makeER(idNew);
                                        }
                                        connector.setDstReference(dstElemRef);
                                    }
                                    edges.add(shape);
                                } else
                                    throw new IllegalStateException("Erm panic?");
                            }

                            // NB: need to do swimlanes first
                            for (int k = 0; k < swimlanes.size(); k++) {
                                includeMissingSwimlane(swimlanes.get(k), null, false);
                                ((DiagramShape) swimlanes.get(k)).notifyChange();
                            }

                            Rectangle2D.Float t_pExt;
                            if (!nodes.isEmpty()) {
                                Iterator enm = nodes.iterator();
                                DiagramShape shape;
                                while (enm.hasNext()) {
                                    shape = (DiagramShape) enm.next();
                                    graph = (InfoMap) shape.getRootDataNode().getProperty("graphicalData");
                                    shTl = (Point2D.Float)
                                            graph.getProperty("elementPosition");
                                    if (shTl != null) {
                                        // The extent is re-read for each shape because each
                                        // addShape can change it.
                                        t_pExt = getExtent(new Rectangle2D.Float());
                                        // Moves the stored position by minus the diagram extent's
                                        // origin. The Point object inside graphicalData is changed
                                        // in place before the shape is added.
                                        MRGeomUtils.translate(shTl, -t_pExt.x, -t_pExt.y);
                                    }
                                    addShape(shape, false);
                                    shape.notifyChange();
                                }
                            }
                            if (!edges.isEmpty()) {
                                AMEdge trans = null;
                                Iterator enm = edges.iterator();
                                while (enm.hasNext()) {
                                    // perform the real translation
                                    trans = (AMEdge) enm.next();
                                    graph = (InfoMap) trans.getRootDataNode().getProperty("graphicalData");
                                    Point2D.Float[] points =
                                            (Point2D.Float[])
                                                    graph.getProperty("elementPoints");
                                    if (points != null) {
                                        t_pExt = getExtent(new Rectangle2D.Float());
                                        for (int i = 0; i < points.length; i++)
                                            MRGeomUtils.translate(points[i], -t_pExt.x, -t_pExt.y);
                                    }
                                    // and now manually add the shape
                                    addShape((DiagramEdge) trans, false);
                                    ((DiagramEdge) trans).notifyChange();
                                }
                            }
                            // Validation runs when the single transaction closes. A validation
                            // failure is shown and the paste reports false.
                            if (bmc.hasTransaction()) {
                                try {
                                    bmc.closeTransaction();
                                } catch (ValidationException vfe) {
                                    // NB: display this exception
                                    ValidationDisplay.showException(vfe);
                                    catchCloseTransactionException(vfe);
                                    return new Boolean(false);
                                } catch (NoActiveTransactionException nate) {
                                    catchCloseTransactionException(nate);
                                    return new Boolean(false);
                                }
                            }
                            // and we're done ...
                            return new Boolean(true);
                        }
                    });
                }
            });
        } catch (CWException cex) {
            // CWExceptions raised inside the locked actions are shown as alerts. Anything else is
            // printed, and both make the paste return false.
            cex.showAlert(getApplicationContext().getParentFrame());
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }
}
