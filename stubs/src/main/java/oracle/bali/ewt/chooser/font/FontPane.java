// Stand-in for the IDE host's font chooser panel.
package oracle.bali.ewt.chooser.font;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import oracle.bali.ewt.chooser.color.ColorChoice;

/**
 * Chooses a font's family, size and style and a text colour. Changes fire "fontName" (String),
 * "fontSize" (Integer), "fontStyle" (Integer) and "fontColor" (Color).
 */
public class FontPane extends JPanel
{
  private final JComboBox<String> m_name;
  private final SpinnerNumberModel m_sizeModel = new SpinnerNumberModel(12, 1, 200, 1);
  private final JSpinner m_size = new JSpinner(m_sizeModel);
  private final JCheckBox m_bold = new JCheckBox("Bold");
  private final JCheckBox m_italic = new JCheckBox("Italic");
  private final ColorChoice m_color = new ColorChoice();
  private Font m_current = new Font(Font.DIALOG, Font.PLAIN, 12);
  private boolean m_updating;

  public FontPane()
  {
    super(new GridBagLayout());
    String[] names;
    try
    {
      names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }
    catch (Throwable t)
    {
      names = new String[] { Font.DIALOG, Font.SANS_SERIF, Font.SERIF, Font.MONOSPACED };
    }
    m_name = new JComboBox<String>(names);
    Insets in = new Insets(2, 2, 2, 6);
    add(new JLabel("Font:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, in, 0, 0));
    add(m_name, new GridBagConstraints(1, 0, 3, 1, 1, 0, GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL, in, 0, 0));
    add(new JLabel("Size:"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, in, 0, 0));
    add(m_size, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, in, 0, 0));
    add(m_bold, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, in, 0, 0));
    add(m_italic, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                         GridBagConstraints.NONE, in, 0, 0));
    add(new JLabel("Color:"), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE, in, 0, 0));
    add(m_color, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, in, 0, 0));
    m_name.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!m_updating && m_name.getSelectedItem() != null)
        {
          String old = m_current.getName();
          m_current = new Font((String) m_name.getSelectedItem(), m_current.getStyle(), m_current.getSize());
          firePropertyChange("fontName", old, m_current.getName());
        }
      }
    });
    m_size.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        if (!m_updating)
        {
          int old = m_current.getSize();
          m_current = m_current.deriveFont(m_sizeModel.getNumber().floatValue());
          firePropertyChange("fontSize", Integer.valueOf(old), Integer.valueOf(m_current.getSize()));
        }
      }
    });
    ActionListener style = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!m_updating)
        {
          int old = m_current.getStyle();
          int s = (m_bold.isSelected() ? Font.BOLD : 0) | (m_italic.isSelected() ? Font.ITALIC : 0);
          m_current = m_current.deriveFont(s);
          firePropertyChange("fontStyle", Integer.valueOf(old), Integer.valueOf(s));
        }
      }
    };
    m_bold.addActionListener(style);
    m_italic.addActionListener(style);
    m_color.addPropertyChangeListener("selectedColor", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        firePropertyChange("fontColor", e.getOldValue(), e.getNewValue());
      }
    });
  }

  /**
   * Shows the given font without firing changes.
   */
  public void setCurrentFont(Font font)
  {
    if (font == null)
    {
      return;
    }
    m_updating = true;
    try
    {
      m_current = font;
      m_name.setSelectedItem(font.getFamily());
      int max = ((Number) m_sizeModel.getMaximum()).intValue();
      m_sizeModel.setValue(Integer.valueOf(Math.min(Math.max(font.getSize(), 1), max)));
      m_bold.setSelected(font.isBold());
      m_italic.setSelected(font.isItalic());
    }
    finally
    {
      m_updating = false;
    }
    firePropertyChange("currentFont", null, font);
  }

  /**
   * Returns the font chosen.
   */
  public Font getCurrentFont()
  {
    return m_current;
  }

  public void setMaximumFontSize(int max)
  {
    m_sizeModel.setMaximum(Integer.valueOf(max));
    if (m_sizeModel.getNumber().intValue() > max)
    {
      m_sizeModel.setValue(Integer.valueOf(max));
    }
  }

  public void setMinimumFontSize(int min)
  {
    m_sizeModel.setMinimum(Integer.valueOf(min));
  }

  public Color getFontColor()
  {
    return m_color.getSelectedColor();
  }

  public void setFontColor(Color color)
  {
    m_color.setSelectedColor(color);
  }

  public ColorChoice getFontColorChoice()
  {
    return m_color;
  }
}
