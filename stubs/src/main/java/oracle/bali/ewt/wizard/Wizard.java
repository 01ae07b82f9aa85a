// Stand-in for the IDE host's plain wizard.
package oracle.bali.ewt.wizard;

/**
 * A wizard whose Finish button may be held back until the last page.
 */
public class Wizard extends BaseWizard
{
  private boolean m_mustFinish;

  public Wizard()
  {
  }

  /**
   * When true, Finish is enabled only on the last enabled page; when false, always.
   */
  public void setMustFinish(boolean mustFinish)
  {
    m_mustFinish = mustFinish;
    updateButtons();
  }

  public boolean isMustFinish()
  {
    return m_mustFinish;
  }

  protected boolean isFinishEnabled()
  {
    if (!m_mustFinish)
    {
      return super.isFinishEnabled();
    }
    for (int i = getCurrentPageIndex() + 1; i < getPageCount(); i++)
    {
      if (getPageAt(i).isEnabled())
      {
        return false;
      }
    }
    return getPageCount() > 0;
  }
}
