/*
 * Connects a project-level diagram migrator to the IDE's node migration. Each migration info whose
 * node is a project has the diagrams on that project's model path upgraded.
 */
package oracle.bm.migration.diagram;

import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.panels.TraversableContext;

public class NodeMigratorHelperAdapter extends NodeMigratorHelper
{
    private final ProjectLevelDiagramMigrator _migrator;
    
    public NodeMigratorHelperAdapter(ProjectLevelDiagramMigrator migrator)
    {
        _migrator = migrator;
    }
        
    /*
     * (non-Javadoc)
     * 
     * @see oracle.ide.migration.NodeMigratorHelper#migrate
     *      (oracle.ide.migration.MigrationInfo[],
     *      oracle.ide.panels.TraversableContext)
     */
    public void migrate(MigrationInfo[] infos, TraversableContext context)
    {
        for( int i = 0; i < infos.length; i++ )
        {
            Node node = infos[i].getNode();
            if( node instanceof Project )
            {
                try {
                    // Passing true and null searches only the model path. The boolean result is
                    // ignored, and a failure is printed so the remaining projects are still
                    // migrated.
                    _migrator.migrate((Project)node, true, null);
                }
                catch ( Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }
}
