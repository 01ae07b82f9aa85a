package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.bm.data.ElementContainer;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.ProcessedVetoException;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.data.event.DataChangeListener;
import oracle.bm.data.ui.ObmTree;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.cmdUI.CmdUIUpdater;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;
import oracle.bm.diagrammer.event.ActionLogChangeEvent;
import oracle.bm.diagrammer.event.ActionLogChangeListener;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramLockEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.layout.GraphLayout;
import oracle.bm.diagrammer.layout.GraphLayoutFactory;
import oracle.bm.diagrammer.layout.LayoutConnectionPoint;
import oracle.bm.diagrammer.layout.LayoutEdge;
import oracle.bm.diagrammer.layout.LayoutFinished;
import oracle.bm.diagrammer.layout.LayoutNode;
import oracle.bm.diagrammer.layout.impl.jviews.JViewsLayoutFactory;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.BaseShapeMap;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.persist.diagram.DiagramReader;
import oracle.bm.persist.diagram.DiagramWriter;
import oracle.bm.persist.diagram.impl.BaseDiagramReader;
import oracle.bm.persist.diagram.impl.BaseDiagramWriter;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.Toolkit;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.print.MRDocumentPageFormat;
import oracle.bm.render.print.MRPageFormat;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.ui.ObmMenu;
import oracle.bm.util.ui.ObmMenuItem;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controls.progress.DetailedProgressWatcher;
import oracle.ide.util.Assert;
import oracle.ide.util.ThreadContext;

/**
 * This subclass is designed as the expandable base class for all Diagram sub-class implementations. It includes a wide variety of utilities used by most if not all 
 * Diagram implementations.
 *
 */
