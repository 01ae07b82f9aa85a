package oracle.bm.data.ui;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Framework for a specialized ObmTreePropertyNode that encapsulates a sequence
 * of other data objects.
 * 
 */
abstract class ObmTreeEnumeratorNode implements ObmTreePropertyNode {

	protected ObmTreePropertyNode[] m_items;
	protected String m_name;

	/**
	 * For subclasses wanting to initialize their own property arrays.
	 */
	protected ObmTreeEnumeratorNode() {
		// Subclasses using this constructor must fill m_items themselves, or getPropertyCount
		// throws NullPointerException.
		m_items = null;
		m_name = "Untitled";
	}

	/**
	 * Generates the internal array of ObmTreePropertyNodes from the given
	 * Enumeration, using the abstract method wrapChildObject.
	 *
	 * @param name
	 *            Name to use
	 * @param enm
	 *            Enumeration holding data to be wrapped
	 */
	public ObmTreeEnumeratorNode(String name, Enumeration enm) {
		// The enumeration is drained completely here, so later changes to its source are not
		// reflected. Each element becomes exactly one child, in enumeration order.
		Vector v = new Vector(2);
		while (enm.hasMoreElements()) {
			v.addElement(enm.nextElement());
		}
		m_items = new ObmTreePropertyNode[v.size()];
		for (int i = 0; i < v.size(); ++i) {
			// wrapChildObject runs inside this base constructor, before subclass field
			// initializers, so implementations must not depend on their own instance fields.
			m_items[i] = wrapChildObject(v.elementAt(i));
		}
		m_name = name;
	}

	/**
	 * Generates the internal array of ObmTreePropertyNodes from the given
	 * Iterator, using the abstract method wrapChildObject.
	 *
	 * @param name
	 *            Name to use
	 * @param enm
	 *            Iterator holding data to be wrapped
	 */
	public ObmTreeEnumeratorNode(String name, Iterator enm) {
		Vector v = new Vector(2);
		while (enm.hasNext()) {
			// Same eager drain as the Enumeration constructor; the iterator is exhausted
			// afterwards.
			v.addElement(enm.next());
		}
		m_items = new ObmTreePropertyNode[v.size()];
		for (int i = 0; i < v.size(); ++i) {
			m_items[i] = wrapChildObject(v.elementAt(i));
		}
		m_name = name;
	}

	/**
	 * Returns length of internal node array.
	 */
	@Override
	public int getPropertyCount() {
		return m_items.length;
	}

	/**
	 * Returns the node at the given index
	 */
	@Override
	public ObmTreePropertyNode getPropertyAt(int index) {
		return m_items[index];
	}

	/**
	 * Returns node name.
	 */
	@Override
	public String toString() {
		return m_name;
	}

	/**
	 * This method should return some ObmTreePropertyNode instance for the
	 * corresponding object from the Enumeration. Note that if the sent Object
	 * is of the wrong kind of encapsulation, a cast exception should be thrown.
	 *
	 * @param o
	 *            Object to wrap
	 * @return ObmTreePropertyNode generated from the given Object
	 */
	protected abstract ObmTreePropertyNode wrapChildObject(Object o);
}
