package oracle.bm.ucmodel;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Window;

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
    Component[] found = new Component[3];
    Thread t = new Thread(() ->
    {
      for (int i = 0; i < 100 && found[1] == null; i++)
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
          if (w instanceof java.awt.Dialog && w.isShowing())
          {
            // each shape type's page shows when it is chosen in the element list
            javax.swing.JComboBox types = IdeTestStart.component(w, javax.swing.JComboBox.class, true);
            for (int k = 0; k < types.getItemCount(); k++)
            {
              int n = k;
              try
              {
                SwingUtilities.invokeAndWait(() -> types.setSelectedIndex(n));
              }
              catch (Exception ex)
              {
                throw new IllegalStateException(ex);
              }
              Class[] panels = { ActorOptionsPanel.class, UseCaseOptionsPanel.class, RelationshipOptionsPanel.class };
              for (int p = 0; p < panels.length; p++)
              {
                if (found[p] == null)
                {
                  found[p] = IdeTestStart.component(w, panels[p], true);
                }
              }
            }
            javax.swing.AbstractButton cancel = IdeTestStart.button(w, "Cancel", true, true);
            SwingUtilities.invokeLater(cancel::doClick);
          }
        }
      }
    });
    t.setDaemon(true);
    t.start();
    // the visual properties of the selection: one options page per shape type
    SwingUtilities.invokeLater(((oracle.bm.diagrammer.BaseDiagramView) view)::invokeShapeProperties);
    t.join(15000);
    assertNotNull(found[0]);
    assertNotNull(found[1]);
    assertNotNull(found[2]);
  }
}
