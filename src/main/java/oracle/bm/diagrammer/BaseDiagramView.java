/*
 * Shows and edits a diagram on top of PageView. It owns the selection and highlight sets and sends
 * mouse, key and tracker events to one of two tracker stacks, picked by the document's read-only
 * flag. It registers one receiver per command with the document's application context. Update
 * callbacks work out enablement from the selection, the read-only flag and whether a
 * RedactorTracker is on top of the stack. Most commands record their shape changes as one
 * ActionLog transaction, storing undo state before each change and redo state after it. The font,
 * fill-color, zoom and layout handlers read toolbar fields that stay null until addToolbarItems
 * runs.
 */
package oracle.bm.diagrammer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.track.HighlightTracker;
import oracle.bm.diagrammer.track.SelectionTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.util.alert.Util;
import oracle.bm.util.ui.ObmCheckBoxMenuItem;
import oracle.bm.util.ui.ObmMenu;
import oracle.bm.util.ui.ObmMenuItem;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.ActionMenuToolButton;
import oracle.ide.controls.ToolbarItem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.WildcardURLFilter;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;
import java.awt.Color;
import java.awt.Font;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import javax.accessibility.AccessibleContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;
import oracle.bm.diagrammer.event.DiagramInputListener;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.track.CursorTracker;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.diagrammer.track.RestrictedTracker;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.render.MRFont;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingUtilities;
import oracle.bm.diagrammer.cmdUI.CmdUISpatialItem;
import oracle.bm.diagrammer.cmdUI.CmdUIUpdater;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramLockEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.GroupGraphicalProperties;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.print.MRPrinterException;
import oracle.bm.render.print.MRPrinterNativeLibraryException;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import java.util.Map;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRDrawingContextState;
import oracle.bm.render.MRFontMetrics;
import oracle.bm.render.geom.MRViewportModulusTransform;
import oracle.bm.render.geom.MRViewportTransform;
import java.lang.reflect.Constructor;
import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.diagrammer.BaseDiagramOptionsPanel;
import oracle.bm.diagrammer.ui.diagrammer.DiagramOptionsPanel;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.ui.shape.MultiShapeContentHandler;
import oracle.bm.diagrammer.util.LAFPrototypeHelper;
import oracle.ide.controls.Toolbar;
import oracle.ide.panels.MDDPanel;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TDialogLauncher;
import oracle.ide.view.View;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashSet;
import oracle.bm.diagrammer.ui.AlignShapePanel;
import oracle.bm.diagrammer.ui.AlignShapeResult;
import oracle.bm.diagrammer.ui.CustomLayoutPanel;
import oracle.bm.diagrammer.ui.DistributeShapePanel;
import oracle.bm.diagrammer.ui.DistributeShapeResult;
import oracle.bm.diagrammer.ui.StraightenEdgeResult;
import oracle.bm.render.geom.MRDimension;
import java.awt.event.MouseEvent;
import javax.swing.Icon;
import javax.swing.JMenu;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.ui.DiagramContextMenuAdapter;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.ObmPopupMenu;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.util.MnemonicSolver;
import java.awt.dnd.DropTargetDropEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Random;
import javax.swing.KeyStroke;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.ide.Ide;
import oracle.ide.controls.checkboxlist.CheckBoxListModel;
import oracle.ide.dialogs.SelectFilesPanel;
import oracle.ide.keyboard.KeyStrokeMap;
import oracle.ide.keyboard.KeyStrokeOptions;
import oracle.ide.keyboard.KeyStrokes;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;
import javax.swing.SwingConstants;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bm.render.MRDrawingContextPreferences;
import oracle.bm.render.Toolkit;
import oracle.bm.render.print.MRPrinterNotInstalledException;
import oracle.ide.controls.CustomColorChoice;
import oracle.ide.controls.WaitCursor;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLChooserAdapter;
import oracle.ide.net.URLChooserEvent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.SwingWorker;
import oracle.javatools.dialogs.MessageDialog;
import oracle.xml.parser.v2.XMLDocument;
import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

/**
 * The constructor registers this view with the document as a DiagramChangeListener. Every
 * ShapeChangeListener callback below goes through selectionChanged. As the CmdUIDelegate, this
 * view is the one passed to every registerInterest call, with the document as the second delegate.
 */
