package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeHierarchy;
import oracle.ide.Ide;

/**
 * Registry entry for an edge type. It checks whether ends form a valid connection and creates,
 * reparents or includes edges on a diagram.
 */
public interface RegisteredEdge extends RegisteredShape {

    /**
     * Carries the inputs of one edge creation: the container, modal frame, end elements, mouse
     * events and an optional drop point. The end fields stay mutable so ends can be swapped or
     * replaced after construction.
     */
    public static final class EdgeContext {
        //Shapes, in addition to DiagramEdge, that should be created
        //as result of the edge creation.
        private final ShapeHierarchy m_additionalShapes = new ShapeHierarchy();

        private DiagramMouseEvent m_sourceEvent;
        private DiagramMouseEvent m_destinationEvent;
        private DiagramElementContainer m_container;
        private Frame m_modalContext;
        private EdgeTargetElement m_srcElement;
        private EdgeTargetElement m_dstElement;
        private Point2D.Float m_dropPoint;

        // Context to be used for hanging connection edges only
        public EdgeContext( DiagramElementContainer _dec, Point2D.Float _dropPoint ) {
            // A hanging connection has no ends, events or modal frame, so getModalContext falls
            // back to the IDE main window.
            this( _dec, null, _dropPoint, null,  null, null, null  );
        }

        // Context to be used when programmatically creating an edge (not re-creating or re-shaping)
        public EdgeContext( DiagramElementContainer _dec, Frame _modalContext, EdgeTargetElement _srcElement,
                EdgeTargetElement _dstElement ) {
            // No drop point is stored here, so getDropPoint cannot be used on a context built this
            // way.
            this( _dec, _modalContext, null, _srcElement, null,  _dstElement, null  );
        }

        // Context to be used when edge is user created
        public EdgeContext( DiagramElementContainer _dec, Frame _modalContext, EdgeTargetElement _srcElement, DiagramMouseEvent _srcEvent,
                EdgeTargetElement _dstElement, DiagramMouseEvent _dstEvent ) {
            // Keeps the mouse events of both ends but no drop point.
            this( _dec, _modalContext, null, _srcElement, _srcEvent, _dstElement, _dstEvent  );
        }

        // Context to be used when edge is user created
        public EdgeContext( DiagramElementContainer _dec, Frame _modalContext, Point2D.Float _dropPoint,
                EdgeTargetElement _srcElement, DiagramMouseEvent _srcEvent, EdgeTargetElement _dstElement,
                DiagramMouseEvent _dstEvent ) {
            super();
            m_container = _dec;
            m_modalContext = _modalContext;
            m_srcElement = _srcElement;
            m_sourceEvent = _srcEvent;
            m_dstElement = _dstElement;
            m_destinationEvent = _dstEvent;

            // A null drop point leaves m_dropPoint null. Otherwise the clone means later changes
            // to the caller's point do not move the stored one.
            if ( _dropPoint != null ) {
                m_dropPoint = ( Point2D.Float ) _dropPoint.clone();
            }
        }

        /**
         * This is the same hierarchy instance for the life of the context, so shapes added through
         * it travel with the context.
         */
        public ShapeHierarchy getAdditionalShapes() {
            return m_additionalShapes;
        }

        public DiagramElementContainer getParentContext() {
            return  m_container;
        }

        public Frame getModalContext() {
            // Falls back to the IDE main window when no frame was supplied.
            return m_modalContext != null ? m_modalContext : Ide.getMainWindow();
        }

        public EdgeTargetElement getSourceElement() {
            return m_srcElement;
        }

        public DiagramMouseEvent getSourceEvent() {
            return m_sourceEvent;
        }

        public EdgeTargetElement getDestinationElement() {
            return m_dstElement;
        }
        public DiagramMouseEvent getDestinationEvent() {
            return m_destinationEvent;
        }

        /**
         * Copies the drop point into _in and returns _in, so callers can reuse one point object.
         * _in must be non-null, which the assert checks only when assertions are enabled. A drop
         * point must also have been given at construction, or reading its x throws
         * NullPointerException.
         */
        public Point2D.Float getDropPoint( Point2D.Float _in ) {
            assert _in != null : "in cannot be null";

            _in.setLocation( m_dropPoint.x, m_dropPoint.y );
            return _in;
        }

        /**
         * Elements and their mouse events are swapped together, so each event stays paired with
         * its element. The container and drop point are unchanged.
         */
        public void swapEnds() {
            EdgeTargetElement temp = m_srcElement;
            m_srcElement = m_dstElement;
            m_dstElement = temp;

            DiagramMouseEvent temp1 = m_sourceEvent;
            m_sourceEvent = m_destinationEvent;
            m_destinationEvent = temp1;
        }

