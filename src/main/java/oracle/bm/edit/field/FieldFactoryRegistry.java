package oracle.bm.edit.field;

import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * The field factory registry allows the creation of fields.
 */
public class FieldFactoryRegistry extends ModelHelperRegistry
  implements FieldFactory
{
  private final static FieldFactoryRegistry INSTANCE =
    new FieldFactoryRegistry();

  /**
   * Construct the field factory registry.
   */
  private FieldFactoryRegistry()
  {
  }

  /**
   * Create a field for the specified editor and property.
   *
   * @param editor The editor.
   * @param property The property.
   * @return The field.
   */
  public Control createField(ElementEditor editor, MetaProperty property)
  {
    // Model-specific factories are tried first, from the editor's type up through its supertypes.
    // The built-in fields below are only the fallback.
    Control control = createFieldRecurse(editor, editor.getType(), property);

    if (control != null)
      return control;

    // Order matters: MetaLOV is tested before MetaText, so a property that is both gets an
    // LOVField.
    if (property instanceof MetaLOV)
      return new LOVField(editor, (MetaLOV)property);

    if (property instanceof MetaText)
    {
      MetaText mt = (MetaText)property;

      if (mt.isMLT())
        return new MultiLineTextField(editor, mt, true);

      return new TextField(editor, mt);
    }

    if (property instanceof MetaNumber)
      return new NumberField(editor, (MetaNumber)property);

    if (property instanceof MetaReference)
      return new ReferenceField(editor, (MetaReference)property);

    // Any other property type throws, so this method never returns null, although the interface
    // allows it.
    throw new IllegalArgumentException("Unsupported property type");
  }

  /**
   * Create a field by performing a recursive check over the specified element
   * and its super types.
   *
   * @param editor The element editor.
   * @param element The element.
   * @param property The property.
   * @return The field or null.
   */
  private Control createFieldRecurse(ElementEditor editor,
    MetaElement element, MetaProperty property)
  {
    // An element that lacks the property is skipped together with its supertypes.
    if (element.hasProperty(property))
    {
      FieldFactory factory = (FieldFactory)getHelper(element.getModel());

      if (factory != null)
      {
        Control control = factory.createField(editor, property);

        if (control != null)
          return control;
      }

      MetaElementList supertypes = element.getSupertypes();

      // Supertypes are tried from last to first, each depth-first, and the first non-null control
      // wins.
      for (int i = supertypes.size() - 1; i >= 0; i--)
      {
        Control control = createFieldRecurse(editor, supertypes.get(i), property);

        if (control != null)
          return control;
      }
    }

    return null;
  }

  /**
   * Register a field factory.
   *
   * @param handle The model's handle.
   * @param factory The field factory which can create fields.
   */
  public void registerFactory(MetaModelHandle handle, FieldFactory factory)
  {
    register(handle, factory);
  }

  /**
   * Return an instance of the field factory registry. It is a singleton.
   *
   * @return The field factory registry.
   */
  public static FieldFactoryRegistry getInstance()
  {
    return INSTANCE;
  }
}
