package oracle.bm.diagrammer.cmdUI;

import oracle.bm.util.AbstractEnumeration;
import oracle.bm.util.alert.Util;

/**
 * Receives command events and makes decisions about them.
 *
 */
public interface CmdUIReceiver
{
  /**
   * The meaning of this Short value is not defined in this interface; use the constant itself
   * rather than its value.
   */
  public static final Object DEFAULT = new Short((short) 7);
  //--------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------

  /**
   * This method is invoked on the receiving object when a command is performed.
   * The application should perform the appropriate action when a command is
   * performed. If the command is irrelevant, return IGNORED.
   *
   * @param cmdUI the CmdUIItem
   *
   * @return the Result of handling the command
   */
  public Result onCmdUIEvent(CmdUIItem cmdUI);

  /**
   * This method is typically invoked before the user invokes a menu. Once the
   * receiver has determined whether a command option is enabled and, if so,
   * whether the command is present, it calls setEnabled(boolean e) and,
   * possibly, setState(int s) on the given Item.
   *
   * @param cmdUI the CmdUIItem
   *
   * @return the Result of the update
   */
  public Result onUpdateCmdUIEvent(CmdUIItem cmdUI);

  //--------------------------------------------------------------------------
  // Subclasses
  //--------------------------------------------------------------------------

  /**
   * Result class for a CmdUIReceiver.
   */
  public static class Result extends AbstractEnumeration
  {
    public static Result HANDLED;
    public static Result NOT_HANDLED;
    public static Result IGNORED;
    public static Result DISABLED;
    public static Result ENABLED;
    public static Result SELECTED;

    /**
     * The constants are built in declaration order with values 1 to 6, each distinct, and passed
     * to AbstractEnumeration.
     */
    static
    {
      try
      {
        HANDLED = new Result(1);        // command or update handled
        NOT_HANDLED = new Result(2);    // command or update not handled
        IGNORED = new Result(3);        // command ignored (if exact, the item should be removed.)
        DISABLED = new Result(4);       // disabled
        ENABLED = new Result(5);        // enabled
        SELECTED = new Result(6);       // selected
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }

    /**
     * The constructor is private, so the six constants above are the only Result instances.
     */
    private Result(int value)
    {
      super(value);
    }
  }

  //--------------------------------------------------------------------------
  // Subclasses
  //--------------------------------------------------------------------------

  /**
   * Checked CmdUIReceiver. Provides checked exception handling for CmdUIReceiver.
   */
  abstract class Checked implements CmdUIReceiver
  {
    //------------------------------------------------------------------------
    // CmdUIReceiver interface
    //------------------------------------------------------------------------
    public final Result onCmdUIEvent(CmdUIItem cmdUI)
    {
      // This method is final, so subclasses supply behaviour only through onCheckedCmdUIEvent. Any
      // exception is shown as an alert and the command is reported as HANDLED rather than
      // rethrown.
      try
      {
        return onCheckedCmdUIEvent(cmdUI);
      }
      catch (Exception ex)
      {
        // cmdUI and its application context must be non-null even when the handler fails, because
        // the alert needs the parent frame.
        Util.returnException(ex).showAlert(cmdUI.getApplicationContext().getParentFrame());
        return Result.HANDLED;
      }
    }

    protected abstract Result onCheckedCmdUIEvent(CmdUIItem cmdUI) throws Exception;

    /**
     * Unlike onCmdUIEvent this is not final, so an override can skip the alert handling. A failed
     * update reports the item as DISABLED.
     */
    public Result onUpdateCmdUIEvent(CmdUIItem cmdUI)
    {
      try
      {
        return onCheckedUpdateCmdUIEvent(cmdUI);
      }
      catch (Exception ex)
      {
        Util.returnException(ex).showAlert(cmdUI.getApplicationContext().getParentFrame());
        return Result.DISABLED;
      }
    }

    protected abstract Result onCheckedUpdateCmdUIEvent(CmdUIItem cmdUI) throws Exception;
  }
}
