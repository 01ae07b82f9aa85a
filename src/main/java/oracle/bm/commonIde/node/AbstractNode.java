package oracle.bm.commonIde.node;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import oracle.bm.util.alert.Util;
import oracle.ide.Ide;
import oracle.ide.model.Attributes;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

/**
 * An abstract Node implementation that makes it easier to deal with subject/observer issues.
 * Observers are always notified on the event dispatch thread.  Rather than copy this into
 * every node class, make all nodes derive from this one.
 */
public abstract class AbstractNode
       extends Node
//===================================
{
  /**
   * Guarded by its own monitor in attach and detach. It holds each observer at most once.
   */
  private final List m_observers = new ArrayList();


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Constructors.
  //////////////////////////////////////////////////////////////////////////////////////////////////
  protected AbstractNode()
  //----------------------
  {
    super();

    Attributes a = super.getAttributes();

    // Clear all attributes, then keep only erasable and saveable.
    a.clear();
    // Replaces whatever flags the superclass constructor set, so every node starts with exactly
    // these two.
    a.set(  (ElementAttributes.ERASEABLE | ElementAttributes.SAVEABLE));
  }

  protected AbstractNode(URL url)
  //-----------------------------
  {
    this();
    setURL(url);
  }


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Node stuff.
  //////////////////////////////////////////////////////////////////////////////////////////////////
  public String getShortLabel()
  //---------------------------
  {
    return NodeUtil.getShortLabel(getURL());
  }

  public Icon getIcon()
  //-------------------
  {
    return NodeUtil.getArtifactIcon(getURL());
  }


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Observability support beyond that provided by Node:
  //////////////////////////////////////////////////////////////////////////////////////////////////
  protected Subject createSubject()
  //-------------------------------
  {
    // Replaces the Node's default subject so that attach, detach and notification all go through
    // m_observers.
    return new Subject()
    {
      public void attach(Observer observer)
      //-----------------------------------
      {
        synchronized (m_observers)
        {
          // A second attach of the same observer is ignored, so it gets each change once.
          if (!m_observers.contains(observer))
          {
            m_observers.add(observer);
          }
        }
      }

      public void detach(Observer observer)
      //-----------------------------------
      {
        synchronized (m_observers)
        {
          m_observers.remove(observer);
        }
      }

      // Subclasses need not override the unsynchronized call, except in very rare
      // cases (not likely).
      public void notifyObservers(final Object subject, final UpdateMessage change)
      //--------------------------------------------------------------------------
      {
        // Always the non-waiting path: off the EDT the update is queued, and this returns before
        // any observer runs.
        AbstractNode.this.notifyObservers(subject, change, false);
      }
    };
  }

  /**
   * When sync is true and the caller is off the EDT, this waits until all observers have run. When
   * it is false the work is only queued. On the EDT the observers run immediately either way.
   */
  protected void notifyObservers(final Object subject, final UpdateMessage change, boolean sync)
  //--------------------------------------------------------------------------
  {
    if (!m_observers.isEmpty())
    {
      // 1st transform the list into an array to get a pseudo-snapshot.  This way,
      // if an observer removes itself from the underlying list while handling the
      // update, the observer will still get the update, and it won't cause us to
      // get a CME.
      final Observer[] obs;
      synchronized (m_observers)
      {
        obs = (Observer[])m_observers.toArray(new Observer[m_observers.size()]);
      }
      // This check must come before the sync branch, because invokeAndWait throws when called from
      // the EDT itself.
      if (SwingUtilities.isEventDispatchThread())
      {
        // If we're on the EDT, we can go ahead and call the observers directly.
        notifyObserversImpl(subject, change, obs);
      }
      else
      {
        try
        {
          if(sync)
          {
            SwingUtilities.invokeAndWait(new Runnable()
              //----------------------------------------
              {
                public void run()
                //---------------
                {
                  AbstractNode.this.notifyObserversImpl(subject, change, obs);
                }
              });
          }
          else
          {
            SwingUtilities.invokeLater(new Runnable()
              //----------------------------------------
              {
                public void run()
                //---------------
                {
                  AbstractNode.this.notifyObserversImpl(subject, change, obs);
                }
              });
          }
        }
        catch (Throwable th)
        {
          // Interruption while waiting in invokeAndWait ends up here and is only printed. Observer
          // exceptions are already caught per observer inside notifyObserversImpl.
          th.printStackTrace();
        }
      }
    }
  }

  // Notify the given observers; an exception thrown by an observer is shown as an
  // alert on the main Ide window.
  private void notifyObserversImpl(Object subject, UpdateMessage change, Observer[] obs)
  //-----------------------------------------------------------------------------
  {
    // If one observer throws, the loop still goes on to notify the remaining ones.
    for (int i = 0; i < obs.length; i++)
    {
      try
      {
        obs[i].update(subject, change);
      }
      catch (Throwable th)
      {
        Util.returnException(th).showAlert(Ide.getMainWindow());
      }
    }
  }
}
