package oracle.bm.ucmodel;

import oracle.bm.commonIde.node.DiagramNode;

/**
 * UML Use Case Flavor
 */
public class UMNode extends DiagramNode
{
  public UMNode()
  {
    // Same "oxd_usc" id as UMModelWizard and UMAppContext, so this node belongs to use case
    // diagrams.
    super( "oxd_usc" );
  }
}
