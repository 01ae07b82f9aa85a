/*
 * Migrates database diagrams by delegating to the LazyMigrator base class, which handles only
 * URL-based contexts, and registers DBDiagramMigratorHelper00to11 as its only helper.
 */
package oracle.jdeveloper.dbmodeler.migration;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.bm.migration.util.LazyMigrator;

public class DBDiagramMigrator extends LazyMigrator {
    public static final String s_MIGRATOR_KEY = "DBDiagram";

    public DBDiagramMigrator() {
        super();
    }

    public boolean migrate(MigratorContext ctx, Version srcVersion, Version dstVersion) throws Exception {

        // Only a URLMigratorContext reaches the inherited migration; any other context, including
        // null, throws IllegalArgumentException.
        if (ctx instanceof URLMigratorContext) {
            return super.migrate(ctx, srcVersion, dstVersion);
        } else {
            throw new IllegalArgumentException("DBDiagramMigrator must have a URLMigratorContext");
        }
    }
    
    protected void lazyInitialize() {
        // This is the only helper registered here.
        registerHelper(new DBDiagramMigratorHelper00to11());
    }
}
