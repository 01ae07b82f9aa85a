/*
 * Hooks diagram upgrading into two IDE events: project migration and additions to a project's
 * model path. Both are handed to one inner migrator, which reads its target versions from the
 * global migrator registry. The versions used are therefore whatever components are registered
 * when the migration runs.
 */
package oracle.bm.migration.project;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.diagram.XMLUpgradeProjectLevelDiagramMigrator;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.net.URLPath;
import oracle.ide.panels.TraversableContext;

/**
 * Project migrator helper that upgrades the diagram content of a project to the
 * component versions currently known by the migrator registry.
 */
public class MigratorRegistryProjectUpgradeAdapter extends NodeMigratorHelper implements ModelPathChangeMigrator
{
    /**
     * The anonymous subclass supplies the only method left abstract. The cast holds because the
     * registry passed to the constructor is MigratorRegistry's own instance.
     */
    private final XMLUpgradeProjectLevelDiagramMigrator m_migrator   =
    new XMLUpgradeProjectLevelDiagramMigrator(MigratorRegistry.getInstance())
    {
        @Override
        protected ComponentVersion[] getLatestComponentVersions()
        {
            return ((MigratorRegistry)getMigratorRegistry()).getKnownCurrentComponentVersions();
        }
    };

    public static boolean register()
    {
        MigratorRegistryProjectUpgradeAdapter  h = new MigratorRegistryProjectUpgradeAdapter();
        NodeMigrator                           projectMigrator = 
            NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME);
        
        // Registration needs the IDE project migrator. If none is registered under that name,
        // nothing is added anywhere and false is returned, so path change migration stays
        // unregistered too.
        if (projectMigrator != null)
        {
            projectMigrator.addHelper(h);
            IDEModelerProjectContext.registerPathChangeMigrator(h);
            return true;
        }
        return false;
    }
    
    protected MigratorRegistryProjectUpgradeAdapter()
    {
        //  Instances are created through register()
    }
    
    public void migrate(MigrationInfo[] infos, TraversableContext context)
    {
        for( int i = 0; i < infos.length; i++ )
        {
            Node node = infos[i].getNode();
            if( node instanceof Project )
            {
                try
                {
                    // Searches only the project's model path; an exception is printed and the loop
                    // moves on to the next info.
                    m_migrator.migrate((Project) node, true, null);
                }
                catch( Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    
    /**
     * Only the additional entries get upgraded, because the inner migrator's override does not
     * search the model path.
     */
    @Override
    public void migrateNewPathContent(IModelerProjectContext ctxt, URLPath newModelPath, URLPath additionalPathEntries)
    {
        //  The internal migrator performs this functionality
        m_migrator.migrateNewPathContent(ctxt, newModelPath, additionalPathEntries);
    }
}
