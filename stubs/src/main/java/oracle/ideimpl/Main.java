// Stand-in for the IDE host's start: it loads the modelers' add-ins from their manifest and shows the main window.
package oracle.ideimpl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.diagram.thumbnail.ThumbnailDockable;
import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.config.IdeSettings;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.log.LogManager;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.model.Recognizer;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.Workspace;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.palette.PaletteManager;
import oracle.ide.palette.PalettePage;
import oracle.ide.panels.MDDPanel;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TDialogLauncher;
import oracle.ide.util.Namespace;
import oracle.ide.view.View;
import oracle.ide.wizard.Wizard;
import oracle.ide.wizard.WizardManager;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderListener;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.SchemaObjectListener;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaNode;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.browser.SchemaObjectNode;

/**
 * The host's part of the start: reads the add-in manifest ({@link #s_MANIFEST}), applies its
 * registrations (extensions, editors, palette pages), creates and initializes the add-ins and
 * gallery wizards in the manifest's order, opens the project of the folder given on the command
 * line and shows the main window. A class that is not in the build is reported in the log and
 * skipped.
 */
public final class Main
{
  /** The class-path resource of the add-in manifest. */
  public static final String s_MANIFEST = "/oracle/bm/addins.xml";

  /** The class-path folder copied into the system folder of the extension "oracle.bm". */
  public static final String s_SYSTEM_RESOURCES = "oracle/bm/system/";

  private Main()
  {
  }

  /** A node class of the manifest: its file extension and its editor class. */
  public static final class NodeSpec
  {
    public final String nodeClass;
    public final String extension;
    public final String editorClass;

    NodeSpec(String nodeClass, String extension, String editorClass)
    {
      this.nodeClass = nodeClass;
      this.extension = extension;
      this.editorClass = editorClass;
    }
  }

  /** A palette page of the manifest; each item is {type, name, icon}. */
  public static final class PageSpec
  {
    public final String name;
    public final String type;
    public final String showFor;
    public final String description;
    public final List<String[]> items = new ArrayList<>();

    PageSpec(String name, String type, String showFor, String description)
    {
      this.name = name;
      this.type = type;
      this.showFor = showFor;
      this.description = description;
    }
  }

  /** What the manifest names, in its order. */
  public static final class Manifest
  {
    public final List<String> addins = new ArrayList<>();
    public final List<NodeSpec> nodes = new ArrayList<>();
    public final List<String> wizards = new ArrayList<>();
    public final List<PageSpec> pages = new ArrayList<>();
    /** Each listener class with the element class it is shown for (empty: every element). */
    public final List<String[]> navigatorMenus = new ArrayList<>();
  }

  //--------------------------------------------------------------------------------------------
  // The manifest
  //--------------------------------------------------------------------------------------------

  /** Reads the manifest at the class-path resource {@link #s_MANIFEST}. */
  public static Manifest readManifest() throws IOException
  {
    URL url = Main.class.getResource(s_MANIFEST);
    if (url == null)
    {
      throw new IOException("No add-in manifest " + s_MANIFEST + " on the class path");
    }
    return readManifest(url);
  }

