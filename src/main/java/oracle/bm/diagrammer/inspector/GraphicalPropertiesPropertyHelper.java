package oracle.bm.diagrammer.inspector;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.commonIde.inspector.BasePropertyHelper;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.SPID;
import oracle.bm.diagrammer.property.ColorProperties;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.MRFont;

/**
 * This <code>PropertyHelper</code> implementation is used to display the graphical properties
 * supported by the <code>GraphicalProperties</code> interface. It is an abstract class that
 * requires subclasses to persist changes made to values.
 */
public abstract class GraphicalPropertiesPropertyHelper
  extends BasePropertyHelper
{
  /**
   * An array of <code>PropertyInfo</code> objects indexed by the bit position of the property mask
   * values for graphical properties.
   */
  protected static final PropertyInfo[] s_INFO = new PropertyInfo[]
    {
      ColorProperties.s_LINE_COLOR,
      null,
      null,
      ColorProperties.s_FILL_COLOR,
      ColorProperties.s_FONT_TYPE,
      ColorProperties.s_FONT_COLOR,
      null,
      ColorProperties.s_SECONDARY_COLOR
    };

  /** The maximum property mask */
  protected static final int s_MAX_GRAPHICAL_PROPERTY = 0x80;

  /** Graphical Properties */
  private final GraphicalProperties m_gp;

  /**
   * Creates and initializes an instance of the
   * <code>GraphicalPropertiesPropertyHelper</code> to work with the specified model.
   * 
   * @param gps The model on which to base this helper.
   */
  public GraphicalPropertiesPropertyHelper(GraphicalProperties gps)
  {
    // m_gp is assigned before addGraphicalProperties runs, so overrides called from the
    // constructor can already use getGraphicalProperties().
    m_gp = gps;
    List validProps = new ArrayList(32);
    addGraphicalProperties(validProps, gps);

    // The property list is fixed when the helper is constructed. A later change to the shape's
    // mask is not reflected in it.
    setPropertyList(Collections.unmodifiableList(validProps));
  }

  /**
   * This searches the whole table without consulting the mask, so it also finds properties the
   * shape's mask does not expose.
   */
  public PropertyInfo getProperty(SPID spid)
  {
    for (int i = 0; i < s_INFO.length; i++)
    {
      PropertyInfo pi = s_INFO[i];
      if ((pi != null) && pi.getSPID().equals(spid))
      {
        return pi;
      }
    }
    return null;
  }

  /**
   * Gets a value for the specified SPID using the PropertyInfo static data registered by
   * implementations.
   * 
   * @param propertySPID
   *          The property SPID to lookup.
   * @return The value for the property SPID.
   */
  public Object getPropertyValue(SPID propertySPID)
  {
    PropertyInfo pi = getProperty(propertySPID);
    if (pi != null)
    {
      return getGraphicalProperty(pi);
    }
    return null;
  }

  /**
   * Sets a property value for the specified SPID using the PropertyInfo static data registered by
   * implementations.
   * 
   * @param propertySPID
   *          The SPID of the property to set.
   * @param value
   *          The new value.
   */
  public void setPropertyValue(SPID propertySPID, Object value)
  {
    PropertyInfo pi = getProperty(propertySPID);
    // The base class is told about the change only when the value was actually stored. A null
    // value or an unknown SPID stores nothing.
    if ((pi != null) && setGraphicalProperty(pi, value))
    {
      super.setPropertyValue(propertySPID, value);
    }
  }

  /** @return Returns the graphical properties being represented. */
  protected GraphicalProperties getGraphicalProperties()
  {
    return m_gp;
  }

  /**
   * Fills in the specified list with the graphical properties found in the specified model.
   * 
   * @param validProps
   *          The list to fill in.
   * @param gp
   *          The model on which to base the helper.
   */
  protected void addGraphicalProperties(List validProps, GraphicalProperties gp)
  {
    int mask = gp.getPropertyMask();
    StringBuffer sb = new StringBuffer(128);
    // Bit i and index advance together, so s_INFO[index] belongs to mask bit 1 << index. With a
    // maximum of 0x80 the loop runs eight times (index 0 to 7), matching the eight entries of
    // s_INFO; for example, mask 0x08 maps to fill color. Growing the table also needs a larger
    // maximum.
    for (int i = 0x0001, index = 0; i <= s_MAX_GRAPHICAL_PROPERTY; i <<= 1, ++index)
    {
      if (hasMask(mask, i))
      {
        if (s_INFO[index] != null)
        {
          validProps.add(s_INFO[index].getSPID());
        }
      }
    }
  }

  /**
   * Gets the value of the specified property.
   * 
   * @param property
   *          The property to get.
   * @return The value of the property in the model.
   */
  protected Object getGraphicalProperty(PropertyInfo property)
  {
    if (property != null)
    {
      for (int i = 0x0001, index = 0; i <= s_MAX_GRAPHICAL_PROPERTY; i <<= 1, ++index)
      {
        // Matching is by identity against the table entries. The bit i, not the index, is the key
        // passed to the model.
        if (property == s_INFO[index])
        {
          if (property == ColorProperties.s_FONT_TYPE)
          {
            // The font is held as an MRFont in the model and exposed as an AWT Font.
            return getFontFromMRFont((MRFont)getGraphicalProperties().getPropertyObject(i));
          }
          return getGraphicalProperties().getPropertyObject(i);
        }
      }
    }
    return null;
  }

  /**
   * Sets the new value of the specified property.
   * 
   * @param property
   *          The property whose value should be modified.
   * @param value
   *          The new value for the property.
   * @return Returns <code>true</code> if the property could be set and <code>false</code>
   *         otherwise.
   */
  protected boolean setGraphicalProperty(PropertyInfo property, Object value)
  {
    // A null value is rejected, so a property cannot be cleared through this method.
    if ((value != null) && (property != null))
    {
      for (int i = 0x0001, index = 0; i <= s_MAX_GRAPHICAL_PROPERTY; i <<= 1, ++index)
      {
        if (property == s_INFO[index])
        {
          if (property == ColorProperties.s_FONT_TYPE)
          {
            // For the font property the value must be a Font; any other type fails the cast.
            MRFont newValue = getMRFontFromFont((Font)value);
            getGraphicalProperties().setPropertyObject(i, newValue);
          }
          else
          {
            getGraphicalProperties().setPropertyObject(i, value);
          }
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Checks to see if the specified mask bit is set in the specified base value.
   * 
   * @param value
   *          The base value.
   * @param mask
   *          The mask to check.
   * @return Returns <code>true</code> if the mask bit is set.
   */
  protected boolean hasMask(int value, int mask)
  {
    // All bits of the mask must be set. For the single-bit masks used here, this is the same as
    // testing that one bit.
    return (value & mask) == mask;
  }

  /**
   * Helper method to take a Font and convert it into an MRFont. If the passed in Font is
   * <code>null</code> then this method returns <code>null</code>.
   * <p>
   * Subclasses can override this method to return custom MRFont instances.
   * 
   * @param font
   *          The Font instance.
   * @return The MRFont equivalent.
   */
  protected MRFont getMRFontFromFont(Font font)
  {
    if (font == null)
      return null;

    return new MRFont(font.getName(), font.getStyle(), font.getSize());
  }

  /**
   * Helper method to take a MRFont and convert it into a Font. If the passed in MRFont is
   * <code>null</code> then this method returns <code>null</code>.
   * <p>
   * Subclasses can override this method to return custom Font instances.
   * 
   * @param font
   *          The MRFont instance.
   * @return The Font equivalent.
   */
  protected Font getFontFromMRFont(MRFont font)
  {
    if (font == null)
      return null;

    // The int cast drops any fractional part of the size, so 10.5 becomes 10.
    return new Font(font.getName(), font.getStyle(), (int)font.getSize());
  }
}
