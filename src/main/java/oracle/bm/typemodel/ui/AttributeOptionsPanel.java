/*
 * Builds a Swing options panel holding a hint label, four tri-state check boxes, a
 * visibility-filter combo box, a filter text field and two labels, and binds six of those controls
 * to named preference keys through registerTransfer. The constructor runs three steps in a fixed
 * order: createComponents makes, names and binds the controls, layoutComponents places them in
 * rows on the panel, and localizeComponentsMethod applies the typemodel resource bundle. The
 * nested PanelContentHandler hands GenericPanelContentHandler this panel class together with the
 * same six keys, and main shows the panel alone in a frame.
 */
package oracle.bm.typemodel.ui;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboSelectionNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.TextComponentNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.MultiCapableTextField;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * <p>A BasePanel to manage Attribute user options.</p>
 */
public class AttributeOptionsPanel extends BasePanel
{
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowVisibility;
    private TriStateCheckBox m_ShowAttributeType;
    private TriStateCheckBox m_ShowStaticAttributes;
    private JLabel m_FilterByVisbilityLabel;
    private JComboBox m_FilterByVisbility;
    private JLabel m_FilterByTextLabel;
    private MultiCapableTextField m_FilterByText;
    private TriStateCheckBox m_SortAlpha;

    /**
     * The order of the three calls matters: layoutComponents reads the fields that
     * createComponents fills, and the resource picker is started on the panel only after every
     * control has been added to it. If the bundle cannot be loaded, construction fails with
     * IllegalStateException.
     */
    public AttributeOptionsPanel()
    {
        super();
        setName("AttributeOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents()
    {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");

        m_ShowVisibility = new TriStateCheckBox();
        m_ShowVisibility.setName("ShowVisibility");

        m_ShowAttributeType = new TriStateCheckBox();
        m_ShowAttributeType.setName("ShowAttributeType");

        m_ShowStaticAttributes = new TriStateCheckBox();
        m_ShowStaticAttributes.setName("ShowStaticAttributes");

        m_FilterByVisbilityLabel = new JLabel();
        m_FilterByVisbilityLabel.setName("FilterByVisbilityLabel");

        m_FilterByVisbility = new JComboBox();
        m_FilterByVisbility.setName("FilterByVisbility");

        m_FilterByTextLabel = new JLabel();
        m_FilterByTextLabel.setName("FilterByTextLabel");

        m_FilterByText = new MultiCapableTextField();
        m_FilterByText.setName("FilterByText");

        m_SortAlpha = new TriStateCheckBox();
        m_SortAlpha.setName("SortAlpha");

        // Each transfer pairs one preference key with one control. All six registrations sit in a
        // single try block, so an exception from any of them skips the rest. The exception is only
        // printed, and the panel is still built with fewer bindings.
        try {
            // We want to transfer the data from the specified preference to 
            // the controls.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                            "attributeShowVisibility",
                            m_ShowVisibility));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "attributeShowType",
                            m_ShowAttributeType));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                            "attributeShowStatic",
                            m_ShowStaticAttributes));
            // The visibility combo is bound with a selection-based transfer and the filter text
            // field with a text-component transfer. The four check boxes use toggle transfers.
            registerTransfer(new ComboSelectionNamespaceTransfer(Namespace.class,
                            "attributeFilterVisibility",
                            m_FilterByVisbility));
            registerTransfer(new TextComponentNamespaceTransfer(Namespace.class,
                            "attributeFilterName",
                            m_FilterByText));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "attributeSortAlpha", m_SortAlpha));

        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the visibility and type check boxes share a row, and each of them is added with a width
     * argument of 1. The sort check box also uses 1 but stands alone before its nl(). Every other
     * component is added with 2 and fills its row by itself, so a label sits on the row above its
     * combo box or text field.
     */
    private void layoutComponents()
    {
        int insetSize = 2;
        java.awt.Insets i = new java.awt.Insets(insetSize,
                insetSize, insetSize, insetSize);
        LayoutBuilder builder = new LayoutBuilder();
        java.awt.Component c;

        c = m_HintText;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 2, false, true);
        builder.nl();

        c = m_ShowVisibility;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);

        c = m_ShowAttributeType;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);
        builder.nl();

        c = m_ShowStaticAttributes;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 2, false, true);
        builder.nl();

        c = m_FilterByVisbilityLabel;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 2, false, true);
        builder.nl();

        c = m_FilterByVisbility;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 2, false, true);
        builder.nl();

        c = m_FilterByTextLabel;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 2, false, true);
        builder.nl();

        c = m_FilterByText;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 2, false, true);
        builder.nl();

        c = m_SortAlpha;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);
        builder.nl();

        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    /**
     * Only the typemodel bundle is loaded here. Any failure, whether from loading the bundle or
     * from starting the picker, is printed and then rethrown as IllegalStateException, which
     * aborts the constructor.
     */
    private void localizeComponentsMethod()
    {
        try {
            ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
            rp.start(this);
        }  catch (Exception ex) { 
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
        }
    }

    /**
     * Each getter returns the field itself, not a copy, so a caller that changes a returned
     * control changes the one shown on this panel.
     */
    public HintLabel getHintText()
    {
        return m_HintText;
    }

    public TriStateCheckBox getShowVisibility()
    {
        return m_ShowVisibility;
    }

    public TriStateCheckBox getShowAttributeType()
    {
        return m_ShowAttributeType;
    }

    public TriStateCheckBox getShowStaticAttributes()
    {
        return m_ShowStaticAttributes;
    }

    public JLabel getFilterByVisbilityLabel()
    {
        return m_FilterByVisbilityLabel;
    }

    public JComboBox getFilterByVisbility()
    {
        return m_FilterByVisbility;
    }

    public JLabel getFilterByTextLabel()
    {
        return m_FilterByTextLabel;
    }

    public MultiCapableTextField getFilterByText()
    {
        return m_FilterByText;
    }

    public TriStateCheckBox getSortAlpha()
    {
        return m_SortAlpha;
    }
    
    private int m_testField;

    /**
     * Shows the panel by itself in the centre of a BorderLayout frame for a manual look. argv is
     * ignored and no content handler is attached, so the controls appear as createComponents and
     * localization left them.
     */
    public static void main(String[] argv)
    {
        // Create a frame
        javax.swing.JFrame frame = new javax.swing.JFrame("Test");
        frame.getContentPane().setLayout(new java.awt.BorderLayout());
        frame.getContentPane().add("Center", new AttributeOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }
    
    /**
     * Ties this panel class to its preference keys for GenericPanelContentHandler.
     */
    public static class PanelContentHandler
        extends GenericPanelContentHandler
    {
        /**
         * With only a presentation name, the handler uses the "displayPreference" namespace. Both
         * shorter constructors pass false for isInitialSelection.
         */
        public PanelContentHandler(String presentationName)
        {
            this("displayPreference", presentationName, false);
        }
        
        public PanelContentHandler(String namespace, String presentationName)
        {
            this(namespace, presentationName, false);                
        }

        public PanelContentHandler(String namespace, String presentationName, boolean isInitialSelection)
        {
            // The key array repeats the six keys registered in createComponents, in the same
            // order. A new option needs its key added in both places.
            super(AttributeOptionsPanel.class, 
                        new String[]{
                            "attributeShowVisibility",
                            "attributeShowType",
                            "attributeShowStatic",
                            "attributeFilterVisibility",
                            "attributeFilterName",
                            "attributeSortAlpha"},
                        namespace, 
                        presentationName, 
                        isInitialSelection);                
        }

    }
}
