package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a Boolean cell as a check box, checked for {@link Boolean#TRUE}.
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer
{
  private static final Border s_NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

  /**
   * @param horizontalAlignment the horizontal alignment of the box (a SwingConstants value)
   * @param verticalAlignment the vertical alignment of the box (a SwingConstants value)
   */
  public BooleanRenderer(int horizontalAlignment, int verticalAlignment)
  {
    setHorizontalAlignment(horizontalAlignment);
    setVerticalAlignment(verticalAlignment);
    setBorderPainted(true);
    setOpaque(true);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    if (isSelected)
    {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    }
    else
    {
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }
    setEnabled(table.isEnabled());
    setSelected(Boolean.TRUE.equals(value));
    Border focus = UIManager.getBorder("Table.focusCellHighlightBorder");
    setBorder(hasFocus && focus != null ? focus : s_NO_FOCUS_BORDER);
    return this;
  }
}
