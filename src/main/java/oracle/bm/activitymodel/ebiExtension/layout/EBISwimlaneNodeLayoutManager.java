/*
 * Lays out a swimlane node's parts inside the node's extent, adding an instances icon and a hub
 * icon to the parts the base manager already places. addShape and removeShape keep these two icons
 * in their own fields, keyed by container name, and hand every other shape to the superclass.
 * layoutContents places the parts in a fixed order: instances icon top left, expand icon top
 * right, name between them, then the swimlane icon below the name with the hub icon beside it.
 */
package oracle.bm.activitymodel.ebiExtension.layout;

import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.shape.layout.AMSwimlaneNodeLayoutManager;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.render.geom.MRDimension;

/**
 * Perform layout for a swimlane (partition) element.
 * 
 */
public class EBISwimlaneNodeLayoutManager extends AMSwimlaneNodeLayoutManager
{
    private FormattedShape m_instancesIcon = null;
    private FormattedShape m_hubIcon = null;

    public EBISwimlaneNodeLayoutManager(DiagramNode owner)
    {
        super(owner);
    }

   /**
    * Add a shape to the list of shapes.
    * @param startShape        shape to add
    * @param startContainer    shape container
    */
    @Override
    public synchronized void addShape(DiagramShape startShape, String startContainer)
    {
        // Only formatted shapes under "instancesIcon" or "hubIcon" are kept here; any other shape,
        // including a non-formatted one under those names, goes to the superclass.
        if (!(startShape instanceof FormattedShape))
           super.addShape(startShape, startContainer);
        else if (startContainer.equals("instancesIcon"))
          m_instancesIcon = (FormattedShape)startShape;
        else if (startContainer.equals("hubIcon"))
            m_hubIcon = (FormattedShape)startShape;
        else
          super.addShape(startShape, startContainer);
    }

