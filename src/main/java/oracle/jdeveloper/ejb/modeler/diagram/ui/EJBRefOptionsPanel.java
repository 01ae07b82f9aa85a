/*
 * Builds a display-options panel for reference edges on a diagram: a hint label, two tri-state
 * check boxes and an edge-type combo box. createComponents makes and names the widgets and binds
 * each one to a Namespace key through registerTransfer. layoutComponents places them in rows with
 * a column LayoutBuilder, and localizeComponentsMethod then applies three resource bundles to the
 * finished panel. The nested PanelContentHandler passes the same three keys, with this panel
 * class, to GenericPanelContentHandler, so the handler and the transfers work on one key set.
 */
package oracle.jdeveloper.ejb.modeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.util.BundleLoader;

/**
 * Display options panel. Uses BasePanel information/data transfers.
 */
public class EJBRefOptionsPanel extends BasePanel
{
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowReferenceName;
    private TriStateCheckBox m_ShowStereotype;
    private JLabel m_EdgeTypeLabel;
    private JComboBox m_EdgeType;

    public EJBRefOptionsPanel()
    {
        // The order matters: layoutComponents reads the fields that createComponents fills, and
        // localization runs last, on a panel that already holds every component.
        setName("EJBRefOptionsPanel");
        createComponents();
        layoutComponents();

        
        // Call special localization method.
        localizeComponentsMethod();
    }

    private void createComponents()
    {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowReferenceName = new TriStateCheckBox();
        m_ShowReferenceName.setName("ShowReferenceName");
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");
        m_EdgeTypeLabel = new JLabel();
        m_EdgeTypeLabel.setName("EdgeTypeLabel");
        m_EdgeType = new JComboBox();
        m_EdgeType.setName("EdgeType");
        
        // Set Label mappings
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);

        
        // One try covers all three registrations. If one throws, its stack trace is printed, the
        // registrations after it are skipped, and the panel is still built.
        try
        {
            // Register Transfers
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "starbordName", 
                                                         m_ShowReferenceName));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "portName", 
                                                         m_ShowStereotype));
            registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class, "edgeType", 
                                                             m_EdgeType));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void layoutComponents()
    {
        {
            // Two pixels of padding on every side of each component; the one Insets object is
            // shared by every add call below.
            final int insetSize = 2;
            final java.awt.Insets insObj = new java.awt.Insets(insetSize, insetSize, insetSize, insetSize);
            Component curCompObj;
            oracle.javatools.columnlayout.LayoutBuilder lb = new oracle.javatools.columnlayout.LayoutBuilder();


            //Add Row
            curCompObj = m_HintText;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            // The hint label, alone on its row, passes 2 here, where each component on the paired
            // rows below passes 1.
            lb.add(curCompObj, insObj, 2, false, true);
            lb.nl();

            //Add Row
            curCompObj = m_ShowReferenceName;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            curCompObj = m_ShowStereotype;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            lb.nl();

            //Add Row
            curCompObj = m_EdgeTypeLabel;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            // The edge-type label and its combo box share the last row, separated by addHGap. The
            // label passes false as its last argument, where every other component passes true.
            lb.add(curCompObj, insObj, 1, false, false);
            lb.addHGap();
            curCompObj = m_EdgeType;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            lb.nl();
            // The vertical filler closes the grid, and addToPanel then installs the whole built
            // layout into this panel.
            lb.addVFiller();
            lb.nl();
            lb.addToPanel(this);
        }
    }

    private void localizeComponentsMethod()
    {
        // Three bundles are applied one after another, each through a new ResourcePicker. If any
        // bundle cannot be loaded or applied, the stack trace is printed and an
        // IllegalStateException naming that bundle is thrown, so the constructor fails.
        ResourcePicker rp = null;
        try
        {
            // Get Resource from associating data class
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
            rp.start(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new IllegalStateException( "Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource" );
        }


        try
        {
            // Get Resource from associating data class
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource"));
            rp.start(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new IllegalStateException( "Cannot find resource for oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource" );
        }


        try
        {
            // Get Resource from associating data class
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
            rp.start(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new IllegalStateException( "Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource" );
        }

    }

    public HintLabel getHintText()
    {
        return m_HintText;
    }
    public TriStateCheckBox getShowReferenceName()
    {
        return m_ShowReferenceName;
    }
    public TriStateCheckBox getShowStereotype()
    {
        return m_ShowStereotype;
    }
    public JLabel getEdgeTypeLabel()
    {
        return m_EdgeTypeLabel;
    }
    public JComboBox getEdgeType()
    {
        return m_EdgeType;
    }
    
    public static void main(String argv[])
    {
        // Opens the panel on its own in a packed frame, with no content handler attached, so its
        // layout can be viewed apart from the application.
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new EJBRefOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * ContentHandler for moving the registered properties between UI and data
     * stores.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler
    {
        /**
         * Defaults the namespace to displayPreference and isInitialSelection to false; the
         * two-argument form below defaults only the flag.
         */
        public PanelContentHandler(String presentationName)
        {
            this("displayPreference", presentationName, false);
        }
        public PanelContentHandler(String namespace, String presentationName)
        {
            this(namespace, presentationName, false);
        }
        public PanelContentHandler(String namespace, String presentationName, boolean isInitialSelection)
        {
            // The keys are the three that createComponents registers, in the same order, so a key
            // added to one list belongs in the other.
            super(EJBRefOptionsPanel.class,
                  new String[]{ 
                      "starbordName", "portName", "edgeType",
                  },
                  namespace, presentationName, isInitialSelection);

        }
    }
}
