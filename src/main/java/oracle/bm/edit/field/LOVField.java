/*
 * A combo box field for a list-of-values property, backed by LOVComboBoxModel. Table cells render
 * the stored value of each row's element as its display value, and the cell editor turns the
 * chosen display value back into the stored value, mirroring the model's conversions. For
 * extensible lists, values outside the domain are shown and returned as typed, and typed text is
 * capped at the property's maximum length.
 */
package oracle.bm.edit.field;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.Document;

import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaDomain;
import oracle.bm.meta.MetaLOV;
import oracle.bm.util.ui.LimitedLengthDocument;

public class LOVField
  extends AComboBoxField
{
  public LOVField( ElementEditor editor, MetaLOV property )
  {
    super( editor, property );
  }

  protected ComboBoxModel createModel()
  {
    return new LOVComboBoxModel( m_editor, (MetaLOV)m_property );
  }

  protected TableCellRenderer createCellRenderer()
  {
    final MetaLOV property = (MetaLOV)m_property;
    final MetaDomain domain = property.getDomain();
    
    return new DefaultTableCellRenderer()
    {
      protected void setValue( Object value )
      {
        Object v = null;
        // The cell value is the row's DataElement, and the stored string is read from it.
        String strVal = (String)( 
          value == null ? null : ((DataElement)value).getProperty( property )
        );
        if( strVal == null )
        {
          // An unset value renders as the blank placeholder.
          v = NullObject.NULL;
        }
        else if (property.isExtensible() && !domain.hasStrValue(strVal))
        {
          v = strVal;
        }
        else
        {
          v = domain.getNlsValue( domain.getPosByStrValue( strVal ) );
        }

        super.setValue(v);
      }
    };
  }

  public TableCellEditor createCellEditor()
  {
    // The cast assumes the UI component is the combo box itself.
    final JComboBox comboBox = (JComboBox)getUIComponent();

    return new ComboBoxCellEditor( comboBox )
    {
      public Object getCellEditorValue()
      {
        Object selection = comboBox.getSelectedItem();
        if( selection == NullObject.NULL )
        {
          // The blank entry yields null, so the property is cleared.
          return null;
        }
        
        MetaLOV property = (MetaLOV)m_property;
        MetaDomain domain = property.getDomain();

        if (!property.isExtensible() || domain.hasNlsValue((String) selection)) {
          selection = domain.getStrValue(domain.getPosByNlsValue((String) selection));
        }
        return selection;
      }
    };
  }
  
  protected Document createDocument()
  {
    MetaLOV property = (MetaLOV)m_property;
    if (property.isExtensible())
    {
      return new LimitedLengthDocument(property.getMaxLength());
    }
    // Non-extensible lists return no document, so no length cap is set here.
    return null;
  }
}
