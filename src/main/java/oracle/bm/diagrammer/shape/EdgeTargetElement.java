/*
 * Declares what a diagram element must offer so edges can end on it: attaching and detaching edges
 * by DrUID at their source or destination end, optionally at a ConnectionPoint, listing those
 * edges, finding where a Polyline path crosses it, and re-warping or rerouting edge ends when it
 * moves.
 */
package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * EdgeTargetElement interface
 */
public interface EdgeTargetElement extends DiagramElement
{
   public void warpEdgeEnds();

   public void rerouteEdgeEndsForTargetMove(ShapeSet notMoving, float changeX, float changeY, MRViewportTransform DPToBP);

   public void warpEdgeEndsNoNotify();

   public void warpEdgeEnds(long edgeDrUID);

   public int getAvailablePigsEarIndex();

   /**
    * bSrc picks the source or destination end of the edge with that DrUID; removeEdge takes the
    * same pair.
    */
   public boolean addEdge(long edgeDrUID, boolean bSrc);

   public boolean addEdge(long edgeDrUID, ConnectionPoint connPtParameter, boolean bSrc);

   public boolean removeEdge(long edgeDrUID, boolean bSrc);

   public boolean removeEdge(long edgeDrUID, ConnectionPoint connPtParameter, boolean bSrc);

   public Point2D.Float intersect(Point2D.Float pto, Point2D.Float pin);

   public Point2D.Float intersect(Point2D.Float pto, Point2D.Float pin, boolean bWithersins);

   public boolean enclosesShape(Polyline p);

   public int countIntersections(Polyline p);

   /**
    * getIntersectionIndexFromIndex below takes the same arguments but returns an int index rather
    * than a point.
    */
   public Point2D.Float getIntersectionFromIndex(Polyline path, int startIndex, int direction, boolean bStart);

   public int getIntersectionIndexFromIndex(Polyline path, int startIndex, int direction, boolean bStart);

   public DiagramEdge[] getEdges();

   public DiagramEdge[] getSrcEdges();

   public DiagramEdge[] getDstEdges();

   public DiagramEdge[] getEdges(ConnectionPoint connPtParameter);

   public DiagramEdge[] getSrcEdges(ConnectionPoint connPtParameter);

   public DiagramEdge[] getDstEdges(ConnectionPoint connPtParameter);

   public ArrayList getPossibleAffectedEdges(ArrayList map, boolean bSrc);

   public Shape getDraggedShape();

   public Shape getWarpShape();

   /**
    * DataSlot's isMoving with this signature reports the flag that startMove sets and moveComplete
    * clears.
    */
   public boolean isMoving();

}
