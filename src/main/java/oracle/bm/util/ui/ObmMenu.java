package oracle.bm.util.ui;

import javax.swing.JMenu;

/**
 * A menu of the modelers.
 */
public class ObmMenu extends JMenu
{
  public ObmMenu(String text)
  {
    super(text);
  }
}
