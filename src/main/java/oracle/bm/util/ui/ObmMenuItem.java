package oracle.bm.util.ui;

import javax.swing.JMenuItem;

/**
 * A menu item of the modelers.
 */
public class ObmMenuItem extends JMenuItem
{
  public ObmMenuItem(String text)
  {
    super(text);
  }
}
