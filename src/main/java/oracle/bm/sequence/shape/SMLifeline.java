/*
 * Provides the sequence-diagram lifeline node: a top box built from a name shape and a class-name
 * shape, above a vertical stem whose connection points are all execution occurrences. Loading
 * fills in the labels and collects related element references, so that requiresNotifyChange can
 * react when any of them is created, updated or deleted. A move is tracked in order: startMove
 * saves the extent, moveComplete compares against it and posts a LifelineChangeEvent, and endMove
 * clears the saved state. Hit testing and the highlight both use a T of the top box and a
 * 16-unit-wide stem instead of the full extent. Execution occurrences and their edges travel with
 * the lifeline, and a lifeline may move only when every lifeline in the view is selected.
 */
package oracle.bm.sequence.shape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRImage;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.sequence.event.LifelineChangeEvent;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.ide.util.Assert;

/**
 * Symbolic shape for a sequence diagram lifeline.
 */
public class SMLifeline extends CDiagramNode
{
    // ShapeIDs
    public static final String s_SHAPE_CLASSNAME = "classnameOfShape";

    /**
     * Shape ID of the lifeline stem; its extent sets the height and centre of the stem used for
     * highlight, hit testing and the warp line.
     */
    public static final String s_SHAPE_LIFELINE = "lifelineOfShape";
    
    /**
     * Shape ID of the first shape created in createSymbolicShapes.
     */
    public static final String s_SHAPE_PREGNANCY = "pregnancyOfShape";
    
    /**
     * Extent saved by startMove and compared in moveComplete. moveComplete reads it without a null
     * check, so startMove must run first; it is reset to null once the comparison is done.
     */
    private Rectangle2D.Float m_prevExtent = null;
    /**
     * Set to the first ordered lifeline when a move starts and reset in endMove; transient, so it
     * is not serialized.
     */
    private transient SMLifeline m_firstLifeLine = null;

    /**
     * Both constructors turn off display of the extent after the superclass has set the node up.
     */
    public SMLifeline( ElementReference dpeRepresents )
    {
        super( dpeRepresents, 185 );
        setExtentShown( false );
    }

    public SMLifeline( InfoMap map )
    {
        super( map );
        setExtentShown( false );
    }

    @Override
    public void startMove( DiagramView view )
    {
        // Snapshot the extent before any tracking changes it, so moveComplete can tell whether the
        // move did anything.
        super.startMove( view );
        Rectangle2D.Float extent = new Rectangle2D.Float();
        getExtent(extent);
        m_prevExtent = extent;
        m_firstLifeLine = getFirstLifeline();
    }

    @Override
    public void endMove( DrawingContext dc, 
                         DiagramView view, 
                         int nTrackerState, 
                         boolean bCancel, 
                         boolean isModifiedMove )
    {
        super.endMove( dc, view, nTrackerState, bCancel, isModifiedMove );
        m_firstLifeLine = null;
    }

    @Override
    public void moveComplete( DrawingContext dc, DiagramView view, int trackState, boolean cancel )
    {
        // Each of x, y, width and height is compared with a 0.001 tolerance; a change in any one
        // of them is enough to fire LIFELINE_MOVED.
        super.moveComplete(dc, view, trackState, cancel);
        // Notify only if the extent actually changed during the move.
        final float TOLLERANCE = 0.001f;
        Rectangle2D.Float rectExtent = getExtentStorage();
        if (!MRGeomUtils.withinTolerance(rectExtent.x,m_prevExtent.x,TOLLERANCE) || 
            !MRGeomUtils.withinTolerance(rectExtent.y,m_prevExtent.y,TOLLERANCE) ||
            !MRGeomUtils.withinTolerance(rectExtent.width,m_prevExtent.width,TOLLERANCE) ||
            !MRGeomUtils.withinTolerance(rectExtent.height,m_prevExtent.height,TOLLERANCE))
        {
            // Capture the previous extent now; the field is cleared before the runnable executes.
            final Rectangle2D.Float prevExtent = m_prevExtent;
            // The notification is posted to the Swing event queue, so listeners get it after
            // moveComplete and the current event handling have returned.
            SwingUtilities.invokeLater(
                new Runnable( ) 
                {
                    public void run()
                    {
                        getDocument().notifyDocChange( 
                            new LifelineChangeEvent( SMLifeline.this,prevExtent, LifelineChangeEvent.LIFELINE_MOVED ));
                    } 
                } );
        }
        // Cleared on every path, whether or not an event was posted, so a later move cannot
        // compare against a stale extent.
        m_prevExtent = null;
    }

