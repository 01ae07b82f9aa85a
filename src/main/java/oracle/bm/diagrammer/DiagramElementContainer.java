package oracle.bm.diagrammer;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.util.alert.CWException;

/**
 * A diagram element that contains other shapes.
 */
public interface DiagramElementContainer extends DiagramElement {

  /**
   * Add a <code>DiagramShape</code> to the container, returns 'false' if the shape is rejected.
   *
   * @param elem The shape to add
   *
   * @return true if the shape is accepted, false otherwise
   */
  public boolean addShape(DiagramShape elem, boolean registerEdits) throws CWException;

  /**
   * Adds a <code>DiagramShape</code> to the container, returns 'false' if the shape is rejected.
   *
   * @param elem The shape to add
   * @param checkParent Specify whether to check if the shape is already in its parent (expected)
   *
   * @return true if the shape is accepted, false otherwise
   */
  public boolean addShape(DiagramShape elem, boolean checkParent, boolean registerEdits) throws CWException;

  /**
   * Remove the <code>DiagramShape</code> from this container.
   *
   * @param elem The shape to remove
   *
   * @return true if the removal was accepted, false otherwise
   */
  public boolean removeShape(DiagramShape elem) throws CWException;

  /**
   * Remove the <code>DiagramShape</code> from this container.
   *
   * @param shape The shape to remove
   * @param fromModel Remove the shape from the model if true or from its current location into this
   * container if false
   *
   * @return true if the removal was accepted, false otherwise
   */
  public boolean removeShape(DiagramShape shape, boolean fromModel) throws CWException;

  /**
   * Returns whether a corresponding shape exists referencing the given element.
   *
   * @param ref the registered element reference
   * @return true if the element is contained, false otherwise
   */
  public boolean contains(ElementReference ref);

  /**
   * Returns whether the element exists in the container.
   */
  public boolean contains(DiagramElement elem);

  /** @return true if the container can be accessed, otherwise false */
  public boolean openForBusiness();

  /** @return true if the container can create shapes otherwise false */
  public boolean canCreateInternalShapes();

  public RegisteredContainer getRegisteredContainer();

  public void dumpTree(String headline);

  public ShapeSet getShapeSet();

  /**
   * Takes an insets object for the result, as getExtent takes its rectangle.
   */
  public MRInsets getContainerInsets(MRInsets insetsToUse);

  public boolean canMoveContainedDataSlot(DataSlot shape);

  /** Performs follow-up work after a drop operation */
  public void performPostDropOperation();
}
