// Stand-in for the IDE host's listener of node life-cycle events.
package oracle.ide.model;

import java.net.URL;

/**
 * Receives node events; every method does nothing until overridden.
 */
public class NodeListener
{
  public void nodeOpened(NodeEvent e)
  {
  }

  public void nodeWillClose(NodeEvent e)
  {
  }

  public void nodeClosed(NodeEvent e)
  {
  }

  public void nodeWillSave(NodeEvent e)
  {
  }

  public void nodeSaved(NodeEvent e)
  {
  }

  public void nodeReverted(NodeEvent e)
  {
  }

  public void nodeDeleted(NodeEvent e)
  {
  }

  public void nodeRenamed(NodeEvent e, URL oldURL, URL newURL)
  {
  }
}
