// Stand-in for the IDE host's database object API: common state of database objects.
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Name, ID, owner and properties of a database object, with the deep copy that
 * {@link #copyTo(DBObject, boolean)} makes.
 */
public abstract class AbstractDBObject implements DBObject
{
  private String m_name;
  private DBObjectID m_id;
  private DBObject m_parent;
  private final Map<String, Object> m_properties = new LinkedHashMap<>();

  protected AbstractDBObject()
  {
  }

  protected AbstractDBObject(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public DBObjectID getID()
  {
    return m_id;
  }

  public void setID(DBObjectID id)
  {
    m_id = id;
  }

  public DBObject getParent()
  {
    return m_parent;
  }

  /** Sets the owning object; called by the owner when the object is added to it. */
  public void setParent(DBObject parent)
  {
    m_parent = parent;
  }

  public Object getProperty(String name)
  {
    return m_properties.get(name);
  }

  public void setProperty(String name, Object value)
  {
    if (value == null)
    {
      m_properties.remove(name);
    }
    else
    {
      m_properties.put(name, value);
    }
  }

  /** The names of the properties that are set, in the order they were set. */
  public List<String> getPropertyNames()
  {
    return new ArrayList<>(m_properties.keySet());
  }

  /** The objects this object owns (columns, constraints, query items); empty by default. */
  public List<DBObject> getOwnedObjects()
  {
    return Collections.emptyList();
  }

  public DBObject copyTo(DBObject target, boolean copyIDs)
  {
    AbstractDBObject copy = (target == null) ? newInstance() : (AbstractDBObject) target;
    if (copy == this)
    {
      return this;
    }
    copyState(copy, copyIDs);
    return copy;
  }

  /**
   * Copies this object's state into the copy; subclasses copy their own state and the objects
   * they own (deep) after calling this.
   */
  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    copy.m_name = m_name;
    if (copyIDs)
    {
      // A temporary ID points at its own object, so a copy gets its own temporary ID.
      copy.m_id = (m_id instanceof TemporaryObjectID) ? TemporaryObjectID.createID(copy) : m_id;
    }
    copy.m_properties.clear();
    copy.m_properties.putAll(m_properties);
  }

  /** A new empty object of this class. */
  protected AbstractDBObject newInstance()
  {
    try
    {
      return getClass().getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot copy " + getClass().getName(), e);
    }
  }

  /** Deep copy of an owned object, owned by newParent. */
  protected static <T extends DBObject> T copyChild(T child, DBObject newParent, boolean copyIDs)
  {
    if (child == null)
    {
      return null;
    }
    @SuppressWarnings("unchecked")
    T copy = (T) child.copyTo(null, copyIDs);
    if (copy instanceof AbstractDBObject)
    {
      ((AbstractDBObject) copy).setParent(newParent);
    }
    return copy;
  }

  public String toString()
  {
    return m_name == null ? "" : m_name;
  }
}
