/*
 * Editor bound for life to the element given at construction. Switching to another element or null
 * throws, setting the same element again does nothing, and it can edit only that element.
 */
package oracle.bm.edit.editor;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;

public class FixedEditor extends ElementEditor{
	public FixedEditor(DataElement element, IModelerProjectContext context) {
		super(element.getMetaType(), context);
		super.setCurrentElement(element);
	}

	public void setCurrentElement(DataElement element) {
		if (!getCurrentElement().equals(element)) {
			throw new IllegalArgumentException("A fixed editor cannot have its element changed");
		}
	}

	public boolean canEdit(DataElement element) {
		return getCurrentElement().equals(element);
	}
}
