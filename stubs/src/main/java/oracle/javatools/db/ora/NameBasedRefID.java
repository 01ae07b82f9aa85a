// Stand-in for the IDE host's database object API: a reference by type, schema and name.
package oracle.javatools.db.ora;

import oracle.javatools.db.BaseObjectID;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;

/**
 * Refers to an object by type, schema name and name (and, for a column or constraint, the
 * reference of its relation), so it resolves to whatever object has that name when asked. An
 * unset reference resolves to null.
 */
public class NameBasedRefID extends BaseObjectID
{
  private String m_type;
  private String m_schemaName;
  private String m_name;
  private NameBasedRefID m_parent;
  private transient DBObjectProvider m_provider;

  public NameBasedRefID()
  {
  }

  public NameBasedRefID(String type, String schemaName, String name)
  {
    m_type = type;
    m_schemaName = schemaName;
    m_name = name;
  }

  /** A reference to a column or constraint of the relation that parent refers to. */
  public NameBasedRefID(String type, NameBasedRefID parent, String name)
  {
    m_type = type;
    m_parent = parent;
    m_name = name;
  }

  /** A reference to the schema object, by its current type, schema and name. */
  public NameBasedRefID(SchemaObject obj, DBObjectProvider provider)
  {
    this(obj.getType(), obj.getSchema() == null ? null : obj.getSchema().getName(), obj.getName());
    m_provider = provider;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getSchemaName()
  {
    return m_schemaName;
  }

  public void setSchemaName(String schemaName)
  {
    m_schemaName = schemaName;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public DBObjectProvider getProvider()
  {
    return m_provider;
  }

  /** Sets the provider names are looked up in, for this reference and its parent. */
  public void setProvider(DBObjectProvider provider)
  {
    m_provider = provider;
    if (m_parent != null)
    {
      m_parent.setProvider(provider);
    }
  }

  /** Whether type and name are set. */
  public boolean isSet()
  {
    return m_type != null && m_name != null;
  }

  public DBObjectID getParent()
  {
    if (m_parent != null)
    {
      return m_parent;
    }
    if (m_schemaName != null && !Schema.TYPE.equals(m_type))
    {
      NameBasedRefID schemaRef = new NameBasedRefID(Schema.TYPE, (String) null, m_schemaName);
      schemaRef.m_provider = m_provider;
      return schemaRef;
    }
    return null;
  }

  protected String getIDText()
  {
    return m_name;
  }

  public DBObject resolveID() throws DBException
  {
    if (!isSet() || m_provider == null)
    {
      return null;
    }
    if (Schema.TYPE.equals(m_type))
    {
      return m_provider.getSchema(m_name);
    }
    if (m_parent != null)
    {
      DBObject p = m_parent.resolveID();
      if (p instanceof Relation)
      {
        Relation r = (Relation) p;
        return "COLUMN".equals(m_type) ? r.getColumn(m_name) : r.getConstraint(m_name);
      }
      return null;
    }
    Schema schema = (m_schemaName == null) ? null : m_provider.getSchema(m_schemaName);
    if (m_schemaName != null && schema == null)
    {
      return null;
    }
    return m_provider.getObject(m_type, schema, m_name);
  }

  /** A copy of this reference (and its parent), with the same provider. */
  public NameBasedRefID copy()
  {
    NameBasedRefID c = new NameBasedRefID(m_type, m_schemaName, m_name);
    c.m_parent = (m_parent == null) ? null : m_parent.copy();
    c.m_provider = m_provider;
    return c;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof NameBasedRefID))
    {
      return false;
    }
    NameBasedRefID r = (NameBasedRefID) o;
    return same(m_type, r.m_type) && same(m_schemaName, r.m_schemaName)
      && same(m_name, r.m_name) && same(m_parent, r.m_parent);
  }

  public int hashCode()
  {
    return (m_type == null ? 0 : m_type.hashCode()) * 31 + (m_name == null ? 0 : m_name.hashCode());
  }

  private static boolean same(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }
}
