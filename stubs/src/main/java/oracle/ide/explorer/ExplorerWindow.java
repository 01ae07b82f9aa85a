// Stand-in for the IDE host's structure window that shows the current explorer.
package oracle.ide.explorer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import oracle.ide.Context;
import oracle.ide.view.View;

/**
 * The structure window: shows the explorer of the current node.
 */
public class ExplorerWindow extends View
{
  private final JPanel m_panel = new JPanel(new BorderLayout());
  private Explorer m_explorer;

  public ExplorerWindow()
  {
  }

  public Explorer getExplorer()
  {
    return m_explorer;
  }

  /** Shows the explorer (or nothing). */
  public void setExplorer(Explorer explorer)
  {
    m_explorer = explorer;
    if (explorer != null)
    {
      explorer.setOwner(this);
    }
    m_panel.removeAll();
    if (explorer != null && explorer.getGUI() != null)
    {
      m_panel.add(explorer.getGUI(), BorderLayout.CENTER);
    }
    m_panel.revalidate();
    m_panel.repaint();
  }

  public Context getContext()
  {
    Context c = m_explorer == null ? super.getContext() : m_explorer.getContext();
    if (c != null)
    {
      c = new Context(c);
      c.setView(this);
    }
    return c;
  }

  public Component getGUI()
  {
    return m_panel;
  }
}
