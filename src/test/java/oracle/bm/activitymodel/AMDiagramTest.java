/*
 * Runs the activity diagram editor through user-level jobs in a live IDE. Each test starts a new
 * diagram, makes shapes with palette clicks at logical points, runs commands through their IDE
 * actions, and then checks the diagram's contents, the model cache or the files written. The
 * static helpers are shared building blocks: at and centre turn logical points into panel pixels,
 * make and connect drive palette tools, select and perform act on the view's selection, and
 * saveAndClose, reopen, reopenInNewSession and open reload a diagram. Dialogs are answered by
 * threads started before the action that shows them, and UI work runs on the event thread through
 * invokeAndWait.
 */
package oracle.bm.activitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMChannel;
import oracle.bm.uml.metamodel.MMModelElement;

import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bm.acmodel.ACModelWizard;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.activitymodel.shape.AMTransition;
import oracle.bm.baseactivitymodel.shape.AMBasePseudoStateNode;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.CID;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.typemodel.ClassDiagramStart;
import oracle.bm.uml.metamodel.MMAction;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMDeferredEvent;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.diagram.framework.action.Actions;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.NodeFactory;
import oracle.ide.controller.IdeAction;
import oracle.ide.wizard.WizardManager;
import oracle.ide.net.URLFileSystem;
import oracle.bm.addinUtil.IdeTestStart;

import org.junit.jupiter.api.Test;

/** The jobs of the activity diagram (oxd_oam), from the start. */
public class AMDiagramTest
{
  /** The names of the shapes on the diagram (lanes not included). */
  static List<String> shapes(AMDiagram doc)
  {
    // Each element's toString is the key that shape, the reopen checks and the failure messages
    // compare, so two shapes with equal text count as one in containsAll checks.
    List<String> names = new ArrayList<>();
    for (DiagramElement de : doc.getContents().getDiagramElements())
    {
      names.add(de.toString());
    }
    return names;
  }

  /** The point of the drawing panel where the logical point shows. */
  static Point at(BaseDiagramView view, float x, float y)
  {
    // LPtoDP converts the point in place through the view's transform, so zoom is taken into
    // account; rounding then gives the whole pixel that mouse events need.
    Point2D.Float p = new Point2D.Float(x, y);
    view.getTransform().LPtoDP(p);
    return new Point(Math.round(p.x), Math.round(p.y));
  }

