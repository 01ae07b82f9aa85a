/*
 * Builds the inspector properties that control how classifier shapes show their attribute and
 * operation compartments. Each is a static final built once when the class initialises, using one
 * DiagramPrefResource bundle and the PropertyFactory singleton. The static block first creates two
 * property groups, then places the show-compartment toggles in the shared ShapeProperties display
 * group. The attribute and operation display options go into their own groups. The attribute and
 * operation options mirror each other, except that only the operation side has a parameters
 * property.
 */
package oracle.bm.typemodel.property;

import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyGroup;
import oracle.bm.commonIde.inspector.EnumDisplayValueRenderer;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.propertyeditor.ListPropertyEditor;
import oracle.bm.diagrammer.property.ShapeProperties;

/**
 * The Modeler (UML) Classifier properties that extend from the core package.
 *
 */
public class ClassifierProperties
{

    // no instances
    private ClassifierProperties()
    {
    }


    // Classifier derived properties
    public static final PropertyGroup s_ATTRIBUTE_GROUP;
    /**
     * Assigned in the static block before any property that names it.
     */
    public static final PropertyGroup s_OPERATION_GROUP;

    /**
     * These three Boolean toggles use ShapeProperties.s_DISPLAY_GROUP rather than either group
     * defined here.
     */
    public static final PropertyInfo s_SHOW_ATTRIBUTES;
    public static final PropertyInfo s_SHOW_OPERATIONS;
    public static final PropertyInfo s_SHOW_OTHER;

    /**
     * Its editor is a ListPropertyEditor built from the "AttributeOptionsPanel.FilterByVisbility"
     * keys, with its flag set to false.
     */
    public static final PropertyInfo s_ATTRIBUTE_FILTER_VISIBILITY;
    public static final PropertyInfo s_ATTRIBUTE_SORT_ALPHA;
    public static final PropertyInfo s_ATTRIBUTE_SHOW_STATIC;
    public static final PropertyInfo s_ATTRIBUTE_FILTER_NAME;
    public static final PropertyInfo s_ATTRIBUTE_SHOW_TYPE;
    public static final PropertyInfo s_ATTRIBUTE_SHOW_VISIBILITY;

    public static final PropertyInfo s_OPERATION_FILTER_VISIBILITY;
    public static final PropertyInfo s_OPERATION_SORT_ALPHA;
    public static final PropertyInfo s_OPERATION_SHOW_STATIC;
    public static final PropertyInfo s_OPERATION_FILTER_NAME;
    public static final PropertyInfo s_OPERATION_SHOW_RETURN_TYPE;
    public static final PropertyInfo s_OPERATION_SHOW_VISIBILITY;
    public static final PropertyInfo s_OPERATION_SHOW_PARAMETERS;

