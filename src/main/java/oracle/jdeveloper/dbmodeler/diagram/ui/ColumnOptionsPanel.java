/*
 * Builds a small options panel with a hint label, a tri-state checkbox and a labelled text field
 * stacked top to bottom, and binds the checkbox and text field to the "attributeShowType" and
 * "attributeFilterName" properties through transfer objects registered with the base panel. The
 * constructor creates the components, lays them out, then applies two resource bundles in turn,
 * the product-specific one after the general one. The nested handler ties the panel class to the
 * same two property keys, defaulting the namespace to "displayPreference".
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.TextComponentNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.MultiCapableTextField;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class ColumnOptionsPanel extends BasePanel
{

  //=========================================================
  // Class Fields
  //=========================================================
  
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowColumnType;
  private JLabel m_FilterByTextLabel;
  private MultiCapableTextField m_FilterByText;
  private int m_testField;

  public ColumnOptionsPanel()
  {
    super();
    setName("ColumnOptionsPanel");
    // Components must exist before layout, because layoutComponents adds the fields directly and
    // would otherwise add null references.
    createComponents();
    layoutComponents();
    // Localization runs last, after every component is created, named and placed in the panel,
    // since each ResourcePicker is started on the whole panel.
    localizeComponentsMethod();
  }
  
  //=========================================================
  // Shape customizer methods
  //=========================================================
  
  private void createComponents() {
    
    //--------------------------------------------------------
    // Create components
    //--------------------------------------------------------

    // Label - a simple hint as to what properties effect
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    
    m_ShowColumnType = new TriStateCheckBox();
    m_ShowColumnType.setName("ShowColumnType");
    
    m_FilterByTextLabel = new JLabel();
    m_FilterByTextLabel.setName("FilterByTextLabel");
    
    m_FilterByText = new MultiCapableTextField();
    m_FilterByText.setName("FilterByText");

    //--------------------------------------------------------
    // Register transfer components for column properties
    //--------------------------------------------------------
    
    try 
    {
      // These keys must match those listed in PanelContentHandler; DBViewShape reads
      // "attributeShowType" from its display preferences as a boolean that decides whether its
      // select entries get SQL descriptions.
      registerTransfer( new ToggleNamespaceTransfer( Namespace.class, "attributeShowType"     , m_ShowColumnType    ));
      registerTransfer( new TextComponentNamespaceTransfer( Namespace.class, "attributeFilterName", m_FilterByText));
    }
    catch (Exception e)
    {
      // A failure here is only printed, so construction goes on; if the first registration throws,
      // the second one is skipped as well.
      e.printStackTrace();
    }
  }
  
  private void layoutComponents()
  {
    //--------------------------------------------------------
    // Layout components in shape customizer
    //--------------------------------------------------------
    
    int insetSize = 2;
    
    Insets i = new Insets( insetSize, insetSize, insetSize, insetSize);

    LayoutBuilder builder = new LayoutBuilder();
    Component c;
    
    c = m_HintText;
    // Every row uses the same north-west anchor, so each component sits at the top-left of its
    // cell.
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 2, false, true);
    builder.nl();
    
    c = m_ShowColumnType;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 1, false, true);
    builder.nl();
    
    c = m_FilterByTextLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 2, false, true);
    builder.nl();
    
    c = m_FilterByText;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 2, false, true);
    builder.nl();
    
    // The vertical filler is added after the last row, below all four components.
    builder.addVFiller();
    builder.nl();
    
    //--------------------------------------------------------
    // Add layout to panel
    //--------------------------------------------------------
    
    builder.addToPanel( this );
  }
  
  private void localizeComponentsMethod()
  {
    ResourcePicker rp = null;

    //--------------------------------------------------------------------
    // Pick up general resources
    //--------------------------------------------------------------------

    try
    {
      // The general bundle is loaded and started first, so anything the product bundle sets
      // afterwards takes effect over it.
      rp = new ResourcePicker( BundleLoader.getBundle( "oracle.bm.typemodel.res.DiagramPrefResource"));
      rp.start( this);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // A missing bundle is not tolerated: the IllegalStateException escapes the constructor, so
      // no panel is created.
      throw new IllegalStateException( "Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
    }
   
    //--------------------------------------------------------------------
    // Pick up product specific resources (overriding generals)
    //--------------------------------------------------------------------

    try
    {
      // Started second, this bundle's entries are applied after the general ones and so replace
      // any the two share.
      rp = new ResourcePicker( BundleLoader.getBundle( "oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource"));

      rp.start(this);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      throw new IllegalStateException( "Cannot find resource for oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
    }      
  
  }
  public HintLabel getHintText()
  {
    return m_HintText;
  }

  public TriStateCheckBox getShowColumnType()
  {
    return m_ShowColumnType;
  }
  
  public JLabel getFilterByTextLabel(){
    return m_FilterByTextLabel;
  }

  public MultiCapableTextField getFilterByText()
  {
    return m_FilterByText;
  }

  /**
   * Shows the panel alone in a packed frame, which allows its layout and localized text to be
   * viewed without the rest of the application.
   */
  public static void main( String[] argv)
  {
    JFrame frame = new JFrame( "Test");
    frame.getContentPane().setLayout( new BorderLayout());
    frame.getContentPane().add( "Center", new ColumnOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  public static class PanelContentHandler extends GenericPanelContentHandler
  {
    public PanelContentHandler( String presentationName)
    {
      // With only a presentation name, the namespace defaults to "displayPreference" and the
      // initial-selection flag to false.
      this( "displayPreference", presentationName, false);
    }

    public PanelContentHandler( String namespace, String presentationName)
    {
      this( namespace, presentationName, false);
    }

    public PanelContentHandler( String namespace, String presentationName, boolean isInitialSelection)
    {
      // The key array repeats the two names bound in createComponents; a key added to the panel
      // must be added in both places.
      super( ColumnOptionsPanel.class, 
             new String[] {"attributeShowType", "attributeFilterName"} , 
             namespace, presentationName, isInitialSelection);
    }
  }
}
