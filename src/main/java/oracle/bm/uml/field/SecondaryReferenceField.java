/*
 * Reference field that keeps a second, primary reference in step with it: setting this secondary
 * reference also stores the nearest primary owner of the chosen element. In-place editing is
 * turned off.
 */
package oracle.bm.uml.field;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.ReferenceField;
import oracle.bm.meta.MetaReference;

public class SecondaryReferenceField extends ReferenceField {

    private MetaReference m_primaryReference;

    public SecondaryReferenceField(ElementEditor editor, MetaReference primaryReference, MetaReference secondaryReference) {
        super(editor, secondaryReference);
        setInPlaceEditable(false);

        if (primaryReference == null) {
            throw new IllegalArgumentException("Missing primary reference");
        }

        m_primaryReference = primaryReference;
    }

    protected void setText() {
        if (m_editor.hasElement()) {
            try {
                // The lookup result is not used, and an unresolved primary reference does not stop
                // the text from being set.
                m_editor.getCacheUser().getReferencedElement(m_editor.getCurrentElement(), m_primaryReference);
            } catch (UnresolvedElementException urex) {
            }
        }

        super.setText();
    }

    protected void setReference(CID id) {
        DataElement primary = null;
        try {
            if (id != null) {
                primary = m_editor.getCacheUser().getDataElementById(id);
                // Starts at the chosen element and follows each element's owning reference upward,
                // stopping at the first owner whose meta type is primary; the chosen element
                // itself is never tested. Example: E owned by X (not primary), owned by P
                // (primary), stores P.
                do {
                    primary = m_editor.getCacheUser().getReferencedElement(primary, primary.getMetaType().getOwningReference());
                } while (primary != null && !primary.getMetaType().isPrimary());
            }
        } catch (UnresolvedElementException urex) {
            primary = null;
        }

        // A null id, an owner chain that ends without a primary, or an unresolved lookup all store
        // null; the primary is written before the secondary reference.
        m_editor.setProperty(m_primaryReference, (primary == null) ? null : primary.getId());
        super.setReference(id);
    }

}
