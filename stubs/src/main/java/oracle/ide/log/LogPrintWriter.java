// Stand-in for the IDE host's writer onto a log page.
package oracle.ide.log;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * A PrintWriter whose text goes to a log page when flushed.
 */
public class LogPrintWriter extends PrintWriter
{
  public LogPrintWriter(final LogPage page)
  {
    super(new Writer()
    {
      private final StringBuilder m_buf = new StringBuilder();

      public void write(char[] cbuf, int off, int len)
      {
        m_buf.append(cbuf, off, len);
      }

      public void flush()
      {
        if (m_buf.length() > 0)
        {
          page.log(m_buf.toString());
          m_buf.setLength(0);
        }
      }

      public void close()
      {
        flush();
      }
    }, true);
  }
}
