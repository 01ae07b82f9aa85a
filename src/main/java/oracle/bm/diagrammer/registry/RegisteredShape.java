/*
 * Describes a diagram shape type on top of RegisteredElement. It covers availability on a
 * destination diagram, duplication rules and allowed shape states. It supports a create-edit step
 * that can be deferred to another top-level shape and data slot. It gives presentation name, icon
 * and image, and default core and graphical properties. It lists related and implementation
 * objects, creates shapes from an InfoMap core, deep-copies shape data and creates explorer
 * elements.
 */
package oracle.bm.diagrammer.registry;

import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.Icon;

import oracle.bm.commonIde.explorer.ExplorerDiagramElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.MRImage;

public interface RegisteredShape extends RegisteredElement {

    /**
     * Size codes passed as the int argument of getPresentationIcon.
     */
    public static final int s_SMALL_ICON = 1;
    public static final int s_LARGE_ICON = 2;

    /**
     * This and isThisShapeAvailable share one signature, so every implementer must define both.
     */
    public boolean isThisShapeAvaliable( Diagram _destinationRep );

    public boolean isThisShapeAvailable( Diagram _destinationRep );

    public boolean isDuplicatable();

    public boolean isDuplicatableAtOtherLevels();

    /**
     * Lists the states a shape may take given a default state; isValidShapeState checks one
     * candidate.
     */
    public Object[] getShapeStates( Object _defaultState );

    public boolean isValidShapeState( Object _state );

    public String getCreateEditDataSlot( DiagramShape _shape );

    /**
     * When this returns true, getDeferredCreateEditShape and getDeferredCreateEditDataSlot name
     * the top-level shape and slot to edit.
     */
    public boolean defersCreateEdit( DiagramShape _shape );

    public TopLevelShape getDeferredCreateEditShape( DiagramShape _shape );

    public String getDeferredCreateEditDataSlot( DiagramShape _shape );

    public void updatePresentationData( DiagramShape _shape );

    public boolean isPresentable();

    public boolean isExplorable();

    public Object getPreferencesUI( RegisteredDiagram _registeredItem, String labelString, String tipText );

    public String getPresentationName();

    public Icon getPresentationIcon( int _size );

    public MRImage getPresentationImage();

    public void setDefaultCore( DiagramShape _shape );

    public GraphicalProperties getDefaultGraphicalProperties( Diagram _dImpl, String _id );

    public boolean hasRelatedObjects( DiagramShape _shape  );

    public boolean hasImplementationObjects( DiagramShape _shape );

    public InfoMap[] getRelatedObjects( DiagramShape _shape ) throws Exception;

    public InfoMap[] getImplementationObjects( DiagramShape _shape ) throws Exception;

    public void postProcessShow( DiagramShape _shape );

    /**
     * Builds a shape from an InfoMap core inside the given container and may throw any checked
     * Exception.
     */
    public DiagramShape createShape( DiagramElementContainer _context, InfoMap _core ) throws Exception;

    /**
     * Returns the copied InfoMap shifted by the offset; the copy map and result collect what was
     * copied, and a target diagram may be given.
     */
    public InfoMap deepCopyShape( InfoMap _from, Point2D.Float _offset,
            DeepCopyFacility.DeepCopyResult _result, Map _copyMap, Diagram _otherDiagram );

    public boolean validate( DiagramShape _vm ) throws Exception;

    public ExplorerDiagramElement createExplorerElement( String _uniqueID, ElementReference _ref,
            boolean _duplicatesAllowed );

    public boolean hasHitTestIgnoreType( RegisteredShape _destinationRS );

    /**
     * Returns the required highlighting as a plain int code.
     */
    public int getRequiredHighlighting();

}
