/*
 * A CmdUIClient that also registers or withdraws a receiver's interest in an item id for a host
 * delegate, and suspends or resumes that host's events.
 */
package oracle.bm.diagrammer.cmdUI;

public interface CmdUIDistributor extends CmdUIClient
{
	public void registerInterest(CmdUIReceiver receiver, int nId, CmdUIDelegate host, CmdUIDelegate parent);
	public void registerInterest(CmdUIReceiver receiver, Object oId, CmdUIDelegate host, CmdUIDelegate parent);
	
	public void denyInterest(CmdUIReceiver receiver, Object oId, CmdUIDelegate host);

	public void suspendEvents(CmdUIDelegate host);
	public void resumeEvents(CmdUIDelegate host);
}
