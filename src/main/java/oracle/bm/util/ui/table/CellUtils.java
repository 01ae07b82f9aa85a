package oracle.bm.util.ui.table;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Helpers for components used inside table cells.
 */
public final class CellUtils
{
  private CellUtils()
  {
  }

  /**
   * Sets up a check box for a table cell: centred, without focus painting.
   * @return the same check box
   */
  public static JCheckBox initCheckBox(JCheckBox checkBox)
  {
    checkBox.setHorizontalAlignment(SwingConstants.CENTER);
    checkBox.setFocusPainted(false);
    checkBox.setBorderPainted(false);
    checkBox.setOpaque(true);
    return checkBox;
  }

  /**
   * Sets up a button shown inside a cell editor of the table: the table's font, no margin, and
   * no focus of its own, so typing stays with the editor.
   */
  public static void setUpEditor(JButton button, JTable table)
  {
    button.setFont(table.getFont());
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setFocusable(false);
    button.setRequestFocusEnabled(false);
  }

  /**
   * Runs the action the component binds to the key stroke under the condition, as if the
   * component had received the key.
   * @return whether an enabled action was bound and run
   */
  public static boolean processKeyBinding(Component component, KeyStroke ks, KeyEvent e,
                                          int condition, boolean pressed)
  {
    if (!(component instanceof JComponent) || !component.isEnabled())
    {
      return false;
    }
    JComponent jc = (JComponent) component;
    InputMap map = jc.getInputMap(condition);
    Object binding = map == null ? null : map.get(ks);
    if (binding == null)
    {
      return false;
    }
    Action action = jc.getActionMap().get(binding);
    if (action == null)
    {
      return false;
    }
    return SwingUtilities.notifyAction(action, ks, e, jc, e.getModifiers());
  }
}
