/*
 * Adds to the generic cache segment a URL path provider that is fixed at construction and returned
 * by getProvider.
 */
package oracle.bm.data.cache;

/**
 * A ProvidedCacheSegment is a cache segment that specifies a provider.
 */
public class ProvidedCacheSegment extends GenericCacheSegment implements IProvided
{
    protected final ISharedInstanceURLPathProvider m_provider;

    public ProvidedCacheSegment(CacheSegmentManager mgr, ISharedInstanceURLPathProvider provider)
    {
        super(mgr);
        // A null provider is rejected here, so getProvider on any constructed segment never
        // returns null.
        if (provider == null)
            throw new IllegalArgumentException("provider must not be null");
        m_provider = provider;
    }

    /**
     * @see IProvided#getProvider()
     */
    public ISharedInstanceURLPathProvider getProvider()
    {
        return m_provider;
    }
}
