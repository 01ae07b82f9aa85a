/*
 * Keeps the persistence bookkeeping for one project: live artifact nodes by id, nodes marked for
 * deletion, the set of loaded URLs, and a map from UML path to URL. addNode and removeNode keep
 * these three live structures in step. addDeleteNode moves a node from the live set into the
 * deleted set.
 */
package oracle.bm.persist.artifact;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.data.CID;

public class PersistDynamicState
{
  private final Map  m_nodes                = new HashMap();
  private final Map  m_deletedNodes         = new HashMap();
  private final Set  m_loadedURLs           = new HashSet();
  private final Map  m_pathToURL            = new HashMap();
  
  
  public PersistDynamicState()
  {
  }
  
  
  /**
   * Returns a view backed by the map, so later adds and removes show through it.
   */
  public Collection getNodes()
  {
    return m_nodes.values();
  }
  
  public Collection getDeletedNodes()
  {
    return m_deletedNodes.values();
  }
  
  
  public void addNode(String id, ArtifactNode node)
  {
    m_nodes.put(id, node);
    m_loadedURLs.add(node.getURL());
    CID eltId = node.getCacheId();
    if (eltId != null)
      m_pathToURL.put(eltId.getUMLPath(), node.getURL());
  }
  
  public void removeNode(String id)
  {
    ArtifactNode theNode = (ArtifactNode) m_nodes.get(id);
    if (theNode != null)
    {
      m_nodes.remove(id);
      m_loadedURLs.remove(theNode.getURL());
      CID eltId = theNode.getCacheId();
      if (eltId != null)
        m_pathToURL.remove(eltId.getUMLPath());
    }
  }
  
  public void addDeleteNode(String id, ArtifactNode node)
  {
    // A repeated id is ignored, so the first node marked for deletion is kept.
    if (!m_deletedNodes.containsKey(id))
    {
      m_deletedNodes.put(id, node);
      removeNode(id);
    }
  }
  
  public void removeDeleteNode(String id)
  {
    ArtifactNode theNode = (ArtifactNode) m_deletedNodes.get(id);
    if (theNode  != null)
      m_deletedNodes.remove(id);
  }

  
  public void removeLoaded(String umlPath)
  {
    // The URL is looked up before the path entry is removed, since that lookup needs the entry; an
    // unknown path gives a null URL, and removing null changes nothing.
    URL theURL = getURLFromPath(umlPath);
    m_loadedURLs.remove(theURL);
    m_pathToURL.remove(umlPath);
  }
  
  public boolean isToBeDeleted(String id)
  {
    return m_deletedNodes.containsKey(id);
  }
  
  public boolean isLoaded(URL theURL)
  {
    return m_loadedURLs.contains(theURL);
  }

  
  public URL getURLFromPath(String umlPath)
  {
    return (URL) m_pathToURL.get(umlPath);
  }
  
  /**
   * Only the node maps are cleared; the loaded URLs and path-to-URL entries are kept.
   */
  public void reset()
  {
    m_nodes.clear();
    m_deletedNodes.clear();
  }
}
