package oracle.bm.data.cacheimpl;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.IDataElementFactory;
import oracle.bm.data.INonShareableDataElementFactory;
import oracle.bm.data.IShareableDataElementFactory;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.cache.CacheSegmentElementCloseEvent;
import oracle.bm.data.cache.CacheSegmentEvent;
import oracle.bm.data.cache.CacheSegmentManager;
import oracle.bm.data.cache.CacheSegmentObserver;
import oracle.bm.data.cache.CacheSegmentReloadEvent;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.ElementSearch;
import oracle.bm.data.cache.ExternalResolverException;
import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.data.cache.HoldingCacheSegment;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IDefaultPackageProvider;
import oracle.bm.data.cache.IExternalNameService;
import oracle.bm.data.cache.IExternalResolver;
import oracle.bm.data.cache.INonTransactionChangePublisher;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.IProvided;
import oracle.bm.data.cache.ISearchTypeHelper;
import oracle.bm.data.cache.ISegmentHint;
import oracle.bm.data.cache.ISharedInstanceURLPathProvider;
import oracle.bm.data.cache.ISynchronized;
import oracle.bm.data.cache.PersistenceBackedCacheSegment;
import oracle.bm.data.cache.TypeSet;
import oracle.bm.data.element.ElementFactory;
import oracle.bm.data.element.IAdaptor;
import oracle.bm.data.element.IFlushableElement;
import oracle.bm.data.element.IFlushableState;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.element.ITypeTransmutable;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheUnloadEvent;
import oracle.bm.data.event.CacheVetoListener;
import oracle.bm.data.event.PersistenceEvent;
import oracle.bm.data.event.PersistenceListener;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.data.secondary.ISecondaryUpdateEngine;
import oracle.bm.data.transaction.ITransactionChange;
import oracle.bm.data.transaction.ITransactionManager;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.transaction.Transaction;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.IValidationEngine;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.persist.artifact.IArtifactPersistIn;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMNamespace;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.bm.util.MultiValuedMap;
import oracle.ide.model.Node;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;

/**
 * The cache of one modeler project and its transaction manager.
 * <p>
 * Shareable elements (those made by an {@link IShareableDataElementFactory}, by default
 * {@link DataElementImplFactory}) live in the cache segments of the {@link CacheSegmentManager},
 * which are shared by every project whose paths hold the same entries; this cache hands them out
 * wrapped in a {@link Wrapper} that ties them to this project. Elements made by an
 * {@link INonShareableDataElementFactory} (and adaptors) belong to this project alone and are kept
 * in a private store with its own owning index. Elements of a metamodel with no path provider, or
 * with an empty path, go to a holding segment of this cache.
 * <p>
 * Transactions nest: an inner transaction is combined into its outer one when it closes; the
 * outermost one commits (secondary updates, validation, veto listeners, adaptor commit, change
 * listeners, then the other caches). An event group ({@link #openTransactionAsEventGroup()}) is a
 * transaction that records changes without backups; while it is open it is the deferred
 * transaction, and the transactions opened inside it are combined into it. When a commit fails
 * the transaction stays open, so the caller can mend and close again, or abort.
 */
