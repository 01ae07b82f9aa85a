package oracle.bm.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.render.print.MRPrinterAbortException;
import oracle.bm.render.print.MRPrinterJob;

/**
 * HCDrawingContext is a {@link DrawingContext} for high contrast accessibility.
 * It wraps a delegate drawing context and replaces line, text, fill and grab bar
 * colours with the system window colours.
 */
public class HCDrawingContext implements DrawingContext
{
    /**
     * Delegated operations must be passed on to m_delegate. Where operations return a value
     * that value must also be returned to caller of this object.
     */
    private DrawingContext m_delegate;
    /**
     * Alpha of the last Color passed to setPaint or setFillColor. Only whether it is below 255
     * matters. It starts opaque, so a fill before any setPaint uses the opaque background.
     */
    private int m_lastAlpha = 255;
    /**
     * The system window colour packed as 0xRRGGBB with no alpha byte. For example, red 0x12, green
     * 0x34 and blue 0x56 give 0x123456.
     */
    private int m_backgroundRgb;
    private Color m_foreground;
    private Color m_textHiFore;
    private int m_textHiBackRgb;
    /**
     * Same RGB as m_backgroundRgb, with alpha 255.
     */
    private Color m_opaqueBack;
    /**
     * Same RGB with alpha 0, so a fill that counts as translucent is fully invisible rather than
     * partly see-through.
     */
    private Color m_transparentBack;
    private Color m_opaqueTextHiBack;
    private Color m_transparentTextHiBack;
    private MRDrawingContextPreferences m_prefs;
    /**
     * Copied from prefs once; later changes to prefs have no effect on this context.
     */
    private boolean m_lineAntialiasOff;
    /**
     * Creates a high contrast wrapper around the given drawing context.
     *
     * @param prefs The drawing context preferences.
     * @param delegate The underlying drawing context; must not be null.
     */

    HCDrawingContext( MRDrawingContextPreferences prefs, DrawingContext delegate ) {
        if( delegate == null ) {throw new IllegalArgumentException( "Drawing Context delegate null" );}
        // prefs is read further down, so it must not be null either.
        m_prefs = prefs;
        m_delegate = delegate;
        Color c = SystemColor.window;
        // Each channel is masked to 8 bits and shifted into place; the system colour's own alpha
        // is dropped.
        m_backgroundRgb = (c.getRed() & 0xFF) << 16 |
                (c.getGreen() & 0xFF) << 8 |
                (c.getBlue() & 0xFF);
        m_opaqueBack = new Color( m_backgroundRgb );
        // With hasAlpha true the top byte of the int is the alpha, and masking with 0xFFFFFF
        // leaves it 0.
        m_transparentBack = new Color( (m_backgroundRgb & 0xFFFFFF), true );
        c = SystemColor.windowText;
        m_foreground = new Color( (c.getRed() & 0xFF) << 16 |
                                   (c.getGreen() & 0xFF) << 8 |
                                   (c.getBlue() & 0xFF) );
        c = SystemColor.textHighlightText;
        m_textHiFore = new Color( (c.getRed() & 0xFF) << 16 |
                                  (c.getGreen() & 0xFF) << 8 |
                                  (c.getBlue() & 0xFF) );
        c = SystemColor.textHighlight;
        m_textHiBackRgb = (c.getRed() & 0xFF) << 16 |
                (c.getGreen() & 0xFF) << 8 |
                (c.getBlue() & 0xFF);
        m_opaqueTextHiBack = new Color( m_textHiBackRgb );
        m_transparentTextHiBack = new Color( (m_textHiBackRgb & 0xFFFFFF), true );
        /**
         * Register the system foreground and background colours with the delegate
         */
        setInternalDrawColor();
        // m_lastAlpha is still 255 here, so the delegate starts with the opaque background as its
        // paint.
        setInternalFillColor();
        setInternalGrabBarColor();
        setInternalTextColor();

        /**
         * When set, anti-aliasing is switched off and later requests to enable it are ignored.
         */
        m_lineAntialiasOff=prefs.isLineAntiAliasOff();
        // The delegate may already be anti-aliasing, so it is switched off here. Later,
        // setAntiAlias forwards nothing while the flag is set.
        if( m_lineAntialiasOff ) m_delegate.setAntiAlias( false );
    }
    /**
     * Direct all line colours to the system foreground colour
     */
    private void setInternalDrawColor() {
        m_delegate.setLineColor(m_foreground);
    }
    /**
     * Direct all text colours to the system foreground colour
     */
    private void setInternalTextColor() {
        m_delegate.setTextColor(m_foreground);
    }

