package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;
import oracle.bm.util.ui.HackFixComboBox;

/**
 *  Property control that edits its property through a combobox.
 */
public abstract class AComboBoxField extends APropertyControl {

    /** 
     *  Constructor.
     *  @param editor not null
     *  @param property not null
     */
    public AComboBoxField(ElementEditor editor, MetaProperty property) {
        super(editor, property);
    }
    
    /** 
     * Layer in the ComboBox class.<br>
     * @return JComboBox which is used to contain the enum elements.
     */
    protected Component createUIComponent() {
        // A new combobox and model are built on every call. The cell editor reuses whatever
        // getUIComponent returns.
        JComboBox cb = new HackFixComboBox();
        // the combobox is only editable when a document is supplied

        Document document = createDocument();
        // Editable only when a subclass supplies a document. Otherwise the user can only pick from
        // the model.
        if (document != null) {
            cb.setEditable(true);
            // Assumes the combobox editor's component is a JTextComponent. Any other kind fails
            // this cast.
            JTextComponent textComp = (JTextComponent)cb.getEditor()
                                                        .getEditorComponent();
            textComp.setDocument(document);
            
            // focus given to the combobox is forwarded to its text field
            cb.setRequestFocusEnabled(true);
            // Without forwarding, focus would stop on the combobox itself and typing would not
            // reach the text field.
            cb.addFocusListener(new FocusForwarder(textComp));
        }
        cb.setModel(createModel());
        
        ListCellRenderer lcr = createListCellRenderer();
        if (lcr != null) {
            // A null renderer keeps the combobox's default renderer.
            cb.setRenderer(lcr);
        }
        
        // add the enablement listener
        new EnablementHandler(m_editor, m_property, cb);

        return cb;
    }

    /** 
     * Layer in the ComboBox class.
     * Create the cell editor.
     * @return a combobox cell editor wrapping the model provided
     */
    public TableCellEditor createCellEditor() {
        // The table editor wraps the same combobox, model and document as the form control.
        return new ComboBoxCellEditor((JComboBox)getUIComponent());
    }

    /**
     * please use something subclassing AComboBoxModel
     * @return a model which provides the choices for the combobox
     */
    protected abstract ComboBoxModel createModel();

    /**
     * non abstract default provided
     * @return list cell renderer; null if none required
     */
    protected ListCellRenderer createListCellRenderer() {
        return null;
    }

    /**
     * an optional method to allow the combobox to have a document for the entry field
     * @return document for the combo box; default null; non null for editable combo
     */
    protected Document createDocument() {
        return null;
    }

}