public class BaseDiagramView extends PageView
   implements DiagramView, DiagrammerConstants, DiagramConstants, DiagramChangeListener, ShapeChangeListener,
              CmdUIDelegate {

   /**
    * Ordered set of selected elements, created with this view. Order matters because
    * getSingleSelection returns the last element. That is why addToSelection removes and re-adds
    * an element that is already selected, so it becomes the one that "single selection" code acts
    * on.
    */
   private ShapeSet m_selection = new BaseShapeSet(this);

   /**
    * Highlighted elements. getHighlightSet returns this set, and getViewContext packs it with the
    * selection into each ViewContext it builds.
    */
   private ShapeSet m_highlights = new HighlightShapeSet(this);

   private List m_diagramMouseListeners = new ArrayList();

   /**
    * Stack used while the document is editable: a CursorTracker at the bottom, the
    * SelectionTracker above it, and creation tools pushed on top. getStack returns this stack even
    * while the document is read-only, so drawExtras and the redacting checks in the receivers
    * always look at it.
    */
   private TrackerStack m_trackerStack;

   /**
    * Stack that receives input events instead while the document is read-only. Both of its
    * trackers are built with m_trackerStack as their owning stack.
    */
   private TrackerStack m_restrictedStack;

   /**
    * Kept so that safePop can unwind the editable stack back down to this tracker. onCancelAction,
    * onShapeAdded and both stack-push receivers do this before they push anything.
    */
   private SelectionTracker m_selectionTracker;

   public HighlightTracker m_highlightTracker;

   /**
    * Only stored and returned here; callers decide what simple highlighting means.
    */
   private boolean m_simpleHighlightingOn = false;

   /**
    * Toggled by the CMD_DR_STICKY receiver. When it is true, onShapeAdded keeps the current
    * creation tool after a shape is placed instead of going back to selection mode, unless the
    * caller forces the reset.
    */
   private boolean m_stickyMode = false;

   /**
    * Receivers created by the constructor and by loadRegisteredTypes. Command receivers are keyed
    * by Integer command id, and registered shape types by their String short code. A second put
    * with the same key replaces the first: CMD_DR_SEL is stored twice, and the cancel receiver is
    * the one the map keeps.
    */
   protected HashMap m_eventHandlers = new HashMap();

   /**
    * Counts constructed views across the class. Each constructor increments it and appends the new
    * value to the class name, so the third view built gets a key ending in 3.
    */
   private static int m_instanceCounter = 0;

   /**
    * Identity string returned by getKey. equals compares these strings by reference, and each
    * constructor builds a new string, so two distinct views never compare equal.
    */
   private String m_instanceName;

   /**
    * Folder of the most recent export, shared by every view. exportDiagram opens its chooser here
    * when it is set, and otherwise in the folder of the diagram file.
    */
   private static URL s_lastUsedURLExport;

   /**
    * Stored by setFontReadable and returned by getFontReadable; starts out true.
    */
   private boolean m_bFontIsReadable = true;

   /**
    * Text that drawPages tiles over the pages; null draws nothing. setWaterMark changes it and
    * repaints.
    */
   private String m_watermark = null;

   /**
    * Export file filters that ensureFilters rebuilds before each export. getExtensionForFilter
    * matches them by identity, so the chooser must hold exactly these instances.
    */
   private static WildcardURLFilter s_svgFilter, s_svgzFilter, s_pngFilter, s_jpgFilter;

   /**
    * Passes only DiagramEdge shapes that can be laid out for the given command. The straighten
    * receiver and invokeStraighten both use it with CMD_STRAIGHTEN_LINES_ACTUAL.
    */
   protected static final Filter getEdgeLayoutFilter(int command) {
      return new Filter.AndFilter(new Filter.ClassFilter(DiagramEdge.class), new Filter.Layout(command));
   }

   /**
    * Builds the four chooser filters from resource-bundle labels and replaces any earlier
    * instances on every call. If a label lookup throws, the trace is printed. Filters assigned
    * before the failure keep their new values and the rest keep their old ones, which may be null.
    */
   private static void ensureFilters() {
      try {
         ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
         s_svgFilter = new WildcardURLFilter("*.svg", true, rb.getString("SVGFilter.text"));
         s_svgzFilter = new WildcardURLFilter("*.svgz", true, rb.getString("SVGZFilter.text"));
         s_jpgFilter = new WildcardURLFilter("*.jpg", true, rb.getString("JPGFilter.text"));
         s_pngFilter = new WildcardURLFilter("*.png", true, rb.getString("PNGFilter.text"));

      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Maps a chooser filter back to its file ending by identity. The png filter and any other
    * object, including null, give ".png". For example, s_svgzFilter gives ".svgz" and s_jpgFilter
    * gives ".jpg".
    */
   private String getExtensionForFilter(URLFilter current) {
      String newEnding;
      if (current == s_svgFilter)
         newEnding = ".svg";
      else if (current == s_svgzFilter)
         newEnding = ".svgz";
      else if (current == s_jpgFilter)
         newEnding = ".jpg";
      else
         newEnding = ".png";
      return newEnding;
   }

   // -------------------------------------------------------- debug menu.
   private ActionListener m_al_menu = new ActionListener() {

      // Runs the debug command and turns any exception into an alert on the parent frame, so a
      // failing debug action is reported instead of being thrown from the Swing listener.
      public void actionPerformed(ActionEvent e) {

         try {
            processEvent(e);
         } catch (Exception ex) {
            Util.returnException(ex).showAlert(BaseDiagramView.this.getParentFrame());
         }
      }

      // Dispatches on the identity of the menu item that fired. Each debug item is one of the
      // final fields below and shares this listener. A source that is not a JMenuItem fails the
      // cast, and actionPerformed reports that as an alert.
      public void processEvent(ActionEvent e) throws Exception {
         JMenuItem mi = ((JMenuItem) e.getSource());
         if (mi == m_mi_cancelAction) {
            onCancelAction();
         } else if (mi == m_mi_shapeSet) {
            // Prints the content and selection sets and the document tree to standard output.
            System.out.println("Contents : ");
            System.out.println(getContents());
            System.out.println("Selection : ");
            System.out.println(getSelection());
            getDoc().dumpTree(" > ");
         } else if (mi == m_mi_selectionSize) {
            System.out.println("Selection size: " + getSelection().getExtent(new Rectangle2D.Float()));
         } else if (mi == m_mi_updateSelection) {
            // Asks every shape in the document to notify its change. The try wraps the whole loop,
            // so the first failing shape is logged and the shapes after it are skipped.
            try {
               Iterator enm = getDoc().getShapeSet().shapes();
               while (enm.hasNext())
                  ((DiagramShape) enm.next()).notifyChange();
            } catch (Exception ex) {
               Assert.printStackTrace(ex);
            }
         } else if (mi == m_mi_fillView) {
            // Starts filling the view at the logical point of the last context-menu mouse event
            // while a context menu is showing; otherwise startLP is null.
            onFillView(isContextMouseMenuShowing() ? getLastContextMouseEvent().getPointLP(new Point2D.Float(), false) : null);
         } else if (mi == m_mi_listRef) {
            Enumeration enm = getDoc().getContentMap().references();
            while (enm.hasMoreElements())
               enm.nextElement();
         } else if (mi == m_mi_showClipRegion) {
            // Each of the three check items flips an inherited debug drawing flag and keeps its
            // check mark in step with that flag.
            m_bDebugDrawClipRegion = !m_bDebugDrawClipRegion;
            m_mi_showClipRegion.setSelected(m_bDebugDrawClipRegion);
         } else if (mi == m_mi_useCopyAreaScrolling) {
            m_bDebugUseCopyScroll = !m_bDebugUseCopyScroll;
            m_mi_useCopyAreaScrolling.setSelected(m_bDebugUseCopyScroll);
         } else if (mi == m_mi_showScrollUnits) {
            m_bDebugShowScrollUnits = !m_bDebugShowScrollUnits;
            m_mi_showScrollUnits.setSelected(m_bDebugShowScrollUnits);
         } else if (mi == m_mi_repaintMany) {
            // Paints the whole component 100 times in a row on the calling thread, for repaint
            // timing.
            for (int counter = 0; counter < 100; ++counter) {
               paint(getGraphics());
            }
         }
      }
   };

   /**
    * Debug menu filled by the constructor. addLayoutPopupItems appends it only inside its
    * auto-layout branch, and only when the popup reports isDebug.
    */
   private final ObmMenu m_m_debug = new ObmMenu("Debug DiagramView");

   private final ObmMenuItem m_mi_cancelAction = new ObmMenuItem("Cancel Action");

   private final ObmMenuItem m_mi_selectionSize = new ObmMenuItem("Selection size");

   private final ObmMenuItem m_mi_shapeSet = new ObmMenuItem("ShapeSets toString");

   private final ObmMenuItem m_mi_updateSelection = new ObmMenuItem("Update Selection");

   private final ObmMenuItem m_mi_listRef = new ObmMenuItem("List references");

   private final ObmMenuItem m_mi_fillView = new ObmMenuItem("Fill view");

   private final ObmMenuItem m_mi_repaintMany = new ObmMenuItem("Repaint Many Times");

   private final ObmCheckBoxMenuItem m_mi_showClipRegion = new ObmCheckBoxMenuItem("Draw:Clip Region");

   private final ObmCheckBoxMenuItem m_mi_useCopyAreaScrolling = new ObmCheckBoxMenuItem("Draw:copyArea Scrolling");

   private final ObmCheckBoxMenuItem m_mi_showScrollUnits = new ObmCheckBoxMenuItem("Draw:scroll units");

   protected Container m_topLevelWindow;

   protected boolean m_hasFocus;

   // toolbar views
   private IdeAction m_zoomIn, m_zoomOut, m_zoomSel, m_zoomDiag, m_zoomNormal;

   /**
    * Split toolbar button for zoom. setToolbarZoomMenuAction changes the action shown on its face.
    * It stays null until addZoomToolbarItems runs, and the zoom handlers need it.
    */
   private ActionMenuToolButton m_zoom;

   /**
    * Layout actions created by addLayoutStyleToolbarItem. updateToolbarItems calls updateAction on
    * each of them, so it must not run before the toolbar is built.
    */
   private IdeAction m_hTTB, m_hBTT, m_hLTR, m_hRTL, m_grid, m_symmetric, m_row;

   /**
    * The same seven actions in menu order, bottom-to-top first. This order decides which enabled
    * action updateToolbarItems puts on the layout button.
    */
   private Action[] m_layoutButtons;

   private ActionMenuToolButton m_layout;

   /**
    * Toolbar controls that the fill-color and font handlers read for the value to apply. They also
    * show the first selected shape's current value.
    */
   private ModelerColorChoiceToolButton m_toolbarShapeFillColorChooser;

   private ToolbarComboBox m_toolbarFontNameComboBox;

   private ToolbarComboBox m_toolbarFontSizeComboBox;

   /**
    * Toolbar combo box whose selection can be changed from code without running its Action. Used
    * for the font name and font size boxes.
    */
   private class ToolbarComboBox extends JComboBox
      implements ToolbarItem
   {
      /**
       * The isTableCellEditor client property makes Swing's look and feel handle the box's keys
       * the way it does for combo boxes inside tables. The maximum size is fixed at the preferred
       * size so toolbar layout never stretches the box wider.
       */
      public ToolbarComboBox(Object[] items, boolean useSpecialRenderer) {
         super(items);
         putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
         Dimension preferred = getPreferredSize();
         setMaximumSize(preferred);
      }

      // selects without firing the combo box's action when notify is false
      void setSelectedItem(Object anObject, boolean notify) {
         if (notify)
            super.setSelectedItem(anObject);
         else {
            // Selecting an item fires an ActionEvent to the box's Action, so the Action is
            // detached while the selection changes. The finally reattaches it even if the
            // selection throws. Without this, showing a selected shape's font in the box would
            // invoke the box's CMD_SHAPE_FONT_NAME or CMD_SHAPE_FONT_SIZE action.
            Action oldAction = getAction();
            setAction(null);
            try {
               super.setSelectedItem(anObject);
            } finally {
               setAction(oldAction);
            }
         }
      }

      /**
       * Index-based version of the method above, with the same detach-and-restore of the Action
       * when notify is false.
       */
      void setSelectedIndex(int index, boolean notify) {
         if (notify)
            super.setSelectedIndex(index);
         else {
            Action oldAction = getAction();
            setAction(null);
            try {
               super.setSelectedIndex(index);
            } finally {
               setAction(oldAction);
            }
         }
      }
   }



    /** Constructs an instance of this diagramview.
     */
    public BaseDiagramView(Diagram doc) {
        // PageView state must exist before the debug menu, trackers and receivers below are built,
        // since they call getDoc and use the inherited m_pnMainPanel.
        super(doc);

        // Each debug item joins the debug menu and shares m_al_menu. The check items start out
        // matching the inherited debug flags they toggle.
        m_m_debug.add(m_mi_cancelAction);
        m_mi_cancelAction.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_selectionSize);
        m_mi_selectionSize.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_shapeSet);
        m_mi_shapeSet.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_updateSelection);
        m_mi_updateSelection.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_listRef);
        m_mi_listRef.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_fillView);
        m_mi_fillView.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_showClipRegion);
        m_mi_showClipRegion.setSelected(m_bDebugDrawClipRegion);
        m_mi_showClipRegion.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_useCopyAreaScrolling);
        m_mi_useCopyAreaScrolling.setSelected(m_bDebugUseCopyScroll);
        m_mi_useCopyAreaScrolling.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_showScrollUnits);
        m_mi_showScrollUnits.setSelected(m_bDebugShowScrollUnits);
        m_mi_showScrollUnits.addActionListener(m_al_menu);
        m_m_debug.add(m_mi_repaintMany);
        m_mi_repaintMany.addActionListener(m_al_menu);

        // Builds the key that equals and getKey use. The counter is incremented before use, so the
        // first view built gets suffix 1.
        m_instanceName = getClass().getName() + Integer.toString(++m_instanceCounter);

        // From here on, every document change reaches docChangePerformed, which keeps the
        // selection and the repainted area in step with the document.
        doc.addDiagramChangeListener((DiagramChangeListener)this);

        // The accessible name comes from the registered diagram's Name.text property, which must
        // be a String or the cast fails.
        AccessibleContext ac = getAccessibleContext();
        RegisteredDiagram rd = doc.getRegisteredDiagram();
        ac.setAccessibleName((String)rd.getProperty("Name.text"));

        // If building either tracker stack or the input listener throws, the trace is printed and
        // the constructor returns at once. No registered shape types are then loaded, and no
        // command receiver is registered for this view.
        try {
            // sticky tracker stack
            m_trackerStack = new TrackerStack(getDoc(), this);
            // The CursorTracker is pushed first and the SelectionTracker second, so the
            // SelectionTracker is the top of the stack until a tool is pushed over it.
            m_trackerStack.push(new CursorTracker(m_trackerStack, this, m_selection));
            m_selectionTracker = new SelectionTracker(m_trackerStack, m_selection);
            m_trackerStack.push(m_selectionTracker);

            // build restricted trackers
            m_restrictedStack = new TrackerStack(getDoc(), this);
            // The read-only stack has the same layout, with a RestrictedTracker on top in place of
            // the SelectionTracker. Both of its trackers get m_trackerStack as their owning stack.
            m_restrictedStack.push(new CursorTracker(m_trackerStack, this, m_selection));
            m_restrictedStack.push(new RestrictedTracker(m_trackerStack));

            // The read-only flag is checked on every event, not once. A document that later
            // becomes read-only or editable therefore switches stacks without re-registering this
            // listener.
            m_pnMainPanel.addListener(new DiagramInputListener() {
                public void processEvent(DiagramMouseEvent die) throws Throwable {
                    if (getDoc().isReadOnly()) {
                        m_restrictedStack.processEvent(die);
                    } else {
                        m_trackerStack.processEvent(die);
                    }
                }

                public void processEvent(DiagramKeyEvent dke) throws Throwable {
                    if (getDoc().isReadOnly()) {
                        m_restrictedStack.processEvent(dke);
                    } else {
                        m_trackerStack.processEvent(dke);
                    }
                }

                public void processEvent(DiagramTrackerEvent te) throws Throwable {
                    if (getDoc().isReadOnly()) {
                        m_restrictedStack.processEvent(te);
                    } else {
                        m_trackerStack.processEvent(te);
                    }
                }
            });
        } catch (Exception ex) {
            Assert.printStackTrace(ex);
            return;
        }


        // Reused for every registration below. After each registerInterest the same value is
        // stored in m_eventHandlers under the command it was registered for.
        CmdUIReceiver handler;
        // The document's application context must implement CmdUIDistributor. Every registration
        // below goes through it, with this view and the document as delegates.
        CmdUIDistributor dist = (CmdUIDistributor)doc.getApplicationContext();
     
        // load all registered shapes and repositories
        loadRegisteredTypes();

        // With a null short code this receiver never finds a RegisteredShape. A command pops back
        // to the selection tracker and pushes nothing, and updates report IGNORED. Its map entry
        // is replaced later by the cancel receiver stored under the same id.
        dist.registerInterest(handler = new RegisteredShapeStackPush(null), CMD_DR_SEL, this, (CmdUIDelegate)getDoc());
        m_eventHandlers.put(new Integer(CMD_DR_SEL), handler);
        
        // Fallback receiver for items that have no dedicated receiver. Both calls are forwarded to
        // the receiver that the selected element's registered element provides for the item's id,
        // and the result is IGNORED when there is none.
        handler = new CmdUIReceiver() {
            // getSingleSelection returns the last element added, so with several elements selected
            // the most recently added one decides. No selection, or an element with no registered
            // element, gives null.
            private CmdUIReceiver getReciver(CmdUIItem uiItem) {
                DiagramElement sel = getSingleSelection();
                if (sel != null) {
                    RegisteredElement re = sel.getRegisteredElement();
                    if (re != null) {
                        return re.getReceiverForKey(uiItem.getItemId());
                    }
                    return null;
                }
                return null;
            }
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                CmdUIReceiver rec = getReciver(uiItem);
                if(rec!=null)
                    return rec.onCmdUIEvent(uiItem);
                else
                    return CmdUIReceiver.Result.IGNORED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                CmdUIReceiver rec = getReciver(uiItem);
                if(rec!=null)
                    return rec.onUpdateCmdUIEvent(uiItem);
                else                
                    return CmdUIReceiver.Result.IGNORED;                
            }
        };
        // Registered under CmdUIReceiver.DEFAULT and not stored in m_eventHandlers.
        dist.registerInterest(handler, CmdUIReceiver.DEFAULT, this, (CmdUIDelegate)getDoc());

        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                // Flips sticky mode and shows the new value as the item's selected state. The
                // update always reports ENABLED.
                m_stickyMode = !m_stickyMode;
                uiItem.setSelected(m_stickyMode);
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }
        }, CMD_DR_STICKY, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_DR_STICKY), handler);
  
        // Set the initial drawing mode.
        getDoc().getApplicationContext().setDrawingMode(CMD_DR_SEL_INT);

        /** File menu related commands */
        // Save
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
           @Override
           public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
               throws Exception {
               // Saves in place, through saveDiagram(false, false).
               getDoc().saveDiagram(false, false);
               return CmdUIReceiver.Result.HANDLED;          
           }

           @Override
           public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
               // Enabled only for a modified, editable document: a modified read-only document
               // reports DISABLED, and so does an unmodified editable one.
               return getDoc().isModified() && !getDoc().isReadOnly()
                   ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;          
           }

        }, 11, this, (CmdUIDelegate)doc);

        // Stored under the same literal id 11 it was registered with. The literal ids below follow
        // the same pattern.
        m_eventHandlers.put(new Integer(11), handler);

        // Save as
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
           @Override
           public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
               throws Exception {
               // Runs saveDiagram(true, false). The update below reports DISABLED whatever the
               // document's state.
               getDoc().saveDiagram(true, false);
               return CmdUIReceiver.Result.HANDLED;          
           }

           @Override
           public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
               return CmdUIReceiver.Result.DISABLED;
           }
        }, 12, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(12), handler);

      // Save as template
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
            	// Runs saveDiagram(true, true), the template variant of save-as.
            	getDoc().saveDiagram(true, true);
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // only enabled when the command does not come from an element
                CmdUIReceiver.Result res = CmdUIReceiver.Result.ENABLED;
                if(uiItem.getElement() != null)
                    res = CmdUIReceiver.Result.DISABLED;
                return res;
            }
         }, 14, this, (CmdUIDelegate)doc);
         m_eventHandlers.put(new Integer(14), handler);
        
        // Print
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // With pageSetup true, the worker's construct runs pageSetup instead of
                // printDocument. The receiver at id 16 passes false, so that one prints.
                PrintDocumentWorker pdw = new PrintDocumentWorker(getParentFrame(),true);
                pdw.start();
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }

         }, 15, this, (CmdUIDelegate)doc);
         m_eventHandlers.put(new Integer(15), handler);
        
        // Print, with the worker flag off
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // With pageSetup false, construct calls printDocument and shows a
                // PrintGenericError alert for any exception.
                PrintDocumentWorker pdw = new PrintDocumentWorker(getParentFrame(),false);
                pdw.start();
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }
         }, 16, this, (CmdUIDelegate)doc);
         m_eventHandlers.put(new Integer(16), handler);
        
        // Close
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                // Closes through doDocumentClose, which asks the application context to close the
                // editor.
                doDocumentClose(true);
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }
        }, 48, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(48), handler);

        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                // While a RedactorTracker is on top of the editable stack, undo is refused with
                // NOT_HANDLED and the document is left alone. The update still reports ENABLED.
                if( getStack().peek() instanceof RedactorTracker ) {
                    return CmdUIReceiver.Result.NOT_HANDLED;
                }

                getDoc().undo();
                return CmdUIReceiver.Result.HANDLED;    
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }
        }, DiagramConstants.CMD_DR_UNDO_PROXY, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(DiagramConstants.CMD_DR_UNDO_PROXY), handler);
        
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                // Same redacting guard as undo, checked before redoing.
                if( getStack().peek() instanceof RedactorTracker ) {
                    return CmdUIReceiver.Result.NOT_HANDLED;
                }

                getDoc().redo();
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }

        }, DiagramConstants.CMD_DR_REDO_PROXY, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(DiagramConstants.CMD_DR_REDO_PROXY), handler);

        // Cut
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // Cuts the selection through the document. CheckedCmdUIReceiver turns a
                // CWException from the cut into an alert.
                cutFromDiagram();
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Enabled only for a non-empty selection on an editable document, with no
                // RedactorTracker on top, and when every selected element's registered element
                // allows cutting. One element without a registered element disables it.
                boolean redacting = getStack().peek() instanceof RedactorTracker;
                return isSelectionAndNotReadOnly() && !redacting && isCutable(getSelection())
                    ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;          
            }

        }, 17, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(17), handler);

        // Copy
        dist.registerInterest(handler = new CmdUIReceiver() {

            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                // Copies the whole selection through the document. Copy has no read-only
                // restriction in its command path; only the update checks it.
                copyFromDiagram();
                return CmdUIReceiver.Result.HANDLED;

            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {

                boolean redacting = getStack().peek() instanceof RedactorTracker;

                // isCopyable returns true for an empty set and looks at elements, not shapes, so
                // the extra shapes().hasNext() test requires at least one selected shape.
                return isSelectionAndNotReadOnly() && !redacting && isCopyable(getSelection())
                        && getSelection().shapes().hasNext() ? CmdUIReceiver.Result.ENABLED
                        : CmdUIReceiver.Result.DISABLED;

            }
        }, 18, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(18), handler);

        // Paste
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                uiItem.getDiagramView();
                // Pastes at the logical point of the last context-menu mouse event while a context
                // menu is showing. Otherwise it passes null, and pasteOnToDiagram uses the middle
                // of the visible part of the diagram.
                pasteOnToDiagram(isContextMouseMenuShowing()
                    ? getLastContextMouseEvent().getPointLP(new Point2D.Float(), false)
                    : null, false);

                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // isPasteable(null) is true, so with nothing selected only the clipboard flavor
                // and the read-only flag decide. With a selection, the last selected element's
                // registered element must accept the paste.
                return isPasteable(getSingleSelection()) && 
                       getDoc().isDataFlavourOnClipboard(
                           DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR)
                           && !getDoc().isReadOnly()
                    ? CmdUIReceiver.Result.ENABLED
                    : CmdUIReceiver.Result.DISABLED;            
            }

        }, 19, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(19), handler);

        // Paste Special
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                uiItem.getDiagramView();
                // Same point rule as paste, but with deepCopy true.
                pasteOnToDiagram(isContextMouseMenuShowing()
                    ? getLastContextMouseEvent().getPointLP(new Point2D.Float(), false)
                    : null, true);

                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {

                // Enabled only when the clipboard holds the diagram-shape flavor on an editable
                // document and every copied shape's element type is registered with the deep copy
                // facility. The clipboard contents must be a DiagramShapeTransferable or the cast
                // fails.
                if (getDoc().isDataFlavourOnClipboard(
                    DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR) && !getDoc().isReadOnly()) {
                    Clipboard cBoard = getDoc().getClipboard();
                    Transferable ts = cBoard.getContents(getDoc());
                    DiagramShapeTransferable.ShapeData shapeData = (DiagramShapeTransferable.ShapeData)(
                        (DiagramShapeTransferable)ts)
                        .getTransferData(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR);

                    InfoMap[] coreArray = shapeData.getShapes();

                    CmdUIReceiver.Result result = CmdUIReceiver.Result.ENABLED;

                    // Stops at the first unregistered type. With three copied shapes where the
                    // second type is unregistered, the loop ends after two passes with DISABLED.
                    for (int ind = 0; result.equals(CmdUIReceiver.Result.ENABLED) &&
                            ind < coreArray.length; ind++) {

                        ElementReference eltRef = (ElementReference)coreArray[ind]
                            .getProperty("elementReference");

                        if (!getDoc().getDeepCopyFacility().isTypeRegistered(
                            eltRef.getType())) {
                            result = CmdUIReceiver.Result.DISABLED;
                        }
                    }

                    return result;

                }

                return CmdUIReceiver.Result.DISABLED;
            }

        }, DiagramConstants.CMD_DUPLICATE, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(DiagramConstants.CMD_DUPLICATE), handler);

        // Delete
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // Splits the selection into elements that are only removed from the diagram and
                // elements that are deleted. The selection is cleared before the document deletes,
                // so it keeps no reference to a removed shape.
                ShapeSet toDelete = new BaseShapeSet();
                ShapeSet toRemove = new BaseShapeSet();
                fetchDeletable(getSelection(), toRemove, toDelete);
                clearSelection();
                getDoc().deleteFromDiagram(toRemove, toDelete);
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                boolean redacting = getStack().peek() instanceof
                    RedactorTracker;
                // Enabled when something is selected, the document is editable, no RedactorTracker
                // is on top, and each selected element can be removed in at least one of the two
                // ways.
                boolean isDeleted = !isSelectionEmpty() && !getDoc().isReadOnly() &&
                        !redacting && isDeletable(getSelection());
                return isDeleted ? CmdUIReceiver.Result.ENABLED
                                 : CmdUIReceiver.Result.DISABLED;

            }
        }, 20, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(20), handler);

        // Erase from Disk
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // Opens the checklist confirmation built by confirmEraseFromDiskShapes.
                confirmEraseFromDisk(getSelection());
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                boolean redacting = getStack().peek() instanceof
                    RedactorTracker;
                // Stricter than delete: every selected element must be removable both from the
                // context and with destroy.
                return !isSelectionEmpty() && !getDoc().isReadOnly() &&
                       !redacting &&
                       isRemovable(getSelection(), false) &&
                       isRemovable(getSelection(), true)
                    ? CmdUIReceiver.Result.ENABLED
                    : CmdUIReceiver.Result.DISABLED;

            }
        }, 47, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(47), handler);

        // Edit Contents / Edit Source Code
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // Only the last selected element is edited. A connection point is replaced by its
                // parent element. An element with no registered element is replaced by its nearest
                // top-level ancestor, and that walk assumes such an ancestor exists.
                DiagramElement de = getSingleSelection();
                if (de != null) {
                    if (de.isConnectionPoint()) {
                        de = ((ConnectionPoint)de).getParentDiagramElement();
                    }
                    RegisteredElement rs = de.getRegisteredElement();
                    if (rs == null) {
                        while (!de.isTopLevelShape()) {
                            de = de.getParentDiagramElement();
                        }
                        rs = de.getRegisteredElement();
                    }
                    final DiagramElement trueDE = de;
                    final RegisteredElement trueRS = rs;
                    try {
                        // Runs under the diagram lock. Source editing wins when the registered
                        // element allows both. With neither, or with no registered element at all,
                        // the action still reports HANDLED. Any exception from the lock or the
                        // editors is printed and reported as NOT_HANDLED.
                        return (CmdUIReceiver.Result)getDoc().performDiagramLockedAction(
                            new LockedAction() {
                            public Object performAction() throws Exception {
                                if (trueRS != null) {
                                    if (trueRS.canEditSource(trueDE)) {
                                        trueRS.editSource(getParentFrame(), trueDE);
                                    } else if (trueRS.isEditable(trueDE)) {
                                        trueRS.editContents(getParentFrame(), trueDE);
                                    }
                                }
                                return CmdUIReceiver.Result.HANDLED;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return CmdUIReceiver.Result.NOT_HANDLED;
                    }
                }
                return CmdUIReceiver.Result.NOT_HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                boolean redacting = getStack().peek() instanceof
                    RedactorTracker;
                // Enabled only when the current editor is this diagram's application context, cast
                // to Editor, and exactly one element is selected.
                Editor edit = (Editor)getDoc().getApplicationContext();
                EditorManager edm = EditorManager.getEditorManager();
                Editor ed = edm.getCurrentEditor();
                if (edit == ed && isSingleSelection()) {
                    RegisteredElement re = getSingleSelection().getRegisteredElement();
                    if (re != null) {
                        // The same receiver serves ids 56 and CMD_EDIT_SOURCE, so each item is
                        // checked against its own capability: 56 needs isEditable and
                        // CMD_EDIT_SOURCE needs canEditSource. An element that is editable but has
                        // no source, asked for CMD_EDIT_SOURCE, gives two false flags and
                        // DISABLED. Redacting disables both.
                        int actionID = ((Integer)uiItem.getItemId()).intValue();
                        boolean isEditable = re.isEditable(getSingleSelection()) &&
                            actionID == 56;
                            
                        boolean canGoToSource = re.canEditSource(getSingleSelection()) &&
                            actionID == DiagramConstants.CMD_EDIT_SOURCE;
                            
                        return !isEditable && !canGoToSource || redacting
                            ? CmdUIReceiver.Result.DISABLED
                            : CmdUIReceiver.Result.ENABLED;
                    }
                }
                return CmdUIReceiver.Result.DISABLED;
            }
        }, 56, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(56), handler);

        // Registers the same object a second time. Its command path ignores the item id, so either
        // command opens the source editor when the element allows it and the contents editor
        // otherwise.
        dist.registerInterest(handler, DiagramConstants.CMD_EDIT_SOURCE, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(DiagramConstants.CMD_EDIT_SOURCE), handler);

        /** Zoom related handlers */
        // Zoom to Fit Diagram
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                // Zoom to fit, zoom to normal and zoom to selection all leave the normal-zoom
                // action on the toolbar split button. m_zoom must already exist, so
                // addZoomToolbarItems must have run first.
                zoomToFit();
                setToolbarZoomMenuAction(CMD_ZOOM_NORMAL);
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;
            }

        }, CMD_ZOOM_DIAG, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_ZOOM_DIAG), handler);

        // Zoom to Normal
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                zoomToNormal();
                setToolbarZoomMenuAction(CMD_ZOOM_NORMAL);
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;
            }

        }, CMD_ZOOM_NORMAL, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_ZOOM_NORMAL), handler);

        // Zoom Out
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                // Enablement comes from isZoomedOut; zoom in below uses isZoomedIn the same way.
                zoomOut();
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return !isZoomedOut() ? CmdUIReceiver.Result.ENABLED
                                      : CmdUIReceiver.Result.DISABLED;            
            }
        }, CMD_ZOOM_OUT, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_ZOOM_OUT), handler);

        // Zoom in
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                zoomIn();
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return !isZoomedIn() ? CmdUIReceiver.Result.ENABLED
                                     : CmdUIReceiver.Result.DISABLED;            
            }
        }, CMD_ZOOM_IN, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_ZOOM_IN), handler);

        // Zoom to selection
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

                zoomToSelection();
                setToolbarZoomMenuAction(CMD_ZOOM_NORMAL);
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Enabled for a non-empty selection with no RedactorTracker on top.
                // zoomToSelection itself skips the zoom when the extent is empty.
                boolean redacting = getStack().peek() instanceof
                    RedactorTracker;

                return !isSelectionEmpty() && !redacting ? CmdUIReceiver.Result.ENABLED
                                       : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_ZOOM_SEL, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_ZOOM_SEL), handler);

        /** Formatting related menuitems */
        {
            // The mask is both the GPCmdUIReceiver mask and the property key read from the shape.
            // Only FILL_COLOR selects a tool button (the fill color chooser).
            class ColorCmdUIEvent extends GPCmdUIReceiver {

                /**
                 * Used twice: as the property key read from the first shape, and as the switch
                 * value that picks the tool button to update.
                 */
                private int m_mask;

                public ColorCmdUIEvent(int mask) {
                    super(mask);
                    m_mask = mask;
                }

                /**
                 * Before giving the enablement answer, copies the color of the first top-level
                 * selected shape into the toolbar chooser. The color is snapped to the chooser's
                 * closest palette color and set through quietlySetSelectedColor, so the chooser
                 * does not fire its action back. Any exception is printed and the update goes on.
                 */
                @Override
                public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {

                    if (!isSelectionEmpty()) {
                        try {
                            ModelerColorChoiceToolButton mcctb = null;
                            switch (m_mask) {
                                case GraphicalProperties.FILL_COLOR:
                                    mcctb = getToolbarShapeFillColorChooser();
                                    break;
                            }
                            
                            //need to set the choice of the selected item.
                            Color color = null;
                            DiagramShape shape =
                                getSelection().getFirstTopLevelShape();
                            if (shape != null) {
                                color = (Color)shape.getPropertyObject(
                                    m_mask);
                            }

                            Color current = mcctb.getSelectedColor();
                            if (color != null) {
                                color = getToolbarShapeFillColorChooser()
                                    .getClosestColor(color, false);
                                // Compared by reference, so an equal but distinct Color object is
                                // still set again, quietly.
                                if (color != current) {
                                    mcctb.quietlySetSelectedColor(color);
                                }
                            }

                        } 
                        catch (Exception e) {
                            System.out.println(e.toString());
                        }
                    }
                    // GPCmdUIReceiver's answer: ENABLED for a non-empty selection on an editable
                    // document.
                    return super.onUpdateCmdUIEvent(uiItem);
                }
            }
            //set fill color
            dist.registerInterest(handler = new ColorCmdUIEvent(GraphicalProperties.FILL_COLOR),
                CMD_SHAPE_FILL_COLOR, this, (CmdUIDelegate)doc);
            m_eventHandlers.put(new Integer(CMD_SHAPE_FILL_COLOR), handler);

            // Set Font Name
            dist.registerInterest(handler = new PartFontCmdUIReceiver(GraphicalProperties.FONT_TYPE) {

                @Override
                protected Object getNewPropertyVersion(Object current) {
                    ToolbarComboBox fontBox = getToolbarShapeFontNameChooser();
                    String newName = (String)fontBox.getSelectedItem();
                    return new MRFont(newName,
                                      ((MRFont)current).getStyle(),
                                      ((MRFont)current).getSize());
                }

                @Override
                public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                    // Shows the font name of the first top-level selected shape in the name box
                    // without firing its action. The box is left alone when nothing is selected or
                    // the shape has no font.
                    String name = null;
                    DiagramShape shape;
                    String current = (String)getToolbarShapeFontNameChooser()
                        .getSelectedItem();

                    if (!isSelectionEmpty()) {
                        shape = getSelection().getFirstTopLevelShape();
                        if (shape != null) {
                            MRFont font =
                                (MRFont)shape.getPropertyObject(GraphicalProperties.FONT_TYPE);
                            if (font != null) {
                                name = font.getName();
                            }
                        }
                    }

                    if (name != null && !name.equals(current)) {
                        getToolbarShapeFontNameChooser().setSelectedItem(name, false);
                    }
                    // PartFontCmdUIReceiver's answer, which also disables the command while any
                    // DataSlot is selected.
                    return super.onUpdateCmdUIEvent(uiItem);

                }

                // Only DiagramShapes are changed. The style and size of the shape's current font
                // (FONT_TYPE) are kept and only the name comes from the box, so the shape must
                // already have a font. A failed notifyChange is logged but layout is still
                // invalidated, because the new font can change the shape's size.
                protected final void setNewPartFont(DiagramElement shape) {
                    if (shape.isDiagramShape()) {

                        ToolbarComboBox fontBox =
                            getToolbarShapeFontNameChooser();
                        String newName = (String)fontBox.getSelectedItem();
                        MRFont current = (MRFont)((DiagramShape)shape)
                            .getPropertyObject(GraphicalProperties.FONT_TYPE);

                        MRFont newFont =
                            new MRFont(newName, current.getStyle(),
                                       current.getSize());
                        ((DiagramShape)shape).setPropertyObject(GraphicalProperties.FONT_TYPE,
                                                                newFont);
                        try {
                            ((DiagramShape)shape).notifyChange();
                        } catch (Exception ex) {
                            Assert.printStackTrace(ex);
                        }
                        ((DiagramShape)shape).invalidateLayout();
                    }
                }
            }, CMD_SHAPE_FONT_NAME, this, (CmdUIDelegate)doc);
            m_eventHandlers.put(new Integer(CMD_SHAPE_FONT_NAME), handler);

            // Set Font Size
            dist.registerInterest(handler = new PartFontCmdUIReceiver(GraphicalProperties.FONT_TYPE) {

                @Override
                protected Object getNewPropertyVersion(Object current) {
                    ToolbarComboBox fontSizeBox = getToolbarShapeFontSizeChooser();
                    float newSize =
                        ((Integer)fontSizeBox.getSelectedItem()).floatValue();
                    return new MRFont(((MRFont)current).getName(),
                                      ((MRFont)current).getStyle(), newSize);
                }

                @Override
                public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                    // Defaults to 10 when nothing is selected or the first top-level shape has no
                    // font, so an empty selection moves the size box to 10.
                    float size = 10;
                    float current =
                        ((Integer)getToolbarShapeFontSizeChooser()
                            .getSelectedItem()).floatValue();
                    DiagramShape shape;

                    if (!isSelectionEmpty()) {
                        shape = getSelection().getFirstTopLevelShape();
                        if (shape != null) {
                            MRFont font =
                                (MRFont)shape.getPropertyObject(GraphicalProperties.FONT_TYPE);
                            if (font != null) {
                                size = font.getSize();
                            }
                        }
                    }

                    // The size is truncated to an int for the box, so 10.7 shows as 10. JComboBox
                    // does not change a non-editable box's selection for an item that is not in
                    // its list, so a size of 9 leaves the previous entry showing.
                    if (size != current) {
                        getToolbarShapeFontSizeChooser()
                            .setSelectedItem(new Integer(new Float(size).intValue()),
                                             false);
                    }
                    return super.onUpdateCmdUIEvent(uiItem);
                }


                // Keeps the shape's font name and style and takes only the size from the box. Like
                // the name variant, it changes DiagramShapes only and needs an existing font. A
                // failed notifyChange is logged, and the layout is invalidated either way.
                protected final void setNewPartFont(DiagramElement shape) {
                    if (shape.isDiagramShape()) {
                        ToolbarComboBox fontSizeBox = getToolbarShapeFontSizeChooser();
                        float newSize = ((Integer)fontSizeBox.getSelectedItem()).
                            floatValue();

                        MRFont current = (MRFont)((DiagramShape)shape)
                            .getPropertyObject(GraphicalProperties.FONT_TYPE);

                        MRFont newFont = new MRFont(current.getName(),
                            current.getStyle(),
                            newSize);
                        ((DiagramShape)shape).setPropertyObject(GraphicalProperties.FONT_TYPE,
                            newFont);
                        try {
                            ((DiagramShape)shape).notifyChange();
                        } catch (Exception ex) {
                            Assert.printStackTrace(ex);
                        }
                        ((DiagramShape)shape).invalidateLayout();
                    }
                }
            }, CMD_SHAPE_FONT_SIZE, this, (CmdUIDelegate)doc);
            m_eventHandlers.put(new Integer(CMD_SHAPE_FONT_SIZE), handler);
        }

        /** Layout related handlers */
        // AutoLayout
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                // Lays out the current selection through the document's auto layout with default
                // options.
                getDoc().doAutoLayout(m_selection);
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Enabled only when the selection's containsChildrenOf check against the document
                // succeeds.
                return m_selection.containsChildrenOf(getDoc()) ? CmdUIReceiver.Result.ENABLED
                    : CmdUIReceiver.Result.DISABLED;
            }

        }, CMD_AUTOLAYOUT, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_AUTOLAYOUT), handler);

        // Distribute Selected Shapes
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 // Opens the distribute dialog; see invokeDistribute for the spacing rule.
                 invokeDistribute();
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Needs at least one selected DiagramNode. isMultiSelectionAndNotReadOnly with
                // layoutable true also needs more than one selected shape that passes the
                // distribute layout filter, and that path does not look at the read-only flag.
                boolean hasDistributableShapes =
                        m_selection.shapes(new Filter.ClassFilter(DiagramNode.class)).hasNext();
                return (hasDistributableShapes && isMultiSelectionAndNotReadOnly(CMD_DISTRIB_SHAPES, true))
                            ? CmdUIReceiver.Result.ENABLED
                            : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_DISTRIB_SHAPES, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_DISTRIB_SHAPES), handler);

        // Align Selected Shapes
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                invokeAlign();
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Same enablement rule as distribute, using the align layout filter.
                boolean hasAlignableShapes = m_selection.shapes(new Filter.ClassFilter(DiagramNode.class)).hasNext();

                return (hasAlignableShapes && isMultiSelectionAndNotReadOnly(CMD_ALIGN_SHAPES, true))
                            ? CmdUIReceiver.Result.ENABLED
                            : CmdUIReceiver.Result.DISABLED;             
            }
        }, CMD_ALIGN_SHAPES, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_ALIGN_SHAPES), handler);

        // Minimize Pages
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                // Shrinks the page grid through the document.
                getDoc().shrinkDiagramPages();
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                if (!getDoc().isReadOnly()) {
                    Dimension nop = getDoc().getNumberOfPages();
                    // Enabled on an editable document whose page grid is more than one page: 2 by
                    // 1 pages enables it, 1 by 1 disables it.
                    if (nop.width != 1 || nop.height != 1)
                        return CmdUIReceiver.Result.ENABLED;
                }
                return CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_MINIMIZE_PAGES, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_MINIMIZE_PAGES), handler);

        // Cancel the current action when the selection tool is chosen
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                // Choosing the selection tool cancels the current tool by unwinding to the
                // SelectionTracker, then reports NOT_HANDLED. This put replaces the map entry
                // stored for CMD_DR_SEL near the start of the constructor.
                onCancelAction();
                return CmdUIReceiver.Result.NOT_HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;
            }
        }, CMD_DR_SEL, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_DR_SEL), handler);

        // Select All
        dist.registerInterest(handler = new CmdUIReceiver() {
          @Override
          public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
              // Adds every visible shape that passes the document's selection filter, with one
              // notification for the whole batch, then repaints the view.
              addAllToSelection(getDoc().getSelectionFilter());
              updateView();
              return CmdUIReceiver.Result.HANDLED;
          }

          @Override
          public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
              return !getDoc().isReadOnly() ? CmdUIReceiver.Result.ENABLED
                                            : CmdUIReceiver.Result.DISABLED;
          }
        }, 22, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(22), handler);

        // Show the popup menu
        dist.registerInterest(handler = new CmdUIReceiver() {
          @Override
          public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
              // Shows the context menu through showPopup, which builds a synthetic mouse event at
              // the view origin.
              showPopup();
              return CmdUIReceiver.Result.HANDLED;
          }

          @Override
          public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
              return !getDoc().isReadOnly() ? CmdUIReceiver.Result.ENABLED
                                            : CmdUIReceiver.Result.DISABLED;
          }
        }, 50, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(50), handler);

        {
        // Receiver for one target node state. One instance each serves the iconic, symbolic and
        // expanded commands.
        class NodeStateReciever extends CheckedCmdUIReceiver {

            String m_state;

            public NodeStateReciever(String state) {
                super();
                m_state = state;
            }

            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // Changes node states under the diagram lock. An exception from the lock or from
                // setSelectionNodeState reaches onCmdUIEventNow, which shows it as an alert.
                getDoc().performDiagramLockedAction(new LockedAction() {
                    public Object performAction() throws Exception {
                        setSelectionNodeState(m_state);
                        return null;
                    }
                });
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                if(uiItem.getDiagram().isReadOnly())
                    return CmdUIReceiver.Result.DISABLED;
                
                // While redacting, enablement only asks whether some node anywhere on the diagram
                // can take the state.
                boolean redacting = getStack().peek() instanceof RedactorTracker;
                if (redacting) {
                    if (isNodeStateOnDiagram(m_state)) {
                        return CmdUIReceiver.Result.ENABLED;
                    } else {
                        return CmdUIReceiver.Result.DISABLED;
                    }
                } else {
                    // Otherwise, if some node in the selection (or on the diagram when nothing is
                    // selected) supports the state, the command is ENABLED as soon as one of those
                    // nodes is in another state, and SELECTED when all of them already are. Two
                    // selected iconic nodes give SELECTED for the iconic command.
                    if (isNodeStateInSelection(m_state)) {

                        // check if any of the nodes in the selection can change
                        for (Iterator i =
                             getSelectionOrContentsIterator(DiagramNode.class);
                             i.hasNext(); ) {
                            if (!((DiagramNode)i.next()).getNodeState().equals(m_state))
                                return CmdUIReceiver.Result.ENABLED;

                        }
                        // if all of the nodes are already in the state the command will set

                        return CmdUIReceiver.Result.SELECTED;
                    }
                    return CmdUIReceiver.Result.DISABLED;
                }
            }
        }

        // The state strings are literals. setSelectionNodeState compares them to literals with ==,
        // which works because Java interns compile-time string literals, so callers must keep
        // passing these literal constants.
        dist.registerInterest(handler = new NodeStateReciever("iconic"),
                              DiagramConstants.CMD_VIEW_ICONIC, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_VIEW_ICONIC), handler);
        dist.registerInterest(handler = new NodeStateReciever("symbolic"),
                              DiagramConstants.CMD_VIEW_SYMBOLIC, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_VIEW_SYMBOLIC), handler);
        dist.registerInterest(handler = new NodeStateReciever("expanded"),
                              DiagramConstants.CMD_VIEW_EXPANDED, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_VIEW_EXPANDED), handler);
    }
    {
        class EdgeTypeReciever extends CheckedCmdUIReceiver {

            /**
             * Passes only edges that can be laid out for this receiver's command: the oblique
             * command for "oblique", and the rectilinear command for any other type.
             */
            Filter m_filter;
            String m_type;

            public EdgeTypeReciever(String type) {
                super();
                m_type = type;
                // m_type is compared to literals by reference, which works because the
                // registrations below pass literals.
                m_filter = new Filter.AndFilter(
                    new Filter.ClassFilter(DiagramEdge.class), new Filter.Layout(m_type=="oblique"
                        ? DiagramConstants.CMD_EDGE_TYPE_OBLIQUE
                        : DiagramConstants.CMD_EDGE_TYPE_RECTILINEAR));  
            }

            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // Oblique sets the edge type on the matching edges. Rectilinear instead
                // straightens with the rectilinear flag, using the straighten filter rather than
                // m_filter. Both act on the selection, or on the whole diagram when nothing is
                // selected.
                if (m_type == "oblique") {
                    invokeSetEdgeType(m_filter, isSelectionEmpty(), false);
                } else if (m_type == "rectilinear") {
                    invokeStraighten(isSelectionEmpty(), true);
                }
                return CmdUIReceiver.Result.HANDLED;
            }
            
            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Disabled on a read-only diagram, while redacting, and when no matching edge
                // exists. Otherwise ENABLED if any matching edge has another type, and SELECTED
                // when all already have this one.
                if(uiItem.getDiagram().isReadOnly())
                    return CmdUIReceiver.Result.DISABLED;

                boolean redacting = getStack().peek() instanceof RedactorTracker;

                if (redacting) {
                    return CmdUIReceiver.Result.DISABLED;
                } 
                else {
                    //check if there are any edges of the specified type in the selection or contents
                    Iterator i = getSelectionOrContentsIterator(m_filter);
                    if(!i.hasNext())
                        return CmdUIReceiver.Result.DISABLED;
                    //check that there is at least one edge of opposite type
                    for (; i.hasNext(); ) {
                        if (!((DiagramEdge)i.next()).getEdgeType().equals(m_type))
                            return CmdUIReceiver.Result.ENABLED;
                    }
                    //all edges are already of the appropriate type. Indicate that command is selected
                    return CmdUIReceiver.Result.SELECTED;
                }
            }
        }

        dist.registerInterest(handler = new EdgeTypeReciever("oblique"),
                              DiagramConstants.CMD_EDGE_TYPE_OBLIQUE, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_EDGE_TYPE_OBLIQUE), handler);
        dist.registerInterest(handler = new EdgeTypeReciever("rectilinear"),
                              DiagramConstants.CMD_EDGE_TYPE_RECTILINEAR, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_EDGE_TYPE_RECTILINEAR), handler);
    }
    
        // Straighten Selected Connection Lines
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                // Straightens the selected edges, or every edge that can be laid out when nothing
                // is selected, without the rectilinear flag.
                invokeStraighten(isSelectionEmpty(),false);
                return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Enabled when some edge in the selection, or on the diagram when nothing is
                // selected, passes the straighten filter and the diagram is editable.
                boolean validShape = getSelectionOrContentsIterator(BaseDiagramView.getEdgeLayoutFilter(DiagramConstants.CMD_STRAIGHTEN_LINES_ACTUAL)).hasNext();
                return validShape && !uiItem.getDiagram().isReadOnly()
                            ? CmdUIReceiver.Result.ENABLED
                            : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_STRAIGHTEN_LINES_ACTUAL, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_STRAIGHTEN_LINES_ACTUAL), handler);        

        dist.registerInterest(handler = new CmdUIReceiver() {
            // Nodes that can be laid out for the default-size command. This handler resets both
            // height and width.
            Filter m_filter = new Filter.AndFilter(
                new Filter.ClassFilter(DiagramNode.class), new Filter.Layout(DiagramConstants.CMD_NODE_SIZE_DEFAULT));
 
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 invokeDefaultNodeSizes(m_filter, isSelectionEmpty(),true,true);
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Also needs the document's canOptimizeShapeSize, on top of a matching node and an
                // editable diagram; the height and width variants below use the same test.
                return (getDoc().canOptimizeShapeSize()&&getSelectionOrContentsIterator(m_filter).hasNext() &&
                            !uiItem.getDiagram().isReadOnly())
                               ? CmdUIReceiver.Result.ENABLED
                               : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_NODE_SIZE_DEFAULT, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_NODE_SIZE_DEFAULT), handler); 
        
        dist.registerInterest(handler = new CmdUIReceiver() {
            Filter m_filter = new Filter.AndFilter(
                new Filter.ClassFilter(DiagramNode.class), new Filter.Layout(DiagramConstants.CMD_NODE_HEIGHT_DEFAULT));
 
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 // Height only: the flags reach invokeDefaultNodeSizes as height true, width
                 // false.
                 invokeDefaultNodeSizes(m_filter, isSelectionEmpty(),true,false);
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return (getDoc().canOptimizeShapeSize()&&getSelectionOrContentsIterator(m_filter).hasNext() &&
                            !uiItem.getDiagram().isReadOnly())
                               ? CmdUIReceiver.Result.ENABLED
                               : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_NODE_HEIGHT_DEFAULT, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_NODE_HEIGHT_DEFAULT), handler); 
        
        dist.registerInterest(handler = new CmdUIReceiver() {
            Filter m_filter = new Filter.AndFilter(
                new Filter.ClassFilter(DiagramNode.class), new Filter.Layout(DiagramConstants.CMD_NODE_WIDTH_DEFAULT));
 
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 // Width only: height false, width true.
                 invokeDefaultNodeSizes(m_filter, isSelectionEmpty(),false,true);
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return (getDoc().canOptimizeShapeSize()&&getSelectionOrContentsIterator(m_filter).hasNext() &&
                            !uiItem.getDiagram().isReadOnly())
                               ? CmdUIReceiver.Result.ENABLED
                               : CmdUIReceiver.Result.DISABLED;
            }
        }, CMD_NODE_WIDTH_DEFAULT, this, (CmdUIDelegate)doc);

        m_eventHandlers.put(new Integer(CMD_NODE_WIDTH_DEFAULT), handler);    
        
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 // Hides the selected edges; see invokeHideSelectedShapes.
                 invokeHideSelectedShapes();
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                //check that there is at least one shape and all shapes are edges
                Iterator i = getSelectionOrContentsIterator(Filter.SHAPE);
                // Disabled when there is no shape, and as soon as one shape is not an edge: one
                // selected edge plus one node gives DISABLED. With nothing selected, the whole
                // diagram is checked instead.
                if (!i.hasNext())
                    return CmdUIReceiver.Result.DISABLED;
                for (; i.hasNext(); )
                    if (!((DiagramShape)i.next()).isDiagramEdge())
                        return CmdUIReceiver.Result.DISABLED;
                return CmdUIReceiver.Result.ENABLED;
            }
        }, CMD_HIDE_SELECTED_SHAPES, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_HIDE_SELECTED_SHAPES), handler);
            
        dist.registerInterest(handler = new CmdUIReceiver() {
            @Override
             public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                 // Always enabled. Shows every shape in the content map again.
                 invokeShowAllHiddenShapes();
                 return CmdUIReceiver.Result.HANDLED;
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;
            }
        }, CMD_SHOW_ALL_HIDDEN_SHAPES, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_SHOW_ALL_HIDDEN_SHAPES), handler);
            
        dist.registerInterest(handler = new CmdUIReceiver() {
              @Override
               public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {
                   invokeSelectAllOfType();
                   return CmdUIReceiver.Result.HANDLED;
              }

              @Override
              public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                  // Enabled once at least one shape is selected.
                  return (getSelection().shapes().hasNext())
                              ? CmdUIReceiver.Result.ENABLED
                              : CmdUIReceiver.Result.DISABLED;
              }
          }, CMD_SELECT_ALL_OF_TYPE, this, (CmdUIDelegate)doc);
          m_eventHandlers.put(new Integer(CMD_SELECT_ALL_OF_TYPE), handler);
  
     {
        // Receiver that moves selected shapes in depth order within their container. The flag true
        // brings them to the front; false sends them to the back.
        class ShapePushReciever extends CheckedCmdUIReceiver {

            boolean m_flag;
            Filter m_filter;

            public ShapePushReciever(int command, boolean flag) {
                super();
                m_flag = flag;
                // Layout filter for the same command, so only shapes that allow this reordering
                // are moved.
                m_filter = new Filter.Layout(command);  
            }

            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                invokeDepth(m_filter,m_flag);
                return CmdUIReceiver.Result.HANDLED;
            }
            
            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                // Enabled when at least one selected shape passes that filter.
                return getSelection().shapes(m_filter).hasNext() 
                       ? CmdUIReceiver.Result.ENABLED
                       : CmdUIReceiver.Result.DISABLED;
            }
       }

        dist.registerInterest(handler = new ShapePushReciever(DiagramConstants.CMD_BRING_TO_FRONT,true),
                              DiagramConstants.CMD_BRING_TO_FRONT, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_BRING_TO_FRONT), handler);
        dist.registerInterest(handler = new ShapePushReciever(DiagramConstants.CMD_SEND_TO_BACK,false),
                              DiagramConstants.CMD_SEND_TO_BACK, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_SEND_TO_BACK), handler);
    }  
        dist.registerInterest(handler = new CheckedCmdUIReceiver() {
            @Override
            public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
                throws Exception {
                // Always enabled. Runs the export chooser and the file writing under the diagram
                // lock.
                BaseDiagramView.this.exportDiagram();
                return CmdUIReceiver.Result.HANDLED;          
            }

            @Override
            public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
                return CmdUIReceiver.Result.ENABLED;            
            }

        }, CMD_PUBLISH_DIAGRAM, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_PUBLISH_DIAGRAM), handler);



    handler = new CheckedCmdUIReceiver() {
    @Override
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
         throws Exception {
        // Drills into the last selected element. The document decides through canDrillDown whether
        // that element allows it.
        BaseDiagramView.this.getDoc().doDrillDown(BaseDiagramView.this.getSingleSelection());
        return CmdUIReceiver.Result.HANDLED;          
    }

    @Override
    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
        return BaseDiagramView.this.getDoc().canDrillDown(BaseDiagramView.this.getSingleSelection())
            ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;            
        }
    };
    dist.registerInterest(handler, CMD_DRILL_DOWN_DIAGRAM, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_DRILL_DOWN_DIAGRAM), handler);

    handler = new CheckedCmdUIReceiver() {
    @Override
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
        throws Exception {
        // Drill-up counterpart, enabled by the document's canDrillUp for the same element.
        BaseDiagramView.this.getDoc().doDrillUp(BaseDiagramView.this.getSingleSelection());
        return CmdUIReceiver.Result.HANDLED;          
    }

    @Override
    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
        return BaseDiagramView.this.getDoc().canDrillUp(BaseDiagramView.this.getSingleSelection())
            ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;            
        }
    };
    dist.registerInterest(handler, CMD_DRILL_UP_DIAGRAM, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_DRILL_UP_DIAGRAM), handler);      
        
    // Receiver for one automatic layout style. m_type names the layout passed to the document for
    // both the diagram and the container, and m_id is the command whose layout filter and toolbar
    // action it uses.
    class LayoutDiagram implements CmdUIReceiver {

        private String m_type;
        private int m_id;

        public LayoutDiagram(String type, int id) {
            m_type = type;
            m_id = id;
        }

        @Override
        public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem) {

            // check if the selection consists of one layoutable diagram node that is expanded
            boolean bSelectionContainsOneContainer =
                (getSelection().size() == 1)
                    && getSingleSelection().isDiagramElementContainer()
                    && ((DiagramNode)getSingleSelection())
                        .getNodeState().equals("expanded");
            // create result object
            CustomLayoutResult clr = new CustomLayoutResult();
            // The single selected element is laid out internally only when exactly one element is
            // selected, it is a container, and its node state is "expanded". Otherwise the diagram
            // itself is the layout container.
            clr.setDiagramLayoutType(m_type);
            clr.setContainerLayoutType(m_type);
            clr.setCommand(m_id);
            clr.setInternalShapeLayout(bSelectionContainsOneContainer);
            clr.setInternalLayoutContainer((DiagramElementContainer)
                                           (bSelectionContainsOneContainer
                                            ? getSingleSelection() : getDoc()));
            // lay out
            layoutShapes(clr);

            // Puts this layout's action on the toolbar split button, which must already exist.
            setToolbarLayoutMenuAction(m_id);
            return CmdUIReceiver.Result.HANDLED;          
        }

        @Override
        public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem) {
            if(getDoc().isReadOnly())
                return CmdUIReceiver.Result.DISABLED;

            boolean bDiagramHasMultipleShapes = false;
            boolean bSelectionContainsOneContainer = false;

            // bDiagramHasMultipleShapes asks a fresh iterator again, so it is true whenever the
            // diagram holds at least one node. The container test runs only in that case.
            if (getDoc().getContentMap().shapes(DiagramNode.class).hasNext()) {
                DiagramNode nextNode = (DiagramNode)getDoc().
                    getContentMap().shapes(DiagramNode.class).next();
                bDiagramHasMultipleShapes =
                    getDoc().getContentMap().shapes(DiagramNode.class).hasNext();
                // check if the selection consists of one layoutable diagram node that is expanded
                 bSelectionContainsOneContainer =
                     (getSelection().size() == 1)
                         && getSingleSelection().isDiagramNode()
                         && ((DiagramNode)getSingleSelection())
                             .getNodeState().equals("expanded");
            }   
            boolean selectionHasMoreThanOneShape =
                m_selection.size(DiagramNode.class) > 1;
            boolean selectionEmptyButDiagramHasMultipleShape =
                m_selection.isEmpty() && bDiagramHasMultipleShapes;
            // With an empty selection and nodes on the diagram, the document's whole shape set
            // must contain a shape that can be laid out for m_id; otherwise the selection must
            // contain one.
            boolean hasLayoutableShapes
                        = selectionEmptyButDiagramHasMultipleShape ? 
                            getDoc().getShapeSet().contains(new Filter.Layout(m_id)) :
                                m_selection.contains(new Filter.Layout(m_id));
            boolean docCanLayout = getDoc().canLayout();
 
            // Enabled when the document can lay out, a shape that can be laid out exists, and one
            // of three cases holds: empty selection with nodes, more than one selected node, or
            // one expanded selected node. Two selected nodes, one of them layoutable, on a
            // document that can lay out give ENABLED.
            return docCanLayout
                        && hasLayoutableShapes && 
                        (selectionEmptyButDiagramHasMultipleShape
                             || selectionHasMoreThanOneShape
                             || bSelectionContainsOneContainer)
                    ? CmdUIReceiver.Result.ENABLED
                    : CmdUIReceiver.Result.DISABLED;
        }
    }
    // Six layout styles, each stored under its own command id.
    dist.registerInterest(handler = new LayoutDiagram("hierarchical_ttb", CMD_HIERARCHICAL_LAYOUT_TTB),
    CMD_HIERARCHICAL_LAYOUT_TTB, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_HIERARCHICAL_LAYOUT_TTB), handler);

    dist.registerInterest(handler = new LayoutDiagram("hierarchical_btt", CMD_HIERARCHICAL_LAYOUT_BTT),
        CMD_HIERARCHICAL_LAYOUT_BTT, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_HIERARCHICAL_LAYOUT_BTT), handler);

    dist.registerInterest(handler = new LayoutDiagram("hierarchical_ltr", CMD_HIERARCHICAL_LAYOUT_LTR),
            CMD_HIERARCHICAL_LAYOUT_LTR, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_HIERARCHICAL_LAYOUT_LTR), handler);
    
    dist.registerInterest(handler = new LayoutDiagram("hierarchical_rtl", CMD_HIERARCHICAL_LAYOUT_RTL),
            CMD_HIERARCHICAL_LAYOUT_RTL, this, (CmdUIDelegate)doc);
        m_eventHandlers.put(new Integer(CMD_HIERARCHICAL_LAYOUT_RTL), handler);

    dist.registerInterest(handler = new LayoutDiagram("symmetric", CMD_SYMMETRIC_LAYOUT),
    CMD_SYMMETRIC_LAYOUT, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_SYMMETRIC_LAYOUT), handler);

    dist.registerInterest(handler = new LayoutDiagram("grid", CMD_GRID_LAYOUT),
        CMD_GRID_LAYOUT, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_GRID_LAYOUT), handler);

    // true shows related objects, false shows implementation objects.
    dist.registerInterest(handler = new RelatedAndImplementationReceiver(true), CMD_SHOW_RELATED, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_SHOW_RELATED), handler);      

    dist.registerInterest(handler = new RelatedAndImplementationReceiver(false), CMD_SHOW_IMPLEMENTATION, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_SHOW_IMPLEMENTATION), handler);
  }

  /**
   * Two views are equal only when their keys are the same String object. Every constructor builds
   * a new key, so that means the same view.
   */
  public boolean equals(Object other)
  {
    if (other instanceof BaseDiagramView)
    {
      BaseDiagramView dv = (BaseDiagramView) other;
      return (this.getKey() == dv.getKey());
    }
    else
      return false;
  }

  private void showNotYetImplementedDialog()
  {
    CWAlertData data = new CWAlertData();
    data.setPackageName("oracle.bm.diagrammer");
    data.setKey("MenuItemNotYetImplemented");
    CWAlert message = new CWAlert(data);
    message.showAlert(getParentFrame());
  }

  /**
   * Zooms to the selection extent unless it is null or empty. It then always recalculates the
   * scroll range, repaints, and tells the trackers a zoom happened.
   */
  public void zoomToSelection()
  {
    Rectangle2D.Float rect = m_selection.getExtent(new Rectangle2D.Float());
    if (rect != null && !rect.isEmpty())
      zoomToRectangle(rect);
    recalcScrollRange();
    updateView();
    notifyZoomHappened();
  }

  /**
   * Base for receivers whose command work may throw. The work runs on the Swing event thread, and
   * exceptions become alerts on the parent frame instead of reaching the caller.
   */
  public abstract class CheckedCmdUIReceiver implements CmdUIReceiver, Runnable
  {
    // Handles the event on the Swing event thread, switching to it if needed.
    public final synchronized Result onCmdUIEvent(CmdUIItem cmdUI)
    {
      // synchronized serializes calls on one receiver. This matters because the off-thread path
      // hands the item and the result through the two fields below.
      if (SwingUtilities.isEventDispatchThread())
        return onCmdUIEventNow(cmdUI);
      else
        return onCmdUIEventViaUIThread(cmdUI);
    }

    /**
     * Handoff between the calling thread and run(), which executes on the event thread.
     */
    private CmdUIItem m_storeItem;
    private Result    m_storeResult;

    /**
     * Blocks until run() has finished on the event thread. It must not be called on the event
     * thread itself: SwingUtilities.invokeAndWait throws an Error there, and these catches do not
     * take Errors. A failure during the wait is logged, and m_storeResult is returned unchanged,
     * from the previous call or null on the first.
     */
    public final Result onCmdUIEventViaUIThread(CmdUIItem cmdUI)
    {
      m_storeItem = cmdUI;
      try
      {
        SwingUtilities.invokeAndWait(this);
      }
      catch (InvocationTargetException ite)
      {
        Assert.printStackTrace(ite);
        Assert.printStackTrace(ite.getTargetException());
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
      m_storeItem = null;
      return m_storeResult;
    }

    /**
     * Starts as HANDLED and keeps that value when an exception is caught, so a failed command
     * still reports HANDLED after its alert.
     */
    public final Result onCmdUIEventNow(CmdUIItem cmdUI)
    {
      Result eventHandled = Result.HANDLED;
      Frame parent = getParentFrame();
      try
      {
        eventHandled = onCheckedCmdUIEvent(cmdUI);
      }
      catch (MRPrinterNativeLibraryException pnle)
      {
        // Native printer library failures and other printer failures get their own alert keys,
        // with the exception text as the cause parameter.
        CWAlertData aData = new CWAlertData();
        aData.setPackageName("oracle.bm.diagrammer");
        aData.setKey("PrintNativeLibraryError");
        aData.setCauseParams(new String[] { pnle.toString() });
        CWException cwe = new CWException(aData);
        cwe.showAlert(parent);
      }
      catch (MRPrinterException pe)
      {
        CWAlertData aData = new CWAlertData();
        aData.setPackageName("oracle.bm.diagrammer");
        aData.setKey("PrintGenericError");
        aData.setCauseParams(new String[] { pe.toString() });
        CWException cwe = new CWException(aData);
        cwe.showAlert(parent);
      }
      catch (CWException cwe)
      {
        // A CWException already carries its alert data, so it is shown as it is and then logged.
        dealWith(cwe);
      }
      catch (ThreadDeath td)
      {
        // ThreadDeath is rethrown so that a thread being stopped still ends; the Throwable catch
        // below would otherwise swallow it.
        td.fillInStackTrace();
        throw td;
      }
      catch (Throwable t)
      {
        // Anything else is logged, wrapped into a CWException by Util.returnException, and shown.
        dealWith(t);
      }
      return eventHandled;
    }

    private void dealWith(CWException cwe)
    {
      cwe.showAlert(getParentFrame());
      Assert.printStackTrace(cwe);
    }

    private void dealWith(Throwable th)
    {
      Assert.printStackTrace(th);
      StringWriter sw = new StringWriter();
      th.printStackTrace(new PrintWriter(sw));
      dealWith(Util.returnException(th));
    }

    public abstract Result onCheckedCmdUIEvent(CmdUIItem cmdUI)
      throws Throwable;

    // Runnable implementation

    public void run()
    {
      // Runs on the event thread through invokeAndWait and leaves its result for
      // onCmdUIEventViaUIThread to return.
      m_storeResult = onCmdUIEventNow(m_storeItem);
    }
  }

  /**
   * Receiver whose command work also takes the point where the command was issued. The item must
   * be a CmdUISpatialItem, and the boolean result is reported as ENABLED or DISABLED.
   */
  public abstract class SpatialCmdUIReceiver extends CheckedCmdUIReceiver
  {
    public SpatialCmdUIReceiver()
    {
      super();
    }

    public Result onCheckedCmdUIEvent(CmdUIItem cmdUI) throws Throwable
    {
      return onCheckedCmdUIEvent(cmdUI, ((CmdUISpatialItem) cmdUI).getContextPoint())?
        Result.ENABLED : Result.DISABLED;
    }

    public abstract boolean onCheckedCmdUIEvent(CmdUIItem cmdUI, Point p)
      throws Throwable;
  }

  /**
   * Shows objects related to the selected shapes, or their implementation objects, chosen by the
   * constructor flag.
   */
  protected class RelatedAndImplementationReceiver implements CmdUIReceiver
  {
    private boolean  m_isRelated;

    public RelatedAndImplementationReceiver(boolean related)
    { m_isRelated = related; }

    public Result onCmdUIEvent(CmdUIItem item)
    {
      // Exceptions are shown as an alert on the item's application frame, and the command still
      // reports HANDLED.
      try
      {
        invokeShowRelated(m_isRelated);
      }
      catch(Exception ex)
      {
        oracle.bm.util.alert.Util.
          returnException(ex).showAlert(item.getApplicationContext().getParentFrame());
      }

      return Result.HANDLED;
    }

    public Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      // Enabled as soon as one selected DiagramShape's registered shape reports related objects
      // (or implementation objects). Each shape's registered element must be a non-null
      // RegisteredShape.
      if (!isSelectionEmpty())  {
        Iterator iter = getSelection().shapes(DiagramShape.class);
        DiagramShape shape;
        RegisteredShape rs;

        while(iter.hasNext())  {
          shape = (DiagramShape) iter.next();
          rs = (RegisteredShape) shape.getRegisteredElement();

          if (m_isRelated && rs.hasRelatedObjects(shape))  {
            return Result.ENABLED;
          }
          else if (!m_isRelated && rs.hasImplementationObjects(shape))  {
            return Result.ENABLED;
          }
        }
      }
      return Result.DISABLED;
    }
  }

  /**
   * Applies one graphical property to the selected shapes as one undoable change. m_property is
   * the GraphicalProperties key, and getNewPropertyVersion supplies the new value.
   */
  public class GPCmdUIReceiver extends CheckedCmdUIReceiver
  {
    private int m_property;

    public GPCmdUIReceiver(int property)
    {
      super();
      m_property = property;
    }

    protected int getProperty()
    { return m_property; }

    public Result onCheckedCmdUIEvent(CmdUIItem cmdUI)
      throws Throwable
    {
      try
      {
        return (Result)getDoc().performDiagramLockedAction(
          new LockedAction()
        {
          public Object performAction() throws Exception
          {
            // Runs under the diagram lock. The selection is walked from its last element to its
            // first. A DataSlot is replaced by its nearest top-level ancestor, and anything that
            // is not then a DiagramShape, or has no top-level ancestor, is dropped.
            ShapeSet shapeSet  = BaseDiagramView.this.getSelection();

            DiagramElement[] shapeArray = shapeSet.getDiagramElements();
            List vShapes = new ArrayList();
            DiagramElement shape;
            DiagramElement selShape;
            int selIndex = shapeArray.length - 1;

            while (selIndex > -1)  {
              shape = shapeArray[selIndex];

              if (shape.isDataSlot())  {
                selShape = ((DataSlot) shape).getParentDiagramElement();
                // Climbs parent links until it reaches a top-level shape. A chain that ends
                // without one leaves selShape null, and that element is skipped.
                while (selShape != null)  {
                  if (selShape.isTopLevelShape())  {
                    break;
                  }
                  selShape = selShape.getParentDiagramElement();
                }

              }
              else  {
                selShape = shape;
              }

              Class discrim  = DiagramShape.class;

             if (selShape != null && discrim.isAssignableFrom(selShape.getClass()))  {
                vShapes.add(selShape);
              }

              selIndex--;
            }

            DiagramShape[] shapes = new DiagramShape[vShapes.size()];
            GraphicalProperties[] props = new GraphicalProperties[vShapes.size()];
            ActionStep[] steps = new ActionStep[vShapes.size()];

            int i = 0;
            for (Iterator e=vShapes.iterator(); e.hasNext(); )
            {
              shapes[i] = (DiagramShape)e.next();
              props[i] = shapes[i];
              // Undo state is captured for each shape before any property changes.
              ActionStep step = shapes[i].getActionStep(ACTION_STEP_GRAPHICAL_PROPERTIES);
              step.storeUndoRequirements();
              steps[i] = step;
              i++;
            }

            // Nothing selected can carry the property: the command returns HANDLED without opening
            // a transaction.
            if (i == 0) {
              return Result.HANDLED;
            }

            // Treats the shapes as one property holder, so current is the group's value for
            // m_property.
            GroupGraphicalProperties ggp =
            new GroupGraphicalProperties(props);

            Object current = ggp.getPropertyObject(m_property);
            Object newVersion = null;
            Object secondaryCurrent = null;
            Object secondaryNew = null;

            int secondaryProperty = -1;

           newVersion = getNewPropertyVersion(current);

            // Nothing to apply: a null new value, which every property except FILL_COLOR gets from
            // the base getNewPropertyVersion, or a value equal to the current one, returns HANDLED
            // with nothing logged.
            if ((newVersion == null || newVersion.equals(current)) &&
                (secondaryNew == null || secondaryNew.equals(secondaryCurrent))) {
              return Result.HANDLED;
            }

            ggp.setPropertyObject(m_property, newVersion);

            if (secondaryProperty != -1) {
              ggp.setPropertyObject(secondaryProperty, secondaryNew);
            }

            // Writes the group's new value back into each shape before the redo state is captured.
            ggp.copyBack();

            ActionLog log = getDoc().getActionLog();
            // All per-shape steps go into one transaction, so one undo reverts the change on every
            // shape.
            log.startTransaction("Multi-GraphicalProperties");

            for (int counter = 0; counter < shapes.length; counter++)
            {
              ActionStep step = steps[counter];
              step.storeRedoRequirements();
              log.addActionStep(step);
            }
            log.endTransaction();

            Diagram doc = getDoc();
            // Repaints the selection's extent and marks the document modified.
            doc.notifyDocChange(new DiagramChangeEvent(this,
              getSelection().getExtent(new Rectangle2D.Float()),
              DiagramChangeEvent.UPDATE));
            doc.markModified(true);

            return Result.HANDLED;
          }

        });
      }
      catch (Exception ex)
      {
        // Any exception is printed and the command reports NOT_HANDLED.
        ex.printStackTrace();
      }
      return Result.NOT_HANDLED;
    }

    protected Object getNewPropertyVersion(Object current)
    {
      Object newVersion = null;
      // Only FILL_COLOR gets a value, read from the toolbar fill color chooser. Every other
      // property yields null, which leaves the shapes unchanged.
      if (m_property == GraphicalProperties.FILL_COLOR)
      {
        ModelerColorChoiceToolButton colorButton =
          getToolbarShapeFillColorChooser();
        newVersion = colorButton.getSelectedColor();
      }
      return newVersion;
    }

    /**
     * Enabled for a non-empty selection on an editable document.
     */
    public Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      return (isSelectionAndNotReadOnly())?
        Result.ENABLED : Result.DISABLED;
    }
  }

  /**
   * Font variant of GPCmdUIReceiver. Instead of setting one group value, it calls setNewPartFont
   * on each shape; the font name and font size receivers override that method.
   */
  public class PartFontCmdUIReceiver extends GPCmdUIReceiver
  {
    public PartFontCmdUIReceiver(int property)
    { super(property); }

    public Result onCheckedCmdUIEvent(CmdUIItem cmdUI)
      throws Throwable
    {
      // Collects the shapes outside the lock, with the same last-to-first walk and
      // DataSlot-to-top-level mapping as GPCmdUIReceiver.
      ShapeSet shapeSet  = BaseDiagramView.this.getSelection();

      DiagramElement[] shapeArray = shapeSet.getDiagramElements();
      final List vShapes = new ArrayList();
      DiagramElement shape;
      DiagramElement selShape;
      int selIndex = shapeArray.length - 1;

      while (selIndex > -1)  {
        shape = shapeArray[selIndex];

        if (shape.isDataSlot())  {
          selShape = ((DataSlot) shape).getParentDiagramElement();
          while (selShape != null)  {
            if (selShape.isTopLevelShape())  {
              break;
            }
            selShape = selShape.getParentDiagramElement();
          }
        }
        else  {
          selShape = shape;
        }

        Class discrim  = DiagramShape.class;

        if (selShape != null && discrim.isAssignableFrom(selShape.getClass()))   {
          vShapes.add(selShape);
        }

        selIndex--;
      }

      final DiagramShape[] shapes = new DiagramShape[vShapes.size()];
      GraphicalProperties[] props = new GraphicalProperties[vShapes.size()];

      int i = 0;
      for (Iterator e=vShapes.iterator(); e.hasNext(); )  {
        shapes[i] = (DiagramShape)e.next();
        props[i] = shapes[i];
        i++;
      }

      if (i == 0) {
        return Result.HANDLED;
      }

      GroupGraphicalProperties ggp = new GroupGraphicalProperties(props);
      Object current = ggp.getPropertyObject(getProperty());
      Object newVersion = null;
      try
      {
        return (Result)getDoc().performDiagramLockedAction(
          new LockedAction()
        {
          public Object performAction() throws Exception
          {
            // Inside the lock, the undo state of every shape is stored first. Then each shape gets
            // its new font, and finally the redo states are stored and all steps go into one
            // transaction.
            ActionStep[] steps = new ActionStep[vShapes.size()];
            int i;
            for (i=0; i<shapes.length; i++)  {
              ActionStep step = shapes[i].getActionStep(ACTION_STEP_GRAPHICAL_PROPERTIES);
              step.storeUndoRequirements();
              steps[i] = step;
            }

            if (i == 0) {
              return Result.NOT_HANDLED;
            }

            for (i=0; i<shapes.length; i++) {
              // Calls the subclass hook. The base version does nothing, so its steps would record
              // no change.
              setNewPartFont(shapes[i]);
            }

            ActionLog log = getDoc().getActionLog();
            log.startTransaction("Multi-GraphicalProperties");
            for (int counter = 0; counter < shapes.length; counter++)
            {
              ActionStep step = steps[counter];
              step.storeRedoRequirements();
              log.addActionStep(step);
            }
            log.endTransaction();

            Diagram doc = getDoc();
            // Repaints the selection extent and marks the document modified, as the group variant
            // does.
            doc.notifyDocChange(new DiagramChangeEvent(this,
              getSelection().getExtent(new Rectangle2D.Float()),
              DiagramChangeEvent.UPDATE));
            doc.markModified(true);

            return Result.HANDLED;
          }
        });
      }
      catch (Exception ex)
      {
        // Exceptions are printed and the command reports NOT_HANDLED.
        ex.printStackTrace();
      }
      return Result.NOT_HANDLED;
    }

    protected Object getNewPartPropertyVersion()
    { return null; }

    protected void setNewPartFont(DiagramElement shape)
    { }

    public Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      // disable if m_selection contains any DataSlot
      if (m_selection.shapes(DataSlot.class).hasNext()) {
        return Result.DISABLED;
      }

      return (isSelectionAndNotReadOnly())?
        Result.ENABLED : Result.DISABLED;
    }
  }

  /**
   * Identity string built in the constructor; equals compares it by reference.
   */
  public String getKey()
  {
    return m_instanceName;
  }

  private boolean isSelectionAndNotReadOnly()
  {
    return (!isSelectionEmpty() && !getDoc().isReadOnly());
  }

  /**
   * With layoutable true, the answer depends only on more than one selected shape passing the
   * command's layout filter. With false, it needs more than one selected element and an editable
   * document.
   */
  private boolean isMultiSelectionAndNotReadOnly(int command, boolean layoutable)
  {
    return (layoutable)?
      (isMultiSelectionLayoutable(command, 1)) :
      (isMultiSelection() && !getDoc().isReadOnly());
  }

  /**
   * Counts selected shapes that can be laid out and stops as soon as the count passes threshold.
   * With threshold 1 it returns true on the second matching shape, and false for zero or one.
   */
  private boolean isMultiSelectionLayoutable(int command, int threshold)
  {
    int counter = 0;
    Iterator it = this.getSelection().shapes(new Filter.Layout(command));
    while (it.hasNext())
    {
      it.next();
      if(++counter > threshold)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Every shape change callback here, whether added, deleted, updated or cleared, takes the same
   * path through selectionChanged.
   */
  public boolean shapeDeleted(ShapeChangeEvent evt)
  {
    return selectionChanged(evt);
  }

  public boolean shapeAdded(ShapeChangeEvent evt)
  {
    return selectionChanged(evt);
  }

  public boolean shapeUpdated(ShapeChangeEvent evt)
  {
    return selectionChanged(evt);
  }

  public boolean shapesUpdated(ShapeChangeEvent evt)
  {
    return selectionChanged(evt);
  }

  public boolean shapeCleared(ShapeChangeEvent evt)
  {
    return selectionChanged(evt);
  }

  /**
   * Refreshes command enablement and the application's selection state, repaints the event's area
   * with a margin, and fires accessibility selection and visible-data changes. The application
   * context must also implement CmdUIUpdater. Always returns true.
   */
  private boolean selectionChanged(ShapeChangeEvent evt)
  {
    AppContext app = getDoc().getApplicationContext();
    ((CmdUIUpdater)app).itemEnablementChanged();
    app.elementSelectionChanged();

    Rectangle2D.Float sel = evt.getRectangleLP(new Rectangle2D.Float());
    // Widens the event's area by 5 on each axis through MRGeomUtils.grow before the repaint.
    MRGeomUtils.grow(sel, 5f, 5f);

    updateRectLP(sel);
    m_pnMainPanel.getAccessibleContext().
      firePropertyChange(AccessibleContext.ACCESSIBLE_SELECTION_PROPERTY,
      Boolean.FALSE,
      Boolean.TRUE);
    m_pnMainPanel.getAccessibleContext().
      firePropertyChange(AccessibleContext.ACCESSIBLE_VISIBLE_DATA_PROPERTY,
      false,
      true);
    return true;
  }

  /**
   * Keeps the view in step with the document. There is one branch for shape events, one for lock
   * events, and one for plain diagram events chosen by their action code.
   */
  public void docChangePerformed(DiagramChangeEvent evt)
  {
    Rectangle2D.Float rect = evt.getRectangleLP(new Rectangle2D.Float());
    int action = evt.getAction();
    if (evt instanceof ShapeChangeEvent)  {
      ShapeChangeEvent sce = (ShapeChangeEvent) evt;
      DiagramShape shape = sce.getShape();
      DiagramElement element = sce.getDiagramElement();
      Rectangle2D.Float shaperect = null;

      if (shape != null)  {
        shaperect = shape.getExtent(new Rectangle2D.Float());
      }

      switch (action)  {
        case ShapeChangeEvent.DELETE:
          // The removed element leaves the selection first.
          removeFromSelection(element);
          // Selected parts of a removed element, such as its name slot, leave with it.
          for (DiagramElement sel : m_selection.getDiagramElements())  {
            // An element whose getDiagram is null is no longer on any diagram, so it is dropped
            // from the selection too.
            if (sel.getDiagram() == null)  {
              removeFromSelection(sel);
            }
          }
          // The empty diagram's hint spans the whole diagram, not the removed shape's area.
          if (((BaseDiagram) getDoc()).isHintShowing())  {
            updateView();
          }
          break;

        case ShapeChangeEvent.ADD:
          // A newly added element becomes selected, unless it is hidden, which addToSelection
          // ignores.
          addToSelection(element);
          break;

        default:
          break;
      }

      // Repaints the event's area when it has a non-empty one.
      if (rect != null && !rect.isEmpty())  {
        updateRectLP(rect);
      }

      // When the shape's current extent differs from the event rectangle, the shape is also asked
      // to update this view, so its present area is redrawn as well.
      if (shaperect != null && (rect == null || !rect.equals(shaperect)))  {
        shape.update(this);
      }
    }
    else if (evt instanceof DiagramLockEvent)
    {
      DiagramLockEvent dle = (DiagramLockEvent) evt;
      // Locks this view with the document. It only unlocks a view that is locked, so an unlock
      // event for an unlocked view does nothing here.
      if (dle.isLocked())
        lockThisView();
      else if (isThisViewLocked())
        unlockThisView();

      // The drawing panel's interaction lock follows the event's flag in both directions.
      if (dle.isInteractionLocked()) {
        m_pnMainPanel.setInteractionLocked(true);
      } else {
        m_pnMainPanel.setInteractionLocked(false);
      }

      Component possible = null;
      possible = (possible == null)? this : possible;
    }
    else  {
      switch (action)  {
        case DiagramChangeEvent.UPDATE:
          // An empty area skips the repaint. For plain UPDATE events rect is dereferenced, so it
          // must be non-null.
          if (!rect.isEmpty())  {
            updateRectLP(rect);
          }
          break;

        case DiagramChangeEvent.UPDATE_ALL:
          updateView();
          break;

        case DiagramChangeEvent.CHANGE_PAGE_FORMAT:
        // Page format and page count changes recalculate scrolling before repainting; the drag
        // case repaints first.
        case DiagramChangeEvent.CHANGE_PAGE_COUNT:
          recalcScrollRange();
          updateView();
          break;

        case DiagramChangeEvent.CHANGE_PAGE_COUNT_DRAG:
          updateView();
          recalcScrollRange();
          break;

        case DiagramChangeEvent.DIAGRAM_SAVING:
          try
          {
            // Gives the trackers on the editable stack a saving warning. Failures are logged, not
            // thrown.
            if(evt.isDiagramChangeEvent())
            {
              getStack().processEvent(
                new DiagramTrackerEvent(null,
                                        DiagramTrackerEvent.s_TRACKER_WARNING_DIAGRAM_SAVING,
                                        this));
            }
          }
          catch(Exception ex)
          {
            Assert.printStackTrace(ex);
          }
          break;

        default:
          break;
      }
    }
  }

/**
 * Draws the pages of the view.
 * This method is overridden to display the watermark for all diagrams.
 *
 * @param dc  the drawing context.
 */
  @Override
  public void drawPages(DrawingContext dc) {

    /*
     * First, let the parent paint the background and the pages representation.
     */
      super.drawPages(dc);

    /*
     * Now, show a watermark if we have one.
     */
      if (m_watermark != null) {
      // save the rendering state
          MRDrawingContextState dcs = dc.getDrawingContextState();
          // The watermark is tiled over the document's extent, shrunk by 5 on every side and
          // clipped to it, inside a saved drawing state that is restored afterwards.
          float height, width;
          int xTimes, yTimes;
          Rectangle2D.Float rect = getDoc().getExtent(new Rectangle2D.Float());

        // shrink the page area by 5 on every side to ensure other
        // drawing elements do not get in the way of the watermark.
          MRGeomUtils.grow(rect, -5f, -5f);

        // set the clip area.
          dc.setClip(rect);

        // build a pleasing font (bold).
          MRFont font = new MRFont("Arial", Font.BOLD, 60);

        // get the height of the text if it were to be displayed.
          MRFontMetrics fm = font.getFontMetrics();
          // Tile size is the rendered size of the watermark text in a bold 60-point font.
          height = fm.getHeight(m_watermark);
          width = fm.stringWidth(m_watermark);

        // get the number of times we can display the watermark text horizontally
        // and vertically. This is determined by dividing the given extent by
        // the size of the text with some rounding to ensure there is some text.
          float watermarkWidth = width;
          float watermarkHeight = height;
          // Tiles per axis, rounded up so the edge is covered. An extent 1000 wide with text 300
          // wide gives ceil(3.33) = 4 columns, and the clip cuts off the last one.
          xTimes = (int)Math.ceil(rect.width/watermarkWidth);
          yTimes = (int)Math.ceil(rect.height/watermarkHeight);

        // set the color to display the watermark in, slightly off from the
        // diagram foreground color.
          Color foregroundColor = getDoc().getDiagramForegroundColor();
          // Each channel of the diagram foreground color is lowered by 6 and clamped at 0: white
          // (255, 255, 255) becomes (249, 249, 249), and (3, 10, 0) becomes (0, 4, 0).
          dc.setTextColor(new Color(Math.max(0, foregroundColor.getRed()-6),
                                    Math.max(0, foregroundColor.getGreen()-6),
                                    Math.max(0, foregroundColor.getBlue()-6)));

        // set the font.
          dc.setFont(font);

        // draw the text.
          for (int i=0; i<xTimes; i++) {
            for (int j=0; j<yTimes; j++) {
              // Tile (i, j) starts at the extent origin plus i text widths and j text heights.
              // Every tile is the same size as the text.
              dc.drawText(m_watermark,
                          rect.x + i*watermarkWidth,
                          rect.y + j*watermarkHeight,
                          watermarkWidth, watermarkHeight,
                          32);
            } // ends for j
          } // ends for i

        // restore the drawing context state.
          dc.setDrawingContextState(dcs);
      }
  }

  /**
   * Draws extra elements on top of the diagram.
   * The basic implementation draws the top of the stack.
   *
   * @param dc the DrawingContext into which drawing takes place
   */
  @Override
  public void drawExtras(DrawingContext dc) {
    // The top tracker of the editable stack draws its feedback last, over the diagram. getStack
    // returns that stack even for a read-only document.
    getStack().peek().draw(dc, true);
  }

  @Override
  public Point2D.Float getPointWithOffset(Point2D.Float pt) {
    // Shifts a point by this component's position on screen. getLocationOnScreen throws
    // IllegalComponentStateException when the component is not showing.
    Point2D.Float t_pt = new Point2D.Float(pt.x + getLocationOnScreen().x,
       pt.y + getLocationOnScreen().y);
    return t_pt;
  }

  @Override
  public Point2D.Float getPointOffset(Point2D.Float ptDP) {
    // Overwrites the given point with (0, 0) and returns it, so callers get no offset.
    ptDP.setLocation(0f,0f);
    return ptDP;
  }

 /**
  * Access to the contents of this DiagramView in the form of a ShapeSet.
  * In the BaseDiagramView case the stack is ignored and the base document
  * is used as the content of the view.
  *
  * @return the ShapeSet representing the contents
  */
  @Override
  public ShapeSet getContents() {
    return getDoc().getShapeSet();
  }

  public void markModified(boolean flag) {
    getDoc().markModified(flag);
  }

  @Override
  public void onShapeAdded(int nMod) {
    // Shorthand that honors sticky mode.
    onShapeAdded(nMod, false);
  }

  @Override
  public void onShapeAdded(int nMod, boolean resetEvenIfStickyModeOn)
  {
      // Unless sticky mode keeps the tool, and only when bit 0x40 of the modifiers is clear, the
      // drawing mode goes back to selection and the editable stack unwinds to the
      // SelectionTracker. An unwinding failure is logged.
      if (!isStickyMode() || (resetEvenIfStickyModeOn)) {
          if (((nMod & 0x40) == 0)) {
              getDoc().
                   getApplicationContext().setDrawingMode(CMD_DR_SEL_INT);

              try {
                  getStack().safePop(m_selectionTracker, null);
              } catch (Exception ex) {
                  Assert.printStackTrace(ex);
              }
          }
      }
      // The selection is kept when ADD_TO_LIST_MODIFIER is set and cleared otherwise. resetPalette
      // passes that modifier, so it never clears the selection.
      if ((nMod & ModularTracker.ADD_TO_LIST_MODIFIER) == 0) {
          clearSelection();
      }
  }

  @Override
  public void resetPalette(boolean includingStickyMode)
  {
      // Resets through onShapeAdded with ADD_TO_LIST_MODIFIER. includingStickyMode true also
      // resets while sticky mode is on.
      onShapeAdded(ModularTracker.ADD_TO_LIST_MODIFIER, includingStickyMode);
  }


  @Override
  public void resetPalette()
  {
      onShapeAdded(ModularTracker.ADD_TO_LIST_MODIFIER);
  }



    /**
     * Returns true if the sticky tool mode is set, false overwise.
     *
     * Attention: this flag has
     * nothing to do with the createShapeMode.
     *
     * @return      True if still in tool mode, else false.
     */
    @Override
    public boolean isStickyMode() {
        return m_stickyMode;
    }


    /**
     * Controls the tool mode. If true, the tool is kept after a shape
     * has been inserted.
     *
     * @param       b true for sticky mode
     */
    @Override
    public void setStickyMode(boolean b) {
        m_stickyMode = b;
    }

    /**
     * This is a private utility to determine if the state passed in represents
     * a valid state for the nodes in the selection, or on the diagram if the
     * selection is empty.
     *
     * @param state  an object representing the state requested.
     * @return  <code>true</code> if the state is valid for some of the nodes,
     *               <code>false</code> if it is not or if no nodes support states.
     */
    private boolean isNodeStateInSelection(Object state) {
      return isNodeStateHere(false, state);
    }

  /**
   * This is a private utility to determine if the state passed in represents
   * a valid state for the nodes that exist on the diagram.
   *
   * @param state  an object representing the state requested.
   * @return  <code>true</code> if the state is valid for some of the nodes
   *               on the diagram, <code>false</code> if it is not or if no nodes support states.
   */
    private boolean isNodeStateOnDiagram(Object state) {
      return isNodeStateHere(true, state);
    }

  /**
   * This is a private utility to determine if the state passed in represents
   * a valid state for the nodes that exist in the selection or on the
   * diagram if none are in the selection.
   *
   * @param onDiagram  if <code>true</code> all nodes on diagram are considered
   *                     if <code>false</code> just the selection nodes are considered.
   * @param state  an object representing the state requested.
   * @return  <code>true</code> if the state is valid for some of the nodes
   *               on the diagram or in the selection.  <code>false</code>
   *               if it is not or if no nodes support states.
   */
  private boolean isNodeStateHere(boolean onDiagram, Object state) {

    // With onDiagram false, the iterator covers the selection, or the whole diagram when nothing
    // is selected.
    Iterator i;
    if (onDiagram) {
      i = getContents().shapes(DiagramNode.class);
    }
    else {
      i = getSelectionOrContentsIterator(DiagramNode.class);
    }

    boolean bCanHaveStates = false;
    while (i.hasNext()) {
      DiagramNode node = (DiagramNode)i.next();

      // A node counts only if it has a registered shape that accepts the state and offers more
      // than one state. A shape whose only state is "symbolic" does not count, even for
      // "symbolic".
      if( node.getRegisteredShape()!= null &&
          node.getRegisteredShape().isValidShapeState(state) &&
          node.getRegisteredShape().getShapeStates(null).length > 1 )
      {
        bCanHaveStates = true;
        break;
      }

    }

    return bCanHaveStates;
  }

 /**
  * This is a private utility to get an iterator of the selection set if it is not
  * empty or the contents of the diagram if the selection set is.
  *
  * @param cl  the class of the diagram elements that this iterator should iterate.
  * @return an <code>Iterator</code> of the selection or the contents restricted to
  *          elements of the given class.
  */
 private Iterator getSelectionOrContentsIterator(Class cl) {
  return getSelectionOrContentsIterator(new Filter.ClassFilter(cl));
 }

 /**
  * This is a private utility to get an iterator of the selection set if it is not
  * empty or the contents of the diagram if the selection set is.
  *
  * @param filter   only shapes that pass this filter are iterated over.
  * @return  an iterator of the shapes in the selection meeting the filter
  *          criterion, or of the shapes on the diagram meeting the filter
  *          criterion if the selection is empty.
  */
 private Iterator getSelectionOrContentsIterator(Filter filter) {
  Iterator i;
  if (this.isSelectionEmpty()) {
    i = this.getContents().shapes(filter);
  }
  else {
    i = this.getSelection().shapes(filter);
  }
  return i;
 }

  /**
   * Sets the node state of the selected nodes (or of all nodes if the
   * selection is empty) based on their current state and the target state.
   *
   * @param state    the object specifying the target state.
   * @throws CWException  if an error occurs.
   */
  private void setSelectionNodeState(Object state) throws CWException {
    // Everything runs in one "Node State" transaction, which the finally ends even on failure.
    ActionLog log = getActionLog();

    try {
      log.startTransaction("Node State");
      ShapeSet set;
      // Works on the selection, or on the document's shape set when nothing is selected.
      if (m_selection.size() > 0) {
        set =  m_selection;
      }
      else {
        set = getDoc().getShapeSet();
      }

      // Nodes are gathered into a list first, before any state changes.
      List nodeList = new ArrayList(set.size());
      for (int i = 0, size = set.size(); i < size; i++) {
        DiagramElement element = set.getElement(i);
        if (element.isDiagramNode()) {
          nodeList.add(element);
        }
      }
      for (int i = 0, size = nodeList.size(); i < size; i++) {
        DiagramNode node = (DiagramNode)nodeList.get(i);
        if (node.getRegisteredElement() != null) {
          Object[] statesList = ( (RegisteredShape) node.getRegisteredElement()).
              getShapeStates(null);
          Object newState=null;
          // Allowed transitions: to iconic from symbolic or expanded, to symbolic from iconic or
          // expanded, and to expanded from iconic or symbolic, each only when the registered shape
          // lists the target. An expanded node with states {iconic, symbolic} asked for iconic
          // becomes iconic. A node already in the target state gets no step.
          if ( (node.isSymbolic() || node.isExpanded()) && state ==
              "iconic" && containsString("iconic", statesList)) {
            newState = "iconic";
          }
          else if ( ( (node.isIconic() || (node.isExpanded())) &&
                     state == "symbolic" &&
                     containsString("symbolic", statesList))) {
            newState = "symbolic";
          }
          else if ( (node.isIconic() || node.isSymbolic())
                   && state == "expanded"
                   && containsString("expanded", statesList)) {
            newState = "expanded";
          }

          if (newState != null) {
            // The node must implement EdgeTargetElement. Resize undo state for each attached edge
            // is captured before the node changes state, and redo state after, so one undo
            // restores the node and its edges. The node's step is logged before its edges' steps.
            DiagramEdge[] edges = ( (EdgeTargetElement) node).getEdges();
            ActionStep[] edgeSteps = null;
            ActionStep step;
            if (edges != null) {
              edgeSteps = new ActionStep[edges.length];
              for (int j = 0; j < edges.length; j++) {
                step = edges[j].getActionStep(ACTION_STEP_RESIZE);
                step.storeUndoRequirements();
                edgeSteps[j] = step;
              }
            }
            step = node.getActionStep(ACTION_STEP_VIEW_AS);
            step.storeUndoRequirements();

            node.setNodeState(newState);

            step.storeRedoRequirements();
            log.addActionStep(step);

            if (edges != null) {
              for (int j = 0; j < edges.length; j++) {
                step = edgeSteps[j];
                step.storeRedoRequirements();
                log.addActionStep(step);
              }
            }
          }
        }
      }

      // The selection is rebuilt from a copy. The clear sends no notification, and only elements
      // that are still visible are re-added, each with its own notification.
      ShapeSet oldSelection = m_selection.copy();
      clearSelectionNoNotify();
      for (int i = 0, size = oldSelection.size(); i < size; i++) {
        DiagramElement element = oldSelection.getElement(i);
        if (element.isVisible()) {
          addToSelection(element);
        }

      }

    }

    finally {
      log.endTransaction();
    }
  }

  /**
   * Lays out the selection if non-empty, otherwise all shapes passing the
   * layout filter.
   *
   * @param options  the layout options.
   */
  private void layoutShapes(final CustomLayoutResult options) {

    // Outer "Layout action" transaction. Each shape's step is later logged in a nested transaction
    // of its own inside it.
    ActionLog log = getActionLog();

    log.startTransaction("Layout action");

    Map steps = new HashMap();
    ShapeMap shapes = this.getDoc().getContentMap();

    Filter layoutTypeFilter = new Filter.Layout(options.getCommand());

    // Undo state is stored for every DiagramShape in the whole content map that passes the layout
    // filter, not only for selected shapes.
    Iterator enm = shapes.shapes(layoutTypeFilter);
    for (; enm.hasNext(); ) {
      DiagramElement dElm = (DiagramElement) enm.next();
      if (dElm.isDiagramShape()) {
        DiagramShape shape = (DiagramShape) dElm;
        ActionStep step = shape.getActionStep(ACTION_STEP_RESIZE);
        step.storeUndoRequirements();
        steps.put(shape, step);
      }
    }

    // The selection is narrowed to shapes that pass the layout filter: it is copied, cleared with
    // notification, then refilled without notification.
    ShapeSet layoutShapes = this.m_selection.copy();
    clearSelection();
    for (final Iterator shapeIt = layoutShapes.shapes(layoutTypeFilter); shapeIt.hasNext(); ) {
      addToSelectionNoNotify( (DiagramShape) shapeIt.next());
    }

    try {
      this.getDoc().performDiagramResizeLockedAction(new LockedAction() {
        @Override
        public Object performAction() throws Exception {
          Point2D.Float startPoint = new Point2D.Float();

          // When laying out inside a container, the container's top-left corner before the layout
          // is remembered.
          if (options.getInternalShapeLayout()) {
            Rectangle2D.Float rectExtent = options.getInternalLayoutContainer().getExtent(new
                Rectangle2D.Float());
            startPoint = new Point2D.Float(rectExtent.x, rectExtent.y);
          }

          // If no selected shape passes the filter, every visible shape that does is selected and
          // laid out instead.
          if (m_selection.size() > 0) {
            getDoc().doAutoLayout(m_selection, options);
          }
          else {
            addAllToSelection(layoutTypeFilter);

            getDoc().doAutoLayout(m_selection, options);
          }

          if (options.getInternalShapeLayout()) {
            Rectangle2D.Float endRectExtent = options.getInternalLayoutContainer().getExtent(new
                Rectangle2D.Float());
            Point2D.Float endPoint = new Point2D.Float(endRectExtent.x, endRectExtent.y);

            // For a node container only, the selection is shifted back by the corner's movement so
            // the container stays in place. A corner at (100, 50) before and (80, 50) after gives
            // an offset of (20, 0).
            if (options.getInternalLayoutContainer().isDiagramNode()) {
              getDoc().applyPostLayoutOffset(BaseDiagramView.this,
                  getSelection(),
                  new Point2D.Float(startPoint.x - endPoint.x, startPoint.y - endPoint.y), true);

            }
          }
          return new Boolean(true);
        }
      });
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // Redo state is captured only after the locked layout has returned.
    for (Iterator it = steps.values().iterator(); it.hasNext(); ) {
      ActionStep shapeStep = (ActionStep) it.next();
      shapeStep.storeRedoRequirements();
      log.startTransaction();
      log.addActionStep(shapeStep);
      log.endTransaction();
    }

    log.endTransaction();
    this.getDoc().markModified(true);
  }

  /**
   * Linear search calling equals on each array element, so the array must not hold nulls. An empty
   * array gives false.
   */
  private static boolean containsString(Object find, Object[] array) {
    for (int counter = 0; counter < array.length; counter++) {
      if (array[counter].equals(find)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isSelected(DiagramElement shape) {
    return m_selection.contains(shape);
  }

  @Override
  public DiagramElement getSingleSelection() {
    // The most recently added element, which addToSelection keeps current by re-adding.
    return (getSelection().getLastElement());
  }

  @Override
  public void addToSelection(DiagramElement shape) {
    // Hidden elements are ignored. A new element is added with notification. One already selected
    // is moved to the end without notification, so it becomes the single selection.
    if (shape.isVisible()) {
      if (!m_selection.contains(shape))
        m_selection.addShape(shape);
      else {
        m_selection.removeShapeNoNotify(shape); // remove and then add so it shows up in getLastElement()
        m_selection.addShapeNoNotify(shape);
      }
    }
  }

  @Override
  public void addToSelectionNoNotify(DiagramElement shape) {
    // Same ordering rule, but with no visibility check and no notification.
    if (!m_selection.contains(shape))
      m_selection.addShapeNoNotify(shape);
    else {
      m_selection.removeShapeNoNotify(shape); // remove and then add so it shows up in getLastElement()
      m_selection.addShapeNoNotify(shape);
    }
  }

  @Override
  public void addAllToSelection(Filter filter) {
    ShapeMap shapes = getDoc().getContentMap();
    for (Iterator enm = shapes.shapes(filter); enm.hasNext(); ) {
      DiagramElement shape = (DiagramElement) enm.next();
      // Hidden shapes and shapes already in the selection are skipped.
      if (!shape.isVisible() || m_selection.contains(shape)) {
        continue;
      }
      m_selection.addShapeNoNotify(shape);
    }
    // One notification for the whole batch, after the loop.
    m_selection.performPostSelectionUpdateNotify();
  }

  @Override
  public void removeFromSelection(DiagramElement shape) {
    m_selection.removeShape(shape);
  }

  @Override
  public void removeFromSelectionNoNotify(DiagramElement shape) {
    m_selection.removeShapeNoNotify(shape);
  }

  /**
   * Alias of removeFromSelection.
   */
  public void delFromSelection(DiagramElement shape) {
    removeFromSelection(shape);
  }

  @Override
  public void clearSelection() {
    // Does nothing for an empty selection, so no empty-change notification is sent.
    if (m_selection.size() != 0) {
      m_selection.removeAllShapes();
    }
  }

  @Override
  public void clearSelectionNoNotify() {
    if (m_selection.size() != 0) {
      m_selection.removeAllShapesNoNotify();
    }
  }

  @Override
  public ShapeSet getSelection() {
    return m_selection;
  }

  @Override
  public boolean isSelectionEmpty() {
    return m_selection.isEmpty();
  }

  public boolean isMultiSelection() {
    return m_selection.size() > 1;
  }

  public boolean isSingleSelection() {
    return m_selection.size() == 1;
  }

  @Override
  public ShapeSet getHighlightSet() {
    return m_highlights;
  }

  /**
   * @return <code>true</code> if the simple form of node highlighting is used.
   */
  @Override
  public boolean isSimpleHighlightingOn() {
    return m_simpleHighlightingOn;
  }

  /**
   * Sets whether a very basic or at least simple form of node highlighting
   * should be used.
   *
   * @param onOff  set <code>true</code> if the very basic form of node
   *               highlighting should be used.
   */
  @Override
  public void setSimpleHighlighting(boolean onOff) {
    m_simpleHighlightingOn = onOff;
  }

  /**
   * Get a value object representing the current viewcontext, that is the buffers
   * describing what is currently in the view (notably the contents of the
   * selection).
   */
  @Override
  public ViewContext getViewContext() {
    return new ViewContext(true, m_selection, m_highlights);
  }

  /**
   * Can all the elements in the selection be removed (or destroyed)?
   */
  @Override
  public boolean isRemovable(ShapeSet selection, boolean destroy) {
    // Stops at the first element that has no registered element, or whose registered element
    // refuses removal in the given mode. An empty set counts as removable.
    DiagramElement element;
    RegisteredElement rElement;
    Iterator selectionIt = selection.elements();

    // loop all selection elements
    while (selectionIt.hasNext()) {
      element = (DiagramElement) selectionIt.next();

      // get registered element plugin
      rElement = element.getRegisteredElement();
      if (rElement == null) {
        return false;
      }

      // ask plugin
      if (!rElement.isRemovableFromContext(selection, element, destroy)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Can all the elements in the selection be deleted?
   */
  public boolean isDeletable(ShapeSet selection) {
    // An element passes when its registered element allows either removal from the context or
    // destruction. An empty set passes.
    DiagramElement element;
    RegisteredElement rElement;
    Iterator selectionIt = selection.elements();

    // loop all selection elements
    while (selectionIt.hasNext()) {
      element = (DiagramElement) selectionIt.next();

      // get registered element plugin
      rElement = element.getRegisteredElement();
      if (rElement == null) {
        return false;
      }

      // ask plugin
      if (!rElement.isRemovableFromContext(selection, element, true) &&
          !rElement.isRemovableFromContext(selection, element, false)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Visits the 'selection' elements and separates the elements
   *    that can be removed from the context from the deleteable elements
   * which can be deleted.
   * The DiagramElements that are unDeleteable are not added to either.
   *
   * @param selection ShapeSet holding the elements to visit
   * @param removable ShapeSet that gets the removable elements added.
   * @param deletable ShapeSet that gets the deletable elements added.
   */
  public void fetchDeletable(
      final ShapeSet selection, final ShapeSet removable,
      final ShapeSet deletable) {
    // Removal from the context wins: an element that allows both goes into removable only, and one
    // that allows neither goes into neither. The method returns at the first element without a
    // registered element, leaving the elements seen before it already sorted.
    DiagramElement element;
    RegisteredElement rElement;
    Iterator selectionIt = selection.elements();

    // loop all selection elements
    while (selectionIt.hasNext()) {
      element = (DiagramElement) selectionIt.next();

      // get registered element plugin
      rElement = element.getRegisteredElement();
      if (rElement == null) {
        return;
      }

      // ask plugin
      if (rElement.isRemovableFromContext(selection, element, false)) {
        removable.addShape(element);
      }
      else if (rElement.isRemovableFromContext(selection, element, true)) {
        deletable.addShape(element);
      }
    }
  }

  /**
   * All or nothing: an element without a registered element, or one whose registered element
   * refuses cutting, makes the set not cutable. An empty set is cutable.
   */
  public boolean isCutable(ShapeSet selection) {
    DiagramElement element;
    RegisteredElement rElement;
    Iterator selectionIt = selection.elements();

    // loop all selection elements
    while (selectionIt.hasNext()) {
      element = (DiagramElement) selectionIt.next();

      // get registered element plugin
      rElement = element.getRegisteredElement();
      if (rElement == null) {
        return false;
      }

      // ask plugin
      if (!rElement.isCutableFromContext(selection, element)) {
        return false;
      }
    } //loop for all elements in selection list

    // everything can be cut
    return true;
  }

  /**
   * Same rule as isCutable with the copy check. An empty set is copyable, so callers that need
   * something to copy also test for shapes.
   */
  public boolean isCopyable(ShapeSet selection) {
    DiagramElement element;
    RegisteredElement rElement;
    Iterator selectionIt = selection.elements();

    // loop all selection elements
    while (selectionIt.hasNext()) {
      element = (DiagramElement) selectionIt.next();

      // get registered element plugin
      rElement = element.getRegisteredElement();
      if (rElement == null) {
        return false;
      }

      // ask plugin
      if (!rElement.isCopyableFromContext(selection, element)) {
        return false;
      }

    } //loop for all elements in selection list

    // everything can be copied
    return true;
  }

  /**
   * Null, meaning nothing is selected, is pasteable. Otherwise the element's registered element
   * decides, and an element without one is not pasteable.
   */
  public boolean isPasteable(DiagramElement selection) {
    if (selection == null) {
      return true;
    }
    // get plugin
    RegisteredElement rElement = selection.getRegisteredElement();
    if (rElement == null) {
      return false;
    }

    // ask plugin
    if (!rElement.isPasteable(selection)) {
      return false;
    }
    return true;
  }

  @Override
  public MRViewportTransform getMouseTransform() {
    return getMouseTransform(1.0f);
  }

  @Override
  public MRViewportTransform getMouseTransform(float partGrid) {
    // With grid snap on, wraps the view transform in a modulus transform with a step of spacing ×
    // partGrid; spacing 10 with partGrid 0.5 gives 5. The align code relies on this for grid
    // snapping. With snap off, the view transform is returned as it is.
    if (getDoc().isGridSnapOn()) {
      return
          new MRViewportModulusTransform(
              getTransform(),
              getDoc().getGridSpacing() * partGrid,
              getDoc().getGridSpacing() * partGrid);
    }
    else {
      return getTransform();
    }
  }

  /**
   * Asks the application context to close the editor and always returns true.
   */
  public boolean doDocumentClose(boolean bIsExit) {
    this.getDoc().getApplicationContext().closeEditor();
    return true;
  }

  /**
   * @return the action log of the current document
   */
  @Override
  public ActionLog getActionLog() {
    // Reads the log from the inherited m_docCurrent.
    return m_docCurrent.getActionLog();
  }


    /**
   * Launches the Shape Properties dialog and applies any changes to this diagram.
   */
  public void invokeShapeProperties() {
    // Everything below runs under the diagram lock. Exceptions are printed, not thrown.
    Diagram diagram = getDoc();
    try {

      diagram.performDiagramLockedAction(new LockedAction() {

        public Object performAction() throws Exception {
          InfoMap registry = new InfoMap();
          // first count the selected elements that have visual properties
          int siz = 0;
          // First pass: counts selected elements whose own registered element has visual
          // properties, to size the arrays. Every selected element needs a registered element
          // here.
          Iterator e = getSelection().elements();
          while(e.hasNext()) {
            DiagramElement element = (DiagramElement)e.next();
            if(element.getRegisteredElement().hasVisualProperties(element)) {
              siz++;
            }
          }

          if(siz == 0)
            return new Boolean(false);

          DiagramShape[] shapes = new DiagramShape[siz];
          GraphicalProperties[] props = new GraphicalProperties[siz];
          ActionStep[] propSteps = new ActionStep[siz];

          int i = 0;
          // Second pass: a DataSlot or ConnectionPoint is replaced by its nearest top-level
          // ancestor. Each resulting DiagramShape with visual properties goes into the arrays with
          // an undo step.
          e = getSelection().elements();
          while(e.hasNext()) {
            DiagramElement element = (DiagramElement)e.next();

            if(element instanceof DataSlot || element instanceof ConnectionPoint) {
              while(element != null && !element.isTopLevelShape()) {
                element = element.getParentDiagramElement();
              }
            }

            if(element != null && element instanceof DiagramShape
                && element.getRegisteredElement().hasVisualProperties(element)) {
              shapes[i] = (DiagramShape)element;

              props[i] = shapes[i];

              ActionStep step = shapes[i].getActionStep(ACTION_STEP_GRAPHICAL_PROPERTIES);
              step.storeUndoRequirements();
              propSteps[i] = step;
              i++;
            }


          }

          new GroupGraphicalProperties(props);

          // group the shapes by type
          Map shapesByType = new HashMap();
          // Shapes are grouped by their primary element's type, and each type gets its own
          // preferences page.
          for(int counter = 0; counter < shapes.length; counter++) {
            String type = shapes[counter].getPrimaryElement().getType();
            List l = (List)shapesByType.get(type);
            if(l == null) {
              l = new ArrayList(shapes.length);
              shapesByType.put(type, l);
            }
            l.add(shapes[counter]);
          }


          Iterator types = shapesByType.keySet().iterator();
          while(types.hasNext()) {
            String type = (String)types.next();
            List l = (List)shapesByType.get(type);
            GraphicalProperties[] gps = new GraphicalProperties[l.size()];
            int jsize = l.size();
            for(int j = 0; j < jsize; j++) {
              DiagramShape shape = (DiagramShape)l.get(j);
              gps[j] = shape;
              // For each type, the first shape's displayPreference is cloned. Each later shape
              // removes keys whose values differ or are null, but only its own keys are checked.
              // First {a:1, b:2} with second {a:1} keeps a and b; with second {a:2}, a is dropped
              // and b stays.
              InfoMap shapePref = (InfoMap)shape.getRootDataNode().getProperty("displayPreference");
              if(j == 0) {
                InfoMap tmp = new InfoMap();
                tmp.put("displayPreference", shapePref.clone());
                registry.put(type, tmp);
              } else {
                // keep only the preferences that all shapes of this type share
                InfoMap currentShape = (InfoMap)registry.get(type);
                InfoMap currentPrefs = (InfoMap)currentShape.get("displayPreference");
                Iterator it = shapePref.keys();
                while(it.hasNext()) {
                  Object key = it.next();
                  Object shapeObj = shapePref.get(key);
                  Object currentObj = currentPrefs.get(key);
                  if(shapeObj != null && currentObj != null) {
                    if(!(shapeObj.equals(currentObj))) {
                      currentPrefs.remove(key);
                    }
                  } else {
                    currentPrefs.remove(key);
                  }
                }
              }
            }
            InfoMap currentShape = (InfoMap)registry.get(type);
            InfoMap tmp = new InfoMap();
            // Each type also gets its shapes' combined graphical properties under graphicalData,
            // which the dialog edits and the write-back reads.
            tmp.put("graphicalProperties", new GroupGraphicalProperties(gps));
            currentShape.put("graphicalData", tmp);
          }
          List contentHandlers = new ArrayList(shapes.length);
          // Each type's registered shape supplies the page. Results that are not
          // PanelContentHandlers are left out, and every type must resolve to a registered shape.
          Iterator it = registry.keys();
          while(it.hasNext()) {
            String type = (String)it.next();
            RegisteredShape rs = diagram.getRegisteredShape(type);

            Object test = rs.getPreferencesUI(diagram.getRegisteredDiagram(),
                                              rs.getPresentationName(),
                                              type);
            if(test instanceof PanelContentHandler) {
              contentHandlers.add(test);
            }
          }
          // With more than one page, an extra first page for the entire selection combines a color
          // and font handler with all the per-type pages.
          if(contentHandlers.size() > 1) {
            List tempContentHandlers = new ArrayList(contentHandlers.size() + 1);
            tempContentHandlers.add(new MultiShapeContentHandler(PanelConstants.s_NLS_ENTIRE_SELECTION,
                                                                 new PanelContentHandler[] {
                                                                 new ColorFontOptionsContentHandler()
                                                                 }, true,
                                                                 (PanelContentHandler[])contentHandlers.
                                                                 toArray(new PanelContentHandler[contentHandlers.
                                                                         size()])));
            tempContentHandlers.addAll(contentHandlers);

            contentHandlers = tempContentHandlers;
          }

          String title = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString(
                                "ShapePropertiesTitle.text");

          MDDPanel mddPanel = new MDDPanel(new Navigable[] {
                                           new Navigable (title,
                                               BaseDiagramOptionsPanel.class,
                                               new Class[] {PanelContentHandler[].class},
                                               new Object[] {(PanelContentHandler[])contentHandlers.
                                               toArray(new PanelContentHandler[contentHandlers.size()])}, null)
                                           });

          // The dialog edits the registry through BaseNamespace. The page tree is fully expanded
          // and its first row selected.
          TDialogLauncher launcher = new TDialogLauncher(getParentFrame(), title,
                                                         mddPanel, new BaseNamespace(registry, null));
          mddPanel.expandTree1ToDepth(Integer.MAX_VALUE);
          mddPanel.setTree1SelectionRow(0);

          // Cancel returns false before any shape changes, and the stored undo steps are never
          // logged.
          boolean isOkResponse = launcher.showDialog();

          if(!isOkResponse) {
            return new Boolean(false);
          }

          // On OK, each shape merges its type's edited display and graphical preferences. A failed
          // notifyChange is logged, and the layout is invalidated either way.
          for(int counter = 0; counter < shapes.length; counter++) {
            String type = shapes[counter].getPrimaryElement().getType();
            InfoMap current = (InfoMap)registry.get(type);
            InfoMap displayPrefs = (InfoMap)current.get("displayPreference");
            GraphicalProperties graphicalPrefs = (GraphicalProperties)((InfoMap)current.get("graphicalData")).get("graphicalProperties");
            shapes[counter].intergrateColorFontPrefs(graphicalPrefs, displayPrefs);

            try {
              shapes[counter].notifyChange();
            } catch (Exception ex) {
              Assert.printStackTrace(ex);
            }
            shapes[counter].invalidateLayout();
          }

          ActionLog log = getDoc().getActionLog();
          // One transaction for all the shapes, then a repaint of the selection extent and the
          // modified mark.
          log.startTransaction("Multi-GraphicalProperties");
          for(int counter = 0; counter < shapes.length; counter++) {
            ActionStep propStep = propSteps[counter];
            propStep.storeRedoRequirements();
            log.addActionStep(propStep);
          }
          log.endTransaction();
          Diagram doc = getDoc();
          doc.notifyDocChange(new DiagramChangeEvent(this, getSelection().getExtent(new Rectangle2D.Float()),
                                                     DiagramChangeEvent.UPDATE));
          doc.markModified(true);
          return new Boolean(true);
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Launches the Diagram Properties dialog and applies any changes to this diagram.
   */
  public void invokeDiagramProperties() throws CWException {
    // Like shape properties, but for the diagram. Its preferences are stored in an InfoMap keyed
    // by the diagram type, edited in a dialog, and restored on OK. Exceptions are rethrown through
    // Util.throwException.
    Diagram diagram = getDoc();
    final RegisteredDiagram rd = diagram.getRegisteredDiagram();
    try {
      diagram.performDiagramLockedAction(new LockedAction() {

        public Object performAction() throws Exception {
          InfoMap registry = new InfoMap();
          InfoMap diagPrefs = new InfoMap();
          registry.put(rd.getType(), diagPrefs);

          diagram.storeDiagrammerPreferences(diagPrefs);

          String title = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString(
                                 "ShapeProperties.text");

          // The registered diagram names the page handler class, which needs a public (String,
          // String, boolean) constructor. Reflection builds it with the diagram type, the diagram
          // label and true.
          Class diagramHandlerClazz = (Class) rd.getPreferencesUIForDiagram();
          Constructor fac = diagramHandlerClazz.getConstructor(new Class[] {
                                                               String.class, String.class, boolean.class});
          PanelContentHandler diagramContentHandler = (PanelContentHandler)fac.newInstance(
                                                          new Object[] {
                                                          rd.getType(), PanelConstants.s_NLS_DIAGRAM,
                                                          Boolean.TRUE});

                  Navigable nav =
                      new Navigable((String)getDoc().getRegisteredDiagram().getProperty("Name.text"),
                                      DiagramOptionsPanel.class,
                                      new Class [] { PanelContentHandler[].class} ,
                                      new Object [] { new PanelContentHandler[]{diagramContentHandler} }, null);

                  MDDPanel mddPanel  = new MDDPanel(nav);
                  TDialogLauncher launcher =
                      new TDialogLauncher(getParentFrame(),
                                          title,
                                          mddPanel,
                                          new BaseNamespace(registry, null));
                  mddPanel.setTree1SelectionRow(0);
                  boolean isOkResponse = launcher.showDialog();
                  if (!isOkResponse) {
                    return new Boolean(false);
                  }

          // Applies the edited preferences, repaints the whole view, and marks the document
          // modified.
          diagram.restoreDiagrammerPreferences((InfoMap)registry.get(rd.getType()));
          Diagram doc = getDoc();
          doc.notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
          doc.markModified(true);
          return new Boolean(true);
        }
      });
    } catch (Exception ex) {
      Util.throwException(ex);
    }

  }



    /**
     * Builds the zoom, layout, color and font controls. It must run before any handler that reads
     * those toolbar fields.
     */
    public void addToolbarItems(Toolbar toolbar, View view) {
        addZoomToolbarItems(toolbar, view);
        addLayoutStyleToolbarItem(toolbar, view);
        addColorAndFontToolbarItems(toolbar, view);

        // optional items
        addLAFPrototypeToolbarItems(toolbar, view);
    }

    /**
     * Only when LAFPrototypeHelper is enabled. Adds a check box, a fill-direction combo and a 0 to
     * 5 slider that snaps to whole steps. Each writes its value to the helper and repaints.
     */
    private void addLAFPrototypeToolbarItems(Toolbar toolbar, View view) {
    	if(LAFPrototypeHelper.isEnabled())
    	{
    	    final JCheckBox check = new JCheckBox();
    	    check.setSelected(LAFPrototypeHelper.isTopFillNodes());
    	    check.addActionListener(new ActionListener() {
    	        public void actionPerformed(ActionEvent e) {
    	            LAFPrototypeHelper.setTopFillNodes(((JCheckBox)e.getSource()).isSelected());
    	            updateView();
    	        }
    	    });
    	    toolbar.add(check);

    	    final JComboBox combo = new JComboBox();
    	    String[] items = LAFPrototypeHelper.getFillDirectionStrings();
    	    for(int i = 0; i < items.length; i++) {combo.addItem(items[i]);}
    	    combo.setSelectedIndex(LAFPrototypeHelper.getFillDirection());
    	    combo.addActionListener(new ActionListener() {
    	        public void actionPerformed(ActionEvent e) {
    	            LAFPrototypeHelper.setFillDirection(((JComboBox)e.getSource()).getSelectedIndex());
    	            updateView();
    	        }
    	    });
    	    toolbar.add(combo);

    	    final JSlider slider = new JSlider(JSlider.HORIZONTAL);
    	    slider.setMinimum(0);
    	    slider.setMaximum(5);
    	    slider.setMajorTickSpacing(1);
    	    slider.setMinorTickSpacing(1);
    	    slider.setPaintTrack(true);
    	    slider.setPaintLabels(true);
    	    slider.setPaintTicks(true);
    	    slider.setSnapToTicks(true);
    	    slider.setValue(LAFPrototypeHelper.getGradientFillVariation());
    	    slider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    LAFPrototypeHelper.setGradientFillVariation(((JSlider)e.getSource()).getValue());
                    updateView();
                }
    	    });
    	    toolbar.add(slider);
    	}
    }

    /**
     * Zoom in and zoom out get plain buttons. The split button starts on normal zoom, with
     * selection, diagram and normal zoom in its menu.
     */
    private void addZoomToolbarItems(Toolbar toolbar, View view)
   {
      m_zoomIn = IdeAction.newLocalAction(CMD_ZOOM_IN, view);
      m_zoomOut = IdeAction.newLocalAction(CMD_ZOOM_OUT, view);
      m_zoomSel = IdeAction.newLocalAction(CMD_ZOOM_SEL, view);
      m_zoomDiag = IdeAction.newLocalAction(CMD_ZOOM_DIAG, view);
      m_zoomNormal = IdeAction.newLocalAction(CMD_ZOOM_NORMAL, view);

      toolbar.add(m_zoomIn);
      toolbar.add(m_zoomOut);

      m_zoom = toolbar.addActionMenuButton(m_zoomNormal);
      m_zoom.setMenuActions(new Action[] {m_zoomSel, m_zoomDiag, m_zoomNormal});
   }

   /**
    * Set the zoom action to be displayed in the toolbar based on what
    * in the menu was clicked on.
    * @param actionID  The action's ID
    */
   private void setToolbarZoomMenuAction(int actionID) {
      // Unknown ids show zoom in. The menu is replaced by all five zoom actions, so after the
      // first call it also lists zoom in and zoom out.
      IdeAction action;

      if (actionID == CMD_ZOOM_SEL)
         action = m_zoomSel;
      else if (actionID == CMD_ZOOM_DIAG)
         action = m_zoomDiag;
      else if (actionID == CMD_ZOOM_NORMAL)
         action = m_zoomNormal;
      else
         action = m_zoomIn;

      m_zoom.setAction(action);
      m_zoom.setMenuActions(new Action[] {m_zoomIn, m_zoomOut, m_zoomSel, m_zoomDiag, m_zoomNormal});
   }

   /**
    * Each layout action carries the whole action array under ActionMenuActions. The split button
    * starts on bottom-to-top.
    */
   private void addLayoutStyleToolbarItem(Toolbar toolbar, View view) {
      m_hBTT = IdeAction.newLocalAction(CMD_HIERARCHICAL_LAYOUT_BTT, view);
      m_hTTB = IdeAction.newLocalAction(CMD_HIERARCHICAL_LAYOUT_TTB, view);
      m_hLTR = IdeAction.newLocalAction(CMD_HIERARCHICAL_LAYOUT_LTR, view);
      m_hRTL = IdeAction.newLocalAction(CMD_HIERARCHICAL_LAYOUT_RTL, view);
      m_grid = IdeAction.newLocalAction(CMD_GRID_LAYOUT, view);
      m_symmetric = IdeAction.newLocalAction(CMD_SYMMETRIC_LAYOUT, view);
      m_row = IdeAction.newLocalAction(CMD_ROW_LAYOUT, view);

      m_layoutButtons = new Action[] {m_hBTT, m_hTTB, m_hLTR, m_hRTL, m_grid, m_symmetric, m_row};
      for(int button=0; button<m_layoutButtons.length; button++){
         m_layoutButtons[button].putValue("ActionMenuActions", m_layoutButtons);
      }

      m_layout = toolbar.addActionMenuButton(m_hBTT);
      m_layout.setMenuActions(m_layoutButtons);
   }

   /**
    * Set the layout action to be displayed in the toolbar based on what
    * in the menu was clicked on.
    * @param actionID  The action's ID
    */
   private void setToolbarLayoutMenuAction(int actionID) {
      // Unknown ids fall back to top-to-bottom.
      IdeAction action;

      if (actionID == CMD_HIERARCHICAL_LAYOUT_TTB)
         action = m_hTTB;
      else if (actionID == CMD_HIERARCHICAL_LAYOUT_BTT)
         action = m_hBTT;
      else if (actionID == CMD_HIERARCHICAL_LAYOUT_LTR)
         action = m_hLTR;
      else if (actionID == CMD_HIERARCHICAL_LAYOUT_RTL)
         action = m_hRTL;
      else if (actionID == CMD_GRID_LAYOUT)
         action = m_grid;
      else if (actionID == CMD_SYMMETRIC_LAYOUT)
         action = m_symmetric;
      else if (actionID == CMD_ROW_LAYOUT)
         action = m_row;
      else
         action = m_hTTB;

      m_layout.setAction(action);
   }

  /**
   * The fill-color chooser is wired to the local CMD_SHAPE_FILL_COLOR action, then the font name
   * and size boxes are added after it.
   */
  private void addColorAndFontToolbarItems(Toolbar toolbar, View view) {
      m_toolbarShapeFillColorChooser = new ModelerColorChoiceToolButton(IdeAction.newLocalAction(CMD_SHAPE_FILL_COLOR,
                                                                                             view));

      toolbar.add(m_toolbarShapeFillColorChooser);

      addToolbarFontNameChooser(toolbar, view);
      addToolbarFontSizeChooser(toolbar, view);
	}

  /**
   * Refreshes the layout actions and puts the first enabled one, in m_layoutButtons order, on the
   * split button. With none enabled, the button keeps its action. Zoom in and zoom out are not
   * refreshed here.
   */
  public void updateToolbarItems() {
    m_hBTT.updateAction();
    m_hTTB.updateAction();
    m_hLTR.updateAction();
    m_hRTL.updateAction();
    m_grid.updateAction();
    m_symmetric.updateAction();
    m_row.updateAction();
    for(int i = 0; i < m_layoutButtons.length; i++) {
      if(m_layoutButtons[i].isEnabled()) {
        m_layout.setAction(m_layoutButtons[i]);
        break;
      }
    }

    m_zoomSel.updateAction();
    m_zoomDiag.updateAction();
    m_zoomNormal.updateAction();
  }

  private void addToolbarFontNameChooser(Toolbar toolbar, View view) {
    ArrayList fonts = new ArrayList();
    // Lists every font family installed in the local graphics environment.
    fonts.addAll(Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
    String types[] = (String[])fonts.toArray(new String[fonts.size()]);
    m_toolbarFontNameComboBox = new ToolbarComboBox(types, true);
    m_toolbarFontNameComboBox.setAction(IdeAction.newLocalAction(DiagramConstants.CMD_SHAPE_FONT_NAME, view));
    toolbar.add(m_toolbarFontNameComboBox);
  }

  private void addToolbarFontSizeChooser(Toolbar toolbar, View view) {
    // Fixed Integer sizes. The size receiver reads the selected item as an Integer and shows shape
    // sizes truncated to int.
    Integer[] sizes =
      new Integer[] { new Integer(2), new Integer(4), new Integer(6), new Integer(8), new Integer(10),
                      new Integer(11), new Integer(12), new Integer(14), new Integer(16), new Integer(18),
                      new Integer(20) };
    m_toolbarFontSizeComboBox = new ToolbarComboBox(sizes, true);
    m_toolbarFontSizeComboBox.setAction(IdeAction.newLocalAction(DiagramConstants.CMD_SHAPE_FONT_SIZE, view));
    toolbar.add(m_toolbarFontSizeComboBox);
  }

  private ModelerColorChoiceToolButton getToolbarShapeFillColorChooser() {
    return m_toolbarShapeFillColorChooser;
  }

  private ToolbarComboBox getToolbarShapeFontNameChooser() {
    return m_toolbarFontNameComboBox;
  }

  private ToolbarComboBox getToolbarShapeFontSizeChooser() {
    return m_toolbarFontSizeComboBox;
  }

  public void invokeDepth(Filter filter, boolean toFront) {
    /*
       If toFront is true, this will bring all the 'filtered' shapes in the selection
       to the front of their container. Otherwise all the 'filtered' shapes will be pushed to
       the back.
     */
    ShapeSet depthShapes = m_selection.reorderByZOrder(filter);
    doDepth(depthShapes, DiagramNode.class, toFront);
    doDepth(depthShapes, DiagramEdge.class, toFront);

    updateView();
  }

  private void doDepth(ShapeSet depthShapes, Class classer, boolean toFront) {
    // The iterator flag is the inverse of toFront. Each shape's parent must be a
    // DiagramElementContainer, and the document is marked modified for every shape moved.
    for (Iterator enm = depthShapes.shapes(classer, !toFront); enm.hasNext(); ) {
      DiagramShape ds = (DiagramShape)enm.next();
      DiagramElementContainer dec = (DiagramElementContainer)ds.getParentDiagramElement();
      ShapeSet ss = dec.getShapeSet();
      if (toFront) {
        ss.bringElementToFront(ds);
      } else {
        ss.putElementAtBack(ds);
      }
      getDoc().markModified(true);
    }
  }

  /**
   * Only eligible nodes count: selected DiagramNodes that pass the distribute filter. A direction
   * is offered only if every such node allows it, and a null dialog result means cancel.
   */
  public void invokeDistribute() {
    // form panel
    boolean isHorz = true;
    boolean isVert = true;
    for (Iterator enm =
         m_selection.shapes(new Filter.AndFilter(new Filter.ClassFilter(DiagramNode.class),
                                                 new Filter.Layout(CMD_DISTRIB_SHAPES))); enm.hasNext(); ) {
      DiagramNode dn = (DiagramNode)enm.next();
      isHorz = isHorz && dn.isLayoutable(DiagramConstants.CMD_DISTRIB_SHAPES_HORIZONTAL);
      isVert = isVert && dn.isLayoutable(DiagramConstants.CMD_DISTRIB_SHAPES_VERTICAL);
    }

    DistributeShapeResult dsr = DistributeShapePanel.show(getParentFrame(), isHorz, isVert);
    if (dsr == null)
      return;

    // get ActionLog
    ActionLog log = getActionLog();
    log.startTransaction("Distribute action");

    // do actions
    isHorz = dsr.getHorizontal().equals(Boolean.TRUE);
    int counter;
    List rectVec = new ArrayList();
    List stepVec = new ArrayList();
    List shapeVec = new ArrayList();
    Rectangle2D.Float keepExt, selectionExtent, shapeExt;
    ActionStep step;
    float totalDim, spacing, currPos;

    // get selection extent
    selectionExtent = m_selection.getExtent(new Rectangle2D.Float());

    // sort by vertical or horizontal?
    totalDim = 0;
    // Insertion sort by left edge (or top edge): each node is inserted before the first stored
    // extent with a larger coordinate, and its size is added to the total. Nodes at x = 300 (width
    // 50), 0 (width 100) and 100 (width 40) sort as 0, 100, 300, with a total width of 190.
    for (Iterator enm =
         m_selection.shapes(new Filter.AndFilter(new Filter.ClassFilter(DiagramNode.class),
                                                 new Filter.Layout(CMD_DISTRIB_SHAPES))); enm.hasNext(); ) {
      DiagramNode dn = (DiagramNode)enm.next();
      // get extent
      shapeExt = dn.getExtent(new Rectangle2D.Float());

      // update total dimension
      totalDim += isHorz ? shapeExt.width : shapeExt.height;

      // sort by placing into proper place in list
      for (counter = 0; counter < rectVec.size(); counter++) {
        keepExt = (Rectangle2D.Float)rectVec.get(counter);
        if (isHorz ? shapeExt.x < keepExt.x : shapeExt.y < keepExt.y)
          break;
      }

      // get new action step
      step = dn.getActionStep(ACTION_STEP_RESIZE);
      // Undo state is stored per node before anything moves, in the same order as the extents.
      step.storeUndoRequirements();

      // add into vector
      if (((counter < rectVec.size()) && (rectVec.size() != 0))) {
        // rectVec, stepVec and shapeVec are kept in the same order, so one index gives a node's
        // extent, its step and the node itself.
        rectVec.add(counter, shapeExt);
        stepVec.add(counter, step);
      } else {
        rectVec.add(shapeExt);
        stepVec.add(step);
      }

      // add node to shapevec
      if (((counter < rectVec.size()) && (rectVec.size() != 0)))
        shapeVec.add(counter, dn);
      else
        shapeVec.add(dn);
    }

    // get spacing
    if (isHorz)
      spacing = (selectionExtent.width - totalDim) / (rectVec.size() - 1);
    else
      spacing = (selectionExtent.height - totalDim) / (rectVec.size() - 1);

    // initial position
    currPos = isHorz ? selectionExtent.x : selectionExtent.y;

    // store edge steps
    Map edges = new HashMap();
    // Every edge attached to an eligible node, and every edge attached to such an edge, gets one
    // undo step, stored once even when several nodes share it.
    for (counter = 0; counter < shapeVec.size(); counter++) {
      EdgeTargetElement ets = (EdgeTargetElement)shapeVec.get(counter);
      DiagramEdge[] targetEdges = ets.getEdges();
      if (targetEdges != null) {
        for (int i = targetEdges.length - 1; i > -1; i--) {
          DiagramEdge edge = targetEdges[i];
          if (!edges.containsKey(edge)) {
            step = edge.getActionStep(ACTION_STEP_RESIZE);
            step.storeUndoRequirements();
            edges.put(edge, step);
            DiagramEdge[] nestedEdges = ((EdgeTargetElement)edge).getEdges();
            if (nestedEdges != null) {
              for (int j = nestedEdges.length - 1; j > -1; j--) {
                DiagramEdge subEdge = nestedEdges[j];
                if (!edges.containsKey(subEdge)) {
                  ActionStep subStep = subEdge.getActionStep(ACTION_STEP_RESIZE);
                  subStep.storeUndoRequirements();
                  edges.put(subEdge, subStep);
                }
              }
            }
          }
        }
      }
    }

    // set positions and alignment
    for (counter = 0; counter < rectVec.size(); counter++) {
      // Gap = (selection extent − total size) / (count − 1), where the extent covers the whole
      // selection. With the example above and an extent 350 wide, the gap is 80 and the nodes land
      // at x = 0, 180 and 300.
      DiagramNode dn = (DiagramNode)shapeVec.get(counter);
      // get stored extent
      keepExt = (Rectangle2D.Float)rectVec.get(counter);

      // get action step
      step = (ActionStep)stepVec.get(counter);

      // set new extent
      if (isHorz)
        dn.adjustOffset(currPos - keepExt.x, 0);
      else
        dn.adjustOffset(0, currPos - keepExt.y);

      // get new extent
      shapeExt = dn.getExtent(new Rectangle2D.Float());
      // do reroutes
      EdgeTargetElement ets = (EdgeTargetElement)dn;
      // Edge ends attached to the node follow the move it actually made, measured from its extent
      // before and after.
      ets.rerouteEdgeEndsForTargetMove(getSelection(), shapeExt.x - keepExt.x, shapeExt.y - keepExt.y,
                                       getMouseTransform());
      // end step
      step.storeRedoRequirements();

      // add to ActionLog
      log.addActionStep(step);

      // setup next position
      currPos += ((isHorz ? shapeExt.width : shapeExt.height) + spacing);
    }

    // end edge steps
    PropertyChanger propChan;
    ActionStep edgeStep;
    // Edge redo states are taken after every node has moved, and logged in the same transaction.
    for (Iterator it = edges.keySet().iterator(); it.hasNext(); ) {
      propChan = (PropertyChanger)it.next();
      edgeStep = (ActionStep)edges.get(propChan);
      edgeStep.storeRedoRequirements();
      log.addActionStep(edgeStep);
    }

    // end ActionLog
    log.endTransaction();

    // notify
    getDoc().notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    // Repaints everything and marks the document modified.
    getDoc().markModified(true);
  }

  public void invokeAlign() {
    AlignShapeResult asr = AlignShapePanel.show(getParentFrame());
    if (asr == null)
      return;

    // Nothing chosen in the dialog: returns before any transaction opens.
    if (asr.getHorizontal().equals(Boolean.FALSE) &&
        asr.getVertical().equals(Boolean.FALSE) &&
        asr.getLeft().equals(Boolean.FALSE) &&
        asr.getCenter().equals(Boolean.FALSE) &&
        asr.getRight().equals(Boolean.FALSE) &&
        asr.getTop().equals(Boolean.FALSE) &&
        asr.getMiddle().equals(Boolean.FALSE) &&
        asr.getBottom().equals(Boolean.FALSE))
      return;

    // get ActionLog
    ActionLog log = getActionLog();
    log.startTransaction("Align action");

    ActionStep step;

    // extent of the nodes that are aligned
    Rectangle2D.Float selectionExtent = new Rectangle2D.Float();

    // get average width and height
    Rectangle2D.Float nodeExt = new Rectangle2D.Float(); // extent object used for reading/setting
    // Only selected DiagramNodes that pass the align filter count toward the union extent and the
    // averages. That is why the first extent is copied when counter is 0.
    float avgWidth = 0, avgHeight = 0, counter = 0;
    // Extent and averages count only nodes passing the align layout filter; the loop further down
    // changes only those nodes.
    for (Iterator enm =
         m_selection.shapes(new Filter.AndFilter(new Filter.ClassFilter(DiagramNode.class),
                                                 new Filter.Layout(CMD_ALIGN_SHAPES))); enm.hasNext(); ) {
      DiagramNode dn = (DiagramNode)enm.next();
      dn.getExtent(nodeExt);
      if (counter == 0)
        selectionExtent.setRect(nodeExt);
      else
        selectionExtent.add(nodeExt);
      avgWidth += nodeExt.width;
      avgHeight += nodeExt.height;
      counter++;
    }

    // get new extents
    float left = selectionExtent.x;
    // Reference lines come from that union. Nodes (0, 0, 100, 40) and (200, 20, 60, 60) give left
    // 0, center x 130, right 260, top 0, center y 40 and bottom 80, with averages of 80 by 50.
    float centerX = selectionExtent.x + (selectionExtent.width / 2);
    float right = selectionExtent.x + selectionExtent.width;
    float top = selectionExtent.y;
    float centerY = selectionExtent.y + (selectionExtent.height / 2);
    float bottom = selectionExtent.y + selectionExtent.height;

    // divide out average width and height
    avgWidth /= counter;
    avgHeight /= counter;

    // grid snap average width and height
    if (getDoc().isGridSnapOn()) {
      // With snap on, the averages go to device units and back through the snapping mouse
      // transform, which rounds them to the grid.
      MRDimension dim = new MRDimension(avgWidth, avgHeight);
      MRViewportTransform transform = getMouseTransform();
      transform.LPtoDP(dim);
      transform.DPtoLP(dim);
      avgWidth = dim.width;
      avgHeight = dim.height;
    }

    // get edge steps
    Map edges = new HashMap();
    // Edge steps cover the edges of every selected node, including nodes that fail the align
    // filter, and the edges attached to those edges.
    for (Iterator edgeNodeIter = m_selection.shapes(DiagramNode.class); edgeNodeIter.hasNext(); ) {
      EdgeTargetElement ets = (EdgeTargetElement)edgeNodeIter.next();
      DiagramEdge[] targetEdges = ets.getEdges();
      if (targetEdges != null) {
        for (int i = targetEdges.length - 1; i > -1; i--) {
          DiagramEdge edge = targetEdges[i];
          if (!edges.containsKey(edge)) {
            step = edge.getActionStep(ACTION_STEP_RESIZE);
            step.storeUndoRequirements();
            edges.put(edge, step);
            DiagramEdge[] nestedEdges = ((EdgeTargetElement)edge).getEdges();
            if (nestedEdges != null) {
              for (int j = nestedEdges.length - 1; j > -1; j--) {
                DiagramEdge subEdge = nestedEdges[j];
                if (!edges.containsKey(subEdge)) {
                  ActionStep subStep = subEdge.getActionStep(ACTION_STEP_RESIZE);
                  subStep.storeUndoRequirements();
                  edges.put(subEdge, subStep);
                }
              }
            }
          }
        }
      }
    }

    Iterator it;
    for (Iterator alignNodeIter =
         m_selection.shapes(new Filter.AndFilter(new Filter.ClassFilter(DiagramNode.class),
                                                 new Filter.Layout(CMD_ALIGN_SHAPES))); alignNodeIter.hasNext(); ) {
      DiagramNode dn = (DiagramNode)alignNodeIter.next();

      step = dn.getActionStep(ACTION_STEP_RESIZE);
      step.storeUndoRequirements();

      // The size flags set width and height to the averages. Horizontal placement takes the first
      // true flag of left, center, right; vertical placement the first of top, middle, bottom.
      // Center and right use the new width.
      nodeExt = dn.getExtent(new Rectangle2D.Float());

      // grab extent before change
      Rectangle2D.Float keepExt = dn.getExtent(new Rectangle2D.Float());

      // chagne width
      if (asr.getHorizontal().equals(Boolean.TRUE))
        nodeExt.width = avgWidth;

      // change height
      if (asr.getVertical().equals(Boolean.TRUE))
        nodeExt.height = avgHeight;

      // change left
      if (asr.getLeft().equals(Boolean.TRUE))
        nodeExt.x = left;
      // change center
      else if (asr.getCenter().equals(Boolean.TRUE))
        nodeExt.x = centerX - (nodeExt.width / 2);
      // change right
      else if (asr.getRight().equals(Boolean.TRUE))
        nodeExt.x = right - nodeExt.width;

      // change top
      if (asr.getTop().equals(Boolean.TRUE))
        nodeExt.y = top;
      // change middle
      else if (asr.getMiddle().equals(Boolean.TRUE))
        nodeExt.y = centerY - (nodeExt.height / 2);
      // change bottom
      else if (asr.getBottom().equals(Boolean.TRUE))
        nodeExt.y = bottom - nodeExt.height;

      // grid snap x and y
      if (getDoc().isGridSnapOn()) {
        // Snaps the new corner to the grid the same way as the averages.
        Point2D.Float p = new Point2D.Float(nodeExt.x, nodeExt.y);
        MRViewportTransform transform = getMouseTransform();
        transform.LPtoDP(p);
        transform.DPtoLP(p);
        nodeExt.x = p.x;
        nodeExt.y = p.y;
      }

      // set new extent
      dn.setExtent(new Rectangle2D.Float(keepExt.x, keepExt.y, nodeExt.width, nodeExt.height));
      // adjust offset
      dn.adjustOffset(nodeExt.x - keepExt.x, nodeExt.y - keepExt.y);

      // do reroutes
      EdgeTargetElement ets = (EdgeTargetElement)dn;
      // The new size is set at the old corner, then adjustOffset moves the node by the delta, and
      // attached edge ends are rerouted by the same delta.
      ets.rerouteEdgeEndsForTargetMove(getSelection(), nodeExt.x - keepExt.x, nodeExt.y - keepExt.y,
                                       getMouseTransform());

      // end step
      step.storeRedoRequirements();

      // add to ActionLog
      log.addActionStep(step);

    }

    // end edge steps
    PropertyChanger propChan;
    ActionStep edgeStep;
    for (it = edges.keySet().iterator(); it.hasNext(); ) {
      propChan = (PropertyChanger)it.next();
      DiagramEdge dEdge = (DiagramEdge)propChan;
      // align by straightening
      dEdge.straightenLine(null);

      // Each affected edge is straightened before its redo state is taken.
      edgeStep = (ActionStep)edges.get(propChan);
      edgeStep.storeRedoRequirements();
      log.addActionStep(edgeStep);
    }

    // end ActionLog
    log.endTransaction();

    // combine old and new selection extents
    Rectangle2D.Float newExt = m_selection.getExtent(new Rectangle2D.Float());
    Rectangle2D.union(selectionExtent, newExt, selectionExtent);

    // notify
    getDoc().notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    getDoc().markModified(true);
  }

  /**
   * Lays out with the options from the custom layout dialog. A null result means cancel.
   */
  public void invokeCustomLayout() {

    CustomLayoutResult clr = CustomLayoutPanel.show(getParentFrame());

    if (clr != null) {
      layoutShapes(clr);
    }

  }

  /**
   * Hides only the selected edges; other selected elements stay visible.
   */
  public void invokeHideSelectedShapes() {
    // get ActionLog
    ActionLog log = getActionLog();
    log.startTransaction("Hide action");

    // Each hidden edge gets a VISIBLE property step around setVisible(false), all in one "Hide
    // action" transaction. The selection is cleared afterwards and two change events follow.
    for (Iterator enm = m_selection.elements(); enm.hasNext(); ) {
      DiagramElement element = (DiagramElement)enm.next();
      if (element.isDiagramEdge()) {
        DiagramShape shape = (DiagramShape)element;
        // get new action step
        ActionStep step = new PropertyActionStep((PropertyChanger)shape, "VISIBLE");
        // start step
        step.storeUndoRequirements();
        // hide shape
        shape.setVisible(false);
        // end step
        step.storeRedoRequirements();
        // add to ActionLog
        log.addActionStep(step);
      }
    }

    // end ActionLog
    log.endTransaction();
    // the hidden shapes leave the selection
    clearSelection();

    // notify
    getDoc().notifyDocChange(new DiagramChangeEvent(this, 14));
    // Event 14 goes out first, then a full update. The modified mark comes last.
    getDoc().notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    getDoc().markModified(true);
  }

  public void invokeShowAllHiddenShapes() {

    // get ActionLog
    ActionLog log = getActionLog();
    log.startTransaction("Show action");

    // Every shape in the content map gets a step, including shapes already visible. Every step is
    // started before any shape is shown, as showing a node shows its edges too.
    List steps = new ArrayList();
    for (Iterator enm = getDoc().getContentMap().shapes(); enm.hasNext(); ) {
      DiagramShape shape = (DiagramShape)enm.next();
      // get action step
      ActionStep step = new PropertyActionStep((PropertyChanger)shape, "VISIBLE");
      // start step
      step.storeUndoRequirements();
      steps.add(step);
    }
    for (Iterator enm = getDoc().getContentMap().shapes(); enm.hasNext(); ) {
      // show shape
      ((DiagramShape)enm.next()).setVisible(true);
    }
    for (Iterator enm = steps.iterator(); enm.hasNext(); ) {
      ActionStep step = (ActionStep)enm.next();
      // end step
      step.storeRedoRequirements();
      // add to ActionLog
      log.addActionStep(step);
    }

    // end ActionLog
    log.endTransaction();

    // notify
    getDoc().notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    getDoc().markModified(true);
  }

  /**
   * Collects the registered types present in the selection and adds every shape on the diagram
   * whose primary element has one of them. addToSelection skips hidden shapes and notifies once
   * per shape.
   */
  public void invokeSelectAllOfType() {
    HashSet types = getSelection().getRegisteredTypes();
    for (Iterator enm = getDoc().getContentMap().shapes(); enm.hasNext(); ) {
      DiagramShape shape = (DiagramShape)enm.next();
      if (types.contains(shape.getPrimaryElement().getType()))
        addToSelection(shape);
    }
  }
  /**
   * straightens edges
   * @param straightenAll indicates if all the edges in the diagram should be straightened,
   *        otherwise only the selected ones
   **/
  @Override
  public void invokeStraighten(boolean straightenAll, boolean rectilinear) {

    // A fresh result object is handed to each straightenLine call in the loop.
    StraightenEdgeResult ser = new StraightenEdgeResult();
    if (ser == null)
      return;

    // START ActionLog
    ActionLog log = getActionLog();
    log.startTransaction("Straighten action");

    ActionStep edgeStep;
    DiagramEdge edge;
    Iterator enm;
    // All edges on the diagram that can be laid out when straightenAll is true; otherwise only the
    // selected ones.
    if (straightenAll) {
      enm = getDoc().getContentMap().shapes(getEdgeLayoutFilter(CMD_STRAIGHTEN_LINES_ACTUAL));
    } else {
      enm = m_selection.shapes(getEdgeLayoutFilter(CMD_STRAIGHTEN_LINES_ACTUAL));
    }

    // Each edge gets its own resize step around the straightening. All steps go into one
    // transaction, followed by a full repaint.
    while (enm.hasNext()) {
      edge = (DiagramEdge)enm.next();
      edgeStep = edge.getActionStep(ACTION_STEP_RESIZE);
      edgeStep.storeUndoRequirements();
      edge.straightenLine(ser, rectilinear);
      edgeStep.storeRedoRequirements();
      log.addActionStep(edgeStep);
    }

    // END ActionLog
    log.endTransaction();

    // notify of change
    getDoc().notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    getDoc().markModified(true);
  }

  /**
   * Sets the type on every edge that passes the filter, from the diagram or from the selection.
   * Only for oblique is a resize step recorded, around distortIntermediatePoints, and its undo
   * state is taken after the type change. Only oblique sends a full update.
   */
  public void invokeSetEdgeType(Filter filter, boolean straightenAll, boolean rectilinear) {
    ActionLog log = getActionLog();
    log.startTransaction("Straighten action");
    Iterator enm;
    if (straightenAll) {
        enm = getDoc().getContentMap().shapes(filter);
    }
    else {
        enm = m_selection.shapes(filter);
    }

    while(enm.hasNext()) {
        DiagramEdge edge = (DiagramEdge)enm.next();
        edge.setEdgeType(rectilinear ? "rectilinear" : "oblique");
        if (!rectilinear)
        {
          ActionStep edgeStep = edge.getActionStep(ACTION_STEP_RESIZE);
          edgeStep.storeUndoRequirements();
          edge.distortIntermediatePoints(this);
          edgeStep.storeRedoRequirements();
          log.addActionStep(edgeStep);
        }
    }
    log.endTransaction();
    if (!rectilinear)
    {
      getDoc().notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    }
    getDoc().markModified(true);
  }

  /**
   * Resets node sizes to their defaults, passing the two flags through to defaultSize, with one
   * resize step per node in one transaction.
   */
  public void invokeDefaultNodeSizes(Filter filter, boolean resizeAll, boolean height, boolean width) {
    ActionLog log = getActionLog();
    log.startTransaction("Default Node sizes action");
    Iterator enm;
    if (resizeAll) {
        enm = getDoc().getContentMap().shapes(filter);
    }
    else {
        enm = m_selection.shapes(filter);
    }
    while(enm.hasNext()) {
        DiagramNode node = (DiagramNode)enm.next();
        ActionStep nodeStep = node.getActionStep(ACTION_STEP_RESIZE);
        nodeStep.storeUndoRequirements();
        node.defaultSize(height, width);
        nodeStep.storeRedoRequirements();
        log.addActionStep(nodeStep);
    }
    log.endTransaction();
    getDoc().notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    getDoc().markModified(true);
  }

  /**
   * Collects related or implementation InfoMaps from the selected top-level shapes, dropping
   * duplicates by equals. It shows them through processShow, then lets each considered shape
   * post-process and removes it from the selection.
   */
  public void invokeShowRelated(boolean related) throws Exception{
        List relatedShapes = new ArrayList();
        List postProcessShapes = new ArrayList();

        Iterator enm = m_selection.shapes(TopLevelShape.class);
        while(enm.hasNext()){
                DiagramShape shape = (DiagramShape)enm.next();
                RegisteredShape rs = ((TopLevelShape)shape).getRegisteredShape();

                InfoMap[] currentShapeRelated = null;

                // Every considered shape is post-processed, even one with nothing to show.
                postProcessShapes.add(shape);

                if(related && rs.hasRelatedObjects(shape)){
                        currentShapeRelated = rs.getRelatedObjects(shape);
                }
                else if(!related && rs.hasImplementationObjects(shape)){
                        currentShapeRelated = rs.getImplementationObjects(shape);
                }

                if(currentShapeRelated == null){
                        continue;
                }

                for(int i = 0; i < currentShapeRelated.length; i++){
                        if(!relatedShapes.contains(currentShapeRelated[i]))
                                relatedShapes.add(currentShapeRelated[i]);
                }
        }

        InfoMap[] shapeArray = (InfoMap[])relatedShapes.toArray(new InfoMap[relatedShapes.size()]);
        processShow(shapeArray);

        for(int i = 0; i < postProcessShapes.size(); i++){
                DiagramShape shape = (DiagramShape)postProcessShapes.get(i);
                RegisteredShape rs = ((TopLevelShape)shape).getRegisteredShape();
                rs.postProcessShow(shape);
                removeFromSelection(shape);//unselect
        }

  }

  /**
   * Null does nothing. Otherwise, under the diagram lock, the shapes are created around the center
   * of the visible area, laid out, centered there and rerouted, and then the shapes for the given
   * references are selected.
   */
  @Override public void processShow(final InfoMap[] related)
  {
          if(related == null)
                  return;
          try {
                  getDoc().performDiagramLockedAction(
                          new LockedAction() {
                                  public Object performAction() throws Exception
                                  {
                                          Rectangle2D.Float rect = getClientRect();
                                          getTransform().DPtoLP(rect);
                                          // Center of the visible client area, in logical units.
                                          Point2D.Float point = new Point2D.Float(rect.x + (rect.width / 2.0f),
                                                                                 rect.y + (rect.height / 2.0f));

                                          clearSelection();
                                          int count = getDoc().createShapesFromInfo(related,true, point);
                                          if(count > 0)
                                          {
                                                  getDoc().doAutoLayout(getSelection());
                                                  // Moves the new shapes so their center sits on the
                                                  // view center. A view center of (500, 300) and a
                                                  // selection center of (420, 310) shift everything by
                                                  // (80, −10).
                                                  Point2D.Float selectionCenter = getSelection().getCenterPoint(new Point2D.Float());
                                                  float adjustX = point.x-selectionCenter.x;
                                                  float adjustY= point.y-selectionCenter.y;
                                                  getSelection().adjustOffsets(adjustX,adjustY);
                                                  // After the move, node edges are warped and then
                                                  // straightened, so they follow their nodes.
                                                  getSelection().warpNodeEdges();
                                                  getSelection().straightenEdges();//reroute
                                          }

                                          //select the shapes of the related objects, and the end nodes of edges
                                          clearSelection();
                                          // Selects the shape for each given reference, plus both
                                          // end nodes of an edge, so the whole relation shows as
                                          // selected.
                                          for(int i = 0; i < related.length; i++) {
                                                  DiagramElement de = getDoc().getShapeByReference( (ElementReference)related[i].getProperty("elementReference"));
                                                  if(de != null){
                                                          addToSelection(de);
                                                          if(de.isDiagramEdge()){
                                                                  DiagramEdge e = (DiagramEdge)de;
                                                                  addToSelection(e.getSrcNode());
                                                                  addToSelection(e.getDstNode());
                                                          }
                                                  }
                                          }
                                          return new Boolean(true);
                                  }
                          }
                  );
          }
          catch (Exception ex) {
                  ex.printStackTrace();
          }
          // A full update is sent even when the locked action failed.
          getDoc().notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
  }

  public void setWaterMark(String watermark) {
      m_watermark = watermark;
      updateView();
  }

  /**
   * A non-null icon shows the overlay label with that icon and lays the view out again; null hides
   * the label.
   */
  public void setOverlayIcon(Icon icon) {
     if (null != icon) {
       m_label.setVisible(true);
       m_label.setIcon(icon);
       doLayout();
     } else {
       m_label.setVisible(false);
     }
  }

  /**
   * Hit-tests a one-pixel square centered on the device point against the contents, with the
   * current selection passed along.
   */
  public HitTest  hitTestDP(Point2D.Float ptDP, RegisteredShape rs, boolean hitSecondaryShapes) {
    return getContents().hitTestDP(getTransform(), new Rectangle2D.Float(ptDP.x - 0.5f, ptDP.y - 0.5f, 1.0f, 1.0f), getSelection(), rs, null, hitSecondaryShapes);
  }
  public HitTest  hitTestDP(Point2D.Float ptDP, RegisteredShape rs, ShapeSet ignoreList, boolean hitSecondaryShapes) {
    return getContents().hitTestDP(getTransform(), new Rectangle2D.Float(ptDP.x - 0.5f, ptDP.y - 0.5f, 1.0f, 1.0f), getSelection(), rs, ignoreList, hitSecondaryShapes);
  }

  /**
   * Refreshes command enablement first so the menu shows current states. Nothing happens for a
   * hidden view.
   */
  public void onPopupTrigger(DiagramMouseEvent e) {
        getDoc().getApplicationContext().itemEnablementChanged();
        if (!isVisible())
        return;

        final PopupMenu popupDetails = new PopupMenu(e);
        final ContextMenu context = new ContextMenu(new MnemonicSolver());
        DiagramContextMenuAdapter menuAdapter = new DiagramContextMenuAdapter(popupDetails);
        context.addContextMenuListener(menuAdapter);

        if (isVisible()) {
                // The mouse event and its AWT event are consumed, so no other listener acts on
                // this click.
                if (!e.isConsumed())
                        e.consume();
                if (!e.isConsumedAWTEvent())
                        e.consumeAWTEvent();

                // The menu is shown two event-queue turns later, with a context copied from the
                // application context and carrying the mouse event.
                SwingUtilities.invokeLater(new Runnable(){
                                public void run()
                                {
                                        SwingUtilities.invokeLater(new Runnable(){
                                                        public void run()
                                                        {
                                                                Context con =
                                                                        new Context(getDoc().getApplicationContext().getContext());
                                                                con.setEvent(popupDetails.getMouseEvent());
                                                                context.show(con);
                                                        }
                                                }
                                        );
                                }
                        }
                );
        }
  }


  public void hidePopupMenuIfNecessary()
  {
  }


  /**
   * Builds a synthetic mouse event at (0, 0) on this component, with click count 1 and the
   * popup-trigger flag set, and shows the menu straight away.
   */
  public void showPopup() {
        if (!isVisible())
          return;

        ContextMenu context = new ContextMenu();
        MouseEvent mouseEvent = new MouseEvent(this, 0, 0, 0, 0, 0, 1, true);
        PopupMenu popupDetails = new PopupMenu(new BaseDiagramMouseEvent(mouseEvent,this));
        context.addContextMenuListener(new DiagramContextMenuAdapter(popupDetails));


        if (isVisible()) {
          Context con = getDoc().getApplicationContext().getContext();
          con = new Context(con);
          con.setEvent(mouseEvent);
          context.show(con);
        }
  }

  /**
   * JMenuItems and IdeActions are added in list order, and null entries become separators. A null
   * list adds nothing, and other objects are skipped.
   */
  public static void appendMenu(ObmPopupMenu popup, List items) {
    if (items != null) {
      Iterator en = items.iterator();
      while (en.hasNext()) {
        Object next = en.next();
        if (next instanceof JMenuItem) {
          popup.add((JMenuItem)next);
        } else if (next instanceof IdeAction) {
          popup.add((IdeAction)next);
        } else if (next == null) {
          popup.addSeparator();
        } else {
            assert next != null : "Invalid type of menu trying to be added " + next;
        }
      }
    }
  }

  /**
   * Base items first, then layout items.
   */
  public void addPopupItems(ContextMenu context,PopupMenu popup) {
        addBaseViewPopupItems(context, popup);
        addLayoutPopupItems(context, popup);
  }

  protected void addBaseViewPopupItems(ContextMenu context, PopupMenu popup)
  {
    // A read-only document counts as having no selection, so every click on it is treated as a
    // diagram click.
    boolean isThereASelection = !getSelection().isEmpty()
        && !getDoc().isReadOnly();
    boolean isThereAShapeOnTheSelection = false;
    if (isThereASelection)
    {
        isThereAShapeOnTheSelection = getSelection().elements().hasNext();
    }

    boolean isDiagramClick = !isThereAShapeOnTheSelection;
    DiagramElement shape = getSingleSelection();

    JMenuItem item;

    // 1 Cut-copy-paste
    item = context.createMenuItem(IdeAction.find(17));
    // Cut, copy, paste and duplicate are always added, at weight 3.0. Their receivers decide
    // whether they are enabled.
    context.add(item, 3.0f);
    item = context.createMenuItem(IdeAction.find(18));
    context.add(item, 3.0f);
    item = context.createMenuItem(IdeAction.find(19));
    context.add(item, 3.0f);
    item = context.createMenuItem(ACT_DUPLICATE);
    context.add(item, 3.0f);

    // Hide and unhide shapes popup items only when
    // the selected edges are the only ones on the selection list
    boolean bShowEdgeSelectionItems = false;
    boolean bShowNodeSelectionItems = false;
    boolean bSelectionContainsDataSlots = false;

    // Starts true and is cleared only by a non-edge shape, so with nothing selected the hide and
    // show items appear as well.
    boolean bShowOnlyEdgeSelectionItems = true;
    boolean bShowOnlyNodeSelectionItems = false;
    boolean bAllHaveCommonParent = true;
    DiagramElement firstParent = null;
    if (null != getSelection())
    {
        // Look for DataSlots on the selection
        Iterator eDataSlots = getSelection().shapes(DataSlot.class);
        if (eDataSlots.hasNext())
        {
            bSelectionContainsDataSlots = true;
        }
        if (!getSelection().isEmpty())
            bShowOnlyNodeSelectionItems = true;

        Iterator e = getSelection().shapes();
        while (e.hasNext())
        {
            DiagramShape ds = (DiagramShape) e.next();
            // Look up the first object's parent container and proceed to
            // Check that all have a common parent
            if(firstParent == null){
                // Parents are compared to the first shape's parent with equals. One mismatch
                // clears the flag for good.
                firstParent = ds.getParentDiagramElement();
            }
            else if(bAllHaveCommonParent && !ds.getParentDiagramElement().equals(firstParent)){
                bAllHaveCommonParent = false;
            }

            if (!ds.isDiagramEdge())
            {
                 bShowOnlyEdgeSelectionItems = false;
            }
            else
            {
                 bShowEdgeSelectionItems = true;
            }

            if (!ds.isDiagramNode())
            {
                 bShowOnlyNodeSelectionItems = false;
            }
            else
            {
                 bShowNodeSelectionItems = true;
            }
        }
    }
    else
    {
        // Only one shape selected
        DiagramShape ds = (DiagramShape) getSingleSelection();
        if (!ds.isDiagramEdge())
        {
              bShowOnlyEdgeSelectionItems = false;
        }
        else
        {
              bShowEdgeSelectionItems = true;
        }

        if (!ds.isDiagramNode())
        {
              bShowOnlyNodeSelectionItems = false;
        }
        else
        {
              bShowNodeSelectionItems = true;
        }
    }

    if (bShowOnlyEdgeSelectionItems)
    {
          //2b, option to hide and show shapes
          item = context.createMenuItem(ACT_HIDE_SELECTED_SHAPES);
          context.add(item, 3.0f);

          item = context.createMenuItem(ACT_SHOW_ALL_HIDDEN_SHAPES);
          context.add(item, 3.0f);
     }

    item = context.createMenuItem(ACT_SELECT_ALL_OF_TYPE);
    context.add(item, 3.0f);
    context.addSeparator();

    //2  Delete
    if (!isDiagramClick) {
      // The remove and delete items appear only for a click on a selection in an editable
      // document.
      item = context.createMenuItem(ACT_REMOVE_FROM_DIAGRAM);
      context.add(item, 4.0f);

      item = context.createMenuItem(ACT_DELETE_FROM_MODEL);
      context.add(item, 4.0f);
      context.addSeparator();
    }


    /*Don't show the alignment and distribution menu items unless several shapes, not only
      edges and no data slots, are selected and they all have a common parent*/
    if (!bShowOnlyEdgeSelectionItems  && !bSelectionContainsDataSlots)
    {
       // Align and distribute appear only for more than one selected element, with at least one
       // non-edge shape, no data slots, and one shared parent.
       if(getSelection().size() > 1 && bAllHaveCommonParent){

            //4  Align and Distribute
            item = context.createMenuItem(ACT_ALIGN_SHAPES);
            context.add(item, 6.0f);

            item = context.createMenuItem(ACT_DISTRIB_SHAPES);
            context.add(item, 6.0f);

       }

    }


   // | Change States
   // look at the selected nodes, or at all nodes if none is selected
   boolean anyToChange = false;
   boolean hasRelated = false;
   boolean hasImplementation = false;

   String diagramType = getDoc().getRegisteredDiagram().getType();

        // The States and Show submenus look at the selected nodes, or at every node when nothing
        // is selected. Each node needs a registered shape.
        ShapeSet selectionToUse = isSelectionEmpty() ? getContents() : getSelection();
        Iterator it = selectionToUse.shapes(DiagramNode.class);

        while(it.hasNext()){
                DiagramNode node = (DiagramNode)it.next();
                RegisteredShape rs = node.getRegisteredShape();
                // A registered shape with more than one state for this diagram's type makes the
                // States submenu appear.
                if (rs.getShapeStates(diagramType).length > 1)
                    anyToChange = true;
                if(rs.hasImplementationObjects(node))
                    hasImplementation = true;
        }

        it = selectionToUse.shapes(DiagramShape.class);
        while(it.hasNext()){
          DiagramShape relShape = (DiagramShape)it.next();
          RegisteredShape rs = (RegisteredShape)relShape.getRegisteredElement();
          if(rs.hasRelatedObjects(relShape))
            hasRelated = true;
        }

        if (anyToChange) {
          JMenu states = context.createSubMenu(null,null);
          states.setName("States");

          IdeAction ai = ACT_VIEW_ICONIC;
          IdeAction si = ACT_VIEW_SYMBOLIC;
          IdeAction ei = ACT_VIEW_EXPANDED;

          JMenuItem iconic =  context.createMenuItem(ai);
          JMenuItem symbolic = context.createMenuItem(si);
          JMenuItem expanded = context.createMenuItem(ei);

          states.add(iconic);
          states.add(symbolic);
          states.add(expanded);
          context.add(states,5.0f);
        }

   // | ------------------------------------------------------
   // | Options for elements or diagram
   // | ------------------------------------------------------
   if (isDiagramClick || shape == null) {
                        // Diagram click: straighten and edge type appear only if the diagram has
                        // an edge, followed by minimize pages and publish.
                        Iterator enm = getDoc().getContentMap().shapes(DiagramEdge.class);
                        if(enm.hasNext()){
                                item = context.createMenuItem(ACT_STRAIGHTEN_LINES_ACTUAL);
                                context.add(item, 6.0f);
                                addEdgeTypePopupItems(context, popup);
                        }

                        item = context.createMenuItem(ACT_MINIMIZE_PAGES );
                        context.add(item, 6.0f);

                        context.addSeparator();
                        // publishing menu
                        item = context.createMenuItem(ACT_PUBLISH_DIAGRAM);
                        context.add(item,2.0f);
   } else {
                        // | ------------------------------------------------------
                        // | Options for selected elements
                        // | ------------------------------------------------------

                        if(hasRelated || hasImplementation){
                                // On a selection: a Show submenu when related or implementation
                                // objects exist, edge items when an edge is selected, and depth
                                // items when the selection shares one parent.
                                ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
                                ResourcePicker picker = new ResourcePicker(rb);
                                JMenu showRelatedMenu = PopupMenu.createAddSubMenu(context, "Show",picker,2.0f);
                                if(hasRelated){
                                        showRelatedMenu.add(context.createMenuItem(ACT_SHOW_RELATED));
                                }

                                if(hasImplementation){
                                        showRelatedMenu.add(context.createMenuItem(ACT_SHOW_IMPLEMENTATION));
                                }
                                context.add(showRelatedMenu);
                        }


                        // context menu show over one or more shapes
                        if (bShowEdgeSelectionItems) {
                              item = context.createMenuItem(ACT_STRAIGHTEN_LINES_ACTUAL);
                              context.add(item, 6.0f);
                              addEdgeTypePopupItems(context, popup);
                        }
                        if(bAllHaveCommonParent){
                            item = context.createMenuItem(ACT_BRING_TO_FRONT);
                            context.add(item, 7.0f);

                            item = context.createMenuItem(ACT_SEND_TO_BACK);
                            context.add(item, 7.0f);
                        }
   }
    }//addBaseViewPopupItems

      protected void addEdgeTypePopupItems(ContextMenu context, PopupMenu popup) {
        JMenu edgeType = context.createSubMenu(null,null);
        edgeType.setName("EdgeType");
        edgeType.add(context.createMenuItem(ACT_EDGE_TYPE_OBLIQUE));
        edgeType.add(context.createMenuItem(ACT_EDGE_TYPE_RECTILINEAR));
        context.add(edgeType, 6.0f);
      }

  /**
   * Adds the optimize and auto-layout popup items.
   * 
   * @param context
   *          Current menu.
   * @param popup
   *          Current popup menu
   */
  protected void addLayoutPopupItems(ContextMenu context, PopupMenu popup)
  {
    // Same diagram-click rule as the base items.
    boolean isThereASelection = 
      !getSelection().isEmpty() && !getDoc().isReadOnly();
    boolean isThereAShapeOnTheSelection = false;
    if(isThereASelection) 
    {
      isThereAShapeOnTheSelection = getSelection().elements().hasNext();
    }
    boolean isDiagramClick = !isThereAShapeOnTheSelection;

    boolean bDiagramHasMultipleShapes = false;
    boolean bSelectionContainsOneContainer = false;
    if(getDoc().getContentMap().shapes(DiagramNode.class).hasNext())
    {
      DiagramNode nextNode = (DiagramNode)getDoc()
                                                      .getContentMap()
                                                      .shapes(DiagramNode.class)
                                                      .next();
      // As in LayoutDiagram, this is true whenever the diagram has at least one node.
      bDiagramHasMultipleShapes = 
          getDoc().getContentMap().shapes(DiagramNode.class).hasNext();

      bSelectionContainsOneContainer = 
          getSelection().size() == 1 && 
          getSingleSelection().isDiagramNode() && 
          ((DiagramNode)getSingleSelection()).getNodeState()
          .equals("expanded");
    }

    boolean bSelectionContainsNodes = 
        getSelection().shapes(DiagramNode.class).hasNext();
    
    // This is an optimize menu that allows optimization of the graph size.
    if(isDiagramClick || bSelectionContainsNodes)
    {

      // The Optimize submenu appears only when the diagram has a node, for a diagram click or a
      // selection that contains nodes.
      Iterator enm = getDoc().getContentMap().shapes(DiagramNode.class);

      if(enm.hasNext())
      {
        JMenu optimize = context.createSubMenu(null, null);
        optimize.setName("Optimize");
        optimize.add(context.createMenuItem(DiagramConstants.ACT_NODE_SIZE_DEFAULT));
        optimize.add(context.createMenuItem(DiagramConstants.ACT_NODE_HEIGHT_DEFAULT));
        optimize.add(context.createMenuItem(DiagramConstants.ACT_NODE_WIDTH_DEFAULT));

        context.add(optimize, 5.0f);
      }
      

    }

    // This is the Auto-Layout menu for the diagram
    if((isDiagramClick && bDiagramHasMultipleShapes) || 
        getSelection().size(DiagramNode.class) > 1 || 
        bSelectionContainsOneContainer)
    {
      ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");

      // The submenu label depends on whether the single selection is an expanded node that will be
      // laid out internally.
      final JMenu layout = 
        bSelectionContainsOneContainer ? PopupMenu.createAddSubMenu(context,
            "AutoLayoutInternalShapes", new ResourcePicker(rb),
            6.0f) : 
            PopupMenu.createAddSubMenu(context, "AutoLayout",
            new ResourcePicker(rb), 6.0f);
           

      layout.add(context
          .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_TTB_LAYOUT));
      layout.add(context
          .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_BTT_LAYOUT));
      layout.add(context
          .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_RTL_LAYOUT));
      layout.add(context
          .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_LTR_LAYOUT));
      layout.add(context.createMenuItem(DiagramConstants.ACT_SYMMETRIC_LAYOUT));
      layout.add(context.createMenuItem(DiagramConstants.ACT_GRID_LAYOUT));
      layout.add(context.createMenuItem(DiagramConstants.ACT_ROW_LAYOUT));

      context.add(layout);

      // Enabled for a diagram click with nothing selected; otherwise only when the selection holds
      // a node.
      if(isDiagramClick && m_selection.size() <= 0)
      {
        layout.setEnabled(true);
      } 
      else
      {
        Iterator enm = m_selection.shapes(DiagramNode.class);
        layout.setEnabled(enm.hasNext() ? true : false);
      }

      // The debug menu is added only in this branch and only for debug popups.
      if(popup.isDebug())
      {
        context.add(m_m_debug);
      }
    }
  }
  
  /**
   * Associates the correct accelerator for a given menu item, given a command
   * ID.
   * 
   * @param menuItem
   *          The menu item to set the accelerator.
   * @param command
   *          The command ID.
   */
  public static void setAcceleratorForMenuItem(JMenuItem menuItem, int command)
  {
    // Takes the first stroke of the first non-empty key binding for the command in the global key
    // map. With none, the accelerator is set to null, which clears it.
    KeyStrokeOptions kso = Ide.getSettings().getKeyStrokeOptions();
    KeyStroke accelerator = null;
    KeyStrokeMap ksm = kso.getGlobalKeyMap();
    Collection list = ksm.getKeyStrokesFor(new Integer(command));
    Iterator i = list.iterator();

    while(i.hasNext() && accelerator == null)
    {
      KeyStrokes kss = (KeyStrokes)i.next();
      if(kss.getLength() > 0)
      {
        accelerator = kss.getKeyStroke(0);
      }
    }
    menuItem.setAccelerator(accelerator);
  }
  
  /**
   * Calls the super lockThisView.
   * 
   * @throws IllegalStateException
   */
  @Override
  public void lockThisView() throws IllegalStateException
  {
    super.lockThisView();
  }

  /**
   * Called when an action was cancelled via popping the stack
   */
  public void onCancelAction()
  {
    try
    {
      // Unwinds the editable stack to the SelectionTracker. Failures are logged.
      getStack().safePop(m_selectionTracker, null);
    } catch(Exception ex)
    {
      Assert.printStackTrace(ex);
    }
  }

  /**
   * Fills the view with a grid of nodes created by onFillViewCreateNode and
   * with edges between randomly chosen nodes created by onFillViewCreateEdge.
   * 
   * @param startLP The logical position of the first node.
   * @return The list of created shapes
   */
  protected List onFillView(Point2D.Float startLP) throws Exception
  {
     
    // Builds a 10 by 10 grid of nodes spaced 100 apart horizontally and 150 vertically from
    // startLP, then 2 × 100 = 200 random edges, all under the diagram lock. The random seed is the
    // current time.
    final int howMuch = 10;
    List store = new ArrayList();
    final long time = System.currentTimeMillis();
     
    store = (List)getDoc().performDiagramLockedAction(new LockedAction()
            {
              public Object performAction() throws Exception
              {
                final Random ran = new Random(time);
                List stores = new ArrayList();
                for(int i = 0; i < howMuch; i++)
                {
                  for(int j = 0; j < howMuch; j++)
                  {
                    DiagramNode dn = onFillViewCreateNode();
                    stores.add(dn);
                    // Node (i, j) is offset by (i·100, j·150), so node (2, 3) lands at startLP
                    // plus (200, 450).
                    dn.adjustOffset(startLP.x + i * 100, startLP.y + j * 150);
                    getDoc().addShape(dn, true);
                  }
                }
                int length = stores.size();
                  
                // length is fixed at the node count before the loop, so edges added to the list
                // never become endpoints.
                for(int i = 0; i < length * 2; i++)
                {
                  // The absolute value of the remainder keeps the index within 0 to length − 1. An
                  // edge may connect a node to itself.
                  EdgeTargetElement src = (EdgeTargetElement)stores.get(Math
                      .abs(ran.nextInt() % length));
                  EdgeTargetElement dst = (EdgeTargetElement)stores.get(Math
                      .abs(ran.nextInt() % length));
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
   * Provide a DiagramNode object used by onFillView.
   * 
   * @return DiagramNode The created node, or a null value
   */
  protected DiagramNode onFillViewCreateNode()
  {
    // The base version supplies no node; subclasses override it to give onFillView real nodes.
    return null;
  }

  /**
   * Provide a DiagramEdge object connecting one object with another, used by
   * onFillView.
   * 
   * @return DiagramEdge The created edge, or a null value
   */
  protected DiagramEdge onFillViewCreateEdge(EdgeTargetElement src,
                                             EdgeTargetElement dst)
  {
    return null;
  }
  
  /**
   * A drop of a diagram shape has occurred. This method handles creating the 
   * shapes.
   * 
   * @param dtde Drop event.
   * @throws Exception 
   */
  @Override
  protected void dropDiagramShape(DropTargetDropEvent dtde)
    throws Exception
  {
    // Nothing happens when the transfer holds no shape data.
    Transferable t = dtde.getTransferable();
    Object         transObject = null;
    transObject = t.getTransferData(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR);

    if(transObject == null)
    {
      return;
    }

    DiagramShapeTransferable.ShapeData shapeData = (DiagramShapeTransferable.ShapeData)transObject;
    Diagram srcDiagram = shapeData.getDiagram();
    // Shapes dragged from a diagram in another project are refused with an alert.
    if(srcDiagram != null && 
       srcDiagram.getApplicationContext().getProject() != 
         getDoc().getApplicationContext().getProject())
    {
      CWAlertData aData = new CWAlertData();
      aData.setPackageName("oracle.bm.diagrammer");
      aData.setKey("DropShapeOtherProject");
      new CWException(aData).showAlert(getParentFrame());
      
      return;
    }

    // position is converted with the plain view transform, and pointLP with the mouse transform,
    // which snaps to the grid when snapping is on.
    Point2D.Float position = 
      new Point2D.Float(dtde.getLocation().x, dtde.getLocation().y);
    getDC().getTransform().DPtoLP(position);
    
    
    InfoMap[]     cores          = shapeData.getShapes();
    boolean containsSwimlanes    = false;
    clearSelection();

    // Copies the maps and notes whether any dropped element has the partition type.
    InfoMap[] maps=new InfoMap[cores.length];
    for(int counter = 0; counter < cores.length; counter++)
    {
      InfoMap map = cores[counter];
      ElementReference elemRef = (ElementReference)map.getProperty("elementReference");
      if( elemRef.getType().equals(MMPartition.TYPE$) )
        containsSwimlanes = true;
      maps[counter]=map;
    }
    
    MRTransform transform = getMouseTransform();
    Point2D.Float pointLP = 
      new Point2D.Float(dtde.getLocation().x, dtde.getLocation().y);
    transform.DPtoLP(pointLP);
    
    DiagramView view = this;
    // Hit-tests a zero-size rectangle at the drop point. With no hit, the document itself is the
    // target when the point lies on it; otherwise a HitTest built with -4 is used.
    HitTest hitTest = view.getContents().hitTestDP(transform, 
                                                   new Rectangle2D.Float(dtde.getLocation().x,
                                                                         dtde.getLocation().y,
                                                                         0f,0f),
                                                   view.getSelection(),null,
                                                   null,false); 

    if(hitTest == null && view.getDoc().isHit(pointLP))
    {
      hitTest = new oracle.bm.diagrammer.HitTest(view.getDoc());
    }
    
    if(hitTest == null)
    {
      hitTest = new oracle.bm.diagrammer.HitTest(view.getDoc(), -4);
    }

    DiagramElement de = hitTest.getElement();

    // Walks up from the hit element to its nearest container.
    while(de.isDiagramElementContainer() == false)
    {
      de = de.getParentDiagramElement();
    }

    DiagramElementContainer dec = (DiagramElementContainer)de;
    RegisteredContainer rc = dec.getRegisteredContainer();

    // The container answers with a bit mask: bit 1 is read as copy, 2 as move, 4 as shortcut and 8
    // as reparent. With none of them set, the drop is ignored.
    int mask = rc.canAcceptList(dec, maps, false);

    boolean isCopy = (mask & 1) == 1;
    
    boolean isShortCut = (mask & 4) == 4;
    
    boolean isMove = (mask & 2) == 2;

    boolean isReparent = (mask & 8) == 8;

    if(!isCopy && !isShortCut && !isMove && !isReparent)
    {
      return;
    }

    // The container handles the drop unless it is the diagram itself and
    // no swimlanes are dropped
    boolean success=false;
    if(!dec.isDiagram() || containsSwimlanes) {
    success = rc.dropList(getParentFrame(), 
                             dec, 
                             null, 
                             maps, 
                             pointLP, 
                             isCopy, 
                             isShortCut, 
                             isReparent);
    }
    
    // If the container did not take the drop, or was not asked, the shapes are created at the drop
    // position and, when any end up selected, auto-laid out there.
    if(!success)
    {
      
      getDoc().createShapesFromInfoForPaste(cores, 
                                            false, 
                                            position, 
                                            false,
                                            true);
      
      if(getSelection().size()>0) {                                      
        getDoc().doAutoLayout(getSelection(),position);
      }
    }
  }
  
   

  public RegisteredShape getRegisteredShape(String shortCode)
  {
    return getDoc().getRegisteredShape(shortCode);
  }

  /**
   * Registers a stack-push receiver for every shape short code of the registered diagram. A
   * failure for one code is logged, and the remaining codes still register.
   */
  protected void loadRegisteredTypes()
  {
    StringBuffer name = new StringBuffer(getClass().getName());
    name.toString();

    RegisteredDiagram rd = getDoc().getRegisteredDiagram();
    CmdUIDistributor dist = 
      (CmdUIDistributor)getDoc().getApplicationContext();

    for(Iterator enm = rd.getRegisteredShapeTypes(); enm.hasNext(); )
    {
      String shortCode = (String)enm.next();

      try
      {
        CmdUIReceiver handler = new RegisteredShapeStackPush(shortCode);

        dist.registerInterest(handler, shortCode, this, (CmdUIDelegate)getDoc());

        // Keep the handler registered for this short code
        m_eventHandlers.put(shortCode, handler);
      } catch(Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }
  }

  /**
   * Receiver that switches the editable stack to a creation tool for one shape type.
   */
  protected class RegisteredShapeStackPush implements CmdUIReceiver
  {
    RegisteredShape m_rs;
    String          m_shortCode;

    RegisteredShapeStackPush(String m_shortCode)
    {
      this.m_shortCode = m_shortCode;
    }

    public RegisteredShape getRegisteredShape()
    {
      // Looks up the registered shape on first use and caches it. A null short code never
      // resolves.
      if(m_shortCode != null && m_rs == null)
      {
        m_rs = BaseDiagramView.this.getRegisteredShape(m_shortCode);
      }

      return m_rs;
    }

    @Override
    public Result onCmdUIEvent(CmdUIItem uiItem)
    {
      try
      {
        // Tools above the SelectionTracker are popped first, so each new creation tool starts from
        // the selection state. With no registered shape nothing is pushed, but the command still
        // reports HANDLED.
        m_trackerStack.safePop(m_selectionTracker, null);
        RegisteredShape rs = getRegisteredShape();
        if(rs != null)
        {
          CreateRegisteredShapeTracker t_tracker = 
                              new CreateRegisteredShapeTracker(
                              m_trackerStack,
                              rs, m_shortCode);
          m_trackerStack.push(t_tracker);
        }
        
        return Result.HANDLED;
      } catch(Exception ex)
      {
        Assert.printStackTrace(ex);

        return Result.NOT_HANDLED;
      }
    }

    @Override
    public Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      RegisteredShape rs = getRegisteredShape();
      if(rs != null)
      {
        // Enabled when the shape type is available for this document and the document is editable.
        // An unresolved type reports IGNORED.
        return 
          m_rs.isThisShapeAvailable(getDoc()) && !getDoc().isReadOnly() ?
            Result.ENABLED : Result.DISABLED;
      }

      return Result.IGNORED;
    }
  }

  public RegisteredShapeStackPush createRegisteredShapeStackPushInstance(String shortCode)
  {
    return new RegisteredShapeStackPush(shortCode);
  }

  /**
   * Receiver that pushes a given tracker after unwinding to the SelectionTracker. The same tracker
   * instance is pushed every time, and a null tracker only unwinds.
   */
  public class GenericCmdUIStackPush implements CmdUIReceiver
  {
    ModularTracker m_mt;

    public GenericCmdUIStackPush(ModularTracker mt)
    {
      m_mt = mt;
    }

    @Override
    public Result onUpdateCmdUIEvent(CmdUIItem uiItem)
    {
      return uiItem.getDiagram().isReadOnly() ? Result.DISABLED : Result.ENABLED;
    }

    @Override
    public Result onCmdUIEvent(CmdUIItem uiItem)
    {
      try
      {
        m_trackerStack.safePop(m_selectionTracker, null);

        if(m_mt != null)
        {
          m_trackerStack.push(m_mt);
        }

        return Result.HANDLED;
      } 
      catch(Exception ex)
      {
        Assert.printStackTrace(ex);

        return Result.NOT_HANDLED;
      }
    }
  }

  @Override
  public TrackerStack getStack()
  {
    // Always the editable stack, even while events go to the restricted stack.
    return m_trackerStack;
  }

  @Override
  public void externalUIActionPending(Object obj)
  {
    try
    {
      // Warns the trackers of a pending external action that carries obj. Failures are logged.
      getStack().processEvent(new DiagramTrackerEvent(null, obj, DiagramTrackerEvent.s_TRACKER_WARNING_EXTERNAL_ACTION, 0, this));
    } 
    catch(Exception ex)
    {
      Assert.printStackTrace(ex);
    }
  }

  @Override
  public void diagramClosing()
  {
    try
    {
      // Warns the trackers that the diagram is closing. Failures are logged.
      getStack().processEvent(new DiagramTrackerEvent(null, DiagramTrackerEvent.s_TRACKER_WARNING_DIAGRAM_CLOSING, this));
    } 
    catch(Exception ex)
    {
      Assert.printStackTrace(ex);
    }
  }

  @Override
  public Component getDrawingPanel()
  {
    return m_pnMainPanel;
  }

  @Override
  final protected void notifyZoomHappened()
  {
    super.notifyZoomHappened();
 
    // After the inherited handling, the trackers get event type 10 for a zoom; scrolling below
    // uses 11.
    notifySomethingHappened(10);
  }

  @Override
  final protected void notifyScrollHappened()
  {
    super.notifyScrollHappened();
    notifySomethingHappened(11);
  }
  
  /**
   * Posts the event to the editable stack later on the event thread, then calls the subclass
   * callout. Exceptions from either are logged.
   */
  final protected void notifySomethingHappened(final int eventType)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try
        {
          getStack().processEvent(new DiagramTrackerEvent(null, eventType, BaseDiagramView.this));
          notifySomeWarningHappenedCallout(eventType);
        } 
        catch(Exception ex)
        {
          Assert.printStackTrace(ex);
        }
      }
    });
  }

  /**
   * Called after an event of the given type has been passed to the tracker
   * stack.
   * 
   * @param eventType.
   */
  protected void notifySomeWarningHappenedCallout(int eventType) throws Exception
  {
  }

  /**
   * Confirm and remove shapes from disk.
   * @param selection
   */
  protected void confirmEraseFromDisk(ShapeSet selection)
    throws CWException
  {
    // The base version goes straight to the checklist confirmation.
    confirmEraseFromDiskShapes(selection);
  }

  /**
   * Present the list of shapes to be removed from disk. The user can inspect
   * the list and uncheck shapes from remove from the model.
   * 
   * @param selection
   *          The current selection set
   * @throws CWException
   */
  final private void confirmEraseFromDiskShapes(ShapeSet selection)
    throws CWException
  {
    // Lists each shape to erase once, all checked, then erases the ones that are still checked.
    ShapeSet processedSelection = new BaseShapeSet();
    CheckBoxListModel listModel = new CheckBoxListModel();
    HashSet listed = new HashSet();
    
    for(Iterator selIter = selection.elements(); selIter.hasNext();)
    {
      DiagramElement el = (DiagramElement)selIter.next();
      el.getRegisteredElement();
      // A label (data slot) shows the element of the shape that holds it: it is listed, and
      // erased, as the shape found by that element's reference, once when both are selected.
      DiagramElement erased = getDoc().getShapeByReference(el.getPrimaryElement());
      // An element whose reference finds no shape is listed as itself.
      erased = erased != null ? erased : el;
      if (listed.add(erased))
      {
        listModel.addElement(erased, null, true, true, erased.getName());
      }
    }

    int listSize = listModel.getSize();
    
    if(listSize > 0)
    {
      // The help topic depends on the count, and the single-item prompt uses the first entry's
      // text.
      String helpID = listSize == 1 ? 
        "f1_diagrammererasefromdisk1_html" : "f1_diagrammererasefromdisk2_html";      
      ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
      int response = 
        SelectFilesPanel.showDialog(rb.getString("EraseFromDiskConfirm.title.text"), 
                                    MessageFormat.format(rb.getString("EraseFromDiskConfirm.promptsingle.text"), 
                                                         listModel.findTextForElement(0)
                                                        ), 
                                    rb.getString("EraseFromDiskConfirm.promptmulti.text"), 
                                    listModel, 
                                    true, 
                                    0, 
                                    helpID);
      // Only a response of 0 erases; any other response leaves the diagram untouched.
      switch(response)
      {
        case 0:
          for(int i = 0; i < listSize; i++)
          {
            // Only entries still checked in the list are erased.
            if(listModel.isElementSelected(i))
            {
              DiagramElement el = 
                (DiagramElement)listModel.getUserObjectAt(i);
              processedSelection.addShapeNoNotify(el);
            }
          }

          if(!processedSelection.isEmpty())
          {
            // Passes true here, where deleteFromDiagram() passes false. The view's selection is
            // emptied first, as deleteFromDiagram() empties it, so it keeps no erased shape.
            clearSelection();
            getDoc().deleteFromDiagram(processedSelection,true);
          }
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * Takes the current shape select set and deletes it from the diagram.
   * @throws CWException Thrown if an error occurs during the delete.
   */
  public void deleteFromDiagram() throws CWException
  {
    // Removes the selection from the diagram, passing false where the erase path passes true.
    getDoc().deleteFromDiagram(getSelection(),false);
  }
  
  /**
   * Cuts the current selection set from the diagram.
   * @throws CWException Thrown if an error occurs during the cut.
   */  
  public void cutFromDiagram() throws CWException 
  {
    getDoc().cutFromDiagram(getSelection());
  }
  
  /**
   * Copies the shapes currently selected.
   */
  public void copyFromDiagram()
  {
    getDoc().copyFromDiagram(getSelection());
  }
  
  /**
   * Worker that shows the wait cursor, runs page setup or printing as chosen by pageSetup, turns
   * printer failures into alerts, and hides the cursor again.
   */
  private class PrintDocumentWorker
    extends SwingWorker
  {
    public PrintDocumentWorker(final Frame parent, boolean pageSetup)
    {
      m_parent    = parent;
      m_pageSetup = pageSetup;
    }

    public Object construct()
    {
      WaitCursor wc = Ide.getWaitCursor(); 
      wc.show(0);
      // pageSetup false prints. Any exception is wrapped and shown with a PrintGenericError alert
      // added to it.
      if (!m_pageSetup)
      {
        try
        {
          printDocument();
        }
        catch (Exception e)
        {
          CWAlertData aData = new CWAlertData();
          aData.setPackageName("oracle.bm.diagrammer");
          aData.setKey("PrintGenericError");
          CWException cwe = Util.returnException(e);
          cwe.addAlert(aData);
          cwe.showAlert(m_parent);
        }
      }
      else
      {
        try
        {
          // Missing printers get their own alert. Other printer failures get PrintGenericError
          // with the exception text.
          pageSetup();
        }
        catch (MRPrinterNotInstalledException pnie)
        {
          CWAlertData     aData = new CWAlertData();
          aData.setPackageName("oracle.bm.diagrammer");
          aData.setKey("PageSetupDialogNoPrinters");
          CWException     cwe   = new CWException(aData);
          cwe.showAlert(m_parent);
        }
        catch (MRPrinterException pe)
        {
          CWAlertData     aData = new CWAlertData();
          aData.setPackageName("oracle.bm.diagrammer");
          aData.setKey("PrintGenericError");
          aData.setCauseParams(new String[] {pe.toString()});
          CWException     cwe   = new CWException(aData);
          cwe.showAlert(m_parent);
        }
      }
      // Reached after any exception that the catches above take.
      wc.hide();
      return null;
    }
    private Frame m_parent;
    private boolean m_pageSetup;
  }

  /**
   * Paste the contents of the clipboard on the diagram at the point
   * passed in.
   * 
   * @param point The paste position, or null to paste into the middle of the
   * visible part of the diagram.
   * @param deepCopy Whether a deep copy is pasted.
   */
  public void pasteOnToDiagram(Point2D.Float point, boolean deepCopy)
  {
    // A given point is passed straight to the document.
    if (point != null)
      getDoc().pasteOnToDiagram(this, point, true, deepCopy);
    else
    {
      /*
       Put the paste pivot in the middle of the overlap between the diagram extent and the visible part of the diagram
       in the window.  If we don't do this we may end up with the pasted shapes off screen.
       */
      Rectangle2D.Float rectDiagLP = getDiagramSize();
      // The visible area is the component's bounds position with the drawing panel's width and
      // height, converted to logical units and intersected with the diagram size; without an
      // overlap, the whole diagram is used. Diagram (0, 0, 1000, 800) and a converted area of
      // (600, 500, 600, 400) overlap in (600, 500, 400, 300), so the paste lands at (800, 650).
      Rectangle         clip       = getBounds();
      Rectangle         bounds     = m_pnMainPanel.getBounds();
      clip.width = bounds.width;
      clip.height= bounds.height;
      Rectangle2D.Float rectClipLP = new Rectangle2D.Float(clip.x, clip.y, clip.width, clip.height);
      getTransform().DPtoLP(rectClipLP);
      Rectangle2D.Float rectDiagClipLP   = new Rectangle2D.Float(rectClipLP.x, rectClipLP.y, rectClipLP.width, rectClipLP.height);
      MRGeomUtils.intersect(rectDiagClipLP, rectDiagLP);
      
      if (rectDiagClipLP.isEmpty())
      {
        rectDiagClipLP = rectDiagLP;
      }
      
      Rectangle2D.Float selectionExtent = new Rectangle2D.Float();
      getSelection().getExtent(selectionExtent);
      
      getDoc().pasteOnToDiagram(this, new Point2D.Float(rectDiagClipLP.x + rectDiagClipLP.width / 2.0F,
                                                        rectDiagClipLP.y + rectDiagClipLP.height / 2.0F), 
                                                        true, deepCopy);
    }
  }

  /**
   * With no printer installed, the lower-level exception becomes a CWException keyed
   * PrintDialogNoPrinters for the caller to show.
   */
  public void printDocument() throws Exception
  {
    try
    {
      printDocument(null);
    }
    catch(MRPrinterNotInstalledException pnie)
    {
      CWAlertData aData = new CWAlertData();
      aData.setPackageName("oracle.bm.diagrammer");
      aData.setKey("PrintDialogNoPrinters");
      throw new CWException(aData);
    }
  }

  /**
   * Runs the chooser and writes the file under the diagram lock. Any failure is shown as an alert.
   */
  protected void exportDiagram() throws Exception
  {
    try
    {
      getDoc().performDiagramLockedAction(new LockedAction() {
        public Object performAction() throws Exception
        {
          ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
          String dialogTitle = rb.getString("ExportDiagramDialog.text");
          Rectangle2D.Float extent    = getDoc().getExportExtent(new Rectangle2D.Float());
          // Estimates 4 bytes per logical unit of area. 6000 by 7000 gives 168,000,000 bytes, and
          // ceil(160.2) = 161 MB, which is above 140, so an optional warning shows before the
          // chooser.
          int sizeInBytes             = (int) (extent.getWidth() * extent.getHeight()) * 4;
          int sizeInMegs              = (int) Math.ceil(sizeInBytes / (float)(1024 * 1024));
          if (sizeInMegs > 140)
            MessageDialog.optionalInformation("publishDiagramTooBig",
                                              BaseDiagramView.this,
                                              MessageFormat.format(rb.getString("ExportDiagramTooBig.text"), new Integer(sizeInMegs)),
                                              dialogTitle,
                                              null);
          // Starts in the last export folder of any view; otherwise in the diagram's own folder,
          // which is created if missing.
          URL contianerURL = s_lastUsedURLExport;

          if (contianerURL == null)
          {
            URL diagramURL     = getDoc().getApplicationContext().getURL(getDoc());
            contianerURL = URLFileSystem.getParent(diagramURL);
            URLFileSystem.mkdirs(contianerURL);
          }

          final URLChooser chooser = DialogUtil.newURLChooser(getDoc().getApplicationContext().getContext());
          chooser.clearChooseableURLFilters();
          chooser.setHelpID("f1_mcomdexportdiagram_html");
          // The default name is the diagram name with .png, and the png filter is preselected.
          chooser.setSelectedURL(URLFactory.newURL(contianerURL, getDoc().getDiagramName() + ".png"));
          // The filters are rebuilt here and these same instances are handed to the chooser, so
          // the identity checks in getExtensionForFilter match.
          ensureFilters();
          chooser.addChooseableURLFilter(s_svgFilter);
          chooser.addChooseableURLFilter(s_svgzFilter);
          chooser.addChooseableURLFilter(s_jpgFilter);
          chooser.addChooseableURLFilter(s_pngFilter);
          chooser.setURLFilter(s_pngFilter);
          chooser.setSelectionMode(URLChooser.SINGLE_SELECTION);
          URLChooserAdapter adapter = new URLChooserAdapter()
          {
            public void listSelectionChanged(URLChooserEvent event)
            {
              
            }
            
            // When the filter changes, everything from the first dot of the chooser's file-name
            // text onwards is replaced by the new ending. my.diagram.png becomes my.svg for the
            // SVG filter.
            public void urlFilterChanged(URLChooserEvent event)
            {
              String currentURL = chooser.getFileNameURL();
              URLFilter current = event.getCurrentFilter(); 
              String newEnding = getExtensionForFilter(current);
              int index = currentURL.indexOf(".");
              if (index != -1)
                currentURL = currentURL.substring(0, index);
              chooser.setFileNameURL(currentURL + newEnding);
            }
          };
          chooser.addURLChooserListener(adapter);
          HelpSystem.getHelpSystem().registerTopic(chooser, rb.getString("ExportDiagramDialog.help"));
          // anything other than 0 means the dialog was not approved
          if (chooser.showSaveDialog(BaseDiagramView.this, dialogTitle) != URLChooser.APPROVE_OPTION)
            return new Boolean(false);
          URL file = chooser.getSelectedURL();
          String hintedExtension = getExtensionForFilter(chooser.getSelectedFilter());
          // The suffix is forced to match the filter finally chosen, whatever the user typed.
          file = URLFileSystem.convertSuffix(file, URLFileSystem.getSuffix(file), hintedExtension);
          if (URLFileSystem.exists(file))
          {
            CWAlertData data = new CWAlertData();
            data.setPackageName("oracle.bm.diagrammer");
            data.setKey("ExportDiagramFileExists");
            data.setMsgParams (new String[] { file.toString()});
            CWAlert message = new CWAlert(data);
            // only overwrite when the user confirms
            if (message.showAlert(getParentFrame()) != CWAlert.s_YES) 
              return new Boolean(false);
          }
          // Remembers the folder for the next export by any view, then writes the file.
          s_lastUsedURLExport = URLFileSystem.getParent(file);
          publishDiagram(file, null);
          return new Boolean(true);
        }
      });
    }
    catch (Exception ex)
    {
      Util.returnException(ex).showAlert(getParentFrame());
    }
  }

  @Override
  public MRDimension publishDiagram(URL file, Map clientProperties) throws Exception 
  {
    // Creates the parent folder only when the file does not exist yet.
    URL parent = URLFileSystem.getParent(file);
    if (!URLFileSystem.exists(file))
      URLFileSystem.mkdirs(parent);
    
    ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
    OutputStream out = URLFileSystem.openOutputStream(file);
    try
    {
    Diagram doc = getDoc();
    Rectangle2D.Float rect = doc.getExportExtent(new Rectangle2D.Float());
    MRDimension size = new MRDimension(rect.width, rect.height);
    
    // The format is picked by the path's ending. A path with any other ending opens and closes the
    // stream without writing to it. The finally closes the stream even after the writer has closed
    // it.
    if (file.getPath().endsWith(".jpg"))
      doImageIO(doc, rb, clientProperties, "jpg", out, rect, size);
    else if (file.getPath().endsWith(".png"))
      doImageIO(doc, rb, clientProperties, "png", out, rect, size);
    else if (file.getPath().endsWith(".svgz"))
      doSVG(doc, rb, clientProperties, out, rect, size, true);
    else if (file.getPath().endsWith(".svg"))
      doSVG(doc, rb, clientProperties, out, rect, size, false);
    return size;
    }
    finally
    {
      out.close();
    }
  }
  
  /**
   * Renders the export extent into a BufferedImage at one pixel per logical unit and writes it
   * with ImageIO. Timings are logged through Assert.
   */
  private void doImageIO(final Diagram doc,
                         ResourceBundle rb, 
                         Map clientProperties, 
                         String imageType, 
                         OutputStream out, 
                         Rectangle2D.Float rect, 
                         MRDimension size) 
    throws Exception
  {
    long timingStart = System.currentTimeMillis();
    long timingLast = timingStart;
    String indent = "  "; 
    Assert.printHeader("BaseDiagramView.doImageIO()");
    getGraphicsConfiguration();
    // The image size is the extent size truncated to int.
    BufferedImage image = new BufferedImage((int)size.getWidth(), (int)size.getHeight(), BufferedImage.TYPE_INT_BGR);
    try
    {
      Assert.printTiming((System.currentTimeMillis() - timingLast), "Created BufferedImage", indent);
      timingLast = System.currentTimeMillis();
      MRDrawingContextPreferences prefs = new MRDrawingContextPreferences(2, 2, GRAB_BAR_COLOR, true, (clientProperties != null));
      if (clientProperties != null)
        prefs.putAllClientProperties(clientProperties);
      MRViewportTransform mrvt = new MRViewportTransform();
      mrvt.setViewportOrg(0.0F, 0.0F);
      mrvt.setViewportExt(size.getWidth(), size.getHeight());
      mrvt.setWindowOrg(rect.x, rect.y);
      mrvt.setWindowExt(rect.width, rect.height);
      // device type 1: bitmap output
      DrawingContext dc = Toolkit.getDefaultToolkit().createDC(prefs, DrawingContext.TYPE_RASTER_SCREEN, image.getGraphics(), mrvt);
      Assert.printTiming((System.currentTimeMillis() - timingLast), "Created DrawingContext", indent);
      timingLast = System.currentTimeMillis();
      dc.setPaint(Color.white);
      dc.fill(rect);
      dc.setClip(rect);
      print(dc, new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height));
      Assert.printTiming((System.currentTimeMillis() - timingLast), "Performed Drawing", indent);
      timingLast = System.currentTimeMillis();
      ImageIO.write(image, imageType, out);
      Assert.printTiming((System.currentTimeMillis() - timingLast), "ImageIO.write()", indent);
      timingLast = System.currentTimeMillis();
      out.flush();
      out.close();

    }
    finally
    {
      if (image != null)
        image.flush();
    }
    Assert.printTiming((System.currentTimeMillis() - timingStart), "Overall doImageIO()", indent);
  }
    
  private void doSVG(final Diagram doc,
                     ResourceBundle rb, 
                     Map clientProperties, 
                     OutputStream out, 
                     Rectangle2D.Float rect, 
                     MRDimension size,
                     boolean gzip) 
    throws Exception
  {
    if (gzip) 
      out = new GZIPOutputStream(out);
    XMLDocument xmldoc = new XMLDocument();
  
    // Get a DOMImplementation
    DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
  
    // Create an instance of org.w3c.dom.Document its root is <svg> element
    Document document = domImpl.createDocument(null, "svg", null);  
    // Create an instance of the SVG Generator
    SVGGraphics2D svgGenerator = new SVGGraphics2D(document);

    svgGenerator.setSVGCanvasSize(new Dimension((int) rect.width, (int) rect.height));
    String comment = MessageFormat.format(rb.getString("SVGComment.text"), doc.getDiagramName());
    svgGenerator.getGeneratorContext().setComment(comment);

    MRDrawingContextPreferences prefs = new MRDrawingContextPreferences(2, 2, GRAB_BAR_COLOR, true, (clientProperties != null));
    if (clientProperties != null)
      prefs.putAllClientProperties(clientProperties);
    MRViewportTransform mrvt = new MRViewportTransform();
    mrvt.setViewportOrg(0.0F, 0.0F);
    mrvt.setViewportExt(size.getWidth(), size.getHeight());
    mrvt.setWindowOrg(rect.x, rect.y);
    mrvt.setWindowExt(rect.width, rect.height);
    // device type 4: SVG graphics output
    DrawingContext dc = Toolkit.getDefaultToolkit().createDC(prefs, DrawingContext.TYPE_BATIK_SVG, svgGenerator, mrvt);
    dc.setPaint(Color.white);
    dc.fill(rect);
    dc.setClip(rect);
    print(dc, new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height));
    
    // now write to a stream
    boolean    useCSS = true; // we want to use CSS style attributes
    Writer     outsw  = new OutputStreamWriter(out, "UTF-8");
    svgGenerator.stream(outsw, useCSS);
    out.flush();
    out.close();
  }

  @Override
  public int provideCursor(DiagramMouseEvent dme)
  {
    return -111;
  }

  @Override
  public void setFontReadable(boolean readable)
  {
    m_bFontIsReadable = readable;
  }

  @Override
  public boolean getFontReadable()
  {
    return m_bFontIsReadable;
  }

  public class ModelerColorChoiceToolButton
    extends CustomColorChoice
    implements MouseListener, ToolbarItem
  {
    public ModelerColorChoiceToolButton(Action action)
    {
      super();
      m_action = action;

      setHorizontalAlignment(SwingConstants.CENTER);
      setFocusable(false);
      setFocusPainted(false);
      setDefaultAllowed(true);
      setToolTipText((String) action.getValue(Action.NAME));
      m_action.setEnabled(true);
      addActionListener(m_action);
      m_action.addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent e)
        {
          String prop = e.getPropertyName();
          if (prop.equals("enabled"))
          {
            ModelerColorChoiceToolButton.this.setEnabled(((Boolean) e.getNewValue()).booleanValue());
          }
        }
      });
      addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent e)
        {
          String prop = e.getPropertyName();
          if (localChange)
            return;
          ActionEvent ae = null;
          boolean unpress = false;
          if (prop == "selectedColor")
          {
            // only call the operation if we're not kidding ourself
            // and a non-default color is really selected
            if (!isDefaultSelected())
              ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (String) m_action.getValue(Action.NAME));
          }
          else if (prop == "defaultSelected")
          {
            // the default color was selected so always do the action
            ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (String) m_action.getValue(Action.NAME));
            unpress = true; // unset the defaultSelected flag in a momment
          }
          
          if (ae != null)
          {
            m_action.actionPerformed(ae);
          }
          
          if (unpress)
          {
            // reset the default selection later on the event thread
            try
            {
              SwingUtilities.invokeLater(new UnpressDefault());
            }
            catch (Exception ee)
            {
            }
          }
        }
      });
    }

    public void quietlySetSelectedColor(Color c)
    {
      try
      {
        localChange = true;
        setSelectedColor(c);
      }
      finally
      {
        localChange = false;
      }
    }

    public Action getAction()
    {
      return m_action;
    }

    private boolean localChange = false;
    Action  m_action    = null;

    private class UnpressDefault
      implements Runnable
    {
      public void run()
      {
        localChange = true;
        setDefaultSelected(false);
        localChange = false;
      }
    }

    public Dimension getMinimumSize()
    {
      return getPreferredSize();
    }

    public Dimension getMaximumSize()
    {
      return getPreferredSize();
    }

    public void dispose()
    {
      ArrayTwoDModel emptyArrayTwoDModel = new ArrayTwoDModel(0, 0);
      getColorPalettePane().setColorPalette(emptyArrayTwoDModel);
      setCustomColorPalette(emptyArrayTwoDModel);
      setColorPalette(emptyArrayTwoDModel);
    }

    // MouseListener -start
    public void mousePressed(MouseEvent e)
    {
      localChange = true;
      setSelectedColor(null);
      localChange = false;
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    // MouseListener -end

  }
}
