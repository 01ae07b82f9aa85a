// Stand-in for the IDE host's database object API: common state of schema objects.
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Schema and object listeners of a schema object. Listeners belong to the instance and are not
 * copied.
 */
public abstract class AbstractSchemaObject extends AbstractDBObject implements SchemaObject
{
  private Schema m_schema;
  private final List<SchemaObjectListener> m_listeners = new ArrayList<>();

  protected AbstractSchemaObject()
  {
  }

  protected AbstractSchemaObject(String name, Schema schema)
  {
    super(name);
    m_schema = schema;
  }

  public Schema getSchema()
  {
    return m_schema;
  }

  public void setSchema(Schema schema)
  {
    m_schema = schema;
  }

  public void addObjectListener(SchemaObjectListener listener)
  {
    if (listener != null && !m_listeners.contains(listener))
    {
      m_listeners.add(listener);
    }
  }

  public void removeObjectListener(SchemaObjectListener listener)
  {
    m_listeners.remove(listener);
  }

  /** Tells this object's listeners of a change. */
  public void fireObjectUpdated(DBObjectChange change)
  {
    for (SchemaObjectListener l : new ArrayList<>(m_listeners))
    {
      l.schemaObjectUpdated(change);
    }
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    // The schema is a reference, not an owned object.
    ((AbstractSchemaObject) copy).m_schema = m_schema;
  }
}
