/*
 * Registers modeler support with the IDE and attaches persistence services to each new project
 * cache. initialize runs the one-time setup: it subscribes to cache life-cycle events, adds an
 * ignore filter, and registers recognizers, model-root helpers, migrators, a persistence
 * recogniser, a content-level filter and a folder composite proxy. On each cache creation, the
 * node manager is told first. The cache then receives the shared persistence provider, which is
 * built lazily, along with a validation engine, a default package provider and a secondary update
 * engine. Cache destruction is forwarded to the node manager.
 */
package oracle.bm.commonIde;

import java.net.URL;
import java.util.MissingResourceException;

import oracle.bm.common.PersistenceCIDRecogniser;
import oracle.bm.commonIde.data.project.ArtifactModelRootHelper;
import oracle.bm.commonIde.data.project.DiagramModelRootHelper;
import oracle.bm.commonIde.data.project.ModelerContentSetHelper;
import oracle.bm.commonIde.node.ArtifactRecognizer;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.commonIde.node.PackageRecognizer;
import oracle.bm.data.BMCache;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.CacheLifeCycleEvent;
import oracle.bm.data.event.CacheLifeCycleListener;
import oracle.bm.data.secondary.ISecondaryUpdateEngineFactory;
import oracle.bm.data.secondary.impl.DefaultSecondaryUpdateEngineFactory;
import oracle.bm.data.validation.ValidationEngine;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.Version;
import oracle.bm.migration.artifact.ArtifactMigrator;
import oracle.bm.migration.diagram.DiagramMigrator;
import oracle.bm.migration.project.MigratorRegistryProjectUpgradeAdapter;
import oracle.bm.migration.project.ModelerProjectNodeMigratorHelper;
import oracle.bm.persist.diagram.impl.PersistenceRecogniserRegistry;
import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.composite.AbstractCompositeFileElementProxy;
import oracle.ide.composite.CompositeFileElementRegistry;
import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.model.ContentLevel;
import oracle.ide.model.Element;
import oracle.ide.model.Recognizer;
import oracle.ide.model.RelativeDirectoryContextFolder;

public class ModelersServices implements Addin, CacheLifeCycleListener
{    
    private ArtifactRecognizer m_artifactRecognizer;
    private PackageRecognizer m_packageRecognizer;
    
    /**
     * One provider instance is shared by every cache this add-in sets up.
     */
    private ModelersPersistenceProvider m_persistenceProvider;
    /**
     * Created on the first cache and reused afterwards, while each cache gets its own engine from
     * it.
     */
    private ISecondaryUpdateEngineFactory m_secondaryUpdateFactory;
    
    public ModelersServices()
    {
    }
    
    public IPersistenceProvider getPersistenceProvider()
    {
        if (m_persistenceProvider == null)
            m_persistenceProvider = new ModelersPersistenceProvider();
        return m_persistenceProvider;
    }    
    
    public void initialize()
    {
        // Subscribes first, so cacheCreated runs for caches created after this point.
        BMCache.addCacheLifeCycleListener(this);
        
        // Add the modelers.map file to the ignore list
        GlobalIgnoreList.registerExcludeFilter("**/modelers.map");
        
         m_artifactRecognizer = new ArtifactRecognizer();
         m_packageRecognizer = new PackageRecognizer();
        Recognizer.registerLowPriorityRecognizer(m_packageRecognizer);
        Recognizer.registerLowPriorityRecognizer(m_artifactRecognizer);
                
        ModelerContentSetHelper.registerModelRootHelper(new ArtifactModelRootHelper());
        ModelerContentSetHelper.registerModelRootHelper(new DiagramModelRootHelper());
        
        ProjectObserver.observeIde();

        ModelerProjectNodeMigratorHelper.register(new ProjectUpgrader());
        
        MigratorRegistry.getInstance().registerMigrator("Diagram", DiagramMigrator.getInstance(), new Version("1.1.2"));
        MigratorRegistry.getInstance().registerMigrator("Artifact", ArtifactMigrator.getInstance(), new Version("1.1"), true);
        
        MigratorRegistryProjectUpgradeAdapter.register();
        
        
        PersistenceRecogniserRegistry.getInstance().registerRecogniser(new PersistenceCIDRecogniser());
        
        // The anonymous subclass tells the filter that package elements are exactly the
        // PackageNode instances.
        ContentLevel.addContentLevelFilter(new ModelersContentLevelFilter()
        {
            protected boolean isPackage(Element element)
            {
                return (element instanceof PackageNode);
            }
        });
            
        CompositeFileElementRegistry.registerCompositeProxy(new FolderComposite());
    }    

    /**
     * Any exception or error during setup is printed and swallowed, so a cache can be left with
     * only part of its services set.
     */
    public void cacheCreated(CacheLifeCycleEvent cachelifeCycleEvent)
    {
        // Yes, I am really catching throwable!
        try
        {
            // Called for its side effect of creating m_persistenceProvider before that field is
            // used directly below.
            getPersistenceProvider();
            
            // The node manager learns of the cache before the cache receives its services.
            m_persistenceProvider.getNodeManager().cacheCreated(cachelifeCycleEvent);
            
            IProjectCache cache = cachelifeCycleEvent.getCache();
            cache.setPersistenceProvider(m_persistenceProvider);
            cache.setValidationEngine(new ValidationEngine());
            
            cache.setDefaultPackageProvider(new DefaultPackageProvider());
     
            cachelifeCycleEvent.getProjectContext();
            
            if (m_secondaryUpdateFactory == null)
                m_secondaryUpdateFactory = new DefaultSecondaryUpdateEngineFactory();

            // Each cache receives a fresh engine from the shared factory.
            cache.setSecondaryUpdateEngine(m_secondaryUpdateFactory.createEngine());                
        }
        catch (MissingResourceException exc)
        {
            exc.printStackTrace();
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }
            
    }
    
    public void cacheDestroyed(CacheLifeCycleEvent cachelifeCycleEvent)
    {
        // Uses the provider that getPersistenceProvider created during cacheCreated.
        m_persistenceProvider.getNodeManager().cacheDestroyed(cachelifeCycleEvent);
    }
    
    /**
     * True when the IDE's add-in manager has this class, looked up by its fully qualified name,
     * registered as an add-in.
     */
    public static final boolean isInstalled()
    {
        return AddinManager.getAddinManager().getAddin("oracle.bm.commonIde.ModelersServices") != null;
    }
    
    /**
     * Lets directory context folders act as composites made of the modeled package files related
     * to them.
     */
    protected static class FolderComposite extends AbstractCompositeFileElementProxy 
    {
        public Class getCompositeElementClass() 
        {
                return RelativeDirectoryContextFolder.class;
        }

        public URL[] getCompositeFileURLs(Element compositeElement) 
        {
                URL[] urls = NodeUtil.getRelatedModeledPackageURLs((RelativeDirectoryContextFolder) compositeElement);
                // An empty URL array is reported as null.
                if (urls.length == 0)
                        return null;
                return urls;
        }            
    }    
}
