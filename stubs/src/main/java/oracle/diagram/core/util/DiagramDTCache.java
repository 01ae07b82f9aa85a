// Stand-in for the IDE host's cache of diagram window settings kept between openings.
package oracle.diagram.core.util;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import oracle.ide.util.DefaultStructuredPropertyAccess;
import oracle.ide.util.StructuredPropertyAccess;

/**
 * Keeps, for each diagram URL, the settings of its window (zoom, scroll position) while the IDE
 * runs, so that a diagram opened again looks as it was left.
 */
public final class DiagramDTCache
{
  private static final DiagramDTCache s_instance = new DiagramDTCache();

  private final Map<String, StructuredPropertyAccess> m_settings = new HashMap<String, StructuredPropertyAccess>();

  private DiagramDTCache()
  {
  }

  public static DiagramDTCache getInstance()
  {
    return s_instance;
  }

  /**
   * Returns the settings of the diagram, made empty on first use.
   */
  public synchronized StructuredPropertyAccess get(URL url)
  {
    String key = url != null ? url.toExternalForm() : "";
    StructuredPropertyAccess spa = m_settings.get(key);
    if (spa == null)
    {
      spa = new DefaultStructuredPropertyAccess("DiagramSettings");
      m_settings.put(key, spa);
    }
    return spa;
  }

  /** Forgets the settings of the diagram. */
  public synchronized void remove(URL url)
  {
    m_settings.remove(url != null ? url.toExternalForm() : "");
  }
}
