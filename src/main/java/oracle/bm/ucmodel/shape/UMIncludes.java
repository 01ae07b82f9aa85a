/*
 * Defines the includes edge with label mask 64; a newly created edge gets an open arrowhead at its
 * last point, and the edge is never distributable.
 */
package oracle.bm.ucmodel.shape;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

public class UMIncludes extends CDiagramEdge {

	public static int s_MASK_FOR_LABELS = 64;

	public UMIncludes(ElementReference ref, EdgeTargetElement src, EdgeTargetElement dst) {
		super(ref, s_MASK_FOR_LABELS, src, dst);
		
		// Only this constructor sets the arrowhead; the InfoMap constructor does not set it.
		ArrowHead ah = new ArrowHead(ArrowHead.OPEN_HEAD, 6f, 6f, 100f);
		getPathRef().setLastGlyph(ah);
	}

	public UMIncludes(InfoMap iMap) {
		super(iMap, s_MASK_FOR_LABELS);
	}

	public boolean isDistributable() {
		return false;
	}

}
