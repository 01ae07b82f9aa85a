/*
 * Callback for a change to a property's value or enablement in an editor.
 */
package oracle.bm.edit.editor;

public interface IPropertyUpdateListener {
	void propertyUpdated(PropertyUpdateEvent pue);
}
