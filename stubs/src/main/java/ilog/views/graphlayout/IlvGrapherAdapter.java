// Stand-in for the graph library's graph model over a grapher.
package ilog.views.graphlayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ilog.views.IlvGraphic;
import ilog.views.IlvGrapher;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

/**
 * The graph a layout works on: the nodes and links directly in a grapher that its filter
 * accepts. Layouts read node boxes and write node positions and link points through it.
 */
public class IlvGrapherAdapter
{
  private IlvGrapher m_grapher;
  private IlvLayoutGraphicFilter m_filter;

  public IlvGrapherAdapter(IlvGrapher grapher)
  {
    m_grapher = grapher;
  }

  public IlvGrapher getGrapher()
  {
    return m_grapher;
  }

  /** Sets the filter (null accepts everything). */
  public void setFilter(IlvLayoutGraphicFilter filter)
  {
    m_filter = filter;
  }

  /** Releases the grapher. */
  public void dispose()
  {
    m_grapher = null;
    m_filter = null;
  }

  /** The accepted nodes, in the order they were added. */
  public List<IlvGraphic> getNodes()
  {
    List<IlvGraphic> nodes = new ArrayList<>();
    for (IlvGraphic g : grapher().getNodeList())
    {
      if (accepts(g))
      {
        nodes.add(g);
      }
    }
    return nodes;
  }

  /** The accepted links, in the order they were added. */
  public List<IlvLinkImage> getLinks()
  {
    List<IlvLinkImage> links = new ArrayList<>();
    for (IlvLinkImage l : grapher().getLinkList())
    {
      if (accepts(l))
      {
        links.add(l);
      }
    }
    return links;
  }

  /** The accepted links whose two ends are both accepted nodes. */
  public List<IlvLinkImage> getLinksBetweenNodes()
  {
    Set<IlvGraphic> nodes = new LinkedHashSet<>(getNodes());
    List<IlvLinkImage> links = new ArrayList<>();
    for (IlvLinkImage l : getLinks())
    {
      if (nodes.contains(l.getFrom()) && nodes.contains(l.getTo()))
      {
        links.add(l);
      }
    }
    return links;
  }

  /** The box of a node or link. */
  public IlvRect boundingBox(IlvGraphic g)
  {
    IlvRect r = g.boundingBox();
    return new IlvRect(r.x, r.y, r.width, r.height);
  }

  /** Moves a node so its box starts at (x, y). */
  public void moveNode(IlvGraphic node, float x, float y)
  {
    node.move(x, y);
  }

  /** Sets the points of a link, ends included. */
  public void setLinkPoints(IlvLinkImage link, IlvPoint[] points)
  {
    link.setLinkPoints(points);
  }

  private IlvGrapher grapher()
  {
    if (m_grapher == null)
    {
      throw new IllegalStateException("The adapter is disposed");
    }
    return m_grapher;
  }

  private boolean accepts(IlvGraphic g)
  {
    return m_filter == null || m_filter.accept(g);
  }
}
