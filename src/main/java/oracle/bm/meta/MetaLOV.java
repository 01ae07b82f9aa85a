package oracle.bm.meta;

/**
 * A list-of-values property; its value is one of its domain's string values, or any text when the
 * list is extensible.
 */
public class MetaLOV extends MetaProperty
{
  private final MetaDomain m_domain;
  private boolean m_extensible;
  private int m_maxLength = Integer.MAX_VALUE;

  MetaLOV(String name, MetaElement definingElement, MetaDomain domain)
  {
    super(name, definingElement);
    m_domain = domain;
  }

  /**
   * Returns the domain whose values the property takes.
   */
  public MetaDomain getDomain()
  {
    return m_domain;
  }

  /**
   * Whether values outside the domain are allowed.
   */
  public boolean isExtensible()
  {
    return m_extensible;
  }

  /**
   * Returns the longest value an extensible list takes (Integer.MAX_VALUE when unlimited).
   */
  public int getMaxLength()
  {
    return m_maxLength;
  }

  public boolean isValid(Object value)
  {
    if (value == null)
      return true;
    if (!(value instanceof String))
      return false;
    String s = (String)value;
    return m_extensible ? s.length() <= m_maxLength : m_domain.hasStrValue(s);
  }

  void setExtensible(boolean extensible)
  {
    m_extensible = extensible;
  }

  void setMaxLength(int maxLength)
  {
    m_maxLength = maxLength;
  }
}
