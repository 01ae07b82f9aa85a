package oracle.bm.diagrammer.track;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.shape.ShapeTool;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.util.cursor.CursorConstants;
import oracle.ide.controller.IdeAction;

/**
 * Turns mouse and key input into selection changes. It pushes the area, proxy, move and redactor
 * trackers onto the shared stack when needed.
 */
public class SelectionTracker extends ModularTracker implements CursorConstants {
  private static final int MODE_SELECT = 0;
  private static final int MODE_WAIT_AREA_SELECT = 2;
  private static final int MODE_SHAPE_FOCUS = 5;
  private ShapeSet m_selection;
  /**
   * Set on each mouse-down that selects and consumed by mouseReleased.
   */
  private boolean m_preMouseDownSelectionOnlyContainedThisDataSlot;
  private boolean m_disableDragAndDrop = false;
  private ShapeMap m_lastShapeMap;
  /**
   * Anchor for add and range selection. It is cleared when a press hits empty space or the
   * diagram.
   */
  private DiagramElement m_firstMultiSelectionElement =
    null; // the first element selected in a set of multiselect activity.

  public SelectionTracker(TrackerStack stack,
                          boolean disableDragAndDrop,
                          ShapeSet selection) {
    super(stack);
    this.m_selection = selection;
    this.m_disableDragAndDrop = disableDragAndDrop;
  }

  public SelectionTracker(TrackerStack stack, ShapeSet selection)
  {
    this(stack, false, selection);
    this.m_selection = selection;
  }

  /**
   * A popup trigger goes to the base class and then to the view, and is consumed afterwards. Other
   * events are forwarded only while unconsumed.
   */
  public void processEvent(DiagramMouseEvent die) throws Exception {
    if (die.isPopupTrigger()) {
      super.processEvent(die);
      die.getView().onPopupTrigger(die);
      if (!die.isConsumed()) {
        die.consume();
      }
    } else {
      if (!die.isConsumed()) {
        super.processEvent(die);
      }
    }
  }

  public void processEvent(DiagramKeyEvent die) throws Exception {
    super.processEvent(die);
  }


