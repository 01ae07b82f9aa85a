package oracle.bm.dialog.transfer;

/**
 * Moves one value between a dialog component and the object the dialog edits.
 */
public interface Transfer
{
  /**
   * Copies the value from the target into the component.
   */
  void copyUp(Object target) throws Exception;

  /**
   * Copies the value from the component into the target.
   */
  void copyDown(Object target) throws Exception;

  /**
   * Whether the component holds an acceptable value.
   */
  boolean validate();
}
