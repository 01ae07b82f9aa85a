package oracle.bm.diagrammer.shape.layout;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.geom.MRTransform;

//--------------------------------------------------------------------------------------
/**
 <B>Purpose:</B> Implementation of NodeLayoutManager that defines the default
 appearance of a container.  The outline is a rounded rectangle of the fill color
 with a dashed rect inset by the container insets.
 */
//--------------------------------------------------------------------------------------
public class BaseContainerShapeLayout
        extends BaseNodeLayoutManager
{
    //------------------------------------------- Constants -------------------------------------
    final static float s_UNDEFINED = -1.0f;
    final static float s_FIXED = -2.0f;

    static final int s_WAIT = 0;
    static final int s_RESIZE = 1;

    static final int s_GRAB_BAR_BASE = 100;


    private MRInsets containerInsets;

    //-------------------------------------------- Data Members ---------------------------------
    private int m_mode;
    private int m_grabBar;


    //----------------------------------------  constructors ------------------------------------
    public BaseContainerShapeLayout(DiagramNode owner)
    {
        super(owner);
    }


    //----------------------------------------  constructors ------------------------------------
    public BaseContainerShapeLayout(InfoMap saved, DiagramNode owner)
    {
        this(owner);
        /* constructor for XML */

    }

    //---------------------------------  interface public implementation methods ----------------------
    /**
     This method adds a shape to the data.
     @param shape The shape to be added to the data.
     @param name The name of the shape.
     */
    public void addShape(DiagramShape shape, String name)
    {
    }

    /**
     This method removes a shape from the data.
     @param name The name of the shape to be removed from the data.
     */
    public void removeShape(String name)
    {
    }

    /**
     This method returns the data to the default layout that it was created in.
     This method is used to change the layout of an existing data.
     */
    public void defaultLayout()
    {
    }

    /**
     This method hit tests the device point at the data, the
     HitTest object indicates what resource was hit.
     @param hit the HitTest object
     @param tr the transform from device points to logical points
     @param rectDP the rectangle to hit encompass
     @param hitSecondaryShapes if secondary shapes can be hit
     */
    public void hitTestDP(HitTest hit, MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes)
    {
    }

    public boolean onMouseDown(DiagramMouseEvent dme, HitTest hit)
            throws Exception
    {
        return false;
    }

    public boolean onMouseUp(DiagramMouseEvent dme, HitTest hit)
    {
        return false;
    }

    /**
     This method is called by the data to process tracker events.
     If implemented by the NodeLayoutManager, the method will be called by the
     data to process tracker events.
     @param dte - the generic tracker event.  If the event is satisfied, consume() must be
     called on the event, to prevent its processing by other objects associated
     with the same reference point.
     */
    public void processEvent(DiagramTrackerEvent dte)
            throws Exception
    {
    }

    /**
     This method appends into the InfoMap the XML attributes and elements that will
     reconstruct the data.
     @param indo the InfoMap reference.
     */
    public void storeLayout(InfoMap indo)
    {
    }


    //-----------------------------------------   public interface ---------------------------------
    /**
     This method determines the minimum extent rect of the data.
     @param rectExtent the original extent rect, which will be manipulated as the result.
     @return the extent rect.
     */
    public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float rectExtent)
    {
        return rectExtent;
    }

    /**
     This method determines the default size of the data.
     @param originalExtent of the data
     @param height boolean flag of the use of the height
     @param width boolean flag of the use of the width
     @return the extent rect.
     */
    public Rectangle2D.Float calcDefaultSize(Rectangle2D.Float originalExtent, boolean height, boolean width)
    {
        // A container with no contained shapes returns the given extent untouched, and no grid
        // snapping is applied.
        if (m_owner.getShapeSet().size() < 1)
        {
            return originalExtent;
        }

        // Measure the contained shapes, then wrap them in insets plus border. With shapes spanning
        // x 50..150, insets 20 and border 8, the result runs from x 22 to 178, a width of 156.
        Rectangle2D.Float internalShapeExtent = m_owner.getShapeSet().getExtent(new Rectangle2D.Float());
        float left = internalShapeExtent.x;
        float right = internalShapeExtent.x + internalShapeExtent.width;
        float top = internalShapeExtent.y;
        float bottom = internalShapeExtent.y + internalShapeExtent.height;
        Rectangle2D.Float extent;


        extent = m_owner.getExtent(new Rectangle2D.Float());

        MRInsets containerInsets = m_owner.getContainerInsets(new MRInsets());
        MRInsets containerBorderInsets = m_owner.getContainerBorder(new MRInsets());

        float originalLeft = originalExtent.x;
        float originalRight = originalExtent.x + originalExtent.width;
        float originalTop = originalExtent.y;
        float originalBottom = originalExtent.y + originalExtent.height;
        float newExtentLeft = originalLeft;
        float newExtentRight = originalRight;
        float newExtentTop = originalTop;
        float newExtentBottom = originalBottom;

        // first adjust the rectangles...
        if (width)
        {
            newExtentLeft = left - containerInsets.getLeft() - containerBorderInsets.getLeft();
        }

        if (width)
        {
            newExtentRight = right + containerInsets.getRight() + containerBorderInsets.getRight();
        }

        if (height)
        {
            newExtentTop = top - containerInsets.getTop() - containerBorderInsets.getTop();
        }

        if (height)
        {
            newExtentBottom = bottom +
                    containerInsets.getBottom() + containerBorderInsets.getBottom();
        }

        // The caller's rectangle is overwritten in place and then returned.
        originalExtent.x = newExtentLeft;
        originalExtent.y = newExtentTop;
        originalExtent.width = newExtentRight - newExtentLeft;
        originalExtent.height = newExtentBottom - newExtentTop;

        // now snap if necessary...
        Diagram doc = m_owner.getDiagram();
        // Snapping comes after sizing, so it can shift the origin as well as the size; that is why
        // the comparison with the current extent follows it.
        if (doc.isGridSnapOn())
        {
            m_owner.snapRect(originalExtent, doc.getGridSpacing());
        }

        // now adjust the contained shapes
        if (!originalExtent.equals(extent))
        {
            m_owner.getShapeSet().adjustOffsets(-(originalExtent.x - extent.x),
                    -(originalExtent.y - extent.y));
        }


        return originalExtent;
    }

    /**
     This method paints the data in a context.
     @param dc the DrawingContext to paint in
     */
    public void draw(DrawingContext dc)
    {
        draw(dc, true);
    }

    /**
     This method paints the data in a context, as a thumbnail.
     @param dc the DrawingContext to paint in
     */
    public void drawAsThumbnail(DrawingContext dc)
    {
        draw(dc, false);
    }

    /**
     This method draws the grab bars.  this painting must be done in the same context
     as the life drawing.
     @param dc the DrawingContext to paint in
     */
    public void drawGrabBars(DrawingContext dc)
    {
    }

    /**
     This method is responsible for determining the shape geometry (inner
     and outer).
     @param rectExtent the logical extent of the shape
     */
    public void descShape(Rectangle2D.Float rectExtent)
    {
        // calcOuterShape also stores the path as this manager's outline, so the owner and
        // getOuterShape end up holding the same path.
        Shape outerShape = calcOuterShape(rectExtent);
        m_owner.setOuterShape(outerShape);
        m_owner.setInternalShape(new Rectangle2D.Float(
                rectExtent.x, rectExtent.y,
                rectExtent.width, rectExtent.height));
    }

    /**
     This method is responsible for determining the outer shape for
     hit testing.
     @param rectExtent the logical extent of the shape
     @return a Shape for the outline
     */
    public Shape calcOuterShape(Rectangle2D.Float rectExtent)
    {
        // Rounded rectangle with corner radius 4, each corner a quadratic curve whose control
        // point is the corner itself. With a width or height below 8, the straight segments run
        // backwards.
        GeneralPath path = new GeneralPath();
        path.moveTo(rectExtent.x + 4.0f, rectExtent.y);
        path.lineTo(rectExtent.x + rectExtent.width - 4.0f, rectExtent.y);
        path.quadTo(rectExtent.x + rectExtent.width, rectExtent.y,
                rectExtent.x + rectExtent.width, rectExtent.y + 4.0f);
        path.lineTo(rectExtent.x + rectExtent.width, rectExtent.y + rectExtent.height - 4.0f);
        path.quadTo(rectExtent.x + rectExtent.width, rectExtent.y + rectExtent.height,
                rectExtent.x + rectExtent.width - 4.0f, rectExtent.y + rectExtent.height);
        path.lineTo(rectExtent.x + 4.0f, rectExtent.y + rectExtent.height);
        path.quadTo(rectExtent.x, rectExtent.y + rectExtent.height,
                rectExtent.x, rectExtent.y + rectExtent.height - 4.0f);
        path.lineTo(rectExtent.x, rectExtent.y + 4.0f);
        path.quadTo(rectExtent.x, rectExtent.y,
                rectExtent.x + 4.0f, rectExtent.y);
        path.closePath();

        // Keeps the manager's outline in step with the returned path, so the inherited
        // getOuterShape agrees with the owner.
        this.setOuterShape(path);
        return path;
    }

    /**
     This method lays out a data's contained shapes, given
     its current size, etc.
     */
    public synchronized void layoutContents()
    {
        // Every side gets insets of 20 and a border of 8. The sizing and drop code read these
        // values back from the owner, so contents sit 28 in from each edge.
        m_owner.setContainerInsets(20.0f, 20.0f, 20.0f, 20.0f);
        m_owner.setContainerBorder(8.0f, 8.0f, 8.0f, 8.0f);
    }

    //---------------------------------------   protected methods ---------------------------------
    protected void draw(DrawingContext dc, boolean details)
    {

        // Fill comes before the outline stroke so the outline is not painted over.
        dc.setLineColor(m_owner.getLineColor());
        dc.setPaint(m_owner.getFillColor());
        dc.fill(m_owner.getOuterShape());
        dc.draw(m_owner.getOuterShape());

        // The cast requires the boundary shape's bounds to be a Rectangle2D.Float; any other
        // Rectangle2D subclass throws ClassCastException here.
        Rectangle2D.Float rectLPInternal = (Rectangle2D.Float) m_owner.getBoundaryShape().getBounds2D();
        // Inset by the container insets only, not the border, so the dashed rectangle sits 20 in
        // from the outline.
        MRGeomUtils.inset(rectLPInternal, m_owner.getContainerInsets(new MRInsets()));

        // Restore the stroke afterwards so later drawing on the same context is not dashed.
        BasicStroke oldStroke = dc.getStroke();
        dc.setStroke(MRGeomUtils.CONTAINER_STROKE_DASH);
        dc.setLineColor(m_owner.getLineColor().darker());
        dc.draw(rectLPInternal);
        dc.setStroke(oldStroke);
    }

    /**
     Indicates wether or not the manager is intended to be used as a dynamic
     layout manager.
     @return True if the manager deals with the contained shapes, false if it
     doesn't use the contained data in its layout decisions
     */
    public boolean isContainedShapeLayoutManager()
    {
        return true;
    }

    /**
     This method indicates that a dragging operation has dropped a shape or
     group of shapes in/onto this node with this layout manager installed.
     */
    public void performPostDropOperation()
    {
        // With no contained shapes, neither the extent nor the parent is touched.
        if (m_owner.getShapeSet().size() < 1)
        {
            return;
        }

        // find bounds of internal shapes...
        Rectangle2D.Float internalShapeExtent = m_owner.getShapeSet().getExtent(new Rectangle2D.Float());
        float right = internalShapeExtent.x + internalShapeExtent.width;
        float bottom = internalShapeExtent.y + internalShapeExtent.height;

        Rectangle2D.Float extent = m_owner.getExtent(new Rectangle2D.Float());

        MRInsets containerInsets = m_owner.getContainerInsets(new MRInsets());
        MRInsets containerBorderInsets = m_owner.getContainerBorder(new MRInsets());

        // get area bounded by insets & border
        Rectangle2D.Float containerArea = m_owner.getExtent(new Rectangle2D.Float());
        MRGeomUtils.inset(containerArea, containerInsets);
        MRGeomUtils.inset(containerArea, containerBorderInsets);

        // A fixed-size container is re-wrapped exactly around its contents, so it can shrink as
        // well as grow.
        if (isFixedSize())
        {
            // The old origin is saved before the extent is overwritten; the content shift below
            // depends on it.
            float oldExtextX = extent.x;
            float oldExtentY = extent.y;
            // for a fixed size container, just resize the extent to match the insets and border
            extent.x = internalShapeExtent.x - containerInsets.getLeft() - containerBorderInsets.getLeft();
            extent.y = internalShapeExtent.y - containerInsets.getTop() - containerBorderInsets.getTop();
            extent.width = internalShapeExtent.width + containerInsets.getLeft() + containerInsets.getRight() +
                    containerBorderInsets.getLeft() + containerBorderInsets.getRight();
            extent.height = internalShapeExtent.height + containerInsets.getTop() + containerInsets.getBottom() +
                    containerBorderInsets.getTop() + containerBorderInsets.getBottom();
            Diagram doc = m_owner.getDiagram();
            if (doc.isGridSnapOn())
            {
                // Half a grid step is added before snapping. With spacing 10, a width of 156
                // becomes 161 before snapRect.
                extent.width += doc.getGridSpacing() / 2.0f;
                extent.height += doc.getGridSpacing() / 2.0f;
                m_owner.snapRect(extent, doc.getGridSpacing());
            }
            m_owner.getShapeSet().adjustOffsets(-(extent.x - oldExtextX), -(extent.y - oldExtentY));
        }
        else
        {
            //  for non-fixed size container, keep the internal shape locations but move them
            //  to within the insets/border if necessary and enlarge the extent if necessary
            Iterator shapes = m_owner.getShapeSet().elements();

            while (shapes.hasNext())
            {

                DiagramShape shape = (DiagramShape) shapes.next();
                if (shape.isDiagramNode())
                {

                    float x = 0.0f;
                    float y = 0.0f;
                    Rectangle2D.Float myExtent = shape.getExtent(new Rectangle2D.Float());
                    float dx = myExtent.x - containerArea.x + x;
                    float dy = myExtent.y - containerArea.y + y;
                    if (dx < 0)
                    {
                        x -= dx;
                    }
                    if (dy < 0)
                    {
                        y -= dy;
                    }

                    shape.adjustOffset(x, y);
                }
            }
            // Width and height only ever grow here. right and bottom were measured before the loop
            // above moved any child.
            extent.width = (extent.width < (right - extent.x + containerInsets.getRight() + containerBorderInsets.getRight())) ?
                    (right - extent.x + containerInsets.getRight() + containerBorderInsets.getRight()) : extent.width;
            extent.height = (extent.height < (bottom - extent.y + containerInsets.getBottom() + containerBorderInsets.getBottom())) ?
                    (bottom - extent.y + containerInsets.getBottom() + containerBorderInsets.getBottom()) : extent.height;

        }

        m_owner.setExtent(extent);

        // Propagate upward. A fixed-size parent node re-wraps itself, which recurses through
        // fixed-size ancestors; any parent shape has its layout invalidated.
        DiagramElement shapeParent = m_owner.getParentDiagramElement();
        if (shapeParent != null && shapeParent.isDiagramShape())
        {
            if (shapeParent.isDiagramNode() && ((DiagramNode) shapeParent).getLayoutManager() != null
                    && ((NodeLayoutManager) ((DiagramNode) shapeParent).getLayoutManager()).isFixedSize())
            {
                ((NodeLayoutManager) ((DiagramNode) shapeParent).getLayoutManager()).performPostDropOperation();
            }
            ((DiagramShape) shapeParent).invalidateLayout();
        }
    }

    /**
     This method indicates that a drag has now moved an internal shape or group of shapes
     in, over, and/or completely out of this container.
     */
    public void performDragInternalShapeOperation(ShapeSet selection)
    {
        // The baseline is the extent from before the drag started. Edges are pushed out from that
        // baseline rather than from the current extent, so the container returns to its pre-drag
        // size when the shapes move back inside.
        doDragDropInternalShapeOperation(selection, m_owner.getPreInternalShapeDragExtent());
    }

    /**
     This method indicates that a drag has now dropped an internal shape or group of shapes
     back into this container after having been outside of this container.
     */
    public void performDropNewInternalShapeOperation(ShapeSet selection)
    {
        // The baseline is the current extent, so a drop from outside can only grow the container.
        doDragDropInternalShapeOperation(selection, m_owner.getExtent(new Rectangle2D.Float()));
    }

    private void doDragDropInternalShapeOperation(ShapeSet selection, Rectangle2D.Float originalExtent)
    {
        if (m_owner.getShapeSet().size() < 1)
        {
            return;
        }

        ShapeSet modifiedSelection = new BaseShapeSet();
        // Keep only direct children of this container. A data slot whose holder's parent is its
        // parent's parent contributes the slot's parent element instead of the slot itself.
        for (int i = 0; i < selection.size(); i++)
        {
            if (selection.getElement(i).getParentDiagramElement().equals(m_owner))
            {
                modifiedSelection.addShape(selection.getElement(i));
            }
            else
            {
                if (selection.getElement(i).isDataSlot() &&
                        ((DataSlot) selection.getElement(i)).getDataSlotHolder().getParentDiagramElement() != null &&
                        ((DataSlot) selection.getElement(i)).getDataSlotHolder().getParentDiagramElement().getParentDiagramElement().equals(m_owner))
                {
                    modifiedSelection.addShape(selection.getElement(i).getParentDiagramElement());
                }

            }
        }

        // find bounds of internal shapes...
        Rectangle2D.Float internalShapeExtent = modifiedSelection.getExtent(new Rectangle2D.Float());
        float left = internalShapeExtent.x;
        float right = internalShapeExtent.x + internalShapeExtent.width;
        float top = internalShapeExtent.y;
        float bottom = internalShapeExtent.y + internalShapeExtent.height;

        Rectangle2D.Float extent = m_owner.getExtent(new Rectangle2D.Float());
        Rectangle2D.Float newExtent = new Rectangle2D.Float();

        MRInsets containerInsets = m_owner.getContainerInsets(new MRInsets());
        MRInsets containerBorderInsets = m_owner.getContainerBorder(new MRInsets());

        float originalLeft = originalExtent.x;
        float originalRight = originalExtent.x + originalExtent.width;
        float originalTop = originalExtent.y;
        float originalBottom = originalExtent.y + originalExtent.height;
        float newExtentLeft = originalLeft;
        float newExtentRight = originalRight;
        float newExtentTop = originalTop;
        float newExtentBottom = originalBottom;

        // first adjust this node to accomidate the shapes...
        if (left - containerInsets.getLeft() - containerBorderInsets.getLeft() < originalLeft || isFixedSize())
        {
            newExtentLeft = left - containerInsets.getLeft() - containerBorderInsets.getLeft();
        }

        if (right + containerInsets.getRight() + containerBorderInsets.getRight() > originalRight || isFixedSize())
        {
            newExtentRight = right + containerInsets.getRight() + containerBorderInsets.getRight();
        }

        if (top - containerInsets.getTop() - containerBorderInsets.getTop() < originalTop || isFixedSize())
        {
            newExtentTop = top - containerInsets.getTop() - containerBorderInsets.getTop();
        }

        if (bottom + containerInsets.getBottom() + containerBorderInsets.getBottom() > originalBottom || isFixedSize())
        {
            newExtentBottom = bottom + containerInsets.getBottom() + containerBorderInsets.getBottom();
        }

        newExtent.x = newExtentLeft;
        newExtent.y = newExtentTop;
        newExtent.width = newExtentRight - newExtentLeft;
        newExtent.height = newExtentBottom - newExtentTop;

        // now adjust the contained shapes, use the contained shapes' original extent...
        if (!newExtent.equals(extent))
        {
            m_owner.getShapeSet().adjustOffsets(-(newExtent.x - extent.x),
                    -(newExtent.y - extent.y));
        }

        // When the result equals the current extent, the method returns before setExtent, edge
        // warping and the parent update.
        if (extent.equals(newExtent))
        {
            return;
        }

        m_owner.setExtent(newExtent);
        // Runs after setExtent so that edge ends are warped against the new bounds.
        m_owner.warpEdgeEnds();
        DiagramElement shapeParent = m_owner.getParentDiagramElement();
        if (shapeParent != null && shapeParent.isDiagramShape())
        {
            if (shapeParent.isDiagramNode() && (((DiagramNode) shapeParent).getLayoutManager() != null))
            {
                // The parent receives a copy of the selection with this container added, so it
                // grows around this node as a moved internal shape; the caller's set is not added
                // to.
                ShapeSet newShapes = selection.copy();
                newShapes.addShape(m_owner);
                ((NodeLayoutManager) ((DiagramNode) shapeParent).getLayoutManager())
                        .performDragInternalShapeOperation(newShapes);
            }

            ((DiagramShape) shapeParent).invalidateLayout();
        }

    }
}
