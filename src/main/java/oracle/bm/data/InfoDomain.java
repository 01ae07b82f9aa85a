package oracle.bm.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A set of values for a certain property
 */
public class InfoDomain implements Serializable
{
  /**
   * List of supported values. An array is used
   * to keep the list order.
   */
  private Object[] m_supported;

  /**
   * The "property" to which this set of values applies
   */
  private String m_type;

  /**
   * The default value
   */
  private String m_default;

  /**
   * The current value
   */
  private String m_value;


  /**
   * Constructor. Takes a list of supported values and converts it
   * to an array. Values are not checked here.
   */
  public InfoDomain(String type, String def, String value, List supported)
  {
    m_type = type;
    m_default = def;
    m_value = value;

    if (supported != null)
    {
      // Copied into an array, so later changes to the list do not affect this domain.
      m_supported = supported.toArray(new Object[supported.size()]);
    }
    else
    {
      // m_supported stays null. getValues then returns an empty iterator and getValueCount returns
      // 0.
      System.err.println("!GMD no supported list");
    }
  }


  /**
   * Gets the type
   */
  public final String getType()
  {
    return m_type;
  }


  /**
   * Gets the default value
   */
  public final String getDefault()
  {
    return m_default;
  }


  /**
   * Gets the type's current value
   */
  public final String getValue()
  {
    return m_value;
  }


  /**
   * Gets the type's list of supported values
   */
  public final Iterator getValues()
  {
    if (m_supported == null)
    {
      return Collections.emptyList().iterator();
    }

    // A fixed-size view, so remove() on this iterator throws UnsupportedOperationException.
    return Arrays.asList(m_supported).iterator();
  }


  /**
   * Gets the count of supported values
   */
  public final int getValueCount()
  {
    if (m_supported != null)
    {
      return m_supported.length;
    }

    return 0;
  }


  /**
   * debug only
   */
  public final String toString()
  {
    StringBuffer buf = new StringBuffer("InfoDomain[");
    buf.append("type=").append(m_type);
    buf.append(";default=").append(m_default);
    buf.append(";value=").append(m_value);
    // "empty" is printed only for a null list; a zero-length list prints 0.
    buf.append(";supported=").append((m_supported != null)
                                     ? Integer.toString(m_supported.length)
                                     : "empty");
    buf.append("]");

    return buf.toString();
  }
}