public class BaseDiagram 
  extends BaseDiagramElement
  implements Diagram, DiagrammerConstants, DiagramConstants, DiagramChangeListener, DataChangeListener, ShapeChangeListener, ActionLogChangeListener, CmdUIDelegate, Serializable
{

  /**
   * All diagrams show a blank hinting rectangle surrounding their extent by
   * default, and this rectangle is offset from the default extent by this
   * value.
   */
  protected static final float PUBLISH_BORDER      = 20f;

  private AppContext                     m_applicationContext;     // transient IdeContext
  private ShapeSet                       m_contents;               // base data structure
  private ShapeMap                       m_contentMap;             // index of contents
  private ElementReference               m_primaryElement;         // primary element
  private String                         m_strName;                // diagramName
  private Rectangle2D.Float              m_rectDiagramSize;        // diagram size LP
  private Point2D.Float                  m_ptPageSize;             // page size LP
  private Point                          m_ptPageXY;               // page x - keep (x,y) count
  private Point2D.Float                  m_ptPageTL;               // page top left
  protected MRPageFormat                 m_pageFormat;             // page format
  protected Point2D.Float                m_ptPaperTL;             // other TL xy coord
  /**
   * Set by markModified and cleared after a successful save.
   */
  transient boolean                      m_modified;               // modification flag
  transient boolean                      m_firstModification;      // first-time modification flag
  transient boolean                      m_readOnly;               // read-only flag
  /**
   * True while the diagram lock is held. While it is set, data changes are queued in
   * m_storedUpdateList and m_storedDeleteList.
   */
  transient boolean                      m_bLocked;                // viewer locked
  transient boolean                      m_pageBreakShown;         // page breaks shown
  transient int                          m_maxListEntries;         // default list shows this many entries
  transient int                          m_maxWidth;               // default list shows least this much width
  transient boolean                      m_fileVersionChanged;
  /**
   * One of six style names, persisted as the codes 0 to 5 through setLayoutStyle and
   * getLayoutStyle.
   */
  transient String                       m_diagramLayoutStyle;
  transient String                       m_containerLayoutStyle;
  transient int                          m_layoutDistance;
  
  HashMap                                m_DObjTypes;

  private boolean m_temporarilyReadOnly;

  public static final short BMJDOC_STATE_PERSISTENT = 0x0001;
  public static final short BMJDOC_STATE_MODIFIED = 0x0002;

  private transient ActionLog m_log;

  /** Internal diagrammer clipboard. */
  private static Clipboard s_diagrammerClipboard = new Clipboard("Internal diagrammer clipboard");
 
  /**
   * Internal shape ID generator instance used to generate random IDs for shapes
   * when adding to the BaseDiagram.
   */
  private Random m_shapeDrUIDgen = new Random(System.currentTimeMillis());  

  /**
   * File save directory.
   */
  private transient String m_strDirectory = null;  

  /** 
   * UUID of the Diagram.
   */
  private String m_strUuid = null;

  /**
   * Whether or not the grid snap is on. If the grid snap is on, the a particular shape will snap to a multiple of the grid spacing if within tolerance.
   *
   */
  private boolean m_bGridSnapOn = true;

  /**
   * Whether or not to display the grid. 
   */
  private boolean m_bShowGrid = true;

  /**
   * Grid spacing used for grid display, snap and keyboard movement.
   */
  private float m_nGridSpacing = 10f;

  /**
   * Whether or not text is anti-aliased, this setting is persisted.
   */
  private boolean m_bAntialiasText = true;

  /**
   *  Whether simple highlighting is used.
   */
  private boolean m_useSimpleHighlighting = true;
  
  /**
   * Toolbar updater 
   */
  private CmdUIUpdater m_toolbarUpdater = null;

  /** Used for creating unique name for the cmdUI handler. */
  private static int m_instanceCounter = 1;

  /** Unique name for the cmdUI handler instance. */
  private String m_instanceName;

  /**
   * Key for the DiagramRoot lookup in getRegisteredDiagram.
   */
  private String m_diagramType;

  /** Shapes to be notified when the views are unlocked. */
  protected List m_storedUpdateList;

  /** Shapes to be removed when the views are unlocked. */
  protected List m_storedDeleteList;

  /** Indicates a fatal error occurred while attempting to save / open the diagram. **/
  protected boolean m_bError;

  /** Background colour for the diagram. */ 
  private Color m_backgroundColour;

  /** Foreground colour for the diagram. */
  private Color m_foregroundColour;

  private int m_disableDiagramRemoveBlankPagesLockCount = 0;

  /**
   * -1 means no stored orientation. Otherwise it holds a restored orientation while no page format
   * exists, for extendDiagramPages to use.
   */
  protected int m_storedOrientation = -1;

  private DeepCopyFacility m_dFacility;

  /**
   * Preferences that restoreDiagrammerPreferences does not know are kept here and written back by
   * storeDiagrammerPreferences, so they survive a save.
   */
  private InfoMap m_genericDiagrammerPreferences;
  private transient List m_docChangeListeners;

  private int m_disableDiagramResizeLockCount = 0;

  /**
   * Diagram lock. While it is held, views are locked (m_bLocked), so data change handling queues
   * shape updates and deletions instead of applying them, and the application container is locked
   * too. On release the lock event is sent before unlockViews flushes the queue.
   */
  private class DiagramLockMonitor extends LockMonitor {
    protected void doAcquireAction() {
      // Lock events go through notifyDocLockChange because notifyDocChange drops DiagramLockEvent
      // instances. docChangePerformed reacts to them by suspending or resuming this diagram's
      // CmdUI events.
      notifyDocLockChange(new DiagramLockEvent(this, DiagramLockEvent.LOCK));
      lockViews();
      getApplicationContext().lockContainer(true);
    }

    protected void doReleaseAction() {
      notifyDocLockChange(new DiagramLockEvent(this, DiagramLockEvent.UNLOCK));
      unlockViews();
      getApplicationContext().lockContainer(false);
    }
  }

  private DiagramLockMonitor m_diagramLockMonitor;

  /**
   * Mouse lock. It only announces the lock change; views and container stay unlocked, so data
   * changes are still applied immediately.
   */
  private class DiagramMouseLockMonitor extends LockMonitor {
    protected void doAcquireAction() {
      notifyDocLockChange(new DiagramLockEvent(this, DiagramLockEvent.LOCK_MOUSE));
    }

    protected void doReleaseAction() {
      notifyDocLockChange(new DiagramLockEvent(this, DiagramLockEvent.UNLOCK));
    }
  }

  private DiagramMouseLockMonitor m_diagramMouseLockMonitor;

  /**
   * Resize lock. Acquiring it does nothing itself; while it is held, docChangePerformed does not
   * grow the pages. On release the count is read again, and the pages are extended to the contents
   * only when no resize lock remains. Blank pages are trimmed on every release.
   */
  private class DiagramResizeLockMonitor extends DistributableLockMonitor {
    protected void doAcquireAction() {
    }

    protected void doReleaseAction() {
      if (! isDiagramResizeLocked()) {
        Rectangle2D.Float rectDiagram = getDiagramResizeSize();
        if (rectDiagram != null && !rectDiagram.isEmpty()) {
          extendDiagramPages(rectDiagram);
        }
      }
      removeBlankPages();
    }
  }

  private DiagramResizeLockMonitor m_diagramResizeLockMonitor;

  /**
   * Remove-pages lock. While it is held, docChangePerformed neither trims blank pages nor grows
   * pages through extendDiagramPages. Release follows the same pattern as the resize lock,
   * checking its own count.
   */
  private class DiagramRemovePagesLockMonitor extends DistributableLockMonitor {
    protected void doAcquireAction() {
    }

    protected void doReleaseAction() {
      if (!isDiagramRemoveBlankPagesLocked()) {
        Rectangle2D.Float rectDiagram = getDiagramResizeSize();
        if (rectDiagram != null && !rectDiagram.isEmpty()) {
          extendDiagramPages(rectDiagram);
        }
      }
      removeBlankPages();
    }
  }
  private DiagramRemovePagesLockMonitor m_diagramRemovePagesLockMonitor;

  /**
   * Temporary read-only lock. isReadOnly() ORs this flag in, and the context is told on both
   * acquire and release so command enablement is recomputed.
   */
  private class DiagramTemporaryReadOnlyLockMonitor extends DistributableLockMonitor {
    protected void doAcquireAction() {
      m_temporarilyReadOnly = true;
      getApplicationContext().itemEnablementChanged();
    }

    protected void doReleaseAction() {
      m_temporarilyReadOnly = false;
      getApplicationContext().itemEnablementChanged();
    }
  }

  private DiagramTemporaryReadOnlyLockMonitor m_diagramTemporaryReadOnlyLockMonitor;

  /** 
   * Construct new BaseDiagram of given type and using the application context given.
   * 
   * @param modelerContext   application context
   * @param diagramType the type of the Diagram
   * @param filename the filename
   */
  public BaseDiagram(final AppContext modelerContext, final String diagramType, String filename)
  {
    // Field initialisers have already run. These assignments set the same starting state again,
    // and the colours, listener list, preference map and lock monitors get their only values here.
    super();
    setTypeMask(getTypeMask() | 1 | 0x10);
    m_applicationContext = null;
    m_contents = null;
    m_contentMap = null;
    m_primaryElement = null;
    m_strName = null;
    m_rectDiagramSize = null;
    m_ptPageSize = null;
    m_ptPageXY = null;
    m_ptPageTL = null;
    m_pageFormat = null;
    m_ptPaperTL = null;
    m_modified = false;
    m_firstModification = true;
    m_readOnly = false;
    m_bLocked = false;
    m_pageBreakShown = true;
    m_maxListEntries = 10;
    m_maxWidth = 200;
    m_fileVersionChanged = false;
    m_diagramLayoutStyle = "hierarchical_ttb";
    m_containerLayoutStyle = "hierarchical_ttb";
    m_layoutDistance = 40;
    m_DObjTypes = null;
    m_temporarilyReadOnly = false;
    m_log = null;
    m_shapeDrUIDgen = new Random(System.currentTimeMillis());
    m_strDirectory = null;
    m_strUuid = null;
    m_bGridSnapOn = true;
    m_bShowGrid = true;
    m_nGridSpacing = 10f;
    m_bAntialiasText = true;
    m_useSimpleHighlighting = true;
    m_toolbarUpdater = null;
    m_storedUpdateList = null;
    m_storedDeleteList = null;
    m_bError = false;
    m_backgroundColour = UIManager.getColor("Tree.background");
    m_foregroundColour = UIManager.getColor("Tree.background");
    m_disableDiagramRemoveBlankPagesLockCount = 0;
    m_storedOrientation = -1;
    m_genericDiagrammerPreferences = new InfoMap();
    m_docChangeListeners = new ArrayList();
    m_disableDiagramResizeLockCount = 0;
    m_diagramLockMonitor = new DiagramLockMonitor();
    m_diagramMouseLockMonitor = new DiagramMouseLockMonitor();
    m_diagramResizeLockMonitor = new DiagramResizeLockMonitor();
    m_diagramRemovePagesLockMonitor = new DiagramRemovePagesLockMonitor();
    m_diagramTemporaryReadOnlyLockMonitor = new DiagramTemporaryReadOnlyLockMonitor();

    // The type must be set before getRegisteredDiagram() is called below, because it is the lookup
    // key.
    m_diagramType = diagramType;

    m_applicationContext = modelerContext;
    // The context must also implement CmdUIUpdater, and CmdUIDistributor for
    // diagramInitialisation.
    m_toolbarUpdater = (CmdUIUpdater)modelerContext;
    
    // Associate the Diagram with its RegisteredDiagram for this type 
    getRegisteredDiagram().setDefaultCore(this);
  }
  
  /**
   * Requires a primary element. Sets up the context and CmdUI routing. For a new diagram (load
   * false) it also creates the first page; otherwise the page layout is left as it is.
   */
  public void init(boolean load)
  {
    if (m_primaryElement == null)
    {
      throw new IllegalStateException("No primary element, why am I doing this?");
    }
    diagramInitialisation(getApplicationContext(), null);
    if (!load)
    {
      extendDiagramPages(null);
    }
  }
  
  private void diagramInitialisation(final AppContext modelerContext, String filename)
  {
    validateOnLoad(filename, modelerContext, false);
    CmdUIDistributor dist = (CmdUIDistributor)modelerContext;
    // CmdUI items are routed to the receiver the RegisteredDiagram holds for the item id. Items
    // without one are IGNORED.
    CmdUIReceiver handler = new CmdUIReceiver()
    {
      public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem)
      {
        CmdUIReceiver rec = getRegisteredElement().getReceiverForKey(uiItem.getItemId());
        if(rec != null)
        return rec.onCmdUIEvent(uiItem);
        return CmdUIReceiver.Result.IGNORED;
      }
      
      public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem)
      {
        CmdUIReceiver rec = getRegisteredElement().getReceiverForKey(uiItem.getItemId());
        if(rec != null)
        return rec.onUpdateCmdUIEvent(uiItem);
        return CmdUIReceiver.Result.IGNORED;
      }
    };
    dist.registerInterest(handler, CmdUIReceiver.DEFAULT, this, null);
  }
  
  /**
   * Gets the primary element in the model which represents this Diagram
   * 
   * @see oracle.bm.diagrammer.Diagram#getPrimaryElement()
   */
  public ElementReference getPrimaryElement()
  {
    return m_primaryElement;
  }
  
  /**
   * This is the owningElement of the primaryElement - owningRef for this will
   * be null.
   * 
   * @see oracle.bm.diagrammer.DiagramElement#getOwningElement()
   */
  public ElementReference getOwningElement()
  {
    return null;
  }
  
  /**
   * Sets the primary element reference in the model which backs this Diagram
   * 
   * @see oracle.bm.diagrammer.Diagram#setPrimaryElement(oracle.bm.data.ElementReference)
   */
  public void setPrimaryElement(ElementReference input)
  {
    // Contents change notifications are sent only when a non-null element is replaced by a
    // different one; the first assignment is silent.
    boolean notify = false;
    if (m_primaryElement != null && !m_primaryElement.equals(input))
    {
      getApplicationContext().notifyContentsWillChange(this, input);
      notify = true;
    }
    m_primaryElement = input;
    if (notify)
      getApplicationContext().notifyContentsHasChanged(this);
  }
  
  /**
   * Not implemented for diagrams.
   * 
   * @see oracle.bm.diagrammer.DiagramElementContainer#getContainedElement(oracle.bm.data.ElementReference)
   */
  public ElementContainer getContainedElement(ElementReference elemRef)
  {
    throw new IllegalStateException("Not implemented yet");
  }
  
  /**
   * Not implemented for diagrams.
   * 
   * @see oracle.bm.diagrammer.DiagramElementContainer#getAllElements(java.util.List)
   */
  public void getAllElements(List vec)
  {
    throw new IllegalStateException("Not implemented yet");
  }
  
  /**
   * Not implemented for diagrams.
   *
   * @see oracle.bm.diagrammer.DiagramElementContainer#getSecondaryElements(java.util.List)
   */
  public void getSecondaryElements(List vec)
  {
    throw new IllegalStateException("Not implemented yet");
  }

  public long getDrUID()
  {
    /*
     * for the top-level diagram we always return -1: this is a convenience to
     * enable the diagram to look-like other nodes in the contained by
     * mechanisms
     */
    return -1;
  }
  
  public boolean isVisible()
  {
    return true; // always
  }

  
  public boolean isDragCopyable()
  {
    return false;
  }
  
  /**
   * Fills and returns the caller's rectangle with the diagram size. A null argument returns null.
   */
  public Rectangle2D.Float getExtent(Rectangle2D.Float r)
  {    
    if (r != null)
      r.setRect(getDiagramSize());
    return r;
  }
  
  /**
   * A diagram has no parent; always throws.
   * 
   * @param de  <CODE>DiagramElement</CODE> to be parent
   */
  public void setParentDiagramElement(DiagramElement de)
  {
    throw new IllegalStateException("You cannot set the parent on a diagram");
  }

  /**
   * @return null
   */
  public DiagramElement getParentDiagramElement()
  {
    return null;
  }
  /**
   * Returns this Diagram.
   */
  public Diagram getDiagram()
  {
    return this;
  }

  /**
   * Always false for <CODE>Diagram</CODE>.
   */
  public boolean isMoving()
  {
    return false;
  }

  /**
   * Simply denies interest in changes to <CODE>shape</CODE>.
   *
   * @param shape <CODE>DiagramElement</CODE>, in which to deny interest
   * @see oracle.bm.diagrammer.DiagramElement#denyInterest(oracle.bm.diagrammer.DiagramElement)
   */
  public void denyInterest(DiagramElement shape)
  {
    getContentMap().denyInterest(shape);
  }

  /**
   * Simply registers interest in changes to <CODE>shape</CODE>.
   *
   * @param shape <CODE>DiagramElement</CODE>, in which to register interest
   * @see oracle.bm.diagrammer.DiagramElement#registerInterest(oracle.bm.diagrammer.DiagramElement)
   */
  public void registerInterest(DiagramElement shape)
  {
    getContentMap().registerInterest(shape);
  }

  /**
   * Simply registers interest in changes to <CODE>shape</CODE>.
   *
   * @param elemRef <CODE>ElementReference</CODE>, in which to register interest
   * @param shape <CODE>DiagramElement</CODE>, in which to register interest
   */
  public void registerInterest(ElementReference elemRef, DiagramElement shape)
  {
    getContentMap().registerInterest(elemRef, shape);
  }

  /**
   * Simply denies interest in changes to <CODE>shape</CODE>.
   *
   * @param elemRef <CODE>ElementReference</CODE>, in which to deny interest
   * @param shape <CODE>DiagramElement</CODE>, in which to deny interest
   * @see oracle.bm.diagrammer.DiagramElement#denyInterest(oracle.bm.data.ElementReference, oracle.bm.diagrammer.DiagramElement)
   */
  public void denyInterest(ElementReference elemRef, DiagramElement shape)
  {
    getContentMap().denyInterest(elemRef, shape);
  }

  /**
   * See if the diagram hint should be shown
   */
  protected boolean isHintShowing()
  {
    return getContents().isEmpty();
  }

  /**
   * The hint is drawn only for an empty diagram and only in interaction views, and a type-specific
   * EmptyDiagramHint text is preferred to the global one. Exceptions are printed, not thrown.
   */
  public void draw(DrawingContext dc, ViewContext vc)
  {
    try {
      if (!isHintShowing()) {
        ShapeSet contents = getContents();
        contents.draw(dc, vc);
      } else if (vc.isInteractionView()) {
        Rectangle2D.Float bounds = getExtent(new Rectangle2D.Float());
        
        RegisteredDiagram registeredDiagram = getRegisteredDiagram();
        // Check if there is a diagram specific hint
        String hint = (String) registeredDiagram.getProperty("EmptyDiagramHint." + registeredDiagram.getType() + ".text");
        // and if not fall back to global hint
        if (hint == null) {
          hint = (String) registeredDiagram.getProperty("EmptyDiagramHint.text"); 
        }

        paintHintBox(dc, bounds, hint, PUBLISH_BORDER);

      }
    } catch(Exception ex) {
      Assert.printStackTrace(ex);
    }
  }

  public void drawTransients(DrawingContext dc, ViewContext vc)
  {
    // Empty - nothing to do
  }

  public void drawShadow(DrawingContext dc)
  {
  // Empty - nothing to do
  }

  public void drawHighlight(DrawingContext dc, int highlightMask)
  {
    int h = 0;
    // Empty - nothing to do
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
    try {
        getContents().drawAsThumbnail(dc);
    } catch (Exception ex) {
        Assert.printStackTrace(ex);
    }
  }

  protected void addIdeListener(String filename)
  {
  }

  /**
   *
   * @param filename String
   * @param applicationContext AppContext
   * @param bVerifyContents boolean
   * @return boolean
   */
  public boolean validateOnLoad(String filename, 
                                AppContext applicationContext, 
                                boolean bVerifyContents)
  {
    // The counter is static, shared by all diagram classes and starts at 1, so the first key is
    // the class name followed by 2. Every call registers this diagram as its own change listener
    // again, and the list accepts duplicates. The diagram hears its events before the listeners of
    // its components, added when it was made: when loaded, it gives its shapes their text before a
    // component lays them out by their size.
    m_instanceName = getClass().getName() + Integer.toString(++m_instanceCounter);
    setApplicationContext(applicationContext);
    try {
      addDiagramChangeListener(this);
      Collections.rotate(m_docChangeListeners, 1);
    } catch (Exception e) {
      Assert.printStackTrace(e);
    }
    return true;
  }

  /** Returns the Diagram implementation's application context. */
  public AppContext getApplicationContext()
  {
    return m_applicationContext;
  }

  public void setApplicationContext(AppContext applicationContext) 
  {
    m_applicationContext = applicationContext;
    m_toolbarUpdater = (CmdUIUpdater)applicationContext;
  }


  /**
   * Returns whether the version of the file has changed or not.
   * @return True if file modified, false otherwise.
   */
  public boolean isFileVersionChanged()
  {
    return m_fileVersionChanged;
  }

 /**
  * Set the fileVersionChanged flag for this BaseDiagram.
  * @param input True if the file has been modified, false otherwise.
  */
  public void setFileVersionChanged(boolean input)
  {
    m_fileVersionChanged  = input;
  }


  /**
   * Check whether the diagram should be treated as read only
   */
  public boolean isReadOnly()
  {
    return getApplicationContext().isCurrentDiagramReadOnly() || m_temporarilyReadOnly;
  }

  /** Override point for sub classes. 
      Always returns true.*/
  protected boolean onFirstModification()
  {
    return true;
  }

  /** 
    Returns true if the document has been changed.
  */
  public boolean isModified()
  {
    return m_modified;
  }

  /** 
    Marks this document as modified/persistent as required by the bModified flag.
    Also notifies the application that this document modification status has 
    changed.
  */
  public void markModified(boolean bModified)
  {
    // Listeners and command items 11 and 12 are updated on every call, even when the flag does not
    // change. Clearing the flag re-arms m_firstModification.
    if(bModified)
    {
      m_modified = true;
      if(m_firstModification)
      {
        m_firstModification = false;
      }
     }
   else if(!bModified)
   {
     m_modified = false;
     m_firstModification = true;
   }
    getApplicationContext().diagramModified(this, bModified);
    if(m_toolbarUpdater != null)
{
      m_toolbarUpdater.itemEnablementChanged(new Integer(11));
      m_toolbarUpdater.itemEnablementChanged(new Integer(12));
    }
  }
  
  
  /** 
   * Return the diagramName value.
   * 
   * @return the diagramName value
   */
  public String getGivenDiagramName()
  {
    if (m_strName == null)
      return null;
    return new String(m_strName);
  }

  /**
   * Method identical to getGivenDiagramName()
   */
  public String getName()
  {
    return getDiagramName();
  }

  /**
   * Method identical to getGivenDiagramName()
   */
  public String getDiagramName()
  {
    return getGivenDiagramName();
  }
  

  /** Sets the Diagram implementation's diagramName. */
  public void setDiagramName(String s)
  {
    m_strName = s;
  }
  
  /**
   * Gets the size of the pages in the Diagram i.e. one sheet of paper.
   *  
   * @return physical size of each page in diagram
   */
  public Point2D.Float getPageSize()
  {
    // Getters return copies and setters store copies, so the page layout cannot be changed through
    // a shared point. The setters throw on null.
    if (m_ptPageSize == null)
      return null;
    return new Point2D.Float(m_ptPageSize.x, m_ptPageSize.y);
  }

  public void setPageSize(Point2D.Float p)
  {
    m_ptPageSize = new Point2D.Float(p.x, p.y);
  }
  
  /**
   * @return dimension as a pair of page x page e.g. 2x5 = 2 by 5 page diagram
   */
  public Dimension getNumberOfPages()
  {
    if (m_ptPageXY == null)
      return null;
    return new Dimension(m_ptPageXY.x, m_ptPageXY.y);
  }

  public void setNumberOfPages(Dimension d)
  {
    m_ptPageXY = new Point(d.width, d.height);
  }

  /**
   * Gets the position of the top left corner of the Diagram on the sheet.
   * 
   * @return the position of the top left corner of the Diagram on the sheet
   *  
   */
  public Point2D.Float getPageTopLeft()
  {
    if (m_ptPageTL == null)
      return null;
    return new Point2D.Float(m_ptPageTL.x, m_ptPageTL.y);
  }

  public void setPageTopLeft(Point2D.Float p)
  {
    m_ptPageTL = new Point2D.Float(p.x, p.y);
  }
  
  /**
   * Gets the current <CODE>MRPageFormat</CODE> of this bm diagram. 
   */
  public MRPageFormat getPageFormat()
  {
    return m_pageFormat;
  }

  /**
   * Sets the current <CODE>MRPageFormat</CODE> of this bm diagram. 
   */
  public void setPageFormat(MRPageFormat pageFormat)
  {
    // the format is always stored as an MRDocumentPageFormat copy
    MRDocumentPageFormat dpf = new MRDocumentPageFormat();
    // Always stores a new MRDocumentPageFormat, so getPageFormat() can be cast to one, as
    // restoreDiagrammerPreferences does.
    dpf.setInsets(pageFormat.getInsets());
    dpf.setPageSize(pageFormat.getPageSize());
    dpf.setOrientation(pageFormat.getOrientation());
    m_pageFormat = dpf;
  }

  /**
   * Returns the paper top left offset.
   */
  public Point2D.Float getPaperTL()
  {
      // Requires the paper offset to be set by extendDiagramPages, changePageFormat or setPaperTL.
      return new Point2D.Float(m_ptPaperTL.x, m_ptPaperTL.y);
  }

  /**
   * Set other paper TL information.
   */
  public void setPaperTL (Point2D.Float ptPaperTL)
  {
      m_ptPaperTL = new Point2D.Float(ptPaperTL.x, ptPaperTL.y);
  }

  /**
   * Gets the Diagram size in LogicalUnits i.e. 100% zoom view.
   * 
   * @return the diagram size.
   */
  public Rectangle2D.Float getDiagramSize()
  {
    if (m_rectDiagramSize == null)
      return null;

    return new Rectangle2D.Float(
      m_rectDiagramSize.x, m_rectDiagramSize.y, m_rectDiagramSize.width,
      m_rectDiagramSize.height);

  }

  public void setDiagramSize(Rectangle2D.Float rect)
  {
    m_rectDiagramSize =
      new Rectangle2D.Float(
        rect.x, rect.y, rect.width, rect.height);

  }

  /** Perform auto-layout on diagram. */
  public void doAutoLayout(ShapeSet selection)
  {
    CustomLayoutResult clr = new CustomLayoutResult();
    clr.setDiagramLayoutType(m_diagramLayoutStyle);
    clr.setContainerLayoutType(m_containerLayoutStyle);
    doAutoLayout(selection, clr);
  }
  
  
  /** Perform auto-layout on diagram. */
  public void doAutoLayout(ShapeSet selection, CustomLayoutResult clr)
  {
    ShapeSet selectionSet = selection;
    // An empty selection lays out the whole diagram.
    if (selectionSet.size() == 0) {
      selectionSet = getShapeSet();
    } 
    doAutoLayout(this, selectionSet, clr);
  }

  /**
   * Lays out over the whole diagram extent starting from start. Unlike the overload above, an
   * empty selection is passed on unchanged.
   */
  public void doAutoLayout(ShapeSet selection, Point2D.Float start)
  {
    CustomLayoutResult clr = new CustomLayoutResult();
    clr.setDiagramLayoutType(m_diagramLayoutStyle);
    clr.setContainerLayoutType(m_containerLayoutStyle);
    doAutoLayout(this, this.getExtent(new Rectangle2D.Float()), 
                 this.getContainerInsets(new MRInsets()), 
                 start, selection, clr);
  }
  
  /** Perform auto-layout on given DiagramElementContainer. */
  public void doAutoLayout(DiagramElementContainer parent, final ShapeSet selection, CustomLayoutResult clr)
  { 
    doAutoLayout(parent, parent.getExtent(new Rectangle2D.Float()), parent.getContainerInsets(new MRInsets()), null, selection, clr);
  }

  /** Perform auto-layout on given DiagramElementContainer. */
  public void doAutoLayout(DiagramElementContainer parent, Rectangle2D.Float layoutArea, List selection)
  {
    ShapeSet selectionSet = new BaseShapeSet();
    Iterator ite = selection.iterator();
    while (ite.hasNext()) {
      Object elt = ite.next();
      if (elt instanceof DiagramShape) {
        selectionSet.addShape((DiagramShape)elt);
      }
    }
    doAutoLayout(parent, layoutArea, parent.getContainerInsets(new MRInsets()), null, selectionSet, null);
  }
  
  /**
   * Utility method to perform the layout for a given DiagramElementContainer.
   * 
   * @param parent 
   *            DiagramElementContainer - parent
   * @param layoutArea 
   *            Rectangle2D.Float - layout area
   * @param insets 
   *            MRInsets insets - container insets                 
   * @param selection 
   *            ShapeSet - selection
   */
  public void doAutoLayout(final DiagramElementContainer parent,
                           Rectangle2D.Float layoutArea,
                           MRInsets insets, 
                           Point2D.Float start, 
                           final ShapeSet selection,
                           final CustomLayoutResult clr)
  {  
    final DiagramElementContainer fParent = parent;
    final Rectangle2D.Float fLayoutArea = layoutArea;
    final MRInsets fInsets = insets;
    final Point2D.Float fStart = start;
    final CustomLayoutResult fClr = clr;

    // Runs under the diagram lock, so data changes are queued while the layout runs, and inside
    // that under the resize lock, so the pages grow once, on release. The selection is changed in
    // place: nodes whose ancestor is selected and edges touching a selected node are added to it.
    LockedAction action = new LockedAction() {
        public Object performAction() throws Exception {
          try {
          performDiagramResizeLockedAction(new LockedAction() {
                public Object performAction() throws Exception {
          GraphLayoutFactory layoutFactory = new JViewsLayoutFactory();
          final Filter diagramLayoutFilter = getLayoutFilter();
          Filter nodeFilter = new Filter.AndFilter(diagramLayoutFilter, Filter.NODE);
          Iterator enumNode;
          // On the diagram itself, nodes come from the whole content map; inside a container, only
          // from that container's own shape set.
          if (fParent.isDiagram()) {
            enumNode = ((Diagram) fParent).getContentMap().shapes(nodeFilter);
          } else {
            enumNode = fParent.getShapeSet().shapes(nodeFilter);
          }
          BaseShapeSet allNodeShapes = new BaseShapeSet(); 
          while (enumNode.hasNext()) {
            final BaseDiagramNode node = (BaseDiagramNode) enumNode.next();
            // Add nodes whose ancestor is selected to the selection
            if (! selection.contains(node) && selection.containsAncestorOf(node)) {
              selection.addShape(node);
            }
            allNodeShapes.addShape(node);
          }
          final LayoutNode[] allNodes = new LayoutNode[allNodeShapes.size()];
          int i = 0;
          Iterator enm = allNodeShapes.shapes(nodeFilter);
          while (enm.hasNext()) {
            allNodes[i++] = layoutFactory.createNode((BaseDiagramNode) enm.next());
          }
          
          Filter edgeFilter = new Filter.AndFilter(diagramLayoutFilter, Filter.EDGE);        
          // Edges always come from the diagram's contents, whatever the parent.
          Iterator enumEdge = getContents().shapes(edgeFilter);
          BaseShapeSet allEdgeShapes = new BaseShapeSet(); 
          while (enumEdge.hasNext()) {
            BaseDiagramEdge edge = (BaseDiagramEdge)enumEdge.next();
            // Add edges attached to a selected node to the selection
            if (! selection.contains(edge) && (selection.contains(edge.getSrcNode()) || selection.contains(edge.getDstNode())) ) {
              selection.addShape(edge);
            }
            if (! allEdgeShapes.contains(edge)) {
              allEdgeShapes.addShape(edge);  
            }
          }
          final LayoutEdge[] allEdges = new LayoutEdge[allEdgeShapes.size()];
          i = 0;          
          Iterator enm1 = allEdgeShapes.shapes(edgeFilter);
          while (enm1.hasNext()) {
            allEdges[i++] = layoutFactory.createEdge((BaseDiagramEdge) enm1.next());
          }

          Iterator enumNodes;
          // When every node is selected, the full node set is used.
          if (selection.size(nodeFilter) == allNodes.length) {
            enumNodes =  allNodeShapes.shapes(nodeFilter);
          } else {
            enumNodes =  selection.shapes(nodeFilter);
          }
          LayoutNode[] nodes = new LayoutNode[selection.size(nodeFilter)];
          i = 0;
          while (enumNodes.hasNext()) {
            BaseDiagramNode bdn = (BaseDiagramNode) enumNodes.next();
            LayoutNode ln = layoutFactory.createNode(bdn);
            nodes[i++] = ln;

            ConnectionPoint[] cps = bdn.getConnectionPoints();
            for (int j = 0; j < cps.length; j++) {
              ConnectionPoint cp = cps[j];
              LayoutConnectionPoint lcp  = layoutFactory.createConnectionPoint(cp);
              // Fixed connection points may not be moved by the layout.
              lcp.setMoveable(!cp.isFixed());
              ln.addConnectionPoint(lcp);
            }
          }

          LayoutEdge[] edges = new LayoutEdge[selection.size(edgeFilter)];
          i = 0;
          Iterator enm2 = selection.shapes(edgeFilter);
          while (enm2.hasNext()) {
            edges[i++] = layoutFactory.createEdge((BaseDiagramEdge) enm2.next());
          }
          
          getApplicationContext().getParentFrame();
          
          // When the layout reports that it has finished, the pages are shrunk to the result.
          final LayoutFinished t_lf = new LayoutFinished () {
                public void finished() 
                {
                  shrinkDiagramPages();
                }
          };
          
          GraphLayout grLayout = layoutFactory.createLayout(fParent, 
                                                            t_lf, 
                                                            allNodes, 
                                                            allEdges, 
                                                            nodes, 
                                                            edges, 
                                                            fLayoutArea, 
                                                            fInsets, 
                                                            fStart,
                                                            fClr);
          
          grLayout.startLayout();            


          return new Boolean(true);
                }});                         
          } catch(Exception ex) {
            CWException alert = oracle.bm.util.alert.Util.returnException(ex);
            alert.showAlert(getApplicationContext().getParentFrame());
            Assert.printStackTrace(ex);
          } finally {
            notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
          }
          return new Boolean(true);
        }
    };
    try {
      performDiagramLockedAction(action);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }


  /**
   * Get the DiagramReader to use when loading a Diagram.
   * By default we return a BaseDiagramReader but this can be
   * overridden by sub classes to return an alternative Reader 
   * implementation.
   *
   * @return DiagramReader Reader instance to be used to load the Diagram, 
   * never null.
   */
  protected DiagramReader createDiagramReader()
  {
    return new BaseDiagramReader();  
  }

  /**
   * Get the DiagramWriter to use when writing out a Diagram.
   * By default we return a BaseDiagramWriter but this can be
   * overridden by sub classes to return an alternative Writer
   * implementation.
   *
   * @return DiagramWriter Writer instance to be used to write the Diagram,
   * never null.
   */
  protected DiagramWriter createDiagramWriter()
  {
    return new BaseDiagramWriter();
  }

  /** Loads the Diagram from storage. */
  public void loadDiagram() throws Exception
  {
    DiagramReader dr = createDiagramReader();
    dr.loadDiagram(this, getApplicationContext().getURL(this));
  }


  /** Saves the Diagram using default method of BaseDiagram. */
  public void saveDiagram(boolean isNameChanging) throws Exception
  {
    saveDiagram(isNameChanging, false);
  }

  /** Saves the Diagram using default method of BaseDiagram. The save is performed
   *    under the diagram lock.
   */
  public void saveDiagram(boolean isNameChanging, boolean isRename) throws Exception
  {
    // Nothing is written unless the diagram is modified or a new name is being chosen.
    if( isModified() || isNameChanging)
    {
      final boolean fIsNameChanging = isNameChanging;
      final boolean fIsRename = isRename;
      LockedAction la = new LockedAction() {
          public Object performAction() throws Exception {
            boolean result = true;
            // A cancelled save-as dialog ends the save with false and writes nothing. The base
            // showSaveAsDialog always returns false.
            if (fIsNameChanging) {
              result = showSaveAsDialog(fIsRename);
              if (! result) {
                return new Boolean(false);
              }
            }
            // When isFileVersionChanged() is set, the user must confirm. Any answer other than 1
            // aborts with a CWException carrying the UserAbortedSave and SaveDiagram alerts and
            // leaves the flag set.
            if (isFileVersionChanged()) {
              CWAlertData data = new CWAlertData();
              data.setPackageName("oracle.bm.diagrammer");
              data.setKey("VersionHasChanged");
              data.setMsgParams(new String[] { getDiagramName() });
              CWAlert message = new CWAlert(data);
              int yn = message.showAlert(getApplicationContext().getParentFrame()); 
              if(yn != 1)
              { 
                CWException cwe = new CWException();
                data = new CWAlertData();
                data.setPackageName("oracle.bm.diagrammer");
                data.setKey("UserAbortedSave");
                cwe.addAlert(data);
                data = new CWAlertData();
                data.setPackageName("oracle.bm.diagrammer");
                data.setKey("SaveDiagram");
                cwe.addAlert(data);
                throw cwe;
              }
              setFileVersionChanged(false);
            }
            
            // Listeners get action 6 before the write. The diagram is marked unmodified only if
            // the write did not throw.
            notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.DIAGRAM_SAVING)); 
            
            saveDiagramInternal();
            
            // If not error:
            markModified(false);
            
            return new Boolean(result); 
          }
      };
      
      try {
        if (areViewsLocked()) {
          try {
            this.wait();
            this.notifyAll();
          } catch (Exception ex) {
            Assert.printStackTrace(ex);
          }
        }
        performDiagramLockedAction(la);
      } catch (Exception ex) {
        oracle.bm.util.alert.Util.throwException(ex);
      }
    }
  }

  /**
   * This method displays a save-as dialog.
   * Typically, this will be overloaded by subclasses if required, and may not be required.
   *
   * @param isRename Specifies whether save as dialog should be displayed as a "Rename As" dialog rather than just "Save As", false displays 
   * the dialog as "Save As".
   * @return boolean If OK is pressed then "true" is returned, else it will be "false".
   * @throws Exception if anything goes wrong - not expected to happen
   */
  protected boolean showSaveAsDialog(boolean isRename) throws Exception
  {
    return false;
  }

  /**
   * Keys must match restoreDiagrammerProperties. nextDruid is always 0 but must still be written,
   * because the restore unboxes it. A page format must exist.
   */
  public void storeDiagrammerProperties(InfoMap map) 
  {
    map.put("diagramName", getDiagramName());
    map.put("pageSize", getPageSize());
    map.put("pageXY", getNumberOfPages());
    map.put("pageTL", getPageTopLeft());
    map.put("paperSize", getPageFormat().getPageSize());
    map.put("paperMargins", getPageFormat().getInsets());
    map.put("printerName", getPageFormat().getPrinterName());
    map.put("paperTL", getPaperTL());
    map.put("paperOrientation", new Integer(getPageFormat().getOrientation()));
    map.put("nextDruid", new Long(getDrUIDCount()));
    map.put("elementReference", getPrimaryElement());
  }
  
  /**
   * Layout styles are stored as their codes 0 to 5. Generic preferences are added last, so they
   * overwrite any built-in key of the same name.
   */
  public void storeDiagrammerPreferences(InfoMap map) 
  {
    map.put("gridSpacing", new Float(getGridSpacing()));
    map.put("showGrid", this.isGridShown() ? Boolean.TRUE : Boolean.FALSE);
    map.put("enableGrid",this.isGridSnapOn() ? Boolean.TRUE : Boolean.FALSE);
    map.put("showPageBreaks", this.isPageBreakShown() ? Boolean.TRUE : Boolean.FALSE);
    map.put("maxEntriesShownInList", new Integer(maxListEntries()));
    map.put("maxWidth", new Integer(maxWidth()));
    map.put("layoutStyle", new Integer(getLayoutStyle(true)));
    map.put("containerLayoutStyle", new Integer(getLayoutStyle(false)));
    map.put("layoutDistance", new Integer(getLayoutDistance()));
    map.put("antialiasText", this.isAntialiasText() ? Boolean.TRUE : Boolean.FALSE);
    map.put("paperOrientation", new Integer(getPageFormat().getOrientation()));
    map.putAll(m_genericDiagrammerPreferences);
  }
  
  /**
   * Writes the diagram to storage. Any failure is rethrown as a
   * CWException carrying an additional "SaveDiagram" alert.
   * <br>
   * <b>WARNING:</b> Note that the action log is cleared whatever the outcome.
   * @return <code>true</code> if saved
   * @throws CWException In the event of an unrecoverable error.
   */
  protected boolean saveDiagramInternal() throws CWException
  {
    getActionLog().clearLog();
    boolean stat = true;
    try {
      // The error flag is reset before each write. CWExceptions get a SaveDiagram alert appended
      // and are rethrown; other exceptions are converted first.
      setDiagramFail(false);
      DiagramWriter dw = createDiagramWriter();
      dw.write(this, getApplicationContext().getURL(this));
    } 
    catch (CWException e1)
    {
      Assert.printStackTrace(e1);
      CWAlertData aData = new CWAlertData();
      aData.setPackageName("oracle.bm.diagrammer"); 
      aData.setKey("SaveDiagram");
      e1.addAlert(aData);
      throw e1;
    } 
    catch (Exception e)
    {
      Assert.printStackTrace(e);
      // It's not a CWException but handle it anyway.
      CWAlertData aDataErr = new CWAlertData();
      aDataErr.setPackageName("oracle.bm.diagrammer"); 
      aDataErr.setKey("SaveDiagram");
      CWException cwe = oracle.bm.util.alert.Util.returnException(e);
      cwe.addAlert(aDataErr);
      throw cwe;
    } catch(Throwable e) {
      throw e;
    }

    return stat;
  }


 /**
  * Returns the value the <B>error flag</B>.
  * @return <b>True</b> if the error flag has been set, <b>false</b> otherwise.
  */
  protected boolean getDiagramFail()
  {
    return m_bError;
  }


  /**
   * Sets the <B>error</B> flag to the value passed in.
   * @param error boolean flag that determines whether the error flag is enabled or not.
   */
  public void setDiagramFail(boolean error)
  {
    m_bError = error;
  }


  /**
   * Called before the Diagram is closed; returns whether the close may proceed.
   * Always true here.
   */
  public boolean closeDiagram()
  {
    return true;
  }


  /**
   * Sets the value of the save directory for this Diagram.
   * @param strDirectory the save directory.
   */
  public void setDirectory(String strDirectory)
  {
    // Null is not accepted, because new String(null) throws.
    m_strDirectory = new String(strDirectory);
  }


