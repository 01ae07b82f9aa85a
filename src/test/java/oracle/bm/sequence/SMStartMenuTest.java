package oracle.bm.sequence;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IdeTestStart;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Workspace;

import org.junit.jupiter.api.Test;

/** The Debug menu's trace item follows the active project, from the add-ins started as the start does. */
public class SMStartMenuTest
{
  @Test
  public void activeProjectNamesTheTraceItem() throws Exception
  {
    if (!IdeTestStart.isLoaded(SMModelAddin.class.getName()))
    {
      SwingUtilities.invokeAndWait(() -> IdeTestStart.showMainWindow("SMStartMenuTest"));
      IdeTestStart.startAddins(true, null);
    }
    Workspace workspace = IdeTestStart.openProject("smstartmenu", null);
    String label = workspace.projects().get(0).getShortLabel();
    // the add-in renames the item on the event thread when it hears of the active project
    IdeTestStart.waitFor("the Debug menu's trace item to name the project " + label, () ->
      String.valueOf(SMModelAddin.RUN_DEBUG_TRACE_ACTION.getValue(IdeAction.NAME)).contains(label));
    String name = (String) SMModelAddin.RUN_DEBUG_TRACE_ACTION.getValue(IdeAction.NAME);
    assertTrue(name.contains(label), name);
    assertTrue(SMModelAddin.RUN_DEBUG_TRACE_ACTION.isEnabled());
    assertTrue(Ide.getActiveProject() == workspace.projects().get(0));
  }
}
