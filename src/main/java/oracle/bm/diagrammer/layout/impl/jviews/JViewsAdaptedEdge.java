/*
 * Carries the JViews polyline link for a diagram edge. After layout it copies the link's points
 * into the edge, snaps the ends to the source and destination nodes and reruns the edge's own
 * layout. For edges whose parent is not a diagram node, setJViewsEdge must be called before
 * applyChanges.
 */
package oracle.bm.diagrammer.layout.impl.jviews;

import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvPolylineLinkImage;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.layout.LayoutEdge;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.layout.BaseEdgeLayoutManager;

/**
 * The JViewsAdaptedEdge extends the base class (LayoutEdge) to
 * hold a JViews specific (IlvPolylineLinkImage) object.
 */
class JViewsAdaptedEdge extends LayoutEdge
{
  JViewsAdaptedEdge(BaseDiagramEdge edge)
  {
    super(edge);
  }

  void setJViewsEdge(IlvPolylineLinkImage jviewsEdge)
  {
    m_jviewsEdge = jviewsEdge;
  }

  void applyChanges()    
  {
    List<Point2D.Float> pList = new ArrayList<>();
    
    // Edges inside a diagram node take no points from JViews; they get an empty point list and are
    // straightened below.
    if (!getEdge().getParentDiagramElement().isDiagramNode())
    {
      int numOfPoints = m_jviewsEdge.getPointsCardinal();
      
      for (int i = 0; i < numOfPoints; i++)
      {
        // IlvPoint extends Point2D.Float, so each JViews point goes straight into the list.
        IlvPoint p = m_jviewsEdge.getPointAt(i, new IlvTransformer());
        pList.add(p);
      }
    }
    
    m_edge.setPoints(pList);    
    m_edge.setUserMoved(true);
    // The cast assumes every edge uses a BaseEdgeLayoutManager; any other manager throws
    // ClassCastException here.
    BaseEdgeLayoutManager layout = (BaseEdgeLayoutManager) m_edge.getLayoutManager();
    if (getEdge().getParentDiagramElement().isDiagramNode())
    {
      getEdge().straightenLine(null, true);
    }
    // Snaps the line end against the source node, then the destination node, before the layout
    // manager recomputes.
    getEdge().nodeSnapIntersect(getEdge().getSrcNode(), true);
    getEdge().nodeSnapIntersect(getEdge().getDstNode(), false);
    layout.defaultLayout();
    getEdge().invalidateLayout();    

    //
    // Null out Jviews object.
    //
    m_jviewsEdge = null;
  }

  // JViews Specific details.
  private IlvPolylineLinkImage m_jviewsEdge;
}
