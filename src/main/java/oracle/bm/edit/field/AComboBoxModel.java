package oracle.bm.edit.field;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaProperty;

/**
 *  Combobox model bound to a property of an editor; fires a contents change
 *  whenever the property value or the current element changes.
 */
public abstract class AComboBoxModel extends AbstractListModel implements ComboBoxModel {
    // for accessing the editor's attributes
    private final ElementEditor m_editor;
    // for accessing the editor's attributes (specifically for the property)
    private final MetaProperty m_property;
    
    /**
     *  Constructor.
     *  @param editor not null
     *  @param property not null
     */
    public AComboBoxModel(ElementEditor editor, MetaProperty property) {
        super();
        if (editor == null) {
            throw new IllegalArgumentException("Missing editor");
        }
        if (property == null) {
            throw new IllegalArgumentException("Missing property");
        }

        m_editor = editor;
        m_property = property;

        // Registered with no matching removal, so the editor keeps this model reachable for its
        // own lifetime.
        m_editor.addPropertyUpdateListener(m_property,
                                           new IPropertyUpdateListener() {
            public void propertyUpdated(PropertyUpdateEvent pue) {
                // Other kinds of property updates do not refresh the list.
                if (pue.isValueChange()) {
                    AComboBoxModel.this.valueChanged();
                }
            }
        });

        m_editor.addElementListener(new IElementListener() {
            public void elementChanged(ElementEvent event) {
                // Switching the current element can change the selected value even when no
                // property changed.
                AComboBoxModel.this.valueChanged();
            }
        });
    }

    /**
     * @param item the item to select
     */
    public abstract void setSelectedItem(Object item) ;
    
    public abstract Object getSelectedItem();
    
    public abstract Object getElementAt(int index);
    
    public abstract int getSize();
    
    /**
     * @return m_editor
     */
    protected ElementEditor getEditor() {
        return m_editor;
    }

    /**
     * @return m_property
     */
    protected MetaProperty getProperty() {
        return m_property;
    }

    /**
     * Layer in the AbstractListModel class. 
     * fire event to indicate value changed.
     */
    public void valueChanged() {
        // The range -1..-1 is the Swing convention for a selection change. JComboBox re-reads
        // getSelectedItem on it.
        fireContentsChanged(this, -1, -1);
    }
}
