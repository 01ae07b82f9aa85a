// Stand-in for the IDE host's offline database: the project's offline database settings.
package oracle.jdeveloper.offlinedb.model;

/**
 * Settings of a project's offline database; plain defaults.
 */
public final class OfflineDBProjectSettings
{
  /** The schema new objects go into when the project names none. */
  public static final String DEFAULT_SCHEMA_NAME = "SCHEMA1";

  /** The file, in the project folder, the offline database is saved in. */
  public static final String DATABASE_FILE_NAME = "offline-database.xml";

  private OfflineDBProjectSettings()
  {
  }
}
