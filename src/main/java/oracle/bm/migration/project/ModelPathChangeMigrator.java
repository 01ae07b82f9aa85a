package oracle.bm.migration.project;

import oracle.bm.common.IModelerProjectContext;
import oracle.ide.net.URLPath;

/**
 * A migrator that upgrades the content added to the model path of a project.
 */
public interface ModelPathChangeMigrator
{
    /**
     * Implementations may ignore newModelPath and upgrade only additionalPathEntries.
     */
    public void migrateNewPathContent(IModelerProjectContext ctxt, URLPath newModelPath, URLPath additionalPathEntries);
}
