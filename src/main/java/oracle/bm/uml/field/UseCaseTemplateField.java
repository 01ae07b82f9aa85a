package oracle.bm.uml.field;

import javax.swing.ComboBoxModel;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.AComboBoxField;
import oracle.bm.edit.field.ConstantComboBoxModel;
import oracle.bm.meta.MetaText;

/**
 * A concrete {@link oracle.bm.edit.field.AComboBoxField AComboBoxField} that presents the names of the UseCase templates that are present
 * in the system directory.
 */
public class UseCaseTemplateField extends AComboBoxField
{

  /**
   * Holds the array as given, without copying; it is the fixed list of choices handed to the combo
   * model.
   */
  private String[] m_values;

  /**
   * Creates a an UseCaseTemplate Filed with the given {@link ElementEditor ElementEditor}, the {@link MetaText MetaText} to edit, and the
   * list of values to maintain.
   *
   * @param editor the editor.
   * @param property the meta-data.
   * @param values the allowed values.
   */
  public UseCaseTemplateField(ElementEditor editor, MetaText property, String[] values)
  {
    super(editor, property);
    m_values = values;
  }

  /**
   * The combo offers only the template file names passed in, so the list is fixed once the field
   * is built.
   */
  protected ComboBoxModel createModel()
  {
    return new ConstantComboBoxModel(m_editor, m_property, m_values);
  }
}