    /**
     * Direct all Paint calls to the system background colour, keeping only whether the last paint was translucent
     */
    private void setInternalFillColor() {
        // Any alpha below 255 becomes 0, not the caller's alpha. With background 0xF0F0F0, a last
        // alpha of 128 gives paint 0x00F0F0F0 (invisible), and a last alpha of 255 gives
        // 0xFFF0F0F0.
        int rgb = m_backgroundRgb;
        Color color;
        if( m_lastAlpha < 255 ) {
            color = new Color( (rgb & 0xFFFFFF), true );
        } else {
            color = new Color(rgb | 0xFF000000);
        }
        // Applied through setPaint, so the delegate's fill colour is left as it was.
        m_delegate.setPaint( color );
    }
    /**
     * Direct all drawGrabBar calls to the system foreground colour
     */
    private void setInternalGrabBarColor() {
        m_delegate.setGrabBarColor( m_foreground );
    }
    /**
    * Gets the transform of the delegate drawing context.
    */
     @Override
     public MRTransform getTransform() { return m_delegate.getTransform(); }
    /**
     * Gets a new <js>DrawingContext</js> using the specified transform,
     * which must be a descendent of this context's transform.
     *
     * @param t The transform for new <js>DrawingContext</js>.
     * @return The newly created <js>DrawingContext</js>, or null if it
     * could not be created.
     */
    @Override
    public DrawingContext  getDrawingContext(MRViewportTransform t) {
        // The returned context is not wrapped, so the colour and anti-aliasing overrides of this
        // class do not apply to drawing done through it.
        return m_delegate.getDrawingContext(t);
    }
    /**
    * A <js>DrawingContext</js> with a transform matching this <js>DrawingContext</js>'s transform's top viewport transform.
    */

    @Override
    public DrawingContext getIdentityDrawingContext() { return m_delegate.getIdentityDrawingContext(); }
    /**
    * Returns the type of <js>DrawingContext</js> implementation for this <js>DrawingContext</js>.
    */

