/*
 * Lays out a batch of shapes with a graph layout engine and then moves them back into place. The
 * shared layout turns the shapes into layout nodes, with their connection points, and layout
 * edges, then runs a layout from getLayoutFactory (JViews by default) with m_options. Node lays
 * out a shape hierarchy and shifts its roots so their union starts at the given extent's origin.
 * Edge derives the extent from a list of points, drops edges whose ends lie outside the batch, and
 * centers the laid-out root nodes on that rectangle. Both then re-warp edge ends and straighten
 * edges.
 */
package oracle.bm.diagrammer.registry;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.layout.GraphLayout;
import oracle.bm.diagrammer.layout.GraphLayoutFactory;
import oracle.bm.diagrammer.layout.LayoutConnectionPoint;
import oracle.bm.diagrammer.layout.LayoutEdge;
import oracle.bm.diagrammer.layout.LayoutFinished;
import oracle.bm.diagrammer.layout.LayoutNode;
import oracle.bm.diagrammer.layout.impl.jviews.JViewsLayoutFactory;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.util.ShapeHierarchy;
import oracle.bm.render.geom.MRInsets;

/**
 * The default Graph Layout Controller.
 */
public abstract class RDefaultMultiCreateLayoutController
{
  /**
   * Layout options passed to every layout; the constructor sets both the diagram and container
   * layout type to the style.
   */
  protected final CustomLayoutResult m_options;

  public RDefaultMultiCreateLayoutController(String style)
  {
    if (style == null)
      throw new IllegalArgumentException("style must not be null");

    m_options = new CustomLayoutResult();

    m_options.setDiagramLayoutType(style);
    m_options.setContainerLayoutType(style);
  }

  /**
   * Each list gets a capacity of shapes.size() as a hint; the node and edge lists fill in
   * createLayoutInstances and are then copied into arrays.
   */
  protected void layout(DiagramElementContainer parent, Rectangle2D.Float extent, List shapes)
  {
    GraphLayoutFactory layoutFactory = getLayoutFactory();

    List lNodes = new ArrayList(shapes.size());
    List lEdges = new ArrayList(shapes.size());

    createLayoutInstances(layoutFactory, parent, shapes, lNodes, lEdges);

    LayoutNode[] layoutNodes = (LayoutNode[])lNodes.toArray(new LayoutNode[lNodes.size()]);
    LayoutEdge[] layoutEdges = (LayoutEdge[])lEdges.toArray(new LayoutEdge[lEdges.size()]);

    doLayout(layoutFactory, parent, layoutNodes, layoutEdges, extent);
  }

  public static class Node extends RDefaultMultiCreateLayoutController implements RegisteredNode.MultiNodeCreateLayoutController
  {
    public Node(String style)
    {
      super(style);
    }

    public void layout(DiagramElementContainer parent, Rectangle2D.Float extent, ShapeHierarchy shapeHierarchy)
    {
      // Only the roots are shifted afterwards, but every shape in the hierarchy, in depth-first
      // order, takes part in the layout.
      List shapes = new ArrayList(shapeHierarchy.getRootShapes());
      List allShapes = new ArrayList(shapeHierarchy.flattenDepthFirst());

      super.layout(parent, extent, allShapes);

      // now once layout is done, recalculate the union of the root shapes and shift them back to the extent's origin
      Rectangle2D.Float finalExtent = new Rectangle2D.Float();

      // With no roots, finalExtent stays at (0,0,0,0), so the offset becomes the extent's own x
      // and y.
      for (int i = 0, isize = shapes.size(); i < isize; i++)
      {
        DiagramShape ds = (DiagramShape)shapes.get(i);

        if (i == 0)
          finalExtent.setRect(ds.getExtent(new Rectangle2D.Float()));
        else
          Rectangle2D.Float.union(finalExtent, ds.getExtent(new Rectangle2D.Float()), finalExtent);
      }

      // For example, extent.x 100 and union x 140 give offsetX -40, moving the roots 40 units
      // left.
      float offsetX = extent.x - finalExtent.x;
      float offsetY = extent.y - finalExtent.y;

      for (int i = 0, isize = shapes.size(); i < isize; i++)
      {
        DiagramShape ds = (DiagramShape)shapes.get(i);

        // adjust them back to their origin
        ds.adjustOffset(offsetX, offsetY);
      }

      // now make a final pass to tidy up the connections
      for (int i = 0, isize = allShapes.size(); i < isize; i++)
      {
        // Runs after the shifts because moving shapes leaves edge ends at their old positions.
        DiagramShape ds = (DiagramShape)allShapes.get(i);

        if (ds instanceof EdgeTargetElement)
        {
          ((EdgeTargetElement)ds).warpEdgeEndsNoNotify();
        }
      }

      // straighten out the edges
      for (int i = 0, isize = allShapes.size(); i < isize; i++)
      {
        DiagramShape ds = (DiagramShape)allShapes.get(i);

        // Straightening runs after warping so it starts from the updated end points.
        if (ds instanceof DiagramEdge)
        {
          ((DiagramEdge)ds).straightenLine(null);
        }
      }
    }
  }

