package oracle.bm.diagrammer.event;

import java.awt.Point;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.geom.Point2D;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * Diagrammer specific drag gesture event.
 * This DiagramDragGestureEvent wraps the underlying AWT DragGestureEvent instance.
 * 
 */
public class DiagramDragGestureEvent implements DiagramInputEvent
{
  /**
   * Construct an object
   * @param dragEvent The JDK DragGestureEvent.
   * @param listener The listener for the DnD operation (the DnD classes need both the DragGestureEvent
   * and the DragSourceListener in order to kick off the operation)
   * @param activeView The DiagramView with the focus.
   * @param modifiers The modifier bits for this event.
   */
  public DiagramDragGestureEvent(DragGestureEvent dragEvent, DragSourceListener listener, DiagramView activeView, int modifiers)
  {
    // dragEvent must be non-null, since its drag origin is read below.
    m_event = dragEvent;
    m_listener = listener;
    m_modifiers = modifiers;
    
    // Our helper keeps everything in the coordinates of the View's DC space.
    //
    m_helper = new DiagramEventHelper(activeView, new Point2D.Float((float)m_event.getDragOrigin().getX(), (float)m_event.getDragOrigin().getY()));
  }
  
  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getView()
   */
  public DiagramView getView()
  {
    return m_helper.getView();
  }

  /**
   * @return The original JDK DragGestureEvent object.
   */
  public DragGestureEvent getEvent()
  {
    return m_event;
  }

  /** 
  * @return The DragSourceListener for the DnD operation.
  */
  public DragSourceListener getListener()
  {
    return m_listener;
  }
  
  /**
   * @return The modifiers at the time of the drag gesture.
   */
  public int getModifiers()
  {
    return m_modifiers;
  }

  /**
   * @return The modifiers at the time of the drag gesture.
   */
  public int getModifiersEx()
  {
    // Only one set of modifier bits is kept, so this equals getModifiers.
    return m_modifiers;
  }
  
  /**
   * @return The DP coordinates of the place where the drag gesture started.
   */
  public Point getPoint()
  {
    // This is the origin fixed when the gesture started, not the current pointer position. It is
    // read from the gesture event on each call.
    return m_event.getDragOrigin();
  }
  
  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#getMouseTransform(boolean)
   */
  public MRViewportTransform getMouseTransform(boolean fontReadable)
  {
    return m_helper.getMouseTransform(fontReadable);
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
    // Unlike the drag and mouse events, no ignore-list hit test overloads are offered here.
    return m_helper.getHitTest(shapeFilter, isSelection);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramCursorEvent#setHitTest(oracle.bm.diagrammer.HitTest)
   */
  public void setHitTest(HitTest ht)
  {
    m_helper.setHitTest(ht);
  }

  /**
   * @see oracle.bm.diagrammer.event.DiagramInputEvent#consume()
   */
  public void consume()
  {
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

  private DiagramEventHelper   m_helper;
  /**
   * The null initializers are always replaced by the constructor.
   */
  private DragGestureEvent     m_event = null;
  private DragSourceListener   m_listener = null;
  private int                  m_modifiers;
}
