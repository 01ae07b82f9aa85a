/*
 * Tests the refactorings on the Java class diagram's context menu from start to end. Each test
 * writes its sources into a fresh project and drops them on a new diagram. It then builds the menu
 * for a selection, or pops it up with a right press, and clicks an item through JCMStart.perform,
 * with the input answer queued in s_answer beforehand. Afterwards it checks the source files on
 * disk, the diagram's shapes, edges and element ids, and usually that no alert showed. setUp runs
 * before each test, so every test gets its own project folder holding A, B and I.
 */
package oracle.bm.jcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.ui.DiagramContextMenuAdapter;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;
import oracle.ide.view.View;
import oracle.jdeveloper.refactoring.RefactoringManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The refactoring commands of the Java class diagram's context menu. */
public class JCMRefactoringTest
{
  private Project m_project;
  private File m_a;
  private File m_b;
  private File m_i;

  @BeforeEach
  public void setUp() throws Exception
  {
    m_project = JCMStart.start();
    // The alert list is shared across the run, so it is emptied before each test.
    JCMStart.s_alerts.clear();
    m_a = JCMStart.write(m_project, "p/A.java",
                         "package p;\n\nimport java.util.List;\n\npublic class A extends B implements I\n{\n"
                         + "  private List<B> bs;\n  public void m(String s) {}\n}\n");
    m_b = JCMStart.write(m_project, "p/B.java", "package p;\n\npublic abstract class B\n{\n  B other;\n}\n");
    m_i = JCMStart.write(m_project, "p/I.java", "package p;\n\npublic interface I\n{\n  void run();\n}\n");
  }

  private IDEAppContext dropAll(String name) throws Exception
  {
    IDEAppContext ctx = JCMStart.newDiagram(m_project, JCMDiagramTest.wizard(name));
    JCMStart.drop(ctx, JCMStart.javaNode(m_a), JCMStart.javaNode(m_b), JCMStart.javaNode(m_i));
    return ctx;
  }

  /** The context menu of the view for its selection, filled as the view's popup trigger fills it. */
  private static ContextMenu contextMenu(IDEAppContext ctx, Object... selected) throws Exception
  {
    DiagramView view = JCMStart.view(ctx);
    ContextMenu menu = new ContextMenu();
    // Selection, last active view and show all run in one block on the event thread, so the menu
    // is filled for this selection and this view before the caller reads it.
    SwingUtilities.invokeAndWait(() ->
    {
      view.clearSelection();
      for (Object o : selected)
      {
        view.addToSelection((oracle.bm.diagrammer.DiagramElement) o);
      }
      // The diagram becomes the last active view, so the context the menu is shown with belongs to
      // this diagram.
      Ide.getMainWindow().setLastActiveView(ctx);
      // The mouse event at (10,10) on the view gives the PopupMenu the event that the diagram's
      // context menu listener fills the menu from.
      MouseEvent e = new MouseEvent((Component) view, 0, 0, 0, 10, 10, 1, true);
      menu.addContextMenuListener(new DiagramContextMenuAdapter(new PopupMenu(new BaseDiagramMouseEvent(e, view))));
      menu.show(new Context(ctx.getContext()));
    });
    return menu;
  }

  /**
   * Only direct children of the menu's GUI are scanned: a submenu's own text is listed but not its
   * contents, and separators are skipped.
   */
  private static List<String> items(ContextMenu menu)
  {
    List<String> texts = new ArrayList<>();
    for (Component c : menu.getGUI(true).getComponents())
    {
      if (c instanceof JMenuItem)
      {
        texts.add(((JMenuItem) c).getText());
      }
    }
    return texts;
  }

  /**
   * Returns the first top-level item with exactly this text, or null; a null makes the caller's
   * doClick throw a NullPointerException.
   */
  private static JMenuItem item(ContextMenu menu, String text)
  {
    for (Component c : menu.getGUI(true).getComponents())
    {
      if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
      {
        return (JMenuItem) c;
      }
    }
    return null;
  }