  public static class Edge extends RDefaultMultiCreateLayoutController implements RegisteredEdge.MultiEdgeCreateLayoutController
  {
    public Edge(String style)
    {
      super(style);
    }

    public void layout(DiagramElementContainer parent, EdgeTargetElement src, EdgeTargetElement dst, List points, ShapeHierarchy shapeHierarchy)
    {
      List shapes = new ArrayList(shapeHierarchy.getRootShapes());
      List allShapes = new ArrayList(shapeHierarchy.flattenDepthFirst());

      // figure out the bounding rect formed by the points
      float minX = Float.POSITIVE_INFINITY;
      float minY = Float.POSITIVE_INFINITY;
      float maxX = Float.NEGATIVE_INFINITY;
      float maxY = Float.NEGATIVE_INFINITY;

      for (int i = 0, isize = points.size(); i < isize; i++)
      {
        Point2D.Float pt = (Point2D.Float)points.get(i);

        if (pt.x < minX) minX = pt.x;
        if (pt.x > maxX) maxX = pt.x;
        if (pt.y < minY) minY = pt.y;
        if (pt.y > maxY) maxY = pt.y;
      }

      Rectangle2D.Float extent = new Rectangle2D.Float(minX, minY, maxX - minX + 1, maxY - minY + 1);

      // Maps each shape's DrUID to the shape, so a membership test in the batch is one lookup.
      Map druidMap = new HashMap();

      for (int i = 0, isize = allShapes.size(); i < isize; i++)
      {
        DiagramShape ds = (DiagramShape)allShapes.get(i);

        long druid = ds.getDrUID();

        druidMap.put(new Long(druid), ds);
      }

      // now prune any edges that aren't going to be used because they're missing terminators and their siblings
      boolean restart = true;
      List filteredShapes = new ArrayList(allShapes.size());

      while (restart)
      {
        restart = false;
        filteredShapes.clear();

        for (int i = 0, isize = allShapes.size(); i < isize; i++)
        {
          DiagramShape ds = (DiagramShape)allShapes.get(i);

          if (druidMap.containsKey(new Long(ds.getDrUID())))
          {
            if (ds.isDiagramEdge())
            {
              DiagramEdge de = (DiagramEdge)ds;

              EdgeTargetElement srcNode = de.getSrcNode();

              if (!druidMap.containsKey(new Long(srcNode.getDrUID())))
              {
                DiagramElement temp;

                // An end also counts as present when any containing element is in the batch.
                for (temp = srcNode; temp != null; temp = temp.getParentDiagramElement())
                {
                  if (druidMap.containsKey(new Long(temp.getDrUID())))
                  {
                    break;
                  }
                }

                if (temp == null)
                {
                  druidMap.remove(new Long(de.getDrUID()));
                  restart = true;
                  // Leaves the for loop so the while loop restarts the scan with the smaller map.
                  break;
                }
              }

              EdgeTargetElement dstNode = de.getDstNode();

              if (!druidMap.containsKey(new Long(dstNode.getDrUID())))
              {
                DiagramElement temp;

                for (temp = dstNode; temp != null; temp = temp.getParentDiagramElement())
                {
                  if (druidMap.containsKey(new Long(temp.getDrUID())))
                  {
                    break;
                  }
                }

                if (temp == null)
                {
                  druidMap.remove(new Long(de.getDrUID()));
                  restart = true;
                  break;
                }
              }
            }

            // Non-edges in the map are kept unchanged; edges reach here only when both ends check
            // out.
            filteredShapes.add(ds);
          }
        }
      }

      // Only the filtered shapes are laid out; pruned edges are still warped and straightened
      // below because those passes walk allShapes.
      super.layout(parent, extent, filteredShapes);

      // now once layout is done, recalculate the union of the nodes and shift them back to the
      // center of the point rect
      Rectangle2D.Float laidExtent = new Rectangle2D.Float();
      boolean haveNode = false;

      // Only root shapes that are nodes count toward the laid-out extent; root edges are ignored.
      for (int i = 0, isize = shapes.size(); i < isize; i++)
      {
        DiagramShape ds = (DiagramShape)shapes.get(i);

        if (ds.isDiagramNode())
        {
          Rectangle2D.Float e = ds.getExtent(new Rectangle2D.Float());

          if (!haveNode)
            laidExtent.setRect(e);
          else
            Rectangle2D.Float.union(laidExtent, e, laidExtent);

          haveNode = true;
        }
      }

      // No shift is made when there are no root nodes or their union has no area.
      if (!laidExtent.isEmpty())
      {
        // For example, a point-rect center of (30,25) and a laid-out center of (100,60) give an
        // adjustment of (-70,-35).
        float adjustX = (extent.x + extent.width / 2f) - (laidExtent.x + laidExtent.width / 2f);
        float adjustY = (extent.y + extent.height / 2f) - (laidExtent.y + laidExtent.height / 2f);

        for (int i = 0, isize = shapes.size(); i < isize; i++)
        {
          DiagramShape ds = (DiagramShape)shapes.get(i);

          if (ds.isDiagramNode())
          {
            ds.adjustOffset(adjustX, adjustY);
          }
        }
      }

      // now make a final pass to tidy up the connections
      for (int i = 0, isize = allShapes.size(); i < isize; i++)
      {
        DiagramShape ds = (DiagramShape)allShapes.get(i);

        if (ds instanceof EdgeTargetElement)
        {
          ((EdgeTargetElement)ds).warpEdgeEndsNoNotify();
        }
      }

      // straighten out the edges
      for (int i = 0, isize = allShapes.size(); i < isize; i++)
      {
        DiagramShape ds = (DiagramShape)allShapes.get(i);

        if (ds instanceof DiagramEdge)
        {
          ((DiagramEdge)ds).straightenLine(null);
        }
      }
    }
  }

