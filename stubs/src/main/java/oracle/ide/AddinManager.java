// Stand-in for the IDE host's registry of loaded add-ins.
package oracle.ide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the add-ins in load order. The host's own add-ins (classes of {@code oracle.ide}) are made
 * on first request.
 */
public final class AddinManager
{
  private static final AddinManager s_instance = new AddinManager();

  private final Map<String, Addin> m_addins = new LinkedHashMap<>();

  private AddinManager()
  {
  }

  public static AddinManager getAddinManager()
  {
    return s_instance;
  }

  /** Registers a created add-in under its class name. */
  public synchronized void registerAddin(Addin addin)
  {
    m_addins.put(addin.getClass().getName(), addin);
  }

  /**
   * Makes the add-in of the class, registers it and initializes it; answers it.
   */
  public Addin loadAddin(String className, ClassLoader loader) throws ReflectiveOperationException
  {
    Class<?> cls = Class.forName(className, true, loader != null ? loader
                                                  : AddinManager.class.getClassLoader());
    Addin addin = (Addin) cls.getDeclaredConstructor().newInstance();
    registerAddin(addin);
    addin.initialize();
    return addin;
  }

  /** The add-in of the class name, or null. */
  public synchronized Addin getAddin(String className)
  {
    return m_addins.get(className);
  }

  /** The add-in of the class; a host add-in is made on first request; else null. */
  public Addin getAddin(Class cls)
  {
    Addin addin;
    synchronized (this)
    {
      addin = m_addins.get(cls.getName());
    }
    if (addin == null && cls.getName().startsWith("oracle.ide.") && Addin.class.isAssignableFrom(cls))
    {
      try
      {
        addin = (Addin) cls.getDeclaredConstructor().newInstance();
        registerAddin(addin);
        addin.initialize();
      }
      catch (ReflectiveOperationException e)
      {
        return null;
      }
    }
    return addin;
  }

  /** The add-ins in load order. */
  public synchronized List<Addin> getAddins()
  {
    return new ArrayList<>(m_addins.values());
  }
}
