/*
 * Defines inspector properties shared by relation shapes. Two Boolean properties, show schema and
 * show columns, are created from the diagram preference bundle in the display group, and the
 * stereotype property is reused from ShapeProperties. TableProperties and ViewProperties extend
 * this class, so the constructor is protected rather than private.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class RelationProperties
{
  public static final PropertyInfo s_SHOW_SCHEMA;
  public static final PropertyInfo s_SHOW_STEREOTYPE = ShapeProperties.s_SHOW_STEREOTYPE;
  public static final PropertyInfo s_SHOW_COLUMNS;

  protected RelationProperties()
  {
  }

  static
  {
    ResourceBundle rb = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
    PropertyFactory pf = PropertyFactory.getInstance();
    s_SHOW_SCHEMA = pf.createProperty("pathOfClass", rb, "PrefShowSchema", ShapeProperties.s_DISPLAY_GROUP, Boolean.class);

    s_SHOW_COLUMNS = pf.createProperty("attributesOfClass", rb, "PrefShowColumns", ShapeProperties.s_DISPLAY_GROUP, Boolean.class);
  }
}
