/*
 * Builds a layout together with the node, edge and connection-point wrappers it works on. One
 * implementation supplies all of them, so engine-specific subclasses of the wrappers stay matched
 * to the layout that reads them.
 */
package oracle.bm.diagrammer.layout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.render.geom.MRInsets;

public interface GraphLayoutFactory
{
  /**
   * Takes both the full node and edge sets and the subsets to arrange, plus the target rectangle,
   * container insets, start point and a custom result holder. The LayoutFinished callback is
   * handed to the new layout.
   */
  public GraphLayout createLayout(DiagramElementContainer parent,
                                         LayoutFinished finished,
                                         LayoutNode[] allNodes,
                                         LayoutEdge[] allEdges,
                                         LayoutNode[] nodes,
                                         LayoutEdge[] edges,
                                         Rectangle2D.Float layoutRect,
                                         MRInsets containerInsets,
                                         Point2D.Float startPoint,
                                         CustomLayoutResult customLayoutResult);

  /**
   * Wrappers should come from the same factory as the layout, since JViewsAdaptedNode casts the
   * LayoutNodes it is given to its own type.
   */
  public LayoutNode createNode(BaseDiagramNode node);

  public LayoutConnectionPoint createConnectionPoint(ConnectionPoint cp);

  public LayoutEdge createEdge(BaseDiagramEdge edge);
}
