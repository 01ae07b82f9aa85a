/*
 * Registers the where-clause join as an edge type on database diagrams. The edge must run from one
 * relation usage shape to another. Each end has multiplicity ONE and no aggregation, and the edge
 * is not mandatory. It also supplies the display name, icon and tabbed preferences page. The
 * property list combines the base edge properties with where-join display options; it is built
 * once and cached in m_propertyData.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import javax.swing.Icon;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.jdeveloper.dbmodeler.diagram.property.WhereClauseJoinProperties;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBRelationUsageShape;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBWhereJoinEdge;
import oracle.jdeveloper.dbmodeler.diagram.ui.WhereJoinOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMWhereJoin;

public class RWhereJoin extends RBaseEdge
{
  public RWhereJoin()
  {
    // Hands the edge shape class to the base edge registration.
    super(DBWhereJoinEdge.class);
  }

  public boolean isValidSource(EdgeTargetElement src)
  {
    // Only relation usage shapes may start a join; null gives false because instanceof is false
    // for null.
    return (src instanceof DBRelationUsageShape);
  }

  public boolean isValidDestination(EdgeTargetElement dst)
  {
    return (dst instanceof DBRelationUsageShape);
  }

  public boolean isValidConnection(EdgeTargetElement src, EdgeTargetElement dst)
  {
    // Each end is checked on its own, so usage-to-usage is accepted and usage-to-any-other-shape
    // is refused.
    return (isValidSource(src) && isValidDestination(dst));
  }

  protected boolean isMandatory()
  {
    return false;
  }

  protected Object getMultiplicity(boolean src)
  {
    // The src flag is ignored, so both ends report the same multiplicity.
    return MMAssociationEnd.MULTIPLICITY_val.ONE;
  }

  protected Object getAggregation(boolean src)
  {
    // Both ends report no aggregation whatever the flag says.
    return MMAssociationEnd.AGGREGATION_val.NONE;
  }

  public DiagramEdge createEdge(boolean fSelect,
                                RegisteredEdge.EdgeContext context)
    throws Exception
  {
    return null;
  }

  private boolean validType(String type)
  {
    return type.equals(MMRelationUsage.TYPE$);
  }

  public String getPresentationName()
  {
    // The label comes from the where-join metamodel element, not from this package's resource
    // bundle.
    return MMWhereJoin.ME$.getNlsName();
  }

  protected Icon fetchPresentationIcon(int size)
  {
    // The icon is looked up by metamodel element alone; the size argument plays no part.
    return IconFetcherRegistry.getInstance().fetchIcon(MMWhereJoin.ME$);
  }

  public Object getPreferencesUI(RegisteredDiagram rDiagram,
                                 String shapeName,
                                 String prefName)
  {
    // Builds a general tab from the where-join options panel and a color and font tab, in that
    // array order; the final false is passed through unchanged.
    TabbedPanelContentHandler tabH = new TabbedPanelContentHandler(prefName,
                                                             getPresentationName(),
                                                             new PanelContentHandler[]
                               { new WhereJoinOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                                 new ColorFontOptionsContentHandler()  },
                                 false);
    return tabH;
  }

  public InfoMap[] getRelatedObjects(DiagramShape shape)
  {
    // Returns null, not an empty array, so callers must check for null before iterating.
    return null;
  }

  public boolean hasRelatedObjects(DiagramShape shape)
  {
    return false;
  }
  @Override
  public PropertyInfo[] getPropertyData() 
  {
    // Built on the first call and reused afterwards: the super list is followed by five where-join
    // properties such as base foreign key name and edge style.
    if (m_propertyData == null)
    {
          m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), 
                         new PropertyInfo[] { WhereClauseJoinProperties.s_SHOW_BASE_FK_NAME,
                                              WhereClauseJoinProperties.s_SHOW_STEREOTYPE,
                                              WhereClauseJoinProperties.s_SHOW_ROLE_NAMES,
                                              WhereClauseJoinProperties.s_SHOW_CARDINALITY,
                                              WhereClauseJoinProperties.s_EDGE_STYLE
                                              }); 
    }
    return m_propertyData;
  }
  /**
   * Property cache for getPropertyData; null until that method first runs.
   */
  private PropertyInfo[] m_propertyData  = null;    

}
