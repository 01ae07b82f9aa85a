/*
 * Describes a source of shared-instance URL paths that the cache splits into segments. Each
 * provider reports a well-known Type, bit-flag attributes, the container types it can search and
 * per-container parse and render delimiters. Segments come from a CacheSegmentManager by project,
 * by URL, or as a full or ordered list, and the provider can discard them. Listeners registered
 * through addChangeListener and removeChangeListener get the provider and the affected segment
 * list when segments are added or removed.
 */
package oracle.bm.data.cache;

import java.net.URL;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.ide.net.URLPath;

public interface ISharedInstanceURLPathProvider
{
    
    public static final class   Type
    {
        public Type()
        {
            // Each public construction takes the next counter value, so s_MODEL_PATH gets 1 and
            // s_SOURCE_PATH gets 2 in declaration order, while s_UNKNOWN keeps 0 from the private
            // constructor.
            m_type = s_NEXT_TYPE ++;
        }
        
        private Type( int type )
        {
            m_type = type;
        }
        
        public boolean equals( Object other )
        {
            // Equality depends only on the numeric id, not on object identity.
            if ( other instanceof Type && ((Type) other).m_type == m_type )
                return true;
            else
                return false;
        }

        private static     int          s_NEXT_TYPE = 1;
        
        private final   int             m_type;
    }
    
    public static final Type     s_UNKNOWN = new Type(0);
    public static final Type     s_MODEL_PATH = new Type();  // provider with set of path elements which may actually not exist in filesystem
    public static final Type     s_SOURCE_PATH = new Type(); // provider with actually existent storage source
    
    /**
     * The attribute flags are separate bits that can be combined with OR into one mask for
     * hasAttributes, so 0x1 | 0x2 gives 0x3.
     */
    public static final int      s_CHECK_UNSAVED_ELEMENTS = 0x1;
    public static final int      s_SUPPORTS_TEMPORARY_PATH_SET = 0x2;
    
    public boolean              hasAttributes( int mask );
    
    public MetaElement[]        getSearchableContainerTypes();

    public Type                 getProviderWellKnownType();
    
    public String               getParseDelimeters( MetaElement containerType );
    public String[]             getRenderDelimeters( MetaElement containerType );
    
    public URLPath              getPath( IModelerProjectContext  modelerProject );
    public void                 setTemporaryPath( IModelerProjectContext  modelerProject,  URLPath path );

    public GenericCacheSegment                  getDefaultSegment( IModelerProjectContext  modelerProject, CacheSegmentManager segmentManager );
    public GenericCacheSegment                  getSegmentForURL( URL url, CacheSegmentManager segmentManager );
    public List                                 getAllSegments( CacheSegmentManager segmentManager );
    public List                                 getOrderedSegments( IModelerProjectContext  modelerProject, CacheSegmentManager segmentManager );
    public void                                 discardSegment( GenericCacheSegment segment );
    
    public void                 addChangeListener( IProviderChangeListener listener );
    public void                 removeChangeListener( IProviderChangeListener listener );
    
    
    
    // LISTENER SUPPORT
    //-------------------------------------------------------------------------------------------------------------------------------------------------
    
    public static interface IProviderChangeListener
    {
        public void      segmentsAdded( ISharedInstanceURLPathProvider provider, List segments );
        
        public void      segmentsRemoved( ISharedInstanceURLPathProvider provider, List segments );
    }
}
