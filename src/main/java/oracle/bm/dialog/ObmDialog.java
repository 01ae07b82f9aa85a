package oracle.bm.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import oracle.bm.util.ResourcePicker;

/**
 * A modal dialog around one {@link ObmDialogPanel}, with OK and Cancel buttons.
 *
 * <p>{@link #showDialog(Object)} builds the panel, localizes it, copies the input into it and
 * shows the dialog. OK validates the panel and copies its content out; the result is what the
 * panel's copyDownPanel returns, or the input when that is null. Cancel, Escape or closing the
 * window give null. Without a display the dialog cannot be shown and the result is null.</p>
 */
public class ObmDialog
{
  private final Frame m_parent;
  private ResourcePicker m_picker;
  private ObmDialogPanel m_panel;
  private boolean m_resizable;
  private boolean m_cancellable = true;
  private boolean m_valid;

  public ObmDialog(Frame parent)
  {
    m_parent = parent;
  }

  /**
   * The picker that localizes the panel (when the panel has none of its own) and the buttons.
   */
  public void setResourcePicker(ResourcePicker picker)
  {
    m_picker = picker;
  }

  public ResourcePicker getResourcePicker()
  {
    return m_picker;
  }

  public void setMainPanel(ObmDialogPanel panel)
  {
    m_panel = panel;
  }

  public void setResizable(boolean resizable)
  {
    m_resizable = resizable;
  }

  /**
   * Whether the dialog has a Cancel button (and can be dismissed without OK); true by default.
   */
  public void setCancellable(boolean cancellable)
  {
    m_cancellable = cancellable;
  }

  /**
   * Whether the dialog last shown was closed with OK.
   */
  public boolean isValid()
  {
    return m_valid;
  }

  /**
   * Shows the dialog for the input and waits until it is closed.
   * @return the result on OK, null otherwise
   */
  public Object showDialog(final Object input)
  {
    if (m_panel == null)
    {
      throw new IllegalStateException("No main panel");
    }
    m_valid = false;
    if (GraphicsEnvironment.isHeadless())
    {
      return null;
    }
    if (SwingUtilities.isEventDispatchThread())
    {
      return showNow(input);
    }
    final Object[] result = new Object[1];
    try
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          result[0] = showNow(input);
        }
      });
    }
    catch (InterruptedException ie)
    {
      Thread.currentThread().interrupt();
      return null;
    }
    catch (InvocationTargetException ite)
    {
      Throwable cause = ite.getCause();
      if (cause instanceof RuntimeException)
      {
        throw (RuntimeException) cause;
      }
      throw new IllegalStateException(cause);
    }
    return result[0];
  }

  private Object showNow(final Object input)
  {
    final ObmDialogPanel panel = m_panel;
    panel.initPanel();

    final JDialog dialog = new JDialog(m_parent, panel.getTitleName(), true);
    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    final Object[] result = new Object[1];

    JButton ok = new JButton(new AbstractAction(text("OK", "OptionPane.okButtonText"))
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!panel.validatePanel())
        {
          return;
        }
        Object out = panel.copyDownPanel(input);
        result[0] = out != null ? out : input;
        m_valid = true;
        dialog.dispose();
      }
    });
    ok.setName("OK");
    AbstractAction cancelAction = new AbstractAction(text("Cancel", "OptionPane.cancelButtonText"))
    {
      public void actionPerformed(ActionEvent e)
      {
        dialog.dispose();
      }
    };

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    if (m_cancellable)
    {
      JButton cancel = new JButton(cancelAction);
      cancel.setName("Cancel");
      buttons.add(cancel);
      dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
      dialog.getRootPane().getActionMap().put("cancel", cancelAction);
    }
    dialog.getRootPane().setDefaultButton(ok);
    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        if (m_cancellable)
        {
          dialog.dispose();
        }
      }
    });

    JPanel content = new JPanel(new BorderLayout());
    Component header = panel.getHeader();
    if (header != null)
    {
      content.add(header, BorderLayout.NORTH);
    }
    JPanel body = new JPanel(new BorderLayout());
    body.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    body.add(panel, BorderLayout.CENTER);
    content.add(body, BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(content);

    ResourcePicker picker = panel.getResourcePicker() != null ? panel.getResourcePicker() : m_picker;
    if (picker != null)
    {
      if (header != null)
      {
        picker.start(header);
      }
      picker.start(panel);
    }
    panel.copyUpPanel(input);

    dialog.setResizable(m_resizable);
    dialog.pack();
    dialog.setLocationRelativeTo(m_parent);
    final Component focus = panel.getInitialFocusComponent();
    if (focus != null)
    {
      dialog.addWindowListener(new WindowAdapter()
      {
        public void windowOpened(WindowEvent e)
        {
          focus.requestFocusInWindow();
        }
      });
    }
    dialog.setVisible(true);
    return result[0];
  }

  /**
   * The button text of the look and feel, else the given one.
   */
  private static String text(String fallback, String uiKey)
  {
    String text = UIManager.getString(uiKey);
    return text != null ? text : fallback;
  }
}
