/*
 * Builds a Swing options panel for relation usages with two tri-state check boxes, each tied
 * through a namespace transfer to one key: "attributesOfClass" and "stereotypeOfClass". The
 * constructor runs createComponents, then layoutComponents, then localizeComponentsMethod, so that
 * layout finds the fields already assigned and localization runs on the finished panel. The nested
 * PanelContentHandler passes this class and both keys to GenericPanelContentHandler. main shows
 * the panel alone in a frame.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * Display options panel for relation usages.
 */
public class RelationUsageOptionsPanel extends BasePanel {
    // Label "HintText"
    private HintLabel m_HintText;

    // CheckBox "ShowColumns"
    private TriStateCheckBox m_ShowColumns;

    // CheckBox "ShowStereotype"
    private TriStateCheckBox m_ShowStereotype;

    private int m_testField;

    public RelationUsageOptionsPanel() {
        super();
        setName("RelationUsageOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    // Create all the components and register their namespace transfers.
    private void createComponents() {
        // Create HintText
        m_HintText = new HintLabel();
        // Component names are set here, before localizeComponentsMethod is run on the panel.
        m_HintText.setName("HintText");

        // Create ShowColumns
        m_ShowColumns = new TriStateCheckBox();
        m_ShowColumns.setName("ShowColumns");

        // Create ShowStereotype
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");

        // Both registrations share one try block. If the first throws, its trace is printed, the
        // second is skipped, and construction continues.
        try {
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "attributesOfClass",
                                                         m_ShowColumns));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "stereotypeOfClass",
                                                         m_ShowStereotype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Layout all the components in the panel.
    private void layoutComponents() {

        // Layout the controls.
        int insetSize = 2;
        // A single 2-pixel inset on all sides is shared by every cell.
        Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
        LayoutBuilder builder = new LayoutBuilder();

        Component c;

        // Row 1
        c = m_HintText;
        // NORTHWEST is set as the default anchor before every add, so each control sits at the
        // top-left of its cell.
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        // The hint is added with 2, which matches the 1 + 1 of the two check boxes in the next
        // row; this panel uses 2 where the two edge panels use 3.
        builder.add(c, i, 2, false, true);
        builder.nl();

        // Row 2
        c = m_ShowColumns;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        c = m_ShowStereotype;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();

        // Row 3
        builder.addVFiller();
        // The filler row comes last among the rows, after every control.
        builder.nl();
        // This places the builder's rows into this panel, so it runs only after all rows have been
        // added.
        builder.addToPanel(this);
    }

    // Set the text for all components.
    private void localizeComponentsMethod() {
        // Bundles are applied in the order typemodel, then dbmodeler, then diagrammer. The first
        // one that cannot be loaded or applied prints its trace and throws IllegalStateException,
        // which aborts construction and leaves the remaining bundles unapplied.
        try {
            ResourcePicker rp =
                new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
        }

        try {
            ResourcePicker rp =
                new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for " +
                                            "oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
        }

        try {
            ResourcePicker rp =
                new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for " +
                                            "oracle.bm.diagrammer.res.DiagramPrefResource");
        }
    }

    /**
     * Each getter returns the field itself, so callers work on the live check box in this panel.
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    public TriStateCheckBox getShowColumns() {
        return m_ShowColumns;
    }

    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    /**
     * Shows the panel alone in a packed frame, using BorderLayout's "Center" through add(String,
     * Component).
     */
    public static void main(String[] argv) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new RelationUsageOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }


    /**
     * Hands GenericPanelContentHandler this panel class and the two keys it binds, for a given
     * namespace and presentation name.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler {
        public PanelContentHandler(String presentationName) {
            // The namespace defaults to "displayPreference" and isInitialSelection to false; both
            // short constructors delegate to the three-argument one.
            this("displayPreference", presentationName, false);
        }

        public PanelContentHandler(String namespace,
                                   String presentationName) {
            this(namespace, presentationName, false);
        }

        public PanelContentHandler(String namespace,
                                   String presentationName,
                                   boolean isInitialSelection) {
            // These two keys are the same ones createComponents registers, in the same order.
            super
            (RelationUsageOptionsPanel.class, new String[] { "attributesOfClass",
                                                             "stereotypeOfClass"},
             namespace, presentationName, isInitialSelection);
        }
    }
}
