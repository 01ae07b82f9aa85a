/*
 * Models a diagram edge whose path ends in an open arrowhead and which keeps a label offset and a
 * maximum label width. Both values are saved to and read from the graphical data of the current
 * shape state. Shape creation, drawing and the loading of name, stereotype and other data go to
 * the registered element when it implements IExtension, and fall back to the base behaviour
 * otherwise. As a container it reports success for shape adds and removes but holds nothing. Its
 * nested label shape writes drags and resizes back into the transition's stored offset and width,
 * except while adjustOffset on the transition has raised the moving-owner flag.
 */
package oracle.bm.baseactivitymodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.baseactivitymodel.AMBaseDataConstants;
import oracle.bm.baseactivitymodel.extension.ExtensionObject;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.baseactivitymodel.shape.layout.AMBaseTransitionLayoutManager;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.ImageShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.geom.MRTransform;

public class AMBaseTransition extends CDiagramEdge implements AMBaseDataConstants, DiagramElementContainer{
    
    public static final String s_EMPTY_LABEL = "";
    public static final String s_NULL = "NULL";

    /**
     * Label offset in logical units; stays null until restoreGraphicalData finds a stored
     * "labelOffset" or getOffset fills in the default (-5, 5).
     */
    protected MRDimension m_offset = null;
    /**
     * Null means the default of 300 reported by getMaxLabelWidth; only a non-null value is written
     * to storage.
     */
    private Float m_maxLabelWidth = null;

    /**
     * Once a non-null helper is set it is never replaced, and clone gives the copy a cloned helper
     * of its own.
     */
    private ExtensionObject m_extensionHelper = null;
    private boolean m_hasIcons;

    
    /**
     * The 0x10 bit is ORed into the type mask, so bits set by the superclass are kept.
     */
    public AMBaseTransition(ElementReference ref, EdgeTargetElement src, EdgeTargetElement dst) {
        super(ref, src, dst);  
        construct();
        setTypeMask( getTypeMask() | 0x10);
    }
            
    /**
     * Unlike the reference constructor, this one does not call construct, so no arrowhead is added
     * here.
     */
    public AMBaseTransition( InfoMap rootNode) {
        super( rootNode);
        setTypeMask( getTypeMask() | 0x10);
    }

    protected void construct() {
        addArrowhead();
    }
        
    /**
     * Any failure is printed and null is returned, so callers must handle a null clone.
     */
    public Object clone() {          
        try{
          AMBaseTransition tr = (AMBaseTransition)super.clone();          
          if( m_extensionHelper != null)
              tr.m_extensionHelper = (ExtensionObject)m_extensionHelper.clone();
          return tr;
        } catch( Exception e) {
            e.printStackTrace();
          return null;
        }
    }

    /**
     * The arrowhead is set as the last glyph of the path.
     */
    protected void addArrowhead(){
        getPathRef().setLastGlyph(new ArrowHead( ArrowHead.OPEN_HEAD, 
                                                 6.0f,  
                                                 6.0f, 
                                                 100.0f));  
    }

    public ExtensionObject getExtensionHelper() {
        return m_extensionHelper;
    }

    /**
     * Only takes effect while no helper is set; passing null at that point leaves it unset.
     */
    public void setExtensionHelper( ExtensionObject helper) {
        if( m_extensionHelper == null)
            m_extensionHelper = helper;
    }

    public float getMaxLabelWidth() {
        if( m_maxLabelWidth == null)
            return 300.0f;
        else
            return m_maxLabelWidth.floatValue();
    }

    private void setMaxLabelWidth( Float width) {
        m_maxLabelWidth = width;
    }

    /**
     * The view and action type are ignored: the dialog registry opens the dialog for the
     * referenced data element, and any failure is printed and shown as an alert.
     */
    public void invokeAction( DiagramView view, int nActionType) {
        try {
            DialogInvokerRegistry.getInstance().invoke(getDocument()
                                                           .getApplicationContext().getParentFrame(),
                                                       ((CmnAppContext) getDocument()
                                                           .getApplicationContext()).getModelerProjectContext(),
                                                       (DataElement) getPrimaryElement()
                                                                       .getElementReferenced(getDocument().getApplicationContext()),
                                                       null, false);
        } catch( Exception ex) {
            ex.printStackTrace();
            oracle.bm.util.alert.Util.returnException(ex).showAlert(null);
        }
    }

