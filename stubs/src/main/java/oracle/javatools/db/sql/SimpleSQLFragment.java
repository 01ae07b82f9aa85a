// Stand-in for the IDE host's database object API: a fragment of plain SQL text.
package oracle.javatools.db.sql;

import oracle.javatools.db.AbstractDBObject;

/**
 * A fragment held as SQL text (an expression, a condition or a subquery).
 */
public class SimpleSQLFragment extends AbstractSQLFragment
{
  public static final String TYPE = "SQLFragment";

  private String m_text;

  public SimpleSQLFragment()
  {
  }

  public SimpleSQLFragment(String text)
  {
    m_text = text;
  }

  public String getType()
  {
    return TYPE;
  }

  public String getSQLText()
  {
    return m_text;
  }

  public void setSQLText(String text)
  {
    m_text = text;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    ((SimpleSQLFragment) copy).m_text = m_text;
  }
}
