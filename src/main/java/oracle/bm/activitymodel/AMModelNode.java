package oracle.bm.activitymodel;

import oracle.bm.commonIde.node.DiagramNode;

/**
A model node defines the visualization and related functions
for a model projects tree node.
*/
public class AMModelNode extends DiagramNode
{
  public AMModelNode()
  {
    // Uses the same activity model key as AMAppContext.
    super(AMConstants.s_ACTIVITY_MODEL);
  }
}
