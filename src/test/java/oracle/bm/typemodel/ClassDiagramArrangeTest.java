/*
 * Drives class-diagram editor commands through IdeAction on the Swing event thread, then checks
 * the geometry, stacking order, edge path and fill colour of the shapes. Each test builds a fresh
 * diagram with classes, sets the view's selection with select, and runs a command with run or
 * runWithDialog against the current editor's context. Several tests then run commands 11 and 48,
 * reopen the diagram from its URL and compare the reloaded shapes, so what is stored is checked as
 * well as the live edit. Every helper reads the current editor, so each relies on the diagram just
 * created being the active one.
 */
package oracle.bm.typemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;

import org.junit.jupiter.api.Test;

/** Align, distribute, depth, edge type and fill colour on a class diagram, checked for their effect. */
public class ClassDiagramArrangeTest
{
  /**
   * Performs the command synchronously on the event thread and asserts that performAction answered
   * true. It then waits on an empty task, so work the command queued runs before the caller reads
   * the diagram.
   */
  private static void run(int cmd) throws Exception
  {
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() -> assertTrue(IdeAction.find(cmd).performAction(editor.getContext(null))));
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Runs the command whose dialog shows, and presses the buttons named in it, OK last. */
  private static void runWithDialog(int cmd, String... buttons) throws Exception
  {
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    // This uses invokeLater rather than invokeAndWait because the dialog is modal: a blocking call
    // would hold the test thread until the dialog closed, and then nothing could press its
    // buttons.
    SwingUtilities.invokeLater(() -> IdeAction.find(cmd).performAction(editor.getContext(null)));
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    for (String b : buttons)
    {
      ClassDiagramStart.click(dialog, b);
    }
    // OK is pressed after the named buttons so their choices are in effect when the dialog applies
    // them and closes.
    ClassDiagramStart.click(dialog, "OK");
    // This drains the event queue so the command's changes have landed before the caller measures
    // extents.
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** A new diagram with classes of the names, the i-th moved right by dx[i] and down by dy[i]. */
  private static Diagram classes(String[] names, float[] dx, float[] dy) throws Exception
  {
    // Each call opens a new diagram, so shape indexes start at 0 for the first class created.
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    for (int i = 0; i < names.length; i++)
    {
      ClassDiagramStart.create("Class", names[i]);
      // This assumes each created class is appended to the shape set, so the i-th name is element
      // i.
      DiagramNode node = (DiagramNode) diagram.getShapeSet().getElement(i);
      float x = dx[i];
      float y = dy[i];
      // The offset is relative to where the class was created. For example, dx 400 and dy 250 put
      // B 400 right of and 250 below its starting spot.
      SwingUtilities.invokeAndWait(() -> node.adjustOffset(x, y));
    }
    return diagram;
  }

  private static Rectangle2D.Float extent(DiagramElement e)
  {
    // A new rectangle is passed on every call, so a reading kept before a command is a separate
    // object from a later reading.
    return e.getExtent(new Rectangle2D.Float());
  }

  private static void select(DiagramElement... elements) throws Exception
  {
    BaseDiagramView view = ClassDiagramStart.view();
    SwingUtilities.invokeAndWait(() ->
    {
      // Clearing first makes the selection exactly the given elements. Called with none, it leaves
      // nothing selected.
      view.clearSelection();
      for (DiagramElement e : elements)
      {
        view.addToSelection(e);
      }
    });
  }

  @Test
  public void alignLeftAndTop() throws Exception
  {
    Diagram diagram = classes(new String[] { "A", "B" }, new float[] { 0, 400 }, new float[] { 0, 250 });
    DiagramElement a = diagram.getShapeSet().getElement(0);
    DiagramElement b = diagram.getShapeSet().getElement(1);
    select(a, b);
    runWithDialog(DiagramConstants.CMD_ALIGN_SHAPES, "Left");
    assertEquals(extent(a).x, extent(b).x, 0.5);
    // B began 250 lower than A, so a gap still above 100 shows that Left moved the shapes only
    // horizontally.
    assertTrue(extent(b).y > extent(a).y + 100);
    runWithDialog(DiagramConstants.CMD_ALIGN_SHAPES, "Top");
    assertEquals(extent(a).y, extent(b).y, 0.5);
  }

  @Test
  public void alignMarksTheNodeModifiedIsUndoneAndRedoneByTheHostAndIsSaved() throws Exception
  {
    Diagram diagram = classes(new String[] { "A", "B" }, new float[] { 0, 60 }, new float[] { 0, 160 });
    DiagramElement a = diagram.getShapeSet().getElement(0);
    DiagramElement b = diagram.getShapeSet().getElement(1);
    // Command 11 runs first so the node starts clean, and the later dirty check can only be caused
    // by the align.
    run(11);
    Node node = EditorManager.getEditorManager().getCurrentEditor().getContext().getNode();
    assertFalse(node.isDirty());
    // B's x is read before the align, so the undo below can be checked against it.
    float x = extent(b).x;
    select(a, b);
    runWithDialog(DiagramConstants.CMD_ALIGN_SHAPES, "Left");
    assertTrue(node.isDirty());
    IdeAction undo = IdeAction.find(5);
    IdeAction redo = IdeAction.find(6);
    IdeAction save = IdeAction.find(11);
    // Enabled state is refreshed on the event thread before it is read, since it is not updated on
    // its own here.
    SwingUtilities.invokeAndWait(() -> { undo.updateAction(); redo.updateAction(); save.updateAction(); });
    assertTrue(save.isEnabled());
    assertTrue(undo.isEnabled());
    assertFalse(redo.isEnabled());
    // Command 5 (the undo action) must put B back at its old x, and redo must then become enabled.
    // Command 6 repeats the align.
    run(5);
    assertEquals(x, extent(b).x, 0.5);
    assertTrue(redo.isEnabled());
    run(6);
    assertEquals(extent(a).x, extent(b).x, 0.5);
    URL url = diagram.getApplicationContext().getURL(diagram);
    run(11);
    // After commands 11 and 48 the diagram is opened again from the URL read beforehand, so the
    // aligned x values are compared as stored.
    run(48);
    Editor reopened = EditorManager.getEditorManager().openDefaultEditorInFrame(url);
    Diagram again = ((AppContext) reopened).getCurrentView().getDoc();
    assertEquals(extent(again.getShapeSet().getElement(0)).x, extent(again.getShapeSet().getElement(1)).x, 0.5);
  }

  /** A click on a class's compartment bar that moves nothing (the tracker reports 0) opens no undo step. */
  @Test
  public void compartmentBarClickWithoutMoveLeavesTheNextChangeUndoable() throws Exception
  {
    Diagram diagram = classes(new String[] { "A", "B" }, new float[] { 400, 0 }, new float[] { 0, 250 });
    DiagramElement a = diagram.getShapeSet().getElement(0);
    DiagramElement b = diagram.getShapeSet().getElement(1);
    float y = extent(b).y;
    BaseDiagramView view = ClassDiagramStart.view();
    SwingUtilities.invokeAndWait(() ->
    {
      // The checked exception from processEvent cannot leave the lambda, so it is rethrown
      // unchecked, and invokeAndWait reports the failure to the test.
      try
      {
        ((ColumnShapeLayout) ((DiagramNode) a).getLayoutManager())
          .processEvent(new DiagramTrackerEvent(null, Integer.valueOf(0), DiagramTrackerEvent.s_TRACKER_FINISHED, 0, view));
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    select(a, b);
    runWithDialog(DiagramConstants.CMD_ALIGN_SHAPES, "Top");
    assertEquals(extent(a).y, extent(b).y, 0.5);
    // The undo must restore B's original y. This shows the single undo step belongs to the align,
    // not to the click that moved nothing.
    run(5);
    assertEquals(y, extent(b).y, 0.5);
  }

  @Test
  public void deleteFromTheDiagramAfterAnAlignLeavesNoUndoOfTheAlign() throws Exception
  {
    Diagram diagram = classes(new String[] { "A", "B" }, new float[] { 400, 0 }, new float[] { 0, 250 });
    DiagramElement a = diagram.getShapeSet().getElement(0);
    DiagramElement b = diagram.getShapeSet().getElement(1);
    select(a, b);
    runWithDialog(DiagramConstants.CMD_ALIGN_SHAPES, "Left");
    float x = extent(a).x;
    select(b);
    // The assertion below expects command 20 to leave one shape, the selected B being gone.
    run(20);
    assertEquals(1, diagram.getShapeSet().size());
    IdeAction undo = IdeAction.find(5);
    SwingUtilities.invokeAndWait(undo::updateAction);
    assertFalse(undo.isEnabled());
    // Undo is performed even though it is disabled, and A's x must stay at its aligned value, so
    // the align is not reverted.
    SwingUtilities.invokeAndWait(() -> undo.performAction(EditorManager.getEditorManager().getCurrentEditor().getContext(null)));
    assertEquals(x, extent(a).x, 0.5);
  }

  @Test
  public void distributeHorizontallyEvensTheGaps() throws Exception
  {
    // If A and B were each 100 wide, the gaps would start at 200 and 600, so only a distribute
    // makes them equal.
    Diagram diagram = classes(new String[] { "A", "B", "C" }, new float[] { 0, 300, 1000 }, new float[] { 0, 0, 0 });
    DiagramElement a = diagram.getShapeSet().getElement(0);
    DiagramElement b = diagram.getShapeSet().getElement(1);
    DiagramElement c = diagram.getShapeSet().getElement(2);
    select(a, b, c);
    runWithDialog(DiagramConstants.CMD_DISTRIB_SHAPES, "HorizDis");
    float gap1 = extent(b).x - (extent(a).x + extent(a).width);
    float gap2 = extent(c).x - (extent(b).x + extent(b).width);
    assertEquals(gap1, gap2, 1);
    // A gap above 50 rules out shapes that were equalised by being stacked together.
    assertTrue(gap1 > 50, "gap " + gap1);
  }

  @Test
  public void bringToFrontAndSendToBack() throws Exception
  {
    Diagram diagram = classes(new String[] { "A", "B" }, new float[] { 0, 100 }, new float[] { 0, 40 });
    DiagramElement a = diagram.getShapeSet().getElement(0);
    select(a);
    run(DiagramConstants.CMD_BRING_TO_FRONT);
    // Shape-set index is the stacking order. With two shapes, front is index 1 and back is index
    // 0.
    assertSame(a, diagram.getShapeSet().getElement(1));
    run(DiagramConstants.CMD_SEND_TO_BACK);
    assertSame(a, diagram.getShapeSet().getElement(0));
  }

  @Test
  public void rectilinearEdgeTypeRoutesAtRightAnglesAndIsSaved() throws Exception
  {
    Diagram diagram = classes(new String[] { "Customer", "Order" }, new float[] { 0, 500 }, new float[] { 0, 300 });
    ClassDiagramStart.defaultCreateEdge("Association", "Customer", "Order");
    // The two classes take indexes 0 and 1, so the new edge is element 2.
    DiagramEdge edge = (DiagramEdge) diagram.getShapeSet().getElement(2);
    select(edge);
    run(DiagramConstants.CMD_EDGE_TYPE_RECTILINEAR);
    assertRightAngles(edge.getPathRef());
    URL url = diagram.getApplicationContext().getURL(diagram);
    run(11);
    run(48);
    Editor reopened = EditorManager.getEditorManager().openDefaultEditorInFrame(url);
    Diagram again = ((AppContext) reopened).getCurrentView().getDoc();
    DiagramEdge edgeAgain = null;
    // The reloaded order is not assumed, so the loop keeps the last edge it meets.
    for (DiagramElement e : again.getShapeSet().getDiagramElements())
    {
      edgeAgain = e.isDiagramEdge() ? (DiagramEdge) e : edgeAgain;
    }
    assertRightAngles(edgeAgain.getPathRef());
  }

  private static void assertRightAngles(Polyline path)
  {
    // More than two points are required, so a single diagonal segment cannot pass. Each
    // consecutive pair must share x or y within 0.5: (0,0)->(0,50) passes, (0,0)->(30,40) fails.
    assertTrue(path.getPointCount() > 2, "points " + path.getPointCount());
    for (int i = 1; i < path.getPointCount(); i++)
    {
      Point2D.Float p = path.getPointAt(i - 1);
      Point2D.Float q = path.getPointAt(i);
      assertTrue(Math.abs(p.x - q.x) < 0.5 || Math.abs(p.y - q.y) < 0.5, p + " -> " + q);
    }
  }

  @Test
  public void fillColourFromTheToolbarIsSaved() throws Exception
  {
    Diagram diagram = classes(new String[] { "Customer" }, new float[] { 0 }, new float[] { 0 });
    TopLevelShape shape = (TopLevelShape) diagram.getShapeSet().getElement(0);
    select(shape);
    // The fill colour button of the diagram editor's toolbar.
    oracle.bali.ewt.chooser.color.ColorChoice chooser =
      colorChoice(((IDEAppContext) EditorManager.getEditorManager().getCurrentEditor()).getToolbar());
    assertNotNull(chooser);
    // The value the chooser answers for red is what gets set, and that same value is compared on
    // the live shape and after reload.
    Color pick = chooser.getClosestColor(Color.RED);
    SwingUtilities.invokeAndWait(() -> chooser.setSelectedColor(pick));
    // A second empty task lets the chooser's change reach the shape before its fill is read.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(pick, shape.getFillColor());
    URL url = diagram.getApplicationContext().getURL(diagram);
    run(11);
    run(48);
    Editor reopened = EditorManager.getEditorManager().openDefaultEditorInFrame(url);
    Diagram again = ((AppContext) reopened).getCurrentView().getDoc();
    assertEquals(pick, ((TopLevelShape) again.getShapeSet().getElement(0)).getFillColor());
  }

  /**
   * Depth-first search of the component tree. It answers the first ColorChoice found, or null when
   * none is present.
   */
  private static oracle.bali.ewt.chooser.color.ColorChoice colorChoice(Component c)
  {
    if (c instanceof oracle.bali.ewt.chooser.color.ColorChoice)
    {
      return (oracle.bali.ewt.chooser.color.ColorChoice) c;
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        oracle.bali.ewt.chooser.color.ColorChoice f = colorChoice(child);
        if (f != null)
        {
          return f;
        }
      }
    }
    return null;
  }
}
