package oracle.bm.typemodel.ui;

import javax.swing.JComboBox;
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
 * <p>A BasePanel to manage association user options.</p>
 */
public class AssociationOptionsPanel extends BasePanel
{
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowAssociationName;
    private TriStateCheckBox m_ShowStereotype;
    private TriStateCheckBox m_ShowRoleNames;
    private TriStateCheckBox m_ShowCardinality;
    private JLabel m_EdgeTypeLabel;
    private JComboBox m_EdgeType;

    /**
     * <p>Default constructor for AssociationOptionsPanel.  Creates and lays out all
     * components on the panel.</p>
     */
    public AssociationOptionsPanel()
    {
        // Construction order matters: components must exist before they are laid out and
        // localized, and the enabling below runs after all three steps, so it is the last enabled
        // state set here.
        super();
        setName("AssociationOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();

        // Both of these checkboxes each drive two preference keys; they are explicitly enabled
        // once the panel is fully built.
        m_ShowRoleNames.setEnabled(true);
        m_ShowCardinality.setEnabled(true);
    }
    
    /**
     * Creates every control, gives each a component name, and binds each one to its preference
     * key.
     */
    private void createComponents()
    {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");

        m_ShowAssociationName = new TriStateCheckBox();
        m_ShowAssociationName.setName("ShowAssociationName");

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

        // Tying the label to the combo lets the label's mnemonic move focus to the edge type
        // combo.
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);

        // If any transfer constructor throws, the registrations after it in this block are
        // skipped; the error is only printed and the panel is still built.
        try {
            // We want to transfer the data from the specified preference to 
            // the controls.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                            "starbordName",
                            m_ShowAssociationName));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                            "portName",
                            m_ShowStereotype));
            // srcWithershins and dstWithershins are both bound to m_ShowRoleNames, so one checkbox
            // drives both keys.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "srcWithershins",
                            m_ShowRoleNames));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "dstWithershins",
                            m_ShowRoleNames));
            // Likewise srcDeasil and dstDeasil share m_ShowCardinality.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "srcDeasil",
                            m_ShowCardinality));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "dstDeasil",
                            m_ShowCardinality));
            // The only non-toggle binding on this panel. It uses an index transfer, where
            // AttributeOptionsPanel binds its combo with a selection transfer.
            registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class, 
                            "edgeType", m_EdgeType));
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the rows: the hint, then two rows of paired checkboxes, then the edge type label
     * and combo, all anchored WEST with 2-pixel insets on every side.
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
        // This passes 2 where each paired checkbox below passes 1, so the hint lines up across
        // both columns.
        builder.add(c, i, 2, false, true);
        builder.nl();

        c = m_ShowAssociationName;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        // No nl() after this one, so the next checkbox shares its row.
        builder.add(c, i, 1, false, true);

        c = m_ShowStereotype;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);
        builder.nl();

        c = m_ShowRoleNames;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);

        c = m_ShowCardinality;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);
        builder.nl();

        c = m_EdgeTypeLabel;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        // The label and the combo sit on one row with a horizontal gap between them.
        builder.add(c, i, 1, false, false);
        builder.addHGap();

        c = m_EdgeType;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);
        builder.nl();
        
        // The filler row goes last, after every control row.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    /**
     * Applies two bundles in turn, typemodel first and then diagrammer. The single rp variable is
     * reused for both.
     */
    private void localizeComponentsMethod()
    {
        ResourcePicker rp;
        try {
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
            rp.start(this);
        }  catch (Exception ex) { 
            // A missing bundle is fatal: the exception escapes the constructor and no panel is
            // created. Transfer failures, by contrast, are only printed.
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
        }

        try {
            // This runs after the typemodel bundle has already been applied, so it is applied
            // second.
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
            rp.start(this);
        }  catch (Exception ex) { 
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
        }
    }
    
    /**
     * <p>Get the value of the m_HintText property.</p>
     *
     * @return HintLabel the value of the m_HintText property
     */
    public HintLabel getHintText()
    {
        return m_HintText;
    }

    /**
     * <p>Get the value of the m_ShowAssociationName property.</p>
     *
     * @return TriStateCheckBox the value of the property
     */
    public TriStateCheckBox getShowAssociationName()
    {
        return m_ShowAssociationName;
    }

    /**
     * <p>Get the value of the m_ShowStereotype property.</p>
     *
     * @return TriStateCheckBox the value of the property
     */
    public TriStateCheckBox getShowStereotype()
    {
        return m_ShowStereotype;
    }

    /**
     * <p>Get the value of the m_ShowRoleNames property.</p>
     *
     * @return TriStateCheckBox the value of the property
     */
    public TriStateCheckBox getShowRoleNames()
    {
        return m_ShowRoleNames;
    }

    /**
     * <p>Get the value of the m_ShowCardinality property.</p>
     *
     * @return TriStateCheckBox the value of the property
     */
    public TriStateCheckBox getShowCardinality()
    {
        return m_ShowCardinality;
    }

    /**
     * <p>Get the value of the m_EdgeTypeLabel property.</p>
     *
     * @return JLabel the value of the property
     */
    public JLabel getEdgeTypeLabel()
    {
        return m_EdgeTypeLabel;
    }

    /**
     * <p>Get the value of the m_EdgeType property.</p>
     *
     * @return JComboBox the value of the property
     */
    public JComboBox getEdgeType()
    {
        return m_EdgeType;
    }
    
    
    private int m_testField;

    /**
     * <p>Main method allows for basic UI testing.</p>
     *
     * @param argv ignored
     */
    public static void main(String[] argv)
    {
        // Create a frame
        javax.swing.JFrame frame = new javax.swing.JFrame("Test");
        frame.getContentPane().setLayout(new java.awt.BorderLayout());
        // Manual check only: it shows the bare panel in a frame, with no content handler and no
        // stored preferences.
        frame.getContentPane().add("Center", new AssociationOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }
    
    /**
     * <p>The content handler class for the association user options.</p>
     */
    public static class PanelContentHandler
        extends GenericPanelContentHandler
    {
        /**
         * <p>Constructs a new PanelContentHandler.</p>
         *
         * @param presentationName the presentation name
         */
        public PanelContentHandler(String presentationName)
        {
            // Defaults to the "displayPreference" namespace, with isInitialSelection false.
            this("displayPreference", presentationName, false);
        }
        
        /**
         * <p>Constructs a new PanelContentHandler for a particular panelID,
         * using the generic panel class and the properties.</p>
         *
         * @param namespace the namespace to store the properties in
         * @param presentationName the presentation name
         */
        public PanelContentHandler(String namespace, String presentationName)
        {
            this(namespace, presentationName, false);                
        }

        /**
         * <p>Constructs a new PanelContentHandler for a particular panelID,
         * using the generic panel class and the properties.</p>
         *
         * @param namespace the namespace to store the properties in
         * @param presentationName the presentation name
         */
        public PanelContentHandler(String namespace, String presentationName, boolean isInitialSelection)
        {
            // The key list matches the seven keys registered in createComponents, including both
            // src and dst keys for the shared checkboxes. Keep the two lists in step.
            super(AssociationOptionsPanel.class, 
                        new String[]{"starbordName", "portName",
                            "srcWithershins", "dstWithershins",
                            "srcDeasil", "dstDeasil",
                            "edgeType"},
                        namespace, 
                        presentationName, 
                        isInitialSelection);                
        }

    }
}
