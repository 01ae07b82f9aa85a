// Stand-in for the IDE host's text buffer.
package oracle.javatools.buffer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * A mutable sequence of characters that documents and nodes share.
 */
public interface TextBuffer
{
  /** Returns the number of characters. */
  int getLength();

  /** Returns the whole text. */
  String getText();

  /** Returns the given part of the text. */
  String getString(int offset, int length);

  /** Inserts text at the offset. */
  void insert(int offset, String text);

  /** Removes the given part of the text. */
  void remove(int offset, int length);

  /** Replaces the whole text with what the reader gives. */
  void read(Reader reader) throws IOException;

  /** Writes the whole text to the writer. */
  void write(Writer writer) throws IOException;
}
