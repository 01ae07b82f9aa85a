package oracle.bm.data.ui;

import oracle.bm.data.InfoTuple;

/**
 * Wrapper indicating that this node represents and encapsulates an InfoTuple.
 * 
 */
public class ObmTreeInfoTuple extends ObmTreeBasePropertyNode {

	/**
	 * Creates a new property node for the given InfoTuple.
	 *
	 * @param d
	 *            InfoTuple to represent
	 */
	protected ObmTreeInfoTuple(InfoTuple d) {
		m_object = d;
		// Three leaves are always created, whatever the tuple holds.
		m_nodes = new ObmTreePropertyNode[] { propLeaf("Flag"),
				propLeaf("Object"), propLeaf("ElementReference") };
	}

	/**
	 * Always returns the same fixed title.
	 */
	@Override
	public String toString() {
		// Every InfoTuple node shows this same title, so nodes cannot be told apart by label.
		return "Erm. An Element.";
	}
}
