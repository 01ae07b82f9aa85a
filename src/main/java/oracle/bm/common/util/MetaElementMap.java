/*
 * Passes a diagram extension key, cast to String, to the persisted types registry, ignoring value.
 */
package oracle.bm.common.util;

import oracle.bm.persist.PersistedTypesRegistry;

public class MetaElementMap
{

  public MetaElementMap()
  {
  }

  public static void registerDiagramExtension(Object key, Object value)
  {
    PersistedTypesRegistry.getInstance().registerDiagramExtension((String)key);
  }
}
