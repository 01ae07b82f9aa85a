// Stand-in for the IDE host's offline database: the lasting ID of an offline object.
package oracle.jdeveloper.offlinedb;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;

/**
 * The lasting ID of an object of an offline database: a type and a unique ID text (no ':'), and
 * for an owned object (column, constraint, FROM or SELECT item) the ID of its schema object as
 * parent. IDs are equal when their ID texts are equal. The ID resolves through its provider.
 */
public class OfflineDBObjectID implements DBObjectID
{
  private final String m_type;
  private final String m_id;
  private DBObjectID m_parent;
  private transient OfflineDBObjectProvider m_provider;

  /** An ID read back from its text form. */
  public OfflineDBObjectID(String type, String id)
  {
    if (id == null || id.indexOf(':') >= 0)
    {
      throw new IllegalArgumentException("Invalid offline object ID: " + id);
    }
    m_type = type;
    m_id = id;
  }

  /** A new unique ID for an object of the provider. */
  public OfflineDBObjectID(String type, OfflineDBObjectProvider provider)
  {
    this(type, provider.newIDText());
    m_provider = provider;
  }

  /** The ID text. */
  public String getID()
  {
    return m_id;
  }

  public String getType()
  {
    return m_type;
  }

  public DBObjectID getParent()
  {
    return m_parent;
  }

  public void setParent(DBObjectID parent)
  {
    m_parent = parent;
  }

  public OfflineDBObjectProvider getProvider()
  {
    return m_provider;
  }

  /** Makes the ID (and its parents) resolve through the provider. */
  public void ensureProvider(OfflineDBObjectProvider provider)
  {
    if (provider == null)
    {
      return;
    }
    m_provider = provider;
    if (m_parent instanceof OfflineDBObjectID)
    {
      ((OfflineDBObjectID) m_parent).ensureProvider(provider);
    }
  }

  /** The object with this ID, or null when its provider holds none. */
  public DBObject resolveID() throws DBException
  {
    if (m_provider == null)
    {
      throw new DBException("The ID " + this + " has no offline database to resolve in");
    }
    return m_provider.resolve(this);
  }

  /** The text form, {@code TYPE::ID[::PARENTTYPE::PARENTID...]}, leaf first. */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (DBObjectID id = this; id != null; id = id.getParent())
    {
      if (sb.length() > 0)
      {
        sb.append("::");
      }
      sb.append(id.getType()).append("::");
      sb.append(id instanceof OfflineDBObjectID ? ((OfflineDBObjectID) id).m_id : String.valueOf(id));
      if (!(id instanceof OfflineDBObjectID))
      {
        break;
      }
    }
    return sb.toString();
  }

  /** Reads the text form back; null for an empty or malformed text. */
  public static OfflineDBObjectID fromString(String text)
  {
    if (text == null || text.isEmpty())
    {
      return null;
    }
    String[] parts = text.split("::");
    if (parts.length % 2 != 0)
    {
      return null;
    }
    List<OfflineDBObjectID> chain = new ArrayList<>();
    for (int i = 0; i < parts.length; i += 2)
    {
      chain.add(new OfflineDBObjectID(parts[i], parts[i + 1]));
    }
    for (int i = 0; i < chain.size() - 1; i++)
    {
      chain.get(i).setParent(chain.get(i + 1));
    }
    return chain.get(0);
  }

  public boolean equals(Object o)
  {
    return o instanceof OfflineDBObjectID && m_id.equals(((OfflineDBObjectID) o).m_id);
  }

  public int hashCode()
  {
    return m_id.hashCode();
  }
}
