/*
 * Shows a text property as rows of words fitted inside the shape's extent, and presents the shape
 * as a one-slot data slot holder. calcStrings does the layout: it tokenizes the text from getText,
 * fills as many rows as the inner height allows at m_stringHeight per row, sets the clipping
 * flags, and rebuilds the row path and the hit rectangle m_rectangle. notifyChange,
 * evaluateExtents and adjustOffset all rerun it, so m_stringHeight must be refreshed from the font
 * first, as initShape and gpChanged do. calcNaturalSize counts wrapped lines on its own through
 * countLinesInMessage. The data slot is created lazily and shared by hit testing, selection
 * drawing and the slot accessors.
 */
package oracle.bm.diagrammer.shape;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.util.StringTokenizer;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.diagrammer.shape.text.ContentTypeProvider;
import oracle.bm.diagrammer.shape.text.TextPlainProvider;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWException;
import oracle.ide.controller.ContextMenu;

/**
 * getSlotCount reports one slot, and the slot accessors reject slot numbers above 0 by throwing
 * IllegalStateException.
 */
public class MutliLineTextShape extends BaseFormattedShape implements Cloneable, DataSlotHolder
{
  /**
   * shape property: "text".  String to display.
   * @see #setDisplayProperty
   * @see #getDisplayProperty
   */
  public final static String s_TEXT          = "text";

  /**
   * shape property: "contentType" - String  This property is used to find or create a content provider that
   * will be able to provide HTML of the stored text
   */
  public final static String s_CONTENT_TYPE  = "contentType";

  /**
   * The tokenizer in calcStrings returns these delimiters as tokens. A newline token ends a row,
   * and space or tab tokens are dropped.
   */
  public static final String s_DELIMS      = "\n \t";

  /**
   * A token equal to this string moves layout to the next row, even if the current row still has
   * room.
   */
  public static final String s_LINE_DELIMS = "\n";
  
  /**
   * When true, draw also paints the inherited shape before the text.
   */
  protected transient boolean m_extentShown;
  
  /**
   * Row height that calcStrings divides the inner height by. It starts at 15 until font metrics
   * replace it.
   */
  protected transient float m_stringHeight;
  
  protected transient float m_stringWidth;
  
  /**
   * Set by calcStrings when rows run out or tokens are left over.
   */
  protected transient boolean m_clippedVertically;
  
  /**
   * Set by calcStrings when a single word is wider than the inner width.
   */
  protected transient boolean m_clippedHorizontally;
  
  /**
   * Text cached at the end of calcStrings. Drawing, tooltips, slot names and font-height queries
   * use it.
   */
  protected String m_displayString;

  // External rect is used for hit testing and others.
  protected Rectangle2D.Float m_rectangle;

  /**
   * Width added for each space inserted between words on a row. Both constructors set it to 0.
   */
  private float m_spaceWidth;
  
  private int m_size;
  
  /**
   * Element reference of the text tuple, cached by notifyChange. It picks the empty-tooltip
   * resource key and decides whether a hit returns the data slot.
   */
  private ElementReference m_currentRef;

  /**
   * Built on first use by getDataSlot and reused afterwards, so the slot keeps one UID.
   */
  private DataSlot m_dataSlot;

  private boolean m_centered;
  
  private boolean m_maintrainNaturalSize;

  private boolean m_heightExpandable;

  /**
   * One rectangle per laid-out row. It is replaced on every calcStrings run.
   */
  private transient GeneralPath m_internalPath;
  private static final String s_SPACE = " ";
  /**
   * Kept between getText calls so an existing plain-text provider only gets new content.
   */
  protected transient ContentTypeProvider m_contentProvider;