  public void processEvent(DiagramTrackerEvent die) throws Exception {
    // If die is consumed, tracker below has either taken
    // care of it or ignored it deliberately. Don't call
    // the base class.
    if (die.isConsumed())
      return;

    // Only the finished state is acted on here. Every unconsumed event still reaches the base class at the
    // end.
    if (die.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED) {

      switch (m_nTrackerMode) {
      case MODE_WAIT_AREA_SELECT:
        {
          Object obj = die.getObject();

          if (obj != null && obj instanceof Rectangle2D.Float) {
            final Object obj_final = obj;
            final DiagramTrackerEvent die_final = die;
            final DiagramView view = die.getView();
            try {
              view.getDoc().performDiagramLockedAction(new LockedAction() {
                public Object performAction() throws Exception {

                  final Rectangle2D.Float rectPick =
                    (Rectangle2D.Float)obj_final;

                  // Without the add modifier, the area replaces the selection. With it, every
                  // element inside is toggled.
                  if ((die_final.getModifiersEx() & ADD_TO_LIST_MODIFIER) ==
                      0) {
                    view.clearSelection();
                  }
                  ;

                  // An empty rectangle, such as a click without a drag, leaves the selection
                  // cleared, or unchanged with the modifier.
                  if (!rectPick.isEmpty()) {

                    // The tracker delivers the rectangle in device units. It is converted in place
                    // to logical units before it is compared with element extents.
                    view.getTransform().DPtoLP(rectPick);
                    // this temp rectangle object represents the current shape's area.
                    DiagramElement el = null;
                    DiagramShape pickShape = null;
                    Rectangle2D.Float extent = new Rectangle2D.Float();

                    /* The logic for the select all of shapes begins here */
                    Iterator en = m_lastShapeMap.shapes(new Filter.OrFilter(new Filter.ClassFilter(DiagramShape.class),
                                                                            new Filter.ClassFilter(ConnectionPoint.class)));
                                                                            
                    while (en.hasNext()) {
                      el = (DiagramElement)en.next();

                      boolean inside = false;

                      // Shapes decide containment themselves. Connection points must lie wholly
                      // inside the rectangle.
                      if (el.isDiagramShape()) {
                        pickShape = (DiagramShape)el;
                        inside = pickShape.withinRectLP(rectPick);
                      } else {
                        el.getExtent(extent);
                        inside = rectPick.contains(extent);
                      }

                      if (inside) {
                        if (!view.isSelected(el))
                          view.addToSelectionNoNotify(el);
                        else
                          view.removeFromSelectionNoNotify(el);
                      }
                    }
                    // Toggles above skip notification, so listeners are told once for the whole
                    // area.
                    view.getSelection().performPostSelectionUpdateNotify();
                  }
                  die.consume();
                  return new Boolean(true);
                }
              });
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          m_nTrackerMode = MODE_SELECT;
          break;
        }
      }
    }
    super.processEvent(die);
  }

  /** helper fn used by mouse events **/
  private void dealWithMouseEvent(DiagramMouseEvent e) throws Exception {
    // Not reached from the mouse handlers shown here. It differs from mousePressed: only howHit 2
    // starts an area selection, through diagramHit, selected shapes use dealWithSingleSelection,
    // and a move starts without a button check.
    int nMod = e.getModifiersEx();

    HitTest hit =
      e.getHitTest(e.getView().getFontReadable()); // get hit test on the current mouse pointer pos.

    if (hit.getHowHit() ==
        HitTest.HIT_NONE) { // if we don't hit anything on the current draw surface, simply return.
      return;
    } else if (hit.getHowHit() ==
               HitTest.HIT_DIAGRAM) { // you hit the diagram but nothing else.
      m_lastShapeMap = e.getView().getDoc().getContentMap();
      if ((nMod & ADD_TO_LIST_MODIFIER) == 0)
        e.getView().clearSelection();
      e.diagramHit(getStack());
      m_nTrackerMode = MODE_WAIT_AREA_SELECT;

    } else if (hit.getElement() != null) { // if you hit the element
      DiagramElement de = hit.getElement();
      boolean bSelectionDealtWith = false;

      // Same rule as mousePressed, but keyed on ADD_TO_LIST_MODIFIER and FAST_CREATE_MODIFIER
      // rather than the Ctrl and Shift masks.
      if (!m_selection.contains(de) ||
          (m_selection.contains(de) && (nMod & ADD_TO_LIST_MODIFIER) == 0 &&
           (nMod & FAST_CREATE_MODIFIER) == 0) ||
          de.isDataSlot()) {
        e.setHitTest(onMouseDownSelect(e,
                                       e.getHitTest(e.getView().getFontReadable())));
        bSelectionDealtWith = true;
      }

      boolean bShapeHandled = false;
      boolean processShape = false;
      DiagramShape shp = hit.getShape();
      if (de.isDataSlot()) {
        DataSlot ds = (DataSlot)de;
        //for handling new grabbing behavior of data slots, we need to check here
        // where the data slot is a non grabbable data slot
        if (!ds.isGrabbable()) {
          // Assumes every non-grabbable slot has a top-level ancestor that is a DiagramShape. The
          // loop has no null check, and the cast below needs that type. The hit is rebuilt on that
          // shape so the move acts on it.
          while (!de.isTopLevelShape()) {
            de = de.getParentDiagramElement();
          }
          processShape = true;
          // we need to alter the hit test, to reflect the new structure
          // where the data slot is taken out of consideration for the time being, the data slot will
          // be included as dead weight.
          hit = new HitTest((DiagramShape)de, HitTest.HIT_SHAPE, HitTest.HIT_SHAPE);
          hit.m_element = ds.getParentDiagramElement();
          hit.m_howHit = HitTest.HIT_OTHER_ELEMENT;
          hit.m_whereHit = HitTest.HIT_NONE;
          e.setHitTest(hit);
        }
        //if you didn't hit an element, you may have hit a shape
      } else if (shp != null && shp != de && hit.m_howHit ==
                 HitTest.HIT_OTHER_ELEMENT && shp.isDiagramEdge()) {

        while (!de.isTopLevelShape()) {
          de = de.getParentDiagramElement();
        }
        processShape = true;
      } else if (shp != null && shp == de && hit.m_howHit ==
                 HitTest.HIT_SHAPE &&
                 hit.m_whereHit == 1 &&
                 shp.isDiagramEdge()) {
        // We don't trust the selection at this point, so we'll clean it up:
        // anything owned within the edge is removed from the selection.
        ShapeSet ss = e.getView().getSelection();
        Iterator ssi = ss.elements();
        while (ssi.hasNext()) {
          DiagramElement sde = (DiagramElement)ssi.next();
          if (!sde.isTopLevelShape()) {
            DiagramElement sdeOwner = sde;
            while ((sdeOwner != null) && !sdeOwner.isTopLevelShape())
              sdeOwner = sdeOwner.getParentDiagramElement();
            if ((sdeOwner != null) && (de == sdeOwner))
              ss.removeShape(sde); // don't show anything within the edge as selected
          }
        }

        processShape = true;
      } else {
        processShape = m_selection.contains(de);
      }


      if (de instanceof ShapeTool && processShape) {
        // if the element is a shape and it's selected...
        bShapeHandled =
          e.dealWithSingleSelection(getStack(), de, bShapeHandled);
      }
      if (!bShapeHandled) {
        if (!bSelectionDealtWith && !de.isDataSlot()) {
          e.setHitTest(onMouseDownSelect(e,
                                         e.getHitTest(e.getView().getFontReadable())));
        }
        if ((hit.getHowHit() == HitTest.HIT_SHAPE) ||
            (hit.getHowHit() == HitTest.HIT_OTHER_ELEMENT)) {
          MoveTracker mt =
            new MoveTracker(getStack(), m_disableDragAndDrop, hit.getElementContainer(),
                            hit.getElement(), e.getX(), e.getY(),
                            m_selection, e.getModifiersEx());
          if (!mt.isEmpty()) {
            getStack().push(mt);
          }
        }
      }
    }
    if (!e.isConsumed())
      e.consume();

  }

  // Entry point for selecting objects on the canvas.
  public void mousePressed(DiagramMouseEvent e) throws Exception {
    // Every press is consumed at the end, so trackers lower in the stack never see it.
    Point pointDP = e.getPoint();
    int nMod = e.getModifiersEx();

    HitTest hit =
      e.getHitTest(e.getView().getFontReadable()); // get hit test on the current mouse pointer pos.

    if (hit.getHowHit() ==
        HitTest.HIT_NONE) { // if we don't hit anything on the current draw surface, simply return.
      resetFirstMultiSelectElement();
      return;
    }
    // Both howHit 2 and 4 start an area selection. The content map is captured now and read when
    // the rectangle comes back.
    if (hit.getHowHit() ==
        HitTest.HIT_DIAGRAM || // you hit the diagram but nothing else.
        hit.getHowHit() ==
        HitTest.HIT_CONTAINER_INTERNAL) {
      resetFirstMultiSelectElement();
      m_lastShapeMap = e.getView().getDoc().getContentMap();
      if ((nMod & ADD_TO_LIST_MODIFIER) == 0)
        e.getView().clearSelection();
      // start an area selection
      this.getStack().push(new RectangularTracker(this.getStack(), true, pointDP.x,
                                                  pointDP.y, 0.0f, 0.0f,
                                                  RectangularTracker.SELECTION_TRACKER,
                                                  HitTest.HIT_BOTTOM_LEFT));
      m_nTrackerMode = MODE_WAIT_AREA_SELECT;
    } else if (hit.getElement() != null) { // if you hit the element
      DiagramElement de = hit.getElement();
      boolean bSelectionDealtWith = false;

      // Selection is redone unless the element is already selected and Ctrl or Shift is held. That
      // keeps an existing multi-selection intact for a drag. Data slots are always reselected.
      if (!m_selection.contains(de) ||
          (m_selection.contains(de) && (nMod & InputEvent.CTRL_DOWN_MASK) == 0 &&
           (nMod & InputEvent.SHIFT_DOWN_MASK) == 0) ||
          de.isDataSlot()) {
        onMouseDownSelect(e, hit);
        bSelectionDealtWith = true;
      }

      boolean bShapeHandled = false;
      boolean processShape = false;
      DiagramShape shp = hit.getShape();
      if (de.isDataSlot()) {
        DataSlot ds = (DataSlot)de;
        //for handling new grabbing behavior of data slots, we need to check here
        // where the data slot is a non grabbable data slot
        if (!ds.isGrabbable()) {
          // Same rule as in dealWithMouseEvent: the slot must have a top-level DiagramShape
          // ancestor, and the rebuilt hit keeps the slot's parent as its element so the move acts
          // on the shape.
          while (!de.isTopLevelShape()) {
            de = de.getParentDiagramElement();
          }
          processShape = true;
          // we need to alter the hit test, to reflect the new structure
          // where the data slot is taken out of consideration for the time being, the data slot will
          // be included as dead weight.
          hit = new HitTest((DiagramShape)de, HitTest.HIT_SHAPE, HitTest.HIT_SHAPE);
          hit.m_element = ds.getParentDiagramElement();
          hit.m_howHit = HitTest.HIT_OTHER_ELEMENT;
          hit.m_whereHit = HitTest.HIT_NONE;
          e.setHitTest(hit);
        }
        //if you didn't hit an element, you may have hit a shape
      } else if (shp != null && shp != de && hit.m_howHit ==
                 HitTest.HIT_OTHER_ELEMENT && shp.isDiagramEdge()) {

        // Part of an edge that is hit with howHit 3: the whole top-level edge is handled instead.
        while (!de.isTopLevelShape()) {
          de = de.getParentDiagramElement();
        }
        processShape = true;
      } else if (shp != null && shp != de && hit.m_howHit ==
                 HitTest.HIT_OTHER_ELEMENT && de.isConnectionPoint()) {
        processShape = true;
      } else if (shp != null && shp == de && hit.m_howHit ==
                 HitTest.HIT_SHAPE &&
                 hit.m_whereHit == 1 &&
                 shp.isDiagramEdge()) {
        // We don't trust the selection at this point, so we'll clean it up:
        // anything owned within the edge is removed from the selection.
        ShapeSet ss = e.getView().getSelection();
        Iterator ssi = ss.elements();
        while (ssi.hasNext()) {
          DiagramElement sde = (DiagramElement)ssi.next();
          if (!sde.isTopLevelShape()) {
            DiagramElement sdeOwner = sde;
            while ((sdeOwner != null) && !sdeOwner.isTopLevelShape())
              sdeOwner = sdeOwner.getParentDiagramElement();
            if ((sdeOwner != null) && (de == sdeOwner))
              ss.removeShape(sde); // don't show anything within the edge as selected
          }
        }

        processShape = true;
      } else {
        processShape = m_selection.contains(de);
      }


      if (de instanceof ShapeTool && processShape) {
        ShapeTool shape = (ShapeTool)de;
        // The proxy is pushed before it sees the press, so it can push further trackers above
        // itself. If it leaves the event unconsumed, it is aborted and normal selection and move
        // handling follows.
        ShapeProxyTracker spt = new ShapeProxyTracker(getStack(), shape);
        // pass control back to the stack
        this.getStack().push(spt);
        spt.mousePressed(e);
        bShapeHandled = e.isConsumed();
        if (!bShapeHandled)
          spt.abort(); // otherwise pop the tracker out of the tracker stack
      }
      if (!bShapeHandled) {
        // Avoids running selection twice for the same press.
        if (!bSelectionDealtWith && !de.isDataSlot()) {
          onMouseDownSelect(e, hit);
        }
        // Only a left-button press starts a move, and an empty MoveTracker is never pushed.
        if ((hit.getHowHit() == HitTest.HIT_SHAPE ||
             hit.getHowHit() == HitTest.HIT_OTHER_ELEMENT) &&
            ((nMod & InputEvent.BUTTON1_DOWN_MASK) != 0)) {
          MoveTracker mt =
            new MoveTracker(getStack(), m_disableDragAndDrop, hit.getElementContainer(),
                            hit.getElement(), e.getX(), e.getY(),
                            m_selection, e.getModifiersEx());
          if (!mt.isEmpty()) {
            getStack().push(mt);
          }
        }
      }
    }

    if (!e.isConsumed())
      e.consume();
  }

  public void mouseReleased(DiagramMouseEvent e) throws Exception {
    // A release with nothing selected changes nothing.
    if (m_selection.isEmpty())
      return;

    // A single click on a data slot pushes a redactor tracker here.
    HitTest hit = e.getHitTest(e.getView().getFontReadable());
    DiagramElement de = hit.getElement();
    int nMod = e.getModifiersEx();
    int nModNonEx = e.getModifiers();
    if (de != null && de.isDataSlot()) {
      DataSlot dslt = (DataSlot)de;
      // Assumes a data slot's parent is always a DataSlotHolder; any other parent fails the cast.
      DataSlotHolder dsh = (DataSlotHolder)de.getParentDiagramElement();

      // A slot counts as not editable only when its holder has no type and the slot has no primary
      // element.
      boolean notEditable =
        dsh.getType() == null && de.getPrimaryElement() == null;
      // The left button is tested on the non-extended modifiers. On an AWT release event, the
      // extended modifiers no longer show the button that was released. The redactor opens only on
      // a plain left release on an editable slot, and only when the slot can't be dragged or was
      // already the sole selection before this press.
      if ((nModNonEx & InputEvent.BUTTON1_MASK) != 0 &&
          (nMod & ADD_TO_LIST_MODIFIER) == 0 &&
          (nMod & FAST_CREATE_MODIFIER) == 0 &&
          ((this.m_preMouseDownSelectionOnlyContainedThisDataSlot) ||
           (!dsh.isDraggable(dslt.getSlotNumber()))) && !notEditable) {

        // No editing while a BaseLineTracker is on top of the stack.
        if (!(this.getStack().peek() instanceof BaseLineTracker)) {

          // purge the old selection before we proceed
          if (this.m_selection.size() > 1) {

            this.m_selection.removeAllShapes();
            this.m_selection.addShape(de);

          }

          // On a double click the selection is still narrowed to the slot, but no redactor is
          // pushed and the flag keeps its value.
          if (e.getClickCount() > 1)
            return;
          // Cleared so the next release on this slot doesn't reopen the redactor by itself.
          this.m_preMouseDownSelectionOnlyContainedThisDataSlot = false;
          // A shape proxy still open from the press (an edge label's) would pop the editor with
          // itself on the click that follows this release.
          if (this.getStack().peek() instanceof ShapeProxyTracker)
            this.getStack().peek().abort();
          RedactorTracker rt =
            new RedactorTracker(this.getStack(), e.getView(),
                                (DataSlot)de, false);
          if (rt != null && rt.isValid()) {
            this.getStack().push(rt);
          }
          // notify the view that redaction has occurred
          e.getView().notifyRedactHappened();
        }
      }
    } else if (de != null && !de.isDiagram()) {
      // Collapses a multi-selection to the released element unless the add modifier is held.
      if ((nMod & ADD_TO_LIST_MODIFIER) == 0 && // don't do this if we're adding items to the list..
          ((nModNonEx & InputEvent.BUTTON1_MASK) != 0) &&
            m_selection.size() >
          1) { // if more than one item is selected, only select the one that was hit.
        m_selection.removeAllShapes();
        m_selection.addShape(de);
      }
      ;
    }

  }

  /* Return value is the hit, or null if no selectable element was found. */


  private HitTest onMouseDownSelect(DiagramInputEvent e, HitTest hit) throws Exception {

    // Always returns the given hit when howHit is -3 or 2, after clearing the selection.
    DiagramView dv = e.getView();
    int nMod = e.getModifiersEx();

    if (hit.getHowHit() == HitTest.HIT_NONE ||
        hit.getHowHit() == HitTest.HIT_DIAGRAM) {
      dv.clearSelection();
    } else {
      boolean bSelectionChanged = false;
      DiagramElement element = hit.getElement();

      if (element == null) {
        element = hit.getShape();
      }

      DiagramElement subHit = null;
      // A nested element, other than a data slot or connection point, is kept in subHit while
      // element climbs to its top-level shape. Both end up selected.
      if (element != null &&
          !element.isTopLevelShape() && !element.isDataSlot() &&
          !element.isConnectionPoint()) {
        subHit = element; // this is used below to highlight the element instead of the top level shape
        while (element != null && !element.isTopLevelShape())
          element = element.getParentDiagramElement();

      }

      // A plain click on a data slot makes it the anchor for later range and add selections.
      if ((nMod & FAST_CREATE_MODIFIER) == 0 &&
          (nMod & ADD_TO_LIST_MODIFIER) == 0 &&
          (element instanceof DataSlot)) // reset the last element if you start selecting component items from a single data object.
        setFirstMultiSelectElement(element);

      // Returns null before touching the selection when nothing was hit or the element has no
      // parent. The anchor may already have been set above.
      if (element == null) // if you didn't hit the item return null.
        return null;

      if (element.getParentDiagramElement() == null)
        return null;

      boolean bAlreadySelected = dv.isSelected(element);

      // A slot also counts as selected when its grandparent is selected.
      if (!bAlreadySelected && element.isDataSlot()) {

        bAlreadySelected =
            dv.isSelected(element.getParentDiagramElement().getParentDiagramElement());
      }

      if (dv.getSingleSelection() != null && element.isDataSlot()) {
        // Read back by mouseReleased. It is true only when the selection before this press was
        // exactly this data slot, so a second click on a selected slot starts editing.
        m_preMouseDownSelectionOnlyContainedThisDataSlot =
            dv.getSingleSelection().equals(element);
      } else {
        m_preMouseDownSelectionOnlyContainedThisDataSlot = false;
      }

      if ((nMod & ADD_TO_LIST_MODIFIER) !=
          0)
      {
        // With the add modifier, a selected element is removed only while the left button is down.
        // An unselected one is added and becomes the anchor.
        if ((bAlreadySelected) &&
            ((nMod & InputEvent.BUTTON1_DOWN_MASK) != 0))
        {
          if (getFirstMultiSelectElement() != null &&
              getFirstMultiSelectElement().equals(element)) {
            resetFirstMultiSelectElement();
          }
          dv.removeFromSelection(element);
        } else if (!bAlreadySelected) {
          // If the anchor is an unselected data slot with the same parent, it is added too. A
          // plain click on a slot followed by an add-click therefore keeps both slots.
          if (getFirstMultiSelectElement() != null &&
              getFirstMultiSelectElement() instanceof DataSlot) {


            DiagramElement otherSlot = getFirstMultiSelectElement();
            DiagramElement parentElem = element.getParentDiagramElement();
            DiagramElement otherParentElem =
              otherSlot.getParentDiagramElement();

            if ((dv.getSingleSelection() == null ||
                 !dv.getSelection().contains(otherSlot))) {
              if (parentElem == otherParentElem) {
                dv.addToSelection(otherSlot);
              }
            }
          }
          dv.addToSelection(element);
          setFirstMultiSelectElement(element);
        }
        bSelectionChanged = true;
      } else if ((nMod & FAST_CREATE_MODIFIER) != 0 &&
                 element.isDataSlot()) { // select a range of data slots.

        DiagramElement lastElem = getFirstMultiSelectElement();
        DiagramElement parentElem = element.getParentDiagramElement();
        // Clicking the anchor itself just reselects it alone.
        if (lastElem != element) {
          dv.clearSelection();
          if (lastElem != null && lastElem.isDataSlot()) {

            DiagramElement lastElemParent =
              lastElem.getParentDiagramElement();

            // Both ends must share one parent, which is cast to ListShape to fetch the in-between
            // slots. If the anchor is under another parent, no range is built: the clicked slot
            // becomes the new anchor and is selected alone.
            if (lastElemParent == parentElem) // the range must lie within the same parent element
            {
              int start = ((DataSlot)lastElem).getSlotNumber();
              int end = ((DataSlot)element).getSlotNumber();

              // You have to add everything inbetween..
              if (start < end) {
                while (start < end) {
                  dv.addToSelection(((ListShape)parentElem).getSlot(start++));
                }

              } else {
                while (start > end) {
                  dv.addToSelection(((ListShape)parentElem).getSlot(start--));
                }
              }
            } else {
              setFirstMultiSelectElement(element); // the new set starts from here.
            }
          } else if (getFirstMultiSelectElement() == null) {
            setFirstMultiSelectElement(element);
          }
          dv.addToSelection(element);

        } else {
          dv.clearSelection();
          dv.addToSelection(element);
        }
        bSelectionChanged = true;
      } else
      {

        // If subHit is not null, then element was changed to the parent
        // top level shape; select both.
        
        if((subHit != null) && (dv.getSingleSelection() != subHit)) {
          if(!dv.isSelected(subHit)) {
            // Necessary to fix up the selection: clear first.
            dv.clearSelection();
          }
          dv.addToSelection(element);
          dv.addToSelection(subHit);
          bSelectionChanged = true;
        }
        else if (dv.getSingleSelection() != element) {
          // A data slot pressed without the left button, such as a right click. The selection is
          // cleared unless the slot's top-level shape is selected. Slots with popup items hand
          // selection to the slot itself.
          if (element.isDataSlot() && ((nMod & InputEvent.BUTTON1_DOWN_MASK) == 0)) {
            DiagramElement el = element;
            while (!(el == null) && !el.isTopLevelShape())
              el = el.getParentDiagramElement();
            if (!dv.getSelection().contains(el)) {
              dv.clearSelection();
              bSelectionChanged = true;
            }
            RegisteredElement re = element.getRegisteredElement();
            if ((re != null) &&
                re.hasPopupItems(element))
            {
              dv.clearSelection();
              ((DataSlot)element).handleRightMouseSelection(dv,
                                                           bAlreadySelected);
            } else {
              dv.addToSelection(element);
              bSelectionChanged = true;
            }
          } else {
            // Clicking an already selected element adds to the selection rather than replacing it,
            // so the group can still be dragged. mouseReleased later narrows it to the element if
            // it was not dragged.
            if (!bAlreadySelected)
              dv.clearSelection();
            dv.addToSelection(element);
            bSelectionChanged = true;
          }

        }

      }

      // bring the edge to the front of all other objects.
      if (element.isDiagramEdge()) {
        DiagramElementContainer dec =
          (DiagramElementContainer)element.getParentDiagramElement();
        dec.getShapeSet().bringElementToFront(element);
      }

    } // end else

    return hit;
  }


  private void resetFirstMultiSelectElement() {
    m_firstMultiSelectionElement = null;
  }

  private DiagramElement getFirstMultiSelectElement() {
    return m_firstMultiSelectionElement;
  }

  private void setFirstMultiSelectElement(DiagramElement element) {
    m_firstMultiSelectionElement = element;
  }

  /**
   * On a double click on an element other than the diagram,
   * fires IDE action 56 through the application context.
   **/

  public void mouseClicked(DiagramMouseEvent dme) throws Exception {
    if (dme.getClickCount() > 1) {
      HitTest hit = dme.getHitTest(dme.getView().getFontReadable());
      if (hit.getHowHit() != HitTest.HIT_NONE) {
        DiagramElement element = hit.getElement();
        // Assumes any hit other than -3 carries an element.
        if (!element.isDiagram()) {

          element.getDiagram().getApplicationContext().handleEvent(IdeAction.find(56));
        }
      }
    }
  }

  public int getCurrentCursor(DiagramMouseEvent dme) {
    int retCur = dme.getView().provideCursor(dme);

    // Any cursor the view supplies other than -111 wins. Otherwise the element under the pointer,
    // then its shape, then its top-level ancestor is asked, but only if it is selected. Otherwise
    // 0 is returned.
    if (retCur != -111)
      return retCur;

    HitTest hit =
      dme.getHitTest(dme.getView().getFontReadable()); // check the hit test on the current mouse pointer.

    if (hit.getHowHit() == HitTest.HIT_NONE)
      return CURSOR_DEFAULT;

    DiagramShape lastShapeOver = hit.getShape();
    DiagramElement lastElementOver = hit.getElement();
    DiagramShape lastTopLevelShapeOver = lastShapeOver;

    lastElementOver = hit.getElement();

    while (lastTopLevelShapeOver != null &&
           !lastTopLevelShapeOver.isTopLevelShape())
      lastTopLevelShapeOver = lastTopLevelShapeOver.getParentNode();

    if (this.m_selection.contains(lastElementOver)) {
      int cursor =
        lastElementOver.getCursor(hit.getHowHit(), hit.getWhereHit());

      // A selected element that is moving and reports cursor 0 gets -3 instead.
      if (cursor == CURSOR_DEFAULT && lastElementOver.isMoving())
        return -3;

      return cursor;
    } else if (this.m_selection.contains(lastShapeOver)) {
      return lastShapeOver.getCursor(hit.getHowHit(), hit.getWhereHit());
    } else {

      if (this.m_selection.contains(lastTopLevelShapeOver))
        return lastTopLevelShapeOver.getCursor(hit.getHowHit(),
                                               hit.getWhereHit());
    }
    return CURSOR_DEFAULT;
  }

  public void keyPressed(DiagramKeyEvent e) throws Exception {
    DiagramElement de = this.m_selection.getLastElement();
    DiagramView view = e.getView();

    if (e.getKeyCode() == KeyEvent.VK_F1 && de != null) {
      // show help....
      de.getDiagram().getApplicationContext().showHelp(de.getPrimaryElement(),
                                                       null);
    } else if (e.getKeyCode() == KeyEvent.VK_ENTER && de != null) {
      RegisteredElement re = de.getRegisteredElement();
      // An element without a registration (the empty row of a compartment) is edited as its
      // top-level shape, as the Properties command does.
      if (re == null) {
        while (!de.isTopLevelShape()) {
          de = de.getParentDiagramElement();
        }
        re = de.getRegisteredElement();
      }
      if (re.isEditable(de)) {
        re.editContents(e.getView().getParentFrame(), de);
      }
    } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      this.m_selection.removeAllShapes();
    } else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP ||
               e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
      DiagramElement singleSelection = m_selection.getFirstTopLevelShape();

      if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
        // move the selection to the parent element
        if (singleSelection != null &&
            !singleSelection.getParentDiagramElement().isDiagram()) {

          clearChangeAndCenterSelection(e,
                                        singleSelection.getParentDiagramElement());
        }
      } else {
        // move the selection into the container
        if (singleSelection != null &&
            singleSelection.isDiagramElementContainer() &&
            ((DiagramElementContainer)singleSelection).openForBusiness()) {
          clearChangeAndCenterSelection(e,
                                        ((DiagramElementContainer)singleSelection).getShapeSet().getFirstTopLevelShape());
        }
      }
    } else if (e.getKeyCode() == KeyEvent.VK_LEFT ||
               e.getKeyCode() == KeyEvent.VK_RIGHT ||
               e.getKeyCode() == KeyEvent.VK_UP ||
               e.getKeyCode() == KeyEvent.VK_DOWN) {
      // if shift and arrow is pressed, move the selection
      if ((e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) ==
          InputEvent.SHIFT_DOWN_MASK && m_selection.size() > 0) {
        float distance;
        // The nudge distance is one grid step in device units when snap is on, and one device unit
        // otherwise. For example, a transform that doubles sizes turns a spacing of 8 into 16.
        if (view.getDoc().isGridSnapOn()) {

          float gridSpaceing = view.getDoc().getGridSpacing();
          MRDimension dimDP = new MRDimension(gridSpaceing, gridSpaceing);

          // convert the grid spacing from logical to device units.
          view.getTransform().LPtoDP(dimDP);

          distance = dimDP.width;

        } else {
          distance = 1.0f;
        }


        Point2D.Float point2DDP = new Point2D.Float();
        switch (e.getKeyCode()) {
        case KeyEvent.VK_LEFT:
          point2DDP.setLocation(-distance, 0);
          break;
        case KeyEvent.VK_UP:
          point2DDP.setLocation(0, -distance);
          break;
        case KeyEvent.VK_RIGHT:
          point2DDP.setLocation(distance, 0);
          break;
        case KeyEvent.VK_DOWN:
          point2DDP.setLocation(0, distance);
          break;
        default:
          break;
        }

        // convert a point2D to a point.
        Point pointDP =
          new Point(Math.round(point2DDP.x), Math.round(point2DDP.y));

        // the move tracker performs the actual move.
        TrackerStack st = this.getStack();
        // Drives the move directly with dragging disabled, using the first selected element as the
        // move's element.
        MoveTracker mt =
          new MoveTracker(st, true, // disable dragging
                          view.getDoc(), m_selection.getElement(0), 0, 0,
                          m_selection, 0);

        st.push(mt);
        mt.doOnMove(view, pointDP);
        mt.doOnMove(view, pointDP);
        mt.doEndMove(view, new Point(10, 10));
      } else {
        DiagramElement singleSelection =
          m_selection.getFirstTopLevelShape();
        ShapeSet contents;
        if (singleSelection != null) {
          contents =
              ((DiagramElementContainer)singleSelection.getParentDiagramElement()).getShapeSet();
        } else {
          contents = e.getView().getDoc().getShapeSet();
        }
        // With nothing selected, any plain arrow selects the diagram's first top-level shape.
        // Otherwise a shape is only selected if one lies in that direction.
        if (singleSelection == null) {
          DiagramElement firstSelection =
            e.getView().getDoc().getShapeSet().getFirstTopLevelShape();
          clearChangeAndCenterSelection(e, firstSelection);
        } else {
          DiagramElement nextSelection =
            getNextShape(singleSelection, e.getKeyCode());
          if (nextSelection != null) {
            clearChangeAndCenterSelection(e, nextSelection);
          }
        }
      }
    }

