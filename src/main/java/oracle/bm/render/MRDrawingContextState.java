package oracle.bm.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.geom.MRGeomUtils;

/**
 * The state of a drawing context, used in {@link DrawingContext#setDrawingContextState}
 * and {@link DrawingContext#getDrawingContextState}.
 */

public final class MRDrawingContextState {

    /**
     * clip must not be null. It is copied, so later changes to the caller's rectangle do not reach
     * this state. Paint, colours, font and stroke are kept by reference.
     */
    public MRDrawingContextState(Paint paint, Color lineColor, Color textColor,
                          boolean antiAlias, MRFont font, BasicStroke stroke, Rectangle2D.Float clip) {
        m_paint = paint;
        m_lineColor = lineColor;
        m_textColor = textColor;
        m_antiAlias = antiAlias;
        m_font = font;
        m_stroke = stroke;
        // getClip copies back out into the caller's rectangle, so neither side can alter m_clip
        // after construction.
        m_clip = new Rectangle2D.Float(clip.x, clip.y, clip.width ,clip.height);
    }
    /**
    * Gets the <js>Paint</js> associated with this drawing context state.
    * @return The paint.
    */
    public Paint getPaint() { return m_paint; }
    /**
    * Gets the line colour associated with this drawing context state.
    * @return The line colour.
    */
    public Color getLineColor() { return m_lineColor; }
    /**
    * Gets the text colour associated with this drawing context state.
    * @return The text colour.
    */
    public Color getTextColor() { return m_textColor; }
    /**
    * Checks whether anti-aliasing is used in this drawing context state.
    * @return <code>true</code> if anti-aliasing is used, <code>false</code> otherwise.
    */
    public boolean isAntiAliased() { return m_antiAlias; }
    /**
    * Gets the font used in this drawing context state.
    * @return The font.
    */
    public MRFont  getFont() { return m_font; }
    /**
    * Gets the stroke in this drawing context state.
    * @return The stroke.
    */
    public BasicStroke  getStroke() { return m_stroke; }
    /**
    * Gets the clip rectangle in this drawing context state.
    * @param rect The <js>Rectangle2D.Float</js> to fill in.
    * @return The clip.
    */
    public Rectangle2D.Float getClip(Rectangle2D.Float rect) { MRGeomUtils.copy( m_clip, rect ); return rect; }
    /**
    * The fill colour, line colour, text colour, whether the context is anti-aliasing,
    * the font to use, the stroke and the logical clip rectangle.
    */
    private Paint m_paint;
    private Color m_lineColor;
    private Color m_textColor;
    private boolean m_antiAlias;
    private MRFont m_font;
    private BasicStroke m_stroke;
    private Rectangle2D.Float m_clip;
}
