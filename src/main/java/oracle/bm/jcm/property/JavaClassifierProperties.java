/*
 * Publishes the display and filter properties of classifier shapes as static constants of three
 * kinds. Some are shared ClassifierProperties or ShapeProperties entries reused by reference. Some
 * are overrides that the property factory derives from a shared entry, giving it a new key, a
 * label key in the DiagramPrefResource bundle and a group. Two, for type parameters and
 * enumeration values, are new Boolean properties with no base entry. Attribute overrides go in the
 * attribute group, operation overrides in the operation group, and the rest in the shape display
 * group. All are created once, at class initialization.
 */
package oracle.bm.jcm.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.typemodel.property.ClassifierProperties;

/***
 * Contains the property information about unit classifier shapes
 * specific to the whiteboard diagram (UML).
 */
public class JavaClassifierProperties
{

  /**
   * The private constructor keeps outside code from creating instances, so the constants are read
   * through the class only. Static fields initialize in the order written, and each factory-built
   * constant calls PropertyFactory.getInstance() and ResourceBundle.getBundle again. If the bundle
   * lookup throws MissingResourceException, class initialization fails with
   * ExceptionInInitializerError, and later uses of the class throw NoClassDefFoundError. A new
   * override should name the group that matches its base entry: attribute settings under the
   * attribute group, operation settings under the operation group, anything else under the display
   * group.
   */
  private JavaClassifierProperties ()
  {
  }

    /**
     * Show/hide "other info".
     */
    public static final PropertyInfo s_SHOW_INNER =
        ClassifierProperties.s_SHOW_OTHER;

    /**
     * Show/hide shape attributes property.
     */
    public static final PropertyInfo s_SHOW_FIELDS = 
        PropertyFactory.getInstance().createPropertyOverride(
            "attributesOfClass", 
            ClassifierProperties.s_SHOW_ATTRIBUTES,
            ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
            "PrefShowAttributes",
            ShapeProperties.s_DISPLAY_GROUP, null);

    /**
     * Show/hide shape operations property.
     */
    public static final PropertyInfo s_SHOW_METHODS = 
        PropertyFactory.getInstance().createPropertyOverride
            ("operationsOfClass",
             ClassifierProperties.s_SHOW_OPERATIONS,
             ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
             "PrefShowOperations", ShapeProperties.s_DISPLAY_GROUP, null);

    /*** Attributes ***/
    /**
     * Filter attribute visibility.
     */
    public static final PropertyInfo s_ATTRIBUTE_FILTER_VISIBILITY = 
        PropertyFactory.getInstance().createPropertyOverride
            ("attributeFilterVisibility",
             ClassifierProperties.s_ATTRIBUTE_FILTER_VISIBILITY,
             ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
             "PrefAttributeFilterVisibility",
             ClassifierProperties.s_ATTRIBUTE_GROUP, null);

    /**
     * Show static attributes.
     */
    public static final PropertyInfo s_ATTRIBUTE_SHOW_STATIC = 
        PropertyFactory.getInstance().createPropertyOverride
            ("attributeShowStatic",
             ClassifierProperties.s_ATTRIBUTE_SHOW_STATIC,
             ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
             "PrefAttributeShowStatic",
             ClassifierProperties.s_ATTRIBUTE_GROUP, null);

    /**
     * Filter attribute name.
     */
    public static final PropertyInfo s_ATTRIBUTE_FILTER_NAME = 
        PropertyFactory.getInstance().createPropertyOverride
            ("attributeFilterName",
             ClassifierProperties.s_ATTRIBUTE_FILTER_NAME,
             ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
             "PrefAttributeFilterName",
             ClassifierProperties.s_ATTRIBUTE_GROUP, null);

    /**
     * Show attribute type.
     */
    public static final PropertyInfo s_ATTRIBUTE_SHOW_TYPE = 
        PropertyFactory.getInstance().createPropertyOverride
            ("attributeShowType",
              ClassifierProperties.s_ATTRIBUTE_SHOW_TYPE,
              ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
              "PrefAttributeShowType",
              ClassifierProperties.s_ATTRIBUTE_GROUP, null);

