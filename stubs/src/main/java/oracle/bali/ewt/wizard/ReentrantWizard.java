// Stand-in for the IDE host's wizard that edits existing data and may apply changes.
package oracle.bali.ewt.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A wizard over existing data: any page may be finished, and an Apply button (when allowed)
 * tells the listeners to apply the state without closing.
 */
public class ReentrantWizard extends BaseWizard
{
  private JButton m_apply;
  private boolean m_canApply;

  public ReentrantWizard()
  {
  }

  protected void addButtons(JPanel bar)
  {
    super.addButtons(bar);
    m_apply = new JButton("Apply");
    m_apply.setVisible(m_canApply);
    m_apply.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        WizardPage page = getSelectedPage();
        if (page != null)
        {
          page.validatePage();
        }
        fireApplyState();
      }
    });
    bar.add(m_apply);
  }

  /**
   * Shows or hides the Apply button.
   */
  public void setCanApply(boolean canApply)
  {
    m_canApply = canApply;
    if (m_apply != null)
    {
      m_apply.setVisible(canApply);
    }
  }

  public boolean getCanApply()
  {
    return m_canApply;
  }
}
