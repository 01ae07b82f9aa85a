/*
 * Models a connection point: a small rectangle attached to one BaseTopLevelShape parent, with its
 * own lazily assigned drUID and element reference. Edge bookkeeping and edge warping are passed to
 * the parent, with this point as the endpoint; the overloads that take another ConnectionPoint
 * throw. Geometry queries against edge polylines go through MRGeomUtils.intersect on
 * getShapeIntersect. Dragging follows startMove, then canMove/onMove/drawMove, then endMove or
 * abortMove. startMove must come first, because the later calls read start rectangles that stay
 * null until it runs. Each setExtent while attached fires a ShapeChangeEvent on the diagram.
 */
package oracle.bm.diagrammer.shape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.ElementContainer;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.BaseDiagramElement;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * This class is the helper class to implement a connection point.
 *
 * This class can be further subclassed to handle the semantics
 * relating to connection points.
 */
public abstract class BaseConnectionPoint extends BaseDiagramElement 
  implements ConnectionPoint, ShapeTool
{
  /**
   * the extent of this connection point
   */
  private Rectangle2D.Float m_rectExtent;

  /**
   * the parent of this connection point
   */
  private BaseTopLevelShape m_parent;

  /**
   * The element reference of this connection point
   */
  private ElementReference m_elemRef;

  /**
   * The druid of this connection point
   */
  private long m_druid;

  ////////////////////////////////////////////////////////////////
  //  STORAGE FOR TRACKING ON CNX POINT
  ////////////////////////////////////////////////////////////////
  protected Rectangle2D.Float m_rectTrackerStartDP;
  /**
   * The two start rectangles hold the extent at drag start, the DP one converted with LPtoDP. They
   * stay null until startMove, and abortMove restores the extent from the LP one.
   */
  protected Rectangle2D.Float m_rectTrackerStartLP;
  /**
   * Current dragged rectangle in DP, always the DP start plus the total mouse delta. onMove writes
   * it; drawMove and endMove read it.
   */
  private   Rectangle2D.Float m_rectTrackerDP;
  /**
   * LP form of the tracker. canMove, onMove, drawMove and endMove each overwrite it, so its value
   * only reflects the latest of those calls.
   */
  protected Rectangle2D.Float m_rectTrackerLP;
  /**
   * Scratch rectangle for canMove, so testing a move never disturbs m_rectTrackerDP.
   */
  private   Rectangle2D.Float m_rectTrackerDPTemp;
  /**
   * LP copy of the last rectangle computed in onMove; getDraggedShape returns it.
   */
  private   Rectangle2D.Float m_refreshRect;
  /**
   * True from startMove until endMove or abortMove.
   */
  private   boolean           m_isMoving;

  /**
   * Create a connection point.
   */
  public BaseConnectionPoint()
  {
    // ORs two extra type bits into the inherited mask, keeping any bits the superclass already
    // set.
    setTypeMask(getTypeMask() | 0x100 | 0x400);
    // The extent starts empty until setExtent, restore or adjustOffset gives it a position and
    // size.
    m_rectExtent    = new Rectangle2D.Float(0,0,0,0);

    m_parent   = null;
    m_elemRef  = null;
    // -2 means no drUID yet; getDrUID allocates one from the diagram on first use.
    m_druid    = -2;

    // Left null on purpose: only startMove fills the start rectangles.
    m_rectTrackerStartDP  = null;
    m_rectTrackerStartLP  = null;
    m_rectTrackerDP       = new Rectangle2D.Float();
    m_rectTrackerLP       = new Rectangle2D.Float();
    m_rectTrackerDPTemp   = new Rectangle2D.Float();
    m_refreshRect         = new Rectangle2D.Float();
    m_isMoving            = false;
  }

  /**
   * Can only be moved within the parent's bounds
   */
  protected int canMoveConnectionPoint(Rectangle2D.Float rectExtentTrackerLP,
                                       float          nXChangeDP,
                                       float          nYChangeDP)
  {
    // Casts the parent to BaseDiagramShape and reads its extent storage directly. The tracker must
    // lie wholly inside it to return 6; any overhang returns 0, which callers treat as refused.
    // Example: with parent (0,0,100,100), the tracker (90,10,20,20) reaches x=110, so the result
    // is 0.
    Rectangle2D.Float parentExtent
      = ((BaseDiagramShape)getParentDiagramElement()).getExtentStorage();

    if (parentExtent.contains(rectExtentTrackerLP))
      return 6;

    return 0;
  }

  public ElementReference getPrimaryElement()
  {
    // Created lazily from getDrUID. That may allocate a new id, so the first call needs a parent
    // through which the diagram is reachable.
    if (m_elemRef == null) 
      m_elemRef = ElementReference.createElementReferenceFromDrUID(getDrUID());

    return m_elemRef;
  }

  public ElementReference getOwningElement()
  {
    return null;
  }

  public ElementContainer getContainedElement(ElementReference ref)
  {
    return null;
  }

  public void getAllElements(List ref)
  {
  }

  public void getSecondaryElements(List ref)
  {
  }

  /**
   * Return the druid associated with this connection point
   */
  public long getDrUID()
  {
    // The id is cached after the first allocation, so repeated calls return the same value.
    // restore overwrites it with the stored one.
    if (m_druid == -2) m_druid = getDiagram().getNextDrUID();

    return m_druid;
  }

  public RegisteredElement getRegisteredElement()
  {
    ElementReference ref = getPrimaryElement();

    // Resolves the registry entry by the primary element's type, and returns null when no diagram
    // is reachable.
    if (ref != null && getDiagram() != null)
      return getDiagram().getRegisteredDiagram().getRegisteredElement(ref.getType());

    return null;
  }

  /**
   * Copies into the caller's rectangle, so callers cannot alter the stored extent through the
   * result.
   */
  public Rectangle2D.Float getExtent(Rectangle2D.Float r)
  { r.setRect(m_rectExtent); return r; }

  public boolean isVisible()
  { return true; }

  public boolean isDragCopyable()
  { return false; }

  public void setParentDiagramElement(DiagramElement de)
  {
    // A parent can be set once; setting a second non-null parent throws, while null detaches the
    // point.
    if (m_parent != null && de != null) 
      throw new IllegalStateException("Can't reparent connection point");

    // The field is set before addConnectionPoint so the parent is already known when it registers
    // this point.
    if (de != null)
      m_parent = (BaseTopLevelShape)de;

    // On detach, removeConnectionPoint runs while m_parent still names the old parent, and the
    // field is cleared only afterwards.
    if (de != null)
      m_parent.addConnectionPoint(this);
    else
      m_parent.removeConnectionPoint(this);

    if (de == null)
      m_parent = (BaseTopLevelShape)de;
  }

  public DiagramElement getParentDiagramElement()
  { return m_parent; }

  public void setPrimaryElement(ElementReference elemRef) 
  { m_elemRef = elemRef ; }

  /**
   * Resolves the diagram through the parent, so it needs the point to be attached.
   */
  public Diagram getDiagram() 
  { return getParentDiagramElement().getDiagram(); }

  /**
   * The one-argument interest calls throw, while the two-argument forms below do nothing.
   */
  public void registerInterest(DiagramElement shape)
  {  throw new IllegalStateException("this should never be called");  }

  public void denyInterest(DiagramElement shape) 
  { throw new IllegalStateException("this should never be called"); }

  public void registerInterest(ElementReference elemRef, DiagramElement shape)
  { }

  public void denyInterest(ElementReference elemRef, DiagramElement shape)
  { }

  /**
   * Get the name of this connection point
   */
  public String getName()
  { return "!NLS"; }

  public abstract void draw(DrawingContext dc, ViewContext vc);

  /**
   * Final and empty, so subclasses do their drawing in draw(DrawingContext, ViewContext).
   */
  public final void draw(DrawingContext dc, ShapeSet selection)
  { }

  public abstract void drawAsThumbnail(DrawingContext dc);

  public void drawHighlight(DrawingContext dc, int highlightMask)
  {
    // Only these two mask values draw a highlight; any other value draws nothing.
    if(highlightMask == 2 
    || highlightMask == 1 )
    {
      // Draw a highlight around the outside
      Color oldColor = dc.getLineColor();
      // Line colour and stroke are saved and put back afterwards so the gray highlight does not
      // carry into later drawing on the shared context.
      BasicStroke oldStroke = dc.getStroke();
      dc.setLineColor(Color.GRAY);
      // A 3-wide gray stroke with miter limit 5 outlines getWarpShape(true).
      dc.setStroke(new BasicStroke(3,
                                   MRGeomUtils.STANDARD_CAP_STYLE, 
                                   MRGeomUtils.STANDARD_JOIN_STYLE, 
                                   5));
      
      dc.draw(getWarpShape(true));
      
      dc.setLineColor(oldColor);
      dc.setStroke(oldStroke);
    }
  }

  public URL[] getRepresentedURLs()
  { 
    // No representable URLs at present
    return null; 
  }
  
  /**
   * Rerouting and warping are passed to the parent, which owns the edges attached to its
   * connection points.
   */
  public void rerouteEdgeEndsForTargetMove(ShapeSet selection, 
                                           float    xDiff, 
                                           float    yDiff, 
                                           MRViewportTransform transform) 
  { m_parent.rerouteEdgeEndsForTargetMove(selection, xDiff, yDiff, transform); }

  public boolean isMoving()
  { return m_isMoving; }
  
  public void warpEdgeEndsNoNotify()
  { m_parent.warpEdgeEndsNoNotify(); }

  public void warpEdgeEnds()
  { m_parent.warpEdgeEnds(); }

  public void warpEdgeEnds(long druid)
  { m_parent.warpEdgeEnds(druid); }

  public int getAvailablePigsEarIndex()
  { return 0; }

  /**
   * Registers the edge on the parent with this point as its endpoint.
   */
  public boolean addEdge(long druid, boolean bIsSrc)
  { return m_parent.addEdge(druid, this, bIsSrc); }

  public final Shape getWarpShape()
  { return getWarpShape(false); }

  /**
   * The default warp shape is the stored extent rectangle itself, not a copy; subclasses may
   * override it.
   */
  public Shape getWarpShape(boolean forDrawing)
  { return m_rectExtent; }

  protected Shape getHitShape()
  {return getWarpShape(); }

  public Rectangle2D.Float getDraggedRect()
  { return m_rectExtent; }

  /**
   * This point cannot host other connection points, so every overload naming one throws.
   */
  public boolean addEdge(long druid, ConnectionPoint cp, boolean bIsSrc)
  { throw new IllegalArgumentException("Nested connection points not supported"); }

  public boolean removeEdge(long druid, boolean bIsSrc)
  {
    // When detached there is no edge list to change, and success is reported.
    if (m_parent != null)
      return m_parent.removeEdge(druid, this, bIsSrc);

    return true;
  }

  public boolean removeEdge(long druid, ConnectionPoint cp, boolean bIsSrc)
  { throw new IllegalArgumentException("Nested connection points not supported"); }

  public Point2D.Float intersect(Point2D.Float src, Point2D.Float dst)
  { return intersect(src, dst, false); }

  /**
   * Get the shape to test for the intersection;
   * override if required.
   */
  protected Shape getShapeIntersect()
  { return m_rectExtent; }

  /**
   * Intersects segment src to dst with getShapeIntersect; allowExtension is passed through
   * unchanged.
   */
  public Point2D.Float intersect(Point2D.Float src, Point2D.Float dst, boolean allowExtension)
  { return MRGeomUtils.intersect(getShapeIntersect(), src, dst, allowExtension); }

  public boolean enclosesShape(Polyline edge)
  {
    // Loops to count-1, so every point except the last must lie inside the extent. A path of zero
    // or one point returns true. Example: for 3 points, only points 0 and 1 are tested.
    int count = edge.getPointCount();
    Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());

    for (int i=0; i<count-1; i++)
    {
      Point2D.Float nxtPt = edge.getPointAt(i);

      if (!extent.contains(nxtPt.x, nxtPt.y))
        return false;
    }

    return true;
  }

  public int countIntersections(Polyline pathRef)
  {
    int count = pathRef.getPointCount();
    int intersectCount = 0;
    Point2D.Float forwardIntersection = null;
    Point2D.Float backwardIntersection = null;

    // Tests each segment in both directions. A forward hit counts 1, and a distinct reverse hit
    // adds a second, as when a segment crosses right through the rectangle and the entry and exit
    // points differ. A reverse-only hit is not counted.
    for (int i=0; i<count-1; i++)
    {
      // intersect runs a second time to fetch the point once the first call shows it is non-null.
      if (intersect(pathRef.getPointAt(i), pathRef.getPointAt(i+1)) != null)
        forwardIntersection = intersect(pathRef.getPointAt(i),pathRef.getPointAt(i+1));
      if (intersect(pathRef.getPointAt(i+1), pathRef.getPointAt(i)) != null)
        backwardIntersection = intersect(pathRef.getPointAt(i+1), pathRef.getPointAt(i));

      if (forwardIntersection != null)
      {
        intersectCount++;
        if(backwardIntersection != null && !forwardIntersection.equals(backwardIntersection))
          intersectCount++;       
      }
      
      // Reset so a hit on one segment cannot carry into the next.
      forwardIntersection = null;
      backwardIntersection = null;
    }

    return intersectCount;
  }

  public Point2D.Float getIntersectionFromIndex(Polyline pathRef, 
                                                int      startIndex, 
                                                int      endIndex,
                                                boolean  forward)
  {
    // Forward scans segments i to i+1 for i from startIndex up to endIndex-1. Backward scans i to
    // i-1 for i from startIndex down to endIndex+1. Returns the first intersection found, or null.
    if (forward)
    {
      for (int i=startIndex; i<endIndex; i++)
      {
        if (intersect(pathRef.getPointAt(i), pathRef.getPointAt(i+1)) != null)
          return intersect(pathRef.getPointAt(i), pathRef.getPointAt(i+1));
      }
    }
    else
    {
      for (int i=startIndex; i>endIndex; i--)
      {
        if (intersect(pathRef.getPointAt(i), pathRef.getPointAt(i-1)) != null)
          return intersect(pathRef.getPointAt(i), pathRef.getPointAt(i-1));
      }
    }
    
    return null;
  }

  public int getIntersectionIndexFromIndex(Polyline pathRef, 
                                         int      startIndex, 
                                         int      endIndex,
                                         boolean  forward)
  {
    // Same scan, but returns the index of the segment's far endpoint (i+1 forward, i-1 backward)
    // or -1. Example: forward from 0 to 3 with the first hit on segment 1-2 returns 2.
    if (forward)
    {
      for (int i=startIndex; i<endIndex; i++)
      {
        if (intersect(pathRef.getPointAt(i), pathRef.getPointAt(i+1)) != null)
          return i+1;
      }
    }
    else
    {
      for (int i=startIndex; i>endIndex; i--)
      {
        if (intersect(pathRef.getPointAt(i), pathRef.getPointAt(i-1)) != null)
          return i-1;
      }
    }
    
    return -1;
  }
  
  public DiagramEdge[] getEdges()
  {  return m_parent.getEdges(this); }

  public DiagramEdge[] getEdges(ConnectionPoint cp)
  { throw new IllegalArgumentException("Nested connection points not supported"); }

  public DiagramEdge[] getSrcEdges()
  { return m_parent.getSrcEdges(this); }

  public DiagramEdge[] getSrcEdges(ConnectionPoint cp)
  { throw new IllegalArgumentException("Nested connection points not supported"); }

  public DiagramEdge[] getDstEdges()
  { return m_parent.getDstEdges(this); }

  public DiagramEdge[] getDstEdges(ConnectionPoint cp)
  { throw new IllegalArgumentException("Nested connection points not supported"); }

  public boolean isFixed()
  { return false; }

  /**
   * Connected means the parent reports at least one edge for this point; a null array counts as
   * none.
   */
  public boolean isConnected()
  {
    DiagramEdge[] edges = getEdges();

    return edges != null && edges.length > 0;
  }

  public void defaultLayout()
  { }
                                                    
  public void setExtent(Rectangle2D.Float extent)
  {
    // The old extent is cloned before the overwrite so the change event carries the previous
    // bounds.
    Rectangle2D.Float oldExtent = (Rectangle2D.Float)m_rectExtent.clone();
    m_rectExtent.setRect(extent);

    // Notifies only when attached; restore and adjustOffset change the extent without any event.
    if (getParentDiagramElement() != null)
      getDiagram().notifyDocChange(new ShapeChangeEvent(this,
                                                        this,
                                                        oldExtent,
                                                        ShapeChangeEvent.UPDATE));
  }
  
  public abstract void parentExtentChanged(Rectangle2D.Float extent);

  /**
   * Shifts the extent in place, without a change event.
   */
  public void adjustOffset(float x, float y)
  {
    m_rectExtent.x += x;
    m_rectExtent.y += y;
  }

  public HitTest hitTestDP(MRTransform       tr,
                           Rectangle2D.Float rectDP)
  {
    Rectangle2D.Float rectExtent = getExtent(new Rectangle2D.Float());
    // The hit shape is converted to DP, and a hit needs it to contain all of rectDP, not merely
    // overlap it.
    Shape warpShapeDP = getHitShape();
    warpShapeDP = tr.LPtoDP(warpShapeDP);

    HitTest.hitTestRectDP(tr, rectDP, rectExtent);

    boolean warpIntersects = warpShapeDP.contains(rectDP);

    if (warpIntersects)
    {
      // The HitTest names the parent shape and this point; onMouseDown checks for
      // HIT_OTHER_ELEMENT.
      HitTest ht = new HitTest((DiagramShape)getParentDiagramElement(),this);

      ht.m_howHit    = HitTest.HIT_OTHER_ELEMENT;
      ht.m_whereHit  = HitTest.HIT_NONE;

      return ht;
    }
    else
    {
      return null;
    }
  }

  public InfoMap store()
  {
    InfoMap data = new InfoMap(getPrimaryElement());
    // getDrUID allocates an id here if none exists yet, so a stored point always carries one.
    data.setProperty("DrUID", new Long( getDrUID() ) );
    data.setProperty("elementSize",  getExtent(new Rectangle2D.Float()));

    return data;
  }

  public void restore(InfoMap data)
  {
    // Expects the DrUID and elementSize entries to be present. Fields are set directly, so no
    // change event fires.
    m_elemRef = (ElementReference) data.getProperty("elementReference");
    Long Druid = (Long) data.getProperty("DrUID");
    m_druid = Druid.longValue();
    
    final Rectangle2D.Float extent
      = (Rectangle2D.Float) data.getProperty( "elementSize" );
    
    m_rectExtent.setRect( extent );
  }    
  
  ////////////////////////////////////////////////////////////////
  //  EVENT PROCESSING:
  ////////////////////////////////////////////////////////////////

  public void processEvent(DiagramTrackerEvent die) throws Exception
  { }

  public boolean onMouseDown(DiagramMouseEvent event) throws Exception
  { 
    // Hit-tests with the view's readable font; the method always returns false.
    HitTest hit = event.getHitTest(event.getView().getFontReadable());

    if (hit.getHowHit() == HitTest.HIT_OTHER_ELEMENT)
    {
      if (hit.getWhereHit() == 1)
      {
        event.getView().beepErr("Arse");
      }
      else
      {
        // Assumes the hit element is a ConnectionPoint.
        if (!((ConnectionPoint)hit.getElement()).isFixed())
        {
          ShapeSet ss = new BaseShapeSet();
          ss.addShape(hit.getElement());
        }
      }
    }

    return false; 
  }

  public boolean onMouseUp(DiagramMouseEvent event) throws Exception
  { 
    HitTest hit = event.getHitTest(event.getView().getFontReadable());

    if (hit != null && hit.getHowHit() == HitTest.HIT_INTERNAL_GRAB)
    {

    }

    return false; 
  }

  public boolean onMouseClicked(DiagramMouseEvent event) throws Exception
  {
    // Always reports the click as handled.
    return true; 
  }

  public void startMove(DiagramView view)
  {
    // Snapshots the extent in LP, then converts a clone to DP with the view transform.
    m_rectTrackerStartLP = getExtent(new Rectangle2D.Float());
    m_rectTrackerStartDP = (Rectangle2D.Float)m_rectTrackerStartLP.clone();
    view.getTransform().LPtoDP(m_rectTrackerStartDP);

    // The tracker starts exactly at the DP start rectangle.
    m_rectTrackerDP.x      = m_rectTrackerStartDP.x;
    m_rectTrackerDP.y      = m_rectTrackerStartDP.y;
    m_rectTrackerDP.height = m_rectTrackerStartDP.height;
    m_rectTrackerDP.width  = m_rectTrackerStartDP.width;

    m_isMoving = true;
  }
  
  public int canMove(final DiagramView view,
                     final float       nXChangeDP,
                     final float       nYChangeDP)
  {
    // Adds the delta to the DP start in scratch space, converts it with the mouse transform,
    // copies the result into m_rectTrackerLP and lets canMoveConnectionPoint decide. Example: DP
    // start (10,10,4,4) with delta (5,-2) gives (15,8,4,4) before conversion.
    final MRTransform transform = view.getMouseTransform();
    
    MRGeomUtils.copy( m_rectTrackerStartDP, m_rectTrackerDPTemp );
    
    m_rectTrackerDPTemp.x += nXChangeDP;
    m_rectTrackerDPTemp.y += nYChangeDP;
    
    transform.DPtoLP( m_rectTrackerDPTemp );
    
    final Rectangle2D.Float track = m_rectTrackerDPTemp;
    
    // track the rect by moving the rectangle into the same position as the shape wrt the mouse.
    
    MRGeomUtils.copy( track, m_rectTrackerLP );
    
    return canMoveConnectionPoint( track, nXChangeDP, nYChangeDP );
  }

  public void onMove(DrawingContext dc,
                     DiagramView view,
                     int trackState,
                     float nXChangeDP,
                     float nYChangeDP,
                     boolean exit, 
                     boolean entry,
                     boolean isModifiedDrag)
  {
    final MRTransform transform = view.getMouseTransform();
           
    // Track state 2 or an exit leaves the tracker alone; endMove uses state 2 for its cancel call.
    if (trackState != 2 && !exit)
    {
      // Deltas are totals from the drag start, not step increments, so the position is rebuilt
      // from the start each time.
      m_rectTrackerDP.x = m_rectTrackerStartDP.x + nXChangeDP;
      m_rectTrackerDP.y = m_rectTrackerStartDP.y + nYChangeDP;
          
      MRGeomUtils.copy( m_rectTrackerDP, m_refreshRect );
           
      transform.DPtoLP( m_refreshRect );
           
      MRGeomUtils.copy( m_refreshRect, m_rectTrackerLP );
      // drawMove applies the position at once through setExtent, so each move step fires a change
      // event.
      drawMove(dc, view, trackState, exit, entry);
  
    }
  }

  public void drawMove(DrawingContext dc,
                       DiagramView view,
                       int trackState,
                       boolean exit, 
                       boolean entry) 
  {
    // Recomputes the LP position from the DP tracker and keeps the current width and height.
    m_rectTrackerLP.setFrame(m_rectTrackerDP);
    view.getMouseTransform().DPtoLP(m_rectTrackerLP);

    Rectangle2D.Float rectExtentOld = getExtent(new Rectangle2D.Float());
    setExtent(new Rectangle2D.Float(m_rectTrackerLP.x,
                                    m_rectTrackerLP.y,
                                    rectExtentOld.width,
                                    rectExtentOld.height));
  }
  
  /**
   * Restricted movement imposes constraints on the node movement such
   * that it cannot move outside the parent.
   *
   * @return is movement free or restricted
   */
  public boolean isRestrictedMovementShape()
  { return true; }
  
  /**
   * Return a set of shapes that the tool implies should be moved as well
   * @return the set of implied move shapes
   */
  public ShapeSet getImpliedMoveShapes() 
  { return null; }

  public void endMove(final DrawingContext dc,
                      final DiagramView     view,
                      final int             nTrackerState,
                      final boolean         bCancel,
                      boolean               isModifiedMove)
  {
    // Cancel path: replays onMove with state 2 and zero delta.
    if (nTrackerState != 0 && bCancel)
      onMove(dc, view, 2, 0.0f, 0.0f, false, false, isModifiedMove);
    
    // Commits only when not cancelled and the tracker state is nonzero.
    if (!bCancel && nTrackerState != 0)
    {      
      final MRTransform transform = view.getMouseTransform();
      
      m_rectTrackerLP.setFrame( m_rectTrackerDP );
      transform.DPtoLP( m_rectTrackerLP );
      
      final boolean restricted = isRestrictedMovementShape();
      
      // Restricted points commit only if canMoveConnectionPoint allows it; unrestricted points
      // always commit. isRestrictedMovementShape returns true here, so the else branch is the
      // default.
      if ((restricted 
      && (canMoveConnectionPoint( m_rectTrackerLP, 0f, 0f ) != 0))
      || !restricted)
      {
        // done overall move
        final Rectangle2D.Float rectExtentOld = getExtent(new Rectangle2D.Float());
        // Offset from the current extent to the tracker. It can be zero when drawMove has already
        // applied the same position.
        final float dxDP = m_rectTrackerLP.x - rectExtentOld.x;
        final float dyDP = m_rectTrackerLP.y - rectExtentOld.y;
        
        if (!restricted)
        {
          rectExtentOld.x += dxDP;
          rectExtentOld.y += dyDP;

          setExtent(rectExtentOld);
          
          // The parent grows to the union of itself and the moved point, and is resized and its
          // edges warped only when that changes it. Example: parent (0,0,100,100) and point
          // (95,40,10,10) give (0,0,105,100).
          Rectangle2D.Float parentExtent = getParentDiagramElement().getExtent( new Rectangle2D.Float() );
          Rectangle2D.union( parentExtent, rectExtentOld, rectExtentOld );                
          
          if (!rectExtentOld.equals( parentExtent ))
          {
            ((BaseDiagramShape)getParentDiagramElement()).setExtent( rectExtentOld );
            ((BaseTopLevelShape)getParentDiagramElement()).warpEdgeEnds();
          }
        }                
        else
        {
          rectExtentOld.x += dxDP;
          rectExtentOld.y += dyDP;

          setExtent(rectExtentOld);            
        }
      }
    }
    // Cleared on every path, cancel included.
    m_isMoving = false;
  }  
  
  protected Rectangle2D.Float getStartMovePosition()
  {
    return m_rectTrackerStartLP;
  }
  
  public MRDimension getMoveDimension()
  { return new MRDimension(0f,0f); }

  public void moveComplete(DrawingContext dc,
                           DiagramView view,
                           int trackState, 
                           boolean bCancel)
  {
  }

  public void abortMove() 
  { 
    m_isMoving = false;
    // Puts back the start extent with a change event, so startMove must have run first.
    setExtent(m_rectTrackerStartLP);
  }

  /**
   * Returns the last LP rectangle computed by onMove.
   */
  public Shape getDraggedShape()
  { return m_refreshRect; }

  protected void drawGrabBars(DrawingContext dc)
  {
    // one grab bar at each corner of the extent
    Point2D.Float p = new Point2D.Float(m_rectExtent.x, m_rectExtent.y);
    // Corners are visited top-left, top-right, bottom-right, then bottom-left, moving one point
    // around the rectangle.
    dc.drawGrabBar(p);
    p.setLocation(p.x + m_rectExtent.width, p.y);
    dc.drawGrabBar(p);
    p.setLocation(p.x, p.y + m_rectExtent.height);
    dc.drawGrabBar(p);
    p.setLocation(p.x - m_rectExtent.width, p.y);
    dc.drawGrabBar(p);
  }

  public ArrayList getPossibleAffectedEdges(ArrayList currentList, boolean collapsing)
  {
    // Adds nothing and returns the caller's list unchanged.
    return currentList;
  }

}
