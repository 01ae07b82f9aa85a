// Stand-in for the IDE host's wizard page.
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a wizard: a content component and a title.
 */
public class WizardPage
{
  private Component m_content;
  private String m_title;
  private Component m_initialFocus;
  private boolean m_enabled = true;
  private BaseWizard m_wizard;
  private final List<WizardValidateListener> m_validateListeners = new ArrayList<WizardValidateListener>();

  public WizardPage(Component content, String title)
  {
    m_content = content;
    m_title = title;
  }

  public WizardPage(Component content)
  {
    this(content, null);
  }

  public Component getContent()
  {
    return m_content;
  }

  /**
   * Replaces the content component.
   */
  public void setContent(Component content)
  {
    Component old = m_content;
    m_content = content;
    if (m_wizard != null)
    {
      m_wizard.pageContentChanged(this, old);
    }
  }

  public String getTitle()
  {
    return m_title;
  }

  public void setTitle(String title)
  {
    m_title = title;
  }

  public void setInitialFocus(Component component)
  {
    m_initialFocus = component;
  }

  public Component getInitialFocus()
  {
    return m_initialFocus;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  /**
   * A disabled page is skipped by Back and Next.
   */
  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
    if (m_wizard != null)
    {
      m_wizard.updateButtons();
    }
  }

  /**
   * Returns the page's position in its wizard, or -1.
   */
  public int getIndex()
  {
    return m_wizard != null ? m_wizard.indexOf(this) : -1;
  }

  public BaseWizard getWizard()
  {
    return m_wizard;
  }

  void setWizard(BaseWizard wizard)
  {
    m_wizard = wizard;
  }

  public void addWizardValidateListener(WizardValidateListener listener)
  {
    m_validateListeners.add(listener);
  }

  public void removeWizardValidateListener(WizardValidateListener listener)
  {
    m_validateListeners.remove(listener);
  }

  /**
   * Tells the validate listeners that the user leaves this page.
   */
  protected void validatePage()
  {
    WizardEvent event = new WizardEvent(m_wizard, this);
    WizardValidateListener[] ls = m_validateListeners.toArray(new WizardValidateListener[0]);
    for (int i = 0; i < ls.length; i++)
    {
      ls[i].wizardValidatePage(event);
    }
  }

  /**
   * Returns the component the wizard shows for this page.
   */
  protected Component getPageComponent()
  {
    return m_content;
  }
}
