// Stand-in for the IDE host's toolbar button with a drop-down of actions.
package oracle.ide.controls;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A toolbar button that runs its current action; pressing the arrow at its right edge opens a
 * menu of other actions.
 */
public class ActionMenuToolButton extends JButton implements ToolbarItem
{
  private static final int ARROW_WIDTH = 10;
  private Action[] m_menuActions = new Action[0];

  public ActionMenuToolButton(Action action)
  {
    super(action);
    setFocusable(false);
    if (getIcon() != null)
    {
      setHideActionText(true);
    }
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        if (e.getX() >= getWidth() - ARROW_WIDTH && m_menuActions.length > 0)
        {
          e.consume();
          getModel().setArmed(false);
          getModel().setPressed(false);
          showMenu();
        }
      }
    });
  }

  public void setAction(Action action)
  {
    super.setAction(action);
    if (getIcon() != null)
    {
      setHideActionText(true);
    }
  }

  /**
   * Sets the actions offered in the drop-down menu.
   */
  public void setMenuActions(Action[] actions)
  {
    m_menuActions = actions != null ? actions.clone() : new Action[0];
  }

  public Action[] getMenuActions()
  {
    return m_menuActions.clone();
  }

  private void showMenu()
  {
    JPopupMenu menu = new JPopupMenu();
    for (int i = 0; i < m_menuActions.length; i++)
    {
      if (m_menuActions[i] != null)
      {
        menu.add(m_menuActions[i]);
      }
    }
    menu.show(this, 0, getHeight());
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    return new Dimension(d.width + ARROW_WIDTH, d.height);
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    int x = getWidth() - ARROW_WIDTH + 2;
    int y = getHeight() / 2 - 1;
    g.setColor(isEnabled() ? getForeground() : getBackground().darker());
    g.fillPolygon(new int[] { x, x + 6, x + 3 }, new int[] { y, y, y + 3 }, 3);
  }
}
