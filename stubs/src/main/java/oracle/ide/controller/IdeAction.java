// Stand-in for the IDE host's action: a command id with a label, controllers and a command class.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.view.View;

/**
 * An action of the IDE, one per command id. Performing it asks the active view's controller,
 * then the action's controllers (last added first); if none handles it, its command class is run
 * through the {@link CommandProcessor}. The host's own actions (undo, redo, save, open, close,
 * clipboard, print, properties, ...) have fixed ids and are found with {@link #find(int)}.
 */
public class IdeAction extends AbstractAction
{
  /** Value key of the action's category. */
  public static final String CATEGORY = "Category";
  /** Value key of the data given to the command. */
  public static final String DATA = "UserData";
  /** Value key of the toggle state (Boolean). */
  public static final String STATE = "State";

  private static final Map<Integer, IdeAction> s_actions = new HashMap<>();

  private final int m_cmdId;
  private final String m_cmdClass;
  private final List<Controller> m_controllers = new ArrayList<>();
  private Controller m_localController;
  private boolean m_toggle;

  static
  {
    host(5, "Undo", "Edit", 'U');
    host(6, "Redo", "Edit", 'R');
    host(10, "New...", "File", 'N');
    host(11, "Save", "File", 'S');
    host(12, "Save As", "File", 'A');
    host(13, "Save All", "File", 'l');
    host(14, "Rename", "File", 'n');
    host(15, "Page Setup", "File", 'g');
    host(16, "Print", "File", 'P');
    host(17, "Cut", "Edit", 't');
    host(18, "Copy", "Edit", 'C');
    host(19, "Paste", "Edit", 'P');
    host(20, "Delete", "Edit", 'D');
    host(22, "Select All", "Edit", 'A');
    host(47, "Erase from Disk", "File", 'E');
    host(48, "Close", "File", 'C');
    host(49, "Revert", "File", 'v');
    host(50, "Context Menu", "Edit", 'M');
    host(56, "Properties", "Edit", 'o');
    host(57, "Open", "File", 'O');
  }

  private static void host(int id, String name, String category, char mnemonic)
  {
    IdeAction a = new IdeAction(id, null, name, category, Integer.valueOf(mnemonic), null, null, true);
    a.putValue(SHORT_DESCRIPTION, name);
    s_actions.put(Integer.valueOf(id), a);
  }

  protected IdeAction(int cmdId)
  {
    this(cmdId, null, null, null, null, null, null, true);
  }

  protected IdeAction(int cmdId, String cmdClass, String name, String category, Integer mnemonic,
                      Icon icon, Object data, boolean enabled)
  {
    super(name, icon);
    m_cmdId = cmdId;
    m_cmdClass = cmdClass;
    if (category != null)
    {
      putValue(CATEGORY, category);
    }
    if (mnemonic != null)
    {
      putValue(MNEMONIC_KEY, mnemonic);
    }
    if (data != null)
    {
      putValue(DATA, data);
    }
    setEnabled(enabled);
  }

  //--------------------------------------------------------------------------------------------
  // Registry
  //--------------------------------------------------------------------------------------------

  /** The action of the command id, or null if none was made. */
  public static IdeAction find(int cmdId)
  {
    synchronized (s_actions)
    {
      return s_actions.get(Integer.valueOf(cmdId));
    }
  }

  /** The action of the command id, made (with no command class) if missing. */
  public static IdeAction get(int cmdId)
  {
    return get(cmdId, null, Ide.findCmdName(cmdId), null, null, null, null, true);
  }

  /**
   * The action of the command id; made with these values if missing. An existing action is
   * answered as it is.
   */
  public static IdeAction get(int cmdId, String cmdClass, String name, String category,
                              Integer mnemonic, Icon icon, Object data, boolean enabled)
  {
    synchronized (s_actions)
    {
      IdeAction a = s_actions.get(Integer.valueOf(cmdId));
      if (a == null)
      {
        a = new IdeAction(cmdId, cmdClass, name, category, mnemonic, icon, data, enabled);
        s_actions.put(Integer.valueOf(cmdId), a);
      }
      return a;
    }
  }

  /** Registers an action made by a subclass; an action already there for its id is kept. */
  protected static IdeAction register(IdeAction action)
  {
    synchronized (s_actions)
    {
      IdeAction old = s_actions.get(Integer.valueOf(action.m_cmdId));
      if (old != null)
      {
        return old;
      }
      s_actions.put(Integer.valueOf(action.m_cmdId), action);
      return action;
    }
  }

  /**
   * A new action of the command id (not registered) whose controller is the view's; it copies the
   * values of the registered action of that id.
   */
  public static IdeAction newLocalAction(int cmdId, View view)
  {
    IdeAction global = find(cmdId);
    IdeAction a = global == null
      ? new IdeAction(cmdId, null, Ide.findCmdName(cmdId), null, null, null, null, true)
      : new IdeAction(cmdId, global.m_cmdClass, (String) global.getValue(NAME),
                      (String) global.getValue(CATEGORY), (Integer) global.getValue(MNEMONIC_KEY),
                      (Icon) global.getValue(SMALL_ICON), global.getValue(DATA), global.isEnabled());
    if (global != null)
    {
      a.putValue(SHORT_DESCRIPTION, global.getValue(SHORT_DESCRIPTION));
      a.m_toggle = global.m_toggle;
    }
    a.m_localController = view == null ? null : view.getController();
    return a;
  }

  //--------------------------------------------------------------------------------------------
  // Values
  //--------------------------------------------------------------------------------------------

  public int getCommandId()
  {
    return m_cmdId;
  }

  /** The command class name, or null. */
  public String getCommand()
  {
    return m_cmdClass;
  }

