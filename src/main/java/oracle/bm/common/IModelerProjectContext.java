package oracle.bm.common;

import java.net.URL;

import oracle.bm.data.ElementController;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.project.IModelersPathChangeListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

/**
 * The context for modeler projects.
 */
public interface IModelerProjectContext extends ElementController
{   
  /**
   * The framework calls this method to ensure that the project's modeler
   * settings are made. These settings are mainly the modeler version and
   * the modeler path. 
   */
  public void ensureModelerProjectSettings();

  /**
   * Returns the current project settings for the modeler version and location.
   * 
   * @return the modeler path URLPath entries
   */
  public URL[] getModelersPathEntries();
  
  /**
   * Returns the current project settings for the modeler version and location.
   * 
   * @return the modeler URLPath
   */
  public URLPath getModelersPath();

  /**
   * Gets the modeler version for which the containing modeler project is
   * configured.
   * 
   * @return the modeler version
   */
  public float getModelersVersion();
  
  /**
   * Sets the modeler version number for the containing modeler project.
   * @param version the new version
   */
  public void setModelersVersion(float version);
  
  /**
   * Prefixes the given URLPath to the actual URLPath valus. So it is possible
   * to load additional diagrammer definition files, like e.g. system profiles.
   * @param preUrlPath the URLPath to prefix
   */
  public void appendModelPath(URLPath preUrlPath);
  
  /**
   * Returns the default location of the project context. Is equivalent to
   * the directory of the default modeler location. 
   * 
   * @return the default location
   */
  public URL getDefaultLocation();
  
  /**
   * Returns the default package name of the context. The value depends on the
   * three main sources:
   * <li>The default domain URL</li>
   * <li>The default modeler URL</li>
   * <li>The overridden default package name</li>
   * Depending on that sources the resulting package name is different:
   * <li>Defaults (Domains: point, Modeler: foo.point, Package: -): point.foo</li>
   * <li>Override (Domains: point, Modeler: foo.point, Package: point.newFoo): point.newFoo</li>
   * <li>Deeper (Domains: point, Modeler: point.deep.foo.point, Package: -): point.deep.foo</li>
   * <li>Domain Root (Domains: point, Modeler: point.foo, Package: -): -</li>
   * <li>Docs Root (Domains: docs, Modeler: docs.foo, Package: -): -</li>
   * <li>Apps Root (Domains: apps, Modeler: apps.foo, Package: -): -</li>
   * <li>Java (Domains: java, Modeler: java.foo, Package: -): -</li>
   * <li>Missing :-) (Domains: point, Modeler: -, Package: -): -</li>
   * @return the package name or null if there is none
   */
  public String getDefaultPackageName();
  
  /**
   * Returns the cache from which all model and diagram data elements are taken.
   * @return the modeler project's cache
   */
  public IProjectCache getCache();
  
  /**
   * Returns the project which contains all nodes that use the diagrammer (diagram
   * node, model node).
   * @return the diagrammer project
   */
  public Project getProject();
  
  /**
   * Adds a listener to be notified for modeler path changes.
   * @param listener the listener to add
   */
  public void addPathChangeListener(IModelersPathChangeListener listener);
  
  /**
   * Removes a path change listener.
   * @param listener the listener to remove
   */
  public void removePathChangeListener(IModelersPathChangeListener listener);
  
  /**
   * Registeres a {@code IShutdownListener} to be notified if the context
   * is to be shut done.
   * @param listener the listener to add
   */
  public void addShutdownListener(IShutdownListener listener);
  
  /**
   * Removes a {@code IShutdownListener}.
   * @param listener the listener to remove
   */
  public void removeShutdownListener(IShutdownListener listener);
  
  /**
   * Returns the node register of the context. Never returns null.
   * @return the context's node register
   */
  public INodeRegister getNodeRegister();
  
  /**
   * Listener for context creation. Usually allows a class acting
   * as an {@code INodeRegister} to get the registering context.
   */
  public interface IFactoryListener
  {
    /**
     * Called if a context has been created for which a register has been made.
     * Mainly to be used to post-initialize some aspects of the register which
     * need a reference to the context.
     * @param contxt the context
     */
    public void contextCreated(IModelerProjectContext contxt);
  }
  
  /**
   * Utility interfce for objects which are to be informed if a context
   * gets shut down. This is important for main context nodes which usually
   * open a cache and therefore need to clean it up.
   */
  public interface IShutdownListener
  {
    /**
     * Called just before the context gets shut down.
     * @param context the context
     */
    public void shutdown(IModelerProjectContext context);
  }
  
  /**
   * A generic interface which offers an API to register
   * nodes as representatives for a context. The magt
   * usually be used if all instances using a model forest
   * should be counted, e.g. disposed of.
   */
  public interface INodeRegister
  {
    /**
     * Adds the given node to the register.
     * @param node the node to register
     */
    public void addNode(Object node);
    
    /**
     * Removes the given node from the regsiter if it is contained.
     * @param node the node to remove
     */
    public void removeNode(Object node);

    /**
     * Removes ALL nodes from the register.
     */
    public void clear();
    
    /**
     * Returns all nodes currently registered. Should never return null but
     * an empty array.
     * @return an array of all registered nodes
     */
    public Object[] getNodes();
  }
}
