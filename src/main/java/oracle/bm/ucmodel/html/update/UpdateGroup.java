/*
 * Bundles the update tasks for one classifier: an optional precondition task, then an ordered task
 * list. It also records the classifier the group belongs to and, when present, its counterpart.
 * All fields are final. getTaskList returns a shallow copy, so callers cannot reorder the group,
 * but the task objects themselves are shared.
 */
package oracle.bm.ucmodel.html.update;

import oracle.bm.ucmodel.html.bean.TBean;

public class UpdateGroup
{
  private final TBean          m_groupParent;
  /**
   * Null when there is no counterpart. Util leaves it null for groups built around a newly added
   * classifier.
   */
  private final TBean          m_secondaryParent;
  private final UpdateTask     m_preconditionTask;
  private final UpdateTask[]   m_taskList;
  private final boolean        m_isRenameGroup;

  public UpdateGroup(TBean groupParent, TBean secondaryParent, UpdateTask preconditionTask, UpdateTask[] taskList, boolean isRenameGroup)
  {
    m_groupParent      = groupParent;
    m_secondaryParent  = secondaryParent;
    m_preconditionTask = preconditionTask;
    m_taskList         = taskList;
    m_isRenameGroup    = isRenameGroup;
  }

  public TBean getGroupParent()
  {
      return m_groupParent;
  }

  public TBean getSecondaryParent()
  {
    return m_secondaryParent;
  }

  public UpdateTask getPreconditionTask()
  {
      return m_preconditionTask;
  }

  public UpdateTask[] getTaskList()
  {
      return m_taskList.clone();
  }

  public boolean isRename()
  {
    return m_isRenameGroup;
  }

  /**
   * Output lists the parent, the precondition if present, and each task numbered from 0. The
   * secondary parent and the rename flag are not printed.
   */
  public String toString()
  {
    StringBuffer buff = new StringBuffer("UpdateGroup[[\n");
        buff.append(m_groupParent);
    if (m_preconditionTask != null)
    {
        buff.append("\n- Precondition Task:\n");
        buff.append(m_preconditionTask);
    }

    for (int counter = 0; counter < m_taskList.length; counter++)
    {
        buff.append("\n- Task #" + counter + "\n");
        buff.append(m_taskList[counter]);
    }
    buff.append("\n]]");

    return buff.toString();
  }
}
