package oracle.bm.data.cache;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;

/**
 * Convenience base class for Providers, implements the lists that hold the
 * segments and the common requirements. 
 * <br>
 * Extenders are expected to implement getPath and 
 * getSearchableContainerTypes themselves.
 * @see ISharedInstanceURLPathProvider
 * @see IModelerProjectContext
 * @see URLPath
 */
public abstract class ASharedInstanceURLPathProvider implements ISharedInstanceURLPathProvider
{
  /**
   * One segment per URL, created on first request and kept until discarded or dropped from the
   * path.
   */
  private final java.util.Map /*<URL,  GenericCacheSegment>*/ m_mapSegmentByURL
   = new HashMap  /*<URL,  GenericCacheSegment>*/();
  /**
   * Kept free of duplicates by addChangeListener, so each listener is notified once per change.
   */
  private final java.util.List m_changeObservers = new ArrayList();
  private final ISharedInstanceURLPathProvider.Type m_type;
  private final int m_attributes;
  
  /**
   * @param type type enumeration to return from getProviderWellKnownType. Default
   *  (UNKNOWN) indicates that this is not a standard provider.
   * @param attributes attribute mask
   */
  public ASharedInstanceURLPathProvider(ISharedInstanceURLPathProvider.Type type, int attributes)
  {
    m_type = type;
    m_attributes = attributes;
  }

  /**
   * @param attributes attribute mask
   */
  public ASharedInstanceURLPathProvider(int attributes) 
  {
    this(s_UNKNOWN, attributes);
  }

  /**
   * empty attributes constructor
   */
  public ASharedInstanceURLPathProvider() 
  {
    this(s_UNKNOWN, 0);
  }

  
  /* This is implemented by extenders.
   * @see ISharedInstanceURLPathProvider#getSearchableContainerTypes()
   */
  @Override
  public abstract MetaElement[] getSearchableContainerTypes();

  /* this is implemented by extenders.
   * @see ISharedInstanceURLPathProvider#getPath(IModelerProjectContext)
   */
  @Override
  public abstract URLPath getPath(IModelerProjectContext ictxt) ;


  @Override
  public abstract void setTemporaryPath(IModelerProjectContext ictxt, URLPath newPath) ;


    /* @see ISharedInstanceURLPathProvider#hasAttributes(int)
    */
  @Override
  public boolean hasAttributes(int mask)
  {
     // True only if every bit of mask is set. With attributes 0b0101, mask 0b0100 gives true and
     // mask 0b0110 gives false; mask 0 is always true.
     return ( m_attributes & mask ) == mask ;
  }

  @Override
  public ISharedInstanceURLPathProvider.Type getProviderWellKnownType()
  {
    return m_type;
  }

  /* @see ISharedInstanceURLPathProvider#getDefaultSegment(IModelerProjectContext, CacheSegmentManager)
    */
   @Override
  public GenericCacheSegment getDefaultSegment(IModelerProjectContext ictxt, CacheSegmentManager csm)
   {
      // The default segment is always the one for the first path entry; an absent or empty path is
      // an error, not an empty result.
      URLPath path = getPath(ictxt);
      if ( path == null )
        throw new IllegalStateException("URLPath must not be null") ;
      URL url = path.getFirstEntry();
      if ( url == null )
        throw new IllegalStateException("URLPath must have at least one entry") ;
      
      return getSegmentForURL(url, csm) ;
   }


   /* @see ISharedInstanceURLPathProvider#getSegmentForURL(URL, CacheSegmentManager)
    */
   @Override
   public GenericCacheSegment getSegmentForURL(URL url,CacheSegmentManager csm)
   {
     if ( url == null )
         throw new IllegalArgumentException("url must not be null") ;


     // Segments are created lazily and cached, so listeners hear of a given URL's segment only
     // once, when it is created.
     GenericCacheSegment seg = (GenericCacheSegment)m_mapSegmentByURL.get(url);
     if ( seg == null )
     {
        seg = createSegment( csm, url ) ;
        // Nothing is cached when creation fails, so a later call tries again.
        if ( seg == null )
            throw new IllegalStateException("unable to create segment") ;
        m_mapSegmentByURL.put(url, seg);
        fireSegmentChange(seg, false);
    }
    
    return seg;
  }

  /* @see ISharedInstanceURLPathProvider#getAllSegments(CacheSegmentManager)
   */
   @Override
  public java.util.List getAllSegments( CacheSegmentManager csm )
   {   
     // Returns a copy holding only segments created so far; nothing is created here.
     java.util.Collection segments = m_mapSegmentByURL.values();
     return new ArrayList(segments);
   }

  /* @see ISharedInstanceURLPathProvider#getOrderedSegments(IModelerProjectContext, CacheSegmentManager)
   */
   @Override
  public java.util.List getOrderedSegments( IModelerProjectContext ictxt, CacheSegmentManager csm )
   {
      return getOrderedSegments( getPath(ictxt), csm ) ;
   }



