/*
 * Serves lookups against the cache as it stood before a transaction, using a delta map from CID to
 * ITransactionChange. A lookup first checks m_wrappedElements, then the delta map. Ids with no
 * change come from the live m_cache, ids created in the transaction are hidden, and any other
 * change resolves to its pre-change element. Elements handed out by most lookups pass through
 * wrapElement, which wraps each CID once and memoizes the wrapper, so later lookups of that id
 * return the same object. Type and reference queries also add back elements deleted or
 * cascade-deleted in the transaction, since those existed before it.
 */
package oracle.bm.data.cacheimpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.transaction.ITransactionChange;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.util.Assert;

// Read-only view of the cache as it was before the changes recorded in the delta map.
class PerformantSnapshotCache extends AbstractCache {
    //<CID, ITransactionChange>
    protected Map m_deltaMap;
    protected IDataElementView m_cache;                        
    /**
     * Filled only by wrapElement and never cleared here. Once an id is wrapped,
     * getDataElementByIdNoLoad returns that wrapper before it consults the delta map or the live
     * cache.
     */
    protected Map m_wrappedElements = new HashMap();   // <CID, DataElement>
    protected Map m_cacheById = null;
    
    /**
     * Keeps the given maps without copying them, so the delta map is read afresh on each lookup
     * that is not already memoized.
     */
    PerformantSnapshotCache( IDataElementManager cache, Map deltaMap, Map cacheById) {
        super();
        m_deltaMap = deltaMap;
        m_cache = cache;
        m_cacheById = cacheById;
    }
    
    @Override
    public DataElement getDataElementById( MetaElement[] containers, CID id, int searchScope, IUnresolvedElementManager mgr ) throws UnresolvedElementException {
        //If the element was touched in the transaction, we see the version at 
        //first touch, otherwise the version the cache currently holds.
        DataElement wrapped = getDataElementByIdNoLoad( id); 
        if( wrapped != null ) {
            return wrapped;
        }
        // s_SEARCH_IN_MEMORY limits the lookup to the snapshot, so anything not found there comes back null.
        if( searchScope == s_SEARCH_IN_MEMORY ) {
            //Do not look beyond the snapshot for this scope.
            return wrapped;
        }
        //Go deep into the cache outside the snapshot scope.
        DataElement elNow = m_cache.getDataElementById( containers, id, searchScope, mgr);
        // An element reached only through this deeper search is wrapped and memoized too, so the
        // next lookup of its id is answered from m_wrappedElements.
        if( elNow != null) {
            return wrapElement( elNow);
        }
        return null;
    }

    @Override
    public DataElement getDataElementByIdNoLoad(CID id) {
        //First chance access for managing the first touch rule.
        
        DataElement wrapped = ( DataElement ) m_wrappedElements.get( id);
        if( wrapped != null ) {
            return wrapped;
        }
        // No recorded change means the element was not touched, so the live copy is also the
        // pre-transaction copy.
        ITransactionChange event = ( ITransactionChange ) m_deltaMap.get( id);
        if (event == null) {
            try {
                // s_SEARCH_IN_MODEL_PATH is fixed here whatever scope the caller used. An
                // UnresolvedElementException falls through to the null return.
                DataElement elNow = m_cache.getDataElementById( id, s_SEARCH_IN_MODEL_PATH);
                if (elNow == null ) {
                    return null;
                }
                return wrapElement( elNow);
            }
            catch ( UnresolvedElementException ex) {
                //Ignore;
            }
        } 
        else if (event.isCreate()) {
            //Note: if create or create delete, then an empty datamodel should show this absence...
            return null;
        } 
        else {
            // Updates, deletes and other non-create changes all resolve to the element as it was
            // before the change, so edits made during the transaction stay invisible.
            return wrapElement( event.getPreChangeElement());
        }
        return null;
    }
    
    /**
     * Builds the type's element list in two passes. First, each live element is mapped through
     * getDataElementByIdNoLoad, which drops ids created in the transaction and swaps touched ones
     * for their pre-change wrapper. Then every delete or cascade-delete event whose pre-change
     * element's meta type passes isTypeOf is appended. Example: a live list [A untouched, B
     * created] plus a delete event for C of the same type gives [wrapped A, wrapped C].
     */
    @Override
    public List getDataElementsByType(String type) {
        List els = new ArrayList();
        List elsNow = m_cache.getDataElementsByType( type);
        if (elsNow != null) {
            for (int n = 0; n < elsNow.size(); n++) {
                DataElement el = getDataElementByIdNoLoad( ( ( DataElement ) elsNow.get( n)).getId());
                if( el == null ) {
                    continue;
                }
                els.add( el);
            }
        }
        MetaElement metaType = MetaElementFetcher.fetchMetaElement( type);        
        // Also, all elements deleted in this transaction (including cascaded deletes) 
        // were consistent when the delta snapshot was created, so send them as well.
        for (Iterator events = m_deltaMap.values().iterator(); events.hasNext();) {
            ITransactionChange event = (ITransactionChange) events.next();
            if ((event.isDelete() || event.isCascadeDelete()) && event.getPreChangeElement().getMetaType().isTypeOf( metaType)) {
                els.add( wrapElement( event.getPreChangeElement()));
            }
        }
        return els;
    }

