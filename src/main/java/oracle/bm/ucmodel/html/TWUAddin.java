package oracle.bm.ucmodel.html;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ide.util.MetaClass;
import javax.swing.Timer;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.ExternalResolverException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IExternalResolver;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheLifeCycleEvent;
import oracle.bm.data.event.CacheLifeCycleListener;
import oracle.bm.data.event.CacheVetoListener;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;
import oracle.bm.ucmodel.html.bean.TBean;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.cache.CacheConverter;
import oracle.bm.ucmodel.html.cache.CacheUpdateInterpreter;
import oracle.bm.ucmodel.html.dom.UmlNode;
import oracle.bm.ucmodel.html.update.ActionEnumeration;
import oracle.bm.ucmodel.html.update.UpdateGroup;
import oracle.bm.ucmodel.html.update.UpdateTask;
import oracle.bm.ucmodel.html.update.Util;
import oracle.bm.ucmodel.html.xml.XmlConverter;
import oracle.bm.ucmodel.html.xml.XmlUpdateInterpreter;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;
import oracle.jdeveloper.webapp.WebDocumentNode;

/**
 * HTML -> Use Case Cache translation
 */
public class TWUAddin extends NodeListener implements Addin, 
                                                      CacheLifeCycleListener, 
                                                      CacheVetoListener, 
                                                      IExternalResolver,
                                                      XmlModelListener,
                                                      XmlContextSetupHook
{
  /**
   * Sync direction states. Listeners read them so that a change pushed from one side is not echoed
   * back to its origin.
   */
  private static final int s_WAITING = 0;
  private static final int s_CACHE_UPDATE = 1;
  private static final int s_HTML_UPDATE = 2;
  
  private int m_state = s_WAITING;                     // model event reactivity
  
  // What name did we put into the cache for this file - so we can avoid deletion on a rename
  private String m_storeUpdatedName = null;
  
  // While true, retry model change notifications even if the change mask doesn't indicate something to check
  private boolean m_ignoreChangeFlags;       
  
  // forceDocumentUpdate - Within the file model listeners, ensure the file is re-written
  private boolean m_forceDocumentUpdate;
  
  // Timer to re-write the file after a delay from the last change
  private Map<XmlModel, Timer> m_editPerformedTimerMap = new ConcurrentHashMap<XmlModel, Timer>();

  // Nodes currently in the process of being created
  private Set<Node> m_createdNodes = new HashSet<Node>();

  /**
   * Listen for cache creation and destruction events
   */
  public void initialize()
  {
    // Registers for every cache created later, and for XML contexts, so documents and caches get
    // hooked as they appear.
    BMCache.addCacheLifeCycleListener(this);
    XmlContext.registerSetupHook( this );

    // Register our delegate factory for UML documents
    WebDocumentNode
        .registerXMLSourceNodeDelegateFactory( new MetaClass( TWUAddin.class.getClassLoader(),
            "oracle.bm.ucmodel.html.dom.UmlXMLSourceNodeDelegateFactory" ), 0.75 );
  }
  
  /**
   * CacheLifeCycleListener
   * 
   * Cache created events. Listen for Cache Veto.
   */
  public void cacheCreated( CacheLifeCycleEvent cacheEvent )
  {
    // Every new cache gets this object as both veto listener and external resolver.
    cacheEvent.getCache().addCacheVetoListener( this );
    cacheEvent.getCache().addExternalResolver( this );
  }
  
  /**
   * CacheLifeCycleListener
   * 
   * We will cease listening to the cache if it is ever destroyed.
   */
  public void cacheDestroyed( CacheLifeCycleEvent cacheEvent )
  {
    cacheEvent.getCache().removeCacheVetoListener( this );
  }
  
  /** Check for extend or inclusion changes, as these will require the document to be updated.
   * This routine checks for it and sets the forceDocumentUpdate flag where appropriate.
   * 
   * @param ug - The update groups generated from the cache event, to be scanned
   */
  private void checkForExtendOrInclusionChange( UpdateGroup [] ug )
  {
    // This only ever sets the force flag to true. The timer in modelChanged clears it after the
    // document has been re-read.
    for ( UpdateGroup updGrp : ug )
    {
      UpdateTask [] tasks = updGrp.getTaskList();
      for ( UpdateTask updTask : tasks )
      {
        TBean primaryBean = updTask.getPrimaryBean();
        ActionEnumeration action = updTask.getAction();
        
        // Only adds or deletes of extend, include, supertype or communicate references force a
        // rewrite. Other changes to these references do not.
        if ( ( primaryBean instanceof TReference.TExtend || primaryBean instanceof TReference.TInclude || 
               primaryBean instanceof TReference.TSuperType || primaryBean instanceof TReference.TCommunicate ) && 
             ( action == ActionEnumeration.s_ADD || 
               action == ActionEnumeration.s_DELETE ))
          {
            m_forceDocumentUpdate = true;
          }
      }    
    }
  }
  
  /**
   *  CacheVetoListener implementation 
   *   
   *  @param cacheEvent  -  Cache event representing the updates to the local cache
   */
  public boolean onCacheChanged( CacheChangeEvent cacheEvent ) throws ValidationException,
                                                                      CacheVetoListener.CanceledException
  {
    try 
    {
      // Immediately piggy-back on a file update if we can
      if ( m_state == s_WAITING )
      {
        m_state = s_CACHE_UPDATE;
      }

      // Create update tasks
      CacheConverter cc = new CacheConverter(cacheEvent.getCacheContext(),
                   cacheEvent.getCacheContext().getTransactionManager().getActiveTransaction().getPreTransactionView() );
      UpdateGroup [] ug  = cc.generateUpdateTasks(cacheEvent);

      XmlUpdateInterpreter xui = new XmlUpdateInterpreter(Ide.getMainWindow(), cacheEvent.getProjectContext().getProject(),
                                                          cacheEvent.getProjectContext().getCache().getPersistenceProvider().getMappingManager(),
                                                          cacheEvent.getProjectContext().getModelersPath());
      try
      {
        checkForExtendOrInclusionChange( ug );

        // Only write documents for cache-initiated changes or forced updates
        if ( m_state != s_CACHE_UPDATE && !m_forceDocumentUpdate )
        {
          return false;
        }

        int n = ug.length;
        for ( int i = 0; i < n; i++ )
        {
          TClassifier groupParent = ( TClassifier )ug[ i ].getGroupParent();

          // Skip the document whose content was just stored in the cache
          if ( groupParent == null || !groupParent.getFullName().equals(m_storeUpdatedName))
          {
            xui.interpretUpdateGroup( ug[i] );
          }
        }

      
        // All groups are committed together. Any failure aborts every write and is rethrown, then
        // wrapped in a ValidationException below.
        xui.commit();
      } catch ( Exception ex )
      {
        xui.abort();
        throw ex;
      }
    } catch ( Throwable ex ) 
    {
      Assert.printStackTrace( ex );
      throw new ValidationException(ex);
    } finally
    {
      m_state = s_WAITING;
    }
    
    // Always returns false, including on the early return.
    return false;
  }
  
  /**
   * See if we can find the element contained in our model given the URL
   * 
   * @param context - The modeler project containing the documentURL
   * @param documentURL - The file URL for the html document
   * @return  The corresponding cache element, or null if it cannot be found 
   */
  private DataElement getElementForURL(IModelerProjectContext context, URL documentURL) throws Exception
  {
    String relative = context.getModelersPath().toRelativePath(documentURL);
    
    // Returns null when the URL lies outside the modeler path.
    if (relative == null)
    {
      return null;
    }
    
    IDataElementView cache = context.getCache();
    
    // The path minus its extension is the element name, e.g. "pkg/Login.xhtml_act" becomes
    // "pkg/Login".
    int lastDot = relative.lastIndexOf('.');
    
    String sansExtension = relative.substring(0, lastDot);
    
    DataElement element = cache.findDataElementByName( MMClassifier.ME$, ICacheConstants.s_SEARCH_IN_MODEL_PATH, 
                                                      sansExtension, "/$", IUnresolvedElementManager.s_NULL_OBJECT);
    // A name without '/' is top level, and it is accepted only if its namespace is the internal
    // container.
    if (element != null && sansExtension.lastIndexOf('/') == -1)
    {
      if ( ((CID)element.getProperty(MMModelElement.NAMESPACE_REFERENCE)).getMetaType()
           .isTypeOf( MMInternalContainer.ME$ ))
      {
        // top level elements must belong to the internal container
        return element;
      }
      else
      {
        return null;
      }
    }
    return element;
  }
  
  /**
   *  IExternalResolver implementation - entry point
   *  
   *  Resolve not-found cache elements 
   *  
   *  @param context       - Project context
   *  @param metaElement   - the meta class of the element to be resolved
   *  @param containers    - IGNORED
   *  @param searchScope   - context scan scope options - see IExternalResolver 
   *  @param name          - Name of the element to resolve - possibly fully qualified
   *  @param delimiters    - must be ".$" or "/$"
   *  
   *  @return CID of the resolved element 
   *  @throws ExternalResolverException if an exception is encountered 
   */
  public CID resolveElement(IModelerProjectContext context, MetaElement metaElement, MetaElement[] containers, int searchScope,
                            String name, String delimiters) throws ExternalResolverException
  {
    // Remember the state
    int storedState = m_state;
    
    try
    {
      // Marks the load as cache-driven, so that setup() hooks documents even when their file does
      // not exist and modelChanged schedules no cache write. The previous state is restored in
      // finally, which keeps nested calls consistent.
      m_state = s_CACHE_UPDATE;
      
      return resolveElementIntl( context, metaElement, searchScope, name, delimiters );
    } catch ( Exception ex )
    {
      Assert.printStackTrace( ex );
      throw new ExternalResolverException( ex );
    } finally
    {
      // Restore the state
      m_state = storedState;
    }
  
  }

  /**
   *  IExternalResolver implementation - do it
   *  
   *  Resolve not-found cache elements 
   *  
   *  @param context       - Project context
   *  @param metaElement   - the meta class of the element to be resolved
   *  @param searchScope   - context scan scope options - see IExternalResolver 
   *  @param name          - Name of the element to resolve - possibly fully qualified
   *  @param delimiters    
   *  @return CID of the resolved element
   */
  protected CID resolveElementIntl(IModelerProjectContext context, MetaElement metaElement, int searchScope,
                                   String name, String delimiters) throws Exception
  {
    // Only actors, subjects and use cases are resolved here
    if ( MMActor.ME$.isTypeOf( metaElement ) || 
         MMSubject.ME$.isTypeOf( metaElement ) ||     
         MMUseCase.ME$.isTypeOf( metaElement ))
    {
      // Checked only when assertions are enabled.
      assert delimiters.equals("." + '$') || delimiters.equals("/" + '$') : "Cannot deal with other types";
      
      // A document lookup is done only when searchScope is greater than 1; otherwise null is
      // returned.
      if ( searchScope > 1 )
      {
        // Some documents are needed
        String path = name.replace('.', '/');    // replace any '.' with '/'
      
        boolean isUseCase; 
        boolean isScope = false;
        URLPath modelPath = context.getModelersPath();
        // Tries the use case, actor and subject extensions in that order. The first existing file
        // decides the element type, and null is returned when none exists.
        URL elementPath = modelPath.toQualifiedURL(path + ".xhtml_usc");
      
        if (elementPath != null)
        {
          isUseCase = true;
        }
        else
        {
          elementPath = modelPath.toQualifiedURL(path + ".xhtml_act");
          if (elementPath != null )
          {
            isUseCase = false;
          }
          else
          {
            elementPath = modelPath.toQualifiedURL(path + ".xhtml_sub");
            if (elementPath != null)
            {
              isUseCase = false;
              isScope = true;
            }
            else
            {
              return null;
            }
          }
        }
        
        String mungeURL = elementPath.toString();
        
        Context ideContext = Context.newIdeContext(NodeFactory.findOrCreate(elementPath));
      
        JDevXmlContext jdevXmlContext = JDevXmlContext.getXmlContext(ideContext);
        
        XmlModel xmlModel = jdevXmlContext.getModel();
        
        if (xmlModel != null)
        {
          // Update tasks construction
          xmlModel.removeModelListener(this);
          xmlModel.addModelListener(this);
          
          XmlConverter xc = new XmlConverter(ideContext, modelPath);
          TClassifier clazz = xc.convertClassifier(xmlModel, TClassifier.s_FULL_MODEL);
          
          // Create update tasks
          UpdateGroup ug = Util.generateUpdates(null, clazz);
          
          IProjectCache ipc = context.getCache();
      
          CacheUpdateInterpreter cui = new CacheUpdateInterpreter(ipc);
      
          try
          {
            // The cache is changed inside one transaction, which is aborted on any failure before
            // the exception is rethrown.
            ipc.openTransaction();
            cui.interpretUpdateGroup(ug);
            ipc.closeTransaction();
            
            // The metatype searched for matches the extension found above.
            DataElement found = ipc.findDataElementByName( isUseCase ? MMUseCase.ME$ : (isScope ? MMSubject.ME$ : 
                                                                                                    MMActor.ME$), 
                                                           ICacheConstants.s_SEARCH_IN_MODEL_PATH,  
                                                           clazz.getFullName(), "::." , 
                                                           IUnresolvedElementManager.s_NULL_OBJECT);
            return found != null ? found.getId() : null;
             
          } catch ( Exception ex )
          {
            ipc.abortTransaction();
            Assert.printStackTrace( ex );
            throw ex;
          }
        }
      }
    }
  
    return null;
  }

  public DataElement resolveElement( IModelerProjectContext context, int searchScope, 
                                     CID id ) throws ExternalResolverException
  {
    // Don't care about this
    return null;
  }
  
  /**
   * XmlModelListener - not used
   * 
   * @param event
   */
  public void listenerAttached(XmlModelEvent event)
  {    
  }

  /**
   * XmlModelListener - not used
   * 
   * @param event
   */
  public void invalidate(XmlModelEvent event)
  {
  }

  /**
   * Sometimes a NOT_CHANGED signal comes - careful we don't get trapped in an endless loop.
   * This code just retries the signal while a document update is forced.
   * 
   * @param event
   */
  public void noChange(XmlModelEvent event) 
  {
    // A retry happens only while a forced rewrite is in progress during a cache update; otherwise
    // a NOT_CHANGED signal is ignored.
    if ( m_state == s_CACHE_UPDATE && m_forceDocumentUpdate )
    {
      // Lets exactly one call bypass the change-mask check in modelChanged.
      m_ignoreChangeFlags = true;
      modelChanged(event);  // Once more, without mask check set
      m_ignoreChangeFlags = false;
    }
  }

  /**
   * Update model with document changes
   * 
   * Changes are collected and applied to the cache after a short delay
   * from the last change.
   * 
   * @param event - trigger the delayed update of the cache element for this XHTML document
   */
  public void modelChanged(XmlModelEvent event)
  {
    // Events with no bit in the low five flag bits are ignored, unless a retry from noChange
    // bypasses this check.
    if (!m_ignoreChangeFlags)
    {
      int changeFlags = event.getChangeFlags();
  
      // Ours must be within the mask 0x1F
      if ( ( changeFlags & 0x1F ) == 0 )
      {
        return;
      }
    }
    
    // Cache writes are scheduled only when idle, or during a cache update whose document rewrite
    // is forced.
    if (( m_state == s_WAITING ) || ( m_state == s_CACHE_UPDATE && m_forceDocumentUpdate ))
    {
      XmlModel xmlModel = (XmlModel) event.getModel();
      
      // Need to collect changes.
      Timer xmlModelTimer = m_editPerformedTimerMap.get(xmlModel);
      
      if ( xmlModelTimer == null )
      {
        // One non-repeating 4000 ms timer per model, restarted on every change, so the cache is
        // updated once, 4 s after the last edit. A javax.swing.Timer fires on the Swing event
        // thread.
        xmlModelTimer = new Timer(4000, new ActionListener() 
              { public void actionPerformed(ActionEvent ae)
                {
                  modelChangedImpl(xmlModel);
                  // The force flag is cleared even when modelChangedImpl returned early.
                  m_forceDocumentUpdate = false;      // Always clear the flag after update
                }
              });
        xmlModelTimer.setRepeats(false);
      
        m_editPerformedTimerMap.put( xmlModel, xmlModelTimer );
      }
    
      if (xmlModelTimer.isRunning())
      {
        xmlModelTimer.restart();
      }
      else
      {
        xmlModelTimer.start();
      }
    }
  }
  
  /**
   * Processes updates to X-Ray model caused by modifications made to the document managed by the model
   * 
   * @param xmlModel  - Model listener to be processed
   */
  private void modelChangedImpl(XmlModel xmlModel) 
  {
    // Ignore changes when not in waiting state to avoid conflicts
    if ( m_state != s_WAITING )
    {
      return;
    }
    
    try
    {
      xmlModel.acquireReadLock();
      URL url = xmlModel.getContext().getURL();  
      
      // While this is s_HTML_UPDATE, the cache events raised below do not rewrite documents unless
      // a rewrite is forced.
      m_state = s_HTML_UPDATE;
      IModelerProjectContext context = IDEModelerProjectContext.getActiveContext();
      
      if (context == null)
      {
        // Early returns still run the finally block, which releases the read lock and resets the
        // state.
        return;
      }
      
      IProjectCache cache = context.getCache();
      
      Context ideContext = Context.newIdeContext(NodeFactory.find(url));
      DataElement element = getElementForURL( context, url);
      
      if ( element == null )
      {
        // Documents with no matching cache element are no longer listened to.
        Assert.println("Denying interest in " + url);
        try
        {
          xmlModel.removeModelListener(this);
          return;
        } catch ( Exception e )
        {
          // No issue
          return;
        }
      }
      
      XmlConverter xmlConverter = new XmlConverter(ideContext, context.getModelersPath());
      TClassifier fileClass = xmlConverter.convertClassifier(xmlModel, TClassifier.s_FULL_MODEL);
      
      CacheConverter cacheConverter = new CacheConverter(cache, null );
      TClassifier modelClass = cacheConverter.convertClassifier(element, TClassifier.s_FULL_MODEL);
    
      // Create update tasks - 
      UpdateGroup ug = Util.generateUpdates(modelClass, fileClass);
      
    // Remember the stored name so the resulting cache event does not rewrite this document
      m_storeUpdatedName = fileClass != null ? fileClass.getFullName() : null;
      
      if ( ug != null )
      {
        CacheUpdateInterpreter cui = new CacheUpdateInterpreter(cache);
      
        try
        {
          cache.openTransaction();
          cui.interpretUpdateGroup( ug );
          cache.closeTransaction();
        } catch ( Exception ex )
        {
          cache.abortTransaction();
          throw ex;
        }
      }
      
    } catch ( Exception ex )
{
  // Errors are shown to the user as an alert and not propagated to the timer.
  oracle.bm.util.alert.Util.returnException(ex).showAlert(Ide.getMainWindow());
    } finally
    {
      xmlModel.releaseReadLock();
      m_state = s_WAITING;
      m_storeUpdatedName = null;
    }
  }

  /**
   * XmlModelListener - not used
   */
  public void listenerDetached(XmlModelEvent event)
  {
  }

  /**
   * Provides a hook for an add in to listen to/request the XmlModel. 
   * In our case we will be paying attention to changes
   * 
   * @param context - the XmlContext for the document
   */
  public void setup( XmlContext context )
  {
    if ( context instanceof JDevXmlContext )
    {
      JDevXmlContext jdevContext = ( JDevXmlContext )context;
      XMLSourceNode node = jdevContext.getIdeDocument();
  
      if ( ( node instanceof UmlNode ) )
      {
        // Only existing files, unless we are in the middle of an update
        if ( m_state != s_WAITING || URLFileSystem.exists( node.getURL() ) )
        {
          // Look for add of interesting - we are interested ourselves 
          node.addNodeListener(this);
      
          // Hook up the model listener
          XmlModel xmlModel = jdevContext.getModel();
          xmlModel.addModelListener(this);
        }
      }
    }
  }
  
  private XmlModel getXmlModel(Node node)
  {
    assert node != null && node instanceof UmlNode : "Wrong type of node";
    
    Context context = Context.newIdeContext( node );
    JDevXmlContext jdevXmlContext = JDevXmlContext.getXmlContext(context);
        
    XmlModel xmlModel = jdevXmlContext.getModel();
    
    return xmlModel;
  }

  /**
   * NodeListener - Node has been deleted
   * 
   * @param e - Event received 
   */
  public void nodeDeleted(NodeEvent e)
  {
    // removeFromModel acts only when the file no longer exists on disk.
    Node node = e.getNode();
    
    // No more worries about this node
    node.removeNodeListener( this );
    
  // Remove from cache
    removeFromModel(node); 
  }
  
  /**
   * The node is being closed
   * @param e Event received
   */
  public void nodeWillClose(NodeEvent e)
  {
    Node node = e.getNode();
    
    if ( node instanceof UmlNode )
    {
      // For existing files, this stops listening and cancels any pending 4 s timer, so edits not
      // yet pushed to the cache are dropped.
      if ( URLFileSystem.exists( node.getURL() ))
      {
      // Get containing model and deregister 
        XmlModel xmlModel = getXmlModel( node );
        xmlModel.removeModelListener(this);
      
        Timer timer= m_editPerformedTimerMap.get( xmlModel );
        if ( timer != null ) // can cancel edit timer - possibly incomplete
        {
          timer.stop();
          m_editPerformedTimerMap.remove(xmlModel);
        }
      }
    }
  }
  
  private void removeFromModel(Node umlNode)
  {
    URL fileURL = umlNode.getURL();

    // Deletes the element only when the file is gone. Every modeler project whose path contains
    // the URL is checked.
    if (!URLFileSystem.exists(fileURL))
    {
      try
      {
        for (Iterator it = IDEModelerProjectContext.getContexts(); it.hasNext();)
        {
          IDEModelerProjectContext ctx = (IDEModelerProjectContext)it.next();
          
          if (ctx.getModelersPath().toRelativePath(fileURL) != null)
          {
            DataElement element = getElementForURL(ctx, fileURL);
            
            if (element != null)
            {
              IProjectCache cache = ctx.getCache();
              
              try
              {
                // The delete runs in its own transaction per project. Failures are aborted and
                // logged, not rethrown.
                cache.openTransaction();
                ((IPersistenceBackDoor)cache).deleteDataElementWithoutBlockingCID(element);
                cache.closeTransaction();
              } catch (Exception ex)
              {
                cache.abortTransaction();
                throw ex;
              }
            }
          }
        }
      } catch ( Exception ex )
      {
        Assert.printStackTrace(ex);
      }
    }
  }
}
