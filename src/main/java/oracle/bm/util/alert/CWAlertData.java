package oracle.bm.util.alert;

import java.util.MissingResourceException;

import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * The data of one alert: a key into a message bundle and the parameters of its texts.
 *
 * <p>The texts are the keys {@code key.message}, {@code key.cause}, {@code key.action},
 * {@code key.type} ("I", "W" or "E"), {@code key.button} ("Ok" or "YesNo") and
 * {@code key.code}. They are read through the picker set with {@link #setRP}, else from the
 * bundle {@code packageName + ".res.MessageResource"}.</p>
 */
public class CWAlertData implements Cloneable
{
  /** Information alert type. */
  public static final String s_TYPE_INFORMATION = "I";
  /** Warning alert type. */
  public static final String s_TYPE_WARNING = "W";
  /** Error alert type. */
  public static final String s_TYPE_ERROR = "E";
  /** Buttons of an alert that asks yes or no. */
  public static final String s_BUTTONS_YES_NO = "YesNo";
  /** Buttons of an alert that is only acknowledged. */
  public static final String s_BUTTONS_OK = "Ok";

  private String m_key;
  private String m_packageName;
  private String m_masterFile;
  private String[] m_msgParams;
  private String[] m_causeParams;
  private String m_errorMessageText;
  private ResourcePicker m_rp;

  public CWAlertData()
  {
  }

  public void setKey(String key)
  {
    m_key = key;
  }

  public String getKey()
  {
    return m_key;
  }

  /**
   * The package whose res.MessageResource bundle holds the texts, e.g. "oracle.bm.diagrammer".
   */
  public void setPackageName(String packageName)
  {
    m_packageName = packageName;
  }

  public String getPackageName()
  {
    return m_packageName;
  }

  /**
   * The name of the message master file the texts are registered in; kept for reference.
   */
  public void setMasterFile(String masterFile)
  {
    m_masterFile = masterFile;
  }

  public void setMsgParams(String[] params)
  {
    m_msgParams = params;
  }

  public void setCauseParams(String[] params)
  {
    m_causeParams = params;
  }

  /**
   * A text shown as it is: instead of the message when there is no key, after it otherwise.
   */
  public void setErrorMessageText(String text)
  {
    m_errorMessageText = text;
  }

  /**
   * The picker to read the texts through, in place of the package's message bundle.
   */
  public void setRP(ResourcePicker rp)
  {
    m_rp = rp;
  }

  /**
   * The picker the texts are read through, or null if there is none.
   */
  public ResourcePicker getRP()
  {
    if (m_rp == null && m_packageName != null)
    {
      try
      {
        m_rp = new ResourcePicker(BundleLoader.getBundle(m_packageName + ".res.MessageResource"));
      }
      catch (MissingResourceException mre)
      {
        // No bundle: the alert shows its key and error text only.
      }
    }
    return m_rp;
  }

  /**
   * The text of {@code key.suffix} formatted with the parameters, or null.
   */
  protected String getText(String suffix, String[] params)
  {
    ResourcePicker rp = getRP();
    if (rp == null || m_key == null)
    {
      return null;
    }
    return rp.getStringResource(m_key, suffix, params);
  }

  /**
   * The message, formatted with the message parameters; followed by the error text if there is
   * one. Without either, the key.
   */
  public String getMessage()
  {
    String message = getText("message", m_msgParams);
    if (message == null)
    {
      return m_errorMessageText != null ? m_errorMessageText : (m_key == null ? "" : m_key);
    }
    if (m_errorMessageText != null && m_errorMessageText.length() > 0)
    {
      message = message.trim() + "\n" + m_errorMessageText;
    }
    return message;
  }

  /**
   * The cause, formatted with the cause parameters, or null.
   */
  public String getCause()
  {
    return getText("cause", m_causeParams);
  }

  /**
   * The action to take, or null.
   */
  public String getAction()
  {
    return getText("action", null);
  }

  /**
   * The type, "I", "W" or "E"; "E" if the bundle gives none.
   */
  public String getType()
  {
    String type = getText("type", null);
    return type == null ? s_TYPE_ERROR : type.trim();
  }

  /**
   * The buttons, "Ok" or "YesNo"; "Ok" if the bundle gives none.
   */
  public String getButtons()
  {
    String buttons = getText("button", null);
    return buttons == null ? s_BUTTONS_OK : buttons.trim();
  }

  /**
   * The message code, or null.
   */
  public String getCode()
  {
    return getText("code", null);
  }

  /**
   * The whole text of the alert: message, cause and action, a paragraph each.
   */
  public String getFullText()
  {
    StringBuilder text = new StringBuilder(getMessage().trim());
    String cause = getCause();
    if (cause != null && cause.trim().length() > 0)
    {
      text.append("\n\n").append(cause.trim());
    }
    String action = getAction();
    if (action != null && action.trim().length() > 0)
    {
      text.append("\n\n").append(action.trim());
    }
    return text.toString();
  }

  /**
   * A copy sharing the parameters.
   */
  @Override
  protected Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException cnse)
    {
      throw new IllegalStateException(cnse);
    }
  }

  @Override
  public String toString()
  {
    return getMessage();
  }
}