    /**
     * Looks up the full name in this snapshot through PackageUtil, with MMModelElement.ME$ as the
     * type. The type argument is therefore used only by the outer-cache fallback, and cnd and mgr
     * are not used here.
     */
    @Override
    public DataElement findDataElementByName( MetaElement type,
            int searchScope, String name, String delimeters, ContextNamespaceDescriptor cnd, IUnresolvedElementManager mgr) throws UnresolvedElementException  {
        DataElement elt = PackageUtil.findDataElementUsingFullName( this, MMModelElement.ME$, name, delimeters);
        // The search falls back to the outer cache only for scopes above s_SEARCH_IN_MEMORY, and
        // that result is returned as the outer cache gives it.
        if( elt == null && searchScope > s_SEARCH_IN_MEMORY ) {
            Assert.println("Broading SnapShot name search to outer cache");
            return m_cache.findDataElementByName( type, searchScope, name, delimeters);
        }
        else {
            return elt;
        }
    }
    
    /**
     * Tries each type in order, passing only the type, scope, name, delimiters and mgr to the
     * single-type search. With strictSearch, a match whose meta type is not exactly equal to the
     * requested type is discarded and the next type is tried. Only the last
     * UnresolvedElementException is kept, and it is thrown only when no type produced a match.
     */
    @Override
    public DataElement findDataElementByName( MetaElement[] typeList, MetaElement[] containers, int searchScope,
                    String name, String delimeters, boolean strictSearch, ContextNamespaceDescriptor cnd, IUnresolvedElementManager mgr)throws UnresolvedElementException {
        
        DataElement retDE = null;
        UnresolvedElementException storedException = null;
        MetaElement tME = null;
        // The loop stops at the first type in typeList that yields a match.
        for( int i=0; i<typeList.length && retDE == null; i++ ) {
            tME = typeList[i];
            try {
                retDE = findDataElementByName( tME, searchScope, name, delimeters, mgr);
                if( strictSearch && retDE != null && !(retDE.getMetaType()).equals( tME) ) {
                    retDE = null;
                }
            }
            catch( UnresolvedElementException uex) {
                //Remember the failure; rethrown if nothing is found
                storedException = uex;
            }
        }
        if( retDE == null && storedException != null ) {
            throw storedException;
        }
        return retDE;
    }
    
    /**
     * Resolves fromDE again in this snapshot so the reference is read from the pre-transaction
     * version, then resolves the stored CID in the same snapshot. An element the snapshot cannot
     * see, such as one created in the transaction, is rejected with IllegalArgumentException.
     */
    @Override
    public DataElement getReferencedElement( MetaElement[] associatedContainers, DataElement fromDE, MetaReference ref, int searchScope, IUnresolvedElementManager mgr) throws UnresolvedElementException  {
        DataElement check = this.getDataElementById( associatedContainers, fromDE.getId(), searchScope, mgr);
        if( check == null ) {
            throw new IllegalArgumentException( "Don't think you should be trying to use this element against a snapshot cache" );
        }
        
        CID refedID = null;
        try {
            // A property that getProperty rejects with IllegalArgumentException is treated as an
            // unset reference, which gives null.
            refedID = (CID)check.getProperty( ref);
        }
        catch( IllegalArgumentException iae ) {
            //Ignore...
        }
        if( refedID == null ) {
            return null;
        }
        return getDataElementById( associatedContainers, refedID, searchScope, mgr);
    }
    
