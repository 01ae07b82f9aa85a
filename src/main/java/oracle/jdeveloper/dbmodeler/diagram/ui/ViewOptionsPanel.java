/*
 * Builds a preferences panel of five tri-state check boxes under a hint label, each tied through
 * registerTransfer to one key on Namespace. The constructor runs three steps in a fixed order: it
 * creates and binds the controls, places them in a grid with LayoutBuilder, then applies text from
 * two resource bundles. The nested PanelContentHandler passes the panel class and the same five
 * keys to GenericPanelContentHandler, with "displayPreference" as the default namespace. A main
 * method shows the panel alone in a frame.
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

public class ViewOptionsPanel extends BasePanel {
    private HintLabel m_HintText;
    /**
     * Each check box below is bound to exactly one key in createComponents.
     */
    private TriStateCheckBox m_ShowSchema;
    private TriStateCheckBox m_ShowStereotype;
    private TriStateCheckBox m_ShowColumns;
    private TriStateCheckBox m_ShowRelationUsages;
    private TriStateCheckBox m_ShowDependencies;

    private int m_testField;

    public ViewOptionsPanel() {
        super();
        setName("ViewOptionsPanel");
        // createComponents must run first, because layoutComponents and localizeComponentsMethod
        // both read the fields it assigns, and those fields are still null before it runs.
        createComponents();
        layoutComponents();
        // If either resource bundle cannot be loaded, this call throws IllegalStateException, so
        // the constructor fails and no panel is returned.
        localizeComponentsMethod();
    }

    private void createComponents() {
        m_HintText = new HintLabel();
        // Each component is named after its field without the m_ prefix, so m_ShowSchema becomes
        // ShowSchema.
        m_HintText.setName("HintText");
        m_ShowSchema = new TriStateCheckBox();
        m_ShowSchema.setName("ShowSchema");
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");
        m_ShowColumns = new TriStateCheckBox();
        m_ShowColumns.setName("ShowColumns");
        m_ShowRelationUsages = new TriStateCheckBox();
        m_ShowRelationUsages.setName("ShowRelationUsages");
        m_ShowDependencies = new TriStateCheckBox();
        m_ShowDependencies.setName("ShowDependencies");

        // All five registrations share one try block. If any constructor or registerTransfer call
        // throws, the trace is printed and the remaining registrations are skipped, but the panel
        // is still built, with those boxes lacking a registered transfer.
        try {
            // These five key strings are the same ones, in the same order, that
            // PanelContentHandler passes to its superclass, so keep the two lists in step when
            // adding or renaming a key.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "pathOfClass",
                                                         m_ShowSchema));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "stereotypeOfClass",
                                                         m_ShowStereotype));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "attributesOfClass",
                                                         m_ShowColumns));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "otherInfoOfClass",
                                                         m_ShowRelationUsages));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                         "showingDependencies",
                                                         m_ShowDependencies));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void layoutComponents() {
        Insets i;
        LayoutBuilder builder;
        {
            // The braces confine insetSize to this block, and the single Insets object of 2 on
            // every side is reused by every add call.
            int insetSize = 2;
            i = new Insets(insetSize, insetSize, insetSize, insetSize);
        }
        builder = new LayoutBuilder();
        Component c;
        c = m_HintText;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        // The hint label is added with 2 where each check box gets 1, which matches the two boxes
        // per row below, and nl() starts the next row.
        builder.add(c, i, 2, false, true);
        builder.nl();
        c = m_ShowSchema;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, false);
        c = m_ShowStereotype;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();
        c = m_ShowColumns;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, false);
        c = m_ShowRelationUsages;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();
        // The last row holds only ShowDependencies, so the grid is one hint row, then two rows of
        // two boxes, then one row of one box.
        c = m_ShowDependencies;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, false);
        builder.nl();
        // The vertical filler row comes after every control, and addToPanel(this) then places the
        // whole grid on this panel.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    private void localizeComponentsMethod() {
        ResourcePicker rp;
        // Resource keys for oracle.bm.typemodel.res.DiagramPrefResource
        try {
            // The bundles are applied in order, so a failure in the first throws before the second
            // is ever loaded.
            rp =
new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The caught exception is printed but not attached as the cause, so only this message
            // reaches the caller.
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
    }

    /**
     * These accessors return the panel's own component instances, so callers act on the live
     * controls.
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    public TriStateCheckBox getShowSchema() {
        return m_ShowSchema;
    }

    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    public TriStateCheckBox getShowColumns() {
        return m_ShowColumns;
    }

    public TriStateCheckBox getShowRelationUsages() {
        return m_ShowRelationUsages;
    }

    public TriStateCheckBox getShowDependencies() {
        return m_ShowDependencies;
    }

    /**
     * Shows the panel alone in a packed frame; "Center" is the BorderLayout position string used
     * by Container.add(String, Component).
     */
    public static void main(String[] argv) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new ViewOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Passes the panel class and its five keys up to GenericPanelContentHandler, together with a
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
            // Every constructor ends up here, and the key array mirrors the transfers registered
            // in createComponents.
            super(ViewOptionsPanel.class,
                  new String[] { "pathOfClass",
                                 "stereotypeOfClass",
                                 "attributesOfClass",
                                 "otherInfoOfClass",
                                 "showingDependencies" },
                  namespace, presentationName, isInitialSelection);
        }
    }
}
