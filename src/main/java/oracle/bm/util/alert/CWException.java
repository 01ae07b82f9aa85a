package oracle.bm.util.alert;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * An exception that carries alerts for the user. Alerts are kept in the order added: an alert
 * added later (a summary such as "the diagram could not be saved") follows the ones it sums up.
 */
public class CWException extends Exception
{
  /**
   * An exception that ends an action without showing anything to the user.
   */
  public static class QuietException extends CWException
  {
    public QuietException()
    {
    }

    /**
     * Shows nothing.
     * @return 0
     */
    @Override
    public int showAlert(Component parent, String title)
    {
      return 0;
    }
  }

  private final Vector m_alerts = new Vector();
  private final List m_messages = new ArrayList();

  /**
   * An exception without alerts yet; see {@link #addAlert}.
   */
  public CWException()
  {
  }

  public CWException(CWAlertData data)
  {
    addAlert(data);
  }

  /**
   * An exception with the alert of the key in the package's message bundle.
   */
  public CWException(String packageName, String key)
  {
    this(packageName, key, (String[]) null);
  }

  /**
   * An exception with the alert of the key in the package's message bundle, its message
   * formatted with the parameter.
   */
  public CWException(String packageName, String key, String param)
  {
    this(packageName, key, new String[] { param });
  }

  private CWException(String packageName, String key, String[] params)
  {
    CWAlertData data = new CWAlertData();
    data.setPackageName(packageName);
    data.setKey(key);
    data.setMsgParams(params);
    addAlert(data);
  }

  /**
   * Adds an alert after those already held; null is ignored.
   */
  public void addAlert(CWAlertData data)
  {
    if (data != null)
    {
      m_alerts.add(data);
      m_messages.add(new CWExceptionData(data));
    }
  }

  /**
   * The alerts in the order added (the held vector).
   */
  public Vector getAlertDatas()
  {
    return m_alerts;
  }

  /**
   * An iterator over the alerts in the order added.
   */
  public Iterator getAlertsDataIterator()
  {
    return m_alerts.iterator();
  }

  /**
   * The messages ({@link CWExceptionData}), one per alert, in the order added.
   */
  public List getMessages()
  {
    return m_messages;
  }

  /**
   * An iterator over the messages ({@link CWExceptionData}).
   */
  public Iterator getAlertsIte()
  {
    return m_messages.iterator();
  }

  /**
   * Shows the alerts to the user in one message box.
   * @return 1 for Yes or OK, 0 for No or a closed box
   */
  public int showAlert(Component parent)
  {
    return showAlert(parent, null);
  }

  /**
   * Shows the alerts to the user in one message box with the given title (null for the code of
   * the last alert).
   * @return 1 for Yes or OK, 0 for No or a closed box
   */
  public int showAlert(Component parent, String title)
  {
    List<CWAlertData> alerts = new ArrayList<CWAlertData>();
    for (Object alert : m_alerts)
    {
      alerts.add((CWAlertData) alert);
    }
    return CWAlert.show(parent, title, alerts);
  }

  /**
   * The alerts' messages, one line each.
   */
  @Override
  public String getMessage()
  {
    if (m_alerts.isEmpty())
    {
      return super.getMessage();
    }
    StringBuilder text = new StringBuilder();
    for (Object message : m_messages)
    {
      if (text.length() > 0)
      {
        text.append('\n');
      }
      text.append(((CWExceptionData) message).getMessage());
    }
    return text.toString();
  }
}