  public static Manifest readManifest(URL url) throws IOException
  {
    Document doc;
    try (InputStream in = url.openStream())
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      doc = f.newDocumentBuilder().parse(in, url.toExternalForm());
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("Cannot read the add-in manifest " + url + ": " + e.getMessage(), e);
    }
    Manifest m = new Manifest();
    for (Element e : children(doc.getDocumentElement()))
    {
      switch (e.getTagName())
      {
        case "addin":
          m.addins.add(e.getAttribute("class"));
          break;
        case "wizard":
          m.wizards.add(e.getAttribute("class"));
          break;
        case "navigator-menu":
          m.navigatorMenus.add(new String[] { e.getAttribute("class"), e.getAttribute("element") });
          break;
        case "node":
          m.nodes.add(new NodeSpec(e.getAttribute("class"), e.getAttribute("extension"), e.getAttribute("editor")));
          break;
        case "page":
          PageSpec p = new PageSpec(e.getAttribute("name"), e.getAttribute("type"), e.getAttribute("show-for"),
                                    e.getAttribute("description"));
          for (Element i : children(e))
          {
            p.items.add(new String[] { i.getAttribute("type"), i.getAttribute("name"), i.getAttribute("icon") });
          }
          m.pages.add(p);
          break;
        default:
          throw new IOException("Unknown element <" + e.getTagName() + "> in the add-in manifest " + url);
      }
    }
    return m;
  }

  private static List<Element> children(Element parent)
  {
    List<Element> list = new ArrayList<>();
    NodeList nl = parent.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++)
    {
      if (nl.item(i) instanceof Element)
      {
        list.add((Element) nl.item(i));
      }
    }
    return list;
  }

  //--------------------------------------------------------------------------------------------
  // Registrations and add-ins
  //--------------------------------------------------------------------------------------------

  /**
   * Maps each node class's extension to it and registers its editor (as default), and adds the
   * palette pages with their items. A node whose classes are not in the build is reported and
   * skipped. Classes are looked up without being initialized, but for the navigator menu
   * listeners, which are made and added to the project view's context menu, each filtered by the
   * class of element it is named for.
   */
  public static void applyRegistrations(Manifest m)
  {
    ClassLoader loader = Main.class.getClassLoader();
    for (NodeSpec n : m.nodes)
    {
      try
      {
        Class nodeClass = Class.forName(n.nodeClass, false, loader);
        Class editorClass = Class.forName(n.editorClass, false, loader);
        Recognizer.mapExtensionToClass(n.extension, nodeClass);
        EditorManager.getEditorManager().registerEditor(nodeClass, editorClass, true);
      }
      catch (ClassNotFoundException | LinkageError e)
      {
        log("Diagram type " + n.extension + " not registered: " + describe(e));
      }
    }
    for (PageSpec p : m.pages)
    {
      PalettePage page = PaletteManager.getPaletteManager().getPalette()
        .addPage(p.name, p.description, p.type, true, false, false);
      page.setShowForTypes(p.showFor);
      for (String[] item : p.items)
      {
        if (page.getPaletteItem(item[1]) == null)
        {
          page.addPaletteItem(item[2], item[0], true, item[1], item[1], "Diagram", item[0], null);
        }
      }
    }
    for (String[] menu : m.navigatorMenus)
    {
      try
      {
        NavigatorManager.getApplicationNavigatorManager().addContextMenuListener(
          (ContextMenuListener) Class.forName(menu[0], true, loader).getDeclaredConstructor().newInstance(),
          menu[1].isEmpty() ? null : Class.forName(menu[1], false, loader));
      }
      catch (ReflectiveOperationException | LinkageError e)
      {
        log("Navigator menu " + menu[0] + " not registered: " + describe(e));
      }
    }
  }

  /**
   * Creates, registers ({@link AddinManager#loadAddin}) and initializes each add-in, then each
   * gallery wizard (also registered with the {@link WizardManager}), in the manifest's order.
   * Answers the classes that could not be loaded, each with its reason; these are also logged.
   */
  public static List<String> loadAddins(Manifest m)
  {
    List<String> failed = new ArrayList<>();
    List<String> all = new ArrayList<>(m.addins);
    all.addAll(m.wizards);
    for (String cls : all)
    {
      try
      {
        Addin addin = AddinManager.getAddinManager().loadAddin(cls, Main.class.getClassLoader());
        if (addin instanceof Wizard)
        {
          WizardManager.getInstance().registerWizard((Wizard) addin);
        }
      }
      catch (Throwable t)
      {
        String reason = cls + ": " + describe(t);
        failed.add(reason);
        log("Add-in not loaded: " + reason);
        if (!(t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError))
        {
          t.printStackTrace();
        }
      }
    }
    return failed;
  }

  private static String describe(Throwable t)
  {
    Throwable cause = t;
    while (cause.getCause() != null && cause.getCause() != cause)
    {
      cause = cause.getCause();
    }
    String kind = (t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError)
      ? "not in the build (" + t.getMessage() + ")" : t.toString();
    return cause == t ? kind : kind + ", caused by " + cause;
  }

  /** Logs the failure with its cause, and its stack trace on standard error. */
  private static void report(String what, Throwable t)
  {
    log(what + ": " + describe(t));
    t.printStackTrace();
  }

  /** Writes a line to the message log (and to standard error, where the log may not show yet). */
  public static void log(String text)
  {
    System.err.println(text);
    LogManager.getLogManager().getMsgPage().log(text + "\n");
  }

  /**
   * Copies the class-path folder {@link #s_SYSTEM_RESOURCES} (the use-case templates) into
   * the system folder of the extension "oracle.bm" ({@link ExtensionRegistry#getSystemDirectory}),
   * file by file, leaving files that are there already. Answers that folder.
   */
  public static File installSystemDirectory() throws IOException
  {
    File target;
    try
    {
      target = new File(ExtensionRegistry.getExtensionRegistry().getSystemDirectory("oracle.bm").toURI());
    }
    catch (URISyntaxException e)
    {
      throw new IOException(e);
    }
    Enumeration<URL> roots = Main.class.getClassLoader().getResources(s_SYSTEM_RESOURCES);
    while (roots.hasMoreElements())
    {
      URL root = roots.nextElement();
      URLConnection c = root.openConnection();
      if (c instanceof JarURLConnection)
      {
        try (JarFile jar = ((JarURLConnection) c).getJarFile())
        {
          for (JarEntry e : (Iterable<JarEntry>) jar.stream()::iterator)
          {
            if (!e.isDirectory() && e.getName().startsWith(s_SYSTEM_RESOURCES))
            {
              copy(jar.getInputStream(e), new File(target, e.getName().substring(s_SYSTEM_RESOURCES.length())));
            }
          }
        }
      }
      else if ("file".equals(root.getProtocol()))
      {
        Path from;
        try
        {
          from = Paths.get(root.toURI());
        }
        catch (URISyntaxException e)
        {
          throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(from))
        {
          for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
          {
            copy(Files.newInputStream(p), new File(target, from.relativize(p).toString()));
          }
        }
      }
    }
    return target;
  }

  private static void copy(InputStream in, File to) throws IOException
  {
    try (InputStream i = in)
    {
      if (!to.exists())
      {
        to.getParentFile().mkdirs();
        Files.copy(i, to.toPath());
      }
    }
  }

  /**
   * Opens the project of the folder (made a project with {@link NodeFactory}) in a workspace of
   * its own, which it answers, and runs the project migration (the helpers the add-ins registered
   * with the {@link ProjectMigrator}) on it when its settings do not say it was migrated to the
   * current version and the folder is not empty; {@link #activate} makes them active.
   */
  public static Workspace openProject(File folder) throws IOException
  {
    URL url = URLFactory.newDirURL(folder.getAbsolutePath());
    Project project = (Project) NodeFactory.findOrCreate(Project.class, url);
    if (project == null)
    {
      throw new IOException("Cannot make a project of " + folder);
    }
    project.open();
    String version = project.getProperty(ProjectMigrator.VERSION_PROPERTY);
    if (!ProjectMigrator.VERSION.equals(version))
    {
      // a new (empty) project folder has nothing to migrate; it is made at the current version
      if (folder.list().length > 0)
      {
        NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME)
          .migrate(new MigrationInfo[] { new MigrationInfo(project, version) }, null);
      }
      project.setProperty(ProjectMigrator.VERSION_PROPERTY, ProjectMigrator.VERSION);
      project.save();
    }
    Workspace workspace = new Workspace(URLFactory.newURL(url, project.getShortLabel() + ".jws"));
    workspace.add(project);
    return workspace;
  }

  /** Makes the workspace and its (first) project the active ones. */
  public static void activate(Workspace workspace)
  {
    Ide.setActiveWorkspace(workspace);
    Ide.setActiveProject(workspace.projects().get(0));
  }

  /**
   * Reads again the cached Java source nodes whose files another program changed since they were
   * read (an open, unchanged node is reverted) and tells the Java models, as a save does; run when
   * the main window is activated.
   */
  public static void reloadChangedSources()
  {
    for (java.util.Iterator it = NodeFactory.getCachedNodes(); it.hasNext(); )
    {
      Node node = (Node) it.next();
      URL url = node.getURL();
      if (node instanceof JavaNode && URLFileSystem.exists(url) && URLFileSystem.lastModified(url) != node.getTimestamp())
      {
        try
        {
          if (node.isOpen() && !node.isDirty())
          {
            node.revert();
          }
        }
        catch (IOException e)
        {
          // the node keeps its old text
        }
        JavaManager.fileChanged(url);
      }
    }
  }

  /**
   * The start: the main window (set before the add-ins, which use it), the manifest's
   * registrations, the add-ins and wizards, the project of the folder {@code args[0]} (the
   * working folder when none is given), and the main window shown with the project active.
   * Without a display (headless) it stops after activating the project.
   */
  public static void main(String[] args) throws Exception
  {
    File folder = new File(args.length > 0 ? args[0] : ".").getCanonicalFile();
    folder.mkdirs();
    installSystemDirectory();
    IdeMainWindow window = GraphicsEnvironment.isHeadless() ? null : new MainWindow("Modelers - " + folder);
    Ide.setMainWindow(window);
    fillHostMenus();
    Manifest manifest = readManifest();
    applyRegistrations(manifest);
    // the host's Java support: it maps ".java" files to Java nodes
    Class.forName("oracle.jdeveloper.java.JavaManager");
    List<String> failed = loadAddins(manifest);
    Ide.fireAddinsLoaded(t -> report("An add-in failed when the add-ins were loaded", t));
    Workspace workspace = openProject(folder);
    int loaded = manifest.addins.size() + manifest.wizards.size() - failed.size();
    String status = loaded + " add-ins and wizards loaded, " + failed.size() + " not loaded; project " + folder;
    log(status);
    if (window == null)
    {
      activate(workspace);
      return;
    }
    SwingUtilities.invokeAndWait(() -> show(window, workspace, status));
    Ide.fireMainWindowOpened(t -> report("An add-in failed when the main window opened", t));
  }

  //--------------------------------------------------------------------------------------------
  // The main window
  //--------------------------------------------------------------------------------------------

  private static void show(IdeMainWindow window, Workspace workspace, String status)
  {
    // The project view is the active view before the project becomes active: add-ins that hear
    // of the active project read the context of the main window's last active view.
    ProjectView projectView = new ProjectView(workspace);
    window.setLastActiveView(projectView);
    activate(workspace);
    JSplitPane left = new JSplitPane(JSplitPane.VERTICAL_SPLIT, titled("Project", projectView.getGUI()),
                                     titled("Thumbnail", ThumbnailDockable.getInstance().getGUI()));
    left.setResizeWeight(0.7);
    JPanel editorFrame = new JPanel(new BorderLayout());
    editorFrame.add(window.getEditorTopArea(), BorderLayout.NORTH);
    editorFrame.add(window.getEditorArea(), BorderLayout.CENTER);
    editorFrame.add(window.getEditorBottomArea(), BorderLayout.SOUTH);
    JSplitPane center = new JSplitPane(JSplitPane.VERTICAL_SPLIT, editorFrame,
                                       titled("Log", LogManager.getLogManager().getGUI()));
    center.setResizeWeight(0.8);
    JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                      titled("Palette", PaletteManager.getPaletteManager().getPaletteWindow()),
                                      titled("Properties", InspectorWindow.getInstance().getGUI()));
    right.setResizeWeight(0.5);
    JSplitPane inner = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, center, right);
    inner.setResizeWeight(1.0);
    JSplitPane outer = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, inner);
    left.setPreferredSize(new Dimension(240, 600));
    right.setPreferredSize(new Dimension(260, 600));
    window.getContentPane().setLayout(new BorderLayout());
    window.getContentPane().add(outer, BorderLayout.CENTER);
    window.getContentPane().add(Ide.getStatusBar(), BorderLayout.SOUTH);
    Ide.getStatusBar().setText(status);

    Set<Editor> heard = new HashSet<>();
    window.getEditorArea().addChangeListener(e -> SwingUtilities.invokeLater(() ->
    {
      Editor editor = EditorManager.getEditorManager().getCurrentEditor();
      PaletteManager.getPaletteManager().editorActivated(editor);
      ThumbnailDockable thumbnail = ThumbnailDockable.getInstance();
      if (editor != null)
      {
        if (heard.add(editor))
        {
          editor.addViewSelectionListener(ev ->
          {
            // the inspector follows the active editor's selection only
            if (editor == EditorManager.getEditorManager().getCurrentEditor())
            {
              InspectorWindow.getInstance().inspect(editor.getContext(ev));
            }
            updateToolbar(editor);
            for (Component menu : window.getJMenuBar().getComponents())
            {
              if (menu instanceof JMenu)
              {
                MenuManager.updateActions(((JMenu) menu).getMenuComponents());
              }
            }
          });
        }
        InspectorWindow.getInstance().inspect(editor.getContext(null));
        updateToolbar(editor);
        // The thumbnail shows the current editor's diagram, also when an open editor is brought back.
        if (thumbnail.getOwningEditor() != editor)
        {
          thumbnail.setOwningEditor(editor);
        }
      }
      else
      {
        InspectorWindow.getInstance().inspect(null);
      }
      if (editor == null && !EditorManager.getEditorManager().getEditors().contains(thumbnail.getOwningEditor()))
      {
        // The closed editor's diagram is not shown.
        thumbnail.setBlankView();
      }
      if (editor == null && window.getLastActiveView() == null)
      {
        // With no editor open (the last one closed), the project view is the active view.
        window.setLastActiveView(projectView);
      }
    }));
    window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    window.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        if (!mayQuit())
        {
          return;
        }
        Ide.fireMainWindowClosing();
        try
        {
          Ide.getSettings().save();
        }
        catch (IOException ex)
        {
          System.err.println("Settings not saved: " + ex);
        }
        window.dispose();
        System.exit(0);
      }

      public void windowActivated(WindowEvent e)
      {
        reloadChangedSources();
        projectView.refresh();
      }
    });
    window.setSize(1280, 800);
    window.setLocationRelativeTo(null);
    window.setVisible(true);
    outer.setDividerLocation(240);
    inner.setDividerLocation(inner.getWidth() - 280);
    center.setDividerLocation(0.75);
    left.setDividerLocation(0.65);
    right.setDividerLocation(0.5);
  }

  /**
   * Asks, when files are modified (those that Save All saves), whether to save them before the
   * quit: Yes saves them as File > Save All does, No leaves them, Cancel keeps the program open, as
   * does a file that could not be saved. Answers whether to quit.
   */
  static boolean mayQuit()
  {
    List<Node> modified = IdeAction.modifiedNodes();
    if (modified.isEmpty())
    {
      return true;
    }
    int answer = JOptionPane.showConfirmDialog(Ide.getMainWindow(), "Save changes to " + modified + "?", "Quit",
                                               JOptionPane.YES_NO_CANCEL_OPTION);
    if (answer == JOptionPane.YES_OPTION)
    {
      IdeAction.find(13).performAction(Context.newIdeContext());
    }
    return answer == JOptionPane.NO_OPTION
      || answer == JOptionPane.YES_OPTION && IdeAction.modifiedNodes().isEmpty();
  }

  /**
   * The main window. The menu components that the dynamic menu listeners give for the active
   * view are shown in the menubar; components taken from a menu (e.g. the items of an add-in's
   * Model menu) are shown as that menu, with its label and all its items.
   */
  static final class MainWindow extends IdeMainWindow
  {
    private final List<DynamicMenuListener> m_listeners = new ArrayList<>();
    private final List<JComponent> m_shown = new ArrayList<>();

    MainWindow(String title)
    {
      super(title);
    }

    public void addDynamicMenuListener(DynamicMenuListener l)
    {
      if (!m_listeners.contains(l))
      {
        m_listeners.add(l);
      }
    }

    public void removeDynamicMenuListener(DynamicMenuListener l)
    {
      m_listeners.remove(l);
    }

    public void updateDynamicMenus()
    {
      JMenuBar bar = getJMenuBar();
      if (bar == null || m_listeners == null)
      {
        return;
      }
      for (JComponent c : m_shown)
      {
        bar.remove(c);
      }
      m_shown.clear();
      View view = getLastActiveView();
      Context context = view == null ? Context.newIdeContext() : view.getContext(null);
      for (DynamicMenuListener l : new ArrayList<>(m_listeners))
      {
        JComponent[] items = l.gatherDynamicActions(context);
        for (JComponent c : items == null ? new JComponent[0] : items)
        {
          JComponent shown = c;
          if (c != null && c.getParent() instanceof JPopupMenu
              && ((JPopupMenu) c.getParent()).getInvoker() instanceof JMenu)
          {
            shown = (JMenu) ((JPopupMenu) c.getParent()).getInvoker();
          }
          if (shown != null && !m_shown.contains(shown))
          {
            bar.add(shown);
            m_shown.add(shown);
          }
        }
      }
      bar.revalidate();
      bar.repaint();
    }
  }

  /**
   * Fills the host's File menu (New: the gallery of the registered wizards, run in the active
   * context; Open, Close, Save, Save All, Revert, Page Setup, Print) and Edit menu (Undo, Redo,
   * Cut, Copy, Paste, Delete, Select All, Properties) with the host's actions, which the active
   * view's controller handles first, an editor's context menu with Properties, and the Tools menu
   * (Preferences: {@link #showPreferences}).
   */
  public static void fillHostMenus()
  {
    Menubar bar = Ide.getMenubar();
    for (int id : new int[] { 10, 57, 48, 11, 13, 49, 15, 16 })
    {
      bar.getMenu("File").add(bar.createMenuItem(IdeAction.find(id)));
    }
    for (int id : new int[] { 5, 6, 17, 18, 19, 20, 22, 56 })
    {
      bar.getMenu("Edit").add(bar.createMenuItem(IdeAction.find(id)));
    }
    ContextMenu.addHostContextMenuListener(new ContextMenuListener()
    {
      public void menuWillShow(ContextMenu menu)
      {
        if (menu.getContext() != null && menu.getContext().getView() instanceof Editor)
        {
          menu.add(menu.createMenuItem(IdeAction.find(56)),
                   JDeveloperMenuConstants.SECTION_EDIT_PROPERTIES_CTXT_MENU);
        }
      }

      public void menuWillHide(ContextMenu menu)
      {
      }

      public boolean handleDefaultAction(Context context)
      {
        return false;
      }
    });
    JMenuItem preferences = new JMenuItem("Preferences...", 'P');
    preferences.addActionListener(e -> showPreferences());
    bar.getMenu("Tools").add(preferences);
  }

  /**
   * Shows the preference pages the add-ins registered ({@link IdeSettings#registerUI}) over the
   * data of the IDE settings (each page's data under its name); OK saves the settings. The pages
   * made for the dialog are released after it, so that the next one shows the settings afresh.
   */
  public static void showPreferences()
  {
    Map<String, Object> settings = new HashMap<String, Object>()
    {
      public Object get(Object key)
      {
        Object value = super.get(key);
        return value != null || !(key instanceof String) ? value : Ide.getSettings().getData((String) key);
      }

      public boolean containsKey(Object key)
      {
        return get(key) != null;
      }
    };
    MDDPanel panel = new MDDPanel(IdeSettings.getRegisteredUIs().toArray(new Navigable[0]));
    TDialogLauncher launcher = new TDialogLauncher(Ide.getMainWindow(), "Preferences", panel,
                                                   new Namespace(settings, null));
    panel.setTree1SelectionRow(0);
    boolean ok = launcher.showDialog();
    for (Navigable n : panel.getAllNavigables())
    {
      n.releaseTraversable();
    }
    if (ok)
    {
      try
      {
        Ide.getSettings().save();
      }
      catch (IOException e)
      {
        log("Preferences not saved: " + e);
      }
    }
  }

  /**
   * Lets the controllers update the actions of the editor's toolbar items (buttons and combo
   * boxes, e.g. the font size box shows the selected shape's size).
   */
  static void updateToolbar(Editor editor)
  {
    if (editor.getFixedTopMargin() instanceof java.awt.Container)
    {
      for (Component c : ((java.awt.Container) editor.getFixedTopMargin()).getComponents())
      {
        Object a = c instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) c).getAction()
                   : c instanceof javax.swing.JComboBox ? ((javax.swing.JComboBox<?>) c).getAction() : null;
        if (a instanceof IdeAction)
        {
          ((IdeAction) a).updateAction();
        }
      }
    }
  }

  private static Component titled(String title, Component c)
  {
    JPanel p = new JPanel(new BorderLayout());
    JLabel label = new JLabel(" " + title);
    p.add(label, BorderLayout.NORTH);
    p.add(c, BorderLayout.CENTER);
    return p;
  }

  /**
   * The project view: the files of the project folder, and the objects of the project's offline
   * databases (tables, views, sequences, synonyms as {@link SchemaObjectNode}s, by schema).
   * Selecting a file inspects its node; double-clicking performs the default action of the
   * navigator's context-menu listeners, else opens it in its editor (node class by the
   * {@link Recognizer}, editor by the {@link EditorManager}); right-clicking shows the navigator's
   * context menu. F5 (or activating the main window,
   * a file created, deleted or renamed below the folder, or an offline-database
   * object added, changed or removed) reads the folder again. Dragging carries the selected files
   * (their nodes), folders (as {@link RelativeDirectoryContextFolder}s below the source path) and
   * database objects in a {@link TransferableContext}.
   */
  static final class ProjectView extends NavigatorWindow
  {
    private final Workspace m_workspace;
    private final Project m_project;
    private final File m_folder;
    private final JTree m_tree = new JTree();
    private final JScrollPane m_scroll = new JScrollPane(m_tree);
    /** Reads the folder again when a listed database object changes (e.g. is renamed). */
    private final SchemaObjectListener m_objectChanged = change -> SwingUtilities.invokeLater(this::refresh);
    /** Whether the tree is being read again (its selection is then only put back). */
    private boolean m_refreshing;

    ProjectView(Workspace workspace)
    {
      super(NavigatorManager.getApplicationNavigatorManager());
      m_workspace = workspace;
      m_project = workspace.projects().get(0);
      m_folder = new File(m_project.getURL().getPath());
      m_tree.setCellRenderer(new DefaultTreeCellRenderer()
      {
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                      boolean leaf, int row, boolean focus)
        {
          super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, focus);
          Object o = ((DefaultMutableTreeNode) value).getUserObject();
          if (o instanceof File)
          {
            setText(((File) o).getName());
          }
          else if (o instanceof SchemaObjectNode)
          {
            setText(((SchemaObjectNode) o).getShortLabel());
          }
          return this;
        }
      });
      m_tree.addTreeSelectionListener(e ->
      {
        if (!m_refreshing)
        {
          selected(false);
        }
      });
      m_tree.addMouseListener(new MouseAdapter()
      {
        public void mouseClicked(MouseEvent e)
        {
          if (e.getClickCount() == 2)
          {
            selected(true);
          }
        }

        public void mousePressed(MouseEvent e)
        {
          showMenu(e);
        }

        public void mouseReleased(MouseEvent e)
        {
          showMenu(e);
        }
      });
      m_tree.addKeyListener(new KeyAdapter()
      {
        public void keyPressed(KeyEvent e)
        {
          if (e.getKeyCode() == KeyEvent.VK_F5)
          {
            refresh();
          }
          else if (e.getKeyCode() == KeyEvent.VK_ENTER)
          {
            selected(true);
          }
        }
      });
      setContext(new Context(this, workspace, m_project, m_project));
      // A drag that starts on a selected node carries the whole selection (the press keeps it).
      m_tree.setDragEnabled(true);
      m_tree.setTransferHandler(new TransferHandler()
      {
        public int getSourceActions(JComponent c)
        {
          return COPY_OR_MOVE;
        }

        protected Transferable createTransferable(JComponent c)
        {
          TransferableContext dragged = transferable();
          return dragged.isEmpty() ? null : dragged;
        }
      });
      DBObjectProviderListener changed = new DBObjectProviderListener()
      {
        public void schemaObjectsAdded(DBObjectProvider provider, Schema schema, SchemaObject[] objs)
        {
          SwingUtilities.invokeLater(ProjectView.this::refresh);
        }

        public void schemaObjectsRemoved(DBObjectProvider provider, Schema schema, SchemaObject[] objs)
        {
          SwingUtilities.invokeLater(ProjectView.this::refresh);
        }
      };
      for (OfflineDBObjectProvider pr : OfflineDBObjectProvider.listDBObjectProviders(m_project))
      {
        pr.addProviderListener(changed);
      }
      // A file created, deleted or renamed below the project folder.
      URLFileSystem.addURLFileSystemListener(URLFactory.newDirURL(m_folder.getAbsolutePath()),
                                             e -> SwingUtilities.invokeLater(this::refresh));
      refresh();
    }

    public Component getGUI()
    {
      return m_scroll;
    }

    public String getTitleName()
    {
      return "Project";
    }

    /**
     * Reads the folder again, keeping the expanded folders open (at first all are open) and the
     * selected rows selected.
     */
    void refresh()
    {
      boolean first = m_tree.getModel() == null || !(m_tree.getModel().getRoot() instanceof DefaultMutableTreeNode)
                      || ((DefaultMutableTreeNode) m_tree.getModel().getRoot()).getUserObject() != m_project;
      List<String> open = new ArrayList<>();
      List<String> selected = new ArrayList<>();
      for (int r = 0; r < m_tree.getRowCount(); r++)
      {
        if (m_tree.isExpanded(r))
        {
          open.add(String.valueOf(m_tree.getPathForRow(r).getLastPathComponent()));
        }
        if (m_tree.isRowSelected(r))
        {
          selected.add(String.valueOf(m_tree.getPathForRow(r).getLastPathComponent()));
        }
      }
      DefaultMutableTreeNode root = new DefaultMutableTreeNode(m_project)
      {
        public String toString()
        {
          return m_project.getShortLabel();
        }
      };
      fill(root, m_folder);
      fillOffline(root);
      m_refreshing = true;
      try
      {
        m_tree.setModel(new DefaultTreeModel(root, true));
        for (int r = 0; r < m_tree.getRowCount(); r++)
        {
          String row = String.valueOf(m_tree.getPathForRow(r).getLastPathComponent());
          if (first || r == 0 || open.contains(row))
          {
            m_tree.expandRow(r);
          }
          if (selected.contains(row))
          {
            m_tree.addSelectionRow(r);
          }
        }
      }
      finally
      {
        m_refreshing = false;
      }
    }

    private static void fill(DefaultMutableTreeNode parent, File dir)
    {
      File[] files = dir.listFiles();
      if (files == null)
      {
        return;
      }
      Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                                                                         : a.getName().compareToIgnoreCase(b.getName()));
      for (File f : files)
      {
        if (f.getName().startsWith("."))
        {
          continue;
        }
        DefaultMutableTreeNode n = new DefaultMutableTreeNode(f)
        {
          public String toString()
          {
            return ((File) getUserObject()).getPath();
          }
        };
        n.setAllowsChildren(f.isDirectory());
        parent.add(n);
        if (f.isDirectory())
        {
          fill(n, f);
        }
      }
    }

    /** Adds the offline databases of the project that have schemas, each with its schemas and their objects. */
    private void fillOffline(DefaultMutableTreeNode root)
    {
      DefaultMutableTreeNode sources = new DefaultMutableTreeNode("Offline Database Sources");
      for (OfflineDBObjectProvider pr : OfflineDBObjectProvider.listDBObjectProviders(m_project))
      {
        DefaultMutableTreeNode db = new DefaultMutableTreeNode(pr.getName());
        try
        {
          Schema[] schemas = pr.listSchemas();
          if (schemas.length > 0)
          {
            sources.add(db);
          }
          for (Schema schema : schemas)
          {
            DefaultMutableTreeNode s = new DefaultMutableTreeNode(schema.getName());
            db.add(s);
            for (SchemaObject so : pr.listObjects(new String[] { "TABLE", "VIEW", "SEQUENCE", "SYNONYM" }, schema))
            {
              so.addObjectListener(m_objectChanged);
              DefaultMutableTreeNode n = new DefaultMutableTreeNode(new SchemaObjectNode(pr, so))
              {
                public String toString()
                {
                  return so.getType() + ":" + schema.getName() + "." + so.getName();
                }
              };
              n.setAllowsChildren(false);
              s.add(n);
            }
          }
        }
        catch (DBException e)
        {
          log("Cannot list the offline database " + pr.getName() + ": " + e.getMessage());
        }
      }
      if (sources.getChildCount() > 0)
      {
        root.add(sources);
      }
    }

    /**
     * What a drag carries: the selected files' nodes, the selected folders (relative to the
     * source or modelers root they are below, else to the project folder) and the selected
     * database objects, in a context of this view and its project.
     */
    TransferableContext transferable()
    {
      List<oracle.ide.model.Element> list = new ArrayList<>();
      TreePath[] paths = m_tree.getSelectionPaths();
      for (TreePath path : paths == null ? new TreePath[0] : paths)
      {
        Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        if (o instanceof SchemaObjectNode)
        {
          list.add((SchemaObjectNode) o);
        }
        else if (o instanceof File && ((File) o).isDirectory())
        {
          URL dir = URLFactory.newDirURL(((File) o).getAbsolutePath());
          URLPath roots = PathsConfiguration.getInstance(m_project).getProjectSourcePath();
          String rel = roots.toRelativePath(dir);
          if (rel == null)
          {
            // the project's content providers' path, the modelers path (one URL a line)
            roots = new URLPath();
            for (String root : m_project.getProperty("contentProvidersPath", "").split("\n"))
            {
              roots.add(URLFactory.newURL(root));
            }
            rel = roots.toRelativePath(dir);
          }
          if (rel == null)
          {
            roots = new URLPath();
            roots.add(URLFactory.newDirURL(m_folder.getAbsolutePath()));
            rel = roots.toRelativePath(dir);
          }
          list.add(new RelativeDirectoryContextFolder(roots, rel == null ? "" : rel.replaceAll("/$", "")));
        }
        else if (o instanceof File)
        {
          Node node = NodeFactory.findOrCreate(URLFactory.newFileURL((File) o));
          if (node != null)
          {
            list.add(node);
          }
        }
      }
      Context context = new Context(this, m_workspace, m_project, null);
      context.setSelection(list.toArray(new oracle.ide.model.Element[0]));
      return new TransferableContext(context);
    }

    /**
     * On a popup trigger over a file or folder, selects its row (unless it is selected) and shows
     * the navigator's context menu, which its listeners fill, for the view's context; the view
     * becomes the active one, whose context the menu's actions act on.
     */
    private void showMenu(MouseEvent e)
    {
      TreePath path = m_tree.getPathForLocation(e.getX(), e.getY());
      Object o = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
      if (e.isPopupTrigger() && o instanceof File)
      {
        if (!m_tree.isPathSelected(path))
        {
          m_tree.setSelectionPath(path);
        }
        Context context = new Context(getContext());
        context.setEvent(e);
        Ide.getMainWindow().setLastActiveView(this);
        getManager().getContextMenu().show(context);
      }
    }

    /**
     * Inspects the selected file's node, and when asked performs its default action: the one of
     * the navigator's context-menu listeners, else opening it in its editor. A selected folder
     * makes the view's context the selection as a drag carries it.
     */
    private void selected(boolean open)
    {
      TreePath path = m_tree.getSelectionPath();
      Object o = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
      if (o instanceof File && ((File) o).isDirectory())
      {
        setContext(transferable().getContext());
        Ide.getMainWindow().setLastActiveView(this);
      }
      if (!(o instanceof File) || ((File) o).isDirectory())
      {
        return;
      }
      File file = (File) o;
      try
      {
        Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(file));
        if (node == null)
        {
          Ide.getStatusBar().setText("No node type for " + file.getName());
          return;
        }
        Context context = new Context(this, m_workspace, m_project, node);
        context.setSelection(new oracle.ide.model.Element[] { node });
        setContext(context);
        Ide.getMainWindow().setLastActiveView(this);
        InspectorWindow.getInstance().inspect(context);
        if (open && !getManager().getContextMenu().handleDefaultAction(context))
        {
          Editor editor = EditorManager.getEditorManager().openDefaultEditorInFrame(Context.newIdeContext(node));
          if (editor == null)
          {
            log((EditorManager.getEditorManager().getDefaultEditorClass(node) == null ? "No editor for "
                                                                                    : "Cannot open ")
                + file.getName() + " (" + node.getClass().getName() + ")");
          }
        }
      }
      catch (Throwable t)
      {
        log("Cannot open " + file + ": " + t);
        t.printStackTrace();
      }
    }
  }
}
