// Stand-in for the IDE host's database support: the named database connections.
package oracle.jdeveloper.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named database connections known to the IDE, each with its JDBC URL and user. No live
 * database is reached here; the names are what the modeler uses.
 */
public final class DatabaseConnections
{
  private static final DatabaseConnections s_instance = new DatabaseConnections();

  private final Map<String, String[]> m_connections = new LinkedHashMap<>();

  private DatabaseConnections()
  {
  }

  public static DatabaseConnections getInstance()
  {
    return s_instance;
  }

  /**
   * The connection names.
   *
   * @param includeAll kept for the callers; every connection is listed
   */
  public synchronized Collection<String> listConnections(boolean includeAll)
  {
    return new ArrayList<>(m_connections.keySet());
  }

  /** Adds or replaces a connection. */
  public synchronized void addConnection(String name, String url, String user)
  {
    m_connections.put(name, new String[] { url, user });
  }

  public synchronized boolean hasConnection(String name)
  {
    return m_connections.containsKey(name);
  }

  public synchronized void removeConnection(String name)
  {
    m_connections.remove(name);
  }

  /** The JDBC URL of the connection, or null. */
  public synchronized String getURL(String name)
  {
    String[] c = m_connections.get(name);
    return c == null ? null : c[0];
  }

  /** The user of the connection, or null. */
  public synchronized String getUser(String name)
  {
    String[] c = m_connections.get(name);
    return c == null ? null : c[1];
  }
}
