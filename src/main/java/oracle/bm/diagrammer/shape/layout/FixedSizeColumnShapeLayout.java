package oracle.bm.diagrammer.shape.layout;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

/**
 * This layout manager puts ColumnShapeTuples one on top of the other at a fixed size, with no
 * grab bars.  The header is not filled.
 */
public class FixedSizeColumnShapeLayout extends ColumnShapeLayout implements NodeLayoutManager {
  
  /**
   * Constructor
   * @param owner - owner of this layout
   * @param threeD - whether the layout is drawn three-dimensionally
   * @param drawSeparator - whether a separator is drawn
   */
  public FixedSizeColumnShapeLayout(DiagramNode owner, boolean threeD, boolean drawSeparator) {
    super(owner, threeD, drawSeparator);
    
    // Every constructor turns header filling off after the superclass constructor runs.
    setFillHeader(false);
  }
  /**
   * Constructor
   * @param owner - owner of this layout
   * @param threeD - whether the layout is drawn three-dimensionally
   */
 public FixedSizeColumnShapeLayout(DiagramNode owner, boolean threeD) {
    super(owner, threeD, false);
    
    setFillHeader(false);
  }
  /**
   * Restore existing layout properties from bag
   * @param bag - info bag from which layout is to restored
   * @param owner - node that owns this layout
   * @param threeD - whether the layout is drawn three-dimensionally
   * @param drawSeparator - whether a separator is drawn
   */
  public FixedSizeColumnShapeLayout(InfoMap bag, DiagramNode owner, boolean threeD, boolean drawSeparator) {
    super(bag, owner, threeD, drawSeparator);
    setFillHeader(false);
  }
  /**
   * Restore existing layout properties from bag
   * @param bag - info bag from which layout is to restored
   * @param owner - node that owns this layout
   * @param threeD - whether the layout is drawn three-dimensionally
   */
  public FixedSizeColumnShapeLayout(InfoMap bag, DiagramNode owner, boolean threeD) {
    super(bag, owner, threeD, false);
    setFillHeader(false);
  }
  /**
   * FixedSize: the minimum size is the default size
   * @param rectExtent - extent whose height and width are set
   * @return minimum size
   */
  @Override
  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float rectExtent) {
    // The minimum is the default size with both height and width applied, so the node cannot
    // shrink below the natural size of its visible contents.
    return calcDefaultSize(rectExtent, true, true);
  }
  /**
   * @param rectExtent - extent whose height and/or width are set
   * @param useHeight - incorporate height in calculation
   * @param useWidth - incorporate width in calculation
   * @return rectExtent with the calculated size
   */
  @Override
  public Rectangle2D.Float calcDefaultSize(Rectangle2D.Float rectExtent, boolean useHeight, boolean useWidth) {
    
    float defaultHeight = 0;
    float defaultWidth = (m_owner.getDiagram() != null) ? m_owner.getDiagram().maxWidth() : 0;
    float widthForCalc = 0;
    float gridSize = (m_owner.getDocument() != null) ? m_owner.getDocument().getGridSpacing() : 0;
    
    Iterator iter = m_contents.iterator();
    /*
     * loop through the shapes determining minimum height and width
     */
    ColumnShapeLayout.ColumnShapeTupple cst;
    while (iter.hasNext())
    {
      // Height is the sum of the visible shapes' natural heights and width is the widest one.
      // Every visible shape must be a FormattedShape or the cast below throws.
      cst = (ColumnShapeLayout.ColumnShapeTupple) iter.next();
      DiagramShape shape = cst.m_shape;
      if (shape.isVisible())
      {
        Rectangle2D.Float shapeExtent = new Rectangle2D.Float();
        shape.getExtent(shapeExtent);
        
        /*
         * find shape's natural size and add to calc accordingly
         */
        MRDimension shapeNaturalSize = ((FormattedShape) shape).calcNaturalSize(new MRDimension(shapeExtent.width, shapeExtent.height));
        defaultHeight += shapeNaturalSize.height;
        if (shapeNaturalSize.width > widthForCalc)
        {
          widthForCalc = shapeNaturalSize.width;
        }
      }
    }
    
    /*
     * add the owner's fixed extra height
     */
    defaultHeight += m_owner.getMinSizeFixedExtraDim().height;
    
    // The owner's fixed extra height is added only to the height. The width is just the widest
    // visible shape.
    defaultWidth = widthForCalc;
    
    if ((m_owner.getDocument() != null) && (m_owner.getDocument().isGridSnapOn()))
    {
      // Snapping rounds up to the next grid multiple, e.g. grid 10 turns a height of 43 into 50
      // and leaves 40 as 40.
      defaultHeight = gridSize * (float) Math.ceil(defaultHeight / gridSize);
      defaultWidth = gridSize * (float) Math.ceil(defaultWidth / gridSize);
    }
    
    // A result of zero leaves the caller's value in place. With no visible shapes and no extra
    // height, rectExtent comes back unchanged.
    if (defaultHeight > 0 && useHeight)
    {
      rectExtent.height = defaultHeight;
    }
    
    if (defaultWidth > 0 && useWidth)
    {
      rectExtent.width = defaultWidth;
    }
    
    return rectExtent;
  }
  /**
   * Draws no grab bars
   * @param dc the drawing context
   */
  @Override
  public void drawGrabBars(DrawingContext dc) {
    // fixed size layout has no grab bars
  }
  /**
   * @return whether this layout is fixed size
   */
  @Override
  public boolean isFixedSize() {
    return true;
  }
}
