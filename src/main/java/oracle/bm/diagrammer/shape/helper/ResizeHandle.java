package oracle.bm.diagrammer.shape.helper;

import java.awt.Font;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;

/**
 * The resize handle drawn in the lower right corner of a shape to denote that
 * it can be resized.
 */
public class ResizeHandle
{
  private static ResizeHandle m_instance;
  private MRFont m_font = new MRFont("Helvetica", Font.BOLD, 12.0f);
  private float m_width;
  private float m_height;
  private static final String ELLIPSIS = "...";
    
  
  /**
   * Draws the resize handler at the lower right corner of the specified rectangle
   * using the drawing context.
   * <p>
   * @param dc DrawingContext
   * @param r Rectangle2D.Float
   */
  static public void draw(DrawingContext dc, Rectangle2D.Float r)
  {
    // One shared instance is built on the first draw and reused, so the font is measured only
    // once.
    if (m_instance==null)
      m_instance = new ResizeHandle();
    m_instance.drawIt(dc, r);
  }

  /**
   * Private constructor.
   */
  private ResizeHandle()
  {
    // The width and height of "..." are measured here and kept for every later draw.
    MRFontMetrics fm = m_font.getFontMetrics();
    m_width = fm.stringWidth(ELLIPSIS);
    m_height = fm.getHeight(ELLIPSIS);
  }
  
  /**
   * Draws the resize handle on the graphics object.
   * <p>
   * @param dc DrawingContext
   * @param r Rectangle2D.float
   */
  private void drawIt(DrawingContext dc, Rectangle2D.Float r)
  {
    // Display the ... in the bottom right hand side, in the room reserved originally
    float dx = (r.x + r.width - m_width);
    float dy = (r.y + r.height - m_height);
    // The caller's font is saved and put back, so drawing the handle leaves the context's font
    // unchanged.
    MRFont oldFont = dc.getFont();
    dc.setFont (m_font);
    dc.drawText(ELLIPSIS, r, 42);
    dc.setFont (oldFont);
  }
}
