/*
 * Builds Swing toolbars and menu bars from Object[][] resource tables. Each command button and
 * menu item it creates goes through initButton, which ties the widget to a CmdUIActionItem held in
 * one id-keyed registry, so widgets sharing an id share one item. Enable state flows from the
 * client: doUpdateCmdUI and updateUIItem ask CmdUIClient.onUpdateCmdUI about registered items and
 * enable an item only on ENABLED. beginCmdUpdateUI indexes the widgets of given bars by item id
 * and records the menu bar that updateDocList later appends the document list to, so it must run
 * first.
 */
package oracle.bm.diagrammer.cmdUI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.util.ui.CompositeToolButton;
import oracle.bm.util.ui.RolloverJButton;
import oracle.bm.util.ui.RolloverJToggle;
import oracle.javatools.util.BundleLoader;

/**
 * Holds one registry shared by the toolbar builder, the menu builder and the update passes, so
 * several toolbars and a menu bar can feed the same set of command items.
 */
public class CmdUIManager {

    // Constants
    public final static String s_JCOMPONENT_PROPERTY = "CmdUIActionItem";
    /**
     * Radio column value marking a standalone toggle button: it goes straight into the toolbar
     * with no ButtonGroup, unlike a named group, which is shared by every line carrying that same
     * name.
     */
    public final static String s_TOGGLE_RAD_GROUP = "-1";

    //
    // Members
    //
    CmdUIClient m_client = null;
    Thread m_thrUpdateCmdUI = null;
    
    JToolBar []m_arrToolBars = null;  
    /**
     * Set by beginCmdUpdateUI; updateDocList appends to this bar's last menu and adds nothing
     * while it is still null.
     */
    JMenuBar   m_menuBar = null;
    /**
     * Rebuilt by each beginCmdUpdateUI call: item id to the toolbar component whose client
     * property holds that item; a later component with an equal id replaces an earlier one.
     */
    private Hashtable m_toolBarItemsById;
    /**
     * Same as the toolbar map, but for items found directly inside the menu bar's top menus.
     */
    private Hashtable m_menuItemsById;
    /**
     * Stays -1 until setMagicMenuId stores a value.
     */
    int m_nMagicMenuId = -1;
    
    // forwards action events to the client
    ActionListener m_actionListener = null;
    Runnable m_runnable = null;
        
