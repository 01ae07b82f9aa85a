/*
 * Supplies the type model's user-facing message text as a Java list resource bundle, backed by a
 * static table of key/value rows. String constants name every key in that table. Callers use the
 * static helpers: getBundle loads and caches the bundle by base name, get and res look up one key,
 * and format fills numbered placeholders through MessageFormat. The ResourceBundle machinery reads
 * the table through getContents. Keys are grouped per message, with suffixes such as .message,
 * .type, .button, .cause, .action, .code, .title and .text, and not every message has every
 * suffix.
 */
package oracle.bm.typemodel.res;

/**
 * Resource class.
 */
public class MessageResource extends java.util.ListResourceBundle {
    /**
     * Cache shared by all static helpers; it stays null until the first getBundle call and is
     * never reset afterwards.
     */
    private static java.util.ResourceBundle _instance = null;
    /**
     * Resolves the bundle by base name for the default locale, so the loader can pick a locale
     * subclass such as MessageResource_en, which inherits this table. The result is kept in
     * _instance.
     */
    public final static java.util.ResourceBundle getBundle() {
        // Only the first call performs the lookup. Later calls return that same bundle even if the
        // default locale has changed since, so the locale in force at first use sticks for the
        // life of the class.
        if( _instance == null )
            _instance = java.util.ResourceBundle.getBundle( "oracle.bm.typemodel.res.MessageResource" );
        return _instance;
    }
    /**
     * Throws MissingResourceException when the key is absent and NullPointerException for a null
     * key, as ResourceBundle.getString does. Every value in _contents is a String, so the cast
     * inside getString succeeds for any key listed here.
     */
    public static String get(String key)
    {
        return getBundle().getString(key);
    }
    /**
     * Same result as get, including the same exceptions.
     */
    public static String res(String key)
    {
        return get(key);
    }
    /**
     * Looks the pattern up by key and substitutes arguments by position. Example:
     * format(DROPCANTFINDSOURCEFILE_MESSAGE, "A.java") yields "Unable to locate the Java Source
     * File A.java". Extra arguments are ignored, and a missing argument leaves its {n} placeholder
     * in the output as written.
     */
    public static String format(String key, Object...arguments)
    {
        // MessageFormat treats a single apostrophe as a quote mark, which is why UniqueEJBName and
        // the two Parameter messages write each quote twice: ''{0}'' with argument x prints 'x'.
        return java.text.MessageFormat.format(get(key), arguments);
    }
    /**
     * Called by ListResourceBundle to build its key lookup. It returns the static array itself, so
     * every bundle instance reads the same rows.
     */
    public Object[][] getContents() {
        return _contents;
    } // end getContents
    
