/*
 * Maps each component type to one Migrator and records whether migrating that type is optional.
 * Both maps are written together under the instance lock, so a type is in both or neither.
 */
package oracle.bm.migration.common;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.migration.Migrator;

public class PartialMigratorRegistry
{

  private static final int SIZE = 128;
  private final Map m_migratorsByType = new HashMap(4*SIZE/3);
  private final Map m_migratorOptionality = new HashMap(4*SIZE/3);

  public PartialMigratorRegistry()
  {
  }
  
  public synchronized void registerMigrator(String type, Migrator migrator)
  {
    registerMigrator(type, migrator, false);
  }
  
  public synchronized void registerMigrator(String type, Migrator migrator, boolean optional)
  {
    if (migrator == null)
    {
      throw new IllegalArgumentException("Cannot register a null Migrator for " + type);
    }
    // Each type can be registered once. A second call throws and leaves the first migrator and its
    // optional flag in place.
    if(!m_migratorsByType.containsKey(type))
    {
      m_migratorsByType.put(type, migrator);
      m_migratorOptionality.put(type, optional ? Boolean.TRUE : Boolean.FALSE);
    }
    else
    {
      throw new IllegalArgumentException("A Migrator is already registered for " +
                                         type);
    }
  }

  public synchronized Migrator getMigrator(String type)
  {
    return (Migrator)m_migratorsByType.get(type);
  }
  
  public synchronized boolean isMigratorOptional(String type)
  {
    Boolean result = (Boolean)m_migratorOptionality.get(type);
    // A type with no registration has no flag and so counts as not optional.
    if (result != null && result.booleanValue())
    {
      return true;
    }
    return false;
  }

}
