package oracle.bm.uml.propertydialog.umlclass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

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

  @Test
  public void okCommitsTheNewName() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Customer");
    DiagramElement shape = diagram.getShapeSet().getElement(0);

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
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("Class");
    ClassDiagramStart.typeInPlace(ClassDiagramStart.view(), "Customer");
    DiagramElement shape = diagram.getShapeSet().getElement(0);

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
}
