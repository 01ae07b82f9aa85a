package oracle.bm.activitymodel.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.registry.RAMBaseActivityNode;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.common.redact.DefaultCacheRedactor;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMDeferredEvent;
import oracle.bm.uml.metamodel.MMEvent;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.util.Assert;

/**
 * The <CODE>RAMActivityNode</CODE> is the registry class for the
 * {@link oracle.bm.activitymodel.shape.AMActivityNode} element.
 */
public class RAMActivityNode extends RAMBaseActivityNode {

    /**
     * The type for an Activity node.
     */
    public static RAMActivityNode s_ACT = new RAMActivityNode(
            MMActivity.TYPE$);

    /**
     * The type for a SubActivityMachine node.
     */
    public static RAMActivityNode s_SUBACT = new RAMActivityNode(
            MMSubActivityMachine.TYPE$);

    /**
     * Instance fields rather than static ones, so each registry instance (s_ACT and s_SUBACT)
     * builds its own command id lookup and its own action object.
     */
    public int CMD_CREATE_DEFERRED_EVENT = Ide.findOrCreateCmdID("DgrAct.CreateDeferedEvents");

    public IdeAction ACT_CREATE_DEFERRED_EVENT = DiagramConstants.ActionUtil.createAction(CMD_CREATE_DEFERRED_EVENT,
            "oracle.bm.activitymodel.res.DiagramResource",
            "DeferredEvent", null);

    /**
     * Constructor. Use static {@link #s_SUBACT} or {@link #s_ACT} to get
     * instance.
     * 
     * @param type the type
     */
    public RAMActivityNode(String type) {
        // Both static instances register AMActivityNode as the shape class; only the model type
        // string differs.
        super(AMActivityNode.class, type);
    }

    /**
     * Creates a new activity in the model and returns a new
     * <code>AMActivityNode</code> shape for it, placed in the given swimlane
     * or in the default partition of the diagram.
     * <p>
     * 
     * @param parentFrame parent frame
     * @param prompt whether to prompt user for properties.
     * @param parentContext parent context of element you want to create, could
     *            be diagram or swimlane
     * @return new element of specified type
     * @throws Exception if creating node failed.
     */
    @Override
    public DiagramNode createNode(Frame parentFrame,
            boolean prompt,
            DiagramElementContainer parentContext) throws Exception {

        AMDiagram doc = (AMDiagram) parentContext.getDiagram();
        CmnAppContext app = (CmnAppContext) doc.getApplicationContext();
        IModelerProjectContext project = app.getModelerProjectContext();
        IProjectCache bmc = app.getModelerCache();

        AMActivityNode actNode = null;
        AMSwimlane swimlaneNode = null;
        AMPartition partNode = null;

        // A swimlane parent places the new activity in that partition. Any other parent uses the
        // diagram's default partition and sets no partition reference on the model element.
        if (parentContext instanceof AMSwimlane) {
            swimlaneNode = (AMSwimlane) parentContext;
            partNode = (AMPartition) swimlaneNode;
        }
        else {
            swimlaneNode = doc.getDefaultPartition();
            partNode = null;
        }

        // create data element.
        MetaElement me = MMActivity.ME$;
        ElementReference conER = doc.getParentActivity();

        DataElement dePart = null;
        if (partNode != null) {
            dePart = (DataElement) partNode.getPrimaryElement().getElementReferenced(
                    doc.getApplicationContext());
        }

        // The activity is made in one transaction, so the cache's listeners hear of it and its file
        // is written even when its default name is kept.
        bmc.openTransaction();
        DataElement deAct = null;
        try {
        // The new activity is always contained by the diagram's parent activity, whichever parent
        // context was passed in.
        deAct = CRBaseUtil.createAndSetContianer(bmc, doc, me, true);
        deAct.setProperty(MMActivity.CONTAINER_REFERENCE, conER.getReferenceID());
        // The name is taken after the element exists, so the unique name is computed against the
        // project including this element's type.
        String name = bmc.getPersistenceProvider().getNextUniqueNameForElement(project, deAct);
        deAct.setProperty(MMActivity.NAME, name);
        if (dePart != null)

            deAct.setProperty(MMActivity.PARTITION_REFERENCE, dePart.getId());
        bmc.closeTransaction();
        }
        catch (Exception e) {
            if (bmc.hasTransaction())
                bmc.abortTransaction();
            throw e;
        }

        if (deAct != null) {
            ElementReference elemRefAct = Util.makeER(deAct);

            // No shape is returned when no reference can be built for the new element; callers
            // must accept null.
            if (elemRefAct == null)
                return null;

            actNode = new AMActivityNode(elemRefAct,
                                         swimlaneNode,
                                         doc.isShowSwimlanes());
        }

        return actNode;
    }

