// Stand-in for the IDE host's standard dialog with OK/Cancel/Help buttons.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A modal dialog around one content component, with a button bar chosen by a mask of
 * {@link #BUTTON_OK}, {@link #BUTTON_CANCEL}, {@link #BUTTON_HELP} and {@link #BUTTON_APPLY}.
 * {@link #runDialog()} shows it and returns true when it was closed with OK. Closing with OK first
 * fires a vetoable "closed" change (new value TRUE); a veto keeps the dialog open. Apply and Help
 * tell the action listeners ("apply", "help").
 */
public class JEWTDialog extends JDialog
{
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;
  public static final int BUTTON_HELP = 4;
  public static final int BUTTON_APPLY = 8;
  public static final int BUTTON_DEFAULT = BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP;

  /** Name of the vetoable property fired before the dialog closes with OK. */
  public static final String PROPERTY_CLOSED = "closed";

  private final JPanel m_buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
  private final JPanel m_customButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
  private final JPanel m_standardButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
  private final JButton m_ok = new JButton("OK");
  private final JButton m_cancel = new JButton("Cancel");
  private final JButton m_help = new JButton("Help");
  private final JButton m_apply = new JButton("Apply");
  private final VetoableChangeSupport m_veto = new VetoableChangeSupport(this);
  private final List<ActionListener> m_actionListeners = new ArrayList<ActionListener>();
  private Component m_content;
  private Component m_header;
  private Component m_initialFocus;
  private Component m_centerOver;
  private boolean m_result;
  private Dimension m_fitted;

  public JEWTDialog(Frame parent, String title, int buttonMask)
  {
    super(parent, title, true);
    init(buttonMask);
  }

  public JEWTDialog(Dialog parent, String title, int buttonMask)
  {
    super(parent, title, true);
    init(buttonMask);
  }

  public JEWTDialog(Window parent, String title, int buttonMask)
  {
    super(parent, title, ModalityType.APPLICATION_MODAL);
    init(buttonMask);
  }

  public JEWTDialog(Frame parent, String title)
  {
    this(parent, title, BUTTON_DEFAULT);
  }

  /**
   * Creates a dialog owned by the window of the given component (or by no window).
   */
  public static JEWTDialog createDialog(Component parent, String title, int buttonMask)
  {
    Window owner = parent instanceof Window ? (Window) parent
                                            : parent != null ? SwingUtilities.getWindowAncestor(parent) : null;
    JEWTDialog dialog;
    if (owner instanceof Frame)
    {
      dialog = new JEWTDialog((Frame) owner, title, buttonMask);
    }
    else if (owner instanceof Dialog)
    {
      dialog = new JEWTDialog((Dialog) owner, title, buttonMask);
    }
    else
    {
      dialog = new JEWTDialog(owner, title, buttonMask);
    }
    if (parent != null && !(parent instanceof Window))
    {
      dialog.setCenterOver(parent);
    }
    return dialog;
  }

  /**
   * Tells whether the event is the vetoable change fired before the dialog closes with OK.
   */
  public static boolean isDialogClosingEvent(PropertyChangeEvent event)
  {
    return event != null && PROPERTY_CLOSED.equals(event.getPropertyName())
           && Boolean.TRUE.equals(event.getNewValue());
  }

  private void init(int buttonMask)
  {
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    m_buttonBar.setLayout(new BorderLayout());
    m_buttonBar.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    m_buttonBar.add(m_customButtons, BorderLayout.WEST);
    m_buttonBar.add(m_standardButtons, BorderLayout.EAST);
    getContentPane().add(m_buttonBar, BorderLayout.SOUTH);
    m_ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fireAction("ok");
        dismissDialog(false);
      }
    });
    m_cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fireAction("cancel");
        dismissDialog(true);
      }
    });
    m_help.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fireAction("help");
        showHelp();
      }
    });
    m_apply.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fireAction("apply");
      }
    });
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        dismissDialog(true);
      }

      public void windowOpened(WindowEvent e)
      {
        if (m_initialFocus != null)
        {
          m_initialFocus.requestFocus();
        }
      }
    });
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "jewtCancel");
    getRootPane().getActionMap().put("jewtCancel", new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        dismissDialog(true);
      }
    });
    setButtonMask(buttonMask);
  }

  /**
   * Chooses the standard buttons shown (a mask of the BUTTON_ constants).
   */
  public void setButtonMask(int buttonMask)
  {
    m_standardButtons.removeAll();
    if ((buttonMask & BUTTON_OK) != 0)
    {
      m_standardButtons.add(m_ok);
    }
    if ((buttonMask & BUTTON_CANCEL) != 0)
    {
      m_standardButtons.add(m_cancel);
    }
    if ((buttonMask & BUTTON_APPLY) != 0)
    {
      m_standardButtons.add(m_apply);
    }
    if ((buttonMask & BUTTON_HELP) != 0)
    {
      m_standardButtons.add(m_help);
    }
    getRootPane().setDefaultButton((buttonMask & BUTTON_OK) != 0 ? m_ok : null);
    m_buttonBar.revalidate();
  }

  /**
   * Adds a button of the caller's to the left of the standard buttons.
   */
  public void addCustomButton(JButton button)
  {
    m_customButtons.add(button);
    m_buttonBar.revalidate();
  }

  /**
   * Sets the component shown in the middle of the dialog.
   */
  public void setContent(Component content)
  {
    if (m_content != null)
    {
      getContentPane().remove(m_content);
    }
    m_content = content;
    if (content != null)
    {
      getContentPane().add(content, BorderLayout.CENTER);
    }
    getContentPane().validate();
  }

  public Component getContent()
  {
    return m_content;
  }

  /**
   * Sets the component shown above the content.
   */
  public void setDialogHeader(Component header)
  {
    if (m_header != null)
    {
      getContentPane().remove(m_header);
    }
    m_header = header;
    if (header != null)
    {
      getContentPane().add(header, BorderLayout.NORTH);
    }
  }

  /**
   * Sets the component that gets the focus when the dialog opens.
   */
  public void setInitialFocus(Component component)
  {
    m_initialFocus = component;
  }

  /**
   * Sets the component the dialog is centred over when shown.
   */
  public void setCenterOver(Component component)
  {
    m_centerOver = component;
  }

  public void setPreferredSize(int width, int height)
  {
    setPreferredSize(new Dimension(width, height));
  }

  public void setOKButtonEnabled(boolean enabled)
  {
    m_ok.setEnabled(enabled);
  }

  public void setOKButtonText(String text)
  {
    m_ok.setText(text);
  }

  public void setOKButtonMnemonic(char mnemonic)
  {
    m_ok.setMnemonic(mnemonic);
  }

  public void setCancelButtonText(String text)
  {
    m_cancel.setText(text);
  }

  public void setCancelButtonMnemonic(char mnemonic)
  {
    m_cancel.setMnemonic(mnemonic);
  }

  public void addActionListener(ActionListener listener)
  {
    m_actionListeners.add(listener);
  }

  public void removeActionListener(ActionListener listener)
  {
    m_actionListeners.remove(listener);
  }

  public void addVetoableChangeListener(VetoableChangeListener listener)
  {
    m_veto.addVetoableChangeListener(listener);
  }

  public void removeVetoableChangeListener(VetoableChangeListener listener)
  {
    m_veto.removeVetoableChangeListener(listener);
  }

  private void fireAction(String command)
  {
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
    ActionListener[] listeners = m_actionListeners.toArray(new ActionListener[0]);
    for (int i = 0; i < listeners.length; i++)
    {
      listeners[i].actionPerformed(event);
    }
  }

  /**
   * Shows the help topic registered for the focused component or one of its parents, else for
   * the content or a component in it.
   */
  private void showHelp()
  {
    oracle.ide.help.HelpSystem help = oracle.ide.help.HelpSystem.getHelpSystem();
    String topic = null;
    for (Component c = getFocusOwner(); c != null && topic == null && c != this; c = c.getParent())
    {
      topic = help.getTopic(c);
    }
    if (topic == null && m_content != null)
    {
      topic = findTopic(help, m_content);
    }
    if (topic != null)
    {
      help.showHelp(new oracle.ide.help.HelpInfo(topic));
    }
  }

  private static String findTopic(oracle.ide.help.HelpSystem help, Component c)
  {
    String topic = help.getTopic(c);
    if (topic == null && c instanceof java.awt.Container)
    {
      Component[] children = ((java.awt.Container) c).getComponents();
      for (int i = 0; i < children.length && topic == null; i++)
      {
        topic = findTopic(help, children[i]);
      }
    }
    return topic;
  }

  /**
   * Shows the dialog modally, on the event thread (called from another thread, e.g. a diagram's
   * opening task, it waits there); returns true when it was closed with OK.
   */
  public boolean runDialog()
  {
    if (!SwingUtilities.isEventDispatchThread())
    {
      // Shown from another thread it would race the progress dialog, which shows on the event
      // thread only when no modal dialog shows and then blocks one that shows after it.
      try
      {
        SwingUtilities.invokeAndWait(this::runDialog);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return false;
      }
      catch (java.lang.reflect.InvocationTargetException e)
      {
        throw new IllegalStateException(e.getCause());
      }
      return m_result;
    }
    m_result = false;
    pack();
    m_fitted = getPreferredSize();
    Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
    setLocationRelativeTo(m_centerOver != null ? m_centerOver : getOwner());
    setVisible(true);
    return m_result;
  }

  /**
   * Grows the shown dialog, once its content has changed, when the content needs more room (e.g.
   * a page of a dialog of pages made on first show), so that every page fits; then lays it out, so
   * that the next change is heard too.
   */
  public void invalidate()
  {
    super.invalidate();
    if (m_fitted != null && isShowing())
    {
      SwingUtilities.invokeLater(() ->
      {
        Dimension need = getPreferredSize();
        if (!need.equals(m_fitted))
        {
          m_fitted = need;
          Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
          setSize(Math.min(Math.max(getWidth(), need.width), screen.width),
                  Math.min(Math.max(getHeight(), need.height), screen.height));
        }
        validate();
      });
    }
  }

  /**
   * Closes the dialog. Unless cancelled, the vetoable "closed" change is fired first and a veto
   * keeps the dialog open.
   */
  public void dismissDialog(boolean cancelled)
  {
    if (!cancelled)
    {
      try
      {
        m_veto.fireVetoableChange(PROPERTY_CLOSED, Boolean.FALSE, Boolean.TRUE);
      }
      catch (PropertyVetoException pve)
      {
        return;
      }
    }
    m_result = !cancelled;
    setVisible(false);
  }
}
