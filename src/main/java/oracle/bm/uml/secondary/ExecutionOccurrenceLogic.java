/*
 * Deleting an execution occurrence runs only the inherited ModelElementLogic dependency cleanup;
 * every other callback is inherited unchanged.
 */
package oracle.bm.uml.secondary;

import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;

public class ExecutionOccurrenceLogic extends ModelElementLogic
{

  public void onDelete(IDataElementManager cache, ISecondaryEvent event )
      throws Exception
  {
    super.onDelete( cache, event);
  }
 
}
