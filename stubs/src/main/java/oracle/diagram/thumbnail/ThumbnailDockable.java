// Stand-in for the IDE host's thumbnail (overview) window.
package oracle.diagram.thumbnail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JPanel;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.layout.ViewId;

/**
 * The window that shows the thumbnail of the current editor, made by the factory registered for
 * the editor's class (or a superclass). Editors find it through the dock station under
 * {@link #VIEW_ID}.
 */
public class ThumbnailDockable extends JPanel implements Dockable
{
  /** The id of the thumbnail view. */
  public static final ViewId VIEW_ID = new ViewId("ThumbnailDockable", "Thumbnail");

  private static final Map<Class<?>, ThumbnailViewFactory> s_factories =
    new LinkedHashMap<Class<?>, ThumbnailViewFactory>();
  private static ThumbnailDockable s_instance;

  private Editor m_owner;
  /** The thumbnail made for each open editor, shown again when the editor owns the window again. */
  private final Map<Editor, Component> m_views = new HashMap<Editor, Component>();

  public ThumbnailDockable()
  {
    super(new BorderLayout());
    setName("Thumbnail");
  }

  /** Returns the main window's thumbnail window, registered with the dock station. */
  public static synchronized ThumbnailDockable getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new ThumbnailDockable();
      DockStation.getDockStation().registerDockable(s_instance);
    }
    return s_instance;
  }

  public ViewId getViewId()
  {
    return VIEW_ID;
  }

  public Component getGUI()
  {
    return this;
  }

  /**
   * Registers the factory for editors of the class.
   */
  public static void registerThumbnailViewFactory(Class<?> editorClass, ThumbnailViewFactory factory)
  {
    synchronized (s_factories)
    {
      s_factories.put(editorClass, factory);
    }
  }

  private static ThumbnailViewFactory findFactory(Class<?> editorClass)
  {
    synchronized (s_factories)
    {
      for (Class<?> c = editorClass; c != null; c = c.getSuperclass())
      {
        ThumbnailViewFactory f = s_factories.get(c);
        if (f != null)
        {
          return f;
        }
      }
    }
    return null;
  }

  /**
   * Shows the thumbnail of the editor (nothing when no factory is registered for it). The
   * thumbnail is made once per editor; those of closed editors are dropped.
   */
  public void setOwningEditor(Editor editor)
  {
    m_owner = editor;
    removeAll();
    m_views.keySet().retainAll(EditorManager.getEditorManager().getEditors());
    ThumbnailViewFactory f = editor != null ? findFactory(editor.getClass()) : null;
    Component c = m_views.get(editor);
    if (c == null && f != null)
    {
      c = f.getThumbnailComponent(editor);
      m_views.put(editor, c);
    }
    if (c != null)
    {
      add(c, BorderLayout.CENTER);
    }
    revalidate();
    repaint();
  }

  public Editor getOwningEditor()
  {
    return m_owner;
  }

  /**
   * Shows nothing.
   */
  public void setBlankView()
  {
    m_owner = null;
    removeAll();
    m_views.keySet().retainAll(EditorManager.getEditorManager().getEditors());
    revalidate();
    repaint();
  }
}
