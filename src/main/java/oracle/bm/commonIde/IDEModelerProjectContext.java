/*
 * Keeps one modeler context per IDE project in a static map: getContextFor creates it on first
 * request, attaches it as an observer of the project, tells factory listeners, and loads its cache
 * if a cache already exists. Contexts made before any cache exists get their caches loaded by a
 * one-shot listener in the static block. Project property changes reach update, which rereads the
 * modelers path from settings and fires path events (migrators for newly added URLs, then path
 * listeners), and forwards classpath changes. A temporary modelers path, when set, overrides the
 * settings for reads and appends. unloadContextFor undoes creation: shutdown listeners, cache
 * unload, map removal, detach.
 */
package oracle.bm.commonIde;

import java.beans.PropertyChangeEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.CacheLifeCycleEvent;
import oracle.bm.data.event.CacheLifeCycleListener;
import oracle.bm.data.project.IModelersPathChangeListener;
import oracle.bm.migration.project.ModelPathChangeMigrator;
import oracle.ide.Ide;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.JavaProject;

/**
 * @see oracle.bm.common.IModelerProjectContext
 */
public class IDEModelerProjectContext implements IModelerProjectContext, Observer {

	/** Path change listeners for this project */
	protected final List m_pathListeners = new ArrayList();
	/**
	 * Told by fireShutdown when unloadContextFor drops this context; addShutdownListener keeps it
	 * free of duplicates.
	 */
	protected final List m_shutdownListeners = new ArrayList();
	
	
	/**
	 * Migrators shared by every context; processUpgraders runs them only when a path change adds
	 * at least one URL.
	 */
	protected static final List s_upgraders = new ArrayList();
	/**
	 * Told by getContextFor about each newly created context; addFactoryListener skips duplicates.
	 */
	protected static final List s_FACTORY_LISTENERS = new ArrayList();

	protected static final String s_CLASSPATH_PROPERTY = "classPath";	
	
	/** map of contexts by project */
	protected static final HashMap s_contextsByProject = new HashMap();
	
	/**
	 * Key of this context in s_contextsByProject and the project it observes.
	 */
	protected final Project m_project;
	/**
	 * Last modelers path read from project settings; update compares it with the new settings to
	 * build the old value of a path change.
	 */
	private URLPath m_modelersPath = null;
	/**
	 * When non-null, getModelersPath returns it instead of m_modelersPath and appendModelPath adds
	 * to it instead of the settings.
	 */
	private URLPath m_temporaryModelersPath = null;
	/**
	 * Lets ensureModelerProjectSettings call ensureSettings only once per context.
	 */
	private boolean m_settingsEnsured = false;
	
	/**
	 * Reentry guard for update: any project change delivered while update is running is ignored.
	 */
	protected boolean m_eventing = false;
	protected final INodeRegister m_nodeRegister = new MyNodeRegister();
	
	
	/**
	 * While nonzero, update still refreshes m_modelersPath but fires no path change event.
	 */
	private int m_pathChangeEventLock = 0;
	
	// load the caches of existing contexts once the first cache is created
	static
	{
		// Contexts created before the first cache cannot load one yet; this listener loads all
		// their caches when it appears and removes itself first so it runs once.
		if (BMCache.isFirstCacheCreated() == false)
		{
			BMCache.addCacheLifeCycleListener(new CacheLifeCycleListener()
			{
				public void cacheCreated(CacheLifeCycleEvent event)
				{
					// don't need to know any more
					BMCache.removeCacheListener(this);
					// Snapshot of the contexts registered at the moment the first cache is
					// created.
					Object[] contexts = s_contextsByProject.values().toArray();
					for (int i = contexts.length - 1 ; i >= 0; i--)
					{
						IModelerProjectContext context = (IModelerProjectContext)contexts[i];
						context.getCache();
					}
						
				}
	
				public void cacheDestroyed(CacheLifeCycleEvent event) {}				
			});
		}
	}
	
	
	public static Iterator getContexts()
	{
		return s_contextsByProject.values().iterator();
	}

