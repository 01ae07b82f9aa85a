/*
 * Callback for an editor's current element changing, including to none.
 */
package oracle.bm.edit.editor;

public interface IElementListener {
	void elementChanged(ElementEvent ee);
}
