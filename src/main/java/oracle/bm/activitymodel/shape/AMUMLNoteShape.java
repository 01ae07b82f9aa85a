package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.AMDataConstants;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.bm.diagrammer.ui.UMLNoteHolder;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

/**
 * This is a Model container which holds information about and delegates tasks
 * for a UMLNoteShape, which represents the notion of a 'Note' in the Activity
 * Diagram
 */
public class AMUMLNoteShape extends UMLNoteShape implements AMNode, AMExtentManagable, AMDataConstants {
  /**
   * Extent handling is delegated to m_extentManager; the getSuper and setSuper methods reach the
   * UMLNoteShape storage directly, bypassing the manager.
   */
  private boolean m_bSwimlanesShowing;
  /**
   * Created by every constructor, because every extent accessor below dereferences it.
   */
  private AMDiagramNode m_extentManager;

  /**
   * Creator method for an AMUMLNoteShape
   *
   * @param ref a reference object for the shape
   * @param bSwimlanesShowing a flag to denote whether the swimlanes are currently showing
   */
  public AMUMLNoteShape(ElementReference ref, boolean bSwimlanesShowing) {
    super(ref);
    m_bSwimlanesShowing = bSwimlanesShowing;
    m_extentManager = new AMDiagramNode(this, bSwimlanesShowing);
  }

  /**
   * Creator method for an AMUMLNoteShape
   *
   * @param ref a reference object for the shape
   * @param holder the note holder object associated with the shape
   * @param bSwimlanesShowing a flag to denote whether the swimlanes are currently showing
   */
  public AMUMLNoteShape(ElementReference ref, UMLNoteHolder holder,
                        boolean bSwimlanesShowing) {
    super(ref, holder);
    m_bSwimlanesShowing = bSwimlanesShowing;
    m_extentManager = new AMDiagramNode(this, bSwimlanesShowing);
  }

  /**
   * Creator method for an AMUMLNoteShape
   *
   * @param rootNode the root node for an AMUMLNoteShape object
   */
  public AMUMLNoteShape(InfoMap rootNode) {
    super(rootNode);
    // A shape built from an InfoMap always starts with the swimlanes-hidden setting.
    m_extentManager = new AMDiagramNode(this, false);
  }

  /**
   * Override of the clone method, needed to clone any composite objects.
   *
   * @return Object of the same type, containing <b>cloned</b> versions of any composite objects
   */
  @Override
  public Object clone() {
    try {
      AMUMLNoteShape rs = (AMUMLNoteShape)super.clone();
      // Without this, the copy would share the original's extent manager and its stored extents.
      rs.m_extentManager = (AMDiagramNode)m_extentManager.clone();
      return rs;
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure yields null rather than a partial copy.
      return null;
    }
  }

  @Override
  public void storeGraphicalData() {
    super.storeGraphicalData();
    // The superclass stores its data first, then the manager adds its own; restoreGraphicalData
    // follows the same order.
    m_extentManager.storeGraphicalData();
  }

  @Override
  public void restoreGraphicalData() {
    super.restoreGraphicalData();
    m_extentManager.restoreGraphicalData();
  }

  /**
   * Defers to the delegated Model container to restrict the move before
   * applying it
   *
   * @param dc the drawing context the method is acting on
   * @param view the diagram view the method is acting on
   * @param nTrackState the current tracking state
   * @param nXChangeDP the current horizontal drag (or displacement)
   * @param nYChangeDP the current vertical drag (or displacement)
   * @param exit a flag which denotes whether or not the pointer responsible for dragging this shape is outside the extent of the view
   * @param entry a flag which denotes whether or not the pointer responsible for dragging this shape is subsequently within the extent of the view
   * @param isModifiedMove a flag to denote whether the move gesture has been initiated by depressing the modifier key
   */
  @Override
  public void onMove(DrawingContext dc, DiagramView view, int nTrackState,
                     float nXChangeDP, float nYChangeDP, boolean exit,
                     boolean entry, boolean isModifiedMove) {
    // The manager may shrink the drag, measured from the tracker's start rectangle, before the
    // superclass applies it. Only the restricted width and height are passed on.
    MRDimension dim =
      m_extentManager.restrictMove(view, getRectTrackerStartDP(), nXChangeDP,
                                   nYChangeDP);
    super.onMove(dc, view, nTrackState, dim.width, dim.height, exit, entry,
                 isModifiedMove);
  }

