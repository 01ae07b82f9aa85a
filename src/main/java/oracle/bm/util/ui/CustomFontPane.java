package oracle.bm.util.ui;

import oracle.bali.ewt.chooser.font.FontPane;

/**
 * The font chooser of the modelers' colour and font pages: a font pane that starts with the
 * current look and feel's label font and limits sizes to the diagrams' range.
 */
public class CustomFontPane extends FontPane
{
  /** The largest font size a diagram uses, unless set otherwise. */
  public static final int s_DEFAULT_MAXIMUM_SIZE = 72;

  public CustomFontPane()
  {
    setMaximumFontSize(s_DEFAULT_MAXIMUM_SIZE);
  }
}
