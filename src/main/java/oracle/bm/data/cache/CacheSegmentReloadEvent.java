/*
 * Describes a reload of a cache segment element. The old and new roots, the flushed and loaded
 * descendant lists and the URL are packed into a five-slot array, and each getter reads one slot
 * back by index. On the first call to any of the three derived getters, the flushed and loaded
 * lists are compared by CID and split into new, updated and discarded lists. Those lists are built
 * once and reused afterwards.
 */
package oracle.bm.data.cache;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.data.CID;
import oracle.bm.data.cacheimpl.AbstractDataElement;

/**
 * element reloaded event.
 */
public class CacheSegmentReloadEvent extends CacheSegmentEvent
{
  public CacheSegmentReloadEvent(GenericCacheSegment source, AbstractDataElement oldRoot,  java.util.List/*flushed*/ flushedElements,
                                 AbstractDataElement newRoot, java.util.List/*loaded*/ loadedElements, URL url)
{
    // The slot order is 0 old root, 1 flushed, 2 new root, 3 loaded, 4 URL, and it must match the
    // index each getter uses. A null list is stored as an empty list, so the later size calls
    // never fail.
    super(source, s_ELEMENT_RELOADED,
          new Object[] {oldRoot,
                        flushedElements!=null?Collections.unmodifiableList(flushedElements):Collections.EMPTY_LIST,
                        newRoot, loadedElements!=null?Collections.unmodifiableList(loadedElements):Collections.EMPTY_LIST,
                        url
    } );
  }
  
  public AbstractDataElement getOldRoot()
  {
    return (AbstractDataElement) ((Object[])getData())[0];
  }
  
  public java.util.List/*<AbstractDataElement>*/ getFlushedElements()
  {
    return (java.util.List/*<AbstractDataElement>*/) ((Object[])getData())[1];        
  }
    
  public AbstractDataElement getNewRoot()
  {
    return (AbstractDataElement) ((Object[])getData())[2];
  }
  
  public java.util.List/*<AbstractDataElement>*/ getLoadedElements()
  {
    return (java.util.List/*<AbstractDataElement>*/) ((Object[])getData())[3];        
  }

     public URL getURL()
   {
     return (URL)((Object[])getData())[4];        
   }
   
    /**
     * This stays null until lazyInitLists runs, and lazyInitLists treats a non-null value as the
     * sign that all three lists are already built.
     */
    private java.util.List/*<AbstractDataElement>*/ m_discardedElements = null;
    
    private java.util.List/*<AbstractDataElement>*/ m_updatedElements = null;

    private java.util.List/*<AbstractDataElement>*/ m_newElements = null;

    
  /**
   * All old elements which are gone now
   * @return list
   */
  public java.util.List/*<AbstractDataElement>*/ getDiscardedElements()
  {
    lazyInitLists();
    return m_discardedElements;
  }
  
    public java.util.List/*<AbstractDataElement>*/ getNewElements()
  {
    lazyInitLists();
    return m_newElements;
  }
  
    public java.util.List/*<AbstractDataElement>*/ getUpdatedElements()
  {
    lazyInitLists();
    return m_updatedElements;
  }
  
  protected void lazyInitLists()
  {
    if ( m_discardedElements!=null )
      return;

    java.util.List/*<AbstractDataElement>*/ flushed = getFlushedElements();
    java.util.List/*<AbstractDataElement>*/ loaded = getLoadedElements();

    // Each list is presized to the larger input: for example, 3 flushed and 5 loaded elements give
    // a capacity of 5.
    final int size = flushed.size()>loaded.size()?flushed.size():loaded.size();          
    m_discardedElements = new ArrayList(size);
    m_updatedElements = new ArrayList(size);
    m_newElements = new ArrayList(size);
    
    // Flushed elements are indexed by CID; if two share a CID, the later one wins.
    java.util.Map/*<CID, AbstractDataElement>*/ oldElements = new HashMap();
    final int isize = flushed.size();
    for (int i=0; i<isize; ++i)
    {
      oldElements.put( ((AbstractDataElement) flushed.get(i)).getId(), flushed.get(i) );
    }
    // iterate on the loaded elements, look at old, not in old and not in loaded is discarded
    java.util.Set/*<CID>*/ newElements = new HashSet();
    final int isize1 = loaded.size();
    for (int i=0; i<isize1; ++i)
    {
      AbstractDataElement el = (AbstractDataElement) loaded.get(i); 
      CID id = el.getId();
      newElements.add( id );
      // A loaded CID with no flushed counterpart counts as new. For example, flushed {A,B} and
      // loaded {B,C} make C new, B updated and A discarded.
      if ( !oldElements.containsKey(id))
      {
        m_newElements.add( el );
      }
      else 
      {
        if ( isElementUpdated( (AbstractDataElement)oldElements.get(id), el ) )
            m_updatedElements.add(el);
      }
    }

    final int isize2 = flushed.size();
    for (int i=0; i<isize2; ++i)
    {
      AbstractDataElement el = (AbstractDataElement) flushed.get(i);
      CID id = el.getId();
      // Flushed elements whose CID did not reappear among the loaded ones are discarded.
      if ( !newElements.contains(id) )
            m_discardedElements.add(el);
    }
    
    // The lists are wrapped read-only so that callers of the getters cannot alter the shared
    // result.
    m_newElements =  Collections.unmodifiableList(m_newElements);
    m_updatedElements =  Collections.unmodifiableList(m_updatedElements);
    m_discardedElements =  Collections.unmodifiableList(m_discardedElements);
    
  }
  
  /**
   * whether the reloaded instance counts as updated over the old one.
   * @param oldEl old
   * @param newEl new. Assumed to have ID equal to oldEl, but this is not checked.
   * @return always true
   */
  protected boolean isElementUpdated( AbstractDataElement oldEl, AbstractDataElement newEl )
  {
    // Because this returns true, every loaded element whose CID was also flushed goes into the
    // updated list.
    return true ;
  }
  
   
}
