/*
 * Clears one reference property by setting it to null on the editor. The icon and display name
 * come from the field resources. The name also serves as the tooltip of RemoveReferenceButton. No
 * custom editor component is provided.
 */
package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaReference;
import oracle.javatools.util.BundleLoader;

public class RemoveReferenceAction extends AbstractCustomEditorAction 
{
    protected ElementEditor m_editor;
    protected MetaReference m_reference;

    public RemoveReferenceAction(ElementEditor editor,
                                 MetaReference reference) 
    {
        // Both collaborators are required because actionPerformed writes through them.
        if (editor == null) {
            throw new IllegalArgumentException("Missing editor");
        }

        if (reference == null) {
            throw new IllegalArgumentException("Missing reference");
        }

        m_editor = editor;
        m_reference = reference;

        // The icon path is resolved relative to RemoveReferenceButton's class, not this action's
        // class.
        putValue(Action.SMALL_ICON, new ImageIcon(RemoveReferenceButton.class.getResource("res/remove.gif")));
        putValue(Action.NAME, BundleLoader.getBundle("oracle.bm.edit.field.res.FieldResources").getString("remove.tooltip"));
    }

    public void actionPerformed(ActionEvent e) 
    {
        m_editor.setProperty(m_reference, null);
    }

    public Component getCustomEditor() 
    {
        return null;
    }
}
