/*
 * Builds a preferences panel of four tri-state check boxes and an edge-type combo box. It binds
 * each of those five controls to a namespace key string through registerTransfer, lays everything
 * out in four rows, and then fills in the display text from two resource bundles. The constructor
 * runs these steps in that fixed order. The nested PanelContentHandler passes the panel class and
 * the same five key strings to GenericPanelContentHandler.
 */
package oracle.bm.jcm.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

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
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * Reference Options panel.
 */
public class ReferenceOptionsPanel extends BasePanel {

    private HintLabel m_HintText;
    /**
     * The four tri-state boxes and the combo are the controls bound to namespace keys in
     * createComponents. The hint label and the combo's label only display text.
     */
    private TriStateCheckBox m_ShowReferenceLabel;
    private TriStateCheckBox m_ShowStereotype;
    private TriStateCheckBox m_ShowRoleNames;
    private TriStateCheckBox m_ShowCardinality;
    private JLabel m_EdgeTypeLabel;
    private JComboBox m_EdgeType;
    private int m_testField;

    /**
     * Constructor for ReferenceOptionsPanel.
     */
    public ReferenceOptionsPanel() {
        super();
        setName("ReferenceOptionsPanel");
        // Components must exist before layout and localization use them. Calling layoutComponents
        // first would pass null fields to the builder.
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
        m_ShowCardinality.setEnabled(true);
    }

    /**
     * Create Components for Reference Options panel.
     */
    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowReferenceLabel = new TriStateCheckBox();
        m_ShowReferenceLabel.setName("ShowReferenceLabel");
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
        // Ties the label to the combo, so a mnemonic on the label moves focus to the combo and
        // assistive tools read the label as the combo's name.
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);
        try {
            // Each transfer pairs a control with a key string. The same five strings, in the same
            // order, are passed to GenericPanelContentHandler at the bottom of this class, so
            // adding or renaming a control means changing both lists.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "starbordName", 
                                                         m_ShowReferenceLabel));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "portName", m_ShowStereotype));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "dstWithershins", m_ShowRoleNames));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "dstDeasil", m_ShowCardinality));
            registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class, "edgeType", m_EdgeType));
          
        } catch (Exception e) {
            // A failure is only printed. Any registrations after the failing one are skipped, and
            // the panel is still built with those controls unbound.
            e.printStackTrace();
        }
    }

    /**
     * Layout Components for Reference Options panel.
     */
    private void layoutComponents() {
        // Every cell gets 2-pixel insets on all four sides.
        final int insetSize = 2;
        Insets insets = new Insets(insetSize, insetSize, insetSize, insetSize);
        LayoutBuilder builder = new LayoutBuilder();
        Component component;
        // Row 1
        component = m_HintText;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        // The hint spans both columns of the two-column grid that the rows below use, and each
        // nl() call ends a row.
        builder.add(component, insets, 2, false, true);
        builder.nl();

        // Row 2
        component = m_ShowReferenceLabel;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(component, insets, 1, false, true);
        component = m_ShowStereotype;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(component, insets, 1, false, true);
        builder.nl();

        // Row 3
        component = m_ShowRoleNames;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(component, insets, 1, false, true);
        component = m_ShowCardinality;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(component, insets, 1, false, true);
        builder.nl();

        // Row 4
        component = m_EdgeTypeLabel;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(component, insets, 1, false, false);
        // Unlike the check-box rows, row 4 puts a horizontal gap between the label and the combo.
        builder.addHGap();
        component = m_EdgeType;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(component, insets, 1, false, true);
        builder.nl();

        // The vertical filler sits in its own last row below the controls. addToPanel must come
        // after every row has been added.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }
    
    
    // Localizes the panel from both the jcm and the diagrammer resource bundles
    private void localizeComponentsMethod() {
        ResourcePicker rp;
        try {
            // The jcm bundle is applied first and the diagrammer bundle second, each to the whole
            // panel. Both run after layout, so the panel already contains every component when
            // start is called.
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.jcm.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure to load or apply a bundle becomes an IllegalStateException. That
            // exception escapes the constructor, so no panel is created without its text.
            throw new IllegalStateException(
                 "Cannot find resource for oracle.bm.jcm.res.DiagramPrefResource");
        }
        try {
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException(
                 "Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
        }    
    }
    
    /*
     * Get the HintText component of the Reference Options panel.
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    /*
     * Get the ShowReferenceLabel component of the Reference Options panel.
     */
    public TriStateCheckBox getShowReferenceLabel() {
        return m_ShowReferenceLabel;
    }

    /*
     * Get the ShowStereotype component of the Reference Options panel.
     */
    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    /*
     * Get the ShowRoleNames component of the Reference Options panel.
     */
    public TriStateCheckBox getShowRoleNames() {
        return m_ShowRoleNames;
    }

    /*
     * Get the ShowCardinality component of the Reference Options panel.
     */
    public TriStateCheckBox getShowCardinality() {
        return m_ShowCardinality;
    }

    /*
     * Get the EdgeTypeLabel component of the Reference Options panel.
     */
    public JLabel getEdgeTypeLabel() {
        return m_EdgeTypeLabel;
    }

    /*
     * Get the EdgeType component of the Reference Options panel.
     */
    public JComboBox getEdgeType() {
        return m_EdgeType;
    }
    
    /**
     * Shows the panel alone in a packed frame. "Center" is the BorderLayout.CENTER constraint.
     */
    public static void main(String[] argv) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new ReferenceOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /*
     * Content Handler used to plug Reference Options panel into IDE's Options
     * dialog.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler {
    
        /**
         * Uses "displayPreference" as the namespace and false for isInitialSelection.
         */
        public PanelContentHandler(String presentationName) {
            this("displayPreference", presentationName, false);
        }

        public PanelContentHandler(String namespace, String presentationName) {
            this(namespace, presentationName, false);
        }

        public PanelContentHandler(String namespace, String presentationName, boolean isInitialSelection) {
            // The key array must match, entry for entry, the keys registered in createComponents.
            super(ReferenceOptionsPanel.class,
                    new String[] {"starbordName", "portName", "dstWithershins", "dstDeasil", "edgeType" },
                    namespace, presentationName, isInitialSelection);
        }
    }
}
