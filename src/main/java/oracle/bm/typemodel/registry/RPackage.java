/*
 * Registers UML package shapes for the type model diagram, drawn by default as TMContainer shapes
 * bound to MMUMLPackage elements. Packages have only an iconic state with a fixed default size,
 * can be drilled into and removed from a diagram, and add stereotype and package display options
 * to the inherited inspector properties and preference tabs.
 */
package oracle.bm.typemodel.registry;

import oracle.bm.common.registry.CRPackage;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.typemodel.shape.TMContainer;
import oracle.bm.typemodel.ui.PackageOptionsPanel;
import oracle.bm.uml.metamodel.MMUMLPackage;

public class RPackage
  extends CRPackage
{
  public RPackage()
  {
    super(TMContainer.class, MMUMLPackage.TYPE$);
  }

  /**
   * Lets other shape classes and element types reuse the package behaviour.
   */
  public RPackage(Class shape,String type)
  {
    super(shape, type);
  }
  
  public Object[] getShapeStates(Object diagramShortCode)
  {
    // Only one state is offered for every diagram code, so packages never switch to an expanded
    // form.
    return(new Object[]{"iconic"});
  }
  
  public Object getDefaultState()
  {
    return("iconic");
  }
  
  public MRDimension getDefaultSize(Object state)
  {
    if(state.equals("iconic"))
    {
      // The iconic state defaults to 100 by 100 units; any other state falls back to the inherited
      // default size.
      return(new MRDimension(100.0f,100.0f));
    }
    
    return(super.getDefaultSize(state));
  }
  
  public boolean canDrillDown(DiagramShape shape)
  {
    // Drill-down is allowed for every package shape.
    return(true);
  }

  public boolean isRemovableFromDiagram(ShapeSet shapes)
  {
    // Unlike dependencies, packages may be removed from a diagram without deleting the model
    // element.
    return(true);
  }
  
  public Object getPreferencesUI(RegisteredDiagram rd, 
      String nlsName, String subProperty)
  {
  // Preferences dialog gets the package options panel under the general label, then the shared
  // colour and font tab.
  TabbedPanelContentHandler hContentHandler = 
    new TabbedPanelContentHandler(subProperty,
                                  this.getPresentationName(),  
                                  new PanelContentHandler[] {
                                      new PackageOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                                      new ColorFontOptionsContentHandler() },
                                  false );
  return( hContentHandler );
  }
  
  /**
   * Built on the first getPropertyData call and reused for the life of this registration.
   */
  private PropertyInfo[] m_propertyData = null;

  public PropertyInfo[] getPropertyData()
  {
    if(m_propertyData == null)
    {
      // Appends the show-stereotype and show-package options to the inherited property list.
      m_propertyData = 
        PropertyUtil.combinePropertyLists(super.getPropertyData(),
          new PropertyInfo[] {
            ShapeProperties.s_SHOW_STEREOTYPE, 
            ShapeProperties.s_SHOW_PACKAGE});
    }
    return(m_propertyData);
  }

}
