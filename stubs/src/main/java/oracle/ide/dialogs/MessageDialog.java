// Stand-in for the IDE host's message boxes.
package oracle.ide.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message boxes, their text wrapped as the host's message dialogs do (the help id is not shown).
 */
public final class MessageDialog
{
  private MessageDialog()
  {
  }

  public static void information(Component parent, String message, String title, String helpId)
  {
    oracle.javatools.dialogs.MessageDialog.information(parent, message, title, helpId);
  }

  public static void warning(Component parent, String message, String title, String helpId)
  {
    oracle.javatools.dialogs.MessageDialog.warning(parent, message, title, helpId);
  }

  public static void error(Component parent, String message, String title, String helpId)
  {
    oracle.javatools.dialogs.MessageDialog.error(parent, message, title, helpId);
  }

  /** Asks a yes/no question; answers whether the user said yes. */
  public static boolean confirm(Component parent, String message, String title, String helpId)
  {
    return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION)
      == JOptionPane.YES_OPTION;
  }
}
