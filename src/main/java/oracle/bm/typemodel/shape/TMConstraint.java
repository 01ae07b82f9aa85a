/*
 * Shows a constraint element from the business model as a diagram node shaped like a page with a
 * folded top-right corner, and keeps that node in step with the element. loadNameFrom puts the
 * constraint's NAME into the name shape, and loadOtherData puts its BODY into the formatted text
 * shape. createSymbolicShapes and createIconShapes decide which of those shapes exist in each
 * state. descShape computes the outline and stores the fold as m_triangle, which draw fills in
 * white before the superclass draws the rest. loadConnections adds constraint-usage edges after
 * the superclass connections.
 */
package oracle.bm.typemodel.shape;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.uml.metamodel.MMConstraint;
import oracle.bm.uml.metamodel.MMConstraintUsage;

public class TMConstraint extends CDiagramNode
{
    // new shapes
    public static final String s_SHAPE_TEXT = "text";

    /**
     * Creates a constraint from metamodel information in the business model 
     * referenced by the specified ElementReference
     * @param ref referenced business model element for this node
     */
    public TMConstraint(ElementReference ref)
    {
        super(ref);
        setExtentShown(true); // always
    }

    /**
     * Creates a constraint from metamodel information in the specified InfoMap.
     * Typically used to accelerate the initialization of a node when given
     * preloaded information.
     * @param rootNode InfoMap containing metamodel data
     */
    public TMConstraint(InfoMap rootNode)
    {
        super(rootNode);
        setExtentShown(true); // always
    }

    protected void loadNameFrom(IProjectCache bmc, DataElement de) throws Exception
    {
        DiagramShape nameShape = getShape("nameOfShape");
        // The name shape is not guaranteed to exist, so a missing one is skipped instead of
        // dereferenced.
        if(nameShape != null)
        {
            nameShape.setDisplayProperty("textShape", 
                             new InfoTuple(getPrimaryElement(), 
                                           de.getProperty(MMConstraint.NAME)));
        }
    }

    protected void loadOtherData(IProjectCache rcu,
                                 DataElement   de  ) throws Exception
    {
        String text = null;
        text = (String)de.getProperty(MMConstraint.BODY);
        // A constraint with no body shows empty text rather than null.
        setText(text == null ? "" : text);
    }

    protected void createSymbolicShapes()
    {
        setExtentShown(true); // always
        // Saved layout constraints seed the column layout when present; otherwise a default column
        // layout is built.
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager;
        if(t_layoutConstraints == null)
            layoutManager = new ColumnShapeLayout(this, false, true);
        else
            layoutManager = new ColumnShapeLayout(t_layoutConstraints, this, false, true);
        // customizeSymbolicShapes later casts the s_SHAPE_TEXT shape to MutliLineTextShape, so
        // this FORMATTED entry and that cast must stay matched.
        createShapes(new String[] { "stereotypeOfClass" , "pathOfClass" , "nameOfShape", s_SHAPE_TEXT},
                     new String[] { "TEXT"              , "TEXT"         , "TEXT"      , "FORMATTED"},
                     layoutManager );
    }

    protected void createIconShapes()
    {
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager;
        if(t_layoutConstraints == null)
            layoutManager = new ColumnShapeLayout(this, false, true);
        else
            layoutManager = new ColumnShapeLayout(t_layoutConstraints, this, false, true);
        // The icon form creates no text shape, which is why setText checks for a missing text
        // shape.
        createShapes(new String[] { "stereotypeOfClass", "nameOfShape" },
                     new String[] { "TEXT"             , "TEXT"  },
                     layoutManager );        
    }


    protected final void customizeIconShapes(int shapeMask)
    {
        // This cast has no null check, so it relies on createIconShapes having created the name
        // shape.
        TextShape nameShape   = (TextShape)getShape("nameOfShape");
        nameShape.setIsDragable(false);
    }

    protected final void customizeSymbolicShapes(int shapeMask)
    {
        // Customization of standard shape
        TextShape name = (TextShape)getShape("nameOfShape");
        name.setIsDragable(false);
        name.setBorder(3);
        // Customization of text shape
        MutliLineTextShape text = (MutliLineTextShape)getShape(s_SHAPE_TEXT);
        text.setBorder(4);
        TextShape path = (TextShape)getShape("pathOfClass");
        path.setIsDragable(false);

    }
    
