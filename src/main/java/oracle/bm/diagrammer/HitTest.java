/*
 * Classifies where a mouse point or small hit rectangle falls relative to diagram objects, and
 * records the outcome. Static methods convert logical (LP) geometry to device (DP) space through
 * an MRTransform, enlarge targets by a grab-bar radius taken from the same transform, and return
 * an int code. Instances carry the shape or element that was hit, with a how-hit and a where-hit
 * code. The LP entry points convert the hit rectangle and then call their DP counterparts. Several
 * methods reuse static scratch rectangles and a scratch dimension, so calls must come from one
 * thread at a time.
 */
package oracle.bm.diagrammer;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.List;

import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

public class HitTest
{
  /**
   * Codes for how a hit happened. The static tests also return the negative codes, mixed with the
   * edge flags below, and those flags reuse small positive values: 1 means HIT_INTERNAL_GRAB here
   * but HIT_TOP there.
   */
  public static final int HIT_DIAGRAM_BORDER = -4;
  public static final int HIT_NONE = -3;
  public static final int HIT_BOUNDARY = -2;
  public static final int HIT_SHAPE = -1;
  public static final int HIT_GRAB = 0;
  public static final int HIT_INTERNAL_GRAB = 1;
  public static final int HIT_DIAGRAM = 2;
  public static final int HIT_OTHER_ELEMENT = 3;
  public static final int HIT_CONTAINER_INTERNAL = 4;
  public static final int HIT_DIAGRAM_DIVIDER = 8;
  public static final int HIT_ICON_ACTION = 12;

  /**
   * Edge flags for grab-bar hits, one bit per side. Each corner is the OR of its two sides, e.g.
   * HIT_TOP_LEFT = HIT_TOP | HIT_LEFT = 1 | 8 = 9 and HIT_BOTTOM_RIGHT = 4 | 2 = 6.
   */
  public static final int HIT_TOP = 1;
  public static final int HIT_RIGHT = 2;
  public static final int HIT_BOTTOM = 4;
  public static final int HIT_LEFT = 8;
  public static final int HIT_HBAR = 16;
  public static final int HIT_VBAR = 32;
  public static final int HIT_TOP_LEFT = 9;
  public static final int HIT_TOP_RIGHT = 3;
  public static final int HIT_BOTTOM_RIGHT = 6;
  public static final int HIT_BOTTOM_LEFT = 12;

  public DiagramShape m_shape;
  public DiagramElement m_element;
  /**
   * Holds one of the how-hit codes; the where-hit code is kept separately in m_whereHit.
   */
  public int m_howHit;
  public int m_whereHit;
  /**
   * No constructor sets this, so it stays 0 unless a caller assigns it.
   */
  public int m_grabBarNumber;
  public int m_iconIndex;

  /**
   * A connection point is stored as the element, with how-hit HIT_SHAPE and no shape.
   */
  public HitTest(ConnectionPoint cp) {
    this(null, HIT_SHAPE, HIT_NONE);
    m_element = cp;
  }

  public HitTest(DiagramShape ds, int nHow, int nWhere)
  {
    m_shape = ds;
    m_howHit = nHow;
    m_whereHit = nWhere;
  }

  public HitTest(Diagram d, int nWhere)
  {
    this(null, HIT_DIAGRAM, nWhere);
    m_element = d;
  }

  /**
   * This goes through the two-argument form, so how-hit becomes HIT_DIAGRAM rather than HIT_NONE.
   */
  public HitTest(Diagram d)
  {
    this(d, HIT_NONE);
    m_element = d;
  }

  public HitTest(DiagramElement element)
  {
    this(null, element);
  }

  /**
   * A hit on something other than the shape itself; ds may be null, and the one-argument form
   * passes null.
   */
  public HitTest(DiagramShape ds, DiagramElement element) {
    this(ds, HIT_OTHER_ELEMENT, HIT_NONE);
    m_element = element;
  }

  public HitTest() {
    this(null, HIT_NONE, HIT_NONE);
  }

  public DiagramShape getShape()
  {
    return m_shape;
  }

  /**
   * Falls back to the shape when no element was stored, so a hit that only has a shape still
   * yields an element.
   */
  public DiagramElement getElement() {
    if (m_element != null) {
      return m_element;
    }
    return getShape();
  }

  /**
   * Walks up from the element's parent to the nearest ancestor that reports itself as a container.
   * The element itself is never returned, even if it is a container. Returns null when there is no
   * element or no such ancestor.
   */
  public DiagramElementContainer getElementContainer() {
    DiagramElement e = getElement();
    if (e != null) {
      DiagramElement p = e.getParentDiagramElement();

      while ((p != null) && (!p.isDiagramElementContainer())) {
        p = p.getParentDiagramElement();
      }

      if (p != null) return (DiagramElementContainer)p;

    }

    return null;
  }