    @Override    
    protected void setExtentWithUndo( Rectangle2D.Float rectLP, DiagramView view )
    {
        // The old extent must be read before super changes it. Unlike moveComplete, this notifies
        // right away, with no tolerance check and no deferral.
        Rectangle2D.Float preRectExtent = getExtent( new Rectangle2D.Float() );
        super.setExtentWithUndo( rectLP, view );
        getDocument().notifyDocChange( 
            new LifelineChangeEvent(SMLifeline.this,preRectExtent,LifelineChangeEvent.LIFELINE_MOVED ));
    }

    @Override
    protected void loadOtherData( IProjectCache rcu, DataElement de ) throws Exception 
    {
        // Gathers the secondary references in order: the type of the represented property, the
        // represented element, the primary element of each live execution occurrence, and the
        // primary element of each destination edge.
        super.loadOtherData(rcu, de);
        // Setup secondary links.
        InfoSet dapSecondary = getRelatedElementReferences();
        DiagramShape classnameOfShape = getShape(s_SHAPE_CLASSNAME);
        if (classnameOfShape != null) 
        {
            // Resolves the element this lifeline represents, then that property's type classifier.
            DataElement dpeProp = rcu.getReferencedElement( de, oracle.bm.uml.metamodel.MMLifeline.REPRESENTS, 3, IUnresolvedElementManager.s_NULL_OBJECT );
            DataElement deClassifier = rcu.getReferencedElement( dpeProp, oracle.bm.uml.metamodel.MMProperty.TYPE, 3, IUnresolvedElementManager.s_NULL_OBJECT );
            CID dapType = (CID)dpeProp.getProperty( oracle.bm.uml.metamodel.MMProperty.TYPE );
            // The label text prefers the resolved classifier's name. If the classifier cannot be
            // resolved, the type's UML path is used, cut after its last '.' or '$'. Example:
            // "pkg.Outer$Inner" gives max(3, 9) = 9, so the text becomes "Inner".
            String classname = "";
            if ( deClassifier != null )
            {
                classname = (String)deClassifier.getProperty( oracle.bm.uml.metamodel.MMModelElement.NAME );
            }
            else if ( dapType != null )
            {
              classname = dapType.getUMLPath();
              if ( classname != null )
              {
                  int nIndex = Math.max( classname.lastIndexOf( '.' ),classname.lastIndexOf( '$' ) );
                  if ( nIndex != -1 )
                    classname = classname.substring( nIndex + 1 );
              }
            }
            // The type reference is added even when the classifier did not resolve, so a later
            // change to the type can still be matched.
            if ( dapType != null )
              dapSecondary.add( oracle.bm.common.Util.makeER( dapType ) );
            // A name gives a label such as ":Inner"; a null or empty name gives the placeholder "
            // :   ".
            classnameOfShape.setDisplayProperty("textShape",new InfoTuple( DataSlot.s_LABEL, classname != null && classname.length() > 0 ? ":" + classname : "   :   " ) );
            classnameOfShape.setDisplayProperty("dataSlotProperty", oracle.bm.uml.metamodel.MMProperty.TYPE.getName() );
        }
        
        // Added whether or not a class-name shape exists.
        dapSecondary.add( oracle.bm.common.Util.makeER( rcu.getReferencedElement( de, oracle.bm.uml.metamodel.MMLifeline.REPRESENTS) ) );

        // For each ConnectionPoint, add its primary element to our list.
        ConnectionPoint dacps[] = getConnectionPoints();
        if ( dacps.length > 0 )
        {
            for ( int nCtr = 0; nCtr < dacps.length; ++nCtr )
            {
                // The cast holds because createConnectionPoint always builds ExecutionOccurrence
                // instances.
                ExecutionOccurrence ep = (ExecutionOccurrence)dacps[ nCtr ];
                // Referenced element is gone, but connection point is still there.
                if ( ep.getPrimaryElement().getElementReferenced( getDiagram().getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT ) == null )
                {
                    // ep is orphaned so get rid of it, and out of the views' selections (told
                    // first: a created lifeline's box needs its lifeline for its extent).
                    getDiagram().notifyDocChange( new ShapeChangeEvent( this, ep, ShapeChangeEvent.DELETE ) );
                    // Detaching the orphan from this lifeline; continue keeps its primary element
                    // out of the secondary references.
                    ep.setParentDiagramElement( null );
                    continue;
                }
                dapSecondary.add( ep.getPrimaryElement() );
            }
        }
        
        // For each edge, add its primary element to dapSecondary as well.
        DiagramEdge[] edges = getDstEdges( );
        // Only destination edges are added here, whereas requiresNotifyChange checks every edge
        // from getEdges.
        for( int i=0; i<edges.length; i++ )
        {   
            dapSecondary.add(edges[i].getPrimaryElement());        
        }
    }
    
