package oracle.bm.edit.field;

import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;

/**
 * The field layout builder allows fields to be added to a page in a
 * declarative manner.
 */
public class FieldLayoutBuilder extends ControlLayoutBuilder
{
  /**
   * Construct the field layout builder.
   *
   * @param controller The controller.
   */
  public FieldLayoutBuilder(Controller controller)
  {
    super(controller);
  }

  /**
   * Add a control spanning the given number of columns.
   *
   * @param editor The editor.
   * @param property The property which requires a field to edit it in.
   * @param columnSpan The column span.
   */
  public void add(ElementEditor editor, MetaProperty property, int columnSpan)
  {
    // Unsupported property types throw in createField, so no null control is added from here.
    add(FieldFactoryRegistry.getInstance().createField(editor, property),
      columnSpan);
  }

  /**
   * Add a control one column wide.
   *
   * @param editor The editor.
   * @param property The property which requires a field to edit it in.
   */
  public void add(ElementEditor editor, MetaProperty property)
  {
    add(editor, property, 1);
  }

  /**
   * Add a list of properties to the layout builder. New lines will be
   * added automatically.
   *
   * @param editor The editor.
   * @param properties The properties.
   */
  public void add(ElementEditor editor, MetaProperty[] properties)
  {
    // Each property gets its own row: one column wide, then nl(). An empty array adds nothing.
    for (int i = 0; i < properties.length; i++)
    {
      add(editor, properties[i], 1);
      nl();
    }
  }
}
