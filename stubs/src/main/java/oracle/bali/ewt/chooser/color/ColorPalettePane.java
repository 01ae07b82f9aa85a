// Stand-in for the IDE host's grid of colour swatches.
package oracle.bali.ewt.chooser.color;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import oracle.bali.ewt.model.TwoDModel;

/**
 * A grid of colour swatches from a {@link TwoDModel} of colours; pressing one tells the action
 * listeners, with the chosen colour in {@link #getPickedColor()}.
 */
public class ColorPalettePane extends JPanel
{
  private TwoDModel m_palette;
  private Color m_picked;
  private final List<ActionListener> m_listeners = new ArrayList<ActionListener>();

  public ColorPalettePane(TwoDModel palette)
  {
    setColorPalette(palette);
  }

  public TwoDModel getColorPalette()
  {
    return m_palette;
  }

  /**
   * Shows the colours of the model.
   */
  public void setColorPalette(TwoDModel palette)
  {
    m_palette = palette;
    removeAll();
    int cols = palette != null ? palette.getColumnCount() : 0;
    int rows = palette != null ? palette.getRowCount() : 0;
    setLayout(new GridLayout(Math.max(rows, 1), Math.max(cols, 1), 2, 2));
    for (int r = 0; r < rows; r++)
    {
      for (int c = 0; c < cols; c++)
      {
        Object data = palette.getData(c, r);
        if (data instanceof Color)
        {
          add(new Swatch((Color) data));
        }
        else
        {
          add(new JPanel());
        }
      }
    }
    revalidate();
    repaint();
  }

  public Color getPickedColor()
  {
    return m_picked;
  }

  public void addActionListener(ActionListener listener)
  {
    m_listeners.add(listener);
  }

  public void removeActionListener(ActionListener listener)
  {
    m_listeners.remove(listener);
  }

  private void picked(Color color)
  {
    m_picked = color;
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "colorPicked");
    ActionListener[] ls = m_listeners.toArray(new ActionListener[0]);
    for (int i = 0; i < ls.length; i++)
    {
      ls[i].actionPerformed(event);
    }
  }

  /** One colour button. */
  private final class Swatch extends JButton
  {
    private final Color m_color;

    Swatch(Color color)
    {
      m_color = color;
      setPreferredSize(new Dimension(18, 18));
      setBorder(BorderFactory.createLineBorder(Color.GRAY));
      setToolTipText(color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
      addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          picked(m_color);
        }
      });
    }

    protected void paintComponent(Graphics g)
    {
      g.setColor(m_color);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }
}
