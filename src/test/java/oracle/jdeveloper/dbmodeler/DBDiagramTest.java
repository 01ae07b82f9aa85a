package oracle.jdeveloper.dbmodeler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.math.BigInteger;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ideimpl.Main;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Sequence;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Table;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.DBModelWizard;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The database diagram's jobs, started as {@link Main} starts the add-ins, on a shown main window:
 * a diagram made by its gallery wizard, shapes made from the palette and edited in place; each
 * checks the offline-database objects that result.
 */
public class DBDiagramTest
{
  private static IdeMainWindow s_window;

  /** The number of message dialogs answered. */
  static final AtomicInteger s_answered = new AtomicInteger();

  /** The width of the widest message dialog answered. */
  static final AtomicInteger s_widest = new AtomicInteger();

  /** The message of the last message dialog answered. */
  static final AtomicReference<Object> s_message = new AtomicReference<>();

  @BeforeAll
  public static void start() throws Exception
  {
    if (Ide.getMainWindow() == null)
    {
      s_window = new IdeMainWindow("DBDiagramTest");
      Ide.setMainWindow(s_window);
    }
    else
    {
      s_window = Ide.getMainWindow();
    }
    Main.Manifest m = Main.readManifest();
    if (oracle.ide.AddinManager.getAddinManager().getAddin(
          "oracle.jdeveloper.dbmodeler.diagram.DBModelAddin") == null)
    {
      Main.applyRegistrations(m);
      Main.loadAddins(m);
      Ide.fireAddinsLoaded(Throwable::printStackTrace);
    }
    onEdt(() ->
    {
      s_window.getContentPane().add(s_window.getEditorArea());
      s_window.setSize(1000, 700);
      s_window.setVisible(true);
      return null;
    });
  }

  /** Runs the call on the event thread and answers its result, rethrowing its failure. */
  static <T> T onEdt(Callable<T> call) throws Exception
  {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        result.set(call.call());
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
    return result.get();
  }

  /** A project of a new folder, made active with a project view as the last active view, as the start does. */
  static Project newProject() throws Exception
  {
    File dir = Files.createTempDirectory("dbdiagram").toFile();
    Workspace ws = oracle.bm.addinUtil.IdeTestStart.openProject(dir, null);
    return ws.projects().get(0);
  }

  /** Makes a database diagram through the gallery wizard (its name dialog answered) and answers its view. */
  static DiagramView newDiagram(Project project, String name) throws Exception
  {
    DBModelWizard wizard = new DBModelWizard()
    {
      protected String doModelDialog(Project p, Frame parent, String type, String file, String pkg, URL path,
                                     boolean error)
      {
        return error ? null : name + ".oxd_db";
      }
    };
    ModelNode node = onEdt(() -> wizard.invokeWizard(new Context(null, Ide.getActiveWorkspace(), project, project)));
    assertNotNull(node);
    AppContext editor = (AppContext) EditorManager.getEditorManager().getCurrentEditor();
    return (DiagramView) editor.getCurrentView();
  }

  static OfflineDBObjectProvider provider(Project project)
  {
    return OfflineDBObjectProvider.getProviderIterator(project).next();
  }

  /** Drops the palette item of the shape type on the diagram and types the name in place. */
  static TopLevelShape drop(DiagramView view, String type, String name) throws Exception
  {
    return drop(view, type, name, new Point2D.Float(40, 40));
  }

  /** Drops the palette item of the shape type at the point and types the name in place. */
  static TopLevelShape drop(DiagramView view, String type, String name, Point2D.Float at) throws Exception
  {
    return onEdt(() ->
    {
      RegisteredShape rs = view.getDoc().getRegisteredDiagram().getRegisteredShape(type);
      CreateRegisteredShapeTracker t = new CreateRegisteredShapeTracker(view.getStack(), rs, type);
      view.getStack().push(t);
      TopLevelShape shape = (TopLevelShape) t.handlePaletteDrop(view, at, false);
      String slot = rs.getCreateEditDataSlot(shape);
      edit(view, ((DataSlotHolder) shape.getShape(slot)).getSlot(0), name);
      return shape;
    });
  }

