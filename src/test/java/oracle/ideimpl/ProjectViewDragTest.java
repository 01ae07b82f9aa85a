/*
 * Drives a project view (Main.ProjectView) of a workspace on the event dispatch thread and checks
 * what its selection hands on: a transferable dropped on a database or class diagram, and the
 * context menu and dialogs that clicks on a file row open. Tests open a workspace, build a fresh
 * view of it, find rows by walking the tree's user objects, and read the outcome from the diagram,
 * the offline database, dialog texts or the inspector. Tree work runs inside invokeAndWait, and
 * results come back through AtomicReference holders because lambdas can only capture effectively
 * final locals. The static helpers share row lookup, dialog cancelling and the right-click
 * sequence across tests.
 */
package oracle.ideimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.typemodel.ClassDiagramStart;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.navigator.NavigatorManager;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.DBModelWizard;
import oracle.jdeveloper.dbmodeler.util.DBPackageUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.browser.SchemaObjectNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A drag from the project view dropped on a diagram, as the diagram's drop target hands it on; a
 * double click and a right click on a file, as the navigator's context-menu listeners handle them.
 */
public class ProjectViewDragTest
{
  /**
   * Runs once before the tests: shows the main window, then starts the add-ins only if the
   * database modeler add-in isn't loaded yet, so they aren't started a second time when another
   * test class already did it; start failures are printed, not thrown.
   */
  @BeforeAll
  public static void start() throws Exception
  {
    IdeTestStart.showMainWindow("ProjectViewDragTest");
    if (!IdeTestStart.isLoaded("oracle.jdeveloper.dbmodeler.diagram.DBModelAddin"))
    {
      IdeTestStart.startAddins(false, Throwable::printStackTrace);
    }
  }

  @Test
  public void offlineTableDraggedFromTheProjectViewIsShownOnTheDatabaseDiagram() throws Exception
  {
    // The first project's offline database provider gets a table EMP in its default schema, which
    // the project view is then expected to list as a schema object node.
    Workspace ws = IdeTestStart.openProject("projectview", null);
    Project project = ws.projects().get(0);
    OfflineDBObjectProvider pr = OfflineDBObjectProvider.getProviderIterator(project).next();
    Table emp = new Table();
    emp.setName("EMP");
    emp.setSchema(DBPackageUtil.findOrCreateDefaultSchema(pr));
    pr.createObject(emp, false);

    AtomicReference<TransferableContext> dragged = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() ->
    {
      Main.ProjectView pv = new Main.ProjectView(ws);
      Ide.getMainWindow().setLastActiveView(pv);
      // The view's GUI is a scroll pane whose viewport holds the tree; these casts fail if that
      // layout changes.
      JTree tree = (JTree) ((JScrollPane) pv.getGUI()).getViewport().getView();
      // setSelectionPath replaces the selection, so when several schema object rows exist only the
      // last one stays selected and the drag carries that one.
      for (int r = 0; r < tree.getRowCount(); r++)
      {
        TreePath path = tree.getPathForRow(r);
        if (((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() instanceof SchemaObjectNode)
        {
          tree.setSelectionPath(path);
        }
      }
      // The transferable packages the current selection; the assertion below checks that its first
      // element is the schema object node.
      dragged.set(pv.transferable());
    });
    assertTrue(dragged.get().get(0) instanceof SchemaObjectNode);

    // The model dialog is answered without showing it: with no error it names the diagram
    // DB1.oxd_db, and on an error it answers null.
    DBModelWizard wizard = new DBModelWizard()
    {
      protected String doModelDialog(Project p, Frame parent, String type, String file, String pkg, URL path,
                                     boolean error)
      {
        return error ? null : "DB1.oxd_db";
      }
    };
    // The wizard opens the new diagram, which the next lines take as the current editor; the casts
    // assume that editor is an IDEAppContext showing a DiagramView.
    SwingUtilities.invokeAndWait(() -> wizard.invokeWizard(new Context(null, ws, project, project)));
    IDEAppContext editor = (IDEAppContext) EditorManager.getEditorManager().getCurrentEditor();
    DiagramView view = (DiagramView) editor.getCurrentView();
    assertNotNull(view);
    drop(editor, dragged.get());
    // The check is retried through waitFor because the table need not be on the diagram as soon as
    // the drop call returns; it looks for the element reference built from EMP.
    IdeTestStart.waitFor("the dropped table EMP to show on the database diagram",
                         () -> view.getDoc().contains(DBERMaker.makeER(emp)));
  }

  /** Drops what the drag carries on the editor's diagram, as its drop target hands it on. */
  private static void drop(IDEAppContext editor, Transferable t) throws Exception
  {
    DiagramView view = (DiagramView) editor.getCurrentView();
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() ->
    {
      // The event is built on the drawing panel's own drop target context at (60, 60) with a copy
      // action, so the editor handles it as a drop at that point.
      DropTargetDropEvent drop =
        new DropTargetDropEvent(view.getDrawingPanel().getDropTarget().getDropTargetContext(), new Point(60, 60),
                                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE)
      {
        // The overrides hand the editor the given transferable and its flavors instead of asking
        // the drop target context, which has no drag under way to supply them.
        public Transferable getTransferable()
        {
          return t;
        }

        public boolean isDataFlavorSupported(DataFlavor flavor)
        {
          return t.isDataFlavorSupported(flavor);
        }
      };
      // processDropEvent can throw checked exceptions, which a Runnable can't; the exception is
      // kept and rethrown on the test thread once invokeAndWait returns, so the test fails with
      // it.
      try
      {
        editor.processDropEvent(view, drop);
      }
      catch (Exception e)
      {
        failure.set(e);
      }
    });
    if (failure.get() != null)
    {
      throw failure.get();
    }
  }

