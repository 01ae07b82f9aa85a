/*
 * A GenericCacheSegment that differs only by reporting itself as a holding segment.
 */
package oracle.bm.data.cache;

public class HoldingCacheSegment extends GenericCacheSegment
{
	public HoldingCacheSegment(CacheSegmentManager mgr)
	{
		super(mgr);
	}

	@Override
	public boolean isHoldingSegment()
	{
		return true;
	}
}
