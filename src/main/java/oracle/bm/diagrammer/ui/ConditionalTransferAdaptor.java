package oracle.bm.diagrammer.ui;

import oracle.bm.dialog.transfer.Transfer;

/**
 * Wraps a transfer so that copying in either direction can be made to depend on a condition,
 * such as the user having changed the component.
 */
public class ConditionalTransferAdaptor implements Transfer
{
  private final Transfer m_transfer;

  /**
   * @param transfer the transfer that does the copying
   */
  public ConditionalTransferAdaptor(Transfer transfer)
  {
    if (transfer == null)
    {
      throw new IllegalArgumentException("Missing transfer");
    }
    m_transfer = transfer;
  }

  public void copyUp(Object target) throws Exception
  {
    if (canCopyUp())
    {
      m_transfer.copyUp(target);
    }
  }

  public void copyDown(Object target) throws Exception
  {
    if (canCopyDown())
    {
      m_transfer.copyDown(target);
    }
  }

  public boolean validate()
  {
    return m_transfer.validate();
  }

  /**
   * Whether the value is copied into the component; always, unless overridden.
   */
  protected boolean canCopyUp()
  {
    return true;
  }

  /**
   * Whether the component's value is copied into the target; always, unless overridden.
   */
  protected boolean canCopyDown()
  {
    return true;
  }
}
