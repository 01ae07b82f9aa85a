/*
 * Creates the display-group inspector properties at class load from one resource bundle. These are
 * Boolean toggles for stereotype, package and name, and an edge-style Integer with a list editor
 * and enum renderer. There is also one override derived from the stereotype property under another
 * name.
 */
package oracle.bm.diagrammer.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.EnumDisplayValueRenderer;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.propertyeditor.ListPropertyEditor;

public class ShapeProperties
{
  public static final PropertyGroup s_DISPLAY_GROUP;
  public static final PropertyInfo s_SHOW_STEREOTYPE;
  public static final PropertyInfo s_EDGE_SHOW_STEREOTYPE;
  public static final PropertyInfo s_SHOW_PACKAGE;
  public static final PropertyInfo s_SHOW_NAME;
  public static final PropertyInfo s_EDGE_STYLE;

  static
  {
    ResourceBundle rb = ResourceBundle.getBundle (
      "oracle.bm.diagrammer.res.DiagramPrefResource");

    PropertyFactory pf = PropertyFactory.getInstance();
    
    s_DISPLAY_GROUP = pf.createPropertyGroup (rb, "PrefGroupDisplay");
    
    // Unlike the other toggles, this one passes an extra Boolean.TRUE argument to createProperty.
    s_SHOW_STEREOTYPE = pf.createProperty (
      "stereotypeOfClass", rb, "PrefShowStereotype", s_DISPLAY_GROUP, Boolean.class,
      Boolean.TRUE);
    
    // Built from s_SHOW_STEREOTYPE, so it has to stay after that assignment; it reuses the same
    // label key PrefShowStereotype under the property name portName.
    s_EDGE_SHOW_STEREOTYPE = pf.createPropertyOverride (
      "portName", s_SHOW_STEREOTYPE, rb, "PrefShowStereotype", s_DISPLAY_GROUP, null);
    
    s_SHOW_PACKAGE = pf.createProperty (
      "pathOfClass", rb, "PrefShowPackage", s_DISPLAY_GROUP, Boolean.class);
    
    s_SHOW_NAME = pf.createProperty (
      "", rb, "PrefShowName", s_DISPLAY_GROUP, Boolean.class);
    
    s_EDGE_STYLE = pf.createProperty (
      "edgeType",  rb, "PrefEdgeType", s_DISPLAY_GROUP, Integer.class,
        new PropertyEditorAdapter(new ListPropertyEditor (rb, "EdgeType", true)),
        new EnumDisplayValueRenderer(rb, "EdgeType"), null);
  }

  /**
   * Private, so the class is never instantiated.
   */
  private ShapeProperties()
  {
    super();
  }
}
