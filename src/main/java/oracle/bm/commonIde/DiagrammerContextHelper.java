package oracle.bm.commonIde;

import oracle.ide.Context;
import oracle.ide.model.Node;

public abstract class DiagrammerContextHelper
{
    /**
     * The key is prefixed with the class name to keep it apart from other context properties.
     */
    private static final String s_MODEL_NODE_PROPERTY = "oracle.bm.commonIde.DiagrammerContextHelper.diagramNode";

    protected DiagrammerContextHelper()
    {
    }

    /**
     * return the diagram <code>Node</code> set on the given <code>Context</code>, or the
     * context node if none was set.
     *
     * @param ctxt the current context
     * @return the node
     * @see #setDiagramNode
     */
    public static Node getDiagramNode(Context ctxt)
    {
        // Falls back to the context node when no diagram node has been set.
        Node node = (Node) ctxt.getProperty(s_MODEL_NODE_PROPERTY);

        if (node == null)
        {
            return ctxt.getNode();
        }
        else
        {
            return node;
        }
    }

    /**
     * set the context node that is different from <code>Context.getNode()</code>.
     *
     * @param ctxt the current context
     * @param node the node to set on the context
     * @see DiagrammerContextHelper#getDiagramNode
     */
    public static void setDiagramNode(Context ctxt, Node node)
    {
        // Changes what getDiagramNode returns for this context only.
        ctxt.setProperty(s_MODEL_NODE_PROPERTY, node);
    }
}
