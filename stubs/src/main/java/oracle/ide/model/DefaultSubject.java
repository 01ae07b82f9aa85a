// Stand-in for the IDE host's default subject: a list of observers.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps observers and notifies them in attach order.
 */
public class DefaultSubject implements Subject
{
  private final List<Observer> m_observers = new ArrayList<>();

  public synchronized void attach(Observer observer)
  {
    if (observer != null && !m_observers.contains(observer))
    {
      m_observers.add(observer);
    }
  }

  public synchronized void detach(Observer observer)
  {
    m_observers.remove(observer);
  }

  public void notifyObservers(Object observed, UpdateMessage change)
  {
    Observer[] obs;
    synchronized (this)
    {
      obs = m_observers.toArray(new Observer[0]);
    }
    for (Observer o : obs)
    {
      o.update(observed, change);
    }
  }

  public synchronized boolean hasObservers()
  {
    return !m_observers.isEmpty();
  }
}