  public MutliLineTextShape( GraphicalProperties delegate )
  {
    // The element reference uses type "FORMATTED", the name ShapeTypes registers for this class.
    super( delegate, ElementReference.createElementReference( "FormattedTextShape", "FORMATTED" ) );
    // ORs in bit 8 and keeps the type bits the superclass already set.
    setTypeMask( getTypeMask() | 8);
    m_extentShown  = false;
    m_stringHeight   = 15;
    m_stringWidth     = 1;
    m_clippedVertically       = false;
    m_clippedHorizontally       = false;
    m_displayString        = "";
    m_rectangle        = null;
    m_spaceWidth       = 0;
    m_size             = 0;
    m_centered         = false;
    m_maintrainNaturalSize = false;
    m_heightExpandable = true;
    m_contentProvider  = null;

    setExtentShown( false );
 
    // The default content type makes getText route the text through the plain-text provider.
    setDisplayProperty( s_TEXT,  new InfoTuple( null, "!NLS No Text", false ) );
    setDisplayProperty( s_CONTENT_TYPE,  new InfoTuple( null, "text/plain", false ) );
  }

  /**
   * Construct the shape based on an InfoMap.
   */
  public MutliLineTextShape( InfoMap rootNode, GraphicalProperties delegate )
  {
    // Unlike the other constructor, this one sets no default text or content type.
    super( rootNode, delegate );
    setTypeMask( getTypeMask() | 8);
    m_extentShown  = false;
    m_stringHeight   = 15;
    m_stringWidth     = 1;
    m_clippedVertically       = false;
    m_clippedHorizontally       = false;
    m_displayString        = "";
    m_rectangle        = null;
    m_spaceWidth       = 0;
    m_size             = 0;
    m_centered         = false;
    m_maintrainNaturalSize = false;
    m_heightExpandable = true;
    m_contentProvider  = null;

    setExtentShown( false );
  }

  public void initShape( boolean onCreate, boolean onAddToDiagram ) throws CWException
  {
    super.initShape( onCreate, onAddToDiagram );
    // This runs before notifyChange, so that layout divides by the current line height.
    m_stringHeight = getFontMetrics().getHeight(m_displayString);
    // Layout and the cached reference are refreshed only when the shape is not being created.
    if ( !onCreate )
    {
        notifyChange();
    }
  }

  public void adjustOffset(float xDiff, float yDiff) 
  {
    super.adjustOffset(xDiff, yDiff);
    calcStrings();
  }
  
  /**
   * Returns the text up to the first newline followed by "...", so "ab\ncd" becomes "ab...". It
   * returns null when no text is cached.
   */
  private String getSingleLineText()
  {
    if (m_displayString != null)
    {
      int crIndex = m_displayString.indexOf( '\n' );
      if (crIndex == -1)
      {
        return m_displayString;
      }
      StringBuffer truncStr = new StringBuffer( m_displayString.substring( 0, crIndex) );
      truncStr.append( "..." );
      return truncStr.toString();
    }
    return null;
  }
  
  public Object getToolTipText(Point2D.Float pointLP, boolean getSecondaryShapeToolTip)
  {
    // When the text is empty, the tooltip is a resource keyed by the reference type plus ".Empty",
    // falling back to "Note.Empty".
    if (m_displayString.length() == 0)
    {
      ResourcePicker rp= getDiagram().getRegisteredDiagram().getDiagramResource();
      String display = null;
      if (m_currentRef != null)
      {
           display = rp.getStringResource(m_currentRef.getType() + ".Empty", s_TEXT);
      }
      if (display == null)
      {
          display = rp.getStringResource("Note.Empty", s_TEXT);
      }
      return display;
    }
    return getSingleLineText();
   
  }
      
  public void gpChanged( int mask )
  {
    super.gpChanged( mask );

    // Tests the font bit of the change mask, so row height tracks font changes before the next
    // layout.
    if ( (mask & FONT_TYPE) > 0 )
    {
        // font and border can change w/out notifyChange() being called
        m_stringHeight   = getFontMetrics().getHeight(m_displayString);
    }
  }

  public void setExtentShown( boolean extentShown )
  {
      m_extentShown = extentShown;
  }

  public boolean isExtentShown()
  {
      return m_extentShown;
  }

  /**
   * This method return true if the shape should not be resized 
   *
   */
  public boolean maintainNaturalSize()
  {
    return m_maintrainNaturalSize;
  }

