/*
 * Builds a Swing options panel with the ShowVisibility, ShowReturnType and ShowStatic tri-state
 * check boxes, a ShowParameters combo box, a FilterByVisbility combo box, a FilterByText field and
 * a SortAlpha check box. createComponents makes each control and registers one namespace transfer
 * per property key. layoutComponents places the controls top to bottom, and
 * localizeComponentsMethod applies one resource bundle. The nested PanelContentHandler lists the
 * same seven keys in the same order as the registrations, so a new option needs a control, a
 * transfer, a layout entry and a key.
 */
package oracle.bm.typemodel.ui;

import java.awt.GridBagConstraints;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ComboSelectionNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

public class OperationOptionsPanel extends BasePanel
{
    public OperationOptionsPanel()
    {
        // Construction order is required: layout reads the fields filled by createComponents, and
        // the bundle is applied only once every control exists and has its name.
        setName("OperationOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    /*
     * Creates the components and binds them to their namespace properties
     */
    private void createComponents()
    {
        m_HintText = new oracle.bm.util.ui.HintLabel();
        m_HintText.setName("HintText");
        m_ShowVisibility = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowVisibility.setName("ShowVisibility");
        m_ShowReturnType = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowReturnType.setName("ShowReturnType");
        m_ShowStatic = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowStatic.setName("ShowStatic");
        m_ShowParametersLabel = new javax.swing.JLabel();
        m_ShowParametersLabel.setName("ShowParametersLabel");
        m_ShowParameters = new javax.swing.JComboBox();
        m_ShowParameters.setName("ShowParameters");
        m_FilterByVisbilityLabel = new javax.swing.JLabel();
        m_FilterByVisbilityLabel.setName("FilterByVisbilityLabel");
        m_FilterByVisbility = new javax.swing.JComboBox();
        m_FilterByVisbility.setName("FilterByVisbility");
        m_FilterByTextLabel = new javax.swing.JLabel();
        m_FilterByTextLabel.setName("FilterByTextLabel");
        m_FilterByText = new oracle.bm.util.ui.MultiCapableTextField();
        m_FilterByText.setName("FilterByText");
        m_SortAlpha = new oracle.bm.util.ui.TriStateCheckBox();
        m_SortAlpha.setName("SortAlpha");

        // Registrations run in order inside one try block, and an exception from any of them is
        // printed and ends the block. Every later property then stays unbound, while the panel is
        // still built.
        try
        {
            registerTransfer(new oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer(oracle.ide.util.Namespace.class, "operationShowVisibility", m_ShowVisibility));
            registerTransfer(new oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer(oracle.ide.util.Namespace.class, "operationShowReturnType", m_ShowReturnType));
            registerTransfer(new oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer(oracle.ide.util.Namespace.class, "operationShowStatic", m_ShowStatic));
            // The two combo boxes use different transfer classes: ShowParameters uses
            // ComboIndexNamespaceTransfer, while FilterByVisbility uses
            // ComboSelectionNamespaceTransfer. Keep each control with its own transfer type when
            // editing.
            registerTransfer(new ComboIndexNamespaceTransfer(oracle.ide.util.Namespace.class, "operationShowParameters", m_ShowParameters));
            registerTransfer(new ComboSelectionNamespaceTransfer(oracle.ide.util.Namespace.class, "operationFilterVisibility", m_FilterByVisbility));
            registerTransfer(new oracle.bm.diagrammer.ui.shape.TextComponentNamespaceTransfer(oracle.ide.util.Namespace.class, "operationFilterName", m_FilterByText));
            registerTransfer(new oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer(oracle.ide.util.Namespace.class, "operationSortAlpha", m_SortAlpha));
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    private void layoutComponents()
    {
        // A uniform 2-pixel inset is used for every control.
        int insetSize = 2;
        java.awt.Insets i = new java.awt.Insets(insetSize, insetSize, insetSize, insetSize);
        oracle.javatools.columnlayout.LayoutBuilder builder = new oracle.javatools.columnlayout.LayoutBuilder();

        java.awt.Component c = m_HintText;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            // Controls alone on a row are added with 2. ShowVisibility and ShowReturnType share
            // the next row and each use 1, and SortAlpha, alone on the last row, is the one
            // exception with 1.
            builder.add(c,i , 2, false, true);
        builder.nl();

        c = m_ShowVisibility;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            // No nl() follows, so ShowReturnType is placed on the same row as ShowVisibility.
            builder.add(c,i , 1, false, true);

        c = m_ShowReturnType;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 1, false, true);
        builder.nl();

        c = m_ShowStatic;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 2, false, true);
        builder.nl();

        // Each label here gets a row of its own, with its control on the next row.
        c = m_ShowParametersLabel;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 2, false, true);
        builder.nl();

        c = m_ShowParameters;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 2, false, true);
        builder.nl();

        c = m_FilterByVisbilityLabel;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 2, false, true);
        builder.nl();

