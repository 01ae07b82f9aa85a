package oracle.bm.sequence;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;
import oracle.ideimpl.Main;

/**
 * Starts the add-ins from the manifest once, as the start does, and opens a fresh project; clicks
 * the button of the modal dialog that a job shows.
 */
final class SequenceStart
{
  private static boolean s_started;

  private SequenceStart()
  {
  }

  /** Starts the add-ins (once) and answers the context of a new, active project. */
  static synchronized Context project() throws Exception
  {
    if (!s_started)
    {
      if (!GraphicsEnvironment.isHeadless())
      {
        // Shown as the start shows it, so the diagrams are drawn (text slots take their size then).
        IdeMainWindow window = Ide.getMainWindow();
        if (window == null)
        {
          window = new IdeMainWindow("SequenceDiagramTest");
          Ide.setMainWindow(window);
        }
        if (!window.isShowing())
        {
          window.getContentPane().add(window.getEditorArea());
          window.setSize(1000, 700);
          window.setVisible(true);
        }
      }
      // Another test of this run may have started them already.
      if (AddinManager.getAddinManager().getAddin(SMModelAddin.class.getName()) == null)
      {
        Main.installSystemDirectory();
        Main.Manifest m = Main.readManifest();
        Main.applyRegistrations(m);
        Main.loadAddins(m);
        Ide.fireAddinsLoaded();
      }
      s_started = true;
    }
    File folder = Files.createTempDirectory("sequence").toFile();
    Workspace workspace = Main.openProject(folder);
    Project project = workspace.projects().get(0);
    // As in the start, the project view is the last active view when the project becomes active.
    View projectView = new View()
    {
    };
    projectView.setContext(new Context(null, workspace, project, project));
    if (Ide.getMainWindow() != null)
    {
      Ide.getMainWindow().setLastActiveView(projectView);
    }
    Main.activate(workspace);
    return new Context(workspace, project);
  }

  /** Clicks the button named {@code button} in the next modal dialog that shows. */
  static void clickWhenShown(String button)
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
              SwingUtilities.invokeLater(b::doClick);
              return;
            }
          }
        }
      }
    });
    t.setDaemon(true);
    t.start();
  }

  private static AbstractButton find(Component c, String name)
  {
    if (c instanceof AbstractButton && c.isShowing() && name.equals(c.getName()))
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
}
