// Stand-in for the IDE host's wizard page with a picture.
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A wizard page that shows an image to the left of its content.
 */
public class ImageWizardPage extends WizardPage
{
  private final Image m_image;
  private JPanel m_panel;

  public ImageWizardPage(Component content, Image image, String title)
  {
    super(content, title);
    m_image = image;
  }

  public Image getImage()
  {
    return m_image;
  }

  protected Component getPageComponent()
  {
    if (m_panel == null)
    {
      m_panel = new JPanel(new BorderLayout());
    }
    m_panel.removeAll();
    if (m_image != null)
    {
      JLabel picture = new JLabel(new ImageIcon(m_image));
      picture.setVerticalAlignment(JLabel.TOP);
      picture.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
      m_panel.add(picture, BorderLayout.WEST);
    }
    if (getContent() != null)
    {
      m_panel.add(getContent(), BorderLayout.CENTER);
    }
    return m_panel;
  }
}
