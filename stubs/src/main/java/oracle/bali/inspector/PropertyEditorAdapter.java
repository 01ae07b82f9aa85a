// Stand-in for the IDE host's adapter of a java.beans property editor to the inspector.
package oracle.bali.inspector;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.util.Locale;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.javatools.dialogs.MessageDialog;

/**
 * Lets a java.beans {@link PropertyEditor} edit a value in the inspector: a combo box of its tags
 * when it has tags, a text field otherwise; its custom editor as the advanced editor. The value
 * shown is the editor's text.
 */
public class PropertyEditorAdapter implements PropertyEditorFactory
{
  private final PropertyEditor m_editor;

  public PropertyEditorAdapter(PropertyEditor editor)
  {
    if (editor == null)
    {
      throw new IllegalArgumentException("editor must not be null");
    }
    m_editor = editor;
  }

  public PropertyEditor getPropertyEditor()
  {
    return m_editor;
  }

  public Object getEditorValue()
  {
    return m_editor.getValue();
  }

  public void setEditorValue(Object value)
  {
    m_editor.setValue(value);
  }

  public boolean hasValueRenderer()
  {
    return true;
  }

  public TableCellRenderer getValueRenderer()
  {
    return new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
                                                     int row, int column)
      {
        String text;
        try
        {
          m_editor.setValue(value);
          text = m_editor.getAsText();
        }
        catch (RuntimeException re)
        {
          text = value != null ? value.toString() : "";
        }
        return super.getTableCellRendererComponent(table, text, selected, focus, row, column);
      }
    };
  }

  public boolean hasInPlaceEditor()
  {
    return true;
  }

  public TableCellEditor getInPlaceEditor(Locale locale)
  {
    String[] tags = m_editor.getTags();
    if (tags != null)
    {
      final JComboBox<String> combo = new JComboBox<String>(tags);
      return new DefaultCellEditor(combo)
      {
        public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row,
                                                     int column)
        {
          m_editor.setValue(value);
          combo.setSelectedItem(m_editor.getAsText());
          return combo;
        }

        public Object getCellEditorValue()
        {
          m_editor.setAsText((String) combo.getSelectedItem());
          return m_editor.getValue();
        }
      };
    }
    final JTextField field = new JTextField();
    return new DefaultCellEditor(field)
    {
      public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row,
                                                   int column)
      {
        m_editor.setValue(value);
        field.setText(m_editor.getAsText());
        return field;
      }

      /** A text the editor refuses is shown to the user, and the old value is kept. */
      public boolean stopCellEditing()
      {
        try
        {
          m_editor.setAsText(field.getText());
        }
        catch (IllegalArgumentException iae)
        {
          MessageDialog.error(field, iae.getMessage(), "Property", null);
          cancelCellEditing();
          return true;
        }
        return super.stopCellEditing();
      }

      public Object getCellEditorValue()
      {
        return m_editor.getValue();
      }
    };
  }

  public boolean hasTearOffEditor()
  {
    return false;
  }

  public Component getTearOffEditor()
  {
    return null;
  }

  public boolean hasAdvancedEditor()
  {
    return m_editor.supportsCustomEditor();
  }

  public Component getAdvancedEditor()
  {
    return m_editor.supportsCustomEditor() ? m_editor.getCustomEditor() : null;
  }
}
