/*
 * Edits a text property in a scrollable text area, with a three-row form variant and a table
 * variant whose rows can resize. Building either component replaces m_textArea, loads it from the
 * editor and registers listeners: element changes reload the text, editor saves call doSave, and
 * any document change sets the dirty flag. Text length is capped at the property's maximum length,
 * and the area uses the DialogInput logical font with the original style and size.
 */
package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.ISaveListener;
import oracle.bm.edit.editor.SaveEvent;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaText;
import oracle.bm.util.ui.LimitedLengthDocument;

public class MultiLineTextField
  extends APropertyControl
{
  /**
   * Replaced each time a component is built, so doSave and setText act only on the most recently
   * built area.
   */
  protected JTextArea m_textArea = null;
  private boolean m_shouldWordWrap;
  /**
   * Set by the document listener; this class's doSave ignores it, while
   * JavaSourceMultiLineTextField checks it.
   */
  private boolean m_isDirty = false;

  public MultiLineTextField( ElementEditor editor, MetaText property, boolean shouldWordWrap )
  {
    super( editor, property );
    m_shouldWordWrap = shouldWordWrap;
  }

  protected TableCellRenderer createCellRenderer()
  {
    final MetaProperty property = m_property;
    return new DefaultTableCellRenderer()
    {
      protected void setValue(Object value)
      {
        // A null row renders as an empty string.
        super.setValue( value == null ? "" :
            ((DataElement)value).getProperty( property ) );
      }
    };
  }

  protected Component createUIComponent()
  {
    return createScrollableTextComponent( false );
  }

  protected Component createFormComponent()
  {
    return createScrollableTextComponent( true );
  }

  protected boolean isRowResizable()
  {
    return true;
  }

  protected void doSave()
  {
    // Writes the text every time, whether or not it changed.
    m_editor.setProperty( m_property, m_textArea.getText() );
  }

  protected boolean isDirty()
  {
    return m_isDirty;
  }

  protected void setDirty( boolean isDirty )
  {
    m_isDirty = isDirty;
  }

  private void setText()
  {
    m_textArea.setText( (String)m_editor.getProperty( m_property ) );
    // Resetting the caret makes a long value show from its first line after a reload.
    m_textArea.setCaretPosition( 0 );
  }

  private Component createScrollableTextComponent( boolean isForForm )
  {
    MetaText mt = (MetaText)m_property;
    m_textArea = new JTextArea( new LimitedLengthDocument( mt.getMaxLength() ), "",
                                isForForm ? 3 : 0, 0 );
    m_textArea.getAccessibleContext().setAccessibleName( m_property.getNlsPrompt() );
    // The initial load happens before the document listener is added, so it does not mark the
    // field dirty; later reloads from elementChanged do.
    setText();
    
    Font oldFont = m_textArea.getFont();
    m_textArea.setFont(new Font("DialogInput", oldFont.getStyle(), oldFont.getSize()));
    m_textArea.setLineWrap( m_shouldWordWrap );
    m_textArea.setWrapStyleWord( m_shouldWordWrap );

    m_editor.addElementListener( new IElementListener()
    {
      public void elementChanged( ElementEvent event )
      {
        setText();
      }
    } );
    m_editor.addSaveListener( new ISaveListener()
    {
      public void save( SaveEvent event )
      {
        // The save listener writes the area's text whenever the editor saves.
        doSave();
      }
    } );

    JScrollPane scrollPane = new JScrollPane( m_textArea );
    scrollPane.setBorder( UIManager.getBorder( "TextField.border" ) );
    scrollPane.addFocusListener( new FocusForwarder( m_textArea ) );
    new EnablementHandler( m_editor, m_property, scrollPane );
    new EnablementHandler( m_editor, m_property, scrollPane.getVerticalScrollBar() );
    new DocumentHandler( m_editor, m_property, m_textArea, isForForm )
    {
      protected void setEnablement( ElementEditor editor )
      {
        super.setEnablement( editor );
        // A disabled area takes the "control" background color instead of the text area color.
        m_component.setBackground( m_component.isEnabled() ?
          UIManager.getColor( "TextArea.background" ) : UIManager.getColor( "control" ));
      }
    };

    m_textArea.getDocument().addDocumentListener( new DocumentListener() 
    {
      public void changedUpdate(DocumentEvent e)
      {
        setDirty(true);
      } 
    
      public void removeUpdate(DocumentEvent e)
      {
        setDirty(true);
      }
      
      public void insertUpdate(DocumentEvent e)
      {
        setDirty(true);
      } 
    });
    
    return scrollPane;
  }
}
