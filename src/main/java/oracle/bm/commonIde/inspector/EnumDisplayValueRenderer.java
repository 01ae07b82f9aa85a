package oracle.bm.commonIde.inspector;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EnumDisplayValueRenderer implements DisplayValueRenderer
{
  private final String[] m_values;
  
  /**
   * Fancy constructor which accepts a resource bundle and creates this
   * renderer based on the enum for the resource base key.  baseKey.<n> is 
   * looked up until a MissingResourceException is encountered.
   */
  public EnumDisplayValueRenderer(ResourceBundle rb, String baseKey)
  {
    // Keys baseKey.0, baseKey.1 and so on are read in order until the first missing one. A gap
    // therefore hides all later entries.
    List strings = new ArrayList(32);
    StringBuffer key = new StringBuffer(baseKey.length() + 10);
    
    int i = 0;
    try
    {
      do
      {
        key.replace(0, key.length(), baseKey);
        key.append('.');
        key.append(i);
        String value = rb.getString(key.toString());
        if (value == null)
        {
          break;
        }
        strings.add(value);
        
        i++;
      } while (true);
    }
    catch (MissingResourceException mrex)
    {
      // end of the enum values
    }
    
    // copy
    m_values = (String [])strings.toArray(new String[strings.size()]);
  }
  
  /**
   * Build the renderer from an array of Strings.
   */
  public EnumDisplayValueRenderer(String[] values)
  {
    // Copied so that later changes to the caller's array do not affect rendering.
    m_values = new String[values.length];
    System.arraycopy(values, 0, m_values, 0, values.length);
  }
  
  public String renderValue(Object modelValue)
  {
    // The model value must be an Integer index into the values. Null renders as an empty string,
    // an index out of range throws ArrayIndexOutOfBoundsException, and other types throw
    // ClassCastException.
    Integer v = (Integer) modelValue;
    if (v == null)
    {
      return "";
    }
    return m_values[v.intValue()];
  }
}
