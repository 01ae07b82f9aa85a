package oracle.bm.diagrammer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.cmdUI.CmdUISpatialItem;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramLockEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.event.ViewChangeEvent;
import oracle.bm.diagrammer.event.ViewChangeListener;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.ShapeTool;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.ui.DiagramContextMenuAdapter;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.message.ObmActionListener;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRViewportModulusTransform;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.render.print.MRPrinterException;
import oracle.bm.render.print.MRPrinterNativeLibraryException;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.bm.util.ui.ObmPopupMenu;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.keyboard.KeyStrokeMap;
import oracle.ide.keyboard.KeyStrokeOptions;
import oracle.ide.keyboard.KeyStrokes;
import oracle.ide.util.Assert;
import oracle.ide.util.MnemonicSolver;

/**
 * Thumbnail view of a diagram. Reacts to diagram and view change events
 * and registers itself as a listener for them. Most of the DiagramView
 * interface is implemented here as no-op defaults.
 */
public class BaseThumbnailView extends ThumbnailView implements DiagramView, DiagrammerConstants, DiagramConstants, DiagramChangeListener, ViewChangeListener, CmdUIDelegate {



  /**================== BEGIN Constants ===================*/

  // Possible cursor/behavior modes
  public static final int MODE_SELECT        = 0,
                          MODE_DRAG          = 1,
                          MODE_RESIZE        = 2,
                          MODE_CREATE_EDGE        = 3,   //create a new edge
                          MODE_CREATE_NODE        = 4,   //create a new node
                          MODE_SHAPE_FOCUS   = 5,
                          MODE_SELECT_REGION = 6;

  /*================== END Constants =====================*/




  /**================== BEGIN State variables =============*/

  // Mouse position references
  // Hit test returned from shape (selected/dragged/edited)
  private ShapeTool m_shapeMouseFocus       = null;
  /* Last shape that was moused over, must remember this so that when overShape says a different shape than
   * the last one can issue the mouseExited() to the previous shape.
   */
  private DiagramShape m_lastShapeOver        = null;
  private HitTest m_shapeMouseHit         = null;

  private boolean m_bMoveConfirmed        = false;

  // Diagram mouse listeners
  private List m_diagramMouseListeners = new ArrayList();

  /**
   * Event handlers of this view.
   */
  protected HashMap m_eventHandlers = new HashMap();

  /*================== END State variables ===============*/


  /**
   * counter used to build the instance name of each view.
   */
  private static int m_instanceCounter = 0;
  /**
   * maintain instance name associated with this view.
   */
  private String m_instanceName;

  /**
   * list of file extensions for SVG, PNG and JPEG.
   */
  static private String [] s_File_Extensions =
    {".jpg", ".png", ".svg"};

  /**
   * the URL last used for export. This is a static member variable
   * shared across all instances of this view.
   */
  private static URL s_lastUsedURLExport;

  /**
   * The top level window of this view.
   */
  protected Container m_topLevelWindow;

  /**
   * Determines whether this view has focus.
   */
  protected boolean m_hasFocus;


  /**
   * "construct" this class.
   * @param parentView the page view that this view (or thumbnail) is contained within.
   * @param doc the diagram backing that will be used by this view.
   */
  public BaseThumbnailView(PageView parentView, Diagram doc)
  {
    // The parent view must be constructed before the instance name and listener registrations
    // below.
    super(parentView, doc);

    // The counter is static and pre-incremented, so the first view built in the JVM gets suffix 1,
    // for example "oracle.bm.diagrammer.BaseThumbnailView1".
    m_instanceName = getClass().getName() + Integer.toString(++m_instanceCounter);

    //Register as change listener to process the updates to the document
    doc.addDiagramChangeListener(this);
    // general view change listener
    parentView.addViewChangeListener( this);
  }

