package oracle.bm.migration.diagram;

import java.net.URL;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.ProjectMigratorContext;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.common.PartialMigratorRegistry;
import oracle.bm.migration.common.XMLUpgrade;
import oracle.ide.model.Project;

/**
 * This is an abstract base class for migrators that encompass the entire project diagram files.
 * An XML upgrade implementation is required to identify all of the upgrade handlers that will
 * be invoked during the migration.
 */
public abstract class XMLUpgradeProjectLevelDiagramMigrator extends ProjectLevelDiagramMigrator
{    
    /**
     * Ties each upgrade to one project and registry. Migrator contexts carry the project, and
     * handlers are looked up in the registry given here.
     */
    protected static class RestrictedXMLUpgrade extends XMLUpgrade
    {
        protected final Project              m_project;
        protected final PartialMigratorRegistry    m_registry;

        public RestrictedXMLUpgrade(Project project, PartialMigratorRegistry registry, ComponentVersion[] versions)
        {
            super(versions);
            
            m_project = project;
            m_registry = registry;
        }
        
        @Override
        protected URLMigratorContext createMigratorContext(URL url)
        {
            // Each URL gets a fresh context bound to the same project.
            return new ProjectMigratorContext(m_project, url);
        }
        
        @Override
        protected PartialMigratorRegistry getMigratorRegistry()
        {
            return m_registry;
        }
    }
    
    private class UpgradeAdapter implements ProjectLevelDiagramMigrator.Upgrade
    {
        private final XMLUpgrade _upgrade;
        
        public UpgradeAdapter(XMLUpgrade upgrade)
        {
            _upgrade = upgrade;
        }
        
        @Override
        public boolean upgrade(URL url) throws Exception
        {
            // The result of the XML upgrade is not checked and true is always returned. Only an
            // exception stops the project migration.
            _upgrade.upgrade(url);
            return true;
        }
        
    }
    
    private final PartialMigratorRegistry  m_registry;

    
    //----------------------------------------------------------------------------
    //---------------------------- Constructors ----------------------------------
    //----------------------------------------------------------------------------

    protected XMLUpgradeProjectLevelDiagramMigrator(PartialMigratorRegistry registry)
    {
        m_registry = registry;
    }
    
    
    //----------------------------------------------------------------------------
    //------------------------------ Overrides -----------------------------------
    //----------------------------------------------------------------------------
    
    @Override
    protected final Upgrade createUpgrade(Project project, ComponentVersion[] current)
    {
        // Final, so every subclass goes through createXMLUpgrade, which receives the registry
        // given to the constructor.
        return new UpgradeAdapter(createXMLUpgrade(project, m_registry, current));
    }

    
    //----------------------------------------------------------------------------
    //------------------------------- Routines -----------------------------------
    //----------------------------------------------------------------------------
    
    
    protected XMLUpgrade createXMLUpgrade(Project project, PartialMigratorRegistry registry, ComponentVersion[] versions)
    {
        //  Default implementation, subclasses may provide their own upgrade
        return new RestrictedXMLUpgrade(project, registry, versions);
    }

    
    /**
     * Obtain the registry that can be used to instantiate handlers for migrators
     * with specific registered component version.
     * 
     * @return the registered migrator registry
     */
    protected final PartialMigratorRegistry getMigratorRegistry()
    {
        // The same registry given to the constructor. Subclasses may cast it when they know its
        // type.
        return m_registry;
    }
}
