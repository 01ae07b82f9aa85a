package oracle.bm.meta;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Base of the registries that keep one helper per metamodel: registered against a model handle,
 * looked up by the model.
 */
public class ModelHelperRegistry
{
  private final Map<MetaModel, Object> m_helpers = new IdentityHashMap<MetaModel, Object>();

  protected ModelHelperRegistry()
  {
  }

  /**
   * Registers the helper for the handle's model, replacing an earlier one.
   */
  protected void register(MetaModelHandle handle, Object helper)
  {
    if (handle == null || handle.getModel() == null)
      throw new IllegalArgumentException("A model handle is required");
    synchronized (m_helpers)
    {
      m_helpers.put(handle.getModel(), helper);
    }
  }

  /**
   * Returns the helper registered for the model, or null.
   */
  public Object getHelper(MetaModel model)
  {
    if (model == null)
      return null;
    synchronized (m_helpers)
    {
      return m_helpers.get(model);
    }
  }

  /**
   * Returns the helper registered for the handle's model, or null.
   */
  public Object getHelper(MetaModelHandle handle)
  {
    return handle == null ? null : getHelper(handle.getModel());
  }

  /**
   * Whether any helper is registered.
   */
  public boolean hasHelpers()
  {
    synchronized (m_helpers)
    {
      return !m_helpers.isEmpty();
    }
  }
}
