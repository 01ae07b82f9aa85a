/*
 * Makes the activity model available by handing a new RDiagram registry to ModelAddin.
 */
package oracle.bm.activitymodel;

import oracle.bm.activitymodel.registry.RDiagram;
import oracle.bm.addinUtil.ModelAddin;

public class  AMModelAddin extends ModelAddin
{
  /**
   * Make the Model available.
   */
  public AMModelAddin()
  {
    super(new RDiagram(),false);
  }



}
