/*
 * Keeps the toggle's border painted while it is selected or while the enabled toggle is under the
 * mouse. Mouse events and model changes all pass through one update.
 */
package oracle.bm.util.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A flat tool bar toggle whose border shows while it is selected or the mouse is over it.
 */
public class RolloverJToggle extends JToggleButton
{
  private boolean m_over;

  public RolloverJToggle(Icon icon)
  {
    super(icon);
    setRolloverEnabled(true);
    setFocusable(false);
    addMouseListener(new MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        // The hover flag is set only if the toggle is enabled on entry, so a disabled toggle shows
        // no hover border.
        m_over = isEnabled();
        updateBorder();
      }

      public void mouseExited(MouseEvent e)
      {
        m_over = false;
        updateBorder();
      }
    });
    addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        updateBorder();
      }
    });
    // Sets the first border, since no event has fired yet.
    updateBorder();
  }

  private void updateBorder()
  {
    setBorderPainted(m_over || isSelected());
  }
}
