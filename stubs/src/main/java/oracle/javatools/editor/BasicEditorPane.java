// Stand-in for the IDE host's plain text editor pane.
package oracle.javatools.editor;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;

/**
 * A text pane with plug-ins and action hooks. Escape runs the "cancel" action, which the hooks
 * may take over.
 */
public class BasicEditorPane extends JEditorPane
{
  private final List<EditorPlugin> m_plugins = new ArrayList<EditorPlugin>();
  private final List<ActionHookInvoker> m_hooks = new ArrayList<ActionHookInvoker>();

  public BasicEditorPane()
  {
    setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
    getActionMap().put("cancel", new AbstractAction("cancel")
    {
      public void actionPerformed(ActionEvent e)
      {
        invokeHooks("cancel");
      }
    });
  }

  /**
   * Attaches the plug-in to this pane.
   */
  public void installPlugin(EditorPlugin plugin)
  {
    if (plugin != null && !m_plugins.contains(plugin))
    {
      m_plugins.add(plugin);
      plugin.install(this);
    }
  }

  public void uninstallPlugin(EditorPlugin plugin)
  {
    if (m_plugins.remove(plugin))
    {
      plugin.deinstall(this);
    }
  }

  public void addActionHookInvoker(ActionHookInvoker hook)
  {
    m_hooks.add(hook);
  }

  public void removeActionHookInvoker(ActionHookInvoker hook)
  {
    m_hooks.remove(hook);
  }

  /**
   * Offers the action to the hooks; returns true when one handled it.
   */
  protected boolean invokeHooks(String actionKey)
  {
    ActionHookInvoker[] hooks = m_hooks.toArray(new ActionHookInvoker[0]);
    for (int i = 0; i < hooks.length; i++)
    {
      if (hooks[i].invokeAction(actionKey))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Detaches all plug-ins and hooks.
   */
  public void dispose()
  {
    EditorPlugin[] plugins = m_plugins.toArray(new EditorPlugin[0]);
    for (int i = 0; i < plugins.length; i++)
    {
      uninstallPlugin(plugins[i]);
    }
    m_hooks.clear();
  }
}
