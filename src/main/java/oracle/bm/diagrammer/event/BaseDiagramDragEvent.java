package oracle.bm.diagrammer.event;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSourceContext;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.ShapeTool;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.MoveTracker;
import oracle.bm.diagrammer.track.RectangularTracker;
import oracle.bm.diagrammer.track.ShapeProxyTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * Base class for all DiagramDragEvent implementations.
 * 
 */
public class BaseDiagramDragEvent implements DiagramMouseEvent
{
  /**
   * Constructs a BaseDiagramDragEvent that represents the DnD event either sourced or targeted at the Diagrammer, but
   * not from a DragSource and not over a DropTarget. Therefore, not backed by an actual DragSourceDragEvent,
   * DropTargetDragEvent, or DropTargetDropEvent.
   */
  public BaseDiagramDragEvent(DiagramView view, Point location, int type, int modifiers)
  {
    // Built without a drag source, the event counts as a drop target event and
    // getDragSourceContext returns null.
    m_location = location;
    m_type = type;
    m_modifiers = modifiers;
    m_isSourceEvent = false;
    m_dragSourceContext = null;
    m_dragSourceGestureModifiers = 0;

    // The helper must be built after m_location is set, because getX and getY read it. A null
    // location fails here. The helper gets its own copy of the coordinates, so later changes to
    // m_location do not move the LP point or the hit test.
    m_helper = new DiagramEventHelper(view, new Point2D.Float(getX(), getY()));
  }
  
