// Stand-in for the IDE host's editor manager: which editor opens a node, and the open editors.
package oracle.ide.editor;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;

/**
 * Editor add-ins are registered for node classes. Opening a context finds the add-in registered
 * for its node's class (or a superclass), makes the add-in's editor class, sets its context,
 * opens it (the editor opens its node) and shows its GUI as a tab of the main window's editor
 * area.
 */
public final class EditorManager
{
  private static final EditorManager s_instance = new EditorManager();

  private final Map<Class, List<EditorAddin>> m_addins = new LinkedHashMap<>();
  private final List<EditorAddin> m_dynamic = new ArrayList<>();
  private final List<Editor> m_editors = new ArrayList<>();
  private final Map<Editor, Boolean> m_explicit = new HashMap<>();
  private Editor m_current;

  private EditorManager()
  {
  }

  public static EditorManager getEditorManager()
  {
    return s_instance;
  }

  //--------------------------------------------------------------------------------------------
  // Registration
  //--------------------------------------------------------------------------------------------

  /** Registers the add-in's editor for the node classes. */
  public synchronized void register(EditorAddin addin, Class[] nodeClasses)
  {
    if (nodeClasses == null)
    {
      return;
    }
    for (Class c : nodeClasses)
    {
      List<EditorAddin> list = m_addins.computeIfAbsent(c, k -> new ArrayList<>());
      if (!list.contains(addin))
      {
        list.add(addin);
      }
    }
  }

  /**
   * Registers an editor class for a node class (as the add-in manifest names them); with
   * {@code isDefault} it becomes the node class's default editor.
   */
  public void registerEditor(Class nodeClass, final Class editorClass, final boolean isDefault)
  {
    register(new EditorAddin()
    {
      public Class getEditorClass()
      {
        return editorClass;
      }

      public boolean isDefault()
      {
        return isDefault;
      }
    }, new Class[] { nodeClass });
  }

  /** Registers an add-in that is asked for every element through its editor weight. */
  public synchronized void registerDynamic(EditorAddin addin)
  {
    if (!m_dynamic.contains(addin))
    {
      m_dynamic.add(addin);
    }
  }

  /** Registers an existing editor add-in for more node classes. */
  public void extend(EditorAddin addin, Class[] nodeClasses)
  {
    register(addin, nodeClasses);
  }

  /** Takes a layout listener for the node class and editor class; layouts are not saved here. */
  public void registerPreferredLayoutListener(Class nodeClass, Class editorClass,
                                              String layoutName, Object listener)
  {
  }

  /** Removes the layout listener of an editor id; layouts are not saved here. */
  public void removeLayoutListener(String editorId)
  {
  }

