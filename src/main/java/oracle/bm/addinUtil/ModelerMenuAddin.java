/*
 * Singleton IDE add-in that builds the Model menu of diagram commands and hands it out as a
 * dynamic menu. Setup runs in two stages. initialize creates the Generate, Transform and Show
 * submenus and registers the listeners. Once all add-ins are loaded, initializeWhenIdeLoaded sets
 * the action category, fills the Model menu with diagrammer actions, submenus and per-diagram
 * items, and then snapshots its components. Other code can fetch submenus through the getters and
 * register actions through addAction, and the keystroke contexts read those actions back.
 */
package oracle.bm.addinUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;

import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.util.LazyIdeAction;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.exception.SingletonClassException;
import oracle.javatools.util.BundleLoader;

public final class ModelerMenuAddin implements Addin, Controller,
    DynamicMenuListener {
    /**
     * Set by the constructor and never reset, so a second construction throws and getInstance
     * always refers to the first instance.
     */
    private static ModelerMenuAddin instance;

    private JMenu m_modelMenu;

    /**
     * Snapshot of the Model menu's components, taken once the menu is built and returned by
     * gatherDynamicActions; it is null until add-ins are loaded.
     */
    private JComponent[] m_menuComponents;

    private boolean m_bAllDisabled = false;

    /**
     * Model action category name, read from MenuLabelResource in makeActions; it is null until
     * then and is used by ModelerKeys and createAction.
     */
    public static String ACTION_CATEGORY_MODEL;

    /**
     * Names given to submenus with setName, also used as resource keys for their text and
     * mnemonic.
     */
    public static final String MENU_ZOOM = "Zoom";
    public static final String MENU_NODE_VIEW = "NodeView";
    public static final String MENU_LAYOUT_SHAPES = "LayoutShapes";
    public static final String MENU_EDGE_TYPE = "EdgeType";
    public static final String MENU_GENERATE = "Generate";
    public static final String MENU_TRANSFORM = "Transform";
    public static final String MENU_SHOW = "Show";
    public static final String MENU_OPTIMIZE = "Optimize";

    /**
     * Actions registered through addAction; the list is created on first registration, so it is
     * null before that.
     */
    private List m_actions = null;

    /**
     * Submenu handles exposed through getters; Generate, Transform and Show exist after
     * initialize, the others only after initializeWhenIdeLoaded.
     */
    JMenu m_zoomMenu;

    JMenu m_nodeViewMenu;

    JMenu m_layoutMenu;

    JMenu m_edgeTypeMenu;

    JMenu m_showMenu;

    JMenu m_generateMenu;

    JMenu m_transformMenu;

    JMenu m_viewMenu;

    JMenu m_optimizeMenu;

    /**
     * Throws SingletonClassException if an instance already exists, otherwise records this one for
     * getInstance.
     */
    public ModelerMenuAddin() throws SingletonClassException {
        if (instance != null) {
            throw new SingletonClassException(
                    "oracle.bm.addinUtil.ModelerMenuAddin");
        }

        instance = this;
    }

    /**
     * Returns null before the add-in has been constructed.
     */
    public static ModelerMenuAddin getInstance() {
        return instance;
    }

    public boolean isMenuEnabled() {
        return !m_bAllDisabled;
    }

    public void initialize() {
        // Add a listener.

        Ide.addIdeListener(new IdeListener() {
            // Modeler features are initialized once all add-ins are loaded.
            public void addinsLoaded(IdeEvent e) {
                initializeWhenIdeLoaded();
            }

            public void mainWindowOpened(IdeEvent e) {
            }

            public void mainWindowClosing(IdeEvent e) {
            }
        });

        // These three submenus are created before the Model menu exists, so their getters return
        // them from here on; buildModelMenu later fills Show and places all three in the Model
        // menu.
        Menubar menubar = Ide.getMenubar();
        ResourcePicker rp = new ResourcePicker(BundleLoader
                .getBundle("oracle.bm.diagrammer.res.DiagramResource"));

        m_generateMenu = menubar.createSubMenu(rp.getStringResource(
                MENU_GENERATE, "text"), getMnemonic(rp, MENU_GENERATE));
        m_generateMenu.setName(MENU_GENERATE);

        m_transformMenu = menubar.createSubMenu(rp.getStringResource(
                MENU_TRANSFORM, "text"), getMnemonic(rp, MENU_TRANSFORM));
        m_transformMenu.setName(MENU_TRANSFORM);

        m_showMenu = menubar
                .createSubMenu(rp.getStringResource(MENU_SHOW, "text"),
                        getMnemonic(rp, MENU_SHOW));
        m_showMenu.setName(MENU_SHOW);

        // Registers for dynamic menu requests; gatherDynamicActions answers null until the
        // component snapshot exists.
        Ide.getMainWindow().addDynamicMenuListener(this);

    }

    /**
     * The component snapshot must follow buildModelMenu so it holds the finished item list; items
     * added to the Model menu later are not reflected in it.
     */
    private void initializeWhenIdeLoaded() {
        ResourcePicker rp = new ResourcePicker(BundleLoader
                .getBundle("oracle.bm.addinUtil.res.MenuLabelResource"));
        Menubar menubar = Ide.getMenubar();

        m_modelMenu = menubar.createMenu(rp.getStringResource("Model", "text"),
                getMnemonic(rp, "Model"));
        m_viewMenu = MenuManager.getJMenu("View");

        makeActions(rp);

        buildModelMenu(rp);

        register();

        // The cast assumes every component of the built menu is a JComponent.
        Component[] cs = m_modelMenu.getMenuComponents();
        m_menuComponents = new JComponent[cs.length];
        int n = cs.length;

        for (int i = 0; i < n; i++) {
            m_menuComponents[i] = (JComponent) cs[i];
        }
    }

    /**
     * Reads the key's "mnemonic" entry. A single letter yields its character code, so "M" gives
     * 77, and any other text is parsed as an integer, so "77" gives 77. A parse failure prints the
     * stack trace and falls back to 42, and a null entry returns null.
     */
    private Integer getMnemonic(ResourcePicker rp, String key) {
        String s = rp.getStringResource(key, "mnemonic");

        if (s == null) {
            return null;
        }
        if (s.length() == 1 && Character.isLetter(s.charAt(0))) {
            return new Integer(s.charAt(0));
        }
        try {
            return Integer.valueOf(s);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new Integer(42);
        }
    }

    /**
     * Returns false for every action, so this controller handles none.
     */
    @Override
    public boolean handleEvent(IdeAction action, Context context) {
        return false;
    }

    /**
     * Returns false for every action, so this controller updates no action state.
     */
    @Override
    public boolean update(IdeAction action, Context context) {
        return false;

    }

    /**
     * Zoom, node view and optimize menus stay null until initializeWhenIdeLoaded has built the
     * Model menu.
     */
    public JMenu getZoomMenu() {
        return m_zoomMenu;
    }

    public JMenu getNodeViewMenu() {
        return m_nodeViewMenu;
    }

    public JMenu getShowMenu() {
        return m_showMenu;
    }

    public JMenu getGenerateMenu() {
        return m_generateMenu;
    }

    public JMenu getTransformMenu() {
        return m_transformMenu;
    }

    public JMenu getOptimizeMenu() {
        return m_optimizeMenu;
    }

    /**
     * Creates a lazily loaded action in the model category with labels from MenuLabelResource,
     * using the system class loader when this class reports none, and attaches this add-in as its
     * controller; ACTION_CATEGORY_MODEL must already be set.
     */
    private IdeAction createAction(int cmdId, String baseResName) {
        ClassLoader loader = ModelerMenuAddin.class.getClassLoader();

        if (loader == null) {
            loader = ClassLoader.getSystemClassLoader();
        }

        IdeAction action = LazyIdeAction.get(cmdId, ACTION_CATEGORY_MODEL,
                loader, "oracle.bm.addinUtil.res.MenuLabelResource",
                baseResName);
        action.addController(this);

        return action;
    }

    /**
     * Sets the action category to the Model menu's label text, so the menu and the category share
     * one string.
     */
    private void makeActions(ResourcePicker rp) {
        ACTION_CATEGORY_MODEL = rp.getStringResource("Model", "text");
    }

    /**
     * Fills the Model menu from top to bottom: add and publish, Show, Optimize, Node View,
     * alignment commands, Edge Type, Layout, ordering and page commands, drill down and up,
     * Generate, Transform, per-diagram items and Zoom, with separators between groups. m_showMenu,
     * m_generateMenu and m_transformMenu come from initialize, which must run first.
     */
    private void buildModelMenu(ResourcePicker rp) {

        Menubar menubar = Ide.getMenubar();

        m_modelMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_ADD_TO_DIAGRAM));
        m_modelMenu.addSeparator();
        m_modelMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_PUBLISH_DIAGRAM));

        m_showMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_SHOW_RELATED));
        m_showMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_SHOW_IMPLEMENTATION));
        m_modelMenu.add(m_showMenu);
        m_modelMenu.addSeparator();

        m_optimizeMenu = menubar.createSubMenu(rp.getStringResource(
                MENU_OPTIMIZE, "text"), getMnemonic(rp, MENU_OPTIMIZE));

        m_optimizeMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_NODE_SIZE_DEFAULT));
        m_optimizeMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_NODE_HEIGHT_DEFAULT));
        m_optimizeMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_NODE_WIDTH_DEFAULT));
        m_modelMenu.add(m_optimizeMenu);

        m_nodeViewMenu = menubar.createSubMenu(rp.getStringResource(
                MENU_NODE_VIEW, "text"), getMnemonic(rp, MENU_NODE_VIEW));
        m_nodeViewMenu.setName(MENU_NODE_VIEW);

        m_nodeViewMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_VIEW_ICONIC));
        m_nodeViewMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_VIEW_SYMBOLIC));
        m_nodeViewMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_VIEW_EXPANDED));

        m_modelMenu.add(m_nodeViewMenu);
        m_modelMenu.addSeparator();

        m_modelMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_ALIGN_SHAPES));
        m_modelMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_DISTRIB_SHAPES));
        m_modelMenu
                .add(menubar
                        .createMenuItem(DiagramConstants.ACT_STRAIGHTEN_LINES_ACTUAL));

        m_edgeTypeMenu = menubar.createSubMenu(rp.getStringResource(
                MENU_EDGE_TYPE, "text"), getMnemonic(rp, MENU_EDGE_TYPE));
        m_edgeTypeMenu.setName(MENU_EDGE_TYPE);

        m_edgeTypeMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_EDGE_TYPE_OBLIQUE));
        m_edgeTypeMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_EDGE_TYPE_RECTILINEAR));
        m_modelMenu.add(m_edgeTypeMenu);

        m_layoutMenu = menubar.createSubMenu(rp.getStringResource(
                MENU_LAYOUT_SHAPES, "text"), getMnemonic(rp, MENU_LAYOUT_SHAPES));
        m_layoutMenu.setName(MENU_LAYOUT_SHAPES);

        m_layoutMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_TTB_LAYOUT));
        m_layoutMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_BTT_LAYOUT));
        m_layoutMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_LTR_LAYOUT));
        m_layoutMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_RTL_LAYOUT));
        m_layoutMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_SYMMETRIC_LAYOUT));
        m_layoutMenu.add(menubar.createMenuItem(DiagramConstants.ACT_GRID_LAYOUT));
        m_layoutMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ROW_LAYOUT));
        m_modelMenu.add(m_layoutMenu);

        m_modelMenu.addSeparator();

        m_modelMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_BRING_TO_FRONT));
        m_modelMenu
                .add(menubar.createMenuItem(DiagramConstants.ACT_SEND_TO_BACK));
        m_modelMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_MINIMIZE_PAGES));
        m_modelMenu.addSeparator();

        m_modelMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_DRILL_DOWN_DIAGRAM));
        m_modelMenu.add(menubar
                .createMenuItem(DiagramConstants.ACT_DRILL_UP_DIAGRAM));
        m_modelMenu.addSeparator();

        m_modelMenu.add(m_generateMenu);
        m_modelMenu.addSeparator();

        // Add transform menu

        m_modelMenu.add(m_transformMenu);
        m_modelMenu.addSeparator();

        boolean bNeedsSeparator = false;
        // Each presentable registered diagram type adds its own items; the trailing separator is
        // added only when at least one type did so.
        for (Iterator it = DiagramRoot.getTypes(); it.hasNext();) {
            String type = (String) it.next();
            RegisteredDiagram rd = DiagramRoot.getRegisteredDiagram(type);
            if (rd.isPresentable()) {
                rd.addMenuItems(menubar, m_modelMenu);
                bNeedsSeparator = true;
            }
        }
        if (bNeedsSeparator) {
            m_modelMenu.addSeparator();
        }

        m_zoomMenu = menubar.createSubMenu(rp.getStringResource(MENU_ZOOM,
                "text"), getMnemonic(rp, MENU_ZOOM));
        m_zoomMenu.setName(MENU_ZOOM);

        m_zoomMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ZOOM_IN));
        m_zoomMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ZOOM_OUT));
        m_zoomMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ZOOM_SEL));
        m_zoomMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ZOOM_DIAG));
        m_zoomMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ZOOM_NORMAL));
        m_modelMenu.add(m_zoomMenu);

    }

    private void register() {
        Ide.getKeyStrokeContextRegistry();
    }

    /**
     * Registered actions are later merged into the global action sets of ModelerKeys and
     * ModelerViewKeys.
     */
    public void addAction(IdeAction action) {
        if (m_actions == null) {
            m_actions = new ArrayList();
        }
        m_actions.add(action);
    }

    /**
     * Returns null, not an empty iterator, when nothing is registered, so callers must check for
     * null.
     */
    public Iterator getActions() {
        if (m_actions == null) {
            return null;
        }
        return m_actions.iterator();
    }

    /**
     * Returns zero when nothing is registered, matching the null case of getActions.
     */
    public int getActionsSize() {
        if (m_actions == null) {
            return 0;
        } else {
            return m_actions.size();
        }
    }

    /**
     * Supplies the Model menu's items only when the current view is an IDEAppContext; any other
     * view, or a call before the snapshot exists, gets null.
     */
    public JComponent[] gatherDynamicActions(Context context) {
        if (context.getView() instanceof IDEAppContext) {
            return m_menuComponents;
        } else {
            return null;
        }
    }

}
