/*
 * Fixed pairing of a diagram TextShape, a name and the matching JViews graphic; all three are set
 * once at construction and have no setters.
 */
package oracle.bm.diagrammer.layout.impl.jviews;

import ilog.views.IlvGraphic;

import oracle.bm.diagrammer.shape.TextShape;

class JViewsAdaptedEdgeLabel
{
  JViewsAdaptedEdgeLabel(TextShape shape, String name, IlvGraphic jviewsEdgeLabel)
  {
    m_diagramLabel = shape;
    m_name = name;
    m_jviewsEdgeLabel = jviewsEdgeLabel;
  }
  
  TextShape getDiagramShape()
  {
    return m_diagramLabel;
  }
  
  IlvGraphic getJViewsLabel()
  {
    return m_jviewsEdgeLabel;
  }
  
  String getName()
  {
    return m_name;
  }
  
  private IlvGraphic m_jviewsEdgeLabel;
  private TextShape m_diagramLabel;
  private String m_name;
}
