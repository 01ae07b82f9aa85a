package oracle.bm.activitymodel.shape.layout;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.shape.layout.AMBaseShapeLayoutManager;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.ide.util.Assert;

/**
 * AMSwimlaneNodeLayoutManager manages the layout of swimlanes.
 * This layout manager only understands :-
 * <UL>
 * <LI>nameOfShape (String)</LI>
 * <LI>defaultIcon (icon for swimlane)</LI>
 * <LI>expandIcon (icon for manual expansion of elements)</LI>
 * </UL>
 */
public class AMSwimlaneNodeLayoutManager extends AMBaseShapeLayoutManager
{
  //~ Instance fields ----------------------------------------------------------

  //  store your shapes here
  public FormattedShape m_name    = null;
  public FormattedShape m_swimlaneIcon = null;
  public FormattedShape m_expandIcon   = null;

  //~ Constructors -------------------------------------------------------------

  /**
   * Creates a layout manager for the given owner.
   *
   * @param owner  The owner (subject) of this layoutmanager
   */
  public AMSwimlaneNodeLayoutManager(DiagramNode owner)
  {
      super(owner);
  }

  //~ Methods ------------------------------------------------------------------

  /**
   * Populates the LayoutManager with one of the owner's shapes.
   *
   * @param shape The shape itself
   * @param theShapeName Name that the owner shapes give to the different
   *        elements it plans to contain
   */
  public synchronized void addShape(
    DiagramShape shape,
    String theShapeName)
  {
    // Only FormattedShape is accepted because layoutContents calls calcNaturalSize and setExtent
    // on every stored shape.
    if( !(shape instanceof FormattedShape))
    {
      throw new IllegalStateException(
        "Can only deal with FormattedShape classes");
    }
    // Only these three names are accepted; any other name throws, and a null name fails on equals.
    if (theShapeName.equals("nameOfShape"))
    {
      m_name = (FormattedShape) shape;
    }
    else if (theShapeName.equals("defaultIcon"))
    {
      m_swimlaneIcon = (FormattedShape) shape;
    }
    else if (theShapeName.equals("expandIcon"))
    {
      m_expandIcon= (FormattedShape) shape;
    }
    else
    {
      throw new IllegalStateException(
      "You're not on my list, you cannot come in");
    }
  }

