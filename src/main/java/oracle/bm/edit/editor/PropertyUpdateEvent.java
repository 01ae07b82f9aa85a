/*
 * Reports which property changed and whether the change was to its value or to its enablement. The
 * two getters are exact opposites, so each event is exactly one kind.
 */
package oracle.bm.edit.editor;

import oracle.bm.meta.MetaProperty;

public class PropertyUpdateEvent extends AEditorEvent {

    private boolean m_isValueChange;
    private MetaProperty m_prop;

    public PropertyUpdateEvent(ElementEditor editor, MetaProperty prop, boolean isValueChange) {
        super(editor);
        m_prop = prop;
        m_isValueChange = isValueChange;
    }

    public boolean isValueChange() {
        return m_isValueChange;
    }

    public boolean isEnablementChange() {
        return !m_isValueChange;
    }

    public MetaProperty getChangedProperty() {
        return m_prop;
    }

}