  public boolean canBeCurrentEditShape()
  {
      return false;
  }

  public MRDimension calcNaturalSize(MRDimension sizeLP)
  {
      // Before the first layout there is no hit rectangle, and the size is returned unchanged.
      if (m_rectangle == null)
    {
      return sizeLP;
    }
      
      float topPlusBottom  = getBorder() * 2;
      float factor = 1.1F;
      MRFontMetrics metrics = getFontMetrics();
      // The 1.1 factor adds spacing per line. For example, a 10-unit line height over 3 lines with
      // border 4 gives 33 + 8 = 41.
      float stringHeight = metrics.getHeight(m_displayString) * factor; 
      
      float internalWidth = sizeLP.getWidth() - getBorder();
      float widthDifference = sizeLP.getWidth() - internalWidth;
    // Equals width minus 1.5 borders. For width 100 and border 4: internal 96, difference 4, wrap
    // width 94.
    float  width = internalWidth - widthDifference / 2;
  
      int numOfLines = countLinesInMessage(getText(), width);
      
      // Only the height is changed; the passed dimension is mutated and returned.
      sizeLP.height = stringHeight * numOfLines + topPlusBottom;   
      return  sizeLP;  
  }

  public MRDimension calcMinimumSize(MRDimension sizeLP)
  {
    float topPlusBottom  = getBorder() * 2;
    float stringHeight = getFontMetrics().getHeight(m_displayString);
    boolean isDefaultSize = false;
    // Assumes the parent is a DiagramNode whose layout manager is a NodeLayoutManager; otherwise
    // the casts throw.
    if (getParentDiagramElement() != null)
    {
      DiagramNode dn = (DiagramNode)getParentDiagramElement();
      isDefaultSize = ((NodeLayoutManager)dn.getLayoutManager()).getUseDefaultHeight();
    }
    if (isDefaultSize)
    {
      // return the natural size
      sizeLP.height = calcNaturalSize(sizeLP).height;
    }
    else
    {
      // Minimum is one line rounded up plus both borders. For example, a line height of 14.2 with
      // border 3 gives 15 + 6 = 21.
      sizeLP.height = (float)(Math.ceil(stringHeight) * 1) + topPlusBottom;
    }

    return sizeLP;
  }
  
  public boolean isClipped()
  {
    return m_clippedVertically || m_clippedHorizontally;
  }
  
  public boolean isClippedVertically()
  {
    return m_clippedVertically;
  }
  
  public boolean isClippedHorizontally()
  {
    return m_clippedHorizontally;
  }

  /**
   * Returns the path of the laid out text rows, or the default internal
   * path if none has been computed yet.
   */
  public Shape getInternalPath()
  {
      if (m_internalPath != null)
      {
          return m_internalPath;
      }
    return super.getInternalPath();
  }

  public void draw(DrawingContext dc, ViewContext vc)
  {
    // The text is drawn highlighted when the current selection holds this shape's data slot.
    ShapeSet selection = vc.getSelection();
    // if selected draw the slot
    draw(dc, vc, getFontColor(), null, selection.contains(getDataSlot()));
    // If there is a data slot and the data slot is bound draw the link line
    drawLinkForDataSlotIfRequired(dc, getSlot(0));
  }
    
  protected void draw(DrawingContext dc, ViewContext vc, Color fontColor, 
                      Color fillColor, boolean selected)
  {
    // The base shape is painted first, so the text is drawn on top of it.
    if (m_extentShown)
    {
      super.draw(dc, vc);
    }
    if (selected) 
    {
        dc.setPaint(MRGeomUtils.TEXT_HIGHLIGHT_COLOR);
        dc.setTextColor(MRGeomUtils.TEXT_HIGHLIGHT_TEXT_COLOR);
    }
    else 
    {
      dc.setTextColor( fontColor );
      if (fillColor != null) 
      {
          dc.setPaint( fillColor );
      }
    }
   
    // need to adjust base on margins
    Rectangle2D.Float thisRect = getExtent(new Rectangle2D.Float());
    // Insets the extent by the border on all four sides before drawing text.
    thisRect.x += getBorder();
    thisRect.y += getBorder();
    thisRect.width -= 2 * getBorder();
    thisRect.height -= 2 * getBorder();
    dc.setFont(getFont());
    // Skips drawing when the borders leave no positive area.
    if (thisRect.width > 0 && thisRect.height > 0)
    {
        // The alignment flag passed to drawText depends on isCentered.
        dc.drawText(m_displayString, thisRect, (isCentered() ? 65 : 64) );
    }
  }
  

