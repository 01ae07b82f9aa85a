// Stand-in for the IDE host's log window: a tabbed set of log pages.
package oracle.ide.log;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.ide.layout.ViewId;

/**
 * The log window. It has the host's "Messages" page and the pages add-ins add; its GUI is a
 * tabbed pane that the main window shows.
 */
public final class LogManager
{
  private static LogManager s_instance;

  private final JTabbedPane m_tabs = new JTabbedPane(JTabbedPane.BOTTOM);
  private final List<LogPage> m_pages = new ArrayList<>();
  private final MessagePage m_msgPage;

  private LogManager()
  {
    m_msgPage = new MessagePage(new ViewId(LogManager.class.getName(), "Messages"));
    addPage(m_msgPage);
  }

  public static synchronized LogManager getLogManager()
  {
    if (s_instance == null)
    {
      s_instance = new LogManager();
    }
    return s_instance;
  }

  /** The host's message page. */
  public MessagePage getMsgPage()
  {
    return m_msgPage;
  }

  public void addPage(LogPage page)
  {
    synchronized (this)
    {
      if (m_pages.contains(page))
      {
        return;
      }
      m_pages.add(page);
    }
    run(() -> m_tabs.addTab(page.getTitleName(), page.getIcon(), page.getGUI(), page.getToolTip()));
  }

  public void removePage(LogPage page)
  {
    synchronized (this)
    {
      m_pages.remove(page);
    }
    run(() -> m_tabs.remove(page.getGUI()));
  }

  public synchronized List<LogPage> getPages()
  {
    return new ArrayList<>(m_pages);
  }

  /** Brings the page's tab to front. */
  public void showPage(LogPage page)
  {
    addPage(page);
    run(() ->
    {
      Component c = page.getGUI();
      if (m_tabs.indexOfComponent(c) >= 0)
      {
        m_tabs.setSelectedComponent(c);
      }
    });
  }

  /** Shows the log window with its current page. */
  public void showLog()
  {
    run(() ->
    {
      m_tabs.setVisible(true);
      java.awt.Container parent = m_tabs.getParent();
      if (parent instanceof javax.swing.JComponent)
      {
        ((javax.swing.JComponent) parent).revalidate();
      }
    });
  }

  /** The log window's component. */
  public Component getGUI()
  {
    return m_tabs;
  }

  private static void run(Runnable r)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      r.run();
    }
    else
    {
      SwingUtilities.invokeLater(r);
    }
  }
}
