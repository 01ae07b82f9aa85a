package oracle.bm.diagrammer.registry;

import java.awt.geom.Point2D;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.explorer.ExplorerDiagramElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.MRImage;

/**
 *         Intended as a starting point for any Shape platform.  This is only
 * 		a slightly more refined version than RBaseRegisteredElement, and it will take on algorithm that is shape specific
 */
public abstract class RBaseShape
    extends RBaseRegisteredElement
    implements RegisteredShape {

    /**
     * Parameter types for reflective constructor lookup; createShape(container, InfoMap) relies on
     * a public constructor taking one InfoMap.
     */
    static protected final Class[] s_infoMapParam = new Class[] { InfoMap.class };
    static protected final Class[] s_elemRefParam = new Class[] { ElementReference.class };

    public RBaseShape( final Class shape ) {
        m_shape = shape;
    }

    /**
     * Returns whether the registered element represents a diagram or not.
     * @return is diagram
     */
    public boolean isRegisteredDiagram() {
        return false;
    }

    /**
     * Returns whether the registered element represents a shape or not.
     * @return is shape
     */
    public boolean isRegisteredShape() {
        return true;
    }

    /**
     * Returns whether the registered element represents a edge or not.
     * @return is edge
     */
    public boolean isRegisteredEdge() {
        return false;
    }

    /**
     * Returns whether the registered element represents a node or not.
     * @return is node
     */
    public boolean isRegisteredNode() {
        return false;
    }

    /**
     * Returns whether the registered element represents a container or not.
     * @return is container
     */
    public boolean isRegisteredContainer() {
        return false;
    }

    public boolean isThisShapeAvaliable(final Diagram doc) {
        // Delegates, so overriding isThisShapeAvailable covers both names.
        return isThisShapeAvailable( doc );
    }

    /**
     * Gives a shape a chance to determine whether it can appear on a given diagram. Returns true by default.
     * @param doc The diagram that we might apply to.
     * @return is available for this diagram
     */
    public boolean isThisShapeAvailable( final Diagram doc ) {
        return true;
    }

    /**
     * This a diagram level thing.
     */
    @Override
    public boolean isDuplicatableAtOtherLevels() {
        // Gives the same answer as isDuplicatable unless overridden.
        return isDuplicatable();
    }

    /**
     * By default it is not duplicatable.
     */
    @Override
    public boolean isDuplicatable() {
        return false;
    }

    /**
     * See if the shape can be removed from the context of the diagram, but not the model.
     */
    @Override
    public boolean isRemovableFromContext( final ShapeSet ss, final DiagramElement elem,
                    final boolean isFromIde ) {

        // Any diagram shape is removable from the diagram, and anything else is not. The shape set
        // and isFromIde are not consulted. Cut checks this with isFromIde false.
        if ( !elem.isDiagramShape() )
            return false;
        //
        // Otherwise it is just a matter of checking from the RegisteredElement
        // when the delete is from context, destroy is false.
        //
        return true;
    }

    /**
     * Return the symbolic and iconic states by default.  Decendent classes should override this.
     * @param diagramShortCode
     * @return array the possible states
     */
    public Object[] getShapeStates( final Object diagramShortCode ) {
        return new Object[] { "iconic",
                             "symbolic" };
    }
    /**
     * Returns true if the diagram state is one of the permissible states that this shape can use to display itself.
     */
    public boolean isValidShapeState(final Object state) {
        // The short code passed to getShapeStates is null, so an override that varies by diagram
        // sees null here. A null state throws NullPointerException whenever the list is not empty.
        final Object[] states = getShapeStates( null );
        if ( states != null ) {
            for ( int counter = states.length - 1; counter > -1; counter-- ) {
                if ( state.equals( states[ counter ] ) )
                    return true;
            }
        }
        return false;
    }

    /**
     * The default state.  This typically is not accessed by public API, it is the method used by implementations to decide on
     * a size used when new shapes are created.
     */
    public Object getDefaultState() {
        return "symbolic"; //Creation has more side effects,
                                                //it needs to be symbolic by
                                                //default.
    }
    /**
     * Returns the shape's data slot that is subject to editing when a shape is created.
     * @return Source data slot that is subject to editing.
     */
    public String getCreateEditDataSlot( final DiagramShape shape ) {
        return null;
    }

    // returns whether this shape will simply get its own create edit or if it can
    // defer the create edit to another shape
    public boolean defersCreateEdit( final DiagramShape shape ) {
        return false;
    }

    /**
     * This returns the shape on which creation edit should execute.
     * @param ds The shape to check if a deferred create edit is needed.
     * @return shape  a shape to be edited or null if the CE isn't deferred
     */
    public TopLevelShape getDeferredCreateEditShape( final DiagramShape ds ) {
        return null;
    }

    /**
     * This resolves the data slot that should be used to edit when the create edit is deferred
     * to another shape.
     * @param ds The shape to check if a deferred create edit is needed.
     * @return the slot to be edited, null if no match
     */
    public String getDeferredCreateEditDataSlot( final DiagramShape ds ) {
        return null;
    }

    // //////////////////////////////////////////////////////
    // A collection of inner workings that are default and const
    // This will keep the base shape class from being overloaded
    // with details.
    // //////////////////////////////////////////////////////

    public void removeElement( final DiagramElement elem,
                    final boolean removeTotal ) throws Exception {
        removeElement( elem, removeTotal, false );
    }
    
    public void removeElement( final DiagramElement elem, final boolean removeTotal,
                                    final boolean isTrash ) throws Exception {
        // Graphical data is stored before any edges are detached. Each attached edge is removed
        // from its parent container only if that container still holds it. removeTotal and isTrash
        // are not read here.
        if ( elem.isDiagramShape() ) {
            final DiagramShape shape = (DiagramShape)elem;
            shape.storeGraphicalData();
            if ( elem.isEdgeTargetElement() ) {
                final DiagramEdge[] edgeArray = ((EdgeTargetElement)shape)
                                .getEdges();
                shape.getDiagram();
                for ( int counter = 0; counter < edgeArray.length; counter++ ) {
                    DiagramElementContainer dec = (DiagramElementContainer) edgeArray[counter].getParentDiagramElement();

                    if ( edgeArray[counter] != null && dec != null &&
                    				dec.contains( edgeArray[counter] ) ) {      
                        dec.removeShape( edgeArray[counter] );
                    }
                } // for each edge
            } // shape supports edges
        } // it is a shape?
    }
    
    /**
     * Collects the opposite ends of the edges attached to the shape and to its contained shapes.
     */
    public ArrayList getTrashedEdgesOppositeEnds( final DiagramElement elem, ArrayList array ) {
        //
        //the opposite end to the shape that is being deleted.
        //
        if ( elem.isDiagramShape() ) {
            final DiagramShape shape = (DiagramShape)elem;
            if ( elem.isEdgeTargetElement() ) {
                final DiagramEdge[] edgeArray = ((EdgeTargetElement)shape)
                                .getEdges();
                shape.getDiagram();
                for ( int counter = 0; counter < edgeArray.length; counter++ ) {
                    DiagramElementContainer dec = (DiagramElementContainer) edgeArray[counter].getParentDiagramElement();
                    //if the edge exits, there is an end that is not going to be deleted for sure
                    if ( edgeArray[counter] != null && dec != null &&
                    				dec.contains( edgeArray[counter] ) ) {      
                        // Collects whichever end is not this shape. A self-loop adds the shape
                        // itself, and a node joined by several edges is added once per edge.
                        if ( edgeArray[counter].getSrcNode().equals( elem ) ) {
                            array.add( edgeArray[counter].getDstNode() );
                        } else 
                            array.add( edgeArray[counter].getSrcNode() );
                        
                    }
                } // for each edge
            } // shape supports edges
            
            // Contained shapes contribute the opposite ends of their own edges

            if (shape.isDiagramNode()) {
                // Contained shapes recurse through their own registered elements, so nested nodes
                // add their edge ends to the same list. Shapes without a registered element are
                // skipped.
                final ShapeSet ss = ((DiagramNode)shape).getShapeSet();
                if (ss == null)
                        return array;
                final DiagramElement[] del = ss.getDiagramElements();
                for (int counter = 0; counter < del.length; counter++) {
                    final DiagramShape ds = ((DiagramShape)del[counter]);
                    if (ds.getRegisteredElement() != null)
                            array = ds.getRegisteredElement().getTrashedEdgesOppositeEnds(ds, array);                  
                }//for
            }
            
        } // it is a shape?
        return array;
    }

    public void updatePresentationData( final DiagramShape ds ) {
        ds.getDiagram().notifyDocChange(
                        new ShapeChangeEvent( ds, ds, ShapeChangeEvent.PRESENTATION_DATA_UPDATE ) );
    }

    @Override
    public boolean isPresentable() {
        return true;
    }

    @Override
    public boolean isExplorable() {
        return true;
    }

    public Object getPreferencesUI(final RegisteredDiagram rd,
                                   final String name, final String sub) {
        return null;
    }

    public String getPresentationName() {
        // Class.toString is used, so a shape class a.b.MyShape gives "!NLS class a.b.MyShape".
        return "!NLS " + getClass();
    }

    public final Icon getPresentationIcon(final int size) {
        // The icon is cached on the first call, so the size requested first wins and later sizes
        // are ignored.
        if ( m_icon == null )
            m_icon = fetchPresentationIcon( size );
        return m_icon;
    }

    protected Icon fetchPresentationIcon(final int size) {
        return new ImageIcon( RBaseShape.class.getResource( "/oracle/bm/diagrammer/images/Help.gif" ) );
    }

    public MRImage getPresentationImage() {
        if ( m_image == null ) {
            m_image = fetchPresentationImage();
            if ( m_image == null ) {
                // Throws ClassCastException if fetchPresentationIcon was overridden to return an
                // Icon that is not an ImageIcon.
                final ImageIcon ii = (ImageIcon)getPresentationIcon( 1 ); // ui
                                                                          // doesn't
                                                                          // care
                                                                          // about
                                                                          // the
                                                                          // size
                m_image = new MRImage.AWTMRImage( ii.getImage() );
            }
        }
        return m_image;
    }

    protected MRImage fetchPresentationImage() {
        final String imagePath = fetchPresentationImagePath();
        if ( imagePath != null ) {
        	// The assertion only runs when assertions are enabled. The path is resolved against
        	// the runtime subclass, so a path without a leading "/" is relative to that subclass's
        	// package.
        	assert imagePath.contains(".svg") : "Code only deals with svgs in this context";
            return new MRImage.SVGMRImage( getClass().getResource( imagePath ) );
        } else {
            return null;
        }
    }

    protected String fetchPresentationImagePath() {
        return null;
    }

    /**
     * Most implementation should be happy with this method.  It applies the color and font preferences of the
     * default shape core for the shape's type.
     */
    public void setDefaultCore( final DiagramShape ds ) {
    	// The default core is chosen by the primary element's type. Its "graphicalData" entry must
    	// be present, or the next lookup throws NullPointerException.
    	final InfoMap dataCore = ds.getDiagram().getRegisteredDiagram().getDefaultShapeCore( ds.getPrimaryElement()
                        .getType() );

        final InfoMap graphicalProps = (InfoMap)dataCore.get( "graphicalData" );
        final GraphicalProperties defaultGP = 
        	(GraphicalProperties)graphicalProps.getProperty( "graphicalProperties" );
        final InfoMap iffyCorePreference = (InfoMap)dataCore.get( "displayPreference" );
        ds.intergrateColorFontPrefs( defaultGP, iffyCorePreference );
    }
    
    /**
     *  Return defaults for the shape type and diagram type passed in
     */
    public GraphicalProperties getDefaultGraphicalProperties( final Diagram dd, final String shapeType )
    {
    	 final InfoMap dataCore = dd.getRegisteredDiagram().getDefaultShapeCore( shapeType );

         final InfoMap graphicalProps = (InfoMap)dataCore.get( "graphicalData" );
         final GraphicalProperties defaultGP = 
         	(GraphicalProperties)graphicalProps.getProperty( "graphicalProperties" );         
    	
    	return defaultGP;
    }

    public InfoMap[] getRelatedObjects( final DiagramShape ds ) throws Exception {
        return null;
    }

    public InfoMap[] getImplementationObjects( final DiagramShape ds ) throws Exception {
        return null;
    }

    public boolean hasRelatedObjects( final DiagramShape ds ) {
        return false;
    }

    public boolean hasImplementationObjects( final DiagramShape ds ) {
        return false;
    }

    /**
     * By default don't do anything post process on the initial shape show.
     */
    public void postProcessShow( final DiagramShape ds ) {
    }

    // convenience method for handling most creation situations
    public DiagramShape createShape( final DiagramElementContainer nested,
                                     final InfoMap rootNode ) throws Exception {
        // The container argument is not used. The class comes from returnClassForShape(null).
        return createShape( returnClassForShape( null ), s_infoMapParam,
                            new Object[] { rootNode } );
    }

    protected DiagramShape createShape( final Class reflectedClass,
                                        Class[] parameterTypes,  Object[] parameterValues)
                    throws Exception {
        // getConstructor finds only public constructors and throws NoSuchMethodException when none
        // matches.
        final Constructor cons = reflectedClass.getConstructor( parameterTypes );
        if ( cons == null ) {
            throw new IllegalStateException( "No constructor found" );
        }
        Object nodeNew = null;
        try {
            nodeNew = cons.newInstance( parameterValues );
        } catch ( final InvocationTargetException ite ) {
            ite.printStackTrace();
            // A constructor's exception is rethrown unwrapped. An Error stays wrapped in the
            // InvocationTargetException. The stack trace is printed in both cases.
            if ( ite.getTargetException() instanceof Exception ) {
                throw (Exception)ite.getTargetException();
            }
            throw ite;
        }
        return (DiagramShape)nodeNew;
    }

    public InfoMap deepCopyShape( final InfoMap newContents, Point2D.Float newLocation, 
    		DeepCopyFacility.DeepCopyResult partialResult, Map stateMachineDruidMap, Diagram dd ) {
        
        final ElementReference oldRef = getPrimaryReference( newContents );
        // The referenced element must already have been copied, so that the partial results map
        // its old reference to the new one.
        final ElementReference newRef = (ElementReference)partialResult.getResults().get( oldRef );        
        newContents.setProperty( "elementReference", newRef );
        return newContents;
    }
    
    /**
     * Some casts may broadly apply, so put up a hint to arrive at the right reflected class.
     */
    protected Class returnClassForShape(final ElementReference ref) {
        // Ignores the reference and always answers the class given to the constructor.
        return m_shape;
    }


    /**
     * A sloppy use of inheritance, but quite simple.  This class is intended for overriding
     * by any shape that doesn't want to be presentable to a common user.
     */
    public static class NonPresentableShape
        extends RBaseShape
        implements RegisteredFormattedShape {

        public NonPresentableShape(final Class shape) {
            super( shape );
        }

        @Override
        public boolean isPresentable() {
            return false;
        }

        @Override
        public boolean isRemovableFromContext( final ShapeSet ss, final DiagramElement elem,
                        final boolean isFromIDE ) {
            return true; // we should be able to remove this, otherwise your
            // shape will be locked forever if it holds sub shapes
        }

        public DiagramShape createNewInstance( final GraphicalProperties gp ) {
            try {
                // Any failure, including a missing public constructor, gives null, so callers must
                // check the result.
                return createShape(
                                m_shape,
                                new Class[] { GraphicalProperties.class },
                                new Object[] { gp        } );
            } catch ( final Exception e ) {
                return null;
            }

        }

        public DiagramShape createNewInstance( final InfoMap elemRef, final GraphicalProperties gp ) {
            try {
                return createShape(
                                m_shape,
                                new Class[] { InfoMap.class,
                                             GraphicalProperties.class },
                                new Object[] { elemRef, gp } );
            } catch ( final Exception e ) {
                return null;
            }
        }
    } // NonPresentableShape

	@Override
	public boolean validate(DiagramShape shape) throws Exception {
		return shape.validate();
	}

	@Override
	public ExplorerDiagramElement createExplorerElement(String diaType, ElementReference partID, boolean mOldVisibility) {
		return new ExplorerDiagramElement(diaType, partID, this, mOldVisibility);
	}
	
	/**
	 * Most of the base shape don't ignore anything
	 */
	public boolean hasHitTestIgnoreType( final RegisteredShape rs ) {
		return false;
	}
	
	@Override
	public int getRequiredHighlighting() {
		return 2;
	}   

    // /////// Instance Fields /////////////
    
    protected Class    m_shape;         // associated class that can create me
    private Icon       m_icon;          // cached icon
    private MRImage    m_image;         // cached image    
    
    
}// class
