// Stand-in for the graph library's polyline link.
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;

/**
 * A link drawn through given points.
 */
public class IlvPolylineLinkImage
  extends IlvLinkImage
{
  /**
   * Creates the link. Two or more points are the whole polyline, ends included; fewer are bends
   * between the centres of the two nodes.
   */
  public IlvPolylineLinkImage(IlvGraphic from, IlvGraphic to, boolean oriented, IlvPoint[] points)
  {
    super(from, to, oriented);
    if (points != null && points.length >= 2)
    {
      setLinkPoints(points);
    }
    else if (points != null && points.length == 1)
    {
      IlvPoint[] ends = getLinkPoints(null);
      setLinkPoints(new IlvPoint[] { ends[0], points[0], ends[1] });
    }
  }
}
