package oracle.bm.meta;

/**
 * Finds element types by name across all registered metamodels.
 */
public final class MetaElementFetcher
{
  private MetaElementFetcher()
  {
  }

  /**
   * Returns the element type of that name (as written in files).
   * @throws NoSuchMetaElement if no registered model has it
   */
  public static MetaElement fetchMetaElement(String typeName)
  {
    MetaElement element = MetaModelManager.getInstance().findElement(typeName);
    if (element == null)
      throw new NoSuchMetaElement(typeName);
    return element;
  }

  /**
   * Whether a registered model has an element type of that name.
   */
  public static boolean existsMetaElement(String typeName)
  {
    return MetaModelManager.getInstance().findElement(typeName) != null;
  }
}
