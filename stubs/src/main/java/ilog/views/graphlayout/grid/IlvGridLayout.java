// Stand-in for the graph library's grid layout, which places the nodes in rows, columns or cells.
package ilog.views.graphlayout.grid;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.graphlayout.IlvGrapherAdapter;
import ilog.views.graphlayout.IlvGraphLayout;

/**
 * Places the nodes, taken in reading order of where they are (top to bottom, then left to
 * right), either in rows or columns of their own sizes, or in the cells of a regular grid. Each
 * node gets its margins around it; neighbouring cells are the grid offsets apart. The result
 * starts where the nodes' box started and keeps to a roughly 4:3 shape.
 */
public class IlvGridLayout
  extends IlvGraphLayout
{
  /** Regular cells, the number of columns chosen for a 4:3 shape. */
  public static final int TILE_TO_GRID_FIXED_WIDTH = 0;
  /** Regular cells, the number of rows chosen for a 4:3 shape. */
  public static final int TILE_TO_GRID_FIXED_HEIGHT = 1;
  /** Rows as high as their highest node. */
  public static final int TILE_TO_ROWS = 2;
  /** Columns as wide as their widest node. */
  public static final int TILE_TO_COLUMNS = 3;

  public static final int CENTER = 0;
  public static final int LEFT = 1;
  public static final int RIGHT = 2;
  public static final int TOP = 3;
  public static final int BOTTOM = 4;

  private int m_layoutMode = TILE_TO_GRID_FIXED_WIDTH;
  private float m_topMargin = 5f;
  private float m_bottomMargin = 5f;
  private float m_leftMargin = 5f;
  private float m_rightMargin = 5f;
  private float m_horizontalOffset = 40f;
  private float m_verticalOffset = 40f;
  private int m_verticalAlignment = CENTER;
  private int m_horizontalAlignment = CENTER;

  public IlvGridLayout()
  {
  }

  public void setLayoutMode(int mode)
  {
    m_layoutMode = mode;
  }

  public void setTopMargin(float margin)
  {
    m_topMargin = margin;
  }

  public void setBottomMargin(float margin)
  {
    m_bottomMargin = margin;
  }

  public void setLeftMargin(float margin)
  {
    m_leftMargin = margin;
  }

  public void setRightMargin(float margin)
  {
    m_rightMargin = margin;
  }

  /** Gap between neighbouring cells across (between columns). */
  public void setHorizontalGridOffset(float offset)
  {
    m_horizontalOffset = offset;
  }

  /** Gap between neighbouring cells down (between rows). */
  public void setVerticalGridOffset(float offset)
  {
    m_verticalOffset = offset;
  }

  /** TOP, BOTTOM or CENTER: where a node sits in the height of its cell or row. */
  public void setGlobalVerticalAlignment(int alignment)
  {
    m_verticalAlignment = alignment;
  }

  /** LEFT, RIGHT or CENTER: where a node sits in the width of its cell or column. */
  public void setGlobalHorizontalAlignment(int alignment)
  {
    m_horizontalAlignment = alignment;
  }

  @Override
  protected void layout(boolean redraw)
  {
    IlvGrapherAdapter model = getGraphModel();
    List<IlvGraphic> nodes = new ArrayList<>(model.getNodes());
    if (nodes.isEmpty())
    {
      return;
    }
    IlvRect start = union(model, nodes);
    List<IlvRect> boxes = new ArrayList<>();
    for (IlvGraphic g : nodes)
    {
      boxes.add(model.boundingBox(g));
    }
    Integer[] order = new Integer[nodes.size()];
    for (int i = 0; i < order.length; i++)
    {
      order[i] = i;
    }
    java.util.Arrays.sort(order, Comparator.<Integer>comparingDouble(i -> boxes.get(i).y + boxes.get(i).height / 2)
                          .thenComparingDouble(i -> boxes.get(i).x + boxes.get(i).width / 2));
    float[] cellW = new float[order.length];
    float[] cellH = new float[order.length];
    float area = 0;
    float maxW = 0;
    float maxH = 0;
    for (int k = 0; k < order.length; k++)
    {
      IlvRect b = boxes.get(order[k]);
      cellW[k] = m_leftMargin + b.width + m_rightMargin;
      cellH[k] = m_topMargin + b.height + m_bottomMargin;
      area += (cellW[k] + m_horizontalOffset) * (cellH[k] + m_verticalOffset);
      maxW = Math.max(maxW, cellW[k]);
      maxH = Math.max(maxH, cellH[k]);
    }
    float[] x = new float[order.length];
    float[] y = new float[order.length];
    switch (m_layoutMode)
    {
      case TILE_TO_ROWS:
        tile(cellW, cellH, Math.max(maxW, (float) Math.sqrt(area * 4 / 3)), m_horizontalOffset,
             m_verticalOffset, x, y, true);
        break;
      case TILE_TO_COLUMNS:
        tile(cellH, cellW, Math.max(maxH, (float) Math.sqrt(area * 3 / 4)), m_verticalOffset,
             m_horizontalOffset, y, x, false);
        break;
      default:
        int n = order.length;
        int cols = (int) Math.ceil(Math.sqrt(n * 4.0 * (maxH + m_verticalOffset) / (3.0 * (maxW + m_horizontalOffset))));
        cols = Math.max(1, Math.min(n, cols));
        if (m_layoutMode == TILE_TO_GRID_FIXED_HEIGHT)
        {
          int rows = Math.max(1, (int) Math.round((double) n / cols));
          cols = (n + rows - 1) / rows;
        }
        for (int k = 0; k < n; k++)
        {
          x[k] = (k % cols) * (maxW + m_horizontalOffset);
          y[k] = (k / cols) * (maxH + m_verticalOffset);
          cellW[k] = maxW;
          cellH[k] = maxH;
        }
        break;
    }
    for (int k = 0; k < order.length; k++)
    {
      IlvRect b = boxes.get(order[k]);
      float nx = align(m_horizontalAlignment == LEFT, m_horizontalAlignment == RIGHT, x[k] + m_leftMargin,
                       cellW[k] - m_leftMargin - m_rightMargin, b.width);
      float ny = align(m_verticalAlignment == TOP, m_verticalAlignment == BOTTOM, y[k] + m_topMargin,
                       cellH[k] - m_topMargin - m_bottomMargin, b.height);
      model.moveNode(nodes.get(order[k]), start.x + nx, start.y + ny);
    }
    straightenLinks(model, model.getLinksBetweenNodes());
  }

  /**
   * Fills lines (rows when byRows, else columns) up to the given length. On return each cell's
   * main position is in main[], its cross position in cross[], and the cross size of each cell
   * is widened to that of its line.
   */
  private static void tile(float[] mainSize, float[] crossSize, float lineLength, float mainGap,
                           float crossGap, float[] main, float[] cross, boolean byRows)
  {
    int n = mainSize.length;
    float pos = 0;
    float linePos = 0;
    float lineCross = 0;
    int lineStart = 0;
    for (int k = 0; k <= n; k++)
    {
      boolean newLine = k == n || (k > lineStart && pos + mainSize[k] > lineLength);
      if (newLine)
      {
        for (int j = lineStart; j < k; j++)
        {
          cross[j] = linePos;
          crossSize[j] = lineCross;
        }
        if (k == n)
        {
          break;
        }
        linePos += lineCross + crossGap;
        lineCross = 0;
        pos = 0;
        lineStart = k;
      }
      main[k] = pos;
      pos += mainSize[k] + mainGap;
      lineCross = Math.max(lineCross, crossSize[k]);
    }
  }

  /** Start of a node of the given size in a room: at its start, its end, or centred. */
  private static float align(boolean atStart, boolean atEnd, float roomStart, float roomSize, float size)
  {
    if (atStart)
    {
      return roomStart;
    }
    if (atEnd)
    {
      return roomStart + roomSize - size;
    }
    return roomStart + (roomSize - size) / 2;
  }
}
