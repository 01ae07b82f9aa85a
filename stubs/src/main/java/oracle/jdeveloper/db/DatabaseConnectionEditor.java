// Stand-in for the IDE host's database support: the dialog that creates or edits a connection.
package oracle.jdeveloper.db;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A plain dialog for a connection's name, JDBC URL and user.
 */
public final class DatabaseConnectionEditor
{
  private DatabaseConnectionEditor()
  {
  }

  /**
   * Edits the named connection, or creates one when name is null.
   *
   * @return the connection's name, or null when the dialog was cancelled
   */
  public static String editConnection(String name)
  {
    DatabaseConnections conns = DatabaseConnections.getInstance();
    JTextField nameField = new JTextField(name == null ? "" : name, 25);
    JTextField urlField = new JTextField(emptyIfNull(name == null ? null : conns.getURL(name)), 25);
    JTextField userField = new JTextField(emptyIfNull(name == null ? null : conns.getUser(name)), 25);
    JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
    panel.add(new JLabel("Connection name:"));
    panel.add(nameField);
    panel.add(new JLabel("JDBC URL:"));
    panel.add(urlField);
    panel.add(new JLabel("User:"));
    panel.add(userField);
    while (true)
    {
      int answer = JOptionPane.showConfirmDialog(null, panel, name == null ? "New Connection" : "Edit Connection",
                                                 JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
      if (answer != JOptionPane.OK_OPTION)
      {
        return null;
      }
      String newName = nameField.getText().trim();
      if (newName.isEmpty())
      {
        JOptionPane.showMessageDialog(null, "A connection needs a name.");
        continue;
      }
      if (name != null && !name.equals(newName))
      {
        conns.removeConnection(name);
      }
      conns.addConnection(newName, urlField.getText().trim(), userField.getText().trim());
      return newName;
    }
  }

  private static String emptyIfNull(String s)
  {
    return s == null ? "" : s;
  }
}
