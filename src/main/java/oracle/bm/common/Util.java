/*
 * Builds element references: a data element is reduced to its CID, which the ERTypeMakerRegistry
 * singleton turns into an ElementReference.
 */
package oracle.bm.common;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;

public abstract class Util
{
  public static ElementReference makeER(DataElement de)
  {
    return makeER(de.getId());
  }
  
  public static ElementReference makeER(CID gid)
  {
    return ERTypeMakerRegistry.getInstance().makeER(gid);
  }
}
