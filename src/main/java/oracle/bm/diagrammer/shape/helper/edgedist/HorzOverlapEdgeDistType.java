/*
 * Routes a bundle of edges between two targets that sit side by side and whose vertical spans
 * overlap, spacing the lines so that they stay apart. distributeEdges first resolves the rectangle
 * used for each target and decides which one is on the left. It then fills placement areas in a
 * fixed order: straight lines across the shared vertical band, dog-legs through the upper and then
 * the lower overhang, wider loops over the tops and then under the bottoms, and finally
 * centre-to-centre lines. Each placement method returns how many edges it routed, which advances a
 * shared index. The overhang passes store slot counts that the later non-overhang passes read, so
 * the top and bottom overhang calls must run before their non-overhang counterparts.
 */
package oracle.bm.diagrammer.shape.helper.edgedist;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

//
// Class to determine where we can place the edges between two EdgeTargets that
// lie side by side and have an overlap in the y axis.
//
public class HorzOverlapEdgeDistType extends EdgeDistType
{
  /**
   * True only when A's right side lies strictly left of B's x; when the two touch or overlap
   * horizontally, B is treated as the left shape.
   */
  boolean m_aIsLefter;
  /**
   * Rectangle used for A; for a node whose own extent is hidden, this is the extent of a visible
   * child shape that is not a data slot holder.
   */
  Rectangle2D.Float m_targetAExtent;
  Rectangle2D.Float m_targetBExtent;
  /**
   * Both fields refer to the same rectangle objects as the two target extents; they are chosen by
   * m_aIsLefter.
   */
  Rectangle2D.Float m_leftRect;
  Rectangle2D.Float m_rightRect;
  /**
   * Working points for the current edge, rebuilt by each placement method and advanced once per
   * edge; the left and right points lie on the facing sides or on the tops or bottoms of the two
   * shapes.
   */
  Point2D.Float m_newLefterPoint;
  Point2D.Float m_newRighterPoint;
  Point2D.Float m_newDogLegOnePoint;
  Point2D.Float m_newDogLegTwoPoint;
  /**
   * Route points for one edge: zero is always at the source end and three at the destination end;
   * straight lines use only zero and one.
   */
  Point2D.Float m_newPointZero;
  Point2D.Float m_newPointOne;
  Point2D.Float m_newPointTwo;
  Point2D.Float m_newPointThree;
  
  /**
   * Set by the upper overhang pass: true when the horizontal width limit, rather than the vertical
   * space, capped the count, including when the two limits are equal; the upper non-overhang pass
   * then places nothing.
   */
  boolean m_upperRanOutHorz;
  /**
   * Horizontal slots of 6 px left unused by the upper overhang pass; it is written only when
   * m_upperRanOutHorz is false.
   */
  int m_extraPossOnUpperHorz;
  /**
   * Edge count from the upper overhang pass; the non-overhang pass starts its lines this many
   * slots further out.
   */
  int m_placedOnUpperOverhang;
  
  /**
   * Lower-side counterparts of the three upper fields, written by the bottom overhang pass and
   * read by the bottom non-overhang pass.
   */
  boolean m_lowerRanOutVert;
  int m_extraPossOnLowerVert;
  int m_placedOnLowerOverhang;
  
  /**
   * No layout state is computed here; every field is filled by distributeEdges on each call.
   */
  public HorzOverlapEdgeDistType(EdgeTargetElement targetA, EdgeTargetElement targetB)
  {
    super(targetA, targetB);
  }
  