/**
 * Returns the default save directory for this BD.
 * @return the save directory for this BD.
 */
  public String getDirectory()
  {
    return m_strDirectory;
  }


  /**
   * Returns the UUID of the Diagram.
   * @return the UUID of the Diagram.
   */
  public String getUuid()
  {
    if (m_strUuid == null)
      return null;
    return new String(m_strUuid);
  }


  /**
   * Sets the UUID of the Diagram.
   * @param strUuid The UUID of the Diagram.
   */
  public void setUuid(String strUuid)
  {
    m_strUuid = new String(strUuid);
  }


  /**
   * Toggles whether shapes snap to the grid.
   * @param b <b>True</b> - The grid snap is on, <b>false</b> otherwise.
   */
  public void setGridSnapOn(boolean b)
  {
    m_bGridSnapOn = b;
  }


  /**
   * Checks if the grid snapping is on.
   * @return <b>True</b> if the grid is turned on, <b>false</b> otherwise.
   */
  public boolean isGridSnapOn()
  {
    return m_bGridSnapOn;
  }


  /**
   * Toggles the displaying of the grid.
   * @param b <b>True</b> - The grid is displayed, <b>false</b> otherwise.
   */
  public void setShowGrid(boolean b)
  {
    m_bShowGrid = b;
  }


  /**
   * Checks if the grid is shown.
   * @return <b>True</b> if the grid is drawn, <b>false</b> otherwise.
   */
  public boolean isGridShown()
  {
    return m_bShowGrid;
  }


  /**
   * Sets the spacing of the grid.
   * @param nSpace The space between grid points.
   */
  public void setGridSpacing(float  nSpace)
  {
    m_nGridSpacing = nSpace;
  }


  /**
   * Returns the grid spacing.
   * @return  The space between grid points.
   */
  public float getGridSpacing()
  {
    return m_nGridSpacing;
  }


  /**
   * This method modifies a point in place so that it agrees with the grid spacing.
   * @param point The point being modified.
   */
  public void snapPointToGrid(Point2D.Float point)
  {
    // Snaps whether or not isGridSnapOn() is set, so callers must check it.
    point.x = MRGeomUtils.roundTo(point.x, m_nGridSpacing);
    point.y = MRGeomUtils.roundTo(point.y, m_nGridSpacing);
  }

  

 /**
  * Sets the new value for the pageBreakShown flag.
  * @param value The new value for the default flag.
  */
  public void setPageBreakShown(boolean value)
  {
    m_pageBreakShown = value;
  }



  /**
  * Return the m_pageBreakShown flag.
  * @return <b>True</b> if page breaks are shown, <b>false</b> otherwise.
  */
  public boolean isPageBreakShown()
  {
    return m_pageBreakShown;
  }



  /**
   * Sets the default maximum number of list entries for zoomed and unzoomed views.
   * @param value The new such value
   */
  public void setMaximumListEntries(int value)
  {
    m_maxListEntries = value;
  }


  /**
   * Sets the default maximum width in logical units of list nodes on the zoomed view.
   * @param value maximum width in logical units unzoomed view
   */
  public void setMaximumWidth(int value)
  {
    m_maxWidth = value;
  }


  /**
   * Returns the default maximum number of list entries for zoomed and unzoomed views
   * @return maximum number of list entries for zoomed and unzoomed views
   */
  public int maxListEntries()
  {
    return m_maxListEntries;
  }


  /**
   * Returns the default maximum width in logical units
   * @return maximum width in logical units unzoomed view
   */
  public int maxWidth()
  {
    return m_maxWidth;
  }
  
  /**
   * Get the layout distance property.
   * @return The layout distance property.
   */
  public int getLayoutDistance()
  {
    return m_layoutDistance;
  }

  /**
   * Set the layout distance property.
   * @param value the value to set.
   */
  public void setLayoutDistance(int value)
  {
    m_layoutDistance = value;
  }
  
/**
 * Sets the layout style of the root container, or of containers layed out in the diagram (when a node is being layed out).
 * @param style constant identifying the style
 * @param diagram if true the layout style of the root container
 */
  public void setLayoutStyle(int style, boolean diagram)
  {
      // Codes 0 to 5 map to the six names, and any other code stores hierarchical_ttb.
      // getLayoutStyle maps unknown names back to 0, so code 3 round-trips as 3.
      String value;
      switch (style) {
          case 0:
              value = "hierarchical_ttb";
              break;
          case 1:
              value = "hierarchical_btt";
              break;
          case 2:
              value = "hierarchical_ltr";
              break;
          case 3:
              value = "hierarchical_rtl";
              break;
          case 4:
              value = "symmetric";
              break;
          case 5:
              value = "grid";
              break;
          default:
              value = "hierarchical_ttb";
              break;
      }
      if (diagram) {
        m_diagramLayoutStyle = value;
      } else {
        m_containerLayoutStyle = value;
      }
  }

