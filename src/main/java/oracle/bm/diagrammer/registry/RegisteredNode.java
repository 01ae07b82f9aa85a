package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.ShapeHierarchy;
import oracle.bm.render.geom.MRDimension;

/**
 * Registry entry for a node type, which acts both as a shape and as a container for nested shapes.
 */
public interface RegisteredNode extends RegisteredShape, RegisteredContainer {

    public boolean isThisAValidContext( DiagramElementContainer _context );
    public boolean isThisAValidEdgeContext( DiagramEdge _edge );
    public DiagramNode createNode( Frame _parent, boolean _nested, DiagramElementContainer _context ) throws Exception;
    /**
     * The CreateContext overload lets the implementer add extra shapes to be created along with
     * the node.
     */
    public DiagramNode createNode( Frame _parent, boolean _nested, DiagramElementContainer _context, CreateContext _createContext ) throws Exception;

    /**
     * A callback that can be implemented by the class declaring this RegisteredNode type.
     * The controller will layout any <code>DiagramNode</code> create from this registered class.
     *
     */
    public interface MultiNodeCreateLayoutController {
        /**
         * The registered class should walk the list and properly layout the new nodes.
         * @param _dec
         * @param _bounds the DiagramNode instances passed to this method calculated, based on
         * DiagramNode.localRelocate(), a bounds that would restrict the node within the specified bounds.
         * @param _additionalShapes
         */
        public void layout( DiagramElementContainer _dec, Rectangle2D.Float _bounds, ShapeHierarchy _additionalShapes );
    }

    /** Returns an optional implementer of the <code>MultiNodeCreateLayoutController</code> interface.
     * This <code>MultiNodeCreateLayoutController</code> implementer will be called once all the nodes
     * specified to be created, have been created. A opposed to being called per node created by this
     * <code>RegisteredNode</code>...which is the default and the current behavior
     */
    public MultiNodeCreateLayoutController getMultiCreateLayoutController();

    /**
     * This form declares Throwable, while the overload that takes an initial placement declares
     * only Exception.
     */
    public DiagramNode createNode( ElementReference _ref, DiagramElementContainer _context ) throws Throwable;
    public DiagramNode createNode( ElementReference _ref, DiagramElementContainer _context,
        Point2D.Float _initialPlacement ) throws Exception;

    /**
     * The returned state is what the caller passes back to getDefaultSize, isSizeable and the
     * default-coordinate methods.
     */
    public Object getDefaultState();

    public MRDimension getDefaultSize(Object state);

    public boolean isSizeable( Object state );

    /**
     * Together with getDefaultCoordinate, this answers per axis, chosen by _xNotY, for the given
     * view and state.
     */
    public boolean hasDefaultCoordinate( DiagramView _view, boolean _xNotY, Object state );

    public float getDefaultCoordinate( DiagramView _view, boolean _xNotY, Object state );

    public void reparentNode( DiagramElementContainer _container, DiagramNode _node ) throws Exception;
    public DiagramNode includeOnDiagram( Frame _parent, DiagramElementContainer _context ) throws Exception;
    public boolean canDrillDown( DiagramShape _shape );
    public ElementReference[] getDrillDownElements( DiagramElementContainer _context,
            ElementReference _nodeRef );

    /**
     * Holds only the extra shapes to create with the node, and starts empty for each new context.
     * It shares its simple name with RegisteredEdge.CreateContext, so code that uses both must
     * qualify them.
     */
    public final class CreateContext {
        private final ShapeHierarchy m_additionalShapes = new ShapeHierarchy();

        public CreateContext() {
            super();
        }

        public ShapeHierarchy getAdditionalShapes() {
            return m_additionalShapes;
        }

    }
}
