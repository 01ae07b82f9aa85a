/*
 * An edge between two diagram elements whose endpoint constructor ends its path with a closed
 * arrowhead, built with the same arguments as the extends edge.
 */
package oracle.bm.typemodel.shape;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

public class TMImplements extends CDiagramEdge {

    public TMImplements(ElementReference ref, EdgeTargetElement src, EdgeTargetElement dst) {
        super(ref, src, dst);

        getPathRef().setLastGlyph(new ArrowHead(ArrowHead.CLOSED_HEAD, 6, 6, 100));
    }

    /**
     * Sets no arrowhead here; only the endpoint constructor adds one.
     */
    public TMImplements(InfoMap iMap) {
        super(iMap);
    }
}
