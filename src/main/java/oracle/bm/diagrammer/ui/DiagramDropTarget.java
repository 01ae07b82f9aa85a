package oracle.bm.diagrammer.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

/**
 * The drop target of a diagram's drawing panel. Besides drops it scrolls the panel while a
 * tracker drags near its edge: the component must implement {@link java.awt.dnd.Autoscroll},
 * whose insets give the edge band.
 */
public class DiagramDropTarget extends DropTarget
{
  private boolean m_autoScrolling = false;

  /**
   * @param component the drawing panel (an Autoscroll component)
   * @param listener the handler of the drag and drop events
   */
  public DiagramDropTarget(Component component, DropTargetListener listener)
  {
    super(component, listener);
  }

  /**
   * Starts scrolling towards the point, or moves the point of a scroll in progress.
   * @param p the mouse position in the panel
   */
  public void startAutoScrolling(Point p)
  {
    if (!m_autoScrolling)
    {
      initializeAutoscrolling(p);
      m_autoScrolling = true;
    }
    else
    {
      updateAutoscroll(p);
    }
  }

  /**
   * Stops a scroll in progress; does nothing otherwise.
   */
  public void stopAutoScrolling()
  {
    if (m_autoScrolling)
    {
      m_autoScrolling = false;
      clearAutoscroll();
    }
  }
}
