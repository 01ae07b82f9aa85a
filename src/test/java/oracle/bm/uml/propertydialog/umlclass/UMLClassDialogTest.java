/*
 * Drives a class's properties dialog on a class diagram and checks what reaches the model. Each
 * test builds a fresh diagram through ClassDiagramStart, selects a class or an edge, and opens the
 * dialog with openProperties. The dialog is modal, so it is opened with invokeLater and found with
 * waitForDialog, and the same is done for any alert a button raises. Edits are made on the event
 * thread; quickClick and newAndType send raw mouse and key events where ordinary focus handling
 * matters. After OK or Cancel, the tests read names, attributes, multiplicities and edges from the
 * cache or the shape set to check what was committed or left alone.
 */
package oracle.bm.uml.propertydialog.umlclass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.data.DataElement;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMUMLAttribute;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.typemodel.ClassDiagramStart;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.commonIde.nav.ArtifactMenuHandler;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;

import org.junit.jupiter.api.Test;

/** The properties dialog of a class on a class diagram (Edit contents, command 56). */
public class UMLClassDialogTest
{
  /** Opens the properties dialog of the selected shape of the current editor. */
  private static JDialog openProperties() throws Exception
  {
    // The action runs with the current editor's context, so the dialog is for whatever is selected
    // in that editor.
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    // invokeLater, because the modal dialog would keep invokeAndWait from returning.
    SwingUtilities.invokeLater(() -> IdeAction.find(56).performAction(editor.getContext(null)));
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    // Waits until the focus is inside the dialog, so that later keys and focus-dependent edits
    // land there.
    ClassDiagramStart.waitForFocusIn(dialog);
    return dialog;
  }

