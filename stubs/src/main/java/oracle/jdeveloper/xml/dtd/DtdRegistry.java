// Stand-in for the IDE host's registry of local DTD copies.
package oracle.jdeveloper.xml.dtd;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bali.xml.grammar.Grammar;

/**
 * Maps system ids of DTDs to local copies, so parsing needs no network, and makes grammars of them.
 */
public final class DtdRegistry
{
  private static final Map<String, Registration> s_registrations =
    new LinkedHashMap<String, Registration>();

  private DtdRegistry()
  {
  }

  /**
   * Registers the local copy of a DTD.
   *
   * @param systemId the DTD's system id
   * @param location the local copy
   * @param isNamespace whether the system id is also the namespace URI of the elements the DTD
   *   declares (documents of that namespace are described by it)
   * @param replace whether to replace an earlier registration of the same system id (otherwise the
   *   earlier one stays)
   * @throws IllegalArgumentException if the system id or the location is null
   */
  public static void registerSystemId(String systemId, URL location, boolean isNamespace,
                                      boolean replace)
  {
    if (systemId == null || location == null)
    {
      throw new IllegalArgumentException("No DTD location for system id " + systemId);
    }
    synchronized (s_registrations)
    {
      if (replace || !s_registrations.containsKey(systemId))
      {
        s_registrations.put(systemId, new Registration(location, isNamespace));
      }
    }
  }

  /** The local copy registered for a system id, or null. */
  public static URL findSystemId(String systemId)
  {
    synchronized (s_registrations)
    {
      Registration registration = s_registrations.get(systemId);
      return registration != null ? registration.m_location : null;
    }
  }

  /**
   * A grammar of the DTD registered for a system id.
   *
   * @param systemId the registered system id
   * @param displayName the grammar's name shown to users
   * @param namespace the namespace the grammar describes
   * @throws IOException if no DTD is registered for the id or its copy cannot be read
   */
  public static Grammar getGrammarDefinition(String systemId, String displayName, String namespace)
    throws IOException
  {
    URL location = findSystemId(systemId);
    if (location == null)
    {
      throw new IOException("No DTD registered for " + systemId);
    }
    try (InputStream in = location.openStream())
    {
      // Only checks that the copy can be read.
    }
    return new Grammar(namespace, displayName, location);
  }

  /**
   * A grammar of the DTD registered under a namespace URI (registered with isNamespace), or null.
   */
  public static Grammar findNamespaceGrammar(String namespace)
  {
    synchronized (s_registrations)
    {
      Registration registration = s_registrations.get(namespace);
      if (registration == null || !registration.m_isNamespace)
      {
        return null;
      }
      return new Grammar(namespace, namespace, registration.m_location);
    }
  }

  private static final class Registration
  {
    final URL m_location;
    final boolean m_isNamespace;

    Registration(URL location, boolean isNamespace)
    {
      m_location = location;
      m_isNamespace = isNamespace;
    }
  }
}