  /**
   * show placeHolder dialog box if unImplemented
   */
  private void showNotYetImplementedDialog()
  {
    CWAlertData data = new CWAlertData();
    data.setPackageName("oracle.bm.diagrammer");
    data.setKey("MenuItemNotYetImplemented");
    CWAlert message = new CWAlert(data);
    message.showAlert(getParentFrame());
  }

  /**
   * Command receiver that forwards commands to the receiver registered
   * for the single selection, and runs checked commands reporting
   * their errors as alerts.
   */
  public abstract class CheckedCmdUIReceiver implements CmdUIReceiver, Runnable {

    /**
     * Null when there is no single selection or the selection has no registered element; otherwise
     * the receiver registered under the item's id.
     */
    private CmdUIReceiver getReciver(CmdUIItem uiItem) {
      DiagramElement sel = getSingleSelection();
      if (sel != null) {
        RegisteredElement re = sel.getRegisteredElement();
        if (re != null) {
          return re.getReceiverForKey(uiItem.getItemId());
        }
        else {
          return null;
        }
      }
      return null;

    }

    /**
     * Commands go to the receiver for the single selection; with no such receiver the command is
     * reported as IGNORED.
     */
    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

      CmdUIReceiver rec = getReciver(uiItem);
      if (rec != null) {
        //redirected to the existing registered target for the CmdUIItem
        // - the NODE to handle the command...
        // pass on message
        return rec.onCmdUIEvent(uiItem);
      }
      return  CmdUIReceiver.Result.IGNORED;

    }

    /**
     * m_storeItem and m_storeResult carry the item into run() and the result back out, across the
     * hop to the event dispatch thread.
     */
    private CmdUIItem m_storeItem;

    private boolean m_storeResult;


    /**
     * This must not be called on the event dispatch thread: invokeAndWait throws an Error there,
     * and the handlers below catch only exceptions.
     */
    public final boolean onCmdUIEventViaUIThread(CmdUIItem cmdUI) {
        m_storeItem = cmdUI;
      try {
        SwingUtilities.invokeAndWait(this);
      }
      catch (InvocationTargetException ite) {
        Assert.printStackTrace(ite);
        Assert.printStackTrace(ite.getTargetException());
      }
      catch (Exception ex) {
        Assert.printStackTrace(ex);
      }

      // Only the item is cleared. If invokeAndWait failed, the value returned is whatever an
      // earlier call left in m_storeResult (false initially).
      m_storeItem = null;
      return m_storeResult;
    }

    /**
     * Runs on the calling thread. Every failure except ThreadDeath becomes an alert and leaves the
     * return value false.
     */
    public final boolean onCmdUIEventNow(CmdUIItem cmdUI)
    {
      boolean eventHandled  = false;
      Frame   parent  = getParentFrame();

      try {
        eventHandled = onCheckedCmdUIEvent(cmdUI);
      }
      catch (MRPrinterNativeLibraryException pnle) {
        CWAlertData aData = new CWAlertData();

        aData.setPackageName("oracle.bm.diagrammer");
        aData.setKey("PrintNativeLibraryError");
        aData.setCauseParams(new String[] { pnle.toString() });

        CWException cwe = new CWException(aData);

        cwe.showAlert(parent);
      }
      catch (MRPrinterException pe) {
        CWAlertData aData = new CWAlertData();

        aData.setPackageName("oracle.bm.diagrammer");
        aData.setKey("PrintGenericError");
        aData.setCauseParams(new String[] { pe.toString() });

        CWException cwe = new CWException(aData);

        cwe.showAlert(parent);
      }
      catch (CWException cwe) {
        dealWith(cwe);
      }
      catch (ThreadDeath td) {
        td.fillInStackTrace();
        throw td;
      }
      catch (Throwable t) {
        dealWith(t);
      }

      return eventHandled;
    }

    private void dealWith(CWException cwe)
    {
      cwe.showAlert(getParentFrame());
      Assert.printStackTrace(cwe);
    }

