/*
 * Diagram node type tied to the standalone diagram opp key, s_DIAGRAM_STANDALONE.
 */
package oracle.bm.jcm;

import oracle.bm.commonIde.node.DiagramNode;

/**
 * JCMSoloNode.
 *
 */
public class JCMSoloNode extends DiagramNode
{
  /** Constructor. */
  public JCMSoloNode()
  {
    super(JCMConstants.s_DIAGRAM_STANDALONE);
  }
}
