package oracle.bm.addinUtil;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.accessibility.Accessible;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.ArraySelectionModel;
import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.bm.common.util.OutputDeviceAdapter;
import oracle.bm.commonIde.DiagrammerContextHelper;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.inspector.InspectorAwareContextHelper;
import oracle.bm.commonIde.nav.PageSetupMenuController;
import oracle.bm.commonIde.nav.PrintMenuController;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseThumbnailView;
import oracle.bm.diagrammer.DiagCmdUIManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.DiagrammerLayoutManager;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.StackView;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIHandler;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.cmdUI.CmdUIUpdater;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.diagrammer.event.ActionLogChangeEvent;
import oracle.bm.diagrammer.event.ActionLogChangeListener;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.inspector.ElementBridge;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.resolve.ModelBridge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.util.ScrollContainer;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRDrawingContextPreferences;
import oracle.bm.render.Toolkit;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.bm.util.messageWindow.ExtendedOutputDevice;
import oracle.diagram.core.util.DiagramDTCache;
import oracle.diagram.thumbnail.ThumbnailDockable;
import oracle.diagram.thumbnail.ThumbnailViewFactory;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.controls.WaitCursor;
import oracle.ide.controls.progress.DetailedProgressWatcher;
import oracle.ide.controls.progress.ProgressFactory;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenAbortedException;
import oracle.ide.inspector.IdeMultiObjectModel;
import oracle.ide.inspector.IdePropertyModel;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectableFactory;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.PropertyModelFactory;
import oracle.ide.inspector.PropertySetCommand;
import oracle.ide.layout.Layout;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.palette.ADAPaletteListener;
import oracle.ide.palette.Palette;
import oracle.ide.palette.PaletteDisplayableListener;
import oracle.ide.palette.PaletteEvent;
import oracle.ide.palette.PaletteItem;
import oracle.ide.palette.PaletteListener;
import oracle.ide.palette.PaletteManager;
import oracle.ide.palette.PaletteWindow;
import oracle.ide.print.PrintManager;
import oracle.ide.util.AccessibleUtils;
import oracle.ide.util.Assert;
import oracle.ide.util.DefaultStructuredPropertyAccess;
import oracle.ide.util.StructuredPropertyAccess;
import oracle.ide.util.ThreadContext;
import oracle.ide.view.View;
import oracle.ide.view.ViewSelectionEvent;
import oracle.ide.view.ViewSelectionListener;
import oracle.javatools.util.BundleLoader;

//----------------------------------------------------------------------------
/**
 * This is the application context that exposes a diagram window within a tab
 * window. This needs to be subclassed to expose the functionality necessary.
 * <p>
 * This class is responsible for managing the on screen context
 * - managing the UI (menus, toolbar, palette) that apply to the IDE and the diagram
 * - managing a diagram and its associated views.
 * <p>
 * The diagram window settings are serialized within the Editor (see
 * {@link #saveSettings(StructuredPropertyAccess)}).
 */
