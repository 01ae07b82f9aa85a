/*
 * Builds a Swing options panel of a hint label and five tri-state check boxes, each bound through
 * registerTransfer to one of the keys "pathOfClass", "stereotypeOfClass", "attributesOfClass",
 * "operationsOfClass" and "otherInfoOfClass". The constructor creates and binds the controls, lays
 * them out in rows, then localizes them from the typemodel resource bundle, and each step relies
 * on the one before. The nested PanelContentHandler gives GenericPanelContentHandler this panel
 * class and the same five keys, and main displays the panel in a test frame.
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
 * <p>A BasePanel to manage classifier user options.</p>
 */
public class ClassifierOptionsPanel extends BasePanel
{
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowPackage;
    private TriStateCheckBox m_ShowStereotype;
    private TriStateCheckBox m_ShowAttributes;
    private TriStateCheckBox m_ShowOperations;
    private TriStateCheckBox m_ShowInnerClasses;

    /**
     * Fields must be filled by createComponents before layoutComponents adds them, and the
     * resource picker is started only once all controls are on the panel. A missing bundle makes
     * this constructor throw IllegalStateException.
     */
    public ClassifierOptionsPanel()
    {
        super();
        setName("ClassifierOptionsPanel");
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

        m_ShowAttributes = new TriStateCheckBox();
        m_ShowAttributes.setName("ShowAttributes");

        m_ShowOperations = new TriStateCheckBox();
        m_ShowOperations.setName("ShowOperations");

        m_ShowInnerClasses = new TriStateCheckBox();
        m_ShowInnerClasses.setName("ShowInnerClasses");

        // All five registrations share one try block, so if one throws, the later check boxes stay
        // unbound. The exception is printed and construction carries on.
        try {
            // We want to transfer the data from the specified preference to 
            // the triStateCheckBox.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "pathOfClass", 
                            m_ShowPackage));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "stereotypeOfClass", 
                            m_ShowStereotype));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "attributesOfClass", m_ShowAttributes));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "operationsOfClass", m_ShowOperations));
            // The key "otherInfoOfClass" drives the check box held in m_ShowInnerClasses. Key and
            // field names differ here, so trace this option by its key.
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, 
                            "otherInfoOfClass", 
                            m_ShowInnerClasses));
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The package and stereotype boxes share the first row after the hint, each added with 1, and
     * the attributes and operations boxes share the next. The hint and the inner-classes box are
     * added with 2 and sit alone on their rows.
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

        c = m_ShowAttributes;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);

        c = m_ShowOperations;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 1, false, true);
        builder.nl();

        c = m_ShowInnerClasses;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.WEST);
        builder.add(c, i, 2, false, true);
        builder.nl();

        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    /**
     * The picker is built from the typemodel bundle and started on the whole panel. Any exception
     * is printed and rethrown as IllegalStateException.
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
     * The getters hand out the live controls, not copies.
     */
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

    public TriStateCheckBox getShowAttributes()
    {
        return m_ShowAttributes;
    }

    public TriStateCheckBox getShowOperations()
    {
        return m_ShowOperations;
    }

    public TriStateCheckBox getShowInnerClasses()
    {
        return m_ShowInnerClasses;
    }
    
    private int m_testField;

    /**
     * Displays the panel alone in a packed frame for a visual check. argv is ignored and no
     * handler is attached.
     */
    public static void main(String[] argv)
    {
        // Create a frame
        javax.swing.JFrame frame = new javax.swing.JFrame("Test");
        frame.getContentPane().setLayout(new java.awt.BorderLayout());
        frame.getContentPane().add("Center", new ClassifierOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }
    
    public static class PanelContentHandler
        extends GenericPanelContentHandler
    {
        /**
         * Defaults to the "displayPreference" namespace. This constructor and the two-argument one
         * both pass false for isInitialSelection.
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
            // Lists the same five keys registered in createComponents, in the same order. Keep the
            // two lists matched when an option is added or removed.
            super(ClassifierOptionsPanel.class, 
                        new String[]{
                            "pathOfClass", "stereotypeOfClass",
                            "attributesOfClass", "operationsOfClass",
                            "otherInfoOfClass"},
                        namespace, 
                        presentationName, 
                        isInitialSelection);                
        }

    }
}
