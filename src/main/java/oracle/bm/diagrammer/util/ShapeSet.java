package oracle.bm.diagrammer.util;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeModel;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;

/**  ShapeSet interface supports the representation, manipulation, and 
 *   utility access on a group of related DiagramShape components.
 */
public interface ShapeSet
{
   public TreeModel getItemTree(String name);
     
   /**
    * Returns a ShapeSet, so callers of copy see only this interface.
    */
   public ShapeSet copy();

   public boolean addShape(DiagramElement shape);

   /** This should be used to add a shape without notifying the
    *  ShapeChangeListener.
    */
   public boolean addShapeNoNotify(DiagramElement shape);

   public boolean removeShape(DiagramElement shape);
   public boolean removeShapeNoNotify(DiagramElement shape);
   /**
    * Returns boolean like the add and remove methods.
    */
   public boolean performPostSelectionUpdateNotify();

   public boolean removeAllShapes();
   public boolean removeAllShapesNoNotify();

   public void subtract(ShapeSet shapes);

   public int size();
   public int size(Class clazz);
   public int size(Filter filter);

   public boolean isEmpty();

   public DiagramElement getLastElement();
   public DiagramElement getElement(int index);

   public Rectangle2D.Float getExtent(Rectangle2D.Float extent);

   public Point2D.Float getCenterPoint(Point2D.Float point);

   public boolean contains(long uid);
   public boolean contains(DiagramElement shape);
   public boolean contains(ElementReference ref);
   /**
    * Takes any Filter, including combinations such as new Filter.AndFilter(Filter.NODE,
    * Filter.TOPLEVEL).
    */
   public boolean contains(Filter filter);

   public DiagramElement getShapeByDrUID(long drUID);

   public DiagramElement getShapeByReference(ElementReference ref);

   public InfoMap[] cloneCores();

   public InfoMap[] cloneCores(boolean notify);

   public ElementReference[] getElementReferences();

   public HashSet getRegisteredTypes();

   public DiagramElement[] getDiagramElements();

   public Iterator shapes();
   public Iterator elements();
   public Iterator shapes(Filter filter);
   public Iterator shapes(Class clazz);
   /**
    * Extra boolean form alongside shapes(Class); ShapeSet gives the flag no further meaning.
    */
   public Iterator shapes(Class clazz, boolean strict);
   public Iterator shapes(Object type);

   /**
    * The ViewContext passed here carries the selection, the highlight set and the interaction-view
    * flag.
    */
   public void draw(DrawingContext dc, ViewContext perspectiveContext);
   public void drawAsThumbnail(DrawingContext dc);

   /**
    * The rectangle and point forms differ only in the type of area and in the meaning of their
    * last flag.
    */
   public HitTest hitTestDP(MRTransform xf, Rectangle2D.Float dpRect, ShapeSet exclSet, boolean dpContains);
   public HitTest hitTestDP(MRTransform xf, Point2D.Float dpPoint, ShapeSet exclSet, boolean strict);

   public HitTest hitTestDP(MRTransform xf, Rectangle2D.Float dpRect, ShapeSet exclSet, RegisteredShape shape, ShapeSet hitShape, boolean inner );
   public HitTest hitTestDP(MRTransform xf, Point2D.Float dpPoint, ShapeSet exclSet, RegisteredShape shape, boolean onNode);

   /**
    * Works in LP coordinates and returns a List, unlike the DP hit tests, which return a HitTest.
    */
   public List withinRectLP(Rectangle2D.Float lpRect);

   public void adjustOffsets(float dX, float dY);

   public void adjustOffsetsDueToParentResize(float dX, float dY);

   public void invalidateLayout();

   /** Bring the DiagramElement to the front. */
   public void bringElementToFront(DiagramElement element);
   /** Put the shape at the back, next to the origin location. */
   public void putElementAtBack(DiagramElement element);

   /** Reorder according to their Z-Order. The child
    * Shapes are NOT returned in the Shape set. */
   public ShapeSet reorderByZOrder(Filter filter);

   /** Returns a copy of the shape set  with the nodes and
    * all children. No duplicate shapes are returned.
    */
   public ShapeSet getComponentShapesAndChildren();

   /** Returns the child shapes of the container */
   public ShapeSet getChildrenOf(DiagramElementContainer container);

   /** Returns the top level shape of the selection. This might not be well
    * defined when more than one top level shapes
    */
   public TopLevelShape getFirstTopLevelShape();

   /**
    * Return the Z-Order index of the Shape in the collection.
    */
   public int getZOrderIndex(DiagramElement shape);

   /**
    * Returns true iff all shapes in the ShapeSet are drag copyable.
    * @return boolean true iff all shapes in the ShapeSet are drag copyable.
    */
   public boolean allAreDragCopyable();

   /** Returns true if the all the shapes in this shape set are
    * children of the parent.
    */
   public boolean allAreChildrenOf(DiagramElementContainer parent);

   /** Returns true if the all the shapes in this shape set has children of the parent.
    */
   public boolean containsChildrenOf(DiagramElementContainer parent);

   /** Returns true if this shape set contains multiple
    * children of the parent shape.
    */
   public boolean containsMultipleChildrenOf(DiagramElementContainer parent);

   /** Returns true if the all the shapes in this shape set have a given shape as
    * an ancestor.
    */
   public boolean containsAncestorOf(DiagramElement shape);

   /** Apply warps to all edges in this ShapeSet. */
   public void warpEdges();
   public void warpNodeEdges();   
   public void straightenEdges();
}
