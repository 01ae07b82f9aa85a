// Stand-in for the IDE host's welcome page of a wizard.
package oracle.ide.wizard;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import oracle.bali.ewt.wizard.ImageWizardPage;

/**
 * The first page of a wizard: a picture, a title and a description, with a box to skip the page
 * next time (for the rest of the session).
 */
public class WizardWelcomePage extends ImageWizardPage
{
  private static final java.util.Set<String> s_hidden = new java.util.HashSet<String>();

  private final String m_title;
  private final JCheckBox m_skip = new JCheckBox("Skip this page next time");
  private String m_helpID;

  public WizardWelcomePage(Image image, String title, String description)
  {
    super(new JPanel(new BorderLayout(0, 10)), image, title);
    m_title = title;
    JPanel content = (JPanel) getContent();
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JLabel heading = new JLabel(title);
    heading.setFont(heading.getFont().deriveFont(Font.BOLD, heading.getFont().getSize2D() + 2f));
    content.add(heading, BorderLayout.NORTH);
    JTextArea text = new JTextArea(description != null ? description : "");
    text.setEditable(false);
    text.setOpaque(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    content.add(text, BorderLayout.CENTER);
    content.add(m_skip, BorderLayout.SOUTH);
    m_skip.addActionListener(e -> setHidden(m_skip.isSelected()));
  }

  public void setHelpID(String helpID)
  {
    m_helpID = helpID;
  }

  public String getHelpID()
  {
    return m_helpID;
  }

  /** Tells whether the user chose to skip this welcome page. */
  public boolean isHidden()
  {
    synchronized (s_hidden)
    {
      return s_hidden.contains(m_title);
    }
  }

  public void setHidden(boolean hidden)
  {
    synchronized (s_hidden)
    {
      if (hidden)
      {
        s_hidden.add(m_title);
      }
      else
      {
        s_hidden.remove(m_title);
      }
    }
  }
}
