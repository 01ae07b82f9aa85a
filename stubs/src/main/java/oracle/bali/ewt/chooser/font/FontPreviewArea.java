// Stand-in for the IDE host's font preview.
package oracle.bali.ewt.chooser.font;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * Shows sample text in the font and colour chosen in a {@link FontPane}.
 */
public class FontPreviewArea extends JComponent
{
  private FontPane m_pane;
  private String m_sample = "AaBbYyZz";
  private final PropertyChangeListener m_listener = new PropertyChangeListener()
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      repaint();
    }
  };

  public FontPreviewArea()
  {
    setOpaque(true);
    setBackground(Color.WHITE);
    setPreferredSize(new Dimension(200, 60));
  }

  /**
   * Follows the given font pane.
   */
  public void setFontPane(FontPane pane)
  {
    if (m_pane != null)
    {
      m_pane.removePropertyChangeListener(m_listener);
    }
    m_pane = pane;
    if (pane != null)
    {
      pane.addPropertyChangeListener(m_listener);
    }
    repaint();
  }

  public FontPane getFontPane()
  {
    return m_pane;
  }

  public void setSampleText(String sample)
  {
    m_sample = sample;
    repaint();
  }

  /**
   * Returns the look-and-feel defaults.
   */
  public UIDefaults getUIDefaults()
  {
    return UIManager.getDefaults();
  }

  protected void paintComponent(Graphics g)
  {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    if (m_pane == null)
    {
      return;
    }
    g.setFont(m_pane.getCurrentFont());
    Color c = m_pane.getFontColor();
    g.setColor(c != null ? c : Color.BLACK);
    FontMetrics fm = g.getFontMetrics();
    int x = Math.max(4, (getWidth() - fm.stringWidth(m_sample)) / 2);
    int y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
    g.drawString(m_sample, x, y);
  }
}
