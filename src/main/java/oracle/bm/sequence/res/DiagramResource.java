package oracle.bm.sequence.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource bundle holding the message strings of the sequence diagram.
 */
public class DiagramResource extends ListResourceBundle
{
    // Lazily loaded bundle for the current locale.
    private static ResourceBundle instance;

    /**
     * Utility method that pulls the active resource bundle.
     * @return The active resource bundle.
     */
    public static final ResourceBundle getBundle()
    {
        // The bundle is looked up once, for the default locale in effect at the first call. Later
        // changes to the default locale do not change what this method returns.
        if (instance == null)
        {
            // The base name must stay equal to this class's fully qualified name. ResourceBundle
            // adds locale suffixes to it to find DiagramResource_ja or DiagramResource_en, and
            // falls back to this class for any key a locale class does not define.
            instance =
                ResourceBundle.getBundle("oracle.bm.sequence.res.DiagramResource");
        }
        return instance;
    }

    /**
     * Utility that returns localized version of key.
     * @param key The key.
     * @return The string.
     */
    public static String get(String key)
    {
        // Throws MissingResourceException when neither the locale bundle nor its parents hold the
        // key, and NullPointerException for a null key. The text comes back unformatted, so a
        // doubled quote such as ''{0}'' stays doubled.
        return getBundle().getString(key);
    }

    /**
     * Utility that returns localized version of key.
     * @param key The key.
     * @return The string.
     */
    public static String res(String key)
    {
        // Same lookup as get, through the same cached bundle.
        return get(key);
    }

