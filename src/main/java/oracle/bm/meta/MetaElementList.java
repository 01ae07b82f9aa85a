/*
 * Wraps an array as a read-only list: only get and size are given, so AbstractList rejects every
 * change, and RandomAccess marks indexed reads as cheap.
 */
package oracle.bm.meta;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * A read-only list of meta elements.
 */
public final class MetaElementList extends AbstractList<MetaElement> implements RandomAccess
{
  static final MetaElementList s_EMPTY = new MetaElementList(new MetaElement[0]);

  private final MetaElement[] m_elements;

  /**
   * Keeps the array itself, so callers must not change it later.
   */
  MetaElementList(MetaElement[] elements)
  {
    m_elements = elements;
  }

  MetaElementList(List<MetaElement> elements)
  {
    this(elements.toArray(new MetaElement[elements.size()]));
  }

  public MetaElement get(int index)
  {
    return m_elements[index];
  }

  public int size()
  {
    return m_elements.length;
  }
}
