// Stand-in for the IDE host's command processor: runs commands and keeps undo and redo.
package oracle.ide.controller;

import java.util.ArrayDeque;
import java.util.Deque;

import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * Runs commands and keeps the undoable ones for undo and redo.
 */
public final class CommandProcessor
{
  private static final CommandProcessor s_instance = new CommandProcessor();
  private static final int s_LIMIT = 100;

  private final Deque<Command> m_undo = new ArrayDeque<>();
  private final Deque<Command> m_redo = new ArrayDeque<>();

  private CommandProcessor()
  {
  }

  public static CommandProcessor getInstance()
  {
    return s_instance;
  }

  /**
   * Makes a command of the named class (with a public no-argument constructor) and gives it the
   * context; null when the class cannot be made.
   */
  public static Command createCommand(String className, Context context)
  {
    if (className == null)
    {
      return null;
    }
    try
    {
      Class<?> cls = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
      Command cmd = (Command) cls.getDeclaredConstructor().newInstance();
      cmd.setContext(context);
      return cmd;
    }
    catch (ReflectiveOperationException | ClassCastException e)
    {
      try
      {
        Class<?> cls = Class.forName(className);
        Command cmd = (Command) cls.getDeclaredConstructor().newInstance();
        cmd.setContext(context);
        return cmd;
      }
      catch (ReflectiveOperationException | ClassCastException e2)
      {
        return null;
      }
    }
  }

  /**
   * Runs the command. When it succeeds, an undoable command is kept for undo, the redo list is
   * cleared and the node of its context is marked modified; a command that cannot be undone clears
   * the undo list. The Undo and Redo actions are updated. Answers the command's result.
   */
  public int invoke(Command command) throws Exception
  {
    int result = command.doit();
    if (result == Command.OK)
    {
      switch (command.getType())
      {
        case Command.NO_CHANGE:
          break;
        case Command.NO_UNDO:
          synchronized (this)
          {
            m_undo.clear();
            m_redo.clear();
          }
          break;
        default:
          synchronized (this)
          {
            m_undo.push(command);
            while (m_undo.size() > s_LIMIT)
            {
              m_undo.removeLast();
            }
            m_redo.clear();
          }
          modified(command);
          break;
      }
      updateActions();
    }
    return result;
  }

  /** Marks the node of the command's context modified. */
  private static void modified(Command command)
  {
    Node node = command.getContext() == null ? null : command.getContext().getNode();
    if (node != null)
    {
      node.markDirty(true);
    }
  }

  /** Enables the host's Undo and Redo actions when there is something to undo or redo. */
  void updateActions()
  {
    IdeAction.find(5).setEnabled(canUndo());
    IdeAction.find(6).setEnabled(canRedo());
  }

  public synchronized boolean canUndo()
  {
    return !m_undo.isEmpty();
  }

  public synchronized boolean canRedo()
  {
    return !m_redo.isEmpty();
  }

  /** The name of the command that undo would reverse, or null. */
  public synchronized String getUndoName()
  {
    return m_undo.isEmpty() ? null : m_undo.peek().getName();
  }

  public synchronized String getRedoName()
  {
    return m_redo.isEmpty() ? null : m_redo.peek().getName();
  }

  /** Reverses the last command; answers its result, or CANCEL when there is none. */
  public int undo() throws Exception
  {
    Command cmd;
    synchronized (this)
    {
      if (m_undo.isEmpty())
      {
        return Command.CANCEL;
      }
      cmd = m_undo.pop();
    }
    int result = cmd.undo();
    if (result == Command.OK)
    {
      synchronized (this)
      {
        m_redo.push(cmd);
      }
      modified(cmd);
    }
    updateActions();
    return result;
  }

  /** Performs the last undone command again. */
  public int redo() throws Exception
  {
    Command cmd;
    synchronized (this)
    {
      if (m_redo.isEmpty())
      {
        return Command.CANCEL;
      }
      cmd = m_redo.pop();
    }
    int result = cmd.doit();
    if (result == Command.OK)
    {
      synchronized (this)
      {
        m_undo.push(cmd);
      }
      modified(cmd);
    }
    updateActions();
    return result;
  }

  /** Forgets the undo and redo of the node's commands (the node was closed, its editors with it). */
  public void flush(Node node)
  {
    synchronized (this)
    {
      m_undo.removeIf(c -> c.getContext() != null && c.getContext().getNode() == node);
      m_redo.removeIf(c -> c.getContext() != null && c.getContext().getNode() == node);
    }
    updateActions();
  }

  /** Forgets all undo and redo. */
  public synchronized void clear()
  {
    m_undo.clear();
    m_redo.clear();
  }
}
