package oracle.bm.edit.dialoginvocation;

import oracle.bm.meta.MetaElement;

/**
 * Interface which can create or edit dialogs for model elements.
 */
public interface DialogInvoker
  extends IInvokable
{
  /**
   * Determine if a dialog can be invoked for a type.
   *
   * @param type the type to check
   * @return true if a dialog is known for <code>type</code>, false otherwise
   */
  boolean isDialogDefined(MetaElement type);
}
