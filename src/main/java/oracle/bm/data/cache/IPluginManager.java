package oracle.bm.data.cache;

import oracle.bm.data.secondary.ISecondaryUpdateEngine;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.IValidationEngine;

/**
 * Holds the services plugged into the cache. The set methods replace the current engine and the
 * get methods return whatever was last set. Resolvers and name services are supplied through add
 * methods rather than set methods.
 */
public interface IPluginManager
{
    //-----------------------------------------------------------------------------------------------------------------
    // INJECTED SERVICES CONTROL

    /**
     * this method is used to add additional resolver, if any exists.
     *
     * @param resolver     resolver to be used to search for elements, not found by cache engine.
     */
    public void                     addExternalResolver(IExternalResolver resolver);

    
    /**
     * sets a new validation engine.
     *
     * @param engine   new engine.
     */
    public void                     setValidationEngine(IValidationEngine engine);
    
    /**
     * retrieves validation engine.
     *
     * @return   current  validation engine.
     */
    public IValidationEngine        getValidationEngine();
    
    /**
     * sets a new default package provider.
     *
     * @param engine   new engine.
     */
    public void                     setDefaultPackageProvider(IDefaultPackageProvider engine);
    
    /**
     * retrieves default package provider engine.
     *
     * @return   current  default package provider engine.
     */
    public IDefaultPackageProvider  getDefaultPackageProvider();
    
    /**
     * sets a new external persistence provider engine.
     *
     * @param engine   new engine.
     */
    public void                     setPersistenceProvider(IPersistenceProvider engine);
    
    /**
     * retrieves external persistence provider engine.
     */
    public IPersistenceProvider     getPersistenceProvider();

    /**
     * retrieves the secondary update engine.
     */
    public ISecondaryUpdateEngine   getSecondaryUpdateEngine();

    /**
     * assigns new secondary update engine.
     */
    public void                     setSecondaryUpdateEngine(ISecondaryUpdateEngine engine);

    /**
     * retrieves the unresolved element manager.
     */
    public IUnresolvedElementManager    getUnresolvedElementManager();
    
    /**
     * assigns the unresolved element manager.
     */
    public void                         setUnresolvedElementManager(IUnresolvedElementManager manager);
    
    
    /**
     * adds an external name service
     *
     * @param service - external name prediction service
     */
    public void addExternalNameService(IExternalNameService service);

    /**
     * retrieves the external name pediction service (if any).
     *
     * @return - external name prediction service
     */    public IExternalNameService getExternalNameService();
}
