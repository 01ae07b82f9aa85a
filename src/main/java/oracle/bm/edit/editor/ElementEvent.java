/*
 * Event telling element listeners that an editor's current element changed or was cleared.
 */
package oracle.bm.edit.editor;

public class ElementEvent extends AEditorEvent {

	public ElementEvent(ElementEditor editor) {
		super(editor);
	}
}
