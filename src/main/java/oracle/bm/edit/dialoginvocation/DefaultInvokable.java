package oracle.bm.edit.dialoginvocation;

import java.awt.Component;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/**
 * Default invokable which throws IllegalStateException when invoked.
 */
public class DefaultInvokable
  implements IInvokable
{
  /**
   * Throw IllegalStateException.
   * @param parent dialog parent
   * @param projectContext ignored
   * @param mainElem ignored
   * @param properties ignored
   * @param isActivating ignored
   * @return ignored
   */
  @Override
  public boolean invoke(
    Component parent, IModelerProjectContext projectContext, DataElement mainElem,
    Map properties, boolean isActivating)
  {
    // Unchecked IllegalStateException, not NoSuchPropertyDialog, so callers handling only that
    // exception will not catch it. The message names the runtime class, so subclasses are
    // identified.
    throw new IllegalStateException("Cannot invoke " + getClass() +
      " with already created data element");
  }

  @Override
  public DataElement invoke(
    Component parent, IModelerProjectContext projectContext, MetaElement mainType,
    Map properties, boolean isActivating)
  {
    // Creating elements is refused in the same way.
    throw new IllegalStateException("Cannot invoke " + getClass() +
      " and expect it to create data element");
  }
}
