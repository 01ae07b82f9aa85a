/*
 * Implements DrawingContext on top of a Java2D Graphics2D. It draws shapes, links, grab bars, text
 * and images in logical coordinates that a viewport transform maps to the device. Each instance
 * works on its own copy of the caller's graphics, with the viewport's affine transform
 * concatenated onto it, and child contexts are made the same way from that copy. Colors, stroke,
 * font, antialias flag and clip live in fields and are pushed into the graphics by
 * prepareLineDraw, prepareFill, drawText and drawGrabBar just before each draw. The type code
 * picks output-specific behavior: type 2 comes from the printer constructor and keeps line
 * antialiasing off, and type 4 treats the graphics as a Batik SVGGraphics2D for links and
 * underlines.
 */
package oracle.bm.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.render.print.MRPrinterAbortException;
import oracle.bm.render.print.MRPrinterJob;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BaseDrawingContext implements DrawingContext {

  /**
   * Private copy made by the constructor with create(); every draw goes here, so state changes
   * never reach the Graphics2D passed in.
   */
  private Graphics2D m_graphics;
  /**
   * Null except in contexts built by the printer constructor or derived from one;
   * checkPrinterJobAborted tests it.
   */
  private MRPrinterJob m_printerJob;

  /**
   * Output type code: 2 for printer contexts and 4 when m_graphics is an SVGGraphics2D; child
   * contexts inherit it.
   */
  private int m_type;

  /**
   * Logical-to-device mapping used by the LPtoDP and DPtoLP helpers and by grab bar sizing; it
   * starts as identity and copies the transform given to the constructor.
   */
  private MRViewportTransform m_transform;

  // Fill color.
  private Paint m_paint;

  // Stroke color
  private Color m_lineColor;

  /**
   * Paint used for text; drawText installs it in m_graphics before drawing.
   */
  private Color m_textColor;

  // Anti Alias state
  private boolean m_antiAlias;

  // font
  private MRFont m_font;
  /**
   * Cached AWT font derived from m_font. Null means it must be rebuilt, which drawText does on
   * demand, and every font change clears it.
   */
  private Font m_awtFont;

  // stroke
  private BasicStroke m_nativeStroke;

  // Clip (dc coordinates)
  private Rectangle2D.Float m_clip;

  // map of font attributes
  private Map m_fontAttributes = new HashMap();

  private MRDrawingContextPreferences m_prefs;

  /**
   * Grab bar radius in logical units. m_grabBarSize stays at 2 * radius + 1, so a radius of 3
   * gives a 7-unit ellipse.
   */
  private int m_grabBarRadius;
  private int m_grabBarSize;
  /**
   * Minimum radius and size, which drawGrabBar treats as device units and converts to logical
   * units before enforcing them.
   */
  private int m_minGrabBarRadius;
  private int m_minGrabBarSize;
  private Color m_grabBarColor;

  // segment array for use with PathIterator
  private float m_seg[] = new float[6];

  // persistent point instance
  private Point2D.Float m_point = new Point2D.Float();
    
  // persistent line instance
  private Line2D.Float m_line = new Line2D.Float();
    
  // persistent rect instance
  private Rectangle2D.Float m_rect = new Rectangle2D.Float();
    
  
    
  /**
   * Package-level constructor for output that is not printed; the printer job stays null.
   */
  BaseDrawingContext(MRDrawingContextPreferences prefs,
                     int type, Graphics2D g, MRViewportTransform t) {
    this(prefs, type, null, g, t);
  }

  /**
   * Printer constructor. It fixes the type at 2, which turns off line antialiasing and tells
   * MRImage rendering that it is printing.
   */
  public BaseDrawingContext(MRDrawingContextPreferences prefs,
                            MRPrinterJob printerJob,
                            Graphics2D g, MRViewportTransform t) {
    this(prefs, 2, printerJob, g, t);
  }

  /**
   * Shared initializer. g must not be null because it is copied at once, and prefs must not be
   * null because the grab bar settings are read from it.
   */
  private BaseDrawingContext(MRDrawingContextPreferences prefs,
                             int type,
                             MRPrinterJob printerJob,
                             Graphics2D g,
                             MRViewportTransform t) {
    m_type = type;
    m_printerJob = printerJob;

    // save graphics state
    m_graphics = (Graphics2D) g.create();

    //
    // set initial graphics state
    //

    // render graphics using the standard cap and join styles
    BasicStroke strk = new BasicStroke(1.0f,
                                       MRGeomUtils.STANDARD_CAP_STYLE,
                                       MRGeomUtils.STANDARD_JOIN_STYLE);
    // This 1-unit stroke is only the starting stroke of the graphics; prepareLineDraw later
    // replaces it with m_nativeStroke.
    m_graphics.setStroke(strk);

    // set paint mode
    m_graphics.setPaintMode();

    // copy the transform
    m_transform = new MRViewportTransform();
    // Without a transform, the context stays at identity on top of whatever transform the caller's
    // graphics already had.
    if (t != null) {
      m_transform.setTransform(t);
      // concatenate its affine transform
      // to the graphics state's transform
      AffineTransform newTransform = t.getAffineTransform();
      AffineTransform gTransform = m_graphics.getTransform();
      // concatenate makes the viewport transform apply first, so logical coordinates go through it
      // and then through the caller's existing transform.
      gTransform.concatenate(newTransform);
      m_graphics.setTransform(gTransform);
    }

    // Fill and line colors
    m_paint = Color.black;
    m_lineColor = Color.black;
    m_textColor = Color.black;

    // Anti Alias State
    m_antiAlias = true;

    // font
    m_font = new MRFont("SansSerif", Font.PLAIN, 12.0f);
    // Leaving the AWT font null defers building it until the first drawText.
    m_awtFont = null;

    // stroke
    setStroke(MRGeomUtils.STROKE_SOLID);

        // Clip in dc coordinates. Set it to current clip
        // bounds in dc or max int
    Rectangle clipDP = m_graphics.getClipBounds();
    if (clipDP != null) {
      m_clip = new Rectangle2D.Float(clipDP.x, clipDP.y,
                                     clipDP.width, clipDP.height);

    // If no clip is set use very large rectangle with float
    } else {
      m_clip = new Rectangle2D.Float();
      // For example, x and y become -1073741823 and width and height 2147483647, covering about
      // -1.07e9 to +1.07e9 on both axes.
      m_clip.x = m_clip.y = (float)-(Integer.MAX_VALUE / 2);
      m_clip.width = m_clip.height = (float)Integer.MAX_VALUE;
    }

    m_prefs = prefs;

    m_grabBarRadius = prefs.getGrabBarRadius();
    m_grabBarSize = m_grabBarRadius * 2 + 1;
    m_minGrabBarRadius = prefs.getMinGrabBarRadius();
    m_minGrabBarSize = m_minGrabBarRadius * 2 + 1;
    m_grabBarColor = prefs.getGrabBarColor();

    // These hints favor speed over quality for rendering, color and alpha interpolation.
    Map map = new HashMap();
    map.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
            RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
    map.put(RenderingHints.KEY_RENDERING,
            RenderingHints.VALUE_RENDER_SPEED);
    map.put(RenderingHints.KEY_COLOR_RENDERING,
            RenderingHints.VALUE_COLOR_RENDER_SPEED);
    map.put(RenderingHints.KEY_TEXT_ANTIALIASING,
            RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);

    // setRenderingHints replaces every hint, so antialiasing is left unset until prepareLineDraw
    // or drawGrabBar puts it back. Text antialiasing is given its default, which drawText and
    // getFontRenderContext put back after switching it on.
    m_graphics.setRenderingHints(new RenderingHints(map));
  }

  /**
   * Returns the live transform, not a copy. Changes made through it alter the coordinate helpers
   * but not the transform already concatenated into m_graphics.
   */
  public MRTransform getTransform(){
    return m_transform;
  }

  /**
   * Children are built from this context's graphics, so they inherit its concatenated transform,
   * current clip and hints at call time. With a transform t, t is concatenated on top. With null,
   * the graphics transform is unchanged and the child's logical transform is copied from this one,
   * so coordinate conversions match.
   */
  public DrawingContext getDrawingContext(MRViewportTransform t) {
    if (t == null) {
      BaseDrawingContext dc = new BaseDrawingContext(m_prefs, m_type, m_printerJob, m_graphics, null);
      dc.m_transform.setTransform(m_transform);
      return dc;
    }
    return new BaseDrawingContext(m_prefs, m_type, m_printerJob, m_graphics, t);
  }

  /**
   * Unlike getDrawingContext(null), the child keeps an identity logical transform while still
   * drawing through this context's graphics transform.
   */
  public DrawingContext getIdentityDrawingContext() {
    return new BaseDrawingContext(m_prefs, m_type, m_printerJob, m_graphics, null);
  }

  public int getType() {
    return m_type;
  }

// Fill and line Color
   public void setLineColor(Color  color) {
    m_lineColor = color;
  }

  public Color getLineColor() {
    return m_lineColor;
  }

  public void setFillColor(Color  color) {
    setPaint(color);
  }

  public Color getFillColor() {
    // The fill color is stored as the paint and cast back here, so this throws ClassCastException
    // after setPaint with a Paint that is not a Color.
    return (Color) getPaint();
  }

  public void setPaint(Paint paint) {
    m_paint = paint;
  }

  public Paint getPaint() {
    return m_paint;
  }

  public void setTextColor(Color color) {
    m_textColor = color;
  }

  public Color getTextColor() {
    return m_textColor;
  }

  // Anti Alias
  public void setAntiAlias(boolean b) {
    // Only the flag is stored. Line and grab bar drawing apply it through hints, and text drawing
    // switches text antialiasing on for the length of the call.
    m_antiAlias = b;
  }

  public boolean getAntiAlias() {
    return m_antiAlias;
  }

  // Font
  public void setFont(MRFont font) {
    // The cached AWT font is cleared only when the font actually changes, so setting an equal font
    // keeps the cache.
    if (m_font == null || !m_font.equals(font)) {
      m_font = font;
      m_awtFont = null;
    }
  }

  public MRFont getFont() {
    return m_font;
  }

  // Stroke
  public void setStroke(BasicStroke stroke) {
    // Stored only; prepareLineDraw installs it into m_graphics on the next line draw.
    m_nativeStroke = stroke;
  }

  public BasicStroke getStroke() {
    return m_nativeStroke;
  }

  public float getScreenStrokeWidth() {
    // Treats the stroke width as a width-by-width dimension and returns its width component after
    // LPtoDP.
    float width = m_nativeStroke.getLineWidth();

    MRDimension dim = new MRDimension(width, width);
    getTransform().LPtoDP(dim);
    return dim.width;
  }

  public void setClip(Rectangle2D.Float rect) {
    // The rectangle is copied into m_clip and then replaces, rather than intersects, the graphics
    // clip.
    m_clip.setRect(rect);
    setAWTClip();
  }

  /**
   * Fills the caller's rectangle and returns it, so each call needs no new allocation.
   */
  public Rectangle2D.Float getClip(Rectangle2D.Float rect) {
    rect.setRect(m_clip);
    return rect;
  }

  private void setAWTClip() {
    // m_rect is scratch space shared with drawText. Copying into it means m_clip itself is never
    // handed to the graphics.
    m_rect.setRect(m_clip);
    m_graphics.setClip(m_rect);
  }

  public void setDrawingContextState(MRDrawingContextState state) {

    // The clip is the only part applied to m_graphics at once. The other fields take effect on the
    // next draw, and the cached AWT font is dropped because the font may differ.
    state.getClip(m_clip);
    setAWTClip();

    m_paint = state.getPaint();
    m_lineColor = state.getLineColor();
    m_textColor = state.getTextColor();

    m_font = state.getFont();
    m_awtFont = null;
    setStroke(state.getStroke());
    m_antiAlias = state.isAntiAliased();
  }

  public MRDrawingContextState getDrawingContextState() {
    // The clip is copied so later setClip calls leave the saved state unchanged; paint, colors,
    // font and stroke are shared references.
    return new MRDrawingContextState(m_paint, m_lineColor,
      m_textColor, m_antiAlias, m_font, m_nativeStroke,
                                     new Rectangle2D.Float(m_clip.x, m_clip.y,
                                                           m_clip.width, m_clip.height));
  }

  public int getGrabBarRadius() {
    return m_grabBarRadius;
  }

  public void setGrabBarRadius(int grabBarRadius) {
    // Keeps the rule size = 2 * radius + 1; the minimum radius and size are not changed here.
    m_grabBarRadius = grabBarRadius;
    m_grabBarSize = m_grabBarRadius * 2 + 1;
  }

  public Color getGrabBarColor() {
    return m_grabBarColor;
  }

  public void setGrabBarColor(Color grabBarColor) {
    m_grabBarColor = grabBarColor;
  }

  public boolean isRenderingSecondaryShapes() {
    return m_prefs.isRenderingSecondaryShapes();
  }
    
  public boolean isRenderingLinks() {
      // Links follow the group-path preference.
      return m_prefs.isRenderingGroupPaths();
  }
  
  public Object getClientProperty(String type) {
    return m_prefs.getClientProperty(type);
  }

  /**
   * Only String and URL link objects produce a link; anything else returns without drawing. A URL
   * forces the target to _top.
   */
  public void drawLink(Shape s, Object linkObject, String target) {
    String path;
    
    if(linkObject instanceof String)
      {
        path = linkObject.toString();
      }
    else if (linkObject instanceof URL)
        {
          path = linkObject.toString();
          target = "_top";
          
        }
    else
        {
          return;
        }

    // For type 4, the link becomes an SVG <a> element wrapping the shape.
    if (m_type == 4) {
      SVGGraphics2D svgg = (SVGGraphics2D)m_graphics;

      // Do a temporary create that we can recover a
      // reference to the top level group
      SVGGraphics2D g = (SVGGraphics2D)svgg.create();
      Element topLevelGroup = g.getTopLevelGroup();

      // Cause the top level group to be created and filled
      // by drawing the invisible Shape
      g.setPaint(new Color(0,0,0,0));
      g.fill(s);

      // Retrieve the top level group again. We only really
      // care about the layout and shapes contained by the group
      Element cmpGroup = g.getTopLevelGroup();

      // The anchor is built in the first group's document and takes over the group produced by the
      // fill. It is then appended to the first group, which is set back as the top-level group of
      // the SVG graphics.
      Document doc = topLevelGroup.getOwnerDocument();
      Element anchor = doc.createElement("a");
      anchor .setAttribute("xlink:href", path);
      anchor.setAttribute("target", target);
      anchor.appendChild(cmpGroup);
      topLevelGroup.appendChild(anchor);

      // Replace the top level group so that it is
      // a reference to <a>
      svgg.setTopLevelGroup(topLevelGroup);
    }
    else {
        // Other types add an HTML <AREA> polygon to the StringBuffer stored as the
        // ImageMapForJavaDoc client property.
        StringBuffer mapBuffer =
        (StringBuffer)getClientProperty("ImageMapForJavaDoc");
        
        
        StringBuffer sb;
        
        
        sb = new StringBuffer(255);
        sb.append("<AREA href=\"");
        sb.append(path);
        sb.append("\" target =\"");
        sb.append(target);
        sb.append("\" shape=\"poly\" coords=\"");
        
        
        int type;
        float[] segment = new float[6];
        
        
        // Use flatten path iterator to produce polygon coordinates
        PathIterator pi =
          new FlatteningPathIterator(s.getPathIterator(m_graphics.getTransform()),
                                     1.0d, 8);
        
        // The path iterator uses the graphics transform, so coordinates are in device space.
        // Curves are flattened to within 1.0 with at most 8 levels of subdivision.
        while(!pi.isDone())
          {
            type = pi.currentSegment(segment);

            // Each move-to and line-to adds x,y and then a comma, so the coords list ends with a
            // comma; close segments add nothing.
            switch(type)
              {
              // Close of shape is isolated to <AREA> close.
              
              case PathIterator.SEG_MOVETO:
              case PathIterator.SEG_LINETO:
                
                sb.append(segment[0]);
                sb.append(',');
                sb.append(segment[1]);
                sb.append(',');
                break;
              }
            pi.next();
          }
        
        sb.append("\">");
        // The area is inserted at the front, so areas from later calls come first in the map.
        // Browsers pick the first matching area, so where links overlap the most recently drawn
        // one wins.
        mapBuffer.insert(0, sb.toString());
      }
    }
    
  public void draw(Shape s) {
    // Delegates with preparation on, so the line color, antialias hint and stroke are pushed
    // first.
    draw(s, true);
  }

  public void draw(Shape s, boolean prepare) {

    // Passing false draws with whatever paint, hints and stroke m_graphics already holds, which
    // lets callers draw several shapes after one prepareLineDraw.
    if (prepare) {
      prepareLineDraw();
    }

    m_graphics.draw(s);
  }

  public void fill(Shape s) {

    // Only the paint is pushed; the antialias hint left by the last line draw or grab bar also
    // applies to the fill.
    prepareFill();

    m_graphics.fill(s);
  }

  /**
   * Draw a grab bar centered about the Point2D.
   */
  public void drawGrabBar(Point2D.Float p) {
    drawGrabBar(p, true);
  }

  /**
   * Draw a grab bar centered about the Point2D.
   */
  public void drawGrabBar(Point2D.Float p, boolean isFilled) {

    // Grab bars always use the solid stroke, whatever the current line stroke is. prepareLineDraw
    // puts m_nativeStroke back on the next line draw because it compares strokes.
    if (!MRGeomUtils.STROKE_SOLID.equals(m_graphics.getStroke())) {
      m_graphics.setStroke(MRGeomUtils.STROKE_SOLID);
    }

    // Same antialias choice and cache as prepareLineDraw. The two share m_oldAntiAliasValue, so
    // the full hint reset happens only when the chosen value changes.
    if (m_antiAlias) {
      if (m_type != 2)
        m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_ON;
      else
        m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_OFF;
    }
    else {
      m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_OFF;
    }

    if (m_oldAntiAliasValue == null || 
        !m_oldAntiAliasValue.equals(m_newAntiAliasValue)) {
      Map map = m_graphics.getRenderingHints();
      map.remove(RenderingHints.KEY_ANTIALIASING);
      map.put(RenderingHints.KEY_ANTIALIASING, m_newAntiAliasValue);
      map.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
      m_graphics.setRenderingHints(new RenderingHints(map));
      m_oldAntiAliasValue = m_newAntiAliasValue;
    }
    
    // get grab bar size
    float grabBarRadius = m_grabBarRadius;
    float grabBarSize = m_grabBarSize;

    // The minimums are converted from device to logical units, so the minimum holds in device
    // space.
    MRDimension minGrabBarRadius = new MRDimension(m_minGrabBarRadius,
                                                   m_minGrabBarRadius);
    MRDimension minGrabBarSize = new MRDimension(m_minGrabBarSize,
                                                 m_minGrabBarSize);
    m_transform.DPtoLP(minGrabBarRadius);
    m_transform.DPtoLP(minGrabBarSize);

    // enforce the minimum grab bar size in logical units
    if (grabBarRadius < minGrabBarRadius.width) {
      grabBarRadius = minGrabBarRadius.width;
    }
    if (grabBarSize < minGrabBarSize.width) {
      grabBarSize = minGrabBarSize.width;
    }
    
    // Ellipses are always drawn antialiased, overriding the choice made above. The previous hint
    // is restored afterward so the cached m_oldAntiAliasValue still matches the graphics.
    Object prevHint = m_graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    m_graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // The ellipse box starts radius units left of and above p and spans size units; for p=(10,10),
    // radius 3 and size 7 it covers 7 to 14 on each axis.
    if (isFilled) {
      m_graphics.setPaint(m_grabBarColor);
      // fill grab bar
      m_graphics.fill(new Ellipse2D.Float(p.x - grabBarRadius,
                                          p.y - grabBarRadius,
                                          grabBarSize,
                                          grabBarSize));
    }
    else {
      // paint grab bar interior white
      m_graphics.setPaint(Color.white);
      // Unfilled bars get a white interior first and then an outline in the grab bar color.
      m_graphics.fill(new Ellipse2D.Float(p.x - grabBarRadius,
                                          p.y - grabBarRadius,
                                          grabBarSize,
                                          grabBarSize));
      // paint grab bar exterior using normal grab bar color
      m_graphics.setPaint(m_grabBarColor);
      m_graphics.draw(new Ellipse2D.Float(p.x - grabBarRadius,
                                          p.y - grabBarRadius,
                                          grabBarSize,
                                          grabBarSize));
    }
    m_graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, prevHint);

  }
    
    // Object to store the prev Antialiasing rendering hints value
    Object m_oldAntiAliasValue;
    
    // Object to store the current Antialiasing rendering hints value
    Object m_newAntiAliasValue;

  /**
   * Pushes the line color, antialias hint and stroke into m_graphics before a stroked draw.
   */
  public void prepareLineDraw() {

    m_graphics.setPaint(null);

    // set the Paint for line drawing
    if (m_graphics.getPaint() != m_lineColor) {
      m_graphics.setPaint(m_lineColor);
    }

    // Printer contexts (type 2) never antialias lines, even when the flag is on.
    if (m_antiAlias) {
      if (m_type != 2)
        m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_ON;
      else
        m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_OFF;
    }
    else {
      m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_OFF;
    }

    // The first call always resets the hints because the cache starts null. The whole hint map is
    // rebuilt and reinstalled, which also turns text antialiasing off; drawText switches it on per
    // call when needed.
    if (m_oldAntiAliasValue == null || 
        !m_oldAntiAliasValue.equals(m_newAntiAliasValue)) {
      Map map = m_graphics.getRenderingHints();
      map.remove(RenderingHints.KEY_ANTIALIASING);
      map.put(RenderingHints.KEY_ANTIALIASING, m_newAntiAliasValue);
      map.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
      m_graphics.setRenderingHints(new RenderingHints(map));
      m_oldAntiAliasValue = m_newAntiAliasValue;
    }

    // set the line stroke
    if (!m_nativeStroke.equals(m_graphics.getStroke())) {
      // The equals test lets an equal stroke skip the set.
      m_graphics.setStroke(m_nativeStroke);
    }
  }

    
  /**
   * Uses a reference comparison, so any Paint object that is not the installed one is set.
   */
  private void prepareFill() {
    // set the Paint for filling
    if (m_graphics.getPaint() != m_paint) {
      m_graphics.setPaint(m_paint);
    }
  }

  /**
   * The String and rectangle overloads all unpack into the char-array form with explicit bounds.
   */
  public void drawText(String text, Rectangle2D.Float rect, int mode) {

    float x, y, width, height;
    x = rect.x;
    y = rect.y;
    width = rect.width;
    height = rect.height;
    drawText(text.toCharArray(), 0, text.length(), x, y, width, height, mode);
  }

  public void drawText(char[] text, int offset, int length,
                       Rectangle2D.Float rect, int mode) {
    float x, y, width, height;
    x = rect.x;
    y = rect.y;
    width = rect.width;
    height = rect.height;
    drawText(text, offset, length, x, y, width, height, mode);
  }

  public void drawText(String text, float x, float y,
                       float width, float height, int mode) {
    drawText(text.toCharArray(), 0, text.length(), x, y, width, height, mode);
  }

  /**
   * The code reads these mode bits: 0x100 turns off clipping to the box, 0x20 draws a single line,
   * 0x40 wraps, 1 and 2 center or right-justify, 4 and 8 center or bottom-align vertically, and
   * 0x10000000 underlines single-line text. With neither 0x20 nor 0x40 set, no text is drawn.
   */
  public void drawText(char[] text, int offset, int length,
                       float x, float y,
                       float width, float height,
                       int mode) {

    // A null or empty array returns here, but an empty slice of a non-empty array goes on.
    if ((text == null) ||
        (text.length == 0)) {
      return;
    }
        
    // The text color is installed before the font check, so it stays on the graphics even when the
    // text is skipped.
    if (m_graphics.getPaint() != m_textColor) {
      m_graphics.setPaint(m_textColor);
    }

    //
    // Apply font to graphics and get font metrics
    //

    if (m_awtFont == null) {
      // The screen font is built for an identity viewport, because the viewport mapping already
      // sits in the graphics transform.
      m_awtFont = m_font.getScreenFont(new MRViewportTransform());
    }

    // return if font will result in invisible text
    if (m_awtFont.getSize() < 4) {
      // Fonts under size 4 return before any hint or clip change, so there is nothing to restore.
      return ;
    }

    //
    // Extract the text to be rendered
    //

    String requestString = null;
    // When the whole array is requested it is used directly; otherwise the slice from offset to
    // offset+length is copied.
    if ((offset == 0) && (length == text.length)) {
      requestString = new String(text);
    } else {
      char[] tmp = new char[length];
      System.arraycopy(text, offset, tmp, 0, length);
      requestString = new String(tmp);
    }
      
    Object prevHint = null;
    
    // Text antialiasing is switched on only for this call and restored from prevHint at the end.
    if (getAntiAlias()) {
      prevHint = m_graphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
      m_graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
          
    // The layout is measured with getFontRenderContext, which also switches text antialiasing on
    // while reading it, so measurement matches drawing.
    TextLayout requestedTextLayout = m_font.getFontMetrics().getTextLayout(requestString,
                                                                           getFontRenderContext());
      
    if (!m_graphics.getFont().equals(m_awtFont)) {
      m_graphics.setFont(m_awtFont);
    }
    
    // m_rect is the shared scratch rectangle; it now holds the text box used for clipping and
    // positioning.
    m_rect.x = x;
    m_rect.y = y;
    m_rect.width = width;
    m_rect.height = height;

    //
    // Setup clip as necessary so text does not overflow its box
    //
        
    Shape oldClip = null;
    
    //
    // clip the text
    //
    
    if ((mode & 0x100) == 0) {
      // Save old clip state
      oldClip = m_graphics.getClip();
      
      if(oldClip != null) {
        // We intersect the string bounds with
        // the current clip bounds since we can't tell which
        // of those is smaller. We will then apply that
        // as our clip
        Rectangle  r = oldClip.getBounds();
        Rectangle2D.Float clip = new Rectangle2D.Float((float)r.getX(),
                                                       (float)r.getY(),
                                                       (float)r.getWidth(),
                                                       (float)r.getHeight());
        MRGeomUtils.intersect(clip, m_rect);
        m_graphics.setClip(clip);
      }
      else {
        m_graphics.setClip(m_rect);
      }
    }
    
    //
    // Set initial coordinates
    //

    if ((mode & 0x20) != 0) {
      //
      // Text is constrained to a single line
      //

      float w = requestedTextLayout.getAdvance();
      // Positions use the layout's advance and ascent. In a 100-wide box at x=0, text with advance
      // 40 starts at 60 when right-justified or at 30 when centered.
      float h;
      
      // iy is a baseline. Centering puts it at y + (height + ascent) / 2, so for y=0, height 20
      // and ascent 10 the glyphs span 5 to 15.
      float ix, iy;
      
      h = (float)requestedTextLayout.getBounds().getWidth();
      
      // horizontal positioning
      if ((mode & 2) != 0) {
        // text is right justified
        ix = m_rect.x + m_rect.width - w;
      }
      else if ((mode & 1) != 0) {
        // text is center justified
        ix = m_rect.x + (m_rect.width - w) / 2;
      }
      else {
        // text is left justified (default)
        ix = m_rect.x;
      }
      
      // vertical alignment
      if ((mode & 8) != 0) {
        // text is bottom aligned
        iy = m_rect.y + m_rect.height - requestedTextLayout.getDescent();
      }
      else if ((mode & 4) != 0) {
        // text is center aligned
        iy = m_rect.y + (m_rect.height + requestedTextLayout.getAscent()) / 2;
      }
      else {
        // text is top aligned (default)
        iy = m_rect.y + requestedTextLayout.getAscent();
      }

      String string = new String(text, offset, length);

      // SVG output draws the plain string and adds the underline as
      // a separate line; other types draw an attributed string
      if (m_type != 4) {
        // m_fontAttributes is the base attribute map. FONT is added over the whole string, and the
        // underline over all length characters.
        AttributedString as = new AttributedString(string, m_fontAttributes);
        
        as.addAttribute(TextAttribute.FONT, m_awtFont);
        
        if ((mode & 0x10000000) == 0x10000000) {
          as.addAttribute(TextAttribute.UNDERLINE,
                          TextAttribute.UNDERLINE_LOW_ONE_PIXEL,
                          0,
                          length);
        }
        m_graphics.drawString(as.getIterator(), ix, iy);
      }
      else {
        // The underline is a line along the baseline from ix across the layout's bounds width. It
        // is drawn with the current paint, which is the text color set above.
        m_graphics.drawString(string, ix, iy);
        if ((mode & 0x10000000) == 0x10000000) {
          
          AttributedString as = new AttributedString(string, m_fontAttributes);
          
          as.addAttribute(TextAttribute.FONT, m_awtFont);
          
          TextLayout tl = new TextLayout(as.getIterator(),
                                         m_graphics.getFontRenderContext());
          
          float textAscent = tl.getAscent();
          float textLength = (float)tl.getBounds().getWidth();
          
          Line2D.Float l = new Line2D.Float(ix,
                                            iy,
                                            ix + textLength,
                                            iy);
          
          m_graphics.draw(l);
        }
      }
    }
    else if ((mode & 0x40) != 0) {
      //
      // Text wrapping is required
      //

      GraphicsEnvironment.getLocalGraphicsEnvironment();
      // Wrapping measures with the graphics' own render context rather than getFontRenderContext,
      // so it uses whatever text antialiasing was set above.
      FontRenderContext messageFRC = m_graphics.getFontRenderContext();
      
      // wrap text one line at a time
      String wholeMessage = new String(text, offset, length);
      // The whole-message layout gives the first baseline and the height of blank lines.
      TextLayout wholeMessageTextLayout = new TextLayout(wholeMessage, m_awtFont, messageFRC);
      String textUntilBreak = null;

      float ix, iy;
  
      // Only bit 4 changes the starting baseline, and it centers one line's ascent in the box, not
      // the whole wrapped block.
      iy = m_rect.y + wholeMessageTextLayout.getAscent();
  
      // vertical alignment
          
      if ((mode & 4) != 0) {
        // text is vcenter aligned
        iy = m_rect.y + (m_rect.height + wholeMessageTextLayout.getAscent()) / 2;
      }
  
      // Each pass takes the text up to the next line break, or the rest of it, and wraps that to
      // the box width.
      while (wholeMessage!=null) {
        //
        // Look for newline
        //
        if ((wholeMessage.indexOf("\n")!=-1) || (wholeMessage.indexOf("\r")!=-1)) {
          //text until next line break
          //line break can be either NEWLINE (\n) or CARIAGE RETURN (\r)
          int firstLineBreak;
          
          // Break at whichever of \r or \n comes first. The break is dropped, with a \r\n pair
          // dropped as one break.
          if ((wholeMessage.indexOf("\r")!=-1) && 
              ((wholeMessage.indexOf("\n")==-1) ||
               (wholeMessage.indexOf("\n")>=wholeMessage.indexOf("\r")))) {
            firstLineBreak = wholeMessage.indexOf("\r");
          }
          else {
            firstLineBreak = wholeMessage.indexOf("\n");
          }
          
          textUntilBreak = wholeMessage.substring(0,firstLineBreak);
          // For a\r\nb the break is the \r at index 1, both characters are dropped and b is left.
          // For a\n\rb the \n comes first, only it is dropped, and the leftover \rb gives an empty
          // line on the next pass.
          int breakLength = wholeMessage.startsWith("\r\n", firstLineBreak) ? 2 : 1;
          wholeMessage = wholeMessage.substring(textUntilBreak.length()+breakLength,
                                                wholeMessage.length());
        }
        else {
          textUntilBreak = wholeMessage;
          wholeMessage = null;
        }
          
        // Empty segments come from consecutive breaks and only advance the baseline.
        if (textUntilBreak.length()>0) {
          AttributedString messageAS = new AttributedString(textUntilBreak);
          messageAS.addAttribute(TextAttribute.FONT, m_awtFont);
          AttributedCharacterIterator messageIterator = messageAS.getIterator();
          LineBreakMeasurer messageLBM = new LineBreakMeasurer(messageIterator,
                                                               BreakIterator.getLineInstance(), 
                                                               messageFRC);
          
          while (messageLBM.getPosition() < messageIterator.getEndIndex()) {
            // nextLayout takes as many characters as fit the box width, breaking at word
            // boundaries where it can.
            TextLayout textLayout = messageLBM.nextLayout(m_rect.width );
            
            // horizontal positioning
            if ((mode & 2) != 0) {
              // text is right justified
              ix = m_rect.x + m_rect.width - textLayout.getAdvance();
            }
            else if ((mode & 1) != 0) {
              // text is center justified
              ix = m_rect.x + (m_rect.width  - textLayout.getAdvance() ) / 2;
            }
            else {
              // text is left justified (default)
              ix = m_rect.x;
            }
            
            textLayout.draw(m_graphics, ix, iy);
            // Lines advance by ascent + descent + leading. Lines below the box are still drawn but
            // are cut off by the clip unless 0x100 is set.
            iy += textLayout.getAscent() + textLayout.getDescent() + textLayout.getLeading();
          }
              
        }
        else {
          // the following happens for a blank line in text
          iy += wholeMessageTextLayout.getAscent() + wholeMessageTextLayout.getDescent()
                                                   + wholeMessageTextLayout.getLeading();
        }
      }
    }
          
    // Restores the hint saved at the start; the same test guards both steps, so prevHint is always
    // the saved value here.
    if(getAntiAlias()) {
      m_graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, prevHint);
    }
          
    // if clip was set then reset it to the earlier client bounds
    if ((mode & 0x100) == 0) {
      // oldClip may be null, which setClip accepts and which clears the clip.
      m_graphics.setClip(oldClip);
    }
  }

    /**
     * Returns the render context as it is with text antialiasing on when the flag is set, then
     * restores the previous hint, so callers measure text the way drawText renders it.
     */
    public FontRenderContext getFontRenderContext() {
    
    Object prevHint = null;
    
    if(getAntiAlias()) {
      prevHint = m_graphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
      m_graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
    
    FontRenderContext frc = m_graphics.getFontRenderContext();
    
    if(getAntiAlias()) {
      m_graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, prevHint);
    }
    return frc;
  }

  public void drawImage(Image image, Rectangle2D.Float r, Color bgColor) {
    drawImage(image, r.x, r.y, r.width, r.height, bgColor);
  }

  public void drawImage(Image image, float x, float y,
                        float width, float height, Color bgColor) {

    // Both edges are rounded and the size is taken from their difference, so images that share an
    // edge meet without gap or overlap. For x=1.4 and width 2.2, ix is 1 and the right edge rounds
    // 3.6 to 4, so iwidth is 3.
    int ix = Math.round(x);
    int iy = Math.round(y);
    int iwidth = Math.round(x + width) - ix;
    int iheight = Math.round(y + height) - iy;
    
    image.getHeight(null);
    image.getHeight(null);
    
    m_graphics.drawImage(image,
                         ix,
                         iy,
                         iwidth,
                         iheight,
                         bgColor,
                         null);
  }
    
    public void drawImage(MRImage image, float x, float y,
                          float width, float height) {
        // The last argument tells the image whether this is printer output (type 2).
        image.renderImage(m_graphics, x, y, width, height, (m_type==2));
    }
    
  /**
   * The coordinate helpers convert in place through m_transform only.
   */
  public void DPtoLP(Point2D.Float point) {
    m_transform.DPtoLP(point);
  }

  public void DPtoLP(MRDimension dimension) {
    m_transform.DPtoLP(dimension);
  }

  public void DPtoLP(Line2D.Float line) {
    m_transform.DPtoLP(line);
  }

  public void DPtoLP(Rectangle2D.Float rectangle) {
    m_transform.DPtoLP(rectangle);
  }

  public void LPtoDP(Point2D.Float point) {
    m_transform.LPtoDP(point);
  }

  public void LPtoDP(MRDimension dimension) {
    m_transform.LPtoDP(dimension);
  }

  public void LPtoDP(Line2D.Float line) {
    m_transform.LPtoDP(line);
  }

  public void LPtoDP(Rectangle2D.Float rectangle) {
    m_transform.LPtoDP(rectangle);
  }


  /**
   * Contexts without a printer job never throw.
   */
  public void checkPrinterJobAborted() throws MRPrinterAbortException {
    if (m_printerJob != null && m_printerJob.isCancelled()) {
       throw new MRPrinterAbortException();
    }
  }

  public MRPrinterJob getPrinterJob() {
    return m_printerJob;
  }


    static public void xmain(String[] args)
    {
      AffineTransform aTransform = new AffineTransform();
      boolean isIdentity = aTransform.isIdentity();

      aTransform = new AffineTransform(1f, 0f, 0f, 1f, 0f,0f);
      isIdentity = aTransform.isIdentity();
    }

}
