package oracle.bm.migration.util;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.MigratorHelper;

/**
 * ChainedMigratorHelper
 *
 * This helper is little more than a delegate for two helpers, run one
 * after the other.
 */
public class ChainedMigratorHelper extends MigratorHelper {
    private final MigratorHelper m_first;

    private final MigratorHelper m_second;

    /**
     * Chain two migrator helpers. The first's version from and the
     * second's version to are used to declare the version range.
     */
    public ChainedMigratorHelper(MigratorHelper first,
                                 MigratorHelper second) {
        // The declared range runs from the first helper's start version to the second helper's end
        // version; the two inner ranges are taken as given.
        super(first.getVersionFrom(), second.getVersionTo());
        m_first = first;
        m_second = second;
    }

    public void migrate(MigratorContext context) throws Exception {
        // Order matters: the second helper sees whatever the first left in the context, such as a
        // replaced URL. If the first throws, the second never runs.
        m_first.migrate(context);
        m_second.migrate(context);
    }

    public String toString() {
        return "Migrator(" + m_first + " -> " + m_second + ")";
    }
}
