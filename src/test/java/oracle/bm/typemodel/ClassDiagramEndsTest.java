package oracle.bm.typemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.typemodel.shape.TMRawClassifier;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;

import org.junit.jupiter.api.Test;

/**
 * In-place editing of an association end's multiplicity, as the mouse does it; class to interface
 * conversion through the transmuters the UML add-in registers; a click on an edge's arrowhead.
 */
public class ClassDiagramEndsTest
{
  @Test
  public void inPlaceMultiplicityOfAnAssociationEnd() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    ClassDiagramStart.create("Class", "Order");
    ClassDiagramStart.defaultCreateEdge("Association", "Customer", "Order");
    // The palette puts both classes at one place: lay them out apart first.
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() ->
    {
      IdeAction.find(22).performAction(editor.getContext(null));
      IdeAction.find(Ide.findCmdID("AutoLayout")).performAction(editor.getContext(null));
    });
    BaseDiagramShape edge = null;
    for (DiagramElement e : diagram.getShapeSet().getDiagramElements())
    {
      if (e.isDiagramEdge())
      {
        edge = (BaseDiagramShape) e;
      }
    }
    BaseDiagramView view = ClassDiagramStart.view();
    DataSlot slot = ((DataSlotHolder) edge.getShape("srcDeasil")).getSlot(0);
    SwingUtilities.invokeAndWait(() -> view.clearSelection());
    // A click selects the end's label, a second click on it opens the editor.
    ClassDiagramStart.clickOn(view, slot);
    ClassDiagramStart.clickOn(view, slot);
    ClassDiagramStart.typeInPlace(view, "*");
    DataElement end = (DataElement) slot.getPrimaryElement()
      .getElementReferenced(diagram.getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);
    assertEquals("MANY", end.getProperty(MMAssociationEnd.MULTIPLICITY));

    // Free text is stored as typed; the offered values are names, not the only values.
    SwingUtilities.invokeAndWait(() -> view.clearSelection());
    ClassDiagramStart.clickOn(view, slot);
    ClassDiagramStart.clickOn(view, slot);
    ClassDiagramStart.typeInPlace(view, "0..*");
    assertEquals("0..*", end.getProperty(MMAssociationEnd.MULTIPLICITY));
  }

  @Test
  public void classConvertsToInterfaceOnTheDiagram() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    BaseDiagramShape shape = (BaseDiagramShape) diagram.getShapeSet().getElement(0);
    DataElement cls = ClassDiagramStart.element(shape);
    IProjectCache cache = ((CmnAppContext) diagram.getApplicationContext()).getModelerCache();
    SwingUtilities.invokeAndWait(() ->
    {
      // In a transaction, as the inner classes' in-place editor converts (InnerClassHelper).
      try
      {
        cache.openTransaction();
        cache.convertDataElement(cls, MMUMLInterface.ME$);
        cache.closeTransaction();
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    SwingUtilities.invokeAndWait(() -> { });
    DataElement converted = ClassDiagramStart.element(diagram.getShapeSet().getElement(0));
    assertEquals("UMLInterface", converted.getType());
    assertEquals("Customer", converted.getProperty(MMModelElement.NAME));
    assertEquals("RInterface", diagram.getShapeSet().getElement(0).getRegisteredElement().getClass().getSimpleName());
  }

  /** An inner class retyped in place with its keyword in capitals converts, as the parser accepts it. */
  @Test
  public void innerClassRetypedWithTheKeywordInCapitalsConverts() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    BaseDiagramShape shape = (BaseDiagramShape) diagram.getShapeSet().getElement(0);
    DataElement address = ClassDiagramStart.typeInCompartment(shape, TMRawClassifier.s_SHAPE_OTHER, "+ INTERFACE Address");
    assertEquals("UMLInterface", address.getType());
  }

  /**
   * A click on a corner of a generalization's arrowhead, a pixel out from it and so off the line's
   * reach, selects the generalization: the head is hit within the grab radius, as the line is.
   */
  @Test
  public void clickOnTheCornerOfAnArrowheadSelectsTheEdge() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    ClassDiagramStart.create("Class", "Order");
    ClassDiagramStart.defaultCreateEdge("Generalization", "Order", "Customer");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() ->
    {
      IdeAction.find(22).performAction(editor.getContext(null));
      IdeAction.find(Ide.findCmdID("AutoLayout")).performAction(editor.getContext(null));
    });
    DiagramEdge edge = null;
    for (DiagramElement e : diagram.getShapeSet().getDiagramElements())
    {
      edge = e.isDiagramEdge() ? (DiagramEdge) e : edge;
    }
    BaseDiagramView view = ClassDiagramStart.view();
    Polyline path = edge.getPathRef();
    Point2D.Float[] click = new Point2D.Float[1];
    SwingUtilities.invokeAndWait(() ->
    {
      view.clearSelection();
      // The head (6 by 6) has its tip on the end point and its corners 6 back along the line and
      // 3 to either side; n is the side's unit normal.
      Point2D.Float end = path.getEndPoint();
      Point2D.Float before = path.getPointAt(path.getPointCount() - 2);
      float length = (float) end.distance(before);
      float ux = (end.x - before.x) / length;
      float uy = (end.y - before.y) / length;
      float nx = -uy;
      float ny = ux;
      Point2D.Float corner = new Point2D.Float(end.x - 6 * ux + 3 * nx, end.y - 6 * uy + 3 * ny);
      view.getTransform().LPtoDP(corner);
      click[0] = new Point2D.Float(Math.round(corner.x + nx), Math.round(corner.y + ny));
      ClassDiagramStart.clickAt(view, (int) click[0].x, (int) click[0].y);
    });
    DiagramEdge generalization = edge;
    IdeTestStart.waitFor("the generalization to be selected by a click at " + click[0] + ", by a corner of its arrowhead",
                         () -> view.isSelected(generalization));
  }
}