  /** Drops the palette item of the shape type in the middle of the container shape and types the name in place. */
  static TopLevelShape dropInside(DiagramView view, TopLevelShape container, String type, String name) throws Exception
  {
    Rectangle2D.Float r = onEdt(() ->
    {
      Rectangle2D.Float e = container.getExtent(new Rectangle2D.Float());
      view.getTransform().LPtoDP(e);
      return e;
    });
    return drop(view, type, name, new Point2D.Float(r.x + r.width / 2, r.y + r.height / 2));
  }

  /** Drops a table EMP and a view V1 with a relation usage E of EMP; answers the view's shape. */
  static TopLevelShape viewOfEmp(DiagramView view) throws Exception
  {
    drop(view, "DatabaseTable", "EMP");
    TopLevelShape v = drop(view, "DatabaseView", "V1", new Point2D.Float(400, 40));
    dropInside(view, v, "RelationUsage", "E(EMP)");
    return v;
  }

  /** Drops a table with the name and types the column into the create row of its Columns compartment. */
  static TopLevelShape tableWithColumn(DiagramView view, String name, String column) throws Exception
  {
    TopLevelShape table = drop(view, "DatabaseTable", name);
    onEdt(() ->
    {
      edit(view, createSlot(table, "attributesOfClass"), column);
      return null;
    });
    return table;
  }

  /** Edits the data slot in place as a double-click does, typing the text and ending the edit. */
  static void edit(DiagramView view, DataSlot slot, String text) throws Exception
  {
    TopLevelShape top = (TopLevelShape) topOf(slot);
    top.evaluateExtents();
    top.draw(view.getDC(), new ViewContext(true));
    view.updateView();
    RedactorTracker rt = new RedactorTracker(view.getStack(), view, slot, false);
    assertTrue(rt.isValid());
    view.getStack().push(rt);
    ((JTextComponent) rt.getComponent()).setText(text);
    rt.end();
  }

  private static Object topOf(DataSlot slot)
  {
    oracle.bm.diagrammer.DiagramElement de = slot;
    while (!de.isTopLevelShape())
    {
      de = de.getParentDiagramElement();
    }
    return de;
  }

  /** The last (create) slot of the shape's compartment. */
  static DataSlot createSlot(TopLevelShape shape, String compartment)
  {
    DataSlotHolder list = (DataSlotHolder) shape.getShape(compartment);
    return list.getSlot(list.getSlotCount() - 1);
  }

