package oracle.bm.edit.dialoginvocation;

import java.awt.Component;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/**
 * The IInvokable interface provides the API for classes that can either edit
 * existing <code>DataElement</code>s or create and edit new ones.
 */
public interface IInvokable {

  /**
   * Create a dialog to edit the specified <code>DataElement</code>.
   *
   * @param container the <code>java.awt.Component</code> used to define where the dialog is to be displayed
   * @param projectContext the generic project context
   * @param element the <code>DataElement</code> to edit
   * @param context the invocation parameters
   * @param isNested whether the invocation is nested
   *
   * @return true if the dialog only edited an existing element (i.e. a real
   * element edit occurred), or false if a new element has been created
   *
   * @throws NoSuchPropertyDialog if a dialog could not be invoked
   */
  boolean invoke(
    Component container, IModelerProjectContext projectContext, DataElement element,
    Map context, boolean isNested)
    throws NoSuchPropertyDialog;

  /**
   * Create a dialog to edit a new <code>DataElement</code> that is about to
   * be created/defined.  This <code>MetaElement</code> type may have necessary values
   * pre-stored in the <code>context</code> map.
   *
   * @param container the <code>java.awt.Component</code> used to define where the dialog is to be displayed
   * @param projectContext the generic project context
   * @param mainType the <code>MetaElement</code> type of the <code>DataElement</code> to create.
   * @param context the invocation parameters
   * @param isNested whether the invocation is nested
   * @return the <code>DataElement</code> that was created as a result of the invocation.
   * @throws NoSuchPropertyDialog if the dialog could not be
   * invoked
   */
  DataElement invoke(
    Component container, IModelerProjectContext projectContext, MetaElement mainType,
    Map context, boolean isNested)
    throws NoSuchPropertyDialog;
}
