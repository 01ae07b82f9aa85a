// Stand-in for the graph library's topological mesh layout (used for symmetric layouts).
package ilog.views.graphlayout.topologicalmesh;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvRect;
import ilog.views.graphlayout.IlvGrapherAdapter;
import ilog.views.graphlayout.IlvGraphLayout;

/**
 * Places the nodes so that linked nodes lie near each other and the drawing spreads evenly: the
 * nodes start on a circle in breadth-first order from the most linked node, then a spring
 * embedder (linked nodes attract, all nodes repel, moves shrinking step by step) settles them.
 * Overlaps left at the end are pushed apart, and if any remain, the distances between the
 * node centres are stretched until none does. The result starts where the nodes' box started.
 */
public class IlvTopologicalMeshLayout
  extends IlvGraphLayout
{
  /** Links become straight segments between the node borders. */
  public static final int STRAIGHT_LINE_STYLE = 0;
  /** Links keep their points. */
  public static final int NO_RESHAPE_STYLE = 1;

  /** Least free space between two nodes. */
  private static final float s_GAP = 20f;
  private static final int s_ITERATIONS = 300;

  private int m_nodesPlacementAlgorithm;
  private int m_linkStyle = STRAIGHT_LINE_STYLE;

  public IlvTopologicalMeshLayout()
  {
  }

  /**
   * Records the placement algorithm asked for; the spring embedder described above is used
   * whatever the value.
   */
  public void setNodesPlacementAlgorithm(int algorithm)
  {
    m_nodesPlacementAlgorithm = algorithm;
  }

  /** STRAIGHT_LINE_STYLE or NO_RESHAPE_STYLE. */
  public void setLinkStyle(int style)
  {
    m_linkStyle = style;
  }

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
    IlvRect start = union(model, nodes);
    Map<IlvGraphic, Integer> index = new HashMap<>();
    float[] w = new float[n];
    float[] h = new float[n];
    float sizeSum = 0;
    for (int i = 0; i < n; i++)
    {
      index.put(nodes.get(i), i);
      IlvRect b = model.boundingBox(nodes.get(i));
      w[i] = b.width;
      h[i] = b.height;
      sizeSum += (float) Math.hypot(b.width, b.height);
    }
    List<IlvLinkImage> links = model.getLinksBetweenNodes();
    List<int[]> edges = new ArrayList<>();
    List<List<Integer>> adj = new ArrayList<>();
    for (int i = 0; i < n; i++)
    {
      adj.add(new ArrayList<>());
    }
    for (IlvLinkImage l : links)
    {
      int a = index.get(l.getFrom());
      int b = index.get(l.getTo());
      if (a != b)
      {
        edges.add(new int[] { a, b });
        adj.get(a).add(b);
        adj.get(b).add(a);
      }
    }
    // Ideal distance between the centres of linked nodes.
    double k = sizeSum / n + 2 * s_GAP;
    double[] x = new double[n];
    double[] y = new double[n];
    // Each connected part is embedded on its own; the parts are then set side by side in rows.
    List<int[]> parts = components(adj);
    List<double[]> partBoxes = new ArrayList<>();
    double area = 0;
    for (int[] part : parts)
    {
      Map<Integer, Integer> local = new HashMap<>();
      for (int i = 0; i < part.length; i++)
      {
        local.put(part[i], i);
      }
      List<List<Integer>> subAdj = new ArrayList<>();
      List<int[]> subEdges = new ArrayList<>();
      float[] pw = new float[part.length];
      float[] ph = new float[part.length];
      for (int i = 0; i < part.length; i++)
      {
        pw[i] = w[part[i]];
        ph[i] = h[part[i]];
        List<Integer> nb = new ArrayList<>();
        for (int u : adj.get(part[i]))
        {
          nb.add(local.get(u));
        }
        subAdj.add(nb);
      }
      for (int[] e : edges)
      {
        if (local.containsKey(e[0]))
        {
          subEdges.add(new int[] { local.get(e[0]), local.get(e[1]) });
        }
      }
      double[] px = new double[part.length];
      double[] py = new double[part.length];
      embed(subAdj, subEdges, pw, ph, k, px, py);
      separate(px, py, pw, ph);
      double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
      double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
      for (int i = 0; i < part.length; i++)
      {
        minX = Math.min(minX, px[i] - pw[i] / 2);
        minY = Math.min(minY, py[i] - ph[i] / 2);
        maxX = Math.max(maxX, px[i] + pw[i] / 2);
        maxY = Math.max(maxY, py[i] + ph[i] / 2);
      }
      for (int i = 0; i < part.length; i++)
      {
        x[part[i]] = px[i] - minX;
        y[part[i]] = py[i] - minY;
      }
      partBoxes.add(new double[] { maxX - minX, maxY - minY });
      area += (maxX - minX + 2 * s_GAP) * (maxY - minY + 2 * s_GAP);
    }
    // Rows of parts, largest first, about 4:3 overall.
    Integer[] byArea = new Integer[parts.size()];
    for (int i = 0; i < byArea.length; i++)
    {
      byArea[i] = i;
    }
    java.util.Arrays.sort(byArea, (p, q) -> Double.compare(partBoxes.get(q)[0] * partBoxes.get(q)[1],
                                                          partBoxes.get(p)[0] * partBoxes.get(p)[1]));
    double rowLimit = Math.max(partBoxes.get(byArea[0])[0], Math.sqrt(area * 4 / 3));
    double px = 0;
    double py = 0;
    double rowHeight = 0;
    for (int p : byArea)
    {
      double[] box = partBoxes.get(p);
      if (px > 0 && px + box[0] > rowLimit)
      {
        px = 0;
        py += rowHeight + 2 * s_GAP;
        rowHeight = 0;
      }
      for (int v : parts.get(p))
      {
        x[v] += px;
        y[v] += py;
      }
      px += box[0] + 2 * s_GAP;
      rowHeight = Math.max(rowHeight, box[1]);
    }
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    for (int i = 0; i < n; i++)
    {
      minX = Math.min(minX, x[i] - w[i] / 2);
      minY = Math.min(minY, y[i] - h[i] / 2);
    }
    for (int i = 0; i < n; i++)
    {
      model.moveNode(nodes.get(i), (float) (start.x + x[i] - w[i] / 2 - minX),
                     (float) (start.y + y[i] - h[i] / 2 - minY));
    }
    if (m_linkStyle == STRAIGHT_LINE_STYLE)
    {
      straightenLinks(model, links);
    }
  }

  /** The connected parts of the graph, each as its node indices. */
  private static List<int[]> components(List<List<Integer>> adj)
  {
    int n = adj.size();
    boolean[] seen = new boolean[n];
    List<int[]> parts = new ArrayList<>();
    for (int root = 0; root < n; root++)
    {
      if (seen[root])
      {
        continue;
      }
      List<Integer> part = new ArrayList<>();
      Deque<Integer> queue = new ArrayDeque<>();
      queue.add(root);
      seen[root] = true;
      while (!queue.isEmpty())
      {
        int v = queue.poll();
        part.add(v);
        for (int u : adj.get(v))
        {
          if (!seen[u])
          {
            seen[u] = true;
            queue.add(u);
          }
        }
      }
      parts.add(part.stream().mapToInt(Integer::intValue).toArray());
    }
    return parts;
  }

  /** The spring embedder: centres of the nodes of one connected part into x and y. */
  private static void embed(List<List<Integer>> adj, List<int[]> edges, float[] w, float[] h, double k,
                            double[] x, double[] y)
  {
    int n = adj.size();
    initialCircle(adj, k, x, y);
    double temperature = k * 2;
    for (int it = 0; it < s_ITERATIONS; it++)
    {
      double[] dx = new double[n];
      double[] dy = new double[n];
      for (int i = 0; i < n; i++)
      {
        for (int j = i + 1; j < n; j++)
        {
          double ddx = x[i] - x[j];
          double ddy = y[i] - y[j];
          double d = Math.hypot(ddx, ddy);
          if (d < 1e-6)
          {
            ddx = (i - j) * 0.5;
            ddy = 0.5;
            d = Math.hypot(ddx, ddy);
          }
          // Sizes count: the free distance between the nodes is what repels.
          double reach = (Math.hypot(w[i], h[i]) + Math.hypot(w[j], h[j])) / 4;
          double free = Math.max(d - reach, k * 0.05);
          double f = k * k / free;
          dx[i] += ddx / d * f;
          dy[i] += ddy / d * f;
          dx[j] -= ddx / d * f;
          dy[j] -= ddy / d * f;
        }
      }
      for (int[] e : edges)
      {
        double ddx = x[e[0]] - x[e[1]];
        double ddy = y[e[0]] - y[e[1]];
        double d = Math.hypot(ddx, ddy);
        if (d < 1e-6)
        {
          continue;
        }
        double f = d * d / k;
        dx[e[0]] -= ddx / d * f;
        dy[e[0]] -= ddy / d * f;
        dx[e[1]] += ddx / d * f;
        dy[e[1]] += ddy / d * f;
      }
      for (int i = 0; i < n; i++)
      {
        double len = Math.hypot(dx[i], dy[i]);
        if (len > 0)
        {
          double step = Math.min(len, temperature);
          x[i] += dx[i] / len * step;
          y[i] += dy[i] / len * step;
        }
      }
      temperature = Math.max(k * 0.01, temperature * 0.985);
    }
  }

  /** Puts the nodes on a circle, in breadth-first order from the most linked node of each part. */
  private static void initialCircle(List<List<Integer>> adj, double k, double[] x, double[] y)
  {
    int n = adj.size();
    List<Integer> order = new ArrayList<>();
    boolean[] seen = new boolean[n];
    while (order.size() < n)
    {
      int root = -1;
      for (int i = 0; i < n; i++)
      {
        if (!seen[i] && (root < 0 || adj.get(i).size() > adj.get(root).size()))
        {
          root = i;
        }
      }
      Deque<Integer> queue = new ArrayDeque<>();
      queue.add(root);
      seen[root] = true;
      while (!queue.isEmpty())
      {
        int v = queue.poll();
        order.add(v);
        for (int u : adj.get(v))
        {
          if (!seen[u])
          {
            seen[u] = true;
            queue.add(u);
          }
        }
      }
    }
    double radius = Math.max(k, k * n / (2 * Math.PI));
    for (int p = 0; p < n; p++)
    {
      double angle = 2 * Math.PI * p / n;
      x[order.get(p)] = radius * Math.cos(angle);
      y[order.get(p)] = radius * Math.sin(angle);
    }
  }

  /** Removes every overlap (with the gap) between the node boxes centred at (x, y). */
  private static void separate(double[] x, double[] y, float[] w, float[] h)
  {
    int n = x.length;
    for (int round = 0; round < 200; round++)
    {
      boolean moved = false;
      for (int i = 0; i < n; i++)
      {
        for (int j = i + 1; j < n; j++)
        {
          double needX = (w[i] + w[j]) / 2.0 + s_GAP - Math.abs(x[i] - x[j]);
          double needY = (h[i] + h[j]) / 2.0 + s_GAP - Math.abs(y[i] - y[j]);
          if (needX > 0 && needY > 0)
          {
            moved = true;
            if (needX <= needY)
            {
              double s = x[i] < x[j] || (x[i] == x[j] && i < j) ? -1 : 1;
              x[i] += s * needX / 2;
              x[j] -= s * needX / 2;
            }
            else
            {
              double s = y[i] < y[j] || (y[i] == y[j] && i < j) ? -1 : 1;
              y[i] += s * needY / 2;
              y[j] -= s * needY / 2;
            }
          }
        }
      }
      if (!moved)
      {
        return;
      }
    }
    // Still overlapping: stretch the centre distances by the least factor that clears every
    // pair, once no two centres coincide.
    boolean coincide = true;
    while (coincide)
    {
      coincide = false;
      for (int i = 0; i < n; i++)
      {
        for (int j = i + 1; j < n; j++)
        {
          if (x[i] == x[j] && y[i] == y[j])
          {
            x[j] += (w[i] + w[j]) / 2.0 + s_GAP;
            coincide = true;
          }
        }
      }
    }
    double scale = 1;
    for (int i = 0; i < n; i++)
    {
      for (int j = i + 1; j < n; j++)
      {
        double ax = Math.abs(x[i] - x[j]);
        double ay = Math.abs(y[i] - y[j]);
        double sx = ax > 1e-9 ? ((w[i] + w[j]) / 2.0 + s_GAP) / ax : Double.MAX_VALUE;
        double sy = ay > 1e-9 ? ((h[i] + h[j]) / 2.0 + s_GAP) / ay : Double.MAX_VALUE;
        scale = Math.max(scale, Math.min(sx, sy));
      }
    }
    for (int i = 0; i < n; i++)
    {
      x[i] *= scale;
      y[i] *= scale;
    }
  }
}
