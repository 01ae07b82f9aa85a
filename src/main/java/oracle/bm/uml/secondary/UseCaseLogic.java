/*
 * On delete of a use case, the classifier cleanup runs first. Then the inherited helper is called
 * once for extend relationships and once for include relationships, each time with that
 * relationship's pair of reference properties.
 */
package oracle.bm.uml.secondary;

import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;

public class UseCaseLogic extends ClassifierLogic {
  public UseCaseLogic() {
    super();
  }

  public void onDelete(IDataElementManager cache, ISecondaryEvent event) throws Exception {
    super.onDelete(cache, event);
    processIncomingRelationship(cache, event, MMExtend.EXTENDER, MMExtend.EXTENDEE);
    processIncomingRelationship(cache, event, MMInclude.BASE_REFERENCE, 
            MMInclude.ADDITION_REFERENCE);
  }   
}
