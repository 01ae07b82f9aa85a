package oracle.bm.sequence;

import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;

import oracle.bm.addinUtil.IdeTestStart;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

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
        IdeTestStart.showMainWindow("SequenceDiagramTest");
      }
      // Another test of this run may have started them already.
      if (!IdeTestStart.isLoaded(SMModelAddin.class.getName()))
      {
        IdeTestStart.startAddins(true, null);
      }
      s_started = true;
    }
    Workspace workspace = IdeTestStart.openProject("sequence", w ->
    {
      Project project = w.projects().get(0);
      // As in the start, the project view is the last active view when the project becomes active.
      View projectView = new View()
      {
      };
      projectView.setContext(new Context(null, w, project, project));
      if (Ide.getMainWindow() != null)
      {
        Ide.getMainWindow().setLastActiveView(projectView);
      }
    });
    return new Context(workspace, workspace.projects().get(0));
  }

  /**
   * Clicks the (showing) button named {@code button} in the next modal dialog that shows; answers
   * the watcher, for {@link IdeTestStart#waitForClick}.
   */
  static Thread clickWhenShown(String button)
  {
    return IdeTestStart.clickWhenShown(JDialog.class, button, true, false, null, null);
  }
}