    /**
     * Scans the consistent elements of fromType and keeps each one whose ref property points at
     * toDE, wrapping it for the snapshot. toDE is first re-resolved here, and one the snapshot
     * cannot see throws IllegalArgumentException.
     */
    @Override
    public List getReferencingElements( DataElement toDE,
            MetaReference ref, String fromType) {
        try {
            toDE = this.getDataElementById( toDE.getId() );
        }
        catch( UnresolvedElementException ex) {
            toDE = null;
        }
        if( toDE == null ) {
            throw new IllegalArgumentException( "Don't think you should be trying to use this element against a snapshot cache" );
        }
        
        List ret = new ArrayList();
        List elements = getConsistentElementsByType( fromType);
        if( elements != null ) {
            CID id = toDE.getId();
            // For a package target, any package CID with an equal UML path counts as a match, not
            // just an equal CID.
            boolean isPackage = toDE.getMetaType() == MMUMLPackage.ME$;
            for (Iterator e = elements.iterator(); e.hasNext();) {

                DataElement de = ( DataElement ) e.next();
                CID refID = ( CID ) de.getProperty( ref);
                if (refID != null) {
                    if( isPackage) {
                        if( refID.getMetaType() == MMUMLPackage.ME$ &&
                            id.getUMLPath().equals(refID.getUMLPath()) ) {
                            ret.add( wrapElement( de));
                        }
                    }
                    else if( id.equals( refID)) {
                        ret.add( wrapElement( de));
                    }
                }
            }
        }
        
        // The fallback is tried only when the scan found nothing. Its result is kept only if its
        // type string equals fromType exactly, and a resolution failure leaves the list empty.
        if( ret.size() == 0 ) {
            DataElement de = null;
            //Fall back to the element referenced from toDE itself.
            try {
                de = getReferencedElement( toDE, ref);
            }
            catch( UnresolvedElementException ex) {
                //Ignore
            }
            if (de!=null && (fromType.equals(de.getType()))) {
                ret.add( wrapElement( de));
            }
        }
        return ret;
    }
    
    @Override
    public List getReferencingElements( DataElement toDE, MetaReference ref ) {
        // The name of the reference's defining element serves as the referencing type, so only
        // elements of that type are scanned.
        MetaElement definedMeta = ref.getDefiningElement();
        return getReferencingElements( toDE, ref, definedMeta.getName() );
    }     
    
    /**
     * Concatenates getReferencingElements for every meta reference that targets toDE's meta type,
     * skipping non-composite ones when onlyComposite is set. Results are appended without removing
     * duplicates, so an element can appear once for each reference through which it matches.
     */
    @Override
    public List getReferencingElements(DataElement toDE, boolean onlyComposite) {
        try {
            toDE = this.getDataElementById( toDE.getId() );
        }
        catch( UnresolvedElementException ex) {
            toDE = null;
        }
        if( toDE == null ) {
            throw new IllegalArgumentException( "Don't think you should be trying to use this element against a snapshot cache" );
        }
        
        List ret = new ArrayList();
        
        MetaElement metaDE = toDE.getMetaType();
        MetaReferenceList metaRefs = metaDE.getReferencesToMe();
        for( int i = 0; i < metaRefs.size(); i++ ) {
            if( onlyComposite && !metaRefs.get( i).isComposite() ) {
                continue;
            }
            List subRet = getReferencingElements( toDE, metaRefs.get(i) );
            ret.addAll( subRet );
        }
        
        return ret;
    }
    
    /**
     * Returns the memoized wrapper for el's CID, creating one on first use. When a wrapper already
     * exists the passed element is ignored, so the first version wrapped for an id is the one
     * every later caller sees. Persistable elements get the persistable wrapper so callers can
     * still use them as IPersistable.
     */
    protected DataElement wrapElement( DataElement el) {
        DataElement elWrapped = ( DataElement ) m_wrappedElements.get( el.getId());
        if( elWrapped == null ) {
            //Break out view concerns from snapshot concerns
            if (el instanceof IPersistable) {
                elWrapped = new SnapshotCacheDataElement.PersistableSnapshotCacheDataElement( this, el);
            }
            else {
                elWrapped = new SnapshotCacheDataElement( this, el);
            }
            m_wrappedElements.put( el.getId(), elWrapped);
            return elWrapped;
        } 
        else {
            return elWrapped;
        }
    }
    
    /**
     * Uses the same two passes as getDataElementsByType but returns unwrapped elements and reads
     * the delta map directly, bypassing m_wrappedElements. getReferencingElements uses this to
     * read reference properties and wraps only the matches.
     */
    protected List getConsistentElementsByType(String type) {
        List els = new ArrayList();
        List elsNow = m_cache.getDataElementsByType(type);
        if (elsNow != null) {
            for (Iterator elements = elsNow.iterator(); elements.hasNext();) {
                DataElement elNow = ( DataElement ) elements.next();
                ITransactionChange event = (ITransactionChange)m_deltaMap.get(elNow.getId());
                if (event == null) {
                    els.add(elNow);
                } 
                else if (!event.isCreate()) {
                    els.add( event.getPreChangeElement());
                }
            }
        }

        //Also, all elements deleted in this transaction (including cascaded deletes) 
        // were consistent when the delta snapshot was created, so send them as well.
        MetaElement metaType = MetaElementFetcher.fetchMetaElement( type);
        for (Iterator events = m_deltaMap.values().iterator(); events.hasNext();) {
            ITransactionChange event = (ITransactionChange) events.next();
            if ((event.isDelete() || event.isCascadeDelete()) && event.getPreChangeElement().getMetaType().isTypeOf( metaType)) {
                els.add( event.getPreChangeElement());
            }
        }
        return els;
    }
}
