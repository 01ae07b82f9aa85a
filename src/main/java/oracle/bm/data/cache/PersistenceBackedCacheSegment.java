package oracle.bm.data.cache;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMNamespace;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 * A PersistenceBackedCacheSegment is a ProvidedCacheSegment that implements logic for fetching missing
 * elements from backing storage.
 * </p>
 *
 * An element is closed by removing its entire persistable unit from the cache, after purging
 * the given CIDs from the deleted ids.
 * </p>
 *
 * An element is reloaded from a URL by removing the old persistable unit from the cache, loading the
 * new content and purging the CIDs of the new persistable unit from the deleted ids.
 * </p>
 *
 * @see PersistenceBackedCacheSegment#getPersistableUnit(AbstractDataElement)
 * @see PersistenceBackedCacheSegment#flushPersistableUnit(AbstractDataElement, CID[])
 * @see PersistenceBackedCacheSegment#flushPersistedIDs(CID[])
 * @see PersistenceBackedCacheSegment#purgeDeleted(CID)
 */
public abstract class PersistenceBackedCacheSegment extends ProvidedCacheSegment
{    
    public PersistenceBackedCacheSegment(CacheSegmentManager mgr, ISharedInstanceURLPathProvider provider)
    {
        super(mgr, provider);
    }

    /**
     * @see CacheSegment#getElementById(oracle.bm.data.CID)
     */
    public AbstractDataElement getElementById(CID id)
    {
        return getElementById(id, true);
    }
    
    /**
     * Get the indicated element from cache, or from persistence if it is not cached,
     * loading is allowed and the element is not deleted.
     */
    public AbstractDataElement getElementById(CID id, boolean allowLoad)
    {
        // Loading falls back to the backing store only when the id is not cached, loading is
        // allowed and the id is not in the deleted ids; a cached element is returned even if its
        // id is marked deleted.
        AbstractDataElement el = super.getElementById(id);
        if (el == null && allowLoad && !isDeleted(id)) 
        {
            // Only GUID-based ids can be loaded from persistence.
            if (id instanceof CID.GuidBased)
                // get from persistence
                return getPersistedElementById(id);
            else
                // let some other segment try to find it
                return null;
        }
        else
            return el;
    }

    /**
     * @see CacheSegment#getElementByName(String, String, oracle.bm.meta.MetaElement, oracle.bm.meta.MetaElement[])
     */
    public AbstractDataElement getElementByName(
        String name,
        String delimeters,
        MetaElement requestedType,
        MetaElement[] containers)
    {
        AbstractDataElement el = super.getElementByName(name, delimeters, requestedType, containers);
        // Unlike the id lookup, a cache miss here always goes to the backing store, with no
        // deleted-id check.
        if (el == null)
            return getPersistedElementByName(name, delimeters, requestedType, containers);
        else
            return el;
    }

    /**
     * Load the element by id directly from the backing store.
     */
    protected abstract AbstractDataElement getPersistedElementById(CID id); 
    
    /**
     * Load the element by name directly from the backing store.
     */
    protected abstract AbstractDataElement getPersistedElementByName(
            String name,
            String delimeters,
            MetaElement requestedType,
            MetaElement[] containers);

	/**
	 * @see oracle.bm.data.cache.CacheSegment#hasPersistence()
	 */
	public boolean hasPersistence()
	{
		return true;
	}

    /**
     * Return a list of the elements that must be persisted together 
     * with the given AbstractDataElement.
     * Current rule: each container holds its elements.
     * @param root - the AbstractDataElement that is the root of a model element containment hierarchy
     * @return a list of all the members of this model
     */
    public List getPersistableUnit(AbstractDataElement root)
    {
        List list = new ArrayList();
        getPersistableUnit(root, list);
        
        return list;
    }

    /**
     * extend the provided list by all the contents of root 
     * @param root a model element containment hierarchy root
     * @param list the list to extend 
     */
    protected void getPersistableUnit(AbstractDataElement root, List list)
    {
        // add the root element to the list
        list.add(root);
        
        // process all hosted elements of the given root
        List candidates = getContainedElements(root);
        // Contained elements are added as they are, without recursing into them; recursion follows
        // only namespace references below.
        list.addAll(candidates);
        
        // for namespaces other than UML packages, recurse into the elements whose namespace is this root
        if(root.getMetaType().isTypeOf(MMNamespace.ME$) && !root.getMetaType().isTypeOf(MMUMLPackage.ME$))
        {
            List referencing = getReferencingElements(root, MMModelElement.NAMESPACE_REFERENCE);
            
            int size = referencing.size();
            for (int i = 0; i < size; i++)
            {
                AbstractDataElement el = (AbstractDataElement)referencing.get(i);
                // Each referencing element adds itself and its own contents to the same list, so
                // the unit covers the whole namespace tree.
                getPersistableUnit(el, list);
                
            }
        }
    }
    

