/*
 * Keeps an in-memory, reference-counted segment of data elements, indexed by id, by id for primary
 * types only, by meta type through a TypeSet, and by owner through a multi-valued map from owner
 * CID to owned CIDs. addElement and removeElement keep these indexes in step, and a non-raw remove
 * records the id in a deleted set that hides it from getElementById until a non-raw add or
 * purgeDeleted clears it. Nearly every method first calls doLazyInit, so a subclass can fill the
 * segment on first use through lazyInitialize. Name lookups run through an ElementSearch over
 * primary elements, and addRef/release tie the segment's lifetime to its manager.
 */
package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.data.CID;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.MultiValuedMap;
import oracle.ide.util.Assert;

public class GenericCacheSegment
{
	/**
	 * Shared immutable empty list available to subclasses.
	 */
	protected static final List s_EMPTY_LIST = Collections.unmodifiableList(new ArrayList(0));
	protected final CacheSegmentManager m_mgr;
	// set once lazyInitialize() has been run by doLazyInit()
	private boolean m_initialized = false;
	/**
	 * Every cached element keyed by its CID, primary or attached; getContents copies its values
	 * and rawGetElementById reads it.
	 */
	protected final Map m_elementsById = new HashMap();
	// just the primaries and not attached elements
	protected final Map m_primaryElementsById = new HashMap();
	/**
	 * Index from meta type name to elements, kept in step by addToTypes and removeFromTypes and
	 * queried by getElementsByType.
	 */
	protected final TypeSet m_elementsByType = new TypeSet();
	/**
	 * CIDs marked by a non-raw removeElement or by setDeleted; getElementById returns null for
	 * them even if an element with that id is cached again by a raw add.
	 */
	protected final Set m_deletedSet = new HashSet();
	/**
	 * Owning index: each key is an owner's CID and its values are the CIDs of elements whose
	 * owning reference property holds that owner.
	 */
	protected final MultiValuedMap m_ownersReference = new MultiValuedMap();
	/**
	 * Count of addRef calls not yet matched by release; reaching zero discards the segment.
	 */
	protected int m_refCount;
	protected final List m_segmentObservers = new ArrayList(64);
	/**
	 * Searches by name over m_primaryElementsById only, reading namespace, name and meta type
	 * through the helper below, so attached elements are never found by name.
	 */
	protected final ElementSearch m_search = new ElementSearch(new ElementSearch.SearchHelper()
		{
			@Override
			public CID getNamespaceId(Object element)
			{
				return (CID) ((AbstractDataElement)element).getProperty(MMModelElement.NAMESPACE_REFERENCE);
			}

			@Override
			public String getElementName(Object element)
			{
				return (String)(((AbstractDataElement)element).getProperty(MMModelElement.NAME));
			}

			@Override
			public MetaElement getElementType(Object element)
			{
				return ((AbstractDataElement)element).getMetaElement();
			}

			@Override
			public Map getElementsById()
			{
				return m_primaryElementsById;
			}
		});

	public GenericCacheSegment(CacheSegmentManager mgr)
	{
		m_mgr = mgr;
	}

	public void addSegmentObserver(CacheSegmentObserver o)
	{
		m_segmentObservers.add(o);
	}

	public void removeSegmentObserver(CacheSegmentObserver o)
	{
		m_segmentObservers.remove(o);
	}

	public boolean hasPersistence()
	{
		return false;
	}

	public boolean isHoldingSegment()
	{
		return false;
	}

	/**
	 * Returns a new list, so callers may change it without touching the segment; it holds primary
	 * and attached elements alike.
	 */
	public List getContents()
	{
		doLazyInit();
		return new ArrayList(m_elementsById.values());
	}

	/**
	 * Empties every index and the deleted set but leaves observers, the reference count and the
	 * initialized flag alone, so lazyInitialize does not run again afterwards.
	 */
	public void clear()
	{
		m_elementsById.clear();
		m_primaryElementsById.clear();
		m_elementsByType.clear();
		m_deletedSet.clear();
		m_ownersReference.clear();
	}

	/**
	 * Drops every edge keyed by this id as owner; the children stay in the id and type indexes and
	 * can still be found by id.
	 */
	public void purgeOwningIndexForElement(CID id)
	{
		doLazyInit();
		// remove all the edges from the graph remove the children however intact
		m_ownersReference.remove(id);
	}

	/**
	 * Removing the pair before putting it means a repeated add of the same owner/child pair does
	 * not depend on how the map treats duplicate values.
	 */
	private void addOwningIndex(CID owningProperty, CID objectThatIsOwned)
	{
		doLazyInit();
		removeOwningIndex(owningProperty, objectThatIsOwned);
		m_ownersReference.put(owningProperty, objectThatIsOwned);
	}

	public void removeOwningIndex(CID owningProperty, CID objectThatIsOwned)
	{
		doLazyInit();
		// remove current relationship
		m_ownersReference.remove(owningProperty, objectThatIsOwned);
	}

