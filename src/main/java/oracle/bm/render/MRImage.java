/*
 * Draws images into rectangles and reports their preferred size and rectangular outline.
 * AWTMRImage scales a java.awt.Image into the target box. SVGMRImage loads SVG through Batik into
 * a GraphicsNode tree, using the single s_userAgent constant that every SVG load shares. On screen
 * it caches a bitmap at the current combined scale. For printing it renders once at natural size
 * and scales that bitmap.
 */
package oracle.bm.render;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import oracle.bm.render.geom.MRDimension;
import oracle.ide.util.Assert;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.BridgeExtension;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.ExternalResourceSecurity;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.ScriptSecurity;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.ext.awt.RenderingHintsKeyExt;
import org.apache.batik.ext.awt.image.GraphicsUtil;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.gvt.event.EventDispatcher;
import org.apache.batik.bridge.Mark;
import org.apache.batik.util.ParsedURL;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGAElement;
import org.w3c.dom.svg.SVGDocument;

public interface MRImage
{
  /**
   * Fills the passed dimension and returns that same object.
   */
  MRDimension getPreferedDimensions(MRDimension dim);

  Shape getOutline(float x, float y, float width, float height);

  void renderImage(Graphics2D graphics, float x, float y, float width, float height, boolean print);

  // object to reperesent an AWT image
  class AWTMRImage implements MRImage
  {
    private Image m_image;

    public AWTMRImage(Image image)
    {
      m_image = image;
    }

    /* (non-Javadoc)
     * @see oracle.bm.render.MRImage#getPreferedDimensions(oracle.bm.render.geom.MRDimension)
     */
    public MRDimension getPreferedDimensions(MRDimension dim)
    {
      // AWT returns -1 for a width or height that is not yet known, for example while the image is
      // still loading.
      dim.width = m_image.getWidth(null);
      dim.height = m_image.getHeight(null);
      return dim;
    }

    /* (non-Javadoc)
     * @see oracle.bm.render.MRImage#getOutline(float, float, float, float)
     */
    public Shape getOutline(float x, float y, float width, float height)
    {
      return new Rectangle2D.Float(x, y, width, height);
    }

    public void renderImage(Graphics2D graphics, float x, float y, float width, float height, boolean print)
    {
      // Coordinates are truncated to ints before drawing.
      graphics.drawImage(m_image, (int) x, (int) y, (int) width, (int) height, null);
    }
  }

  /*
   * Batik implementation
   */
  UserAgent s_userAgent = new UserAgentAdapter()
  {
    // hasFeature answers true only for these three strings.
    final Set s_svgFeatures = new HashSet();

    {
      s_svgFeatures.add("org.w3c.svg");
      s_svgFeatures.add("org.w3c.svg.lang");
      s_svgFeatures.add("org.w3c.svg.static");
    }

    // Set by setTransform and returned by getTransform. s_userAgent is one interface constant, so
    // every SVG image shares this value.
    private AffineTransform m_transform = new AffineTransform();

    // The alert, prompt and confirm callbacks show nothing: prompts return null and confirm
    // returns false.
    public void showAlert(String message)
    {
    }

    public String showPrompt(String message)
    {
      return null;
    }

    public String showPrompt(String message, String defaultValue)
    {
      return null;
    }

    public boolean showConfirm(String message)
    {
      return false;
    }

    // Delegates so that both conversion methods report the same factor.
    public float getPixelUnitToMillimeter()
    {
      return getPixelToMM();
    }

    // Fixed values of 10 are returned whatever weight is passed.
    public float getMediumFontSize()
    {
      return 10;
    }

    public float getLighterFontWeight(float weight)
    {
      return 10;
    }

    public float getBolderFontWeight(float weight)
    {
      return 10;
    }

    public String getDefaultFontFamily()
    {
      return null;
    }

    public void setTextSelection(Mark start, Mark end)
    {
    }

    public void setTransform(AffineTransform transform)
    {
      m_transform = transform;
    }

    public ScriptSecurity getScriptSecurity(String scriptType, ParsedURL scriptURL, ParsedURL docURL)
    {
      return null;
    }

    public void checkLoadScript(String scriptType, ParsedURL scriptURL, ParsedURL docURL)
    {
    }

    public ExternalResourceSecurity getExternalResourceSecurity(ParsedURL resourceURL, ParsedURL docURL)
    {
      return null;
    }

    public void checkLoadExternalResource(ParsedURL resourceURL, ParsedURL docURL)
    {
    }

    public String getAlternateStyleSheet()
    {
      return null;
    }

    public EventDispatcher getEventDispatcher()
    {
      return null;
    }

    public Dimension2D getViewportSize()
    {
      // A fixed 1024x768 viewport is reported, whatever window is showing.
      return new Dimension(1024, 768);
    }

    public void displayError(Exception e)
    {
    }

    public void displayMessage(String s)
    {
    }

    public float getPixelToMM()
    {
      // px is taken as 0.26458 mm (96 dpi)
      return 0.26458332F;
    }

    public String getLanguages()
    {
      return "en";
    }

    public String getUserStyleSheetURI()
    {
      return null;
    }

    public void openLink(SVGAElement l)
    {
    }

    public void setSVGCursor(Cursor c)
    {
    }

    public String getXMLParserClassName()
    {
      // Batik loads this parser class by name, so it must be on the classpath.
      return "oracle.xml.parser.v2.SAXParser";
    }

    public boolean isXMLParserValidating()
    {
      return false;
    }

    public AffineTransform getTransform()
    {
      return m_transform;
    }

    public String getMedia()
    {
      return "screen";
    }

    public Point getClientAreaLocationOnScreen()
    {
      return null;
    }

    public boolean hasFeature(String s)
    {
      return s_svgFeatures.contains(s);
    }

    // Every extension is reported as supported, and registerExtension ignores what it is given.
    public boolean supportExtension(String s)
    {
      return true;
    }

    public void registerExtension(BridgeExtension b)
    {
    }

    public void handleElement(Element e, Object o)
    {
    }

  };

