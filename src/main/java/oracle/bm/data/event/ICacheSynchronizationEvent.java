/*
 * Describes a synchronization of a project cache as lists of created, updated, deleted and
 * type-changed entries, together with the cache it came from.
 */
package oracle.bm.data.event;

import java.util.List;

import oracle.bm.data.cache.IProjectCache;

public interface ICacheSynchronizationEvent {
    public IProjectCache getSource();

    public List getCreated();

    public List getUpdated();

    public List getDeleted();

    public List getTypeChanged();

}
