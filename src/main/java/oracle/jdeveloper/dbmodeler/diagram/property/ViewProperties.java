/*
 * Adds view-shape properties on top of the inherited relation properties, created once in a static
 * initializer. Boolean switches for relation usages and for dependencies on base relations sit in
 * the display group. A separate view-columns group holds a Boolean SQL-expression flag and a
 * String column-name filter.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class ViewProperties extends RelationProperties
{
  public static final PropertyGroup s_VIEW_COLUMNS_GROUP;
  public static final PropertyInfo s_SHOW_RELATION_USAGES;
  public static final PropertyInfo s_SHOW_DEPENDENCIES_ON_BASE_RELATIONS;
  public static final PropertyInfo s_SHOW_SQL_EXPRESSION_OF_COLUMN;
  public static final PropertyInfo s_FILTER_VIEW_COLUMN_NAME;

  private ViewProperties()
  {
  }

  static
  {
    ResourceBundle rb = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");

    PropertyFactory pf = PropertyFactory.getInstance();

    s_VIEW_COLUMNS_GROUP = pf.createPropertyGroup(rb, "PrefViewColumnsGroup");

    // Shares the key "otherInfoOfClass" with the show-constraints property of TableProperties,
    // under a view-specific label.
    s_SHOW_RELATION_USAGES = pf.createProperty("otherInfoOfClass", rb, "PrefShowRelationUsages", ShapeProperties.s_DISPLAY_GROUP, Boolean.class);

    s_SHOW_DEPENDENCIES_ON_BASE_RELATIONS = pf.createProperty("showingDependencies", rb, "PrefShowDependenciesOnBaseRelations", ShapeProperties.s_DISPLAY_GROUP, Boolean.class);

    // These two properties reuse the keys "attributeShowType" and "attributeFilterName" that
    // TableProperties uses for the column datatype flag and the column filter.
    s_SHOW_SQL_EXPRESSION_OF_COLUMN = pf.createProperty("attributeShowType", rb, "PrefShowSQLExpression", s_VIEW_COLUMNS_GROUP, Boolean.class);

    s_FILTER_VIEW_COLUMN_NAME = pf.createProperty("attributeFilterName", rb, "PrefFilterViewColumnName", s_VIEW_COLUMNS_GROUP, String.class);
  }
}