    /**
     * Each row is {key, value}. Values split across lines with + are joined at compile time into a
     * single string. The .type rows hold a one-letter value ("I" or "E"), .button holds "Ok" or
     * "YesNo", and .code holds an identifier string rather than display text. MasterFile maps to a
     * dotted class-style name rather than message text.
     */
    final static Object[][] _contents = {
		{"MasterFile", "oracle.bm.message.res.Message"},
		{"DataTypeAreReadOnly.message", "Primitive Datatype elements have no properties"},
		{"DataTypeAreReadOnly.type", "I"},
		{"DataTypeAreReadOnly.button", "Ok"},
		{"DropCantFindSourceFile.code", "typemodel.DropCantFindSourceFile"},
		{"DropCantFindSourceFile.message", "Unable to locate the Java Source File {0}"},
		{"DropCantFindSourceFile.type", "E"},
		{"DropCantFindSourceFile.button", "Ok"},
		{"DropCantFindSourceFile.cause", "An attempt was made to drag a java source file onto a diagram, and that file cannot be found on disk"},
		{"DropCantFindSourceFile.action", "Check that the filename is valid and that the file exists on disk"},
		{"DropCantParseSourceFile.code", "typemodel.DropCantParseSourceFile"},
		{"DropCantParseSourceFile.message", "Unable to parse the Java Source File {0}"},
		{"DropCantParseSourceFile.type", "E"},
		{"DropCantParseSourceFile.button", "Ok"},
		{"DropCantParseSourceFile.cause", "An attempt was made to drag a java source file onto a diagram, and that file cannot be parsed because it contains syntax errors"},
		{"DropCantParseSourceFile.action", "Use the code editor to fix the errors and then repeat the drag operation"},
		{"DoMove.message", "If you move these objects, you will lose their implementation. Continue?"},
		{"DoMove.type", "I"},
		{"DoMove.button", "YesNo"},
		{"DropCantHaveTableFromOtherConnection.code", "typemodel.DropCantHaveTableFromOtherConnection"},
		{"DropCantHaveTableFromOtherConnection.message", "A Business Component Object cannot be created for the table {0}"},
		{"DropCantHaveTableFromOtherConnection.type", "E"},
		{"DropCantHaveTableFromOtherConnection.cause", "Business Component projects can implement only one connection. You have dragged a table onto a diagram when the table is in a different database connection from that of the current project."},
		{"DropCantHaveTableFromOtherConnection.action", "Ensure that the Business Component project for this diagram implements the same connection as the object type you are attempting to drag. To do this:\n1. Select the project node in the Navigator.\n2. Select the right mouse menu option " + 
		"Project properties...\'\n" + 
		"3. Select the Business Components option from the list and select the required connection."},
		{"DropCantHaveTypeFromOtherConnection.code", "typemodel.DropCantHaveTypeFromOtherConnection"},
		{"DropCantHaveTypeFromOtherConnection.message", "A Domain cannot be created for the object type {0}"},
		{"DropCantHaveTypeFromOtherConnection.type", "E"},
		{"DropCantHaveTypeFromOtherConnection.cause", "Business Component projects can implement only one connection. You have dragged an object type onto a diagram when the type is in a different database connection from that of the current project."},
		{"DropCantHaveTypeFromOtherConnection.action", "Ensure that the Business Component project for this diagram implements the same connection as the object type you are attempting to drag. To do this:\n1. Select the project node in the Navigator.\n2. Select the right mouse menu option " + 
		"Project properties...\'\n" + 
		"3. Select the Business Components option from the list and select the required connection."},
		{"DropFromAnotherConnection.message", "You have dropped a table definition from a connection other than the one currently used by the EJB module. OC4J only supports one connection per module. Do you want to continue? "},
		{"DropFromAnotherConnection.type", "I"},
		{"DropFromAnotherConnection.button", "YesNo"},
		{"DropFromAnotherConnection.title", "Drop From Another Connection"},
		{"CantEditReadOnlyBc4j.code", "typemodel.CantEditReadOnlyBc4j"},
		{"CantEditReadOnlyBc4j.message", "You cannot update the read-only BC4J object \"{0}\""},
		{"CantEditReadOnlyBc4j.type", "E"},
		{"CantEditReadOnlyBc4j.cause", "The operation you have attempted would involve updating a read-only BC4J object."},
		{"CantDeleteReadOnlyBc4j.code", "typemodel.CantDeleteReadOnlyBc4j"},
		{"CantDeleteReadOnlyBc4j.message", "You cannot delete the read-only BC4J object \"{0}\""},
		{"CantDeleteReadOnlyBc4j.type", "E"},
		{"CantDeleteReadOnlyBc4j.cause", "The operation you have attempted would involve deleting a read-only BC4J object."},
		{"NoViewLink.code", "typemodel.NoViewLink"},
		{"NoViewLink.message", "No view link found between specified View Objects"},
		{"NoViewLink.type", "E"},
		{"NoViewLink.cause", "You have attempted to create a View Link Instance, with out a suitable View Link to base it on"},
		{"UniqueEJBName.code", "typemodel.UniqueEJBName"},
		{"UniqueEJBName.message", "The name of the EJB cannot be set to \'\'{0}\'\' as another EJB has got the same name"},
		{"UniqueEJBName.type", "E"},
		{"UniqueWSMethodName.code", "typemodel.UniqueWSMethodName"},
		{"UniqueWSMethodName.message", "A method with the name {0} already exists in the web service"},
		{"UniqueWSMethodName.type", "E"},
		{"FieldNameInValid.code", "typemodel.FieldNameInValid"},
		{"FieldNameInValid.message", "The field name is not a valid Java identifier"},
		{"FieldNameInValid.type", "E"},
		{"FieldTypeInValid.code", "typemodel.FieldTypeInValid"},
		{"FieldTypeInValid.message", "The field type is not a valid Java type name"},
		{"FieldTypeInValid.type", "E"},
		{"OpenTagInvalidAttributeSignature.text", "Open tag character { missing from the attribute signature. \n" + 
		"Ensure it is of the form: <+ | - | # | \ufffd> attr <: Type>"},
		{"TagInvalidAttributeSignature.text", "Tag missing from the attribute signature. \n" + 
		"Ensure it is of the form: <+ | - | # | \ufffd> attr <: Type>"},
		{"TagSepInvalidAttributeSignature.text", "Character tag separator \',\' is missing from the attribute signature. \n" + 
		"Ensure it is of the form: <+ | - | # | \ufffd> attr <: Type>"},
		{"InvalidAttributeSignature.text", "Unable to parse attribute signature. Ensure it is of the form: <+ | - | # | \ufffd> attr <: Type>"},
		{"MethodNameInValid.code", "typemodel.MethodNameInValid"},
		{"MethodNameInValid.message", "The method name is not a valid Java identifier"},
		{"MethodNameInValid.type", "E"},
		{"MethodReturnInValid.code", "typemodel.MethodReturnInValid"},
		{"MethodReturnInValid.message", "The method return type is not a valid Java type"},
		{"MethodReturnInValid.type", "E"},
		{"ParameterNameInValid.code", "typemodel.ParameterNameInvalid"},
		{"ParameterNameInValid.message", "The parameter name \'\'{0}\'\' is not a valid Java identifier"},
		{"ParameterNameInValid.type", "E"},
		{"ParameterTypeInValid.code", "typemodel.ParameterTypeInValid"},
		{"ParameterTypeInValid.message", "The parameter type \'\'{0}\'\' is not a valid Java type"},
		{"ParameterTypeInValid.type", "E"},
		{"MoveViewLinkEnd.code", "jbo.MoveViewLinkEnd"},
		{"MoveViewLinkEnd.message", "Can not reparent View Link Instances"},
		{"MoveViewLinkEnd.type", "E"},
    }; // end _contents
     
