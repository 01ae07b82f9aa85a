/*
 * Diagram node type tied to the non-standalone diagram opp key.
 */
package oracle.bm.jcm;

import oracle.bm.commonIde.node.DiagramNode;

/**
 * JCMNode.
 *
 */
public class JCMNode extends DiagramNode
{
  /** Constructor. */
  public JCMNode()
  {
    super(JCMConstants.s_DIAGRAM_OPP);
  }
}