  /**
   * Recalculates the displayed rows and caches the element reference
   * of the text property.
   */
  public void notifyChange()
  {
   // Layout runs before the reference is cached, so calcStrings sees the reference from the
   // previous change.
   calcStrings();
   InfoTuple t_de = (InfoTuple) getDisplayProperty(s_TEXT);
   
   if (t_de != null)
     m_currentRef = t_de.getElementReference();
  }

  public void evaluateExtents()
  {
      calcStrings();
  }

  /**
   * Hit tests the text rectangle and returns a hit on the data slot.
   */
  public HitTest hitTestDP(final MRTransform tr, final Rectangle2D.Float rectDP, boolean hitSecondaryShapes)
  {
      // There is no hit before the first layout has built m_rectangle.
      if (m_rectangle == null)
      {
      return null;
    } 
      //need to check to see if the height is large enough to be a text shape

      MRDimension transformHeight = new MRDimension(m_stringHeight, m_stringHeight);
      tr.LPtoDP(transformHeight);
      
      // Ignores the shape when one text line maps to under 3 device units, such as at a small
      // zoom.
      if ( transformHeight.width < 3) return null;
    
      int code = HitTest.hitTestRectDPNoExtend(tr, rectDP, m_rectangle);
    
      if (code == HitTest.HIT_NONE)
    {
    return null;
    }
    
      // Equivalent to "no reference, or a reference other than DataSlot.s_LABEL". A label
      // reference gives no hit.
      if ((m_currentRef!= null && !m_currentRef.equals(DataSlot.s_LABEL)) || m_currentRef == null)
      {
    return new HitTest(getDataSlot());
    }
    else
    {
      return null;
    }
  }
  
  private String getText()
  {
    InfoTuple t_de = (InfoTuple) getDisplayProperty( s_TEXT );
    String text;
    String content;
   
    if (t_de != null) 
    {
      // A missing tuple or a null object both yield empty text.
      text = (String) t_de.getObject();
      if (text == null)
      {
        text = "";
      }
    } 
    else 
    {
      text = "";
    }
    content = getContentType();
    
    // Only text/plain content goes through a provider. An existing plain provider is reused with
    // the new content, any other content type returns the raw text, and a null type returns "".
    if (content != null) 
    {
       if (content.equals( TextPlainProvider.getContentTypeName() ) )
       {
         if (m_contentProvider instanceof TextPlainProvider)
         {
           m_contentProvider.setContent( text );
         }
         else
         {
           m_contentProvider = new TextPlainProvider( text );
         }
         return m_contentProvider.getContentAsHtml();
       }
    }
    else
    {
       return "";
    } 
    
    return text;
 }
  
  private String getContentType()
  {
    // The default applies only when the property is absent. A tuple holding null gives null, and
    // getText then returns "".
    InfoTuple t_de = (InfoTuple) getDisplayProperty( s_CONTENT_TYPE );
    if (t_de != null) 
    {
      return (String) t_de.getObject();
    } 
    
    return "text/plain";
  }
  
