package oracle.bm.data.ui;

/**
 * Base implementation of the ObmTreePropertyNode interface backed by an
 * array of child nodes.
 * 
 */
abstract class ObmTreeBasePropertyNode implements ObmTreePropertyNode {

	protected ObmTreePropertyNode[] m_nodes;
	protected Object m_object;

	/**
	 * Returns the size of internal ObmTreePropertyNode array.
	 * 
	 * @see ObmTreePropertyNode
	 */
	@Override
	public int getPropertyCount() {
		// m_nodes must be set by the subclass constructor; if it is null, this throws
		// NullPointerException.
		return m_nodes.length;
	}

	/**
	 * Returns the object at the given index in the internal node array.
	 * 
	 * @see ObmTreePropertyNode
	 */
	@Override
	public ObmTreePropertyNode getPropertyAt(int index) {
		// The index is not checked: out of range throws ArrayIndexOutOfBoundsException.
		return m_nodes[index];
	}

	/**
	 * Shorthand method for creating a given property leaf.
	 *
	 * @param property
	 *            Name of property
	 */
	protected ObmTreePropertyLeaf propLeaf(String property) {
		// Reads m_object, so subclass constructors must assign m_object before calling propLeaf.
		return new ObmTreePropertyLeaf(m_object, property);
	}
}
