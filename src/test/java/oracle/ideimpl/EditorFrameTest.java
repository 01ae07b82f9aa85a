/*
 * Makes a class diagram with one selected class and shows the host's context menu. A listener
 * wraps the diagram's popup menu for a synthetic click on the view. The test then checks the
 * labels of the submenus named "States" and "Optimize". Selecting and showing run on the event
 * thread with invokeAndWait, so the menu is complete before its components are read.
 */
package oracle.ideimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.ui.DiagramContextMenuAdapter;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.typemodel.ClassDiagramStart;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;

import org.junit.jupiter.api.Test;

/** What the host's editor frame shows of a class diagram editor: its context menu. */
public class EditorFrameTest
{
  /** A new class diagram with one class "Customer", selected. */
  private static TopLevelShape selectedClass() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    TopLevelShape shape = (TopLevelShape) diagram.getShapeSet().getElement(0);
    BaseDiagramView view = ClassDiagramStart.view();
    SwingUtilities.invokeAndWait(() ->
    {
      // Clearing first leaves the new shape as the only selection.
      view.clearSelection();
      view.addToSelection(shape);
    });
    return shape;
  }

  @Test
  public void contextMenuSubmenusHaveTheirLabels() throws Exception
  {
    selectedClass();
    BaseDiagramView view = ClassDiagramStart.view();
    ContextMenu menu = new ContextMenu();
    // A popup-trigger event at (0,0) with click count 1 only serves as the source for the
    // diagram's popup menu.
    MouseEvent e = new MouseEvent(view, 0, 0, 0, 0, 0, 1, true);
    menu.addContextMenuListener(new DiagramContextMenuAdapter(new PopupMenu(new BaseDiagramMouseEvent(e, view))));
    SwingUtilities.invokeAndWait(() -> menu.show(new Context(view.getDoc().getApplicationContext().getContext())));
    StringBuilder labels = new StringBuilder();
    for (Component c : menu.getGUI(true).getComponents())
    {
      // Submenus are matched by component name, not by label, and their labels are collected in
      // menu order.
      if (c instanceof JMenu && ("States".equals(c.getName()) || "Optimize".equals(c.getName())))
      {
        labels.append(((JMenu) c).getText()).append(';');
      }
    }
    // Order matters: the States submenu, labelled "View As", must come before "Optimize Shape
    // Size".
    assertEquals("View As;Optimize Shape Size;", labels.toString());
  }
}
