// Stand-in for the host XML parser's print output: text, new lines and indentation.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Output of an XMLPrintDriver. Keeps the indentation level of the element being printed.
 */
public class XMLOutputStream
{
  private static final String s_INDENT_UNIT = "  ";

  private final PrintWriter m_out;
  private int m_level;

  XMLOutputStream(PrintWriter out)
  {
    m_out = out;
  }

  /** Writes the text as it is. */
  public void writeChars(String text)
    throws IOException
  {
    m_out.write(text);
  }

  /** Ends the line. */
  public void writeNewLine()
    throws IOException
  {
    m_out.write('\n');
  }

  /** Writes the indentation of the current level (two spaces a level). */
  public void writeIndent()
    throws IOException
  {
    for (int i = 0; i < m_level; i++)
    {
      m_out.write(s_INDENT_UNIT);
    }
  }

  void addLevel(int delta)
  {
    m_level += delta;
  }

  void flush()
    throws IOException
  {
    m_out.flush();
    if (m_out.checkError())
    {
      throw new IOException("Error writing the XML output");
    }
  }

  void close()
  {
    m_out.close();
  }
}
