// Stand-in for the IDE host's key sequence bound to a command.
package oracle.ide.keyboard;

import javax.swing.KeyStroke;

/**
 * A sequence of key strokes.
 */
public class KeyStrokes
{
  private final KeyStroke[] m_strokes;

  public KeyStrokes(KeyStroke... strokes)
  {
    m_strokes = strokes == null ? new KeyStroke[0] : strokes.clone();
  }

  public int getLength()
  {
    return m_strokes.length;
  }

  public KeyStroke getKeyStroke(int index)
  {
    return m_strokes[index];
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (KeyStroke k : m_strokes)
    {
      if (sb.length() > 0)
      {
        sb.append(", ");
      }
      sb.append(k);
    }
    return sb.toString();
  }
}
