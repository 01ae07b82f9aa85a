package oracle.bm.meta;

/**
 * A text property; its value is a String.
 */
public class MetaText extends MetaProperty
{
  private int m_maxLength = Integer.MAX_VALUE;
  private boolean m_mlt;

  MetaText(String name, MetaElement definingElement)
  {
    super(name, definingElement);
  }

  /**
   * Returns the longest text the property holds (Integer.MAX_VALUE when unlimited).
   */
  public int getMaxLength()
  {
    return m_maxLength;
  }

  /**
   * Whether the text runs over several lines (edited in a text area).
   */
  public boolean isMLT()
  {
    return m_mlt;
  }

  public boolean isValid(Object value)
  {
    return value == null || (value instanceof String && ((String)value).length() <= m_maxLength);
  }

  void setMaxLength(int maxLength)
  {
    m_maxLength = maxLength;
  }

  void setMLT(boolean mlt)
  {
    m_mlt = mlt;
  }
}
