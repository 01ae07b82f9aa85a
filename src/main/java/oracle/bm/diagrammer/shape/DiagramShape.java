package oracle.bm.diagrammer.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.UpdateView;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;

/**
 * Any shape which can be directly added to a Diagram has to implement this interface, which puts several requirements
 * on subclasses. First of all, they need to implement a certain number of CORBA likely calls to provide access to their
 * own attributes, but they also need to provide the interface for the GraphicalContainer and GraphicalProperties
 * meaning shapes can react to changes in color, bounds, etc.
 */
public interface DiagramShape extends DiagrammerConstants, DiagramElement, GraphicalProperties
{

   /**
    * This call initializes the attributes of the new diagram object.
    * @param link boolean
    * @param all boolean
    * @throws CWException
    */

   public void initShape(boolean link, boolean all) throws CWException;

   /**
    * This method returns the DrUID of this visual element. Until the element is added to a Diagram, the DrUID is set to
    * <code>ElementReference.s_NO_DRUID_SET</code>. When the element has been added to the diagram, a unique number will
    * be attributed to this DiagramObject. This way, even if the visual element's name changes, as long as it is of the
    * correct type and that the document is the same, then the DrUID will be correct. This double identification of the
    * object is perfect for communicating with other applications.
    * @return The DrUID of this element, or ElementReference.s_NO_DRUID_SET if there is none
    */
   public long getDrUID();

   /**
    * Until the shape is added to a Diagram, getDrUID reports ElementReference.s_NO_DRUID_SET.
    */
   public void setDrUID(long DrUID);

   /**
    * Tells whether a DrUID other than s_NO_DRUID_SET has been assigned.
    */
   public boolean isDrUIDSet();

   /**
    * resetDrUID method
    * @param diagram DiagramElement
    * @param applicationIDsToDrUIDs HashMap
    */
   public void resetDrUID(DiagramElement diagram, HashMap applicationIDsToDrUIDs);

   /**
    * updatePeers method
    * @param applicationIDsToDrUIDs HashMap
    */
   public void updatePeers(HashMap applicationIDsToDrUIDs);

   /**
    * This method returns the extent (bounds) of the DiagramObject. The extent is valid only if the DiagramObject is not
    * under edition (in which case, the values are not relevant). The value is returned in LP space.
    * @param dimension Rectangle2D.Float If null, a new Rectangle2D.Float is created by the method.
    * @return The extents (bounds) of the DiagramObject
    */
   public Rectangle2D.Float getExtent(Rectangle2D.Float dimension);

   /**
    * Two overloads of the same shift, as a point or as separate deltas.
    */
   public void adjustOffset(Point2D.Float delta);

   public void adjustOffset(float deltaX, float deltaY);

   /**
    * A separate entry point for moves caused by the parent resizing, not by the user.
    */
   public void adjustOffsetDueToParentResize(float deltaX, float deltaY);

   public void ghost(DrawingContext dTXG, Point2D.Float ptOffset, int mode);

   public void drawSecondaryHighlights(DrawingContext drawingContext);

   public void update(UpdateView uv);

   /**
    * Update the grab bars on this element.
    * @param view UpdateView
    */
   public void updateGrabBars(UpdateView view);

   /**
    * This does a hitTest in LP against the DiagramObject where the coordinates are mapped against a CONTENT coordinates.
    * @param transform Usually just the LPtoDP intransitive.
    * @param rect Rectangle2D.Float
    * @param bParanoid boolean
    * @return HitTest
    */
   public HitTest hitTestLP(MRTransform transform, Rectangle2D.Float rect, boolean bParanoid);

   /**
    * This does a hitTest in DP against the DiagramObject where the coordinates are mapped against a CONTENT coordinates.
    * @param transform Usually just the LPtoDP metamorphic.
    * @param rect Rectangle2D.Float
    * @param bParanoid boolean
    * @return HitTest
    */
   public HitTest hitTestDP(MRTransform transform, Rectangle2D.Float rect, boolean bParanoid);

   /**
    * This does a hitTest in LP against the DiagramObject where the coordinates are mapped against a CONTENT coordinates.
    * @param rect Rectangle2D.Float
    * @return boolean
    */
   public boolean withinRectLP(Rectangle2D.Float rect);