  /** A new class diagram with the class Customer; answers the class's shape. */
  private static DiagramElement customer() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    // Element 0 is the Customer class, the only shape in the new diagram.
    return diagram.getShapeSet().getElement(0);
  }

  /** A new class diagram with the classes Customer and Purchase and their association, selected; answers its shape. */
  private static DiagramElement selectedAssociation() throws Exception
  {
    DiagramElement shape = customer();
    ClassDiagramStart.create("Class", "Purchase");
    ClassDiagramStart.defaultCreateEdge("Association", "Customer", "Purchase");
    DiagramElement edge = null;
    // Keeps the last edge met in the shape set; with two classes and one association that edge is
    // the association, and it stays null if there is no edge.
    for (DiagramElement e : shape.getDiagram().getShapeSet().getDiagramElements())
    {
      edge = e.isDiagramEdge() ? e : edge;
    }
    // Copied into an effectively final local so that the lambda can use it.
    DiagramElement association = edge;
    SwingUtilities.invokeAndWait(() ->
    {
      ClassDiagramStart.view().clearSelection();
      ClassDiagramStart.view().addToSelection(association);
    });
    return association;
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
    ClassDiagramStart.create("Class", "Customer");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    // Runs the action the test treats as Save on the diagram editor's context; after it
    // Customer.oxm_ucl exists beside the diagram.
    SwingUtilities.invokeAndWait(() -> IdeAction.find(11).performAction(editor.getContext(null)));
    File folder = new File(diagram.getApplicationContext().getURL(diagram).getPath()).getParentFile();
    assertTrue(new File(folder, "Customer.oxm_ucl").isFile());

    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.field(dialog, "Customer").setText("Client"));
    ClassDiagramStart.click(dialog, "OK");
    // After the rename and another save the file is Client.oxm_ucl, and no Customer.oxm_ucl is
    // left.
    SwingUtilities.invokeAndWait(() -> IdeAction.find(11).performAction(editor.getContext(null)));
    assertTrue(new File(folder, "Client.oxm_ucl").isFile());
    assertFalse(new File(folder, "Customer.oxm_ucl").exists());
  }

  /** Properties of a saved class from the project view, then Cancel, leave the class's file unmodified. */
  @Test
  public void cancelOfTheDialogOpenedFromTheProjectLeavesTheClassUnmodified() throws Exception
  {
    Diagram diagram = customer().getDiagram();
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() -> IdeAction.find(11).performAction(editor.getContext(null)));
    File folder = new File(diagram.getApplicationContext().getURL(diagram).getPath()).getParentFile();
    Node node = NodeFactory.find(URLFactory.newFileURL(new File(folder, "Customer.oxm_ucl").getPath()));
    // The class file's node starts out clean once saved, so any later dirtiness comes from the
    // dialog.
    assertFalse(node.isDirty());
    Context project = editor.getContext(null);
    // A context like the project view's, with the class file's node as its only selection, so the
    // dialog is opened for the node and not for a diagram shape.
    Context context = new Context(null, project.getWorkspace(), project.getProject(), node);
    context.setSelection(new Element[] { node });
    SwingUtilities.invokeLater(() -> ArtifactMenuHandler.s_ARTIFACT_OPEN_DLG.performAction(context));
    ClassDiagramStart.click(ClassDiagramStart.waitForDialog(null), "Cancel");
    // An empty invokeAndWait returns only after every event queued before it has run, so the
    // Cancel has been fully handled before the node is checked.
    SwingUtilities.invokeAndWait(() -> { });
    assertFalse(node.isDirty());
  }

  @Test
  public void badNameIsRefusedWithTheValidatorsMessageAndCancelAborts() throws Exception
  {
    DiagramElement shape = customer();

    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.field(dialog, "Customer").setText("Bad Name!"));
    // The OK button is pressed from a later event-thread task, because the refusal shows a modal
    // alert that would block the test thread.
    SwingUtilities.invokeLater(() -> ClassDiagramStart.clickNow(dialog, "OK"));
    JDialog alert = ClassDiagramStart.waitForDialog(dialog);
    String message = ClassDiagramStart.texts(alert);
    assertTrue(message.contains("invalid characters"), message);
    ClassDiagramStart.click(alert, "OK");
    // Dismissing the alert leaves the properties dialog open for another try, and the Cancel that
    // follows leaves the name Customer.
    assertTrue(dialog.isShowing());
    ClassDiagramStart.click(dialog, "Cancel");
    assertEquals("Customer", ClassDiagramStart.element(shape).getProperty(MMModelElement.NAME));
  }

  /**
   * Escape with a value typed in an association end's Multiplicity box cancels it: the box's
   * commit when its focus leaves the closed dialog changes nothing.
   */
  @Test
  public void escapeFromTheMultiplicityBoxLeavesTheEndAsItWas() throws Exception
  {
    DiagramElement association = selectedAssociation();
    JDialog dialog = openProperties();
    // Row 1 of the dialog's tree is selected, which brings up the page with the "1" multiplicity
    // box.
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.tree(dialog).setSelectionRow(1));
    JTextComponent box = ClassDiagramStart.field(dialog, "1");
    SwingUtilities.invokeAndWait(() -> box.requestFocusInWindow());
    // postEvent only queues the key, so the box must own the focus before the Escape is posted for
    // the key to reach it.
    IdeTestStart.waitFor("the multiplicity box to have the focus", () -> focusIn(box));
    SwingUtilities.invokeAndWait(() ->
    {
      box.setText("x..y");
      // A KEY_PRESSED Escape with no modifiers and an undefined key char, queued behind the text
      // change.
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(box, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
    });
    IdeTestStart.waitFor("the Properties dialog to close on the Escape", () -> !dialog.isShowing());
    assertFalse(dialog.isShowing());
    DataElement assoc = ClassDiagramStart.element(association);
    List<Object> multiplicities = new ArrayList<>();
    // The association's ends are found by their reference to it; both must still be ONE, so the
    // typed "x..y" was never committed.
    for (Object end : assoc.getCacheUser().getReferencingElements(assoc, MMAssociationEnd.ASSOCIATION_REFERENCE,
      MMAssociationEnd.ASSOCIATION_REFERENCE.getDefiningElement().getName()))
    {
      multiplicities.add(((DataElement) end).getProperty(MMAssociationEnd.MULTIPLICITY));
    }
    assertEquals(List.of("ONE", "ONE"), multiplicities);
  }

  /** A multiplicity that ends in a single dot is refused. */
  @Test
  public void multiplicityEndingInOneDotIsRefused() throws Exception
  {
    selectedAssociation();
    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.tree(dialog).setSelectionRow(1));
    // The text change and the action event run in a later event-thread task, because the box's
    // action shows a modal alert.
    SwingUtilities.invokeLater(() ->
    {
      javax.swing.JTextField box = (javax.swing.JTextField) ClassDiagramStart.field(dialog, "1");
      box.setText("1.");
      // postActionEvent fires the field's action listeners as Enter would, which checks the value
      // and shows the alert.
      box.postActionEvent();
    });
    JDialog alert = ClassDiagramStart.waitForDialog(dialog);
    String message = ClassDiagramStart.texts(alert);
    ClassDiagramStart.click(alert, "OK");
    ClassDiagramStart.click(dialog, "Cancel");
    // Asserted only after both the alert and the dialog are closed, so a failure leaves no modal
    // window open.
    assertTrue(message.contains("Invalid multiplicity parsed"), message);
  }

  /**
   * An association end moved to another class on the Association Ends page moves the edge: the
   * class it left, with no other association, drops the old edge.
   */
  @Test
  public void endMovedToAnotherClassMovesTheEdge() throws Exception
  {
    DiagramElement shape = customer();
    Diagram diagram = shape.getDiagram();
    ClassDiagramStart.create("Class", "Purchase");
    ClassDiagramStart.create("Class", "Item");
    ClassDiagramStart.defaultCreateEdge("Association", "Customer", "Purchase");
    DataElement customer = ClassDiagramStart.element(shape);
    // Ends are shown with qualified names, so the package name is read from Customer's namespace
    // to build "pkg::Customer" and "pkg::Item".
    String pkg = (String) customer.getCacheUser().getReferencedElement(customer, MMModelElement.NAMESPACE_REFERENCE)
      .getProperty(MMModelElement.NAME);
    SwingUtilities.invokeAndWait(() ->
    {
      ClassDiagramStart.view().clearSelection();
      // Selects every edge, which here is only the association, as the subject of the dialog.
      for (DiagramElement e : diagram.getShapeSet().getDiagramElements())
      {
        if (e.isDiagramEdge())
        {
          ClassDiagramStart.view().addToSelection(e);
        }
      }
    });
    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.tree(dialog).setSelectionRow(1));
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.field(dialog, pkg + "::Customer").setText(pkg + "::Item"));
    ClassDiagramStart.click(dialog, "OK");
    // Drains the events queued by OK before the edges are read.
    SwingUtilities.invokeAndWait(() -> { });
    List<String> ends = new ArrayList<>();
    for (DiagramElement e : diagram.getShapeSet().getDiagramElements())
    {
      if (e.isDiagramEdge())
      {
        // Collects the source node name of each remaining edge; exactly one is expected, from
        // Item, so the edge from Customer has gone.
        ends.add(((oracle.bm.diagrammer.shape.DiagramEdge) e).getSrcNode().getName());
      }
    }
    assertEquals(List.of("Item"), ends);
  }

  /**
   * A quick click (press and release queued before the press's focus change is dispatched) on the
   * component at the point.
   */
  private static void quickClick(Component c, int x, int y)
  {
    // Press and release are dispatched synchronously within one event-thread task, so the focus
    // change the press queues is still pending when the release arrives; both use button 1, a
    // click count of 1 and no modifiers.
    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
    {
      c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
    }
  }

  private static boolean focusIn(Component c)
  {
    Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    // True when the focus owner is c or lies inside it; false when nothing in the application has
    // the focus.
    return owner != null && SwingUtilities.isDescendingFrom(owner, c);
  }

  /** Quick-clicks New, then types the text with key events into the component that has the focus. */
  private static void newAndType(JDialog dialog, String text) throws Exception
  {
    // The click lands at (5, 5), inside the New button.
    SwingUtilities.invokeAndWait(() -> quickClick(IdeTestStart.button(dialog, "New", true, true), 5, 5));
    // the focus the action gives the table arrives asynchronously
    JTable table = IdeTestStart.component(dialog, JTable.class, true);
    // Waits for the table to have the focus and to be editing its last row, the newly added
    // attribute.
    IdeTestStart.waitFor("the new row's cell editor with the focus", () -> focusIn(table) && table.isEditing()
                         && table.getEditingRow() == table.getRowCount() - 1);
    SwingUtilities.invokeAndWait(() ->
    {
      for (char ch : text.toCharArray())
      {
        // Each character becomes a KEY_TYPED event aimed at the current focus owner, the cell
        // editor; KEY_TYPED events carry VK_UNDEFINED and the char, and queued events are
        // dispatched in order after this task.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(
          KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), KeyEvent.KEY_TYPED,
          System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
      }
    });
  }

  /**
   * New on the attributes page, of an empty list and with an attribute clicked first, edits the
   * name of the new attribute, which takes the name then typed.
   */
  @Test
  public void newAttributeTakesTheNameTyped() throws Exception
  {
    DiagramElement shape = customer();

    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.tree(dialog).setSelectionRow(1));
    // The first attribute is added to an empty list; quick-clicking row 0 then puts a selected
    // attribute in place before the second New.
    newAndType(dialog, "name");
    JTable table = IdeTestStart.component(dialog, JTable.class, true);
    SwingUtilities.invokeAndWait(() -> quickClick(table, 5, table.getCellRect(0, 0, true).y + 5));
    newAndType(dialog, "email");
    List<String> typed = new ArrayList<>();
    SwingUtilities.invokeAndWait(() ->
    {
      // Stopping the edit commits the last typed name to the row before the names are read.
      if (table.isEditing())
      {
        table.getCellEditor().stopCellEditing();
      }
      for (int r = 0; r < table.getRowCount(); r++)
      {
        // Column 0 holds the attribute's DataElement, whose NAME property is what was typed.
        typed.add((String) ((DataElement) table.getValueAt(r, 0)).getProperty(MMModelElement.NAME));
      }
    });
    // OK is pressed only when the names are right; otherwise Cancel is pressed so nothing wrong is
    // committed, and the assertion then fails.
    ClassDiagramStart.click(dialog, typed.equals(List.of("name", "email")) ? "OK" : "Cancel");
    assertEquals(List.of("name", "email"), typed);
    DataElement customer = ClassDiagramStart.element(shape);
    List<String> names = new ArrayList<>();
    // The class's attributes are read from the cache in order, expecting exactly the two typed
    // names.
    for (Object a : customer.getCacheUser().getReferencingElements(customer, MMUMLAttribute.CLASSIFIER_REFERENCE,
                                                                  MMUMLAttribute.TYPE$))
    {
      names.add((String) ((DataElement) a).getProperty(MMModelElement.NAME));
    }
    assertEquals(List.of("name", "email"), names);
  }

  /**
   * The up button moves the selected attribute and keeps it selected: pressed twice on the third
   * attribute, it moves that attribute to the top.
   */
  @Test
  public void upTwiceMovesTheSelectedAttributeToTheTop() throws Exception
  {
    customer();

    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.tree(dialog).setSelectionRow(1));
    JTable table = IdeTestStart.component(dialog, JTable.class, true);
    // Adds a, b and c, quick-clicking row 0 after each, so the next New follows a click on an
    // attribute.
    for (String name : new String[] { "a", "b", "c" })
    {
      newAndType(dialog, name);
      SwingUtilities.invokeAndWait(() -> quickClick(table, 5, table.getCellRect(0, 0, true).y + 5));
    }
    // The up button is taken as the fourth component (index 3) of the panel that holds New.
    javax.swing.AbstractButton up = (javax.swing.AbstractButton)
      IdeTestStart.button(dialog, "New", true, true).getParent().getComponent(3);
    List<String> names = new ArrayList<>();
    SwingUtilities.invokeAndWait(() ->
    {
      // Row 2 holds c; the first up click gives a, c, b and the second gives c, a, b, with c still
      // selected for the second click to move it.
      table.setRowSelectionInterval(2, 2);
      up.doClick();
      up.doClick();
      for (int r = 0; r < table.getRowCount(); r++)
      {
        names.add((String) ((DataElement) table.getValueAt(r, 0)).getProperty(MMModelElement.NAME));
      }
    });
    ClassDiagramStart.click(dialog, "Cancel");
    assertEquals(List.of("c", "a", "b"), names);
  }

  /** Two attributes named alike and one after them: each of the two is reported once, not once more for the third. */
  @Test
  public void attributeNamedAlikeIsReportedOnce() throws Exception
  {
    customer();

    JDialog dialog = openProperties();
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.tree(dialog).setSelectionRow(1));
    JTable table = IdeTestStart.component(dialog, JTable.class, true);
    // Two attributes named id followed by x, so any report about the third attribute would add a
    // third mention of 'id'.
    for (String name : new String[] { "id", "id", "x" })
    {
      newAndType(dialog, name);
      SwingUtilities.invokeAndWait(() -> quickClick(table, 5, table.getCellRect(0, 0, true).y + 5));
    }
    SwingUtilities.invokeLater(() -> ClassDiagramStart.clickNow(dialog, "OK"));
    JDialog box = ClassDiagramStart.waitForDialog(dialog);
    String message = ClassDiagramStart.texts(box);
    ClassDiagramStart.click(box, "OK");
    ClassDiagramStart.click(dialog, "Cancel");
    // split with limit -1 keeps trailing empty parts, so parts minus one is the number of
    // occurrences; two reports give three parts and a count of 2.
    assertEquals(2, message.split("cannot be set to 'id'", -1).length - 1, message);
  }

  /**
   * Clearing Specializes takes the generalization away: the class's shape drops its edge and reads
   * no removed generalization while it checks its edges.
   */
  @Test
  public void clearingSpecializesDropsTheEdgeQuietly() throws Exception
  {
    DiagramElement shape = customer();
    Diagram diagram = shape.getDiagram();
    ClassDiagramStart.create("Class", "Order");
    ClassDiagramStart.defaultCreateEdge("Generalization", "Customer", "Order");
    // Three shapes: the two classes and the generalization edge.
    assertEquals(3, diagram.getShapeSet().size());
    SwingUtilities.invokeAndWait(() ->
    {
      ClassDiagramStart.view().clearSelection();
      ClassDiagramStart.view().addToSelection(shape);
    });
    DataElement customer = ClassDiagramStart.element(shape);
    String pkg = (String) customer.getCacheUser().getReferencedElement(customer, MMModelElement.NAMESPACE_REFERENCE)
      .getProperty(MMModelElement.NAME);
    JDialog dialog = openProperties();
    // System.err is sent to a buffer so that any stack trace printed during the change can be
    // checked; the finally block restores it even if a step fails.
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(printed, true));
    try
    {
      // Clearing the Specializes field that shows "pkg::Order" removes the generalization once OK
      // is pressed.
      SwingUtilities.invokeAndWait(() -> ClassDiagramStart.field(dialog, pkg + "::Order").setText(""));
      ClassDiagramStart.click(dialog, "OK");
      SwingUtilities.invokeAndWait(() -> { });
    }
    finally
    {
      System.setErr(err);
    }
    // Only the two class shapes are left, so the generalization edge was dropped.
    assertEquals(2, diagram.getShapeSet().size());
    // Nothing containing "Exception" was printed while the change was applied.
    assertFalse(printed.toString().contains("Exception"), printed.toString());
  }
}
