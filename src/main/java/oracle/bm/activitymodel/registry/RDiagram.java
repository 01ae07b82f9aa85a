/*
 * Assembles the activity diagram type from named implementation classes and three diagram
 * components, and lists the diagram properties it exposes. The constructor registers the core,
 * cache and activity components in that order. registerComponents maps role keys to class names
 * given as strings. getPropertyData builds its array on the first call and reuses it afterwards.
 */
package oracle.bm.activitymodel.registry;

import oracle.bm.annotation.registry.RCoreDiagramComponent;
import oracle.bm.common.registry.RCacheDiagramComponent;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.DiagramProperties;
import oracle.bm.diagrammer.registry.RCompositeDiagram;
import oracle.bm.diagrammer.ui.diagrammer.AMDiagrammerOptionsPanel;

/** Activity diagram module.  Registration of Component Modules.
 */
public class RDiagram extends RCompositeDiagram
{
  /**
   * Null until the first getPropertyData call.
   */
  private PropertyInfo[] m_propertyData;

  // ---------------------------------------------------------------------

  protected void registerComponents()  {
    super.registerComponents();

    registerComponent("classForInteractionView", "oracle.bm.activitymodel.AMDiagramView");
    registerComponent("classForDiagram", "oracle.bm.activitymodel.AMDiagram");
    registerComponent("applicationContextForDiagram", "oracle.bm.activitymodel.AMAppContext");
    registerComponent("navigatorNode", "oracle.bm.activitymodel.AMModelNode");
  }

  public RDiagram() {
    super( "oxd_oam" );
    registerDiagramComponent(new RCoreDiagramComponent(false));
    registerDiagramComponent(new RCacheDiagramComponent());
    registerDiagramComponent(new RActivityDiagramComponent());
  }

  // preference page

  public Object getPreferencesUIForDiagram() {
    return AMDiagrammerOptionsPanel.PanelContentHandler.class;
  }


  public PropertyInfo[] getPropertyData()
  {
    if (m_propertyData == null)
    {
      // Holds six page, grid and text settings. The same array instance is returned on every later
      // call, so a change made through one caller's array is seen by all callers.
      m_propertyData = new
      PropertyInfo[]{DiagramProperties.s_SHOW_PAGE_BREAKS, DiagramProperties.s_SHOW_GRID, DiagramProperties.s_SNAP_TO_GRID, DiagramProperties.s_GRID_SIZE, DiagramProperties.s_PAGE_ORIENTATION, DiagramProperties.s_ANTIALIAS_TEXT};
    }
    return m_propertyData;
  }
}
