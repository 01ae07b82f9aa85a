package oracle.bm.util.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A tool bar button that stands for several commands: the commands are items of a drop-down
 * menu opened by the arrow beside the button, and the button repeats the last one chosen and
 * shows its icon. In radio form the button shows as pressed while its current item is selected.
 */
public class CompositeToolButton extends JPanel
{
  private final AbstractButton m_realButton;
  private final JButton m_arrow;
  private final JPopupMenu m_popup = new JPopupMenu();
  private final boolean m_radio;
  private JMenuItem m_current;

  public CompositeToolButton()
  {
    this(false);
  }

  /**
   * @param radio whether the items are radio items whose selection the button shows
   */
  public CompositeToolButton(boolean radio)
  {
    super(new BorderLayout());
    m_radio = radio;
    m_realButton = radio ? new JToggleButton() : new JButton();
    m_realButton.setFocusable(false);
    m_realButton.setEnabled(false);
    m_realButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_current != null && m_current.isEnabled())
        {
          m_current.doClick(0);
        }
        updateFromCurrent();
      }
    });
    m_arrow = new BasicArrowButton(BasicArrowButton.SOUTH);
    m_arrow.setFocusable(false);
    m_arrow.setBorder(BorderFactory.createEmptyBorder());
    m_arrow.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_popup.show(m_realButton, 0, m_realButton.getHeight());
      }
    });
    add(m_realButton, BorderLayout.CENTER);
    add(m_arrow, BorderLayout.EAST);
    setOpaque(false);
  }

  /**
   * The button that stands for the current item; items are registered against it.
   */
  public AbstractButton getRealButton()
  {
    return m_realButton;
  }

  /**
   * Adds an item to the menu; the first item becomes the current one. A null item is ignored.
   */
  public void addCompositeItem(final JMenuItem item)
  {
    if (item == null)
    {
      return;
    }
    m_popup.add(item);
    item.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_current = item;
        updateFromCurrent();
      }
    });
    item.addPropertyChangeListener("enabled", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent evt)
      {
        updateFromCurrent();
      }
    });
    item.getModel().addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        updateFromCurrent();
      }
    });
    if (m_current == null)
    {
      m_current = item;
    }
    updateFromCurrent();
  }

  private void updateFromCurrent()
  {
    if (m_current == null)
    {
      return;
    }
    m_realButton.setIcon(m_current.getIcon());
    m_realButton.setToolTipText(m_current.getToolTipText() != null ?
                                m_current.getToolTipText() : m_current.getText());
    m_realButton.setEnabled(m_current.isEnabled());
    if (m_radio)
    {
      m_realButton.setSelected(m_current.isSelected());
    }
    boolean anyEnabled = false;
    for (int i = 0; i < m_popup.getComponentCount(); i++)
    {
      anyEnabled |= m_popup.getComponent(i).isEnabled();
    }
    m_arrow.setEnabled(anyEnabled);
  }
}
