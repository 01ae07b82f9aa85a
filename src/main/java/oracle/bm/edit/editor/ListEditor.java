/*
 * Edits the elements of an associated list and keeps the selection in step with the list.
 * Selecting an element by reference makes the list ensure it contains that element, while
 * selecting by index takes the element from the list. A DELETE event clears the selection only
 * when the current element is no longer found, and a LIST event clears it outright. Deletions
 * reported by the transaction are ignored, so the list listener alone decides.
 */
package oracle.bm.edit.editor;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

public class ListEditor extends ElementEditor{

	private AssociatedList m_list;

	public ListEditor(AssociatedList list, MetaElement type) {
		super(type, list.getParentEditor().getProjectContext());
		MetaElement listType = list.getReferenceProperty().getDefiningElement();
		// Either type may be the more general one, so a supertype editor over a subtype list is
		// allowed, and the reverse as well.
		if (!type.isTypeOf(listType) && !listType.isTypeOf(type)) {
			throw new IllegalArgumentException("List type doesn't match the editor type");
		}
		m_list = list;
		m_list.addListListener(new IListListener() {
			public void listChanged(ListEvent le) {
				switch (le.getType()) {
				case ListEvent.DELETE:
					if (hasElement()) {
						if (indexOfCurrentElement() == -1) {
							superDoElementDeleted();
						}
					}
					break;
				case ListEvent.LIST:
					setCurrentElement(null);
				}
			}
		});
	}

	public AssociatedList getAssociatedList() {
		return m_list;
	}

	public void setCurrentElement(int index) {
		if (index == -1) {
			super.setCurrentElement(null);
		} else {
			super.setCurrentElement(m_list.get(index));
		}
	}

	protected void doElementDeleted() {
		// Handled from list listener
	}

	private void superDoElementDeleted() {
		super.doElementDeleted();
	}

	public void setCurrentElement(DataElement element) {
		if (element != null) {
			if (!super.canEdit(element)) {
				throw new IllegalArgumentException("Element is of incorrect type");
			}
			m_list.ensureContains(element);
		}
		super.setCurrentElement(element);
	}

	public boolean canEdit(DataElement element) {
		return element == null || (super.canEdit(element) && m_list.canContain(element));
	}

	public int indexOfCurrentElement() {
		return m_list.indexOf(getCurrentElement());
	}
}
