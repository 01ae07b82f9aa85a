package oracle.bm.diagrammer.cmdUI;

/**
 * Interface for handling single target command enablement/selection.  With singleton targets, we
 * don't need to pass the targetable around, since it is of little value in the common case.
 */
public interface CmdUIUpdater
{
   /**
    * Notify that the enablement of the given command has changed.
    * @param action Command.
    * @param isEnabled New enablement state.
    */
   public void itemEnablementChanged(Object action, boolean isEnabled);
   
   /**
    * Notify that the enablement of the given command has changed.
    * @param action Command.
    */
   public void itemEnablementChanged(Object action);
   
   /**
    * Notify that the enablement of commands known to the updater has changed.
    */
   public void itemEnablementChanged();
}
