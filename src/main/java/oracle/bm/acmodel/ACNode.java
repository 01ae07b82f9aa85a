package oracle.bm.acmodel;

import oracle.bm.commonIde.node.DiagramNode;

/**
 * ACNode is a DiagramNode extension for the Analysis Diagram type. 
 */
public class ACNode
 extends DiagramNode
{
 public ACNode()
 {
 	// Uses the same diagram type constant as ACModelWizard and ACAppContext.
 	super(ACConstants.s_DIAGRAM_TYPE);
 }
}
