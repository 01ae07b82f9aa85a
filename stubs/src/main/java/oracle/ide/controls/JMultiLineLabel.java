// Stand-in for the IDE host's multi-line label.
package oracle.ide.controls;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only label whose text wraps at word boundaries.
 */
public class JMultiLineLabel extends JTextArea
{
  public JMultiLineLabel()
  {
    this("");
  }

  public JMultiLineLabel(String text)
  {
    super(text);
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setBorder(null);
    setLineWrap(true);
    setWrapStyleWord(true);
    setFont(UIManager.getFont("Label.font"));
  }
}
