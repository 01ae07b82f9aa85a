/*
 * Builds a stick figure as one outline path inside the shape's extent: a rounded head, a
 * horizontal arm line, a vertical body and two legs that meet where the body ends. draw paints the
 * base shape first and then strokes that path. getInternalPath recomputes every coordinate from
 * the current extent on each call, so the figure follows any resize. Natural and minimum size are
 * both a fixed 40 by 70 logical units. The shape reports no visible extent, no grab handles and no
 * edit state.
 */
package oracle.bm.ucmodel.shape;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.shape.BaseFormattedShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

public class StickMan extends BaseFormattedShape implements Cloneable, FormattedShape {
	
	/**
	 * Each height constant is a fraction of the figure's height; the body starts directly below
	 * the head, so the head takes the top 25%.
	 */
	private static final float HEAD_HEIGHT = 0.25f;
	/**
	 * The arms are drawn this fraction of the height above the bottom, which puts them 35% of the
	 * way down from the top.
	 */
	private static final float ARM_HEIGHT = 0.65f;
	/**
	 * The body ends this fraction of the height above the bottom, so the groin sits 60% of the way
	 * down.
	 */
	private static final float GROIN_HEIGHT = 0.40f;
	private static final float HEAD_WIDTH = 0.35f;

	/**
	 * The width is capped at height / (1 + WAYNE_FACTOR), which is two thirds of the height.
	 */
	private static final float WAYNE_FACTOR = 0.5f; 
	/**
	 * Sets the "image" display property to a tuple holding the primary element, and turns off
	 * natural-size keeping so the figure stretches with its extent.
	 */
	public StickMan(GraphicalProperties delegate) {
		super(delegate, ElementReference.createElementReference("ImageShape", "_CLASSIMG"));
		setDisplayProperty("image", new InfoTuple(getPrimaryElement(), null));	
		setMaintainNaturalSize(false);
		notifyChange();
	}
	/**
	 * Restores from a saved map; natural-size keeping is also turned off here so a loaded figure
	 * stretches like a new one.
	 */
	public StickMan(InfoMap rootNode, GraphicalProperties delegate) {
		super(rootNode, delegate);
		setMaintainNaturalSize(false);
	}

	public void draw(DrawingContext dc, ViewContext vc) {
		super.draw(dc, vc);
		
		dc.setPaint(getFillColor());

		dc.setLineColor(getLineColor());
		Shape s = getInternalPath();

		dc.draw(s);
	}
	
    /**
     * Example with an extent of 40 by 70 at the origin: the head spans x 13 to 27 and y 0 to 17.5,
     * the arms run at y 24.5, the body runs from 17.5 to 42, and the feet sit at x 10 and 30 on y
     * 70.
     */
    public Shape getInternalPath()
    {
        Rectangle2D.Float r = getExtent(new Rectangle2D.Float());
 
        GeneralPath path = new GeneralPath();
        
        // keep the figure's proportions by narrowing and centring an overly wide extent
        if (r.width > r.height / (1 + WAYNE_FACTOR)){
        	// Example: a 60 by 60 extent gives a new width of 60 / 1.5 = 40, so x moves right by
        	// (60 - 40) / 2 = 10 and the figure stays centred. The natural size of 40 by 70 is
        	// below the cap of 46.7 and is not narrowed.
        	float newWidth = r.height / (1 + WAYNE_FACTOR);
        	r.x +=  (r.width - newWidth) / 2f;
        	r.width = newWidth;	
        }

        float top =  r.y;
        float left = r.x;
        float width =  r.width;
        float height =  r.height;
        float bottom = top + height;
        float right = left + width;
        float xCenter = left + width / 2;
        
        
        // the head
        float earClearance = width * 0.325f;
        float headHeight = height * HEAD_HEIGHT;
        // The ear clearance on each side leaves the head the middle 35% of the width. The arc size
        // equals the rectangle's own size, so the rounded rectangle is drawn as an ellipse.
        RoundRectangle2D.Float noddleRect = new RoundRectangle2D.Float(left + earClearance, top, 
        		width - 2 * earClearance, headHeight, 
        		width - 2 * earClearance, headHeight);
        path.append(noddleRect, false);

        // the arms
        float armPos = bottom - height * ARM_HEIGHT;
        // moveTo starts a new subpath so the arm line is not joined to the head outline.
        path.moveTo(left, armPos);
        path.lineTo(right, armPos);
        
        // the body
        float bodyTop = top + height * HEAD_HEIGHT;
        float bodyBottom = bottom - height * GROIN_HEIGHT;
        path.moveTo(xCenter, bodyTop);
        path.lineTo(xCenter, bodyBottom);

        // the legs
        float legClearance = width * 0.250f;
        // The legs start a quarter of the width in from each side at the bottom and meet at the
        // body's lower end, drawn as one polyline.
        path.moveTo(left + legClearance, bottom);
        path.lineTo(xCenter, bodyBottom);
        path.lineTo(right - legClearance, bottom);
        
        return path;
    }

	/**
	 * Draws through the normal draw path with a freshly built view context.
	 */
	public void drawAsThumbnail(DrawingContext dc) {
		ViewContext vc = new ViewContext(false);
		draw(dc, vc);
	}

	/**
	 * Overwrites the caller's dimension with a fixed 40 by 70 and returns that same object,
	 * whatever the current contents.
	 */
	public MRDimension calcNaturalSize(MRDimension sizeLP) {
		sizeLP.width = 40f;
		sizeLP.height = 70f;
		return sizeLP;
	}

	public boolean isExtentShown() {
		return false;
	}

	/**
	 * Returns null for every rectangle.
	 */
	public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP) {
		return null;
	}

	/**
	 * Recomputes the extents after loading; notifyChange does nothing in this class.
	 */
	public void validateOnLoad() {
		notifyChange();
		evaluateExtents();
	}

	
	/**
	 * Declared final, so subclasses cannot attach behaviour to change notification.
	 */
	public final void notifyChange() {
		// noop
	}

	public boolean canBeCurrentEditShape() {
		return false;
	}

	/**
	 * The minimum size is the same fixed 40 by 70 as the natural size.
	 */
	public MRDimension calcMinimumSize(MRDimension sizeLP) {
		return calcNaturalSize(sizeLP);
	}

	public boolean isClippedHorizontally() {
		return false;
	}

	public boolean isClippedVertically() {
		return false;
	}

	/**
	 * Ignores its arguments; isGrabbable reports false for every index.
	 */
	public void setGrabbable(int index, boolean grabbable) {

	}

	public boolean isGrabbable(int index) {
		return false;
	}

}
