/*
 * A URL segment with no backing storage: lookups by id or by name and loading from a URL all
 * return null, and flushing persisted IDs does nothing.
 */
package oracle.bm.data.cache;

import java.net.URL;

import oracle.bm.data.CID;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.meta.MetaElement;

public class NullURLCacheSegment extends URLCacheSegment
{
    public NullURLCacheSegment( CacheSegmentManager segmentManager, ISharedInstanceURLPathProvider provider, URL pathSegment )
    {
        super(segmentManager, provider, pathSegment);
    }
    
    // OPERATIONS
    //-------------------------------------------------------------------------------------------------------------------------------------------------

    protected AbstractDataElement   getPersistedElementById( CID id )
    {
        return null;
    }
    /**
     * Returns null whatever the name, delimiters or container types are, so a name lookup in this
     * segment never finds a persisted element.
     */
    protected AbstractDataElement   getPersistedElementByName( String name, String delimeters, MetaElement requestedContainerType, MetaElement[] allowedContainerTypes )
    {
        return null;
    }

    protected void  flushPersistedIDs( AbstractDataElement De )
    {
    }

    protected AbstractDataElement loadFromURL( URL url )    {   return null; }
}