/**
 * Gets the layout style of the root container, or of containers layed out in the diagram (when a node is being layed out).
 * @param diagram if true the layout style of the root container
 * @return style constant identifying the style
 */
  public int getLayoutStyle(boolean diagram)
  {
      String value;
      if (diagram) {
        value = m_diagramLayoutStyle;
      } else {
        value = m_containerLayoutStyle;
      }
      if (value == "hierarchical_ttb") {
          return 0;
      } else if (value == "hierarchical_btt") {
          return 1;
      } else if (value == "hierarchical_ltr") {
          return 2;
      } else if (value == "hierarchical_rtl") {
          return 3;
      } else if (value == "symmetric") {
          return 4;
      } else if (value == "grid") {
          return 5;
      } else {
        return 0;
      }
  }

  public String getLayoutStyleString(boolean diagram) {
    return diagram ? m_diagramLayoutStyle : m_containerLayoutStyle;
  }
  
  /**
   * Returns the diagrammer spec preference value for this key, if it exists.
   * @param key the key to search for
   * @param defaultValue : the object to return if the object does not exist
   * @return the entry with the specified key, or the default object if none exists
   */
  public Object getDisplayPreferenceProperty(Object key, Object defaultValue)
  {
    // A key stored with a null value also yields defaultValue.
    Object value = this.m_genericDiagrammerPreferences.get(key);
    return value != null ? value : defaultValue;
  }  

  /**
   * Controls whether text is anti-aliased.
   * @param bAntialiasText True to anti-alias text, false otherwise.
   */
  public void setAntialiasText(boolean bAntialiasText)
  {
    m_bAntialiasText = bAntialiasText;
  }


  /**
   * Determines if text is anti-aliased or not.
   * @return <b>true</b> to indicate text is anti-aliased, <b>false</b> otherwise.
   */
  public boolean isAntialiasText()
  {
    return m_bAntialiasText;
  }
  
  
  public boolean isDiagramResizeLocked()
  {
    return m_diagramResizeLockMonitor.getLockCount() != 0;
  }
  
  public boolean isDiagramRemoveBlankPagesLocked()
  {
    return m_diagramRemovePagesLockMonitor.getLockCount() != 0;
  }
  
  public boolean useSimpleHighlighting()
  {
     return m_useSimpleHighlighting;
  }

  
  public void addDiagramChangeListener(DiagramChangeListener l)
  {
    // The list is transient and is recreated here when missing. The same listener can be added
    // twice.
    if (this.m_docChangeListeners == null) {
      this.m_docChangeListeners = new ArrayList();
    }
    this.m_docChangeListeners.add(l);
  }

  public void removeDiagramChangeListener(DiagramChangeListener l)
  {
    this.m_docChangeListeners.remove(l);
  }

  private void notifyDocLockChange(DiagramLockEvent evt) {
    doNotifyDocChange(evt);
  }

  /**
   * DiagramLockEvent instances are dropped here. Only the lock monitors send them, through
   * notifyDocLockChange.
   */
  public void notifyDocChange(DiagramChangeEvent evt) {
    if (! (evt instanceof DiagramLockEvent)) {
      doNotifyDocChange(evt);
    }
  }

  /**
   * The event carries this diagram only while it is dispatched and is detached afterwards, so a
   * listener that keeps the event later sees a null diagram. Listeners are copied to an array
   * first, so they may add or remove listeners while being called. An exception in one listener is
   * printed and the rest still run.
   */
  private void doNotifyDocChange(DiagramChangeEvent evt) {
    evt.setDiagram(this);
    if (this.m_docChangeListeners != null) {
      DiagramChangeListener[] dcl = (DiagramChangeListener[]) this.m_docChangeListeners.toArray(new DiagramChangeListener[this.m_docChangeListeners.size()]);
      for (int i = 0; i < dcl.length; i++) {
        DiagramChangeListener l = dcl[i];
        try {
          l.docChangePerformed(evt);
        } catch(Exception ex) {
          Assert.printStackTrace(ex);
        }
      }
    }
  
    evt.setDiagram(null);
  }
  
  /**
   * This diagram listens to its own events (see validateOnLoad). Action 11 is sent by addShape and
   * action 10 by removeShape.
   */
  public void docChangePerformed(DiagramChangeEvent evt)
  {
    Rectangle2D.Float t_rect = evt.getRectangleLP(new Rectangle2D.Float());
    
    if (evt instanceof ShapeChangeEvent) {
      int action = evt.getAction();
        DiagramShape shape = ((ShapeChangeEvent)evt).getShape();
        
        switch (action) {
          case ShapeChangeEvent.DELETE:
          case ShapeChangeEvent.ADD:
          case ShapeChangeEvent.UPDATE:
          // With only the remove-pages lock held, the pages grow to the contents along the drag
          // path, which never centres. Without a resize lock they grow through extendDiagramPages.
          // While a resize lock is held, releasing it does the growing.
          if (isDiagramRemoveBlankPagesLocked() && ! isDiagramResizeLocked()) {
            extendDiagramPagesForDrag();
          } else if (! isDiagramResizeLocked()) {
            t_rect = getContents().getExtent(new Rectangle2D.Float());
            if (t_rect != null && ! t_rect.isEmpty()) {
              extendDiagramPages(t_rect);
            }
          } else if (shape != null) {
            t_rect = shape.getExtent(new Rectangle2D.Float());
            if (t_rect != null && ! t_rect.isEmpty() 
            && t_rect.x > 0 && t_rect.y > 0
            && ! isDiagramResizeLocked()) {
              extendDiagramPages(t_rect);
            }
          }
          break;

          default:
          break;
        }
        
      // Blank pages are trimmed after every shape event unless the remove-pages lock is held.
      if (!isDiagramRemoveBlankPagesLocked()) {
        removeBlankPages();
      }

      // The diagram is marked modified only while the context reports it as not loaded, and never
      // for actions 12 and 14.
      if (! getApplicationContext().isDiagramLoaded()) {
        if (action != ShapeChangeEvent.UPDATE
        && action != ShapeChangeEvent.PRESENTATION_DATA_UPDATE) {
            markModified(true);
        }
      }
    } else if (evt instanceof DiagramLockEvent) {
      DiagramLockEvent dle = (DiagramLockEvent) evt;
      // isLocked() decides whether this diagram's CmdUI events are suspended or resumed.
      if (dle.isLocked()) {
        ((CmdUIDistributor) getApplicationContext()).suspendEvents(this);
      } else {
        ((CmdUIDistributor) getApplicationContext()).resumeEvents(this);
      }
    } else if (evt instanceof DiagramChangeEvent
               && evt.getAction() == DiagramChangeEvent.DIAGRAM_LOADED) {
      // Action 7 refreshes every distinct shape in the content map. All non-edge shapes come first
      // and edges follow in a second pass, so each edge is updated after the shapes it may attach
      // to. dsList filters repeats from the enumeration. A failure on one shape is printed and the
      // rest continue.
      Enumeration enm = getContentMap().elements();
      if (enm.hasMoreElements()) {
        List dsList = new ArrayList();
        while (enm.hasMoreElements()) {
          Object o = enm.nextElement();
          if (o instanceof DiagramShape
              && ! dsList.contains(o)) {
            dsList.add(o);
          }
        }
        Iterator iter = dsList.iterator();
        while (iter.hasNext()) {
          DiagramElement de = (DiagramElement) iter.next();
          if (! de.isDiagramEdge()) {
            DiagramShape ds = (DiagramShape) de;
            try {
              ds.notifyChange();
              if (ds.getParentDiagramElement() != null &&
                ds.isTopLevelShape()) {
                ((TopLevelShape) ds).invalidateLayout();
              }
            } catch (Exception ex) {
              Assert.printStackTrace(ex);
            }
          }
        }
        iter = dsList.iterator();
        while (iter.hasNext()) {
          DiagramElement de = (DiagramElement) iter.next();
          if (de.isDiagramEdge()) {
            DiagramShape ds = (DiagramShape) de;
            try {
              ds.notifyChange();
              if (ds.isTopLevelShape()) {
                ((TopLevelShape) ds).invalidateLayout();
              }
            } catch (Exception ex) {
              Assert.printStackTrace(ex);
            }
          }
        }
      }
    }
  }
  
  
  public Object performDiagramLockedAction(LockedAction action) throws CWException {
    return m_diagramLockMonitor.performLockedAction(action);
  }

  public Object performDiagramMouseLockedAction(LockedAction action) throws CWException {
    return m_diagramMouseLockMonitor.performLockedAction(action);
  }

  public Object acquireDiagramResizeLock() {
    return m_diagramResizeLockMonitor.acquireDistributableLock();
  }

  public void releaseDiagramResizeLock(Object lock) {
    m_diagramResizeLockMonitor.releaseDistributableLock(lock);
  }

  public Object performDiagramResizeLockedAction(LockedAction action) throws CWException {
    return m_diagramResizeLockMonitor.performLockedAction(action);
  }

  public Object acquireDiagramRemovePagesLock() {
    return m_diagramRemovePagesLockMonitor.acquireDistributableLock();
  }

  public void releaseDiagramRemovePagesLock(Object lock) {
    m_diagramRemovePagesLockMonitor.releaseDistributableLock(lock);
  }

  public Object performDiagramRemovePagesLockedAction(LockedAction action) throws CWException {
    return m_diagramRemovePagesLockMonitor.performLockedAction(action);
  }
  
  public Object acquireDiagramTemporaryReadOnlyLock() {
    return m_diagramTemporaryReadOnlyLockMonitor.acquireDistributableLock();
  }

  public void releaseDiagramTemporaryReadOnlyLock(Object lock) {
    m_diagramTemporaryReadOnlyLockMonitor.releaseDistributableLock(lock);
  }



  public ActionLog getActionLog()
  {
    // Created lazily, including after deserialisation because the field is transient. The diagram
    // listens to it so undo and redo items 5 and 6 stay current.
    if(m_log == null)
    {
      m_log = new ActionLog();
      m_log.addActionLogChangeListener(this);
    }
    return m_log;
  }

  public void actionAdded(ActionLogChangeEvent evt)
  { 
    m_toolbarUpdater.itemEnablementChanged(new Integer(5));
    m_toolbarUpdater.itemEnablementChanged(new Integer(6));
  }

  public void actionUndone(ActionLogChangeEvent evt)
  {
    m_toolbarUpdater.itemEnablementChanged(new Integer(5));
    m_toolbarUpdater.itemEnablementChanged(new Integer(6));
  }

  public void actionRedone(ActionLogChangeEvent evt)
  {
    m_toolbarUpdater.itemEnablementChanged(new Integer(5));
    m_toolbarUpdater.itemEnablementChanged(new Integer(6));
  }

  public void actionsCleared(ActionLogChangeEvent evt)
  {
    CmdUIUpdater upd = (CmdUIUpdater) getApplicationContext();
    upd.itemEnablementChanged(new Integer(5));
    upd.itemEnablementChanged(new Integer(6));
  }

  public boolean shapeDeleted(ShapeChangeEvent evt)
  {
    notifyDocChange(evt);
    return true;
  }

  public boolean shapeAdded(ShapeChangeEvent evt)
  {
    notifyDocChange(evt);
    return true;
  }

  /**
   * Forwards the event to the diagram change listeners.
   */
  public boolean shapeUpdated(ShapeChangeEvent evt)
  {
    notifyDocChange(evt);
    return true;
  }

  public boolean shapesUpdated(ShapeChangeEvent evt)
  {
    notifyDocChange(evt);
    return true;
  }

  /**
   * Not forwarded to the diagram change listeners, unlike the other shape events.
   */
  public boolean shapeCleared(ShapeChangeEvent evt)
  {       
    return true;
  }

  /** Returns the name of the cmdUI handler instance. */
  public String getKey()
  {
    return m_instanceName;
  }

  /**
   * Updates the diagram shapes after a change in the data model: removes
   * shapes of deleted elements, notifies interested shapes and follows
   * moved or renamed elements.
   * 
   * @param dce DataChangeEvent
   */
  public void notifyDataChanged(DataChangeEvent dce)
  {
    // The undo history is cleared for every model change, even when the diagram is read-only or
    // about to close.
    getActionLog().clearLog();
    
    ElementReference[] deletedEls = dce.getDeletedElements();
    // If the diagram's own element was deleted, the editor is closed and nothing else is updated.
    if (deletedEls != null && deletedEls.length != 0) {
      ElementReference dia = getPrimaryElement();
      for (int i=0; i < deletedEls.length; i++) {
        ElementReference ref = deletedEls[i];
        if (dia != null && ref.equals(dia)) {
          // The diagram's own element has been deleted: close the editor.
          getApplicationContext().closeEditor();
          return;
        }
      }
    }

    // A read-only diagram keeps its shapes as they are.
    if (isReadOnly()) return;

     try {
      LockedAction la = new LockedAction() {
          public Object performAction() throws Exception {
          try {
            // Deletions are handled first, in their own diagram-locked action, so the shapes of
            // deleted elements are already gone or queued before updates are collected.
            notifyDataDeleted(dce);

            // The three maps serve only as key sets of element references; the values are
            // placeholders. A null array from the event throws here and is shown as an alert by
            // the catch below.
            HashMap created = new HashMap();
            HashMap updated = new HashMap();
            HashMap deleted = new HashMap();
            HashMap moved = (HashMap) dce.getMovedRenamedElements();

            ElementReference[] elements = dce.getCreatedElements();
            for (int counter = 0; counter < elements.length; counter++) {
              created.put(elements[counter], "");
            }
            elements = dce.getUpdatedElements();
            for (int counter = 0; counter < elements.length; counter++) {
              updated.put(elements[counter], "");
            }
            elements = dce.getDeletedElements();
            for (int counter = 0; counter < elements.length; counter++) {
              deleted.put(elements[counter], "");
            }

            // Collect the shapes that need to be notified of the change.
            List interestedList = new ArrayList();
            Enumeration enm = getContentMap().elements();
            while (enm.hasMoreElements()) {
              DiagramElement de = (DiagramElement) enm.nextElement();
              if (de.isDiagramShape()) {
                DiagramShape ds = (DiagramShape) de;
                if (ds.requiresNotifyChange(created, updated, deleted)) {
                  // Shapes whose own element was deleted are not notified, because they are being
                  // removed.
                  if (!deleted.containsKey(ds.getPrimaryElement())) {
                    interestedList.add(ds); 
                  }                     
                }
              }
            }

            // While views are locked, notifications are queued for fireStoredEvents: edges first,
            // then the other shapes, each at most once.
            if (areViewsLocked()) {
              if (m_storedUpdateList == null) {
                m_storedUpdateList = new ArrayList();
              }
              int size = interestedList.size();
              // Queue the edges first
              for (int counter = 0; counter < size; counter++) {
                DiagramShape ds = (DiagramShape) interestedList.get(counter);

                if (ds.isDiagramEdge()) {
                  if (!m_storedUpdateList.contains(ds)) {
                    m_storedUpdateList.add(ds);
                  }
                }

              }
              // Then the other shapes
              size = interestedList.size();
              for (int counter = 0; counter < size; counter++) {
                DiagramShape ds = (DiagramShape) interestedList.get(counter);
                
                if (!ds.isDiagramEdge()) {
                  if (!m_storedUpdateList.contains(ds)) {
                    m_storedUpdateList.add(ds);
                  }
                }
              }
            } else {
              DiagramShape[] list = (DiagramShape[]) interestedList.toArray(new DiagramShape[interestedList.size()]);
              for (int counter = 0; counter < list.length; counter++) {
                try {
                  // Applied now: each shape is notified, and top-level shapes also invalidate
                  // their layout. One failure does not stop the others.
                  list[counter].notifyChange();
                  if (list[counter].isTopLevelShape()) {
                    ((TopLevelShape)list[counter]).invalidateLayout(); 
                  }
                } catch (Exception ex) {
                  Assert.printStackTrace(ex);
                }
              }
            }

            // Point shapes of moved or renamed elements at their new references.
            boolean dirtied = false;
            // Shapes of moved or renamed elements are re-pointed at the new reference from the
            // event's map. The diagram is marked modified once, however many shapes move.
            enm = getContentMap().elements();
            while (enm.hasMoreElements()) {
              DiagramElement de = (DiagramElement) enm.nextElement();
              if (de.isDiagramShape()) {
                ElementReference er = de.getPrimaryElement();
                if (moved.containsKey(er)) {
                  DiagramShape shape = (DiagramShape) de;
                  DiagramElementContainer dec = (DiagramElementContainer) shape
                    .getParentDiagramElement();
                  shape.setPrimaryElement((ElementReference) moved
                    .get(er));
                  if (!dirtied) { 
                    dirtied = true;
                    markModified(true);
                  }
                }
              }
            }
            // The subclass hook runs last and is told whether the updates were queued.
            notifyDataChangedSpecific(dce, areViewsLocked(), created, updated, deleted, moved);
          } catch (Exception e) {
            CWException alert = oracle.bm.util.alert.Util.returnException(e);
            alert.showAlert(getApplicationContext().getParentFrame());
            Assert.printStackTrace(e);
          }
          return new Boolean(true);
        }
      };
      performDiagramLockedAction(la);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }
  
  
  public void notifyDataDeleted(final DataChangeEvent dce)
  {
    try {
      LockedAction la = new LockedAction() {

          public Object performAction() throws Exception {

          try {
            ShapeMap contents = getContentMap();
            ElementReference elements[] = dce.getDeletedElements();
            DiagramElement[] list = contents.getShapesByReference(elements);
            // While views are locked, the shapes are queued for deletion and taken off the pending
            // update list, so fireStoredEvents never notifies a shape it is about to remove.
            // Otherwise each shape is removed from its parent now. Shapes without a parent and
            // non-shape elements are skipped.
            if (areViewsLocked()) {
              if (m_storedDeleteList == null) {
                m_storedDeleteList = new ArrayList();
              }
              for (int counter = 0; counter < list.length; counter++) {
                if (list[counter].isDiagramShape()) {
                  if (!m_storedDeleteList.contains(list[counter])) {
                    m_storedDeleteList.add(list[counter]);
                  }
                  if (m_storedUpdateList != null) {
                    if (m_storedUpdateList.contains(list[counter])) {
                      m_storedUpdateList.remove(list[counter]);
                    }
                  }
                }
              }
            } else {
              for (int counter = 0; counter < list.length; counter++) {
                if (list[counter].isDiagramShape()) {
                  DiagramElementContainer dec = (DiagramElementContainer) list[counter].getParentDiagramElement();
                  if (dec != null) {
                    dec.removeShape((DiagramShape) list[counter]);                           
                  }
                }
              }
            }
            notifyDataDeletedSpecific(dce, areViewsLocked());
        
          } catch (Exception e) {
              CWException alert = oracle.bm.util.alert.Util.returnException(e);
              alert.showAlert(getApplicationContext().getParentFrame());
              Assert.printStackTrace(e);
          }
          return new Boolean(true);
        }
        };
      performDiagramLockedAction(la);
    } catch (Exception ex) {
      ex.printStackTrace();  
    }

  }
  
  /**
   * Subclass hook, called last in notifyDataChanged under the diagram lock. locked tells whether
   * updates were queued rather than applied. The maps are key sets of element references.
   */
  protected void notifyDataChangedSpecific(DataChangeEvent dce, 
                                           boolean locked,
                                           HashMap created,
                                           HashMap updated,
                                           HashMap deleted,
                                           HashMap moved) throws Exception
  {
      
  }
  
  /**
   * Subclass hook, called last in notifyDataDeleted under the diagram lock. locked tells whether
   * removals were queued.
   */
  protected void notifyDataDeletedSpecific(DataChangeEvent dce, boolean locked) throws Exception
  {
      
  }


  /**
   * Called from unlockViews. Updates are fired before deletions. Each list is detached before it
   * is walked, so anything queued meanwhile goes into a new list rather than the one being
   * iterated. A failure on one updated shape is printed and the loop continues. Any other failure
   * is shown as an alert, and the deletion pass still runs.
   */
  private void fireStoredEvents()
  {
    try {
      if (m_storedUpdateList != null) {
        List copy = m_storedUpdateList;
        m_storedUpdateList = null;
        int length = copy.size();
        for (int counter = 0; counter < length; counter++) { 
          DiagramShape ds = (DiagramShape) copy.get(counter);
          // A shape that left the diagram after it was queued, such as an edge taken with its
          // node, is skipped.
          if (ds.getDiagram() == null) {
            continue;
          }
          try {
            ds.notifyChange();
            if (ds.isTopLevelShape()) {
              ((TopLevelShape)ds).invalidateLayout(); 
            }
          } catch (Exception ex) {
            Assert.printStackTrace(ex);
          }
        }
        copy.clear();
      }
    } catch(Exception ex) {
      CWException alert = oracle.bm.util.alert.Util.returnException(ex);
      alert.showAlert(getApplicationContext().getParentFrame());
      Assert.printStackTrace(ex);
    }
    
    try {
      if (m_storedDeleteList != null) {
        List copy = m_storedDeleteList;
        m_storedDeleteList = null;
        int length = copy.size();
        for (int counter = 0; counter < length; counter++) {
          DiagramShape ds = (DiagramShape) copy.get(counter);
          // Queued shapes are removed from whatever parent they have now; shapes without a parent
          // are skipped.
          DiagramElementContainer dec = (DiagramElementContainer) ds.getParentDiagramElement();
          if (dec != null) {
            dec.removeShape(ds);                           
          }
        }
        copy.clear();
      }
    } catch(Exception ex) {
      CWException alert = oracle.bm.util.alert.Util.returnException(ex);
      alert.showAlert(getApplicationContext().getParentFrame());
      Assert.printStackTrace(ex);
    }
  }
  
  
  /**
   * Extends the diagram pages so that they contain the given rectangle.
   * 
   * @param rectLP diagram space rectangle (LP)
   */
  public boolean extendDiagramPages(Rectangle2D.Float rectLP)
  {
    // A page format and a paper offset are created on first use. The format is the toolkit
    // default, in portrait unless restoreDiagrammerPreferences stored another orientation while no
    // format existed.
    if (m_pageFormat == null) {
      int orientation = PageFormat.PORTRAIT;
      if (m_storedOrientation != -1) {
        orientation = m_storedOrientation;
      }
      MRPageFormat pageFormat = Toolkit.getDefaultToolkit().getDefaultPageFormat(orientation);
      setPageFormat(pageFormat);
    }
    if (m_ptPaperTL == null) {
      m_ptPaperTL = m_pageFormat.getImageableOffset();
    }
    
    // On the first call rectLP must be null or empty, because the growing branch reads
    // m_rectDiagramSize. Once a size exists, rectLP must be non-null. init(false) calls this with
    // null for that reason.
    Rectangle2D.Float rect = null;
    boolean result = false;

    /**
     * No diagram size and no rectangle to contain: set up a single page.
     */
    if (m_rectDiagramSize == null
    && (rectLP == null || rectLP.isEmpty())
        ) {
      if (m_ptPageSize == null) {
        m_ptPageSize = new Point2D.Float(m_pageFormat.getImageableSize().width, 
                           m_pageFormat.getImageableSize().height);
      }
      if (m_ptPageXY == null) {
        m_ptPageXY = new Point(0, 0);
      }
      if (m_ptPageTL == null) {
        m_ptPageTL = new Point2D.Float(0, 0);
      }

      // The first page is centred on a 1 x 1 point at the page top-left. With 500 x 700 pages and
      // top-left (0, 0), this gives one page starting at (-249.5, -349.5).
      rect = new Rectangle2D.Float(m_ptPageTL.x, m_ptPageTL.y, 1, 1);
      
      if (result = setDiagramSize(rect, true)) {
        markModified(true);
      }

    } else if (! m_rectDiagramSize.contains(rectLP)) {
      /**
       * Grow the diagram to include the rectangle.
       */
      rect = new Rectangle2D.Float(rectLP.x, rectLP.y, rectLP.width, rectLP.height);
      // Growing to the union means this method never drops pages. Shrinking is left to
      // removeBlankPages and shrinkDiagramPages.
      Rectangle2D.union(rect, m_rectDiagramSize, rect);
      if (result = setDiagramSize(rect, false)) {
        markModified(true);
      }
    }
    
    return result;
  }

  /**
   * Grows the pages to the current contents along the non-centred path. It requires a diagram size
   * to exist already.
   */
  public boolean extendDiagramPagesForDrag()
  {
    Rectangle2D.Float rectLP = getContents().getExtent(new Rectangle2D.Float());
    if (m_pageFormat == null) {
      int orientation = PageFormat.PORTRAIT;
      if (m_storedOrientation != -1) {
        orientation = m_storedOrientation;
      }
      MRPageFormat pageFormat = Toolkit.getDefaultToolkit().getDefaultPageFormat(orientation);
      setPageFormat(pageFormat);
    }
    if (m_ptPaperTL == null) {
      m_ptPaperTL = m_pageFormat.getImageableOffset();
    }
    
    Rectangle2D.Float rect = null;
    boolean result = false;

    if (!m_rectDiagramSize.contains(rectLP)) {
      rect = new Rectangle2D.Float(rectLP.x, rectLP.y, rectLP.width, rectLP.height);
      Rectangle2D.union(rect, m_rectDiagramSize, rect);
      if (result = setDiagramSizeForDrag(rect)) {
        markModified(true);
      }
    }
    
    return result;
  }

  /**
   * Change the current page format - resets the page size, number of pages and
   * page top left (page offset).
   */
  public void changePageFormat(MRPageFormat pageFormat)
  {
    if (pageFormat != null) {
      MRPageFormat oldFormat = m_pageFormat;
      // The diagram is marked modified only when an earlier format existed and differs in
      // orientation, page size, insets or printer name. Prefixing with "" turns a null printer
      // name into "null", so two null names compare equal instead of throwing.
      if ((oldFormat != null) && ( (oldFormat.getOrientation() != pageFormat.getOrientation()) ||
                                   !MRGeomUtils.equalsByValue(oldFormat.getPageSize(), pageFormat.getPageSize()) ||
                                   !MRGeomUtils.equalsByValue(oldFormat.getInsets(), pageFormat.getInsets()) ||
                                   !(   "" + oldFormat.getPrinterName()).equals("" + pageFormat.getPrinterName()) )
        ) {
        markModified(true);
      }
      setPageFormat(pageFormat);
      // The paper offset and page size are always taken from the new format, even when it matches
      // the old one. m_ptPageTL and m_ptPageXY must already exist.
      m_ptPaperTL = m_pageFormat.getImageableOffset();
      m_ptPageSize = new Point2D.Float(m_pageFormat.getImageableSize().width, 
                                   m_pageFormat.getImageableSize().height);
      Rectangle2D.Float rectDiagram = getContents().getExtent(new Rectangle2D.Float());

      if (rectDiagram == null || rectDiagram.isEmpty())
        rectDiagram = new Rectangle2D.Float(m_ptPageTL.x, m_ptPageTL.y, 1, 1);
        
      // ensure the page is always added where it started.
      rectDiagram.add(m_ptPageTL);
      // Resetting the count to 0 x 0 makes setDiagramSize rebuild the grid from the contents with
      // the new page size, keeping the old top-left. Example: top-left (0, 0), 500 x 700 pages and
      // contents reaching (1200, 300) give ceil(1200 / 500) = 3 pages across and ceil(300 / 700) =
      // 1 down.
      m_ptPageXY.x = 0;
      m_ptPageXY.y = 0;
      if (setDiagramSize(rectDiagram, false)) {
        markModified(true);     
      }
    }
  }


  /**
   * Resize diagram to contain the specified rectangle. This method builds up 
   * the page arrangement for a single page and also adds on additional pages as
   * necessary. 
   * 
   * @param rectLP rectangle the diagram must contain
   * @param boolCentrePages boolean
    * @return boolean
   */
  private boolean setDiagramSize(Rectangle2D.Float rectLP, boolean boolCentrePages)
  {

    // Resizes the diagram so it holds rectLP. With boolCentrePages the page grid is rebuilt around
    // rectLP. Without it, whole pages are only added to the existing grid. Returns true only when
    // the top-left or page count changed.
    boolean boolChanged = false;
    Rectangle2D.Float oldDiagramSize = null;
    if (m_rectDiagramSize != null) {
      oldDiagramSize =
        new Rectangle2D.Float(
          m_rectDiagramSize.x, 
          m_rectDiagramSize.y, 
          m_rectDiagramSize.width,
          m_rectDiagramSize.height);
    }
        
        
    // Move the contents back inside if they lie wholly outside the old diagram
    Rectangle2D.Float contentSize = getContents().getExtent(new Rectangle2D.Float());
    // If the contents lie wholly outside the old diagram, they are shifted to start 10 units
    // inside its top or left edge, on each axis where they lie above or to the left. For example,
    // an old diagram at x = 0 and contents at x = -300 give xOffset = 0 - (-300) + 10 = 310, which
    // puts the contents at x = 10. Contents lying only to the right or below get offset 0 and stay
    // where they are. rectLP is moved by the same amount so it still describes the contents.
    if (oldDiagramSize != null
    && ! oldDiagramSize.intersects(contentSize)) {
      float xOffset = oldDiagramSize.x > contentSize.x ? oldDiagramSize.x - contentSize.x + 10 : 0;
      float yOffset = oldDiagramSize.y > contentSize.y ? oldDiagramSize.y - contentSize.y + 10 : 0;

      getContents().adjustOffsets(xOffset, yOffset);
      rectLP.x += xOffset;
      rectLP.y += yOffset;
    }
     

    // Page count for the centred case is ceil(size / page size) per axis. For example, width 1200
    // on 500-wide pages gives 3. An axis of size 0 keeps one page. The non-centred branch replaces
    // this count with one derived from the existing grid.
    Point ptPageXY = new Point(1, 1);
    Point2D.Float ptPageTL = new Point2D.Float(rectLP.x, rectLP.y);
 
    if (rectLP.width != 0) {
      ptPageXY.setLocation((int) Math.ceil(rectLP.width / m_ptPageSize.x), ptPageXY.y);
    }
    
    if (rectLP.height != 0) {
      ptPageXY.setLocation(ptPageXY.x, (int) Math.ceil((rectLP.height / m_ptPageSize.y)));
    }

    // Calculate the diagram topleft corner. If the diagram view is drawn from this point,
    // then the diagram will be centred on the sheet.
    if (boolCentrePages) {      
      // The pages are spread evenly around rectLP. With 500 x 700 pages and rectLP (0, 0, 1, 1)
      // there is one page each way, and the top-left becomes (0 - (500 - 1) / 2, 0 - (700 - 1) /
      // 2) = (-249.5, -349.5).
      float lPagesWidth = m_ptPageSize.x * ptPageXY.x;
      float lPagesHeight = m_ptPageSize.y * ptPageXY.y;

      ptPageTL.setLocation(ptPageTL.x - ((lPagesWidth - rectLP.width) / 2), ptPageTL.y - ((lPagesHeight - rectLP.height) / 2));

    }
    else {
      /**
       * Add whole pages on each side as needed, keeping the existing
       * page grid.
       */
      int nExtraUp = 0;
      // The existing top-left and page count are kept, and whole pages are added on whichever
      // sides rectLP sticks out, so the grid never shifts by part of a page. Example with 500-wide
      // pages, top-left x = 0 and one page across: rectLP at x = -100 with width 700 adds ceil(100
      // / 500) = 1 page on the left. Because the right edge 500 falls short of 600, it also adds
      // ceil(100 / 500) = 1 page on the right, giving 3 pages starting at x = -500.
      int nExtraDown = 0;
      int nExtraLeft = 0;
      int nExtraRight = 0;

      if (m_ptPageTL.y > ptPageTL.y) {
        nExtraUp = (int) Math.ceil((m_ptPageTL.y - (ptPageTL.y)) / m_ptPageSize.y);
      }

      if (m_ptPageTL.x > ptPageTL.x) {
        nExtraLeft = (int) Math.ceil((m_ptPageTL.x - (ptPageTL.x)) / m_ptPageSize.x);
      }
      
      // This block compares the bottom edge of the current pages with the bottom of rectLP; the
      // next block does the same for the right edge.
      if ((m_ptPageTL.y + (m_ptPageSize.y * m_ptPageXY.y)) < ptPageTL.y + rectLP.height) {
        float currentRightHandSide = (m_ptPageTL.y + (m_ptPageSize.y * m_ptPageXY.y));
        float desiredRightHandSide = ptPageTL.y + rectLP.height;
        nExtraDown = (int) Math.ceil((desiredRightHandSide - currentRightHandSide) / m_ptPageSize.y);
      }

      if ((m_ptPageTL.x + (m_ptPageSize.x * m_ptPageXY.x)) < ptPageTL.x + rectLP.width) {
        float currentBottom = (m_ptPageTL.x + (m_ptPageSize.x * m_ptPageXY.x));
        float desiredBottom = ptPageTL.x + rectLP.width;
        nExtraRight = (int) Math.ceil((desiredBottom - currentBottom) / m_ptPageSize.x);
      }

      ptPageXY.x = m_ptPageXY.x + nExtraLeft + nExtraRight;
      ptPageXY.y = m_ptPageXY.y + nExtraUp + nExtraDown;
    
      ptPageTL.setLocation(m_ptPageTL.x - (nExtraLeft * m_ptPageSize.x), m_ptPageTL.y - (nExtraUp * m_ptPageSize.y));
    }

    // Nothing is stored or sent unless the top-left or the page count really changed. The diagram
    // size is then always exactly count x page size from the top-left, and listeners get action 3
    // with the new size.
    if (!ptPageTL.equals(m_ptPageTL) ||
        !ptPageXY.equals(m_ptPageXY)) {

      m_ptPageXY = ptPageXY;
      m_ptPageTL = ptPageTL;

      setDiagramSize(
            new Rectangle2D.Float(m_ptPageTL.x, 
         m_ptPageTL.y, 
         m_ptPageSize.x * m_ptPageXY.x, 
         m_ptPageSize.y * m_ptPageXY.y));
    
      boolChanged = true;
      notifyDocChange(new DiagramChangeEvent(this, getDiagramSize(), 
                                             DiagramChangeEvent.CHANGE_PAGE_COUNT));
    }

    return boolChanged;

  }

  /**
   * Resize diagram to contain the specified rectangle, adding pages as
   * necessary. 
   * 
   * @param rectLP rectangle the diagram must contain
   * @return <b>True</b> if the method call changed the diagram size, <b>False</b>
   * otherwise.
   */
  private boolean setDiagramSizeForDrag(Rectangle2D.Float rectLP)
  {
    // Follows the same page-growing rules as setDiagramSize(rect, false), with three differences:
    // it never centres, it skips adjustOffsets when both offsets are 0, and it reports action 4
    // with the size before the change instead of action 3 with the new size.
    boolean boolChanged = false;
    Rectangle2D.Float oldDiagramSize = null;
    if (m_rectDiagramSize != null) {
      oldDiagramSize =
        new Rectangle2D.Float(
          m_rectDiagramSize.x, 
          m_rectDiagramSize.y, 
          m_rectDiagramSize.width,
          m_rectDiagramSize.height);
    }
        
        
    // Move the contents back inside if they lie wholly outside the old diagram
    Rectangle2D.Float contentSize = getContents().getExtent(new Rectangle2D.Float());
    if (oldDiagramSize != null
        && ! oldDiagramSize.intersects(contentSize)) {
      float xOffset = oldDiagramSize.x > contentSize.x ? oldDiagramSize.x - contentSize.x + 10 : 0;
      float yOffset = oldDiagramSize.y > contentSize.y ? oldDiagramSize.y - contentSize.y + 10 : 0;

      if (xOffset != 0 || yOffset != 0) {
        getContents().adjustOffsets(xOffset, yOffset);
        rectLP.x += xOffset;
        rectLP.y += yOffset;
      }
    }
     

    Point ptPageXY = new Point(1, 1);
    Point2D.Float ptPageTL = new Point2D.Float(rectLP.x, rectLP.y);
 
    if (rectLP.width != 0f) {
      ptPageXY.setLocation((int) Math.ceil(rectLP.width / m_ptPageSize.x), ptPageXY.y);
    }
    
    if (rectLP.height != 0f) {
      ptPageXY.setLocation(ptPageXY.x, (int) Math.ceil((rectLP.height / m_ptPageSize.y)));
    }

    /**
     * Add whole pages on each side as needed, keeping the existing
     * page grid.
     */
    int nExtraUp = 0;
    int nExtraDown = 0;
    int nExtraLeft = 0;
    int nExtraRight = 0;

    if (m_ptPageTL.y > ptPageTL.y) {
      nExtraUp = (int) Math.ceil((m_ptPageTL.y - (ptPageTL.y)) / m_ptPageSize.y);
    }

    if (m_ptPageTL.x > ptPageTL.x) {
      nExtraLeft = (int) Math.ceil((m_ptPageTL.x - (ptPageTL.x)) / m_ptPageSize.x);
    }
      
    if ((m_ptPageTL.y + (m_ptPageSize.y * m_ptPageXY.y)) < ptPageTL.y + rectLP.height) {
      float currentRightHandSide = (m_ptPageTL.y + (m_ptPageSize.y * m_ptPageXY.y));
      float desiredRightHandSide = ptPageTL.y + rectLP.height;
      nExtraDown = (int) Math.ceil((desiredRightHandSide - currentRightHandSide) / m_ptPageSize.y);
    }

    if ((m_ptPageTL.x + (m_ptPageSize.x * m_ptPageXY.x)) < ptPageTL.x + rectLP.width) {
      float currentBottom = (m_ptPageTL.x + (m_ptPageSize.x * m_ptPageXY.x));
      float desiredBottom = ptPageTL.x + rectLP.width;
      nExtraRight = (int) Math.ceil((desiredBottom - currentBottom) / m_ptPageSize.x);
    }

    ptPageXY.x = m_ptPageXY.x + nExtraLeft + nExtraRight;
    ptPageXY.y = m_ptPageXY.y + nExtraUp + nExtraDown;
    
    ptPageTL.setLocation(m_ptPageTL.x - (nExtraLeft * m_ptPageSize.x), m_ptPageTL.y - (nExtraUp * m_ptPageSize.y));

    if (!ptPageTL.equals(m_ptPageTL) ||
        !ptPageXY.equals(m_ptPageXY)) {

      m_ptPageXY = ptPageXY;
      m_ptPageTL = ptPageTL;

      setDiagramSize(
            new Rectangle2D.Float(m_ptPageTL.x, 
         m_ptPageTL.y, 
         m_ptPageSize.x * m_ptPageXY.x, 
         m_ptPageSize.y * m_ptPageXY.y));
    
      boolChanged = true;
      notifyDocChange(new DiagramChangeEvent(this, oldDiagramSize, 
                                             DiagramChangeEvent.CHANGE_PAGE_COUNT_DRAG));
    }

    return boolChanged;

  }
  /**
   * Shrink the diagram pages back to the minimum size necessary to 
   * hold the current contents.
   */
  public void shrinkDiagramPages()
  {
    // Already a single page: nothing to shrink.
    if (m_ptPageXY.x == 1 && m_ptPageXY.y == 1) {
      return;
    }

    // Already a single page means there is nothing to shrink. Otherwise the centred resize
    // computes the page count from the contents alone, so pages can be removed here, unlike on the
    // growing paths.
    Rectangle2D.Float rectDiagram = getContents().getExtent(new Rectangle2D.Float());
    Rectangle2D.Float oldRectDiagram = getExtent(new Rectangle2D.Float());

    // Empty contents collapse to a 1 x 1 rectangle at the centre of the current diagram, so the
    // result is a single page around that point.
    if (rectDiagram == null || rectDiagram.isEmpty()) {
      if (rectDiagram == null)
          rectDiagram = new Rectangle2D.Float(0,0,0,0);
      rectDiagram.setRect(
      m_rectDiagramSize.x + (m_rectDiagramSize.width/2), 
      m_rectDiagramSize.y + (m_rectDiagramSize.height/2), 1, 1);
    }
    m_ptPageTL.setLocation(rectDiagram.x, rectDiagram.y);
    if (setDiagramSize(rectDiagram, true)) {
      markModified(true);  
    }
    
    // Record the change so it can be undone
    ActionLog log = getActionLog();
    // The step is logged whether or not anything changed. Undo re-centres on the old full extent,
    // which is a whole number of pages, so the grid comes back unchanged. For example, (-500, 0,
    // 1500, 700) on 500 x 700 pages gives 3 x 1 pages from (-500, 0) again.
    log.startTransaction("MinPages");
    // Undo step that restores or reapplies a page layout by centring on a stored extent. The
    // rectangles are kept as passed, not copied.
    class minPagesActionStep implements ActionStep
    {
        Rectangle2D.Float m_oldExtent;
        Rectangle2D.Float m_newExtent;
        
        public minPagesActionStep (Rectangle2D.Float oldExtent, Rectangle2D.Float newExtent)
        {
            m_oldExtent = oldExtent;
            m_newExtent = newExtent;
        }
        
        public boolean canUndo() {
            return true;
        }

        public boolean undo() {
            m_ptPageTL.setLocation(m_oldExtent.x, m_oldExtent.y);
            setDiagramSize(m_oldExtent, true);
            markModified(true);
            return true;
        }

        public boolean canRedo() {
            return true;
        }

        public boolean redo() {
            m_ptPageTL.setLocation(m_newExtent.x, m_newExtent.y);
            if (setDiagramSize(m_newExtent, true)) {
                markModified(true);
                return true;
            }
            return false;
        }

        public void storeUndoRequirements() {
        }

        public void storeRedoRequirements() {
        }

        public void performPostUndoRedoOperation() {
        }
    }
    log.addActionStep(new minPagesActionStep (oldRectDiagram, rectDiagram));
    log.endTransaction();    
  }


  /**
   * Gets the size the diagram needs to show its contents. Does <em>not</em> consider any shapes
   * outside of this container's contents.
   * 
   * @return rectangle, in logical units that shows diagram size required to show all shapes
   * @see oracle.bm.diagrammer.util.ShapeSet#getExtent(Rectangle2D.Float)
   */
  public Rectangle2D.Float getDiagramResizeSize()
  {
    return getContents().getExtent(new Rectangle2D.Float());
  }
  
  public ShapeSet getContents()
  {
    if (m_contents == null) {
      m_contents = new BaseShapeSet(this);
    }
    return m_contents;
  }
  
  public ShapeMap getContentMap() {
    if (m_contentMap == null) {
       m_contentMap = new BaseShapeMap();
    }
    return m_contentMap;
  }
  
  /** Is a viewer currently locked against updates / events? */
  public boolean areViewsLocked()
  {
    return m_bLocked;
  }
  
  private void lockViews()
  {
    m_bLocked = true;
  }
  
  /**
   * The flag is cleared before the queue is flushed, so changes raised while flushing are applied
   * directly instead of being queued again.
   */
  private void unlockViews()
  {
    m_bLocked = false;
    fireStoredEvents();
  }

  
  public void deleteFromDiagram(final ShapeSet selection, final boolean destroy) throws CWException
  {
    LockedAction action = new LockedAction() {
      public Object performAction() throws Exception {
        _deleteFromDiagram(selection, destroy);
        return new Boolean(true);
      }
    };
    performDiagramLockedAction(action);
  }

  /**
   * Shapes to remove go first with destroy false, then shapes to delete with destroy true, all
   * under one diagram lock.
   */
  public void deleteFromDiagram(final ShapeSet selectionToRemove, final ShapeSet selectionToDelete) throws CWException
  {
    LockedAction action = new LockedAction() {
      public Object performAction() throws Exception {
        _deleteFromDiagram(selectionToRemove, false);
        _deleteFromDiagram(selectionToDelete, true);
        return new Boolean(true);
      }
    };
    performDiagramLockedAction(action);
  }

  private void _deleteFromDiagram(final ShapeSet selection, final boolean destroy) throws CWException
  {    
    // Clears the undo history, as adding shapes does: its steps may hold the shapes removed here.
    getActionLog().clearLog();
    /* Edges are removed in the first pass and other shapes in the second,
     * so that connections go before the nodes they attach to.
     */
    
    int pass;
    int counter;
    DiagramElement[] del = selection.getDiagramElements();

    for (pass = 0; pass < 2; pass++) {
      for (counter = 0; counter < del.length; counter++) {
        DiagramElement el = del[counter];
        boolean isEdge = el.isDiagramEdge();
        // A shape inside a container is removed from that container unless the container or any of
        // its ancestors is also selected, because removing the ancestor takes the shape with it.
        if (el.getParentDiagramElement() != null
            && el.getParentDiagramElement().isDiagramElementContainer()
            && del[counter].isDiagramShape()) { 
          // Reads as (pass 0 and edge) or (pass 1 and not edge).
          if (pass == 0 && isEdge || pass == 1 && !isEdge) {
            DiagramElementContainer dec = (DiagramElementContainer) el
                .getParentDiagramElement();
            DiagramElementContainer copy = dec;
            while (copy != null) { // Is the parent shape also selected? Then
                                   // don't remove.
  
            if (selection.contains(copy)) {
              break;
            }
  
            copy = (DiagramElementContainer) copy.getParentDiagramElement();
            }
  
            if (copy == null && dec != null) {
              try {
                dec.removeShape((DiagramShape) del[counter], destroy);
              } catch(CWException e) {
                oracle.bm.util.alert.Util.throwException(e);
              }
            }
            } 
        } else {
          /*
           * Elements that are not shapes in a container are removed through
           * their registered element.
           */
          if (pass == 0 && del[counter].getDiagram() != null) {
            try {
              RegisteredElement re = del[counter].getRegisteredElement();
              if (re != null) {
                re.removeElement(del[counter], destroy, false);
              }
            } catch (ProcessedVetoException pve) {
              // Ignore
            } catch (Exception ex) {
              oracle.bm.util.alert.Util.throwException(ex);
            }
          }
        }
      }
    }
    
    // The caller's selection is always emptied, which is why cutFromDiagram copies before it
    // deletes.
    selection.removeAllShapes(); 
  }
  
  /**
   * Gets the internal Clipboard.
   * 
   * @return the internal Clipboard
   */
  public Clipboard getClipboard()
  {
    // A single clipboard shared by every diagram in this JVM and kept apart from the system
    // clipboard.
    return s_diagrammerClipboard;
  }


  /**
   * Gets whether or not a certain <CODE>DataFlavor</CODE> 
   * is currently on the clipboard.
   * 
   * @param flavor the specified <CODE>DataFlavor</CODE>
   * @return <B>true</B> if <CODE>DataFlavor</CODE> </B>is on the Clipboard</B>,
   * <B>false</B> otherwise.
   */
  public boolean isDataFlavourOnClipboard(DataFlavor flavor)
  {
    Clipboard cp = getClipboard();
    Transferable ts = cp.getContents(this);
    if (ts == null)
      return false;
    return ts.isDataFlavorSupported(flavor);
  }
  /**
   * Checks to make sure that all parent shapes are visible.
   * @param shape the shape to check
   * @return true if all parent shapes or their parents are visible, false otherwise
   */
   public boolean allParentsVisible(DiagramElement shape)
   {   
      // Stops at the first parent that is not a shape, such as the diagram itself.
      while ((shape.getParentDiagramElement() != null) && (shape.getParentDiagramElement().isDiagramShape()))
      {
         if (!shape.getParentDiagramElement().isVisible())
            return false;
         else
            shape = shape.getParentDiagramElement();   
      }
      return true;
   }

  
  public void cutFromDiagram(ShapeSet selection) throws CWException
  {
    // We need to copy only the shapes that belong to the top most containers
    // because then
    // the container code will copy the children anyway
    Iterator shapeIt = selection.shapes();
    ShapeSet reducedSet = new BaseShapeSet();
    while (shapeIt.hasNext()) {
      DiagramElement element = (DiagramElement) shapeIt.next();
      if (!selection.contains(element.getParentDiagramElement())) {
        reducedSet.addShape(element);
      }
    }
    // Copying must come first, because deleteFromDiagram empties reducedSet.
    copyFromDiagram(reducedSet);
    deleteFromDiagram(reducedSet, false);
    // Remove any remaining shapes that can no longer connect
    Iterator shapes = getContents().copy().shapes();
    while (shapes.hasNext()) {
      DiagramShape ds = (DiagramShape) shapes.next();
      if (ds.connect() == false) {
        removeShape(ds);
      }
    }
  }

  /**
   * Copy the given shapes as clones into the Clipboard.
   * 
   * @param selection ShapeSet
   */
  public void copyFromDiagram(ShapeSet selection) 
  {    
     ShapeSet extendedSelection = new BaseShapeSet();
     
     /* First extend selection so that it contains top nodes only
      */
      Iterator shapeIt = selection.shapes();
      while (shapeIt.hasNext()) {
        DiagramElement element = (DiagramElement) shapeIt.next();
        if (!selection.contains(element.getParentDiagramElement())) {
          extendedSelection.addShape(element);
        }
      }
     
     /* Add the source and destination nodes of every selected edge
      */
      Iterator shapes = selection.shapes();
      // Both ends of every selected edge are copied too, even when they were not selected.
      while (shapes.hasNext()) {
        Object shape = shapes.next();
        if (shape instanceof DiagramEdge) {
          DiagramEdge edge = (DiagramEdge) shape;
  
          if (!extendedSelection.contains(edge.getSrcNode())) {
            extendedSelection.addShape(edge.getSrcNode());
          } 
          if (!extendedSelection.contains(edge.getDstNode())) {
            extendedSelection.addShape(edge.getDstNode());
          }
        }
      }
      
      extendedSelection = extendedSelection.reorderByZOrder(Filter.SHAPE);
                  
      Rectangle2D.Float extent = selection.getExtent(new Rectangle2D.Float());
      Point2D.Float dragPos = new Point2D.Float(-extent.x, -extent.y);
      InfoMap[] coreArray = extendedSelection.cloneCores(false);
      // An empty result leaves the clipboard untouched.
      if (coreArray.length == 0) return; 
      Clipboard cb = getClipboard();
      Transferable ts;
      ts = new DiagramShapeTransferable(this, coreArray);
      // Command item 19 is refreshed both now and when another owner replaces the clipboard
      // contents.
      cb.setContents(ts, new ClipboardOwner() {
            public void lostOwnership(Clipboard clipboard, Transferable contents) 
            {
                  CmdUIUpdater up = (CmdUIUpdater) getApplicationContext();
                  up.itemEnablementChanged(new Integer(19));
            }
      });
      
      CmdUIUpdater up = (CmdUIUpdater) getApplicationContext();
      up.itemEnablementChanged(new Integer(19));
  }

  /**
   * Create shapes for deep copies of the elements described by the given
   * InfoMaps.
   * 
   * The !create flag is used to distinguish a paste or a D&D operation
   * 
   * @param pCoreArray infoMap[] of shapes that have same relation to one another in the drop as they did
   * before the drop.
   * @param create boolean - specifies whether true D&D is to be performed or whether this is a paste
   * operation. False means paste. 
   * @param position 
   * @return number of shapes created
   *  
   */
  public int createShapesFromInfoForDeepPaste(final InfoMap[] pCoreArray,
                                   final boolean create,
                                   final Point2D.Float position,
                                   final boolean centerOnPoint,
                                   final boolean adjustByDiagramExtent)
  {
    // Runs under the resize lock, so the pages are extended once, on release, rather than for
    // every shape added. The given maps are cloned, and only the clones are edited.
    try {
      Integer newCount = (Integer) performDiagramResizeLockedAction(new LockedAction() {
            public Object performAction() throws Exception {
   
            boolean myCreate = create;
            List nodes = new ArrayList();
            List edges = new ArrayList();
            InfoMap[] coreArray = new InfoMap[pCoreArray.length];
            for (int i = 0; i < pCoreArray.length; i++) {
                coreArray[i] = (InfoMap) pCoreArray[i].clone();
            }
            List cores = new ArrayList(coreArray.length);
            List elements = new ArrayList(coreArray.length);
            Point2D.Float ptTopLeft = null;
            Point2D.Float ptBottomRight = null;

            // Computes the bounding box of everything pasted. Edges use the extent of their stored
            // points; nodes use their position plus the elementSize of their current shapeState.
            // Every map needs graphicalData with either elementPoints, or elementPosition,
            // shapeState and diagramStateProperties.
            for (int counter = 0; counter < coreArray.length; counter++) {            
              cores.add(coreArray[counter]);
              InfoMap graphicalProps = (InfoMap) coreArray[counter].getProperty("graphicalData");
              Point2D.Float[] points = (Point2D.Float[]) graphicalProps.getProperty("elementPoints");
              if (points!= null) {
                Polyline pl = new Polyline(points);
                Rectangle2D.Float extent = pl.getExtent(new Rectangle2D.Float());
                if (ptTopLeft == null) {
                  ptTopLeft = new Point2D.Float(extent.x, extent.y);
                } else {
                  ptTopLeft.setLocation(
                      extent.x < ptTopLeft.x ? extent.x : ptTopLeft.x,
                      extent.y < ptTopLeft.y ? extent.y : ptTopLeft.y
                  );
                }
                if (ptBottomRight == null) {
                  ptBottomRight = new Point2D.Float(extent.x + extent.width, extent.y + extent.height);
                } else {
                  ptBottomRight.x = extent.x + extent.width > ptBottomRight.x ? extent.x + extent.width : ptBottomRight.x;
                  ptBottomRight.y = extent.y + extent.height > ptBottomRight.y ? extent.y + extent.height : ptBottomRight.y;
                }
              } else {
                Point2D.Float pt = (Point2D.Float) graphicalProps.getProperty("elementPosition");

                String t_state =  (String) graphicalProps.getProperty("shapeState");

                InfoMap stateProperties = (InfoMap) graphicalProps.getProperty("diagramStateProperties");
                InfoMap valueProperties = (InfoMap) stateProperties.getProperty(t_state);

                MRDimension extent = (MRDimension) valueProperties.getProperty("elementSize");
                if (ptTopLeft == null) {
                  ptTopLeft = new Point2D.Float(pt.x, pt.y);
                } else {
                  ptTopLeft.setLocation(
                      pt.x < ptTopLeft.x ? pt.x : ptTopLeft.x,
                      pt.y < ptTopLeft.y ? pt.y : ptTopLeft.y
                  );
                }
                if (ptBottomRight == null) {
                  ptBottomRight = new Point2D.Float(pt.x + extent.getWidth(), pt.y + extent.getHeight());
                } else {
                  ptBottomRight.x = pt.x + extent.getWidth() > ptBottomRight.x ? pt.x + extent.getWidth() : ptBottomRight.x;
                  ptBottomRight.y = pt.y + extent.getHeight() > ptBottomRight.y ? pt.y + extent.getHeight() : ptBottomRight.y;
                }
              }
            }

            Rectangle2D.Float diagExt = getExtent(new Rectangle2D.Float());

            int coreOriginalSize = coreArray.length;
            HashMap clonedShapeMap = new HashMap();

            for (int counter = 0; counter < cores.size(); counter++) {
              InfoMap map = (InfoMap) cores.get(counter);

              ElementReference elemRef = (ElementReference) map.getProperty("elementReference");
              elements.add(elemRef);
            }
            
            DeepCopyFacility dFacility = getDeepCopyFacility();
            // All referenced elements are copied in one call, and its results map each original
            // reference to its copy. A map whose element has no copy produces no shape.
            DeepCopyFacility.DeepCopyResult dCopyRes = dFacility.doDeepCopy((ElementReference[]) elements.toArray(new ElementReference[elements.size()]));
            
            for (int counter = 0; counter < cores.size(); counter++) {
              if (!myCreate && counter >= coreOriginalSize) {
                myCreate = true;
             
              }

              InfoMap map = (InfoMap) cores.get(counter);
              InfoMap graphicalProps = (InfoMap) map.getProperty("graphicalData");
              Point2D.Float myPosition = new Point2D.Float(position.x, position.y);
              
              // For a paste, each shape keeps its offset from the group's top-left. With position
              // (100, 100), top-left (40, 60) and a shape at (50, 80), the shape lands at (110,
              // 120). For a create, every shape goes to position itself.
              if (!myCreate) { // if paste operation
                Point2D.Float[] pastePoints = (Point2D.Float[]) graphicalProps.getProperty("elementPoints");
                if (pastePoints != null) { // edges have points arrays hanging around
                  Polyline pl = new Polyline(pastePoints);
                  Rectangle2D.Float extent = pl.getExtent(new Rectangle2D.Float());
                  myPosition = new Point2D.Float(extent.x - ptTopLeft.x + position.x, extent.y - ptTopLeft.y + position.y);
                } else {
                  Point2D.Float pastePoint = (Point2D.Float) graphicalProps.getProperty("elementPosition");
                  myPosition = new Point2D.Float(pastePoint.x - ptTopLeft.x + position.x, pastePoint.y - ptTopLeft.y + position.y);
                }
              }
 
              ElementReference elemRef = (ElementReference) map.getProperty("elementReference");
              ElementReference newEltRef = (ElementReference) dCopyRes.getResults().get(elemRef);
              if (newEltRef != null) {
               RegisteredShape rShape = getRegisteredShape(newEltRef.getType());
               if (rShape != null && (rShape.isDuplicatable() || !contains(newEltRef))) {
                map = rShape.deepCopyShape(map, myPosition, dCopyRes, clonedShapeMap, BaseDiagram.this);
                DiagramShape ds = null;
                if (rShape.isRegisteredNode()) {
                  ds = ((RegisteredNode) rShape).createNode(newEltRef, BaseDiagram.this, myPosition);
                } else if (rShape.isRegisteredEdge()) {
                  ds = ((RegisteredEdge) rShape).createEdge(newEltRef, new RegisteredEdge.EdgeContext(BaseDiagram.this, myPosition));
                } 
                if (ds != null) {
                  ds.integrateCore(BaseDiagram.this, map);
                  // The new shape gets a fresh DrUID. The old-to-new mapping lets the copied
                  // edges' sourceShapeDrUID and destinationShapeDrUID be rewritten below. The
                  // DrUID property must be a Long.
                  Long srcDrUID = (Long) map.getProperty("DrUID");
                  Long targDrUID = new Long(getNextDrUID());

                  clonedShapeMap.put(srcDrUID, targDrUID);

                  ds.setDrUID(targDrUID);

                  Rectangle2D.Float rectExtent = ds.getExtent(new Rectangle2D.Float());
                  if (rectExtent != null) {
                    // When pasting with adjustByDiagramExtent, the diagram origin is subtracted as
                    // well.
                    if (myCreate || !adjustByDiagramExtent) { 
                      ds.adjustOffset(myPosition.x - rectExtent.x, myPosition.y
                        - rectExtent.y);
                    } else {
                      ds.adjustOffset(myPosition.x - rectExtent.x - diagExt.x, myPosition.y
                        - rectExtent.y - diagExt.y);
                    }
                    ds.storeGraphicalData();
                  }

                  if (ds.isDiagramNode()) {
                    nodes.add(ds);
                  } else {
                    edges.add(ds);
                  }
                }
               }
              }
            }

            
            int countAdded = 0;
            List notifyList = null;
            if (!myCreate) {
              notifyList = new ArrayList();
            }

            // Create array of shapes to add from the nodes and add the edges too
            DiagramShape[] shapes = new DiagramShape[nodes.size() + edges.size()];

            int index = 0;
            Iterator enm = edges.iterator();
            // Map the edges' source/destination DrUIDs to those of the new shapes
            while (enm.hasNext()) {
              DiagramEdge de = (DiagramEdge) enm.next();
              // Ends that were not part of the paste keep their old DrUID.
              Long oldDrUID = (Long) de.getRootDataNode().getProperty("sourceShapeDrUID");
              Long srcTargetDrUID = (Long)clonedShapeMap.get(oldDrUID);
              if (srcTargetDrUID != null) {
                de.getRootDataNode().setProperty("sourceShapeDrUID", srcTargetDrUID);
              }
              oldDrUID = (Long) de.getRootDataNode().getProperty("destinationShapeDrUID");
              Long dstTargetDrUID = (Long)clonedShapeMap.get(oldDrUID);
              if (dstTargetDrUID != null) {
                de.getRootDataNode().setProperty("destinationShapeDrUID", dstTargetDrUID);
              }
            }
            
            List sortedEdges = new ArrayList(edges.size());
            List lastSortedEdges = new ArrayList();
            // Sort the edges so that each comes after the shapes it connects
    
            int newEdgeCount = 0;
            int lastAddedCount = 0;
            int sortedIndex = 0;
            
            // Edges are placed in passes. An edge is placed once each of its ends is null, a
            // pasted node, or an edge already placed, so edges attached to other edges come after
            // them. Edges whose registered edge reports no end references go last.
            while (newEdgeCount < edges.size()) {
              lastAddedCount = newEdgeCount;
              for (int i=0; i < edges.size(); i++) {
                DiagramEdge edge = (DiagramEdge) edges.get(i);
                if (!alreadyExistsInList(sortedEdges, edge.getPrimaryElement())) {
                  ElementReference elemRef = (ElementReference) edge.getRootDataNode().getProperty("elementReference");
                  RegisteredShape rShape = getRegisteredShape(elemRef.getType());
                  ElementReference[] ends = ((RegisteredEdge) rShape).fetchEndReferences(edge.getPrimaryElement(), BaseDiagram.this);
                  if (ends == null) {
                    lastSortedEdges.add(edge);
                    newEdgeCount++;
                  } else {
                    if ((edge.getSrcReference() == null || alreadyExistsInList(nodes, edge.getSrcReference()) || alreadyExistsInList(sortedEdges, edge.getSrcReference())) &&
                        (edge.getDstReference() == null || alreadyExistsInList(nodes, edge.getDstReference()) || alreadyExistsInList(sortedEdges, edge.getDstReference())) ) {
                          sortedEdges.add(sortedIndex++, edge);
                          newEdgeCount++;
                    }  
                  }
                }
              }
              // A pass that places nothing means the remaining edges cannot be ordered; they are
              // appended as they stand so the loop ends.
              if ((newEdgeCount - lastAddedCount) == 0) {
                for (int i=0; i < edges.size(); i++) {
                  DiagramEdge edge = (DiagramEdge) edges.get(i);
                  if (!alreadyExistsInList(sortedEdges, edge.getPrimaryElement())) {
                    sortedEdges.add(sortedIndex++, edge);
                  }
                }
                break;
              }
            }

            // Nodes come first in the array, followed by the ordered edges, so every end exists
            // before an edge is added and connected.
            enm = nodes.iterator();
            while (enm.hasNext()) {
              DiagramNode dn = (DiagramNode) enm.next();
              shapes[index] = dn;
              if (!myCreate) {
                notifyList.add(dn);
              }
              countAdded++;
              index++;
            }

            enm = lastSortedEdges.iterator();
            while (enm.hasNext()) {
              sortedEdges.add(sortedIndex++, (DiagramEdge)enm.next());
            }
            
            enm = sortedEdges.iterator();
            while (enm.hasNext()) {
              DiagramEdge de = (DiagramEdge) enm.next();
              shapes[index] = de;
              if (!myCreate) {
                notifyList.add(de);
              }
              countAdded++;
              index++;
            }

            Point2D.Float offset = new Point2D.Float(0,0);

            MRDimension totalExtent = new MRDimension(ptBottomRight.x - ptTopLeft.x, ptBottomRight.y - ptTopLeft.y);
                      
            // Centring shifts the whole group by half its size: a 200 x 100 group gets offset
            // (-100, -50). Without centring, no offset is applied.
            if (centerOnPoint) {
                offset.setLocation(-totalExtent.getWidth()/2, -totalExtent.getHeight()/2);
            } else {
                offset = null;
            }
            
            if (!(nodes.isEmpty() && edges.isEmpty())) {
              // If addShapes refuses the set, the result is 0 shapes.
              boolean result = addShapes(shapes, offset, myCreate);
              if (!result) {
                return new Integer(0);
              }
            }

             // Pasted shapes are validated and notified only after all of them have been added.
             if (!myCreate) {
              // Validate and notify the pasted shapes
              Iterator itt = notifyList.iterator();

              while (itt.hasNext()) {
                DiagramShape shape = (DiagramShape) itt.next();
                shape.validate();
                shape.notifyChange();
              }
             }

            return new Integer(countAdded);
          }});
      return newCount.intValue();
    } catch (CWException cwex) {
      cwex.showAlert(getApplicationContext().getParentFrame());
    } catch (Throwable th) {
      Assert.printStackTrace(th);
    }
    return 0;
  }

   /**
   * Create shapes from the given InfoMaps for a paste operation. Missing
   * end shapes of edges are created as well.
   * 
   * The !create flag is used to distinguish a paste or a D&D operation
   * 
   * @param coreArray infoMap[] of shapes that have same relation to one another in the drop as they did
   * before the drop.
   * @param create boolean - specifies whether true D&D is to be performed or whether this is a paste
   * operation. False means paste. 
   * @param position 
   * @return number of shapes created
   *  
   */
  public int createShapesFromInfoForPaste(final InfoMap[] coreArray,
                                   final boolean create,
                                   final Point2D.Float position,
                                   final boolean centerOnPoint,
                                   final boolean adjustByDiagramExtent)
  {
    // Plain paste reuses the copied elements themselves. A shape is made only if its type is
    // duplicatable or its element is not yet on the diagram.
    try {
      Integer newCount = (Integer) performDiagramResizeLockedAction(new LockedAction() {
            public Object performAction() throws Exception {
   
            boolean myCreate = create;
            List nodes = new ArrayList();
            List edges = new ArrayList();
            List cores = new ArrayList(coreArray.length);
            List elements = new ArrayList(coreArray.length);
            HashSet addedElements = new HashSet();
            Point2D.Float ptTopLeft = null;
            Point2D.Float ptBottomRight = null;

            for (int counter = 0; counter < coreArray.length; counter++) {            
              cores.add(coreArray[counter]);
              InfoMap graphicalProps = (InfoMap) coreArray[counter].getProperty("graphicalData");
              Point2D.Float[] points = (Point2D.Float[]) graphicalProps.getProperty("elementPoints");
              if (points!= null) {
                Polyline pl = new Polyline(points);
                Rectangle2D.Float extent = pl.getExtent(new Rectangle2D.Float());
                if (ptTopLeft == null) {
                  ptTopLeft = new Point2D.Float(extent.x, extent.y);
                } else {
                  ptTopLeft.setLocation(
                      extent.x < ptTopLeft.x ? extent.x : ptTopLeft.x,
                      extent.y < ptTopLeft.y ? extent.y : ptTopLeft.y
                  );
                }
                if (ptBottomRight == null) {
                  ptBottomRight = new Point2D.Float(extent.x + extent.width, extent.y + extent.height);
                } else {
                  ptBottomRight.x = extent.x + extent.width > ptBottomRight.x ? extent.x + extent.width : ptBottomRight.x;
                  ptBottomRight.y = extent.y + extent.height > ptBottomRight.y ? extent.y + extent.height : ptBottomRight.y;
                }
              } else {
                Point2D.Float pt = (Point2D.Float) graphicalProps.getProperty("elementPosition");

                String t_state =  (String) graphicalProps.getProperty("shapeState");

                InfoMap stateProperties = (InfoMap) graphicalProps.getProperty("diagramStateProperties");
                InfoMap valueProperties = (InfoMap) stateProperties.getProperty(t_state);

                MRDimension extent = (MRDimension) valueProperties.getProperty("elementSize");
                if (ptTopLeft == null) {
                  ptTopLeft = new Point2D.Float(pt.x, pt.y);
                } else {
                  ptTopLeft.setLocation(
                      pt.x < ptTopLeft.x ? pt.x : ptTopLeft.x,
                      pt.y < ptTopLeft.y ? pt.y : ptTopLeft.y
                  );
                }
                if (ptBottomRight == null) {
                  ptBottomRight = new Point2D.Float(pt.x + extent.getWidth(), pt.y + extent.getHeight());
                } else {
                  ptBottomRight.x = pt.x + extent.getWidth() > ptBottomRight.x ? pt.x + extent.getWidth() : ptBottomRight.x;
                  ptBottomRight.y = pt.y + extent.getHeight() > ptBottomRight.y ? pt.y + extent.getHeight() : ptBottomRight.y;
                }
              }
            }

            Rectangle2D.Float diagExt = getExtent(new Rectangle2D.Float());

            int coreOriginalSize = coreArray.length;
            HashMap clonedShapeMap = new HashMap();

            for (int counter = 0; counter < cores.size(); counter++) {
              InfoMap map = (InfoMap) cores.get(counter);

              ElementReference elemRef = (ElementReference) map.getProperty("elementReference");
              elements.add(elemRef);
            }
            
            for (int counter = 0; counter < cores.size(); counter++) {
              // Maps beyond the original count are edge ends appended below. From there on, shapes
              // are placed at position itself and added with the create flag.
              if (!myCreate && counter >= coreOriginalSize) {
                myCreate = true;
             
              }

              InfoMap map = (InfoMap) cores.get(counter);
              InfoMap graphicalProps = (InfoMap) map.getProperty("graphicalData");
              Point2D.Float myPosition = new Point2D.Float(position.x, position.y);
              
              if (!myCreate) { // if paste operation
                Point2D.Float[] pastePoints = (Point2D.Float[]) graphicalProps.getProperty("elementPoints");
                if (pastePoints != null) { // edges have points arrays hanging around
                  Polyline pl = new Polyline(pastePoints);
                  Rectangle2D.Float extent = pl.getExtent(new Rectangle2D.Float());
                  myPosition = new Point2D.Float(extent.x - ptTopLeft.x + position.x, extent.y - ptTopLeft.y + position.y);
                } else {
                  Point2D.Float pastePoint = (Point2D.Float) graphicalProps.getProperty("elementPosition");
                  myPosition = new Point2D.Float(pastePoint.x - ptTopLeft.x + position.x, pastePoint.y - ptTopLeft.y + position.y);
                }
              }
 
              ElementReference elemRef = (ElementReference) map.getProperty("elementReference");
              RegisteredShape rShape = getRegisteredShape(elemRef.getType());
              if (rShape != null && (rShape.isDuplicatable() || !contains(elemRef))) {
                  
                DiagramShape ds = null;
                if (rShape.isRegisteredNode()) {
                  ds = ((RegisteredNode) rShape).createNode(elemRef, BaseDiagram.this, myPosition);
                  // Here clonedShapeMap maps the old DrUID to the new shape, and only for
                  // duplicatable types. Edges pointing at other shapes keep their stored ids.
                  if (rShape.isDuplicatable()) {
                    clonedShapeMap.put(map.getProperty("DrUID"), ds);
                  }
                } else if (rShape.isRegisteredEdge()) {
                  ds = ((RegisteredEdge) rShape).createEdge(elemRef, new RegisteredEdge.EdgeContext(BaseDiagram.this, myPosition));
                  if (ds != null) {
                      if (rShape.isDuplicatable()) {
                        clonedShapeMap.put(map.getProperty("DrUID"), ds);
                      }
                      // Edge ends that are not in the paste are appended to cores as maps holding
                      // only elementReference and are recorded in addedElements.
                      // listIncludesElementReference keeps an end from being queued twice.
                      ElementReference[] ends = ((RegisteredEdge) rShape).fetchEndReferences(elemRef, BaseDiagram.this);
                      // Queue ends that are not part of the paste so they get created too
                      if (ends != null) {
                          for (int i=0; i < ends.length; i++) {
                                  if (ends[i] != null 
                                      && !elements.contains(ends[i]) 
                                      && !listIncludesElementReference(cores, ends[i])) {
                                     InfoMap newMap = new InfoMap();
                                     newMap.setProperty("elementReference", ends[i]);
                                     cores.add(newMap);
                                     addedElements.add(ends[i]);
                                  } 
                          }
                      }
                  }      
                } 
                if (ds != null) {
                  ds.integrateCore(BaseDiagram.this, map);
                  ds.setDrUID(getNextDrUID());

                  // Only shapes for which isLayoutable(19) holds are positioned and kept; the
                  // others are created and then dropped.
                  if (ds.isLayoutable(19)) {
                    Rectangle2D.Float rectExtent = ds.getExtent(new Rectangle2D.Float());
                    if (rectExtent != null) {
                      if (myCreate || !adjustByDiagramExtent) { 
                        ds.adjustOffset(myPosition.x - rectExtent.x, myPosition.y
                          - rectExtent.y);
                      } else {
                        ds.adjustOffset(myPosition.x - rectExtent.x - diagExt.x, myPosition.y
                          - rectExtent.y - diagExt.y);
                      }
                      ds.storeGraphicalData();
                    }

                    if (ds.isDiagramNode()) {
                      nodes.add(ds);
                    } else {
                      edges.add(ds);
                    }
                  }
                }
              }
            }

            
            int countAdded = 0;
            List notifyList = new ArrayList();

            // Create array of shapes to add from the nodes and add the edges too
            DiagramShape[] shapes = new DiagramShape[nodes.size() + edges.size()];

            int index = 0;
            Iterator enm = edges.iterator();
            // Map the edges' source/destination DrUIDs to those of the new shapes
            while (enm.hasNext()) {
              DiagramEdge de = (DiagramEdge) enm.next();
              Long oldDrUID = (Long) de.getRootDataNode().getProperty("sourceShapeDrUID");
              if (clonedShapeMap.containsKey(oldDrUID)) {
                DiagramShape ds = (DiagramShape) clonedShapeMap.get(oldDrUID);
                de.getRootDataNode().setProperty("sourceShapeDrUID", ds.getRootDataNode().getProperty("DrUID"));
              }
              oldDrUID = (Long) de.getRootDataNode().getProperty("destinationShapeDrUID");
              if (clonedShapeMap.containsKey(oldDrUID)) {
                DiagramShape ds = (DiagramShape) clonedShapeMap.get(oldDrUID);
                de.getRootDataNode().setProperty("destinationShapeDrUID", ds.getRootDataNode().getProperty("DrUID"));
              }
            }
            
            List sortedEdges = new ArrayList(edges.size());
            List lastSortedEdges = new ArrayList();
            // Sort the edges so that each comes after the shapes it connects
    
            int newEdgeCount = 0;
            int lastAddedCount = 0;
            int sortedIndex = 0;
            
            while (newEdgeCount < edges.size()) {
              lastAddedCount = newEdgeCount;
              for (int i=0; i < edges.size(); i++) {
                DiagramEdge edge = (DiagramEdge) edges.get(i);
                if (!alreadyExistsInList(sortedEdges, edge.getPrimaryElement())) {
                  ElementReference elemRef = (ElementReference) edge.getRootDataNode().getProperty("elementReference");
                  RegisteredShape rShape = getRegisteredShape(elemRef.getType());
                  ElementReference[] ends = ((RegisteredEdge) rShape).fetchEndReferences(edge.getPrimaryElement(), BaseDiagram.this);
                  if (ends == null) {
                    lastSortedEdges.add(edge);
                    newEdgeCount++;
                  } else {
                    if ((edge.getSrcReference() == null || alreadyExistsInList(nodes, edge.getSrcReference()) || alreadyExistsInList(sortedEdges, edge.getSrcReference())) &&
                        (edge.getDstReference() == null || alreadyExistsInList(nodes, edge.getDstReference()) || alreadyExistsInList(sortedEdges, edge.getDstReference())) ) {
                          sortedEdges.add(sortedIndex++, edge);
                          newEdgeCount++;
                    }  
                  }
                }
              }
              if ((newEdgeCount - lastAddedCount) == 0) {
                for (int i=0; i < edges.size(); i++) {
                  DiagramEdge edge = (DiagramEdge) edges.get(i);
                  if (!alreadyExistsInList(sortedEdges, edge.getPrimaryElement())) {
                    sortedEdges.add(sortedIndex++, edge);
                  }
                }
                break;
              }
            }

            // createFlags is true only for the appended end shapes, so only they go through the
            // create and connect step.
            boolean[] createFlags = new boolean[nodes.size() + sortedEdges.size() + lastSortedEdges.size()];
            enm = nodes.iterator();
            while (enm.hasNext()) {
              DiagramNode dn = (DiagramNode) enm.next();
              shapes[index] = dn;
                notifyList.add(dn);
              ElementReference elemRef = (ElementReference) dn.getRootDataNode().getProperty("elementReference");
              createFlags[index] = addedElements.contains(elemRef);
              countAdded++;
              index++;
            }

            enm = lastSortedEdges.iterator();
            while (enm.hasNext()) {
              sortedEdges.add(sortedIndex++, (DiagramEdge)enm.next());
            }
            
            enm = sortedEdges.iterator();
            while (enm.hasNext()) {
              DiagramEdge de = (DiagramEdge) enm.next();
              shapes[index] = de;
                notifyList.add(de);
              ElementReference elemRef = (ElementReference) de.getRootDataNode().getProperty("elementReference");
              createFlags[index] = addedElements.contains(elemRef);
              countAdded++;
              index++;
            }

            Point2D.Float offset = new Point2D.Float(0,0);

            MRDimension totalExtent = new MRDimension(ptBottomRight.x - ptTopLeft.x, ptBottomRight.y - ptTopLeft.y);
                      
            // Without centring, the offset stays (0, 0).
            if (centerOnPoint) {
                offset.setLocation(-totalExtent.getWidth()/2, -totalExtent.getHeight()/2);
            }

            if (!(nodes.isEmpty() && edges.isEmpty())) {
              boolean result = addShapes(shapes, offset, createFlags);
              if (!result) {
                return new Integer(0);
              }
            }
           
            // Notify the pasted shapes
            Iterator itt = notifyList.iterator();

            while (itt.hasNext()) {
                ((DiagramShape)itt.next()).notifyChange();
            }

            return new Integer(countAdded);
          }});
      return newCount.intValue();
    } catch (CWException cwex) {
      cwex.showAlert(getApplicationContext().getParentFrame());
    } catch (Throwable th) {
      Assert.printStackTrace(th);
    }
    return 0;
  }

  /**
   * Matches by primary element. Null entries and shapes without a primary element are skipped.
   */
  private boolean alreadyExistsInList(List shapes, ElementReference element) {
    for (int i=0; i < shapes.size(); i++) {
      DiagramShape shape = (DiagramShape) shapes.get(i);
      if (shape != null && shape.getPrimaryElement() != null) {
        if (shape.getPrimaryElement().equals(element)) {
          return true;
        }
      }
    }
    return false;
  } 
  
  /**
   * Create shapes from the given InfoMaps. Missing end shapes of edges are
   * created as well; when more than one shape is added they are laid out.
   * 
   * The !create flag is used to distinguish a paste or a D&D operation
   * 
   * @param coreArray infoMap[] of shapes that have same relation to one another in the drop as they did
   * before the drop.
   * @param create boolean - specifies whether true D&D is to be performed or whether this is a paste
   * operation. False means paste. 
   * @param position 
   * @return number of shapes created
   *  
   */
  
  public int createShapesFromInfo(final InfoMap[] coreArray, 
                                  final boolean create,
                                  final Point2D.Float position)
  {
    // Creates shapes for the given maps and follows edges to their end elements. Each element
    // reference is marked CREATING while it is handled and DONE afterwards, so mutual references
    // between edges and ends do not recurse endlessly and no element is handled twice.
    class ShapeCreator {
      private final Object CREATING = new Object();
      private final Object DONE = new Object();
      
      private final HashMap m_infoMaps = new HashMap(coreArray.length * 2); // by element reference
      private final HashMap m_elemRefs = new HashMap(coreArray.length * 2);
      private final ArrayList m_shapes = new ArrayList(coreArray.length * 2);
      private boolean m_create = create;
      private Rectangle2D.Float m_diagExt;
      
      ShapeCreator() {
        m_diagExt = getExtent(new Rectangle2D.Float());
        
        // Filled from the end, so when a reference appears more than once, the map nearest the
        // start of the array is kept.
        for (int i=(coreArray.length - 1); i >= 0; i--) {
          ElementReference elemRef = (ElementReference) coreArray[i].getProperty("elementReference");
          m_infoMaps.put(elemRef, coreArray[i]);
        }
      }
      
      public int doIt() {
        try {
          Integer count = (Integer) performDiagramResizeLockedAction(new LockedAction() {
                public Object performAction() throws Exception {
              
                  // Ends are handled recursively before their edge is added to m_shapes, so nodes
                  // come before the edges that join them.
                  for (int i=(coreArray.length - 1); i >= 0; i--) {
                    handleInfoMap(coreArray[i], create);
                  }
                  
                  ArrayList notifyList = new ArrayList(m_shapes.size());
                  BaseShapeSet shapes = new BaseShapeSet();
                  HashMap newShapeMap = new HashMap();
                  
                  for (int i=0, size = m_shapes.size(); i < size; i++) {
                    DiagramShape shape = (DiagramShape) m_shapes.get(i); 
                    // m_create becomes true for every shape once any edge end had to be created
                    // without a map of its own.
                    if (addShape(shape, m_create)) {
                      notifyList.add(shape);
                      shapes.addShape(shape);
                      newShapeMap.put(shape.getPrimaryElement(), "");
                    }
                    if (shape.isDiagramNode()) ((DiagramNode) shape).defaultSize(true, true);
                  }
                  
                  Iterator itt = notifyList.iterator();

                  while (itt.hasNext()) {
                      ((DiagramShape)itt.next()).notifyChange();
                  }
                  
                  // Existing shapes that react to the new elements are notified as if those
                  // elements had been created.
                  Iterator oldShapesIT = getContentMap().shapes();
                  while (oldShapesIT.hasNext()) {
                    DiagramElement de = (DiagramElement) oldShapesIT.next();
                    if (de.isDiagramShape() && !notifyList.contains(de)) {
                      DiagramShape ds = (DiagramShape) de;
                      if (ds.requiresNotifyChange(newShapeMap, new HashMap(), new HashMap())) {
                        try {
                          ds.notifyChange();
                       } catch(Exception e) {
                         Assert.printStackTrace(e);
                       }  
                      }
                    }
                  }
                  
                  // Two or more added shapes are auto-laid out together; a single shape keeps its
                  // position.
                  if (shapes.size() > 1) {
                    doAutoLayout(shapes);
                  }
                  
                  return new Integer(notifyList.size());
                }});
          return count.intValue();
        } catch (Throwable th) {
          CWException alert = oracle.bm.util.alert.Util.returnException(th);
          alert.showAlert(getApplicationContext().getParentFrame());
        }
        return 0;
      }
    
      public void handleInfoMap(InfoMap map, boolean create) throws Exception {
        ElementReference elemRef = (ElementReference) map.getProperty("elementReference");
        
        Object state = m_elemRefs.get(elemRef);
        if (state == DONE) {
          return;
        }
        if (state == CREATING) {
          // Already being handled further up the recursion
          return;
        }
        m_elemRefs.put(elemRef, CREATING);
        
        RegisteredShape rShape = getRegisteredShape(elemRef.getType());
        if (rShape != null && (rShape.isDuplicatable() || !getShapeSet().contains(elemRef)) && (!rShape.isRegisteredNode() || ((RegisteredNode)rShape).isThisAValidContext(BaseDiagram.this)) ) {
          DiagramShape ds = null;
          if (rShape.isRegisteredNode()) {
            ds = ((RegisteredNode) rShape).createNode(elemRef, BaseDiagram.this, position);
          } else if (rShape.isRegisteredEdge()) {
            ds = ((RegisteredEdge) rShape).createEdge(elemRef, new RegisteredEdge.EdgeContext(BaseDiagram.this, position));
            if (ds != null) {
              ElementReference[] ends = ((RegisteredEdge) rShape).fetchEndReferences(elemRef, BaseDiagram.this);
              if (ends == null) {
                return;
              }
              for (int i=0; i < ends.length; i++) {
                ElementReference end = ends[i];
                if (end != null) {
                  InfoMap endMap = (InfoMap) m_infoMaps.get(end);
                  // An end without a map of its own is created from a bare map, with create set.
                  if (endMap == null) {
                    m_create = true;
                    endMap = new InfoMap();
                    endMap.setProperty("elementReference", end);
                    handleInfoMap(endMap, true);
                  } else {
                    handleInfoMap(endMap, create);
                  }
                }
              }
            }
          } 
          if (ds != null) {
            // The source's DrUID and parent DrUID are removed so they are not applied to the new
            // shape.
            map.removeProperty("parentDrUID");
            map.removeProperty("DrUID");
            ds.integrateCore(BaseDiagram.this, map);
          
            if (ds.isLayoutable(19)) {
              Rectangle2D.Float rectExtent = ds.getExtent(new Rectangle2D.Float());
              if (rectExtent != null) {
                // Without create, position is taken relative to the diagram origin; with create,
                // the shape is placed at position.
                if (!create) { 
                  ds.adjustOffset(position.x - rectExtent.x - m_diagExt.x, position.y - rectExtent.y - m_diagExt.y);
                } else {
                  ds.adjustOffset(position.x - rectExtent.x, position.y - rectExtent.y);
                }
                ds.storeGraphicalData();
              }
              m_shapes.add(ds);
            }
          }
        }
        
        m_elemRefs.put(elemRef, DONE);
        return;
      }
    }
    
    return new ShapeCreator().doIt();
  }
  
  public void applyPostLayoutOffset(DiagramView view, ShapeSet shapes, Point2D.Float position) 
  {
    applyPostLayoutOffset(view, shapes, position, false);
  }
  
  /**
   * Moves laid-out shapes so the selection's top-left lands on position. With isInternal the
   * origin is (0, 0), so position itself is the shift. Example: an extent at (300, 200) and
   * position (50, 40) shift by (-250, -160). Only shapes directly on the diagram for which
   * isLayoutable(19) holds are moved.
   */
  public void applyPostLayoutOffset(final DiagramView view, final ShapeSet shapes, final Point2D.Float position, boolean isInternal)
  {
    Rectangle2D.Float selectionExtent;
    if (isInternal) {
      selectionExtent = new Rectangle2D.Float();
    } else {
      selectionExtent = shapes.getExtent(new Rectangle2D.Float());
    }
    
    final Rectangle2D.Float fSelectionExtent = selectionExtent; 

    try {
      performDiagramResizeLockedAction(new LockedAction() {
            public Object performAction() throws Exception {
                  Iterator shapeIt = shapes.shapes(Filter.NODE);
                  while (shapeIt.hasNext()) {
                      DiagramShape shape = (DiagramShape) shapeIt.next();
                      if (shape.getParentDiagramElement().isDiagram() && shape.isLayoutable(19)) {
                          // Hack to ensure recalculation of extent cache
                          shape.getExtent(new Rectangle2D.Float());
                          shape.adjustOffset(position.x - fSelectionExtent.x, position.y - fSelectionExtent.y);
                      }
                  }
                  shapeIt = shapes.shapes(Filter.EDGE);
                  while (shapeIt.hasNext()) {
                      DiagramEdge edge = (DiagramEdge) shapeIt.next();
                      if (edge.getParentDiagramElement().isDiagram() 
                          && edge.isLayoutable(19)) {
                          // Edges with both ends in the set are rerouted for both ends, and edges
                          // with neither end in it are shifted whole. The rest are rerouted at the
                          // moved end only. isPigsEar is true when both ends are the same node.
                          boolean isSrcOffset = shapes.contains(edge.getSrcNode());
                          boolean isDstOffset = shapes.contains(edge.getDstNode());
                          boolean isPigsEar = edge.getSrcNode().equals(edge.getDstNode());
                          if (isSrcOffset && isDstOffset) {
                            edge.rerouteEdgeForBothTargetMove(position.x - fSelectionExtent.x, position.y - fSelectionExtent.y, view.getTransform(), isPigsEar);
                          } else if (!isSrcOffset && !isDstOffset) {
                              edge.getExtent(new Rectangle2D.Float());
                              edge.adjustOffset(position.x - fSelectionExtent.x, position.y - fSelectionExtent.y);
                          } else {
                              edge.rerouteEdgeForTargetMove(isSrcOffset, position.x - fSelectionExtent.x, position.y - fSelectionExtent.y, view.getTransform());
                          } 
                          edge.invalidateLayout();
                      }
                  }
              return new Boolean(true);
            }});
      } catch (Throwable th) {
        CWException alert = oracle.bm.util.alert.Util.returnException(th);
        alert.showAlert(getApplicationContext().getParentFrame());
      }
  }
  
  /**
   * Accepts every element; subclasses can narrow it.
   */
  public Filter getSelectionFilter() {
    return Filter.PROMISCUOUS;
  }

  public Filter getLayoutFilter() {
    return Filter.PROMISCUOUS;
  }

  /**
   * Every map must hold elementReference; a missing one throws.
   */
  private static boolean listIncludesElementReference(List cores, ElementReference elemRef) {    
    for (int counter = 0; counter < cores.size(); counter++) {
      InfoMap map = (InfoMap) cores.get(counter);
      ElementReference ref = (ElementReference) map.getProperty("elementReference");
      if (ref.equals(elemRef)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Runs under the diagram lock. Any failure, including an empty clipboard, returns false without
   * an alert.
   */
  public boolean pasteOnToDiagram(final DiagramView view, final Point2D.Float position, final boolean centerOnPoint, final boolean deepCopy)
  {
    try {
      Boolean success = (Boolean) performDiagramLockedAction(new LockedAction() {
            public Object performAction() throws Exception {
            Clipboard cb = getClipboard();
            if (cb == null) return new Boolean(false);

              Transferable ts = cb.getContents(this);
              try {
                if (ts.isDataFlavorSupported(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR)) {
                    DiagramShapeTransferable.ShapeData shapeData = (DiagramShapeTransferable.ShapeData) 
                        ts.getTransferData(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR);
                    
                    // Abort if trying to paste parts on to other projects
                    Diagram srcDiagram = shapeData.getDiagram();
                    // Shapes copied from a diagram in another project are refused; the projects
                    // are compared by identity.
                    if (srcDiagram != null && srcDiagram.getApplicationContext().getProject() != getApplicationContext().getProject()) {
                      CWAlertData aData = new CWAlertData();
                      aData.setPackageName("oracle.bm.diagrammer"); 
                      aData.setKey("PasteShapeOtherProject");
                      CWException cwe = new CWException(aData);
                      cwe.showAlert(getApplicationContext().getParentFrame());
                      return new Boolean(false);
                    }
                    
                    InfoMap[] coreArray = shapeData.getShapes();

                    // The current view's selection is cleared before pasting. The current view
                    // comes from the context, not from the view argument.
                    if (coreArray.length > 0) {
                      DiagramView diagview = (DiagramView)getApplicationContext().getCurrentView();
                      diagview.getSelection().removeAllShapes();
                      notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
                    }
                  
                    int count = 0;
                    if (deepCopy) {
                      count = createShapesFromInfoForDeepPaste(coreArray, false, position, centerOnPoint, true);
                    } else {
                      count = createShapesFromInfoForPaste(coreArray, false, position, centerOnPoint, true);
                      // Only plain paste reports shapes that were not pasted, counted as the
                      // difference between maps given and shapes created.
                      if (count < coreArray.length) {
                          CWAlert cwa = new CWAlert
                          ("oracle.bm.diagrammer", "ShapesNotPasted", 
                          new String[] { Integer.toString(coreArray.length - count) });
                          cwa.showAlert(getApplicationContext().getParentFrame());
                      }
                    }
                    // The layout runs only when the view's selection holds at least two nodes
                    // after the paste. The selection is laid out around position and then shifted
                    // onto it.
                    Iterator it = view.getSelection().shapes(DiagramNode.class);
                    if (it.hasNext()) {
                        it.next();
                        if (it.hasNext()) {
                          view.getDoc().doAutoLayout(view.getSelection().getComponentShapesAndChildren(), position);
                          view.getDoc().applyPostLayoutOffset(view, view.getSelection().getComponentShapesAndChildren(), position);
                        }
                    }
                    view.getSelection().warpEdges();
                    view.getDoc().shrinkDiagramPages();
                  }
                  return new Boolean(true);
              } catch (Throwable t) {  
                return new Boolean(false);
              }
            }});
      return success.booleanValue();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }
  
  public void addPopupItems(ContextMenu context, PopupMenu popup)
  {
    if (popup.isDebug()) {
      ObmMenu m_m_debug = new ObmMenu("DebugBaseDiagram");
      ObmMenuItem showTree = new ObmMenuItem("ShowTree"); 
      showTree.addActionListener(new ActionListener() {
    	  public void actionPerformed(ActionEvent e) {    		
    		  ObmTree.show(new Frame(), m_applicationContext);
    	  }
    	});
     m_m_debug.add(showTree);
     context.add(m_m_debug);
    }
  }
  
  
  public final RegisteredShape getRegisteredShape(String shortCode)
  {
    // Looked up by type on every call. getRegisteredEdge and getRegisteredNode cast the result and
    // throw if the code names the other kind.
    return getRegisteredDiagram().getRegisteredShape(shortCode);
  }

  public final RegisteredEdge getRegisteredEdge(String shortCode)
  {
    return (RegisteredEdge) getRegisteredShape(shortCode);
  }

  public final RegisteredNode getRegisteredNode(String shortCode)
  {
    return (RegisteredNode) getRegisteredShape(shortCode);
  }

  public final RegisteredDiagram getRegisteredDiagram() 
  {
    return DiagramRoot.getRegisteredDiagram(m_diagramType);
  }

  public final RegisteredElement getRegisteredElement()
  {
    return (RegisteredElement)getRegisteredDiagram();
  }
  
  public final RegisteredContainer getRegisteredContainer()
  {
    return (RegisteredContainer)DiagramRoot.getRegisteredDiagram(m_diagramType);
  }
  
  public final String getDiagramType() 
  {
    return m_diagramType;
  }
  
  /**
   * Errors are printed, not thrown. The shape is offset by the mouse position and added to the
   * diagram whichever container was hit, and a null from the registered node adds nothing.
   */
  public void includeOnDiagram(final DiagramMouseEvent dme, final String shortCode) throws Exception
  {
    try {
      LockedAction la = new LockedAction() {
          public Object performAction() throws Exception { 
          DiagramElementContainer parentNode = getParentNode(dme);
          
          RegisteredNode rs = getRegisteredNode(shortCode);
          
          DiagramNode ds = rs.includeOnDiagram(getApplicationContext().getParentFrame(), parentNode);
          
          if (ds == null) return new Boolean(false);
          ds.adjustOffset(dme.getXLP(false), dme.getYLP(false));
          
          addShape(ds);
          
          return new Boolean(true);
        }};
        performDiagramLockedAction(la);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
  }

  protected void addShapeAtPosition(DiagramShape ds, Point2D.Float pt) throws CWException
  {
    ds.adjustOffset(pt.x, pt.y);
    addShape(ds);
  }
  
  protected DiagramElementContainer getParentNode(DiagramMouseEvent dme)
  {
    HitTest hitTest = dme.getHitTest(true); 
    return hitTest.getElementContainer();
  }
  
  /**
   * Get the next DrUID for a shape on this diagram. Shapes should always
   * obtain their DrUID from here rather than create their own.
   * @return long a random DrUID not yet used in the diagram
   */
  public long getNextDrUID()
  {
    // Draws random 64-bit IDs, retrying until one is not in the content map; on a collision the
    // generator is re-seeded from the clock. Uniqueness is checked only against shapes already in
    // the map, so two IDs drawn before either shape is added are not compared with each other.
    for(;;) {
      long nextDrUID = m_shapeDrUIDgen.nextLong(); 
      if( ! getContentMap().contains(nextDrUID)) 
        return nextDrUID;
      m_shapeDrUIDgen = new Random(System.currentTimeMillis());
    }
  }

  /**
   * Get the DrUID counter; always 0.
   * @return long DrUID counter.
   */
  private long getDrUIDCount()
  {
    return 0L;
  }


  /**
   * Set the DrUID counter; ignored.
   * @param shapeCounter A DrUID counter value.
   */
  private void setDrUIDCount(long shapeCounter)
  {
  }

  public String toString() 
  {
    StringBuffer buf = new StringBuffer();
    buf.append("Diagram{name=");
    buf.append(getDiagramName());
    buf.append(", content=");
    buf.append(getContents().toString());
    buf.append("}");
    return buf.toString();
  }

  public List validateOnLoad() throws Exception
  {
    List invalidShapes = new ArrayList();
    
    // Walks a copy because invalid shapes are removed during the loop. Cancellation through the
    // thread's progress watcher is checked after each shape and ends the load with
    // InterruptedException.
    Iterator shapes = getContents().copy().shapes();
    while (shapes.hasNext()) {
      DiagramShape ds = (DiagramShape) shapes.next();
      if (!getRegisteredShape(ds.getPrimaryElement().getType()).validate(ds)) {
        invalidShapes.add(ds);
        removeShape(ds, false);
      }

      DetailedProgressWatcher dpw = (DetailedProgressWatcher)ThreadContext.getContext().get(DetailedProgressWatcher.DPW_KEY);
      if (dpw != null) {
        if (dpw.isCancelled()) {
          throw new InterruptedException();
        }
      }

    }
    return invalidShapes;
  }

  public void setDiagDetails(final InfoMap information)
  {
    // Order matters. Properties set the page size, count and top-left that changePageFormat needs
    // if the preferences change the orientation, and the diagram size is then rebuilt from the
    // final pages.
    restoreDiagrammerProperties(information);
    restoreDiagrammerPreferences(information);
    postDiagramDetailsPageSetUp();
  }

  protected void postDiagramDetailsPageSetUp()
  {
    // The diagram size is count x page size from the top-left: (-250, -350) with 500 x 700 pages
    // and 2 x 1 pages gives (-250, -350, 1000, 700).
    Point2D.Float topLeft = getPageTopLeft();
    Point2D.Float ptSize = getPageSize();
    Dimension count = getNumberOfPages(); 
    Rectangle2D.Float r = new Rectangle2D.Float(
        topLeft.x, topLeft.y, ptSize.x * count.width, ptSize.y * count.height);

    setDiagramSize(r);
  }


  /**
   * This method initialises the diagram properties to the values held 
   * in the given InfoMap.
   *
   * @param map an InfoMap containing properties to apply to the BaseDiagram.
   */
  public void restoreDiagrammerProperties(InfoMap map)
  {
    // pageSize, pageXY, pageTL, paperTL and nextDruid must be present, because their setters copy
    // the values and throw on null.
    setDiagramName((String) map.get("diagramName"));
    setPageSize((Point2D.Float) map.get("pageSize"));
    // Spike to cope with earlier edition of pageXY
    if (map.get("pageXY") instanceof MRDimension) {
      MRDimension rawDim = (MRDimension) map.get("pageXY");
      // An MRDimension pageXY is accepted as well; its float counts are truncated to int.
      setNumberOfPages(new Dimension((int) rawDim.width, (int) rawDim.height));
    } else {
      setNumberOfPages((Dimension) map.get("pageXY"));
    }

    setPageTopLeft((Point2D.Float) map.get("pageTL"));

    MRDocumentPageFormat pf = new MRDocumentPageFormat();
    pf.setPageSize((MRDimension) map.get("paperSize"));
    pf.setInsets((MRInsets) map.get("paperMargins"));
    pf.setPrinterName((String) map.get("printerName"));
    // Without a stored orientation, derive it from the paper size
    Integer orien = (Integer) map.get("paperOrientation");
    if (orien != null) {
      pf.setOrientation(orien.intValue());
    } else {
      MRDimension dim = pf.getPageSize();
      // Example: 600 x 800 paper gives portrait and 800 x 600 gives landscape; equal sides give
      // landscape.
      pf.setOrientation(Math.abs(dim.width) < Math.abs(dim.height) ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
    }

    setPageFormat(pf);

    setPaperTL((Point2D.Float) map.get("paperTL"));
    setDrUIDCount((Long) map.get("nextDruid"));   


    // A missing elementReference keeps the current primary element.
    ElementReference er = (ElementReference) map.get("elementReference");
    if (er != null) {
      setPrimaryElement(er);
    }
    
  }
  
  /**
   * This method initialises the diagram preferences to the values held 
   * in the given InfoMap; unknown entries are kept as generic preferences.
   *
   * @param map an InfoMap containing preferences to apply to the BaseDiagram.
   */
  public void restoreDiagrammerPreferences(InfoMap map)
  {
    // Keys are removed from the clone as they are read, so whatever remains can be kept as generic
    // preferences and the caller's map is not touched.
    map = (InfoMap)map.clone();
    // gridSpacing, enableGrid, showGrid and showPageBreaks are required; the later entries fall
    // back to the constructor defaults.
    setGridSpacing(((Number)map.get("gridSpacing")).floatValue());
    map.remove("gridSpacing");
    setGridSnapOn(((Boolean)map.get("enableGrid")).booleanValue());
    map.remove("enableGrid");
    setShowGrid(((Boolean)map.get("showGrid")).booleanValue());
    map.remove("showGrid");
    setPageBreakShown(((Boolean)map.get("showPageBreaks")).booleanValue());
    map.remove("showPageBreaks");
    Integer max = (Integer)map.get("maxEntriesShownInList");
    map.remove("maxEntriesShownInList");
    if (max == null) max = new Integer(10);  // default value
    setMaximumListEntries(max.intValue());
    Integer maxWidth = (Integer)map.get("maxWidth");
    map.remove("maxWidth");
    if (maxWidth == null) maxWidth = new Integer(200); // default value
    setMaximumWidth(maxWidth.intValue());
    
    Integer style = (Integer)map.get("layoutStyle"); 
    map.remove("layoutStyle");
    if (style == null) style = new Integer(0); // default value
    setLayoutStyle(style.intValue(), true);
    
    Integer contStyle = (Integer)map.get("containerLayoutStyle"); 
    map.remove("containerLayoutStyle");
    if (contStyle == null) contStyle = new Integer(0); // default value
    setLayoutStyle(contStyle.intValue(), false);
    
    Integer layoutDistance = (Integer) map.get("layoutDistance");
    map.remove("layoutDistance");
    if (layoutDistance == null) layoutDistance = new Integer(40);
    setLayoutDistance(layoutDistance.intValue());
    
    Boolean antialiasText = (Boolean)map.get("antialiasText"); 
    map.remove("antialiasText");
    if (antialiasText == null) antialiasText = new Boolean(true);
    setAntialiasText(antialiasText.booleanValue());    
    
    Integer orien = (Integer) map.get("paperOrientation");
    map.remove("paperOrientation");
    // If a page format already exists, a different orientation is applied through
    // changePageFormat. Otherwise the orientation is stored for extendDiagramPages.
    if (orien != null) {
      if (m_pageFormat != null) {
        MRDocumentPageFormat pf = (MRDocumentPageFormat) getPageFormat();
        int newOrientation = orien.intValue();
        int oldOrientation = pf.getOrientation();
        if (newOrientation != oldOrientation) {
          changePageFormat(pf.changeOrientation(newOrientation));
        }
      } else {
        m_storedOrientation = orien.intValue();
      }
    }
    
    Iterator it = map.keys();
    while (it.hasNext()) {
      Object key = it.next();
      Object value = map.get(key);
      // Map values that contain graphicalData are shape data, not preferences, and are skipped.
      // Generic preferences are only added or replaced, never cleared.
      if (! (value instanceof InfoMap) || ! ((InfoMap) value).containsKey("graphicalData")) {
        m_genericDiagrammerPreferences.put(key, value);
      }
    }
  }  

  /**
   * Collects the graphical data of the diagram's shapes, in order, into
   * the "base" layer.
   *
   * @return Infomap of graphical layers
   */
  public InfoMap getRootInLayers()
  {
    // Each shape stores its graphical data before it is collected, so the saved nodes are current.
    // Everything goes into one base layer, in the shape set's order.
    InfoMap layers = new InfoMap();
    InfoSet set = new InfoSet();
    layers.put("base", set);
    Iterator it = getShapeSet().shapes();
    while (it.hasNext()) {
      DiagramShape shape = (DiagramShape) it.next();
      shape.storeGraphicalData();
      set.add(shape.getRootDataNode());
    }
    return layers;
  }


  /**
   * Pre-checks the layers for missing primary elements. Does nothing here.
   *
   * @param layers the InfoMap containing the layers (information on saved objects)
   */
  public void preCheckMissingPrimaryElements(InfoMap layers) throws Exception
  {
  } 

  /**
   * Creates the shapes held in the "base" layer.
   *
   * @param layers InfoMap of layers contain graphical information
   * @return the element references for which no shape could be created
   */
  public List createFromRootInLayers(InfoMap layers) throws Exception
  {
    // Without a base layer the result is empty. References of unregistered types are returned
    // rather than thrown, and cancellation is checked after each shape.
    List unrecognizedElementReferences = new LinkedList();
    InfoSet baseLayer = (InfoSet) layers.get("base");
    if (baseLayer != null) {
      Iterator it = baseLayer.iterator();
      while (it.hasNext()) {
        InfoMap info = (InfoMap) it.next();
        if (!createBaseFromDiagramLoad(info)) {
          unrecognizedElementReferences.add((ElementReference) info.get("elementReference"));          
        }
        DetailedProgressWatcher dpw = (DetailedProgressWatcher)ThreadContext.getContext().get(DetailedProgressWatcher.DPW_KEY);
        if (dpw != null) {
          if (dpw.isCancelled()) {
            throw new InterruptedException();
          }
        }
      }
    }
    return unrecognizedElementReferences;
  }

  /**
   * Creates a shape from its stored graphical data and adds it to the
   * diagram on the event dispatch thread.
   *
   * @param info  Infomap containing the graphical data
   * @return false if the shape type is not registered for this diagram
   */
  protected boolean createBaseFromDiagramLoad(InfoMap info) throws Exception
  {
    try {
      final DiagramShape diagramObj;
      final ElementReference elemRef = (ElementReference)info.get("elementReference");
      if(elemRef == null)
      {
        throw new IllegalStateException("Shape with not primary ElementReference");
      }
      
      RegisteredShape rs = getRegisteredShape(elemRef.getType());
      if (rs == null) return false;     
      
      // The shape is added on the event dispatch thread while this thread waits, so this method
      // must not run on that thread, where invokeAndWait refuses. A CWException from the add is
      // carried back and rethrown here, and the catch below then appends the CrObjFrDiagram alert.
      diagramObj = rs.createShape(this, info);
      
      if (diagramObj != null) {
        class AddShapeEnclosure implements Runnable {
          public CWException storedException;
          public void run() {
            try {
              // Added with onCreate and onAddToDiagram both false, so there is no connect step.
              addShape(diagramObj, false, false);  
            } catch (CWException cwe) {
              storedException = cwe;
            }
          }
        }
        AddShapeEnclosure run = new AddShapeEnclosure();
        SwingUtilities.invokeAndWait(run);
        if (run.storedException != null) {
          throw run.storedException;
        }
      }
    } catch (Exception e) {
      Assert.printStackTrace(e);
      CWException cwe = oracle.bm.util.alert.Util.returnException(e);
      String[] mesParams = { "base" };
      CWAlertData aData = new CWAlertData();
      aData.setPackageName("oracle.bm.diagrammer"); 
      aData.setMsgParams(mesParams);
      aData.setKey("CrObjFrDiagram");
      cwe.addAlert(aData);
      throw cwe;
    }
    return true;    
  }

  public boolean addShape(DiagramShape shape, boolean onCreate) throws CWException
  {
    return addShape(shape, onCreate, true);
  }
 
  public boolean addShape(DiagramShape shape, boolean onCreate, boolean onAddToDiagram) throws CWException
  { 
    // Unregistered types are refused with a console message. For non-duplicatable types that may
    // appear at other levels, only the top-level contents are checked; otherwise the whole content
    // map is checked.
    RegisteredShape rShape = getRegisteredShape(shape.getPrimaryElement().getType());
    if (rShape == null) {
        System.out.println("[][] can't add " + shape.getPrimaryElement() + " to diagram - not a registered shape for this diagram");
      return false;
    }
    if (! rShape.isDuplicatable()) {
      if (rShape.isDuplicatableAtOtherLevels()) {
        if (getContents().contains(shape.getPrimaryElement())) return false;
      } else {
        if (contains(shape.getPrimaryElement())) return false;
      }
    }
    
    // The parent is set before the contents accept the shape and is reset if they refuse it.
    shape.setParentDiagramElement(this);

    if (! getContents().addShape(shape)) {
      shape.setParentDiagramElement(null);
      return false;
    }
    
    try {
      shape.initShape(onCreate, onAddToDiagram);
      // On create the shape must connect. If it cannot, it is removed again and false is returned.
      if (onCreate) {
        if (shape.connect() == false) {
          removeShape(shape);
          if (! onCreate) {
            markModified(true);
          } 
          return false;
        }
      }
    } catch (Exception ex) {
      // Any failure during init or connect removes the shape before the exception is rethrown as a
      // CWException.
      removeShape(shape);
      Assert.printStackTrace(ex);
      oracle.bm.util.alert.Util.throwException(ex);
    }

    notifyDocChange(new ShapeChangeEvent(this, shape, ShapeChangeEvent.ADD));
    return true;
  }
  
  public boolean removeShape(DiagramShape shape) throws CWException {
    return removeShape(shape, false);
  }
   
  public boolean removeShape(DiagramShape shape, boolean destroy) throws CWException
  {   
    try {
    RegisteredShape rs = getDiagram().getRegisteredShape(shape.getPrimaryElement().getType());
    // Remove shape from selection otherwise it remains highlighted on the screen
    if (getApplicationContext().getCurrentView() != null) {
      ShapeSet selection = ((DiagramView)getApplicationContext().getCurrentView()).getSelection();
      Iterator enm = selection.elements();
      while (enm.hasNext()) {
        // Top-level shapes in the selection are left alone. Other selected elements are dropped
        // when their top-level ancestor is this shape or when they have no parent.
        DiagramElement dElm = (DiagramElement) enm.next();
        if (! dElm.isTopLevelShape()) {
          DiagramElement dParentElm = dElm.getParentDiagramElement();
          if (dParentElm != null) {
            while (! dParentElm.isTopLevelShape()) {
              dParentElm = dParentElm.getParentDiagramElement();
            }

            if (dParentElm.equals(shape)) {
              selection.removeShape(dElm);
            }
          } else {
            selection.removeShape(dElm);
          }
        }
      }
    }
    // A veto leaves the shape on the diagram and returns false. Other failures apart from
    // CWException do the same after printing.
    rs.removeElement(shape, destroy, false);
    } catch (CWException cwe) {
      oracle.bm.util.alert.Util.throwException(cwe);
    } catch (ProcessedVetoException pve) {
      return false;
    } catch (Exception ex) {
      Assert.printStackTrace(ex);
      return false;
    }
    
    // Event 10 is sent even if the contents did not hold the shape; the return value tells which.
    shape.setParentDiagramElement(null);
    
    boolean removed = getContents().removeShape(shape);
    notifyDocChange(new ShapeChangeEvent(this, shape, ShapeChangeEvent.DELETE));
    return removed;
  }


  public boolean openForBusiness()  { return true; } 

  public boolean canCreateInternalShapes() { return true; }
  
  public void dumpTree(String prefix) 
  {
    Iterator shapes = shapes();
    while (shapes.hasNext()) {
      DiagramShape ds = (DiagramShape) shapes.next();
      System.err.println(prefix + ' ' + ds.toString() + " , " + (ds.isDrUIDSet() ? "" + ds.getDrUID() : " no DrUID yet" ));
      if (ds.isDiagramElementContainer()) {
        ((DiagramElementContainer) ds).dumpTree(prefix + '.');
      }
    }
  }
  
  public ShapeSet getShapeSet()
  {
    return getContents();
  }

  public MRInsets getContainerInsets(MRInsets mri)
  {
    // A diagram has no insets, so layouts use its full extent.
    mri.setInsets(0, 0, 0, 0);
    return mri;
  }

  public boolean canMoveContainedDataSlot(DataSlot ds) 
  { 
    return true; 
  }

  /**
   * Add the given node to the diagram.
   *
   * @param shape oracle.bm.diagrammer.DiagramShape the node instance.
   */
  public boolean addShape(DiagramShape shape) throws CWException
  {
    return addShape(shape, true);
  }

  /**
   * Add the given shapes to the diagram, all with the same create flag.
   *
   * @param shapes the shapes to add.
   * @param offset offset applied to each shape, or null
   * @param onCreate create flag for every shape
   */
  public boolean addShapes(DiagramShape[] shapes, Point2D.Float offset, boolean onCreate) 
    throws CWException
  {
    boolean createFlags[] = new boolean[shapes.length];
    for (int flag=0; flag < shapes.length; flag++) {
      createFlags[flag] = onCreate; 
    }
    return addShapes(shapes, offset, createFlags);
  }
  
  public boolean addShapes(DiagramShape[] shapes, Point2D.Float offset, boolean[] createFlags) 
    throws CWException
  {
    // Clears the undo history. Every shape is checked for registration and duplicates before any
    // is added, so a refusal at that stage leaves the diagram untouched.
    getActionLog().clearLog();
    
    
    for (int i=0; i < shapes.length; i++) {
      RegisteredShape rShape = getRegisteredShape(shapes[i].getPrimaryElement().getType());
      if (rShape == null) {
          System.out.println("[][] can't add " + shapes[i].getPrimaryElement() + " to diagram - not a registered shape for this diagram");
          return false;
      }
      if (! rShape.isDuplicatable()) {
        if (rShape.isDuplicatableAtOtherLevels()) {
          if (getContents().contains(shapes[i].getPrimaryElement())) return false;
        } else {
          if (contains(shapes[i].getPrimaryElement())) return false;
        }
      }
    }

    for (int i=0; i < shapes.length; i++) {
      shapes[i].setParentDiagramElement(this);
      if (getContents().addShape(shapes[i]) == false) {
        for (int j=0; j <= i; j++) {
          shapes[j].setParentDiagramElement(null);
        }
        return false;
      }
    }
    boolean retValue = true;
    for (int i=0; i < shapes.length; i++) {
      try {
        // An init failure removes that shape and rethrows, so the shapes after it are neither
        // initialised nor offset.
        shapes[i].initShape(createFlags[i], true);
      } catch (Exception ex) {
        removeShape(shapes[i]);
        if (!createFlags[i]) {
          if (i > 0) {
            markModified(true);
          }
        }
        oracle.bm.util.alert.Util.throwException(ex);
      }
      // The offset is applied after init and before connect.
      if (offset != null) shapes[i].adjustOffset(offset);
      if (createFlags[i]) {
        // A shape that cannot connect is removed and the result becomes false, but the other
        // shapes stay.
        if (shapes[i].connect() == false) {
          removeShape(shapes[i]);
          if (! createFlags[i]) {
            markModified(true);
          }
          retValue = false;
        }
      }
    }
    
    return retValue;
  }

  /**
   * Calls the undo method of the <CODE>ActionLog</CODE>. 
   *
   * @see oracle.bm.diagrammer.ActionLog#undo().
   */
  public void undo()
  {
    // Action 1 is sent after the undo, as after a layout.
    getActionLog().undo();
    notifyDocChange(new DiagramChangeEvent(this,DiagramChangeEvent.UPDATE_ALL));

  }
  
  /**
   * Calls the redo method of the <CODE>ActionLog</CODE>. 
   *
   * @see oracle.bm.diagrammer.ActionLog#redo().
   */
  public void redo()
  {
    getActionLog().redo();
    notifyDocChange(new DiagramChangeEvent(this,DiagramChangeEvent.UPDATE_ALL));
  }
  
  /**
   *
   * @param elemRef ElementReference The ElementReference which is to be checked
   * for existance.
   * @return boolean If the ElementReference provided is that of a DiagramShape
   * within the Diagram, then return <b>true</b>, otherwise return <b>false</b>.
   */
  public boolean contains(ElementReference elemRef)
  {
    return getContentMap().contains(elemRef);
  }
  
  
  /** Does the diagram contain a shape with the given DrUID? */
  public boolean contains(long druid) 
  {
    return getContentMap().contains(druid);
  }
  
  /** Does diagram contain given shape? */
  public boolean contains(DiagramElement shape)
  {
    return getContents().contains(shape);
  }
  
 /**
  * Get the shape on this diagram by primary ElementReference.
  *
  * @param elemRef ElementReference The ElementReference of the element 
  * which is to be located.
  * @return the shape located within the current diagram, or null.
  */
  public DiagramShape getShapeByReference(ElementReference elemRef) 
  {
    
      if (elemRef != null) {
          DiagramElement elem = getContentMap().getShapeByReference(elemRef);
          if (elem != null && elem.isDiagramShape()) {
            return (DiagramShape) elem;
          }
      }
      return null;
  }

  
 /**
  * Gets the shape on this diagram by DrUID.
  *
  * @param DrUID The ID of the element to be located.
  */
  public DiagramShape getShapeByDrUID(long DrUID) 
  {
    DiagramElement elem = getElementByDrUID(DrUID);
    if (elem != null && elem.isDiagramShape()) {
      return (DiagramShape) elem;
    }
    return null;
  }

  public DiagramElement getElementByDrUID(long DrUID) 
  {
    return getContentMap().getShapeByDrUID(DrUID);
  }

  /** Gets the shapes in this diagram as an iterator. */
  public Iterator shapes()
  {
    return getContents().shapes();
  }

  public Iterator contents() 
  {
    return ((BaseShapeMap)getContentMap()).shapes();
  }

  /** Gets the references in this diagram as an enumerator. */
  public Enumeration references()
  {
    return getContentMap().references();
  }
 
  /** Return a boolean indicating whether the diagram has been created. */
  public boolean isCreated()
  {
    return true;
  }

  /** Drill down is delegated to the registered node of the given node. */

  public boolean canDrillDown(DiagramElement de)
  {
      if (de != null) {
          if (de.isDiagramNode()) {
              return ((BaseDiagramNode)de).getRegisteredNode().canDrillDown((DiagramShape)de);
          }
      }
      return false;
  }

  public void doDrillDown(DiagramElement de) 
  {
    if (de != null) {
      if (de.isDiagramNode()) {
        try {
          ((BaseDiagramNode)de).doDrillDown();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  /** By default we don't support drilling up on a diagram so return false. */
  public boolean canDrillUp(DiagramElement de) { return false; }

  public void doDrillUp(DiagramElement de) 
  {
  }  

  /** This method generally returns true as all diagrams do layout unless you
    override it. */
  
  public boolean canLayout() { return true; }

  /** By default allow shape size optimization. */
  public boolean canOptimizeShapeSize() { return true; }

 /**
  * Updates in your sub-class for appropriate drill down behaviour
  *
  */
  public String updateOwningRefForDrillDown(ElementReference ref, String str)
    throws UnresolvedElementException
  {
    return null;
  }

  /**
   * getModelNameForDrillDown returns a model name used for drilldown based on
   * primary element.
   * 
   * @param ref
   *          ElementReference
   * @return String
   * @throws UnresolvedElementException
   */
  public String getModelNameForDrillDown(ElementReference ref)
    throws UnresolvedElementException
  {
    return null;
  }

  /**
   * This method examines the diagram.  If the diagram consists of more than 1x1 pages, 
   * and one or more of these pages is completely empty (contains no diagram shapes),
   * then these pages are removed leaving only pages containing content.
   */ 
  public void removeBlankPages()
  { 
    // Nothing is trimmed without pages or with a single page. Empty contents collapse to a 1 x 1
    // rectangle at the centre of the diagram.
    Dimension numPages = getNumberOfPages();
    if (numPages == null)
      return;

    if (numPages.width == 1 && numPages.height == 1)
      return;

    Rectangle2D.Float rectDiagram = getContents().getExtent(new Rectangle2D.Float());

    if (rectDiagram == null || rectDiagram.isEmpty()) {
      if (rectDiagram == null)
          rectDiagram = new Rectangle2D.Float();
      rectDiagram.setRect(
      m_rectDiagramSize.x + (m_rectDiagramSize.width/2), 
      m_rectDiagramSize.y + (m_rectDiagramSize.height/2), 1, 1);
    }
    removeBlankPages(rectDiagram);
  }

  /**
   * Runs only when the contents lie inside the diagram. Whole empty pages are dropped on the left
   * and top by flooring, and the count is then rebuilt from the contents, which drops empty pages
   * on the right and bottom. Example with 500-wide pages: diagram x = -500 and contents at x =
   * 620, width 300, give floor(1120 / 500) = 2 pages dropped, a new x of 500, and ceil((620 - 500
   * + 300) / 500) = 1 page across.
   */
  private void removeBlankPages(Rectangle2D.Float rectLP)
  {   
    Rectangle2D.Float diagramSize = getDiagramSize();

    if (!diagramSize.contains(rectLP))
      return;   

    Rectangle2D.Float oldDiagramSize = null;
    if (diagramSize != null) {
      oldDiagramSize =
        new Rectangle2D.Float(
          diagramSize.x, diagramSize.y, diagramSize.width,
          diagramSize.height);
    }
      
    // Deal with X, Y
    Dimension ptPageXY = new Dimension(1, 1);

    Point2D.Float ptPageTL = new Point2D.Float();

    // Remove left
    float newX;
    if (rectLP.width != 0f) {
      int emptyPagesL = (int)Math.floor((rectLP.x - diagramSize.x)/ getPageSize().x);
      if (emptyPagesL > 0) {
          newX = diagramSize.x + (emptyPagesL * getPageSize().x);  
      } else {
          newX = diagramSize.x;
      }
    } else {
      newX = diagramSize.x;
    }

    // Remove top
    float newY;
    if (rectLP.height != 0f) {
        int emptyPagesT = (int)Math.floor((rectLP.y - diagramSize.y)/ getPageSize().y);
        if (emptyPagesT > 0) {
            newY = diagramSize.y + (emptyPagesT * getPageSize().y);  
        } else {
            newY = diagramSize.y;
        }
        
    } else {
      newY = diagramSize.y;
    }
    
    // Set new location
    ptPageTL.setLocation(newX, newY);
     
    if (rectLP.width != 0f) {
      ptPageXY.width = (int) Math.ceil((rectLP.x - ptPageTL.x + rectLP.width) / getPageSize().x);
    }
    
    if (rectLP.height != 0f) {
      ptPageXY.height = (int) Math.ceil(((rectLP.y - ptPageTL.y + rectLP.height) / getPageSize().y));
    }
    
    // Only a real change is stored. It is reported as action 3 with the old size and marks the
    // diagram modified.
    if (!MRGeomUtils.equalsByValue(ptPageTL, getPageTopLeft()) ||
        !ptPageXY.equals(getNumberOfPages())) {
      
      setNumberOfPages(ptPageXY);
      setPageTopLeft(ptPageTL);
    
      MRDimension newDiagramSize = new MRDimension(getPageSize().x * ptPageXY.width, getPageSize().y * ptPageXY.height);
      setDiagramSize(new Rectangle2D.Float(getPageTopLeft().x, getPageTopLeft().y, newDiagramSize.width, newDiagramSize.height));
      
      notifyDocChange(new DiagramChangeEvent(this, oldDiagramSize, DiagramChangeEvent.CHANGE_PAGE_COUNT));
      markModified(true);
    }
  }

  public Color getDiagramBackgroundColor() {
    return m_backgroundColour;
  }

  public void setDiagramBackgroundColor(Color c) {
    m_backgroundColour = c;
  }

  public Color getDiagramForegroundColor() {
    return m_foregroundColour;
  }

  public void setDiagramForegroundColor(Color c) {
    m_foregroundColour = c;
  }

  public boolean isHit(Point2D.Float pt) {
    // Requires a diagram size to exist.
    return m_rectDiagramSize.contains(pt.x, pt.y);
  }
  
  public Rectangle2D.Float getExportExtent(Rectangle2D.Float r)
  {
    // For example, contents at (10, 20, 100, 50) export as (-10, 0, 140, 90).
    getShapeSet().getExtent(r);
    
    // The export extent is the contents grown by PUBLISH_BORDER on each side.
    MRGeomUtils.grow(r, PUBLISH_BORDER, PUBLISH_BORDER);

    return r;
  }


  /**
   * Gets the DeepCopyFacility this diagram uses to perform
   * deep copy operations.
   * Subclasses may overwrite this method to return specialized
   * DeepCopyFacility instances.
   *
   * @return DeepCopyFacility used for deep copy operations. It is registered 
   * at the RegisteredDiagram.
   */
  public DeepCopyFacility getDeepCopyFacility()
  {
    // Created once per diagram and registered with the RegisteredDiagram at that point only.
    if (m_dFacility == null) {
     m_dFacility = new DeepCopyFacility(this);
     getRegisteredDiagram().registerDeepCopy(m_dFacility);
    }
    return m_dFacility;
  }
}
