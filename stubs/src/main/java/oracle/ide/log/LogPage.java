// Stand-in for the IDE host's page of the log window.
package oracle.ide.log;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import oracle.ide.layout.ViewId;
import oracle.ide.view.View;

/**
 * A page of the log window: text and links ({@link Href}) appended in order.
 */
public class LogPage extends View
{
  private final JTextPane m_text = new JTextPane();
  private final JScrollPane m_scroll = new JScrollPane(m_text);
  private final List<Object[]> m_links = new ArrayList<>();
  private final Icon m_icon;

  public LogPage(ViewId viewId)
  {
    this(viewId, null);
  }

  public LogPage(ViewId viewId, Icon icon)
  {
    super(viewId);
    m_icon = icon;
    m_text.setEditable(false);
    m_text.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        Href h = hrefAt(m_text.viewToModel2D(e.getPoint()));
        if (h != null)
        {
          h.go();
        }
      }
    });
    m_text.addMouseMotionListener(new MouseAdapter()
    {
      public void mouseMoved(MouseEvent e)
      {
        m_text.setCursor(hrefAt(m_text.viewToModel2D(e.getPoint())) != null
                         ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
      }
    });
  }

  private synchronized Href hrefAt(int pos)
  {
    for (Object[] l : m_links)
    {
      if (pos >= (Integer) l[0] && pos < (Integer) l[1])
      {
        return (Href) l[2];
      }
    }
    return null;
  }

  public Component getGUI()
  {
    return m_scroll;
  }

  public Icon getIcon()
  {
    return m_icon;
  }

  /** The tool tip of the page's tab. */
  public String getToolTip()
  {
    return getTitleName();
  }

  /** Appends the text. */
  public void log(String text)
  {
    append(text, null);
  }

  /** Appends a link, or the text of any other object. */
  public void log(Object o)
  {
    if (o instanceof Href)
    {
      append(((Href) o).getText(), (Href) o);
    }
    else
    {
      append(String.valueOf(o), null);
    }
  }

  /** Appends the text and a line end. */
  public void logln(String text)
  {
    append(text + "\n", null);
  }

  /** The page's whole text. */
  public String getText()
  {
    return m_text.getText();
  }

  public void clearAll()
  {
    Runnable r = () ->
    {
      synchronized (LogPage.this)
      {
        m_links.clear();
      }
      m_text.setText("");
    };
    run(r);
  }

  private void append(String text, Href href)
  {
    if (text == null)
    {
      return;
    }
    run(() ->
    {
      StyledDocument doc = m_text.getStyledDocument();
      SimpleAttributeSet attrs = new SimpleAttributeSet();
      if (href != null)
      {
        StyleConstants.setUnderline(attrs, true);
        StyleConstants.setForeground(attrs, java.awt.Color.BLUE);
      }
      int start = doc.getLength();
      try
      {
        doc.insertString(start, text, attrs);
      }
      catch (BadLocationException e)
      {
        return;
      }
      if (href != null)
      {
        synchronized (LogPage.this)
        {
          m_links.add(new Object[] { start, start + text.length(), href });
        }
      }
    });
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

  /** Shows the page in the log window. */
  public void show()
  {
    LogManager.getLogManager().showPage(this);
  }
}
