// Stand-in for the IDE host's central access point.
package oracle.ide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.config.IdeSettings;
import oracle.ide.controller.Menubar;
import oracle.ide.controls.StatusBar;
import oracle.ide.controls.WaitCursor;
import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;

/**
 * The IDE: its main window (set by the start), menubar, settings, life-cycle listeners, command
 * ids, and the active workspace and project.
 */
public final class Ide
{
  /** Command ids below this are the host's fixed ones. */
  private static final int s_FIRST_DYNAMIC_CMD_ID = 1000;

  private static final Map<String, Integer> s_cmdIds = new HashMap<>();
  private static final Map<Integer, String> s_cmdNames = new HashMap<>();
  private static int s_nextCmdId = s_FIRST_DYNAMIC_CMD_ID;

  private static final List<IdeListener> s_listeners = new ArrayList<>();
  private static IdeMainWindow s_mainWindow;
  private static Menubar s_menubar;
  private static IdeSettings s_settings;
  private static StatusBar s_statusBar;
  private static WaitCursor s_waitCursor;
  private static KeyStrokeContextRegistry s_keyStrokeContextRegistry;
  private static final Workspaces s_system = new Workspaces();
  private static Workspace s_activeWorkspace;
  private static Project s_activeProject;
  private static Project s_defaultProject;
  private static File s_systemDirectory;

  private Ide()
  {
  }

  //--------------------------------------------------------------------------------------------
  // Command ids
  //--------------------------------------------------------------------------------------------

  /**
   * The command id of the name: the same id for the same name for the whole session.
   */
  public static synchronized int findOrCreateCmdID(String name)
  {
    Integer id = s_cmdIds.get(name);
    if (id == null)
    {
      id = Integer.valueOf(s_nextCmdId++);
      s_cmdIds.put(name, id);
      s_cmdNames.put(id, name);
    }
    return id.intValue();
  }

  /** The id of a command name, or -1 if none was made. */
  public static synchronized int findCmdID(String name)
  {
    Integer id = s_cmdIds.get(name);
    return id == null ? -1 : id.intValue();
  }

  /** The name of a command id made by {@link #findOrCreateCmdID}, or null. */
  public static synchronized String findCmdName(int id)
  {
    return s_cmdNames.get(Integer.valueOf(id));
  }

  //--------------------------------------------------------------------------------------------
  // Main window and its parts
  //--------------------------------------------------------------------------------------------

  /** The main window, or null before the start has made it. */
  public static synchronized IdeMainWindow getMainWindow()
  {
    return s_mainWindow;
  }

  /** Called by the start with the main window frame. */
  public static synchronized void setMainWindow(IdeMainWindow window)
  {
    s_mainWindow = window;
  }

  /** The main menubar; made on first use, so add-ins can fill it before the window shows. */
  public static synchronized Menubar getMenubar()
  {
    if (s_menubar == null)
    {
      s_menubar = new Menubar();
    }
    return s_menubar;
  }

  public static synchronized StatusBar getStatusBar()
  {
    if (s_statusBar == null)
    {
      s_statusBar = new StatusBar();
    }
    return s_statusBar;
  }

  public static synchronized WaitCursor getWaitCursor()
  {
    if (s_waitCursor == null)
    {
      s_waitCursor = new WaitCursor();
    }
    return s_waitCursor;
  }

  public static synchronized IdeSettings getSettings()
  {
    if (s_settings == null)
    {
      s_settings = new IdeSettings();
    }
    return s_settings;
  }

  public static synchronized KeyStrokeContextRegistry getKeyStrokeContextRegistry()
  {
    if (s_keyStrokeContextRegistry == null)
    {
      s_keyStrokeContextRegistry = new KeyStrokeContextRegistry();
    }
    return s_keyStrokeContextRegistry;
  }

  //--------------------------------------------------------------------------------------------
  // Properties and folders
  //--------------------------------------------------------------------------------------------

  /** A system property, or the default. */
  public static String getProperty(String key, String defaultValue)
  {
    return System.getProperty(key, defaultValue);
  }

  public static String getProperty(String key)
  {
    return System.getProperty(key);
  }

