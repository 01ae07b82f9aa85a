package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.JComboBox;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramInputListener;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.track.CursorTracker;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.diagrammer.track.RestrictedTracker;
import oracle.bm.diagrammer.track.SelectionTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.MRFont;
import oracle.bm.util.ui.ObmCheckBoxMenuItem;
import oracle.bm.util.ui.ObmMenu;
import oracle.bm.util.ui.ObmMenuItem;
import oracle.ide.controls.ToolbarItem;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.util.Assert;

public class BaseDiagramView extends PageView implements DiagramView, DiagrammerConstants,
        DiagramConstants, DiagramChangeListener, ShapeChangeListener, CmdUIDelegate {
    /**
     * The selection is owned by this view and shared with every tracker built in the constructor.
     */
    private ShapeSet m_selection = new BaseShapeSet(this);

    /**
     * Two stacks are kept: the sticky stack handles a writable diagram and the restricted stack a
     * read-only one.
     */
    private TrackerStack m_trackerStack;
    private TrackerStack m_restrictedStack;
    private SelectionTracker m_selectionTracker;

    private boolean m_stickyMode = false;

    /**
     * Keyed by Integer command id. A later put for the same id replaces the earlier handler.
     */
    protected HashMap m_eventHandlers = new HashMap();

    private static int m_instanceCounter = 0;

    private String m_instanceName;

    // Debug Menu Items
    private final ObmMenu m_m_debug = new ObmMenu("Debug DiagramView");
    private final ObmMenuItem m_mi_cancelAction = new ObmMenuItem("Cancel Action");
    private final ObmMenuItem m_mi_selectionSize = new ObmMenuItem("Selection size");
    private final ObmMenuItem m_mi_shapeSet = new ObmMenuItem("ShapeSets toString");
    private final ObmMenuItem m_mi_updateSelection = new ObmMenuItem("Update Selection");
    private final ObmMenuItem m_mi_listRef = new ObmMenuItem("List references");
    private final ObmMenuItem m_mi_fillView = new ObmMenuItem("Fill view");
    private final ObmMenuItem m_mi_repaintMany = new ObmMenuItem("Repaint Many Times");
    private final ObmCheckBoxMenuItem m_mi_showClipRegion = new
            ObmCheckBoxMenuItem("Draw:Clip Region");
    private final ObmCheckBoxMenuItem m_mi_useCopyAreaScrolling = new
            ObmCheckBoxMenuItem("Draw:copyArea Scrolling");
    private final ObmCheckBoxMenuItem m_mi_showScrollUnits = new
            ObmCheckBoxMenuItem("Draw:scroll units");

    /**
     * A combo box that can sit in the IDE toolbar.
     */
    private class ToolbarComboBox extends JComboBox implements ToolbarItem {

        public ToolbarComboBox(Object[] items, boolean useSpecialRenderer) {
            super(items);

            // Render the Look and Feel as if this was being used in a JTable.
            putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            Dimension preferred = this.getPreferredSize();
            this.setMaximumSize(preferred);

        }

        // Variants of the JComboBox setters: when notify is false the
        // action is detached while the selection changes.
        void setSelectedItem(Object anObject, boolean notify) {

            if (notify) {
                super.setSelectedItem(anObject);
            } else {
                Action oldAction = getAction();
                setAction(null);
                try {
                    super.setSelectedItem(anObject);
                } finally {
                    setAction(oldAction);
                }
            }
        }

        void setSelectedIndex(int index, boolean notify) {
            if (notify) {
                super.setSelectedIndex(index);
            } else {
                Action oldAction = getAction();
                setAction(null);
                try {
                    super.setSelectedIndex(index);
                } finally {
                    setAction(oldAction);
                }
            }
        }

    }

    /** Constructs an instance of this diagramview.
     */
    public BaseDiagramView(Diagram doc) {
        super(doc);

        // Each debug entry is added to the debug menu and routed to m_al_menu. The three check
        // boxes start from the current m_bDebug* flags.
        m_m_debug.add(m_mi_cancelAction);
        m_mi_cancelAction.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_selectionSize);
        m_mi_selectionSize.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_shapeSet);
        m_mi_shapeSet.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_updateSelection);
        m_mi_updateSelection.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_listRef);
        m_mi_listRef.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_fillView);
        m_mi_fillView.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_showClipRegion);
        m_mi_showClipRegion.setSelected(m_bDebugDrawClipRegion);
        m_mi_showClipRegion.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_useCopyAreaScrolling);
        m_mi_useCopyAreaScrolling.setSelected(m_bDebugUseCopyScroll);
        m_mi_useCopyAreaScrolling.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_showScrollUnits);
        m_mi_showScrollUnits.setSelected(m_bDebugShowScrollUnits);
        m_mi_showScrollUnits.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_repaintMany);
        m_mi_repaintMany.addActionListener(m_al_menu);

        // The counter is static and shared by every instance of this class and its subclasses. For
        // example, the third view built in the process gets the class name followed by "3".
        m_instanceName = getClass().getName() + Integer.toString(++m_instanceCounter);

        // The view listens to its diagram from construction on; the cast picks the
        // DiagramChangeListener role.
        doc.addDiagramChangeListener((DiagramChangeListener)this);

        AccessibleContext ac = getAccessibleContext();
        RegisteredDiagram rd = doc.getRegisteredDiagram();
        // The accessible name comes from the registered diagram's "Name.text" property, which must
        // be a String.
        ac.setAccessibleName((String)rd.getProperty("Name.text"));

        try {
            // sticky tracker stack
            m_trackerStack = new TrackerStack(getDoc(), this);
            m_trackerStack.push(new CursorTracker(m_trackerStack, this, m_selection));
            m_selectionTracker = new SelectionTracker(m_trackerStack, m_selection);
            m_trackerStack.push(m_selectionTracker);

            // build restricted trackers
            m_restrictedStack = new TrackerStack(getDoc(), this);
            // Both restricted trackers are given m_trackerStack, not m_restrictedStack, as their
            // stack argument. They also share m_selection with the sticky stack, so a selection
            // made while read-only is the same one used once the diagram becomes writable.
            m_restrictedStack.push(new CursorTracker(m_trackerStack, this, m_selection));
            m_restrictedStack.push(new RestrictedTracker(m_trackerStack));

            // Read-only state is checked on every event, not once, so a diagram that turns
            // read-only or writable switches stacks at its next event without rebuilding either
            // stack.
            m_pnMainPanel.addListener(new DiagramInputListener() {
                public void processEvent(DiagramMouseEvent die) throws Throwable {
                    if (getDoc().isReadOnly()) {
                        m_restrictedStack.processEvent(die);
                    } else {
                        m_trackerStack.processEvent(die);
                    }
                }

                public void processEvent(DiagramKeyEvent dke) throws Throwable {
                    if (getDoc().isReadOnly()) {
                        m_restrictedStack.processEvent(dke);
                    } else {
                        m_trackerStack.processEvent(dke);
                    }
                }

                public void processEvent(DiagramTrackerEvent te) throws Throwable {
                    if (getDoc().isReadOnly()) {
                        m_restrictedStack.processEvent(te);
                    } else {
                        m_trackerStack.processEvent(te);
                    }
                }
            });
        } catch (Exception ex) {
            Assert.printStackTrace(ex);
            return;
        }


        CmdUIReceiver handler;
        // The application context must implement CmdUIDistributor, or this cast throws.
        CmdUIDistributor dist = (CmdUIDistributor)doc.getApplicationContext();
     
        // load all registered shapes and repositories
        loadRegisteredTypes();

        // CMD_DR_SEL is registered twice: once here and once by the cancel-action receiver further
        // down. The later put into m_eventHandlers replaces this map entry, but both receivers
        // stay registered with the distributor.
        dist.registerInterest(handler = new RegisteredShapeStackPush(null), CMD_DR_SEL, this, (CmdUIDelegate)getDoc());
        m_eventHandlers.put(new Integer(CMD_DR_SEL), handler);
        
        // This fallback is registered under CmdUIReceiver.DEFAULT and is not stored in
        // m_eventHandlers. It forwards to the receiver that the single selected element's
        // RegisteredElement gives for the item id. It answers IGNORED when there is no single
        // selection, no registered element, or no receiver for that key.
        handler = new CmdUIReceiver() {
            private CmdUIReceiver getReciver(CmdUIItem uiItem) {
                DiagramElement sel = getSingleSelection();
                if (sel != null) {
                    RegisteredElement re = sel.getRegisteredElement();
                    if (re != null) {
                        return re.getReceiverForKey(uiItem.getItemId());
                    }
                    return null;
                }
                return null;
            }
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                CmdUIReceiver rec = getReciver(uiItem);
                if(rec!=null)
                    return rec.onCmdUIEvent(uiItem);
                else
                    return CmdUIReceiver.Result.IGNORED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                CmdUIReceiver rec = getReciver(uiItem);
                if(rec!=null)
                    return rec.onUpdateCmdUIEvent(uiItem);
                else                
                    return CmdUIReceiver.Result.IGNORED;                
            }
        };
        dist.registerInterest(handler, CmdUIReceiver.DEFAULT, this, (CmdUIDelegate)getDoc());

        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                // Each invocation flips sticky mode and mirrors the new state into the item's
                // checked state.
                m_stickyMode = !m_stickyMode;
                uiItem.setSelected(m_stickyMode);
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }
        }, CMD_DR_STICKY, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_DR_STICKY), handler);
  
        // Set the initial drawing mode.
        getDoc().getApplicationContext().setDrawingMode(CMD_DR_SEL_INT);

        /** File menu related commands */
        // Save
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
           @Override
           public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
               throws Exception {
               getDoc().saveDiagram(false, false);
               return CmdUIReceiver.Result.HANDLED;          
           }

           @Override
           public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
               // Save is enabled only when the diagram has unsaved changes and is not read-only.
               return getDoc().isModified() && !getDoc().isReadOnly()
                   ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;          
           }

        }, 11, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(11), handler);

        // Save as
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
           @Override
           public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
               throws Exception {
               getDoc().saveDiagram(true, false);
               return CmdUIReceiver.Result.HANDLED;          
           }

           @Override
           public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
               // Save As is always reported disabled, though its command handler still saves if
               // invoked.
               return CmdUIReceiver.Result.DISABLED;
           }
        }, 12, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(12), handler);

      // Save as template
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
            	getDoc().saveDiagram(true, true);
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // only enabled when the command does not come from an element
                CmdUIReceiver.Result res = CmdUIReceiver.Result.ENABLED;
                // Save as template is disabled when the command comes from an element.
                if(uiItem.getElement() != null)
                    res = CmdUIReceiver.Result.DISABLED;
                return res;
            }
         }, 14, this, (CmdUIDelegate)doc);
         m_eventHandlers.put(new Integer(14), handler);
        
        // Print
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                PrintDocumentWorker pdw = new PrintDocumentWorker(getParentFrame(),true);
                pdw.start();
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }

         }, 15, this, (CmdUIDelegate)doc);
         m_eventHandlers.put(new Integer(15), handler);
        
        // Print, with the worker flag off
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                PrintDocumentWorker pdw = new PrintDocumentWorker(getParentFrame(),false);
                pdw.start();
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }
         }, 16, this, (CmdUIDelegate)doc);
         m_eventHandlers.put(new Integer(16), handler);
        
        // Close
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                doDocumentClose(true);
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }
        }, 48, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(48), handler);

        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                // While a RedactorTracker is on top of the stack, undo reports NOT_HANDLED and
                // leaves the document's undo history untouched.
                if( getStack().peek() instanceof RedactorTracker ) {
                    return CmdUIReceiver.Result.NOT_HANDLED;
                }

                getDoc().undo();
                return CmdUIReceiver.Result.HANDLED;    
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }
        }, DiagramConstants.CMD_DR_UNDO_PROXY, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(DiagramConstants.CMD_DR_UNDO_PROXY), handler);
        
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                // Same rule as undo: while a RedactorTracker is active, redo is not applied to the
                // document.
                if( getStack().peek() instanceof RedactorTracker ) {
                    return CmdUIReceiver.Result.NOT_HANDLED;
                }

                getDoc().redo();
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }

        }, DiagramConstants.CMD_DR_REDO_PROXY, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(DiagramConstants.CMD_DR_UNDO_PROXY), handler);

        // Cut
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                cutFromDiagram();
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                boolean redacting = getStack().peek() instanceof RedactorTracker;
                // Cut needs a selection, a writable diagram, no active RedactorTracker, and a
                // cutable selection.
                return isSelectionAndNotReadOnly() && !redacting && isCutable(getSelection())
                    ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;          
            }

        }, 17, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(17), handler);

        // Copy
        dist.registerInterest(handler = new CmdUIReceiver() {

            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                copyFromDiagram();
                return CmdUIReceiver.Result.HANDLED;

            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {

                boolean redacting = getStack().peek() instanceof RedactorTracker;

                // Copy is disabled on read-only diagrams and while a RedactorTracker is active.
                // Beyond the copyability check, the selection must also contain at least one
                // shape.
                return isSelectionAndNotReadOnly() && !redacting && isCopyable(getSelection())
                        && getSelection().shapes().hasNext() ? CmdUIReceiver.Result.ENABLED
                        : CmdUIReceiver.Result.DISABLED;

            }
        }, 18, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(18), handler);

        // Paste
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                uiItem.getDiagramView();
                // When the context menu is open, the paste goes to the point of the last context
                // mouse event, in logical coordinates. From the keyboard or main menu the point is
                // null.
                pasteOnToDiagram(isContextMouseMenuShowing()
                    ? getLastContextMouseEvent().getPointLP(new Point2D.Float(), false)
                    : null, false);

                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Paste needs the single selection to accept a paste, diagram shapes on the
                // clipboard, and a writable diagram.
                return isPasteable(getSingleSelection()) && 
                       getDoc().isDataFlavourOnClipboard(
                           DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR)
                           && !getDoc().isReadOnly()
                    ? CmdUIReceiver.Result.ENABLED
                    : CmdUIReceiver.Result.DISABLED;            
            }

        }, 19, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(19), handler);

        // Paste Special
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                uiItem.getDiagramView();
                pasteOnToDiagram(isContextMouseMenuShowing()
                    ? getLastContextMouseEvent().getPointLP(new Point2D.Float(), false)
                    : null, true);

                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {

                // Enabled only when the diagram is writable and every shape on the clipboard has a
                // type registered with the deep-copy facility. An empty shape array leaves the
                // result ENABLED.
                if (getDoc().isDataFlavourOnClipboard(
                    DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR) && !getDoc().isReadOnly()) {
                    Clipboard cBoard = getDoc().getClipboard();
                    Transferable ts = cBoard.getContents(getDoc());
                    // The contents must be a DiagramShapeTransferable whose data for this flavor
                    // is a ShapeData; the casts depend on it.
                    DiagramShapeTransferable.ShapeData shapeData = (DiagramShapeTransferable.ShapeData)(
                        (DiagramShapeTransferable)ts)
                        .getTransferData(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR);

                    InfoMap[] coreArray = shapeData.getShapes();

                    CmdUIReceiver.Result result = CmdUIReceiver.Result.ENABLED;

                    // The loop stops at the first unregistered type. Every InfoMap must carry an
                    // ElementReference under "elementReference", or getType fails.
                    for (int ind = 0; result.equals(CmdUIReceiver.Result.ENABLED) &&
                            ind < coreArray.length; ind++) {

                        ElementReference eltRef = (ElementReference)coreArray[ind]
                            .getProperty("elementReference");

                        if (!getDoc().getDeepCopyFacility().isTypeRegistered(
                            eltRef.getType())) {
                            result = CmdUIReceiver.Result.DISABLED;
                        }
                    }

                    return result;

                }

                return CmdUIReceiver.Result.DISABLED;
            }

        }, DiagramConstants.CMD_DUPLICATE, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(DiagramConstants.CMD_DUPLICATE), handler);

        // Delete
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // fetchDeletable splits the selection into two sets, and both are handed to the
                // document.
                ShapeSet toDelete = new BaseShapeSet();
                ShapeSet toRemove = new BaseShapeSet();
                fetchDeletable(getSelection(), toRemove, toDelete);
                // The selection is cleared before the document deletes, so it never holds shapes
                // that the delete has just taken off the diagram.
                clearSelection();
                getDoc().deleteFromDiagram(toRemove, toDelete);
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                boolean redacting = getStack().peek() instanceof
                    RedactorTracker;
                // Delete needs a non-empty selection on a writable diagram, no RedactorTracker
                // active, and a deletable selection.
                boolean isDeleted = !isSelectionEmpty() && !getDoc().isReadOnly() &&
                        !redacting && isDeletable(getSelection());
                return isDeleted ? CmdUIReceiver.Result.ENABLED
                                 : CmdUIReceiver.Result.DISABLED;

            }
        }, 20, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(20), handler);

        // Erase from Disk
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                confirmEraseFromDisk(getSelection());
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                boolean redacting = getStack().peek() instanceof
                    RedactorTracker;
                // Erase is enabled only if the selection is removable under both flag values, and
                // only on a writable diagram with no RedactorTracker active.
                return !isSelectionEmpty() && !getDoc().isReadOnly() &&
                       !redacting &&
                       isRemovable(getSelection(), false) &&
                       isRemovable(getSelection(), true)
                    ? CmdUIReceiver.Result.ENABLED
                    : CmdUIReceiver.Result.DISABLED;

            }
        }, 47, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(47), handler);

        // Edit Contents / Edit Source Code
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // A connection point is replaced by the element it belongs to. If the element has
                // no RegisteredElement, the code walks up to the top-level shape and uses that
                // shape's registration, which may still be null.
                DiagramElement de = getSingleSelection();
                if (de != null) {
                    if (de.isConnectionPoint()) {
                        de = ((ConnectionPoint)de).getParentDiagramElement();
                    }
                    RegisteredElement rs = de.getRegisteredElement();
                    if (rs == null) {
                        while (!de.isTopLevelShape()) {
                            de = de.getParentDiagramElement();
                        }
                        rs = de.getRegisteredElement();
                    }
                    final DiagramElement trueDE = de;
                    final RegisteredElement trueRS = rs;
                    // The edit runs under the diagram lock. Source editing takes precedence over
                    // contents editing, and with no registration nothing is opened but HANDLED is
                    // still returned. A failure inside the lock is printed and reported as
                    // NOT_HANDLED.
                    try {
                        return (CmdUIReceiver.Result)getDoc().performDiagramLockedAction(
                            new LockedAction() {
                            public Object performAction() throws Exception {
                                if (trueRS != null) {
                                    if (trueRS.canEditSource(trueDE)) {
                                        trueRS.editSource(getParentFrame(), trueDE);
                                    } else if (trueRS.isEditable(trueDE)) {
                                        trueRS.editContents(getParentFrame(), trueDE);
                                    }
                                }
                                return CmdUIReceiver.Result.HANDLED;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return CmdUIReceiver.Result.NOT_HANDLED;
                    }
                }
                return CmdUIReceiver.Result.NOT_HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                boolean redacting = getStack().peek() instanceof
                    RedactorTracker;
                // Enabled only while this diagram's editor is the IDE's current editor. The
                // application context must be an Editor and the item id an Integer, or the casts
                // throw.
                Editor edit = (Editor)getDoc().getApplicationContext();
                EditorManager edm = EditorManager.getEditorManager();
                Editor ed = edm.getCurrentEditor();
                if (edit == ed && isSingleSelection()) {
                    RegisteredElement re = getSingleSelection().getRegisteredElement();
                    if (re != null) {
                        int actionID = ((Integer)uiItem.getItemId()).intValue();
                        boolean isEditable = re.isEditable(getSingleSelection()) &&
                            actionID == 56;
                            
                        boolean canGoToSource = re.canEditSource(getSingleSelection()) &&
                            actionID == DiagramConstants.CMD_EDIT_SOURCE;
                            
                        // One handler serves both 56 and CMD_EDIT_SOURCE, and the item id picks
                        // which capability counts. 56 needs isEditable and CMD_EDIT_SOURCE needs
                        // canEditSource. Either one enables the item unless a RedactorTracker is
                        // active. The expression groups as (!isEditable && !canGoToSource) ||
                        // redacting.
                        return !isEditable && !canGoToSource || redacting
                            ? CmdUIReceiver.Result.DISABLED
                            : CmdUIReceiver.Result.ENABLED;
                    }
                }
                return CmdUIReceiver.Result.DISABLED;
            }
        }, 56, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(56), handler);

        // The same handler object is registered and mapped a second time under the source-editing
        // command.
        dist.registerInterest(handler, DiagramConstants.CMD_EDIT_SOURCE, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(DiagramConstants.CMD_EDIT_SOURCE), handler);

        /** Zoom related handlers */
        // Zoom to Fit Diagram
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                zoomToFit();
                // After zooming to fit, the toolbar zoom menu is set to the normal-zoom entry.
                setToolbarZoomMenuAction(CMD_ZOOM_NORMAL);
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;
            }

        }, CMD_ZOOM_DIAG, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_ZOOM_DIAG), handler);

        // Zoom to Normal
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                zoomToNormal();
                setToolbarZoomMenuAction(CMD_ZOOM_NORMAL);
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;
            }

        }, CMD_ZOOM_NORMAL, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_ZOOM_NORMAL), handler);

        // Zoom Out
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                zoomOut();
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Zoom out is disabled once the view is fully zoomed out.
                return !isZoomedOut() ? CmdUIReceiver.Result.ENABLED
                                      : CmdUIReceiver.Result.DISABLED;            
            }
        }, CMD_ZOOM_OUT, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_ZOOM_OUT), handler);

        // Zoom in
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                zoomIn();
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Zoom in is disabled once the view is fully zoomed in.
                return !isZoomedIn() ? CmdUIReceiver.Result.ENABLED
                                     : CmdUIReceiver.Result.DISABLED;            
            }
        }, CMD_ZOOM_IN, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_ZOOM_IN), handler);

        // Zoom to selection
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                zoomToSelection();
                setToolbarZoomMenuAction(CMD_ZOOM_NORMAL);
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                boolean redacting = getStack().peek() instanceof
                    RedactorTracker;

                // Zoom to selection needs a non-empty selection and no active RedactorTracker.
                return !isSelectionEmpty() && !redacting ? CmdUIReceiver.Result.ENABLED
                                       : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_ZOOM_SEL, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_ZOOM_SEL), handler);

        /** Formatting related menuitems */
        {
            // The mask is both the GPCmdUIReceiver mask and the property key read from the shape.
            // Only mask 8 selects a tool button (the fill color chooser).
            class ColorCmdUIEvent extends GPCmdUIReceiver {

                private int m_mask;

                public ColorCmdUIEvent(int mask) {
                    super(mask);
                    m_mask = mask;
                }

                @Override
                public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {

                    if (!isSelectionEmpty()) {
                        try {
                            ModelerColorChoiceToolButton mcctb = null;
                            switch (m_mask) {
                                case 8:
                                    mcctb = getToolbarShapeFillColorChooser();
                                    break;
                            }
                            
                            //need to set the choice of the selected item.
                            Color color = null;
                            DiagramShape shape =
                                getSelection().getFirstTopLevelShape();
                            if (shape != null) {
                                color = (Color)shape.getPropertyObject(
                                    m_mask);
                            }

                            Color current = mcctb.getSelectedColor();
                            if (color != null) {
                                color = getToolbarShapeFillColorChooser()
                                    .getClosestColor(color, false);
                                if (color != current) {
                                    mcctb.quietlySetSelectedColor(color);
                                }
                            }

                        } 
                        catch (Exception e) {
                            System.out.println(e.toString());
                        }
                    }
                    return super.onUpdateCmdUIEvent(uiItem);
                }
            }
            //set fill color
            dist.registerInterest(handler = new ColorCmdUIEvent(8),
                CMD_SHAPE_FILL_COLOR, this, (CmdUIDelegate)doc);
            m_eventHandlers.put(new Integer(CMD_SHAPE_FILL_COLOR), handler);

            // Set Font Name
            dist.registerInterest(handler = new PartFontCmdUIReceiver(16) {

                @Override
                protected Object getNewPropertyVersion(Object current) {
                    ToolbarComboBox fontBox = getToolbarShapeFontNameChooser();
                    String newName = (String)fontBox.getSelectedItem();
                    return new MRFont(newName,
                                      ((MRFont)current).getStyle(),
                                      ((MRFont)current).getSize());
                }

                @Override
                public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                    String name = null;
                    DiagramShape shape;
                    String current = (String)getToolbarShapeFontNameChooser()
                        .getSelectedItem();

                    if (!isSelectionEmpty()) {
                        shape = getSelection().getFirstTopLevelShape();
                        if (shape != null) {
                            MRFont font =
                                (MRFont)shape.getPropertyObject(16);
                            if (font != null) {
                                name = font.getName();
                            }
                        }
                    }

                    if (name != null && !name.equals(current)) {
                        // The box is synced with notify false so that reflecting the selection's
                        // font does not fire the box's Action, which would apply the name back to
                        // the shapes on every UI update.
                        getToolbarShapeFontNameChooser().setSelectedItem(name, false);
                    }
                    return super.onUpdateCmdUIEvent(uiItem);

                }

                // Only DiagramShapes are changed. The style and size of the shape's current font
                // (property 16) are kept and only the name comes from the box, so the shape must
                // already have a font. A failed notifyChange is logged but layout is still
                // invalidated, because the new font can change the shape's size.
                protected final void setNewPartFont(DiagramElement shape) {
                    if (shape.isDiagramShape()) {

                        ToolbarComboBox fontBox =
                            getToolbarShapeFontNameChooser();
                        String newName = (String)fontBox.getSelectedItem();
                        MRFont current = (MRFont)((DiagramShape)shape)
                            .getPropertyObject(16);

                        MRFont newFont =
                            new MRFont(newName, current.getStyle(),
                                       current.getSize());
                        ((DiagramShape)shape).setPropertyObject(16,
                                                                newFont);
                        try {
                            ((DiagramShape)shape).notifyChange();
                        } catch (Exception ex) {
                            Assert.printStackTrace(ex);
                        }
                        ((DiagramShape)shape).invalidateLayout();
                    }
                }
            }, CMD_SHAPE_FONT_NAME, this, (CmdUIDelegate)doc);
            m_eventHandlers.put(new Integer(CMD_SHAPE_FONT_NAME), handler);

            // Set Font Size
            dist.registerInterest(handler = new PartFontCmdUIReceiver(16) {

                @Override
                protected Object getNewPropertyVersion(Object current) {
                    ToolbarComboBox fontSizeBox = getToolbarShapeFontSizeChooser();
                    float newSize =
                        ((Integer)fontSizeBox.getSelectedItem()).floatValue();
                    return new MRFont(((MRFont)current).getName(),
                                      ((MRFont)current).getStyle(), newSize);
                }

                @Override
                public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                    // 10 is the size shown when nothing is selected or the first top-level shape
                    // has no font. The box's selected item must be an Integer, or the cast throws.
                    float size = 10;
                    float current =
                        ((Integer)getToolbarShapeFontSizeChooser()
                            .getSelectedItem()).floatValue();
                    DiagramShape shape;

                    if (!isSelectionEmpty()) {
                        shape = getSelection().getFirstTopLevelShape();
                        if (shape != null) {
                            MRFont font =
                                (MRFont)shape.getPropertyObject(16);
                            if (font != null) {
                                size = font.getSize();
                            }
                        }
                    }

                    // The shape size is a float, but the box holds Integers, so the value is
                    // truncated when stored. For example, a 10.5 font shows as 10, and because
                    // 10.5 != 10.0 the box is set again, quietly, on every update while that shape
                    // stays selected.
                    if (size != current) {
                        getToolbarShapeFontSizeChooser()
                            .setSelectedItem(new Integer(new Float(size).intValue()),
                                             false);
                    }
                    return super.onUpdateCmdUIEvent(uiItem);
                }


                // Same rule as the font-name setter: the name and style are kept and only the size
                // comes from the box, which must hold an Integer.
                protected final void setNewPartFont(DiagramElement shape) {
                    if (shape.isDiagramShape()) {
                        ToolbarComboBox fontSizeBox = getToolbarShapeFontSizeChooser();
                        float newSize = ((Integer)fontSizeBox.getSelectedItem()).
                            floatValue();

                        MRFont current = (MRFont)((DiagramShape)shape)
                            .getPropertyObject(16);

                        MRFont newFont = new MRFont(current.getName(),
                            current.getStyle(),
                            newSize);
                        ((DiagramShape)shape).setPropertyObject(16,
                            newFont);
                        try {
                            ((DiagramShape)shape).notifyChange();
                        } catch (Exception ex) {
                            Assert.printStackTrace(ex);
                        }
                        ((DiagramShape)shape).invalidateLayout();
                    }
                }
            }, CMD_SHAPE_FONT_SIZE, this, (CmdUIDelegate)doc);
            m_eventHandlers.put(new Integer(CMD_SHAPE_FONT_SIZE), handler);
        }

        /** Layout related handlers */
        // AutoLayout
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                getDoc().doAutoLayout(m_selection);
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Enabled when the selection holds children of this diagram. The layout is run on
                // m_selection itself.
                return m_selection.containsChildrenOf(getDoc()) ? CmdUIReceiver.Result.ENABLED
                    : CmdUIReceiver.Result.DISABLED;
            }

        }, CMD_AUTOLAYOUT, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_AUTOLAYOUT), handler);

        // Distribute Selected Shapes
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 invokeDistribute();
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Distribute needs at least one DiagramNode in the selection, together with the
                // multi-selection and writability check for this command.
                boolean hasDistributableShapes =
                        m_selection.shapes(new Filter.ClassFilter(DiagramNode.class)).hasNext();
                return (hasDistributableShapes && isMultiSelectionAndNotReadOnly(CMD_DISTRIB_SHAPES, true))
                            ? CmdUIReceiver.Result.ENABLED
                            : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_DISTRIB_SHAPES, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_DISTRIB_SHAPES), handler);

        // Align Selected Shapes
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                invokeAlign();
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Align uses the same rule as distribute: at least one DiagramNode, and the
                // multi-selection check for this command.
                boolean hasAlignableShapes = m_selection.shapes(new Filter.ClassFilter(DiagramNode.class)).hasNext();

                return (hasAlignableShapes && isMultiSelectionAndNotReadOnly(CMD_ALIGN_SHAPES, true))
                            ? CmdUIReceiver.Result.ENABLED
                            : CmdUIReceiver.Result.DISABLED;             
            }
        }, CMD_ALIGN_SHAPES, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_ALIGN_SHAPES), handler);

        // Minimize Pages
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                getDoc().shrinkDiagramPages();
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                if (!getDoc().isReadOnly()) {
                    // Enabled for a writable diagram whose page grid is larger than one page in
                    // either direction. For example, 2 wide by 1 high is enabled, and 1 by 1 is
                    // not.
                    Dimension nop = getDoc().getNumberOfPages();
                    if (nop.width != 1 || nop.height != 1)
                        return CmdUIReceiver.Result.ENABLED;
                }
                return CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_MINIMIZE_PAGES, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_MINIMIZE_PAGES), handler);

        // Cancel the current action when the selection tool is chosen
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                onCancelAction();
                // The current action is cancelled, but the result is NOT_HANDLED, so the command
                // stays unconsumed and reports as not handled to the distributor.
                return CmdUIReceiver.Result.NOT_HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;
            }
        }, CMD_DR_SEL, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_DR_SEL), handler);

        // Select All
        dist.registerInterest(handler = new CmdUIReceiver() {
          @Override
          public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
              // Only elements passing the document's selection filter are added, and the view is
              // redrawn afterwards.
              addAllToSelection(getDoc().getSelectionFilter());
              updateView();
              return CmdUIReceiver.Result.HANDLED;
          }

          @Override
          public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
              // Select All is available only on a writable diagram.
              return !getDoc().isReadOnly() ? CmdUIReceiver.Result.ENABLED
                                            : CmdUIReceiver.Result.DISABLED;
          }
        }, 22, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(22), handler);

        // Show the popup menu
        dist.registerInterest(handler = new CmdUIReceiver() {
          @Override
          public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
              showPopup();
              return CmdUIReceiver.Result.HANDLED;
          }

          @Override
          public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
              // The popup command is available only on a writable diagram.
              return !getDoc().isReadOnly() ? CmdUIReceiver.Result.ENABLED
                                            : CmdUIReceiver.Result.DISABLED;
          }
        }, 50, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(50), handler);

        {
        class NodeStateReciever extends CheckedCmdUIReceiver {

            String m_state;

            public NodeStateReciever(String state) {
                super();
                m_state = state;
            }

            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // The state change runs under the diagram lock.
                getDoc().performDiagramLockedAction(new LockedAction() {
                    public Object performAction() throws Exception {
                        setSelectionNodeState(m_state);
                        return null;
                    }
                });
                return CmdUIReceiver.Result.HANDLED;          
            }

            /**
             * Read-only disables the item. With a RedactorTracker active, the item is enabled only
             * if some node on the diagram already has this state. Otherwise the selection must
             * contain the state. The item is ENABLED if any node in the selection or contents
             * differs from it, and SELECTED if every node already has it.
             */
            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                if(uiItem.getDiagram().isReadOnly())
                    return CmdUIReceiver.Result.DISABLED;
                
                boolean redacting = getStack().peek() instanceof RedactorTracker;
                if (redacting) {
                    if (isNodeStateOnDiagram(m_state)) {
                        return CmdUIReceiver.Result.ENABLED;
                    } else {
                        return CmdUIReceiver.Result.DISABLED;
                    }
                } else {
                    if (isNodeStateInSelection(m_state)) {

                        // check if any of the nodes in the selection can change
                        for (Iterator i =
                             getSelectionOrContentsIterator(DiagramNode.class);
                             i.hasNext(); ) {
                            if (!((DiagramNode)i.next()).getNodeState().equals(m_state))
                                return CmdUIReceiver.Result.ENABLED;

                        }
                        // if all of the nodes are already in the state the command will set

                        return CmdUIReceiver.Result.SELECTED;
                    }
                    return CmdUIReceiver.Result.DISABLED;
                }
            }
        }

        dist.registerInterest(new NodeStateReciever("iconic"),  
                              DiagramConstants.CMD_VIEW_ICONIC, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_VIEW_ICONIC), handler);
        dist.registerInterest(new NodeStateReciever("symbolic"),
                              DiagramConstants.CMD_VIEW_SYMBOLIC, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_VIEW_SYMBOLIC), handler);
        dist.registerInterest(new NodeStateReciever("expanded"),
                              DiagramConstants.CMD_VIEW_EXPANDED, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_VIEW_EXPANDED), handler);
    }
    {
        class EdgeTypeReciever extends CheckedCmdUIReceiver {

            Filter m_filter;
            String m_type;

            public EdgeTypeReciever(String type) {
                super();
                m_type = type;
                // The filter keeps only edges that accept the layout command for the requested
                // type. Oblique maps to CMD_EDGE_TYPE_OBLIQUE and every other type maps to
                // CMD_EDGE_TYPE_RECTILINEAR.
                m_filter = new Filter.AndFilter(
                    new Filter.ClassFilter(DiagramEdge.class), new Filter.Layout(m_type=="oblique"
                        ? DiagramConstants.CMD_EDGE_TYPE_OBLIQUE
                        : DiagramConstants.CMD_EDGE_TYPE_RECTILINEAR));  
            }

            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // Oblique goes through invokeSetEdgeType. Rectilinear goes through
                // invokeStraighten with its second flag true, while the plain straighten command
                // passes false.
                if (m_type == "oblique") {
                    invokeSetEdgeType(m_filter, isSelectionEmpty(), false);
                } else if (m_type == "rectilinear") {
                    invokeStraighten(isSelectionEmpty(), true);
                }
                return CmdUIReceiver.Result.HANDLED;
            }
            
            /**
             * Read-only or an active RedactorTracker disables the item. So does having no matching
             * edge. The item is SELECTED when every matching edge already has this type, and
             * ENABLED as soon as one differs.
             */
            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                if(uiItem.getDiagram().isReadOnly())
                    return CmdUIReceiver.Result.DISABLED;

                boolean redacting = getStack().peek() instanceof RedactorTracker;

                if (redacting) {
                    return CmdUIReceiver.Result.DISABLED;
                } 
                else {
                    //check if there are any edges of the specified type in the selection or contents
                    Iterator i = getSelectionOrContentsIterator(m_filter);
                    if(!i.hasNext())
                        return CmdUIReceiver.Result.DISABLED;
                    //check that there is at least one edge of opposite type
                    for (; i.hasNext(); ) {
                        if (!((DiagramEdge)i.next()).getEdgeType().equals(m_type))
                            return CmdUIReceiver.Result.ENABLED;
                    }
                    //all edges are already of the appropriate type. Indicate that command is selected
                    return CmdUIReceiver.Result.SELECTED;
                }
            }
        }

        dist.registerInterest(new EdgeTypeReciever("oblique"),
                              DiagramConstants.CMD_EDGE_TYPE_OBLIQUE, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_EDGE_TYPE_OBLIQUE), handler);
        dist.registerInterest(new EdgeTypeReciever("rectilinear"),
                              DiagramConstants.CMD_EDGE_TYPE_RECTILINEAR, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_EDGE_TYPE_RECTILINEAR), handler);
    }
    
        // Straighten Selected Connection Lines
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                invokeStraighten(isSelectionEmpty(),false);
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Enabled when some edge in the selection or contents accepts the straighten
                // command and the diagram is writable.
                boolean validShape = getSelectionOrContentsIterator(BaseDiagramView.getEdgeLayoutFilter(DiagramConstants.CMD_STRAIGHTEN_LINES_ACTUAL)).hasNext();
                return validShape && !uiItem.getDiagram().isReadOnly()
                            ? CmdUIReceiver.Result.ENABLED
                            : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_STRAIGHTEN_LINES_ACTUAL, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_STRAIGHTEN_LINES_ACTUAL), handler);        

        dist.registerInterest(handler = new CmdUIReceiver() {
            Filter m_filter = new Filter.AndFilter(
                new Filter.ClassFilter(DiagramNode.class), new Filter.Layout(DiagramConstants.CMD_NODE_SIZE_DEFAULT));
 
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 // The three node-size commands differ only in the last two flags: size passes
                 // (true, true), height passes (true, false) and width passes (false, true).
                 invokeDefaultNodeSizes(m_filter, isSelectionEmpty(),true,true);
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Enabled only when the document allows shape-size optimisation, some node in the
                // selection or contents accepts the command, and the diagram is writable.
                return (getDoc().canOptimizeShapeSize()&&getSelectionOrContentsIterator(m_filter).hasNext() &&
                            !uiItem.getDiagram().isReadOnly())
                               ? CmdUIReceiver.Result.ENABLED
                               : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_NODE_SIZE_DEFAULT, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_NODE_SIZE_DEFAULT), handler); 
        
        dist.registerInterest(handler = new CmdUIReceiver() {
            Filter m_filter = new Filter.AndFilter(
                new Filter.ClassFilter(DiagramNode.class), new Filter.Layout(DiagramConstants.CMD_NODE_HEIGHT_DEFAULT));
 
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 invokeDefaultNodeSizes(m_filter, isSelectionEmpty(),true,false);
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return (getDoc().canOptimizeShapeSize()&&getSelectionOrContentsIterator(m_filter).hasNext() &&
                            !uiItem.getDiagram().isReadOnly())
                               ? CmdUIReceiver.Result.ENABLED
                               : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_NODE_HEIGHT_DEFAULT, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_NODE_HEIGHT_DEFAULT), handler); 
        
        dist.registerInterest(handler = new CmdUIReceiver() {
            Filter m_filter = new Filter.AndFilter(
                new Filter.ClassFilter(DiagramNode.class), new Filter.Layout(DiagramConstants.CMD_NODE_WIDTH_DEFAULT));
 
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 invokeDefaultNodeSizes(m_filter, isSelectionEmpty(),false,true);
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return (getDoc().canOptimizeShapeSize()&&getSelectionOrContentsIterator(m_filter).hasNext() &&
                            !uiItem.getDiagram().isReadOnly())
                               ? CmdUIReceiver.Result.ENABLED
                               : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_NODE_WIDTH_DEFAULT, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_NODE_WIDTH_DEFAULT), handler);    
        
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 invokeHideSelectedShapes();
                 return CmdUIReceiver.Result.HANDLED;
            }

            // Enabled only when there is at least one shape and every shape is an edge. A single
            // node in the selection or contents disables the item.
            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                //check that there is at least one shape and all shapes are edges
                Iterator i = getSelectionOrContentsIterator(Filter.SHAPE);
                if (!i.hasNext())
                    return CmdUIReceiver.Result.DISABLED;
                for (; i.hasNext(); )
                    if (!((DiagramShape)i.next()).isDiagramEdge())
                        return CmdUIReceiver.Result.DISABLED;
                return CmdUIReceiver.Result.ENABLED;
            }
        }, CMD_HIDE_SELECTED_SHAPES, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_HIDE_SELECTED_SHAPES), handler);
            
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 invokeShowAllHiddenShapes();
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;
            }
        }, CMD_SHOW_ALL_HIDDEN_SHAPES, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_SHOW_ALL_HIDDEN_SHAPES), handler);
            
        dist.registerInterest(handler = new CmdUIReceiver() {
              @Override
               public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                   invokeSelectAllOfType();
                   return CmdUIReceiver.Result.HANDLED;
              }

              @Override
              public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                  // Select all of type is enabled only when the selection holds at least one
                  // shape.
                  return (getSelection().shapes().hasNext())
                              ? CmdUIReceiver.Result.ENABLED
                              : CmdUIReceiver.Result.DISABLED;
              }
          }, CMD_SELECT_ALL_OF_TYPE, this, (CmdUIDelegate)doc);
          m_eventHandlers.put(new Integer(CMD_SELECT_ALL_OF_TYPE), handler);
  
     {
        class ShapePushReciever extends CheckedCmdUIReceiver {

            boolean m_flag;
            Filter m_filter;

            /**
             * The command id is used both to build the Layout filter and as the registration key.
             * The flag is true for bring-to-front and false for send-to-back.
             */
            public ShapePushReciever(int command, boolean flag) {
                super();
                m_flag = flag;
                m_filter = new Filter.Layout(command);  
            }

            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                invokeDepth(m_filter,m_flag);
                return CmdUIReceiver.Result.HANDLED;
            }
            
            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Enabled when at least one selected shape accepts this depth command.
                return getSelection().shapes(m_filter).hasNext() 
                       ? CmdUIReceiver.Result.ENABLED
                       : CmdUIReceiver.Result.DISABLED;
            }
       }

        dist.registerInterest(handler = new ShapePushReciever(DiagramConstants.CMD_BRING_TO_FRONT,true),
                              DiagramConstants.CMD_BRING_TO_FRONT, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_BRING_TO_FRONT), handler);
        dist.registerInterest(handler = new ShapePushReciever(DiagramConstants.CMD_SEND_TO_BACK,false),
                              DiagramConstants.CMD_SEND_TO_BACK, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_SEND_TO_BACK), handler);
    }  
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                BaseDiagramView.this.exportDiagram();
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }

        }, CMD_PUBLISH_DIAGRAM, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_PUBLISH_DIAGRAM), handler);



    handler = new CheckedCmdUIReceiver() {
    @Override
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
         throws Exception {
        BaseDiagramView.this.getDoc().doDrillDown(BaseDiagramView.this.getSingleSelection());
        return CmdUIReceiver.Result.HANDLED;          
    }

    @Override
    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
        // Drill down depends on the document accepting the single selection, which may be null.
        return BaseDiagramView.this.getDoc().canDrillDown(BaseDiagramView.this.getSingleSelection())
            ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;            
        }
    };
    dist.registerInterest(handler, CMD_DRILL_DOWN_DIAGRAM, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_DRILL_DOWN_DIAGRAM), handler);

    handler = new CheckedCmdUIReceiver() {
    @Override
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
        throws Exception {
        BaseDiagramView.this.getDoc().doDrillUp(BaseDiagramView.this.getSingleSelection());
        return CmdUIReceiver.Result.HANDLED;          
    }

    @Override
    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
        // Drill up uses the same rule as drill down, asked of canDrillUp.
        return BaseDiagramView.this.getDoc().canDrillUp(BaseDiagramView.this.getSingleSelection())
            ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;            
        }
    };
    dist.registerInterest(handler, CMD_DRILL_UP_DIAGRAM, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_DRILL_UP_DIAGRAM), handler);      
        
    class LayoutDiagram implements CmdUIReceiver {

        private String m_type;
        private int m_id;

        public LayoutDiagram(String type, int id) {
            m_type = type;
            m_id = id;
        }

        @Override
        public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

            // check if the selection consists of one layoutable diagram node that is expanded
            boolean bSelectionContainsOneContainer =
                (getSelection().size() == 1)
                    && getSingleSelection().isDiagramElementContainer()
                    && ((DiagramNode)getSingleSelection())
                        .getNodeState().equals("expanded");
            // create result object
            CustomLayoutResult clr = new CustomLayoutResult();
            // The diagram and container layout types are both set from m_type. m_id is both the
            // command sent with the result and the toolbar entry selected afterwards.
            clr.setDiagramLayoutType(m_type);
            clr.setContainerLayoutType(m_type);
            clr.setCommand(m_id);
            clr.setInternalShapeLayout(bSelectionContainsOneContainer);
            clr.setInternalLayoutContainer((DiagramElementContainer)
                                           (bSelectionContainsOneContainer
                                            ? getSingleSelection() : getDoc()));
            // lay out
            layoutShapes(clr);

            setToolbarLayoutMenuAction(m_id);
            return CmdUIReceiver.Result.HANDLED;          
        }

        /**
         * Enabled only for a writable diagram that can be laid out and has shapes accepting m_id.
         * The shapes are looked for in the whole diagram when the selection is empty, and in the
         * selection otherwise. The selection must also be empty while the diagram has nodes, or
         * hold more than one node, or be a single expanded node.
         */
        @Override
        public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
            if(getDoc().isReadOnly())
                return CmdUIReceiver.Result.DISABLED;

            boolean bDiagramHasMultipleShapes = false;
            boolean bSelectionContainsOneContainer = false;

            if (getDoc().getContentMap().shapes(DiagramNode.class).hasNext()) {
                DiagramNode nextNode = (DiagramNode)(DiagramNode)getDoc().
                    getContentMap().shapes(DiagramNode.class).next();
                bDiagramHasMultipleShapes =
                    getDoc().getContentMap().shapes(DiagramNode.class).hasNext();
                // check if the selection consists of one layoutable diagram node that is expanded
                 bSelectionContainsOneContainer =
                     (getSelection().size() == 1)
                         && getSingleSelection().isDiagramNode()
                         && ((DiagramNode)getSingleSelection())
                             .getNodeState().equals("expanded");
            }   
            boolean selectionHasMoreThanOneShape =
                m_selection.size(DiagramNode.class) > 1;
            // With an empty selection, layoutable shapes are looked for in the whole diagram
            // rather than in the selection.
            boolean selectionEmptyButDiagramHasMultipleShape =
                m_selection.isEmpty() && bDiagramHasMultipleShapes;
            boolean hasLayoutableShapes
                        = selectionEmptyButDiagramHasMultipleShape ? 
                            getDoc().getShapeSet().contains(new Filter.Layout(m_id)) :
                                m_selection.contains(new Filter.Layout(m_id));
            boolean docCanLayout = getDoc().canLayout();
 
            return docCanLayout
                        && hasLayoutableShapes && 
                        (selectionEmptyButDiagramHasMultipleShape
                             || selectionHasMoreThanOneShape
                             || bSelectionContainsOneContainer)
                    ? CmdUIReceiver.Result.ENABLED
                    : CmdUIReceiver.Result.DISABLED;
        }
    }
    dist.registerInterest(handler = new LayoutDiagram("hierarchical_ttb", CMD_HIERARCHICAL_LAYOUT_TTB),
    CMD_HIERARCHICAL_LAYOUT_TTB, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_HIERARCHICAL_LAYOUT_TTB), handler);

    dist.registerInterest(handler = new LayoutDiagram("hierarchical_btt", CMD_HIERARCHICAL_LAYOUT_BTT),
        CMD_HIERARCHICAL_LAYOUT_BTT, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_HIERARCHICAL_LAYOUT_BTT), handler);

    dist.registerInterest(handler = new LayoutDiagram("hierarchical_ltr", CMD_HIERARCHICAL_LAYOUT_LTR),
            CMD_HIERARCHICAL_LAYOUT_LTR, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_HIERARCHICAL_LAYOUT_LTR), handler);
    
    dist.registerInterest(handler = new LayoutDiagram("hierarchical_rtl", CMD_HIERARCHICAL_LAYOUT_RTL),
            CMD_HIERARCHICAL_LAYOUT_RTL, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_HIERARCHICAL_LAYOUT_RTL), handler);

    dist.registerInterest(handler = new LayoutDiagram("symmetric", CMD_SYMMETRIC_LAYOUT),
    CMD_SYMMETRIC_LAYOUT, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_SYMMETRIC_LAYOUT), handler);

    dist.registerInterest(handler = new LayoutDiagram("grid", CMD_GRID_LAYOUT),
        CMD_GRID_LAYOUT, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_GRID_LAYOUT), handler);

    // The same receiver class serves both commands. true is passed for showing related elements
    // and false for showing the implementation.
    dist.registerInterest(handler = new RelatedAndImplementationReceiver(true), CMD_SHOW_RELATED, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_SHOW_RELATED), handler);      

    dist.registerInterest(handler = new RelatedAndImplementationReceiver(false), CMD_SHOW_IMPLEMENTATION, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_SHOW_IMPLEMENTATION), handler);
  }
}
