/*
 * Creates a new swimlane partition on an activity diagram when the user left-clicks, or when
 * doCreateNode is called directly. A mouse press goes through createPartitionNode into
 * doCreateNode, which first checks that the diagram supports and shows swimlanes. Inside a diagram
 * lock and a nested resize lock, it hit-tests for the parent partition and creates the partition
 * element in one cache transaction. It then inserts and registers the shape, scrolls it into view
 * and announces the change. Once the locks are released it draws the new partition and, on a later
 * event-queue turn, pushes a tracker that edits its name.
 */
package oracle.bm.activitymodel.track;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.AMDiagramChangeEvent;
import oracle.bm.activitymodel.AMDiagramView;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;
import oracle.javatools.util.Holder;

public class CreateSwimLane extends CreateRegisteredShapeTracker {

    // Marks a creation request that comes from a mouse click.
    private static int MOUSE_INTERACTION_MODIFIER = 32768;

    public CreateSwimLane(TrackerStack stack) {
        super(stack);
    }

    // Popup triggers go to the view; other events to the base tracker.
    public void processEvent(final DiagramMouseEvent die)
    		throws Exception {
        // Popup triggers never reach the base tracker. An event the base tracker leaves unconsumed
        // is consumed below, so every event ends up consumed here.
        if (die.isPopupTrigger()) {
            die.getView().onPopupTrigger(die);
        } else if (!die.isConsumed()) {
        	super.processEvent(die);
        }

        if (!die.isConsumed()) {
            die.consume();
        }
    }

    public void mousePressed(final DiagramMouseEvent dme)
      throws Exception {
        if ((dme.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) == 0) {  
            return;  // left mouse button not down
        }

        AMDiagramView view = (AMDiagramView)getStack().getView();
        AMDiagram doc = (AMDiagram)view.getDoc();

        // Only left-button presses get this far. The press position becomes the creation point;
        // the view and doc fetched above play no part in it.
        createPartitionNode(dme);
    }

    public boolean isAutoScrollTracker() {
        return false;
    }

	private void createPartitionNode(DiagramMouseEvent dme) throws Exception {
        // A zero-size rectangle at the click point carries the position. For example, a click at
        // (120, 40) gives Rectangle2D.Float(120, 40, 0, 0), and doCreateNode reads only its x and
        // y.
        doCreateNode(
        		dme.getView(),
                false/*prompt*/,
                false /*include*/,
                dme.getModifiersEx() | MOUSE_INTERACTION_MODIFIER,
                new Rectangle2D.Float(dme.getX(),dme.getY(),0,0));
    }

    /**
     * Called by doCreateNode when the diagram has swimlane content but swimlanes are currently
     * hidden. It reads the text and the title from the activity-model message bundle.
     */
    protected void noSwimlanesMessage() {
        ResourceBundle rb = BundleLoader.getBundle(
            "oracle.bm.activitymodel.res.MessageResource");
        MessageDialog.information(Ide.getMainWindow(),
                rb.getString("SwimlanesDisabled.text"),
                rb.getString("SwimlanesDisabled.title"),null);
    }

