package oracle.bm.jcm;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.UnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bm.addinUtil.AbstractModelWizard;
import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.palette.PaletteItem;
import oracle.ide.palette.PaletteManager;
import oracle.ide.palette.PalettePage;
import oracle.jdeveloper.model.JavaNode;

import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ideimpl.Main;

/** Starts the add-ins once from the manifest, as {@link Main} does, and opens a project folder. */
final class JCMStart
{
  /** The messages of the alerts shown while the tests ran (each closed at once). */
  static final List<String> s_alerts = new CopyOnWriteArrayList<>();

  /** The answer typed into the next input box that shows. */
  static volatile String s_answer;

  /** The class of the entry picked in the next chooser that shows. */
  static volatile Class s_choice;

  private JCMStart()
  {
  }

  /** Starts the add-ins (once per run) and opens and activates a new project in a temp folder. */
  static synchronized Project start() throws Exception
  {
    if (!IdeTestStart.isLoaded(JCMSoloModelAddin.class.getName()))
    {
      Main.installSystemDirectory();
      if (!GraphicsEnvironment.isHeadless() && Ide.getMainWindow() == null)
      {
        IdeMainWindow window = new IdeMainWindow("JCM test");
        window.getContentPane().add(window.getEditorArea());
        window.setSize(1000, 700);
        window.setVisible(true);
        Ide.setMainWindow(window);
      }
      Thread closer = new Thread(JCMStart::closeAlerts, "alert closer");
      closer.setDaemon(true);
      closer.start();
      // the system folder is installed above, before the main window shows
      IdeTestStart.startAddins(false, t -> t.printStackTrace());
    }
    File folder = Files.createTempDirectory("jcm").toFile();
    new File(folder, "src").mkdirs();
    Workspace ws = IdeTestStart.openProject(folder, null);
    return ws.projects().get(0);
  }

  /** Closes each message box as it shows and keeps its message. */
  private static void closeAlerts()
  {
    // the boxes answered whose close (posted to the event thread) has not run yet
    List<Window> answered = new ArrayList<>();
    while (true)
    {
      try
      {
        Thread.sleep(50);
        answered.removeIf(w -> !w.isVisible());
        for (Window w : Window.getWindows())
        {
          if (w instanceof JDialog && w.isVisible() && !answered.contains(w))
          {
            JOptionPane pane = find(((JDialog) w).getContentPane());
            if (pane != null && pane.getWantsInput() && s_answer != null)
            {
              String answer = s_answer;
              s_answer = null;
              answered.add(w);
              SwingUtilities.invokeLater(() ->
              {
                pane.setInputValue(answer);
                w.dispose();
              });
            }
            else if (pane == null && s_choice != null && find(((JDialog) w).getContentPane(), JList.class) != null)
            {
              // a chooser: the user picks the entry of the given class and presses OK
              JList list = find(((JDialog) w).getContentPane(), JList.class);
              Class choice = s_choice;
              s_choice = null;
              answered.add(w);
              SwingUtilities.invokeLater(() ->
              {
                for (int i = 0; i < list.getModel().getSize(); i++)
                {
                  if (choice.isInstance(list.getModel().getElementAt(i)))
                  {
                    list.setSelectedIndex(i);
                  }
                }
                ok(((JDialog) w).getContentPane()).doClick();
              });
            }
            else if (pane != null)
            {
              s_alerts.add(String.valueOf(pane.getMessage()));
              answered.add(w);
              System.err.println("ALERT: " + pane.getMessage());
              SwingUtilities.invokeLater(w::dispose);
            }
          }
        }
      }
      catch (InterruptedException e)
      {
        return;
      }
    }
  }

  private static JOptionPane find(Container c)
  {
    return find(c, JOptionPane.class);
  }

