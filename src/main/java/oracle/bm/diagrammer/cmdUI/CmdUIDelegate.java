/*
 * A delegate identified to the command framework by a string key.
 */
package oracle.bm.diagrammer.cmdUI;

public interface CmdUIDelegate {
	public String getKey();
}
