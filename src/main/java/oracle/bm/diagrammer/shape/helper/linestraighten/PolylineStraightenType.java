package oracle.bm.diagrammer.shape.helper.linestraighten;

/**
 *  Helper class to associate polyline connector features with
 *  the source and destination side attach types and the points
 *  of a polyline. Can also determine if the segments of the polyline
 *  relative to the nodes that make it.  I.e. certain nodes will
 *  have e.g., have horizontal segment going from the northwest to east,
 *  and a vertical segment going from soutwest to southeast, etc.
 */
public class PolylineStraightenType {

   /**
    * One row per segment: row n covers the segment from point n to point n+1 and lists the
    * orientation codes that match it. The array is stored as passed, not copied.
    */
   int mRelativeNodeSegments[][];

   int m_id; // the line type id returned by the straighteners

   int mSourceNodeAttachPoint;

   int mDestNodeAttachPoint;


  public PolylineStraightenType(int id, int sourcePoint, int destPoint, int[][] relativeNodeSegments) {

     m_id = id;
     mSourceNodeAttachPoint = sourcePoint;
     mDestNodeAttachPoint = destPoint;
     mRelativeNodeSegments = relativeNodeSegments;
  }


  /**
   * If the line segment orientation of the y(n) is relevant to the y(n - 1) if it contains the segment number
   * in one of the lists
   * @param listNumber - which list to search (i.e assume that the line points are y(0)...y(3)
   *                     trying to see if 2,3 segment is in list 1 (defined as the n - 1 ) or n, etc.
   * @param segmentNumber - the segment that we are testing if it is contained in the specified list
   * @return true is segment exists in specified list
   */
  protected boolean contains(int listNumber, int segmentNumber) {

    // listNumber must be below the number of rows, or the array access throws
    // ArrayIndexOutOfBoundsException. An empty row never matches.
    int list[] = mRelativeNodeSegments[listNumber];
    for (int i=0; i < list.length; i++) {
      // if segment is in list
      if (list[i] == segmentNumber) {
         return true;
      }
    }
    return false;
  }


  protected int getId() {
    return m_id;
  }


  protected int getSourceAttachPoint() {
    return mSourceNodeAttachPoint;
  }

  protected int getDestAttachPoint() {
    return mDestNodeAttachPoint;
  }
}
