package oracle.bm.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.cache.CacheSegmentManager;
import oracle.bm.data.cache.IInternalContainerProvider;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.ISearchTypeHelper;
import oracle.bm.data.cache.ISharedInstanceURLPathProvider;
import oracle.bm.data.cache.ISynchronized;
import oracle.bm.data.cacheimpl.ProjectCacheImpl;
import oracle.bm.data.event.CacheLifeCycleEvent;
import oracle.bm.data.event.CacheLifeCycleListener;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;
import oracle.bm.util.MultiValuedMap;
import oracle.ide.AddinManager;

/**
 * Registry of caching utilities.
 * This class holds shared, non-instance singletons.
 *
 */
public abstract class BMCache
{
  /**
   * Set on the first getBMCacheUser call and never reset in this class, not even by dropCache.
   */
  private static boolean s_cacheCreated = false;
  /**
   * Looked up once from the ModelersServices addin and kept afterwards, so a segment manager built
   * after dropCache reuses it.
   */
  private static IPersistenceProvider s_pp = null;
  /**
   * Null until the first getBMCacheUser call; segment events arriving before then are dropped by
   * s_PROVIDER_OBS.
   */
  private static CacheSegmentManager s_cacheSegmentManager;
  /**
   * Project context to IProjectCache. Every synchronized cache in this map is registered as a
   * listener of every other one.
   */
  private static Map s_projectCaches = new HashMap();
  private static final ContainerProviderRegistry s_CONTAINER_REGISTRY =
    new ContainerProviderRegistry();
  private static final SearchTypeHelperRegistry s_SEARCH_HELPER_REGISTRY =
    new SearchTypeHelperRegistry();
  private static final URLPathProviderRegistry s_PATH_PROVIDER_REGISTRY =
    new URLPathProviderRegistry();
  /**
   * Holds no duplicates, because addCacheLifeCycleListener rejects them.
   */
  private static List s_cacheInstanceListeners = new ArrayList();

  /** forwards segment changes of the path providers to the segment manager */
  private static ISharedInstanceURLPathProvider.IProviderChangeListener s_PROVIDER_OBS =
    new ISharedInstanceURLPathProvider.IProviderChangeListener()
  {
    /**
     * Called after the specified segments are added.
     *
     * @param provider The provider which added the entries.
     * @param segIDs The segments added.
     */
    public void segmentsAdded(ISharedInstanceURLPathProvider provider,
                              List segIDs)
    {
      // Events before the first cache exists are dropped here, not queued.
      if (s_cacheSegmentManager != null)
      {
        s_cacheSegmentManager.segmentsAdded(provider, segIDs);
      }
    }


    /**
     * Called after the specified segments are removed.
     *
     * @param provider The provider which removed the entries.
     * @param segIDs The segments removed.
     */
    public void segmentsRemoved(ISharedInstanceURLPathProvider provider,
                                List segIDs)
    {
      if (s_cacheSegmentManager != null)
      {
        s_cacheSegmentManager.segmentsRemoved(provider, segIDs);
      }
    }

  };


  /** registers the specified provider for the specified MetaModel */
  public static void registerInternalContainerProvider(MetaModelHandle mh,
                                                       IInternalContainerProvider p)
  {
    s_CONTAINER_REGISTRY.registerContainerProvider(mh, p);
  }


  /** register an extra container provider. */
  public static void registerAdditionalInternalContainerProvider(IInternalContainerProvider p)
  {
    s_CONTAINER_REGISTRY.registerAdditionalContainerProvider(p);
  }


  /**
   * Uses the registry to find the provider for the given meta model.
   */
  public static IInternalContainerProvider getInternalContainerProvider(MetaModel mm)
  {
    return s_CONTAINER_REGISTRY.getContainerProvider(mm);
  }

  /**
   * Returns a copy of the list of registered IInternalContainerProviders.
   */
  public static List getInternalContainerProviders()
  {
    return s_CONTAINER_REGISTRY.getContainerProviders();
  }

  /**
   * Registration for the search type helper.
   */
  public static void registerSearchTypeHelper(MetaModelHandle mh,
                                              ISearchTypeHelper h)
  {
    s_SEARCH_HELPER_REGISTRY.registerSearchTypeHelper(mh, h);
  }