    /**
     * The map for the current "shapeState" inside "diagramStateProperties" must exist, or the
     * lookup below fails with a NullPointerException.
     */
    public void storeGraphicalData() {
        super.storeGraphicalData();

        InfoMap graphical, stateProperties, valueProperties;

        graphical = getGraphicalData();

        String t_state = (String) graphical.getProperty("shapeState");
        stateProperties = (InfoMap) graphical.getProperty("diagramStateProperties");
        valueProperties = (InfoMap) stateProperties.getProperty(t_state);
        if( m_offset != null) {
            // A fresh dimension is stored, so later in-place edits of m_offset by the label do not
            // change the saved value.
            MRDimension t_dim = new MRDimension(m_offset.getWidth(), m_offset.getHeight());
            valueProperties.setProperty("labelOffset", t_dim);
        }

        if( m_maxLabelWidth != null)
            valueProperties.setProperty( "maximumLabelWidth", m_maxLabelWidth);

        // The extension hook runs last, after the base values are written, so it sees them and can
        // override them.
        RegisteredElement re = getRegisteredElement();
        if( re instanceof IExtension)
            ((IExtension)re).storeGraphicalData( this);
    }
        

    /**
     * Reads back the same per-state map that storeGraphicalData writes.
     */
    public void restoreGraphicalData() {
        super.restoreGraphicalData();

        InfoMap graphical, stateProperties, valueProperties;

        graphical = getGraphicalData();
        String t_state = (String) graphical.getProperty("shapeState");
        stateProperties = (InfoMap) graphical.getProperty("diagramStateProperties");
        valueProperties = (InfoMap) stateProperties.getProperty(t_state);

        MRDimension t_dim = (MRDimension) valueProperties.getProperty( "labelOffset");
        if ( t_dim != null)
            m_offset = new MRDimension(t_dim.getWidth(), t_dim.getHeight());

        // Assigned even when absent, so a state with no stored width falls back to the default of
        // 300.
        m_maxLabelWidth = (Float)valueProperties.getProperty( "maximumLabelWidth");

        RegisteredElement re = getRegisteredElement();
        if( re instanceof IExtension)
            ((IExtension)re).restoreGraphicalData( this);
        
    }
    
    protected EdgeTargetElement getEdgeTargetShape(ElementReference er) {
        Diagram doc = getDocument();          
        return (EdgeTargetElement)doc.getShapeByReference(er);
    }

    /**
     * Without an extension, one text shape named "srcWithershins" of type "TRANSITION_LABEL" is
     * created and placed by the transition layout manager.
     */
    protected void createInternalShapes(int mask, boolean onCreate) {
        RegisteredElement re = getRegisteredElement();
        if( re instanceof IExtension)
            ((IExtension)re).createInternalShapes( this, mask, onCreate);
        else
            createShapes( new String[]{"srcWithershins"}, new String[]{"TRANSITION_LABEL"},
                          new AMBaseTransitionLayoutManager( this));
    }
    
    public boolean hasIcons() {
        return this.m_hasIcons;
    }
     
    public void setHasIcons( boolean status) {
        this.m_hasIcons = status;
    }

    /**
     * The mask is ignored; the fallback only makes the existing label grabbable.
     */
    protected void customizeIconShapes( int shapeMask) {
        RegisteredElement re = getRegisteredElement();
        if( re instanceof IExtension)
            ((IExtension)re).customizeIconShapes(this);
        else
            createInternalShapes();
    }

    protected void customizeSymbolicShapes(int shapeMask) {
        RegisteredElement re = getRegisteredElement();
        if( re instanceof IExtension)
            ((IExtension)re).customizeSymbolicShapes(this);
        else
            createInternalShapes();
    }

    protected void customizeExpandedSymbolicShapes(int shapeMask) {
        RegisteredElement re = getRegisteredElement();
        if( re instanceof IExtension)
            ((IExtension)re).customizeExpandedSymbolicShapes(this);
        else
            createInternalShapes();
    }

    /**
     * Expects the "srcWithershins" label created by createInternalShapes; if it is missing, the
     * call below throws a NullPointerException.
     */
    protected void createInternalShapes() {
        TextShape label = null;

        label = (TextShape)getShape( "srcWithershins");
        label.setGrabbable( 0, true);
    }
    
