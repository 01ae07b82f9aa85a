// Stand-in for the IDE host's per-extension user settings.
package oracle.ide.config;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.Ide;
import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * The settings data of one extension, stored by key. It is read from and saved to
 * {@code settings/<id>.xml} in the user's IDE folder through {@link Object2Dom}.
 */
public final class ClientSetting
{
  private static final Map<String, ClientSetting> s_settings = new LinkedHashMap<>();

  private final String m_id;
  private HashMap<String, Object> m_data = new HashMap<>();

  private ClientSetting(String id)
  {
    m_id = id;
  }

  /** The settings of the extension, read from its file the first time. */
  public static ClientSetting findOrCreate(String id)
  {
    synchronized (s_settings)
    {
      ClientSetting cs = s_settings.get(id);
      if (cs == null)
      {
        cs = new ClientSetting(id);
        cs.load();
        s_settings.put(id, cs);
      }
      return cs;
    }
  }

  /** All settings made so far. */
  static ClientSetting[] all()
  {
    synchronized (s_settings)
    {
      return s_settings.values().toArray(new ClientSetting[0]);
    }
  }

  public String getId()
  {
    return m_id;
  }

  public synchronized Object getData(String key)
  {
    return m_data.get(key);
  }

  public synchronized void putData(String key, Object data)
  {
    m_data.put(key, data);
  }

  public synchronized Object removeData(String key)
  {
    return m_data.remove(key);
  }

  public synchronized boolean containsData(String key)
  {
    return m_data.containsKey(key);
  }

  private URL file()
  {
    File dir = new File(Ide.getSystemDirectory(), "settings");
    return URLFactory.newFileURL(new File(dir, m_id + ".xml").getAbsolutePath());
  }

  private synchronized void load()
  {
    URL url = file();
    if (!URLFileSystem.exists(url))
    {
      return;
    }
    try
    {
      Object o = Object2Dom.newInstance().toObject(url);
      if (o instanceof Map)
      {
        m_data = new HashMap<>((Map<String, Object>) o);
      }
    }
    catch (IOException e)
    {
      System.err.println("Settings of " + m_id + " not read: " + e.getMessage());
    }
  }

  /** Writes the settings to their file. */
  public synchronized void save() throws IOException
  {
    Object2Dom.newInstance().toDocument(m_data, "client-setting", file());
  }
}
