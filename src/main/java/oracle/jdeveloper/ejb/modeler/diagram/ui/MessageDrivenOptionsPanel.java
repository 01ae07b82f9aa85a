/*
 * Builds a diagram options panel that holds a hint label and one tri-state checkbox linked to the
 * stereotypeOfClass key of a Namespace. The constructor creates the components, lays them out and
 * then localizes them from two resource bundles, in that order. The nested PanelContentHandler
 * passes the panel class and the same key to GenericPanelContentHandler, using the
 * displayPreference namespace by default.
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

public class MessageDrivenOptionsPanel extends BasePanel
{
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowStereotype;
  private  int m_testField;
  
  /**
   * Default constructor
   * Creates an instance of MessageDrivenOptionsPanel and does the basic wiring.
   */  
  public MessageDrivenOptionsPanel()
  {
    super();
    setName("MessageDrivenOptionsPanel");
      // The order matters because layoutComponents and localizeComponentsMethod read the fields
      // that createComponents assigns, so calling either one earlier would reach null components.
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
    
    try           
    {
       // Pairs the checkbox with the stereotypeOfClass key under Namespace and registers that
       // pairing with the panel.
       registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "stereotypeOfClass", m_ShowStereotype));
    }               
    catch (Exception e)
    {
       // A registration failure is printed and swallowed, so the panel still builds and the error
       // shows only in the trace.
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
    // The hint is added with 2 where the checkbox uses 1, and each one is followed by nl() so that
    // each takes its own row.
    builder.add(c, i, 2, false, true);
    builder.nl();
    
    c = m_ShowStereotype;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    
    // A vertical filler row comes after the checkbox row, and then the finished builder is added
    // to this panel.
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
    // IllegalStateException naming that bundle, which aborts the constructor.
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
  

    public static void main(String[] argv)
  {
    // Shows the panel alone in a frame, which needs both bundles to be loadable or the constructor
    // throws.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new MessageDrivenOptionsPanel());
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
      // The key array names the same key registered in createComponents, and the trailing comma
      // still gives a single element.
      super(MessageDrivenOptionsPanel.class, 
            new String[]{"stereotypeOfClass", }, 
            namespace, presentationName, isInitialSelection);
    }
  }
}
