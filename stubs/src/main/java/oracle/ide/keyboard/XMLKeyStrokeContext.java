// Stand-in for the IDE host's keyboard context of a category of actions.
package oracle.ide.keyboard;

import java.util.Collections;
import java.util.Set;

/**
 * The actions of a category whose key bindings can be set; subclasses list them.
 */
public class XMLKeyStrokeContext
{
  private final String m_category;

  public XMLKeyStrokeContext(String category)
  {
    m_category = category;
  }

  public String getCategory()
  {
    return m_category;
  }

  /** The actions of the context (global or local ones); none by default. */
  public Set getAllActions(boolean global)
  {
    return Collections.EMPTY_SET;
  }
}
