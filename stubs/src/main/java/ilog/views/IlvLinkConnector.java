// Stand-in for the graph library's link connector (where links attach to a node).
package ilog.views;

/**
 * Decides where links attach to a node. Only the type is used here: links attach at the
 * points the layouts give them.
 */
public abstract class IlvLinkConnector
{
}
