/*
 * Wizard page that draws nothing itself but wraps a WizardWelcomePage built from its resource
 * image, title and description, and disables Finish while it is selected. initWithDialog must run
 * before getWizardPage or showPage, since m_welcomePage stays null until then.
 */
package oracle.bm.edit.elementdialog;

import javax.swing.ImageIcon;

import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.ide.wizard.WizardWelcomePage;

public class WelcomePage extends CacheBasedPage
{
  void initWithDialog(CacheBasedDialog parent, int numInPage)
  {
    super.initWithDialog(parent, numInPage);

    // The image is looked up under "res/" relative to the dialog's class.
    m_welcomePage = new WizardWelcomePage
      (
       new ImageIcon(parent.getClass().getResource
         ("res/" + getResourceString("pageimage"))).getImage(),
       getResourceString("wizardtitle"),
       getResourceString("description"));
    m_welcomePage.setHelpID(getHelpTag());
  }

  protected void init(FieldLayoutBuilder flb)
  {
    // We don't display anything, but are used to display
    // the following welcome page.
  }

  protected void selected()
  {
    getCacheBasedDialog().setFinishEnabled(false);
  }

  public WizardWelcomePage getWizardPage()
  {
    return(m_welcomePage);
  }

  public boolean showPage()
  {
    // The page is shown only while the wrapped welcome page is not hidden.
    return(!m_welcomePage.isHidden());
  }

  private WizardWelcomePage m_welcomePage = null;
}