	/**
	 * Steps run in reverse of creation: shutdown listeners fire while the context is still
	 * registered and its cache loaded, then the cache, map entry, observer and listeners are
	 * dropped.
	 */
	static void unloadContextFor(Project proj) 
	{
		IDEModelerProjectContext context = (IDEModelerProjectContext) s_contextsByProject.get(proj);
		if (context != null) {
			// inform listeners this context is cease to be
			context.fireShutdown();
			BMCache.unloadBMCacheUser(context);
			// remove us from the list we will be nameless
			s_contextsByProject.remove(proj);
			// discontinue listening to project changes
			proj.detach(context);
			// we are obsolete -- free up listeners
			context.m_pathListeners.clear();
			context.m_shutdownListeners.clear();
		} 
	}
	
	public static void addFactoryListener(IFactoryListener listener)
	{
		if (!s_FACTORY_LISTENERS.contains(listener))
		{
			s_FACTORY_LISTENERS.add(listener);
		}
	}
	
	public static void removeFactoryListener(IFactoryListener listener)
	{
		s_FACTORY_LISTENERS.remove(listener);
	}


	public static IModelerProjectContext getContextFor(Project proj) 
	{
		IDEModelerProjectContext context = null;

		// The context is stored and attached before listeners and getCache run, so a nested
		// getContextFor for the same project returns this instance rather than a second one.
		context = (IDEModelerProjectContext) s_contextsByProject.get(proj);	
		if (context == null) {
			// execute once for each project
			context = new IDEModelerProjectContext(proj);
			s_contextsByProject.put(proj,  context);
			proj.attach(context);
			if ( !s_FACTORY_LISTENERS.isEmpty() )
			{
				IModelerProjectContext.IFactoryListener[] listeners = (IModelerProjectContext.IFactoryListener[]) 
					s_FACTORY_LISTENERS.toArray(new IModelerProjectContext.IFactoryListener[s_FACTORY_LISTENERS.size()]);
				for (int i = 0; i < listeners.length; i++)
				{
					listeners[i].contextCreated( context );
				}
			}
			if (BMCache.isFirstCacheCreated())
			{			
				// a cache already exists, so load this context's cache now
				context.getCache();
			}
		}
		
		return context;
	}
	
	
	public static IModelerProjectContext getActiveContext()
	{
		Project  active = Ide.getActiveProject();
		
		if (active == null)
			return null;
		
		return IDEModelerProjectContext.getContextFor(active);
	}

	public static ModelerProjectSettings getSettings(Project project)
	{
	    return ModelerProjectSettings.getSettings( project );
	}
	
	public static void registerPathChangeMigrator(ModelPathChangeMigrator m)
	{
		s_upgraders.add(m);
	}
	
	//////////////////////////////////////////////////////////////
	IDEModelerProjectContext(Project project) 
	{
		super();
		m_project = project;
		// Seeded from the settings once; later changes arrive only through update.
		m_modelersPath = new URLPath(getSettings().getModelersPath());
	}


	public void addShutdownListener(IShutdownListener listener) 
	{ 
		if (!m_shutdownListeners.contains(listener)) 
		{
			m_shutdownListeners.add(listener);
		}
	}
	
	
	public void removeShutdownListener(IShutdownListener listener) 
	{ 
		m_shutdownListeners.remove(listener);
	}
	
	
	protected void fireShutdown() 
	{
		if (m_shutdownListeners.isEmpty()) return;
		IShutdownListener[] l =
			(IShutdownListener[]) m_shutdownListeners.toArray(
				new IShutdownListener[m_shutdownListeners.size()]);
		for (int i = 0; i < l.length; i++)
		{
			try
			{
				l[i].shutdown(this);
			}
			catch (Throwable th)
			{
				th.printStackTrace();
			}
		} 
	}


