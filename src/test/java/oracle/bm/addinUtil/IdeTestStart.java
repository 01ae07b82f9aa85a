package oracle.bm.addinUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.StackView;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;
import oracle.ideimpl.Main;

/**
 * The test start shared by the diagram tests: starts the add-ins from the manifest as
 * {@link Main} does, opens and activates fresh projects in temp folders, finds the components of
 * windows and clicks the buttons of the modal dialogs that a job shows.
 */
public final class IdeTestStart
{
  /** How long a test waits for a state of the program before it fails: long enough for a busy machine. */
  public static final long WAIT_MILLIS = 30000;

  /** Whether the main window's editor area hands the project's view back (see openProject). */
  private static boolean s_handsBack;

  private IdeTestStart()
  {
  }

  /** Whether the add-in of the class name is loaded (another test of this run may have started them). */
  public static boolean isLoaded(String addinClass)
  {
    return AddinManager.getAddinManager().getAddin(addinClass) != null;
  }

  /**
   * Starts the add-ins of the manifest as the start does: installs the system folder (when asked),
   * applies the registrations, loads the add-ins and tells the listeners; a listener that throws is
   * reported to {@code onError} (when not null; else it stops the start).
   */
  public static void startAddins(boolean installSystemDirectory, Consumer<Throwable> onError) throws Exception
  {
    if (installSystemDirectory)
    {
      Main.installSystemDirectory();
    }
    Main.Manifest m = Main.readManifest();
    Main.applyRegistrations(m);
    Main.loadAddins(m);
    if (onError == null)
    {
      Ide.fireAddinsLoaded();
    }
    else
    {
      Ide.fireAddinsLoaded(onError);
    }
  }

  /**
   * Makes the main window of the title (when there is none) and, when it does not show, shows it
   * 1000 by 700 with its editor area, as the start does.
   */
  public static IdeMainWindow showMainWindow(String title)
  {
    IdeMainWindow window = Ide.getMainWindow();
    if (window == null)
    {
      window = new IdeMainWindow(title);
      Ide.setMainWindow(window);
    }
    if (!window.isShowing())
    {
      window.getContentPane().add(window.getEditorArea());
      window.setSize(1000, 700);
      window.setVisible(true);
    }
    return window;
  }

  /**
   * Opens the project of the folder and activates its workspace, calling {@code beforeActivate}
   * (when not null) with the workspace in between. As the start does, a view of the project is the
   * main window's last active view when the project becomes active (add-ins that hear of the
   * active project read that view's context).
   */
  public static Workspace openProject(File folder, Consumer<Workspace> beforeActivate) throws Exception
  {
    Workspace workspace = Main.openProject(folder);
    IdeMainWindow window = Ide.getMainWindow();
    if (window != null)
    {
      window.setLastActiveView(projectView(workspace));
      if (!s_handsBack)
      {
        s_handsBack = true;
        // As the start does: with no editor open (the last one closed), the project's view is the
        // active view again.
        window.getEditorArea().addChangeListener(e -> SwingUtilities.invokeLater(() ->
        {
          if (EditorManager.getEditorManager().getCurrentEditor() == null && window.getLastActiveView() == null
              && Ide.getActiveWorkspace() != null)
          {
            window.setLastActiveView(projectView(Ide.getActiveWorkspace()));
          }
        }));
      }
    }
    if (beforeActivate != null)
    {
      beforeActivate.accept(workspace);
    }
    Main.activate(workspace);
    return workspace;
  }

  /** A view of the workspace's (first) project, as the start's project view. */
  private static View projectView(Workspace workspace)
  {
    Project project = workspace.projects().get(0);
    View view = new View()
    {
    };
    view.setContext(new Context(view, workspace, project, project));
    return view;
  }

  /** As {@link #openProject(File, Consumer)}, with a new temp folder of the prefix. */
  public static Workspace openProject(String prefix, Consumer<Workspace> beforeActivate) throws Exception
  {
    return openProject(Files.createTempDirectory(prefix).toFile(), beforeActivate);
  }

  /** Opens and activates a project in a new temp folder of the prefix and answers its context. */
  public static Context projectContext(String prefix) throws Exception
  {
    Workspace workspace = openProject(prefix, null);
    return new Context(workspace, workspace.projects().get(0));
  }

