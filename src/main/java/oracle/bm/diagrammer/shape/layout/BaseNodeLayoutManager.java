package oracle.bm.diagrammer.shape.layout;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.ide.util.Assert;

//--------------------------------------------------------------------------------------
/**
 This class provides a default implementation of NodeLayoutManager.
 <P>
 @see DiagramNode
 */
//--------------------------------------------------------------------------------------
public abstract class BaseNodeLayoutManager
        implements NodeLayoutManager
{
    //-------------------------------------------- Data Members ---------------------------------
    DiagramNode m_owner;
    private boolean m_bDefaultHeight = false;
    private boolean m_bDefaultWidth = false;
    private boolean m_showExtent;
    private Shape m_outline;

    //------------------------------------  Object LifeCycle  -----------------------------------
    /**
     Creates an instance.
     */
    public BaseNodeLayoutManager(DiagramNode owner)
    {
        // Whether the extent is shown is fixed at construction: true when the node state is
        // "expanded" or the owner reports its extent shown.
        this(owner, owner.getNodeState().equals("expanded") || owner.isExtentShown());
    }

    public BaseNodeLayoutManager(DiagramNode owner, boolean showExtent)
    {
        m_owner = owner;
        m_showExtent = showExtent;
    }

    //--------------------------  interface public implementation methods ----------------------

    public Rectangle2D.Float calcDefaultSize(Rectangle2D.Float recExtent, boolean height, boolean width)
    {
        // The base ignores the height and width flags and defers to calcMinimumSize.
        return calcMinimumSize(recExtent);
    }

    /**
     This method is responsible for determining the shape geometry (inner
     and outer).
     @param rectExtent the logical extent of the shape
     */
    public void descShape(Rectangle2D.Float rectExtent)
    {
        // The owner receives m_outline, not the return value. An override of calcOuterShape must
        // store its result with setOuterShape, or the owner receives a stale outline.
        calcOuterShape(rectExtent);
        m_owner.setOuterShape(m_outline);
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
        // With the extent hidden, the outline is the union of the visible contained shapes'
        // internal paths. It is built on the first query and cached, so later changes to those
        // shapes show only after calcOuterShape runs again.
        if (!m_showExtent && !m_owner.isExtentShown())
        {
            m_outline = new Shape()
            {
                GeneralPath m_path;

                // lazy initialize
                private void initPath()
                {
                    if (m_path == null)
                    {
                        m_path = new GeneralPath();
                        for (Iterator it = BaseNodeLayoutManager.this.m_owner.getShapes(); it.hasNext(); )
                        {
                            FormattedShape fs = (FormattedShape) it.next();
                            // Invisible shapes are left out, so hits and intersections ignore
                            // them.
                            if (fs.isVisible())
                            {
                                Shape internalPath = fs.getInternalPath();
                                // connect=false keeps each appended shape as its own subpath
                                // instead of joining it to the previous one.
                                m_path.append(internalPath, false);
                            }
                        }
                        if (m_path.getCurrentPoint() == null)
                        {
                            m_path.moveTo(0, 0);
                        }
                        m_path.toString();
                    }
                }

                public Rectangle getBounds()
                {
                    initPath();
                    return m_path.getBounds();
                }

                // This returns the owner's extent, while getBounds returns the bounds of the path,
                // so the two can differ.
                public Rectangle2D getBounds2D()
                {
                    initPath();
                    return BaseNodeLayoutManager.this.m_owner.getExtent(new Rectangle2D.Float());
                }

                public boolean contains(double x, double y)
                {
                    initPath();
                    return m_path.contains(x, y);
                }

                public boolean contains(Point2D p)
                {
                    initPath();
                    return m_path.contains(p);
                }

                public boolean intersects(double x, double y, double w, double h)
                {
                    initPath();
                    return m_path.intersects(x, y, w, h);
                }

                public boolean intersects(Rectangle2D r)
                {
                    initPath();
                    return m_path.intersects(r);
                }

                public boolean contains(double x, double y, double w, double h)
                {
                    initPath();
                    return m_path.contains(x, y, w, h);
                }

                public boolean contains(Rectangle2D r)
                {
                    initPath();
                    return m_path.contains(r);
                }

                public PathIterator getPathIterator(AffineTransform at, double flatness)
                {
                    initPath();
                    return m_path.getPathIterator(at, flatness);
                }

                public PathIterator getPathIterator(AffineTransform at)
                {
                    initPath();
                    return m_path.getPathIterator(at);
                }
            };
        }
        else
        {
            // Shown extent: the same radius-4 rounded rectangle that the container layout draws.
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
             m_outline = path;
        }
       
        return m_outline;
    }

    public final Shape getOuterShape()
    {
        return m_outline;
    }

    public final void setOuterShape(Shape outline)
    {
        m_outline = outline;
    }


    /**
     Draws the drop shadow of a node; does nothing by default.
     @param dc the drawing context.
     */
    public void drawShadow(DrawingContext dc)
    {

    }

    /**
     Draws content over the shape if needed.
     @param dc the drawing context.
     @param highlightMask the highlight mask.
     */
    public void drawHighlight(DrawingContext dc, int highlightMask)
    {
    }

    /**
     Draws any child shapes of grab bars, etc.
     @param dc the drawing context.
     */
    public void drawOverlayShapes(DrawingContext dc)
    {
    }

    /**
     * Draws the Shape when it resides in a Diagram used as a Thumbnail.
     * @param dc the drawing context.
     */
    public void drawAsThumbnail(DrawingContext dc)
    {
    }
    /**
     * Gets the owning DiagramNode
     * @return the owning DiagramNode
     */
    protected DiagramNode getOwner()
    {
        return m_owner;
    }

    /**
     * Only stored here; the base class reads these flags back solely through the two getters.
     */
    public void setUseDefaultSize(boolean bDefaultHeight, boolean bDefaultWidth)
    {
        m_bDefaultHeight = bDefaultHeight;
        m_bDefaultWidth = bDefaultWidth;
    }

    public boolean getUseDefaultHeight()
    {
        return m_bDefaultHeight;
    }

    public boolean getUseDefaultWidth()
    {
        return m_bDefaultWidth;
    }

    private boolean mIsFixedSize = false;

    public void setFixedSize(boolean fixed)
    {
        mIsFixedSize = fixed;
    }

    public boolean isFixedSize()
    {
        return mIsFixedSize;
    }


    /**
     @return the action step used to undo/redo a resize of the owner
     */
    public ActionStep getResizeActionStep()
    {
        // The step holds no extents when created. storeUndoRequirements and storeRedoRequirements
        // each snapshot the owner's extent at the moment they are called, so they must run before
        // and after the resize respectively.
        return new BaseNodeLayoutActionStep(
                m_owner, this);
    }
    //--------------------------------------------------------------------------------------
    /**
     <B>Purpose:</B> Undo/Redo action step for resizing a node.
     */
    public static class BaseNodeLayoutActionStep
            implements ActionStep
    {
        //---------------------------------------- Data Members -------------------------------------
        DiagramNode m_shape;
        NodeLayoutManager m_manager;
        Rectangle2D.Float m_oldExtent;
        Rectangle2D.Float m_newExtent;

        //----------------------------------------  constructors -----------------------------------
        public BaseNodeLayoutActionStep(
                DiagramNode shape,
                NodeLayoutManager manager)
        {
            m_shape = shape;
            m_manager = manager;
        }

        //---------------------------  public interface implementation -----------------------------
        /**
         Determine if a ActionStep can be redone.
         @return true if this ActionStep can be redone.

         */
        public boolean canRedo()
        {
            return true;
        }

        /**
         Redo the ActionStep.
         @return true if redo successful, false otherwise.
         */
        public boolean redo()
        {
            boolean b = true;
            m_shape.setExtent(m_newExtent);
            return b;
        }

        /**
         Determine if a ActionStep can be undone.
         @return true if this ActionStep can be undone.
         */
        public boolean canUndo()
        {
            return true;
        }

        /**
         Undo the ActionStep.
         @return true if undo successful, false otherwise.
         */
        public boolean undo()
        {
            boolean b = true;
            m_shape.setExtent(m_oldExtent);
            return b;
        }

        /**
         Gets the String representation of this ActionStep.
         @return a String representation of this ActionStep.
         */
        public String toString()
        {
            return getClass().getName();
        }

        /**
         Gets the data required to undo this ActionStep.  Since it is
         often impossible to know what data will be required when creating the
         ActionStep this method allows data to be collected when the
         Undoable is placed in the Undo "stack".  The data collected is
         undo specific.
         */
        public void storeUndoRequirements()
        {
            // The snapshot goes into a new rectangle, taken at call time.
            m_oldExtent = m_shape.getExtent(new Rectangle2D.Float());
        }

        /**
         Gets the data required to redo this ActionStep.  Since it is
         often impossible to know what data will be required when creating the
         ActionStep this method allows data to be collected just before
         the ActionStep is added to the stack ( i.e. just before
         Undoable.perform() is called ).  The data collected is Redo
         specific
         */
        public void storeRedoRequirements()
        {
            m_newExtent = m_shape.getExtent(new Rectangle2D.Float());
        }

        public void performPostUndoRedoOperation()
        {
            // A failure in notifyChange is only printed; the layout is still invalidated
            // afterwards.
            try
            {
                m_shape.notifyChange();
            }
            catch (Exception ex)
            {
                Assert.printStackTrace(ex);
            }
            m_shape.invalidateLayout();
        }
    }

    public boolean isContainedShapeLayoutManager()
    {
        return false;
    }

    /**
     This method is called when a shape resize operation causes some internal dependencies
     to change - this did not happen in a drop situation (in which case performPostDropOperation
     is called), but in a resize situation (caused by a user drag or a resize step redo/undo) or
     in a computed location situation (such as a computed width or height based upon a relationship
     between one or more contained shapes).
     The heightDifference is the amount that the extent's height or width was changed (positive only),
     and the added and removed shapes are provided.
     */
    public void reevaluateLayout(float heightDifference, ShapeSet addedShapes, ShapeSet removedShapes)
    {
        // The base ignores removedShapes and delegates to the two-argument form, which re-runs
        // defaultLayout.
        reevaluateLayout(heightDifference, addedShapes);
    }

    public void reevaluateLayout(float heightDifference, ShapeSet addedShapes)
    {
        defaultLayout();
    }

    public int getNoExtentSpecialWarpShapeDirection()
    {
        return 0;
    }

    public Shape getSpecialWarpShape()
    {
        return getWarpShape();
    }

    /**
     This method returns the rectangle to use to determine legal edge end points on the
     node with this NodeLayoutManager implementation.  The shape is in logical points.
     */
    public Shape getWarpShape()
    {
        // Before any outer shape is set, edge ends are placed against the plain extent rectangle.
        if (m_owner.getOuterShape() != null)
        {
            return m_owner.getOuterShape();
        }
        else
        {
            return m_owner.getExtent(new Rectangle2D.Float());
        }
    }

    /**
     This method indicates that a dragging operation has dropped a shape or
     group of shapes in/onto this node with this layout manager installed.
     */
    public void performPostDropOperation()
    {
    }

    /**
     This method indicates that a drag has now moved an internal shape or group of shapes
     in, over, and/or completely out of this container.
     */
    public void performDragInternalShapeOperation(ShapeSet selection)
    {
    }

    /**
     This method indicates that a drag has now dropped an internal shape or group of shapes
     back into this container after having been outside of this container.
     */
    public void performDropNewInternalShapeOperation(ShapeSet selection)
    {
    }


}
