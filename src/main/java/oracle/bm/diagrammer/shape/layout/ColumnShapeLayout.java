package oracle.bm.diagrammer.shape.layout;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.track.BarMoveTracker;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRImage;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * The ColumnShapeLayout class draws the contents of a DiagramNode in sequential
 * horizontal bands under the assumption the total width is constant.
 */
public class ColumnShapeLayout extends BaseNodeLayoutManager 
{
    /* constants */
    
    ///////////////////////////////////////////////////////////////////////////
    
    /** Constraint value of a shape whose constraint has not been defined yet;
     * laying out such a shape is not valid */     
    static final float s_UNDEFINED = -1;

    /** Constraint value of a shape that keeps its natural size */
    static final float s_FIXED = -2;

    /* members */    

    ///////////////////////////////////////////////////////////////////////////    
    
    List m_contents = new ArrayList();
    
    /**
     * These are the visible tupples in display order as of the last layout. Grab bar numbers index
     * into this list.
     */
    protected List m_visibleContents = new ArrayList();    

    private boolean m_threeD;

    /**
     * Saved constraints keyed by shape name, read as shapes are added. This is cleared when an
     * undefined constraint forces the default layout.
     */
    private InfoMap m_storeConstraints = null;

    private boolean m_fillHeader = true;

    /**
     * Set on mouse down and read when the drag ends, which selects the pair of shapes to resize.
     */
    private int m_storedGrabBar;

    ///////////////////////////////////////////////////////////////////////////

    private Shape m_outline;

    private boolean m_drawSeparator;
    
    /* constructors */

    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Constructor for the ColumnShapeLayout object
     * @param owner The node that owns this layout manager
     */
    public ColumnShapeLayout(DiagramNode owner, boolean threeD, 
                             boolean drawSeparator) 
    {
        super(owner);
        m_threeD = threeD;
        m_drawSeparator = drawSeparator;
    }

    /**
     * Constructor for the ColumnShapeLayout object
     * @param owner The node that owns this layout manager
     */
    public ColumnShapeLayout(DiagramNode owner, boolean threeD) 
    {
        this(owner, threeD, true);
    }    

    /**
     * Constructor for the ColumnShapeLayout object
     * @param owner The node that owns this layout manager
     */
    public ColumnShapeLayout(InfoMap saved, DiagramNode owner, boolean threeD,
                             boolean drawSeparator) 
    {
        this(owner, threeD, drawSeparator);

        m_storeConstraints = saved;
    }
      

    /**
     * Constructor for the ColumnShapeLayout object
     * @param owner The node that owns this layout manager
     */
    public ColumnShapeLayout(InfoMap saved, DiagramNode owner, boolean threeD) 
    {
        this(saved, owner, threeD, true);
    }
            
    /* methods */

    public void setDrawSeparator(boolean flag) {
        m_drawSeparator = flag;
    }
    
    /**
     * Adds a shape to the layout
     * @param shape The shape to add
     * @param name The name of the shape
     */
    public synchronized void addShape(DiagramShape shape, String name) 
    {
        // Only formatted shapes are accepted, which keeps the FormattedShape casts elsewhere
        // valid.
        if (!shape.isFormattedShape())
            throw new IllegalStateException
                ("Can only deal with FormattedShape classes at the mo");
        
        ColumnShapeTupple tup = new ColumnShapeTupple();
        tup.m_name = name;
        tup.m_shape = (FormattedShape) shape;
        
        if (m_storeConstraints != null) {
            // Saved constraints are looked up by shape name. A missing entry leaves the shape
            // undefined, and that forces the default layout on the first layout.
            Float f = (Float) m_storeConstraints.getProperty(name);
            if (f != null)
                tup.m_constraint = f.floatValue();
            else
                tup.m_constraint = s_UNDEFINED;                
        } else
            tup.m_constraint = s_UNDEFINED;
        
        m_contents.add(tup);
    }