 	/*
 	 * observe the project to watch path changes
 	 * @see oracle.ide.model.Observer#update(java.lang.Object, oracle.ide.model.UpdateMessage)
 	 */
	public void update(Object observed, UpdateMessage change) {		
		// Cleared in finally so an exception from a listener cannot leave the context deaf to
		// later changes.
		if (m_eventing) return;
		try 
		{
			m_eventing = true;
			if (observed == m_project) 
			{
				if (change.getMessageID() == UpdateMessage.PROPERTY_SET) 
				{
					if (change.containsProperty( "contentProvidersPath" ) ) 
					{
						URLPath oldValue = m_modelersPath;
						m_modelersPath = new URLPath( ModelerProjectSettings.getSettings((Project)observed).getModelersPath() );
						// Equal paths mean no event, so rewriting the same value in the settings
						// is silent.
						if (!m_modelersPath.equals(oldValue)) 
						{
							// are we in the middle of firing a path change
							// event?							
							if (m_pathChangeEventLock == 0) {								
								firePathChange(this, oldValue, m_modelersPath);
							}
						}
					}
					if (change.containsProperty(s_CLASSPATH_PROPERTY)) 
					{
						// The classpath property carries a PropertyChangeEvent whose old and new
						// values are the two URLPaths.
						PropertyChangeEvent ev = (PropertyChangeEvent)change.getProperty(s_CLASSPATH_PROPERTY);
						fireClasspathChange(this, (URLPath)ev.getOldValue(), (URLPath)ev.getNewValue());
					}
				}
			}
		} 
		finally 
		{
			m_eventing = false;
		}
	}
 	

	/* (non-Javadoc)
	 * @see oracle.bm.common.IModelerProjectContext#resolve(ElementReference)
	 */
	public Object resolve(ElementReference elRef) throws UnresolvedElementException 
	{
		IProjectCache cache;
		Object id;
		// Only CID reference IDs are looked up in the project cache; any other ID type yields
		// null.
		cache = BMCache.getBMCacheUser(this);	
		id = elRef.getReferenceID();
		if (id instanceof CID) 
		{
			return cache.getDataElementById((CID) id);
		}
		return null;
	}

	/**
	 * Called to ensure all the required project settings exists for modelers.
	 */
	public void ensureModelerProjectSettings() 
	{
		if (!m_settingsEnsured ) 
		{
			ModelerProjectSettings.ensureSettings(this.getProject());
			m_settingsEnsured = true;
		}
	}

	
	/**
	 * @return URL[]
	 */
	public URL[] getModelersPathEntries() {
		return getModelersPath().getEntries();
	}

	/**
	 * @param newEntries
	 */
	public void appendModelPath(URLPath newEntries) {
		// With a temporary path set, appended entries stay in memory only; otherwise they go into
		// the project settings, created if needed.
		if (m_temporaryModelersPath != null)
		{
			m_temporaryModelersPath.add(newEntries);
		}
		else
		{
			Project project = this.m_project;
			ModelerProjectSettings modProjSettings = ModelerProjectSettings.ensureSettings(project);
			modProjSettings.appendModelersPath(newEntries);
		}
	}
		
		
	public void setTemporaryModelPath(URLPath newEntries) {
		if (newEntries == null)
		{
			m_temporaryModelersPath = null;
		}
		else
		{
			m_temporaryModelersPath = new URLPath(newEntries);
		}
	}
	
	/**
	 * @return URL
	 */
	public URL getDefaultLocation() {
		// Returns the first modelers path entry; an empty path makes this throw
		// ArrayIndexOutOfBoundsException.
		return getModelersPath().getEntries()[0];
	}
	
	public String getDefaultPackageName()
	{
		String pkg = JavaProject.getInstance(getProject()).getDefaultPackage();
		// A project without a default package yields the empty string, never null.
		if (pkg == null)
			return "";
		return pkg;
	}

	/**
	 * @return IProjectCache
	 */
	public IProjectCache getCache() {
		return BMCache.getBMCacheUser(this);
	}

	/**
	 * @return Project
	 */
	public Project getProject() {
		return m_project;
	}

	/**
	 * Add an observer to changes to the modelers path property for this project
	 */
	public void addPathChangeListener(IModelersPathChangeListener listener) {
		// Adding the same listener twice is a caller error, unlike shutdown listeners which are
		// silently deduplicated.
		if (m_pathListeners.contains(listener)) {
			throw new IllegalArgumentException(
				"Can't add yourself twice");
		}
		m_pathListeners.add(listener);
	}

	/**
	 * remove observer added via addPathChangeListener. Does nothing if
	 * observer not found
	 */
	public void removePathChangeListener(IModelersPathChangeListener listener) {
		m_pathListeners.remove(listener);
	}

