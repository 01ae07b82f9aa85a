// Stand-in for the IDE host's status bar progress display.
package oracle.ide.controls;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs tracked tasks, each on its own daemon thread, and shows a progress bar and the newest
 * task's text while any runs.
 */
public class ProgressTracker extends JPanel
{
  private final JProgressBar m_bar = new JProgressBar();
  private final JLabel m_text = new JLabel();
  private final List<ProgressTrackedTask> m_running = new ArrayList<ProgressTrackedTask>();
  private final Timer m_refresh;

  public ProgressTracker()
  {
    super(new BorderLayout(4, 0));
    setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
    add(m_text, BorderLayout.WEST);
    add(m_bar, BorderLayout.CENTER);
    m_refresh = new Timer(250, e -> refresh());
    setVisible(false);
  }

  /**
   * Starts the task on a new thread and shows it until it ends.
   */
  public void addTask(final ProgressTrackedTask task, String name)
  {
    synchronized (m_running)
    {
      m_running.add(task);
    }
    refreshLater();
    Thread t = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          task.run();
        }
        finally
        {
          synchronized (m_running)
          {
            m_running.remove(task);
          }
          refreshLater();
        }
      }
    }, name != null ? name : "ProgressTrackedTask");
    t.setDaemon(true);
    t.start();
  }

  /**
   * Returns the tasks still running.
   */
  public List<ProgressTrackedTask> getRunningTasks()
  {
    synchronized (m_running)
    {
      return new ArrayList<ProgressTrackedTask>(m_running);
    }
  }

  private void refreshLater()
  {
    SwingUtilities.invokeLater(this::refresh);
  }

  private void refresh()
  {
    ProgressTrackedTask task = null;
    synchronized (m_running)
    {
      if (!m_running.isEmpty())
      {
        task = m_running.get(m_running.size() - 1);
      }
    }
    if (task == null)
    {
      m_refresh.stop();
      setVisible(false);
      return;
    }
    m_bar.setIndeterminate(task.isIndeterminate());
    if (!task.isIndeterminate())
    {
      m_bar.setMinimum(task.getMinimum());
      m_bar.setMaximum(task.getMaximum());
      m_bar.setValue(task.getCurrentValue());
    }
    m_text.setText(task.getCurrentText());
    setToolTipText(task.getTaskDescription());
    setVisible(true);
    if (!m_refresh.isRunning())
    {
      m_refresh.start();
    }
  }
}
