package oracle.bm.diagrammer.shape.helper.edgedist;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/**
 * A class for managing the redistribution of edges between two elements as the
 * elements are being moved
 *
 */
public abstract class EdgeDistType
{

  //
  // Instance variables
  //

  protected EdgeTargetElement  m_targetA;
	protected EdgeTargetElement  m_targetB;
  
  
  /**
   * Gap kept between each end of a side and the nearest edge end. Placement subtracts it twice
   * from a side's length before dividing that side up.
   */
  protected static final float MIN_DIST_FROM_CORNER = 5;
  protected static final float MIN_DIST_BETWEEN_VERT = 6;
  protected static final float MIN_DIST_BETWEEN_HORZ_WITH_LABELS = 8;
  protected static final float MIN_DIST_BETWEEN_HORZ_WITHOUT_LABELS = (float)15.0;
  
  protected static final float FIRST_TOP_BOTTOM_HORZ_DIST = (float)30.0;
  protected static final float FIRST_LEFT_RIGHT_VERT_DIST = (float)30.0;
  

  /**
   * Constructor - Called to store the connected target objects
   *
   * @param targetA The first element whose connected edges are to be redistributed
   * @param targetB The second element whose connected edges are to be redistributed
   */
  public EdgeDistType(EdgeTargetElement targetA, EdgeTargetElement targetB)
  {
    m_targetA = targetA;
    m_targetB = targetB;
  }

  /**
   * Factory method to determine which sub-class of EdgeDistType to create
   *
   * @param targetA The first element whose connected edges need redistributing
   * @param targetB The second element whose connected edges need redistributing
   *
   * @return An EdgeDistType of the particular sub-class fitting the given
   *         relative alignment of <code>targetA</code> and <code>targetB</code>
   */
  public static EdgeDistType create(EdgeTargetElement targetA, EdgeTargetElement targetB)
  {
    // hasOverlap with false compares y ranges, meaning the elements sit side by side. With true it
    // compares x ranges, meaning one sits above the other.
    boolean horzOverlap  = hasOverlap(targetA, targetB, false);
    boolean vertOverlap  = hasOverlap(targetA, targetB, true);
		boolean tlTobrNonOverlap = hasNoOverlap(targetA, targetB, true);

    // Checked first because an overlap on both axes would otherwise be taken by either single-axis
    // branch.
    if (horzOverlap && vertOverlap)
    {
      return new ActualOverlapEdgeDistType(targetA, targetB);
    }
    else if (horzOverlap)
    {
      return new HorzOverlapEdgeDistType(targetA, targetB);
    }
    else if (vertOverlap)
    {
      return new VertOverlapEdgeDistType(targetA, targetB);
    }
		else if (tlTobrNonOverlap)
		{
			// Reached only when there is no overlap on either axis. Ranges that merely touch count
			// as neither an overlap nor a diagonal, so such pairs fall through to
			// TRToBLEdgeDistType.
			return new TLToBREdgeDistType(targetA, targetB);
		}
    else
    {
      return new TRToBLEdgeDistType(targetA, targetB);
    }
  }

  /**
   * Check for horizontal or vertical overlap.
   *
   * @param targetA The first element being tested for overlap
   * @param targetB The second element being tested for overlap
   * @param vert True to test for vertical overlap, otherwise test for horz.
   *
   * @return True if the target elements overalp, otherwise false.
   */
  private static boolean hasOverlap(EdgeTargetElement targetA,
                                    EdgeTargetElement targetB,
                                    boolean           vert)
  {
    Rectangle2D.Float targetABounds = targetA.getExtent(new Rectangle2D.Float());
    Rectangle2D.Float targetBBounds = targetB.getExtent(new Rectangle2D.Float());

    // For vertical
    if (vert)
    {
      // The comparisons are strict, so ranges that only touch do not overlap. For example, A at x
      // 0 with width 10 and B at x 10 gives false.
      return ((targetABounds.x + targetABounds.width > targetBBounds.x) &&
              (targetABounds.x < targetBBounds.x + targetBBounds.width));
    }
    // Not vertical, so it is horizontal
    else
    {
      return ((targetABounds.y + targetABounds.height > targetBBounds.y) &&
              (targetABounds.y < targetBBounds.y + targetBBounds.height));
    }
  }

	/**
   * Check whether one target lies fully diagonal to the other, without any
	 * overlap.
   *
   * @param targetA The first element being tested for overlap
   * @param targetB The second element being tested for overlap
   * @param tlTobr True to test for a top left to bottom right placement,
	 *        otherwise test for a top right to bottom left placement
   *
   * @return True if the targets are placed in the tested diagonal direction.
   */
  private static boolean hasNoOverlap(EdgeTargetElement targetA,
                                      EdgeTargetElement targetB,
                                      boolean           tlTobr)
  {
    Rectangle2D.Float targetABounds = targetA.getExtent(new Rectangle2D.Float());
    Rectangle2D.Float targetBBounds = targetB.getExtent(new Rectangle2D.Float());

		if (tlTobr)
		{
			// True when either element lies wholly left of and above the other, in either order of
			// A and B. The else branch tests left of and below.
			return (((targetABounds.x + targetABounds.width < targetBBounds.x) &&
							 (targetABounds.y + targetABounds.height < targetBBounds.y)) ||
							((targetBBounds.x + targetBBounds.width < targetABounds.x) &&
							 (targetBBounds.y + targetBBounds.height < targetABounds.y)));
		}
		else
		{
			return (((targetABounds.x + targetABounds.width < targetBBounds.x) &&
							 (targetBBounds.y + targetBBounds.height < targetABounds.y)) ||
							((targetBBounds.x + targetBBounds.width < targetABounds.x) &&
							 (targetABounds.y + targetABounds.height < targetBBounds.y)));
		}
  }


  /**
   * Update the edges connected to the target element.
   *
   * @param edges The edges to redistribute between <code>targetA</code> and
   *              <code>targetB</code>
   */
  public abstract void distributeEdges(DiagramEdge[] edges);



  /**
   * Snaps each edge to its source node with true and to its destination node with false, then
   * invalidates the edge's layout. A null array or null element throws NullPointerException.
   */
  public void invalidate(DiagramEdge[] dlegs)
  {
      for (int i = 0; i < dlegs.length; i++)
      {
          dlegs[i].nodeSnapIntersect(dlegs[i].getSrcNode(), true);
          dlegs[i].nodeSnapIntersect(dlegs[i].getDstNode(), false);
          dlegs[i].invalidateLayout();
      }
  }
  
}
