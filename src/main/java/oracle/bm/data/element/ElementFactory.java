/*
 * Lazily created singleton that maps meta models to data element factory providers. Providers are
 * registered per model handle. A lookup takes a meta element's model, finds that model's provider
 * in the registry and asks it for the factory for the element, returning null when no provider is
 * registered for the model.
 */
package oracle.bm.data.element;

import oracle.bm.data.IDataElementFactory;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

public class ElementFactory {

  private static ElementFactory s_INSTANCE = null;
  private final ProviderRegistry m_registry = new ProviderRegistry();

  private ElementFactory() {
  }

  public static final ElementFactory getInstance() {
      // The single instance is created on the first call and returned unchanged afterwards.
      if (s_INSTANCE == null) {
          s_INSTANCE = new ElementFactory();
      }

      return s_INSTANCE;
  }

  public final IDataElementFactory findDataElementFactory(MetaElement me) {
      MetaModel model = me.getModel();
      IDataElementFactoryProvider p = m_registry.getProvider(model);
      if (p != null) {
          return p.getDataElementFactory(me);
      }

      return null;
  }

  public final void registerDataElementFactoryProvider(MetaModelHandle mh,
                                                        IDataElementFactoryProvider provider) {
      m_registry.registerProvider(mh, provider);
  }

  /**
   * Typed wrapper over ModelHelperRegistry that stores providers as its helpers and casts them
   * back on lookup.
   */
  private static final class ProviderRegistry
      extends ModelHelperRegistry {
      protected ProviderRegistry() {
      }

      public final void registerProvider(MetaModelHandle mh,
                                          IDataElementFactoryProvider provider) {
          register(mh, provider);
      }

      public final IDataElementFactoryProvider getProvider(MetaModel mm) {
          return (IDataElementFactoryProvider) getHelper(mm);
      }
  }
}
