package oracle.bm.util.ui;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel that enables and disables the components inside it along with itself.
 */
public class EnablingJPanel extends JPanel
{
  public EnablingJPanel()
  {
  }

  public EnablingJPanel(LayoutManager layout)
  {
    super(layout);
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    Component[] children = getComponents();
    for (int i = 0; i < children.length; i++)
    {
      children[i].setEnabled(enabled);
    }
  }
}