    /**
     * The trailing int is ignored.
     */
    public void createShapes(String[] names,String[] types,ShapeLayoutManager l,int dummy) {
        createShapes(names,types,l);
    }

    /**
     * The object returned by predraw is passed unchanged to postdraw, so an extension can restore
     * state after the base draw.
     */
    public void draw( DrawingContext dc, ViewContext vc) {
        RegisteredElement re = getRegisteredElement();
        if( re instanceof IExtension) {
            Object obj = ((IExtension)re).predraw( this, dc, vc.getSelection());
            super.draw( dc, vc);
            ((IExtension)re).postdraw( this, dc, vc.getSelection(), obj);
        } else
            drawDotted( dc, vc);
        
    }

    private void drawDotted( DrawingContext dc, ViewContext vc) {
        Object obj = preDrawDotted();
        super.draw( dc, vc);
        postDrawDotted(obj);
    }

    /**
     * A marker that tells "the property had no value" apart from null, which means "no override
     * was made".
     */
    private static final Object s_NO_PRIOR_VALUE = new Object();

    public Object preDrawDotted() {
        Object obj = null;
        // If either end is an object state node, the line type is set to dashed for the duration
        // of one draw. The previous value is returned so it can be put back.
        if( (super.getSrcNode() instanceof AMBaseObjectStateNode) ||
            ( super.getDstNode() instanceof AMBaseObjectStateNode)) {
            obj = getPropertyObject( GraphicalProperties.LINE_TYPE);
            if( obj == null)
                obj = s_NO_PRIOR_VALUE;
            // For example, with an object state node at the source and LINE_TYPE unset, the marker
            // is returned and postDrawDotted clears the property again after the draw.
            setPropertyObject( GraphicalProperties.LINE_TYPE, new Integer(PageView.BMJ_LINESTYLE_DASH));
        }
        return obj;
    }
    
    public void postDrawDotted( Object obj) {
        // A null saved value means no override happened, so nothing is written back. If the
        // property had no value before the override, it is cleared again.
        if( obj == s_NO_PRIOR_VALUE)
            setPropertyObject( GraphicalProperties.LINE_TYPE, null);
        else if(obj != null)
            setPropertyObject( GraphicalProperties.LINE_TYPE, obj);
    }
    
    /**
     * A null data element stops here, so neither the extension nor the base name loading runs.
     */
    protected void loadNameFrom( IProjectCache bmc, DataElement de) throws Exception {
        if(de==null) return;
        RegisteredElement re = getRegisteredElement();
        if( re instanceof IExtension)
            ((IExtension)re).loadNameFrom( this, bmc, de);
        else
            loadBaseDisplayData( bmc, de);
    } 
    
    /**
     * Public so an extension can fall back to the base name loading.
     */
    public void loadBaseDisplayData( IProjectCache bmc, DataElement de) throws Exception {
        super.loadNameFrom(bmc,de);
    }

    protected void loadStereotypeFrom( IProjectCache bmc, DataElement de) throws Exception {
        RegisteredElement re = getRegisteredElement();
        if( re instanceof IExtension)
            ((IExtension)re).loadStereotypeFrom( this, bmc, de);
        else
            loadStereotype( bmc, de);
    }

    /**
     * The arguments are not used; the "portName" shape, when present, gets an empty label, so no
     * stereotype text shows.
     */
    public void loadStereotype( IProjectCache bmc, DataElement de) throws Exception {
        DiagramShape stereoShape = getShape( "portName");
        if( stereoShape != null) {
            stereoShape.setDisplayProperty( "textShape",
                                               new InfoTuple( DataSlot.s_LABEL, ""));
        }
    } 

    protected void loadOtherData( IProjectCache bmc, DataElement de) throws Exception {
        RegisteredElement re = getRegisteredElement();
        if( re instanceof IExtension)
            ((IExtension)re).loadOtherData( this, bmc, de);
        else
            loadOther( bmc, de);
    }

    public void loadOther( IProjectCache bmc, DataElement de) throws Exception {
        super.loadOtherData( bmc, de); 
    }

