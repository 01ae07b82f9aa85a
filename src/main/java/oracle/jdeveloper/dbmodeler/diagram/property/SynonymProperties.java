/*
 * Inspector properties for synonym shapes: the stereotype property reused from RelationProperties,
 * and a Boolean show-schema flag with key "pathOfClass", created in the display group from the
 * diagram preference bundle.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class SynonymProperties
{
  public static final PropertyInfo s_SHOW_STEREOTYPE = RelationProperties.s_SHOW_STEREOTYPE;
  public static final PropertyInfo s_SHOW_SCHEMA;

  private SynonymProperties()
  {
  }

  static
  {
    ResourceBundle rb = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
    PropertyFactory pf = PropertyFactory.getInstance();

    s_SHOW_SCHEMA = pf.createProperty("pathOfClass", rb, "PrefShowSchema", ShapeProperties.s_DISPLAY_GROUP, Boolean.class);
  }
}
