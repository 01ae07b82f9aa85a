/*
 * Builds a preferences panel of four tri-state check boxes and an edge-type combo box under a hint
 * label, all bound through registerTransfer to seven Namespace keys. Two of the boxes each drive a
 * pair of keys, so the seven keys map onto five controls. The constructor creates and binds the
 * controls, lays them out with LayoutBuilder, and applies text from three resource bundles, then
 * enables the two paired boxes. The nested PanelContentHandler passes the panel class and the same
 * seven keys to GenericPanelContentHandler, with "displayPreference" as the default namespace.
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

public class WhereJoinOptionsPanel extends BasePanel {
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowForeignKeyName;
    private TriStateCheckBox m_ShowStereotype;
    private TriStateCheckBox m_ShowRoleNames;
    private TriStateCheckBox m_ShowCardinality;
    private JLabel m_EdgeTypeLabel;
    private JComboBox m_EdgeType;

    private int m_testField;

    public WhereJoinOptionsPanel() {
        super();
        setName("WhereJoinOptionsPanel");
        // createComponents must run first, because layout and localization read the fields it
        // assigns.
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
        // These calls run after localization, so whatever enabled state the earlier steps left,
        // the two boxes that each serve a key pair start enabled.
        m_ShowRoleNames.setEnabled(true);
        m_ShowCardinality.setEnabled(true);
    }

    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowForeignKeyName = new TriStateCheckBox();
        m_ShowForeignKeyName.setName("ShowForeignKeyName");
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

        // setLabelFor ties the label to the combo, and Swing uses that link for accessibility and
        // for moving focus to the combo through the label's mnemonic.
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);
        // One try block covers all seven registrations. The first exception prints a trace and
        // skips every registration after it, yet the panel is still built.
        try {
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "starbordName",
                                                         m_ShowForeignKeyName));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "portName",
                                                         m_ShowStereotype));
            // m_ShowRoleNames is registered with two transfers, one per key, so this one box
            // serves both srcWithershins and dstWithershins.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "srcWithershins",
                                                         m_ShowRoleNames));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "dstWithershins",
                                                         m_ShowRoleNames));
            // m_ShowCardinality is paired the same way, with one transfer for srcDeasil and one
            // for dstDeasil.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "srcDeasil",
                                                         m_ShowCardinality));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "dstDeasil",
                                                         m_ShowCardinality));
            // edgeType uses ComboIndexNamespaceTransfer rather than a toggle, because its control
            // is the combo box and not a check box.
            registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class,
                                                             "edgeType",
                                                             m_EdgeType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void layoutComponents() {
        Insets i;
        LayoutBuilder builder;
        {
            // The braces confine insetSize to this block, and the one Insets object of 2 on every
            // side is reused by every add call.
            int insetSize = 2;
            i = new Insets(insetSize, insetSize, insetSize, insetSize);
        }
        builder = new LayoutBuilder();
        Component c;
        c = m_HintText;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        // The hint is added with 3. The next two rows each add a box with 2 followed by a box with
        // 1, and the edge-type row adds 1 and 1.
        builder.add(c, i, 3, false, true);
        builder.nl();
        c = m_ShowForeignKeyName;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 2, false, true);
        c = m_ShowStereotype;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();
        c = m_ShowRoleNames;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 2, false, true);
        c = m_ShowCardinality;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();
        // The label and the combo share the last control row, which comes before the filler.
        c = m_EdgeTypeLabel;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, false);
        c = m_EdgeType;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();
        // The vertical filler row follows every control, and addToPanel(this) then places the
        // whole grid on this panel.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    private void localizeComponentsMethod() {
        ResourcePicker rp;
        // Resource keys for oracle.bm.typemodel.res.DiagramPrefResource
        try {
// Three bundles are applied in turn, one more than ViewOptionsPanel loads. Any bundle that fails
// throws IllegalStateException out of the constructor, and the bundles after it are not loaded.
rp =
new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The caught exception is printed but not attached as the cause, so the caller sees
            // only this message.
            throw new IllegalStateException("Cannot find resource for " +
                                            "oracle.bm.typemodel.res.DiagramPrefResource");
        }
        // Resource keys for oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource
        try {
            rp =
new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for " +
                                            "oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
        }
        // Resource keys for oracle.bm.diagrammer.res.DiagramPrefResource
        try {
            rp =
new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for " +
                                            "oracle.bm.diagrammer.res.DiagramPrefResource");
        }
    }

    /**
     * These accessors return the panel's own component instances, so callers act on the live
     * controls.
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    public TriStateCheckBox getShowForeignKeyName() {
        return m_ShowForeignKeyName;
    }

    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    public TriStateCheckBox getShowRoleNames() {
        return m_ShowRoleNames;
    }

    public TriStateCheckBox getShowCardinality() {
        return m_ShowCardinality;
    }

    public JLabel getEdgeTypeLabel() {
        return m_EdgeTypeLabel;
    }

    public JComboBox getEdgeType() {
        return m_EdgeType;
    }


    /**
     * Shows the panel alone in a packed frame; "Center" is the BorderLayout position string.
     */
    public static void main(String[] argv) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new WhereJoinOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Passes the panel class and its seven keys up to GenericPanelContentHandler, together with a
     * namespace and a presentation name.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler {
        public PanelContentHandler(String presentationName) {
            // When only a presentation name is given, the namespace defaults to
            // "displayPreference" and isInitialSelection to false.
            this("displayPreference", presentationName, false);
        }

        public PanelContentHandler(String namespace, String presentationName) {
            this(namespace, presentationName, false);
        }

        public PanelContentHandler(String namespace, String presentationName,
                                   boolean isInitialSelection) {
            // The seven keys match the transfers in createComponents in the same order, including
            // both keys of each paired box, so keep them in step with those registrations.
            super(WhereJoinOptionsPanel.class,
                  new String[] { "starbordName",
                                 "portName",
                                 "srcWithershins",
                                 "dstWithershins",
                                 "srcDeasil",
                                 "dstDeasil",
                                 "edgeType" },
                  namespace, presentationName, isInitialSelection);
        }
    }
}