  /**
   * Lays out the text into rows fitting the extent and updates the
   * clipping flags, the internal path and the hit test rectangle.
   */
     private void calcStrings()
  {
      // Flags and path are reset so each layout reports only its own result.
      m_clippedVertically   = false;
      m_clippedHorizontally = false;
      m_internalPath = new GeneralPath();
      
      //The zero width values are used to determine
      // clipping.
      
      Rectangle2D.Float rectExtent = getExtentStorage();
      float internalX = rectExtent.x + getBorder();
      float internalY = rectExtent.y + getBorder();
      float internalHeight = rectExtent.height - getBorder() * 2;
      // Width subtracts the border once, while height subtracts it twice.
      float internalWidth  = rectExtent.width - getBorder();
    
    // For inner height 40 and row height 15, 2 rows fit. A negative result, from an extent smaller
    // than the borders, is clamped to 0.
    int maxRows  = ( int ) Math.floor(internalHeight / m_stringHeight);
    if (maxRows < 0)
    {
        maxRows = 0;
    }
    StringBuffer[] stringBuffers = new StringBuffer[maxRows];
    int rowIndex = 0;
    float[] widths = new float[maxRows];
  
      if (maxRows > 0)
    {
      for (int index = 0; index < stringBuffers.length; index++)
      {
            stringBuffers[index] = new StringBuffer();
            widths[index] = 0;
      }
      
      boolean newLine = true;
      StringTokenizer tok = new StringTokenizer(getText(), s_DELIMS, true);
      while ( tok.hasMoreElements() && rowIndex < maxRows)
      {
        if (rowIndex > maxRows) 
        {
          m_clippedVertically = true;
          break;
        }
        String curString = tok.nextToken();
        if (curString.equals(s_LINE_DELIMS))
        {
          rowIndex++;
          newLine = true;
          continue;
        }
        // Spaces and tabs are skipped; the gap between words is put back as s_SPACE below.
        if (Character.isWhitespace( curString.charAt(0)))
        {
          continue;
        }
        float maxWidth = internalWidth;
        // Each word is measured with 5 units of padding.
        float curWidth = getFontMetrics().stringWidth(curString) + 5;
        // A word wider than the row is still placed but marks the shape clipped horizontally.
        if (curWidth > internalWidth)
        {
          m_clippedHorizontally = true;
        }
        float lineWidth = widths[rowIndex] + curWidth + m_spaceWidth;
        // A word stays on the row when the row is fresh or the total still fits. With inner width
        // 100, row width 60 and word 35 + 5, the total is 100 and the word fits.
        if (newLine || lineWidth <= maxWidth)
        {
          
        }
        else
        {
          // advance to next row
          rowIndex++;
        }
        // Out of rows: the index steps back to the last valid row so the path loop below stays in
        // range, and layout stops.
        if (rowIndex >= maxRows)
        {
          m_clippedVertically = true;
          rowIndex--;
          break;
        }
        // A space goes before every word except the first on a row.
        if (widths[rowIndex] > 0)
        {
         // append leading blank spaces
         stringBuffers[rowIndex].append(s_SPACE);
         widths[rowIndex] += m_spaceWidth;
        }
        stringBuffers[rowIndex].append(curString);
        widths[rowIndex] += curWidth;
        newLine = false;
      }
      if (rowIndex >= maxRows)
      {
        m_clippedVertically = true;
      }
      // Tokens left unread mean some text did not fit.
      if (tok.hasMoreElements())
      {
        m_clippedVertically = true;
      }
    }
    else
    {
      m_clippedVertically = true;
    }

      // Number of row rectangles to emit, capped at maxRows; it is 0 when no row fits.
      int index = Math.min(rowIndex + 1, maxRows);
      
      Rectangle2D.Float current = new Rectangle2D.Float(internalX, internalY, 0, m_stringHeight);
      
      boolean centered = isCentered(); 
      
      for (int row = 0; row < index; row++) 
      {
          if (centered)
          {
              // Centering shifts the row by half its slack. For inner width 100 and row width 60,
              // x is internalX + 20.
              current.x = internalX + (internalWidth - widths[row]) / 2;
              current.width = widths[row];
          }
          else
          {
              current.width = widths[row];
          }
          m_internalPath.append(current, false);
          current.y += m_stringHeight;
      }
      
      // cache the stringified properties to be used for toolTips, etc.
      m_displayString = getText();

      float widthDifference = rectExtent.width - internalWidth;
      
      float height = 0.0F;
      
      height = m_stringHeight * maxRows;
      
      // For a positive row height, maxRows rows never exceed the inner height, so this keeps the
      // inner height, or 0 when that is negative.
      height = (internalHeight > height) ? internalHeight : height;
      m_rectangle = null;
      
      // Width is the extent width minus 1.5 borders. For width 100 and border 4: 96 − 2 = 94.
      m_rectangle  = new Rectangle2D.Float(internalX, internalY, internalWidth - widthDifference / 2, height);
  }

