package oracle.bm.diagrammer.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.ui.StraightenEdgeResult;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * This interface defines the interface of an object that is both a VisualElement and an EventProcessor, as well as an
 * EdgeTargetElement. - When debugging this, be very aware that an edge may have no target nodes - in this case, use of
 * setPath (Polyline path) must happen first.
 */
public interface DiagramEdge extends TopLevelShape, DiagramShape
{
   /**
    * Property names; each one matches the s_M_ mask constant of the same suffix below.
    */
   public static final String s_SRC_WITHERSHINS = "srcWithershins";
   public static final String s_SRC_DEASIL = "srcDeasil";
   public static final String s_DST_WITHERSHINS = "dstWithershins";
   public static final String s_DST_DEASIL = "dstDeasil";
   public static final String s_NAME_STARBORD = "starbordName";
   public static final String s_NAME_PORT = "portName";

   // These may be added in to the mask to allow selective trapping of events that
   // Utilise other bits of information.
   public static final int s_M_SRC_WITHERSHINS = 2;
   /**
    * Each flag is a distinct power of two so flags can be combined in one mask; bit value 1 is not
    * used by these.
    */
   public static final int s_M_SRC_DEASIL = 4;
   public static final int s_M_DST_WITHERSHINS = 8;
   public static final int s_M_DST_DEASIL = 16;
   public static final int s_M_NAME_STARBORD = 32;
   public static final int s_M_NAME_PORT = 64;
   /**
    * Sum of all six flags: 2 + 4 + 8 + 16 + 32 + 64 = 126. A new flag must be added here too.
    */
   public static final int s_M_ALL = 126;

   public RegisteredEdge getRegisteredEdge();

   public Polyline getPathRef();

   public void setPath(Polyline p);

   /**
    * The class comment notes an edge may have no target nodes, in which case setPath must be used
    * first.
    */
   public boolean connect(EdgeTargetElement src, EdgeTargetElement dst);

   public ElementReference getSrcReference();

   public ElementReference getDstReference();

   public EdgeTargetElement getSrcNode();

   public EdgeTargetElement getDstNode();

   public boolean hasEdgeAsEnd();

   /**
    * Two overloads take the same points as an array or as a List.
    */
   public void setPoints(Point2D.Float[] points);

   public void setPoints(List points);

   public int getPointCount();

   public Point2D.Float getPointAt(int index);

   public Point2D.Float getStartPoint();

   public Point2D.Float getEndPoint();

   public void nodeSnapIntersect(EdgeTargetElement node, boolean bFirst);

   public void nodeSnapPigsEarIntersect(EdgeTargetElement node);

   /**
    * The four-argument overload adds an autoconnect flag; this one takes the end rectangle without
    * it.
    */
   public void warpEnd(boolean bSrc, EdgeTargetElement target, Rectangle2D.Float endRect);

   public void warpPigsEar(EdgeTargetElement target, Rectangle2D.Float endRect);

   public void warpEnd(boolean bSrc, EdgeTargetElement target, Rectangle2D.Float lineRect, boolean autoconnect);

   /**
    * Reroutes take device-pixel deltas and a device-to-logical transform, so callers pass changes
    * in device units.
    */
   public void rerouteEdgeForTargetMove(boolean bSrc, float changeX, float changeY, MRTransform DPToLP);

   public void rerouteEdgeForBothTargetMove(float changeX, float changeY, MRTransform DPToLP, boolean bAligned);

   public void rerouteEndForTargetMove(ShapeSet selection, boolean bSrc, Rectangle2D.Float rectTracker, float changeX, float changeY, boolean bAligned, MRViewportTransform DPToLP);

   public void rerouteEdgeForSegmentMove(float changeX, float changeY, MRTransform DPToLP);

   public int rerouteEdgeForGrabBarMove(int grabbarIndex, Point2D.Float newGrabBarPosition, MRTransform DPToLP);

   public void createWellFormedPigsEar();

   public boolean isDistributable();

   public boolean hasLabelPositionLinks();

   public void distortIntermediatePoints(DiagramView edgeView);

   public boolean isMovingWithTargets(boolean bSrc, boolean bDst);

   /**
    * setTargetMoving method Used by nodes, to indicate whether we're (one of my nodes) are moving or not.
    * @param bSrc boolean
    * @param bMoving boolean
    */
   public void setTargetMoving(boolean bSrc, boolean bMoving);

   public boolean wasUserMoved();

   /**
    * placeNamesProportional method
    * @param first int
    * @param last int
    * @param bStartChanged boolean
    */
   public void placeNamesProportional(int first, int last, boolean bStartChanged);

   ////
   // Useful methods which can be applied to edges in general.
   ////
   /**
    * setUserMoved method
    * @param bMoved boolean
    */
   public void setUserMoved(boolean bMoved);

   /////////////////////////////////////////////////////////////////////////
   // Methods for Line Segment Movement over MouseDown/MouseDrag/MouseUp.

   /**
    * getMovingSegmentIndex method
    * @return int
    */
   public int getMovingSegmentIndex();

   /**
    * setMovingSegment method
    * @param DPToBP MRViewportTransform
    * @param x float
    * @param y float
    */
   public void setMovingSegment(MRViewportTransform DPToBP, float x, float y);

   /**
    * getImpliedStartMoveDistance method
    * @param bSrc boolean
    * @return float
    */
   public float getImpliedStartMoveDistance(boolean bSrc);

   /**
    * setImpliedStartMoveDistance method
    * @param bSrc boolean
    */
   public void setImpliedStartMoveDistance(boolean bSrc);

   /**
    * resetMovingSegment method
    */
   public void resetMovingSegment();

   /**
    * getMovingCursor method
    * @return int
    */
   public int getMovingCursor();

   ////
   // Useful methods which can be applied to pig's ears.  They are popularly connected with
   // Self joins or single joins, but may also be associated with multiple joins in the case of
   // edges which have pig's ears at their ends (or in the ease that multiple edges exist, one
   // at the start and one at the end).
   ////
   public boolean isPigsEar();

   /**
    * warpPigsEar method
    * @param target EdgeTargetElement
    * @param dpTrackerStart Rectangle2D.Float
    * @param bSrc boolean
    */
   public void warpPigsEar(EdgeTargetElement target, Rectangle2D.Float dpTrackerStart, boolean bSrc);

   ////
   // Straighten the path.
   ////
   public void straightenLine(StraightenEdgeResult sere);

   /**
    * The one-argument form carries no start-specification flag.
    */
   public void straightenLine(StraightenEdgeResult sere, boolean bStartSpecificationChanged);

   ////
   // Type of the edge.
   ////
   public String getEdgeType();

   public void setEdgeType(String strType);

   ////
   // Surrogate Edge control methods.
   ////
   public boolean isSurrogate();

   /**
    * Overloads narrow the check to one end through bSrc, and say whether nested shapes count.
    */
   public boolean isSurrogate(boolean bIncludeNestedShapes);

   public boolean isSurrogate(boolean bSrc, boolean bIncludeNestedShapes);

   public void trashSurrogateEdges();

   public void reparentEndsIfApplicable();

   /**
    * setOriginalTargetElement method
    * @param elemRef ElementReference
    * @param bSrc boolean
    */
   public void setOriginalTargetElement(ElementReference elemRef, boolean bSrc);

   public void handleDroppedNode(DiagramInputEvent event, DiagramNode referent);

}
