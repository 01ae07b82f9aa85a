// Stand-in for the IDE host's data context handed to dialog pages.
package oracle.ide.panels;

import java.util.Map;
import oracle.ide.util.Namespace;

/**
 * The data a page of a dialog edits: a namespace over the page's data scope, whose parents are
 * the enclosing scopes.
 */
public class TraversableContext extends Namespace
{
  public TraversableContext(Map data, Namespace parent)
  {
    super(data, parent);
  }

  /**
   * Creates a context over the same data as the scope.
   */
  public TraversableContext(Namespace scope)
  {
    super(scope.getData(), scope.getParent());
  }
}
