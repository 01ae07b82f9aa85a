package oracle.bm.jcm.property;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

/**
 * Contains the property information about package shapes specific to the
 * Java whiteboard diagram.
 */
public class JavaPackageProperties
{
  /**
   * Holds constants only; both fields are the shared ShapeProperties objects, not overrides.
   */
  private JavaPackageProperties ()
  {
  }

    /**
     * Show fully qualified name property.
     */
    public static final PropertyInfo s_SHOW_PACKAGE =
        ShapeProperties.s_SHOW_PACKAGE;

    /**
     * Show stereotypes property.
     */
    public static final PropertyInfo s_SHOW_STEREOTYPE =
        ShapeProperties.s_SHOW_STEREOTYPE;
}
