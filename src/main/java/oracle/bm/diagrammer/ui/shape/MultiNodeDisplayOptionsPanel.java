package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * This is a class used to manage the multi-selection for the nodes in class
 * diagrams.  It lets users toggle the display of the package and the
 * stereotype of the selected nodes.
 */
public class MultiNodeDisplayOptionsPanel extends BasePanel
{

  /**
   * Constructors for the MultiNodeDisplayOptionsPanel object
   * */
  public MultiNodeDisplayOptionsPanel()
  {
    // Order matters: layout adds the components built first, and localization runs on the finished
    // panel. A missing resource bundle makes this constructor throw.
    setName( "MultiNodeDisplayOptionsPanel" );
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  /**
   * This method initializes components
   */
  private void createComponents()
  {
    m_HintText = new HintLabel();
    m_HintText.setName( "HintText" );
    m_ShowPackage = new TriStateCheckBox();
    m_ShowPackage.setName( "ShowPackage" );
    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName( "ShowStereotype" );
    
    try
    {
      // These keys must match those listed by PanelContentHandler below. A failure while
      // registering is only printed, and the panel is still built without that binding.
      registerTransfer( new ToggleNamespaceTransfer( Namespace.class, "pathOfClass", m_ShowPackage ));
      registerTransfer( new ToggleNamespaceTransfer( Namespace.class, "stereotypeOfClass", m_ShowStereotype ));
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  /**
   * This method initializes components layout
   */
  private void layoutComponents()
  {
    int insetSize = 2;
    // Two pixels of padding on every side of each component.
    Insets i = new Insets( insetSize, insetSize, insetSize, insetSize );

    LayoutBuilder builder = new LayoutBuilder();
    Component c;

    // anchor 18 is north-west

    //line #1
    c = m_HintText;
    builder.setDefaultAnchor( GridBagConstraints.NORTHWEST );
    builder.add( c, i, 2, false, true );
    builder.nl();
    
    //line #2
    c = m_ShowPackage;
    builder.setDefaultAnchor( GridBagConstraints.NORTHWEST );
    builder.add( c, i, 1, false, true );
    
    c = m_ShowStereotype;
    builder.setDefaultAnchor( GridBagConstraints.NORTHWEST );
    builder.add( c, i, 1, false, true );
    builder.nl();
    
    //filler
    builder.addVFiller();
    builder.nl();
    
    builder.addToPanel( this );
  }

  /**
   * This method initializes components localization
   */
  private void localizeComponentsMethod()
  {
    try
    {
      // Unlike a transfer failure, a missing bundle is fatal: it is rethrown as
      // IllegalStateException, so an unlocalized panel is never returned.
      ResourcePicker rp = new ResourcePicker( BundleLoader.getBundle( "oracle.bm.diagrammer.res.DiagramPrefResource" ));
      rp.start( this );
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
      throw new IllegalStateException( "Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource" );
    }
  }

  /**
   * This method returns the label with the hint text.
   * @return The label for the hint text.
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

  /**
   * This is a simple test routine for showing the panel in a frame
   * */
  public static void main( String[] argv )
  {
    JFrame frame = new JFrame( "Test" );
    frame.getContentPane().setLayout( new BorderLayout() );
    // "Center" in a BorderLayout makes the panel fill the frame.
    frame.getContentPane().add( "Center", new MultiNodeDisplayOptionsPanel() );
    frame.pack();
    frame.setVisible( true );

  }

  /**
   * Content handler for this panel, handling the "pathOfClass" and
   * "stereotypeOfClass" keys.
   */
  public static class PanelContentHandler extends GenericPanelContentHandler
  {
    public PanelContentHandler( String presentationName )
    {
      // Uses the "displayPreference" namespace and no initial selection.
      this( "displayPreference", presentationName, false );
    }

    public PanelContentHandler( String namespace, String presentationName )
    {
      this( namespace, presentationName, false );
    }

    public PanelContentHandler( String namespace, String presentationName, boolean isInitialSelection )
    {
      // These keys must stay in step with the attributes given to the ToggleNamespaceTransfer
      // instances in createComponents.
      super( MultiNodeDisplayOptionsPanel.class,
             new String[] {"pathOfClass", "stereotypeOfClass"},
             namespace, presentationName,
             isInitialSelection );
    }
  }

  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowPackage, m_ShowStereotype;
}
