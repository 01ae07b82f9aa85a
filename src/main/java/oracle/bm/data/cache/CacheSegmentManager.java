package oracle.bm.data.cache;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;

/**
 * Manages the cache segments: the scalar cache segment and the
 * segments of the path providers.
 * 
 * @see IPersistenceProvider, GenericCacheSegment, ISharedInstanceURLPathProvider
 */
public class CacheSegmentManager implements ISharedInstanceURLPathProvider.IProviderChangeListener
{
    protected ScalarCacheSegment  m_scalarCache;
    protected final IPersistenceProvider m_persistenceProvider ;
    /**
     * Cached result of getAllSegments. Set to null whenever segments are added, removed or
     * discarded, so the next call rebuilds it.
     */
    private GenericCacheSegment[] m_cacheSegmentList ;
    
    
    public CacheSegmentManager( IPersistenceProvider persistenceProvider )
    {
    	m_persistenceProvider = persistenceProvider;
    }

    public java.util.List /*<ISharedInstanceURLPathProvider>*/  
       getProviders()
     {
        // Read-only view; the provider registry cannot be changed through this manager.
        return Collections.unmodifiableList( BMCache.getPathProviders() );
     }

    public ISharedInstanceURLPathProvider 
       getProviderFor(MetaModel mm)
     {
        if ( mm == null )
           throw new IllegalArgumentException("Metamodel cannot be null") 
; 
        // A metamodel with no registered provider is a caller error, not a null result.
        ISharedInstanceURLPathProvider provider = BMCache.getPathProvider(mm);
        if ( provider == null )
           throw new IllegalArgumentException("No path provider for " + mm.getName() 
);
    
        return provider;
     }

    public GenericCacheSegment 
       getDefaultSegmentFor(IModelerProjectContext ctxt, MetaModel mm)
     {
      if ( ctxt == null )
         throw new IllegalArgumentException("context cannot be null");
        if ( mm == null )
           throw new IllegalArgumentException("Metamodel cannot be null") 
; 
        ISharedInstanceURLPathProvider provider = BMCache.getPathProvider(mm);
        if ( provider == null )
           throw new IllegalArgumentException("No path provider for " + mm.getName() 
);
    
        // May create the segment on demand and fire the provider's add event.
        GenericCacheSegment segment = provider.getDefaultSegment(ctxt, this) 
;

        return segment;
     }

    public GenericCacheSegment 
       getSegmentFor(MetaModel mm, URL url )
     {
        if ( mm == null )
           throw new IllegalArgumentException("Metamodel cannot be null") 
; 
     if ( url == null )
        throw new IllegalArgumentException("url cannot be null") 
; 
        ISharedInstanceURLPathProvider provider = BMCache.getPathProvider(mm);
        if ( provider == null )
           throw new IllegalArgumentException("No path provider for " + mm.getName() 
);
    
        GenericCacheSegment segment = provider.getSegmentForURL(url,this) ;

        return segment;

     }



    /**
     * @param internalContainerTypes metamodels for containers
     * @return list of providers
     */
    public java.util.List /*<ISharedInstanceURLPathProvider>*/ 
       getSearchableProviders(MetaElement[]  internalContainerTypes) 
    {
        return BMCache.getPathProviders( internalContainerTypes ) ;
    }
    
