package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElementContainer;

/**
 * Each operation constant is a distinct bit, so they combine with OR; s_ALL_OPERATIONS is 1|2|4|8
 * = 15. A result of s_NO_OPERATION (0) means the drop is refused. Test bits with AND rather than
 * equality, e.g. a mask of 3 allows copy and move.
 */
public interface RegisteredContainer
{
  /**
   * No operation
   */
  public static final int s_NO_OPERATION = 0;

  /**
   * Copy operation
   */
  public static final int s_COPY_OPERATION = 1;

  /**
   * Move operation
   */
  public static final int s_MOVE_OPERATION = 2;

  /**
   * Shortcut operation
   */
  public static final int s_SHORTCUT_OPERATION = 4;

  /**
   * Reparent operation
   */
  public static final int s_REPARENT_OPERATION = 8;

  /**
   * All of the above
   */
  public static final int s_ALL_OPERATIONS = s_COPY_OPERATION | s_MOVE_OPERATION | s_SHORTCUT_OPERATION | s_REPARENT_OPERATION;


  /**
   * Responds to the incoming list of shapes by determining if it can accept the drop of the
   * specified elements.  Returns a bit mask indicating the operations it can support:
   *  1 = copy
   *  2 = move
   *  4 = shortcut
   *  8 = reparent
   */
  public int canAcceptList(DiagramElementContainer deTo, InfoMap[] list, boolean isMove);

  /**
   * Causes the container to add the list of shapes to its shape set.  If
   * isMove is true, then these shapes will also have been deleted from the
   * origin diagram; if false, then these must be copies that have no
   * association with the original shapes.
   */
  public boolean dropList(Frame frame, DiagramElementContainer deParent,
                          DiagramElementContainer deTo, InfoMap[] list,
                          Point2D.Float absLoc, boolean nullPoint,
                          boolean promptAmbiguity, boolean isMove) throws Exception;
}
