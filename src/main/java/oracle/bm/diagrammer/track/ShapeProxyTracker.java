package oracle.bm.diagrammer.track;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ShapeTool;
import oracle.bm.render.DrawingContext;

/**
 * ShapeProxyTracker handles a few extra cases for the proxy.  For example,
 * none of the keys will be processed.
 */
public class ShapeProxyTracker extends ModularTracker
{
  /**
   * The shape that every mouse and tracker event is delegated to.
   */
  private ShapeTool m_shape;

  public ShapeProxyTracker(TrackerStack stack, ShapeTool shape)
  {
    super(stack);
    m_shape = shape;
  }

  public void draw(DrawingContext dc)
  {
  }

  /**
   * Ending and aborting both pop this tracker and anything above it. safePop only logs and returns
   * if the tracker is already gone.
   */
  public void end()
    throws Exception
  {
    getStack().safePop(this,null);
  }

  public void abort()
    throws Exception
  {
    getStack().safePop(this,null);
  }

  public void processEvent(DiagramTrackerEvent die)
    throws Exception
  {
    //if the shape died on the callback for "DONE", then
    //the primary element would no longer exist
    if (m_shape.getPrimaryElement() == null)
    {
      abort();
      return;
    }

    //we don't repaint the shape ever, it will remove it's own
    //tracker and create a new one before it dies.
    if (die.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED)
    {
      // The shape only sees tracker events with the finished state. If it consumes one, this proxy removes
      // itself.
      m_shape.processEvent(die);
      if (die.isConsumed())
        abort();
    }
  }

  public void processEvent(DiagramMouseEvent die)
    throws Exception
  {
    //if the shape died on the callback for "DONE", then
    //the primary element would no longer exist
    if (m_shape.getPrimaryElement() == null)
    {
      abort();
      return;
    }

    super.processEvent(die);
  }

  public void mousePressed(DiagramMouseEvent e)
    throws Exception
  {
    HitTest hit = e.getHitTest(e.getView().getFontReadable());

    // Correct thing to do is check whether the hit shape is the same
    // shape, but if we click on a child shape we want to allow the
    // first mouse down to go to the parent shape i.e SITFlowContainer
    if (hit.getHowHit() != HitTest.HIT_NONE && hit.getShape() == m_shape ||
        hit.getHowHit() == HitTest.HIT_ICON_ACTION ||
        hit.getHowHit() == HitTest.HIT_OTHER_ELEMENT && m_shape.isConnectionPoint())

    {
      // A true return consumes the press so trackers lower in the stack skip it. A false return
      // leaves the event alone and keeps the proxy. A press outside the shape aborts the proxy.
      if (m_shape.onMouseDown(e))
      {
        if (!e.isConsumed())
          e.consume();
      }
    }
    else
      //move on to Tracker push/pop state
      abort();
  }

  public void mouseReleased(DiagramMouseEvent e)
    throws Exception
  {
    // Only a true return from the shape consumes the event and removes the proxy. On false the
    // proxy stays active.
    if (m_shape.onMouseUp(e))
    {
      if (!e.isConsumed())
        e.consume();

      abort();
    }
  }

  public void mouseClicked(DiagramMouseEvent e)
    throws Exception
  {
    if (m_shape.onMouseClicked(e))
    {
      if (!e.isConsumed())
        e.consume();

      abort();
    }
  }

  public void keyTyped(DiagramKeyEvent e)
    throws Exception
  {
  }

  public void keyPressed(DiagramKeyEvent e)
    throws Exception
  {
  }

  public void keyReleased(DiagramKeyEvent e)
    throws Exception
  {
  }

  public int getCurrentCursor(DiagramMouseEvent dme)
  {
    HitTest hit = dme.getHitTest(dme.getView().getFontReadable());
    //walk up to the top level shape that was hit
    DiagramShape hitShape = hit.getShape();
    // Climbs to the top-level ancestor, so a hit on a child of m_shape still counts as a hit on
    // m_shape.
    while (hitShape != null && !hitShape.isTopLevelShape())
      hitShape = hitShape.getParentNode();

    if (hit.getHowHit() == HitTest.HIT_NONE)
      return super.getCurrentCursor(dme);
    else if (hitShape != m_shape)
    {
      // Outside this shape, data slot elements get cursor 2. Everything else falls back to the
      // base cursor.
      DiagramElement diagElem = hit.getElement();
      return ((diagElem!=null && diagElem.isDataSlot()) ?
              2 :
              super.getCurrentCursor(dme));
    }

    return m_shape.getCursor(hit.getHowHit(), hit.getWhereHit());
  }

  public boolean isAutoScrollTracker()
  {
    return false;
  }
}