  /**
   * Calculates the minimum size that the shape can go to (in logical pixels)
   * This is the minimum size that it can get resized to.
   *
   * @param rectExtent The current extent of the shape
   *
   * @return The minimum extent of the shape in logical pixels
   */
  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float rectExtent)
  {
    // No minimum is enforced: the current extent is returned unchanged, so any size is allowed.
    return rectExtent;
  }

  /**
   * Remove a shape from the LayoutManger.
   *
   * @param theShapeName Name that the owner shapes give to the different
   *        elements it plans to contain
   */
  public synchronized void removeShape(String theShapeName)
  {
    // Unknown names are silently ignored here, unlike addShape.
    if (theShapeName.equals("nameOfShape"))
    {
      m_name = null;
    }
    else if (theShapeName.equals("defaultIcon"))
    {
      m_swimlaneIcon = null;
    }
    else if (theShapeName.equals("expandIcon"))
    {
      m_expandIcon = null;
    }
  }

  /**
   * Layout the components belonging to the owner using the specified size
   * information.
   */
  public synchronized void layoutContents()
  {
    // Now layout our children

    Rectangle2D.Float extentLP = m_owner.getExtent(new Rectangle2D.Float());
    MRDimension dName = new  MRDimension();
    if( m_name != null )
    {
      m_name.calcNaturalSize(dName);
    }
    MRDimension dSwimlaneIcon = new MRDimension();
    if( m_swimlaneIcon != null )
    {
      m_swimlaneIcon.calcNaturalSize(dSwimlaneIcon);
    }

    // Stays zero unless a visible expand icon is placed, so the name may then use the full width.
    float fExpandIconOffset = 0.0f;
    // If we have an expand icon then position it
    // appropriately in the top right hand corner.
    // When the icon is not visible we hide it by
    // zero sizing it
    if( m_expandIcon != null )
    {
      MRDimension dExpandIcon = new MRDimension();
      m_expandIcon.calcNaturalSize(dExpandIcon);
      if( m_expandIcon.isVisible() )
      {
        // Add one pixel of padding, clamped to the lane size. A 16x16 icon in a 200-wide lane at
        // x=0 gets 17x17 at x=183, y=1.
        float exIconWidth = Math.min(dExpandIcon.width  + 1,
                                     extentLP.width);
        float exIconHeight = Math.min(dExpandIcon.height + 1,
                                      extentLP.height);
        m_expandIcon.setExtent(
              new Rectangle2D.Float(
                extentLP.x + extentLP.width - exIconWidth,
                extentLP.y + 1,
                 exIconWidth,
                  exIconHeight));
        fExpandIconOffset = exIconWidth;
      }
      else
      {
        // A hidden icon keeps a position in the top right corner but has zero size, so it draws
        // nothing.
        m_expandIcon.setExtent(
          new Rectangle2D.Float(
            extentLP.x + extentLP.width - dExpandIcon.width - 1,
            extentLP.y + 1,
            0,
            0));
      }
    }
    float nameOffset = 4.0f;
    // The name gets its natural width plus 3, but no more than what is left after the 4-pixel left
    // offset and the expand icon. With lane width 200, icon 17 and a 300-wide name, this gives
    // min(303, 179) = 179.
    float nameWidth  = Math.min(dName.width + 3,
                                            extentLP.width - nameOffset -
                                            fExpandIconOffset);
    float nameHeight = Math.min(dName.height,
                                      extentLP.height);

    if( m_name != null )
    {
      m_name.setExtent(
                   new Rectangle2D.Float(
                   extentLP.x + nameOffset,
                   extentLP.y,
                   nameWidth,
                   nameHeight));
    }
    // If there is an icon and we are not in collapsed form
    // allow the swimlane icon to fill the rest of the swimlane space
    if (m_swimlaneIcon != null && nameHeight < extentLP.height)
    {
      // The icon sits 5 pixels in and 5 below the name. Its height is the natural height plus 5,
      // capped to what remains below the name. It only gets space when the name does not take the
      // whole lane height.
      float iconOffset = 5.0f;
      float swimlaneIconHeight  = Math.min(dSwimlaneIcon.height + iconOffset,
                              extentLP.height - nameHeight - iconOffset);
      float swimlaneIconWidth = Math.min(dSwimlaneIcon.width,
      extentLP.width - iconOffset);

       m_swimlaneIcon.setExtent(
                   new Rectangle2D.Float(
                   extentLP.x + iconOffset,
                   extentLP.y + nameHeight + iconOffset,
                   swimlaneIconWidth,
                   swimlaneIconHeight));
    }
    // If in collapsed form just turn the swimlane icon off by zero sizing it
    else if( m_swimlaneIcon != null )
    {
      // A name as tall as the lane means the lane is collapsed, so the icon is zero-sized rather
      // than removed.
      m_swimlaneIcon.setExtent(new Rectangle2D.Float());
    }
  }

  public void draw(DrawingContext dc)
  {
    dc.setPaint(m_owner.getFillColor());
    Shape outerShape = getOuterShape();
    // Fall back to the owner's outer shape when this layout manager supplies none.
    if (outerShape == null)
    {
      outerShape = m_owner.getOuterShape();
    }
    dc.setPaint(m_owner.getFillColor());
    dc.fill(outerShape);
  }


  /**
   * Returns an ActionStep used to effect the resize. This implementation
   * returns an AMSwimlaneResizeActionStep object.
   *
   * @return ActionStep
   */
  public ActionStep getResizeActionStep ()
  {
    return new AMSwimlaneResizeActionStep(m_owner);
  }


  //~ Inner Classes ------------------------------------------------------------

  // Resize step that also moves the swimlanes below and repositions the
  // activities in the resized swimlane.
  static class AMSwimlaneResizeActionStep
    extends AMBaseShapeResizeActionStep
  {
    AMSwimlaneResizeActionStep(DiagramNode shape)
    {
      super(shape);
    }

    public boolean redo()
    {
      boolean result = true;

      Diagram doc = m_shape.getDiagram();
      if (doc instanceof AMDiagram)
      {
        // yDiff is the change of the bottom edge, positive when the lane grows. For example, y=100
        // with h=50 becoming h=80 gives 30.
        float yDiff = (m_newExtent.y + m_newExtent.height) -
                      (m_oldExtent.y + m_oldExtent.height);
        // For a collapsed lane that grows, descendants are repositioned both before and after the
        // lanes below are moved.
        if ( !((AMSwimlane) m_shape).isExpanded() && (yDiff > 0) )
        {
          ((AMSwimlane) m_shape).repositionDescendantRegion(yDiff);
        }
        ((AMDiagram) doc).moveAllSwimlanesBelowGivenYByGivenDist(
          m_oldExtent.y + m_oldExtent.height,
          null,
          yDiff,
          false);
        if ( !((AMSwimlane) m_shape).isExpanded() && (yDiff > 0) )
        {
          ((AMSwimlane) m_shape).repositionDescendantRegion(yDiff);
        }
        // The new extent is applied only after the lanes below have moved, using the old bottom
        // edge as the threshold. Activities are then repositioned against the new extent.
        m_shape.setExtent(m_newExtent);
        ((AMDiagram)doc).repositionActivitiesInSwimlane(
          (AMSwimlane) m_shape);
      }

      // A failing notification is logged, not propagated, so invalidateLayout still runs and the
      // step reports success.
      try
      {
        m_shape.notifyChange();
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
      m_shape.invalidateLayout();
      return result;
    }


    public boolean undo()
    {
      boolean result = true;

      Diagram doc = m_shape.getDiagram();
      if (doc instanceof AMDiagram)
      {
        // This is the negation of the redo difference. The threshold is the new bottom edge,
        // where redo left the lanes below.
        float yDiff = (m_oldExtent.y + m_oldExtent.height) -
                      (m_newExtent.y + m_newExtent.height);
        if ( !((AMSwimlane) m_shape).isExpanded() && (yDiff > 0) )
        {
          ((AMSwimlane) m_shape).repositionDescendantRegion(yDiff);
        }
        ((AMDiagram) doc).moveAllSwimlanesBelowGivenYByGivenDist(
          m_newExtent.y + m_newExtent.height,
          null,
          yDiff,
          false);
        if ( !((AMSwimlane) m_shape).isExpanded() && (yDiff > 0) )
        {
          ((AMSwimlane) m_shape).repositionDescendantRegion(yDiff);
        }
        // Restore the old extent before repositioning the lane's activities.
        m_shape.setExtent(m_oldExtent);
        ((AMDiagram)doc).repositionActivitiesInSwimlane(
          (AMSwimlane) m_shape);
      }

      try
      {
        m_shape.notifyChange();
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
      m_shape.invalidateLayout();
      return result;
    }

  }
}
