package oracle.bm.edit.editor;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * The EditorLogicFactoryRegistry is a static registry that hosts the factories
 * which create IEditorLogic during ElementEditor creation.
 */
public class EditorLogicFactoryRegistry
  extends ModelHelperRegistry
  implements EditorLogicFactory
{
  /**
   * Created eagerly; the private constructor keeps this the only instance.
   */
  private static final EditorLogicFactoryRegistry INSTANCE = new EditorLogicFactoryRegistry();

  private EditorLogicFactoryRegistry() {
  }

  /**
   * Associate an EditorLogicFactory with a metamodel.
   *
   * @param handle the metamodel unique identifier
   * @param factory the EditorLogicFactory for this metamodel
   */
  public void registerFactory(MetaModelHandle handle, EditorLogicFactory factory) {
    register(handle, factory);
  }

  /**
   * Create an IEditorLogic for a particular element type by asking the factories
   * registered for the metamodels of the types assignable from <code>type</code>.
   *
   * @param type the element type
   * @return the first logic other than null and NULL_LOGIC, or NULL_LOGIC if no
   * factory supplies one
   */
  public IEditorLogic createEditorLogic(MetaElement type) {
    // Only the last model asked is remembered. Adjacent types of one model ask its factory once,
    // but a model that reappears later is asked again.
    MetaModel checkedModel = null;
    MetaElementList assignableFroms = type.getAssignableFroms();
    // Scans from the end of the list, and the first useful logic wins.
    for (int i = assignableFroms.size() - 1; i >= 0; i--) {
      MetaElement current = assignableFroms.get(i);
      MetaModel model = current.getModel();
      if (model != checkedModel) {
        checkedModel = model;
        Object factory = getHelper(model);
        if (factory != null) {
          // Each factory gets the original type, not the assignable-from type that led to it.
          IEditorLogic logic = ((EditorLogicFactory) factory).createEditorLogic(type);
          if (logic != null && logic != NULL_LOGIC) {
            return logic;
          }
        }
      }
    }
    return NULL_LOGIC;
  }

  /**
   * Retrieve the singleton instance of the factory.
   *
   * @return the singleton instance of the factory
   */
  public static EditorLogicFactoryRegistry getInstance() {
    return INSTANCE;
  }
}
