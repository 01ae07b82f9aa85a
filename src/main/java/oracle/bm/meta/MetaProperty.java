package oracle.bm.meta;

/**
 * A property of a meta element. One object stands for the property in the element that defines
 * it and in every subtype, so properties may be compared with ==. Its position may differ from one
 * element to another; ask the element with {@link MetaElement#getPropertyIndex(MetaProperty)}.
 */
public abstract class MetaProperty
{
  private final String m_name;
  private final MetaElement m_definingElement;
  private boolean m_mandatory;
  private Object m_defaultValue;

  MetaProperty(String name, MetaElement definingElement)
  {
    m_name = name;
    m_definingElement = definingElement;
  }

  /**
   * Returns the property's name, as written in files and used in resource keys.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Returns the element that declares this property.
   */
  public MetaElement getDefiningElement()
  {
    return m_definingElement;
  }

  /**
   * Returns the translated prompt ({@code <Element>.property.<NAME>.prompt}) of the registered
   * bundles, or the name when no bundle has it.
   */
  public String getNlsPrompt()
  {
    return Internationaliser.getInstance().getPrompt(this);
  }

  /**
   * Whether an element must have a value for this property.
   */
  public boolean isMandatory()
  {
    return m_mandatory;
  }

  /**
   * Returns the value a new element starts with, or null.
   */
  public Object getDefaultValue()
  {
    return m_defaultValue;
  }

  /**
   * Whether the value may be stored in this property; null is always accepted here and left to
   * the mandatory check.
   */
  public abstract boolean isValid(Object value);

  void setMandatory(boolean mandatory)
  {
    m_mandatory = mandatory;
  }

  void setDefaultValue(Object defaultValue)
  {
    m_defaultValue = defaultValue;
  }

  public String toString()
  {
    return m_definingElement.getName() + "." + m_name;
  }
}
