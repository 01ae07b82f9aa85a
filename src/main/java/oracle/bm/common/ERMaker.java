package oracle.bm.common;

import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;

/**
 * Interface for classes, providing ElementReferences creation.
 */
public interface ERMaker
{
  /**
   * Creates ElementReference for given CID.
   *
   * @param cid   CID to be converted
   * @return created <CODE>ElementReference</CODE>
   */
  public ElementReference makeER(CID cid);
}
