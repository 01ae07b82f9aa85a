/*
 * IDE diagram node bound to the type model type s_TYPE_MODEL.
 */
package oracle.bm.typemodel;

import oracle.bm.commonIde.node.DiagramNode;

public class TMNode extends DiagramNode
{
    public TMNode()
    {
        super( TMConstants.s_TYPE_MODEL );
    }
}
