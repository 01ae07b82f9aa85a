// Stand-in for the IDE host's wait cursor.
package oracle.ide.controls;

import java.awt.Component;
import java.awt.Cursor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Shows the wait cursor over a component (by default the main window) until hidden. Calls nest: the cursor
 * goes back when every show has been matched by a hide.
 */
public class WaitCursor
{
  private Component m_component;
  private int m_depth;
  private Timer m_timer;
  private Cursor m_previous;

  public WaitCursor()
  {
  }

  public WaitCursor(Component component)
  {
    m_component = component;
  }

  public synchronized void attach(Component component)
  {
    m_component = component;
  }

  /**
   * Shows the wait cursor after the given delay in milliseconds.
   */
  public synchronized void show(int delay)
  {
    if (m_depth++ > 0)
    {
      return;
    }
    if (delay <= 0)
    {
      apply(true);
    }
    else
    {
      m_timer = new Timer(delay, e -> apply(true));
      m_timer.setRepeats(false);
      m_timer.start();
    }
  }

  public void show()
  {
    show(0);
  }

  /**
   * Ends one show; the cursor goes back when all have ended.
   */
  public synchronized void hide()
  {
    if (m_depth == 0 || --m_depth > 0)
    {
      return;
    }
    if (m_timer != null)
    {
      m_timer.stop();
      m_timer = null;
    }
    apply(false);
  }

  /** Returns the first visible frame (the main window), or null. */
  private static Component mainFrame()
  {
    java.awt.Frame[] frames = java.awt.Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
    {
      if (frames[i].isVisible())
      {
        return frames[i];
      }
    }
    return null;
  }

  private void apply(final boolean wait)
  {
    final Component c = m_component != null ? m_component : mainFrame();
    if (c == null)
    {
      return;
    }
    Runnable r = new Runnable()
    {
      public void run()
      {
        if (wait)
        {
          m_previous = c.getCursor();
          c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        else
        {
          c.setCursor(m_previous != null ? m_previous : Cursor.getDefaultCursor());
        }
      }
    };
    if (SwingUtilities.isEventDispatchThread())
    {
      r.run();
    }
    else
    {
      SwingUtilities.invokeLater(r);
    }
  }
}
