/*
 * Defers a subclass's helper setup until the first registerHelper or getHelper call, so
 * lazyInitialize runs at most once per instance, under the instance lock.
 */
package oracle.bm.migration.util;

import oracle.bm.migration.Migrator;
import oracle.bm.migration.MigratorHelper;
import oracle.bm.migration.Version;

public abstract class LazyMigrator extends Migrator {

    private boolean m_isInitialized = false;

    protected LazyMigrator() {
    }

    private final synchronized void init() {
        if (! m_isInitialized) {
            // The flag is set before lazyInitialize runs, so registerHelper calls made from inside
            // it re-enter init without recursing again.
            m_isInitialized = true;
            lazyInitialize();
        }
    }

    protected abstract void lazyInitialize();

    protected void registerHelper(MigratorHelper helper) {
        init();
        super.registerHelper(helper);
    }

    protected MigratorHelper getHelper(Version fromVersion,
                                       Version toVersion) {
        init();
        return super.getHelper(fromVersion, toVersion);
    }

}
