/*
 * Declares a project's cache service, combining element management, change and load publishing,
 * transactions and plugin control under one type, plus on-load element creation, loading from a
 * file, shutdown and segment management.
 */
package oracle.bm.data.cache;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.transaction.ITransactionManager;
import oracle.ide.net.URLPath;

public interface IProjectCache extends  IDataElementManager, IDataChangePublisher, 
                                        IPersistenceLoadPublisher, ITransactionManager, IPluginManager
{

    /**
     * retrieves cache-related transaction manger.
     *
     * @return   cache related transaction manager.
     */
    public ITransactionManager getTransactionManager();

    public DataElement createDataElementOnLoad(DataElement prototype, URL newURL);

    public boolean loadDataElementFromFile(URL url);

    public void shutdown();

    public CacheSegmentManager getSegmentManager();
    
    
    /**
     * Receives both the old and the new path with their segment arrays, so an implementation can
     * compare which segments a provider's path change removed and which it added.
     */
    public void onProviderPathChanged(  IModelerProjectContext  modelerProject,
                                        ISharedInstanceURLPathProvider  provider,
                                        URLPath oldPath, GenericCacheSegment[] oldSegments,
                                        URLPath newPath, GenericCacheSegment[] newSegments );

    
}