  // object to represent an SVG image (Batik-style)
  public class SVGMRImage implements MRImage
  {
    /**
     * Its transform is changed during rendering and restored or overwritten afterwards.
     */
    private GraphicsNode m_image;
    /**
     * The screen bitmap, valid for the scale stored in m_zoomScaleX and m_zoomScaleY.
     */
    private BufferedImage m_bufferImage;
    /**
     * Print bitmap, built once by preRender and never cleared.
     */
    private BufferedImage m_printPreRendered = null;
    /**
     * Both scales start at 0, so the first screen render builds the bitmap.
     */
    private double m_zoomScaleX;
    private double m_zoomScaleY;

    public SVGMRImage(URL imageURL)
    {
      // Loads the document and lets the Batik bridge build the GraphicsNode tree. An IOException
      // is rethrown as IllegalStateException with the cause attached.
      DocumentLoader loader = new DocumentLoader(s_userAgent);
      try
      {
        SVGDocument svgDocument = (SVGDocument) loader.loadDocument(imageURL.toString());
        BridgeContext bc = new BridgeContext(s_userAgent, loader);
        GVTBuilder bld = new GVTBuilder();
        m_image = bld.build(bc, svgDocument);
      }
      catch (IOException e)
      {
        throw new IllegalStateException("Problem creating SVG image", e);
      }
    }

    public SVGMRImage(GraphicsNode image)
    {
      m_image = image;
    }

    /* (non-Javadoc)
     * @see oracle.bm.render.MRImage#getPreferedDimensions(oracle.bm.render.geom.MRDimension)
     */
    public MRDimension getPreferedDimensions(MRDimension dim)
    {
      Rectangle2D rect = m_image.getBounds();
      dim.width = (float) rect.getWidth();
      dim.height = (float) rect.getHeight();
      return dim;
    }

    /* (non-Javadoc)
     * @see oracle.bm.render.MRImage#getOutline(float, float, float, float)
     */
    public Shape getOutline(float x, float y, float width, float height)
    {
      return new Rectangle2D.Float(x, y, width, height);
    }

