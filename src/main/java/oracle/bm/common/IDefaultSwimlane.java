package oracle.bm.common;

/**
 * The constant used to identify the default swimlane instances.
 */
public interface IDefaultSwimlane
{
  /**
   * Shared identifier that marks a swimlane instance as the default one.
   */
  public static final String s_DEFAULT_ID = "DEFAULT_ID";
}
