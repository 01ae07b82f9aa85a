package oracle.bm.diagrammer.shape.layout;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;

/**
 * A NullNodeLayout for objects which want a NodeLayout style API but don't need any of the functionality.
 */
public class NullNodeLayoutManager extends BaseNodeLayoutManager implements NodeLayoutManager {
  /**
   * Constructor
   * @param owner - node that owns this layout
   */
  public NullNodeLayoutManager(DiagramNode owner) {
    super(owner);
  }
  /**
   * Create layout; the bag is not used
   * @param bag - bag from which layout is to be restored
   * @param owner - owner of the layout
   */
  public NullNodeLayoutManager(InfoMap bag, DiagramNode owner) {
    // The bag is ignored and nothing is restored.
    super(owner);
  }
  /**
   * Does nothing
   * @param shape - shape to be add
   * @param label - tag for the extended data 
   */
  public synchronized void addShape(DiagramShape shape, String label) {
   }
  /**
   * Returns the given extent unchanged
   * @param tmpExtent - extent to return
   * @return tmpExtent
   */
  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float tmpExtent) {
    // Returns the same object unchanged, so the minimum is whatever the caller passed in.
    return tmpExtent;
  }
  
  /**
   * Does nothing
   * @param label - name of the shape to be removed from this layout
   */
  public synchronized void removeShape(String label) {
  }
  /**
   * Does nothing
   */
  public synchronized void defaultLayout() {
  }
  /**
   * Does nothing
   */
  public synchronized void layoutContents() {
  }
  
//////////////
  // Mouse
  /**
   * Event passed to layout when the mouse button comes down in the Diagram
   * @param dme - Event that triggered mouse down
   * @param hit - The standard diagrammer hit structure.
   * @return false, the event is never handled
   */
  public boolean onMouseDown(DiagramMouseEvent dme, HitTest hit)
  	throws Exception
  {
    // The event is never handled, so the caller always sees false.
    return false;
  }
  /**
   * Event passed to layout when the mouse button comes up in the Diagram
   * @param dme - Event that triggered mouse up
   * @param hit - The standard diagrammer hit structure.
   * @return false, the event is never handled
   */
  public boolean onMouseUp(DiagramMouseEvent dme, HitTest hit)
  	throws Exception
  {
    return false;
  }
  /**
   * Does nothing
   * @param dte - event that triggered this call
   */
  public void processEvent(DiagramTrackerEvent dte)
  	throws Exception
  {
  }
  /**
   * Does nothing
   * @param hit - The standard diagrammer hit structure.
   * @param tr - Coordinate mapper to transform DP to LP
   * @param rectDP - device point associated with mouse event, where to test
   * @param hitSecondaryShapes - whether secondary shapes are tested
   */
  public void hitTestDP(HitTest hit, MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes) {
  }
  /**
   * Does nothing
   * @param indo - info bag to which layout should be stored
   */
  public void storeLayout(InfoMap indo) {
  }
  /**
   * Does nothing
   * @param dc - drawing context to which we draw
   */
  public void draw(DrawingContext dc) {
  }
  /**
   * Draws no grab bars
   * @param dc - drawing context into which we'll draw  
   */
  @Override
  public void drawGrabBars(DrawingContext dc) {
  }
  
  /**
   * @return - an action step that will modify the layout when executed
   */
  @Override
  public ActionStep getResizeActionStep()
  {
    // Unlike the other methods, resize still yields a real action step, and a new one on every
    // call.
    return new BaseNodeLayoutActionStep(m_owner, this);
  }
  
  
}
