/*
 * Exposes the shared-instance URL path provider an object belongs to.
 */
package oracle.bm.data.cache;

public interface IProvided
{
    public ISharedInstanceURLPathProvider getProvider();
}