    if (!e.isConsumed())
      e.consume();

  }

  // This function will clear the selection, select a new element and center the view on that object.
  private void clearChangeAndCenterSelection(DiagramKeyEvent e,
                                             DiagramElement firstSelection) {
    // With null, the current selection is not cleared and the view is not recentered.
    if (firstSelection != null) {
      this.m_selection.removeAllShapes();
    } // deselect the current element.
    this.m_selection.addShape(firstSelection);
    if (firstSelection != null) {
      e.getView().centerOnShape(firstSelection);
    }
  }

  // 1. Get a list of shapes in the diagram.
  // 2. Keep the shapes whose midpoint lies in the direction of the key, seen from the center of the shape.
  // 3. Return the closest of them.
  private DiagramElement getNextShape(DiagramElement thisShape, int keycode) {
    Diagram doc = thisShape.getDiagram();
    ShapeMap allShapes = doc.getContentMap();
    Rectangle2D.Float shapeExt = thisShape.getExtent(new Rectangle2D.Float());
    Point2D.Float midPoint = MRGeomUtils.getMidPoint(shapeExt);
    TopLevelShape closestShape = null;
    float closestDistance = Float.MAX_VALUE;

    // now iterate through the shapemap and find the closest matching shape.

    Rectangle2D.Float extent = new Rectangle2D.Float();
    Iterator it = allShapes.shapes(TopLevelShape.class);
    while (it.hasNext()) {
      TopLevelShape next = (TopLevelShape)it.next();
      extent = next.getExtent(extent);
      Point2D.Float nextMidPoint = MRGeomUtils.getMidPoint(extent);

      float diffX = nextMidPoint.x - midPoint.x;
      float diffY = nextMidPoint.y - midPoint.y;
      // the offset across the axis must be less than half the offset along it

      boolean inBand = false;
      switch (keycode) {
      case KeyEvent.VK_LEFT:
        inBand = (diffX < 0) && (Math.abs(diffY) < Math.abs(diffX) / 2);
        break;
      case KeyEvent.VK_RIGHT:
        inBand = (diffX > 0) && (Math.abs(diffY) < Math.abs(diffX) / 2);
        break;
      case KeyEvent.VK_UP:
        inBand = (diffY < 0) && (Math.abs(diffX) < Math.abs(diffY) / 2);
        break;
      case KeyEvent.VK_DOWN:
        inBand = (diffY > 0) && (Math.abs(diffX) < Math.abs(diffY) / 2);
        break;
      default:
        break;
      }

      if (inBand) {
        // Squared distances order the candidates just as true distances would. On a tie, the shape
        // found first is kept.
        float distance =
          MRGeomUtils.distanceSq(midPoint.x, midPoint.y, nextMidPoint.x,
                                 nextMidPoint.y);
        if (distance < closestDistance) {
          closestShape = next;
          closestDistance = distance;
        }
      }
    }

    return closestShape;
  }


  public boolean isAutoScrollTracker() {
    return false;
  }
}
