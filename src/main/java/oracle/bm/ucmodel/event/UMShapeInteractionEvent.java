package oracle.bm.ucmodel.event;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.event.ShapeChangeEvent;

/**
 * Shape change event for use case diagrams.
 */
public class UMShapeInteractionEvent extends ShapeChangeEvent
{ 
  /**
   * Shape resized 
   */
  public static final int RESIZE             = 16;

  /**
   * Last event id used by this class
   */
  static final int        LASTID = UMShapeInteractionEvent.RESIZE + 1;

  /**
   * Permit from base class
   */
  public UMShapeInteractionEvent( Object source, DiagramElement shape, 
                                  Rectangle2D.Float rectLP, int action )
  {
    // Adds no state of its own; source, shape, bounds and action go to the base event unchanged.
    super(source, shape, rectLP, action);
  }

  /*
   * Permit from base class
   */
  public UMShapeInteractionEvent( Object source, DiagramElement shape, 
                                  int action )
  {
    // Same as above, without a bounds rectangle.
    super(source, shape, action);
  }
}
