/*
 * Defines the communicate edge between diagram nodes; it uses a label mask of 0 and sets no
 * arrowhead of its own.
 */
package oracle.bm.ucmodel.shape;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

public class UMCommunicates extends CDiagramEdge {

	public static int s_MASK_FOR_LABELS = 0;

	public UMCommunicates(ElementReference ref, EdgeTargetElement src, EdgeTargetElement dst) {
		super(ref, s_MASK_FOR_LABELS, src, dst);
	}

	public UMCommunicates(InfoMap iMap) {
		super(iMap, s_MASK_FOR_LABELS);
	}
}
