/*
 * Builds a Swing options panel for operation display settings, binding three tri-state check
 * boxes, two combo boxes and a name text field to six keys of a Namespace. The constructor creates
 * the controls and registers a namespace transfer for each bound control. It then lays them out in
 * one column with a LayoutBuilder and localizes them from the jcm DiagramPrefResource bundle. The
 * nested PanelContentHandler passes this panel class and the same six keys to
 * GenericPanelContentHandler, and main displays the panel alone in a frame.
 */
package oracle.bm.jcm.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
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

public class MethodOptionsPanel extends BasePanel
{
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowVisibility;
  private TriStateCheckBox m_ShowReturnType;
  private TriStateCheckBox m_ShowStatic;
  private JLabel m_ShowParametersLabel;
  private JComboBox m_ShowParameters;
  private JLabel m_FilterByVisbilityLabel;
  private JComboBox m_FilterByVisbility;
  private JLabel m_FilterByTextLabel;
  private MultiCapableTextField m_FilterByText;
  private int m_testField;
  
  public MethodOptionsPanel()
  {
    // Every child below is named after its field without the m_ prefix, after the panel itself is
    // named here.
    setName("MethodOptionsPanel");
    
    // createComponents must run first because layoutComponents adds the fields it fills.
    // Localization comes last, so the resource picker finds every control already placed in this
    // panel.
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
   
    
    m_ShowReturnType = new TriStateCheckBox();
    m_ShowReturnType.setName("ShowReturnType");
   
    
    m_ShowStatic = new TriStateCheckBox();
    m_ShowStatic.setName("ShowStatic");
   
    
    m_ShowParametersLabel = new JLabel();
    m_ShowParametersLabel.setName("ShowParametersLabel");
   
    
    // Both combo boxes are created empty, and this class adds no items to either of them.
    m_ShowParameters = new JComboBox();
    m_ShowParameters.setName("ShowParameters");
   
    
    m_FilterByVisbilityLabel = new JLabel();
    m_FilterByVisbilityLabel.setName("FilterByVisbilityLabel");
   
    
    m_FilterByVisbility = new JComboBox();
    m_FilterByVisbility.setName("FilterByVisbility");
   
    
    m_FilterByTextLabel = new JLabel();
    m_FilterByTextLabel.setName("FilterByTextLabel");
   
    
    m_FilterByText = new MultiCapableTextField();
    m_FilterByText.setName("FilterByText");
   
    // One try block covers all six registrations. A transfer constructor that throws skips the
    // registrations after it, but keeps those already made.
    try
    {
      // The key strings registered here are the same six, in the same order, that
      // PanelContentHandler passes to its superclass.
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "operationShowVisibility", m_ShowVisibility));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "operationShowReturnType", m_ShowReturnType));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "operationShowStatic", m_ShowStatic));
      // Unlike the visibility filter below, this combo box is bound through
      // ComboIndexNamespaceTransfer rather than ComboSelectionNamespaceTransfer.
      registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class, "operationShowParameters", m_ShowParameters));
      registerTransfer(new ComboSelectionNamespaceTransfer(Namespace.class, "operationFilterVisibility", m_FilterByVisbility));
      registerTransfer(new TextComponentNamespaceTransfer(Namespace.class, "operationFilterName", m_FilterByText));
    }
    catch (Exception e)
    {
      // A failed registration is printed and swallowed, so the panel is still built with the
      // affected controls unbound.
      e.printStackTrace();
    }
  }
  
  private void layoutComponents()
  {
    final int insetSize = 2;
    // Every cell shares this Insets object, giving each control a margin of 2 on all sides.
    Insets i = new Insets(insetSize,insetSize,insetSize,insetSize);
    
    LayoutBuilder builder = new LayoutBuilder();
    Component c;
    
    c = m_HintText;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // Single-control rows pass 2, and the visibility and return-type check boxes on the next row
    // pass 1 each, so each row adds up to 2.
    builder.add(c,i, 2,false, true);
    
    // Each nl closes a row, so the following add begins the next row of the column.
    builder.nl();
    
    c = m_ShowVisibility;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // This check box and the next share one row, so no nl separates them.
    builder.add(c,i, 1,false, true);
    
    c = m_ShowReturnType;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c,i, 1,false, true);
    
    builder.nl();
    
    c = m_ShowStatic;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c,i, 2,false, true);
    
    builder.nl();
    
    c = m_ShowParametersLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c,i, 2,false, true);
    
    builder.nl();
    
    c = m_ShowParameters;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c,i, 2,false, true);
    
    builder.nl();
    
    c = m_FilterByVisbilityLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c,i, 2,false, true);
    
    builder.nl();
    
    c = m_FilterByVisbility;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c,i, 2,false, true);
    
    builder.nl();
    
    c = m_FilterByTextLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c,i, 2,false, true);
    
    builder.nl();
    
    c = m_FilterByText;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c,i, 2,false, true);
    
    builder.nl();
    // layout the column
    builder.addVFiller();
    builder.nl();
    
    // add the column to the panel
    builder.addToPanel(this);
  }
  
  private void localizeComponentsMethod()
  {
    try
    {
      // create a resource picker
      ResourcePicker rp =
        new ResourcePicker(BundleLoader.getBundle("oracle.bm.jcm.res.DiagramPrefResource"));
  
      // localize the components in this panel
      rp.start(this);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      // A failure to load the bundle is printed and rethrown as IllegalStateException. The
      // constructor therefore fails, unlike the swallowed registration errors above.
      throw new IllegalStateException("Cannot find resource for oracle.bm.jcm.res.DiagramPrefResource");
    }
  }
  
  /*
   * Getter methods for retrieving data
   */

  public HintLabel getHintText()
  {
    // Getters hand out the component itself held by this panel, so changes made through them
    // affect the displayed panel.
    return m_HintText;
  }
  
  public TriStateCheckBox getShowVisibility()
  {
    return m_ShowVisibility;
  }
  
  public TriStateCheckBox getShowReturnType()
  {
    return m_ShowReturnType;
  }
  
  public TriStateCheckBox getShowStatic()
  {
    return m_ShowStatic;
  }
  
  public JLabel getShowParametersLabel()
  {
    return m_ShowParametersLabel;
  }
  
  public JComboBox getShowParameters()
  {
    return m_ShowParameters;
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

  public static void main(String[] argv)
  {
    // Displays the panel in the center of a BorderLayout frame, which pack sizes to the panel's
    // preferred size.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new MethodOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  } 
  
  public static class PanelContentHandler extends GenericPanelContentHandler
  {
    public PanelContentHandler(String presentationName)
    {
      // When only a presentation name is given, the namespace defaults to "displayPreference" and
      // isInitialSelection defaults to false.
      this("displayPreference", presentationName, false);
    }

    public PanelContentHandler(String namespace, String presentationName)
    {
      this(namespace, presentationName,false);
    }
    
    public PanelContentHandler(String namespace, String presentationName, boolean isInitialSelection)
    {
      // Hands this panel class and the six operation keys, in the order createComponents registers
      // them, to GenericPanelContentHandler.
      super(MethodOptionsPanel.class,
            new String[] { "operationShowVisibility", "operationShowReturnType",
        "operationShowStatic", "operationShowParameters", "operationFilterVisibility", 
        "operationFilterName"},
            namespace,
            presentationName,
            isInitialSelection);
    }
  }
}
