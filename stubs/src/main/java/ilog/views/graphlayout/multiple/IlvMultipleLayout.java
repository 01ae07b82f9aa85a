// Stand-in for the graph library's layout that runs several layouts in turn.
package ilog.views.graphlayout.multiple;

import ilog.views.graphlayout.IlvGraphLayout;
import ilog.views.graphlayout.IlvGraphLayoutException;

/**
 * Runs up to three layouts one after the other on the same graph: typically one that places the
 * nodes, then one that routes the links, then one that places labels. A null layout is skipped.
 */
public class IlvMultipleLayout
  extends IlvGraphLayout
{
  private final IlvGraphLayout[] m_layouts;

  public IlvMultipleLayout(IlvGraphLayout first, IlvGraphLayout second, IlvGraphLayout third)
  {
    m_layouts = new IlvGraphLayout[] { first, second, third };
  }

  @Override
  protected void layout(boolean redraw)
    throws IlvGraphLayoutException
  {
    for (IlvGraphLayout l : m_layouts)
    {
      if (l == null)
      {
        continue;
      }
      l.attach(getGraphModel());
      try
      {
        l.performLayout(true, redraw, true);
      }
      finally
      {
        l.detach();
      }
    }
  }
}
