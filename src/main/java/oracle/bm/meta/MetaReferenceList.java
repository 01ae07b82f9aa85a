/*
 * Copies a reference list into an array once and serves it read-only; AbstractList rejects
 * changes, and later edits to the given list are not seen.
 */
package oracle.bm.meta;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * A read-only list of meta references.
 */
public final class MetaReferenceList extends AbstractList<MetaReference> implements RandomAccess
{
  private final MetaReference[] m_references;

  MetaReferenceList(List<MetaReference> references)
  {
    m_references = references.toArray(new MetaReference[references.size()]);
  }

  public MetaReference get(int index)
  {
    return m_references[index];
  }

  public int size()
  {
    return m_references.length;
  }
}