  /**
   * The first button under the component named or (when {@code byText}) labelled {@code name}; only
   * showing ones when {@code showingOnly}. Null when there is none.
   */
  public static AbstractButton button(Component c, String name, boolean showingOnly, boolean byText)
  {
    if (c instanceof AbstractButton && (!showingOnly || c.isShowing())
        && (name.equals(c.getName()) || byText && name.equals(((AbstractButton) c).getText())))
    {
      return (AbstractButton) c;
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        AbstractButton b = button(child, name, showingOnly, byText);
        if (b != null)
        {
          return b;
        }
      }
    }
    return null;
  }

  /** The first component of the type under the component (itself included), or null; only showing ones when asked. */
  public static <T extends Component> T component(Component c, Class<T> type, boolean showingOnly)
  {
    if (type.isInstance(c) && (!showingOnly || c.isShowing()))
    {
      return type.cast(c);
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        T found = component(child, type, showingOnly);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }

  /** The labels' and text fields' texts of the component, one a line. */
  public static String texts(Component c)
  {
    return texts(c, new StringBuilder()).toString();
  }

  private static StringBuilder texts(Component c, StringBuilder sb)
  {
    if (c instanceof javax.swing.JLabel)
    {
      sb.append(((javax.swing.JLabel) c).getText()).append('\n');
    }
    else if (c instanceof javax.swing.text.JTextComponent)
    {
      sb.append(((javax.swing.text.JTextComponent) c).getText()).append('\n');
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        texts(child, sb);
      }
    }
    return sb;
  }

  /**
   * Clicks, in the next showing modal {@link JDialog}, the showing button named or labelled
   * {@code button}; answers the dialog's text (the labels' texts) through {@code seen}.
   */
  public static Thread clickWhenShown(String button, AtomicReference<String> seen)
  {
    return clickWhenShown(JDialog.class, button, true, true, seen, null);
  }

  /**
   * Clicks, from a watcher thread (polling each 50 ms for {@link #WAIT_MILLIS}), in the next showing
   * modal dialog of the type that has it, the button named or (when {@code byText}) labelled
   * {@code button} (a showing one when {@code showingOnly}); answers the dialog's text through
   * {@code seen} (when not null) and, on the event thread, calls {@code before} (when not null) with
   * the dialog just before the click. {@link #waitForClick} waits for the click.
   */
  public static Thread clickWhenShown(Class<? extends Dialog> dialogType, String button, boolean showingOnly,
                                      boolean byText, AtomicReference<String> seen, Consumer<Window> before)
  {
    Clicker t = new Clicker(button);
    t.m_watch = () ->
    {
      for (long end = System.currentTimeMillis() + WAIT_MILLIS; System.currentTimeMillis() < end; )
      {
        try
        {
          Thread.sleep(50);
        }
        catch (InterruptedException e)
        {
          return;
        }
        for (Window w : Window.getWindows())
        {
          if (dialogType.isInstance(w) && w.isShowing() && ((Dialog) w).isModal())
          {
            AbstractButton b = button(w, button, showingOnly, byText);
            if (b != null)
            {
              if (seen != null)
              {
                seen.set(texts(w));
              }
              SwingUtilities.invokeLater(() ->
              {
                if (before != null)
                {
                  before.accept(w);
                }
                b.doClick();
                t.m_clicked = true;
              });
              return;
            }
          }
        }
      }
    };
    t.setDaemon(true);
    t.start();
    return t;
  }

  /** The watcher thread of clickWhenShown: whether it has clicked its button. */
  private static final class Clicker extends Thread
  {
    private final String m_button;
    private Runnable m_watch;
    private volatile boolean m_clicked;

    private Clicker(String button)
    {
      super("click " + button);
      m_button = button;
    }

    @Override
    public void run()
    {
      m_watch.run();
    }
  }

  /**
   * Waits until the watcher of {@link #clickWhenShown} has clicked its button and the event thread
   * has run on past the click; fails naming the button when no dialog showed it in time.
   */
  public static void waitForClick(Thread watcher) throws Exception
  {
    Clicker c = (Clicker) watcher;
    waitFor("a modal dialog with the button " + c.m_button + " to show and be clicked", () -> c.m_clicked);
  }

  /**
   * Waits until the state holds, reading it on the event thread after each turn of the event
   * queue; fails naming the state when it does not hold within {@link #WAIT_MILLIS}.
   */
  public static void waitFor(String state, BooleanSupplier holds) throws Exception
  {
    boolean[] held = new boolean[1];
    for (long end = System.currentTimeMillis() + WAIT_MILLIS; ; Thread.sleep(20))
    {
      SwingUtilities.invokeAndWait(() -> held[0] = holds.getAsBoolean());
      if (held[0])
      {
        return;
      }
      if (System.currentTimeMillis() > end)
      {
        throw new AssertionError("Waited " + WAIT_MILLIS / 1000 + " s in vain for " + state);
      }
    }
  }

  /**
   * Waits until an in-place edit is open on the view (it opens some event-queue turns after the step
   * that asks it), failing naming {@code what}.
   */
  public static void waitForEdit(StackView view, String what) throws Exception
  {
    waitFor("the in-place edit of " + what + " to open", () -> view.getStack().peek() instanceof RedactorTracker);
  }

  /**
   * Waits until an editor of the type other than {@code before} is the current editor and shows
   * (the palette and drops act on no other), failing naming {@code what}; answers it.
   */
  public static <T> T currentEditor(Editor before, Class<T> type, String what) throws Exception
  {
    waitFor("the editor of " + what + " to be current and showing", () ->
    {
      Editor e = EditorManager.getEditorManager().getCurrentEditor();
      return e != before && type.isInstance(e) && e.isVisible();
    });
    return type.cast(EditorManager.getEditorManager().getCurrentEditor());
  }

  /**
   * Waits for a modal dialog other than {@code not} to show and answers it; fails when none shows
   * within {@link #WAIT_MILLIS}.
   */
  public static JDialog waitForDialog(JDialog not) throws Exception
  {
    JDialog[] shown = new JDialog[1];
    waitFor("a modal dialog to show", () ->
    {
      for (Window w : Window.getWindows())
      {
        if (w != not && w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
        {
          shown[0] = (JDialog) w;
          return true;
        }
      }
      return false;
    });
    return shown[0];
  }
}
