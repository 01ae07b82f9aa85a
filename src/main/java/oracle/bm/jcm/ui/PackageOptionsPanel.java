/*
 * Builds a small Swing options panel with a hint label and two tri-state check boxes bound to the
 * Namespace keys "pathOfClass" and "stereotypeOfClass". The constructor creates the controls and
 * registers their transfers, then places them in one column with a LayoutBuilder. It localizes
 * them last, from the typemodel DiagramPrefResource bundle rather than the jcm one. The nested
 * PanelContentHandler passes this panel class and the same two keys to GenericPanelContentHandler.
 */
package oracle.bm.jcm.ui;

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

public class PackageOptionsPanel extends BasePanel
{
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowPackage;
  private TriStateCheckBox m_ShowStereotype;
  private int m_testField;
  
  public PackageOptionsPanel()
  {
    setName("PackageOptionsPanel");
    
    // Layout needs the fields set by createComponents, and localization runs after both, so the
    // resource picker finds the controls already inside this panel.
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
   
    
    // Both registrations share one try block, so if the first one throws, the second one is never
    // registered.
    try
    {
      // The Show Package check box is bound to the key "pathOfClass", which is one of the two keys
      // PanelContentHandler lists.
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "pathOfClass", m_ShowPackage));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class, "stereotypeOfClass", m_ShowStereotype));
    }
    catch (Exception e)
    {
      // A failed registration is only printed, and the panel is still built with the affected
      // check boxes unbound.
      e.printStackTrace();
    }
  }
  
  private void layoutComponents()
  {
    final int insetSize = 2;
    Insets i = new Insets(insetSize,insetSize,insetSize,insetSize);
    
    LayoutBuilder builder = new LayoutBuilder();
    Component c;
    
    c = m_HintText;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // The hint passes 2 and each check box passes 1, so both rows add up to 2.
    builder.add(c, i, 2, false, true);
    
    builder.nl();
    
    c = m_ShowPackage;
    builder.setDefaultAnchor (GridBagConstraints.NORTHWEST);
    // Both check boxes sit on one row, because no nl separates them.
    builder.add (c, i, 1, false, true);
    
    c = m_ShowStereotype;
    builder.setDefaultAnchor (GridBagConstraints.NORTHWEST);
    builder.add (c, i, 1, false, true);
    
    builder.nl();
    
    // layout the column
    builder.addVFiller();
    builder.nl();
    
    // add the column to the panel
    builder.addToPanel (this);
  }
  
  private void localizeComponentsMethod()
  {
    try
    {
      // create a resource picker
      ResourcePicker rp =
        new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
  
      // localize the components in this panel
      rp.start(this);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      // A missing bundle aborts the constructor with IllegalStateException after the stack trace
      // is printed.
      throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
    }
  }
  
  /*
   * Getter methods for retrieving data
   */

  public HintLabel getHintText()
  {
    // Getters return the component held by this panel itself, so changes made through them reach
    // the visible panel.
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
  
  public static void main(String[] argv)
  {
    // Shows the panel in the center of a BorderLayout frame, which pack sizes to the panel's
    // preferred size.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new PackageOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  } 
  
  public static class PanelContentHandler extends GenericPanelContentHandler
  {
    public PanelContentHandler(String presentationName)
    {
      // With only a presentation name, the namespace defaults to "displayPreference" and
      // isInitialSelection to false.
      this("displayPreference", presentationName, false);
    }

    public PanelContentHandler(String namespace, String presentationName)
    {
      this(namespace, presentationName, false);
    }

    public PanelContentHandler(String namespace, String presentationName, boolean isInitialSelection)
    {
      // Gives GenericPanelContentHandler this panel class and the two keys registered in
      // createComponents, in the same order.
      super(PackageOptionsPanel.class,
            new String[] { "pathOfClass", "stereotypeOfClass" },
            namespace,
            presentationName,
            isInitialSelection);
    }
  }
}
