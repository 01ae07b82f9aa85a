/*
 * Holds the inspector properties for foreign key edges, built once in a static initializer. Each
 * property is an override of a general shape or association property that takes its own label from
 * the diagram preference bundle and sits under the shared display group. The edge style is reused
 * unchanged from ShapeProperties. The private constructor keeps the class a holder of constants.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.typemodel.property.AssociationProperties;

public class ForeignKeyProperties
{
  public static final PropertyInfo s_SHOW_FK_NAME;
  public static final PropertyInfo s_SHOW_STEREOTYPE;
  public static final PropertyInfo s_SHOW_ROLE_NAMES;
  public static final PropertyInfo s_SHOW_CARDINALITY;
  public static final PropertyInfo s_EDGE_STYLE = ShapeProperties.s_EDGE_STYLE;

  private ForeignKeyProperties()
  {
  }

  static
  {
    ResourceBundle rb = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");

    PropertyFactory pf = PropertyFactory.getInstance();

    s_SHOW_FK_NAME = pf.createPropertyOverride("starbordName", ShapeProperties.s_SHOW_NAME, rb, "PrefShowFKName", ShapeProperties.s_DISPLAY_GROUP, null);

    s_SHOW_STEREOTYPE = pf.createPropertyOverride("portName", ShapeProperties.s_SHOW_STEREOTYPE, rb, "PrefShowStereotype", ShapeProperties.s_DISPLAY_GROUP, null);

    // The role-name and cardinality overrides pass a second key in the trailing array alongside
    // their first key, whereas the name and stereotype overrides pass null there.
    s_SHOW_ROLE_NAMES = pf.createPropertyOverride("srcWithershins", AssociationProperties.s_SHOW_ASSOCIATION_ROLE_NAMES, rb, "PrefShowRoleNames", ShapeProperties.s_DISPLAY_GROUP, new Object[] { "dstWithershins" });

    s_SHOW_CARDINALITY = pf.createPropertyOverride("srcDeasil", AssociationProperties.s_SHOW_ASSOCIATION_CARDINALITY, rb, "PrefShowCardinality", ShapeProperties.s_DISPLAY_GROUP, new Object[] { "dstDeasil" });
  }
}
