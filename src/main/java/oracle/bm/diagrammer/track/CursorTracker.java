package oracle.bm.diagrammer.track;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.util.cursor.CursorConstants;
import oracle.bm.util.cursor.CursorHandler;

/**
 * Determines the correct cursor for a specified view. It stashes away the last
 * received event and asks the top tracker of the tracker stack for the cursor
 * (on demand). This is the default tracker for drawing cursors.
 */
public class CursorTracker
  extends ModularTracker
  implements CursorConstants
{
  private DiagramMouseEvent m_last;
  private Component m_cursorTarget;
  /**
   * The component passed to the constructor. It becomes m_cursorTarget on the first updateCursor;
   * until then the enter, exit and release handlers change no cursor.
   */
  private Component m_possible;
  private ShapeSet m_selection;
  private DiagramElement m_lastShapeOver;
  
  // The amount of time to delay before updating the cursor
  private Timer m_updateCursorTimer = null;
  
  // The delays (in milliseconds) used for the cursor update timer.
  private static final int s_SHORT_DELAY = 10;
  private static final int s_LONG_DELAY = 100;
  private static final int s_VERY_LONG_DELAY = 500;

  // Keeps track of the old cursor (and only set if necessary).
  private int m_nCursorOld = -1;

  public CursorTracker(TrackerStack tracker, Component cursorTarget,
                       ShapeSet selection)
  {
    super(tracker);
    m_possible = cursorTarget;
    m_selection = selection;
  }

  public void mouseDragged(DiagramMouseEvent e)
  {
    mouseMoved(e);
  }

  public void mouseMoved(DiagramMouseEvent e)
  {
    // Find out how what the appropriate delay time for the timer
    
    if (m_updateCursorTimer == null) 
    {
            ActionListener t_al = new ActionListener() {
            public void actionPerformed(ActionEvent ae)
            {
              // If the user has waited long enough over this spot, then
                // update the cursor.
                updateCursor();
            }
        };
        // Created once on first use and fires a single time per start. Swing timers call back on
        // the event dispatch thread.
        m_updateCursorTimer = new Timer(s_LONG_DELAY, t_al);
        m_updateCursorTimer.setRepeats(false);
    }
        
    // See if we're still over the same shape
    DiagramElement de = e.getHitTest(e.getView().getFontReadable()).getElement();
    if( null == de )
    {
      m_updateCursorTimer.setDelay(s_LONG_DELAY);
    }
    else if (de == m_lastShapeOver && (de != m_lastShapeOver || de.isDiagram()) && (e.getID() != MouseEvent.MOUSE_DRAGGED))
    {
      m_updateCursorTimer.setDelay(s_LONG_DELAY);
    }
    else
    {
        m_updateCursorTimer.setDelay(s_SHORT_DELAY);
    }
  
    m_last = e;

    // With the short delay the cursor updates at once and the timer is not started.
    if( m_updateCursorTimer.getDelay() == s_SHORT_DELAY )
    {
      updateCursor();
    }
    else if( !m_updateCursorTimer.isRunning() )
    {
      m_updateCursorTimer.restart();
    }

    // Stored after the comparison above so the next event compares against this one.
    m_lastShapeOver = de;
  }

  public void mouseEntered(DiagramMouseEvent e)
  {
    m_last = e;

    if( m_cursorTarget != null )
    {
      CursorHandler.setCursor(m_cursorTarget,
                              getStack().peek().getCurrentCursor(e), false);
    }
  }

  public void mouseExited(DiagramMouseEvent e)
  {
    m_last = e;

    if( m_cursorTarget != null )
    {
      CursorHandler.setCursor(m_cursorTarget, 0, false);
    }
  }

  public void mouseReleased(DiagramMouseEvent e) throws Exception
  {
    m_last = e;

    // Reset the cursor on release unless the mouse is over a data slot, so
    // the cursor doesn't get stuck after quick clicks.
    if( !(e.getHitTest( e.getView().getFontReadable() ).getElement() instanceof DataSlot) &&
        m_cursorTarget != null )
    {
      CursorHandler.setCursor(m_cursorTarget, 0, false);
    }
  }

  /**
   * Tracker events are deliberately left unhandled here.
   */
  public void processEvent(DiagramTrackerEvent die) throws Exception
  {
    // Now I don't consume anything.
  }

  protected void updateCursor()
  {
      if (m_last != null)
      {
          if (m_cursorTarget == null) {
              Component topLevel = null;
              // topLevel is always null, so the target is always the constructor's component.
              m_cursorTarget = (topLevel == null) ? m_possible : topLevel;
          }
        
          // Determine the current cursor
          //
          int nCursorNew;
          // A locked view gets a fixed cursor whatever the top tracker reports.
          if (getStack().getView().isThisViewLocked())
          {
              // In locked mode, use a fixed cursor
              //
              nCursorNew = 3;
          }
          else
          {
              // Set the cursor
              //
              nCursorNew = getStack().peek().getCurrentCursor(m_last);
          }

          // Only change the cursor if it is necessary
          //
          if (nCursorNew != m_nCursorOld)
          {
              // The cursor is set only on a change, avoiding a repeated setCursor for every mouse
              // event.
              CursorHandler.setCursor(m_cursorTarget, nCursorNew, false);

              // Store the last one
              //
              m_nCursorOld = nCursorNew;
          }
      }

  }
}
