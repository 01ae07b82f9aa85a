/*
 * Wraps an AWT MouseEvent so plain mouse input can be handled through the diagrammer's
 * DiagramMouseEvent interface. The constructor copies the source event's fields into the
 * superclass and builds a DiagramEventHelper at the event's device point. The view, logical
 * coordinates, hit tests and consumed state all come from that helper. The drag-and-drop queries
 * give fixed answers, since a plain mouse event is never part of a drag operation. The tracker
 * methods turn a press into work on the TrackerStack: a selection rectangle for an empty hit, a
 * move tracker for a drag, or a shape proxy tracker for a single selected shape.
 */
package oracle.bm.diagrammer.event;

import java.awt.Point;
import java.awt.dnd.DragSourceContext;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.ShapeTool;
import oracle.bm.diagrammer.track.MoveTracker;
import oracle.bm.diagrammer.track.RectangularTracker;
import oracle.bm.diagrammer.track.ShapeProxyTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * Base helper class for DiagramMouseEvent implementations.
 * 
 */
public class BaseDiagramMouseEvent extends MouseEvent implements DiagramMouseEvent
{
  /**
   * Constructs a BaseDiagramMouseEvent from a MouseEvent.
   */
  public BaseDiagramMouseEvent(MouseEvent e, DiagramView view)
  {
    // Every field of the source event is copied except its timestamp, so getWhen reports when this
    // wrapper was built. The helper is created after this call because getX and getY only hold the
    // copied position once the superclass is set up.
    super(e.getComponent(), e.getID(), System.currentTimeMillis(), e.getModifiersEx(), e.getX(), e.getY(),
        e.getClickCount(), e.isPopupTrigger(), e.getButton());
    // use the current time
    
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
    // This type never stands for a drag operation, so this method and the next two always return
    // false.
    return false;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#isDragSourceEvent()
   */
  public boolean isDragSourceEvent()
  {
    return false;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#isDropTargetEvent()
   */
  public boolean isDropTargetEvent()
  {
    return false;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getDragSourceContext()
   */
  public DragSourceContext getDragSourceContext()
  {
    // With no drag source behind a plain mouse event, the context is always null and the gesture
    // modifiers on the next method are always 0.
    return null;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getDragSourceGestureModifiers()
   */
  public int getDragSourceGestureModifiers()
  {
    return 0;
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getPointLP(java.awt.geom.Point2D.Float, boolean)
   */
  public Point2D.Float getPointLP(Point2D.Float reuse, boolean fontReadable)
  {
    // The reuse point is passed on unchanged, so the helper decides whether to fill it or return a
    // new one.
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
   * @see oracle.bm.diagrammer.event.DiagramCursorEvent#getHitTest(boolean)
   */
  public HitTest getHitTest(boolean isSelection)
  {
    return m_helper.getHitTest(isSelection);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramCursorEvent#getHitTest(RegisteredShape, boolean)
   */
  public HitTest getHitTest(RegisteredShape shapeFilter, boolean isSelection)
  {
    return m_helper.getHitTest(shapeFilter, isSelection);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramCursorEvent#getHitTest(ShapeSet, boolean)
   */
  public HitTest getHitTest(ShapeSet ignoreList, boolean isSelection)
  {
    // The helper's ignore-list overload takes the selection flag first and the ignore list second.
    return m_helper.getHitTest(isSelection, ignoreList);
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
    // The given HitTest goes to the same helper that answers all the getHitTest overloads above.
    m_helper.setHitTest(ht);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#consume()
   */
  public void consume()
  {
    // The consumed flag is kept in the helper, not in AWT's own flag; dealWithSingleSelection
    // reads it back through isConsumed.
    m_helper.consume();
  }
  
  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#isConsumed()
   */
  public boolean isConsumed()
  {
    return m_helper.isConsumed();
  }
  
  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#consumeAWTEvent()
   */
  public void consumeAWTEvent()
  {
    m_helper.consumeAWTEvent();
  }
  
  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#isConsumedAWTEvent()
   */
  public boolean isConsumedAWTEvent()
  {
    return m_helper.isConsumedAWTEvent();
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramMouseEvent#diagramHit(oracle.bm.diagrammer.track.TrackerStack)
   */
  public void diagramHit(TrackerStack stack) throws Exception
  {
    // getPoint is in device coordinates, so the selection rectangle is anchored at the raw click
    // position.
    Point pointDP = getPoint();
        
    // The rectangle starts with zero width and height at the click point, in selection-tracker
    // mode with the bottom-left handle.
    stack.push(new RectangularTracker(stack,
                                      true,
                                      pointDP.x,
                                      pointDP.y,
                                      0,
                                      0,
                                      RectangularTracker.SELECTION_TRACKER,
                                      HitTest.HIT_BOTTOM_LEFT));
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramMouseEvent#invokeDrag(oracle.bm.diagrammer.track.TrackerStack, oracle.bm.diagrammer.util.ShapeSet, boolean)
   */
  public void invokeDrag(TrackerStack stack, ShapeSet selection, boolean disableDnD) throws Exception
  {
    // Create a Move Tracker to deal with the drag...
    HitTest ht = getHitTest(getView().getFontReadable());
    // The move tracker receives the container and element found under the click, using the view's
    // font-readable setting, plus the device position, the current selection and the extended
    // modifiers.
    MoveTracker mt = new MoveTracker(stack, disableDnD, 
                                     ht.getElementContainer(),
                                     ht.getElement(),
                                     getX(),
                                     getY(),
                                     selection,
                                     getModifiersEx());

    // A tracker with nothing to move is dropped instead of being pushed.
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
    // The caller must pass a ShapeTool; any other DiagramElement throws ClassCastException here.
    ShapeTool shape = (ShapeTool)de;

    // Create a proxied tracker to extend the tracking to the shape
    ShapeProxyTracker spt = new ShapeProxyTracker(stack, shape);
    // The proxy tracker is pushed before it receives the press, so it is already on the stack
    // while the shape handles the event.
    stack.push(spt);

    // Send the 'down' event to the shape proxy tracker. If it wishes
    // to take ownership of the event it will consume it, and this
    // check will cause the down event to halt
    spt.mousePressed(this);

    // The shapeHandled value passed in is ignored and replaced by the consumed state. For example,
    // if the shape leaves the event unconsumed, the proxy tracker is aborted and false is
    // returned.
    shapeHandled = isConsumed();
    if (!shapeHandled)
      spt.abort();
    
    return shapeHandled;
  }

  /**
   * Returns a String representation of this object
   */
  public String toString()
  {
    // Building this string calls getHitTest(true) on the helper, so logging the event also runs a
    // hit test.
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

  /**
   * Holds the view and the device point given at construction; every view, coordinate, hit-test
   * and consume method goes through it.
   */
  private DiagramEventHelper m_helper;
}