  ////////////////////////////////////////////////////////////////////////
  // DataSlotHolder                                                     //
  ////////////////////////////////////////////////////////////////////////

  public ElementReference getSlotElementReference( int slotNumber )
  {
   if (slotNumber !=  0)
     throw new IllegalStateException("Slot number larger than number of slots");
   
     return m_currentRef;
  }

  public Rectangle2D.Float getSlotExtent( Rectangle2D.Float rect, int slotNumber )
  {
    if (slotNumber != 0)
        throw new IllegalStateException("Slot number larger than number of slots");
    
    // Copies the hit rectangle built by calcStrings into the caller's rectangle.
    MRGeomUtils.copy(m_rectangle, rect);
    return rect;
  }
    
  public void drawSlot( DrawingContext dc, int slotNumber )
  {
    if (slotNumber != 0)
        throw new IllegalStateException("Slot number larger than number of slots");
    
    draw(dc, new ViewContext( true ) );
  }
    
  public void drawGrabBarsSlot( DrawingContext gc, int slotNumber )
  {
    if (slotNumber != 0) throw new IllegalStateException("Slot number larger than number of slots");

    Color fillColor = MRGeomUtils.TEXT_HIGHLIGHT_COLOR;
    Color textColor = MRGeomUtils.TEXT_HIGHLIGHT_TEXT_COLOR;
    
    // Passing highlight colors with selected set to true sends drawing through the highlighted
    // branch.
    draw(gc, new ViewContext( true ), textColor, fillColor, true);
  }

  public DataSlot getSlot(int number)
  {
      // Any number below 1, including a negative one, returns the data slot.
      if (number < 1)
        return (DataSlot) getDataSlot();
      else
        return null;
  }


    /**
     * Get a count of the total number of slots defined
     * by a DataSlotHolder.
     */
    public int getSlotCount()
    {
        return 1;
    }

  public MRFont getFont(int slotNumber)
  {
    return getFont();
  }

  public InfoTuple getTuple(int i)
  {
    // Only positive indices are rejected; 0 and negative values return the text tuple.
    if (i > 0)
        throw new IllegalStateException("Slot number larger than number of slots");
    return (InfoTuple)getDisplayProperty(s_TEXT);  
  }
  
  public boolean isGrabbable(int slotNumber)
  {
    return false;
  }

  public void setGrabbable(int slotNumber, boolean grabbable)
  {
  }

  public boolean isDraggable(int slotNumber)
  {
      return false;
  }

  public boolean isNavigable(int slotNumber)
  {
    return false;
  }

  public boolean isVisible(int slotNumber)
  {
    return true;
  }

  public void setSlotVisibility(int slotNumber, boolean visibility) 
  {
  }
  
  public boolean isHeightExpandable()
  {
    return m_heightExpandable;
  }
  public boolean isWidthExpandable()
  {
    return false;
  }

  public String getName(int slotnumber)
  {
    if (slotnumber > 0)
        throw new IllegalStateException("Slot number larger than number of slots");
    // The slot name is the first line of the cached text, with "..." appended when more lines
    // follow.
    return getSingleLineText();
  }
  

   private DiagramElement getDataSlot()
  {
    if (m_dataSlot != null)
    {
         return m_dataSlot ;
    }
     
    // The slot is numbered 0 and takes a fresh UID from the diagram the first time it is
    // requested.
    m_dataSlot = new DataSlot(this, 0, getDiagram().getNextDrUID());
    return m_dataSlot;
  }

  /**
   * Add items to the Copy/Cut/Paste portion of the menu
   */
  public void addPopupItems(ContextMenu popup, DataSlot dataslot ) 
  {
  }

