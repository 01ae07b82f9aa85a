package oracle.bm.util.ui.table;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Base of the cell editors that edit through one component: the cell value is handed to the
 * component with {@link #setValue} when editing starts, and read back with
 * {@link #getCellEditorValue}.
 */
abstract class ComponentCellEditor extends AbstractCellEditor implements TableCellEditor
{
  private final Component m_component;

  ComponentCellEditor(Component component)
  {
    m_component = component;
  }

  public Component getComponent()
  {
    return m_component;
  }

  /**
   * Shows the cell value in the component.
   */
  protected abstract void setValue(Component component, Object value);

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                               int row, int column)
  {
    setValue(m_component, value);
    return m_component;
  }

  @Override
  public boolean isCellEditable(EventObject event)
  {
    return true;
  }
}
