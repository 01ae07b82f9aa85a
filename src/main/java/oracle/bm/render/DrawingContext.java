package oracle.bm.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Shape;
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
* The defining interface for the Drawing Context. DrawingContext hides the details
* of the graphics platform.
* For cases where type specific treatment is required, use the TYPE attribute and check with the <js>getType()</js>
* method.
*/
public interface DrawingContext
{
    /**
    * One of the possible drawing type supported through <js>getType()</js>. Indicates that the rendering
    * is bound to the screen.
    */
    public static final int TYPE_RASTER_SCREEN = 1;
    /**
    * One of the possible drawing type supported through <js>getType()</js>. Indicates that the rendering is
    * bound to a printing surface.
    */
    public static final int TYPE_PRINTER = 2;
    /**
    * One of the possible drawing type supported through <js>getType()</js>.  Indicates that the rendering is
    * bound to the SVG surface.
    */
    public static final int TYPE_BATIK_SVG = 4;
    /**
    * Draw text options.  Specifies left alignment.
    */
    public static final int DT_LEFT = 0x0;
    /**
    * Draw text options.  Specifies Center alignment.
    */
    public static final int DT_CENTER = 0x1;
    /**
    * Draw text options.  Specifies Right alignment.
    */
    public static final int DT_RIGHT = 0x2;
    /**
    * Draw text options.  Specifies Bottom alignment.
    */
    public static final int DT_BOTTOM = 0x8;
    /**
    * Draw text options.  Specifies Top alignment.
    */
    public static final int DT_TOP = 0x0;
    /**
    * Draw text options.  Specifies text should be centered vertically.
    */
    public static final int DT_VCENTER = 0x4;
    /**
    * Draw text options.  Specifies that text should not be clipped to the drawing region.
    */
    public static final int DT_NOCLIP = 0x100;
    /**
    * Draw text options.  Text should be treated as a single line.
    */
    public static final int DT_SINGLELINE = 0x20;
    /**
    * Draw text options.  Text should be treated as multiple lines.
    */
    public static final int DT_MULTILINE = 0x40;
    /**
    * Draw text options.  Replaces text with ellipses if it cannot be contained within the drawing area.
    */
    public static final int DT_END_ELLIPSIS = 0x8000;
    /**
    * Draw text options.  Text should be wrapped onto multiple lines if it cannot be contained within the drawing area.
    */
    public static final int DT_WORDBREAK = 0x10;
    /**
    * Draw text options.  Specify whether text should be underlined.
    */
    public static final int DT_UNDERLINE = 0x10000000;
    /**
     * The java diagram URL. Used for Javadoc.
     * Used as a client property name with {@link #getClientProperty(String)}.
     */
    public static final String JAVA_DIAGRAM_URL = "RootURLJavaDoc";
    /**
     * The java URL. Used for Javadoc.
     * Used as a client property name with {@link #getClientProperty(String)}.
     */
    public static final String JAVA_DOC_ROOT_URL = "RootURLJavaDoc";
    /**
     * The java relative path from this file URL to the root directory of the generated Javadoc. Used for Javadoc.
     * Used as a client property name with {@link #getClientProperty(String)}.
     */
    public static final String JAVA_DOC_PATH_TO_ROOT = "PathToRootURLJavaDoc";
    /**
     * The image map buffer used for Javadoc.
     * Used as a client property name with {@link #getClientProperty(String)}.
     */
    public static final String JAVA_DOC_IMAGE_MAP_BUFFER = "ImageMapForJavaDoc";
    /**
     * The java doc preferences. Used for Javadoc.
     * Used as a client property name with {@link #getClientProperty(String)}.
     */
    public static final String JAVA_DOC_PREFERENCES = "JavaDocPreferences";

    
    /**
     * Gets the transform associated with this <js>DrawingContext</js>.
     * @return The transform.
     */
    public MRTransform getTransform();
    /**
     * Gets a new <js>DrawingContext</js> using the specified transform,
     * which must be a descendent of this context's transform.
     *
     * @param t The transform for new <js>DrawingContext</js>.
     * @return The newly created <js>DrawingContext</js>, or null if it
     * could not be created.
     */
    public DrawingContext getDrawingContext(MRViewportTransform t);
    /**
     * Gets a new <js>DrawingContext</js> with a transform matching
     * this context's transform's top viewport transform.
     *
     * @return The newly created <js>DrawingContext</js>, or null if it
     * could not be created.
     */
    public DrawingContext getIdentityDrawingContext();
    /**
     * Gets the drawing context type.
     * @return The drawing type, one of {@link #TYPE_RASTER_SCREEN},
     * {@link #TYPE_PRINTER} or {@link #TYPE_BATIK_SVG}.
     */
    public int getType();
    /**
     * Sets the current line colour.
     * @param c The line colour.
     */
    public void setLineColor(Color c);
    /**
     * Gets the current line colour.
     * @return The line colour.
     */
    public Color getLineColor();
    /**
    * Sets the current fill colour.
    * @param c The fill colour.
    */
    public void setFillColor(Color c);
    /**
    * Gets the current fill colour.
    * @return The fill colour.
    */
    public Color getFillColor();
    /**
    * Sets the <js>Paint</js> used for fill operations.
    * @param paint The <js>Paint</js> to use for fill operations.
    */
    public void setPaint(Paint paint);
    /**
    * Gets the <js>Paint</js> used for fill operations.
    * @return The <js>Paint</js> used for fill operations.
    */
    public Paint getPaint();
    /**
    * Sets the colour used for text operations.
    * @param c The text colour.
    */
    public void setTextColor(Color c);
    /**
    * Gets the current text colour.
    * @return The text colour.
    */
    public Color getTextColor();
    /**
    * Sets the anti-aliasing state.
    * @param b <code>true</code> to use anti-aliasing,
    * <code>false</code> to use normal (aliased) drawing method.
    */
    public void setAntiAlias(boolean b);
    /**
    * Gets the anti-aliasing state.
    * @return <code>true</code> if anti-aliasing is active, <code>false</code> otherwise.
    */
    public boolean getAntiAlias();
    /**
    * Sets the font.
    * @param mrf The font.
    */
    public void setFont(MRFont mrf);
    /**
    * Gets the font.
    * @return The font.
    */
    public MRFont getFont();
    /**
    * Sets the stroke to use for future line draws operations.
    * @param s The stroke to use.
    */
    public void setStroke(BasicStroke s);
    /**
    * Gets the stroke.
    * @return The stroke.
    */
    public BasicStroke getStroke();
    /**
    * Gets the stroke width for the screen as a float.
    * @return the screen stroke width.
    */
    public float getScreenStrokeWidth();
    /**
    * Sets the current clipping bounds.
    * @param clip The clip rectangle.
    */
    public void setClip(Rectangle2D.Float clip);
    /**
    * Gets the current clip rectangle.
    * @param r The <js>Rectangle2D.Float</js> to fill in.
    * @return The clip rectangle.
    */
    public Rectangle2D.Float getClip(Rectangle2D.Float r);
    /**
    * Sets the state for this drawing context.
    * @param state The state, which provides the colour, anti-aliasing, font, stroke and clip values.
    */
    public void setDrawingContextState(MRDrawingContextState state);
    /**
    * Gets the state for this drawing context.
    * @return The state.
    */
    public MRDrawingContextState getDrawingContextState();
    /**
    * Gets the radius of the grab bar.
    * @return The grab bar radius.
    */
    public int getGrabBarRadius();
    /**
    * Sets the radius of the grab bar.
    * @param grabBarRadius The grab bar radius.
    */
    public void setGrabBarRadius(int grabBarRadius);
    /**
    * Gets the colour of the grab bar.
    * @return The colour.
    */
    public Color getGrabBarColor();
    /**
    * Sets the colour of the grab bar.
    * @param grabBarColor The color of the grab bar.
    */
    public void setGrabBarColor(Color grabBarColor);
    /**
    * Gets the <js>FontRenderContext</js> associated with this drawing context.
    * @return The <js>FontRenderContext</js>.
    */
    public FontRenderContext getFontRenderContext();
    /**
     * Gets a flag which indicates whether the secondary shapes should be rendered
     * (e.g. labels, grab bars etc.).
     *
     * @return <code>true</code> if the secondary shapes should be rendered, and
     * <code>false</code> if they should not.
     */
    public boolean isRenderingSecondaryShapes();
    /**
     * Gets a flag which indicates whether the shapes should render themselves or
     * draw themselves as links.
     *
     * @return <code>true</code> if the shape should render itself using the
     * {@link #drawLink} method, or <code>false</code> otherwise.
     */
    public boolean isRenderingLinks();
    /**
     * Gets a client property associated with the rendering.
     *
     * @param type The property type, such as {@link #JAVA_DIAGRAM_URL} or
     * {@link #JAVA_DOC_ROOT_URL}.
     * @return The client property value, or null if unset, or unsupported for
     * this drawing context.
     */
    public Object getClientProperty(String type);
    /**
     * Draws a shape as a link within the rendering.
     *
     * @param s The shape.
     * @param path The link path.
     * @param target The link target.
     */
    public void drawLink(Shape s, Object path, String target);
    /**
     * Draws a shape, using the current colour, anti-aliasing state, stroke, etc.
     * @param s The shape.
     */
    public void draw(Shape s);
    /**
     * Draws a shape, using the current colour, anti-aliasing state, stroke, etc.
     * @param s The shape.
     * @param deviceOnly Indicate whether to use or not the model to device transform
     */
    public void draw(Shape s, boolean deviceOnly);
    /**
     * Draws a shape, using the current colour, anti-aliasing state, etc.
     * @param s The shape to fill.
     */
    public void fill(Shape s);
    /**
     * Draws a grab bar from this context, which has a radius defined by a call
     * to {@link #getGrabBarRadius}, using the current {@link #getGrabBarColor}.
     *
     * @param p The point, used to centre the grab bar.
     */
    public void drawGrabBar(Point2D.Float p);
    /**
     * Draws a grabbar from this context.  The grabbar will have a radius as defined by
     * a call to <js>getGrabBarRadius()</js> and a colour as defined by a call
     * to <js>getGrabBarColor()</js>.
     *
     * @param p     the point, used to centre the grab bar.
     * @param fill  if <code>true</code> then the grab bar is filled, else a border is drawn around an empty center grab bar
     */
    public void drawGrabBar(Point2D.Float p, boolean fill);
    /**
     * Prepares the drawing context for line drawing by ensuring that line color is set.
     *
     * This prevents fill color from being set when it doesn't need to be.
     * 
     */
    public void prepareLineDraw();
    /**
     * Draws text from this context onto the supplied drawing context.
     *
     * @param text The text.
     * @param rect The rectangle in which the text should be drawn.
     * @param options a combination of the DT_ options, such as {@link #DT_LEFT}, {@link #DT_CENTER}, {@link #DT_RIGHT}, {@link #DT_TOP},
     * {@link #DT_VCENTER}, {@link #DT_BOTTOM}, {@link #DT_NOCLIP} or {@link #DT_UNDERLINE}.
     */
    public void drawText(String text, Rectangle2D.Float rect, int options);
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
    public void drawText(char chars[], int index,
                         int charCount, Rectangle2D.Float rect, int options);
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
    public void drawText(String text,
                         float x, float y, float w, float h,
                         int options);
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
    public void drawText(char[] chars, int index, int charCount,
                         float x, float y, float w, float h,
                         int options);
    /**
     * Draws an image, scaled to the given rectangle.
     * @param image The image.
     * @param r The rectangle.
     * @param bgColor The colour through which transparent pixels should be drawn.  If this is null,
     * then transparent pixels are drawn through.
     */
    public void drawImage(Image image, Rectangle2D.Float r, Color bgColor);
    /**
     * Draws an image, scaled to the width and height.
     *
     * @param image The image.
     * @param x The x-origin of the image.
     * @param y The y-origin of the image.
     * @param w The width of the image.
     * @param h The height of the image.
     * @param bgColor The colour through which transparent pixels should be drawn.  If this is null,
     * then transparent pixels are drawn through.
     */
    public void drawImage(Image image,
                          float x, float y, float w, float h,
                          Color bgColor);
    /**
     * Draws a MRImage.
     * @param image The image.
     * @param x The x-origin of the image.
     * @param y The y-origin of the image.
     * @param w The width of the image.
     * @param h The height of the image.
     */
    public void drawImage(MRImage image, float x, float y, float w, float h);
    /**
    * Converts the Device Point (DP) to Logical Point coordinates
    * @param p The point to convert.
    */
    public void DPtoLP(Point2D.Float p);
    /**
    * Converts the Device dimension (size) to a Logical dimension.
    * @param d The dimension to convert.
    */
    public void DPtoLP(MRDimension d);
    /**
    * Converts the Device line (a pair of points) to a Logical line.
    * @param l The line to convert.
    */
    public void DPtoLP(Line2D.Float l);
    /**
    * Converts the Device rectangle to a logical rectangle.
    * @param rect The rectangle to convert.
    */
    public void DPtoLP(Rectangle2D.Float rect);

    /**
    * Converts the Logical Point (LP) to Device Point coordinates
    * @param p The point to convert.
    */
    public void LPtoDP(Point2D.Float p);
    /**
    * Converts the Logical dimension (size) to a Device dimension.
    * @param d The dimension to convert.
    */
    public void LPtoDP(MRDimension d);
    /**
    * Converts the Logical line (a pair of points) to a Device line.
    * @param l The line to convert.
    */
    public void LPtoDP(Line2D.Float l);
    /**
    * Converts the Logical rectangle to a Device rectangle.
    * @param rect The rectangle to convert.
    */
    public void LPtoDP(Rectangle2D.Float rect);
    /**
    * Checks whether the current pipeline has been aborted during a printing operation.
    * @throws MRPrinterAbortException if the current pipeline has been aborted during a printing operation.
    */
    public void checkPrinterJobAborted() throws MRPrinterAbortException;
    /**
    * Gets the MRPrinterJob associated with the current pipeline.
    * @return The MRPrinterJob, or null if not valid.
    */
    public MRPrinterJob getPrinterJob();
}
