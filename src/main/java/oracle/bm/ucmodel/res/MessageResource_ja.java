/*
 * Holds Japanese translations of the UseCase messages as a ListResourceBundle. When
 * ResourceBundle.getBundle is asked for MessageResource under a Japanese locale, it picks this
 * class and makes the base MessageResource its parent. Keys missing here, such as the .code, .type
 * and .button entries, are then answered from the base table. MessageResource.get and format
 * return these values when the default locale is Japanese.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

/**
 * Japanese resource bundle of the UseCase module.
 */
public class MessageResource_ja extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Only the message, cause and action texts are translated, plus MasterFile, which has the same
     * value as in the base table. The {0}, {1} and {2} placeholders keep their numbers but may
     * appear in a different order, as in CannotCreateRelationship.message, where {1} comes before
     * {0}. MessageFormat fills them by index, so MessageResource.format passes the same arguments
     * for every locale.
     */
    static final Object[][] contents =
    {
        {"MasterFile", "oracle.bm.message.res.Message"},
        {"CannotCreateRelationship.message", "\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8{1}\u3067{0}\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002{1}\u306b{2} XML\u8981\u7d20\u304c\u542b\u307e\u308c\u3066\u3044\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044"},
        {"CannotCreateRelationship.cause", "\u3053\u306e\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u3067\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\u95a2\u4fc2\u3092\u4f5c\u6210\u3057\u3088\u3046\u3068\u3057\u307e\u3057\u305f"},
        {"CannotCreateRelationship.action", "\u3053\u306e\u7a2e\u985e\u306e\u95a2\u4fc2\u306e\u6b63\u3057\u3044\u30bf\u30b0\u304c\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306b\u542b\u307e\u308c\u3066\u3044\u308b\u304b\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044"},
        {"ActionTypeUnknown.message", "\u30a2\u30af\u30b7\u30e7\u30f3\u30fb\u30bf\u30a4\u30d7\u304c\u4e0d\u660e\u3067\u3059"},
        {"ContextNull.message", "\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002\u30d5\u30a1\u30a4\u30eb\u307e\u305f\u306f\u89aa\u30af\u30e9\u30b9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
        {"ContextNull.action", "\u89aa\u30af\u30e9\u30b9\u307e\u305f\u306f\u30d5\u30a1\u30a4\u30eb\u304c\u5b58\u5728\u3057\u3066\u3044\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
        {"ReturnObjectUnknown.message", "\u623b\u308a\u306e\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30bf\u30a4\u30d7\u304c\u4e0d\u660e\u3067\u3059"},
        {"FileNotFound.message", "\u30d5\u30a1\u30a4\u30eb{0}\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f"},
        {"FileReadOnly.message", "\u30d5\u30a1\u30a4\u30eb{0}\u306f\u3001\u8aad\u53d6\u308a\u5c02\u7528\u3067\u3059"},
        {"ClassNotFound.message", "\u30af\u30e9\u30b9{0}\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f"}
    };

    /**
     * These constants repeat the keys of the rows above and cover only the translated keys. The
     * .code and .type constants exist only on MessageResource.
     */
    static public final String MASTERFILE = "MasterFile";
    static public final String CANNOTCREATERELATIONSHIP_MESSAGE = "CannotCreateRelationship.message";
    static public final String CANNOTCREATERELATIONSHIP_CAUSE = "CannotCreateRelationship.cause";
    static public final String CANNOTCREATERELATIONSHIP_ACTION = "CannotCreateRelationship.action";    
    static public final String ACTIONTYPEUNKNOWN_MESSAGE = "ActionTypeUnknown.message";
    static public final String CONTEXTNULL_MESSAGE = "ContextNull.message";
    static public final String CONTEXTNULL_ACTION = "ContextNull.action";
    static public final String RETURNOBJECTUNKNOWN_MESSAGE = "ReturnObjectUnknown.message";
    static public final String FILENOTFOUND_MESSAGE = "FileNotFound.message";
    static public final String FILEREADONLY_MESSAGE = "FileReadOnly.message";
    static public final String CLASSNOTFOUND_MESSAGE = "ClassNotFound.message";
};