    /**
     * This implementation checks execution occurance related events to match creation/deletion/update 
     * events.
     */
    @Override
    public boolean requiresNotifyChange( HashMap htblCreated, HashMap htblUpdated, HashMap htblDeleted )
    {
        // Builds the keys that matter to this lifeline: the represented element, the start
        // execution of each event covering the lifeline (or its finish execution when there is no
        // start), and the primary element of each edge. It returns true as soon as any key appears
        // in any of the three maps.
        try
        {
            // Check connection points to look for events for this lifeline
            DataElement deLifeline = (DataElement)getPrimaryElement()
                                          .getElementReferenced( getDiagram().getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT );
            if(deLifeline == null)
            {
                // An unresolvable lifeline never asks for notification, and in that case the
                // superclass check is skipped as well.
                return false;
            }
            IDataElementView dcu = deLifeline.getCacheUser();
            List dapChildrenView = new ArrayList();
            DataElement deRepresents = dcu.getReferencedElement(deLifeline,MMLifeline.REPRESENTS);
            if(deRepresents != null)
            {
                dapChildrenView.add(oracle.bm.common.Util.makeER(deRepresents));
            }
            
            List lstEvents = dcu.getReferencingElements(deLifeline,MMEventOccurrence.COVERED);
            Iterator iter = lstEvents.iterator();
            while(iter.hasNext())
            {
                DataElement deEvent = (DataElement)iter.next();
                DataElement deChild = dcu.getReferencedElement(deEvent,MMEventOccurrence.START_EXEC);
                if(deChild == null)
                {
                    deChild = dcu.getReferencedElement(deEvent,MMEventOccurrence.FINISH_EXEC);
                }
                dapChildrenView.add(oracle.bm.common.Util.makeER(deChild));
            }
            
            DiagramEdge[] edges = getEdges();
            for(int i = 0; i < edges.length; i++)
            {
                if(edges[i] != null) // defensive
                {
                    dapChildrenView.add(edges[i].getPrimaryElement());
                }
            }
            iter = dapChildrenView.iterator();
            while ( iter.hasNext() )
            {
                Object objKey = iter.next();
                if ( 
                   htblCreated.containsKey( objKey ) ||
                   htblUpdated.containsKey( objKey ) ||
                   htblDeleted.containsKey( objKey ) )
                    return true;
            }
        }
        catch ( Exception e )
        {
            // Failures are only logged; control falls through to the superclass decision.
            Assert.printStackTrace( e );
        }
        return super.requiresNotifyChange( htblCreated, htblUpdated, htblDeleted );
    }   
    
    @Override    
    protected void updateWarpOnNotify( )
    {
        // prevent automatic data change
    }
    
    @Override
    protected void addConnectionPoint( ConnectionPoint cp )
    {
        // Connection points added before post-init raise no event; after it, the new occurrence's
        // extent is announced as EXECUTION_OCCURRENCE_RESIZED.
        super.addConnectionPoint( cp );
        if ( isPostInit() )
        {
            final Rectangle2D.Float extent = cp.getExtent( new Rectangle2D.Float() );
            getDiagram().notifyDocChange( 
                new LifelineChangeEvent(this,(ExecutionOccurrence)cp,extent,LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED )); 
        }
    }

