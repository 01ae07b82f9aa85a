package oracle.bm.diagrammer;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.MouseDragGestureRecognizer;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.swing.DebugGraphics;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JTree;
import javax.swing.RepaintManager;
import javax.swing.ToolTipManager;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.cmdUI.CmdUIUpdater;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;
import oracle.bm.diagrammer.event.BaseDiagramDragEvent;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramEventHelper;
import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.event.DiagramInputListener;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.ThumbnailChangeEvent;
import oracle.bm.diagrammer.event.ThumbnailChangeListener;
import oracle.bm.diagrammer.event.ViewChangeEvent;
import oracle.bm.diagrammer.event.ViewChangeListener;
import oracle.bm.diagrammer.shape.ToolTipShape;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.MoveTracker;
import oracle.bm.diagrammer.ui.DiagramDropTarget;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.diagrammer.util.ScrollContainer;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRDrawingContextPreferences;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.render.print.MRPageFormat;
import oracle.bm.render.print.MRPrinterException;
import oracle.bm.render.print.MRPrinterJob;
import oracle.bm.render.print.MRPrinterPageFormatChangedException;
import oracle.bm.render.print.MRTiledDiagram;
import oracle.bm.util.GeomUtils;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.ide.Ide;
import oracle.ide.controls.Toolbar;
import oracle.ide.editor.Editor;
import oracle.ide.util.Assert;
import oracle.ide.view.View;
import oracle.javatools.util.BundleLoader;

/**
 *  Base class for all views. Contains support for scrolling and printing.
 */
