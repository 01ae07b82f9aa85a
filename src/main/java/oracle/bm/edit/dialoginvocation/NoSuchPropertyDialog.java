package oracle.bm.edit.dialoginvocation;

/**
 * NoSuchPropertyDialog exception indicates that no dialog is available to
 * edit/create a particular element.
 */
public class NoSuchPropertyDialog
  extends Exception
{
  /**
   * The message is the only state; callers put the type or model name in it.
   */
  public NoSuchPropertyDialog(String message)
  {
    super(message);
  }
}
