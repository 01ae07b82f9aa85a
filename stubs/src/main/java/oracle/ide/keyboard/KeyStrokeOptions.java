// Stand-in for the IDE host's keyboard settings.
package oracle.ide.keyboard;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * The global key map; it holds the host's bindings of its own commands (undo, redo, save,
 * print, clipboard, delete, select all).
 */
public class KeyStrokeOptions
{
  private final KeyStrokeMap m_global = new KeyStrokeMap();

  public KeyStrokeOptions()
  {
    int menu = InputEvent.CTRL_DOWN_MASK;
    try
    {
      menu = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
    }
    catch (java.awt.HeadlessException e)
    {
      // keep Ctrl
    }
    bind(5, KeyStroke.getKeyStroke(KeyEvent.VK_Z, menu));
    bind(6, KeyStroke.getKeyStroke(KeyEvent.VK_Y, menu));
    bind(11, KeyStroke.getKeyStroke(KeyEvent.VK_S, menu));
    bind(16, KeyStroke.getKeyStroke(KeyEvent.VK_P, menu));
    bind(17, KeyStroke.getKeyStroke(KeyEvent.VK_X, menu));
    bind(18, KeyStroke.getKeyStroke(KeyEvent.VK_C, menu));
    bind(19, KeyStroke.getKeyStroke(KeyEvent.VK_V, menu));
    bind(20, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    bind(22, KeyStroke.getKeyStroke(KeyEvent.VK_A, menu));
  }

  private void bind(int cmdId, KeyStroke ks)
  {
    m_global.put(new KeyStrokes(ks), Integer.valueOf(cmdId));
  }

  public KeyStrokeMap getGlobalKeyMap()
  {
    return m_global;
  }
}