 /**
  * Handle selection caused by a mouse right button click.
  *
  */
  public void handleRightMouseSelection(DiagramView dv, DataSlot dataslot, boolean inSelection)
  {
    // A right click adds the slot to the selection only when it is not already selected.
    if (!inSelection)
    {
      dv.addToSelection(dataslot);
    }
  }

  public String getType()
  {
    // Casts the display property directly, so a non-String value throws ClassCastException.
    return (String)getDisplayProperty("dataSlotType");
  }

  public String getProperty()
  {
    return ( String) getDisplayProperty("dataSlotProperty");
  }

  public ElementReference getAlternativeOwner()
  {
    return (ElementReference) getDisplayProperty("dataSlotOwner"); 
  }
  
  public boolean isCentered()
  {
    return m_centered;
  }
  
  public void setCentered(boolean centered)
  {
    m_centered = centered;
  }
  public void setMaintainNaturalSize( boolean yes )
  {
    m_maintrainNaturalSize = yes;
  }
  
  public void setHeightExapndable( boolean yes )
  {
    m_heightExpandable = yes;
  }
 
  /**
   * Splits the message at "\r", "\n" or "\r\n" and counts wrapped lines per segment at maxWidth.
   * An empty segment counts as one line, so "ab\n" gives 2.
   */
  protected int countLinesInMessage(String message, float maxWidth)
  {
    String                  wholeMessage;
    String                  textUntilBreak;
    int                     firstLineBreak;
    int                     numOfLines;
    
    wholeMessage = new String(message);
    textUntilBreak = null;
    numOfLines = 0;
    GraphicsEnvironment environment =  GraphicsEnvironment.getLocalGraphicsEnvironment();
    AffineTransform affTrans = new AffineTransform();
    FontRenderContext messageFRC = getFont().getFontMetrics().getDefaultFRC();
    Font awtFont = getFont().getScreenFont(null);  
    MRDimension dim = new MRDimension();

    dim.width = maxWidth;
    dim.height = 100;
       
    // Wrap width is rounded to whole units. A result below 1 returns a fixed count of 5.
    maxWidth = Math.round(dim.width);
    if ( maxWidth < 1 ) return 5;

   while ( wholeMessage != null )
    {
      // we should split by all line brakes: \n and \r 
      if ((wholeMessage.indexOf("\n") == -1) && (wholeMessage.indexOf("\r") == -1))
       {
         textUntilBreak = wholeMessage;
         wholeMessage = null;
       }
      else
      {
        // The break taken is whichever of "\r" and "\n" comes first. A "\r\n" pair is taken as
        // one break.
        if ((wholeMessage.indexOf("\r") != -1) && (wholeMessage.indexOf("\n") >= wholeMessage.indexOf("\r")))
        {
          firstLineBreak = wholeMessage.indexOf("\r");
        }
        else
        {
          firstLineBreak = wholeMessage.indexOf("\n");
        }
      textUntilBreak = wholeMessage.substring(0, firstLineBreak);
      // Drops the break, taking a "\r\n" pair as one break.
      int breakLength = wholeMessage.startsWith("\r\n", firstLineBreak) ? 2 : 1;
      wholeMessage = wholeMessage.substring(textUntilBreak.length() + breakLength, wholeMessage.length());
      }

      // Empty segments, from consecutive breaks or a trailing break, still take one line.
      if (textUntilBreak.length() > 0)
      {
        AttributedString messageAS = new AttributedString(textUntilBreak);
        messageAS.addAttribute(TextAttribute.FONT, awtFont);
        AttributedCharacterIterator messageIterator = messageAS.getIterator();
        LineBreakMeasurer messageLBM = new LineBreakMeasurer(messageIterator, BreakIterator.getLineInstance(), messageFRC);

        // Each nextLayout call consumes one wrapped line of the segment until the iterator's end
        // index is reached.
        while ( messageLBM.getPosition() < messageIterator.getEndIndex() )
        {
          messageLBM.nextLayout( maxWidth );
          numOfLines++;
        }
      }
      else
        numOfLines++;
    }
    return numOfLines;
  }
 
}
