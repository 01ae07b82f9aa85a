/*
 * Builds a Swing options panel with a hint label, a tri-state check box bound to the
 * "starbordName" property, and a label plus combo box bound to "edgeType". The constructor creates
 * and binds the controls, lays them out with a column LayoutBuilder, then applies two resource
 * bundles to the panel. The nested PanelContentHandler passes the panel class and the same two
 * property keys to GenericPanelContentHandler. Because of that, the key list in the handler and
 * the transfers registered in createComponents must stay in step.
 */
package oracle.bm.typemodel.ui;

import java.awt.GridBagConstraints;

import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * This class defines a panel used to display and edit the properties namespace
 * for this shape.
 */
public class DependencyOptionsPanel extends BasePanel
{
    // Constructor
    public DependencyOptionsPanel()
    {
        // The order matters: layoutComponents reads the fields that createComponents fills, and
        // localization runs last so it is applied to a panel whose controls are all created, named
        // and added.
        setName("DependencyOptionsPanel");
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
        m_ShowDependencyName = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowDependencyName.setName("ShowDependencyName");
        m_EdgeTypeLabel = new javax.swing.JLabel();
        m_EdgeTypeLabel.setName("EdgeTypeLabel");
        m_EdgeType = new javax.swing.JComboBox();
        m_EdgeType.setName("EdgeType");
        // Ties the label to the combo box in Swing, so the label's mnemonic moves focus to the
        // combo and assistive tools read the label as the combo's name.
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);

        // A failed registration is printed and swallowed, so the panel is still built; if the
        // first call throws, the edgeType binding is never registered.
        try
        {
            registerTransfer(new oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer(oracle.ide.util.Namespace.class, "starbordName", m_ShowDependencyName));
            registerTransfer(new ComboIndexNamespaceTransfer(oracle.ide.util.Namespace.class, "edgeType", m_EdgeType));
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    private void layoutComponents()
    {
        // Every control gets the same 2-pixel inset on all four sides.
        int insetSize = 2;
        java.awt.Insets i = new java.awt.Insets(insetSize, insetSize, insetSize, insetSize);
        oracle.javatools.columnlayout.LayoutBuilder builder = new oracle.javatools.columnlayout.LayoutBuilder();

        java.awt.Component c = m_HintText;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 1, false, true);
        builder.nl();

        c = m_ShowDependencyName;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 1, false, true);
        builder.nl();

        c = m_EdgeTypeLabel;
        // The label and combo box share one row, with only a horizontal gap and no nl() call
        // between them; the label is the only control added with false as the last argument.
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 1, false, false);
        builder.addHGap();

        c = m_EdgeType;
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
        ResourcePicker rp;
        // Look for the resources
        try
        {
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
            rp.start(this);
        }
        catch(Exception ex)
        {
            // Any failure to load or apply the bundle is printed and turned into
            // IllegalStateException, which propagates out of the constructor.
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for " + "oracle.bm.typemodel.res.DiagramPrefResource");
        }

        // Look for the resources
        try
        {
            // The second bundle is applied to the same panel after the first; because each failure
            // throws, a missing first bundle stops construction before this one is tried.
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
            rp.start(this);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for " + "oracle.bm.diagrammer.res.DiagramPrefResource");
        }

    }

    public oracle.bm.util.ui.HintLabel getHintText()
    {
        // Returns the panel's own component instance, the same one registered with its transfer in
        // createComponents.
        return m_HintText;
    }

    public oracle.bm.util.ui.TriStateCheckBox getShowDependencyName()
    {
        return m_ShowDependencyName;
    }

    public javax.swing.JLabel getEdgeTypeLabel()
    {
        return m_EdgeTypeLabel;
    }

    public javax.swing.JComboBox getEdgeType()
    {
        return m_EdgeType;
    }

    public static void main(String[] argv)
    {
        // Stand-alone test harness that shows the panel alone in a frame packed to its preferred
        // size.
        javax.swing.JFrame frame = new javax.swing.JFrame("Test");
        frame.getContentPane().setLayout(new java.awt.BorderLayout());
        frame.getContentPane().add("Center", new DependencyOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    private oracle.bm.util.ui.HintLabel m_HintText;
    private oracle.bm.util.ui.TriStateCheckBox m_ShowDependencyName;
    private javax.swing.JLabel m_EdgeTypeLabel;
    private javax.swing.JComboBox m_EdgeType;
    private int m_testField;

    public static class PanelContentHandler extends oracle.bm.diagrammer.ui.GenericPanelContentHandler
    {
        public PanelContentHandler(String presentationName)
        {
            // Defaults the namespace to "displayPreference" and the initial-selection flag to
            // false.
            this("displayPreference", presentationName,false);
        }

        public PanelContentHandler(String namespace,String presentationName)
        {
            this(namespace,presentationName,false);
        }

        public PanelContentHandler(String namespace,String presentationName,boolean isInitialSelection)
        {
            super
            (
                    DependencyOptionsPanel.class,
                    new String[]
                    {
                            "starbordName", // oracle.ide.util.Namespace
                            "edgeType"
                    },
                    namespace,presentationName,isInitialSelection
            );
        }
    }
}