  /**
   * The same node and edge arrays are passed twice, and the layout origin is the extent's top-left
   * corner, inside the parent's container insets.
   */
  protected void doLayout(GraphLayoutFactory layoutFactory, DiagramElementContainer parent, LayoutNode[] layoutNodes, LayoutEdge[] layoutEdges, Rectangle2D.Float extent)
  {
    GraphLayout graphLayout = layoutFactory.createLayout(parent,
                                                         getLayoutFinished(),
                                                         layoutNodes,
                                                         layoutEdges,
                                                         layoutNodes,
                                                         layoutEdges,
                                                         extent,
                                                         parent.getContainerInsets(new MRInsets()),
                                                         new Point2D.Float(extent.x, extent.y),
                                                         m_options);

    graphLayout.startLayout();
  }

  /**
   * Default hook returns a callback that does nothing when the layout finishes.
   */
  protected LayoutFinished getLayoutFinished()
  {
    return new LayoutFinished()
    {
      public void finished()
      {
      }
    };
  }

  /**
   * Hook that creates a new JViews factory on each call; subclasses can return another engine.
   */
  protected GraphLayoutFactory getLayoutFactory()
  {
    return new JViewsLayoutFactory();
  }

  /**
   * Pass 0 creates layout nodes and pass 1 creates layout edges, so every edge is created after
   * all nodes. When the parent is itself a shape, index -1 adds it as a node in pass 0 only.
   */
  protected void createLayoutInstances(GraphLayoutFactory layoutFactory, DiagramElementContainer parent, List shapes, List layoutNodes, List layoutEdges)
  {
    // first make LayoutNodes from the nodes, do this in two passes so we make
    // sure we process the edges after the nodes
    for (int pass = 0; pass < 2; pass++)
    {
      for (int i = (parent instanceof DiagramShape) ? -1 : 0, isize = shapes.size(); i < isize; i++)
      {
        DiagramShape ds = null;

        if (i == -1)
        {
          if (pass != 0) continue;

          ds = (DiagramShape)parent;
        }
        else
        {
          ds = (DiagramShape)shapes.get(i);
        }

        if (pass == 0 && ds.isDiagramNode())
        {
          LayoutNode ln = layoutFactory.createNode((BaseDiagramNode)ds);

          layoutNodes.add(ln);

          ConnectionPoint[] cps = ((DiagramNode)ds).getConnectionPoints();

          for (int j = 0; j < cps.length; j++)
          {
            ConnectionPoint cp = cps[j];

            LayoutConnectionPoint lcp = layoutFactory.createConnectionPoint(cp);

            // A connection point may move only if it is not fixed and is connected; a fixed point
            // or a free one stays put.
            lcp.setMoveable(!cp.isFixed() && cp.isConnected());

            ln.addConnectionPoint(lcp);
          }
        }
        else if (pass == 1 && ds.isDiagramEdge())
        {
          layoutEdges.add(layoutFactory.createEdge((BaseDiagramEdge)ds));
        }
      }
    }
  }
}
