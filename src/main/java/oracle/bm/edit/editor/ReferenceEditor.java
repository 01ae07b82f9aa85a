/*
 * Edits the element that a parent editor's current element points to through one reference
 * property. It listens to the parent for element switches and for updates of that reference, then
 * reloads itself from the cache. It clears itself when the parent has no element, or when the
 * reference is unset or cannot be resolved. Choosing an element directly works backwards: it finds
 * a referencing element the parent can edit, selects that element in the parent, then selects the
 * chosen element here.
 */
package oracle.bm.edit.editor;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaReference;
import oracle.ide.util.Assert;

public class ReferenceEditor extends ElementEditor{

	private ElementEditor m_parent;
	private MetaReference m_reference;

	public ReferenceEditor(ElementEditor parent, MetaReference reference) {
		super(reference.getReferencedTypes().get(0), parent.getProjectContext());
		if (! parent.getType().hasProperty(reference)) {
			throw new IllegalArgumentException("Parent doesn't have reference: " + reference);
		}
		m_parent = parent;
		m_reference = reference;

		class EditorSynchroniser implements IElementListener, IPropertyUpdateListener {

			public void elementChanged(ElementEvent event) {
				updateEditor();
			}

			public void propertyUpdated(PropertyUpdateEvent pue) {
				updateEditor();				
			}					
		}
		EditorSynchroniser synchroniser = new EditorSynchroniser();
		m_parent.addElementListener(synchroniser);
		m_parent.addPropertyUpdateListener(reference, synchroniser);

		updateEditor();
	}

	public void setCurrentElement(DataElement element) {
		if (element == null) {
			throw new IllegalArgumentException("Reference editor cannot edit null element");
		}
		if (!super.canEdit(element)) {
			throw new IllegalArgumentException("Element is of incorrect type");
		}
		DataElement parentElement = findReferencingElement(element);
		if (parentElement == null) {
			throw new IllegalArgumentException("Cannot find an appropriate referencing element");
		}
		// Switching the parent first fires its element listener, which reloads this editor from
		// the parent's reference. The next call then sets the requested element, or returns early
		// if it is already current.
		m_parent.setCurrentElement(parentElement);
		super.setCurrentElement(element);
	}

	public boolean canEdit(DataElement element) {
		return element != null && super.canEdit(element) && findReferencingElement(element) != null;
	}

	private DataElement findReferencingElement(DataElement element) {
		List referencingElements = getCacheUser().getReferencingElements(element, m_reference);
		// Searches from the end, so the last listed referencing element that the parent accepts
		// wins.
		for (int i = referencingElements.size() - 1; i >= 0; i--) {
			DataElement de = (DataElement) referencingElements.get(i);
			if (m_parent.canEdit(de)) {
				return de;
			}
		}
		return null;
	}

	private void updateEditor() {
		if(m_parent.hasElement() && m_parent.getProperty(m_reference) != null) {
			try {
				// Calls the base setter, bypassing this class's override, which rejects null and
				// would select in the parent again.
				super.setCurrentElement(getCacheUser().getReferencedElement(
						m_parent.getCurrentElement(), m_reference));
			} catch (UnresolvedElementException urex) {
				Assert.printStackTrace(urex);
				super.setCurrentElement(null);
			}
		} else {
			super.setCurrentElement(null);
		}
	}
}