  public int getHowHit()
  {
    return m_howHit;
  }

  public int getWhereHit() {
    return m_whereHit;
  }

  public int getGrabBarNumber() {
    return m_grabBarNumber;
  }

  public int getIconIndex()
  {
    return m_iconIndex;
  }

  public String toString()
  {
    return getClass().getName() + "[how=" + (m_howHit == HIT_GRAB ? "GRAB" : m_howHit == HIT_SHAPE ? "SHAPE" : m_howHit == HIT_DIAGRAM ? "DIAGRAM" : m_howHit == HIT_INTERNAL_GRAB ? "INTERNAL" : "NONE") + ", m_elememt=" + m_element + ", m_whereHit=" + m_whereHit + ", shape=" + m_shape + "]" + m_howHit;
  }

  // Returns the 1-based index of the grab bar hit, or HIT_NONE.
  public static final int hitTestGrabBarListDP(MRTransform tr, Rectangle2D.Float rectHitDP, List vecGrabBarLP)
  {
    // Each grab point is copied into pt before conversion, so the list entries stay in logical
    // units and the caller's rectangle is not changed.
    Point2D.Float pt = new Point2D.Float();
    Rectangle2D.Float rect = new Rectangle2D.Float(rectHitDP.x, rectHitDP.y, rectHitDP.width, rectHitDP.height);

    // Growing the hit rectangle by the grab-bar radius lets a click near a grab point count, not
    // only a click exactly on it.
    float fRadius = getLPtoDPGrabBarRadius(tr);
    MRGeomUtils.grow(rect, fRadius, fRadius);

    Point2D.Float ptGrab = null;

    // The first match wins, so overlapping grab points resolve to the lowest index.
    for (int nIdx = 0; nIdx < vecGrabBarLP.size(); nIdx++) {
      ptGrab = (Point2D.Float)vecGrabBarLP.get(nIdx);
      pt.setLocation(ptGrab.x, ptGrab.y);
      tr.LPtoDP(pt);
      if (rect.contains(pt)) {
        return nIdx + 1;
      }
    }
    return HIT_NONE;
  }

  public static final int hitTestGrabBarListLP(MRTransform tr, Rectangle2D.Float rectHitLP, List vecGrabBarLP)
  {
    int nRC = HIT_NONE;

    Rectangle2D.Float rectHitDP = new Rectangle2D.Float(rectHitLP.x, rectHitLP.y, rectHitLP.width, rectHitLP.height);

    // A zero width or height is padded to one logical unit before conversion.
    if (rectHitDP.width == 0.0F) rectHitDP.width = 1.0F;
    if (rectHitDP.height == 0.0F) rectHitDP.height = 1.0F;

    tr.LPtoDP(rectHitDP);

    nRC = hitTestGrabBarListDP(tr, rectHitDP, vecGrabBarLP);

    return nRC;
  }

  /**
   * Runs the same search as the list form, over the first nLength entries; nLength must not exceed
   * the array length.
   */
  public static final int hitTestGrabBarArrayDP(MRTransform tr, Rectangle2D.Float rectHitDP, Point2D.Float[] arrGrabBarLP, int nLength)
  {
    Point2D.Float pt = new Point2D.Float();
    Rectangle2D.Float rect = new Rectangle2D.Float(rectHitDP.x, rectHitDP.y, rectHitDP.width, rectHitDP.height);

    float fRadius = getLPtoDPGrabBarRadius(tr);
    MRGeomUtils.grow(rect, fRadius, fRadius);

    Point2D.Float ptGrab = null;

    for (int nIdx = 0; nIdx < nLength; nIdx++) {
      ptGrab = arrGrabBarLP[nIdx];
      pt.setLocation(ptGrab.x, ptGrab.y);
      tr.LPtoDP(pt);
      if (rect.contains(pt)) {
        return nIdx + 1;
      }
    }
    return HIT_NONE;
  }

  public static final int hitTestGrabBarArrayLP(MRTransform tr, Rectangle2D.Float rectHitLP, Point2D.Float[] arrGrabBarLP, int nLength)
  {
    int nRC = HIT_NONE;

    Rectangle2D.Float rectHitDP = new Rectangle2D.Float(rectHitLP.x, rectHitLP.y, rectHitLP.width, rectHitLP.height);

    tr.LPtoDP(rectHitDP);

    nRC = hitTestGrabBarArrayDP(tr, rectHitDP, arrGrabBarLP, nLength);

    return nRC;
  }

