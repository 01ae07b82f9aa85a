package oracle.bm.diagrammer.shape.helper.edgedist;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

//------------------------------------------------------------------------------
// !!!!!!!!!!!!!!!! XXXX TODO - Actual Overlap Algorithm !!!!!!!!!!!!!!!!!!!!!!!!
//------------------------------------------------------------------------------


/**
 * Class for redistributing the edges between the two elsments in the case that
 * the from of each element actually overlaps both in horizontal like Horz Overlap,
 * and in vertical like Vert Overlap
 *
 */
public class ActualOverlapEdgeDistType extends EdgeDistType
{

  /**
   * Constructor - Called to store the connected target objects
   *
   * @param targetA The first element whose connected edges are to be redistributed
   * @param targetB The second element whose connected edges are to be redistributed
   */
  public ActualOverlapEdgeDistType(EdgeTargetElement targetA, EdgeTargetElement targetB)
  {
    super(targetA, targetB);
  }

  /**
   * create returns this type only when the two extents overlap on both axes, so neither element
   * lies wholly beside or wholly above the other.
   */
  public void distributeEdges(DiagramEdge[] edges)
  {
    // TODO - Implement actual overlap edge distribution algorithm
  }

}
