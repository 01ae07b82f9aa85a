/*
 * Positions the labels of one diagram edge, four end labels at the source and destination ends of
 * its polyline and two name labels at its middle, and handles their hit testing, grab bars and
 * dragging. Each label's rectangle is a computed anchor placement plus a per-label offset kept in
 * a map keyed by label name. defaultLayout resets those offsets to zero, layoutContents re-applies
 * them, and dragging, repositionLabel and placeNamesProportional change them. The static
 * handleEndLabel and handleName overloads do the geometry, and EdgeLayoutActionStep snapshots the
 * path and offsets for undo and redo.
 */
package oracle.bm.diagrammer.shape.layout;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.track.MoveTracker;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.ide.util.Assert;

/**
 * This class provides a quicky ShapeLayoutManager for {@link oracle.bm.diagrammer.shape.DiagramEdge} instances.
 * 
 * This class provides some default behavior to edge instances.  Despite the confusing name, this class should
 * be regarded as providing default behavior for all edge styles.
 */
public class BaseEdgeLayoutManager implements ShapeLayoutManager {
  public static final float s_PIVOT_DST = 0.f;
  public static final float s_PIVOT_DST_PORT_STARBORD = 5.f;
  /**
   * Sine and cosine of minus 45 degrees, about -0.7071 and 0.7071; s_LEAD_SIN_COS packs them in
   * {sin, cos} order, and handleEndLabel passes that pair to rotateThenTransform for steep
   * segments when lag is false.
   */
  public static final double s_LEAD_SIN = Math.sin(-Math.PI / 4.0);
  public static final double s_LEAD_COS = Math.cos(-Math.PI / 4.0);
  public static final double[] s_LEAD_SIN_COS = { s_LEAD_SIN, s_LEAD_COS };
  /**
   * The plus 45 degree counterpart, about 0.7071 and 0.7071, which handleEndLabel uses instead
   * when lag is true.
   */
  public static final double s_LAG_SIN = Math.sin(Math.PI / 4.0);
  public static final double s_LAG_COS = Math.cos(Math.PI / 4.0);
  public static final double[] s_LAG_SIN_COS = { s_LAG_SIN, s_LAG_COS };

  /**
   * The edge whose labels are laid out; labels are fetched from it by name with getShape, and its
   * path and its source and destination nodes drive every placement.
   */
  protected DiagramEdge m_owner;
  /**
   * Saved layout information handed to the two-argument constructor; only that constructor assigns
   * it.
   */
  private InfoMap m_storeConstraints = null;
  /**
   * Managed shapes in insertion order; hitTestDP walks this list and reports a shape's index in it
   * as m_whereHit.
   */
  private List m_contents = new ArrayList();
  /**
   * Label name to shape; drawGrabBars iterates it, and getShapeOffset derives an offset only for
   * names present here.
   */
  private HashMap m_nameMap = new HashMap();
  /**
   * Label name to MRDimension offset, added after the computed anchor placement so a label moved
   * by the user keeps its displacement when the edge moves. Created lazily and only assigned while
   * null, so once created the same map stays in use, which lets EdgeLayoutActionStep hold a
   * reference to it.
   */
  private HashMap m_internalShapeOffsetList = null;
  
  public BaseEdgeLayoutManager(DiagramEdge owner) {
    m_owner = owner;
  }
  /**
   * Keeps the saved layout information next to the owner; no offsets are read from it here, so the
   * offset map still starts empty.
   */
  public BaseEdgeLayoutManager(InfoMap saved, DiagramEdge owner) {
    this(owner);
    m_storeConstraints = saved;
  }
  
  /**
   * Default implementation, add a shape to the list of shapes whose
   * layout this class manages.
   * @param shape the shape to add
   * @param name the label under which it's unique to this instance.
   */
  public synchronized void addShape(DiagramShape shape, String name) {
    // Adding under a name already in use replaces the map entry but leaves both shapes in
    // m_contents.
    m_contents.add(shape);
    m_nameMap.put(name, shape);
  }
  
  /**
   * Stores an offset under a label name, creating the map on first use; an existing entry is
   * overwritten.
   */
  private void addShapeOffset(String name, MRDimension offset)
  {
    if (m_internalShapeOffsetList == null) {
      m_internalShapeOffsetList = new HashMap();
    }
    
    m_internalShapeOffsetList.put(name, offset);
  }
  
  /**
   * Treats x and y as the requested corner of the label rather than reloading its current
   * position.
   */
  public void repositionLabel(String name, float x, float y) {
    repositionLabel(name, x, y, false);
  }
  
