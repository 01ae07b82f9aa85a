// Stand-in for the IDE host's registry of migrators.
package oracle.ide.migration;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered migrators.
 */
public final class MigrationManager
{
  private static final MigrationManager s_instance = new MigrationManager();

  private final List<Migrator> m_migrators = new ArrayList<>();

  private MigrationManager()
  {
  }

  public static MigrationManager getMigrationManager()
  {
    return s_instance;
  }

  public synchronized void registerMigrator(Migrator migrator)
  {
    if (!m_migrators.contains(migrator))
    {
      m_migrators.add(migrator);
    }
  }

  /** The registered migrator of the class, or null. */
  public synchronized Migrator getMigrator(Class cls)
  {
    for (Migrator m : m_migrators)
    {
      if (cls.isInstance(m))
      {
        return m;
      }
    }
    return null;
  }

  public synchronized List<Migrator> getMigrators()
  {
    return new ArrayList<>(m_migrators);
  }
}
