// Stand-in for the IDE host's default element: a label, an icon and a data object.
package oracle.ide.model;

import java.util.Collections;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * A plain element; subclasses override the labels and icon.
 */
public class DefaultElement implements Element
{
  private Object m_data;
  private final Attributes m_attributes = new Attributes();

  public DefaultElement()
  {
  }

  public DefaultElement(Object data)
  {
    m_data = data;
  }

  public boolean mayHaveChildren()
  {
    return false;
  }

  public Iterator getChildren()
  {
    return Collections.emptyIterator();
  }

  public Attributes getAttributes()
  {
    return m_attributes;
  }

  public Object getData()
  {
    return m_data != null ? m_data : this;
  }

  public void setData(Object data)
  {
    m_data = data;
  }

  public String getShortLabel()
  {
    return m_data != null && m_data != this ? String.valueOf(m_data) : "";
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  /** The look and feel's leaf icon. */
  public Icon getIcon()
  {
    return UIManager.getIcon("Tree.leafIcon");
  }

  public String getToolTipText()
  {
    return getLongLabel();
  }

  public String toString()
  {
    return getShortLabel();
  }
}
