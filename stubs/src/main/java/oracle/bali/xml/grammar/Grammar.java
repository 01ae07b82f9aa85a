// Stand-in for the IDE host's XML grammar (a DTD or schema for one namespace).
package oracle.bali.xml.grammar;

import java.net.URL;

/**
 * A grammar: the namespace it describes, a display name and where its definition is.
 */
public class Grammar
{
  private final String m_namespace;
  private final String m_displayName;
  private final URL m_location;

  public Grammar(String namespace, String displayName, URL location)
  {
    m_namespace = namespace;
    m_displayName = displayName;
    m_location = location;
  }

  /** The namespace URI that this grammar describes. */
  public String getTargetNamespace()
  {
    return m_namespace;
  }

  /** The name shown to the user. */
  public String getDisplayName()
  {
    return m_displayName;
  }

  /** The grammar's definition (e.g. the DTD file), may be null. */
  public URL getLocation()
  {
    return m_location;
  }

  public String toString()
  {
    return "Grammar[" + m_namespace + ", " + m_displayName + ", " + m_location + "]";
  }
}
