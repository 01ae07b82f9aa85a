/*
 * Tests the diagram engine's commands on class diagrams inside a running IDE, reaching them the
 * way the menus do: through IdeAction.find(id).performAction on the current editor's context,
 * through host menu items after their actions are updated, through key and mouse events dispatched
 * to the drawing panel, and through edits in the Properties panel's table. Most tests first build
 * a fresh diagram with one class named Customer, then assert on its shape set, the files beside
 * it, the view's selection and the shared CommandProcessor's undo state. Every touch of Swing
 * state goes through invokeAndWait, and an empty invokeAndWait afterwards lets events posted by
 * the previous step run. Commands that open a modal dialog are posted with invokeLater instead, so
 * the test thread stays free to wait for the dialog and press its button. The tests share the
 * IDE's current editor and the CommandProcessor, so each one depends on the editor that the latest
 * newDiagram or activateEditor left current.
 */
package oracle.bm.typemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.data.InfoMap;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.palette.PaletteManager;
import oracle.ideimpl.Main;

import org.junit.jupiter.api.Test;
import java.awt.Toolkit;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.cache.IProjectCache;

/** The diagram engine's commands on a class diagram, run as the menus run them. */
public class ClassDiagramCommandsTest
{
  /** Performs the command in the current editor's context on the event thread. */
  private static boolean run(int cmdId) throws Exception
  {
    // The editor is read on the test thread before the hop, so the command acts on whichever
    // editor is current at call time. A one-element array carries the result out of the lambda,
    // because a lambda cannot assign a local variable.
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    boolean[] done = new boolean[1];
    // The boolean from performAction is what callers assert on; a false here means the action did
    // not handle the command in this context.
    SwingUtilities.invokeAndWait(() -> done[0] = IdeAction.find(cmdId).performAction(editor.getContext(null)));
    // An empty task queued after the command returns only once the events the command posted while
    // it ran have been handled, because the event queue is first in, first out. Work posted one
    // more turn later is not covered by this.
    SwingUtilities.invokeAndWait(() -> { });
    return done[0];
  }

  private static Diagram diagramWithClass() throws Exception
  {
    // Each call opens a new diagram editor, which becomes the current editor that run and
    // ClassDiagramStart.view() then use. The tests that follow treat shape 0 of the returned
    // diagram as the Customer class.
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    // Edit > Properties stays disabled while the name's in-place edit is open
    ClassDiagramStart.waitForEditEnd(ClassDiagramStart.view());
    return diagram;
  }

  /** The item of the host's menu (filled as the start fills it) with the label, its actions updated. */
  private static JMenuItem hostItem(String menu, String label) throws Exception
  {
    // An empty File menu is the sign that the host menus were never filled, so they are filled at
    // most once per run. The check always looks at File, even when another menu is requested.
    if (Ide.getMenubar().getMenu("File").getItemCount() == 0)
    {
      Main.fillHostMenus();
    }
    JMenu m = Ide.getMenubar().getMenu(menu);
    // Updating the actions on the event thread refreshes each item's enabled state for the current
    // context, so a caller that reads isEnabled right afterwards sees the state for the active
    // editor.
    SwingUtilities.invokeAndWait(() -> MenuManager.updateActions(m.getMenuComponents()));
    for (int i = 0; i < m.getItemCount(); i++)
    {
      // JMenu.getItem returns null at separators and other components that are not menu items, so
      // those slots are skipped. The label must match exactly, and the first matching item is the
      // one returned.
      if (m.getItem(i) != null && label.equals(m.getItem(i).getText()))
      {
        return m.getItem(i);
      }
    }
    // Callers dereference the result directly, so a label that is missing from the menu makes the
    // test fail with a NullPointerException.
    return null;
  }

  /** The x of the shape's extent. */
  private static float x(DiagramElement shape)
  {
    // A new rectangle is filled on every call. The value is compared only with other values from
    // this same method, so the coordinate space does not matter to the tests.
    return shape.getExtent(new Rectangle2D.Float()).x;
  }