    @Override
    protected void loadNameFrom( IProjectCache bcu, DataElement deParent ) throws Exception
    {
        // The name label pairs a reference to the represented element with that element's name;
        // getOverlayImage later reads this reference back. The superclass loader is not called.
        DiagramShape nameShape = getShape( "nameOfShape" );
        if ( nameShape != null )
        {
            DataElement deRepresents = bcu.getReferencedElement(deParent,MMLifeline.REPRESENTS);
            nameShape.setDisplayProperty( "text", 
                new InfoTuple( oracle.bm.common.Util.makeER( deRepresents ),
                               (String)deRepresents.getProperty( oracle.bm.uml.metamodel.MMModelElement.NAME ) ) );
        }        
    }

    @Override
    public void drawHighlight(DrawingContext dc, int highlightMask)
    {
        // we only honor the deepest highligth for diagram...
        //
        if ( highlightMask != 2 )
            return;
        
        // The current line colour and stroke are saved here and restored at the end, so the
        // highlight leaves the context as it found it.
        Color lineColor = dc.getLineColor();
        BasicStroke stroke = dc.getStroke();
        Rectangle2D.Float rectFloat = getShape(s_SHAPE_LIFELINE).getExtent( new Rectangle2D.Float() );
        // Narrows the stem to a centred 16-unit column. Example: x=0, width=100 gives xDiff = 50 -
        // 8 = 42, so x=42 and width=100 - 84 = 16.
        float newWidth = 16;
        float xDiff = (rectFloat.width / 2) - (newWidth / 2);
        rectFloat.x += xDiff;
        rectFloat.width -= 2 * xDiff;
        
        // Draw the box
        dc.setLineColor( Color.GRAY );
        dc.setStroke( new BasicStroke( 3f, MRGeomUtils.STANDARD_CAP_STYLE, MRGeomUtils.STANDARD_JOIN_STYLE, 5 ) );
        
        // Records whether the lifeline has a constructor; if it does, the top box is never drawn
        // joined to a stem segment in the loop below.
        boolean dummy = oracle.bm.sequence.Util.hasConstructor( this );
        Shape shShape;
        Rectangle2D.Float rectTopboxPosition = getTopBoxPosition( new Rectangle2D.Float() );
        ConnectionPoint[] aConnectionPoints  = getConnectionPoints();
        // With no execution occurrences, a single T covers the top box and the whole stem.
        if ( aConnectionPoints.length == 0 )
        {
            shShape = oracle.bm.sequence.Util.makeTShape( rectTopboxPosition, rectFloat, true );
            dc.draw( shShape );
        }
        else
        {
            // The stem is cut into the gaps between occurrences. Each segment runs from the bottom
            // of the previous occurrence to the top of the current one.
            Rectangle2D.Float rect = new Rectangle2D.Float( rectFloat.x, rectFloat.y, rectFloat.width, 0 );
            Rectangle2D.Float extent = new Rectangle2D.Float();
            for (int i = 0; i < aConnectionPoints.length; i++)
            {
                ExecutionOccurrence eo = (ExecutionOccurrence)aConnectionPoints[ i ];
                eo.getExtent( extent );
                try
                {
                    // The height is computed before the constructor check. The finally block still
                    // moves rect.y below a skipped constructor occurrence, so the next gap starts
                    // under it.
                    rect.height = extent.y - rect.y;
                    if ( eo.isConstructor() )
                        continue;
                    // With no constructor, the first segment is drawn joined to the top box as a
                    // T; every later segment is a plain rectangle.
                    if ( !dummy && i == 0 )
                    {
                        shShape = oracle.bm.sequence.Util.makeTShape( rectTopboxPosition, rect, true );
                        dc.draw( shShape );
                    }
                    else
                    {
                        dc.draw( rect );
                    }
                }
                finally
                {
                    rect.y = extent.y + extent.height;
                }
            }
            // Closes the last gap down to the stem bottom. Example: stem y=50 h=300 with one
            // occurrence at y=100 h=40 draws 50..100, then 140..350 (height 210).
            rect.height = rectFloat.y + rectFloat.height - rect.y;
            dc.draw( rect );
        }
        
        // Reset the old values
        dc.setLineColor( lineColor );
        dc.setStroke( stroke );
    }
    
