// Stand-in for the IDE host's cache of diagram window settings kept between openings.
package oracle.diagram.core.util;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import oracle.ide.Ide;
import oracle.ide.IdeAdapter;
import oracle.ide.IdeEvent;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.model.Node;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.DefaultStructuredPropertyAccess;
import oracle.ide.util.StructuredPropertyAccess;

/**
 * Keeps, for each diagram URL, the settings of its window (zoom, scroll position) while the IDE
 * runs, and in the system folder when the IDE quits, so that a diagram opened again, also in a
 * later session, looks as it was left.
 */
public final class DiagramDTCache
{
  private static final DiagramDTCache s_instance = new DiagramDTCache();

  private final Map<String, StructuredPropertyAccess> m_settings = new HashMap<String, StructuredPropertyAccess>();

  /** The editor area's tab shown now. */
  private Component m_shown;

  private DiagramDTCache()
  {
    Ide.addIdeListener(new IdeAdapter()
    {
      public void mainWindowClosing(IdeEvent e)
      {
        save();
      }
    });
    IdeMainWindow main = Ide.getMainWindow();
    if (main != null)
    {
      // A diagram keeps the settings that it had when it was last shown: hidden behind another
      // editor, its view is laid out for that editor's top area.
      m_shown = main.getEditorArea().getSelectedComponent();
      main.getEditorArea().addChangeListener(e ->
      {
        keep(m_shown);
        m_shown = main.getEditorArea().getSelectedComponent();
      });
    }
  }

  public static DiagramDTCache getInstance()
  {
    return s_instance;
  }

  /**
   * Returns the settings of the diagram: on first use those kept when the IDE last quit, else
   * made empty.
   */
  public synchronized StructuredPropertyAccess get(URL url)
  {
    String key = url != null ? url.toExternalForm() : "";
    StructuredPropertyAccess spa = m_settings.get(key);
    if (spa == null)
    {
      spa = kept().get(key);
      if (spa == null)
      {
        spa = new DefaultStructuredPropertyAccess("DiagramSettings");
      }
      m_settings.put(key, spa);
    }
    return spa;
  }

  /** Forgets this session's settings of the diagram; those kept when the IDE last quit stay. */
  public synchronized void remove(URL url)
  {
    m_settings.remove(url != null ? url.toExternalForm() : "");
  }

  private static URL file()
  {
    return URLFactory.newFileURL(new File(Ide.getSystemDirectory(), "diagram-settings.xml"));
  }

  /** The settings kept in the system folder by diagram URL; none when there are none. */
  private static Map<String, StructuredPropertyAccess> kept()
  {
    try
    {
      if (URLFileSystem.exists(file()))
      {
        return new HashMap<String, StructuredPropertyAccess>((Map) Object2Dom.newInstance().toObject(file()));
      }
    }
    catch (IOException e)
    {
      System.err.println("Diagram settings not read: " + e.getMessage());
    }
    return new HashMap<String, StructuredPropertyAccess>();
  }

  /** Takes the settings of the open diagrams shown in the component (all when null) as they are now. */
  private synchronized void keep(Component gui)
  {
    for (Editor editor : EditorManager.getEditorManager().getEditors())
    {
      Node node = editor.getContext() == null ? null : editor.getContext().getNode();
      if ((gui == null || editor.getGUI() == gui) && node != null && node.getURL() != null
          && m_settings.containsKey(node.getURL().toExternalForm()))
      {
        editor.saveSettings(get(node.getURL()));
      }
    }
  }

  /**
   * Keeps this session's settings, those of the diagrams open now as they were last shown, with
   * those kept before in the system folder.
   */
  private synchronized void save()
  {
    keep(m_shown);
    Map<String, StructuredPropertyAccess> all = kept();
    all.putAll(m_settings);
    try
    {
      Object2Dom.newInstance().toDocument(all, "diagram-settings", file());
    }
    catch (IOException e)
    {
      System.err.println("Diagram settings not saved: " + e.getMessage());
    }
  }
}
