// Stand-in for the IDE host's progress dialog for a worker thread.
package oracle.ide.controls.progress;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import oracle.ide.util.IdeUtil;

/**
 * Runs a task on a worker thread and waits until it ends, showing a modal progress dialog when
 * the task takes longer than the pause. The task (or anyone) may call {@link #finish()} to end
 * the wait early. When stoppable, the dialog's Cancel button sets {@link #isCancelled()}, which
 * the task checks; the wait still lasts until the worker ends or finish is called.
 */
public class DetailedProgressWatcher
{
  /** Key under which a worker keeps its watcher in its thread context. */
  public static final String DPW_KEY = "oracle.ide.controls.progress.DetailedProgressWatcher";

  private final boolean m_indeterminate;
  private volatile String m_description = "";
  private volatile String m_message = "";
  private volatile boolean m_barVisible = true;
  private volatile boolean m_stoppable;
  private volatile int m_pause = 0;
  private volatile int m_minimum = 0;
  private volatile int m_maximum = 100;
  private volatile int m_progress = 0;
  private volatile boolean m_cancelled;
  private volatile boolean m_finished;

  protected DetailedProgressWatcher(boolean indeterminate)
  {
    m_indeterminate = indeterminate;
  }

  public void setDescription(String description)
  {
    m_description = description != null ? description : "";
  }

  public String getDescription()
  {
    return m_description;
  }

  /** Shows a message under the description. */
  public void displayMessage(String message)
  {
    m_message = message != null ? message : "";
  }

  public void setProgressBarVisible(boolean visible)
  {
    m_barVisible = visible;
  }

  /** Offers a Cancel button. */
  public void setStoppable(boolean stoppable)
  {
    m_stoppable = stoppable;
  }

  /** Waits this many milliseconds before the dialog appears. */
  public void setPauseBeforeDisplay(int millis)
  {
    m_pause = Math.max(0, millis);
  }

  public void setMinimum(int minimum)
  {
    m_minimum = minimum;
  }

  public int getMinimum()
  {
    return m_minimum;
  }

  public void setMaximum(int maximum)
  {
    m_maximum = maximum;
  }

  public int getMaximum()
  {
    return m_maximum;
  }

  public void setProgress(int progress)
  {
    m_progress = progress;
  }

  public int getProgress()
  {
    return m_progress;
  }

  public boolean isCancelled()
  {
    return m_cancelled;
  }

  /** Ends the wait; may be called more than once. */
  public void finish()
  {
    m_finished = true;
  }

  public boolean isFinished()
  {
    return m_finished;
  }

  /**
   * Runs the task on a worker thread (a Thread that is not started yet is started; a Runnable
   * gets a new thread) and returns when the worker has ended or {@link #finish()} was called.
   */
  public void showDialog(Component parent, String title, Runnable task)
  {
    m_cancelled = false;
    m_finished = false;
    final Thread worker = task instanceof Thread ? (Thread) task : new Thread(task, "Progress: " + title);
    if (worker.getState() == Thread.State.NEW)
    {
      worker.start();
    }
    if (GraphicsEnvironment.isHeadless() || !SwingUtilities.isEventDispatchThread())
    {
      while (!m_finished && worker.isAlive())
      {
        try
        {
          worker.join(50);
        }
        catch (InterruptedException ie)
        {
          Thread.currentThread().interrupt();
          return;
        }
      }
      return;
    }
    EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    final SecondaryLoop loop = queue.createSecondaryLoop();
    final Window owner = parent instanceof Window ? (Window) parent
                                                 : parent != null ? SwingUtilities.getWindowAncestor(parent) : null;
    final long start = System.currentTimeMillis();
    final JDialog[] dialog = new JDialog[1];
    final JLabel[] message = new JLabel[1];
    final JProgressBar bar = new JProgressBar();
    final Timer poll = new Timer(50, null);
    poll.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_finished || !worker.isAlive())
        {
          poll.stop();
          if (dialog[0] != null)
          {
            dialog[0].dispose();
          }
          loop.exit();
          return;
        }
        // A modal dialog that the task shows (an alert waiting for an answer) is not covered: the
        // progress dialog waits until no modal dialog is showing.
        if (dialog[0] == null && System.currentTimeMillis() - start >= m_pause
            && IdeUtil.findActiveModalWindow() == null)
        {
          dialog[0] = createDialog(owner, title, bar, message);
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              if (IdeUtil.findActiveModalWindow() != null)
              {
                dialog[0].dispose();
                dialog[0] = null;
              }
              else if (!m_finished && worker.isAlive())
              {
                dialog[0].setVisible(true);
              }
            }
          });
        }
        if (dialog[0] != null)
        {
          message[0].setText(m_message);
          bar.setVisible(m_barVisible);
          bar.setIndeterminate(m_indeterminate);
          if (!m_indeterminate)
          {
            bar.setMinimum(m_minimum);
            bar.setMaximum(m_maximum);
            bar.setValue(m_progress);
          }
        }
      }
    });
    poll.start();
    loop.enter();
  }

  private JDialog createDialog(Window owner, String title, JProgressBar bar, JLabel[] message)
  {
    final JDialog d = new JDialog(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
    d.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    JPanel content = new JPanel(new BorderLayout(0, 6));
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JPanel texts = new JPanel(new BorderLayout(0, 4));
    texts.add(new JLabel(m_description), BorderLayout.NORTH);
    message[0] = new JLabel(m_message);
    texts.add(message[0], BorderLayout.CENTER);
    content.add(texts, BorderLayout.NORTH);
    bar.setIndeterminate(m_indeterminate);
    bar.setVisible(m_barVisible);
    content.add(bar, BorderLayout.CENTER);
    if (m_stoppable)
    {
      final JButton cancel = new JButton("Cancel");
      cancel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          m_cancelled = true;
          cancel.setEnabled(false);
          cancel.setText("Cancelling...");
        }
      });
      JPanel south = new JPanel();
      south.add(cancel);
      content.add(south, BorderLayout.SOUTH);
    }
    d.setContentPane(content);
    d.pack();
    d.setSize(Math.max(d.getWidth(), 360), d.getHeight());
    d.setLocationRelativeTo(owner);
    return d;
  }
}
