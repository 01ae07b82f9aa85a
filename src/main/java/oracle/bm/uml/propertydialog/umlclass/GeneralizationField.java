/*
 * Edits a class's supertype as a reference field backed by a list editor over the generalization
 * elements whose subtype is that class. setText shows the first generalization or empty text, and
 * doSave deletes the current one for blank text or otherwise makes sure one exists. setReference
 * also creates a generalization when needed. The private editor sends its save to doSave, and
 * m_ignoreSetText keeps setText idle while these steps change the editor.
 */
package oracle.bm.uml.propertydialog.umlclass;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.field.ReferenceField;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMUMLClass;

public class GeneralizationField extends ReferenceField {

    public GeneralizationField(ElementEditor editor, String labelText) {

        // The field passes itself to the editor only after super returns, since Java forbids using
        // this inside the super call; GeneralizationEditor.save depends on that link.
        super( new GeneralizationEditor(editor),
               MMClassifierGeneralization.SUPERTYPE_REFERENCE,
               new PartialInheritanceGraph(
                       null,
                       null,
                       new MetaElement[] { MMUMLClass.ME$ },
                       null
               ));
        ((GeneralizationEditor)m_editor).setField(this);

        m_labelText = labelText;
    }

    public String getLabelText() {
        return m_labelText;
    }
    private String m_labelText;

    protected String getControlName() {
        return "specializes";
    }

    /**
     * Re-entrant calls return at once. With a non-empty list, index 0 is selected under the guard
     * so the superclass fills the text from the first generalization without this method running
     * again.
     */
    protected void setText() {
        if (m_ignoreSetText)
            return;

        ListEditor      listEditor = (ListEditor)m_editor;
        AssociatedList  list = listEditor.getAssociatedList();

        if (list.size() == 0)
            setComponentText("");
        else {
            m_ignoreSetText = true;
            try {
                listEditor.setCurrentElement(0);
                super.setText();
            } finally {
                m_ignoreSetText = false;
            }
        }
    }

    protected void doSave() {
        // The text is trimmed, so text of only spaces counts as empty and removes the
        // generalization; saveName then runs with the flag cleared, whichever branch was taken.
        String name = getComponentText().trim();

        m_ignoreSetText = true;
        try {
            if (name.length() == 0) {
                if (m_editor.hasElement()) {
                    m_editor.getCacheUser().deleteDataElement
                            (m_editor.getCurrentElement());
                }
            } else {
                ensureGeneralization();
            }
        } finally {
            m_ignoreSetText = false;
        }
        saveName(name);
    }

    /**
     * Makes sure a generalization exists and is selected before the superclass stores the chosen
     * reference into it.
     */
    protected void setReference(CID cid) {
        m_ignoreSetText = true;
        try {
            ensureGeneralization();
        } finally {
            m_ignoreSetText = false;
        }
        super.setReference(cid);
    }

    public boolean canAdd() { return false; }

    // Internal

    // Suppresses re-entrant text updates while the generalization is being changed
    private boolean     m_ignoreSetText;

    // Creates the generalization element for the current class if none exists yet
    private void ensureGeneralization () {
        ListEditor      listEditor = (ListEditor)m_editor;
        AssociatedList  list = listEditor.getAssociatedList();

        // When the list is empty, creates one generalization whose subtype is the id of the parent
        // editor's current element, then selects index 0, expecting the new element there.
        if (list.size() == 0) {
            DataElement ge = listEditor.getCacheUser().createDataElement
                    (MMClassifierGeneralization.ME$);
            ge.setProperty(MMClassifierGeneralization.SUBTYPE_REFERENCE,
                    list.getParentEditor().getCurrentElement().getId());
            listEditor.setCurrentElement(0);
        }
    }

    private final static class GeneralizationEditor extends ListEditor {

        public GeneralizationEditor(ElementEditor editor) {
            super(editor.createAssociatedList(
                    MMClassifierGeneralization.SUBTYPE_REFERENCE),
                    MMClassifierGeneralization.ME$
            );
        }

        private void setField(GeneralizationField field) {
            m_field = field;
        }
        private GeneralizationField    m_field;

        public boolean isPropertyEnabled(MetaProperty property) {
            return true;
        }

        /**
         * Saving through the editor runs the field's doSave, so setField must have been called
         * first.
         */
        public void save() {
            m_field.doSave();
        }
    }
}
