// Stand-in for the IDE host's undoable command that sets a property in the inspector.
package oracle.ide.inspector;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.ide.controller.Command;

/**
 * Sets one column (normally the value) of the property with the given id in every property model
 * of the selection; undo puts the old values back. When no model holds the new value afterwards
 * (the inspected object refused it), or each held it already (nothing changed), the command
 * answers CANCEL, so it is not kept for undo and clears no undo. When the old value read before
 * equals it afterwards (nothing to put back, as with a wrapper that reads the element live) the
 * command answers OK, as the value was taken, but is of type NO_UNDO, so it is not kept for undo.
 */
public class PropertySetCommand extends Command
{
  /** The command id of property changes. */
  public static final int PROPERTY_SET_CMD_ID = 0x50524f50;

  private final SelectionModel m_selection;
  private final Object m_id;
  private final int m_column;
  private final Object m_newValue;
  private final List<Object[]> m_undo = new ArrayList<Object[]>();
  private boolean m_undoable;

  /**
   * @param selection the property models to change
   * @param id the COLUMN_ID value of the property
   * @param column the column to set (index in the models' column mapping)
   * @param data the new value
   */
  public PropertySetCommand(SelectionModel selection, Object id, int column, Object data)
  {
    super(PROPERTY_SET_CMD_ID);
    m_selection = selection;
    m_id = id;
    m_column = column;
    m_newValue = data;
  }

  public String getName()
  {
    return "Set Property";
  }

  public int getType()
  {
    return m_undoable ? NORMAL : NO_UNDO;
  }

  public int doit() throws Exception
  {
    m_undo.clear();
    m_undoable = false;
    boolean taken = apply(m_newValue, true);
    sendUpdates();
    return taken ? OK : CANCEL;
  }

  public int undo() throws Exception
  {
    for (Object[] u : m_undo)
    {
      PropertyModel pm = (PropertyModel) u[0];
      int row = ((Integer) u[1]).intValue();
      pm.setValueAt(u[2], row, ((Integer) u[3]).intValue());
    }
    sendUpdates();
    return OK;
  }

  private boolean apply(Object value, boolean remember)
  {
    Object first = m_selection != null && m_selection.getSize() > 0 ? m_selection.getObjectAt(0) : null;
    return first instanceof PropertyModel
      && apply(m_selection, ((PropertyModel) first).getColumnMapping()[m_column], value, remember);
  }

  /**
   * Sets the column (by identifier) of the property in every model of the selection, and in each
   * model of a model of several, so that each keeps its own old value for undo.
   */
  private boolean apply(SelectionModel selection, Object columnId, Object value, boolean remember)
  {
    boolean taken = false;
    int n = selection != null ? selection.getSize() : 0;
    for (int i = 0; i < n; i++)
    {
      Object o = selection.getObjectAt(i);
      if (o instanceof MultiObjectModel)
      {
        taken |= apply(((MultiObjectModel) o).getSelectionModel(), columnId, value, remember);
        continue;
      }
      if (!(o instanceof PropertyModel))
      {
        continue;
      }
      PropertyModel pm = (PropertyModel) o;
      int column = pm.getColumnIndex(columnId);
      for (int row = 0; column >= 0 && row < pm.getRowCount(); row++)
      {
        Object id = pm.getData(PropertyModel.COLUMN_ID, row);
        if (id == m_id || (id != null && id.equals(m_id)))
        {
          Object old = pm.getValueAt(row, column);
          boolean same = Objects.equals(old, value);
          if (remember)
          {
            m_undo.add(new Object[] { pm, Integer.valueOf(row), old, Integer.valueOf(column) });
          }
          pm.setValueAt(value, row, column);
          taken |= !same && Objects.equals(value, pm.getValueAt(row, column));
          m_undoable |= !Objects.equals(old, value);
          break;
        }
      }
    }
    return taken;
  }

  /**
   * Tells the models that their values changed; subclasses may do otherwise.
   */
  protected void sendUpdates()
  {
    int n = m_selection != null ? m_selection.getSize() : 0;
    for (int i = 0; i < n; i++)
    {
      Object o = m_selection.getObjectAt(i);
      if (o instanceof PropertyModel)
      {
        ((PropertyModel) o).invalidateValueData();
      }
    }
  }
}
