package oracle.bm.data.cache;

import java.net.URL;

/**
 * URLCacheSegment is an abstract base class for all cache partitions that are backed
 * by a given URL.
 */
public abstract class URLCacheSegment extends PersistenceBackedCacheSegment
{
    protected final URL m_url;
    
    public URLCacheSegment(CacheSegmentManager mgr, ISharedInstanceURLPathProvider provider, URL pathSegment)
    {
        super(mgr, provider);
        // Stored as given, and getURL returns it unchanged, null included.
        m_url = pathSegment;
    }    
    
    /**
     * Return the URL denoting this URL based cache segment
     */
    public URL getURL()
    {
        return m_url;
    }
}
