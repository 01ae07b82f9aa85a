package oracle.bm.diagrammer.event;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;

/*******************************************************************************
 * The {@code ShapeChangeEvent} is broadcast by an implementation of the {@link DiagramElement}
 * interface to broadcast distributed events that affect the associated multiple {@link DiagramView}
 * objects.
 * 
 */
@SuppressWarnings("serial")
public class ShapeChangeEvent extends DiagramChangeEvent {

	/** The deleted action for the event */
	public static final int DELETE = 10;

	/** The added action for the event */
	public static final int ADD = DELETE + 1;

	/** The updated action for the event */
	public static final int UPDATE = ADD + 1;

	/** The cleared action for the event */
	public static final int CLEAR = UPDATE + 1;

	/** The presentation data updated action for the event */
	public static final int PRESENTATION_DATA_UPDATE = CLEAR + 1;

	/** The last event action id. This can be extended. */
	protected static final int LASTID = PRESENTATION_DATA_UPDATE + 1;

//==============================================================================
// PUBLIC METHODS
//==============================================================================

	/**
	 * Returns the {@link DiagramShape} which caused the <code>DiagramChangeEvent</code>
	 * object.
	 * 
	 * @return the {@link DiagramShape} which caused the event, or
	 *         <code>null</code> if the element is not a diagram shape
	 */
	public DiagramShape getShape() {
		// Returns null both when no element was given and when the element is not a diagram shape;
		// getDiagramElement returns the element regardless.
		if (m_shape != null && m_shape.isDiagramShape())
			return (DiagramShape)m_shape;
		else
			return null;
	}
	public DiagramElement getDiagramElement() {
		return m_shape;
	}

//==============================================================================
// CONSTRUCTORS
//==============================================================================

    /** Creates a <code>ShapeChangeEvent</code> object.
    @param source The object on which the object change event occurred.
    @param shape The shape whose properties have changed or been changed.
    @param rectLP shape's extent in layout space
    @param action Could be  <code>ADD</code>, <code>DELETE</code>, 
     <code>UPDATE</code>, <code>CLEAR</code> and <code>PRESENTATION_DATA_UPDATE</code> action.              
    */

    public ShapeChangeEvent(Object source, DiagramElement shape,Rectangle2D.Float rectLP, int action) {
		super(source,rectLP, action);
		m_shape=shape;             
    }
 
	/** Creates a <code>ShapeChangeEvent</code> object.
    @param source The object on which the object change event occurred.
    @param shape The shape whose properties have changed or been changed.
    @param action Could be  <code>ADD</code>, <code>DELETE</code>, 
     <code>UPDATE</code>, <code>CLEAR</code> and <code>PRESENTATION_DATA_UPDATE</code> action.              
    */
    public ShapeChangeEvent(Object source, DiagramElement shape, int action) {
        // The extent is worked out by a static helper because it must be ready for the super
        // constructor call, before m_shape is assigned.
        super(source, getExtent(shape), action);
 		m_shape=shape;             
    }
    
    private static Rectangle2D.Float getExtent(final DiagramElement shape) {
        // A null element yields a null extent rather than an exception.
        if (shape != null) {
            if (shape.isConnectionPoint()) {
                // Connection points report the bounds of their warp shape, narrowed from double to
                // float; other elements fill a fresh rectangle through getExtent.
                final Rectangle2D rect = ((ConnectionPoint)shape).getWarpShape().getBounds2D();
                return new Rectangle2D.Float((float)rect.getX(), (float)rect.getY(), (float)rect.getWidth(), (float)rect.getHeight());
            } else {
                return shape.getExtent(new Rectangle2D.Float());
            }
        }
        return null;
    }

    public String toString(){
		// m_rectLP and m_action are inherited from DiagramChangeEvent.
		return getClass().getName()+"[m_rectLP="+m_rectLP+", m_action=" + m_action + ",m_shape=" + m_shape + "]";
	}
    
	/** Reference to the <code>DiagramElement</code> where the event occurred */
	protected DiagramElement m_shape;

}
