package oracle.bm.typemodel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.track.RedactorTracker;

import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.palette.PaletteManager;
import oracle.ide.palette.PaletteWindow;

/**
 * Starts the add-ins from the manifest once, as the start does, and opens a fresh project; clicks
 * the buttons of the modal dialogs that a job shows.
 */
public final class ClassDiagramStart
{
  private static boolean s_started;

  private ClassDiagramStart()
  {
  }

  /** Starts the add-ins (once) and answers the context of a new, active project. */
  public static synchronized Context project() throws Exception
  {
    if (!s_started)
    {
      // Another test of this run may have started the add-ins (with a main window not shown).
      boolean loaded = IdeTestStart.isLoaded(TMModelAddin.class.getName());
      if (!GraphicsEnvironment.isHeadless())
      {
        SwingUtilities.invokeAndWait(() -> IdeTestStart.showMainWindow("ClassDiagramTest"));
      }
      if (!loaded)
      {
        IdeTestStart.startAddins(true, null);
      }
      s_started = true;
    }
    return IdeTestStart.projectContext("classdiagram");
  }

  public static Diagram newDiagram(Context context) throws Exception
  {
    TMModelWizard wizard = (TMModelWizard) AddinManager.getAddinManager().getAddin(TMModelWizard.class.getName());
    // as File > New does: the active diagram learns of the action first, which ends an open edit
    if (EditorManager.getEditorManager().getCurrentEditor() instanceof AppContext)
    {
      SwingUtilities.invokeAndWait(() -> view().externalUIActionPending(10));
    }
    Thread ok = ClassDiagramStart.clickWhenShown("OK", null);
    ModelNode node = wizard.invokeWizard(context);
    IdeTestStart.waitForClick(ok);
    assertNotNull(node);
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() -> PaletteManager.getPaletteManager().editorActivated(editor));
    return ((AppContext) editor).getCurrentView().getDoc();
  }

  /** The view of the current editor. */
  public static BaseDiagramView view()
  {
    return (BaseDiagramView) ((AppContext) EditorManager.getEditorManager().getCurrentEditor()).getCurrentView();
  }

  /** The model element that the shape shows. */
  public static DataElement element(DiagramElement shape) throws Exception
  {
    return (DataElement) ((BaseDiagramShape) shape).getPrimaryElement()
      .getElementReferenced(shape.getDiagram().getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);
  }

  /** Presses the palette item of the name (a double click: the default create) on the event thread. */
  public static void defaultCreate(String item) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> press(item));
  }

  private static void press(String item)
  {
    PaletteWindow w = PaletteManager.getPaletteManager().getPaletteWindow();
    AbstractButton b = find(w, item);
    if (b == null)
    {
      throw new IllegalStateException("No palette item " + item);
    }
    long now = System.currentTimeMillis();
    b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, now, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, now, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, now, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
  }

  /** Presses the palette item (default create) and names the new shape in place. */
  public static void create(String item, String name) throws Exception
  {
    defaultCreate(item);
    typeInPlace(view(), name);
  }

  /**
   * Types the text into the in-place editor that is open on the view and presses Enter; waits for
   * the editor's field to have the keyboard focus first (the field's Enter acts on the focused text
   * field; a user's key waits in AWT's type-ahead until the focus is there, a dispatched one does
   * not) and for the edit to end after the Enter.
   */
  public static void typeInPlace(BaseDiagramView view, String text) throws Exception
  {
    RedactorTracker[] t = new RedactorTracker[1];
    IdeTestStart.waitFor("an in-place edit on the diagram, its field with the keyboard focus, to type " + text
                         + " into", () ->
    {
      t[0] = view.getStack().peek() instanceof RedactorTracker ? (RedactorTracker) view.getStack().peek() : null;
      return t[0] != null && t[0].getComponent().isFocusOwner();
    });
    SwingUtilities.invokeAndWait(() ->
    {
      JTextComponent field = (JTextComponent) t[0].getComponent();
      field.setText(text);
      field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                       KeyEvent.VK_ENTER, '\n'));
    });
    IdeTestStart.waitFor("the in-place edit of " + text + " to end after its Enter", () -> view.getStack().peek() != t[0]);
  }

  /** Waits until no in-place edit is open on the view. */
  public static void waitForEditEnd(BaseDiagramView view) throws Exception
  {
    IdeTestStart.waitFor("the in-place edit on the diagram to end", () -> !(view.getStack().peek() instanceof RedactorTracker));
  }

  /**
   * Clicks, in the next modal dialog that shows, the button named or labelled {@code button} (shown
   * or not); answers the dialog's text (the labels' texts) through {@code seen}.
   */
  public static Thread clickWhenShown(String button, AtomicReference<String> seen)
  {
    return IdeTestStart.clickWhenShown(JDialog.class, button, false, true, seen, null);
  }

  /** Waits for a modal dialog other than {@code not} to show and answers it. */
  public static JDialog waitForDialog(JDialog not) throws Exception
  {
    return IdeTestStart.waitForDialog(not);
  }

  /**
   * Waits until the keyboard focus has settled in the dialog (held there for half a second): a
   * dialog's first focus arrives asynchronously and may bounce, and a later arrival ends a table
   * edit made before.
   */
  public static void waitForFocusIn(JDialog dialog) throws Exception
  {
    long[] since = new long[1];
    IdeTestStart.waitFor("the keyboard focus to settle in the dialog " + dialog.getTitle(), () ->
    {
      Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      since[0] = owner == null || !SwingUtilities.isDescendingFrom(owner, dialog) ? 0
        : since[0] == 0 ? System.currentTimeMillis() : since[0];
      return since[0] != 0 && System.currentTimeMillis() - since[0] >= 500;
    });
  }

  /**
   * Clicks the button of the dialog named or labelled {@code button}, on the event thread, and
   * waits until the event thread has run on past the click: when the click closes a modal dialog,
   * the code after the dialog (e.g. the abort on Cancel) runs only once its modal loop returns.
   */
  public static void click(JDialog dialog, String button) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> find(dialog, button).doClick());
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Clicks the button of the dialog named or labelled {@code button}; call on the event thread. */
  public static void clickNow(JDialog dialog, String button)
  {
    find(dialog, button).doClick();
  }

  /** The lists under the component, in order. */
  public static java.util.List<javax.swing.JList> lists(Component c, java.util.List<javax.swing.JList> found)
  {
    if (c instanceof javax.swing.JList)
    {
      found.add((javax.swing.JList) c);
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        lists(child, found);
      }
    }
    return found;
  }

  /**
   * Draws an edge of the palette item (default create) from the shape named {@code from} to the
   * one named {@code to}, choosing them in the edge dialog.
   */
  public static void defaultCreateEdge(String item, String from, String to) throws Exception
  {
    SwingUtilities.invokeLater(() -> press(item));
    JDialog dialog = waitForDialog(null);
    SwingUtilities.invokeAndWait(() ->
    {
      java.util.List<javax.swing.JList> l = lists(dialog, new java.util.ArrayList<>());
      select(l.get(0), from);
    });
    SwingUtilities.invokeAndWait(() ->
    {
      java.util.List<javax.swing.JList> l = lists(dialog, new java.util.ArrayList<>());
      select(l.get(1), to);
    });
    click(dialog, "OK");
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static void select(javax.swing.JList list, String name)
  {
    for (int i = 0; i < list.getModel().getSize(); i++)
    {
      if (name.equals(((DiagramElement) list.getModel().getElementAt(i)).getName()))
      {
        list.setSelectedIndex(i);
        return;
      }
    }
    throw new IllegalStateException("No " + name + " in the list");
  }

  /** Clicks once, with the mouse, at the centre of the shape (logical points) in the view. */
  public static void clickOn(BaseDiagramView view, DiagramElement shape) throws Exception
  {
    SwingUtilities.invokeAndWait(() ->
    {
      java.awt.geom.Rectangle2D.Float r = shape.getExtent(new java.awt.geom.Rectangle2D.Float());
      view.getTransform().LPtoDP(r);
      clickAt(view, (int) r.getCenterX(), (int) r.getCenterY());
    });
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Clicks once, with the mouse, at the device point of the view's drawing panel; on the event thread. */
  public static void clickAt(BaseDiagramView view, int x, int y)
  {
    Component panel = view.getDrawingPanel();
    long now = System.currentTimeMillis();
    panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
    panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  /** Types the text in place into the compartment of the shape, opened by two clicks, and answers the element of its first row. */
  public static DataElement typeInCompartment(BaseDiagramShape shape, String compartment, String text) throws Exception
  {
    BaseDiagramView view = view();
    clickOn(view, shape.getShape(compartment));
    clickOn(view, shape.getShape(compartment));
    typeInPlace(view, text);
    DataSlot slot = ((DataSlotHolder) shape.getShape(compartment)).getSlot(0);
    return (DataElement) slot.getPrimaryElement()
      .getElementReferenced(shape.getDiagram().getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);
  }

  /** The first tree under the component, or null. */
  public static javax.swing.JTree tree(Component c)
  {
    if (c instanceof javax.swing.JTree)
    {
      return (javax.swing.JTree) c;
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        javax.swing.JTree t = tree(child);
        if (t != null)
        {
          return t;
        }
      }
    }
    return null;
  }

  /** The labels' and text fields' texts of the component. */
  public static String texts(Component c)
  {
    return IdeTestStart.texts(c);
  }

  /** The first text field under the component whose text is {@code text}. */
  public static JTextComponent field(Component c, String text)
  {
    if (c instanceof JTextComponent && text.equals(((JTextComponent) c).getText()))
    {
      return (JTextComponent) c;
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        JTextComponent f = field(child, text);
        if (f != null)
        {
          return f;
        }
      }
    }
    return null;
  }

  private static AbstractButton find(Component c, String name)
  {
    return IdeTestStart.button(c, name, false, true);
  }
}