    /**
     * Non-CWException failures are converted with Util.returnException so they are shown the same
     * way as CWException.
     */
    private void dealWith(Throwable th)
    {
      Assert.printStackTrace(th);

      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      th.printStackTrace(pw);

      dealWith(Util.returnException(th));
    }

    /**
     * Subclasses do the work here and may throw anything; return true when the command was
     * handled.
     */
    public abstract boolean onCheckedCmdUIEvent(CmdUIItem cmdUI) throws Throwable;

    /**
     * Executed on the event dispatch thread by invokeAndWait, which blocks the caller until the
     * result is stored.
     */
    public void run() {
      m_storeResult = onCmdUIEventNow(m_storeItem);
    }

  }//end CheckedCmdUIReceiver

  /**
   * base class for checked spatial command receivers.
   * implement the optional spatial command processing function
   * to do the actual work.
   */
  public abstract class SpatialCmdUIReceiver extends CheckedCmdUIReceiver
  {
    /**
     * The item must be a CmdUISpatialItem. Otherwise the cast throws ClassCastException, and
     * onCmdUIEventNow reports it as an alert.
     */
    public boolean onCheckedCmdUIEvent(CmdUIItem cmdUI) throws Throwable
    {
      return onCheckedCmdUIEvent(cmdUI,((CmdUISpatialItem)cmdUI).getContextPoint());
    }

    public abstract boolean onCheckedCmdUIEvent(CmdUIItem cmdUI, Point contextPoint) throws Throwable;
  }

  /**
   * return instance name for messages
   */
  public String getKey()
  {
    return m_instanceName;
  }


  /**
   * Diagram Change Events *
   */
  /**
   * {@inheritDoc}
   *
   * Updates the affected rectangle, the lock state or the whole view,
   * depending on the event.
   */
  public void docChangePerformed(DiagramChangeEvent evt)
  {
    //
    //Render only the affected rectangle
    //while avoiding entire redraw where possible.
    //
    Rectangle2D.Float rect = evt.getRectangleLP(new Rectangle2D.Float());
    int               action = evt.getAction();

    // Shape changes repaint only their own rectangle, and only when it is non-empty.
    if (evt instanceof ShapeChangeEvent)
    {
      if ((rect != null) && !rect.isEmpty())
      {
        updateRectLP(rect);
      }
    }
    else if(evt instanceof DiagramLockEvent)
    {
      DiagramLockEvent dle = (DiagramLockEvent)evt;

      if(dle.isLocked())
      {
        lockThisView();
      }
      else
      {
        // Checked first, so an unlock event for a view that is not locked does nothing.
        if(isThisViewLocked())
        {
          unlockThisView();
        }
      }
    }
    else //other types of diagram change event
    {
      // read the event and the type of action
      switch (action)
      {
        // The action codes are used as they stand. Code 0 repaints just the event rectangle.
        case DiagramChangeEvent.UPDATE:
        {
          if (!rect.isEmpty())
          {
            updateRectLP(rect);
          }
          break;
        }
        case DiagramChangeEvent.UPDATE_ALL:
        {
          updateView();
          break;
        }
        // These codes refit the diagram before the full update, so the redraw uses the new scale.
        case DiagramChangeEvent.CHANGE_PAGE_FORMAT:
        case DiagramChangeEvent.CHANGE_PAGE_COUNT:
        case DiagramChangeEvent.CHANGE_PAGE_COUNT_DRAG:
        {
          fitDiagramToWindow();
          updateView();
          break;
        }
      }
    }//end if
  }


  public void draw(DrawingContext g)
  {
    super.draw(g);
  }

  public void drawExtras(DrawingContext g)
  {

  }
  /**
   * Coordinate system *
   */
  /**
   * {@inheritDoc}
   */
  public Point2D.Float getPointWithOffset(Point2D.Float pt)
  {
    // Adds the view's screen location, e.g. (10,20) on a view at screen (100,200) gives (110,220).
    // getLocationOnScreen throws if the view is not showing.
    return new Point2D.Float(pt.x + this.getLocationOnScreen().x, pt.y + this.getLocationOnScreen().y);
  }

  /**
   * {@inheritDoc}
   */
  public Point2D.Float getPointOffset(Point2D.Float ptDP)
  {
    // Overwrites the argument in place and returns it; a thumbnail has no offset.
    ptDP.setLocation(0, 0);
    return ptDP;
  }

  /**
   * return the set of all shapes in the view.
   */
  public ShapeSet getContents()
  {
    return getDoc().getShapeSet();
  }


  /**
   * mark this diagram as having/not having been changed. This method is a redirect to this view's Diagram.
   * @param flag the modified status.
   */
  public void markModified(boolean flag)
  {
    getDoc().markModified(flag);
  }

  public MRViewportTransform getMouseTransform()
  {
    return getMouseTransform(1.0f);
  }

  /**
   * This should return the Mouse Transform snapped by partGrid factor
   * @param partGrid the grid to use to use to non linearly resize the scale
   * @return MRViewportTransform the mouse transform snapped to the grid spacing mulitplied by the part grid
   */
  public MRViewportTransform getMouseTransform(float partGrid)
  {
    // With snapping on, both axes use grid spacing times partGrid, e.g. spacing 10 with partGrid
    // 0.5 snaps to 5.
    if( getDoc().isGridSnapOn())
    {
     return new MRViewportModulusTransform(getTransform(), getDoc().getGridSpacing() * partGrid ,getDoc().getGridSpacing() * partGrid);
    }
    else
    {
      return getTransform();
    }
  }


  /**
   * close the doc that we belong to.
   */
  public boolean doDocumentClose(boolean bIsExit)
  {
    // Always reports that the close went ahead.
    getDoc().getApplicationContext().closeEditor();
    return true;
  }

  protected Point2D.Float m_popupPointLP = new Point2D.Float();

  public void setPopupPointLP(Point2D.Float input)
  {
    m_popupPointLP = input;
  }

  public Point2D.Float getPopupPointLP()
  {
    return m_popupPointLP;
  }




  /**
   * pop up one of our context menus
   */
  public void onPopupTrigger(DiagramMouseEvent e)
  {
    // Hidden thumbnails show no popup.
    if (!isVisible())
    {
      return;
    }


    ObmPopupMenu popup = new ObmPopupMenu("Debug");

    List items = null;
    //context is the menu that fires the events
    //that call the popupDetails command processor
    ContextMenu    context     = new ContextMenu(new MnemonicSolver());
    PopupMenu      popupDetails       = new PopupMenu(e);

    context.addContextMenuListener(
      new DiagramContextMenuAdapter(popupDetails)
    {
      public void menuWillShow(ContextMenu popup)
      {
        m_pnMainPanel.popupMenuWillBecomeVisible();
        super.menuWillShow(popup);
      }
      public void menuWillHide(ContextMenu popup)
      {
        m_pnMainPanel.popupMenuWillBecomeInvisible();
        super.menuWillHide(popup);
      }
    }
    );

    if (isVisible())
    {
      // Both the diagram event and the underlying AWT event are consumed so no other listener
      // reacts to the same click.
      if(!e.isConsumed())
        e.consume();
      if(!e.isConsumedAWTEvent())
        e.consumeAWTEvent();

      Context con = new Context(getDoc().getApplicationContext().getContext());
      con.setEvent(popupDetails.getMouseEvent());
      context.show(con);
    }
  }


  /**
   * Pop up a menu on Right Mouse button *
   * add standard popup menu items to the main global menu.
   */
  public void addPopupItems(ContextMenu context, PopupMenu popup)
  {

  }

  /**
   *
   * Appends specified items to the specified menu.
   * a null entry denotes a separator.
   *
   * @param popup the parent menu
   * @param items the items to append
   */
  public static void appendMenu(ObmPopupMenu popup,List items)
  {
    // A null list appends nothing. Null entries become separators, and entries that are not
    // JMenuItems throw ClassCastException.
    if( items != null )
    {
      Iterator    en = items.iterator();
      JMenuItem item;

      while(en.hasNext())
      {
        item = (JMenuItem)en.next();

        if( item == null )
        {
          popup.addSeparator();
        }
        else
        {
          popup.add(item);
        }
      }
    }
  }

  /**
   * return that items we would like to append *
   */
  public List getPopupItems(PopupMenu popup)
  {
    return null;
  }

  /**
   *
   * Sets the accelerator of a menu item to an accelerator that
   * corresponds to the specified command.  This is returned from
   * the settings option pages
   *
   * @param menuItem the menu item to be adjusted
   * @param command the command associated with the menu item
   */
  public static void setAcceleratorForMenuItem(JMenuItem menuItem,int command)
  {
    KeyStrokeOptions kso;
    KeyStroke        accelerator = null;
    KeyStrokeMap     ksm;

    // Accelerators come from the global key map in the IDE settings.
    kso = Ide.getSettings().getKeyStrokeOptions();
    ksm = kso.getGlobalKeyMap();

    Collection        list = ksm.getKeyStrokesFor(new Integer(command));

    Iterator          i = list.iterator();

    // Stops at the first binding that has at least one keystroke, and takes only the first
    // keystroke of a multi-key sequence.
    while( i.hasNext() && (accelerator == null) )
    {
      KeyStrokes    kss = (KeyStrokes)i.next();

      if(kss.getLength() > 0)
      {
        //just get the first keystroke.
        accelerator = kss.getKeyStroke(0);
      }
    }

    // With no binding, accelerator is null, which clears any accelerator the item already had.
    menuItem.setAccelerator(accelerator);
  }


  /**
   * Lock this view.
   */
  public void lockThisView() throws IllegalStateException
  {
    super.lockThisView();
  }

  public void onCancelAction()
  {
    //empty
  }



  /********************************************************************
   *
   *                     DEBUG / AUTO MODE BUILDER METHODS
   *
   ********************************************************************/

  /**
   * Perform a trial method run that creates a lot of stuff for easier debugging usage *
   */
  protected List onFillView(final Point2D.Float startLP) throws Exception
  {
    // howMuch squared gives 100 nodes on a grid spaced 100 across and 150 down; from start (0,0)
    // the last node sits at (900,1350).
    final int howMuch = 10;

    List store = new ArrayList();
    // The seed is captured once, outside the locked action, so the random edge layout depends only
    // on this start time.
    final long time = System.currentTimeMillis();
    // All nodes and edges are added inside one locked action.
    store = (List)getDoc().performDiagramLockedAction(
    new LockedAction() {
      public Object performAction() throws Exception
      {
        Random ran = new Random(time);
        List stores = new ArrayList();
        for (int i = 0; i < howMuch; i++) {
          for (int j = 0; j < howMuch; j++) {
            //create 100 nodes in a regular grid
            DiagramNode dn = onFillViewCreateNode();
            stores.add(dn);
            dn.adjustOffset(startLP.x + i * 100, startLP.y + j * 150);
            getDoc().addShape(dn, true);
          }
        }
        // length is fixed before edges are appended, so edge endpoints are only ever nodes, never
        // earlier edges.
        int length = stores.size();
        // Makes twice as many edges as nodes (200). Source and target may coincide. abs of the
        // remainder keeps the index within 0..length-1.
        for (int i = 0; i < length * 2; i++)  {
          EdgeTargetElement src = (EdgeTargetElement)stores.get(Math.abs(ran.nextInt() % length));
          EdgeTargetElement dst = (EdgeTargetElement)stores.get(Math.abs(ran.nextInt() % length));
          DiagramEdge de = onFillViewCreateEdge(src, dst);
          stores.add(de);
          getDoc().addShape(de, true);
        }
        return stores;
      }
    });
    return store;

  }

  /**
   * Create the node type when fill this view.
   */
  protected DiagramNode onFillViewCreateNode()
  {
    //********************************************************
    //MUST BE IMPLEMENTED BY THE SUBCLASS
    //********************************************************
    return null;
  }

  /**
   * Create the edge type when fill this view.
   */
  protected DiagramEdge onFillViewCreateEdge(EdgeTargetElement src,EdgeTargetElement dst)
  {
    //********************************************************
    //MUST BE IMPLEMENTED BY THE SUBCLASS
    //********************************************************
    return null;
  }


  /********************************************************************
   *
   *                     INCLUDE ITEMS ON DIAGRAM EVENT HANDLER
   *
   ********************************************************************/

  /**
   * A class to make it easy to deal with action listeners
   */
  protected class IncludeListener extends ObmActionListener {
    DiagramMouseEvent m_dme;
    String m_shortCode;

    public IncludeListener(DiagramMouseEvent dme, String shortCode) {
      super(BaseThumbnailView.this.getParentFrame());
      m_dme       = dme;
      m_shortCode = shortCode;
    }

    /**
     * Failures inside the locked action are printed and then rethrown to the caller.
     */
    public void processEvent(ActionEvent e) throws Exception
    {
      try {
        getDoc().performDiagramLockedAction(
        new LockedAction() {
          public Object performAction() throws Exception
          {
            getDoc().includeOnDiagram(m_dme, m_shortCode);
            return new Boolean(true);
          }
        });
      }
      catch (Exception ex) {
        ex.printStackTrace();
        throw ex;
      }
      return;
    }
  }


  public int provideCursor(DiagramMouseEvent dme)
  {
    return -111;
  }

  protected final void notifyZoomHappened()
  {
  }

  protected final void notifyScrollHappened()
  {
  }

  public void notifyRedactHappened()
  {
  }

  /**
   * listener for viewchanges caused by our page view
   * that are at a level above our thumbnailview...
   */
  public void viewChangePerformed(ViewChangeEvent evt)
  {
    // Any change on the parent page view repaints the whole thumbnail.
    repaint();

  }


  /**
   * Stub to be implemented in subclass - straighten edges.
   * @param straightenAll whether or not to straighten only the selected edges (false), or all edges on the diagram (true).
   * @param rectilinear whether or not to straighten rectilinearly.
   */
  public void invokeStraighten(boolean straightenAll, boolean rectilinear)
  {
    // subclasses should implement
  }

    /**
     * Implements the interface.
     * @should_be_implemented_in_subclasses
     */
  public boolean getFontReadable() {
    return false;
  }
  /**
   * Implements the interface.
   */
  public Component getDrawingPanel() {
    return m_pnMainPanel;
  }
  /**
   * Return an ActionLog for undo/redo functionality
   */
  public ActionLog getActionLog() {
    return m_docCurrent.getActionLog();
  }

  //********************************************************
  //INTERFACE DEFINITION
  //********************************************************
    /**
     * Default implementation does nothing.
     */
  public void  setStickyMode(boolean flag)  {
  }
    /**
     * Default implementation returns false.
     */
  public boolean isStickyMode() {
    return false;
  }
    /**
     * Default implementation does nothing.
     */
  public void resetPalette() {
  }

  public void resetPalette(boolean includingStickyMode) {
  }
  public void onShapeAdded(int modifiers) {
  }

  public void onShapeAdded(int modifiers, boolean resetEvenInStickyMode) {
  }

  public boolean isSelectionEmpty()  {
    return true;
  }
  /**
   * Always null here, so CheckedCmdUIReceiver.onCmdUIEvent returns IGNORED unless a subclass
   * overrides this.
   */
  public DiagramElement getSingleSelection(){
    return null;
  }
  public ShapeSet getSelection(){
    return null;
  }
  public void clearSelection(){
  }
  public void clearSelectionNoNotify(){
  }
  public void removeFromSelection(DiagramElement shape){
  }
  public void addToSelection(DiagramElement shape){
  }
  public void removeFromSelectionNoNotify(DiagramElement shape){
  }
  public void addToSelectionNoNotify(DiagramElement shape){
  }
  public void addAllToSelection(Filter filter){
  }
  public boolean isSelected(DiagramElement shape){
    return false;
  }
  public void centerOnElement(ElementReference elt){
  }
  public void centerOnShape(DiagramElement shape){
  }
  public ShapeSet getHighlightSet(){
    return null;
  }
  public boolean isSimpleHighlightingOn(){
    return false;
  }
  public void setSimpleHighlighting(boolean onOff){
  }
  public ViewContext getViewContext(){
    return null;
  }
  public void externalUIActionPending(Object obj){
  }

  public TrackerStack getStack(){
    return null;
  }
  /**
   * diagram closing
   */
  public void diagramClosing(){
    // Removes the registration made on the parent view in the constructor.
    m_parentView.removeViewChangeListener(this);
  }

  /**
   * Publish a Diagram to a file
   */
  public MRDimension publishDiagram(URL file, Map clientProperties) throws Exception
  {
    return null;
  }


  /**
   * Hides a showing context menu, if any. Default implementation is to do nothing.
   */
  public void hidePopupMenuIfNecessary()
  {
  }
  /**
   * default is the bounds of this view.
   */
  public Rectangle getInPlaceEditBounds()
  {
    // By default the in-place edit area is the whole thumbnail.
    return getBounds();
  }

  /**
   * useful for onClose when a menu with a parent of this view is showing
   */
  public void setContextMouseMenuShowing(DiagramMouseEvent event, boolean showing)
  {
  }
  public boolean isContextMouseMenuShowing()
  {
    return false;
  }
  public DiagramMouseEvent getLastContextMouseEvent()
  {
    return null;
  }
  /**
   * Process a "Show" menu choice. Default implementation is to do nothing.
   */
  public void processShow(InfoMap[] related)
  {
  }
  /**
   * apply a watermark to this view. Default implementation is to do nothing.
   */
  public void setWaterMark(String watermark)
  {

  }

  /**
   * apply an overlay icon to this view. Default implementation is to do nothing.
   */
  public void setOverlayIcon(Icon icon)
  {

  }

   /**
    * point in POINTS
    * This is the lowest level of hittest.
    * Once it returns with a handler this hittest
    * might not address the need of the caller for secondary.
    * So it must reply all of them relevant (isToolSecondary())
    */
   public HitTest hitTestDP(Point2D.Float ptDP, RegisteredShape rs, boolean hitSecondaryShapes)
  {
      // Hit tests a 1x1 rectangle centred on the point, e.g. (10,20) tests (9.5,19.5) to
      // (10.5,20.5).
      return(getContents().hitTestDP(getTransform(), new Rectangle2D.Float(ptDP.x - 0.5f, ptDP.y - 0.5f, 1.0f, 1.0f),getSelection(),rs,null,hitSecondaryShapes));
   }

  /**
   * point in POINTS
   * This is the lowest level of hittest.
   * Once it returns with a handler this hittest
   * might not address the need of the caller for secondary.
   * So it must reply all of them relevant (isToolSecondary())
   */
  public HitTest hitTestDP(Point2D.Float ptDP, RegisteredShape rs, ShapeSet ignoreList, boolean hitSecondaryShapes)
  {
    // Same 1x1 probe as above, with shapes in ignoreList passed through to be skipped.
    return(getContents().hitTestDP(getTransform(), new Rectangle2D.Float(ptDP.x - 0.5f, ptDP.y - 0.5f, 1.0f, 1.0f),getSelection(),rs,ignoreList,hitSecondaryShapes));
  }

}//end class
