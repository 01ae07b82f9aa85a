/*
 * Wraps a DataElement so a snapshot cache can hand it out read-only. Identity, type and property
 * reads delegate to the wrapped element, while setters, clone and copy throw
 * IllegalStateException. getCacheUser reports the snapshot view the wrapper was built with, not
 * the wrapped element's own cache. Equality and hashing use only the CID, and the nested
 * persistable variant adds IPersistable reads while rejecting setLoadedFrom.
 */
package oracle.bm.data.cacheimpl;

import java.net.URL;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.element.ICacheable;
import oracle.bm.data.element.IPersistable;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.ide.model.Node;

/**
 * A DataElement implementation that is used to implement the notion of a Data
 * Element in a Snapshot Cache instead of the standard DataModel.
 */
class SnapshotCacheDataElement implements DataElement {
    //Feeds off of the subject cache
    DataElement m_element;
    /**
     * The snapshot view that created this wrapper. getCacheUser returns it, so follow-up lookups
     * made through the element stay inside the snapshot.
     */
    IDataElementView m_cache;

    SnapshotCacheDataElement(IDataElementView cache, DataElement el ) {
        m_cache = cache;
        m_element = el;
    }
    
    public void setCacheUser(IDataElementView bmc) {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }

    @Override
    public IDataElementView getCacheUser() {
        return m_cache;
    }

    @Override
    public CID getId() {
        return m_element.getId();
    }

    @Override
    public MetaElement getMetaType() {        
        return m_element.getMetaType();
    }

    @Override
    public String getType() {
        return m_element.getType();
    }

    /**
     * A no-op, so cleaning a wrapper never touches the wrapped element, which may be a live cache
     * element or a transaction backup.
     */
    @Override
    public void clean() {
        //Don't do anything
    }

    @Override
    public boolean setProperty( MetaProperty key, Object value) {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }
    
    public void setProperty( MetaProperty key, Object value, boolean bBroadcast) {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }
    
    @Override
    public Object getProperty( MetaProperty key) {
        return m_element.getProperty( key);
    }
    
    @Override
    public Object clone() {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }

    @Override
    public void copy(Object input) throws ClassCastException, IllegalArgumentException, NullPointerException {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }

    @Override
    public void copyForMove(Object input) throws ClassCastException, IllegalArgumentException, NullPointerException {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }
    
    /**
     * Any ICacheable with the same CID is equal, whatever its class. hashCode uses the same CID,
     * so the two stay consistent in hash maps and sets.
     */
    @Override
    public boolean equals( Object obj ) {
        if( obj instanceof ICacheable ) {
            return getId().equals( ( ( ICacheable ) obj ).getId() );
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
    /**
     * PerformantSnapshotCache.wrapElement picks this subclass only for IPersistable elements, and
     * getLoadedFrom relies on that when it casts m_element.
     */
    static class PersistableSnapshotCacheDataElement extends SnapshotCacheDataElement implements IPersistable {
                     
        PersistableSnapshotCacheDataElement( IDataElementView cache, DataElement el ) {
            super( cache, el);
        }
    
        @Override
        public void setLoadedFrom(URL loadedFrom) {
            throw new IllegalStateException("This is a read-only element in a transactional snapshot");
        }
       
        @Override
        public URL getLoadedFrom() {
            return ( ( IPersistable ) m_element).getLoadedFrom();
        }

        @Override
        public void registerNode(Node node) {
            //Not in the cache
        }
        
        @Override
        public void unregisterNode(Node node) {
            //Not in the cache
        }
    }
    

}