   /**
    * This does a hitTest in LP against the DiagramObject where the coordinates are mapped against a CONTENT coordinates.
    * @param rect Rectangle2D.Float
    * @return boolean
    */
   public boolean touchesRectLP(Rectangle2D.Float rect);

   /**
    * This method is used to obtain the array of shapes which may be represented when the zoomed out shape is evaluated.
    * @return An array of zoomed shapes.
    */
   public String[] getZoomedOutShapes();

   public GraphicalProperties getGraphicalProperties();

   public void setGraphicalProperties(GraphicalProperties props);

   /**
    * No-argument form; DiagramEdge adds an overload taking explicit source and destination.
    */
   public boolean connect();

   /**
    * Paired with getDocument; both use the Diagram type.
    */
   public void setDocument(Diagram doc);

   public Diagram getDocument();

   /**
    * Paired with getParentNode; the parent is held as a DiagramShape, not a general
    * DiagramElement.
    */
   public void setParentNode(DiagramShape shape);

   public DiagramShape getParentNode();

   /**
    * setPrimaryElement method
    * @param ref ElementReference
    */
   public void setPrimaryElement(ElementReference ref);

   /**
    * Gets the border attribute of the DiagramShape interface
    * @return float the border
    */
   public float getBorder();

   /**
    * Sets the border attribute of the DiagramShape interface
    * @param value float the border
    */
   public void setBorder(float value);

   /**
    * Both return InfoMap data, which cloneCore and integrateCore also exchange.
    */
   public InfoMap getRootDataNode();

   public InfoMap getGraphicalData();

   /**
    * This extracts the core specification of the DiagrammerFactory framework,
    * which it delegates to a CoreSpecification object for its implementation.
    * Then we can store this at the model level of the morphing layers.
    * @param dupeComplexInappropriately boolean Set this to true if you want the core of complex shapes to contain
    * duplicate graphics entries, and false if not. Sometimes its OK for the core to do this, other times its not.
    * @return InfoMap
    */
   public InfoMap cloneCore(boolean dupeComplexInappropriately);

   /**
    * integrateCore method
    * @param diagram Diagram
    * @param infoMap InfoMap
    */
   public void integrateCore(Diagram diagram, InfoMap infoMap);

   /**
    * intergrateColorFontPrefs method
    * @param core GraphicalProperties
    * @param graphicalData InfoMap
    */
   public void intergrateColorFontPrefs(GraphicalProperties core, InfoMap graphicalData);

   /**
    * Paired with restoreGraphicalData, which reads back what this stores.
    */
   public void storeGraphicalData();

   public void restoreGraphicalData();

   /**
    * The index selects one action step for this shape.
    */
   public ActionStep getActionStep(int index);

   /**
    * Display properties are read and written by string name.
    */
   public Object getDisplayProperty(String name);

   public void setDisplayProperty(String name, Object value);

   /**
    * This method needs to be called just before saving the file. It gives an opportunity to the object to generate, if
    * needed, a unique identifier that others objects can rely upon to link visual elements to function elements. It can
    * be left empty if it is not needed. It should also be called whenever a change that has no user-ending event takes
    * place within the diagram. It also needs to be called a few seconds after a diagram change is made.
    * @throws Exception If anything goes wrong
    */
   public void notifyChange() throws Exception;

   /**
    * Needs to be called whenever the diagram shape is added to a new Diagram.
    * @throws Exception If anything goes wrong
    */
   public void notifyChangeFirstAdd() throws Exception;

   /**
    * This method is used to see if a new set of (non zoomed) old and new properties should force a timer event.
    * @param oldProperties HashMap
    * @param newProperties HashMap
    * @param isNewZoomedProperties Are the new properties the zoomed ones?
    * @return boolean
    */
   public boolean requiresNotifyChange(HashMap oldProperties, HashMap newProperties, HashMap isNewZoomedProperties);

   /**
    * DataSlot implements the same pair by forwarding to its holder with its slot number.
    */
   public boolean isVisible();

   public void setVisible(boolean vis);

   /**
    * evaluateExtents method
    */
   public void evaluateExtents();

   /**
    * invalidateLayout method
    */
   public void invalidateLayout();

   public ShapeLayoutManager getLayoutManager();

   public Iterator getShapes();

   /**
    * Returns a result and may throw, so callers must handle both.
    */
   public boolean validate() throws Exception;

}
