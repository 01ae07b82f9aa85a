/*
 * Lays out a diagram node drawn as a rounded main box with a side bar sticking out on its left,
 * where a ColumnShapeLayout places and draws the side bar's child shapes. Three percentages place
 * the side bar inside the owner's extent: it starts top% down, ends bottom% above the bottom edge,
 * and spans side% of the width. calcMinimumSize and calcDefaultSize adjust those percentages to
 * fit the side bar contents, and calcSideBarSize turns them into m_sideBarSize, which layout, hit
 * testing, grab bars and painting read. Dragging a grab bar runs through hitTestDP, then
 * onMouseDown pushing a tracker, then processEvent applying the drop inside an undoable
 * transaction recorded by the nested action step. storeLayout and the InfoMap constructor persist
 * the percentages.
 */
package oracle.bm.diagrammer.shape.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.track.ExpandedSideBarTracker;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.geom.MRTransform;
import oracle.ide.util.Assert;

public class ContainedShapeLayout extends BaseContainerShapeLayout
{
  static final float s_UNDEFINED     = -1.0f;
  static final float s_FIXED         = -2.0f;

  // Internal state used during resize dragging.
  static final int   s_WAIT          = 0;
  static final int   s_RESIZE        = 1;
  /**
   * onMouseDown handles internal grab hits numbered at or above this base as side bar bars; lower
   * numbers go on to the column layout.
   */
  static final int   s_GRAB_BAR_BASE = 100;
  static final int   s_TOP_GRAB_BAR  = 100;
  static final int   s_BOTTOM_GRAB_BAR  = 101;
  static final int   s_SIDE_GRAB_BAR = 102;

  // Info Map keys
  static final String s_TOP_PROPORTION = "TopProportion";
  /**
   * Keys under which storeLayout writes the three percentages and the InfoMap constructor reads
   * them back.
   */
  static final String s_BOTTOM_PROPORTION = "BottomProportion";
  static final String s_SIDE_PROPORTION = "SideProportion";

  static final String s_SIDE_BAR_SIZE = "SideBarSize";
  
  /**
   * Shapes handed to addShape, in the order they were added.
   */
  private List m_contents = new ArrayList();
  /**
   * Column layout for the side bar's child shapes; most layout, hit and event calls are forwarded
   * to it.
   */
  private ColumnShapeLayout m_symbolicShapes;
  /**
   * Side bar rectangle in logical coordinates, rewritten in place by calcSideBarSize; hitTestDP,
   * onMouseDown and drawGrabBars use it as last computed, without recomputing it.
   */
  private Rectangle2D.Float m_sideBarSize = new Rectangle2D.Float();
  /**
   * Percentage of the outer height above the side bar.
   */
  private float m_topProportion;
  /**
   * Percentage of the outer height below the side bar.
   */
  private float m_bottomProportion;
  /**
   * Percentage of the outer width taken by the side bar.
   */
  private float m_sideProportion;
  private float m_defaultSideBarWidth = 90;
  /**
   * s_WAIT or s_RESIZE; decides whether processEvent forwards tracker events to the column or
   * applies a grab bar drop.
   */
  private int m_mode;
  /**
   * Grab bar number from the press that began the resize; picks which percentage processEvent
   * changes.
   */
  private int m_grabBar;

  public ContainedShapeLayout(DiagramNode owner, ColumnShapeLayout symbolicShapes)	
  {
    // Defaults 20/20/40: on a 200 by 100 extent the side bar is 80 wide and 60 tall, starting 20
    // units down.
    super(owner);
    m_symbolicShapes = symbolicShapes;
    m_topProportion = 20;
    m_bottomProportion = 20;
    m_sideProportion = 40;
  }

  public ContainedShapeLayout(InfoMap saved, DiagramNode owner, ColumnShapeLayout symbolicShapes)  
  {
    this(owner, symbolicShapes);
    // Read as any Number, which matches the Float objects storeLayout writes.
    m_topProportion = ((Number)saved.getProperty(s_TOP_PROPORTION)).floatValue();
    m_bottomProportion = ((Number)saved.getProperty(s_BOTTOM_PROPORTION)).floatValue();
    m_sideProportion = ((Number)saved.getProperty(s_SIDE_PROPORTION)).floatValue();
  }

  /**
   * Adds a child shape to the manager.
   */
  @Override
  public synchronized void addShape(DiagramShape shape, String name) 
  {
    // The name argument is not kept; only the shape is stored.
    m_contents.add(shape); 
  }