  @Test
  public void paletteTableCreatesTheTable() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    drop(view, "DatabaseTable", "EMP");
    OfflineDBObjectProvider pr = provider(project);
    Schema schema = pr.getDefaultSchema();
    assertNotNull(pr.getObject("TABLE", schema, "EMP"));
  }

  /**
   * A new table's display settings hold the values that the table shows (all on), so the
   * inspector and Preferences show them rather than blank or mixed values.
   */
  @Test
  public void paletteTableHoldsItsDisplaySettings() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    InfoMap prefs = ((BaseDiagramShape) drop(view, "DatabaseTable", "EMP")).getDisplayPreference();
    for (String key : new String[] { "attributesOfClass", "otherInfoOfClass", "ShowPK", "uniqueShowColumns" })
    {
      assertEquals(Boolean.TRUE, prefs.get(key), key);
    }
  }

  @Test
  public void paletteTableWhoseNameEditIsAbortedLeavesTheDiagram() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape shape = onEdt(() ->
    {
      RegisteredShape rs = view.getDoc().getRegisteredDiagram().getRegisteredShape("DatabaseTable");
      CreateRegisteredShapeTracker t = new CreateRegisteredShapeTracker(view.getStack(), rs, "DatabaseTable");
      view.getStack().push(t);
      TopLevelShape s = (TopLevelShape) t.handlePaletteDrop(view, new Point2D.Float(40, 40), true);
      // Escape in the name editor aborts it.
      assertTrue(view.getStack().peek() instanceof RedactorTracker);
      view.getStack().peek().abort();
      return s;
    });
    assertFalse(view.getDoc().contains(shape.getPrimaryElement()));
    assertEquals(0, provider(project).listObjects("TABLE", provider(project).getDefaultSchema()).length);
  }

  @Test
  public void paletteEdgeItemsMakeTheirEdges() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    for (Main.PageSpec page : Main.readManifest().pages)
    {
      if (!"Database".equals(page.name))
      {
        continue;
      }
      for (String[] item : page.items)
      {
        RegisteredShape rs = view.getDoc().getRegisteredDiagram().getRegisteredShape(item[0]);
        // An edge tool makes its edge with createEdge, which the edge base class leaves to its subclasses.
        assertTrue(!(rs instanceof RegisteredEdge) || rs.getClass().getMethod("createEdge", boolean.class,
          RegisteredEdge.EdgeContext.class).getDeclaringClass() != RBaseEdge.class, item[0]);
      }
    }
  }

  @Test
  public void columnEditAddsTheColumn() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    tableWithColumn(view, "DEPT", "DNAME : VARCHAR2(20)");
    OfflineDBObjectProvider pr = provider(project);
    Table t = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "DEPT");
    Column c = t.getColumn("DNAME");
    assertNotNull(c);
    assertEquals("VARCHAR2(20 BYTE)", oracle.javatools.db.datatypes.DataTypeHelper.getDataType(c.getDataTypeUsage())
                   .getDDL(c.getDataTypeUsage()));
  }

  @Test
  public void paletteSequenceAndItsPropertyEdit() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape shape = drop(view, "Sequence", "SEQ1");
    onEdt(() ->
    {
      edit(view, ((DataSlotHolder) shape.getShape("attributesOfClass")).getSlot(0), "5");
      return null;
    });
    OfflineDBObjectProvider pr = provider(project);
    Sequence seq = (Sequence) pr.getObject("SEQUENCE", pr.getDefaultSchema(), "SEQ1");
    assertEquals(BigInteger.valueOf(5), seq.getIncrementBy());
  }

  @Test
  public void paletteViewAndSynonymCreateTheirObjects() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    drop(view, "DatabaseView", "V1");
    drop(view, "Synonym", "SYN1");
    OfflineDBObjectProvider pr = provider(project);
    assertNotNull(pr.getObject("VIEW", pr.getDefaultSchema(), "V1"));
    assertNotNull(pr.getObject("SYNONYM", pr.getDefaultSchema(), "SYN1"));
  }

  @Test
  public void foreignKeyEdgeCreatesPrimaryAndForeignKey() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape dept = drop(view, "DatabaseTable", "DEPT");
    TopLevelShape emp = drop(view, "DatabaseTable", "EMP");
    s_widest.set(0);
    foreignKey(view, dept, emp);
    // The message that DEPT has no primary key is wrapped, not one line wider than a screen.
    assertTrue(s_widest.get() > 0 && s_widest.get() < 800, "width " + s_widest.get());
    OfflineDBObjectProvider pr = provider(project);
    Table parent = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "DEPT");
    Table child = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "EMP");
    PKConstraint pk = null;
    FKConstraint fk = null;
    for (Constraint c : parent.getConstraints())
    {
      pk = c instanceof PKConstraint ? (PKConstraint) c : pk;
    }
    for (Constraint c : child.getConstraints())
    {
      fk = c instanceof FKConstraint ? (FKConstraint) c : fk;
    }
    assertNotNull(pk);
    assertNotNull(fk);
    assertEquals(pk.getID(), fk.getReferenceID());
    assertEquals(1, fk.getColumns().length);
  }

  /** The column of the default primary key made for a foreign key to a table with no key is NOT NULL. */
  @Test
  public void foreignKeyToATableWithNoKeyMakesANotNullKeyColumn() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape t1 = drop(view, "DatabaseTable", "T1");
    TopLevelShape t2 = drop(view, "DatabaseTable", "T2");
    foreignKey(view, t1, t2);
    OfflineDBObjectProvider pr = provider(project);
    Table parent = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "T1");
    PKConstraint pk = null;
    for (Constraint c : parent.getConstraints())
    {
      pk = c instanceof PKConstraint ? (PKConstraint) c : pk;
    }
    assertNotNull(pk);
    assertTrue(pk.getColumns()[0].isNotNull());
  }

  /**
   * In the Create Foreign Key dialog, a click on the column cell of one row while that of another
   * is being edited keeps the clicked row's suggested column, and the key is made with both.
   */
  @Test
  public void foreignKeyDialogKeepsTheColumnOfARowClickedWhileAnotherIsEdited() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape dept = drop(view, "DatabaseTable", "DEPT");
    TopLevelShape emp = drop(view, "DatabaseTable", "EMP", new Point2D.Float(40, 300));
    onEdt(() ->
    {
      edit(view, createSlot(dept, "attributesOfClass"), "A : NUMBER");
      edit(view, createSlot(dept, "attributesOfClass"), "B : NUMBER");
      edit(view, ((DataSlotHolder) dept.getShape("otherInfoOfClass")).getSlot(0), "DEPT_PK : A, B");
      edit(view, createSlot(emp, "attributesOfClass"), "X : NUMBER");
      return null;
    });
    AtomicReference<DiagramEdge> made = new AtomicReference<>();
    AtomicInteger done = new AtomicInteger();
    SwingUtilities.invokeLater(() ->
    {
      try
      {
        RegisteredEdge re = (RegisteredEdge) view.getDoc().getRegisteredDiagram().getRegisteredShape("ForeignKey");
        made.set(re.createEdge(true, new RegisteredEdge.EdgeContext(view.getDoc(), s_window,
          (EdgeTargetElement) dept, null, (EdgeTargetElement) emp, null)));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        done.incrementAndGet();
      }
    });
    JDialog dialog = IdeTestStart.waitForDialog(null);
    JTable table = onEdt(() -> IdeTestStart.component(dialog, JTable.class, true));
    IdeTestStart.waitFor("the Create Foreign Key dialog to take the focus", () -> dialog.getFocusOwner() != null);
    // The first click selects the row, the second opens its column cell's editor.
    onEdt(() ->
    {
      clickCell(table, 0);
      clickCell(table, 0);
      return null;
    });
    IdeTestStart.waitFor("the column cell of the first row to be edited", () -> table.getEditingRow() == 0);
    onEdt(() ->
    {
      clickCell(table, 1);
      return null;
    });
    Object second = onEdt(() -> table.getValueAt(1, 0));
    Timer ok = answerDialogs();
    try
    {
      IdeTestStart.waitFor("the Create Foreign Key dialog to be answered", () -> done.get() == 1);
    }
    finally
    {
      ok.stop();
    }
    assertEquals("DEPT_B", second, "the column of the row clicked while another was edited");
    assertNotNull(made.get(), "the foreign key edge");
    OfflineDBObjectProvider pr = provider(project);
    FKConstraint fk = (FKConstraint) ((Table) pr.getObject("TABLE", pr.getDefaultSchema(), "EMP"))
      .getConstraint("EMP_DEPT_FK");
    assertEquals("DEPT_A", fk.getColumns()[0].getName());
    assertEquals("DEPT_B", fk.getColumns()[1].getName());
  }

  /** Presses and releases the mouse on the first cell of the row, as a click does. */
  private static void clickCell(JTable table, int row)
  {
    java.awt.Rectangle r = table.getCellRect(row, 0, false);
    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
    {
      table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
                                         r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
    }
  }

  /**
   * A foreign key removed in the offline database (e.g. its edge deleted in another diagram) takes
   * its edge off a diagram where a view also reads the key's table.
   */
  @Test
  public void foreignKeyRemovedBesideAViewDependencyLeavesNoEdge() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape dept = drop(view, "DatabaseTable", "DEPT", new Point2D.Float(40, 300));
    viewOfEmp(view);
    OfflineDBObjectProvider pr = provider(project);
    Table emp = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "EMP");
    foreignKey(view, dept, (TopLevelShape) view.getDoc().getShapeByReference(DBERMaker.makeER(emp)));
    FKConstraint fk = (FKConstraint) emp.getConstraints()[emp.getConstraints().length - 1];
    assertTrue(view.getDoc().contains(DBERMaker.makeER(fk)));
    onEdt(() ->
    {
      Table copy = (Table) emp.copyTo(null, true);
      copy.removeConstraint(copy.getConstraint(fk.getName()));
      pr.updateObject(emp, copy);
      return null;
    });
    assertFalse(view.getDoc().contains(DBERMaker.makeER(fk)));
  }

  /** Draws a foreign key edge from the parent table to the child table with the edge tool, answering its dialogs. */
  static void foreignKey(DiagramView view, TopLevelShape parent, TopLevelShape child) throws Exception
  {
    Timer ok = answerDialogs();
    try
    {
      onEdt(() ->
      {
        RegisteredEdge re = (RegisteredEdge) view.getDoc().getRegisteredDiagram().getRegisteredShape("ForeignKey");
        RegisteredEdge.EdgeContext ctx = new RegisteredEdge.EdgeContext(view.getDoc(), s_window,
          (EdgeTargetElement) parent, null, (EdgeTargetElement) child, null);
        DiagramEdge edge = re.createEdge(true, ctx);
        assertNotNull(edge);
        view.getDoc().addShape(edge, true);
        return null;
      });
    }
    finally
    {
      ok.stop();
    }
  }

  /** Answers each modal dialog that opens (message or Create Foreign Key) with its OK button. */
  static Timer answerDialogs()
  {
    return answerDialogs(null, null);
  }

  /** As {@link #answerDialogs()}, first typing the text {@code to} in a field that shows {@code from}. */
  static Timer answerDialogs(String from, String to)
  {
    Timer t = new Timer(200, e ->
    {
      for (Window w : Window.getWindows())
      {
        if (from != null && w.isVisible())
        {
          retype((Container) w, from, to);
        }
        if (w instanceof JEWTDialog && w.isVisible())
        {
          ((JEWTDialog) w).getRootPane().getDefaultButton().doClick();
        }
        else if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getContentPane().getComponentCount() > 0
                 && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
        {
          s_answered.incrementAndGet();
          s_widest.accumulateAndGet(w.getWidth(), Math::max);
          s_message.set(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
          ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION);
        }
      }
    });
    t.start();
    return t;
  }

  private static void retype(Container c, String from, String to)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof JTextField && from.equals(((JTextField) child).getText()))
      {
        ((JTextField) child).setText(to);
      }
      else if (child instanceof Container)
      {
        retype((Container) child, from, to);
      }
    }
  }

  @Test
  public void saveCloseAndReopenKeepsTheTableShape() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    drop(view, "DatabaseTable", "EMP");
    Node node = view.getDoc().getApplicationContext().getContext().getNode();
    URL url = node.getURL();
    onEdt(() ->
    {
      node.save();
      EditorManager.getEditorManager().closeEditor(EditorManager.getEditorManager().getCurrentEditor());
      NodeFactory.uncache(url);
      return null;
    });
    assertTrue(new String(Files.readAllBytes(new File(url.getPath()).toPath()), "UTF-8").contains("o:d:DBID"));
    DiagramView reopened = onEdt(() ->
      (DiagramView) ((AppContext) EditorManager.getEditorManager().openDefaultEditorInFrame(url)).getCurrentView());
    OfflineDBObjectProvider pr = provider(project);
    Table emp = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "EMP");
    assertTrue(reopened.getDoc().contains(DBERMaker.makeER(emp)));
  }

  @Test
  public void deleteFromModelDeletesTheTable() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape shape = drop(view, "DatabaseTable", "EMP");
    onEdt(() -> view.getDoc().removeShape(shape, true));
    OfflineDBObjectProvider pr = provider(project);
    assertNull(pr.getObject("TABLE", pr.getDefaultSchema(), "EMP"));
  }

  /**
   * Erase from Disk of a table that a view uses: the table's shape leaves the diagram's content
   * map, which the view's relation usage walks for table shapes when it reloads.
   */
  @Test
  public void eraseFromDiskOfATableThatAViewUsesLeavesNoShapeOfIt() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape dept = drop(view, "DatabaseTable", "DEPARTMENT");
    TopLevelShape v = drop(view, "DatabaseView", "V1", new Point2D.Float(400, 40));
    dropInside(view, v, "RelationUsage", "D(DEPARTMENT)");
    eraseFromDisk(view, dept);
    OfflineDBObjectProvider pr = provider(project);
    assertNull(pr.getObject("TABLE", pr.getDefaultSchema(), "DEPARTMENT"));
    assertFalse(Collections.list(view.getDoc().getContentMap().elements()).contains(dept));
  }

  /**
   * Erase from Disk of a view over a table: the view's dependency edge, queued for an update while
   * the views are locked, leaves the diagram with the view and is not notified when they unlock.
   */
  @Test
  public void eraseFromDiskOfAViewWithADependencyEdgePrintsNoException() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape v = viewOfEmp(view);
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(printed, true));
    try
    {
      eraseFromDisk(view, v);
    }
    finally
    {
      System.setErr(err);
    }
    OfflineDBObjectProvider pr = provider(project);
    assertNull(pr.getObject("VIEW", pr.getDefaultSchema(), "V1"));
    assertFalse(printed.toString().contains("Exception"), printed.toString());
  }

  /**
   * Erase from Disk of the schema label in a table shape asks about the table and erases it with its
   * shape, so a view reading a table with a foreign key to it finds no shape of it and prints nothing.
   */
  @Test
  public void eraseFromDiskOfTheSchemaLabelNamesAndErasesTheTable() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape emp = drop(view, "DatabaseTable", "EMP");
    TopLevelShape dept = drop(view, "DatabaseTable", "DEPT", new Point2D.Float(40, 300));
    foreignKey(view, emp, dept);
    TopLevelShape v = drop(view, "DatabaseView", "V1", new Point2D.Float(400, 40));
    dropInside(view, v, "RelationUsage", "D(DEPT)");
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(printed, true));
    try
    {
      eraseFromDisk(view, ((DataSlotHolder) emp.getShape("pathOfClass")).getSlot(0));
    }
    finally
    {
      System.setErr(err);
    }
    String prompt = String.valueOf(s_message.get());
    assertTrue(prompt.contains("EMP") && !prompt.contains("SCHEMA1"), prompt);
    OfflineDBObjectProvider pr = provider(project);
    assertNull(pr.getObject("TABLE", pr.getDefaultSchema(), "EMP"));
    assertFalse(printed.toString().contains("Exception"), printed.toString());
    // A table selected with its own label is listed, and erased, once.
    eraseFromDisk(view, ((DataSlotHolder) dept.getShape("pathOfClass")).getSlot(0), dept);
    assertNull(pr.getObject("TABLE", pr.getDefaultSchema(), "DEPT"));
  }

  /**
   * Erase from Disk of a table on one of two open diagrams, both showing it, the table holding a
   * foreign key to it and a view that reads that table and an erased one: the other diagram drops
   * the table before the view there reloads, so nothing is printed and the view keeps its edge.
   */
  @Test
  public void eraseFromDiskOnOneOfTwoDiagramsTakesTheTableOffTheOtherAndPrintsNoException() throws Exception
  {
    Project project = newProject();
    DiagramView one = newDiagram(project, "DBD1");
    TopLevelShape emp = drop(one, "DatabaseTable", "EMP");
    TopLevelShape dept = drop(one, "DatabaseTable", "DEPT", new Point2D.Float(40, 300));
    TopLevelShape proj = drop(one, "DatabaseTable", "PROJ", new Point2D.Float(40, 500));
    foreignKey(one, dept, proj);
    TopLevelShape v = drop(one, "DatabaseView", "V1", new Point2D.Float(400, 40));
    onEdt(() ->
    {
      DiagramElementContainer dec = (DiagramElementContainer) v;
      InfoMap[] maps = InfoMap.convertToMap(new ElementReference[] { proj.getPrimaryElement(), emp.getPrimaryElement() });
      return dec.getRegisteredContainer().dropList(null, dec, one.getDoc(), maps, new Point2D.Float(420, 60), false, true,
                                                   false);
    });
    eraseFromDisk(one, emp);
    DiagramView two = newDiagram(project, "DBD2");
    onEdt(() -> two.getDoc().createShapesFromInfo(InfoMap.convertToMap(new ElementReference[] {
      dept.getPrimaryElement(), proj.getPrimaryElement(), v.getPrimaryElement() }), true, new Point2D.Float(50, 50)));
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(printed, true));
    try
    {
      eraseFromDisk(two, (TopLevelShape) two.getDoc().getShapeByReference(dept.getPrimaryElement()));
    }
    finally
    {
      System.setErr(err);
    }
    assertFalse(printed.toString().contains("Exception"), printed.toString());
    assertFalse(one.getDoc().contains(dept.getPrimaryElement()));
    assertEquals(1, Collections.list(one.getDoc().getContentMap().elements()).stream()
      .filter(e -> e instanceof oracle.jdeveloper.dbmodeler.diagram.shape.DBDependencyEdge).count());
  }

  /** Selects the elements and runs Erase from Disk, answering its prompt with OK. */
  static void eraseFromDisk(DiagramView view, DiagramElement... elements) throws Exception
  {
    s_message.set(null);
    Timer ok = answerDialogs();
    try
    {
      onEdt(() ->
      {
        view.clearSelection();
        for (DiagramElement element : elements)
        {
          view.addToSelection(element);
        }
        return IdeAction.find(47).performAction(EditorManager.getEditorManager().getCurrentEditor().getContext(null));
      });
    }
    finally
    {
      ok.stop();
    }
  }

  @Test
  public void relationUsageInsideAViewAddsTheFromItem() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape v = viewOfEmp(view);
    OfflineDBObjectProvider pr = provider(project);
    View stored = (View) pr.getObject("VIEW", pr.getDefaultSchema(), "V1");
    FromObject[] from = stored.getSQLQuery().getFromObjects();
    assertEquals(1, from.length);
    assertEquals("E", from[0].getAlias());
    assertEquals(pr.getObject("TABLE", pr.getDefaultSchema(), "EMP").getID(),
                 ((RelationUsage) from[0].getExpression()).getObjectID());
    assertEquals(1, onEdt(() -> ((DiagramElementContainer) v).getShapeSet().size()));
  }

  /** A FROM item made inside a view has one shape on the diagram. */
  @Test
  public void relationUsageInsideAViewHasOneShape() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    viewOfEmp(view);
    assertEquals(1, Collections.list(view.getDoc().getContentMap().elements()).stream()
      .filter(e -> e instanceof oracle.jdeveloper.dbmodeler.diagram.shape.DBRelationUsageShape).count());
  }

  @Test
  public void tableDroppedOnAViewBecomesAFromItem() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape emp = drop(view, "DatabaseTable", "EMP");
    TopLevelShape v = drop(view, "DatabaseView", "V1", new Point2D.Float(300, 40));
    onEdt(() ->
    {
      InfoMap[] maps = InfoMap.convertToMap(new ElementReference[] { emp.getPrimaryElement() });
      DiagramElementContainer dec = (DiagramElementContainer) v;
      RegisteredContainer rc = dec.getRegisteredContainer();
      int mask = rc.canAcceptList(dec, maps, false);
      return rc.dropList(s_window, dec, view.getDoc(), maps, new Point2D.Float(320, 60), false, (mask & 4) == 4, false);
    });
    OfflineDBObjectProvider pr = provider(project);
    View stored = (View) pr.getObject("VIEW", pr.getDefaultSchema(), "V1");
    FromObject[] from = stored.getSQLQuery().getFromObjects();
    assertEquals(1, from.length);
    Table t = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "EMP");
    assertEquals(t.getID(), ((RelationUsage) from[0].getExpression()).getObjectID());
  }
}
