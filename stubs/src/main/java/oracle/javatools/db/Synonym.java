// Stand-in for the IDE host's database object API: a synonym.
package oracle.javatools.db;

import oracle.javatools.db.ora.NameBasedRefID;

/**
 * A synonym: another name for the object its reference ID identifies.
 */
public class Synonym extends AbstractSchemaObject
{
  public static final String TYPE = "SYNONYM";

  private DBObjectID m_reference;
  private boolean m_public;

  public Synonym()
  {
  }

  public Synonym(String name, Schema schema)
  {
    super(name, schema);
  }

  public String getType()
  {
    return TYPE;
  }

  /** The ID of the object this synonym stands for, or null. */
  public DBObjectID getReference()
  {
    return m_reference;
  }

  public void setReference(DBObjectID reference)
  {
    m_reference = reference;
  }

  public boolean isPublic()
  {
    return m_public;
  }

  public void setPublic(boolean isPublic)
  {
    m_public = isPublic;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    Synonym s = (Synonym) copy;
    s.m_reference = (m_reference instanceof NameBasedRefID)
      ? ((NameBasedRefID) m_reference).copy() : m_reference;
    s.m_public = m_public;
  }
}
