/*
 * Callback through which a listener receives cache segment events.
 */
package oracle.bm.data.cache;

public interface CacheSegmentObserver
{
  public void onCacheSegmentEvent(CacheSegmentEvent ev);
}
