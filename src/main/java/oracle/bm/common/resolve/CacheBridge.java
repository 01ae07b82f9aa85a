/*
 * Connects each diagram context to its modeler cache through one CacheAdapter per context, and
 * resolves element references through the context's modeler project context. The map keeps the
 * adapter built in attach so detach can unregister that same instance. Every method casts the
 * context to CmnAppContext.
 */
package oracle.bm.common.resolve;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.resolve.BaseModelBridge;

/**
 * A bridge to track diagram context changes 
 * in relation to a modeler object cache.
 */
public class CacheBridge extends BaseModelBridge
{
  private Map m_currentConnections = new HashMap();

  public void attach(AppContext context)
  {
    CacheAdapter adapter = new CacheAdapter(context);
    m_currentConnections.put(context, adapter);
    IProjectCache cache = ((CmnAppContext)context).getModelerCache();
    cache.addCacheListener(adapter);
  }
  
  public void detach(AppContext context)
  {
    CacheAdapter adapter = (CacheAdapter)m_currentConnections.remove(context);
    // Detaching a context that was never attached does nothing.
    if(adapter != null)
    {
      IProjectCache cache = ((CmnAppContext)context).getModelerCache();
      cache.removeCacheListener(adapter);
    }
  }
  
  public Object resolve(AppContext context, ElementReference ref) throws Exception
  {
    IModelerProjectContext mpcontext = ((CmnAppContext)context).getModelerProjectContext();
    
    // Without a project context no reference can be resolved, so this fails instead of returning
    // null.
    if(mpcontext == null)
      throw new IllegalStateException("Unable to act as an ElementController with no project context");
    
    return mpcontext.resolve(ref);
  }
  
}