    public void setName(String name)
    {
        // Unlike setText, this has no null check, so the name shape must exist in the node's
        // current state.
        getShape("nameOfShape").setDisplayProperty("textShape",
                            new InfoTuple(getPrimaryElement(), name));
    }
    
    public void setText(String text)
    {
    	DiagramShape shape = getShape(s_SHAPE_TEXT);
    	if (shape != null)
    	{
	        // The text is paired with the primary element, and dataSlotProperty names BODY as the
	        // model property this shape stands for.
	        shape.setDisplayProperty("text",
	                new InfoTuple(getPrimaryElement(), text));
            shape.setDisplayProperty("dataSlotProperty", MMConstraint.BODY.getName());
        }
    }

    // outer extents of rectangle are in "extent" parameter
    private GeneralPath m_triangle;    
    private static final Color s_triangleFillColor = Color.white;
    private static final float s_triangleSize = 15;
    
    public void descShape( Rectangle2D.Float  extent )
    {
        float bendAmount = 4.0f;
        // The fold is at most half the shorter side and at most s_triangleSize. For a 100 by 40
        // extent, size = min(20, 15) = 15. For a 20 by 10 extent, size = min(5, 15) = 5.
        float size = Math.min(Math.min(extent.width,extent.height) / 2, s_triangleSize);
        
        GeneralPath outerPath = new GeneralPath();
        float left  = extent.x;
        float top   = extent.y;
        float right = left + extent.width ;
        float leftsize = right - size;
        float bottom = top + extent.height;
        float topsize = top + size;
        
        // The outline runs left from the fold along the top, rounds the three plain corners with
        // 4-unit quad bends, climbs the right side to the fold, and then traces the fold's bent
        // edge.
        outerPath.moveTo(leftsize, top);   // move to top-right
        
        // Traverse counter-clockwise around the rectangle (extent)
        outerPath.lineTo(left + bendAmount, top);
        outerPath.quadTo(left, top, left, top + bendAmount);
        
        outerPath.lineTo(left, bottom - bendAmount);
        outerPath.quadTo(left, bottom , left + bendAmount, bottom);
        
        // Bottom left to bottom right
        outerPath.lineTo(right - bendAmount, bottom);
        outerPath.quadTo(right, bottom, right, bottom - bendAmount);
        // Bottom right to top right
        outerPath.lineTo(right, topsize);
        outerPath.lineTo(leftsize + bendAmount, topsize);
        outerPath.quadTo(leftsize, topsize, leftsize, topsize - bendAmount);
        outerPath.lineTo(leftsize, top);

        // Finish at the top-right
        outerPath.lineTo(right, topsize);
        outerPath.closePath();
       
       m_triangle = new GeneralPath();

       // folded corner at the top-right
       m_triangle.moveTo(right, topsize);
       m_triangle.lineTo(leftsize + bendAmount, topsize);
       m_triangle.quadTo(leftsize, topsize, leftsize, topsize - bendAmount);
       m_triangle.lineTo(leftsize, top);
       m_triangle.lineTo(right, topsize);
       m_triangle.closePath();
       
       setOuterShape(outerPath);

       
       // The internal shape is the whole extent, fold included.
       Rectangle2D.Float innerPath = new Rectangle2D.Float(extent.x, extent.y, extent.width, extent.height);
       setInternalShape(innerPath);

    }

    public void draw(DrawingContext dc, ViewContext vc)
    {
      // The white fold is painted before super.draw, so the superclass drawing lands on top of it.
      // m_triangle is the path from the latest descShape call.
      dc.setPaint(s_triangleFillColor);
      dc.fill(m_triangle);
      super.draw(dc,vc);
      return;
    }

    public boolean isExtentShown()
    {
        // This answers from isIconic alone, so an iconic node reports no extent even though the
        // constructors call setExtentShown(true).
        return !isIconic();
    }
    
    protected void loadConnections( IProjectCache    rcu,
    								DataElement      de,
    								boolean          first ) throws Exception
    {
    	// The superclass connections are loaded first, and then the constraint-usage edges are
    	// checked, with CONSTRAINT_REFERENCE and ELEMENT_REFERENCE in that order.
    	super.loadConnections( rcu, de, first );
    	
        verifyConnectionsUsage(rcu, de, MMConstraintUsage.ME$.getName(),
                MMConstraintUsage.CONSTRAINT_REFERENCE, MMConstraintUsage.ELEMENT_REFERENCE, true );
	}

}
