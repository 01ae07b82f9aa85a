// Stand-in for the IDE host's registry of technologies.
package oracle.ide.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The known technologies. The host provides Java, UML and Database; add-ins may register more.
 */
public final class TechnologyRegistry
{
  private static final TechnologyRegistry s_instance = new TechnologyRegistry();

  private final Map<String, TechId> m_ids = new LinkedHashMap<>();

  private TechnologyRegistry()
  {
    registerTechnology("Java");
    registerTechnology("UML");
    registerTechnology("Database");
  }

  public static TechnologyRegistry getInstance()
  {
    return s_instance;
  }

  /** Registers a technology, answering its id. */
  public synchronized TechId registerTechnology(String key)
  {
    return m_ids.computeIfAbsent(key, TechId::new);
  }

  /** The id of a registered technology, or null. */
  public synchronized TechId getTechId(String key)
  {
    return m_ids.get(key);
  }
}
