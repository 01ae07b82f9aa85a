// Stand-in for the IDE host's add-in of HTML editing.
package oracle.jdevimpl.webapp.html;

import java.util.ArrayList;
import java.util.List;

import oracle.jdevimpl.webapp.common.NodeSupportManager;

/**
 * HTML editing: the node classes of HTML documents.
 */
public final class HtmlAddin
{
  private HtmlAddin()
  {
  }

  /**
   * The node classes of HTML documents: the HTML and XHTML nodes and the subclasses of them that
   * are registered with the {@link NodeSupportManager}.
   */
  public static Class[] getHtmlSourceNodeClasses()
  {
    List<Class> classes = new ArrayList<Class>();
    classes.add(HtmlSourceNode.class);
    classes.add(XHtmlSourceNode.class);
    for (Class c : NodeSupportManager.getNodeSupportManager().getSupportedNodeClasses())
    {
      if (HtmlSourceNode.class.isAssignableFrom(c) && !classes.contains(c))
      {
        classes.add(c);
      }
    }
    return classes.toArray(new Class[0]);
  }
}
