package oracle.bm.edit.field;

import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;

/**
 * The field factory can create fields.
 */
public interface FieldFactory
{
  /**
   * Create a field for the specified editor and property.
   *
   * @param editor The editor.
   * @param property The property.
   * @return The field or null if a field could not be created.
   */
  public Control createField(ElementEditor editor, MetaProperty property);
}
