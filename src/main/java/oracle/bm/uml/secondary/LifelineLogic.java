/*
 * Only deletion adds work beyond ModelElementLogic; creation, update and structure events use the
 * inherited handling.
 */
package oracle.bm.uml.secondary;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.uml.metamodel.MMLifeline;

/*
 * The lifeline logic deletes the property a lifeline represents once no lifeline refers to it any more
 */
public class LifelineLogic extends ModelElementLogic
{
  public LifelineLogic()
  {
    super();
  }

  public void onDelete(IDataElementManager cache, ISecondaryEvent event )
      throws Exception
  {
    super.onDelete( cache, event);
    DataElement lifeline = event.getElement();
    // A lifeline that represents nothing skips the check. Otherwise the count of remaining
    // REPRESENTS referrers decides deletion, so a shared element survives until its last lifeline
    // is gone.
    DataElement property = cache.getReferencedElement( lifeline, MMLifeline.REPRESENTS); 
    if (property != null)
    {
      List referencingElement = cache.getReferencingElements( property, MMLifeline.REPRESENTS);
      if (referencingElement.size() == 0)
        cache.deleteDataElement( property);
    }
  }

}
