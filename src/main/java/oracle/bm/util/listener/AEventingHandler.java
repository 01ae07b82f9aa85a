package oracle.bm.util.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners of one type and hands events to them. Subclasses say how one listener is
 * told of an event.
 */
public abstract class AEventingHandler
{
  private final Class<?> m_listenerType;
  private final List<Object> m_listeners = new ArrayList<Object>();

  /**
   * @param listenerType the type every listener must have
   */
  public AEventingHandler(Class<?> listenerType)
  {
    m_listenerType = listenerType;
  }

  /**
   * Adds a listener; one already held is not added again.
   * @exception IllegalArgumentException if the listener is not of the listener type
   */
  public synchronized void addListener(Object listener)
  {
    if (!m_listenerType.isInstance(listener))
    {
      throw new IllegalArgumentException("Not a " + m_listenerType.getName() + ": " + listener);
    }
    if (!m_listeners.contains(listener))
    {
      m_listeners.add(listener);
    }
  }

  public synchronized void removeListener(Object listener)
  {
    m_listeners.remove(listener);
  }

  /**
   * Hands the event to each listener, in the order they were added. Listeners may be added or
   * removed while this runs; the change applies from the next event.
   */
  public void fireEvent(Object event)
  {
    Object[] listeners;
    synchronized (this)
    {
      listeners = m_listeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++)
    {
      fireEvent(listeners[i], event);
    }
  }

  /**
   * Tells one listener of the event.
   */
  public abstract void fireEvent(Object listener, Object event);
}
