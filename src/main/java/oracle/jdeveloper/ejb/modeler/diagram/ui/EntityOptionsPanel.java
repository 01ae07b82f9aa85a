/*
 * Builds a display-options panel for entity shapes: a hint label and five tri-state check boxes,
 * each bound to a Namespace key through registerTransfer. createComponents makes and binds the
 * widgets, layoutComponents places them in rows of two with the last box alone, and
 * localizeComponentsMethod applies two resource bundles to the finished panel. The nested
 * PanelContentHandler passes the same five keys, with this panel class, to
 * GenericPanelContentHandler, so the handler and the transfers share one key set.
 */
package oracle.jdeveloper.ejb.modeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.util.BundleLoader;

/**
 * Display options panel. Uses BasePanel information/data transfers.
 */
public class EntityOptionsPanel extends BasePanel
{
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowStereotype;
    private TriStateCheckBox m_ShowExtras;
    private TriStateCheckBox m_ShowExternalOperations;
    private TriStateCheckBox m_ShowHomeOperations;
    private TriStateCheckBox m_ShowProperties;
    private int m_testField;

    public EntityOptionsPanel()
    {
        // Creation comes before layout because layout adds the fields creation fills; localization
        // runs on the completed panel.
        setName("EntityOptionsPanel");
        createComponents();
        layoutComponents();

        
        // Call special localization method.
        localizeComponentsMethod();
    }

    private void createComponents()
    {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");
        m_ShowExtras = new TriStateCheckBox();
        m_ShowExtras.setName("ShowExtras");
        m_ShowExternalOperations = new TriStateCheckBox();
        m_ShowExternalOperations.setName("ShowExternalOperations");
        m_ShowHomeOperations = new TriStateCheckBox();
        m_ShowHomeOperations.setName("ShowHomeOperations");
        m_ShowProperties = new TriStateCheckBox();
        m_ShowProperties.setName("ShowProperties");
        
        
        // One try covers all five registrations. If one throws, its stack trace is printed, the
        // later transfers are skipped, and construction continues.
        try
        {
            // Register Transfers
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "stereotypeOfClass", 
                                                         m_ShowStereotype));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "extraValues", 
                                                         m_ShowExtras));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "externalOperations", 
                                                         m_ShowExternalOperations));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "homeOperations", 
                                                         m_ShowHomeOperations));
            registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "propertiesOfClass", 
                                                         m_ShowProperties));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void layoutComponents()
    {
        {
            // Two pixels of padding on every side of each component, one Insets object shared by
            // all adds.
            final int insetSize = 2;
            final java.awt.Insets insObj = new java.awt.Insets(insetSize, insetSize, insetSize, insetSize);
            Component curCompObj;
            oracle.javatools.columnlayout.LayoutBuilder lb = new oracle.javatools.columnlayout.LayoutBuilder();

            //Add Row
            curCompObj = m_HintText;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            // The hint label passes 2 here, where each check box on the paired rows below passes
            // 1.
            lb.add(curCompObj, insObj, 2, false, true);
            lb.nl();

            //Add Row
            curCompObj = m_ShowStereotype;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            curCompObj = m_ShowExtras;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            lb.nl();

            //Add Row
            curCompObj = m_ShowExternalOperations;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            curCompObj = m_ShowHomeOperations;
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            lb.nl();

            //Add Row
            curCompObj = m_ShowProperties;
            // With five boxes placed two per row, the properties box sits alone on the final row.
            lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
            lb.add(curCompObj, insObj, 1, false, true);
            lb.nl();

            // The vertical filler ends the grid, and addToPanel installs the built layout into
            // this panel.
            lb.addVFiller();
            lb.nl();
            lb.addToPanel(this);
        }
    }

    private void localizeComponentsMethod()
    {
        // Only two bundles are applied here, each through a new ResourcePicker. Any failure prints
        // the stack trace and throws an IllegalStateException naming the bundle, so the
        // constructor fails.
        ResourcePicker rp = null;
        try
        {
            // Get Resource from associating data class
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
            rp.start(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new IllegalStateException( "Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource" );
        }


        try
        {
            // Get Resource from associating data class
            rp = new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource"));
            rp.start(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new IllegalStateException( "Cannot find resource for oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource" );
        }

    }

    public HintLabel getHintText()
    {
        return m_HintText;
    }
    public TriStateCheckBox getShowStereotype()
    {
        return m_ShowStereotype;
    }
    public TriStateCheckBox getShowExtras()
    {
        return m_ShowExtras;
    }
    public TriStateCheckBox getShowExternalOperations()
    {
        return m_ShowExternalOperations;
    }
    public TriStateCheckBox getShowHomeOperations()
    {
        return m_ShowHomeOperations;
    }
    public TriStateCheckBox getShowProperties()
    {
        return m_ShowProperties;
    }
    
    public static void main(String argv[])
    {
        // Opens the panel alone in a packed frame, with no content handler, for viewing its
        // layout.
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new EntityOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * ContentHandler for moving the registered properties between UI and data
     * stores.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler
    {
        public PanelContentHandler(String presentationName)
        {
            // Defaults the namespace to displayPreference and isInitialSelection to false; the
            // two-argument form defaults only the flag.
            this("displayPreference", presentationName, false);
        }
        public PanelContentHandler(String namespace, String presentationName)
        {
            this(namespace, presentationName, false);
        }
        public PanelContentHandler(String namespace, String presentationName, boolean isInitialSelection)
        {
            // The five keys are those registered in createComponents, in the same order, so a key
            // added to one list belongs in the other.
            super(EntityOptionsPanel.class,
                  new String[]{ 
                      "stereotypeOfClass", "extraValues", "externalOperations", "homeOperations", "propertiesOfClass",
                  },
                  namespace, presentationName, isInitialSelection);
        }
    }
}
