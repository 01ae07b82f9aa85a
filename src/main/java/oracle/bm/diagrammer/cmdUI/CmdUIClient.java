package oracle.bm.diagrammer.cmdUI;

/**
 * CmdUIActionItem calls onCmdUI each time its action fires.
 */
public interface CmdUIClient
{
	/**
	 * Both constants hold the same value, 0x01000000.
	 */
	public static final int CMDUI_MENU_MAGIC		= 0x01000000;
	public static final int CMDUI_MENU_DOCLIST		= 0x01000000;

	/**
	 * Command process.
	 * 
	 * @param item Item being processed.
	 * @return Result of processing this item.
	 * @see CmdUIItem
	 */
	public CmdUIReceiver.Result onCmdUI(CmdUIItem item);
	
	/**
	 * Process item state update.
	 * @param item Item containing menu item/button.
	 * @return Update state.
	 */
	public CmdUIReceiver.Result onUpdateCmdUI(CmdUIItem item);
}
