/*
 * Builds a diagram options panel with a hint label and five tri-state checkboxes, each linked to
 * its own Namespace key: stereotypeOfClass, extraValues, externalOperations, homeOperations and
 * propertiesOfClass. The constructor creates the components, lays them out in rows and then
 * localizes them from two resource bundles, in that order. The nested PanelContentHandler gives
 * GenericPanelContentHandler the panel class and the same five keys, using the displayPreference
 * namespace by default.
 */
package oracle.jdeveloper.ejb.modeler.diagram.ui;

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

public class SessionOptionsPanel extends BasePanel
{
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowStereotype;
  private TriStateCheckBox m_ShowExtras;
  private TriStateCheckBox m_ShowExternalOperations;
  private TriStateCheckBox m_ShowHomeOperations;
  private TriStateCheckBox m_ShowProperties;
  private  int m_testField;
  
  /**
   * Default constructor
   * Creates an instance of SessionOptionsPanel and does the basic wiring.
   */  
  public SessionOptionsPanel()
  {
    super();
    setName("SessionOptionsPanel");
      // The order matters because layoutComponents and localizeComponentsMethod read the fields
      // assigned here, so calling either one earlier would reach null components.
      createComponents     ();
      layoutComponents     ();
      // If either resource bundle cannot be loaded or applied, this throws IllegalStateException
      // and no panel is constructed.
      localizeComponentsMethod();
  }
    

/**
   * Creates the components used in this panel. 
   */
  private void createComponents()
  {
    m_HintText = new HintLabel();
    m_HintText.setName       ("HintText"    );
    
    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName       ("ShowStereotype"    );
    
    m_ShowExtras = new TriStateCheckBox();
    m_ShowExtras.setName       ("ShowExtras"    );
    
    m_ShowExternalOperations = new TriStateCheckBox();
    m_ShowExternalOperations.setName       ("ShowExternalOperations"    );
    
    m_ShowHomeOperations = new TriStateCheckBox();
    m_ShowHomeOperations.setName       ("ShowHomeOperations"    );
    
    m_ShowProperties = new TriStateCheckBox();
    m_ShowProperties.setName       ("ShowProperties"    );
    
    try           
    {
       // All five registrations share one try, so an exception in one skips every registration
       // after it. The exception is printed and swallowed, and construction continues with those
       // checkboxes unlinked.
       registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "stereotypeOfClass", m_ShowStereotype));
       registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "extraValues", m_ShowExtras));
       registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "externalOperations", m_ShowExternalOperations));
       registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "homeOperations", m_ShowHomeOperations));
       // Each call pairs one checkbox with one key. The keys must match, in content, the array
       // passed in PanelContentHandler.
       registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "propertiesOfClass", m_ShowProperties));
    }               
    catch (Exception e)
    {
       e.printStackTrace();
    }
  }
        
  /**
   * layout the components in this panel.
   */
  private void layoutComponents()
  {
    int insetSize = 2;
    // Every component gets the same 2-pixel margin on all four sides.
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    LayoutBuilder builder = new LayoutBuilder();
    Component c;
    
    c = m_HintText;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // The hint is added with 2 where each checkbox uses 1, and the nl() after it gives the hint a
    // row of its own.
    builder.add(c, i, 2, false, true);
    builder.nl();
    
    c = m_ShowStereotype;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // No nl() follows here, so the stereotype and extras checkboxes share the second row.
    builder.add(c, i, 1, false, true);
    
    c = m_ShowExtras;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    
    c = m_ShowExternalOperations;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // External and home operations share the third row, because nl() comes only after the second
    // of the two.
    builder.add(c, i, 1, false, true);
    
    c = m_ShowHomeOperations;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    
    c = m_ShowProperties;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // Properties sits alone on the fourth row.
    builder.add(c, i, 1, false, true);
    builder.nl();
    
    
    // A vertical filler row comes after the checkbox rows, and then the builder is added to this
    // panel.
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

  /**
   * localize the components in this panel
   */
  private void localizeComponentsMethod()
  {
  //Let's see if the resource file is there
  try
  {
    // The generic bundle is applied before the EJB-specific one.
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
    rp.start(this);
  }
  catch (Exception ex)
  {
    // could not localize
    ex.printStackTrace();
    // Any exception while loading or applying the bundle is printed and rethrown as
    // IllegalStateException naming that bundle.
    throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
  }
  
  try
  {
    // This runs only if the generic bundle succeeded, because the earlier catch rethrows.
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource"));
    rp.start(this);
  }
  catch (Exception ex)
  {
    // could not localize
    ex.printStackTrace();
    throw new IllegalStateException("Cannot find resource for oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource");
  }
  }
 
   public HintLabel getHintText(){return m_HintText; }
 

  public TriStateCheckBox getShowStereotype(){return m_ShowStereotype; }
  

  public TriStateCheckBox getShowExtras(){return m_ShowExtras; }
  

  public TriStateCheckBox getShowExternalOperations(){return m_ShowExternalOperations; }
  

  public TriStateCheckBox getShowHomeOperations(){return m_ShowHomeOperations; }
  

  public TriStateCheckBox getShowProperties(){return m_ShowProperties; }
  

    public static void main(String[] argv)
  {
    // Shows the panel alone in a frame, which needs both bundles to be loadable or the constructor
    // throws.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new SessionOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }
      
  /****************************************************************************
   ******************* PanelContentHandler   **********************************
   ****************************************************************************
   * It serves as the liaison between the panel, and the managing dialog.
   * Also contains the Namespace and fields relevant. 
   ****************************************************************************
   */
    public static class PanelContentHandler extends GenericPanelContentHandler
  {
    public PanelContentHandler(String presentationName)
    {
      // Uses the displayPreference namespace and false for isInitialSelection.
      this("displayPreference", presentationName, false);
    }
    public PanelContentHandler(String namespace, String presentationName)
    {
      this(namespace, presentationName, false);
    }
    public PanelContentHandler(String namespace, String presentationName, boolean isInitialSelection)
    {
      // The five keys follow the same order as the registrations in createComponents, and the
      // trailing comma adds no extra element.
      super(SessionOptionsPanel.class, 
            new String[]{"stereotypeOfClass","extraValues","externalOperations","homeOperations","propertiesOfClass", }, 
            namespace, presentationName, isInitialSelection);
    }
  }
}
