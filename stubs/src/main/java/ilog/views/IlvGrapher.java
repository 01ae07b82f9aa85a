// Stand-in for the graph library's grapher, a manager of nodes and the links between them.
package ilog.views;

import java.util.ArrayList;
import java.util.List;

/**
 * A manager whose objects are nodes and links. A grapher can be a node of another grapher.
 */
public class IlvGrapher
  extends IlvManager
{
  public IlvGrapher()
  {
  }

  /** Adds a node. */
  public void addNode(IlvGraphic node, boolean redraw)
  {
    addObject(node, redraw);
  }

  /** Adds a link; its ends should be nodes of this grapher or of graphers inside it. */
  public void addLink(IlvLinkImage link, boolean redraw)
  {
    addObject(link, redraw);
  }

  /** The nodes directly in this grapher. */
  public List<IlvGraphic> getNodeList()
  {
    List<IlvGraphic> nodes = new ArrayList<>();
    for (IlvGraphic g : getObjectList())
    {
      if (!(g instanceof IlvLinkImage))
      {
        nodes.add(g);
      }
    }
    return nodes;
  }

  /** The links directly in this grapher. */
  public List<IlvLinkImage> getLinkList()
  {
    List<IlvLinkImage> links = new ArrayList<>();
    for (IlvGraphic g : getObjectList())
    {
      if (g instanceof IlvLinkImage)
      {
        links.add((IlvLinkImage) g);
      }
    }
    return links;
  }

  /** Whether the grapher is shown collapsed; nothing collapses a grapher here. */
  public boolean isCollapsed()
  {
    return false;
  }
}
