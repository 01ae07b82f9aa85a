package oracle.bm.edit.dialoginvocation;

/**
 * Specifies some predefined "special" keys that are used by the invocation system.
 */
public interface DialogConstants {

  /**
   * Name of the parameter that specifies to initialize some properties with some values.
   * This parameter really only has an effect when the element is created.  It can
   * initialize both simple and composite relationships.  It operates in a case sensitive
   * manner.
   */
  public static final String DEFAULT_VALUES = "DEFAULT_VALUES";

  /**
   * Name of the parameter that specifies to change the selection at some point
   * after ensuring someParent is displayed.
   * If the parameter is absent, no alteration of the selection is to occur.
   */
  public static final String INITIAL_SELECTION = "INITIAL_SELECTION";
}
