/*
 * Translates between a list-of-values property's stored string values and their NLS display values
 * for a combo box. The list shows every display value in the domain, preceded by a NullObject.NULL
 * entry when the property is not mandatory. A selection is converted to its stored value before it
 * is written through the editor, and the stored value is converted back when read. For an
 * extensible property, text outside the domain passes through unchanged in both directions.
 */
package oracle.bm.edit.field;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaDomain;
import oracle.bm.meta.MetaLOV;

/**
 * A ComboBoxModel displaying the String values of a MetaDomain.
 *
 */
public class LOVComboBoxModel
  extends AComboBoxModel
{
  private final MetaDomain m_domain;
  private final MetaLOV m_lovProperty;

  public LOVComboBoxModel( ElementEditor editor, MetaLOV property )
  {
    super( editor, property );
    m_domain = property.getDomain();
    this.m_lovProperty = property;
  }

  public void setSelectedItem(Object selection)
  {
    if ( getEditor().hasElement() )
    {
      // The blank placeholder clears the property.
      if (selection == NullObject.NULL)
      {
        selection = null;
      }
      else if (selection != null && (!this.m_lovProperty.isExtensible() || m_domain.hasNlsValue((String) selection)))
      {
        // Maps display value to position to stored value; for an extensible list, text not in the
        // domain skips this and is stored as typed.
        selection = m_domain.getStrValue( m_domain.getPosByNlsValue( (String)selection ) );
      }
      getEditor().setProperty( m_lovProperty, selection );
    }
  }

  public Object getSelectedItem()
  {
    // An unset property reads as NullObject.NULL, so the blank entry is shown.
    Object retval = NullObject.NULL;

    Object selection = getEditor().getProperty( m_lovProperty );
    if ( selection != null )
    {
      if (this.m_lovProperty.isExtensible() && !m_domain.hasStrValue((String) selection))
      {
        retval = selection;
      } else
      {
        retval = m_domain.getNlsValue( m_domain.getPosByStrValue((String) selection) );
      }
    }

    return retval;
  }

  public Object getElementAt(int index)
  {
    if ( m_lovProperty.isMandatory() )
    {
      return m_domain.getNlsValue( index );
    }
    else
    {
      // Index 0 is the blank entry and the rest shift by one: with three domain values getSize is
      // 4 and index 3 maps to domain position 2.
      if( index == 0 )
      {
        return NullObject.NULL;
      }
      return m_domain.getNlsValue( index - 1 );
    }
  }

  public int getSize()
  {
    return m_domain.size() + (m_lovProperty.isMandatory() ? 0 : 1);
  }
}
