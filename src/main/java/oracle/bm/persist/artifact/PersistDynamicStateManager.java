/*
 * Creates one PersistDynamicState for each project context on first request. The manager registers
 * itself as a shutdown listener only when it creates a state, so each context registers once. When
 * that context shuts down, its state is dropped.
 */
package oracle.bm.persist.artifact;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;

public class PersistDynamicStateManager implements IModelerProjectContext.IShutdownListener
{
  private Map  m_persistStates=new HashMap();
  
  public PersistDynamicStateManager()
  {
  }
  
  public PersistDynamicState getPersistDynState(IModelerProjectContext context)
  { 
    PersistDynamicState pState = (PersistDynamicState) m_persistStates.get(context);
    if ( pState == null )
    {
      pState = new PersistDynamicState();
      m_persistStates.put(context, pState);
      context.addShutdownListener(this);
    }
    return pState;
  }
  
  @Override
  public void shutdown(IModelerProjectContext ctxt)
  {
    m_persistStates.remove(ctxt);
  }
}
