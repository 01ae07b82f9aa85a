// Stand-in for the IDE host's update message sent from subjects to observers.
package oracle.ide.model;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;

/**
 * A change notice: a message id, the objects added or removed, named properties and a context.
 */
public class UpdateMessage
{
  public static final int OBJECT_OPENED = 1;
  public static final int OBJECT_CLOSED = 2;
  public static final int OBJECT_MODIFIED = 3;
  public static final int OBJECT_SAVED = 4;
  public static final int OBJECT_RENAMED = 5;
  public static final int CHILD_ADDED = 6;
  public static final int CHILD_REMOVED = 7;
  public static final int PROPERTY_SET = 8;
  public static final int OBJECT_RELOADED = 9;
  public static final int OBJECT_CLOSING = 10;
  public static final int PROPERTIES_CHANGED = 11;
  public static final int CAN_REMOVE_CHILD = 12;
  public static final int OBJECT_DIRTY = 13;

  /** Name of the property that holds the PropertyChangeEvents of a PROPERTIES_CHANGED message. */
  public static final String PROPERTY_CHANGE_EVENTS = "PropertyChangeEvents";

  private static final Map<String, Integer> s_ids = new HashMap<>();
  private static int s_nextId = 1000;

  private final int m_id;
  private final Object m_source;
  private final List m_added = new ArrayList();
  private final List m_removed = new ArrayList();
  private final Map<String, Object> m_properties = new HashMap<>();
  private Context m_context;

  public UpdateMessage(int messageId, Object source)
  {
    m_id = messageId;
    m_source = source;
  }

  /**
   * Answers the id registered for the name, creating one the first time; equal names give equal ids.
   */
  public static synchronized int newMessageID(String name)
  {
    Integer id = s_ids.get(name);
    if (id == null)
    {
      id = Integer.valueOf(s_nextId++);
      s_ids.put(name, id);
    }
    return id.intValue();
  }

  public int getMessageID()
  {
    return m_id;
  }

  public Object getSource()
  {
    return m_source;
  }

  /** The objects added by the change; callers may add to the list. */
  public List getAddObjects()
  {
    return m_added;
  }

  /** The objects removed by the change; callers may add to the list. */
  public List getRemoveObjects()
  {
    return m_removed;
  }

  public void setProperty(String name, Object value)
  {
    m_properties.put(name, value);
  }

  public Object getProperty(String name)
  {
    return m_properties.get(name);
  }

  public boolean containsProperty(String name)
  {
    return m_properties.containsKey(name);
  }

  public Context getContext()
  {
    return m_context;
  }

  public void setContext(Context context)
  {
    m_context = context;
  }

  /**
   * Tells the subject's observers that the child was removed.
   */
  public static void fireChildRemoved(Subject subject, Element child)
  {
    UpdateMessage msg = new UpdateMessage(CHILD_REMOVED, subject);
    msg.getRemoveObjects().add(child);
    subject.notifyObservers(subject, msg);
  }

  /**
   * Tells the subject's observers that the child was added.
   */
  public static void fireChildAdded(Subject subject, Element child)
  {
    UpdateMessage msg = new UpdateMessage(CHILD_ADDED, subject);
    msg.getAddObjects().add(child);
    subject.notifyObservers(subject, msg);
  }

  /**
   * Asks the subject's vetoable observers whether the child may be removed; throws when vetoed.
   */
  public static void fireCanRemoveChild(VetoableSubject subject, Element child) throws Exception
  {
    UpdateMessage msg = new UpdateMessage(CAN_REMOVE_CHILD, subject);
    msg.getRemoveObjects().add(child);
    subject.notifyVetoableObservers(subject, msg);
  }

  /**
   * Tells the subject's observers that properties of the observed object changed.
   */
  public static void firePropertiesChanged(Subject subject, PropertyChangeEvent[] events,
                                           Object observed)
  {
    UpdateMessage msg = new UpdateMessage(PROPERTIES_CHANGED, observed);
    msg.setProperty(PROPERTY_CHANGE_EVENTS, events);
    subject.notifyObservers(observed, msg);
  }

  /**
   * Tells the subject's observers that the object was modified.
   */
  public static void fireObjectModified(Subject subject)
  {
    subject.notifyObservers(subject, new UpdateMessage(OBJECT_MODIFIED, subject));
  }
}
