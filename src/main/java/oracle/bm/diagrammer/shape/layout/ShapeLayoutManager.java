package oracle.bm.diagrammer.shape.layout;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;

/**
 * Interface that describes the communication a shape and the layout machinery that lays out the
 * contained shapes.
 */
public interface ShapeLayoutManager {
  
  /**
   * Add shape to layout.
   * @param shape - shape to be add
   * @param label - tag for the extended data
   */
  public void addShape(DiagramShape shape, String label);
  /**
   * Remove shape from layout
   * @param label - name of the shape to be removed from this layout
   */
  public void removeShape(String label);
  /**
   * Lay out shapes with a default configuration
   */
  public void defaultLayout();
  /**
   * layout children within current extent - this is the fall back command at the shape level
   */
  public void layoutContents();
  /**
   * Hit test within shape
   * @param hit - The standard diagrammer hit structure.
   * @param tr - Coordinate mapper to transform DP to LP
   * @param rectDP - device point associated with mouse event, where to test
   * @param hitSecondaryShapes - whether secondary shapes are tested
   */
  public void hitTestDP(HitTest hit, MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes);
  /**
   * Event passed to layout when the mouse button comes up in the Diagram
   * @param dme - Event that triggered mouse up
   * @param hit - The standard diagrammer hit structure.
   * @return true, if event has been handled, false otherwise
   */
  public boolean onMouseUp(DiagramMouseEvent dme, HitTest hit) throws Exception;
  /**
   * Event passed to layout when the mouse button comes down in the Diagram
   * @param dme - Event that triggered mouse down
   * @param hit - The standard diagrammer hit structure.
   * @return true, if event has been handled, false otherwise
   */
  public boolean onMouseDown(DiagramMouseEvent dme, HitTest hit) throws Exception;
  /**
   * @param dte - event that triggered this call
   */
  public void processEvent(DiagramTrackerEvent dte) throws Exception;
  /**
   * Store layout propertes into bag
   * @param indo - info bag to which layout should be stored
   */
  public void storeLayout(InfoMap indo);
  /**
   * Draw ourself into the drawing context
   * @param dc - drawing context to which we draw
   */
  public void draw(DrawingContext dc);
  /**
   * Draw overlap shapes over the rest of the layout
   * @param dc drawing context
   */
   public void drawOverlayShapes( DrawingContext dc );
  /**
   * Draw ourself's shadow into the drawing context
   * @param dc - drawing context to which we draw
   */
  public void drawShadow(DrawingContext dc);
  /**
   * Draw with details removed
   * @param dc drawing context
   */
  public void drawAsThumbnail( DrawingContext dc );
  /**
   * Draw with highlight
   * @param dc drawing context
   * @param highlightType - highlight type
   */
  public void drawHighlight( DrawingContext dc, int highlightType );
  /**
   * Draw grabbars for the layout
   * @param dc - drawing context to which we draw
   */
  public void drawGrabBars(DrawingContext dc);
  /**
   * return an ActionStep that will do any typical necessary bookkeeping to resize.
   * @return - appropriate ActionStep for resize
   */
  public ActionStep getResizeActionStep();
  /**
   * Method that is overridden to identify classes that are ShapeLayoutManager's but may contain DiagramShape's other than
   * ContainedShape's
   * @return whether layout machinery is designed for non-ContainedShape(s)
   */
  public boolean isContainedShapeLayoutManager();
}