  /** Whether the action has an on/off state. */
  public boolean isToggle()
  {
    return m_toggle;
  }

  public void setToggle(boolean toggle)
  {
    m_toggle = toggle;
  }

  /** Sets the on/off state; the action becomes a toggle. */
  public void setState(boolean state)
  {
    m_toggle = true;
    putValue(STATE, Boolean.valueOf(state));
    putValue(SELECTED_KEY, Boolean.valueOf(state));
  }

  public boolean getState()
  {
    return Boolean.TRUE.equals(getValue(STATE));
  }

  //--------------------------------------------------------------------------------------------
  // Controllers
  //--------------------------------------------------------------------------------------------

  public void addController(Controller c)
  {
    synchronized (m_controllers)
    {
      if (c != null && !m_controllers.contains(c))
      {
        m_controllers.add(c);
      }
    }
  }

  public void removeController(Controller c)
  {
    synchronized (m_controllers)
    {
      m_controllers.remove(c);
    }
  }

  /** The controllers to ask, in order: the local one, the view's, then the action's, last first. */
  private List<Controller> controllersFor(Context context)
  {
    List<Controller> list = new ArrayList<>();
    if (m_localController != null)
    {
      list.add(m_localController);
    }
    View view = context == null ? null : context.getView();
    if (view != null && view.getController() != null && !list.contains(view.getController()))
    {
      list.add(view.getController());
    }
    synchronized (m_controllers)
    {
      for (int i = m_controllers.size() - 1; i >= 0; i--)
      {
        if (!list.contains(m_controllers.get(i)))
        {
          list.add(m_controllers.get(i));
        }
      }
    }
    return list;
  }

  static Context activeContext()
  {
    IdeMainWindow main = Ide.getMainWindow();
    View view = main == null ? null : main.getLastActiveView();
    return view != null ? view.getContext(null) : Context.newIdeContext();
  }

  /** Lets the controllers update the action's state for the active context. */
  public void updateAction()
  {
    updateAction(activeContext());
  }

  /**
   * Lets the controllers update the action's state for the context; the first that knows it wins.
   * When none does, the host's Undo and Redo follow the {@link CommandProcessor} and Revert
   * and Save are enabled for a modified node.
   */
  public void updateAction(Context context)
  {
    for (Controller c : controllersFor(context))
    {
      try
      {
        if (c.update(this, context))
        {
          return;
        }
      }
      catch (RuntimeException e)
      {
        // one failing controller leaves the action as it is
        e.printStackTrace();
        return;
      }
    }
    if (m_cmdId == 5 || m_cmdId == 6)
    {
      CommandProcessor.getInstance().updateActions();
    }
    else if (m_cmdId == 11 || m_cmdId == 49)
    {
      setEnabled(context != null && context.getNode() != null && context.getNode().isDirty());
    }
  }

  //--------------------------------------------------------------------------------------------
  // Performing
  //--------------------------------------------------------------------------------------------

  public void actionPerformed(ActionEvent e)
  {
    Context context = activeContext();
    context.setEvent(e);
    performAction(context);
  }

  /**
   * Performs the action in the context: the controllers first, then the command class, then the
   * host's own behaviour of a fixed action. Answers whether something performed it.
   */
  public boolean performAction(Context context)
  {
    for (Controller c : controllersFor(context))
    {
      if (c.handleEvent(this, context))
      {
        return true;
      }
    }
    if (m_cmdClass != null)
    {
      Command cmd = CommandProcessor.createCommand(m_cmdClass, context);
      if (cmd != null)
      {
        cmd.setData(getValue(DATA));
        try
        {
          CommandProcessor.getInstance().invoke(cmd);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
        return true;
      }
    }
    return performHostAction(context);
  }

  /** The modified nodes that Save All saves: those of the open editors, then every other modified node kept. */
  public static List<Node> modifiedNodes()
  {
    List<Node> nodes = new ArrayList<>();
    for (Editor ed : EditorManager.getEditorManager().getEditors())
    {
      Node node = ed.getContext() == null ? null : ed.getContext().getNode();
      if (node != null && node.isDirty() && !nodes.contains(node))
      {
        nodes.add(node);
      }
    }
    for (Iterator it = NodeFactory.getCachedNodes(); it.hasNext(); )
    {
      Node node = (Node) it.next();
      if (node.isDirty() && !nodes.contains(node))
      {
        nodes.add(node);
      }
    }
    return nodes;
  }

  private boolean performHostAction(Context context)
  {
    try
    {
      switch (m_cmdId)
      {
        case 5:
          return CommandProcessor.getInstance().undo(context) == Command.OK;
        case 6:
          return CommandProcessor.getInstance().redo(context) == Command.OK;
        case 10:
          return GalleryManager.getGalleryManager().getGallery().runDialog(context, null, null);
        case 11:
        {
          Node node = context == null ? null : context.getNode();
          if (node != null)
          {
            node.save();
            return true;
          }
          return false;
        }
        case 13:
          for (Node node : modifiedNodes())
          {
            if (node.isDirty())
            {
              node.save();
            }
          }
          return true;
        case 48:
        {
          Editor ed = EditorManager.getEditorManager().getCurrentEditor();
          if (ed != null)
          {
            EditorManager.getEditorManager().closeEditors(Collections.singletonList(ed));
            return true;
          }
          return false;
        }
        case 49:
        {
          Node node = context == null ? null : context.getNode();
          if (node != null)
          {
            node.revert();
            return true;
          }
          return false;
        }
        case 57:
          return context != null && context.getNode() != null
            && EditorManager.getEditorManager().openDefaultEditorInFrame(context) != null;
        default:
          return false;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
  }

  public String toString()
  {
    Object name = getValue(NAME);
    return name != null ? name.toString() : String.valueOf(m_cmdId);
  }
}
