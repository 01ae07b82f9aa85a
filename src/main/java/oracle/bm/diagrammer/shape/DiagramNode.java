package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.MRImage;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.util.alert.CWException;

/**
 * This interface defines the interface of an object that is both a VisualElement and an EventProcessor, as well as an
 * EdgeTargetElement.
 */
public interface DiagramNode extends TopLevelShape, DiagramShape
{
   /**
    * Property keys for the node's displayed name and icon.
    */
   public static final String s_SHAPE_NAME = "nameOfShape";
   public static final String s_SHAPE_ICON = "iconOfShape";

   /**
    * A float so it compares directly with the Rectangle2D.Float extents used throughout.
    */
   public static final float MINIMUM_ICON_SIZE = 16.0f;

   public RegisteredNode getRegisteredNode();

   public Rectangle2D.Float getRectTrackerDP();

   public void setPreInternalShapeDragExtent();

   public Rectangle2D.Float getPreInternalShapeDragExtent();

   public float getWidthOffset(Rectangle2D.Float smallRect);

   /**
    * Throws CWException, as do showShapeSet and trashShapeSet.
    */
   public void setNodeState(Object userData) throws CWException;

   public void showShapeSet(boolean bHide) throws CWException;

   public Object getNodeState();

   public ArrayList getPossibleDoubleSurrogateEdges(ArrayList map, boolean bStarbord);

   public boolean isIconic();

   public boolean isSymbolic();

   public boolean isExpanded();

   public void setMinSizeFixedExtraDim(MRDimension extraDim);

   public MRDimension getMinSizeFixedExtraDim();

   public Shape getBoundaryShape();

   public void setBoundaryShape(Shape shape);

   public Shape getOuterShape();

   public void setOuterShape(Shape shape);

   public Shape getInternalShape();

   public void setInternalShape(Shape shape);

   public MRImage getOverlayImage();

   public boolean isOverlayImageShown();

   public DiagramShape getCurrentEditShape();

   public Shape getVisibleExtent(Shape rectShape);

   public void reevaluateLayout(float width, ShapeSet affectedRenderingRefs, ShapeSet affectedEdges);

   public void setCurrentEditShape(DiagramShape currentEditShape);

   /**
    * getContainerInsets method
    * @param dim MRInsets
    * @return MRInsets
    */
   public MRInsets getContainerInsets(MRInsets dim);

   /**
    * getContainerBorder method
    * @param dim MRInsets
    * @return MRInsets
    */
   public MRInsets getContainerBorder(MRInsets dim);

   /**
    * setContainerInsets method
    * @param inset MRInsets
    */
   public void setContainerInsets(MRInsets inset);

   /**
    * setContainerInsets method
    * @param top float
    * @param left float
    * @param bottom float
    * @param right float
    */
   public void setContainerInsets(float top, float left, float bottom, float right);

   /**
    * setContainerBorder method
    * @param dim MRInsets
    */
   public void setContainerBorder(MRInsets dim);

   /**
    * setContainerBorder method
    * @param top float
    * @param left float
    * @param bottom float
    * @param right float
    */
   public void setContainerBorder(float top, float left, float bottom, float right);

   public void setExtentShown(boolean bShow);

   public boolean isExtentShown();

   public void setExtent(Rectangle2D.Float extent);

   public void defaultSize(boolean bWidth, boolean bHeight);

   /**
    * bOutsideNode selects which side of the boundary the result is taken from; the two-argument
    * overload omits it.
    */
   public Point2D.Float intersect(Point2D.Float pto, Point2D.Float pin, boolean bOutsideNode);

   public Point2D.Float intersect(Point2D.Float pto, Point2D.Float pin);

   /**
    * Adjusts the passed point in place; snapRect likewise changes the given rectangle.
    */
   public void snapPoint(Point2D.Float ptObj, float percentHit);

   public void snapRect(Rectangle2D.Float rect, float maxDistance);

   public void warpEdgeEnds();

   public boolean hasDropShadow();

   public ShapeSet getShapeSet();

   public void trashShapeSet() throws CWException;
}
