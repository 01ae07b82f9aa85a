package oracle.bm.migration.util;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.MigratorHelper;
import oracle.bm.migration.Version;

/**
  * A helper that performs no migration. It represents a version step
  * for which there is actually nothing to migrate, so that the version
  * can still be claimed in a migration chain.
  */
public class NullMigratorHelper  extends MigratorHelper {
    public NullMigratorHelper(Version vFrom, Version vTo) {
        super(vFrom,vTo);
    }

    /**
     * Leaves the context unchanged, so the next helper in a chain receives the same URL.
     */
    public void migrate(MigratorContext context) throws Exception {
        //do nothing.
    }
}
