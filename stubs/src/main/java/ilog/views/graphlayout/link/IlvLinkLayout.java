// Stand-in for the graph library's link layout, which routes links between nodes that stay put.
package ilog.views.graphlayout.link;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeSet;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphlayout.IlvGrapherAdapter;
import ilog.views.graphlayout.IlvGraphLayout;

/**
 * Routes the links of the graph; nodes do not move. In the orthogonal style each link leaves its
 * origin node from the side facing the destination and enters the destination from the opposite
 * side, with horizontal and vertical segments only (a straight segment where the two sides face
 * each other, else two bends in the middle of the gap between the nodes). Links sharing a node
 * side are spread along it, kept off its corners by the minimum corner offset. In the direct
 * style a link is a straight segment between the node borders.
 */
public class IlvLinkLayout
  extends IlvGraphLayout
{
  /** Straight links between the node borders. */
  public static final int DIRECT_STYLE = 1;
  /** Horizontal and vertical segments. */
  public static final int ORTHOGONAL_STYLE = 2;

  /** Routes with long detours allowed. */
  public static final int LONG_LINKS = 0;
  /** Routes each link with few bends. */
  public static final int SHORT_LINKS = 1;

  /** Distance by which loops and detours stand off the nodes. */
  private static final float s_DETOUR = 20f;
  /** Distance routes round the nodes keep from them, where there is room. */
  private static final float s_CLEARANCE = 10f;
  /** Distance they keep where there is not. */
  private static final float s_NARROW_CLEARANCE = 0.25f;

  private int m_linkStyle = ORTHOGONAL_STYLE;
  private int m_layoutMode = SHORT_LINKS;
  private float m_minNodeCornerOffset = 3f;
  private boolean m_interGraphLinksMode = true;
  private boolean m_combinedInterGraphLinksMode;

  public IlvLinkLayout()
  {
  }

  /** DIRECT_STYLE or ORTHOGONAL_STYLE (other values route orthogonally). */
  public void setGlobalLinkStyle(int style)
  {
    m_linkStyle = style;
  }

  /** SHORT_LINKS or LONG_LINKS; both route each link on its own with at most two bends. */
  public void setLayoutMode(int mode)
  {
    m_layoutMode = mode;
  }

  /** The least distance between a link end and a corner of its node, where the side allows. */
  public void setMinNodeCornerOffset(float offset)
  {
    m_minNodeCornerOffset = offset;
  }

  /**
   * Whether links whose ends are not both nodes of the graph laid out (ends inside other
   * graphers, or nodes the filter left out) are routed too.
   */
  public void setInterGraphLinksMode(boolean on)
  {
    m_interGraphLinksMode = on;
  }

  /**
   * Whether such links are routed in the same pass as the others; they always are here, so
   * this only records the wish.
   */
  public void setCombinedInterGraphLinksMode(boolean on)
  {
    m_combinedInterGraphLinksMode = on;
  }

  @Override
  protected void layout(boolean redraw)
  {
    IlvGrapherAdapter model = getGraphModel();
    Set<IlvGraphic> nodes = new HashSet<>(model.getNodes());
    List<Route> routes = new ArrayList<>();
    for (IlvLinkImage l : model.getLinks())
    {
      boolean inner = nodes.contains(l.getFrom()) && nodes.contains(l.getTo());
      if (inner || m_interGraphLinksMode)
      {
        routes.add(new Route(l, model.boundingBox(l.getFrom()), model.boundingBox(l.getTo())));
      }
    }
    if (m_linkStyle == DIRECT_STYLE)
    {
      for (Route r : routes)
      {
        if (r.m_link.getFrom() == r.m_link.getTo())
        {
          model.setLinkPoints(r.m_link, loop(r.m_a));
        }
        else
        {
          model.setLinkPoints(r.m_link, new IlvPoint[] { clip(r.m_a, centre(r.m_b)), clip(r.m_b, centre(r.m_a)) });
        }
      }
      return;
    }
    // Ends grouped by node side, so links sharing a side are spread along it.
    Map<IlvGraphic, Map<Integer, List<End>>> sides = new HashMap<>();
    for (Route r : routes)
    {
      if (r.m_link.getFrom() == r.m_link.getTo() || r.m_sideA < 0)
      {
        continue;
      }
      r.m_endA = new End(r, true);
      r.m_endB = new End(r, false);
      sides.computeIfAbsent(r.m_link.getFrom(), k -> new HashMap<>())
        .computeIfAbsent(r.m_sideA, k -> new ArrayList<>()).add(r.m_endA);
      sides.computeIfAbsent(r.m_link.getTo(), k -> new HashMap<>())
        .computeIfAbsent(r.m_sideB, k -> new ArrayList<>()).add(r.m_endB);
    }
    for (Map<Integer, List<End>> bySide : sides.values())
    {
      for (Map.Entry<Integer, List<End>> e : bySide.entrySet())
      {
        spread(e.getKey(), e.getValue());
      }
    }
    List<IlvRect> obstacles = new ArrayList<>();
    Set<IlvGraphic> seen = new HashSet<>();
    for (IlvGraphic g : nodes)
    {
      seen.add(g);
      obstacles.add(model.boundingBox(g));
    }
    for (Route r : routes)
    {
      if (seen.add(r.m_link.getFrom()))
      {
        obstacles.add(r.m_a);
      }
      if (seen.add(r.m_link.getTo()))
      {
        obstacles.add(r.m_b);
      }
    }
    Router router = null;
    Router narrowRouter = null;
    for (Route r : routes)
    {
      IlvPoint[] pts = r.points();
      if (r.m_endA != null && crosses(pts, obstacles))
      {
        if (router == null)
        {
          router = new Router(routes, obstacles, s_CLEARANCE);
        }
        IlvPoint[] around = router.route(r);
        if (around == null)
        {
          // Nodes too close for the usual clearance: try again keeping just off the borders.
          if (narrowRouter == null)
          {
            narrowRouter = new Router(routes, obstacles, s_NARROW_CLEARANCE);
          }
          around = narrowRouter.route(r);
        }
        if (around != null)
        {
          pts = around;
        }
      }
      model.setLinkPoints(r.m_link, pts);
    }
  }

  /** Whether a polyline enters the inside of one of the boxes. */
  private static boolean crosses(IlvPoint[] pts, List<IlvRect> boxes)
  {
    for (int i = 0; i + 1 < pts.length; i++)
    {
      for (IlvRect b : boxes)
      {
        if (enters(pts[i].x, pts[i].y, pts[i + 1].x, pts[i + 1].y, b, 0))
        {
          return true;
        }
      }
    }
    return false;
  }

  /** Whether the horizontal or vertical segment enters the inside of the box grown by grow. */
  private static boolean enters(float x1, float y1, float x2, float y2, IlvRect b, float grow)
  {
    float left = b.x - grow;
    float right = b.x + b.width + grow;
    float top = b.y - grow;
    float bottom = b.y + b.height + grow;
    return Math.max(x1, x2) > left && Math.min(x1, x2) < right
      && Math.max(y1, y2) > top && Math.min(y1, y2) < bottom
      && (x1 == x2 ? x1 > left && x1 < right : y1 > top && y1 < bottom);
  }

  /** Where a link end points out of its node: dx, dy of the side's outward direction. */
  private static int[] outward(int side)
  {
    switch (side)
    {
      case s_LEFT:
        return new int[] { -1, 0 };
      case s_RIGHT:
        return new int[] { 1, 0 };
      case s_TOP:
        return new int[] { 0, -1 };
      default:
        return new int[] { 0, 1 };
    }
  }

  /**
   * Finds orthogonal routes round the nodes: a shortest path, with a charge for each bend, over
   * the grid of lines running just outside every node and through the link ends.
   */
  private static final class Router
  {
    private static final double s_BEND_COST = 30;

    /** Distance kept from the nodes. */
    private final float m_clearance;

    private final float[] m_xs;
    private final float[] m_ys;
    /** blockedH[yi][xi]: the step from xs[xi] to xs[xi + 1] on line ys[yi] enters a node. */
    private final boolean[][] m_blockedH;
    /** blockedV[xi][yi]: the step from ys[yi] to ys[yi + 1] on line xs[xi] enters a node. */
    private final boolean[][] m_blockedV;

    Router(List<Route> routes, List<IlvRect> obstacles, float clearance)
    {
      m_clearance = clearance;
      TreeSet<Float> xs = new TreeSet<>();
      TreeSet<Float> ys = new TreeSet<>();
      for (IlvRect b : obstacles)
      {
        xs.add(b.x - m_clearance);
        xs.add(b.x + b.width + m_clearance);
        ys.add(b.y - m_clearance);
        ys.add(b.y + b.height + m_clearance);
      }
      for (Route r : routes)
      {
        if (r.m_endA != null)
        {
          for (IlvPoint p : new IlvPoint[] { stub(r, true), stub(r, false) })
          {
            xs.add(p.x);
            ys.add(p.y);
          }
        }
      }
      m_xs = toArray(xs);
      m_ys = toArray(ys);
      m_blockedH = new boolean[m_ys.length][m_xs.length];
      m_blockedV = new boolean[m_xs.length][m_ys.length];
      float grow = m_clearance / 2;
      for (IlvRect b : obstacles)
      {
        int x0 = lowerIndex(m_xs, b.x - grow);
        int x1 = lowerIndex(m_xs, b.x + b.width + grow);
        int y0 = lowerIndex(m_ys, b.y - grow);
        int y1 = lowerIndex(m_ys, b.y + b.height + grow);
        for (int yi = Math.max(0, y0); yi <= y1 && yi < m_ys.length; yi++)
        {
          for (int xi = Math.max(0, x0); xi <= x1 && xi + 1 < m_xs.length; xi++)
          {
            if (enters(m_xs[xi], m_ys[yi], m_xs[xi + 1], m_ys[yi], b, grow))
            {
              m_blockedH[yi][xi] = true;
            }
          }
        }
        for (int xi = Math.max(0, x0); xi <= x1 && xi < m_xs.length; xi++)
        {
          for (int yi = Math.max(0, y0); yi <= y1 && yi + 1 < m_ys.length; yi++)
          {
            if (enters(m_xs[xi], m_ys[yi], m_xs[xi], m_ys[yi + 1], b, grow))
            {
              m_blockedV[xi][yi] = true;
            }
          }
        }
      }
    }

    /** The end point of a link, moved out of its node by the clearance. */
    private IlvPoint stub(Route r, boolean origin)
    {
      IlvPoint p = r.endPoint(origin);
      int[] d = outward(origin ? r.m_sideA : r.m_sideB);
      return new IlvPoint(p.x + d[0] * m_clearance, p.y + d[1] * m_clearance);
    }

    /** The route round the nodes, or null when there is none. */
    IlvPoint[] route(Route r)
    {
      IlvPoint a = r.endPoint(true);
      IlvPoint b = r.endPoint(false);
      IlvPoint sa = stub(r, true);
      IlvPoint sb = stub(r, false);
      int w = m_xs.length;
      int sx = Arrays.binarySearch(m_xs, sa.x);
      int sy = Arrays.binarySearch(m_ys, sa.y);
      int ex = Arrays.binarySearch(m_xs, sb.x);
      int ey = Arrays.binarySearch(m_ys, sb.y);
      int startDir = dirIndex(outward(r.m_sideA));
      int[] in = outward(r.m_sideB);
      int endDir = dirIndex(new int[] { -in[0], -in[1] });
      int states = w * m_ys.length * 4;
      double[] cost = new double[states];
      int[] prev = new int[states];
      Arrays.fill(cost, Double.MAX_VALUE);
      PriorityQueue<double[]> open = new PriorityQueue<>(Comparator.comparingDouble(o -> o[0]));
      int start = ((sy * w) + sx) * 4 + startDir;
      cost[start] = 0;
      prev[start] = -1;
      open.add(new double[] { 0, start });
      double best = Double.MAX_VALUE;
      int bestState = -1;
      while (!open.isEmpty())
      {
        double[] top = open.poll();
        int st = (int) top[1];
        if (top[0] >= best)
        {
          break;
        }
        double g = cost[st];
        if (top[0] > g + heuristic(st, ex, ey) + 1e-6)
        {
          continue;
        }
        int dir = st % 4;
        int cell = st / 4;
        int xi = cell % w;
        int yi = cell / w;
        if (xi == ex && yi == ey)
        {
          double total = g + (dir == endDir ? 0 : s_BEND_COST);
          if (total < best)
          {
            best = total;
            bestState = st;
          }
          continue;
        }
        for (int d = 0; d < 4; d++)
        {
          if (d == (dir ^ 1))
          {
            continue;
          }
          int nx = xi + (d == 0 ? 1 : d == 1 ? -1 : 0);
          int ny = yi + (d == 2 ? 1 : d == 3 ? -1 : 0);
          if (nx < 0 || ny < 0 || nx >= w || ny >= m_ys.length)
          {
            continue;
          }
          boolean blocked = d < 2 ? m_blockedH[yi][Math.min(xi, nx)] : m_blockedV[xi][Math.min(yi, ny)];
          if (blocked)
          {
            continue;
          }
          double step = Math.abs(m_xs[nx] - m_xs[xi]) + Math.abs(m_ys[ny] - m_ys[yi]) + (d == dir ? 0 : s_BEND_COST);
          int ns = ((ny * w) + nx) * 4 + d;
          if (g + step < cost[ns])
          {
            cost[ns] = g + step;
            prev[ns] = st;
            open.add(new double[] { g + step + heuristic(ns, ex, ey), ns });
          }
        }
      }
      if (bestState < 0)
      {
        return null;
      }
      List<IlvPoint> path = new ArrayList<>();
      for (int st = bestState; st >= 0; st = prev[st])
      {
        int cell = st / 4;
        path.add(0, new IlvPoint(m_xs[cell % w], m_ys[cell / w]));
      }
      path.add(0, a);
      path.add(b);
      return simplify(path);
    }

    private double heuristic(int st, int ex, int ey)
    {
      int cell = st / 4;
      return Math.abs(m_xs[cell % m_xs.length] - m_xs[ex]) + Math.abs(m_ys[cell / m_xs.length] - m_ys[ey]);
    }

    /** 0: +x, 1: -x, 2: +y, 3: -y. */
    private static int dirIndex(int[] d)
    {
      return d[0] > 0 ? 0 : d[0] < 0 ? 1 : d[1] > 0 ? 2 : 3;
    }

    private static float[] toArray(TreeSet<Float> set)
    {
      float[] a = new float[set.size()];
      int i = 0;
      for (float f : set)
      {
        a[i++] = f;
      }
      return a;
    }

    /** The index of the last value not above v (-1 if none). */
    private static int lowerIndex(float[] a, float v)
    {
      int i = Arrays.binarySearch(a, v);
      return i >= 0 ? i : -i - 2;
    }

    /** Drops repeated points and points in the middle of straight stretches. */
    private static IlvPoint[] simplify(List<IlvPoint> path)
    {
      List<IlvPoint> out = new ArrayList<>();
      for (IlvPoint p : path)
      {
        if (!out.isEmpty() && out.get(out.size() - 1).equals(p))
        {
          continue;
        }
        if (out.size() >= 2)
        {
          IlvPoint q = out.get(out.size() - 1);
          IlvPoint o = out.get(out.size() - 2);
          if ((o.x == q.x && q.x == p.x) || (o.y == q.y && q.y == p.y))
          {
            out.set(out.size() - 1, p);
            continue;
          }
        }
        out.add(p);
      }
      return out.toArray(new IlvPoint[0]);
    }
  }

  /** Sides of a box. */
  private static final int s_LEFT = 0, s_RIGHT = 1, s_TOP = 2, s_BOTTOM = 3;

  /** Places the ends on one side of a box evenly, in the order of where their links go. */
  private void spread(int side, List<End> ends)
  {
    ends.sort(Comparator.comparingDouble(End::otherCoordinate));
    IlvRect box = ends.get(0).box();
    boolean vertical = side == s_LEFT || side == s_RIGHT;
    float start = vertical ? box.y : box.x;
    float length = vertical ? box.height : box.width;
    float margin = Math.min(m_minNodeCornerOffset, length / 4);
    float usable = length - 2 * margin;
    int n = ends.size();
    for (int i = 0; i < n; i++)
    {
      ends.get(i).m_pos = start + margin + usable * (i + 1) / (n + 1);
      ends.get(i).m_count = n;
      ends.get(i).m_lo = start + margin;
      ends.get(i).m_hi = start + length - margin;
    }
  }

  /** A loop from the right side of the box round to its top. */
  private IlvPoint[] loop(IlvRect a)
  {
    float c = Math.min(m_minNodeCornerOffset, Math.min(a.width, a.height) / 4);
    float right = a.x + a.width;
    return new IlvPoint[] { new IlvPoint(right, a.y + c + s_DETOUR / 2),
                            new IlvPoint(right + s_DETOUR, a.y + c + s_DETOUR / 2),
                            new IlvPoint(right + s_DETOUR, a.y - s_DETOUR),
                            new IlvPoint(right - c - s_DETOUR / 2, a.y - s_DETOUR),
                            new IlvPoint(right - c - s_DETOUR / 2, a.y) };
  }

  /** One link to route, with the sides it leaves and enters by. */
  private final class Route
  {
    final IlvLinkImage m_link;
    final IlvRect m_a;
    final IlvRect m_b;
    /** Side of the origin box, or -1 when the boxes overlap both ways. */
    int m_sideA = -1;
    int m_sideB = -1;
    End m_endA;
    End m_endB;

    Route(IlvLinkImage link, IlvRect a, IlvRect b)
    {
      m_link = link;
      m_a = a;
      m_b = b;
      float gapX = Math.max(b.x - (a.x + a.width), a.x - (b.x + b.width));
      float gapY = Math.max(b.y - (a.y + a.height), a.y - (b.y + b.height));
      if (gapX > 0 && gapX >= gapY)
      {
        boolean right = b.x > a.x;
        m_sideA = right ? s_RIGHT : s_LEFT;
        m_sideB = right ? s_LEFT : s_RIGHT;
      }
      else if (gapY > 0)
      {
        boolean down = b.y > a.y;
        m_sideA = down ? s_BOTTOM : s_TOP;
        m_sideB = down ? s_TOP : s_BOTTOM;
      }
    }

    /** The end of the link on the side of its origin (or destination) node. */
    IlvPoint endPoint(boolean origin)
    {
      IlvPoint[] pts = points();
      return origin ? pts[0] : pts[pts.length - 1];
    }

    IlvPoint[] points()
    {
      if (m_link.getFrom() == m_link.getTo())
      {
        return loop(m_a);
      }
      if (m_sideA < 0)
      {
        // The boxes overlap: leave and enter by the right sides, round a line right of both.
        float x = Math.max(m_a.x + m_a.width, m_b.x + m_b.width) + s_DETOUR;
        float ya = m_a.y + m_a.height / 2;
        float yb = m_b.y + m_b.height / 2;
        return new IlvPoint[] { new IlvPoint(m_a.x + m_a.width, ya), new IlvPoint(x, ya),
                                new IlvPoint(x, yb), new IlvPoint(m_b.x + m_b.width, yb) };
      }
      boolean horizontal = m_sideA == s_LEFT || m_sideA == s_RIGHT;
      float pa = m_endA.m_pos;
      float pb = m_endB.m_pos;
      if (m_endA.m_count == 1 && m_endB.m_count == 1)
      {
        // Lone ends on facing sides line up when the sides share a stretch.
        float lo = Math.max(m_endA.m_lo, m_endB.m_lo);
        float hi = Math.min(m_endA.m_hi, m_endB.m_hi);
        if (lo <= hi)
        {
          pa = pb = (lo + hi) / 2;
        }
      }
      if (horizontal)
      {
        float xa = m_sideA == s_RIGHT ? m_a.x + m_a.width : m_a.x;
        float xb = m_sideB == s_RIGHT ? m_b.x + m_b.width : m_b.x;
        if (pa == pb)
        {
          return new IlvPoint[] { new IlvPoint(xa, pa), new IlvPoint(xb, pb) };
        }
        float xm = (xa + xb) / 2;
        return new IlvPoint[] { new IlvPoint(xa, pa), new IlvPoint(xm, pa), new IlvPoint(xm, pb),
                                new IlvPoint(xb, pb) };
      }
      float ya = m_sideA == s_BOTTOM ? m_a.y + m_a.height : m_a.y;
      float yb = m_sideB == s_BOTTOM ? m_b.y + m_b.height : m_b.y;
      if (pa == pb)
      {
        return new IlvPoint[] { new IlvPoint(pa, ya), new IlvPoint(pb, yb) };
      }
      float ym = (ya + yb) / 2;
      return new IlvPoint[] { new IlvPoint(pa, ya), new IlvPoint(pa, ym), new IlvPoint(pb, ym),
                              new IlvPoint(pb, yb) };
    }
  }

  /** One end of a routed link on a node side. */
  private static final class End
  {
    final Route m_route;
    final boolean m_origin;
    float m_pos;
    int m_count;
    float m_lo;
    float m_hi;

    End(Route route, boolean origin)
    {
      m_route = route;
      m_origin = origin;
    }

    IlvRect box()
    {
      return m_origin ? m_route.m_a : m_route.m_b;
    }

    /** Where the other end's node lies along this side, for ordering the ends. */
    double otherCoordinate()
    {
      IlvRect other = m_origin ? m_route.m_b : m_route.m_a;
      int side = m_origin ? m_route.m_sideA : m_route.m_sideB;
      return side == s_LEFT || side == s_RIGHT ? other.y + other.height / 2 : other.x + other.width / 2;
    }
  }
}