    /**
     * Calculates the minimum size of the shape which would allow all of the 
     * contents to be visible. No constraints are used in this calculation 
     * other than the contents of the nodes own contents.
     *
     * The following rules are applied to shapes in the order given:
     *
     *    1) if maintainNaturalSize() == true, then the height is the natural
     *       shape height
     *    2) otherwise, the node is stretchy and the height is given by calling
     *       the shapes calcMinimumSize().
     *    3) it is assumed the widths = the node's extent.
     *    4) the width is the maximum of the natural widths of the width
     *       expandable shapes that maintain their natural size.
     *
     * If the diagram is gridsnap == true, then the size is rounded up to
     * the next highest (height, width) grid position.
     *
     * @param rectExtent The extent that is enlarged to the minimum size
     */
    public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float rectExtent) 
    {       
        float minHeight = 0;
        float minWidth = 0;
        float grid = m_owner.getDocument().getGridSpacing();
        DiagramShape editShape = m_owner.getCurrentEditShape();
        String t_state = (String) m_owner.getGraphicalData().
            getProperty("shapeState");
        MRDimension minSizeFixedExtraDim =m_owner.getMinSizeFixedExtraDim(); 
        MRImage overLay = null;
        
        if (m_owner.isOverlayImageShown())
            overLay = m_owner.getOverlayImage();
        
        // calculate width of the overlay icon + 2 pixels margin            
        float extraOverlaySize = (overLay == null ? 
            0f : 2 + Math.min(16, overLay.getPreferedDimensions
                              (new MRDimension()).width));
        // Without an overlay, no shape is narrowed.
        boolean processOverlay = overLay == null;
        
        Iterator it = m_contents.iterator();
        while (it.hasNext()) { 

            // iterate through the list and sum up the minimum heights of
            // the shapes that belong to the node
            ColumnShapeTupple current = (ColumnShapeTupple) it.next();                        
            DiagramShape shape = current.m_shape;
            
            if (shape.isVisible()) {
                Rectangle2D.Float extent = new Rectangle2D.Float();
                shape.getExtent(extent);

                MRDimension size;
                
                // Only the first visible text shape is narrowed for the overlay.
                if (!processOverlay && (shape instanceof TextShape ||
                                        shape instanceof MutliLineTextShape)) {
                    size = new MRDimension(rectExtent.width - extraOverlaySize*2, rectExtent.height);
                    processOverlay = true;
                } else
                    size = new MRDimension(rectExtent.width, rectExtent.height);

                if (shape.isFormattedShape()) {                    
                    
                    if (((FormattedShape) shape).maintainNaturalSize()) {

                        // shapes with fixed heights contribute their 
                        // natural size                         
                        MRDimension natSize = ((FormattedShape) shape).calcNaturalSize(size);
                        minHeight += natSize.height;
                        
                    } else {

                        // while a shape is being edited, the other
                        // stretchable shapes keep their current height
                        if (editShape != null && !shape.equals(editShape)) {
                            // While a shape is being edited, the other stretchable shapes count at
                            // their current height.
                            minHeight += extent.height;                            
                        } else {
                            
                            // For data slot holders whose height is expandable
                            // the width is that of the layout less the node's
                            // width offset

                            if (shape.isDataSlotHolder() && 
                                ((DataSlotHolder)shape).isHeightExpandable() )
                            {
                                size.width = rectExtent.width - 
                                    m_owner.getWidthOffset(rectExtent);
                            }
                            
                            MRDimension minSize = ((FormattedShape) shape).calcMinimumSize(size);
                            minHeight +=  minSize.height;
                        }
                    }
                    
                } else {
                    minHeight += size.getHeight();
                }                
            }
        }

        m_owner.getShape("nameOfShape");

        // The second pass starts over so the first text shape is narrowed again.
        processOverlay = overLay == null;
        it = m_contents.iterator();
        while (it.hasNext()) { 
            ColumnShapeTupple current = (ColumnShapeTupple) it.next();                        
            DiagramShape shape = current.m_shape;
                    
            if (shape.isVisible()) {
                
                Rectangle2D.Float extent = new Rectangle2D.Float();
                shape.getExtent(extent);
                MRDimension size;
                if (!processOverlay && (shape instanceof TextShape ||
                                        shape instanceof MutliLineTextShape))
                    size = new MRDimension(rectExtent.width - extraOverlaySize*2, rectExtent.height);
                else
                    size = new MRDimension(rectExtent.width, rectExtent.height);
        
                if (shape.isFormattedShape()) {

                    boolean isWidthExpandable = true;
                    if (shape.isDataSlotHolder()) {
                        isWidthExpandable = ((DataSlotHolder)shape).isWidthExpandable();
                    }                            

                    if (isWidthExpandable && ((FormattedShape) shape).maintainNaturalSize()) {
                        MRDimension natSize = ((FormattedShape) shape).calcNaturalSize(size);        
                        minWidth = Math.max(minWidth, natSize.width);

                        // The first width-expandable natural-size shape adds room for the icon on
                        // both sides. Later shapes do not add it again.
                        if (!processOverlay) {
                            processOverlay = true;
                            minWidth = Math.max(minWidth, minWidth + extraOverlaySize * 2);
                        }
                    }
                }                
            }            
        }
        
        // The node's fixed extra size, such as borders, is added to the content size.
        minHeight += minSizeFixedExtraDim.height;
        minWidth += minSizeFixedExtraDim.width;        
        // The minimum width is never below 8.
        minWidth = Math.max(minWidth, 8.0f);

        // If gridsnap is on this is set, then round outer shape up
        // to next whole grid line
        if (m_owner.getDocument() != null &&
            m_owner.getDocument().isGridSnapOn()) {
            
            // Example: with a grid of 10, a height of 43 is rounded up to 50.
            minHeight =  grid * (float) Math.ceil(minHeight / grid);
            minWidth =  grid * (float) Math.ceil(minWidth / grid);  
        }
        
        // modify node to be big enough so everything is visible 
        // (ie this is minimum size)
        if (m_owner.getDocument() != null && rectExtent.height < minHeight)
            rectExtent.height = minHeight;

        // if there is a width for the node then take it into account                
        if (minWidth > 0 && rectExtent.width < minWidth)
            rectExtent.width = minWidth;
        return rectExtent;
    }

    /**
     * Calculates the default size of this node
     * @param rectExtent The rectangle that gets modified to have the new size
     * @param height true = set the height to the size we calculate.
     * @param width true = set the width to the size we calculate.
     * @return The size we calculated in <code>rectExtent</code>
     */
    public Rectangle2D.Float calcDefaultSize(Rectangle2D.Float rectExtent, 
                                  boolean height, boolean width) 
    {
        float minHeight = 0;
        // The default width is the narrower of the diagram's maximum width and the widest natural
        // width of the visible shapes.
        float minWidth = m_owner.getDiagram().maxWidth();   
        float maxShapeWidth = 0;
      	float grid = m_owner.getDocument().getGridSpacing();
        
        Iterator it = m_contents.iterator();
        while (it.hasNext()) { 

            ColumnShapeTupple current = (ColumnShapeTupple) it.next();            
            
            DiagramShape shape = current.m_shape;
            if (shape.isVisible()) {
                
                Rectangle2D.Float extent = new Rectangle2D.Float();
                shape.getExtent(extent);
                
                // Natural sizes are measured against each shape's current extent.
                MRDimension natSize = ((FormattedShape) shape).calcNaturalSize(new
                    MRDimension(extent.width, extent.height));
                
                
                minHeight += natSize.height;
                
                if (natSize.width > maxShapeWidth) {
                    maxShapeWidth = natSize.width ;
                }
                
            } else {
                // invisible shapes do not contribute anything   
            }
        }
        // minimum size of the outershape
        minHeight += m_owner.getMinSizeFixedExtraDim().height;
        minWidth = (maxShapeWidth < minWidth) ? maxShapeWidth: minWidth;

        // If gridsnap is on this is set, then round outer shape up
        // to next whole grid line        
        if (m_owner.getDocument() != null &&
            m_owner.getDocument().isGridSnapOn()) {
            
            minHeight =  grid * (float) Math.ceil(minHeight / grid);            
            minWidth =  grid * (float) Math.ceil(minWidth / grid);            
        }
            
        // Height and width are written only when requested and only when positive.
        if (minHeight > 0 && height)
            rectExtent.height = minHeight;
        
        if (minWidth > 0 && width)
            rectExtent.width = minWidth;        
        return rectExtent;        
    }    
    
    /**
     * Removes a shape, causing the layout to no longer manage this shape.
     * @param name The name of the shape to remove
     */
    public synchronized void removeShape(String name) 
    {
        Iterator it = m_contents.iterator();
        while (it.hasNext()) {
            ColumnShapeTupple tup = (ColumnShapeTupple) it.next();
            // Every tupple with this name is removed, and a null name matches null names. The
            // remaining shapes are then laid out again.
            if (name == null ? tup.m_name == null : name.equals(tup.m_name))
                it.remove();
        }
        layoutContents();
    }

    /**
     *  Calculates the default layout - Default behaviour is for each
     *  row to take up the same number of vertical height
     */
    public synchronized void defaultLayout() 
    {
        // first setup the default constraints
        int variableSizeCount = 0;
        
        for (int counter = 0;
             counter < m_contents.size(); counter++)
        {
            ColumnShapeTupple current = (ColumnShapeTupple)
                m_contents.get(counter);

            // Only visible variable shapes share the height. Example: 4 of them get 0.25 each, and
            // invisible variable shapes are given the same share.
            if (current.m_shape.isVisible() && 
                !current.m_shape.maintainNaturalSize()) 
                variableSizeCount ++;
        }

        
        for (int counter = 0;
             counter < m_contents.size(); counter++)
        {
            ColumnShapeTupple current = (ColumnShapeTupple)
                m_contents.get(counter);
            if (current.m_shape.maintainNaturalSize()) 
                current.m_constraint = s_FIXED;
            else { 
                current.m_constraint = 1.0f / (float)  (variableSizeCount);
            }
        }
    }

    /**
     * Given the current size history of a node, and any changes to the node,
     * evaluates the layout and sets appropriate constraints.
     *
     * The height of removed shapes is shared equally between the visible
     * variable shapes, and each variable shape gets a constraint in proportion
     * to its height. The constraints are then adjusted so they sum to 1.
     *
     * @param heightDifference The change in height of the node. Positive means
     * increase in size, negative means shrinking.
     * @param addedShapes the shapes that have been made visible
     * @param removedShapes the shapes that have been made invisible
     */
    public void reevaluateLayout(float heightDifference,
                                 ShapeSet addedShapes, ShapeSet removedShapes) 
    {
        int variableSizeCount = 0;
        addedShapes.size();
        
        Rectangle2D.Float extentLP = m_owner.getExtent(new Rectangle2D.Float());
        float height = extentLP.height;
        float height1 = height + heightDifference;

        float fixedShapesHeight = 0, extraHeight = 0;
        int newShapes = 0;
        for (int counter = 0; 
             counter < m_contents.size(); 
             counter++) {
               
            ColumnShapeTupple current = (ColumnShapeTupple) m_contents.get(counter);
            // we also check to make sure the shape is visible. 
            if (current.m_shape.isVisible() && (!addedShapes.contains(current.m_shape)|| current.m_shape.maintainNaturalSize())) {

                // fixed shapes contribute to the height that the fixed
                // shapes occupy
                if (current.m_shape.maintainNaturalSize()) {
                    fixedShapesHeight  += current.m_shape.getExtent
                        (new Rectangle2D.Float()).height;
                } else {
                    newShapes++;
                }
            } else {

                if (current.m_shape.isVisible() && addedShapes.contains(current.m_shape))
                    newShapes++;

                else if (removedShapes.contains(current.m_shape)) {
                    // A removed shape frees its natural height, which is later shared out over the
                    // variable shapes.
                    extraHeight += current.m_shape.calcNaturalSize
                        (new MRDimension()).height;
                }
            }            
        }

        // Example: 40 freed over 2 variable shapes gives each shape 20 extra.
        float toTakeShare = extraHeight/ (float) newShapes;               
        // Variable constraints are fractions of the new node height less the fixed shapes.
        // Example: 200 - 40 = 160, so a shape 60 high plus a share of 20 gets (60 + 20) / 160 =
        // 0.5.
        float totalMinusFixedShapes = height1 - fixedShapesHeight;
        float unityCheck = 0.0f;
        
        // run through all of the constraints a second time, this time
        // setting the constraints of the remaining shapes
        
        for (int counter = 0; 
             counter < m_contents.size(); 
             counter++) {
               
            ColumnShapeTupple current = (ColumnShapeTupple) m_contents.get(counter);

            if (current.m_shape.maintainNaturalSize()) {
                current.m_constraint = s_FIXED;
            } else {
                if (!addedShapes.contains(current.m_shape)) {

                    // A shape with an empty extent keeps its previous constraint.
                    if (!current.m_shape.getExtent(new Rectangle2D.Float()).isEmpty())
                        current.m_constraint = (current.m_shape.
                                                getExtent(new Rectangle2D.Float()).
                                                height+  toTakeShare) / totalMinusFixedShapes;
                    // Only visible shapes count toward the sum of 1, since only they are laid out.
                    if (current.m_shape.isVisible())
                        unityCheck += current.m_constraint;

                } else {
                    current.m_constraint = (current.m_shape. 
                                            calcNaturalSize(new MRDimension()).
                                            height+  toTakeShare)/ totalMinusFixedShapes;
                    unityCheck += current.m_constraint;
                }
            }
        }

        // spread the difference so that the constraints sum to 1    
        if (unityCheck != 1.0f) {                
            
            // The shortfall or excess against 1 is divided by the number of visible variable
            // shapes and added to every variable shape. Example: a sum of 0.9 over 2 shapes adds
            // 0.05 to each.
            float difference =  (1.0f - unityCheck)/ 
                (float) newShapes;
            for (int counter = 0; 
                 counter < m_contents.size(); 
                 counter++) {
                
                ColumnShapeTupple current = (ColumnShapeTupple) m_contents.get(counter);
                
                if (!current.m_shape.maintainNaturalSize()) {
                    current.m_constraint += difference;
                }
            }
        }
    }    

    /**
     * Lays out the contents. Invoked whenever the size of the node changes;
     * the height is invariant, leaving the contents to take up a proportion
     * of that height.
     */
    public void layoutContents() 
    {
        Rectangle2D.Float extentLP;
        // When the internal shape is a rectangle, it is itself the extent laid out in. Any other
        // shape falls back to the node's bounding extent.
        Shape tempShape = m_owner.getInternalShape();

        if (tempShape  instanceof Rectangle2D.Float) {
            extentLP = (Rectangle2D.Float) tempShape;
        } else {
            extentLP = m_owner.getExtent(new Rectangle2D.Float());
        }

        // nothing to lay out while no size is set
        if (extentLP.isEmpty()) 
            return;

        // An undefined constraint throws from the layout. The saved constraints are dropped so
        // shapes added later do not pick them up again, then the default layout is built and the
        // layout is retried.
        try {
            layoutContents(extentLP);
        } catch (IllegalStateException ise) {
            // undefined constraints: fall back to the default layout
            m_storeConstraints = null;
            defaultLayout();
            layoutContents(extentLP);           
        }
    }

    /**
     * Actually does the layout of the contents on behalf of the other
     * layout methods.
     */
    public synchronized void layoutContents(Rectangle2D.Float extentLP) 
    {
        // collect the visible shapes; the invisible ones get the whole extent
        m_visibleContents.clear();
        // The visible list is rebuilt on every layout. Hit testing, drawing, bar drags and
        // storeLayout all read this list.
        List visibleContents = m_visibleContents;        
        
        DiagramShape shape;
        boolean bAllAreFixed = true;
        Iterator it = m_contents.iterator();
        while (it.hasNext()) {
            ColumnShapeTupple current = (ColumnShapeTupple) it.next();
            shape = current.m_shape;
            
            if (shape.isVisible()) {
                visibleContents.add(current);
                if( current.m_constraint != s_FIXED )
                    bAllAreFixed = false;
            } else {                
                // Invisible shapes are given the whole extent, not a band.
                if (shape.isFormattedShape()) {
                    ((FormattedShape) shape).setExtent(extentLP);
                }
            }
        }

        // If every visible shape is fixed, or none is visible, the fixed layout is used and the
        // contents are centred.
        if (bAllAreFixed)
            layoutContentsAllFixed(visibleContents, extentLP);
        else
            layoutContentsRegular(visibleContents, extentLP);
    }

    /**
     *  Lays out the visible contents when some of them are not fixed
     *
     *@param  visibleContents   the visible shape tupples
     *@param  extentLP          the extent to lay out in
     */
    private void layoutContentsRegular(List visibleContents,
                                       Rectangle2D.Float extentLP)
    {
        final DiagramShape editShape = m_owner.getCurrentEditShape();
        
        float currentHeight;

        MRDimension[] t_sizes = new MRDimension[visibleContents.size()];
        MRDimension[] t_minSizes = new MRDimension[visibleContents.size()];


        MRImage overLay = null;
        
        if (m_owner.isOverlayImageShown())
            overLay = m_owner.getOverlayImage();
        
        // calculate width of the overlay icon + 2 pixels margin
        final float extraOverlaySize = (overLay == null ? 
                                        0f : 2 + Math.min(16, overLay.getPreferedDimensions
                                                          (new MRDimension()).width));
        boolean processedOverlayShape = overLay == null;
        
        // Run through and get all of the fixed shapes and work out the total
        // size taken up by them.
        float fixSize = 0;
        int fixSizeCount = 0;
        
        for (int counter = 0; 
             counter < visibleContents.size(); 
             counter++) {

            ColumnShapeTupple current = (ColumnShapeTupple)
                visibleContents.get(counter);
            
            // t_sizes is filled only for fixed shapes. The other entries stay null and are read
            // only for fixed shapes.
            if (current.m_constraint == s_FIXED) {
                if (!processedOverlayShape && (current.m_shape instanceof TextShape ||
                                               current.m_shape instanceof MutliLineTextShape)) {
                    processedOverlayShape = true;
                    t_sizes[counter] = new MRDimension(extentLP.width-
                                                       extraOverlaySize*2, 0);
                } else
                    t_sizes[counter] = new MRDimension(extentLP.width, 
                                                       0);

                // For shapes that are dataslotholders, it may be the 
                // case that the height should be expandable, but the
                // width should not. If this is the case, then the
                // height is evaluated, but the width is set to be the
                // layout width

                if (current.m_shape.isDataSlotHolder()) {
                    // A data slot holder that can grow in height is measured at the full layout
                    // width, even when it is the first text shape.
                    if (((DataSlotHolder) current.m_shape).isHeightExpandable()) 
                        t_sizes[counter].width = extentLP.width;
                }
                
                current.m_shape.calcNaturalSize(t_sizes[counter]);
                fixSize += t_sizes[counter].height;
                fixSizeCount++;
            }
        }
        
        // This is the height left for the variable shapes after the fixed ones, never below 0.
        // Example: an extent of 200 with 50 of fixed shapes leaves 150.
        float variableSizeLeft = extentLP.height - fixSize;
        variableSizeLeft = (variableSizeLeft < 0)?0: variableSizeLeft;


        // no space left for the variable shapes
        if (variableSizeLeft  == 0) {
            return;
        }

        Rectangle2D.Float currentPosition;                
            
        currentPosition = new Rectangle2D.Float(
            extentLP.x, extentLP.y, extentLP.width, extentLP.height);
                            
        float extraNeededForMinimums = 0f;
        float totalExcessMinimum = 0f;
        int delta2 = 0;

        List tempList = new LinkedList();
        float [] currentHeights = new float[visibleContents.size()];
            
        // run through and determine whether there are any shapes that are 
        // in excess of their minimum requirements
        for (int counter = 0; 
             counter < visibleContents.size(); 
             counter++) {

            ColumnShapeTupple current = (ColumnShapeTupple) visibleContents.get(counter);
                            
            // Minimum sizes are measured at the full layout width, without the overlay inset.
            t_minSizes[counter] = new MRDimension(extentLP.width, 
                                                  0);

            // For shapes that are dataslotholders, it may be the 
            // case that the height should be expandable, but the
            // width should not. If this is the case, then the
            // height is evaluated, but the width is set to be the
            // layout width
            if (current.m_shape.isDataSlotHolder()) {
                if (((DataSlotHolder) current.m_shape).isHeightExpandable() )
                    t_minSizes[counter].width = extentLP.width;
            }
                                
            current.m_shape.calcMinimumSize(t_minSizes[counter]);
            // In default-height mode every visible shape, fixed ones included, is sized to its
            // minimum height.
            if (getUseDefaultHeight())
                currentHeights[counter] = t_minSizes[counter].height;
            else {
                if (current.m_constraint == s_FIXED) {
                    currentHeights[counter] = t_sizes[counter].height;
                } else {
                    // Reaching an undefined constraint throws. layoutContents() catches this and
                    // falls back to the default layout.
                    if (current.m_constraint == s_UNDEFINED) {
                        throw new IllegalStateException
                            ("Undefined value layout not valid");
                    } else {
                        // While a shape is being edited, it may grow but not shrink below its
                        // minimum, and the other shapes keep their current heights.
                        if (editShape != null) {
                            // the shape being edited may not get smaller than
                            // its minimum size; the others keep their height
                            Rectangle2D.Float extent = new Rectangle2D.Float();
                            current.m_shape.getExtent(extent);
                            if (editShape.equals(current.m_shape)) {
                                currentHeights[counter] = Math.max(extent.height, t_minSizes[counter].height);
                            } else 
                                currentHeights[counter] = extent.height;
                        } else {
                            // Example: with 300 of variable height left and a constraint of 0.25,
                            // the shape is 75 high.
                            currentHeights[counter] = variableSizeLeft * current.m_constraint;
                        }
                    }
                }
            }

            // A shape below its minimum is raised to it and its constraint is rewritten to match.
            // totalExcessMinimum records the constraint added and extraNeededForMinimums records
            // the height added; both are later taken from the donors.
            if (currentHeights[counter] < t_minSizes[counter].height) {
                    
                // make sure that the current constraints do 
                // not violate the minimum size of the shapes.
                totalExcessMinimum += t_minSizes[counter].height / 
                    variableSizeLeft - current.m_constraint;
                        
                current.m_constraint = t_minSizes[counter].height / 
                    variableSizeLeft;

                extraNeededForMinimums += t_minSizes[counter].height - currentHeights[counter];
                currentHeights[counter] = t_minSizes[counter].height;
            } else {
                // Donors are variable shapes above their minimum height, and only when no shape is
                // being edited.
                if ((currentHeights[counter] > t_minSizes[counter].height)
                    && (current.m_constraint != s_FIXED)
                    && editShape == null) {
                    delta2++;
                        
                    // Put onto list
                    tempList.add(current);
                }                    
            }
        }
           
        // now allocate space according to current constraints,
        // taking the extra needed for minimums from the shapes with spare height
        processedOverlayShape = overLay == null;
        for (int counter = 0; 
             counter < visibleContents.size(); 
             counter++) 
        {
            
            ColumnShapeTupple current = (ColumnShapeTupple) visibleContents.get(counter);
                             
            currentHeight = currentHeights[counter];
                
            if ((currentHeights[counter] > t_minSizes[counter].height) &&
                (current.m_constraint != s_FIXED) &&
                editShape == null) {

                // the spare height of this shape above its minimum
                float delta = currentHeights[counter]- t_minSizes[counter].height;
                                    
                // A donor whose spare height exceeds what is still needed gives that amount.
                // Otherwise it gives all of its spare height, down to its minimum, and the
                // outstanding need is reduced by that height.
                if (delta  > extraNeededForMinimums) {
                    currentHeight -= extraNeededForMinimums;
                    extraNeededForMinimums = 0;
                } else {
                    currentHeight -= delta;
                    extraNeededForMinimums -= delta ;                            
                }
            }
                
            if (!processedOverlayShape && (current.m_shape instanceof TextShape ||
                                           current.m_shape instanceof MutliLineTextShape)) {
                processedOverlayShape = true;
                // The first text shape is inset by the overlay width on both sides, which leaves
                // room for the icon.
                currentPosition.x = extentLP.x + extraOverlaySize;
                currentPosition.width = extentLP.width-
                    extraOverlaySize*2;
            } else {
                currentPosition.width = extentLP.width;
                currentPosition.x = extentLP.x; 
            }
            
            currentPosition.height = currentHeight;
            current.m_shape.setExtent(currentPosition);
            // Shapes are stacked top to bottom in list order, each starting where the previous one
            // ended.
            currentPosition.y += currentHeight;
        }            

        // the shapes above their minimum give up the constraint taken by
        // the shapes that were enlarged to their minimum
        for (int counter = 0; counter < tempList.size(); counter++) {
            ColumnShapeTupple current = (ColumnShapeTupple)
                tempList.get(counter);
            // Each donor gives up an equal part of the constraint added to the shapes raised to
            // their minimum. Example: an excess of 0.1 over 2 donors lowers each donor by 0.05.
            // The loop does not run when there are no donors, so delta2 is never zero here.
            current.m_constraint -= (totalExcessMinimum/  (delta2));
        }

        // While editing or in default-height mode, constraints are recomputed from the heights
        // actually set, so a later layout keeps those heights. Example: 90 of 300 variable height
        // gives 0.3.
        if (editShape != null || getUseDefaultHeight()) {
            // update constraints so that they match the real sizes
            for (int counter = 0; 
                 counter < visibleContents.size(); 
                 counter++) {
                
                ColumnShapeTupple current = (ColumnShapeTupple)
                    visibleContents.get(counter);
                currentHeight = current.m_shape.getExtent
                    (new Rectangle2D.Float()).height;

                if (current.m_constraint != s_FIXED) {
                    current.m_constraint = currentHeight  /
                        variableSizeLeft;
                }
            }
        }
    }

    // lays out visible contents that all keep their natural size,
    // centred vertically in the extent
    private void layoutContentsAllFixed(List visibleContents,
                                        Rectangle2D.Float extentLP)
    {
        float currentHeight;
        
        MRDimension[] t_sizes = new MRDimension[visibleContents.size()];
        MRDimension[] t_minSizes = new MRDimension[visibleContents.size()];

        MRImage overLay = null;
        if (m_owner.isOverlayImageShown())
            overLay = m_owner.getOverlayImage();
        
        // calculate width of the overlay icon + 2 pixels margin
        final float extraOverlaySize = (overLay == null ? 
                                        0f : 2 + Math.min(16, overLay.getPreferedDimensions
                                                          (new MRDimension()).width));
        boolean processedOverlayShape = overLay == null;
        
        // Run through and get all of the fixed shapes and work out the total
        // size taken up by them.
        float fixHeight = 0;
        
      	for (int counter = 0; 
             counter < visibleContents.size(); 
	     counter++) 
            {
                ColumnShapeTupple current = (ColumnShapeTupple)
                    visibleContents.get(counter);

                if (current.m_constraint ==s_FIXED){
                    t_sizes[counter] = new MRDimension();
                    // Natural sizes are measured here from an empty dimension, without a width
                    // hint.
                    current.m_shape.calcNaturalSize(t_sizes[counter]);
                    fixHeight += t_sizes[counter].height;
                }
	    }
        
        // Fixed contents are centred vertically. Example: an extent 100 high holding 60 of shapes
        // starts 20 down. The offset is negative when the shapes are taller than the extent.
        float fixedOnlyOffset = (extentLP.height - fixHeight)/2;
        Rectangle2D.Float currentPosition = new Rectangle2D.Float(extentLP.x, 
                                                                  extentLP.y + fixedOnlyOffset, 
                                                                  extentLP.width, extentLP.height);
            

        float [] currentHeights = new float[visibleContents.size()];
            
	for (int counter = 0; 
             counter < visibleContents.size(); 
             counter++) {
		
            ColumnShapeTupple current = (ColumnShapeTupple) visibleContents.get(counter);
                                
	    currentHeights[counter] =  t_sizes[counter].height;
	}
            
        
        for (int counter = 0; 
             counter < visibleContents.size(); 
	     counter++) 
        {

            ColumnShapeTupple current = 
                (ColumnShapeTupple) visibleContents.get(counter);
			
	    currentHeight = currentHeights[counter];
                
            currentPosition.height = currentHeight;

            if (!processedOverlayShape && (current.m_shape instanceof TextShape ||
                                           current.m_shape instanceof MutliLineTextShape)) {
		processedOverlayShape = true;
		currentPosition.x = extentLP.x + extraOverlaySize;
		currentPosition.width = extentLP.width - extraOverlaySize*2 ;
            } else {
		currentPosition.width = extentLP.width;
		currentPosition.x = extentLP.x; 
            }

            current.m_shape.setExtentFixed(currentPosition);
            currentPosition.y += currentHeight;            
	}            
    }
    
    /**
     * Records in <code>hit</code> whether a grab bar between two
     * variable shapes was hit
     */
    public void hitTestDP(final HitTest hit, final MRTransform tr,  Rectangle2D.Float rectDP, 
                          boolean hitSecondaryShapes)
    {
        // m_visibleContents is filled by the last layout, so nothing can be hit before the first
        // layout.
        if (m_visibleContents.size() > 0) {
            
            if (hitSecondaryShapes) {

                ColumnShapeTupple current = (ColumnShapeTupple)
                    m_visibleContents.get(0);
                Rectangle2D.Float rect = new Rectangle2D.Float();
                Rectangle2D.Float prevRect = new Rectangle2D.Float();              
                                
                for (int counter = 1; 
                     counter < m_visibleContents.size(); 
                     counter++) 
                { 
                    ColumnShapeTupple next = (ColumnShapeTupple)
                        m_visibleContents.get(counter);
                
                    // Bars exist only between two adjacent variable shapes, because fixed shapes
                    // have no proportion to trade.
                    if ( ( current.m_constraint != s_FIXED )
                         && ( next.m_constraint != s_FIXED ) ){                
                        current.m_shape.getExtent(prevRect);
                        next.m_shape.getExtent(rect);
                        // Only the lower extent is converted to device space. The bar sits at the
                        // middle of its top edge and is compared there with the device point in
                        // rectDP.
                        tr.LPtoDP(rect);
                        // put the bar on the seperation between the two rects
                        float yBar = rect.y;
                        float xBar = rect.x + rect.width/2.0f;
                        float grabBarRadius = HitTest.getLPtoDPGrabBarRadius(tr);
                        if (rectDP.y >= (yBar - grabBarRadius) && 
                            rectDP.y <= (yBar + grabBarRadius) &&
                            rectDP.x >= (xBar - grabBarRadius) && 
                            rectDP.x <= (xBar + grabBarRadius)) {
                            // These hit codes are the values onMouseDown checks for before it
                            // starts a bar drag.
                            hit.m_howHit = HitTest.HIT_INTERNAL_GRAB;
                            hit.m_whereHit = HitTest.HIT_HBAR;
                            hit.m_grabBarNumber = counter;
                        }
                    }
                    current = next;
                }
            }
        }
    }    
        
    /**
     * Determines if a mouseDown event is related to the layout of the
     * contents and then initiates dragging, else return false;
     ** @exception Exception Thrown on errors
     */
    public boolean onMouseDown(DiagramMouseEvent dme, HitTest hit) throws Exception {
	
        if (hit.getHowHit() == HitTest.HIT_INTERNAL_GRAB &&
            hit.getWhereHit() == HitTest.HIT_HBAR) {                        
            
            DiagramView view = dme.getView();
            int grabBarNumber = hit.getGrabBarNumber();

            // Grab bar n lies between visible shapes n-1 and n. A number past the end of the
            // visible list starts no drag.
            if (grabBarNumber >= m_visibleContents.size())
                return false;
            m_storedGrabBar = grabBarNumber;
            ColumnShapeTupple top = (ColumnShapeTupple) m_visibleContents.get(grabBarNumber-1);
            ColumnShapeTupple bottom = (ColumnShapeTupple) m_visibleContents.get(grabBarNumber);
            Rectangle2D.Float topExt = top.m_shape.getExtent(new Rectangle2D.Float());
            Rectangle2D.Float bottomExt = bottom.m_shape.getExtent(new Rectangle2D.Float());
            Rectangle2D.Float rectExtent = new Rectangle2D.Float();
            rectExtent.x = topExt.x;
            rectExtent.y = topExt.y;
            rectExtent.width = topExt.width;
            // The rectangle spans from the top of the upper shape to the bottom of the lower
            // shape. It is converted to device coordinates and passed to the tracker together with
            // its left and right edges.
            rectExtent.height = bottomExt.y + bottomExt.height - topExt.y;
            view.getTransform().LPtoDP(rectExtent);
            view.getStack().push(new BarMoveTracker(view.getStack(), dme.getPoint(), rectExtent.x,
                         rectExtent.x + rectExtent.width, false, rectExtent));
            return true;
        }        
        return false;
    }
    
    /**
     * Completes up an operation after  a mouse up event
     */
    public boolean onMouseUp(DiagramMouseEvent dme, HitTest hit) {
        return false;
    }
    
    /**
     * Process an event from a tracker
     *@exception Exception Thrown on error
     */
    public void processEvent(DiagramTrackerEvent dte) throws Exception 
    {
        if (!dte.isConsumed() && 
             dte.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED &&
             dte.getObject() != null &&
             dte.getObject() instanceof Integer)
        {
            DiagramView view = dte.getView();
            Diagram doc = view.getDoc();
            ActionLog log = doc.getActionLog();
            int nVal = ((Integer) dte.getObject()).intValue();
            // A zero value means the bar did not move. The event is consumed and the constraints
            // are left as they are.
            if (nVal == 0) {
                dte.consume();
                return;
            }
            log.startTransaction("Node resize");
            // The tracker reports a device y value. It is converted to logical coordinates so it
            // can be compared with the shape extents.
            Point2D.Float point = new Point2D.Float(0, nVal);
            view.getMouseTransform().DPtoLP(point);
            // The tracker event carries only the movement, so the bar chosen at mouse down picks
            // the pair of shapes.
            int grabBarNumber = m_storedGrabBar;
            ColumnShapeTupple top = (ColumnShapeTupple) m_visibleContents.get(grabBarNumber-1);
            ColumnShapeTupple bottom = (ColumnShapeTupple) m_visibleContents.get(grabBarNumber);
            Rectangle2D.Float topExt = top.m_shape.getExtent(new Rectangle2D.Float());
            Rectangle2D.Float bottomExt = bottom.m_shape.getExtent(new Rectangle2D.Float());

            // The share of the pair's combined height that lies below the dragged point goes to
            // the lower shape. Example: the upper shape starts at y 0, the lower one ends at y
            // 100, and the bar is dropped at y 30, so (100 - 30) / 100 = 0.7. A drop above the
            // upper shape would give more than 1, so the value is capped at 1.
            float proportionSecondShape = 
                (bottomExt.y + bottomExt.height - point.y) / 
                    (bottomExt.y + bottomExt.height - topExt.y);
            if (proportionSecondShape > 1.0f)
                proportionSecondShape = 1.0f;

            // The pair keeps its summed constraint, so the other shapes keep theirs and the total
            // is unchanged. Example: with a pair sum of 0.5 and a proportion of 0.7, the top gets
            // 0.15 and the bottom gets 0.35.
            float totalPairExtentShare =  top.m_constraint + bottom.m_constraint;
                
            ActionStep step = m_owner.getActionStep(DiagramNode.ACTION_STEP_RESIZE);
            // The undo snapshot must be taken before the constraints below are overwritten, or
            // undo would restore the new values.
            step.storeUndoRequirements();
            top.m_constraint = (1-proportionSecondShape) * totalPairExtentShare;
            bottom.m_constraint = proportionSecondShape * totalPairExtentShare; 
        
            m_owner.invalidateLayout();
            // The redo snapshot is taken after the constraints change, so it holds the dragged
            // proportions.
            step.storeRedoRequirements();
            log.addActionStep(step);
            log.endTransaction();
                            
            dte.consume();
            doc.markModified(true);
            return;
        }     
    }

    /**
     * Stores the layout information in the map for recreation when
     * the object is be restored
     *
     * @param info The map to store the information in
     */
    public void storeLayout(InfoMap info)
    {
        // only store the visible contents
        for (int counter = 0; 
             counter < m_visibleContents.size(); 
             counter++) 
        {
            ColumnShapeTupple current = (ColumnShapeTupple)
                m_visibleContents.get(counter);
            // The value is stored as a Float, which is the type addShape casts the saved value to.
            info.setProperty(current.m_name, new Float(current.m_constraint));
        }
    }

    ///////////////////////////////////////////////////////////////////////////    
    
    public void setFillHeader(boolean fillHeader) {
        m_fillHeader = fillHeader;
    }
    
    public void draw(DrawingContext dc) {
        draw((Rectangle2D.Float) m_owner.getInternalShape(), dc);
    }    
    
    public void draw(Rectangle2D.Float rectExtent, DrawingContext dc)
    {
        dc.setLineColor(m_owner.getLineColor());
        dc.setPaint(m_owner.getFillColor());
        // This is the right edge in x, used as the end point of the separator line.
        float shapeWidth = rectExtent.x + rectExtent.width;
        ColumnShapeTupple last = null;
        Rectangle2D.Float currentExtent = new Rectangle2D.Float();
        if (m_visibleContents.size() > 0) 
            last = (ColumnShapeTupple) m_visibleContents.get(0); 
            
        boolean inHeader = true;
        
        for (int counter = 1; counter <  m_visibleContents.size(); counter++) {
            ColumnShapeTupple current = (ColumnShapeTupple)
                m_visibleContents.get(counter);

            // A separator line is drawn across the top of every variable shape after the first
            // one.
            if (current.m_constraint != s_FIXED ) {
                // draw separator
                Rectangle2D.Float shapeExtent;
                shapeExtent = current.m_shape.getExtent(currentExtent);
                if (m_drawSeparator) {
                    // Draw the filled gradient region of the header
                    if (inHeader && m_fillHeader) {
                        Shape outerShape = getOuterShape();
                        if (outerShape == null)
                            outerShape = m_owner.getOuterShape();
                        // The header is the part of the outer shape above the first separator. It
                        // is filled once with a gradient.
                        Area header = new Area(outerShape);
                        Rectangle2D.Float rect2D = new Rectangle2D.Float();
                        rect2D.setRect(rectExtent.getX(), rectExtent.getY(), rectExtent.getWidth(),
                                              shapeExtent.y - rectExtent.getY());
                        Area rectArea = new Area(rect2D);
                        header.intersect(rectArea);                                
                        dc.setPaint(MRGeomUtils.getGradientForShape(header,
                                                                    m_owner.getFillColor()));
                        dc.fill(header);
                        inHeader = false;
                    }
                    
                    dc.draw(new Line2D.Float(shapeExtent.x, shapeExtent.y, shapeWidth,
                                             shapeExtent.y));
                }
            } 
            last = current;
        }

        // With no separator drawn, the whole outer shape is filled as header.
        if (inHeader && m_fillHeader) {
            Shape outerShape = getOuterShape();
            if (outerShape == null)
                outerShape = m_owner.getOuterShape();
            dc.setPaint(MRGeomUtils.getGradientForShape(outerShape,
                                                    m_owner.getFillColor())); 
            dc.fill(outerShape);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    
    
    /**
     * Draws the movement/resizement bars associated with the layout.
     * @param dc The context in which to draw
     */
    public void drawGrabBars(DrawingContext dc)
    {
        Point2D.Float pointLP = new Point2D.Float();
        // Anti-aliasing is turned off for the bars and set back to true afterwards, whatever it
        // was before.
        dc.setAntiAlias(false);
        if (m_visibleContents.size() > 0) {
            if (dc.isRenderingSecondaryShapes()) {
                ColumnShapeTupple current = (ColumnShapeTupple)
                    m_visibleContents.get(0);
                
                Rectangle2D.Float  rect = new Rectangle2D.Float();
                Rectangle2D.Float  prevRect = new Rectangle2D.Float();
                
                for (int counter = 1; counter <  m_visibleContents.size(); counter++) {
                    ColumnShapeTupple next = (ColumnShapeTupple)
                        m_visibleContents.get(counter);
                    
                    if ( ( current.m_constraint != s_FIXED )
                         && ( next.m_constraint != s_FIXED ) ) {
                        current.m_shape.getExtent(prevRect);
                        next.m_shape.getExtent(rect);
                        pointLP.setLocation(rect.x + rect.width / 2.0f, rect.y);
                        dc.drawGrabBar(pointLP);
                    }
                    current = next;
                }
            }
        }
        dc.setAntiAlias(true);
    }
    
    public ActionStep getResizeActionStep () {
        return new ColumnLayoutActionStep(m_owner, this);
    }

    /**
     * Undo and redo swap the whole tupple list for a snapshot. The tupples are copied so later
     * constraint changes do not alter a snapshot, but the shapes themselves are shared.
     */
    static class ColumnLayoutActionStep extends BaseNodeLayoutManager.BaseNodeLayoutActionStep implements ActionStep {


        ColumnLayoutActionStep(DiagramNode shape, NodeLayoutManager manager) {
            super(shape, manager);
        }
        
        List m_oldContents, m_newContents;
        
        public boolean  redo() {

            ((ColumnShapeLayout) m_manager).m_contents = m_newContents;
            return super.redo();            
        }
        
        public boolean undo() {

            ((ColumnShapeLayout) m_manager).m_contents = m_oldContents;
            return super.undo();             
        }
        
        public void storeUndoRequirements() {
            super.storeUndoRequirements();
            m_oldContents = new ArrayList();
            Iterator it = ((ColumnShapeLayout) m_manager).m_contents.iterator();

            while (it.hasNext()) {
                ColumnShapeTupple tup = (ColumnShapeTupple) it.next();

                // copy each tupple so later changes do not affect it
                ColumnShapeTupple newTup = new ColumnShapeTupple();
                newTup.m_name = tup.m_name;
                newTup.m_shape = tup.m_shape;
                newTup.m_constraint = tup.m_constraint;
                m_oldContents.add(newTup);
            }                
        }
        
        public void storeRedoRequirements() {
            super.storeRedoRequirements();
            m_newContents = new ArrayList();
            Iterator it = ((ColumnShapeLayout) m_manager).m_contents.iterator();
            
            while (it.hasNext()) {
                ColumnShapeTupple tup = (ColumnShapeTupple) it.next();
                
                ColumnShapeTupple newTup = new ColumnShapeTupple();
                newTup.m_name = tup.m_name;
                newTup.m_shape = tup.m_shape;
                newTup.m_constraint = tup.m_constraint;
                m_newContents.add(newTup);
            }         
        }
    }
   
    ///////////////////////////////////////////////////////////////////////////

    protected Iterator visibleContentsIterator () {
        
        // The iterator yields shapes, not tupples. Its remove takes the tupple out of the visible
        // list only.
        class VisibleContentsIterator implements Iterator {
            Iterator m_iter;
         
            VisibleContentsIterator(Iterator iter) {
                m_iter = iter;
            }
            
            public boolean hasNext() {
                return m_iter.hasNext();
            }
            
            public Object next() {
                return ((ColumnShapeTupple) m_iter.next()).m_shape;
            }
            
            public void remove () {
                m_iter.remove();
            }  
        }
     
        return (Iterator) new VisibleContentsIterator(m_visibleContents.iterator());        
    }
  
    public int getNoExtentSpecialWarpShapeDirection () {

        DiagramShape lastShape = null;
        boolean doneOne = false;
        boolean firstIsLabel = false;
        boolean lastIsLabel = false;
        
        for (int counter = 0; 
             counter < m_visibleContents.size(); 
             counter++) 
        {
            ColumnShapeTupple current = (ColumnShapeTupple) 
                m_visibleContents.get(counter);
            DiagramShape shape = current.m_shape;
            
            // Only the first visible shape can set firstIsLabel, because doneOne is set after it
            // is checked.
            if (shape.isDataSlotHolder() && !doneOne) {
                firstIsLabel = true;
            } 
            lastShape = shape; 
            doneOne = true;                        
        }

        if (lastShape != null && lastShape.isVisible()) 
            if (lastShape.isDataSlotHolder())
                lastIsLabel = true;

        // The result is 1 if the first visible shape is a data slot holder, otherwise 3 if the
        // last one is, otherwise 0.
        if (firstIsLabel) {
            return 1;
        } else if (lastIsLabel) {
            return 3;
        } 
        return 0;
    }
    
                                        
    // only used when the node has no bounds, or where the bounding area is different to the warp shape
    public Shape getSpecialWarpShape() {
        
        // This returns the first visible shape's extent, or the warp shape when nothing is
        // visible.
        if (m_visibleContents.size() > 0) { 
            ColumnShapeTupple current = (ColumnShapeTupple)
                m_visibleContents.get(0);
            
            DiagramShape shape = current.m_shape;
            return shape.getExtent(new Rectangle2D.Float());
        } else
            return getWarpShape();
    }
    
    public Shape getWarpShape() {
        
        if (m_owner.getOuterShape() != null) {
            return m_owner.getOuterShape();
        } else {
            return m_owner.getExtent(new Rectangle2D.Float());
        }                
    }
    
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * This inner class stores which shapes are associated with optional
     * constraints.
     */
    public static class ColumnShapeTupple 
    {
        /** The name of the shape */
        public String m_name;
        /** The shape being laid out */
        public FormattedShape m_shape;
        /** The proportion of the variable height taken by the shape,
         * or s_FIXED / s_UNDEFINED */
        public float m_constraint;

        /**
         * Constructor for the ColumnShapeTupple object
         */
        protected ColumnShapeTupple() {
        }
    }
}