  /**
   * Scratch rectangles shared by every call to hitTestPointGrabBarDP.
   */
  private static Rectangle2D.Float s_hitTestPointGrabBarDPTemp = new Rectangle2D.Float();
  private static Rectangle2D.Float s_hitTestPointGrabBarDPTemp2 = new Rectangle2D.Float();

  /**
   * Returns an edge flag when the point is on a grab bar of the boundary's grown device bounds.
   * Returns HIT_BOUNDARY when the point is outside those bounds but inside the object rectangle,
   * or outside a non-rectangular boundary path. Returns HIT_SHAPE for other points inside, and
   * HIT_NONE otherwise. With bAutoResize, corners report only their side, and the top and bottom
   * bars are not tested.
   */
  private static final int hitTestPointGrabBarDP(MRTransform tr, Point2D.Float ptHitDP, Rectangle2D.Float rectObjectLP, Shape boundaryLP, boolean bAutoResize)
  {
    Rectangle2D.Float rectBoundaryLP = (Rectangle2D.Float)boundaryLP.getBounds2D();

    s_hitTestPointGrabBarDPTemp.setRect(rectBoundaryLP);

    tr.LPtoDP(s_hitTestPointGrabBarDPTemp);

    float fRadius = getLPtoDPGrabBarRadius(tr);
    float fPixels = getLPtoDPGrabBarPixels(tr);

    MRGeomUtils.grow(s_hitTestPointGrabBarDPTemp, fRadius, fRadius);

    if (!s_hitTestPointGrabBarDPTemp.contains(ptHitDP)) {
      // When the object rectangle is the boundary itself, or equals it, there is no wider area
      // left to test.
      if ((rectObjectLP == boundaryLP) || (rectObjectLP.equals(boundaryLP)))
      {
        return HIT_NONE;
      }

      s_hitTestPointGrabBarDPTemp2.setRect(rectObjectLP);
      tr.LPtoDP(s_hitTestPointGrabBarDPTemp2);

      if (s_hitTestPointGrabBarDPTemp2.contains(ptHitDP)) {
        return HIT_BOUNDARY;
      }

      return HIT_NONE;
    }

    // Example with grown bounds x=10, y=10, w=100, h=60, fPixels 5 and fRadius 2: the point
    // (12,12) gives HIT_TOP_LEFT, or HIT_LEFT with auto-resize. The point (12,40) falls in the
    // middle band 38..43 and gives HIT_LEFT.
    if (ptHitDP.x <= s_hitTestPointGrabBarDPTemp.x + fPixels)
    {
      if (ptHitDP.y <= s_hitTestPointGrabBarDPTemp.y + fPixels) {
        return bAutoResize ? HIT_LEFT : HIT_TOP_LEFT;
      }

      if (ptHitDP.y >= s_hitTestPointGrabBarDPTemp.y + s_hitTestPointGrabBarDPTemp.height - fPixels) {
        return bAutoResize ? HIT_LEFT : HIT_BOTTOM_LEFT;
      }

      // The middle band starts one radius above the vertical centre and is fPixels tall.
      float nMidY = s_hitTestPointGrabBarDPTemp.height / 2.0F + s_hitTestPointGrabBarDPTemp.y - fRadius;
      if ((ptHitDP.y >= nMidY) && (ptHitDP.y <= nMidY + fPixels))
      {
        return HIT_LEFT;
      }
    } else {
      if (ptHitDP.x >= s_hitTestPointGrabBarDPTemp.x + s_hitTestPointGrabBarDPTemp.width - fPixels)
      {
        if (ptHitDP.y <= s_hitTestPointGrabBarDPTemp.y + fPixels) {
          return bAutoResize ? HIT_RIGHT : HIT_TOP_RIGHT;
        }
        if (ptHitDP.y >= s_hitTestPointGrabBarDPTemp.y + s_hitTestPointGrabBarDPTemp.height - fPixels) {
          return bAutoResize ? HIT_RIGHT : HIT_BOTTOM_RIGHT;
        }
        float nMidY = s_hitTestPointGrabBarDPTemp.height / 2.0F + s_hitTestPointGrabBarDPTemp.y - fRadius;
        if ((ptHitDP.y >= nMidY) && (ptHitDP.y <= nMidY + fPixels))
        {
          return HIT_RIGHT;
        }
      }
      else if (!bAutoResize)
      {
        // The top and bottom middle bars are tested only for points between the two side bands,
        // and only when auto-resize is off.
        float nMidX = s_hitTestPointGrabBarDPTemp.width / 2.0F + s_hitTestPointGrabBarDPTemp.x - fRadius;
        if ((ptHitDP.x >= nMidX) && (ptHitDP.x <= nMidX + fPixels)) {
          if (ptHitDP.y <= s_hitTestPointGrabBarDPTemp.y + fPixels) {
            return HIT_TOP;
          }
          if (ptHitDP.y >= s_hitTestPointGrabBarDPTemp.y + s_hitTestPointGrabBarDPTemp.height - fPixels) {
            return HIT_BOTTOM;
          }
        }
      }
    }
    // Points inside the grown bounds that hit no grab bar reach here. For a non-rectangular
    // boundary, the path is moved into device space, and a point outside it counts only as a
    // boundary hit.
    if (!(boundaryLP instanceof RectangularShape)) {
      GeneralPath boundaryDP = new GeneralPath(boundaryLP);
      boundaryDP.transform(tr.getAffineTransform());
      if (!boundaryDP.contains(ptHitDP)) {
        return HIT_BOUNDARY;
      }
    }

    return HIT_SHAPE;
  }

