package oracle.bm.util.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain document that holds at most a given number of characters. An insert that would pass
 * the limit is cut to the room left.
 */
public class LimitedLengthDocument extends PlainDocument
{
  private final int m_maxLength;

  /**
   * @param maxLength the most characters the document holds; 0 or less for no limit
   */
  public LimitedLengthDocument(int maxLength)
  {
    m_maxLength = maxLength;
  }

  public int getMaxLength()
  {
    return m_maxLength;
  }

  @Override
  public void insertString(int offset, String text, AttributeSet attributes)
    throws BadLocationException
  {
    if (text == null)
    {
      return;
    }
    if (m_maxLength > 0)
    {
      int room = m_maxLength - getLength();
      if (room <= 0)
      {
        return;
      }
      if (text.length() > room)
      {
        text = text.substring(0, room);
      }
    }
    super.insertString(offset, text, attributes);
  }
}
