// Stand-in for the IDE host's database support: a description of a schema object by name.
package oracle.ide.db;

import oracle.javatools.db.SchemaObject;

/**
 * Names a schema object by type, schema name and name, so that it can be found again in another
 * provider.
 */
public class SchemaObjectDescriptor
{
  private final String m_type;
  private final String m_schemaName;
  private final String m_name;

  public SchemaObjectDescriptor(SchemaObject obj)
  {
    this(obj.getType(), obj.getSchema() == null ? null : obj.getSchema().getName(), obj.getName());
  }

  public SchemaObjectDescriptor(String type, String schemaName, String name)
  {
    m_type = type;
    m_schemaName = schemaName;
    m_name = name;
  }

  public String getType()
  {
    return m_type;
  }

  public String getSchemaName()
  {
    return m_schemaName;
  }

  public String getName()
  {
    return m_name;
  }

  public String toString()
  {
    return m_type + " " + (m_schemaName == null ? "" : m_schemaName + ".") + m_name;
  }
}
