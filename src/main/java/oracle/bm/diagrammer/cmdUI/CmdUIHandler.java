/*
 * Bundles a receiver with its host and parent delegates, all held in public fields.
 */
package oracle.bm.diagrammer.cmdUI;

public class CmdUIHandler {
	public CmdUIReceiver 	rx;
	public CmdUIDelegate 	parent;
	public CmdUIDelegate	host;
	
	public CmdUIHandler(CmdUIReceiver rx, CmdUIDelegate host, CmdUIDelegate parent) {
		this.rx 		= rx;
		this.parent = parent;
		this.host 	= host;
	}
}
