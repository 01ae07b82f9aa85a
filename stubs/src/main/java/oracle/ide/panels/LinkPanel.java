// Stand-in for the IDE host's panel for editing a link (text, protocol and URL).
package oracle.ide.panels;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits a link: its text, its protocol (chosen from the given ones) and its address. The first
 * child is a panel holding, in order: text label, text field, type label, type box, URL label,
 * URL field and Browse button.
 */
public class LinkPanel extends JPanel
{
  private final JTextField m_text = new JTextField(30);
  private final JComboBox<String> m_type;
  private final JTextField m_url = new JTextField(30);
  private final JButton m_browse = new JButton("Browse...");

  public LinkPanel(String[] types, String title)
  {
    super(new BorderLayout());
    m_type = new JComboBox<String>(types != null ? types : new String[] { "" });
    JPanel fields = new JPanel(new GridBagLayout());
    Insets in = new Insets(2, 2, 2, 4);
    JLabel textLabel = new JLabel("Text:");
    textLabel.setLabelFor(m_text);
    JLabel typeLabel = new JLabel("Type:");
    typeLabel.setLabelFor(m_type);
    JLabel urlLabel = new JLabel("URL:");
    urlLabel.setLabelFor(m_url);
    fields.add(textLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, in, 0, 0));
    fields.add(m_text, new GridBagConstraints(1, 0, 2, 1, 1, 0, GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL, in, 0, 0));
    fields.add(typeLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, in, 0, 0));
    fields.add(m_type, new GridBagConstraints(1, 1, 2, 1, 0, 0, GridBagConstraints.WEST,
                                              GridBagConstraints.NONE, in, 0, 0));
    fields.add(urlLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                GridBagConstraints.NONE, in, 0, 0));
    fields.add(m_url, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL, in, 0, 0));
    fields.add(m_browse, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                GridBagConstraints.NONE, in, 0, 0));
    add(fields, BorderLayout.NORTH);
  }

  public String getText()
  {
    return m_text.getText();
  }

  public void setText(String text)
  {
    m_text.setText(text != null ? text : "");
  }

  public String getType()
  {
    Object t = m_type.getSelectedItem();
    return t != null ? t.toString() : "";
  }

  public void setType(String type)
  {
    m_type.setSelectedItem(type != null ? type : "");
  }

  /**
   * Returns the address with the chosen protocol in front (unless the address has one).
   */
  public String getURL()
  {
    String url = m_url.getText().trim();
    String type = getType();
    if (type.length() == 0 || url.startsWith(type) || url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*"))
    {
      return url;
    }
    return type + url;
  }

  public void setURL(String url)
  {
    m_url.setText(url != null ? url : "");
  }

  public JComboBox<String> getTypeBox()
  {
    return m_type;
  }

  public JButton getBrowseButton()
  {
    return m_browse;
  }
}
