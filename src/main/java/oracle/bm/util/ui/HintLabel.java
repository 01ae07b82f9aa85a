package oracle.bm.util.ui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only text that wraps at word boundaries, shown like a label. Used for the hints at the
 * top of dialogs and pages.
 */
public class HintLabel extends JTextArea
{
  public HintLabel()
  {
    this(null);
  }

  public HintLabel(String text)
  {
    super(text);
    setEditable(false);
    setFocusable(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    setOpaque(false);
    setBorder(null);
    if (UIManager.getFont("Label.font") != null)
    {
      setFont(UIManager.getFont("Label.font"));
    }
  }
}
