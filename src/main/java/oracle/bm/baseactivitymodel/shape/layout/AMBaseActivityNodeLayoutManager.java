package oracle.bm.baseactivitymodel.shape.layout;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import oracle.bm.baseactivitymodel.shape.AMBaseActivityNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;

// ----------------------------------------------------------------------------
/**
 * <p>This class provides common functionality for activity type nodes drawn
 * as a pill shape. It helps lay out the Name field and allow for
 * expansion areas for other text fields such as deferredEventForActivity and
 * multiplicity.
 */

public class AMBaseActivityNodeLayoutManager 
    extends AMBaseShapeLayoutManager 
{
    /**
     * These four fields are set only by addShape and cleared only by removeShape. Any of them may
     * be null, so every use below checks for null first.
     */
    protected FormattedShape m_name = null;
    protected FormattedShape m_decompImage = null;
    protected FormattedShape m_deferredEvent = null;
    protected FormattedShape m_multiplicity = null;
    
    // ----------------------------------------------------------------------------
    /**
     * Constructor
     * @param owner Parent diagram node
     */
    
    public AMBaseActivityNodeLayoutManager (DiagramNode owner)
    {
        super (owner);
    }

    // ----------------------------------------------------------------------------
    /**
     * Add a shape to the layout manager. This will ensure that all of its critical 
     * components are being tracked. 
     * @param shape Shape to add to the node
     * @param name Shape's name
     */
    
    @Override
    public synchronized void addShape (DiagramShape shape, String name)
    {
        // The type is checked before the name, so even the ignored "iconOfShape" must be a
        // FormattedShape or this throws.
        if (!(shape instanceof FormattedShape))
        {
            throw new IllegalStateException ("Can only deal with FormattedShape classes");
        }

        // A null name throws a NullPointerException here. Adding a second shape under the same
        // name replaces the earlier reference.
        if (name.equals ("nameOfShape") == true)
        {
            m_name = (FormattedShape) shape;
        }
        else if (name.equals ("decompIconForActivity") == true) 
        {
            m_decompImage = (FormattedShape) shape;
        }
        else if (name.equals ("deferredEventForActivity") == true) 
        {
            m_deferredEvent = (FormattedShape) shape;
        }
        else if (name.equals ("multiplicityForActivity") == true) 
        {
            m_multiplicity = (FormattedShape) shape;
        }
        else if (name.equals("iconOfShape") == true)
        {
            // ignore the Icon drawn by AMBaseShape.draw()
        }
        else
        {
            // Any name not listed above is rejected. removeShape, in contrast, silently ignores
            // unknown names.
            throw new IllegalStateException ("You're not on my list, you cannot come in");
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Describes how constituent shapes fit inside the node
     *
     * @param rectExtent Logical extent of node
     */
    
    @Override
    public void descShape (Rectangle2D.Float rectExtent)
    {
        // Calculate the outer shape as given by the activity node    
        Shape outerShape = calcOuterShape (rectExtent);
        // calcOuterShape has already cached the path on this manager through setOuterShape. The
        // owner is given the same path here.
        m_owner.setOuterShape (outerShape);
        
        // The inner rectangle runs between the centres of the two end caps and uses the full
        // height. For example, a 150x40 extent at x=0 gives rad 20 and an inner span of 20..130,
        // so the width is 110.
        float rad = calculateActivityRadius (rectExtent);
        
        float iLeft = rectExtent.x + rad;
        float iRight = rectExtent.x + rectExtent.width - rad;
        float top = rectExtent.y;
        float bottom = top + rectExtent.height;
                
        Rectangle2D.Float innerPath = new Rectangle2D.Float (iLeft, top, 
                                                             iRight - iLeft, 
                                                             bottom - top);
        m_owner.setInternalShape (innerPath);
    }

    // ----------------------------------------------------------------------------
    /**
     * Draws the node
     *
     * @param dc Drawing context to use
     */    

    @Override
    public void draw (DrawingContext dc)
    {
        // First draw the outer shape using the gradient fill
        dc.setLineColor (m_owner.getLineColor());
        dc.setPaint (m_owner.getFillColor ());
        
        // The cached shape comes from the last calcOuterShape call. Only the fill is painted here;
        // the outline is not stroked.
        Shape outerShape = getOuterShape ();
        // Fall back to the owner's outer shape if none has been calculated
        if (outerShape == null)
            outerShape = m_owner.getOuterShape ();
        // The gradient replaces the plain fill paint set above, so the plain paint is never what
        // fills the shape.
        dc.setPaint (MRGeomUtils.getGradientForShape (outerShape, m_owner.getFillColor ()));
        dc.fill (outerShape);
    }
    
    // ----------------------------------------------------------------------------
    /**.
     * Calculates the outer shape of the node
     *
     * @param rectExtent Logical extent of the node
     */    

    @Override
    public Shape calcOuterShape (Rectangle2D.Float rectExtent)
    {
        // Shape is two semicircular arcs joined together
        GeneralPath path = new GeneralPath();
        
        // Because iLeft - left equals rad, ctrlX is rad * 0.2754. For example, rad 20 gives ctrlX
        // 5.508, and height 40 gives ctrlY 11.016.
        float rad = calculateActivityRadius (rectExtent);
        
        float iLeft = rectExtent.x + rad;
        float iRight = rectExtent.x + rectExtent.width - rad;
        float left = rectExtent.x;
        float right = left + rectExtent.width;
                
        float top = rectExtent.y;
        float bottom = top + rectExtent.height;
        float midY = top + (rectExtent.height / 2.0f);
        
        // Magic number...    
        float ctrlX = (iLeft - left) * 0.2754f;
        float ctrlY = rectExtent.height * 0.2754f;
        // The path starts at the top of the right cap and runs clockwise: down the right cap, left
        // along the bottom, up the left cap, then closes along the top.
        path.moveTo (iRight, top);
        path.curveTo (iRight + ctrlX, top, right, midY - ctrlY, right, midY);
        path.curveTo (right, midY + ctrlY, iRight + ctrlX, bottom, iRight, bottom);
        path.lineTo (iLeft, bottom);
        path.curveTo (iLeft - ctrlX, bottom, left, midY + ctrlY, left, midY);
        path.curveTo (left, midY - ctrlY, iLeft - ctrlX, top, iLeft, top);
        path.closePath ();
        
        // The path is cached so that draw() can pick it up with getOuterShape without
        // recalculating it.
        setOuterShape (path);
        return path;
    }

    // ----------------------------------------------------------------------------
    /**
     * Calculates the height of the side (semi)circles
     * @param rect Node extent
     * @return Side circle height
     */
    
    private static float calculateActivityRadius (Rectangle2D.Float rect)
    {            
        // Side radius must be limited to 1/6 the width for more unusual aspect ratios.
        // At this ratio we must be in vertical pill shape - this is to stop the node looking 
        // like a loop
        if (rect.getHeight () > (rect.getWidth () / 3.0))
        {
            // Tall or near-square extents use width/6. For example, 60x40 gives 40 > 20, so rad is
            // 10.
            return rect.width / 6.0f;
        }
        // Wide extents use height/2, so each end is a full semicircle. For example, 150x30 gives
        // rad 15. At height == width/3 both formulas agree. The result is therefore never more
        // than width/6, and the straight middle always keeps at least two thirds of the width.
        return rect.height / 2.0f;
    }

    //--------------------------------------------------------------------
    /**.
     * Calculates the minimum bounds required to fit this node. This may
     * end up being less than the existing size (i.e. we get smaller)
     * The height is the sum of the subshape heights and the width is
     * derived from the name width.
     * @param rectExtent Extent of node
     * @return newly calculated extent
     */

    @Override
    public Rectangle2D.Float calcMinimumSize (Rectangle2D.Float rectExtent)
    {        
        // The name uses its minimum size, while the other sub-shapes use their natural size.
        MRDimension dName = new MRDimension (); //Warning: must initialize to 0.0f
        if (m_name != null)
        {
            m_name.calcMinimumSize (dName);
        }
        
        MRDimension dDecompImage = new MRDimension ();
        if ((m_decompImage != null) && (m_decompImage.isVisible () == true))
        {
            m_decompImage.calcNaturalSize (dDecompImage);
        }
        
        float minHeight = 0.0f;
        float minWidth = 0.0f;

        // Size is effected by the unsuppressable shapes
        minHeight = dName.getHeight () + dDecompImage.getHeight () + 5.0f; // 5 just so theres a bit of space
        
        if (getUseDefaultHeight ())
        {
            MRDimension dDeferredEvent = new MRDimension ();
            if ((m_deferredEvent != null) && (m_deferredEvent.isVisible () == true))
            {
                m_deferredEvent.calcNaturalSize (dDeferredEvent);
            }

            MRDimension dMultiplicity = new MRDimension ();
            if ((m_multiplicity != null) && (m_multiplicity.isVisible () == true))
            {
                m_multiplicity.calcNaturalSize (dMultiplicity);
            }
            
            // Size should include the other shapes.
            minHeight += dDeferredEvent.getHeight () + dMultiplicity.getHeight ();
        }
        minHeight += m_owner.getMinSizeFixedExtraDim ().height;
        
        // Set the size
        if (((rectExtent.height < minHeight) || getUseDefaultHeight ()) && (minHeight > 0.0f))
        {
            rectExtent.height = minHeight;
        }
        
        // Calculate this shape's width, which is the widest of all the figures
        minWidth = rectExtent.width;
        
        Rectangle2D.Float r = new Rectangle2D.Float ();
        // The name is fetched from the owner rather than from m_name. The owner must hold a
        // FormattedShape under "nameOfShape", or this cast or call fails.
        DiagramShape nameShape  = m_owner.getShape ("nameOfShape");
        
        // pseudo width
        float nameWidth = AMBaseActivityNode.calculateMinWidthFromNameWidth (
            ((FormattedShape)nameShape).calcNaturalSize (new MRDimension ()), rectExtent.height);
        
        // Get widest and set it
        nameWidth += m_owner.getMinSizeFixedExtraDim ().width;
        minWidth = Math.max (nameWidth, minWidth);

        // Set the size
        if (minWidth > 0.0f)
        {
            rectExtent.width = minWidth;
        }
        return rectExtent;
    }

    // ----------------------------------------------------------------------------
    /**
     * Remove a shape from the layout manager. This will ensure that the shape
     * is no longer tracked. 
     * @param name Shape's name
     */
    
    @Override
    public synchronized void removeShape (String name)
    {   
        if (name.equals ("nameOfShape") == true)
        {
            m_name = null;
        }
        else if (name.equals ("decompIconForActivity") == true) 
        {
            m_decompImage = null;
        }
        else if (name.equals ("deferredEventForActivity") == true) 
        {
            m_deferredEvent = null;
        }
        else if (name.equals ("multiplicityForActivity") == true) 
        {            
            m_multiplicity = null;
        }
    }
    
    // --------------------------------------------------------------------------
    /**
     * Layout all shapes once again. This should fit everything into the node in
     * an appropriate manner.
     */
    
    @Override
    public synchronized void layoutContents ()
    {
        // Get our current logical extent
        Rectangle2D.Float extentLP = m_owner.getExtent (new Rectangle2D.Float ());
        // The name may use only the height left after reserving the larger of the icon and
        // deferred-event heights. The reservation is the maximum of the two, not their sum.
        float remainingHeight = extentLP.height;
        
        // Determine the area available for drawing text
        float maxOfDeferredAndDecomp = 0.0f;
        float multiplcityWidth = 0.0f;
        
        // First measure the icon, deferred event and multiplicity
        MRDimension dDecompImage = new MRDimension (); 
        if ((m_decompImage != null) && (m_decompImage.isVisible () == true))
        {
            m_decompImage.calcNaturalSize (dDecompImage);
            maxOfDeferredAndDecomp = Math.max (maxOfDeferredAndDecomp, dDecompImage.height);
        }
        
        MRDimension dDeferredEvent = new MRDimension (); 
        if ((m_deferredEvent != null) && (m_deferredEvent.isVisible () == true))
        {
            m_deferredEvent.calcNaturalSize (dDeferredEvent);
            maxOfDeferredAndDecomp = Math.max (maxOfDeferredAndDecomp, dDeferredEvent.height);
        }

        MRDimension dMultiplicity = new MRDimension (); 
        if ((m_multiplicity != null) && (m_multiplicity.isVisible () == true))
        {
            m_multiplicity.calcNaturalSize (dMultiplicity);
            multiplcityWidth = dMultiplicity.width;
        }
                
        // Determine the radius of the circles on the sides
        float inset = calculateActivityRadius (extentLP);
        float doubleInset = inset * 2.0f;
        
        // Determine the maximum name shape size given the available width
        float maxWidth = extentLP.width - (doubleInset) - multiplcityWidth;
        // dName starts with the available width rather than zero.
        MRDimension dName = new MRDimension (maxWidth, 0.0f);
        if (m_name != null)
        {
            m_name.calcNaturalSize (dName);
        }
        
        // Constrain this to allow for the multiplicity, allowing for the underline
        // which can go outside the bounds (about 2 pixels)
        float nameWidth = Math.min (dName.width + 3.0f, maxWidth);
        float nameHeight = Math.min (dName.height, remainingHeight - maxOfDeferredAndDecomp);
        if (m_name != null)
        {
            // don't center vertically
            m_name.setExtent (new Rectangle2D.Float (extentLP.x + inset, extentLP.y,
                                                     nameWidth, nameHeight));
        }
        
        // Now it's time for the multiplcity
        if ((nameWidth < extentLP.width - doubleInset) && (m_multiplicity != null) && (m_multiplicity.isVisible () == true))
        {
            float multiWidth = extentLP.width - (doubleInset) - nameWidth;
            float multiX;

            float separator = (float)2.0; // about 2 pixels
            
            // We have a gap big enough for the multiplicty shape plus a little separator
            if (multiWidth > (dMultiplicity.width + separator))
            {
                // When there is room, the multiplicity is right-aligned against the right inset.
                // Continuing the example, the gap is 150 - 40 - 63 = 47, which is more than 12, so
                // it goes at x+120 with width 13.
                multiX = extentLP.x + extentLP.width - inset - dMultiplicity.width;
                multiWidth = dMultiplicity.width + 3.0f;
            }
            else 
            {
                //The name and text do not fit one line
                //Then, put the multiplicity next to the name
                multiX = extentLP.x + inset + nameWidth + separator;
                // Otherwise it follows the name after the 2-pixel separator and takes whatever
                // width remains up to the right inset.
                multiWidth = extentLP.width - (multiX - extentLP.x) - inset ;
            }
            float multiHeight = Math.min (dMultiplicity.height, extentLP.height);
            
            if (m_multiplicity != null)
            {
                // display multiplicity in same line with name
                m_multiplicity.setExtent (new Rectangle2D.Float (multiX, extentLP.y + 2, 
                        multiWidth, multiHeight));
            }
            
        }
        else
        {
            if (m_multiplicity != null)
            {
                m_multiplicity.setExtent (new Rectangle2D.Float ());
            }
        }
                
        // We have room to display the other text fields
        if (nameHeight < extentLP.height) 
        {
            
            // Deferred event goes immediately below the name
            if (m_deferredEvent != null)
            {
                // The deferred event sits directly under the name at the left inset. It is clamped
                // to the inner width and to the height left below the name.
                if ((m_deferredEvent.isVisible () == true) && (nameHeight < extentLP.height))
                {
                    float defWidth = Math.min (dDeferredEvent.width, extentLP.width - (doubleInset));
                    float defHeight = Math.min (dDeferredEvent.height, extentLP.height - nameHeight);
                    
                    m_deferredEvent.setExtent (new Rectangle2D.Float (extentLP.x + inset, extentLP.y + nameHeight,
                                                                     defWidth, defHeight));
                }
                else 
                {
                    m_deferredEvent.setExtent (new Rectangle2D.Float ());
                }
            }
            
            // Icon lives on the bottom of the node...
            if (m_decompImage != null)
            {
                if ((m_decompImage.isVisible () == true) && (nameHeight < extentLP.height))
                {
                    // The icon may extend half an inset into the right cap beyond the inner width.
                    float decompWidth = Math.min (dDecompImage.width, extentLP.width - (doubleInset) + (inset / 2.0f));
                    float decompX = 0.0f;
                    
                    if (extentLP.width - (doubleInset) > dDecompImage.width)
                    {
                        // The icon is right-aligned two thirds of an inset in from the right edge,
                        // so it sits partly inside the right cap.
                        decompX = extentLP.x + extentLP.width - (2.0f * inset / 3.0f) - dDecompImage.width;
                    }
                    else 
                    {
                        decompX = extentLP.x + inset;
                    }

                    // Prefer to be at the bottom of the node
                    if (extentLP.height - nameHeight >= dDecompImage.height)
                    {
                        m_decompImage.setExtent (new Rectangle2D.Float (decompX, 
                                                                        extentLP.y+extentLP.height-dDecompImage.height, 
                                                                        decompWidth, dDecompImage.height));
                    }
                    else 
                    {
                        // Immediately below the Name shape
                        m_decompImage.setExtent (new Rectangle2D.Float (decompX, extentLP.y + nameHeight, 
                                                                        decompWidth, extentLP.height - nameHeight));
                    }
                    
                }
                else
                {
                    m_decompImage.setExtent (new Rectangle2D.Float ());
                }
            }
        }
        // No room for the deferred event or the decomposition icon
        else
        {
            
            // Make them both invisible by putting the width and height as zero
            if (m_decompImage != null)
                m_decompImage.setExtent(new Rectangle2D.Float ());    

            if (m_deferredEvent != null)
                m_deferredEvent.setExtent(new Rectangle2D.Float ());
        }
    }
}
