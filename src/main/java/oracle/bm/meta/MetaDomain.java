package oracle.bm.meta;

/**
 * The values of a list-of-values property: string values as stored, and their translated forms
 * ({@code <Domain>.<value>} in the registered bundles).
 */
public class MetaDomain
{
  private final String m_name;
  private final MetaModel m_model;
  private final String[] m_values;

  MetaDomain(String name, MetaModel model, String[] values)
  {
    m_name = name;
    m_model = model;
    m_values = values;
  }

  public String getName()
  {
    return m_name;
  }

  MetaModel getModel()
  {
    return m_model;
  }

  /**
   * Returns the number of values.
   */
  public int size()
  {
    return m_values.length;
  }

  /**
   * Returns the stored form of the value at the position.
   * @throws IndexOutOfBoundsException if there is no such value
   */
  public String getStrValue(int pos)
  {
    if (pos < 0 || pos >= m_values.length)
      throw new IndexOutOfBoundsException(m_name + " has no value " + pos);
    return m_values[pos];
  }

  /**
   * Returns the translated form of the value at the position, or null outside the domain.
   */
  public String getNlsValue(int pos)
  {
    if (pos < 0 || pos >= m_values.length)
      return null;
    return Internationaliser.getInstance().getValue(this, m_values[pos]);
  }

  /**
   * Returns the position of a stored value, or -1.
   */
  public int getPosByStrValue(String value)
  {
    for (int i = 0; i < m_values.length; i++)
    {
      if (m_values[i].equals(value))
        return i;
    }
    return -1;
  }

  /**
   * Returns the position of a translated value, or -1.
   */
  public int getPosByNlsValue(String nlsValue)
  {
    if (nlsValue == null)
      return -1;
    for (int i = 0; i < m_values.length; i++)
    {
      if (nlsValue.equals(getNlsValue(i)))
        return i;
    }
    return -1;
  }

  public boolean hasStrValue(String value)
  {
    return getPosByStrValue(value) >= 0;
  }

  public boolean hasNlsValue(String nlsValue)
  {
    return getPosByNlsValue(nlsValue) >= 0;
  }

  public String toString()
  {
    return m_name;
  }
}
