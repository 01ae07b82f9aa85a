// Stand-in for the IDE host's command: an undoable unit of work.
package oracle.ide.controller;

import oracle.ide.Context;

/**
 * A unit of work run by the {@link CommandProcessor}: {@link #doit()} performs it and
 * {@link #undo()} reverses it. Both answer {@link #OK} on success.
 */
public abstract class Command
{
  public static final int OK = 0;
  public static final int CANCEL = 1;

  /** Changes data and can be undone. */
  public static final int NORMAL = 0;
  /** Changes nothing; not kept for undo. */
  public static final int NO_CHANGE = 1;
  /** Changes data but cannot be undone; clears the undo history. */
  public static final int NO_UNDO = 2;
  /** Changes data across several nodes and can be undone. */
  public static final int GLOBAL = 3;

  private final int m_id;
  private final int m_type;
  private Context m_context;
  private Object m_data;

  protected Command(int id)
  {
    this(id, NORMAL);
  }

  protected Command(int id, int type)
  {
    m_id = id;
    m_type = type;
  }

  /** Performs the command. */
  public abstract int doit() throws Exception;

  /** Reverses the command; nothing by default. */
  public int undo() throws Exception
  {
    return OK;
  }

  /** The name shown in the undo and redo menu items. */
  public String getName()
  {
    return getClass().getSimpleName();
  }

  public int getId()
  {
    return m_id;
  }

  public int getType()
  {
    return m_type;
  }

  public Context getContext()
  {
    return m_context;
  }

  public void setContext(Context context)
  {
    m_context = context;
  }

  public Object getData()
  {
    return m_data;
  }

  public void setData(Object data)
  {
    m_data = data;
  }
}
