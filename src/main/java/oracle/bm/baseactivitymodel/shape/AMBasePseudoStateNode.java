/*
 * Draws and edits a diagram node for a pseudostate whose type string picks its look and behaviour:
 * OR is a rounded diamond, AND is a thin vertical or horizontal bar, FINAL is a white outer shape
 * with a filled inner one, and any other type is a small solid shape. The type drives the size
 * limits in setExtent, the path built by descShape (rebuilt from validate), the fill in
 * fillPseudostates, and the grab-bar logic in hitTestDP, hitTestGrabBarDP and drawGrabBars. The
 * remembered sizes of the OR and AND forms, the bar orientation and the label offset and width are
 * saved and reloaded by storeGraphicalData and restoreGraphicalData under the current shape state.
 * When the registered element implements IExtension, drawing, shape creation, customizing and data
 * loading go to it instead of the default code. The nested label class writes its own drags into
 * the node's offset, and the m_bMovingOwner flag suppresses that while the node itself is being
 * moved.
 */
package oracle.bm.baseactivitymodel.shape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.baseactivitymodel.AMBaseDataConstants;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.baseactivitymodel.shape.layout.AMBasePseudostateNodeLayoutManager;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.uml.metamodel.MMD_PseudostateType;

public class AMBasePseudoStateNode extends CDiagramNode implements AMBaseDataConstants
{
    /**
     * Label offset from the node's reference point; created on demand by getOffset, changed in
     * place by PseudostateLabelShape.adjustOffset, and saved under "labelOffset".
     */
    protected MRDimension         m_offset = null;
    /**
     * Null means the label width was never set, so getMaxLabelWidth answers 300 and
     * storeGraphicalData writes no key.
     */
    private   Float               m_maxLabelWidth = null;
    /**
     * Left null until assigned; getType turns a null into OR, so all type checks should go through
     * getType rather than this field.
     */
    private   String              m_type = null;
    /**
     * 0 means a vertical AND bar and any other value a horizontal one; the grab-bar hit test and
     * drawing also read it for OR shapes, where it only changes which pair of bars is tested
     * first.
     */
    private   int                 m_andToggle = 0;
    /**
     * Last OR width, saved when the type leaves OR and reused when it returns; 0 means the 34 by
     * 24 default is used.
     */
    private   float               m_orWidth = 0;
    private   float               m_orHeight = 0;
    /**
     * Last length of the AND bar along its long side; 0 makes setType and setAndVeritical fall
     * back to 100.
     */
    private   float               m_andLength = 0;

    /**
     * Fixed width and height of a FINAL state; its inner shape is derived from this value, not
     * from the extent.
     */
    private   static final float  s_DIAMETER = 20;
    public    static final String s_AND_TOGGLE = "andToggle";
    public    static final String s_AND_LENGTH = "andLength";
    public    static final String s_OR_WIDTH = "orWidth";
    public    static final String s_OR_HEIGHT = "orHeight";
    
    /**
     * Gray shared by the outline of every type, the solid fill of AND and other non-final shapes,
     * and the FINAL inner shape.
     */
    private   Color               m_mainColor = new Color(100,100,100);

    /**
     * A null type keeps m_type null, so the node reports OR until a type is set.
     */
    public AMBasePseudoStateNode(ElementReference elemRef, String type)
    {
        super(elemRef);

        if (type != null)
        {
            m_type = type;
        }
    }

    /**
     * No type is assigned here; getType gives OR until setType or restoreGraphicalData sets one.
     */
    public AMBasePseudoStateNode(InfoMap rootNode)
    {
        super(rootNode);    
    }

    /**
     * Fills in OR lazily, so the result is never null even after restoreGraphicalData read no
     * stored type.
     */
    public String getType()
    {
        if (m_type == null)
            m_type = new String(MMD_PseudostateType.OR);
            
        return m_type;
    }

