// Stand-in for the IDE host's model of a list of check boxes.
package oracle.ide.controls.checkboxlist;

import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractListModel;
import javax.swing.Icon;

/**
 * A list of entries, each with a user object, an icon, a text and a checked and an enabled state.
 * The list elements are the texts.
 */
public class CheckBoxListModel extends AbstractListModel<String>
{
  /** One row. */
  private static final class Entry
  {
    Object userObject;
    Icon icon;
    boolean selected;
    boolean enabled;
    String text;
  }

  private final List<Entry> m_entries = new ArrayList<Entry>();

  public CheckBoxListModel()
  {
  }

  /**
   * Adds a row at the end.
   */
  public void addElement(Object userObject, Icon icon, boolean selected, boolean enabled, String text)
  {
    Entry e = new Entry();
    e.userObject = userObject;
    e.icon = icon;
    e.selected = selected;
    e.enabled = enabled;
    e.text = text;
    m_entries.add(e);
    fireIntervalAdded(this, m_entries.size() - 1, m_entries.size() - 1);
  }

  public int getSize()
  {
    return m_entries.size();
  }

  public String getElementAt(int index)
  {
    return m_entries.get(index).text;
  }

  public String findTextForElement(int index)
  {
    return m_entries.get(index).text;
  }

  public Object getUserObjectAt(int index)
  {
    return m_entries.get(index).userObject;
  }

  public Icon getIconAt(int index)
  {
    return m_entries.get(index).icon;
  }

  public boolean isElementSelected(int index)
  {
    return m_entries.get(index).selected;
  }

  public void setElementSelected(int index, boolean selected)
  {
    m_entries.get(index).selected = selected;
    fireContentsChanged(this, index, index);
  }

  public boolean isElementEnabled(int index)
  {
    return m_entries.get(index).enabled;
  }

  public void setElementEnabled(int index, boolean enabled)
  {
    m_entries.get(index).enabled = enabled;
    fireContentsChanged(this, index, index);
  }
}
