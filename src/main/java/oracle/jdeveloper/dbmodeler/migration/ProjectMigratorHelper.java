package oracle.jdeveloper.dbmodeler.migration;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.migration.common.PartialMigratorRegistry;
import oracle.bm.migration.diagram.ProjectLevelDiagramMigrator;
import oracle.bm.migration.diagram.StaticProjectLevelDiagramMigrator;
import oracle.bm.migration.project.ModelPathChangeMigrator;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.net.URLPath;
import oracle.ide.panels.TraversableContext;
import oracle.jdeveloper.dbmodeler.diagram.DBConstants;

/**
 * ProjectMigratorHelper is the helper for Project Migrators.
 * It migrates the diagrams of a project and the content of
 * changed model paths.
 */
public class ProjectMigratorHelper extends NodeMigratorHelper
                                   implements ModelPathChangeMigrator{
  private final ProjectLevelDiagramMigrator m_migrator ;

  /**
   * Registers the helper with both the project migrator and the modeler path-change migrators, but
   * only when a project migrator is installed; otherwise nothing is registered and false is
   * returned.
   */
  public static boolean register(ProjectMigratorHelper helper){
    NodeMigrator projectMigrator = NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME);
    if (projectMigrator != null){
      projectMigrator.addHelper(helper);
      IDEModelerProjectContext.registerPathChangeMigrator(helper);
      return true ;
    }
    return false ;

  }
  /**
   * Make a registry and register a migrator with it and make a
   * StaticProjectLevelDiagramMigrator that uses this registry
   * @param migrator the migrator to register for use
   */
  public ProjectMigratorHelper(DBDiagramMigrator migrator){
    // The registry holds only this one migrator, under the key "DBDiagram", so the project-level
    // migrator dispatches only to it.
    PartialMigratorRegistry reg = new PartialMigratorRegistry();
    reg.registerMigrator("DBDiagram", migrator);
    // The same migrator instance is used by migrate and by migrateNewPathContent, so both paths
    // migrate against DBConstants.s_VERSION.
    m_migrator = new StaticProjectLevelDiagramMigrator(reg, DBConstants.s_VERSION, true);
  }

  /**
   * Migrates every Project found in the given migration infos.
   * Exceptions raised while migrating a project are printed and
   * the remaining projects are still migrated.
   * @param infos the migration info assocatiated with this
   * project
   * @param context the navigation context of the project
   */
  public void migrate(MigrationInfo[] infos, TraversableContext context) {
    // A null infos array throws here, and an empty array does nothing.
    for (int i = 0; i < infos.length; i++){
      Node node = infos[i].getNode();
      if (node instanceof Project){
        try {
          m_migrator.migrate((Project)node, true, null);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }

	@Override
	public void migrateNewPathContent(IModelerProjectContext ctxt, URLPath newModelPath, URLPath additionalPathEntries) {
		// Content added by a model path change goes through the same registry and version as
		// whole-project migration.
		m_migrator.migrateNewPathContent(ctxt, newModelPath, additionalPathEntries);
	}
}
