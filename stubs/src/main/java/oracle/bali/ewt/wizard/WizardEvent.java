// Stand-in for the IDE host's wizard event.
package oracle.bali.ewt.wizard;

import java.util.EventObject;

/**
 * Tells of a change in a wizard; carries the page concerned.
 */
public class WizardEvent extends EventObject
{
  private final WizardPage m_page;

  public WizardEvent(BaseWizard source, WizardPage page)
  {
    super(source);
    m_page = page;
  }

  public WizardPage getPage()
  {
    return m_page;
  }

  public BaseWizard getWizard()
  {
    return (BaseWizard) getSource();
  }
}
