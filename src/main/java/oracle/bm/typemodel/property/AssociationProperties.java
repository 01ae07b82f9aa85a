/*
 * Defines the inspector properties for association edges as static fields, so callers read them
 * without an instance. The stereotype and edge style entries reuse shared ShapeProperties objects;
 * the rest are built once by PropertyFactory in the static block, from keys in the
 * DiagramPrefResource bundle.
 */
package oracle.bm.typemodel.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

public class AssociationProperties
{
    // no instances
    private AssociationProperties()
    {
    }


    public static PropertyInfo s_SHOW_ASSOCIATION_NAME;
    public static PropertyInfo s_SHOW_ASSOCIATION_STEREOTYPE;
    public static PropertyInfo s_SHOW_ASSOCIATION_ROLE_NAMES;
    public static PropertyInfo s_SHOW_ASSOCIATION_CARDINALITY;

    /**
     * Static field initialisers and static blocks run in the order they are written, so this is
     * set before the block below. It holds the same object as ShapeProperties.s_EDGE_STYLE.
     */
    public static PropertyInfo s_ASSOCIATION_EDGE_STYLE = ShapeProperties.s_EDGE_STYLE;

    static
    {
        // A missing bundle makes getBundle throw MissingResourceException, which shows up as
        // ExceptionInInitializerError on first use of the class.
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.bm.typemodel.res.DiagramPrefResource");

        PropertyFactory pf = PropertyFactory.getInstance();

        s_SHOW_ASSOCIATION_NAME =
            pf.createPropertyOverride(
                "starbordName",
                ShapeProperties.s_SHOW_NAME,
                rb,
                "PrefShowAssociationName",
                ShapeProperties.s_DISPLAY_GROUP, null);

        s_SHOW_ASSOCIATION_STEREOTYPE =
            ShapeProperties.s_EDGE_SHOW_STEREOTYPE;

        // The role-name and cardinality properties are both Boolean and sit in the shared display
        // group. Each passes a second name in its final array argument.
        s_SHOW_ASSOCIATION_ROLE_NAMES =
            pf.createProperty(
                "srcWithershins",
                rb,
                "PrefShowAssociationRoleNames",
                ShapeProperties.s_DISPLAY_GROUP,
                Boolean.class, null, null, new Object[] {"dstWithershins"});

        s_SHOW_ASSOCIATION_CARDINALITY =
            pf.createProperty(
                "srcDeasil",
                rb,
                "PrefShowAssociationCardinality",
                ShapeProperties.s_DISPLAY_GROUP,
                Boolean.class, null, null, new Object[] {"dstDeasil"});
    }
}
