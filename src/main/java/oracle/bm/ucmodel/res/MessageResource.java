package oracle.bm.ucmodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource Bundle dedicated to the UseCase module
 */
public class MessageResource extends ListResourceBundle
{
    /**
     * Holds the bundle loaded on first use. It is never reset.
     */
    static private ResourceBundle instance;

    /**
     * This utility method gives access to the actual ResourceBundle.
     * @return the ResouceBundle singleton being used by this utility class
     */
    static final public ResourceBundle getBundle() 
    {
        // The locale is fixed by the default locale at the first call. Changing the default locale
        // afterwards does not change which bundle is returned.
        if (instance == null) {
            // Loads by this class's name, so a matching locale subclass such as MessageResource_ja
            // or MessageResource_en is picked, with this base bundle as the final fallback.
            instance = ResourceBundle.getBundle( MessageResource.class.getName() );
        }
        return instance;
    }

    /**
     * This gets an entry from the MessageResource using the utility methods above
     * @param key the resource id this operation looks for
     * @return the value matching this key
     */
    static public String get(String key)
    {
        // Throws MissingResourceException when no bundle in the chain has the key, and
        // ClassCastException when the value is not a String.
        return getBundle().getString( key );
    }

    /**
     * Same as get( key ).
     */
    static public String res(String key)
    {
        return get( key );
    }

    /**
     * Looks up the message for the key and formats it with the given arguments.
     * @param key the resource id this operation looks for
     * @param arguments the arguments this operation is going apply to the resource key
     * @return the formatted value matching this key
     */
    static public String format(String key, Object ... arguments)
    {
      // Placeholders are filled by index: format(FILENOTFOUND_MESSAGE, "a.xml") gives "The file
      // a.xml could not be found". A placeholder without a matching argument stays in the text as
      // written, e.g. "{2}". A single quote in a message starts quoted text for MessageFormat, so
      // a literal quote must be written as two.
      return MessageFormat.format( get( key ), arguments );
    }

    /**
     * @return the contents of this ListResourceBundle
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * ListResourceBundle fundamental part: here are all messages of this resource object
     */
    static final Object[][] contents =
    {
        {"MasterFile", "oracle.bm.message.res.Message"},
        
        {"CannotCreateRelationship.code", "usecase.CannotCreateRelationship"},
        {"CannotCreateRelationship.message", "Unable to create a {0} in document {1}. Please ensure that {1} contains the {2} xml element"},
        {"CannotCreateRelationship.type", "E"},
        {"CannotCreateRelationship.button", "Ok"},
        {"CannotCreateRelationship.cause", "An attempt has been made to create a relationship not supported by this template"},
        {"CannotCreateRelationship.action", "Check that the template contains the right tags for this kind of relationship"},

        {"ActionTypeUnknown.code", "ucmodel.ActionTypeUnknown"},
        {"ActionTypeUnknown.message", "The action type is unknown"},
        {"ActionTypeUnknown.type", "E"},
        
        {"ContextNull.code", "ucmodel.ContextNull"},
        {"ContextNull.message", "The context is not found, cannot find file or parent class"},
        {"ContextNull.action", "Make sure that the parent class or files exists."},
        {"ContextNull.type", "E"},

        {"ReturnObjectUnknown.code", "ucmodel.ReturnObjectUnknown"},
        {"ReturnObjectUnknown.message", "The returned object type is unknown"},
        {"ReturnObjectUnknown.type", "E"},
        
        {"FileNotFound.code", "ucmodel.FileNotFound"},
        {"FileNotFound.message", "The file {0} could not be found"},
        {"FileNotFound.type", "E"},
        
        {"FileReadOnly.code", "ucmodel.FileReadOnly"},
        {"FileReadOnly.message", "The file {0} is read only"},
        {"FileReadOnly.type", "E"},
        
        {"ClassNotFound.code", "ucmodel.ClassNotFound"},
        {"ClassNotFound.message", "The class {0} could not be found"},
        {"ClassNotFound.type", "E"},
    };

    /**
     * Keys follow "<Id>.<part>", and each constant must equal its key in contents. An Id has only
     * the parts listed for it, so get() on, say, "FileNotFound.cause" throws
     * MissingResourceException.
     */
    static public final String MASTERFILE = "MasterFile";
    static public final String CANNOTCREATERELATIONSHIP_CODE = "CannotCreateRelationship.code";
    static public final String CANNOTCREATERELATIONSHIP_MESSAGE = "CannotCreateRelationship.message";
    static public final String CANNOTCREATERELATIONSHIP_TYPE = "CannotCreateRelationship.type";
    static public final String CANNOTCREATERELATIONSHIP_BUTTON = "CannotCreateRelationship.button";
    static public final String CANNOTCREATERELATIONSHIP_CAUSE = "CannotCreateRelationship.cause";
    static public final String CANNOTCREATERELATIONSHIP_ACTION = "CannotCreateRelationship.action";
    
    static public final String ACTIONTYPEUNKNOWN_CODE = "ActionTypeUnknown.code";
    static public final String ACTIONTYPEUNKNOWN_MESSAGE = "ActionTypeUnknown.message";
    static public final String ACTIONTYPEUNKNOWN_TYPE = "ActionTypeUnknown.type";
    
    static public final String CONTEXTNULL_CODE = "ContextNull.code";
    static public final String CONTEXTNULL_MESSAGE = "ContextNull.message";
    static public final String CONTEXTNULL_ACTION = "ContextNull.action";
    static public final String CONTEXTNULL_TYPE = "ContextNull.type";
    
    static public final String RETURNOBJECTUNKNOWN_CODE = "ReturnObjectUnknown.code";
    static public final String RETURNOBJECTUNKNOWN_MESSAGE = "ReturnObjectUnknown.message";
    static public final String RETURNOBJECTUNKNOWN_TYPE = "ReturnObjectUnknown.type";
        
    static public final String FILENOTFOUND_CODE = "FileNotFound.code";
    static public final String FILENOTFOUND_MESSAGE = "FileNotFound.message";
    static public final String FILENOTFOUND_TYPE = "FileNotFound.type";
            
    static public final String FILEREADONLY_CODE = "FileReadOnly.code";
    static public final String FILEREADONLY_MESSAGE = "FileReadOnly.message";
    static public final String FILEREADONLY_TYPE = "FileReadOnly.type";
                
    static public final String CLASSNOTFOUND_CODE = "ClassNotFound.code";
    static public final String CLASSNOTFOUND_MESSAGE = "ClassNotFound.message";
    static public final String CLASSNOTFOUND_TYPE = "ClassNotFound.type";
};
