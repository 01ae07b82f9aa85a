/*
 * Loads core UML elements into this URL-based cache segment from persistence services, by name, by
 * id or by file URL, and keeps them in step with the artifact nodes they come from. Each load path
 * asks a persist-in service for skeleton elements and hands them to processSkeletons to be wrapped
 * and added. It then fetches the first skeleton's owning namespace so the parent is cached too.
 * The segment attaches itself as observer of each node it reads, and update reacts to close and
 * reload messages from those nodes. Using the load depth and pending list, processSkeletons defers
 * the persisted-state action until its outermost call returns.
 */
package oracle.bm.data.cache;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.data.cacheimpl.DataElementImpl;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.IArtifactPersistIn;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;

/**
 * Methods that are specific to processing core UML.
 */
public class CoreUMLCacheSegment extends URLCacheSegment implements Observer
{

  /**
   * Counts the processSkeletons calls currently running; the pending list is drained only when
   * this count falls back to zero.
   */
  protected int m_loadDepth = 0;
  /**
   * Elements added during the current outermost load that are still waiting for
   * SetPersistedStateAction.
   */
  protected final List m_pendingLoaded = new ArrayList();
  public CoreUMLCacheSegment(final CacheSegmentManager mgr,
    final ISharedInstanceURLPathProvider provider,
    final URL pathSegment) {
    super(mgr, provider, pathSegment);
  }

  @Override
  protected AbstractDataElement getPersistedElementByName(
    final String name, final String delimeters,
    final MetaElement type, final MetaElement[] containers) {
    IArtifactPersistIn[] persists =
      m_mgr.getPersistenceProvider().getAllPersistInServices();
    DataElement[] skels;
    // Only the first service that returns skeletons is used: its outcome, found or null, is
    // returned and the remaining services are not asked.
    for (int i = 0; i < persists.length; i++) {
      skels = persists[i].loadElementInfoByName(containers, name, delimeters, getURL());
      if (skels == null || skels.length == 0)
        continue;
      // rebuild them all.
      if (processSkeletons(skels, null)) {
        // get the owner and load it.
        CID nsId = (CID)skels[0].getProperty(MMModelElement.NAMESPACE_REFERENCE);
        // Internal containers are not loaded as owners; any other namespace is fetched by id so
        // the parent is cached before the element is looked up by name.
        if (nsId != null && !nsId.getMetaType().isTypeOf(MMInternalContainer.ME$)) {
          getElementById(nsId);
        }
        return rawGetElementByName(name, delimeters, MMModelElement.ME$, containers);
      }
      // processSkeletons declined because a skeleton was already cached or deleted, so nothing new
      // was loaded here.
      return null;
    }
    return null;
  }

  protected boolean processSkeletons(DataElement[] skels, CID originalId)  {
    try {
      m_loadDepth++;
      if (skels != null && skels.length > 0) {
        // if any of the top-level IDs are cached already, then no need to process
        // them.
        for (int i = 0; i < skels.length; i++) {
          // Every skeleton is checked before any is added, so one cached or deleted id causes the
          // whole batch to be skipped.
          DataElement skel = skels[i];
          if (isCached(skel.getId())) {
            return false;  // exit load and mark all as post-action;
          } else if (isDeleted(skel.getId())) {
            Assert.println("Not reloading as already deleted");
            // When the batch came from loading originalId, that id is marked deleted as well.
            if( originalId != null )
              setDeleted(originalId);
            return false;
          }
        }
        for (int i = 0; i < skels.length; i++) {
          DataElement skel = skels[i];
          AbstractDataElement ade = new DataElementImpl(this, skel);
          ade.setLoadedFrom(getURL());
          addElement(ade, true);
          m_pendingLoaded.add(ade);
        }
      }
      // Also reached for a null or empty batch, which adds nothing but still counts as success.
      return true;
    } finally {
      m_loadDepth--;
      if( m_loadDepth == 0 && m_pendingLoaded.size() != 0) {
        // The list is copied and cleared before the actions run, so a load started from inside an
        // action collects and drains only its own elements. Because the elements are typed
        // AbstractDataElement, the action reaches each element and its directly contained
        // elements.
        AbstractDataElement[] ades =
           (AbstractDataElement[]) m_pendingLoaded.toArray(
           new AbstractDataElement[m_pendingLoaded.size()]);
        m_pendingLoaded.clear();
        for( int i=0; i < ades.length; i++ ) {
          AbstractDataElement ade = ades[i];
          ElementActionManager.doActionOnAllChildren(SetPersistedStateAction.action, ade);
        }
      }
    }
  }

