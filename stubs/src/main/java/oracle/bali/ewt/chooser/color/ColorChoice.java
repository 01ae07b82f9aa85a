// Stand-in for the IDE host's colour choice button.
package oracle.bali.ewt.chooser.color;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;

/**
 * A button that shows the selected colour and, when pressed, a popup of colour swatches, the
 * custom colours, a "Default" entry (when allowed) and "More Colors...". Changes fire the
 * properties "selectedColor" and "defaultSelected".
 */
public class ColorChoice extends JButton
{
  private static final Color[] s_STANDARD = {
    Color.BLACK, new Color(0x40, 0x40, 0x40), Color.GRAY, Color.LIGHT_GRAY, Color.WHITE,
    new Color(0x80, 0, 0), Color.RED, Color.PINK, Color.ORANGE, new Color(0x80, 0x40, 0),
    Color.YELLOW, new Color(0x80, 0x80, 0), new Color(0, 0x80, 0), Color.GREEN, new Color(0, 0x80, 0x80),
    Color.CYAN, new Color(0, 0, 0x80), Color.BLUE, new Color(0x80, 0, 0x80), Color.MAGENTA,
    new Color(0xFF, 0xFF, 0xCC), new Color(0xCC, 0xFF, 0xCC), new Color(0xCC, 0xFF, 0xFF),
    new Color(0xCC, 0xCC, 0xFF), new Color(0xFF, 0xCC, 0xFF) };

  private TwoDModel m_colorPalette;
  private TwoDModel m_customPalette;
  private final ColorPalettePane m_palettePane;
  private final ColorPalettePane m_customPane;
  private Color m_selected;
  private boolean m_defaultAllowed;
  private boolean m_defaultSelected;
  private int m_nextCustom;

