package oracle.bm.ucmodel;

import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.ucmodel.shape.StickMan;

/**
 * Constants for the use case modeler.
 */
public interface UMConstants
{
  /**
   * A string to represent a Stick Man model element
   */
  public static final String s_STICKMAN = "StickMan";

  /**
   * Registered Shape for a Stick Man
   */
  public static final RegisteredShape s_STICKMAN_RS = new RBaseShape.NonPresentableShape( StickMan.class );
}