  /**
   * Computes the minimum size of the container from the minimum size
   * of the side bar contents, and adjusts the side bar proportions so
   * that the side bar keeps its previous size where possible.  Returns
   * the result in <b>rectExtent</b>.
   */
  @Override
  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float rectExtent)
  {
    float minHeight = 0.00f;
    float minWidth = 0.00f;
    MRDimension dim = new MRDimension();
    

    // Grid spacing serves both as the lowest minimum height and as the unit for snapping.
    float grid = m_owner.getDocument().getGridSpacing();
    // Extent before resizing; the side bar size inside it is what the rest of the method tries to
    // preserve.
    Rectangle2D.Float oldExtent = getOwner().getExtent(new Rectangle2D.Float());
    float oldHeight = oldExtent.height;
    float oldWidth = oldExtent.width;
    
    
    // Space the side bar contents need; while calcDefaultSize has set the column's default-size
    // flags this is the default size instead.
    Rectangle2D.Float requestedMinSize = m_symbolicShapes.calcMinimumSize(new Rectangle2D.Float());
    // Side bar size in the old extent, e.g. old height 100 with top 20 and bottom 20 gives 60, and
    // old width 200 at side 40 gives 80.
    float heightInOldExtent = oldHeight*((100-(m_topProportion+m_bottomProportion))/100);
    float widthInOldExtent = oldWidth *(m_sideProportion/100);
    
    String t_state = (String)m_owner.getGraphicalData().getProperty("shapeState");

    minHeight = requestedMinSize.height;
    minWidth = requestedMinSize.width;
    // Add the owner's fixed extra space on top of what the contents need.
    minHeight += m_owner.getMinSizeFixedExtraDim().height;
    minWidth += m_owner.getMinSizeFixedExtraDim().width;


    // set parent type min sizes
    minWidth = Math.max(minWidth, 8.0f);
    // Height never falls below one grid step, just as width never falls below 8.
    minHeight = Math.max(minHeight, grid);
    if (m_owner.getDocument() != null && m_owner.getDocument().isGridSnapOn())  
    {
        // Round up to whole grid steps: with grid 10 a minimum height of 43 becomes 50.
        minHeight = grid * (float)Math.ceil(minHeight / grid); 
        minWidth = grid * (float)Math.ceil(minWidth / grid); 
    }
    
    
    // The requested extent is only ever grown here, never shrunk.
    if (m_owner.getDocument() != null && rectExtent.height < minHeight) 
    {
      rectExtent.height = minHeight;
    }
    if (rectExtent.width < minWidth && minWidth>0) 
    {
      rectExtent.width = minWidth; 
    }
    
    
    /* 
     * Keep the side bar at the size it had in the old extent where the
     * new extent allows it, so that proportions set by the user survive
     * a new layout.
     */
    float sideBarProportionHeight = (100-(m_topProportion+m_bottomProportion))/100;
    float sideBarProportionWidth = m_sideProportion/100;
    float sideBarMinProportion;
    float newTandBTogetherProportion;
    float newSideBarProp;
    float newTopAndBottomProp;
      
    float oldTopProportion;
    float oldBottomProportion;
    
    // The current percentage would make the side bar shorter than it was, so raise it to keep the
    // old height where possible.
    if((rectExtent.height*sideBarProportionHeight) < heightInOldExtent)
    {
        if(rectExtent.height < heightInOldExtent)
        {
            // The whole new extent is shorter than the old side bar, so the side bar takes the
            // full height.
            sideBarMinProportion = 100;
            m_topProportion = 0;
            m_bottomProportion = 0;
        }
        else
        {
        // Example: old side bar 60 in a new height of 80 gives 75%; the remaining 25 is split
        // between top and bottom in their old ratio, so 20/20 becomes 12.5/12.5.
        sideBarMinProportion = (heightInOldExtent/rectExtent.height)*100;
        newTandBTogetherProportion = 100-sideBarMinProportion;
        oldTopProportion = m_topProportion;
        oldBottomProportion = m_bottomProportion;
        // rescale top and bottom, keeping their ratio
          m_topProportion = (newTandBTogetherProportion/( oldTopProportion + oldBottomProportion ))*oldTopProportion;
          m_bottomProportion = (newTandBTogetherProportion/( oldTopProportion + oldBottomProportion ))*oldBottomProportion;
        }
    }
    else
    {
        // The current percentage gives a side bar at least as tall as before; shrink it back to
        // the old height, e.g. 60 in a new height of 120 gives 50%, leaving 50 to share out.
        newSideBarProp = (heightInOldExtent/rectExtent.height)*100;
        newTopAndBottomProp = 100 - newSideBarProp;
        // Percentages below 1 count as 1 so the ratio is defined; 0 and 0 then split the remainder
        // evenly.
        oldTopProportion = m_topProportion<1?1:m_topProportion;
        oldBottomProportion = m_bottomProportion<1?1:m_bottomProportion;
        // rescale top and bottom, keeping their ratio
        m_topProportion = (newTopAndBottomProp/(oldTopProportion + oldBottomProportion ))*oldTopProportion;
        m_bottomProportion = (newTopAndBottomProp/(oldTopProportion + oldBottomProportion ))*oldBottomProportion;
    }
    
    // Both branches set the side percentage that keeps the old width: 80 units in a new width of
    // 160 gives 50%.
    if((rectExtent.width*sideBarProportionWidth) < widthInOldExtent)
    {
      sideBarMinProportion = (widthInOldExtent/rectExtent.width)*100;
      m_sideProportion = sideBarMinProportion;
    }
    else
    {
      newSideBarProp = (widthInOldExtent/rectExtent.width)*100;
      m_sideProportion = newSideBarProp;
    }
    
    
    // Side bar size under the adjusted percentages, checked next against what the contents need.
    float sideBarHeight = rectExtent.height*((100-(m_topProportion+m_bottomProportion))/100);
    float sideBarWidth = rectExtent.width*(m_sideProportion/100);
        
    // make room for the side bar contents
    if(requestedMinSize.height > rectExtent.height)
    {
        rectExtent.height = requestedMinSize.height;
        m_topProportion = 0;
        m_bottomProportion = 0;
        
    }
    else
    if((requestedMinSize.height > sideBarHeight )|| m_symbolicShapes.getUseDefaultHeight())
    {
       newSideBarProp = (requestedMinSize.height/rectExtent.height)*100;
      newTopAndBottomProp = 100 - newSideBarProp;
      
      oldTopProportion = m_topProportion<1?1:m_topProportion;
      oldBottomProportion = m_bottomProportion<1?1:m_bottomProportion;
      // rescale top and bottom, keeping their ratio
      m_topProportion = (newTopAndBottomProp/(oldTopProportion + oldBottomProportion ))*oldTopProportion;
      m_bottomProportion = (newTopAndBottomProp/(oldTopProportion + oldBottomProportion ))*oldBottomProportion;
           
    }
    
    // Contents wider than the whole extent: grow the extent and give the side bar the full width.
    if(requestedMinSize.width > rectExtent.width)
    {
        // same logic as above
        rectExtent.width = requestedMinSize.width;
        m_sideProportion = 100;
    }
    else
    if(requestedMinSize.width > sideBarWidth)
    {
      // Widen the side bar to exactly the contents width, e.g. 90 in a width of 150 gives 60%.
      newSideBarProp = (requestedMinSize.width/rectExtent.width)*100;
      m_sideProportion = newSideBarProp;
    }
    
    // The argument itself is returned, changed in place.
    return rectExtent;
  }
  
  
  /**
   * Computes the default size.  The symbolic layout is asked for its
   * default sizes only during the call to calcMinimumSize made here, so
   * that later calls to calcMinimumSize return the minimum again.  The
   * extent is then fitted around the internal shapes.
   */
  @Override
  public Rectangle2D.Float calcDefaultSize(Rectangle2D.Float recExtent, boolean height, boolean width) 
  {
    // The default-size flags are on only for this one call and switched off straight after it.
    if (m_symbolicShapes != null)
      m_symbolicShapes.setUseDefaultSize(height, width);
    calcMinimumSize(recExtent);
    if (m_symbolicShapes != null)
      m_symbolicShapes.setUseDefaultSize(false, false);
       
    // With no contained shapes the size from the side bar alone is the result.
    if (m_owner.getShapeSet().size() < 1) return recExtent;
    
    // Bounding box of the contained shapes; the extent is fitted around it.
    Rectangle2D.Float internalShapeExtent = m_owner.getShapeSet().getExtent(new Rectangle2D.Float());   
    float left = internalShapeExtent.x;
    float right = internalShapeExtent.x+internalShapeExtent.width;
    float top = internalShapeExtent.y;
    float bottom = internalShapeExtent.y+internalShapeExtent.height;
    
    Rectangle2D.Float extent = m_owner.getExtent(new Rectangle2D.Float());
    MRInsets containerInsets = m_owner.getContainerInsets(new MRInsets());
    MRInsets containerBorderInsets = m_owner.getContainerBorder(new MRInsets());
    
    float originalLeft   = recExtent.x;
    float originalRight  = recExtent.x + recExtent.width;
    float originalTop    = recExtent.y;
    float originalBottom = recExtent.y + recExtent.height;
      
    float newExtentLeft = originalLeft;
    float newExtentRight = originalRight;
    float newExtentTop = originalTop;
    float newExtentBottom = originalBottom;

    // Only the requested axes are fitted around the shapes plus insets and border; the other axis
    // keeps the size from calcMinimumSize. Example: shapes starting at x 30 with an 80-wide side
    // bar (left inset 100 from layoutContents) and border 2 give a left edge at -72.
    if(width)
      newExtentLeft = left - containerInsets.getLeft() - containerBorderInsets.getLeft();
    if(width)
      newExtentRight = right + containerInsets.getRight() + containerBorderInsets.getRight();
    if(height)
      newExtentTop = top - containerInsets.getTop() - containerBorderInsets.getTop();
    if(height)
      newExtentBottom = bottom + containerInsets.getBottom() + containerBorderInsets.getBottom();
    
    recExtent.setRect(newExtentLeft, newExtentTop, newExtentRight - newExtentLeft, newExtentBottom - newExtentTop);
    
    Diagram doc = m_owner.getDiagram();
    // Snap the fitted rectangle to the grid when snapping is on.
    if (doc.isGridSnapOn()) m_owner.snapRect(recExtent, doc.getGridSpacing());// snap the rectangle   
    
    // When the origin moved, shift the contained shapes' offsets by the opposite amount so they
    // stay put; x going from 100 to 90 shifts them by +10. A change of size alone gives a zero
    // shift.
    if (!recExtent.equals(extent)) 
    {
      m_owner.getShapeSet().adjustOffsets(-(recExtent.x - extent.x), -(recExtent.y - extent.y));
    }
    return recExtent;
  }


  /**
   * Removes the child shape from the manager.
   */
  @Override
  public synchronized void removeShape(String name)
  {
    m_contents.remove(name);
  }

  /**
   * Computes the rectangle defining the location
   * of the side bar.  The outer shape and extent
   * is used to compute a rectangle that represents
   * the container.  The proportions define the
   * position of the side bar within the container
   * and the <b>m_sideBarSize</b> member
   * as a side effect.
   */
  private void calcSideBarSize()
  {
   
    // Bounds of the outer shape are preferred, falling back to the extent when no outer shape has
    // been set.
    Rectangle2D.Float outerSize;
    
    if (m_owner.getOuterShape() != null) 
      outerSize = (Rectangle2D.Float)m_owner.getOuterShape().getBounds2D();
    else
      outerSize = m_owner.getExtent(new Rectangle2D.Float());
  
    
    // Example: bounds 0,0 200 by 100 with 20/20/40 gives x 0, width 80, y 20, height 60.
    m_sideBarSize.x = (float)outerSize.getX();
    m_sideBarSize.width =
      (float)outerSize.getWidth() * m_sideProportion/100;
    m_sideBarSize.y = (float)outerSize.getY() +
                      (float)outerSize.getHeight() * m_topProportion/100;
    m_sideBarSize.height = 
      (float)outerSize.getHeight() -
        (float)outerSize.getHeight() * (m_topProportion+m_bottomProportion)/100;
  }

  /**
   * Performs default layout by performing default layout
   * on all shapes stored in the column.
   */
  @Override
  public synchronized void defaultLayout()
  {
    // The column is laid out first, then the side bar rectangle is rebuilt from the current
    // percentages.
    m_symbolicShapes.defaultLayout();
    calcSideBarSize();
  }
  
  /**
   * Computes the outer shape and the internal shape
   * from the specified rectangle.
   */
  @Override
  public void descShape(Rectangle2D.Float rectExtent)
  {
    // The outline carries the side bar; the internal shape is a plain copy of the whole rectangle.
    Shape outline = calcOuterShape(rectExtent);
    m_owner.setOuterShape(outline);
    m_owner.setInternalShape(
      new Rectangle2D.Float(rectExtent.x, rectExtent.y,
        rectExtent.width, rectExtent.height));
  }

  /**
   * Create a shape based on the rectangle passed in. The shape is
   * based on the proportions associated with the receiver.
   */
  @Override
  public Shape calcOuterShape(Rectangle2D.Float rectExtent)
  {
    // The side bar uses the same percentages as calcSideBarSize but is measured from the rectangle
    // passed in rather than from the owner.
    Rectangle2D.Float mainBox =
      new Rectangle2D.Float(
        rectExtent.x, rectExtent.y,
        rectExtent.width, rectExtent.height);
    Rectangle2D.Float sideBar = new Rectangle2D.Float();

    sideBar.x = rectExtent.x;
    sideBar.width =  
      rectExtent.width * m_sideProportion/100;
    sideBar.y =
      rectExtent.y + rectExtent.height * m_topProportion/100;
    sideBar.height = 
      rectExtent.height -
        rectExtent.height * (m_topProportion + m_bottomProportion) / 100;

    // The main box starts half a side bar width to the right, so the side bar juts out half its
    // width on the left: an extent at x 0 and 200 wide with side 40 gives a side bar 80 wide and a
    // main box from 40 to 200.
    mainBox.x += sideBar.width/2;
    mainBox.width -= sideBar.width/2;

    // Traced from the main box's left edge at side bar top, left along the side bar top, down its
    // left side, back right along its bottom to the main box edge, then round the main box; each
    // corner is a quadratic curve of 4 units.
    GeneralPath path = new GeneralPath();
    path.moveTo(mainBox.x, sideBar.y);
    path.lineTo(sideBar.x + 4.f, sideBar.y);
    path.quadTo(sideBar.x, sideBar.y, sideBar.x, sideBar.y + 4.f);
    path.lineTo(sideBar.x, sideBar.y + sideBar.height - 4.f);
    path.quadTo(sideBar.x, sideBar.y + sideBar.height, sideBar.x + 4.f, sideBar.y + sideBar.height);
    path.lineTo(mainBox.x, sideBar.y + sideBar.height);
    path.lineTo(mainBox.x, mainBox.y + mainBox.height - 4.f);
    path.quadTo(mainBox.x, mainBox.y + mainBox.height, mainBox.x + 4.f, mainBox.y + mainBox.height);
    path.lineTo(mainBox.x + mainBox.width - 4.f, mainBox.y + mainBox.height);
    path.quadTo(mainBox.x + mainBox.width, mainBox.y + mainBox.height, mainBox.x + mainBox.width, mainBox.y + mainBox.height - 4.f);
    path.lineTo(mainBox.x + mainBox.width, mainBox.y + 4.f);
    path.quadTo(mainBox.x + mainBox.width, mainBox.y, mainBox.x + mainBox.width - 4.f, mainBox.y);
    path.lineTo(mainBox.x + 4.f, mainBox.y);
    path.quadTo(mainBox.x, mainBox.y, mainBox.x, mainBox.y + 4.f);
    path.closePath();

    // Stored on the layout as well as returned to the caller.
    setOuterShape(path);

    return path;
  }

  /**
   * Computes the layout on each of the child shapes.
   */
  @Override
  public void reevaluateLayout(float heightDifference, ShapeSet addedShapes, ShapeSet removedShapes)
  {
    // The column reacts to the change first; the side bar rectangle is then rebuilt from the
    // unchanged percentages.
    m_symbolicShapes.reevaluateLayout(heightDifference, addedShapes, removedShapes);
    calcSideBarSize();
  }

  /**
   * Lays out the side bar contents and sets the
   * container insets and border.
   */
  @Override
  public synchronized void layoutContents()
  {
    // The side bar rectangle must be current because the column lays out its shapes inside it.
    calcSideBarSize();
    try
    {
      m_symbolicShapes.layoutContents(m_sideBarSize);
    }
    catch (Exception ex)
    {
      // On failure the column falls back to its default layout and is laid out once more; an
      // exception from that retry propagates to the caller.
      Assert.printStackTrace(ex);
      /* fall back to the default layout */
      m_symbolicShapes.defaultLayout();
      m_symbolicShapes.layoutContents(m_sideBarSize);
    }
    // The second value adds the side bar width to the 20-unit margin, so an 80-wide side bar gives
    // 100 and contained shapes keep clear of it.
    m_owner.setContainerInsets(
      20.0f,
        m_sideBarSize.width + 20.0f,
        20.0f, 20.0f);

    m_owner.setContainerBorder(2.0f,
      2.0f,
      2.0f, 2.0f);
  }

  /**
   * Dispatches the hit test to the symbolic layout to test the
   * child shapes, then tests the grab bars of the side bar.
   */
  @Override
  public void hitTestDP(HitTest hit, MRTransform tr, Rectangle2D.Float rectDP,
                        boolean hitSecondaryShapes)
  {
    // Child shapes are tested first; a grab bar match afterwards overwrites whatever the child
    // test stored in hit.
    m_symbolicShapes.hitTestDP(hit, tr, rectDP, hitSecondaryShapes);
    Rectangle2D.Float sideBarSizeDP = new Rectangle2D.Float(
      m_sideBarSize.x, m_sideBarSize.y, m_sideBarSize.width, m_sideBarSize.height);
    // rectDP is in device units, so the side bar is converted before comparing.
    tr.LPtoDP(sideBarSizeDP);
    
    // Bars are tried at top centre, right middle and bottom centre, stopping at the first match.
    if (testThis(sideBarSizeDP.x + sideBarSizeDP.width/2, sideBarSizeDP.y, rectDP, true, hit, s_TOP_GRAB_BAR)) return;
    if (testThis(sideBarSizeDP.x + sideBarSizeDP.width, sideBarSizeDP.y + sideBarSizeDP.height/2, rectDP, false, hit, s_SIDE_GRAB_BAR)) return;
    if (testThis(sideBarSizeDP.x + sideBarSizeDP.width/2, sideBarSizeDP.y + sideBarSizeDP.height, rectDP, true, hit, s_BOTTOM_GRAB_BAR)) return;
  }
  
  private boolean testThis(float xBar, float yBar, Rectangle2D.Float rectDP, boolean isHoz, HitTest hit, int grabBar)
  {
    // A hit needs the rectangle origin within 2 device units of the bar point on both axes, a 5 by
    // 5 square counting its edges.
    if ((rectDP.y >= (yBar - 2)) && (rectDP.y <= (yBar + 2)) &&
        (rectDP.x >= (xBar - 2)) && (rectDP.x <= (xBar + 2)))
      {
      hit.m_howHit = HitTest.HIT_INTERNAL_GRAB;
      // isHoz chooses between the two where-hit codes; top and bottom bars pass true, the side bar
      // false.
      hit.m_whereHit = (isHoz ? 16 : 32);
      hit.m_grabBarNumber = grabBar;
      return true;
    }
    return false;
  }

  /**
   * On mouse down the receiver attempts to track
   * the mouse to adjust the size of the side bar.  If the
   * mouse down does not hit the side bar the event
   * is disptached to the corresponding child shape.
   */
  @Override
  public boolean onMouseDown(DiagramMouseEvent dme, HitTest hit)
       throws Exception
  {
    DiagramView view = dme.getView();  
    if (hit.getHowHit() == HitTest.HIT_INTERNAL_GRAB &&
        hit.getGrabBarNumber() >= s_GRAB_BAR_BASE)
    {
      // Both rectangles go to device units because the tracker works with screen positions.
      Rectangle2D.Float ownerExt = m_owner.getExtent(new Rectangle2D.Float());
      Rectangle2D.Float sideBarLP = new Rectangle2D.Float(
        m_sideBarSize.x, m_sideBarSize.y, m_sideBarSize.width, m_sideBarSize.height);
      view.getTransform().LPtoDP(sideBarLP);
      view.getTransform().LPtoDP(ownerExt);

      if (hit.getGrabBarNumber()==s_SIDE_GRAB_BAR)
      {
        // The side bar tracker gets the bar's vertical span as its limits; the top and bottom
        // trackers get its horizontal span, the top one anchored at the bottom-left corner and the
        // bottom one at the top-left corner.
        view.getStack().push( new ExpandedSideBarTracker(view.getStack(),
          dme.getPoint(),
          new Point2D.Float(sideBarLP.x, sideBarLP.y),
          sideBarLP.y, sideBarLP.y + sideBarLP.height, true, ownerExt, false));
      }
      else if (hit.getGrabBarNumber()==s_TOP_GRAB_BAR)
      {
        view.getStack().push( new ExpandedSideBarTracker(view.getStack(),
          dme.getPoint(),
          new Point2D.Float(sideBarLP.x, sideBarLP.y + sideBarLP.height),
          sideBarLP.x, sideBarLP.x + sideBarLP.width, false, ownerExt, true));
      }
      else if (hit.getGrabBarNumber() == s_BOTTOM_GRAB_BAR)
      {
            view.getStack().push( new ExpandedSideBarTracker(view.getStack(),
                dme.getPoint(),
                new Point2D.Float(sideBarLP.x, sideBarLP.y),
                sideBarLP.x, sideBarLP.x + sideBarLP.width, false, ownerExt, false));
      }

      // Resize mode makes processEvent apply the tracker's finishing event instead of forwarding
      // it.
      m_mode = s_RESIZE;
      m_grabBar = hit.getGrabBarNumber();

      return true;
    }

    // Any other press clears resize mode and goes to the column layout.
    m_mode = s_WAIT;
    return m_symbolicShapes.onMouseDown(dme, hit);
  }

  @Override
  public boolean onMouseUp(DiagramMouseEvent dme, HitTest hit)
  {
    // Releases are always forwarded, even during a resize.
    return m_symbolicShapes.onMouseUp(dme, hit);
  }

  /**
   * While resizing, the final integer position sent by the tracker
   * sets the proportion belonging to the dragged grab bar; otherwise
   * the event is dispatched to the child shapes.
   */
  @Override
  public void processEvent(DiagramTrackerEvent dte) 
    throws Exception
  {
    // Outside a resize every tracker event belongs to the child shapes.
    if (m_mode == s_WAIT)
      m_symbolicShapes.processEvent(dte);
    else 
    {
      if (!dte.isConsumed())
      {
              // Only a finished event carrying an Integer ends the drag. Anything else is left
              // unconsumed and the layout stays in resize mode.
              if (dte.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED)
              {
                  if (dte.getObject() != null && dte.getObject() instanceof Integer)
          {
            DiagramView view = dte.getView();
            // The Integer is a device coordinate from the tracker.
            int N_VAL = ((Integer)dte.getObject()).intValue();
            
            boolean isHorz = (m_grabBar != s_SIDE_GRAB_BAR);

            // Zero is taken as no change: the event is consumed with no undo entry and the mode
            // stays s_RESIZE.
            if (N_VAL == 0)
            {
                dte.consume();
              return;
            }

            // The same value fills both axes; after conversion y is used for top and bottom bars
            // and x for the side bar.
            Point2D.Float point = new Point2D.Float(N_VAL, N_VAL); 
            Rectangle2D.Float rectExtent = m_owner.getExtent(new Rectangle2D.Float()); 
            view.getMouseTransform().DPtoLP(point);
            
            // The contents' minimum size bounds how small the side bar may be dragged.
            Rectangle2D.Float minRect = m_symbolicShapes.calcMinimumSize(new Rectangle2D.Float());

                    ActionLog log = view.getActionLog();
                    log.startTransaction("Side Bar Size Action");

                    ActionStep nodeStep = m_owner.getActionStep(DiagramNode.ACTION_STEP_RESIZE);
                    // The undo snapshot must be taken before any percentage changes.
                    nodeStep.storeUndoRequirements();
                    
            float newSideBarHeight;
            switch (m_grabBar)
            {
              case s_TOP_GRAB_BAR:
                        // Example: extent y 0 and height 200 with a drop at y 50 gives top 25;
                        // with bottom 20 the side bar is 110 tall, and if the contents need 120
                        // top is pulled back to (1 - 0.6) * 100 - 20 = 20.
                        m_topProportion = ((point.y - rectExtent.y) * 100/rectExtent.height);
                  newSideBarHeight = (1-(m_topProportion + m_bottomProportion)/100)*rectExtent.height;
                  if(newSideBarHeight < minRect.height)
                  {
                                    m_topProportion = (1-(minRect.height/rectExtent.height))*100-m_bottomProportion;
                  }
                break;
              case s_BOTTOM_GRAB_BAR:
                        // Measured from the top, then flipped: a drop at y 170 in a height of 200
                        // gives 85, so bottom becomes 15.
                        m_bottomProportion = ((point.y - rectExtent.y) * 100/rectExtent.height);
                        m_bottomProportion = 100 - m_bottomProportion;
                
                  newSideBarHeight = (1-(m_topProportion + m_bottomProportion)/100)*rectExtent.height;
                  if(newSideBarHeight < minRect.height)
                  {
                    m_bottomProportion = (1-(minRect.height/rectExtent.height))*100-m_topProportion;
                  }
                break;
              case s_SIDE_GRAB_BAR:
                float oldSideProportion = m_sideProportion;
                // Example: a drop at x 120 in an extent at x 0 and 200 wide gives 60%.
                m_sideProportion = ((point.x - rectExtent.x) * 100/rectExtent.width);
                if(m_sideProportion<oldSideProportion)
                {
                    // the side bar shrank, so move the contained shapes with it
                    float ammountShrunk = ((m_sideProportion - oldSideProportion)/100)*rectExtent.width;

                    m_owner.invalidateLayout();
                    m_owner.getShapeSet().adjustOffsets(ammountShrunk, 0);
                }
                break;
            }
            // Leave resize mode and rebuild the outline from the current extent so the new
            // percentages show before the redo snapshot.
            dte.consume();
            m_mode = s_WAIT;
            m_owner.invalidateLayout();
            descShape(m_owner.getExtent(new Rectangle2D.Float()));

                    // The redo snapshot and the commit follow all changes, so undo and redo swap
                    // whole before and after states.
                    nodeStep.storeRedoRequirements();
                    log.addActionStep(nodeStep);
                    log.endTransaction();

            view.getDoc().markModified(true);

          }
              }
      }
    }
  }

  /**
   * Save the layout information for the layout manager: the
   * symbolic layout and the proportions detailed above.
   */
  @Override
  public void storeLayout(InfoMap indo)
  {
    // The column's data goes into the same map, followed by the three percentages as Float
    // objects.
    m_symbolicShapes.storeLayout(indo);
    
    indo.setProperty(s_TOP_PROPORTION, new Float(m_topProportion));
    indo.setProperty(s_BOTTOM_PROPORTION, new Float(m_bottomProportion));
    indo.setProperty(s_SIDE_PROPORTION, new Float(m_sideProportion));
  }

  /**
   * Draws a simplified view of the shape and its side bar.
   */
  @Override
  public void drawAsThumbnail(DrawingContext dc) 
  {
    // The outline is filled white and stroked black, then the side bar outline from the column is
    // stroked and filled with the owner's fill colour.
    calcSideBarSize();

    dc.setLineColor(Color.BLACK);
    dc.setPaint(Color.WHITE);

        Rectangle2D.Float rectExtent = m_owner.getExtent(new Rectangle2D.Float());
    
    Rectangle2D.Float sideBar = m_sideBarSize;
    rectExtent.x += sideBar.width/2;
    rectExtent.width -= sideBar.width/2;

      dc.fill(m_owner.getOuterShape());
      dc.draw(m_owner.getOuterShape());
      Shape symbShape = m_symbolicShapes.calcOuterShape(sideBar);
      dc.draw(symbShape);
      dc.setPaint(m_owner.getFillColor());
      dc.fill(symbShape);
  }
  /**
   * Draws the shape and asks the side bar's child shapes to draw.
   */
  @Override
  protected void draw(DrawingContext dc, boolean details) 
  {
    // Rebuilt first because both the outline and the side bar drawing read the rectangle.
    calcSideBarSize();

    dc.setPaint(Color.WHITE);

        Rectangle2D.Float rectExtent = m_owner.getExtent(new Rectangle2D.Float());

    Rectangle2D.Float sideBar = m_sideBarSize;
    rectExtent.x += sideBar.width/2;
    rectExtent.width -= sideBar.width/2;


        Color fillColor = m_owner.getFillColor();
        // Saturation is divided by 5 and brightness moved halfway to 1, e.g. saturation 0.5 and
        // brightness 0.6 become 0.1 and 0.8.
        float[] hsbColor = Color.RGBtoHSB(fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), null);

        // lighter, less saturated variant of the fill color
        hsbColor[1] /= 5.0f;
        hsbColor[2] = (hsbColor[2] + 1.0f) / 2.0f;

        Color internalFillColor = new Color(Color.HSBtoRGB(hsbColor[0], hsbColor[1], hsbColor[2]));

        dc.setPaint(internalFillColor);

            // Outline first, then the white side bar and its children, then the side bar stroke so
            // it sits above the children.
            dc.fill(m_owner.getOuterShape());
            Shape symbShape = m_symbolicShapes.calcOuterShape(sideBar);
            dc.setPaint(Color.WHITE);
            dc.fill(symbShape );
            m_symbolicShapes.draw(m_sideBarSize, dc); // lets the child shapes draw
            
            dc.setLineColor(m_owner.getLineColor());
            dc.draw(symbShape);
 
        /* Draw dotted rectangle to give a hint of the layout*/
        Rectangle2D.Float rectLPInternal = m_owner.getExtent(new Rectangle2D.Float());
        MRInsets insets = m_owner.getContainerInsets(new MRInsets());
        MRGeomUtils.inset(rectLPInternal, insets);
        
        BasicStroke oldStroke = dc.getStroke();
        dc.setStroke(MRGeomUtils.DATASLOT_STROKE_DASH);
        dc.setLineColor(m_owner.getLineColor().darker());
        dc.draw(rectLPInternal);
        // Stroke and line colour are restored before the outline is stroked last.
        dc.setStroke(oldStroke);    
        dc.setLineColor(m_owner.getLineColor());
    
        dc.draw(m_owner.getOuterShape());
  }

  @Override
  public void drawShadow(DrawingContext dc)
  {
       // Four passes offset 4, 3, 2 and 1 units down and right, each painted in the shadow colour,
       // so the layers pile up nearest the shape.
       calcSideBarSize();
       
       dc.setPaint(MRGeomUtils.DROP_SHADOW_COLOR);
       for(float i = 4; i > 0; i--)
       {
      // this makes the main rect look like the huge rounded rectangle
      Rectangle2D.Float rectExtent = (Rectangle2D.Float)m_owner.getBoundaryShape().getBounds2D();
      Rectangle2D.Float sideBar = new Rectangle2D.Float(
        m_sideBarSize.x, m_sideBarSize.y, m_sideBarSize.width, m_sideBarSize.height);
      rectExtent.x += sideBar.width/2 + i;
      rectExtent.width -= sideBar.width/2;
      rectExtent.y += i;
      sideBar.x += i;
      sideBar.y += i;

      // big rect, whole cut out
      GeneralPath path = new GeneralPath();
      // Traced from the side bar top down the main box's left edge only below the side bar bottom,
      // leaving that stretch to the side bar shadow.
      path.moveTo(rectExtent.x, sideBar.y);
      path.lineTo(rectExtent.x, rectExtent.y + 4.f);
      path.quadTo(rectExtent.x, rectExtent.y, rectExtent.x + 4.f, rectExtent.y);
      path.lineTo(rectExtent.x + rectExtent.width - 4.f, rectExtent.y);
      path.quadTo(rectExtent.x + rectExtent.width, rectExtent.y, rectExtent.x + rectExtent.width, rectExtent.y + 4.f);
      path.lineTo(rectExtent.x + rectExtent.width, rectExtent.y + rectExtent.height - 4.f);
      path.quadTo(rectExtent.x + rectExtent.width, rectExtent.y + rectExtent.height, rectExtent.x + rectExtent.width - 4.f, rectExtent.y + rectExtent.height);
      path.lineTo(rectExtent.x + 4.f, rectExtent.y + rectExtent.height);
      path.quadTo(rectExtent.x, rectExtent.y + rectExtent.height, rectExtent.x, rectExtent.y + rectExtent.height - 4.f);
      path.lineTo(rectExtent.x, sideBar.y + sideBar.height);
      path.closePath();

      dc.fill(path);
    
      // An 8-unit arc matches the 4-unit corner curves of the outline.
      RoundRectangle2D roundRect = new RoundRectangle2D.Float(
          sideBar.x, 
          sideBar.y, 
          sideBar.width, 
          sideBar.height, 
          8.0f, 8.0f);
      
      dc.fill(roundRect);
       }
  }
  
  @Override
  public void drawGrabBars(DrawingContext dc)
  {
    // The column's bars come first; the side bar's three bars sit at the points hitTestDP tests,
    // in logical units.
    m_symbolicShapes.drawGrabBars(dc);

    dc.setAntiAlias(false);

    Rectangle2D.Float sideBarSize = m_sideBarSize;
    dc.drawGrabBar(new Point2D.Float(sideBarSize.x + sideBarSize.width/2, sideBarSize.y));
    dc.drawGrabBar(new Point2D.Float(sideBarSize.x + sideBarSize.width, sideBarSize.y + sideBarSize.height/2));
    dc.drawGrabBar(new Point2D.Float(sideBarSize.x + sideBarSize.width/2, sideBarSize.y + sideBarSize.height));

    // Anti-aliasing is switched back on afterwards, whatever it was before.
    dc.setAntiAlias(true);
  }

  @Override
  public ActionStep getResizeActionStep()
  {
        // Undo and redo step for resizing the node, which also restores the side bar.
        return new ContainedShapeLayoutActionStep(m_owner, this);
    }

  //
  // ActionStep to handle undo/redo of the resize of the side bar
  static class ContainedShapeLayoutActionStep extends BaseNodeLayoutManager.BaseNodeLayoutActionStep implements ActionStep
  {
    /**
     * Before and after copies of the column's entry list: the tuples are new objects while their
     * shapes and constraints are shared.
     */
    List m_oldContents;
    List m_newContents;
    ColumnShapeLayout m_sideShape;
    Rectangle2D.Float m_sideBarOldSize;
    Rectangle2D.Float m_sideBarNewSize;
    float m_sideBarOldTopProportion;
    float m_sideBarOldBottomProportion;
    float m_sideBarOldSideProportion;
    float m_sideBarNewTopProportion;
    float m_sideBarNewBottomProportion;
    float m_sideBarNewSideProportion;
        
    /**
     * The column is taken from the node's layout manager at construction, which must be a
     * ContainedShapeLayout for the cast.
     */
    ContainedShapeLayoutActionStep(DiagramNode shape, NodeLayoutManager manager)
    {
        super(shape, manager);
    m_sideShape = ((ContainedShapeLayout)shape.getLayoutManager()).m_symbolicShapes;
        
    }
        
    @Override
    public boolean redo()
    {    
        // The saved rectangle object itself becomes m_sideBarSize, and the percentages are reset
        // before the base step runs.
        m_sideShape.m_contents = m_newContents;
      if (m_shape.getLayoutManager() instanceof ContainedShapeLayout)
      {
          ((ContainedShapeLayout)m_shape.getLayoutManager()).m_sideBarSize = m_sideBarNewSize;
          ((ContainedShapeLayout)m_shape.getLayoutManager()).m_topProportion = m_sideBarNewTopProportion;
          ((ContainedShapeLayout)m_shape.getLayoutManager()).m_bottomProportion = m_sideBarNewBottomProportion;
          ((ContainedShapeLayout)m_shape.getLayoutManager()).m_sideProportion = m_sideBarNewSideProportion;
      }
      return super.redo();
    }

    @Override
    public boolean undo()
    {
        // Unlike redo, this casts the layout manager without first checking its type.
        m_sideShape.m_contents = m_oldContents;
        ((ContainedShapeLayout)m_shape.getLayoutManager()).m_sideBarSize = m_sideBarOldSize;
        ((ContainedShapeLayout)m_shape.getLayoutManager()).m_topProportion = m_sideBarOldTopProportion;
        ((ContainedShapeLayout)m_shape.getLayoutManager()).m_bottomProportion = m_sideBarOldBottomProportion;
        ((ContainedShapeLayout)m_shape.getLayoutManager()).m_sideProportion = m_sideBarOldSideProportion;
      return super.undo();
    }
    
    @Override
    public void storeUndoRequirements()
    {
        // Called before the change; copies the entries, then the side bar rectangle and
        // percentages.
        super.storeUndoRequirements();
        m_oldContents = new ArrayList();
        Iterator it = m_sideShape.m_contents.iterator();
        while (it.hasNext())
        {
          ColumnShapeLayout.ColumnShapeTupple tup = (ColumnShapeLayout.ColumnShapeTupple)it.next();
          ColumnShapeLayout.ColumnShapeTupple newTup = new ColumnShapeLayout.ColumnShapeTupple();
          newTup.m_name = tup.m_name;
          newTup.m_shape = tup.m_shape;
          newTup.m_constraint = tup.m_constraint;
          m_oldContents.add(newTup);
        }
          Rectangle2D.Float extent = ((ContainedShapeLayout)(m_shape.getLayoutManager())).m_sideBarSize;
          m_sideBarOldSize = new Rectangle2D.Float(extent.x, extent.y, extent.width,extent.height);
        m_sideBarOldTopProportion = ((ContainedShapeLayout)(m_shape.getLayoutManager())).m_topProportion;
        m_sideBarOldBottomProportion = ((ContainedShapeLayout)(m_shape.getLayoutManager())).m_bottomProportion;
        m_sideBarOldSideProportion = ((ContainedShapeLayout)(m_shape.getLayoutManager())).m_sideProportion;
    }

    @Override
    public void storeRedoRequirements()
    {
        // Called after the change; takes the same copies as storeUndoRequirements, but only when
        // the manager is still a ContainedShapeLayout.
        super.storeRedoRequirements();
        m_newContents = new ArrayList();
        Iterator it = m_sideShape.m_contents.iterator();
        while (it.hasNext())
        {
          ColumnShapeLayout.ColumnShapeTupple tup = (ColumnShapeLayout.ColumnShapeTupple)it.next();
          ColumnShapeLayout.ColumnShapeTupple newTup = new ColumnShapeLayout.ColumnShapeTupple();
          newTup.m_name = tup.m_name;
          newTup.m_shape = tup.m_shape;
          newTup.m_constraint = tup.m_constraint;
          m_newContents.add(newTup);
        }

        ShapeLayoutManager lm = m_shape.getLayoutManager();
        if (lm instanceof ContainedShapeLayout)
        {
            Rectangle2D.Float extent = ((ContainedShapeLayout)lm).m_sideBarSize;
            m_sideBarNewSize = new Rectangle2D.Float(extent.x, extent.y, extent.width,extent.height);
            m_sideBarNewTopProportion = ((ContainedShapeLayout)lm).m_topProportion;
            m_sideBarNewBottomProportion = ((ContainedShapeLayout)lm).m_bottomProportion;
            m_sideBarNewSideProportion = ((ContainedShapeLayout)lm).m_sideProportion;
        }
    }
  }
}
