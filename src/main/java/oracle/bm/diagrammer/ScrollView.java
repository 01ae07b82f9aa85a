/*
 * Declares a scrollable, zoomable diagram view. It covers stepping the zoom in and out, fitting,
 * zooming to a rectangle and returning to normal. It also covers setting bounds, scroll position
 * and scroll range, drawing pages into a DrawingContext, layout and validation, and centering on
 * an element reference.
 */
package oracle.bm.diagrammer;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.render.DrawingContext;

public abstract interface ScrollView
{
    public abstract void doLayout();

    public abstract DrawingContext getDC();

    public abstract void zoomToFit();

    public abstract void zoomOut();

    public abstract void zoomIn();

    public abstract void zoomToNormal();

    public abstract boolean isZoomNormal();

    public abstract boolean isZoomedOut();

    public abstract boolean isZoomedIn();

    public abstract void zoomToRectangle(Rectangle2D.Float rect);

    public abstract void setBounds(int x, int y, int width, int height);

    public abstract void setSize(Dimension size);

    public abstract void drawPages(DrawingContext dc);

    public abstract void setScrollPos(int x, int y);

    public abstract void setScrollRange(int xMin, int xMax, int yMin, int yMax, int step, boolean redraw);

    public abstract void validate();

    public abstract void centerOnElement(ElementReference elementRef);
}
