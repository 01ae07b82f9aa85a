/*
 * Migrator registered under the "Artifact" key whose XSLT migrations are loaded from the "xsl/"
 * folder resolved relative to the Util class.
 */
package oracle.bm.migration.artifact;

import oracle.bm.migration.xslt.XSLTLoadingMigrator;
import oracle.bm.persist.Util;

public final class ArtifactMigrator extends XSLTLoadingMigrator
{

  public final static String s_ARTIFACT_MIGRATOR_KEY = "Artifact";
  private static ArtifactMigrator INSTANCE = new ArtifactMigrator();

  public static ArtifactMigrator getInstance()
  {
    return INSTANCE;
  }

  public ArtifactMigrator()
  {
    super(s_ARTIFACT_MIGRATOR_KEY,
          Util.class.getResource( "xsl/"));
  }

}