    /**
     * Registry of command items, one per id; initButton and the int-taking update methods use
     * Integer keys, so other callers must also use Integer keys for those paths to see their
     * items.
     */
    private Hashtable m_cmdUIItemsById = new Hashtable();
    
    
    /////////////////////////////////////////////////////////////////////////////
    // Construction
    /////////////////////////////////////////////////////////////////////////////
    public CmdUIManager(CmdUIClient client) {
        
        m_client = client;
        
        // Forwards an action to the client; the event's source is cast, so it must itself be a
        // CmdUIItem or a ClassCastException is thrown.
        m_actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_client.onCmdUI( (CmdUIItem) (e.getSource()) );
            }
        };
    }
    
    /////////////////////////////////////////////////////////////////////////////
    // Public Interface
    /////////////////////////////////////////////////////////////////////////////
    
    public void beginCmdUpdateUI(JToolBar []arrToolBars, JMenuBar menuBar) {
        
        // Kept for later calls: updateDocList works on the stored bar.
        m_arrToolBars = arrToolBars;
        m_menuBar = menuBar;
        
        // Fresh maps on each call, so widgets removed since the last call do not linger in them.
        m_toolBarItemsById = new Hashtable();
        JToolBar  tb = null;
            CmdUIItem uiItem = null;
            JComponent mItem = null;
                
        // A null array and null toolbar entries are tolerated; each toolbar's direct children are
        // scanned, and those without the CmdUIActionItem client property, such as separators, are
        // skipped.
        for(int i = 0; m_arrToolBars != null && i < m_arrToolBars.length; i++ ) {
            
            tb = m_arrToolBars[i];
            
            if(tb == null) continue;
            
            for(int j = 0; j < tb.getComponentCount(); j++) {
                
                // Every toolbar child must be a JComponent for this cast to succeed.
                mItem = (JComponent) tb.getComponent(j);
    
                uiItem = (CmdUIItem) mItem.getClientProperty(s_JCOMPONENT_PROPERTY);
                
                if( uiItem != null ) {
                    // add it to the hash indexed by its identifier
                    m_toolBarItemsById.put( uiItem.getItemId(), mItem );
                }
                
            }
        }

        m_menuItemsById = new Hashtable();
        JMenu menu = null;
                
        // Only items directly inside each top menu are indexed; items of nested submenus are not
        // visited, and a null bar leaves the map empty.
        for(int i = 0; menuBar != null && i < menuBar.getMenuCount(); i++ ) {
            
            menu = menuBar.getMenu(i);
            
            for(int j = 0; j < menu.getItemCount(); j++) {
                
                // getMenuComponent also returns separators, which carry no client property and so
                // drop out below.
                mItem = (JComponent) menu.getMenuComponent(j);
    
                uiItem = (CmdUIItem) mItem.getClientProperty(s_JCOMPONENT_PROPERTY);
                
                if( uiItem != null ) {
                    // add it to the hash indexed by its identifier
                    m_menuItemsById.put( uiItem.getItemId(), mItem );
                }
                
            }
        }
    }

    
    /**
     * Looks up by key equality, so the key type matters: an item registered by initButton under
     * Integer 7 is found with Integer 7 but not with Long 7.
     */
    public CmdUIItem findUIItem( Object itemId ) {
        
        return (CmdUIItem) m_cmdUIItemsById.get(itemId);
             
    }

    
    public void updateUIItem( int itemId ) {
        
        CmdUIItem ci = null;
        boolean bEnable = false;
        CmdUIReceiver.Result r;
        
        // The int is boxed to match the Integer keys initButton uses; an unknown id does nothing.
        ci = (CmdUIItem) m_cmdUIItemsById.get(new Integer(itemId));
        if (ci != null) {
            r = m_client.onUpdateCmdUI(ci);
            // Only ENABLED enables the item; every other result, null included, disables it.
            bEnable = (r == CmdUIReceiver.Result.ENABLED);
            if(bEnable)
                ci.enableItem();
            else
                ci.disableItem();
        }
    }

    
    /**
     * Sets the state directly without consulting the client, so the next doUpdateCmdUI or
     * updateUIItem(int) pass may override it; an unknown id is ignored.
     */
    public void updateUIItem( int itemId, boolean en ) {

        CmdUIItem ci = null;

        ci = (CmdUIItem) m_cmdUIItemsById.get(new Integer(itemId));
        if (ci != null) {
                ci.setEnabled(en);
        }
    }

    
    /**
     * Asks the client about every registered item and applies the answer with the same
     * ENABLED-only rule as updateUIItem(int).
     */
    public void doUpdateCmdUI() {
 
        JToolBar  tb = null;
        CmdUIItem uiItem = null;
        JComponent tbItem = null;
        boolean bEnable = false;
        CmdUIReceiver.Result r;
        JComponent comp = null;
        Object key = null;
        Enumeration enm;
        
        if (m_cmdUIItemsById != null) {
            // Hashtable key order is unspecified, so the client must not depend on the order of
            // its onUpdateCmdUI calls.
            enm = m_cmdUIItemsById.keys();
            while (enm.hasMoreElements()) {
                key = enm.nextElement();
                uiItem = (CmdUIItem) m_cmdUIItemsById.get(key);
                r = m_client.onUpdateCmdUI (uiItem);
                bEnable = (r == CmdUIReceiver.Result.ENABLED);
                if(bEnable) {
                    uiItem.enableItem();
                } else {
                    uiItem.disableItem();
                }
    
            }
        }
    }    

    
    /**
     * Replaces any item already stored under an equal id, including one built by initButton;
     * widgets already bound to the old item keep it.
     */
    public void addCmdUIItem(CmdUIItem item, Object nID) {
        m_cmdUIItemsById.put(nID, item);
    }
    
        
    /**
     * Later lookups miss the id, but widgets built earlier still hold the removed item as listener
     * and client property; a later initButton for the id creates a new item.
     */
    public void removeCmdUIItem(Object nID) {
        m_cmdUIItemsById.remove(nID);
    }
        
    
    /**
     * Binds a widget to the command item for nID, creating the item on first use, so a toolbar
     * button and a menu item with the same id share one item and are enabled or disabled together.
     */
    private void initButton( AbstractButton parent, AbstractButton b, String strLabel, int nID ) {
        CmdUIActionItem cai = null;
        // Any item already stored under this id must be a CmdUIActionItem, since it is cast here.
        cai = (CmdUIActionItem) m_cmdUIItemsById.get(new Integer(nID));
        if (cai == null) {
            // A new id gets its item, which answers the client's diagram, view and selection.
            final AppContext context = m_client instanceof AppContext ? (AppContext) m_client : null;
            // The context is fixed when the item is created; when the client is not an AppContext
            // all four methods return null, and getElement also returns null when there is no
            // current view.
            cai = new CmdUIActionItem(m_client, strLabel, nID) {
                public AppContext getApplicationContext() { return context; }
                public Diagram getDiagram() { return context == null ? null : context.getCurrentDiagram(); }
                public DiagramView getDiagramView() { return context == null ? null : (DiagramView) context.getCurrentView(); }
                public DiagramElement getElement() { return getDiagramView() == null ? null : getDiagramView().getSingleSelection(); }
            };
            m_cmdUIItemsById.put(new Integer(nID), cai);
        }
        b.setName(strLabel);
        // The item is the widget's action listener, and the client property lets beginCmdUpdateUI
        // find the item again from the widget.
        b.addActionListener(cai);
        b.putClientProperty(s_JCOMPONENT_PROPERTY, cai);
        // Widgets start disabled until an update pass asks the client.
        b.setEnabled(false);
        // Menu items that belong to a composite toolbar button are registered with the item under
        // their parent; every other widget is registered as a plain button.
        if (parent != null && b instanceof JMenuItem) {
            cai.addCompositeItem(parent, (JMenuItem) b);
        }
        else {
            cai.addButton(b);
        }
    }
    
    
    /**
     * Recursively walks a menu: each direct CmdUIItem entry is enabled, and each submenu is
     * descended into.
     */
    private void onUpdateMenu( JMenu menuTop ) {
        
            CmdUIItem uiItem = null;
            boolean bEnable = false;
        
        
        for( int nIdxI = 0; nIdxI < menuTop.getItemCount(); nIdxI++ ) {
                
            // getItem returns null for separators, and instanceof is false for null, so they are
            // passed over.
            if( menuTop.getItem(nIdxI) instanceof CmdUIItem ) {
                
                uiItem = (CmdUIItem) menuTop.getItem(nIdxI);
                                    
                    bEnable = true;
                    if(bEnable)
                        uiItem.enableItem();
                    else
                        uiItem.disableItem();
                        
            }
            
            if(menuTop.getItem(nIdxI) instanceof JMenu)
                onUpdateMenu( (JMenu) menuTop.getItem(nIdxI) );
        }
        
    }
    
    
    /**
     * Returns false without handling the command.
     */
    public boolean onCmdUI(CmdUIItem cmdUI) {
        
        return false;
        
    }
    
    
    /////////////////////////////////////////////////////////////////////////////
    // updateDocList
    ////////////////////////////////////////////////////////////////////////////
    
    public void updateDocList( Vector vecDocs, int nIdxCurrent, JMenuBar menuBar ) {
      
        JMenu menuTop = null;
        
        Font fontPlain = null;
        Font fontBold = null;
        CmdUIItem uiItem = null;
        
        int nItemCount = 0;
        
        // Scans every top menu of the stored bar; the plain font is taken from the first CmdUIItem
        // entry found in any menu.
        if(m_menuBar != null) {
            
            for( int nIdxM = 0; nIdxM < m_menuBar.getMenuCount(); nIdxM++ ) {
                
                menuTop = m_menuBar.getMenu(nIdxM);
                
                for( int nIdxI = 0; nIdxI < menuTop.getItemCount(); nIdxI++ ) {
                        
                    if( menuTop.getItem(nIdxI) instanceof CmdUIItem ) {
                        
                        if(fontPlain == null)
                            fontPlain = menuTop.getItem(nIdxI).getFont();
                            
                        uiItem = (CmdUIItem) menuTop.getItem(nIdxI);
                    }
                }
                
                // Clearing menuTop for every index but the last leaves it pointing at the bar's
                // last menu once the loop ends.
                if(nIdxM != m_menuBar.getMenuCount() - 1)
                    menuTop = null;
            }
            
        }
        
        // Nothing is added before beginCmdUpdateUI has stored a bar with menus, or when the
        // document list is empty.
        if( menuTop == null || vecDocs.size() == 0 )
            return;
            
        
        // Bold shares the family and size of the plain font; if no CmdUIItem entry was found, both
        // fonts stay null.
        if(fontPlain != null) {
            fontBold = new Font(fontPlain.getName(), Font.BOLD, fontPlain.getSize());
        }
        
        // Each call appends a separator and a fresh set of entries; entries from earlier calls
        // stay in the menu.
        menuTop.addSeparator();
        
        Diagram docEntry = null;
        CmdUIActionItem menuItem = null;
        String strLabel = null;
        
        for(int nIdxD = 0; nIdxD < vecDocs.size(); nIdxD++ ) {
            
            docEntry = (Diagram) vecDocs.elementAt(nIdxD);
            
            // The current document gets a '+' prefix and the bold font, others a space prefix.
            // Example: with nIdxCurrent 1 and diagrams A, B, C the entries read ' A', '+B', ' C'.
            if( nIdxD == nIdxCurrent )
                strLabel = new String("+" + docEntry.getDiagramName());
            else
                strLabel = new String(" " + docEntry.getDiagramName());
            
            // JMenu.add(String) creates a plain JMenuItem, so these entries are not bound to
            // command items and no update pass touches them.
            menuTop.add(strLabel).setFont(nIdxD == nIdxCurrent ? fontBold : fontPlain);
            
        }
        
    }

    
    ///////////////////////////////////////////////////////////////////////////////
    // loadToolChk
    //  Creates a new JCheckBox with no parent from items strLabel and nID
    //  loads the image strImg. returns the new JCheckBox or null on error
    //
    ///////////////////////////////////////
    
    private JCheckBox loadToolChk(String strLabel, int nID, Class classResource, String strImg) {
        
        Image imgChk = loadImage(classResource, strImg);
        
        if(imgChk == null)
            return null;
        
                
        // The check box shows only the image; initButton then binds it to the item for nID with no
        // parent.
        JCheckBox b = new JCheckBox(new ImageIcon(imgChk));
        
        initButton(null, b, strLabel, nID);
        
        return b;
        
    }
    

    ///////////////////////////////////////////////////////////////////////////////
    // loadToolBtn
    //  Creates a new JButton with no parent from items strLabel and nID
    //  loads the image strImg. returns the new JButton or null on error
    //
    ///////////////////////////////////////

    private JButton loadToolBtn( String strLabel, int nID, Class classResource, String strImg ) {
   
        Image imgBtn = loadImage(classResource, strImg);
        
        if(imgBtn == null)
            return null;
                
        // RolloverJButton gives the standalone tool button; initButton with a null parent
        // registers it as a plain button.
        RolloverJButton b = new RolloverJButton(new ImageIcon(imgBtn));
        
                
        initButton(null, b, strLabel, nID);

        
        return b;
        
    }

    
    ///////////////////////////////////////////////////////////////////////////////
    // loadToolBtnAsMenuItem
    //  Creates a JMenuItem for an item of a composite tool button
    //
    ///////////////////////////////////////

    private JMenuItem loadToolBtnAsMenuItem(AbstractButton parent, String strLabel, int nID, Class classResource, String strImg) {
   
        Image imgBtn = loadImage(classResource, strImg);
        
        if(imgBtn == null)
            return null;
                
        // Built with only the image; the parent passed to initButton ties it to the composite
        // toolbar button that shows it.
        JMenuItem b = new JMenuItem(new ImageIcon(imgBtn));
        
                
        initButton(parent, b, strLabel, nID);

        
        return b;
        
    }

    
    ///////////////////////////////////////////////////////////////////////////////
    // loadToolRad
    //  Creates a new JToggleButton with no parent from items strLabel and nID
    //  loads the image strImg
    //      if strName CONTAINS a ':' then it is of form named on:named sel
    //      otherwise the image is just named
    //  adds it to radGrp if one is given.
    //
    // returns the new JToggleButton or null on error
    //
    ///////////////////////////////////////
    
    private JToggleButton loadToolRad( String strLabel, int nID, Class classResource, String strName, ButtonGroup radGrp ) {

        String first, second;
        Image imgRad, imgRadSel = null;
        JToggleButton b;
        // Only the first ':' splits the name, so 'a.gif:b.gif' loads images/a.gif as the normal
        // icon and images/b.gif as the selected icon, while 'a.gif' loads one image.
        int index = strName.indexOf(":");
        
        if(index == -1) {
            imgRad = loadImage(classResource, strName);
            if(imgRad == null)
                return null;
        }  else {
            first  = strName.substring(0, index);
            second = strName.substring(index + 1, strName.length());

            imgRad = loadImage(classResource, first);
            imgRadSel = loadImage(classResource, second);

            if(imgRad == null || imgRadSel == null)
                return null;
                
        }
        
        // With one image a RolloverJToggle supplies the look; with two, a plain JToggleButton
        // shows the second image when selected and drops the focus ring and border, with a 1-pixel
        // margin.
        if(imgRadSel == null) {
            b = new RolloverJToggle(new ImageIcon(imgRad));
            b.setSelected(false);
        }
        else {
            b = new JToggleButton(new ImageIcon(imgRad));
            b.setSelectedIcon(new ImageIcon(imgRadSel));
            b.setFocusPainted(false);
            b.setMargin(new Insets(1, 1, 1, 1));
            b.setBorderPainted(false);
            b.setSelected(false);
        }
        
        // Registered before joining the group; a null group, as for the '-1' radio column, leaves
        // it as an independent toggle.
        initButton(null, b, strLabel, nID);
        
        if(radGrp != null)
            radGrp.add(b);
            
        return b;
                
    }
    

    ///////////////////////////////////////////////////////////////////////////////
    // loadToolRadAsMenuItem
    //  Creates a JRadioButtonMenuItem for an item of a composite tool button
    //
    ///////////////////////////////////////

    private JRadioButtonMenuItem loadToolRadAsMenuItem(AbstractButton parent, String strLabel, int nID, Class classResource, String strName, ButtonGroup radGrp) {

        String first, second;
        Image imgRad, imgRadSel = null;
        JRadioButtonMenuItem b = null;
        // Name parsing matches loadToolRad; here a JRadioButtonMenuItem is used whether one image
        // or two are given.
        int index = strName.indexOf(":");
        
        if(index == -1) {
            imgRad = loadImage(classResource, strName);
            if(imgRad == null)
                return null;
        }  else {
            first  = strName.substring(0, index);
            second = strName.substring(index + 1, strName.length());

            imgRad = loadImage(classResource, first);
            imgRadSel = loadImage(classResource, second);

            if(imgRad == null || imgRadSel == null)
                return null;
                
        }
        
        if(imgRadSel == null) {
            b = new JRadioButtonMenuItem(new ImageIcon(imgRad));
            b.setSelected(false);
        }
        else {
            b = new JRadioButtonMenuItem(new ImageIcon(imgRad));
            b.setSelectedIcon(new ImageIcon(imgRadSel));
            b.setSelected(false);
        }
        
        // The parent is the composite's real button, so initButton records this entry as a
        // composite item of the command.
        initButton(parent, b, strLabel, nID);
        
        if(radGrp != null)
            radGrp.add(b);
            
        return b;
                
    }

    
    // loads "images/" + strName relative to classResource; falls back to the not-loaded image
    public static Image loadImage(Class classResource, String strName) {

        // The name is prefixed with 'images/' and looked up through ImageUtils against
        // classResource; the result is returned only when ImageUtils.loadImage reports success.
        Image imgNew = ImageUtils.getImageResource(classResource, "images/" + strName);
        if(imgNew != null &&
            ImageUtils.loadImage(imgNew))
            return imgNew;
        else
            return ImageUtils.getNotLoadedImage();
    }


    /////////////////////////////////////////////////////////////////////////////
    // loadToolBarFromResource
    //  builds a tool bar from the Object[][] resource strToolBarName
    //  in the bundle strResourceBundle
    //  
    //  each line is either
    //    { String image, String radio group, Integer id, String label }
    //  or a separator line whose first column is an Integer size
    //
    /////////////////////////////////////////////////////////////////////////////
    
    public JToolBar loadToolBarFromResource(String strResourceBundle, 
                                            String strToolBarName, 
                                            String strResourceBaseClass) throws Exception {
            
            
            
            // Class.forName throws if the class cannot be found; the class then anchors every
            // image lookup for this toolbar.
            Class      classResource = Class.forName(strResourceBaseClass);
            
            if(classResource == null)
                return null;
            
                    
                // Names the table as bundle/name in error messages.
                String strIdent    = new String(strResourceBundle + "/" + strToolBarName);
            ResourceBundle resBundle = BundleLoader.getBundle(strResourceBundle);
            
            if( resBundle == null )
                throw new Exception("Failed to open resource bundle " + strResourceBundle);
        
            
            // A missing key makes getObject throw MissingResourceException, and a value of another
            // type fails this cast.
            Object[][] arrBarRes     = (Object[][]) resBundle.getObject(strToolBarName);
            
            if( arrBarRes == null )
                throw new Exception("Failed to find named resource - " + strToolBarName);
            
          
            
                JToolBar      tbNew      = new JToolBar();
                    Object[]  arrLine    = null;
                    String    strItemImage, strItemRadio, strLabel;
                        Integer   id;
                    int       nID;
                
                tbNew.setFloatable(false);
                // Every toolbar starts with one default separator before the first line's content.
                tbNew.addSeparator();
                            
            // Queues consecutive non-toggle lines until a separator line or the end of the table
            // decides whether they become one button or a composite.
            Vector            vecComposite    = new Vector();
                    ButtonGroup radioGroup = null;
                    

            // Gives each distinct radio name one ButtonGroup for the whole toolbar, even across
            // separator lines.
            Hashtable hashRadioToGroup = new Hashtable();
                    
                    
            for(int nLine = 0 ; nLine < arrBarRes.length ; nLine++) {
                    
                arrLine = arrBarRes[nLine];
               
                // Every line, separators included, needs exactly four columns.
                if(arrLine == null || arrLine.length != 4)
                    throw new Exception("Bad toolbar format at line " + (nLine + 1) + " : " + strIdent);

                // test all conditions to ensure that we've got a decent tool bar
                for(int nCol = 0 ; nCol < 3 ; nCol++) {
                    // Checks columns 0 to 2 only: none may be null, column 1 must be a String,
                    // column 0 a String or Integer, and column 2 an Integer when column 0 is a
                    // String, otherwise a String or Integer. Example: {Integer 8, "", "", ""}
                    // passes as a separator line; column 3 is cast to String only for item lines.
                    if(    arrLine[nCol] == null 
                        || 
                        ((nCol == 0 || nCol == 2) && !(arrLine[nCol] instanceof String) && !(arrLine[nCol] instanceof Integer))
                        || 
                        (nCol == 2 && arrLine[0] instanceof String && !(arrLine[nCol] instanceof Integer))
                        || 
                        (nCol > 0 && nCol != 2  && !(arrLine[nCol] instanceof String)) )
                        throw new Exception("Bad toolbar format at line " + (nLine + 1) + " col " + nCol + " : " + strIdent);
                }

                
                // begin parsing the data
                
                if(arrLine[0] instanceof String) {
                    
                    strItemImage = (String) (arrLine[0]);
                    strItemRadio = (String) (arrLine[1]);
                    id           = (Integer)(arrLine[2]);
                    strLabel     = (String) (arrLine[3]);
                    nID          = id.intValue();
                    // Reset on each line so a group never carries over from the previous line.
                    radioGroup   = null;
                    
                    // An empty radio column means no group, '-1' a standalone toggle, and any
                    // other text names a group created the first time it appears. Example: two
                    // lines with radio 'shape' share one ButtonGroup, so selecting one deselects
                    // the other.
                    if(strItemRadio.length() != 0 && strItemRadio.equals(s_TOGGLE_RAD_GROUP)==false) {
                        radioGroup = (ButtonGroup) hashRadioToGroup.get(strItemRadio);
                        if(radioGroup == null) {
                            radioGroup = new ButtonGroup();
                            hashRadioToGroup.put(strItemRadio, radioGroup);
                        }
                    }
                    
                    
                        // toggles go straight into the toolbar, everything
                        // else is queued for a (composite) button
                        if( strItemRadio.equals(s_TOGGLE_RAD_GROUP) )
                            tbNew.add( loadToolRad(strLabel, nID, classResource, strItemImage, radioGroup) );
                        else {
                            // Each queued entry is {label, Integer id, class, image name, group or
                            // null}, the layout processCompositeList reads back.
                            if(radioGroup != null)
                                vecComposite.add( new Object[] 
                                {strLabel, 
                                 new Integer(nID), 
                                 classResource, 
                                 strItemImage,
                                 radioGroup} );
                            else
                                vecComposite.add( new Object[] 
                                {strLabel, 
                                 new Integer(nID), 
                                 classResource, 
                                 strItemImage,
                                 null} );
                        }
                }                    
                    
                // otherwise it was a separator
                else {
                    
                    // A lone queued item is framed by two separators of the line's size: a
                    // separator line with Integer 6 gives a 6 by 6 gap on each side.
                    if( vecComposite.size() == 1 ) {

                        Integer intVal = (Integer) arrLine[0];
                        tbNew.addSeparator(new Dimension(intVal.intValue(), intVal.intValue()));
                        
                        processCompositeList( tbNew, vecComposite );
                        
                        vecComposite.removeAllElements();
                        
                        tbNew.addSeparator(new Dimension(intVal.intValue(), intVal.intValue()));
                        
                    }
                    else if( vecComposite.size() > 1 ) {
                        
                        // Two or more queued items become one composite button, and no separator
                        // is added for this line.
                        processCompositeList( tbNew, vecComposite );
                        vecComposite.removeAllElements();
                        
                    }
                    else if( vecComposite.size() == 0 ) {
                             
                        // With nothing queued, the line is just a square gap of its size.
                        Integer intVal = (Integer) arrLine[0];
                        tbNew.addSeparator(new Dimension(intVal.intValue(), intVal.intValue()));
                        
                    }    
                    
                }
                
            }
            
            // Items left after the last separator line are flushed without surrounding separators.
            if( vecComposite != null && !vecComposite.isEmpty() ) {
                processCompositeList( tbNew, vecComposite );
                vecComposite.removeAllElements();
            }
            
            
            return tbNew;
            
            
    }
    
    /**
     * Turns a run of queued entries into toolbar content: one entry becomes a standalone button or
     * toggle, several become menu entries of a single CompositeToolButton.
     */
    protected void processCompositeList(JToolBar tb, Vector v) {
    
        if( v.isEmpty() ) return;
        
        // A single entry is a RolloverJButton when it has no group and a grouped toggle otherwise.
        if( v.size() == 1 ) {
            
            Object []arr = (Object[]) v.elementAt(0);
            
            String strLabel = (String) arr[0];
            int nID = ((Integer) arr[1]).intValue();
            Class classResource = (Class) arr[2];
            String strImage = (String) arr[3];
            ButtonGroup group = (ButtonGroup) arr[4];
            
            if(group == null)
                tb.add( loadToolBtn(strLabel, nID, classResource, strImage) );
            else
                tb.add( loadToolRad(strLabel, nID, classResource, strImage, group) );
                                
        } else {
            
            // The composite is created on the first entry and reused; whether it is built plain or
            // with the true flag depends only on that first entry's group, though each later entry
            // still picks its own menu item type.
            CompositeToolButton composite = null;
            
            for(int n = 0; n < v.size(); n++) {
                
                Object []arr = (Object[]) v.elementAt(n);
                                
                String strLabel = (String) arr[0];
                int nID = ((Integer) arr[1]).intValue();
                Class classResource = (Class) arr[2];
                String strImage = (String) arr[3];
                ButtonGroup group = (ButtonGroup) arr[4];
                
                if(group == null) {
                    
                    // lazy creation of composite button
                    if(composite == null) {
                    composite = new CompositeToolButton();
                    tb.add(composite);
                    }
                
                    composite.addCompositeItem(
                    loadToolBtnAsMenuItem(composite.getRealButton(), strLabel, nID, classResource, strImage) );
                } else {
                    
                    // lazy creation of composite button
                    if(composite == null) {
                    composite = new CompositeToolButton(true);
                    tb.add(composite);
                    }
                
                    composite.addCompositeItem(
                    loadToolRadAsMenuItem(composite.getRealButton(), strLabel, nID, classResource, strImage, group) );
                }

            }
            
        }
            
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////
    // createMI
    //  Creates a new JMenuItem instance with the given item label 
    //  and ID nID
    //
    ///////////////////////////////////////
    
    private JMenuItem createMI( String strLabel, int nID ) throws Exception {
 
        JMenuItem mi = null;
                
        // The item gets no icon or text here; initButton sets its name from the label and binds it
        // to the command item for nID.
        mi = new JMenuItem();
        
        initButton(null, mi, strLabel, nID);
        
        return mi;
                
    }
    
    
    /////////////////////////////////////////////////////////////////////////////
    // 
    // loadMenuBarFromResource
    //  
    //  the data is an Object[][] whose lines are
    //    { String label, Integer id (null for a separator), Integer parent id (null for a top menu) }
    //
    // Note that these items are imported into an existing menu bar
    //
    //////////////////////////////////////////////////////////////////////////
    
    
    public JMenuBar loadMenuBarFromResource(JMenuBar mbBar, String strResourceBundle, String strMenuBarName) throws Exception {
    
            String strIdent    = new String(strResourceBundle + "/" + strMenuBarName);
        ResourceBundle resBundle = BundleLoader.getBundle(strResourceBundle);
            
            if( resBundle == null )
                throw new Exception("Failed to open resource bundle " + strResourceBundle);
        
            
            Object[][] arrBarRes     = (Object[][]) resBundle.getObject(strMenuBarName);
            
            if( arrBarRes == null )
                throw new Exception("Failed to find named resource - " + strMenuBarName);

            JMenu menuNew = null;
            
            Hashtable hashIDtoLabel = new Hashtable();
            // Maps a parent id to one of its children, or to itself for a separator child; only
            // its keys matter, marking which ids own children and so must become menus.
            Hashtable hashParentIDtoID = new Hashtable();       
            // Filled by run 1 with the JMenu for each menu id, then read by run 2 to find each
            // line's parent.
            Hashtable hashIDtoItem  = null;
            
            // Parallel vectors keep each line's label, id and parent id at the same index, in
            // table order.
            Vector vecItemLabels = new Vector();
            Vector vecItemIDs    = new Vector();
            Vector vecItemParentIDs = new Vector();
                
        // Any failure while reading lines, format errors included, is printed and rethrown as a
        // plain Exception whose message adds ' from res ' and the bundle/name ident.
        try {
            
                Object[]  arrLine    = null;
                String    strItemLabel;
                Integer   intID;
                Integer   intParentID;
            

            for(int nLine = 0 ; nLine < arrBarRes.length ; nLine++) {

                arrLine = arrBarRes[nLine];
            
                if(arrLine == null || arrLine.length != 3)
                    throw new Exception("Bad menubar format at line " + (nLine + 1) + " : " + strIdent);
                
                // Columns are cast to String, Integer and Integer, so a wrong type throws
                // ClassCastException, which the catch below rewraps.
                strItemLabel  = (String )arrLine[0];
                intID         = (Integer)arrLine[1];
                intParentID   = (Integer)arrLine[2];
                
                vecItemLabels.addElement(strItemLabel);
                vecItemIDs.addElement(intID);
                vecItemParentIDs.addElement(intParentID);
                if(intParentID != null)
                    hashParentIDtoID.put(intParentID, (intID != null) ? intID : intParentID);
                            
            }

            
        } catch (Exception e) {
              
            e.printStackTrace();
            String strError = new String(e.getMessage() + " from res " + strIdent);
            throw new Exception(strError);
        }

        
        hashIDtoItem = new Hashtable();
        
        
        // run no. 1: create or reuse the menus
        
        String menName = null;
        JMenu thisOne = null;
        int count = 0;
        
        for( int nIdx = 0; nIdx < vecItemParentIDs.size(); nIdx++ ) {

            if(vecItemIDs.elementAt(nIdx) == null) continue;
            
            // A line becomes a JMenu when it has no parent or some other line names its id as
            // parent. Example: lines {File,1,null}, {Open,10,1}, {Recent,20,1}, {A,21,20} make
            // menus 1 and 20, while Open and A become items.
            if( hashParentIDtoID.get(vecItemIDs.elementAt(nIdx)) != null || vecItemParentIDs.elementAt(nIdx) == null ) {

                menuNew = null;
                
                menName = (String) vecItemLabels.elementAt(nIdx);
                
                // A menu already in the bar whose component name equals the label is reused, so
                // importing into a bar that already has a menu named 'File' merges into it; the
                // same search also runs for submenu labels.
                count = mbBar.getMenuCount();
                for ( int counter = 0; counter < count; counter++ ) {
                    thisOne = mbBar.getMenu(counter);
                    if (thisOne.getName() != null && thisOne.getName().equals(menName)) {
                        menuNew = thisOne;
                        break;
                    }
                    
                }
                if (menuNew == null) {
                    menuNew = new JMenu();
                    menuNew.setName(menName);
                }
                
                hashIDtoItem.put( vecItemIDs.elementAt(nIdx), menuNew );
                
                // Only parentless lines are attached to the bar here; submenus are attached to
                // their parent in run 2.
                if( vecItemParentIDs.elementAt(nIdx) == null )
                    mbBar.add(menuNew);
                    
                
            }
        }
        
        // run no. 2: add submenus, items and separators to their parents
        
        for( int nIdx = 0; nIdx < vecItemParentIDs.size(); nIdx++ ) {
            
            // Because run 1 created every menu first, a child line may come before its parent's
            // line; entries are added in table order, so a submenu sits among its siblings where
            // its own line appears.
            if( vecItemParentIDs.elementAt(nIdx) != null ) {
                
                // A parent id that no line turned into a menu leaves menuParent null, and adding
                // to it then throws.
                JMenu menuParent = (JMenu) hashIDtoItem.get(vecItemParentIDs.elementAt(nIdx));
                    
                JMenu menu = null;
                
                if(vecItemIDs.elementAt(nIdx) != null )
                menu = (JMenu) hashIDtoItem.get(vecItemIDs.elementAt(nIdx));
            
                    
                if( menu != null ) {
                    
                    menuParent.add(menu);
                    
                } else if(vecItemIDs.elementAt(nIdx) != null ) {
                    String strLabel = (String) vecItemLabels.elementAt(nIdx);
                    int nID = ((Integer) vecItemIDs.elementAt(nIdx)).intValue();
                    // Plain ids become menu items bound through createMI to their command item.
                    menuParent.add( createMI(strLabel, nID) );
                    
                } else if (vecItemIDs.elementAt(nIdx) == null){
                    // A null id is a separator.
                    menuParent.addSeparator();
                }

            }
            
        }
        
            // The same bar that was passed in is returned, now holding the imported menus.
            return mbBar;
            
    }


    ////////////////////////////////////////////////////////////////
    // findConstant 
    // looks up the value of a public static int field by name
    //
    ////////////////////////////////////////////////////////////////
    
    private Integer findConstant( Field[] arrFields, String strName ) throws IllegalArgumentException, IllegalAccessException, Exception {
        
        // Each call prints a trace line to standard output.
        TRACE("findConstant()[INIT]");
        
        
        int nMods = 0;
        int nIdx = 0;
        
        for( nIdx = 0; nIdx < arrFields.length; nIdx++ ) {
        
            nMods = arrFields[nIdx].getModifiers();
            
            // The first public static field with an exactly equal name wins; getInt throws
            // IllegalArgumentException if that field cannot be widened to int.
            if(Modifier.isPublic(nMods) &&
               Modifier.isStatic(nMods) &&
               arrFields[nIdx].getName().compareTo(strName) == 0)
                return new Integer(arrFields[nIdx].getInt(null));
                
        }
        
        // Reaching here means no field matched, so a miss is signalled by an exception rather than
        // by null.
        if(nIdx == arrFields.length)
            throw new Exception("Failed to find constant " + strName);
            
        
        return null;
            
    }

    /**
     * Searches the class, then each superclass, stopping at the first match; a failure in one
     * class, such as a non-int field of that name, is swallowed and the search moves up, and an
     * exception is thrown only when no class yields a value.
     */
    private Integer findConstant( Class classToken, String strName  ) throws IllegalArgumentException, IllegalAccessException, Exception {
        
        TRACE("findConstant()[INIT]");
        
        Integer result = null;
        Field[] arrFields = null;
        
        do {
            
            arrFields = classToken.getFields();
            try {
                // An empty field array is skipped rather than searched.
                if (arrFields.length != 0)
                    result = findConstant( arrFields, strName );
            } catch (Exception e) {
                // swallowed so the search can continue in the superclass
            }
            
            //Try again with the parent class...
            classToken = classToken.getSuperclass();
            
        } while(result == null && classToken != null);
        
        if(result == null)
            throw new Exception("Failed to find constant " + strName);
            
        
        return result;
            
    }

    public void setMagicMenuId( int nMagicMenuId ) {
        m_nMagicMenuId = nMagicMenuId;
    }
    
    
    /////////////////////////////////////////////////////////////////////////////
    // Util
    /////////////////////////////////////////////////////////////////////////////

    private static void TRACE(String strMessage) {
        
        // Messages are prefixed with the class name: TRACE("findConstant()[INIT]") prints
        // CmdUIManager.findConstant()[INIT].
        System.out.println("CmdUIManager." + strMessage);
        
    }
    
}