	/**
	 * Moves the child's edge from the old owner to the new one; a null on either side skips that
	 * half, so (null, P, c) only adds P to c and (P, null, c) only removes it, which is how
	 * addElement and removeElement use it.
	 */
	public void updateOwningIndex(CID oldOwningProperty, CID newOwningProperty, CID objectThatIsOwned)
	{
		doLazyInit();
		if (oldOwningProperty != null)
			removeOwningIndex(oldOwningProperty, objectThatIsOwned);
		if (newOwningProperty != null)
			addOwningIndex(newOwningProperty, objectThatIsOwned);
	}

	/**
	 * Does nothing when the id is already cached, so a second add never replaces the first
	 * element. Otherwise the element enters the id map, the primary map if its type is primary,
	 * the type index and, when its type has an owning reference, the owning index under the owner
	 * CID in that property. A raw add leaves any deleted mark in place; a non-raw add clears it.
	 */
	public void addElement(AbstractDataElement el, boolean raw)
	{
		doLazyInit();
		if (!isCached(el))
		{
			m_elementsById.put(el.getId(), el);
			if (el.getMetaType().isPrimary())
			{
				m_primaryElementsById.put(el.getId(), el);
			}
			addToTypes(el, el.getMetaType());
			MetaReference ref = el.getMetaType().getOwningReference();
			if (ref != null)
			{
				// If the owning property is null both sides are null and no edge is added.
				updateOwningIndex(null, (CID) el.getProperty(ref), el.getId());
			}
			if (!raw)
			{
				m_deletedSet.remove(el.getId());
			}
		}
	}

	/**
	 * Undoes each index entry only when the id is cached. The owner is read from the element's
	 * current owning property, so that property must still hold the value it had when added or the
	 * old edge stays indexed. Returns the argument whether or not anything was removed.
	 */
	public AbstractDataElement removeElement(AbstractDataElement el, boolean raw)
	{
		doLazyInit();
		if (isCached(el))
		{
			m_elementsById.remove(el.getId());
			if (el.getMetaType().isPrimary())
			{
				m_primaryElementsById.remove(el.getId());
			}
			removeFromTypes(el, el.getMetaType());
			MetaReference ref = el.getMetaType().getOwningReference();
			if (ref != null)
			{
				updateOwningIndex((CID) el.getProperty(ref), null, el.getId());
			}
			if (!raw)
			{
				m_deletedSet.add(el.getId());
			}
		}
		return el;
	}

	/**
	 * Moves the element between type buckets only; the id, primary and owning indexes are not
	 * touched.
	 */
	public void changeElementType(AbstractDataElement el, MetaElement oldType, MetaElement newType)
	{
		doLazyInit();
		removeFromTypes(el, oldType);
		addToTypes(el, newType);
	}

	/**
	 * Ids that are not GUID based and ids in the deleted set give null before the id map is
	 * consulted; rawGetElementById skips both checks.
	 */
	public AbstractDataElement getElementById(CID id)
	{
		doLazyInit();
		if (!(id instanceof CID.GuidBased))
		{
			return null;
		}

		if (isDeleted(id))
			return null;

		return rawGetElementById(id);
	}

	public TypeSet.ElementIterator getElementsByType(String type)
	{
		doLazyInit();
		return m_elementsByType.getElements(type);
	}

	public TypeSet.ElementIterator getElementsByType(MetaElement type)
	{
		doLazyInit();
		return getElementsByType(type.getName());
	}

	public AbstractDataElement getElementByName(String name, String delimeters,
		MetaElement requestedType, MetaElement[] containers)
	{
		doLazyInit();
		return rawGetElementByName(name, delimeters, requestedType, containers);
	}

	protected AbstractDataElement rawGetElementByName(String name, String delimeters,
		MetaElement requestedType, MetaElement[] containers)
	{
		doLazyInit();
		return (AbstractDataElement)m_search.findElementByName(name, delimeters, requestedType,
															 containers);
	}

	public List getOwnedElements(AbstractDataElement parent, MetaElement ofType)
	{
		doLazyInit();
		return getOwnedElements(parent, ofType, new ArrayList());
	}

	/**
	 * Walks the owner's children in the owning index, keeps those whose CID meta type passes
	 * isTypeOf(ofType) (all of them when ofType is null), and appends to and returns the given
	 * list. A child CID missing from the id map prints a warning and adds a null entry, so callers
	 * may receive nulls.
	 */
	public List getOwnedElements(AbstractDataElement parent, MetaElement ofType, List list)
	{
		doLazyInit();
		for (Enumeration enm = m_ownersReference.valueEnumeration(parent.getId());
			 enm.hasMoreElements(); )
		{
			CID next = (CID)enm.nextElement();
			if ((ofType == null) || next.getMetaType().isTypeOf(ofType))
			{
				AbstractDataElement nextADE = rawGetElementById(next);
				if (nextADE != null)
					list.add(nextADE);
				else
				{
					Assert.println("############# Warning missing object in index " + next);
					Assert.println("A null pointer will follow, please report to maintainer@modeler.example");
					list.add(null);
				}
			}
		}
		return list;
	}

