/*
 * Shows a property as a button labelled with its prompt that opens a code editor on the property's
 * text, with no field label or control name. The code editor reads the value straight from the
 * editor and writes its result back through setProperty at once, turning empty or whitespace-only
 * text into null. Tables render the raw property value.
 */
package oracle.bm.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaText;
import oracle.bm.util.ui.EnablingJPanel;

public class PopupEditorButton
  extends APropertyControl
{
  // m_button - the button that opens the code editor for the property
  JButton m_button = null;
  /**
   * Defaults to ".java" and is replaced by the constructor argument.
   */
  private String m_textType = ".java";

  public PopupEditorButton( ElementEditor editor, MetaText property, String textType )
  {
    super( editor, property );
    m_textType = textType;
  }

  public String getLabelText()
  {
    return null;
  }

  protected TableCellRenderer createCellRenderer()
  {
    final MetaProperty property = m_property;
    return new DefaultTableCellRenderer()
    {
      protected void setValue(Object value)
      {
        super.setValue( value == null ? "" :
            ((DataElement)value).getProperty( property ) );
      }
    };
  }

  protected String getControlName()
  {
    return null;
  }

  protected Component createUIComponent()
  {    
    // Assign a title to the button based on the property prompt
    m_button = new JButton( m_property.getNlsPrompt() );
    // The component name is the property name.
    m_button.setName( m_property.getName() );
    m_button.setDefaultCapable(false);
    
    m_button.addActionListener( new CodeEditorAction( m_property, m_textType )
    {
      void setText(String text)
      {
        if( text != null )
        {
          // Empty text and text such as "   " are stored as null rather than as blank strings.
          if( text.length() == 0 )
          {
            text = null;
          }
          else
          {
            String trimmed = text.trim();
            if( trimmed.length() == 0 )
            {
              text = null;
            }
          }
        }
        m_editor.setProperty( m_property, text );
      }
      
      String getText()
      {
        return (String)m_editor.getProperty( m_property );
      }
    } );

    // Create and add the button
    EnablingJPanel panel = new EnablingJPanel();
    panel.setLayout( new BorderLayout() );
    // EAST keeps the button at its preferred width on the right edge instead of stretching it
    // across the panel.
    panel.add(m_button, BorderLayout.EAST);

    new EnablementHandler( m_editor, m_property, panel );

    return panel;
  }
}
