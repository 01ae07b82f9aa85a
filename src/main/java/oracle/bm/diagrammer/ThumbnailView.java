package oracle.bm.diagrammer;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.ToolTipManager;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.ThumbnailChangeEvent;
import oracle.bm.diagrammer.event.ThumbnailChangeListener;
import oracle.bm.diagrammer.shape.ToolTipShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRDrawingContextPreferences;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.bm.util.cursor.CursorHandler;
import oracle.ide.util.Assert;

public abstract class ThumbnailView extends DocumentView {
    /**
     * GUI Component. Viewport into the document.
     */
    protected ThumbnailViewPanel m_pnMainPanel = null;

    // flag to denote whether or not the initial update has been done
    protected boolean m_bInitialUpdatedDone = false;
    protected PageView m_parentView;
    private RepaintManager m_repaintManager = null;
    private static Color s_colorEdge = new Color(0, 139, 139);

    public ThumbnailView(final PageView parentView,
                         final Diagram doc) {
        super();
        m_parentView = parentView;
        m_docCurrent = doc;

        // No layout manager; doLayout sizes the panel itself.
        setLayout(null);
        m_pnMainPanel = new ThumbnailViewPanel();
        add(m_pnMainPanel);
        setName("ThumbnailView");

        // Replaced by onInitialUpdate, which sets the origin from the page's top-left corner.
        getTransform().setWindowOrg(16383.5f, 16383.5f);

        // The parent view hears drags and wheel moves on the thumbnail through this listener.
        m_pnMainPanel.addListener(m_parentView);
        // Taken once; all repaint methods here go through this manager.
        m_repaintManager =
            RepaintManager.currentManager(m_pnMainPanel);
    }

    // ##########################################################################
    // UPDATES VIEW CODE
    // ##########################################################################

    /**
     * Notify that the viewport model has been updated
     */
    public final void repaintView() { m_pnMainPanel.repaint(); }

    public Rectangle2D.Float getDiagramSize() {
        // Uses the parent's diagram size when there is a parent, so both views cover the same
        // area.
        return (m_parentView != null ? m_parentView.getDiagramSize() : super.getDiagramSize());
    }

    /**
     * Layout manager calls this as needed
     */
    public void doLayout() {
        // the view wraps the ThumbnailViewPanel which is the actual GUI component
        m_pnMainPanel.setBounds(0, 0, getWidth(), getHeight());
    }


    protected float m_MIN_ZOOM_FACTOR = 0.10f;
    protected float m_MAX_ZOOM_FACTOR = 3750;

    /**
     * Centres a diagram in the viewport as if the zoom extents were set to
     * the extents of the diagram.
     */
    protected void fitDiagramToWindow() {

        Rectangle2D.Float rectLP = getDiagramSize();
        MRDimension szBorderDP = getBorderSizeDP();
        // Diagram origin will go to window origin
        setWindowOrg(rectLP.x, rectLP.y);

        // 1 coordinate after diagram.width/2,height/2 to account for length/2 = width/2 - 1
        setWindowExt((rectLP.width + 1) / 2,
                     (rectLP.height + 1) / 2);
        resetViewportOrigin();
        Rectangle2D.Float rectClientDP = this.getClientRect();
        Rectangle2D.Float rectAvail = new Rectangle2D.Float(rectClientDP.x, rectClientDP.y, rectClientDP.width,
                                                 rectClientDP.height);

        // The border is taken off only if the client is more than twice the border in both
        // directions, so the shrunken area stays positive. A 300x200 client with a 10x10 border
        // gives 280x180 and viewport extents of 140x90.
        if ((rectClientDP.width / 2 > szBorderDP.width) &&
            (rectClientDP.height / 2 > szBorderDP.height)) {
            MRGeomUtils.grow(rectAvail, -szBorderDP.width, -szBorderDP.height);
        }

        // The available space in the window after deducting the border
        setViewportExt(rectAvail.width / 2, rectAvail.height / 2);

        // Calculate zoom factor.
        float nNewZoomFactor = getCurrentZoomFactor();
        MRDimension windowExt = getTransform().getWindowExt(new MRDimension());
        MRDimension viewportExt = getTransform().getViewportExt(new MRDimension());
               findZoomExtents(nNewZoomFactor, windowExt, viewportExt);
        setWindowExt(windowExt.width, windowExt.height);
        setViewportExt(viewportExt.width, viewportExt.height);
        float nFactorMin = m_MIN_ZOOM_FACTOR;
        float nFactorMax = m_MAX_ZOOM_FACTOR;
               // Limits the zoom to m_MIN_ZOOM_FACTOR..m_MAX_ZOOM_FACTOR, 0.10 to 3750, before the
               // extents are set.
               if (nNewZoomFactor < nFactorMin) {
            nNewZoomFactor = nFactorMin;
        } else if (nNewZoomFactor > nFactorMax) {
            nNewZoomFactor = nFactorMax;
        }
        setZoomExtents(nNewZoomFactor);

        // Centre the diagram in the viewport
        Rectangle2D.Float rectClientLP =
            new Rectangle2D.Float(rectClientDP.x, rectClientDP.y,
                                  rectClientDP.width, rectClientDP.height);
               // This conversion must come after setZoomExtents so that the client size in LP
               // reflects the new zoom.
               getTransform().DPtoLP(rectClientLP);

        MRDimension szClientLP = new MRDimension(rectClientLP.width, rectClientLP.height);
        MRDimension szDiagLP = new MRDimension(rectLP.width, rectLP.height);

        // Puts the diagram centre at the client centre: diagram x 0, width 1000, client 1200 LP
        // gives an origin of -100, leaving 100 LP on each side.
        float windowOrgX =
            rectLP.x + (rectLP.width - rectClientLP.width) / 2.0f;
        float windowOrgY = rectLP.y + (rectLP.height - rectClientLP.height)/2.0f;
        setWindowOrg(windowOrgX, windowOrgY);
    } // end sub