  private static AbstractButton ok(Container c)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof AbstractButton && "OK".equals(((AbstractButton) child).getText()))
      {
        return (AbstractButton) child;
      }
      if (child instanceof Container)
      {
        AbstractButton b = ok((Container) child);
        if (b != null)
        {
          return b;
        }
      }
    }
    return null;
  }

  private static <T> T find(Container c, Class<T> type)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
      {
        return type.cast(child);
      }
      if (child instanceof Container)
      {
        T p = find((Container) child, type);
        if (p != null)
        {
          return p;
        }
      }
    }
    return null;
  }

  /** Writes a source file under the project's src folder. */
  static File write(Project project, String path, String text) throws IOException
  {
    File f = new File(project.getURL().getPath(), "src/" + path);
    f.getParentFile().mkdirs();
    Files.writeString(f.toPath(), text);
    return f;
  }

  /**
   * Runs the new-diagram wizard of the type with the file name typed into its dialog, on the event
   * thread as the gallery does.
   */
  static IDEAppContext newDiagram(Project project, AbstractModelWizard wizard) throws Exception
  {
    oracle.ide.editor.Editor before = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() -> wizard.invokeWizard(new Context(Ide.getActiveWorkspace(), project)));
    return IdeTestStart.currentEditor(before, IDEAppContext.class, "the new diagram");
  }

  /**
   * Saves the node of the editor and closes the editor through the editor manager, on the event
   * thread as File > Save and File > Close do; then drops the node from the node cache.
   */
  static void saveAndClose(IDEAppContext ctx) throws Exception
  {
    Node node = ctx.getContext().getNode();
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        node.save();
        EditorManager.getEditorManager().closeEditor(ctx);
        node.close();
      }
      catch (IOException e)
      {
        throw new UncheckedIOException(e);
      }
    });
    NodeFactory.uncache(node.getURL());
  }

  /** Opens the file's node in its default editor, on the event thread as the project view does. */
  static IDEAppContext open(URL url) throws Exception
  {
    AtomicReference<IDEAppContext> opened = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> opened.set((IDEAppContext) EditorManager.getEditorManager()
      .openDefaultEditorInFrame(Context.newIdeContext(NodeFactory.findOrCreate(url)))));
    return IdeTestStart.currentEditor(null, IDEAppContext.class, "the diagram opened");
  }

  /** The diagram view of an open diagram editor. */
  static DiagramView view(IDEAppContext ctx)
  {
    return (DiagramView) ctx.getCurrentView();
  }

  /**
   * Drops the source files (or folders) onto the view, as a drop from the navigator does (on the
   * event thread).
   */
  static void drop(IDEAppContext ctx, Object... nodes) throws Exception
  {
    List list = new ArrayList(Arrays.asList(nodes));
    Method m = IDEAppContext.class.getDeclaredMethod("dropNavigatorNodeLater", DiagramView.class, List.class,
                                                     Set.class, List.class, int.class, int.class);
    m.setAccessible(true);
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        m.invoke(ctx, view(ctx), list, new HashSet(list), new ArrayList(), 60, 60);
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalStateException(e);
      }
    });
    settle();
  }

  /** The node of a source file of the project. */
  static JavaNode javaNode(File f)
  {
    return (JavaNode) NodeFactory.findOrCreate(JavaNode.class, URLFactory.newFileURL(f.getPath()));
  }

  /** Drops the palette item of the shape type onto the view, as the palette does. */
  static void paletteDrop(IDEAppContext ctx, String type, int x, int y) throws Exception
  {
    PaletteItem item = null;
    for (PalettePage page : PaletteManager.getPaletteManager().getPalette().getPalettePages())
    {
      for (Object o : page.getPaletteItems())
      {
        if (type.equals(((PaletteItem) o).getClassPath()) && page.isShownFor("oxd_jcm2"))
        {
          item = (PaletteItem) o;
        }
      }
    }
    Method m = IDEAppContext.class.getDeclaredMethod("dropPaletteItemImpl", DiagramView.class,
                                                     PaletteItem.class, Point.class);
    m.setAccessible(true);
    PaletteItem pi = item;
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        m.invoke(ctx, view(ctx), pi, new Point(x, y));
        // the name of the new shape is edited in place: Enter keeps the name offered
        Object top = view(ctx).getStack().peek();
        if (top instanceof RedactorTracker)
        {
          ((RedactorTracker) top).end();
        }
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    settle();
  }

  /** Draws an edge of the type between two shapes, as the edge tracker does (on the event thread). */
  static DiagramEdge edge(Diagram diagram, String type, DiagramElement src, DiagramElement dst) throws Exception
  {
    RegisteredEdge re = (RegisteredEdge) diagram.getRegisteredDiagram().getRegisteredElement(type);
    DiagramElementContainer dec = DiagramElement.Util.getCommonParent(src, dst);
    AtomicReference<DiagramEdge> made = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        DiagramEdge de = re.createEdge(false, new RegisteredEdge.EdgeContext(dec, null, (EdgeTargetElement) src,
                                                                           (EdgeTargetElement) dst));
        if (de != null)
        {
          dec.addShape(de, true);
        }
        made.set(de);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    settle();
    return made.get();
  }

  /** Removes the shapes from the diagram and deletes their elements, on the event thread as the Delete command does. */
  static void delete(Diagram diagram, oracle.bm.diagrammer.util.BaseShapeSet set) throws Exception
  {
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        diagram.deleteFromDiagram(set, true);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    settle();
  }

  /** Types the text into the in-place editor of the slot and commits it. */
  static void edit(DiagramView view, DataSlot slot, String text) throws Exception
  {
    edit(view, slot, shown -> text);
  }

  /**
   * Edits the slot in place, typing the change of the text that the edit shows.
   */
  static void edit(DiagramView view, DataSlot slot, UnaryOperator<String> change) throws Exception
  {
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        RedactorTracker t = new RedactorTracker(view.getStack(), view, slot, false);
        view.getStack().push(t);
        JTextComponent field = (JTextComponent) t.getComponent();
        field.setText(change.apply(field.getText()));
        t.end();
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    settle();
  }

  /**
   * Waits until the diagram work is done: no box shows (the alert closer has answered and closed
   * each) and no in-place edit is open on the current diagram; the Java source is written and read
   * again on the event thread, before the box or the edit ends.
   */
  static void settle() throws Exception
  {
    IdeTestStart.waitFor("every box answered and closed and no in-place edit open", () ->
    {
      for (Window w : Window.getWindows())
      {
        if (w instanceof JDialog && w.isShowing())
        {
          return false;
        }
      }
      Object editor = EditorManager.getEditorManager().getCurrentEditor();
      return !(editor instanceof IDEAppContext && view((IDEAppContext) editor).getStack().peek() instanceof RedactorTracker);
    });
  }

  /**
   * Performs the command (e.g. a menu item's click), which posts its work, on the event thread;
   * waits until that work has run and each box it showed is answered and closed: a box's modal loop
   * ends at its close, so a check after it runs after the command.
   */
  static void perform(String what, Runnable command) throws Exception
  {
    boolean[] posted = new boolean[1];
    SwingUtilities.invokeAndWait(() ->
    {
      command.run();
      SwingUtilities.invokeLater(() -> posted[0] = true);
    });
    IdeTestStart.waitFor(what + " to have run", () -> posted[0]);
    settle();
  }

  /** The top-level shape of the diagram whose text is {@code "Shape: name"}. */
  static BaseDiagramShape shape(Diagram diagram, String name)
  {
    for (Iterator it = diagram.shapes(); it.hasNext(); )
    {
      Object o = it.next();
      if (o.toString().equals("Shape: " + name))
      {
        return (BaseDiagramShape) o;
      }
    }
    return null;
  }

  /** Shows the node expanded, its inner classes as shapes inside it, as View As > View Expanded does. */
  static BaseDiagramNode expand(BaseDiagramShape shape) throws Exception
  {
    BaseDiagramNode node = (BaseDiagramNode) shape;
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        node.setNodeState("expanded");
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    settle();
    return node;
  }

  /** The shape inside the expanded node whose text is {@code "Shape: name"}. */
  static BaseDiagramShape nested(BaseDiagramNode node, String name)
  {
    for (Iterator it = node.getShapeSet().elements(); it.hasNext(); )
    {
      Object o = it.next();
      if (o.toString().equals("Shape: " + name))
      {
        return (BaseDiagramShape) o;
      }
    }
    return null;
  }

  /** The element ids listed in a compartment of a shape. */
  static List<String> entries(BaseDiagramShape shape, String compartment)
  {
    List<String> ids = new ArrayList<>();
    Object set = ((BaseDiagramShape) shape.getShape(compartment)).getDisplayProperty("List Shape Entries");
    for (Object o : (List) set)
    {
      ids.add(String.valueOf(((InfoTuple) o).getElementReference().getReferenceID()));
    }
    return ids;
  }

  /** The slot of the list entry of a compartment whose element id is given. */
  static DataSlot slot(BaseDiagramShape shape, String compartment, String id)
  {
    ListShape list = (ListShape) shape.getShape(compartment);
    for (int i = 0; i < list.getSlotCount(); i++)
    {
      if (id.equals(String.valueOf(list.getSlotElementReference(i).getReferenceID())))
      {
        return list.getSlot(i);
      }
    }
    return null;
  }

  /** The text of a source file of the project. */
  static String read(Project project, String path) throws IOException
  {
    return Files.readString(new File(project.getURL().getPath(), "src/" + path).toPath());
  }
}
