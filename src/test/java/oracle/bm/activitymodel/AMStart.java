package oracle.bm.activitymodel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.palette.PaletteEvent;
import oracle.ide.palette.PaletteItem;
import oracle.ide.palette.PaletteManager;
import oracle.ide.view.View;
import oracle.ide.wizard.WizardManager;

/**
 * Starts the add-ins from the manifest once, as the start does, with the main window showing its
 * editor area; opens fresh projects, makes activity diagrams through the gallery wizard, and works
 * the palette and the mouse on a diagram's view.
 */
final class AMStart
{
  private static boolean s_started;

  private AMStart()
  {
  }

  /** Starts the add-ins (once) and answers the context of a new, active project. */
  static synchronized Context project() throws Exception
  {
    if (!s_started)
    {
      if (!GraphicsEnvironment.isHeadless() && Ide.getMainWindow() == null)
      {
        Ide.setMainWindow(new IdeMainWindow("AMDiagramTest"));
      }
      if (DiagramRoot.getRegisteredDiagram("oxd_oam") == null)
      {
        IdeTestStart.startAddins(true, null);
      }
      IdeMainWindow window = Ide.getMainWindow();
      SwingUtilities.invokeAndWait(() ->
      {
        if (window.getEditorArea().getParent() == null)
        {
          window.getContentPane().add(window.getEditorArea());
        }
        window.setSize(1000, 750);
        window.setVisible(true);
      });
      s_started = true;
    }
    Workspace workspace = IdeTestStart.openProject("activitydiagram", w ->
    {
      Project project = w.projects().get(0);
      // As the start does: the project view is the last active view when the project becomes active.
      View projectView = new View()
      {
      };
      projectView.setContext(new Context(projectView, w, project, project));
      Ide.getMainWindow().setLastActiveView(projectView);
    });
    return new Context(workspace, workspace.projects().get(0));
  }

  /** A new activity diagram of a new project, made with the gallery wizard and open in its editor. */
  static AMAppContext newDiagram() throws Exception
  {
    return newDiagram(project());
  }

  /** A new activity diagram of the project, made with the gallery wizard and open in its editor. */
  static AMAppContext newDiagram(Context context) throws Exception
  {
    AMModelWizard wizard = (AMModelWizard) WizardManager.getInstance().getWizard(AMModelWizard.class);
    Editor before = EditorManager.getEditorManager().getCurrentEditor();
    Thread named = clickWhenShown("OK", null);
    AtomicReference<ModelNode> node = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> node.set(wizard.invokeWizard(context)));
    IdeTestStart.waitForClick(named);
    return IdeTestStart.currentEditor(before, AMAppContext.class, "the new activity diagram");
  }

  /**
   * Presses the palette item named {@code name} of the page "Activity" (the pointer for null), as
   * a click on it does.
   */
  static void pressPaletteItem(IDEAppContext editor, String name) throws Exception
  {
    SwingUtilities.invokeAndWait(() ->
    {
      PaletteItem item = name == null
        ? PaletteManager.getPaletteManager().getPalette().getPalettePage("Activity").getPaletteItems().get(0)
        : PaletteManager.getPaletteManager().getPalette().getPaletteItem(name, "Activity");
      PaletteManager.getPaletteManager().activateItem(item, false);
      editor.itemPressed(new PaletteEvent(PaletteManager.getPaletteManager().getPalette()));
    });
  }

  /** Clicks with the left button at the point of the drawing panel. */
  static void click(Component panel, Point p) throws Exception
  {
    SwingUtilities.invokeAndWait(() ->
    {
      long t = System.currentTimeMillis();
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, t, 0, p.x, p.y, 0, false));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK,
                                         p.x, p.y, 1, false, MouseEvent.BUTTON1));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, t, 0, p.x, p.y, 1, false,
                                         MouseEvent.BUTTON1));
    });
  }

  /** Drags with the left button from one point of the drawing panel to the other. */
  static void drag(Component panel, Point from, Point to) throws Exception
  {
    SwingUtilities.invokeAndWait(() ->
    {
      long t = System.currentTimeMillis();
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, t, 0, from.x, from.y, 0, false));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK,
                                         from.x, from.y, 1, false, MouseEvent.BUTTON1));
      for (int i = 1; i <= 5; i++)
      {
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK,
                                           from.x + (to.x - from.x) * i / 5, from.y + (to.y - from.y) * i / 5, 0,
                                           false));
      }
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, t, 0, to.x, to.y, 1, false,
                                         MouseEvent.BUTTON1));
    });
  }

  /** Double-clicks with the left button at the point of the drawing panel. */
  static void doubleClick(Component panel, Point p) throws Exception
  {
    click(panel, p);
    SwingUtilities.invokeAndWait(() ->
    {
      long t = System.currentTimeMillis();
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK,
                                         p.x, p.y, 2, false, MouseEvent.BUTTON1));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, t, 0, p.x, p.y, 2, false,
                                         MouseEvent.BUTTON1));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, t, 0, p.x, p.y, 2, false,
                                         MouseEvent.BUTTON1));
    });
  }

  /**
   * Clicks, in the next modal dialog that shows, the button named or labelled {@code button};
   * answers the dialog's text (the labels' texts) through {@code seen}.
   */
  static Thread clickWhenShown(String button, AtomicReference<String> seen)
  {
    return clickWhenShown(button, seen, null);
  }

  /**
   * As {@link #clickWhenShown(String, AtomicReference)}, typing {@code name} first (when not null)
   * into the dialog's first editable text field.
   */
  static Thread clickWhenShown(String button, AtomicReference<String> seen, String name)
  {
    return IdeTestStart.clickWhenShown(java.awt.Dialog.class, button, true, true, seen,
                                       name == null ? null : w -> firstField(w).setText(name));
  }

  private static javax.swing.JTextField firstField(Component c)
  {
    if (c instanceof javax.swing.JTextField && ((javax.swing.JTextField) c).isEditable() && c.isShowing())
    {
      return (javax.swing.JTextField) c;
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        javax.swing.JTextField f = firstField(child);
        if (f != null)
        {
          return f;
        }
      }
    }
    return null;
  }
}
