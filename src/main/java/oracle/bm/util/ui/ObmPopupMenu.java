package oracle.bm.util.ui;

import javax.swing.JPopupMenu;

/**
 * A popup menu of the modelers.
 */
public class ObmPopupMenu extends JPopupMenu
{
  public ObmPopupMenu(String label)
  {
    super(label);
  }
}
