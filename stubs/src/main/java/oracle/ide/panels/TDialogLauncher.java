// Stand-in for the IDE host's launcher of a dialog of pages.
package oracle.ide.panels;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import javax.swing.JOptionPane;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.util.Namespace;

/**
 * Shows an {@link MDDPanel} in an OK/Cancel/Help dialog. The panel is entered with a context over
 * the given data; OK lets it exit (a {@link TraversalException} keeps the dialog open) and then
 * tells the navigables that are {@link ApplyListener}s to apply; Cancel tells them to cancel.
 */
public class TDialogLauncher
{
  private final Component m_parent;
  private final String m_title;
  private final MDDPanel m_panel;
  private final TraversableContext m_context;
  private JEWTDialog m_dialog;

  public TDialogLauncher(Component parent, String title, MDDPanel panel, Namespace data)
  {
    m_parent = parent;
    m_title = title;
    m_panel = panel;
    if (data instanceof TraversableContext)
    {
      m_context = (TraversableContext) data;
    }
    else
    {
      m_context = data != null ? new TraversableContext(data) : new TraversableContext(new Namespace());
    }
    panel.buildTree(m_context);
  }

  public TraversableContext getTraversableContext()
  {
    return m_context;
  }

  /**
   * Creates the dialog (once) and returns it.
   */
  public JEWTDialog initDialog()
  {
    if (m_dialog == null)
    {
      m_dialog = JEWTDialog.createDialog(m_parent, m_title, JEWTDialog.BUTTON_DEFAULT);
      m_dialog.setResizable(true);
      m_dialog.setContent(m_panel);
      m_dialog.addVetoableChangeListener(new VetoableChangeListener()
      {
        public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException
        {
          if (JEWTDialog.isDialogClosingEvent(event))
          {
            try
            {
              m_panel.onExit(m_context);
            }
            catch (TraversalException te)
            {
              if (te.getMessage() != null)
              {
                JOptionPane.showMessageDialog(m_dialog, te.getMessage(), m_title, JOptionPane.ERROR_MESSAGE);
              }
              throw new PropertyVetoException(String.valueOf(te.getMessage()), event);
            }
          }
        }
      });
    }
    return m_dialog;
  }

  /**
   * Shows the dialog modally; returns true when it was closed with OK.
   */
  public boolean showDialog()
  {
    JEWTDialog dialog = initDialog();
    m_panel.onEntry(m_context);
    boolean ok = dialog.runDialog();
    ApplyEvent event = new ApplyEvent(m_panel, m_context);
    for (Navigable n : m_panel.getAllNavigables())
    {
      if (n instanceof ApplyListener)
      {
        if (ok)
        {
          ((ApplyListener) n).apply(event);
        }
        else
        {
          ((ApplyListener) n).cancel(event);
        }
      }
    }
    return ok;
  }

  public void dispose()
  {
    if (m_dialog != null)
    {
      m_dialog.dispose();
    }
  }
}
