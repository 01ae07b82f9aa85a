package oracle.bm.diagrammer.track;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramInputListener;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.ide.util.Assert;

/**
 * Each stack is associated with a given view, assuming you want to show the
 * same document in multiple views, each view can have it's own set of trackers
 * active...
 */
public class TrackerStack implements DiagramInputListener
{
  /**
   * Maximum number of trackers the stack can hold.
   */
  private final static int s_STACKLIMIT = 20;

  /**
   * Fixed array with s_STACKLIMIT slots. Index m_stackSize-1 is the top, and slots at m_stackSize
   * and above are null.
   */
  private ModularTracker m_stack[] = new ModularTracker[s_STACKLIMIT];

  private int m_stackSize = 0;

  private final Diagram m_doc;

  private final DiagramView m_view;

  /**
   * When set, pop refuses to remove this tracker, so nothing at or below it can be popped.
   */
  private ModularTracker m_lowWaterMark = null;

  public TrackerStack(Diagram doc, DiagramView view)
  {
    m_doc = doc;
    m_view = view;

    try
    {
      // Every stack starts with a ReporterTracker at the bottom. If that push fails, the error is
      // printed and the stack stays empty.
      push(new ReporterTracker(this));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public DiagramView getView()
  {
    return m_view;
  }

  public void push(ModularTracker mt)
    throws Exception
  {
    push(mt, false);
  }

  public void push(ModularTracker mt, boolean lock)
    throws Exception
  {
    // At 20 trackers the push throws before any tracker has been notified.
    if (m_stackSize == s_STACKLIMIT)
      throw new IllegalStateException("I think not, run out of stack");

    // The state 0 event reaches only the trackers already on the stack, because the new one is
    // stored afterwards.
    processEvent(new DiagramTrackerEvent(mt, null, DiagramTrackerEvent.s_TRACKER_CREATED,
                                         0, m_view));

    m_stack[m_stackSize]=mt;
    m_stackSize++;

    if (lock)
      m_lowWaterMark = mt;
  }

  public ModularTracker pop(Object object)
    throws Exception
  {
    return pop(object, 0);
  }

  public ModularTracker pop(Object object, int modifiers)
    throws Exception
  {
    if (m_stackSize == 0)
      throw new IllegalStateException(
        "I think not, run out of stack to pop");

    ModularTracker current = peek();

    // Returns null without popping when the top is the locked tracker or a SelectionTracker.
    // Callers must read null as "nothing removed".
    if (m_lowWaterMark!=null && current==m_lowWaterMark)
      return null;

    //never pop the SelectionTracker
    if (current instanceof SelectionTracker)
      return null;

    //otherwise notify current tracker of impending death
    ModularTracker returnObj = m_stack[m_stackSize-1];

    // State 2 reaches every tracker, including the one leaving. State 1 is sent after removal, so
    // the popped tracker does not receive it.
    processEvent(new DiagramTrackerEvent(returnObj, object,
                               DiagramTrackerEvent.s_TRACKER_NEARLY_FINISHED, modifiers,m_view));

    m_stackSize--;
    m_stack[m_stackSize] = null;

    processEvent(new DiagramTrackerEvent(returnObj, object,
                               DiagramTrackerEvent.s_TRACKER_FINISHED, modifiers, m_view));

    return returnObj;
  }

  private void pop(ModularTracker stopPoint, Object object)
    throws Exception
  {
    while (peek()!=stopPoint)
      pop(object);
  }

  public void safePop(ModularTracker stopPoint, Object object)
    throws Exception
  {
    safePop(stopPoint, object, 0);
  }

  public void safePop(ModularTracker stopPoint, Object object, int modifiers)
    throws Exception
  {
    // If stopPoint is not on the stack, nothing is popped.
    boolean found = false;
    for (int counter = m_stackSize-1;counter>=0;counter--)
    {
      if (m_stack[counter] == stopPoint)
      {
        found = true;
        break;
      }
    }

    //this happens if something else pops the stack first and the pop
    //call embedded in it doesn't expect it.
    if (!found)
    {
      Assert.println("Tried to pop wrong thing off stack, not there anymore!");
      return;
    }

    while (peek() != stopPoint)
    {
      // A refused pop leaves the top unchanged, so the loop stops instead of spinning.
      if (pop(object, modifiers) == null)
        break;
    }

    // Removes stopPoint itself. This pop is also refused if stopPoint is locked or a
    // SelectionTracker.
    pop(object, modifiers);
  }

  public ModularTracker peek()
  {
    if (m_stackSize == 0)
      return null;

    return m_stack[m_stackSize-1];
  }

  /**
   * Returns the topmost tracker whose class is type or a subclass of it, or null.
   */
  public ModularTracker scan(Class type)
  {
    ModularTracker tracker;
    for (int counter = m_stackSize-1;counter>=0;counter--)
    {
      tracker = m_stack[counter];
      if (type.isAssignableFrom(tracker.getClass()))
        return m_stack[counter];
    }

    return null;
  }

  public void processEvent(DiagramKeyEvent die)
    throws Exception
  {
    //iterate from top down, send the event to all trackers
    for (int counter = m_stackSize-1;counter>=0;counter--)
    {
        // A tracker may pop the stack while handling the event. Slots this loop has not reached
        // yet can then be null.
        if (m_stack[counter] == null)
        {
            //Just ignore this, no harm done!
            continue;
        }
        m_stack[counter].processEvent(die);
    }
  }

  public void processEvent(DiagramMouseEvent die)
    throws Exception
  {
    //iterate from top down, send the event to all trackers
    for (int counter = m_stackSize-1;counter>=0;counter--)
    {
      if (m_stack[counter] == null)
      {
        //Just ignore this, no harm done!
        continue;
      }

      m_stack[counter].processEvent(die);
    }
  }

  public void processEvent(DiagramTrackerEvent die)
    throws Exception
  {
    //iterate from top down, send the event to all trackers
    for (int counter = m_stackSize-1;counter>=0;counter--)
    {
      if (m_stack[counter] == null)
      {
        //Just ignore this, no harm done!
        continue;
      }

      m_stack[counter].processEvent(die);
    }
  }

  public void processEvent(DiagramDragGestureEvent dge)
      throws Exception
  {
      //iterate from top down, send the event to all trackers
      for (int i = m_stackSize-1; i >= 0; i--)
      {
          if (m_stack[i] == null)
          {
              continue;
          }

          m_stack[i].processEvent(dge);
      }
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer("TrackerStack=[");

    for (int counter = m_stackSize-1;counter>=0;counter--)
    {
      buf.append(m_stack[counter]);
      if (counter!=0)
        buf.append(",");
    }

    buf.append(']');

    return buf.toString();
  }

  public void repaintEvent(Rectangle2D.Float rect)
  {
    // The view repaints the area first, then each tracker, from the top down, gets a chance to
    // draw over it.
    m_view.repaintRectImmediately(rect);

    for (int counter = m_stackSize-1;counter>=0;counter--)
    {
      if (m_stack[counter] == null)
      {
        //Just ignore this, no harm done!
        continue;
      }

      m_stack[counter].postRepaintEvent(rect);
    }
  }
}
