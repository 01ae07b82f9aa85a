/*
 * Builds a Swing options panel for relation dependency edges, with two tri-state check boxes and
 * an edge-type combo box, each tied to one key through a namespace transfer. The constructor runs
 * createComponents, then layoutComponents, then localizeComponentsMethod, in that order. Layout
 * needs the fields that creation assigns, and localization runs on the finished panel. The nested
 * PanelContentHandler gives GenericPanelContentHandler this class and the three keys. main shows
 * the panel alone in a frame.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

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
 * Display options panel for relation dependency edges.
 */
public class RelationDependencyOptionsPanel extends BasePanel {
    // Label "HintText"
    private HintLabel m_HintText;

    // CheckBox "ShowDependencyName"
    private TriStateCheckBox m_ShowDependencyName;

    // CheckBox "ShowStereotype"
    private TriStateCheckBox m_ShowStereotype;

    // Label "EdgeTypeLabel"
    private JLabel m_EdgeTypeLabel;

    /**
     * The ComboIndexNamespaceTransfer binds this combo box to the "edgeType" key; no items are
     * added to it in this class.
     */
    private JComboBox m_EdgeType;

    private int m_testField;

    public RelationDependencyOptionsPanel() {
        super();
        setName("RelationDependencyOptionsPanel");
        createComponents();
        layoutComponents();
        // Unlike the foreign key panel, no control is set enabled after localization.
        localizeComponentsMethod();
    }

    // Create all the components and register their namespace transfers.
    private void createComponents() {
        // Create HintText
        m_HintText = new HintLabel();
        // Component names are set here, before localizeComponentsMethod is run on the panel.
        m_HintText.setName("HintText");

        // Create ShowDependencyName
        m_ShowDependencyName = new TriStateCheckBox();
        m_ShowDependencyName.setName("ShowDependencyName");

        // Create ShowStereotype
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");

        // Create EdgeTypeLabel
        m_EdgeTypeLabel = new JLabel();
        m_EdgeTypeLabel.setName("EdgeTypeLabel");

        // Create EdgeType
        m_EdgeType = new JComboBox();
        m_EdgeType.setName("EdgeType");
        // Linking the label to the combo box lets the label's mnemonic move focus to it, and gives
        // assistive technology its label.
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);

        // The three registrations share one try block. If one throws, its trace is printed, the
        // later ones are skipped, and construction continues with a partly bound panel.
        try {
            // Each check box here carries exactly one key: the name box carries "starbordName" and
            // the stereotype box carries "portName".
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "starbordName",
                                                         m_ShowDependencyName));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "portName",
                                                         m_ShowStereotype));
            registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class,
                                                             "edgeType",
                                                             m_EdgeType));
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
        // The numbers passed to add total 3 in the first two rows (3, then 2 + 1) and 2 in the
        // edge-type row (1 + 1).
        builder.add(c, i, 3, false, true);
        builder.nl();

        // Row 2
        c = m_ShowDependencyName;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 2, false, true);
        c = m_ShowStereotype;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();

        // Row 3
        c = m_EdgeTypeLabel;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        // The label is added with false as the last argument, and its combo box with true.
        builder.add(c, i, 1, false, false);
        c = m_EdgeType;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();

        // Row 4
        builder.addVFiller();
        builder.nl();
        // This call comes after every row is built, including the filler row, and places the
        // builder's rows into this panel.
        builder.addToPanel(this);
    }

    // Set the text for all components.
    private void localizeComponentsMethod() {
        // The diagrammer bundle is applied first here, then typemodel, then dbmodeler. The first
        // bundle that fails prints its trace and throws IllegalStateException, which aborts
        // construction and skips the bundles after it.
        try {
            ResourcePicker rp =
                new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
        }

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
    }

    /**
     * Each getter returns the field itself, not a copy, so callers change the live control in this
     * panel.
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    public TriStateCheckBox getShowDependencyName() {
        return m_ShowDependencyName;
    }

    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    public JLabel getEdgeTypeLabel() {
        return m_EdgeTypeLabel;
    }

    public JComboBox getEdgeType() {
        return m_EdgeType;
    }


    /**
     * Shows the panel alone in a packed frame, using the add(String, Component) form with
     * BorderLayout's "Center".
     */
    public static void main(String[] argv) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new RelationDependencyOptionsPanel
        ());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Hands GenericPanelContentHandler this panel class and the keys it binds, for a given
     * namespace and presentation name.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler {
        public PanelContentHandler(String presentationName) {
            // The namespace defaults to "displayPreference" and isInitialSelection to false.
            this("displayPreference", presentationName, false);
        }

        public PanelContentHandler(String namespace,
                                   String presentationName) {
            this(namespace, presentationName, false);
        }

        public PanelContentHandler(String namespace,
                                   String presentationName,
                                   boolean isInitialSelection) {
            // The array names the three keys that createComponents registers, in the same order.
            super
            (RelationDependencyOptionsPanel.class, new String[] { "starbordName",
                                                                  "portName",
                                                                  "edgeType"},
             namespace, presentationName, isInitialSelection);
        }
    }
}