    /**
     * Purge the given CIDs from the deleted ids, then remove the elements in the persistable
     * unit denoted by the root argument.
     * @return the list of flushed elements
     */
    public List flushPersistableUnit(AbstractDataElement root, CID[] flushableCIDs)
    {
    	// The given CIDs are purged first, and a null array purges nothing; the unit is then
    	// collected and every member removed from the cache.
    	flushPersistedIDs(flushableCIDs);
    	
    	List memory = getPersistableUnit(root);
    	
    	int size = memory.size();
    	for (int i = 0; i < size; i++)
    	{
    		AbstractDataElement el = (AbstractDataElement)memory.get(i);
    		removeElement(el, true);
    	}
    	
    	return memory;
    }
    
    public List flushPersistableUnit(AbstractDataElement root)
    {
        // This form always purges through the abstract flushPersistedIDs(AbstractDataElement).
        return flushPersistableUnit(root, true);
    }
    
    protected List flushPersistableUnit(AbstractDataElement root, boolean purgeOldCIDs)
	{
		// Reloading passes false, so the old unit's ids stay untouched here; only the ids of the
		// newly loaded unit are purged afterwards.
		if (purgeOldCIDs)
			flushPersistedIDs(root);
		
		List memory = getPersistableUnit(root);
		
		int size = memory.size();
		for (int i = 0; i < size; i++)
		{
			AbstractDataElement el = (AbstractDataElement)memory.get(i);
			removeElement(el, true);
		}
		
		return memory;
	}

    /**
     * Close the element: flush its persistable unit, purging the given CIDs from the deleted ids,
     * and fire a close event.
     */
    public void closeElement(CID rootId, CID[] purgeableCIDs)
    {
    	// Only a cached root is closed; if it is not cached, nothing is flushed, the given CIDs
    	// are not purged and no event is fired.
    	AbstractDataElement root = rawGetElementById(rootId);
        if (root != null)
        {
            List flushed = flushPersistableUnit(root, purgeableCIDs);
            fireCacheSegmentEvent(new CacheSegmentElementCloseEvent(this, root, flushed));
        }
    }

    /**
     * Reload the given element from the given URL. The old persistable unit is flushed from the cache,
     * and the CIDs of the reloaded persistable unit are purged from the deleted ids.
     * @param rootId
     * @param url
     * @return the new CID of this element, or null if nothing could be loaded
     */
    public CID reloadFromURL(CID rootId, URL url)
    {
        // get the element
        AbstractDataElement root = rawGetElementById(rootId);
        // Stays null when the root is not cached, and the reload event then carries a null root
        // and a null flushed list.
        List flushed = null;

        // flush what's in the cache now
        if (root != null)
        {
        	// The old unit leaves the cache before loading, so it is gone even if loading fails.
        	flushed = flushPersistableUnit(root, false);
        }

        // load root from Url
        AbstractDataElement newRoot = loadFromURL(url);
        if (newRoot != null)
        {
            List newElements = getPersistableUnit(newRoot);
            // One CID per unit member, in the order getPersistableUnit returned them.
            CID[] cids = new CID[newElements.size()];
            Iterator iterator = newElements.iterator();
            int index=0; 
            while (iterator.hasNext())
            	cids[index++] = ((AbstractDataElement)iterator.next()).getId();
            
            // Purging the reloaded ids stops getElementById from treating them as deleted.
            flushPersistedIDs(cids);

            fireCacheSegmentEvent(new CacheSegmentReloadEvent(this, root, flushed, newRoot, newElements, url));
            return newRoot.getId();
        }
        else
        {
            // A failed load still fires a reload event, with null new root and null new elements.
            fireCacheSegmentEvent(new CacheSegmentReloadEvent(this, root, flushed, null, null, url));
        }
        
        return null;
    }

    /**
     * Purge each of the given CIDs from the deleted ids.
     */    
    protected void flushPersistedIDs(CID[] cids)
    {
        // A null array is a no-op.
        if (cids != null)
        {
            for (int i=0; i<cids.length; i++)
                purgeDeleted(cids[i]);
        }
    }
    
    /**
     * Polymorphically load an element from a URL.
     */
    protected abstract AbstractDataElement loadFromURL(URL url);

    /**
     * Remove all the persisted ids within the given context.
     * @param root the root of the context
     */
    protected abstract void flushPersistedIDs(AbstractDataElement root);
}
