package oracle.bm.migration;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.migration.common.PartialMigratorRegistry;

/**
 * Process-wide singleton. Besides one migrator per type, it records the latest version each type
 * was registered with.
 */
public final class MigratorRegistry extends PartialMigratorRegistry
{
  private static final MigratorRegistry INSTANCE = new MigratorRegistry();

  public static MigratorRegistry getInstance()
  {
    return INSTANCE;
  }

  private final List<ComponentVersion> m_latest = new ArrayList<ComponentVersion>();

  private MigratorRegistry(){}

  public synchronized void registerMigrator(String type, Migrator migrator,
                                            Version version)
  {
    registerMigrator(type, migrator, version, false);
  }
  
  public synchronized void registerMigrator(String type, Migrator migrator,
                                            Version version, boolean optional)
  {
    // The superclass throws on a null or duplicate migrator before anything is recorded, so
    // m_latest gets at most one entry per type.
    super.registerMigrator(type, migrator, optional);
    m_latest.add(new ComponentVersion(type, version.getVersionString()));
  }

  /**
   * @return a ComponentVersion instance for each type of component
   * that has a Migrator registered, along with the "latest" version
   * for which the registry has some knowledge.
   */
  public synchronized ComponentVersion[] getKnownCurrentComponentVersions()
  {
    // Returns a new array in registration order. Changing it does not affect the registry.
    return m_latest.toArray(new ComponentVersion[m_latest.size()]);
  }
}