public class ProjectCacheImpl extends AbstractCache
  implements IProjectCache, ISynchronized, IPersistenceBackDoor, INonTransactionChangePublisher
{
  /**
   * The search scope bits beyond memory: searching with any of them may load elements.
   */
  private static final int s_LOAD_SCOPES = s_SEARCH_IN_CLASS_PATH & ~s_SEARCH_IN_MEMORY;

  /**
   * The segment manager shared by all project caches.
   */
  private final CacheSegmentManager m_segmentManager;

  private final IModelerProjectContext m_context;

  /**
   * Holds the shareable elements of metamodels with no segment of their own.
   */
  private final HoldingCacheSegment m_holdingSegment;

  /**
   * Segments this cache has looked into: it observes them and holds a reference on each.
   */
  private final Map<GenericCacheSegment, Boolean> m_usedSegments =
    new IdentityHashMap<GenericCacheSegment, Boolean>();

  private final CacheSegmentObserver m_segmentObserver = new SegmentObserver();

  // The private store: elements of this project alone, by id, with their owning index
  private final Map<CID, DataElement> m_privateById = new LinkedHashMap<CID, DataElement>();
  private final MultiValuedMap m_privateOwners = new MultiValuedMap();
  private final Set<CID> m_privateDeleted = new HashSet<CID>();

  /**
   * The open transactions, outermost first.
   */
  private final LinkedList<TransactionImpl> m_transactions = new LinkedList<TransactionImpl>();

  /**
   * Transactions whose changes are being told to the listeners. A transaction opened meanwhile
   * commits on its own instead of being combined into the finished one.
   */
  private final Set<TransactionImpl> m_firing = Collections.newSetFromMap(
    new IdentityHashMap<TransactionImpl, Boolean>());

  private int m_committing = 0;

  /**
   * Depth of loads and undos in progress; changes recorded meanwhile are silent.
   */
  private int m_resolving = 0;

  // Listeners
  private final List<CacheListener> m_cacheListeners = new ArrayList<CacheListener>();
  private final List<CacheVetoListener> m_vetoListeners = new ArrayList<CacheVetoListener>();
  private final List<PersistenceListener> m_loadListeners = new ArrayList<PersistenceListener>();
  private final List<ISynchronized> m_syncListeners = new ArrayList<ISynchronized>();

  // Plugged-in services
  private IValidationEngine m_validationEngine;
  private IDefaultPackageProvider m_defaultPackageProvider;
  private IPersistenceProvider m_persistenceProvider;
  private ISecondaryUpdateEngine m_secondaryUpdateEngine;
  private IUnresolvedElementManager m_unresolvedElementManager;
  private final List<IExternalResolver> m_externalResolvers = new ArrayList<IExternalResolver>();
  private final List<IExternalNameService> m_nameServices = new ArrayList<IExternalNameService>();

  /**
   * Creates the cache of a project.
   *
   * @param segmentManager the segment manager shared by all project caches
   * @param context the project
   */
  public ProjectCacheImpl(CacheSegmentManager segmentManager, IModelerProjectContext context)
  {
    if (segmentManager == null || context == null)
      throw new IllegalArgumentException("A project cache needs a segment manager and a project");
    m_segmentManager = segmentManager;
    m_context = context;
    m_holdingSegment = new HoldingCacheSegment(segmentManager);
  }

  //-----------------------------------------------------------------------------------------------
  // ELEMENT WRAPPER

  /**
   * A shareable element as seen from this project: reads go to the element, writes go through
   * this project's transactions.
   */
  final class Wrapper
    implements DataElement, IPersistable, IFlushableElement, IBackReferenceContainer, ITypeTransmutable
  {
    final AbstractDataElement m_el;

    Wrapper(AbstractDataElement el)
    {
      m_el = el;
    }

    public IDataElementView getCacheUser()
    {
      return ProjectCacheImpl.this;
    }

    public CID getId()
    {
      return m_el.getId();
    }

    public MetaElement getMetaType()
    {
      return m_el.getMetaType();
    }

    public String getType()
    {
      return m_el.getType();
    }

    public void clean()
    {
      m_el.clean();
    }

    public boolean setProperty(MetaProperty key, Object value)
    {
      return m_el.setProperty(m_context, key, value);
    }

    public Object getProperty(MetaProperty key)
    {
      return m_el.getProperty(key);
    }

    /**
     * A copy of the element (the backup a transaction keeps), not stored in any segment.
     */
    public Object clone()
    {
      return new Wrapper((AbstractDataElement)m_el.clone());
    }

    public void copy(Object source)
    {
      copyInto(source, true);
    }

    public void copyForMove(Object source)
    {
      copyInto(source, false);
    }

    /**
     * Copies the content of another element into this one. A change of type is also made in the
     * segment's indexes.
     */
    private void copyInto(Object source, boolean withUID)
    {
      if (source == null)
        throw new NullPointerException("Nothing to copy from");
      Object from = source instanceof Wrapper ? ((Wrapper)source).m_el : source;
      MetaElement oldType = m_el.getMetaType();
      MetaElement newType = from instanceof AStandardElementModel ? ((AStandardElementModel)from).getMetaType()
                                                                : ((DataElement)from).getMetaType();
      boolean reindex = !oldType.equals(newType) && isStored(m_el);
      if (reindex)
        m_el.getCache().removeElement(m_el, true);
      if (from instanceof AStandardElementModel)
      {
        if (withUID)
          m_el.copy(from);
        else
          m_el.copyForMove(from);
      }
      else
      {
        copyProperties((DataElement)from, m_el, withUID);
      }
      if (reindex)
        m_el.getCache().addElement(m_el, true);
    }

    public void changeType(MetaElement type)
    {
      boolean reindex = isStored(m_el);
      if (reindex)
        m_el.getCache().removeElement(m_el, true);
      m_el.changeType(type);
      if (reindex)
        m_el.getCache().addElement(m_el, true);
    }

    public void setLoadedFrom(URL loadedFrom)
    {
      m_el.setLoadedFrom(loadedFrom);
    }

    public URL getLoadedFrom()
    {
      return m_el.getLoadedFrom();
    }

    public void registerNode(Node node)
    {
      m_el.registerNode(node);
    }

    public void unregisterNode(Node node)
    {
      m_el.unregisterNode(node);
    }

    public IFlushableState getState()
    {
      return m_el.getState();
    }

    public void setState(IFlushableState state)
    {
      m_el.setState(state);
    }

    public IBackReferenceTuple createBackReferenceTuple(MetaReference ref, CID target, CID owningId)
    {
      return m_el.createBackReferenceTuple(ref, target, owningId);
    }

    public void addBackReference(IBackReferenceTuple tuple)
    {
      m_el.addBackReference(tuple);
    }

    public IBackReferenceTuple findBackReferenceTuple(MetaReference ref, CID target)
    {
      return m_el.findBackReferenceTuple(ref, target);
    }

    public void removeBackReference(IBackReferenceTuple tuple)
    {
      m_el.removeBackReference(tuple);
    }

    public List getBackReferences()
    {
      return m_el.getBackReferences();
    }

    /**
     * Equal to a wrapper of this same project cache with an equal id.
     */
    public boolean equals(Object other)
    {
      if (other == this)
        return true;
      if (!(other instanceof Wrapper))
        return false;
      Wrapper w = (Wrapper)other;
      return w.getCacheUser() == getCacheUser() && getId().equals(w.getId());
    }

    public int hashCode()
    {
      return m_el.hashCode();
    }

    public String toString()
    {
      return "Wrapper[" + m_el.getId() + "]";
    }
  }

  /**
   * The wrapper of each segment element while it is in use, so an element is the same object
   * wherever this project hands it out.
   */
  private final Map<AbstractDataElement, java.lang.ref.WeakReference<Wrapper>> m_wrappers =
    new java.util.WeakHashMap<AbstractDataElement, java.lang.ref.WeakReference<Wrapper>>();

  /**
   * Ties a segment element to this project (the same wrapper each time); null stays null.
   */
  DataElement wrap(AbstractDataElement el)
  {
    if (el == null)
      return null;
    synchronized (m_wrappers)
    {
      java.lang.ref.WeakReference<Wrapper> ref = m_wrappers.get(el);
      Wrapper w = ref == null ? null : ref.get();
      if (w == null)
      {
        w = new Wrapper(el);
        m_wrappers.put(el, new java.lang.ref.WeakReference<Wrapper>(w));
      }
      return w;
    }
  }

  /**
   * The segment element behind a data element, or null for an element of the private store.
   */
  private static AbstractDataElement unwrap(Object el)
  {
    if (el instanceof Wrapper)
      return ((Wrapper)el).m_el;
    if (el instanceof AbstractDataElement)
      return (AbstractDataElement)el;
    return null;
  }

  /**
   * Whether this very instance is the one its segment holds.
   */
  private static boolean isStored(AbstractDataElement el)
  {
    GenericCacheSegment seg = el.getCache();
    return seg != null && memoryGet(seg, el.getId()) == el;
  }

  /**
   * Copies the properties and back references of any data element into a segment element.
   */
  private static void copyProperties(DataElement from, AbstractDataElement to, boolean withUID)
  {
    if (!to.getMetaType().equals(from.getMetaType()))
      to.changeType(from.getMetaType());
    MetaElement type = to.getMetaType();
    for (int i = 0; i < type.getPropertyCount(); i++)
    {
      MetaProperty prop = type.getPropertyAt(i);
      if (!withUID && (prop.equals(MMModelElement.ID)
                       || (prop instanceof MetaReference && ((MetaReference)prop).isComposite())))
        continue;
      Object value = from.getProperty(prop);
      to._setProperty(prop, value instanceof CID ? ((CID)value).clone() : value);
    }
    if (from instanceof IBackReferenceContainer)
    {
      for (Iterator it = ((IBackReferenceContainer)from).getBackReferences().iterator(); it.hasNext(); )
      {
        IBackReferenceTuple tuple = (IBackReferenceTuple)it.next();
        to.addBackReference(to.createBackReferenceTuple(tuple.getReferenceProperty(),
                                                        tuple.getReferencedId(),
                                                        tuple.getReferencedOwningId()));
      }
    }
  }

  //-----------------------------------------------------------------------------------------------
  // SEGMENTS AND STORES

  /**
   * The element a segment holds in memory, without loading.
   */
  private static AbstractDataElement memoryGet(GenericCacheSegment seg, CID id)
  {
    if (seg instanceof PersistenceBackedCacheSegment)
      return ((PersistenceBackedCacheSegment)seg).getElementById(id, false);
    return seg.getElementById(id);
  }

  /**
   * The segments visible to this project: the scalar segment, the holding segment, then the
   * segments of the path providers of the given container types (all when none are given).
   */
  private List<GenericCacheSegment> getSegments(MetaElement[] containers)
  {
    List<GenericCacheSegment> segments = new ArrayList<GenericCacheSegment>();
    segments.add(m_segmentManager.getScalarCache());
    segments.add(m_holdingSegment);
    try
    {
      List searchable = m_segmentManager.getSearchableSegments(m_context, containers);
      for (int i = 0; i < searchable.size(); i++)
      {
        GenericCacheSegment seg = (GenericCacheSegment)searchable.get(i);
        if (!segments.contains(seg))
        {
          segments.add(seg);
          useSegment(seg);
        }
      }
    }
    catch (RuntimeException ex)
    {
      // A provider without a usable path contributes no segment
      Assert.printStackTrace(ex);
    }
    return segments;
  }

  /**
   * Starts observing a provider's segment and takes a reference on it, once.
   */
  private void useSegment(GenericCacheSegment seg)
  {
    if (seg == m_holdingSegment || m_usedSegments.containsKey(seg)
        || !(seg instanceof IProvided))
      return;
    m_usedSegments.put(seg, Boolean.TRUE);
    seg.addSegmentObserver(m_segmentObserver);
    seg.addRef();
  }

  /**
   * Stops observing a segment and drops this cache's reference on it.
   */
  private void releaseSegment(GenericCacheSegment seg)
  {
    if (m_usedSegments.remove(seg) == null)
      return;
    seg.removeSegmentObserver(m_segmentObserver);
    seg.release();
  }

  /**
   * The segment new elements of the type go into: the default segment of its metamodel, else the
   * holding segment.
   */
  private GenericCacheSegment getSegmentForNew(MetaElement type)
  {
    try
    {
      GenericCacheSegment seg = m_segmentManager.getDefaultSegmentFor(m_context, type.getModel());
      if (seg != null)
      {
        useSegment(seg);
        return seg;
      }
    }
    catch (RuntimeException ex)
    {
      // no provider or no path for the metamodel: the element is held by this cache
    }
    return m_holdingSegment;
  }

  /**
   * The segment of the given path entry for the type, else the segment for new elements.
   */
  private GenericCacheSegment getSegmentForLoad(MetaElement type, URL url)
  {
    if (url != null)
    {
      try
      {
        GenericCacheSegment seg = m_segmentManager.getSegmentFor(type.getModel(), url);
        if (seg != null)
        {
          useSegment(seg);
          return seg;
        }
      }
      catch (RuntimeException ex)
      {
        // no provider for the metamodel
      }
    }
    return getSegmentForNew(type);
  }

  /**
   * Whether a segment may load from its storage for the given search scope: model path segments
   * need the model path bit, source path segments the source path bit, others the class path bit.
   */
  private static boolean mayLoad(GenericCacheSegment seg, int scope)
  {
    if (!seg.hasPersistence())
      return false;
    if (seg instanceof IProvided)
    {
      ISharedInstanceURLPathProvider.Type type = ((IProvided)seg).getProvider().getProviderWellKnownType();
      if (ISharedInstanceURLPathProvider.s_MODEL_PATH.equals(type))
        return (scope & s_SEARCH_IN_MODEL_PATH & ~s_SEARCH_IN_MEMORY) != 0;
      if (ISharedInstanceURLPathProvider.s_SOURCE_PATH.equals(type))
        return (scope & s_SEARCH_IN_SOURCE_PATH & ~s_SEARCH_IN_MODEL_PATH) != 0;
      return (scope & s_SEARCH_IN_CLASS_PATH & ~s_SEARCH_IN_SOURCE_PATH) != 0;
    }
    return (scope & s_SEARCH_IN_MODEL_PATH & ~s_SEARCH_IN_MEMORY) != 0;
  }

  private void addPrivate(DataElement el, boolean raw)
  {
    CID id = el.getId();
    if (m_privateById.containsKey(id))
      return;
    m_privateById.put(id, el);
    MetaReference owning = el.getMetaType().getOwningReference();
    if (owning != null)
      updatePrivateOwningIndex(null, (CID)el.getProperty(owning), id);
    if (!raw)
      m_privateDeleted.remove(id);
  }

  private void removePrivate(DataElement el, boolean raw)
  {
    CID id = el.getId();
    if (m_privateById.remove(id) == null)
      return;
    MetaReference owning = el.getMetaType().getOwningReference();
    if (owning != null)
      updatePrivateOwningIndex((CID)el.getProperty(owning), null, id);
    if (!raw)
      m_privateDeleted.add(id);
  }

  /**
   * Puts an element into its store; raw leaves a deleted mark in place.
   */
  private void addToStore(DataElement el, boolean raw)
  {
    AbstractDataElement ade = unwrap(el);
    if (ade != null)
    {
      GenericCacheSegment seg = ade.getCache() != null ? ade.getCache() : getSegmentForNew(ade.getMetaType());
      if (ade.getCache() == null)
        ade.setCache(seg);
      seg.addElement(ade, raw);
    }
    else
    {
      addPrivate(el, raw);
    }
  }

  /**
   * Takes an element out of its store; unless raw, its id is marked deleted.
   */
  private void removeFromStore(DataElement el, boolean raw)
  {
    AbstractDataElement ade = unwrap(el);
    if (ade != null)
    {
      if (ade.getCache() != null)
        ade.getCache().removeElement(ade, raw);
    }
    else
    {
      removePrivate(el, raw);
    }
  }

  /**
   * Moves an owned element of the private store from its old owner to its new one.
   */
  void updatePrivateOwningIndex(CID oldOwner, CID newOwner, CID owned)
  {
    if (oldOwner != null)
      m_privateOwners.remove(oldOwner, owned);
    if (newOwner != null)
      m_privateOwners.put(newOwner, owned);
  }

  //-----------------------------------------------------------------------------------------------
  // IDataElementView

  public DataElement getDataElementByIdNoLoad(CID id)
  {
    if (id == null)
      return null;
    return lookupById(null, id, s_SEARCH_IN_MEMORY);
  }

  /**
   * Finds an element by id in the given scope. A miss in a scope that may load is unresolved:
   * without a manager it is thrown, with one the manager decides to retry, ignore (null) or fail.
   * A name based id is looked up by its UML path.
   */
  public DataElement getDataElementById(MetaElement[] containers, CID id, int searchPaths,
                                        IUnresolvedElementManager unresolvedMgr)
    throws UnresolvedElementException
  {
    if (id == null)
      return null;
    while (true)
    {
      DataElement de = lookupById(containers, id, searchPaths);
      if (de != null || (searchPaths & s_LOAD_SCOPES) == 0)
        return de;
      UnresolvedElementException urex = new UnresolvedElementException(m_context, id, searchPaths);
      if (!retry(urex, unresolvedMgr))
        return null;
    }
  }

  /**
   * Asks the manager what to do with an unresolved element: true to retry, false to give up
   * with null; a failure is thrown.
   */
  private static boolean retry(UnresolvedElementException urex, IUnresolvedElementManager mgr)
    throws UnresolvedElementException
  {
    if (mgr == null)
      throw urex;
    int status = mgr.retryFailedRequest(urex);
    if (status == IUnresolvedElementManager.s_RETRY)
      return true;
    if (status == IUnresolvedElementManager.s_IGNORE)
      return false;
    if (status == IUnresolvedElementManager.s_FAIL)
      throw urex;
    throw new IllegalStateException("Unrecognized return status from retryFailedRequest()");
  }

  private DataElement lookupById(MetaElement[] containers, CID id, int scope)
  {
    if (!(id instanceof CID.GuidBased))
    {
      if (id.getUMLPath() == null)
        return null;
      try
      {
        return lookupByName(new MetaElement[] { id.getMetaType() }, containers, scope,
                            new String[] { id.getUMLPath() }, s_JAVA_SEPARATORS_PARSE, false);
      }
      catch (RuntimeException ex)
      {
        Assert.printStackTrace(ex);
        return null;
      }
    }

    DataElement de = memoryLookupById(containers, id);
    if (de != null || (scope & s_LOAD_SCOPES) == 0)
      return de;

    m_resolving++;
    try
    {
      List<GenericCacheSegment> segments = getSegments(containers);
      for (int i = 0; i < segments.size(); i++)
      {
        GenericCacheSegment seg = segments.get(i);
        if (seg instanceof PersistenceBackedCacheSegment && mayLoad(seg, scope))
        {
          AbstractDataElement ade = ((PersistenceBackedCacheSegment)seg).getElementById(id, true);
          if (ade != null)
          {
            // the load listeners hear of an element its segment read, as of those loaded below,
            // and of the element whose file holds it (e.g. the activity of a transition)
            de = wrap(ade);
            elementLoaded(de, ade.getLoadedFrom());
            AbstractDataElement root = ade;
            while (seg.getOwningElement(root) != null)
              root = seg.getOwningElement(root);
            if (root != ade)
              elementLoaded(wrap(root), root.getLoadedFrom());
            return de;
          }
        }
      }
      // the persistence services load whole files into this cache
      if ((scope & s_SEARCH_IN_MODEL_PATH & ~s_SEARCH_IN_MEMORY) != 0 && m_persistenceProvider != null
          && !isDataElementDeleted(id))
      {
        IArtifactPersistIn in = m_persistenceProvider.getPersistInServiceFor(id);
        if (in != null)
        {
          int status = in.loadElement(m_context, id);
          if (status == IArtifactPersistIn.s_SUCCESS || status == IArtifactPersistIn.s_FAIL_ALREADY_LOADED)
          {
            de = memoryLookupById(containers, id);
            if (de != null)
              return de;
          }
        }
      }
      for (int i = 0; i < m_externalResolvers.size(); i++)
      {
        try
        {
          de = m_externalResolvers.get(i).resolveElement(m_context, scope, id);
          if (de != null)
            return de;
        }
        catch (ExternalResolverException ex)
        {
          Assert.printStackTrace(ex);
        }
      }
      // a document that only the resolvers by name read (a use case's) is found by the path that
      // the mapping index, else the id, holds
      IMappingManager.ISearchResult res = m_persistenceProvider == null ? null
        : m_persistenceProvider.getMappingManager().locateMappingForProjectById(m_context, id);
      String path = res != null ? res.getPath() : id.getUMLPath();
      if (path != null && !isDataElementDeleted(id) && lookupByName(new MetaElement[] { id.getMetaType() },
            containers, scope, new String[] { path }, s_JAVA_SEPARATORS_PARSE, false) != null)
        return memoryLookupById(containers, id);
      return null;
    }
    finally
    {
      m_resolving--;
    }
  }

  private DataElement memoryLookupById(MetaElement[] containers, CID id)
  {
    if (!(id instanceof CID.GuidBased))
      return null;
    DataElement de = m_privateById.get(id);
    if (de != null)
      return de;
    List<GenericCacheSegment> segments = getSegments(containers);
    for (int i = 0; i < segments.size(); i++)
    {
      AbstractDataElement ade = memoryGet(segments.get(i), id);
      if (ade != null)
        return wrap(ade);
    }
    return null;
  }

  /**
   * The elements in memory of the type and its subtypes.
   */
  public List getDataElementsByType(String type)
  {
    Map<CID, DataElement> found = new LinkedHashMap<CID, DataElement>();
    List<GenericCacheSegment> segments = getSegments(null);
    for (int i = 0; i < segments.size(); i++)
    {
      TypeSet.ElementIterator it = segments.get(i).getElementsByType(type);
      while (it.hasNext())
      {
        AbstractDataElement ade = (AbstractDataElement)it.next();
        if (!found.containsKey(ade.getId()))
          found.put(ade.getId(), wrap(ade));
      }
    }
    if (MetaElementFetcher.existsMetaElement(type))
    {
      MetaElement me = MetaElementFetcher.fetchMetaElement(type);
      for (Iterator<DataElement> it = m_privateById.values().iterator(); it.hasNext(); )
      {
        DataElement de = it.next();
        if (de.getMetaType().isTypeOf(me) && !found.containsKey(de.getId()))
          found.put(de.getId(), de);
      }
    }
    return new ArrayList<DataElement>(found.values());
  }

  /**
   * Finds a primary element by its qualified name, trying each name the context gives (most
   * specific first). A search helper registered for the type's metamodel may widen the type. A
   * miss is handled like {@link #getDataElementById(MetaElement[], CID, int, IUnresolvedElementManager)}.
   */
  public DataElement findDataElementByName(MetaElement type, int searchPaths, String elementName,
                                           String delimeters, ContextNamespaceDescriptor context,
                                           IUnresolvedElementManager unresolvedMgr)
    throws UnresolvedElementException
  {
    if (type == null)
      type = MMModelElement.ME$;
    return findByName(getSearchTypes(type), null, searchPaths, elementName, delimeters, false, context,
                      unresolvedMgr, type);
  }

  /**
   * Finds an element of one of the types by qualified name; with strictSearch the element's type
   * must be one of the types exactly.
   */
  public DataElement findDataElementByName(MetaElement[] type, MetaElement[] container, int searchPaths,
                                           String elementName, String delimeters, boolean strictSearch,
                                           ContextNamespaceDescriptor context,
                                           IUnresolvedElementManager unresolvedMgr)
    throws UnresolvedElementException
  {
    if (type == null || type.length == 0)
      type = new MetaElement[] { MMModelElement.ME$ };
    return findByName(type, container, searchPaths, elementName, delimeters, strictSearch, context,
                      unresolvedMgr, type[0]);
  }

  private DataElement findByName(MetaElement[] types, MetaElement[] containers, int scope, String name,
                                 String delimeters, boolean strict, ContextNamespaceDescriptor context,
                                 IUnresolvedElementManager mgr, MetaElement reportedType)
    throws UnresolvedElementException
  {
    if (name == null)
      return null;
    if (delimeters == null)
      delimeters = s_JAVA_SEPARATORS_PARSE;
    String[] names = context != null ? context.getSearchNames(name) : new String[] { name };
    while (true)
    {
      DataElement de = lookupByName(types, containers, scope, names, delimeters, strict);
      if (de != null || (scope & s_LOAD_SCOPES) == 0)
        return de;
      UnresolvedElementException urex =
        new UnresolvedElementException(m_context, name, delimeters, reportedType, scope);
      if (!retry(urex, mgr))
        return null;
    }
  }

  /**
   * The types a search for the type looks for, as the metamodel's search helper gives them.
   */
  private static MetaElement[] getSearchTypes(MetaElement type)
  {
    ISearchTypeHelper helper = BMCache.getSearchTypeHelper(type.getModel());
    if (helper != null)
    {
      List list = helper.getSearchTypeList(type);
      if (list != null && !list.isEmpty())
        return (MetaElement[])list.toArray(new MetaElement[list.size()]);
      MetaElement searchType = helper.getSearchType(type);
      if (searchType != null)
        return new MetaElement[] { searchType };
    }
    return new MetaElement[] { type };
  }

  private DataElement lookupByName(MetaElement[] types, MetaElement[] containers, int scope,
                                   String[] names, String delimeters, boolean strict)
  {
    DataElement de = memoryLookupByName(types, containers, names, delimeters, strict);
    if (de != null || (scope & s_LOAD_SCOPES) == 0)
      return de;

    m_resolving++;
    try
    {
      List<GenericCacheSegment> segments = getSegments(containers);
      for (int n = 0; n < names.length; n++)
      {
        for (int t = 0; t < types.length; t++)
        {
          for (int i = 0; i < segments.size(); i++)
          {
            GenericCacheSegment seg = segments.get(i);
            if (mayLoad(seg, scope))
            {
              AbstractDataElement ade = seg.getElementByName(names[n], delimeters, types[t], containers);
              if (ade != null && (!strict || ade.getMetaType().equals(types[t])))
              {
                // the load listeners hear of it as of an element found by id
                de = wrap(ade);
                elementLoaded(de, ade.getLoadedFrom());
                return de;
              }
            }
          }
        }
      }
      // the persistence services load whole files into this cache
      if ((scope & s_SEARCH_IN_MODEL_PATH & ~s_SEARCH_IN_MEMORY) != 0 && m_persistenceProvider != null)
      {
        for (int n = 0; n < names.length; n++)
        {
          for (int t = 0; t < types.length; t++)
          {
            IArtifactPersistIn in = m_persistenceProvider.getPersistInServiceFor(types[t]);
            if (in == null)
              continue;
            int status = in.loadElement(m_context, names[n], delimeters);
            if (status == IArtifactPersistIn.s_SUCCESS || status == IArtifactPersistIn.s_FAIL_ALREADY_LOADED)
            {
              de = memoryLookupByName(types, containers, new String[] { names[n] }, delimeters, strict);
              if (de != null)
                return de;
            }
          }
        }
      }
      for (int i = 0; i < m_externalResolvers.size(); i++)
      {
        for (int n = 0; n < names.length; n++)
        {
          for (int t = 0; t < types.length; t++)
          {
            try
            {
              CID id = m_externalResolvers.get(i).resolveElement(m_context, types[t], containers, scope,
                                                                 names[n], delimeters);
              de = id == null ? null : lookupById(containers, id, scope);
              if (de != null)
                return de;
            }
            catch (ExternalResolverException ex)
            {
              Assert.printStackTrace(ex);
            }
          }
        }
      }
      return null;
    }
    finally
    {
      m_resolving--;
    }
  }

  /**
   * Searches the primary elements in memory of the private store and of all visible segments
   * together, so a namespace in one segment names the elements of another.
   */
  private DataElement memoryLookupByName(MetaElement[] types, MetaElement[] containers, String[] names,
                                         String delimeters, boolean strict)
  {
    final Map<CID, Object> primaries = new LinkedHashMap<CID, Object>();
    for (Iterator<DataElement> it = m_privateById.values().iterator(); it.hasNext(); )
    {
      DataElement de = it.next();
      if (de.getMetaType().isPrimary())
        primaries.put(de.getId(), de);
    }
    List<GenericCacheSegment> segments = getSegments(containers);
    for (int i = 0; i < segments.size(); i++)
    {
      List contents = segments.get(i).getContents();
      for (int j = 0; j < contents.size(); j++)
      {
        AbstractDataElement ade = (AbstractDataElement)contents.get(j);
        if (ade.getMetaType().isPrimary() && !primaries.containsKey(ade.getId()))
          primaries.put(ade.getId(), ade);
      }
    }
    ElementSearch search = new ElementSearch(new ElementSearch.SearchHelper()
      {
        public CID getNamespaceId(Object element)
        {
          return (CID)getPropertyOf(element, MMModelElement.NAMESPACE_REFERENCE);
        }

        public String getElementName(Object element)
        {
          return (String)getPropertyOf(element, MMModelElement.NAME);
        }

        public MetaElement getElementType(Object element)
        {
          return element instanceof AbstractDataElement ? ((AbstractDataElement)element).getMetaType()
                                                        : ((DataElement)element).getMetaType();
        }

        public Map getElementsById()
        {
          return primaries;
        }
      });
    for (int n = 0; n < names.length; n++)
    {
      for (int t = 0; t < types.length; t++)
      {
        Object found = search.findElementByName(names[n], delimeters, types[t], containers);
        if (found == null)
          continue;
        MetaElement foundType = found instanceof AbstractDataElement
          ? ((AbstractDataElement)found).getMetaType() : ((DataElement)found).getMetaType();
        if (strict && !foundType.equals(types[t]))
          continue;
        return found instanceof AbstractDataElement ? wrap((AbstractDataElement)found) : (DataElement)found;
      }
    }
    return null;
  }

  private static Object getPropertyOf(Object element, MetaProperty prop)
  {
    if (element instanceof AbstractDataElement)
      return ((AbstractDataElement)element).getProperty(prop);
    return ((DataElement)element).getProperty(prop);
  }

  /**
   * The element the reference of fromDE points to, looked up in the given scope.
   */
  public DataElement getReferencedElement(MetaElement[] allowedTypes, DataElement parent, MetaReference ref,
                                          int searchPaths, IUnresolvedElementManager unresolvedMgr)
    throws UnresolvedElementException
  {
    if (parent == null || ref == null)
      return null;
    CID id = (CID)parent.getProperty(ref);
    if (id == null)
      return null;
    return getDataElementById(allowedTypes, id, searchPaths, unresolvedMgr);
  }

  /**
   * The elements in memory of typeToLookFor (or its subtypes) whose reference points to the
   * element. For a package, any package id with the same UML path counts, as a package may stand
   * in several path entries.
   */
  public List getReferencingElements(DataElement dataObject, MetaReference theReference, String typeToLookFor)
  {
    MetaElement fromType = typeToLookFor != null && MetaElementFetcher.existsMetaElement(typeToLookFor)
      ? MetaElementFetcher.fetchMetaElement(typeToLookFor) : theReference.getDefiningElement();
    CID toId = dataObject.getId();
    boolean isPackage = dataObject.getMetaType().isTypeOf(MMUMLPackage.ME$);
    Map<CID, DataElement> found = new LinkedHashMap<CID, DataElement>();

    if (theReference.isComposite())
    {
      AbstractDataElement owner = unwrap(dataObject);
      if (owner == null)
        owner = new DataElementImpl((GenericCacheSegment)null, toId);
      List<GenericCacheSegment> segments = getSegments(null);
      for (int i = 0; i < segments.size(); i++)
      {
        List owned = segments.get(i).getOwnedElements(owner, fromType);
        for (int j = 0; j < owned.size(); j++)
        {
          AbstractDataElement ade = (AbstractDataElement)owned.get(j);
          if (ade != null && ade.getMetaType().isTypeOf(theReference.getDefiningElement())
              && toId.equals(ade.getProperty(theReference)) && !found.containsKey(ade.getId()))
            found.put(ade.getId(), wrap(ade));
        }
      }
      for (Iterator it = m_privateOwners.values(toId).iterator(); it.hasNext(); )
      {
        DataElement de = m_privateById.get(it.next());
        if (de != null && de.getMetaType().isTypeOf(fromType)
            && de.getMetaType().isTypeOf(theReference.getDefiningElement())
            && toId.equals(de.getProperty(theReference)))
          found.put(de.getId(), de);
      }
    }
    else
    {
      List candidates = getDataElementsByType(fromType.getName());
      for (int i = 0; i < candidates.size(); i++)
      {
        DataElement de = (DataElement)candidates.get(i);
        if (!de.getMetaType().isTypeOf(theReference.getDefiningElement()))
          continue;
        CID refId = (CID)de.getProperty(theReference);
        if (refId == null)
          continue;
        boolean matches = isPackage
          ? (refId.getMetaType() != null && refId.getMetaType().isTypeOf(MMUMLPackage.ME$)
             && toId.getUMLPath() != null && toId.getUMLPath().equals(refId.getUMLPath()))
          : toId.equals(refId);
        if (matches)
          found.put(de.getId(), de);
      }
    }
    return new ArrayList<DataElement>(found.values());
  }

  public List getReferencingElements(DataElement dataObject, MetaReference theReference)
  {
    return getReferencingElements(dataObject, theReference, theReference.getDefiningElement().getName());
  }

  /**
   * The elements referencing the element through any reference to its type; with true only
   * through composite (owning) references.
   */
  public List getReferencingElements(DataElement dataObject, boolean onlyComposite)
  {
    List result = new ArrayList();
    MetaReferenceList refs = dataObject.getMetaType().getReferencesToMe();
    for (int i = 0; i < refs.size(); i++)
    {
      MetaReference ref = refs.get(i);
      if (onlyComposite && !ref.isComposite())
        continue;
      result.addAll(getReferencingElements(dataObject, ref));
    }
    return result;
  }

  //-----------------------------------------------------------------------------------------------
  // IDataElementManager

  public DataElement createDataElement(MetaElement metaType)
  {
    return createDataElement(metaType, null, true);
  }

  /**
   * Creates an element with the given id: a GUID based id keeps its key and UML path, a name based
   * one gets a new key with its type and UML path.
   *
   * @throws IllegalArgumentException if an element of that id is in memory already
   */
  public DataElement createDataElement(CID cid)
  {
    if (cid == null)
      throw new IllegalArgumentException("Cannot create an element without an id");
    if (!(cid instanceof CID.GuidBased))
      cid = CID.createGuidBased(null, cid.getMetaType(), cid.getUMLPath());
    else if (getDataElementByIdNoLoad(cid) != null)
      throw new IllegalArgumentException("An element of id " + cid + " exists already");
    return createElement(cid.getMetaType(), cid, null, true, false);
  }

  public DataElement createDataElement(MetaElement metaType, Object name)
  {
    return createDataElement(metaType, name, true);
  }

  /**
   * Creates an element of the type with a new id, named name when given. With sendMimicNotify
   * false the creation is recorded silently: the change listeners are not told of it.
   */
  public DataElement createDataElement(MetaElement metaType, Object name, boolean sendMimicNotify)
  {
    return createElement(metaType, null, name, sendMimicNotify, false);
  }

  /**
   * Creates an element whose creation event is marked deferred, for an element still being filled
   * in (its updates are left out of the non-deferred update list of the change event).
   */
  public DataElement createDeferredDataElement(MetaElement metaType)
  {
    return createElement(metaType, null, null, true, true);
  }

  public DataElement createDeferredDataElement(MetaElement metaType, Object name)
  {
    return createElement(metaType, null, name, true, true);
  }

  private DataElement createElement(MetaElement metaType, CID id, Object name, boolean notify, boolean deferred)
  {
    if (metaType == null)
      throw new IllegalArgumentException("Cannot create an element without a type");
    if (id == null)
      id = CID.createGuidBased(null, metaType, null);

    DataElement de = newElement(metaType, id, null);
    addToStore(de, false);

    TransactionImpl sink = getActive();
    if (sink != null)
    {
      if (!notify)
        m_resolving++;
      try
      {
        sink.addCreate(de);
      }
      finally
      {
        if (!notify)
          m_resolving--;
      }
      if (deferred)
      {
        TransactionEvent ev = (TransactionEvent)sink.getTransactionChange(de);
        if (ev != null)
          ev.setDeferred(true);
      }
    }
    if (name != null)
      de.setProperty(MMModelElement.NAME, name);
    return de;
  }

  /**
   * Makes an element through the factory of its type, not yet stored.
   */
  private DataElement newElement(MetaElement metaType, CID id, final URL location)
  {
    IDataElementFactory factory = findDataElementFactory(metaType);
    Object hint = location == null ? null : new ISegmentHint()
      {
        public URL getLocation()
        {
          return location;
        }
      };
    if (factory instanceof INonShareableDataElementFactory)
      return ((INonShareableDataElementFactory)factory).createDataElement(this, id, hint);
    if (!(factory instanceof IShareableDataElementFactory))
      factory = DataElementImplFactory.getInstance();
    GenericCacheSegment seg = location != null ? getSegmentForLoad(metaType, location)
                                               : getSegmentForNew(metaType);
    AbstractDataElement ade = ((IShareableDataElementFactory)factory).createDataElement(seg, id, hint);
    if (ade.getCache() == null)
      ade.setCache(seg);
    if (location == null && seg instanceof oracle.bm.data.cache.URLCacheSegment)
      ade.setLoadedFrom(((oracle.bm.data.cache.URLCacheSegment)seg).getURL());
    return wrap(ade);
  }

  /**
   * Copies the element (with its owned elements) under newOwner, through its type's factory.
   */
  public DataElement copyDataElement(DataElement source, DataElement newOwner)
  {
    return findDataElementFactory(source.getMetaType()).copyDataElement(this, source, newOwner);
  }

  /**
   * Changes the element's type through its factory and the registered transmuter. Inside a
   * transaction the change is recorded (abort undoes it); outside one a failure restores the
   * element.
   *
   * @throws ValidationException when the element cannot be converted
   */
  public DataElement convertDataElement(DataElement oldElement, MetaElement convertToType)
    throws ValidationException
  {
    TransactionImpl sink = getActive();
    IDataElementView before;
    TransactionEvent restore = null;
    if (sink != null)
    {
      sink.addTypeChangePreChange(oldElement);
      before = sink.getPreTransactionView();
    }
    else
    {
      restore = new TransactionEvent(oldElement, Opcode.s_OP_TYPE_CHANGE, true, null);
      before = getSnapshotCache(new ITransactionChange[] { restore });
    }
    DataElement result = null;
    RuntimeException failure = null;
    try
    {
      result = findDataElementFactory(oldElement.getMetaType()).convertDataElement(this, before, oldElement,
                                                                                   convertToType);
    }
    catch (RuntimeException ex)
    {
      failure = ex;
    }
    if (result == null)
    {
      if (restore != null)
        restore.undo();
      throw new ValidationException(failure != null ? (Throwable)failure
        : new IllegalStateException("Cannot convert " + oldElement.getId() + " to " + convertToType.getName()));
    }
    if (sink != null)
      sink.addTypeChangePostChange(result);
    return result;
  }

  /**
   * Deletes the element with its owned elements (and, for a namespace other than a package, its
   * members), dropping the back references it holds on others. The id stays marked deleted until
   * the deletion is saved ({@link #purgeDeleted()}), so it is not loaded again meanwhile.
   */
  public DataElement deleteDataElement(DataElement element)
  {
    if (element == null)
      return null;
    deleteElement(element, new ArrayList<DataElement>());
    return element;
  }

  private void deleteElement(DataElement el, List<DataElement> removed)
  {
    TransactionImpl sink = getActive();
    if (sink != null)
    {
      // the owners of the element change structure
      IElementHierarchyProcessor.Util.processOwnershipHierarchy(m_context, el,
        new IElementHierarchyProcessor.DefaultPropertyChangeProcessor(sink));
    }
    deleteElement(el, false, removed, new HashSet<CID>());
  }

  private void deleteElement(DataElement el, boolean cascade, List<DataElement> removed, Set<CID> visited)
  {
    if (!visited.add(el.getId()))
      return;
    if (el instanceof IAdaptor)
      ((IAdaptor)el).onPreDelete(cascade);
    TransactionImpl sink = getActive();
    if (sink != null)
    {
      if (cascade)
        sink.addDeleteCascade(el);
      else
        sink.addDelete(el);
    }

    List children = new ArrayList(getReferencingElements(el, true));
    MetaElement type = el.getMetaType();
    if (type.isTypeOf(MMNamespace.ME$) && !type.isTypeOf(MMUMLPackage.ME$))
      children.addAll(getReferencingElements(el, MMModelElement.NAMESPACE_REFERENCE));
    for (int i = 0; i < children.size(); i++)
      deleteElement((DataElement)children.get(i), true, removed, visited);

    dropBackReferences(el);
    removeFromStore(el, false);
    removed.add(el);
  }

  /**
   * Takes the back references the element holds on the elements it references off them.
   */
  private void dropBackReferences(DataElement el)
  {
    MetaElement type = el.getMetaType();
    for (int i = 0; i < type.getPropertyCount(); i++)
    {
      MetaProperty prop = type.getPropertyAt(i);
      if (!(prop instanceof MetaReference) || !((MetaReference)prop).requiresBackReferences())
        continue;
      Object value = el.getProperty(prop);
      if (value == null)
        continue;
      try
      {
        AStandardElementModel.maintainBackRefs(m_context, prop, value, el, true);
      }
      catch (UnresolvedElementException urex)
      {
        // the referenced element is not to be had, so it holds nothing to drop
      }
      catch (RuntimeException ex)
      {
        Assert.printStackTrace(ex);
      }
    }
  }

  public DataElement loadDataElementByName(String className, String delimeters)
  {
    return loadDataElementByName(null, className, delimeters);
  }

  /**
   * Finds an element by name, loading it from the model path, source path or class path when it
   * is not in memory; null when it is nowhere.
   */
  public DataElement loadDataElementByName(MetaElement artifact, String elementName, String delimeters)
  {
    try
    {
      return findDataElementByName(artifact == null ? MMModelElement.ME$ : artifact, s_SEARCH_IN_CLASS_PATH,
                                   elementName, delimeters, null, IUnresolvedElementManager.s_NULL_OBJECT);
    }
    catch (UnresolvedElementException urex)
    {
      return null;
    }
  }

  public ITransactionManager getTransactionManager()
  {
    return this;
  }

  public IModelerProjectContext getModelerProjectContext()
  {
    return m_context;
  }

  //-----------------------------------------------------------------------------------------------
  // IProjectCache

  /**
   * Puts an element read from a file into the cache: into the segment of the model path entry
   * newURL for a shareable element, else into the private store. Nothing is recorded in a
   * transaction. An element of that id in memory already is returned as it is.
   */
  public DataElement createDataElementOnLoad(DataElement prototype, URL newURL)
  {
    if (prototype == null)
      return null;
    m_resolving++;
    try
    {
      DataElement existing = getDataElementByIdNoLoad(prototype.getId());
      if (existing != null)
        return existing;
      DataElement de = newElement(prototype.getMetaType(), prototype.getId(), newURL);
      AbstractDataElement ade = unwrap(de);
      if (ade != null)
      {
        copyProperties(prototype, ade, true);
        if (newURL != null)
          ade.setLoadedFrom(newURL);
        ade.getCache().addElement(ade, true);
      }
      else
      {
        MetaElement type = de.getMetaType();
        for (int i = 0; i < type.getPropertyCount(); i++)
        {
          MetaProperty prop = type.getPropertyAt(i);
          if (!prop.equals(MMModelElement.ID))
            de.setProperty(prop, prototype.getProperty(prop));
        }
        if (newURL != null && de instanceof IPersistable)
          ((IPersistable)de).setLoadedFrom(newURL);
        addPrivate(de, true);
      }
      return de;
    }
    finally
    {
      m_resolving--;
    }
  }

  /**
   * Loads the elements of a model file through the persistence service of its type.
   *
   * @return true if they are in the cache (loaded now or before)
   */
  public boolean loadDataElementFromFile(URL url)
  {
    if (url == null || m_persistenceProvider == null)
      return false;
    String type = m_persistenceProvider.resolveTypeFromFile(url);
    IArtifactPersistIn in = type == null ? null : m_persistenceProvider.getPersistInServiceFor(type);
    if (in == null)
      return false;
    m_resolving++;
    try
    {
      int status = in.loadElement(m_context, url);
      return status == IArtifactPersistIn.s_SUCCESS || status == IArtifactPersistIn.s_FAIL_ALREADY_LOADED;
    }
    finally
    {
      m_resolving--;
    }
  }

  /**
   * Drops everything this cache holds: its listeners, transactions, private elements and its
   * references on the shared segments.
   */
  public void shutdown()
  {
    m_transactions.clear();
    m_firing.clear();
    m_cacheListeners.clear();
    m_vetoListeners.clear();
    m_loadListeners.clear();
    m_syncListeners.clear();
    m_privateById.clear();
    m_privateOwners.clear();
    m_privateDeleted.clear();
    GenericCacheSegment[] used = m_usedSegments.keySet().toArray(new GenericCacheSegment[0]);
    for (int i = 0; i < used.length; i++)
      releaseSegment(used[i]);
    m_holdingSegment.clear();
  }

  public CacheSegmentManager getSegmentManager()
  {
    return m_segmentManager;
  }

  /**
   * The elements of the segments dropped from the path are unloaded from this project (the
   * listeners get a CacheUnloadEvent); the new segments are taken into use.
   */
  public void onProviderPathChanged(IModelerProjectContext modelerProject, ISharedInstanceURLPathProvider provider,
                                    URLPath oldPath, GenericCacheSegment[] oldSegments,
                                    URLPath newPath, GenericCacheSegment[] newSegments)
  {
    List<GenericCacheSegment> kept = new ArrayList<GenericCacheSegment>();
    if (newSegments != null)
      kept.addAll(Arrays.asList(newSegments));
    List<CID> unloaded = new ArrayList<CID>();
    if (oldSegments != null)
    {
      for (int i = 0; i < oldSegments.length; i++)
      {
        GenericCacheSegment seg = oldSegments[i];
        if (seg == null || containsSame(kept, seg))
          continue;
        List contents = seg.getContents();
        for (int j = 0; j < contents.size(); j++)
          unloaded.add(((AbstractDataElement)contents.get(j)).getId());
        releaseSegment(seg);
      }
    }
    for (int i = 0; i < kept.size(); i++)
    {
      if (kept.get(i) != null)
        useSegment(kept.get(i));
    }
    if (!unloaded.isEmpty())
      fireUnloaded(unloaded.toArray(new CID[unloaded.size()]));
  }

  private static boolean containsSame(List<GenericCacheSegment> list, GenericCacheSegment seg)
  {
    for (int i = 0; i < list.size(); i++)
    {
      if (list.get(i) == seg)
        return true;
    }
    return false;
  }

  //-----------------------------------------------------------------------------------------------
  // ITransactionManager

  public Transaction openTransaction()
  {
    TransactionImpl t = new TransactionImpl(m_context, this, false);
    m_transactions.addLast(t);
    return t;
  }

  public Transaction openTransactionAsEventGroup()
  {
    TransactionImpl t = new TransactionImpl(m_context, this, true);
    m_transactions.addLast(t);
    return t;
  }

  /**
   * Closes the innermost transaction. A nested one is combined into its outer transaction; the
   * outermost one (or one opened while the listeners are told of a commit) is committed:
   * secondary updates, then (not for an event group) validation and the veto listeners, then the
   * adaptors' test and commit, then the change listeners and the other caches. Secondary updates
   * and validation run only once their engines (and, for validation, the persistence provider) are
   * plugged in. If any step before the listeners fails the transaction stays open and the failure
   * is thrown.
   */
  public void closeTransaction()
    throws ValidationException, NoActiveTransactionException, UnresolvedElementException
  {
    TransactionImpl t = getActive();
    if (t == null)
      throw new NoActiveTransactionException();
    TransactionImpl outer = m_transactions.size() > 1 ? m_transactions.get(m_transactions.size() - 2) : null;
    if (outer != null && !m_firing.contains(outer))
    {
      m_transactions.removeLast();
      outer.combineWithTransaction(t);
      return;
    }
    commit(t);
  }

  private void commit(TransactionImpl t)
    throws ValidationException, UnresolvedElementException
  {
    m_committing++;
    try
    {
      try
      {
        if (m_secondaryUpdateEngine != null)
          t.performSecondaryProcessing();
        if (!t.isEventGroupOnly())
        {
          // validation asks the persistence provider whether files are writable
          if (m_validationEngine != null && m_persistenceProvider != null)
            t.validate();
          t.fireVetoChanges();
        }
        commitAdaptors(t);
      }
      catch (ValidationException ex)
      {
        throw ex;
      }
      catch (UnresolvedElementException ex)
      {
        throw ex;
      }
      catch (RuntimeException ex)
      {
        throw ex;
      }
      catch (Exception ex)
      {
        throw new ValidationException(ex);
      }

      // the transaction stays active while the listeners are told, so they can use its
      // pre-transaction view
      m_firing.add(t);
      try
      {
        t.fireChanges(false);
      }
      finally
      {
        m_firing.remove(t);
        removeTransaction(t);
        t.clean();
      }
    }
    finally
    {
      m_committing--;
    }
  }

  /**
   * Lets every adaptor changed in the transaction test its commit, then commit.
   */
  private static void commitAdaptors(TransactionImpl t) throws Exception
  {
    List<TransactionEvent> adaptorEvents = new ArrayList<TransactionEvent>();
    for (Iterator it = t.iterator(); it.hasNext(); )
    {
      TransactionEvent ev = (TransactionEvent)it.next();
      int op = ev.getOpcode();
      if (ev.getElement() instanceof IAdaptor && op >= Opcode.s_OP_CREATE && op <= Opcode.s_OP_CASCADE_DELETE)
        adaptorEvents.add(ev);
    }
    for (int i = 0; i < adaptorEvents.size(); i++)
      ((IAdaptor)adaptorEvents.get(i).getElement()).testCommit(adaptorEvents.get(i).getOpcode());
    for (int i = 0; i < adaptorEvents.size(); i++)
      ((IAdaptor)adaptorEvents.get(i).getElement()).onCommit(adaptorEvents.get(i).getOpcode());
  }

  /**
   * Aborts the innermost transaction: its changes are undone (adaptors get their undo, adaptors
   * it created are discarded) and it is dropped.
   */
  public void abortTransaction() throws NoActiveTransactionException
  {
    TransactionImpl t = getActive();
    if (t == null)
      throw new NoActiveTransactionException();
    m_resolving++;
    try
    {
      t.undo(this);
    }
    finally
    {
      m_resolving--;
      removeTransaction(t);
    }
    for (Iterator it = t.iterator(); it.hasNext(); )
    {
      TransactionEvent ev = (TransactionEvent)it.next();
      if (ev.isCreate() && ev.getElement() instanceof IAdaptor)
        ((IAdaptor)ev.getElement()).onDiscard();
    }
    t.fireChanges(true);
    t.clean();
  }

  private void removeTransaction(TransactionImpl t)
  {
    for (Iterator<TransactionImpl> it = m_transactions.descendingIterator(); it.hasNext(); )
    {
      if (it.next() == t)
      {
        it.remove();
        return;
      }
    }
  }

  private TransactionImpl getActive()
  {
    return m_transactions.isEmpty() ? null : m_transactions.getLast();
  }

  public boolean hasTransaction()
  {
    return !m_transactions.isEmpty();
  }

  public boolean hasDeferredTransaction()
  {
    return getDeferredTransaction() != null;
  }

  /**
   * The innermost transaction.
   */
  public Transaction getActiveTransaction()
  {
    return getActive();
  }

  /**
   * The innermost open event group, or null.
   */
  public Transaction getDeferredTransaction()
  {
    for (Iterator<TransactionImpl> it = m_transactions.descendingIterator(); it.hasNext(); )
    {
      TransactionImpl t = it.next();
      if (t.isEventGroupOnly())
        return t;
    }
    return null;
  }

  public boolean isCommitting()
  {
    return m_committing > 0;
  }

  /**
   * Whether the cache is loading or undoing; changes recorded meanwhile are silent.
   */
  boolean isResolving()
  {
    return m_resolving > 0;
  }

  /**
   * A view of the cache as it was before the given changes.
   */
  IDataElementView getSnapshotCache(ITransactionChange[] changes)
  {
    Map deltaMap = new HashMap();
    Map cacheById = new HashMap();
    for (int i = 0; i < changes.length; i++)
    {
      CID id = changes[i].getId();
      if (!deltaMap.containsKey(id))
      {
        deltaMap.put(id, changes[i]);
        cacheById.put(id, changes[i].getCurrentElement());
      }
    }
    return new PerformantSnapshotCache(this, deltaMap, cacheById);
  }

  //-----------------------------------------------------------------------------------------------
  // EVENTS

  /**
   * Tells the change listeners of committed changes, then the other caches. An abort brings the
   * cache back to where it was, so only the changes it passes (none, from a transaction) are told.
   */
  void fireChanges(ITransactionChange[] changes, boolean forAbort)
  {
    if (changes == null || changes.length == 0)
      return;
    CacheChangeEvent event = buildChangeEvent(changes, false);
    if (event != null)
      fireChanged(event);
    if (!forAbort)
    {
      ISynchronized[] others = m_syncListeners.toArray(new ISynchronized[m_syncListeners.size()]);
      for (int i = 0; i < others.length; i++)
      {
        try
        {
          others[i].onOtherCacheChange(this, changes);
        }
        catch (RuntimeException ex)
        {
          Assert.printStackTrace(ex);
        }
      }
    }
  }

  /**
   * Asks the veto listeners; any of them may stop the commit by throwing.
   */
  void fireVetoChanges(ITransactionChange[] changes) throws ValidationException
  {
    if (changes == null || changes.length == 0 || m_vetoListeners.isEmpty())
      return;
    CacheChangeEvent event = buildChangeEvent(changes, false);
    if (event == null)
      return;
    CacheVetoListener[] listeners = m_vetoListeners.toArray(new CacheVetoListener[m_vetoListeners.size()]);
    for (int i = 0; i < listeners.length; i++)
      listeners[i].onCacheChanged(event);
  }

  /**
   * Sorts the changes by kind: structure and back reference changes count as updates. With
   * rewrap, elements of another cache are taken as this cache sees them (elements it cannot see
   * are left out). Null when nothing is left.
   */
  private CacheChangeEvent buildChangeEvent(ITransactionChange[] changes, boolean rewrap)
  {
    List<DataElement> created = new ArrayList<DataElement>();
    List<DataElement> updated = new ArrayList<DataElement>();
    List<DataElement> nonDeferred = new ArrayList<DataElement>();
    List<DataElement> deleted = new ArrayList<DataElement>();
    List<DataElement> typeChanged = new ArrayList<DataElement>();
    for (int i = 0; i < changes.length; i++)
    {
      ITransactionChange change = changes[i];
      DataElement el = change.getCurrentElement();
      if (rewrap)
      {
        AbstractDataElement ade = unwrap(el);
        if (ade == null || !isVisible(ade))
          continue;
        el = wrap(ade);
      }
      switch (change.getOpcode())
      {
      case Opcode.s_OP_CREATE:
        created.add(el);
        break;
      case Opcode.s_OP_DELETE:
      case Opcode.s_OP_CASCADE_DELETE:
        deleted.add(el);
        break;
      case Opcode.s_OP_UPDATE:
      case Opcode.s_OP_STRUCTURE:
      case Opcode.s_OP_BACKREFERENCE:
        updated.add(el);
        if (!change.isDeferred())
          nonDeferred.add(el);
        break;
      case Opcode.s_OP_TYPE_CHANGE:
        typeChanged.add(el);
        break;
      default:
        break;
      }
    }
    if (created.isEmpty() && updated.isEmpty() && deleted.isEmpty() && typeChanged.isEmpty())
      return null;
    return new CacheChangeEvent(m_context, toArray(created), toArray(updated), toArray(nonDeferred), null,
                                toArray(deleted), toArray(typeChanged));
  }

  private static DataElement[] toArray(List<DataElement> list)
  {
    return list.toArray(new DataElement[list.size()]);
  }

  /**
   * Whether the segment of the element is one this project sees.
   */
  private boolean isVisible(AbstractDataElement ade)
  {
    GenericCacheSegment seg = ade.getCache();
    return seg != null && (m_usedSegments.containsKey(seg) || seg == m_segmentManager.getScalarCache());
  }

  private void fireChanged(CacheChangeEvent event)
  {
    CacheListener[] listeners = m_cacheListeners.toArray(new CacheListener[m_cacheListeners.size()]);
    for (int i = 0; i < listeners.length; i++)
    {
      try
      {
        listeners[i].onCacheChanged(event);
      }
      catch (RuntimeException ex)
      {
        // one failing listener does not keep the others from hearing of the change
        Assert.printStackTrace(ex);
      }
    }
  }

  private void fireFlushed(List flushed, ISharedInstanceURLPathProvider provider)
  {
    if (flushed.isEmpty())
      return;
    CacheFlushEvent.IFlushRecord[] records = new CacheFlushEvent.IFlushRecord[flushed.size()];
    for (int i = 0; i < records.length; i++)
    {
      Object el = flushed.get(i);
      final DataElement de = el instanceof AbstractDataElement ? wrap((AbstractDataElement)el) : (DataElement)el;
      records[i] = new CacheFlushEvent.IFlushRecord()
        {
          public DataElement getElement()
          {
            return de;
          }
        };
    }
    CacheFlushEvent event = new CacheFlushEvent(m_context, records, provider);
    CacheListener[] listeners = m_cacheListeners.toArray(new CacheListener[m_cacheListeners.size()]);
    for (int i = 0; i < listeners.length; i++)
    {
      try
      {
        listeners[i].onCacheFlushed(event);
      }
      catch (RuntimeException ex)
      {
        Assert.printStackTrace(ex);
      }
    }
  }

  private void fireUnloaded(CID[] ids)
  {
    CacheUnloadEvent event = new CacheUnloadEvent(m_context, this, ids);
    CacheListener[] listeners = m_cacheListeners.toArray(new CacheListener[m_cacheListeners.size()]);
    for (int i = 0; i < listeners.length; i++)
    {
      try
      {
        listeners[i].onCacheUnloaded(event);
      }
      catch (RuntimeException ex)
      {
        Assert.printStackTrace(ex);
      }
    }
  }

  /**
   * Tells the listeners of the segment's element closes (unload) and reloads (elements gone from
   * the file as deleted, new ones as created, the others as externally updated).
   */
  private final class SegmentObserver implements CacheSegmentObserver
  {
    public void onCacheSegmentEvent(CacheSegmentEvent ev)
    {
      if (ev instanceof CacheSegmentElementCloseEvent)
      {
        CacheSegmentElementCloseEvent close = (CacheSegmentElementCloseEvent)ev;
        List closed = close.getClosedElements();
        CID[] ids = new CID[closed.size()];
        for (int i = 0; i < ids.length; i++)
          ids[i] = ((AbstractDataElement)closed.get(i)).getId();
        fireUnloaded(ids);
      }
      else if (ev instanceof CacheSegmentReloadEvent)
      {
        CacheSegmentReloadEvent reload = (CacheSegmentReloadEvent)ev;
        DataElement[] created = wrapAll(reload.getNewElements());
        DataElement[] updated = wrapAll(reload.getUpdatedElements());
        DataElement[] deleted = wrapAll(reload.getDiscardedElements());
        if (created.length + updated.length + deleted.length > 0)
          fireChanged(new CacheChangeEvent(m_context, created, null, null, updated, deleted, null));
      }
    }

    private DataElement[] wrapAll(List elements)
    {
      if (elements == null)
        return new DataElement[0];
      DataElement[] result = new DataElement[elements.size()];
      for (int i = 0; i < result.length; i++)
        result[i] = wrap((AbstractDataElement)elements.get(i));
      return result;
    }
  }

  //-----------------------------------------------------------------------------------------------
  // IDataChangePublisher, IPersistenceLoadPublisher, INonTransactionChangePublisher

  public void addCacheListener(CacheListener l)
  {
    if (l != null && !m_cacheListeners.contains(l))
      m_cacheListeners.add(l);
  }

  public void removeCacheListener(CacheListener l)
  {
    m_cacheListeners.remove(l);
  }

  public void addCacheVetoListener(CacheVetoListener l)
  {
    if (l != null && !m_vetoListeners.contains(l))
      m_vetoListeners.add(l);
  }

  public void removeCacheVetoListener(CacheVetoListener l)
  {
    m_vetoListeners.remove(l);
  }

  public void addLoadListener(PersistenceListener l)
  {
    if (l != null && !m_loadListeners.contains(l))
      m_loadListeners.add(l);
  }

  public void removeLoadListener(PersistenceListener l)
  {
    m_loadListeners.remove(l);
  }

  public void elementLoaded(DataElement element, URL from)
  {
    PersistenceEvent event = new PersistenceEvent(m_context, element);
    PersistenceListener[] listeners = m_loadListeners.toArray(new PersistenceListener[m_loadListeners.size()]);
    for (int i = 0; i < listeners.length; i++)
    {
      try
      {
        listeners[i].loadPerformed(event);
      }
      catch (RuntimeException ex)
      {
        Assert.printStackTrace(ex);
      }
    }
  }

  /**
   * Tells the change listeners that the element's data was changed outside a transaction.
   */
  public void fireExternalUpdate(DataElement refreshedElement)
  {
    if (refreshedElement == null)
      return;
    fireChanged(new CacheChangeEvent(m_context, null, null, null, new DataElement[] { refreshedElement },
                                     null, null));
  }

  //-----------------------------------------------------------------------------------------------
  // ISynchronized

  public void addCacheSynchronizationListener(ISynchronized listener)
  {
    if (listener != null && listener != this && !m_syncListeners.contains(listener))
      m_syncListeners.add(listener);
  }

  public void removeCacheSynchronizationListener(ISynchronized listener)
  {
    m_syncListeners.remove(listener);
  }

  /**
   * Tells this project's change listeners of the changes another cache committed to shared
   * elements this project sees.
   */
  public void onOtherCacheChange(IProjectCache cache, ITransactionChange[] changes)
  {
    if (cache == this || changes == null || changes.length == 0)
      return;
    CacheChangeEvent event = buildChangeEvent(changes, true);
    if (event != null)
      fireChanged(event);
  }

  //-----------------------------------------------------------------------------------------------
  // IPersistenceBackDoor

  /**
   * Puts an element back without recording it (undo of a deletion); its deleted mark goes.
   */
  public void silentAddDataElement(DataElement el)
  {
    addToStore(el, false);
  }

  /**
   * Takes an element out without recording it (undo of a creation); no deleted mark is left.
   */
  public DataElement silentDeleteDataElement(DataElement el)
  {
    removeFromStore(el, true);
    return el;
  }

  /**
   * Drops the element's persistable unit (it, its contents and, for a namespace, its members) from
   * memory; it is read again from its file when next needed. The listeners get a CacheFlushEvent.
   * No caller passes useStrongMM true; the flush is the same either way.
   */
  public void flushPersistableUnit(DataElement el, boolean useStrongMM)
  {
    AbstractDataElement root = unwrap(el);
    if (root == null)
    {
      flushAdaptor(el, useStrongMM);
      return;
    }
    GenericCacheSegment seg = root.getCache();
    if (seg == null)
      return;
    List flushed;
    if (seg instanceof PersistenceBackedCacheSegment)
    {
      flushed = ((PersistenceBackedCacheSegment)seg).flushPersistableUnit(root);
    }
    else
    {
      flushed = new ArrayList();
      flushed.add(root);
      flushed.addAll(seg.getContainedElements(root));
      for (int i = 0; i < flushed.size(); i++)
        seg.removeElement((AbstractDataElement)flushed.get(i), true);
    }
    fireFlushed(flushed, seg instanceof IProvided ? ((IProvided)seg).getProvider() : null);
  }

  /**
   * Drops an element of the private store (an adaptor) with the elements it owns from memory;
   * adaptors are told they are discarded. The listeners get a CacheFlushEvent.
   */
  public void flushAdaptor(DataElement el, boolean useStrongMM)
  {
    if (unwrap(el) != null)
    {
      flushPersistableUnit(el, useStrongMM);
      return;
    }
    List<DataElement> flushed = new ArrayList<DataElement>();
    collectPrivateUnit(el, flushed, new HashSet<CID>());
    for (int i = 0; i < flushed.size(); i++)
    {
      DataElement de = flushed.get(i);
      removePrivate(de, true);
      if (de instanceof IAdaptor)
        ((IAdaptor)de).onDiscard();
    }
    fireFlushed(flushed, null);
  }

  private void collectPrivateUnit(DataElement el, List<DataElement> unit, Set<CID> visited)
  {
    if (el == null || !visited.add(el.getId()))
      return;
    unit.add(el);
    for (Iterator it = m_privateOwners.values(el.getId()).iterator(); it.hasNext(); )
      collectPrivateUnit(m_privateById.get(it.next()), unit, visited);
  }

  /**
   * The factory registered for the type's metamodel, else the shareable default.
   */
  public IDataElementFactory findDataElementFactory(MetaElement metaType)
  {
    IDataElementFactory factory = ElementFactory.getInstance().findDataElementFactory(metaType);
    return factory != null ? factory : DataElementImplFactory.getInstance();
  }

  public boolean isDataElementDeleted(CID cid)
  {
    if (cid == null)
      return false;
    if (m_privateDeleted.contains(cid))
      return true;
    List<GenericCacheSegment> segments = getSegments(null);
    for (int i = 0; i < segments.size(); i++)
    {
      if (segments.get(i).isDeleted(cid))
        return true;
    }
    return false;
  }

  /**
   * Clears every deleted mark (once the deletions are saved), so the ids can be had again.
   */
  public void purgeDeleted()
  {
    m_segmentManager.purgeDeleted();
    List<GenericCacheSegment> segments = getSegments(null);
    for (int i = 0; i < segments.size(); i++)
      segments.get(i).purgeDeleted();
    m_privateDeleted.clear();
  }

  /**
   * Removes the element's entries as an owner from the owning indexes; its children stay.
   */
  public void purgeOwningIndexForElement(CID purge)
  {
    List<GenericCacheSegment> segments = getSegments(null);
    for (int i = 0; i < segments.size(); i++)
      segments.get(i).purgeOwningIndexForElement(purge);
    m_privateOwners.remove(purge);
  }

  /**
   * Deletes like {@link #deleteDataElement(DataElement)} but leaves no deleted mark, so the ids
   * may be loaded or used again at once.
   */
  public DataElement deleteDataElementWithoutBlockingCID(DataElement elementToDelete)
  {
    if (elementToDelete == null)
      return null;
    List<DataElement> removed = new ArrayList<DataElement>();
    deleteElement(elementToDelete, removed);
    for (int i = 0; i < removed.size(); i++)
    {
      DataElement de = removed.get(i);
      AbstractDataElement ade = unwrap(de);
      if (ade != null && ade.getCache() != null)
        ade.getCache().purgeDeleted(de.getId());
      else
        m_privateDeleted.remove(de.getId());
    }
    return elementToDelete;
  }

  //-----------------------------------------------------------------------------------------------
  // IPluginManager

  public void addExternalResolver(IExternalResolver resolver)
  {
    if (resolver != null && !m_externalResolvers.contains(resolver))
      m_externalResolvers.add(resolver);
  }

  public void setValidationEngine(IValidationEngine engine)
  {
    m_validationEngine = engine;
  }

  public IValidationEngine getValidationEngine()
  {
    return m_validationEngine;
  }

  public void setDefaultPackageProvider(IDefaultPackageProvider engine)
  {
    m_defaultPackageProvider = engine;
  }

  public IDefaultPackageProvider getDefaultPackageProvider()
  {
    return m_defaultPackageProvider;
  }

  public void setPersistenceProvider(IPersistenceProvider engine)
  {
    m_persistenceProvider = engine;
  }

  public IPersistenceProvider getPersistenceProvider()
  {
    return m_persistenceProvider;
  }

  public ISecondaryUpdateEngine getSecondaryUpdateEngine()
  {
    return m_secondaryUpdateEngine;
  }

  public void setSecondaryUpdateEngine(ISecondaryUpdateEngine engine)
  {
    m_secondaryUpdateEngine = engine;
  }

  public IUnresolvedElementManager getUnresolvedElementManager()
  {
    return m_unresolvedElementManager;
  }

  public void setUnresolvedElementManager(IUnresolvedElementManager manager)
  {
    m_unresolvedElementManager = manager;
  }

  public void addExternalNameService(IExternalNameService service)
  {
    if (service != null && !m_nameServices.contains(service))
      m_nameServices.add(service);
  }

  /**
   * The name services added, asked in turn until one knows; a service that never knows when
   * none was added.
   */
  public IExternalNameService getExternalNameService()
  {
    if (m_nameServices.isEmpty())
      return IExternalNameService.s_NULL_NAME_SERVICE;
    if (m_nameServices.size() == 1)
      return m_nameServices.get(0);
    final IExternalNameService[] services = m_nameServices.toArray(new IExternalNameService[m_nameServices.size()]);
    return new IExternalNameService()
      {
        public int isUniqueName(IModelerProjectContext context, DataElement container, MetaElement type,
                                String name)
        {
          for (int i = 0; i < services.length; i++)
          {
            int answer = services[i].isUniqueName(context, container, type, name);
            if (answer != s_DONT_KNOW)
              return answer;
          }
          return s_DONT_KNOW;
        }
      };
  }
}
