// Stand-in for the IDE host's inspector model of the selected objects, with undoable edits.
package oracle.ide.inspector;

import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;

/**
 * The inspector's model of several property models: a value written goes through a command
 * (see {@link #createCommand}) run by the command processor, so it can be undone.
 */
public class IdeMultiObjectModel extends IdePropertyModel
{
  public IdeMultiObjectModel()
  {
  }

  /**
   * Makes the command that writes the data into the row and column.
   */
  protected Command createCommand(Object data, int row, int column)
  {
    Object id = getValueAt(row, getColumnIndex(COLUMN_ID));
    return new PropertySetCommand(getSelectionModel(), id, column, data);
  }

  public void setValueAt(Object data, int row, int column)
  {
    Command command = createCommand(data, row, column);
    command.setContext(getContext());
    try
    {
      CommandProcessor.getInstance().invoke(command);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
    fireModelChanged();
  }
}
