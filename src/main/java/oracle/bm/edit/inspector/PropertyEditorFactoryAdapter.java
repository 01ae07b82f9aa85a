/*
 * Connects a Control field bound to one MetaProperty to the inspector's property-editor
 * interfaces. Values passed to the inspector are ValueObjects that pair the element editor's
 * current element with the property. The renderer and editor proxies unwrap them back to the
 * DataElement before delegating to the field's own cell renderer or editor. Each value read first
 * calls the controller's save, so the element reflects what the field holds. The constructor
 * registers for updates of the property, and each update re-reads the value, fires a change and
 * passes the value to a PropertyValueApplier when one is found.
 */
package oracle.bm.edit.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextComponent;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.InspectorPropertyEditor;
import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.PropertyValueApplierUtil;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.control.DefaultController;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaProperty;
import oracle.ide.feedback.FeedbackManager;

/**
 * Adaptation of the bali PropertyEditorFactory to OMB
 *
 */
public class PropertyEditorFactoryAdapter extends InspectorPropertyEditor
        implements PropertyEditorFactory, PropertyEditorFactory2, IPropertyUpdateListener {
    private final DefaultController m_controller;
    private final InspectorElementEditor m_editor;
    private final MetaProperty m_property;
    private final Control m_field;
    /**
     * Built once by getInPlaceEditor and then reused, so every caller gets the same proxy; it
     * stays null while the field offers no cell editor, and in that case each call asks the field
     * again.
     */
    private TableCellEditor m_inplaceEditor = null;

    public PropertyEditorFactoryAdapter(DefaultController controller, InspectorElementEditor editor, MetaProperty property, Control field) {
        if (controller == null) throw new IllegalArgumentException("controller must not be null");
        m_controller = controller;
        if (editor == null) throw new IllegalArgumentException("editor must not be null");
        m_editor = editor;
        if (property == null) throw new IllegalArgumentException("property must not be null");
        m_property = property;
        if (field == null) throw new IllegalArgumentException("field must not be null");
        m_field = field;
        // Registration comes after every field is assigned because propertyUpdated, which the
        // editor may call from now on, reads all of them.
        m_editor.addPropertyUpdateListener(m_property, this);
    }

    public Object getEditorValue() {
        // The save must come first; the ValueObject stores no value and reads the property from
        // the element each time it is asked.
        m_controller.save(); // first save the property´s value to the domain´s model
        return new ValueObject(m_editor.getCurrentElement(), m_property);
    }

    public void setEditorValue(Object pvalue) {
    }

    //
    // PropertyEditorFactory IMPLEMENTATION
    //

    public boolean hasValueRenderer() {
        return getValueRenderer()!=null;
    }

    /**
     * Unlike the in-place editor, a new proxy is built on every call, and hasValueRenderer builds
     * one just to test for null.
     */
    public TableCellRenderer getValueRenderer() {
        TableCellRenderer tcr = m_field.getCellRenderer();
        if (tcr!=null) return new TableCellRendererProxy(tcr);
        return null;
    }

    public boolean hasInPlaceEditor() {
        // The locale is not used by getInPlaceEditor, which also caches its result, so the default
        // locale here changes nothing.
        return getInPlaceEditor(Locale.getDefault())!=null;
    }

    public TableCellEditor getInPlaceEditor(Locale editorLocale) {
        if (m_inplaceEditor==null) {
            TableCellEditor tce = m_field.getCellEditor();
            if (tce!=null) m_inplaceEditor = new TableCellEditorProxy(tce);
        }
        return m_inplaceEditor;
    }

    public boolean hasTearOffEditor() {
        return false;
    }

    public Component getTearOffEditor() {
        return null;
    }

    public boolean hasAdvancedEditor() {
        // A field is edited either in place through its cell editor or, when it has none, through
        // its UI component, never both.
        return !hasInPlaceEditor();
    }

    public Component getAdvancedEditor() {
        return m_field.getUIComponent();
    }

    public java.util.List<ActionGroup> getActionGroups() {
        return m_field.getActionGroups();
    }

    //
    // PropertyEditorFactory2 IMPLEMENTATION
    //

    public String getAsText() {
        Object value = getValue();
        // The text comes from ValueObject.toString, so LOV values show their localized names and
        // references show a qualified path.
        return (value!=null)?value.toString():null;
    }

    public void setAsText(String value) {
    }

    public Component getInlineEditor() {
        return m_field.getFormComponent();
    }

    public Object getValue() {
        return getEditorValue();
    }

    public boolean hasActionGroups() {
        return m_field.hasActionGroups();
    }

    public boolean hasInlineEditor() {
        // The inline editor is the field's form component, the same component propertyUpdated
        // searches for an applier.
        return true;
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics gc, Rectangle bounds) {
    }

    /**
     * Assuming the Component will hold a String value
     */
    public void applyValueFrom(Component editor) {
        if (editor instanceof JTextComponent) {
            setValue(((JTextComponent)editor).getText());
        } else if (editor instanceof TextComponent) {
            setValue(((TextComponent)editor).getText());
        } else if (editor instanceof JLabel) {
            setValue(((JLabel)editor).getText());
        } else if (editor instanceof Label) {
            setValue(((Label)editor).getText());
        }
    }

    public void setValue(Object value) {
        setEditorValue(value);
    }

    /**
     * Fires a property change event and applies the current property value to the applier (if available)
     */
    public void propertyUpdated(PropertyUpdateEvent event) {
        try {
            // getValue saves through the controller, so the fired value matches the field's
            // current contents.
            Object newValue = getValue();
            // The old value is passed as null, so listeners cannot compare it with the previous
            // value.
            firePropertyChange(m_property.getName(), null, newValue);
            PropertyValueApplier applier = getPropertyValueApplier();
            if (applier==null) {
                // take the applier from the inline-edit-component if it isn't set
                Component c = getInlineEditor();
                // When no applier was set, the inline component is searched on every update; the
                // instanceof test already rules out null.
                if (c!=null && c instanceof JComponent)
                    applier = PropertyValueApplierUtil.retrievePropertyValueApplier((JComponent)c);
            }
            // fire the property value to the applier (if not null)
            if (applier!=null) applier.apply(newValue);
        } catch (Exception ex) {
            // Any failure, including one from the save, is reported here and not passed back to
            // the editor that fired the update.
            FeedbackManager.reportException(ex);
        }
    }

    protected class TableCellRendererProxy implements TableCellRenderer {
        private final TableCellRenderer m_delegate;
        public TableCellRendererProxy(TableCellRenderer delegate) {
            m_delegate = delegate;
        }
        public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                        int row, int column) {
            // The value must be a ValueObject or null; the delegate then receives the DataElement,
            // not the property value.
            ValueObject vo = (ValueObject)value;
            try {
                return m_delegate.getTableCellRendererComponent(table, (vo!=null)?vo.getDataElement():null, isSelected, hasFocus, row, column);
            } catch (Exception ex) {
                // If the delegate fails, an empty label is shown in the cell instead of the error
                // reaching the table's painting.
                return new JLabel();
            }
        }
    }

    protected class TableCellEditorProxy implements TableCellEditor  {
        private final TableCellEditor m_delegate;
        public TableCellEditorProxy(TableCellEditor delegate) {
            m_delegate = delegate;
        }
        public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column) {
            // Unlike the renderer, this has no null check, so the value must be a non-null
            // ValueObject.
            return m_delegate.getTableCellEditorComponent(table, ((ValueObject)value).getDataElement(), isSelected, row, column);
        }
        public void addCellEditorListener (CellEditorListener l) {
            m_delegate.addCellEditorListener(l);
        }
        public void cancelCellEditing () {
            m_delegate.cancelCellEditing();
        }
        public Object getCellEditorValue () {
            // The delegate's own editor value is never asked for; the result is built exactly as
            // in getEditorValue.
            m_controller.save(); // first save the property´s value to the domain´s model
            return new ValueObject(m_editor.getCurrentElement(), m_property);
        }
        public boolean isCellEditable (EventObject anEvent) {
            return m_delegate.isCellEditable(anEvent);
        }
        public void removeCellEditorListener (CellEditorListener l) {
            m_delegate.removeCellEditorListener(l);
        }
        public boolean shouldSelectCell (EventObject anEvent) {
            return m_delegate.shouldSelectCell(anEvent);
        }
        public boolean stopCellEditing () {
            return m_delegate.stopCellEditing();
        }
    }
}