  @Test
  public void moveWithTheKeysThenUndoRedo() throws Exception
  {
    Diagram diagram = diagramWithClass();
    DiagramElement shape = diagram.getShapeSet().getElement(0);
    BaseDiagramView view = ClassDiagramStart.view();
    float x = x(shape);
    SwingUtilities.invokeAndWait(() ->
    {
      // The Shift+Right press goes straight to the drawing panel through dispatchEvent, so it does
      // not depend on which component holds keyboard focus.
      view.getDrawingPanel().dispatchEvent(new KeyEvent(view.getDrawingPanel(), KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
    });
    // This lets any work the key handler posted finish before the new x is read.
    SwingUtilities.invokeAndWait(() -> { });
    float moved = x(shape);
    // The failure message shows the move as "old -> new", for example "120.0 -> 130.0".
    assertTrue(moved > x, x + " -> " + moved);
    // Command 5 must report that it ran and put the shape back at its starting x, within 0.01.
    // Command 6 must then bring back the moved x.
    assertTrue(run(5));
    assertEquals(x, x(shape), 0.01);
    assertTrue(run(6));
    assertEquals(moved, x(shape), 0.01);
  }

  /**
   * Undo keeps to the active diagram: in a second one it has nothing to undo, neither the first
   * diagram's move nor a package rename refused there; the first diagram's Undo still undoes the move.
   */
  @Test
  public void undoKeepsToTheActiveDiagram() throws Exception
  {
    Diagram diagram = diagramWithClass();
    // The first editor is kept here because newDiagram below makes the second diagram current, and
    // the last step has to act on the first one.
    Editor first = EditorManager.getEditorManager().getCurrentEditor();
    DiagramElement shape = diagram.getShapeSet().getElement(0);
    float x = x(shape);
    BaseDiagramView view = ClassDiagramStart.view();
    // The move is made in the first diagram while that diagram is still current. The later
    // invokeAndWait calls let it finish before any assertion reads x.
    SwingUtilities.invokeAndWait(() -> view.getDrawingPanel().dispatchEvent(new KeyEvent(view.getDrawingPanel(),
      KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
    Diagram other = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("UML Package");
    AtomicReference<String> alert = new AtomicReference<>();
    // The OK-clicker is started before the rename, because the rename is refused with a modal
    // alert whose text must end up in alert.
    Thread ok = IdeTestStart.clickWhenShown("OK", alert);
    SwingUtilities.invokeAndWait(() ->
    {
      // The package shape of the second diagram is selected, and the inspector is pointed at the
      // current editor's context, so the table shows the package's properties.
      ClassDiagramStart.view().addToSelection(other.getShapeSet().getElement(0));
      oracle.ide.inspector.InspectorWindow.getInstance().inspect(EditorManager.getEditorManager().getCurrentEditor().getContext(null));
      javax.swing.JTable table = oracle.ide.inspector.InspectorWindow.getInstance().getPropertyInspector().getTable();
      for (int row = 0; row < table.getRowCount(); row++)
      {
        // Only a row labelled Name whose value cell accepts editing is changed. Setting the
        // editor's text and then calling stopCellEditing commits the value just as pressing Enter
        // would.
        if ("Name".equals(table.getValueAt(row, 0)) && table.editCellAt(row, 1))
        {
          ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("billing");
          table.getCellEditor().stopCellEditing();
        }
      }
    });
    IdeTestStart.waitForClick(ok);
    // String.valueOf turns a missing alert into the text "null", so the assertion fails with a
    // message instead of a NullPointerException.
    assertTrue(String.valueOf(alert.get()).contains("Cannot rename a package"), alert.get());
    assertFalse(hostItem("Edit", "Undo").isEnabled());
    // In the second diagram, command 5 must report that it did nothing, and the first diagram's
    // shape must still be moved.
    assertFalse(run(5));
    assertTrue(x(shape) > x);
    // The command runs against the first editor's stored context without activating that editor,
    // which shows that the step stayed with the first diagram.
    SwingUtilities.invokeAndWait(() -> assertTrue(IdeAction.find(5).performAction(first.getContext(null))));
    assertEquals(x, x(shape), 0.01);
  }

  /**
   * A class renamed in the Properties panel is renamed, but Undo is not offered for it: the value the
   * panel holds reads the class live, so the host has no old name to put back.
   */
  @Test
  public void renameInThePropertiesIsNotOfferedForUndo() throws Exception
  {
    Diagram diagram = diagramWithClass();
    // The processor is cleared first, so that an undoable step left over from an earlier test
    // cannot enable Undo and hide the outcome of this one.
    oracle.ide.controller.CommandProcessor.getInstance().clear();
    javax.swing.JTable table = oracle.ide.inspector.InspectorWindow.getInstance().getPropertyInspector().getTable();
    String[] name = new String[1];
    SwingUtilities.invokeAndWait(() ->
    {
      ClassDiagramStart.view().addToSelection(diagram.getShapeSet().getElement(0));
      oracle.ide.inspector.InspectorWindow.getInstance().inspect(EditorManager.getEditorManager().getCurrentEditor().getContext(null));
      for (int row = 0; row < table.getRowCount(); row++)
      {
        if ("Name".equals(table.getValueAt(row, 0)) && table.editCellAt(row, 1))
        {
          ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("Purchase");
          table.getCellEditor().stopCellEditing();
          // The value is read back after the commit. Here "Purchase" confirms that the rename took
          // effect even though no undo step exists for it.
          name[0] = String.valueOf(table.getValueAt(row, 1));
        }
      }
    });
    assertEquals("Purchase", name[0]);
    assertFalse(hostItem("Edit", "Undo").isEnabled());
  }

  /**
   * A value that changes nothing (the name typed again) neither clears the Undo of a fill colour
   * set before nor marks the diagram modified.
   */
  @Test
  public void unchangedValueInThePropertiesKeepsTheUndo() throws Exception
  {
    Diagram diagram = diagramWithClass();
    javax.swing.JTable table = oracle.ide.inspector.InspectorWindow.getInstance().getPropertyInspector().getTable();
    SwingUtilities.invokeAndWait(() ->
    {
      ClassDiagramStart.view().addToSelection(diagram.getShapeSet().getElement(0));
      oracle.ide.inspector.InspectorWindow.getInstance().inspect(EditorManager.getEditorManager().getCurrentEditor().getContext(null));
      // The fill colour is set before the unchanged name. The order matters, because the test
      // checks that the second, no-op edit leaves the first edit's undo step in place.
      for (String[] edit : new String[][] { { "Fill Color", "#ffff00" }, { "Name", "Customer" } })
      {
        for (int row = 0; row < table.getRowCount(); row++)
        {
          if (edit[0].equals(table.getValueAt(row, 0)) && table.editCellAt(row, 1))
          {
            ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText(edit[1]);
            table.getCellEditor().stopCellEditing();
          }
        }
        if (edit[0].equals("Fill Color"))
        {
          // The modified flag is reset right after the colour change, so the isModified check
          // below can only be tripped by the repeated name.
          diagram.markModified(false);
        }
      }
    });
    // Undo stays enabled only if the colour step from the first edit is still on top.
    assertTrue(hostItem("Edit", "Undo").isEnabled());
    assertFalse(diagram.isModified());
  }

  /** A value the Properties panel refuses (a long text for the Grid Size) is shown in a box no wider than the screen. */
  @Test
  public void refusedValueInThePropertiesIsShownWrapped() throws Exception
  {
    ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    int[] width = new int[1];
    // This clicker records the width of the dialog it answers, so the refused value's message box
    // can be measured after it has closed.
    Thread ok = IdeTestStart.clickWhenShown(JDialog.class, "OK", true, true, null, w -> width[0] = w.getWidth());
    // With no shapes selected, the inspector shows the diagram itself, which holds Grid Size. The
    // value is 13 characters repeated 30 times, 390 characters in all.
    setInProperties(new DiagramElement[0], "Grid Size", "not a number ".repeat(30));
    IdeTestStart.waitForClick(ok);
    // A width of 0 means no box was ever seen. The upper bound means the long text was wrapped
    // rather than laid out on a single line.
    assertTrue(width[0] > 0 && width[0] < Toolkit.getDefaultToolkit().getScreenSize().width, "width " + width[0]);
  }

  /**
   * Selects the shapes, shows them in the Properties panel and types the value of the property
   * there, on the event thread.
   */
  private static void setInProperties(DiagramElement[] shapes, String property, String value) throws Exception
  {
    javax.swing.JTable table = oracle.ide.inspector.InspectorWindow.getInstance().getPropertyInspector().getTable();
    SwingUtilities.invokeAndWait(() ->
    {
      // The selection is cleared first, so exactly the given shapes end up inspected. An empty
      // array leaves the diagram itself as the inspected object.
      ClassDiagramStart.view().clearSelection();
      for (DiagramElement shape : shapes)
      {
        ClassDiagramStart.view().addToSelection(shape);
      }
      oracle.ide.inspector.InspectorWindow.getInstance().inspect(EditorManager.getEditorManager().getCurrentEditor().getContext(null));
      for (int row = 0; row < table.getRowCount(); row++)
      {
        // A property with no matching row, or a row that refuses editing, is skipped without any
        // error. The caller's later assertions are what catch that case.
        if (property.equals(table.getValueAt(row, 0)) && table.editCellAt(row, 1))
        {
          ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText(value);
          table.getCellEditor().stopCellEditing();
        }
      }
    });
    // This lets events posted by the commit, such as repaints and command bookkeeping, run before
    // the caller asserts.
    SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   * A fill colour set in the Properties panel for two selected classes is undone on both (the
   * diagram's inspectable, which inspects the whole selection, is asked once, not once a class).
   */
  @Test
  public void fillColourOfTwoClassesInThePropertiesUndoes() throws Exception
  {
    Diagram diagram = diagramWithClass();
    ClassDiagramStart.create("Class", "Order");
    TopLevelShape[] shapes = { (TopLevelShape) diagram.getShapeSet().getElement(0),
                               (TopLevelShape) diagram.getShapeSet().getElement(1) };
    // The colour of shapes[1] is used as the expected value for both shapes, so the test relies on
    // both classes starting with the same fill colour.
    java.awt.Color before = shapes[1].getFillColor();
    // The text #00ff00 is red 0, green 255, blue 0, which equals Color.GREEN.
    setInProperties(shapes, "Fill Color", "#00ff00");
    assertEquals(java.awt.Color.GREEN, shapes[0].getFillColor());
    assertEquals(java.awt.Color.GREEN, shapes[1].getFillColor());
    assertTrue(run(5));
    assertEquals(before, shapes[0].getFillColor());
    assertEquals(before, shapes[1].getFillColor());
  }

  /** Undo of a fill colour set for two classes gives each class its own colour back. */
  @Test
  public void fillColourOfTwoClassesUndoesToEachOwn() throws Exception
  {
    Diagram diagram = diagramWithClass();
    ClassDiagramStart.create("Class", "Order");
    TopLevelShape[] shapes = { (TopLevelShape) diagram.getShapeSet().getElement(0),
                               (TopLevelShape) diagram.getShapeSet().getElement(1) };
    java.awt.Color before = shapes[1].getFillColor();
    // The first edit colours only shapes[0], using #ffff00, which is Color.YELLOW. The second edit
    // then colours both shapes, so a single undo has to restore a different old colour for each
    // shape.
    setInProperties(new DiagramElement[] { shapes[0] }, "Fill Color", "#ffff00");
    setInProperties(shapes, "Fill Color", "#00ff00");
    assertTrue(run(5));
    // After the one command, shapes[0] shows yellow and not its original fill, which proves the
    // undo took back only the second edit.
    assertEquals(java.awt.Color.YELLOW, shapes[0].getFillColor());
    assertEquals(before, shapes[1].getFillColor());
  }

  /** Closing a diagram (as Close and Revert do) forgets its undo, which would act on the closed diagram. */
  @Test
  public void closingTheDiagramForgetsItsUndo() throws Exception
  {
    // The returned diagram is not needed. Only the view and the editor that this call made current
    // are used.
    diagramWithClass();
    BaseDiagramView view = ClassDiagramStart.view();
    // After this clear, canUndo can only be true because of the key move below.
    oracle.ide.controller.CommandProcessor.getInstance().clear();
    SwingUtilities.invokeAndWait(() ->
    {
      view.getDrawingPanel().dispatchEvent(new KeyEvent(view.getDrawingPanel(), KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
    });
    SwingUtilities.invokeAndWait(() -> { });
    // This precondition makes the final assertion meaningful: an undo step exists before the
    // editor closes.
    assertTrue(oracle.ide.controller.CommandProcessor.getInstance().canUndo());
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    // The move makes the diagram dirty, so closing it raises a save prompt, and this thread
    // answers the prompt with Don't Save.
    Thread dontSave = IdeTestStart.clickWhenShown("Don't Save", null);
    // The editor is closed on the event thread through the same closeEditors path that takes a
    // list of editors.
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditors(java.util.Collections.singletonList(editor)));
    IdeTestStart.waitForClick(dontSave);
    assertFalse(oracle.ide.controller.CommandProcessor.getInstance().canUndo());
  }

  @Test
  public void eraseFromDiskDeletesShapeAndArtifactFile() throws Exception
  {
    Diagram diagram = diagramWithClass();
    DataElement de = ClassDiagramStart.element(diagram.getShapeSet().getElement(0));
    // After command 11 succeeds, the class's file Customer.oxm_ucl must exist beside the diagram's
    // own file.
    assertTrue(run(11));
    // The folder is the parent of the diagram's file path, taken from the URL that the diagram's
    // application context gives for it.
    File folder = new File(diagram.getApplicationContext().getURL(diagram).getPath()).getParentFile();
    assertTrue(new File(folder, "Customer.oxm_ucl").isFile());
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    // invokeLater is used because command 47 opens a modal confirmation. If it were run with
    // invokeAndWait, the test thread would block before it could press OK.
    SwingUtilities.invokeLater(() -> IdeAction.find(47).performAction(editor.getContext(null)));
    ClassDiagramStart.click(ClassDiagramStart.waitForDialog(null), "OK");
    SwingUtilities.invokeAndWait(() -> { });
    // An empty shape set shows that the confirmed command removed the class from the diagram.
    // Command 11 is then run again, and the class's file must be gone from the disk.
    assertEquals(0, diagram.getShapeSet().size());
    assertTrue(run(11));
    assertFalse(new File(folder, "Customer.oxm_ucl").exists());
  }

  /** Erase from Disk of an empty UML package takes its folder away, so it is not read again. */
  @Test
  public void eraseFromDiskDeletesThePackagesFolder() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("UML Package");
    assertTrue(run(11));
    // umlpackage1 is the folder of the package that defaultCreate made, under the diagram's
    // folder.
    File folder = new File(new File(diagram.getApplicationContext().getURL(diagram).getPath()).getParentFile(),
                           "umlpackage1");
    assertTrue(folder.isDirectory());
    BaseDiagramView view = ClassDiagramStart.view();
    // Exactly the package is selected, so command 47 acts on it alone.
    SwingUtilities.invokeAndWait(() -> { view.clearSelection(); view.addToSelection(diagram.getShapeSet().getElement(0)); });
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeLater(() -> IdeAction.find(47).performAction(editor.getContext(null)));
    ClassDiagramStart.click(ClassDiagramStart.waitForDialog(null), "OK");
    assertEquals(0, diagram.getShapeSet().size());
    assertTrue(run(11));
    assertFalse(folder.exists());
  }

  /** Erase from Disk of a class holding an inner class (a class dropped on its shape) takes its file away. */
  @Test
  public void eraseFromDiskOfAClassWithAnInnerClass() throws Exception
  {
    Diagram diagram = diagramWithClass();
    ClassDiagramStart.create("Class", "Parcel");
    // Shape 0 is Customer's shape, cast to a container so that Parcel can be dropped into it.
    DiagramElementContainer owner = (DiagramElementContainer) diagram.getShapeSet().getElement(0);
    DataElement parcel = ClassDiagramStart.element(diagram.getShapeSet().getElement(1));
    BaseDiagramView view = ClassDiagramStart.view();
    // A FutureTask carries the boolean result of dropList back from the event thread. drop.get()
    // rethrows any exception from the task, wrapped in an ExecutionException.
    java.util.concurrent.FutureTask<Boolean> drop = new java.util.concurrent.FutureTask<>(() ->
    {
      // as a drop from the project view on the class's shape
      InfoMap[] maps = { new InfoMap(oracle.bm.common.Util.makeER(parcel)) };
      RegisteredContainer rc = owner.getRegisteredContainer();
      // The mask that canAcceptList returns for this drop supplies the three flags passed to
      // dropList, each one read from its own bit.
      int mask = rc.canAcceptList(owner, maps, false);
      view.clearSelection();
      return rc.dropList(view.getParentFrame(), owner, null, maps, new Point2D.Float(), (mask & 1) == 1,
                         (mask & 4) == 4, (mask & 8) == 8);
    });
    SwingUtilities.invokeAndWait(drop);
    assertTrue(drop.get());
    // The owner class is selected, so command 11 and command 47 below act on Customer.
    SwingUtilities.invokeAndWait(() -> view.addToSelection(owner));
    assertTrue(run(11));
    File file = new File(new File(diagram.getApplicationContext().getURL(diagram).getPath()).getParentFile(),
                         "Customer.oxm_ucl");
    // The saved file must name Customer$Parcel, which shows that Parcel is now stored inside
    // Customer's file before that file is erased.
    assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("Customer$Parcel"));
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeLater(() -> IdeAction.find(47).performAction(editor.getContext(null)));
    ClassDiagramStart.click(ClassDiagramStart.waitForDialog(null), "OK");
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(run(11));
    assertFalse(file.exists());
  }

  /** Adds the classes of the names to the current diagram through Add to Diagram. */
  private static void addToDiagram(String... names) throws Exception
  {
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    // invokeLater is used because Add to Diagram opens a modal picker, which the test thread then
    // finds and fills in.
    SwingUtilities.invokeLater(() -> IdeAction.find(DiagramConstants.CMD_ADD_TO_DIAGRAM).performAction(editor.getContext(null)));
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    SwingUtilities.invokeAndWait(() ->
    {
      JTree tree = ClassDiagramStart.tree(dialog);
      // getRowCount is read again on each pass, so rows that expandRow reveals are visited in the
      // same loop and the whole tree is opened in one sweep. Every row whose text equals one of
      // the names is added to the selection, including rows that repeat a name.
      for (int r = 0; r < tree.getRowCount(); r++)
      {
        tree.expandRow(r);
        if (List.of(names).contains(tree.getPathForRow(r).getLastPathComponent().toString()))
        {
          tree.addSelectionRow(r);
        }
      }
    });
    ClassDiagramStart.click(dialog, "OK");
  }

  /**
   * Erase from Disk of a class whose association another open diagram shows: that diagram drops
   * the class and the association, and its other class, updating, reads no erased association.
   */
  @Test
  public void eraseFromDiskUpdatesAnotherDiagramOfTheAssociation() throws Exception
  {
    Context context = ClassDiagramStart.project();
    ClassDiagramStart.newDiagram(context);
    Editor first = EditorManager.getEditorManager().getCurrentEditor();
    ClassDiagramStart.create("Class", "Customer");
    ClassDiagramStart.create("Class", "Order");
    ClassDiagramStart.defaultCreateEdge("Association", "Customer", "Order");
    Diagram other = ClassDiagramStart.newDiagram(context);
    addToDiagram("Customer", "Order");
    // The three shapes are the two classes and the association between them, which comes along
    // with them.
    assertEquals(3, other.getShapeSet().size());
    SwingUtilities.invokeAndWait(() ->
    {
      // The first editor is activated and its shape 0, Customer, is selected inside a single
      // event-thread task, so view() refers to the first diagram.
      EditorManager.getEditorManager().activateEditor(first);
      BaseDiagramView view = ClassDiagramStart.view();
      view.clearSelection();
      view.addToSelection(view.getDoc().getShapeSet().getElement(0));
    });
    // System.err is captured because a failure while the other diagram updates is printed there
    // rather than thrown. The finally block restores the stream even if waiting for the dialog
    // fails.
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(printed, true));
    try
    {
      // invokeLater keeps the test thread free to press OK in the confirmation that command 47
      // raises.
      SwingUtilities.invokeLater(() -> IdeAction.find(47).performAction(first.getContext(null)));
      ClassDiagramStart.click(ClassDiagramStart.waitForDialog(null), "OK");
      SwingUtilities.invokeAndWait(() -> { });
    }
    finally
    {
      System.setErr(err);
    }
    // Only Order is left: Customer and the association that ended at Customer are both gone from
    // the other diagram.
    assertEquals(1, other.getShapeSet().size());
    assertEquals("Order", other.getShapeSet().getElement(0).getName());
    assertFalse(printed.toString().contains("Exception"), printed.toString());
  }

  /**
   * File > New with the in-place edit of an association's end still open ends the edit first: the
   * edit, ending with nothing typed, rolls back only its own change, and the new diagram saves.
   */
  @Test
  public void fileNewEndsTheOpenEditBeforeTheNewDiagram() throws Exception
  {
    ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    Editor first = EditorManager.getEditorManager().getCurrentEditor();
    ClassDiagramStart.create("Class", "Customer");
    ClassDiagramStart.create("Class", "Order");
    // Laying the two classes out apart lets the clicks below land on two separate shapes.
    // selectAllThenAutoLayoutSeparatesTheShapes asserts this same separation.
    assertTrue(run(22));
    assertTrue(run(Ide.findCmdID("AutoLayout")));
    BaseDiagramView view = ClassDiagramStart.view();
    SwingUtilities.invokeAndWait(view::clearSelection);
    // The association is drawn with the mouse: the palette item, then the two classes.
    AbstractButton association = IdeTestStart.button(PaletteManager.getPaletteManager().getPaletteWindow(),
                                                     "Association", false, true);
    // A button-1 press at (5, 5) inside the palette's Association button arms the tool the same
    // way a real press would.
    SwingUtilities.invokeAndWait(() -> association.dispatchEvent(new MouseEvent(association,
      MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
    ClassDiagramStart.clickOn(view, view.getDoc().getShapeSet().getElement(0));
    ClassDiagramStart.clickOn(view, view.getDoc().getShapeSet().getElement(1));
    // The new association's end is edited in place (posted by two nested invokeLater).
    IdeTestStart.waitForEdit(view, "the new association's end");
    // The menu item is looked up first, because hostItem uses invokeAndWait and cannot be called
    // from inside the posted task.
    JMenuItem item = hostItem("File", "New...");
    java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
    // doClick runs the gallery and the wizard modally, so it returns only after they close. The
    // latch lets the test thread learn that the whole File > New path has finished.
    SwingUtilities.invokeLater(() ->
    {
      item.doClick();
      done.countDown();
    });
    JDialog gallery = ClassDiagramStart.waitForDialog(null);
    SwingUtilities.invokeAndWait(() ->
    {
      javax.swing.JList list = ClassDiagramStart.lists(gallery, new java.util.ArrayList<>()).get(0);
      for (int i = 0; i < list.getModel().getSize(); i++)
      {
        // Only the entry that is a TMModelWizard is selected. If several entries qualify, the last
        // one wins.
        if (list.getModel().getElementAt(i) instanceof TMModelWizard)
        {
          list.setSelectedIndex(i);
        }
      }
    });
    ClassDiagramStart.click(gallery, "OK");
    // The second OK closes the dialog that the gallery's OK opened over it.
    ClassDiagramStart.click(ClassDiagramStart.waitForDialog(gallery), "OK");
    // A wait of up to 20 seconds covers the new diagram's creation. A timeout fails the test.
    assertTrue(done.await(20, java.util.concurrent.TimeUnit.SECONDS));
    // The new diagram is the document shown by the editor that File > New left current.
    Diagram second = ((AppContext) EditorManager.getEditorManager().getCurrentEditor()).getCurrentView().getDoc();
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().activateEditor(first));
    // A press on the first diagram ends its edit if it is still open.
    ClassDiagramStart.clickOn(view, view.getDoc().getShapeSet().getElement(0));
    // The new diagram's primary element must resolve, which shows the diagram was saved and can be
    // read back. s_NULL_OBJECT is the unresolved-element manager passed for the lookup.
    assertNotNull(second.getPrimaryElement().getElementReferenced(second.getApplicationContext(),
                                                                  IUnresolvedElementManager.s_NULL_OBJECT));
  }

  @Test
  public void cutAndPaste() throws Exception
  {
    Diagram diagram = diagramWithClass();
    // After command 17 the diagram holds no shapes. After command 19 it holds one again, whose
    // element is still named Customer.
    assertTrue(run(17));
    assertEquals(0, diagram.getShapeSet().size());
    assertTrue(run(19));
    assertEquals(1, diagram.getShapeSet().size());
    assertEquals("Customer", ClassDiagramStart.element(diagram.getShapeSet().getElement(0))
      .getProperty(MMModelElement.NAME));
  }

  @Test
  public void duplicateFromTheContextMenuGoesToThePointClicked() throws Exception
  {
    Diagram diagram = diagramWithClass();
    assertTrue(run(18));
    BaseDiagramView view = ClassDiagramStart.view();
    Point2D.Float[] clicked = new Point2D.Float[1];
    SwingUtilities.invokeAndWait(() ->
    {
      // This is a right-button press at (40, 40) on the drawing panel with popupTrigger set, so
      // the view treats it as a context-menu request.
      MouseEvent me = new MouseEvent(view.getDrawingPanel(), MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                     InputEvent.BUTTON3_DOWN_MASK, 40, 40, 1, true, MouseEvent.BUTTON3);
      BaseDiagramMouseEvent e = new BaseDiagramMouseEvent(me, view);
      // The press point is taken from the diagram event in the same form that getExtent reports,
      // because it is compared with the copy's extent below.
      clicked[0] = e.getPointLP(new Point2D.Float(), false);
      view.onPopupTrigger(e);
    });
    // The view shows its context menu two event-queue turns later (nested invokeLater).
    IdeTestStart.waitFor("the diagram's context menu", () -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
    SwingUtilities.invokeAndWait(() ->
    {
      // The first element of the selected menu path is the popup that the view opened.
      JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
      for (Component c : popup.getComponents())
      {
        if (c instanceof JMenuItem && "Duplicate".equals(((JMenuItem) c).getText()))
        {
          // As a click on the item does: the menu hides, then the item runs.
          MenuSelectionManager.defaultManager().clearSelectedPath();
          ((JMenuItem) c).doClick(0);
        }
      }
    });
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(2, diagram.getShapeSet().size());
    Rectangle2D.Float r = diagram.getShapeSet().getElement(1).getExtent(new Rectangle2D.Float());
    // Growing the extent by 2 on every side tolerates small offsets. For example, (100, 100, 80,
    // 60) becomes (98, 98, 84, 64).
    r.setRect(r.x - 2, r.y - 2, r.width + 4, r.height + 4);
    assertTrue(r.contains(clicked[0]), r + " " + clicked[0]);
    // The context menu must be closed after its item ran.
    assertFalse(view.isContextMouseMenuShowing());
  }

  /** Selects everything and duplicates it, with no alert shown. */
  private static void selectAllAndDuplicate() throws Exception
  {
    assertTrue(run(18));
    AtomicReference<String> alert = new AtomicReference<>();
    // Any alert that the duplicate raises would be answered here and its text stored in alert.
    Thread t = ClassDiagramStart.clickWhenShown("OK", alert);
    assertTrue(run(DiagramConstants.CMD_DUPLICATE));
    // The clicker is stopped as soon as the command returns. A null in alert then means that no
    // alert appeared while the command ran.
    t.interrupt();
    assertEquals(null, alert.get());
  }

  @Test
  public void duplicateMakesAndShowsACopyOfTheClass() throws Exception
  {
    Diagram diagram = diagramWithClass();
    selectAllAndDuplicate();
    // The copy is added after the original, so it sits at index 1.
    assertEquals(2, diagram.getShapeSet().size());
    assertEquals("CopyOfCustomer", ClassDiagramStart.element(diagram.getShapeSet().getElement(1))
      .getProperty(MMModelElement.NAME));
    // A second copy is numbered, as the name must be unique.
    assertTrue(run(DiagramConstants.CMD_DUPLICATE));
    // The third shape, at index 2, gets the numbered name, because CopyOfCustomer is already
    // taken.
    assertEquals("Copy2OfCustomer", ClassDiagramStart.element(diagram.getShapeSet().getElement(2))
      .getProperty(MMModelElement.NAME));
  }

  @Test
  public void duplicateCopiesTheClassesInTheClassWithTheirAttributes() throws Exception
  {
    Diagram diagram = diagramWithClass();
    DataElement customer = ClassDiagramStart.element(diagram.getShapeSet().getElement(0));
    // The project cache is reached through the diagram's application context, cast to
    // CmnAppContext.
    IProjectCache cache = ((CmnAppContext) diagram.getApplicationContext()).getModelerCache();
    // Both elements are created inside one transaction. Address is placed inside Customer through
    // its namespace reference. The attribute street is owned by Address and typed as Customer.
    cache.getTransactionManager().openTransaction();
    DataElement address = cache.createDataElement(MMUMLClass.ME$, "Address");
    address.setProperty(MMModelElement.NAMESPACE_REFERENCE, customer.getId());
    DataElement street = cache.createDataElement(MMUMLAttribute.ME$, "street");
    street.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, address.getId());
    street.setProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, customer.getId());
    cache.getTransactionManager().closeTransaction();
    selectAllAndDuplicate();
    DataElement copy = ClassDiagramStart.element(diagram.getShapeSet().getElement(1));
    // The copy's inner classes are the elements whose namespace reference points at the copy.
    // Exactly one must exist.
    List inner = cache.getReferencingElements(copy, MMModelElement.NAMESPACE_REFERENCE);
    assertEquals(1, inner.size());
    DataElement addressCopy = (DataElement) inner.get(0);
    // A different id shows that the inner class was copied, not that the original Address was
    // moved under the copy.
    assertFalse(addressCopy.getId().equals(address.getId()));
    // Exactly one element must refer to the copied Address, and it must be an attribute named
    // street.
    List attributes = cache.getReferencingElements(addressCopy, true);
    assertEquals(1, attributes.size());
    assertEquals("street", ((DataElement) attributes.get(0)).getProperty(MMModelElement.NAME));
  }

  @Test
  public void zoomInAndOut() throws Exception
  {
    diagramWithClass();
    BaseDiagramView view = ClassDiagramStart.view();
    float before = view.getCurrentZoomFactor();
    assertTrue(run(oracle.diagram.framework.action.Actions.CMD_ZOOM_IN));
    // Zoom in must strictly enlarge the factor. Zoom out must then return it to within 0.1 of
    // where it started.
    assertTrue(view.getCurrentZoomFactor() > before);
    assertTrue(run(oracle.diagram.framework.action.Actions.CMD_ZOOM_OUT));
    assertEquals(before, view.getCurrentZoomFactor(), 0.1);
  }

  @Test
  public void exportPngAndSvg() throws Exception
  {
    diagramWithClass();
    BaseDiagramView view = ClassDiagramStart.view();
    File dir = java.nio.file.Files.createTempDirectory("export").toFile();
    // The same diagram is published once for each extension, each time to a file d.<ext> in a
    // fresh temporary folder.
    for (String ext : new String[] { "png", "jpg", "svg", "svgz" })
    {
      URL url = new File(dir, "d." + ext).toURI().toURL();
      SwingUtilities.invokeAndWait(() ->
      {
        try
        {
          view.publishDiagram(url, null);
        }
        catch (Exception e)
        {
          // The Runnable cannot throw checked exceptions, so they are wrapped. invokeAndWait then
          // reports the wrapped exception as an InvocationTargetException, and that fails the
          // test.
          throw new IllegalStateException(e);
        }
      });
      // Each output must be non-empty, and the failure message names the extension.
      assertTrue(new File(dir, "d." + ext).length() > 0, ext);
    }
    // ImageIO.read returns null when no reader recognises the data, so the non-null check proves
    // the PNG can be decoded.
    BufferedImage png = ImageIO.read(new File(dir, "d.png"));
    assertNotNull(png);
    assertTrue(png.getWidth() > 40 && png.getHeight() > 40);
    String svg = new String(java.nio.file.Files.readAllBytes(new File(dir, "d.svg").toPath()), "UTF-8");
    // The SVG must be text with an svg element that contains the class name. The compressed svgz
    // output is checked only for being non-empty.
    assertTrue(svg.contains("<svg") && svg.contains("Customer"), svg);
  }

  /** An SVG export of a diagram with an actor holds the actor's labels (text shapes) as well. */
  @Test
  public void exportSvgOfAnActor() throws Exception
  {
    ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    // The Use Case page is shown so that create can find the Actor item. The Class page is shown
    // again afterwards, because later tests create classes from it.
    SwingUtilities.invokeAndWait(() -> oracle.ide.palette.PaletteManager.getPaletteManager().showPalettePage("Use Case"));
    ClassDiagramStart.create("Actor", "Clerk");
    SwingUtilities.invokeAndWait(() -> oracle.ide.palette.PaletteManager.getPaletteManager().showPalettePage("Class"));
    BaseDiagramView view = ClassDiagramStart.view();
    File file = new File(java.nio.file.Files.createTempDirectory("export").toFile(), "d.svg");
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        view.publishDiagram(file.toURI().toURL(), null);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    String svg = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    // The actor's figure and its labels (the package as text, the name as glyph outlines).
    assertTrue(svg.contains("<image") && svg.contains("<text"), svg);
  }

  /** In the export dialog a change of file type keeps the diagram's name and changes its extension. */
  @Test
  public void exportDialogKeepsTheNameWhenTheTypeChanges() throws Exception
  {
    Diagram diagram = diagramWithClass();
    File[] chosen = new File[1];
    Thread save = IdeTestStart.clickWhenShown(JDialog.class, "Save", true, true, null, w ->
    {
      // Inside the Save dialog the JPEG filter is chosen, the first one whose description starts
      // with JPEG. If several match, the last one applies. The file name field is then read
      // through the chooser's Basic UI.
      JFileChooser fc = IdeTestStart.component(w, JFileChooser.class, true);
      for (FileFilter f : fc.getChoosableFileFilters())
      {
        if (f.getDescription().startsWith("JPEG"))
        {
          fc.setFileFilter(f);
        }
      }
      chosen[0] = new File(fc.getCurrentDirectory(), ((BasicFileChooserUI) fc.getUI()).getFileName());
    });
    // The command opens the modal Save dialog from within the event-thread task. The clicker
    // thread records the chosen name and presses Save while run is still blocked.
    assertTrue(run(DiagramConstants.CMD_PUBLISH_DIAGRAM));
    IdeTestStart.waitForClick(save);
    // The chosen name must be the diagram's name with the .jpg extension. For a diagram named D,
    // that is D.jpg.
    assertEquals(diagram.getDiagramName() + ".jpg", chosen[0].getName());
    assertTrue(chosen[0].length() > 0, chosen[0].toString());
  }

  @Test
  public void selectAllThenAutoLayoutSeparatesTheShapes() throws Exception
  {
    Diagram diagram = diagramWithClass();
    ClassDiagramStart.create("Class", "Order");
    ClassDiagramStart.defaultCreateEdge("Generalization", "Order", "Customer");
    DiagramElement a = diagram.getShapeSet().getElement(0);
    DiagramElement b = diagram.getShapeSet().getElement(1);
    assertTrue(run(22));
    // Three selected elements means both classes and the generalization edge.
    assertEquals(3, ClassDiagramStart.view().getSelection().size());
    assertTrue(run(Ide.findCmdID("AutoLayout")));
    // After the layout, the two class extents must not overlap at all.
    assertFalse(a.getExtent(new Rectangle2D.Float()).intersects(b.getExtent(new Rectangle2D.Float())));
  }

  /** The association of two classes, hidden with Hide Selected Shapes; the view keeps its selection. */
  private static DiagramElement hiddenAssociation(Diagram diagram) throws Exception
  {
    ClassDiagramStart.create("Class", "Order");
    ClassDiagramStart.defaultCreateEdge("Association", "Customer", "Order");
    BaseDiagramView view = ClassDiagramStart.view();
    // Shapes are held in creation order: Customer, then Order, then the association at index 2.
    DiagramElement edge = diagram.getShapeSet().getElement(2);
    assertTrue(edge.isDiagramEdge());
    // The edge is selected alone, so hiding affects only the association.
    SwingUtilities.invokeAndWait(() -> { view.clearSelection(); view.addToSelection(edge); });
    assertTrue(run(DiagramConstants.CMD_HIDE_SELECTED_SHAPES));
    assertFalse(edge.isVisible());
    return edge;
  }

  @Test
  public void deletingTheLastShapeRepaintsTheWholeHint() throws Exception
  {
    diagramWithClass();
    BaseDiagramView view = ClassDiagramStart.view();
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() ->
    {
      // Command 20 runs on the event thread, and the dirty region is read in the same task, before
      // the RepaintManager has a chance to paint and clear it.
      IdeAction.find(20).performAction(editor.getContext(null));
      // the area queued for the next paint: the whole visible diagram, as the hint spans it
      javax.swing.JComponent panel = (javax.swing.JComponent) view.getDrawingPanel();
      java.awt.Rectangle dirty = javax.swing.RepaintManager.currentManager(panel).getDirtyRegion(panel);
      // If the dirty region's overlap with the visible rectangle equals the visible rectangle,
      // then the whole visible part of the panel is queued for repaint.
      assertEquals(panel.getVisibleRect(), dirty.intersection(panel.getVisibleRect()));
    });
  }

  @Test
  public void deleteRightAfterHidingKeepsTheHiddenAssociation() throws Exception
  {
    Diagram diagram = diagramWithClass();
    hiddenAssociation(diagram);
    // The result of command 20 is not asserted. What matters is that all three shapes, including
    // the hidden association, are still present afterwards.
    run(20);
    assertEquals(3, diagram.getShapeSet().size());
  }

  @Test
  public void selectAllLeavesOutTheHiddenAssociation() throws Exception
  {
    Diagram diagram = diagramWithClass();
    DiagramElement edge = hiddenAssociation(diagram);
    BaseDiagramView view = ClassDiagramStart.view();
    SwingUtilities.invokeAndWait(view::clearSelection);
    // Command 22 is run twice, so a selection already made by the command must not pull the hidden
    // association in the second time either.
    for (int i = 0; i < 2; i++)
    {
      assertTrue(run(22));
      assertEquals(2, view.getSelection().size());
      assertFalse(view.getSelection().contains(edge));
    }
  }

  /** Undo and Redo of Hide Selected Shapes and of Show All Hidden Shapes put the visibility back. */
  @Test
  public void hideAndShowAllUndoAndRedo() throws Exception
  {
    Diagram diagram = diagramWithClass();
    DiagramElement edge = hiddenAssociation(diagram);
    // Command 5 must make the edge visible again and command 6 must hide it again. After Show All
    // Hidden Shapes, command 5 must hide it once more.
    assertTrue(run(5));
    assertTrue(edge.isVisible());
    assertTrue(run(6));
    assertFalse(edge.isVisible());
    assertTrue(run(DiagramConstants.CMD_SHOW_ALL_HIDDEN_SHAPES));
    assertTrue(edge.isVisible());
    assertTrue(run(5));
    assertFalse(edge.isVisible());
  }

  /**
   * Undo of View Iconic on two classes and their association puts the association back: the step
   * taken for it after the first class changed is undone before the one taken before.
   */
  @Test
  public void viewIconicOfTwoAssociatedClassesUndoesTheAssociation() throws Exception
  {
    Diagram diagram = diagramWithClass();
    ClassDiagramStart.create("Class", "Order");
    ClassDiagramStart.defaultCreateEdge("Association", "Customer", "Order");
    DiagramEdge edge = (DiagramEdge) diagram.getShapeSet().getElement(2);
    // The edge's points are recorded before and after View Iconic, and the two lists must differ,
    // so that the undo and redo checks below have something to measure.
    List before = edge.getPathRef().getPoints();
    assertTrue(run(22));
    assertTrue(run(DiagramConstants.CMD_VIEW_ICONIC));
    List iconic = edge.getPathRef().getPoints();
    assertFalse(before.equals(iconic));
    assertTrue(run(5));
    // Command 5 must restore the original path exactly, and command 6 must restore the iconic
    // path.
    assertEquals(before, edge.getPathRef().getPoints());
    assertTrue(run(6));
    assertEquals(iconic, edge.getPathRef().getPoints());
  }

  @Test
  public void showRelatedBringsBackTheSuperclass() throws Exception
  {
    Diagram diagram = diagramWithClass();
    ClassDiagramStart.create("Class", "Order");
    ClassDiagramStart.defaultCreateEdge("Generalization", "Order", "Customer");
    BaseDiagramView view = ClassDiagramStart.view();
    DiagramElement customer = diagram.getShapeSet().getElement(0);
    DiagramElement order = diagram.getShapeSet().getElement(1);
    SwingUtilities.invokeAndWait(() -> { view.clearSelection(); view.addToSelection(customer); });
    // With Customer selected, command 20 leaves one shape: Order. The generalization goes along
    // with Customer.
    assertTrue(run(20));
    assertEquals(1, diagram.getShapeSet().size());
    SwingUtilities.invokeAndWait(() -> { view.clearSelection(); view.addToSelection(order); });
    assertTrue(run(DiagramConstants.CMD_SHOW_RELATED));
    // Show Related on Order must bring back both the superclass and the generalization, making
    // three shapes.
    assertEquals(3, diagram.getShapeSet().size());
  }

  @Test
  public void drillIntoAPackageOpensItsClassDiagram() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.defaultCreate("UML Package");
    BaseDiagramView view = ClassDiagramStart.view();
    SwingUtilities.invokeAndWait(() -> { view.clearSelection(); view.addToSelection(diagram.getShapeSet().getElement(0)); });
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    assertTrue(run(DiagramConstants.CMD_DRILL_DOWN_DIAGRAM));
    Editor drilled = EditorManager.getEditorManager().getCurrentEditor();
    // Drilling into the package must open a different editor, and that editor becomes current.
    assertTrue(drilled != editor);
    String path = drilled.getContext().getNode().getURL().getPath();
    // The drilled diagram lives in the package's folder and is named after the package.
    assertTrue(path.endsWith("/umlpackage1/Class Diagram umlpackage1.oxd_otd"), path);
  }

  @Test
  public void addToDiagramPicksClassesMadeOnAnotherDiagram() throws Exception
  {
    Context context = ClassDiagramStart.project();
    ClassDiagramStart.newDiagram(context);
    ClassDiagramStart.create("Class", "Customer");
    ClassDiagramStart.create("Class", "Order");
    Diagram b = ClassDiagramStart.newDiagram(context);
    addToDiagram("Customer", "Order");
    // Two shapes and no edge appear, because no relation was drawn between the two classes.
    assertEquals(2, b.getShapeSet().size());
  }

  @Test
  public void addToDiagramBrowsesTheProjectsModel() throws Exception
  {
    diagramWithClass();
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeLater(() -> IdeAction.find(DiagramConstants.CMD_ADD_TO_DIAGRAM).performAction(editor.getContext(null)));
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    StringBuilder rows = new StringBuilder();
    SwingUtilities.invokeAndWait(() ->
    {
      JTree tree = ClassDiagramStart.tree(dialog);
      for (int r = 0; r < tree.getRowCount(); r++)
      {
        tree.expandRow(r);
        // Each row's text is followed by a newline. The check below needs a newline on both sides,
        // so Customer must be a whole row, and not the first one.
        rows.append(tree.getPathForRow(r).getLastPathComponent()).append('\n');
      }
    });
    ClassDiagramStart.click(dialog, "Cancel");
    // The class sits in the project's package under the UML model.
    assertTrue(rows.toString().contains("\nCustomer\n"), rows.toString());
  }

  @Test
  public void selectAllAndPropertiesFromTheHostsMenus() throws Exception
  {
    Diagram diagram = diagramWithClass();
    ClassDiagramStart.create("Class", "Order");
    JMenuItem selectAll = hostItem("Edit", "Select All");
    // The accelerator must be A with the platform's menu shortcut modifier.
    assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                 selectAll.getAccelerator());
    // Running Select All from the host menu must select both classes.
    SwingUtilities.invokeAndWait(selectAll::doClick);
    BaseDiagramView view = ClassDiagramStart.view();
    assertEquals(2, view.getSelection().size());
    SwingUtilities.invokeAndWait(() -> { view.clearSelection(); view.addToSelection(diagram.getShapeSet().getElement(0)); });
    ContextMenu popup = new ContextMenu();
    // The editor's context menu is built from a Context wrapped around the diagram's application
    // context.
    SwingUtilities.invokeAndWait(() -> popup.show(new Context(view.getDoc().getApplicationContext().getContext())));
    // Edit > Properties, then Properties of the editor's context menu, opens the class's dialog.
    for (JMenuItem item : new JMenuItem[] { hostItem("Edit", "Properties"), (JMenuItem) popup.getChildById(popup.getGUI(true), 56) })
    {
      assertTrue(item.isEnabled());
      // invokeLater is used because the properties dialog is modal. It is cancelled before the
      // next item is tried.
      SwingUtilities.invokeLater(item::doClick);
      JDialog dialog = ClassDiagramStart.waitForDialog(null);
      String texts = ClassDiagramStart.texts(dialog);
      ClassDiagramStart.click(dialog, "Cancel");
      assertTrue(texts.contains("Customer"), texts);
    }
  }

  /** A click, without a drag, on one of two selected classes leaves that class selected alone. */
  @Test
  public void clickOnOneOfTheSelectedClassesSelectsItAlone() throws Exception
  {
    Diagram diagram = diagramWithClass();
    ClassDiagramStart.create("Class", "Order");
    // The name edit that creating Order started must end first, so that Select All and the clicks
    // are not absorbed by it.
    ClassDiagramStart.waitForEditEnd(ClassDiagramStart.view());
    // The menu item is looked up on the test thread, and the method reference binds to it before
    // the hop to the event thread.
    SwingUtilities.invokeAndWait(hostItem("Edit", "Select All")::doClick);
    BaseDiagramView view = ClassDiagramStart.view();
    assertEquals(2, view.getSelection().size());
    DiagramElement order = diagram.getShapeSet().getElement(1);
    // A point of the class's own body (not one of its compartments' slots nor a grab handle).
    Point2D.Float[] at = new Point2D.Float[1];
    SwingUtilities.invokeAndWait(() ->
    {
      Rectangle2D.Float r = order.getExtent(new Rectangle2D.Float());
      // The extent is converted in place to panel coordinates, which the mouse events need.
      view.getTransform().LPtoDP(r);
      // The scan starts one pixel inside the top-left corner and moves row by row. Both loop
      // guards test at[0], so the search stops at the first point where the hit test reports order
      // with no part hit.
      for (int y = (int) r.y + 1; at[0] == null && y < r.getMaxY(); y++)
      {
        for (int x = (int) r.x + 1; at[0] == null && x < r.getMaxX(); x++)
        {
          MouseEvent me = new MouseEvent(view.getDrawingPanel(), MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                         InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
          oracle.bm.diagrammer.HitTest hit = new BaseDiagramMouseEvent(me, view).getHitTest(view.getFontReadable());
          if (hit.getElement() == order && hit.getWhereHit() == oracle.bm.diagrammer.HitTest.HIT_NONE)
          {
            at[0] = new Point2D.Float(x, y);
          }
        }
      }
    });
    assertNotNull(at[0]);
    SwingUtilities.invokeAndWait(() ->
    {
      Component panel = view.getDrawingPanel();
      int x = (int) at[0].x;
      int y = (int) at[0].y;
      long now = System.currentTimeMillis();
      // Press, release and click are sent at the same point and time with no drag between them,
      // which is what makes this a plain click.
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
    });
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(1, view.getSelection().size());
    assertTrue(view.getSelection().contains(order));
  }

  /** The class dialog's Validation Failed box (two attributes named alike) holds its wrapped lines and its OK button. */
  @Test
  public void validationFailedBoxShowsItsOkButton() throws Exception
  {
    diagramWithClass();
    // The item is looked up before it is posted. invokeLater leaves the test thread free while the
    // modal class dialog is open.
    SwingUtilities.invokeLater(hostItem("Edit", "Properties")::doClick);
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    try
    {
      // the focus the dialog takes once it is active would end the edit of a row made before
      ClassDiagramStart.waitForFocusIn(dialog);
      // Row 1 of the dialog's tree is selected before New is pressed.
      SwingUtilities.invokeAndWait(() -> ClassDiagramStart.tree(dialog).setSelectionRow(1));
      // Two rows are added and both are named id, which the OK below must refuse.
      for (int i = 0; i < 2; i++)
      {
        SwingUtilities.invokeAndWait(() -> IdeTestStart.button(dialog, "New", true, true).doClick());
        AtomicReference<javax.swing.JTable> table = new AtomicReference<>();
        // the new row's cell editor may start after the click
        IdeTestStart.waitFor("the cell editor of the new attribute row", () ->
        {
          javax.swing.JTable shown = IdeTestStart.component(dialog, javax.swing.JTable.class, true);
          // The table is recorded only once its cell editor is a text component. Until then the
          // wait keeps polling.
          table.set(shown.getEditorComponent() instanceof javax.swing.text.JTextComponent ? shown : null);
          return table.get() != null;
        });
        SwingUtilities.invokeAndWait(() ->
        {
          ((javax.swing.text.JTextComponent) table.get().getEditorComponent()).setText("id");
          table.get().getCellEditor().stopCellEditing();
        });
      }
      // OK is pressed with invokeLater because the Validation Failed box it raises is modal.
      SwingUtilities.invokeLater(() -> ClassDiagramStart.clickNow(dialog, "OK"));
      // The box is looked for as a dialog opened over the class dialog.
      JDialog box = ClassDiagramStart.waitForDialog(dialog);
      try
      {
        IdeTestStart.waitFor("the Validation Failed box laid out", box::isValid);
        SwingUtilities.invokeAndWait(() ->
        {
          assertTrue(ClassDiagramStart.texts(box).contains("cannot be set to 'id'"), ClassDiagramStart.texts(box));
          javax.swing.AbstractButton ok = IdeTestStart.button(box, "OK", true, true);
          // The OK button's bounds are converted into the box's coordinates. The bottom edge must
          // lie within the box's height, so the button is not cut off. For example, y 120 plus
          // height 25 gives 145, which must be at most the box height.
          java.awt.Rectangle r = SwingUtilities.convertRectangle(ok.getParent(), ok.getBounds(), box);
          assertTrue(r.y + r.height <= box.getHeight(), r + " " + box.getSize());
        });
      }
      finally
      {
        // The box is closed even when an assertion fails, so that the class dialog underneath can
        // still be cancelled.
        ClassDiagramStart.click(box, "OK");
      }
    }
    finally
    {
      // a failure above must not leave the dialog for the next test's OK-clicker
      ClassDiagramStart.click(dialog, "Cancel");
    }
  }

  @Test
  public void revertPutsBackTheSavedDiagram() throws Exception
  {
    Diagram diagram = diagramWithClass();
    // Revert is disabled right after command 11, before any change is made.
    assertTrue(run(11));
    JMenuItem revert = hostItem("File", "Revert");
    assertFalse(revert.isEnabled());
    float x = x(diagram.getShapeSet().getElement(0));
    BaseDiagramView view = ClassDiagramStart.view();
    SwingUtilities.invokeAndWait(() -> view.getDrawingPanel().dispatchEvent(new KeyEvent(view.getDrawingPanel(),
      KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
    assertTrue(x(diagram.getShapeSet().getElement(0)) > x);
    // The menu is looked up again, because hostItem refreshes the enabled state only when it is
    // called.
    assertTrue(hostItem("File", "Revert").isEnabled());
    Editor before = EditorManager.getEditorManager().getCurrentEditor();
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    // System.err is captured while Revert closes and reopens the editor, and it is restored in the
    // finally block.
    System.setErr(new java.io.PrintStream(printed, true));
    List<Editor> editors;
    try
    {
      SwingUtilities.invokeAndWait(revert::doClick);
      // The node's revert closes its editor and opens it again later.
      IdeTestStart.waitFor("the reverted diagram's editor opened again", () ->
      {
        List<Editor> found = EditorManager.getEditorManager().findEditors(before.getContext());
        // Waiting ends once an editor for the same context exists and the old editor is no longer
        // among them.
        return !found.isEmpty() && !found.contains(before);
      });
      editors = EditorManager.getEditorManager().findEditors(before.getContext());
    }
    finally
    {
      System.setErr(err);
    }
    assertFalse(printed.toString().contains("Exception"), printed.toString());
    // The reopened editor shows the saved diagram, so it is not dirty and the class is back at its
    // saved x.
    Editor reopened = editors.get(0);
    Diagram again = ((AppContext) reopened).getCurrentView().getDoc();
    assertFalse(reopened.getContext().getNode().isDirty());
    assertEquals(x, x(again.getShapeSet().getElement(0)), 0.01);
  }
}
