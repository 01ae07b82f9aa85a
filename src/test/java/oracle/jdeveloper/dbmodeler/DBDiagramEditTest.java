/*
 * Edits the database diagram's slots in place through DBDiagramTest's static helpers and checks
 * the result in the project's offline database provider. Each test makes a new project and a
 * diagram DB1, drops tables, views, sequences or synonyms, runs edits on the event dispatch thread
 * through onEdt and edit, and then looks the stored objects up by type, schema and name. Edits
 * that are refused raise alerts, which a Timer from answerDialogs answers while the edit runs; the
 * counter s_answered, read before and after, tells how many. Wizard and property dialogs are
 * opened with invokeLater so their modal loop doesn't block the test thread, which finds and
 * drives them through IdeTestStart.
 */
package oracle.jdeveloper.dbmodeler;

import static oracle.jdeveloper.dbmodeler.DBDiagramTest.createSlot;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.drop;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.dropInside;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.edit;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.newDiagram;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.newProject;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.onEdt;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.provider;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.math.BigInteger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Sequence;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.javatools.db.UniqueConstraint;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLFragment;
import oracle.javatools.db.sql.SQLQuery;
import oracle.javatools.db.sql.SelectObject;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;
import oracle.jdeveloper.dbmodeler.util.TypeConverter;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * In-place editing of the database diagram's compartments: schema, constraints, view columns and
 * FROM items, each checked in the offline database.
 */
public class DBDiagramEditTest
{
  /**
   * Uses DBDiagramTest's own setup, so both classes start the IDE the same way.
   */
  @BeforeAll
  public static void start() throws Exception
  {
    DBDiagramTest.start();
  }

