// Stand-in for the IDE host's context: what the user is working on.
package oracle.ide;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

/**
 * The view, workspace, project, node and selection an action works on, the event that started it
 * and named properties.
 */
public class Context
{
  private View m_view;
  private Workspace m_workspace;
  private Project m_project;
  private Node m_node;
  private Element[] m_selection;
  private EventObject m_event;
  private final Map<String, Object> m_properties = new HashMap<>();

  public Context()
  {
  }

  public Context(Workspace workspace, Project project)
  {
    m_workspace = workspace;
    m_project = project;
  }

  public Context(View view, Workspace workspace, Project project, Node node)
  {
    m_view = view;
    m_workspace = workspace;
    m_project = project;
    m_node = node;
  }

  public Context(Node node)
  {
    this(null, Ide.getActiveWorkspace(), Ide.getActiveProject(), node);
  }

  /** A copy of the context; the properties map is copied, the objects are shared. */
  public Context(Context other)
  {
    if (other != null)
    {
      m_view = other.m_view;
      m_workspace = other.m_workspace;
      m_project = other.m_project;
      m_node = other.m_node;
      m_selection = other.m_selection == null ? null : other.m_selection.clone();
      m_event = other.m_event;
      m_properties.putAll(other.m_properties);
    }
  }

  /**
   * A context of the active view, workspace and project.
   */
  public static Context newIdeContext()
  {
    IdeMainWindow main = Ide.getMainWindow();
    View view = main == null ? null : main.getLastActiveView();
    if (view != null && view.getContext() != null)
    {
      return new Context(view.getContext());
    }
    return new Context(view, Ide.getActiveWorkspace(), Ide.getActiveProject(), null);
  }

  /**
   * A context of the node in the active workspace; a project node becomes the context's project.
   */
  public static Context newIdeContext(Node node)
  {
    Context c = new Context(null, Ide.getActiveWorkspace(), Ide.getActiveProject(), node);
    if (node instanceof Project)
    {
      c.setProject((Project) node);
    }
    if (node != null)
    {
      c.setSelection(new Element[] { node });
    }
    return c;
  }

  /** A context of the view, with the view's own context where it has one. */
  public static Context newIdeContext(View view)
  {
    if (view != null && view.getContext() != null)
    {
      Context c = new Context(view.getContext());
      c.setView(view);
      return c;
    }
    return new Context(view, Ide.getActiveWorkspace(), Ide.getActiveProject(), null);
  }

  /** A context of the view and the event. */
  public static Context newIdeContext(View view, EventObject event)
  {
    Context c = newIdeContext(view);
    c.setEvent(event);
    return c;
  }

  public View getView()
  {
    return m_view;
  }

  public void setView(View view)
  {
    m_view = view;
  }

  public Workspace getWorkspace()
  {
    return m_workspace;
  }

  public void setWorkspace(Workspace workspace)
  {
    m_workspace = workspace;
  }

  public Project getProject()
  {
    return m_project;
  }

  public void setProject(Project project)
  {
    m_project = project;
  }

  public Node getNode()
  {
    return m_node;
  }

  public void setNode(Node node)
  {
    m_node = node;
  }

  /** The selected elements; never null. */
  public Element[] getSelection()
  {
    if (m_selection != null)
    {
      return m_selection;
    }
    return m_node != null ? new Element[] { m_node } : new Element[0];
  }

  public void setSelection(Element[] selection)
  {
    m_selection = selection;
  }

  /** The first selected element, else the node. */
  public Element getElement()
  {
    if (m_selection != null && m_selection.length > 0)
    {
      return m_selection[0];
    }
    return m_node;
  }

  public EventObject getEvent()
  {
    return m_event;
  }

  public void setEvent(EventObject event)
  {
    m_event = event;
  }

  public Object getProperty(String name)
  {
    return m_properties.get(name);
  }

  public Object getProperty(String name, Object defaultValue)
  {
    Object v = m_properties.get(name);
    return v != null ? v : defaultValue;
  }

  public void setProperty(String name, Object value)
  {
    if (value == null)
    {
      m_properties.remove(name);
    }
    else
    {
      m_properties.put(name, value);
    }
  }

  public String toString()
  {
    return "Context[view=" + m_view + ", project=" + m_project + ", node=" + m_node + "]";
  }
}
