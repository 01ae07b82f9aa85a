/*
 * Publishes the association-shape display properties as static constants. Stereotype and name
 * visibility are the shared AssociationProperties entries reused by reference. Role-name and
 * cardinality visibility are built through the property factory as overrides of the shared
 * entries, each with its own key, a label key in the DiagramPrefResource bundle and the shape
 * display group. All four are created once, during class initialization, in declaration order.
 */
package oracle.bm.jcm.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.typemodel.property.AssociationProperties;

/***
 * Contains the property information about unit association shapes
 * specific to the whiteboard diagram (UML).
 */
public class JavaAssociationProperties
{

  /**
   * The private constructor keeps outside code from creating instances, so the constants are read
   * through the class only. A missing DiagramPrefResource bundle makes getBundle throw during
   * static initialization, so the failure shows on first use of the class, not here.
   */
  private JavaAssociationProperties ()
  {
  }

    /**
     * Show/hide shape stereotype.
     */
    public static final PropertyInfo s_SHOW_STEREOTYPE =
        AssociationProperties.s_SHOW_ASSOCIATION_STEREOTYPE;

    /**
     * Show/hide shape name property.
     */
    public static final PropertyInfo s_SHOW_NAME = 
        AssociationProperties.s_SHOW_ASSOCIATION_NAME;

    /**
     * Show/hide association role names property.
     */
    public static final PropertyInfo s_SHOW_ROLE_NAMES = 
        PropertyFactory.getInstance().createPropertyOverride
            ("dstWithershins", 
             AssociationProperties.s_SHOW_ASSOCIATION_ROLE_NAMES,
             ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
             "PrefShowAssociationRoleNames",
             ShapeProperties.s_DISPLAY_GROUP, null);

    /**
     * Show/hide association cardinality property.
     */
    public static final PropertyInfo s_SHOW_CARDINALITY =
        PropertyFactory.getInstance().createPropertyOverride
            ("dstDeasil", 
             AssociationProperties.s_SHOW_ASSOCIATION_CARDINALITY,
             ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
             "PrefShowAssociationCardinality",
             ShapeProperties.s_DISPLAY_GROUP, null);
}
