/*
 * Listener told when a project cache is created and when it is destroyed, each time with a
 * lifecycle event.
 */
package oracle.bm.data.event;

public interface CacheLifeCycleListener {
    void cacheCreated(CacheLifeCycleEvent evnt);

    void cacheDestroyed(CacheLifeCycleEvent evnt);
}
