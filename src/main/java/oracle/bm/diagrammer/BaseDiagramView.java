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

public class BaseDiagramView extends PageView
   implements DiagramView, DiagrammerConstants, DiagramConstants, DiagramChangeListener, ShapeChangeListener,
              CmdUIDelegate {

   private ShapeSet m_selection = new BaseShapeSet(this);

   private ShapeSet m_highlights = new HighlightShapeSet(this);

   private List m_diagramMouseListeners = new ArrayList();

   private TrackerStack m_trackerStack;

   private TrackerStack m_restrictedStack;

   private SelectionTracker m_selectionTracker;

   public HighlightTracker m_highlightTracker;

   private boolean m_simpleHighlightingOn = false;

   private boolean m_stickyMode = false;

   protected HashMap m_eventHandlers = new HashMap();

   private static int m_instanceCounter = 0;

   private String m_instanceName;

   /**
    * Static, so the last export location is shared by all views.
    */
   private static URL s_lastUsedURLExport;

   private boolean m_bFontIsReadable = true;

   private String m_watermark = null;

   private static WildcardURLFilter s_svgFilter, s_svgzFilter, s_pngFilter, s_jpgFilter;

   /**
    * A shape passes only if it is a DiagramEdge and also passes the layout filter for the given
    * command. A new filter is built on each call.
    */
   protected static final Filter getEdgeLayoutFilter(int command) {
      return new Filter.AndFilter(new Filter.ClassFilter(DiagramEdge.class), new Filter.Layout(command));
   }

   private static void ensureFilters() {
      // Each call builds new filter instances, so filters obtained before a repeat call no longer
      // match by identity below. Any exception is only printed; the assignments after the failing
      // one are skipped and those fields keep their earlier value, null on the first call.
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

   private String getExtensionForFilter(URLFilter current) {
      String newEnding;
      // Matching is by reference against the filters ensureFilters created, so an equal but
      // separate filter, or any other one, falls through to ".png".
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

      public void actionPerformed(ActionEvent e) {

         // Failures from any debug command are shown as an alert over the parent frame rather than
         // passed on to the event thread.
         try {
            processEvent(e);
         } catch (Exception ex) {
            Util.returnException(ex).showAlert(BaseDiagramView.this.getParentFrame());
         }
      }

      public void processEvent(ActionEvent e) throws Exception {
         JMenuItem mi = ((JMenuItem) e.getSource());
         if (mi == m_mi_cancelAction) {
            onCancelAction();
         } else if (mi == m_mi_shapeSet) {
            System.out.println("Contents : ");
            System.out.println(getContents());
            System.out.println("Selection : ");
            System.out.println(getSelection());
            getDoc().dumpTree(" > ");
         } else if (mi == m_mi_selectionSize) {
            System.out.println("Selection size: " + getSelection().getExtent(new Rectangle2D.Float()));
         } else if (mi == m_mi_updateSelection) {
            try {
               // Notifies every shape in the document's set, not only the selection. The first
               // exception is logged and the remaining shapes are skipped.
               Iterator enm = getDoc().getShapeSet().shapes();
               while (enm.hasNext())
                  ((DiagramShape) enm.next()).notifyChange();
            } catch (Exception ex) {
               Assert.printStackTrace(ex);
            }
         } else if (mi == m_mi_fillView) {
            // When the context menu is showing, fills the view about the point where it was
            // opened; otherwise passes null.
            onFillView(isContextMouseMenuShowing() ? getLastContextMouseEvent().getPointLP(new Point2D.Float(), false) : null);
         } else if (mi == m_mi_listRef) {
            Enumeration enm = getDoc().getContentMap().references();
            while (enm.hasMoreElements())
               enm.nextElement();
         } else if (mi == m_mi_showClipRegion) {
            // The flag is the source of truth; the check mark is set from it so the two always
            // agree.
            m_bDebugDrawClipRegion = !m_bDebugDrawClipRegion;
            m_mi_showClipRegion.setSelected(m_bDebugDrawClipRegion);
         } else if (mi == m_mi_useCopyAreaScrolling) {
            m_bDebugUseCopyScroll = !m_bDebugUseCopyScroll;
            m_mi_useCopyAreaScrolling.setSelected(m_bDebugUseCopyScroll);
         } else if (mi == m_mi_showScrollUnits) {
            m_bDebugShowScrollUnits = !m_bDebugShowScrollUnits;
            m_mi_showScrollUnits.setSelected(m_bDebugShowScrollUnits);
         } else if (mi == m_mi_repaintMany) {
            for (int counter = 0; counter < 100; ++counter) {
               paint(getGraphics());
            }
         }
      }
   };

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

   private ActionMenuToolButton m_zoom;

   private IdeAction m_hTTB, m_hBTT, m_hLTR, m_hRTL, m_grid, m_symmetric, m_row;

   private Action[] m_layoutButtons;

   private ActionMenuToolButton m_layout;

   private ModelerColorChoiceToolButton m_toolbarShapeFillColorChooser;

   private ToolbarComboBox m_toolbarFontNameComboBox;

   private ToolbarComboBox m_toolbarFontSizeComboBox;

   private class ToolbarComboBox extends JComboBox
      implements ToolbarItem
   {
      public ToolbarComboBox(Object[] items, boolean useSpecialRenderer) {
         super(items);
         // In Swing's basic look and feel this property keeps arrow-key movement through the list
         // from firing an action for every item passed.
         putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
         // Capping the maximum at the preferred size keeps a toolbar layout from stretching the
         // combo box.
         Dimension preferred = getPreferredSize();
         setMaximumSize(preferred);
      }

      // selects without firing the combo box's action when notify is false
      void setSelectedItem(Object anObject, boolean notify) {
         if (notify)
            super.setSelectedItem(anObject);
         else {
            // Clearing the action keeps the selection change from invoking it; the finally block
            // restores the action even if the selection throws.
            Action oldAction = getAction();
            setAction(null);
            try {
               super.setSelectedItem(anObject);
            } finally {
               setAction(oldAction);
            }
         }
      }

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

}
