/*
 * Supplies the indexing and migration texts as a list resource bundle keyed by string.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

/**
 * Texts of the modelers' project services: indexing and migration.
 */
public class ModelersServicesResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * No key constants are declared here, so callers must spell these keys exactly; the {0} in two
   * texts takes one argument.
   */
  static final Object[][] contents =
  {
    { "indexingModel", "Indexing model" },
    { "indexing", "Indexing" },
    { "indexingProject", "Indexing project {0}" },
    { "migration.error", "Migration error: {0}" },
  };
}
