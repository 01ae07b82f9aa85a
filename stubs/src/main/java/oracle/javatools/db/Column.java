// Stand-in for the IDE host's database object API: a column of a table or view.
package oracle.javatools.db;

import oracle.javatools.db.datatypes.DataTypeUsage;

/**
 * A column: its data type usage and whether it is NOT NULL. Its parent is its relation.
 */
public class Column extends AbstractDBObject
{
  public static final String TYPE = "COLUMN";

  private DataTypeUsage m_dataTypeUsage;
  private boolean m_notNull;
  private String m_defaultValue;

  public Column()
  {
  }

  public Column(String name)
  {
    super(name);
  }

  public String getType()
  {
    return TYPE;
  }

  /** The table or view of this column. */
  public Relation getRelation()
  {
    DBObject p = getParent();
    return (p instanceof Relation) ? (Relation) p : null;
  }

  public DataTypeUsage getDataTypeUsage()
  {
    return m_dataTypeUsage;
  }

  public void setDataTypeUsage(DataTypeUsage dtu)
  {
    m_dataTypeUsage = dtu;
  }

  public boolean isNotNull()
  {
    return m_notNull;
  }

  public void setNotNull(boolean notNull)
  {
    m_notNull = notNull;
  }

  /** The default value expression, or null. */
  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  public void setDefaultValue(String value)
  {
    m_defaultValue = value;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    Column c = (Column) copy;
    c.m_dataTypeUsage = (m_dataTypeUsage == null) ? null : m_dataTypeUsage.copyTo(null);
    c.m_notNull = m_notNull;
    c.m_defaultValue = m_defaultValue;
  }
}
