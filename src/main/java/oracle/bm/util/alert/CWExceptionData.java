package oracle.bm.util.alert;

/**
 * One message of a {@link CWException}: the text of one of its alerts.
 */
public class CWExceptionData
{
  private final CWAlertData m_alertData;

  public CWExceptionData(CWAlertData alertData)
  {
    m_alertData = alertData;
  }

  public CWAlertData getAlertData()
  {
    return m_alertData;
  }

  /**
   * The alert's message.
   */
  public String getMessage()
  {
    return m_alertData.getMessage();
  }

  @Override
  public String toString()
  {
    return getMessage();
  }
}
