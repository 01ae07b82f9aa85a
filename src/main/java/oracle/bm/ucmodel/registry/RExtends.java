package oracle.bm.ucmodel.registry;

import java.awt.Frame;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.ucmodel.property.ExtendIncludeProperties;
import oracle.bm.ucmodel.shape.UMExtends;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.ucmodel.ui.RelationshipOptionsPanel;
import oracle.bm.uml.metamodel.MMExtend;

/**
 * The <code>RExtends</code> is the registration class for extend association.
 */
public class RExtends extends REdge
{
  private PropertyInfo[] m_propertyData = null;

  /**
   * Constructor - Initialize the meta type and the reference elements.
   */
  public RExtends()
  {
    // The extending use case is the source and the extended one the destination. The edge is not
    // transferable between levels.
    super(UMExtends.class,
      MMExtend.ME$.getName(),
      UMUseCase.class,
      MMExtend.EXTENDER,
      UMUseCase.class,
      MMExtend.EXTENDEE,
      false);
  }

  /**
   * See super's header for details.
   */
  protected void connectUpEdge(Frame modelContext, IProjectCache bmc, DataElement newEdge,
    DataElement source, DataElement dest) throws Exception
  {
    super.connectUpEdge(modelContext, bmc, newEdge, source, dest);
  }

  /**
   * Method to determine if the currently selected shape is valid as a source
   * @param source the shape to check
   * @return true if valid, else false
   */
  public boolean isValidSource(EdgeTargetElement source)
  {
    // Only a use case can start an extend edge.
    return (source instanceof UMUseCase);
  }

  /**
   * See super's header for details.
   */
  public boolean isValidConnection(EdgeTargetElement source,
                                   EdgeTargetElement destination)
  {
    // Both ends must be use cases, and they must be different shapes.
    return (source instanceof UMUseCase && destination instanceof UMUseCase)
           && source != destination;
  }

  /**
   * See super's header for details.
   */
  public Object getPreferencesUI(RegisteredDiagram rd, String nlsName, String subProperty)
  {
    // Preferences show the general relationship panel first, then the colour and font panel.
    return new TabbedPanelContentHandler(subProperty,
      getPresentationName(),
      new PanelContentHandler[]
        {
        new RelationshipOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
        new ColorFontOptionsContentHandler()
        },
      false);
  }

  /**
   * See super's header for details.
   */
  public boolean isDuplicatableAtOtherLevels()
  {
    return true;
  }

  /**
   * See super's header for details.
   */
  public boolean isDuplicatable()
  {
    return true;
  }

  /**
   * Builds on REdge's list, which already holds edge style, and adds show-stereotype. It is kept
   * in this class's own field.
   */
  public PropertyInfo[] getPropertyData()
  {
    if (m_propertyData == null)
    {
      m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[]
        {
        ExtendIncludeProperties.s_SHOW_STEREOTYPE
        });
    }
    return m_propertyData;
  }

}
