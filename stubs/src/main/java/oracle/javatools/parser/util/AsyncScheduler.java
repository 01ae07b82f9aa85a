// Stand-in for the IDE host's background task scheduler.
package oracle.javatools.parser.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks in order on a few daemon threads of the given name and priority.
 */
public class AsyncScheduler
{
  private final ExecutorService m_executor;

  /**
   * @param name the threads' name
   * @param priority the threads' priority (Thread.MIN_PRIORITY to MAX_PRIORITY)
   * @param threads how many threads run tasks at once
   */
  public AsyncScheduler(final String name, final int priority, int threads)
  {
    final AtomicInteger count = new AtomicInteger();
    ThreadFactory factory = new ThreadFactory()
    {
      public Thread newThread(Runnable r)
      {
        Thread t = new Thread(r, name + "-" + count.incrementAndGet());
        t.setDaemon(true);
        t.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
        return t;
      }
    };
    int n = Math.max(1, threads);
    ThreadPoolExecutor executor = new ThreadPoolExecutor(n, n, 30, TimeUnit.SECONDS,
                                                         new LinkedBlockingQueue<Runnable>(), factory);
    executor.allowCoreThreadTimeOut(true);
    m_executor = executor;
  }

  /**
   * Queues the task to run.
   */
  public void scheduleTask(AsyncTask task)
  {
    m_executor.execute(task);
  }

  /**
   * Stops taking tasks; queued tasks still run.
   */
  public void shutdown()
  {
    m_executor.shutdown();
  }
}
