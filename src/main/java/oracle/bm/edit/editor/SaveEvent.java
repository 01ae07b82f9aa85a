/*
 * Event passed to save listeners when an editor saves its current element.
 */
package oracle.bm.edit.editor;

public class SaveEvent extends AEditorEvent {

	public SaveEvent(ElementEditor editor) {
		super(editor);
	}
}
