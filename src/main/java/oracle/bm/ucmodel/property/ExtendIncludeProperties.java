/*
 * Defines one shared property, built once when the class loads: an override of the generic
 * show-stereotype shape property for extend and include, using its own preference key in the
 * display group. The private constructor stops instantiation.
 */
package oracle.bm.ucmodel.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class ExtendIncludeProperties
{
    public static final PropertyInfo s_SHOW_STEREOTYPE;

    static
    {
      ResourceBundle rb = ResourceBundle.getBundle("oracle.bm.ucmodel.res.DiagramPrefResource");
      PropertyFactory pf = PropertyFactory.getInstance();

      s_SHOW_STEREOTYPE = pf.createPropertyOverride("portName",
              ShapeProperties.s_SHOW_STEREOTYPE,
              rb,
              "PrefShowExtendIncludeStereotype"/*NOI18N*/,
              ShapeProperties.s_DISPLAY_GROUP,
              null);
    }


    private ExtendIncludeProperties()
    {
    }
}