  public ColorChoice()
  {
    ArrayTwoDModel standard = new ArrayTwoDModel(5, 5);
    for (int i = 0; i < s_STANDARD.length; i++)
    {
      standard.setData(i % 5, i / 5, s_STANDARD[i]);
    }
    m_colorPalette = standard;
    m_customPalette = new ArrayTwoDModel(5, 1);
    m_palettePane = new ColorPalettePane(m_colorPalette);
    m_customPane = new ColorPalettePane(m_customPalette);
    setPreferredSize(new Dimension(48, 22));
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (e.getSource() == ColorChoice.this && "showPopup".equals(e.getActionCommand()))
        {
          showPopup();
        }
      }
    });
    setActionCommand("showPopup");
  }

  private void showPopup()
  {
    final JPopupMenu popup = new JPopupMenu();
    JPanel content = new JPanel(new BorderLayout(0, 4));
    content.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    ActionListener pick = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        popup.setVisible(false);
        setSelectedColor(((ColorPalettePane) e.getSource()).getPickedColor());
        setDefaultSelected(false);
      }
    };
    m_palettePane.addActionListener(pick);
    m_customPane.addActionListener(pick);
    content.add(m_palettePane, BorderLayout.NORTH);
    content.add(m_customPane, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    if (m_defaultAllowed)
    {
      JButton def = new JButton("Default");
      def.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          popup.setVisible(false);
          setDefaultSelected(true);
        }
      });
      buttons.add(def);
    }
    JButton more = new JButton("More Colors...");
    more.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        popup.setVisible(false);
        Color c = JColorChooser.showDialog(ColorChoice.this, "Colors", m_selected);
        if (c != null)
        {
          addCustomColor(c);
          setSelectedColor(c, true);
          setDefaultSelected(false);
        }
      }
    });
    buttons.add(more);
    content.add(buttons, BorderLayout.SOUTH);
    popup.add(content);
    popup.addPopupMenuListener(new javax.swing.event.PopupMenuListener()
    {
      public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e)
      {
      }

      public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e)
      {
        m_palettePane.removeActionListener(pick);
        m_customPane.removeActionListener(pick);
      }

      public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e)
      {
      }
    });
    popup.show(this, 0, getHeight());
  }

  private void addCustomColor(Color c)
  {
    TwoDModel custom = m_customPalette;
    int cells = custom.getColumnCount() * custom.getRowCount();
    if (cells == 0)
    {
      return;
    }
    for (int i = 0; i < cells; i++)
    {
      if (c.equals(custom.getData(i % custom.getColumnCount(), i / custom.getColumnCount())))
      {
        return;
      }
    }
    int i = m_nextCustom++ % cells;
    custom.setData(i % custom.getColumnCount(), i / custom.getColumnCount(), c);
    m_customPane.setColorPalette(custom);
  }

  public Color getSelectedColor()
  {
    return m_selected;
  }

  /**
   * Selects the colour (null for none) and fires "selectedColor".
   */
  public void setSelectedColor(Color color)
  {
    Color old = m_selected;
    m_selected = color;
    repaint();
    firePropertyChange("selectedColor", old, color);
  }

  /**
   * Selects the colour; a custom one is also put among the custom colours.
   */
  public void setSelectedColor(Color color, boolean custom)
  {
    if (custom && color != null)
    {
      addCustomColor(color);
    }
    setSelectedColor(color);
  }

  /**
   * Returns the palette colour nearest to the given one (by RGB distance), or the colour itself
   * when the palette is empty.
   */
  public Color getClosestColor(Color color)
  {
    if (color == null)
    {
      return null;
    }
    Color best = null;
    long bestDist = Long.MAX_VALUE;
    TwoDModel p = m_colorPalette;
    for (int r = 0; p != null && r < p.getRowCount(); r++)
    {
      for (int c = 0; c < p.getColumnCount(); c++)
      {
        Object o = p.getData(c, r);
        if (o instanceof Color)
        {
          Color pc = (Color) o;
          long dr = pc.getRed() - color.getRed();
          long dg = pc.getGreen() - color.getGreen();
          long db = pc.getBlue() - color.getBlue();
          long dist = dr * dr + dg * dg + db * db;
          if (dist < bestDist)
          {
            bestDist = dist;
            best = pc;
          }
        }
      }
    }
    return best != null ? best : color;
  }

  /**
   * Returns the nearest colour of the palette, or of the palette and the custom colours.
   */
  public Color getClosestColor(Color color, boolean includeCustom)
  {
    Color best = getClosestColor(color);
    if (!includeCustom || color == null)
    {
      return best;
    }
    TwoDModel p = m_customPalette;
    for (int r = 0; p != null && r < p.getRowCount(); r++)
    {
      for (int c = 0; c < p.getColumnCount(); c++)
      {
        Object o = p.getData(c, r);
        if (o instanceof Color && distance((Color) o, color) < distance(best, color))
        {
          best = (Color) o;
        }
      }
    }
    return best;
  }

  private static long distance(Color a, Color b)
  {
    long dr = a.getRed() - b.getRed();
    long dg = a.getGreen() - b.getGreen();
    long db = a.getBlue() - b.getBlue();
    return dr * dr + dg * dg + db * db;
  }

  public TwoDModel getColorPalette()
  {
    return m_colorPalette;
  }

  public void setColorPalette(TwoDModel palette)
  {
    m_colorPalette = palette;
    m_palettePane.setColorPalette(palette);
  }

  public TwoDModel getCustomColorPalette()
  {
    return m_customPalette;
  }

  public void setCustomColorPalette(TwoDModel palette)
  {
    m_customPalette = palette;
    m_nextCustom = 0;
    m_customPane.setColorPalette(palette);
  }

  /**
   * Returns the pane of palette swatches shown in the popup.
   */
  public ColorPalettePane getColorPalettePane()
  {
    return m_palettePane;
  }

  public boolean isDefaultAllowed()
  {
    return m_defaultAllowed;
  }

  /**
   * Allows the "Default" entry in the popup.
   */
  public void setDefaultAllowed(boolean allowed)
  {
    m_defaultAllowed = allowed;
  }

  public boolean isDefaultSelected()
  {
    return m_defaultSelected;
  }

  /**
   * Marks the default as chosen (or not) and fires "defaultSelected".
   */
  public void setDefaultSelected(boolean selected)
  {
    boolean old = m_defaultSelected;
    m_defaultSelected = selected;
    repaint();
    firePropertyChange("defaultSelected", old, selected);
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    int inset = 5;
    int w = getWidth() - 2 * inset - 8;
    int h = getHeight() - 2 * inset;
    if (m_selected != null && !m_defaultSelected)
    {
      g.setColor(m_selected);
      g.fillRect(inset, inset, w, h);
    }
    g.setColor(getForeground());
    g.drawRect(inset, inset, w, h);
    int ax = getWidth() - inset - 6;
    int ay = getHeight() / 2 - 1;
    g.fillPolygon(new int[] { ax, ax + 6, ax + 3 }, new int[] { ay, ay, ay + 3 }, 3);
  }
}
