/*
 * Runs class model diagram migration only when given a URL-based context and throws
 * IllegalArgumentException for any other context; its lazyInitialize registers the one DOM helper
 * that does the upgrade.
 */
package oracle.bm.jcm.migration;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.bm.migration.util.LazyMigrator;

/**
 * This migrator is responsible for upgrading Java class model diagrams.
 * It requires a <code>URLMigratorContext</code>.
 */
public class JCMDiagramMigrator extends LazyMigrator
{

  /**
   * The helper passes this key to its superclass constructor, along with the target version 1.0.
   */
  public static final String s_MIGRATOR_KEY = "JCMDiagram";

  public boolean migrate(MigratorContext ctxt, Version from, Version to) throws Exception
  {
    if (ctxt instanceof URLMigratorContext)
    {
      return super.migrate(ctxt, from, to);
    }
    throw new IllegalArgumentException("JCMDiagramMigrator must have a URLMigratorContext");
  }

  protected void lazyInitialize()
  {
    this.registerHelper(new JCMDiagramMigratorHelper());
  }
}
