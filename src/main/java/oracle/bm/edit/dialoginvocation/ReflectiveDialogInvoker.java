package oracle.bm.edit.dialoginvocation;

import java.awt.Component;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;

/**
 * ReflectiveDialogInvoker enables model-based applications to dynamically launch
 * editors (aka, dialogs) by simply calling them with <code>DataElement</code> or
 * <code>MetaElement</code>.
 */
public class ReflectiveDialogInvoker
  implements DialogInvoker
{
  /**
   * Cached for types that have no dialog, so failed lookups are not repeated. HashMap.get returns
   * null for unseen types, so this marks a type that was looked up but has none. It is compared by
   * identity.
   */
  private final static Object NO_SUCH_DIALOG = "NO_SUCH_DIALOG";

  private final HashMap m_dialogs = new HashMap();
  private final StringBuffer m_workspace = new StringBuffer();
  private final int m_prefixLength;

  /**
   * Constructs a ReflectiveDialogInvoker which will be used to invoke dialogs
   * in the metamodel with the specified main package name.
   *
   * @param packageName the main root package of the metamodel in which dialogs
   * will reside.  This creates the first level of the classpath under which
   * each metaelement will have a corresponding dialog.
   */
  public ReflectiveDialogInvoker(String packageName) {
    if (packageName == null) {
      throw new IllegalArgumentException("Package name is null");
    }
    m_workspace.append(packageName).append('.');
    // Length of "packageName." so each lookup can cut the buffer back to it. For example, "x.y"
    // gives the prefix "x.y." of length 4.
    m_prefixLength = m_workspace.length();
  }

  /**
   * @param de The <code>DataElement</code> whose property sheet should be
   * retrieved
   * @param projectContext the generic project context
   * @param parent the component the dialog is displayed for
   * @param context the invocation parameters
   * @param isNested whether the invocation is nested
   * @return true if the dialog itself only edited de (i.e. a real element edit
   * occurred), or false if a new element has been created.
   * @throws NoSuchPropertyDialog if a suitable dialog could not be located
   */
  public boolean invoke(
    Component parent, IModelerProjectContext projectContext, DataElement de,
    Map context, boolean isNested) throws NoSuchPropertyDialog
  {
    if (de == null) {
      throw new IllegalArgumentException("Missing data element");
    }
    IInvokable d = getDialog(de.getMetaType());
    return d.invoke(parent, projectContext, de, context, isNested);
  }

  /**
   * @param frame the component the dialog is displayed for
   * @param projectContext the generic project context
   * @param type the MetaElement of the DataElement to create
   * @param context the invocation parameters
   * @param isNested whether the invocation is nested
   * @return the newly constructed <code>DataElement</code>
   * @throws NoSuchPropertyDialog if a suitable dialog could not be located
   */
  public DataElement invoke(
    Component frame, IModelerProjectContext projectContext, MetaElement type,
    Map context, boolean isNested)
    throws NoSuchPropertyDialog
  {
    if (type == null) {
      throw new IllegalArgumentException("Missing type");
    }
    IInvokable d = getDialog(type);
    return d.invoke(frame, projectContext, type, context, isNested);
  }

  /**
   * @see oracle.bm.edit.dialoginvocation.DialogInvoker#isDialogDefined
   */
  public boolean isDialogDefined(MetaElement type) {
    // Shares the cache with invoke. A class that is found but is not an IInvokable still counts as
    // defined here.
    Object o = m_dialogs.get(type);
    if (o == null) {
      o = getDialogClass(type);
    }
    return o != NO_SUCH_DIALOG;
  }

  private IInvokable getDialog(MetaElement type) throws NoSuchPropertyDialog {
    if (type == null) {
      throw new IllegalArgumentException("Can't have null type");
    }
    Object o = m_dialogs.get(type);
    if (o == null) {
      o = getDialogClass(type);
    }
    if (o == NO_SUCH_DIALOG) {
      throw new NoSuchPropertyDialog("Couldn't find dialog for: " + type.getName());
    }
    // A new dialog instance is made on every call; only the class is cached.
    Class c = (Class) o;
    try {
      // Needs an accessible no-argument constructor. An inaccessible one gives
      // IllegalArgumentException, which is unchecked. Abstract or non-IInvokable classes give
      // NoSuchPropertyDialog.
      return (IInvokable) c.newInstance();
    }
    catch (IllegalAccessException iae) {
      throw new IllegalArgumentException("Missing empty constructor for: " + type.getName());
    }
    catch (InstantiationException ie) {
      throw new NoSuchPropertyDialog("Property dialog class is abstract for: " + type.getName());
    }
    catch (ClassCastException cce) {
      throw new NoSuchPropertyDialog("Property dialog is not ElementDialog for:  " + type.getName());
    }
  }

  private Object getDialogClass(MetaElement type) {
    if (type == null) {
      return NO_SUCH_DIALOG;
    }
    Object result = NO_SUCH_DIALOG;
    try {
      String name = type.getName();
      // Package name should be lower case (convention).
      // e.g. oracle.bm.meta.metamodel.UserType becomes:
      //   oracle.bm.meta.metamodel.usertype.UserTypeDialog
      m_workspace.setLength(m_prefixLength);
      m_workspace.append(name.toLowerCase()).append('.').append(name).append("Dialog");
      result = Class.forName(m_workspace.toString());
      // An abstract class counts as no dialog, and supertypes are not tried, because the fallback
      // only runs when the class is missing.
      if (Modifier.isAbstract(((Class) result).getModifiers())) {
        result = NO_SUCH_DIALOG;
      }
    }
    catch (ClassNotFoundException cnfe) {
      MetaElementList supertypes = type.getSupertypes();
      // Supertypes are tried from last to first, and the first one found wins. Each recursive call
      // caches its own result and rebuilds the buffer.
      for (int i = supertypes.size() - 1; i >= 0 && result == NO_SUCH_DIALOG; i--) {
        result = getDialogClass(supertypes.get(i));
      }
    }
    // Cached even when the result is NO_SUCH_DIALOG.
    m_dialogs.put(type, result);
    return result;
  }
}