        /**
         * Only the element is replaced here; the source event stays as it was.
         */
        public void setSourceElement(EdgeTargetElement _src) {
            m_srcElement = _src;
        }

        public void setDestinationElement(EdgeTargetElement _dst) {
            m_dstElement = _dst;
        }
    }

    public boolean isDuplicatableBetweenEnd();

    public boolean isValidSource( EdgeTargetElement _newSource );
    public boolean isHangingConnectionValid( );
    public boolean isValidConnection( EdgeTargetElement _src, EdgeTargetElement _dst );
    /**
     * Takes the ends, container and frame from the context rather than from separate arguments.
     */
    public DiagramEdge createEdge( boolean _rerouting, EdgeContext _context  ) throws Exception;
    public DiagramEdge createEdge( ElementReference _ref, EdgeContext _context ) throws Exception;
    public DiagramEdge createEdge( Frame _modalContext, boolean _rerouting, DiagramElementContainer _container,
            EdgeTargetElement _sourceElement, EdgeTargetElement _destinationElement ) throws Exception;
    public DiagramEdge createEdge( Frame _modalContext, boolean _rerouting, DiagramElementContainer _container,
            EdgeTargetElement _sourceElement, EdgeTargetElement _destinationElement, CreateContext _createContext ) throws Exception;
    public DiagramEdge createEdge( ElementReference _ref, DiagramElementContainer _container,
            EdgeTargetElement _sourceElement, EdgeTargetElement _destinationElement ) throws Throwable;
    public DiagramEdge createEdge( ElementReference _ref, DiagramElementContainer _container,
            EdgeTargetElement _sourceElement, EdgeTargetElement _destinationElement,
            Point2D.Float _initialBendPoint ) throws Throwable;
    /**
     * Unlike EdgeContext, the mouse events here are fixed at construction and cannot be swapped.
     * Only the additional-shapes hierarchy can be changed, through its getter.
     */
    public static final class CreateContext {

        private final ShapeHierarchy m_additionalShapes = new ShapeHierarchy();
        private final DiagramMouseEvent m_sourceEvent;
        private final DiagramMouseEvent m_destinationEvent;

        public CreateContext( DiagramMouseEvent _srcEvent, DiagramMouseEvent _dstEvent ) {
            super();
            m_sourceEvent = _srcEvent;
            m_destinationEvent = _dstEvent;
        }

        public ShapeHierarchy getAdditionalShapes() {
            return m_additionalShapes;
        }

        public DiagramMouseEvent getSourceEvent() {
            return m_sourceEvent;
        }

        public DiagramMouseEvent getDestinationEvent() {
            return m_destinationEvent;
        }

    }

    /**
     * An abstraction that allows edges defined in the same registered class to lay themselves out.
     * Rather than having an edge "reach in" and adjust the geometry of the other (that
     * it is going to create) edges currently being built, the implementer of this interface will
     * do all of the layout in a single go. Additionally, any "additionalShapes" returned by an edge can
     * now be manipulated by the implementer. Via this method, the implementer can reroute edges shared
     * by one or more of the edges being created.
     *
     */
    public interface MultiEdgeCreateLayoutController {
        /**
         * The registered class should walk the list and properly layout the new edges.
         * @param _context
         * @param _src
         * @param _dst
         * @param _edges a List of new DiagramEdges (one or more edge instances, created by the same Registered type)
         * @param _additionalShapes
         */
        public void layout( DiagramElementContainer _context,
                EdgeTargetElement _src,
                EdgeTargetElement _dst,
                List _edges,
                ShapeHierarchy _additionalShapes );

    }

    /** Returns an optional implementer of the <code>MultiEdgeCreateLayoutController</code> interface.
     * This <code>MultiEdgeCreateLayoutController</code> implementer will be called once all the edges
     * representing the connection between two objects have been created.
     */
    public MultiEdgeCreateLayoutController getMultiCreateLayoutController();

    public boolean isReparentable();
    public void reparentEdge( DiagramEdge _edge, boolean _inDomainModel, EdgeContext _context ) throws Exception;
    public void reparentEdge( Frame _modalContext, EdgeTargetElement _whereTo, boolean _inDomainModel, DiagramEdge _edge ) throws Exception;
    public DiagramEdge includeOnDiagram( Frame _modalContext, DiagramElementContainer _whereTo,
        EdgeTargetElement _source, EdgeTargetElement _destination ) throws Exception;
    public boolean isValidReparent( DiagramEdge _edge, boolean _inDomainModel, EdgeContext _context );

    public DiagramEdge includeOnDiagram( EdgeContext _context ) throws Exception;

    public ElementReference[] fetchEndReferences(ElementReference _edgeRef, Diagram _diagram );

    public ElementReference[] extractHierarchy( ElementReference[] _edgeRef, boolean _inDomainModel );

    public boolean hasStrictReferenceChecking();
}
