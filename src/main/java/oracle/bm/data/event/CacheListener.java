/*
 * Listener for cache changes, flushes and unloads; only the change callback returns a boolean.
 */
package oracle.bm.data.event;

public interface CacheListener {
    boolean onCacheChanged(CacheChangeEvent evnt);

    void onCacheFlushed(CacheFlushEvent evnt);

    void onCacheUnloaded(CacheUnloadEvent evnt);
}