    /**
     * The argument must not be null, since m_type.equals is called on it; when the type really
     * changes, the size of the old form is remembered, a new size is picked for the new form and
     * centered on the old one, and attached edges are updated afterwards.
     */
    public void setType(String type)
    {
        // Copies the old type before m_type is overwritten so both can be compared below.
        String oldType = new String(getType());
        m_type = type;

        // Captured before any change; it is used both to record the old form's size and to center
        // the new one.
        Rectangle2D.Float oldExtent = getExtent(new Rectangle2D.Float());
        Rectangle2D.Float newExtent = new Rectangle2D.Float();

        if (!m_type.equals(oldType))
        {
            // A vertical bar's length is its height and a horizontal bar's is its width, so the
            // toggle decides which side is remembered.
            if (oldType.equals(MMD_PseudostateType.AND))
            {
                if (m_andToggle == 0)
                {
                    m_andLength = oldExtent.height;
                }
                else
                {
                    m_andLength = oldExtent.width;
                }
            }
            else if (oldType.equals(MMD_PseudostateType.OR) )
            {
                m_orWidth = oldExtent.width;
                m_orHeight = oldExtent.height;
            }
            
            //determine new extent
            if (m_type.equals(MMD_PseudostateType.AND))
            {
                if (m_andToggle == 0)
                {
                    newExtent.width = 2;
                    newExtent.height = m_andLength > 0 ? m_andLength : 100f;
                }
                else
                {
                    newExtent.width = m_andLength > 0 ? m_andLength : 100f;
                    newExtent.height = 2;
                }
            }
            else if (m_type.equals(MMD_PseudostateType.OR))
            {
                newExtent.width = m_orWidth > 0 ? m_orWidth : 34;
                newExtent.height = m_orHeight > 0 ? m_orHeight : 24;
            } 
            else if (m_type.equals(MMD_PseudostateType.FINAL))
            {
                newExtent.width = s_DIAMETER;
                newExtent.height = s_DIAMETER;
            } 
            else
            {
                newExtent.width = 15;
                newExtent.height = 15;
            }

            // Keep the newly sized shape centered.
            newExtent.x = oldExtent.x +(oldExtent.width/2) -(newExtent.width/2);
            newExtent.y = oldExtent.y +(oldExtent.height/2) -(newExtent.height/2);

            // Goes through the overridden setExtent, so the AND or OR limits apply to the chosen
            // size.
            setExtent(newExtent);            

            // Runs after the new extent is set so it sees the resized bounds.
            warpEdgeEnds();
        }

        //refresh item enablement whenever the pseudostate is changed TO or FROM an initial
        if ((MMD_PseudostateType.INITIAL.equals(oldType) || MMD_PseudostateType.INITIAL.equals(m_type) )&& getParentDiagramElement() != null)
        {
            getDiagram().getApplicationContext().itemEnablementChanged();
        }
    }

    /**
     * Defaults to 300 logical units while no width has been stored.
     */
    public float getMaxLabelWidth()
    {
        if (m_maxLabelWidth == null)
            return 300f;
        else
            return m_maxLabelWidth.floatValue();
    }

    /**
     * Called only through PseudostateLabelShape.setMaxLabelWidth, which boxes the label's width
     * into this field.
     */
    private void setMaxLabelWidth(Float f)
    {
        m_maxLabelWidth = f;
    }

    /**
     * Builds the outer path (and for FINAL the inner path) from the given extent; for types other
     * than OR and AND it overwrites the passed rectangle's width and height, so callers such as
     * validate hand in a copy.
     */
    protected void descShape(Rectangle2D.Float  rectExtent)
    {
        GeneralPath   path = new GeneralPath();

        if (getType().equals(MMD_PseudostateType.OR)||getType().equals(MMD_PseudostateType.AND))
        {
            // Default shadow for OR and AND; a horizontal AND bar replaces it with a smaller one
            // below.
            setDropShadowOffset(3f, 5f);

            //draw the diamond
            if (getType().equals(MMD_PseudostateType.OR))
            {            
                // Compute the x,y offsets of coordinates around a diamond shape
                // that are measured based on 32/32 width and height.
                //
                float x1 = rectExtent.x + (rectExtent.width /32);
                // Example for a 34 by 24 extent at the origin: x1 = 1.0625, x15 = 15.9375, x17 =
                // 18.0625, x31 = 32.9375, y1 = 0.75, y15 = 11.25, y17 = 12.75, y31 = 23.25.
                float x15 = rectExtent.x + (15*rectExtent.width /32);
                float x17 = rectExtent.x + (17*rectExtent.width /32);
                float x31 = rectExtent.x + (31 *rectExtent.width /32);

                float y1 = rectExtent.y  + (rectExtent.height/32);
                float y15 = rectExtent.y + (15*rectExtent.height/32);
                float y17 = rectExtent.y + (17*rectExtent.height/32);
                float y31 = rectExtent.y + (31*rectExtent.height/32);

                float leftx = rectExtent.x ;
                float midx = rectExtent.x+rectExtent.width /2;
                float rightx= rectExtent.x+rectExtent.width ;
                float topy = rectExtent.y;
                float midy = rectExtent.y+rectExtent.height/2;
                float bottomy = rectExtent.y+rectExtent.height;

                // Round each corner of the diamond with a quadratic curve
                // and join the corners with a line for each side, using
                // eight points around the diamond.
                //
                path.moveTo(x1,y15); 
                // Each corner curve uses the midpoint of an extent edge as its control point, so
                // the rounded tip peaks halfway between the chord and that point, about width/64
                // or height/64 inside the extent.
                path.quadTo(leftx,midy,x1,y17);
                path.lineTo(x15,y31);
                path.quadTo(midx,bottomy,x17,y31);
                path.lineTo(x31,y17);
                path.quadTo(rightx,midy,x31,y15);
                path.lineTo(x17,y1);
                path.quadTo(midx,topy,x15,y1);
                path.closePath();
            }
            else // AND psuedo state
            {
                // AND psuedo state uses a simple 4 point rectangle bounded by
                // the given extent.  
                //
                float pt1X = rectExtent.x;
                float pt2X = rectExtent.x+rectExtent.width;
                float pt1Y = rectExtent.y;
                float pt2Y = rectExtent.y+rectExtent.height;
                      
                path.moveTo(pt1X,pt1Y); 
                path.lineTo(pt2X,pt1Y);
                path.lineTo(pt2X,pt2Y);
                path.lineTo(pt1X,pt2Y);
                      
                path.closePath();
                
                // A horizontal AND pseudo state gets a smaller drop shadow.
                //
                if(rectExtent.width>rectExtent.height)
                {
                    setDropShadowOffset(2f, 2f);
                }
            }
        }
        else
        {
            // Final and initial states have a fixed size.
            //
            rectExtent.width  = rectExtent.height = getType().equals(MMD_PseudostateType.FINAL) ?
                                                                s_DIAMETER :
                                                                15;

            // The extent has just been forced square at 20 for FINAL or 15 for other types, with x
            // and y kept, before the path is built on it.
            path = MRGeomUtils.createRoundedRectanglePath(rectExtent, 1f);

            // also create an internal shape for the final state
            if (getType().equals(MMD_PseudostateType.FINAL))
            {
                //inner circle is 50% of large circle dia. center'd in XY loc of large circle
                Rectangle2D.Float internalExtent = new Rectangle2D.Float(rectExtent.x+(s_DIAMETER/4),
                                                                         rectExtent.y+(s_DIAMETER/4),
                                                                         (s_DIAMETER/2),
                                                                         (s_DIAMETER/2));

                // The inner extent is inset 5 units on each side and is 10 units across, which
                // centers it inside the 20 unit FINAL square.
                GeneralPath innerPath = MRGeomUtils.createRoundedRectanglePath(internalExtent, 1f);
               
                // The internal shape is only set for FINAL, and fillPseudostates only reads it for
                // FINAL.
                setInternalShape(innerPath);
            }
        }

        // Set the new path (OR, AND, or FINAL/INITIAL state) as the outer shape
        setOuterShape(path);
    }

