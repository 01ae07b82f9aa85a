/*
 * An edge between two diagram elements whose endpoint constructor puts a closed arrowhead as the
 * last glyph of its path.
 */
package oracle.bm.typemodel.shape;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

public class TMExtends extends CDiagramEdge {
   public TMExtends(ElementReference ref, EdgeTargetElement src, EdgeTargetElement dst) {
      super(ref, src, dst);

       getPathRef().setLastGlyph(new ArrowHead(ArrowHead.CLOSED_HEAD, 6, 6, 100));
    }

    /**
     * Sets no arrowhead here, unlike the endpoint constructor above.
     */
    public TMExtends(InfoMap iMap) {
        super(iMap);
    }
}
