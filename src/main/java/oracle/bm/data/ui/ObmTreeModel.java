package oracle.bm.data.ui;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.AppContext;

/**
 * Tree model for ObmTree instances. The tree may be generated from two kinds
 * of objects: application contexts and info maps.
 * 
 */
public class ObmTreeModel implements TreeModel {

	protected ObmTreePropertyNode m_base;

	/**
	 * Creates and initializes the tree model from a base instance. The object
	 * type tells the model what kind of tree to create; the model only
	 * supports an application context or an info map.
	 *
	 * @param base
	 *            The object that this tree represents
	 * @throws IllegalStateException
	 *             If the object is of an unsupported type
	 */
	public ObmTreeModel(Object base) {
		if (base instanceof AppContext) {
			m_base = new ObmTreeAppContext((AppContext) base);
		} else if (base instanceof InfoMap) {
			// The root is shown with this fixed label for any InfoMap.
			m_base = new ObmTreeShape("Some InfoMap", (InfoMap) base);
		} else {
			throw new IllegalStateException("Cannot deal with this type");
		}
	}

	@Override
	public Object getRoot() {
		return m_base;
	}

	/**
	 * Returns null when the parent is not a property node or has no children. A non-empty parent
	 * passes the index straight through unchecked.
	 */
	@Override
	public Object getChild(Object parent, int index) {
		if (parent instanceof ObmTreePropertyNode && getChildCount(parent) > 0) {
			return ((ObmTreePropertyNode) parent).getPropertyAt(index);
		}
		return null;
	}

	@Override
	public int getChildCount(Object parent) {
		if (parent instanceof ObmTreePropertyNode) {
			return ((ObmTreePropertyNode) parent).getPropertyCount();
		}
		return 0;
	}

	/**
	 * Any object that is not a property node is treated as a leaf.
	 */
	@Override
	public boolean isLeaf(Object node) {
		if (node instanceof ObmTreePropertyNode) {
			return (((ObmTreePropertyNode) node).getPropertyCount() == 0);
		}
		return true;
	}

	/**
	 * Empty for this implementation.
	 */
	@Override
	public void valueForPathChanged(TreePath path, Object value) {
	}

	/**
	 * Children are compared by identity. A child that is not found yields -1.
	 */
	@Override
	public int getIndexOfChild(Object parent, Object child) {
		for (int i = 0; i < getChildCount(parent); ++i) {
			if (child == getChild(parent, i)) {
				return i;
			}
		}
		// The listener methods are empty and no change events are fired, so the tree never
		// refreshes after construction.
		return -1;
	}

	/**
	 * Empty for this implementation.
	 */
	@Override
	public void addTreeModelListener(TreeModelListener listener) {
	}

	/**
	 * Empty for this implementation.
	 */
	@Override
	public void removeTreeModelListener(TreeModelListener listener) {
	}
}
