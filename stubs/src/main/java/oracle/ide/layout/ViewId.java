// Stand-in for the IDE host's id of a view: a type and a name.
package oracle.ide.layout;

/**
 * Names a view by its type (usually a class name) and its name.
 */
public final class ViewId
{
  private final String m_type;
  private final String m_name;

  public ViewId(String type, String name)
  {
    m_type = type;
    m_name = name;
  }

  public String getType()
  {
    return m_type;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean equals(Object o)
  {
    return o instanceof ViewId && String.valueOf(m_type).equals(String.valueOf(((ViewId) o).m_type))
      && String.valueOf(m_name).equals(String.valueOf(((ViewId) o).m_name));
  }

  public int hashCode()
  {
    return String.valueOf(m_type).hashCode() * 31 + String.valueOf(m_name).hashCode();
  }

  public String toString()
  {
    return m_type + "." + m_name;
  }
}
