/*
 * Holds the preference panel of tri-state check boxes that show or hide parts of a classifier
 * shape. Each box is bound by a ToggleNamespaceTransfer to one display key, such as pathOfClass or
 * stereotypeOfClass, the keys JCMPackage uses for its path and stereotype slots. The constructor
 * names the panel, creates the components, lays them out and localizes them, in that order.
 * Localization fails the construction if the DiagramPrefResource bundle can't be loaded.
 * PanelContentHandler registers this panel class with the same seven keys for a namespace, and
 * main shows the panel in a frame.
 */
package oracle.bm.jcm.ui;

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
 * A panel that displays options to hide or show classifier features.
 */
public class ClassifierOptionsPanel extends BasePanel {

    // ***********************************************************************
    // Instance Fields
    // ***********************************************************************

    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowPackage;
    private TriStateCheckBox m_ShowStereotype;
    private TriStateCheckBox m_ShowAttributes;
    private TriStateCheckBox m_ShowOperations;
    private TriStateCheckBox m_ShowInnerClasses;
    private TriStateCheckBox m_ShowGenerics;
    private TriStateCheckBox m_ShowEnumValues;
    private int m_testField;

    /**
     * Constructor.
     */
    public ClassifierOptionsPanel() {
        setName("ClassifierOptionsPanel");
        // Components must exist before layout adds them, and localization runs last so the panel
        // it is given already holds every component.
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");

        m_ShowPackage = new TriStateCheckBox();
        m_ShowPackage.setName("ShowPackage");

        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");

        m_ShowAttributes = new TriStateCheckBox();
        m_ShowAttributes.setName("ShowAttributes");

        m_ShowOperations = new TriStateCheckBox();
        m_ShowOperations.setName("ShowOperations");

        m_ShowInnerClasses = new TriStateCheckBox();
        m_ShowInnerClasses.setName("ShowInnerClasses");

        m_ShowGenerics = new TriStateCheckBox();
        m_ShowGenerics.setName("ShowGenerics");

        m_ShowEnumValues = new TriStateCheckBox();
        m_ShowEnumValues.setName("ShowEnumValues");

        // All seven bindings share one try block, so an exception stops the remaining
        // registrations. It is only printed, which leaves the later boxes unbound while the panel
        // still builds.
        try {
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "pathOfClass",
                                                         m_ShowPackage));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "stereotypeOfClass",
                                                         m_ShowStereotype));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "attributesOfClass",
                                                         m_ShowAttributes));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "operationsOfClass",
                                                         m_ShowOperations));
        // The inner classes box drives the "otherInfoOfClass" key, not a key named for inner
        // classes.
        registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "otherInfoOfClass",
                                                         m_ShowInnerClasses));
        registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "typeParamsOfClass",
                                                         m_ShowGenerics));
        registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "enumValuesOfClass",
                                                         m_ShowEnumValues));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The grid has the hint spanning two columns on top, then pairs: package and stereotype,
     * attributes and operations, inner classes and generics, and enum values alone. Every cell has
     * a 2-pixel inset on all sides.
     */
    private void layoutComponents() {
        int insetSize = 2;
        Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
        LayoutBuilder builder = new LayoutBuilder();

        Component c = null;

        c = m_HintText;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 2, false, true);
        builder.nl();

        c = m_ShowPackage;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        c = m_ShowStereotype;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();
        c = m_ShowAttributes;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        c = m_ShowOperations;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();
        c = m_ShowInnerClasses;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        c = m_ShowGenerics;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);

        builder.nl();
        c = m_ShowEnumValues;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);

        builder.nl();
        // The vertical filler takes the spare height so the rows stay packed at the top-left.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    /**
     * A missing bundle is printed and rethrown as IllegalStateException, so no half-localized
     * panel is ever returned.
     */
    private void localizeComponentsMethod() {

        try {

            ResourcePicker rp =
                new ResourcePicker(BundleLoader.getBundle("oracle.bm.jcm.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.jcm.res.DiagramPrefResource");
        }

    }

    // ***********************************************************************
    // Public Methods
    // ***********************************************************************

    /**
     * Get the hint text label.
     * @return hint text label.
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    /**
     * Get the show package check box.
     * @return show package check box.
     */
    public TriStateCheckBox getShowPackage() {
        return m_ShowPackage;
    }

    /**
     * Get the show stereotype check box.
     * @return show stereotype check box.
     */
    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    /**
     * Get the show attributes check box.
     * @return show attributes check box.
     */
    public TriStateCheckBox getShowAttributes() {
        return m_ShowAttributes;
    }

    /**
     * Get the show operations check box.
     * @return show operations check box.
     */
    public TriStateCheckBox getShowOperations() {
        return m_ShowOperations;
    }

    /**
     * Get the show inner classes check box.
     * @return show inner classes check box.
     */
    public TriStateCheckBox getShowInnerClasses() {
        return m_ShowInnerClasses;
    }

    /**
     * Get the show generics check box.
     * @return show generics check box.
     */
    public TriStateCheckBox getShowGenerics() {
        return m_ShowGenerics;
    }

    /**
     * Get the show enum values check box.
     * @return show enum values check box.
     */
    public TriStateCheckBox getShowEnumValues() {
        return m_ShowEnumValues;
    }

    // ***********************************************************************
    // Static Methods
    // ***********************************************************************

    /**
     * The main.
     * @param argv ignored arguments.
     */
    public static void main(String[] argv) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        // Uses the string-constraint form of Container.add, which puts the panel in BorderLayout's
        // center.
        frame.getContentPane().add("Center", new ClassifierOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * The one-argument constructor uses the "displayPreference" namespace, and both shorter forms
     * pass false for initial selection.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler {
        public PanelContentHandler(String presentationName) {
            this("displayPreference", presentationName, false);
        }

        public PanelContentHandler(String namespace, String presentationName) {
            this(namespace, presentationName, false);
        }

        public PanelContentHandler(String namespace, String presentationName,
                                   boolean isInitialSelection) {
            // The seven keys match the ones bound to check boxes in createComponents, in the same
            // order.
            super(ClassifierOptionsPanel.class,
                  new String[] { "pathOfClass", "stereotypeOfClass",
                            "attributesOfClass", "operationsOfClass",
                            "otherInfoOfClass", "typeParamsOfClass",
                            "enumValuesOfClass" }, namespace, presentationName,
                  isInitialSelection);
        }
    }
}
