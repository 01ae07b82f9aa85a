// Stand-in for the IDE host's background task.
package oracle.javatools.parser.util;

/**
 * A piece of work that an {@link AsyncScheduler} runs on one of its threads. Subclasses do the
 * work in {@link #runImpl()} and say how to cancel it.
 */
public abstract class AsyncTask implements Runnable
{
  private Object m_result;
  private boolean m_done;

  protected AsyncTask()
  {
  }

  /** Does the work; the result is kept. */
  protected abstract Object runImpl();

  /** Asks the running work to stop. */
  protected abstract void requestCancelImpl();

  /** Tells whether the work stopped on request. */
  protected abstract boolean isCancelledImpl();

  public final void run()
  {
    try
    {
      m_result = runImpl();
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
    finally
    {
      synchronized (this)
      {
        m_done = true;
      }
    }
  }

  public boolean isCancelled()
  {
    return isCancelledImpl();
  }

  public synchronized boolean isDone()
  {
    return m_done;
  }

  public Object getResult()
  {
    return m_result;
  }
}
