/*
 * A cache segment whose clear empties the five inherited collections: elements by id, primary
 * elements by id, elements by type, the deleted set and owner references.
 */
package oracle.bm.data.cache;

public class LibraryCacheSegment extends GenericCacheSegment
{
    public LibraryCacheSegment( CacheSegmentManager segmentManager )
    {
        super(segmentManager);
    }
    
    public void         clear()
	{
        m_elementsById.clear();
        m_primaryElementsById.clear();
        m_elementsByType.clear();
        m_deletedSet.clear();
        m_ownersReference.clear();
    }
}
