// Stand-in for the IDE host's command processor: runs commands and keeps undo and redo.
package oracle.ide.controller;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * Runs commands and keeps the undoable ones for undo and redo, for each document (the node of the
 * command's context).
 */
public final class CommandProcessor
{
  private static final CommandProcessor s_instance = new CommandProcessor();
  private static final int s_LIMIT = 100;

  private final Map<Node, Deque<Command>> m_undo = new HashMap<>();
  private final Map<Node, Deque<Command>> m_redo = new HashMap<>();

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
   * Runs the command. When it succeeds, an undoable command is kept for the undo of its context's
   * node, whose redo is cleared and which is marked modified; a command that cannot be undone clears
   * that node's undo and redo. The Undo and Redo actions are updated. Answers the command's result.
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
          flush(node(command));
          break;
        default:
          synchronized (this)
          {
            Deque<Command> undo = list(m_undo, node(command));
            undo.push(command);
            while (undo.size() > s_LIMIT)
            {
              undo.removeLast();
            }
            m_redo.remove(node(command));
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
    Node node = node(command);
    if (node != null)
    {
      node.markDirty(true);
    }
  }

  private static Node node(Command command)
  {
    return command.getContext() == null ? null : command.getContext().getNode();
  }

  private static Deque<Command> list(Map<Node, Deque<Command>> lists, Node node)
  {
    return lists.computeIfAbsent(node, n -> new ArrayDeque<>());
  }

  /** The last command kept in the lists for the active view's node, or null. */
  private Command last(Map<Node, Deque<Command>> lists)
  {
    Node node = IdeAction.activeContext().getNode();
    synchronized (this)
    {
      return lists.getOrDefault(node, new ArrayDeque<>()).peek();
    }
  }

  /**
   * Enables the host's Undo and Redo actions when there is something to undo or redo for the
   * active view's node.
   */
  void updateActions()
  {
    IdeAction.find(5).setEnabled(canUndo());
    IdeAction.find(6).setEnabled(canRedo());
  }

  public boolean canUndo()
  {
    return last(m_undo) != null;
  }

  public boolean canRedo()
  {
    return last(m_redo) != null;
  }

  /** The name of the command that undo would reverse in the active view, or null. */
  public String getUndoName()
  {
    Command cmd = last(m_undo);
    return cmd == null ? null : cmd.getName();
  }

  public String getRedoName()
  {
    Command cmd = last(m_redo);
    return cmd == null ? null : cmd.getName();
  }

  /**
   * Reverses the last command of the context's node; answers its result, or CANCEL when there is
   * none.
   */
  public int undo(Context context) throws Exception
  {
    Node node = context == null ? null : context.getNode();
    Command cmd;
    synchronized (this)
    {
      cmd = list(m_undo, node).poll();
      if (cmd == null)
      {
        return Command.CANCEL;
      }
    }
    int result = cmd.undo();
    if (result == Command.OK)
    {
      synchronized (this)
      {
        list(m_redo, node).push(cmd);
      }
      modified(cmd);
    }
    else
    {
      // An undo that did not take place (the diagram's in-place edit refuses it) keeps the command.
      synchronized (this)
      {
        list(m_undo, node).push(cmd);
      }
    }
    updateActions();
    return result;
  }

  /** Performs the last undone command of the context's node again. */
  public int redo(Context context) throws Exception
  {
    Node node = context == null ? null : context.getNode();
    Command cmd;
    synchronized (this)
    {
      cmd = list(m_redo, node).poll();
      if (cmd == null)
      {
        return Command.CANCEL;
      }
    }
    int result = cmd.doit();
    if (result == Command.OK)
    {
      synchronized (this)
      {
        list(m_undo, node).push(cmd);
      }
      modified(cmd);
    }
    else
    {
      synchronized (this)
      {
        list(m_redo, node).push(cmd);
      }
    }
    updateActions();
    return result;
  }

  /** Forgets the undo and redo of the node's commands (the node was closed, its editors with it). */
  public void flush(Node node)
  {
    synchronized (this)
    {
      m_undo.remove(node);
      m_redo.remove(node);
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
