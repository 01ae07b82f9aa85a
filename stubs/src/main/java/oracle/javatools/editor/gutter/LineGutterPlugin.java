// Stand-in for the IDE host's line-number gutter.
package oracle.javatools.editor.gutter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.EditorPlugin;

/**
 * A gutter that shows the line numbers of the pane it is installed in; meant for a scroll pane's
 * row header.
 */
public class LineGutterPlugin extends JComponent implements EditorPlugin
{
  private BasicEditorPane m_pane;
  private final DocumentListener m_listener = new DocumentListener()
  {
    public void insertUpdate(DocumentEvent e)
    {
      changed();
    }

    public void removeUpdate(DocumentEvent e)
    {
      changed();
    }

    public void changedUpdate(DocumentEvent e)
    {
      changed();
    }
  };

  public LineGutterPlugin()
  {
    setOpaque(true);
    setBackground(new Color(0xF0, 0xF0, 0xF0));
    setForeground(Color.GRAY);
  }

  public void install(BasicEditorPane pane)
  {
    m_pane = pane;
    setFont(pane.getFont());
    pane.getDocument().addDocumentListener(m_listener);
    changed();
  }

  public void deinstall(BasicEditorPane pane)
  {
    pane.getDocument().removeDocumentListener(m_listener);
    m_pane = null;
  }

  private void changed()
  {
    revalidate();
    repaint();
  }

  private int lineCount()
  {
    return m_pane == null ? 1 : m_pane.getDocument().getDefaultRootElement().getElementCount();
  }

  public Dimension getPreferredSize()
  {
    FontMetrics fm = getFontMetrics(getFont());
    int digits = Math.max(3, String.valueOf(lineCount()).length());
    int height = m_pane != null ? m_pane.getPreferredSize().height : fm.getHeight();
    return new Dimension(fm.charWidth('0') * digits + 10, height);
  }

  protected void paintComponent(Graphics g)
  {
    Rectangle clip = g.getClipBounds();
    g.setColor(getBackground());
    g.fillRect(clip.x, clip.y, clip.width, clip.height);
    if (m_pane == null)
    {
      return;
    }
    g.setColor(getForeground());
    g.setFont(getFont());
    FontMetrics fm = g.getFontMetrics();
    Element root = m_pane.getDocument().getDefaultRootElement();
    for (int i = 0; i < root.getElementCount(); i++)
    {
      try
      {
        Rectangle r = m_pane.modelToView(root.getElement(i).getStartOffset());
        if (r == null || r.y + r.height < clip.y)
        {
          continue;
        }
        if (r.y > clip.y + clip.height)
        {
          break;
        }
        String s = String.valueOf(i + 1);
        g.drawString(s, getWidth() - fm.stringWidth(s) - 5, r.y + fm.getAscent());
      }
      catch (BadLocationException ble)
      {
        break;
      }
    }
  }
}
