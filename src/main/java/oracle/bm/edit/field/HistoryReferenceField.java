/*
 * Provides a reference-property field edited through an editable combo box, so the user can type a
 * name or pick one from a list. createUIEditorComponent builds the combo box and marks the field
 * dirty on any item change. createFormEditorComponent reuses that combo box but swaps in a model
 * that reads and writes the property through the editor, turning typed names into name-based CIDs
 * and CIDs back into path text. createCellEditor wraps the same combo box for table use with a
 * "..." select button. doSave first commits any typed but unselected text, then lets the
 * superclass save run.
 */
package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import oracle.bm.data.CID;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.util.ui.table.CellUtils;

/**
 * A ReferenceField that has an editable drop down list of possible references.
 */
public class HistoryReferenceField
  extends ReferenceField
{
  /**
   * The combo box used by getComponentText, setComponentText, doSave and the cell editor; it is
   * null until createUIEditorComponent runs, so those methods depend on the UI component having
   * been built first.
   */
  private JComboBox m_comboBox = null;

  /**
   * Creates a new HistoryReferenceField.
   *
   * @param editor The editor for the field to be created.
   * @param property The property associated with the field.
   */
  public HistoryReferenceField( ElementEditor editor, MetaReference property )
  {
    super( editor, property );
  }

  protected JComponent createUIEditorComponent()
  {
    m_comboBox = new JComboBox( getComboBoxContents() );
    // Editable so a reference name not in the list can be typed; typed text stays in the combo
    // editor until doSave pushes it into the selection.
    m_comboBox.setEditable( true );
    m_comboBox.setRequestFocusEnabled( true );
  
    //Add focus listener
    m_comboBox.addFocusListener( new FocusForwarder(
      m_comboBox.getEditor().getEditorComponent() ) );
    
    //Add the item listener to the pull-down
    m_comboBox.addItemListener( new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        // Any selection change, including one caused by doSave's synthetic action event, marks the
        // field dirty.
        setDirty(true);
      }
    } );
    
    // The handler is constructed for its effect on the combo box; the reference is not kept.
    new EnablementHandler( m_editor, m_property, m_comboBox);

    return m_comboBox;
  }
  
  protected JComponent createFormEditorComponent()
  {
    JComponent comp = createUIEditorComponent();
    // Replacing the model after the combo box is built makes the form variant read its selection
    // from the edited element rather than from the fixed list, while getComboBoxContents still
    // supplies the entries.
    m_comboBox.setModel(
      new HistoryReferenceFieldComboBoxModel(  
        m_editor, m_property, getComboBoxContents() ) );
    return comp;
  }

  public TableCellEditor createCellEditor()
  {
    // The return value is ignored; the call is made so that m_comboBox is set before it is handed
    // to the cell editor below.
    getUIComponent();

    return new ComboBoxCellEditor( m_comboBox )
    {
      public boolean stopCellEditing()
      {
        // Saving before super.stopCellEditing commits the typed or selected value while the editor
        // is still active.
        HistoryReferenceField.this.doSave();
        return super.stopCellEditing();
      }

      public Component getTableCellEditorComponent( JTable table,
        Object value, boolean isSelected, int row, int column )
      {
        // Each call builds a new wrapper and a new select button.
        RightButtonedComponent rbc = new RightButtonedComponent(
          super.getTableCellEditorComponent( table, value, isSelected, row, column ), false );

        JButton selectButton = HistoryReferenceField.this.createSelectButton();
        // The "..." text with zero margins keeps the button narrow inside the cell.
        selectButton.setText( "..." );
        selectButton.setMargin( new Insets( 0, 0, 0, 0 ) );
        CellUtils.setUpEditor( selectButton, table );
        rbc.addButton( selectButton );

        return rbc;
      }
    };
  }
  
  protected void doSave()
  {
    if( canInPlaceEdit() )
    {
      ComboBoxEditor editor = m_comboBox.getEditor();
      Object item = editor.getItem();
      
      //if the user has typed in a value that differs from the selected item
      //in the list, fire an action on the combo box so the value is committed
      if ( item != null && !item.equals( m_comboBox.getSelectedItem() ) )
      {
        // JComboBox.actionPerformed copies the editor's item into the selection, so typed text
        // such as "Pkg::Cls" replaces a selected "" before super.doSave reads it through
        // getComponentText.
        m_comboBox.actionPerformed( new ActionEvent( editor, 0, "", 
          EventQueue.getMostRecentEventTime(), 0 ) );
      }
    }
    super.doSave();
  }
  
  protected String getComponentText()
  {
    return (String)m_comboBox.getSelectedItem();
  }

  protected void setComponentText( String text )
  {
    m_comboBox.setSelectedItem( text );
  }
  
  protected String[] getComboBoxContents()
  {
    // The default list holds a single empty entry; subclasses can override this to offer earlier
    // values, and index 0 is what the form model falls back to when the property is null.
    return new String[] {""};
  }
  
  /**
   * A combo box model used for this history reference field.
   */
  private class HistoryReferenceFieldComboBoxModel extends ConstantComboBoxModel
  {  
    public HistoryReferenceFieldComboBoxModel( ElementEditor editor, 
                                               MetaProperty property, 
                                               String[] values )
    {
      super( editor, property, values );
    }
  
    public void setSelectedItem( Object selection )
    {
      // With no element loaded, the selection is dropped without any write.
      if ( getEditor().hasElement() )
      {
        // Both the NullObject placeholder and the empty string clear the property.
        if ( selection == NullObject.NULL || "".equals( selection ) )
        {
          selection = null;
        }
        if ( selection != null )
        {
          String name = new String( (String)selection );
  
          // The name becomes a name-based CID of the first selectable type, with "::" turned into
          // dots: "a::b::C" becomes "a.b.C".
          selection = CID.createNameBased( 
            m_selectableTypes.members().get( 0 ), 
            name.replaceAll( "::", "." ) );
        }
        getEditor().setProperty( getProperty(), selection );
      }
    }
  
    public Object getSelectedItem()
    {
      Object retval = NullObject.NULL;
  
      Object selection = getEditor().getProperty( getProperty() );
      if ( selection instanceof CID )
      {
        CID id = (CID)selection;
        String path = id.getUMLPath();
  
        // Under the UML render separators, dots in the CID's path are shown as "::", reversing
        // setSelectedItem; otherwise the path is shown as stored.
        if ( ICacheConstants.s_UML_SEPARATORS_RENDER.equals( getSeparators() ) )
        {
          selection = path.replaceAll( "\\.", "::" );
        }
        else
        {
          selection = path;
        }
      }
  
      // A non-null value that is not a CID is returned unchanged.
      if ( selection != null )
      {
        retval = selection;
      }
      else
      {
        // A null property is reset to the first list entry, so with the default contents reading
        // the selection writes "" into the property.
        getEditor().setProperty( getProperty(), getElementAt( 0 ) );
        retval = getElementAt( 0 );
      }
  
      return retval;
    }
  }
}