public abstract class IDEAppContext extends oracle.ide.editor.Editor implements AppContext, DiagramConstants, CmdUIDistributor,
                                                                                CmdUIDelegate, CmdUIUpdater, Controller,
                                                                                PaletteListener,
                                                                                PaletteDisplayableListener,
                                                                                ActionLogChangeListener,
                                                                                ADAPaletteListener
{
  private static int
    UNDO_WRAPPER_CMD_ID;

  static
  {
    UNDO_WRAPPER_CMD_ID = Ide.findOrCreateCmdID("UndoDiagrammerWrapperCommand");
  }

  /**
   * These strings are attribute names inside the saved settings. Changing any of them stops
   * previously saved settings from being found. Width and height are written and read through the
   * same constants, so they still round-trip.
   */
  private static final String
    s_DIAGRAM_WINDOW = "diagramWindow";
  private static final String
    s_DIAGRAM_WINDOW_X = "x";
  private static final String
    s_DIAGRAM_WINDOW_Y = "y";
  private static final String
    s_DIAGRAM_WINDOW_WIDTH = "height"; // swapped with the height key
  private static final String
    s_DIAGRAM_WINDOW_HEIGHT = "width"; // swapped with the width key
  private static final String
    s_DIAGRAM_WINDOW_ZOOM = "zoom";
  private static final String
    s_DIAGRAM_WINDOW_CENTER_X = "center_x";
  private static final String
    s_DIAGRAM_WINDOW_CENTER_Y = "center_y";
    
  protected DiagCmdUIManager
    m_menuMgr;
  protected HashMap
    m_palleteCmdUIMap;
    
  protected final List
    m_lastActivePaletteCmdUIItems;
  
  {
    m_lastActivePaletteCmdUIItems = new ArrayList(64);
  }

  int          m_nDefaultNameIndex = 0;
    // To keep track how many times we added or removed the same Diagrams
  private static HashMap    m_vecDocuments;
    // maps each open application context to its diagram
  private static HashMap    m_appDocMap;


  private  PageView       m_view         = null;
  private  Diagram        m_diagram      = null;
  protected ModelNode     m_node = null;
  private Toolbar         _toolbar       = new Toolbar();
    // The diagram views are added to a card panel and displayed one at a
    // time within the tab window.
  static   int            m_cardNameSeed = 0; // seed for generating card names

  private Hashtable m_mapViewsToNames     = new Hashtable();
  protected JPanel      m_viewPanel;

  boolean m_bProjectClosing  = false;

  private AppPanel        m_appPanel = null; // to store the app panel
  boolean m_isActive = false;
    // Cached read only state of the diagram node, reset on activation.
  private Boolean m_readOnly = null;
  private static final String
    SERIAL_INIT = "BMA-DIAG-SERIALIZATION-INIT";
  private static final String
    SERIAL_EXIT = "BMA-DIAG-SERIALIZATION-EXIT";
  private static int m_instanceCounter = 0;
  private String m_instanceName;
  private Hashtable m_eventHandlers = new Hashtable();
  private String m_diagramType;
    
  private boolean m_isContainerLocked = false;
  private boolean m_bLoaded     = false;
  private boolean m_bLoading    = false;
  private boolean m_bDiagramOpened = false;
  private boolean m_bOpenAttempted = false;

  private static ResourcePicker m_storedPicker;

  private List m_dropHandlers = new ArrayList();
  private List m_modelBridges = new ArrayList();
  private Project m_IDEProject;
  private ResourceBundle
    m_bundle = BundleLoader.getBundle("oracle.bm.addinUtil.res.MessageResource");

  /**
   * The events enqueued to be fired as soon as container is unlocked.
   */
  private final List
    m_queuedItemEnablementChanges = new ArrayList();

  /**
   * The flag indicating whether there's selection change to be fired.
   */
  private boolean
    m_queuedSelectionChanges = false;

  /**
   * A factory for creation of Inspectables.
   * @see oracle.ide.inspector.Inspectable
   */
  private InspectableFactory
    m_inspectableFactory = null;
    
  private Element[]
    m_cachedInspectorSelection = null;

  private final ScrollContainer
    m_scrollContainer;
  
  private final ViewSelectionHack
    m_viewSelectionHack;

  private boolean
    m_layoutRestored = false;

  private static IdeAction
    ideCutAction,
    ideCopyAction,
    idePasteAction,
    ideDeleteAction,
    ideSelectAllAction,
    ideContextMenuAction,
    ideUndoAction,
    ideRedoAction,
    ideSaveAction;

  private static IdeAction
    idePageSetupAction;

  private static IdeAction
    idePrintAction;
  
  {
    m_scrollContainer = new ScrollContainer(ScrollContainer.s_HORIZONTAL);
    m_viewSelectionHack = new ViewSelectionHack();
  }

  private static void initializeActions()
  {
    // The first field guards the whole set, since all of them are filled together and only once.
    if ( ideCutAction == null )
    {
      ideCutAction = IdeAction.find( 17 );
      ideCopyAction = IdeAction.find( 18 );
      idePasteAction = IdeAction.find( 19 );

      ideDeleteAction = IdeAction.find( 20 );
      ideSelectAllAction = IdeAction.find( 22 );
      ideContextMenuAction = IdeAction.find( 50 );

      ideUndoAction = IdeAction.find( 5 );
      ideRedoAction = IdeAction.find( 6 );
      
      ideSaveAction = IdeAction.find( 11 );

      idePageSetupAction = IdeAction.find(15);
      idePrintAction = IdeAction.find(16);
    }
  }
  
  //............................................................................
  /**
   * A specific implementation of an application context.
   *
   * @param diagramType the diagram type identifier.
   * @see oracle.bm.diagrammer.registry.DiagramRoot
   * @see oracle.bm.diagrammer.registry.RegisteredDiagram
   */
  public IDEAppContext(String diagramType)
  {
    this.m_diagramType = diagramType;
    // The instance name is the class name plus a running count shared by all subclasses; the
    // second context created of a class named X gets "X2". It serves as this context's cmdUI host
    // key, so it must stay unique.
    this.m_instanceName = getClass().getName() + Integer.toString(++m_instanceCounter);

    m_appPanel      = new DiagAppPanel();
    ((DiagAppPanel)m_appPanel).setContext(this);
    // The shared picker must exist before createUI and the start call below.
    setupStoredResourcePicker();

    createUI( getToolBarResourceName() );

    // The current panel
    m_storedPicker.start(m_appPanel);

    String layoutName = m_bundle.getString("ModelingLayout");
    setPreferredLayoutBaseName(layoutName);

    // Drop handlers and model bridges come from the registered addin, and their order is kept.
    // Drop handlers are later asked newest first; bridges are asked in registration order.
    DropHandler[] dropHandlers= getRegisteredDiagramAddin().getRegisteredDropHandlers();
    final int dropHandlerCount = dropHandlers.length;
    for(int i=0; i< dropHandlerCount; i++)
    {
      registerDropHandler(dropHandlers[i]);
    }
    ModelBridge[] modelBridges = getRegisteredDiagramAddin().getRegisteredModelBridges();
    final int modelBridgeCount = modelBridges.length;
    for(int i=0; i< modelBridgeCount; i++)
    {
      registerModelBridge(modelBridges[i]);
    }
    addViewSelectionListener(m_viewSelectionHack);
  }


  private String getToolBarResourceName()
  {
    Class toolClass = null;
    try
    {
      // The "toolBarForDiagram" component is expected to be a Class, and its name is the toolbar
      // resource. Any failure here leaves the diagram without a main toolbar.
      toolClass = getRegisteredDiagramAddin().getComponent("toolBarForDiagram");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    final String toolBarResource;
    if(toolClass != null) {
      toolBarResource = toolClass.getName();
    }
    else
    {
      toolBarResource = null;
    }
    return toolBarResource;
  }
  
  /**
   * OVERRIDE.
   *
   * This method is called when the root node and Context is set.  The layout
   * listener registered for this editor is removed and the editor is given
   * its own copy of the Context.
   */
  public void setContext ( Context pContext )
  {
    // record the project asap to determine which view the diagram is opened against
    m_IDEProject = pContext.getProject();
    // unregister the layout listener so the framework does not serialize
    // the layout on our behalf
    EditorManager.getEditorManager().removeLayoutListener ( getId() );
    pContext = new Context(pContext);
    pContext.setNode(pContext.getNode());
    super.setContext ( pContext );
  }

  /**
   * Explicitly state the view context.
   */
  public Context getContext(EventObject evt)
  {
    Context context = super.getContext(evt);
    if(context != null)
    {
      // Marks the context with this editor as its view context. The inspectable factory, the
      // property model factory and MyPropertySetCommand answer only for contexts marked this way.
      InspectorAwareContextHelper.setViewContext(context, this);
    }
    return context;
  }
  //............................................................................
  /**
   * Called by the DiagramElement instances to find out whether the diagram
   * is read only.
   * @return boolean is the current diagram read only ?
   */
  public boolean isCurrentDiagramReadOnly()
  {
    // Cached until activate() resets it to null. m_node must be set on the first call after each
    // activation.
    if ( m_readOnly == null )
    {
      m_readOnly = m_node.isReadOnly()? Boolean.TRUE: Boolean.FALSE;
    }
    return m_readOnly;
  }
  /**
   * Returns the project to which this application is currently associated.
   */
  public Project getProject()
  {
    return m_IDEProject;
  }
  //............................................................................
  /**
   * Resolve an elementReference to an object through the model bridges.
   * The first non-null result is returned.
   *
   * @param  elRef the Element Element reference.
   * @throws UnresolvedElementException if element reference cannot be resolved.
   * @return the resolved object or null.
   * @see oracle.bm.data.ElementReference
   * @see oracle.bm.data.UnresolvedElementException
   */
  public final Object resolve(ElementReference elRef)
    throws UnresolvedElementException
  {
    // Bridges are asked in registration order, and the first non-null result wins. An
    // UnresolvedElementException from any bridge ends the search and propagates. Any other
    // exception is logged and ends the search with null; for example, if bridge A returns null and
    // bridge B throws, bridge C is never asked.
    final int n = m_modelBridges.size();
    Object value = null;
    try
    {
      for(int i=0; i<n; i++)
      {
        value = ((ModelBridge)m_modelBridges.get(i)).resolve(this, elRef);
        if(value != null)
        {
          break;
        }
      }
    }
    catch(Exception ex)
    {
      if(ex instanceof UnresolvedElementException)
      {
        throw (UnresolvedElementException)ex;
      }
      Assert.printStackTrace(ex);
    }
    return value;
  }
  //............................................................................
  /**
   * This method will close the editor.
   */
  public void closeEditor()
  {
    closeDiagramTab();
   
    // Allow the diagram to be opened again.
    m_bOpenAttempted = false;
  }

  //............................................................................
  private void setupStoredResourcePicker()
  {
    if (m_storedPicker == null )
    {
      m_storedPicker = new ResourcePicker
          ( BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource")
          ,  BundleLoader.getBundle("oracle.bm.common.res.DiagramResource"));
    }
  }
  private void setDiagramNodeMap(Diagram dia, ModelNode node)
  {
    m_node = node;
    if ( m_appDocMap == null )
    {
      m_appDocMap = new HashMap();
    }
    // The first diagram recorded for this context is kept; later calls do not replace it.
    if ( !m_appDocMap.containsKey(this) )
    {
        // add this app and its associated diagram
      m_appDocMap.put(this, dia);
    }
  }
  private void setDiagram(Diagram doc)
  {
    m_diagram = doc;
  }
  private void createUI(String toolBarResource)
  {
    Container diagramPanel = getDiagramPanel();

    JToolBar tbMainToolBar = null;
    // Create a menu manager for this application context
    try
    {
      m_menuMgr = new DiagCmdUIManager( this );
      if(toolBarResource != null)
      {
        tbMainToolBar  = m_menuMgr.loadToolBarFromResource(toolBarResource
            , "MainToolBar", "oracle.bm.diagrammer.Diagram");
        m_menuMgr.setToolBar(tbMainToolBar);
      }
    }
    catch(Exception e)
    {
      Assert.fail(e);
    }
    DiagrammerLayoutManager layoutManager = new DiagrammerLayoutManager();
    diagramPanel.setLayout(layoutManager);

    if ( tbMainToolBar != null )
    {
      layoutManager.addLayoutComponent("toolbar",  tbMainToolBar);
      diagramPanel.add(tbMainToolBar);
    }

    // Create a panel containing the views so we can display one
    // at a time.
    m_viewPanel     = new JPanel();
    m_viewPanel.setLayout(new CardLayout());
    m_viewPanel.setName("ViewPanel");
    layoutManager.addLayoutComponent("mainpanel", m_viewPanel);

    // Display the container including the toolbar and view/views
    diagramPanel.add(m_viewPanel);

    diagramPanel.setBackground(Color.lightGray);
    diagramPanel.setForeground(Color.lightGray);

    // When no toolbar resource is registered, this array holds a single null entry.
    JToolBar[] arrToolBars = { tbMainToolBar };
    m_arrToolBars = arrToolBars; // for flexibility of cmdUI
    m_menuMgr.beginCmdUpdateUI(m_arrToolBars, null);

    // Add a listener
    CmdUIDistributor dist = ((CmdUIDistributor)this);
    CmdUIReceiver handler;
    // Registers a receiver on this context for command id 48. It calls onFileClosed with bAppExit
    // true and always reports the item enabled. The receiver is also kept in m_eventHandlers under
    // the same id.
    dist.registerInterest(
        ( handler = new CmdUIReceiver()
          {
            public Result onCmdUIEvent(CmdUIItem uiEvent)
            {
              IDEAppContext.this.onFileClosed( null, true);
              return Result.HANDLED;
            }
            public Result onUpdateCmdUIEvent(CmdUIItem uiEvent)
            {
              return Result.ENABLED;
            }
          }
        )
        , 48
        , this
        , null);
    m_eventHandlers.put(new Integer(48), handler);
  }
  //............................................................................
  /**
   * Return the AppPanel, the content for this tab (within the IDE).
   */
  public Container getDiagramPanel()
  {
    return m_appPanel;
  }
  //............................................................................
  /**
   * Called by the internal operations of diagram when the model is modified
   * If you want to prevent the diagram from having its "modified" flag set you
   * should override this method.
   *
   * @param  dia the diagram that generated this event
   * @param  modified is the diagram now modified
   */
  public void
    diagramModified( final Diagram dia, boolean modified)
  {
      // nothing to do if the dirty state hasn't changed
    if ( m_node.isDirty() == modified )
    {
      return  ;
    }
    // The node is always updated on the event dispatch thread; other threads
    // wait until it is done.
    if ( EventQueue.isDispatchThread() )
    {
      m_node.markDirty( modified );
      itemEnablementChanged();
    }
    else
    {
      try
      {
        // The caller blocks until the dispatch thread has run the call again. That second call
        // rechecks the dirty state there, since it may have changed while waiting.
        EventQueue.invokeAndWait(
            new Runnable()
            {
              public void run() { diagramModified( dia, modified ); }
            });
      }
      catch(Exception e)
      {
        Assert.printStackTrace(e);
      }
    }
  }
  //............................................................................
  /**
   * Called when a (diagram) file is open.
   */
  public void onFileOpen()
  {
  }

  /**
   * Called when a file has been closed
   * @param view the representative diagram view that will be closed
   * @param bAppExit whether the appcontext will exit shortly after this call
   */
  public void onFileClosed(PageView view, boolean bAppExit)
  {
  }
  //............................................................................
  // Standard CmdUI
  // ..............................
  private Hashtable  m_receiverData = new Hashtable();
  private Hashtable  m_suspendedHosts = new Hashtable();
  protected JToolBar[] m_arrToolBars;
  /**
   * Register a receiver for the given event id and host.
   */
  public void registerInterest(CmdUIReceiver rx
      , int eventId
      , CmdUIDelegate host
      , CmdUIDelegate parent)
  {
    // Int ids are boxed so they compare equal to the Integer item ids used in the lookups.
    registerInterest(rx, new Integer(eventId), host, parent);
  }
  //............................................................................
  public void registerInterest(CmdUIReceiver rx
      , Object eventId
      , CmdUIDelegate host
      , CmdUIDelegate parent)
  {

    // Receivers are kept in two levels: event id, then host key, then handler. Host keys must be
    // unique per host. Registering again for the same id and host replaces the earlier receiver.
    Hashtable receivers = m_receiverData.containsKey(eventId)?
          (Hashtable)m_receiverData.get(eventId):
          null;
    if ( receivers == null )
    {
      receivers = new Hashtable();
      m_receiverData.put(eventId, receivers);
    }
    CmdUIHandler handler = receivers.containsKey(host.getKey())?
        (CmdUIHandler)receivers.get(host.getKey()):
        null;

    // any existing handler for this host is replaced
    handler= new CmdUIHandler(rx, host, parent);
    receivers.put(host.getKey(), handler);
  }
  //............................................................................
  /**
   * Remove the receiver registered for the given event id and host.
   */
  public void denyInterest(CmdUIReceiver rx, Object eventId, CmdUIDelegate host)
  {
    // Removal matches on event id and host key alone. An unknown id or host is ignored.
    Hashtable receivers = m_receiverData.containsKey(eventId)?
          (Hashtable)m_receiverData.get(eventId):
          null;
    if (receivers != null && receivers.containsKey(host.getKey()))
    {
      receivers.remove(host.getKey());
    }
  }
  //............................................................................
  /**
   * Allows a handler to mark events that it generates such that the host 'item' is
   * to be ignored at all levels.
   */
  public void suspendEvents(CmdUIDelegate host)
  {
    if ( host == null )
    {
      return  ;
    }
    // Suspension is keyed by host key and is not counted, so one resume cancels any number of
    // suspends.
    m_suspendedHosts.put(host.getKey(), host);
  }
  //............................................................................
  /**
   * Restores events for a given host
   */
  public void resumeEvents(CmdUIDelegate host)
  {
    if ( host == null )
    {
      return  ;
    }
    if ( m_suspendedHosts.containsKey(host.getKey()))
    {
      m_suspendedHosts.remove(host.getKey());
    }
  }
  //............................................................................
  /**
   * provided the receivers are bound to specific instances of a view, shape
   * or a diagram they will have unique keys.
   */
  public String  getKey()
  {
    return m_instanceName;
  }
  /**
   * Keeps the queue in one of two shapes: one global change alone, or any number of single-item
   * changes. A global change replaces every queued single change, and once a global change is
   * queued, later changes of either kind are dropped. For example, [A, B] plus global G gives [G],
   * and a later C still leaves [G].
   */
  private void queueItemEnablementChange(ItemEnablementChange change)
  {
    // An empty queue takes the first change of either kind as it is.
    if(m_queuedItemEnablementChanges.isEmpty())
    {
      m_queuedItemEnablementChanges.add(change);
    }
    else
    if(change instanceof GlobalItemEnablementChange)
    {
      // a global event replaces everything queued; a second one is not needed
      if ( !(m_queuedItemEnablementChanges.get(0) instanceof GlobalItemEnablementChange) )
      {
        m_queuedItemEnablementChanges.clear();
        m_queuedItemEnablementChanges.add(change);
      }
    }
    else
    {
      // single events are dropped once a global event is queued
      if ( !(m_queuedItemEnablementChanges.get(0) instanceof GlobalItemEnablementChange) )
      {
        m_queuedItemEnablementChanges.add(change);
      }
    }
  }
  /**
   * Must do its work on the event dispatch thread; from any other thread it reposts itself there.
   * The queue is copied and cleared before the changes run, so a change queued while they run is
   * kept for the next flush. A change that throws is logged, and the remaining changes still run.
   */
  private void fireQueuedItemEnablementChanges()
  {
    if(!EventQueue.isDispatchThread())
    {
      SwingUtilities.invokeLater(
          new Runnable() {
            public void run()
            {
              fireQueuedItemEnablementChanges();
            }
          });
    }
    else
    if(!m_queuedItemEnablementChanges.isEmpty())
    {
      ItemEnablementChange[] changes = (ItemEnablementChange[])
          m_queuedItemEnablementChanges.toArray(
              new ItemEnablementChange[m_queuedItemEnablementChanges.size()]);
      m_queuedItemEnablementChanges.clear();
      for(int i=0; i<changes.length; i++)
      {
        try
        {
          changes[i].doIt();
        }
        catch (Exception ex)
        {
          Assert.printStackTrace(ex);
        }
      }
    }
  }

  //............................................................................
  public void itemEnablementChanged(final Object itemId, final boolean enabled)
  {
    // Trap and queue up updates to the state of various menu items while the
    // diag container is busy (eg, loading, edge routing etc).  These then
    // get fired as soon as the lock is removed.
    //
    if(isContainerLocked())
    {
      queueItemEnablementChange(new ItemEnablementChange()
        {
          public void doIt()
          {
            _itemEnablementChanged(itemId, enabled);
          }
        });
    }
    //
    // If this isn't called on the event dispatch thread, the update is
    // posted to it.
    else
    if ( !EventQueue.isDispatchThread() )
    {
      SwingUtilities.invokeLater(
          new Runnable() {
            public void run()
            {
              _itemEnablementChanged(itemId, enabled);
            }
          });
    }
    else
    {
      _itemEnablementChanged(itemId, enabled);
    }
  }
  private void _itemEnablementChanged(Object itemId, boolean enabled)
  {
    if ( m_isActive && handlerPresent( itemId ) )
    {
      enableItem(itemId, enabled);
    }
  }
  //............................................................................
  public void itemEnablementChanged(final Object itemId)
  {
    // Trap and queue up updates to the state of various menu items while the
    // diag container is busy (eg, loading, edge routing etc).  These then
    // get fired as soon as the lock is removed.
    if(isContainerLocked())
    {
      // This is queued.
      queueItemEnablementChange(new ItemEnablementChange()
        {
          public void doIt()
          {
            _itemEnablementChanged(itemId);
          }
        });
    }
    // If this isn't called on the event dispatch thread, the update is
    // posted to it.
    else
    if(!EventQueue.isDispatchThread())
    {
      SwingUtilities.invokeLater(
          new Runnable() {
            public void run()
            {
              _itemEnablementChanged(itemId);
            }
          });
    }
    else
    {
      _itemEnablementChanged(itemId);
    }
  }
  private void _itemEnablementChanged(Object itemId)
  {
    if ( m_isActive && handlerPresent( itemId ) )
    {
      CmdUIItem item = m_menuMgr.findUIItem(itemId);
      // Integer ids that the menu manager does not know are wrapped in a transient item, so the
      // enabled and selected state go straight to the IDE action.
      if ( item == null && itemId instanceof Integer )
      {
        IdeAction act =
          IdeAction.find(((Integer)itemId).intValue());
        if ( act != null )
        {
          item = new IdeActionCmdUIItem(this, act, act.getCommandId());
        }
      }
      if ( item != null )
      {
        CmdUIReceiver.Result result = onUpdateCmdUI( item );
        updateItemBasedOnResult(item, result);
      }
    }
  }

  private void updateItemBasedOnResult(CmdUIItem item, CmdUIReceiver.Result result)
  {
    // SELECTED implies enabled. Every other result, including HANDLED and IGNORED, leaves the item
    // disabled and unselected.
    final boolean selected = result == CmdUIReceiver.Result.SELECTED;
    final boolean enabled = result == CmdUIReceiver.Result.ENABLED;
    item.setEnabled(selected || enabled);
    item.setSelected(selected);
  }


  public void itemEnablementChanged()
  {
    // Trap and queue up updates to the state of various menu items while the
    // diag container is busy (eg, loading, edge routing etc).  These then
    // get fired as soon as the lock is removed.
    //
    if(isContainerLocked())
    {
      queueItemEnablementChange(new GlobalItemEnablementChange()
        {
          public void doIt()
          {
            _itemEnablementChanged();
          }
        });
    }
    //
    // If this isn't called on the event dispatch thread, the update is
    // posted to it.
    //
    else
    if ( !EventQueue.isDispatchThread() )
    {
      SwingUtilities.invokeLater(
          new Runnable() {
            public void run()
            {
              _itemEnablementChanged();
            }
          });
    }
    else
    {
      _itemEnablementChanged();
    }
  }
  private void _itemEnablementChanged()
  {
    // Updates that arrive while the editor is inactive are dropped, not deferred. activate()
    // triggers a full update again.
    if ( m_isActive )
    {
      // 1. Update any of the registered menu items.
      m_menuMgr.doUpdateCmdUI();
        // 2.  Update all of the diagram actions.
      Context context = getContext();
      Iterator it = oracle.diagram.framework.action.ActionUtil.getDiagramActions().iterator();
      while (it.hasNext())
      {
        IdeAction act = (IdeAction)it.next();
        update(act, context);
      }
    }
  }

  /*
   * While the container is locked the selection change is deferred until
   * the container is unlocked.
   */
  public void elementSelectionChanged()
  {
    // Any number of selection changes made while the container is locked collapse into this single
    // flag.
    if(isContainerLocked())
    {
      m_queuedSelectionChanges = true;
    }
    else
    {
      updateIDESelection();
    }
  }
  private void fireQueuedSelectionChanged()
  {
    if(!EventQueue.isDispatchThread())
    {
      SwingUtilities.invokeLater(
        new Runnable() {
          public void run()
          {
            fireQueuedSelectionChanged();
          }
        }
      );
    }
    else
    {
      if(m_queuedSelectionChanges)
      {
        updateIDESelection();
      }
      // The flag is cleared on the dispatch thread after the update has run.
      m_queuedSelectionChanges = false;
    }
  }

  /**
   * This method performs the update in the UI.
   */
  protected void updateIDESelection()
  {
    // Fire a view selection change only if updateSelection() didn't already
    // trigger one
    m_viewSelectionHack.reset();
    // updateSelection may fire its own view selection event. The listener records that, so at most
    // one event goes out per call.
    updateSelection();
    if(!m_viewSelectionHack.isTriggered())
    {
      fireViewSelectionChanged(new oracle.ide.view.ViewSelectionEvent(this));
    }
  }

  /*
   * Returns whether a receiver is registered for the item id (or the default
   * receivers) on the current view, the current diagram or this context.
   */
  protected boolean   handlerPresent(Object itemId)
  {
    // An id with no receivers of its own falls back to the DEFAULT table. This means that, when
    // default receivers exist, any id counts as present for the hosts registered there.
    Object idObj = itemId;
    Hashtable receivers = m_receiverData.containsKey(idObj)?
      (Hashtable)m_receiverData.get(idObj):
      (Hashtable)m_receiverData.get(CmdUIReceiver.DEFAULT);

    if ( receivers == null )
    {
      return false;
    }
    CmdUIDelegate[] leaves = new CmdUIDelegate[3];
    leaves[0] = (CmdUIDelegate)m_view;
    leaves[1] = (CmdUIDelegate)getCurrentDiagram();
    leaves[2] = this;

    int i=0;
    while ( i < leaves.length )
    {
      CmdUIHandler h = leaves[i] != null ? (CmdUIHandler)receivers.get(leaves[i].getKey())  : null;
      if ( h != null )
      {
        return true;
      }
      i += 1;
    }
    return false;
  }
  private void enableItem(Object itemId, boolean enablement)
  {
    CmdUIItem item = m_menuMgr.findUIItem(itemId);
    if ( item != null )
    {
      if ( enablement )
      {
        item.enableItem();
      }
      else
      {
        item.disableItem();
      }
    }
  }
  //............................................................................
  public CmdUIReceiver.Result onCmdUI(CmdUIItem uiItem)
  {
    // The menu manager gets the first chance, and once it handles the item the receivers are never
    // asked.
    if ( m_menuMgr.onCmdUI(uiItem) )
    {
      return CmdUIReceiver.Result.ENABLED;
    }
    Object idObj = uiItem.getItemId();
    Hashtable receivers = m_receiverData.containsKey(idObj)?
      (Hashtable)m_receiverData.get(idObj):
      (Hashtable)m_receiverData.get(CmdUIReceiver.DEFAULT);

    if ( receivers == null )
    {
      return CmdUIReceiver.Result.IGNORED;
    }

    CmdUIDelegate[] leaves = new CmdUIDelegate[3];
    leaves[0] = (CmdUIDelegate)m_view;
    leaves[1] = (CmdUIDelegate)getCurrentDiagram();
    leaves[2] = this;

    //
    // Check whether events have been suspended for any of the hosts.
    //
    int i=0;
    // If any of the three hosts is suspended, the item is reported DISABLED before any receiver is
    // consulted.
    if ( !m_suspendedHosts.isEmpty() )
    {
      while ( i < leaves.length )
      {
        if ( leaves[i] != null && m_suspendedHosts.containsKey( leaves[i].getKey()) )
        {
          return CmdUIReceiver.Result.DISABLED;
        }
        i += 1;
      }
    }
    //
    i =0;
    // Hosts are asked in a fixed order: view, then diagram, then this context. A null view or
    // diagram is skipped. For each host, the handler's parent chain is followed while the answer
    // is IGNORED or NOT_HANDLED, and the first HANDLED answer ends the search.
    while ( i < leaves.length )
    {
      CmdUIHandler h = leaves[i] != null ? (CmdUIHandler)receivers.get(leaves[i].getKey())  : null;
      while ( h != null )
      {
        CmdUIReceiver.Result result = handledElseWhere(h, uiItem);
        if ( result == CmdUIReceiver.Result.HANDLED )
        {
          return result;
        }
        else if (  result == CmdUIReceiver.Result.IGNORED
            || result == CmdUIReceiver.Result.NOT_HANDLED )
        {
          // A parent reached through the chain is cleared from the host list so the outer loop
          // does not ask it a second time. For example, if the view handler's parent is the
          // diagram and the view answers IGNORED, the diagram handler is asked now and is then
          // skipped as a host.
          if ( h.parent != null )
          {
            // ensure the parent isn't visited again
            for  ( int j=i; j< leaves.length; j++ )
            {
              if ( leaves[j] == h.parent )
              {
                leaves[j] = null;
                break;
              }
            }
            h = (CmdUIHandler)receivers.get(h.parent.getKey());
          }
          else
          {
            h = null;
          }
        }
      }
      i += 1;
    }
    return CmdUIReceiver.Result.IGNORED;

  }
  protected CmdUIReceiver.Result handledElseWhere(CmdUIHandler h, CmdUIItem uiItem)
  {
    return h.rx.onCmdUIEvent(uiItem);
  }
  //............................................................................
  public CmdUIReceiver.Result onUpdateCmdUI(CmdUIItem uiItem)
  {
    Object idObj = uiItem.getItemId();
    Hashtable receivers = m_receiverData.containsKey(idObj)?
      (Hashtable)m_receiverData.get(idObj):
      (Hashtable)m_receiverData.get(CmdUIReceiver.DEFAULT);

    if ( receivers == null )
    {
      return CmdUIReceiver.Result.IGNORED;
    }
    //
    CmdUIDelegate[] leaves = new CmdUIDelegate[3];
    leaves[0] = (CmdUIDelegate)m_view;
    leaves[1] = (CmdUIDelegate)getCurrentDiagram();
    leaves[2] = this;

    //
    int i=0;
    while ( i < leaves.length )
    {
      CmdUIHandler h = leaves[i] != null ? (CmdUIHandler)receivers.get(leaves[i].getKey())  : null;
      while ( h != null )
      {
        CmdUIReceiver.Result result = h.rx.onUpdateCmdUIEvent(uiItem);
        // The first ENABLED, DISABLED or SELECTED answer wins. IGNORED moves on to the handler's
        // parent, which is then removed from the host list, the same way as in onCmdUI.
        if (  result == CmdUIReceiver.Result.ENABLED
           || CmdUIReceiver.Result.DISABLED == result
           || CmdUIReceiver.Result.SELECTED == result )
        {
          return result;
        }
        else if (  result == CmdUIReceiver.Result.IGNORED)
        {
          if ( h.parent != null )
          {
            // ensure the parent isn't visited again
            for  ( int j=i; j< leaves.length; j++ )
            {
              if ( leaves[j] == h.parent )
              {
                leaves[j] = null;
                break;
              }
            }
            h = (CmdUIHandler)receivers.get(h.parent.getKey());
          }
          else
          {
            h = null;
          }
        }
      }
      i += 1;
    }
    return CmdUIReceiver.Result.IGNORED;
  }
  //............................................................................
  private void setDoc(PageView view)
  {
     Assert.check(view != null);
     Diagram doc = view.getDoc();
     // A view that was not added through addDiagram has no card name and is ignored.
     String name = (String)m_mapViewsToNames.get(view);
     if (name != null )
     {
       CardLayout cardLayout = (CardLayout)m_viewPanel.getLayout();
       cardLayout.show(m_viewPanel, name);
       m_view = view;
       setDiagram( doc );
       itemEnablementChanged();
     }
  }
  /**
   * Return the current diagram.  This may return null in the case of when
   * the application context has not enabled an open diagram tab.  Ensure
   * this is handled by your code, and enable actions onUpdate accordingly.
   *
   * @return the current diagram.
   */
  public Diagram getCurrentDiagram()
  {
    return m_diagram;
  }
  //............................................................................
 /**
  * Does nothing.
  * @param strText text string to be displayed to the user.
  */
  public void setStatusText ( String strText )
  {
  }
  //............................................................................
  /**
   * Write a user string to the appropriate output window. Does nothing here.
   * @param strText text string to be displayed to the user.
   * @param clientData pass data that can be used to affect the way the strText
   * is formatted or handled by the application context.
   */
  public void writeUserMessage(String tabName, String strText,
                               Object clientData)
  {
  }
  //............................................................................
  /**
   * Write a user string to the appropriate output window.
   *
   * @param nlsKey used to identify the format in the resource file
   * @param params used to format the nlsKey format
   * @param clientData pass data that can be used to affect the way the strText
   * is formatted or handled by the application context.
   */
  public void writeUserMessage(String tabName, String nlsKey, Object[] params, Object clientData)
  {
    String message = null;
    String error = "!NLS Unspecified error";
    // Attempt to use the nlsKey - if it can be resolved
    if ( m_tabToResourceMap != null )
    {
      ResourceBundle rb = null;
      rb = (ResourceBundle)m_tabToResourceMap.get(tabName);
      if (rb != null)
      {
        String text = null;
        try
        {
          // Keys are looked up with a ".text" suffix. tabName must be the name returned by
          // setUserMessageResource, which is the bundle's title value, not the raw tab name.
          text = rb.getString( nlsKey + ".text");
        }
        catch (MissingResourceException mre)
        {
          mre.printStackTrace();
        }
        if ( text != null )
        {
          message = MessageFormat.format(text, params);
        }
        else
        {
          error = "!NLS No resource specified for key";
        }
      }
      else
      {
        error = "!NLS No resource specified";
      }
    }
    else
    {
      error = "!NLS No resources sepcified";
    }

    // The fallback text lists the key and every parameter. For example, key "Load" with params
    // {"a", 3} and no map entry gives "!NLS No resource specified : Load : , [0] a, [1] 3". On
    // this path params must not be null.
    if ( message == null )
    {
      StringBuffer buf = new StringBuffer(error);
      buf.append(" : ");
      buf.append(nlsKey);
      buf.append(" : ");
      for (int counter=0; counter<params.length; counter++)
      {
        buf.append(", [");
        buf.append(counter);
        buf.append("] ");
        buf.append(params[counter]);
      }
      message = buf.toString();
    }
    writeUserMessage(tabName, message, clientData);
  }

  /**
   * Provide an output device writing to the given tab
   * @return OutputDevice a none-null output device
   */
  public ExtendedOutputDevice getOutputDevice(final String tabName, ResourceBundle resource)
  {
    if (resource == null )
    {
        // Every device from this context draws from one counter, so each addText returns the next
        // number across all of them.
        return new OutputDeviceAdapter()
        {
          public int addText(String text, Object clientData)
          {
             IDEAppContext.this.writeUserMessage(tabName, text, clientData);
             return s_counter++;
          }
        };
    }
    // the resource is registered under the name derived from the tab name
    final String nlsName = setUserMessageResource(tabName, resource);
    return new OutputDeviceAdapter(resource)
    {
      public int addText(String text, Object clientData)
      {
        // Writes under the bundle title that the resource was registered with, which is what
        // writeUserMessage looks up.
        IDEAppContext.this.writeUserMessage(nlsName, text, clientData);
        return s_counter++;
      }
    };
  }
  //............................................................................
  private Hashtable m_tabToResourceMap = new Hashtable();
  private int       s_counter = 0;
  private static boolean s_bEnableLoad;

  static
  {
    ThumbnailDockable.registerThumbnailViewFactory(IDEAppContext.class, new ThumbnailViewFactory()
      {
        public Component getThumbnailComponent(Editor editor)
        {
          IDEAppContext myEditor = (IDEAppContext)editor;
          PageView view = myEditor.getCurrentView();
          return new BaseThumbnailView(view, view.getDoc());
        }
      });
    InspectorFactory.getInstance().registerPropertyModel(ElementBridge.class, MyIdePropertyModel.class);
    InspectorFactory.getInstance().register(new DiagramPropertyModelFactory());
    m_vecDocuments = new HashMap();
    m_appDocMap = new HashMap();
    m_cardNameSeed = 0;
    m_instanceCounter = 0;
    // Must run before the controllers are added below, because it fills the static action fields
    // they use.
    initializeActions();
    PrintManager.getPrintManager();
    IdeAction printAction = IdeAction.find(16);
    if (printAction != null)
    {
      printAction.addController(new PrintMenuController());
    }
    IdeAction pageSetupAction = IdeAction.find(15);
    if (pageSetupAction != null)
    {
      pageSetupAction.addController(new PageSetupMenuController());
    }
    // One controller instance is chained on the context menu, page setup and print actions. It
    // forwards only when the context's view is an IDEAppContext.
    Controller c = new ViewSafeChainedController();
    ideContextMenuAction.addController(c);
    idePageSetupAction.addController(c);
    idePrintAction.addController(c);
    s_bEnableLoad = true;
  }

  /**
   * @return the name that was given to the resource. By default the name
   * for this resource is based on the tabname.
   */
  public String  setUserMessageResource ( String tabName,
                                          ResourceBundle resource )
  {
    if ( m_tabToResourceMap == null)
    {
      m_tabToResourceMap = new Hashtable();
    }
    // The registered name is the bundle's value for "<tabName>.title"; tab "Log" reads key
    // "Log.title". A bundle without that key makes getString throw MissingResourceException.
    String returnName = resource.getString(tabName+".title");
    m_tabToResourceMap.put(returnName, resource);
    return returnName;
  }

  /**
   * Display help the specified element reference.
   */
  public void showHelp( ElementReference elemRef, Point position )
  {
    // do nothing for now.
  }
  public void setDrawingMode(Object mode)
  {
    m_menuMgr.setDrawingMode(mode);
      // Only the selection mode resets the palette - every other change
      // is triggered through the palette.
    if(mode.equals(CMD_DR_SEL_INT))
    {
      try
      {
        if(EventQueue.isDispatchThread())
        {
          PaletteManager.getPaletteManager().resetPalette();
        }
        else
        {
          SwingUtilities.invokeLater(
            new Runnable() {
              public void run() { PaletteManager.getPaletteManager().resetPalette(); }
            });
        }
      }
      catch(Exception ex)
      {
          // just in case the palette is not yet set up
        ex.printStackTrace();
      }
    }
  }
  /**
   * @return the current mode for the drawing interaction or null
   */
  public Object getDrawingMode() {    return m_menuMgr.getDrawingMode();  }


  protected boolean isProjectClosing()
  {
    return m_bProjectClosing;
  }

  /**
   * @return the diagram that was built else return null if failed
   */
  public Diagram buildDiagram( final Diagram doc,
                                final URL location,
                                final boolean isLoad)
                 throws CWException
  {
    try
    {
      ModelNode node = (ModelNode)findNodeFromContainer();
      if (node == null)
      {
        String params[] = new String[]{ String.valueOf(location) };
        CWAlertData aData = new CWAlertData();
        aData.setMsgParams(params);
        aData.setPackageName("oracle.bm.diagrammer");
        aData.setKey("DiagramAlreadyOpen");
        throw new CWException(aData);
      }
      // Only loads set the loading flag. The finally block clears both flags on every exit, so
      // isDiagramLoaded is true only while the open is still in progress.
      if (isLoad)
      {
        m_bLoading = true;
      }

      boolean status = false;
      Diagram diagram = doc;
      // A null doc reuses the diagram the node already holds. That diagram is built as in-memory,
      // so it is neither loaded nor initialised again.
      if (doc == null)
      {
        diagram = node.getDiagram();
      }

      if (diagram != null)
      {
        setDiagramNodeMap(diagram,node);
          // And inform any app context listening code
        diagram.setApplicationContext(this);
        status = buildDiagramImpl(node, diagram, location, isLoad, true);
        if (!status)
        {
          return null;
        }
        if (!isLoad)
        {
          // A reused in-memory diagram shown for a file that does not exist yet is marked
          // modified.
          diagram.markModified(true);
        }
      }
      else
      {
        // the diagram name is the file name without its extension
        String fileName = location.getFile();
        // The file name must contain a '.', otherwise the second substring throws. For example,
        // ".../orders.diagram" gives "orders".
        String diagName = fileName.substring(fileName.lastIndexOf('/') + 1);
        diagName = diagName.substring(0, diagName.lastIndexOf('.'));
        diagram = createNewDiagram(diagName);
        setDiagramNodeMap(diagram,node);
        diagram.setDiagramName(diagName);
        status = buildDiagramImpl(node, diagram, location, isLoad, false);
        if (!status)
        {
          return null;
        }
      }
      String docName = URLFileSystem.getFileName(location);
      // m_view is set by setDoc on the worker thread during buildDiagramImpl, so it must be
      // non-null here.
      oracle.ide.util.AccessibleUtils.updateAccessibleName(
              (Accessible) m_view.getGUI(),
              docName, true);

      return diagram; // return this if successfully created/opened
    }
    catch(Exception ex)
    {
      // Every failure leaves this method as a CWException.
      CWException cwe = Util.returnException(ex);
      throw cwe;
    }
    finally
    {
      m_bLoading = false;
      m_bLoaded = false; // in case we just returned with no open
    }
  }
  //............................................................................
  /**
   * Build the diagram on a worker thread while a progress dialog is shown.
   *
   */
  protected boolean
    buildDiagramImpl( final ModelNode node,
                      final Diagram diagram,
                      final URL location,
                      final boolean isLoad,
                      final boolean inMemoryDiagram)
    throws CWException
  {
    try
    {
      final DetailedProgressWatcher dpw = ProgressFactory.getIndeterminateProgressWatcher();
      dpw.setDescription(
          MessageFormat.format(
              (String)getRegisteredDiagram().getProperty("OpeningDiagram.text")
              , URLFileSystem.getName( location )));
      dpw.setProgressBarVisible( true );
      dpw.setStoppable( true );
      // One-element arrays carry the worker's status and error back, because the anonymous class
      // can only capture final locals.
      final boolean[] workerStatus = new boolean[1];
      final Throwable[] workerException = new Throwable[1];
      final Thread workerThread = new Thread(new Runnable()
      {
        public void run()
        {
          // The watcher is stored in the worker's thread context so performPostOpenProcessing can
          // check for cancellation.
          ThreadContext.getContext().put(
              DetailedProgressWatcher.DPW_KEY,
              dpw);
          try
          {
            // In-memory diagrams skip loading, data assignment and init.
            if(!inMemoryDiagram)
            {
              if(isLoad)
              {
                diagram.loadDiagram();
                // A loaded diagram without a primary element must be
                // assigned to its data object again
                if ( diagram.getPrimaryElement() == null )
                {
                  if ( !IDEAppContext.this.setDiagramObject( diagram, location ) )
                  {
                    workerStatus[0] = false;
                    return;
                  }
                  diagram.markModified(true);
                }
              }
              else
              {
                if ( !IDEAppContext.this.setDiagramObject( diagram, location ) )
                {
                  workerStatus[0] = false;
                  return;
                }
                diagram.markModified(true);
              }
              diagram.init( isLoad );
            }
            PageView view = null;
            node.setDiagram(diagram);
            view =  createNewDiagramView(diagram);
            addDiagram(diagram, view);
            // setDoc runs only when this view is not already current; it switches the visible card
            // and the current diagram.
            if (view != null && IDEAppContext.this.m_diagram != diagram)
            {
              IDEAppContext.this.setDoc(view);
            }
            if (isLoad)
            {
               m_bLoaded = true;
               // At this stage a diagram has finished loading
               diagram.notifyDocChange(
                  new DiagramChangeEvent( this, DiagramChangeEvent.DIAGRAM_LOADED)
               );
            }
            // A cancelled progress dialog makes the worker report failure.
            workerStatus[0] = performPostOpenProcessing( diagram, !isLoad );
          }
          catch ( Throwable ex )
          {
            workerException[0] = ex;
            workerStatus[0] = false;
          }
          finally
          {
            dpw.finish();
          }
        }
      }
      , "DiagramOpen");
      // Disable page removes and resize while we are opening the diagram
      boolean status = ((Boolean)diagram.performDiagramRemovePagesLockedAction( new LockedAction()
        {
          public Object performAction() throws Exception
          {
            return diagram.performDiagramResizeLockedAction( new LockedAction()
              {
                public Object performAction() throws Exception
                {
                  try
                  {
                    // Wait for the worker thread, showing a modal dialogue box - will close when the dialogue finishes.
                    dpw.showDialog(
                            null,
                            (String)getRegisteredDiagram().getProperty("OpeningDiagram.title"),
                            workerThread );
                    // An interrupted worker fails the open without an alert. Any other worker
                    // error is rethrown and becomes a CWException below.
                    if ( workerException[0] instanceof InterruptedException )
                    {
                      workerStatus[0] = false;
                      return Boolean.FALSE;
                    }
                    else if( workerException[0] != null )
                    {
                      Util.throwException( workerException[0] );
                    }

                    // A cancelled dialog fails the open even when the worker itself succeeded.
                    if(dpw.isCancelled() || !workerStatus[0])
                    {
                      return Boolean.FALSE;
                    }
                    else
                    {
                      return Boolean.TRUE;
                    }
                  }
                  finally
                  {
                    dpw.finish();
                  }
                }
              }
              );
          }
        } )).booleanValue();
      return status;
    }
    catch (OutOfMemoryError error)
    {
      // Running out of memory while opening is reported as the MemoryOut alert, not passed on as
      // an error.
      CWAlertData aData = new CWAlertData();
      aData.setPackageName("oracle.bm.diagrammer");
      aData.setKey("MemoryOut");
      throw new CWException(aData);
    }
    catch (UnresolvedElementException uee)
    {
      // Passed on unchanged instead of being wrapped as a CWException.
      throw uee;
    }
    catch(Exception ex)
    {
      CWException cwe = Util.returnException(ex);
      throw cwe;
    }
    finally
    {
      m_bLoaded  = false; // in case we just returned with no open
      m_bLoading = false;
    }
  }
  //............................................................................
  /**
   * get the model node associated with the information store
   */
  protected abstract Object findNodeFromContainer();
  //............................................................................
  /**
   * get the model node associated with the information store
   */
  protected abstract Object findNodeFromContainer(URL url);
  //............................................................................
  protected abstract Object findContainerForNode(URL url);
  //............................................................................
  /**
   * assign the diagram to the data
   * @return whether it succeeded
   */
  protected abstract boolean
    setDiagramObject(Diagram diagram, URL location);
  //............................................................................
  /**
   * Called when the diagram is closing
   */
  protected abstract void
    removeDiagramObject(Diagram diagram);
  //............................................................................
  public boolean isDiagramLoaded()
  {
     return m_bLoaded;
  }
  //............................................................................
  // to enable progress dialogs involving opening and closing
  public boolean isDiagramLoading()
  {
    return m_bLoading;
  }
  //............................................................................
  /**
   * Route creation down to the registered layer, in-case there is
   * something else defined by their addin layer
   */
  protected Diagram  createNewDiagram(String name)
    throws Exception
  {
    return getRegisteredDiagramAddin()
        .createNewDiagram(this, getRegisteredDiagram().getType(), name);
  }
  //............................................................................
  /**
   * Route creation down to the registered layer, in-case there is
   * something else defined by their addin layer
   */
  protected PageView createNewDiagramView(Diagram doc) throws Exception
  {
    return (PageView)getRegisteredDiagramAddin().createInteractionView(doc);
  }
  /**
   * Retrieves the parent Frame for this application context.
   */
  public Frame getParentFrame()
  {
    return ((AppPanel)getDiagramPanel()).getParentFrame();
  }
  //............................................................................
  /**
   * Gets the current view for the current diagram
   *
   * @return the view for the current document
   */
  public PageView getCurrentView() { return m_view;  }
  //............................................................................
  /**
   * Performs the tear down and any cleanup of the diagram when the diagram is
   * closing. The diagram will be released if not opened elsewhere, the node
   * will be removed from its folder if its file does not exist.
   */
  public void close()
  {
    // An editor that never opened only resets its open flag; nothing else is torn down.
    if ( !m_bDiagramOpened )
    {
      m_bOpenAttempted = false;
      return;
    }
    m_layoutRestored = false;
    // Display settings are cached under the node URL before any teardown, while m_view is still
    // set.
    saveDTSettings(DiagramDTCache.getInstance().get(getContext().getNode().getURL()));
    m_isActive = false;

    // Tell the view that the diagram is closing so operations are not performed that
    // require the diagram to be in a stable state
    if ( m_view instanceof StackView )
    {
      ((StackView)m_view).diagramClosing();
    }
    // Need the context for what follows. Save it in a variable.
    Context context = getContext();

    //...........................................
    // To be used for deletion if not used elsewhere
    Folder owner = null;
    URL nodeURL = null;
    // Checked before this context leaves m_appDocMap, otherwise its own entry would be ignored.
    boolean bDiagramOpenElsewhere = isDiagramOpenElsewhere();
    if (!bDiagramOpenElsewhere && context != null)
    {
      nodeURL = m_node.getURL();
      if ( !m_node.hasModelNodeAttribute(ModelNode.s_HIDE_SYSTEM_NAVIGATOR)  )
      {
        owner = (Folder)findContainerForNode( nodeURL );
      }


      //...........................................
      // Release the diagram
      if ( m_node != null && m_diagram != null)
      {
        // Order: the per-diagram view count goes down first, then the diagram closes, the node
        // lets go of it, and finally the subclass removes the data object.
        removeDiagram(m_diagram);
        m_diagram.closeDiagram();
        m_node.detach(this);
        m_node.setDiagram( null );
        removeDiagramObject( m_diagram );
      }
    }

    // This context leaves the map whether or not the diagram is open elsewhere.
    m_appDocMap.remove(this);
    m_diagram.getActionLog().removeActionLogChangeListener(this);
    // Another diagram must manage the palette
    closeRegisterPalette();

    //...........................................
    // A node whose file doesn't exist is removed from its folder
    if ( !bDiagramOpenElsewhere && nodeURL != null && !URLFileSystem.exists(nodeURL) )
    {
      if(context != null && m_node != null )
      {
        if ( owner != null )
        {
          UpdateMessage update = new UpdateMessage(UpdateMessage.CHILD_REMOVED, null);
          // Remove the deleted node
          owner.remove(m_node);
          // Make sure that the deletion is observed
          update.getRemoveObjects().add(m_node);
          // If the folder is also a subject then we should alert the observers
          if ( Subject.class.isAssignableFrom(owner.getClass()) )
          {
            Subject subject = (Subject)owner;
            update.setContext(context);
            subject.notifyObservers(owner, update);
          }
        }
        NodeFactory.uncache(nodeURL);
      }
    }
    else if ( !bDiagramOpenElsewhere && m_node != null )
    {
      m_node.markDirty( false );
      try
      {
        m_node.close();
      }
      catch(IOException ioex)
      {
        Assert.printStackTrace(ioex);
      }
    }
    if ( m_inspectableFactory != null )
    {
      InspectorFactory.getInstance().removeInspectableFactory(m_inspectableFactory);
    }

    //=================================
    // Detach the model bridges from the diagram
    final int bridgeCount = m_modelBridges.size();
    // Bridges are detached from the diagram here, while the field is still set, and from the
    // context after the fields are cleared.
    for(int i=0; i<bridgeCount; i++)
    {
      ((ModelBridge)m_modelBridges.get(i)).detach(m_diagram);
    }

    EditorManager.getEditorManager().removeLayoutListener ( getId() );
    m_node = null;
    m_diagram = null;
    m_view = null;
    m_appPanel      = null; // remove it

    m_bOpenAttempted = false;
    //=================================
    // Detach the model bridges from this context
    final int bridgeCount2 = m_modelBridges.size();
    for(int i=0; i<bridgeCount2; i++)
    {
      ((ModelBridge)m_modelBridges.get(i)).detach(this);
    }
    m_IDEProject = null;
    m_dropHandlers.clear();
    m_modelBridges.clear();
    super.close();
  }

  //............................................................................
  /**
   * Add a Diagram to be managed by this DiagramAppContext. Once added
   * the diagram can be attached to a view.
   */
  public void addDiagram(Diagram doc, PageView view)
  {
    if ( m_vecDocuments == null )
    {
      m_vecDocuments = new HashMap();
    }
    if ( m_appDocMap == null )
    {
      m_appDocMap = new HashMap();
    }
    // m_vecDocuments is static and counts views per diagram across all contexts. If the same
    // diagram is added twice the count is 2; removeDiagram lowers it to 1, and removes the entry
    // when it is at 1.
    if ( !m_vecDocuments.containsKey(doc) )
    {
        Integer nViews = new Integer(1);
        m_vecDocuments.put(doc, nViews);
    }
    else
    {
        Integer nViews = (Integer)m_vecDocuments.get(doc);
        nViews = new Integer(nViews.intValue()+ 1);
        m_vecDocuments.put(doc, nViews);
    }
    if ( !m_appDocMap.containsKey(this) )
    {
        // add this app and its associated diagram
      m_appDocMap.put(this, doc);
    }
    if (view != null)
    {
      m_storedPicker.start(view);
      // Card names "1", "2", … come from a process-wide seed, so they never repeat between
      // contexts.
      String name = new Integer(++m_cardNameSeed).toString();
      m_mapViewsToNames.put(view, name);
      m_viewPanel.add(view, name);
    }
    // A listener is added on every call, and removeDiagram removes one.
    doc.getActionLog().addActionLogChangeListener(this);
  }
  //............................................................................
  /**
   * Remove the diagram from this app context. It's no longer being managed by
   * this app context.
   */
  public void removeDiagram(Diagram doc)
  {
     if (m_vecDocuments != null && m_vecDocuments.containsKey(doc))
     {
        Integer nViews = (Integer)m_vecDocuments.get(doc);
        if ( nViews.intValue() != 1)
        {
             // Decrement the count of the number of windows the document is
             // being open with ...
            nViews = new Integer(nViews.intValue()- 1);
            m_vecDocuments.put(doc, nViews);
        }
        else
        {
            m_vecDocuments.remove( doc );
        }
     }
    if (m_appDocMap != null)
    {
      m_appDocMap.remove( this );
    }
    doc.getActionLog().removeActionLogChangeListener(this);
  }
  //............................................................................
  /**
   * Return the Diagrams currently being managed by this app context. This
   * may be empty if no diagrams have been added.
   */
  public Collection   getDiagrams()
  {
        if ( m_vecDocuments == null )
        {
            m_vecDocuments = new HashMap();
        }
        return m_vecDocuments.keySet();
  }
  //............................................................................
  /**
   * @return true if this diagram is also open elsewhere (such as another
   * application context).
   */
  public boolean isDiagramOpenElsewhere()
  {
    Iterator apps   = m_appDocMap.keySet().iterator();
    // iterate through each of the app contexts
    while ( apps.hasNext() )
    {
            AppContext app = (AppContext)apps.next();
            if ( app != this )
            {
                // Compared by identity: another context holding the very same Diagram object.
                if ( m_appDocMap.get(app) == m_diagram )
                {
                    return true;
                }
            }
    }
    return false;
  }
  //............................................................................
  /**
   * Does nothing.
   */
  public void notifyContentsWillChange(Diagram diagram,
                                       ElementReference newContents) {}
  //............................................................................
  /**
   * Does nothing.
   */
  public void notifyContentsHasChanged(Diagram diagram)
  {
  }
  //............................................................................
  /**
   * Shows or hides the wait cursor and records the lock state.
   *  IMPLEMENTATION NOTE: The methods also causes a check to be performed for
   *  pending CmdUIItem enablement change and selection change events and - if
   *  any - fires them.
   * @param isLock boolean flag to indicate lock vs unlock
   */
  //............................................................................
  public void lockContainer(boolean isLock )
  {
    // A wait cursor failure is only logged, so the lock flag is still updated.
    try
    {
      WaitCursor wc = Ide.getWaitCursor();

      if ( isLock )
      {
        wc.show(0);
      }
      else
      {
        wc.hide();
      }
    }
    catch (Throwable th)
    {
      Assert.printStackTrace(th);
    }
    finally
    {
      try
      {
        // Pending changes are flushed on both lock and unlock, before the flag below changes. The
        // queued changes call the private update methods directly, which do not check the lock, so
        // they run even though the flag still holds its old value here.
        fireQueuedItemEnablementChanges();
        fireQueuedSelectionChanged();
      }
      catch(Exception ex)
      {
        Assert.printStackTrace(ex);
      }
      finally
      {
        m_isContainerLocked = isLock;   // out here so lock/unlock never mismatch
      }
    }
  }
  public boolean isContainerLocked()
  {
    return m_isContainerLocked;
  }
  public final RegisteredDiagram getRegisteredDiagram()
  {
    return DiagramRoot.getRegisteredDiagram(m_diagramType);
  }

  public final RegisteredDiagramAddin getRegisteredDiagramAddin()
  {
    RegisteredDiagramAddin rda = DiagramRoot.getRegisteredDiagramAddin(m_diagramType);
    // Falls back to the parent of the registered diagram when no addin is registered under this
    // type.
    return (rda != null) ? rda : getRegisteredDiagram().getParent();
  }
  public Component[] getFocusableComponents()
  {
    return new Component[]{ m_view != null? m_view.getGUI(): m_appPanel };
  }
  public Component getDefaultFocusComponent()
  {
    return m_view != null? m_view.getGUI(): m_appPanel;
  }
  /**
   * Returns the diagram node when it is not the node in the context
   */
  public Node[] getDependentNodes()
  {
    Context ctxt = getContext();
    if (ctxt != null)
    {
      Node doc = DiagrammerContextHelper.getDiagramNode(ctxt);
      if (doc != null && doc != ctxt.getNode())
      {
        return new Node[]{doc};
      }
    }
    // Returns null, not an empty array, when the diagram node is the context's node or is absent.
    return null;
  }
  //............................................................................
  public void open()
  {
    // Runs at most once per attempt. close() and closeEditor() clear the flag so the diagram can
    // be opened again.
    if ( !m_bOpenAttempted )
    {
      m_bOpenAttempted = true;
      m_layoutRestored = false;

      EventObject event = _context.getEvent();
      // Bridges are attached to the context before loading so resolve() works during the load.
      // They are detached again on every failure path.
      manageModelBridges(this, true);
      try
      {
        if (!openLoad())
        {
          manageModelBridges(this, false);
          if(event instanceof InputEvent)
          {
            ((InputEvent)event).consume();
          }
          // A failed open consumes the triggering input event and ends in OpenAbortedException.
          throw new OpenAbortedException("Diagram failed to open " + getContext().getNode().getURL());
        }
        // These steps need m_view, which exists only after openLoad succeeds. Bridges are attached
        // to the diagram only after that point.
        openRegisterPalette();
        openThumbnailView();
        openToolbar();
        manageModelBridges(m_diagram, true);
        initializeInspectorSupport();
      }
      catch(OpenAbortedException oax)
      {
        // Passed through without showing an alert; other failures are shown to the user first.
        throw oax;
      }
      catch(Exception ex)
      {
        manageModelBridges(this, false);
        if(event instanceof InputEvent)
        {
          ((InputEvent)event).consume();
        }
        CWException cwe = Util.returnException(ex);
        cwe.showAlert(getParentFrame());
        OpenAbortedException oaex = new OpenAbortedException(ex.getMessage());
        oaex.initCause(ex);
        throw oaex;
      }
      
      EventQueue.invokeLater(new Runnable()
          {
            public void run()
            {
              // Posted so that layout settings restored in the meantime
              // are not overwritten.
              if(!m_layoutRestored)
              {
                loadDTSettings( DiagramDTCache.getInstance().get(
                  IDEAppContext.this.getContext().getNode().getURL()));
              }
            }
          });
    }
  }
  private void manageModelBridges(AppContext ac
                                 , boolean attach)
  {
    final int isize = m_modelBridges.size();
    for(int i = 0; i<isize; i++)
    {
      if(attach)
      {
        ((ModelBridge)m_modelBridges.get(i)).attach(ac);
      }
      else
      {
        ((ModelBridge)m_modelBridges.get(i)).detach(ac);
      }
    }
  }
  private void manageModelBridges(Diagram diagram
                                 , boolean attach)
  {
    final int isize = m_modelBridges.size();
    for(int i = 0; i<isize; i++)
    {
      if(attach)
      {
        ((ModelBridge)m_modelBridges.get(i)).attach(diagram);
      }
      else
      {
        ((ModelBridge)m_modelBridges.get(i)).detach(diagram);
      }
    }
  }
  private void initializeInspectorSupport()
  {
    m_inspectableFactory = createInspectableFactory();
    if ( m_inspectableFactory != null )
    {
      InspectorFactory.getInstance().addInspectableFactory(m_inspectableFactory);
    }
  }
  //............................................................................
  /**
   * Registers this context as a palette listener and creates the cmdUI items
   * for the registered shape types.
   */
  private void openRegisterPalette()
  {
    PaletteManager.getPaletteManager().getPaletteWindow().addPaletteListener(this);
    PaletteManager.getPaletteManager().getPaletteWindow().addADAPaletteListener(this);
    PaletteManager.getPaletteManager().addPaletteDisplayableListener(this);
    PaletteManager.getPaletteManager().getPaletteWindow().checkIfPopulated();
    String defaultPalettePage = null;
    try
    {
      // A missing default page property is ignored.
      defaultPalettePage
          = (String)getRegisteredDiagram().getProperty("DefaultPalette.page");
    }
    catch (Exception ex)
    {
    }
    if (defaultPalettePage != null)
    {
      PaletteManager.getPaletteManager()
            .setPageAsDefault(getRegisteredDiagram().getType()
                            , defaultPalettePage);
    }
    RegisteredDiagram rd = getRegisteredDiagramAddin();
    // map of cmdui items registered to palette shapes
    m_palleteCmdUIMap = new HashMap(43);
    Iterator it = rd.getRegisteredShapeTypes();
    PaletteItemCmdUIItem item;
    while(it.hasNext())
    {
      Object type = it.next();
      if (type != null)
      {
        // Creating an item reads the current view's selection, so m_view must already be set;
        // open() calls this only after the load.
        item = new PaletteItemCmdUIItem(this, type);
        // every registered shape is mapped, even those not in the palette
        m_palleteCmdUIMap.put(type, item);
      }
    }
    // We support the POINTER as well
    item = new PaletteItemCmdUIItem(this, CMD_DR_SEL_INT);
    // The pointer is stored under the null key, which HashMap permits.
    m_palleteCmdUIMap.put(null,item);
  }
  //............................................................................
  private void closeRegisterPalette()
  {
    PaletteManager.getPaletteManager().getPaletteWindow().removePaletteListener(this);
    PaletteManager.getPaletteManager().getPaletteWindow().removeADAPaletteListener(this);
    PaletteManager.getPaletteManager().removePaletteDisplayableListener(this);
  }
  //............................................................................
  /**
   * Makes this editor the owner of the thumbnail view. Called when the
   * diagram is opened.
   */
  private void openThumbnailView()
  {
    DockStation dockStation = DockStation.getDockStation();
    Dockable dockable = dockStation.getDockable(ThumbnailDockable.VIEW_ID);
    if ( dockable == null )
    {
      dockable = dockStation.findDockable( ThumbnailDockable.VIEW_ID );
    }
    if ( dockable != null )
    {
      ((ThumbnailDockable)dockable).setOwningEditor(this);
    }
  }

  private void openToolbar()
  {
    // Toolbar items are added after open so that non-current Editors 
    // are not affected
    _toolbar.removeAll();
    m_view.addToolbarItems(_toolbar, this);
    _toolbar.repaint();
  }

  @Override
  public void updateVisibleActions( UpdateMessage msg )
  {
    super.updateVisibleActions( msg );
    m_view.updateToolbarItems();
  }
  
  //............................................................................
  /**
   * Blanks the thumbnail view if it is visible.
   */
  private void closeThumbnailView()
  {
    DockStation dockStation = DockStation.getDockStation();
    Dockable dockable = dockStation.getDockable(ThumbnailDockable.VIEW_ID);
    if ( dockable == null )
    {
      dockable = dockStation.findDockable(ThumbnailDockable.VIEW_ID);
    }
    if ( dockStation.isDockableVisible(dockable) )
    {
      ((ThumbnailDockable)dockable).setBlankView();
    }
  }
  /**
   * Called on the worker thread once the diagram has been opened.
   * @return false if opening was cancelled
   */
  protected boolean performPostOpenProcessing( Diagram diagram
                                             , boolean isNewDiagram) 
        throws Exception
  {
    DetailedProgressWatcher dpw =
            (DetailedProgressWatcher)ThreadContext.getContext().get(DetailedProgressWatcher.DPW_KEY);
    if (dpw != null)
    {
      return (dpw.isCancelled()? false: true);
    }
    return true;
  }
  //............................................................................
  /**
   * Builds the diagram for the node of this editor.
   * @return whether the diagram was opened
   */
  private boolean openLoad() throws Exception
  {
    long loadStart = System.currentTimeMillis();
    try
    {
      String fileName;
      ModelNode node = ((ModelNode)findNodeFromContainer());

      if (node == null)
      {
        return false;
      }

      // Strip the extension from the filename
      fileName = URLFileSystem.getFileName(node.getURL());
      // index > 0 keeps a name such as ".diagram" whole; "orders.diagram" becomes "orders". The
      // name is used only in the timing message.
      int index = fileName.lastIndexOf('.');
      if (index > 0)
      {
        fileName = fileName.substring(0, index);
      }
      boolean isExistingDiagram = true;
      URL  path = node.getURL();
      try
      {
        // An existing file is loaded; a missing one produces a new diagram.
        isExistingDiagram = URLFileSystem.exists(path);
        if (m_appPanel.buildDiagram( null, path, isExistingDiagram) == null)
        {
          m_bDiagramOpened = false;
          return false;
        }
        else
        {
          // close() and activate() rely on this flag to decide whether there is anything to tear
          // down or show.
          m_bDiagramOpened = true;
        }
        node.open();
        Assert.printTiming(System.currentTimeMillis() - loadStart
              , "Diagram " + fileName + " loaded"
              , null);
        return true;
      }
      catch(Exception ex)
      {
        m_bDiagramOpened = false;
        throw ex;
      }
    }
    finally
    {
    }
  }
  /**
   * This method will close the diagram tab.
   */
  private void closeDiagramTab()
  {
    List editors = new ArrayList(1);
    editors.add(this);
    EditorManager.getEditorManager().closeEditors(editors);
  }
  //............................................................................
  //  Controller group
  //............................................................................
    //
  /**
   * @return the controller which is used to control the menus, toolbars, etc in
   * the IDE.
   */
  public Controller getController()
  {
     return this;
  }
  /**
   * GUI group in the Editor.
   * Return the component that will be added to IDE application (container).
   */
  public Component getGUI()
  {
    return m_appPanel;
  }

  public Toolbar getToolbar()
  {
    return _toolbar;
  }

  /**
   * Returns the toolbar so that it appears above the editor.
   *
   * @see #getToolbar()
   */
  public Component getFixedTopMargin()
  {
    return _toolbar;
  }

  /**
   * Does nothing.
   */
  public void update(Object subject,
                     UpdateMessage message) {}
  /**
   * Opens the diagram if not yet attempted, refreshes the command enablement
   * and palette, and activates the model bridges.
   */
  public void activate()
  {
    // Set before open so enablement updates made during opening are not dropped. The read-only
    // cache is also reset here.
    m_isActive = true;
    m_readOnly = null;
    if (!m_bOpenAttempted)
    {
      try
      {
        open();
      }
      // Errors are swallowed here
      catch(Exception ex){}
    }
    if ( m_bDiagramOpened )
    {
      // Deferred so enablement, drawing mode and palette are refreshed after activation has
      // finished.
      SwingUtilities.invokeLater(
          new Runnable()
          {
            public void run()
            {
              itemEnablementChanged();
              m_menuMgr.setDrawingMode(m_menuMgr.getDrawingMode());
              refreshPalette(m_menuMgr.getDrawingMode());
            }
          });
    }
    else
    {
      closeDiagramTab();
    }
    // Bridges are activated whether or not the open succeeded.
    final int n = m_modelBridges.size();
    for(int i=0; i<n; i++)
    {
      ((ModelBridge)m_modelBridges.get(i)).activate(this);
    }
  }
  public void deactivate()
  {
    m_isActive = false;
  }
  /**
   * Activates the palette item that matches the requested drawing mode
   */
  private void refreshPalette(Object mode)
  {
    PaletteWindow pw = PaletteManager.getPaletteManager().getPaletteWindow();
    if ( pw.isPanelActive() )
    {
      // m_view must be a DiagramView. The pointer item, which has no item, matches selection mode.
      // The first matching button is activated, with true for the pointer or in sticky mode.
      boolean isSticky = ((DiagramView)m_view).isStickyMode();
      List l = pw.getActivePanelItemList();
      Iterator  iter = l.iterator();
      while (iter.hasNext())
      {
        PaletteItem button = (PaletteItem)iter.next();
          boolean bItem = button.hasItem();
          if (
                  // the pointer for the selection mode
                  (!bItem && mode.equals(CMD_DR_SEL_INT))
                  ||
                  // an item registered for this mode
                  (bItem && mode.equals( button.getItemInfo() ))
          )
          {
            PaletteManager.getPaletteManager()
                    .activateItem( button
                                 , mode.equals(CMD_DR_SEL_INT)
                                 || isSticky);
            return;
          }
      }
    }
  }

  public boolean handleEvent(IdeAction action)
  {
    return handleEvent(action, getContext());
  }
  /**
   * This method is invoked when a menu item is invoked. The event is routed
   * through the cmdUI receivers.
   */
  public boolean handleEvent(IdeAction action, Context context)
  {
    final int cmdId = action.getCommandId();
    PageView view = m_view;
    // Views learn which command is pending before it is routed to the receivers.
    if ( view != null && view instanceof StackView )
    {
      ((StackView)view).externalUIActionPending(new Integer(cmdId));
    }
    if ( view != null && view instanceof DiagramView )
    {
    // Hide the popup if visible
    ((DiagramView)view).hidePopupMenuIfNecessary();
    }
    CmdUIItem result = new IdeActionCmdUIItem(
            IDEAppContext.this
          , action
          , cmdId);
    //
    CmdUIReceiver.Result event = onCmdUI(result);
    // Any result other than IGNORED counts as handled, including NOT_HANDLED and DISABLED.
    if(event != CmdUIReceiver.Result.IGNORED)
    {
      return true;
    }
    return false;
  }
  /**
   * This method is invoked to determine if a menu item should be enabled or not
   */
  public boolean update(IdeAction action, Context context)
  {
    // Updating requires a current diagram and view
    if ( getCurrentDiagram() == null || m_view == null )
    {
      return false;
    }
    final int cmdId = action.getCommandId();
    CmdUIItem result =
        new IdeActionCmdUIItem( IDEAppContext.this
                                         , action, cmdId);
    CmdUIReceiver.Result event = onUpdateCmdUI( result );
    if(event == CmdUIReceiver.Result.IGNORED)
    {
      // Model-category actions that no receiver answers are disabled and claimed with true, so no
      // other controller enables them.
      if(DiagramConstants.ActionUtil.ACTION_CATEGORY_MODEL
        .equals(action.getValue("Category")))
      {
          // unhandled model actions are kept disabled
        updateItemBasedOnResult(result, CmdUIReceiver.Result.DISABLED);
        return true;
      }
      return false;
    }
    updateItemBasedOnResult(result, event);
    return true;
  }

  /**
   * Accepts drags of navigator nodes and palette items unless the diagram is
   * read only.
   */
  public void processDragEnteredEvent(final DiagramView view, DropTargetDragEvent dtde)
  {
     // Read-only is checked first, and getCurrentDiagram must be non-null. Navigator nodes may be
     // copied or moved, palette items only copied.
     if ( getCurrentDiagram().isReadOnly() )
     {
        dtde.rejectDrag( );
     }
     else if (dtde.isDataFlavorSupported(TransferableContext.contextFlavor))
     {
        dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
     }
     else if (dtde.isDataFlavorSupported(PaletteItem.PALETTE_ITEM_FLAVOR))
     {
        dtde.acceptDrag(DnDConstants.ACTION_COPY);
     }
     else
     {
        dtde.rejectDrag( );
     }
  }
  //............................................................................
  public void processDropEvent(final DiagramView view, DropTargetDropEvent dtde) throws Exception
  {
    if ( getCurrentDiagram().isReadOnly() )
    {
      dtde.rejectDrop( );
    }
    else if (dtde.isDataFlavorSupported(TransferableContext.contextFlavor))
    {
      // The editor is activated and the drawing panel focused before the drop is accepted.
      activateEditor();
      view.getDrawingPanel().requestFocus();
      dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
      dropNavigatorNode(view, dtde);
    }
    else if (dtde.isDataFlavorSupported(PaletteItem.PALETTE_ITEM_FLAVOR))
    {
      dtde.acceptDrop(DnDConstants.ACTION_COPY);
      dropPaletteItem(view, dtde);
    }
    else
    {
      dtde.rejectDrop( );
    }
  }
  //............................................................................
  protected void activateEditor()
  {
    EditorManager mgr = EditorManager.getEditorManager();
    mgr.openDefaultEditorInFrame(getContext());
  }
  //............................................................................
  protected void dropPaletteItem(final DiagramView view, DropTargetDropEvent dtde)
      throws Exception
  {
    activateEditor();
    Transferable t = dtde.getTransferable();

    Object transObject = null;
    transObject = t.getTransferData(PaletteItem.PALETTE_ITEM_FLAVOR);
    if ( transObject == null )
    {
      return;
    }
    final PaletteItem item = (PaletteItem)transObject;
    final Point location = dtde.getLocation();
    // The drop is finished later on the dispatch thread, so the drag-and-drop callback returns
    // first. Errors there are only logged.
    SwingUtilities.invokeLater(
        new Runnable()
          {
            public void run()
            {
              try
              {
                dropPaletteItemImpl(view, item, location);
              }
              catch(Exception ex)
              {
                Assert.printStackTrace(ex);
              }
            }
          });
  }
  //............................................................................
  protected void dropPaletteItemImpl(final DiagramView view
                                    , final PaletteItem item
                                    , final Point location)
      throws Exception
  {
    String id = item.getClassPath();
    // Template items carry the template URL in their code snippet. Other items are looked up by
    // class path in the palette map.
    if ( id.equals("DiagramTemplate") )
    {
      RegisteredShape rs
          = (RegisteredShape)getRegisteredDiagram()
              .getRegisteredElementForTemplate(new URL(item.getItemCodeSnippet()));
      if (rs != null)
      {
        // Push a creation tracker onto the view's stack and let it handle the drop
        TrackerStack stack = view.getStack();
        CreateRegisteredShapeTracker crst
              = new CreateRegisteredShapeTracker(stack, rs, id);
        stack.push(crst);
        Point2D.Float pointDP = new Point2D.Float(location.x, location.y);
        crst.handlePaletteDrop(view, pointDP, true);
      }
    }
    else
    {
      PaletteItemCmdUIItem event
              = (PaletteItemCmdUIItem)m_palleteCmdUIMap.get(id);
      if (event != null )
      {
        TrackerStack stack = view.getStack();
        // The top tracker is remembered before the command runs. If the handler pushed no creation
        // tracker, the stack is popped back to it.
        ModularTracker lastTracker = stack.peek();
        CmdUIReceiver.Result result = onCmdUI(event);
        if (CmdUIReceiver.Result.HANDLED.equals(result) )
        {
          ModularTracker tracker = stack.peek();
          // A creation tracker pushed by the handler completes the drop
          if (tracker instanceof CreateRegisteredShapeTracker)
          {
            Point2D.Float pointDP = new Point2D.Float(location.x, location.y);
            ((CreateRegisteredShapeTracker)tracker)
                .handlePaletteDrop(view, pointDP, true);
          }
          else
          {
            stack.safePop(lastTracker, null);
          }
        }
      }
    }
  }
  //............................................................................
  protected void dropNavigatorNode(final DiagramView view, DropTargetDropEvent dtde)
    throws Exception
  {
    Transferable t = dtde.getTransferable();
    getProject(view);
    TransferableContext transObject = null;
    transObject = (TransferableContext) t.getTransferData (TransferableContext.contextFlavor);
    if ( transObject == null )
    {
      return;
    }
    // Works on a copy because handlers remove the nodes they claim from this list.
    final List nodes = new ArrayList(transObject);
    final Set inProject = new HashSet();
    List infoMapsAndElementReferences = new ArrayList(nodes.size());
    // Determine whether the dropped objects come from this project
    boolean isSameProject = (transObject.getContext().getProject() == getProject());
    if ( isSameProject )
    {
      inProject.addAll(nodes);
    }
    SwingUtilities.invokeLater(
        new Runnable()
          {
            public void run()
            {
              try
              {
                dropNavigatorNodeLater(view, nodes, inProject
                    , infoMapsAndElementReferences
                    , dtde.getLocation().x, dtde.getLocation().y);
              }
              catch(Exception ex)
              {
                CWException cwe = Util.returnException(ex);
                cwe.showAlert( getParentFrame() );
              }
            }
          });
  }
  //............................................................................
  protected void dropNavigatorNodeLater( final DiagramView view
                                        , final List nodes
                                        , final Set inProject
                                        , final List infoMapsAndElementReferences
                                        , final int x
                                        , final int y)
    throws Exception
  {
    long startingTime = System.currentTimeMillis();
    try
    {
      // Lock the diagram for the duration of the drop
      view.getDoc().performDiagramLockedAction( new LockedAction()
        {
          public
            Object performAction() throws Exception
          {
            List interested = new ArrayList(nodes.size());
            Set processed = new HashSet(nodes.size());
            // drop handlers are asked in reverse order of registration
            for (int i = m_dropHandlers.size()-1; i>=0; i--)
            {
                interested.clear();
                DropHandler dh = (DropHandler)m_dropHandlers.get(i);
                boolean requiredSameProject = dh.requiresSameProject();
                Iterator it = nodes.iterator();
                while (it.hasNext())
                {
                  Object next = it.next();
                  if (dh.interested(view, next))
                  {
                    // Aborts the whole drop with NotInProject. Handlers asked before this one have
                    // already processed their nodes.
                    if ( requiredSameProject )
                    {
                      if ( !inProject.contains(next) )
                      {
                        CWAlertData aData = new CWAlertData();
                        aData.setPackageName("oracle.bm.addinUtil");
                        aData.setKey("NotInProject");
                        throw new CWException(aData);
                      }
                    }
                    it.remove();
                    interested.add(next);
                  }
                }
                if (interested.size() > 0)
                {
                  // Handlers return ElementReferences or InfoMaps, and both are accepted by the
                  // layout step.
                  infoMapsAndElementReferences.addAll(
                    dh.processObjects(view
                                    , interested.toArray(new Object[interested.size()])));
                  processed.addAll(interested);
                }
            }
            ///////////////////////////////////////////////////////////////////
            final DetailedProgressWatcher dpw =
              ProgressFactory.getIndeterminateProgressWatcher();
            // We can't stop this operation
            dpw.setStoppable(false);
            Runnable layoutDiagram = new Runnable()
              {
               public void run()
               {
                  try
                  {
                    InfoMap[] maps = new InfoMap[infoMapsAndElementReferences.size()];
                    int size = maps.length;
                    for ( int i=0; i < size; i++ )
                    {
                      Object next = infoMapsAndElementReferences.get(i);
                      // References are wrapped into InfoMaps so the container gets one uniform
                      // array.
                      if ( next instanceof ElementReference )
                      {
                        maps[i] = new InfoMap( (ElementReference)next );
                      }
                      else if ( next instanceof InfoMap )
                      {
                        maps[i] = (InfoMap)next;
                      }
                      else
                      {
                        assert(false): "Invalid type";
                      }
                    }
                    // Convert the drop point to logical coordinates
                    Point2D.Float position = new Point2D.Float(x,y);
                    // position stays in logical coordinates; a device copy is made below for the
                    // hit test.
                    view.getDC().getTransform().DPtoLP(position);
                    view.clearSelection();
                    dpw.displayMessage(
                      (String)getRegisteredDiagram()
                          .getProperty("CreatingShapes.text"));
                    ElementReference[] refs = new ElementReference[maps.length];
                    for (int counter=0; counter<maps.length; counter++)
                    {
                      InfoMap map = maps[counter];
                      ElementReference elemRef
                          = (ElementReference)map.getProperty("elementReference");
                      refs[counter] = elemRef;
                    }
                    // Find the container under the drop point
                    MRTransform transform = view.getTransform();
                    Point2D.Float pointDP = new Point2D.Float(position.x, position.y);
                    transform.LPtoDP(pointDP);
                    Rectangle2D.Float hitRect = new Rectangle2D.Float( pointDP.x, pointDP.y, 0, 0);
                    // The zero-size rectangle at the drop point is grown so the hit test has an
                    // area to probe.
                    MRGeomUtils.grow(hitRect, 0.5F, 0.5F);
                    HitTest hitTest
                        = view.getContents()
                              .hitTestDP(transform
                                        , hitRect
                                        , view.getSelection(), null, null
                                        , true);
                    // A point inside the diagram with no shape hit targets the diagram itself.
                    if ( hitTest == null && view.getDoc().isHit(position))
                    {
                      hitTest = new HitTest(view.getDoc());
                    }
                    if ( hitTest == null )
                    {
                      hitTest = new HitTest(view.getDoc(), HitTest.HIT_DIAGRAM_BORDER);
                    }
                    DiagramElement de = hitTest.getElement();
                    // Walks up to the nearest container. The chain is expected to reach one before
                    // it runs out.
                    while(!de.isDiagramElementContainer())
                    {
                      de = de.getParentDiagramElement();
                    }
                    final DiagramElementContainer dec = (DiagramElementContainer)de;
                    RegisteredContainer rc = dec.getRegisteredContainer();
                    //----------------------------------------------------------------
                    // (Control is temporarily in the hands of the registeredContainer)
                    try
                    {
                      final RegisteredContainer rc2 = rc;
                      // Shapes are created on the dispatch thread and waited for, so the layout
                      // step below sees the new selection.
                      SwingUtilities.invokeAndWait( new Runnable()
                        {
                          public void run()
                          {
                            try
                            {
                              // in event of an empty list of shapes we must clear the selection afterwards
                              boolean wasEmpty = !view.getDoc().getContentMap().shapes().hasNext();
                              // Accept mask bits: 1 is copy, 4 is shortcut, 8 is reparent. For
                              // example, mask 9 asks for a reparenting copy.
                              int mask = rc2.canAcceptList(dec, maps, false);
                              boolean isCopy = (mask & RegisteredContainer.s_COPY_OPERATION) == RegisteredContainer.s_COPY_OPERATION;
                              boolean isShortCut = (mask & RegisteredContainer.s_SHORTCUT_OPERATION) == RegisteredContainer.s_SHORTCUT_OPERATION;
                              boolean isReparent = (mask & RegisteredContainer.s_REPARENT_OPERATION) == RegisteredContainer.s_REPARENT_OPERATION;
                              boolean success = rc2.dropList(view.getParentFrame()
                                                            , dec  // dropped on
                                                            , null // window
                                                            , maps
                                                            , position
                                                            , isCopy, isShortCut, isReparent
                                                            );
                              // When the container refuses the list, the shapes are created
                              // directly at the drop position.
                              if (!success)
                              {
                                view.getDoc().createShapesFromInfo( maps, true, position);
                              }
                              if ( wasEmpty )
                              {
                                view.clearSelection();
                              }
                            }
                            catch(Exception e)
                            {
                              CWException cwe = Util.returnException(e);
                              cwe.showAlert( view.getParentFrame() );
                            }
                          }
                        });
                    }
                    catch(Exception ex)
                    {
                      Assert.printStackTrace(ex);
                    }
                    ////////////////////////////////////////////////////////////////////
                    // Lay out the created shapes and move them to the drop point
                    try
                    {
                      SwingUtilities.invokeAndWait( new Runnable()
                        {
                          public void run()
                          {
                            Iterator it = view.getSelection().shapes(DiagramNode.class);
                            if ( it.hasNext() )
                            {
                              it.next();
                              // Auto layout runs only when two or more nodes are selected.
                              if ( it.hasNext() )
                              {
                                  // only auto layout more than one shape
                                dpw.displayMessage(
                                        (String)getRegisteredDiagram().getProperty("LayingOutShapes.text"));
                                view.getDoc().doAutoLayout(view.getSelection(), position);
                              }
                            }
                            Rectangle2D.Float extent = view.getSelection().getExtent(new Rectangle2D.Float());
                            // Center the selection on the drop point
                            position.x -= (extent.width/2);
                            position.y -= (extent.height/2);
                            // Apply the position
                            view.getDoc().applyPostLayoutOffset(view, view.getSelection(), position);
                            // Lastly, clear the action log
                            view.getDoc().getActionLog().clearLog();
                          }
                        });
                    }
                    catch(Exception e)
                    {
                      Assert.printStackTrace(e);
                    }
                  }
                  finally
                  {
                    dpw.finish();
                  }
                }
              };
            view.getDoc().performDiagramResizeLockedAction( new LockedAction()
            {
              public Object performAction() throws Exception
              {
                dpw.showDialog( getParentFrame()
                              , (String)getRegisteredDiagram()
                                      .getProperty("AddingShapeToDiagram.text")
                              , layoutDiagram);
                return new Boolean(true);
              }
            }
                                        );

            // Checked only after the shapes are created, so nodes no handler claimed raise
            // NotSupportedByDiagram after the others have been added.
            if(!nodes.isEmpty())
            {
              // At least one of the nodes wasn't handled
              CWAlertData aData = new CWAlertData();
              aData.setPackageName("oracle.bm.addinUtil");
              aData.setKey("NotSupportedByDiagram");
              throw new CWException(aData);
            }
            return new Boolean(true);
          }
        }
      );
    }
    finally
    {
      // Runs even when the drop fails: the change is announced, pages are shrunk and the diagram
      // is marked modified.
      long resultTime = System.currentTimeMillis() - startingTime;
      Assert.printTiming(  resultTime
                        , "Time to Drag and Drop/Reverse Engineer"
                        , null);
      view.getDoc().notifyDocChange(
        new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL)
      );
      view.getDoc().shrinkDiagramPages();
      view.getDoc().markModified(true);
    }
  }
  /**
   * Called by default drop handle to retrieve the project for the diagram
   * that is related to this IDE App context.
   */
  protected abstract Project getProject(DiagramView view);
  //............................................................................
  private final void registerDropHandler( DropHandler handler )
  {
    m_dropHandlers.add(handler);
  }
    private final void registerModelBridge( ModelBridge handler )
    {
        m_modelBridges.add(handler);
    }


//.................
    /**
     * A controller that forwards action handling and updates to the
     * IDEAppContext which is the view of the given context, if any.
     */
    protected static class ViewSafeChainedController implements Controller
    {
        public boolean handleEvent(IdeAction action, Context context)
        {
            final View view = context.getView();
            // Forwards only to IDEAppContext views, so it is safe to chain on shared actions.
            if(view instanceof IDEAppContext)
            {
                return ((Controller)view).handleEvent(action, context);
            }
            return false;
        }
        public boolean update(IdeAction action, Context context)
        {
            final View view = context.getView();
            if(view instanceof IDEAppContext)
            {
                return ((Controller)view).update(action, context);
            }
            return false;
        }
    }

    // Base cmdUI item so that both palette events and actions can be treated
    // in the same manner.
    //
    private static abstract class BaseCmdUIItem implements CmdUIItem
    {
      private AppContext m_context;
      private DiagramElement m_element;
        //
      protected BaseCmdUIItem(AppContext context)
      {
        m_context = context;
        // Some actions will need the selection
        m_element = getDiagramView().getSingleSelection();
      }
      public AppContext getApplicationContext(){  return m_context;   }
      public Diagram getDiagram(){   return m_context.getCurrentDiagram(); }
      public DiagramView getDiagramView(){   return (DiagramView)m_context.getCurrentView();   }
      public DiagramElement getElement()  { return m_element;   }
    }
  private static class IdeActionCmdUIItem extends BaseCmdUIItem {
    // A non-persistent cmdUI item that propagates enablement and state to
    // the corresponding IdeAction.
    private int id;
    private IdeAction act;
    public IdeActionCmdUIItem(AppContext context, IdeAction action, int cmdUIId)
    {
      super(context);
      this.id = cmdUIId;
      this.act = action;
    }
    /**
     * Boxed so the id compares equal to the Integer keys in the receiver tables.
     */
    public Object getItemId()  {  return new Integer(id);   }
    //
    public void disableItem(){   act.setEnabled(false);       }
    public void enableItem(){  act.setEnabled(true);         }
    //
    public void setEnabled(boolean param){   act.setEnabled(param);       }
    public void setSelected(boolean param) {  act.setState(param);    }
    public void checkItem(boolean param)
    {
      throw new IllegalStateException("Check Item not supported");
    }
  }
  private static class PaletteItemCmdUIItem extends BaseCmdUIItem {
    private Object id;
    private String stringId;
    // The id is converted to a string and cached here
    public PaletteItemCmdUIItem(AppContext context, Object cmdUIId)
    {
      super(context);
      this.id = cmdUIId;
      // id must be non-null. Palette buttons match when their item info equals this string.
      stringId = id.toString();
    }
    public Object getItemId() {  return id;   }
    private PaletteItem findItem()
    {
      PaletteWindow pw = PaletteManager.getPaletteManager().getPaletteWindow();
      if ( !pw.isPanelActive() )
      {
        return null;
      }
      //
      List uiList = pw.getActivePanelItemList();
      Iterator it = uiList.iterator();
      while(it.hasNext())
      {
        PaletteItem button = (PaletteItem)it.next();
        if (button.hasItem())
        {
          String number = (String)button.getItemInfo();
          if (number != null && number.equals(stringId) )
          {
            return button;
          }
        }
        else
        { // items without an item stand for the pointer
          if (id.equals(CMD_DR_SEL_INT))
          {
            return button;
          }
        }
      }
      return null;
    }
    public void disableItem(){ setEnabled(false);       }
    public void enableItem(){  setEnabled(true);         }
    //
    public void setEnabled(boolean param)
    {
      PaletteItem pi = findItem();
      if ( pi != null )
      {
        PaletteManager.getPaletteManager().getPaletteWindow().setActivePanelItemEnabled(pi, param);
      }
    }
    public void setSelected(boolean param) {
      PaletteItem pi = findItem();
      if ( pi != null )
      {
        PaletteManager.getPaletteManager().getPaletteWindow().setActivePanelItemSelected(pi, param);
      }

    }
    public void checkItem(boolean param){  setSelected(param);  }
  }






  // Undo/redo handling through diagrammer
    class UndoRedoWrapperCommand extends Command
    {
      private Object updater;
      private boolean m_isRedo;
      private String m_displayString;
      //...........................................
      UndoRedoWrapperCommand(Object updater, boolean isRedo, int cmd)
      {
        super(UNDO_WRAPPER_CMD_ID, cmd);
        this.updater = updater;
        m_isRedo = isRedo;
        m_displayString = BundleLoader
            .getBundle("oracle.bm.diagrammer.res.DiagramResource")
            .getString("GraphicalChange.text");
      }
      //...........................................
      public int doit()
      {
        int status = Command.OK;
        Diagram currentDiagram = getCurrentDiagram();
        // Redo is routed only when the log has something to redo. Success returns OK; nothing to
        // redo also returns OK.
        if(currentDiagram.getActionLog().getRedoDescription() != null)
        {
          boolean result = handleEvent(DiagramConstants.ACT_DR_REDO_PROXY);
          status = result? Command.OK: Command.CANCEL;
        }
        return status;
      }
      //...........................................
      public int undo()
      {
        // Nothing to undo returns CANCEL; a routed undo returns OK on success.
        int status = Command.CANCEL;
        Diagram currentDiagram = getCurrentDiagram();
        if(currentDiagram.getActionLog().getUndoDescription() != null)
        {
          boolean result = handleEvent(DiagramConstants.ACT_DR_UNDO_PROXY);
          status = result? Command.OK: Command.CANCEL;
        }
        return status;
      }
      //...........................................
      public String getName()
      {
        return m_displayString;
      }
    }
  public void initializeLayout( Layout layout )
  {
    super.initializeLayout(layout);
    layout.setProperty("Layout.ShowPalette", Boolean.TRUE.toString());
    layout.setProperty("Layout.ShowUnifiedThumbnail", Boolean.TRUE.toString());
    layout.setProperty("Layout.ShowInspector", Boolean.TRUE.toString());
  }

  public void paletteDisplayed(Context context, Editor editor)
  {
    if(editor == this)
    {
      synchronizePaletteCmdUIItemHandlers(true);
    }
  }
  //...........................................
  public void paletteOpened(PaletteEvent event)
  {
    int i = 0;
  }
  //...........................................
  public void paletteClosed(PaletteEvent event)
  {
    int i=0;
  }
  //...........................................
  public void selectionChanged(PaletteEvent event)
  {
    // Only the visible, current editor reacts to palette events.
    if( ! isCurrentFrame())
    {
      return;
    }

    PaletteManager.getPaletteManager().resetPalette();
    synchronizePaletteCmdUIItemHandlers(true);
  }
  //...........................................
  protected void synchronizePaletteCmdUIItemHandlers(boolean updateEnablementNow)
  {
    // Items from the previous panel are removed from the menu manager before the current panel's
    // items are registered.
    Iterator last = m_lastActivePaletteCmdUIItems.iterator();
    while(last.hasNext())
    {
      PaletteItemCmdUIItem pi = (PaletteItemCmdUIItem)last.next();
      m_menuMgr.removeCmdUIItem(pi.getItemId());
    }
    m_lastActivePaletteCmdUIItems.clear();

    // Register the items of the active palette panel
    PaletteWindow pw = PaletteManager.getPaletteManager().getPaletteWindow();
    if ( pw.isPanelActive() )
    {

      List icons = pw.getActivePanelItemList();
      Iterator current = icons.iterator();
      while(current.hasNext())
      {
        PaletteItem button = (PaletteItem)current.next();
        Object info;
        if (!button.hasItem())
        {
          info = CMD_DR_SEL_INT;
        }
        else
        {
          info = button.getItemInfo();
        }
        PaletteItemCmdUIItem pi
            = (PaletteItemCmdUIItem)m_palleteCmdUIMap
                    .get(!button.hasItem()? null : info);
        // Only add palette controls if they are in this context
        if (pi != null)
        {
          m_lastActivePaletteCmdUIItems.add(pi);
          m_menuMgr.addCmdUIItem(pi, info);
          if(updateEnablementNow)
          {
            onUpdateCmdUI( pi );
          }
        }
      }
    }
  }
  //...........................................
  public void itemPressed( PaletteEvent event )
  {
    if( ! isCurrentFrame())
    {
      return;
    }

    Palette pal = (Palette)event.getSource();
    pal.getActivePage();
    PaletteItem pi = pal.getActiveItem();
    String type = pi.hasItem()? pi.getItemType() : null;
    if (  type != null
          && ( type.startsWith("Diagram") || type.startsWith("DiagramTemplate") ) )
    {
      CmdUIItem item = (CmdUIItem)m_palleteCmdUIMap.get( pi.getItemInfo() );
      if ( item != null )
      {
        onCmdUI( item );
      }
      // we also update the drawing mode for the view
      m_menuMgr.setDrawingMode(pi.getItemInfo());
    }
    else if ( pi.isResetItem() || pi.getShortLabel().startsWith("Point") )
    {
      // A reset item or a label starting with "Point" selects the pointer.
      CmdUIItem item = (CmdUIItem)m_palleteCmdUIMap.get( null );
      if ( item != null )
      {
        onCmdUI( item );
      }
      else
      {
        Assert.println("Point handler");
      }
      // Set the drawing mode back to the pointer
      m_menuMgr.setDrawingMode(CMD_DR_SEL_INT);
    }
  }
  boolean isCurrentFrame()
  {
    boolean retval      = true;
    EditorManager edm   = EditorManager.getEditorManager();
    oracle.ide.editor.Editor ed   = edm.getCurrentEditor();

    if( ! isVisible() ||
        this !=  ed )
    {
      retval = false;
    }
    return retval;
  }
  //...........................................
  public void stickyModeActivated(PaletteEvent event)
  {
    if ( isCurrentFrame()
      && m_view != null
      && m_view instanceof DiagramView)
    {
      ((DiagramView)m_view).setStickyMode(true);
    }
  }
  //...........................................
  public void stickyModeDeactivated(PaletteEvent event)
  {
    if ( isCurrentFrame()
      && m_view != null
      && m_view instanceof DiagramView)
    {
      ((DiagramView)m_view).setStickyMode(false);
    }
  }
  //...........................................
  /**
   * Creates a shape of the active palette item with its default size.
   */
  public void defaultCreate(PaletteEvent event)
  {
    if( ! isCurrentFrame())
    {
      return;
    }
    try
    {
      PaletteItem pi = ((Palette)event.getSource()).getActiveItem();
      if (pi.isPointer() )
      {
        return;
      }
      String eventId = ((Palette)event.getSource()).getActiveItem().getClassPath();
      if (eventId == null )
      {
        return;
      }
      PaletteItemCmdUIItem uiItem
              = (PaletteItemCmdUIItem)m_palleteCmdUIMap
                      .get( eventId );
      if ( uiItem == null )
      {
        return;
      }
      DiagramView view = uiItem.getDiagramView();
      TrackerStack stack = view.getStack();
      CmdUIItem item = (CmdUIItem)m_palleteCmdUIMap.get( eventId );
      if ( item != null )
      {
        onCmdUI( item );
      }
      // the handler pushed a creation tracker which creates the default shape
      CreateRegisteredShapeTracker crst = (CreateRegisteredShapeTracker)stack.peek();
      crst.handleDefaultCreateAction();
    }
    catch (Exception ex)
    {
      CWException cwe = Util.returnException(ex);
      cwe.showAlert(getParentFrame());
    }
  }
  private void addCommand(final boolean isRedo)
  {
    // Commands are always added on the dispatch thread.
    if(!SwingUtilities.isEventDispatchThread())
    {
      SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            addCommandImpl(isRedo);
          }
        });
    }
    else
    {
      addCommandImpl(isRedo);
    }
  }

  private void addCommandImpl(boolean isRedo)
  {
    // Each diagram action added becomes one IDE command, so IDE undo and redo reach the diagram.
    // Failures are ignored.
    UndoRedoWrapperCommand command = new UndoRedoWrapperCommand(this, isRedo, Command.NORMAL);
    // The command must be added to the command processor
    CommandProcessor processor = CommandProcessor.getInstance();
    command.setContext(getContext());
    try
    {
      processor.invoke(command);
    }
    catch (Exception e)
    {
    }
  }

  //---------------------------------------------------------------------------
  // Diagram actions are registered with the IDE command processor so that
  // undo and redo are routed back to the diagram.
  public void actionAdded(ActionLogChangeEvent evt)
  {
    addCommand(false);
  }
  //---------------------------------------------------------------------------
  public void actionUndone(ActionLogChangeEvent evt)
  {
  }
  //---------------------------------------------------------------------------
  public void actionRedone(ActionLogChangeEvent evt)
  {
  }
  //---------------------------------------------------------------------------
  public void actionsCleared(final ActionLogChangeEvent evt)
  {
    if(!SwingUtilities.isEventDispatchThread())
    {
      SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            actionsClearedImpl(evt);
          }
        });
    }
    else
    {
      actionsClearedImpl(evt);
    }
  }

  protected void actionsClearedImpl(ActionLogChangeEvent evt)
  {
    UndoRedoWrapperCommand command = new UndoRedoWrapperCommand(null, false, Command.NO_UNDO);
    // The command must be added to the command processor
    CommandProcessor processor = CommandProcessor.getInstance();
    command.setContext(getContext());
    try
    {
      processor.invoke(command);
    }
    catch (Exception e)
    {
    }
  }
  //---------------------------------------------------------------------------
  /**
   * Returns the URL of the diagram node of this editor.
   */
  public URL getURL(Diagram doc)
  {
    Node node = DiagrammerContextHelper.getDiagramNode( _context );
    return node.getURL();
  }
  //---------------------------------------------------------------------------
  public String getPackageName  (Diagram doc)
  {
    return "";
  }

  public DrawingContext getDefaultDC() {
    MRViewportTransform transform = null;
    if (m_view != null) {
      transform = m_view.getTransform();
    }
    MRDrawingContextPreferences prefs = new MRDrawingContextPreferences (2,
        2, DiagramView.GRAB_BAR_COLOR, true, false);
    // Null when the parent frame has no graphics. The transform is null when there is no view.
    Graphics g = this.getParentFrame().getGraphics();
    if( g != null )
    {
      DrawingContext dc = Toolkit.getDefaultToolkit().createDC (prefs,
        DrawingContext.TYPE_RASTER_SCREEN, g, transform);
        return dc;
    }
    return null;
  }

  //--------------------------------------------------------------------------
  public void centerOnElement(ElementReference elt)
  {
    m_view.centerOnElement(elt);
  }

  public void setShapeVisibility(ElementReference[] refs, boolean vis) 
  {
    m_view.setShapeVisibility(refs, vis);
  }

  /**
   * Returns the elements represented by the view selection for the IDE and
   * caches the elements to be shown in the inspector.
   */
  protected Element[] getSelectionFromUI()
  {
    // With no diagram, both lists are empty and the inspector cache is emptied.
    if(getCurrentDiagram() == null)
    {
      Element[] emptySelection = new Element[0];
      m_cachedInspectorSelection = emptySelection;
      return emptySelection;
    }
    //
    ShapeSet viewSelection = ((DiagramView)m_view).getSelection();
    int diagramSelectionSize = viewSelection.size();
    List ideSelection = new ArrayList(diagramSelectionSize*5);
    List inspectorSelection = new ArrayList(diagramSelectionSize);
    
    boolean hasSelection = (diagramSelectionSize != 0);
    Iterator it = viewSelection.elements();
    while(it.hasNext())
    {
      DiagramElement de = (DiagramElement)it.next();
      RegisteredElement re = de.getRegisteredElement();
      if(re != null)
      {
        // The inspector gets each shape's selected element, while the IDE gets its represented
        // nodes, falling back to that element. A shape with represented nodes {A, B} and selected
        // element S gives IDE [A, B] and inspector [S].
        Element shapeElement = re.getSelectedElement(de);
        if ( shapeElement != null )
        {
          if ( !inspectorSelection.contains(shapeElement) )
          {
            inspectorSelection.add(shapeElement);
          }
        }
        Element[] externalElements = re.getRepresentedNodes(de);
        if(externalElements != null && externalElements.length != 0)
        {
          for(int i=0; i<externalElements.length; i++)
          {
            if(externalElements[i] != null)
            {
              if(!ideSelection.contains(externalElements[i]))
              {
                ideSelection.add(externalElements[i]);
              }
            }
          }
        }
        else if(shapeElement != null)
        { // fall back to the shape element
          if(!ideSelection.contains(shapeElement))
          {
            ideSelection.add(shapeElement);
          }
        }
      }
    }
    // An empty view selection inspects the diagram's own element.
    if ( !hasSelection )
    { // Add the current diagram
      Element el = getCurrentDiagram().getRegisteredElement().getSelectedElement(getCurrentDiagram());
      if ( el != null && !inspectorSelection.contains(el) )
      {
        inspectorSelection.add(el);
      }
    }
    m_cachedInspectorSelection = (Element[])inspectorSelection.toArray(new Element[inspectorSelection.size()]);
    return (Element[])ideSelection.toArray( new Element[ideSelection.size()] );
  }
  //............................................................................
  /**
   * Answer editor attributes.
   */
  public Object getEditorAttribute( String attribute )
  {
    if("splittable".equals(attribute))
    {
      return Boolean.FALSE;
    }
    if (attribute.equals("menu_id"))
    {
      ResourcePicker rp = new ResourcePicker(
        BundleLoader.getBundle("oracle.bm.addinUtil.res.MenuLabelResource"));
      return rp.getStringResource("ModelMenu", "text");
    }
    else if ( attribute == "horizontal_scrollbar_policy" )
    {
      return new Integer(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }
    else if ( attribute == "horizontal_unit_increment" )
    {
      return new Integer(0);
    }
    else if ( attribute == "horizontal_block_increment" )
    {
      return new Integer(0);
    }
    else if ( attribute == "vertical_scrollbar_policy" )
    {
      return new Integer(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    }
    else if ( attribute == "vertical_unit_increment" )
    {
      return new Integer(0);
    }
    else if ( attribute == "vertical_block_increment" )
    {
      return new Integer(0);
    }
    return super.getEditorAttribute(attribute);
  }
  //............................................................................
  @Override
  public Component getBottomComponent()
  {
    return m_scrollContainer;
  }
  //............................................................................
  public final void saveSettings(StructuredPropertyAccess properties)
  {
    super.saveSettings(properties);
    saveDTSettings(properties);
  }
  protected void saveDTSettings(StructuredPropertyAccess properties)
  {
    PageView view = m_view;
    if ( view != null )
    {
      Rectangle2D.Float lpSize = m_view.getReloadExtentLP();
      Point2D.Float centerPoint = m_view.getReloadCenterPointLP();
      float zoom = m_view.getReloadZoomFactor();
      // Save position, size, zoom and center (in LP)
      StructuredPropertyAccess posElement
              = properties.getChildNode(s_DIAGRAM_WINDOW);
      // An existing stored window entry is replaced, not merged.
      if(posElement != null)
      {
        properties.removeChild(posElement);
      }
      posElement = new DefaultStructuredPropertyAccess(s_DIAGRAM_WINDOW);
      posElement.setProperty(s_DIAGRAM_WINDOW_X, Float.toString(lpSize.x));
      posElement.setProperty(s_DIAGRAM_WINDOW_Y, Float.toString(lpSize.y));
      posElement.setProperty(s_DIAGRAM_WINDOW_WIDTH, Float.toString(lpSize.width));
      posElement.setProperty(s_DIAGRAM_WINDOW_HEIGHT, Float.toString(lpSize.height));
      posElement.setProperty(s_DIAGRAM_WINDOW_ZOOM, Float.toString(zoom));
      posElement.setProperty(s_DIAGRAM_WINDOW_CENTER_X, Float.toString(centerPoint.x));
      posElement.setProperty(s_DIAGRAM_WINDOW_CENTER_Y, Float.toString(centerPoint.y));
      properties.appendChild(posElement);
    }
  }
  //............................................................................
  public final void loadSettings(StructuredPropertyAccess properties)
  {
    // Set first so the deferred restore posted by open() does not overwrite these settings.
    m_layoutRestored = true;
    super.loadSettings(properties);
    loadDTSettings(properties);
  }
  protected void loadDTSettings(StructuredPropertyAccess properties)
  {
    PageView view = m_view;
    StructuredPropertyAccess posElement
            = properties.getChildNode(s_DIAGRAM_WINDOW);
    if(view != null && posElement != null)
    {
      // Missing attributes read as "0".
      float x = Float.parseFloat(posElement.getProperty(s_DIAGRAM_WINDOW_X, "0"));
      float y = Float.parseFloat(posElement.getProperty(s_DIAGRAM_WINDOW_Y, "0"));
      final float width = Float.parseFloat(posElement.getProperty(s_DIAGRAM_WINDOW_WIDTH, "0"));
      final float height = Float.parseFloat(posElement.getProperty(s_DIAGRAM_WINDOW_HEIGHT, "0"));
      final float zoom = Float.parseFloat(posElement.getProperty(s_DIAGRAM_WINDOW_ZOOM, "0"));
      final float centerX = Float.parseFloat(posElement.getProperty(s_DIAGRAM_WINDOW_CENTER_X, "0"));
      final float centerY = Float.parseFloat(posElement.getProperty(s_DIAGRAM_WINDOW_CENTER_Y, "0"));
      final Rectangle2D.Float zoomTo = new Rectangle2D.Float(x,y,width,height);
      // Only restore the window if it intersects the diagram
      if (   this.getCurrentDiagram().getExtent(new Rectangle2D.Float())
          .intersects(zoomTo) )
      {
        view.setInitialZoomToRect(zoomTo);
        view.setInitialCenterPoint(new Point2D.Float(centerX, centerY));
        view.setInitialZoomFactor(zoom);
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            try
            {
              // Applied later on the dispatch thread, and only once the view has graphics.
              if ( view.getGraphics() != null )
              {
                view.zoomToRectangle(zoomTo);
                view.setZoomExtents(zoom);
                view.centreOnLogicalPosition(new Point2D.Float(centerX, centerY), true);
                // The view was shown before the settings moved it: its scroll bars and thumbnail
                // (which a resize recalculates and tells) and its picture follow.
                view.setSize(view.getSize());
                view.updateView();
              }
            }
            catch(Exception ex)
            {
              Assert.printStackTrace(ex);
            }

          }
        });
      }
    }
  }
  //............................................................................
  protected InspectableFactory
    createInspectableFactory()
  {
    return new DiagramInspectableFactory();
  }
  //
  protected static class MyInspectable implements Inspectable
  {
    private Context
      m_context = null;
    private MultiObjectModel
      m_model = null;
    private Object
      m_target = null;
    /**
     * Stores the context and determines the target: the data of the selected
     * element if there is a selection, otherwise the data of the node; if
     * there is no data, the element or node itself.
     * @param context Context representing the context of diagram appcontext
     */
    public void setContext(Context context)
    {
      m_context = context;
      m_model = null; // clear it
      if ( context != null )
      {
        Element[] selection = context.getSelection();
        // The target is the data of the selected element, or of the node when nothing is selected.
        // It falls back to the element or node itself when there is no data.
        if ( selection != null && selection.length >=1 )
        {
          m_target = context.getElement().getData();
        }
        else
        {
          m_target = context.getNode().getData();
        }
        if ( m_target == null )
        {
          m_target = ((selection != null && selection.length >= 1) ?
                        context.getElement() : context.getNode());
        }
      }
    }
    public Object getTarget()
    {
      return m_target;
    }
    /**
     * Returns a multi object model built from the property models of the
     * selected elements.
     */
    public PropertyModel getPropertyModel()
    {
      // Built once per setContext from the non-null property models of the selection.
      if ( m_model == null && m_context != null )
      {
        Vector models = new Vector();
        Element[] selection = m_context.getSelection();
        if ( selection != null )
        {
          for ( int i = 0; i < selection.length; i++ )
          {
            Inspectable tmp = InspectorFactory.getInstance().getInspectable(m_context, selection[i]);
            if ( tmp != null )
            {
                PropertyModel tmpModel = tmp.getPropertyModel();
              if ( tmpModel != null )
              {
                models.addElement(tmpModel);
              }
            }
          }
        }
        ArraySelectionModel selModel = new ArraySelectionModel(models);
        m_model = new MultiObjectModel();
        m_model.setSelectionModel( selModel );
      }
      return m_model;
    }
    /**
     * Returns array of tab pages. May return null.
     */
    public Component[] getAdditionalTabPages()
    {
      return null;
    }
    /**
     * Returns a customizer or null.
     */
    public Customizer getCustomizer()
    {
      return null;
    }
  }
  
  protected class DiagramInspectableFactory implements InspectableFactory
  {
    public Inspectable getInspectable(Context context)
    {
      // Answers only for contexts whose view context is this editor.
      if(InspectorAwareContextHelper.getViewContext(context) == IDEAppContext.this)
      {
        if(getCurrentDiagram() == null)
        {
          return null;
        }
        // Build a context carrying the cached inspector selection
        Context tmpContext = new Context(context.getView(), context.getWorkspace(),
          context.getProject(), context.getNode());
        // An empty cache becomes a null selection, so MyInspectable targets the node.
        tmpContext.setSelection(
          (IDEAppContext.this.m_cachedInspectorSelection != null &&
            IDEAppContext.this.m_cachedInspectorSelection.length != 0)? 
            IDEAppContext.this.m_cachedInspectorSelection: null);
        MyInspectable inspectable = new MyInspectable();
        inspectable.setContext(tmpContext);
        InspectorAwareContextHelper.setInspectorSelection(
          context, IDEAppContext.this.m_cachedInspectorSelection);
        return inspectable;
      }
      return null;
    }
  }
  
  // Creates the property model for selections made in a diagram view
  protected static final class DiagramPropertyModelFactory 
          implements PropertyModelFactory
  {
      
    /**
     * called when the plugins have create the PropertyModels
     * @param models a List of PropertyModels returned by the plugin Factories
     * @param target the inspected target
     */
    public PropertyModel createPropertyModel(List<PropertyModel> models,
        Object target,
        Context context)
        throws Exception
    {
      if(models == null || models.isEmpty())
      {
        return null;
      }
      if(InspectorAwareContextHelper.getViewContext(context) == null)
      {
        // only respond when a view context is set
        return null; 
      }
      // Null models from plugins are dropped; an all-null list gives no model.
      List<PropertyModel> withoutNulls = new CopyOnWriteArrayList<PropertyModel>();
      for ( PropertyModel model : models )
      {
        if ( model != null )
        {
          withoutNulls.add(model);
        }
      }
      if(withoutNulls.isEmpty())
      {
        return null;
      }
      return newModel(withoutNulls, 
                      target != null? target.getClass() : null, 
                      context);
    }
    /**
     * create a PropertyModel from the List of PropertyModels provided
     * @param models a List of PropertyModels
     * @param targetType the Class of the target for which this PropertyModel is
     * to be created
     * @return a PropertyModel, or null for the generic multi object model type
     * @throws Exception any exception
     */
    private PropertyModel newModel(List<PropertyModel> models, Class targetType, Context context)
        throws Exception
    {
        InspectorFactory factory = InspectorFactory.getInstance();
        Class type = factory.getPropertyModelType(targetType);
        // Null for the generic multi object type lets the inspector use its default. Any other
        // type must be an IdePropertyModel with a public no-argument constructor.
        if ( IdeMultiObjectModel.class.equals( type ) )
        {
            return null;
        }
        IdePropertyModel model = ((IdePropertyModel)type.newInstance());
        model.setContext(context);
        model.setSelectionModel(
          selectionModelFrom(models));
        return model;
    }
    /**
     * creates a SelectionModel by wrapping the List
     * @param models a List of PropertyModels
     * @return SelectionModel the created SelectionModel
     */
    private SelectionModel selectionModelFrom(List<PropertyModel> models)
    {
        return new ArraySelectionModel(new Vector(models));
    }
    
  }

    //.........................................................................
    /**
     * A Subject that observes the given elements and notifies its own
     * observers only once no further update has arrived within 250ms.
     */
    protected static class EventCoalesce implements ActionListener, Subject,
                                                    Observer
    {
        private final Timer
            m_timer;
        private final List
            m_observers = new ArrayList();

        private final List
            m_observed;

        /**
         * @param selection The elements to observe; only those that are Subjects are kept
         */
        public EventCoalesce(List selection)
        {
            // A single-shot 250 ms timer, restarted on every update. Updates at 0, 100 and 200 ms
            // give one notification at about 450 ms.
            m_timer = new Timer(250, this);
            m_timer.setRepeats(false);
            m_timer.setCoalesce(true);
            this.m_observed = new ArrayList(selection.size());

            for(Iterator i=selection.iterator(); i.hasNext();)
            {
                Element el = (Element)i.next();
                if(el instanceof Subject)
                {
                    m_observed.add(el);
                }
            }
        }


        //-------------------------------------------------------------
        // Subject interface
        //-------------------------------------------------------------
        public void attach(Observer observer)
        {
            if(!m_observers.contains(observer))
            {
                // The observed elements are subscribed to only when the first observer arrives.
                if(m_observers.isEmpty())
                {
                    // start observing with the first observer
                    for(int i=0; i<m_observed.size(); i++)
                    {
                        ((Subject)m_observed.get(i)).attach(this);
                    }
                }
                m_observers.add(observer);
            }
        }
        //-------------------------------------------------------------
        public void detach(Observer observer)
        {
            m_observers.remove(observer);

            // When the last observer leaves, the timer stops and the elements are released, so no
            // notification fires afterwards.
            if(m_observers.isEmpty())
            {
                m_timer.stop();
                for(int i=0; i<m_observed.size(); i++)
                {
                    ((Subject)m_observed.get(i)).detach(this);
                }
            }
        }
        //-------------------------------------------------------------
        public void notifyObservers(Object subject, UpdateMessage change)
        {
            if(m_observers.isEmpty())
            {
                return;
            }

            // copy to allow observers to detach while being notified
            final Observer[] obs = (Observer[])
                                    m_observers.toArray(
                                        new Observer[m_observers.size()]);
            for(int i = 0; i < obs.length; i++)
            {
                try
                {
                    obs[i].update(subject, change);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        
        //.............................................................
        /**
         * Restarts the timer, so the observers are notified once the
         * updates stop arriving.
         */
        public void update(Object observed
                            , UpdateMessage change
        )
        {
            m_timer.restart();
        }

        //-------------------------------------------------------------
        // ActionListener interface
        //-------------------------------------------------------------
        public void actionPerformed(ActionEvent e)
        {
            // The notification carries no property events; observers learn only that something
            // changed.
            UpdateMessage.firePropertiesChanged(this
                , new PropertyChangeEvent[0]
                , this
                );
        }
    }


  public static class MyIdePropertyModel extends IdeMultiObjectModel
  {

    /**
     * Calls super and then collects the Subjects among the context selection
     * and the inspector selection stored in the context. The Subjects
     * returned by getSubjects() are a single {@link EventCoalesce} observing
     * them.
     */
    @Override
    public void setContext(Context context)
    {
        super.setContext(context);
        Element[] sel = context.getSelection();

        Element[] otherSelection = InspectorAwareContextHelper.getInspectorSelection(context);

        // Context selection first, then the inspector selection with duplicates skipped. The
        // context selection must not be null.
        int size = sel.length + (otherSelection != null? otherSelection.length: 0);
        List subjects = new ArrayList(size);
        for(int i=0; i<sel.length; i++)
        {
            if(sel[i] instanceof Subject)
            {
                subjects.add(sel[i]);
            }
        }
        if(otherSelection != null)
        {
          for(int i=0; i<otherSelection.length; i++)
          {
              if(otherSelection[i] instanceof Subject && !subjects.contains(otherSelection[i]))
                {
                  subjects.add(otherSelection[i]);
                }
            }
        }
        // A single coalescing subject, so a burst of element updates causes one refresh.
        m_subjects = new Subject[]
                {
                    new EventCoalesce(subjects)
                };
    }

    public Subject[] getSubjects()
    {
        return m_subjects;
    }
    /**
     * This array is initialized in this.setContext(Context).
     */
    protected Subject[] m_subjects;

    protected Command createCommand(Object data, int row, int col)
    {
        Object id = getValueAt(row, getColumnIndex(COLUMN_ID));
        return new MyPropertySetCommand(
                            this.getSelectionModel()
                            , id
                            , col
                            , data
                            );
    }
  }
  //  Undo Redo related
  protected static class MyPropertySetCommand extends PropertySetCommand
  {
    public MyPropertySetCommand(SelectionModel model
                                , Object id, int col, Object data)
    {
      super(model, id, col, data);
    }
    //...........................................
    /**
     * Sets the property while the diagram of the view context is locked, and marks the diagram
     * modified when the property took the value, so it is saved with the diagram.
     */
    public int doit() throws Exception
    {
        Context context = getContext();
        Diagram diagram = null;
        // The view context must be an IDEAppContext holding a diagram, because the property is set
        // while that diagram is locked.
        IDEAppContext ac = (IDEAppContext)InspectorAwareContextHelper.getViewContext(context);
        if ( ac != null )
        {
          diagram = ac.m_diagram;
        }
        return ((Integer)diagram.performDiagramLockedAction(
                new LockedAction()
                {
                  public Object performAction() throws Exception
                  {
                      int value = doCallOut();
                      if ( value == OK )
                      {
                        ac.m_diagram.markModified( true );
                      }
                    return new Integer( value );
                  }
                })).intValue();
    }
    //...........................................
    private int doCallOut() throws Exception
    {
      return super.doit();
    }
    /**
     * Sends no updates.
     */
    protected void sendUpdates()
    {
    }
  }
  /**
   * A flag-only listener, registered on this editor in the constructor. It is reset before each
   * updateSelection and read straight after it.
   */
  private static class ViewSelectionHack implements ViewSelectionListener
  {
    private boolean m_triggered = false;
    public void viewSelectionChanged(ViewSelectionEvent e)
    {
      m_triggered = true;
    }
    public void reset()
    {
      m_triggered = false;
    }
    public boolean isTriggered()
    {
      return m_triggered;
    }
  }
  /**
   * General notion of item enablement change event which can be queued up in 
   * a list from the time the diagram container is locked until it is unlocked.
   */
  private interface ItemEnablementChange
  {
    /**
     * Performs the queued update of the cmd UI.
     */
    public void doIt();
  }
  /**
   * ItemEnablementChange marker interface for those descendants that refer to global
   * update, rather than update of a single cmd item.  While a global update is
   * queued, any other event is ignored.
   */
  private interface GlobalItemEnablementChange extends ItemEnablementChange
  { 
  }
}
