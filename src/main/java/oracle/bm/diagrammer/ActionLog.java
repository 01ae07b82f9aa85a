/*
 * Keeps an undo/redo history as a list of checkpoints. Each checkpoint groups the steps recorded
 * between an outermost startTransaction and its matching endTransaction. m_CurrentCheckpoint is
 * the boundary: checkpoints below it can be undone, and the closed one at it can be redone. Nested
 * start calls reuse the open checkpoint by counting open actions. undo and redo set the disabled
 * flag while replaying, so any logging attempted during replay is ignored. Listeners hear of
 * additions, clears, undos and redos.
 */
package oracle.bm.diagrammer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.event.ActionLogChangeEvent;
import oracle.bm.diagrammer.event.ActionLogChangeListener;

public class ActionLog {
	/**
	 * Checkpoints in time order, each owning its recorded steps; cleared entries are removed from
	 * this list.
	 */
	private transient List           m_Checkpoints;
	/**
	 * Boundary index into m_Checkpoints; it can equal the list size when nothing is left to redo.
	 */
	private transient int            m_CurrentCheckpoint;
	/**
	 * True only while undo or redo is replaying steps, which makes the recording methods return at
	 * once.
	 */
	private transient boolean        m_disabled;
	private transient List           m_listeners;

	ActionLog() {

		m_listeners             = new ArrayList();
		m_Checkpoints           = new ArrayList();

		clearLog();
	}

	public void addActionLogChangeListener(ActionLogChangeListener alcl)
	{
		m_listeners.add(alcl);
	}
	public void removeActionLogChangeListener(ActionLogChangeListener alcl)
	{
		m_listeners.remove(alcl);
	}

	// Event types: 0 = added, 1 = cleared, 2 = undone, 3 = redone
	private void firstActionLogEvent(int type)
	{
		// One event object is shared by every listener; a type outside 0 to 3 reaches no listener.
		final ActionLogChangeEvent alce = new ActionLogChangeEvent(this, this, type);

		Iterator it = m_listeners.iterator();
		while (it.hasNext())
		{
			final ActionLogChangeListener alcl = (ActionLogChangeListener)it.next();

			switch (type)
			{
			case 0:
				alcl.actionAdded(alce);
				break;

			case 1:
				alcl.actionsCleared(alce);
				break;

			case 2:
				alcl.actionUndone(alce);
				break;

			case 3:
				alcl.actionRedone(alce);
				break;
			}
		}
	}

	public void startTransaction() {
		startTransaction("");
	}
	public void startTransaction(final String userDescription) {
		if (isDisabled()) return;

		// A new checkpoint starts when there is none at the boundary or the one there is closed,
		// i.e. a redo entry. Otherwise this call only nests. Example: with three checkpoints and
		// the boundary at 1 after two undos, indices 2 and 1 are cleared and removed, and the new
		// checkpoint lands at index 1, so new work discards the redo history.
		BMjCheckpoint checkpoint = getCurrentCheckpoint();

		if (checkpoint == null || checkpoint.m_OpenActions == 0)
		{
			checkpoint = new BMjCheckpoint(userDescription);
			if (m_Checkpoints.size() > m_CurrentCheckpoint) {
				for (int i = m_Checkpoints.size() - 1; i >= m_CurrentCheckpoint; i--) {
					final BMjCheckpoint cp = (BMjCheckpoint)m_Checkpoints.get(i);

					cp.clear();
					m_Checkpoints.remove(i);
				}
			}
			m_Checkpoints.add(checkpoint);
			m_CurrentCheckpoint = m_Checkpoints.size() - 1;
		}
		// Every start must be matched by an end, or the checkpoint never closes.
		checkpoint.m_OpenActions++;
	}

	public void endTransaction() {

		if (isDisabled()) return;

		BMjCheckpoint cp = getCurrentCheckpoint();
		// Only the outermost end closes the checkpoint. A checkpoint with steps moves the boundary
		// past it so it becomes undoable. An empty one is removed, leaving the boundary unchanged.
		// Either way an "added" event fires.
		if (cp != null && --cp.m_OpenActions == 0)
		{
			if (cp.m_ActionLog.size() > 0) {
				m_CurrentCheckpoint++;
			}
			else {
				cp.clear();
				m_Checkpoints.remove(m_CurrentCheckpoint);
			}
			firstActionLogEvent(0);
		}
	}

	public void addActionStep(ActionStep step) {

		if (isDisabled()) return;

		// The caller must have an open transaction, because steps go into the checkpoint at the
		// boundary.
		BMjCheckpoint cp = getCurrentCheckpoint();

		TRACE(cp != null);
		TRACE(cp.m_OpenActions != 0);

		cp.addActionStep(step);
	}

	public void clearLog() {

		if (isDisabled()) return;

		// An empty log fires no "cleared" event.
		if (m_Checkpoints.size() == 0) return;

		BMjCheckpoint cp;

		Iterator e = m_Checkpoints.iterator();
		while (e.hasNext()) {
			cp = (BMjCheckpoint)e.next();
			cp.clear();
		}

		m_Checkpoints.clear();

		m_CurrentCheckpoint = 0;
		m_disabled = false;

		firstActionLogEvent(1);
	}

	public boolean isDisabled() {
		return m_disabled;
	}

	private BMjCheckpoint getCurrentCheckpoint() {
		return getCheckpoint(m_CurrentCheckpoint);
	}

	private BMjCheckpoint getCheckpoint(final int i) {
		BMjCheckpoint checkpoint = null;
		if (i >= 0 && i < m_Checkpoints.size()) {
			checkpoint = (BMjCheckpoint)m_Checkpoints.get(i);
		}
		return checkpoint;
	}

	public String getUndoDescription() {
		// The undo candidate sits just below the boundary. It gives null if there is none or if it
		// is still open.
		final BMjCheckpoint checkpoint = getCheckpoint(m_CurrentCheckpoint-1);
		if (checkpoint != null && checkpoint.m_OpenActions == 0) {
			return checkpoint.getDescription();
		}
		return null;
	}

	public String getRedoDescription() {
		final BMjCheckpoint checkpoint = getCurrentCheckpoint();
		if (checkpoint != null && checkpoint.m_OpenActions == 0) {
			return checkpoint.getDescription();
		}
		return null;
	}

	public boolean undo() {
		// At the boundary nothing can be undone. The boundary moves and an event fires only on
		// success. On failure the checkpoint has already redone its partial work and stays
		// undoable.
		if (m_CurrentCheckpoint == 0) return false;

		m_disabled = true;

		final BMjCheckpoint checkpoint = getCheckpoint(m_CurrentCheckpoint - 1);

		boolean result = checkpoint.undo();
		if (result) {
			checkpoint.performPostUndoRedoOperation();
			m_CurrentCheckpoint--;
			firstActionLogEvent(2);
		}

		m_disabled = false;

		return result;
	}

	public boolean redo() {
		boolean result = false;

		// Nothing lies at or past the list end to redo. Otherwise this mirrors undo, and success
		// moves the boundary up one.
		if (m_CurrentCheckpoint >= m_Checkpoints.size()) return false;

		m_disabled = true;

		final BMjCheckpoint checkpoint = getCheckpoint(m_CurrentCheckpoint);

		result = checkpoint.redo();
		if (result) {
			checkpoint.performPostUndoRedoOperation();
			m_CurrentCheckpoint++;
			firstActionLogEvent(3);
		}

		m_disabled = false;

		return result;
	}

	// Tracing is disabled; these are no-ops.
	private void TRACE(final String strMessage) {
	}

	private void TRACE(final boolean condition) {
	}
}
