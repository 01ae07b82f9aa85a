// Stand-in for the IDE host's database object API: common state of SQL fragments.
package oracle.javatools.db.sql;

import oracle.javatools.db.AbstractDBObject;

/**
 * Base of the SQL fragments; a fragment prints as its SQL text.
 */
public abstract class AbstractSQLFragment extends AbstractDBObject implements SQLFragment
{
  public String toString()
  {
    String s = getSQLText();
    return s == null ? "" : s;
  }
}
