/*
 * Builds a Swing options panel with a hint label, a tri-state check box bound to the namespace key
 * "portName", and a labelled combo box bound to "edgeType". The constructor creates the components
 * and registers their transfers, lays them out in three rows, then applies three resource bundles
 * in order, failing with an IllegalStateException if any bundle cannot be loaded or applied. The
 * nested PanelContentHandler passes this class and the same two keys to the generic handler, so
 * those keys must match the ones registered in createComponents.
 */
package oracle.bm.ucmodel.ui;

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
 * Custom panel, e.g. pluggable into a preferences panel
 *
 * Shows on-diagram display options.
 */
public class RelationshipOptionsPanel extends BasePanel {

    /**
     * Creates, lays out and localizes the components.
     */
    public RelationshipOptionsPanel() {
        super();
        setName("RelationshipOptionsPanel");
        // Components must exist before layout, since layoutComponents adds the fields directly and
        // they are null until assigned here.
        createComponents();
        layoutComponents();
        // Localization runs last so that every component is already created, named and placed on
        // the panel.
        localizeComponentsMethod();
    }

    private HintLabel m_HintText;
    private oracle.bm.util.ui.TriStateCheckBox m_ShowStereotype;
    private javax.swing.JLabel m_EdgeTypeLabel;
    private javax.swing.JComboBox m_EdgeType;

    private int m_testField;

    /**
     * auto-creates the components in this panel. Where appropriate, the
     * component name will match the retrieval key. Otherwise projects in the
     * panel will need to call 'getComponent(String key)' to retrieve a
     * component.
     */
    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");

        m_ShowStereotype = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");

        m_EdgeTypeLabel = new javax.swing.JLabel();
        m_EdgeTypeLabel.setName("EdgeTypeLabel");

        // The combo box is created with no items. Nothing in this class adds entries.
        m_EdgeType = new javax.swing.JComboBox<>();
        m_EdgeType.setName("EdgeType");
        // Linking the label to the combo box lets Swing move focus to the combo when the label's
        // mnemonic is used, and it lets accessibility tools read the label as the combo's name.
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);

        try {
            // The check-box transfer uses the key "portName", and the combo box goes through an
            // index-based transfer for "edgeType". Both calls share one try, so a failure in the
            // first skips the second. The exception is only printed, and construction continues.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "portName", m_ShowStereotype));
            registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class, "edgeType", m_EdgeType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method layoutComponents.
     */
    private void layoutComponents() {
        final int insetSize = 2;
        final Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);

        LayoutBuilder builder = new LayoutBuilder();

        Component c = m_HintText;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        // The hint spans two columns on its own row, above the controls.
        builder.add(c, i, 2, false, true);
        builder.nl();

        c = m_ShowStereotype;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        // The check box takes one column, and nl ends its row, leaving the edge-type controls for
        // the row below.
        builder.add(c, i, 1, false, true);
        builder.nl();

        c = m_EdgeTypeLabel;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        // The label is added with its final flag false, unlike the other components. A horizontal
        // gap then separates it from the combo box on the same row.
        builder.add(c, i, 1, false, false);
        builder.addHGap();

        c = m_EdgeType;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);

        builder.nl();

        // A vertical filler row closes the layout, and addToPanel installs it on this panel as the
        // final step.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    /**
     * Method to localise all the components This method is generated based on
     * the resources that are present.
     */
    private void localizeComponentsMethod() {
        try {
            // Bundles are applied in the order typemodel, ucmodel, diagrammer. The first one that
            // fails to load or apply stops the sequence with an IllegalStateException naming that
            // bundle, so later bundles are never applied.
            ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
        }

        try {
            ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.ucmodel.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.ucmodel.res.DiagramPrefResource");
        }

        try {
            ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
        }
    }

    /**
     * auto-creates accessors. mutators are not required unless some
     * transformation is desired on the data
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    public oracle.bm.util.ui.TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    public javax.swing.JLabel getEdgeTypeLabel() {
        return m_EdgeTypeLabel;
    }

    public javax.swing.JComboBox getEdgeType() {
        return m_EdgeType;
    }

    /**
     * Test method.
     */
    public static void main(String argv[]) {
        // Standalone check that shows the panel centred in a packed JFrame.
        final JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new RelationshipOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Construct a panel content handler.
     * @param presentationName String
     * @param isInitialSelection boolean
     */
    public static class PanelContentHandler extends GenericPanelContentHandler {

        /**
         * Uses the "displayPreference" namespace.
         */
        public PanelContentHandler(String presentationName) {
            // Defaults the namespace to "displayPreference" and isInitialSelection to false by
            // chaining to the three-argument constructor.
            this("displayPreference", presentationName, false);
        }

        public PanelContentHandler(String namespace, String presentationName) {
            this(namespace, presentationName, false);
        }

        public PanelContentHandler(String namespace, String presentationName, boolean isInitialSelection) {
            // This key array must stay in step with the "portName" and "edgeType" transfers
            // registered in createComponents.
            super(RelationshipOptionsPanel.class, new String[] {"portName", "edgeType" }, namespace,
                    presentationName, isInitialSelection);
        }
    }

}