    @Override
    public ShapeSet getImpliedMoveShapes( )
    {
        // Each connection point and each of its edges is added once, even when an edge joins two
        // occurrences of this lifeline.
        ShapeSet ss = new BaseShapeSet();
        ConnectionPoint[] cps = getConnectionPoints();
        for(int i=0;i<cps.length;i++)
        {
            ss.addShape( cps[i] );
            DiagramEdge[] edges = cps[i].getEdges();
            for(int j=0;j<edges.length;j++)
            {
                //Make sure we don't wind up with duplicates
                if ( !ss.contains( edges[j] ) )
                	ss.addShape( edges[j] );
            }
        }
        return ss;
    }
    
    @Override
    public int canMove( DiagramView view, float nXChangeDP, float nYChangeDP )
    {
        // Movement is allowed only when every lifeline in the view is selected. Example: with
        // three lifelines and two selected, the result is 2 and super is never asked.
        boolean flag = true;
        Iterator iter = view.getContents().shapes( SMLifeline.class );
        while ( iter.hasNext() )
        {
            DiagramElement dapShape = (DiagramElement)iter.next();
            // We cannot be moved independently
            if ( view.getSelection().contains( dapShape ) == false )
            {
                flag = false;
                break;
            }
        }
        if ( flag )
            return super.canMove( view, nXChangeDP, nYChangeDP );
        return 2;
    }

    private SMLifeline getFirstLifeline()
    {
        // Takes the first element of the diagram's ordered lifeline set.
        return (SMLifeline)oracle.bm.sequence.Util.orderedLifelines( this.getDiagram() ).first();
    }
    
    /**
     * Lifeline movement is restricted.
     */
    @Override
    public boolean isRestrictedMovementShape()
    {
        return true;   
    }
    
    public Rectangle2D.Float getTopBoxPosition( Rectangle2D.Float rectFloat )
    {
        // Writes into the caller's rectangle and returns it. x and width come from the class-name
        // shape, y from the name shape, and the height is the sum of both heights. Example: name
        // y=10 h=20, class x=5 w=80 h=15 gives (5, 10, 80, 35).
        Rectangle2D.Float rectClassName = getShape( s_SHAPE_CLASSNAME ).getExtent( new Rectangle2D.Float() );
        Rectangle2D.Float rectLifeName = getShape( "nameOfShape" ).getExtent( new Rectangle2D.Float() );
        rectFloat.setRect( rectClassName.x, rectLifeName.y, rectClassName.width, rectClassName.height + rectLifeName.height );
        return rectFloat;
    }

    public Rectangle2D.Float getTopBoxBottomHalfPosition( Rectangle2D.Float rectFloat )
    {
        // Only the class-name shape's extent, copied into the caller's rectangle.
        Rectangle2D.Float rectClassName = getShape( s_SHAPE_CLASSNAME ).getExtent( new Rectangle2D.Float() );
        rectFloat.setRect( rectClassName.x, rectClassName.y, rectClassName.width, rectClassName.height );
        return rectFloat;
    }
    
    /**
     * Hit testing uses the T shape and execution occurrences
     * instead of the full extent.
     */
    @Override
    protected int hitTestBoundsDP( MRTransform transformDPtoLP, Rectangle2D.Float rectDP, Shape shBounds )
    {
        // The caller's bounds are discarded, so hits register only on the T and on the
        // occurrences, never on empty space inside the extent.
        shBounds = getSpecialHitTestBounds();
        return super.hitTestBoundsDP( transformDPtoLP, rectDP, shBounds );
    }

