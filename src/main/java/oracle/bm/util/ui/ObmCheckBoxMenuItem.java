package oracle.bm.util.ui;

import javax.swing.JCheckBoxMenuItem;

/**
 * A check box menu item of the modelers.
 */
public class ObmCheckBoxMenuItem extends JCheckBoxMenuItem
{
  public ObmCheckBoxMenuItem(String text)
  {
    super(text);
  }
}
