/*
 * Builds a display-options panel for relationship edges: a hint label, four tri-state check boxes
 * and an edge-type combo box. createComponents binds the widgets to Namespace keys through
 * registerTransfer, layoutComponents arranges them in rows, and localizeComponentsMethod applies
 * three resource bundles to the built panel. Two of the check boxes each drive a pair of keys, so
 * the seven keys outnumber the five bound widgets. The nested PanelContentHandler lists all seven
 * keys, so the handler and the transfers cover the same properties.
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
public class EJBRelationshipOptionsPanel extends BasePanel
{
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowRelationshipName;
    private TriStateCheckBox m_ShowStereotype;
    /**
     * One box registered under two keys, srcWithershins and dstWithershins, so a single tick
     * drives both keys together.
     */
    private TriStateCheckBox m_ShowRoleNames;
    /**
     * Also bound to two keys, srcDeasil and dstDeasil, in the same way as m_ShowRoleNames.
     */
    private TriStateCheckBox m_ShowCardinality;
    private JLabel m_EdgeTypeLabel;
    private JComboBox m_EdgeType;
    private int m_testField;

    public EJBRelationshipOptionsPanel()
    {
        // Components must exist before layoutComponents adds them, and localization runs once they
        // are all inside this panel.
        setName("EJBRelationshipOptionsPanel");
        createComponents();
        layoutComponents();

        
        // Call special localization method.
        localizeComponentsMethod();
    
            // Enabled explicitly after localization, so both boxes end up enabled whatever earlier
            // steps left them as.
            m_ShowRoleNames.setEnabled(true);
            m_ShowCardinality.setEnabled(true);
    }

    private void createComponents()
    {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowRelationshipName = new TriStateCheckBox();
        m_ShowRelationshipName.setName("ShowRelationshipName");
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");
        m_ShowRoleNames = new TriStateCheckBox();
        m_ShowRoleNames.setName("ShowRoleNames");
        m_ShowCardinality = new TriStateCheckBox();
        m_ShowCardinality.setName("ShowCardinality");
        m_EdgeTypeLabel = new JLabel();
        m_EdgeTypeLabel.setName("EdgeTypeLabel");
        m_EdgeType = new JComboBox();
        m_EdgeType.setName("EdgeType");
        
        // Set Label mappings
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);

        
        // One try covers every registration. An exception prints its stack trace and skips the
        // remaining transfers, but construction still goes on.
        try
        {
            // Register Transfers
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "starbordName", 
                                                         m_ShowRelationshipName));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "portName", 
                                                         m_ShowStereotype));
            // Both src and dst keys are bound to the same box, giving two transfers for one
            // widget.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "srcWithershins", 
                                                         m_ShowRoleNames));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "dstWithershins", 
                                                         m_ShowRoleNames));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "srcDeasil", 
                                                         m_ShowCardinality));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "dstDeasil", 
                                                         m_ShowCardinality));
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
            // Two pixels of padding on every side, shared by every add call.
            final int insetSize = 2;
            final java.awt.Insets insObj = new java.awt.Insets(insetSize, insetSize, insetSize, insetSize);
            Component curCompObj;
            oracle.javatools.columnlayout.LayoutBuilder lb = new oracle.javatools.columnlayout.LayoutBuilder();


            //Add Row
            curCompObj = m_HintText;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            // The hint label passes 2 here, where each paired check box below passes 1.
            lb.add(curCompObj, insObj, 2, false, true);
            lb.nl();

            //Add Row
            curCompObj = m_ShowRelationshipName;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            curCompObj = m_ShowStereotype;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            lb.nl();

            //Add Row
            curCompObj = m_ShowRoleNames;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            curCompObj = m_ShowCardinality;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            lb.nl();

            //Add Row
            curCompObj = m_EdgeTypeLabel;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            // The label passes false as its last argument, unlike every other component, and
            // addHGap separates it from the combo box.
            lb.add(curCompObj, insObj, 1, false, false);
            lb.addHGap();
            curCompObj = m_EdgeType;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            lb.nl();
            lb.addVFiller();
            lb.nl();
            lb.addToPanel(this);
        }
    }

    private void localizeComponentsMethod()
    {
        // Three bundles are applied in turn, each through a new ResourcePicker. Any failure prints
        // the stack trace and throws an IllegalStateException naming the failing bundle, which
        // aborts construction.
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
    public TriStateCheckBox getShowRelationshipName()
    {
        return m_ShowRelationshipName;
    }
    public TriStateCheckBox getShowStereotype()
    {
        return m_ShowStereotype;
    }
    public TriStateCheckBox getShowRoleNames()
    {
        return m_ShowRoleNames;
    }
    public TriStateCheckBox getShowCardinality()
    {
        return m_ShowCardinality;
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
        // Shows the panel alone in a packed frame, without a content handler, for viewing its
        // layout.
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new EJBRelationshipOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * ContentHandler for moving the registered properties between UI and data
     * stores.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler
    {
        public PanelContentHandler(String presentationName)
        {
            // Defaults the namespace to displayPreference and isInitialSelection to false.
            this("displayPreference", presentationName, false);
        }
        public PanelContentHandler(String namespace, String presentationName)
        {
            this(namespace, presentationName, false);
        }
        public PanelContentHandler(String namespace, String presentationName, boolean isInitialSelection)
        {
            // These seven keys match, in order, the seven transfers registered in
            // createComponents, counting each shared key pair as two entries.
            super(EJBRelationshipOptionsPanel.class,
                  new String[]{ 
                      "starbordName", "portName", "srcWithershins", "dstWithershins", "srcDeasil", "dstDeasil", "edgeType",
                  },
                  namespace, presentationName, isInitialSelection);

        }
    }
}
