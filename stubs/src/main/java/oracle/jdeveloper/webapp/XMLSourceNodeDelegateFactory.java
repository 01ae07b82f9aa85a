// Stand-in for the IDE host's factory of XML source node delegates.
package oracle.jdeveloper.webapp;

import oracle.ide.Context;

/**
 * Registered with {@link WebDocumentNode#registerXMLSourceNodeDelegateFactory}; asked for the
 * delegate of each web document node.
 */
public interface XMLSourceNodeDelegateFactory
{
  /** The delegate for the node of the context, or null when this factory does not serve it. */
  public XMLSourceNodeDelegate createXMLSourceNodeDelegate(Context context);
}
