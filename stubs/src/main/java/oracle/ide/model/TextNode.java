// Stand-in for the IDE host's node of a text file.
package oracle.ide.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.ide.net.URLFileSystem;

/**
 * A node whose content is the text of its file.
 */
public class TextNode extends Node
{
  private String m_text = "";

  public TextNode()
  {
  }

  public TextNode(URL url)
  {
    super(url);
  }

  public String getText()
  {
    return m_text;
  }

  public void setText(String text)
  {
    m_text = text == null ? "" : text;
    markDirty(true);
  }

  protected void openImpl() throws IOException
  {
    URL url = getURL();
    if (url == null || !URLFileSystem.exists(url))
    {
      m_text = "";
      return;
    }
    try (InputStream in = URLFileSystem.openInputStream(url))
    {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      in.transferTo(buf);
      m_text = buf.toString(StandardCharsets.UTF_8);
    }
  }

  protected void saveImpl() throws IOException
  {
    try (OutputStream out = URLFileSystem.openOutputStream(getURL()))
    {
      out.write(m_text.getBytes(StandardCharsets.UTF_8));
    }
  }

  protected void closeImpl() throws IOException
  {
    m_text = "";
  }

  /**
   * The node's text as a buffer, the node being opened first when it is not open: reading the
   * buffer reads the node's text, changing it sets the node's text (which marks the node dirty).
   * Pair each call with {@link #releaseTextBuffer()}.
   */
  public oracle.javatools.buffer.TextBuffer acquireTextBuffer()
  {
    if (!isOpen())
    {
      try
      {
        open();
      }
      catch (IOException ex)
      {
        throw new java.io.UncheckedIOException(ex);
      }
    }
    return new NodeTextBuffer();
  }

  /** Ends a use of the buffer given by {@link #acquireTextBuffer()}; the text stays the node's. */
  public void releaseTextBuffer()
  {
  }

  /** A text buffer that reads and writes the node's text. */
  private final class NodeTextBuffer implements oracle.javatools.buffer.TextBuffer
  {
    public int getLength()
    {
      return getText().length();
    }

    public String getText()
    {
      return TextNode.this.getText();
    }

    public String getString(int offset, int length)
    {
      return getText().substring(offset, offset + length);
    }

    public void insert(int offset, String text)
    {
      String old = getText();
      setText(old.substring(0, offset) + text + old.substring(offset));
    }

    public void remove(int offset, int length)
    {
      String old = getText();
      setText(old.substring(0, offset) + old.substring(offset + length));
    }

    public void read(java.io.Reader reader) throws IOException
    {
      StringBuilder sb = new StringBuilder();
      char[] buf = new char[4096];
      int n;
      while ((n = reader.read(buf)) >= 0)
      {
        sb.append(buf, 0, n);
      }
      setText(sb.toString());
    }

    public void write(java.io.Writer writer) throws IOException
    {
      writer.write(getText());
      writer.flush();
    }
  }
}