    public void centerOnElement(ElementReference elt) {
    } // next method

    /**
     * Initialize the views model positions. Only once.
     */
    protected void onInitialUpdate() {
        setNormalExtents();
               // Only the width and height of this rectangle are used below.
               Rectangle2D.Float rectClientLP = getClientRect();
               getTransform().DPtoLP(rectClientLP);

        Rectangle2D.Float rectDiagramSize = getDiagramSize();
        // Always make the diagram bigger by a border, to ensure that the pages 
        // are entirely visible in the viewport.
        MRDimension sizeBorder = getBorderSizeLP();   
        // Grown by the border so the pages show fully inside the viewport.
        MRGeomUtils.grow(rectDiagramSize, sizeBorder.width, sizeBorder.height);
               //############################
               // Move the view origin to the diagram origin
               // ##########################################
               float windowOrgX = m_docCurrent.getPageTopLeft().x;
               float windowOrgY = m_docCurrent.getPageTopLeft().y;
               setWindowOrg(windowOrgX, windowOrgY);
               resetViewportOrigin();

               //############################
               // Centre the diagram horizontally if it does not fill the window
               // ##########################################
               if (rectClientLP.width > rectDiagramSize.width)
               {
                      // Diagram x 0, width 800, client 1000 LP gives an origin of -100, so 100 LP
                      // show on each side.
                      windowOrgX = rectDiagramSize.x -
                                          (rectClientLP.width - rectDiagramSize.width)/2.0f;
               } // endif


               //############################
               // Place the window's origin at the diagram's origin if the
               // visible area is taller than the diagram
               // ##########################################
               if (rectClientLP.height > rectDiagramSize.height) {
                      // Vertically the diagram is top-aligned, not centred.
                      windowOrgY = rectDiagramSize.y;
               } // endif

               setWindowOrg(windowOrgX, windowOrgY);
               updateView();
               // Set only after updateView returns; if anything above throws, validate runs the
               // initial update again next time.
               m_bInitialUpdatedDone = true;
    } // next sub

    /**
     * Performs the initial update the first time the view is validated
     */
    public synchronized void validate() {
        super.validate();
        if (!m_bInitialUpdatedDone) {
               // Perform the initial update.
        onInitialUpdate();
        }
    } // next sub

    /**
     * Refits the diagram to the window when the bounds change
     */
    public void setBounds(int x, int y, int width, int height) {
      // Unchanged bounds do nothing, so repeated layouts do not refit the diagram.
      if (!(getBounds().equals(new Rectangle(x, y, width, height))))
      {

         super.setBounds(x, y, width, height);

         // Runs the one-time initial update first; the fit below then overrides its placement on
         // every bounds change.
         this.validate();

         this.fitDiagramToWindow();
      } // endif
    } // next sub

