package oracle.bm.diagrammer.shape;

import java.awt.Color;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;
import oracle.javatools.util.BundleLoader;
import oracle.javatools.util.SwingUtils;

/**
 * Text shapes display a single line of text taken from an InfoTuple display property.
 * The text can be drawn centred or left aligned, and its font can be made larger or
 * smaller through style flags.
 */
public class TextShape extends BaseFormattedShape implements Cloneable, DataSlotHolder, ShapeTool
  {
/*-----------------------------------------------------------------------------
  Global data
 -----------------------------------------------------------------------------*/
/* ---------------------------------------------------------------------------
    Text shape registry entry names
   --------------------------------------------------------------------------- */

/* -----------------------------------------------------------------------
            Shape look up name
     ----------------------------------------------------------------------- */
/**
 * The name used to register the text shape. It is also the display property name whose
 * value is the InfoTuple holding the displayed string.
 *
 * @see oracle.bm.data.InfoTuple
 */
public static final String s_NAME = "textShape";

/* -----------------------------------------------------------------------
            Shape display properties
     ----------------------------------------------------------------------- */
/**
 * Style display property name. The value of this display property is an Integer
 * holding the font style modifier flags.
 */
public static final String s_STYLE =             "textStyle";
/**
 * Additional style display property name. It holds the small and centring flags of the string.
 */
public static final String s_STYLE_EXTRA =       "extraTextStyle";

// extra format flags start at this bit
public static final int SMALL  = 0x40;
/**
 * CENTRE is also the default: drawing treats a missing s_STYLE_EXTRA as centred.
 */
public static final int CENTRE = 0x80;

// How much larger/smaller a font decoration should make the string
public static final float s_LARGER_FONT  = 1.4f;
/**
 * The larger and smaller factors multiply when both are set.
 */
public static final float s_SMALLER_FONT = 0.8f;

/*-----------------------------------------------------------------------------
  Members
 -----------------------------------------------------------------------------*/
private Rectangle2D.Float m_rectTrackerStartDP;
private Rectangle2D.Float m_rectTrackerStartLP;
private Rectangle2D.Float m_rectTrackerDP;
private Rectangle2D.Float m_refreshRect;
private boolean m_isGrabable;
private boolean m_isNavigable;
private String m_currentText;
private ElementReference m_currentRef;
private boolean m_currentUnderlined;
/**
 * This holds the text box from the last draw and is used for hit testing and slot extents.
 */
private Rectangle2D.Float m_currentSize;
/**
 * These sizes are padded and include both borders.
 */
private float m_stringHeight;
private float m_stringWidth;
private float m_stringClipWidth;
private float m_stringClipHeight;
boolean m_extentShown;
boolean m_isDragable;
private boolean m_isMoving;

/*-----------------------------------------------------------------------------
  Methods
 -----------------------------------------------------------------------------*/

/*****************************************************************************
 *****************************************************************************
 **
 **                   Construction, Destruction
 **
 *****************************************************************************
 *****************************************************************************/


/**
          Constructors
 */
public TextShape (GraphicalProperties delegate)
{
  this (delegate, ElementReference.createElementReference ("TextShape", "TEXT"));
}

public TextShape (GraphicalProperties delegate, ElementReference elemRef)
{
  super (delegate, elemRef);

  // This ORs the bit into the mask, keeping whatever the superclass set.
  setTypeMask (getTypeMask() | 8);

  //m_rectTrackerStartLP - initialised in startMove
  m_rectTrackerStartDP = null;
  m_rectTrackerStartLP = null;
  m_rectTrackerDP     = new Rectangle2D.Float();
  m_refreshRect       = new Rectangle2D.Float();

  m_isGrabable = false;
  m_isNavigable = false;
  // This text is shown until notifyChange reads the display property.
  m_currentText     = "Error";
  m_currentUnderlined = false;
  m_currentSize       = new Rectangle2D.Float();
  m_stringHeight      = 0;
  m_stringWidth       = 0;
  m_stringClipWidth   = 0;
  m_stringClipHeight  = 0;

  m_extentShown = false;
  m_isDragable  = false;

  m_isMoving    = false;
  setExtentShown (false);     // don't draw the extent by default
  setMaintainNaturalSize (true);
  // Only this constructor installs the placeholder; the InfoMap constructor keeps whatever s_NAME
  // the map supplies.
  setErrorDisplay();        // Put up error message until real data is set
}

/**
          Constructors
 */
public TextShape (InfoMap rootNode, GraphicalProperties delegate)
{
  super (rootNode, delegate);

  setTypeMask (getTypeMask() | 8);

  //m_rectTrackerStartLP - initialised in startMove
  m_rectTrackerStartDP = null;
  m_rectTrackerStartLP = null;
  m_rectTrackerDP     = new Rectangle2D.Float();
  m_refreshRect       = new Rectangle2D.Float();

  m_isGrabable    = false;
  m_isNavigable   = false;
  m_currentText       = "Error";
  m_currentUnderlined = false;
  m_currentSize       = new Rectangle2D.Float();
  m_stringHeight    = 0;
  m_stringWidth   = 0;
  m_stringClipWidth   = 0;
  m_stringClipHeight  = 0;

  m_extentShown = false;
  m_isDragable = false;

  m_isMoving = false;
  setExtentShown (false);     // don't draw the extent by default
  setMaintainNaturalSize (true);
}

/*****************************************************************************
 *****************************************************************************
 **
 **                   Initialisation
 **
 *****************************************************************************
 *****************************************************************************/

private void setErrorDisplay()
{
  // MessageFormat with no arguments still applies its quoting rules, so the resource text must
  // escape single quotes.
  ResourceBundle rb = BundleLoader.getBundle ("oracle.bm.diagrammer.res.ShapeResource");

  Object[] args = new Object[0];

  String text = MessageFormat.format (rb.getString ("DataMissing.text"), args);

  // The placeholder is tagged with the label reference, so hitTestDP never reports a hit on it.
  setDisplayProperty (TextShape.s_NAME, new InfoTuple (DataSlot.s_LABEL, text));
}

public void setIsDragable (boolean dragable)
{
  m_isDragable = dragable;
}

/**
          Post Constructor fixup method
 */
public void initShape (boolean onCreate, boolean onAddToDiagram) throws CWException
{
  super.initShape (onCreate, onAddToDiagram);

  // The cached text and size are re-read only when the shape is not newly created.
  if (!onCreate)
    notifyChange();

  /* Initialise centred text */
  setFontCentred (true);
}

/*****************************************************************************
 *****************************************************************************
 **
 **                   Shape attribute handling methods
 **
 *****************************************************************************
 *****************************************************************************/

public void setFontCentred (boolean b)
{
  setFontStyle (b, CENTRE);
}

public void setFontSmall (boolean b)
{
  setFontStyle (b, SMALL);
}

/**
 * Set a flag setting for the text shape.
 * @param value the new value of the flag
 * @param style the bit mask of the flag we are setting
 */
public void setFontStyle (boolean value, int style)
{
  // style may combine several bits: SMALL and CENTRE are stored in s_STYLE_EXTRA, and every other
  // bit in s_STYLE. For example, (true, 1 | CENTRE) sets bit 1 in s_STYLE and 0x80 in the extra
  // property.
  Integer styleModifier = (Integer) getDisplayProperty (s_STYLE);

  Integer extraStyleModifier = (Integer) getDisplayProperty (s_STYLE_EXTRA);

  int mod = 0;

  if (styleModifier != null)
    mod = styleModifier.intValue();

  int modExtra = 0;

  if (extraStyleModifier != null)
    modExtra = extraStyleModifier.intValue();

  if ((style & SMALL) != 0)
  {
    if (value)
      modExtra |= SMALL;
    else
      modExtra &= ~SMALL;

    style &= ~SMALL;
  }

  if ((style & CENTRE) != 0)
  {
    if (value)
      modExtra |= CENTRE;
    else
      modExtra &= ~CENTRE;

    style &= ~CENTRE;
  }

  if (style != 0)
  {
    if (value)
      mod |= style;
    else
      mod &= ~style;
  }

  // Both properties are always written, and are created as 0 when absent, even if only one
  // changed.
  setDisplayProperty (s_STYLE, new Integer (mod));
  setDisplayProperty (s_STYLE_EXTRA, new Integer (modExtra));
}

/*****************************************************************************
 *****************************************************************************
 **
 **                   Tooltip management methods
 **
 *****************************************************************************
 *****************************************************************************/

public Object getToolTipText (Point2D.Float pointLP, boolean getSecondaryShapeToolTip)
{
  super.getToolTipText (pointLP, getSecondaryShapeToolTip);
  return m_currentText;
}

/*****************************************************************************
 *****************************************************************************
 **
 **                      Shape state handling methods
 **
 *****************************************************************************
 *****************************************************************************/

public String toString()
{
  return m_currentText;
}

/**
        Gp change notification listener callback method
 */
public void gpChanged (int mask)
{
  super.gpChanged (mask);

  if ((mask & FONT_TYPE) != 0)
  {
    // The text is re-read first so that evaluateExtents uses the new string size.
    notifyChange();
    evaluateExtents();
  }
}

/**
 * Sets the m_extentShown flag.
 * @param extentShown true if showing extends, false otherwise.
 */
public final void setExtentShown (boolean extentShown)
{
  m_extentShown = extentShown;
}

/**
 * Returns true if this shape shows its extent.
 * @return true if showing extends, false otherwise.
 * @see #setExtentShown(boolean)
 */
public final boolean isExtentShown()
{
  return m_extentShown;
}

/*****************************************************************************
 *****************************************************************************
 **
 **                      Measurement/layout methods
 **
 *****************************************************************************
 *****************************************************************************/

/**
* Offers canBeCurrentEditShape.
* @return always false
*/
public boolean canBeCurrentEditShape()
{
  return false;
}

/**
              Calculates an approximate natural size of the shape. No font size or shape size adjusting -
              used by the outliner and shape trimming algorithms

      @param  sizeLP the requested size for the layout.
      @return the size the shape would really like
 */
public final MRDimension calcNaturalSize (MRDimension sizeLP)
{
  // Calculate the natural size of the shape given the fonts associated at the time.
  float    topPlusBottom = getBorder() * 2;
  // A null render context is passed here; the string is padded first, so the natural size leaves
  // slack beyond the measured text.
  MRDimension size     = getStringDimension (m_currentText, null);

  // The border is added on both sides. For example, text of 50 by 12 with border 2 gives 54 by 16.
  // The requested size in sizeLP is ignored and overwritten.
  sizeLP.setSize (size.getWidth() + topPlusBottom, size.getHeight() + topPlusBottom);

  // The width never drops below 20, even for empty text.
  if (sizeLP.width < 20)
    sizeLP.width = 20;

  return sizeLP;
}

public MRDimension calcMinimumSize (MRDimension sizeLP)
{
  // The minimum size equals the natural size, so layout cannot shrink the shape below its text.
  return calcNaturalSize (sizeLP);
}

/**
 * @return true if this shape is clipped (ie. is wider or deeper than its available extent).
 */
public final boolean isClipped()
{
  Rectangle2D.Float extent = getExtentStorage();
  return m_stringWidth > extent.width ? true : m_stringHeight > extent.height;
}

public boolean isClippedVertically()
{
  Rectangle2D.Float extent = getExtentStorage();
  return m_stringHeight > extent.height;
}

public boolean isClippedHorizontally()
{
  Rectangle2D.Float extent = getExtentStorage();
  return m_stringWidth > extent.width;
}

public Shape getInternalPath()
{
  // Before the first draw, m_currentSize is empty, so the superclass path is used.
  if ((m_currentSize == null) || m_currentSize.isEmpty())
    return super.getInternalPath();
  else
    return m_currentSize;
}

/*****************************************************************************
 *****************************************************************************
 **
 **                      Drawing/hittesting methods
 **
 *****************************************************************************
 *****************************************************************************/

public final void draw (DrawingContext drawingContext, ViewContext vc)
{
  drawImpl (drawingContext, vc, false);
}

/**
* If forceSelected is true, draw it as if it was selected. Used for drawing custom grabbars.
*/
protected final void drawImpl (DrawingContext drawingContext, ViewContext vc, boolean forceSelected)
{
  ShapeSet selection = vc.getSelection();

  if (m_extentShown)
  {
    // Draw this shape as a rectangle.
    super.draw (drawingContext, vc);
  }

  // Get the derived font
  MRFont drawingFont = getDerrivedFont();

  Integer extraStyleModifier = (Integer) getDisplayProperty (s_STYLE_EXTRA);

  boolean bCentre = true;

  // A missing extra style property means centred text.
  if ((extraStyleModifier == null) || ((extraStyleModifier.intValue() &  CENTRE) != 0))
    bCentre = true;
  else
    bCentre = false;

  // Empty text is always left aligned.
  if (m_currentText.length() == 0)
    bCentre = false;

  drawingContext.setFont (drawingFont);

  if (forceSelected || selection.contains (getDataSlot()))
  {
    drawingContext.setLineColor (getLineColor());
    drawingContext.setPaint (MRGeomUtils.TEXT_HIGHLIGHT_COLOR);
    drawingContext.setTextColor (MRGeomUtils.TEXT_HIGHLIGHT_TEXT_COLOR);
  }
  else
  {
    drawingContext.setTextColor (getFontColor());
    drawingContext.setLineColor (getLineColor());
    drawingContext.setPaint (getFillColor());
  }

  // Text drawn depends on the doucuments antialias setting.
  boolean oldAnti = drawingContext.getAntiAlias();

  // The global Swing text setting wins over the diagram's own setting; the previous value is
  // restored after the text is drawn.
  if (SwingUtils.useTextAntialiasing())
   {
     drawingContext.setAntiAlias (true);
   }
   else
   {
     Diagram doc = getDiagram();
  drawingContext.setAntiAlias (doc.isAntialiasText());
   }
  Rectangle2D.Float extent = getExtent (new Rectangle2D.Float());   // Do not access directly, it might be the creating tool
  float strX = 0.0f;
  float strY = 0.0f;

  if (bCentre)
  {
    float natWidth;

    // This is measured with the real render context and without padding, unlike m_stringWidth,
    // which holds the padded width plus borders, so centring follows the visible glyphs.
    if (m_currentText != null)
      natWidth = drawingFont.getFontMetrics().getTextLayout (m_currentText, drawingContext.getFontRenderContext()).getAdvance();
    else
      natWidth = m_stringWidth;

    strX = (extent.width - natWidth) / 2.0f;
    strY = (extent.height - m_stringHeight) / 2.0f;
  }

  // When the text is wider than the extent, strX goes negative and the box starts at the border.
  // For example, with x 100, width 80, text 40 and border 2, strX is 20 and the box starts at 120.
  float strboxX = extent.x + (strX > getBorder() ? strX : getBorder());
  float strboxY = extent.y + (strY > 0 ? strY : 0.0f);
  float v1 = (strX > getBorder() ? strX : getBorder());
  float v2 = extent.width - 2.0f * v1;
  float v3 = (m_stringWidth > 20.0f ? m_stringWidth : 20.0f);

  // centred text uses the inner width, otherwise the string width (at least 20 units) capped at
  // the inner width
  m_stringClipWidth = (float) Math.ceil (bCentre ? v2 : Math.min (v2, v3));
  // The box is at most the inner height, and never taller than the cached string height.
  m_stringClipHeight = Math.min (extent.height - 2 * getBorder(), m_stringHeight);

  // m_currentSize is the hit-test area and slot extent, so both always reflect the most recent
  // draw, not the current extent.
  m_currentSize.setRect (strboxX, strboxY, m_stringClipWidth, m_stringClipHeight);

  // Only a real selection fills the box; forceSelected changes the colours alone.
  if (selection.contains (getDataSlot()))
    drawingContext.fill (m_currentSize);

  drawingContext.drawText (m_currentText, m_currentSize, getTextModifier());
  drawingContext.setAntiAlias (oldAnti);

  /* Draw in the port connections for this slot */
  drawLinkForDataSlotIfRequired (drawingContext, getSlot (0));
}

public final void drawSelectedSlot (DrawingContext drawingContext)
{
  drawImpl (drawingContext, new ViewContext (true), true);
}

public void drawGrabBars (DrawingContext dc)
{
  if (isDraggable (0))
  {
    super.drawGrabBars (dc);

    if (getParentNode().getParentDiagramElement().isDiagram())
      dc.setLineColor (Color.lightGray);
    else
      if (getParentNode().getParentDiagramElement().isDiagramNode())
      {
        // The outline is drawn in a colour that contrasts with the parent node's fill.
        Color parentColor = ((DiagramNode) getParentNode().getParentDiagramElement()).getFillColor();
        Color contrastColor = MRGeomUtils.getContrastColor (parentColor);
        dc.setLineColor (contrastColor);
      }
      else
        dc.setLineColor (Color.white);

    dc.draw (getExtentStorage());
  }
}

private int getTextModifier()
{
  int modifiers = 32800;

  if (m_currentUnderlined)
    modifiers |= 0x10000000;   // underline flag

  return modifiers;
}

/**
                        Tell object that one of its value has changed
 */
public final void notifyChange()
{
  // read the display properties to find out what text to display.
  InfoTuple t_de = (InfoTuple) getDisplayProperty (s_NAME);

  if (t_de != null)
  {
    m_currentText    = (String) t_de.getObject();
    m_currentRef     = t_de.getElementReference();
    m_currentUnderlined = t_de.getFlag();
  }
  else
  {
    // With no tuple, the reference and underline are cleared along with the text.
    m_currentText = null;
    m_currentRef = null;
    m_currentUnderlined = false;
  }

  // After this, m_currentText is never null.
  m_currentText = (m_currentText != null ? m_currentText : "!NLS Error");

  MRDimension size = new MRDimension();
  // This caches the padded, bordered natural size, at least 20 wide, for clipping, centring and
  // hit testing.
  calcNaturalSize (size);
  m_stringWidth    = size.getWidth();
  m_stringHeight   = size.getHeight();
}

/**
 * Utility method that returns the font for the receiver given any font modifiers.
 * @return MRFont instance.
 */
private MRFont getDerrivedFont()
{
  // Get the font for the shape. This needs to take account of any styles as well
  MRFont drawingFont = getFont();

  Integer styleModifier = (Integer) getDisplayProperty (s_STYLE);
  Integer extraStyleModifier = (Integer) getDisplayProperty (s_STYLE_EXTRA);

  float derivedSize  = drawingFont.getSize();
  int derivedStyle = drawingFont.getStyle();

  if (styleModifier != null)
  {
    int mod = styleModifier.intValue();

    // Bit 1 only scales the size and is cleared so it is not also ORed into the font style. For
    // example, 10pt with style 3 gives 14pt with style bit 2.
    if ((mod & 1) != 0)           // Font is 40% bigger
    {
      derivedSize *= s_LARGER_FONT;
      mod &= ~1;
    }

    if ((mod & 2) != 0)
    {
      derivedStyle |= 2;
    }

    // All remaining s_STYLE bits go straight into the font style.
    derivedStyle |= mod;
  }

  if (extraStyleModifier != null)
  {
    int modExtra = extraStyleModifier.intValue();

    // This is applied after the larger factor, so both together give 10 * 1.4 * 0.8 = 11.2pt.
    if ((modExtra & SMALL) != 0)           // 20% smaller font
    {
      derivedSize *= s_SMALLER_FONT;
      modExtra &= ~SMALL;
    }
  }

  return drawingFont.derriveFont (derivedSize, derivedStyle);
}

/**
 * Returns the dimension for a string drawn in this text shapes style.
 * @param str the string to measure.
 * @param frc the font render context.
 * @return a MRDimension instance.
 */
private MRDimension getStringDimension (String str, FontRenderContext frc)
{
  MRFont drawingFont = getDerrivedFont();
  // Measure a padded copy of the string so the box leaves some slack
  TextLayout tl = drawingFont.getFontMetrics()
      .getTextLayout(getFudgedString(str), frc);

  // The height includes leading, so it is taller than ascent plus descent.
  return new MRDimension (tl.getAdvance(), tl.getAscent() + tl.getDescent() + tl.getLeading());
}

private String getFudgedString(String str)
{
  if (str != null && str.length() != 0)
  {
    StringBuffer strBuf = new StringBuffer(str);
    int i = 0;
    // This pads by one 'w' per 12 characters plus one, and one more per slash. For example,
    // "abc/def" becomes "abc/defww". Null or empty strings come back unchanged.
    int count = (str.length() / 12) + 1;
    while (i < count)
    {
      strBuf.append('w');
      ++i;
    }

    // append one more 'w' (a wide char) for each slash in the text
    int slashes = 0;
    int slashIndex = 0;
    // The search starts one past each match, so every slash is counted exactly once.
    while ((slashIndex = str.indexOf("/", slashIndex)) != -1)
    {
      slashes++;
      slashIndex++;
    }

    i = 0;
    while (i < slashes)
    {
      strBuf.append('w');
      ++i;
    }

    return strBuf.toString();
  }
  return str;
}

/**
* Updates internal state.
*/
public final void evaluateExtents()
{
  if (m_currentText == null)
  {
    m_stringClipHeight = 0;
    m_stringClipWidth  = 0;
  }
  else
  {
    Rectangle2D.Float extent = getExtentStorage();

    // These values are capped at the extent; the next draw overwrites them.
    m_stringClipWidth = Math.min ((m_stringWidth + getBorder() * 2), extent.width);
    m_stringClipHeight = Math.min ((m_stringHeight + getBorder() * 2), extent.height);
  }
}

public HitTest hitTestDP (MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes)
{
  if (m_currentSize == null)
    return null;

  // get the height of the string
  MRDimension transformHeight = new MRDimension (m_stringHeight, m_stringHeight);

  // Both components are the string height, so width holds its device size. Text under 3 device
  // pixels cannot be hit.
  tr.LPtoDP (transformHeight);

  if (transformHeight.width < 3.0F)
    return null;

  Rectangle2D.Float shape = m_currentSize;

  int code = HitTest.hitTestRectDPNoExtend (tr, rectDP, shape);

  if (code == HitTest.HIT_NONE)   // outside the text rectangle
  {
    // Outside the text box, only grabbable shapes fall back to the superclass hit test.
    if (m_isGrabable)
      return super.hitTestDP (tr, rectDP, hitSecondaryShapes);
    else
      return null;
  }

  // Label text is not hit
  if ((m_currentRef != null && !m_currentRef.equals (DataSlot.s_LABEL)) || (m_currentRef == null))
  {
    // Any reference other than the label, including null, hits the data slot.
    return new HitTest (getDataSlot());
  }

  return null;
}

/*****************************************************************************
 *****************************************************************************
 **
 **                      Validation and cleanup methods
 **
 *****************************************************************************
 *****************************************************************************/

/**
* See class documentation. It  provides third stage validate method so that
 * subclasses can validate the data they have just instantiated. This method
 * is called after second stage intialisation - ie all the shape's fields are valid,
 * and the component population is complete. Shapes should do component based
 * validation here and warn if they are invalid.
* @return true if the shape is valid
*/
public final boolean validate() throws Exception
{
  if (super.validate())
  {
    // Extents are re-evaluated only when the superclass validation passes.
    evaluateExtents();
    return true;
  }
  else
    return false;
}

/*****************************************************************************
 *****************************************************************************

 **                   Proprietary (DataSlotHolder) methods
 **
 **************** Refer to class description for method grouping *************

 *****************************************************************************
 *****************************************************************************/

/**
 * {@inheritDoc}
 *
 * @param nIndex must be 0.
 */
public ElementReference getSlotElementReference (int nIndex)
{
  // Any index other than 0, negative included, is rejected.
  if (nIndex != 0)
    throw new IllegalStateException ("Slot number larger than number of slots");

  return m_currentRef;
}

/**
 * {@inheritDoc}
 *
 * @param nSlotIndex must be 0.
 */
public Rectangle2D.Float getSlotExtent (Rectangle2D.Float size, int nSlotIndex)
{
  if (nSlotIndex != 0)
    throw new IllegalStateException ("Slot number larger than number of slots");

  // The extent is the last drawn text box and stays empty before the first draw.
  MRGeomUtils.copy (m_currentSize, size);

  return size;
}

/**
 * {@inheritDoc}
 *
 * @param nIndex must be 0.
 */
public void drawSlot (DrawingContext dc, int nIndex)
{
  if (nIndex != 0)
    throw new IllegalStateException ("Slot number larger than number of slots");

  draw (dc, new ViewContext (true));
}

/**
 * {@inheritDoc}
 *
 * @param nIndex must be 0.
 */
public void drawGrabBarsSlot (DrawingContext dc, int nIndex)
{
  if (nIndex != 0)
    throw new IllegalStateException ("Slot number larger than number of slots");

  drawSelectedSlot (dc);
}

/**
 * {@inheritDoc}
 */
public DataSlot getSlot (int nSlotIndex)
{
  // Every index below 1 maps to the single data slot.
  if (nSlotIndex < 1)
    return (DataSlot) getDataSlot();

  return null;
}

/**
 * @return 1.
 */
public int getSlotCount()
{
  return 1;
}

/**
 * @return actual font.
 * @see #getFont()
 * @param nIndex ignored.
 */
public MRFont getFont (int nIndex)
{
  return getFont();
}

/*****************************************************************************
 *****************************************************************************

 **                   DataSlotHolder methods
 **
 **************** Refer to class description for method grouping *************

 *****************************************************************************
 *****************************************************************************/

/**
 * {@inheritDoc}
 *
 * @param nIndex must not be greater than 0.
 */
public InfoTuple getTuple (int nIndex)
{
  // Only positive indices are rejected here; negative ones return the tuple.
  if (nIndex > 0)
    throw new IllegalStateException ("Slot number larger than number of slots");

  return  (InfoTuple) getDisplayProperty (s_NAME);
}

/**
 * {@inheritDoc}
 *
 * @param nIndex ignored.
 */
public boolean isGrabbable (int nIndex)
{
  return m_isGrabable;
}

/**
 * @return the visibility of the shape.
 * @param nIndex ignored.
 */
public boolean isVisible (int nIndex)
{
  return isVisible();
}

/**
 * Slot visibility is not supported; does nothing.
 */
public void setSlotVisibility (int slotIndex, boolean isVisible)
{
}

/**
 * {@inheritDoc}
 *
 * @param nIndex ignored.
 */
public void setGrabbable (int nIndex, boolean bGrabbable)
{
  m_isGrabable = bGrabbable;
}

public boolean isNavigable (int nIndex)
{
  return m_isNavigable;
}

public void setIsNavigable (boolean bEnabled)
{
  m_isNavigable = bEnabled;
}

public boolean isDraggable (int nIndex)
{
  return m_isDragable;
}

public boolean isHeightExpandable()
{
  return false;
}

public boolean isWidthExpandable()
{
  return true;
}

/**
 * Returns the actual string.
 */
public String getName (int nIndex)
{
  // Negative indices are accepted, as in getTuple.
  if (nIndex > 0)
    throw new IllegalStateException ("Slot number larger than number of slots");

  return m_currentText;
}

/**
 * To allow selection without moving a shape you need a shape to shust of/start up the mechanics of
 * selection and movement (since you may be using the shape to drag copies of this data onto other
 * data). In a shape, the most basic way to get this is to assign a slot object to this shape.
 */
private DiagramElement m_dataSlot;

/**
 * Returns the data slot object, creating it on first use.
 */
private DiagramElement getDataSlot()
{
  if (m_dataSlot != null)
    return m_dataSlot;

  // The slot is created lazily and needs the shape to be in a diagram; its UID is taken once per
  // shape.
  m_dataSlot = new DataSlot (this, 0, getDiagram().getNextDrUID());

  return m_dataSlot;
}

public void handleRightMouseSelection (DiagramView dv, DataSlot dataslot, boolean inSelection)
{
  // The slot is added only when it is not already selected.
  if (!inSelection)
    dv.addToSelection (dataslot);
}

/*****************************************************************************
 *****************************************************************************
 **
 **                      Shape movement methods
 **
 *****************************************************************************
 *****************************************************************************/

public String getType()
{
  return (String) getDisplayProperty ("dataSlotType");
}

public String getProperty()
{
  return (String) getDisplayProperty ("dataSlotProperty");
}

public ElementReference getAlternativeOwner()
{
  return (ElementReference) getDisplayProperty ("dataSlotOwner");
}

public void startMove (DiagramView view)
{
  // Separate rectangles are required because the device copy is converted in place; the logical
  // one is kept for abortMove.
  m_rectTrackerStartLP = getExtent (new Rectangle2D.Float());
  m_rectTrackerStartDP = getExtent (new Rectangle2D.Float());
  view.getTransform().LPtoDP (m_rectTrackerStartDP);
  m_rectTrackerDP.x = m_rectTrackerStartDP.x;
  m_rectTrackerDP.y = m_rectTrackerStartDP.y;
  m_rectTrackerDP.height = m_rectTrackerStartDP.height;
  m_rectTrackerDP.width = m_rectTrackerStartDP.width;
  m_isMoving = true;
}

public int canMove (DiagramView view, float nXChangeDP, float nYChangeDP)
{
  // The same value is returned for any offset.
  return 6;
}

/**
 * Implemented on ShapeTool.
 * @param dc The DrawingContext with which to draw the current position of the moving shape
 * @param view The DiagramView on which we are drawing the moving shape
 * @param nTrackState the tracking mode we are using eg. horizontal,vertical,unconstrained
 * @param nXChangeDP the change of x coordinate of the shape since last method call (in Device Pixels)
 * @param nYChangeDP the change of y coordinate of the shape since last method call (in Device Pixels)
 * @param bExitAutoScroll true if the mouse has moved outside of the viewable area since the last call
 * @param bEntryAutoScroll true if the mouse has moved inside viewable area again since out-area trigger
 * @param modMove true if we are to constrain the movement if we need to
 */
public void onMove (DrawingContext dc, DiagramView view, int nTrackState, float nXChangeDP, float nYChangeDP,
                 boolean bExitAutoScroll, boolean bEntryAutoScroll, boolean modMove)
{
  MRTransform           transform             = view.getMouseTransform (0.001f);
  // Track state 2 or leaving the view leaves the shape in place; endMove passes 2 when cancelling.
  if (nTrackState != 2 && !bExitAutoScroll)
  {
    // Calculate the delta in the movement of the shape
    m_rectTrackerDP.x = m_rectTrackerStartDP.x + nXChangeDP;
    m_rectTrackerDP.y = m_rectTrackerStartDP.y + nYChangeDP;

    // Save the drag rectangle.
    MRGeomUtils.copy (m_rectTrackerDP, m_refreshRect);

    // This logical copy is what getDraggedShape returns.
    transform.DPtoLP (m_refreshRect);

    // We need to convert our current rect to lp.
    transform.DPtoLP (m_rectTrackerDP);

    // move the actual position of the shape.
    Rectangle2D.Float rectExtentOld = getExtent (new Rectangle2D.Float());

    // Only the position moves; the width and height of the current extent are kept.
    setExtent (new Rectangle2D.Float (m_rectTrackerDP.x, m_rectTrackerDP.y, rectExtentOld.width, rectExtentOld.height));

    // if the parent diagram element is an edge, repaint everything
    DiagramElement parElem = getParentDiagramElement();
    // A parent edge needs a full repaint.
    if (parElem.isDiagramEdge())
      view.repaintAllImmediately();

    // convert the drag rectangle back to DP
    transform.LPtoDP (m_rectTrackerDP);
  }
}

/**
 * Mehod to determine if the shape will only accept restricted movement. You would return true if
 * the tool was moveing a resource that was already constrained by other screen resources. So for a
 * shape in a text list box, you would return true, since it would only be useful to return the shape
 * to its original list. This method is called immediately after getTool is called. If isRestrictedMovement()
 * returns true then it is assumed that the tool has been setRestrictedMovementObject called with the screen
 * object that it has been detached from. If this is not the case then this method should return false.
 * @return true of is a restricted movement tool
 */
public boolean isRestrictedMovementShape()
{
  return false;
}

/**
 * Mehod to determine if the shape will move other shapes than itself when executing the tool.
 * @return  the ShapeSet of shapes that will also be moved when the move completes
 */
public ShapeSet getImpliedMoveShapes()
{
  return null;
}

/**
                        End Move
                @desc   Finish off the moving of the shape, and set the new extent of the shape
 */
public void endMove (DrawingContext dc, DiagramView view, int nTrackerState, boolean bCancel, boolean clone)
{
  // clean up what has already been dragged
  if (nTrackerState != 0 && bCancel)
  {
    onMove (dc, view, 2, 0.0f, 0.0f, false, false, clone);
  }

  if (!bCancel && nTrackerState != 0)
  {
    //set the lp rect for the drag rect
    view.getTransform().DPtoLP (m_rectTrackerDP);

    Rectangle2D.Float rectExtentOld = getExtent (new Rectangle2D.Float());
    // The difference between the tracked position and the current extent goes to adjustOffset.
    float        dxDP       = m_rectTrackerDP.x - rectExtentOld.x;
    float        dyDP       = m_rectTrackerDP.y - rectExtentOld.y;

    // Adjust the node's offset.
    adjustOffset (dxDP, dyDP);
  }
}

public MRDimension getMoveDimension()
{
  return new MRDimension (0.0f, 0.0f);
}

public void moveComplete (DrawingContext dc, DiagramView view, int nTrackState, boolean bCancel)
{
  m_isMoving = false;
}

/* Abort a move: restores the extent saved when the move started. */
public void abortMove()
{
  // startMove must have run first; until then m_rectTrackerStartLP is null.
  if (!m_rectTrackerStartLP.equals (getExtent (new Rectangle2D.Float())))
  {
    setExtent (m_rectTrackerStartLP);
  }
}

public boolean isMoving()
{
  return m_isMoving;
}

/**
 * Returns the shape to get cloned when moving.
 * @return the shape to clone.
 */
public Shape getDraggedShape()
{
  // This rectangle is updated in place on every onMove and is empty before the first move.
  return m_refreshRect;
}

}
