/*
 * Diagram edge for class inheritance: edges made from two endpoints get a closed arrowhead at the
 * target end, while edges rebuilt from a saved map only go through the base constructor.
 */
package oracle.bm.jcm.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.helper.Glyph;

public class JCMExtends extends BaseDiagramEdge {
  private static int s_LABELS = 0 ;
  /**
   * Shape name of the port label slot.
   */
  public static final String s_NAME_PORT = "portName";


  public JCMExtends(ElementReference elemRef, EdgeTargetElement src, EdgeTargetElement dst) {
    super(elemRef, s_LABELS, src, dst);

    Glyph glyph = new ArrowHead(ArrowHead.CLOSED_HEAD, 6, 6, 100);
		getPathRef().setLastGlyph(glyph);
  }

  public JCMExtends(InfoMap map) {
    super(map, s_LABELS);
  }
}
