// Stand-in for the IDE host's multi-line label.
package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.FontMetrics;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only label of several lines. With a word wrapper it wraps its text, choosing a width
 * that gives roughly the preferred width-to-height ratio; without one it breaks only at newlines.
 */
public class MultiLineLabel extends JTextArea
{
  private float m_aspectRatio = 0f;

  public MultiLineLabel()
  {
    this(null, "");
  }

  public MultiLineLabel(String text)
  {
    this(null, text);
  }

  public MultiLineLabel(WordWrapper wrapper, String text)
  {
    super(text);
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setBorder(null);
    setFont(UIManager.getFont("Label.font"));
    setLineWrap(wrapper != null);
    setWrapStyleWord(true);
  }

  /**
   * Sets the width-to-height ratio the label aims at when it wraps (0 for none).
   */
  public void setPreferredAspectRatio(float ratio)
  {
    m_aspectRatio = ratio;
    revalidate();
  }

  public float getPreferredAspectRatio()
  {
    return m_aspectRatio;
  }

  public Dimension getPreferredSize()
  {
    if (!getLineWrap() || m_aspectRatio <= 0 || isPreferredSizeSet())
    {
      return super.getPreferredSize();
    }
    FontMetrics fm = getFontMetrics(getFont());
    String text = getText() != null ? getText() : "";
    int textWidth = fm.stringWidth(text);
    int lineHeight = fm.getHeight();
    // width * height = textWidth * lineHeight (about) and width = ratio * height
    int width = (int) Math.sqrt(Math.max(1, textWidth) * (double) lineHeight * m_aspectRatio);
    width = Math.min(Math.max(width, 100), Math.max(textWidth + 2, 100));
    int lines = Math.max(1, (int) Math.ceil(textWidth / (double) width) + text.split("\n", -1).length - 1);
    return new Dimension(width, lines * lineHeight + 4);
  }
}
