/*
 * Deleting an actor first runs the classifier cleanup, then deletes every element that points at
 * the actor through the communicate actor reference.
 */
package oracle.bm.uml.secondary;

import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.uml.metamodel.MMCommunicate;

public class ActorLogic extends ClassifierLogic 
{

  public void onDelete(IDataElementManager cache, ISecondaryEvent event )
      throws Exception
  {
    super.onDelete( cache, event);
    processIncomingRelationship( cache, event, MMCommunicate.USECASE_REFERENCE, MMCommunicate.ACTOR_REFERENCE); 
  }


}