    // Renders the image once, relative to zero, for printing and caches the result.
    protected BufferedImage preRender()
    {
      if (m_printPreRendered != null)
      {
        return m_printPreRendered;
      }
      AffineTransform at;
      AffineTransform oldTransform = m_image.getTransform();
      Rectangle2D bounds = m_image.getBounds();
      try
      {
        at = new AffineTransform();
        // Shifts the bounds' corner to the origin; bounds at (10, 5) sized 100.2 x 50 give a 101 x
        // 50 bitmap drawn after a translate of (-10, -5).
        at.concatenate(AffineTransform.getTranslateInstance(-bounds.getX(), -bounds.getY()));
        m_image.setTransform(at);
        m_printPreRendered = new BufferedImage((int) Math.ceil(bounds.getWidth()), (int) Math.ceil(bounds.getHeight()),
            BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = GraphicsUtil.createGraphics(m_printPreRendered);
        g.setRenderingHint(RenderingHintsKeyExt.KEY_TRANSCODING, RenderingHintsKeyExt.VALUE_TRANSCODING_PRINTING);
        m_image.paint(g);
        g.dispose();
        return m_printPreRendered;
      }
      finally
      {
        // The transform is put back after preRender replaced it; with no previous transform an
        // identity is set.
        if (oldTransform != null)
        {
          m_image.setTransform(oldTransform);
        }
        else
        {
          m_image.setTransform(new AffineTransform());
        }
      }
    }

    public void renderImage(Graphics2D graphics, float x, float y, float width, float height, boolean print)
    {
      // Transform changes are made on a copy so that the caller's graphics is unchanged; the copy
      // is disposed in finally.
      Graphics2D graphicsCopy = (Graphics2D) graphics.create();
      try
      {
        if (print)
        {
          // Printing draws the natural-size bitmap on the caller's graphics, scaled into the
          // target box.
          graphics.drawImage(preRender(), (int) x, (int) y, (int) width, (int) height, null);
        }
        else
        {
          AffineTransform copyTrans = graphicsCopy.getTransform();
          Rectangle2D bounds = m_image.getBounds();
          MRDimension prefered = getPreferedDimensions(new MRDimension());
          AffineTransform trans = new AffineTransform();
          AffineTransform imageTrans = new AffineTransform();

          m_image.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
          m_image.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

          // Combined scale = device scale times target/preferred size, after moving the bounds to
          // the origin. Example: zoom 2, width 200, preferred 100 and bounds x 10 give scale 4,
          // and image x 10 lands at 0.
          imageTrans.concatenate(AffineTransform.getScaleInstance(copyTrans.getScaleX(), copyTrans.getScaleY()));
          imageTrans.concatenate(AffineTransform.getScaleInstance(width / prefered.getWidth(), height
              / prefered.getHeight()));
          imageTrans.concatenate(AffineTransform.getTranslateInstance(-bounds.getX(), -bounds.getY()));

          // Places the bitmap in device space: the device translation plus x and y at device
          // scale. Example: scale 2, translate 5, x 30 gives 65.
          trans.concatenate(AffineTransform.getTranslateInstance(copyTrans.getTranslateX(), copyTrans.getTranslateY()));
          trans.concatenate(AffineTransform.getTranslateInstance(x * copyTrans.getScaleX(), y * copyTrans.getScaleY()));
          m_image.setTransform(imageTrans);
          // The copy is reset to identity so that the bitmap, already at device scale, is drawn
          // pixel for pixel.
          graphicsCopy.setTransform(new AffineTransform());

          // The bitmap is rebuilt only when the combined scale changes; moving the image reuses
          // it.
          if (imageTrans.getScaleX() != m_zoomScaleX || imageTrans.getScaleY() != m_zoomScaleY)
          {
            m_bufferImage = new BufferedImage((int) Math.ceil(width * copyTrans.getScaleX()), (int) Math.ceil(height
                * copyTrans.getScaleY()), BufferedImage.TYPE_INT_ARGB);
            Graphics2D bufferedGraph = GraphicsUtil.createGraphics(m_bufferImage);
            m_image.paint(bufferedGraph);
            bufferedGraph.dispose();
            m_zoomScaleX = imageTrans.getScaleX();
            m_zoomScaleY = imageTrans.getScaleY();
          }

          graphicsCopy.drawRenderedImage(m_bufferImage, trans);
        }
      }
      catch (Exception ex)
      {
        // Any failure is printed through Assert and not rethrown, so the image is skipped for this
        // paint.
        Assert.printStackTrace(ex);
      }
      finally
      {
        graphicsCopy.dispose();
      }
    }
  }
}
