/*
 * Builds a small Swing options panel of a hint label and two tri-state check boxes, binding them
 * to the preference keys "pathOfClass" and "stereotypeOfClass". These are the same two keys as the
 * first two check boxes of ClassifierOptionsPanel. The constructor creates and binds, then lays
 * out, then localizes from the typemodel bundle, and the nested PanelContentHandler passes this
 * class and the two keys to GenericPanelContentHandler.
 */
package oracle.bm.typemodel.ui;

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
 * <p>A BasePanel to manage constraint user options.</p>
 */
public class ConstraintOptionsPanel extends BasePanel
{
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowPackage;
    private TriStateCheckBox m_ShowStereotype;

    /**
     * Creation must precede layout, because layout reads the fields. Localization comes last so
     * the picker starts on a panel that already holds its controls, and a missing bundle makes
     * construction throw IllegalStateException.
     */
    public ConstraintOptionsPanel()
    {
        super();
        setName("ConstraintOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents()
    {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");

        m_ShowPackage = new TriStateCheckBox();
        m_ShowPackage.setName("ShowPackage");

        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");

        // Both registrations are in one try block: if the first throws, the stereotype box is left
        // unbound. The exception is only printed.
        try {
            // We want to transfer the data from the specified preference to 
            // the triStateCheckBox.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "pathOfClass", 
                            m_ShowPackage));
            // The field m_ShowPackage is bound to "pathOfClass" and m_ShowStereotype to
            // "stereotypeOfClass", matching how ClassifierOptionsPanel binds the same keys.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "stereotypeOfClass", 
                            m_ShowStereotype));
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hint takes a full row with a width argument of 2. The two check boxes share the next row
     * with 1 each, and a vertical filler row follows.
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

        c = m_ShowPackage;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);

        c = m_ShowStereotype;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);
        builder.nl();

        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    /**
     * Only the typemodel bundle is applied. A failure is printed and turned into
     * IllegalStateException.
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

    public HintLabel getHintText()
    {
        return m_HintText;
    }

    public TriStateCheckBox getShowPackage()
    {
        return m_ShowPackage;
    }

    public TriStateCheckBox getShowStereotype()
    {
        return m_ShowStereotype;
    }
    
    private int m_testField;

    /**
     * Shows the panel by itself in a packed test frame, with no handler attached.
     */
    public static void main(String[] argv)
    {
        // Create a frame
        javax.swing.JFrame frame = new javax.swing.JFrame("Test");
        frame.getContentPane().setLayout(new java.awt.BorderLayout());
        frame.getContentPane().add("Center", new ConstraintOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }
    
    public static class PanelContentHandler
        extends GenericPanelContentHandler
    {
        /**
         * Uses the "displayPreference" namespace and passes false for isInitialSelection.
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
            // The key array must match the two keys registered in createComponents.
            super(ConstraintOptionsPanel.class, 
                        new String[]{"pathOfClass", "stereotypeOfClass"},
                        namespace, 
                        presentationName, 
                        isInitialSelection);                
        }

    }
}
