package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionGroup;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaText;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;

/**
 * Text field holding a class name, with a browse button to pick the class.
 */
public class ClassField extends TextField {
    public ClassField(ElementEditor editor, MetaText property) {
        super(editor, property);
    }

    /** 
     * Layer in the JComponent class - used to describe the model for the UIComponent
     * for create component
     */
    protected Component createUIComponent() {
        // The accessible name is set on the inner text component, because it is wrapped together
        // with the browse button.
        JComponent jc = (JComponent)super.createUIComponent();
        jc.getAccessibleContext().setAccessibleName(m_property.getNlsPrompt());
        RightButtonedComponent rbc = new RightButtonedComponent(jc, true);
        rbc.addButton(createBrowseButton());
        // The handler is attached to the wrapper, so the browse button follows the property's
        // enablement too.
        new EnablementHandler(m_editor, m_property, rbc);
        return rbc;
    }

    /** 
     * Layer in the JComponent class - used to describe the model for the form component
     * for create component
     */
    protected Component createFormComponent() {
        JComponent jc = (JComponent)super.createFormComponent();
        jc.getAccessibleContext().setAccessibleName(m_property.getNlsPrompt());
        // The form variant has no browse button. Browsing there goes through the exported action
        // group.
        new EnablementHandler(m_editor, m_property, jc);
        return jc;
    }
    
    /**
     * Layer in the AbstractControl class -
     *  Explicit contract / description of action groups and if they exist.
     *  implies they do
     * @return TRUE
     */
    public boolean hasActionGroups() {
        return true;
    }

    /**
     * Layer in the AbstractControl class - the browse action exported from this control.
     * @return list of ActionGroups to be exported from this control to the editor.
     */
    public List<ActionGroup> getActionGroups() {
        // Every call builds a new action and registers a new enablement handler with the editor.
        ActionGroup actionGroup = new ActionGroup(createBrowseAction());
        new ActionEnablementHandler(m_editor, m_property, actionGroup);
        // Single-element list that callers cannot modify.
        return Collections.unmodifiableList(Collections.singletonList(actionGroup)); 
    }

    /**
     *  @return single action available, the browse action
     */
    private Action createBrowseAction() {
        class BrowseAction extends AbstractCustomEditorAction {
            public BrowseAction() {
                putValue(NAME, getResourceString("browsebutton"));
            }

            /**
             * opens the class browser and stores the first selected class.
             * @param event passed in event
             */
            public void actionPerformed(ActionEvent event) {
                ClassPackageBrowserV2 cpb = new ClassPackageBrowserV2();
                // The class browser is parented to whatever component fired the action.
                cpb.setHostParent((Component)event.getSource());
                String[] selectedClasses =
                    cpb.browseClassOrPackage(JavaManager.getJavaManager(m_editor.getProjectContext().getProject()),
                                             ClassPackageBrowserV2.BROWSE_CLASSES,
                                             false, null);

                // An empty selection leaves the property unchanged. With several selections, only
                // the first is stored.
                if (selectedClasses.length > 0) {
                    m_editor.setProperty(m_property, selectedClasses[0]);
                }
            }

            public Component getCustomEditor() {
                // no custom editor
                return null;
            }
        }

        return new BrowseAction();
    }

    /**
     * @return JButton - will be added to host JRBC component
     */
    private JButton createBrowseButton() {
        // The button gets its own action instance, separate from the one in getActionGroups.
        JButton browseButton = new JButton(createBrowseAction());
        browseButton.setName("browsebutton");
        browseButton.setMargin(new Insets(0, 0, 0, 0));
        browseButton.setDefaultCapable(false);
        return browseButton;
    }

}
