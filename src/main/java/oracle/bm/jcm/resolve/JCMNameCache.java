package oracle.bm.jcm.resolve;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.diagrammer.AppContext;

/**
 * Keeps one name cache per application context.
 */
public final class JCMNameCache
{
	private static final JCMNameCache s_INSTANCE = new JCMNameCache();
	
	private Map m_diagramToNameMap;
	
	private JCMNameCache()
	{
		m_diagramToNameMap = new HashMap();
	}
	
	public final static JCMNameCache getNameCache()
	{
		return s_INSTANCE;
	}
	
	/**
	 * The first request for a context creates its cache; later requests get the same one until
	 * removeCache.
	 */
	public JCMNameCache getNameMap(AppContext ctx)
	{
		JCMNameCache cache = (JCMNameCache)m_diagramToNameMap.get(ctx);
		if (cache == null)
		{
			cache = new JCMNameCache();
			m_diagramToNameMap.put(ctx, cache);
		}
		return cache;
	}
	
	public void removeCache(AppContext ctx)
	{
		// The next getNameMap for this context starts a new, empty cache.
		m_diagramToNameMap.remove(ctx);
	}
	
}
