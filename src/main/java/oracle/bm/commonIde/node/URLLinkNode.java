package oracle.bm.commonIde.node;

/**
 * Marks a node whose file is a link to model content (such as a diagram), as opposed to a node
 * that holds the model elements themselves.
 */
public interface URLLinkNode
{
}
