/*
 * Describes one change to an associated list, which is the event source. It holds a kind taken
 * from the constants below, plus an index and a new index whose use depends on the kind.
 */
package oracle.bm.edit.editor;

import java.util.EventObject;

public class ListEvent extends EventObject {

	public static final int INSERT = 0;
	public static final int DELETE = 1;
	public static final int UPDATE = 2;
	public static final int MOVE = 3;
	public static final int LIST = 4;

	private int m_type;
	private int m_index;
	private int m_newIndex;

	public ListEvent(AssociatedList list, int type, int index, int newIndex) {
		super(list);
		m_type = type;
		m_index = index;
		m_newIndex = newIndex;
	}

	public AssociatedList getList() {
		return (AssociatedList) getSource();
	}

	public int getType() {
		return m_type;
	}

	public int getIndex() {
		return m_index;
	}

	public int getNewIndex() {
		return m_newIndex;
	}
}
