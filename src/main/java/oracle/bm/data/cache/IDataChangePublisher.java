/*
 * Lets clients register and unregister two kinds of listener, plain cache listeners and cache veto
 * listeners, each with its own add and remove pair.
 */
package oracle.bm.data.cache;

import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheVetoListener;

/**
 * For adding cache and cache veto listeners.
 */
public interface IDataChangePublisher
{
	public void addCacheListener(CacheListener l);
	public void removeCacheListener(CacheListener l);
	public void addCacheVetoListener(CacheVetoListener l);
	public void removeCacheVetoListener(CacheVetoListener l);
}
