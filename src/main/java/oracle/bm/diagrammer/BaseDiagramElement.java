/*
 * Abstract base for diagram elements. Each element kind is a bit in a type mask, and each isX
 * query tests one bit. It also numbers instances in creation order from a shared static counter.
 * It finds whether any ancestor below the root diagram belongs to a shape set. It gives
 * overridable defaults for cursor, layout, drop and accessibility. It paints multi-line grey hint
 * text centered in given bounds.
 */
package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;

import javax.accessibility.Accessible;

import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;

public abstract class BaseDiagramElement
	implements DiagramElement
{
	private static long s_shapeCounter = 0;
	/**
	 * Each new instance takes the current counter value and then increments it, giving 0, 1, 2 and
	 * so on in creation order.
	 */
	private long m_shapeNumber = s_shapeCounter++;

	/**
	 * Bits combine, so several queries can be true at once. For example, 0x1002 makes both
	 * isDiagramShape and isDiagramNode true.
	 */
	private int m_typeMask;

	protected void setTypeMask(int mask)
	{
		m_typeMask = mask;
	}
	protected int getTypeMask()
	{
		return m_typeMask;
	}

	public boolean isDiagram()
	{
		return (m_typeMask & 0x1) == 0x1;
	}
	
	public boolean isDiagramShape()
	{
		return (m_typeMask & 0x2) == 0x2;
		
	}
	
	public boolean isDataSlot()
	{
		return (m_typeMask & 0x4) == 0x4;
		
	}
	public boolean isDataSlotHolder()
	{


		return (m_typeMask & 0x8) == 0x8;
		
	}
	
	public boolean isDiagramElementContainer()
	{
		return (m_typeMask & 0x10) == 0x10;
		
	}
	public boolean isTopLevelShape()
	{
		return (m_typeMask & 0x80) == 0x80;
		
	}
	
	public boolean isFormattedShape()
	{

		return (m_typeMask & 0x200) == 0x200;
	}

	public boolean isListShape()
	{
		return (m_typeMask & 0x4000) == 0x4000;			
	}

	public boolean isConnectionPoint()
	{
		return (m_typeMask & 0x400) == 0x400;
	}

	public boolean isEdgeTargetElement()
	{
		return (m_typeMask & 0x100) == 0x100;
	}

	public boolean isDiagramNode()
	{
		return (m_typeMask & 0x1000) == 0x1000;
	}

	public boolean isDiagramEdge()
	{

		return (m_typeMask & 0x2000) == 0x2000;
	}

	/**
	 * Returns true if any ancestor of this element below the diagram is
	 * contained in the given set.
	 */
	public boolean hasAncestorInSet ( final ShapeSet set )
	{
		// Travel upwards till we reach the diagram at the root of the tree.
		// Assume diagram is not null
		for (DiagramElement parentElement = getParentDiagramElement();
			!( parentElement.isDiagram() );
			parentElement = parentElement.getParentDiagramElement())
		{
			// The element itself and the root diagram are never tested. An element whose parent is
			// the diagram returns false without consulting the set.
			if ( set.contains(parentElement) )
			{
				return true;
			}
		}

		// No match - so no ancestor found.
		return false;
	}

	public void performPostDropOperation()
	{
		// By default do nothing here.
	}

	/**
	 * {@inheritDoc}
	 */
	public int getCursor(int nHowHit, int nHitCode)
	{
		// Returns the same fixed code for any hit arguments; subclasses override to vary the
		// cursor.
		return -5;
	}
	
	/**
	 * The no-argument form is final and always true, while the per-command overload defaults to
	 * false for every command.
	 */
	public final boolean isLayoutable()
	{
		return true;
	}

	public boolean isLayoutable(int commandID)
	{
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 * Default implementation.
	 */
	public Accessible getAccessibleShape(final DiagramView diagramView)
	{
		return null;
	}

	//	HINT BOX SUPPORT
	private static final Color  s_HINTTEXT_COLOR = new Color(125, 125, 125);
	protected void paintHintBox(
		final DrawingContext dc,
		final Rectangle2D.Float bounds,
		final String hint,
		final float size)
	{
		assert hint != null : "Hint must not be null";
		assert bounds != null : "Bounds must not be null";
		assert size > 0.0f : "Font size must be greater than zero";

		// Each newline-separated line counts toward height, and the widest line sets the width.
		final String[] lines = hint.split("\n");

		final MRFont font = new MRFont("Sans-Serif", Font.PLAIN, size);
		final MRFontMetrics fontMetrics = font.getFontMetrics();

		// Per-line ascent, descent and leading are measured on the whole hint, then multiplied by
		// the line count, less one unit.
		final float fontHeight =
		  (fontMetrics.getAscent(hint) + fontMetrics.getDescent(hint)) * lines.length
		+ fontMetrics.getLeading(hint) * lines.length
		- 1;
		float fontWidth = 0.0f;

		for (int i = 0; i < lines.length; i++)
		{
			// Widths are padded by 20 percent. For example, a 40-unit line gives 48.
			final float next = fontMetrics.stringWidth(lines[i]) * 1.2f;

			if (next > fontWidth)
			{
				fontWidth = next;
			}
		}

		final float halfWidth = bounds.width/2.0f;
		final float halfHeight = bounds.height/2.0f;

		// The box is centered in bounds. For example, bounds at x 0 with width 100 and a 48-wide
		// box give x = 50 - 24 = 26.
		final Rectangle2D.Float fontBox =
			new Rectangle2D.Float(bounds.x + halfWidth - fontWidth/2.0f,
								  bounds.y + halfHeight - fontHeight/2.0f,
								  fontWidth,
								  fontHeight);

		dc.setTextColor(s_HINTTEXT_COLOR);
		dc.setFont(font);
		dc.drawText(hint, fontBox, 65);
	}
}