    /**
     * Runs the text through MessageFormat, so '' becomes one quote and {n} takes the n-th
     * argument. For example, Message.NameTemplate.text with "a" and "b" gives "a calls b".
     * Message.ErrorBefore.text with "x" gives "Error: Execution Occurrence 'x' before constructor
     * ". A placeholder with no matching argument is left as written.
     */
    public static String format(String key, Object... arguments)
    {
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * This method provides access to all of the message String values for the
     * object.
     *
     * @return a set of message Strings
     */
    @Override
    public Object[][] getContents()
    {
        // ListResourceBundle builds its key table from this array. Every key and value must be
        // non-null, and each key should appear once.
        return contents;
    }

    // Key/value pairs of the bundle.
    static final Object[][] contents =
    {
        { "Name.text", "Sequence Diagram"}, // NAME:string
        { "FilePrefix.text", "Sequence Diagram"}, // FILE PREFIX:string
        { "ShortName.text", "Sequence"}, // SHORT NAME:string
        { "PluralName.text", "Sequence Diagrams"}, // PLURAL NAME:string
        { "SmallIcon.image", "images/modelwiz.png"}, // SMALL ICON:image
        { "LargeIcon.image", "images/modelwiz.png"}, // LARGE ICON:image
        { "TechnologyScope.id", "UML"}, // TECHNOLOGY SCOPE ID:string
        { "OpenViewAs.text", "UML Sequence Diagram"}, // View As:string
        { "OpenViewAs.mnemonic", "U"}, // mnemonic for view as
        { "OpenViewAs.icon", "images/modelwiz.png"}, // view as icon string
        { "DefaultPalette.page", "Sequence"}, // KEY:string
        { "GroupName.text",  "Sequence Modeling"}, // GROUP NAME
        { "GroupDescription.text",
          "Create Sequence diagrams with lifelines and messages that " +
          "define a trace through a system "},
        { "ModelWizard.description",
          "{0}  {1}\n\n{2}" },
        { "ModelWizard.description.head",
          "Opens the Create Sequence Diagram dialog, in which you define the " +
          "name and package for a new diagram."},
        { "ModelWizard.description.use",
          "Use sequence diagrams to visually create lifelines, activations, " +
          "and the relationships between them."},
        { "ModelWizard.description.enable",
          "To enable this option, you must select a project or a file within a " +
          "project in the Application Navigator."},
        { "AttachClassifier.text", "Attach Classifier" },  // Label for dropdown menu
        { "AttachClassifier.mnemonic", "A " },  // Mnemonic for dropdown menu item
        { "PropertiesAttachClassifier.text", "Properties of Classifier" },  // Label for dropdown menu
        { "PropertiesAttachClassifier.mnemonic", "A " },  // Mnemonic for dropdown menu item
        { "EditSourceAttachClassifier.text",  "Go to Source of Classifier"},  // Label for dropdown menu
        { "EditSourceAttachClassifier.mnemonic",  "S "},  // Mnemonic for dropdown menu item
        { "TraceSequence.text", "Trace Sequence" },  // Label for menu item
        { "TraceSequence.mnemonic", "T" },  // Mnemonic for menu item
        { "Sequence.text",      "Sequence" },  // Label for New... menu item
        { "Sequence.mnemonic",  "S" },         // Menu item mnemonic
        { "DebugSequence.text", "Disconnect from Debugger" },
        { "DebugSequence.mnemonic", "D" },  // Menu item mnemonic
        { "RecordingSequence.text", "Recording Sequence" },
        { "DefaultCreate.text", "create" },
        { "PrefSequenceGroup", "Sequence" },             // Section tag on the Preferences Dialog - Sequence Diagrams
        { "PrefLayoutLifelines.displayname", "Layout Lifelines" },          // Checkbox label on the Preferences Dialog
        { "DebugTrace.text", "Debug with Diagram {0}" },
        { "DebugTrace.contextIndependentName.text", "Debug with Diagram" },
        { "DebugTrace.icon", "/oracle/bm/sequence/images/modelwiz.png" },
        { "TraceDiagramTemplate.text", "Trace{0}{1}" },
        { "Message.NameTemplate.text", "{0} calls {1}" },
        { "Message.ErrorBefore.text", "Error: Execution Occurrence ''{0}'' before constructor  " },
        { "Message.ErrorAfter.text", "Warning: Execution Occurrence ''{0}'' after stop  " },
    };

    /**
     * These constants repeat the keys in contents, and the Japanese bundle uses them as its keys.
     * Lookup is by exact string, so a key changed in one place but not the other stops matching.
     */
    public static final String NAME_TEXT = "Name.text";
    public static final String FILEPREFIX_TEXT = "FilePrefix.text";
    public static final String SHORTNAME_TEXT = "ShortName.text";
    public static final String PLURALNAME_TEXT = "PluralName.text";
    public static final String SMALLICON_IMAGE = "SmallIcon.image";
    public static final String LARGEICON_IMAGE = "LargeIcon.image";
    public static final String TECHNOLOGYSCOPE_ID = "TechnologyScope.id";
    public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";
    public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";
    public static final String OPENVIEWAS_ICON = "OpenViewAs.icon";
    public static final String DEFAULTPALETTE_PAGE = "DefaultPalette.page";
    public static final String GROUPNAME_TEXT = "GroupName.text";
    public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";
    public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";
    public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";
    public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";
    public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";
    public static final String ATTACHCLASSIFIER_TEXT = "AttachClassifier.text";
    public static final String ATTACHCLASSIFIER_MNEMONIC = "AttachClassifier.mnemonic";
    public static final String PROPERTIESATTACHCLASSIFIER_TEXT = "PropertiesAttachClassifier.text";
    public static final String PROPERTIESATTACHCLASSIFIER_MNEMONIC = "PropertiesAttachClassifier.mnemonic";
    public static final String EDITSOURCEATTACHCLASSIFIER_TEXT = "EditSourceAttachClassifier.text";
    public static final String EDITSOURCEATTACHCLASSIFIER_MNEMONIC = "EditSourceAttachClassifier.mnemonic";
    public static final String TRACESEQUENCE_TEXT = "TraceSequence.text";
    public static final String TRACESEQUENCE_MNEMONIC = "TraceSequence.mnemonic";
    public static final String SEQUENCE_TEXT = "Sequence.text";
    public static final String SEQUENCE_MNEMONIC = "Sequence.mnemonic";
    public static final String DEBUGSEQUENCE_TEXT = "DebugSequence.text";
    public static final String DEBUGSEQUENCE_MNEMONIC = "DebugSequence.mnemonic";
    public static final String RECORDINGSEQUENCE_TEXT = "RecordingSequence.text";
    public static final String DEFAULTCREATE_TEXT = "DefaultCreate.text";
    public static final String PREFSEQUENCEGROUP = "PrefSequenceGroup";
    public static final String PREFLAYOUTLIFELINES_DISPLAYNAME = "PrefLayoutLifelines.displayname";
    public static final String DEBUGTRACE_TEXT = "DebugTrace.text";
    public static final String DEBUGTRACE_CONTEXTINDEPENDENTNAME_TEXT = "DebugTrace.contextIndependentName.text";
    public static final String DEBUGTRACE_ICON = "DebugTrace.icon";
    public static final String TRACEDIAGRAMTEMPLATE_TEXT = "TraceDiagramTemplate.text";
    public static final String MESSAGE_NAMETEMPLATE_TEXT = "Message.NameTemplate.text";
    public static final String MESSAGE_ERRORBEFORE_TEXT = "Message.ErrorBefore.text";
    public static final String MESSAGE_ERRORAFTER_TEXT = "Message.ErrorAfter.text";
}
