// Stand-in for the IDE host's migrator of the IDE settings from an earlier install.
package oracle.ide.config;

import oracle.ide.migration.Migrator;

/**
 * Migrates the IDE settings; its items are selected when the user chose to import them.
 */
public class IdeSettingsMigrator extends Migrator
{
  public IdeSettingsMigrator()
  {
    super(new int[] { 0 });
  }

  public String getDescription(int index)
  {
    return "IDE settings";
  }
}
