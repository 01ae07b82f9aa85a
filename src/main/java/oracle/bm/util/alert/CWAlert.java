package oracle.bm.util.alert;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * An alert shown to the user as a message box.
 */
public class CWAlert
{
  /** The answer for Yes or OK. */
  public static final int s_YES = 1;
  /** The answer for No, or for a box closed without an answer. */
  public static final int s_NO = 0;

  private final CWAlertData m_data;

  public CWAlert(CWAlertData data)
  {
    m_data = data;
  }

  /**
   * An alert of the given key in the given package's message bundle.
   * @param msgParams the message parameters (may be null)
   */
  public CWAlert(String packageName, String key, String[] msgParams)
  {
    m_data = new CWAlertData();
    m_data.setPackageName(packageName);
    m_data.setKey(key);
    m_data.setMsgParams(msgParams);
  }

  public CWAlertData getAlertData()
  {
    return m_data;
  }

  /**
   * Shows the alert and waits for the answer.
   * @return 1 for Yes or OK, 0 for No or a closed box
   */
  public int showAlert(Component parent)
  {
    return show(parent, null, Arrays.asList(m_data));
  }

  /**
   * Shows the texts of the alerts, a paragraph each, in one message box. The box takes its type
   * from the most severe alert and its buttons and title (the code) from the last one. Without
   * a display, the texts are written to the error stream and the answer is 0.
   * @return 1 for Yes or OK, 0 for No or a closed box
   */
  static int show(final Component parent, String title, List<CWAlertData> alerts)
  {
    if (alerts.isEmpty())
    {
      return s_NO;
    }
    StringBuilder text = new StringBuilder();
    int messageType = JOptionPane.INFORMATION_MESSAGE;
    for (CWAlertData alert : alerts)
    {
      if (text.length() > 0)
      {
        text.append("\n\n");
      }
      text.append(alert.getFullText());
      messageType = moreSevere(messageType, alert.getType());
    }
    CWAlertData last = alerts.get(alerts.size() - 1);
    final String boxTitle = title != null ? title : (last.getCode() != null ? last.getCode() : "");
    final boolean yesNo = CWAlertData.s_BUTTONS_YES_NO.equalsIgnoreCase(last.getButtons());
    final String message = text.toString();
    final int type = messageType;

    if (GraphicsEnvironment.isHeadless())
    {
      System.err.println(boxTitle.length() > 0 ? boxTitle + ": " + message : message);
      return s_NO;
    }

    final int[] answer = { JOptionPane.CLOSED_OPTION };
    Runnable ask = new Runnable()
    {
      public void run()
      {
        if (yesNo)
        {
          answer[0] = JOptionPane.showConfirmDialog(parent, fit(message), boxTitle,
                                                    JOptionPane.YES_NO_OPTION, type);
        }
        else
        {
          JOptionPane.showMessageDialog(parent, fit(message), boxTitle, type);
          answer[0] = JOptionPane.OK_OPTION;
        }
      }
    };
    if (SwingUtilities.isEventDispatchThread())
    {
      ask.run();
    }
    else
    {
      try
      {
        SwingUtilities.invokeAndWait(ask);
      }
      catch (InterruptedException ie)
      {
        Thread.currentThread().interrupt();
        return s_NO;
      }
      catch (InvocationTargetException ite)
      {
        throw new IllegalStateException(ite.getCause());
      }
    }
    return answer[0] == JOptionPane.YES_OPTION ? s_YES : s_NO;
  }

  /**
   * The text as it is when it fits in two thirds of the screen; else, so that the box stays on the
   * screen, the text wrapped at that width in a pane of that height at most, which scrolls.
   */
  private static Object fit(String text)
  {
    Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    JTextArea area = new JTextArea(text);
    area.setFont(UIManager.getFont("Label.font"));
    Dimension size = area.getPreferredSize();
    int width = Math.min(size.width, screen.width * 2 / 3);
    if (width == size.width && size.height <= screen.height * 2 / 3)
    {
      return text;
    }
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    area.setSize(width, Short.MAX_VALUE);
    JScrollPane pane = new JScrollPane(area, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                       JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    Insets in = pane.getInsets();
    int bar = pane.getVerticalScrollBar().getPreferredSize().width;
    int height = Math.min(area.getPreferredSize().height, screen.height * 2 / 3);
    pane.setPreferredSize(new Dimension(width + in.left + in.right + bar, height + in.top + in.bottom));
    return pane;
  }

  private static int moreSevere(int current, String type)
  {
    int next;
    if (CWAlertData.s_TYPE_ERROR.equalsIgnoreCase(type))
    {
      next = JOptionPane.ERROR_MESSAGE;
    }
    else if (CWAlertData.s_TYPE_WARNING.equalsIgnoreCase(type))
    {
      next = JOptionPane.WARNING_MESSAGE;
    }
    else
    {
      next = JOptionPane.INFORMATION_MESSAGE;
    }
    return rank(next) > rank(current) ? next : current;
  }

  private static int rank(int messageType)
  {
    switch (messageType)
    {
      case JOptionPane.ERROR_MESSAGE:
        return 2;
      case JOptionPane.WARNING_MESSAGE:
        return 1;
      default:
        return 0;
    }
  }
}