  //
  // Distributes the edges along the different areas of possible offsetting
  //
  @Override
  public void distributeEdges(DiagramEdge[] edges)
  {
    // remaining and currentIndex together mark the unrouted tail of edges; each step below
    // subtracts what it placed from remaining and adds the same amount to currentIndex.
    int remaining = edges.length;
    int currentIndex = 0;
    
    // First determine if A is the left or right shape
    m_targetAExtent = m_targetA.getExtent(new Rectangle2D.Float());
    // When a node hides its own extent, the loop walks all of its shapes and keeps the last
    // visible one that is not a data slot holder; if none qualifies, the node's own extent stays
    // in use.
    if(m_targetA.isDiagramNode() && ! ((DiagramNode)m_targetA).isExtentShown())
    {
      for(Iterator iter = ((DiagramNode)m_targetA).getShapes(); iter.hasNext(); )
      {
        DiagramShape shape = (DiagramShape)iter.next();
        if(shape.isVisible() && ! shape.isDataSlotHolder())
        {
          m_targetAExtent = shape.getExtent(new Rectangle2D.Float());
        }
      }
    }
    
    m_targetBExtent = m_targetB.getExtent(new Rectangle2D.Float());
    if(m_targetB.isDiagramNode() && ! ((DiagramNode)m_targetB).isExtentShown())
    {
      for(Iterator iter = ((DiagramNode)m_targetB).getShapes(); iter.hasNext(); )
      {
        DiagramShape shape = (DiagramShape)iter.next();
        if(shape.isVisible() && ! shape.isDataSlotHolder())
        {
          m_targetBExtent = shape.getExtent(new Rectangle2D.Float());
        }
      }
    }
    
    // Example: A at x=0 with width 100 and B at x=150 gives 100 < 150, so A is on the left; with B
    // at x=100 the test fails and B becomes the left shape.
    m_aIsLefter = m_targetAExtent.x + m_targetAExtent.width < m_targetBExtent.x;
    
    m_leftRect = (m_aIsLefter) ? m_targetAExtent : m_targetBExtent;
    m_rightRect = (m_aIsLefter) ? m_targetBExtent : m_targetAExtent;
    
    // Step 1:  Place along the Straight Area First
    int onStraight = placeOnStraight(edges, remaining, currentIndex);
    remaining -= onStraight;
    currentIndex += onStraight;
    
    // Step 2:  Place upper overhang area horizontal lines
    if(remaining > 0)
    {
      // A step that places zero edges still lets the later steps run on the same remaining count.
      int onLeftOverhang = placeOnTop(edges, remaining, currentIndex, true);
      remaining -= onLeftOverhang;
      currentIndex += onLeftOverhang;
    }
    
    // Step 3:  Place lower overhang area horizontal lines
    if(remaining > 0)
    {
      int onRightOverhang = placeOnBottom(edges, remaining, currentIndex, true);
      remaining -= onRightOverhang;
      currentIndex += onRightOverhang;
    }
    
    // Step 4:  Place upper non overhang area horizontal (and vertical) lines
    if(remaining > 0)
    {
      int onLeftOverhang = placeOnTop(edges, remaining, currentIndex, false);
      remaining -= onLeftOverhang;
      currentIndex += onLeftOverhang;
    }
    
    // Step 5:  Place lower non overhang area horizontal (and vertical) lines
    if(remaining > 0)
    {
      int onRightOverhang = placeOnBottom(edges, remaining, currentIndex, false);
      remaining -= onRightOverhang;
      currentIndex += onRightOverhang;
    }
    
    // Step 6:  Place any remaining lines in a manner so that they are visible (and named)
    // TODO:  Figure out a decent algo for placing everything else.  Current implementation
    // is just straight lines, so all will be hidden behind shape if too many edges!
    if(remaining > 0)
    {
      // Its return value is ignored; every edge left over goes here.
      placeOthers(edges, remaining, currentIndex);
    }
  }
  
