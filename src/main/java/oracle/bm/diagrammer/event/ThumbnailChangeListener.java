package oracle.bm.diagrammer.event;

import java.awt.event.MouseWheelEvent;
import java.util.EventListener;

import oracle.bm.diagrammer.DiagramView;

/*******************************************************************************
 * Contains the methods needed to field events with respect to the
 * {@link ThumbnailView}
 * 
 * 
 */
public interface ThumbnailChangeListener extends EventListener {
	/**
	 * Thumbnail change.
	 * 
	 * @param evt
	 *            An ThumbnailChangeEvent object
	 */
	public void thumbnailChangePerformed(ThumbnailChangeEvent evt);

	/**
	 * Wheel events arrive as the raw AWT event, not wrapped in a ThumbnailChangeEvent, together
	 * with a diagram view.
	 */
	public void thumbnailMouseWheelEventPerformed(MouseWheelEvent evt,
			DiagramView fromDocument);
}
