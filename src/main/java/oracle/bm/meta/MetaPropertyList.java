/*
 * Copies the given properties into an array once and serves them read-only, since only get and
 * size are given; later changes to the source list do not show here.
 */
package oracle.bm.meta;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * A read-only list of meta properties.
 */
public final class MetaPropertyList extends AbstractList<MetaProperty> implements RandomAccess
{
  private final MetaProperty[] m_properties;

  MetaPropertyList(List<? extends MetaProperty> properties)
  {
    m_properties = properties.toArray(new MetaProperty[properties.size()]);
  }

  public MetaProperty get(int index)
  {
    return m_properties[index];
  }

  public int size()
  {
    return m_properties.length;
  }
}
