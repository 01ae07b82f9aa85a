package oracle.bm.migration;

import java.util.HashMap;
import java.util.Map;

/**
 * This class acts as a communication mechanism between a {@link Migrator}
 * and it's {@link MigratorHelper}s.  For different subsystems the migration
 * process may differ significantly.  Therefore, each Migrator subclass must
 * have it's own MigratorContext class that suits it's needs.
 */
public abstract class MigratorContext
{
  /**
   * All context state lives here. Subclasses expose typed accessors over string keys, so keys must
   * stay distinct across a subclass chain.
   */
  private final Map m_propertyMap = new HashMap(42);

  /**
   * Creates a MigratorContext with no extra data associated with it.
   */
  protected MigratorContext()
  {
  }

  /**
   * Replaces any earlier value stored for the key.
   */
  protected void setProperty(Object key, Object value)
  {
    m_propertyMap.put(key, value);
  }

  protected Object getProperty(Object key)
  {
    return m_propertyMap.get(key);
  }

  /**
   * Releases any held resources.  Subclasses should call the superclasses'
   * implementation after freeing their own resources.
   */
  public void dispose()
  {
  }
}
