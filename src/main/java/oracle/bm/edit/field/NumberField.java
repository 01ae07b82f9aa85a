/*
 * Edits an integer property through a text field built on NumericDocument, used for the table cell
 * editor, the table renderer and the form variant. The DocumentHandler subclass turns text into an
 * Integer and empty text into null. On text that does not parse, it keeps the property's current
 * value. Values are shown through toString, with null shown as empty.
 */
package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;

public class NumberField extends APropertyControl
{
  public NumberField( ElementEditor editor, MetaNumber property )
  {
    super( editor, property );
  }

  protected TableCellRenderer createCellRenderer()
  {
    final MetaProperty property = m_property;
    return new DefaultTableCellRenderer()
    {
      protected void setValue(Object value)
      {
        // A null row renders as an empty string.
        super.setValue( value == null ? "" : convertValueToText( ((DataElement)value).getProperty( property ) ) );
      }
    };
  }

  public TableCellEditor createCellEditor()
  {
    // The cast assumes getUIComponent returns the text field built by createUIComponent.
    return new TextCellEditor( (JTextField)getUIComponent() );
  }

  protected Component createUIComponent()
  {
    return createTextField( false );
  }

  protected Component createFormComponent()
  {
    return createTextField( true );
  }

  private JTextField createTextField( boolean isForForm )
  {
    // The field starts with the current property value; a null value gives an empty field.
    JTextField tf = new JTextField( new NumericDocument(), convertValueToText( m_editor.getProperty( m_property ) ), 0 );
    new DocumentHandler( m_editor, m_property, tf, isForForm )
    {
      protected Object convertTextToValue( String text )
      {
        if( text == null || text.length() == 0 )
        {
          // Empty text clears the property instead of storing zero.
          return null;
        }
        try
        {
          // Text that does not fit an int, e.g. "3000000000", throws and keeps the current value.
          return new Integer( text );
        }
        catch( NumberFormatException nfe )
        {
          return m_editor.getProperty( m_property );
        }
      }

      protected String convertValueToText( Object value )
      {
        // Delegates to the outer helper so the editor and the renderer format values the same way.
        return NumberField.this.convertValueToText( value );
      }
    };
    return tf;
  }

  private String convertValueToText( Object value )
  {
    return value == null ? null : value.toString();
  }
}
