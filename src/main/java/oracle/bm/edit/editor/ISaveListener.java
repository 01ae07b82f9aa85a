/*
 * Callback run when an editor saves, including just before it switches element.
 */
package oracle.bm.edit.editor;

public interface ISaveListener {
	void save(SaveEvent se);
}
