/*
 * Highlights the diagram element under the mouse pointer as the pointer moves. Mouse moves only
 * store the latest event and start a 20 ms one-shot Swing timer. When the timer fires,
 * updateHighlight climbs from the hit element to the nearest edge, container, diagram or
 * connection point. It clears highlight bit 1 on the previously entered shape and repaints around
 * it, then sets that bit on the new shape and draws it. The diagram itself is never highlighted.
 * postRepaintEvent redraws the current highlight after a repaint.
 */
package oracle.bm.diagrammer.track;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.Timer;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * Handle the highlight actions.  This Tracker is not mean to be pushed but is notified
 * when mouse is moved in the DiagramView.
 */

public class HighlightTracker extends ModularTracker
{
	/**
	 * The shape that is highlighted now; null when there is none or when the pointer is over the
	 * diagram itself.
	 */
	private DiagramElement m_lastEnteredShape = null;
	private Timer m_highlightTimer = null;
	/**
	 * The newest mouse event; the timer reads it when it fires.
	 */
	private DiagramMouseEvent m_dme = null;

	public HighlightTracker(TrackerStack stack)
	{
		super(stack);
	}

	// when this event occurs, a timer goes off that will update the highlight
	public void mouseMoved(DiagramMouseEvent e) throws Exception
	{
		// Moves that were already consumed do not change the highlight.
		if (e.isConsumed())
			return;

		m_dme = e;
		if (m_highlightTimer == null)
		{
			ActionListener t_al = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					updateHighlight();
				}
			};
			// Created once, on the first move, as a non-repeating 20 ms timer.
			m_highlightTimer = new Timer(20, t_al);
			m_highlightTimer.setRepeats(false);
		}


		// A burst of moves within 20 ms leads to a single update, which uses the newest event.
		if (!m_highlightTimer.isRunning())
		{
			m_highlightTimer.restart();
		}
	}

	protected void updateHighlight()
	{
		// Does nothing when no move has happened yet or when simple highlighting is off.
		if (m_dme == null || !m_dme.getView().isSimpleHighlightingOn())
			return;

		HitTest hit = m_dme.getHitTest(false);
		// Be aware that shape could be a diagram (most commonly!)
		DiagramElement shape = hit.getElement();

		// we should use an intelligent finder
		while (shape != null &&
						!shape.isDiagramEdge() &&
						!shape.isDiagramElementContainer() &&
						!shape.isDiagram() &&
						!shape.isConnectionPoint())
		{
			shape = shape.getParentDiagramElement();
		}
		
		// Nothing changes when no qualifying ancestor exists or the pointer is still over the same
		// shape.
		if (shape == null || (shape == m_lastEnteredShape && m_lastEnteredShape != null))
			return;

		// first erase old one
		DiagramView view = m_dme.getView();
		HighlightShapeSet highlightSet = (HighlightShapeSet) view.getHighlightSet();
		if (highlightSet != null)
		{
			//save prev highlight setting
			int currentMask = 0;
			// The previous shape loses bit 1, and its extent, grown by 10 and 10 and converted to
			// device coordinates, is repainted at once.
			if (m_lastEnteredShape != null && (shape != m_lastEnteredShape || shape.isDiagram()))
			{
				if(highlightSet.contains(shape))
					currentMask = highlightSet.getShapeHighlightMask(m_lastEnteredShape);
				highlightSet.removeFromStoredoHighlightMask(m_lastEnteredShape, 1);
				Rectangle2D.Float rectClipLP = new Rectangle2D.Float();
				m_lastEnteredShape.getExtent(rectClipLP);
				MRGeomUtils.grow(rectClipLP, 10, 10);
				MRTransform mt = view.getMouseTransform();
				mt.LPtoDP(rectClipLP);
				view.repaintRectImmediately(rectClipLP);
			}
			// The new shape gains bit 1 and is drawn with its full stored mask.
			if (!shape.isDiagram())
			{
				// highlight the new shape
				if(highlightSet.contains(shape))
					currentMask = highlightSet.getShapeHighlightMask(m_lastEnteredShape);
				highlightSet.addToStoredHighlightMask(shape, 1);
				shape.drawHighlight(view.getDC(), highlightSet.getShapeHighlightMask(shape));
			}
		}

		if (!shape.isDiagram())
		{
			m_lastEnteredShape = shape;
		} else
		{
			m_lastEnteredShape = null;
		}
	}

	public void postRepaintEvent(Rectangle2D.Float rect)
	{
		// Redraws the current highlight after a repaint so that the repaint does not erase it.
		if (m_lastEnteredShape != null)
		{
			DiagramView view = getStack().getView();
			HighlightShapeSet hls = (HighlightShapeSet) view.getHighlightSet();
			m_lastEnteredShape.drawHighlight(view.getDC(), hls.getShapeHighlightMask(m_lastEnteredShape));
		}
	}

}