    /**
     * Returns null on every path. Success is seen in the diagram: a partition shape is added, a
     * change event is fired and a name editor is pushed. The modifiers must carry
     * MOUSE_INTERACTION_MODIFIER for sizeDP's y to be used.
     */
    protected TopLevelShape doCreateNode(
        DiagramView view,
        boolean prompt,
        boolean include,
        int modifiers, 
        Rectangle2D.Float sizeDP)
      throws Exception {

        final AMDiagramView amView = (AMDiagramView)view;
        final AMDiagram doc = (AMDiagram)amView.getDoc();
        CmnAppContext app = (CmnAppContext)doc.getApplicationContext();
        IModelerProjectContext project = app.getModelerProjectContext();

        // If there is no swimlane panel, the call does nothing. If swimlanes are hidden, the user
        // is told, this tracker is popped and the drawing mode returns to selection, so later
        // clicks are not routed here again.
        if (doc.getSwimlanePanelContents() == null) {
            return null;                      // don't support swimlanes
        } else if (!doc.isShowSwimlanes()) {  // don't currently handle
            noSwimlanesMessage();
            view.getStack().pop(null);
            doc.getApplicationContext().setDrawingMode(
                DiagramConstants.CMD_DR_SEL_INT);
            return null;
        }

        final boolean shiftFast = (modifiers & InputEvent.SHIFT_DOWN_MASK) != 0;

        IProjectCache bmc = project.getCache();

        final Point2D.Float pt = new Point2D.Float();
        // A mouse request hit-tests at the clicked point. Any other request keeps sizeDP.x but
        // uses a y of Float.MAX_VALUE, which lies below any finite diagram position.
        if ((modifiers & MOUSE_INTERACTION_MODIFIER) == MOUSE_INTERACTION_MODIFIER) {
        	pt.setLocation(sizeDP.x,sizeDP.y);
        } else {
        	pt.setLocation(sizeDP.x,Float.MAX_VALUE);
        }

        try {
        	// The anonymous locked actions cannot assign a local variable. The holder carries the
        	// new partition out, and after the locks are released, an empty holder means nothing
        	// was created.
        	final Holder<AMPartition> newPartition = new Holder<AMPartition>();
        	doc.performDiagramLockedAction(new LockedAction() {
                public Object performAction()
                    throws Exception {
                    try {
                        // The resize lock is taken inside the diagram lock. All element creation,
                        // shape insertion and notification below run while both locks are held.
                        doc.performDiagramResizeLockedAction(new LockedAction() {
                            public Object performAction()
                                throws Exception {
                                // Find the new swimlane's parent swimlane.
                                HitTest hit = doc.getSwimlanePanelContents()
                                    .hitTestDP(amView.getTransform(), pt, null,
                                                amView.getFontReadable());
                                AMPartition parentPart = null; 
                                // If the hit lands on a partition, that partition becomes the
                                // parent. If it lands on another kind of swimlane, that swimlane's
                                // parent swimlane is used. If nothing is hit, the diagram's
                                // default partition is the parent.
                                if (hit != null) {
                                    AMSwimlane parentSwimlane = (AMSwimlane)hit.getShape();
                                    if (parentSwimlane instanceof AMPartition) {
                                        parentPart = (AMPartition)parentSwimlane;
                                    } else {
                                        parentPart = (AMPartition)parentSwimlane.getParentSwimlane();
                                    }
                                } else {  // nothing hit: use the default partition
                                    parentPart = doc.getDefaultPartition();
                                }
                                // The parent is either the default partition or a real partition element
                                ElementReference parentElemRef = parentPart.getPrimaryElement();
                                DataElement dePart = null;
                                DataElement deParentPart = null;
                                // The default swimlane has no model element behind it, so only a
                                // real partition's referenced element is resolved.
                                if (!parentPart.isDefaultSwimlane()) {
                                    deParentPart = (DataElement)parentElemRef.
                                            getElementReferenced(app);
                                }
                                
                                MetaElementFetcher.fetchMetaElement(MMPartition.TYPE$);                          
                                // The partition is made in one transaction, so the cache's
                                // listeners hear of it and its file is written even when its
                                // default name is kept.
                                bmc.openTransaction();
                                dePart =  CRBaseUtil.createAndSetContianer(bmc,doc,MMPartition.ME$,true);
                                // If the container element cannot be created, the transaction is
                                // aborted and false is returned. The holder then stays empty, so
                                // doCreateNode returns without drawing or editing.
                                if (dePart == null) {
                                    bmc.abortTransaction();
                                    return new Boolean(false);
                                }
                                // Generate a unique name for the Partition and set it too.
                                String partName = bmc.
                                        getPersistenceProvider().
                                            getNextUniqueNameForElement(project,
                                                dePart);
                                dePart.setProperty(MMPartition.NAME, partName);
                                // Only a partition nested in a real partition gets a reference to
                                // its parent's ID. A partition created under the default swimlane
                                // has no such property.
                                if (!parentPart.isDefaultSwimlane()) {
                                    dePart.setProperty(MMPartition.PARTITION_REFERENCE, parentPart.getID());
                                }
                                bmc.closeTransaction();

                                ElementReference elemRef = null;
                                if (dePart != null) {
                                   elemRef=Util.makeER(dePart);
                                } else {
                                    return new Boolean(false);
                                }
                                AMPartition partNode = new AMPartition(
                                    elemRef, parentElemRef);
                                // The holder is set before the shape is inserted. If a later step
                                // throws, the alert below is shown, but the outer code still reads
                                // this node and goes on to draw it.
                                newPartition.set(partNode);                               
                                RegisteredElement re = doc.getRegisteredShape(elemRef.getType());
                                if (re instanceof IExtension) {
                                   ((IExtension) re).initElement(partNode);
                                }
                                // The extent comes from the diagram's insertion of a swimlane
                                // under the parent reference. It must be set before
                                // bringSwimlaneIntoView reads it below.
                                partNode.setExtent(doc.insertSwimlaneNode(parentElemRef));
                                doc.addSwimlaneShape(partNode);
                              
                                amView.onShapeAdded(modifiers);
                                bringSwimlaneIntoView(amView,
                                    partNode.getExtent(
                                        new Rectangle2D.Float()));
                                
                                doc.notifyDocChange(
                                    new AMDiagramChangeEvent(this, null,
                                        AMDiagramChangeEvent.SWIMLANE_ADDED));
                                return new Boolean(true);
                            }
                        });
                    } catch (Exception ex) {
                        oracle.bm.util.alert.Util.returnException(ex).showAlert(
                                amView.getParentFrame());
                    }
                    return new Boolean(true);
                }
            });

            final AMPartition partNode = newPartition.get();
            if (partNode == null) {
                return null;
            }
            // Name editing starts only when the partition has a "nameOfShape" slot holder. Without
            // one, the partition is created but is not redrawn here.
            DataSlotHolder dsh = (DataSlotHolder)partNode.getShape("nameOfShape");

            if (dsh != null) {
                // The partition is measured and painted, and the view refreshed, before the editor
                // is built over slot 0 of the name holder.
                partNode.evaluateExtents();
                partNode.draw(amView.getDC(), amView.getViewContext());
                
                view.updateView(); 
                
                // Start editing the name of the new partition.
                final RedactorTracker rt = new RedactorTracker( amView.getStack(), amView, dsh.getSlot(0), false);
                if (rt != null  && rt.isValid()) {
                     // The push is deferred to a later event-queue turn, so the editor starts only
                     // after the current mouse event and this tracker's handling have finished.
                     SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            try {
                                getStack().push(rt);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts the visible view area to logical units and scrolls only when the point 2 units
     * inside the extent's top-left corner is not visible. The new centre is the corner plus half
     * the visible size. For example, a corner at (1000, 500) with a visible area of 800 by 600
     * gives a centre of (1400, 800), which brings the corner to about the top-left of the view.
     */
    private void bringSwimlaneIntoView(AMDiagramView view,
            Rectangle2D.Float extent) {
        AMDiagram doc = (AMDiagram)view.getDoc();
        Rectangle scroll =
            view.getMainPanelHorizontalScrollBarRef().getBounds();
        Rectangle bounds = view.getBounds();
        // The width is reduced by the horizontal scrollbar's height before the device-to-logical
        // conversion.
        bounds.width -= scroll.height;
        Rectangle2D.Float rectBoundsLP =
            new Rectangle2D.Float(bounds.x, bounds.y, bounds.width,
                bounds.height);
        view.getTransform().DPtoLP(rectBoundsLP);
        if (!rectBoundsLP.contains(
              new Point2D.Float(extent.x + 2, extent.y + 2))) {
            view.centreOnLogicalPosition(
                new Point2D.Float(extent.x + rectBoundsLP.width / 2,
                                  extent.y + rectBoundsLP.height / 2),
                                  false);
        }
    }

    /**
     * The creation cursor is shown wherever the pointer is; no hit test is made.
     */
    public int getCurrentCursor(DiagramMouseEvent dme) {
        return s_CAN_CREATE;
    }

    /**
     * Tells the base tracker that this tracker does not use the grid.
     */
    protected boolean isUsingGrid() {
        return false;
    }
}
