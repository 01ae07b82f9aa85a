/*
 * Adds the inspector properties specific to table shapes on top of the inherited relation
 * properties, all created once in a static initializer. A show-constraints switch sits in the
 * display group. The column datatype flag and the column exclusion filter go into a columns group.
 * For primary/unique, foreign and check constraints, the constraints group holds a show flag, a
 * show-columns or condition flag and an exclusion filter for each kind. Filters are String-valued
 * and the other properties are Boolean.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class TableProperties extends RelationProperties
{
  public static final PropertyGroup s_COLUMNS_GROUP;
  public static final PropertyGroup s_CONSTRAINTS_GROUP;
  public static final PropertyInfo s_SHOW_CONSTRAINTS;
  public static final PropertyInfo s_SHOW_COLUMN_DATATYPE;
  public static final PropertyInfo s_EXCLUDE_COLUMNS_FILTER;
  public static final PropertyInfo s_SHOW_PRIMARY_KEY;
  public static final PropertyInfo s_SHOW_UNIQUE_KEYS;
  public static final PropertyInfo s_SHOW_FOREIGN_KEYS;
  public static final PropertyInfo s_SHOW_CHECK_CONSTRAINTS;
  public static final PropertyInfo s_SHOW_PK_UK_COLUMNS;
  public static final PropertyInfo s_SHOW_FK_COLUMNS;
  public static final PropertyInfo s_SHOW_CHECK_CONSTRAINT_COLUMNS;
  public static final PropertyInfo s_EXCLUDE_PK_UK_FILTER;
  public static final PropertyInfo s_EXCLUDE_FK_FILTER;
  public static final PropertyInfo s_EXCLUDE_CHECK_CONSTRAINT_FILTER;

  private TableProperties()
  {
  }

  static
  {
    ResourceBundle rb = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");

    PropertyFactory pf = PropertyFactory.getInstance();

    // Both groups are assigned first because the later properties are placed in them, and Java
    // does not allow reading them before assignment.
    s_COLUMNS_GROUP = pf.createPropertyGroup(rb, "PrefColumnsGroup");

    s_CONSTRAINTS_GROUP = pf.createPropertyGroup(rb, "PrefConstraintsGroup");

    // Uses the same key, "otherInfoOfClass", as the relation-usage switch in ViewProperties, so
    // one underlying key carries a different label on each shape kind.
    s_SHOW_CONSTRAINTS = pf.createProperty("otherInfoOfClass", rb, "PrefShowConstraints", ShapeProperties.s_DISPLAY_GROUP, Boolean.class);

    s_SHOW_COLUMN_DATATYPE = pf.createProperty("attributeShowType", rb, "PrefShowColumnDatatype", s_COLUMNS_GROUP, Boolean.class);

    // The filters hold String values, not Booleans, so the inspector edits them as text.
    s_EXCLUDE_COLUMNS_FILTER = pf.createProperty("attributeFilterName", rb, "PrefExcludeColumnsFilter", s_COLUMNS_GROUP, String.class);

    // The constraint properties below follow the same order for each kind: first the show flags,
    // then the column or condition flags, then the filters.
    s_SHOW_PRIMARY_KEY = pf.createProperty("ShowPK", rb, "PrefShowPrimaryKey", s_CONSTRAINTS_GROUP, Boolean.class);

    s_SHOW_UNIQUE_KEYS = pf.createProperty("ShowUKs", rb, "PrefShowUniqueKeys", s_CONSTRAINTS_GROUP, Boolean.class);

    s_SHOW_FOREIGN_KEYS = pf.createProperty("ShowFKs", rb, "PrefShowForeignKeys", s_CONSTRAINTS_GROUP, Boolean.class);

    s_SHOW_CHECK_CONSTRAINTS = pf.createProperty("ShowChecks", rb, "PrefShowCheckConstraints", s_CONSTRAINTS_GROUP, Boolean.class);

    s_SHOW_PK_UK_COLUMNS = pf.createProperty("uniqueShowColumns", rb, "PrefShowPKUKColumns", s_CONSTRAINTS_GROUP, Boolean.class);

    s_SHOW_FK_COLUMNS = pf.createProperty("foreignShowColumns", rb, "PrefShowFKColumns", s_CONSTRAINTS_GROUP, Boolean.class);

    s_SHOW_CHECK_CONSTRAINT_COLUMNS = pf.createProperty("checkShowCondition", rb, "PrefShowCheckCondition", s_CONSTRAINTS_GROUP, Boolean.class);

    s_EXCLUDE_PK_UK_FILTER = pf.createProperty("uniqueFilter", rb, "PrefPKUKFilter", s_CONSTRAINTS_GROUP, String.class);

    s_EXCLUDE_FK_FILTER = pf.createProperty("foreignKeyFilter", rb, "PrefFKFilter", s_CONSTRAINTS_GROUP, String.class);

    s_EXCLUDE_CHECK_CONSTRAINT_FILTER = pf.createProperty("checkFilter", rb, "PrefCheckFilter", s_CONSTRAINTS_GROUP, String.class);
  }
}
