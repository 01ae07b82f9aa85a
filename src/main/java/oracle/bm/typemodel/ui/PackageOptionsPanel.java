/*
 * Builds a Swing panel with a hint label and two tri-state check boxes: ShowPackage, bound to the
 * "pathOfClass" property, and ShowStereotype, bound to "stereotypeOfClass". The constructor
 * creates and binds the controls, puts the hint on its own row and the two check boxes side by
 * side, then applies one resource bundle. The nested PanelContentHandler registers the panel class
 * with the same two keys, which must match the transfers registered in createComponents.
 */
package oracle.bm.typemodel.ui;

import java.awt.GridBagConstraints;

import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

public class PackageOptionsPanel extends BasePanel
{
    // Constructor
    public PackageOptionsPanel()
    {
        // The steps run in this order because layout needs the created fields and localization
        // needs the finished panel.
        setName("PackageOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    /**
     * Creates the components and binds them to their namespace properties
     */
    private void createComponents()
    {
        m_HintText = new oracle.bm.util.ui.HintLabel();
        m_HintText.setName("HintText");
        m_ShowPackage = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowPackage.setName("ShowPackage");
        m_ShowStereotype = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");

        // An exception from the first registration is printed and skips the second, leaving the
        // panel built but with stereotypeOfClass unbound.
        try
        {
            registerTransfer(new oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer(oracle.ide.util.Namespace.class, "pathOfClass", m_ShowPackage));
            registerTransfer(new oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer(oracle.ide.util.Namespace.class, "stereotypeOfClass", m_ShowStereotype));
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    private void layoutComponents()
    {
        int insetSize = 2;
        java.awt.Insets i = new java.awt.Insets(insetSize, insetSize, insetSize, insetSize);
        oracle.javatools.columnlayout.LayoutBuilder builder = new oracle.javatools.columnlayout.LayoutBuilder();

        java.awt.Component c = m_HintText;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            // The hint is added with 2, while each check box below uses 1; no nl() separates the
            // check boxes, so they share one row.
            builder.add(c,i , 2, false, true);
        builder.nl();

        c = m_ShowPackage;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 1, false, true);

        c = m_ShowStereotype;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 1, false, true);
        builder.nl();

        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    /**
     * This method localizes the gui components
     */
    private void localizeComponentsMethod()
    {
        // Look for the resources
        try
        {
            ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
            rp.start(this);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // A failure to load or apply the bundle is printed and rethrown as
            // IllegalStateException, aborting construction.
            throw new IllegalStateException("Cannot find resource for " + "oracle.bm.typemodel.res.DiagramPrefResource");
        }
    }

    // Block getters
    public oracle.bm.util.ui.HintLabel getHintText()
    {
        // Returns the panel's own component instance, the one the transfers were registered with.
        return m_HintText;
    }

    public oracle.bm.util.ui.TriStateCheckBox getShowPackage()
    {
        return m_ShowPackage;
    }

    public oracle.bm.util.ui.TriStateCheckBox getShowStereotype()
    {
        return m_ShowStereotype;
    }

    public static void main(String[] argv)
    {
        // Test harness that shows the panel alone in a packed frame.
        javax.swing.JFrame frame = new javax.swing.JFrame("Test");
        frame.getContentPane().setLayout(new java.awt.BorderLayout());
        frame.getContentPane().add("Center", new PackageOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    private oracle.bm.util.ui.HintLabel m_HintText;
    private oracle.bm.util.ui.TriStateCheckBox m_ShowPackage;
    private oracle.bm.util.ui.TriStateCheckBox m_ShowStereotype;
    private int m_testField;

    public static class PanelContentHandler extends oracle.bm.diagrammer.ui.GenericPanelContentHandler
    {
        public PanelContentHandler(String presentationName)
        {
            // Defaults the namespace to "displayPreference" and initial selection to false.
            this("displayPreference", presentationName,false);
        }

        public PanelContentHandler(String namespace,String presentationName)
        {
            this(namespace,presentationName,false);
        }

        public PanelContentHandler(String namespace,String presentationName,boolean isInitialSelection)
        {
            // Hands GenericPanelContentHandler the panel class and its two keys, passing the
            // namespace, presentation name and flag through unchanged.
            super
            (
                    PackageOptionsPanel.class,
                    new String[]
                    {
                            "pathOfClass", // oracle.ide.util.Namespace
                            "stereotypeOfClass"
                    },
                    namespace,presentationName,isInitialSelection
            );
        }
    }
}