    /**
     * Returns a node representing the specified <code>ElementReference</code>
     * that is added to the specified <code>parentContext</code>. In this case,
     * <code>parentContext</code> can be an <code>AMSwimlane</code> or a
     * diagram, elemRef must be type activity.
     * <p>
     * 
     * @param elemRef element reference.
     * @param parentContext parent context of element you want to create, could
     *            be diagram or swimlane
     * @return new element of specified type
     * @throws Exception if updating model failed.
     */
    @Override
    public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer parentContext)
            throws Exception {

        // The element reference cannot be null.
        if (elemRef == null)
            return null;

        AMDiagram doc = (AMDiagram) parentContext.getDiagram();
        CmnAppContext app = (CmnAppContext) doc.getApplicationContext();
        app.getModelerCache();

        // find the DataElement for elemRef and the swimlane of its partition.
        AMSwimlane swimlane = null;
        // Resolved before the parent check because a diagram parent needs the element's stored
        // partition to pick a swimlane.
        DataElement t_de = (DataElement) elemRef.getElementReferenced(app);
        if (parentContext instanceof AMSwimlane)
            swimlane = (AMSwimlane) parentContext;
        else if (parentContext instanceof Diagram) {
            // A missing partition id, or a partition not shown on this diagram, places the node in
            // the default partition.
            CID parentID = (CID) t_de.getProperty(MMActivity.PARTITION_REFERENCE);
            ElementReference er = null;
            if (parentID != null)
                er = doc.findElementByIdOnDiagram(parentID, AMPartition.class);

            if (er == null)
                swimlane = doc.getDefaultPartition();
            else
                swimlane = (AMSwimlane) doc.getShapeByReference(er);
        }

        return new AMActivityNode(elemRef,
                                  swimlane,
                                  doc.isShowSwimlanes());

    }

    /**
     * Drop-at-point creation: the swimlane under the point decides the partition, and a new model
     * element is cached rather than reusing the dropped one directly.
     */
    @Override
    public DiagramNode createNode(ElementReference elemRef,
            DiagramElementContainer parentContext,
            Point2D.Float position) throws Exception {

        // The element ref for a sub activity is a machine; no node is created
        // for it here.
        if (elemRef.getType().equals(MMSubActivityMachine.TYPE$))
            return null;

        // first find the partition under the dropped point, then cache the
        // activity or sub-activity in it.

        AMDiagram doc = (AMDiagram) parentContext.getDiagram();
        ElementReference erParAct = doc.getParentActivity();

        HitTest ht = doc.getSwimlaneHit(position);// swimlane
        DiagramShape ds = null;
        if (ht != null)
            ds = ht.getShape();
        CID partID = null;
        AMSwimlane swimlane = null;
        // Outside every swimlane the node goes to the default partition and partID stays null, so
        // no partition reference is stored.
        if (ds == null)
            swimlane = doc.getDefaultPartition();
        else {
            swimlane = (AMSwimlane) ds;
            partID = (CID) ds.getPrimaryElement().getReferenceID();
        }

        DataElement de = (DataElement) elemRef.getElementReferenced(doc.getApplicationContext());
        CID conID = (CID) de.getProperty(MMActivity.CONTAINER_REFERENCE);
        // No container means a free activity, which is re-cached under the parent activity. A
        // container means a sub-activity machine pointing back at the dropped element.
        if (conID == null) {
            // Activity - Create a Activity with a container.
            conID = (CID) erParAct.getReferenceID();
            de = doc.cacheActivity(de, null, conID, partID, null, false);
        }
        else {
            // SubActivityMachine - create sub-activity.
            de = doc.cacheSubActivityMachine(null, null, (CID) erParAct.getReferenceID(),
                    (CID) elemRef.getReferenceID(), partID, false);
        }

        if (de == null)
            return null;

        ElementReference erAct = Util.makeER(de);
        if (erAct == null)
            return null;

        return new AMActivityNode(erAct, swimlane,
                doc.isShowSwimlanes());
    }

    /**
     * Removes <code>DiagramElement</code> from the model.
     * 
     * @param element the diagram element
     * @param justDiagram removes only Diagrams references from the model.
     * @param undoOperation if triggered by an undo operation.
     * @throws Exception if removing failed.
     */
    @Override
    public void removeElement(DiagramElement element, boolean justDiagram, boolean undoOperation)
            throws Exception {

        // Non-activity elements (such as sub-activity machines) are only ever removed from the
        // diagram, regardless of the caller's flag.
        if (!(element.getPrimaryElement().getType().equals(MMActivity.TYPE$)))
            justDiagram = true;
        else {
            DataElement de = (DataElement) element.getPrimaryElement().getElementReferenced(
                    element.getDiagram().getApplicationContext(),
                    IUnresolvedElementManager.s_NULL_OBJECT);
            if (de != null) {
                // An activity that owns a diagram reference is always removed from the model.
                // Otherwise the caller's justDiagram flag is kept.
                if (de.getProperty(MMActivity.DIAGRAM_REFERENCE) != null) {
                    justDiagram = false;
                }
            }
        }

        super.removeElement(element, justDiagram, undoOperation);
    }

    // ----------------------------------------------------------------------------
    // Methods to determine the validity of a diagram context.
    // ----------------------------------------------------------------------------

    /**
     * Returns whether this element refers to a valid diagram context.
     * <p>
     * 
     * @param parentContext diagram or swimlane
     * @return true if diagram or swimlane
     */
    @Override
    public boolean isThisAValidContext(DiagramElementContainer parentContext) {
        return (parentContext instanceof Diagram) ||
                    (parentContext instanceof AMSwimlane);
    }

    /**
     * Only events not yet deferred on the target activity are passed on. If the filtered list is
     * empty, the call returns false without reaching the base class.
     */
    @Override
    public boolean dropList(Frame parentFrame,
            DiagramElementContainer containerContext,
            DiagramElementContainer source,
            InfoMap[] list,
            Point2D.Float pointLP,
            boolean copy,
            boolean shortcut,
            boolean relocate) throws Exception {
        try {
            CmnAppContext app = (CmnAppContext) containerContext.getDiagram().getApplicationContext();
            IDataElementManager manager = app.getModelerCache();
            int len = list.length;
            List arrList = new ArrayList();

            for (int i = 0; i < len; i++) {
                if (getPrimaryReference(list[i]).getType()
                        .equals(MMEvent.TYPE$)) {
                    if (canAccept(manager, (DataElement) containerContext.getPrimaryElement().getElementReferenced(app), (DataElement) getPrimaryReference(list[i]).getElementReferenced(app))) {
                        arrList.add(list[i]);
                    }
                }
            }

            int arrLen = arrList.size();
            if (arrLen <= 0)
                return false;
            else {
                InfoMap[] erArr = (InfoMap[]) arrList.toArray(new InfoMap[arrLen]);

                return super.dropList(parentFrame, containerContext, source, erArr, pointLP,
                        copy, shortcut, relocate);
            }

        }
        catch (UnresolvedElementException urex) {
            Assert.printStackTrace(urex);
            return false;
        }
    }

    /**
     * Returns the combined flag 1 | 2 as soon as one entry would be accepted. Returns 0 when none
     * would be, or when resolution fails.
     */
    @Override
    public int canAcceptList(DiagramElementContainer dec,
            InfoMap[] list,
            boolean flag) {
        CmnAppContext app = (CmnAppContext) dec.getDiagram().getApplicationContext();
        IDataElementManager manager = app.getModelerCache();
        try {
            DataElement containerDe = (DataElement) dec.getPrimaryElement().getElementReferenced(
                    app);
            int listLength = list.length;
            for (int counter = 0; counter < listLength; counter++) {
                // Entries that do not resolve to a DataElement are skipped rather than rejected.
                Object next = getPrimaryReference(list[counter]).getElementReferenced(dec.getDiagram().getApplicationContext());
                if ((next instanceof DataElement) &&
                        ((DataElement) next).getMetaType().getName().equals(MMEvent.TYPE$) &&
                        canAccept(manager, containerDe, (DataElement) next)) {
                    return 1 | 2;
                }
            }
        }
        catch (UnresolvedElementException urex) {
            Assert.printStackTrace(urex);
        }

        return 0;
    }

    /**
     * Duplicate rule: false when the container already has a deferred event that references
     * dropDe. An activity with no deferred events accepts anything.
     */
    private boolean canAccept(IDataElementManager manager,
            DataElement containerDe,
            DataElement dropDe) {

        List l = manager.getReferencingElements(containerDe,
                MMDeferredEvent.ACTIVITY_REFERENCE, MMDeferredEvent.TYPE$);
        for (Iterator i = l.iterator(); i.hasNext();) {
            DataElement de = (DataElement) i.next();
            if ((dropDe.getId()).equals(de.getProperty(MMDeferredEvent.EVENT_REFERENCE))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Creates one deferred event per accepted event and returns count plus one. Non-events and
     * duplicates return count unchanged.
     */
    @Override
    protected int dropElement(IDataElementManager manager,
            DiagramElementContainer target,
            DiagramElementContainer source,
            DataElement containerDe,
            MetaElement containerMe,
            DataElement dropDe,
            CID dropCID,
            int count,
            boolean copy,
            boolean shortcut,
            boolean relocate) {
        MetaElement nextMe = dropDe.getMetaType();

        if (nextMe.getName().equals(MMEvent.TYPE$)) {
            if (canAccept(manager,
                          containerDe,
                          dropDe)) {
                        DataElement deDeferredEvent = CRBaseUtil.createAndSetContianer((IProjectCache)manager, target, MMDeferredEvent.ME$, false);
                        // If the deferred event cannot be created, the count is left as it was and
                        // the source is not touched.
                        if (deDeferredEvent == null){
                            return count;
                        }
                        
                        deDeferredEvent.setProperty(MMDeferredEvent.ACTIVITY_REFERENCE, containerDe.getId());
                        deDeferredEvent.setProperty(MMDeferredEvent.EVENT_REFERENCE, dropDe.getId());
                        // On a move (a source is given and copy is false), the matching deferred
                        // event is deleted from the source activity after the new one is set up.
                        // Only the first match is deleted.
                        if (source != null && !copy) {
                            try {
                                DataElement deSource = (DataElement) source
                                        .getPrimaryElement()
                                        .getElementReferenced(
                                                source.getDiagram()
                                                        .getApplicationContext());

                                List l = manager.getReferencingElements(
                                        deSource,
                                        MMDeferredEvent.ACTIVITY_REFERENCE,
                                        MMDeferredEvent.TYPE$);
                                for (Iterator i = l.iterator(); i.hasNext();) {
                                    DataElement deSourceDeferredEvent = (DataElement) i
                                            .next();
                                    if ((dropDe.getId())
                                            .equals(deSourceDeferredEvent
                                                    .getProperty(MMDeferredEvent.EVENT_REFERENCE))) {
                                        manager.deleteDataElement(deSourceDeferredEvent);
                                        break;
                                    }
                                }
                            }
                            catch (UnresolvedElementException urex) {
                                Assert.printStackTrace(urex);
                            }
                        }
                        count++;
            }
        }

        return count;
    }

    @Override
    public boolean canDrillDown(DiagramShape shape) {
        return true;
    }

    /**
     * Returns <code>DefaultCacheRedactor</code> on NAME for inlineEdit field,
     * otherwise returns <code>RBase</code> redactor.
     * 
     * @param view diagram view.
     * @param fqClass name of shape element.
     * @param fqProp name of property.
     * @return redactor corresponding to fqProp.
     */
    @Override
    public Redactor getRedactor(DiagramView view, String fqClass, String fqProp) {

        // Only the name gets the cache redactor. It edits over several lines and commits on Enter
        // instead of inserting a newline.
        if (fqProp.equals(MMModelElement.NAME.getName())) {
            return new DefaultCacheRedactor((CmnAppContext) view.getDoc().getApplicationContext(),
                    view, fqClass, fqProp) {

                @Override
                public boolean isMultiLine() {
                    return true;
                }

                @Override
                public boolean isCommitOnEnter() {
                    return true;
                }
            }; // override to have multiple lines and commitOnEnter
        }

        return super.getRedactor(view, fqClass, fqProp);
    }

    @Override
    public void addPopupItems(DiagramElement element,
            ContextMenu cm,
            PopupMenu menu) throws Exception {

        super.addPopupItems(element,
                            cm,
                            menu);

        // Added after the inherited items so the base menu entries come first.
        cm.add(cm.createMenuItem(ACT_CREATE_DEFERRED_EVENT),
               2.0f);
    }

    @Override
    protected void registerReceivers() {
        super.registerReceivers();

        // The command is always enabled. Failures are shown as an alert, and the event is still
        // reported as handled.
        registerReceiver(ACT_CREATE_DEFERRED_EVENT, new CmdUIReceiver() {
            @Override
            public Result onCmdUIEvent(CmdUIItem cmdUIItem) {
                try {
                    doDeferredEvent(cmdUIItem.getElement());
                }
                catch (Exception e) {
                    oracle.bm.util.alert.Util.returnException(e)
                            .showAlert(cmdUIItem.getApplicationContext().getParentFrame());
                }
                return Result.HANDLED;
            }

            @Override
            public Result onUpdateCmdUIEvent(CmdUIItem cmdUIItem) {
                return Result.ENABLED;
            }
        });
    }

    private void doDeferredEvent(DiagramElement shape) throws Exception {

        // A click on the activity's name label hands in the label's slot: the activity node owns it.
        if (shape instanceof DataSlot)
            shape = ((DataSlot) shape).getParentTopLevelShape();
        AMDiagram doc = (AMDiagram) shape.getDiagram();
        CmnAppContext app = (CmnAppContext) doc.getApplicationContext();

         // A null result means no event was chosen, and then no transaction is opened.
         DataElement deEvent = DialogInvokerRegistry.getInstance().invoke(app.getParentFrame(), app.getModelerProjectContext(), MMEvent.ME$, null, false);
        if (deEvent != null) {

            IProjectCache cache = app.getModelerCache();
            cache.openTransaction();
            DataElement deDeferredEvent = CRBaseUtil.createAndSetContianer(cache, (DiagramElementContainer)shape, MMDeferredEvent.ME$, false);
            // If no deferred event can be created, the transaction is still closed with nothing
            // changed.
            if(deDeferredEvent != null){
                deDeferredEvent.setProperty(MMDeferredEvent.ACTIVITY_REFERENCE, (CID) shape.getPrimaryElement().getReferenceID());
                deDeferredEvent.setProperty(MMDeferredEvent.EVENT_REFERENCE, deEvent.getId());    
            }
            
            try {
                cache.closeTransaction();
            }
            catch (ValidationException vfe) {
                ValidationDisplay.showException(vfe);
                catchCloseTransactionException(shape, vfe);
                return;
            }
            catch (NoActiveTransactionException nate) {
                catchCloseTransactionException(shape, nate);
                return;
            }
        }
    }

    /**
     * Aborts only if a transaction is still open, so a failed close does not raise a second error.
     * Always returns null.
     */
    private DataElement catchCloseTransactionException(DiagramElement shape, Exception ex) {
        IProjectCache bmc = ((CmnAppContext) shape.getDiagram().getApplicationContext()).getModelerCache();
        if (bmc.hasTransaction())
            try {
                bmc.abortTransaction();
            }
            catch (NoActiveTransactionException nate) {
            	nate.printStackTrace();
            }
        ex.printStackTrace();
        return null;
    }

    /**
     * Returns the logical parent for this diagram element. The order of logical
     * parent heiracy: <br>
     * 1) <code> Swimlane </code> <br>
     * 2) Composite
     * <p>
     * 
     * @param element the diagram element
     * @return the logical parent
     */
    @Override
    protected DiagramElement getLogicalParent(DiagramElement element) {

        AMActivityNode node = (AMActivityNode) element;
        AMDiagram diagram = (AMDiagram) node.getDiagram();

        // With swimlanes hidden, the logical parent is always the inherited one.
        if (diagram.isShowSwimlanes()) {
            AMSwimlane swimlane = node.getSwimlaneNode();

            // if the swimlane is null or the swimlane is the default partition
            // return the composite - no swimlane logical parent
            if (swimlane == null || swimlane == diagram.getDefaultPartition())
                return super.getLogicalParent(element);

            // swimlane to use
            return swimlane;
        }

        // default
        return super.getLogicalParent(element);
    }

}