  /**
   * Uses the registry to find the ISearchTypeHelper for the given meta model.
   */
  public static ISearchTypeHelper getSearchTypeHelper(MetaModel mm)
  {
    return s_SEARCH_HELPER_REGISTRY.getSearchTypeHelper(mm);
  }


  /** registers the specified provider for the specified MetaModel */
  public static void registerPathProvider(MetaModelHandle mh,
                                          ISharedInstanceURLPathProvider p)
  {
    s_PATH_PROVIDER_REGISTRY.registerPathProvider(mh, p);
    // Every path provider reports segment changes to the one shared observer, which forwards them
    // to the segment manager.
    p.addChangeListener(s_PROVIDER_OBS);
  }


  /**
   * Uses the registry to find the path provider for the given meta model.
   */
  public static ISharedInstanceURLPathProvider getPathProvider(MetaModel mm)
  {
    return s_PATH_PROVIDER_REGISTRY.getPathProvider(mm);
  }


  /** Returns all registered path providers */
  public static List getPathProviders()
  {
    // Returns the registry's own list, not a copy, so changes made by the caller change the
    // registry.
    return s_PATH_PROVIDER_REGISTRY.getPathProviders();
  }

  /** finds all ISharedInstanceURLPathProviders which specify the given internalContainerTypes
   * to be searched for instances */
  public static List getPathProviders(MetaElement[] internalContainerTypes)
  {
    return s_PATH_PROVIDER_REGISTRY.getProvidersToSearch(internalContainerTypes);
  }


  /** finds all ISharedInstanceURLPathProviders which specify the given internalContainerType
   * to be searched for instances */
  public static List getPathProviders(MetaElement internalContainerType)
  {
    return s_PATH_PROVIDER_REGISTRY.getProvidersToSearch(internalContainerType);
  }

  /**
   * Removes the cache of the given project, detaches it from the
   * synchronization with the other caches and shuts it down.
   */
  public static void unloadBMCacheUser(IModelerProjectContext project)
  {
    // An unknown project is a no-op: no event and no shutdown.
    IProjectCache cache = (IProjectCache) s_projectCaches.get(project);

    if (cache != null)
    {
      // Listeners are told while the cache is still registered and not yet shut down.
      fireCacheDestructionEvent(project, cache);
      // Removed before the loop, so the loop visits only the remaining caches and never pairs the
      // cache with itself.
      s_projectCaches.remove(project);

      // remove the mutual synchronization listeners between the removed
      // cache and all remaining caches.
      Iterator i = s_projectCaches.values().iterator();

      while (i.hasNext())
      {
        IProjectCache c = (IProjectCache) i.next();

        // Whenever a remaining cache is ISynchronized, the removed cache is cast to ISynchronized
        // as well, so both must implement it.
        if (c instanceof ISynchronized)
        {
          ((ISynchronized) c).removeCacheSynchronizationListener(
            (ISynchronized) cache);
          ((ISynchronized) cache).removeCacheSynchronizationListener(
            (ISynchronized) c);
        }
      }

      // Shut down last, after no remaining cache forwards synchronization to it.
      cache.shutdown();
    }
  }


  /**
   * will answer if the first cache has already been created.
   */
  public static boolean isFirstCacheCreated()
  {
    return (s_cacheCreated);
  }



  /**
   * Returns the ProjectCache of the given project, creating it
   * if it does not exist yet.
   */
  public static IProjectCache getBMCacheUser(IModelerProjectContext project)
  {
    // Set before the segment manager is created, so it stays true even if that creation throws.
    s_cacheCreated = true;

    // create segment manager first.
    createSegmentManager();

    // project caches.
    if (s_projectCaches.containsKey(project))
    {
      // An existing cache is returned without firing a creation event.
      return (IProjectCache) s_projectCaches.get(project);
    }

    IProjectCache cache = new ProjectCacheImpl(s_cacheSegmentManager, project);

    // Stored before the linking loop, so the loop sees the new cache and must skip it.
    s_projectCaches.put(project, cache);
    // Listeners receive the new cache before it is linked to the other caches.
    fireCacheCreationEvent(project, cache);

    // register the new cache and all other caches as mutual
    // synchronization listeners.
    Iterator i = s_projectCaches.values().iterator();

    while (i.hasNext())
    {
      IProjectCache c = (IProjectCache) i.next();

      if (c instanceof ISynchronized)
      {
        // every registered cache should be synchronized.
        if (c != cache)
        {
          ((ISynchronized) c).addCacheSynchronizationListener(
            (ISynchronized) cache);
          ((ISynchronized) cache).addCacheSynchronizationListener(
            (ISynchronized) c);
        }
      }
    }

    return (cache);
  }


