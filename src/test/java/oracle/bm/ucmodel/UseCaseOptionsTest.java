/*
 * Checks that the visual properties dialog for a mixed selection offers a separate options page
 * for each shape type. The test draws an actor, two use cases and an include, selects the actor,
 * the first use case and the include, and opens the dialog without blocking the test thread. On
 * the event thread it chooses each entry of the dialog's element-type combo box in turn and
 * records the first ActorOptionsPanel, UseCaseOptionsPanel and RelationshipOptionsPanel it finds.
 * It then cancels the dialog and asserts that all three pages were found.
 */
package oracle.bm.ucmodel;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.ucmodel.ui.ActorOptionsPanel;
import oracle.bm.ucmodel.ui.RelationshipOptionsPanel;
import oracle.bm.ucmodel.ui.UseCaseOptionsPanel;

import org.junit.jupiter.api.Test;

/** The options pages of the use case shapes. */
public class UseCaseOptionsTest
{
  @Test
  public void visualPropertiesShowTheUseCaseOptionsPages() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    BaseDiagramShape actor = UseCaseDiagramTest.create(editor, "Actor");
    BaseDiagramShape useCase = UseCaseDiagramTest.create(editor, "Use Case");
    UseCaseDiagramTest.create(editor, "Use Case");
    BaseDiagramShape include = UseCaseDiagramTest.create(editor, "Include", useCase);
    DiagramView view = (DiagramView) editor.getCurrentView();
    SwingUtilities.invokeAndWait(() ->
    {
      view.clearSelection();
      view.addToSelection(actor);
      view.addToSelection(useCase);
      view.addToSelection(include);
    });
    // the visual properties of the selection: one options page per shape type
    SwingUtilities.invokeLater(((oracle.bm.diagrammer.BaseDiagramView) view)::invokeShapeProperties);
    JDialog dialog = IdeTestStart.waitForDialog(null);
    // An array, because the lambda can only capture effectively final locals; each slot is filled
    // inside the lambda and read after it returns.
    Component[] found = new Component[3];
    SwingUtilities.invokeAndWait(() ->
    {
      // each shape type's page shows when it is chosen in the element list
      javax.swing.JComboBox types = IdeTestStart.component(dialog, javax.swing.JComboBox.class, true);
      // After each combo entry is chosen, every page not yet found is looked up again, and a slot
      // stays set once filled, so each page only has to show for one of the entries.
      for (int k = 0; k < types.getItemCount(); k++)
      {
        types.setSelectedIndex(k);
        Class[] panels = { ActorOptionsPanel.class, UseCaseOptionsPanel.class, RelationshipOptionsPanel.class };
        for (int p = 0; p < panels.length; p++)
        {
          if (found[p] == null)
          {
            found[p] = IdeTestStart.component(dialog, panels[p], true);
          }
        }
      }
      // Cancel closes the dialog without applying anything, inside the same event-thread task.
      IdeTestStart.button(dialog, "Cancel", true, true).doClick();
    });
    assertNotNull(found[0]);
    assertNotNull(found[1]);
    assertNotNull(found[2]);
  }
}
