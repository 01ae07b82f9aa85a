// Stand-in for the IDE host's message boxes.
package oracle.ide.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message boxes (the help id is not shown).
 */
public final class MessageDialog
{
  private MessageDialog()
  {
  }

  public static void information(Component parent, String message, String title, String helpId)
  {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  public static void warning(Component parent, String message, String title, String helpId)
  {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.WARNING_MESSAGE);
  }

  public static void error(Component parent, String message, String title, String helpId)
  {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
  }

  /** Asks a yes/no question; answers whether the user said yes. */
  public static boolean confirm(Component parent, String message, String title, String helpId)
  {
    return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION)
      == JOptionPane.YES_OPTION;
  }
}