  @Override
  public boolean isRestrictedMovementShape() {
    return m_extentManager.isRestrictedMovementShape();
  }

  /**
   * Accessor method to set the extent of the shape
   *
   * @param rectExtent the extent of the shape
   */
  @Override
  public void setExtent(Rectangle2D.Float rectExtent) {
    // Extent changes go to the manager, not to the superclass storage; setSuperExtent is the way
    // to write that storage directly.
    m_extentManager.setExtent(rectExtent);
  }

  /**
   * Method to get the position and size
   *
   * @return the extent of the shape
   */
  @Override
  protected Rectangle2D.Float getExtentStorage() {
    return m_extentManager.getExtentStorage();
  }

  /**
   * Delegates to the single-argument descShape method
   *
   * @param rectExtent the extent of the shape
   * @param dummy a dummy parameter required to identify this declaration
   */
  @Override
  public void descShape(Rectangle2D.Float rectExtent, int dummy) {
    // The dummy argument is ignored.
    descShape(rectExtent);
  }

  /**
   * Accessor method to set the extent of the shape for the switched
   * position of the visible state of swimlanes
   *
   * @param newExtent the new extent of the shape
   */
  @Override
  public void setSwimlaneDiagramExtent(Rectangle2D.Float newExtent) {
    m_extentManager.setSwimlaneDiagramExtent(newExtent);
  }

  /**
   * Accessor method to get the extent of the shape for the switched
   * position of the visible state of swimlanes.
   *
   * @param rectExtent the extent of the shape
   */
  @Override
  public Rectangle2D.Float getSwimlaneDiagramExtent(Rectangle2D.Float rectExtent) {
    return m_extentManager.getSwimlaneDiagramExtent(rectExtent);
  }

  /**
   * Method to get the stored extent of the shape for the switched
   * position of the visible state of swimlanes.
   *
   * @return the extent of the shape
   */
  @Override
  public Rectangle2D.Float getOtherExtentStorage() {
    return m_extentManager.getOtherExtentStorage();
  }

  /**
   * Method to get the position and size, distinguished from
   * getExtentStorage() by a dummy parameter.
   *
   * @return the extent of the shape
   */
  @Override
  public Rectangle2D.Float getExtentStorage(int dummy) {
    // The dummy argument is ignored; this returns the same storage as getExtentStorage().
    return m_extentManager.getExtentStorage();
  }

  /**
   * @param rectExtent a target extent to store the outcome in so that the
   * CPU overhead of Rectangle2D.Float instantiations can be avoided
   *
   * @return the bounding box of the shape
   */
  @Override
  public Rectangle2D.Float getExtent(Rectangle2D.Float rectExtent) {
    return m_extentManager.getExtent(rectExtent);
  }

  /**
   * This method makes the default implementation of getExtent available again
   *
   * @param rectExtent the extent of the shape
   * @return the extent of the shape
   */
  @Override
  public Rectangle2D.Float getSuperExtent(Rectangle2D.Float rectExtent) {
    return super.getExtent(rectExtent);
  }

  /**
   * Method to get the position and size from the superclass storage
   *
   * @return the extent of the shape
   */
  @Override
  public Rectangle2D.Float getSuperExtentStorage() {
    return super.getExtentStorage();
  }

  /**
   * Sets the superclass extent of the shape, without hitting the manager in
   * between.
   *
   * @param rect the extent of the node
   */
  @Override
  public void setSuperExtent(Rectangle2D.Float rect) {
    super.setExtent(rect);
  }
}