  /**
   * Constructs a BaseDiagramDragEvent that wraps the DnD event either sourced from a DragSource or targeted over a DropTarget.
   * @param view
   * @param location
   * @param type
   * @param modifiers
   * @param isSourceEvent
   * @param dragSourceContext
   * @param dragSourceGestureModifiers
   */
  public BaseDiagramDragEvent(DiagramView view, Point location, int type, int modifiers, boolean isSourceEvent,
      DragSourceContext dragSourceContext, int dragSourceGestureModifiers)
  {
    // Save the type and modifiers.
    m_location = location;
    m_type = type;
    m_modifiers = modifiers;

    m_isSourceEvent = isSourceEvent;
    m_dragSourceContext = dragSourceContext;
    m_dragSourceGestureModifiers = dragSourceGestureModifiers;
    // Same order rule as the other constructor: m_location must be assigned before getX and getY
    // are called.
    m_helper = new DiagramEventHelper(view, new Point2D.Float(getX(), getY()));
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getView()
   */
  public DiagramView getView()
  {
    return m_helper.getView();
  }
  
  /**
   * Return the modifiers for this object.
   */
  public int getModifiers()
  {
    return m_modifiers;
  }

  /**
   * Return the modifiers for this object.
   */
  public int getModifiersEx()
  {
    // Only one set of modifier bits is kept, so this returns exactly what getModifiers returns, in
    // whatever form the constructor was given.
    return m_modifiers;
  }

  /**
   * Return the button of this event; always button 1.
   */
  public int getButton()
  {
    // A drag has no button of its own and is always reported as button 1.
    return MouseEvent.BUTTON1;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getMouseTransform(boolean)
   */
  public MRViewportTransform getMouseTransform(boolean fontReadable)
  {
    return m_helper.getMouseTransform(fontReadable);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#isDragDropEvent()
   */
  public boolean isDragDropEvent()
  {
    return true;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#isDragSourceEvent()
   */
  public boolean isDragSourceEvent()
  {
    return m_isSourceEvent;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getDragSourceContext()
   */
  public DragSourceContext getDragSourceContext()
  {
    // The context is only handed out for source events. A target event built with a non-null
    // context still returns null here.
    if (isDragSourceEvent())
      return m_dragSourceContext;
    return null;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getDragSourceGestureModifiers()
   */
  public int getDragSourceGestureModifiers()
  {
    return m_dragSourceGestureModifiers;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#isDropTargetEvent()
   */
  public boolean isDropTargetEvent()
  {
    // Every event is either a source or a target event, never both, since this is the negation of
    // m_isSourceEvent.
    return !m_isSourceEvent;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getPointLP(java.awt.geom.Point2D.Float, boolean)
   */
  public Point2D.Float getPointLP(Point2D.Float reuse, boolean fontReadable)
  {
    return m_helper.getPointLP(reuse, fontReadable);
  }
  
  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getXLP(boolean)
   */
  public float getXLP(boolean fontReadable)
  {
    return m_helper.getXLP(fontReadable);
  }
  
  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getYLP(boolean)
   */
  public float getYLP(boolean fontReadable)
  {
    return m_helper.getYLP(fontReadable);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getX()
   */
  public int getX()
  {
    return m_location.x;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getY()
   */
  public int getY()
  {
    return m_location.y;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramCursorEvent#getPoint()
   */
  public Point getPoint()
  {
    return m_location;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramCursorEvent#getHitTest(boolean)
   */
  public HitTest getHitTest(boolean isSelection)
  {
    return m_helper.getHitTest(isSelection);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramCursorEvent#getHitTest(ShapeSet, boolean)
   */
  public HitTest getHitTest(ShapeSet ignoreList, boolean isSelection)
  {
    // The helper overload takes the selection flag before the ignore list, unlike the other hit
    // test overloads.
    return m_helper.getHitTest(isSelection, ignoreList);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramCursorEvent#getHitTest(RegisteredShape, boolean)
   */
  public HitTest getHitTest(RegisteredShape shapeFilter, boolean isSelection)
  {
    return m_helper.getHitTest(shapeFilter, isSelection);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramCursorEvent#getHitTest(RegisteredShape, ShapeSet, boolean)
   */
  public HitTest getHitTest(RegisteredShape shapeFilter, ShapeSet ignoreList, boolean isSelection)
  {
    return m_helper.getHitTest(shapeFilter, ignoreList, isSelection);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramCursorEvent#setHitTest(oracle.bm.diagrammer.HitTest)
   */
  public void setHitTest(HitTest ht)
  {
    m_helper.setHitTest(ht);
  }

  /**
   * Consumption is delegated to the helper.
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#consume()
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#isConsumed()
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#consumeAWTEvent()
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#isConsumedAWTEvent()
   */

  public void consume()
  {
    m_helper.consume();
  }

  public boolean isConsumed()
  {
    return m_helper.isConsumed();
  }
  
  public void consumeAWTEvent()
  {
    m_helper.consumeAWTEvent();
  }
  
  public boolean isConsumedAWTEvent()
  {
    return m_helper.isConsumedAWTEvent();
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramMouseEvent#isPopupTrigger()
   */
  public boolean isPopupTrigger()
  {
    // Always return false.
    return false;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getID()
   */
  public int getID()
  {
    // The type passed to the constructor is reported as the event id.
    return m_type;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getClickCount()
   */
  public int getClickCount()
  {
    // A drag always reports a single click.
    return 1;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramMouseEvent#diagramHit(oracle.bm.diagrammer.track.TrackerStack)
   */
  public void diagramHit(TrackerStack stack) throws Exception
  {
    int modifier = RectangularTracker.SELECTION_TRACKER;
    Point ptDP = getPoint();

    // This pushes a zero-size selection rectangle anchored at the cursor in view coordinates.
    stack.push(new RectangularTracker(stack, true, ptDP.x, ptDP.y, 0, 0, modifier, HitTest.HIT_BOTTOM_LEFT));
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramMouseEvent#invokeDrag(oracle.bm.diagrammer.track.TrackerStack, oracle.bm.diagrammer.util.ShapeSet, boolean)
   */
  public void invokeDrag(TrackerStack stack, ShapeSet selection, boolean disableDnD) throws Exception
  {
    // Create a Move Tracker to deal with the drag...
    HitTest ht = getHitTest(getView().getFontReadable());
    // The hit test uses the view's font-readable setting. The tracker gets view coordinates and
    // the modifier bits.
    MoveTracker mt = new MoveTracker(stack, disableDnD, 
                                     ht.getElementContainer(),
                                     ht.getElement(),
                                     getX(),
                                     getY(),
                                     selection,
                                     getModifiersEx());

    // The tracker is only pushed when it has something to move, so an empty drag leaves the stack
    // unchanged.
    if (!mt.isEmpty())
    {
      stack.push(mt);
    }
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramMouseEvent#dealWithSingleSelection(oracle.bm.diagrammer.track.TrackerStack, oracle.bm.diagrammer.DiagramElement, boolean)
   */
  public boolean dealWithSingleSelection(TrackerStack stack, DiagramElement de, boolean shapeHandled) throws Exception
  {
    // de must be a ShapeTool. Anything else throws ClassCastException before anything is pushed.
    ShapeTool shape = (ShapeTool)de;

    // Create a proxied tracker to extend the tracking to the shape
    ShapeProxyTracker spt = new ShapeProxyTracker(stack, shape);
    // The proxy is pushed before the press is delivered, so it is already on the stack while the
    // shape handles it.
    stack.push(spt);

    // Send the 'down' event to the shape proxy tracker. If it wishes
    // to take ownership of the event it will consume it, and this
    // check will cause the down event to halt
    spt.mousePressed(this);

    // The incoming shapeHandled value is ignored. The result depends only on whether the press was
    // consumed, and an unconsumed proxy is aborted.
    shapeHandled = isConsumed();
    if (!shapeHandled)
      spt.abort();
    
    return shapeHandled;
  }

  /**
   * @param nDNDDropAction The bits indicating the DnD drop action, one of DnDConstants.ACTION_COPY/MOVE/etc...
   * @return The modifier bits; only the copy modifier is set.
   */
  public static int translateDropActionToModifiers(int nDNDDropAction)
  {
    // For example, ACTION_COPY_OR_MOVE includes the copy bit and gives COPY_MODIFIER, while
    // ACTION_MOVE alone gives 0.
    int nMod = 0;
    
    // Only the copy action is translated.
    //
    if ((nDNDDropAction & DnDConstants.ACTION_COPY) != 0)
    {
      nMod |= ModularTracker.COPY_MODIFIER;
    }
    
    return nMod;
  }

  /**
   * Returns a String representation of this object
   */
  public String toString()
  {
    // Printing the event calls getHitTest(true) and the LP getters, so it goes through the helper
    // and its view rather than only reading fields.
    StringBuffer buf = new StringBuffer("DiagramMouseEvent[");
    buf.append("id=");
    buf.append(getID());
    buf.append(";clickCount=");
    buf.append(getClickCount());
    buf.append(";modifiers=");
    buf.append(getModifiers());
    buf.append(";DP position=");
    buf.append(getX());
    buf.append(',');
    buf.append(getY());
    buf.append(";LP position=");
    buf.append(getXLP(false));
    buf.append(',');
    buf.append(getYLP(false));
    buf.append(";hitTest=");
    buf.append(getHitTest(true));
    buf.append(";isConsumed=");
    buf.append(isConsumed());
    buf.append(']');
    return buf.toString();
  }

  private DiagramEventHelper m_helper;
  /**
   * getPoint returns this same Point object, so a caller that changes it also changes getX and
   * getY.
   */
  Point                      m_location;
  int                        m_type;
  int                        m_modifiers;
  boolean                    m_isSourceEvent;
  DragSourceContext          m_dragSourceContext = null;
  int                        m_dragSourceGestureModifiers = 0;
}