    /**
     * The first call stores the default (-5, 5); a copy is returned so callers cannot change the
     * stored offset.
     */
    public MRDimension getOffset() {
        if( m_offset == null) {
            m_offset = m_offset = new MRDimension( -5.0f, 5.0f);
        }
        return new MRDimension( m_offset);
    } 

    /**
     * Returns the stored instance itself, which TransitionLabelShape.adjustOffset changes in
     * place.
     */
    protected MRDimension getOffsetStorage() {return m_offset;}  
    
    // Labels that don't belong to diagram owner should not be moved, if diagram owner is moved.
    private boolean m_bMovingOwner = false;
    /**
     * True only inside adjustOffset on the transition.
     */
    private boolean isMovingOwner() { return m_bMovingOwner;}

    public boolean isDistributable(){
        return false;
    }
    
    // Labels that don't belong to diagram owner should not be moved, if diagram owner is moved.
    public void adjustOffset( float x, float y) {
       // While the flag is set, label adjustOffset calls made during the owner's move leave the
       // stored offset alone.
       m_bMovingOwner = true;  
       super.adjustOffset( x, y);
       m_bMovingOwner = false;  
    }
   
    // Point a quarter along the first segment, used to place the offset label.
    public Point2D.Float getLabelPointToOffset() {
      
      Point2D.Float pt = null;
      
      Point2D.Float[] pts = getPoints();
      int len;
                  
      // Returns null when there are fewer than two points. For example, (0,0) to (8,4) gives
      // (2,1).
      if( pts != null && ( len = pts.length ) > 1) {
          pt = new Point2D.Float();
          pt.x = pts[0].x + ( pts[1].x - pts[0].x ) / 4;
          pt.y = pts[0].y + ( pts[1].y - pts[0].y ) / 4;
      }
      return pt;
  }

  // Assure that elements with label shapes do not reject being added new
  // shapes.
    public boolean addShape( DiagramShape shape, boolean onCreate) {
        // The onCreate argument is replaced by true; like the three-argument form, it reports
        // success without storing the shape.
        return addShape( shape, true, true);
    }


    public boolean addShape( DiagramShape shape, 
                             boolean onCreate,
                             boolean onAddToDiagram) {
        return true;
    }


    public boolean removeShape( DiagramShape shape) {
        return true;
    }
 

    public boolean removeShape(DiagramShape shape, boolean destroy) {
        return true; 
    }
    
    /**
     * Always false, which matches getShapeSet returning an empty set.
     */
    public boolean contains( ElementReference elemRef){
        return false;     
    }   
    
  
    public boolean contains(DiagramElement shape){
        return false;
    }    
      

    public boolean openForBusiness() {
        return true;
    }
        

    public boolean canCreateInternalShapes() {
        return true;
    }
   
    /**
     * Assumes the registered shape is a RegisteredContainer; any other type makes the cast throw.
     */
    public RegisteredContainer getRegisteredContainer() { return (RegisteredContainer) getRegisteredShape(); }
        

    public void dumpTree( String indent) {
    }


    /**
     * A transition holds no shapes: an empty set, which the diagram writer walks like any other.
     */
    public ShapeSet getShapeSet() {
        // Returns a new empty set on each call.
        return new BaseShapeSet();
    }
    
    /**
     * The argument is ignored and new default insets are returned.
     */
    public MRInsets getContainerInsets(MRInsets mri) { return new MRInsets();}
    
    // accept all data slot additions for compatibility
    public boolean canMoveContainedDataSlot(DataSlot ds) { return true;}


    /**
     * Transition Label Shape
     */
    public static class TransitionLabelShape extends AMExternalTextShape {
                       
        public TransitionLabelShape( InfoMap rootNode, GraphicalProperties delegate) {
            super( rootNode, delegate);
        }

        /**
         * Constructor with a graphical properties delegate.
         */
        public TransitionLabelShape(GraphicalProperties delegate) {
            super(delegate);
        }

        /**
         * Adds the drag delta to the parent's stored offset, for example (-5,5) moved by (10,-2)
         * gives (5,3). This relies on the parent being an AMBaseTransition whose offset is already
         * set.
         */
        public void adjustOffset( float x, float y) {
            super.adjustOffset(x,y);
            if( ((AMBaseTransition)getParentNode()).isMovingOwner())
                return;
            MRDimension offset = ((AMBaseTransition)getParentNode()).getOffsetStorage();
            offset.width += x;
            offset.height += y;
        }

