package oracle.bm.diagrammer.event;

import java.awt.dnd.DragSourceContext;
import java.awt.geom.Point2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * <code>DiagramMouseEvent</code> interface. An event which indicates that a 
 * mouse action occurred in a diagram view.
 * <p>
 * It is also used to represent double click, single click,
 * and drag and drop.
 * <p>
 * A <code>DiagramMouseEvent</code> object is passed to
 * <code>DiagramMouseListener</code> objects.
 * @see DiagramMouseListener
 * @see DiagramMouseEventProxy
 */

public interface DiagramMouseEvent extends DiagramCursorEvent {

	/***************************************************************************
	 * Returns The View that this event is associated with.
	 * 
	 * @return The View that this event is associated with.
	 **************************************************************************/
	public DiagramView getView();
	/***************************************************************************
	 * Returns the current mouse event transform to the Layout Plane.
	 * @param smooth
	 *            If true, this method computes a transformation matrix that
	 *            takes a smooth mouse into account, otherwise it computes the
	 *            same matrix as getTransform().
	 * @return the current mouse event transform to the Layout Plane.
	 **************************************************************************/
	public MRViewportTransform getMouseTransform(boolean smooth);

	/***************************************************************************
	 * Return if this event is from a drag and drop
	 * 
	 * @return true if this event is from a drag and drop
	 **************************************************************************/
	public boolean isDragDropEvent();
	
	/**
     * Returns true if this event is from a drag source.
     * @return true if this event is from a drag source
     */
    public boolean isDragSourceEvent();
    
    /**
     * Returns true if this event is from a drop target.
     * @return true if this event is from a drop target
     */
    public boolean isDropTargetEvent();
    
    /**
	 * The drop context manipulated by this DropTarget.
	 * Returns the DragSourceContext. <em>An appropriate
	 * DragSourceContext will be returned for the duration of
	 * the dragEnter(), dragOver() and dragExit() methods,
	 * and for the duration of the drop() method if it immediately
	 * follows a dragEnter().</em>
	 * @return the DragSourceContext for this source.
	 *         It can be null if the Drag started outside this
	 *         application ( only dragEnter(), dragExit() and
	 *         drop() are valid )
	 */
    public DragSourceContext getDragSourceContext();
    /**
	 * The state of the keyboard modifier keys at
	 * the time of the event.
	 * @return the modifier state
	 */
	public int getDragSourceGestureModifiers();
	/***************************************************************************
	 * Returns the event's Layout Plane position.
	 * 
	 * @param p
	 *            a {@link Point2D.Float} to hold the result.
	 * @param smooth
	 *            If true, this method computes a transformation matrix that
	 *            takes a smooth mouse into account.
	 * 
	 * @return the event's Layout Plane position.
	 **************************************************************************/
	public Point2D.Float getPointLP(Point2D.Float p, boolean smooth);

	/***************************************************************************
	 * Returns the event's layout plane X coordinate.
	 * 
	 * @param smooth
	 *            If true, this method computes a transformation matrix that
	 *            takes a smooth mouse into account.
	 * 
	 * @return the event's layout plane X coordinate.
	 **************************************************************************/
	public float getXLP(boolean smooth);

	/***************************************************************************
	 * Returns the event's layout plane Y coordinate.
	 * 
	 * @param smooth
	 *            If true, this method computes a transformation matrix that
	 *            takes a smooth mouse into account.
	 * 
	 * @return the event's layout plane Y coordinate.
	 **************************************************************************/
	public float getYLP(boolean smooth);

	/***************************************************************************
	 * Returns the event's device space X coordinate.
	 * 
	 * @return the event's device space X coordinate.
	 **************************************************************************/
	public int getX();

	/***************************************************************************
	 * Returns the event's device space Y coordinate.
	 * 
	 * @return the event's device space Y coordinate.
	 **************************************************************************/
	public int getY();

	/***************************************************************************
	 * Consume the event
	 **************************************************************************/
	public void consume();
	
	/***************************************************************************
     * Has the event been consumed?
     */
    public boolean isConsumed();

	/***************************************************************************
	 * Consume the actual AWT {@link Event}.
	 **************************************************************************/
	public void consumeAWTEvent();

	/***************************************************************************
	 * Is the actual AWT {@link Event} consumed?
	 * 
	 * @return true if the actual AWT {@link Event} is consumed.
	 **************************************************************************/
	public boolean isConsumedAWTEvent();

	/** Indicates whether this mouse event is a popup-menu trigger event. */
	public boolean isPopupTrigger();

	/**
	 * <code>id</code> denotes one of the defined
	 * mouse-level event types.
	 */
	public int getID();

	/**
	 * Returns the number of mouse clicks associated with this event.
	 */
	public int getClickCount();

	/**
	 * Reported with the AWT MouseEvent button constants; DiagramMouseEventProxy always answers
	 * BUTTON1. Device coordinates in this interface are ints, so implementations holding float
	 * positions truncate them in getX and getY.
	 */
	public int getButton();

	/**
	 * Deal with diagram hit
	 */
	public void diagramHit(TrackerStack stack) throws Exception;

	/**
	 * The user clicked into the graph. Is he going to drag around here?
	 */
	public void invokeDrag(final TrackerStack stack,
			final ShapeSet selection, boolean disableDnD) throws Exception;

	/**
	 * There is only one shape selected.
	 */
	public boolean dealWithSingleSelection(final TrackerStack stack,
			final DiagramElement diagramElement, boolean bShapeHandled)
			throws Exception;

}