  @Test
  public void schemaEditMovesTheTable() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape emp = drop(view, "DatabaseTable", "EMP");
    onEdt(() ->
    {
      // Slot 0 of the pathOfClass compartment holds the table's schema; editing it to HR must
      // leave EMP stored under schema HR, which the lookup by that schema checks.
      edit(view, ((DataSlotHolder) emp.getShape("pathOfClass")).getSlot(0), "HR");
      return null;
    });
    OfflineDBObjectProvider pr = provider(project);
    assertNotNull(pr.getObject("TABLE", pr.getSchema("HR"), "EMP"));
  }

  @Test
  public void constraintEditRenamesThePrimaryKey() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape dept = drop(view, "DatabaseTable", "DEPT");
    onEdt(() ->
    {
      // The column is added first so the key has a column to name; the text NAME : column on slot
      // 0 of otherInfoOfClass must store a PKConstraint named DEPT_KEY over DEPTNO.
      edit(view, createSlot(dept, "attributesOfClass"), "DEPTNO : NUMBER");
      edit(view, ((DataSlotHolder) dept.getShape("otherInfoOfClass")).getSlot(0), "DEPT_KEY : DEPTNO");
      return null;
    });
    OfflineDBObjectProvider pr = provider(project);
    Table t = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "DEPT");
    assertNotNull(t.getConstraint("DEPT_KEY"));
    assertEquals("DEPTNO", ((PKConstraint) t.getConstraint("DEPT_KEY")).getColumns()[0].getName());
  }

  @Test
  public void constraintCreateRowAddsAUniqueKey() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape dept = drop(view, "DatabaseTable", "DEPT");
    onEdt(() ->
    {
      edit(view, createSlot(dept, "attributesOfClass"), "DEPTNO : NUMBER");
      edit(view, createSlot(dept, "attributesOfClass"), "DNAME : VARCHAR2(20)");
      // A new constraint row NAME : column makes a unique key; dname is written in lower case yet
      // resolves to the column DNAME, and the count of two means one other constraint stands
      // beside it.
      edit(view, createSlot(dept, "otherInfoOfClass"), "DEPT_DNAME_UK : dname");
      return null;
    });
    OfflineDBObjectProvider pr = provider(project);
    Table t = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "DEPT");
    UniqueConstraint uk = (UniqueConstraint) t.getConstraint("DEPT_DNAME_UK");
    assertEquals("DNAME", uk.getColumns()[0].getName());
    assertEquals(2, t.getConstraints().length);
  }

  @Test
  public void viewColumnAndFromItemEditsChangeTheQuery() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    drop(view, "DatabaseTable", "EMP");
    // DEPT goes to (40, 300) and V1 to (400, 40), away from EMP at the default drop point; E(EMP)
    // is dropped inside the view as a FROM item with alias E on EMP.
    drop(view, "DatabaseTable", "DEPT", new Point2D.Float(40, 300));
    TopLevelShape v = drop(view, "DatabaseView", "V1", new Point2D.Float(400, 40));
    dropInside(view, v, "RelationUsage", "E(EMP)");
    onEdt(() ->
    {
      // The view's first contained shape is that FROM item; renaming it to D(DEPT) swaps both
      // alias and table, so the query keeps one FROM item, alias D, whose object ID is DEPT's, not
      // EMP's.
      TopLevelShape ru = (TopLevelShape) ((DiagramElementContainer) v).getShapeSet().getElement(0);
      edit(view, ((DataSlotHolder) ru.getShape("nameOfShape")).getSlot(0), "D(DEPT)");
      // A column row ALIAS(expression) becomes a select item, here alias NAME with SQL text
      // D.DNAME.
      edit(view, createSlot(v, "attributesOfClass"), "NAME(D.DNAME)");
      return null;
    });
    OfflineDBObjectProvider pr = provider(project);
    View stored = (View) pr.getObject("VIEW", pr.getDefaultSchema(), "V1");
    FromObject[] from = stored.getSQLQuery().getFromObjects();
    SelectObject[] select = stored.getSQLQuery().getSelectObjects();
    assertEquals(1, from.length);
    assertEquals("D", from[0].getAlias());
    assertEquals(((Table) pr.getObject("TABLE", pr.getDefaultSchema(), "DEPT")).getID(),
                 ((RelationUsage) from[0].getExpression()).getObjectID());
    assertEquals("NAME", select[0].getAlias());
    assertEquals("D.DNAME", select[0].getExpression().getSQLText());
  }

  /** A view's FROM item and column, looked up as query fragments, map to their modeler types. */
  @Test
  public void fromItemAndViewColumnMapToTheirModelerTypes() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape v = DBDiagramTest.viewOfEmp(view);
    onEdt(() ->
    {
      // The column refers to E, the alias of the FROM item in the view that viewOfEmp gives.
      edit(view, createSlot(v, "attributesOfClass"), "NAME(E.ENAME)");
      return null;
    });
    OfflineDBObjectProvider pr = provider(project);
    SQLQuery query = ((View) pr.getObject("VIEW", pr.getDefaultSchema(), "V1")).getSQLQuery();
    SQLFragment from = query.getFromObjects()[0];
    SQLFragment select = query.getSelectObjects()[0];
    // Both values are passed as SQLFragment, so the modeler type is chosen by each fragment's
    // runtime class; assertSame compares with the ME$ constants by identity.
    assertSame(MMRelationUsage.ME$, TypeConverter.getInstance().getModelerType(from), "the FROM item's type");
    assertSame(MMViewColumn.ME$, TypeConverter.getInstance().getModelerType(select), "the view column's type");
  }

  /** A view column whose expression holds brackets keeps the whole expression, its last ")" too. */
  @Test
  public void viewColumnWithAFunctionKeepsItsClosingBracket() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape v = DBDiagramTest.viewOfEmp(view);
    onEdt(() ->
    {
      // TOTAL(SUM(E.EMPNO)) must give alias TOTAL and expression SUM(E.EMPNO): the expression runs
      // to the last bracket, so the inner closing bracket is kept.
      edit(view, createSlot(v, "attributesOfClass"), "TOTAL(SUM(E.EMPNO))");
      return null;
    });
    OfflineDBObjectProvider pr = provider(project);
    SelectObject[] select = ((View) pr.getObject("VIEW", pr.getDefaultSchema(), "V1")).getSQLQuery().getSelectObjects();
    assertEquals("TOTAL", select[0].getAlias());
    assertEquals("SUM(E.EMPNO)", select[0].getExpression().getSQLText());
  }

  /** A view column with no alias whose expression calls a function keeps it when its shown text is edited back. */
  @Test
  public void viewColumnWithNoAliasKeepsItsFunctionWhenEditedAgain() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape v = DBDiagramTest.viewOfEmp(view);
    onEdt(() ->
    {
      // With nothing before the opening bracket, (SUM(E.EMPNO)) must give a column with no alias
      // and expression SUM(E.EMPNO).
      edit(view, createSlot(v, "attributesOfClass"), "(SUM(E.EMPNO))");
      // The editor opens with the column's text, which is ended unchanged.
      RedactorTracker rt = new RedactorTracker(view.getStack(), view,
        ((DataSlotHolder) v.getShape("attributesOfClass")).getSlot(0), false);
      // The tracker is pushed on the view's stack before end(), so the edit ends through the stack
      // as an in-place edit would; afterwards the column must still have no alias and keep SUM.
      view.getStack().push(rt);
      rt.end();
      return null;
    });
    OfflineDBObjectProvider pr = provider(project);
    SelectObject[] select = ((View) pr.getObject("VIEW", pr.getDefaultSchema(), "V1")).getSQLQuery().getSelectObjects();
    assertNull(select[0].getAlias());
    assertEquals("SUM(E.EMPNO)", select[0].getExpression().getSQLText());
  }

  @Test
  public void fromItemEditedToNoRelationLeavesNoSlotOfItsShapeSelected() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape v = DBDiagramTest.viewOfEmp(view);
    onEdt(() ->
    {
      TopLevelShape ru = (TopLevelShape) ((DiagramElementContainer) v).getShapeSet().getElement(0);
      DataSlot name = ((DataSlotHolder) ru.getShape("nameOfShape")).getSlot(0);
      // The FROM item's name slot is made the only selection, so the check below sees whether a
      // slot of a shape that left the view stays selected.
      view.clearSelection();
      view.addToSelection(name);
      // The FROM item no longer names a relation, so its shape leaves the view.
      edit(view, name, "X(NOSUCH)");
      // Every element still selected must have a diagram, which a slot of the removed FROM item's
      // shape would not.
      for (DiagramElement de : view.getSelection().getDiagramElements())
      {
        assertNotNull(de.getDiagram());
      }
      return null;
    });
  }

  @Test
  public void referencedKeyAndItsColumnsCannotBeChangedInPlace() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    // DEPT gets the column DEPTNO, then EMP is dropped at (400, 40) with a foreign key tying it to
    // DEPT, so DEPT's key and DEPTNO are referenced.
    TopLevelShape dept = DBDiagramTest.tableWithColumn(view, "DEPT", "DEPTNO : NUMBER");
    DBDiagramTest.foreignKey(view, dept, drop(view, "DatabaseTable", "EMP", new Point2D.Float(400, 40)));
    // The refusal is shown as an alert.
    DataSlot deptno = ((DataSlotHolder) dept.getShape("attributesOfClass")).getSlot(0);
    // Exactly one dialog must be answered, and DEPTNO keeps the stored type NUMBER.
    assertEquals(1, editAnsweringDialogs(view, deptno, "DEPTNO : VARCHAR2(10)"));
    OfflineDBObjectProvider pr = provider(project);
    Table t = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "DEPT");
    assertEquals("NUMBER", t.getColumn("DEPTNO").getDataTypeUsage().getDataTypeName());
    // So is a change of the referenced key's columns.
    onEdt(() ->
    {
      // A second column gives the key edit below a column DNAME to add.
      edit(view, createSlot(dept, "attributesOfClass"), "DNAME : VARCHAR2(20)");
      return null;
    });
    DataSlot pk = ((DataSlotHolder) dept.getShape("otherInfoOfClass")).getSlot(0);
    // Adding DNAME to DEPT_PK must be refused the same way; the table is read from the provider
    // again and its key still has one column.
    assertEquals(1, editAnsweringDialogs(view, pk, "DEPT_PK : DEPTNO, DNAME"));
    t = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "DEPT");
    assertEquals(1, ((PKConstraint) t.getConstraint("DEPT_PK")).getColumns().length);
  }

  @Test
  public void showRelatedOfATableShowsItsParentTable() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape dept = drop(view, "DatabaseTable", "DEPT");
    TopLevelShape emp = drop(view, "DatabaseTable", "EMP", new Point2D.Float(400, 40));
    DBDiagramTest.foreignKey(view, dept, emp);
    OfflineDBObjectProvider pr = provider(project);
    // The reference is built while DEPT is stored, to be compared with the diagram's contents
    // after the shape goes.
    ElementReference deptRef = DBERMaker.makeER(pr.getObject("TABLE", pr.getDefaultSchema(), "DEPT"));
    onEdt(() ->
    {
      // The shape leaves the diagram, yet the provider must still hold DEPT, as the last assertion
      // checks.
      view.getDoc().removeShape(dept, false);
      assertFalse(view.getDoc().contains(deptRef));
      view.clearSelection();
      view.addToSelection(emp);
      ((BaseDiagramView) view).invokeShowRelated(true);
      return null;
    });
    assertTrue(view.getDoc().contains(deptRef));
    assertNotNull(pr.getObject("TABLE", pr.getDefaultSchema(), "DEPT"));
  }

  @Test
  public void editInTheOfflineDatabaseWizardRenamesTheTable() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape emp = drop(view, "DatabaseTable", "EMP");
    // The timer answers the wizard's dialogs, given EMP and STAFF, while editContents runs on the
    // event thread; it is stopped in finally even when the edit throws, so it can't answer dialogs
    // of later tests.
    Timer t = DBDiagramTest.answerDialogs("EMP", "STAFF");
    try
    {
      onEdt(() ->
      {
        emp.getRegisteredShape().editContents(Ide.getMainWindow(), emp);
        return null;
      });
    }
    finally
    {
      t.stop();
    }
    OfflineDBObjectProvider pr = provider(project);
    // EMP must be gone from the provider and the diagram must show the object stored as STAFF.
    assertNull(pr.getObject("TABLE", pr.getDefaultSchema(), "EMP"));
    assertTrue(view.getDoc().contains(DBERMaker.makeER(pr.getObject("TABLE", pr.getDefaultSchema(), "STAFF"))));
  }

  /** Opens the shape's object in the offline database's editor, as a double-click does, and answers its dialog. */
  private static JDialog openContents(TopLevelShape shape) throws Exception
  {
    // editContents shows a modal dialog, so it runs later on the event thread and its exceptions
    // are only printed; the test thread then waits for the dialog and drives it.
    SwingUtilities.invokeLater(() ->
    {
      try
      {
        shape.getRegisteredShape().editContents(Ide.getMainWindow(), shape);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    });
    return IdeTestStart.waitForDialog(null);
  }

  @Test
  public void badNameInTheOfflineDatabaseWizardIsShownAndTheWizardStaysOpen() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape emp = drop(view, "DatabaseTable", "EMP");
    JDialog wizard = openContents(emp);
    // The wizard's first JTextField is taken to be the name field.
    JTextField name = IdeTestStart.component(wizard, JTextField.class, true);
    SwingUtilities.invokeLater(() ->
    {
      // "BAD NAME " is 9 characters, so 40 copies plus "!" make a 361-character invalid name, long
      // enough to test how the refusal's text wraps.
      name.setText("BAD NAME ".repeat(40) + "!");
      IdeTestStart.button(wizard, "OK", true, true).doClick();
    });
    // The refusal is a second dialog over the wizard, which must still be showing after it
    // appears.
    JDialog refusal = IdeTestStart.waitForDialog(wizard);
    assertTrue(IdeTestStart.texts(refusal).contains("Invalid name BAD NAME"));
    assertTrue(wizard.isShowing());
    // The width is read before OK closes the refusal.
    int width = refusal.getWidth();
    SwingUtilities.invokeAndWait(() -> IdeTestStart.button(refusal, "OK", true, true).doClick());
    // the long name is wrapped, no wider than the screen
    assertTrue(width < Toolkit.getDefaultToolkit().getScreenSize().width, "width " + width);
    // A valid name and OK then finish the wizard, and STAFF must be stored.
    SwingUtilities.invokeAndWait(() ->
    {
      name.setText("STAFF");
      IdeTestStart.button(wizard, "OK", true, true).doClick();
    });
    OfflineDBObjectProvider pr = provider(project);
    assertNotNull(pr.getObject("TABLE", pr.getDefaultSchema(), "STAFF"));
  }

  @Test
  public void sequencePropertyThatIsNoNumberIsRefused() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape seq = drop(view, "Sequence", "SEQ1");
    // The refusal is shown as an alert.
    assertEquals(1, editAnsweringDialogs(view, ((DataSlotHolder) seq.getShape("attributesOfClass")).getSlot(0), "2.5"));
    OfflineDBObjectProvider pr = provider(project);
    assertNull(((Sequence) pr.getObject("SEQUENCE", pr.getDefaultSchema(), "SEQ1")).getIncrementBy());
  }

  @Test
  public void sequencePropertyEditWithAHiddenPropertyEditsTheListedOne() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape seq = drop(view, "Sequence", "SEQ1");
    onEdt(() ->
    {
      // The increment is hidden, so the first row lists the start value.
      BaseDiagramShape shape = (BaseDiagramShape) seq;
      // Hiding the increment through the display preference and notifyChange shifts the rows, so
      // slot 0 now edits the start value: 7 is stored as StartWith and the increment stays null.
      shape.getDisplayPreference().setProperty("increment", Boolean.FALSE);
      shape.notifyChange();
      edit(view, ((DataSlotHolder) seq.getShape("attributesOfClass")).getSlot(0), "7");
      return null;
    });
    OfflineDBObjectProvider pr = provider(project);
    Sequence stored = (Sequence) pr.getObject("SEQUENCE", pr.getDefaultSchema(), "SEQ1");
    assertEquals(BigInteger.valueOf(7), stored.getStartWith());
    assertNull(stored.getIncrementBy());
  }

  @Test
  public void sequenceEmptyRowEditAddsNoProperty() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape seq = drop(view, "Sequence", "SEQ1");
    // No error is shown and no property changes.
    assertEquals(0, editAnsweringDialogs(view, createSlot(seq, "attributesOfClass"), "5"));
    OfflineDBObjectProvider pr = provider(project);
    Sequence stored = (Sequence) pr.getObject("SEQUENCE", pr.getDefaultSchema(), "SEQ1");
    assertNull(stored.getIncrementBy());
    assertNull(stored.getStartWith());
  }

  @Test
  public void relationUsageIsMadeOnlyInsideAView() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    // The diagram itself must not be a valid context for a RelationUsage, which elsewhere goes
    // inside a view shape through dropInside.
    RegisteredNode ru = (RegisteredNode) view.getDoc().getRegisteredDiagram().getRegisteredShape("RelationUsage");
    assertFalse(ru.isThisAValidContext(view.getDoc()));
  }

  /** Edits the slot in place, answering the dialogs that open; answers their number. */
  private static int editAnsweringDialogs(DiagramView view, DataSlot slot, String text) throws Exception
  {
    // The counter is read before the timer starts, and the difference afterwards is the count of
    // dialogs this edit raised, for example 1 for a refused edit and 0 for an accepted one; the
    // timer stops in finally so it can't answer dialogs of later tests.
    int answered = DBDiagramTest.s_answered.get();
    Timer t = DBDiagramTest.answerDialogs();
    try
    {
      onEdt(() ->
      {
        edit(view, slot, text);
        return null;
      });
    }
    finally
    {
      t.stop();
    }
    return DBDiagramTest.s_answered.get() - answered;
  }
  /** The component that the label with the text {@code label} is for, under the component. */
  private static Component labelled(Component c, String label)
  {
    // A depth-first search: a label with exactly that text answers its labelFor component; a match
    // with no labelFor gives null, so the search goes on with the next children, and null at the
    // end means nothing was found.
    if (c instanceof JLabel && label.equals(((JLabel) c).getText()))
    {
      return ((JLabel) c).getLabelFor();
    }
    for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0])
    {
      Component found = labelled(child, label);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }

  @Test
  public void synonymTargetNamedInItsPropertiesIsTheTable() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    drop(view, "DatabaseTable", "EMP");
    TopLevelShape syn = drop(view, "Synonym", "SYN1");
    JDialog form = openContents(syn);
    SwingUtilities.invokeAndWait(() ->
    {
      ((JTextField) labelled(form, "Target name:")).setText("EMP");
      IdeTestStart.button(form, "OK", true, true).doClick();
    });
    OfflineDBObjectProvider pr = provider(project);
    Synonym synonym = (Synonym) pr.getObject("SYNONYM", pr.getDefaultSchema(), "SYN1");
    assertEquals(pr.getObject("TABLE", pr.getDefaultSchema(), "EMP"), synonym.getReference().resolveID());
  }
}
