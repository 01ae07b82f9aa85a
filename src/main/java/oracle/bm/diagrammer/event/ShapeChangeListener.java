package oracle.bm.diagrammer.event;

import java.util.EventListener;

/**
 * The {@code ShapeChangeListener} interface declares generic methods defined
 * to provide distributed shape class change events.
 * 
 */
public interface ShapeChangeListener extends EventListener {

//==============================================================================
// PUBLIC METHODS
//==============================================================================

	/**
	 * Called just before a shape is going to be deleted.
	 * @param event
	 *            The object change event.
	 * @return  <code>true</code> if the shape change event is accepted,
	 * and processing should continue, <code>false</code> otherwise.
	 */
	public boolean shapeDeleted(ShapeChangeEvent event);

	/**
	 * Called just before a shape is going to be added to a document.
	 * @param event
	 *            The object change event.
	 * @return  <code>true</code> if the shape change event is accepted,
	 * and processing should continue, <code>false</code> otherwise.
	 */
	public boolean shapeAdded(ShapeChangeEvent event);

	/**
	 * Called just before a shape's attributes is going to be changed.
	 * @param event
	 *            The object change event.
	 * @return <code>true</code> if the shape change event is accepted, and
	 *         processing should continue, <code>false</code> if it should be
	 *         interrupted.
	 */
	public boolean shapeUpdated(ShapeChangeEvent event);

	/**
	 * Called just before the attributes of shapes are going to be changed.
	 * @param event
	 *            The object change event.
	 * @return  <code>true</code> if the shape change event is accepted,
	 * and processing should continue, <code>false</code> otherwise.
	 */
	public boolean shapesUpdated(ShapeChangeEvent event);

	/**
	 * Called just before drawing area is going to be cleared.
	 * @param event
	 *            The object change event.
	 * @return  <code>true</code> if the shape change event is accepted,
	 * and processing should continue, <code>false</code> otherwise.
	 */
	public boolean shapeCleared(ShapeChangeEvent event);
}
