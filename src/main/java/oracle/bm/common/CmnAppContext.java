package oracle.bm.common;

import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.AppContext;

/**
 * Context the diagram classes cast to, to reach the modeler project, its cache and the
 * unresolved-element manager.
 */
public interface CmnAppContext extends AppContext
{
 /**
   * Returns the modeler project context
   * @return  modeler project context
   * @see      IModelerProjectContext
   */
  public IModelerProjectContext getModelerProjectContext();
  
  public IProjectCache getModelerCache();

  public IUnresolvedElementManager getUnresolvedElementManager();

}
