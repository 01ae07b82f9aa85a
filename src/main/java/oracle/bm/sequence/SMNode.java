package oracle.bm.sequence;

import oracle.bm.commonIde.node.DiagramNode;

/**
   A data node that holds a sequence diagram.

 * @see AppContext
 */
public class SMNode extends DiagramNode
{
    /**
     * Constructor
     */
    public SMNode()
    {
        // Passes the same "oxd_seq" identifier as the wizard and application context.
        super("oxd_seq");
    }
}
