package oracle.bm.util.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icons painted one over the other, in the order given, at the same top left corner. The size is
 * that of the largest.
 */
public class MultipleImageIcon implements Icon
{
  private final Icon[] m_icons;

  public MultipleImageIcon(Icon... icons)
  {
    m_icons = icons == null ? new Icon[0] : icons.clone();
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    for (int i = 0; i < m_icons.length; i++)
    {
      if (m_icons[i] != null)
      {
        m_icons[i].paintIcon(c, g, x, y);
      }
    }
  }

  public int getIconWidth()
  {
    int width = 0;
    for (int i = 0; i < m_icons.length; i++)
    {
      if (m_icons[i] != null)
      {
        width = Math.max(width, m_icons[i].getIconWidth());
      }
    }
    return width;
  }

  public int getIconHeight()
  {
    int height = 0;
    for (int i = 0; i < m_icons.length; i++)
    {
      if (m_icons[i] != null)
      {
        height = Math.max(height, m_icons[i].getIconHeight());
      }
    }
    return height;
  }
}