public abstract class PageView
  extends DocumentView
  implements ScrollView, AdjustmentListener, MRTiledDiagram.Renderer, ThumbnailChangeListener
{
  /**
   * recalcScrollRange does nothing while this is false and leaves it true when it finishes.
   */
  private boolean      m_bRecalcScrollbars = true;

  // the dimension of the horizontal scrollbar range
  private final MRDimension m_szHScrollRange = new MRDimension(0,0);

   // the dimension of the vertical scrollbar range
  private final MRDimension   m_szVScrollRange = new MRDimension(0,0);

   // a handle to the vertical scrollbar
  private JScrollBar   m_sbVertScroll = null;

  // a handle to the horizontal scrollbar
  private JScrollBar   m_sbHorzScroll = null;

  // the panel in which all drawing takes place
  protected PageViewPanel   m_pnMainPanel = null;

  protected JLabel          m_label;

  // did we receive the first update for the view ?
  protected boolean         m_bInitialUpdatedDone = false;

  // scroll type defines
  protected static final int                 BMJ_SB_VERT               = 0;

   // scroll type defines
  protected static final int                 BMJ_SB_HORZ               = 1;

   // the various predefined line styles;
  public static final int                    BMJ_LINESTYLE_SOLID       = 0;

   // the various predefined line styles;
  public static final int                    BMJ_LINESTYLE_DASH        = 1;

   // the various predefined line styles;
  public static final int                    BMJ_LINESTYLE_OTHER_DASH  = 2;

  /**
   * Colour of the fine grid lines.
   */
  private static final Color s_gridColor = new Color(240,240,240);

  /**
   * Colour of every tenth grid line.
   */
  private static final Color s_engSepColor = new Color(210,210,225);

  // used by editor drop targets to know which panel is the source
  private PageViewPanel m_dragSourcePanel = null;

  // used to keep track of whether a drag and drop action was completed
  private static boolean m_bDropProcessed = false;

  // give special treatment to abort() call on ModularTracker if the item was dropped on another diagram
  private static boolean m_bDroppedOnOtherDiargam = false;

  /**
   * Null only after the no-arg constructor. The immediate repaint methods check for that,
   * updateRectDP does not.
   */
  private RepaintManager  m_repaintManager = null;

  /**
   * True only while repaintRectImmediately or repaintAllImmediately is painting synchronously;
   * paintComponent reads it to skip the tracker decorations.
   */
  private boolean           m_trackerRepaintCall = false;

  /**
   * Written by dragOccuredInAutoScrollExtents on every autoscroll drag and read by
   * repaintRectImmediately.
   */
  private boolean            m_isCurrentlyAutoscrolling = false;

  // line reused when drawing the grid
  private static Line2D.Float m_lineSep = new Line2D.Float();

  // color of the page breaks and the diagram border
  private static Color s_colorEdge = new Color(0, 139, 139);
  
  /**
   * Leaves the panel, scroll bars and repaint manager null. Methods that use them need the Diagram
   * constructor.
   */
  public PageView() { }
  
  /**
   *  Constructor
   *
   *  @param  doc  the diagram shown in this view
   */
  public PageView(Diagram doc) {
    super();

    m_docCurrent = doc;
    // With no layout manager, doLayout below positions every child.
    setLayout(null);

    m_label = new JLabel();
    // Added before the panel so it gets the lower child index, which Swing paints last, drawing
    // the label over the panel.
    add(m_label);

    m_pnMainPanel = new PageViewPanel();
    add(m_pnMainPanel);
    setName("PageView");

    // add the vertical scroll bar
    m_sbVertScroll = new JScrollBar(JScrollBar.VERTICAL);
    add(m_sbVertScroll);
    m_sbVertScroll.addAdjustmentListener(this);

    // m_docCurrent must already be set, because this call reads its application context. The
    // horizontal bar belongs to that container and is not added to this component, so doLayout
    // places only the vertical bar.
    ScrollContainer hsc = getHorizontalScrollContainer();
    m_sbHorzScroll = hsc.getScrollBar();
    m_sbHorzScroll.addAdjustmentListener(this);

    m_pnMainPanel.setForeground(doc.getDiagramForegroundColor());
    m_pnMainPanel.setBackground(doc.getDiagramBackgroundColor());

    // Drops landing on the outer component are forwarded to the drawing panel. Only drop is
    // handled here; with a null listener the other drag callbacks reach no listener.
    setDropTarget(new DropTarget(this, null){
      public void drop(DropTargetDropEvent dtde)
      {
        m_pnMainPanel.drop(dtde);
      }
    });
    // Starting origin only; onInitialUpdate replaces it once the view has graphics.
    getTransform().setWindowOrg(16383.5f, 16383.5f);
    m_repaintManager = RepaintManager.currentManager(m_pnMainPanel);

    setRequestFocusEnabled(true);
    setFocusable(true);
  }

  public final void repaintView()
  {
    m_pnMainPanel.repaint();
  }

  /**
   *  Repaints the given rectangle immediately.
   * 
   *  @precond rectDP != null
   * 
   *  @param  rectDP  the rectangle to be repainted
   */
  public final void repaintRectImmediately(Rectangle2D.Float rectDP)
  {
    // Paints at once instead of queueing. Pending dirty regions are discarded first, so only this
    // rectangle is painted. The origin is floored and the size grown by one before ceiling.
    // Example: x=10.4, y=5.6, w=20.2, h=3.1 gives the region (10, 5, 22, 5), which still covers
    // the right and bottom fractional edges.
    if (m_repaintManager != null)
    {
      // While autoscrolling the whole content shifts, so the whole panel is marked dirty rather
      // than just the rectangle.
      if(!m_isCurrentlyAutoscrolling)
      {
        m_repaintManager.markCompletelyClean(m_pnMainPanel);
        m_repaintManager.addDirtyRegion(m_pnMainPanel, (int)Math.floor(rectDP.x), (int)Math.floor(rectDP.y), (int)Math.ceil(rectDP.width + 1), (int)Math.ceil(rectDP.height + 1));
      }
      else
      {
        m_repaintManager.markCompletelyDirty(m_pnMainPanel);
      }

      // The flag is raised only around the synchronous paint, so paintComponent skips drawExtras
      // for tracker-driven repaints.
      m_trackerRepaintCall = true;
      m_repaintManager.paintDirtyRegions();
      m_trackerRepaintCall = false;
    }
  }

  /**
   *  Repaints the whole diagram immediately.
   */
  public final void repaintAllImmediately()
  {
    if (m_repaintManager != null)
    {
      m_repaintManager.markCompletelyDirty(m_pnMainPanel);
      m_trackerRepaintCall = true;
      m_repaintManager.paintDirtyRegions();
      m_trackerRepaintCall = false;
    }
  }

  /**
   *  Positions the children components
   */
  public void doLayout() {
    Rectangle rectBounds = getBounds();
    Insets insets = getInsets();

    // Layout the vertical scroll bar
    int nVertScrollX = rectBounds.width - insets.right - m_sbVertScroll.getMinimumSize().width;
    int nPanelX = nVertScrollX < insets.right ? insets.right + insets.left : insets.left;
    int nPanelY = insets.top;
    nVertScrollX = nVertScrollX < insets.right ? insets.right + insets.left : nVertScrollX;
    m_sbVertScroll.setBounds(nVertScrollX, insets.top, m_sbVertScroll.getMinimumSize().width, rectBounds.height -
                             insets.top - insets.bottom);

    // Layout the panel where painting is done
    Rectangle mainPanelRect = new Rectangle(nPanelX, nPanelY, nVertScrollX - insets.left, rectBounds.height -
                                            insets.top - insets.bottom);

    // Position the laypout label
    if (m_label != null && m_label.isVisible()) {
      Dimension dim = m_label.getPreferredSize();
      m_label.setBounds(mainPanelRect.x + 5, mainPanelRect.y + 5, dim.width, dim.height);
    }

    // Position the main panel
    m_pnMainPanel.setBounds(mainPanelRect);
  }

  /**
   *  Zooms to fit the whole diagram
   */
  public void zoomToFit() {
    // The old ranges are cleared with recalculation suspended. recalcScrollRange after the zoom
    // rebuilds them from the new extents.
    m_bRecalcScrollbars = false;
    m_szHScrollRange.setSize(0,0);
    m_szVScrollRange.setSize(0,0);
    m_bRecalcScrollbars = true;
    
    Rectangle2D.Float rectDiagSize = getDiagramSize();
    zoomToRectangle(rectDiagSize);
    recalcScrollRange();
    updateView();
    notifyZoomHappened();
  }

  /**
   *  Zoom in or out depending on the parameter.
   *
   *
   *  @param  bIn   true to zoom in, false to zoom out
   */
  protected void zoomInOut(boolean bIn) {
    // Make sure we can go in this direction
    if ((bIn && isZoomedIn()) || (!bIn && isZoomedOut())) {
      return;
    }

      // Get the center point of the view rectangle in logical units
    Rectangle2D.Float rect = getClientRect();

    // The centre is taken in logical units before the extents change, so the same diagram point
    // stays centred after the zoom.
    getTransform().DPtoLP(rect);
    Point2D.Float ptCenter = new Point2D.Float(rect.x + rect.width / 2.0f, rect.y + rect.height / 2.0f);

      // Set the new extents
    if (bIn) {
      setZoomExtents(getNextZoomFactor());
    }
    else {
      setZoomExtents(getPrevZoomFactor());
    }

      // Show the view starting at the calculated point
    centreOnLogicalPosition(ptCenter, true);
    recalcScrollRange();
    updateView();
    notifyZoomHappened();
  }

  /**
   *  Zooms out
   */
  public void zoomOut() {
    zoomInOut(false);
  }

  /**
   *  Zooms in
   */
  public void zoomIn() {
    zoomInOut(true);
  }
  
  public void zoomToNormal() {
    // zoom to the normal zoom factor, keeping the current center point
    Rectangle2D.Float rect = getClientRect();

    getTransform().DPtoLP(rect);
    Point2D.Float ptCenter = new Point2D.Float(rect.x + rect.width / 2.0f, rect.y + rect.height / 2.0f);
    setNormalExtents();
    centreOnLogicalPosition(ptCenter, true);
    recalcScrollRange();
    updateView();
    notifyZoomHappened();
  }
  
  protected int getNormalZoomFactor()
  {
    return m_nZoomReset;
  }
  
  /**
   *  Returns whether we are at the original zoom factor
   */
  public final boolean isZoomNormal() {
    return getCurrentZoomFactor() == m_nZoomReset;
  }

  public final boolean isZoomedOut() {
    return getCurrentZoomFactor() <= m_MIN_ZOOM_FACTOR;
  }

  /**
   * Returns whether we are at the maximum zoom factor (fully zoomed in)
   */
  public final boolean isZoomedIn() {
    return getCurrentZoomFactor() >= m_MAX_ZOOM_FACTOR;
  }

  /** 
   *  Check to see if the font should be drawn.  Set fontReadable to
   *  true if the font is large enough to be drawn.
   */
  private void checkFontReadable() {
    // A graphics context exists when this PageView is on the screen
    Graphics viewGraphics = getGraphics();
    if (viewGraphics == null) {
      // Without graphics, the view is not on screen and the readable flag is left unchanged.
      return;
    }
    viewGraphics.dispose();
    
    // The DC type selects the transform: any type but 2 uses the view's own transform, type 2 a
    // default viewport transform.
    Graphics panelGraphics = m_pnMainPanel.getGraphics();
    DrawingContext dc = m_pnMainPanel.getDC(panelGraphics);
    int dcType = dc.getType();
    
    // The property must parse as an integer, otherwise new Integer throws NumberFormatException.
    // Font sizes at or above it count as readable.
    String minFontSize = Ide.getProperty("oracle.bm.diagrammmer.minfontsize", "7");
    
    float fontSize;
    if (dcType != 2) {
      // Use the viewport to get the screen font
      fontSize = dc.getFont().getScreenFont(dc.getTransform()).getSize();      
    } else {
      // Use the default viewport when printing
      fontSize = dc.getFont().getScreenFont(new MRViewportTransform()).getSize(); 
    }
    if (panelGraphics != null) {
      panelGraphics.dispose();
    }
    
    boolean fontIsReadable = !(fontSize < new Integer(minFontSize).floatValue());
    setFontReadable(fontIsReadable);
  }

  /**
   * @param elt element to center upon
   * @see #centerOnShape(DiagramElement)
   */ 
  public void centerOnElement(ElementReference elt) {
    // References not on this diagram are ignored.
    DiagramElement ds = getDoc().getShapeByReference(elt);
    if (ds != null) {
      centerOnShape(ds);
    }
  }
  
  /**
   * Sets the visibility for each of the elements indicated by the passed
   * ElementReference array.
   * @param refs the elements to show/hide, they must occur on the Diagram
   * @param vis the visibility to set
   */
  public void setShapeVisibility(ElementReference[] refs, boolean vis) {
    // Every reference must resolve to a shape on this diagram; a null lookup throws at setVisible.
    for(int i = 0; i < refs.length; ++i) {
      getDoc().getShapeByReference(refs[i]).setVisible(vis);
    }
    // One change event is sent after all shapes are updated, even for an empty array.
    getDoc().notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
  }
  
  public abstract void addToolbarItems(Toolbar t, View v);
  
  public abstract void updateToolbarItems();

  /**
   * Centers the view on the shape and selects it. Runs as a diagram locked action.
   *
   * @param shape the shape to center upon
   * @see #centerOnElement(ElementReference)
   */
  public void centerOnShape(final DiagramElement shape) {
    try
    {
      // The work runs under the diagram lock, and any failure is shown as an alert rather than
      // thrown. The view must also implement SelectionView for the selection casts below.
      getDoc().performDiagramLockedAction(
        new LockedAction()
        {
          public Object performAction()
            throws Exception
          {
            m_pnMainPanel.requestFocus();
            
            // First get the rectangle of the shape in logical units.
            Rectangle2D.Float rectLP = new Rectangle2D.Float();
            // A null shape centres on the whole diagram and leaves the selection unchanged.
            if (shape != null) {
              shape.getExtent(rectLP);
            } else {
              // If no shape, then fit to page
              getDoc().getExtent(rectLP);

            }
            // Need to get the size of the display area in logical units.
            Rectangle2D.Float rectClientDP = getClientRect();
            Rectangle2D.Float rectClientLP = new Rectangle2D.Float(rectClientDP.x, rectClientDP.y,
                                                                   rectClientDP.width, rectClientDP.height);
            getTransform().DPtoLP(rectClientLP);
            
            // Only scroll if the shape is not entirely visible in view.
            if (!rectClientLP.contains(rectLP)) {
              centreOnLogicalPosition(MRGeomUtils.centerPointOfRectangle(rectLP), true);          
              
              // change in center point resets the zoom factor so we need to recalculate the scroll range
              recalcScrollRange();
            }
            
            // only select the shape if it is not null
            if (shape != null) {
              ((SelectionView)PageView.this).clearSelection();
              ((SelectionView)PageView.this).addToSelection(shape);
            }
            
            updateView();
            return new Boolean(true);
          }
        });
    } catch (Exception ex) {
      Util.returnException(ex).showAlert(getParentFrame());
    }
  }

  // determines the initial zooming of  diagram
  protected Rectangle2D.Float m_initialZoomToRect = null;

  public void setInitialZoomToRect(Rectangle2D.Float zoomTo){
    m_initialZoomToRect = zoomTo;
  }

  // determines the initial zooming of  diagram
  protected float m_initialZoomFactor = 0;

  public void setInitialZoomFactor(float zoom){
    m_initialZoomFactor = zoom;
  }

  // stores the center point of the diagram after a reload.
  protected Point2D.Float m_initialCenterPoint = null;

  public void setInitialCenterPoint(Point2D.Float point){
    m_initialCenterPoint = point;
  }

  public Rectangle2D.Float getReloadExtentLP() {
    getClientRect();
    // Uses the panel's bounds within its parent, not the zero-origin client rectangle. Its x and y
    // offsets therefore shift the result.
    Rectangle viewSize = getGUI().getBounds(new Rectangle());
    Rectangle2D.Float lpSize = new Rectangle2D.Float(viewSize.x, viewSize.y,
                                                     viewSize.width, viewSize.height);
    getTransform().DPtoLP(lpSize);

    return lpSize;
  }
  
  public Point2D.Float getReloadCenterPointLP() {
    getClientRect();
    Rectangle viewSize = getGUI().getBounds(new Rectangle());

    // Calculate the center point of the view bounds
    Point2D.Float lpPoint = new Point2D.Float(viewSize.x + viewSize.width/2,
                                              viewSize.y + viewSize.height/2);
    // Integer halves: a width of 501 gives a centre offset of 250.
    getTransform().DPtoLP(lpPoint); // logical points are used for centering

    return lpPoint;
  }

  public float getReloadZoomFactor() {
    return getCurrentZoomFactor();
  }

  /**
   * Performs initial update when the first update is about to take place.
   */
  protected void onInitialUpdate() {
    // Normal extents must be in place before the ranges and the origin are computed, since both
    // depend on the transform.
    setNormalExtents();
    recalcScrollRange();
    resetViewportOrigin();

    Rectangle2D.Float rectClientLP = getClientRect();
    getTransform().DPtoLP(rectClientLP);
    Rectangle2D.Float rectDiagramSize =
      getDiagramSize();
    // Include the border around the diagram in the scrollable size.
    MRDimension sizeBorder = getBorderSizeLP();
    // The border is added before the fit test, so it counts as scrollable area.
    MRGeomUtils.grow(rectDiagramSize, Math.max(0, sizeBorder.width),
                     Math.max(0, sizeBorder.height));
    
    // Center rectDiagramSize when the current diagram size is less
    // than the client size.
    
    Point2D.Float ptWindowOrg = new Point2D.Float(rectDiagramSize.x + (rectDiagramSize.width - rectClientLP.width)/2,
                                                  rectDiagramSize.y + (rectDiagramSize.height - rectClientLP.height)/2);
    // When only one dimension fits, both origin coordinates come from the adjusted rectangle. The
    // axis that does not fit then starts at the diagram edge instead of centred.
    if (rectClientLP.width > rectDiagramSize.width || 
        rectClientLP.height > rectDiagramSize.height) {
      Rectangle2D.Float adjustedDiagramRect = 
        calculateDiagramRectangleWithinClient(rectClientLP, rectDiagramSize);
      ptWindowOrg.x = adjustedDiagramRect.x;
      ptWindowOrg.y = adjustedDiagramRect.y;
    }

    ptWindowOrg = normalizeWindowOrigin(ptWindowOrg);
    setWindowOrg(ptWindowOrg.x, ptWindowOrg.y);

    setScrollPos(BMJ_SB_HORZ, (int)ptWindowOrg.x);
    setScrollPos(BMJ_SB_VERT, (int)ptWindowOrg.y);

    updateView();
    m_sbVertScroll.repaint();
    m_sbHorzScroll.repaint();
    repaint();
    
    // Set before the initial zoom is applied, so a validate reached from the zoom calls does not
    // run this method again.
    m_bInitialUpdatedDone = true;

    // apply any initial zoom requested by the caller
    if (m_initialZoomToRect != null) {
      // The initial zoom request is used once and then cleared. The centre point and zoom factor
      // are applied only when a zoom rectangle was also set, and a factor of 0 means no override.
      zoomToRectangle(m_initialZoomToRect);
      if(m_initialCenterPoint != null ) {
        centreOnLogicalPosition(m_initialCenterPoint, true);
      }
      if(m_initialZoomFactor != 0) {
        setZoomExtents(m_initialZoomFactor);
      }
      recalcScrollRange();
      m_initialZoomToRect = null;
      m_initialZoomFactor = 0;
      m_initialCenterPoint = null;
    }
  }

  /**
   *  Called when the view is logically validated.
   */
  synchronized public void validate()
  {
    super.validate();
    // The initial update runs once, and only after the component can supply graphics.
    if (!m_bInitialUpdatedDone && getGraphics() != null) {
      onInitialUpdate();
    }
  }

  /**
   *  Called when the window is resized. Resets the scroll range and tells the view change
   *  listeners (the thumbnail), as the shown part may have changed.
   */
  public void setSize(Dimension size) {
    super.setSize(size);
    recalcScrollRange();
    notifyScrollHappened();
  }

  public Rectangle getInPlaceEditBounds()
  {
    return new Rectangle(m_pnMainPanel.getBounds());
  }

  public void setBounds(int x, int y, int width, int height) {
    // Layout passes with unchanged bounds skip validate and the range recalculation. validate
    // comes first, so the initial update precedes the first range recalculation.
    Rectangle oldBounds = getBounds();
     // only validate and recalculate when the bounds actually change
    if (oldBounds.x != x || oldBounds.y != y || oldBounds.width != width || oldBounds.height != height)
    {
      super.setBounds(x, y, width, height);
      validate();
      recalcScrollRange();
    }
  }

  /**
   *  Recalculates the scroll ranges to keep them valid.
   */
  protected void recalcScrollRange() {
    // Make sure we should do any work now
    if (!m_bRecalcScrollbars)
      return;


    // Get the client size and set it if necessary
    Rectangle2D.Float rectClientLP = getClientRect();
    getTransform().DPtoLP(rectClientLP);

    Rectangle2D.Float rectDiagramSize =
      getDiagramSize();
    // Include the border around the diagram in the scrollable size.
    MRDimension sizeBorder = getBorderSizeLP();
    MRGeomUtils.grow(rectDiagramSize, Math.max(0, sizeBorder.width),
                     Math.max(0, sizeBorder.height));

    // Center rectDiagramSize when the current diagram size is less
    // than the client size.
    boolean widthFits = rectClientLP.width > rectDiagramSize.width;
    boolean heightFits = rectClientLP.height > rectDiagramSize.height;
    if (widthFits || heightFits) {
      rectDiagramSize = 
        calculateDiagramRectangleWithinClient(rectClientLP, rectDiagramSize);
    }

    // determine the size of a page in logical coordinates
    Point2D.Float pageSize = m_docCurrent.getPageSize();
    setScrollRanges(rectDiagramSize, rectClientLP, pageSize);

    m_bRecalcScrollbars = true;
  }

  /**
   * @param rectClientLP
   * @param rectDiagramLP
   * @return the rectangle to use to represent the diagramRectangle centered
   * in the clientRectangle.
   */
  protected Rectangle2D.Float calculateDiagramRectangleWithinClient(
    Rectangle2D.Float rectClientLP,
    Rectangle2D.Float rectDiagramLP) {
    // Works on a copy, so the caller's rectangle is not changed. Example: client 800 wide, diagram
    // x=0 width 500 gives x=-150 and width 800, centring the diagram.
    Rectangle2D.Float diag = new Rectangle2D.Float(rectDiagramLP.x, rectDiagramLP.y,
                                                   rectDiagramLP.width, rectDiagramLP.height);
    if (rectClientLP.width > rectDiagramLP.width) {
      // Nudge the X of the diagram and increase its width to fill the client
      float widthDifference = rectClientLP.width - rectDiagramLP.width;
      diag.x -= widthDifference/2.0f;
      diag.width += widthDifference;
    }
    if (rectClientLP.height > rectDiagramLP.height) {
      // Nudge the Y of the diagram and increase its height to fill the client
      float heightDifference = rectClientLP.height - rectDiagramLP.height;
      diag.y -= heightDifference/2.0f;
      diag.height += heightDifference;
    }

    return diag;
  }

  /**
   * Each MRDimension scroll range holds a min/max pair, not a size: width is the lowest scroll
   * position and height the highest. The low end is rounded with roundDown and the high end with
   * roundUp, both to the minimum scroll unit. An inverted diagram rectangle collapses the range to
   * 0..0.
   */
  private void setScrollRanges(Rectangle2D.Float rectDiagramSize, Rectangle2D.Float rectClientLP, Point2D.Float pageSize) {
    // get the current origin
    Point2D.Float ptWindowOrg = getTransform().getWindowOrg(new Point2D.Float());

    // set the horizontal range
    float nMinX = rectDiagramSize.x;
    float nMaxX = rectDiagramSize.x + rectDiagramSize.width;
    if (nMaxX < nMinX) {
      nMinX = 0;
      nMaxX = 0;
    }
    // m_szHScrollRange.width is the horizontal minimum and .height the horizontal maximum;
    // restrictScrollPos and the range getters rely on this layout.
    m_szHScrollRange.width = GeomUtils.roundDown(nMinX, m_szMinScrollUnitsLP.width);
    m_szHScrollRange.height = GeomUtils.roundUp(nMaxX, m_szMinScrollUnitsLP.width);

    // determine the size of the thumb
    float xExtent = GeomUtils.roundDown(rectClientLP.width, getMinScrollUnitsLP().width);

    // make sure x origin is valid
    if (!getDoc().isDiagramRemoveBlankPagesLocked()) {
      // The literals 1 and 0 passed here match BMJ_SB_HORZ and BMJ_SB_VERT. While the
      // remove-blank-pages lock is held the origin is left unclamped, and only snapped by
      // normalizeWindowOrigin.
      ptWindowOrg.x = restrictScrollPos(1, ptWindowOrg.x, xExtent);
    }

    // set the vertical range
    float nMinY = rectDiagramSize.y;
    float nMaxY = rectDiagramSize.y + rectDiagramSize.height;
    if (nMaxY < nMinY) {
      nMinY = 0;
      nMaxY = 0;
    }
    m_szVScrollRange.width = GeomUtils.roundDown(nMinY, m_szMinScrollUnitsLP.height);
    m_szVScrollRange.height = GeomUtils.roundUp(nMaxY, m_szMinScrollUnitsLP.height);

    // determine the size of the extent
    float yExtent = GeomUtils.roundDown(rectClientLP.height, getMinScrollUnitsLP().height);

    // make sure y origin is valid
    if (!getDoc().isDiagramRemoveBlankPagesLocked()) {
      ptWindowOrg.y = restrictScrollPos(0, ptWindowOrg.y, yExtent);
    }
    ptWindowOrg = normalizeWindowOrigin(ptWindowOrg);

    // set the scroll bar values
    setScrollRange(PageView.BMJ_SB_HORZ, (int)ptWindowOrg.x, (int)xExtent,
                   (int)(m_szHScrollRange.width), (int)(m_szHScrollRange.height), true);
    setScrollRange(PageView.BMJ_SB_VERT, (int)ptWindowOrg.y, (int)yExtent,
                   (int)(m_szVScrollRange.width), (int)(m_szVScrollRange.height), true);
    // Runs after both bars are set. setValues fires an adjustment event whenever a bar's value
    // changes, so onScroll may already have moved the origin. This call then pins the origin to
    // the normalized values, truncated to int.
    setWindowOrg((int)ptWindowOrg.x, (int)ptWindowOrg.y);
  }

  /**
   * Origins are truncated to int before snapping, so with unit 1 an origin of 12.7 becomes 12. An
   * axis with a zero unit is left as it is.
   */
  protected Point2D.Float normalizeWindowOrigin(Point2D.Float ptWindowOrigin) {
    Point2D.Float ptNew = new Point2D.Float(ptWindowOrigin.x, ptWindowOrigin.y);
    if (m_szMinScrollUnitsLP.width != 0) {
      ptNew.setLocation(GeomUtils.roundTo((int)ptWindowOrigin.x, (int)m_szMinScrollUnitsLP.width), ptNew.y);
    }
    if (m_szMinScrollUnitsLP.height != 0) {
      ptNew.setLocation(ptNew.x, GeomUtils.roundTo((int)ptWindowOrigin.y, (int)m_szMinScrollUnitsLP.height));
    }

    return ptNew;
  }

  /**
   *  Sets the window and viewport extents for the given zoom factor and updates
   *  the logical line and page scroll sizes.
   *
   *  @param  nZoomFactor   the zoom factor ranging from m_MIN_ZOOM_FACTOR to m_MAX_ZOOM_FACTOR
   */
  public void setZoomExtents(float nZoomFactor) {
      // logical units per inch at the reset zoom
    MRDimension szLogicalUnitsPerInch = getZoomResetWindow();

    MRDimension windowExt =
      getTransform().getWindowExt(new MRDimension());
    MRDimension viewportExt =
      getTransform().getViewportExt(new MRDimension());
    findZoomExtents(nZoomFactor, windowExt, viewportExt);

    setWindowExt(windowExt.width, windowExt.height);
    setViewportExt(viewportExt.width, viewportExt.height);

      // Get the client view rectangle
    Rectangle2D.Float rectDP = getClientRect();

      // Set the logical line and page sizes
    MRDimension m_szMinScrollUnitsLP = this.m_szMinScrollUnitsLP;
    // The local variable aliases the field, so both assignments reset the field. Every zoom forces
    // the minimum scroll unit to 1 x 1 LP.
    this.m_szMinScrollUnitsLP.height = 1;
    m_szMinScrollUnitsLP.width = 1;

    // One scroll line is half a logical inch, and never less than one scroll unit.
    m_szLogLine.setSize(GeomUtils.roundTo((int)(szLogicalUnitsPerInch.width / 2.0f), 
                                          (int)(this.m_szMinScrollUnitsLP.width)),
                        GeomUtils.roundTo((int)(szLogicalUnitsPerInch.height / 2.0f), 
                                          (int)(this.m_szMinScrollUnitsLP.height)));
    m_szLogLine.setSize(Math.max(m_szLogLine.width, this.m_szMinScrollUnitsLP.width),
                        Math.max(m_szLogLine.height, this.m_szMinScrollUnitsLP.height));

    // A scroll page is the client size in logical units, rounded down. Example: 600 DP with
    // viewport extent 100 and window extent 200 gives 1200 LP. It is then raised to at least one
    // line.
    m_szLogPage.setSize(GeomUtils.roundDown((int)(rectDP.width / getTransform().getViewportExt(new
      MRDimension()).width * getTransform()
      .getWindowExt(new MRDimension()).width),
                                            (int) this.m_szMinScrollUnitsLP.width),
                        GeomUtils.roundDown((int)(rectDP.height / getTransform().getViewportExt(new
      MRDimension()).height * getTransform()
      .getWindowExt(new MRDimension()).height),
                                            (int) this.m_szMinScrollUnitsLP.height));
    m_szLogPage.setSize(Math.max(m_szLogPage.width, m_szLogLine.width),
                        Math.max(m_szLogPage.height, m_szLogLine.height));

      // Notify everyone the zoom factor has changed
    CmdUIUpdater updater = (CmdUIUpdater)getDoc().getApplicationContext();

    // CMD_ZOOM_SEL is not refreshed here; notifyZoomHappened covers it. The cast requires the
    // application context to be a CmdUIUpdater.
    updater.itemEnablementChanged(new Integer(DiagramConstants.CMD_ZOOM_IN));
    updater.itemEnablementChanged(new Integer(DiagramConstants.CMD_ZOOM_OUT));
    updater.itemEnablementChanged(new Integer(DiagramConstants.CMD_ZOOM_NORMAL));
    updater.itemEnablementChanged(new Integer(DiagramConstants.CMD_ZOOM_DIAG));

    // Runs last, because readability depends on the extents just set.
    checkFontReadable();
  }

  /**
   *  Gets the client view rectangle in device coordinates.
   *
   *
   *  @return the client view rectangle
   */
  protected Rectangle2D.Float getClientRect() {
    // Always at 0,0 with the panel's size, and a new object each call, so callers may convert it
    // in place.
    return new Rectangle2D.Float(0, 0, m_pnMainPanel.getSize().width,
                                 m_pnMainPanel.getSize().height);
  }

  /**
   * Restricts the given scroll position to the current scroll range.
   *
   *
   *  @param  nScroll   the type of scroll bar to set scroll position for
   *
   * @param nScrollPos the scroll position in DP
   *
   *  @param  nExtent   the size of the thumb
   *
   *  @return   the restricted scroll position in DP
   */
  public final float restrictScrollPos(float nScroll, float nScrollPos, float nExtent) {
    // Any value other than BMJ_SB_HORZ is treated as vertical. The end is clamped before the
    // start, so when the thumb is larger than the range the minimum wins. Example: range 0..1000
    // with extent 300 turns position 800 into 700; with extent 1200 the same position becomes -200
    // and is then raised to 0.
    if (nScroll == BMJ_SB_HORZ) {
        // Care about the horizontal scrolling
      if (nScrollPos + nExtent > m_szHScrollRange.height) {
          // Limit the end to the max
        nScrollPos = (m_szHScrollRange.height - nExtent);
      }
      if (nScrollPos < m_szHScrollRange.width) {
          // Limit the position to the min if less than it
        nScrollPos = m_szHScrollRange.width;
      }
      else if (nScrollPos > m_szHScrollRange.height) {
          // Limit the position to the max if greater than it
        nScrollPos = m_szHScrollRange.height;
      }
    }
    else {
        // Care about the vertical scrolling
      if (nScrollPos + nExtent > m_szVScrollRange.height) {
          // Limit the end to the max
        nScrollPos = (m_szVScrollRange.height - nExtent);
      }
      if (nScrollPos < m_szVScrollRange.width) {
          // Limit the position to the min if less than it
        nScrollPos = m_szVScrollRange.width;
      }
      else if (nScrollPos > m_szVScrollRange.height) {
          // Limit the position to the max if greater than it
        nScrollPos = m_szVScrollRange.height;
      }
    }

    return nScrollPos;
  }

  public DrawingContext getDC()
  {
    return m_pnMainPanel.getDC();
  }
  
  /**
   *  Updates the given rectangle by requesting a repaint of the rectangle.
   *  strictly as a convenience.
   *
   *
   *  @param rectDP the rectangle to repaint
   *
   * @see java.awt.Component#paint
   */
  public final void updateRectDP(Rectangle2D.Float rectDP)
  {
    if (!isThisViewLocked())
    {
      if (rectDP != null)
      {
        // Only queues the region, unlike repaintRectImmediately. It uses the same
        // floor/ceil-plus-one rounding.
        m_repaintManager.addDirtyRegion(m_pnMainPanel, (int)Math.floor(rectDP.x), (int)Math.floor(rectDP.y), (int)Math.ceil(rectDP.width + 1), (int)Math.ceil(rectDP.height + 1));
      }
      else
      {
        m_repaintManager.markCompletelyDirty(m_pnMainPanel);
      }
    }
    else
    {
      // While the view is locked, dirty areas are accumulated instead of painted. Once the union
      // is the whole-diagram sentinel, further rectangles are ignored.
      if (m_lockedUnion != null && m_lockedUnion.equals(s_ALL_DIAGRAM))
      {
        return;
      }
      if (rectDP != null)
      {
        if (m_lockedUnion != null)
        {
          Rectangle2D.union(m_lockedUnion, rectDP, m_lockedUnion);
        }
        else
        {
          m_lockedUnion = new Rectangle2D.Float(rectDP.x, rectDP.y, rectDP.width, rectDP.height);
        }
      }
      else
      {
        // A null rectangle means the whole diagram; the shared sentinel is stored instead of a
        // union.
        m_lockedUnion = s_ALL_DIAGRAM;
      }
    }
  }

 /**
   *  Updates the given logical point with grab bars.
   *
   *
   *  @param pointLP the point to convert to display points
   */
  public final void updateGrabBarLP(Point2D.Float pointLP)
  {
      Rectangle2D.Float m_rectTemp = new Rectangle2D.Float();
      Point2D.Float m_ptTemp = new Point2D.Float();
      // make sure old rectangle is refreshed
      m_ptTemp.setLocation(pointLP.x, pointLP.y);
      getTransform().LPtoDP(m_ptTemp);
      getDPGrabRect(m_ptTemp, m_rectTemp);
      updateRectDP(m_rectTemp);
  }

  /**
   *  Updates the given logical rectangle with grab bars.
   *
   *
   *  @param rectLP the rectangle to convert to display points
   */
  public final void updateGrabBarsLP(Rectangle2D.Float rectLP)
  {
      Rectangle2D.Float m_rectTemp = new Rectangle2D.Float();
      // make sure old rectangle is refreshed
      Rectangle2D.Float m_origRectTemp = new Rectangle2D.Float(rectLP.x, rectLP.y, rectLP.width, rectLP.height);
      getTransform().LPtoDP(m_origRectTemp);
      getDPGrabRect(m_origRectTemp, m_rectTemp);
      updateRectDP(m_rectTemp);
  }

  /**
   *  Calculates an updated rectangle from a display point.
   *
   *
   *  @param pointDP the display point
   *
   * @param rectDP the rectangle containing the appropriate grab rectangle
   */
  protected final void getDPGrabRect(Point2D.Float pointDP, Rectangle2D.Float rectDP)
  {
    rectDP.x = pointDP.x;
    rectDP.y = pointDP.y;
    // make height and width zero to eliminate special cases
    rectDP.height = 0;
    rectDP.width = 0;
    // Grab bar rectangles are grown by 2 device units each way through MRGeomUtils.grow.
    MRGeomUtils.grow(rectDP, 2.0f, 2.0f);
  }

  /**
   *  Calculates an updated rectangle from a display rectangle.
   *
   *
   *  @param origRectDP the original rectangle
   *
   * @param rectDP the updated rectangle
   */
  protected final void getDPGrabRect(Rectangle2D.Float origRectDP, Rectangle2D.Float rectDP)
  {
    rectDP.x = origRectDP.x;
    rectDP.y = origRectDP.y;
    rectDP.width = origRectDP.width;
    rectDP.height = origRectDP.height;
    MRGeomUtils.grow(rectDP, 2.0f, 2.0f);
  }

  /**
   * Draws the diagram pages
   */
  public synchronized void drawPages(DrawingContext dc)
  {
    drawPagesImpl(dc, getDiagramSize());
  }

  protected synchronized void drawPagesImpl(DrawingContext dc,
                                            Rectangle2D.Float diagExtentLP)
  {
    Paint oldFillColor = dc.getPaint();
    Color colorPage = getDoc().getDiagramForegroundColor();
    Color colorBack = getDoc().getDiagramBackgroundColor();

    Rectangle2D.Float rectDiagLP = new Rectangle2D.Float(diagExtentLP.x, diagExtentLP.y,
                                                         diagExtentLP.width, diagExtentLP.height);

    Rectangle2D.Float rectClipLP = dc.getClip(new Rectangle2D.Float());

    Rectangle2D.Float rectDiagClipLP =
      new Rectangle2D.Float(rectClipLP.x, rectClipLP.y, rectClipLP.width, rectClipLP.height);

    MRGeomUtils.intersect(rectDiagClipLP, rectDiagLP);

    // The background colour is filled only where the clip extends past the diagram. The diagram
    // part uses the foreground colour, which is the page colour.
    if (!rectDiagClipLP.contains(rectClipLP))
    {
      dc.setPaint(colorBack);
      dc.fill(rectClipLP);
    }

      // fill with color if the diagram rect intersects the clipping rect
    if (!rectDiagClipLP.isEmpty())
    {
      dc.setPaint(colorPage);
      dc.fill(rectDiagClipLP);
    }

    dc.setPaint(oldFillColor);
  }

  /**
   * Draws the cuts for each of the pages in the background.
   */
  public synchronized void drawPageBreaks(DrawingContext dc)
  {
    drawPageBreaksImpl(dc, getDiagramSize());
  }

  protected synchronized void drawPageBreaksImpl(DrawingContext dc,
                                                 Rectangle2D.Float diagExtentLP)
  {
    Paint oldFillColor = dc.getPaint();

    Rectangle2D.Float rectDiagLP = new Rectangle2D.Float(diagExtentLP.x, diagExtentLP.y,
                                                         diagExtentLP.width, diagExtentLP.height);

    Rectangle2D.Float rectClipLP = dc.getClip(new Rectangle2D.Float());

    Rectangle2D.Float rectDiagClipLP =
      new Rectangle2D.Float(rectClipLP.x, rectClipLP.y, rectClipLP.width, rectClipLP.height);

    MRGeomUtils.intersect(rectDiagClipLP, rectDiagLP);

    if (!rectDiagClipLP.isEmpty())
    {
      Color oldLineColor = dc.getLineColor();
      dc.setLineColor(s_colorEdge);
      BasicStroke oldStroke = dc.getStroke();
      dc.setStroke(MRGeomUtils.PAGE_BREAK_STROKE_DASH);

      // show the page cuts in the background of the diagram
      // make sure there is more than 1 page in the diagram
      if (getDoc().isPageBreakShown())
      {
        Dimension szPages = m_docCurrent.getNumberOfPages();
        // Breaks are drawn only when the diagram spans more than one page in some direction.
        if ((szPages.width != 1) || (szPages.height != 1))
        {
          dc.setLineColor(s_colorEdge);
          // Find the upper left and lower right points of the diagram space
          Rectangle2D.Float rectDiagDP = new Rectangle2D.Float(rectDiagLP.x, rectDiagLP.y,
                                                               rectDiagLP.width, rectDiagLP.height);
          getTransform().LPtoDP(rectDiagDP);

          // determine the size of each page
          Point2D.Float szPage = m_docCurrent.getPageSize();

          int firstPage, lastPage;
          Point2D.Float p = new Point2D.Float();

          // draw column separators if more than one column
          if (szPages.width != 1)
          {
            // Page breaks fall between pages only. firstPage is at least 1 and lastPage is an
            // exclusive bound capped at the page count, so no line lands on the outer edges, which
            // drawPagesBorder draws. Example: page width 800, diagram x=0, 3 columns, clip
            // 700..1700 gives first=1 and last=3, so lines are drawn at 800 and 1600.
            firstPage = Math.max(1, (int)((rectDiagClipLP.x - rectDiagLP.x) / szPage.x));
            lastPage = Math.min(szPages.width, (int)((rectDiagClipLP.x + rectDiagClipLP.width -
              rectDiagLP.x) / szPage.x) + 1);
             // the start and end y values are always the same for the vert lines

            float top = rectDiagLP.y;
            float bottom = rectDiagLP.y + rectDiagLP.height;
            for (int i = firstPage; i < lastPage; i++)
            {
              p.x = rectDiagLP.x + i * szPage.x;
              float x = p.x;
              Line2D.Float line = new Line2D.Float(x, top, x, bottom);
              dc.draw(line);
            }
          }

          // draw row separators if more than one row
          if (szPages.height != 1)
          {
            firstPage = Math.max(1, (int)((rectDiagClipLP.y - rectDiagLP.y) / szPage.y));
            lastPage = Math.min(szPages.height, (int)((rectDiagClipLP.y + rectDiagClipLP.height -
              rectDiagLP.y) / szPage.y) + 1);
            // the start and end x values are always the same for the horz lines
            float left = rectDiagLP.x;
            float right = rectDiagLP.x + rectDiagLP.width;
            for (int i = firstPage; i < lastPage; i++)
            {
              p.setLocation(p.x, rectDiagLP.y + i * szPage.y);
              float y = p.y;
              Line2D.Float line = new Line2D.Float(left, y, right, y);
              dc.draw(line);
            }
          }
        }
      }

      // Restore the old drawing color
      dc.setLineColor(oldLineColor);
      dc.setStroke(oldStroke);
    }
    dc.setPaint(oldFillColor);
  }

  /**
   *  Draws a border around the diagram pages
   */
  public synchronized void drawPagesBorder(DrawingContext dc)
  {
    // The whole diagram rectangle is drawn with the page-break stroke, whatever the clip.
    Rectangle2D.Float rectDiagLP = getDiagramSize();
    Color oldLineColor = dc.getLineColor();
    dc.setLineColor(s_colorEdge);
    BasicStroke oldStroke = dc.getStroke();
    dc.setStroke(MRGeomUtils.PAGE_BREAK_STROKE_DASH);
    dc.draw(rectDiagLP);
    dc.setLineColor(oldLineColor);
    dc.setStroke(oldStroke);
  }

  /**
   * If the view is visible, display the grid
   *
   * @param dc A drawing context
   *
   * @see #drawGridImpl
   */
  public synchronized void drawGrid(DrawingContext dc)
  {
    drawGridImpl(dc, getDiagramSize());
  }

  /**
    * If the view is visible, display the grid
    *
    * @param dc A drawing context
   * @param diagExtentLP The size of the diagram in LP coordinates
    */
  protected synchronized void drawGridImpl(DrawingContext dc,
                                           Rectangle2D.Float diagExtentLP)
  {
    Rectangle2D.Float rectDiagLP = new Rectangle2D.Float(diagExtentLP.x, diagExtentLP.y,
                                                         diagExtentLP.width, diagExtentLP.height);

    Rectangle2D.Float rectClipLP = dc.getClip(new Rectangle2D.Float());

    Rectangle2D.Float rectDiagClipLP =
      new Rectangle2D.Float(rectClipLP.x, rectClipLP.y, rectClipLP.width, rectClipLP.height);

    MRGeomUtils.intersect(rectDiagClipLP, rectDiagLP);

    // Must be positive, since the line counts below divide by it.
    float szGrid = m_docCurrent.getGridSpacing();

    // Thick lines mark every tenth grid line and are drawn after the thin ones, so they paint over
    // them.
    float szThickGrid = szGrid * 10;

    // temporarily turn of anti-aliasing if it is on
    boolean antiAlias = dc.getAntiAlias();
    // Anti-aliasing is off for all four passes and restored from the saved value at the end.
    dc.setAntiAlias(false);

    // Save the drawing color
    Color oldGraphicsColor = dc.getLineColor();

    Rectangle2D.Float rectDiagDP = new Rectangle2D.Float(rectDiagLP.x, rectDiagLP.y,
                                                         rectDiagLP.width, rectDiagLP.height);
    getTransform().LPtoDP(rectDiagDP);

    Point2D.Float p = new Point2D.Float();
    int firstPage, lastPage;

    // the extent of a single grid is the basic grid width
    // draw column separators
    firstPage = 0;
    // The grid covers the whole clip rectangle, including area outside the diagram.
    lastPage = (int)Math.ceil(rectClipLP.width / szGrid);
     // the start and end y values are always the same for the vert lines
    float top = rectClipLP.y;
    float bottom = rectClipLP.y + rectClipLP.height;
     // align the first line to the grid

    float left = rectClipLP.x;
    // Snaps the start to the nearest multiple of the grid spacing. Example: spacing 10 with clip
    // x=23 gives 20, with x=27 gives 30. Lines are drawn for ceil(width/spacing)+1 steps, so the
    // clip is covered to its far edge.
    float division = Math.round(left / szGrid);
    float remainder = left - division * szGrid;
    left = left - remainder;

    for (int i = firstPage; i <= lastPage; i++)
    {
      // determine the position of the next line
      float lineX = left + i * szGrid;
      p.setLocation(lineX, p.y);
      dc.setLineColor(s_gridColor);

      m_lineSep.setLine(p.x, top, p.x, bottom);
      dc.draw(m_lineSep);
    }

    // draw row separators
    firstPage = 0;
    lastPage = (int)Math.ceil(rectClipLP.height / szGrid);
    // the start and end x values are always the same for the horz lines
    left = rectClipLP.x;
    top = rectClipLP.y;
    division = Math.round(top / szGrid);
    remainder = top - division * szGrid;
    top = top - remainder;

    float right = rectClipLP.x + rectClipLP.width;

    for (int i = firstPage; i <= lastPage; i++) {
      // determine the position of the next line
      float lineY = top + i * szGrid;
      p.setLocation(p.x, lineY);
      dc.setLineColor(s_gridColor);

      m_lineSep.setLine(left, p.y, right, p.y);
      dc.draw(m_lineSep);
    }


    // draw thick column separators
    firstPage = 0;
    lastPage = (int)Math.ceil(rectClipLP.width / szThickGrid);
    // the start and end y values are always the same for the vert lines
    top = rectClipLP.y;
    bottom = rectClipLP.y + rectClipLP.height;
    // align the first line to the thick grid

    left = rectClipLP.x;
    division = Math.round(left / szThickGrid);
    remainder = left - division * szThickGrid;
    left = left - remainder;

    for (int i = firstPage; i <= lastPage; i++) {
      // determine the position of the next line
      float lineX = left + i * szThickGrid;
      p.setLocation(lineX, p.y);
      dc.setLineColor(s_engSepColor);

      m_lineSep.setLine(p.x, top, p.x, bottom);
      dc.draw(m_lineSep);
    }

    // draw thick row separators
    firstPage = 0;
    lastPage = (int)Math.ceil(rectClipLP.height / szThickGrid);
    // the start and end x values are always the same for the horz lines
    left = rectClipLP.x;
    top = rectClipLP.y;
    division = Math.round(top / szThickGrid);
    remainder = top - division * szThickGrid;
    top = top - remainder;

    right = rectClipLP.x + rectClipLP.width;

    for (int i = firstPage; i <= lastPage; i++) {
      // determine the position of the next line
      float lineY = top + i * szThickGrid;
      p.setLocation(p.x, lineY);
      dc.setLineColor(s_engSepColor);

      m_lineSep.setLine(left, p.y, right, p.y);
      dc.draw(m_lineSep);
    }

    dc.setLineColor(oldGraphicsColor);
    dc.setAntiAlias(antiAlias);
  }

  /**
   *  Sets the scroll position.
   *
   *
   *  @param  nScroll   the type of scroll bar to set range for
   *
   * @param nPos the scroll position in DP
   */
  public final void setScrollPos(int nScroll, int nPos) {
      // Set the position of the appropriate scroll bar
    Adjustable sb = nScroll == BMJ_SB_VERT ? m_sbVertScroll : m_sbHorzScroll;
    // JScrollBar fires an adjustment event when the value changes, so this also scrolls the view
    // through onScroll. Any value other than BMJ_SB_VERT selects the horizontal bar.
    sb.setValue(nPos);
  }

  public final int getScrollPos(int nScroll) {
    Adjustable sb = nScroll == BMJ_SB_VERT ? m_sbVertScroll : m_sbHorzScroll;
    return sb.getValue();
  }

  /**
   *  Sets the scroll range.
   *
   *  @param  nScroll   the type of scroll bar to set range for
   *
   * @param nValue the scroll position
   *
   * @param nExtent the size of the scroll thumb
   */
  public final void setScrollRange(int nScroll, int nValue, int nExtent, int nMinPos, int nMaxPos, boolean bRedraw) {
       // Set the range on the appropriate scroll bar
    JScrollBar sb = null;
    int nLine = 0;
    if (nScroll == BMJ_SB_VERT) {
      sb = m_sbVertScroll;
      nLine = (int)m_szLogLine.height;
     }
    else {
      sb = m_sbHorzScroll;
      nLine = (int)m_szLogLine.width;
    }
    // The scroll bar model keeps value, extent, min and max consistent on its own. Changing the
    // value here fires an adjustment event.
    sb.setValues(nValue, nExtent, nMinPos, nMaxPos);
       // Set the unit and block increments
    if (nLine < nExtent) {
      sb.setUnitIncrement(nLine);
    }
    else {
      sb.setUnitIncrement(nExtent);
    }
    // The unit step is the line size, capped at the thumb size. Example: line 48 with extent 30
    // gives 30. A block step is always one thumb.
    sb.setBlockIncrement(nExtent);

    sb.validate();
  }

  /**
   *  Does the scrolling. Also notifies all listeners of the scroll.
   *
   *
   *  @param  nAdjustmentType   the adjustment type as returned from the scroll bar
   *
   *  @param  sb  the scroll bar that experienced the change
   *
   * @param bSkip not used
   *
   *  @return   true if anything scrolled
   */
  public boolean onScroll(int nAdjustmentType, Adjustable sb, boolean bSkip) {
    int nType = sb == m_sbVertScroll ? BMJ_SB_VERT : BMJ_SB_HORZ;
      // share the horz and vert code as much as possible, saves coding errors
    float nPosOld = nType == BMJ_SB_VERT ? getTransform().getWindowOrg(new Point2D.Float()).y : getTransform().getWindowOrg(new Point2D.Float()).x;
    float nPosNew = nPosOld;
    float nPage = nType == BMJ_SB_VERT ? m_szLogPage.height : m_szLogPage.width;
    float nLine = nType == BMJ_SB_VERT ? m_szLogLine.height : m_szLogLine.width;
    float nRoundVal = nType == BMJ_SB_VERT ? m_szMinScrollUnitsLP.height : m_szMinScrollUnitsLP.width;

      // The scroll bar value is the new logical origin along this axis. nAdjustmentType and bSkip
      // are not read.
      nPosNew = sb.getValue();

       // See if we have actual movement
    if (nPosNew == nPosOld) {
      return false;
    }

       // If we have gone too far correct position
    if ((int)nPosNew < sb.getMinimum()) {
      nPosNew = sb.getMinimum();
    }
    else if ((int)nPosNew > sb.getMaximum()) {
      nPosNew = sb.getMaximum();
    }

       // Round our location to the nearest scroll units
    int nPosNewSafe = GeomUtils.roundTo((int)nPosNew, (int)nRoundVal);

        // Save the new scroll position
    setScrollPos(nType, nPosNewSafe);

    // The delta is old minus new. Scrolling right by 10 LP yields -10, which shifts the canvas
    // content left.
    float nDeltaSafe = nPosOld - nPosNewSafe;

       // Set the new window origin
    float windowOrgX = getTransform().getWindowOrg(new Point2D.Float()).x;
    float windowOrgY = getTransform().getWindowOrg(new Point2D.Float()).y;

    if (nType == BMJ_SB_HORZ) {
      windowOrgX = nPosNewSafe;
    }
    else {
      windowOrgY = nPosNewSafe;
    }

    setWindowOrg(windowOrgX, windowOrgY);

    // The delta is converted to device units. scrollCanvas only records it; the repaint comes from
    // updateView in adjustmentValueChanged.
    if (nDeltaSafe != 0) {
         // Scroll the contents
      MRDimension deltaDP = new MRDimension(0, 0);
      if (nType == BMJ_SB_VERT) {
        deltaDP.height = nDeltaSafe;
      }
      else {
        deltaDP.width = nDeltaSafe;
      }
      getTransform().LPtoDP(deltaDP);

      m_pnMainPanel.scrollCanvas(deltaDP);
    }

    //notify view change listeners that the scroll position changed
    notifyScrollHappened();

    return true;
  }

  /**
   *  Handles the scroll bar events properly.
   *
   *
   *  @param  e  the event describing the adjustment 
   */
  public final void adjustmentValueChanged(AdjustmentEvent e) {
    JScrollBar sb = (JScrollBar)e.getAdjustable();
    // Every value change lands here, including programmatic setValue calls from the wheel,
    // autoscroll and thumbnail code.
    onScroll(e.getAdjustmentType(), e.getAdjustable(), true);
    updateView();
  }

  /**
   * Beep and show an error message in the status bar
   */
  public final void beepErr(String strMesg) {
    Toolkit.getDefaultToolkit().beep();
    getDoc().getApplicationContext().setStatusText(strMesg);
  }

  /**
   * Displays the page setup dialog
   *
   * @return true if action was successfully performed.
   */
  public boolean pageSetup() throws MRPrinterException
  {
    if (getDoc() == null)
    {
      return false;
    }

    MRPrinterJob printerJob =
      oracle.bm.render.Toolkit.getDefaultToolkit().createPrinterJob();

    if (printerJob == null)
    {
      return false;
    }

    // A null result keeps the printer job's default format.
    MRPageFormat pf =
      printerJob.validatePageFormat(getDoc().getPageFormat(), true);

    if (pf != null)
    {
      printerJob.setPageFormat(pf);
    }

    // The diagram's format changes only when the dialog is accepted. True is returned even on
    // cancel; false only when there is no diagram or printer job.
    if (printerJob.pageDialog(getDoc().getApplicationContext()
                              .getParentFrame()))
    {
      MRPageFormat newFormat = printerJob.getPageFormat();

      getDoc().changePageFormat(newFormat);
    }
    return true;
  }

  /**
   * Prints the diagram after showing the print dialog.
   *
   * @param strJobName
   * @return true if print was initiated otherwise false
   *
   * @throws MRPrinterException
   */
  public boolean printDocument(String strJobName) throws MRPrinterException {
    if (getDoc() == null) {
      return false;
    }

    MRPrinterJob printerJob =
      oracle.bm.render.Toolkit.getDefaultToolkit().createPrinterJob();

    if (printerJob == null) {
      return false;
    }

    // Set the diagram name for the print job.
    if (strJobName == null) {
      // A null job name falls back to the diagram name. If that is also null the job name is left
      // unset.
      strJobName = getDoc().getDiagramName();
    }
    if (strJobName != null) {
      printerJob.setJobName(strJobName);
    }

    MRPageFormat pf = 
      printerJob.validatePageFormat(getDoc().getPageFormat(), true);

    if (pf == null) {
      CWAlert a = new CWAlert("oracle.bm.diagrammer", "PrintDialogPageSetupNotCompatible",
                       null);

      // In this branch nothing is printed. The page setup dialog opens only when the alert returns
      // 1, and true is returned either way.
      if (a.showAlert(getDoc().getApplicationContext()
                      .getParentFrame()) == 1) {
        pageSetup();

        return true;
      }

      return true;
    }

    printerJob.setPageFormat(pf);

    MRTiledDiagram pageable = setupTiledDiagram(pf);

    printerJob.setPageable(pageable);

    try {
      if (!printerJob.printDialog(getDoc().getApplicationContext()
                                  .getParentFrame())) {
        return false;
      }
    } catch (MRPrinterPageFormatChangedException pfce) {
      CWAlert a =
        new CWAlert("oracle.bm.diagrammer", "PrintDialogPageSetupChanged", null);

      // The new format is kept only when the alert returns 1. The pageable is then rebuilt so its
      // tiles match it; any other answer cancels printing.
      if (a.showAlert(getDoc().getApplicationContext()
                      .getParentFrame()) == 1) {
        MRPageFormat newPf = pfce.getNewPageFormat();

        getDoc().changePageFormat(newPf);

        pageable = setupTiledDiagram(newPf);
        printerJob.setPageable(pageable);
      } else {
        return false;
      }
    }

    printerJob.print();
    return true;
  }

  protected MRTiledDiagram setupTiledDiagram(MRPageFormat pf) {
    Point2D.Float diagramOrigin =
      new Point2D.Float(getDoc().getDiagramSize().x,
                        getDoc().getDiagramSize().y);

    Dimension tileGrid = getDoc().getNumberOfPages();
    MRDimension tileArea =
      new MRDimension(getDoc().getPageSize().x, getDoc().getPageSize().y);

    // Tiles start at the diagram's top-left corner, one per page of the document's page grid. This
    // view renders each tile through print.
    return new MRTiledDiagram(diagramOrigin, tileGrid, tileArea, pf, this);
  }

  /**
   * Draws the contents of the Diagram on the given page
   *
   * @param dc the DrawingContext in which to draw.
   * @param area the area of the page in logical coordinates
   *
   * @throws MRPrinterException An exception occurred.
   */
  public void print(DrawingContext dc, Rectangle2D.Float area) throws
    MRPrinterException {
    // Printing draws without selection or highlights, clipped to the tile area.
    dc.setClip(area);

    // Window the drawing by the given area and paint the contents of the diagram.
    ViewContext vc = new ViewContext(false);
    getDoc().draw(dc, vc);
    }

  protected static boolean m_bDebugDrawClipRegion = false;
  
  /**
   * Draws the visible portion of the diagram.
   *
   * @param dc the DrawingContext in which to draw.
 */
  public void draw(DrawingContext dc)
  {
    getClientRect();

    // Draw the pages and the page breaks fill the background with the diagram color
    drawPages(dc);
    // Layers are drawn back to front: page fill, grid, page breaks, border, then shapes. Each
    // later layer paints over the earlier ones.
    if (getDoc().isGridShown())
      drawGrid(dc);
    drawPageBreaks(dc);
    drawPagesBorder(dc);
    drawContent(dc);
  }

  /**
   * The view must also be a DiagramView; the selection and highlight set come from it.
   */
  protected void drawContent(DrawingContext dc)
  {
    // Show selection and highlights on this view.
    ViewContext vc = new ViewContext(true, ((DiagramView)this).getSelection(),
                                     (HighlightShapeSet)((DiagramView)this).getHighlightSet());

    // draw the contents of the diagram
    getDoc().draw(dc, vc);
  }

  public Frame getParentFrame()
  {
    return getDoc().getApplicationContext().getParentFrame();
  }

//////////////////////////////////////////////////////////////////////////////
// Embedded Classes
//////////////////////////////////////////////////////////////////////////////
  protected static boolean m_bDebugUseCopyScroll = false;

  // set to true to view the scroll units in the window
  protected static boolean m_bDebugShowScrollUnits = false;

  /**
   *  Window in which the drawing occurs
   */
  public class PageViewPanel
    extends JComponent
    implements DragGestureListener, DragSourceListener, DropTargetListener, Accessible, Autoscroll
  {
    private int m_nScrollX = 0;

    private int m_nScrollY = 0;

    private boolean m_rightMouseMenuShowing = false;

    private boolean m_interactionLocked = false;
        
    /**
     * The last mouse event converted by processEvent; getToolTipText reads it.
     */
    private DiagramMouseEvent m_last = null;
    
    private DiagramMouseEvent m_lastContext = null;
    
    private DiagramDropTarget m_dropTarget = null;
    
    /**
     * Set from the tracker on drag or re-entry, and read by autoscroll for the horizontal bar.
     */
    private boolean m_allowHorizontalScroll = true;
    
    protected PageViewPanel() {
      super();

      // Enabling these events makes processEvent receive mouse, key and wheel input even with no
      // listeners registered.
      enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK |
                   AWTEvent.KEY_EVENT_MASK |
                   AWTEvent.MOUSE_WHEEL_EVENT_MASK);

      setLayout(null);

      addFocusListener(new FocusListener() {
        public void focusGained(FocusEvent evt)
        { }
        public void focusLost(FocusEvent evt)
        { }});

      setName("PageViewPanel");
      ToolTipManager.sharedInstance().registerComponent(this);

      // The panel is both the drop target's component and its listener.
      m_dropTarget = new DiagramDropTarget(this, this);
        
      setDropTarget(m_dropTarget);

      DragSource dragSource = DragSource.getDefaultDragSource();
        
      // This recognizer turns tracker-driven drags into system drag and drop and autoscrolling. It
      // starts a copy drag only when a focused move leaves the panel.
      new MouseDragGestureRecognizer(dragSource, this, DnDConstants.ACTION_COPY_OR_MOVE, this)
      {
        public void mouseExited(MouseEvent e)
        {
          ModularTracker tracker = ((DiagramView)PageView.this).getStack().peek();
          
          // Check to see if has focus and if tracker is MoveTracker
          // If they are not true then don't initiate a drag.
          if (PageViewPanel.this.hasFocus() && tracker instanceof MoveTracker)
          {
            Dimension size = PageViewPanel.this.getSize();
            Rectangle rect = new Rectangle(0, 0, size.width, size.height);
            // The drag starts only when the exit point lies outside the panel. It begins at the
            // point of the first recorded event.
            if (!rect.contains(e.getPoint()))
            {
              appendEvent(e);
              fireDragGestureRecognized(DnDConstants.ACTION_COPY, ((MouseEvent)getTriggerEvent()).getPoint());
              m_dropTarget.stopAutoScrolling();
            }
          }
          else
          {
            // Recorded events are dropped, so a later gesture does not reuse them.
            events.clear();
            m_dropTarget.stopAutoScrolling();
          }
        }

        public void mouseEntered(MouseEvent e)
        {
          ModularTracker tracker = ((DiagramView)PageView.this).getStack().peek();
          // Only autoscroll trackers react on re-entry. The tracker decides again whether
          // horizontal scrolling is allowed.
          if (PageViewPanel.this.hasFocus() && tracker.isAutoScrollTracker())
          {
            Dimension size = PageViewPanel.this.getSize();
            Rectangle rect = new Rectangle(0, 0, size.width, size.height);
            if (!rect.contains(e.getPoint()))
            {
              appendEvent(e);
              fireDragGestureRecognized(DnDConstants.ACTION_COPY, ((MouseEvent)getTriggerEvent()).getPoint());
            }
            m_allowHorizontalScroll = tracker.isHorizontalAutoScrollTracker();
            m_dropTarget.stopAutoScrolling();
          }
          else
          {
            events.clear();
            m_dropTarget.stopAutoScrolling();
          }
        }

        public void mouseDragged(MouseEvent e)
        {
          ModularTracker tracker = ((DiagramView)PageView.this).getStack().peek();

          if (PageViewPanel.this.hasFocus() && tracker.isAutoScrollTracker())
          {
            appendEvent(e);
            // Drags within the 40-unit edge band start autoscrolling; drags deeper inside stop it.
            if(dragOccuredInAutoScrollExtents(e))
            {
              m_allowHorizontalScroll = tracker.isHorizontalAutoScrollTracker();
              m_dropTarget.startAutoScrolling(e.getPoint());
            }
            else
            {
              m_dropTarget.stopAutoScrolling();
            }
          }
          else
          {
            events.clear();
            m_dropTarget.stopAutoScrolling();
          }
        }

        public void mouseReleased(MouseEvent e)
        {
          m_dropTarget.stopAutoScrolling();
        }
      };
    }

    private boolean dragOccuredInAutoScrollExtents(MouseEvent e)
    {
      Point eventPoint = e.getPoint();
      Point2D.Float offsetPoint = ((DiagramView)PageView.this).getPointOffset(new Point2D.Float());
      Insets scrollInsets = getAutoscrollInsets();
        
      // Bounds are shifted by the view's point offset and shrunk by the autoscroll insets.
      // Example: panel 600x400 at offset 0 gives the inner rectangle (40, 40, 520, 320), so a drag
      // at (590, 200) autoscrolls.
      Rectangle bounds = getBounds();
      bounds.x -= offsetPoint.x;
      bounds.y -= offsetPoint.y;
        
      bounds.x += scrollInsets.left;
      bounds.y += scrollInsets.top;
      bounds.width -= scrollInsets.right + scrollInsets.left;
      bounds.height -= scrollInsets.bottom + scrollInsets.top;
        
      if(!bounds.contains(eventPoint))
      {
        PageView.this.m_isCurrentlyAutoscrolling = true;
        return true;
      }
        
      PageView.this.m_isCurrentlyAutoscrolling = false;
      return false;
    }
    
    public boolean isFocusTraversable() {
      return true;
    }

    public Object getHelpObject(int x, int y) {
        // x and y are relative to this, so we need absolute position
        Component c = getParent();
        
        // The origin of every ancestor below the top-level container is subtracted; the panel's
        // own origin is not.
        while ((c != null) && (c.getParent() != null)) {
            Rectangle r = c.getBounds();
            x -= r.x;
            y -= r.y;
            c = c.getParent();
        }
        // Create a rectangle around the cursor.
        Rectangle2D.Float hitRect = new Rectangle2D.Float(x, y, 0,0);
        // The hit rectangle extends half a unit on each side of the point.
        MRGeomUtils.grow(hitRect, .5f, .5f);
        
        HitTest hitTest = getDoc().getShapeSet().hitTestDP(getTransform(), hitRect,
          ((DiagramView)PageView.this).getSelection(), getFontReadable());
        if (hitTest != null && hitTest.getElement() != null) {
          return hitTest.getElement().getPrimaryElement();
        }
        return null;
    }
    
    /**
     * The tip comes from m_last, the last mouse event seen by processEvent, so it follows drags
     * too. It is null until a mouse event has arrived.
     */
    public String getToolTipText(MouseEvent event) {
      // work not only with mouse moved event but with drag event too.
      if (m_last.isConsumed()) return null;

      HitTest hit = m_last.getHitTest(getFontReadable());
      DiagramElement elementOver = null;

      // A hit with where-hit code -4 gets the fixed resource text instead of a shape tip.
      if(hit.getWhereHit() == HitTest.HIT_DIAGRAM_BORDER) {
        ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
        return rb.getString("BorderAreaCreatePages.text");
      }

      // A how-hit code of -3 yields no element.
      if (hit.getHowHit() != HitTest.HIT_NONE) {
        elementOver = hit.getElement();
      } else {
        elementOver = null;
      }
      
      // find first shape in 'elementOver' sequence that 
      // implements ToolTipShape interface, even if not under cursor
      while (elementOver != null && !(elementOver instanceof ToolTipShape)) {
        elementOver = elementOver.getParentDiagramElement();
      }
      Object t_object;
      if (elementOver != null && elementOver instanceof ToolTipShape) {
        // ask the first matching shape for its tip
        t_object = ((ToolTipShape)elementOver).getToolTipText(m_last.getPointLP(new Point2D.Float(), true), getFontReadable());
      } else {
        t_object = elementOver;
      }
      
      String t_tip = (t_object == null) ? null : t_object.toString();
      // An empty tip can only come from a ToolTipShape, since any other element is replaced by
      // null in the walk above. The cast below therefore holds. The retry passes the raw panel
      // coordinates.
      if (t_tip != null && t_tip.length() == 0) {
        // Empty tip: ask again with the screen coordinates for the shape.
        t_object = ((ToolTipShape)elementOver).getToolTipText(
          new Point2D.Float(m_last.getX(), m_last.getY())
          , getFontReadable());
        t_tip = (t_object == null) ? null : t_object.toString();
      }      
      return t_tip;
    }

    /**
     * Fixed capacity of four listeners. A fifth addListener throws ArrayIndexOutOfBoundsException.
     * There is no removal, and duplicates are kept.
     */
    private DiagramInputListener[] m_listeners = 
        new DiagramInputListener[4];
    private int m_listenersCount = 0;

    public void addListener(DiagramInputListener dil) {
      m_listeners[m_listenersCount] = dil;
      ++m_listenersCount;
    }

    /**
     * The first listener that throws ends the loop, so later listeners miss the event. The error
     * is shown as an alert. ThreadDeath is always rethrown so thread termination is not swallowed.
     */
    public void fireEvent(DiagramMouseEvent die) {
      try {
        for(int counter = 0; counter < m_listenersCount; ++counter) {
          m_listeners[counter].processEvent(die);
        }
      } catch(CWException cwe) {
        dealWith(cwe);
      } catch(Exception ex) {
        dealWith(ex);
      } catch(ThreadDeath td) {
        throw td;
      } catch(Throwable th) {
        dealWith(th);
      }    
    }

    public void fireEvent(DiagramKeyEvent die) {
      try {
        for(int counter = 0; counter < m_listenersCount; ++counter) {
          m_listeners[counter].processEvent(die);
        }
      } catch(CWException cwe) {
        dealWith(cwe);
      } catch(Exception ex) {
        dealWith(ex);
      } catch(ThreadDeath td) {
        throw td;
      } catch(Throwable th) {
        dealWith(th);
      }    
    }
    
    /**
     * The alert is shown inside a diagram locked action. If that action cannot run, the failure is
     * only printed.
     */
    private void dealWith(final CWException cwe) {
      try {
        getDoc().performDiagramLockedAction(new LockedAction() {
          public Object performAction() throws Exception {
            cwe.showAlert(getParentFrame());
            Assert.printStackTrace(cwe);
            return new Boolean(true);
          }
        });
      } catch(Exception ex) {
        ex.printStackTrace();
      }
    }

    private void dealWith(Throwable th) {
      dealWith(Util.returnException(th));
    }

    /**
     * Converts mouse and key events into diagram events and dispatches them
     * to the registered listeners.
     */
    protected void processEvent(final AWTEvent awte) {
      // Pressed mouse events are wrapped once for the Swing listeners and once more for the
      // diagram listeners.
      final int id = awte.getID();
      DiagramInputEvent die = null;
      // With interaction locked, input events get no diagram handling but still fall through to
      // the default Swing handling below. Non-input events such as focus are never blocked.
      if(!m_interactionLocked || !(awte instanceof InputEvent)) {
        switch(id) {
          case KeyEvent.KEY_PRESSED :
          case KeyEvent.KEY_RELEASED :
          case KeyEvent.KEY_TYPED : {
            // Key events forwarded from child components are not turned into diagram events.
            if(awte.getSource() == this) {
              DiagramKeyEvent dke = 
                new DiagramKeyEvent((KeyEvent)awte,
                                    (DiagramView)PageView.this);
              fireEvent(dke);
              die = dke;
            } 
            break;
          }

          case MouseEvent.MOUSE_PRESSED : {
            // Focus is not taken while the context menu is showing.
            if(!m_rightMouseMenuShowing) {
              requestFocus();
            }
            
            BaseDiagramMouseEvent die2 = 
              new BaseDiagramMouseEvent((MouseEvent)awte,
                                        (DiagramView)PageView.this);
            // A wrapped press goes to the Swing listeners here before the case falls through. A
            // second wrapper then goes to the diagram listeners and becomes m_last.
            super.processEvent(die2);
            // falls through to fire the event to the listeners
          }
          
          case MouseEvent.MOUSE_EXITED :
          case MouseEvent.MOUSE_ENTERED :
          case MouseEvent.MOUSE_CLICKED :
          case MouseEvent.MOUSE_DRAGGED :
          case MouseEvent.MOUSE_MOVED : {
            m_last = 
              new BaseDiagramMouseEvent((MouseEvent)awte, 
                                        (DiagramView)PageView.this);
            fireEvent(m_last);            
            die = m_last;
            break;
          }
          case MouseEvent.MOUSE_RELEASED : {
            m_last = 
              new BaseDiagramMouseEvent((MouseEvent)awte, 
                                        (DiagramView)PageView.this);
            fireEvent(m_last);            
            die = m_last;
            break;
          }
          case MouseWheelEvent.MOUSE_WHEEL : {
            MouseWheelEvent mwe = (MouseWheelEvent)awte;
            DiagramMouseEvent dmwe = new BaseDiagramMouseEvent(mwe, (DiagramView)PageView.this);

            // control + wheel zooms, otherwise the wheel scrolls
            if (mwe.isControlDown()) {
              // Negative rotation, the wheel turned away from the user, zooms in. After the zoom
              // the view is centred on the pointer's logical position.
              if (mwe.getWheelRotation() < 0) {
                zoomIn();
              } else {
                zoomOut();
              }
              centreOnLogicalPosition(dmwe.getPointLP(new Point2D.Float(), false), false);
            }
            else { // the scrolling direction is determined by which scrollbar is shown.
              // The vertical bar is used when visible, else the horizontal one. If neither is
              // visible the wheel does nothing.
              JScrollBar jsb = m_sbVertScroll;
              if(jsb.isVisible() == false ) {
                jsb = m_sbHorzScroll;
              }
              if(jsb.isVisible()) {
                int increment = 0;
                if (mwe.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {  // increment 1 by 1
                  increment = jsb.getUnitIncrement();
                } else {  // increment by page
                  increment = jsb.getBlockIncrement();
                }
                // Example: rotation 3 with a unit increment of 48 moves the value by 144.
                // JScrollBar clamps the result to its range, and the resulting adjustment event
                // scrolls the view through onScroll.
                int newValue = jsb.getValue() + (mwe.getWheelRotation() * increment);
                jsb.setValue(newValue);
              }
            }
            break;
          }
          default :
        }
      }
      if(die != null) {
        // If a diagram listener consumed the underlying AWT event, the default Swing handling is
        // skipped. Wheel events never set die, so they always reach the default handling.
        if(!die.isConsumedAWTEvent()) {
          super.processEvent(awte);
        }
      } else {
        // make sure the default handling exists
        super.processEvent(awte);
      }
    }
    
    /**
     * While locked, processEvent skips diagram handling for input events only.
     */
    public void setInteractionLocked(boolean flag) {
      m_interactionLocked = flag;
    }
    
    /**
     *  Returns a debug graphics for the given graphics.
     *
     *
     *  @param  source , the graphics context to use as a debug context if correct
     *
     *  @return the correct graphics context
     */
    private Graphics getDebugGraphics(Graphics source) {
      if (source instanceof DebugGraphics){  
        return  source;
      }
        // must do this since we are in debug mode
      DebugGraphics dg = new DebugGraphics(source);
          // Flash each drawing operation
      dg.setDebugOptions(DebugGraphics.FLASH_OPTION);
          // Set the color
      DebugGraphics.setFlashColor(Color.green);
          // Set the time
      DebugGraphics.setFlashTime(50);

      return  dg;
    }

    /**
     *  Creates a drawing context for the panel's current graphics.
     *
     *  @return the drawing context
     */
    DrawingContext getDC()
    {
      // Builds a new DC on each call from getGraphics(), which is null when the panel is not
      // displayable.
      return getDC(getGraphics());
    }

    /**
     *  Creates a drawing context for the given graphics of the panel.
     */
    DrawingContext getDC(Graphics g)
    {
      MRDrawingContextPreferences prefs =
        new MRDrawingContextPreferences(2,
                                        2,
                                        DiagramView.GRAB_BAR_COLOR,
                                        getFontReadable(), false);
      return oracle.bm.render.Toolkit.getDefaultToolkit()
        .createDC(prefs,
                  DrawingContext.TYPE_RASTER_SCREEN, g, getTransform());
    }

    public void paintComponent(Graphics g)
    {
      // The default painting runs first. A new DC is then bound to this Graphics on every paint.
      super.paintComponent(g);
      MRDrawingContextPreferences prefs =
        new MRDrawingContextPreferences(2,
                                        2,
                                        DiagramView.GRAB_BAR_COLOR,
                                        getFontReadable(), false);
      DrawingContext dc =
        oracle.bm.render.Toolkit.getDefaultToolkit()
        .createDC(prefs,
                  DrawingContext.TYPE_RASTER_SCREEN,
                  g, getTransform());
      PageView.this.draw(dc);

      // repaint tracker decoration
      if(!m_trackerRepaintCall) {
        ((DiagramView)PageView.this).drawExtras(dc);
      }
    }

    /**
     * Remembers the amount to scroll the canvas by on the next update
     *
     *
     *  @param  deltaLP   the amount to scroll
     */
    public void scrollCanvas(MRDimension deltaLP) {
        // onScroll passes a delta already converted to device units. Each call overwrites the
        // pending amount rather than adding to it, truncated to int.
        m_nScrollX = (int)deltaLP.width;
        m_nScrollY = (int)deltaLP.height;
    }

    /**
     *  Paints only necessary items within the panel
     *
     *
     *  @param  g   the graphics object in which to paint
     */
    public void update(Graphics  g) {
      // No scrolling so we can just paint

      if ((m_nScrollX == 0) && (m_nScrollY == 0)) {
        super.update(g);
      }
      else {
        // The pending scroll is consumed and cleared. Unless m_bDebugUseCopyScroll is set, nothing
        // is painted in this call.
        int nScrollX = m_nScrollX;
        int nScrollY = m_nScrollY;

        m_nScrollY = 0;
        m_nScrollX = 0;

        if (m_bDebugUseCopyScroll) {
          // Scroll the contents of the window's client area by the specified
          // amount; and
          Dimension szClient = getSize();

          g.copyArea(0, 0, szClient.width, szClient.height, nScrollX, nScrollY);

          // invalidate the region outside of the scrolled area
          if (nScrollX > 0) {
            // Only the strip exposed by the copy is repainted. Example: nScrollX=20 copies the
            // area 20 px right and repaints x 0..20.
            repaint(0, 0, nScrollX, szClient.height);
          }
          else if (nScrollX < 0) {
            repaint(szClient.width + nScrollX, 0, -nScrollX, szClient.height);
          }

          if (nScrollY > 0) {
            repaint(0, 0, szClient.width, nScrollY);
          }
          else if (nScrollY < 0) {
            repaint(0, szClient.height + nScrollY, szClient.width, -nScrollY);
          }
        }
      }
    }

    // BEGIN - Drag and drop implmementation
    public void dragGestureRecognized(DragGestureEvent dge)
    {
        // save the current using this as the drag source
      m_dragSourcePanel = (PageViewPanel)dge.getComponent();

      DiagramView view = (DiagramView)PageView.this;
      // Without a selection nothing is dragged, and the tracker stack gets no gesture event.
      if (view.getSelection().isEmpty()) {
        return; // dragging needs a selected shape
      }
      
      InfoMap[] cores = view.getSelection().cloneCores();

      Transferable ts = new DiagramShapeTransferable(view.getDoc(), cores);

      // A drag that cannot start is ignored. The tracker stack still receives the gesture event
      // below.
      try
      {
        dge.startDrag(null, ts,  this);
      }
      catch (Exception ex)
      {
        // the drag could not be started
      }
      try
      {
        ((DiagramView)PageView.this).getStack().processEvent(new DiagramDragGestureEvent(dge, this, (DiagramView)PageView.this,
          BaseDiagramDragEvent.translateDropActionToModifiers(dge.getDragAction())));

      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }

    public void dragEnter(DragSourceDragEvent dsde)
    {
      try
      {
        ((DiagramView)PageView.this).getStack().processEvent(new BaseDiagramDragEvent((DiagramView)PageView.this, dsde.getLocation()
          , MouseEvent.MOUSE_ENTERED,
          BaseDiagramDragEvent.translateDropActionToModifiers(dsde.getDropAction()), true, dsde.getDragSourceContext(), dsde.getGestureModifiers()));

      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }

    public void dragOver(DragSourceDragEvent dsde)
    {
      try
      {
        ((DiagramView)PageView.this).getStack().processEvent(new BaseDiagramDragEvent((DiagramView)PageView.this, dsde.getLocation(),
          MouseEvent.MOUSE_DRAGGED, BaseDiagramDragEvent.translateDropActionToModifiers(dsde.getDropAction())
          , true, dsde.getDragSourceContext(), dsde.getGestureModifiers()));

      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }

    public void dropActionChanged(DragSourceDragEvent dsde)
    {
    }

    public void dragExit(DragSourceEvent dse)
    {
      try
      {
        ((DiagramView)PageView.this).getStack().processEvent(new BaseDiagramDragEvent((DiagramView)PageView.this, new Point(0,0),
          MouseEvent.MOUSE_EXITED, 0, true, dse.getDragSourceContext(), 0));

      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }

    public void dragDropEnd(DragSourceDropEvent dsde)
    {
      // clear the dragging panel
      m_dragSourcePanel = null;

      // The move tracker is aborted and the selection cleared when no drop was processed anywhere,
      // or when the shapes landed on another diagram. After a drop on this same diagram the shared
      // flag is only reset.
      if (!(m_bDropProcessed) || (m_bDroppedOnOtherDiargam))
      {
        try
        {
          ModularTracker mt = ((DiagramView)PageView.this).getStack().peek();

          // Abort if it is a move
          if (mt instanceof MoveTracker)
          {
            mt.abort();
          }

          ((DiagramView)PageView.this).clearSelection();
        }
        catch (Exception ex)
        {
          Assert.printStackTrace(ex);
        }
      }
      else
      {
        m_bDropProcessed = false;
      }

      // Both flags are always cleared, so the next drag starts without a stale drop.
      m_bDropProcessed = false;
      m_bDroppedOnOtherDiargam = false;

      // The tracker stack always gets a closing release at (0,0), whatever the drop outcome.
      try
      {
       ((DiagramView)PageView.this).getStack().processEvent(new BaseDiagramDragEvent((DiagramView)PageView.this, new Point(0, 0),
         MouseEvent.MOUSE_RELEASED, BaseDiagramDragEvent.translateDropActionToModifiers(dsde.getDropAction())));

      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }

    /**
     * The tracker is told first. Other flavours are left to the application context to accept or
     * reject.
     */
    public void dragEnter(final DropTargetDragEvent dtde)
    {
      try
      {
        ((DiagramView)PageView.this).getStack().processEvent(new BaseDiagramDragEvent((DiagramView)PageView.this, dtde.getLocation(),
          MouseEvent.MOUSE_ENTERED,
          BaseDiagramDragEvent.translateDropActionToModifiers(dtde.getDropAction())));
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }

      // subclasses should override this in order to check
      // supported flavors
      if (dtde.isDataFlavorSupported(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR))
      {
        dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
      }
      else
      {
        // pass the event up the containment hierachy
        getDoc().getApplicationContext().processDragEnteredEvent((DiagramView)PageView.this, dtde);
      }
    }

    public void dragOver(DropTargetDragEvent dtde)
    {
      try
      {
        ((DiagramView)PageView.this).getStack().processEvent(new BaseDiagramDragEvent((DiagramView)PageView.this, dtde.getLocation(),
          MouseEvent.MOUSE_DRAGGED,
          BaseDiagramDragEvent.translateDropActionToModifiers(dtde.getDropAction())));
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }

    public void dropActionChanged(DropTargetDragEvent dtde)
    {
    }

    /**
     * This method fires when drag leaves, usually this means the mouse
     * goes out of the window.
     */
    public void dragExit(DropTargetEvent dte)
    {
      try
      {
        ((DiagramView)PageView.this).getStack().processEvent(new BaseDiagramDragEvent((DiagramView)PageView.this, new Point(0,0),
          MouseEvent.MOUSE_EXITED, 0));
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }

    /**
     * Handles a drop on the diagram. Drops that started on this panel are
     * passed to the tracker stack as a mouse release; other drops are
     * handled inside a diagram locked action.
     */
    public void drop(DropTargetDropEvent dtde)
    {
      // m_bDropProcessed is static, so it is shared by every PageView. It is set before anything
      // else so that dragDropEnd on the source panel, possibly in another view, sees that a drop
      // happened even if handling below fails.
      m_bDropProcessed = true;

      // if dragged from this panel
      if ((m_dragSourcePanel != null) && (m_dragSourcePanel.equals(this)))
      {
        // m_dragSourcePanel belongs to this PageView. A drag started in another view finds it null
        // here and takes the external path. A drop back onto the source panel is fed to the
        // tracker stack as a mouse release and is neither accepted nor completed here.
        try
        {
          ((DiagramView)PageView.this).getStack().processEvent(new BaseDiagramDragEvent((DiagramView)PageView.this, dtde.getLocation(),
            MouseEvent.MOUSE_RELEASED, BaseDiagramDragEvent.translateDropActionToModifiers(dtde.getDropAction())));

        }
        catch (Exception ex)
        {
          Assert.printStackTrace(ex);
        }
      }
      // dropped from outside support 
      else
      {
        try {
          getDoc().performDiagramLockedAction(
            new LockedAction() {
              public Object performAction() throws Exception {
                // Static flag read by the source panel's dragDropEnd. It makes that panel abort
                // its move tracker and clear its selection, even though the drop succeeded.
                m_bDroppedOnOtherDiargam = true;
                
                //check for DiagramShape flavor, in that case
                //  use local handling
                if(dtde.isDataFlavorSupported(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR)) {
                  // acceptDrop must come before dropDiagramShape reads the transferable, as the
                  // AWT drop protocol requires.
                  dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                  dropDiagramShape(dtde);
                } else {//otherwise delegate to application context
                  getDoc().getApplicationContext().processDropEvent((DiagramView)PageView.this, dtde);
                }
                dtde.dropComplete(true);

                // Get the current tracker and call its abort method
                ModularTracker peekTracker = ((DiagramView)PageView.this).getStack().peek();
                // The top tracker of this target view is aborted once the drop is complete. When
                // the lock cannot be taken, the catch below reports the drop as failed.
                peekTracker.abort();
                return new Boolean(true);
              }
            }
            );
        } catch(Exception ex) {
          // if we were not able to lock the diagram we should not have accepted the drag
          dtde.dropComplete(false);
          dealWith(ex);
        } finally
        {
          // Focus is requested whether the drop succeeded or not.
          requestFocus();
        }
      }
    }

    // END - Drag and drop implementation
    /**
     * Get the <code>AccessibleContext</code> associated with this panel.
     * A new <code>AccessiblePageViewPanel</code> instance is created if necessary.
     *
     * @return an <code>AccessiblePageViewPanel</code> that serves as the
     *         <code>AccessibleContext</code> of this panel
     */
    public AccessibleContext getAccessibleContext() {
        // Created once on first request and reused.
        if (accessibleContext == null) {
          accessibleContext = new AccessiblePageViewPanel();
        }
        return accessibleContext;
    }

    /**
     * This class implements accessibility support for the panel.
     */
    protected class AccessiblePageViewPanel extends AccessibleJComponent
    implements AccessibleSelection
    {
      private JTree jreee;
      private JList jrleee;

      /**
       * Constructor for the <code>AccessiblePageViewPanel</code> class.
       *
       */
      protected AccessiblePageViewPanel() {
        super();
      }

      /**
       * Get the role of this object.
       *
       * @return an instance of AccessibleRole describing the role of the object
       * @see javax.accessibility.AccessibleRole
       */
      public AccessibleRole getAccessibleRole() {
        return AccessibleRole.LIST;
      }

      /**
       * Returns the <code>Accessible</code> child, if one exists,
       * contained at the local coordinate <code>Point</code>.  Otherwise
       * returns <code>null</code>.
       *
       * @param p point in local coordinates of this <code>Accessible</code>
       * @return the <code>Accessible</code>, if it exists,
       * at the specified location; else <code>null</code>
       * @see AccessibleComponent
       */
      public Accessible getAccessibleAt(java.awt.Point p) {
        DiagramEventHelper deh =
          new DiagramEventHelper((DiagramView)PageView.this, new Point2D.Float(p.x, p.y));

        int i = 0;
        DiagramElement de = deh.getHitTest(false).getElement();

        if (de != null)
        {
          return de.getAccessibleShape((DiagramView)PageView.this);
        }
        return null;
      }

      /**
       * Returns the index of this object in its accessible parent.
       *
       * @return always 0
       * @see #getAccessibleParent
       */
      public int getAccessibleIndexInParent() {
        return 0;
      }

      /**
       * Returns the number of accessible children in the object.
       *
       * @return the number of accessible children in the object.
       */
      public int getAccessibleChildrenCount() {
        return getDoc().getShapeSet().size();
      }

      /**
       * Return the nth Accessible child of the object.
       *
       * @param i zero-based index of child
       * @return the nth Accessible child of the object
       */
      public Accessible getAccessibleChild(int i) {

        ShapeSet ss = getDoc().getShapeSet();
        // Indexes at or beyond the shape count return null.
        if (i < ss.size())
        {
          DiagramElement de = ss.getElement(i);
          if (de != null)
          {
            return de.getAccessibleShape((DiagramView)PageView.this);
          }
        }
        return null;
      }

      private ShapeSet getSelection()
      {
        return ((DiagramView)PageView.this).getSelection();
      }

      /**
       * Get the AccessibleSelection associated with this object.  In the
       * implementation of the Java Accessibility API for this class,
       * return this object, which is responsible for implementing the
       * AccessibleSelection interface on behalf of itself.
       *
       * @return this object
       */
      public AccessibleSelection getAccessibleSelection() {
        return this;
      }

      /**
       * Returns the number of <code>Accessible</code> children
       * currently selected.
       * If no children are selected, the return value will be 0.
       *
       * @return the number of items currently selected
       */
      public int getAccessibleSelectionCount() {
        return getSelection().size();
      }

      /**
       * Returns an <code>Accessible</code> representing the
       * specified selected child in the object.  If there
       * isn't a selection, or there are fewer children selected
       * than the integer passed in, the return
       * value will be <code>null</code>.
       * <p>Note that the index represents the i-th selected child, which
       * is different from the i-th child.
       *
       * @param i the zero-based index of selected children
       * @return the i-th selected child
       * @see #getAccessibleSelectionCount
       */
      public Accessible getAccessibleSelection(int i) {
        DiagramElement de = getSelection().getElement(i);
        if (de != null)
        {
          return de.getAccessibleShape((DiagramView)PageView.this);
        }
        return null;
      }

      /**
       * Returns true if the current child of this object is selected.
       * If the child referred to is not valid, the results are undefined.
       *
       * @param i the zero-based index of the child in this
       * <code>Accessible</code> object.
       * @see AccessibleContext#getAccessibleChild
       */
      public boolean isAccessibleChildSelected(int i) {
        DiagramElement mainElement = getDoc().getShapeSet().getElement(i);
        return getSelection().contains(mainElement);
      }

      /**
       * Adds the specified <code>Accessible</code> child of the object
       * to the object's selection.
       *
       * @param i the zero-based index of the child
       * @see #isAccessibleChildSelected
       */
      public void addAccessibleSelection(int i) {
        DiagramElement mainElement = getDoc().getShapeSet().getElement(i);
        getSelection().addShape(mainElement);
      }

      /**
       * Removes the specified child of the object from the object's
       * selection.  If the specified item isn't currently selected, the method
       * has no effect.
       *
       * @param i the zero-based index of the child
       * @see #isAccessibleChildSelected
       */
      public void removeAccessibleSelection(int i) {

        DiagramElement mainElement = getDoc().getShapeSet().getElement(i);
        getSelection().removeShape(mainElement);
      }

      /**
       * Clears the selection in the object, so that no items in the
       * object are selected.
       */
      public void clearAccessibleSelection() {
        getSelection().removeAllShapes();
      }

      /**
       * Causes every item in the object to be selected.
       */
      public void selectAllAccessibleSelection() {
        ShapeSet selection = getSelection();

        Iterator it = getDoc().getShapeSet().elements();

        while (it.hasNext())
        {
          selection.addShape((DiagramElement)it.next());
        }
      }
    } // inner class AccessiblePageViewPanel
    
    /**
     * The 40-unit edge band shared by autoscroll and the drag detection.
     */
    public Insets getAutoscrollInsets()
    {
      return new Insets(40,40,40,40);
    }
      
    /**
     * Each call moves the bar at most one unit increment. Example: height 400 at offset 0 with
     * point y=370 is within 40 of the bottom, so the view scrolls down.
     */
    public void autoscroll(Point point)
    {
      Rectangle rectExtent = getBounds();
      Point2D.Float offsetPoint = ((DiagramView)PageView.this).getPointOffset(new Point2D.Float());

      // Bounds are shifted by the view's point offset, as in dragOccuredInAutoScrollExtents.
      rectExtent.x -= offsetPoint.x;
      rectExtent.y -= offsetPoint.y;

      Insets insets = getAutoscrollInsets();
        
      JScrollBar jsbv = m_sbVertScroll;
      JScrollBar jsbh = m_sbHorzScroll;
      boolean up       = false;
      boolean down     = false;
      boolean left     = false;
      boolean right    = false;

      if (point.y <= rectExtent.y + insets.top)
      {
        up = true;
      }
      else if (point.y >= rectExtent.y + rectExtent.height - insets.bottom)
      {
        down = true;
      }
      if (point.x <= rectExtent.x + insets.left)
      {
        left = true;
      }
      else if (point.x >= rectExtent.x + rectExtent.width - insets.right)
      {
        right = true;
      }
        
      if(jsbv.isVisible())
      {
        int increment = jsbv.getUnitIncrement();
        int newValue = jsbv.getValue();
        if (up) {
          newValue = jsbv.getValue() - increment;
        } else if (down) {
          newValue = jsbv.getValue() + increment;
        }
        jsbv.setValue(newValue);
      }
      // Horizontal autoscroll also needs the current tracker to allow it.
      if(jsbh.isVisible() && m_allowHorizontalScroll)
      {
        int increment = jsbh.getUnitIncrement();
        int newValue = jsbh.getValue();
        if (left) {
          newValue = jsbh.getValue() - increment;
        } else if (right) {
          newValue = jsbh.getValue() + increment;
        }
        jsbh.setValue(newValue);
      }
    }
  } // inner class PageViewPanel

  public boolean isContextMouseMenuShowing() {
    return m_pnMainPanel.m_rightMouseMenuShowing;
  }
  
  public DiagramMouseEvent getLastContextMouseEvent() {
    return m_pnMainPanel.m_lastContext;
  }
  
  public void setContextMouseMenuShowing(DiagramMouseEvent event,
          boolean showing) {
    // The event is kept only while the menu shows; hiding it clears the stored event.
    m_pnMainPanel.m_lastContext = showing ? event : null;
    m_pnMainPanel.m_rightMouseMenuShowing = showing;
  }

  /**
   * Any value other than BMJ_SB_VERT returns the horizontal bar.
   */
  protected Component getScrollBarRef(int nScroll) {
    return nScroll == BMJ_SB_VERT ? m_sbVertScroll : m_sbHorzScroll;
  }

  protected boolean getRecalcScrollBars() {
    return m_bRecalcScrollbars;
  }

  protected void setRecalcScrollBars(boolean bVal) {
    m_bRecalcScrollbars = bVal;
  }

  /**
   * A copy whose width is the minimum and height the maximum scroll position.
   */
  protected MRDimension getHorizontalScrollBarRange() {
    return new MRDimension(m_szHScrollRange);
  }

  protected void setHorizontalScrollBarRangeWidth(int nRange) {
    m_szHScrollRange.width = nRange;
  }

  protected void setHorizontalScrollBarRangeHeight(int nRange) {
    m_szHScrollRange.height = nRange;
  }

  protected MRDimension getVerticalScrollBarRange() {
    return new MRDimension(m_szVScrollRange);
  }

  public MRDimension getLogLine() {
    return new MRDimension(m_szLogLine);
  }

  public MRDimension getLogPage() {
    return new MRDimension(m_szLogPage);
  }

  protected void setVerticalScrollBarRangeWidth(int nRange) {
    m_szVScrollRange.width = nRange;
  }

  protected void setVerticalScrollBarRangeHeight(int nRange) {
    m_szVScrollRange.height = nRange;
  }

  public MRDimension getMinScrollUnitsLP() {
    return new MRDimension(m_szMinScrollUnitsLP);
  }

  protected int getMaxScrollDist() {
    return m_nMaxScrollDist;
  }
  
  protected void dropDiagramShape(DropTargetDropEvent dtde) throws Exception { }
  
  /**
   * Transient, so it is null after deserialization. Only addViewChangeListener recreates it.
   */
  private transient List m_viewChangeListeners = new ArrayList();
  
  public void addViewChangeListener(ViewChangeListener vcl) {
    if (m_viewChangeListeners == null) {
      m_viewChangeListeners = new ArrayList();
    }
    m_viewChangeListeners.add(vcl);
  }
  
  public void removeViewChangeListener(ViewChangeListener l) {
    m_viewChangeListeners.remove(l);
  }
  
  protected void notifyZoomHappened() {
      // Notify everyone the zoom factor has changed
    AppContext context = getDoc().getApplicationContext();
    context.itemEnablementChanged(new Integer(DiagramConstants.CMD_ZOOM_DIAG));
    context.itemEnablementChanged(new Integer(DiagramConstants.CMD_ZOOM_IN));
    context.itemEnablementChanged(new Integer(DiagramConstants.CMD_ZOOM_NORMAL));
    context.itemEnablementChanged(new Integer(DiagramConstants.CMD_ZOOM_OUT));
    context.itemEnablementChanged(new Integer(DiagramConstants.CMD_ZOOM_SEL));
    
    ViewChangeEvent vce = new ViewChangeEvent(this, 0);
    
    ViewChangeListener[] vcl = (ViewChangeListener[])
      m_viewChangeListeners.toArray(new ViewChangeListener[m_viewChangeListeners.size()]);
    for (int i = 0; i < vcl.length; i++) {
      ViewChangeListener l = vcl[i];
      // Listeners are called on a snapshot array, so they may add or remove listeners during
      // notification. A failing listener is reported and the rest are still notified.
      try {
        l.viewChangePerformed(vce);
      } catch (Exception ex) {
        m_pnMainPanel.dealWith(ex);
      } catch (ThreadDeath td) {
        throw td;
      } catch (Throwable th) {
        m_pnMainPanel.dealWith(th);
      }
    }
  }
  
  protected void notifyScrollHappened() {
    ViewChangeEvent vce = new ViewChangeEvent(this, 0);

    ViewChangeListener[] vcl = (ViewChangeListener[])
      m_viewChangeListeners.toArray(new ViewChangeListener[m_viewChangeListeners.size()]);
    for (int i = 0; i < vcl.length; i++) {
      ViewChangeListener l = vcl[i];
      try {
        l.viewChangePerformed(vce);
      } catch (Exception ex) {
        m_pnMainPanel.dealWith(ex);
      } catch (ThreadDeath td) {
        throw td;
      } catch (Throwable th) {
        m_pnMainPanel.dealWith(th);
      }
    }
  }
  
  public void notifyRedactHappened() {
      // notify everyone of the fact that redaction has happened
    AppContext context = getDoc().getApplicationContext();
    context.itemEnablementChanged(new Integer(DiagramConstants.CMD_ZOOM_SEL));
  }
  
  public abstract boolean getFontReadable();
  
  public abstract void setFontReadable(boolean b);

  public Component getGUI() {
    return m_pnMainPanel;
  }
  
  ThumbnailChangeEvent m_lastTCE = null;
  
  public void thumbnailChangePerformed(ThumbnailChangeEvent evt) {
    Rectangle2D.Float rectClientDP = getClientRect();
    Rectangle2D.Float rectClientLP = new Rectangle2D.Float(rectClientDP.x, rectClientDP.y,
                                                           rectClientDP.width, rectClientDP.height);
    getTransform().DPtoLP(rectClientLP);

    Point2D.Float evtPoint = evt.getPointLP(new Point2D.Float(), true);
    
    JScrollBar jsb = m_sbVertScroll;
    switch (evt.getID()) {
      case MouseEvent.MOUSE_PRESSED: {
        m_lastTCE = evt;
        // A press outside the visible area centres the view on it. Example: client height 600 LP
        // with a press at y=2000 sets the vertical value to 1700.
        if (!rectClientLP.contains(evtPoint)) {
          if(jsb.isVisible()) {
            jsb.setValue((int)(evtPoint.y - rectClientLP.height/2));
          }
          jsb = m_sbHorzScroll;
          if(jsb.isVisible() ) {
            jsb.setValue((int)(evtPoint.x - rectClientLP.width/2));
          }
        }
        break;
      }
      case MouseEvent.MOUSE_DRAGGED: {
        if (m_lastTCE == null) {
          m_lastTCE = evt;
        }
        
        boolean dragOnThumbnailHappened = true;
            // rule out the out-of-thumbnail drag case
        if (!getDiagramSize().contains(evtPoint)) {
          // A drag outside the diagram is ignored and does not update the last point, so the next
          // drag inside measures from the earlier point.
          break;
        }
        
          // Move centerpoint of view by the distance between the last and the current drag point.
        Point2D.Float lastEvtPoint = m_lastTCE.getPointLP(new Point2D.Float(), true);
        // The view moves by the distance between the previous and current thumbnail points, not to
        // the pointer.
        MRDimension diff = new MRDimension(evtPoint.x - lastEvtPoint.x, evtPoint.y - lastEvtPoint.y );
        Point2D.Float rectCenter = new Point2D.Float(rectClientLP.x + rectClientLP.width/2, rectClientLP.y + rectClientLP.height/2);
        
        if(jsb.isVisible()) {
          // Each setValue fires an adjustment event, so the view scrolls through onScroll.
          jsb.setValue((int)(rectCenter.y + diff.height - rectClientLP.height/2));
        }
        jsb = m_sbHorzScroll;
        if(jsb.isVisible()) {
          jsb.setValue((int)(rectCenter.x + diff.width - rectClientLP.width/2));
        }
        
        m_lastTCE = evt;
        break;   
      }
    }
  }
  
  
  public void thumbnailMouseWheelEventPerformed(MouseWheelEvent mwe, 
                                                DiagramView thumbnailView) {
    switch (mwe.getID()) {
      case MouseWheelEvent.MOUSE_WHEEL: {
        boolean dragOnThumbnailHappened = true;
        Point2D.Float pointLP = new Point2D.Float(mwe.getX(), 
                                                  mwe.getY());
        thumbnailView.getMouseTransform().DPtoLP(pointLP);
        // Positive rotation zooms out. The wheel position on the thumbnail does not move the view.
        if (mwe.getWheelRotation() > 0) {
          zoomOut();
        } else {
          zoomIn();
        }
        break;
      }
    }
  }
  
  private boolean needToRepositionForWheelEvent(Point2D.Float point) {
    Rectangle2D.Float rectClientDP = getClientRect();
    Rectangle2D.Float rectClientLP = new Rectangle2D.Float(rectClientDP.x, rectClientDP.y,
                                                                 rectClientDP.width, rectClientDP.height);
    getTransform().DPtoLP(rectClientLP);
    
    if (point.x > rectClientLP.x && point.x < rectClientLP.x + rectClientLP.width && 
        point.y > rectClientLP.y && point.y < rectClientLP.y + rectClientLP.height) {
      return false;
    }
    return true;
  }
  
  protected ScrollContainer getHorizontalScrollContainer()
  {
    // Requires the application context to be an Editor whose bottom component is a
    // ScrollContainer. It is called from the constructor, so an override runs before the
    // subclass's own fields are initialised.
    return (ScrollContainer)((Editor)m_docCurrent.getApplicationContext()).getBottomComponent();
  }
}
