// Stand-in for the IDE host's column layout builder.
package oracle.javatools.columnlayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Box;
import javax.swing.JPanel;

/**
 * Builds a panel row by row: {@link #add} puts a component into the next column(s) of the
 * current row, {@link #nl()} starts a new row, gaps and fillers take space, and
 * {@link #pushPanel()} / {@link #popPanel()} build a nested panel that sits in one cell of the
 * outer one. {@link #addToPanel(Container)} lays everything out (in a GridBagLayout).
 */
public class LayoutBuilder
{
  /** Insets for labels. */
  public static final Insets LABEL_INSETS = new Insets(0, 0, 5, 5);
  /** Insets for controls. */
  public static final Insets CONTROL_INSETS = new Insets(0, 0, 5, 0);
  /** Width of a horizontal gap and height of a vertical gap. */
  public static final int GAP = 8;

  /** One placed component. */
  private static final class Cell
  {
    Component comp;
    GridBagConstraints gbc;
  }

  /** The cells of one panel under construction. */
  private static final class Level
  {
    final List<Cell> cells = new ArrayList<Cell>();
    int row;
    int col;
  }

  private final List<Level> m_stack = new ArrayList<Level>();
  private int m_defaultAnchor = GridBagConstraints.WEST;

  public LayoutBuilder()
  {
    m_stack.add(new Level());
  }

  private Level top()
  {
    return m_stack.get(m_stack.size() - 1);
  }

  /**
   * Sets the anchor (a GridBagConstraints constant) of the components added after this.
   */
  public void setDefaultAnchor(int anchor)
  {
    m_defaultAnchor = anchor;
  }

  public int getDefaultAnchor()
  {
    return m_defaultAnchor;
  }

  /**
   * Adds the component to the next columns of the current row.
   *
   * @param columnSpan the number of columns it takes
   * @param fillVertical whether it grows to take spare height
   * @param fillHorizontal whether it grows to take spare width
   */
  public void add(Component comp, Insets insets, int columnSpan, boolean fillVertical, boolean fillHorizontal)
  {
    add(comp, insets, columnSpan, fillVertical, fillHorizontal, m_defaultAnchor, 1);
  }

  /**
   * Adds the component with its own anchor, spanning the given numbers of columns and rows.
   */
  public void add(Component comp, Insets insets, int columnSpan, boolean fillVertical, boolean fillHorizontal,
                  int anchor, int rowSpan)
  {
    Level level = top();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = level.col;
    gbc.gridy = level.row;
    gbc.gridwidth = Math.max(1, columnSpan);
    gbc.gridheight = Math.max(1, rowSpan);
    gbc.insets = insets != null ? (Insets) insets.clone() : new Insets(0, 0, 0, 0);
    gbc.anchor = anchor;
    gbc.weightx = fillHorizontal ? 1.0 : 0.0;
    gbc.weighty = fillVertical ? 1.0 : 0.0;
    if (fillHorizontal && fillVertical)
    {
      gbc.fill = GridBagConstraints.BOTH;
    }
    else if (fillHorizontal)
    {
      gbc.fill = GridBagConstraints.HORIZONTAL;
    }
    else if (fillVertical)
    {
      gbc.fill = GridBagConstraints.VERTICAL;
    }
    else
    {
      gbc.fill = GridBagConstraints.NONE;
    }
    Cell cell = new Cell();
    cell.comp = comp;
    cell.gbc = gbc;
    level.cells.add(cell);
    level.col += gbc.gridwidth;
  }

  /**
   * Adds a component spanning one column with no fill.
   */
  public void add(Component comp)
  {
    add(comp, CONTROL_INSETS, 1, false, false);
  }

  /**
   * Starts a new row.
   */
  public void nl()
  {
    Level level = top();
    level.row++;
    level.col = 0;
  }

  /**
   * Adds a horizontal gap of the standard width.
   */
  public void addHGap()
  {
    addHGap(GAP);
  }

  /**
   * Adds a horizontal gap of the given width.
   */
  public void addHGap(int width)
  {
    add(Box.createHorizontalStrut(width), new Insets(0, 0, 0, 0), 1, false, false);
  }

  /**
   * Adds a vertical gap of the standard height.
   */
  public void addVGap()
  {
    addVGap(GAP);
  }

  /**
   * Adds a vertical gap of the given height.
   */
  public void addVGap(int height)
  {
    add(Box.createVerticalStrut(height), new Insets(0, 0, 0, 0), 1, false, false);
  }

  /**
   * Adds an empty cell that takes the spare width.
   */
  public void addHFiller()
  {
    add(Box.createHorizontalGlue(), new Insets(0, 0, 0, 0), 1, false, true);
  }

  /**
   * Adds an empty cell that takes the spare height.
   */
  public void addVFiller()
  {
    add(Box.createVerticalGlue(), new Insets(0, 0, 0, 0), 1, true, false);
  }

  /**
   * Starts a nested panel; what is added until {@link #popPanel()} goes into it.
   */
  public void pushPanel()
  {
    m_stack.add(new Level());
  }

  /**
   * Ends the nested panel and adds it to the next cell of the outer panel, spanning the rest of
   * the row and growing in the directions its components grow.
   */
  public void popPanel()
  {
    if (m_stack.size() < 2)
    {
      throw new IllegalStateException("popPanel without pushPanel");
    }
    Level inner = m_stack.remove(m_stack.size() - 1);
    JPanel panel = new JPanel();
    panel.setOpaque(false);
    boolean growH = false;
    boolean growV = false;
    for (Cell c : inner.cells)
    {
      growH |= c.gbc.weightx > 0;
      growV |= c.gbc.weighty > 0;
    }
    layOut(inner, panel);
    add(panel, new Insets(0, 0, 0, 0), 1, growV, growH,
        GridBagConstraints.NORTHWEST, 1);
    // the nested panel spans the rest of the row
    Cell last = top().cells.get(top().cells.size() - 1);
    last.gbc.gridwidth = GridBagConstraints.REMAINDER;
    last.gbc.fill = growH ? (growV ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL)
                          : (growV ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
  }

  /**
   * Lays out everything added into the container, which gets a GridBagLayout.
   */
  public void addToPanel(Container panel)
  {
    while (m_stack.size() > 1)
    {
      popPanel();
    }
    layOut(top(), panel);
  }

  private static void layOut(Level level, Container panel)
  {
    panel.setLayout(new GridBagLayout());
    for (Cell c : level.cells)
    {
      panel.add(c.comp, c.gbc);
    }
  }
}