  /**
   * get the ordered list of segments for the given path
   * @param path
   * @param csm
   * @return list of segments
   */
  protected java.util.List /*<GenericCacheSegment>*/  getOrderedSegments(URLPath path, CacheSegmentManager csm)
   {
    // A null or empty path yields the shared immutable empty list, so callers must not add to the
    // result.
    int siz = (path==null ? 0 : path.size()) ;
    if (  siz == 0 )
        return Collections.EMPTY_LIST ; // unmodifyable
    
    java.util.List /*<GenericCacheSegment>*/ segments = new ArrayList(path.size()) ;
    URL[] urls = path.getEntries() ;
    // create segments for all urls
    for (int i=0; i<urls.length; ++i)
    {
      // Result order follows the path entry order, and any segment missing so far is created and
      // announced here.
      GenericCacheSegment seg = getSegmentForURL( urls[i], csm ) ;
      segments.add(seg) ;
    }
    
    return segments;
  }
   
  /* @see ISharedInstanceURLPathProvider#discardSegment(GenericCacheSegment)
   */
   @Override
  public void discardSegment( GenericCacheSegment seg )
   {
     // Only URL segments are removed from the map, but the removal event is fired for any segment
     // passed in.
     if ( seg instanceof URLCacheSegment )
       m_mapSegmentByURL.remove( ((URLCacheSegment)seg).getURL() ) ;
     fireSegmentChange(seg, true) ;
   }
  

   @Override
  public void addChangeListener(IProviderChangeListener listener)
  {
    if ( !m_changeObservers.contains(listener) )  
      m_changeObservers.add(listener);
  }
  
   @Override
  public void removeChangeListener(IProviderChangeListener listener)
  {
    m_changeObservers.remove(listener);
  }
  
  protected void fireSegmentChange( GenericCacheSegment seg, boolean bRemoved )
  {
    java.util.List /*<GenericCacheSegment>*/ seglist = new ArrayList(1) ;
    seglist.add(seg) ;
    fireSegmentChange( bRemoved?null:seglist, bRemoved?seglist:null  );
  }
  
  /**
   * fire event with bulk change
   * @param segmentsAdded list or null
   * @param segmentsRemoved list or null
   */
   protected void fireSegmentChange(java.util.List /*<GenericCacheSegment>*/ segmentsAdded, java.util.List/*<GenericCacheSegment>*/ segmentsRemoved)
   {
     if ( !m_changeObservers.isEmpty() )
     {
       // Notifies from a snapshot, so a listener may add or remove listeners while being notified.
       IProviderChangeListener[] obs = (IProviderChangeListener[] /*<IProviderChangeListener>*/ ) 
            m_changeObservers.toArray(new IProviderChangeListener[m_changeObservers.size()]);
       for ( int i=0; i<obs.length; ++i )
       {
          try
          {
            // Empty or null lists produce no callback; a listener only hears of real changes.
            if ( (segmentsAdded!=null) && !segmentsAdded.isEmpty() )
              obs[i].segmentsAdded( this, segmentsAdded );

            if ( (segmentsRemoved!=null) && !segmentsRemoved.isEmpty() )
               obs[i].segmentsRemoved( this, segmentsRemoved );
          }
          catch (Exception ex)
          {
              // Errors from one listener are logged and swallowed so the remaining listeners are
              // still notified.
              Assert.printStackTrace(ex);
          }
        }
     }
   }  
   
   /**
    * replace the path and remove segments no longer used
    * @param ctxt
    * @param oldPath
    * @param newPath
    */
   protected void handlePathChange(IModelerProjectContext ctxt, URLPath oldPath, URLPath newPath)
   {
      CacheSegmentManager csm = ctxt.getCache().getSegmentManager() ;
      
      // Both paths are resolved before the cache is told, so every segment passed on exists; new
      // ones fire add events here.
      java.util.List oldGCSegs = getOrderedSegments(oldPath, csm);
      java.util.List newGCSegs = getOrderedSegments(newPath, csm);
      ctxt.getCache().onProviderPathChanged(ctxt,this,
              oldPath, (GenericCacheSegment[])oldGCSegs.toArray(new GenericCacheSegment[oldGCSegs.size()]), 
              newPath, (GenericCacheSegment[])newGCSegs.toArray(new GenericCacheSegment[newGCSegs.size()]) );
      
      // remove the segments of URLs no longer in the path
      URL[] oldEntries = oldPath.getEntries() ;
      java.util.List /*<GenericCacheSegment>*/ removed = new ArrayList(oldGCSegs.size()) ;
      for ( int i=0; i< oldEntries.length; ++i)
      {
        // URLs kept in the new path keep their segment; only the ones dropped are released and
        // reported together in one event.
        if ( ! newPath.contains(oldEntries[i]) )
        {
          GenericCacheSegment ucs = (GenericCacheSegment)m_mapSegmentByURL.get(oldEntries[i]);
          m_mapSegmentByURL.remove(oldEntries[i]) ; // release
          removed.add( ucs ) ;
        }
      } // for
      
      if ( !removed.isEmpty() )
         fireSegmentChange(null, removed ) ;
   }
   
  /**
   * typical in providers - create segment, provide persistence attributes
   * @param csm
   * @param url
   * @return new segment
   */
   protected abstract GenericCacheSegment createSegment( CacheSegmentManager csm, URL url ) ;

}
