// Stand-in for the IDE host's inspector model of an object's properties.
package oracle.bali.inspector;

import java.util.ArrayList;
import java.util.List;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The properties of the inspected object(s): one row per property, one column per attribute of a
 * property. The columns present are named by {@link #getColumnMapping()} with the COLUMN_
 * identifiers. Values written with {@link #setValueAt} go to the inspected object.
 */
public abstract class PropertyModel
{
  /** The property's identity. */
  public static final Object COLUMN_ID = new ColumnId("id");
  /** The property's value. */
  public static final Object COLUMN_VALUE = new ColumnId("value");
  /** The value as shown. */
  public static final Object COLUMN_DISPLAY_VALUE = new ColumnId("displayValue");
  /** The class of the value. */
  public static final Object COLUMN_VALUE_CLASS = new ColumnId("valueClass");
  /** The property's {@link PropertyGroup}. */
  public static final Object COLUMN_GROUP = new ColumnId("group");
  /** The property's label. */
  public static final Object COLUMN_DISPLAY_NAME = new ColumnId("displayName");
  /** The property's description. */
  public static final Object COLUMN_DESCRIPTION = new ColumnId("description");
  /** The property's {@link PropertyEditorFactory}. */
  public static final Object COLUMN_EDITOR_FACTORY = new ColumnId("editorFactory");
  /** The property's {@link PropertyEditorFactory2}. */
  public static final Object COLUMN_EDITOR_FACTORY_2 = new ColumnId("editorFactory2");
  /** Boolean: the value can be read. */
  public static final Object COLUMN_IS_READABLE = new ColumnId("isReadable");
  /** Boolean: the value can be written. */
  public static final Object COLUMN_IS_WRITABLE = new ColumnId("isWritable");
  /** Boolean: the value has properties of its own. */
  public static final Object COLUMN_IS_DRILLABLE = new ColumnId("isDrillable");
  /** Boolean: the property is for experts. */
  public static final Object COLUMN_IS_EXPERT = new ColumnId("isExpert");
  /** Boolean: the property is not shown. */
  public static final Object COLUMN_IS_HIDDEN = new ColumnId("isHidden");
  /** The list of {@link ActionGroup}s offered for the property. */
  public static final Object COLUMN_ACTIONS = new ColumnId("actions");

  /** Returned for a column a property does not have. */
  public static final Object DOES_NOT_EXIST = new ColumnId("doesNotExist");

  private final List<ChangeListener> m_listeners = new ArrayList<ChangeListener>();

  protected PropertyModel()
  {
  }

  /** Returns the column identifiers, in column order. */
  public abstract Object[] getColumnMapping();

  public abstract int getRowCount();

  public abstract Object getValueAt(int row, int column);

  public abstract void setValueAt(Object data, int row, int column);

  public int getColumnCount()
  {
    return getColumnMapping().length;
  }

  /**
   * Returns the index of the column identifier, or -1.
   */
  public int getColumnIndex(Object columnId)
  {
    Object[] m = getColumnMapping();
    for (int i = 0; i < m.length; i++)
    {
      if (m[i] == columnId || (m[i] != null && m[i].equals(columnId)))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the value of the column for the row, or {@link #DOES_NOT_EXIST}.
   */
  public Object getData(Object columnId, int row)
  {
    int col = getColumnIndex(columnId);
    return col < 0 ? DOES_NOT_EXIST : getValueAt(row, col);
  }

  /** Returns a name for what is inspected. */
  public String getTargetDisplayName()
  {
    return "";
  }

  /** Reads the values again from the inspected object. */
  public void invalidateValueData()
  {
    fireModelChanged();
  }

  public void addChangeListener(ChangeListener listener)
  {
    synchronized (m_listeners)
    {
      m_listeners.add(listener);
    }
  }

  public void removeChangeListener(ChangeListener listener)
  {
    synchronized (m_listeners)
    {
      m_listeners.remove(listener);
    }
  }

  /** Tells the listeners that the rows or values changed. */
  protected void fireModelChanged()
  {
    ChangeListener[] ls;
    synchronized (m_listeners)
    {
      ls = m_listeners.toArray(new ChangeListener[0]);
    }
    ChangeEvent e = new ChangeEvent(this);
    for (int i = 0; i < ls.length; i++)
    {
      ls[i].stateChanged(e);
    }
  }

  /** A column identifier; equal only to itself. */
  private static final class ColumnId
  {
    private final String m_name;

    ColumnId(String name)
    {
      m_name = name;
    }

    public String toString()
    {
      return m_name;
    }
  }
}