  @Test
  public void renameFromTheContextMenuMovesTheSourceAndKeepsTheEdges() throws Exception
  {
    IDEAppContext ctx = dropAll("menu");
    Diagram d = ctx.getCurrentDiagram();
    ContextMenu menu = contextMenu(ctx, JCMStart.shape(d, "B"));
    // The menu for a class shape must offer at least these five items; other items may be present
    // too.
    assertTrue(items(menu).containsAll(List.of("Move...", "Rename...", "Extract Interface...", "Extract Superclass...",
                                               "Duplicate Class...")), items(menu).toString());
    // The alert closer types this into the rename input box and closes it.
    JCMStart.s_answer = "Base2";
    JCMStart.perform("the rename of B to Base2", () -> item(menu, "Rename...").doClick());
    // The rename moves the source, so B.java is gone; A's header must name Base2, and the diagram
    // must keep the inheritance, reference and implementation edges under the new name.
    assertFalse(m_b.exists());
    assertTrue(JCMStart.read(m_project, "p/A.java").contains("public class A extends Base2 implements I"));
    assertNotNull(JCMStart.shape(d, "A extends Base2"));
    assertNotNull(JCMStart.shape(d, "A references Base2"));
    assertNotNull(JCMStart.shape(d, "A implements I"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void moveFromTheClassNameMovesTheClass() throws Exception
  {
    IDEAppContext ctx = dropAll("moveFromName");
    Diagram d = ctx.getCurrentDiagram();
    // Only the first slot of B's name text is selected, not the whole shape, so the menu has to
    // find the class from its name.
    ContextMenu menu = contextMenu(ctx, ((TextShape) JCMStart.shape(d, "B").getShape("nameOfShape")).getSlot(0));
    JCMStart.s_answer = "q";
    JCMStart.perform("the move of B to q", () -> item(menu, "Move...").doClick());
    assertFalse(m_b.exists());
    assertTrue(JCMStart.read(m_project, "p/A.java").contains("import q.B;"), JCMStart.read(m_project, "p/A.java"));
    // The shape now refers to the moved class, whose reference id carries q as its package.
    assertEquals("JID;;q;;###;;B", JCMStart.shape(d, "B").getPrimaryElement().getReferenceID().toString());
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void renameToATakenNameChangesNothing() throws Exception
  {
    IDEAppContext ctx = dropAll("taken");
    Diagram d = ctx.getCurrentDiagram();
    // A's text before the rename is kept, so the check after it can show that the refused rename
    // wrote nothing.
    String a = JCMStart.read(m_project, "p/A.java");
    ContextMenu menu = contextMenu(ctx, JCMStart.shape(d, "B"));
    JCMStart.s_answer = "I";
    JCMStart.perform("the rename of B to I", () -> item(menu, "Rename...").doClick());
    assertTrue(m_b.exists());
    assertEquals(a, JCMStart.read(m_project, "p/A.java"));
    assertNotNull(JCMStart.shape(d, "A extends B"));
    assertTrue(JCMStart.shape(d, "B").getPrimaryElement().getReferenceID().toString().endsWith(";;B"));
  }

  @Test
  public void renameOfAnInnerClassToATakenNameChangesNothing() throws Exception
  {
    // K holds the inner classes X and Y; renaming Y to X collides with its sibling.
    File k = JCMStart.write(m_project, "p/K.java", "package p;\n\npublic class K\n{\n  class X {}\n  class Y {}\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, JCMDiagramTest.wizard("innerTakenMenu"));
    JCMStart.drop(ctx, JCMStart.javaNode(k));
    // The node is expanded so that Y shows as a nested shape that can be selected.
    BaseDiagramNode node = JCMStart.expand(JCMStart.shape(ctx.getCurrentDiagram(), "K"));
    ContextMenu menu = contextMenu(ctx, JCMStart.nested(node, "Y"));
    JCMStart.s_answer = "X";
    JCMStart.perform("the rename of K.Y to X", () -> item(menu, "Rename...").doClick());
    // "class Y" still being in the file shows that the colliding rename was refused.
    assertTrue(JCMStart.read(m_project, "p/K.java").contains("class Y"), JCMStart.read(m_project, "p/K.java"));
  }

  @Test
  public void contextMenuOfTheDiagramClickedAfterTheProjectViewActsOnTheDiagram() throws Exception
  {
    IDEAppContext ctx = dropAll("clicked");
    DiagramView view = JCMStart.view(ctx);
    Rectangle2D.Float r = JCMStart.shape(ctx.getCurrentDiagram(), "B").getExtent(new Rectangle2D.Float());
    // Turns B's logical extent into device pixels, the coordinates the mouse event on the drawing
    // panel uses.
    view.getTransform().LPtoDP(r);
    // a file was picked in the project view, which took the focus and became the active view
    View projectView = new View()
    {
    };
    // An empty View subclass carrying the workspace and project context is enough to serve as the
    // last active view.
    projectView.setContext(new Context(projectView, Ide.getActiveWorkspace(), m_project, m_project));
    SwingUtilities.invokeAndWait(() ->
    {
      Ide.getMainWindow().getEditorArea().requestFocusInWindow();
      Ide.getMainWindow().setLastActiveView(projectView);
    });
    // The right press has to arrive while the focus is outside the diagram, so that the test shows
    // the press brings the diagram back.
    IdeTestStart.waitFor("the keyboard focus to leave the diagram", () ->
    {
      Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
      return owner == null || !SwingUtilities.isDescendingFrom(owner, ctx.getGUI());
    });
    // the right button pressed on B in the diagram
    Component panel = view.getDrawingPanel();
    // A button-3 press at B's centre is dispatched on the event thread straight to the drawing
    // panel.
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(
      new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                     (int) r.getCenterX(), (int) r.getCenterY(), 1, true, MouseEvent.BUTTON3)));
    // Both conditions matter: the selected menu path shows that the popup trigger fired, and the
    // last active view shows that the menu will act on the diagram and not on the project view.
    IdeTestStart.waitFor("the diagram's context menu to show and the diagram to be the active view again", () ->
      MenuSelectionManager.defaultManager().getSelectedPath().length > 0 && Ide.getMainWindow().getLastActiveView() == ctx);
    JCMStart.s_answer = "Base3";
    JCMStart.perform("the rename of B to Base3 from the context menu", () ->
    {
      // The popup is the first element of the selected path; the path is cleared before the click
      // so the popup closes, and the item is then clicked with no press delay.
      JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
      MenuSelectionManager.defaultManager().clearSelectedPath();
      for (Component c : popup.getComponents())
      {
        if (c instanceof JMenuItem && "Rename...".equals(((JMenuItem) c).getText()))
        {
          ((JMenuItem) c).doClick(0);
        }
      }
    });
    assertFalse(m_b.exists());
    assertTrue(JCMStart.read(m_project, "p/A.java").contains("public class A extends Base3 implements I"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void safeDeleteOfTwoSelectedMethodsDeletesBoth() throws Exception
  {
    // C has three methods; two of their operation slots are selected and safe deleted in one
    // command.
    File c = JCMStart.write(m_project, "p/C.java",
                            "package p;\n\npublic class C\n{\n  void one() {}\n  void two() {}\n  void three() {}\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, JCMDiagramTest.wizard("safeDeleteTwo"));
    JCMStart.drop(ctx, JCMStart.javaNode(c));
    BaseDiagramShape shape = JCMStart.shape(ctx.getCurrentDiagram(), "C");
    ContextMenu menu = contextMenu(ctx, JCMStart.slot(shape, "operationsOfClass", "p.C::one()"),
                                   JCMStart.slot(shape, "operationsOfClass", "p.C::two()"));
    JCMStart.perform("the safe delete of one() and two()", () -> item(menu, "Safe Delete...").doClick());
    String text = JCMStart.read(m_project, "p/C.java");
    assertFalse(text.contains("one()") || text.contains("two()"), text);
    assertTrue(text.contains("void three() {}"), text);
    // The operations compartment must list only three() afterwards, which shows the shape was
    // refreshed after the deletion.
    assertEquals(List.of("p.C::three()"), JCMStart.entries(JCMStart.shape(ctx.getCurrentDiagram(), "C"), "operationsOfClass"));
  }

  @Test
  public void deleteAfterSafeDeleteOfTwoMethodsKeepsTheMethodLeft() throws Exception
  {
    File c = JCMStart.write(m_project, "p/Shop.java", "package p;\n\npublic class Shop\n{\n  void open() {}\n"
                            + "  void close() {}\n  void sell(int n) {}\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, JCMDiagramTest.wizard("safeDeleteThenDelete"));
    JCMStart.drop(ctx, JCMStart.javaNode(c));
    BaseDiagramShape shape = JCMStart.shape(ctx.getCurrentDiagram(), "Shop");
    ContextMenu menu = contextMenu(ctx, JCMStart.slot(shape, "operationsOfClass", "p.Shop::open()"),
                                   JCMStart.slot(shape, "operationsOfClass", "p.Shop::close()"));
    // The two slots stay selected after the safe delete, and the command found as IdeAction 20
    // then runs on that same context.
    JCMStart.perform("the safe delete of open() and close()", () -> item(menu, "Safe Delete...").doClick());
    // the rows' slots still selected would now show sell(int) and the empty row
    JCMStart.perform("the delete of the rows still selected", () -> IdeAction.find(20).performAction(new Context(ctx.getContext())));
    // sell(int n) must still be in the file: the command on the leftover selection must not remove
    // the remaining method.
    assertTrue(JCMStart.read(m_project, "p/Shop.java").contains("void sell(int n) {}"),
               JCMStart.read(m_project, "p/Shop.java"));
  }
}