    private Shape getSpecialHitTestBounds()
    {
        Rectangle2D.Float rectBounds = getExtentStorage();
        // Uses the same centred 16-unit stem as drawHighlight, so hit area and highlight line up.
        Rectangle2D.Float rectTemp = getShape( s_SHAPE_LIFELINE ).getExtent( new Rectangle2D.Float()  );
        float newWidth = 16;
        float xDiff = (rectTemp.width / 2) - (newWidth / 2);
        rectTemp.x += xDiff;
        rectTemp.width -= 2 * xDiff;

        GeneralPath path = new GeneralPath();
        Shape shTShape = oracle.bm.sequence.Util.makeTShape( getTopBoxPosition( new Rectangle2D.Float() ), rectTemp, false );
        path.append( shTShape, false );
        ConnectionPoint[] cps = getConnectionPoints();
        // Each occurrence contributes its own hit shape, so clicks on execution bars count as hits
        // on the lifeline.
        for ( int i = 0; i < cps.length; i++ )
            path.append( ((ExecutionOccurrence)cps[i]).getHitShape(), false );
        return path;
    }
    
    @Override
    public void draw(DrawingContext dc,ViewContext vc)
    {
      super.draw(dc,vc);
    }

    @Override
    public MRImage getOverlayImage()
    {
        // Follows the name label's element reference to the represented element, then its TYPE,
        // then the registered shape for that type's meta-type name. Null is returned when any step
        // is missing or throws.
        try
        {
            DiagramShape nameShape = getShape( "nameOfShape" );
            if ( nameShape == null )
                return null;
            InfoTuple tuple = (InfoTuple)nameShape.getDisplayProperty( "text" );
            if ( tuple == null )
                return null;
            ElementReference dpe = tuple.getElementReference();
            DataElement deParent = (DataElement)dpe.getElementReferenced( getDiagram().getApplicationContext() );
            if ( deParent == null )
                return null;
            CID dap = (CID)deParent.getProperty( oracle.bm.uml.metamodel.MMProperty.TYPE );
            if ( dap == null )
                return null;
            String type = dap.getMetaType().getName();
            RegisteredShape rs = getDiagram().getRegisteredShape( type );
            if ( rs == null )
                return null;
            return rs.getPresentationImage();
        }
        catch ( Exception e )
        {
            Assert.printStackTrace( e );
            return null;
        }
    }
    
    @Override
    public String getName()
    {        
    	// Appends the class-name label text to the base name. Example: base "a" and label ":Inner"
    	// give "a:Inner"; with no label, only the base name is returned.
    	String sClassName = null;
    	DiagramShape ds = getShape(s_SHAPE_CLASSNAME);
    	if(ds != null)
    	{
    		InfoTuple t_de = (InfoTuple)ds.getDisplayProperty("textShape");
    		if(t_de != null)
    		{
    			sClassName = (String)t_de.getObject();
    		}
    	}
    	
        return super.getName() + ((sClassName != null)?sClassName:"");
    }
    
    @Override
    public boolean isLayoutable( int nLayoutCmd )
    {
        // Only the two distribute commands and the row layout accept lifelines; every other layout
        // command leaves them alone.
        if ( nLayoutCmd == DiagramConstants.CMD_DISTRIB_SHAPES ||
             nLayoutCmd == DiagramConstants.CMD_DISTRIB_SHAPES_HORIZONTAL )
            return true;
        // Allow the static row layout
        if ( nLayoutCmd == DiagramConstants.CMD_ROW_LAYOUT )
            return true;
       return false;
    }

    @Override
    public String toString()
    {
        return "SMLifeline";   
    }

    @Override
    protected void createIconShapes()
    {
        // Icon and expanded forms both build the same symbolic shapes.
        createSymbolicShapes();
    }

    @Override
    protected void createSymbolicShapes()
    {
        // Saved layout constraints, when present, seed the layout manager; otherwise a fresh
        // layout is made.
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager = null;
        if ( t_layoutConstraints == null )
            layoutManager = new ObjectLifelineLayout( this, false, false );
        else
            layoutManager = new ObjectLifelineLayout( t_layoutConstraints, this, false, false );
              
        int[]    aRouteBitMasks = new int[]{};
        
        // IDs and shape type names are paired by position, so both arrays must keep the same order
        // and length.
        createShapes(  new String[] { s_SHAPE_PREGNANCY,  "nameOfShape",         s_SHAPE_CLASSNAME,   s_SHAPE_LIFELINE}, 
                       new String[] { "RObjectPregnancyType", "FORMATTED",       "TEXT",              "RObjectLifeLineType" }, 
                       layoutManager );
    }

    @Override
    protected void createExpandedSymbolicShapes()
    {
        // Same shape set as the symbolic form.
        createSymbolicShapes();
    }
    