  @Test
  public void packageFolderDroppedOnAClassDiagramIsThePackageItHolds() throws Exception
  {
    Context context = ClassDiagramStart.project();
    Diagram diagram = ClassDiagramStart.newDiagram(context);
    // the new diagram's folder, below the modelers path, holds its package
    File pkg = URLFileSystem.toFile(URLFileSystem.getParent(diagram.getApplicationContext().getURL(diagram)));
    // The package folder's row is found below, where the folder File is compared by equals with
    // each row's user object.
    AtomicReference<Transferable> dragged = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() ->
    {
      Main.ProjectView pv = new Main.ProjectView(context.getWorkspace());
      JTree tree = (JTree) ((JScrollPane) pv.getGUI()).getViewport().getView();
      for (int r = 0; r < tree.getRowCount(); r++)
      {
        // Each row is expanded as the loop reaches it, so getRowCount grows and the children just
        // shown are visited in the same pass.
        tree.expandRow(r);
        if (pkg.equals(((DefaultMutableTreeNode) tree.getPathForRow(r).getLastPathComponent()).getUserObject()))
        {
          tree.setSelectionRow(r);
        }
      }
      dragged.set(pv.transferable());
    });
    IDEAppContext editor = (IDEAppContext) EditorManager.getEditorManager().getCurrentEditor();
    // Shape count before the drop; the wait ends when it changes, and the assertion then requires
    // exactly one new shape, the package.
    int shapes = diagram.getShapeSet().size();
    drop(editor, dragged.get());
    IdeTestStart.waitFor("the dropped package to show on the class diagram", () -> diagram.getShapeSet().size() != shapes);
    assertEquals(shapes + 1, diagram.getShapeSet().size());
    // the package is the folder's, not a new one below a folder named after the modelers path
    assertEquals(List.of(pkg.getName()), List.of(pkg.getParentFile().list()));
  }

  @Test
  public void classArtifactOpensItsPropertiesOnDoubleClickAndHasThemInItsMenu() throws Exception
  {
    Context context = ClassDiagramStart.project();
    ClassDiagramStart.newDiagram(context);
    ClassDiagramStart.create("Class", "Customer");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() -> IdeAction.find(11).performAction(editor.getContext(null)));
    AtomicReference<Rectangle> row = new AtomicReference<>();
    // Selecting the class file's row also yields its bounds; every click aims five pixels inside
    // the row's top-left corner.
    JTree tree = selectInProjectView(context, "Customer.oxm_ucl", row);
    int x = row.get().x + 5;
    int y = row.get().y + 5;
    // The double click is sent with invokeLater because the modal properties dialog it opens
    // doesn't return control until closed, so invokeAndWait would hang; cancelledDialogTexts waits
    // for that dialog from the test thread.
    SwingUtilities.invokeLater(() -> tree.dispatchEvent(
      new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 2, false, MouseEvent.BUTTON1)));
    String texts = cancelledDialogTexts();
    assertTrue(texts.contains("Customer"), texts);

    // A button-3 press with the popup-trigger flag set is what the navigator's context-menu
    // listener answers; invokeAndWait makes sure the menu is up before it is read.
    SwingUtilities.invokeAndWait(() -> tree.dispatchEvent(
      new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, x, y, 1,
                     true, MouseEvent.BUTTON3)));
    JPopupMenu popup = NavigatorManager.getApplicationNavigatorManager().getContextMenu().getGUI(false);
    assertTrue(popup.isVisible());
    // The first menu item must be enabled and start with Properties; its text is the failure
    // message otherwise.
    JMenuItem properties = (JMenuItem) popup.getComponent(0);
    assertTrue(properties.isEnabled() && properties.getText().startsWith("Properties"), properties.getText());
    // The menu is hidden so it doesn't stay open into later tests.
    SwingUtilities.invokeAndWait(() -> popup.setVisible(false));
  }

  /** A class renamed in its Properties dialog, opened from the project view, shows its new name in the inspector. */
  @Test
  public void classRenamedInItsPropertiesDialogShowsItsNewNameInTheInspector() throws Exception
  {
    Context context = ClassDiagramStart.project();
    ClassDiagramStart.newDiagram(context);
    ClassDiagramStart.create("Class", "Account");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() -> IdeAction.find(11).performAction(editor.getContext(null)));
    AtomicReference<Rectangle> row = new AtomicReference<>();
    JTree tree = selectInProjectView(context, "Account.oxm_ucl", row);
    JMenuItem properties = (JMenuItem) rightClick(tree, row.get()).getComponent(0);
    // The item is clicked later on the event thread, since the modal dialog it opens would block
    // invokeAndWait; waitForDialog then finds that dialog.
    SwingUtilities.invokeLater(properties::doClick);
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.field(dialog, "Account").setText("Ledger"));
    ClassDiagramStart.click(dialog, "OK");
    // The inspector's first component is taken as its title label, which the wait below polls for
    // the new name.
    JLabel title = (JLabel) InspectorWindow.getInstance().getPropertyInspector().getComponent(0);
    IdeTestStart.waitFor("the inspector's title to show the class's new name Ledger", () -> "Ledger".equals(title.getText()));
    // The tree's parent is the viewport and its parent the scroll pane; that pane is taken off the
    // main window so later tests don't see this view.
    SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().getContentPane().remove(tree.getParent().getParent()));
  }

  /**
   * Shows a project view of the context's workspace and selects the file's row, which inspects its
   * node; answers the view's tree, and the row's bounds through {@code row}.
   */
  static JTree selectInProjectView(Context context, String file, AtomicReference<Rectangle> row) throws Exception
  {
    AtomicReference<JTree> tree = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() ->
    {
      Main.ProjectView pv = new Main.ProjectView(context.getWorkspace());
      // The view is put on the main window's west side and the window validated, so the tree is
      // laid out on screen where clicks aimed at its rows reach it.
      Ide.getMainWindow().getContentPane().add(pv.getGUI(), BorderLayout.WEST);
      Ide.getMainWindow().validate();
      tree.set((JTree) ((JScrollPane) pv.getGUI()).getViewport().getView());
      // Rows aren't expanded here, so the file must be visible in the tree as built; with several
      // matches the last one wins for both selection and bounds, and with none row stays unset and
      // the caller's row.get() is null.
      for (int r = 0; r < tree.get().getRowCount(); r++)
      {
        Object o = ((DefaultMutableTreeNode) tree.get().getPathForRow(r).getLastPathComponent()).getUserObject();
        if (o instanceof File && ((File) o).getName().equals(file))
        {
          tree.get().setSelectionRow(r);
          tree.get().scrollRowToVisible(r);
          row.set(tree.get().getRowBounds(r));
        }
      }
    });
    return tree.get();
  }

  /** The texts of the dialog that shows next, which is then cancelled. */
  static String cancelledDialogTexts() throws Exception
  {
    // The texts are read first and the dialog cancelled afterwards, so it is closed whatever the
    // caller's assertion on them finds.
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    String texts = ClassDiagramStart.texts(dialog);
    ClassDiagramStart.click(dialog, "Cancel");
    return texts;
  }

  /** Writes the package file of the older layout, name.oxm_upk beside the package's folder. */
  static void writePackageFile(File model, String parent, String name) throws Exception
  {
    // mkdirs also creates the model and parent folders, which the write below needs since
    // Files.writeString doesn't create folders; the .oxm_upk file lands beside the package folder,
    // and its identifiers carry parent.name for the package and parent for its namespace.
    new File(model, parent + "/" + name).mkdirs();
    Files.writeString(new File(model, parent + "/" + name + ".oxm_upk").toPath(),
      "<?Oracle-JDeveloper Artifact=\"1.1\"?><artifact cid=\"c1a0f2bf-5357-46ed-a7a9-a2471ba1bbee::" + parent + "." + name + "::UMLPackage\" name=\"" + name
      + "\" type=\"UMLPackage\" xmlns=\"http://xmlns.oracle.com/jdeveloper/modeler/artifact\"><property><cid key=\""
      + "7d2c1a40-0f7e-4c55-9a51-3b8e2f0c6d11::" + parent + "::UMLPackage\" name=\"NAMESPACE_REFERENCE\"/></property>"
      + "<backreference/><children/></artifact>");
  }

  /**
   * Opens a project of the older layout (its modelers path stored) with the package shop.name and
   * its package file, shows its project view, and puts into rows the bounds of the rows of the
   * files (paths in the model folder). Answers the view's tree.
   */
  static JTree packageProjectView(String name, Rectangle[] rows, String... paths) throws Exception
  {
    // The properties file is written before the project is opened, so the opened project reads its
    // stored content path model/; the package always goes under the parent shop.
    File folder = Files.createTempDirectory("projectviewpackage").toFile();
    Files.writeString(new File(folder, ".project.properties").toPath(),
                      "oracle.ide.model.ProjectMigrator.version=1\ncontentProvidersPath=${project}/model/\n");
    File model = new File(folder, "model");
    writePackageFile(model, "shop", name);
    Workspace ws = IdeTestStart.openProject(folder, null);
    List<File> files = new ArrayList<>();
    // Paths become Files under model so that indexOf below matches them by File equality with the
    // rows' user objects; rows[i] gets the bounds for paths[i], and a path with no row leaves its
    // slot null.
    for (String path : paths)
    {
      files.add(new File(model, path));
    }
    AtomicReference<JTree> tree = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() ->
    {
      Main.ProjectView pv = new Main.ProjectView(ws);
      Ide.getMainWindow().getContentPane().add(pv.getGUI(), BorderLayout.WEST);
      Ide.getMainWindow().validate();
      tree.set((JTree) ((JScrollPane) pv.getGUI()).getViewport().getView());
      for (int r = 0; r < tree.get().getRowCount(); r++)
      {
        // Expanding each row as it is reached grows the row count, so nested folders and files are
        // reached in the same pass.
        tree.get().expandRow(r);
        Object o = ((DefaultMutableTreeNode) tree.get().getPathForRow(r).getLastPathComponent()).getUserObject();
        int i = files.indexOf(o);
        if (i >= 0)
        {
          rows[i] = tree.get().getRowBounds(r);
        }
      }
    });
    return tree.get();
  }

  /**
   * A right-click on the row, which shows the project view's context menu; answers the menu. The
   * tree has the focus first, so that the focus coming back late to an editor of an earlier
   * test (after that test's dialog closed) goes to the tree and doesn't make that editor the active
   * view, whose controller would then take the menu's action.
   */
  static JPopupMenu rightClick(JTree tree, Rectangle row) throws Exception
  {
    SwingUtilities.invokeAndWait(tree::requestFocusInWindow);
    // requestFocusInWindow only asks for the focus, which arrives later, so the test waits until
    // the tree owns it before pressing.
    IdeTestStart.waitFor("the project view's tree to have the focus", tree::isFocusOwner);
    SwingUtilities.invokeAndWait(() -> tree.dispatchEvent(
      new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                     row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3)));
    return NavigatorManager.getApplicationNavigatorManager().getContextMenu().getGUI(false);
  }

  @Test
  public void folderOfAPackageOpensThePackageFromItsMenu() throws Exception
  {
    Rectangle[] rows = new Rectangle[1];
    // One row is asked for: the package folder shop/billing.
    JTree tree = packageProjectView("billing", rows, "shop/billing");
    JPopupMenu popup = rightClick(tree, rows[0]);
    assertTrue(popup.isVisible());
    JMenuItem properties = (JMenuItem) popup.getComponent(0);
    // The folder's item reads UML Properties..., unlike the Properties... item of the package file
    // in the next test.
    assertEquals("UML Properties...", properties.getText());
    SwingUtilities.invokeLater(properties::doClick);
    String texts = cancelledDialogTexts();
    assertTrue(texts.contains("billing"), texts);
  }

  @Test
  public void packageFileOpensThePackageFromItsMenuWhichItsFolderLacks() throws Exception
  {
    Rectangle[] rows = new Rectangle[2];
    // rows[0] gets the package file and rows[1] its folder; the folder's menu is opened first.
    JTree tree = packageProjectView("invoices", rows, "shop/invoices.oxm_upk", "shop/invoices");
    JPopupMenu popup = rightClick(tree, rows[1]);
    assertEquals(1, popup.getComponentCount());
    SwingUtilities.invokeAndWait(() -> popup.setVisible(false));
    // The return value is dropped and the earlier popup checked again, which relies on the context
    // menu reusing one popup component.
    rightClick(tree, rows[0]);
    assertEquals(1, popup.getComponentCount());
    JMenuItem properties = (JMenuItem) popup.getComponent(0);
    assertEquals("Properties...", properties.getText());
    SwingUtilities.invokeLater(properties::doClick);
    String texts = cancelledDialogTexts();
    assertTrue(texts.contains("invoices"), texts);
  }

  @Test
  public void pressOnASelectedFileKeepsTheSelectionThatTheDragCarries() throws Exception
  {
    Workspace ws = IdeTestStart.openProject("projectviewfiles", null);
    // The project folder comes from the project URL's path; the two sources are written under src
    // before the view is built, so the tree lists them.
    File folder = new File(ws.projects().get(0).getURL().getPath());
    new File(folder, "src").mkdirs();
    Files.writeString(new File(folder, "src/A.java").toPath(), "public class A\n{\n}\n");
    Files.writeString(new File(folder, "src/B.java").toPath(), "public class B\n{\n}\n");
    AtomicReference<JTree> tree = new AtomicReference<>();
    AtomicReference<Main.ProjectView> view = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() ->
    {
      view.set(new Main.ProjectView(ws));
      Ide.getMainWindow().getContentPane().add(view.get().getGUI(), BorderLayout.WEST);
      Ide.getMainWindow().validate();
      tree.set((JTree) ((JScrollPane) view.get().getGUI()).getViewport().getView());
      // A first pass expands every row, growing the count, and a second pass picks the .java
      // files; addSelectionRow keeps earlier selections, so both files end up selected.
      for (int r = 0; r < tree.get().getRowCount(); r++)
      {
        tree.get().expandRow(r);
      }
      for (int r = 0; r < tree.get().getRowCount(); r++)
      {
        Object o = ((DefaultMutableTreeNode) tree.get().getPathForRow(r).getLastPathComponent()).getUserObject();
        if (o instanceof File && ((File) o).getName().endsWith(".java"))
        {
          tree.get().addSelectionRow(r);
        }
      }
    });
    assertEquals(2, tree.get().getSelectionCount());
    // the drag starts with the left button pressed on one of the selected files
    Rectangle row = tree.get().getPathBounds(tree.get().getSelectionPaths()[0]);
    // A plain left press on a selected row must not narrow the selection to that row, since a drag
    // starting there carries every selected file; the transferable, read on the event thread, must
    // hold both.
    SwingUtilities.invokeAndWait(() -> tree.get().dispatchEvent(
      new MouseEvent(tree.get(), MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                     row.x + 5, row.y + 5, 1, false, MouseEvent.BUTTON1)));
    SwingUtilities.invokeAndWait(() -> assertEquals(2, view.get().transferable().size()));
    SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().getContentPane().remove(view.get().getGUI()));
  }
}
