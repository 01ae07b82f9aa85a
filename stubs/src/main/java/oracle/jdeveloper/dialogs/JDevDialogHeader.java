// Stand-in for the IDE host's dialog header.
package oracle.jdeveloper.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The band at the top of a dialog: a bold title, a description below it and an image at the right.
 */
public class JDevDialogHeader
  extends JPanel
{
  private final JLabel m_title = new JLabel();
  private final JLabel m_description = new JLabel();
  private final JLabel m_image = new JLabel();

  public JDevDialogHeader()
  {
    super(new BorderLayout(8, 0));
    Color bg = UIManager.getColor("TextField.background");
    setBackground(bg != null ? bg : Color.white);
    setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray),
      BorderFactory.createEmptyBorder(8, 10, 8, 10)));
    m_title.setFont(m_title.getFont().deriveFont(Font.BOLD));
    JPanel texts = new JPanel();
    texts.setOpaque(false);
    texts.setLayout(new BoxLayout(texts, BoxLayout.Y_AXIS));
    texts.add(m_title);
    texts.add(Box.createVerticalStrut(4));
    texts.add(m_description);
    add(texts, BorderLayout.CENTER);
    add(m_image, BorderLayout.EAST);
  }

  public void setHeaderTitle(String title)
  {
    m_title.setText(title);
  }

  public String getHeaderTitle()
  {
    return m_title.getText();
  }

  /** The description; several lines are shown as they are. */
  public void setHeaderDescription(String description)
  {
    if (description == null)
    {
      m_description.setText(null);
      return;
    }
    String html = description.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>");
    m_description.setText("<html>" + html + "</html>");
  }

  /** The title, as a component localizer sets it from a "title" resource. */
  public void setTitle(String title)
  {
    setHeaderTitle(title);
  }

  /** The description, as a component localizer sets it from a "description" resource. */
  public void setDescription(String description)
  {
    setHeaderDescription(description);
  }

  public void setHeaderImage(Image image)
  {
    m_image.setIcon(image == null ? null : new ImageIcon(image));
  }
}
