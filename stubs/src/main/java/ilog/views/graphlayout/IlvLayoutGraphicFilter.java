// Stand-in for the graph library's filter of the nodes and links a layout sees.
package ilog.views.graphlayout;

import ilog.views.IlvGraphic;

/**
 * Decides which nodes and links of a grapher take part in a layout. This one accepts all.
 */
public class IlvLayoutGraphicFilter
{
  public IlvLayoutGraphicFilter()
  {
  }

  /** Whether the node or link takes part. */
  public boolean accept(IlvGraphic nodeOrLink)
  {
    return true;
  }
}