  //
  // Places along the straight part.
  //
  // Grows from the top down.
  //
  private int placeOnStraight(DiagramEdge[] edges, int remaining, int currentIndex)
  {
    // The shared vertical band runs from the lower of the two tops to the higher of the two
    // bottoms.
    float yOverlapLowerBound = Math.max(m_targetAExtent.y, m_targetBExtent.y);
    float yOverlapUpperBound = Math.min(m_targetAExtent.y + m_targetAExtent.height, m_targetBExtent.y + m_targetBExtent.height);
    
    // 5 px is kept at each end of the band, and each line needs 8 px. Example: A spans y 0 to 100
    // and B spans 20 to 140, so the band is 20 to 100, overlapSize is 70 and at most floor(70/8) =
    // 8 lines fit.
    float overlapSize = yOverlapUpperBound - yOverlapLowerBound - 10; // 5 px margin
    int maxFitStraight = (int) Math.floor(overlapSize / 8);  // 8 px per line
    
    // A band narrower than the margins gives a negative fit, which is clamped to zero.
    int countOnStraight = Math.min(remaining, maxFitStraight);
    countOnStraight = (countOnStraight < 0) ? 0 : countOnStraight;
    
    // The lines spread evenly over the whole band, not at fixed 8 px steps. With a count of zero
    // this division gives an infinite or NaN value, but the loop below then does not run. Example:
    // three edges in a 70 px band give segments of about 23.33 px.
    float segmentSize = overlapSize / countOnStraight;
    
    // Each line is centred in its segment. Continuing the example, the first y is 20 + 5 + 11.67 =
    // 36.67, then 60 and 83.33, running from the left shape's right side to the right shape's left
    // side.
    m_newLefterPoint = new Point2D.Float(m_leftRect.x + m_leftRect.width, yOverlapLowerBound + 5 + (segmentSize / 2));
    m_newRighterPoint = new Point2D.Float(m_rightRect.x, yOverlapLowerBound + 5 + (segmentSize / 2));

    for(int i = currentIndex; i < countOnStraight; i++)
    {
      // Point zero must sit at the edge's source, so the left and right ends are swapped when the
      // source is the right-hand shape.
      if(m_targetA.equals(edges[i].getSrcNode()))
      {
        if(m_aIsLefter)
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointOne = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
        }
        else
        {
          m_newPointOne = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
        }
      }
      else
      {
        if(m_aIsLefter)
        {
          m_newPointOne = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
        }
        else
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointOne = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
        }
      }
      
      // Clearing intermediate points leaves a two-point path, so setting points 0 and 1 makes a
      // straight line.
      edges[i].getPathRef().removeIntermediatePoints();
      edges[i].getPathRef().setPointAt(0, m_newPointZero);
      edges[i].getPathRef().setPointAt(1, m_newPointOne);
      // Passes the edge's 1-based position and the total count used on the straight band.
      edges[i].placeNamesProportional(i + 1, countOnStraight, false);
      
