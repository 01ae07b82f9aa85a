// Stand-in for the IDE host's background task.
package oracle.javatools.parser.util;

/**
 * A piece of work that an {@link AsyncScheduler} runs on one of its threads. Subclasses do the
 * work in {@link #runImpl()} and say how to cancel it.
 */
public abstract class AsyncTask implements Runnable
{
  private Object m_result;
  private Throwable m_error;
  private boolean m_done;
  private boolean m_cancelRequested;

  protected AsyncTask()
  {
  }

  /** Does the work; the result is kept. */
  protected abstract Object runImpl();

  /** Asks the running work to stop. */
  protected abstract void requestCancelImpl();

  /** Tells whether the work stopped on request. */
  protected abstract boolean isCancelledImpl();

  /** Returns the text to show while the task runs, or null. */
  protected String getStatusBarText()
  {
    return null;
  }

  public final void run()
  {
    try
    {
      if (!m_cancelRequested)
      {
        m_result = runImpl();
      }
    }
    catch (Throwable t)
    {
      m_error = t;
      t.printStackTrace();
    }
    finally
    {
      synchronized (this)
      {
        m_done = true;
        notifyAll();
      }
    }
  }

  public void requestCancel()
  {
    m_cancelRequested = true;
    requestCancelImpl();
  }

  public boolean isCancelled()
  {
    return isCancelledImpl();
  }

  public synchronized boolean isDone()
  {
    return m_done;
  }

  /**
   * Waits until the task has run and returns its result.
   */
  public synchronized Object waitForResult() throws InterruptedException
  {
    while (!m_done)
    {
      wait();
    }
    return m_result;
  }

  public Object getResult()
  {
    return m_result;
  }

  public Throwable getError()
  {
    return m_error;
  }
}
