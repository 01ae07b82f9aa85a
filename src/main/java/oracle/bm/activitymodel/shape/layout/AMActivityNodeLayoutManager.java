package oracle.bm.activitymodel.shape.layout;

import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.shape.AMBaseActivityNode;
import oracle.bm.baseactivitymodel.shape.layout.AMBaseActivityNodeLayoutManager;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.render.geom.MRDimension;

/**
 * AMActivityNodeLayoutManager manages the layout of an activity node.
 */
public class AMActivityNodeLayoutManager extends AMBaseActivityNodeLayoutManager
{
  //~ Constructors -------------------------------------------------------------

  /**
   * Creates a layout manager for the given owner.
   *
   * @param owner  The owner (subject) of this layoutmanager
   */
  public AMActivityNodeLayoutManager(DiagramNode owner)
  {
    super(owner);
  }

  //~ Methods ------------------------------------------------------------------

  /**
   * Grows the given extent so that it fits the name and decomposition image,
   * staying within a non-default swimlane.
   *
   * @param rectExtent The current extent of the shape
   *
   * @return The adjusted extent
   */
  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float rectExtent)
  {
    MRDimension dName = new  MRDimension();
    if( m_name != null )
    {
      m_name.calcNaturalSize(dName);
    }
    MRDimension dDecompImage = new MRDimension();
    if( m_decompImage != null && m_decompImage.isVisible() )
    {
      m_decompImage.calcNaturalSize(dDecompImage);
    }
    float minHeight = 0.0f;
    float minWidth = 0.0f;

    // Minimum height is the name height plus the decomposition image height; each counts as zero
    // when its shape is absent, and the image also when hidden.
    minHeight = dName.getHeight() + dDecompImage.getHeight();
    AMSwimlane swim = ((AMActivityNode) m_owner).getSwimlaneNode();
    if ( swim != null && !swim.isDefaultSwimlane() )
    {
      Rectangle2D.Float swimExtent = new Rectangle2D.Float();
      swimExtent = swim.getExtent(swimExtent);
      // In a non-default swimlane, keep 8 logical pixels of slack below the lane height. For
      // example, a 50-high lane with 48 of content caps the minimum at 42.
      if (swimExtent.height < minHeight + 8)
        minHeight = swimExtent.height - 8;
    }

    minHeight += m_owner.getMinSizeFixedExtraDim().height;


    // Height only ever grows here; a non-positive minimum leaves the current height alone.
    if (rectExtent.height < minHeight && minHeight > 0.0f)
       rectExtent.height = minHeight;

    minWidth = rectExtent.width;
    Rectangle2D.Float nameBounds = new Rectangle2D.Float();
    DiagramShape nameShape = m_owner.getShape("nameOfShape");
    // The name width depends on the final height, so the height must be settled before this call.
    float nameWidth = AMBaseActivityNode.calculateMinWidthFromNameWidth(
      ((FormattedShape) nameShape).calcNaturalSize(new MRDimension()),
      rectExtent.height);
    // Width starts from the current width, so the name can widen the node but not narrow it below
    // that.
    nameWidth += m_owner.getMinSizeFixedExtraDim().width;
    minWidth = Math.max(nameWidth, minWidth);

    if (minWidth > 0.0f)
        rectExtent.width = minWidth;
    return rectExtent;
  }
}
