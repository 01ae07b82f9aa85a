package oracle.bm.diagrammer.event;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import oracle.bm.diagrammer.ThumbnailView;

/*******************************************************************************
 * Holds all events generated from a {@link ThumbnailView}
 * 
 */
public class ThumbnailChangeEvent extends MouseEvent {

	/**
	 * ThumbnailView reference.
	 */
	ThumbnailView m_view;

	/**
	 * Constructor. Creates the event from an AWT mouse event and the
	 * thumbnail view it occurred in.
	 * 
	 * @param mce
	 *            AWT event
	 * @param tv
	 *            Thumbnail view
	 **************************************************************************/
	public ThumbnailChangeEvent(MouseEvent mce, ThumbnailView tv) {
		// The timestamp is the time of wrapping, not that of the original event; modifiers are
		// copied in extended form.
		super(mce.getComponent(), mce.getID(), System.currentTimeMillis(),
				mce.getModifiersEx(), mce.getX(), mce.getY(), mce
						.getClickCount(), mce.isPopupTrigger());
		m_view = tv;
	}

	/***************************************************************************
	 * Returns the event's Layout Plane position.
	 * 
	 * @param p
	 *            a {@link Point2D.Float} to hold the result.
	 * @param smooth
	 *            If true, this method computes a transformation matrix that
	 *            takes a smooth mouse into account.
	 * @return The final LP value.
	 **************************************************************************/
	public Point2D.Float getPointLP(Point2D.Float p, boolean smooth) {
		// The smooth flag is ignored and p is overwritten; the thumbnail view's transform converts
		// the device point in place.
		p.x = getX();
		p.y = getY();
		m_view.getTransform().DPtoLP(p);
		return p;
	}

	/** @see java.lang.Object#toString() */
	public String toString() {
		return getClass().getName();
	}

}
