package oracle.bm.activitymodel.track;

import java.awt.event.InputEvent;
import java.awt.geom.Point2D;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.AMDiagramView;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.RectangularTracker;
import oracle.bm.diagrammer.track.TrackerStack;

/**
 * A tracker to control the creating activity node via the drawing tool
 */
public class CreateActivityNode extends CreateRegisteredShapeTracker
{
  //~ Constructors -------------------------------------------------------------

  /**
   * Creates the tracker on the given stack.
   *
   * @param stack TrackerStack
   */
  public CreateActivityNode(TrackerStack stack)
  {
    super(stack);
  }

  /**
   * Constructs an instance of CreateActivityNode.
   *
   * @param stack The Tracker stack that is creating this tracker.
   * @param shapeFactory The factory that built the shape
   * @param elementType The type of element to create
   */
  public CreateActivityNode(
    TrackerStack stack,
     RegisteredShape shapeFactory,
     String elementType)
  {
    super(stack, shapeFactory, elementType);
  }

  //~ Methods ------------------------------------------------------------------

  /**
   * Mouse press: works out the container under the mouse and, if it is a
   * valid context for the new node, pushes a rectangular tracker to size
   * the node; otherwise beeps.
   *
   * @param dme DiagramMouseEvent
   */
  public void mousePressed(DiagramMouseEvent dme)
    throws Exception
  {

    // Only react while the first mouse button is down.
    if ( (dme.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) == 0 )
    {
        return;
    }
    AMDiagramView view = (AMDiagramView)getStack().getView();
    AMDiagram doc = (AMDiagram)(view.getDoc());
    // Without swimlane panel contents nothing can be created, and the event is left unconsumed.
    if (doc.getSwimlanePanelContents() == null)
    {
        return;
    }
    HitTest hit = dme.getHitTest(view.getFontReadable());
    // For this hit case, when swimlanes are shown, the hit test is redone against the swimlane
    // panel contents in device coordinates.
    if ((hit.getHowHit() == HitTest.HIT_DIAGRAM) &&
        (hit.getWhereHit() == HitTest.HIT_NONE) &&
        doc.isShowSwimlanes())
    {
       Point2D.Float pointDP = new Point2D.Float(dme.getX(), dme.getY());
       hit = doc.getSwimlanePanelContents().hitTestDP(view.getTransform(),
                                                       pointDP,
                                                       null,
                                                       view.getFontReadable());
       // The panel hit test may return null; the stored shape is then cleared and the null hit
       // blocks creation below.
       if (hit != null)
       {
           m_storedShape = hit.getShape();
       }
       else
       {
           m_storedShape = null;
       }
    }
    else if (hit.getHowHit() != HitTest.HIT_NONE)
    {
      // Any other hit supplies the shape under the mouse, unless its how-hit code is -3.
      m_storedShape = hit.getShape();
    }
    else
    {
       m_storedShape = null;
    }

    // Creation is allowed only for a null hit or one of these where-hit codes.
    boolean notGrab =
      (hit == null) ||
      (hit.getWhereHit() == HitTest.HIT_NONE) ||
      (hit.getWhereHit() == HitTest.HIT_SHAPE) ||
      (hit.getWhereHit() == HitTest.HIT_DIAGRAM_BORDER);
    // When the stored shape is not a container, the diagram itself is checked as the context.
    DiagramElementContainer dec = ((m_storedShape != null) &&
                                   (m_storedShape instanceof DiagramElementContainer)) ?
                                  (DiagramElementContainer)m_storedShape :
                                  doc;

    if (notGrab && ((RegisteredNode)m_shapeFactory).isThisAValidContext(dec))
    {
      // Start a zero-size rectangle at the press point; the pushed tracker handles the sizing.
      getStack().push(
        new RectangularTracker(
          getStack(),
          false,
          dme.getX(),
          dme.getY(),
          0,
          0,
          RectangularTracker.SHAPE_TRACKER,
          HitTest.HIT_BOTTOM_LEFT
          )
        );
      m_nTrackerMode = MODE_CREATE_NODE;
    }
    else
    {
      dme.getView().beepErr("Invalid container");
    }
    // The press is consumed whether or not a node can be created.
    dme.consume();
  }


}
