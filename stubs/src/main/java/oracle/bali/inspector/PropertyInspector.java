// Stand-in for the IDE host's property inspector table.
package oracle.bali.inspector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A two-column table (property, value) over a {@link PropertyModel}. A value edited in the table
 * is written back with the model's setValueAt; the row's editor factory (if any) renders and edits
 * the value, otherwise booleans get a check box and strings and numbers a text field. Hidden
 * properties are left out, read-only ones too unless included; rows can be grouped by category and
 * sorted by name.
 */
public class PropertyInspector extends JPanel
{
  private PropertyModel m_model;
  private final JLabel m_title = new JLabel(" ");
  private final RowsModel m_rows = new RowsModel();
  private final JTable m_table;
  private boolean m_categorized;
  private boolean m_alphabetize = true;
  private boolean m_intersection = true;
  private boolean m_readOnlyIncluded = true;
  private final ChangeListener m_modelListener = new ChangeListener()
  {
    public void stateChanged(ChangeEvent e)
    {
      if (SwingUtilities.isEventDispatchThread())
      {
        refresh();
      }
      else
      {
        SwingUtilities.invokeLater(PropertyInspector.this::refresh);
      }
    }
  };

  public PropertyInspector()
  {
    super(new BorderLayout());
    m_table = new JTable(m_rows)
    {
      public TableCellRenderer getCellRenderer(int row, int column)
      {
        if (column == 1)
        {
          PropertyEditorFactory f = m_rows.factory(row);
          if (f != null && f.hasValueRenderer() && f.getValueRenderer() != null)
          {
            return f.getValueRenderer();
          }
          Object v = m_rows.getValueAt(row, column);
          if (v instanceof Boolean)
          {
            return getDefaultRenderer(Boolean.class);
          }
        }
        return super.getCellRenderer(row, column);
      }

      public TableCellEditor getCellEditor(int row, int column)
      {
        if (column == 1)
        {
          PropertyEditorFactory f = m_rows.factory(row);
          if (f != null && f.hasInPlaceEditor())
          {
            TableCellEditor e = f.getInPlaceEditor(Locale.getDefault());
            if (e != null)
            {
              return e;
            }
          }
          Object v = m_rows.getValueAt(row, column);
          if (v instanceof Boolean)
          {
            return new DefaultCellEditor(new JCheckBox());
          }
          return new DefaultCellEditor(new JTextField());
        }
        return super.getCellEditor(row, column);
      }
    };
    m_table.setRowHeight(Math.max(m_table.getRowHeight(), 20));
    m_table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
                                                     int row, int column)
      {
        return super.getTableCellRendererComponent(table, value == PropertyModel.DOES_NOT_EXIST ? "" : value,
                                                   selected, focus, row, column);
      }
    });
    m_table.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mousePressed(java.awt.event.MouseEvent e)
      {
        maybePopup(e);
      }

      public void mouseReleased(java.awt.event.MouseEvent e)
      {
        maybePopup(e);
      }

      public void mouseClicked(java.awt.event.MouseEvent e)
      {
        int row = m_table.rowAtPoint(e.getPoint());
        if (e.getClickCount() == 2 && row >= 0 && !m_rows.isCellEditable(row, 1))
        {
          runAdvancedEditor(row);
        }
      }
    });
    add(m_title, BorderLayout.NORTH);
    add(new JScrollPane(m_table), BorderLayout.CENTER);
  }

  /**
   * Offers the actions of the row's action groups in a popup menu.
   */
  private void maybePopup(java.awt.event.MouseEvent e)
  {
    if (!e.isPopupTrigger() || m_model == null)
    {
      return;
    }
    int row = m_table.rowAtPoint(e.getPoint());
    if (row < 0)
    {
      return;
    }
    Object groups = m_model.getData(PropertyModel.COLUMN_ACTIONS, m_rows.modelRow(row));
    if (!(groups instanceof List))
    {
      return;
    }
    final PropertyEditorFactory editor = m_rows.factory(row);
    javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
    for (Object g : (List<?>) groups)
    {
      if (g instanceof ActionGroup)
      {
        if (menu.getComponentCount() > 0)
        {
          menu.addSeparator();
        }
        for (javax.swing.Action a : ((ActionGroup) g).actions())
        {
          // A value the row's editor reports while the action runs is written back to the model.
          menu.add(new javax.swing.JMenuItem(a)
          {
            protected void fireActionPerformed(java.awt.event.ActionEvent ae)
            {
              java.beans.PropertyChangeListener write = pce -> m_rows.setValueAt(pce.getNewValue(), row, 1);
              if (editor instanceof java.beans.PropertyEditor)
              {
                ((java.beans.PropertyEditor) editor).addPropertyChangeListener(write);
              }
              try
              {
                super.fireActionPerformed(ae);
              }
              finally
              {
                if (editor instanceof java.beans.PropertyEditor)
                {
                  ((java.beans.PropertyEditor) editor).removePropertyChangeListener(write);
                }
              }
            }
          });
        }
      }
    }
    if (menu.getComponentCount() > 0)
    {
      menu.show(m_table, e.getX(), e.getY());
    }
  }

  /**
   * Shows the row's advanced editor in a dialog and writes its value back on OK.
   */
  private void runAdvancedEditor(int row)
  {
    PropertyEditorFactory f = m_rows.factory(row);
    if (f == null || !f.hasAdvancedEditor() || f.getAdvancedEditor() == null)
    {
      return;
    }
    int modelRow = m_rows.modelRow(row);
    if (Boolean.FALSE.equals(m_model.getData(PropertyModel.COLUMN_IS_WRITABLE, modelRow)))
    {
      return;
    }
    f.setEditorValue(m_model.getData(PropertyModel.COLUMN_VALUE, modelRow));
    oracle.bali.ewt.dialog.JEWTDialog d =
      oracle.bali.ewt.dialog.JEWTDialog.createDialog(this, String.valueOf(m_rows.getValueAt(row, 0)),
                                                     oracle.bali.ewt.dialog.JEWTDialog.BUTTON_OK
                                                     | oracle.bali.ewt.dialog.JEWTDialog.BUTTON_CANCEL);
    d.setContent(f.getAdvancedEditor());
    d.setResizable(true);
    boolean ok = d.runDialog();
    d.dispose();
    if (ok)
    {
      m_rows.setValueAt(f.getEditorValue(), row, 1);
    }
  }

  public PropertyModel getModel()
  {
    return m_model;
  }

  /**
   * Shows the properties of the model (null for none).
   */
  public void setModel(PropertyModel model)
  {
    if (m_table.isEditing())
    {
      m_table.getCellEditor().cancelCellEditing();
    }
    if (m_model != null)
    {
      m_model.removeChangeListener(m_modelListener);
    }
    m_model = model;
    if (model != null)
    {
      model.addChangeListener(m_modelListener);
    }
    refresh();
  }

  /**
   * Reads the rows and values again.
   */
  public void refresh()
  {
    if (m_table.isEditing())
    {
      return;
    }
    m_title.setText(m_model != null && m_model.getTargetDisplayName() != null ? m_model.getTargetDisplayName() : " ");
    m_rows.rebuild();
  }

  public JTable getTable()
  {
    return m_table;
  }

  public boolean isCategorized()
  {
    return m_categorized;
  }

  public void setCategorized(boolean categorized)
  {
    m_categorized = categorized;
    refresh();
  }

  public boolean isAlphabetizeGroupProperties()
  {
    return m_alphabetize;
  }

  public void setAlphabetizeGroupProperties(boolean alphabetize)
  {
    m_alphabetize = alphabetize;
    refresh();
  }

  /** Whether several objects show only the properties they all have (always so here). */
  public boolean isIntersection()
  {
    return m_intersection;
  }

  public void setIntersection(boolean intersection)
  {
    m_intersection = intersection;
  }

  public boolean isReadOnlyIncluded()
  {
    return m_readOnlyIncluded;
  }

  public void setReadOnlyIncluded(boolean included)
  {
    m_readOnlyIncluded = included;
    refresh();
  }

  /** The table's rows: the shown properties of the model. */
  private final class RowsModel extends AbstractTableModel
  {
    private int[] m_modelRows = new int[0];

    void rebuild()
    {
      List<Integer> rows = new ArrayList<Integer>();
      final PropertyModel pm = m_model;
      if (pm != null)
      {
        for (int r = 0; r < pm.getRowCount(); r++)
        {
          if (Boolean.TRUE.equals(pm.getData(PropertyModel.COLUMN_IS_HIDDEN, r)))
          {
            continue;
          }
          if (!m_readOnlyIncluded && Boolean.FALSE.equals(pm.getData(PropertyModel.COLUMN_IS_WRITABLE, r)))
          {
            continue;
          }
          rows.add(Integer.valueOf(r));
        }
        Comparator<Integer> byName = new Comparator<Integer>()
        {
          public int compare(Integer a, Integer b)
          {
            int c = 0;
            if (m_categorized)
            {
              c = groupName(pm, a).compareToIgnoreCase(groupName(pm, b));
            }
            if (c == 0 && m_alphabetize)
            {
              c = name(pm, a).compareToIgnoreCase(name(pm, b));
            }
            return c;
          }
        };
        if (m_categorized || m_alphabetize)
        {
          Collections.sort(rows, byName);
        }
      }
      m_modelRows = new int[rows.size()];
      for (int i = 0; i < m_modelRows.length; i++)
      {
        m_modelRows[i] = rows.get(i).intValue();
      }
      fireTableDataChanged();
    }

    int modelRow(int row)
    {
      return m_modelRows[row];
    }

    PropertyEditorFactory factory(int row)
    {
      Object f = m_model != null ? m_model.getData(PropertyModel.COLUMN_EDITOR_FACTORY, m_modelRows[row]) : null;
      return f instanceof PropertyEditorFactory ? (PropertyEditorFactory) f : null;
    }

    public int getRowCount()
    {
      return m_modelRows.length;
    }

    public int getColumnCount()
    {
      return 2;
    }

    public String getColumnName(int column)
    {
      return column == 0 ? "Property" : "Value";
    }

    public Object getValueAt(int row, int column)
    {
      if (m_model == null || row >= m_modelRows.length)
      {
        return null;
      }
      int r = m_modelRows[row];
      if (column == 0)
      {
        return name(m_model, r);
      }
      Object v = m_model.getData(PropertyModel.COLUMN_VALUE, r);
      return v == PropertyModel.DOES_NOT_EXIST ? null : v;
    }

    public boolean isCellEditable(int row, int column)
    {
      if (column != 1 || m_model == null)
      {
        return false;
      }
      int r = m_modelRows[row];
      if (Boolean.FALSE.equals(m_model.getData(PropertyModel.COLUMN_IS_WRITABLE, r)))
      {
        return false;
      }
      PropertyEditorFactory f = factory(row);
      if (f != null)
      {
        return f.hasInPlaceEditor();
      }
      Object v = getValueAt(row, column);
      return v == null || v instanceof String || v instanceof Number || v instanceof Boolean;
    }

    public void setValueAt(Object value, int row, int column)
    {
      if (column != 1 || m_model == null)
      {
        return;
      }
      int r = m_modelRows[row];
      Object old = getValueAt(row, column);
      Object converted = convert(value, old, m_model.getData(PropertyModel.COLUMN_VALUE_CLASS, r));
      int col = m_model.getColumnIndex(PropertyModel.COLUMN_VALUE);
      if (col < 0)
      {
        return;
      }
      try
      {
        m_model.setValueAt(converted, r, col);
      }
      catch (RuntimeException re)
      {
        javax.swing.JOptionPane.showMessageDialog(PropertyInspector.this, String.valueOf(re.getMessage()),
                                                  "Property", javax.swing.JOptionPane.ERROR_MESSAGE);
      }
      m_model.invalidateValueData();
      SwingUtilities.invokeLater(PropertyInspector.this::refresh);
    }
  }

  private static Object convert(Object value, Object old, Object valueClass)
  {
    Class<?> type = valueClass instanceof Class ? (Class<?>) valueClass : old != null ? old.getClass() : null;
    if (!(value instanceof String) || type == null || type == String.class)
    {
      return value;
    }
    String s = ((String) value).trim();
    try
    {
      if (type == Integer.class)
      {
        return Integer.valueOf(s);
      }
      if (type == Long.class)
      {
        return Long.valueOf(s);
      }
      if (type == Double.class)
      {
        return Double.valueOf(s);
      }
      if (type == Float.class)
      {
        return Float.valueOf(s);
      }
      if (type == Boolean.class)
      {
        return Boolean.valueOf(s);
      }
    }
    catch (NumberFormatException nfe)
    {
      return old;
    }
    return value;
  }

  private static String name(PropertyModel pm, int row)
  {
    Object n = pm.getData(PropertyModel.COLUMN_DISPLAY_NAME, row);
    if (n == null || n == PropertyModel.DOES_NOT_EXIST)
    {
      n = pm.getData(PropertyModel.COLUMN_ID, row);
    }
    return n != null && n != PropertyModel.DOES_NOT_EXIST ? n.toString() : "";
  }

  private static String groupName(PropertyModel pm, int row)
  {
    Object g = pm.getData(PropertyModel.COLUMN_GROUP, row);
    if (g instanceof PropertyGroup)
    {
      String s = ((PropertyGroup) g).getName(Locale.getDefault());
      return s != null ? s : "";
    }
    return g != null && g != PropertyModel.DOES_NOT_EXIST ? g.toString() : "";
  }
}
