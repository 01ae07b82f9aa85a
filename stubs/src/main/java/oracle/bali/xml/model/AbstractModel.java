// Stand-in for the IDE host's base XML model: read/write locking and model listeners.
package oracle.bali.xml.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Document;

/**
 * A model of a W3C document, guarded by a lock: any number of threads may read at once, one thread
 * at a time may write (hold a transaction), and readers wait for it. The writer may read as well. A
 * thread that holds a read lock cannot take the write lock (there is no upgrade): it gets an
 * IllegalStateException instead of a deadlock.
 */
public abstract class AbstractModel
{
  private final Object m_lock = new Object();
  private final Map<Thread, Integer> m_readers = new HashMap<Thread, Integer>();
  private Thread m_writer;
  private final List<XmlModelListener> m_listeners = new CopyOnWriteArrayList<XmlModelListener>();

  /** The document of this model. */
  public abstract Document getDocument();

  /**
   * Takes a read lock for the calling thread, waiting while another thread writes. Read locks are
   * counted: each one must be released with {@link #releaseReadLock()}.
   */
  public void acquireReadLock()
  {
    Thread me = Thread.currentThread();
    synchronized (m_lock)
    {
      boolean interrupted = false;
      while (m_writer != null && m_writer != me)
      {
        try
        {
          m_lock.wait();
        }
        catch (InterruptedException ex)
        {
          interrupted = true;
        }
      }
      Integer count = m_readers.get(me);
      m_readers.put(me, count == null ? 1 : count + 1);
      if (interrupted)
      {
        me.interrupt();
      }
    }
  }

  /**
   * Releases one read lock of the calling thread.
   *
   * @throws IllegalStateException if the calling thread holds none
   */
  public void releaseReadLock()
  {
    Thread me = Thread.currentThread();
    synchronized (m_lock)
    {
      Integer count = m_readers.get(me);
      if (count == null)
      {
        throw new IllegalStateException("The current thread holds no read lock");
      }
      if (count == 1)
      {
        m_readers.remove(me);
        m_lock.notifyAll();
      }
      else
      {
        m_readers.put(me, count - 1);
      }
    }
  }

  /** Whether the calling thread holds a read lock. */
  public boolean hasReadLock()
  {
    synchronized (m_lock)
    {
      return m_readers.containsKey(Thread.currentThread());
    }
  }

  /** Whether the calling thread holds the write lock. */
  public boolean hasWriteLock()
  {
    synchronized (m_lock)
    {
      return m_writer == Thread.currentThread();
    }
  }

  /** Whether any thread holds the write lock. */
  protected boolean isWriteLocked()
  {
    synchronized (m_lock)
    {
      return m_writer != null;
    }
  }

  /**
   * Takes the write lock for the calling thread, waiting until no other thread reads or writes.
   *
   * @throws IllegalStateException if the calling thread already holds the write lock or holds a read
   *   lock
   */
  protected void acquireWriteLock()
  {
    Thread me = Thread.currentThread();
    synchronized (m_lock)
    {
      if (m_writer == me)
      {
        throw new IllegalStateException("The current thread already holds the write lock");
      }
      if (m_readers.containsKey(me))
      {
        throw new IllegalStateException("The current thread holds a read lock and cannot write");
      }
      boolean interrupted = false;
      while (m_writer != null || !m_readers.isEmpty())
      {
        try
        {
          m_lock.wait();
        }
        catch (InterruptedException ex)
        {
          interrupted = true;
        }
      }
      m_writer = me;
      if (interrupted)
      {
        me.interrupt();
      }
    }
  }

  /**
   * Releases the write lock, whichever thread took it (a transaction may end on another thread than
   * the one that started it).
   */
  protected void releaseWriteLock()
  {
    synchronized (m_lock)
    {
      m_writer = null;
      m_lock.notifyAll();
    }
  }

  /** Adds a listener (once) and tells it that it is attached. */
  public void addModelListener(XmlModelListener listener)
  {
    if (listener != null && !m_listeners.contains(listener))
    {
      m_listeners.add(listener);
      listener.listenerAttached(new XmlModelEvent(this, XmlModelEvent.NO_CHANGE));
    }
  }

  /** Removes a listener and tells it that it is detached; does nothing for one not attached. */
  public void removeModelListener(XmlModelListener listener)
  {
    if (m_listeners.remove(listener))
    {
      listener.listenerDetached(new XmlModelEvent(this, XmlModelEvent.NO_CHANGE));
    }
  }

  /** Tells the listeners that the document changed, or of no change when the flags are 0. */
  protected void fireModelChanged(int changeFlags)
  {
    XmlModelEvent event = new XmlModelEvent(this, changeFlags);
    for (XmlModelListener listener : m_listeners)
    {
      try
      {
        if (changeFlags == XmlModelEvent.NO_CHANGE)
        {
          listener.noChange(event);
        }
        else
        {
          listener.modelChanged(event);
        }
      }
      catch (RuntimeException ex)
      {
        ex.printStackTrace();
      }
    }
  }

  /** Tells the listeners that the document may no longer match its source. */
  protected void fireInvalidate()
  {
    XmlModelEvent event = new XmlModelEvent(this, XmlModelEvent.NO_CHANGE);
    for (XmlModelListener listener : m_listeners)
    {
      try
      {
        listener.invalidate(event);
      }
      catch (RuntimeException ex)
      {
        ex.printStackTrace();
      }
    }
  }
}