	/**
	 * Get the current modelers path, the temporary one if set.
	 * @return URLPath a copy of the current modelers path of the project.
	 */
	public URLPath getModelersPath() {
		// A copy is returned either way, so callers can change it without altering this context.
		if (m_temporaryModelersPath != null)
		{
			return new URLPath(m_temporaryModelersPath);
		}
		else
		{
			return new URLPath(m_modelersPath);
		}
	}

    public float getModelersVersion()
    {
        ModelerProjectSettings settings = getSettings();
        if ( settings == null )
        {
            throw new IllegalStateException("Unable to find modelers settings");
        }
        return settings.getModelersVersion();
    }

    public void setModelersVersion( float version )
    {
        // Unlike the getter, the setter creates missing settings first, so it only throws if they
        // still cannot be found.
        ensureModelerProjectSettings();
        ModelerProjectSettings settings = getSettings();
        if ( settings == null )
        {
            throw new IllegalStateException("Unable to find modelers settings");
        }
        settings.setModelersVersion( version );
    }
	
	/**
	 * @return INodeRegister
	 */
	public INodeRegister getNodeRegister() {
		return m_nodeRegister;
	}

	protected ModelerProjectSettings getSettings() {
		return getSettings(this.getProject());
	}
	
	
	
	/**
	 * Migrators get only URLs that are new: old [a, b] and new [b, c] gives newURLs [c], while
	 * removals alone leave newURLs null and processUpgraders skips them; path listeners are then
	 * called with the full old and new paths.
	 */
	protected void firePathChange(IModelerProjectContext context, URLPath oldValue, URLPath newValue) 
	{
		if (!s_upgraders.isEmpty()) 
		{
			URLPath newURLs = null;
			Iterator iter = newValue.iterator();
			while (iter.hasNext()) 
			{
				URL u = (URL) iter.next();
				if (!oldValue.contains(u)) 
				{					
					if (newURLs == null) 
					{
						newURLs = new URLPath();
					}
					newURLs.add(u);
				}
			}
			processUpgraders(context, new URLPath(newValue), newURLs);
		}
		if (m_pathListeners.size() == 0)
			return;
		// Listeners are copied to an array so they may add or remove listeners during the
		// callback; a throwing listener is printed and the rest still run.
		IModelersPathChangeListener[] obs = (IModelersPathChangeListener[]) m_pathListeners
			.toArray(new IModelersPathChangeListener[m_pathListeners.size()]);
		for (int i = 0; i < obs.length; i++) 
		{
			try 
			{
				obs[i].onPathChange(this, oldValue, newValue);
			} 
			catch (Throwable th) 
			{
				th.printStackTrace();
			}
		}

	}

	void processUpgraders(IModelerProjectContext context, URLPath newPath, URLPath newURLs) {
		// only run when there are new URLs
		if (!s_upgraders.isEmpty() && newURLs != null) 
		{
			Iterator iter = s_upgraders.iterator();
			while (iter.hasNext()) 
			{
				ModelPathChangeMigrator upgrader = (ModelPathChangeMigrator) iter.next();
				upgrader.migrateNewPathContent(context, newPath, newURLs);
			}
		}
	}


	protected void fireClasspathChange(IModelerProjectContext context, URLPath oldValue, URLPath newValue) {
		if (m_pathListeners.size() == 0)
			return;
		IModelersPathChangeListener[] obs = (IModelersPathChangeListener[]) m_pathListeners.toArray(new IModelersPathChangeListener[m_pathListeners.size()]);
		for (int i = 0; i < obs.length; i++) {
			try {
				obs[i].onClasspathChange(context, oldValue, newValue);
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
	}
	

	/**
	 * Caches the node array until the set changes; between changes getNodes hands the same array
	 * to every caller, and each add, remove or clear discards it.
	 */
	protected final class MyNodeRegister implements INodeRegister {
		
		protected final Set m_set = new HashSet();
		Object[] m_arrNodes = null;

		public void addNode(Object node) 
		{
			m_set.add(node);
			m_arrNodes = null;
		}

		public void removeNode(Object node) 
		{
			m_set.remove(node);
			m_arrNodes = null;

		}

		public void clear() {
			m_set.clear();
			m_arrNodes = null;

		}

		public Object[] getNodes() 
		{
			if (m_arrNodes == null) {
				m_arrNodes = m_set.toArray();
			}
			return m_arrNodes;
		}

	}
}
