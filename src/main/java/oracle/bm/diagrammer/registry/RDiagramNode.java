/*
 * Registry for plain BaseDiagramNode shapes; createNode ignores the frame and prompt flag and
 * builds the node from a fixed element reference, and every node is reported removable.
 */
package oracle.bm.diagrammer.registry;

import java.awt.Frame;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.ShapeSet;

public class RDiagramNode extends RBaseNode
{
  public RDiagramNode()
  {
    super(BaseDiagramNode.class);
  }


  public DiagramNode createNode(Frame modalContext, boolean prompt, DiagramElementContainer parentNode) throws Exception
  {
    return createNode(ElementReference.createElementReference(10L), parentNode);
  }


  public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, boolean destroy)
  {
    return true;
  }
}
