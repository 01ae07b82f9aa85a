// Stand-in for the IDE host's node event.
package oracle.ide.model;

import java.util.EventObject;

/**
 * An event about a node.
 */
public class NodeEvent extends EventObject
{
  public NodeEvent(Node node)
  {
    super(node);
  }

  public Node getNode()
  {
    return (Node) getSource();
  }
}
