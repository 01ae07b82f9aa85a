package oracle.bm.commonIde.explorer;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.tree.TreePath;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheUnloadEvent;
import oracle.bm.meta.NoSuchMetaElement;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;
import oracle.ide.util.AccessibleUtils;
import oracle.ideimpl.explorer.BaseTreeExplorer;
import oracle.javatools.util.BundleLoader;

/**
 * The BaseExplorer is an abstract base class for all explorers
 * that utilize the cache for determining their contents.
 */
public abstract class BaseExplorer extends BaseTreeExplorer
  implements CacheListener, Observer
{
  private ResourcePicker m_rp = new ResourcePicker(
    BundleLoader.getBundle("oracle.bm.commonIde.explorer.res.ExplorerResources"));

  /**
   * Cache that contains data element.
   */
  protected IProjectCache m_cache = null;

  /**
   * Document that this is exploring.
   */
  protected Node m_document = null;

  /**
   * Root TNode of tree.
   */
  protected Element m_root = null;

  /**
   * Reference to element that we're listening for updates on.
   */
  protected ElementReference m_elementRef = null;

  /**
   * true - we're registered as an IDE change listener for the cache,
   * false - we're not.
   */
  private boolean m_bUnderCacheListener = false;
  
  /**
   * Part of Observer interface.
   */
  public void update(Object observed, UpdateMessage change) {
    // Only a close of the explored document clears state; other messages and other observed
    // objects are ignored.
    if (change.getMessageID() == UpdateMessage.OBJECT_CLOSED &&
        observed == m_document) {
      annotate(null);
      removeCacheListener();
      m_cache = null;
      m_elementRef = null;
      m_bUnderCacheListener = false;
    }
  }

  /**
   * Override in order to track the explored document when context is set.
   */
  public void setContext(Context context)
  {
    super.setContext(context);
    
    //Detach from old document.
    if (m_document != null)
    {
      m_document.detach(this);
      m_document = null;
    }
    
    //Attach to new document (if we have one) to listen for delete
    //or close events.
    if (context != null)
    {
      Node document = getContext().getNode();
      if (document != null)
      {
        m_document = document;
        document.attach(this);
        
        String name = document.getShortLabel();
        String title = m_rp.getString("ArtifactExplorerADAName.text",
                                      new Object[] {name});
        // The tree component may not exist yet when a context arrives early.
        if (tree != null)
        {
          AccessibleUtils.updateAccessibleName(tree, title, true);
        }
      }
    }
    
    // A context without a project keeps the document attachment but drops all cache state.
    if (context == null || context.getProject() == null)
    {
      removeCacheListener();
      m_cache = null;
      m_root = null;
      m_elementRef = null;
      m_bUnderCacheListener = false;
    }
  }
  
  /**
   * Get the data element that is being explored.
   * @return DataElement being explored.
   * @throws UnresolvedElementException element is unresolved.
   */
  public DataElement getDataElement() throws UnresolvedElementException
  {
    // Returns null when nothing is being explored; callers treat that as "not listening".
    if (m_elementRef == null)
    {
      return null;
    }
    // This relies on m_cache being set whenever m_elementRef is; every path that nulls m_cache
    // also nulls the reference.
    return (DataElement)
      m_elementRef.getElementReferenced(m_cache.getModelerProjectContext());
  }
  
  /**
   * Get ID of data element that is being explored.
   * @return CID of data element being explored.
   */
  public CID getDataElementID()
  {
    if (m_elementRef == null)
    {
      return null;
    }
    return (CID) m_elementRef.getReferenceID();
  }
  
  /**
   * Set the data element that is being explored.
   * @param de DataElement to explore.
   */
  protected void setElementReference(DataElement de)
  {
    if (de == null)
    {
      m_elementRef = null;
    }
    else
    {
      // Only a reference is kept, not the element; it is resolved again through the cache on each
      // getDataElement call.
      m_elementRef = Util.makeER(de);
    }
  }
  
  /**
   * Part of CacheListener interface.
   */
  public void onCacheFlushed(CacheFlushEvent cacheEvent)
  {
    CID exploredId = getDataElementID();
    if (exploredId == null)
    {
      //We're not looking at anything, just return.
      return;
    }
    
    CacheFlushEvent.IFlushRecord[] flushed = cacheEvent.getFlushedElements();
    for (int i = 0; i < flushed.length; i++)
    {
      CID id = flushed[i].getElement().getId();
      // When the explored element is flushed, the reference is dropped. Later getDataElementID
      // calls return null, and further flush events are ignored.
      if (id.equals(exploredId))
      {
        //We are looking at element whose cache has changed.
        annotate(null);
        removeCacheListener();
        setElementReference(null);
        return;
      }
    }//end for
  }
  
  /**
   * Part of CacheListener interface.
   */
  public void onCacheUnloaded(CacheUnloadEvent unloadEvent)
  {
    DataElement dataElement = null;
    
    try
    {
      dataElement = getDataElement();
    }
    catch (UnresolvedElementException urex)
    {
      //Should not get here, but just remove the cache listener just in case.
      annotate(null);
      removeCacheListener();
      return;
    }
    
    CID[] cids = unloadEvent.getIds();
    
    for (int i = 0; i < cids.length; i++)
    {
      // The loop stops at the first unloaded id that caused a rebuild; further ids would only
      // rebuild again.
      if (respondToUpdate(unloadEvent.getProjectContext(), dataElement, cids[i]))
      {
        return;
      }
    } //end for
  }
  
  /**
   * Part of CacheListener interface.
   */
  public boolean onCacheChanged(CacheChangeEvent cacheEvent)
  {
    if (m_elementRef != null)
    {
      //Handle deletion of element from model in cache.
      //The element we're watching has been deleted
      // from the model in the cache.  We detach from cache.
      DataElement[] des = cacheEvent.getDeletedDataElements();
      // A deletion of the watched element stops listening and reports the event as handled.
      int desLength = des == null ? 0 : des.length;
      for (int i = 0; i < desLength; i++)
      {
        if (des[i].getId().equals(getDataElementID()))
        {
          removeCacheListener();
          
          return true;
        }
      }
    }
    
    //Get the cache context.
    IProjectCache cache = cacheEvent.getCacheContext();
    
    boolean bRet = false;
    
    DataElement de, dataElement = null;
    
    try {
      dataElement = getDataElement();
    }
    catch (UnresolvedElementException urex) {}
    
    // An unresolved or missing element cannot be shown, so the tree is cleared and the listener
    // removed.
    if (dataElement == null)
    {
      annotate(null);
      removeCacheListener();
      return true;
    }

    //Handle deletions.
    DataElement[] deArr = cacheEvent.getDeletedDataElements();

    if (deArr != null)
    {
      for (int i = deArr.length - 1; i > -1; i--)
      {
        de = deArr[i];
        // The loop stops at the first matching deletion, since the id can only match once.
        if (de.getId().equals(dataElement.getId()))
        {
          m_elementRef = null;
          cache.removeCacheListener(this);
          m_bUnderCacheListener = false;
          bRet = true;
          break;          
        }
      }//end for
    }

    //Handle updates.
    deArr = cacheEvent.getUpdatedDataElements();
            
    if (deArr != null)
    {
      for (int i = deArr.length - 1; i > -1; i--)
      {
        de = deArr[i];

        // One rebuild covers the whole event, so the first element that triggers it ends the loop.
        if (respondToUpdate(cacheEvent.getProjectContext(), dataElement, de.getId()))
        {
          return true;
        }
      } //end for
    }//if deArr != null

    return bRet;
  }
  
  /**
   * Should be overridden in subclasses to update "this" when updated
   * dataElement and updatedDataElement are encountered in a
   * cache updated event or unload event.
   * 
   * @param ctxt ModelerProjectContext of cache that notification occurred on.
   * @param myDE DataElement that we are looking at.
   * @param updateId CID of data element that is being updated
   * in a cache update or unload event.
   * @return boolean true if we responded (rebuilt tree) to the update since
   * the tree we are displaying contained the element, false if we did not
   * respond because the element being updated is not related to this
   * explorer.
   */
  protected boolean respondToUpdate(
    IModelerProjectContext ctxt,
    DataElement myDE,
    CID updateId)
  {
    if (rebuildRequired(myDE, updateId))
    {        
      // Expanded state is captured before build replaces m_root. The new tree has fresh TNodes, so
      // the nodes' data objects are recorded instead.
      Set expandedNodes = new HashSet();
      getExpandedNodes(getRoot(), expandedNodes);
        
      
      build(ctxt);
        
      // The new root must be installed before re-expanding, because setExpandedNodes walks
      // getRoot().
      setRoot(m_root);
      setExpandedNodes(getRoot(), expandedNodes);
            
      return true;
    }

    return false;
  }

  /**
   *  Should be overridden in subclasses to test whether "this" needs
   *  to be rebuilt when respondToUpdate is called.
   *
   * @param myDE DataElement that we are looking at.
   * @param updateId CID of data element that is being updated
   * in a cache update or unload event.
   * @return boolean true if rebuild is required, else false.
   */
  protected boolean rebuildRequired(DataElement myDE, CID updateId)
  {
    // By default only an update to the explored element itself forces a rebuild; subclasses widen
    // this to related elements.
    if (updateId.equals(myDE.getId()))
      return true;
    else return false;
  }
  
  /**
   * Get current set of expanded objects set.
   * 
   * @param root Root node of subtree to get expanded nodes in.
   * @param expandedNodes Set to accumulate expanded objects in.
   */
  protected void getExpandedNodes(TNode root, Set expandedNodes)
  {
    if (root == null || expandedNodes == null)
    {
      return;
    }
        
    Enumeration e = root.getChildTNodes();

    while (e.hasMoreElements())
	{
	  TNode child = (TNode) e.nextElement();

	  if (!child.isLeaf())
        {
	      // Only children that are themselves expanded are descended into. A node expanded inside
	      // a collapsed parent is not recorded.
	      if (tree.isExpanded(new TreePath(child.getPath())))
          {
            expandedNodes.add(child.getData());
            getExpandedNodes(child, expandedNodes);
          }
        }
    }
  }
  
  /**
   * Set current set of expanded nodes.
   * 
   * @param root The root node of the subtree to set expanded nodes in.
   * @param expandedNodes Collection of expanded objects.
   */
  protected void setExpandedNodes(TNode root, Set expandedNodes)
  {
    // An empty set returns early; there is nothing to restore.
    if (root == null || expandedNodes == null ||
        expandedNodes.size() <= 0)
    {
      return;
    }
        
    Enumeration e = root.getChildTNodes();

    while (e.hasMoreElements())
	{
	  TNode child = (TNode) e.nextElement();
      
	  if (!child.isLeaf())
      {
        Iterator i = expandedNodes.iterator();
        while (i.hasNext())
        {
          // Matching uses equals on the node data, so it works across rebuilt TNode instances. A
          // child equal to several set entries is expanded once per match.
          if (((Object) child.getData()).equals(i.next()))
          {
	        tree.expandPath(new TreePath(child.getPath()));
	        setExpandedNodes(child, expandedNodes);
          }
        }
      }
    }
  }
    
  /**
   * Update contents of tree with data from context.
   * 
   * @param context Context containing information about
   * what is being explored in this tree.
   * @return Element root node of tree.
   */
  protected Element annotate(Context context)
  {
    if (context == null || context.getProject() == null)
    {
      //Detach from document if we have one (currently attached),
      //null the root and return.
      if (m_document != null)
      {
        m_document.detach(this);
        m_document = null;
      }
      removeCacheListener();
      m_cache = null;
      m_elementRef = null;
      m_bUnderCacheListener = false;
      m_root = null;
      
      // Without a project, every cache and document link is dropped before the superclass handles
      // the empty context.
      return super.annotate(context);
    }
    
    //If we already have tree and root is not null, then return it
    //without doing anything.
    if (m_bUnderCacheListener && m_root != null)
    {
      // Once registered with the cache and holding a root, later calls reuse the existing tree. A
      // rebuild happens only after the listener has been dropped or the root cleared.
      return m_root;
    }
    
    if (m_document != null)
    {
      m_document.detach(this);
      m_document = null;
    }
    
    m_document = context.getNode();
    
    if (m_document != null)
    {
      m_document.attach(this);
    }
    
    //modelerProject should never be null.
    IModelerProjectContext modelerProject = 
      IDEModelerProjectContext.getContextFor(context.getProject());
    
    m_cache = modelerProject.getCache();
    
    //Initiate indexing in the mapping manager in case we haven't already
    //done it.
    m_cache.getPersistenceProvider().getMappingManager().initiateIndexing(
      context.getProject());
    
    CID id = getCID();
    
    if (id == null)
    {
      try
      {
        // When no id is available yet, the document's file is loaded into the cache and the id is
        // asked for again. A NoSuchMetaElement leaves id null, which falls back to the superclass.
        m_cache.loadDataElementFromFile(m_document.getURL());
      }
      catch (NoSuchMetaElement nsme)
      {
        //No-op
      }
      id = getCID();
      if (id == null)
      {
        return super.annotate(context);
      }
    }

    try {
      setElementReference(m_cache.getDataElementById(id));
    }
    catch (UnresolvedElementException urex) {
      return super.annotate(context);
    }
    // The listener is added only after the element reference resolves. Every earlier return leaves
    // this explorer unregistered with the cache.
    m_cache.addCacheListener(this);
    m_bUnderCacheListener = true;
    
    try
    {
      //Build the tree.
      m_root = null;
      build(modelerProject);
    }
    catch (Exception e)
    {
      //Print the stack.
      e.printStackTrace();
      // On a build failure, all state is reset, so the next annotate starts from scratch rather
      // than taking the early return.
      m_root = null;
      if (m_document != null)
      {
        m_document.detach(this);
      }
      m_document = null;
      m_elementRef = null;
      m_cache.removeCacheListener(this);
      m_bUnderCacheListener = false;
      m_cache = null;
    }

    return m_root;
  }
  
  public void removeCacheListener()
  {
    // The flag is cleared only when a cache is present; callers that also null m_cache reset it
    // themselves.
    if (m_cache != null)
    {
      m_cache.removeCacheListener(this);
      m_bUnderCacheListener = false;
    }
  }
  
  /**
   * Get ID of element we're building tree for.
   * @return CID of element to build TNode tree for.
   */
  protected abstract CID getCID();
  
  /**
   * Build the tree contents for the data element obtained from
   * getDataElement() within the modeler project that contained this
   * element.
   * 
   * @param modelerProject Modeler project that contains data element.
   */
  protected abstract void build(IModelerProjectContext modelerProject);

    /**
   * Called to notify the observer as a context menu is about to pop up for a matching context. 
   */
  public void poppingUp(ContextMenu contextMenu)
  {
          // We don't currently need to do anything here.
  }
  
  /**
   * Called after the context menu and all of its items have been notified that the menu has popped down for a matching context. 
   */
  public void poppingDown(ContextMenu popup)
  {
          // We don't currently need to do anything here.
  }
  
  /**
   * Handles a double click event.
   * 
   * @param context the Context from which the double click occurred.
   * 
   * @return Returns false, so other observers may react to the event as well.
   */
  public boolean handleDefaultAction(Context context)
  {
          return false;
  }

  /**
   * Returns the controller used for this TreeModel.
   * 
   * @return Returns the ExplorerManager.
   */
  public Controller getController()
  {
          return ExplorerManager.getExplorerManager();
  }
}