  /**
   * The user's IDE folder: the system property {@code ide.system.dir}, else {@code .modelers}
   * in the user's home. Made if missing.
   */
  public static synchronized File getSystemDirectory()
  {
    if (s_systemDirectory == null)
    {
      String dir = System.getProperty("ide.system.dir");
      s_systemDirectory = dir != null ? new File(dir)
                                      : new File(System.getProperty("user.home"), ".modelers");
      s_systemDirectory.mkdirs();
    }
    return s_systemDirectory;
  }

  //--------------------------------------------------------------------------------------------
  // Workspaces and projects
  //--------------------------------------------------------------------------------------------

  /** The root of all workspaces; observers here hear of active project changes. */
  public static Workspaces getSystem()
  {
    return s_system;
  }

  public static synchronized Workspace getActiveWorkspace()
  {
    return s_activeWorkspace;
  }

  public static void setActiveWorkspace(Workspace workspace)
  {
    synchronized (Ide.class)
    {
      s_activeWorkspace = workspace;
    }
    if (workspace != null && !s_system.containsChild(workspace))
    {
      s_system.add(workspace);
    }
    s_system.notifyObservers(s_system,
                             new UpdateMessage(IdeConstants.ACTIVE_WORKSPACE_CHANGED, workspace));
  }

  public static synchronized Project getActiveProject()
  {
    return s_activeProject;
  }

  /** Makes the project active and tells the observers of {@link #getSystem()}. */
  public static void setActiveProject(Project project)
  {
    synchronized (Ide.class)
    {
      if (s_activeProject == project)
      {
        return;
      }
      s_activeProject = project;
    }
    s_system.notifyObservers(s_system,
                             new UpdateMessage(IdeConstants.ACTIVE_PROJECT_CHANGED, project));
  }

  /** The project used when no project is open. */
  public static synchronized Project getDefaultProject()
  {
    if (s_defaultProject == null)
    {
      s_defaultProject = new Project();
    }
    return s_defaultProject;
  }

  //--------------------------------------------------------------------------------------------
  // Life cycle
  //--------------------------------------------------------------------------------------------

  public static void addIdeListener(IdeListener l)
  {
    synchronized (s_listeners)
    {
      if (!s_listeners.contains(l))
      {
        s_listeners.add(l);
      }
    }
  }

  public static void removeIdeListener(IdeListener l)
  {
    synchronized (s_listeners)
    {
      s_listeners.remove(l);
    }
  }

  private static List<IdeListener> listeners()
  {
    synchronized (s_listeners)
    {
      return new ArrayList<>(s_listeners);
    }
  }

  /** Called by the start once all add-ins are initialized. */
  public static void fireAddinsLoaded()
  {
    IdeEvent e = new IdeEvent(Ide.class);
    for (IdeListener l : listeners())
    {
      l.addinsLoaded(e);
    }
  }

  /** Called by the start once the main window shows. */
  public static void fireMainWindowOpened()
  {
    IdeEvent e = new IdeEvent(Ide.class);
    for (IdeListener l : listeners())
    {
      l.mainWindowOpened(e);
    }
  }

  /** Called by the start when the main window is about to close. */
  public static void fireMainWindowClosing()
  {
    IdeEvent e = new IdeEvent(Ide.class);
    for (IdeListener l : listeners())
    {
      l.mainWindowClosing(e);
    }
  }

  /**
   * As {@link #fireAddinsLoaded()}, but a listener that throws is reported to the handler and the
   * other listeners are still told (the start uses it, so one failing add-in does not stop it).
   */
  public static void fireAddinsLoaded(java.util.function.Consumer<Throwable> onError)
  {
    IdeEvent e = new IdeEvent(Ide.class);
    for (IdeListener l : listeners())
    {
      try
      {
        l.addinsLoaded(e);
      }
      catch (Throwable t)
      {
        onError.accept(t);
      }
    }
  }

  /** As {@link #fireMainWindowOpened()}, with a listener that throws reported to the handler. */
  public static void fireMainWindowOpened(java.util.function.Consumer<Throwable> onError)
  {
    IdeEvent e = new IdeEvent(Ide.class);
    for (IdeListener l : listeners())
    {
      try
      {
        l.mainWindowOpened(e);
      }
      catch (Throwable t)
      {
        onError.accept(t);
      }
    }
  }
}
