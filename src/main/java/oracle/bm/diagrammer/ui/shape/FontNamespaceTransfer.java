package oracle.bm.diagrammer.ui.shape;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.chooser.font.FontPane;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bm.render.MRFont;
import oracle.bm.render.geom.MRAffineTransform;

/**
 * Transfer between a font chooser and a font namespace attribute.
 */
public class FontNamespaceTransfer extends BaseGraphicalPropertyTransfer
        implements PropertyChangeListener
{
  private FontPane m_component;
  private int m_colorProp;
  private static MRAffineTransform s_IDENTITY = new MRAffineTransform();
  private Font m_font = null;

  public FontNamespaceTransfer(Class storageClass, String attribute,
                               FontPane component)
          throws Exception
  {
      super(storageClass, attribute);
      m_component = component;
      m_colorProp = 32;

      // Listening keeps m_font in step with name, size and style edits made in the pane.
      m_component.addPropertyChangeListener(this);
  }

  protected void setColor(Color color)
  {
    ColorChoice choice = m_component.getFontColorChoice();
    // A null color clears the pane's font color.
    if (color == null)
    {
      color = s_noChange;
      m_component.setFontColor(null);
      return;
    }

    // The namespace transfer assumes color is not a custom color, nor is it
    // a "no change" color.  The color of a shape is just blue, black, etc.
    // First we convert this into a new Color with no advanced features.
    color =
      new Color(color.getRed(), color.getGreen(), color.getBlue());

    // Now is it in the custom color palette?
    boolean isCustom = false;
    TwoDModel custom =  choice.getCustomColorPalette();
    // Only an exact RGB match in the custom palette counts. A custom color is kept as is, and any
    // other color is snapped to the chooser's closest standard color.
    if (custom != null)
    {
      search:
      for (int row = 0; row < custom.getRowCount(); row++)
      {
        for (int col = 0; col < custom.getColumnCount(); col++)
        {
          Color check = (Color)custom.getData(col, row);
          if (check != null && check.equals(color))
          {
            isCustom = true;
            break search;
          }
        }
      }
    }

    if (!isCustom)
      // If not custom, take the closest color in the first set of the chooser
      color = choice.getClosestColor(color);

    m_component.setFontColor(color);
  }

  protected void setFont(MRFont font)
  {
    if (font != null)
    {
        // The size is truncated to int, so 10.5 becomes 10.
        m_font = new Font(font.getName(), font.getStyle(), (int)font.getSize());
        m_component.setCurrentFont(m_font);
    }
    else
    {
        // If there is no font, then a font should be set to the default
        // of the panel preview.
        m_font = new Font(m_component.getFont().getAttributes());
        m_component.setCurrentFont(m_font);
    }
  }

  public void copyUp(Object target) throws Exception
  {
    // The stored value must be an MRFont or null. Only the font is set here.
    setFont((MRFont)invokeGet(target));
  }

  protected Color getColor()
  {
    Color color = m_component.getFontColor();
    // Both null and the no-change marker read as "no color". Alpha is dropped, so
    // Color(10,20,30,128) comes back opaque as (10,20,30).
    if (color != null && !color.equals(s_noChange))
      return new Color(color.getRed(), color.getGreen(), color.getBlue());
    else
      return null;
  }

  protected MRFont getFont()
  {
      // copyUp must run first, because m_font is null until then.
      return new MRFont(m_font.getName(),m_font.getStyle(),m_font.getSize2D());
  }

  public void copyDown(Object target) throws Exception
  {
    invokeSet(target, getFont());
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
      // Each event rebuilds m_font with one attribute changed, and other property names are
      // ignored. m_font must already be set by copyUp.
      String property = evt.getPropertyName();
      if (property.equals("fontName"))
          m_font = new Font((String)evt.getNewValue(), m_font.getStyle(),
                            m_font.getSize());
      else if (property.equals("fontSize"))
          m_font = new Font(m_font.getName(), m_font.getStyle(),
                            ((Integer)evt.getNewValue()).intValue());
      else if (property.equals("fontStyle"))
          m_font = new Font(m_font.getName(),
                            ((Integer)evt.getNewValue()).intValue(),
                            m_font.getSize());
  }
}
