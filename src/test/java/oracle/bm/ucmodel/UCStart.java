package oracle.bm.ucmodel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ideimpl.Main;

/**
 * Starts the add-ins from the manifest once, as the start does, and opens a fresh project; clicks
 * the buttons of the modal dialogs that a job shows.
 */
final class UCStart
{
  private static boolean s_started;

  private UCStart()
  {
  }

  /** Starts the add-ins (once) and answers the context of a new, active project. */
  static synchronized Context project() throws Exception
  {
    if (!s_started)
    {
      // A system folder of the test's own, so the templates copied into it are this build's.
      System.setProperty("ide.system.dir", Files.createTempDirectory("usecase-system").toString());
      if (!GraphicsEnvironment.isHeadless() && Ide.getMainWindow() == null)
      {
        IdeMainWindow window = new IdeMainWindow("UseCaseDiagramTest");
        Ide.setMainWindow(window);
        // The editors show in the main window, as in the start: the palette serves only the
        // editor that shows.
        window.getContentPane().add(window.getEditorArea());
        window.setSize(1000, 700);
        window.setVisible(true);
      }
      Main.installSystemDirectory();
      Main.Manifest m = Main.readManifest();
      Main.applyRegistrations(m);
      Main.loadAddins(m);
      Ide.fireAddinsLoaded();
      s_started = true;
    }
    File folder = Files.createTempDirectory("usecase").toFile();
    Workspace workspace = Main.openProject(folder);
    Main.activate(workspace);
    Project project = workspace.projects().get(0);
    return new Context(workspace, project);
  }

  /**
   * Clicks, in the next modal dialog that shows, the button named or labelled {@code button};
   * answers the dialog's text (the labels' texts) through {@code seen}.
   */
  static Thread clickWhenShown(String button, AtomicReference<String> seen)
  {
    Thread t = new Thread(() ->
    {
      for (int i = 0; i < 200; i++)
      {
        try
        {
          Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
          return;
        }
        for (Window w : Window.getWindows())
        {
          if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
          {
            AbstractButton b = find(w, button);
            if (b != null)
            {
              if (seen != null)
              {
                seen.set(texts(w, new StringBuilder()).toString());
              }
              SwingUtilities.invokeLater(b::doClick);
              return;
            }
          }
        }
      }
    });
    t.setDaemon(true);
    t.start();
    return t;
  }

  /** Clicks OK in each modal dialog that shows until the answer is interrupted. */
  static Thread okToAll()
  {
    Thread t = new Thread(() ->
    {
      while (!Thread.currentThread().isInterrupted())
      {
        try
        {
          Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
          return;
        }
        for (Window w : Window.getWindows())
        {
          if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
          {
            AbstractButton b = find(w, "OK");
            if (b != null && b.isEnabled())
            {
              SwingUtilities.invokeLater(b::doClick);
            }
          }
        }
      }
    });
    t.setDaemon(true);
    t.start();
    return t;
  }

  /** The first showing component of the type in a showing window, or null. */
  static <T extends Component> T find(Class<T> type)
  {
    for (Window w : Window.getWindows())
    {
      T c = w.isShowing() ? find(w, type) : null;
      if (c != null)
      {
        return c;
      }
    }
    return null;
  }

  private static <T extends Component> T find(Component c, Class<T> type)
  {
    if (type.isInstance(c) && c.isShowing())
    {
      return type.cast(c);
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        T found = find(child, type);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }

  private static AbstractButton find(Component c, String name)
  {
    if (c instanceof AbstractButton && c.isShowing()
        && (name.equals(c.getName()) || name.equals(((AbstractButton) c).getText())))
    {
      return (AbstractButton) c;
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        AbstractButton b = find(child, name);
        if (b != null)
        {
          return b;
        }
      }
    }
    return null;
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
}
