package oracle.bm.edit.field;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;

/**
 * An editor for constant combo boxes.
 */
public class ConstantComboBoxModel extends AComboBoxModel
{
  private String[] m_values;

  /**
   * Construct the combo box model.
   *
   * @param editor The editor.
   * @param property The property.
   * @param values The values for the constants.
   */
  public ConstantComboBoxModel(ElementEditor editor,
    MetaProperty property, String[] values)
  {
    super(editor, property);
    m_values = values;
  }

  /**
   * Set the selection on the editor.
   *
   * @param selection The new selection.
   */
  public void setSelectedItem(Object selection)
  {
    // With no element in the editor, selections are dropped.
    if (getEditor().hasElement())
    {
      // NullObject.NULL is stored as a real null in the property.
      if (selection == NullObject.NULL)
        selection = null;

      getEditor().setProperty(getProperty(), selection);
    }
  }

  /**
   * Return the current selection.
   *
   * @return The selection.
   */
  public Object getSelectedItem()
  {
    Object retval = NullObject.NULL;
    Object selection = getEditor().getProperty(getProperty());

    if (selection != null)
    {
      retval = selection;
    }

    return retval;
  }

  /**
   * Get the item at the specified index.
   *
   * @param index The index.
   * @return The item.
   */
  public Object getElementAt(int index)
  {
    return m_values[index];
  }

  /**
   * Return the size of the entries.
   *
   * @return The size.
   */
  public int getSize()
  {
    return m_values.length;
  }
}
