// Stand-in for the IDE host's database object API: the built-in data types.
package oracle.javatools.db.datatypes;

/**
 * A built-in data type. Its kind decides how the DDL of a usage is written.
 */
public class BuiltInDataType implements DataType
{
  /** Written as NAME. */
  public static final int PLAIN = 0;
  /** Written as NAME(size). */
  public static final int SIZED = 1;
  /** Written as NAME(size units), e.g. VARCHAR2(20 BYTE). */
  public static final int SIZED_UNITS = 2;
  /** Written as NAME(precision, scale), e.g. NUMBER(10, 2). */
  public static final int PRECISION_SCALE = 3;
  /** Written as TIMESTAMP(precision)[ WITH time zone]. */
  public static final int TIMESTAMP = 4;
  /** Written as INTERVAL YEAR(precision) TO MONTH. */
  public static final int INTERVAL_YM = 5;
  /** Written as INTERVAL DAY(precision) TO SECOND(precision). */
  public static final int INTERVAL_DS = 6;

  private final String m_name;
  private final int m_kind;
  private final String m_suffix;
  private final DataTypeAttribute[] m_attributes;

  public BuiltInDataType(String name, int kind, DataTypeAttribute... attributes)
  {
    this(name, kind, null, attributes);
  }

  /**
   * @param suffix text written after the attributes (e.g. " WITH TIME ZONE"), or null
   */
  public BuiltInDataType(String name, int kind, String suffix, DataTypeAttribute... attributes)
  {
    m_name = name;
    m_kind = kind;
    m_suffix = suffix;
    m_attributes = attributes;
  }

  public String getName()
  {
    return m_name;
  }

  public DataTypeAttribute[] getDataTypeAttributes()
  {
    return m_attributes.clone();
  }

  public DataTypeUsage createDefaultUsage()
  {
    DataTypeUsage dtu = new DataTypeUsage(m_name);
    for (DataTypeAttribute a : m_attributes)
    {
      dtu.putAttributeValue(a.getName(), a.getDefaultValue());
    }
    return dtu;
  }

  public String getDDL(DataTypeUsage usage)
  {
    String a0 = value(usage, 0);
    String a1 = value(usage, 1);
    StringBuilder sb = new StringBuilder();
    switch (m_kind)
    {
      case SIZED:
        sb.append(m_name).append(paren(a0));
        break;
      case SIZED_UNITS:
        sb.append(m_name);
        if (a0 != null)
        {
          sb.append('(').append(a0).append(a1 != null ? " " + a1 : "").append(')');
        }
        break;
      case PRECISION_SCALE:
        sb.append(m_name);
        if (a0 != null || a1 != null)
        {
          sb.append('(').append(a0 != null ? a0 : "*").append(a1 != null ? ", " + a1 : "").append(')');
        }
        break;
      case TIMESTAMP:
        sb.append(m_name).append(paren(a0));
        if (a1 != null)
        {
          sb.append(" WITH ").append(a1);
        }
        break;
      case INTERVAL_YM:
        sb.append("INTERVAL YEAR").append(paren(a0)).append(" TO MONTH");
        break;
      case INTERVAL_DS:
        sb.append("INTERVAL DAY").append(paren(a0)).append(" TO SECOND").append(paren(a1));
        break;
      default:
        sb.append(m_name);
    }
    if (m_suffix != null)
    {
      sb.append(m_suffix);
    }
    return sb.toString();
  }

  private String value(DataTypeUsage usage, int index)
  {
    if (usage == null || index >= m_attributes.length)
    {
      return null;
    }
    Object v = usage.getAttributeValue(m_attributes[index].getName());
    String s = (v == null) ? null : v.toString().trim();
    return (s == null || s.isEmpty()) ? null : s;
  }

  private static String paren(String v)
  {
    return v == null ? "" : "(" + v + ")";
  }

  public String toString()
  {
    return m_name;
  }
}
