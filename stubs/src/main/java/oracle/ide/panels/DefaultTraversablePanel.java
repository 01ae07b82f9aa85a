// Stand-in for the IDE host's base panel of a dialog page.
package oracle.ide.panels;

import java.awt.Component;
import javax.swing.JPanel;

/**
 * A panel that is its own dialog page; entry and exit do nothing unless overridden.
 */
public class DefaultTraversablePanel extends JPanel implements Traversable
{
  private String m_helpID;

  public DefaultTraversablePanel()
  {
  }

  public void onEntry(TraversableContext context)
  {
  }

  public void onExit(TraversableContext context) throws TraversalException
  {
  }

  public Component getComponent()
  {
    return this;
  }

  public Object getExitTransition()
  {
    return null;
  }

  public String getHelpID()
  {
    return m_helpID;
  }

  public void setHelpID(String helpID)
  {
    m_helpID = helpID;
  }
}