    /**
     * Show attribute visibility.
     */
    public static final PropertyInfo s_ATTRIBUTE_SHOW_VISIBILITY = 
        ClassifierProperties.s_ATTRIBUTE_SHOW_VISIBILITY;

    /*** Operations ***/
    /**
     * Filter operation visibility.
     */
    public static final PropertyInfo s_OPERATION_FILTER_VISIBILITY = 
        PropertyFactory.getInstance().createPropertyOverride
            ("operationFilterVisibility",
               ClassifierProperties.s_OPERATION_FILTER_VISIBILITY,
               ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
               "PrefOperationFilterVisibility",
               ClassifierProperties.s_OPERATION_GROUP, null);
    /**
     * Show static operations.
     */
    public static final PropertyInfo s_OPERATION_SHOW_STATIC = 
        PropertyFactory.getInstance().createPropertyOverride
            ("operationShowStatic",
               ClassifierProperties.s_OPERATION_SHOW_STATIC,
               ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
               "PrefOperationShowStatic",
               ClassifierProperties.s_OPERATION_GROUP, null);

    /**
     * Filter operation name.
     */
    public static final PropertyInfo s_OPERATION_FILTER_NAME = 
        PropertyFactory.getInstance().createPropertyOverride
           ("operationFilterName",
             ClassifierProperties.s_OPERATION_FILTER_NAME,
             ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
             "PrefOperationFilterName",
             ClassifierProperties.s_OPERATION_GROUP, null);

    /**
     * Show operation return type.
     */
    public static final PropertyInfo s_OPERATION_SHOW_RETURN_TYPE = 
         PropertyFactory.getInstance().createPropertyOverride
           ("operationShowReturnType",
              ClassifierProperties.s_OPERATION_SHOW_RETURN_TYPE,
              ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
              "PrefOperationShowReturnType",
              ClassifierProperties.s_OPERATION_GROUP, null);

    /**
     * Show operation parameters.
     */
    public static final PropertyInfo s_OPERATION_SHOW_PARAMETERS = 
        PropertyFactory.getInstance().createPropertyOverride
           ("operationShowParameters",
              ClassifierProperties.s_OPERATION_SHOW_PARAMETERS,
              ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource" ),
              "PrefOperationShowParameters",
              ClassifierProperties.s_OPERATION_GROUP, null);

    /**
     * Show operation visibility.
     */
    public static final PropertyInfo s_OPERATION_SHOW_VISIBILITY =
        ClassifierProperties.s_OPERATION_SHOW_VISIBILITY;

    /**
     * Fully qualified name visibility is not overridden here. The field holds the very
     * ShapeProperties object that JavaPackageProperties.s_SHOW_PACKAGE also holds, so classifier
     * and package shapes share its key and label. The two constants that follow differ from every
     * override above: createProperty makes fresh Boolean-typed entries with their own keys,
     * DiagramPrefResource label keys and the display group, and no shared base property to inherit
     * from.
     */
    public static final PropertyInfo s_SHOW_PACKAGE =
        ShapeProperties.s_SHOW_PACKAGE;

    /**
     * Show type parameters property.
     */
    public static final PropertyInfo s_SHOW_TYPE_ARGS = 
        PropertyFactory.getInstance().createProperty(
            "typeParamsOfClass", 
            ResourceBundle.getBundle( "oracle.bm.jcm.res.DiagramPrefResource" ), 
                                  "PrefShowTypeParams",
            ShapeProperties.s_DISPLAY_GROUP, Boolean.class);

    /**
     * Show enumeration values property.
     */
    public static final PropertyInfo s_SHOW_ENUM_VALUES = 
        PropertyFactory.getInstance().createProperty(
            "enumValuesOfClass", 
            ResourceBundle.getBundle( "oracle.bm.jcm.res.DiagramPrefResource" ), 
            "PrefShowEnumVals",
            ShapeProperties.s_DISPLAY_GROUP, Boolean.class);

    /**
     * Show shape stereotype.
     */
    public static final PropertyInfo s_SHOW_STEREOTYPE =
        ShapeProperties.s_SHOW_STEREOTYPE;
}
