// Stand-in for the IDE host's database object API: a piece of a SQL query.
package oracle.javatools.db.sql;

import oracle.javatools.db.DBObject;

/**
 * A piece of a SQL query; its parent is the fragment or query that holds it.
 */
public interface SQLFragment extends DBObject
{
  /** The SQL text of this fragment. */
  String getSQLText();
}
