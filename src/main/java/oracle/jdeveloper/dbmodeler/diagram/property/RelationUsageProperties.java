package oracle.jdeveloper.dbmodeler.diagram.property;

import oracle.bm.commonIde.inspector.PropertyInfo;

/**
 * Relation usage shapes reuse the show-columns and stereotype properties of RelationProperties
 * instead of defining their own.
 */
public class RelationUsageProperties
{
  public static final PropertyInfo s_SHOW_COLUMNS = RelationProperties.s_SHOW_COLUMNS;
  public static final PropertyInfo s_SHOW_STEREOTYPE = RelationProperties.s_SHOW_STEREOTYPE;

  private RelationUsageProperties()
  {
  }
}
