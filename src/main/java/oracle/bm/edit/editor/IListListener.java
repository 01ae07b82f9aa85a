/*
 * Callback for a change to an associated list, described by a ListEvent.
 */
package oracle.bm.edit.editor;

public interface IListListener {
	void listChanged(ListEvent le);
}
