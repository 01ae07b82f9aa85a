package oracle.bm.diagrammer.event;

import java.util.EventObject;

import oracle.bm.diagrammer.ActionLog;

/**
 * The change event object for ActionLog changes.
 *
 */
public class ActionLogChangeEvent extends EventObject
{
  // change actions
  public static final int ADD = 0x00;
  public static final int CLEAR = 0x01;
  public static final int UNDO = 0x02;
  public static final int REDO = 0x03;
  /**
   * LASTID is 4, one above the highest action code here, REDO.
   */
  final static int LASTID = 0x04;

  // state information
  private transient int m_action;
  /**
   * Both fields are transient, so a serialized copy of the event comes back with action 0 and a
   * null log.
   */
  private transient ActionLog m_log;

  /**
   * Get the ActionLog that generated the event.
   * @return
   */
  public ActionLog getLog()
  {
    return m_log;
  }

  /**
   * Get the action type.
   * @return
   */
  public int getAction()
  {
    return m_action;
  }

  /**
   * Constructor
   * @param source
   * @param log
   * @param action
   */
  public ActionLogChangeEvent(Object source,
                              ActionLog log,
                              int action)
  {
    super(source);
    m_log = log;
    m_action = action;
  }

  public String toString()
  {
    return getClass().getName() + "[m_log=" + m_log + ", m_action=" + m_action + "]";
  }
}
