package oracle.bm.typemodel;

/**
 * The following are useful for accessing various properties off of the metaobjects.
 *
 * They also indicate what is needed from the database based upon their references (&deg;&sup3;).
 *
 * MetaObject IS TYPE_OF            MMAssertion
 *             IS SUPER_TYPE_OF            MMUMLClass(&sup3;)
 *             IS SUPER_TYPE_OF                Class
 *             IS SUPER_TYPE_OF                    EntityObject
 *                 NAME                               name (Required)
 *                 NUMBER_OF_TIMES_MODIFIED           number of times changed.
 *             IS SUPER_TYPE_OF                        EntityMethod
 *                                                        &crarr;---------------------------------------------------------------------------+
 *                 VISIBILITY                             visibility                                                                          |
 *             IS TYPE_OF                                  EntityAttribute                                                                    |
 *                                                            &crarr;-------------------------+                                               |
 *                 NAME                                          name (Required)                |                                               |
 *                 VISIBILITY                                    visibility                     |                                               |
 *                 UPDATEABLE_FLAG                               updatable_flag                 |                                               |
 *                 PERSISTENT_FLAG                               Persistent_flag                |                                               |
 *                 DEFAULT_DB_OBJECT_NAME                        default_db_column_name         |                                               |
 *                 DEFAULT_DB_OBJECT_TYPE                        default_db_column_Type         |                                               |
 *                 SCALAR_DATATYPE                             ScalarDatatype                   |                                               |
 *                     DEFAULT_COLUMN_TYPE                          * (&sup1;)                  |                                               |
 *                     RETURN_SCALAR_DATATYPE                       db_type                     |                                               |
 *                 CHANGE_FLAG                                    is changed                    |                                               |
 *             IS REFERENCED_BY                                GenericClass                     |                                               |
 *                 NAME                                           name (Required)              |                                               |
 *                 VISIBILITY                                     visibility                   |                                               |
 *                 DATATYPE_DEFINED_BY                          UMLAttribute                   |                                               |
 *                     ---->THROUGH ENTITY_ATTRIBUTE<----   <------------------------------------+                                               |
 *                 METHOD                                       GenericClass.TYPE_METHOD.METHOD_REF---------------------------------------+  |
 *             IS TYPE_OF                                       GenericClass.ENTITY_OBJECT_REF <- Via ENTITY_OBJECT_ATTRIBUTE.ENTITY_OBJECT_REF
 *                                                                 ENTITY_OBJECT.* (&sup2;)
 *                 * (&sup1;)
 *             IS SUPER_TYPE_OF                                   GenericClass.GENERIC_CLASS_DT_REF <- Via ENTITY_OBJECT_ATTRIBUTE.GENERIC_CLASS_DT_REF
 *                                                                 UMLAttribute.* (&sup2;)
 *             IS TYPE_OF                                 TypeParameter
 *                 * (&sup1;)
 *             IS TYPE_OF                                 Method
 *                                                           &crarr;---------------------------------------------------------------------------+
 *                 RETURN_TYPE                               GenericClass.GENERIC_CLASS_ID <- Via METHOD.GENERIC_CLASS_WITH_REF                 |
 *                     ---->THROUGH ENTITY_ATTRIBUTE<----    UMLAttribute.DATATYPE_DEFINED_BY                                                   |
 *                 VISIBILITY                                visibility                                                                         |
 *             IS REFERENCED_BY                                MethodParameter                                                                    |
 *                                                                  <---------                                                                    |
 *                 TYPE                                             GenericClass.GENERIC_CLASS_ID <- Via METHOD_PARAMETER.GENERIC_CLASS_REF                 |
 *                     ----->THROUGH ENTITY_ATTRIBUTE<----          UMLAttribute.DATATYPE_DEFINED_BY                                           |
 *                  IS REFERENCED_BY                                                                                                               |
 *                     METHOD                                                                                                                      |
 *                     NAME                                                              <--------------------------------------------------------+
 *
 * MetaObject IS SUPER_TYPE_OF  MAtomicDatatype
 *                  IS SUPER_TYPE_OF     AtomicType_String
 *             IS SUPER_TYPE OF             ScalarDatatype
 *                 DEFAULT_COLUMN_NAME         name (Required)
 *                 DEFAULT_COLUMN_DATATYPE     name (Required)
 */