    /**
     * Every static final field must be assigned exactly once here, or the class will not compile.
     * The groups must be created before the properties that read them, because Java rejects
     * reading a blank final by simple name before it is definitely assigned.
     */
    static
    {
        // A missing bundle makes getBundle throw MissingResourceException, which surfaces as
        // ExceptionInInitializerError on first use of the class.
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.bm.typemodel.res.DiagramPrefResource");

        PropertyFactory pf = PropertyFactory.getInstance();

        // property groups
        s_ATTRIBUTE_GROUP  =
            pf.createPropertyGroup(
                rb,
                "PrefGroupAttributes");

        s_OPERATION_GROUP  =
            pf.createPropertyGroup(
                rb,
                "PrefGroupOperations");

        // properties
        // from classifier
        s_SHOW_ATTRIBUTES =
            pf.createProperty(
                "attributesOfClass",
                rb,
                "PrefShowAttributes",
                ShapeProperties.s_DISPLAY_GROUP,
                Boolean.class);

        s_SHOW_OPERATIONS =
            pf.createProperty(
                "operationsOfClass",
                rb,
                "PrefShowOperations",
                ShapeProperties.s_DISPLAY_GROUP,
                Boolean.class);

        s_SHOW_OTHER =
            pf.createProperty(
                "otherInfoOfClass",
                rb,
                "PrefShowOther",
                ShapeProperties.s_DISPLAY_GROUP,
                Boolean.class);

        // attribute and operation display options
        s_ATTRIBUTE_SORT_ALPHA=
            pf.createProperty(
                "attributeSortAlpha",
                rb,
                "PrefAttributeSortAlpha",
                s_ATTRIBUTE_GROUP,
                Boolean.class, Boolean.TRUE);

        // The value is a String chosen from a list. The false flag passed to ListPropertyEditor
        // differs from the true passed for operation parameters.
        s_ATTRIBUTE_FILTER_VISIBILITY=
            pf.createProperty(
                "attributeFilterVisibility",
                rb,
                "PrefAttributeFilterVisibility",
                s_ATTRIBUTE_GROUP,
                String.class, new PropertyEditorAdapter(
                    new ListPropertyEditor(
                        rb,
                        "AttributeOptionsPanel.FilterByVisbility", false)));

        s_ATTRIBUTE_SHOW_STATIC=
            pf.createProperty(
                "attributeShowStatic",
                rb,
                "PrefAttributeShowStatic",
                s_ATTRIBUTE_GROUP,
                Boolean.class);

        // Plain String property with no custom editor, unlike the visibility filter above it.
        s_ATTRIBUTE_FILTER_NAME=
            pf.createProperty(
                "attributeFilterName",
                rb,
                "PrefAttributeFilterName",
                s_ATTRIBUTE_GROUP,
                String.class);

        s_ATTRIBUTE_SHOW_TYPE=
            pf.createProperty(
                "attributeShowType",
                rb,
                "PrefAttributeShowType",
                s_ATTRIBUTE_GROUP,
                Boolean.class);

        s_ATTRIBUTE_SHOW_VISIBILITY=
            pf.createProperty(
                "attributeShowVisibility",
                rb,
                "PrefAttributeShowVisibility",
                s_ATTRIBUTE_GROUP,
                Boolean.class);

        // Like the attribute sort property, this passes Boolean.TRUE as an extra argument, which
        // none of the other Boolean options here do.
        s_OPERATION_SORT_ALPHA=
            pf.createProperty(
                "operationSortAlpha",
                rb,
                "PrefOperationSortAlpha",
                s_OPERATION_GROUP,
                Boolean.class, Boolean.TRUE);

        // Mirrors the attribute visibility filter, but takes its list entries from the
        // "OperationOptionsPanel.FilterByVisbility" keys.
        s_OPERATION_FILTER_VISIBILITY=
            pf.createProperty(
                "operationFilterVisibility",
                rb,
                "PrefOperationFilterVisibility",
                s_OPERATION_GROUP,
                String.class, new PropertyEditorAdapter(
                    new ListPropertyEditor(
                        rb,
                        "OperationOptionsPanel.FilterByVisbility", false)));

        s_OPERATION_SHOW_STATIC=
            pf.createProperty(
                "operationShowStatic",
                rb,
                "PrefOperationShowStatic",
                s_OPERATION_GROUP,
                Boolean.class);

        s_OPERATION_FILTER_NAME=
            pf.createProperty(
                "operationFilterName",
                rb,
                "PrefOperationFilterName",
                s_OPERATION_GROUP,
                String.class);

        // Only operations have a return-type toggle; the matching attribute option is
        // attributeShowType.
        s_OPERATION_SHOW_RETURN_TYPE=
            pf.createProperty(
                "operationShowReturnType",
                rb,
                "PrefOperationShowReturnType",
                s_OPERATION_GROUP,
                Boolean.class);

        s_OPERATION_SHOW_VISIBILITY=
            pf.createProperty(
                "operationShowVisibility",
                rb,
                "PrefOperationShowVisibility",
                s_OPERATION_GROUP,
                Boolean.class);

        // The only Integer property here. The ListPropertyEditor and the EnumDisplayValueRenderer
        // both read the "OperationOptionsPanel.ShowParameters" keys, so the editor and the
        // displayed text come from the same entries. The ListPropertyEditor flag is true here but
        // false for the visibility filters, and the last argument is null.
        s_OPERATION_SHOW_PARAMETERS=
            pf.createProperty(
                "operationShowParameters",
                rb,
                "PrefOperationShowParameters",
                s_OPERATION_GROUP,
                Integer.class, new PropertyEditorAdapter(
                    new ListPropertyEditor(
                        rb,
                        "OperationOptionsPanel.ShowParameters", true)),
                new EnumDisplayValueRenderer(
                    rb,
                    "OperationOptionsPanel.ShowParameters"
                    ), null);

    }
}
