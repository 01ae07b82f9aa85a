package oracle.jdeveloper.dbmodeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/**
 * Edge match used in association with a dependency.
 */
public class DBWhereJoinEdge extends DBBaseEdge {
  //~ Static fields/initializers ---------------------------------------------

  /**
   * Bitmask for label rendering.
   */
  public static int s_MASK_FOR_LABELS = 0;

  //~ Constructors -----------------------------------------------------------

  /**
   * Builds the join from an element reference
   *
   * @param element - Element reference
   * @param src Source of the Edge
   * @param dsc Destination of the Edge
   */
  public DBWhereJoinEdge (ElementReference element, EdgeTargetElement src, EdgeTargetElement dsc) {
    // The label mask is read when the edge is built, so changing this public, non-final field
    // affects only edges constructed afterwards.
    super(element, s_MASK_FOR_LABELS, src, dsc);
  }
  
  /**
   * Constructor for a given info set.
   *
   * @param iMap - Formatted info set.
   */
  public DBWhereJoinEdge (InfoMap iMap) {
    // Edges restored from a saved map use the same label mask as new ones.
    super(iMap, s_MASK_FOR_LABELS);
  }
}