	/**
	 * Null when the child's type has no owning reference, the property is null or the owner is not
	 * cached; deleted marks are not checked.
	 */
	public AbstractDataElement getOwningElement(AbstractDataElement child)
	{
		doLazyInit();
		MetaReference ownRef = child.getMetaType().getOwningReference();
		if (ownRef == null)
			return null;
		return rawGetElementById((CID) child.getProperty(ownRef));
	}

	public List getContainedElements(AbstractDataElement owner)
	{
		doLazyInit();
		List l = new ArrayList();
		getContainedElements(owner, l);
		return l;
	}

	/**
	 * Adds a node's children as one block before descending, so for owner A with children B and C,
	 * where B owns D, the list becomes B, C, D.
	 */
	public void getContainedElements(AbstractDataElement owner, List l)
	{
		doLazyInit();
		final List candidates = getOwnedElements(owner, null);
		l.addAll(candidates);
		for (int i = 0, size = candidates.size(); i < size; ++i)
		{
			AbstractDataElement ade = (AbstractDataElement)candidates.get(i);
			getContainedElements(ade, l);
		}
	}

	/**
	 * A composite reference is answered from the owning index filtered to the reference's defining
	 * type; either branch returns a new list.
	 */
	public List getReferencingElements(AbstractDataElement to, MetaReference ref)
	{
		doLazyInit();
		final CID myCID = to.getId();
		to.getMetaType();
		final MetaElement fromType = ref.getDefiningElement();
		if (!ref.isComposite())
		{
			// non-composite references are not in the owning index, so scan all elements of the defining type
			final TypeSet.ElementIterator allElements = getElementsByType(
				fromType);
			final List referencingElements = new ArrayList(allElements.size());
			while (allElements.hasNext())
			{
				AbstractDataElement ade = (AbstractDataElement)allElements.next();
				CID refId = (CID) ade.getProperty(ref);
				if (myCID.equals(refId))
					referencingElements.add(ade);
			}
			return referencingElements;
		}
		else
		{
			return getOwnedElements(to, fromType);
		}
	}

	/**
	 * True when the id is in the id map, ignoring deleted marks.
	 */
	public boolean isCached(AbstractDataElement el)
	{
		doLazyInit();
		return isCached(el.getId());
	}

	public boolean isCached(CID id)
	{
		doLazyInit();
		return rawGetElementById(id) != null;
	}

	/**
	 * Reads the deleted set without triggering lazy init, as do both purgeDeleted forms and
	 * setDeleted.
	 */
	public boolean isDeleted(CID id)
	{
		return m_deletedSet.contains(id);
	}

	public void purgeDeleted(CID id)
	{
		m_deletedSet.remove(id);
	}

	public void purgeDeleted()
	{
		m_deletedSet.clear();
	}

	private void addToTypes(AbstractDataElement el, MetaElement type)
	{
		doLazyInit();
		m_elementsByType.addElement(el, type);
	}

	private void removeFromTypes(AbstractDataElement el, MetaElement type)
	{
		doLazyInit();
		m_elementsByType.removeElement(el, type);
	}

	/**
	 * Null-tolerant id map lookup with no GUID or deleted check; isCached and the owner queries
	 * rely on it.
	 */
	protected AbstractDataElement rawGetElementById(CID id)
	{
		doLazyInit();
		return (id == null) ? null : (AbstractDataElement)m_elementsById.get(id);
	}

	public CacheSegmentManager getCacheSegmentManager()
	{
		return m_mgr;
	}

	protected void setDeleted(CID id)
	{
		m_deletedSet.add(id);
	}

	/**
	 * Run by release once the count reaches zero, after the manager has discarded the segment.
	 */
	protected void cleanup()
	{
		clear();
	}

	/**
	 * The flag is set before lazyInitialize runs, so calls it makes back into the segment, such as
	 * addElement, return here at once instead of recursing; it also stays set if lazyInitialize
	 * throws, so initialization never repeats.
	 */
	protected final void doLazyInit()
	{
		if (m_initialized)
			return;

		m_initialized = true;
		lazyInitialize();
	}

	/**
	 * Hook for subclasses to populate the segment on first access; empty here.
	 */
	protected void lazyInitialize()
	{
	}

	public int addRef()
	{
		return ++m_refCount;
	}

	/**
	 * Only an exact drop to zero discards and cleans up: after two addRef calls, the first release
	 * returns 1 and the second returns 0 and empties the segment.
	 */
	public int release()
	{
		if (--m_refCount == 0)
		{
			m_mgr.discard(this);
			cleanup();
		}
		return m_refCount;
	}

	/**
	 * Observers are copied to an array first, so one may add or remove observers during dispatch
	 * without disturbing the loop.
	 */
	protected void fireCacheSegmentEvent(CacheSegmentEvent ev)
	{
		if (m_segmentObservers.isEmpty())
			return;

		final CacheSegmentObserver[] obs = (CacheSegmentObserver[])
			m_segmentObservers.toArray(new CacheSegmentObserver[m_segmentObservers.size()]);
		for (int i = 0; i < obs.length; i++)
		{
			try
			{
				obs[i].onCacheSegmentEvent(ev);
			}
			catch (Exception ex)
			{
				// absorb exceptions so that the remaining observers are still notified
				ex.printStackTrace();
			}

		}
	}
}
