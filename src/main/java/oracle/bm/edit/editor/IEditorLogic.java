/*
 * Per-type callbacks that an editor runs on element switches and on property value changes.
 */
package oracle.bm.edit.editor;

import oracle.bm.meta.MetaProperty;

public interface IEditorLogic {

	void elementChanged(ElementEditor.RestrictedEditor editor);

	void propertyChanged(ElementEditor.RestrictedEditor editor, MetaProperty prop);
}