    @Override
    public int getType() { return m_delegate.getType(); }
    /**
     * Ignored; lines are always drawn in the system foreground colour.
     * @param c The line colour.
     */
    @Override
    public void setLineColor(Color c) {}
    /**
     * Gets the current line colour.
     *
     * @return The line colour.
     */
    @Override
    public Color getLineColor() { return m_delegate.getLineColor(); }
    /**
    * Records the alpha of the fill colour; the colour itself is replaced by the system background colour.
    * @param c The fill colour.
    */
    @Override
    public void setFillColor(Color c) { setPaint(c); }
    /**
    * Gets the current fill colour.
    * @return The fill colour.
    */
    @Override
    public Color getFillColor()
    {
        // This class never sets the delegate's fill colour. Fills are applied through setPaint, so
        // this value need not match what fill() uses.
        return m_delegate.getFillColor();
    }
    /**
    * Records the alpha of the paint; the paint itself is replaced by the system background colour.
    * @param paint The <js>Paint</js> to use for fill operations.
    */
    @Override
    public void setPaint(Paint paint) { if (paint instanceof Color)
    {
        // Only the alpha is kept, and the delegate is not touched until the next fill(). For
        // example, Color(255, 0, 0, 100) stores 100, so the next fill uses the fully transparent
        // background.
        m_lastAlpha = ((Color)paint).getAlpha();
    }
    else
    {
        // A non-Color paint such as a gradient, or null, counts as opaque.
        m_lastAlpha = 255;
    } }
    /**
     * Gets the <js>Paint</js> used for fill operations.
     * @return The <js>Paint</js> used for fill operations.
     */
    @Override
    public Paint getPaint()
    {
        // Returns the background paint applied by the last fill() or setDrawingContextState, not
        // the paint last passed to setPaint.
        return m_delegate.getPaint();
    }
    /**
     * Ignored; text is always drawn in the system foreground colour.
     * @param c The text colour.
     */
    @Override
    public void setTextColor(Color c)
    {}
/**
    * Gets the current text colour.
    * @return The text colour.
    */
    @Override
    public Color getTextColor()
    {
        return m_delegate.getTextColor();
    }
    /**
    * Sets the anti-aliasing state, unless line anti-aliasing is switched off by the preferences.
    * @param b <code>true</code> to use anti-aliasing,
    * <code>false</code> to use normal (aliased) drawing method.
    */
    @Override
    public void setAntiAlias(boolean b)
    {
        // While the preference is set, both true and false are dropped and the delegate stays
        // non-anti-aliased.
        if( !m_lineAntialiasOff ) {
            m_delegate.setAntiAlias(b);
        }
    }
    /**
    * Gets the anti-aliasing state.
    * @return <code>true</code> if anti-aliasing is active, <code>false</code> otherwise.
    */
    @Override
    public boolean getAntiAlias()
    {
        return m_delegate.getAntiAlias();
    }
    /**
    * Sets the font.
    * @param mrf The font.
    */
    @Override
    public void setFont(MRFont mrf)
    {
        m_delegate.setFont(mrf);
    }
    /**
    * Gets the font.
    * @return The font.
    */
    @Override
    public MRFont getFont()
    {
        return m_delegate.getFont();
    }
    /**
    * Sets the stroke to use for future line draw operations.
    * @param s The stroke to use.
    */

    @Override
    public void setStroke(BasicStroke s)
    {
        m_delegate.setStroke( s );
    }
    @Override
    public BasicStroke getStroke()
    {
        return m_delegate.getStroke();
    }

    @Override
    public float getScreenStrokeWidth() { return m_delegate.getScreenStrokeWidth(); }
    /**
    * Sets the current clipping bounds.
    * @param clip The clip rectangle.
    */
    @Override
    public void setClip(Rectangle2D.Float clip) { m_delegate.setClip(clip); }

