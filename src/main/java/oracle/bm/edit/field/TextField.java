/*
 * Edits a text property through a JTextField whose document caps input at the property's maximum
 * length. Both the UI and form variants bind the field to the model through DocumentHandler; they
 * differ only in the form flag. Each field also registers a save listener that writes its current
 * text to the editor. The table renderer shows the property of each row's element, and the cell
 * editor reuses the UI component.
 */
package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ISaveListener;
import oracle.bm.edit.editor.SaveEvent;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaText;
import oracle.bm.util.ui.LimitedLengthDocument;

/*--------------------------------------------------------------------------------------------
 * TextField represents a property control for a text property using a JTextField 
 *--------------------------------------------------------------------------------------------*/
public class TextField 
    extends APropertyControl 
{

    public TextField(ElementEditor editor, MetaText property)
    {
        super(editor, property);
    }

    protected Component createUIComponent()
    {
        return createTextField(false);
    }

    protected Component createFormComponent()
    {
        return createTextField(true);
    }

    protected TableCellRenderer createCellRenderer()
    {
        // The property is captured when the renderer is created and used for every cell it paints.
        final MetaProperty property = m_property;

        return new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                // The cell value is the row's element; a null element renders as empty text.
                super.setValue((value == null) ? "" : ((DataElement)value).getProperty(property));
            }
        };
    }

    public TableCellEditor createCellEditor()
    {
        // getUIComponent must yield a JTextField, otherwise the cast throws ClassCastException.
        return new TextCellEditor((JTextField)getUIComponent());
    }

    private JTextField createTextField(boolean isForForm)
    {
        // The field opens with the editor's current value, so the property must hold a String.
        String text = (String)m_editor.getProperty(m_property);
        MetaText mt = (MetaText)m_property;
        
        final JTextField tf = new JTextField(new LimitedLengthDocument(mt.getMaxLength()), text, 0);

        //-----------------------------------------------------------------------------------------
        // Bind property to text field s.t. changes can be propagated back to the model
        //-----------------------------------------------------------------------------------------

        new DocumentHandler(m_editor, m_property, tf, isForForm);

        //-----------------------------------------------------------------------------------------
        // Also hook up UI component so that we can update the model for the form component as well
        //-----------------------------------------------------------------------------------------

        class Updater
            implements ISaveListener
        {
            /**
             * Guards against re-entry: if setProperty triggers another save on this listener, the
             * nested call returns without writing.
             */
            private boolean m_isVisited = false;

            public void save(SaveEvent event) {
                if (m_isVisited == false) {
                    m_isVisited = true;
                    m_editor.setProperty(m_property, tf.getText());
                    m_isVisited = false;
                }
            }

        }
        
        Updater updater = new Updater();

        // Every call adds another listener, so each created field writes its text on save.
        m_editor.addSaveListener(updater);

        return tf;
    }
}
