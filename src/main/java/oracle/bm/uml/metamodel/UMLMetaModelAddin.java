package oracle.bm.uml.metamodel;

import oracle.bm.meta.DefaultIconFetcher;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.Internationaliser;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaModelManager;
import oracle.ide.Addin;

/**
 * Registers the UML metamodel with its resources and icons. It must start before anything reads
 * {@link MMUML#MM$}, and before the add-ins whose models build on UML (Java, database); the
 * helpers of the UML elements are registered by {@code oracle.bm.uml.UMLModelAddin}.
 */
public class UMLMetaModelAddin implements Addin
{
  public void initialize()
  {
    ClassLoader loader = getClass().getClassLoader();
    MetaModelHandle handle = MetaModelManager.getInstance().registerModel( getClass().getResource( "/oracle/bm/uml/metamodel/UML.xmi" ) ).addURI( "UML", "uml" );
    Internationaliser.getInstance().registerResources( handle, "oracle.bm.uml.metamodel.res.ModelResources", loader );
    IconFetcherRegistry.getInstance().registerFetcher( handle, new DefaultIconFetcher( "oracle/bm/uml/images", loader ) );
  }

  public boolean canShutdown()
  {
    return true;
  }

  public void shutdown()
  {
  }
}