    /**
    * Gets the current clip rectangle.
    * @param r The <js>Rectangle2D.Float</js> to fill in.
    * @return The clip rectangle.
    */
    @Override
    public Rectangle2D.Float getClip(Rectangle2D.Float r) { return m_delegate.getClip(r); }
    /**
    * Sets the state for this drawing context, replacing its colours by the system colours.
    * @param state The state, which provides the colour, anti-aliasing, font, stroke and clip values.
    */
    @Override
    public void setDrawingContextState(MRDrawingContextState state)
    {
        // state must not be null. The paint is replaced the same way as in setInternalFillColor: a
        // translucent Color maps to m_transparentBack, and an opaque Color to m_opaqueBack.
        Paint paint = state.getPaint();
        if( paint instanceof Color ) {
            int alpha = ((Color)paint).getAlpha();
            if( alpha < 255 ) {
                paint = m_transparentBack;
            } else {
                paint = m_opaqueBack;
            }
        } else {
            // Non-Color paints and null count as opaque.
            paint = m_opaqueBack;
        }
        // Line and text colours both become the system foreground, while font and stroke pass
        // through. getClip needs a rectangle to fill, so a new one is passed. m_lastAlpha is not
        // updated, so the next fill() picks the paint again from the last setPaint or setFillColor
        // alpha.
        MRDrawingContextState newState = new MRDrawingContextState(
            paint, m_foreground, m_foreground, m_lineAntialiasOff ? false:state.isAntiAliased(), state.getFont(),
            state.getStroke(), state.getClip( new Rectangle2D.Float() ) );
        m_delegate.setDrawingContextState( newState );
    }
    /**
    * Gets the state for this drawing context.
    * @return The state.
    */
    @Override
    public MRDrawingContextState getDrawingContextState()
    {
        return m_delegate.getDrawingContextState();
    }
    /**
     * Gets the radius of the grab bar.
     * @return The grab bar radius.
     */
    @Override
    public int getGrabBarRadius()
    {
        return m_delegate.getGrabBarRadius();
    }
    /**
    * Sets the radius of the grab bar.
    * @param grabBarRadius The grab bar radius.
    */
    @Override
    public void setGrabBarRadius(int grabBarRadius)
    {
        m_delegate.setGrabBarRadius(grabBarRadius);
    }
    /**
     * Gets the colour of the grab bar.
     * @return The colour.
     */
    @Override
    public Color getGrabBarColor()
    {
        return m_delegate.getGrabBarColor();
    }
    /**
     * Sets the grab bar colour to the system foreground colour; the given colour is ignored.
     * @param grabBarColor The colour of the grab bar.
     */
    @Override
    public void setGrabBarColor(Color grabBarColor)
    {
        // The argument is ignored and the foreground is reapplied, so a caller cannot change the
        // grab bar colour through this wrapper.
        m_delegate.setGrabBarColor(m_foreground);
    }
    /**
     * Gets the <js>FontRenderContext</js> of the delegate drawing context.
     * @return The font render context.
     */
    @Override
    public FontRenderContext getFontRenderContext(){
        return m_delegate.getFontRenderContext();
    }
    /**
     * Gets a flag which indicates whether the secondary shapes should be rendered
     * (e.g. labels, grab bars etc.).
     *
     * @return <code>true</code> if the secondary shapes should be rendered, and
     * <code>false</code> if they should not.
     */
    @Override
    public boolean isRenderingSecondaryShapes() {
        return m_delegate.isRenderingSecondaryShapes();
    }
    /**
     * Gets a flag which indicates whether the shapes should render themselves or
     * draw themselves as links.
     *
     * @return <code>true</code> if the shape should render itself using the
     * {@link #drawLink} method, or <code>false</code> otherwise.
     */
    @Override
    public boolean isRenderingLinks() {
        return m_delegate.isRenderingLinks();
    }
    /**
     * Gets a client property associated with the rendering.
     *
     * @param type The property type, such as {@link #JAVA_DIAGRAM_URL} or
     * {@link #JAVA_DOC_ROOT_URL}.
     * @return The client property value, or null if unset, or unsupported for
     * this drawing context.
     */
    @Override
    public Object getClientProperty(String type) {
        // Read from the delegate; the client properties held by m_prefs are not consulted here.
        return m_delegate.getClientProperty( type );
    }
    /**
     * Draws a shape as a link within the rendering.
     *
     * @param s The shape.
     * @param path The link path.
     * @param target The link target.
     */
    @Override
    public void drawLink(Shape s, Object path, String target) {
        // Colours are reapplied before every operation because the code that built this wrapper
        // still holds the delegate and may have changed its colours directly.
        setInternalDrawColor();
        m_delegate.drawLink(s, path, target);
    }
    /**
     * Draws a shape, using the current colour, anti-aliasing state, etc.
     * @param s The shape.
     */
    @Override
    public void draw(Shape s) {
        // Reapplies the foreground, as in drawLink.
        setInternalDrawColor();
        m_delegate.draw(s);
    }
    /**
    * Draws a shape, using the current colour, anti-aliasing state, etc.
    *
    * @param s The shape.
    * @param deviceOnly Indicate whether to use or not the model to device transform
    */
    @Override
    public void draw(Shape s, boolean deviceOnly) {
        setInternalDrawColor();
        m_delegate.draw(s, deviceOnly);
    }
    /**
     * Draws a shape, using the current colour, anti-aliasing state, etc.
     * @param s The shape to fill.
     */
    @Override
    public void fill(Shape s) {
        // Fills draw in the window background colour, with alpha 255 or 0 depending on the last
        // setPaint or setFillColor. Filled areas therefore blend into the background while
        // outlines stay in the foreground.
        setInternalFillColor();
        m_delegate.fill(s);
    }
    /**
     * Draws a grabbar from this context.  The grabbar will have a radius as defined by
     * a call to <js>getGrabBarRadius()</js> and the system foreground colour.
     *
     * @param p The point, used to centre the grab bar.
     */
    @Override
    public void drawGrabBar(Point2D.Float p) {
        // Grab bars use the foreground, whatever colour was passed to setGrabBarColor.
        setInternalGrabBarColor();
        m_delegate.drawGrabBar( p );
    }
    /**
     * Draws a grabbar from this context.  The grabbar will have a radius as defined by
     * a call to <js>getGrabBarRadius()</js> and the system foreground colour.
     *
     * @param p     the point, used to centre the grab bar.
     * @param fill  if <code>true</code> then the grab bar is filled, else a border is drawn around an empty center grab bar
     */
    @Override
    public void drawGrabBar(Point2D.Float p, boolean fill) {
        setInternalGrabBarColor();
        m_delegate.drawGrabBar(p, fill);
    }
    /**
     * Prepares the drawing context for line drawing by ensuring that line color
     * is set.  This prevents fill color from being set when it doesn't need
     * to be.
     */
    @Override
    public void prepareLineDraw() {
        // The line colour is set before the delegate prepares, so the prepared state uses the
        // foreground.
        setInternalDrawColor();
        m_delegate.prepareLineDraw();
    }
    /**
     * Draws text from this context onto the supplied drawing context.
     *
     * @param text The text.
     * @param rect The rectangle in which the text should be drawn.
     * @param options a combination of the DT_ options, such as {@link #DT_LEFT}, {@link #DT_CENTER}, {@link #DT_RIGHT}, {@link #DT_TOP},
     * {@link #DT_VCENTER}, {@link #DT_BOTTOM}, {@link #DT_NOCLIP} or {@link #DT_UNDERLINE}.
     */
    @Override
    public void drawText(String text, Rectangle2D.Float rect, int options) {
        // Text always uses the foreground, whatever colour was passed to setTextColor.
        setInternalTextColor();
        m_delegate.drawText(text, rect, options);
    }
    /**
     * Draws text from this context onto the supplied drawing context.
     *
     * @param chars The characters of the text.
     * @param index The index of the first character in chars.
     * @param charCount The number of characters to use in chars.
     * @param rect The rectangle in which the text should be drawn.
     * @param options a combination of the DT_ options, such as {@link #DT_LEFT}, {@link #DT_CENTER}, {@link #DT_RIGHT}, {@link #DT_TOP},
     * {@link #DT_VCENTER}, {@link #DT_BOTTOM}, {@link #DT_NOCLIP} or {@link #DT_UNDERLINE}.
     */
    @Override
    public void drawText(char chars[], int index, int charCount, Rectangle2D.Float rect, int options) {
        setInternalTextColor();
        m_delegate.drawText(chars, index, charCount, rect, options);
    }
    /**
     * Draws text from this context onto the supplied drawing context.
     *
     * @param text The text.
     * @param x The x-origin of the text.
     * @param y The y-origin of the text.
     * @param w The width of the text.
     * @param h The height of the text.
     * @param options a combination of the DT_ options, such as {@link #DT_LEFT}, {@link #DT_CENTER}, {@link #DT_RIGHT}, {@link #DT_TOP},
     * {@link #DT_VCENTER}, {@link #DT_BOTTOM}, {@link #DT_NOCLIP} or {@link #DT_UNDERLINE}.
     */
    @Override
    public void drawText(String text, float x, float y, float w, float h, int options) {
        setInternalTextColor();
        m_delegate.drawText(text, x, y, w, h, options);
    }
    /**
     * Draws text from this context onto the supplied drawing context.
     *
     * @param chars The characters of the text.
     * @param index The index of the first character in chars.
     * @param charCount The number of characters to use in chars.
     * @param x The x-origin of the text.
     * @param y The y-origin of the text.
     * @param w The width of the text.
     * @param h The height of the text.
     * @param options a combination of the DT_ options, such as {@link #DT_LEFT}, {@link #DT_CENTER}, {@link #DT_RIGHT}, {@link #DT_TOP},
     * {@link #DT_VCENTER}, {@link #DT_BOTTOM}, {@link #DT_NOCLIP} or {@link #DT_UNDERLINE}.
     */
    @Override
    public void drawText(char[] chars, int index, int charCount,
                         float x, float y, float w, float h,
                         int options) {
        setInternalTextColor();
        m_delegate.drawText(chars, index, charCount, x, y, w, h, options);
    }
    /**
     * Draws an image, scaled to the given rectangle.
     * 
     * @param anImage The image.
     * @param r The rectangle.
     * @param bgColor The colour through which transparent pixels should be drawn.  If this is null,
     * then transparent pixels are drawn through.
     */
    @Override
    public void drawImage(Image anImage, Rectangle2D.Float r, Color bgColor) {
        // Images and bgColor pass through unchanged; no system colour is substituted for them.
        m_delegate.drawImage(anImage, r, bgColor);
    }
    /**
     * Draws an image, scaled to the width and height.
     *
     * @param anImage The image.
     * @param x The x-origin of the image.
     * @param y The y-origin of the image.
     * @param w The width of the image.
     * @param h The height of the image.
     * @param bgColor The colour through which transparent pixels should be drawn.  If this is null,
     * then transparent pixels are drawn through.
     */
    @Override
    public void drawImage(Image anImage, float x, float y, float w, float h, Color bgColor) {
        m_delegate.drawImage(anImage, x, y, w, h, bgColor);
    }
    /**
     * Draws an MRImage.
     * 
     * @param image The image.
     * @param x The x-origin of the image.
     * @param y The y-origin of the image.
     * @param w The width of the image.
     * @param h The height of the image.
     */
    @Override
    public void drawImage(MRImage image, float x, float y, float w, float h) {
        m_delegate.drawImage(image, x, y, w, h);
    }
    /**
    * Converts the Device Point (DP) to Logical Point coordinates
    *
    * @param p The point to convert.
    */
    @Override
    public void DPtoLP(Point2D.Float p) {
        // Coordinate conversions do not depend on colour, so they pass straight through.
        m_delegate.DPtoLP( p );
    }
    /**
    * Converts the Device dimension (size) to a Logical dimension.
    *
    * @param d The dimension to convert.
    */
    @Override
    public void DPtoLP(MRDimension d) {
        m_delegate.DPtoLP(d);
    }
    /**
    * Converts the Device line (a pair of points) to a Logical line.
    *
    * @param l The line to convert.
    */
    @Override
    public void DPtoLP(Line2D.Float l) {
        m_delegate.DPtoLP(l);
    }
    /**
    * Converts the Device rectangle to a logical rectangle.
    *
    * @param rect The rectangle to convert.
    */
    @Override
    public void DPtoLP(Rectangle2D.Float rect) {
        m_delegate.DPtoLP( rect );
    }
    /**
    * Converts the Logical Point (LP) to Device Point coordinates
    *
    * @param p The point to convert.
    */
    @Override
    public void LPtoDP(Point2D.Float p) {
        m_delegate.LPtoDP(p);
    }
    /**
    * Converts the Logical dimension (size) to a Device dimension.
    *
    * @param d The dimension to convert.
    */
    @Override
    public void LPtoDP(MRDimension d) {
        m_delegate.LPtoDP(d);
    }
    /**
    * Converts the Logical line (a pair of points) to a Device line.
    *
    * @param l The line to convert.
    */
    @Override
    public void LPtoDP(Line2D.Float l) {
        m_delegate.LPtoDP(l);
    }
    /**
    * Converts the Logical rectangle to a Device rectangle.
    *
    * @param rect The rectangle to convert.
    */
    @Override
    public void LPtoDP(Rectangle2D.Float rect) {
        m_delegate.LPtoDP(rect);
    }
    /**
    * Checks whether the current pipeline has been aborted during a printing operation.
    *
    * @exception MRPrinterAbortException if the current pipeline has been aborted during a printing operation.
    */
    @Override
    public void checkPrinterJobAborted() throws MRPrinterAbortException {
        m_delegate.checkPrinterJobAborted();
    }
    /**
    * Gets the MRPrinterJob associated with the current pipeline.
    *
    * @return The MRPrinterJob, or null if not valid.
    */
    @Override
    public MRPrinterJob getPrinterJob() {
        return m_delegate.getPrinterJob();
    }
}
