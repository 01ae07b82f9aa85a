/*
 * Provides a base layout manager for diagram nodes in which most hooks do nothing, leaving
 * subclasses to add and remove role shapes, compute minimum size and lay out contents. It records
 * per-node flags for default height, default width and fixed size, and it builds the node's
 * outline from its extent. It also hands out an undoable resize step that restores the old or new
 * extent. descShape drives outline building: calcOuterShape produces either a rounded rectangle or
 * a lazily built union of visible child paths and stores it in m_outerShape, and descShape then
 * pushes it to the owner.
 */
package oracle.bm.baseactivitymodel.shape.layout;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;
import oracle.ide.util.Assert;

/**
 * provides layout support for diagram nodes.
 */
abstract public class AMBaseShapeLayoutManager implements NodeLayoutManager
{

/**
 * The single argument constructor.
 */
  public AMBaseShapeLayoutManager(DiagramNode owner)
  {
    m_owner = owner;
  }

  abstract public void addShape(DiagramShape ds, String strRole);

  abstract public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float recExtent);

  /**
   * Neither argument is read here, and neither are the flags stored by setUseDefaultSize, so a
   * subclass that should honour them must override this method.
   */
  public Rectangle2D.Float calcDefaultSize(Rectangle2D.Float extent, boolean bUseDefaultHeight, boolean bUseDefaultWidth)
  {
    // the default size is the minimum size
    return calcMinimumSize(extent);
  }

  abstract public void removeShape(String strRole);

  /**
   * implementors of this method should establish the standard layout behavior
   */
  public void defaultLayout()
  {
    // default is do nothing
  }
  
  /**
   * The offset and the added and removed sets are not read; any change to the node's contents
   * falls back to defaultLayout.
   */
  public void reevaluateLayout(float hOffset, ShapeSet added, ShapeSet removed)
  {
    defaultLayout();
  }

  abstract public void layoutContents();

  public void hitTestDP(HitTest hit,
                        MRTransform tr,
                        Rectangle2D.Float rectHitDP,
                        boolean hitSecondaryShapes)
  {
    // default is do nothing
  }

  /**
   * Returning false reports the press as not consumed by this manager.
   */
  public boolean onMouseDown(DiagramMouseEvent dme, HitTest hit) throws Exception
  {
    return false;
  }

  public boolean onMouseUp(DiagramMouseEvent dme, HitTest hit) throws Exception
  {
    return false;
  }

  public void processEvent(DiagramTrackerEvent dte) throws Exception
  {
    // default is do nothing
  }

  public void storeLayout(InfoMap doStore)
  {
    // no custom data
  }

  public void draw(DrawingContext dc)
  {
    // default is do nothing
  }

  public void drawShadow(DrawingContext dc)
  {
    // default is do nothing
  }

  public void drawOverlayShapes(DrawingContext dc)
  {
    // default is do nothing
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
    // default is do nothing
  }

  public void drawHighlight(DrawingContext dc, int highlightMask)
  {
    // default is do nothing
  }

  public void drawGrabBars(DrawingContext dc)
  {
    // default is do nothing
  }

  /**
   * Each call creates a new step bound to the owner node, whose undo and redo work only once
   * storeUndoRequirements and storeRedoRequirements have captured the extents.
   */
  public ActionStep getResizeActionStep()
  {
    return new AMBaseShapeResizeActionStep(m_owner);
  }

  /**
   * The node whose shapes and extent this manager lays out; it is set once by the constructor and
   * shared with subclasses.
   */
  protected DiagramNode m_owner;
    /**
     * Flags recorded by setUseDefaultSize; this class only stores and returns them.
     */
    private boolean m_bDefaultHeight = false;
    private boolean m_bDefaultWidth = false;
    /**
     * The last outline built by calcOuterShape; it is null until that method first runs.
     */
    private Shape m_outerShape;

    public void setUseDefaultSize(boolean bUseDefaultHeight, boolean bUseDefaultWidth)
    {
        m_bDefaultHeight = bUseDefaultHeight;
        m_bDefaultWidth = bUseDefaultWidth;
    }

    public boolean getUseDefaultHeight()
    {
        return m_bDefaultHeight;
    }

    public boolean getUseDefaultWidth()
    {
        return m_bDefaultWidth;
    }
    
    /**
     * Records a node's extent before and after a resize, so the change can be undone and redone by
     * setting the extent back.
     */
    public static class AMBaseShapeResizeActionStep implements ActionStep
    {

      public AMBaseShapeResizeActionStep(DiagramNode shape)
      {
        m_shape = shape;
      }

      /**
       * The negations reduce to m_oldExtent.equals(current extent), so redo is allowed only while
       * the node still has its pre-resize extent, as after an undo; storeUndoRequirements must
       * have run first.
       */
      public boolean canRedo()
      {
        return !( false ||
                   ( !(m_oldExtent.equals( m_shape.getExtent(new Rectangle2D.Float()))) ) ) ;
      }

      public boolean redo()
      {
        boolean bResult = false;

        m_shape.setExtent( m_newExtent);
        bResult = true;
        return bResult;
      }

      /**
       * Mirror of canRedo: undo is allowed only while the current extent equals the one captured
       * by storeRedoRequirements.
       */
      public boolean canUndo()
      {
        return !( false ||
                   ( !(m_newExtent.equals( m_shape.getExtent(new Rectangle2D.Float()))) ) ) ;
      }

      public boolean undo()
      {
        boolean bResult = false;

        // Sets the captured pre-resize extent and always reports success; it does not itself
        // consult canUndo.
        m_shape.setExtent( m_oldExtent);
        bResult = true;
        return bResult;
      }

      public String toString()
      {
        return getClass().getName();
      }

      public void storeUndoRequirements()
      {
        // Call before the resize so m_oldExtent holds the pre-resize bounds; a new rectangle is
        // passed to getExtent on each call.
        m_oldExtent = m_shape.getExtent(new Rectangle2D.Float());
      }

      public void storeRedoRequirements()
      {
        // Call after the resize so m_newExtent holds the resulting bounds that redo reapplies.
        m_newExtent = m_shape.getExtent(new Rectangle2D.Float());
      }

      public void performPostUndoRedoOperation()
      {
        // A failure from notifyChange is printed and swallowed, so invalidateLayout still runs
        // after every undo or redo.
        try
        {
          m_shape.notifyChange();
        }
        catch ( Exception ex )
        {
          Assert.printStackTrace( ex );
        }
        m_shape.invalidateLayout();
      }

      protected DiagramNode m_shape;
      protected Rectangle2D.Float m_oldExtent;
      protected Rectangle2D.Float m_newExtent;
    }

  public boolean isContainedShapeLayoutManager()
    {
        return false;
    }

    /**
     * calcOuterShape also stores the outline in m_outerShape, so the owner and this manager hold
     * the same Shape object. The internal shape is a new rectangle built from the extent's
     * coordinates, so later edits to rectExtent do not reach it.
     */
    public void descShape(Rectangle2D.Float rectExtent) {
        Shape outline = calcOuterShape(rectExtent);
        m_owner.setOuterShape(outline);
        m_owner.setInternalShape(new Rectangle2D.Float(rectExtent.x, rectExtent.y,
                                                       rectExtent.width, rectExtent.height));
    }
    
    public Shape calcOuterShape(Rectangle2D.Float rectExtent) {
        Shape outline;
        // When the extent is shown, the outline is a rectangle whose corners are rounded by
        // quadratic curves of radius 4. Example: extent x=10, y=20, w=100, h=50 starts at (14,20),
        // runs to (106,20), curves through control point (110,20) to (110,24), and continues
        // around until it closes at (14,20).
        if (m_owner.isExtentShown()) {
            GeneralPath tmpPath = new GeneralPath();
            tmpPath.moveTo(rectExtent.x + 4.0f,rectExtent.y);
            tmpPath.lineTo(rectExtent.x + rectExtent.width - 4.0f, rectExtent.y);
            tmpPath.quadTo(rectExtent.x + rectExtent.width, rectExtent.y,
                           rectExtent.x + rectExtent.width , rectExtent.y + 4.0f);
            tmpPath.lineTo(rectExtent.x + rectExtent.width , rectExtent.y + rectExtent.height - 4);
            tmpPath.quadTo(rectExtent.x + rectExtent.width, rectExtent.y + rectExtent.height,
                           rectExtent.x + rectExtent.width - 4 , rectExtent.y + rectExtent.height);
            tmpPath.lineTo(rectExtent.x + 4.0f, rectExtent.y + rectExtent.height);
            tmpPath.quadTo(rectExtent.x, rectExtent.y + rectExtent.height,
                           rectExtent.x, rectExtent.y + rectExtent.height - 4.0f);
            tmpPath.lineTo(rectExtent.x, rectExtent.y + 4.0f);
            tmpPath.quadTo(rectExtent.x, rectExtent.y,
                           rectExtent.x + 4.0f, rectExtent.y);
            tmpPath.closePath();
            outline = tmpPath;
        } else {
            // outline built lazily from the internal paths of the visible child shapes
            outline = new Shape() {
                // The path is built on first use and then kept, so the outline reflects the
                // children that are visible at the first query; later changes need a new call to
                // calcOuterShape.
                GeneralPath m_path;

                // Each visible child's internal path is appended without connecting segments
                // (append with false), so the children stay separate subpaths.
                private void initPath() {
                    if (m_path == null) {
                        m_path = new GeneralPath();
                        Iterator it = AMBaseShapeLayoutManager.this.m_owner.getShapes();
                        while (it.hasNext()) {
                            FormattedShape fs = (FormattedShape) it.next();
                            if (fs.isVisible()) {
                                Shape internalPath = fs.getInternalPath();
                                m_path.append(internalPath, false);
                            }
                        }
                        // A move-to is added only when no child added a point, and it draws nothing.
                        // With no visible children the path has no area, and every contains and
                        // intersects test returns false.
                        if (m_path.getCurrentPoint() == null) {
                            m_path.moveTo(0, 0);
                        }
                        m_path.toString();
                    }
                }

                // Every Shape method calls initPath first, so queries may come in any order.
                public Rectangle getBounds() {
                    initPath();
                    return m_path.getBounds();
                }

                public Rectangle2D getBounds2D() {
                    initPath();
                    return m_path.getBounds2D();
                }

                public boolean contains(double x, double y) {
                    initPath();
                    return m_path.contains(x, y);
                }

                public boolean contains(Point2D p) {
                    initPath();
                    return m_path.contains(p);
                }

                public boolean intersects(double x, double y, double w, double h) {
                    initPath();
                    return m_path.intersects(x, y, w, h);
                }

                public boolean intersects(Rectangle2D r) {
                    initPath();
                    return m_path.intersects(r);
                }

                public boolean contains(double x, double y, double w, double h) {
                    initPath();
                    return m_path.contains(x, y, w, h);
                }

                public boolean contains(Rectangle2D r) {
                    initPath();
                    return m_path.contains(r);
                }

                public PathIterator getPathIterator(AffineTransform at, double flatness) {
                    initPath();
                    return m_path.getPathIterator(at, flatness);
                }

                public PathIterator getPathIterator(AffineTransform at) {
                    initPath();
                    return m_path.getPathIterator(at);
                }
            };
        }
        // Both branches record the result as this manager's outer shape before returning it.
        setOuterShape(outline);
        return outline;
    }

    public Shape getOuterShape() {
        return m_outerShape;
    }

    protected void setOuterShape(Shape outerShape) {
        m_outerShape = outerShape;
    }

    public void performPostDropOperation() {
    }

    public void performDragInternalShapeOperation(ShapeSet ss) {
    }

    public void performDropNewInternalShapeOperation(ShapeSet ss) {
    }

    /**
     * This flag is only stored and returned; no method of this class reads it.
     */
    private boolean mIsFixedSize = false;

    public void setFixedSize(boolean fixed) {
        mIsFixedSize = fixed;
    }

    public boolean isFixedSize() {
        return mIsFixedSize;
    }

    public int getNoExtentSpecialWarpShapeDirection() {
        return 0;
    }

    /**
     * Defaults to the ordinary warp shape.
     */
    public Shape getSpecialWarpShape() {
        return getWarpShape();
    }

    /**
     * Prefers the owner's outer shape, as set by descShape; if the owner has none, a new rectangle
     * of its extent is returned.
     */
    public Shape getWarpShape()
    {
        if ( this.m_owner.getOuterShape() != null )
        {
            return this.m_owner.getOuterShape() ;
        }
        else
        {
            return this.m_owner.getExtent( new Rectangle2D.Float() ) ;
        }
    }


    
    
}
