/*
 * Wraps a diagram edge for layout; the base applyChanges does nothing, so subclasses provide any
 * edge update.
 */
package oracle.bm.diagrammer.layout;

import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.render.geom.MRDimension;

public class LayoutEdge
{
  public LayoutEdge(BaseDiagramEdge edge)
  {
    m_edge = edge;
  }

  public void applyChanges(MRDimension containerOffset)
  {
  }

  public BaseDiagramEdge getEdge()
  {
    return m_edge;
  }

  protected BaseDiagramEdge m_edge;
}
