// Stand-in for the IDE host's shuttle (two lists with buttons that move items across).
package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Two pickers side by side with buttons between them. In {@link #MODE_COPY} items are copied to
 * the right side and removed from it again; in {@link #MODE_MOVE} they leave the side they come
 * from. Double-clicking an item moves it across.
 */
public class Shuttle extends JPanel
{
  public static final int MODE_COPY = 0;
  public static final int MODE_MOVE = 1;

  public static final int BUTTON_TO = 1;
  public static final int BUTTON_ALL_TO = 2;
  public static final int BUTTON_FROM = 4;
  public static final int BUTTON_ALL_FROM = 8;

  private ShuttlePicker m_from;
  private ShuttlePicker m_to;
  private int m_mode = MODE_COPY;
  private final JButton m_toButton = new JButton(">");
  private final JButton m_allToButton = new JButton(">>");
  private final JButton m_fromButton = new JButton("<");
  private final JButton m_allFromButton = new JButton("<<");
  private final JPanel m_buttons = new JPanel(new GridBagLayout());
  private final PropertyChangeListener m_selectionListener = new PropertyChangeListener()
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      updateButtons();
    }
  };
  private final ActionListener m_fromChosen = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      moveTo(false);
    }
  };
  private final ActionListener m_toChosen = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      moveFrom(false);
    }
  };

  public Shuttle()
  {
    super(new GridBagLayout());
    m_toButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        moveTo(false);
      }
    });
    m_allToButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        moveTo(true);
      }
    });
    m_fromButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        moveFrom(false);
      }
    });
    m_allFromButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        moveFrom(true);
      }
    });
    setButtonsShown(BUTTON_TO | BUTTON_ALL_TO | BUTTON_FROM | BUTTON_ALL_FROM);
    relayout();
  }

  public void setMode(int mode)
  {
    m_mode = mode;
  }

  public int getMode()
  {
    return m_mode;
  }

  /**
   * Chooses the buttons shown (a mask of the BUTTON_ constants).
   */
  public void setButtonsShown(int mask)
  {
    m_buttons.removeAll();
    int row = 0;
    JButton[] all = { m_toButton, m_allToButton, m_fromButton, m_allFromButton };
    int[] bits = { BUTTON_TO, BUTTON_ALL_TO, BUTTON_FROM, BUTTON_ALL_FROM };
    for (int i = 0; i < all.length; i++)
    {
      if ((mask & bits[i]) != 0)
      {
        m_buttons.add(all[i], new GridBagConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                     GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4),
                                                     0, 0));
      }
    }
    m_buttons.revalidate();
  }

  public ShuttlePicker getFromPicker()
  {
    return m_from;
  }

  public void setFromPicker(ShuttlePicker picker)
  {
    if (m_from != null)
    {
      m_from.removePropertyChangeListener(m_selectionListener);
      m_from.removeActionListener(m_fromChosen);
    }
    m_from = picker;
    if (picker != null)
    {
      picker.addPropertyChangeListener(m_selectionListener);
      picker.addActionListener(m_fromChosen);
    }
    relayout();
  }

  public ShuttlePicker getToPicker()
  {
    return m_to;
  }

  public void setToPicker(ShuttlePicker picker)
  {
    if (m_to != null)
    {
      m_to.removePropertyChangeListener(m_selectionListener);
      m_to.removeActionListener(m_toChosen);
    }
    m_to = picker;
    if (picker != null)
    {
      picker.addPropertyChangeListener(m_selectionListener);
      picker.addActionListener(m_toChosen);
    }
    relayout();
  }

  private void relayout()
  {
    removeAll();
    Insets none = new Insets(0, 0, 0, 0);
    if (m_from != null)
    {
      add(m_from.getComponent(), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
                                                        GridBagConstraints.BOTH, none, 0, 0));
    }
    add(m_buttons, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE, none, 0, 0));
    if (m_to != null)
    {
      add(m_to.getComponent(), new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH, none, 0, 0));
    }
    updateButtons();
    revalidate();
  }

  private void moveTo(boolean all)
  {
    if (m_from == null || m_to == null)
    {
      return;
    }
    Transferable[] items = all ? m_from.getAllSelectableItems() : m_from.getSelectedItems();
    if (items == null || items.length == 0)
    {
      return;
    }
    if (m_to.addSelectedItems(items) && m_mode == MODE_MOVE)
    {
      if (all)
      {
        m_from.removeAllSelectableItems();
      }
      else
      {
        m_from.removeSelectedItems();
      }
    }
    updateButtons();
  }

  private void moveFrom(boolean all)
  {
    if (m_to == null)
    {
      return;
    }
    if (m_mode == MODE_MOVE && m_from != null)
    {
      Transferable[] items = all ? m_to.getAllSelectableItems() : m_to.getSelectedItems();
      if (items != null && items.length > 0)
      {
        m_from.addSelectedItems(items);
      }
    }
    if (all)
    {
      m_to.removeAllSelectableItems();
    }
    else
    {
      m_to.removeSelectedItems();
    }
    updateButtons();
  }

  private void updateButtons()
  {
    boolean canTo = m_from != null && m_to != null && m_to.canAcceptFlavors(m_from.getSelectionDataFlavors());
    m_toButton.setEnabled(canTo && m_from.isItemSelected());
    m_allToButton.setEnabled(canTo && m_from.isSelectableItemPresent());
    m_fromButton.setEnabled(m_to != null && m_to.isItemSelected());
    m_allFromButton.setEnabled(m_to != null && m_to.isSelectableItemPresent());
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    Component[] cs = m_buttons.getComponents();
    for (int i = 0; i < cs.length; i++)
    {
      cs[i].setEnabled(enabled);
    }
    if (enabled)
    {
      updateButtons();
    }
  }
}