   /**
    * Return the minimum size for this node
    * @param  rectExtent  Place to put the min size dimension
    * @return  This is the min size dimension for the rectangle
    */
    @Override
    public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float rectExtent)
    {
        // The two icons held in this class are never passed to the superclass, so they play no
        // part in this result.
        return super.calcMinimumSize(rectExtent);
    }

    /**
     * Remove a shape from the list of shapes.
     * @param startContainer    shape container 
     */
    @Override
    public synchronized void removeShape(String startContainer)
    {
        // Clears the field matching one of the two icon containers; any other name is removed by
        // the superclass.
        if (startContainer.equals("instancesIcon"))
          m_instancesIcon = null;
        else if (startContainer.equals("hubIcon"))
            m_hubIcon = null;
         else 
            super.removeShape(startContainer);
    }

   /**
    * Layout all elements within the node. 
    */
    @Override
    public synchronized void layoutContents()
    {
        // Every position below is taken from the owner's current extent, and its width and height
        // clamp every icon and name size.
        Rectangle2D.Float extentLP = m_owner.getExtent(new Rectangle2D.Float());

        MRDimension dSwimlaneIcon = new MRDimension();

        if (m_swimlaneIcon != null)
            m_swimlaneIcon.calcNaturalSize(dSwimlaneIcon);
        
        float fInstanceIconOffset = 0.0f;
        // A visible instances icon gets its natural size plus 1, clamped to the node, placed 1
        // unit in from the top-left corner; e.g. a 16x16 icon becomes 17x17 and pushes the name 17
        // units right. A hidden one is collapsed to zero size and leaves the offset at 0.
        if (m_instancesIcon != null)
        {
             MRDimension dInstanceIcon = new MRDimension();
            m_instancesIcon.calcNaturalSize(dInstanceIcon);

            if (m_instancesIcon.isVisible())
            {
                float instIconWidth = Math.min(dInstanceIcon.width + 1f, extentLP.width);
                float instIconHeight = Math.min(dInstanceIcon.height + 1f, extentLP.height);
                m_instancesIcon.setExtent(new Rectangle2D.Float(extentLP.x + 1f, extentLP.y + 1f, 
                        instIconWidth, instIconHeight));
                fInstanceIconOffset = instIconWidth;
            }
            else
                m_instancesIcon.setExtent(new Rectangle2D.Float(extentLP.x + 1f, extentLP.y + 1f, 
                        0f, 0f));
        }

        float fExpandIconOffset = 0.0f;
        // The expand icon is right-aligned: with width 100 and an 11-wide icon, the width becomes
        // 12, it starts at x + 88, and 12 is taken off the name's room.
        if (m_expandIcon != null)
        {
            MRDimension dExpandIcon = new MRDimension();
            m_expandIcon.calcNaturalSize(dExpandIcon);

            if (m_expandIcon.isVisible())
            {
                float exIconWidth = Math.min(dExpandIcon.width + 1f, extentLP.width);
                float exIconHeight = Math.min(dExpandIcon.height + 1f, extentLP.height);
                m_expandIcon.setExtent(new Rectangle2D.Float(extentLP.x + extentLP.width - exIconWidth, extentLP.y + 1f, 
                        exIconWidth, exIconHeight));
                fExpandIconOffset = exIconWidth;
            }
            else
                m_expandIcon.setExtent(new Rectangle2D.Float(extentLP.x + extentLP.width - dExpandIcon.width - 1f, extentLP.y + 1f, 
                        0f, 0f));
        }

        // The name starts at least 4 units in, or after the instances icon if that is wider.
        float nameOffset = Math.max(4.0f, fInstanceIconOffset);
        // With width 100, an instances icon offset of 17 and an expand offset of 12: 100 - 17
        // - 12 = 71.
        float possibleMaxNameWidth =
                extentLP.width - nameOffset
                       -fExpandIconOffset;
        // With no name, dName keeps this width and zero height, so nameHeight is 0 and the
        // swimlane icon sits just under the top edge.
        MRDimension dName = new MRDimension(possibleMaxNameWidth, 0f);
        if (m_name != null)
            m_name.calcNaturalSize(dName);

        //Element Name: at the top, right of the instances icon, slightly wider than its natural size
        float nameWidth = Math.min(dName.width + 3.0f, possibleMaxNameWidth);
        // If the name fills the whole height, the else branch below collapses the swimlane and hub
        // icons.
        float nameHeight = Math.min(dName.height, extentLP.height);
        if (m_name != null)
            m_name.setExtent(new Rectangle2D.Float(extentLP.x + nameOffset, extentLP.y, nameWidth, nameHeight));

        //Swimlane Icon: below the name; hub icon to the right of the swimlane icon
        if (m_swimlaneIcon != null && nameHeight < extentLP.height)
        {
            float iconOffset = 5.0f;
            // The swimlane icon sits 5 in from the left and 5 below the name; with height 60, name
            // height 15 and a 16-high icon its height is min(21, 40) = 21.
            float swimlaneIconHeight = Math.min(dSwimlaneIcon.height + iconOffset, extentLP.height - nameHeight - iconOffset);
            float swimlaneIconWidth = Math.min(dSwimlaneIcon.width, extentLP.width - iconOffset);
            m_swimlaneIcon.setExtent(new Rectangle2D.Float(extentLP.x + iconOffset, extentLP.y + nameHeight + iconOffset, 
                    swimlaneIconWidth, swimlaneIconHeight));
            
            if (m_hubIcon != null)
            {
               MRDimension dhubIcon = new MRDimension();
               m_hubIcon.calcNaturalSize(dhubIcon);
                if (m_hubIcon.isVisible())
                {
                    // The hub icon starts at x + swimlaneIconWidth + 5, exactly where the swimlane
                    // icon ends, and its width is limited to what remains.
                    float hubIconWidth = Math.min(dhubIcon.width, extentLP.width - swimlaneIconWidth - iconOffset);
                    float hubIconHeight = Math.min(dhubIcon.height + iconOffset, extentLP.height - nameHeight - iconOffset);
                    m_hubIcon.setExtent(new Rectangle2D.Float(extentLP.x + swimlaneIconWidth + iconOffset, extentLP.y + nameHeight + iconOffset, 
                            hubIconWidth, hubIconHeight));
                }
                else
                    m_hubIcon.setExtent(new Rectangle2D.Float(extentLP.x + extentLP.width - dhubIcon.width - 1f, extentLP.y + 1f, 
                            0f, 0f));
            }
        }
        else
        {
            // Both icons get an empty rectangle here, so a visible hub icon is also zeroed
            // whenever there is no swimlane icon.
            if (m_swimlaneIcon != null)
                m_swimlaneIcon.setExtent(new Rectangle2D.Float());
            
            if ( m_hubIcon != null)
                m_hubIcon.setExtent(new Rectangle2D.Float());
        }
    }
}
