/*
 * Supplies the JViews-backed layout and its wrapper types. Each create method returns the JViews
 * subclass, so nodes, edges and connection points passed to createLayout can carry JViews objects
 * until their applyChanges copies results back.
 */
package oracle.bm.diagrammer.layout.impl.jviews;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.layout.GraphLayout;
import oracle.bm.diagrammer.layout.GraphLayoutFactory;
import oracle.bm.diagrammer.layout.LayoutEdge;
import oracle.bm.diagrammer.layout.LayoutFinished;
import oracle.bm.diagrammer.layout.LayoutNode;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.render.geom.MRInsets;

public class JViewsLayoutFactory implements GraphLayoutFactory
{
  public JViewsLayoutFactory() {}

  public GraphLayout createLayout(DiagramElementContainer parent,
                                         LayoutFinished finished,
                                         LayoutNode[] allNodes,
                                         LayoutEdge[] allEdges,
                                         LayoutNode[] nodes, 
                                         LayoutEdge[] edges,
                                         Rectangle2D.Float layoutRect,
                                         MRInsets containerInsets,
                                         Point2D.Float startPoint,
                                         CustomLayoutResult customLayoutResult)
  {
    // Passes every argument unchanged to JViewsLayout; the node and edge arrays should be built by
    // createNode and createEdge of this factory.
    return new JViewsLayout(parent, finished, allNodes, allEdges, nodes, edges, layoutRect, containerInsets, startPoint, customLayoutResult);
  }

  /**
   * The narrower return type lets package code call setJViewsNode without a cast.
   */
  public JViewsAdaptedNode createNode(BaseDiagramNode node)
  {
    return new JViewsAdaptedNode(node);
  }

  /**
   * Returns the JViews subclass so a connector can be attached with setJViewsConnector.
   */
  public JViewsAdaptedConnectionPoint createConnectionPoint(ConnectionPoint cp)
  {
    return new JViewsAdaptedConnectionPoint(cp);
  }
  
  /**
   * Returns the JViews subclass so the polyline link can be set before applyChanges reads it.
   */
  public JViewsAdaptedEdge createEdge(BaseDiagramEdge edge)
  {
    return new JViewsAdaptedEdge(edge);
  }
}
