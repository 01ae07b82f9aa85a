// Stand-in for the IDE host's main window frame.
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.view.View;

/**
 * The main window. It owns the editor area (a tabbed pane the start places in its layout, below
 * the strip that shows the current editor's fixed top margin, e.g. its toolbar, and above the
 * strip that shows its bottom component, e.g. a diagram's horizontal scroll bar) and keeps the
 * last active view; when that changes, the dynamic menu listeners are asked for the
 * menus of the new view's context, which are shown at the end of the menubar.
 */
public class IdeMainWindow extends JFrame
{
  /** The action category of the View menu's actions. */
  public static final String ACTION_CATEGORY_VIEW = "View";

  private final JTabbedPane m_editorArea = new JTabbedPane();
  private final JPanel m_editorTop = new JPanel(new BorderLayout());
  private final JPanel m_editorBottom = new JPanel(new BorderLayout());
  private final List<DynamicMenuListener> m_dynamicListeners = new ArrayList<>();
  private final List<JComponent> m_dynamicItems = new ArrayList<>();
  private View m_lastActiveView;

  /** A main window with the IDE's menubar; the start lays out its parts. */
  public IdeMainWindow(String title)
  {
    super(title);
    setJMenuBar(Ide.getMenubar().getGUI());
    m_editorArea.addChangeListener(e ->
    {
      java.awt.Component c = m_editorArea.getSelectedComponent();
      for (Editor ed : EditorManager.getEditorManager().getEditors())
      {
        if (ed.getGUI() == c && EditorManager.getEditorManager().getCurrentEditor() != ed)
        {
          EditorManager.getEditorManager().activateEditor(ed);
          break;
        }
      }
    });
    // As in the host, the editor that the keyboard focus enters (a click in it) is the active view
    // again after another view (the project view) was used, so that its actions act on its context.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", e ->
    {
      for (Editor ed : EditorManager.getEditorManager().getEditors())
      {
        if (e.getNewValue() instanceof Component && ed.getGUI() != null && m_lastActiveView != ed
            && SwingUtilities.isDescendingFrom((Component) e.getNewValue(), ed.getGUI()))
        {
          setLastActiveView(ed);
          break;
        }
      }
    });
  }

  /** The tabbed pane that shows the open editors. */
  public JTabbedPane getEditorArea()
  {
    return m_editorArea;
  }

  /** The strip above the editor area that shows the current editor's fixed top margin. */
  public JPanel getEditorTopArea()
  {
    return m_editorTop;
  }

  /** The strip below the editor area that shows the current editor's bottom component. */
  public JPanel getEditorBottomArea()
  {
    return m_editorBottom;
  }

  /**
   * Shows the component in the strip above the editor area in place of the one shown; with
   * {@code replaced} given, only if that one is shown. On the event thread.
   */
  public void showFixedTopMargin(Component margin, Component replaced)
  {
    show(m_editorTop, margin, replaced);
  }

  /** Shows the component in the strip below the editor area, as {@link #showFixedTopMargin} does above. */
  public void showBottomComponent(Component bottom, Component replaced)
  {
    show(m_editorBottom, bottom, replaced);
  }

  private static void show(JPanel strip, Component c, Component replaced)
  {
    Runnable r = () ->
    {
      Component shown = strip.getComponentCount() == 0 ? null : strip.getComponent(0);
      if (shown == c || replaced != null && shown != replaced)
      {
        return;
      }
      strip.removeAll();
      if (c != null)
      {
        strip.add(c, BorderLayout.CENTER);
      }
      strip.revalidate();
      strip.repaint();
    };
    if (SwingUtilities.isEventDispatchThread())
    {
      r.run();
    }
    else
    {
      SwingUtilities.invokeLater(r);
    }
  }

  public View getLastActiveView()
  {
    return m_lastActiveView;
  }

  /** Records the active view and refreshes the dynamic menus for its context. */
  public void setLastActiveView(View view)
  {
    m_lastActiveView = view;
    if (SwingUtilities.isEventDispatchThread())
    {
      updateDynamicMenus();
    }
    else
    {
      SwingUtilities.invokeLater(this::updateDynamicMenus);
    }
  }

  public void addDynamicMenuListener(DynamicMenuListener l)
  {
    if (!m_dynamicListeners.contains(l))
    {
      m_dynamicListeners.add(l);
    }
  }

  public void removeDynamicMenuListener(DynamicMenuListener l)
  {
    m_dynamicListeners.remove(l);
  }

  /** Replaces the dynamic menus of the menubar by those the listeners give for the active view. */
  public void updateDynamicMenus()
  {
    JMenuBar bar = getJMenuBar();
    if (bar == null)
    {
      return;
    }
    for (JComponent c : m_dynamicItems)
    {
      bar.remove(c);
    }
    m_dynamicItems.clear();
    Context context = m_lastActiveView == null ? Context.newIdeContext()
                                               : m_lastActiveView.getContext(null);
    for (DynamicMenuListener l : new ArrayList<>(m_dynamicListeners))
    {
      JComponent[] items = l.gatherDynamicActions(context);
      if (items != null)
      {
        for (JComponent c : items)
        {
          if (c != null)
          {
            bar.add(c);
            m_dynamicItems.add(c);
          }
        }
      }
    }
    bar.revalidate();
    bar.repaint();
  }
}