  /** The add-ins registered for the node class or its superclasses, nearest class first. */
  public synchronized List<EditorAddin> getEditorAddins(Class nodeClass)
  {
    List<EditorAddin> result = new ArrayList<>();
    for (Class c = nodeClass; c != null; c = c.getSuperclass())
    {
      List<EditorAddin> list = m_addins.get(c);
      if (list != null)
      {
        for (EditorAddin a : list)
        {
          if (!result.contains(a))
          {
            result.add(a);
          }
        }
      }
      for (Class i : c.getInterfaces())
      {
        List<EditorAddin> li = m_addins.get(i);
        if (li != null)
        {
          for (EditorAddin a : li)
          {
            if (!result.contains(a))
            {
              result.add(a);
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * The editor class for the element: the default registered add-in of the nearest class, else
   * the first registered, else the dynamic add-in with the highest positive weight; null if none.
   */
  public Class getDefaultEditorClass(Element element)
  {
    if (element == null)
    {
      return null;
    }
    List<EditorAddin> list = getEditorAddins(element.getClass());
    for (EditorAddin a : list)
    {
      if (a.isDefault())
      {
        return a.getEditorClass();
      }
    }
    if (!list.isEmpty())
    {
      return list.get(0).getEditorClass();
    }
    EditorAddin best = null;
    float bestWeight = 0f;
    List<EditorAddin> dynamic;
    synchronized (this)
    {
      dynamic = new ArrayList<>(m_dynamic);
    }
    for (EditorAddin a : dynamic)
    {
      float w = a.getEditorWeight(element);
      if (w > bestWeight)
      {
        best = a;
        bestWeight = w;
      }
    }
    return best == null ? null : best.getEditorClass();
  }

  //--------------------------------------------------------------------------------------------
  // Opening and closing
  //--------------------------------------------------------------------------------------------

  /** Opens the file's node in its default editor. */
  public Editor openDefaultEditorInFrame(URL url)
  {
    Node node = NodeFactory.findOrCreate(url);
    return node == null ? null : openDefaultEditorInFrame(Context.newIdeContext(node));
  }

  /** Opens the context's node (or element) in its default editor; null if it has none. */
  public Editor openDefaultEditorInFrame(Context context)
  {
    return openEditor(new OpenEditorOptions(context));
  }

  /**
   * Opens an editor as the options say. An editor of the same class already open on the node is
   * brought to front (activated only when it is not the current one or not the active view). Answers the editor, or null when there is no editor class for the node.
   * An editor whose open is aborted ({@link OpenAbortedException}) is dropped, and null is answered.
   */
  public Editor openEditor(OpenEditorOptions options)
  {
    Context context = options.getContext();
    Node node = context == null ? null : context.getNode();
    Element element = node != null ? node : (context == null ? null : context.getElement());
    Class editorClass = options.getEditorClass();
    if (editorClass == null)
    {
      editorClass = getDefaultEditorClass(element);
    }
    if (editorClass == null)
    {
      return null;
    }
    if (node != null)
    {
      for (Editor e : getEditors())
      {
        if (e.getClass() == editorClass && e.getContext() != null && e.getContext().getNode() == node)
        {
          if ((options.getFlags() & OpenEditorOptions.FOCUS) != 0
              && (getCurrentEditor() != e || Ide.getMainWindow() != null && Ide.getMainWindow().getLastActiveView() != e))
          {
            activateEditor(e);
          }
          return e;
        }
      }
    }
    Editor editor;
    try
    {
      editor = (Editor) editorClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot make editor " + editorClass.getName(), e);
    }
    Context c = new Context(context);
    c.setView(editor);
    editor.setContext(c);
    try
    {
      editor.open();
    }
    catch (OpenAbortedException e)
    {
      return null;
    }
    synchronized (this)
    {
      m_editors.add(editor);
    }
    show(editor, options);
    if ((options.getFlags() & OpenEditorOptions.FOCUS) != 0)
    {
      activateEditor(editor);
    }
    return editor;
  }

  private void show(Editor editor, OpenEditorOptions options)
  {
    IdeMainWindow main = Ide.getMainWindow();
    Component gui = editor.getGUI();
    if (main == null || gui == null)
    {
      return;
    }
    Runnable r = () ->
    {
      JTabbedPane area = main.getEditorArea();
      int index = area.getTabCount();
      Editor rel = options.getRelativeEditor();
      if (rel != null && rel.getGUI() != null)
      {
        int ri = area.indexOfComponent(rel.getGUI());
        if (ri >= 0)
        {
          index = ri + 1;
        }
      }
      area.insertTab(editor.getTabName(), null, gui, editor.getContext() == null
                     || editor.getContext().getNode() == null ? null
                     : editor.getContext().getNode().getLongLabel(), index);
      area.setSelectedComponent(gui);
    };
    if (SwingUtilities.isEventDispatchThread())
    {
      r.run();
    }
    else
    {
      SwingUtilities.invokeLater(r);
    }
    Node node = editor.getContext() == null ? null : editor.getContext().getNode();
    if (node != null)
    {
      // The tab follows its node's file when the file is renamed or moved, and closes when it is deleted.
      node.addNodeListener(new NodeListener()
      {
        public void nodeRenamed(NodeEvent e, URL oldURL, URL newURL)
        {
          SwingUtilities.invokeLater(() ->
          {
            JTabbedPane area = main.getEditorArea();
            int i = area.indexOfComponent(gui);
            if (i >= 0)
            {
              area.setTitleAt(i, editor.getTabName());
              area.setToolTipTextAt(i, node.getLongLabel());
            }
          });
        }

        public void nodeDeleted(NodeEvent e)
        {
          SwingUtilities.invokeLater(() -> closeEditor(editor));
        }
      });
    }
  }

  /** Makes the editor the current one, activates it and reads its selection afresh (the inspector shows it). */
  public void activateEditor(Editor editor)
  {
    Editor old;
    synchronized (this)
    {
      old = m_current;
      m_current = editor;
    }
    if (old != null && old != editor)
    {
      old.deactivate();
    }
    IdeMainWindow main = Ide.getMainWindow();
    if (main != null && editor.getGUI() != null)
    {
      JTabbedPane area = main.getEditorArea();
      if (area.indexOfComponent(editor.getGUI()) >= 0 && area.getSelectedComponent() != editor.getGUI())
      {
        area.setSelectedComponent(editor.getGUI());
      }
    }
    editor.activate();
    editor.updateSelection();
    if (main != null)
    {
      main.setLastActiveView(editor);
      main.showFixedTopMargin(editor.getFixedTopMargin(), null);
      main.showBottomComponent(editor.getBottomComponent(), null);
    }
  }

  /**
   * Closes the editors and removes them from the editor area, as the user asks it: before the
   * last editor of a changed node closes, the user chooses to save the node, not to, or to cancel
   * (which closes no more editors).
   */
  public void closeEditors(List editors)
  {
    for (Object o : new ArrayList<>(editors))
    {
      if (!maySave((Editor) o))
      {
        return;
      }
      closeEditor((Editor) o);
    }
  }

  /** Asks whether to save the editor's changed node; false on Cancel or when saving fails. */
  private boolean maySave(Editor editor)
  {
    Node node = editor.getContext() == null ? null : editor.getContext().getNode();
    if (node == null || !node.isDirty() || findEditors(editor.getContext()).size() > 1)
    {
      return true;
    }
    Object[] options = { "Save", "Don't Save", "Cancel" };
    int answer = JOptionPane.showOptionDialog(Ide.getMainWindow(), "Save changes to " + node.getShortLabel() + "?",
                                              "Close", JOptionPane.YES_NO_CANCEL_OPTION,
                                              JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    if (answer == 0)
    {
      try
      {
        node.save();
      }
      catch (IOException e)
      {
        JOptionPane.showMessageDialog(Ide.getMainWindow(), "Cannot save " + node.getShortLabel() + ": " + e.getMessage(),
                                      "Close", JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    return answer == 0 || answer == 1;
  }

  public void closeEditor(Editor editor)
  {
    synchronized (this)
    {
      if (!m_editors.remove(editor))
      {
        return;
      }
      m_explicit.remove(editor);
      if (m_current == editor)
      {
        m_current = null;
      }
    }
    // The editor's component is taken before it closes: a closed editor may have none.
    Component gui = editor.getGUI();
    Component top = editor.getFixedTopMargin();
    Component bottom = editor.getBottomComponent();
    editor.deactivate();
    editor.close();
    IdeMainWindow main = Ide.getMainWindow();
    if (main != null && gui != null)
    {
      Runnable r = () ->
      {
        main.getEditorArea().remove(gui);
        if (top != null)
        {
          main.showFixedTopMargin(null, top);
        }
        if (bottom != null)
        {
          main.showBottomComponent(null, bottom);
        }
      };
      if (SwingUtilities.isEventDispatchThread())
      {
        r.run();
      }
      else
      {
        SwingUtilities.invokeLater(r);
      }
    }
    if (main != null && main.getLastActiveView() == editor)
    {
      // A closed editor is no longer the view that the actions of the menus are performed in.
      main.setLastActiveView(null);
    }
  }

  //--------------------------------------------------------------------------------------------
  // Queries
  //--------------------------------------------------------------------------------------------

  public synchronized List<Editor> getEditors()
  {
    return new ArrayList<>(m_editors);
  }

  /** The open editors on the context's node. */
  public List<Editor> findEditors(Context context)
  {
    List<Editor> result = new ArrayList<>();
    Node node = context == null ? null : context.getNode();
    if (node == null)
    {
      return result;
    }
    for (Editor e : getEditors())
    {
      if (e.getContext() != null && e.getContext().getNode() == node)
      {
        result.add(e);
      }
    }
    return result;
  }

  /** An open editor on the node, the current one if it is; else null. */
  public Editor searchEditor(Node node)
  {
    Editor current = getCurrentEditor();
    if (current != null && current.getContext() != null && current.getContext().getNode() == node)
    {
      return current;
    }
    for (Editor e : getEditors())
    {
      if (e.getContext() != null && e.getContext().getNode() == node)
      {
        return e;
      }
    }
    return null;
  }

  public synchronized Editor getCurrentEditor()
  {
    return m_current;
  }

  /** Marks an editor as opened by the user's explicit choice. */
  public synchronized void setExplicit(Editor editor, boolean explicit)
  {
    if (editor != null)
    {
      m_explicit.put(editor, Boolean.valueOf(explicit));
    }
  }

  public synchronized boolean isExplicit(Editor editor)
  {
    return Boolean.TRUE.equals(m_explicit.get(editor));
  }
}
