/*
 * Lets caches listen to each other: a cache registers listeners of this same type and notifies
 * them through onOtherCacheChange with the originating cache and its transaction changes.
 */
package oracle.bm.data.cache;

import oracle.bm.data.transaction.ITransactionChange;

public interface ISynchronized
{
    //-------------------------------------------------------------------------------------------
    //CACHE SYNCHRONIZATION
    //-------------------------------------------------------------------------------------------

    public void addCacheSynchronizationListener( ISynchronized listener );

    public void removeCacheSynchronizationListener( ISynchronized listener );

    public void onOtherCacheChange( IProjectCache cache, ITransactionChange[] changes );
}