    /**
     * Sets the window and viewport extents for the given zoom factor.
     * @param nZoomFactor
     *            The zoom factor to be used when determining the extents.
    */
    protected void setZoomExtents(float nZoomFactor) {
         // Starts from the reset window, then lets findZoomExtents adjust the window and viewport
         // extents for nZoomFactor.
         getZoomResetWindow();

         MRDimension windowExt = getTransform().getWindowExt(new MRDimension());
         MRDimension viewportExt = getTransform().getViewportExt(new MRDimension());
               findZoomExtents(nZoomFactor, windowExt, viewportExt);
         setWindowExt(windowExt.width, windowExt.height);
         setViewportExt(viewportExt.width, viewportExt.height);
               getClientRect();
    } // next sub

    /**
     * Get the area that contains the visual objects.
     * @return
     *            The area that contains the visual objects
    */
    protected Rectangle2D.Float getClientRect() {
       return new Rectangle2D.Float(0,0,m_pnMainPanel.getSize().width, m_pnMainPanel.getSize().height);
    } // next sub

    public DrawingContext getDC() { return m_pnMainPanel.getDC(); } // Hand back whatevers in the panel

    public final void updateRectDP(Rectangle2D.Float rectDP) {
        // Unlocked, the whole panel is marked dirty whatever rectDP holds. Locked, requests build
        // up in m_lockedUnion, and a null rect turns them into a whole-diagram request.
        if (!isThisViewLocked()) {
			m_repaintManager.markCompletelyDirty(m_pnMainPanel);
		} else if ((m_lockedUnion != null) && m_lockedUnion.equals(s_ALL_DIAGRAM))
        {
            // if there has already been a request to update the whole diagram
            // then just return because a further request is redundant
            return;
        } // endif
        else if (rectDP != null) {
            // The first rectangle is copied, so the union below never writes into a caller's
            // rectangle. The s_ALL_DIAGRAM marker never reaches union, because the equals branch
            // above returns first.
            if (m_lockedUnion != null)
            {
                // update with the new rect being added to the union
                Rectangle2D.union(m_lockedUnion, rectDP, m_lockedUnion);
            } // endif
            else
            {
                // first update request will be the rect itself
                m_lockedUnion = new Rectangle2D.Float(rectDP.x, rectDP.y, rectDP.width, rectDP.height);
            } // endif
        } // endif
        else {
            // paint rect is null so mark as redraw whole diagram.
            // any pending updates are now redundant
            m_lockedUnion = s_ALL_DIAGRAM;
        } // endif
	}

    public final void repaintRectImmediately(Rectangle2D.Float rect) {
		float strokeWidth = getDC().getScreenStrokeWidth();
		strokeWidth = strokeWidth > 5.0f ? strokeWidth : 5.0f ;
		// Clearing first drops other pending dirty areas of the panel, so only this rectangle is
		// painted, right away. The margin is at least 5 DP: x=10.2, width 20, stroke 2 gives x 5
		// and width 30.
		m_repaintManager.markCompletelyClean(m_pnMainPanel);
		m_repaintManager.addDirtyRegion(m_pnMainPanel,(int) Math.floor(rect.x - strokeWidth), (int)Math.floor(rect.y - strokeWidth),
				(int)Math.ceil(rect.width + 2 * strokeWidth), (int)Math.ceil(rect.height + 2 * strokeWidth));
		m_repaintManager.paintDirtyRegions();
	}

    public final void repaintAllImmediately() {
        m_repaintManager.markCompletelyDirty(m_pnMainPanel);
		m_repaintManager.paintDirtyRegions();
	}

    /**
     * Both grab bar updates do nothing in the thumbnail.
     */
    public final void updateGrabBarLP(Point2D.Float pointLP) { } // sub

    public final void updateGrabBarsLP(Rectangle2D.Float rectLP) { } // sub