  /**
   * Ensure that this is attached to the source
   */
  @Override
  protected AbstractDataElement getPersistedElementById(CID id) {
    IArtifactPersistIn persist =
      getCacheSegmentManager().getPersistenceProvider().getPersistInServiceFor(
      id.getMetaType());
    if (persist != null) {
      Node node = persist.locateNodeById(null, id, getURL());
      if (node != null) {
        // Detaching before attaching leaves the segment attached once, whether or not it already
        // observed this node.
        node.detach(this);
        node.attach(this);
        DataElement[] skels = persist.loadFromNode(node);
        if( processSkeletons(skels, id) && skels != null && skels.length != 0 ) {
          // get the owner and load it.
          CID nsId = (CID)skels[0].getProperty(MMModelElement.NAMESPACE_REFERENCE);
          if (nsId != null && !nsId.getMetaType().isTypeOf(MMInternalContainer.ME$)) {
            getElementById(nsId);
          }
        }
        // For a package id, the element returned is the one named by the first skeleton's ID
        // property rather than the id requested.
        if (id.getMetaType().isTypeOf(MMUMLPackage.ME$) &&
          skels != null && skels.length != 0) {
          return rawGetElementById((CID)skels[0].getProperty(MMModelElement.ID));
        }
      }
    }
    // Also reached when no service or node is found, in which case only what is already cached can
    // be returned.
    return rawGetElementById(id);
  }

  @Override
  protected AbstractDataElement loadFromURL(URL url) {
    String ext = URLFileSystem.getSuffix(url);
    // The suffix includes its leading dot, so ".abc" becomes "abc". A missing suffix or a lone "."
    // means the URL is not loaded.
    if (ext != null && !"".equals(ext) && ext.length() >= 2) {
      ext = ext.substring(1);
    } else {
      return null;
    }
    MetaElement me = PersistedTypesRegistry.getInstance().getType(ext);
    if (me == null) {
      // if we can't locate it, assume it's not cacheable.
      return null;
    }
    IArtifactPersistIn persist =
      getCacheSegmentManager().getPersistenceProvider().getPersistInServiceFor(me);
    if (persist != null) {
      Node node = persist.locateNodeByURL(url);
      if (node == null) {
        return null;
      }
      node.detach(this);
      node.attach(this);
      DataElement[] skels = persist.loadFromNode(node);
      if (skels == null || skels.length == 0) return null;
      if (skels !=null && skels.length != 0)   {
        if( !processSkeletons(skels, skels[0].getId()) )
          return null;
      }
      // get the owner and load it.
      {
        CID nsId = (CID)skels[0].getProperty(MMModelElement.NAMESPACE_REFERENCE);
        if (nsId != null && !nsId.getMetaType().isTypeOf(MMInternalContainer.ME$)) {
          getElementById(nsId);
        }
      }
      return rawGetElementById(skels[0].getId());
    }
    return null;
  }

  @Override
  protected void flushPersistedIDs(AbstractDataElement el) {
    IArtifactPersistIn persist =
      getCacheSegmentManager().getPersistenceProvider().getPersistInServiceFor(
      el.getMetaType());
    if (persist != null) {
      // Rereads the node's skeletons only to learn their ids, then clears the deleted mark for
      // each one.
      Node node = persist.locateNodeById(null, el.getId(), getURL());
      if (node != null) {
        node.detach(this);
        node.attach(this);
        DataElement[] skels = persist.loadFromNode(node);
        if (skels != null) {
          for (int i = 0; i < skels.length; i++) {
            purgeDeleted(skels[i].getId());
          }
        }
      }
    }
  }

  @Override
  public void update(Object observed, UpdateMessage change) {
    int id = change.getMessageID();
    // An internal close passes the closed element ids in a message property. The segment stops
    // observing the node, closes those elements under the node's root id and marks the node clean.
    if (id == ArtifactNode.ARTIFACT_INTERNAL_CLOSE) {
      ArtifactNode node = (ArtifactNode)observed;
      CID[] cids = (CID[])change.getProperty("ArtifactNode.CLOSED_CIDs");
      node.detach(this);
      {
        CID rootID = node.getCacheId();
        closeElement(rootID, cids);
        node.markDirty(false);
      }
    } else if (id == UpdateMessage.OBJECT_RELOADED) {
      ArtifactNode node = (ArtifactNode)observed;
      final CID refreshRootID = node.getCacheId();
      final URL refreshURL = node.getURL();
      // Reloading may give the root a new id, which is then stored on the node; a null result
      // leaves the node's id unchanged.
      CID newID = reloadFromURL(refreshRootID, refreshURL);
      node.markDirty(false);
      if (newID != null) {
        node.setCacheId(newID);
      }
    } else if (id == UpdateMessage.OBJECT_CLOSING || id == UpdateMessage.OBJECT_CLOSED) {
      // nothing to do here
    }
  }

}
