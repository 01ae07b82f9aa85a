/*
 * Defines the inspector properties for dependency edges as static final fields. The stereotype and
 * edge style entries reuse the shared ShapeProperties objects. The name property is built once in
 * the static block, as an override of ShapeProperties.s_SHOW_NAME.
 */
package oracle.bm.typemodel.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;

/**
 * The Modeler (UML) Dependency properties that extend from the core package.
 *
 */
public class DependencyProperties
{

    // no instances
    private DependencyProperties()
    {
    }


    // Dependency derived properties
    public static final PropertyInfo s_SHOW_DEPENDENCY_NAME;
    /**
     * Holds the same objects as the ShapeProperties fields, so a change to either one is seen by
     * both classes.
     */
    public static final PropertyInfo s_SHOW_DEPENDENCY_STEREOTYPE = ShapeProperties.s_EDGE_SHOW_STEREOTYPE;
    public static final PropertyInfo s_EDGE_STYLE = ShapeProperties.s_EDGE_STYLE;

    static
    {
        // A missing bundle surfaces as ExceptionInInitializerError on first use of the class.
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.bm.typemodel.res.DiagramPrefResource");

        PropertyFactory pf = PropertyFactory.getInstance();

        // From Dependency
        s_SHOW_DEPENDENCY_NAME =
            pf.createPropertyOverride(
                "starbordName",
                ShapeProperties.s_SHOW_NAME,
                rb,
                "PrefShowDependencyName",
                ShapeProperties.s_DISPLAY_GROUP, null);

    }
}