    /**
     * resolve the internal types to providers and collect all the segments
     * for the context.
     * The result is non-persistable segments first, followed by the persistable ones.
     * With no types given, all providers are used.
     * @param ctxt context for persistence query
     * @param internalContainerTypes array of types
     * @return ordered list of segments
     */
    public java.util.List /*<GenericCacheSegment>*/ 
       getSearchableSegments(IModelerProjectContext ctxt, MetaElement[]  internalContainerTypes) 
    {
        java.util.List /*<ISharedInstanceURLPathProvider>*/providers = null ;
        // Null or empty types mean every registered provider is searched.
        if ( (internalContainerTypes==null) || (internalContainerTypes.length==0) )
            providers = BMCache.getPathProviders( ) ;
        else
            providers = getSearchableProviders(internalContainerTypes) ;
        
        List /*<GenericCacheSegment>*/ nonPersistableSegments = new ArrayList() ;
        List /*<GenericCacheSegment>*/ persistableSegments = new ArrayList() ;
        final int isize = providers.size() ;
    for ( int i=0; i<isize; ++i)
    {
          final ISharedInstanceURLPathProvider provider = (ISharedInstanceURLPathProvider) providers.get(i) ;
          java.util.List l = provider.getOrderedSegments(ctxt, this) ;
          final int jsize =  l.size() ;
          for ( int j=0; j<jsize; ++j)
          {
              GenericCacheSegment gcs = (GenericCacheSegment)l.get(j) ;
            // Within each group the order is provider order, then path order. Non-persistable
            // segments are searched before all persistable ones.
            if ( ! gcs.hasPersistence() )

                    nonPersistableSegments.add(gcs) ;
                else
                    persistableSegments.add(gcs) ;
          }
    }
    java.util.List gcs =new ArrayList(nonPersistableSegments.size()+persistableSegments.size()) ;
    gcs.addAll(nonPersistableSegments) ;
    gcs.addAll(persistableSegments) ;
    
    return gcs ;
    }
    
    /**
     * get the unique singleton segment for holding metamodel singleton 
     * instances, like MetaProperty. Created on demand.
     * @return scalar cache segment
     */
    public GenericCacheSegment getScalarCache()
    {
      // Created on first use. After discard, the next call creates a fresh instance.
      if ( m_scalarCache == null )
      {
          m_scalarCache = new ScalarCacheSegment(this) ;
          m_cacheSegmentList = null ; // discard cached value
      }

        return m_scalarCache ;
    }

   /**
    * calls purge for each segment, essentially purging finally
    * from all the elements and the deleted map.
    */
	public void purgeDeleted()
	{
       // Works on the cached segment array, so it covers only segments known when that array was
       // last built.
       GenericCacheSegment[] gcs = getAllSegments();
       for ( int i=0; i<gcs.length; ++i)
       {
          gcs[i].purgeDeleted() ;
       }
	}
	
	/**
	 * calls segment's purge for id
	 * @param id
	 */
	public void purgeDeleted(CID id)
	{
       GenericCacheSegment[] gcs = getAllSegments();
       for ( int i=0; i<gcs.length; ++i)
       {
          gcs[i].purgeDeleted(id) ;
       }
	}

   
    /**
     * the scalar cache, if present, and all segments associated with providers 
     * @return array of segments
     */
       public GenericCacheSegment[] getAllSegments()
       {
         if ( m_cacheSegmentList == null )
         {
           List segments = new ArrayList(64);
           // The scalar cache is included only if it already exists; listing segments never
           // creates it.
           if ( m_scalarCache != null )
             segments.add( getScalarCache() );
           java.util.List/*<ISharedInstanceURLPathProvider>*/ providers = BMCache.getPathProviders();   
           final int size = providers.size();
           for (int i=0; i<size; ++i)
           {
             final ISharedInstanceURLPathProvider provider = (ISharedInstanceURLPathProvider) providers.get(i);  
             segments.addAll( provider.getAllSegments(this) );
           }
           m_cacheSegmentList = (GenericCacheSegment[]) segments.toArray(new GenericCacheSegment[segments.size()]);
         }
         return m_cacheSegmentList;
         
       }
   
      @Override
       public void segmentsAdded(ISharedInstanceURLPathProvider provider, List segments)
      {
        m_cacheSegmentList = null; // discard cached value
      }
      
      @Override
       public void segmentsRemoved(ISharedInstanceURLPathProvider provider, List segments)
      {
        m_cacheSegmentList = null; // discard cached value
      }
      
      /**
       * just return persistence provider
       * @return persistence provider
       */
      IPersistenceProvider getPersistenceProvider() { return m_persistenceProvider; }
      
      
      /**
     * discard a segment. The scalar cache is
     * discarded, while the other segments are delegated to the providers.
     * @param gcs
     */
    void discard( GenericCacheSegment gcs )
    {
        // Only the scalar cache and provided segments are handled; any other segment is left
        // untouched.
        if ( m_scalarCache == gcs )
        {
            m_scalarCache = null ;
            m_cacheSegmentList = null ;
        }
        else if ( gcs instanceof IProvided )
        {
          ((IProvided)gcs).getProvider().discardSegment(gcs) ;
          m_cacheSegmentList = null ;
        }
    }
}
