package oracle.bm.edit.field;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text document that takes only a whole number: digits, with a minus sign in front.
 */
public class NumericDocument extends PlainDocument
{
  public void insertString(int offset, String text, AttributeSet attributes)
    throws BadLocationException
  {
    if (text == null)
      return;
    if (offset == 0 && text.length() > 0 && getText(0, getLength()).startsWith("-"))
      return;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      boolean leadingMinus = c == '-' && offset + i == 0 && !getText(0, getLength()).startsWith("-");
      if (!Character.isDigit(c) && !leadingMinus)
        return;
    }
    super.insertString(offset, text, attributes);
  }
}