  @Test
  public void newActivityDiagramHasItsTopActivity() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    AMDiagram doc = (AMDiagram) editor.getCurrentView().getDoc();
    assertTrue(new File(editor.getContext().getNode().getURL().getPath()).isFile());
    // The diagram holds only a reference to its top activity; resolving it through the editor
    // gives the model element whose type, name and diagram reference are checked.
    DataElement top = (DataElement) doc.getParentActivity().getElementReferenced(editor);
    assertEquals(MMActivity.TYPE$, top.getMetaType().getName());
    assertTrue(((String) top.getProperty(MMModelElement.NAME)).endsWith(doc.getName()),
               (String) top.getProperty(MMModelElement.NAME));
    assertNotNull(top.getProperty(MMActivity.DIAGRAM_REFERENCE));
  }

  @Test
  public void paletteToolsMakeTheirShapes() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    // Each row is a tool name and the logical x and y of its click, spread apart so that each
    // click lands on empty diagram space.
    String[][] tools = { { "Activity", "100", "100" }, { "Initial State", "100", "20" },
                         { "Final State", "100", "300" }, { "Fork/Join", "300", "100" },
                         { "Decision/Merge", "300", "200" }, { "Object Flow State", "450", "100" },
                         { "Note", "450", "250" } };
    for (String[] tool : tools)
    {
      make(editor, tool[0], Float.parseFloat(tool[1]), Float.parseFloat(tool[2]));
    }
    // There is one top-level element for each of the seven tools.
    assertEquals(7, doc.getContents().size(), shapes(doc).toString());
  }

  /** Performs the command as its menu item does, on the editor's context (its view's selection). */
  static void perform(AMAppContext editor, String command) throws Exception
  {
    // The command name is looked up as a numeric id, with an id created if none exists for it.
    perform(editor, Ide.findOrCreateCmdID(command));
  }

  /** Performs the command of the id (a host command such as Copy) as its menu item does. */
  static void perform(AMAppContext editor, int command) throws Exception
  {
    // An id with no registered action fails here with the id in the message.
    IdeAction action = IdeAction.find(command);
    assertNotNull(action, "command " + command);
    // invokeAndWait blocks until performAction has returned on the event thread, so the next line
    // sees its effects.
    SwingUtilities.invokeAndWait(() -> action.performAction(editor.getContext()));
  }

  /** Selects the element alone in the view. */
  static void select(BaseDiagramView view, DiagramElement element) throws Exception
  {
    SwingUtilities.invokeAndWait(() ->
    {
      // Clearing first leaves the element as the only selection, since commands act on everything
      // selected.
      view.clearSelection();
      view.addToSelection(element);
    });
  }

  /** The lane named {@code name}. */
  static AMSwimlane lane(AMDiagram doc, String name)
  {
    for (DiagramElement de : doc.getSwimlanePanelContents().getDiagramElements())
    {
      // Lane text quotes the name, so searching for "Swimlane1" with its quotes does not match
      // "Swimlane10" or "Swimlane1(copy)".
      if (de.toString().contains('"' + name + '"'))
      {
        return (AMSwimlane) de;
      }
    }
    // Fails the test with the name that was looked for.
    throw new AssertionError("No lane " + name);
  }

  @Test
  public void swimlanesShowAndTheirHierarchyHides() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    // The assert checks the flag the command sets; the lanes then live in the panel to the left of
    // the pages.
    perform(editor, "DgrAct.ShowSwimLanes");
    assertTrue(doc.isShowSwimlanes());

    // a lane, then a lane inside it (a click on a lane makes a child of it)
    float x = doc.getSwimlanePanelTopLeft() + 5;
    // A click five units inside the panel's left edge puts the lane in the panel rather than on a
    // page.
    make(editor, "Swimlane", x, 300);
    AMSwimlane outer = lane(doc, "Swimlane1");
    // The second click is at the vertical centre of the first lane, so the new lane becomes its
    // child.
    make(editor, "Swimlane", x, (float) outer.getExtent(new Rectangle2D.Float()).getCenterY());
    AMSwimlane inner = lane(doc, "Swimlane2");
    assertEquals(outer, inner.getParentSwimlane());

    select(view, outer);
    // Hiding and showing the descendant hierarchy toggles only the outer lane's expanded flag.
    perform(editor, "DgrAct.HideDescHierarchy");
    assertFalse(outer.isExpanded());
    perform(editor, "DgrAct.ShowDescHierarchy");
    assertTrue(outer.isExpanded());

    select(view, outer);
    // Hiding the outer lane and then asking its child to show its hidden parent brings the outer
    // lane back.
    perform(editor, "DgrAct.HideSwimlane");
    assertTrue(outer.isHidden());
    select(view, inner);
    perform(editor, "DgrAct.ShowHiddenParent");
    assertFalse(outer.isHidden());
  }

  @Test
  public void shownSwimlanePanelIsInTheScrollRange() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    AMDiagramView view = (AMDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    // zoomed in, the diagram is wider than the view
    SwingUtilities.invokeAndWait(view::zoomIn);
    // The lanes are shown only after zooming in, so the scroll range has to be worked out again
    // with the panel included.
    perform(editor, "DgrAct.ShowSwimLanes");
    JScrollBar bar = (JScrollBar) view.getMainPanelHorizontalScrollBarRef();
    // The bar's minimum is compared directly with the panel's logical left edge; the bar must
    // reach at least that far left.
    assertTrue(bar.getMinimum() <= doc.getSwimlanePanelTopLeft(), bar.getMinimum() + " > " + doc.getSwimlanePanelTopLeft());
  }

  /** The shape on the diagram whose text has {@code text}. */
  static DiagramElement shape(AMDiagram doc, String text)
  {
    for (DiagramElement de : doc.getContents().getDiagramElements())
    {
      // The first match in content order wins, and a substring is enough: "Activity1" also matches
      // "Activity10", so tests keep their names distinct.
      if (de.toString().contains(text))
      {
        return de;
      }
    }
    throw new AssertionError("No shape " + text + " in " + shapes(doc));
  }

  /** The centre of the node on the drawing panel. */
  static Point centre(BaseDiagramView view, DiagramElement node)
  {
    // The centre is taken in logical units and converted once, so the click lands on the node at
    // any zoom.
    Rectangle2D.Float r = ((DiagramNode) node).getExtent(new Rectangle2D.Float());
    return at(view, (float) r.getCenterX(), (float) r.getCenterY());
  }

  /** Draws an edge with the palette tool from one node to the other. */
  static void connect(AMAppContext editor, String tool, DiagramElement from, DiagramElement to) throws Exception
  {
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    // The tool is pressed, then the source and target centres are clicked in that order, which
    // sets the edge's direction.
    AMStart.pressPaletteItem(editor, tool);
    AMStart.click(view.getDrawingPanel(), centre(view, from));
    AMStart.click(view.getDrawingPanel(), centre(view, to));
    AMStart.pressPaletteItem(editor, null);
  }

  /** Saves the editor's diagram, closes it and opens it again from its file; answers the diagram opened. */
  static AMDiagram reopen(AMAppContext editor) throws Exception
  {
    // The URL is read while the editor is still open, because the node is needed again after the
    // close.
    URL url = editor.getContext().getNode().getURL();
    saveAndClose(editor);
    // Dropping the node from the factory cache makes the reopen read the saved file instead of
    // reusing the node kept in memory.
    NodeFactory.uncache(url);
    AtomicReference<Editor> reopened = new AtomicReference<>();
    // The editor is opened on the event thread as the IDE opens files; the diagram is then looked
    // up through the current editor rather than through the returned one.
    SwingUtilities.invokeAndWait(() -> reopened.set(EditorManager.getEditorManager()
      .openDefaultEditorInFrame(Context.newIdeContext(NodeFactory.findOrCreate(url)))));
    return (AMDiagram) IdeTestStart.currentEditor(null, AMAppContext.class, "the diagram reopened").getCurrentView().getDoc();
  }

  @Test
  public void saveCloseAndReopenKeepSwimlanesAndShapes() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    perform(editor, "DgrAct.ShowSwimLanes");
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, 300);
    make(editor, "Activity", 100, 100);
    make(editor, "Activity", 100, 250);
    make(editor, "Note", 350, 100);
    // Two activities, a note, a transition and an attachment make five contents; the lane sits in
    // the panel and is not counted.
    connect(editor, "Transition", shape(doc, "Activity1"), shape(doc, "Activity2"));
    connect(editor, "Attachment", shape(doc, "empty note"), shape(doc, "Activity1"));
    List<String> before = shapes(doc);
    assertEquals(5, before.size(), before.toString());

    // After the reload the lane is looked up on its own, because shapes lists only the diagram's
    // contents.
    AMDiagram again = reopen(editor);
    assertTrue(again.isShowSwimlanes());
    lane(again, "Swimlane1");
    List<String> after = shapes(again);
    assertEquals(before.size(), after.size(), after.toString());
    // An equal count, with every old text present, shows that the same shapes came back.
    assertTrue(after.containsAll(before), after.toString());
  }

  /** Makes a shape with the palette tool at the logical point. */
  static void make(AMAppContext editor, String tool, float x, float y) throws Exception
  {
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMStart.pressPaletteItem(editor, tool);
    AMStart.click(view.getDrawingPanel(), at(view, x, y));
    // For these tools the new shape starts an in-place name edit; waiting for it makes sure the
    // next step finds the editor open.
    if (List.of("Activity", "Note", "Object Flow State", "Swimlane").contains(tool))
    {
      IdeTestStart.waitForEdit(view, "the new " + tool);
    }
  }

  @Test
  public void forkJoinTurnsHorizontalAndBack() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Fork/Join", 200, 100);
    AMBasePseudoStateNode bar = (AMBasePseudoStateNode) shape(doc, "And");
    // A new fork/join bar starts vertical, and its text contains "And".
    assertTrue(bar.isAndVertical());
    select(view, bar);
    perform(editor, "DgrAct.MakeHorz");
    assertFalse(bar.isAndVertical());
    Rectangle2D.Float r = bar.getExtent(new Rectangle2D.Float());
    // Width greater than height shows that the bar's extent was turned as well as its flag.
    assertTrue(r.width > r.height, r.toString());
    perform(editor, "DgrAct.MakeVert");
    assertTrue(bar.isAndVertical());
  }

  @Test
  public void onlyOneInitialState() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    AMDiagram doc = (AMDiagram) editor.getCurrentView().getDoc();
    make(editor, "Initial State", 100, 50);
    AtomicReference<String> message = new AtomicReference<>();
    // The answering thread is started before the second click so that a box raised by that click
    // can be answered; it is interrupted once the click is done.
    Thread answer = AMStart.clickWhenShown("OK", message);
    make(editor, "Initial State", 300, 50);
    answer.interrupt();
    // Only one shape with "Initial" in its text may remain after the second click.
    long initials = shapes(doc).stream().filter(n -> n.contains("Initial")).count();
    assertEquals(1, initials, shapes(doc).toString());
  }

  @Test
  public void transitionLabelShowsEventGuardAndAction() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Activity", 100, 100);
    make(editor, "Activity", 100, 300);
    connect(editor, "Transition", shape(doc, "Activity1"), shape(doc, "Activity2"));
    AMTransition transition = (AMTransition) shape(doc, "transitions to");

    IProjectCache cache = editor.getModelerCache();
    DataElement event = doc.cacheEvent(null, "submit");
    DataElement de = (DataElement) transition.getPrimaryElement().getElementReferenced(editor);
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        // The parameter, the action and the guard are all set inside one cache transaction on the
        // event thread.
        cache.openTransaction();
        DataElement param = cache.createDataElement(MMParameter.ME$);
        param.setProperty(MMParameter.OWNING_REFERENCE, event.getId());
        param.setProperty(MMParameter.NAME, "p");
        // The parameter's type is a class given by a name-based id; its name T is what the label
        // prints after the colon.
        param.setProperty(MMParameter.CLASSIFIER_REFERENCE, CID.createNameBased(MMUMLClass.ME$, "T"));
        DataElement action = cache.createDataElement(MMAction.ME$);
        action.setProperty(MMAction.OWNING_REFERENCE, de.getId());
        action.setProperty(MMAction.SCRIPT, "save");
        de.setProperty(MMTransition.GUARD_CONDITION, "ok");
        cache.closeTransaction();

        // the event dropped on the transition becomes its trigger
        InfoMap[] dropped = { new InfoMap(oracle.bm.common.Util.makeER(event)) };
        RegisteredContainer rc = transition.getRegisteredContainer();
        // The drop check must return 3 for the event on this transition before the drop is made.
        assertEquals(3, rc.canAcceptList(transition, dropped, false));
        rc.dropList(null, transition, null, dropped, new Point2D.Float(), true, false, false);
      }
      catch (Exception e)
      {
        // Checked exceptions are wrapped so the lambda compiles; invokeAndWait then rethrows them
        // inside an InvocationTargetException, which fails the test.
        throw new IllegalStateException(e);
      }
    });
    // The transition's "srcWithershins" shape carries the label text.
    InfoTuple label = (InfoTuple) transition.getShape("srcWithershins").getDisplayProperty("textShape");
    // The label is the event, its parameters in parentheses, the guard in brackets and the action
    // after a slash: submit, (p:T), [ok] and /save together.
    assertEquals("submit(p:T)[ok]/save", label.getObject());
  }

  /** Double-clicks the shape and answers the text of the properties dialog that shows, closed with Cancel. */
  static String propertiesOf(BaseDiagramView view, Point p) throws Exception
  {
    AtomicReference<String> seen = new AtomicReference<>();
    // The answering thread is started before the double-click, since the dialog shows during it.
    Thread answer = AMStart.clickWhenShown("Cancel", seen);
    AMStart.doubleClick(view.getDrawingPanel(), p);
    // The text is read only after the click has been waited for, so seen is filled when it is
    // returned.
    IdeTestStart.waitForClick(answer);
    return seen.get();
  }

  @Test
  public void doubleClickOpensThePropertiesOfPseudostatesTransitionsAndSwimlanes() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    perform(editor, "DgrAct.ShowSwimLanes");
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, 300);
    make(editor, "Decision/Merge", 100, 100);
    make(editor, "Activity", 100, 300);
    connect(editor, "Transition", shape(doc, "Or"), shape(doc, "Activity1"));

    // The decision's properties are reached by a double-click at its centre.
    assertTrue(propertiesOf(view, centre(view, shape(doc, "Or"))).startsWith("Pseudostate"));
    Polyline path = ((DiagramEdge) shape(doc, "transitions to")).getPathRef();
    // For a straight path the midpoint of its two ends lies on the line, e.g. ends (100,140) and
    // (100,280) give (100,210).
    Point2D.Float mid = new Point2D.Float((path.getStartPoint().x + path.getEndPoint().x) / 2,
                                          (path.getStartPoint().y + path.getEndPoint().y) / 2);
    // Three units inside the lane's left edge, at its middle height, there is lane and no other
    // shape.
    assertTrue(propertiesOf(view, at(view, mid.x, mid.y)).contains("Guard Condition"));
    Rectangle2D.Float r = lane(doc, "Swimlane1").getExtent(new Rectangle2D.Float());
    assertTrue(propertiesOf(view, at(view, r.x + 3, (float) r.getCenterY())).contains("Swimlane1"));
  }

  /**
   * Double-clicks the point; in the properties dialog that shows, on the page titled {@code page}
   * (when the dialog has it) does the job, then clicks OK. Answers the titles of the dialog's pages.
   */
  static List<String> onPropertiesPage(BaseDiagramView view, Point p, String page, Consumer<Window> job)
    throws Exception
  {
    List<String> titles = new ArrayList<>();
    // The callback gets the dialog before OK is pressed: it reads every row of the page tree in
    // order, and it selects the page and runs the job only when the wanted title is among them.
    // With no tree, titles stays empty and the job is skipped.
    Thread ok = IdeTestStart.clickWhenShown(Dialog.class, "OK", true, true, null, w ->
    {
      JTree tree = IdeTestStart.component(w, JTree.class, true);
      // getRowCount counts only the visible rows, so the titles of pages under collapsed nodes are
      // not read.
      for (int i = 0; tree != null && i < tree.getRowCount(); i++)
      {
        titles.add(String.valueOf(tree.getPathForRow(i).getLastPathComponent()));
      }
      if (titles.contains(page))
      {
        // The title's index is its row, because the titles were added row by row; selecting that
        // row switches the dialog to the page.
        tree.setSelectionRow(titles.indexOf(page));
        job.accept(w);
      }
    });
    // The double-click comes after the answering thread has started and opens the dialog it waits
    // for.
    AMStart.doubleClick(view.getDrawingPanel(), p);
    IdeTestStart.waitForClick(ok);
    return titles;
  }

  @Test
  public void channelAndInstanceAreMadeOnTheSwimlanesProperties() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    perform(editor, "DgrAct.ShowSwimLanes");
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, 300);
    AMSwimlane lane = lane(doc, "Swimlane1");
    Rectangle2D.Float r = lane.getExtent(new Rectangle2D.Float());
    Point inLane = at(view, r.x + 3, (float) r.getCenterY());

    // The first visit also records the page titles, which are asserted exactly, in order.
    List<String> pages = onPropertiesPage(view, inLane, "Channels/Adapters", w -> newRow(w, "Orders"));
    assertEquals(List.of("General", "Channels/Adapters", "Instances"), pages, "the pages of the swimlane's properties");
    onPropertiesPage(view, inLane, "Instances", w -> newRow(w, "Production"));
    // Each new row becomes a model element that points back to the lane's partition, found through
    // the cache's reverse references.
    DataElement partition = element(editor, lane);
    IProjectCache cache = editor.getModelerCache();
    // Exactly one channel and one instance, each carrying the name typed, must refer to the
    // partition.
    List channels = cache.getReferencingElements(partition, MMChannel.PARTITION_REFERENCE);
    assertEquals(1, channels.size());
    assertEquals("Orders", ((DataElement) channels.get(0)).getProperty(MMChannel.NAME));
    List instances = cache.getReferencingElements(partition, MMPartitionInstance.PARTITION_REFERENCE);
    assertEquals(1, instances.size());
    assertEquals("Production", ((DataElement) instances.get(0)).getProperty(MMPartitionInstance.NAME));
  }

  /** The first showing text area under the component that takes typing (not a page's hint), or null. */
  static JTextArea editableArea(Component c)
  {
    // The search is depth first, with children in their order; the first area that is showing,
    // editable and enabled wins, which passes over read-only hint areas.
    if (c instanceof JTextArea && c.isShowing() && ((JTextArea) c).isEditable() && c.isEnabled())
    {
      return (JTextArea) c;
    }
    // A component that is not a container gives no children, so the recursion ends there.
    for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0])
    {
      JTextArea area = editableArea(child);
      if (area != null)
      {
        return area;
      }
    }
    return null;
  }

  /** Clicks New on the page that the dialog shows and types the name of the new row. */
  static void newRow(Window w, String name)
  {
    // The code expects New to leave a row's cell in edit, so the editor component used below is
    // the new row's.
    IdeTestStart.button(w, "New", true, true).doClick();
    // The first table found under the dialog is used as the page's list.
    JTable list = IdeTestStart.component(w, JTable.class, true);
    ((JTextComponent) list.getEditorComponent()).setText(name);
    // Stopping the edit commits the typed text to the table's model; OK is pressed later by the
    // caller's thread.
    list.getCellEditor().stopCellEditing();
  }

  @Test
  public void conditionCodeIsSetOnTheTransitionsIntegrationPage() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Activity", 100, 100);
    make(editor, "Decision/Merge", 100, 300);
    connect(editor, "Transition", shape(doc, "Activity1"), shape(doc, "Or"));
    DiagramEdge transition = (DiagramEdge) shape(doc, "transitions to");
    // The path's two ends give the double-click point, their midpoint turned into panel pixels.
    Polyline path = transition.getPathRef();
    Point mid = at(view, (path.getStartPoint().x + path.getEndPoint().x) / 2,
                   (path.getStartPoint().y + path.getEndPoint().y) / 2);

    // The condition is typed into the first editable area of the Integration page; OK then stores
    // it.
    List<String> pages = onPropertiesPage(view, mid, "Integration", w -> editableArea(w).setText("total > 100"));
    assertEquals(List.of("General", "Effect", "Integration"), pages, "the pages of the transition's properties");
    // The typed text ends up as the transition's code fragment on its model element.
    assertEquals("total > 100", element(editor, transition).getProperty(MMTransition.CODE_FRAGMENT));
  }

  /**
   * Types the text into the in-place editor that the view shows (waiting for it) and commits it
   * with Enter; waits until that edit has ended, so that the next edit is not typed into it.
   */
  static void typeName(BaseDiagramView view, String text) throws Exception
  {
    // The text is typed into the open in-place editor and committed with Enter.
    ClassDiagramStart.typeInPlace(view, text);
    // Waiting for the edit to end keeps a following make from starting its own editor while this
    // one still takes keys.
    ClassDiagramStart.waitForEditEnd(view);
  }

  @Test
  public void newActivityAndSwimlaneAreNamedInPlace() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Activity", 100, 100);
    // The name is typed into the editor that make left open on the new activity.
    typeName(view, "Approve order");
    DiagramElement activity = shape(doc, "Approve order");
    // The typed name reaches both the shape's text and the NAME of the model element behind it.
    assertEquals("Approve order", ((DataElement) activity.getPrimaryElement().getElementReferenced(editor))
      .getProperty(MMModelElement.NAME));

    perform(editor, "DgrAct.ShowSwimLanes");
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, 300);
    // A lane is named in place the same way, and lane() then finds it by its quoted new name.
    typeName(view, "Sales");
    lane(doc, "Sales");
  }

  @Test
  public void deferredEventIsMadeFromTheActivityPopup() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Activity", 100, 100);
    AMStart.pressPaletteItem(editor, null);
    DiagramElement activity = shape(doc, "Activity1");
    select(view, activity);
    AtomicReference<String> seen = new AtomicReference<>();
    // "Timeout" is the name the deferred event ends up with, as the list entry checked below
    // shows.
    Thread ok = AMStart.clickWhenShown("OK", seen, "Timeout");
    perform(editor, "DgrAct.CreateDeferedEvents");
    IdeTestStart.waitForClick(ok);
    // seen holds the text of the dialog that was answered, which has to mention an event.
    assertTrue(seen.get().contains("An event"), seen.get());
    DataElement de = (DataElement) activity.getPrimaryElement().getElementReferenced(editor);
    // Exactly one deferred event of its type must refer to the activity.
    List deferred = editor.getModelerCache().getReferencingElements(de, MMDeferredEvent.ACTIVITY_REFERENCE,
                                                                   MMDeferredEvent.TYPE$);
    assertEquals(1, deferred.size());
    // The activity's deferred-event list shape becomes visible once it has an entry.
    DiagramShape list = ((DiagramNode) activity).getShape("deferredEventForActivity");
    assertTrue(list.isVisible());
    InfoTuple entry = (InfoTuple) ((InfoSet) list.getDisplayProperty("List Shape Entries")).get(0);
    // The first column of the list's first entry is the event's name.
    assertEquals("Timeout", ((String[]) entry.getObject())[0]);
  }

  @Test
  public void deferredEventFromTheActivityNameLabelGoesToTheActivity() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Activity", 100, 100);
    AMStart.pressPaletteItem(editor, null);
    DiagramNode activity = (DiagramNode) shape(doc, "Activity1");
    // The name label's first slot is selected instead of the activity, so the command has to find
    // the activity that owns the label.
    select(view, ((DataSlotHolder) activity.getShape("nameOfShape")).getSlot(0));
    Thread ok = AMStart.clickWhenShown("OK", null, "Timeout");
    perform(editor, "DgrAct.CreateDeferedEvents");
    IdeTestStart.waitForClick(ok);
    List deferred = editor.getModelerCache().getReferencingElements(element(editor, activity),
      MMDeferredEvent.ACTIVITY_REFERENCE, MMDeferredEvent.TYPE$);
    assertEquals(1, deferred.size());
  }

  /** Renames the selected shape in place, as Edit Inline and typing the name with Enter do. */
  static void rename(AMAppContext editor, DiagramElement element, String name) throws Exception
  {
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    select(view, element);
    // Edit Inline opens the in-place editor on the selected shape.
    perform(editor, Actions.CMD_EDIT_INLINE);
    // The wait, identified by the shape's current text, keeps the typing from reaching the view
    // before the editor is open.
    IdeTestStart.waitForEdit(view, element.toString());
    typeName(view, name);
  }

  @Test
  public void objectFlowStateObjectIsRenamedInPlaceAndKeepsTheNameOnReopen() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Object Flow State", 300, 100);
    typeName(view, "Order");
    AMStart.pressPaletteItem(editor, null);
    // Two renames in a row test that a second in-place edit works after the first has been
    // committed.
    rename(editor, shape(doc, "Order"), "Invoice");
    rename(editor, shape(doc, "Invoice"), "Payment");
    DataElement flow = element(editor, shape(doc, "Payment"));
    // The flow state's OBJECT_REFERENCE leads to the object whose NAME has to follow the renames.
    DataElement object = editor.getModelerCache().getDataElementById(
      (CID) flow.getProperty(MMObjectFlowState.OBJECT_REFERENCE));
    assertEquals("Payment", object.getProperty(MMModelElement.NAME));
    // No cache transaction may be left open after the edits.
    assertFalse(editor.getModelerCache().hasTransaction());
    shape(reopen(editor), "Payment");
  }

  /**
   * Opens the diagram of the URL from the event thread, as a double-click in the project view does,
   * and answers it. An alert of shapes not found is answered with a mouse click on Continue: its
   * title comes back through {@code invalid}; when the click does not reach it (a modal dialog
   * blocks it), the titles of the other modal dialogs showing come back through {@code covering}
   * (else "") and Continue is pressed all the same.
   */
  static AMDiagram open(URL url, AtomicReference<String> invalid, AtomicReference<String> covering)
    throws Exception
  {
    // The watcher runs beside the blocking open below and answers the alert that shows during it.
    Thread answer = new Thread(() ->
    {
      try
      {
        // Polls every 100 ms for at most WAIT_MILLIS in all, e.g. 30000 ms gives 300 rounds, and
        // stops early once invalid is set.
        for (long i = 0; i < IdeTestStart.WAIT_MILLIS / 100 && invalid.get() == null; i++)
        {
          Thread.sleep(100);
          for (Window w : Window.getWindows())
          {
            // Only a showing modal dialog that has a Continue button counts as the alert.
            AbstractButton b = w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()
              ? IdeTestStart.button(w, "Continue", true, true) : null;
            if (b != null)
            {
              // The alert's title is stored first, so the outer loop ends after this round
              // whatever happens next.
              invalid.set(((Dialog) w).getTitle());
              // a modal dialog that shows after the alert blocks it
              List<Window> earlier = new ArrayList<>();
              // The windows showing now are noted, so a modal dialog that appears after the click
              // can be told apart from them.
              for (Window x : Window.getWindows())
              {
                if (x.isShowing())
                {
                  earlier.add(x);
                }
              }
              // a click reaches the alert once the screen shows it, which its focus tells
              IdeTestStart.waitFor("the alert of shapes not found to have the focus", w::isFocused);
              // A real mouse click through the screen, unlike doClick, reaches the button only if
              // no other modal dialog blocks it.
              Point p = b.getLocationOnScreen();
              Robot robot = new Robot();
              robot.mouseMove(p.x + b.getWidth() / 2, p.y + b.getHeight() / 2);
              robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
              robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
              // Whichever comes first ends the wait: a new modal dialog showing, or the alert
              // closing.
              IdeTestStart.waitFor("the alert of shapes not found to close on the click on Continue, or a modal dialog to block it", () ->
              {
                for (Window x : Window.getWindows())
                {
                  if (!earlier.contains(x) && x.isShowing() && x instanceof Dialog && ((Dialog) x).isModal())
                  {
                    return true;
                  }
                }
                return !w.isShowing();
              });
              // When the alert has closed no windows are scanned and covering is empty; otherwise
              // it joins the titles of each other showing modal dialog, with nothing between them.
              StringBuilder over = new StringBuilder();
              for (Window x : w.isShowing() ? Window.getWindows() : new Window[0])
              {
                if (x != w && x.isShowing() && x instanceof Dialog && ((Dialog) x).isModal())
                {
                  over.append(((Dialog) x).getTitle());
                }
              }
              covering.set(over.toString());
              // If the click did not get through, Continue is pressed by code so the open can
              // still finish.
              if (w.isShowing())
              {
                SwingUtilities.invokeLater(b::doClick);
              }
              // break leaves only the window scan; the outer loop then stops because invalid is
              // set.
              break;
            }
          }
        }
      }
      catch (Exception | AssertionError e)
      {
        // A failure in the watcher, including a wait that timed out, is reported through covering,
        // where a test that expects "" sees it.
        covering.set(e.toString());
      }
    });
    // A daemon thread still polling cannot keep the JVM from exiting.
    answer.setDaemon(true);
    answer.start();
    AtomicReference<Editor> opened = new AtomicReference<>();
    // The editor is opened on the event thread, which waits here until it is open; an alert raised
    // during the open is answered by the watcher meanwhile.
    SwingUtilities.invokeAndWait(() -> opened.set(EditorManager.getEditorManager()
      .openDefaultEditorInFrame(Context.newIdeContext(NodeFactory.findOrCreate(url)))));
    // When no alert was seen the watcher is interrupted; its sleep then throws, and the catch
    // stores that exception's text in covering.
    if (invalid.get() == null)
    {
      answer.interrupt();
    }
    // Joining means invalid and covering are no longer written when the caller reads them.
    answer.join();
    // When the open gave no editor, the result is null instead of a diagram.
    return opened.get() == null ? null : (AMDiagram) IdeTestStart.currentEditor(null, AMAppContext.class, "the diagram opened").getCurrentView().getDoc();
  }

  /** Saves the editor's diagram and closes its editor. */
  static void saveAndClose(AMAppContext editor) throws Exception
  {
    Node node = editor.getContext().getNode();
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        // A checked exception from save is rethrown unchecked, so invokeAndWait reports it and the
        // close after it does not run.
        node.save();
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
      EditorManager.getEditorManager().closeEditor(editor);
    });
  }

  /**
   * Saves the editor's diagram, closes it with its project and cache, as quitting does, and opens
   * the project and the diagram again, as a new session does; answers the diagram opened.
   */
  static AMDiagram reopenInNewSession(AMAppContext editor, AtomicReference<String> invalid) throws Exception
  {
    URL url = editor.getContext().getNode().getURL();
    Project project = editor.getContext().getProject();
    saveAndClose(editor);
    // Closing the project and dropping every cached node under its folder stands for quitting, so
    // the next open reads every file again.
    project.close();
    for (Iterator it = NodeFactory.getCachedNodes(); it.hasNext(); )
    {
      URL cached = ((Node) it.next()).getURL();
      // Nodes with no URL are skipped, and isBaseURLFor keeps the nodes of other projects cached.
      if (cached != null && URLFileSystem.isBaseURLFor(project.getURL(), cached))
      {
        NodeFactory.uncache(cached);
      }
    }
    // The project is opened again from its folder before the diagram, as a new session would do.
    IdeTestStart.openProject(new File(project.getURL().getPath()), null);
    // A fresh covering reference is passed, since only the alert's title is reported to the
    // caller.
    return open(url, invalid, new AtomicReference<>());
  }

  /** Commits the in-place editor that the view shows with Enter, keeping the name it offers. */
  static void keepName(BaseDiagramView view) throws Exception
  {
    AtomicReference<String> offered = new AtomicReference<>();
    // The in-place editor is the tracker on top of the view's stack; its current text is read on
    // the event thread.
    SwingUtilities.invokeAndWait(() -> offered.set(
      ((JTextComponent) ((RedactorTracker) view.getStack().peek()).getComponent()).getText()));
    // The offered text is typed back unchanged, so Enter commits the default name.
    typeName(view, offered.get());
  }

  @Test
  public void shapesKeptWithTheirDefaultNamesReloadInANewSession() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    perform(editor, "DgrAct.ShowSwimLanes");
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, 300);
    // The lane, one flow state and the activity keep their default names and the other flow state
    // is named Order, so both kinds are reloaded.
    keepName(view);
    make(editor, "Object Flow State", 300, 100);
    keepName(view);
    make(editor, "Object Flow State", 300, 250);
    // The second flow state gets a name of its own, Order.
    typeName(view, "Order");
    make(editor, "Activity", 100, 100);
    keepName(view);
    AMStart.pressPaletteItem(editor, null);
    List<String> before = shapes(doc);
    AtomicReference<String> invalid = new AtomicReference<>();
    AMDiagram again = reopenInNewSession(editor, invalid);
    // No shapes-not-found alert may show while reopening.
    assertNull(invalid.get());
    lane(again, "Swimlane1");
    List<String> after = shapes(again);
    assertEquals(before.size(), after.size(), after.toString());
    assertTrue(after.containsAll(before), after.toString());
  }

  @Test
  public void activityAddedInANewSessionToADiagramWithATransitionIsSaved() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Activity", 100, 100);
    typeName(view, "Order");
    make(editor, "Activity", 100, 250);
    typeName(view, "Ship");
    connect(editor, "Transition", shape(doc, "Order"), shape(doc, "Ship"));
    AMDiagram again = reopenInNewSession(editor, new AtomicReference<>());
    // The reopened diagram has a new editor and view, so both are taken from it before going on.
    editor = (AMAppContext) again.getApplicationContext();
    view = (BaseDiagramView) editor.getCurrentView();
    // the transition was read from the top activity's file, which the new activity changes
    make(editor, "Activity", 300, 100);
    // The new activity added in the new session is named Bill.
    typeName(view, "Bill");
    AMStart.pressPaletteItem(editor, null);
    AtomicReference<String> alert = new AtomicReference<>();
    // An OK answerer is ready while the command with id 11 runs; alert staying null means no box
    // showed.
    Thread ok = AMStart.clickWhenShown("OK", alert);
    perform(editor, 11);
    ok.interrupt();
    assertNull(alert.get());
    // Reopening from disk shows whether Bill was written.
    List<String> after = shapes(reopen(editor));
    assertTrue(after.contains("Activity \"Bill\""), after.toString());
  }

  @Test
  public void shapesNotFoundAreToldInAnAlertThatNoProgressDialogCovers() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Activity", 100, 100);
    typeName(view, "Approve");
    AMStart.pressPaletteItem(editor, null);
    DataElement approve = element(editor, shape(doc, "Approve"));
    IProjectCache cache = editor.getModelerCache();
    URL url = editor.getContext().getNode().getURL();
    saveAndClose(editor);
    // the activity is deleted from the model while its diagram is closed
    cache.openTransaction();
    // The activity is deleted in its own transaction while no editor holds the diagram.
    cache.deleteDataElement(approve);
    cache.closeTransaction();
    AtomicReference<String> invalid = new AtomicReference<>();
    AtomicReference<String> covering = new AtomicReference<>();
    // Opening must raise the alert, with nothing left covering it.
    AMDiagram again = open(url, invalid, covering);
    // A non-null invalid means the Continue alert was seen.
    assertNotNull(invalid.get());
    assertEquals("", covering.get());
    // The diagram comes up without the shape of the deleted activity.
    assertEquals(0, again.getContents().size(), shapes(again).toString());
  }

  @Test
  public void drillDownToTheSubActivityDiagramAndBackUp() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Activity", 100, 100);
    AMStart.pressPaletteItem(editor, null);
    DiagramElement activity = shape(doc, "Activity1");
    select(view, activity);

    // the activity has no diagram yet: one is made (named in the dialog) and opened
    Thread named = AMStart.clickWhenShown("OK", null);
    // The command is run by its name; the answering thread started just before closes the naming
    // dialog with OK.
    perform(editor, "oracle.modeler.controller.CommonControllerConstants.DRILL_DOWN");
    IdeTestStart.waitForClick(named);
    AMAppContext sub = IdeTestStart.currentEditor(editor, AMAppContext.class, "the sub-activity diagram");
    // A different editor shows the sub-activity diagram.
    assertNotSame(editor, sub);
    AMDiagram subDoc = (AMDiagram) sub.getCurrentView().getDoc();
    assertTrue(subDoc.hasMasterDiagram());
    DataElement de = (DataElement) activity.getPrimaryElement().getElementReferenced(editor);
    // The sub diagram's parent activity is the one drilled into, and that activity now refers to a
    // diagram.
    assertEquals(de.getId(), subDoc.getParentActivity().getReferenceID());
    assertNotNull(de.getProperty(MMActivity.DIAGRAM_REFERENCE));

    // Drilling up from the sub diagram makes the first editor current again.
    perform(sub, "DrillUpCommand");
    assertSame(editor, EditorManager.getEditorManager().getCurrentEditor());
  }

  @Test
  public void drillDownInANewSessionOpensTheDiagramMadeBefore() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    make(editor, "Activity", 100, 100);
    AMStart.pressPaletteItem(editor, null);
    select((BaseDiagramView) editor.getCurrentView(), shape((AMDiagram) editor.getCurrentView().getDoc(), "Activity1"));
    Thread named = AMStart.clickWhenShown("OK", null);
    perform(editor, "oracle.modeler.controller.CommonControllerConstants.DRILL_DOWN");
    IdeTestStart.waitForClick(named);
    AMAppContext sub = IdeTestStart.currentEditor(editor, AMAppContext.class, "the sub-activity diagram");
    String project = editor.getContext().getProject().getURL().toString();
    // These paths are relative to the project folder, e.g. project file:/w/p/ and diagram
    // file:/w/p/model/a.oxd_oam give model/a.oxd_oam, so they can be resolved against the copy.
    String diagram = editor.getContext().getNode().getURL().toString().substring(project.length());
    String subDiagram = sub.getContext().getNode().getURL().toString().substring(project.length());
    saveAndClose(sub);
    saveAndClose(editor);

    // a new session: the saved files in a project whose index is read from them when it opens
    Path from = new File(new URL(project).getPath()).toPath();
    // Copying into a new temporary folder gives a project the IDE has not cached.
    Path to = Files.createTempDirectory("restart").resolve("p");
    // Files.walk lists each folder before its contents, so every folder is made before files are
    // copied into it; the first path is the root, copied as the new folder itself.
    for (Path p : Files.walk(from).toList())
    {
      Files.copy(p, to.resolve(from.relativize(p)));
    }
    IdeTestStart.openProject(to.toFile(), null);
    // The relative diagram path is resolved against the copy's folder URL.
    AMDiagram again = open(new URL(to.toUri().toURL(), diagram), new AtomicReference<>(), new AtomicReference<>());
    editor = (AMAppContext) again.getApplicationContext();
    select((BaseDiagramView) editor.getCurrentView(), shape(again, "Activity1"));
    AtomicReference<String> alert = new AtomicReference<>();
    // Any question box is answered No; alert staying null shows that none was asked, because the
    // earlier sub diagram was found.
    Thread no = AMStart.clickWhenShown("No", alert);
    perform(editor, "oracle.modeler.controller.CommonControllerConstants.DRILL_DOWN");
    IdeTestStart.currentEditor(editor, AMAppContext.class, "the sub-activity diagram made before");
    no.interrupt();
    assertNull(alert.get());
    // The current editor's file must be the sub diagram inside the copy.
    assertEquals(new URL(to.toUri().toURL(), subDiagram),
                 EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getURL());
  }

  /** Drops the element on the container at the logical point, as a drop from the navigator does. */
  static void drop(AMAppContext editor, DiagramElementContainer target, DataElement element, float x, float y)
    throws Exception
  {
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        InfoMap[] maps = { new InfoMap(oracle.bm.common.Util.makeER(element)) };
        RegisteredContainer rc = target.getRegisteredContainer();
        // The drop check's result supplies dropList's three flags from its 1, 4 and 8 bits, e.g. 5
        // passes true, true, false.
        int mask = rc.canAcceptList(target, maps, false);
        Point2D.Float position = new Point2D.Float(x, y);
        if (!rc.dropList(editor.getParentFrame(), target, null, maps, position, (mask & 1) == 1, (mask & 4) == 4,
                         (mask & 8) == 8))
        {
          // When dropList returns false, the document makes shapes from the same info at the same
          // point instead.
          editor.getCurrentView().getDoc().createShapesFromInfo(maps, true, position);
        }
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
  }

  static DataElement element(AMAppContext editor, DiagramElement shape) throws Exception
  {
    // The shape's primary reference is resolved to its model element through the editor.
    return (DataElement) shape.getPrimaryElement().getElementReferenced(editor);
  }

  @Test
  public void dropActivityPartitionEventAndClassifierInState() throws Exception
  {
    // a first diagram holds an activity, a swimlane, an event and an object in a state
    AMAppContext first = AMStart.newDiagram();
    AMDiagram firstDoc = (AMDiagram) first.getCurrentView().getDoc();
    perform(first, "DgrAct.ShowSwimLanes");
    make(first, "Swimlane", firstDoc.getSwimlanePanelTopLeft() + 5, 300);
    make(first, "Activity", 100, 100);
    make(first, "Object Flow State", 300, 100);
    AMStart.pressPaletteItem(first, null);
    DataElement activity = element(first, shape(firstDoc, "Activity1"));
    // The lane's model element is its partition, dropped on the second diagram later.
    DataElement partition = element(first, lane(firstDoc, "Swimlane1"));
    DataElement flow = element(first, shape(firstDoc, "Object1"));
    // The flow state's classifier-in-state reference gives the element that is dropped later.
    DataElement state = first.getModelerCache().getDataElementById(
      (CID) flow.getProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE));
    DataElement event = firstDoc.cacheEvent(null, "Timeout");

    // The second diagram is made in the same workspace and project, so the first diagram's
    // elements can be dropped on it.
    AMAppContext second = AMStart.newDiagram(new Context(Ide.getActiveWorkspace(), Ide.getActiveProject()));
    AMDiagram doc = (AMDiagram) second.getCurrentView().getDoc();
    perform(second, "DgrAct.ShowSwimLanes");
    // The partition is dropped into the swimlane panel five units inside its left edge.
    drop(second, doc, partition, doc.getSwimlanePanelTopLeft() + 5, 300);
    lane(doc, "Swimlane1");
    // an activity of another diagram comes as a sub-activity state that reuses it
    drop(second, doc, activity, 100, 100);
    // The dropped activity shows under its own name on the second diagram.
    DiagramElement reuse = shape(doc, "Activity1");
    assertEquals(MMSubActivityMachine.TYPE$, reuse.getPrimaryElement().getType());
    // Dropping the classifier in state gives an object flow state.
    drop(second, doc, state, 300, 100);
    assertEquals(MMObjectFlowState.TYPE$, shape(doc, "Object1").getPrimaryElement().getType());
    make(second, "Activity", 100, 300);
    DiagramElementContainer own = (DiagramElementContainer) shape(doc, "Activity2");
    // The event is dropped on the activity itself, not on the diagram, and becomes a deferred
    // event of that activity.
    drop(second, own, event, 110, 310);
    List deferred = second.getModelerCache().getReferencingElements(element(second, own),
      MMDeferredEvent.ACTIVITY_REFERENCE, MMDeferredEvent.TYPE$);
    assertEquals(1, deferred.size());
  }

  @Test
  public void copyPasteAndCut() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    make(editor, "Activity", 100, 100);
    make(editor, "Activity", 100, 300);
    connect(editor, "Transition", shape(doc, "Activity1"), shape(doc, "Activity2"));
    // Both activities and the transition between them are selected together.
    SwingUtilities.invokeAndWait(() ->
    {
      view.clearSelection();
      view.addToSelection(shape(doc, "Activity1"));
      view.addToSelection(shape(doc, "Activity2"));
      view.addToSelection(shape(doc, "transitions to"));
    });
    // The commands with ids 18 and 19 are run in turn on that selection.
    perform(editor, 18);
    perform(editor, 19);
    // pasted activities of this diagram come as sub-activity states that reuse them
    assertEquals(6, doc.getContents().size(), shapes(doc).toString());
    // Six contents means the three originals plus three pasted; "Activity1(" matches the pasted
    // sub-activity state only, since the original's text quotes its name.
    assertEquals(MMSubActivityMachine.TYPE$, shape(doc, "Activity1(").getPrimaryElement().getType());

    // a cut activity leaves the diagram with its transition and comes back whole on paste
    select(view, shape(doc, "Activity \"Activity2\""));
    // Four remain: the six minus Activity2 and the transition into it, while the pasted transition
    // stays.
    perform(editor, 17);
    assertEquals(4, doc.getContents().size(), shapes(doc).toString());
    // After the command with id 19 the text "Activity \"Activity2\"" shows an activity again, not
    // a sub-activity state.
    perform(editor, 19);
    assertEquals(MMActivity.TYPE$, shape(doc, "Activity \"Activity2\"").getPrimaryElement().getType());

    // a pasted swimlane is a new partition named as a copy
    perform(editor, "DgrAct.ShowSwimLanes");
    // A lane is added, then selected and run through commands 18 and 19 like the shapes.
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, 300);
    AMStart.pressPaletteItem(editor, null);
    select(view, lane(doc, "Swimlane1"));
    perform(editor, 18);
    perform(editor, 19);
    // Different ids show that the pasted lane has a partition of its own.
    assertNotEquals(element(editor, lane(doc, "Swimlane1")).getId(), element(editor, lane(doc, "Swimlane1(copy)")).getId());
  }

  @Test
  public void swimlanePanelWidensAndPagesFollowTheShapes() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    perform(editor, "DgrAct.ShowSwimLanes");
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, 300);

    // dragging the splitter bar to the right widens the panel and narrows the first page
    float panel = doc.getPageTopLeft().x - doc.getSwimlanePanelTopLeft();
    // The panel's width before the drag is the gap between its left edge and the first page's left
    // edge.
    float firstPage = doc.get1stPageSize();
    float barX = doc.getPageTopLeft().x;
    float y = doc.getPageTopLeft().y + 50;
    // The splitter bar is dragged 40 units right; the panel must grow by more than 30, which
    // allows 10 units of slack.
    AMStart.drag(view.getDrawingPanel(), at(view, barX, y), at(view, barX + 40, y));
    float wider = doc.getPageTopLeft().x - doc.getSwimlanePanelTopLeft();
    assertTrue(wider > panel + 30, panel + " -> " + wider);
    assertTrue(doc.get1stPageSize() < firstPage, firstPage + " -> " + doc.get1stPageSize());
    Rectangle2D.Float lane = lane(doc, "Swimlane1").getExtent(new Rectangle2D.Float());
    // The lane still starts at the panel's left edge, within one unit.
    assertEquals(doc.getSwimlanePanelTopLeft(), lane.x, 1f);

    // a shape beyond the last page brings a new page
    Rectangle2D.Float size = doc.getDiagramSize();
    // A click 50 units past the right end of the diagram's extent lands outside every page.
    make(editor, "Activity", size.x + size.width + 50, size.y + 50);
    assertTrue(doc.getDiagramSize().width > size.width, size + " -> " + doc.getDiagramSize());
  }

  @Test
  public void wideningALaneLeavesTransitionsOnTheActivityThatStays() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    perform(editor, "DgrAct.ShowSwimLanes");
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, 300);
    Rectangle2D.Float sales = lane(doc, "Swimlane1").getExtent(new Rectangle2D.Float());
    // bottom is the first lane's lower edge.
    float bottom = sales.y + sales.height;
    // The second lane is made 20 units below that edge, and the second activity 65 below it,
    // inside the second lane.
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, bottom + 20);
    make(editor, "Activity", doc.getPageTopLeft().x + 100, sales.y + 20);
    make(editor, "Activity", doc.getPageTopLeft().x + 100, bottom + 65);
    AMStart.pressPaletteItem(editor, null);
    connect(editor, "Transition", shape(doc, "Activity1"), shape(doc, "Activity2"));
    Rectangle2D.Float pick = ((DiagramNode) shape(doc, "Activity2")).getExtent(new Rectangle2D.Float());

    // the lower lane moves down; the activity still fits in it and keeps its place, and so does the arrowhead
    select(view, lane(doc, "Swimlane1"));
    // Dragging the first lane's bottom edge down 50 makes it taller and pushes the second lane
    // down by 50, checked within 2.
    AMStart.drag(view.getDrawingPanel(), at(view, (float) sales.getCenterX(), bottom),
                 at(view, (float) sales.getCenterX(), bottom + 50));
    // The second lane's top follows the dragged edge.
    assertEquals(bottom + 50, lane(doc, "Swimlane2").getExtent(new Rectangle2D.Float()).y, 2);
    // The activity's extent must be exactly as before the drag.
    assertEquals(pick, ((DiagramNode) shape(doc, "Activity2")).getExtent(new Rectangle2D.Float()));
    Polyline path = ((DiagramEdge) doc.getContents().shapes(AMTransition.class).next()).getPathRef();
    // The transition's last point stays on the activity's top, within 1.
    assertEquals(pick.y, path.getPointAt(path.getPointCount() - 1).y, 1);
  }

  @Test
  public void deletingASwimlaneWithActivitiesAsksFirst() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    perform(editor, "DgrAct.ShowSwimLanes");
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, 300);
    AMSwimlane lane = lane(doc, "Swimlane1");
    Rectangle2D.Float r = lane.getExtent(new Rectangle2D.Float());
    make(editor, "Activity", doc.getPageTopLeft().x + 50, r.y + 20);
    AMStart.pressPaletteItem(editor, null);
    // The activity made inside the lane has the lane's partition as its partition reference.
    assertEquals(element(editor, lane).getId(),
                 element(editor, shape(doc, "Activity1")).getProperty(MMActivity.PARTITION_REFERENCE));

    AtomicReference<String> question = new AtomicReference<>();
    select(view, lane);
    // The first try of the command with id 20 is answered No; the question must name the lane, and
    // both the lane and the activity stay.
    Thread no = AMStart.clickWhenShown("No", question);
    perform(editor, 20);
    IdeTestStart.waitForClick(no);
    // The question's text has to name the lane.
    assertTrue(question.get().contains("Swimlane1"), question.get());
    lane(doc, "Swimlane1");
    shape(doc, "Activity1");

    select(view, lane);
    Thread yes = AMStart.clickWhenShown("Yes", null);
    // The second try is answered Yes.
    perform(editor, 20);
    IdeTestStart.waitForClick(yes);
    // After Yes the diagram holds no shapes and the panel's contents number one.
    assertEquals(0, doc.getContents().size(), shapes(doc).toString());
    assertEquals(1, doc.getSwimlanePanelContents().size());
  }

  @Test
  public void alignMovesTheShapesButNotTheSwimlanes() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    perform(editor, "DgrAct.ShowSwimLanes");
    make(editor, "Swimlane", doc.getSwimlanePanelTopLeft() + 5, 300);
    make(editor, "Activity", 100, 100);
    make(editor, "Activity", 300, 250);
    AMStart.pressPaletteItem(editor, null);
    AMSwimlane lane = lane(doc, "Swimlane1");
    Rectangle2D.Float before = lane.getExtent(new Rectangle2D.Float());
    DiagramNode a1 = (DiagramNode) shape(doc, "Activity1");
    DiagramNode a2 = (DiagramNode) shape(doc, "Activity2");
    Rectangle2D.Float shapes = a1.getExtent(new Rectangle2D.Float());
    // The union of both activities' extents; its centre is where Center is expected to put them.
    shapes.add(a2.getExtent(new Rectangle2D.Float()));
    SwingUtilities.invokeAndWait(() ->
    {
      view.clearSelection();
      view.addToSelection(lane);
      view.addToSelection(a1);
      view.addToSelection(a2);
    });
    // Center is pressed in the align dialog and then OK.
    Thread ok = IdeTestStart.clickWhenShown(Dialog.class, "OK", true, true, null,
                                            w -> IdeTestStart.button(w, "Center", true, true).doClick());
    perform(editor, Actions.CMD_ALIGN);
    IdeTestStart.waitForClick(ok);
    // The lane's extent is exactly as before.
    assertEquals(before, lane.getExtent(new Rectangle2D.Float()));
    // Both activities now share a centre x, within 1.
    assertEquals(a1.getExtent(new Rectangle2D.Float()).getCenterX(),
                 a2.getExtent(new Rectangle2D.Float()).getCenterX(), 1);
    // on the centre of the shapes, not of the shapes with the lane
    assertEquals(shapes.getCenterX(), a1.getExtent(new Rectangle2D.Float()).getCenterX(), 5);
  }

  @Test
  public void dontSaveClosesOnceAndTheReopenShowsTheDiagramAsSaved() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    make(editor, "Object Flow State", 300, 100);
    typeName(view, "Order");
    Node node = editor.getContext().getNode();
    // The action with id 11 runs with Order present and must return true; Receipt is added after
    // it.
    SwingUtilities.invokeAndWait(() -> assertTrue(IdeAction.find(11).performAction(editor.getContext(null))));
    make(editor, "Object Flow State", 300, 250);
    typeName(view, "Receipt");
    AMStart.pressPaletteItem(editor, null);
    // The answerer is ready before the close, and presses Don't Save on the box that the close
    // raises.
    Thread answer = AMStart.clickWhenShown("Don't Save", null);
    // The close is queued, not waited on, so the box it raises can be answered from here.
    SwingUtilities.invokeLater(() -> EditorManager.getEditorManager().closeEditors(List.of(editor)));
    IdeTestStart.waitForClick(answer);
    // The wait ends when the editor is gone or when any modal box shows.
    IdeTestStart.waitFor("the diagram's editor to close, or a box to ask again", () ->
    {
      boolean asked = false;
      for (Window w : Window.getWindows())
      {
        asked |= w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing();
      }
      return asked || !EditorManager.getEditorManager().getEditors().contains(editor);
    });
    // A second box counts as asking again.
    boolean askedAgain = false;
    for (Window w : Window.getWindows())
    {
      askedAgain |= w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing();
    }
    // A second box is answered so the IDE is left clear before the assert below fails.
    if (askedAgain)
    {
      IdeTestStart.waitForClick(AMStart.clickWhenShown("Don't Save", null));
    }
    assertFalse(askedAgain);
    AtomicReference<String> invalid = new AtomicReference<>();
    // The reopened file must raise no alert.
    AMDiagram again = open(node.getURL(), invalid, new AtomicReference<>());
    assertNull(invalid.get());
    // Only Order, which was there before command 11 ran, is in the reopened diagram.
    assertEquals(1, shapes(again).size(), shapes(again).toString());
  }

  @Test
  public void objectFlowStateWhoseNamingIsCancelledLeavesNothing() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    make(editor, "Object Flow State", 300, 100);
    SwingUtilities.invokeAndWait(() ->
    {
      // The name field is the in-place editor on top of the view's stack.
      JTextComponent field = (JTextComponent) ((RedactorTracker) view.getStack().peek()).getComponent();
      // Escape is sent straight to the field as a key press, which cancels the naming.
      field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                       KeyEvent.VK_ESCAPE, (char) 27));
    });
    // A second flow state is made and named Order.
    make(editor, "Object Flow State", 300, 250);
    typeName(view, "Order");
    assertEquals(1, shapes((AMDiagram) view.getDoc()).size());
    SwingUtilities.invokeAndWait(() -> assertTrue(IdeAction.find(11).performAction(editor.getContext(null))));
    File folder = new File(editor.getContext().getNode().getURL().getPath()).getParentFile();
    // Only Order.oxm_obj is in the diagram's folder, so the cancelled object left no file.
    assertEquals("[Order.oxm_obj]", Arrays.toString(folder.list((d, n) -> n.endsWith(".oxm_obj"))));
  }

  @Test
  public void activityNamedAsOneNotLoadedIsRefusedAndItsFileKept() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    make(editor, "Activity", 100, 100);
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    typeName(view, "Approve");
    AMStart.pressPaletteItem(editor, null);
    // the file of an activity "Cook" of an earlier session, not loaded in this one
    File folder = new File(editor.getContext().getNode().getURL().getPath()).getParentFile();
    String approve = new String(java.nio.file.Files.readAllBytes(new File(folder, "Approve.oxm_act").toPath()), "UTF-8");
    // Cook's file is Approve's text with the name replaced and the id before the first :: swapped
    // for another, so it reads as a different element.
    String cookText = approve.replace("Approve", "Cook").replaceFirst("cid=\"[^:]*::", "cid=\"6b1f0d2c-7e4a-4c39-9d58-1a2b3c4d5e6f::");
    File cook = new File(folder, "Cook.oxm_act");
    // The file is written straight to disk, so the open session has not loaded it.
    java.nio.file.Files.write(cook.toPath(), cookText.getBytes("UTF-8"));

    make(editor, "Activity", 100, 250);
    AtomicReference<String> alert = new AtomicReference<>();
    Thread ok = AMStart.clickWhenShown("OK", alert);
    // Typing the taken name raises a box, which the answerer started before it closes with OK.
    typeName(view, "Cook");
    IdeTestStart.waitForClick(ok);
    assertTrue(String.valueOf(alert.get()).contains("same name"), String.valueOf(alert.get()));
    // The Cook file is byte for byte the same after the refusal.
    assertEquals(cookText, new String(java.nio.file.Files.readAllBytes(cook.toPath()), "UTF-8"));
  }

  @Test
  public void newDiagramOnANameTakenInThePackageIsOnlyRefused() throws Exception
  {
    Context context = AMStart.project();
    ACModelWizard classes = (ACModelWizard) WizardManager.getInstance().getWizard(ACModelWizard.class);
    // A class model named Shop is made first, so the name Shop is taken in the package.
    Thread classNamed = AMStart.clickWhenShown("OK", null, "Shop");
    AtomicReference<ModelNode> shop = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> shop.set(classes.invokeWizard(context)));
    IdeTestStart.waitForClick(classNamed);
    AMModelWizard wizard = (AMModelWizard) WizardManager.getInstance().getWizard(AMModelWizard.class);
    // The name dialog of the diagram wizard is also given Shop.
    Thread named = AMStart.clickWhenShown("OK", null, "Shop");
    boolean[] done = new boolean[1];
    // The wizard runs from a queued event-thread task, and done flips once it returns.
    SwingUtilities.invokeLater(() ->
    {
      wizard.invokeWizard(context);
      done[0] = true;
    });
    IdeTestStart.waitForClick(named);
    // after the wizard's name dialog, every box that shows is noted and answered with OK until the wizard returns
    List<String> boxes = new ArrayList<>();
    AbstractButton[] ok = new AbstractButton[1];
    // Each round waits until the wizard returns or a modal box with OK shows, notes the texts of
    // each such box found, and presses OK on the last one found.
    while (!done[0])
    {
      IdeTestStart.waitFor("the activity diagram wizard to return, or a box with OK to show", () ->
      {
        // ok is reset before each scan, so a box found in an earlier round is not pressed again.
        ok[0] = null;
        for (Window w : Window.getWindows())
        {
          if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing() && IdeTestStart.button(w, "OK", true, true) != null)
          {
            boxes.add(IdeTestStart.texts(w));
            ok[0] = IdeTestStart.button(w, "OK", true, true);
          }
        }
        return done[0] || ok[0] != null;
      });
      // A round that ended because the wizard returned has no box to press.
      if (ok[0] != null)
      {
        SwingUtilities.invokeAndWait(ok[0]::doClick);
      }
    }
    // Exactly one box must show, and it must be about the name being taken.
    assertEquals(1, boxes.size(), boxes.toString());
    assertTrue(boxes.get(0).contains("same name"), boxes.get(0));
    File folder = new File(shop.get().getURL().getPath()).getParentFile();
    // No .oxd_oam file may be left in the package folder.
    assertEquals("[]", Arrays.toString(folder.list((d, n) -> n.endsWith(".oxd_oam"))));
  }
}
