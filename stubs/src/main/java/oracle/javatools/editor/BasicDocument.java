// Stand-in for the IDE host's editor document.
package oracle.javatools.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import oracle.javatools.buffer.TextBuffer;

/**
 * A plain text document over a {@link TextBuffer}: it starts with the buffer's text and writes
 * every edit back into the buffer.
 */
public class BasicDocument extends PlainDocument
{
  private final String m_name;
  private final TextBuffer m_buffer;

  public BasicDocument(String name, TextBuffer buffer)
  {
    m_name = name;
    m_buffer = buffer;
    try
    {
      super.insertString(0, buffer.getText(), null);
    }
    catch (BadLocationException ble)
    {
      throw new IllegalStateException(ble);
    }
    addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        try
        {
          m_buffer.insert(e.getOffset(), getText(e.getOffset(), e.getLength()));
        }
        catch (BadLocationException ble)
        {
          throw new IllegalStateException(ble);
        }
      }

      public void removeUpdate(DocumentEvent e)
      {
        m_buffer.remove(e.getOffset(), e.getLength());
      }

      public void changedUpdate(DocumentEvent e)
      {
      }
    });
  }

  /** Returns the document's name; its extension tells the kind of text. */
  public String getName()
  {
    return m_name;
  }

  /** Returns the buffer behind this document. */
  public TextBuffer getTextBuffer()
  {
    return m_buffer;
  }
}
