// Stand-in for the graph library's hierarchical layout, which puts the nodes in levels along the link flow.
package ilog.views.graphlayout.hierarchical;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphlayout.IlvGrapherAdapter;
import ilog.views.graphlayout.IlvGraphLayout;

/**
 * Puts the nodes in levels so that links run in the flow direction. Cycles are broken by
 * turning round the links that close them in a depth-first search; each node's level is the
 * longest path to it (nodes without incoming links move down next to their first successor).
 * Links that cross levels get a hidden place in each level between. The order within the levels
 * is found by barycentre sweeps, keeping the order with the fewest crossings, and the position
 * within a level by least-squares placement towards the linked nodes, with the node spacing kept.
 * Levels are the level spacing apart. Links run from the side of their origin facing the flow
 * through their places in the levels between to the facing side of their destination. The
 * result starts where the nodes' box started.
 */
public class IlvHierarchicalLayout
  extends IlvGraphLayout
{
  /** Directions, for the flow (where links point) and for the level justification. */
  public static final int LEFT = 1;
  public static final int RIGHT = 2;
  public static final int TOP = 4;
  public static final int BOTTOM = 8;
  /** Level justification: nodes centred in their level. */
  public static final int CENTER = 0;

  public static final int STRAIGHT_LINE_STYLE = 0;
  public static final int POLYLINE_STYLE = 1;
  public static final int ORTHOGONAL_STYLE = 2;

  private static final int s_ORDER_SWEEPS = 24;
  private static final int s_PLACE_ROUNDS = 8;

  private int m_flowDirection = BOTTOM;
  private int m_linkStyle = POLYLINE_STYLE;
  private boolean m_overlapReduction;
  private float m_minStartSegmentLength = 5f;
  private float m_minEndSegmentLength = 5f;
  private int m_levelJustification = CENTER;
  private boolean m_intergraphConnectivityMode;
  /** Least free space between neighbouring nodes of a level. */
  private static final float s_NODE_SPACING = 40f;
  /** Least free space between levels (raised to the two segment lengths together). */
  private static final float s_LEVEL_SPACING = 40f;

  public IlvHierarchicalLayout()
  {
  }

  /** BOTTOM: top to bottom, TOP: bottom to top, RIGHT: left to right, LEFT: right to left. */
  public void setFlowDirection(int direction)
  {
    m_flowDirection = direction;
  }

  /** STRAIGHT_LINE_STYLE, POLYLINE_STYLE or ORTHOGONAL_STYLE. */
  public void setGlobalLinkStyle(int style)
  {
    m_linkStyle = style;
  }

  /** Whether links sharing a node side are spread along it instead of meeting in its middle. */
  public void setPolylineLinkOverlapReductionEnabled(boolean on)
  {
    m_overlapReduction = on;
  }

  /** Least length of a link's first segment, along the flow. */
  public void setMinStartSegmentLength(float length)
  {
    m_minStartSegmentLength = length;
  }

  /** Least length of a link's last segment, along the flow. */
  public void setMinEndSegmentLength(float length)
  {
    m_minEndSegmentLength = length;
  }

  /**
   * Where nodes smaller than their level sit in it, as a side seen on the screen: TOP or BOTTOM
   * for vertical flows, LEFT or RIGHT for horizontal ones; other values centre them.
   */
  public void setLevelJustification(int justification)
  {
    m_levelJustification = justification;
  }

  /**
   * Whether links between nodes of nested graphers count; the nodes here are laid out as boxes
   * of one grapher, so this only records the wish.
   */
  public void setIntergraphConnectivityMode(boolean on)
  {
    m_intergraphConnectivityMode = on;
  }

  // The work is done in a frame where "along" runs with the flow and "across" along the levels.

  private int m_n;
  private int m_count;
  private List<Integer> m_level;
  private List<Double> m_aSize;
  private List<Double> m_lSize;
  private List<List<Integer>> m_up;
  private List<List<Integer>> m_down;
  private List<List<Integer>> m_layers;
  private int[] m_pos;
  private double[] m_across;

  @Override
  protected void layout(boolean redraw)
  {
    IlvGrapherAdapter model = getGraphModel();
    List<IlvGraphic> nodes = model.getNodes();
    int n = nodes.size();
    if (n == 0)
    {
      return;
    }
    m_n = n;
    boolean vertical = m_flowDirection != LEFT && m_flowDirection != RIGHT;
    IlvRect start = union(model, nodes);
    Map<IlvGraphic, Integer> index = new HashMap<>();
    m_aSize = new ArrayList<>();
    m_lSize = new ArrayList<>();
    for (int i = 0; i < n; i++)
    {
      index.put(nodes.get(i), i);
      IlvRect b = model.boundingBox(nodes.get(i));
      m_aSize.add((double) (vertical ? b.width : b.height));
      m_lSize.add((double) (vertical ? b.height : b.width));
    }
    List<IlvLinkImage> links = new ArrayList<>();
    List<int[]> edges = new ArrayList<>();
    for (IlvLinkImage l : model.getLinksBetweenNodes())
    {
      int u = index.get(l.getFrom());
      int v = index.get(l.getTo());
      if (u != v)
      {
        links.add(l);
        edges.add(new int[] { u, v });
      }
    }
    boolean[] reversed = breakCycles(n, edges);
    int[] src = new int[edges.size()];
    int[] dst = new int[edges.size()];
    for (int e = 0; e < edges.size(); e++)
    {
      src[e] = reversed[e] ? edges.get(e)[1] : edges.get(e)[0];
      dst[e] = reversed[e] ? edges.get(e)[0] : edges.get(e)[1];
    }
    int[] level = assignLevels(n, src, dst);

    // Vertices: the nodes, then one hidden place per link and level crossed.
    m_level = new ArrayList<>();
    for (int i = 0; i < n; i++)
    {
      m_level.add(level[i]);
    }
    m_up = new ArrayList<>();
    m_down = new ArrayList<>();
    for (int i = 0; i < n; i++)
    {
      m_up.add(new ArrayList<>());
      m_down.add(new ArrayList<>());
    }
    List<int[]> chains = new ArrayList<>();
    for (int e = 0; e < src.length; e++)
    {
      int span = level[dst[e]] - level[src[e]];
      int[] chain = new int[span + 1];
      chain[0] = src[e];
      chain[span] = dst[e];
      for (int k = 1; k < span; k++)
      {
        int d = m_level.size();
        m_level.add(level[src[e]] + k);
        m_aSize.add(0.0);
        m_lSize.add(0.0);
        m_up.add(new ArrayList<>());
        m_down.add(new ArrayList<>());
        chain[k] = d;
      }
      for (int k = 0; k < span; k++)
      {
        m_down.get(chain[k]).add(chain[k + 1]);
        m_up.get(chain[k + 1]).add(chain[k]);
      }
      chains.add(chain);
    }
    m_count = m_level.size();
    int levels = 0;
    for (int v = 0; v < m_count; v++)
    {
      levels = Math.max(levels, m_level.get(v) + 1);
    }
    m_layers = new ArrayList<>();
    for (int i = 0; i < levels; i++)
    {
      m_layers.add(new ArrayList<>());
    }
    for (int v = 0; v < m_count; v++)
    {
      m_layers.get(m_level.get(v)).add(v);
    }
    order();
    placeAcross();

    // Along the flow.
    double gap = Math.max(s_LEVEL_SPACING, m_minStartSegmentLength + m_minEndSegmentLength);
    double[] layerStart = new double[levels];
    double[] layerThick = new double[levels];
    for (int v = 0; v < m_n; v++)
    {
      layerThick[m_level.get(v)] = Math.max(layerThick[m_level.get(v)], m_lSize.get(v));
    }
    for (int i = 1; i < levels; i++)
    {
      layerStart[i] = layerStart[i - 1] + layerThick[i - 1] + gap;
    }
    boolean mirrored = m_flowDirection == TOP || m_flowDirection == LEFT;
    int startSide = vertical ? TOP : LEFT;
    int endSide = vertical ? BOTTOM : RIGHT;
    double[] lStart = new double[m_count];
    for (int v = 0; v < m_count; v++)
    {
      int lv = m_level.get(v);
      double room = layerThick[lv] - m_lSize.get(v);
      if (m_levelJustification == (mirrored ? endSide : startSide))
      {
        lStart[v] = layerStart[lv];
      }
      else if (m_levelJustification == (mirrored ? startSide : endSide))
      {
        lStart[v] = layerStart[lv] + room;
      }
      else
      {
        lStart[v] = layerStart[lv] + room / 2;
      }
    }

    // Node boxes on the screen, then shifted to start where the nodes started.
    IlvRect[] boxes = new IlvRect[n];
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    for (int v = 0; v < n; v++)
    {
      double a = m_across[v] - m_aSize.get(v) / 2;
      IlvPoint p = toScreen(a, lStart[v]);
      IlvPoint q = toScreen(a + m_aSize.get(v), lStart[v] + m_lSize.get(v));
      boxes[v] = new IlvRect(Math.min(p.x, q.x), Math.min(p.y, q.y), Math.abs(q.x - p.x), Math.abs(q.y - p.y));
      minX = Math.min(minX, boxes[v].x);
      minY = Math.min(minY, boxes[v].y);
    }
    float dx = (float) (start.x - minX);
    float dy = (float) (start.y - minY);
    for (int v = 0; v < n; v++)
    {
      model.moveNode(nodes.get(v), boxes[v].x + dx, boxes[v].y + dy);
    }

    // Links.
    double[] outPort = new double[chains.size()];
    double[] inPort = new double[chains.size()];
    ports(chains, outPort, inPort);
    for (int e = 0; e < chains.size(); e++)
    {
      int[] chain = chains.get(e);
      int s = chain[0];
      int t = chain[chain.length - 1];
      List<double[]> pts = new ArrayList<>();
      pts.add(new double[] { outPort[e], lStart[s] + m_lSize.get(s) });
      for (int k = 1; k < chain.length - 1; k++)
      {
        int d = chain[k];
        int lv = m_level.get(d);
        pts.add(new double[] { m_across[d], layerStart[lv] });
        pts.add(new double[] { m_across[d], layerStart[lv] + layerThick[lv] });
      }
      pts.add(new double[] { inPort[e], lStart[t] });
      pts = shape(pts);
      if (reversed[e])
      {
        Collections.reverse(pts);
      }
      IlvPoint[] points = new IlvPoint[pts.size()];
      for (int k = 0; k < points.length; k++)
      {
        IlvPoint p = toScreen(pts.get(k)[0], pts.get(k)[1]);
        p.x += dx;
        p.y += dy;
        points[k] = p;
      }
      model.setLinkPoints(links.get(e), points);
    }
  }

  /** Marks the edges that close a cycle in a depth-first search; turning them round leaves none. */
  private static boolean[] breakCycles(int n, List<int[]> edges)
  {
    List<List<Integer>> out = new ArrayList<>();
    for (int i = 0; i < n; i++)
    {
      out.add(new ArrayList<>());
    }
    for (int e = 0; e < edges.size(); e++)
    {
      out.get(edges.get(e)[0]).add(e);
    }
    boolean[] reversed = new boolean[edges.size()];
    int[] state = new int[n];
    for (int root = 0; root < n; root++)
    {
      if (state[root] != 0)
      {
        continue;
      }
      int[] stackNode = new int[n];
      int[] stackNext = new int[n];
      int top = 0;
      stackNode[0] = root;
      state[root] = 1;
      while (top >= 0)
      {
        int u = stackNode[top];
        if (stackNext[top] < out.get(u).size())
        {
          int e = out.get(u).get(stackNext[top]++);
          int v = edges.get(e)[1];
          if (state[v] == 1)
          {
            reversed[e] = true;
          }
          else if (state[v] == 0)
          {
            state[v] = 1;
            top++;
            stackNode[top] = v;
            stackNext[top] = 0;
          }
        }
        else
        {
          state[u] = 2;
          top--;
        }
      }
    }
    return reversed;
  }

  /** Longest-path levels of the acyclic edges; sources move down next to their first successor. */
  private static int[] assignLevels(int n, int[] src, int[] dst)
  {
    int[] indeg = new int[n];
    List<List<Integer>> out = new ArrayList<>();
    for (int i = 0; i < n; i++)
    {
      out.add(new ArrayList<>());
    }
    for (int e = 0; e < src.length; e++)
    {
      indeg[dst[e]]++;
      out.get(src[e]).add(dst[e]);
    }
    int[] level = new int[n];
    int[] remaining = indeg.clone();
    int[] queue = new int[n];
    int head = 0;
    int tail = 0;
    for (int i = 0; i < n; i++)
    {
      if (remaining[i] == 0)
      {
        queue[tail++] = i;
      }
    }
    while (head < tail)
    {
      int u = queue[head++];
      for (int v : out.get(u))
      {
        level[v] = Math.max(level[v], level[u] + 1);
        if (--remaining[v] == 0)
        {
          queue[tail++] = v;
        }
      }
    }
    for (int i = 0; i < n; i++)
    {
      if (indeg[i] == 0 && !out.get(i).isEmpty())
      {
        int min = Integer.MAX_VALUE;
        for (int v : out.get(i))
        {
          min = Math.min(min, level[v]);
        }
        level[i] = min - 1;
      }
    }
    return level;
  }

  /** Orders the levels by barycentre sweeps, keeping the order with the fewest crossings. */
  private void order()
  {
    m_pos = new int[m_count];
    updatePositions();
    List<List<Integer>> best = copyLayers();
    long bestCrossings = crossings();
    for (int sweep = 0; sweep < s_ORDER_SWEEPS && bestCrossings > 0; sweep++)
    {
      if (sweep % 2 == 0)
      {
        for (int i = 1; i < m_layers.size(); i++)
        {
          sortByBarycentre(m_layers.get(i), m_up);
        }
      }
      else
      {
        for (int i = m_layers.size() - 2; i >= 0; i--)
        {
          sortByBarycentre(m_layers.get(i), m_down);
        }
      }
      long c = crossings();
      if (c < bestCrossings)
      {
        bestCrossings = c;
        best = copyLayers();
      }
    }
    m_layers = best;
    updatePositions();
  }

  private void sortByBarycentre(List<Integer> layer, List<List<Integer>> neighbours)
  {
    Map<Integer, Double> key = new HashMap<>();
    for (int v : layer)
    {
      List<Integer> nb = neighbours.get(v);
      if (nb.isEmpty())
      {
        key.put(v, (double) m_pos[v]);
      }
      else
      {
        double sum = 0;
        for (int u : nb)
        {
          sum += m_pos[u];
        }
        key.put(v, sum / nb.size());
      }
    }
    layer.sort(Comparator.<Integer>comparingDouble(key::get).thenComparingInt(v -> m_pos[v]));
    for (int i = 0; i < layer.size(); i++)
    {
      m_pos[layer.get(i)] = i;
    }
  }

  private void updatePositions()
  {
    for (List<Integer> layer : m_layers)
    {
      for (int i = 0; i < layer.size(); i++)
      {
        m_pos[layer.get(i)] = i;
      }
    }
  }

  private List<List<Integer>> copyLayers()
  {
    List<List<Integer>> copy = new ArrayList<>();
    for (List<Integer> layer : m_layers)
    {
      copy.add(new ArrayList<>(layer));
    }
    return copy;
  }

  /** The number of crossing pairs of edges between neighbouring levels. */
  private long crossings()
  {
    long count = 0;
    for (int i = 0; i + 1 < m_layers.size(); i++)
    {
      List<int[]> between = new ArrayList<>();
      for (int u : m_layers.get(i))
      {
        for (int v : m_down.get(u))
        {
          between.add(new int[] { m_pos[u], m_pos[v] });
        }
      }
      for (int a = 0; a < between.size(); a++)
      {
        for (int b = a + 1; b < between.size(); b++)
        {
          int[] p = between.get(a);
          int[] q = between.get(b);
          if ((long) (p[0] - q[0]) * (p[1] - q[1]) < 0)
          {
            count++;
          }
        }
      }
    }
    return count;
  }

  /** Positions across: packed first, then moved towards the linked vertices, order and spacing kept. */
  private void placeAcross()
  {
    m_across = new double[m_count];
    for (List<Integer> layer : m_layers)
    {
      double[] sep = separations(layer);
      double x = 0;
      for (int i = 0; i < layer.size(); i++)
      {
        if (i > 0)
        {
          x += sep[i - 1];
        }
        m_across[layer.get(i)] = x;
      }
      double shift = x / 2;
      for (int v : layer)
      {
        m_across[v] -= shift;
      }
    }
    for (int round = 0; round < s_PLACE_ROUNDS; round++)
    {
      for (int i = 1; i < m_layers.size(); i++)
      {
        placeLayer(m_layers.get(i), true, false);
      }
      for (int i = m_layers.size() - 2; i >= 0; i--)
      {
        placeLayer(m_layers.get(i), false, true);
      }
    }
    for (List<Integer> layer : m_layers)
    {
      placeLayer(layer, true, true);
    }
  }

  private void placeLayer(List<Integer> layer, boolean useUp, boolean useDown)
  {
    int size = layer.size();
    double[] desired = new double[size];
    for (int i = 0; i < size; i++)
    {
      int v = layer.get(i);
      double sum = 0;
      int count = 0;
      if (useUp)
      {
        for (int u : m_up.get(v))
        {
          sum += m_across[u];
          count++;
        }
      }
      if (useDown)
      {
        for (int u : m_down.get(v))
        {
          sum += m_across[u];
          count++;
        }
      }
      desired[i] = count == 0 ? m_across[v] : sum / count;
    }
    double[] placed = closestOrdered(desired, separations(layer));
    for (int i = 0; i < size; i++)
    {
      m_across[layer.get(i)] = placed[i];
    }
  }

  /** Least distances between the centres of neighbours in a level. */
  private double[] separations(List<Integer> layer)
  {
    double[] sep = new double[Math.max(0, layer.size() - 1)];
    for (int i = 0; i + 1 < layer.size(); i++)
    {
      int a = layer.get(i);
      int b = layer.get(i + 1);
      int real = (a < m_n ? 1 : 0) + (b < m_n ? 1 : 0);
      double gap = real == 2 ? s_NODE_SPACING : real == 1 ? s_NODE_SPACING / 2 : s_NODE_SPACING / 4;
      sep[i] = (m_aSize.get(a) + m_aSize.get(b)) / 2 + gap;
    }
    return sep;
  }

  /**
   * The positions nearest (least squares) to the desired ones with x[i+1] - x[i] >= sep[i], by
   * pooling adjacent violators.
   */
  private static double[] closestOrdered(double[] desired, double[] sep)
  {
    int n = desired.length;
    double[] offset = new double[n];
    for (int i = 1; i < n; i++)
    {
      offset[i] = offset[i - 1] + sep[i - 1];
    }
    double[] value = new double[n];
    int[] weight = new int[n];
    int top = -1;
    for (int i = 0; i < n; i++)
    {
      top++;
      value[top] = desired[i] - offset[i];
      weight[top] = 1;
      while (top > 0 && value[top - 1] > value[top])
      {
        value[top - 1] = (value[top - 1] * weight[top - 1] + value[top] * weight[top]) / (weight[top - 1] + weight[top]);
        weight[top - 1] += weight[top];
        top--;
      }
    }
    double[] x = new double[n];
    int i = 0;
    for (int b = 0; b <= top; b++)
    {
      for (int k = 0; k < weight[b]; k++, i++)
      {
        x[i] = value[b] + offset[i];
      }
    }
    return x;
  }

  /** Across positions of each link's ends on the facing sides of its nodes. */
  private void ports(List<int[]> chains, double[] outPort, double[] inPort)
  {
    Map<Integer, List<Integer>> outs = new HashMap<>();
    Map<Integer, List<Integer>> ins = new HashMap<>();
    for (int e = 0; e < chains.size(); e++)
    {
      int[] c = chains.get(e);
      outs.computeIfAbsent(c[0], k -> new ArrayList<>()).add(e);
      ins.computeIfAbsent(c[c.length - 1], k -> new ArrayList<>()).add(e);
    }
    spreadPorts(chains, outs, outPort, 1);
    spreadPorts(chains, ins, inPort, -1);
  }

  private void spreadPorts(List<int[]> chains, Map<Integer, List<Integer>> byNode, double[] port, int dir)
  {
    for (Map.Entry<Integer, List<Integer>> entry : byNode.entrySet())
    {
      int v = entry.getKey();
      List<Integer> es = entry.getValue();
      double centre = m_across[v];
      if (!m_overlapReduction || es.size() == 1)
      {
        for (int e : es)
        {
          port[e] = centre;
        }
        continue;
      }
      es.sort(Comparator.comparingDouble(e -> {
        int[] c = chains.get(e);
        return m_across[dir > 0 ? c[1] : c[c.length - 2]];
      }));
      double size = m_aSize.get(v);
      double margin = Math.min(Math.min(m_minStartSegmentLength, m_minEndSegmentLength), size / 4);
      double from = centre - size / 2 + margin;
      double usable = size - 2 * margin;
      for (int k = 0; k < es.size(); k++)
      {
        port[es.get(k)] = from + usable * (k + 1) / (es.size() + 1);
      }
    }
  }

  /** Gives the link's frame points the link style. */
  private List<double[]> shape(List<double[]> pts)
  {
    if (m_linkStyle == STRAIGHT_LINE_STYLE)
    {
      return Arrays.asList(pts.get(0), pts.get(pts.size() - 1));
    }
    if (m_linkStyle != ORTHOGONAL_STYLE)
    {
      return pts;
    }
    List<double[]> result = new ArrayList<>();
    result.add(pts.get(0));
    for (int k = 1; k < pts.size(); k++)
    {
      double[] p = result.get(result.size() - 1);
      double[] q = pts.get(k);
      if (p[0] != q[0])
      {
        double total = m_minStartSegmentLength + m_minEndSegmentLength;
        double bend = total > 0 ? p[1] + (q[1] - p[1]) * m_minStartSegmentLength / total : (p[1] + q[1]) / 2;
        result.add(new double[] { p[0], bend });
        result.add(new double[] { q[0], bend });
      }
      result.add(q);
    }
    return result;
  }

  /** From the frame (across, along) to the screen, for the flow direction. */
  private IlvPoint toScreen(double across, double along)
  {
    switch (m_flowDirection)
    {
      case TOP:
        return new IlvPoint((float) across, (float) -along);
      case RIGHT:
        return new IlvPoint((float) along, (float) across);
      case LEFT:
        return new IlvPoint((float) -along, (float) across);
      default:
        return new IlvPoint((float) across, (float) along);
    }
  }
}
