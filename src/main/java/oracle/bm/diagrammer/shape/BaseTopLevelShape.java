/*
 * Keeps a diagram shape's edge attachments, its connection points and its accessibility wrappers,
 * for shapes that can sit directly in a diagram and be connected to by edges. Edges are not held
 * directly: each side (source ends and destination ends) keeps a long array of edge drUids plus a
 * parallel int array giving the index of the connection point used, or -1. Those indices are
 * positions in the connection point list, so adding, removing or reordering points must remap
 * them. Most methods resolve each drUid through the document, then lay out, re-route, verify or
 * drop the edges it names.
 */
package oracle.bm.diagrammer.shape;

import java.awt.IllegalComponentStateException;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.CompositeActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * A shape that can be a direct child of a diagram and that edges
 * can be connected to, optionally through connection points.
 **/
public abstract class BaseTopLevelShape extends BaseDiagramShape
  implements TopLevelShape, EdgeTargetElement {

  /** list of drUid's of connected edges 
      known as: edges that start from this shape; tail lies on the shape boundary **/
  private long[] m_src_edges;
  /** list of drUid's of connected edges
      known as: edges that end on this shape; head lies on the shape boundary **/
  private long[] m_dst_edges;

  // cpIndex of source end of corresponding edge (same index).  -1 means the
  // edge is not attached to a connection point. n_th entry matches the n_th
  // entry of m_src_edges
  private int[] m_srcEdgeConIndex;
  /**
   * Parallel to m_dst_edges in the same way that m_srcEdgeConIndex is parallel to m_src_edges:
   * entry n is the connection point index, or -1, for the edge in m_dst_edges[n].
   */
  private int[] m_destEdgeConIndex;

  static final String s_CONNECITON_POINT_CLASS = "cpImplClass";

  /**
   * Ordered list of the shape's connection points. A point's position in this list is the cpIndex
   * stored in m_srcEdgeConIndex and m_destEdgeConIndex, so any change to the order or membership
   * has to be matched by updating those arrays.
   */
  private ArrayList m_connectionPoints;

  /**
   * One accessible wrapper is kept per view, held weakly so it does not keep its view reachable.
   * Weak keys let an entry go once its view is no longer strongly reachable.
   */
  private Map m_weakAccessibleMap;

  //-----------------------
  //---- Constructors -----
  //-----------------------
  /**
   * Constructor for a shape bound to a given graphical storage
   **/
  public BaseTopLevelShape(
    GraphicalProperties delegate, ElementReference primaryElement,
    int supportedProperties) {
    // The superclass is built first, and the type mask is then widened by adding two bits to
    // whatever the superclass set.
    super(delegate, primaryElement, supportedProperties);

    setTypeMask(getTypeMask() | 0x100 | 0x80);

    m_src_edges = null;
    m_dst_edges = null;
    m_srcEdgeConIndex = null;
    m_destEdgeConIndex = null;
    m_connectionPoints = new ArrayList();
    m_weakAccessibleMap = new WeakHashMap();
    // Replaces the nulls above with empty arrays, so the edge methods can read .length and copy
    // the arrays without checking for null.
    initializeEdgeStorage();
  }

  /**
   * Constructor for a shape bound to a given graphical storage.
   **/
  public BaseTopLevelShape(GraphicalProperties delegate,
    ElementReference primaryElement) {
    super(delegate, primaryElement);

    setTypeMask(getTypeMask() | 0x100 | 0x80);

    m_src_edges = null;
    m_dst_edges = null;
    m_srcEdgeConIndex = null;
    m_destEdgeConIndex = null;
    m_connectionPoints = new ArrayList();
    m_weakAccessibleMap = new WeakHashMap();
    initializeEdgeStorage();
  }

  /**
   * Constructor to recreate a persisted shape
   **/
  public BaseTopLevelShape(InfoMap rootNode, GraphicalProperties delegate) {
    super(rootNode, delegate);

    setTypeMask(getTypeMask() | 0x100 | 0x80);

    m_src_edges = null;
    m_dst_edges = null;
    m_srcEdgeConIndex = null;
    m_destEdgeConIndex = null;
    m_connectionPoints = new ArrayList();
    m_weakAccessibleMap = new WeakHashMap();
    initializeEdgeStorage();
  }

  /**
   * Gives all four edge arrays length zero. The drUid arrays and the index arrays must keep equal
   * lengths pairwise, and addEdge and removeEdge rely on that.
   */
  private void initializeEdgeStorage() {
    m_src_edges = new long[0];
    m_srcEdgeConIndex = new int[0];
    m_dst_edges = new long[0];
    m_destEdgeConIndex = new int[0];
  }

  /** all top level shapes know how to be laid out **/
  public boolean isLayoutable(int command) {
    // Returns true for every command value.
    return true;
  }

  /**
   * Sets the parent container of this DiagramElement and registers
   * as listener.
   **/
  public void setParentDiagramElement(DiagramElement de) {
    // Interest is withdrawn from the old parent for the shape and for each connection point before
    // the parent changes. Without this, the old parent would keep notifying shapes it no longer
    // contains.
    if (getParentDiagramElement() != null) {
      getParentDiagramElement().denyInterest(this);

      for (int i = 0; i < m_connectionPoints.size(); i++) {
        ConnectionPoint cp = (ConnectionPoint)m_connectionPoints.get(i);

        getParentDiagramElement().denyInterest(cp);
      }
    }

    // After the superclass stores the new parent, the shape and every connection point register
    // with it. Connection points added later register through addConnectionPoint.
    super.setParentDiagramElement(de);

    if (getParentDiagramElement() != null) {
      getParentDiagramElement().registerInterest(this);

      for (int i = 0; i < m_connectionPoints.size(); i++) {
        ConnectionPoint cp = (ConnectionPoint)m_connectionPoints.get(i);

        getParentDiagramElement().registerInterest(cp);
      }
    }
  }

  protected void internalSetPrimaryElement(ElementReference input) {
    // Interest is withdrawn before the primary element changes and registered again afterwards.
    // This lets the parent re-index the shape under its new element.
    if (getParentDiagramElement() != null) {
      getParentDiagramElement().denyInterest(this);
    }

    super.internalSetPrimaryElement(input);

    if (getParentDiagramElement() != null) {
      getParentDiagramElement().registerInterest(this);
    }
  }

  /**
   * Drops the connected edges that are no longer part of the document.
   **/
  public boolean connect() {
    // Walks both edge lists and removes each drUid the document no longer contains. The method
    // always returns true.
    Diagram doc = getDocument();

    for (int counter = 0; counter < m_src_edges.length; counter++) {
      if (!doc.contains(m_src_edges[counter])) {
        removeEdge(m_src_edges[counter], true);
        // removeEdge shifts the later entries one slot left, so the counter steps back to examine
        // the entry that moved into this slot. For example, with drUids {5, 7} where both are
        // gone, index 0 removes 5, 7 moves to index 0, and it is checked on the next pass.
        counter--;
      }
    }

    for (int counter = 0; counter < m_dst_edges.length; counter++) {
      if (!doc.contains(m_dst_edges[counter])) {
        removeEdge(m_dst_edges[counter], false);
        counter--;
      }
    }

    return true;
  }

  // ----------------------------
  // ---- EdgeTargetElement -----
  // ----------------------------

  /** 
   * All edges connected to this shape, source edges first
   **/
  public DiagramEdge[] getEdges() {
    // The result has one slot per stored drUid, source ends first. For example, two source edges
    // and one destination edge fill slots 0 and 1 from m_src_edges and slot 2 from m_dst_edges[0].
    DiagramEdge[] t_arr = new DiagramEdge[m_src_edges.length +
        m_dst_edges.length];

    int counter = 0;
    Diagram doc = getDocument();

    for (; counter < m_src_edges.length; counter++) {
      t_arr[counter] = (DiagramEdge)doc.getShapeByDrUID(m_src_edges[counter]);
    }

    // The counter continues from where the source loop stopped, so subtracting the source length
    // turns it back into an index into m_dst_edges.
    for (; counter < (m_src_edges.length + m_dst_edges.length); counter++) {
      t_arr[counter] = (DiagramEdge)doc.getShapeByDrUID(m_dst_edges[counter -
          m_src_edges.length]);
    }

    return t_arr;
  }

  /** Container for edges that start from this shape; tail lies on boundary.**/
  public DiagramEdge[] getSrcEdges() {
    DiagramEdge[] t_arr = new DiagramEdge[m_src_edges.length];
    Diagram doc = getDocument();

    for (int counter = 0; counter < m_src_edges.length; counter++) {
      t_arr[counter] = (DiagramEdge)doc.getShapeByDrUID(m_src_edges[counter]);
    }

    return t_arr;
  }

  /** Container for edges that end on this shape; head lies on shape boundary **/
  public DiagramEdge[] getDstEdges() {
    DiagramEdge[] t_arr = new DiagramEdge[m_dst_edges.length];
    Diagram doc = getDocument();

    for (int counter = 0; counter < m_dst_edges.length; counter++) {
      t_arr[counter] = (DiagramEdge)doc.getShapeByDrUID(m_dst_edges[counter]);
    }

    return t_arr;
  }

  public DiagramEdge[] getEdges(ConnectionPoint cp) {
    // A connection point that is not in this shape's list gives -1, and -1 is the index stored for
    // edges attached straight to the boundary. So a foreign point returns those edges. The result
    // holds source matches first, then destination matches.
    int cpIndex = getCPIndex(cp);

    Diagram doc = getDocument();

    List l = new ArrayList();
    DiagramEdge edge;

    for (int i = 0; i < m_src_edges.length; i++) {
      if (m_srcEdgeConIndex[i] == cpIndex) {
        edge = (DiagramEdge)doc.getShapeByDrUID(m_src_edges[i]);
        l.add(edge);
      }
    }

    for (int i = 0; i < m_dst_edges.length; i++) {
      if (m_destEdgeConIndex[i] == cpIndex) {
        edge = (DiagramEdge)doc.getShapeByDrUID(m_dst_edges[i]);
        l.add(edge);
      }
    }

    DiagramEdge[] retval = new DiagramEdge[l.size()];
    retval = (DiagramEdge[])l.toArray(retval);

    return retval;
  }

  public DiagramEdge[] getSrcEdges(ConnectionPoint cp) {
    // Same lookup as getEdges(ConnectionPoint), limited to the source side.
    int cpIndex = getCPIndex(cp);

    Diagram doc = getDocument();

    List l = new ArrayList();
    DiagramEdge edge;

    for (int i = 0; i < m_src_edges.length; i++) {
      if (m_srcEdgeConIndex[i] == cpIndex) {
        edge = (DiagramEdge)doc.getShapeByDrUID(m_src_edges[i]);
        l.add(edge);
      }
    }

    DiagramEdge[] retval = new DiagramEdge[l.size()];
    retval = (DiagramEdge[])l.toArray(retval);

    return retval;
  }

  public DiagramEdge[] getDstEdges(ConnectionPoint cp) {
    // Same lookup as getEdges(ConnectionPoint), limited to the destination side.
    int cpIndex = getCPIndex(cp);

    Diagram doc = getDocument();

    List l = new ArrayList();
    DiagramEdge edge;

    for (int i = 0; i < m_dst_edges.length; i++) {
      if (m_destEdgeConIndex[i] == cpIndex) {
        edge = (DiagramEdge)doc.getShapeByDrUID(m_dst_edges[i]);
        l.add(edge);
      }
    }

    DiagramEdge[] retval = new DiagramEdge[l.size()];
    retval = (DiagramEdge[])l.toArray(retval);

    return retval;
  }

  public ConnectionPoint createConnectionPoint(InfoMap map) {
    // Returns null here and stores nothing. restoreOtherOwnedShapes calls it once per persisted
    // connection point, so a subclass that has connection points must build each one and add it
    // from here.
    return null;
  }

  protected void addConnectionPoint(ConnectionPoint cp) {
    // The point goes to the end of the list, so its cpIndex is the old list size. If the shape
    // already has a parent, the point registers interest with it right away.
    m_connectionPoints.add(cp);

    if (getParentDiagramElement() != null) {
      getParentDiagramElement().registerInterest(cp);
    }
  }

  protected void removeConnectionPoint(ConnectionPoint cp) {
    // Does nothing if the point does not belong to this shape. Otherwise every edge attached
    // through the point is detached from this shape, and indices above the removed one are shifted
    // down by one so that they still match after the list shrinks.
    int cpIndex = getCPIndex(cp);

    if (cpIndex == -1) {
      return;
    }

    Diagram doc = getDocument();
    DiagramEdge edge;
    List edgeList = new ArrayList();

    // update the list of source edges and modify CP indices considering
    // the CP to be removed is to be deleted.
    for (int i = 0; i < m_src_edges.length; i++) {
      if (m_srcEdgeConIndex[i] == cpIndex) {
        edge = (DiagramEdge)doc.getShapeByDrUID(m_src_edges[i]);
        edgeList.add(edge);
      } else if (m_srcEdgeConIndex[i] > cpIndex) {
        // Example: removing point 1 from points {0, 1, 2}. An edge at index 2 becomes index 1,
        // because point 2 moves into slot 1 when the list shrinks at the end of this method.
        m_srcEdgeConIndex[i]--;
      }
    }

    // Matching edges are collected first and removed only after the loop, because removeEdge
    // replaces the arrays being walked.
    if (!edgeList.isEmpty()) {
      Iterator iter = edgeList.iterator();

      while (iter.hasNext()) {
        edge = (DiagramEdge)iter.next();
        removeEdge(edge, true);
      }
    }

    // The list is reused for the destination side, so it is cleared here to keep source edges from
    // being removed a second time as destination edges.
    edgeList.clear();

    // do the same for the destination edges as above.
    for (int i = 0; i < m_dst_edges.length; i++) {
      if (m_destEdgeConIndex[i] == cpIndex) {
        edge = (DiagramEdge)doc.getShapeByDrUID(m_dst_edges[i]);
        edgeList.add(edge);
      } else if (m_destEdgeConIndex[i] > cpIndex) {
        m_destEdgeConIndex[i]--;
      }
    }

    if (!edgeList.isEmpty()) {
      Iterator iter = edgeList.iterator();

      while (iter.hasNext()) {
        edge = (DiagramEdge)iter.next();
        removeEdge(edge, false);
      }
    }

    // Interest is withdrawn before the point leaves the list. The removal by cpIndex must come
    // last, because every step above relies on that index.
    if (getParentDiagramElement() != null) {
      getParentDiagramElement().denyInterest(cp);
    }

    // This removes by position (the int overload), matching the index already found.
    m_connectionPoints.remove(cpIndex);
  }

  public ConnectionPoint[] getConnectionPoints() {
    // Returns a new array in list order, so cpIndex i is element i.
    return (ConnectionPoint[])m_connectionPoints.toArray(
      new ConnectionPoint[m_connectionPoints.size()]);
  }

  public void setConnectionPointOrder(ConnectionPoint[] orderedList) {
    // Two snapshots are kept: the first is consumed while building the new order, and the second
    // keeps the old positions so that each stored index can be mapped to its point.
    List connectionPointCopy = new ArrayList(m_connectionPoints);
    List connectionPointSecondCopy = new ArrayList(m_connectionPoints);
    // These clones are not read again in the code shown.
    int[] t_srcEdgeConIndex = m_srcEdgeConIndex.clone();
    int[] t_destEdgeConIndex = m_destEdgeConIndex.clone();

    // Example: points {A, B, C} and orderedList {C, A}. The backward loop adds A, then C, and the
    // leftover B follows, giving {A, C, B}. An edge stored at old index 1 (B) becomes indexOf(B) =
    // 2.
    try {
      m_connectionPoints.clear();

      // The given order is stored reversed; points not in the list follow.
      for (int i = orderedList.length - 1; i >= 0; i--) {
        ConnectionPoint next = orderedList[i];
        // The assertion runs only when assertions are enabled. If a point is not in the list, it
        // is still added when assertions are disabled.
        assert (connectionPointCopy.contains(next)) : "Must be in original list";
        m_connectionPoints.add(next);
        connectionPointCopy.remove(next);
      }

      // Points the caller left out keep their old relative order after the given ones.
      m_connectionPoints.addAll(connectionPointCopy);

      // Need to fix the source and destination CP indices for the edges
      for (int i = 0; i < m_srcEdgeConIndex.length; i++) {
        // Edges with -1 keep it, and indices beyond the old list size are left unchanged. Every
        // other index is rewritten to the new position of the same point object.
        if ((m_srcEdgeConIndex[i] < connectionPointSecondCopy.size()) &&
            (m_srcEdgeConIndex[i] != -1)) {
          m_srcEdgeConIndex[i] = m_connectionPoints.indexOf(
              connectionPointSecondCopy.get(m_srcEdgeConIndex[i]));
        }
      }

      for (int i = 0; i < m_destEdgeConIndex.length; i++) {
        if ((m_destEdgeConIndex[i] != -1) &&
            (m_destEdgeConIndex[i] < connectionPointSecondCopy.size())) {
          m_destEdgeConIndex[i] = m_connectionPoints.indexOf(
              connectionPointSecondCopy.get(m_destEdgeConIndex[i]));
        }
      }
    } catch (IndexOutOfBoundsException ioobe) {
      // An index error is printed, and the method returns with whatever order and indices were
      // reached at that point.
      ioobe.printStackTrace();
    }

    int i = 0;
  }

  ////////////////////////////////////////////////////////////
  // ConnectionPoint Management           
  ////////////////////////////////////////////////////////////

  protected void descConnectionPoints(Rectangle2D.Float parentExtent) {
    // Hands the new bounds to each connection point in list order, so each can place itself
    // relative to the shape.
    for (int i = 0; i < m_connectionPoints.size(); i++) {
      ConnectionPoint cp = (ConnectionPoint)m_connectionPoints.get(i);
      cp.parentExtentChanged(parentExtent);
    }
  }

  /**
   * Uses the list's equals-based search and returns -1 when the point is absent.
   */
  private int getCPIndex(ConnectionPoint cp) {
    return m_connectionPoints.indexOf(cp);
  }

  // ----------------------------
  // -------- Layout ------------
  // ----------------------------
  public void defaultLayout() {
    // The shape lays itself out first, then each connection point, so the points lay out against
    // the shape's updated state.
    super.defaultLayout();

    ConnectionPoint[] cps = getConnectionPoints();

    for (int i = 0; i < cps.length; i++) {
      cps[i].defaultLayout();
    }
  }

  // ----------------------------
  // ---- DiagramElement ---------
  // ----------------------------

  /**
   * Set the bounding box of this shape and pass it on to the
   * connection points.
   **/
  public void setExtent(Rectangle2D.Float rectExtent) {
    // The superclass stores the new bounds first, and the connection points are told afterwards.
    super.setExtent(rectExtent);
    descConnectionPoints(rectExtent);
  }

  /**
  * Override of setVisible to ensure edges get adjusted properly.
  */
  public void setVisible(boolean visible) {
    // Hiding the shape hides all of its edges. Showing it shows an edge only when the other end is
    // also visible, so an edge is never made visible while it ends on a hidden shape.
    super.setVisible(visible);

    DiagramEdge[] edges = getEdges();

    for (int i = 0; i < edges.length; i++) {
      DiagramEdge edge = edges[i];

      if (visible) {
        // For a self loop the source node equals this shape, so the other end is the destination,
        // which is this shape again and is now visible.
        EdgeTargetElement otherEnd = edge.getSrcNode().equals(this)
          ? edge.getDstNode() : edge.getSrcNode();

        if (otherEnd.isVisible()) {
          edge.setVisible(true);
        }
      } else {
        edge.setVisible(false);
      }

      // A failure while notifying one edge is printed, and the loop goes on to the remaining
      // edges.
      try {
        edge.notifyChange();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public void adjustOffset(float x, float y) {
    // Connection points are moved by the same x and y offset as the shape so they stay in place
    // relative to it.
    super.adjustOffset(x, y);

    for (int i = 0; i < m_connectionPoints.size(); i++) {
      ConnectionPoint cp = (ConnectionPoint)m_connectionPoints.get(i);
      cp.adjustOffset(x, y);
    }
  }

  // ----------------------------
  // ---- UIPrimitive -----------
  // ----------------------------

  public void draw(DrawingContext dc, ViewContext vc) {
    super.draw(dc, vc);
  }

  protected void drawOtherOwnedShapes(DrawingContext dc, ViewContext vc) {
    // The view's highlight set is cast to HighlightShapeSet, so the view context has to supply
    // that type or null.
    HighlightShapeSet highlights = (HighlightShapeSet)vc.getHighlightSet();

    for (int i = 0; i < m_connectionPoints.size(); i++) {
      ConnectionPoint cp = (ConnectionPoint)m_connectionPoints.get(i);

      cp.draw(dc, vc);

      cp.drawTransients(dc, vc);

      // Each point draws itself and its transient marks, and then its highlight, using the mask
      // recorded for it, only if the highlight set contains it.
      if ((highlights != null) && highlights.contains(cp)) {
        cp.drawHighlight(dc, highlights.getShapeHighlightMask(cp));
      }
    }
  }

  public void drawAsThumbnail(DrawingContext dc) {
    // Each connection point is drawn in thumbnail form after the shape.
    super.drawAsThumbnail(dc);

    for (int i = 0; i < m_connectionPoints.size(); i++) {
      ConnectionPoint cp = (ConnectionPoint)m_connectionPoints.get(i);
      cp.drawAsThumbnail(dc);
    }
  }

  // ----------------------------
  // -------- Container ---------
  // ----------------------------

  public boolean addEdge(DiagramEdge edgeNew, boolean bIsSrc) {
    // Only the edge's drUid is stored. The edge is found again through the document each time it
    // is needed.
    return addEdge(edgeNew.getDrUID(), bIsSrc);
  }

  public boolean addEdge(long druid, boolean bIsSrc) {
    return addEdge(druid, null, bIsSrc);
  }

  public boolean addEdge(long druid, ConnectionPoint cp, boolean bIsSrc) {
    // A connection point must belong to this shape, or the method throws IllegalArgumentException.
    // A null point stores -1, meaning the edge is attached to the boundary.
    int cpIndex = -1;

    if (cp != null) {
      cpIndex = getCPIndex(cp);

      if (cpIndex == -1) {
        throw new IllegalArgumentException(
          "Must pass in a connection point of shape");
      }
    }

    long[] originalArray;
    int[] originalConArray;

    if (bIsSrc) {
      originalArray = m_src_edges;
      originalConArray = m_srcEdgeConIndex;
    } else {
      originalArray = m_dst_edges;
      originalConArray = m_destEdgeConIndex;
    }

    // Both arrays of the chosen side grow by one slot together, keeping them parallel. The same
    // drUid can be added more than once, because no duplicate check is made.
    long[] newArray = new long[originalArray.length + 1];
    int[] newConArray = new int[originalConArray.length + 1];

    System.arraycopy(originalArray, 0, newArray, 0, originalArray.length);
    System.arraycopy(originalConArray, 0, newConArray, 0,
      originalConArray.length);

    // The new edge goes in the last slot, so existing entries keep their indices. The method
    // always returns true.
    newArray[originalArray.length] = druid;
    newConArray[originalConArray.length] = cpIndex;

    if (bIsSrc) {
      m_src_edges = newArray;
      m_srcEdgeConIndex = newConArray;
    } else {
      m_dst_edges = newArray;
      m_destEdgeConIndex = newConArray;
    }

    return true;
  }

  public boolean removeEdge(DiagramEdge edge, boolean bIsSrc) {
    return removeEdge(edge.getDrUID(), bIsSrc);
  }

  public boolean removeEdge(long druid, boolean bIsSrc) {
    // Removes only the first entry with this drUid on the chosen side. It returns false when the
    // side is empty or the drUid is not found, and in those cases the stored arrays are left
    // unchanged.
    long[] originalArray;
    int[] originalConArray;

    if (bIsSrc) {
      originalArray = m_src_edges;
      originalConArray = m_srcEdgeConIndex;
    } else {
      originalArray = m_dst_edges;
      originalConArray = m_destEdgeConIndex;
    }

    if (originalArray.length == 0) {
      return false;
    }

    long[] newArray = new long[originalArray.length - 1];
    int[] newConArray = new int[originalConArray.length - 1];

    // Example: removing 7 from {5, 7, 9}. found is 1, slot 0 is copied as is, and slot 2 moves to
    // slot 1, giving {5, 9}. The index array is shortened the same way.
    for (int counter = 0; counter < originalArray.length; counter++) {
      if (druid == originalArray[counter]) {
        int found = counter;

        if (found > 0) {
          System.arraycopy(originalArray, 0, newArray, 0, found);
          System.arraycopy(originalConArray, 0, newConArray, 0, found);
        }

        if ((found + 1) < originalArray.length) {
          System.arraycopy(originalArray, found + 1, newArray, found,
            originalArray.length - found - 1);
          System.arraycopy(originalConArray, found + 1, newConArray, found,
            originalConArray.length - found - 1);
        }

        if (bIsSrc) {
          m_src_edges = newArray;
          m_srcEdgeConIndex = newConArray;
        } else {
          m_dst_edges = newArray;
          m_destEdgeConIndex = newConArray;
        }

        return true;
      }
    }

    return false;
  }

  public boolean removeEdge(long druid, ConnectionPoint cp, boolean bIsSrc) {
    // Removes the first entry with this drUid on the chosen side, whatever connection point it
    // uses.
    return removeEdge(druid, bIsSrc);
  }

  public void warpEdgeEnds() {
    warpEdgeEnds(true);
  }

  public void warpEdgeEndsNoNotify() {
    warpEdgeEnds(false);
  }

  public void warpEdgeEnds(boolean notify) {
    // Redraws every attached edge against the shape's current bounds. The notify flag is passed on
    // to each edge.
    DiagramEdge edge = null;
    Diagram doc = getDocument();

    Rectangle2D.Float rectExtentNew = getExtentStorage();
    Rectangle2D.Float conPointExtent = new Rectangle2D.Float();

    // update the source ends (based on this shape being moved)
    for (int counter = 0; counter < m_src_edges.length; counter++) {
      // edge is m_src_edges[counter]
      edge = (DiagramEdge)doc.getShapeByDrUID(m_src_edges[counter]);

      int conPointIndex = m_srcEdgeConIndex[counter];

      if (edge != null) {
        // A self loop is handled once, here on the source side. The destination loop skips self
        // loops so the same edge is not warped twice.
        if (edge.getSrcNode().equals(edge.getDstNode())) {
          edge.warpPigsEar(this, rectExtentNew, notify);
        } else {
          // An edge attached through a connection point is warped to the point's bounds, which are
          // read into a reused rectangle. Otherwise it is warped to the shape's bounds.
          if (conPointIndex >= 0) {
            ConnectionPoint cp = (ConnectionPoint)m_connectionPoints.get(conPointIndex);
            cp.getExtent(conPointExtent);
            edge.warpEnd(true, cp, conPointExtent, notify);
          } else {
            edge.warpEnd(true, this, rectExtentNew, notify);
          }

          // The far end is warped as well, against the other node's current bounds, so both ends
          // are recomputed.
          edge.warpEnd(false, edge.getDstNode(),
            edge.getDstNode().getExtent(new Rectangle2D.Float()), notify);
        }
      } else {
        // A drUid that no longer resolves to an edge is dropped, and the counter steps back to
        // recheck the slot that the next entry moved into.
        removeEdge(m_src_edges[counter], true);
        counter--;
      }
    }

    // update the destination ends (based on this shape being moved)
    for (int counter = 0; counter < m_dst_edges.length; counter++) {
      // edge is m_dst_edges[counter]
      edge = (DiagramEdge)doc.getShapeByDrUID(m_dst_edges[counter]);

      int conPointIndex = m_destEdgeConIndex[counter];

      if (edge != null) {
        if (!edge.getSrcNode().equals(edge.getDstNode())) {
          if (conPointIndex >= 0) {
            // A connection point index at or beyond the list size is skipped, so no warp of this
            // end happens for that edge.
            if (conPointIndex < m_connectionPoints.size()) {
              ConnectionPoint cp = (ConnectionPoint)m_connectionPoints.get(conPointIndex);
              cp.getExtent(conPointExtent);
              edge.warpEnd(false, cp, conPointExtent, notify);
            }
          } else {
            edge.warpEnd(false, this, rectExtentNew, notify);
          }

          // Unlike the source loop, this loop warps the far source end against the source node's
          // bounds.
          edge.warpEnd(true, edge.getSrcNode(),
            edge.getSrcNode().getExtent(new Rectangle2D.Float()), notify);
        }
      } else {
        removeEdge(m_dst_edges[counter], false);
        counter--;
      }
    }
  }

  public void rerouteEdgeEndsForTargetMove(ShapeSet selection, float xDiff,
    float yDiff, MRViewportTransform transform) {
    rerouteEdgeEndsForTargetMove(selection, true, xDiff, yDiff,
      transform);
  }

  public void rerouteEdgeEndsForTargetMove(ShapeSet selection,
    boolean notify, float xDiff, float yDiff,
    MRViewportTransform transform) {
    // Similar to warpEdgeEnds, except here we only reroute an end point
    // when this shape is an edge targeted element, but not an edge targeted element
    // that is also being moved
    DiagramEdge edge = null;
    // Uses the same data as warpEdgeEnds, but each end is re-routed for a move by xDiff and yDiff
    // through the edge's own logic, with the selection and view transform passed on.
    Diagram doc = getDocument();

    Rectangle2D.Float rectExtentNew = getExtentStorage();
    Rectangle2D.Float conPointExtent = new Rectangle2D.Float();

    // update the source ends (based on this shape being moved)
    for (int counter = 0; counter < m_src_edges.length; counter++) {
      // edge is m_src_edges[counter]
      edge = (DiagramEdge)doc.getShapeByDrUID(m_src_edges[counter]);

      int conPointIndex = m_srcEdgeConIndex[counter];

      if (edge != null) {
        // Self loops are still warped as a whole on the source side, not re-routed.
        if (edge.getSrcNode().equals(edge.getDstNode())) {
          edge.warpPigsEar(this, rectExtentNew, notify);
        } else if (conPointIndex >= 0) {
          ConnectionPoint cp = (ConnectionPoint)m_connectionPoints.get(conPointIndex);
          cp.getExtent(conPointExtent);
          edge.rerouteEndForTargetMove(selection, true, conPointExtent,
            xDiff, yDiff, notify, transform);
        } else {
          edge.rerouteEndForTargetMove(selection, true, rectExtentNew,
            xDiff, yDiff, notify, transform);
        }
      } else {
        // A drUid that no longer resolves to an edge is removed from the source list.
        removeEdge(m_src_edges[counter], true);
      }
    }

    // update the destination ends (based on this shape being moved)
    for (int counter = 0; counter < m_dst_edges.length; counter++) {
      // edge is m_dst_edges[counter]
      edge = (DiagramEdge)doc.getShapeByDrUID(m_dst_edges[counter]);

      int conPointIndex = m_destEdgeConIndex[counter];

      if (edge != null) {
        // Self loops are skipped here because the source loop has already handled them.
        if (!edge.getSrcNode().equals(edge.getDstNode())) {
          if (conPointIndex >= 0) {
            ConnectionPoint cp = (ConnectionPoint)m_connectionPoints.get(conPointIndex);
            cp.getExtent(conPointExtent);
            edge.rerouteEndForTargetMove(selection, false, conPointExtent,
              xDiff, yDiff, notify, transform);
          } else {
            edge.rerouteEndForTargetMove(selection, false, rectExtentNew,
              xDiff, yDiff, notify, transform);
          }
        }
      } else {
        removeEdge(m_dst_edges[counter], false);
      }
    }
  }

  /**
   * The drUid is ignored, and the method does nothing.
   */
  public void warpEdgeEnds(long druid) {
  }

  // ----------------------------
  // --------- Hook --------------
  // ----------------------------
  public Point2D.Float intersect(Point2D.Float src, Point2D.Float dst) {
    return intersect(src, dst, false);
  }

  public Point2D.Float intersect(Point2D.Float src, Point2D.Float dst,
    boolean allowExtension) {
    // empty impl
    return null;
  }

  public final int countIntersections(Polyline pathRef) {
    // Counts boundary crossings along a polyline, one segment at a time. A segment counts 1 when
    // the forward direction hits, and 2 when the reverse direction also hits at a different point,
    // meaning the segment enters and then leaves.
    int count = pathRef.getPointCount();
    int intersectCount = 0;

    Point2D.Float forwardIntersection = null;
    Point2D.Float backwardIntersection = null;

    // A polyline with count points has count - 1 segments, so fewer than two points give 0.
    for (int i = 0; i < (count - 1); i++) {
      if (intersect(pathRef.getPointAt(i), pathRef.getPointAt(i + 1), false) != null) {
        forwardIntersection = intersect(pathRef.getPointAt(i),
            pathRef.getPointAt(i + 1), false);
      }

      if (intersect(pathRef.getPointAt(i + 1), pathRef.getPointAt(i), false) != null) {
        backwardIntersection = intersect(pathRef.getPointAt(i + 1),
            pathRef.getPointAt(i), false);
      }

      if (forwardIntersection != null) {
        intersectCount++;

        // Example: a segment that passes fully through the shape hits at P going forward and at a
        // different point Q going backward, so it adds 2. A segment that ends inside hits at P
        // both ways and adds 1.
        if ((backwardIntersection != null) &&
            !forwardIntersection.equals(backwardIntersection)) {
          intersectCount++;
        }
      }

      forwardIntersection = null;
      backwardIntersection = null;
    }

    return intersectCount;
  }

  public Point2D.Float getIntersectionFromIndex(Polyline pathRef,
    int startIndex, int endIndex, boolean forward) {
    // Returns the first crossing found walking the segments from startIndex towards endIndex, in
    // the chosen direction, or null if no segment hits. endIndex itself is never used as a segment
    // start.
    if (forward) {
      for (int i = startIndex; i < endIndex; i++) {
        if (intersect(pathRef.getPointAt(i), pathRef.getPointAt(i + 1),
              false) != null) {
          return intersect(pathRef.getPointAt(i), pathRef.getPointAt(i + 1),
            false);
        }
      }
    } else {
      for (int i = startIndex; i > endIndex; i--) {
        if (intersect(pathRef.getPointAt(i), pathRef.getPointAt(i - 1),
              false) != null) {
          return intersect(pathRef.getPointAt(i), pathRef.getPointAt(i - 1),
            false);
        }
      }
    }

    return null;
  }

  public int getIntersectionIndexFromIndex(Polyline pathRef, int startIndex,
    int endIndex, boolean forward) {
    // Returns the index of the far point of the first segment that hits. Example: going forward
    // from 0 to 3, if segment 1→2 is the first hit, the result is 2. Going backward from 3 to 0, a
    // hit on 3→2 gives 2. It returns -1 if nothing hits.
    if (forward) {
      for (int i = startIndex; i < endIndex; i++) {
        if (intersect(pathRef.getPointAt(i), pathRef.getPointAt(i + 1),
              false) != null) {
          return i + 1;
        }
      }
    } else {
      for (int i = startIndex; i > endIndex; i--) {
        if (intersect(pathRef.getPointAt(i), pathRef.getPointAt(i - 1),
              false) != null) {
          return i - 1;
        }
      }
    }

    return -1;
  }

  public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP,
    boolean hitSecondaryShapes) {
    // Connection points are tested only when the shape itself was hit, so a point outside the
    // shape's hit area is never found.
    HitTest retval = super.hitTestDP(tr, rectDP, hitSecondaryShapes);

    if (retval == null) {
      return null;
    }

    // search our connection points, topmost first
    int cpIndex = m_connectionPoints.size() - 1;
    ConnectionPoint cp;
    HitTest next;

    // Points are tested from the last added to the first, and the first hit replaces the shape's
    // own result.
    while (cpIndex >= 0) {
      cp = (ConnectionPoint)m_connectionPoints.get(cpIndex);

      if ((next = cp.hitTestDP(tr, rectDP)) != null) {
        retval = next;

        break;
      }

      cpIndex--;
    }

    return retval;
  }

  protected void verifyConnections(ElementReference[] ends,
    ElementReference[] edges, String[] types, boolean isSrc)
    throws Exception {
    verifyConnections(ends, edges, types, isSrc, false);
  }

  protected void verifyConnections(ElementReference[] ends,
    ElementReference[] edges, String[] types, boolean isSrc,
    boolean onlySameLevel) throws Exception {
    // Brings the edges on one side of this shape in line with the requested pairs ends[i] and
    // edges[i]. Stale edges are removed, and missing ones are built, or attached to a visible
    // surrogate. This expects a parent and expects every stored drUid to resolve to an edge.
    Diagram doc = getDiagram();
    DiagramElement parent = getParentDiagramElement();

    ElementReference parentRef = parent.getPrimaryElement();

    // isSrc selects which stored side is checked. For each edge on it, the far node's element is
    // cached as the end to compare with the request.
    long[] edgeDrUIDs = isSrc ? m_src_edges : m_dst_edges;
    int currentLength = edgeDrUIDs.length;
    int paramLength = ends.length;

    ElementReference[] references = new ElementReference[currentLength];
    DiagramEdge[] currentEdges = new DiagramEdge[currentLength];
    ElementReference[] currentEnds = new ElementReference[currentLength];

    // Cache the references for optimal access
    for (int counter = 0; counter < currentLength; counter++) {
      currentEdges[counter] = (DiagramEdge)doc.getShapeByDrUID(edgeDrUIDs[counter]);
      references[counter] = currentEdges[counter].getPrimaryElement();

      if (isSrc) {
        currentEnds[counter] = currentEdges[counter].getDstNode()
                                                    .getPrimaryElement();
      } else {
        currentEnds[counter] = currentEdges[counter].getSrcNode()
                                                    .getPrimaryElement();
      }
    }

    // The edge types to manage come from the requested edges. The types argument is used only when
    // no edges are requested. If both are empty, every existing edge is eligible for removal.
    HashSet typeSet = new HashSet();

    for (int counter = 0; counter < edges.length; counter++) {
      String type = edges[counter].getType();

      if (!typeSet.contains(type)) {
        typeSet.add(type);
      }
    }

    if (typeSet.isEmpty() && (types != null)) {
      for (int counter = 0; counter < types.length; counter++) {
        String type = types[counter];

        if (!typeSet.contains(type)) {
          typeSet.add(type);
        }
      }
    }

    // iterate the existing edges
    for (int counter = currentLength - 1; counter >= 0; counter--) {
      // check first that there exists a change or that the edge is truly
      // connected to a different target.  We have to double check because
      // we can have many edges related to the same element reference,
      // Thus, there exists a case where a surrogate end can occur and
      // any change to it will delete it which is just wrong.
      boolean notInList = !inThisList(currentEnds[counter], ends,
          references[counter], edges);

      // Even if the pair is requested, an edge is treated as stale when the nearest shape for its
      // far element is not the node it is attached to.
      EdgeTargetElement nearestNeighbour = getEdgeTargetShape(currentEnds[counter]);
      boolean notNearestNeighbour = (nearestNeighbour != (isSrc
        ? currentEdges[counter].getDstNode() : currentEdges[counter].getSrcNode()));

      // Existing edges are walked from last to first, and only stale edges of a managed type are
      // considered for removal.
      if ((notInList || notNearestNeighbour) && (typeSet.isEmpty() || typeSet.contains(
            currentEdges[counter].getPrimaryElement().getType()))) {
        // Before deleting, check that the existing one is not
        // a surrogate end
        RegisteredEdge re = currentEdges[counter].getRegisteredEdge();

        // The far-end hierarchy is fetched for the edge's element. Entries from index 1 onward are
        // its surrogates, and an edge whose current end is one of them is kept.
        ElementReference[] refs = re.extractHierarchy(re.fetchEndReferences(
              currentEdges[counter].getPrimaryElement(), getDiagram()),
            !isSrc);

        boolean isSurrogateEnd = false;

        if (refs != null) {
          for (int i = 1; i < refs.length; i++) {
            if (refs[i].equalsFull(currentEnds[counter])) {
              isSurrogateEnd = true;
            }
          }
        }

        // Removing the edge from its container is what drops it from the diagram.
        if (!isSurrogateEnd) {
          DiagramElementContainer dec = (DiagramElementContainer)currentEdges[counter].getParentDiagramElement();

          dec.removeShape(currentEdges[counter]);
        }
      }
    }

    // Account for new edges (as long as we do nothing strange,
    // there should be no duplicates to worry about.)
    for (int counter = 0; counter < paramLength; counter++) {
      // A requested pair already present among the current edges is left alone. Every other pair
      // gets an edge built, if a target can be found.
      if (!inThisList(ends[counter], currentEnds, edges[counter], references)) {
        EdgeTargetElement otherEnd = getEdgeTargetShape(ends[counter]);
        boolean sameParent = (otherEnd != null) &&
          otherEnd.getParentDiagramElement().equals(getParentDiagramElement());

        // The edge is built straight to the nearest shape only when that shape exists and is
        // visible, the parent has an element that is not the requested end, and, if onlySameLevel
        // is set, both shapes share a parent.
        if ((otherEnd != null) && otherEnd.isVisible() &&
            (parentRef != null) && !parentRef.equals(ends[counter]) &&
            (sameParent || (!onlySameLevel))) {
          buildEdge(doc, edges[counter], isSrc ? this : otherEnd,
            isSrc ? otherEnd : this);
        } else {
          // Otherwise the requested edge's registered type supplies the hierarchy of the far end.
          RegisteredEdge re = doc.getRegisteredEdge(edges[counter].getType());

          ElementReference[] hierarchy = re.extractHierarchy(re.fetchEndReferences(
                edges[counter], getDiagram()),
              !isSrc);

          // it is possible that the shapes need not be visible in the current diagram.
          // go up the surrogate hierarchy to see if any are visible
          EdgeTargetElement surrogateEnd = null;

          // The loop body is empty: the update step looks up hierarchy[count] and then advances.
          // Example with a length of 3: it looks up [1], then [2] if [1] is null or hidden, and
          // stops when count reaches 3 or a visible shape is found.
          for (
            int count = 1; ((hierarchy != null) &&
            ((surrogateEnd == null) || !surrogateEnd.isVisible()) &&
            (count < hierarchy.length));
            surrogateEnd = getEdgeTargetShape(hierarchy[count]), count++)
            ;

          // A shape found by the walk gets the edge, with this shape kept on the side chosen by
          // isSrc.
          if (surrogateEnd != null) {
            buildEdge(doc, edges[counter], isSrc ? this : surrogateEnd,
              isSrc ? surrogateEnd : this);
          }
        }
      }
    }
  }

  protected void buildEdge(Diagram doc, ElementReference edge,
    EdgeTargetElement src, EdgeTargetElement dst) throws Exception {
    // find a common parent for the edge
    DiagramElementContainer dec = DiagramElement.Util.getCommonParent(src,
        dst);

    assert (dec != null) : "No common parent";

    // Throws IllegalStateException if no edge type is registered for the element's type.
    RegisteredEdge re = doc.getRegisteredEdge(edge.getType());

    if (re == null) {
      throw new IllegalStateException(
        "No registered shape for auto-connect");
    }

    // If it is not already connected
    if (re.isValidConnection(src, dst) &&
        (!dec.contains(edge) || re.isDuplicatable())) {
      // the connection is valid, so add
      DiagramEdge de = null;

      // An edge is created only when the registered type accepts the pair and the container does
      // not already hold the element, or the type allows duplicates. Any failure while creating or
      // adding it is passed to the alert utility's throwException.
      try {
        de = re.createEdge(edge,
            new RegisteredEdge.EdgeContext(dec, null, src, null, dst, null));
        dec.addShape(de, true);
      } catch (Throwable th) {
        oracle.bm.util.alert.Util.throwException(th);
      }
    }
  }

  protected EdgeTargetElement getEdgeTargetShape(ElementReference er) {
    // Among the shapes showing this element, the one closest to this shape is chosen. Ties keep
    // the first found, and no shapes means null.
    DiagramElement[] elements = getDiagram().getContentMap()
                                            .getShapesByReference(er);
    DiagramElement nearest = null;
    int distance = Integer.MAX_VALUE;

    for (int i = 0; i < elements.length; i++) {
      int current = DiagramElement.Util.getDistance(this, elements[i]);

      // A strict less-than is used, so a shape at distance Integer.MAX_VALUE is never chosen.
      if (current < distance) {
        nearest = elements[i];
        distance = current;
      }
    }

    // The chosen element is cast to EdgeTargetElement, so every shape shown for the element has to
    // implement it.
    return (EdgeTargetElement)nearest;
  }

  public Shape getDraggedShape() {
    if (this instanceof ShapeTool) {
      return ((ShapeTool)this).getDraggedShape();
    }

    // The shape's bounds in a new rectangle are returned as the dragged outline.
    return getExtent(new Rectangle2D.Float());
  }

  private boolean inThisList(ElementReference elemRef,
    ElementReference[] list, ElementReference secondRef,
    ElementReference[] secondList) {
    // Checks whether the same index holds a match in both lists: list by equalsFull and secondList
    // by equals. secondList must be at least as long as list.
    for (int counter = 0; counter < list.length; counter++) {
      if (list[counter].equalsFull(elemRef) &&
          secondList[counter].equals(secondRef)) {
        return true;
      }
    }

    return false;
  }

  static class BaseTopLevelShapeActionStep extends CompositeActionStep {
    BaseTopLevelShapeActionStep(ActionStep nodeResizeStep,
      DiagramEdge[] edges) {
      // Only the given resize step is added to the composite. The edges argument is not stored.
      super(1, false);
      addStep(nodeResizeStep);
    }
  }

  // ----------------------------Storage-Begins--------------------------------
  public void storeGraphicalData() {
    // The shape's own data is stored first, and then each connection point's stored map is
    // collected in list order.
    super.storeGraphicalData();

    // Store the connection points
    InfoMap data = getRootDataNode();
    InfoSet cpSet = new InfoSet();
    boolean doneOne = false;

    ConnectionPoint[] cps = getConnectionPoints();

    for (int i = 0; i < cps.length; i++) {
      doneOne = true;

      ConnectionPoint cp = cps[i];
      InfoMap cpData = cp.store();
      cpSet.addObject(cpData);
    }

    //---- Write the connection point set
    if (doneOne) {
      // The property is written only when there is at least one connection point, so a shape
      // without points leaves no entry and restores none.
      data.setProperty("connectionPoints", cpSet);
    }
  }

  protected void restoreOtherOwnedShapes() {
    InfoMap data = getRootDataNode();
    // Each stored entry is handed to createConnectionPoint in order. Its return value is not used
    // here.
    InfoSet cpSet = (InfoSet)data.getProperty("connectionPoints");

    if (cpSet != null) {
      Iterator iter = cpSet.iterator();

      while (iter.hasNext()) {
        InfoMap cpData = (InfoMap)iter.next();
        createConnectionPoint(cpData);
      }
    }
  }
  // ----------------------------Storage-Ends----------------------------------

  // ----------------------------Accessibility---------------------------------
  public Accessible getAccessibleShape(final DiagramView view) {
    // Wrappers are cached per view. The wrapper is held through a WeakReference, so it can be
    // collected and is then rebuilt on the next call.
    WeakReference accRef = (WeakReference)m_weakAccessibleMap.get(view);
    Accessible acc = (accRef != null) ? (Accessible)accRef.get() : null;

    if (acc == null) {
      // A default implementation of the AccessibleContext class, one
      // per view. Some of the methods are merely place holders.
      class AccessibleShape extends AccessibleContext
        implements Accessible, AccessibleAction {
        /**
         * Inner class bound to this shape. Name, parent, selection and children are read from the
         * shape each time, not copied.
         */
        private DiagramView m_view;
        public AccessibleShape(DiagramView view) {
          m_view = view;
        }

        // AccessibleContext methods
        public String getAccessibleName() {
          // "error" is returned when the shape has no name, so the accessible name is never null.
          String name = getName();

          return (name != null) ? name : "error";
        }

        public String getAccessibleDescription() {
          return getName();
        }

        public Accessible getAccessibleParent() {
          DiagramElement parent = getParentDiagramElement();

          // A shape whose parent is the diagram reports the view's drawing panel as its parent,
          // cast to Accessible. Otherwise it reports the parent shape's wrapper for the same view.
          if (parent.isDiagram()) {
            return (Accessible)m_view.getDrawingPanel();
          } else {
            return parent.getAccessibleShape(m_view);
          }
        }

        public AccessibleContext getAccessibleContext() {
          return this;
        }

        public AccessibleRole getAccessibleRole() {
          return AccessibleRole.UNKNOWN;
        }

        public AccessibleStateSet getAccessibleStateSet() {
          AccessibleStateSet ass = new AccessibleStateSet();
          ass.add(AccessibleState.FOCUSABLE);
          ass.add(AccessibleState.ENABLED);
          ass.add(AccessibleState.VISIBLE);
          ass.add(AccessibleState.SHOWING);
          ass.add(AccessibleState.ACTIVE);

          // The state set always holds the same five states, plus SELECTED when the view's
          // selection contains the shape, or SELECTABLE when it does not.
          if (view.getSelection().contains(BaseTopLevelShape.this)) {
            ass.add(AccessibleState.SELECTED);
          } else {
            ass.add(AccessibleState.SELECTABLE);
          }

          return ass;
        }

        public int getAccessibleIndexInParent() {
          // The index is the shape's z-order position in the parent container's shape set, or 0 if
          // there is none. The parent must be a DiagramElementContainer.
          ShapeSet ss = ((DiagramElementContainer)getParentDiagramElement()).getShapeSet();

          return (ss != null) ? ss.getZOrderIndex(BaseTopLevelShape.this) : 0;
        }

        // The children of a shape that is a container are the shapes
        // of its shape set; other shapes report -1.
        public int getAccessibleChildrenCount() {
          if (isDiagramElementContainer()) {
            ShapeSet ss = getContainerShapeSet();

            return (ss != null) ? ss.size() : 0;
          } else {
            return -1;
          }
        }

        private ShapeSet getContainerShapeSet() {
          if (isDiagramElementContainer()) {
            return ((DiagramElementContainer)BaseTopLevelShape.this).getShapeSet();
          } else {
            return null;
          }
        }

        public Accessible getAccessibleChild(int i) {
          // Children are the elements of the container's shape set, taken by index and wrapped for
          // the same view.
          if (isDiagramElementContainer()) {
            return ((DiagramElementContainer)BaseTopLevelShape.this).getShapeSet()
             .getElement(i).getAccessibleShape(m_view);
          } else {
            return null;
          }
        }

        public Locale getLocale()
          throws IllegalComponentStateException {
          // The locale comes from the view's drawing panel.
          return m_view.getDrawingPanel().getLocale();
        }

        // AccessibleAction Methods
        public AccessibleAction getAccessibleAction() {
          return this;
        }

        // Place holder: a single action that only beeps.
        public int getAccessibleActionCount() {
          return 1;
        }

        public String getAccessibleActionDescription(int i) {
          return "Some Action";
        }

        public boolean doAccessibleAction(int i) {
          // Every action index makes the default toolkit beep and reports success.
          Toolkit.getDefaultToolkit().beep();

          return true;
        }
      }

      acc = new AccessibleShape(view);
      // The new wrapper is cached for this view and then returned.
      m_weakAccessibleMap.put(view, new WeakReference(acc));
    }

    return acc;
  }

  // ----------------------------Accessibility---------------------------------
}
