/*
 * Supplies the localized error texts for offline database objects as a Java resource bundle. The
 * contents table maps keys of the form Name.code, .message, .type, .cause and .action to strings,
 * and the public constants repeat those keys so callers need not spell them. Static helpers load
 * the bundle once for the default locale and cache it. They then return a key's text as it stands
 * or fill its {0} and {1} placeholders through MessageFormat. Locale variants named
 * MessageResource_xx are chosen by the standard ResourceBundle lookup and fall back to this table
 * for keys they lack.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class MessageResource extends ListResourceBundle {

    /**
     * Cached bundle from the first getBundle call; it stays bound to the default locale in force
     * at that moment, so later changes to the default locale are not seen.
     */
    private static ResourceBundle instance = null;

    /**
     * Lazily loads the bundle by its fully qualified base name; ResourceBundle.getBundle picks the
     * best locale match, such as MessageResource_ja for a Japanese default locale, with this base
     * class as its parent. Throws MissingResourceException if no bundle of that name can be found.
     */
    public static final ResourceBundle getBundle() {
        if (instance == null) {
            instance =
              ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.MessageResource");
        }

        return instance;
    }

    /**
     * Searches the locale bundle and then its parents; a key absent from all of them throws
     * MissingResourceException rather than returning null. Placeholders such as {0} come back
     * unfilled.
     */
    public static String get(String key) {
        return getBundle().getString(key);
    }

    /**
     * Same lookup as get, under a second name.
     */
    public static String res(String key) {
        return get(key);
    }

    /**
     * Fills placeholders in argument order: format(OFFLINEDATABASEINVALIDNAME_MESSAGE, "1X",
     * "TABLE") gives "1X is not a valid name for an object of type TABLE". A placeholder with no
     * matching argument stays as the literal text {1}. A single quote in a pattern starts
     * MessageFormat quoting and is not printed as written; the current texts use only double
     * quotes.
     */
    public static String format(String key, Object... arguments) {
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * ListResourceBundle reads this array of key/value pairs to build its lookup table when it
     * first needs a value; the same array object is returned on every call.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is {key, text}. Every error has code, message, type, cause and action rows sharing
     * one prefix, and message texts carry MessageFormat placeholders. Lookups match keys exactly,
     * so these keys must equal the constants below and the keys in the locale bundles. The
     * MasterFile value is a dotted class name that nothing in this class reads.
     */
    static final Object[][] contents =
    {
        { "MasterFile", "oracle.bm.message.res.Message" },
        { "CantDeleteOfflineObject.code", "dbmodeler.CantDeleteOfflineObject" },
        { "CantDeleteOfflineObject.message", "You cannot delete the offline database object \"{0}\"" },
        { "CantDeleteOfflineObject.type", "E" },
        { "CantDeleteOfflineObject.cause", "References to the object exist which prevent the object being deleted." },
        { "CantDeleteOfflineObject.action", "Delete the references and try again." },

        { "OfflineDatabaseInvalidName.code", "dbmodeler.OfflineDatabaseInvalidName" },
        { "OfflineDatabaseInvalidName.message", "{0} is not a valid name for an object of type {1}" },
        { "OfflineDatabaseInvalidName.cause", "The name of an offline database object contains invalid characters or is a reserved word." },
        { "OfflineDatabaseInvalidName.action", "Either put the name in double quotation marks, or remove the invalid characters." },
        { "OfflineDatabaseInvalidName.type", "E" },

        { "OfflineDatabaseInvalidSequenceProperty.code", "dbmodeler.OfflineDatabaseInvalidSequenceProperty" },
        { "OfflineDatabaseInvalidSequenceProperty.message", "\"{0}\" is not a valid value for the sequence property {1}" },
        { "OfflineDatabaseInvalidSequenceProperty.cause", "The property of an offline sequence contains invalid characters." },
        { "OfflineDatabaseInvalidSequenceProperty.action", "The sequence property is a number. Enter a value with numeric values only." },
        { "OfflineDatabaseInvalidSequenceProperty.type", "E" },

        { "OfflineDatabaseInvalidDatatype.code", "dbmodeler.OfflineDatabaseInvalidDatatype" },
        { "OfflineDatabaseInvalidDatatype.message", "The column description \"{0}\" could not be resolved" },
        { "OfflineDatabaseInvalidDatatype.cause", "The datatype in the description could not be found" },
        { "OfflineDatabaseInvalidDatatype.action", "Check the spelling and the syntax for the datatype. If entering a complex datatype, ensure that the schema name is present in the form: \"SCHEMA_NAME.TYPE_NAME\"." },
        { "OfflineDatabaseInvalidDatatype.type", "E" },

        { "OfflineDatabaseCannotEditConstraint.code", "dbmodeler.OfflineDatabaseCannotEditConstraint" },
        { "OfflineDatabaseCannotEditConstraint.message", "The constraint {0} cannot be edited because it is referenced by another object" },
        { "OfflineDatabaseCannotEditConstraint.cause", "Your primary key or unique key constraint is referenced by a foreign key constraint. This means that you are disallowed from editing the constraint." },
        { "OfflineDatabaseCannotEditConstraint.action", "Delete or change all references to the primary key or unique key constraint, then try again." },
        { "OfflineDatabaseCannotEditConstraint.type", "E" },

        { "OfflineDatabaseCannotEditColumn.code", "dbmodeler.OfflineDatabaseCannotEditColumn" },
        { "OfflineDatabaseCannotEditColumn.message", "The column {0} cannot be edited because it forms part of a reference" },
        { "OfflineDatabaseCannotEditColumn.cause", "The column you have tried to edit either (a) forms part of a primary key or unique key constraint that is referenced by a foreign key constraint or (b) is in a foreign key constraint. This means that you are disallowed from editing the column." },
        { "OfflineDatabaseCannotEditColumn.action", "Remove the constraint on the column by either deleting or editing the relevant primary key, unique key or foreign key constraint." },
        { "OfflineDatabaseCannotEditColumn.type", "E" },

    };

    /**
     * Key constants mirror the rows above one for one. Renaming a key means changing both the row
     * and its constant, or lookups through the constant throw MissingResourceException.
     */
    public static final String MASTERFILE = "MasterFile";

    /**
     * Keys for refusing to delete an offline object; its message takes the object name as {0}.
     */
    public static final String CANTDELETEOFFLINEOBJECT_CODE = "CantDeleteOfflineObject.code";
    public static final String CANTDELETEOFFLINEOBJECT_MESSAGE = "CantDeleteOfflineObject.message";
    public static final String CANTDELETEOFFLINEOBJECT_TYPE = "CantDeleteOfflineObject.type";
    public static final String CANTDELETEOFFLINEOBJECT_CAUSE = "CantDeleteOfflineObject.cause";
    public static final String CANTDELETEOFFLINEOBJECT_ACTION = "CantDeleteOfflineObject.action";

    /**
     * Keys for the invalid-name error; {0} is the name and {1} the object type.
     */
    public static final String OFFLINEDATABASEINVALIDNAME_CODE = "OfflineDatabaseInvalidName.code";
    public static final String OFFLINEDATABASEINVALIDNAME_MESSAGE = "OfflineDatabaseInvalidName.message";
    public static final String OFFLINEDATABASEINVALIDNAME_CAUSE = "OfflineDatabaseInvalidName.cause";
    public static final String OFFLINEDATABASEINVALIDNAME_ACTION = "OfflineDatabaseInvalidName.action";
    public static final String OFFLINEDATABASEINVALIDNAME_TYPE = "OfflineDatabaseInvalidName.type";

    /**
     * Keys for a bad sequence property value; {0} is the rejected value and {1} the property.
     */
    public static final String OFFLINEDATABASEINVALIDSEQUENCEPROPERTY_CODE = "OfflineDatabaseInvalidSequenceProperty.code";
    public static final String OFFLINEDATABASEINVALIDSEQUENCEPROPERTY_MESSAGE = "OfflineDatabaseInvalidSequenceProperty.message";
    public static final String OFFLINEDATABASEINVALIDSEQUENCEPROPERTY_CAUSE = "OfflineDatabaseInvalidSequenceProperty.cause";
    public static final String OFFLINEDATABASEINVALIDSEQUENCEPROPERTY_ACTION = "OfflineDatabaseInvalidSequenceProperty.action";
    public static final String OFFLINEDATABASEINVALIDSEQUENCEPROPERTY_TYPE = "OfflineDatabaseInvalidSequenceProperty.type";

    /**
     * Keys for an unresolved datatype; {0} is the column description text.
     */
    public static final String OFFLINEDATABASEINVALIDDATATYPE_CODE = "OfflineDatabaseInvalidDatatype.code";
    public static final String OFFLINEDATABASEINVALIDDATATYPE_MESSAGE = "OfflineDatabaseInvalidDatatype.message";
    public static final String OFFLINEDATABASEINVALIDDATATYPE_CAUSE = "OfflineDatabaseInvalidDatatype.cause";
    public static final String OFFLINEDATABASEINVALIDDATATYPE_ACTION = "OfflineDatabaseInvalidDatatype.action";
    public static final String OFFLINEDATABASEINVALIDDATATYPE_TYPE = "OfflineDatabaseInvalidDatatype.type";

    /**
     * Keys for a constraint locked by references; {0} is the constraint.
     */
    public static final String OFFLINEDATABASECANNOTEDITCONSTRAINT_CODE = "OfflineDatabaseCannotEditConstraint.code";
    public static final String OFFLINEDATABASECANNOTEDITCONSTRAINT_MESSAGE = "OfflineDatabaseCannotEditConstraint.message";
    public static final String OFFLINEDATABASECANNOTEDITCONSTRAINT_CAUSE = "OfflineDatabaseCannotEditConstraint.cause";
    public static final String OFFLINEDATABASECANNOTEDITCONSTRAINT_ACTION = "OfflineDatabaseCannotEditConstraint.action";
    public static final String OFFLINEDATABASECANNOTEDITCONSTRAINT_TYPE = "OfflineDatabaseCannotEditConstraint.type";

    /**
     * Keys for a column locked by a reference; {0} is the column.
     */
    public static final String OFFLINEDATABASECANNOTEDITCOLUMN_CODE = "OfflineDatabaseCannotEditColumn.code";
    public static final String OFFLINEDATABASECANNOTEDITCOLUMN_MESSAGE = "OfflineDatabaseCannotEditColumn.message";
    public static final String OFFLINEDATABASECANNOTEDITCOLUMN_CAUSE = "OfflineDatabaseCannotEditColumn.cause";
    public static final String OFFLINEDATABASECANNOTEDITCOLUMN_ACTION = "OfflineDatabaseCannotEditColumn.action";
    public static final String OFFLINEDATABASECANNOTEDITCOLUMN_TYPE = "OfflineDatabaseCannotEditColumn.type";

}
