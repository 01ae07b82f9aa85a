// Stand-in for the IDE host's wizard dialog.
package oracle.bali.ewt.wizard;

import java.awt.Dialog;
import java.awt.Frame;
import oracle.bali.ewt.dialog.JEWTDialog;

/**
 * A modal dialog that shows a wizard; {@link #runDialog()} returns true when it was finished.
 */
public class WizardDialog extends JEWTDialog
{
  private final BaseWizard m_wizard;

  public WizardDialog(BaseWizard wizard, Frame owner)
  {
    super(owner, null, 0);
    m_wizard = wizard;
    init();
  }

  public WizardDialog(BaseWizard wizard, Dialog owner)
  {
    super(owner, null, 0);
    m_wizard = wizard;
    init();
  }

  private void init()
  {
    m_wizard.setDialog(this);
    setContent(m_wizard);
    setResizable(true);
  }

  public BaseWizard getWizard()
  {
    return m_wizard;
  }

  /**
   * Closes the dialog and tells the wizard's listeners it was finished or cancelled.
   */
  public void dismissDialog(boolean cancelled)
  {
    super.dismissDialog(cancelled);
    if (!isVisible())
    {
      if (cancelled)
      {
        m_wizard.fireCanceled();
      }
      else
      {
        m_wizard.fireFinished();
      }
    }
  }
}