    /**
     * Each constant below equals, character for character, a key in _contents, so callers can
     * avoid typing the literal. Renaming a key means changing both the row and its constant;
     * otherwise get throws MissingResourceException at run time.
     */
    public static final String MASTERFILE = "MasterFile";
	public static final String DATATYPEAREREADONLY_MESSAGE = "DataTypeAreReadOnly.message";
	public static final String DATATYPEAREREADONLY_TYPE = "DataTypeAreReadOnly.type";
	public static final String DATATYPEAREREADONLY_BUTTON = "DataTypeAreReadOnly.button";
	/**
	 * The .code constants resolve to identifier strings such as
	 * "typemodel.DropCantFindSourceFile", not to text meant for display.
	 */
	public static final String DROPCANTFINDSOURCEFILE_CODE = "DropCantFindSourceFile.code";
	public static final String DROPCANTFINDSOURCEFILE_MESSAGE = "DropCantFindSourceFile.message";
	public static final String DROPCANTFINDSOURCEFILE_TYPE = "DropCantFindSourceFile.type";
	public static final String DROPCANTFINDSOURCEFILE_BUTTON = "DropCantFindSourceFile.button";
	public static final String DROPCANTFINDSOURCEFILE_CAUSE = "DropCantFindSourceFile.cause";
	public static final String DROPCANTFINDSOURCEFILE_ACTION = "DropCantFindSourceFile.action";
	public static final String DROPCANTPARSESOURCEFILE_CODE = "DropCantParseSourceFile.code";
	/**
	 * Its value has a {0} placeholder, so read it with format and pass the file name.
	 */
	public static final String DROPCANTPARSESOURCEFILE_MESSAGE = "DropCantParseSourceFile.message";
	public static final String DROPCANTPARSESOURCEFILE_TYPE = "DropCantParseSourceFile.type";
	public static final String DROPCANTPARSESOURCEFILE_BUTTON = "DropCantParseSourceFile.button";
	public static final String DROPCANTPARSESOURCEFILE_CAUSE = "DropCantParseSourceFile.cause";
	public static final String DROPCANTPARSESOURCEFILE_ACTION = "DropCantParseSourceFile.action";
	/**
	 * The DoMove group has no .code, .cause or .action rows, so only these three constants exist
	 * for it.
	 */
	public static final String DOMOVE_MESSAGE = "DoMove.message";
	public static final String DOMOVE_TYPE = "DoMove.type";
	public static final String DOMOVE_BUTTON = "DoMove.button";
	public static final String DROPCANTHAVETABLEFROMOTHERCONNECTION_CODE = "DropCantHaveTableFromOtherConnection.code";
	public static final String DROPCANTHAVETABLEFROMOTHERCONNECTION_MESSAGE = "DropCantHaveTableFromOtherConnection.message";
	public static final String DROPCANTHAVETABLEFROMOTHERCONNECTION_TYPE = "DropCantHaveTableFromOtherConnection.type";
	public static final String DROPCANTHAVETABLEFROMOTHERCONNECTION_CAUSE = "DropCantHaveTableFromOtherConnection.cause";
	/**
	 * Its value is one long string with embedded \n line breaks, made of numbered steps.
	 */
	public static final String DROPCANTHAVETABLEFROMOTHERCONNECTION_ACTION = "DropCantHaveTableFromOtherConnection.action";
	public static final String DROPCANTHAVETYPEFROMOTHERCONNECTION_CODE = "DropCantHaveTypeFromOtherConnection.code";
	public static final String DROPCANTHAVETYPEFROMOTHERCONNECTION_MESSAGE = "DropCantHaveTypeFromOtherConnection.message";
	public static final String DROPCANTHAVETYPEFROMOTHERCONNECTION_TYPE = "DropCantHaveTypeFromOtherConnection.type";
	public static final String DROPCANTHAVETYPEFROMOTHERCONNECTION_CAUSE = "DropCantHaveTypeFromOtherConnection.cause";
	public static final String DROPCANTHAVETYPEFROMOTHERCONNECTION_ACTION = "DropCantHaveTypeFromOtherConnection.action";
	/**
	 * Together with the .title key below, this is the only group that defines a title row.
	 */
	public static final String DROPFROMANOTHERCONNECTION_MESSAGE = "DropFromAnotherConnection.message";
	public static final String DROPFROMANOTHERCONNECTION_TYPE = "DropFromAnotherConnection.type";
	public static final String DROPFROMANOTHERCONNECTION_BUTTON = "DropFromAnotherConnection.button";
	public static final String DROPFROMANOTHERCONNECTION_TITLE = "DropFromAnotherConnection.title";
	public static final String CANTEDITREADONLYBC4J_CODE = "CantEditReadOnlyBc4j.code";
	/**
	 * Its value quotes {0} with doubled backslash-escaped quotes, which print as plain double
	 * quotes, so format puts the object name inside quotation marks.
	 */
	public static final String CANTEDITREADONLYBC4J_MESSAGE = "CantEditReadOnlyBc4j.message";
	public static final String CANTEDITREADONLYBC4J_TYPE = "CantEditReadOnlyBc4j.type";
	public static final String CANTEDITREADONLYBC4J_CAUSE = "CantEditReadOnlyBc4j.cause";
	public static final String CANTDELETEREADONLYBC4J_CODE = "CantDeleteReadOnlyBc4j.code";
	public static final String CANTDELETEREADONLYBC4J_MESSAGE = "CantDeleteReadOnlyBc4j.message";
	public static final String CANTDELETEREADONLYBC4J_TYPE = "CantDeleteReadOnlyBc4j.type";
	public static final String CANTDELETEREADONLYBC4J_CAUSE = "CantDeleteReadOnlyBc4j.cause";
	/**
	 * NoViewLink has no placeholder, so get and format give the same text for it.
	 */
	public static final String NOVIEWLINK_CODE = "NoViewLink.code";
	public static final String NOVIEWLINK_MESSAGE = "NoViewLink.message";
	public static final String NOVIEWLINK_TYPE = "NoViewLink.type";
	public static final String NOVIEWLINK_CAUSE = "NoViewLink.cause";
	public static final String UNIQUEEJBNAME_CODE = "UniqueEJBName.code";
	/**
	 * Read through format: the doubled apostrophes collapse to one on each side of the substituted
	 * name.
	 */
	public static final String UNIQUEEJBNAME_MESSAGE = "UniqueEJBName.message";
	public static final String UNIQUEEJBNAME_TYPE = "UniqueEJBName.type";
	public static final String UNIQUEWSMETHODNAME_CODE = "UniqueWSMethodName.code";
	public static final String UNIQUEWSMETHODNAME_MESSAGE = "UniqueWSMethodName.message";
	public static final String UNIQUEWSMETHODNAME_TYPE = "UniqueWSMethodName.type";
	public static final String FIELDNAMEINVALID_CODE = "FieldNameInValid.code";
	public static final String FIELDNAMEINVALID_MESSAGE = "FieldNameInValid.message";
	public static final String FIELDNAMEINVALID_TYPE = "FieldNameInValid.type";
	public static final String FIELDTYPEINVALID_CODE = "FieldTypeInValid.code";
	public static final String FIELDTYPEINVALID_MESSAGE = "FieldTypeInValid.message";
	public static final String FIELDTYPEINVALID_TYPE = "FieldTypeInValid.type";
	/**
	 * These four .text keys have no matching code or type rows. Fetch them with get or res rather
	 * than format, because the bare { in the open-tag text is not a valid MessageFormat pattern.
	 */
	public static final String OPENTAGINVALIDATTRIBUTESIGNATURE_TEXT = "OpenTagInvalidAttributeSignature.text";
	public static final String TAGINVALIDATTRIBUTESIGNATURE_TEXT = "TagInvalidAttributeSignature.text";
	public static final String TAGSEPINVALIDATTRIBUTESIGNATURE_TEXT = "TagSepInvalidAttributeSignature.text";
	public static final String INVALIDATTRIBUTESIGNATURE_TEXT = "InvalidAttributeSignature.text";
	/**
	 * The Method, Parameter and Field groups each define only code, message and type.
	 */
	public static final String METHODNAMEINVALID_CODE = "MethodNameInValid.code";
	public static final String METHODNAMEINVALID_MESSAGE = "MethodNameInValid.message";
	public static final String METHODNAMEINVALID_TYPE = "MethodNameInValid.type";
	public static final String METHODRETURNINVALID_CODE = "MethodReturnInValid.code";
	public static final String METHODRETURNINVALID_MESSAGE = "MethodReturnInValid.message";
	public static final String METHODRETURNINVALID_TYPE = "MethodReturnInValid.type";
	public static final String PARAMETERNAMEINVALID_CODE = "ParameterNameInValid.code";
	/**
	 * Only the Parameter name and type messages in this series take a {0} argument; the field and
	 * method ones do not.
	 */
	public static final String PARAMETERNAMEINVALID_MESSAGE = "ParameterNameInValid.message";
	public static final String PARAMETERNAMEINVALID_TYPE = "ParameterNameInValid.type";
	public static final String PARAMETERTYPEINVALID_CODE = "ParameterTypeInValid.code";
	public static final String PARAMETERTYPEINVALID_MESSAGE = "ParameterTypeInValid.message";
	public static final String PARAMETERTYPEINVALID_TYPE = "ParameterTypeInValid.type";
	/**
	 * These three constants map to the last rows of _contents.
	 */
	public static final String MOVEVIEWLINKEND_CODE = "MoveViewLinkEnd.code";
	public static final String MOVEVIEWLINKEND_MESSAGE = "MoveViewLinkEnd.message";
	public static final String MOVEVIEWLINKEND_TYPE = "MoveViewLinkEnd.type";
}
