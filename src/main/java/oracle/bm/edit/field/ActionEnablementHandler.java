package oracle.bm.edit.field;

import javax.swing.Action;

import oracle.bali.inspector.ActionGroup;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaProperty;

/**
 * update an ActionGroup's enablement as a function of some property
 */
public class ActionEnablementHandler implements IPropertyUpdateListener,
                                                IElementListener {
    /**
     * The editor is not stored. Each event supplies its own editor.
     */
    protected final ActionGroup m_actionGroup;
    protected final MetaProperty m_property;

    
    /**
     * Constructor.
     * @param editor
     * @param property
     * @param actionGroup
     */
    public ActionEnablementHandler(ElementEditor editor, MetaProperty property,
                                    ActionGroup actionGroup) {
        super();
        
        // guards against getting garbage passed into the enablement handler
        if (editor == null) {
            throw new IllegalArgumentException("Missing editor");
        }
        if (property == null) {
            throw new IllegalArgumentException("Missing property");
        }
        if (actionGroup == null) {
            throw new IllegalArgumentException("Missing ActionGroup");
        }

        m_actionGroup = actionGroup;
        m_property = property;

        // Registered with no matching removal, so the editor keeps this handler alive.
        editor.addPropertyUpdateListener(property, this);
        editor.addElementListener(this);

        // Applied immediately, so actions start in the right state before any event arrives.
        setEnablement(editor);
    }

    /**
     * Layer in the IElementListener class - answers this type of event, element listener.
     * {@inheritDoc}.
     */
    public void elementChanged(ElementEvent e) {
        setEnablement(e.getEditor());
    }

    /**
     * Layer in the IPropertyUpdateListener class - answers this type of event, property listener.
     * {@inheritDoc}.
     */
    public void propertyUpdated(PropertyUpdateEvent pue) {
        // Value changes are ignored. Only the other kinds of property update re-evaluate
        // enablement.
        if (pue.isValueChange()) {
            return;
        }

        setEnablement(pue.getEditor());
    }

    /**
     * Set enablement.
     * @param editor passed in editor
     */
    protected void setEnablement(ElementEditor editor) {
        // Every action in the group gets the same state. isPropertyEnabled is called once per
        // action.
        for (Action action : m_actionGroup.actions())
            action.setEnabled(editor.isPropertyEnabled(m_property));
    }

}
