package oracle.bm.jcm.resolve;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.diagrammer.AppContext;

/**
 * Keeps one name map per application context.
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
	 * The first request for a context creates its name map; later requests get the same one until
	 * removeCache.
	 */
	public JCMNameMap getNameMap(AppContext ctx)
	{
		JCMNameMap cache = (JCMNameMap)m_diagramToNameMap.get(ctx);
		if (cache == null)
		{
			cache = new JCMNameMap(ctx);
			m_diagramToNameMap.put(ctx, cache);
		}
		return cache;
	}
	
	public void removeCache(AppContext ctx)
	{
		// The next getNameMap for this context starts a new, empty name map.
		m_diagramToNameMap.remove(ctx);
	}
	
}
