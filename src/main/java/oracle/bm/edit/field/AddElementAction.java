/*
 * An action that runs a creation dialog and stores the new element's id in one property of an
 * editor. The constructor keeps the members of the given type graph and builds an icon from the
 * first member's icon plus an add badge. It takes its name from the field resources. When fired,
 * it finds the component to anchor the dialog and asks DialogInvokerRegistry to run the dialog for
 * that first type. Any element returned is passed to setProperty, and subclasses may override
 * getContext and setProperty.
 */
package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bm.data.DataElement;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.dialoginvocation.NoSuchPropertyDialog;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.util.ui.MultipleImageIcon;
import oracle.javatools.util.BundleLoader;

/**
 * adds elements of a specific type to a property
 */
public class AddElementAction extends AbstractCustomEditorAction {
    protected MetaElementList m_selectableTypes;
    protected ElementEditor m_editor;
    protected MetaProperty m_property;

    /**
     * Constructor.
     * @param selectableTypes
     * @param editor
     * @param property
     */
    public AddElementAction(PartialInheritanceGraph selectableTypes,
                            ElementEditor editor, MetaProperty property) {
        super();
        // Only the first entry of this list is ever used, both for the icon and as the type handed
        // to the dialog.
        m_selectableTypes = selectableTypes.members();
        m_editor = editor;
        m_property = property;

        // The badge path is resolved relative to AddElementButton's package, so add.gif must sit
        // in its res folder.
        putValue(SMALL_ICON,
                 new MultipleImageIcon(IconFetcherRegistry.getInstance()
                                                          .fetchIcon(m_selectableTypes.get(0)),
                                       new ImageIcon(AddElementButton.class.getResource("res/add.gif"))));
        // AddElementButton shows this name as its tooltip and hides the action text.
        putValue(NAME,
                 BundleLoader.getBundle("oracle.bm.edit.field.res.FieldResources")
                             .getString("new.tooltip"));
    }

    public void actionPerformed(ActionEvent e) {
        Component c = (Component)e.getSource();

        if (c instanceof JMenuItem) {
            // for a popup menu item, use the component that invoked the popup
            if (c.getParent() instanceof JPopupMenu) {
                // The invoker is the component the popup was shown for, so the dialog is placed
                // against the field rather than the short-lived menu.
                c = ((JPopupMenu)c.getParent()).getInvoker();
            }
        }

        try {
            DataElement de =
                DialogInvokerRegistry.getInstance().invoke(c, m_editor.getProjectContext(),
                                                           m_selectableTypes.get(0),
                                                           getContext(), true);
            
            // A null result leaves the property unchanged.
            if (de != null) {
                setProperty(de);
            }
        } catch (NoSuchPropertyDialog nsed) {
            // The failure is only printed; the property is left as it was.
            nsed.printStackTrace();
        }
    }

    protected Map getContext() {
        // The default passes no context to the dialog; subclasses return a map to supply one.
        return null;
    }

    protected void setProperty(DataElement de) {
        // Only the new element's id is stored, not the element object.
        m_editor.setProperty(m_property, de.getId());
    }

    /** {@inheritDoc}  . */
    public Component getCustomEditor() {
        // no custom editor
        return null;
    }

}
