package oracle.bm.diagrammer.shape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;

/**
 * Shows the rows of the InfoSet stored under s_ENTRIES as stacked text slots. The visible columns
 * of each row are joined into one line, and each row is backed by a lazily created DataSlot.
 */
public final class ListShape extends BaseFormattedShape
  implements Cloneable, DataSlotHolder
{
  public static final String   s_ENTRIES         = "List Shape Entries";
  public static final String   s_DISPLAY_COLUMNS = "Display Columns";
  public static final String   s_COMPARTMENT_TEXT = "Compartment text";

  // Transient data fields (no need to be stored)
  private transient boolean                   m_clippedVertically;
  private transient boolean                   m_clippedHorizontally;

  private transient float                     m_stringHeight;
  private transient boolean                   m_extentShown;

  private transient boolean[]                  m_underlined;
  private transient Rectangle2D.Float[]         m_rectangles;
  private transient String[]                  m_strings;
  private transient ElementReference[]                m_refs;  // Array must be as long as m_rectangles
  private transient DataSlot[]                m_slots; // Array must be as long as m_strings
  private transient InfoSet                   m_cells;
  private transient boolean                   m_addCreateBox; // True if an extra Create New entry slot is added
  private transient boolean[]                 m_visibleList; //indicates whether a column is visible or not
  private transient boolean[]                 m_slotVisibilityList; //indicates whether a row is visible or not

  private boolean m_bGrabbable;
  /**
   * See also initShape.
   */
  public ListShape(  GraphicalProperties delegate )
  {
    super( delegate, ElementReference.createElementReference( "ListShape", "LIST" ) );
    setTypeMask( getTypeMask() | 8 | 0x4000 );
    m_clippedVertically = false;
    m_clippedHorizontally = false;
    m_stringHeight = 15f;
    m_extentShown = false;
    m_underlined = null;
    m_rectangles = null;
    m_strings = null;
    m_refs = null;
    m_slots = null;
    m_bGrabbable = false;

    setExtentShown( false );
    setMaintainNaturalSize(false);
    setDisplayProperty( s_ENTRIES, new InfoSet() );

  }

  public ListShape( InfoMap rootDataNode, GraphicalProperties delegate )
  {
    super( rootDataNode, delegate );
    setTypeMask( getTypeMask() | 8 | 0x4000 );
    m_clippedVertically = false;
    m_clippedHorizontally = false;
    m_stringHeight = 15f;
    m_extentShown = false;
    m_underlined = null;
    m_rectangles = null;
    m_strings = null;
    m_refs = null;
    m_slots = null;
    m_bGrabbable = false;

    setExtentShown( false );
    setMaintainNaturalSize(false);
  }

  @Override
  public void initShape(boolean onCreate,boolean onAddToDiagram) throws CWException
  {
    super.initShape( onCreate, onAddToDiagram );
    if( !onCreate )
    {
      notifyChange();
    }
  }

  @Override
  public final void notifyChange()
  {

    // Entries and column visibility are re-read from the display properties on every change.
    m_cells = (InfoSet)getDisplayProperty( s_ENTRIES );

    InfoTuple t_de = (InfoTuple)getDisplayPreference().get( s_DISPLAY_COLUMNS );
    if (t_de != null)
      m_visibleList = (boolean[])t_de.getObject();
    if( m_cells == null || m_visibleList == null )
    {
      if( m_cells == null )
        m_cells = new InfoSet();
      if( m_visibleList == null )
      {
        // This default is replaced in evaluateExtents whenever its length differs from the column
        // count of a row.
        m_visibleList = new boolean[1000];
        for( int i = 0; i < m_visibleList.length; i++ )
        {
          m_visibleList[i] = true;
        }
      }
      if( m_slotVisibilityList == null )
      {
        //if no visibility list is present, let's presume all rows are visible
        m_slotVisibilityList = new boolean[1000];
        for( int i = 0; i < m_slotVisibilityList.length; i++ )
        {
          m_slotVisibilityList[i] = true;
        }
      }
    }
    // Any value for dataSlotType adds one extra empty row after the cells.
    m_addCreateBox = getDisplayProperty( "dataSlotType" ) != null ? true : false;

    evaluateExtents();
  }

  public final void setExtentShown( boolean extentShown )
  {
    m_extentShown = extentShown;
  }

  public final boolean isExtentShown()
  {
    return m_extentShown;
  }

  @Override
  public Object getToolTipText( Point2D.Float pointLP, boolean getSecondaryShapeToolTip)
  {
    int size, counter;
    if (m_rectangles == null)
      return null;

    size = m_rectangles.length;
    for (counter = 0; counter < size; counter++)
    {
      if (m_rectangles[counter].contains(pointLP))
      {
        // pointLP is changed in place, so the caller finds the tooltip anchored at the shape's
        // right edge, level with the top of the hit row.
        pointLP.setLocation(getExtentStorage().x + getExtentStorage().width, m_rectangles[counter].y);
        return m_strings[counter];
      }
    }
    if (getDisplayProperty( s_COMPARTMENT_TEXT ) != null)
    {
      return getDiagram().getRegisteredDiagram().getProperty((String)getDisplayProperty( s_COMPARTMENT_TEXT ));
    }
    return null;
  }

  @Override
  public HitTest hitTestDP( MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes)
  {
    MRDimension transformHeight;
    transformHeight = new MRDimension(m_stringHeight, m_stringHeight);
    tr.LPtoDP(transformHeight);
    // When a row is under 3 device units tall at the current zoom, no row can be hit at all.
    if (transformHeight.width < 3)
    {
      return null;
    }
    int counter, code;
    if (m_rectangles == null)
      return null;
    for (counter = 0; counter < m_rectangles.length; counter++)
    {
      code = HitTest.hitTestRectDPNoExtend(tr, rectDP, m_rectangles[counter]);
      // A code of -3 is skipped. Any other code counts as a hit on this row.
      if(code == HitTest.HIT_NONE)
         continue;
      // This reduces to: the row's reference is null or is not the label reference. Label rows are
      // never hit targets, and the search moves on to the next row.
      if ((m_refs[counter] == null || !(m_refs[counter].equals(DataSlot.s_LABEL))) || (m_refs[counter] == null))
      {
        return(new HitTest(getDataSlot(counter)));
      }
    }
    return null;
  }

  /**
   * colIdx must be within the current column visibility array. A later relayout can reset the
   * array if the column count changes.
   */
  public final void setVisible(int colIdx, boolean bVisible)
  {
    m_visibleList[colIdx] = bVisible;
    evaluateExtents();
  }

  public void resetVisibleColumns(int baseNumberOfColumns)
  {
    //initially show all columns
    boolean[] temp = new boolean[baseNumberOfColumns];
    for( int i = 0; i < baseNumberOfColumns; i++ )
    {
      temp[i] = true;
    }
    // Only the display preference is written here. It takes effect when notifyChange next reads
    // it.
    getDisplayPreference().put( s_DISPLAY_COLUMNS, new InfoTuple(temp) );
  }

  @Override
  public final boolean isClipped()
  {
    return m_clippedVertically || m_clippedHorizontally;
  }

  @Override
  public boolean isClippedVertically()
  {
    return m_clippedVertically;
  }

  @Override
  public boolean isClippedHorizontally()
  {
    return m_clippedHorizontally;
  }

  @Override
  public final void draw(DrawingContext dc, ViewContext vc)
  {
    int i;
    ShapeSet selection = vc.getSelection();

    // The layout arrays are built lazily, because initShape does not call notifyChange when the
    // shape is being created.
    if( m_strings == null || m_underlined == null || m_rectangles == null )
    {
      notifyChange();
    }
    if( m_strings == null || m_underlined == null || m_rectangles == null )
    {
      throw new IllegalStateException( "Data not being intialised properly" );
    }

    if( m_extentShown )
    {
      //the surrounding rectangle is only drawn when the extent is shown
      super.draw( dc, vc );
    }

    //  We only want to draw the text within the shape
    Rectangle2D.Float extent = getExtent( new Rectangle2D.Float() );

    float y = extent.y + getBorder();
    float x = extent.x + getBorder();

    for( i = 0; i < m_strings.length; i++ )
    {
      if( !m_slotVisibilityList[i] )
        continue;
      // Rectangles are repositioned from the current extent on every draw, because the shape may
      // have moved since evaluateExtents. Hidden rows are skipped without advancing y.
      m_rectangles[i].x = x;
      m_rectangles[i].y = y;
      m_rectangles[i].height = m_stringHeight;
      {
        boolean selected = false;
        // getDataSlot creates a slot on first use, so every drawn row ends up with a DataSlot and
        // a DrUID.
        if( selection != null && selection.contains( getDataSlot( i ).getDrUID() ) )
          selected = true;
        drawSlot( dc, i, selected );
        drawLinkForDataSlotIfRequired( dc, getSlot( i ) );
        y += m_stringHeight;
      }
    }
  }

  private void drawSlot( DrawingContext dc, int i, boolean selected )
  {
    dc.setFont( getFont() );
    if( selected )
    {
      dc.setPaint( MRGeomUtils.TEXT_HIGHLIGHT_COLOR );
      dc.fill( m_rectangles[i] );
      dc.setTextColor( MRGeomUtils.TEXT_HIGHLIGHT_TEXT_COLOR );
    }
    else
    {
      dc.setTextColor( getFontColor() );
    }
    dc.drawText( m_strings[i], m_rectangles[i], getMode( i ) );
  }

  /**
   * Draws a dashed rectangle around slots that have no element reference.
   * @param dc Drawing context.
   */
  @Override
  public void drawSecondaryHighlights( DrawingContext dc )
  {
    int i;
    //  Draw non navigable slots
    Rectangle2D.Float extent = getExtent( new Rectangle2D.Float() );

    float y = extent.y + getBorder();
    float x = extent.x + getBorder();
    if( m_strings != null )
    {
      for( i = 0; i < m_strings.length; i++ )
      {
        if( m_refs[i] == null )
        {
          Color oldLineColor = dc.getLineColor();
          BasicStroke oldStroke = dc.getStroke();

          //  This is not a navigable slot so highlight it
          dc.setLineColor( dc.getTextColor().brighter() );
          dc.setStroke(MRGeomUtils.DATASLOT_STROKE_DASH);

          //  Now draw a dashed rectangle just inside the text
          Rectangle2D.Float createRect = new Rectangle2D.Float(
            m_rectangles[i].x + 2f,
              m_rectangles[i].y + 1f,
              m_rectangles[i].width - 4f,
              m_rectangles[i].height -2f
            );

          dc.draw( createRect );

          //  Restore line colour
          dc.setLineColor( oldLineColor );
          dc.setStroke( oldStroke );
        }
        y += m_stringHeight;
      }
    }
  }

  /**
   * Notifies the DiagramElement of a change to the information in the GraphicalProperties
   * delegate.  When the font changes, the font height and the slot layout are recalculated.
   * @param mask The mask to identify the modifications made to the delegate.
   */
  @Override
  public final void gpChanged(int mask)
  {
    // Call base class.
    super.gpChanged(mask);

    // font bit
    if( (mask & FONT_TYPE) != 0)
    {
      // The row height must be recomputed before notifyChange lays the rows out again.
      calcFont();
      notifyChange();
    }
  }

  @Override
  public boolean canBeCurrentEditShape()
  {
    return true;
  }

  @Override
  public final MRDimension calcNaturalSize( MRDimension sizeLP )
  {
    float topPlusBottom = getBorder() * 2; // Border above and below the text
    MRFontMetrics fontMetrics = getFontMetrics();
    int realItems = 0, counter;
    float strWidth = 0, strHeight = 0;
    InfoTuple current;
    // This assumes the parent element is a DiagramNode.
    DiagramNode dn= (DiagramNode)getParentDiagramElement();
    DiagramShape currentEditShape = dn.getCurrentEditShape();
    boolean isCurrentEditShape = (this.equals(currentEditShape));
    if(m_cells!=null)
    {
      for( counter = 0; counter < m_cells.size(); counter++ )
      {
        current = (InfoTuple) m_cells.get( counter );
        if (current.getElementReference() != null)
        {
          realItems++;
        }
      }
      // This replaces m_strings with one unclipped entry per cell, plus the extra row. Until
      // evaluateExtents runs again, its length can differ from m_rectangles and m_refs.
      evaluateForNaturalSize();
    }
    if(m_strings!=null)
    {
      for (counter = 0; counter <m_strings.length;counter ++)
      {
        strWidth = Math.max(strWidth,getStringWidth(m_strings[counter]));
        strHeight = Math.max(strHeight,fontMetrics.getHeight(m_strings[counter]));
      }
    }
    sizeLP.width = strWidth;

    // This is a check to verify whether there exist
    // any list entries.
    int min = 1;
    int max = getDiagram().maxListEntries();
    // The line count is the rows that carry an element reference, plus one. It is capped at the
    // diagram's maximum unless this shape is being edited, and is 1 when there are no such rows.
    // For example, 5 referenced rows with a maximum of 4 give 4 lines, or 6 while editing.
    int lines = (m_cells != null
                  ? (realItems > 0
                       ? realItems + 1 > max && !isCurrentEditShape
                           ? max
                           : realItems + 1
                       : min)
                       : min);

    // For example, a tallest row of 15 over 6 lines with a border of 2 gives 15 * 6 + 4 = 94.
    sizeLP.height = (strHeight * lines + topPlusBottom)
        ;
    return sizeLP;
  }

  private void evaluateForNaturalSize()
  {
    if(m_cells ==null ||m_visibleList ==null )
    {
      return;
    }
    InfoTuple t_thisRow;
    String[] t_thisRowStrings;
    Iterator t_enum;
    int rowIndex, t_numberOfRows;
    int columnIndex;

    calcFont();

    t_numberOfRows = m_cells.size() + (m_addCreateBox ? 1 : 0 ); // If m_addCreateBox is true then we have to add a slot.

    m_strings = new String[t_numberOfRows];

    t_enum = m_cells.iterator();
    for( rowIndex=0;rowIndex<t_numberOfRows;rowIndex++)
    {
      if( t_enum.hasNext() )
      {
        t_thisRow = (InfoTuple)t_enum.next();
        t_thisRowStrings = (String[])t_thisRow.getObject();
      // When the column count of a row differs from the visibility array, all columns are made
      // visible again, which discards any per-column settings.
      if (m_visibleList.length != t_thisRowStrings.length)
      {
        m_visibleList  = new boolean[t_thisRowStrings.length];
        for( int i = 0; i < t_thisRowStrings.length; i++ )
        {
          m_visibleList[i] = true;
        }
      }
      StringBuffer sb = new StringBuffer();
        for( columnIndex = 0; columnIndex < m_visibleList.length; columnIndex++ )
        {
          if( m_visibleList[columnIndex] )
          {
            String temp = t_thisRowStrings[columnIndex];
            if(temp!=null)
            {
              // Each visible, non-null column is prefixed with a space. For example, columns {"a",
              // null, "b"} become " a b".
              sb.append( ' ' );
              sb.append(temp);
            }
          }
        }
        m_strings[rowIndex] = sb.toString();
      }
      else
      {
        m_strings[rowIndex] = "";
      }
    }
  }


  @Override
  public  MRDimension calcMinimumSize( MRDimension sizeLP )
  {
    MRFontMetrics fontMetrics = getFontMetrics();
    sizeLP.width = 50;
    sizeLP.height = fontMetrics.getHeight("Sample Teyte"); //Just get the height of a sample text which covers various glyph heights
    DiagramNode dn = null;
    DiagramShape currentEditShape = null;
    boolean isDefaultHeight = false, isDefaultWidth = false;
    if(getParentDiagramElement()!=null)
    {
      dn = (DiagramNode)getParentDiagramElement();
      currentEditShape = dn.getCurrentEditShape();
      isDefaultHeight = ((NodeLayoutManager)dn.getLayoutManager()).getUseDefaultHeight();
      isDefaultWidth = ((NodeLayoutManager)dn.getLayoutManager()).getUseDefaultWidth();
    }
    // The natural size is computed only while this shape is being edited or the layout uses a
    // default height or width. Otherwise the minimum is the sample text height, or 50 wide, plus
    // borders.
    if (this.equals(currentEditShape) || isDefaultHeight || isDefaultWidth)

    {
      MRDimension tmpDim = new MRDimension();
      calcNaturalSize(tmpDim);
      if (this.equals(currentEditShape) || isDefaultHeight)
      {
        sizeLP.height = tmpDim.height;
      }
      else
      {
        sizeLP.height = sizeLP.height + 2 * getBorder();
      }
      if (isDefaultWidth)
      {
        sizeLP.width = tmpDim.width;
      }
      else
      {
        sizeLP.width = sizeLP.width + 2 * getBorder();
      }
    }
    return sizeLP;
  }

  /**
   * Stores the font height used for each row.
   */
  private final void calcFont()
  {
    m_stringHeight = getFontMetrics().getHeight("Sample Texyte");
  }

  @Override
  public final void evaluateExtents()
  {
    if(m_cells ==null ||m_visibleList ==null )
    {
       return;
    }
    InfoTuple t_thisRow;
    String[] t_thisRowStrings;
    Iterator t_enum;
    int rowIndex, t_numberOfRows, t_numberOfCells;
    int columnIndex;

    Diagram doc = getDiagram();

    calcFont();

    Rectangle2D.Float extent = getExtentStorage();
    getFontMetrics();

    float y = extent.y + getBorder();
    float x = extent.x + getBorder();
    // This is the height available to rows, inside the top and bottom border.
    float adjustedHeight = extent.height - 2 * getBorder();

    t_numberOfCells = m_cells.size() + (m_addCreateBox ? 1 : 0 );

    // If m_addCreateBox is true, then we have provided a slot to go elsewhere.
    // If the lists will not be drawn in an area large enough to take them, slough off the final entry
    // The assumption here is that this is representing a "Create New" option, therefore it can be safely ignored
    if (m_addCreateBox && ((t_numberOfCells * m_stringHeight) > adjustedHeight) )
    {
      t_numberOfCells--;
    }

    if( t_numberOfCells * m_stringHeight > adjustedHeight )
    {
      m_clippedVertically = true;
      // Only whole rows fit, so the count is rounded down. For example, an inner height of 70 with
      // a row height of 15 gives 4 rows.
      t_numberOfRows = (int)( adjustedHeight / m_stringHeight );
    }
    else
    {
      m_clippedVertically = false;
      t_numberOfRows = t_numberOfCells;
    }

    //
    // Create a DataSlot array for this ListShape so it can hold persistant DataSlot slot holder objects.
    //     If we are recalculating the size of the table, we need to allocate an appropriate amount of room.
    //     If slots have already been allocated (and deleted) they should not be lost, unless
    //     they are no longer within the range of the new array.
    //     We should notify of the removal of any slots that are not in use.
    //
    DataSlot oldSlots[] = m_slots;
    ElementReference oldRefs[] = m_refs;
    DataSlot newSlots[] = new DataSlot[t_numberOfRows];
    int copyLimit;

    if( oldSlots != null )
    {
      //  Copy existing referenced slots into the new array
      copyLimit = Math.min( t_numberOfRows, oldSlots.length );

      if( copyLimit != 0 )
      {
        System.arraycopy( oldSlots, 0, newSlots, 0, copyLimit );
      }

      //  Tell the Diagram object about any changes, because we have now dropped some slots
      for( columnIndex = copyLimit; columnIndex < oldSlots.length; columnIndex++ )
      {
        //  Notify the Diagram, if there is one
        if( oldSlots[columnIndex] != null && doc != null )
        {
          doc.notifyDocChange( new ShapeChangeEvent( this, oldSlots[columnIndex],
            ShapeChangeEvent.DELETE ) );
        }
      }
    }

    m_slots = newSlots; //  Assign the new set back to the member

    m_rectangles = new Rectangle2D.Float[t_numberOfRows];
    m_strings = new String[t_numberOfRows];
    m_underlined = new boolean[t_numberOfRows];
    m_refs = new ElementReference[t_numberOfRows];
    if (m_slotVisibilityList == null || m_slotVisibilityList.length < t_numberOfRows)
    {
      // This default is used when no row visibility list is set yet, or the current one is too
      // short.
      m_slotVisibilityList = new boolean[Math.max( 100, t_numberOfRows )];
      for( int i = 0; i < m_slotVisibilityList.length; i++ )
      {
        m_slotVisibilityList[i] = true;
      }
    }

    m_clippedHorizontally = false;
    t_enum = m_cells.iterator();
    for( rowIndex=0; rowIndex<t_numberOfRows; rowIndex++)
    {
      // A hidden row leaves null entries in m_rectangles and m_strings, and y is not advanced, so
      // the visible rows stack without gaps.
      if( m_slotVisibilityList[rowIndex])
      {
        // Only calculate for the row if the slot is visible
        if( t_enum.hasNext() )
        {
          t_thisRow = (InfoTuple)t_enum.next();
          t_thisRowStrings = (String[])t_thisRow.getObject();
          m_underlined[rowIndex] = t_thisRow.getFlag();
          m_rectangles[rowIndex] = new Rectangle2D.Float();
          m_refs[rowIndex] = t_thisRow.getElementReference();
          // A create row is drawn as an empty, non-underlined strip across the full inner width.
          if( DataSlot.s_CREATE.equals( m_refs[rowIndex] ) )
          {
            m_underlined[rowIndex] = false;

            m_rectangles[rowIndex] = new Rectangle2D.Float();
            m_strings[rowIndex] = "";

            m_rectangles[rowIndex].width = extent.width - 2 * getBorder();
            m_rectangles[rowIndex].height = m_stringHeight;
          }
          else
          {
            StringBuffer sb = new StringBuffer();
            // Same reset as in evaluateForNaturalSize: a row whose column count differs from the
            // visibility array makes every column visible again.
            if (m_visibleList.length != t_thisRowStrings.length)
            {
              //reset the visibility list so that all columns are visible
              m_visibleList  = new boolean[t_thisRowStrings.length];
              for( int i = 0; i < t_thisRowStrings.length; i++ )
              {
                m_visibleList[i] = true;
              }
            }
            for( columnIndex = 0; columnIndex < m_visibleList.length; columnIndex++ )
            {
              if( m_visibleList[columnIndex] )
              {
                String temp = t_thisRowStrings[columnIndex];
                if (temp != null)
                {
                  sb.append( ' ' );
                  sb.append(temp);
                }
              }
            }
            m_strings[rowIndex] = sb.toString();
            float totalRowWidth = getStringWidth( m_strings[rowIndex] );
            m_rectangles[rowIndex].width = Math.min(totalRowWidth , extent.width - 2 * getBorder());
            if( totalRowWidth > extent.width )
            {
              // This flag is set when any laid-out row is too wide. It is compared against the full
              // extent width, not the inner width.
              m_clippedHorizontally = true;
            }
            m_rectangles[rowIndex].height = m_stringHeight;
          }
        }
        else
        {
          m_underlined[rowIndex] = false;

          m_rectangles[rowIndex] = new Rectangle2D.Float();
          m_strings[rowIndex] = "";
          m_refs[rowIndex] = null;

          m_rectangles[rowIndex].width = extent.width - 2 * getBorder();
          m_rectangles[rowIndex].height = m_stringHeight;
        }
        //  A kept slot whose row now shows another element is dropped from the selection too
        if( m_slots[rowIndex] != null && doc != null && !java.util.Objects.equals( oldRefs[rowIndex], m_refs[rowIndex] ) )
        {
          doc.notifyDocChange( new ShapeChangeEvent( this, m_slots[rowIndex], ShapeChangeEvent.DELETE ) );
        }
        m_rectangles[rowIndex].x = x;
        m_rectangles[rowIndex].y = y;

        y += m_stringHeight;
      }
    }
  }

  private float getStringWidth(String str)
  {
    //pad the string with extra wide characters to allow for inaccurate font measurements
    float strSize = 0;
    if (str==null)
    {
      return strSize;
    }
    if (str.length()==0)
    {
      return strSize;
    }
    StringBuffer strBuf = new StringBuffer(str);
    // The width is padded with extra 'w' characters: one for strings under 12 characters,
    // otherwise one per 12 characters. For example, a 30-character string gets 2.
    int extraChars = str.length() < 12 ? 1 : str.length()/12;
    for (int i = 0; i < extraChars; i++)
    {
      strBuf.append('w');
    }
    return getFontMetrics().stringWidth(strBuf.toString());
  }

  @Override
  public boolean validate() throws Exception
  {
    if (super.validate())
    {
      evaluateExtents();
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Returns the reference of the data slot whose Number is passed as parameter.
   * Overridden from DataSlotHolder.  It is more efficient to cache the slot references.
   */
  @Override
  public ElementReference getSlotElementReference( int slotNumber )
  {
    // Only the upper bound is checked, against the string count.
    if ( slotNumber >= m_strings.length )
    {
      throw new IllegalStateException( "Slot number larger than number of slots" );
    }
    return m_refs[slotNumber];
  }

  @Override
  public Rectangle2D.Float getSlotExtent( Rectangle2D.Float sizeLP, int slotNumber )
  {
    if ( slotNumber >= m_strings.length )
    {
      throw new IllegalStateException( "Slot number larger than number of slots" );
    }

    MRGeomUtils.copy( m_rectangles[slotNumber], sizeLP );

    return sizeLP;
  }

  @Override
  public void drawSlot(DrawingContext dc, int slotNumber)
  {
    //we need to check if it should really be drawn at all
    if( !m_slotVisibilityList[slotNumber])
      return;
    if ( slotNumber >= m_strings.length )
    {
      throw new IllegalStateException( "Slot number larger than number of slots" );
    }
    drawSlot( dc, slotNumber, false );
  }

  @Override
  public void drawGrabBarsSlot(DrawingContext dc, int slotNumber)
  {
    if ( slotNumber >= m_strings.length )
    {
      throw new IllegalStateException( "Slot number larger than number of slots" );
    }
    drawSlot( dc, slotNumber, true );
  }

  @Override
  public DataSlot getSlot( int slotNum )
  {
    DataSlot slot = null;

    // Indexes past the slot count return null. Otherwise a slot is created on demand.
    if( slotNum < m_slots.length )
    {
      slot = (DataSlot)getDataSlot( slotNum );
    }

    return slot;
  }

  @Override
  public int getSlotCount()
  {
    int size = 0;
    if (m_slots != null)
    {
      size = m_slots.length;
    }
    return size;
  }

  /**
   * Obtain the font to use for a particular slot.
   */
  @Override
  public MRFont getFont(int slotNumber)
  {
    return getFont();
  }

  private int getMode( int slotnumber )
  {
    int mode =0;
    if( m_underlined != null && m_underlined[ slotnumber ])
    {
      // underlined text mode
      mode = 268468256;
    }
    else
    {
      mode = 32800;
    }
    return mode;
  }

  @Override
  public InfoTuple getTuple(int slot)
  {
    if( slot >= m_strings.length )
    {
      throw new IllegalStateException( "Slot number larger than number of slots" );
    }

    return (InfoTuple)m_cells.get( slot );
  }

  @Override
  public boolean isGrabbable(int slot)
  {
    // A single flag is shared by every slot, and the slot index is ignored.
    return m_bGrabbable;
  }

  @Override
  public void setGrabbable(int slot,boolean grabbable)
  {
    m_bGrabbable = grabbable;
  }

  @Override
  public boolean isVisible(int slottoset)
  {
    return m_slotVisibilityList[slottoset];
  }

  @Override
  public void setSlotVisibility(int slottoset,boolean visible)
  {
    //cannot be set for list or table shape
  }

  @Override
  public boolean isDraggable(int slot)
  {
    return true;
  }

  @Override
  public boolean isNavigable(int slot)
  {
    return false;
  }

  @Override
  public boolean isHeightExpandable()
  {
    return false;
  }

  @Override
  public boolean isWidthExpandable()
  {
    return true;
  }

  @Override
  public String getName(int slotnumber)
  {
    if( slotnumber >= m_slots.length )
    {
      throw new IllegalStateException( "Slot number larger than number of slots" );
    }
    return m_strings[slotnumber];
  }

  private DiagramElement getDataSlot(int slotNumber)
  {
     if( m_slots[slotNumber] != null )
     {
        return m_slots[slotNumber];
     }
     else
     {
        // The new slot is stored, so later calls return the same object and the same DrUID.
        m_slots[slotNumber] = new DataSlot(this, slotNumber, getDiagram().getNextDrUID());
        return m_slots[slotNumber];
     }
  }

  /**
   *  Notifies the document that a right-mouse click has occurred on a particular slot.
   */
  @Override
  public void handleRightMouseSelection( DiagramView dv, DataSlot dataslot, boolean inSelection )
  {
    if( !inSelection )
    {
      //  Clear the current selection.
      dv.clearSelection();
    }

    dv.addToSelection( dataslot );
  }

  @Override
  public String getType()
  {
    return (String)getDisplayProperty( "dataSlotType" );
  }

  @Override
  public String getProperty()
  {
    return (String)(getDisplayProperty( "dataSlotProperty" )) ;
  }

  @Override
  public ElementReference getAlternativeOwner()
  {
    return (ElementReference)getDisplayProperty( "dataSlotOwner" );
  }
}
