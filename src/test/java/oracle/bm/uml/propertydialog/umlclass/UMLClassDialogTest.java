package oracle.bm.uml.propertydialog.umlclass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.typemodel.shape.TMRawClassifier;
import oracle.bm.uml.metamodel.MMUMLAttribute;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.typemodel.ClassDiagramStart;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;

import org.junit.jupiter.api.Test;

/** The properties dialog of a class on a class diagram (Edit contents, command 56). */
public class UMLClassDialogTest
{
  /** Opens the properties dialog of the selected shape of the current editor. */
  private static JDialog openProperties() throws Exception
  {
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeLater(() -> IdeAction.find(56).performAction(editor.getContext(null)));
    return ClassDiagramStart.waitForDialog(null);
  }

  /** A new class diagram with the class Customer; answers the class's shape. */
  private static DiagramElement customer() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Customer");
    return diagram.getShapeSet().getElement(0);
  }

  @Test
  public void okCommitsTheNewName() throws Exception
  {
    DiagramElement shape = customer();

    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.field(dialog, "Customer").setText("Client"));
    ClassDiagramStart.click(dialog, "OK");
    assertEquals("Client", ClassDiagramStart.element(shape).getProperty(MMModelElement.NAME));
  }

  @Test
  public void renameMovesTheSavedArtifactFile() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Customer");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() -> IdeAction.find(11).performAction(editor.getContext(null)));
    File folder = new File(diagram.getApplicationContext().getURL(diagram).getPath()).getParentFile();
    assertTrue(new File(folder, "Customer.oxm_ucl").isFile());

    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.field(dialog, "Customer").setText("Client"));
    ClassDiagramStart.click(dialog, "OK");
    SwingUtilities.invokeAndWait(() -> IdeAction.find(11).performAction(editor.getContext(null)));
    assertTrue(new File(folder, "Client.oxm_ucl").isFile());
    assertFalse(new File(folder, "Customer.oxm_ucl").exists());
  }

  @Test
  public void badNameIsRefusedWithTheValidatorsMessageAndCancelAborts() throws Exception
  {
    DiagramElement shape = customer();

    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.field(dialog, "Customer").setText("Bad Name!"));
    SwingUtilities.invokeLater(() -> ClassDiagramStart.clickNow(dialog, "OK"));
    JDialog alert = ClassDiagramStart.waitForDialog(dialog);
    String message = ClassDiagramStart.texts(alert);
    assertTrue(message.contains("invalid characters"), message);
    ClassDiagramStart.click(alert, "OK");
    assertTrue(dialog.isShowing());
    ClassDiagramStart.click(dialog, "Cancel");
    assertEquals("Customer", ClassDiagramStart.element(shape).getProperty(MMModelElement.NAME));
  }

  /**
   * New on the attributes page, while an attribute's name is being edited, edits the name of the
   * new attribute, not of the one clicked before.
   */
  @Test
  public void newAttributeTakesTheNameTyped() throws Exception
  {
    DiagramElement shape = customer();
    DiagramElement attributes = ((BaseDiagramShape) shape).getShape(TMRawClassifier.s_SHAPE_ATTRIBUTES);
    ClassDiagramStart.clickOn(ClassDiagramStart.view(), attributes);
    ClassDiagramStart.clickOn(ClassDiagramStart.view(), attributes);
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "+name : String");
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.view().addToSelection(shape));

    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.tree(dialog).setSelectionRow(1));
    int[] edited = new int[1];
    SwingUtilities.invokeAndWait(() ->
    {
      JTable table = IdeTestStart.component(dialog, JTable.class, true);
      Rectangle cell = table.getCellRect(0, 0, true);
      for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
      {
        table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, 1, false,
                                           MouseEvent.BUTTON1));
      }
      ClassDiagramStart.clickNow(dialog, "New");
      edited[0] = table.getSelectedRow();
      ((JTextComponent) table.getEditorComponent()).setText("email");
      table.getCellEditor().stopCellEditing();
    });
    ClassDiagramStart.click(dialog, edited[0] == 1 ? "OK" : "Cancel");
    assertEquals(1, edited[0]);
    DataElement customer = ClassDiagramStart.element(shape);
    List<String> names = new ArrayList<>();
    for (Object a : customer.getCacheUser().getReferencingElements(customer, MMUMLAttribute.CLASSIFIER_REFERENCE,
                                                                  MMUMLAttribute.TYPE$))
    {
      names.add((String) ((DataElement) a).getProperty(MMModelElement.NAME));
    }
    assertEquals(List.of("name", "email"), names);
  }
}
