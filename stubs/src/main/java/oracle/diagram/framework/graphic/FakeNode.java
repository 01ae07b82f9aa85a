// Stand-in for the IDE host's placeholder node of a diagram graph.
package oracle.diagram.framework.graphic;

import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

/**
 * A node put into a graph only to hold a place (e.g. an end of a link whose real end is not laid
 * out); layouts leave it out.
 */
public class FakeNode extends IlvRectangle
{
  public FakeNode(IlvRect rect)
  {
    super(rect);
  }

  public FakeNode()
  {
    this(new IlvRect(0, 0, 1, 1));
  }
}
