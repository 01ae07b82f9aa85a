package oracle.bm.util.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A flat tool bar button whose border shows only while the mouse is over it.
 */
public class RolloverJButton extends JButton
{
  public RolloverJButton(Icon icon)
  {
    super(icon);
    setRolloverEnabled(true);
    setBorderPainted(false);
    setFocusable(false);
    addMouseListener(new MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        setBorderPainted(isEnabled());
      }

      public void mouseExited(MouseEvent e)
      {
        setBorderPainted(false);
      }
    });
  }
}
