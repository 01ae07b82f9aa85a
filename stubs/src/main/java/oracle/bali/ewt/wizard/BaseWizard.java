// Stand-in for the IDE host's wizard panel.
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * A panel of pages shown one at a time, with Back, Next, Finish and Cancel buttons. Leaving a
 * page tells its validate listeners; selecting one tells the wizard listeners. Finish and Cancel
 * are passed to the {@link WizardDialog} that shows the wizard.
 */
public abstract class BaseWizard extends JPanel
{
  private final List<WizardPage> m_pages = new ArrayList<WizardPage>();
  private final java.util.Map<WizardPage, Component> m_shown = new java.util.HashMap<WizardPage, Component>();
  private final List<WizardListener> m_listeners = new ArrayList<WizardListener>();
  private final CardLayout m_cards = new CardLayout();
  private final JPanel m_pagePanel = new JPanel(m_cards);
  private final JLabel m_title = new JLabel();
  private final JPanel m_buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
  protected final JButton m_back = new JButton("< Back");
  protected final JButton m_next = new JButton("Next >");
  protected final JButton m_finish = new JButton("Finish");
  protected final JButton m_cancel = new JButton("Cancel");
  private int m_current = -1;
  private WizardDialog m_dialog;

  protected BaseWizard()
  {
    super(new BorderLayout());
    m_title.setFont(m_title.getFont().deriveFont(Font.BOLD));
    m_title.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    JPanel north = new JPanel(new BorderLayout());
    north.add(m_title, BorderLayout.CENTER);
    north.add(new JSeparator(), BorderLayout.SOUTH);
    add(north, BorderLayout.NORTH);
    m_pagePanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    add(m_pagePanel, BorderLayout.CENTER);
    JPanel south = new JPanel(new BorderLayout());
    south.add(new JSeparator(), BorderLayout.NORTH);
    m_buttons.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    south.add(m_buttons, BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
    addButtons(m_buttons);
    m_back.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int i = step(m_current, -1);
        if (i >= 0)
        {
          setCurrentPageIndex(i);
        }
      }
    });
    m_next.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int i = step(m_current, 1);
        if (i >= 0)
        {
          setCurrentPageIndex(i);
        }
      }
    });
    m_finish.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        doFinish();
      }
    });
    m_cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        doCancel();
      }
    });
  }

  /**
   * Puts the navigation buttons into the bar; subclasses may add more.
   */
  protected void addButtons(JPanel bar)
  {
    bar.add(m_back);
    bar.add(m_next);
    bar.add(m_finish);
    bar.add(m_cancel);
  }

  /**
   * Adds a page at the end.
   */
  public void addPage(WizardPage page)
  {
    page.setWizard(this);
    m_pages.add(page);
    Component c = page.getPageComponent();
    m_shown.put(page, c);
    m_pagePanel.add(c, cardName(page));
    if (m_current < 0)
    {
      setCurrentPageIndex(0);
    }
    updateButtons();
  }

  public int getPageCount()
  {
    return m_pages.size();
  }

  public WizardPage getPageAt(int index)
  {
    return m_pages.get(index);
  }

  int indexOf(WizardPage page)
  {
    return m_pages.indexOf(page);
  }

  public int getCurrentPageIndex()
  {
    return m_current;
  }

  public WizardPage getSelectedPage()
  {
    return m_current >= 0 ? m_pages.get(m_current) : null;
  }

  /**
   * Shows the page at the index. The page left is validated first, then the wizard listeners
   * are told of the new selection.
   */
  public void setCurrentPageIndex(int index)
  {
    if (index < 0 || index >= m_pages.size() || index == m_current)
    {
      return;
    }
    if (m_current >= 0)
    {
      m_pages.get(m_current).validatePage();
    }
    m_current = index;
    WizardPage page = m_pages.get(index);
    m_cards.show(m_pagePanel, cardName(page));
    m_title.setText(page.getTitle() != null ? page.getTitle() : "");
    updateButtons();
    fire(0, page);
    Component focus = page.getInitialFocus();
    if (focus != null)
    {
      focus.requestFocus();
    }
  }

  void pageContentChanged(WizardPage page, Component old)
  {
    Component shown = m_shown.remove(page);
    if (shown != null)
    {
      m_pagePanel.remove(shown);
    }
    Component c = page.getPageComponent();
    m_shown.put(page, c);
    m_pagePanel.add(c, cardName(page));
    if (getSelectedPage() == page)
    {
      m_cards.show(m_pagePanel, cardName(page));
    }
    m_pagePanel.revalidate();
  }

  private static String cardName(WizardPage page)
  {
    return "page" + System.identityHashCode(page);
  }

  private int step(int from, int dir)
  {
    for (int i = from + dir; i >= 0 && i < m_pages.size(); i += dir)
    {
      if (m_pages.get(i).isEnabled())
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Brings the buttons' enablement up to date.
   */
  protected void updateButtons()
  {
    m_back.setEnabled(step(m_current, -1) >= 0);
    m_next.setEnabled(step(m_current, 1) >= 0);
    m_finish.setEnabled(isFinishEnabled());
  }

  /**
   * Tells whether Finish may be pressed now.
   */
  protected boolean isFinishEnabled()
  {
    return !m_pages.isEmpty();
  }

  public void setSize(int width, int height)
  {
    super.setSize(width, height);
    setPreferredSize(new Dimension(width, height));
  }

  void setDialog(WizardDialog dialog)
  {
    m_dialog = dialog;
  }

  /**
   * Validates the current page and asks the dialog to close as finished.
   */
  protected void doFinish()
  {
    if (m_current >= 0)
    {
      m_pages.get(m_current).validatePage();
    }
    if (m_dialog != null)
    {
      m_dialog.dismissDialog(false);
    }
    else
    {
      fireFinished();
    }
  }

  /**
   * Asks the dialog to close as cancelled.
   */
  protected void doCancel()
  {
    if (m_dialog != null)
    {
      m_dialog.dismissDialog(true);
    }
    else
    {
      fireCanceled();
    }
  }

  void fireFinished()
  {
    fire(2, getSelectedPage());
  }

  void fireCanceled()
  {
    fire(3, getSelectedPage());
  }

  /**
   * Tells the listeners that Apply was pressed.
   */
  protected void fireApplyState()
  {
    fire(1, getSelectedPage());
  }

  private void fire(int kind, WizardPage page)
  {
    WizardEvent event = new WizardEvent(this, page);
    WizardListener[] ls = m_listeners.toArray(new WizardListener[0]);
    for (int i = 0; i < ls.length; i++)
    {
      switch (kind)
      {
        case 0:
          ls[i].wizardSelectionChanged(event);
          break;
        case 1:
          ls[i].wizardApplyState(event);
          break;
        case 2:
          ls[i].wizardFinished(event);
          break;
        default:
          ls[i].wizardCanceled(event);
          break;
      }
    }
  }

  public void addWizardListener(WizardListener listener)
  {
    m_listeners.add(listener);
  }

  public void removeWizardListener(WizardListener listener)
  {
    m_listeners.remove(listener);
  }
}
