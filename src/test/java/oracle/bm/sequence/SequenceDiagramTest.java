package oracle.bm.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bali.inspector.PropertyModel;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.addinUtil.ModelerTestProject;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramEventHelper;
import oracle.bm.diagrammer.event.DiagramMouseEventProxy;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge.EdgeContext;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.diagrammer.ui.DiagramContextMenuAdapter;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.sequence.registry.RLifeline;
import oracle.bm.sequence.shape.ExecutionOccurrence;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.sequence.shape.SMMessage;
import oracle.bm.uml.metamodel.MMBehavioralFeature;
import oracle.bm.uml.metamodel.MMD_MessageSort;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMMessage;
import oracle.bm.uml.metamodel.MMProperty;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.umljava.metamodel.MMJavaClass;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.log.LogManager;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Project;
import oracle.ide.palette.PaletteEvent;
import oracle.ide.palette.PaletteManager;
import oracle.ide.runner.Debugger;
import oracle.ide.runner.DebuggerAdapter;
import oracle.ide.runner.DebuggerEvent;
import oracle.ide.view.View;
import oracle.ide.wizard.WizardManager;

import org.junit.jupiter.api.Test;

/** The jobs of the sequence diagram (oxd_seq), from the start. */
public class SequenceDiagramTest
{
  /** The data elements of the shapes of the class on the diagram. */
  private static List<DataElement> elements(Diagram diagram, Class shapes) throws Exception
  {
    List<DataElement> list = new ArrayList<>();
    for (Iterator it = diagram.getShapeSet().shapes(shapes); it.hasNext(); )
    {
      oracle.bm.diagrammer.DiagramElement s = (oracle.bm.diagrammer.DiagramElement) it.next();
      list.add((DataElement) s.getPrimaryElement().getElementReferenced(diagram.getApplicationContext()));
    }
    return list;
  }