        /**
         * Boxes the width into the parent's field, where the next storeGraphicalData saves it for
         * the current state.
         */
        protected void setMaxLabelWidth( float maxLabelWidth) {
            ((AMBaseTransition)getParentNode()).setMaxLabelWidth( new Float(maxLabelWidth));
        }
        
        /**
         * Checks the resize strip first, then the whole label extent; a hit on the extent counts
         * as HIT_OTHER_ELEMENT on the parent transition, which getCursor turns into a hand cursor.
         */
        public HitTest hitTestDP( MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes) {
            HitTest hit = super.hitTestDP( tr, rectDP);
            if( hit == null) {
                if( HitTest.hitTestRectDPNoExtend( tr, rectDP, getExtent( new Rectangle2D.Float())) == HitTest.HIT_SHAPE)
                    return new HitTest( (AMBaseTransition)getParentNode(), 
		 	                         HitTest.HIT_OTHER_ELEMENT, 
			                         HitTest.HIT_NONE);
    }
            return hit;
        }
    }

    /* 
     *  Also hits visible image shapes of the transition.
     */
    public HitTest hitTestDP( MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes) {
        // Edge hits from the superclass win; only when they miss are the image shapes checked.
        HitTest hit = super.hitTestDP( tr, rectDP, hitSecondaryShapes);
        if( hit == null) {  
            Iterator i = getShapes();
            Rectangle2D.Float extent = new Rectangle2D.Float();
            while( i.hasNext()) {
                DiagramElement de = (DiagramElement)i.next();
                // hidden image shapes do not get hit 
                if( de.isVisible() && de instanceof ImageShape ) {
                    // The extent rectangle is reused for every image, and each extent is converted
                    // to device units before the test.
                    extent = de.getExtent( extent);
                    tr.LPtoDP( extent);
                    // The whole device rectangle must lie inside the image, not just touch it;
                    // later matches overwrite earlier ones with the same values.
                    if( extent.contains( rectDP) )   {
                        hit = new HitTest();
                        hit.m_shape = this;
                        hit.m_howHit = HitTest.HIT_SHAPE;
                        hit.m_whereHit = HitTest.HIT_NONE;
                    }
                }
            }
        }
        return hit;
    }
    
    /**
     * Adds support for transition label offset
     */
    public int getCursor( int nHowHit, int nHitCode) {
        // The right-edge grab comes from the label's resize strip, so it shows an east-resize
        // cursor.
        if( nHowHit == HitTest.HIT_INTERNAL_GRAB && nHitCode == HitTest.HIT_RIGHT) {
            return CURSOR_E_RESIZE;
        } else if( nHowHit == HitTest.HIT_OTHER_ELEMENT) {
            return CURSOR_HAND;
        }
        return super.getCursor( nHowHit, nHitCode);
    }
    
     /**
      * This method calculates the centre of the transition  
      * @return <CODE>Point2D.Float</CODE> transition centre.
      */
     public Point2D.Float getTransitionCentre() {
         // Null for fewer than two points. With an odd count the middle array element itself is
         // returned; with an even count it is the midpoint of the two middle points, for example
         // (0,0),(10,0),(10,10),(20,10) gives (10,5).
         Point2D.Float pt = null;
         Point2D.Float[] pts = getPoints();
         int len, mid, prev;
         
         if( pts != null && ( len = pts.length ) > 1) {                   
             if( len > 2) {
                // 3 and more points
                 if ( len % 2 > 0 ) {
                     // odd nr of points, take the point in the middle         
                     pt = pts[len/2];
                 } else {
                     // even nr of points, take the point in the middle and calculate        
                     pt = new Point2D.Float();
                     mid = len / 2;
                 prev = mid - 1;
                    pt.x = pts[prev].x + ( pts[mid].x - pts[prev].x ) / 2;             
                    pt.y = pts[prev].y + ( pts[mid].y - pts[prev].y ) / 2;
                 }
             } else {
                 // Exactly 2 points
                 pt = new Point2D.Float();
                 pt.x = pts[0].x + ( pts[1].x - pts[0].x ) / 2;
                 pt.y = pts[0].y + ( pts[1].y - pts[0].y ) / 2;
             }             
         }
         return pt;
     }
}
