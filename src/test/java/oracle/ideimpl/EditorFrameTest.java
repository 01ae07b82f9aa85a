package oracle.ideimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.ui.DiagramContextMenuAdapter;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.typemodel.ClassDiagramStart;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;

import org.junit.jupiter.api.Test;

/** What the host's editor frame shows of a class diagram editor: its toolbar and its context menu. */
public class EditorFrameTest
{
  /** A new class diagram with one class "Customer", selected. */
  private static TopLevelShape selectedClass() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Customer");
    TopLevelShape shape = (TopLevelShape) diagram.getShapeSet().getElement(0);
    BaseDiagramView view = ClassDiagramStart.view();
    SwingUtilities.invokeAndWait(() ->
    {
      view.clearSelection();
      view.addToSelection(shape);
    });
    return shape;
  }

  @Test
  public void fillColourFromTheToolbarShownAboveTheEditor() throws Exception
  {
    TopLevelShape shape = selectedClass();
    SwingUtilities.invokeAndWait(() -> { });
    ColorChoice chooser = IdeTestStart.component(Ide.getMainWindow().getEditorTopArea(), ColorChoice.class, false);
    assertNotNull(chooser);
    Color pick = chooser.getClosestColor(Color.YELLOW);
    SwingUtilities.invokeAndWait(() -> chooser.setSelectedColor(pick));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(pick, shape.getFillColor());
  }

  @Test
  public void contextMenuSubmenusHaveTheirLabels() throws Exception
  {
    selectedClass();
    BaseDiagramView view = ClassDiagramStart.view();
    ContextMenu menu = new ContextMenu();
    MouseEvent e = new MouseEvent(view, 0, 0, 0, 0, 0, 1, true);
    menu.addContextMenuListener(new DiagramContextMenuAdapter(new PopupMenu(new BaseDiagramMouseEvent(e, view))));
    SwingUtilities.invokeAndWait(() -> menu.show(new Context(view.getDoc().getApplicationContext().getContext())));
    StringBuilder labels = new StringBuilder();
    for (Component c : menu.getGUI(true).getComponents())
    {
      if (c instanceof JMenu && ("States".equals(c.getName()) || "Optimize".equals(c.getName())))
      {
        labels.append(((JMenu) c).getText()).append(';');
      }
    }
    assertEquals("View As;Optimize Shape Size;", labels.toString());
  }

  @Test
  public void fontSizeBoxShowsTheSelectedShapesSizeAndTenWithNone() throws Exception
  {
    TopLevelShape shape = selectedClass();
    oracle.ide.editor.Editor editor = oracle.ide.editor.EditorManager.getEditorManager().getCurrentEditor();
    javax.swing.JComboBox<?> sizes = null;
    for (Component c : ((java.awt.Container) editor.getFixedTopMargin()).getComponents())
    {
      if (c instanceof javax.swing.JComboBox && ((javax.swing.JComboBox<?>) c).getItemAt(0) instanceof Integer)
      {
        sizes = (javax.swing.JComboBox<?>) c;
      }
    }
    javax.swing.JComboBox<?> box = sizes;
    SwingUtilities.invokeAndWait(() -> Main.updateToolbar(editor));
    assertEquals((int) ((oracle.bm.render.MRFont) shape.getPropertyObject(16)).getSize(), box.getSelectedItem());
    SwingUtilities.invokeAndWait(() ->
    {
      ClassDiagramStart.view().clearSelection();
      Main.updateToolbar(editor);
    });
    assertEquals(10, box.getSelectedItem());
  }
}
