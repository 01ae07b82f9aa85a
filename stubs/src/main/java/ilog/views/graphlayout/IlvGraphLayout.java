// Stand-in for the graph library's graph layout base class.
package ilog.views.graphlayout;

import java.util.List;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

/**
 * A layout is attached to a graph model, computes positions for its nodes and points for its
 * links from the graph, and writes them back through the model.
 */
public abstract class IlvGraphLayout
{
  private IlvGrapherAdapter m_model;

  /** Attaches the layout to the graph it lays out. */
  public void attach(IlvGrapherAdapter model)
  {
    m_model = model;
  }

  /** Detaches the layout from its graph. */
  public void detach()
  {
    m_model = null;
  }

  public IlvGrapherAdapter getGraphModel()
  {
    return m_model;
  }

  /**
   * Lays out the attached graph.
   *
   * @param force lay out even if nothing changed (every call lays out here)
   * @param redraw redraw the views afterwards (there are none here)
   * @param traverse also lay out graphs nested in nodes (the nodes here are laid out as boxes)
   */
  public void performLayout(boolean force, boolean redraw, boolean traverse)
    throws IlvGraphLayoutException
  {
    if (m_model == null)
    {
      throw new IlvGraphLayoutException("The layout is not attached to a graph");
    }
    layout(redraw);
  }

  /** Computes and applies the layout of the attached graph. */
  protected abstract void layout(boolean redraw)
    throws IlvGraphLayoutException;

  /** The centre of a box. */
  protected static IlvPoint centre(IlvRect r)
  {
    return new IlvPoint(r.x + r.width / 2, r.y + r.height / 2);
  }

  /**
   * The point where the segment from the centre of the box towards p leaves the box (the centre
   * itself when p is inside).
   */
  protected static IlvPoint clip(IlvRect box, IlvPoint p)
  {
    IlvPoint c = centre(box);
    float dx = p.x - c.x;
    float dy = p.y - c.y;
    if (box.contains(p) || (dx == 0 && dy == 0))
    {
      return c;
    }
    float sx = dx == 0 ? Float.MAX_VALUE : (box.width / 2) / Math.abs(dx);
    float sy = dy == 0 ? Float.MAX_VALUE : (box.height / 2) / Math.abs(dy);
    float s = Math.min(sx, sy);
    return new IlvPoint(c.x + dx * s, c.y + dy * s);
  }

  /**
   * Gives the links straight points between their end nodes: from the border of the origin's box
   * towards the destination's centre to the border of the destination's box.
   */
  protected static void straightenLinks(IlvGrapherAdapter model, List<IlvLinkImage> links)
  {
    for (IlvLinkImage l : links)
    {
      if (l.getFrom() == l.getTo())
      {
        continue;
      }
      IlvRect a = model.boundingBox(l.getFrom());
      IlvRect b = model.boundingBox(l.getTo());
      model.setLinkPoints(l, new IlvPoint[] { clip(a, centre(b)), clip(b, centre(a)) });
    }
  }

  /** Whether two boxes overlap or come closer than gap. */
  protected static boolean tooClose(IlvRect a, IlvRect b, float gap)
  {
    return a.x < b.x + b.width + gap && b.x < a.x + a.width + gap
      && a.y < b.y + b.height + gap && b.y < a.y + a.height + gap;
  }

  /** The union of the boxes of the nodes, or null for none. */
  protected static IlvRect union(IlvGrapherAdapter model, List<IlvGraphic> nodes)
  {
    IlvRect r = null;
    for (IlvGraphic g : nodes)
    {
      IlvRect b = model.boundingBox(g);
      if (r == null)
      {
        r = b;
      }
      else
      {
        r.add(b);
      }
    }
    return r;
  }
}
