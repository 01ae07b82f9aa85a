/*
 * Base for project migration helpers that treat the whole model path of a migrated project as
 * newly added content. register adds a helper both to the IDE project migrator and to the path
 * change migrators. The same migrateNewPathContent override then serves the migration of old
 * projects and later model path additions. Subclasses override migrateNewPathContent, whose
 * default does nothing, and can narrow which projects are processed through shouldMigrate.
 */
package oracle.bm.migration.project;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.net.URLPath;
import oracle.ide.panels.TraversableContext;

public abstract class ModelerProjectNodeMigratorHelper extends NodeMigratorHelper
implements ModelPathChangeMigrator
{
    public static boolean register(ModelerProjectNodeMigratorHelper h)
    {
        NodeMigrator projectMigrator =
            NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME);

        // With no project migrator under that name, the helper is registered nowhere and false is
        // returned.
        if (projectMigrator != null)
        {
            projectMigrator.addHelper(h);
            IDEModelerProjectContext.registerPathChangeMigrator(h);
            return true;
        }
        return false;
    }

    public void migrate(MigrationInfo[] infos, TraversableContext context)
    {
        for( int i = 0; i < infos.length; i++ )
        {
            if (shouldMigrate(infos[i]))
            {
                Node node = infos[i].getNode();

                if(node instanceof Project)
                {
                    infos[i].getVersion();
                    Project proj = (Project)node;

                    // Settings must exist before the context is built, because
                    // MigratorProjectContext reads them and its ensureModelerProjectSettings does
                    // nothing.
                    ModelerProjectSettings.ensureSettings(proj);

                    IModelerProjectContext ctxt = new MigratorProjectContext(proj);
                    URLPath path = ctxt.getModelersPath();
                    // The model path is passed as both the new path and the additional entries, so
                    // the whole path counts as added content.
                    migrateNewPathContent(ctxt, path, path);
                }
            }
        }
    }

    //----------------------------------------------------------------------------
    //------------------------------ Overrides -----------------------------------
    //----------------------------------------------------------------------------

    @Override
    public void migrateNewPathContent(IModelerProjectContext ctxt, URLPath newModelPath,
        URLPath additionalPathEntries)
    {

    }

    //----------------------------------------------------------------------------
    //------------------------------- Routines -----------------------------------
    //----------------------------------------------------------------------------

    /**
     * Hook for any additional filtering which may be required on the MigrationInfo content.
     *
     * @param info  the migration info
     *
     * @return true if the project node should be processed, and false otherwise
     */
    protected boolean shouldMigrate(MigrationInfo info)
    {
        // By default every info passes; only infos whose node is a project then reach
        // migrateNewPathContent.
        return true;
    }
}
