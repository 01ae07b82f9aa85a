// Stand-in for the IDE host's default folder: an element with a list of children.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * An element that keeps an ordered list of child elements and tells observers of changes.
 */
public class DefaultFolder extends DefaultElement implements Folder, Subject
{
  private final List<Element> m_children = new ArrayList<>();
  private final DefaultSubject m_subject = new DefaultSubject();

  public DefaultFolder()
  {
  }

  public DefaultFolder(Object data)
  {
    super(data);
  }

  public boolean mayHaveChildren()
  {
    return true;
  }

  public Iterator getChildren()
  {
    return new ArrayList<>(m_children).iterator();
  }

  public boolean canAdd(Element child)
  {
    return child != null;
  }

  public boolean add(Element child)
  {
    if (!canAdd(child))
    {
      return false;
    }
    m_children.add(child);
    return true;
  }

  public boolean canRemove(Element child)
  {
    return containsChild(child);
  }

  public boolean remove(Element child)
  {
    return m_children.remove(child);
  }

  public boolean containsChild(Element child)
  {
    return m_children.contains(child);
  }

  public int size()
  {
    return m_children.size();
  }

  public void removeAll()
  {
    m_children.clear();
  }

  /** The look and feel's closed-folder icon. */
  public Icon getIcon()
  {
    return UIManager.getIcon("Tree.closedIcon");
  }

  public void attach(Observer observer)
  {
    m_subject.attach(observer);
  }

  public void detach(Observer observer)
  {
    m_subject.detach(observer);
  }

  public void notifyObservers(Object observed, UpdateMessage change)
  {
    m_subject.notifyObservers(observed, change);
  }
}