    @Override
    protected void customizeInternalShapes(int shapeMask)
    {
        super.customizeInternalShapes(shapeMask);
        // The name label is centred and kept at its natural size, and it may not grow taller;
        // other text shape types are left as they are.
        DiagramShape ds = getShape("nameOfShape");
        if(ds instanceof MutliLineTextShape)
        {
            MutliLineTextShape mts = (MutliLineTextShape)ds;
            if(mts != null)
            {
                mts.setCentered(true);
                mts.setMaintainNaturalSize(true);
                mts.setHeightExapndable(false);
            }
        }
    }

    @Override
    protected void createOtherOwnedShapes()
    {
    }

    /**
     * Every restored connection point becomes an ExecutionOccurrence; the casts in loading,
     * drawing and hit testing depend on this.
     */
    @Override
    public ConnectionPoint createConnectionPoint( InfoMap infoConnectionPoint )
    {
        ConnectionPoint dacpRet = new ExecutionOccurrence( null );
        dacpRet.restore( infoConnectionPoint );
        dacpRet.setParentDiagramElement( this );
        return dacpRet;
    }
    
    @Override
    public boolean openForBusiness()
    {
        // Only the "expanded" and "symbolic" node states count as open.
        return getNodeState().equals( "expanded" ) || getNodeState().equals( "symbolic" );
    }
    
    @Override
    public boolean withinRectLP( Rectangle2D.Float rectFloat )
    {
        // Containment is tested from the top box down, ignoring extent above it. Example: extent
        // y=0 h=400 and top box y=30 test (y=30, h=370).
        Rectangle2D.Float rectPosition = getTopBoxPosition( new Rectangle2D.Float() );
        Rectangle2D.Float rectExtent = getExtent( new Rectangle2D.Float() );
        rectExtent.height -= rectPosition.y - rectExtent.y;
        rectExtent.y = rectPosition.y;
        return rectFloat.contains( rectExtent );
    }
    
    @Override
    public void drawGrabBars( DrawingContext dc )
    {
        super.drawGrabBars( dc );
    }
    
    @Override
    protected Rectangle2D.Float getGrabBarRect( )
    {
        // Spans from the top box to the bottom of the extent, across the full extent width.
        Rectangle2D.Float rectPosition = getTopBoxPosition( new Rectangle2D.Float() );
        Rectangle2D.Float rectExtent = getExtentStorage();
        rectPosition.height = (rectExtent.y + rectExtent.height) - rectPosition.y;
        // Use the full extent width so the grab bar rect covers the whole lifeline.
        rectPosition.width = rectExtent.width;
        rectPosition.x = rectExtent.x;
        return rectPosition;
    }
    
    @Override
    public Shape getWarpShape()
    {
        // The outline is the top box plus a line down the centre of the lifeline stem.
        Rectangle2D.Float rectPosition = getTopBoxPosition( new Rectangle2D.Float() );
        GeneralPath path = new GeneralPath();
        path.append( rectPosition, true );
        Rectangle2D.Float rectTemp = getShape( s_SHAPE_LIFELINE ).getExtent( new Rectangle2D.Float()  );
        Line2D.Float l2dLine = new Line2D.Float(  rectTemp.x + (rectTemp.width / 2), rectTemp.y,
                                                  rectTemp.x +  (rectTemp.width / 2) , rectTemp.y + rectTemp.height );
        path.append( l2dLine, true );
        return  path;
    }
    
    @Override
    public Rectangle2D.Float calcMinimumSize( Rectangle2D.Float rectExtent )
    {
        return super.calcMinimumSize( rectExtent );
    }
    
    @Override
    protected boolean isGrabBarEnabled( int nIndex )
    {
        // Only the left, right, bottom and bottom corner grab bars work; the top edge and top
        // corners cannot resize the lifeline.
        switch( nIndex )
        {
        case HitTest.HIT_RIGHT:
        case HitTest.HIT_BOTTOM:
        case HitTest.HIT_BOTTOM_RIGHT:
        case HitTest.HIT_LEFT:
        case HitTest.HIT_BOTTOM_LEFT:
            return true;
        default:
            return false;
        }
    }
}