    public synchronized void drawPages(DrawingContext dc) {
        // Save DC pen and paint colours, we change these later
        Paint oldFillColor = dc.getPaint();

        // Draw the background of the pages.
        Color colorPage = getDoc().getDiagramForegroundColor();
        Color colorBack = getDoc().getDiagramBackgroundColor();
        // The entire page size
        Rectangle2D.Float rectDiagLP = getDiagramSize();
        // The area to fill
        Rectangle2D.Float rectClipLP = dc.getClip(new Rectangle2D.Float());
        Rectangle2D.Float rectDiagClipLP = new Rectangle2D.Float(rectClipLP.x,rectClipLP.y,rectClipLP.width,rectClipLP.height);

        // Intersect the clip rectangle with the page area.
        MRGeomUtils.intersect(rectDiagClipLP, rectDiagLP);
        // If the clip and diagram rectangles are different, we have to fill
        // first with the background colour and THEN overfill with the page colour
        if (!(rectDiagClipLP.contains(rectClipLP)))
        {
            dc.setPaint(colorBack);
            dc.fill(rectClipLP);
        } // endif
        if (!(rectDiagClipLP.isEmpty()))
        {
            dc.setPaint(colorPage);
            dc.fill(rectDiagClipLP);
        } // endif

        // and page edging
        Color oldLineColor = dc.getLineColor();
        dc.setLineColor(s_colorEdge);
        BasicStroke oldStroke = dc.getStroke();
        dc.setStroke(MRGeomUtils.STROKE_SOLID);

        // Indicate the diagram borders with a line
        dc.draw(rectDiagLP);

        // Restore DC pen and paint colours
        dc.setLineColor(oldLineColor);
        dc.setStroke(oldStroke);
        dc.setPaint(oldFillColor);
    } // sub

    public synchronized void drawParentViewport(DrawingContext dc) {

    	// Get the client (viewport) area of the parent view.
    	Rectangle2D.Float parentRectClientDP = m_parentView.getClientRect();
        Rectangle2D.Float parentRectClientLP = 
            new Rectangle2D.Float(parentRectClientDP.x, parentRectClientDP.y,
            parentRectClientDP.width, parentRectClientDP.height);
        // Converted with the parent's own transform, then drawn with this thumbnail's context, so
        // the outline marks the logical area the parent shows.
        m_parentView.getTransform().DPtoLP(parentRectClientLP);

        // Draw the parent viewport
        BasicStroke oldStroke = dc.getStroke();
        Color oldLineColor = dc.getLineColor();
        dc.setStroke(MRGeomUtils.THUMBNAIL_VIEWPORT_STROKE_SOLID);
        dc.setLineColor(Color.BLACK);
    	dc.draw(parentRectClientLP);
        // Reset colours
        dc.setLineColor(oldLineColor);
        dc.setStroke(oldStroke);
    } // next sub

    /**
     * Complain to person using audio and status line
    */
    public final void beepErr(String strMesg) {
        Toolkit.getDefaultToolkit().beep();
        // Shows the message in the application's status line after the beep.
        getDoc().getApplicationContext().setStatusText(strMesg);
    } // sub

    // debug flag for drawing the clip region
    protected static boolean m_bDebugDrawClipRegion = false;

    /*
     * (non-Javadoc)
     * @see oracle.bm.diagrammer.UpdateView#draw(oracle.bm.render.DrawingContext)
    */
    public void draw(DrawingContext dc) {
        //---------------------------------
        // Draw the pages
        // --------------
		drawPages(dc);
		// draw the diagram as a thumbnail
		getDoc().drawAsThumbnail(dc);
    } // sub

    public Frame getParentFrame() { // convenience
        return (getDoc().getApplicationContext().getParentFrame());
    } // sub