  /**
   * Turns an absolute label position into a stored offset: it computes where the layout would put
   * the label with a zero offset, using the label's current width and height, and stores the
   * difference. With forReload the label's current corner is used instead of x and y. Any name
   * other than the six label names leaves expectedExtent as the empty rectangle at the origin, so
   * the stored offset is the position itself.
   */
  public void repositionLabel(String name, float x, float y, boolean forReload) {
    if (m_internalShapeOffsetList == null) {
      m_internalShapeOffsetList = new HashMap();
    }
    
    DiagramShape currentShape = m_owner.getShape(name);
    Rectangle2D.Float currentExtent = new Rectangle2D.Float();
    Rectangle2D.Float expectedExtent = new Rectangle2D.Float();
    Polyline poly = m_owner.getPathRef();
    
    currentShape.getExtent(currentExtent);
    MRDimension naturalExt = new MRDimension(currentExtent.width, currentExtent.height);
    // End labels sit at the source or destination end of the path: Withershins names use
    // sideOffset 3 with lag true, Deasil names sideOffset 0 with lag false, each measured along
    // the first or last segment and clamped against the access point of that node's extent.
    if (name == "srcWithershins") {
      expectedExtent = BaseEdgeLayoutManager.handleEndLabel(naturalExt, 3, poly.getStartPoint(), poly.getPointAt(1), new MRDimension(0f, 0f), true, 
                                                            MRGeomUtils.getRectAccessPoint(m_owner.getSrcNode().getExtent(new Rectangle2D.Float()), poly.getStartPoint(), poly.getPointAt(1), true));
    } else if (name == "srcDeasil") {
      expectedExtent = BaseEdgeLayoutManager.handleEndLabel(naturalExt, 0, poly.getStartPoint(), poly.getPointAt(1), new MRDimension(0f, 0f), false, 
                                                            MRGeomUtils.getRectAccessPoint(m_owner.getSrcNode().getExtent(new Rectangle2D.Float()), poly.getStartPoint(), poly.getPointAt(1), true));
    } else if (name == "dstWithershins") {
      expectedExtent = BaseEdgeLayoutManager.handleEndLabel(naturalExt, 3, poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), new MRDimension(0f, 0f), true, 
                                                            MRGeomUtils.getRectAccessPoint(m_owner.getDstNode().getExtent(new Rectangle2D.Float()), poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), true));
    } else if (name == "dstDeasil") {
      expectedExtent = BaseEdgeLayoutManager.handleEndLabel(naturalExt, 0, poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), new MRDimension(0f, 0f), false, 
                                                            MRGeomUtils.getRectAccessPoint(m_owner.getDstNode().getExtent(new Rectangle2D.Float()), poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), true));
    } else if (name == "starbordName") {
      // Name labels depend on whether a srcWithershins shape exists, matching the hasEndLabels
      // test used by layoutContents.
      expectedExtent = BaseEdgeLayoutManager.handleName(naturalExt, new MRDimension(0f, 0f), m_owner, true, m_owner.getShape("srcWithershins") != null);
    } else if (name == "portName") {
      expectedExtent = BaseEdgeLayoutManager.handleName(naturalExt, new MRDimension(0f, 0f), m_owner, false, m_owner.getShape("srcWithershins") != null);
    }
    
    if (forReload) {
      // Example: the zero-offset layout puts the label at (100, 40) and its corner is at (110,
      // 35), so the stored offset is (10, -5).
      m_internalShapeOffsetList.put(name, new MRDimension(currentExtent.x - expectedExtent.x, currentExtent.y - expectedExtent.y));
    } else {
      m_internalShapeOffsetList.put(name, new MRDimension(x - expectedExtent.x, y - expectedExtent.y));
    }
  }
  
  /**
   * Returns the stored offset for a label name. On a miss, names known to m_nameMap get an offset
   * derived from where the label sits now, which is then cached; other names get a fresh zero that
   * is not cached, so a later call computes again.
   */
  private MRDimension getShapeOffset(String name, boolean hasEndLabels)
  {
    if (m_internalShapeOffsetList != null) {
      if (m_internalShapeOffsetList.containsKey(name)) {
        return (MRDimension)m_internalShapeOffsetList.get(name);
      } else if (m_nameMap.containsKey(name)) {
        MRDimension currentOffset = getCurrentOffset(name, hasEndLabels);
        m_internalShapeOffsetList.put(name, currentOffset);
        return currentOffset;
      } else {
        return new MRDimension(0f, 0f);
      }
    } else {
      m_internalShapeOffsetList = new HashMap();
      if (m_nameMap.containsKey(name)) {
        MRDimension currentOffset = getCurrentOffset(name, hasEndLabels);
        m_internalShapeOffsetList.put(name, currentOffset);
        return currentOffset;
      } else {
        return new MRDimension(0f, 0f);
      }
    }
  }
  
  /**
   * Measures how far a label currently sits from the place the zero-offset layout would give it,
   * so layoutContents can adopt an existing placement as the stored offset instead of snapping the
   * label back.
   */
  private MRDimension getCurrentOffset(String name, boolean hasEndLabels) 
  {
    MRDimension currentOffset = new MRDimension(0f, 0f);
    
    // Without both end nodes the access points used below cannot be found, so the offset is zero.
    if (m_owner.getSrcNode() == null || m_owner.getDstNode() == null) {
        return currentOffset;
    }
    
    DiagramShape currentShape = m_owner.getShape(name);
    Rectangle2D.Float currentExtent = new Rectangle2D.Float();
    Rectangle2D.Float expectedExtent = new Rectangle2D.Float();
    Polyline poly = m_owner.getPathRef();
    
    currentShape.getExtent(currentExtent);
    MRDimension naturalExt = new MRDimension(currentExtent.width, currentExtent.height);
    if (name == "srcWithershins") {
      expectedExtent = BaseEdgeLayoutManager.handleEndLabel(naturalExt, 3, poly.getStartPoint(), poly.getPointAt(1), new MRDimension(0f, 0f), true, 
                                                            MRGeomUtils.getRectAccessPoint(m_owner.getSrcNode().getExtent(new Rectangle2D.Float()), poly.getStartPoint(), poly.getPointAt(1), true));
    } else if (name == "srcDeasil") {
      expectedExtent = BaseEdgeLayoutManager.handleEndLabel(naturalExt, 0, poly.getStartPoint(), poly.getPointAt(1), new MRDimension(0f, 0f), false, 
                                                            MRGeomUtils.getRectAccessPoint(m_owner.getSrcNode().getExtent(new Rectangle2D.Float()), poly.getStartPoint(), poly.getPointAt(1), true));
    } else if (name == "dstWithershins") {
      expectedExtent = BaseEdgeLayoutManager.handleEndLabel(naturalExt, 3, poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), new MRDimension(0f, 0f), true, 
                                                            MRGeomUtils.getRectAccessPoint(m_owner.getDstNode().getExtent(new Rectangle2D.Float()), poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), true));
    } else if (name == "dstDeasil") {
      expectedExtent = BaseEdgeLayoutManager.handleEndLabel(naturalExt, 0, poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), new MRDimension(0f, 0f), false, 
                                                            MRGeomUtils.getRectAccessPoint(m_owner.getDstNode().getExtent(new Rectangle2D.Float()), poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), true));
    } else if (name == "starbordName") {
      expectedExtent = BaseEdgeLayoutManager.handleName(naturalExt, new MRDimension(0f, 0f), m_owner, true, hasEndLabels);
    } else if (name == "portName") {
      expectedExtent = BaseEdgeLayoutManager.handleName(naturalExt, new MRDimension(0f, 0f), m_owner, false, hasEndLabels);
    } else {
      // A name outside the six label names has no computed placement and gets a zero offset.
      return currentOffset;
    }

    // A label whose extent is empty (zero or negative width or height) gets zero recorded through
    // addShapeOffset and returned, instead of the difference below.
    if (currentExtent.isEmpty()) {
      addShapeOffset(name, new MRDimension(0f, 0f));
      return new MRDimension(0f, 0f);
    }
    
    double[] sincos = MRGeomUtils.getSineCosine(poly.getPointAt(1).x - poly.getStartPoint().x, poly.getPointAt(1).y - poly.getStartPoint().y);

    Point2D.Float pointLP = new Point2D.Float();
    pointLP.setLocation(0.f, pointLP.y);
    MRGeomUtils.rotateThenTransform(pointLP, s_LAG_SIN_COS, 0.f, 0.f);

    // Difference between the current corner and the computed one; e.g. current (60, 20) against
    // computed (50, 25) gives (10, -5).
    MRDimension offset = new MRDimension(currentExtent.x - expectedExtent.x, currentExtent.y - expectedExtent.y);

    return offset;
  }
  
  /**
   * Default implementation, remove a shape from the list of shapes
   * whose layout this class manages, if it can find it.
   * @param name the label under which it's unique to this instance.
   * If not found, this method simply does nothing.
   */
  public synchronized void removeShape(String name) {
    // List.remove drops only the first equal element, so a shape added under two names stays in
    // m_contents once after one of them is removed.
    Object shape = m_nameMap.get(name);
    if (null != shape) { 
      m_contents.remove(shape);
      m_nameMap.remove(name);
    }
  }
  
  /**
   * Places every label at its computed position with zero offset, overwriting the offsets of all
   * six label names even when a label shape is absent. Returns before touching offsets when either
   * end node is missing or the path has no points.
   */
  public synchronized void defaultLayout() {
    if (m_owner.getSrcNode() == null || m_owner.getDstNode() == null) {
        return;
    }

    MRDimension currentShapeOffset = new MRDimension(0f, 0f);
    DiagramShape currentShape;
    Polyline poly = m_owner.getPathRef();
    boolean hasEndLabels = false;
    if (poly == null || poly.getPointCount() == 0 ) {
        return;
    }
    
    currentShape = m_owner.getShape("srcWithershins");
    // The same zero MRDimension is stored under all six names; this class replaces map entries
    // rather than changing stored offsets in place, so the sharing does not tie them together.
    addShapeOffset("srcWithershins", currentShapeOffset);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleEndLabel((FormattedShape)currentShape, 3, poly.getStartPoint(), poly.getPointAt(1), currentShapeOffset, true, MRGeomUtils.getRectAccessPoint(m_owner.getSrcNode().getExtent(new Rectangle2D.Float()), poly.getStartPoint(), poly.getPointAt(1), true));
      // Only a srcWithershins label marks the edge as having end labels; handleName uses the flag
      // to push name labels away from a two-point path.
      hasEndLabels = true;
    }
    currentShape = m_owner.getShape("srcDeasil");
    addShapeOffset("srcDeasil", currentShapeOffset);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleEndLabel((FormattedShape)currentShape, 0, poly.getStartPoint(), poly.getPointAt(1), currentShapeOffset, false, MRGeomUtils.getRectAccessPoint(m_owner.getSrcNode().getExtent(new Rectangle2D.Float()), poly.getStartPoint(), poly.getPointAt(1), true));
    }
    currentShape = m_owner.getShape("dstWithershins");
    addShapeOffset("dstWithershins", currentShapeOffset);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleEndLabel((FormattedShape)currentShape, 3, poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), currentShapeOffset, true, MRGeomUtils.getRectAccessPoint(m_owner.getDstNode().getExtent(new Rectangle2D.Float()), poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), true));
    }
    currentShape = m_owner.getShape("dstDeasil");
    addShapeOffset("dstDeasil", currentShapeOffset);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleEndLabel((FormattedShape)currentShape, 0, poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), currentShapeOffset, false, MRGeomUtils.getRectAccessPoint(m_owner.getDstNode().getExtent(new Rectangle2D.Float()), poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), true));
    }
    
    // Name labels come after the end labels because their placement needs hasEndLabels, set above.
    currentShape = m_owner.getShape("starbordName");
    addShapeOffset("starbordName", currentShapeOffset);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleName((FormattedShape)currentShape, currentShapeOffset, m_owner, true, hasEndLabels);
    }
    currentShape = m_owner.getShape("portName");
    addShapeOffset("portName", currentShapeOffset);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleName((FormattedShape)currentShape, currentShapeOffset, m_owner, false, hasEndLabels);
    }
  }
  
  /**
   * Lays out the end labels and the name labels using their stored offsets.
   */
  public void layoutContents() {
    // Same sequence as defaultLayout but adds each label's stored offset; the first time a label
    // is seen its offset is derived from its current position by getShapeOffset, so labels already
    // placed do not jump.
    if (m_owner.getSrcNode() == null || m_owner.getDstNode() == null) {
        return;
    }
    
    DiagramShape currentShape;
    Polyline poly = m_owner.getPathRef();
    
    if (poly == null || poly.getPointCount() == 0 ) {
        return;
    }
    
    currentShape = m_owner.getShape("srcWithershins");
    // hasEndLabels is decided once from srcWithershins and reused for every later label, including
    // when offsets are derived.
    boolean hasEndLabels = currentShape != null;
    MRDimension currentShapeOffset = getShapeOffset("srcWithershins", hasEndLabels);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleEndLabel((FormattedShape)currentShape, 3, poly.getStartPoint(), poly.getPointAt(1), currentShapeOffset, true, MRGeomUtils.getRectAccessPoint(m_owner.getSrcNode().getExtent(new Rectangle2D.Float()), poly.getStartPoint(), poly.getPointAt(1), true));
    }
    currentShape = m_owner.getShape("srcDeasil");
    currentShapeOffset = getShapeOffset("srcDeasil", hasEndLabels);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleEndLabel((FormattedShape)currentShape, 0, poly.getStartPoint(), poly.getPointAt(1), currentShapeOffset, false, MRGeomUtils.getRectAccessPoint(m_owner.getSrcNode().getExtent(new Rectangle2D.Float()), poly.getStartPoint(), poly.getPointAt(1), true));
    }
    currentShape = m_owner.getShape("dstWithershins");
    currentShapeOffset = getShapeOffset("dstWithershins", hasEndLabels);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleEndLabel((FormattedShape)currentShape, 3, poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), currentShapeOffset, true, MRGeomUtils.getRectAccessPoint(m_owner.getDstNode().getExtent(new Rectangle2D.Float()), poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), true));
    }
    currentShape = m_owner.getShape("dstDeasil");
    currentShapeOffset = getShapeOffset("dstDeasil", hasEndLabels);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleEndLabel((FormattedShape)currentShape, 0, poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), currentShapeOffset, false, MRGeomUtils.getRectAccessPoint(m_owner.getDstNode().getExtent(new Rectangle2D.Float()), poly.getEndPoint(), poly.getPointAt(poly.getPointCount() - 2), true));
    }
    
    currentShape = m_owner.getShape("starbordName");
    currentShapeOffset = getShapeOffset("starbordName", hasEndLabels);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleName((FormattedShape)currentShape, currentShapeOffset, m_owner, true, hasEndLabels);
    }
    currentShape = m_owner.getShape("portName");
    currentShapeOffset = getShapeOffset("portName", hasEndLabels);
    if (null != currentShape) {
      BaseEdgeLayoutManager.handleName((FormattedShape)currentShape, currentShapeOffset, m_owner, false, hasEndLabels);
    }
  }

  /**
   * Places the name labels at position pos of of along the middle segment
   * of the path, stepping vertically or horizontally.
   */
  public void placeNamesProportional(int pos, int of, boolean vert)
  {
    // Re-places the name labels at fraction pos/(of + 1) of the middle path segment with zero
    // offset, then adds the distance each label actually moved to its stored offset; when the
    // label was last laid out by layoutContents, a later layoutContents, which centres it and adds
    // the offset, reproduces the new position.
    DiagramShape currentShape = m_owner.getShape("srcWithershins");
    MRDimension zeroOffset = new MRDimension(0f, 0f);
    currentShape = m_owner.getShape("srcWithershins");
    boolean hasEndLabels = currentShape != null;
    Polyline poly = m_owner.getPathRef();

    // Returns before touching labels when the edge has no path or an empty one.
    if (poly == null || poly.getPointCount() == 0 ) {
        return;
    }

    currentShape = m_owner.getShape("starbordName");
    if (null != currentShape) {
      Rectangle2D.Float oldExtent = currentShape.getExtent(new Rectangle2D.Float());
      // Read before re-placing; this also makes sure m_internalShapeOffsetList exists for the put
      // below.
      MRDimension oldShapeOffset = getShapeOffset("starbordName", hasEndLabels);
      BaseEdgeLayoutManager.handleName((FormattedShape)currentShape, zeroOffset, m_owner, true, hasEndLabels, pos, of, vert);
      Rectangle2D.Float newExtent = currentShape.getExtent(new Rectangle2D.Float());
      // Example: stored offset (4, 0) and the corner moves from x 50 to x 70 with y unchanged, so
      // the new stored offset is (24, 0).
      m_internalShapeOffsetList.put("starbordName", new MRDimension(oldShapeOffset.width + (newExtent.x - oldExtent.x), oldShapeOffset.height + (newExtent.y - oldExtent.y)));
    }
    currentShape = m_owner.getShape("portName");
    if (null != currentShape) {
      Rectangle2D.Float oldExtent = currentShape.getExtent(new Rectangle2D.Float());
      MRDimension oldShapeOffset = getShapeOffset("portName", hasEndLabels);
      BaseEdgeLayoutManager.handleName((FormattedShape)currentShape, zeroOffset, m_owner, false, hasEndLabels, pos, of, vert);
      Rectangle2D.Float newExtent = currentShape.getExtent(new Rectangle2D.Float());
      m_internalShapeOffsetList.put("portName", new MRDimension(oldShapeOffset.width + (newExtent.x - oldExtent.x), oldShapeOffset.height + (newExtent.y - oldExtent.y)));
    }
  }
  
  /**
   * Pads a size by 5 on each axis in place and returns the same object, e.g. 40 by 12 becomes 45
   * by 17.
   */
  private static MRDimension stretchAdd(MRDimension dim) {
    dim.width += 5.f;
    dim.height += 5.f;
    return dim;
  }
  
  /**
   * Centres the name on the middle of the path: pos 1 of 1 gives a fraction of 0.5 on both axes.
   */
  public static void handleName(FormattedShape currentShape, MRDimension currentShapeOffset, DiagramEdge owner, boolean isStarbord, boolean hasEndLabels)
  {
    handleName(currentShape, currentShapeOffset, owner, isStarbord, hasEndLabels, 1, 1, true);
  }
  /**
   * Sizes the label from its natural size plus 5 on each axis, computes its rectangle and applies
   * it; when no anchor is found the shape keeps its old extent.
   */
  public static void handleName(FormattedShape currentShape, MRDimension currentShapeOffset, DiagramEdge owner, boolean isStarbord, boolean hasEndLabels, int pos, int of, boolean vert)
  {
    MRDimension naturalExt = new MRDimension();
    currentShape.calcNaturalSize(naturalExt);
    stretchAdd(naturalExt);
    Rectangle2D.Float rect = handleName(naturalExt, currentShapeOffset, owner, isStarbord, hasEndLabels, pos, of, vert);
    if (rect != null) {
      currentShape.setExtent(rect);
    }
  }

  /**
   * Rectangle-only form of the centred placement, which repositionLabel and getCurrentOffset use
   * to find a label's zero-offset position without moving it.
   */
  public static Rectangle2D.Float handleName(MRDimension naturalExt, MRDimension currentShapeOffset, DiagramEdge owner, boolean isStarbord, boolean hasEndLabels)
  {

    return handleName(naturalExt, currentShapeOffset, owner, isStarbord, hasEndLabels, 1, 1, true);
  }

  /**
   * Computes a name label's rectangle from the middle of the path: with an even point count the
   * anchor lies on the middle segment at fractions of its bounding box, with an odd count it is
   * the middle point. Both kinds are centred on the anchor's x; starbord names span from the
   * anchor's y minus their height to the anchor's y, port names start at the anchor's y, and the
   * offset is added last.
   */
  public static Rectangle2D.Float handleName(MRDimension naturalExt, MRDimension currentShapeOffset, DiagramEdge owner, boolean isStarbord, boolean hasEndLabels, int pos, int of, boolean vert)
  {
    Rectangle2D.Float currentRect = new Rectangle2D.Float();
    
    currentRect.width  = naturalExt.width;
    currentRect.height = naturalExt.height; 
    Polyline poly = owner.getPathRef();
    Point2D.Float midPoint = null;
    Point2D.Float firstPoint = null, secondPoint = null;

    // Example: with four points the middle segment runs between points 1 and 2.
    if (poly.getPointCount() % 2 == 0) {
      firstPoint = poly.getPointAt(poly.getPointCount() / 2);
      secondPoint = poly.getPointAt(poly.getPointCount() / 2 - 1);
      if (firstPoint != null || secondPoint != null) {
        // Vertical stepping spreads labels along the segment's y range and centres x, horizontal
        // does the reverse; e.g. pos 1 of 3 gives 1/4 = 0.25 on the chosen axis and 0.5 on the
        // other.
        float vertProp = vert ? pos / (of + 1.0f) : 0.5f;
        float horzProp = vert ? 0.5f : pos / (of + 1.0f);
        float minX = Math.min(firstPoint.x, secondPoint.x);
        float maxX = Math.max(firstPoint.x, secondPoint.x);
        float minY = Math.min(firstPoint.y, secondPoint.y);
        float maxY = Math.max(firstPoint.y, secondPoint.y);
        midPoint = new Point2D.Float(minX + horzProp * (maxX - minX), minY + vertProp * (maxY - minY));
      }
    } else {
      // Example: three points anchor the name on point 1.
      firstPoint = poly.getPointAt(0);
      secondPoint = poly.getPointAt(1);
      midPoint = poly.getPointAt(poly.getPointCount() / 2);
    }
    // A null anchor returns null, which the FormattedShape overload takes as leaving the extent
    // unchanged.
    if (midPoint == null) {
      return null;
    }
    
    currentRect.x = midPoint.x - (naturalExt.width / 2.f);
    if (isStarbord) {
      currentRect.y = midPoint.y - naturalExt.height;
    } else {
      currentRect.y = midPoint.y;
    }
    // On a single straight segment with end labels, name labels move further from the anchor by a
    // share of their height that depends on the slope; when |dx| equals |dy| neither branch
    // applies.
    if (poly.getPointCount() == 2) {
      if (hasEndLabels == true) {        
        if (Math.abs((secondPoint.x - firstPoint.x)) < Math.abs((secondPoint.y - firstPoint.y))) {
          // Steep segment: the share is |dx|/|dy|, e.g. dx 3 and dy 6 move the label by half its
          // height, upward in y for starbord and downward for port.
          float offset = Math.abs((secondPoint.x - firstPoint.x)) / Math.abs((secondPoint.y - firstPoint.y));
          if (isStarbord) {
            currentRect.y -= offset * naturalExt.height;
          } else {
            currentRect.y += offset * naturalExt.height;
          }
        } else if (Math.abs((secondPoint.x - firstPoint.x)) > Math.abs((secondPoint.y - firstPoint.y))) {
          // Shallow segment: the share is 1 - |dy|/|dx|, so a horizontal segment moves a full
          // height and dx 6 with dy 3 moves half a height.
          float offset = Math.abs((secondPoint.y - firstPoint.y)) / Math.abs((secondPoint.x - firstPoint.x));
          if (isStarbord) {
            currentRect.y -= Math.abs(1 - offset) * naturalExt.height;
          } else {
            currentRect.y += Math.abs(1 - offset) * naturalExt.height;
          }           
        }
      }
    }
    // The stored offset is applied after all computed shifts.
    currentRect.x += currentShapeOffset.width;
    currentRect.y += currentShapeOffset.height;
    
    return currentRect;
  }
  
  /**
   * Sizes an end label from its natural size plus 5 on each axis and sets its extent to the
   * computed rectangle.
   */
  public static void handleEndLabel(FormattedShape endShape, int sideOffset, Point2D.Float src, Point2D.Float dst, MRDimension shapeOffset, boolean lag, int attachPoint)
  {
    MRDimension naturalExt = new MRDimension();
    endShape.calcNaturalSize(naturalExt);
    stretchAdd(naturalExt);
    Rectangle2D.Float rect = handleEndLabel(naturalExt, sideOffset, src, dst, shapeOffset, lag, attachPoint);
    endShape.setExtent(rect);
  }

  /**
   * Computes an end label's rectangle at the src end of the segment from src toward dst. The
   * segment's quadrant picks a side, turned by sideOffset; that side decides which corner meets
   * the computed point and which way the slope shifts it, then the rectangle is clamped against
   * src by attachPoint and the stored offset is added last.
   */
  public static Rectangle2D.Float handleEndLabel(MRDimension naturalExt, int sideOffset, Point2D.Float src, Point2D.Float dst, MRDimension shapeOffset, boolean lag, int attachPoint)
  {
    int whichSide;
    if(src.x <= dst.x) {
      if(src.y <= dst.y) {
        whichSide = 3;
      } else {
        whichSide = 0;
      }
    } else {
      if(src.y <= dst.y) {
        whichSide = 2;
      } else {
        whichSide = 1; 
      }
    }
    // sideOffset turns the side; e.g. dst.x and dst.y both not smaller than src's give 3, and
    // Withershins labels pass 3, so (3 + 3) % 4 = 2.
    whichSide = (whichSide + sideOffset) % 4;
    
    // Sine and cosine of the segment direction, used to place the point and to derive the slope
    // fraction below.
    double[] sincos = MRGeomUtils.getSineCosine(dst.x - src.x, dst.y - src.y);
    Point2D.Float pointLP = new Point2D.Float();
    pointLP.setLocation(0.f, pointLP.y);
    // For steep segments the point is first turned 45 degrees in the lead or lag direction; in
    // both branches one coordinate is scaled by the slope ratio plus 0.01, and equal |dx| and |dy|
    // skip both.
    if (Math.abs((dst.x - src.x)) < Math.abs((dst.y - src.y))) {
      MRGeomUtils.rotateThenTransform(pointLP, lag ? s_LAG_SIN_COS : s_LEAD_SIN_COS, 0, 0);
      float offset = Math.abs((dst.x - src.x)) / Math.abs((dst.y - src.y));
      pointLP.setLocation(pointLP.x, (offset + 0.01f) * pointLP.y);
    } else if (Math.abs((dst.x - src.x)) > Math.abs((dst.y - src.y))) {
      float offset = Math.abs((dst.y - src.y)) / Math.abs((dst.x - src.x));
      pointLP.setLocation((offset + 0.01f) * pointLP.x, pointLP.y);
    }
    
    // Maps the point through the segment's sine and cosine with src passed as the last two
    // arguments; the result is the rectangle's corner before side adjustments.
    MRGeomUtils.rotateThenTransform(pointLP, sincos, src.x, src.y);
    Rectangle2D.Float rectExtent = new Rectangle2D.Float(pointLP.x, pointLP.y, naturalExt.width, naturalExt.height);

    // Sides 1 and 2 shift the rectangle back by its full width and height so the point becomes its
    // opposite corner; sides 0 and 3 keep the point as the rectangle's x and y.
    switch (whichSide) {
    case 0:
      break;
    case 1:
      rectExtent.x -= naturalExt.width;
      rectExtent.y -= naturalExt.height;
      break;
    case 2:
      rectExtent.x -= naturalExt.width;
      rectExtent.y -= naturalExt.height;
      break;
    case 3:
      break;
    }
    
    // asin of the sine lies in [-pi/2, pi/2], so its absolute value is the segment's angle from
    // the x axis in [0, pi/2]; lag labels use the complementary angle.
    double angle = Math.abs(Math.asin(sincos[0]));
    if (lag) {
      angle = (Math.PI / 2) - angle;
    }
    
    // Normalised to 0..1; e.g. a 30 degree segment gives 1/3, or 2/3 with lag.
    angle = angle / (Math.PI / 2);
    
    // Sides 1 and 3 slide the label in y by that fraction of its height, truncated to a whole
    // number: height 15 at 1/3 gives (int)5.0 = 5, added for side 1 and subtracted for side 3.
    switch (whichSide) {
    case 0:
      break;
    case 1:
      rectExtent.y += (int)(angle * naturalExt.height);
      break;
    case 2:
      break;
    case 3:
      rectExtent.y -= (int)(angle * naturalExt.height);
      break;
    }

    // attachPoint, from MRGeomUtils.getRectAccessPoint for the end node, clamps the rectangle
    // against src: 1 keeps y at least src.y, 3 keeps y + height at most src.y, 0 keeps x at least
    // src.x, 2 keeps x + width at most src.x, and other values clamp nothing. Example: attachPoint
    // 3, src.y 100, y 95, height 17 gives 112 > 100, so y becomes 83.
    if (attachPoint == 1) {
      rectExtent.y = (rectExtent.y < src.y) ? (src.y) : rectExtent.y;
    } else if (attachPoint == 3) {
      rectExtent.y = (rectExtent.y + rectExtent.height > src.y) ? (src.y - rectExtent.height) : rectExtent.y;
    } else if (attachPoint == 0) {
      rectExtent.x = (rectExtent.x < src.x) ? (src.x) : rectExtent.x;
    } else if (attachPoint == 2) {
      rectExtent.x = (rectExtent.x + rectExtent.width > src.x) ? (src.x - rectExtent.width) : rectExtent.x;
    }

    // Applied after clamping, so a stored offset can move the label past the clamped position.
    rectExtent.x += shapeOffset.width;
    rectExtent.y += shapeOffset.height;
    
    return rectExtent;
  }
  
  /**
   * Stores nothing; the label offsets are kept in memory only.
   */
  public void storeLayout(InfoMap indo) {}
  
  //-----------------------------------------------------------------
  // Drawing
  //-----------------------------------------------------------------
  
  public void draw(DrawingContext dc) {
    // NOP
  }

  public void drawShadow(DrawingContext dc) {
    // NOP
  }

  public void drawHighlight(DrawingContext dc, int highlightMask) {
    // NOP
  }

  public void drawOverlayShapes(DrawingContext dc) {
    // NOP
  }
  
  public void drawAsThumbnail(DrawingContext dc) {
    // NOP
  }
  
  /**
   * Draws grab bars for visible formatted labels. When secondary shapes are rendered it covers
   * every named shape and, if the edge has label position links, draws a connector from each
   * label's anchor on the path to its border; otherwise it covers only the shapes named by
   * getZoomedOutShapes.
   */
  public void drawGrabBars(DrawingContext dc) {
    if (dc.isRenderingSecondaryShapes()){
      int size = m_nameMap.size();
      Set keys = m_nameMap.keySet();
      Iterator keyIt = keys.iterator();
      while( keyIt.hasNext()) {
        String key = (String)keyIt.next();
        DiagramShape ds = (DiagramShape)m_nameMap.get(key);
        if (ds.isVisible() && ds.isFormattedShape()) {
          ((FormattedShape)ds).drawGrabBars(dc);
          if (m_owner.hasLabelPositionLinks()){
            Rectangle2D.Float extent = ds.getExtent(new Rectangle2D.Float());
            Point2D.Float centerPoint = new Point2D.Float(extent.x + extent.width/2.0f,
                                                          extent.y + extent.height/2.0f);
            Point2D.Float otherPoint = null;
            // The anchor is the edge's start point for source labels, its end point for
            // destination labels, and for any other name the middle-segment midpoint or middle
            // point that handleName uses with a fraction of 0.5.
            if (key.equals("srcWithershins") || key.equals("srcDeasil")){
              otherPoint = m_owner.getStartPoint();
            } else if (key.equals("dstWithershins") || key.equals("dstDeasil")){
              otherPoint = m_owner.getEndPoint();
            } else {
              Polyline poly = m_owner.getPathRef();
              if (poly.getPointCount() % 2 == 0) {
                Point2D.Float firstPoint = poly.getPointAt(poly.getPointCount() / 2);
                Point2D.Float secondPoint = poly.getPointAt(poly.getPointCount() / 2 - 1);
                if (firstPoint != null || secondPoint != null) {
                  float minX = Math.min(firstPoint.x, secondPoint.x);
                  float maxX = Math.max(firstPoint.x, secondPoint.x);
                  float minY = Math.min(firstPoint.y, secondPoint.y);
                  float maxY = Math.max(firstPoint.y, secondPoint.y);
                  otherPoint = new Point2D.Float(minX + 0.5f * (maxX - minX), minY + 0.5f * (maxY - minY));
                }
              } else {
                otherPoint = poly.getPointAt(poly.getPointCount() / 2);
              }
            }
          
            // The connector runs from the anchor to the point MRGeomUtils.intersect returns for
            // the label's extent and the line from its centre to the anchor; nothing is drawn when
            // either point is null.
            Point2D.Float intersectPoint = MRGeomUtils.intersect(extent, centerPoint, otherPoint, false);
            if (otherPoint != null && intersectPoint != null)
              dc.draw (new Line2D.Float(otherPoint, intersectPoint));
          }
        }
      }
    } else {
      String[] zoomedInShapes = m_owner.getZoomedOutShapes();

      if (zoomedInShapes != null && zoomedInShapes.length > 0) {
        for (int i = 0; i < zoomedInShapes.length; i++) {
          DiagramShape ds = m_owner.getShape(zoomedInShapes[i]);

          if (ds != null && ds.isVisible() && ds.isFormattedShape()) {
            ((FormattedShape)ds).drawGrabBars(dc);
          }
        }
      }
    }
  }

  //-----------------------------------------------------------------
  // Methods that can be used by clients to enhance interaction
  //-----------------------------------------------------------------

  /**
   * Test to see if the point held in the supplied {@link oracle.bm.diagrammer.HitTest} intersects
   * any of the shapes managed by this ShapeLayoutManager. 
   * @param hit the {@link oracle.bm.diagrammer.HitTest} containing the point to test.
   * @param tr a {@link oracle.bm.render.geom.MRTransform} between LP and DP.
   * @param rectDP a rectangle in device units.
   * @param hitSecondaryShapes a boolean signalling whether or not to test secondary shapes.
   */
  public void hitTestDP(HitTest hit, MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes) {
    // A shape's own hitTestDP result wins at once and ends the search; otherwise a shape whose
    // extent is hit is recorded with its index as m_whereHit and the loop continues, so the last
    // extent hit in list order is reported. hit is left unchanged when nothing matches.
    if (hitSecondaryShapes){
      for (int counter = 0, length = m_contents.size(); counter < length; counter++) {
        DiagramShape ds = (DiagramShape) m_contents.get(counter);

        if (ds != null && ds.isVisible()) {
          HitTest subHit = ds.hitTestDP(tr, rectDP, hitSecondaryShapes);
          if (subHit != null) {
            hit.m_element = subHit.getElement();
            hit.m_howHit = HitTest.HIT_OTHER_ELEMENT;
            hit.m_whereHit = HitTest.HIT_NONE;
            return;
          } else {
            // Uses the shared scratch rectangle so no rectangle is allocated per shape.
            int code = HitTest.hitTestRectDP(tr, rectDP, ds.getExtent(s_hitTestDPTemp));
            if (code != HitTest.HIT_NONE) {
              hit.m_shape = m_owner;
              hit.m_howHit = HitTest.HIT_OTHER_ELEMENT;
              hit.m_whereHit = counter;
              hit.m_element = ds;
            }
          }
        }
      }
    } else {
      // Without secondary shapes only the shapes named by getZoomedOutShapes are tested, and
      // m_whereHit is the index in that name array rather than in m_contents.
      String[] zoomedInShapes = m_owner.getZoomedOutShapes();

      if (zoomedInShapes != null && zoomedInShapes.length > 0) {
        for (int counter = 0; counter < zoomedInShapes.length; counter++) {
          DiagramShape ds = m_owner.getShape(zoomedInShapes[counter]);

          if (ds != null && ds.isVisible()) {
            HitTest subHit = ds.hitTestDP(tr, rectDP, hitSecondaryShapes);
            if (subHit != null) {
              hit.m_element = subHit.getElement();
              hit.m_howHit = HitTest.HIT_OTHER_ELEMENT;
              hit.m_whereHit = HitTest.HIT_NONE;
              return;
            } else {
              int code = HitTest.hitTestRectDP(tr, rectDP, ds.getExtent(s_hitTestDPTemp));
              if (code != HitTest.HIT_NONE) {
                hit.m_shape = m_owner;
                hit.m_howHit = HitTest.HIT_OTHER_ELEMENT;
                hit.m_whereHit = counter;
                hit.m_element = ds;
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Scratch rectangle shared by all instances and overwritten on every hit test; its contents
   * matter only right after the getExtent call that fills it.
   */
  static Rectangle2D.Float s_hitTestDPTemp = new Rectangle2D.Float();
  
  /**
   * When a contained label was moved, adds the moved distance to its stored offset.
   */
  public void processEvent(DiagramTrackerEvent dte) {
    // After a MoveTracker event, finds each label key whose shape equals the moved shape and adds
    // the drag distance, converted by the view transform, to that label's stored offset. The owner
    // must be a BaseDiagramEdge and an offset must already be stored under the key.
    if(dte.getTracker() instanceof MoveTracker) {
      DiagramElement de = ((MoveTracker)dte.getTracker()).getShape();
      BaseDiagramEdge bes = (BaseDiagramEdge)m_owner;
      Iterator iterator = bes.getShapeKeys();
      while(iterator.hasNext()) {
        String key = (String)iterator.next();
        Object o = m_owner.getShape(key);
        // One shape stored under several keys moves the offset of every such key.
        if(((DiagramShape)o).equals(de)) {
          Point2D.Float startPoint = ((MoveTracker)dte.getTracker()).getStartPoint();
          Point2D.Float endPoint = ((MoveTracker)dte.getTracker()).getLastPoint();
          MRDimension currentOffset = (MRDimension)m_internalShapeOffsetList.get(key);
          // The difference between the tracker's start and last points is handed to the view
          // transform's DPtoLP and then used as the logical distance.
          MRDimension diagramOffsetLP = new MRDimension(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
          ((MoveTracker)dte.getTracker()).getStack().getView().getTransform().DPtoLP(diagramOffsetLP);
          // Example: stored offset (5, 0) plus a logical move of (10, -3) gives (15, -3).
          m_internalShapeOffsetList.put(key, new MRDimension(currentOffset.width + diagramOffsetLP.width, currentOffset.height + diagramOffsetLP.height));          
        }
      }
    }
  }
  
  /**
   * Starts a move tracker when a contained shape was hit.
   * @param dme the mouse event.
   * @param hit the current HitTest for the mouse coords
   * in DP coordinates.
   * @return did we handle this message?
   * @throws Exception if the message was handled and there was a problem.
   */
  public boolean onMouseDown(DiagramMouseEvent dme, HitTest hit)
    throws Exception {
    // Only hits of kind HIT_OTHER_ELEMENT, which hitTestDP reports for label hits, start a drag: a
    // MoveTracker over a one-element shape set is pushed on the view's stack and the event is
    // consumed.
    if (hit.getHowHit() == HitTest.HIT_OTHER_ELEMENT)
    {
      ShapeSet ss = new BaseShapeSet();
      ss.addShape(hit.getElement());
      dme.getView().getStack().push(new MoveTracker(dme.getView().getStack(), true, hit.getElementContainer(), hit.getElement(), dme.getX(), dme.getY(), ss, dme.getModifiersEx()));
      return true;
    }
    return false;
  }
  
  /**
   * NOP
   * @return did we handle this message?  Always false.
   */
  public boolean onMouseUp(DiagramMouseEvent dme, HitTest current) {
    return false;
  }

  /**
   * Undo and redo step for an edge layout change: storeUndoRequirements must run before the change
   * and storeRedoRequirements after it, each cloning the path and recording the six label offsets;
   * undo and redo put the matching path and offsets back.
   */
  public class EdgeLayoutActionStep implements ActionStep
  {
    DiagramEdge m_edge;
    HashMap m_internalShapeOldOffsetList = null;
    HashMap m_internalShapeNewOffsetList = null;
    Polyline m_oldPath;
    Polyline m_newPath;
    HashMap m_internalShapeOffsetList;

    public EdgeLayoutActionStep(DiagramEdge edge)
    {
      m_edge = edge;
      // Shares the outer offset map as it is at construction; if it is still null here, undo and
      // redo restore only the path, since the step never reads the outer field again.
      m_internalShapeOffsetList = BaseEdgeLayoutManager.this.m_internalShapeOffsetList;
    }
    
    public boolean canRedo(){
      return true;
    }

    public boolean redo(){
      boolean b = true;
      // A fresh clone is handed over so the snapshot itself never becomes the edge's path and can
      // serve repeated undo and redo.
      m_edge.setPath((Polyline)m_newPath.clone());
      if (m_internalShapeOffsetList != null) {
        m_internalShapeOffsetList.put("srcWithershins", m_internalShapeNewOffsetList.get("srcWithershins"));
        m_internalShapeOffsetList.put("srcDeasil", m_internalShapeNewOffsetList.get("srcDeasil"));
        m_internalShapeOffsetList.put("dstWithershins", m_internalShapeNewOffsetList.get("dstWithershins"));
        m_internalShapeOffsetList.put("dstDeasil", m_internalShapeNewOffsetList.get("dstDeasil"));
        m_internalShapeOffsetList.put("starbordName", m_internalShapeNewOffsetList.get("starbordName"));
        m_internalShapeOffsetList.put("portName", m_internalShapeNewOffsetList.get("portName"));
      }
      return b;
    }

    public boolean canUndo(){
      return true;
    }
    
    public boolean undo(){
      boolean b = true;
      m_edge.setPath((Polyline)m_oldPath.clone());
      if (m_internalShapeOffsetList != null) {
        m_internalShapeOffsetList.put("srcWithershins", m_internalShapeOldOffsetList.get("srcWithershins"));
        m_internalShapeOffsetList.put("srcDeasil", m_internalShapeOldOffsetList.get("srcDeasil"));
        m_internalShapeOffsetList.put("dstWithershins", m_internalShapeOldOffsetList.get("dstWithershins"));
        m_internalShapeOffsetList.put("dstDeasil", m_internalShapeOldOffsetList.get("dstDeasil"));
        m_internalShapeOffsetList.put("starbordName", m_internalShapeOldOffsetList.get("starbordName"));
        m_internalShapeOffsetList.put("portName", m_internalShapeOldOffsetList.get("portName"));
      }
    
      return b;
    }
    
    public String toString(){
      return this.getClass().getName();
    }
    
    public void storeUndoRequirements()
    {
      // Cloned so later edits to the edge's live path do not alter the snapshot.
      m_oldPath = (Polyline)m_edge.getPathRef().clone();

      m_internalShapeOldOffsetList = new HashMap();
      DiagramShape currentShape = m_owner.getShape("srcWithershins");
      boolean hasEndLabels = currentShape != null;
      // getShapeOffset may compute and cache an offset from the current label position, so taking
      // the snapshot can add entries to the outer map.
      MRDimension currentShapeOffset = getShapeOffset("srcWithershins", hasEndLabels);
      m_internalShapeOldOffsetList.put("srcWithershins", currentShapeOffset);
      currentShapeOffset = getShapeOffset("srcDeasil", hasEndLabels);
      m_internalShapeOldOffsetList.put("srcDeasil", currentShapeOffset);
      currentShapeOffset = getShapeOffset("dstWithershins", hasEndLabels);
      m_internalShapeOldOffsetList.put("dstWithershins", currentShapeOffset);
      currentShapeOffset = getShapeOffset("dstDeasil", hasEndLabels);
      m_internalShapeOldOffsetList.put("dstDeasil", currentShapeOffset);
      currentShapeOffset = getShapeOffset("starbordName", hasEndLabels);
      m_internalShapeOldOffsetList.put("starbordName", currentShapeOffset);
      currentShapeOffset = getShapeOffset("portName", hasEndLabels);
      m_internalShapeOldOffsetList.put("portName", currentShapeOffset);
    }

    /**
     * Same recording as storeUndoRequirements, taken after the change; redo needs it, as m_newPath
     * and the new offsets are only set here.
     */
    public void storeRedoRequirements()
    {
      m_newPath = (Polyline)m_edge.getPathRef().clone();
      m_internalShapeNewOffsetList = new HashMap();
      DiagramShape currentShape = m_owner.getShape("srcWithershins");
      boolean hasEndLabels = currentShape != null;
      MRDimension currentShapeOffset = getShapeOffset("srcWithershins", hasEndLabels);
      m_internalShapeNewOffsetList.put("srcWithershins", currentShapeOffset);
      currentShapeOffset = getShapeOffset("srcDeasil", hasEndLabels);
      m_internalShapeNewOffsetList.put("srcDeasil", currentShapeOffset);
      currentShapeOffset = getShapeOffset("dstWithershins", hasEndLabels);
      m_internalShapeNewOffsetList.put("dstWithershins", currentShapeOffset);
      currentShapeOffset = getShapeOffset("dstDeasil", hasEndLabels);
      m_internalShapeNewOffsetList.put("dstDeasil", currentShapeOffset);
      currentShapeOffset = getShapeOffset("starbordName", hasEndLabels);
      m_internalShapeNewOffsetList.put("starbordName", currentShapeOffset);
      currentShapeOffset = getShapeOffset("portName", hasEndLabels);
      m_internalShapeNewOffsetList.put("portName", currentShapeOffset);
    }
    
    public void performPostUndoRedoOperation()
    {
      try 
      { 
        m_edge.notifyChange(); 
      } 
      catch (Exception ex) 
      { 
        // Errors from notifyChange are printed, not rethrown, so they do not propagate out of the
        // undo or redo sequence.
        Assert.printStackTrace(ex); 
      }
   }
  }
  
  /**
   * Returns a new step that records nothing until its store methods are called.
   */
  public ActionStep getResizeActionStep()
  {
    return new EdgeLayoutActionStep(m_owner);
  }
  
  /**
   * Query a ShapeLayoutManager, is this a container we manage?
   * @return always false.
   */
  public boolean isContainedShapeLayoutManager() { return false; }
  
  /**
   * Runs handleEndLabel for a 20 by 10 label starting at the origin toward every second of the
   * sixteen points, so eight directions: first as Deasil with sideOffset 0 and no lag, then as
   * Withershins with sideOffset 3 and lag, both with attachPoint 3. The computed rectangles are
   * discarded, so only the counters and point pairs are printed.
   */
  public static void main(String[] argv) {
    Point2D.Float  src = new Point2D.Float(0.f,0.f);
    Point2D.Float[] dst = { new Point2D.Float(2.f, 0.f), new Point2D.Float(2.f,1.f), new Point2D.Float(2.f,2.f),
                            new Point2D.Float(1.f, 2.f), new Point2D.Float(0.f,2.f),
                            new Point2D.Float(-1.f,2.f),new Point2D.Float(-2.f,2.f),new Point2D.Float(-2.f,1.f),
                            new Point2D.Float(-2.f,0.f),new Point2D.Float(-2.f,-1.f),new Point2D.Float(-2.f,-2.f),
                            new Point2D.Float(-1.f,-2.f),new Point2D.Float(0.f,-2.f),new Point2D.Float(1.f,-2.f),
                            new Point2D.Float(2.f, -2.f),new Point2D.Float(2.f,-1.f) };
    MRDimension ext = new MRDimension(20.f, 10.f);
    for (int counter = 0; counter < dst.length; counter += 2) {
      System.out.println(counter + "---" + src + ":" + dst[counter]);
      handleEndLabel(ext, 0, src, dst[counter], new MRDimension(0, 0), false, 3);
      System.out.println(counter + "---");
    }
    System.out.println("---------------------------------------------------------");
    for (int counter = 0; counter < dst.length; counter += 2) {
      System.out.println(counter + "---" + src + ":" + dst[counter]);
      handleEndLabel(ext, 3, src, dst[counter], new MRDimension(0, 0), true, 3);
      System.out.println(counter + "---");
    }
  }
}
