package oracle.bm.edit.field;

import java.util.ArrayList;

/**
 * The element defaults which can be used to initialise property values
 * for newly created elements.
 */
public class ElementDefaults
{
  private ArrayList m_defaults = new ArrayList();

  /**
   * Construct element defaults.
   */
  public ElementDefaults()
  {
  }

  /**
   * Add a pair to the element defaults.
   *
   * @param pair The non-null pair.
   */
  public void add(PropertyValuePair pair)
  {
    if (pair == null)
      throw new IllegalArgumentException("Missing pair");

    // Pairs keep insertion order, and several pairs for one property are all kept. getPair indexes
    // in that order and throws for an index out of range.
    m_defaults.add(pair);
  }

  /**
   * Return the number of pairs.
   *
   * @return The number of pairs.
   */
  public int size()
  {
    return m_defaults.size();
  }

  /**
   * Get the property value pair for the specified index.
   *
   * @param index The index.
   * @return The property value pair.
   */
  public PropertyValuePair getPair(int index)
  {
    return (PropertyValuePair)m_defaults.get(index);
  }
}
