/*
 * Keeps IDE artifact nodes, path mappings and per-project dynamic state in step with a project's
 * model cache. When a cache is created, the manager registers itself for change and load events
 * and builds an ArtifactPersistOut for that project context, which it keeps in a map until the
 * cache is destroyed. Change events are handled in a fixed order: deleted, created, updated,
 * type-changed, then externally updated elements. A pre-transaction view is used to find where an
 * element used to be stored. Load events attach nodes and mappings to elements read from disk, and
 * unload and flush events remove entries from the per-context dynamic state.
 */
package oracle.bm.commonIde;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.DiagramNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ElementActionManager;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.ISharedInstanceURLPathProvider;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.cache.SetNonPersistedStateAction;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheLifeCycleEvent;
import oracle.bm.data.event.CacheLifeCycleListener;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheUnloadEvent;
import oracle.bm.data.event.PersistenceEvent;
import oracle.bm.data.event.PersistenceListener;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.ArtifactPersistOut;
import oracle.bm.persist.artifact.ArtifactWriter;
import oracle.bm.persist.artifact.PersistDynamicStateManager;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMNamespace;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;

/**
 * Listens to container updates and update persistence.
 * If the container does not have a corresponding artifact node then one
 * is created.
 */
public class ArtifactNodeManager implements CacheListener,
                                            PersistenceListener,
                                            CacheLifeCycleListener {

  /**
   * Records each element id against its UML path and the file it was loaded from; diagram mappings
   * also carry the diagram subtype.
   */
  private final IMappingManager m_mappingManager;
  /**
   * Gives the per-context dynamic state, keyed by element id, that links elements to their nodes
   * and also tracks loaded UML paths.
   */
  private PersistDynamicStateManager m_pDynStateManager = null ;
  /**
   * Maps a project context to its ArtifactPersistOut. It is filled in cacheCreated and emptied in
   * cacheDestroyed, so getArtifactPersist returns null for a context that is not registered.
   */
  private final Map m_persistOutMap;
  /**
   * The writer handed to every ArtifactPersistOut this manager creates.
   */
  private final ArtifactWriter m_writer;

  protected static final int TYPE_NODE = 0;
  protected static final int TYPE_CONTAINER = 1;
  
  protected static String fileSep = System.getProperty( "file.separator" );

  /**
   * The persist-out map starts empty. The change and load handlers look up the persist-out for a
   * context, so cacheCreated must have run for that context before they do.
   */
  public ArtifactNodeManager(IMappingManager mapper, 
                             ArtifactWriter writer,
                             PersistDynamicStateManager pDynStateManager) {
    m_persistOutMap = new HashMap();
    m_mappingManager = mapper;
    m_writer = writer;
    m_pDynStateManager = pDynStateManager ;
  }

  /**
   * Listens for both change and load events on the new cache, and builds the context's persist-out
   * with this manager's mapping manager, writer and dynamic-state manager.
   */
  public void cacheCreated(CacheLifeCycleEvent cacheLifeCycleEvent) {
    IProjectCache cache = cacheLifeCycleEvent.getCache();
    cache.addCacheListener(this);
    cache.addLoadListener(this);
    IModelerProjectContext context = cacheLifeCycleEvent.getProjectContext();
    ArtifactPersistOut apo = new ArtifactPersistOut(context, m_mappingManager, m_writer, m_pDynStateManager);
    m_persistOutMap.put(context, apo);
  }

  /**
   * Reverses cacheCreated: it unhooks both listeners, then removes and closes the context's
   * persist-out.
   */
  public void cacheDestroyed(CacheLifeCycleEvent cacheLifeCycleEvent) {
    IProjectCache cache = cacheLifeCycleEvent.getCache();
    cache.removeCacheListener(this);
    cache.removeLoadListener(this);
    IModelerProjectContext context = cacheLifeCycleEvent.getProjectContext();
    // The entry is read before it is removed so the instance can still be closed afterwards.
    ArtifactPersistOut apo = (ArtifactPersistOut) m_persistOutMap.get( context );
    m_persistOutMap.remove(context);
    apo.close();
  }

  
  /**
   * The loaded record is keyed by UML path, not by id, so this relies on the load or create
   * handling having set the path on each CID.
   */
  public void onCacheUnloaded(CacheUnloadEvent unloadEvent) {
    IModelerProjectContext context = unloadEvent.getProjectContext();
    CID[] ids = unloadEvent.getIds();
    for (int i = 0; i < ids.length; i++) {
      CID theId = ids[i];
      // For an id whose UML path was never set, the path passed here is whatever getUMLPath
      // returns.
      m_pDynStateManager.getPersistDynState(context).removeLoaded(theId.getUMLPath());
    }
  }

  
  
  /**
   * Only flushes whose provider reports the model-path well-known type are handled. For those, the
   * id of each flushed element is removed from the node record.
   */
  public void onCacheFlushed(CacheFlushEvent cacheEvent) {
    ISharedInstanceURLPathProvider provider = cacheEvent.getProvider();
    if (provider == null) {
      // only flushes from the model path provider are handled
      return;
    }
    if (!ISharedInstanceURLPathProvider.s_MODEL_PATH.equals( provider.getProviderWellKnownType())) {
      return;
    }
    IModelerProjectContext context = cacheEvent.getContext();
    CacheFlushEvent.IFlushRecord[] flushed = cacheEvent.getFlushedElements();
    for (int i = 0; i < flushed.length; i++) {
      // getId().getID() is the same key that addNode uses in the load, create and update handling.
      m_pDynStateManager.getPersistDynState(context).removeNode(flushed[i].getElement().getId().getID());
    }
  }



  /**
   * The order of steps matters: deletions are handled first, then creations, updates, type changes
   * and external updates. An UnresolvedElementException in any step is printed and skips all later
   * steps. The method returns true whatever happens.
   */
  public boolean onCacheChanged(CacheChangeEvent cacheEvent) {
    IModelerProjectContext context = cacheEvent.getProjectContext();
    IDataElementManager cache = cacheEvent.getCacheContext();
    DataElement[] created = cacheEvent.getCreatedDataElements();
    DataElement[] updated = cacheEvent.getUpdatedNonDeferredDataElements();
    DataElement[] externallyUpdated = cacheEvent.getExternallyUpdatedDataElements();
    DataElement[] deleted = cacheEvent.getDeletedDataElements();
    DataElement[] typeChanged = cacheEvent.getTypeChangeDataElements();
    try {
      IDataElementView snapshot = null; 
      // A snapshot is taken only for updates, deletions or type changes made inside an active
      // transaction. For example, an event with only created elements, or one with no transaction,
      // leaves the snapshot null, so re-parent detection and old-URL lookups are skipped.
      if (updated.length + deleted.length  + typeChanged.length > 0 && 
          cache.getTransactionManager().hasTransaction()) {
        snapshot = cache.getTransactionManager().getActiveTransaction().getPreTransactionView();
      } 
      processDeletedElements( snapshot, context, deleted ); 
      processNewElements( context, created );
      processUpdatedElements( snapshot, context, updated );
      processUpdatedElements( snapshot, context, typeChanged );
      processExternallyUpdatedElements (context, externallyUpdated );
    } catch (UnresolvedElementException urex) {
      Assert.printStackTrace( urex );
    }
    return true;
  }


  /**
   * Elements that pass shouldHandleElement and sit directly in a package or internal container get
   * an artifact node. Any diagram that fails that test gets only a diagram mapping.
   */
  public void loadPerformed(PersistenceEvent pe) {
    IModelerProjectContext context = pe.getProjectContext();
    Project project = context.getProject();
    ArtifactPersistOut persist = getArtifactPersist(context);

		DataElement de = pe.getElementLoaded();
		try {
  		// The test is run against the context's live cache.
  		if (shouldHandleElement( context.getCache(), de ) && isPackageNamespace( de )) {
        CID cid = de.getId();
  			URL nodeUrl = FileHelper.getURLFromDE( context, de );
  			ArtifactNode theNode = null;
  			try {
  				// If findOrCreate throws, theNode stays null and none of the registration below
  				// happens for this element.
  				theNode = (ArtifactNode)NodeFactory.findOrCreate(nodeUrl);
  			} catch (Exception exc) {
  				theNode = null;
  			}
  			if (theNode != null) {
  				theNode.setCacheId(de.getId());
          // The UML path is set before addMapping, which reads it back through getUMLPath.
          de.getId().setUMLPath(PackageUtil.getFullPath(context.getCache(),de,PackageUtil.s_JAVA_SEPARATORS_RENDER));
          if (de instanceof IPersistable) {
            m_mappingManager.addMapping(de.getId(), de.getId().getUMLPath(),((IPersistable) de).getLoadedFrom());
            ((IPersistable)de).registerNode(theNode);
          }
  				// Node events are routed to this context's persist-out.
  				theNode.addNodeListener( persist );
  	      m_pDynStateManager.getPersistDynState(context).addNode(de.getId().getID(), theNode);
  			}
      } else if (de.getMetaType().isTypeOf(MMDiagram.ME$) ) {
        if (de instanceof IPersistable) {
          String subType = (String)de.getProperty(MMDiagram.DIAGRAM_TYPE);
          m_mappingManager.addDiagramMapping(de.getId(), PackageUtil.getFullPath(context.getCache(),de,PackageUtil.s_JAVA_SEPARATORS_RENDER),
                                             ((IPersistable) de).getLoadedFrom(), subType);
        }
      }
    } catch (UnresolvedElementException urex) {
      Assert.printStackTrace( urex );
    }
  }


  /**
   * Returns true only when the meta type is primary, the element is not in a library according to
   * the given view, and the registry lists the type as persisted. Callers handling deletions pass
   * the snapshot and the snapshot's copy of the element.
   */
  protected boolean shouldHandleElement(IDataElementView view, DataElement el) throws UnresolvedElementException {
    MetaElement me = el.getMetaType();
    if (me.isPrimary()) {
      if ( PackageUtil.isInLibrary(view, el) ) {
        return false;
      }
      return PersistedTypesRegistry.getInstance().isPersistedType(me);
    }
    return false;
  }
  
  /**
   * Checks the element's namespace reference. A class whose namespace is a UML package gives true;
   * a nested class whose namespace is a class gives false; an element with no reference also gives
   * false.
   */
  protected boolean isPackageNamespace( DataElement el ) {
    CID nsId = (CID)el.getProperty( MMModelElement.NAMESPACE_REFERENCE);
    if (nsId != null && (nsId.getMetaType().isTypeOf(MMUMLPackage.ME$) || nsId.getMetaType().isTypeOf(MMInternalContainer.ME$))) {
      return true;
    }
    return false;
  }
  
  /**
   * Works in two passes. The first fills in blank UML paths on primary elements and collects
   * diagrams and handled package-level elements. The second creates a node for each collected
   * element, registers it and, for non-diagrams, saves it.
   */
  protected void processNewElements( IModelerProjectContext context, 
                                     DataElement[] createdElts ) throws UnresolvedElementException {
    if (createdElts == null || createdElts.length == 0)
      return;
    IDataElementManager cache = context.getCache(); 
    ArtifactPersistOut persist = getArtifactPersist(context);
    Project project = context.getProject();
    
    List masterElements = new ArrayList(createdElts.length);
    for (int i = 0; i < createdElts.length; i++) {
      DataElement el = createdElts[i];
      if (el.getMetaType().isPrimary()) {
        CID cid = el.getId();
        // Only a null or empty path is filled in, so a path already on the CID is kept.
        if (cid.getUMLPath() == null || cid.getUMLPath().length() == 0) {
          cid.setUMLPath( PackageUtil.getFullPath(context.getCache(), el, PackageUtil.s_JAVA_SEPARATORS_RENDER));
        }
      }
      if (el.getMetaType().isTypeOf(MMDiagram.ME$)) {
        masterElements.add(el);
      } else if (shouldHandleElement( cache, el ) && isPackageNamespace( el )) {
        masterElements.add( el );
      } 
    }
    List nodesToAdd = new ArrayList(createdElts.length);
    for (Iterator i = masterElements.iterator(); i.hasNext(); ) {
      DataElement theElt = (DataElement)i.next();
      // This test uses equals on the meta type, while the first pass used isTypeOf. A collected
      // diagram subtype therefore falls to the else branch and is only handled there if it passes
      // the namespace test.
      if (theElt.getMetaType().equals(MMDiagram.ME$)) {
        if (theElt instanceof IPersistable) {
          String subType = (String)theElt.getProperty(MMDiagram.DIAGRAM_TYPE);
          m_mappingManager.addDiagramMapping(theElt.getId(), PackageUtil.getFullPath(cache,theElt,PackageUtil.s_JAVA_SEPARATORS_RENDER),
                                             ((IPersistable) theElt).getLoadedFrom(), subType);
        }
        URL nodeUrl = FileHelper.getURLFromDE( context, theElt );
        DiagramNode newNode = null ;
        try {
          newNode = (DiagramNode)NodeFactory.findOrCreate(nodeUrl);
          if (!newNode.hasModelNodeAttribute(ModelNode.s_HIDE_SYSTEM_NAVIGATOR)) {
            nodesToAdd.add(newNode);
          }
          // The diagram node is marked dirty even when it carries the hide attribute.
          newNode.markDirty(true);
        } catch (Exception ex) {
          // TODO - log
        }
      }
      else if (shouldHandleElement( cache, theElt ) && isPackageNamespace(theElt)) {
        URL nodeUrl = FileHelper.getURLFromDE( context, theElt );
  			ArtifactNode newNode = null;
  			try {
  				newNode = (ArtifactNode)NodeFactory.findOrCreate(nodeUrl);
          // A package node gets its base URL from where the element was loaded.
          if (newNode instanceof PackageNode && theElt instanceof IPersistable)
            ((PackageNode)newNode).setBaseURL(((IPersistable)theElt).getLoadedFrom());
          newNode.setCacheId( theElt.getId());
          newNode.addNodeListener( persist );
          m_pDynStateManager.getPersistDynState(context).addNode( theElt.getId().getID(), newNode);
          // markChanged runs before saveSingleNode, so the node is dirty and the element's
          // children are flagged before the save.
          markChanged( newNode, theElt );

          persist.saveSingleNode( newNode );
          if (theElt instanceof IPersistable) {
            m_mappingManager.addMapping(theElt.getId(), theElt.getId().getUMLPath(),((IPersistable) theElt).getLoadedFrom());
            ((IPersistable)theElt).registerNode(newNode);
          }
        } catch (Exception exc) {
        }
        // Package nodes are never put in nodesToAdd; a node left null by a failed findOrCreate is
        // skipped as well.
        if (newNode != null && !(newNode instanceof PackageNode)) {
          nodesToAdd.add(newNode);
        }
      }
    }
    if (nodesToAdd.size() > 0) {
      // todo: ask model to add package nodes to the new location (?)
    }
  }


  /**
   * Uses externalUpdates true, so updatePersistence looks up only the node at the current URL and
   * does no rename. It does not mark the node dirty or save it, and refreshes only the mappings
   * and dynamic state.
   */
  protected void processExternallyUpdatedElements( IModelerProjectContext context, DataElement[] updatedElts) throws UnresolvedElementException { 
    IDataElementView cache = context.getCache();
    if (updatedElts == null || updatedElts.length <= 0) {
      return;
    }
    List list = new ArrayList(updatedElts.length);
    for (int i = 0; i < updatedElts.length; i++) {
      list.add( updatedElts[i]);
    }
    // Puts the deepest elements first. For example, with a package at depth 0, a class at 1 and a
    // nested class at 2, the order becomes nested class, class, package.
    Collections.sort(list, new ReverseDepthComparator( context.getCache()));
    updatedElts = (DataElement[])list.toArray( new DataElement[list.size()]);
    for (int i = 0; i < updatedElts.length; i++) {
      DataElement theElt = updatedElts[i];
      if (shouldHandleElement(cache,theElt)) {
        updatePersistence(context, null, theElt, true);
      }
    }
  }
  
  /**
   * For each handled element, compares the outermost non-package namespace in the snapshot with
   * the one in the live cache, and updates the files on each side of a move.
   */
  protected void processUpdatedElements( IDataElementView snapshot,
                                         IModelerProjectContext context, 
                                         DataElement[] updatedElts ) throws UnresolvedElementException {
    IDataElementView cache = context.getCache();
    if (updatedElts == null || updatedElts.length <= 0) {
      return;
    }
    List list = new ArrayList(updatedElts.length);
    for (int i = 0; i < updatedElts.length; i++) {
      list.add( updatedElts[i]);
    }
    Collections.sort(list, new ReverseDepthComparator( context.getCache()));
    updatedElts = (DataElement[])list.toArray( new DataElement[list.size()]);
    for (int i = 0; i < updatedElts.length; i++) {
      DataElement theElt = updatedElts[i];
      if (shouldHandleElement(cache,theElt)) {
        // check for the case that the element was re-parented into another top-level container
        if (snapshot != null) {
          // This assumes the element exists in the snapshot; the id comes from the live element.
          DataElement prevOuter = 
            PackageUtil.findOutermostNonPackageNamespace(snapshot, 
                                                         snapshot.getDataElementById(theElt.getId()));
          DataElement currentOuter = 
            PackageUtil.findOutermostNonPackageNamespace(cache, theElt);
          // The element was its own top-level container and is now nested. Its own file is deleted
          // while the data element stays in memory, and the file of its new outer container is
          // updated.
          if (prevOuter.getId().equals(theElt.getId()) && !currentOuter.getId().equals(theElt.getId())) {
            deletePersistence( context, snapshot, theElt, true );
            updatePersistence( context, snapshot, currentOuter, false);
          } else if (!prevOuter.getId().equals(theElt.getId()) && currentOuter.getId().equals(theElt.getId())) {
            updatePersistence( context, snapshot, prevOuter, false);
            if (theElt instanceof IPersistable) {
              m_mappingManager.deleteMapping(theElt.getId(), ((IPersistable) theElt).getLoadedFrom());
            }
            createPersistence(context, theElt, currentOuter );
          } else if (!prevOuter.getId().equals(theElt.getId()) 
                    && !currentOuter.getId().equals(theElt.getId())) {
            // update both the previous and the current outer container when they differ
            if (prevOuter.getId().equals(currentOuter.getId())) {
              // The element moved within the same outer container, so that container is updated
              // once.
              updatePersistence( context, snapshot, currentOuter, false);
            } else {
              // The element moved between two different outer containers, so both are updated.
              updatePersistence( context, snapshot, currentOuter, false);
              updatePersistence( context, snapshot, prevOuter, false);
            }
            // The element itself is updated after its containers.
            updatePersistence( context, snapshot, theElt, false);            
          } else {
            // The element was top-level before and after, such as a rename in place.
            updatePersistence( context, snapshot, theElt, false);
          }
        } else {
          // With no snapshot there is no earlier state to compare, so a plain update is done.
          updatePersistence( context, snapshot, theElt, false);
        }
      }
    }
  }
  



  /**
   * Diagrams go to processDeletedDiagram. Other elements are tested against the snapshot's copy;
   * with no snapshot, every non-diagram passes. Package-level elements lose their node through
   * deletePersistence, and the rest lose only their mapping.
   */
  protected void processDeletedElements( IDataElementView snapshot, IModelerProjectContext context, 
                                         DataElement[] deletedElts ) throws UnresolvedElementException {
    if (deletedElts == null) {
      return;
    }
    for (int i = 0; i < deletedElts.length; i++) {
      DataElement theElt = deletedElts[i];
      if (theElt.getMetaType().isTypeOf( MMDiagram.ME$) ) {
        processDeletedDiagram( context, snapshot, theElt );
      } else if (snapshot == null || shouldHandleElement(snapshot, snapshot.getDataElementById(theElt.getId()))) {
        if ( isPackageNamespace( theElt )) {
          deletePersistence(context, snapshot, theElt, false);
        } else if (theElt instanceof IPersistable) {
          m_mappingManager.deleteMapping( theElt.getId() , ((IPersistable)theElt).getLoadedFrom());
        }
      }
    }
  }

  /**
   * The URL and cache id come from the container when one is given, otherwise from the element.
   * The dynamic-state key is always the element's id. Any exception is printed and the remaining
   * steps are skipped.
   */
  private void createPersistence(IModelerProjectContext context, DataElement theElt, DataElement container) throws UnresolvedElementException {
    IDataElementManager cache = context.getCache();
    Project project = context.getProject();
    URL nodeUrl = FileHelper.getURLFromDE( context, (container == null? theElt : container));
    try {
      ArtifactNode newNode = (ArtifactNode)NodeFactory.findOrCreate(nodeUrl);
      if (container == null) {
        newNode.setCacheId(theElt.getId());
      } else {
        newNode.setCacheId(container.getId());
      }
      newNode.addNodeListener( getArtifactPersist( context ) );
      m_pDynStateManager.getPersistDynState(context).addNode(theElt.getId().getID(), newNode);
      markChanged( newNode, theElt);
      // The path is recomputed before addMapping reads it.
      theElt.getId().setUMLPath(PackageUtil.getFullPath(context.getCache(),theElt,PackageUtil.s_JAVA_SEPARATORS_RENDER));
      if (theElt instanceof IPersistable) {
        m_mappingManager.addMapping(theElt.getId(), theElt.getId().getUMLPath(),((IPersistable) theElt).getLoadedFrom());
        ((IPersistable) theElt).registerNode(newNode);
      }
      getArtifactPersist( context ).saveSingleNode(newNode);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }
  
  /**
   * Finds the node at the element's current URL. For an in-app change with a snapshot and no node
   * found, the old URL is taken from the snapshot copy. If a node exists there, the file is
   * renamed and the node moved; otherwise a new node is created. Old state and mapping are
   * dropped, then the node is registered again.
   */
  private void updatePersistence(IModelerProjectContext context, 
                                 IDataElementView snapshot, 
                                 DataElement theElt, 
                                 boolean externalUpdates) throws UnresolvedElementException {
    Project project = context.getProject();
    ArtifactPersistOut persist = getArtifactPersist(context);
    ArtifactNode node = null;
    boolean forceSave = false;
    URL nodeUrl = FileHelper.getURLFromDE( context, theElt );
    // find does not create a node, so a null result here means no node is open at the current URL.
    node = (ArtifactNode)NodeFactory.find(nodeUrl);
    if (node == null && !externalUpdates && snapshot != null) {
      URL  prevURL = FileHelper.getURLFromDE(context, snapshot, 
                                             snapshot.getDataElementByIdNoLoad( theElt.getId() ));
      ArtifactNode prevNode =  (ArtifactNode)NodeFactory.find( prevURL );
      if (prevNode != null) {
        // The file is renamed on disk first, then the node gets the same URL so the two match.
        URLFileSystem.renameTo( prevURL, nodeUrl ) ;
        prevNode.setURL( nodeUrl );
        node = prevNode;
        forceSave = true;
      } else {
        Assert.println("Failed to find " + prevURL + " in " + project.getURL());
        try {
          node = (ArtifactNode)NodeFactory.findOrCreate(nodeUrl);
          node.setCacheId( theElt.getId() );
          node.addNodeListener( persist );
        } catch (Exception exc) {
          node = null;
        }
      }
      // The old entry is removed here and added again below with the node that was found or
      // created.
      m_pDynStateManager.getPersistDynState(context).removeNode(theElt.getId().getID());
      if (theElt instanceof IPersistable) {
        m_mappingManager.deleteMapping(theElt.getId(), ((IPersistable) theElt).getLoadedFrom());
        ((IPersistable)theElt).registerNode(node);
      }
    }
    if (node != null) {
      m_pDynStateManager.getPersistDynState(context).addNode(theElt.getId().getID(), node);
      if (!externalUpdates) {
        // External updates leave the node clean.
        markChanged( node, theElt );
      }
      theElt.getId().setUMLPath(PackageUtil.getFullPath(context.getCache(),theElt,PackageUtil.s_JAVA_SEPARATORS_RENDER));
      if (theElt instanceof IPersistable) {
        m_mappingManager.addMapping(theElt.getId(), theElt.getId().getUMLPath(),((IPersistable) theElt).getLoadedFrom());
      }
      // Elements nested inside a renamed or moved namespace need recomputed paths too.
      updateMappingsForInner( context, theElt );
      // Only a node moved by the rename is saved here; in the other cases the node is only marked
      // dirty.
      if (!externalUpdates && forceSave) {
        persist.saveSingleNode( node );
      }
    }
  }

  
  /**
   * The diagram's old URL can only be found through the snapshot. With no snapshot, or if the
   * lookup throws, the method returns before touching either the file or the mapping.
   */
  private void processDeletedDiagram(IModelerProjectContext context, IDataElementView snapshot, DataElement theElt) {
    Project project = context.getProject();
    CID id = theElt.getId();
    URL urlString = null;
    if (snapshot != null) {
      try {
        urlString = FileHelper.getURLFromDE( context, snapshot, 
                                             snapshot.getDataElementByIdNoLoad( theElt.getId() ));
      } catch (UnresolvedElementException ex) {
      }
    }
    if (urlString == null)
      return;
    URL nodeUrl = urlString; 
    DiagramNode theNode = (DiagramNode)NodeFactory.find(nodeUrl);
    if (theNode != null) {
      // The file is deleted, the node removed from the project, then dropped from the NodeFactory
      // cache.
      URLFileSystem.delete(theNode.getURL());
      project.remove(theNode,true);
      NodeFactory.uncache(theNode.getURL(), true);
    }
    if (theElt instanceof IPersistable) {
      m_mappingManager.deleteMapping(theElt.getId() , ((IPersistable)theElt).getLoadedFrom());
    }
  }
      
  
  /**
   * Closes and deletes the node found at the element's snapshot URL. leaveDataElementInMemory is
   * true only for the re-parent case in processUpdatedElements and false for real deletions. With
   * no snapshot URL, nothing is removed.
   */
  private void deletePersistence(IModelerProjectContext context, IDataElementView snapshot, DataElement theElt, 
                                 boolean leaveDataElementInMemory) {
    Project project = context.getProject();
    CID id = theElt.getId();
    URL urlString = null;
    if (snapshot != null) {
      try {
        urlString = FileHelper.getURLFromDE( context, snapshot, 
                                             snapshot.getDataElementByIdNoLoad( theElt.getId() ));
      } catch (UnresolvedElementException ex) {
      }
    }
    if (urlString == null)
      return;
    URL nodeUrl = urlString; 
    ArtifactNode theNode = (ArtifactNode)NodeFactory.find(nodeUrl);
    if (theNode != null) {
      // keep the data element in memory when the node is closed
      if (leaveDataElementInMemory) {
        // This tells close to keep the data element in memory instead of discarding it.
        theNode.flagLeaveDataElementInMemory();
      }
      try {
        // If close throws an IOException, it is printed and the deletion goes on.
        theNode.close();
      } catch (IOException ioex) {
        Assert.printStackTrace(ioex);
      }
      URLFileSystem.delete(theNode.getURL());
      // a package is kept as the folder named after it, beside its node (as the save makes it)
      if (theNode instanceof PackageNode)
        URLFileSystem.delete(URLFactory.newDirURL(URLFileSystem.getParent(nodeUrl), URLFileSystem.getName(nodeUrl)));
      project.remove(theNode,true);
      NodeFactory.uncache(nodeUrl, true);
    }
    // The dynamic state and mapping are removed whenever the old URL resolved, even if no node was
    // open at it.
    m_pDynStateManager.getPersistDynState(context).removeNode(theElt.getId().getID());
    if (theElt instanceof IPersistable) {
      m_mappingManager.deleteMapping(theElt.getId() , ((IPersistable)theElt).getLoadedFrom());
    }
  }
  
  /**
   * Recurses down through elements whose namespace reference points at elt, and stops at elements
   * that are not namespaces. For example, renaming package p to q, which holds class C with inner
   * class D, recomputes the path of C and then of D.
   */
  private void updateMappingsForInner(IModelerProjectContext context, DataElement elt) 
    throws UnresolvedElementException {
    if (!elt.getMetaType().isTypeOf(MMNamespace.ME$)) {
      return;
    }
    IDataElementView cache = context.getCache();
    List refs = cache.getReferencingElements( elt, MMModelElement.NAMESPACE_REFERENCE);
    for (Iterator ite = refs.iterator(); ite.hasNext(); ) {
      DataElement de = (DataElement)ite.next();
      de.getId().setUMLPath(PackageUtil.getFullPath(context.getCache(),de,
                                        PackageUtil.s_JAVA_SEPARATORS_RENDER));
      if (de instanceof IPersistable) {
        // The mapping is removed and then added again under the recomputed path.
        m_mappingManager.deleteMapping(de.getId(), ((IPersistable) de).getLoadedFrom());
        m_mappingManager.addMapping(de.getId(), de.getId().getUMLPath(), ((IPersistable) de).getLoadedFrom());
      }
      updateMappingsForInner( context, de );
    }
  }
    
  /**
   * Returns null for a context whose cache creation was never seen.
   */
  private ArtifactPersistOut getArtifactPersist( IModelerProjectContext context ) {
    return ((ArtifactPersistOut)m_persistOutMap.get( context ));
  }
  
  void saveProjectArtifacts( IModelerProjectContext context ) {
    ArtifactPersistOut persist = getArtifactPersist(context);
    // Delegates the save to the context's persist-out; the context must be registered.
    persist.saveModelers();
  }

  /**
   * Returns the URL the mapping manager holds for this id in the project, or null when it has no
   * mapping.
   */
  protected URL getLastKnownFileForId( IModelerProjectContext context, CID id ) {
    IMappingManager.ISearchResult res = m_mappingManager.locateMappingForProjectById( context, id );
    if (res != null) {
      return res.getURL();
    }
    return null;
  }
  
  /**
   * Marks the node dirty and applies SetNonPersistedStateAction to the element's children through
   * ElementActionManager.
   */
  protected void markChanged( ArtifactNode node, DataElement elt ) {
    node.markDirty( true );
    ElementActionManager.doActionOnAllChildren( SetNonPersistedStateAction.action, elt);
  }
  
  /**
   * Sorts by the number of namespace-reference hops up to an element with no namespace.
   * Non-primary elements get MAX_VALUE and non-DataElements get 0. Depths are cached per CID
   * inside one instance, which is why each sort above builds a new comparator.
   */
  protected class DepthComparator implements Comparator {
    private final Map m_depthMap = new HashMap();
    private final IDataElementView m_cache;
    public DepthComparator(IDataElementView cache) { m_cache = cache; }
    public int compare(Object o1, Object o2) {
      int d1 = depth(o1);
      int d2 = depth(o2);
      if (d1 < d2) {
        return -1;
      } else if (d1 > d2) {
        return 1 ;
      } 
      return 0;
    }
    /**
     * Equality ignores the cache and the cached depths; a ReverseDepthComparator also counts as
     * equal.
     */
    public boolean equals(Object obj) {
      return (obj instanceof DepthComparator);
    }
    private int depth(Object o) {
      if (!(o instanceof DataElement)) {
        return 0;
      }
      if (m_depthMap.containsKey(((DataElement)o).getId())) {
        return ((Integer)m_depthMap.get(((DataElement)o).getId())).intValue();
      }
      int depth = depth( (DataElement)o, 0);
      m_depthMap.put(((DataElement)o).getId(), new Integer(depth));
      return depth;
    }
    /**
     * start counts the hops taken so far. For example, for an element X whose parent P has no
     * namespace, depth(X,0) calls depth(P,1), which returns 1.
     */
    private int depth(DataElement el, int start) {
      if (!el.getMetaType().isPrimary()) {
        // A non-primary element anywhere on the chain makes the whole depth MAX_VALUE.
        return Integer.MAX_VALUE ;
      }
      try {
        DataElement parent = 
          m_cache.getReferencedElement(el, MMModelElement.NAMESPACE_REFERENCE);
        if (parent == null) {
          return start;
        }
        return depth(parent, start+1);
      } catch (UnresolvedElementException urex) {
        // If the parent cannot be resolved, the error is printed and the hops counted so far are
        // returned.
        Assert.printStackTrace(urex);
      }
      return start;
    }
  }
  
  /**
   * Gives the deepest elements first, and non-primary elements at MAX_VALUE come before all of
   * them.
   */
  protected class ReverseDepthComparator extends DepthComparator {
    public ReverseDepthComparator ( IDataElementView cache ) { super ( cache ) ; }
    public int compare(Object o1, Object o2) {
      // Swapping the arguments reverses the order but keeps the depth cache shared with the parent
      // class.
      return super.compare(o2,o1);
    }
    public boolean equals(Object obj) {
      return (obj instanceof ReverseDepthComparator);
    }
  }
  
}
