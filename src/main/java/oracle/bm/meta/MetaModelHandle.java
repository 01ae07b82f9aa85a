package oracle.bm.meta;

/**
 * The handle that registering a metamodel gives back. Helpers (bundles, icons, factories) are
 * registered against a handle and looked up by its model.
 */
public interface MetaModelHandle
{
  /**
   * Returns the metamodel this handle stands for.
   */
  MetaModel getModel();
}
