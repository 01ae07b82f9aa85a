/*
 * Diagram edge for interface implementation, drawn with a closed arrowhead at the target end when
 * built from two endpoints; edges rebuilt from a map only go through the base constructor.
 */
package oracle.bm.jcm.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.helper.Glyph;

public class JCMImplements extends BaseDiagramEdge {
 private static int    s_LABELS        = 0 ;

  public JCMImplements(ElementReference elemRef, EdgeTargetElement src, EdgeTargetElement dst) {
    super(elemRef, s_LABELS, src, dst);
    Glyph glyph = new ArrowHead(ArrowHead.CLOSED_HEAD, 6, 6.0f, 100);
    getPathRef().setLastGlyph(glyph);
  }

  public JCMImplements(InfoMap map) {
    super(map, s_LABELS);
  }
}
