/*
 * Builds the inspector properties for sequence shapes in a static initializer. It creates a
 * show-schema flag in the shared display group and four Boolean flags, for increment, start value,
 * minimum and maximum, inside a group of their own. The stereotype property is reused from
 * RelationProperties.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class SequenceProperties
{
  public static final PropertyGroup s_PROPERTIES_GROUP;
  public static final PropertyInfo s_SHOW_STEREOTYPE = RelationProperties.s_SHOW_STEREOTYPE;
  public static final PropertyInfo s_SHOW_SCHEMA;
  public static final PropertyInfo s_SHOW_PROP_INCREMENT;
  public static final PropertyInfo s_SHOW_PROP_MIN_VALUE;
  public static final PropertyInfo s_SHOW_PROP_MAX_VALUE;
  public static final PropertyInfo s_SHOW_PROP_STARTWITH;

  private SequenceProperties()
  {
  }

  static
  {
    ResourceBundle rb = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
    PropertyFactory pf = PropertyFactory.getInstance();

    // This is a separate PropertyInfo with the same "pathOfClass" key and label as the one in
    // RelationProperties; it is created again here rather than shared.
    s_SHOW_SCHEMA = pf.createProperty("pathOfClass", rb, "PrefShowSchema", ShapeProperties.s_DISPLAY_GROUP, Boolean.class);

    // The group is assigned before the four properties below because each of them is placed in it,
    // and Java rejects reading a blank static final before it is assigned.
    s_PROPERTIES_GROUP = pf.createPropertyGroup(rb, "PrefSequencePropertiesGroup");

    s_SHOW_PROP_INCREMENT = pf.createProperty("increment", rb, "PrefShowIncrement", s_PROPERTIES_GROUP, Boolean.class);

    s_SHOW_PROP_STARTWITH = pf.createProperty("startWith", rb, "PrefShowStartWith", s_PROPERTIES_GROUP, Boolean.class);

    s_SHOW_PROP_MIN_VALUE = pf.createProperty("minValue", rb, "PrefShowMinValue", s_PROPERTIES_GROUP, Boolean.class);

    s_SHOW_PROP_MAX_VALUE = pf.createProperty("maxValue", rb, "PrefShowMaxValue", s_PROPERTIES_GROUP, Boolean.class);
  }
}