  public static final int hitTestRectGrabBarDP(MRTransform tr, Rectangle2D.Float rectHitDP, Rectangle2D.Float rectObjectLP, Shape boundaryLP, boolean bAutoResize)
  {
    // Only the hit rectangle's origin is tested, as a single point.
    Point2D.Float ptHitDP = new Point2D.Float(rectHitDP.x, rectHitDP.y);

    return hitTestPointGrabBarDP(tr, ptHitDP, rectObjectLP, boundaryLP, bAutoResize);
  }

  private static Rectangle2D.Float s_hitTestRectDPRect = new Rectangle2D.Float();

  /**
   * A hit counts when the hit rectangle's origin lies in the object's device bounds grown by the
   * grab-bar radius.
   */
  public static final int hitTestRectDP(MRTransform tr, Rectangle2D.Float rectHitDP, Rectangle2D.Float rectObjectLP)
  {
    s_hitTestRectDPRect.setRect(rectObjectLP);

    tr.LPtoDP(s_hitTestRectDPRect);

    float fRadius = getLPtoDPGrabBarRadius(tr);
    MRGeomUtils.grow(s_hitTestRectDPRect, fRadius, fRadius);

    if (s_hitTestRectDPRect.contains(rectHitDP.x, rectHitDP.y)) {
      return HIT_SHAPE;
    }
    return HIT_NONE;
  }

  /**
   * Runs the same test with no radius margin, on a fresh rectangle instead of the shared scratch
   * one.
   */
  public static final int hitTestRectDPNoExtend(MRTransform tr, Rectangle2D.Float rectHitDP, Rectangle2D.Float rectObjectLP)
  {
    Rectangle2D.Float rectObjectDP = new Rectangle2D.Float(rectObjectLP.x, rectObjectLP.y, rectObjectLP.width, rectObjectLP.height);

    tr.LPtoDP(rectObjectDP);

    if (rectObjectDP.contains(rectHitDP.x, rectHitDP.y)) {
      return HIT_SHAPE;
    }
    return HIT_NONE;
  }

  public static final int hitTestRectLP(MRTransform tr, Rectangle2D.Float rectHitLP, Rectangle2D.Float rectObjectLP)
  {
    Rectangle2D.Float rectHitDP = new Rectangle2D.Float(rectHitLP.x, rectHitLP.y, rectHitLP.width, rectHitLP.height);

    tr.LPtoDP(rectHitDP);

    return hitTestRectDP(tr, rectHitDP, rectObjectLP);
  }

  public static final int rectOnLineDP(MRTransform tr, Rectangle2D.Float rectDP, Point2D.Float lineStartLP, Point2D.Float lineEndLP)
  {
    return HIT_NONE;
  }

  public static float getLPtoDPGrabBarPixels(MRTransform transform) {
    return getLPtoDPGrabBarValues(transform, 5, 5);
  }

  public static float getLPtoDPGrabBarRadius(MRTransform transform) {
    return getLPtoDPGrabBarValues(transform, 2, 2);
  }

  public static float getLPtoDPGrabBarSize(MRTransform transform)
  {
    return getLPtoDPGrabBarValues(transform, 4, 4);
  }

  private static MRDimension s_getLPtoDPGrabBarValuesTemp = new MRDimension();

  /**
   * Converts a square dimension of nValue through the transform and returns its width, with nMin
   * as the lowest result. For example, if the transform turns 5 into 2.5, the result is 5; if it
   * turns 5 into 10, the result is 10. Every caller passes the same number for both arguments.
   */
  private static float getLPtoDPGrabBarValues(MRTransform transform, int nValue, int nMin) {
    s_getLPtoDPGrabBarValuesTemp.setSize(nValue, nValue);

    transform.LPtoDP(s_getLPtoDPGrabBarValuesTemp);

    if (s_getLPtoDPGrabBarValuesTemp.width < nMin) {
      return nMin;
    }
    return s_getLPtoDPGrabBarValuesTemp.width;
  }
}