      // Increment
      m_newLefterPoint.setLocation(m_newLefterPoint.getX(), m_newLefterPoint.getY() + segmentSize);
      m_newRighterPoint.setLocation(m_newRighterPoint.getX(), m_newRighterPoint.getY() + segmentSize);
    }
    
    return countOnStraight;
  }
  
  //
  // Place Upper Lines
  //
  // Each further edge is placed higher and further out from the gap.
  //
  private int placeOnTop(DiagramEdge[] edges, int remaining, int currentIndex, boolean overhang)
  {
    // yOverlapLowerBound is the top of the shape that starts lower, and yLowerBound is the top of
    // the one that starts higher.
    float yOverlapLowerBound = Math.max(m_targetAExtent.y, m_targetBExtent.y);
    float yLowerBound = Math.min(m_targetAExtent.y, m_targetBExtent.y);
    
    // True when the left shape's top is the highest top, including when both tops are equal.
    boolean upperOverhangOnLeftShape = yLowerBound == ((m_aIsLefter) ? m_targetAExtent.y : m_targetBExtent.y);
    
    int countOnUpper = 0;
    int countOnUpperNonOverhang = 0;
    
    float newLefterY;
    float newLefterX;
    float newRighterY;
    float newRighterX;
    float newDogOneX;
    float newDogOneY;
    float newDogTwoX = 0;
    float newDogTwoY = 0;
    float upperSegmentSizeOverhang = 0;
    
    if(overhang)
    {
      // The upper overhang is the part of the taller shape's side that rises above the other
      // shape, less 5 px at each end.
      float upperOverhang = yOverlapLowerBound - yLowerBound - 10; // 5px margin
      upperOverhang = (upperOverhang < 0) ? 0 : upperOverhang;
      // Each line ends on the top of the shape that does not overhang, so that shape's width less
      // 10 px limits how many 6 px slots exist.
      float upperHorzWidth = (upperOverhangOnLeftShape) ? m_rightRect.width - 10 : m_leftRect.width - 10; // include 5px margin
      
      // Can't place more than max space, or max horz
      int maxInUpperOverhang = Math.min((int)Math.floor(upperOverhang / 8), (int)Math.floor(upperHorzWidth / 6));
      // Example: the left shape's top is at 0, and the right shape's top is at 40 with width 70.
      // The overhang is 30, giving floor(30/8) = 3 slots, and the width of 60 gives 10, so 3 may
      // be placed, this flag is false and 7 extra slots remain.
      m_upperRanOutHorz = (maxInUpperOverhang == (int)Math.floor(upperHorzWidth / 6));
      if(!m_upperRanOutHorz)
      {
        // The horizontal slots left unused here are handed to the non-overhang pass.
        m_extraPossOnUpperHorz = (int)Math.floor(upperHorzWidth / 6) - maxInUpperOverhang;
      }
      
      // m_placedOnUpperOverhang records this count for the non-overhang pass.
      countOnUpper = Math.min(remaining, maxInUpperOverhang);
      countOnUpper = (countOnUpper < 0) ? 0 : countOnUpper;
      
      m_placedOnUpperOverhang = countOnUpper;
      
      // Continuing the example with two edges: the segment is 15, so the first line leaves the
      // left shape's side at y = 40 - 5 - 7.5 = 27.5. It runs to a bend at the right shape's x + 5
      // and drops onto that shape's top.
      upperSegmentSizeOverhang = upperOverhang / countOnUpper;
      // When the right shape overhangs instead, the same geometry is mirrored: the horizontal run
      // leaves the right shape's left side, and the bend drops onto the left shape's top 5 px in
      // from its right side.
      newLefterY = (upperOverhangOnLeftShape) ? yOverlapLowerBound - 5 - (upperSegmentSizeOverhang / 2) : m_leftRect.y;
      newLefterX = (upperOverhangOnLeftShape) ? m_leftRect.x + m_leftRect.width : m_leftRect.x + m_leftRect.width - 5 ;
      newRighterY = (upperOverhangOnLeftShape) ? m_rightRect.y : yOverlapLowerBound - 5 - (upperSegmentSizeOverhang / 2);
      newRighterX = (upperOverhangOnLeftShape) ? m_rightRect.x + 5 : m_rightRect.x;
      newDogOneX = (upperOverhangOnLeftShape) ? newRighterX : newLefterX;
      newDogOneY = (upperOverhangOnLeftShape) ? newLefterY : newRighterY;
    }
    else
    {
      // When the width limit was reached in the overhang pass, the non-overhanging shape has no
      // free top slots left.
      if(m_upperRanOutHorz)
      {
        return 0;
      }
      
      // These lines also land on the overhanging shape's top, so its width less 10 px limits the
      // count, together with the slots left on the other shape.
      float rightHorzOtherWidth = (upperOverhangOnLeftShape) ? m_leftRect.width - 10 : m_rightRect.width -10; // include 5px margin
      
      int maxInUpperNonOverhang = Math.min(m_extraPossOnUpperHorz, (int)Math.floor(rightHorzOtherWidth / 6));
      
      countOnUpperNonOverhang = Math.min(remaining, maxInUpperNonOverhang);
      countOnUpperNonOverhang = (countOnUpperNonOverhang < 0) ? 0 : countOnUpperNonOverhang;
      
      newLefterY = m_leftRect.y;
      // On the non-overhanging shape, lines start (placed + 1) slots of 6 px past the 5 px margin.
      // Example: with 2 placed on the overhang, that is 5 + 18 = 23 px in from its facing side.
      newLefterX = (upperOverhangOnLeftShape) ? m_leftRect.x + m_leftRect.width - 5 : m_leftRect.x + m_leftRect.width - 5 - ((m_placedOnUpperOverhang + 1) * 6);
      newRighterY = m_rightRect.y;
      newRighterX = (upperOverhangOnLeftShape) ? m_rightRect.x + 5 + ((m_placedOnUpperOverhang + 1) * 6) : m_rightRect.x + 5;
      // The horizontal run sits 30 px above the higher top, so it clears both shapes. Both bends
      // share that y.
      newDogOneY = (upperOverhangOnLeftShape) ? newLefterY - 30 : newRighterY - 30;
      newDogOneX = newLefterX;
      newDogTwoY = newDogOneY;
      newDogTwoX = newRighterX;
    }
    
    // More common values...
    m_newLefterPoint = new Point2D.Float(newLefterX, newLefterY);
    m_newRighterPoint = new Point2D.Float(newRighterX, newRighterY);
    
    m_newDogLegOnePoint = new Point2D.Float(newDogOneX, newDogOneY);
    
    // Only loops over the tops need a second bend.
    if(!overhang)
    {
      m_newDogLegTwoPoint = new Point2D.Float(newDogTwoX, newDogTwoY);
    }
    
    int counter = (overhang) ? countOnUpper : countOnUpperNonOverhang;

    // Edges are taken in array order from currentIndex, so each call routes the next block.
    for(int inUpper = currentIndex; inUpper < currentIndex + counter; inUpper++)
    {
      // The same source-end rule as the straight lines applies. When the source is the right
      // shape, the two bends are also swapped so the path still runs through them in order from
      // point zero.
      if(m_targetA.equals(edges[inUpper].getSrcNode()))
      {
        if(m_aIsLefter)
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointThree = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          
          if(overhang)
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          }
          else
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
        else
        {
          m_newPointThree = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          
          if(overhang)
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          }
          else
          {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
      }
      else
      {
        if(m_aIsLefter)
        {
          m_newPointThree = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          
          if(overhang)
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          }
          else
          {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
        else
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointThree = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          
          if(overhang)
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          }
          else
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
      }
      
      // Ends are set first; bends are then inserted at index 1, so the path reads zero, one,
      // (two,) three.
      edges[inUpper].getPathRef().removeIntermediatePoints();
      edges[inUpper].getPathRef().setPointAt(0, m_newPointZero);
      edges[inUpper].getPathRef().setPointAt(1, m_newPointThree);
      
      if(overhang)
      {
        edges[inUpper].getPathRef().insertPointAt(1, m_newPointOne);
      }
      else
      {
        // Point two is inserted first and point one then pushed ahead of it, giving the order
        // zero, one, two, three.
        edges[inUpper].getPathRef().insertPointAt(1, m_newPointTwo);
        edges[inUpper].getPathRef().insertPointAt(1, m_newPointOne);
        
        edges[inUpper].invalidateLayout();
        edges[inUpper].placeNamesProportional(inUpper - currentIndex + 1, counter, false);
      }
      
      // Increment
      if(overhang)
      {
        // In the overhang, each further edge rises by one segment on the overhanging side and
        // moves 6 px outward on the other shape's top. In the example, the second edge runs at y =
        // 12.5 and bends at the right shape's x + 11.
        newLefterY = (upperOverhangOnLeftShape) ? newLefterY - upperSegmentSizeOverhang : m_leftRect.y;
        newLefterX = (upperOverhangOnLeftShape) ? m_leftRect.x + m_leftRect.width : newLefterX - 6;
        newRighterY = (upperOverhangOnLeftShape) ? m_rightRect.y : newRighterY - upperSegmentSizeOverhang;
        newRighterX = (upperOverhangOnLeftShape) ? newRighterX + 6 : m_rightRect.x;
        newDogOneY = (upperOverhangOnLeftShape) ? newLefterY : newRighterY;
        newDogOneX = (upperOverhangOnLeftShape) ? newRighterX : newLefterX;
      }
      else
      {
        // Top loops move 6 px outward at both ends and 8 px higher for each edge.
        newLefterX = newLefterX - 6;
        newRighterX = newRighterX + 6;
        newDogOneX = newLefterX;
        newDogTwoX = newRighterX;
        newDogOneY = newDogOneY - 8;
        newDogTwoY = newDogOneY;
      }
      
      // More common values...
      m_newLefterPoint.setLocation(newLefterX, newLefterY);
      m_newRighterPoint.setLocation(newRighterX, newRighterY);
      
      m_newDogLegOnePoint.setLocation(newDogOneX, newDogOneY);
      
      // In overhang passes this point is not used; the check only keeps it from being touched
      // before any non-overhang pass has created it.
      if(m_newDogLegTwoPoint != null)
      {
        m_newDogLegTwoPoint.setLocation(newDogTwoX, newDogTwoY);
      }
    }
    
    // Only the count for the active mode is returned, since the other count stays zero.
    return ((overhang) ? countOnUpper : countOnUpperNonOverhang);
  }
  
  //
  // Place Lower Lines
  //
  // Each further edge is placed lower and further out from the gap.
  //
  private int placeOnBottom(DiagramEdge[] edges, int remaining, int currentIndex, boolean overhang)
  {
    // yOverlapUpperBound is the bottom that comes first, and yUpperBound is the lowest bottom.
    float yOverlapUpperBound = Math.min(m_targetAExtent.y + m_targetAExtent.height, m_targetBExtent.y + m_targetBExtent.height);
    float yUpperBound = Math.max(m_targetAExtent.y + m_targetAExtent.height, m_targetBExtent.y + m_targetBExtent.height);
    
    // True when the left shape reaches lowest, including when both bottoms are equal.
    boolean lowerOverhangOnLeftShape = yUpperBound == ((m_aIsLefter) ? m_targetAExtent.y + m_targetAExtent.height : m_targetBExtent.y + m_targetBExtent.height);
    
    int countOnLower = 0;
    int countOnLowerNonOverhang = 0;
    
    float newLefterY;
    float newLefterX;
    float newRighterY;
    float newRighterX;
    float newDogOneX;
    float newDogOneY;
    float newDogTwoX = 0;
    float newDogTwoY = 0;
    float lowerSegmentSizeOverhang = 0;
    
    if(overhang)
    {
      // Mirrors the upper overhang: the part of the longer shape's side below the other shape,
      // less 5 px at each end, with 8 px per line.
      float lowerOverhang = yUpperBound - yOverlapUpperBound - 10; // 5px margin
      lowerOverhang = (lowerOverhang < 0) ? 0 : lowerOverhang;
      float lowerHorzWidth = (lowerOverhangOnLeftShape) ? m_rightRect.width - 10 : m_leftRect.width - 10; // include 5px margin
      
      // Can't place more than max space, or max horz
      int maxInLowerOverhang = Math.min((int)Math.floor(lowerOverhang / 8), (int)Math.floor(lowerHorzWidth / 6));
      // Example: the left shape's bottom is at 200, and the right shape's bottom is at 140 with
      // width 40. The overhang is 50, giving 6 slots, but the width of 30 gives 5, so 5 are
      // allowed and this flag is true. The lower non-overhang pass then places none.
      m_lowerRanOutVert = (maxInLowerOverhang == (int)Math.floor(lowerHorzWidth / 6));
      if(!m_lowerRanOutVert)
      {
        m_extraPossOnLowerVert = (int)Math.floor(lowerHorzWidth / 6) - maxInLowerOverhang;
      }
      
      countOnLower = Math.min(remaining, maxInLowerOverhang);
      countOnLower = (countOnLower < 0) ? 0 : countOnLower;
      
      m_placedOnLowerOverhang = countOnLower;
      
      lowerSegmentSizeOverhang = lowerOverhang / countOnLower;
      // The first line runs half a segment below the overlap bottom plus the 5 px margin, then
      // bends onto the other shape's bottom.
      newLefterY = (lowerOverhangOnLeftShape) ? yOverlapUpperBound + 5 + (lowerSegmentSizeOverhang / 2) : m_leftRect.y + m_leftRect.height;
      newLefterX = (lowerOverhangOnLeftShape) ? m_leftRect.x + m_leftRect.width : m_leftRect.x + m_leftRect.width - 5 ;
      newRighterY = (lowerOverhangOnLeftShape) ? m_rightRect.y + m_rightRect.height : yOverlapUpperBound + 5 + (lowerSegmentSizeOverhang / 2);
      newRighterX = (lowerOverhangOnLeftShape) ? m_rightRect.x + 5 : m_rightRect.x;
      newDogOneY = (lowerOverhangOnLeftShape) ? newLefterY : newRighterY;
      newDogOneX = (lowerOverhangOnLeftShape) ? newRighterX : newLefterX;
    }
    else
    {
      // As on the top, no slots are left when the width limit was reached in the overhang pass.
      if(m_lowerRanOutVert)
      {
        return 0;
      }
      
      float lowerHorzOtherWidth = (lowerOverhangOnLeftShape) ? m_leftRect.width - 10 : m_rightRect.width -10; // include 5px margin
      
      int maxInLowerNonOverhang = Math.min(m_extraPossOnLowerVert, (int)Math.floor(lowerHorzOtherWidth / 6));
      
      countOnLowerNonOverhang = Math.min(remaining, maxInLowerNonOverhang);
      countOnLowerNonOverhang = (countOnLowerNonOverhang < 0) ? 0 : countOnLowerNonOverhang;
      
      newLefterY = m_leftRect.y + m_leftRect.height;
      // Lines on the non-overhanging shape's bottom skip the overhang's slots plus one, in steps
      // of 6 px.
      newLefterX = (lowerOverhangOnLeftShape) ? m_leftRect.x + m_leftRect.width - 5 : m_leftRect.x + m_leftRect.width - 5 - ((m_placedOnLowerOverhang + 1) * 6);
      newRighterY = m_rightRect.y + m_rightRect.height;
      newRighterX = (lowerOverhangOnLeftShape) ? m_rightRect.x + 5 + ((m_placedOnLowerOverhang + 1) * 6) : m_rightRect.x + 5;
      // The horizontal run is 30 px below the lower bottom, shared by both bends.
      newDogOneY = (lowerOverhangOnLeftShape) ? newLefterY + 30 : newRighterY + 30;
      newDogOneX = newLefterX;
      newDogTwoY = newDogOneY;
      newDogTwoX = newRighterX;
    }
    
    // More common values...
    m_newLefterPoint = new Point2D.Float(newLefterX, newLefterY);
    m_newRighterPoint = new Point2D.Float(newRighterX, newRighterY);
    
    m_newDogLegOnePoint = new Point2D.Float(newDogOneX, newDogOneY);
    
    if(!overhang)
    {
      m_newDogLegTwoPoint = new Point2D.Float(newDogTwoX, newDogTwoY);
    }
    
    int counter = (overhang) ? countOnLower : countOnLowerNonOverhang;
    
    for(int inLower = currentIndex; inLower < currentIndex + counter; inLower++)
    {
      if(m_targetA.equals(edges[inLower].getSrcNode()))
      {
        if(m_aIsLefter)
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointThree = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          
          if(overhang)
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          }
          else
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
        else
        {
          m_newPointThree = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          
          if(overhang)
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          }
          else
          {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
      }
      else
      {
        if(m_aIsLefter)
        {
          m_newPointThree = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          
          if(overhang)
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          }
          else
          {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
        else
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointThree = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          
          if(overhang)
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          }
          else
          {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
      }
      
      // The path is built as in placeOnTop: ends first, then bends inserted at index 1.
      edges[inLower].getPathRef().removeIntermediatePoints();
      edges[inLower].getPathRef().setPointAt(0, m_newPointZero);
      edges[inLower].getPathRef().setPointAt(1, m_newPointThree);
      
      if(overhang)
      {
        edges[inLower].getPathRef().insertPointAt(1, m_newPointOne);
      }
      else
      {
        edges[inLower].getPathRef().insertPointAt(1, m_newPointTwo);
        edges[inLower].getPathRef().insertPointAt(1, m_newPointOne);
        
        edges[inLower].invalidateLayout();
        edges[inLower].placeNamesProportional(inLower - currentIndex + 1, counter, false);
      }
      
      // Increment
      if(overhang)
      {
        // Each further overhang line moves one segment lower on the overhanging side and 6 px
        // outward on the other shape's bottom.
        newLefterY = (lowerOverhangOnLeftShape) ? newLefterY + lowerSegmentSizeOverhang : m_leftRect.y + m_leftRect.height;
        newLefterX = (lowerOverhangOnLeftShape) ? m_leftRect.x + m_leftRect.width : newLefterX - 6;
        newRighterY = (lowerOverhangOnLeftShape) ? m_rightRect.y + m_rightRect.height : newRighterY + lowerSegmentSizeOverhang;
        newRighterX = (lowerOverhangOnLeftShape) ? newRighterX + 6 : m_rightRect.x;
        newDogOneY = (lowerOverhangOnLeftShape) ? newLefterY : newRighterY;
        newDogOneX = (lowerOverhangOnLeftShape) ? newRighterX : newLefterX;
      }
      else
      {
        // Bottom loops move 6 px outward at both ends and 8 px lower for each edge.
        newLefterX = newLefterX - 6;
        newRighterX = newRighterX + 6;
        newDogOneX = newLefterX;
        newDogTwoX = newRighterX;
        newDogOneY = newDogOneY + 8;
        newDogTwoY = newDogOneY;
      }
      
      // More common values...
      m_newLefterPoint.setLocation(newLefterX, newLefterY);
      m_newRighterPoint.setLocation(newRighterX, newRighterY);
      
      m_newDogLegOnePoint.setLocation(newDogOneX, newDogOneY);
      
      if(m_newDogLegTwoPoint != null)
      {
        m_newDogLegTwoPoint.setLocation(newDogTwoX, newDogTwoY);
      }
    }
    
    return ((overhang) ? countOnLower : countOnLowerNonOverhang);
  }
  
  //
  // Fill it in with the basics for now, maybe we can do something better than this later on...
  //
  private int placeOthers(DiagramEdge[] edges, int remaining, int currentIndex)
  {
    // Every remaining edge becomes a direct line between the centres of its source and
    // destination.
    for(int other = currentIndex; other < currentIndex + remaining; other++)
    {
      edges[other].getPathRef().removeIntermediatePoints();
      // These use the nodes' own extents, not the child-shape rectangles that distributeEdges may
      // have chosen.
      Rectangle2D.Float srcRect = edges[other].getSrcNode().getExtent(new Rectangle2D.Float());
      Rectangle2D.Float dstRect = edges[other].getDstNode().getExtent(new Rectangle2D.Float());
      edges[other].getPathRef().setStartPoint(new Point2D.Float((srcRect.x + srcRect.width/2), (srcRect.y + srcRect.height/2)));
      edges[other].getPathRef().setEndPoint(new Point2D.Float((dstRect.x + dstRect.width/2), (dstRect.y + dstRect.height/2)));
    }
    
    // Always returns zero; distributeEdges does not read the result.
    return 0;
  }

}
