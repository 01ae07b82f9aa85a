package oracle.bm.baseactivitymodel.shape.layout;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;

/**
 * <p>This class provides common layout functionality for object type nodes.
 * It lays out the Name field and the state field below it.
 */
public class AMBaseObjectStateNodeLayoutManager extends AMBaseShapeLayoutManager
{
    private FormattedShape m_name             = null;
    /**
     * Both fields may be null. They are set by addShape and cleared by removeShape.
     */
    private FormattedShape m_state = null;
    
    // ----------------------------------------------------------------------------
    /**
     * Constructor
     * @param owner Parent diagram node
     */
    public AMBaseObjectStateNodeLayoutManager (DiagramNode owner)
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
        // The type is checked before the name, so "iconOfShape" must also be a FormattedShape. A
        // null name throws a NullPointerException.
        if (!(shape instanceof FormattedShape))
        {
            throw new IllegalStateException ("Can only deal with FormattedShape classes");
        }
        if (name.equals ("nameOfShape") == true)
        {
            m_name = (FormattedShape) shape;
        }else if (name.equals ("stateForObject") == true) 
        {
            m_state = (FormattedShape)shape;
        }else if (name.equals("iconOfShape") == true)
        {
            // ignore the Icon drawn by AMBaseShape.draw()
        }
        else
        {
            throw new IllegalStateException ("You're not on my list, you can't come in");
        }
    }
	
	//--------------------------------------------------------------------
    /**.
     * Calculates the minimum bounds required to fit this node. This may
     * end up being less than the existing size (i.e. we get smaller)
     * The height is the sum of the name and state heights and the width
     * is at least the name width.
     * @param rectExtent Extent of node
     * @return newly calculated extent
     */
    @Override
    public Rectangle2D.Float calcMinimumSize (Rectangle2D.Float rectExtent)
    {        
        MRDimension dName = new MRDimension (); //Warning: must initialize to 0.0f
        if (m_name != null)
        {
            m_name.calcNaturalSize (dName);
        }
        
        MRDimension dState = new MRDimension();
        // The state is measured whether or not it is visible, so a hidden state still adds to the
        // minimum height.
        if(m_state != null)
            m_state.calcNaturalSize(dState);
        
        float minHeight = 0.0f;
        float minWidth = 0.0f;

        // Size is effected by the unsuppressable shapes
        minHeight = dName.getHeight () + dState.getHeight();
        
        minHeight += m_owner.getMinSizeFixedExtraDim ().height;
        
        // Set the size
        if (((rectExtent.height < minHeight) || getUseDefaultHeight ()) && (minHeight > 0.0f))
        {
            // In default-height mode this may shrink the node. Otherwise the height only grows.
            rectExtent.height = minHeight;
        }
        
        // Calculate this shape's width, which is the widest of all the figures
        minWidth = rectExtent.width;
        
        Rectangle2D.Float r = new Rectangle2D.Float ();
        DiagramShape nameShape  = m_owner.getShape ("nameOfShape");
        // The tracked name field gives the width, which is zero when there is no name. Unlike the
        // activity layout, the raw natural width is used here.
        float nameWidth = dName.getWidth();
        
        // Get widest and set it
        minWidth = Math.max (nameWidth, minWidth);
        
        minWidth += m_owner.getMinSizeFixedExtraDim ().width;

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
        else if (name.equals ("stateForObject") == true) 
        {
            m_state = null;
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

        MRDimension dName = new MRDimension(); 
        if (m_name != null)
        {
            m_name.calcNaturalSize (dName);
        }
        
        MRDimension dState = new MRDimension(); 
        if(m_state != null)
            m_state.calcNaturalSize(dState);
        
        // The 4-unit left inset is used only when the text is at least as wide as the node.
        float offset = 4.0f;
        // Constrain this allowing for the underline
        // which can go outside the bounds (about 2 pixels)
        float nameWidth = Math.min (dName.width + 5.0f, extentLP.width);
        float nameHeight = Math.min (dName.height, extentLP.height);
        if (m_name != null)
        {
            //name center align
            if(dName.width<extentLP.width)
            {
                // The centring uses the padded width. For example, a node 100 wide and a name 40
                // wide give nameWidth 45 and nameX = x + 27.5.
                float nameX = extentLP.x + (extentLP.width - nameWidth)/2;
                m_name.setExtent (new Rectangle2D.Float (nameX,extentLP.y,dName.width,nameHeight));       
            }
            else
                m_name.setExtent (new Rectangle2D.Float (extentLP.x + offset, extentLP.y,
                                                     extentLP.width - offset, nameHeight));
        }
               
        if (m_state != null)
        {
            // We have room to display the other text fields
            if (nameHeight < extentLP.height) 
            {
                float stateHeight = Math.min (dState.height, extentLP.height - nameHeight);           
                float stateY = 0.0f; 
                
                // If the whole state fits, place it at the bottom of the node
                if(stateHeight == dState.height)
                {
                    stateY = extentLP.y + extentLP.height - stateHeight;
                  
                }else
                {
                    stateY = extentLP.y + nameHeight;          
                }    
                
                // Constrain this allowing for the underline
                // which can go outside the bounds (about 2 pixels)
                float stateWidth = Math.min (dState.width + 5.0f, extentLP.width);
                
                // State center align
                if(dState.width<extentLP.width)
                {
                    float stateX = extentLP.x + (extentLP.width - stateWidth)/2;
                    // A state narrower than the node is given the full node width.
                    m_state.setExtent (new Rectangle2D.Float (extentLP.x,stateY,extentLP.width,stateHeight));       
                }
                else
                    m_state.setExtent (new Rectangle2D.Float (extentLP.x + offset, stateY,
                                                         extentLP.width - offset, stateHeight));
               
            }else
            {
                // When the name uses the full height, the state gets an empty extent, which hides
                // it.
                m_state.setExtent(new Rectangle2D.Float ());
            }
        }
    }

    // ----------------------------------------------------------------------------
    /**
     * Draws the node
     *
     * @param dc Drawing context to use
     */    

    @Override
    public void draw (DrawingContext dc) {
        
        // First draw the outer shape using the gradient fill
        dc.setLineColor (m_owner.getLineColor());
        dc.setPaint (m_owner.getFillColor ());
        
        Shape outerShape = getOuterShape ();
        // Fall back to the owner's outer shape if none has been calculated
        if (outerShape == null)
            outerShape = m_owner.getOuterShape ();
        
        dc.setPaint (MRGeomUtils.getGradientForShape (outerShape, m_owner.getFillColor ()));
        dc.fill (outerShape);
    }
}
