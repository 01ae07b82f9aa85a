// Stand-in for the IDE host's text buffer factory.
package oracle.javatools.buffer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Creates text buffers kept in memory.
 */
public final class TextBufferFactory
{
  private TextBufferFactory()
  {
  }

  /**
   * Returns a new, empty text buffer.
   */
  public static TextBuffer createTextBuffer()
  {
    return new StringTextBuffer();
  }

  /** A text buffer over a StringBuilder; all access is synchronized. */
  private static final class StringTextBuffer implements TextBuffer
  {
    private final StringBuilder m_text = new StringBuilder();

    public synchronized int getLength()
    {
      return m_text.length();
    }

    public synchronized String getText()
    {
      return m_text.toString();
    }

    public synchronized String getString(int offset, int length)
    {
      return m_text.substring(offset, offset + length);
    }

    public synchronized void insert(int offset, String text)
    {
      m_text.insert(offset, text);
    }

    public synchronized void remove(int offset, int length)
    {
      m_text.delete(offset, offset + length);
    }

    public void read(Reader reader) throws IOException
    {
      StringBuilder sb = new StringBuilder();
      char[] buf = new char[4096];
      int n;
      while ((n = reader.read(buf)) >= 0)
      {
        sb.append(buf, 0, n);
      }
      synchronized (this)
      {
        m_text.setLength(0);
        m_text.append(sb);
      }
    }

    public void write(Writer writer) throws IOException
    {
      writer.write(getText());
      writer.flush();
    }
  }
}
