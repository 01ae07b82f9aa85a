// Stand-in for the IDE host's workspace: the set of projects open together.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A group of projects.
 */
public class Workspace extends Node implements Folder
{
  private final List<Element> m_projects = new ArrayList<>();

  public Workspace()
  {
  }

  public Workspace(URL url)
  {
    super(url);
  }

  /** The projects of the workspace. */
  public synchronized List<Project> projects()
  {
    List<Project> list = new ArrayList<>();
    for (Element e : m_projects)
    {
      if (e instanceof Project)
      {
        list.add((Project) e);
      }
    }
    return list;
  }

  public boolean mayHaveChildren()
  {
    return true;
  }

  public synchronized Iterator getChildren()
  {
    return new ArrayList<>(m_projects).iterator();
  }

  public boolean canAdd(Element child)
  {
    return child instanceof Project;
  }

  public boolean add(Element child)
  {
    synchronized (this)
    {
      if (!canAdd(child) || m_projects.contains(child))
      {
        return false;
      }
      m_projects.add(child);
    }
    UpdateMessage.fireChildAdded(this, child);
    return true;
  }

  public boolean canRemove(Element child)
  {
    return containsChild(child);
  }

  public boolean remove(Element child)
  {
    synchronized (this)
    {
      if (!m_projects.remove(child))
      {
        return false;
      }
    }
    UpdateMessage.fireChildRemoved(this, child);
    return true;
  }

  public synchronized boolean containsChild(Element child)
  {
    return m_projects.contains(child);
  }

  public synchronized int size()
  {
    return m_projects.size();
  }

  public synchronized void removeAll()
  {
    m_projects.clear();
  }
}
