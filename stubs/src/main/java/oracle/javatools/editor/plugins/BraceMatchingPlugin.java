// Stand-in for the IDE host's brace highlighting.
package oracle.javatools.editor.plugins;

import java.awt.Color;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.EditorPlugin;

/**
 * Highlights the brace that matches the one before or at the caret.
 */
public class BraceMatchingPlugin implements EditorPlugin
{
  private static final String OPEN = "([{";
  private static final String CLOSE = ")]}";
  private final Highlighter.HighlightPainter m_painter =
    new DefaultHighlighter.DefaultHighlightPainter(new Color(0xCC, 0xE0, 0xFF));
  private BasicEditorPane m_pane;
  private Object[] m_tags = new Object[0];
  private final CaretListener m_listener = new CaretListener()
  {
    public void caretUpdate(CaretEvent e)
    {
      update();
    }
  };

  public void install(BasicEditorPane pane)
  {
    m_pane = pane;
    pane.addCaretListener(m_listener);
  }

  public void deinstall(BasicEditorPane pane)
  {
    clear();
    pane.removeCaretListener(m_listener);
    m_pane = null;
  }

  private void clear()
  {
    for (int i = 0; i < m_tags.length; i++)
    {
      m_pane.getHighlighter().removeHighlight(m_tags[i]);
    }
    m_tags = new Object[0];
  }

  private void update()
  {
    if (m_pane == null)
    {
      return;
    }
    clear();
    try
    {
      Document doc = m_pane.getDocument();
      String text = doc.getText(0, doc.getLength());
      int dot = m_pane.getCaretPosition();
      int at = -1;
      if (dot > 0 && isBrace(text.charAt(dot - 1)))
      {
        at = dot - 1;
      }
      else if (dot < text.length() && isBrace(text.charAt(dot)))
      {
        at = dot;
      }
      if (at < 0)
      {
        return;
      }
      int match = findMatch(text, at);
      if (match >= 0)
      {
        m_tags = new Object[] {
          m_pane.getHighlighter().addHighlight(at, at + 1, m_painter),
          m_pane.getHighlighter().addHighlight(match, match + 1, m_painter) };
      }
    }
    catch (BadLocationException ble)
    {
      // the caret moved past the text; nothing to show
    }
  }

  private static boolean isBrace(char c)
  {
    return OPEN.indexOf(c) >= 0 || CLOSE.indexOf(c) >= 0;
  }

  private static int findMatch(String text, int at)
  {
    char c = text.charAt(at);
    int open = OPEN.indexOf(c);
    char mate = open >= 0 ? CLOSE.charAt(open) : OPEN.charAt(CLOSE.indexOf(c));
    int step = open >= 0 ? 1 : -1;
    int depth = 0;
    for (int i = at; i >= 0 && i < text.length(); i += step)
    {
      char d = text.charAt(i);
      if (d == c)
      {
        depth++;
      }
      else if (d == mate && --depth == 0)
      {
        return i;
      }
    }
    return -1;
  }
}