        c = m_FilterByVisbility;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 2, false, true);
        builder.nl();

        c = m_FilterByTextLabel;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 2, false, true);
        builder.nl();

        c = m_FilterByText;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 2, false, true);
        builder.nl();

        c = m_SortAlpha;
        builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            builder.add(c,i , 1, false, true);
        builder.nl();
        // After the last control row, a vertical filler and a final nl() close the layout before
        // it is added to the panel.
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
            // A missing or failing bundle is printed and rethrown as IllegalStateException, so the
            // constructor fails rather than showing unlocalized controls.
            throw new IllegalStateException("Cannot find resource for " + "oracle.bm.typemodel.res.DiagramPrefResource");
        }
    }

    // Block getters
    public oracle.bm.util.ui.HintLabel getHintText()
    {
        // Each getter returns the same component instance the panel holds and lays out, so changes
        // made through it show in the panel.
        return m_HintText;
    }

    public oracle.bm.util.ui.TriStateCheckBox getShowVisibility()
    {
        return m_ShowVisibility;
    }

    public oracle.bm.util.ui.TriStateCheckBox getShowReturnType()
    {
        return m_ShowReturnType;
    }

    public oracle.bm.util.ui.TriStateCheckBox getShowStatic()
    {
        return m_ShowStatic;
    }

    public javax.swing.JLabel getShowParametersLabel()
    {
        return m_ShowParametersLabel;
    }

    public javax.swing.JComboBox getShowParameters()
    {
        return m_ShowParameters;
    }

    public javax.swing.JLabel getFilterByVisbilityLabel()
    {
        return m_FilterByVisbilityLabel;
    }

    public javax.swing.JComboBox getFilterByVisbility()
    {
        return m_FilterByVisbility;
    }

    public javax.swing.JLabel getFilterByTextLabel()
    {
        return m_FilterByTextLabel;
    }

    public oracle.bm.util.ui.MultiCapableTextField getFilterByText()
    {
        return m_FilterByText;
    }

    public oracle.bm.util.ui.TriStateCheckBox getSortAlpha()
    {
        return m_SortAlpha;
    }

    public static void main(String[] argv)
    {
        // Test harness that shows the panel alone in a packed JFrame.
        javax.swing.JFrame frame = new javax.swing.JFrame("Test");
        frame.getContentPane().setLayout(new java.awt.BorderLayout());
        frame.getContentPane().add("Center", new OperationOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    private oracle.bm.util.ui.HintLabel m_HintText;
    private oracle.bm.util.ui.TriStateCheckBox m_ShowVisibility;
    private oracle.bm.util.ui.TriStateCheckBox m_ShowReturnType;
    private oracle.bm.util.ui.TriStateCheckBox m_ShowStatic;
    private javax.swing.JLabel m_ShowParametersLabel;
    private javax.swing.JComboBox m_ShowParameters;
    private javax.swing.JLabel m_FilterByVisbilityLabel;
    private javax.swing.JComboBox m_FilterByVisbility;
    private javax.swing.JLabel m_FilterByTextLabel;
    private oracle.bm.util.ui.MultiCapableTextField m_FilterByText;
    private oracle.bm.util.ui.TriStateCheckBox m_SortAlpha;

    private int m_testField;

    public static class PanelContentHandler extends GenericPanelContentHandler
    {
        public PanelContentHandler(String presentationName)
        {
            // The one-argument form defaults the namespace to "displayPreference" and initial
            // selection to false.
            this("displayPreference",presentationName,false);
        }

        public PanelContentHandler(String namespace,String presentationName)
        {
            // Keeps initial selection false for a caller-chosen namespace.
            this(namespace,presentationName,false);
        }

        public PanelContentHandler(String namespace,String presentationName,boolean isInitialSelection)
        {
            // Passes the panel class and its seven property keys to GenericPanelContentHandler,
            // with the namespace, presentation name and initial-selection flag passed through
            // unchanged.
            super
            (
                    OperationOptionsPanel.class,
                    new String[]
                    {
                            "operationShowVisibility", // oracle.ide.util.Namespace
                            "operationShowReturnType",
                            "operationShowStatic",
                            "operationShowParameters",
                            "operationFilterVisibility",
                            "operationFilterName",
                            "operationSortAlpha"
                    },
                    namespace,presentationName,isInitialSelection
            );
        }
    }
}
