package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a cell as the string of its value (empty for null).
 */
public class StringRenderer extends DefaultTableCellRenderer
{
  /** Plain text. */
  public static final int s_PLAIN = 0;
  /** Text whose tooltip shows it whole, for columns too narrow for their values. */
  public static final int s_WITH_TOOLTIP = 1;

  private final int m_style;

  protected StringRenderer(int style)
  {
    m_style = style;
  }

  /**
   * A renderer of the given style ({@link #s_PLAIN} or {@link #s_WITH_TOOLTIP}).
   */
  public static TableCellRenderer getStringRenderer(int style)
  {
    return new StringRenderer(style);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    String text = value == null ? "" : value.toString();
    super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
    setToolTipText(m_style == s_WITH_TOOLTIP && text.length() > 0 ? text : null);
    return this;
  }
}