    /**
     * Viewport into the document.
     */
    protected class ThumbnailViewPanel extends JComponent
    implements Accessible {

        private boolean m_rightMouseMenuShowing = false;
        private boolean m_interactionLocked = false;

        private DiagramMouseEvent m_last = null;
        private MouseEvent m_lastTE = null;

        protected ThumbnailViewPanel() {

            // Enabled so processEvent gets mouse, motion, wheel and focus events even with no
            // listener for them.
            this.enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK |
                              AWTEvent.MOUSE_EVENT_MASK |
                              AWTEvent.MOUSE_WHEEL_EVENT_MASK |
                              AWTEvent.FOCUS_EVENT_MASK);

            setLayout(null);

            // Focus listener that does nothing
            addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent evt) {
                }
                public void focusLost(FocusEvent evt) {
                }
            });
            setName("ThumbnailViewPanel");
            ToolTipManager.sharedInstance().registerComponent(this);

        } // ctor

        public boolean isFocusTraversable() {
            return true;
        }

        public Object getHelpObject(int x, int y) {
            // Go up
            for (Component parent = this.getParent();
            (parent != null) && (parent.getParent() != null);
            parent = parent.getParent())
            {
                Rectangle bounds = parent.getBounds();
                x -= bounds.x;
                y -= bounds.y;
            } // next block statement

            // Growing by 0.5 each way makes a 1x1 DP square centred on the point.
            Rectangle2D.Float hitRect = new Rectangle2D.Float(x, y, 0, 0);
            MRGeomUtils.grow(hitRect,0.5f,0.5f);
            HitTest hitTest = getDoc().getShapeSet().hitTestDP(getTransform(),
                hitRect,
                ((DiagramView) ThumbnailView.this).getSelection(),
                true);

            if ((hitTest != null) && (hitTest.getElement() != null))
            {
                return hitTest.getElement().getPrimaryElement();
            } // endif
            return null;
        } // next sub

        public String getToolTipText(MouseEvent e) {
            if (m_last == null || m_last.isConsumed()) { return null; }

            HitTest hit = m_last.getHitTest(false);
            DiagramElement elementOver = null;
            // A how-hit of -3 leaves elementOver null, so no tooltip text comes from the hit
            // element.
            if (hit.getHowHit() != HitTest.HIT_NONE) {
                elementOver = hit.getElement();
            }
            // Walks up the parents to the nearest ToolTipShape; afterwards elementOver is either
            // null or a ToolTipShape, and null gives a null tip.
            for (;
            (elementOver != null) &&
            !(elementOver instanceof ToolTipShape);
            elementOver = elementOver.getParentDiagramElement());

            Object t_object;

            // If not a ToolTipShape, the element is still returned as possible tooltip
            if ((elementOver != null)  &&
                    (elementOver instanceof ToolTipShape)) {
                t_object = ((ToolTipShape) elementOver).getToolTipText(m_last.getPointLP(new Point2D.Float(), true),
                                                                             false/*object*/);
            } // endif
            else {
                t_object = elementOver;
            } // endelse
            String t_tip = (t_object == null) ? null : t_object.toString();
            if (t_tip != null && t_tip.length() == 0) {
                // An empty tip is tried once more with the raw event x and y in place of the
                // logical point used above.
                t_object = ((ToolTipShape) elementOver).getToolTipText(new Point2D.Float(m_last.getX(), m_last.getY()),
                                                                             false/*object*/);
                t_tip = (t_object == null) ? null : t_object.toString();
            }
            return t_tip;
        } // sub

        private ThumbnailChangeListener[] m_listeners =
            new ThumbnailChangeListener[4];
        private int m_listenersCount = 0;

        /**
         * The array holds four listeners; a fifth add throws ArrayIndexOutOfBoundsException.
         */
        public void addListener(ThumbnailChangeListener listener) {
            m_listeners[m_listenersCount] = listener; m_listenersCount++;
        } // sub

        public void fireEvent(ThumbnailChangeEvent tce) {
            try
            {
                for (int counter = 0; counter < m_listenersCount; counter++)
                    m_listeners[counter].thumbnailChangePerformed(tce);
            } // try
            catch (Exception ex)
            {
               dealWith(ex);
            } // catch
            catch (ThreadDeath td) { throw td; }
            catch (Throwable th)
            {
                dealWith(th);
            } // catch
        } // sub

        public void fireEvent(MouseWheelEvent mwe, DiagramView view) {
            try
            {
                for (int counter = 0; counter < m_listenersCount; counter++)
                    m_listeners[counter].thumbnailMouseWheelEventPerformed(mwe, view);
            } // try
            catch (Exception ex)
            {
               dealWith(ex);
            } // catch
            catch (ThreadDeath td) { throw td; }
            catch (Throwable th)
            {
                dealWith(th);
            } // catch
        };

        /**
         * Try and sort out exception/error and display to user
        */
        private void dealWith(final CWException cwe)
        {
          try
          {
            // The alert is shown inside a diagram locked action; if that fails, the trace is only
            // printed.
            getDoc().performDiagramLockedAction(
              new LockedAction()
              {
                public Object performAction()
                  throws Exception {
                  cwe.showAlert(getParentFrame());
                  Assert.printStackTrace(cwe);
                  return new Boolean(true);
                } // next sub
              } // next method statement
            ); // next method invocation
          } // try
          catch (Exception ex)
          {
            ex.printStackTrace();
          } // catch
        } // sub

        /**
         * Try and sort out exception/error and display to user
        */
        private void dealWith(Throwable th)
        { dealWith(Util.returnException(th)); } // sub

        /*
        * (non-Javadoc)
        *
        * @see java.awt.Component#processEvent(java.awt.AWTEvent)
        */
        protected void processEvent(AWTEvent awte) {
            DiagramInputEvent die = null;

            // While interaction is locked, input events skip the switch but still reach
            // super.processEvent below, since die stays null.
            if (m_interactionLocked &&(awte instanceof InputEvent)) {
            }
            else {
                switch (awte.getID()) {
                            case MouseEvent.MOUSE_PRESSED:
                            case MouseEvent.MOUSE_DRAGGED:
                                // A press or drag at the same point as the last one is dropped, so
                                // no repeated ThumbnailChangeEvent fires. Wheel events also set
                                // m_lastTE, so a press at the wheel's position is dropped too.
                                if ((m_lastTE != null) &&
                                        (((MouseEvent) awte).getPoint().equals(m_lastTE.getPoint()))) {
                                    break;
                                }
                                m_lastTE = ((MouseEvent) awte);
                                CursorHandler.setCursor(this, java.awt.Cursor.MOVE_CURSOR, true);
                                fireEvent(new ThumbnailChangeEvent((MouseEvent) awte, ThumbnailView.this));
                                break;
                            case MouseEvent.MOUSE_RELEASED:
                                CursorHandler.setCursor(this, java.awt.Cursor.DEFAULT_CURSOR, true);
                                break;
                            case MouseEvent.MOUSE_MOVED:
                                m_last = new BaseDiagramMouseEvent((MouseEvent) awte, (DiagramView) ThumbnailView.this);
                                die = m_last;
                                break;
                            case MouseEvent.MOUSE_WHEEL: {
                                    m_lastTE = ((MouseEvent) awte);
                                    fireEvent((MouseWheelEvent) awte, (DiagramView) ThumbnailView.this);
                                }
                                break;
                }
            }

            // Only MOUSE_MOVED sets die, so only a consumed move event is kept from the standard
            // Swing handling.
            if (die != null) {
                if (!die.isConsumedAWTEvent()) {
                    super.processEvent(awte);
                }
            } else {
                super.processEvent(awte);
            }
        } // sub

        public void setInteractionLocked(boolean flag) {
            m_interactionLocked = flag;
        } // next sub

        DrawingContext getDC()
        {
            MRDrawingContextPreferences prefs =
            new MRDrawingContextPreferences(2,
                                            2,
                                            DiagramView.GRAB_BAR_COLOR,
                                            true,
                                            true,
                                            true);
            // Makes a new context on each call from the panel's current Graphics, with the same
            // preferences as paintComponent.
            return oracle.bm.render.Toolkit.getDefaultToolkit().
               createDC(prefs, DrawingContext.TYPE_RASTER_SCREEN /* hint */,
                        this.getGraphics(), getTransform());
        } // method

        // Paint whole diagram and the parent viewport
        public void paintComponent(Graphics g) {
            super.paintComponent(g);  // required per spec
            MRDrawingContextPreferences prefs =
              new MRDrawingContextPreferences(2,
                                              2,
                                              DiagramView.GRAB_BAR_COLOR,
                                              true,
                                              true,
                                              true);
            DrawingContext dc =
                oracle.bm.render.Toolkit.getDefaultToolkit().
                   createDC(prefs, DrawingContext.TYPE_RASTER_SCREEN /* hint */,
                            g, getTransform());
            ThumbnailView.this.draw(dc);
            // Drawn after the diagram so the viewport outline stays on top.
            ThumbnailView.this.drawParentViewport(dc);
        } // sub

        public void popupMenuWillBecomeInvisible() {
            m_rightMouseMenuShowing = false;
        } // sub

        public void popupMenuWillBecomeVisible() {
            m_rightMouseMenuShowing = true;
        } // sub

        public boolean getRightMouseMenuShowing() {
            return m_rightMouseMenuShowing;
        } // sub

        // +==================================================================+
        // + AccessibleContext methods                                        +
        // +==================================================================+

        public AccessibleContext getAccessibleContext() {
            // Created on first request and reused after that.
            if (accessibleContext == null) {
                accessibleContext = new AccessibleThumbnailViewPanel();
            } //  if (accessibleContext == null)

            return accessibleContext;
        } // sub

        protected class AccessibleThumbnailViewPanel extends JComponent.AccessibleJComponent {
            protected AccessibleThumbnailViewPanel() {
                super();
            }


            /*
            * (non-Javadoc)
            *
            * @see javax.accessibility.AccessibleContext#getAccessibleRole()
            */
            public AccessibleRole getAccessibleRole() {
                // The whole panel is reported as a single canvas.
                return (AccessibleRole.CANVAS);
            }
        } //class
    } // class

    public boolean getRightMouseMenuShowing() {
        return m_pnMainPanel.getRightMouseMenuShowing();
    }

    public Component getGUI() {
        return m_pnMainPanel;
    }

}
