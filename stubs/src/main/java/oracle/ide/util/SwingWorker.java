// Stand-in for the IDE host's background worker.
package oracle.ide.util;

import javax.swing.SwingUtilities;

/**
 * Runs {@link #construct()} on a new thread and then {@link #finished()} on the event thread.
 */
public abstract class SwingWorker
{
  private Object m_value;
  private Thread m_thread;

  protected SwingWorker()
  {
  }

  /** The work, off the event thread; answers the value. */
  public abstract Object construct();

  /** Called on the event thread after construct; nothing by default. */
  public void finished()
  {
  }

  /** Starts the work. */
  public synchronized void start()
  {
    m_thread = new Thread(() ->
    {
      Object v = null;
      try
      {
        v = construct();
      }
      finally
      {
        synchronized (SwingWorker.this)
        {
          m_value = v;
          m_thread = null;
          SwingWorker.this.notifyAll();
        }
        SwingUtilities.invokeLater(this::finished);
      }
    }, getClass().getName());
    m_thread.start();
  }

  /** Waits for the work and answers its value. */
  public synchronized Object get()
  {
    while (m_thread != null)
    {
      try
      {
        wait();
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return null;
      }
    }
    return m_value;
  }

  public synchronized void interrupt()
  {
    if (m_thread != null)
    {
      m_thread.interrupt();
    }
  }
}
