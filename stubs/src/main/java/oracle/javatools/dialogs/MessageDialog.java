// Stand-in for the IDE host's message dialogs.
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import java.awt.BorderLayout;

/**
 * Modal message boxes: error, information, and information the user may turn off for the rest
 * of the session. The help id is accepted and not shown. With no display the message goes to
 * standard error.
 */
public final class MessageDialog
{
  private static final Set<String> s_suppressed = new HashSet<String>();

  private MessageDialog()
  {
  }

  /**
   * Shows an error message and waits until it is closed.
   */
  public static void error(Component parent, String message, String title, String helpId)
  {
    show(parent, message, title, JOptionPane.ERROR_MESSAGE, null);
  }

  /**
   * Shows an information message and waits until it is closed.
   */
  public static void information(Component parent, String message, String title, String helpId)
  {
    show(parent, message, title, JOptionPane.INFORMATION_MESSAGE, null);
  }

  /**
   * Shows a warning message and waits until it is closed.
   */
  public static void warning(Component parent, String message, String title, String helpId)
  {
    show(parent, message, title, JOptionPane.WARNING_MESSAGE, null);
  }

  /**
   * Shows an information message with a "Do not show again" box, unless the user ticked it
   * for this key before.
   */
  public static void optionalInformation(String key, Component parent, String message, String title,
                                         String helpId)
  {
    synchronized (s_suppressed)
    {
      if (key != null && s_suppressed.contains(key))
      {
        return;
      }
    }
    JCheckBox box = new JCheckBox("Do not show this message again");
    show(parent, message, title, JOptionPane.INFORMATION_MESSAGE, box);
    if (key != null && box.isSelected())
    {
      synchronized (s_suppressed)
      {
        s_suppressed.add(key);
      }
    }
  }

  private static void show(Component parent, String message, String title, int type, JCheckBox box)
  {
    if (GraphicsEnvironment.isHeadless())
    {
      System.err.println((title != null ? title + ": " : "") + message);
      return;
    }
    JTextArea text = new JTextArea(message != null ? message : "");
    text.setEditable(false);
    text.setOpaque(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setColumns(40);
    text.setSize(text.getPreferredSize());
    Object content = text;
    if (box != null)
    {
      JPanel panel = new JPanel(new BorderLayout(0, 8));
      panel.add(text, BorderLayout.CENTER);
      panel.add(box, BorderLayout.SOUTH);
      content = panel;
    }
    JOptionPane.showMessageDialog(parent, content, title, type);
  }
}
