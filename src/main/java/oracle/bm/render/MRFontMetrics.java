/*
 * Text-measurement contract that MRFont.Metrics implements: layouts, measurers and width, ascent,
 * descent, leading and height of a string.
 */
package oracle.bm.render;

import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;

public interface MRFontMetrics
{
  TextLayout getTextLayout(String str, FontRenderContext frc);

  TextMeasurer getTextMeasurer(String str, FontRenderContext frc);

  FontRenderContext getDefaultFRC();

  float stringWidth(String str);

  float getAscent(String str);

  float getDescent(String str);

  float getLeading(String str);

  float getHeight(String str);
}
