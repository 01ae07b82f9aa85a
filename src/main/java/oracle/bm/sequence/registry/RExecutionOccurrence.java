package oracle.bm.sequence.registry;

import java.awt.Frame;

import oracle.bm.common.inspector.CommonSelectedElement;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RBaseRegisteredElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.model.Element;

/**
 * Specifies general information for ExecutionOccurrence shapes.
 */
public class RExecutionOccurrence
  extends RBaseRegisteredElement
{

  /**
   * Returns false: ExecutionOccurrence isn't a registered diagram.
   */
  public boolean isRegisteredDiagram ()
  { return false; }

  /**
   * Returns false: ExecutionOccurrence isn't a registered shape.
   */
  public boolean isRegisteredShape ()
  { return false; }

  /**
   * Returns false: ExecutionOccurrence isn't represented by edges.
   */
  public boolean isRegisteredEdge ()
  { return false; }

  /**
   * Returns false: ExecutionOccurrence isn't a registered node.
   */
  public boolean isRegisteredNode ()
  { return false; }

  /**
   * Returns false: ExecutionOccurrence isn't a container.
   */
  public boolean isRegisteredContainer ()
  { return false; }

  /**
  * Returns true. You can always remove shapes from containers.
  */
  public boolean isRemovableFromContext(ShapeSet shapes,
                                        DiagramElement el, boolean isRemoveTotal)
  { return true; }

  /**
   * Cut, paste and copy are disabled for execution occurrences.
   */
  public boolean isCutableFromContext(ShapeSet shapes, DiagramElement de)
  { return false; }
  /**
   * Pasting is refused along with cut and copy.
   */
  public boolean isPasteable(DiagramElement de)
  { return false; }

  public boolean isCopyableFromContext(ShapeSet shapes, DiagramElement el)
  { return false; }

  /**
   * Not editable, which matches the empty editContents.
   */
  public boolean isEditable(DiagramElement el)
  { return false; }

  /**
  * Does nothing: execution occurrences have no editable contents.
  */
  public void editContents(
    Frame modalContext,
    DiagramElement el)
    throws Exception
  {}

  /**
   * Returns true: ExecutionOccurrence menus.
   */
  public boolean hasPopupItems(DiagramElement el)
  { return true; }

  /**
   * Returns the selected element wrapping the given execution occurrence.
   */
  public Element getSelectedElement(DiagramElement el)
  { return new CommonSelectedElement.WithDataElementModel(el); }

  /**
   * Remove the element from the sequence diagram.
   */
  public void removeElement(DiagramElement el, boolean removeTotal, boolean removeInternal) throws Exception
  {
    // removeInternal is ignored, so both overloads behave the same.
    removeElement(el, removeTotal);
  }
  
  public void removeElement(DiagramElement el, boolean removeTotal) throws Exception
  {
    // el must be an EdgeTargetElement. Attached edges are removed from their own parent containers
    // before the occurrence goes, so no edge is left pointing at it.
    EdgeTargetElement eote = (EdgeTargetElement)el;
    DiagramEdge[] edges = eote.getEdges();
    for (int ndx = 0; ndx < edges.length; ndx++)
    {
      // Each edge's parent must be a DiagramElementContainer or the cast throws.
      DiagramElementContainer deleContainer = (DiagramElementContainer)(edges[ndx].getParentDiagramElement());
      deleContainer.removeShape(edges[ndx], true);
    }
    CRBaseUtil.removeShape(el, removeTotal);
    // Cleared after removal, so the removed occurrence no longer refers to its lifeline.
    el.setParentDiagramElement(null);
  }
}
