package oracle.bm.ucmodel.html.bean;

import java.lang.reflect.Modifier;
import java.util.Comparator;

/**
 * Base bean holding the mapped model element, an identifier and an optional integer modifier.
 * compare always throws, so no bean can act as its own Comparator.
 */
public class TBean implements Comparator
{
  private final Object m_mappedElement;
  private final String m_identifier;
  private final Integer m_modifier;

  public TBean(Object mappedElement, String identifier, Integer modifier)
  {
    m_mappedElement = mappedElement;
    m_identifier = identifier;
    m_modifier = modifier;
  }

  public Object getMappedElement()
  {
    return m_mappedElement;
  }

  public String getIdentifier()
  {
    return m_identifier;
  }

  /**
   * Throws if the bean was built with a null modifier. Every subclass shown here passes 0.
   */
  public int getModifier()
  {
    if (m_modifier != null)
      return (m_modifier).intValue();
    else
      throw new IllegalStateException("This modifier property not valid for this bean");
  }

  public String getJavadoc()
  {
    return null;
  }

  @Override
  public int hashCode()
  {
    // Uses only the identifier, matching equals.
    return m_identifier.hashCode();
  }

  /**
   * Stricter than equals: the runtime classes must be identical and the modifiers must match too.
   */
  public boolean exactEqual(TBean input)
  {
    if (input == null)
      return false;
    if (this == input)
      return true;

    if (!(getClass().equals(input.getClass())))
      return false;

    TBean in = input;

    if (!(m_modifier.equals(in.m_modifier)))
      return false;
    if (!(m_identifier.equals(in.m_identifier)))
      return false;

    return true;
  }

  @Override
  public boolean equals(Object input)
  {
    if (input == null)
      return false;
    if (this == input)
      return true;

    // Accepts the same class or a direct parent and child pair, so a bean can equal an instance of
    // its immediate subclass. Only the identifier is compared after that.
    if ((!getClass().equals(input.getClass())) &&
        (!getClass().equals(input.getClass().getSuperclass()) &&
         (!getClass().getSuperclass().equals(input.getClass()))))
      return false;

    TBean in = (TBean)input;

    if (!(m_identifier.equals(in.m_identifier)))
      return false;

    return true;
  }

  /**
   * This method is used to check to see if there are just minor differences
   * between the nodes, such as the modifiers are different etc.
   */
  public boolean isThereMinorDifferences(Object input)
  {
    // Precondition: equals(input) must hold, otherwise this throws.
    if (!this.equals(input))
      throw new IllegalStateException("Should check they are the same first");

    TBean in = (TBean)input;

    // this is the only real check we need to do
    if (!(m_modifier.equals(in.m_modifier)))
      return true;

    // anything else gets caught by the equals method which will ...
    // ... be called indirectly

    return false;
  }

  @Override
  public int compare(Object obj1, Object obj2)
  {
    throw new IllegalStateException("How did we get here");
  }

  @Override
  public String toString()
  {
    return getIdentifier();
  }

  protected String modifierToString(int modifier)
  {
    // For example, Modifier.PUBLIC | Modifier.ABSTRACT (1025) prints as "public abstract".
    return Modifier.toString(modifier);
  }

  protected String modifierToString()
  {
    return modifierToString(getModifier());
  }

}
