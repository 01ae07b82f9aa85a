package oracle.bm.diagrammer;

import java.util.ArrayList;
import java.util.List;

/**
 * One undo unit holding the steps recorded inside a transaction. m_OpenActions counts
 * startTransaction calls not yet ended; zero means the checkpoint is closed.
 */
class BMjCheckpoint {
	transient List m_ActionLog;
	transient int  m_OpenActions;
	private String m_userDescription;

	BMjCheckpoint(final String userDescription) {
		m_ActionLog = new ArrayList();

		m_userDescription = userDescription;
		m_OpenActions = 0;
	}

	String getDescription()
	{
		return m_userDescription;
	}

	void addActionStep(final ActionStep step)
	{
		TRACE(step != null);

		m_ActionLog.add(step);
	}

	void clear()
	{
		// Only the steps are dropped; the description and open count stay.
		m_ActionLog.clear();
	}

	boolean undo()
	{
		boolean result = true;
		ActionStep step = null;
		int top = m_ActionLog.size() - 1;
		// Undo runs steps newest first.
		for (int i = top; i >= 0 && result; i--)
		{
			step = (ActionStep)m_ActionLog.get(i);
			if (step.canUndo())
			{
				result = step.undo();
				if (!result)
				{
					// On failure, the failed step and every later one are redone up to the top,
					// and false is returned.
					while (i <= top)
					{
						step = (ActionStep)m_ActionLog.get(i++);
						step.redo();
					}
				}
			}
		}

		return result;
	}

	boolean redo()
	{
		boolean result = true;
		ActionStep step = null;
		int top = m_ActionLog.size() - 1;
		// Redo runs steps in recorded order, the mirror of undo.
		for (int i = 0; i <= top && result; i++)
		{
			step = (ActionStep)m_ActionLog.get(i);
			if (step.canRedo())
			{
				result = step.redo();
				if (!result)
				{
					// Roll back the steps already redone (0..i).
					while (i >= 0)
					{
						step = (ActionStep)m_ActionLog.get(i--);
						step.undo();
					}
				}
			}
		}

		return result;
	}

	void performPostUndoRedoOperation()
	{

		ActionStep step = null;
		int top = m_ActionLog.size() - 1;
		for (int i = 0; i <= top; i++)
		{
			step = (ActionStep)m_ActionLog.get(i);
			step.performPostUndoRedoOperation();
		}
	}

	public String toString( )
	{

		return getClass().getName()
				+ "[size=" + m_ActionLog.size() + "]";
	}

	// Tracing is disabled; this is a no-op.
	private void TRACE(final boolean condition) {
	}
}
