package oracle.bm.typemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.typemodel.shape.TMRawClassifier;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.data.DataElement;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.controller.IdeAction;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.palette.PaletteManager;
import oracle.ide.AddinManager;

import org.junit.jupiter.api.Test;

/** The jobs of the class diagram (oxd_otd), from the start. */
public class ClassDiagramTest
{
  @Test
  public void newClassDiagramFromTheGallery() throws Exception
  {
    Context context = ClassDiagramStart.project();
    Diagram diagram = ClassDiagramStart.newDiagram(context);
    String path = diagram.getApplicationContext().getURL(diagram).getPath();
    assertTrue(path.endsWith(".oxd_otd"), path);
    assertTrue(new File(path).isFile());
  }

  @Test
  public void paletteClassMakesElementAndShape() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Customer");
    assertEquals(1, diagram.getShapeSet().size());
    DiagramElement shape = diagram.getShapeSet().getElement(0);
    assertEquals("RClass", shape.getRegisteredElement().getClass().getSimpleName());
    DataElement de = ClassDiagramStart.element(shape);
    assertEquals("UMLClass", de.getType());
    assertEquals("Customer", de.getProperty(MMModelElement.NAME));
  }

  @Test
  public void saveCloseReopenKeepsShapesAndElements() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Customer");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    URL url = diagram.getApplicationContext().getURL(diagram);
    SwingUtilities.invokeAndWait(() ->
    {
      assertTrue(IdeAction.find(11).performAction(editor.getContext(null)));
      assertTrue(IdeAction.find(48).performAction(editor.getContext(null)));
    });
    assertFalse(EditorManager.getEditorManager().getEditors().contains(editor));
    Editor reopened = EditorManager.getEditorManager().openDefaultEditorInFrame(url);
    Diagram again = ((AppContext) reopened).getCurrentView().getDoc();
    assertEquals(1, again.getShapeSet().size());
    assertEquals("Customer", ClassDiagramStart.element(again.getShapeSet().getElement(0)).getProperty(MMModelElement.NAME));
  }

  @Test
  public void refusedNewClassLeavesNoElement() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Invoice");
    AtomicReference<String> alert = new AtomicReference<>();
    ClassDiagramStart.clickWhenShown("OK", alert);
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Invoice");
    assertNotNull(alert.get());
    assertEquals(1, diagram.getShapeSet().size());
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() -> assertTrue(IdeAction.find(11).performAction(editor.getContext(null))));
    File folder = new File(diagram.getApplicationContext().getURL(diagram).getPath()).getParentFile();
    assertEquals("[Invoice.oxm_ucl]", java.util.Arrays.toString(folder.list((d, n) -> n.endsWith(".oxm_ucl"))));
  }

  @Test
  public void paletteAssociationJoinsTwoClasses() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Customer");
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Order");
    ClassDiagramStart.defaultCreateEdge("Association", "Customer", "Order");
    assertEquals(3, diagram.getShapeSet().size());
    DiagramElement edge = null;
    for (DiagramElement e : diagram.getShapeSet().getDiagramElements())
    {
      if (e.isDiagramEdge())
      {
        edge = e;
      }
    }
    assertNotNull(edge);
    assertEquals("Association", ClassDiagramStart.element(edge).getType());
  }

  @Test
  public void inPlaceAttributeAndOperationInTheirCompartments() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Customer");
    BaseDiagramView view = ClassDiagramStart.view();
    BaseDiagramShape shape = (BaseDiagramShape) diagram.getShapeSet().getElement(0);
    DiagramElement attributes = shape.getShape(TMRawClassifier.s_SHAPE_ATTRIBUTES);
    ClassDiagramStart.clickOn(view, attributes);
    ClassDiagramStart.clickOn(view, attributes);
    ClassDiagramStart.typeInPlace(view, "+name : String");
    DataSlot slot = ((DataSlotHolder) shape.getShape(TMRawClassifier.s_SHAPE_ATTRIBUTES)).getSlot(0);
    DataElement attribute = (DataElement) slot.getPrimaryElement()
      .getElementReferenced(diagram.getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);
    assertEquals("UMLAttribute", attribute.getType());
    assertEquals("name", attribute.getProperty(MMModelElement.NAME));

    DiagramElement operations = shape.getShape(TMRawClassifier.s_SHAPE_OPERATIONS);
    ClassDiagramStart.clickOn(view, operations);
    ClassDiagramStart.clickOn(view, operations);
    ClassDiagramStart.typeInPlace(view, "+getName() : String");
    slot = ((DataSlotHolder) shape.getShape(TMRawClassifier.s_SHAPE_OPERATIONS)).getSlot(0);
    DataElement operation = (DataElement) slot.getPrimaryElement()
      .getElementReferenced(diagram.getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);
    assertEquals("UMLOperation", operation.getType());
    assertEquals("getName", operation.getProperty(MMModelElement.NAME));
  }
}