  /**
   * shut down the cache: no more cache users
   */
  public static void dropCache()
  {
    // Caches are neither shut down nor announced to listeners here; the listeners, registries and
    // s_pp stay in place.
    s_cacheSegmentManager = null;
    s_projectCaches = new HashMap();
  }


  public static void addCacheLifeCycleListener(CacheLifeCycleListener cl)
  {
    // Adding the same listener twice throws IllegalStateException instead of being ignored.
    if (!s_cacheInstanceListeners.contains(cl))
    {
      s_cacheInstanceListeners.add(cl);
    }
    else
    {
      throw (new IllegalStateException("Do you really want to add onself twice?"));
    }
  }


  public static void removeCacheListener(CacheLifeCycleListener cl)
  {
    // Removing a listener that was never added does nothing.
    s_cacheInstanceListeners.remove(cl);
  }


  private static void fireCacheCreationEvent(IModelerProjectContext context,
                                             IProjectCache cache)
  {
    if (s_cacheInstanceListeners.size() > 0)
    {
      CacheLifeCycleEvent ce = new CacheLifeCycleEvent(context, cache);

      // A snapshot, so a listener may add or remove listeners during notification without
      // disturbing the loop.
      Object[] listeners = s_cacheInstanceListeners.toArray();

      // notify in inverse order.
      for (int i = listeners.length - 1; i >= 0; i--)
      {
        // The most recently added listener is notified first. A failing listener is only printed
        // and does not stop the others.
        try
        {
          ((CacheLifeCycleListener) listeners[i]).cacheCreated(ce);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }


  private static void fireCacheDestructionEvent(IModelerProjectContext context,
                                                IProjectCache cache)
  {
    if (s_cacheInstanceListeners.size() > 0)
    {
      CacheLifeCycleEvent ce = new CacheLifeCycleEvent(context, cache);

      Object[] listeners = s_cacheInstanceListeners.toArray();

      // notify in inverse order.
      for (int i = listeners.length - 1; i >= 0; i--)
      {
        // Same reverse order and failure handling as fireCacheCreationEvent.
        try
        {
          ((CacheLifeCycleListener) listeners[i]).cacheDestroyed(ce);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }


  /**
   * Creates the segment manager if this has not yet been done.
   * This is done when the first IProjectCache is requested.
   */
  private static void createSegmentManager()
  {
    if (s_cacheSegmentManager == null)
    {
      if (s_pp == null)
      {
        ModelersServices services = (ModelersServices)AddinManager.getAddinManager()
                                                                  .getAddin(
          "oracle.bm.commonIde.ModelersServices");

        s_pp = (services != null) ? services.getPersistenceProvider() : null;
      }


      // No segment manager is created on failure, so the next call looks the provider up again.
      if (s_pp == null)
      {
        throw (new IllegalStateException(
          "oracle.bm.commonIde.ModelersServices must be installed"));
      }

      s_cacheSegmentManager = new CacheSegmentManager(s_pp);
    }
  }


  /**
   * Registry of IInternalContainerProviders to find internal containers.
   * A list of all registered providers can be retrieved using
   * this registry.
   */
  private static final class ContainerProviderRegistry
    extends ModelHelperRegistry
  {
    // the registered providers.
    private final List m_providers = new ArrayList();

    /** Registration for the internal container provider. */
    public void registerContainerProvider(MetaModelHandle mh,
                                          IInternalContainerProvider p)
    {
      this.register(mh, p);

      // A provider registered for several meta models is listed only once.
      if (!m_providers.contains(p))
      {
        m_providers.add(p);
      }
    }


    /** this method register an additional container provider. */
    public void registerAdditionalContainerProvider(IInternalContainerProvider p)
    {
      // No duplicate check here, so a provider added twice this way appears twice in
      // getContainerProviders.
      m_providers.add(p);
    }


    /* Get the registered container provider for the meta model */
    public IInternalContainerProvider getContainerProvider(MetaModel mm)
    {
      return (IInternalContainerProvider) this.getHelper(mm);
    }


    /**
     * Returns a copy of the list of IInternalContainerProviders.
     */
    public List getContainerProviders()
    {
      // A copy, so callers cannot change the registry through it.
      return new ArrayList(m_providers);
    }
  }


  /**
   * Registry of ISearchTypeHelpers.
   */
  private static final class SearchTypeHelperRegistry
    extends ModelHelperRegistry
  {
    /** Registration for the search type helper. */
    public void registerSearchTypeHelper(MetaModelHandle mh, ISearchTypeHelper h)
    {
      this.register(mh, h);
    }


    /* Get the registered search type helper for the meta model */
    public ISearchTypeHelper getSearchTypeHelper(MetaModel mm)
    {
      return (ISearchTypeHelper) this.getHelper(mm);
    }
  }


  protected static class URLPathProviderRegistry extends ModelHelperRegistry
  {
    /** deferred init flag, see lazyInit() */
    protected boolean m_inited = false;


    /** all providers as a List of ISharedInstanceURLPathProvider */
    protected final List m_allProviders;

    /** providers by ElementType ==> [ISharedInstanceURLPathProvider, .... ], MultiValueMap */
    protected final MultiValuedMap m_mapProviderByContainerType;


    protected URLPathProviderRegistry()
    {
      super();
      m_inited = false;
      m_allProviders = new ArrayList();
      m_mapProviderByContainerType = new MultiValuedMap();
    }


    /** Registration for the path provider. */
    public void registerPathProvider(MetaModelHandle mh,
                                     ISharedInstanceURLPathProvider p)
    {
      this.register(mh, p);
      // No duplicate check. A provider registered for two meta models is listed twice, and
      // lazyInit maps it twice for each of its container types.
      m_allProviders.add(p);
    }


    /* Get the registered path provider for the meta model */
    public ISharedInstanceURLPathProvider getPathProvider(MetaModel mm)
    {
      return (ISharedInstanceURLPathProvider) this.getHelper(mm);
    }


    /** Returns all registered path providers */
    public List getPathProviders()
    {
      return m_allProviders;
    }


    /**
     * Returns a List of ISharedInstanceURLPathProviders which have registered
     * any of the given ContainerElement descriptors in their
     * ISharedInstanceURLPathProvider.getSearchableContainerTypes() method
     */
    public List getProvidersToSearch(MetaElement[] containerTypes)
    {
      this.lazyInit();

      List l = new ArrayList();

      // Results are not deduplicated across types. A provider searching types A and B appears
      // twice for {A, B}.
      for (int i = 0; i < containerTypes.length; i++)
      {
        Iterator iter =
          this.m_mapProviderByContainerType.valueIterator(containerTypes[i]);

        while (iter.hasNext())
        {
          l.add(iter.next());
        }
      }

      return l;
    }


    /**
     * Returns a List of ISharedInstanceURLPathProviders which have registered
     * for the given ContainerElement descriptor in their
     * ISharedInstanceURLPathProvider.getSearchableContainerTypes() method
     */
    public List getProvidersToSearch(MetaElement containerType)
    {
      this.lazyInit();

      List l = new ArrayList();
      Iterator iter =
        this.m_mapProviderByContainerType.valueIterator(containerType);

      while (iter.hasNext())
      {
        l.add(iter.next());
      }

      return l;
    }


    /** builds the m_mapProviderByContainerType */
    protected void lazyInit()
    {
      /**
       * The map is built only once, on the first call to
       * getProvidersToSearch(). Providers registered after that call
       * are not included in the map.
       */
      if (m_inited)
      {
        return;
      }

      // The flag is set before the map is built, so providers registered after the first search
      // are never added.
      m_inited = true;

      List providers = this.getPathProviders();
      int size = providers.size();

      for (int i = 0; i < size; i++)
      {
        ISharedInstanceURLPathProvider p =
          (ISharedInstanceURLPathProvider) providers.get(i);
        MetaElement[] searchForContainers = p.getSearchableContainerTypes();

        // A provider returning null for its searchable types is never found by
        // getProvidersToSearch.
        if (searchForContainers != null)
        {
          for (int j = 0; j < searchForContainers.length; j++)
          {
            // note that no duplicate list is checked :-(
            m_mapProviderByContainerType.put(searchForContainers[j], p);
          }
        }
      }
    }
  }
}
