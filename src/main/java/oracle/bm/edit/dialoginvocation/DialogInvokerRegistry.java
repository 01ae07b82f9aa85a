package oracle.bm.edit.dialoginvocation;

import java.awt.Component;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * The DialogInvokerRegistry allows various metamodels to register their
 * invokers, which will check if a particular element has an appropriate dialog
 * to display it.
 */
public final class DialogInvokerRegistry
  extends ModelHelperRegistry
  implements DialogInvoker
{
  /**
   * Created eagerly; the private constructor keeps this the only instance.
   */
  private static final DialogInvokerRegistry INSTANCE = new DialogInvokerRegistry();

  private DialogInvokerRegistry() {
  }

  /**
   * Delegates to the invoker registered for the metamodel of the element's type.
   *
   * @param container the component the dialog is displayed for
   * @param projectContext the generic project context
   * @param element the element to edit
   * @param context the invocation parameters
   * @param isNested whether the invocation is nested
   * @return the result of the registered invoker
   * @throws NoSuchPropertyDialog if no invoker is registered for the metamodel
   * or the invoker has no suitable dialog
   */
  public boolean invoke(
    Component container, IModelerProjectContext projectContext, DataElement element,
    Map context, boolean isNested)
    throws NoSuchPropertyDialog
  {
    // The element's type picks the metamodel. With no invoker registered for it, this throws
    // NoSuchPropertyDialog rather than returning a value.
    return getInvoker(element.getMetaType().getModel()).invoke(container, projectContext,
      element, context, isNested);
  }

  /**
   * Delegates to the invoker registered for the metamodel of the type.
   *
   * @param container the component the dialog is displayed for
   * @param projectContext the generic project context
   * @param mainType the type of the element to create
   * @param context the invocation parameters
   * @param isNested whether the invocation is nested
   * @return the result of the registered invoker
   * @throws NoSuchPropertyDialog if no invoker is registered for the metamodel
   * or the invoker has no suitable dialog
   */
  public oracle.bm.data.DataElement invoke(
    Component container, IModelerProjectContext projectContext, MetaElement mainType,
    Map context, boolean isNested)
    throws NoSuchPropertyDialog
  {
    // No element exists yet, so the metamodel comes from the type itself.
    return getInvoker(mainType.getModel()).invoke(container, projectContext, mainType,
      context, isNested);
  }

  /**
   * @see oracle.bm.edit.dialoginvocation.DialogInvoker#isDialogDefined
   */
  public boolean isDialogDefined(MetaElement type) {
    try {
      // A missing invoker counts as no dialog, so this method never throws NoSuchPropertyDialog.
      return getInvoker(type.getModel()).isDialogDefined(type);
    }
    catch (NoSuchPropertyDialog nspd) {
      return false;
    }
  }

  /**
   * @param handle an appropriate MetaModel identifier
   * @param invoker the DialogInvoker to use when attempting to invoke a dialog for
   * an element in the MetaModel with specified ID
   */
  public void register(MetaModelHandle handle, DialogInvoker invoker) {
    // The cast selects the inherited register(MetaModelHandle, Object). Without it, this overload
    // would call itself forever.
    register(handle, (Object) invoker);
  }

  private DialogInvoker getInvoker(MetaModel model) throws NoSuchPropertyDialog {
    // Lookup is by metamodel; a null helper means nothing is registered for it.
    Object invoker = getHelper(model);
    if (invoker == null) {
      throw new NoSuchPropertyDialog("No invoker registered for " + model);
    }
    // The cast expects every helper here to be a DialogInvoker; any other object gives
    // ClassCastException.
    return (DialogInvoker) invoker;
  }

  /**
   * Retrieve the singleton instance of the registry.
   *
   * @return the singleton instance of the registry
   */
  public static DialogInvokerRegistry getInstance() {
    return INSTANCE;
  }
}