    /**
     * Changes the passed rectangle in place before storing it; example: a vertical AND asked for
     * 50 by 10 becomes 2 by 20, and an OR asked for 10 by 10 becomes 34 by 24, with x and y
     * unchanged; other types are not limited here but get their fixed size in descShape.
     */
    public void setExtent(Rectangle2D.Float rectExtent)
    {
        if (getType().equals(MMD_PseudostateType.AND))
        {
            if (m_andToggle == 0)
            {
                rectExtent.width = 2;
                rectExtent.height = (rectExtent.height>20) ? rectExtent.height: 20;
            }
            else
            {
                rectExtent.width = (rectExtent.width>20) ? rectExtent.width: 20;
                rectExtent.height = 2;
            }
        }
        else if(getType().equals(MMD_PseudostateType.OR))
        { 
            // Constrain the OR pseudo state bounding rectangle from becoming too small.
            //
            rectExtent.width  = rectExtent.width > 34 ? rectExtent.width:34; 
            rectExtent.height = rectExtent.height> 24 ? rectExtent.height:24; 
        }
        
        super.setExtent(rectExtent);
    }

    /**
     * An IExtension element wraps the base drawing with predraw and postdraw and takes over the
     * fill; without one the default fill is painted after the base drawing.
     */
    public void draw(DrawingContext dc, ViewContext vc)
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
        {
            // Whatever predraw returns is passed back unchanged to postdraw.
            Object obj = ((IExtension)re).predraw(this, dc, vc.getSelection());
        
            super.draw(dc, vc);
            
            ((IExtension)re).postdraw(this, dc, vc.getSelection(), obj);
        }
        else
            fillPseudostates(dc, vc);
    }
    
    /**
     * Base drawing first, so the pseudostate fill is painted over it.
     */
    private void fillPseudostates(DrawingContext dc, ViewContext vc)
    {
        super.draw(dc, vc);
        fillPseudostates(dc);
        
    }
    
    /**
     * Saves the paint, line color and anti-alias flag and restores all three at the end, so later
     * drawing with the same context is unaffected; OR shapes get nothing extra here.
     */
    public void fillPseudostates(DrawingContext dc)
    {
        Paint oldFillColor = dc.getPaint();
        Color oldLineColor = dc.getLineColor();
        boolean antiAlias = dc.getAntiAlias();
        
        dc.setAntiAlias(true);
        
        //don't paint the OR
        if(!getType().equals(MMD_PseudostateType.OR))
        {
            dc.setLineColor(getLineColor());

            // If using a final psuedo state, fill the outer circle white.
            if ( getType().equals(MMD_PseudostateType.FINAL) )
                dc.setPaint(Color.white);
            else 
                dc.setPaint(m_mainColor); 

            // Filled before drawn so the outline stays visible on top of the fill.
            dc.fill(getOuterShape());
            dc.draw(getOuterShape());

            if ( getType().equals(MMD_PseudostateType.FINAL))
            {
                // The FINAL inner shape is outlined and filled in the main gray over the white
                // outer fill.
                dc.setPaint(m_mainColor);
                dc.draw(this.getInternalShape());
                dc.fill(this.getInternalShape()); 
            }
        }
        
        dc.setPaint(oldFillColor);
        dc.setLineColor(oldLineColor);             
        
        dc.setAntiAlias(antiAlias);
    }

    /**
     * The base fill is always white; the gray of solid types is painted separately in
     * fillPseudostates.
     */
    public Color getFillColor()
    {
        return Color.white;
    }

    public Color getLineColor()
    {
        return m_mainColor;
    }

    /**
     * Validates the shape. The shape is then repainted if the this returns true.
     *
     * @return    true if the shape is valid
     */
    public boolean validate() throws Exception
    {
        // The path is rebuilt only when the base validation succeeds, from a copy of the extent
        // because descShape may resize the rectangle it is given.
        if (super.validate())
        {
            descShape(getExtent(new Rectangle2D.Float()));
            return true;
        }
        return false;
    }

    /**
     * Writes into the property map of the current "shapeState" inside "diagramStateProperties" and
     * expects both maps to exist; the extension, if any, stores its own data last.
     */
    public void storeGraphicalData()
    {
        super.storeGraphicalData();
      
        InfoMap graphical = getGraphicalData();
        String t_state = (String)graphical.getProperty("shapeState");
        InfoMap stateProperties = (InfoMap)graphical.getProperty("diagramStateProperties");
        InfoMap valueProperties = (InfoMap)stateProperties.getProperty( t_state );
        
        valueProperties.setProperty("typeOfPseudoState",  getType()  );
        // Boxed as Integer and Float because restoreGraphicalData casts the values back to exactly
        // these types.
        valueProperties.setProperty(s_AND_TOGGLE, new Integer(m_andToggle));
        valueProperties.setProperty(s_AND_LENGTH, new Float(m_andLength));
        valueProperties.setProperty(s_OR_WIDTH, new Float(m_orWidth));
        valueProperties.setProperty(s_OR_HEIGHT, new Float(m_orHeight));
        
        if (m_offset != null)
        {
            // A copy is stored so later label drags, which change m_offset in place, do not alter
            // the saved value.
            MRDimension t_dim = new MRDimension(m_offset.getWidth(), m_offset.getHeight());
            valueProperties.setProperty("labelOffset", t_dim);
        }     

        // Left out when unset, so a reload reads null and the 300 default applies.
        if (m_maxLabelWidth != null)
        {
            valueProperties.setProperty("maximumLabelWidth", m_maxLabelWidth);
        }        
        
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).storeGraphicalData(this);
    }

    /**
     * Reads back what storeGraphicalData wrote from the same state map; it does not rebuild the
     * shape, which is left to validate.
     */
    public void restoreGraphicalData()
    {
        super.restoreGraphicalData();
    
        InfoMap graphical = getGraphicalData();
        String t_state = (String)graphical.getProperty("shapeState");
        InfoMap stateProperties = (InfoMap)graphical.getProperty("diagramStateProperties");
        InfoMap valueProperties = (InfoMap)stateProperties.getProperty( t_state );

        // A missing key sets the type to null, which getType then reports as OR.
        m_type = (String)valueProperties.getProperty("typeOfPseudoState");
        
        Integer andToggle = (Integer)valueProperties.getProperty(s_AND_TOGGLE);
        Float andLength = (Float)valueProperties.getProperty(s_AND_LENGTH);
        Float orWidth = (Float)valueProperties.getProperty(s_OR_WIDTH);
        Float orHeight = (Float)valueProperties.getProperty(s_OR_HEIGHT);

        // Each remembered size is replaced only when stored, so absent keys keep the current
        // values.
        if (andToggle != null)
            m_andToggle = andToggle.intValue();
        if (andLength != null)        
            m_andLength = andLength.floatValue();
        if (orWidth != null)
            m_orWidth = orWidth.floatValue();            
        if (orHeight != null)
            m_orHeight = orHeight.floatValue();

        MRDimension t_dim = (MRDimension)valueProperties.getProperty("labelOffset");
        if ( t_dim != null )
        {
            m_offset = new MRDimension(t_dim.getWidth(), t_dim.getHeight());
        }

        // Always overwritten, so a missing key clears a width set earlier.
        m_maxLabelWidth = (Float)valueProperties.getProperty("maximumLabelWidth");

        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).restoreGraphicalData(this);
    }

    /**
     * Determines whether this shape has been hit with the given hit rectangle
     * in display coordinates.
     *
     * @param tr               transform to convert logical coordinates to display coordinates
     * @param rectDP           mouse hit rectangle
     * @param hitSecondaryShapes   hit secondary shapes
     * @return                descriptor of hit result or null if nothing is hit
     */
    public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes)
    {
        // FINAL and other small types are hit by their extent only; OR and AND go through the
        // grab-bar test so their sides can be resized; a miss on the node falls back to the
        // secondary shapes.
        HitTest     hit = null;

        if(!getType().equals(MMD_PseudostateType.OR)&&!getType().equals(MMD_PseudostateType.AND))
        {
            // Perform the hit test in display coordinates
            int             code = HitTest.hitTestRectDP(tr, rectDP, getExtent(new Rectangle2D.Float()));

            // Without a layout manager a miss leaves hit null; with one, its result is returned
            // only when it actually hit something.
            if (code == HitTest.HIT_NONE)
            {
                // Test the secondary shapes
                if (getLayoutManager() != null)
                {
                    hit = new HitTest();
                    getLayoutManager().hitTestDP(hit, tr, rectDP, hitSecondaryShapes);
                    if (hit.getHowHit() == HitTest.HIT_NONE)
                        return null;
                }

                // We have a secondary shape hit
            }
            else
                hit = new HitTest(this, HitTest.HIT_SHAPE, HitTest.HIT_NONE);
        }
        else
        {
            Diagram     doc = getDocument();
            if (doc == null)
                return null;
    
            // Only the top-left corner of the mouse rectangle is used as the hit point.
            Point2D.Float ptHitDP = new Point2D.Float(rectDP.x, rectDP.y);
            Rectangle2D.Float rectExtent = getExtent(new Rectangle2D.Float());
            
    
            //  Perform the hit test in display coordinates
            int code = hitTestGrabBarDP(tr, ptHitDP, rectExtent);
            if (code == HitTest.HIT_NONE)
            {
                // Test the secondary shapes
                if (getLayoutManager() != null)
                {
                    hit = new HitTest();
                    getLayoutManager().hitTestDP(hit, tr, rectDP, hitSecondaryShapes);
                    if (hit.getHowHit() == HitTest.HIT_NONE)
                        return null;
                }
    
                // We have a secondary shape hit
            }
            else
            {
                hit = new HitTest(this, HitTest.HIT_SHAPE, HitTest.HIT_NONE);
                // Positive codes are taken as a grab-bar side and stored as the hit location with
                // HIT_GRAB.
                if (code > 0)
                {
                    // A grab bar was hit
                    hit.m_howHit = HitTest.HIT_GRAB;
                    hit.m_whereHit = code;
                }
            }
        }

        return hit;
    }
    
    /**
     * Determine if hit/grab bar requested is on the OR/AND psuedostate shape.
     * 
     * @param tr The affine transform
     * 
     * @param ptHitDP The point tested for a hit in device coordinates
     * 
     * @param rectObjectLP The rectangle for the integer coordinates of the object
     * 
     * @return Grab bar hit code
     */
    protected int hitTestGrabBarDP(MRTransform   tr, 
                                   Point2D.Float ptHitDP, 
                                   Rectangle2D.Float rectObjectLP)
    {
        // Returns HIT_NONE outside the grown shape, a side code when a grab bar is hit, and
        // HIT_SHAPE otherwise; an AND bar only tests the pair of bars along its length, while an
        // OR tests all four, matching drawGrabBars.
        int nRC = HitTest.HIT_NONE;

        // Copied because the conversion and growing below change the rectangle in place and the
        // argument is the caller's extent.
        Rectangle2D.Float rectTemp = new Rectangle2D.Float(rectObjectLP.x,rectObjectLP.y,rectObjectLP.width,rectObjectLP.height);
        tr.LPtoDP(rectTemp);
        //  The rectangle is bigger on the display than in logical units.

        float grabBarRadius = HitTest.getLPtoDPGrabBarRadius(tr);
        float grabBarPixels = HitTest.getLPtoDPGrabBarPixels(tr);

        // grow the rectTemp by the grab bar radius in both dimensions
        // so that we can tell immediately whether or not we hit the grab
        // bars
        MRGeomUtils.grow(rectTemp, grabBarRadius, grabBarRadius);

        // Growing by the bar radius first lets a click on the half of a bar lying outside the
        // outline still count.
        if (rectTemp.contains(ptHitDP))
        {
            //  Inside the shape; check whether one of the grab bars was hit
            nRC = HitTest.HIT_SHAPE;

            if(m_andToggle == 0)
            { //vertical grab bars
                // Example: a grown display rectangle at x = 0 with width 40, radius 3 and 6 bar
                // pixels gives a column from 17 to 23 where top and bottom bars are tested.
                float nMidX = rectTemp.width /2 + rectTemp.x - grabBarRadius;
                
                if ( ptHitDP.x >= nMidX && ptHitDP.x <= (nMidX + grabBarPixels))
                {
                    if (ptHitDP.y <= (rectTemp.y + grabBarPixels ) )
                    {
                        nRC = HitTest.HIT_TOP;
                    }
                    else if (ptHitDP.y >= (rectTemp.y + rectTemp.getHeight()  - grabBarPixels ) )
                    {
                        nRC = HitTest.HIT_BOTTOM;
                    }
                }
                else if(getType().equals(MMD_PseudostateType.OR))
                { //if OR test the horizontal sides
                    if (ptHitDP.x <= (rectTemp.x + grabBarPixels ))
                    {
                        float nMidY = rectTemp.height/ 2 + rectTemp.y - grabBarRadius;
                        if (ptHitDP.y >= nMidY && ptHitDP.y <= (nMidY + grabBarPixels))
                        {
                            nRC = HitTest.HIT_LEFT;
                        }                    
                    }
                    else if (ptHitDP.x >= (rectTemp.x + rectTemp.width  - grabBarPixels ) )
                    {
                        float nMidY = rectTemp.height/ 2 + rectTemp.y - grabBarRadius;
                        if (ptHitDP.y >= nMidY && ptHitDP.y <= (nMidY + grabBarPixels))
                        {
                            nRC = HitTest.HIT_RIGHT;
                        }                    
                    }
                }
            }
            else // Horizontal grab bars - invert for or state only
            {
                float nMidY = rectTemp.height/ 2 + rectTemp.y - grabBarRadius;
                if (ptHitDP.y >= nMidY && ptHitDP.y <= (nMidY + grabBarPixels))
                {
                    if (ptHitDP.x <= (rectTemp.x + grabBarPixels ) )
                    {
                        nRC = HitTest.HIT_LEFT;
                    }
                    else if (ptHitDP.x >= (rectTemp.x + rectTemp.width  - grabBarPixels ) )
                    {
                        nRC = HitTest.HIT_RIGHT;
                    }
                }
                else if(getType().equals(MMD_PseudostateType.OR))
                { //if OR test the top and bottom
                    if (ptHitDP.getY() <= (rectTemp.getY() + grabBarPixels ))
                    {
                        float nMidX = rectTemp.width/ 2 + rectTemp.x - grabBarRadius;
                        if (ptHitDP.x >= nMidX && ptHitDP.x <= (nMidX + grabBarPixels))
                        {
                            nRC = HitTest.HIT_TOP;
                        }                    
                    }
                    else if (ptHitDP.y >= (rectTemp.y + rectTemp.height - grabBarPixels ) )
                    {
                        float nMidX = rectTemp.width/ 2 + rectTemp.x - grabBarRadius;
                        if (ptHitDP.x >= nMidX && ptHitDP.x <= (nMidX + grabBarPixels))
                        {
                            nRC = HitTest.HIT_BOTTOM;
                        }                         
                    }
                } 
            }
        }

        return nRC;
    }

    /**
     * Draws hit grab bars so that the user can see where to place the cursor
     * in order to move or resize the shape.
     *
     * @param dc the drawing context
     */
    public void drawGrabBars(DrawingContext dc)
    {
        // FINAL and INITIAL get a thin red outline 5 units outside their shape instead of bars;
        // every other type gets bars at the middles of its sides.
        boolean antiAlias = dc.getAntiAlias();
        
        // Place the grab bars at the middle of the shape's sides.
        Rectangle2D.Float rectExtent = getExtent(new Rectangle2D.Float());
        if(getType().equals(MMD_PseudostateType.FINAL) ||
           getType().equals(MMD_PseudostateType.INITIAL)) 
        {
            Shape s = getOuterShape();
            // Bounds of the outer path built in descShape, grown by 5 on each side for the
            // outline.
            Rectangle2D.Float r = (Rectangle2D.Float)s.getBounds2D();
            
            MRGeomUtils.grow(r, 5f, 5f);
            GeneralPath p = MRGeomUtils.createRoundedRectanglePath(r, 1f);
            
            Color oldColor = dc.getLineColor();
            dc.setLineColor(Color.red);
            BasicStroke oldStroke = dc.getStroke();
            BasicStroke stroke = new BasicStroke(0.6f,
                                                 MRGeomUtils.STANDARD_CAP_STYLE,
                                                 MRGeomUtils.STANDARD_JOIN_STYLE, 5);
            dc.setStroke(stroke);
            dc.setAntiAlias(true);            
            dc.draw(p);
            // Line color and stroke are restored here; anti-alias is restored after both branches.
            dc.setLineColor(oldColor);
            dc.setStroke(oldStroke);
        }
        else //for AND or OR
        {        
            // At least 1 unit, so a 2-unit-wide bar still places its bars on its center line;
            // example: a vertical 2 by 100 bar at (10,0) gets bars at (11,0) and (11,100).
            float nMidX = Math.max(rectExtent.width /2, 1f);
            float nMidY = Math.max(rectExtent.height/2, 1f);
    
            Point2D.Float pointLP = new Point2D.Float(rectExtent.x, rectExtent.y);
            if(m_andToggle == 0)
            {
                pointLP.x +=nMidX;
                dc.drawGrabBar(pointLP);
                pointLP.y +=rectExtent.height;
                dc.drawGrabBar(pointLP);
            }
            else
            {
                pointLP.x =rectExtent.x;
                pointLP.y =rectExtent.y+nMidY;
                dc.drawGrabBar(pointLP);
                pointLP.x +=rectExtent.width;
                dc.drawGrabBar(pointLP);
            }
            
            // Any type other than AND gets the second pair too, so an OR shows four bars in either
            // orientation.
            if(!getType().equals(MMD_PseudostateType.AND))
            {
                if(m_andToggle == 0)
                {
                    pointLP.x =rectExtent.x;
                    pointLP.y =rectExtent.y+nMidY;
                    dc.drawGrabBar(pointLP);
                    pointLP.x +=rectExtent.width;
                    dc.drawGrabBar(pointLP);
                }
                else
                {
                    pointLP.x =rectExtent.x+nMidX;
                    pointLP.y =rectExtent.y;
                    dc.drawGrabBar(pointLP);
                    pointLP.y +=rectExtent.height;
                    dc.drawGrabBar(pointLP);
                }
            }
        }
        
        dc.setAntiAlias(antiAlias);
        
        // Draw the grab bars for the secondary shapes
        if (getLayoutManager() != null)
            getLayoutManager().drawGrabBars(dc);
    }

    /**
     * The view and action type are ignored; every action opens the editor for the primary element.
     */
    public void invokeAction(DiagramView view, int nActionType)
    {
        editNode(getPrimaryElement());
    }

    private void editNode(ElementReference elemRef)
    {
        // The document's context is cast to CmnAppContext to reach the project context, and the
        // element is resolved to a DataElement through that context.
        Diagram doc = getDocument();
        try
        {
            // Failures, including a missing document, are printed and shown in an alert, so the action
            // never throws to its caller.
            DialogInvokerRegistry.getInstance().invoke(doc.getApplicationContext().getParentFrame(),
                                                       ((CmnAppContext)doc.getApplicationContext()).getModelerProjectContext(),
                                                       (DataElement)elemRef.getElementReferenced(doc.getApplicationContext() ), 
                                                       null, false);                              
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            oracle.bm.util.alert.Util.returnException(ex).showAlert(null);
        }
    }

    /**
     * @param vertical true = draw vertical false = draw horizontial
     * 
     */    
    public void setAndVeritical(boolean vertical)
    {
        // Returns when the requested orientation is already current: isAndVertical() ^ !vertical
        // is true exactly when the two agree.
        if(isAndVertical()^ !vertical)
            return;
        
        Rectangle2D.Float oldExtent = getExtent(new Rectangle2D.Float());
        Rectangle2D.Float newExtent = new Rectangle2D.Float();

        // The current long side is remembered before flipping; the type is not checked, so on a
        // non-AND node setExtent's rules for that type shape the result.
        if (m_andToggle == 0)
        {
            m_andToggle = 1;
            m_andLength = oldExtent.height;
        }
        else
        {
            m_andToggle = 0;
            m_andLength = oldExtent.width;
        }

        //determine new extent
        if (m_andToggle == 0)
        {
            newExtent.width = 2;
            newExtent.height = m_andLength > 0 ? m_andLength : 100f;
        }
        else
        {
            newExtent.width = m_andLength > 0 ? m_andLength : 100f;
            newExtent.height = 2;
        }
        
        // Keep the newly sized shape centered.
        newExtent.x = oldExtent.x +oldExtent.width/2 -newExtent.width/2;
        newExtent.y = oldExtent.y +oldExtent.height/2 -newExtent.height/2;

        setExtent(newExtent);     
               
        warpEdgeEnds();
        
        // Send notification of shape change.
        Diagram doc = getDocument();
        if (doc != null)
        {
            // The event carries the extent from before the flip.
            doc.notifyDocChange(new ShapeChangeEvent(this, this,
                                                     oldExtent,
                                                     ShapeChangeEvent.UPDATE));
        }        
    }
    
    /**
    * @return true == vertical, false == horizontial
    */
    public boolean isAndVertical()
    {
        // Orientation is derived from the toggle alone, so a freshly created node counts as
        // vertical.
        return(m_andToggle==0);
    }
    
    /**
     * True only during this node's adjustOffset, so labels moved along with the node leave the
     * stored offset alone.
     */
    private boolean m_bMovingOwner = false;
    
    private boolean isMovingOwner()
    {
        return m_bMovingOwner;
    }
    
    /**
     * Get the offset from the reference point.
     */
    public MRDimension getOffset()
    {
        // The default places the label 5 units right of the shape's width and 5 up; example: a
        // 20-wide FINAL gives (25, -5).
        if (m_offset == null)
        {
            m_offset = new MRDimension(
                               getExtent(new Rectangle2D.Float()).width + 5, 
                                -5f
                                );
        }

        // A copy is returned, so callers cannot change the stored offset through it.
        return new MRDimension(m_offset);
    }

    /**
     * Get the offset from the reference point
     * without initialization.
     */
    protected MRDimension getOffsetStorage()
    {
        // Gives the live object, possibly null, without creating the default; the label changes it
        // in place.
        return m_offset;
    }
    
    /**
     * Offset the shape by the specified amount in logical units.
     * 
     * @param x The x axis offset in logical units
     * @param y The y axis offset in logical units
     */
    public void adjustOffset(float x, float y)
    {
        // The flag is raised around the base move so any label move it causes skips the offset
        // update.
        m_bMovingOwner = true;
        
        super.adjustOffset(x, y);
        
        m_bMovingOwner = false;
    }

    /**
     * Label of a pseudostate; every method casts its parent node to AMBasePseudoStateNode, so it
     * must only be attached to one.
     */
    public static class PseudostateLabelShape extends AMExternalTextShape
    {
        
        public PseudostateLabelShape(InfoMap rootNode, GraphicalProperties delegate)
        {
            super(rootNode, delegate);
        }
    
        public PseudostateLabelShape(GraphicalProperties delegate)
        {
            super(delegate);
        }
            
        /**
         * Offset the shape by the specified amount in logical units.
         * 
         * @param x The x axis offset in logical units
         * @param y The y axis offset in logical units
         */
        public void adjustOffset(float x, float y)
        {
            // After its own move, a label dragged on its own adds the delta to the parent's stored
            // offset, which must already exist; example: (25,-5) moved by (3,4) becomes (28,-1).
            super.adjustOffset(x, y);
            
            if (((AMBasePseudoStateNode)getParentNode()).isMovingOwner())
                return;
            
            MRDimension offset = ((AMBasePseudoStateNode)getParentNode()).getOffsetStorage();
            offset.width += x;
            offset.height += y;
        }

        /**
         * Set the maximum label with in logical units.
         */
        protected void setMaxLabelWidth(float width)
        {
            ((AMBasePseudoStateNode)getParentNode()).setMaxLabelWidth(new Float(width));
        }     
                
        public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes)
        {
            // The boolean argument is not passed on; only the two-argument base test is used.
            HitTest hit = super.hitTestDP(tr, rectDP);
            
            // A point inside the label's extent that the base test missed is reported as a hit on
            // the parent node, which getCursor turns into the hand cursor.
            if (hit == null && 
                HitTest.hitTestRectDPNoExtend(tr, rectDP, getExtent(new Rectangle2D.Float())) == HitTest.HIT_SHAPE)
            {
                return new HitTest((AMBasePseudoStateNode)getParentNode(), 
                                   HitTest.HIT_OTHER_ELEMENT, 
                                   HitTest.HIT_NONE);
            }
            
            return hit;
        }      
    }
    
    public boolean onMouseDown(DiagramMouseEvent event) throws Exception
    {
        //Let the layout manager, which holds the pseudostate labels,
        //handle the mouse down first.
        HitTest hit = event.getHitTest( event.getView().getFontReadable() );
        // Expects a layout manager to exist; when it consumes the press, the base handling is
        // skipped.
        if(getLayoutManager().onMouseDown(event, hit))
            return true;
        return super.onMouseDown(event);
    }    
    
    public int getCursor(int nHowHit, int nHitCode)
    {
        // An internal grab on the right side gives the east resize cursor; a hit passed to another
        // element gives the hand.
        if (nHowHit == HitTest.HIT_INTERNAL_GRAB && nHitCode == HitTest.HIT_RIGHT)
            return CURSOR_E_RESIZE;
        if(nHowHit == HitTest.HIT_OTHER_ELEMENT)
            return CURSOR_HAND;
        else
            return super.getCursor(nHowHit, nHitCode);
    }
    
    /**
     * The default creates a single text shape with appearance key "nameOfShape" and geometry key
     * "PSEUDOSTATE_LABEL"; customizeSymbolicShapes later looks it up by that key and casts it to
     * TextShape.
     */
    protected void createSymbolicShapes()
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).createSymbolicShapes(this);
        else
        {
            setExtentShown(true);
            createShapes(new String[] {
                                    "nameOfShape" },
                         new String[] {
                                    "PSEUDOSTATE_LABEL" },
                         new AMBasePseudostateNodeLayoutManager(this) );
        }
    }

    /**
     * Unlike the other hooks, both the extension and the base method run here.
     */
    protected void createIconShapes()
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).createIconShapes(this);
        
        super.createIconShapes();
    }    
    
    protected final void createExpandedSymbolicShapes()
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).createExpandedSymbolicShapes(this);
        else
            super.createExpandedSymbolicShapes();
    }    
    
    public void createShapes(String[]              asAppearanceKeys,
                             String[]              asGeometryKeys,
                             ShapeLayoutManager    layoutManager, 
                             int                   ignore)
    {
        //delegate to the three-argument form; the last argument is ignored
        createShapes(asAppearanceKeys, asGeometryKeys, layoutManager);
    }
    
    /**
     * Makes the label grabbable at index 0 so it can be dragged apart from the node; the mask is
     * ignored.
     */
    protected void customizeSymbolicShapes(int shapeMask)
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).customizeSymbolicShapes(this);
        else
        {
            TextShape label = (TextShape)getShape("nameOfShape");
            label.setGrabbable(0, true);
        }
    }
    
    protected void customizeIconShapes(int shapeMask)
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).customizeIconShapes(this);
        else
            super.customizeIconShapes(shapeMask);
    }    
    
    protected void customizeExpandedSymbolicShapes(int shapeMask)
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).customizeExpandedSymbolicShapes(this);
        else
            super.customizeExpandedSymbolicShapes(shapeMask);
    }

    /**
     * The default path goes through the public loadTypeFrom, which calls the base loadNameFrom
     * directly without the extension check; loadStereotype, loadOther and loadIconic work the same
     * way for their hooks.
     */
    protected void loadNameFrom(IProjectCache bmc, DataElement de)
        throws Exception
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).loadNameFrom(this, bmc, de);
        else
        {
            loadTypeFrom(bmc, de);
        }
    }

    public void loadTypeFrom(IProjectCache bmc, DataElement de)
        throws Exception
    {
        super.loadNameFrom(bmc, de);
    }

    protected void loadStereotypeFrom(IProjectCache bmc, DataElement de)
        throws Exception
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).loadStereotypeFrom(this, bmc, de);
        else
        {
            loadStereotype(bmc, de);
        }
    }

    public void loadStereotype(IProjectCache bmc, DataElement de)
        throws Exception
    {
        super.loadStereotypeFrom(bmc, de);
    }
    
    protected void loadOtherData(IProjectCache bmc, DataElement de)
        throws Exception
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).loadOtherData(this, bmc, de);
        else
        {
            loadOther(bmc, de);
        }
    }

    public void loadOther(IProjectCache bmc, DataElement de)
        throws Exception
    {
        super.loadOtherData(bmc, de);
    }
    
    protected void loadIconicData(IProjectCache bmc, DataElement de)
        throws Exception
    {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension)
            ((IExtension)re).loadIconicData(this, bmc, de);
        else
        {
            loadIconic(bmc, de);
        }
    }    
    
    public void loadIconic(IProjectCache bmc, DataElement de)
        throws Exception
    {
        super.loadIconicData(bmc, de);
    }     

    /**
     * No overlay image is drawn on a pseudostate, whatever the base class would decide.
     */
    @Override
    public boolean isOverlayImageShown() {
        return false;
    }

}
