/*
 * Builds the colour and font inspector properties once, when the class loads. The static
 * initializer fetches one resource bundle and the shared PropertyFactory, creates the colour/font
 * group, then registers five properties into it: four typed Color and one typed Font.
 */
package oracle.bm.diagrammer.property;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;

public class ColorProperties
{
  public static final PropertyGroup s_COLOR_GROUP;
  public static final PropertyInfo s_FILL_COLOR;
  public static final PropertyInfo s_LINE_COLOR;
  public static final PropertyInfo s_FONT_COLOR;
  public static final PropertyInfo s_FONT_TYPE;
  public static final PropertyInfo s_SECONDARY_COLOR;

  static
  {
    ResourceBundle rb = ResourceBundle.getBundle (
      "oracle.bm.diagrammer.res.DiagramPrefResource");

    PropertyFactory pf = PropertyFactory.getInstance();

    // The group is created first because every createProperty call below takes it as an argument.
    s_COLOR_GROUP = pf.createPropertyGroup (rb, "PrefGroupColorFont");

    s_FILL_COLOR = pf.createProperty (
      "fillColor", rb, "PrefFillColor", s_COLOR_GROUP, Color.class);

    s_LINE_COLOR = pf.createProperty (
      "lineColor", rb, "PrefLineColor", s_COLOR_GROUP, Color.class);

    s_SECONDARY_COLOR = pf.createProperty (
      "secondaryColor", rb, "PrefSecondaryColor", s_COLOR_GROUP, Color.class);

  	s_FONT_COLOR = pf.createProperty (
      "fontColor", rb, "PrefFontColor",s_COLOR_GROUP, Color.class);

  	s_FONT_TYPE = pf.createProperty (
      "fontType", rb, "PrefFontType", s_COLOR_GROUP, Font.class);
  }

  /**
   * Private, so the class only serves as a holder for its static fields.
   */
  private ColorProperties()
  {
    super();
  }
}
