/*
 * Binds a toggle button's selected state to a two-valued LOV property. Selecting writes the true
 * or false string to the property through the editor, while changeValue sets the shown state from
 * the property without writing back, by calling the superclass setter. Listeners for value updates
 * and element changes keep the state in step, and the constructor calls changeValue once so the
 * initial state matches.
 */
package oracle.bm.edit.field;

import javax.swing.JToggleButton;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaLOV;

/**
 * A (Toggle) ButtonModel used for LOVs consisting solely of two choices.
 */
public class PropertyButtonModel extends JToggleButton.ToggleButtonModel
{
  private final ElementEditor m_editor;
  private final MetaLOV m_property;
  private final String m_trueValue;
  private final String m_falseValue;

  public PropertyButtonModel( ElementEditor editor, MetaLOV property, String trueValue, String falseValue )
  {
    // Every argument is required; the first null found, in parameter order, is reported.
    if( editor == null )
    {
      throw new IllegalArgumentException( "Editor was null" );
    }
    else if( property == null )
    {
      throw new IllegalArgumentException( "Property was null" );
    }
    else if( trueValue == null )
    {
      throw new IllegalArgumentException( "True value was null" );
    }
    else if( falseValue == null )
    {
      throw new IllegalArgumentException( "False value was null" );
    }  
  
    m_editor = editor;
    m_property = property;
    m_trueValue = trueValue;
    m_falseValue = falseValue;

    m_editor.addPropertyUpdateListener( m_property, new IPropertyUpdateListener()
    {
      public void propertyUpdated( PropertyUpdateEvent pue )
      {
        if( pue.isValueChange() )
        {
          changeValue();
        }
      }
    } );

    m_editor.addElementListener( new IElementListener()
    {
      public void elementChanged( ElementEvent event )
      {
        changeValue();
      }
    } );

    changeValue();
  }

  public void setSelected( boolean isSelected )
  {
    // Writes only; the button's own state is not set here and follows the property once
    // changeValue runs.
    m_editor.setProperty( m_property, isSelected ? m_trueValue : m_falseValue );
  }

  public void changeValue()
  {
    // Any value other than the true value, including null, shows as unselected.
    super.setSelected( m_trueValue.equals( m_editor.getProperty( m_property ) ) );
  }
}
