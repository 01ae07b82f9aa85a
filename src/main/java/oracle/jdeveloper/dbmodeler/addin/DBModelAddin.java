/*
 * Registers the database modeler with the modeling framework. It loads the database metamodel from
 * an XMI resource, then uses the returned handle to attach resource texts, icons, the
 * internal-container provider and an ER type maker. It also registers a browse recognizer and the
 * diagram migrator. The same instance serves as the container provider, describing the database
 * container through getDescriptor. Shutdown needs no cleanup.
 */
package oracle.jdeveloper.dbmodeler.addin;

import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.common.ERTypeMakerRegistry;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.DefaultInternalContainerDescriptor;
import oracle.bm.data.cache.IInternalContainerDescriptor;
import oracle.bm.data.cache.IInternalContainerProvider;
import oracle.bm.meta.DefaultIconFetcher;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.Internationaliser;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.uml.browse.AbstractSelectableTypeRecognizer;
import oracle.bm.uml.browse.MiniDataElement;
import oracle.ide.Addin;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.DBConstants;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabase;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseContainer;
import oracle.jdeveloper.dbmodeler.migration.DBDiagramMigrator;
import oracle.jdeveloper.dbmodeler.migration.ProjectMigratorHelper;

public class DBModelAddin implements Addin, IInternalContainerProvider
{
  public IInternalContainerDescriptor getDescriptor()
  {
    // Builds a fresh descriptor on each call, tying the string id "1006" to the database container
    // metatype with flag false.
    return new DefaultInternalContainerDescriptor( "1006", MMDatabaseContainer.ME$, false );
  }

  
  public void initialize()
  {
    // register the types
    MetaModelManager.CMOFXMI dbModel = MetaModelManager.getInstance().registerModel( getClass().getResource( "/oracle/jdeveloper/dbmodeler/metamodel/db.xmi"));
    // The handle returned here keys the later resource, icon, container and ER maker
    // registrations, so model registration has to come first.
    MetaModelHandle handle = dbModel.addURI( "Database", "database");
    // Resource texts are looked up through this addin's class loader, so the bundle has to be
    // visible to it.
    Internationaliser.getInstance().registerResources( handle, 
                                                       "oracle.jdeveloper.dbmodeler.metamodel.res.DBModelResources",
                                                       getClass().getClassLoader() );  

    IconFetcherRegistry.getInstance().registerFetcher( handle, new DefaultIconFetcher("oracle/jdeveloper/dbmodeler/diagram/images", getClass().getClassLoader() ));

    // Registers this object, so the cache obtains the container descriptor from getDescriptor
    // above.
    BMCache.registerInternalContainerProvider( handle, this );

    // a selectabletypefetcher
    SelectableTypeRecognizerRegistry.getInstance().register( new AbstractSelectableTypeRecognizer()                                                        
                                                             {                    
                                                               // The anonymous recognizer ties the database
                                                               // metamodel and container type together and makes a
                                                               // DBContainerMini the root mini when a database
                                                               // container is browsed.
                                                               protected MetaModel getMetaModel()
                                                               {
                                                                 return MMDatabase.MM$;
                                                               }

                                                               protected MetaElement getContainerType()
                                                               {
                                                                 return MMDatabaseContainer.ME$;
                                                               }
                                                               
                                                               protected MiniDataElement createRootMini( IModelerProjectContext context, DataElement container)
                                                               {
                                                                 return new DBContainerMini( context, container );
                                                               }
                                                             } );
    
    ERTypeMakerRegistry.getInstance().registerMaker( handle, new DBERMaker() );

    DBDiagramMigrator mig = new DBDiagramMigrator();
    // One migrator instance is registered under "DBDiagram" with the first version entry of
    // DBConstants.s_VERSION and is also wrapped for project migration.
    MigratorRegistry.getInstance().registerMigrator( "DBDiagram", mig, DBConstants.s_VERSION[0].getVersion() );
    ProjectMigratorHelper.register( new ProjectMigratorHelper( mig ) );

  }

  public boolean canShutdown()
  {
    // Never blocks shutdown; shutdown below has nothing to release.
    return true;
  }

  public void shutdown()
  {
  }
}
