package oracle.bm.typemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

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
 * conversion through the transmuters the UML add-in registers.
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
}
