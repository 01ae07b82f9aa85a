// Stand-in for the IDE host's settings: the extensions' settings data and the preference pages.
package oracle.ide.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Ide;
import oracle.ide.keyboard.KeyStrokeOptions;
import oracle.ide.panels.Navigable;

/**
 * The IDE's settings: the data of every {@link ClientSetting}, the keyboard options and the
 * registered preference pages.
 */
public class IdeSettings
{
  /** The namespace of the settings file. */
  public static final String NAMESPACE_URI = "http://xmlns.oracle.com/ide/settings";

  private static final List<Navigable> s_uis = new ArrayList<>();

  private final KeyStrokeOptions m_keyStrokeOptions = new KeyStrokeOptions();

  public IdeSettings()
  {
  }

  /** Registers a preference page. */
  public static void registerUI(Navigable navigable)
  {
    synchronized (s_uis)
    {
      s_uis.add(navigable);
    }
  }

  /** The registered preference pages. */
  public static List<Navigable> getRegisteredUIs()
  {
    synchronized (s_uis)
    {
      return new ArrayList<>(s_uis);
    }
  }

  /**
   * The data stored under the key in any extension's settings, or null; the stored settings of
   * extensions not asked for yet are read first.
   */
  public Object getData(String key)
  {
    String[] stored = new File(Ide.getSystemDirectory(), "settings").list();
    for (String name : stored == null ? new String[0] : stored)
    {
      if (name.endsWith(".xml"))
      {
        ClientSetting.findOrCreate(name.substring(0, name.length() - 4));
      }
    }
    for (ClientSetting cs : ClientSetting.all())
    {
      Object o = cs.getData(key);
      if (o != null)
      {
        return o;
      }
    }
    return null;
  }

  public KeyStrokeOptions getKeyStrokeOptions()
  {
    return m_keyStrokeOptions;
  }

  /** Saves every extension's settings. */
  public void save() throws IOException
  {
    for (ClientSetting cs : ClientSetting.all())
    {
      cs.save();
    }
  }
}