  /**
   * Compiles the class {@code demo.Shop} of the source into the project's classes, runs Debug with
   * Diagram on the main class and waits until the debugger has finished.
   */
  private static void debugTrace(Project project, String source, String mainClass) throws Exception
  {
    File folder = new File(project.getURL().getPath());
    File file = new File(folder, "src/demo/Shop.java");
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), source);
    File classes = new File(folder, "classes");
    assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler()
                   .run(null, null, null, "-g", "-d", classes.getPath(), file.getPath()));
    project.setProperty(Debugger.s_MAIN_CLASS, mainClass);

    boolean[] finished = new boolean[1];
    DebuggerAdapter listener = new DebuggerAdapter()
    {
      public void debuggerFinished(DebuggerEvent e)
      {
        finished[0] = true;
      }
    };
    Debugger.getDebugger().addDebuggerListener(listener);
    SMModelAddin addin = (SMModelAddin) AddinManager.getAddinManager().getAddin(SMModelAddin.class.getName());
    Context context = new Context(null, Ide.getActiveWorkspace(), project, project);
    SwingUtilities.invokeAndWait(() -> addin.handleEvent(SMModelAddin.RUN_DEBUG_TRACE_ACTION, context));
    // the debugger runs the program on a thread of its own; the other listeners (the diagram's
    // adapter) hear the finish in the same event on the event thread, so it is over when this holds
    IdeTestStart.waitFor("the debugger to finish the trace of " + mainClass, () -> finished[0]);
    Debugger.getDebugger().removeDebuggerListener(listener);
  }

  /** The trace diagram open in the current editor. */
  private static Diagram traceDiagram()
  {
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    assertInstanceOf(SMAppContext.class, editor);
    assertTrue(editor.getContext().getNode().getURL().getPath().matches(".*/TraceProject\\d+\\.oxd_seq"));
    return ((AppContext) editor).getCurrentView().getDoc();
  }

  /** A program whose main creates a cart and calls add, which calls total. */
  private static final String CART = "package demo;\n"
      + "public class Shop {\n"
      + "  static class Cart { int n; void add(String s) { n++; total(); } int total() { return n; } }\n"
      + "  public static void main(String[] a) { new Cart().add(\"x\"); }\n"
      + "}\n";

  /** The names of the messages on the diagram. */
  private static List<String> messageNames(Diagram diagram) throws Exception
  {
    List<String> names = new ArrayList<>();
    for (DataElement m : elements(diagram, SMMessage.class))
    {
      names.add((String) m.getProperty(MMMessage.NAME));
    }
    return names;
  }

  @Test
  public void debugWithDiagramDrawsTheCallsOfTheProgram() throws Exception
  {
    Project project = SequenceStart.project().getProject();
    debugTrace(project, CART, "demo.Shop");
    Diagram diagram = traceDiagram();

    // The root, the class of main and the cart: one lifeline each.
    List<String> addresses = new ArrayList<>();
    for (DataElement l : elements(diagram, SMLifeline.class))
    {
      addresses.add((String) l.getProperty(MMLifeline.ADDRESS));
    }
    assertEquals(3, addresses.size(), addresses.toString());
    assertTrue(addresses.contains("root"));
    // One message per call: main, the cart's constructor (a create message), add and total.
    for (DataElement m : elements(diagram, SMMessage.class))
    {
      if (((String) m.getProperty(MMMessage.NAME)).startsWith("Shop$Cart("))
      {
        assertEquals(MMD_MessageSort.SYNCH_CREATE, m.getProperty(MMMessage.MESSAGE_TYPE));
      }
    }
    List<String> names = messageNames(diagram);
    assertTrue(names.containsAll(List.of("main(String[])", "Shop$Cart()", "add(String)", "total()")), names.toString());
  }

  /** A second trace, while the first is open and not saved yet, gets a diagram of its own. */
  @Test
  public void secondTraceGetsADiagramOfItsOwn() throws Exception
  {
    Project project = SequenceStart.project().getProject();
    debugTrace(project, CART, "demo.Shop");
    Diagram first = traceDiagram();
    List<String> firstNames = messageNames(first);
    debugTrace(project, CART, "demo.Shop");
    Diagram second = traceDiagram();
    assertTrue(EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getURL().getPath()
                 .endsWith("/TraceProject2.oxd_seq"));
    assertEquals(firstNames, messageNames(first));
    assertEquals(firstNames.size(), messageNames(second).size());
  }

  /** Deleting a call of a traced program (add, which calls total) with the execution it calls prints nothing. */
  @Test
  public void deletingATracedCallPrintsNothing() throws Exception
  {
    Project project = SequenceStart.project().getProject();
    debugTrace(project, CART, "demo.Shop");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    DiagramView view = (DiagramView) ((AppContext) editor).getCurrentView();
    // an alert of the failure would wait for its OK
    Thread ok = oracle.bm.addinUtil.IdeTestStart.clickWhenShown("OK", null);
    String printed = printedBy(() -> onEventThread(() ->
    {
      for (Iterator it = view.getDoc().getShapeSet().shapes(SMMessage.class); it.hasNext(); )
      {
        SMMessage m = (SMMessage) it.next();
        if ("add(String)".equals(element(view, m).getProperty(MMMessage.NAME)))
        {
          // as a click does: the message with the execution it calls
          view.clearSelection();
          view.addToSelection(m);
          view.addToSelection(m.getDstNode());
        }
      }
      assertTrue(IdeAction.find(20).performAction(editor.getContext(null)));
    }));
    ok.interrupt();
    assertFalse(printed.contains("Exception"), printed);
    assertFalse(messageNames(view.getDoc()).contains("add(String)"));
  }

  /** The widths of the lifelines on the diagram, in order. */
  private static List<Float> lifelineWidths(Diagram diagram)
  {
    List<Float> widths = new ArrayList<>();
    for (Iterator it = diagram.getShapeSet().shapes(SMLifeline.class); it.hasNext(); )
    {
      widths.add(((SMLifeline) it.next()).getExtent(new Rectangle2D.Float()).width);
    }
    widths.sort(null);
    return widths;
  }

  /** A trace diagram comes back from its file with the widths it was saved with (the root lifeline is narrow). */
  @Test
  public void reopenedTraceDiagramKeepsTheWidthsOfItsLifelines() throws Exception
  {
    Project project = SequenceStart.project().getProject();
    debugTrace(project, CART, "demo.Shop");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    List<Float> saved = lifelineWidths(traceDiagram());
    oracle.ide.model.Node node = editor.getContext().getNode();
    node.save();
    EditorManager.getEditorManager().closeEditor(editor);
    node.close();

    Editor reopened = EditorManager.getEditorManager().openDefaultEditorInFrame(node.getURL());
    assertEquals(saved, lifelineWidths(((AppContext) reopened).getCurrentView().getDoc()));
  }

  /** A method called twice from main is drawn twice: the stack returns to main between the calls. */
  @Test
  public void debugWithDiagramDrawsEachCallOfAMethodCalledAgain() throws Exception
  {
    Project project = SequenceStart.project().getProject();
    debugTrace(project, "package demo;\n"
      + "public class Shop {\n"
      + "  static class Cart { int n; void add() { n++; } int count() { return n; } }\n"
      + "  Cart cart = new Cart();\n"
      + "  void order() { cart.add(); cart.count(); }\n"
      + "  public static void main(String[] a) { Shop shop = new Shop(); shop.order(); shop.order(); }\n"
      + "}\n", "demo.Shop");
    List<String> names = messageNames(traceDiagram());
    assertEquals(2, names.stream().filter("order()"::equals).count(), names.toString());
    assertEquals(2, names.stream().filter("add()"::equals).count(), names.toString());
  }

  /** A method called again after its first call threw (caught in main) is drawn twice too. */
  @Test
  public void debugWithDiagramDrawsACallAgainAfterItThrew() throws Exception
  {
    Project project = SequenceStart.project().getProject();
    debugTrace(project, "package demo;\n"
      + "public class Shop {\n"
      + "  void pay() { throw new IllegalStateException(); }\n"
      + "  public static void main(String[] a) { Shop shop = new Shop();\n"
      + "    try { shop.pay(); } catch (IllegalStateException e) { }\n"
      + "    try { shop.pay(); } catch (IllegalStateException e) { }\n"
      + "  }\n"
      + "}\n", "demo.Shop");
    List<String> names = messageNames(traceDiagram());
    assertEquals(2, names.stream().filter("pay()"::equals).count(), names.toString());
  }

  /** The calls of a thread that main starts do not break into main's: main is drawn once. */
  @Test
  public void debugWithDiagramDrawsTheCallsOfMainsThread() throws Exception
  {
    Project project = SequenceStart.project().getProject();
    debugTrace(project, "package demo;\n"
      + "public class Shop {\n"
      + "  void pay() { }\n"
      + "  static class Clerk extends Thread { public void run() { new Shop().pay(); } }\n"
      + "  public static void main(String[] a) throws Exception {\n"
      + "    Thread t = new Clerk(); t.start(); t.join(); new Shop().pay();\n"
      + "  }\n"
      + "}\n", "demo.Shop");
    List<String> names = messageNames(traceDiagram());
    assertEquals(1, names.stream().filter("main(String[])"::equals).count(), names.toString());
    assertEquals(1, names.stream().filter("pay()"::equals).count(), names.toString());
  }

  /** A lambda and a method reference bring no calls of the JDK's or the lambda's classes: main calls pay through them. */
  @Test
  public void debugWithDiagramDrawsACallThroughALambdaAsTheProgramsOwn() throws Exception
  {
    Project project = SequenceStart.project().getProject();
    debugTrace(project, "package demo;\n"
      + "public class Shop {\n"
      + "  void pay() { }\n"
      + "  public static void main(String[] a) throws Exception { Shop shop = new Shop();\n"
      + "    Thread t = new Thread(shop::pay); t.start(); t.join();\n"
      + "    Runnable r = () -> shop.pay(); r.run();\n"
      + "  }\n"
      + "}\n", "demo.Shop");
    assertEquals(List.of("main(String[])", "Shop()", "pay()"), messageNames(traceDiagram()));
  }

  /**
   * A main class that cannot be run is reported in the log with the reason, and the next start asks
   * for it again.
   */
  @Test
  public void debugOfAMissingMainClassIsLoggedAndForgotten() throws Exception
  {
    Project project = SequenceStart.project().getProject();
    debugTrace(project, "package demo;\npublic class Shop { }\n", "demo.NoSuchMain");
    // the debugger's thread logs the failure (on the event thread) and forgets the class after the finish
    IdeTestStart.waitFor("the project to forget the main class demo.NoSuchMain",
                         () -> project.getProperty(Debugger.s_MAIN_CLASS) == null);
    IdeTestStart.waitFor("the log to tell that demo.NoSuchMain could not run",
                         () -> LogManager.getLogManager().getMsgPage().getText().contains("could not run demo.NoSuchMain"));
    onEventThread(() ->
    {
      String log = LogManager.getLogManager().getMsgPage().getText();
      assertTrue(log.contains("could not run demo.NoSuchMain"), log);
      // with the virtual machine's own reason
      assertTrue(log.contains("Could not find or load main class demo.NoSuchMain"), log);
    });
  }

  /** Drops a lifeline from the palette at the point (logical units). */
  static SMLifeline dropLifeline(DiagramView view, float x, float y) throws Exception
  {
    Diagram diagram = view.getDoc();
    Point2D.Float at = new Point2D.Float(x, y);
    view.getTransform().LPtoDP(at);
    CreateRegisteredShapeTracker t = new CreateRegisteredShapeTracker(view.getStack(),
      diagram.getRegisteredNode(MMLifeline.ME$.getName()), MMLifeline.ME$.getName());
    view.getStack().push(t);
    SMLifeline l = (SMLifeline) t.handlePaletteDrop(view, at, false);
    view.getStack().pop(null);
    return l;
  }

  /** Draws a message of the palette's type from the lifeline to the other, below the others. */
  static SMMessage drawMessage(DiagramView view, String type, SMLifeline from, SMLifeline to, float y)
    throws Exception
  {
    Diagram diagram = view.getDoc();
    Rectangle2D.Float a = from.getTopBoxPosition(new Rectangle2D.Float());
    Rectangle2D.Float b = to.getTopBoxPosition(new Rectangle2D.Float());
    Point2D.Float p1 = new Point2D.Float(a.x + a.width / 2, a.y + a.height + y);
    Point2D.Float p2 = new Point2D.Float(b.x + b.width / 2, p1.y);
    view.getTransform().LPtoDP(p1);
    view.getTransform().LPtoDP(p2);
    RegisteredEdge re = diagram.getRegisteredEdge(type);
    EdgeContext context = new EdgeContext(diagram, null, from, new DiagramMouseEventProxy(new DiagramEventHelper(view, p1)),
                                          to, new DiagramMouseEventProxy(new DiagramEventHelper(view, p2)));
    SMMessage m = (SMMessage) re.createEdge(false, context);
    diagram.addShape(m, true);
    return m;
  }

  @Test
  public void newDiagramWithLifelinesAndMessagesIsSavedAndReopened() throws Exception
  {
    Context context = SequenceStart.project();
    SMModelWizard wizard = (SMModelWizard) WizardManager.getInstance().getWizard(SMModelWizard.class);
    Thread ok = SequenceStart.clickWhenShown("OK");
    ModelNode node = wizard.invokeWizard(context);
    IdeTestStart.waitForClick(ok);
    assertTrue(node.getURL().getPath().endsWith(".oxd_seq"), node.getURL().toString());
    AppContext editor = (AppContext) EditorManager.getEditorManager().searchEditor(node);
    DiagramView view = (DiagramView) editor.getCurrentView();
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        SMLifeline a = dropLifeline(view, 20, 20);
        SMLifeline b = dropLifeline(view, 200, 20);
        drawMessage(view, MMMessage.ME$.getName(), a, b, 20);
        drawMessage(view, "SMAsyncMessage", a, b, 80);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    assertEquals(2, elements(view.getDoc(), SMLifeline.class).size());
    assertEquals(2, elements(view.getDoc(), SMMessage.class).size());
    node.save();
    EditorManager.getEditorManager().closeEditor((Editor) editor);
    node.close();

    Editor reopened = EditorManager.getEditorManager().openDefaultEditorInFrame(node.getURL());
    Diagram diagram = ((AppContext) reopened).getCurrentView().getDoc();
    assertEquals(2, elements(diagram, SMLifeline.class).size());
    List<Object> sorts = new ArrayList<>();
    for (DataElement m : elements(diagram, SMMessage.class))
    {
      sorts.add(m.getProperty(MMMessage.MESSAGE_TYPE));
    }
    assertTrue(sorts.containsAll(List.of(MMD_MessageSort.SYNCH_CALL, MMD_MessageSort.ASYNCH_CALL)), sorts.toString());
  }

  /** A new, empty sequence diagram from the gallery, open in its editor. */
  private static AppContext newDiagram() throws Exception
  {
    Context context = SequenceStart.project();
    SMModelWizard wizard = (SMModelWizard) WizardManager.getInstance().getWizard(SMModelWizard.class);
    Thread ok = SequenceStart.clickWhenShown("OK");
    ModelNode node = wizard.invokeWizard(context);
    IdeTestStart.waitForClick(ok);
    return (AppContext) EditorManager.getEditorManager().searchEditor(node);
  }

  /** What the job prints to stderr while it runs. */
  private static String printedBy(Job job) throws Exception
  {
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(printed, true));
    try
    {
      job.run();
    }
    finally
    {
      System.setErr(err);
    }
    return printed.toString();
  }

  /** Runs the job on the event thread, handing on what it throws. */
  private static void onEventThread(Job job) throws Exception
  {
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        job.run();
      }
      catch (Exception e)
      {
        failure[0] = e;
      }
    });
    if (failure[0] != null)
    {
      throw failure[0];
    }
  }

  private interface Job
  {
    void run() throws Exception;
  }

  @Test
  public void rowLayoutSpacesTheLifelines() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMLifeline[] l = new SMLifeline[2];
    onEventThread(() ->
    {
      l[0] = dropLifeline(view, 20, 20);
      l[1] = dropLifeline(view, 60, 20);
      ((IDEAppContext) editor).handleEvent(DiagramConstants.ACT_ROW_LAYOUT);
    });
    Rectangle2D.Float a = l[0].getExtent(new Rectangle2D.Float());
    Rectangle2D.Float b = l[1].getExtent(new Rectangle2D.Float());
    // 15 past the first one's right edge, on the grid (10).
    assertTrue(b.x >= a.x + a.width + 15 && b.x < a.x + a.width + 25, a + " " + b);
  }

  @Test
  public void lifelineHasItsContextMenuAndInspector() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMLifeline[] l = new SMLifeline[1];
    ContextMenu menu = new ContextMenu();
    onEventThread(() ->
    {
      l[0] = dropLifeline(view, 20, 20);
      view.addToSelection(l[0]);
      MouseEvent click = new MouseEvent((Component) view, 0, 0, 0, 0, 0, 1, true);
      new DiagramContextMenuAdapter(new PopupMenu(new BaseDiagramMouseEvent(click, view))).menuWillShow(menu);
    });
    List<Object> actions = new ArrayList<>();
    for (Component c : menu.getGUI(true).getComponents())
    {
      if (c instanceof JMenuItem)
      {
        actions.add(((JMenuItem) c).getClientProperty(IdeAction.class));
      }
    }
    assertTrue(actions.contains(RLifeline.ACT_ATTACH_CLASSIFIER), actions.toString());

    // The inspector shows the property that the selected lifeline represents.
    onEventThread(() -> InspectorWindow.getInstance().inspect(((IDEAppContext) editor).getContext(null)));
    PropertyModel model = InspectorWindow.getInstance().getPropertyInspector().getModel();
    List<Object> names = new ArrayList<>();
    for (int row = 0; row < model.getRowCount(); row++)
    {
      names.add(model.getValueAt(row, 0));
    }
    assertTrue(names.stream().anyMatch(n -> "Property.type".equals(String.valueOf(n))), names.toString());
  }

  /** An execution selected together with a lifeline is inspected as their common properties. */
  @Test
  public void inspectorShowsAnExecutionSelectedWithALifeline() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMLifeline[] l = new SMLifeline[2];
    SMMessage[] m = new SMMessage[1];
    onEventThread(() -> m[0] = drawMessage(view, MMMessage.ME$.getName(), l[0] = dropLifeline(view, 20, 20), l[1] = dropLifeline(view, 200, 20), 20));
    endEditing(view);
    onEventThread(() ->
    {
      view.clearSelection();
      view.addToSelection(m[0].getDstNode());
      view.addToSelection(l[0]);
      InspectorWindow.getInstance().inspect(((IDEAppContext) editor).getContext(null));
    });
    assertEquals("ModelElement.NAME", String.valueOf(InspectorWindow.getInstance().getPropertyInspector().getModel().getValueAt(0, 0)));
  }

  @Test
  public void messageNameIsEditedInPlace() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMMessage[] m = new SMMessage[1];
    onEventThread(() ->
    {
      m[0] = drawMessage(view, MMMessage.ME$.getName(), dropLifeline(view, 20, 20), dropLifeline(view, 200, 20), 20);
    });
    // The in-place editor opens only on a name slot that has its size.
    IdeTestStart.waitFor("the name of the new message to take its size", () ->
      ((DataSlotHolder) m[0].getShape("starbordName")).getSlot(0).getExtent(new Rectangle2D.Float()).height > 0);
    onEventThread(() ->
    {
      view.clearSelection();
      view.addToSelection(m[0]);
      ((IDEAppContext) editor).handleEvent(DiagramConstants.ACT_SHAPE_EDIT);
      RedactorTracker tracker = (RedactorTracker) view.getStack().peek();
      ((JTextComponent) tracker.getComponent()).setText("pay(Cart)");
      tracker.end();
    });
    DataElement message = (DataElement) m[0].getPrimaryElement().getElementReferenced(view.getDoc().getApplicationContext());
    assertEquals("pay(Cart)", message.getProperty(MMMessage.NAME));
  }

  /** Clicks (a single click, or a double click) with the mouse at the logical point in the view. */
  private static void click(DiagramView view, float x, float y, int clicks) throws Exception
  {
    onEventThread(() ->
    {
      Point2D.Float at = new Point2D.Float(x, y);
      view.getTransform().LPtoDP(at);
      Component panel = ((BaseDiagramView) view).getDrawingPanel();
      long now = System.currentTimeMillis();
      for (int i = 1; i <= clicks; i++)
      {
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK,
                                           (int) at.x, (int) at.y, i, false, MouseEvent.BUTTON1));
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, now, 0, (int) at.x, (int) at.y, i, false,
                                           MouseEvent.BUTTON1));
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, now, 0, (int) at.x, (int) at.y, i, false,
                                           MouseEvent.BUTTON1));
      }
    });
  }

  /**
   * Waits until the new messages have been straightened onto the tops of the executions they call
   * (a later event does it) and ends the in-place editing of a new lifeline's name, if open.
   */
  private static void endEditing(DiagramView view) throws Exception
  {
    IdeTestStart.waitFor("the new messages to be straightened onto their executions' tops", () ->
    {
      for (Iterator it = view.getDoc().getShapeSet().shapes(SMMessage.class); it.hasNext(); )
      {
        SMMessage m = (SMMessage) it.next();
        if (Math.abs(m.getPathRef().getEndPoint().y - m.getDstNode().getExtent(new Rectangle2D.Float()).y - 1) > 0.01)
        {
          return false;
        }
      }
      return true;
    });
    onEventThread(() ->
    {
      if (view.getStack().peek() instanceof RedactorTracker)
      {
        ((RedactorTracker) view.getStack().peek()).end();
      }
    });
  }

  /** The point (logical units) on the name at the top of the lifeline. */
  private static Point2D.Float nameOf(SMLifeline lifeline)
  {
    Rectangle2D.Float top = lifeline.getTopBoxPosition(new Rectangle2D.Float());
    return new Point2D.Float(top.x + top.width / 2, top.y + 6);
  }

  /** The model element of the shape. */
  private static DataElement element(DiagramView view, oracle.bm.diagrammer.DiagramElement shape) throws Exception
  {
    return (DataElement) shape.getPrimaryElement().getElementReferenced(view.getDoc().getApplicationContext());
  }

  @Test
  public void lifelineIsRenamedInPlaceByAClickOnItsSelectedName() throws Exception
  {
    DiagramView view = (DiagramView) newDiagram().getCurrentView();
    SMLifeline[] l = new SMLifeline[1];
    onEventThread(() -> l[0] = dropLifeline(view, 20, 20));
    endEditing(view);
    Point2D.Float name = nameOf(l[0]);
    // The first click selects the lifeline, the second (on its name) opens the in-place editor.
    click(view, name.x, name.y, 1);
    click(view, name.x, name.y, 1);
    onEventThread(() ->
    {
      JTextComponent field = (JTextComponent) ((RedactorTracker) view.getStack().peek()).getComponent();
      field.setText("cart");
      field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
    });
    DataElement lifeline = element(view, l[0]);
    DataElement property = lifeline.getCacheUser()
      .getReferencedElement(lifeline, MMLifeline.REPRESENTS);
    assertEquals("cart", property.getProperty(MMModelElement.NAME));
  }

  @Test
  public void doubleClickOnTheNameOpensNoInPlaceEditor() throws Exception
  {
    DiagramView view = (DiagramView) newDiagram().getCurrentView();
    SMLifeline[] l = new SMLifeline[1];
    onEventThread(() -> l[0] = dropLifeline(view, 20, 20));
    endEditing(view);
    Point2D.Float name = nameOf(l[0]);
    click(view, name.x, name.y, 1);
    // A double click asks for the element's properties dialog; a lifeline has none.
    click(view, name.x, name.y, 2);
    assertFalse(view.getStack().peek() instanceof RedactorTracker, String.valueOf(view.getStack().peek()));
  }

  @Test
  public void returnMessageGoesFromTheCalledExecutionBackToTheCaller() throws Exception
  {
    DiagramView view = (DiagramView) newDiagram().getCurrentView();
    SMMessage[] m = new SMMessage[2];
    onEventThread(() ->
    {
      SMLifeline a = dropLifeline(view, 20, 20);
      SMLifeline b = dropLifeline(view, 200, 20);
      m[0] = drawMessage(view, MMMessage.ME$.getName(), a, b, 20);
      RegisteredEdge ret = view.getDoc().getRegisteredEdge("SMReturnMessage");
      // A return starts on an execution occurrence, not on a lifeline.
      assertFalse(ret.isValidConnection(b, a));
      EdgeTargetElement callee = m[0].getDstNode();
      EdgeTargetElement caller = m[0].getSrcNode();
      assertTrue(ret.isValidConnection(callee, caller));
      m[1] = connect(view, "SMReturnMessage", callee, caller);
    });
    assertEquals(MMD_MessageSort.SYNCH_RETURN, element(view, m[1]).getProperty(MMMessage.MESSAGE_TYPE));
    assertEquals(m[0].getDstNode(), m[1].getSrcNode());
  }

  /** Draws a message of the type from the middle of the shape to the other, level with it. */
  private static SMMessage connect(DiagramView view, String type, EdgeTargetElement from, EdgeTargetElement to)
    throws Exception
  {
    Rectangle2D.Float a = from.getExtent(new Rectangle2D.Float());
    Point2D.Float p1 = new Point2D.Float((float) a.getCenterX(), (float) a.getCenterY());
    Point2D.Float p2 = new Point2D.Float((float) to.getExtent(new Rectangle2D.Float()).getCenterX(), p1.y);
    view.getTransform().LPtoDP(p1);
    view.getTransform().LPtoDP(p2);
    EdgeContext context = new EdgeContext(view.getDoc(), null, from, new DiagramMouseEventProxy(new DiagramEventHelper(view, p1)),
                                          to, new DiagramMouseEventProxy(new DiagramEventHelper(view, p2)));
    SMMessage m = (SMMessage) view.getDoc().getRegisteredEdge(type).createEdge(false, context);
    view.getDoc().addShape(m, true);
    return m;
  }

  /**
   * An execution called before its lifeline's create message is an error, and stays one when the
   * execution it calls returns to it.
   */
  @Test
  public void callBeforeTheCreateMessageStaysAnErrorAfterAReturn() throws Exception
  {
    DiagramView view = (DiagramView) newDiagram().getCurrentView();
    ExecutionOccurrence[] eo = new ExecutionOccurrence[1];
    onEventThread(() ->
    {
      SMLifeline a = dropLifeline(view, 20, 20);
      SMLifeline b = dropLifeline(view, 200, 20);
      eo[0] = (ExecutionOccurrence) drawMessage(view, MMMessage.ME$.getName(), a, b, 20).getDstNode();
      SMMessage call = connect(view, MMMessage.ME$.getName(), eo[0], dropLifeline(view, 400, 20));
      connect(view, "SMReturnMessage", call.getDstNode(), eo[0]);
      drawMessage(view, "SMCreateMessage", a, b, 200);
      SMLayoutEngine.doArrangeEventOccurrencesOnLifeline(b);
    });
    assertTrue(eo[0].isError());
  }

  /**
   * Deleting a message takes its execution boxes off the lifelines and leaves a created lifeline
   * below its create message.
   */
  @Test
  public void deletingAMessageKeepsTheCreatedLifelineWhereItWasCreated() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMLifeline[] l = new SMLifeline[3];
    SMMessage[] m = new SMMessage[1];
    onEventThread(() ->
    {
      l[0] = dropLifeline(view, 20, 20);
      l[1] = dropLifeline(view, 150, 20);
      l[2] = dropLifeline(view, 300, 20);
      drawMessage(view, "SMCreateMessage", l[0], l[2], 40);
    });
    endEditing(view);
    onEventThread(() -> m[0] = drawMessage(view, "SMAsyncMessage", l[1], l[2], 120));
    endEditing(view);
    onEventThread(() -> drawMessage(view, "SMStopMessage", l[0], l[2], 140));
    endEditing(view);
    float created = l[2].getTopBoxPosition(new Rectangle2D.Float()).y;
    assertTrue(created > l[0].getTopBoxPosition(new Rectangle2D.Float()).y + 20, String.valueOf(created));
    onEventThread(() ->
    {
      view.clearSelection();
      view.addToSelection(m[0]);
      assertTrue(IdeAction.find(20).performAction(((Editor) editor).getContext(null)));
    });
    assertEquals(2, elements(view.getDoc(), SMMessage.class).size());
    // the execution boxes of the deleted message go with it
    assertEquals(0, l[1].getConnectionPoints().length);
    assertEquals(2, l[2].getConnectionPoints().length);
    assertEquals(created, l[2].getTopBoxPosition(new Rectangle2D.Float()).y, 0.5);
  }

  /** Drags with the mouse from the logical point by the distance (logical units) in the view. */
  private static void drag(DiagramView view, float x, float y, float dx, float dy) throws Exception
  {
    onEventThread(() ->
    {
      Point2D.Float from = new Point2D.Float(x, y);
      Point2D.Float to = new Point2D.Float(x + dx, y + dy);
      view.getTransform().LPtoDP(from);
      view.getTransform().LPtoDP(to);
      Component panel = ((BaseDiagramView) view).getDrawingPanel();
      long now = System.currentTimeMillis();
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK,
                                         (int) from.x, (int) from.y, 1, false, MouseEvent.BUTTON1));
      for (int i = 1; i <= 4; i++)
      {
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, now + i, InputEvent.BUTTON1_DOWN_MASK,
                                           (int) (from.x + (to.x - from.x) * i / 4), (int) (from.y + (to.y - from.y) * i / 4),
                                           1, false, MouseEvent.BUTTON1));
      }
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, now + 5, 0, (int) to.x, (int) to.y, 1, false,
                                         MouseEvent.BUTTON1));
    });
  }

  /** A message follows its sender's lifeline when the lifeline is dragged aside, and back on undo. */
  @Test
  public void messageFollowsTheDraggedLifeline() throws Exception
  {
    DiagramView view = (DiagramView) newDiagram().getCurrentView();
    SMLifeline[] l = new SMLifeline[2];
    SMMessage[] m = new SMMessage[1];
    onEventThread(() ->
    {
      l[0] = dropLifeline(view, 20, 20);
      l[1] = dropLifeline(view, 250, 20);
      m[0] = drawMessage(view, MMMessage.ME$.getName(), l[0], l[1], 40);
    });
    endEditing(view);
    Rectangle2D.Float top = l[0].getTopBoxPosition(new Rectangle2D.Float());
    click(view, top.x + top.width / 2, top.y + top.height + 20, 1);
    drag(view, top.x + top.width / 2, top.y + top.height + 20, 40, 0);
    Rectangle2D.Float moved = l[0].getTopBoxPosition(new Rectangle2D.Float());
    assertEquals(top.x + 40, moved.x, 0.5);
    Rectangle2D.Float sender = m[0].getSrcNode().getExtent(new Rectangle2D.Float());
    Point2D.Float start = m[0].getPathRef().getStartPoint();
    assertEquals(sender.x + sender.width, start.x, 1);
    // one undo takes both back
    onEventThread(() -> assertTrue(IdeAction.find(5).performAction(EditorManager.getEditorManager()
                                                                   .getCurrentEditor().getContext(null))));
    assertEquals(top.x, l[0].getTopBoxPosition(new Rectangle2D.Float()).x, 0.5);
    sender = m[0].getSrcNode().getExtent(new Rectangle2D.Float());
    assertEquals(sender.x + sender.width, m[0].getPathRef().getStartPoint().x, 1);
  }

  /**
   * Undo while the name of a moved lifeline is edited in place does nothing (the edit refuses it);
   * once the edit is left, Undo takes the move back.
   */
  @Test
  public void undoRefusedDuringAnInPlaceEditIsKeptForLater() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMLifeline[] l = new SMLifeline[1];
    onEventThread(() -> l[0] = dropLifeline(view, 20, 20));
    endEditing(view);
    Rectangle2D.Float top = l[0].getTopBoxPosition(new Rectangle2D.Float());
    click(view, top.x + top.width / 2, top.y + top.height + 20, 1);
    drag(view, top.x + top.width / 2, top.y + top.height + 20, 40, 0);
    Point2D.Float name = nameOf(l[0]);
    click(view, name.x, name.y, 1);
    Context context = ((Editor) editor).getContext(null);
    onEventThread(() ->
    {
      assertFalse(IdeAction.find(5).performAction(context));
      ((RedactorTracker) view.getStack().peek()).abort();
      assertTrue(IdeAction.find(5).performAction(context));
    });
    assertEquals(top.x, l[0].getTopBoxPosition(new Rectangle2D.Float()).x, 0.5);
  }

  @Test
  public void inspectorEditRenamesTheSelectedLifelineAndIsSaved() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMLifeline[] l = new SMLifeline[1];
    onEventThread(() ->
    {
      l[0] = dropLifeline(view, 20, 20);
    });
    endEditing(view);
    // Saved before the edit, so only the edit can bring the name into the file.
    oracle.ide.model.Node node = ((Editor) editor).getContext().getNode();
    node.save();
    onEventThread(() ->
    {
      view.clearSelection();
      view.addToSelection(l[0]);
      InspectorWindow.getInstance().inspect(((IDEAppContext) editor).getContext(null));
      // Typed into the Name row of the inspector's table, with the row's own editor.
      javax.swing.JTable table = InspectorWindow.getInstance().getPropertyInspector().getTable();
      for (int row = 0; row < table.getRowCount(); row++)
      {
        if ("Name".equals(table.getValueAt(row, 0)))
        {
          assertTrue(table.editCellAt(row, 1));
          Component c = table.getEditorComponent();
          JTextComponent field = c instanceof JTextComponent ? (JTextComponent) c
            : oracle.bm.addinUtil.IdeTestStart.component(c, JTextComponent.class, false);
          field.setText("store");
          assertTrue(table.getCellEditor().stopCellEditing());
        }
      }
    });
    DataElement lifeline = element(view, l[0]);
    DataElement property = lifeline.getCacheUser()
      .getReferencedElement(lifeline, MMLifeline.REPRESENTS);
    assertEquals("store", property.getProperty(MMModelElement.NAME));
    node.save();
    assertTrue(new String(Files.readAllBytes(new File(node.getURL().getPath()).toPath())).contains("store"));
  }

  @Test
  public void fileCloseTakesTheDiagramOutOfTheEditorArea() throws Exception
  {
    AppContext editor = newDiagram();
    Component gui = ((Editor) editor).getGUI();
    onEventThread(() ->
    {
      assertTrue(Ide.getMainWindow().getEditorArea().indexOfComponent(gui) >= 0);
      assertTrue(IdeAction.find(48).performAction(((Editor) editor).getContext(null)));
      assertEquals(-1, Ide.getMainWindow().getEditorArea().indexOfComponent(gui));
    });
  }

  /** Escape while a new lifeline is named in place takes it away again, with nothing printed. */
  @Test
  public void escapeOnTheNameOfANewLifelineTakesItAwayQuietly() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    onEventThread(() ->
    {
      PaletteManager.getPaletteManager().activateItem(
        PaletteManager.getPaletteManager().getPalette().getPaletteItem("Lifeline", "Sequence"), false);
      ((IDEAppContext) editor).itemPressed(new PaletteEvent(PaletteManager.getPaletteManager().getPalette()));
    });
    click(view, 100, 40, 1);
    IdeTestStart.waitForEdit(view, "the new lifeline's name");
    String printed = printedBy(() ->
    {
      onEventThread(() ->
      {
        JTextComponent field = (JTextComponent) ((RedactorTracker) view.getStack().peek()).getComponent();
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                         KeyEvent.VK_ESCAPE, (char) 27));
      });
    });
    assertEquals(0, elements(view.getDoc(), SMLifeline.class).size());
    assertFalse(printed.contains("Exception"), printed);
  }

  /** Go to Source of Classifier, chosen on a lifeline's name, opens the source of the lifeline's Java type. */
  @Test
  public void goToSourceOfClassifierWorksFromTheNameOfALifeline() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    File file = new File(Ide.getActiveProject().getURL().getPath(), "src/demo/Shop.java");
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), "package demo;\npublic class Shop { }\n");
    SMLifeline[] l = new SMLifeline[1];
    onEventThread(() ->
    {
      l[0] = dropLifeline(view, 20, 20);
      DataElement lifeline = element(view, l[0]);
      DataElement property = lifeline.getCacheUser().getReferencedElement(lifeline, MMLifeline.REPRESENTS);
      IProjectCache cache = ((CmnAppContext) view.getDoc().getApplicationContext()).getModelerCache();
      cache.openTransaction();
      property.setProperty(MMProperty.TYPE, CID.createNameBased(MMJavaClass.ME$, "demo.Shop"));
      cache.closeTransaction();
    });
    endEditing(view);
    onEventThread(() ->
    {
      view.clearSelection();
      view.addToSelection(((DataSlotHolder) l[0].getShape("nameOfShape")).getSlot(0));
      ((IDEAppContext) editor).handleEvent(RLifeline.ACT_EDITSOURCE_ATTACH_CLASSIFIER);
    });
    assertEquals(file.toURI().getPath(),
                 EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getURL().getPath());
  }

  /** Layout Lifelines set in the inspector of a diagram just opened spaces its lifelines at once. */
  @Test
  public void layoutLifelinesSetInTheInspectorSpacesTheLifelines() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMLifeline[] l = new SMLifeline[2];
    onEventThread(() ->
    {
      l[0] = dropLifeline(view, 20, 20);
      l[1] = dropLifeline(view, 125, 20);
    });
    endEditing(view);
    onEventThread(() ->
    {
      view.clearSelection();
      InspectorWindow.getInstance().inspect(((IDEAppContext) editor).getContext(null));
      javax.swing.JTable table = InspectorWindow.getInstance().getPropertyInspector().getTable();
      for (int row = 0; row < table.getRowCount(); row++)
      {
        if ("Layout Lifelines".equals(table.getValueAt(row, 0)))
        {
          table.setValueAt(Boolean.TRUE, row, 1);
        }
      }
    });
    Rectangle2D.Float a = l[0].getExtent(new Rectangle2D.Float());
    Rectangle2D.Float b = l[1].getExtent(new Rectangle2D.Float());
    // 15 past the first one's right edge
    assertTrue(b.x >= a.x + a.width + 15, a + " " + b);
  }

  /**
   * A diagram that the project view opens again while it is the current editor is the active view
   * again: a Delete from the menu deletes the selected lifeline.
   */
  @Test
  public void diagramOpenedAgainFromTheProjectViewTakesTheMenuCommands() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMLifeline[] l = new SMLifeline[1];
    onEventThread(() -> l[0] = dropLifeline(view, 20, 20));
    endEditing(view);
    onEventThread(() ->
    {
      view.clearSelection();
      view.addToSelection(l[0]);
      // As the project view does on a double click: it becomes the active view, then opens the node.
      View projectView = new View()
      {
      };
      projectView.setContext(new Context(null, Ide.getActiveWorkspace(), Ide.getActiveProject(), Ide.getActiveProject()));
      Ide.getMainWindow().setLastActiveView(projectView);
      EditorManager.getEditorManager().openDefaultEditorInFrame(((Editor) editor).getContext().getNode().getURL());
      IdeAction.find(20).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Delete"));
    });
    assertEquals(0, elements(view.getDoc(), SMLifeline.class).size());
  }

  /**
   * Moving the end of a message to another lifeline while its execution box is selected takes the
   * box, which goes with it, out of the selection, with nothing printed.
   */
  @Test
  public void movingTheEndOfAMessageDropsItsOldExecutionFromTheSelection() throws Exception
  {
    DiagramView view = (DiagramView) newDiagram().getCurrentView();
    SMLifeline[] l = new SMLifeline[3];
    SMMessage[] m = new SMMessage[1];
    onEventThread(() ->
    {
      l[0] = dropLifeline(view, 20, 20);
      l[1] = dropLifeline(view, 200, 20);
      l[2] = dropLifeline(view, 400, 20);
      m[0] = drawMessage(view, MMMessage.ME$.getName(), l[0], l[1], 20);
    });
    endEditing(view);
    EdgeTargetElement old = m[0].getDstNode();
    String printed = printedBy(() ->
    {
      onEventThread(() ->
      {
        view.clearSelection();
        view.addToSelection(old);
        // As the edge tracker does when the end is dropped on the third lifeline.
        Rectangle2D.Float to = l[2].getTopBoxPosition(new Rectangle2D.Float());
        Point2D.Float at = new Point2D.Float(to.x + to.width / 2, (float) old.getExtent(new Rectangle2D.Float()).getCenterY());
        view.getTransform().LPtoDP(at);
        EdgeContext context = new EdgeContext(view.getDoc(), null, null, null, l[2],
                                              new DiagramMouseEventProxy(new DiagramEventHelper(view, at)));
        view.getDoc().performDiagramLockedAction(() ->
        {
          m[0].getRegisteredEdge().reparentEdge(m[0], false, context);
          return Boolean.TRUE;
        });
      });
    });
    assertEquals(l[2], m[0].getDstNode().getParentDiagramElement());
    assertFalse(view.getSelection().contains(old));
    assertFalse(printed.contains("Exception"), printed);
  }
  /**
   * Erase from Disk, confirmed, of the execution a create message starts at erases the message with
   * its occurrences and leaves no erased shape selected, with nothing printed.
   */
  @Test
  public void erasingAnExecutionLeavesItOutOfTheSelection() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMMessage[] m = new SMMessage[1];
    onEventThread(() -> m[0] = drawMessage(view, "SMCreateMessage", dropLifeline(view, 20, 20), dropLifeline(view, 200, 20), 20));
    endEditing(view);
    DataElement message = element(view, m[0]);
    Thread ok = IdeTestStart.clickWhenShown("OK", null);
    String printed = printedBy(() ->
    {
      onEventThread(() ->
      {
        view.clearSelection();
        view.addToSelection(m[0].getSrcNode());
        assertTrue(IdeAction.find(47).performAction(((Editor) editor).getContext(null)));
      });
      onEventThread(() -> { });
    });
    IdeTestStart.waitForClick(ok);
    assertEquals(0, elements(view.getDoc(), SMMessage.class).size());
    assertEquals(0, message.getCacheUser().getReferencingElements(message, MMEventOccurrence.SEND_MESSAGE).size());
    assertTrue(view.getSelection().isEmpty());
    assertFalse(printed.contains("Exception"), printed);
  }

  /** Saves the node, closes its editor and opens it again: answers the editor. */
  private static Editor reopen(oracle.ide.model.Node node) throws Exception
  {
    node.save();
    EditorManager.getEditorManager().closeEditor(EditorManager.getEditorManager().getCurrentEditor());
    node.close();
    Editor editor = EditorManager.getEditorManager().openDefaultEditorInFrame(node.getURL());
    onEventThread(() -> { });
    return editor;
  }

  /**
   * Deleting the message to the last lifeline of a diagram opened again leaves that lifeline's
   * execution in the file: the diagram opens again after it with nothing printed.
   */
  @Test
  public void reopenAfterDeletingAMessagePrintsNothing() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    onEventThread(() ->
    {
      SMLifeline shop = dropLifeline(view, 200, 20);
      drawMessage(view, MMMessage.ME$.getName(), dropLifeline(view, 20, 20), shop, 20);
      drawMessage(view, MMMessage.ME$.getName(), shop, dropLifeline(view, 400, 20), 60);
    });
    endEditing(view);
    oracle.ide.model.Node node = ((Editor) editor).getContext().getNode();
    Editor reopened = reopen(node);
    onEventThread(() ->
    {
      DiagramView v = (DiagramView) ((AppContext) reopened).getCurrentView();
      // the lower message, from shop to cart
      SMMessage last = null;
      for (Iterator it = v.getDoc().getShapeSet().shapes(SMMessage.class); it.hasNext(); )
      {
        SMMessage m = (SMMessage) it.next();
        if (last == null || m.getPathRef().getStartPoint().y > last.getPathRef().getStartPoint().y)
        {
          last = m;
        }
      }
      v.clearSelection();
      v.addToSelection(last);
      assertTrue(IdeAction.find(20).performAction(reopened.getContext(null)));
    });
    String printed = printedBy(() -> reopen(node));
    assertFalse(printed.contains("Exception"), printed);
  }

  /** A right-click on a message's name shows the message's items, with nothing printed. */
  @Test
  public void contextMenuOnTheNameOfAMessage() throws Exception
  {
    DiagramView view = (DiagramView) newDiagram().getCurrentView();
    SMMessage[] m = new SMMessage[1];
    onEventThread(() -> m[0] = drawMessage(view, MMMessage.ME$.getName(), dropLifeline(view, 20, 20), dropLifeline(view, 200, 20), 20));
    endEditing(view);
    ContextMenu menu = new ContextMenu();
    String printed = printedBy(() -> onEventThread(() ->
    {
      view.clearSelection();
      view.addToSelection(((DataSlotHolder) m[0].getShape("starbordName")).getSlot(0));
      MouseEvent click = new MouseEvent((Component) view, 0, 0, 0, 0, 0, 1, true);
      new DiagramContextMenuAdapter(new PopupMenu(new BaseDiagramMouseEvent(click, view))).menuWillShow(menu);
    }));
    assertFalse(printed.contains("Exception"), printed);
  }

  /** A click on the line of a message selects the message alone, so the inspector shows its own rows. */
  @Test
  public void clickOnTheLineOfAMessageSelectsItAlone() throws Exception
  {
    DiagramView view = (DiagramView) newDiagram().getCurrentView();
    SMMessage[] m = new SMMessage[1];
    onEventThread(() -> m[0] = drawMessage(view, MMMessage.ME$.getName(), dropLifeline(view, 20, 20), dropLifeline(view, 200, 20), 20));
    endEditing(view);
    Point2D.Float start = m[0].getPathRef().getStartPoint();
    click(view, 20, 400, 1);
    click(view, start.x + 40, start.y, 1);
    assertEquals(1, view.getSelection().size());
    assertTrue(view.getSelection().contains(m[0]));
  }

  /**
   * A double click on a message's Note row shows its Note button, which opens the text editor; the
   * text typed there and taken with OK, twice, becomes the message's note.
   */
  @Test
  public void noteOfAMessageIsEditedFromTheInspector() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMMessage[] m = new SMMessage[1];
    onEventThread(() -> m[0] = drawMessage(view, MMMessage.ME$.getName(), dropLifeline(view, 20, 20), dropLifeline(view, 200, 20), 20));
    endEditing(view);
    javax.swing.JDialog[] rowDialog = new javax.swing.JDialog[1];
    Thread note = IdeTestStart.clickWhenShown(javax.swing.JDialog.class, "Note", true, true, null,
                                              w -> rowDialog[0] = (javax.swing.JDialog) w);
    onEventThread(() ->
    {
      view.clearSelection();
      view.addToSelection(m[0]);
      InspectorWindow.getInstance().inspect(((IDEAppContext) editor).getContext(null));
      javax.swing.JTable table = InspectorWindow.getInstance().getPropertyInspector().getTable();
      for (int row = 0; row < table.getRowCount(); row++)
      {
        if ("Note".equals(table.getValueAt(row, 0)))
        {
          java.awt.Rectangle cell = table.getCellRect(row, 1, true);
          // an event of its own, as the mouse's: its dialogs are answered from here while they show
          SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, 2, false, MouseEvent.BUTTON1)));
        }
      }
    });
    // The Note button's text dialog shows over the row's dialog; the button's click ends with it.
    IdeTestStart.waitFor("the Note button of the Note row's dialog to be pressed", () -> rowDialog[0] != null);
    javax.swing.JDialog text = IdeTestStart.waitForDialog(rowDialog[0]);
    onEventThread(() ->
    {
      IdeTestStart.component(text, javax.swing.JEditorPane.class, true).setText("paid on delivery");
      IdeTestStart.button(text, "OK", true, true).doClick();
    });
    IdeTestStart.waitForClick(note);
    IdeTestStart.waitForClick(IdeTestStart.clickWhenShown("OK", null));
    assertFalse(rowDialog[0].isShowing());
    assertEquals("paid on delivery", element(view, m[0]).getProperty(MMModelElement.COMMENT));
  }

  /**
   * An operation picked for a message's Signature with the row's "..." (Browse) and OK is kept by
   * the message, after another selection too; Cancel in Browse leaves it as it was.
   */
  @Test
  public void signatureOfAMessageBrowsedInTheInspectorIsKept() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMMessage[] m = new SMMessage[1];
    messageAndShopBuy(view, m);
    for (String button : new String[] { "OK", "Cancel" })
    {
      Thread pick = pickBuyWhenBrowseShows(button);
      onEventThread(() ->
      {
        view.clearSelection();
        view.addToSelection(m[0]);
        InspectorWindow.getInstance().inspect(((IDEAppContext) editor).getContext(null));
        javax.swing.JTable table = InspectorWindow.getInstance().getPropertyInspector().getTable();
        for (int row = 0; row < table.getRowCount(); row++)
        {
          if ("Signature".equals(table.getValueAt(row, 0)))
          {
            assertTrue(table.editCellAt(row, 1));
            oracle.bm.addinUtil.IdeTestStart.button(table.getEditorComponent(), "browsebutton", false, false).doClick();
          }
        }
        // Another selection takes the inspector to other rows.
        view.clearSelection();
        InspectorWindow.getInstance().inspect(((IDEAppContext) editor).getContext(null));
      });
      IdeTestStart.waitForClick(pick);
      CID signature = (CID) element(view, m[0]).getProperty(MMMessage.SIGNATURE);
      assertEquals("shop.Shop.buy", signature == null ? null : signature.getUMLPath(), button);
    }
  }

  /**
   * An operation picked for a message's Signature with the row's right-click "Browse..." and OK is
   * kept by the message after another selection.
   */
  @Test
  public void signatureOfAMessageBrowsedFromTheInspectorsPopupIsKept() throws Exception
  {
    AppContext editor = newDiagram();
    DiagramView view = (DiagramView) editor.getCurrentView();
    SMMessage[] m = new SMMessage[1];
    DataElement buy = messageAndShopBuy(view, m);
    Thread pick = pickBuyWhenBrowseShows("OK");
    javax.swing.JFrame frame = new javax.swing.JFrame();
    onEventThread(() ->
    {
      // The popup menu shows over the inspector, so the inspector must be on the screen.
      frame.add(InspectorWindow.getInstance().getGUI());
      frame.setSize(400, 600);
      frame.setVisible(true);
      view.clearSelection();
      view.addToSelection(m[0]);
      InspectorWindow.getInstance().inspect(((IDEAppContext) editor).getContext(null));
      javax.swing.JTable table = InspectorWindow.getInstance().getPropertyInspector().getTable();
      for (int row = 0; row < table.getRowCount(); row++)
      {
        if ("Signature".equals(table.getValueAt(row, 0)))
        {
          java.awt.Rectangle cell = table.getCellRect(row, 1, true);
          table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                                             cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
          javax.swing.JPopupMenu menu = (javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
          for (Component item : menu.getComponents())
          {
            if (item instanceof JMenuItem && "Browse...".equals(((JMenuItem) item).getText()))
            {
              ((JMenuItem) item).doClick();
            }
          }
          javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
        }
      }
      // Another selection takes the inspector to other rows.
      view.clearSelection();
      InspectorWindow.getInstance().inspect(((IDEAppContext) editor).getContext(null));
      frame.dispose();
    });
    IdeTestStart.waitForClick(pick);
    assertEquals(buy.getId(), element(view, m[0]).getProperty(MMMessage.SIGNATURE));
  }

  /** Draws a message between two new lifelines into {@code m}; answers operation buy of a new class shop.Shop. */
  private static DataElement messageAndShopBuy(DiagramView view, SMMessage[] m) throws Exception
  {
    onEventThread(() -> m[0] = drawMessage(view, MMMessage.ME$.getName(), dropLifeline(view, 20, 20), dropLifeline(view, 200, 20), 20));
    endEditing(view);
    IModelerProjectContext project = IDEModelerProjectContext.getContextFor(Ide.getActiveProject());
    DataElement shop = ModelerTestProject.createClasses(project, "shop", "Shop")[0];
    project.getCache().openTransaction();
    DataElement buy = project.getCache().createDataElement(MMUMLOperation.ME$, "buy");
    buy.setProperty(MMBehavioralFeature.CLASSIFIER_REFERENCE, shop.getId());
    project.getCache().closeTransaction();
    return buy;
  }

  /** Picks buy in the Browse dialog that shows next and presses its {@code button}: answers the watcher. */
  private static Thread pickBuyWhenBrowseShows(String button)
  {
    return IdeTestStart.clickWhenShown(javax.swing.JDialog.class, button, true, true, null, browse ->
    {
      javax.swing.JTree tree = IdeTestStart.component(browse, javax.swing.JTree.class, true);
      for (int row = 0; row < tree.getRowCount() && tree.isSelectionEmpty(); row++)
      {
        if ("buy".equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent())))
        {
          tree.setSelectionRow(row);
        }
        tree.expandRow(row);
      }
    });
  }
}
