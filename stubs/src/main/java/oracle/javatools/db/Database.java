// Stand-in for the IDE host's database object API: a provider over a live connection.
package oracle.javatools.db;

/**
 * A provider backed by a live database connection. None is available here; offline providers
 * are not databases.
 */
public interface Database extends DBObjectProvider
{
  /** The name of the connection this database is reached through. */
  String getConnectionName();
}
