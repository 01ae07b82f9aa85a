/*
 * Holds English message text for the activity modeler and offers static helpers to read it.
 * getBundle loads the bundle for this base name once and caches it in a static field. get and res
 * read one key from that cached bundle, and format also fills the {n} placeholders through
 * MessageFormat. The contents table groups entries by a shared key prefix: a dialog gets .code,
 * .message, .type and .button entries, sometimes with .cause and .action, while simpler ones get a
 * .title plus a text entry. The String constants repeat those keys for callers.
 */
package oracle.bm.activitymodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Activity Modeler Diagram messages resources.
 */
public class MessageResource
extends ListResourceBundle
{
    /**
     * Creates a new MessageResource.
     */
    public MessageResource()
    {
    }

    /**
     * Cached bundle shared by all the static helpers. It is null until the first getBundle call
     * and is never reset after that, so the locale chosen on that first call stays in effect even
     * if the default locale changes later.
     */
    private static ResourceBundle instance = null;

    /**
     * Returns the lazy-loaded Message bundle for this package.
     */
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
            // Uses the JVM default locale. With an English default this can resolve to the
            // MessageResource_en subclass, which adds no entries and so serves these same
            // contents. For a locale with no matching subclass it resolves to this base class.
            instance = ResourceBundle.getBundle("oracle.bm.activitymodel.res.MessageResource");
        }
        return instance;
    }
    //    getBundle()
    
    /**
     * Search the Message resource bundle for specified key string.
     * 
     * @param  key to search for in the resource bundle
     * 
     * @return String value
     */
    public static String get(String key)
    {
       // Throws MissingResourceException when the key is absent from the bundle and its parents.
       // Throws ClassCastException if the stored value is not a String, though every value in
       // contents is a String.
       return getBundle().getString(key);
    }
    //    get()

    /**
     * Search the Message resource bundle for specified key string.
     * 
     * @param  key to search for in the resource bundle
     * 
     * @return String value
     */
    public static String res(String key)
    {
       // Performs the same lookup as get under a second name, and both go through the cached
       // bundle.
       return get(key);
    }
    //    res()

    /**
     * Format and return message from resource bundle.
     * 
     * @param  key to search for in the resource bundle
     * @param  arguments to format into the string value of the message (where
     *         message uses {0}, {1}, {2} and other place holders)
     * 
     * @return String value of message in desired locale
     */
    public static String format(String key, 
                                Object... arguments)
    {
       // The pattern is looked up first, so a missing key throws before any formatting happens.
       // Each {n} is replaced by arguments[n], and a repeated placeholder reuses its argument:
       // format(HASCHILDREN1_MESSAGE, "Lane1") puts "Lane1" into all three {0} slots.
       // MessageFormat treats a single quote as a quoting character, so any apostrophe added to a
       // pattern here must be written as two quotes, or the text after it, placeholders included,
       // is copied literally.
       return MessageFormat.format(get(key), arguments);
    }
    //    format()

    public Object[][] getContents()
    {
        // ListResourceBundle reads this once to fill its key map. It returns the shared static
        // array, not a copy.
        return contents;
    }

    /**
     * Rows are {key, value} pairs. In the dialog groups the .type values are single letters and
     * the .button values name a button set such as YesNo or Ok. A {0} in a message is filled by
     * format with the first argument.
     */
    static final Object[][] contents =
    {
        { "MasterFile", "oracle.bm.message.res.Message" },
        { "HasActivities1.code", "activitymodel.HasActivities1" },
        { "HasActivities1.message", "Swimlane {0} contains at least one activity node within either it or its child swimlane hierarchy. \nIf {0} is deleted, all contained activity nodes and any associated transitions will also be deleted, as well as any child swimlane hierarchy it may have. \n\nDo you want to delete {0}, its child swimlanes, if any, and all of its contained activity nodes and associated transitions?" },
        { "HasActivities1.type", "W" },
        { "HasActivities1.button", "YesNo" },
        
        { "HasActivities2.code", "activitymodel.HasActivities2 " },
        { "HasActivities2.message", "Swimlane {0} contains at least one activity node within either it or its child swimlane hierarchy. \nRemoving {0} from the diagram will also remove all activity nodes attached to this swimlane as well as any child swimlane hierarchy it may have. \nAny associated transitions to those activity nodes will be deleted. \n\nDo you want to remove {0} from the diagram, including any child swimlanes, all contained activity nodes and associated transitions?" },
        { "HasActivities2.type", "W" },
        { "HasActivities2.button", "YesNo" },
        
        { "HasChildren1.code", "activitymodel.HasChildren1 " },
        { "HasChildren1.message", "Swimlane {0} has one or more child swimlane. \nDeleting {0} will also delete all its child swimlane hierarchy. \n\nDo you want to delete {0} and all of its child swimlanes?" },
        { "HasChildren1.type", "W " },
        { "HasChildren1.button", "YesNo" },
        
        { "HasChildren2.code", "activitymodel.HasChildren2" },
        { "HasChildren2.message", "Swimlane {0} has one or more child swimlane. \nRemoving {0} from the diagram will also remove all its child swimlane hierarchy. \n\nDo you want to remove {0} and all of its child swimlanes from the diagram?" },
        { "HasChildren2.type", "W " },
        { "HasChildren2.button", "YesNo" },
        
        { "NotImplemented.Message.text", "Not implemented in this release." },
        { "NotImplemented.title", "Information" },
        
        { "UniqueNameViolation.Message.text", "You have tried to change a name to one which already exists. \n\nYour changes have been aborted.\n" },
        { "UniqueNameViolation.title", "Unique Name Violation" },
        { "NameEmptyViolation.Message.text", "This element is a primary element and must have a name. \n\nYour changes have been aborted.\n" },
        { "NameEmptyViolation.title", "Name Mandatory Violation" },
        
        { "DiagramNotFound.code", "activitymodeler.DiagramNotFound" },
        { "DiagramNotFound.message", "The diagram could not be found at location {0}. \n\nDo you want to remove the link to this diagram?" },
        { "DiagramNotFound.type", "I" },
        { "DiagramNotFound.button", "YesNo" },        
        
        { "TopActivityForDiagramNotFound.code", "activitymodeler.NoTopActivityForDiagram" },
        { "TopActivityForDiagramNotFound.message", "The top activity {0} could not be found for this diagram. The diagram is invalid." },
        { "TopActivityForDiagramNotFound.cause", "The top activity does not exist at its given location." },
        { "TopActivityForDiagramNotFound.action", "Find the top activity and move it to its expected location." },
        { "TopActivityForDiagramNotFound.type", "E" },
        { "TopActivityForDiagramNotFound.button", "Ok" },        
        
        { "NoTopActivityForDiagram.code", "activitymodeler.TopActivityForDiagramNotFound" },
        { "NoTopActivityForDiagram.message", "There is no top activity for this diagram. The diagram is invalid." },
        { "NoTopActivityForDiagram.cause", "This diagram has no recorded top activity." },
        { "NoTopActivityForDiagram.action", "Delete the diagram. It is irretrievable." },
        { "NoTopActivityForDiagram.type", "E" },
        { "NoTopActivityForDiagram.button", "Ok" },
        
        { "InitialStateAlreadyExists.title", "Unable to create an Initial State" },
        { "InitialStateAlreadyExists.text", "A diagram may contain only one initial state." },
        { "SwimlanesDisabled.title", "Unable to create a Swimlane" },
        { "SwimlanesDisabled.text", "A swimlane may only be created when the diagram is configured to show swimlanes." }
    };
    //    contents[][]

    // Program Constants  
    
    public static final String MASTERFILE = "MasterFile";
    /**
     * Each constant repeats a key from contents exactly. Passing one of these constants to get or
     * format avoids a misspelled key, which would otherwise throw MissingResourceException at run
     * time.
     */
    public static final String HASACTIVITIES1_CODE = "HasActivities1.code";
    public static final String HASACTIVITIES1_MESSAGE = "HasActivities1.message";
    public static final String HASACTIVITIES1_TYPE = "HasActivities1.type";
    public static final String HASACTIVITIES1_BUTTON = "HasActivities1.button";
    
    public static final String HASACTIVITIES2_CODE = "HasActivities2.code";
    public static final String HASACTIVITIES2_MESSAGE = "HasActivities2.message";
    public static final String HASACTIVITIES2_TYPE = "HasActivities2.type";
    public static final String HASACTIVITIES2_BUTTON = "HasActivities2.button";
    
    public static final String HASCHILDREN1_CODE = "HasChildren1.code";
    public static final String HASCHILDREN1_MESSAGE = "HasChildren1.message";
    public static final String HASCHILDREN1_TYPE = "HasChildren1.type";
    public static final String HASCHILDREN1_BUTTON = "HasChildren1.button";
    
    public static final String HASCHILDREN2_CODE = "HasChildren2.code";
    public static final String HASCHILDREN2_MESSAGE = "HasChildren2.message";
    public static final String HASCHILDREN2_TYPE = "HasChildren2.type";
    public static final String HASCHILDREN2_BUTTON = "HasChildren2.button";
    
    /**
     * These simpler groups use a .title key plus a .Message.text key (or .text for the last two
     * groups). They have no code, type or button entries.
     */
    public static final String NOTIMPLEMENTED_MESSAGE_TEXT = "NotImplemented.Message.text";
    public static final String NOTIMPLEMENTED_TITLE = "NotImplemented.title";
    
    public static final String UNIQUENAMEVIOLATION_MESSAGE_TEXT = "UniqueNameViolation.Message.text";
    public static final String UNIQUENAMEVIOLATION_TITLE = "UniqueNameViolation.title";
    public static final String NAMEEMPTYVIOLATION_MESSAGE_TEXT = "NameEmptyViolation.Message.text";
    public static final String NAMEEMPTYVIOLATION_TITLE = "NameEmptyViolation.title";
    
    public static final String DIAGRAMNOTFOUND_CODE = "DiagramNotFound.code";
    public static final String DIAGRAMNOTFOUND_MESSAGE = "DiagramNotFound.message";
    public static final String DIAGRAMNOTFOUND_TYPE = "DiagramNotFound.type";
    public static final String DIAGRAMNOTFOUND_BUTTON = "DiagramNotFound.button";
    
    /**
     * Cause and action keys appear only in the two groups whose type is E and whose button is Ok.
     */
    public static final String TOPACTIVITYFORDIAGRAMNOTFOUND_CODE = "TopActivityForDiagramNotFound.code";
    public static final String TOPACTIVITYFORDIAGRAMNOTFOUND_MESSAGE = "TopActivityForDiagramNotFound.message";
    public static final String TOPACTIVITYFORDIAGRAMNOTFOUND_CAUSE = "TopActivityForDiagramNotFound.cause";
    public static final String TOPACTIVITYFORDIAGRAMNOTFOUND_ACTION = "TopActivityForDiagramNotFound.action";
    public static final String TOPACTIVITYFORDIAGRAMNOTFOUND_TYPE = "TopActivityForDiagramNotFound.type";
    public static final String TOPACTIVITYFORDIAGRAMNOTFOUND_BUTTON = "TopActivityForDiagramNotFound.button";

    public static final String NOTOPACTIVITYFORDIAGRAM_CODE = "NoTopActivityForDiagram.code";
    public static final String NOTOPACTIVITYFORDIAGRAM_MESSAGE = "NoTopActivityForDiagram.message";
    public static final String NOTOPACTIVITYFORDIAGRAM_CAUSE = "NoTopActivityForDiagram.cause";
    public static final String NOTOPACTIVITYFORDIAGRAM_ACTION = "NoTopActivityForDiagram.action";
    public static final String NOTOPACTIVITYFORDIAGRAM_TYPE = "NoTopActivityForDiagram.type";
    public static final String NOTOPACTIVITYFORDIAGRAM_BUTTON = "NoTopActivityForDiagram.button";
    
    /**
     * These values contain no placeholders or quotes, so reading them through format returns them
     * unchanged.
     */
    public static final String INITIALSTATEALREADYEXISTS_TITLE = "InitialStateAlreadyExists.title";
    public static final String INITIALSTATEALREADYEXISTS_TEXT = "InitialStateAlreadyExists.text";
    public static final String SWIMLANESDISABLED_TITLE = "SwimlanesDisabled.title";
    public static final String SWIMLANESDISABLED_TEXT = "SwimlanesDisabled.text";

}
//    MessageResource