public interface TMMetaDataConstants
{
    /**
     * These are compile-time constants and are copied into the classes that use them. Changing a
     * value means recompiling those classes as well.
     */
    static final public String s_ENTITY_OBJECT                            = "ENTITY_OBJECT";
    static final public String s_GENERIC_CLASS                            = "GENERIC_CLASS";
    /**
     * The value is "TYPE_METHOD", not "METHOD". Keys are matched on the value, not on the constant
     * name.
     */
    static final public String s_METHOD                                   = "TYPE_METHOD";
    static final public String s_METHOD_PARAMETER                         = "METHOD_PARAMETER";
    /**
     * The value begins with the text of s_ENTITY_OBJECT but is written out in full. It does not
     * follow when that constant changes.
     */
    static final public String s_ENTITY_ATTRIBUTE                         = "ENTITY_OBJECT_ATTRIBUTE";

    /**
     * Built from s_ENTITY_OBJECT and evaluates to "ENTITY_OBJECT_DEFINED_REF". Renaming the base
     * constant renames this key too.
     */
    static final public String s_ENTITY_METHOD_FK              = s_ENTITY_OBJECT + "_DEFINED_REF"; // Now EntityMethod

    /**
     * Evaluates to "ENTITY_OBJECT_REF".
     */
    static final public String s_ENTITY_ATTRIBUTE_FK           = s_ENTITY_OBJECT + "_REF";

    /**
     * Evaluates to "GENERIC_CLASS_DT_REF". The header diagram uses this key from
     * ENTITY_OBJECT_ATTRIBUTE to reach GenericClass.
     */
    static final public String s_ATTRIBUTE_TYPE_FK             = s_GENERIC_CLASS + "_DT_REF";

    /**
     * A plain literal, not derived from s_METHOD. Building it from s_METHOD would give
     * "TYPE_METHOD_REF" instead.
     */
    static final public String s_METHOD_PARAMETER_FK           = "METHOD_REF";

    /**
     * Evaluates to "GENERIC_CLASS_WITH_REF". This is the METHOD key the header diagram uses for
     * the return type.
     */
    static final public String s_METHOD_RETURN_TYPE_FK         = s_GENERIC_CLASS + "_WITH_REF";// .RETURN_TYPE ( Currently mapped via Id )

    /**
     * Evaluates to "GENERIC_CLASS_REF". This is the METHOD_PARAMETER key the header diagram uses
     * for the parameter type.
     */
    static final public String s_PARAMETER_TYPE_FK             = s_GENERIC_CLASS + "_REF";     // .TYPE

    static final public String s_NAME                          = "NAME";                       // .NAME
    static final public String s_NUMBER_OF_TIMES_MODIFIED      = "NUMBER_OF_TIMES_MODIFIED";   // Entity.NUMBER_OF_TIMES_MODIFIED
    static final public String s_VISIBILITY                    = "VISIBILITY";                 // .VISIBILITY
    static final public String s_UPDATEABLE_FLAG               = "UPDATEABLE_FLAG";            // EntityAttribute.UPDATEABLE_FLAG
    static final public String s_PERSISTENT_FLAG               = "PERSISTENT_FLAG";            // EntityAttribute.PERSISTENT_FLAG
    /**
     * The value is "DEFAULT_DB_OBJECT_NAME", and look-ups must use exactly this string. The same
     * applies to the type key below.
     */
    static final public String s_DEFAULT_DB_OBJECT_NAME        = "DEFAULT_DB_OBJECT_NAME";     // EntityAttribute.DEFAULT_DB_COLUMN_NAME
    static final public String s_DEFAULT_DB_OBJECT_TYPE        = "DEFAULT_DB_OBJECT_TYPE";     // EntityAttribute.DEFAULT_DB_COLUMN_TYPE
    static final public String s_SCALAR_DATATYPE               = "SCALAR_DATATYPE";            // EntityAttribute.SCALAR_DATATYPE
    static final public String s_DATATYPE_DEFINED_BY           = "DATATYPE_DEFINED_BY";        // UMLAttribute.DATATYPE_DEFINED_BY
    static final public String s_CHANGE_FLAG                   = "CHANGE_FLAG";                // EntityAttribute.CHANGE_FLAG

    /**
     * These two keys belong to ScalarDatatype, not EntityAttribute. See the MAtomicDatatype branch
     * of the header.
     */
    static final public String s_DEFAULT_COLUMN_NAME           = "DEFAULT_COLUMN_NAME";        // ScalarType.DEFAULT_COLUMN_NAME
    static final public String s_DEFAULT_COLUMN_DATATYPE       = "DEFAULT_COLUMN_DATATYPE";    // ScalarType.DEFAULT_COLUMN_DATATYPE

    /**
     * Listed under ScalarDatatype in the header as the db_type property.
     */
    static final public String s_RETURN_SCALAR_DATATYPE         = "RETURN_SCALAR_DATATYPE";

}
