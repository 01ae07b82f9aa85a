/*
 * Defines the display options offered for where clause join edges as shared static constants. The
 * static block builds the first four as overrides of generic shape and association options, each
 * labelled from one preference resource bundle and placed in the shape display group. Edge style
 * reuses the shape option unchanged.
 */
package oracle.jdeveloper.dbmodeler.diagram.property;

import java.util.ResourceBundle;

import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.typemodel.property.AssociationProperties;

/**
 * Display properties of where clause join edges.
 */
public class WhereClauseJoinProperties
{
    public static final PropertyInfo s_SHOW_BASE_FK_NAME;
    public static final PropertyInfo s_SHOW_STEREOTYPE;
    public static final PropertyInfo s_SHOW_ROLE_NAMES;
    public static final PropertyInfo s_SHOW_CARDINALITY;
    /**
     * The very same object as the shape constant, not an override.
     */
    public static final PropertyInfo s_EDGE_STYLE = ShapeProperties.s_EDGE_STYLE;

    static
    {
        // If this bundle is missing, getBundle throws and class initialisation fails, so none of
        // these constants can be read.
        ResourceBundle rb = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
        PropertyFactory pf = PropertyFactory.getInstance();
        s_SHOW_BASE_FK_NAME = pf.createPropertyOverride("starbordName", 
                ShapeProperties.s_SHOW_NAME, 
                rb, "PrefShowBaseFKName", 
                ShapeProperties.s_DISPLAY_GROUP, null);
        s_SHOW_STEREOTYPE = pf.createPropertyOverride("portName", 
                ShapeProperties.s_SHOW_STEREOTYPE, 
                rb, "PrefShowStereotype", 
                ShapeProperties.s_DISPLAY_GROUP, null);
        // Unlike the two name overrides, which pass null, this and the cardinality override pass a
        // one-element array naming a second property.
        s_SHOW_ROLE_NAMES = pf.createPropertyOverride("srcWithershins", 
                AssociationProperties.s_SHOW_ASSOCIATION_ROLE_NAMES, 
                rb, "PrefShowRoleNames", 
                ShapeProperties.s_DISPLAY_GROUP, new Object[] {"dstWithershins"});
        s_SHOW_CARDINALITY = pf.createPropertyOverride("srcDeasil", 
                AssociationProperties.s_SHOW_ASSOCIATION_CARDINALITY, 
                rb, "PrefShowCardinality", 
                ShapeProperties.s_DISPLAY_GROUP, new Object[] {"dstDeasil"});
    }

    /**
     * Holds only static constants, so it is never instantiated.
     */
    private WhereClauseJoinProperties()
    {
    }
}
