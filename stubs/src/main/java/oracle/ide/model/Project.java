// Stand-in for the IDE host's project: here a project is a folder on disk.
package oracle.ide.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import oracle.ide.net.URLFileSystem;

/**
 * A project is a folder; its URL is the folder's URL. It holds the nodes added to it (each under a
 * content set key), and every node whose file lies in its folder belongs to it. Its settings are
 * a map of strings whose readers give the defaults; saving the project writes them to a file in
 * its folder ({@link #SETTINGS_FILE}), and opening it reads them back.
 */
public class Project extends Node implements Folder
{
  private static final String s_DEFAULT_NAME = "Project";
  /** The file in the project's folder that holds its saved settings. */
  public static final String SETTINGS_FILE = ".project.properties";
  /** Stands in saved settings for the project folder's URL, so a moved folder keeps them. */
  private static final String s_FOLDER = "${project}/";

  private final List<Element> m_children = new ArrayList<>();
  private final Map<Element, String> m_contentSets = new HashMap<>();
  private final Map<String, String> m_properties = new HashMap<>();

  public Project()
  {
  }

  /** A project on the given folder. */
  public Project(URL folder)
  {
    super(folder);
  }

  /** The default name of new projects. */
  public static String getDefaultName()
  {
    return s_DEFAULT_NAME;
  }

  /** The project's folder: its URL. */
  public URL getBaseDirectory()
  {
    return getURL();
  }

  public String getShortLabel()
  {
    URL url = getURL();
    if (url == null)
    {
      return s_DEFAULT_NAME;
    }
    String name = URLFileSystem.getFileName(url);
    return name.length() == 0 ? s_DEFAULT_NAME : name;
  }

  public boolean isNew()
  {
    return getURL() == null || !URLFileSystem.isDirectory(getURL());
  }

  //--------------------------------------------------------------------------------------------
  // Folder
  //--------------------------------------------------------------------------------------------

  public boolean mayHaveChildren()
  {
    return true;
  }

  public synchronized Iterator getChildren()
  {
    return new ArrayList<>(m_children).iterator();
  }

  public boolean canAdd(Element child)
  {
    return child != null;
  }

  public boolean add(Element child)
  {
    return add(child, true);
  }

  /** Adds the child; when notify is set the observers hear of it. */
  public boolean add(Element child, boolean notify)
  {
    synchronized (this)
    {
      if (child == null || m_children.contains(child))
      {
        return false;
      }
      m_children.add(child);
    }
    if (notify)
    {
      UpdateMessage.fireChildAdded(this, child);
    }
    return true;
  }

  /** Adds the child under the content set key. */
  public boolean add(Element child, String contentSetKey)
  {
    synchronized (this)
    {
      m_contentSets.put(child, contentSetKey);
    }
    return add(child, true);
  }

  /** The content set key a child was added under, or null. */
  public synchronized String getContentSetKey(Element child)
  {
    return m_contentSets.get(child);
  }

  public boolean canRemove(Element child)
  {
    return containsChild(child);
  }

  public boolean remove(Element child)
  {
    return remove(child, true);
  }

  /** Removes the child; when notify is set the observers hear of it. */
  public boolean remove(Element child, boolean notify)
  {
    synchronized (this)
    {
      if (!containsChild(child))
      {
        return false;
      }
      m_children.remove(child);
      m_contentSets.remove(child);
    }
    if (notify)
    {
      UpdateMessage.fireChildRemoved(this, child);
    }
    return true;
  }

  /** Whether the child was added, or is a node whose file lies in the project's folder. */
  public synchronized boolean containsChild(Element child)
  {
    if (m_children.contains(child))
    {
      return true;
    }
    if (child instanceof Node && getURL() != null && ((Node) child).getURL() != null)
    {
      return URLFileSystem.isBaseURLFor(getURL(), ((Node) child).getURL());
    }
    return false;
  }

  public synchronized int size()
  {
    return m_children.size();
  }

  public synchronized void removeAll()
  {
    m_children.clear();
    m_contentSets.clear();
  }

  //--------------------------------------------------------------------------------------------
  // Settings
  //--------------------------------------------------------------------------------------------

  /** The setting, or the default when it is not set. */
  public synchronized String getProperty(String key, String defaultValue)
  {
    String value = m_properties.get(key);
    return value != null ? value : defaultValue;
  }

  public synchronized String getProperty(String key)
  {
    return m_properties.get(key);
  }

  /** Reads the saved settings, if the folder has them. */
  protected void openImpl() throws IOException
  {
    File file = getURL() == null ? null : new File(URLFileSystem.toFile(getURL()), SETTINGS_FILE);
    if (file != null && file.isFile())
    {
      Properties saved = new Properties();
      try (InputStream in = new FileInputStream(file))
      {
        saved.load(in);
      }
      synchronized (this)
      {
        for (String key : saved.stringPropertyNames())
        {
          m_properties.put(key, saved.getProperty(key).replace(s_FOLDER, getURL().toExternalForm()));
        }
      }
    }
  }

  /** Writes the settings to the project's folder. */
  protected void saveImpl() throws IOException
  {
    Properties saved = new Properties();
    synchronized (this)
    {
      for (Map.Entry<String, String> e : m_properties.entrySet())
      {
        saved.setProperty(e.getKey(), e.getValue().replace(getURL().toExternalForm(), s_FOLDER));
      }
    }
    try (OutputStream out = new FileOutputStream(new File(URLFileSystem.toFile(getURL()), SETTINGS_FILE)))
    {
      saved.store(out, null);
    }
  }

  /**
   * Sets a setting (null removes it); a changed setting marks the project modified until it is
   * saved, and the observers are told (PROPERTY_SET with the key as property).
   */
  public void setProperty(String key, String value)
  {
    synchronized (this)
    {
      if (Objects.equals(m_properties.get(key), value))
      {
        return;
      }
      m_properties.compute(key, (k, v) -> value);
    }
    markDirty(true);
    UpdateMessage msg = new UpdateMessage(UpdateMessage.PROPERTY_SET, this);
    msg.setProperty(key, value);
    notifyObservers(this, msg);
  }
}
