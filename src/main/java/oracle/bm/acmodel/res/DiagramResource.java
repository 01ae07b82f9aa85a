/*
 * Supplies the base strings and icon paths for the class-diagram feature as a list resource
 * bundle, with static helpers that look keys up in a bundle loaded through
 * ResourceBundle.getBundle. getBundle caches that bundle in a static field and get, res and format
 * all read through it, so the default locale at the first call decides every later lookup. The key
 * constants at the end name the entries in contents.
 */
package oracle.bm.acmodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * String constants for Resources
 *
 */
public class DiagramResource extends ListResourceBundle {
    /**
     * Null until the first lookup, then reused for the life of the class.
     */
    private static ResourceBundle theBundle;

    public static final ResourceBundle getBundle() {
        // Uses the default locale, so under ja it returns the ja bundle, whose missing keys fall
        // back to this class's contents through the parent chain.
        if (theBundle == null)
            theBundle = ResourceBundle
                    .getBundle("oracle.bm.acmodel.res.DiagramResource");
        return theBundle;
    }

    public static String get(String key) {
        // getString throws MissingResourceException when the key is in neither the loaded bundle
        // nor any parent.
        return getBundle().getString(key);
    }

    public static String res(String key) {
        // Gives the same result as get under a second name.
        return get(key);
    }

    public static String format(String key, Object... arguments) {
        // Example: format(CLASSIFIERGENERALIZATION_NAMETEMPLATE_TEXT, "Car", "Vehicle") on this
        // base bundle fills {0} and {1} to give "Car generalizes Vehicle". MessageFormat reads a
        // single quote in a template as quoting, so an apostrophe in a template must be doubled.
        return MessageFormat.format(get(key), arguments);
    }

    public Object[][] getContents() {
        // Returns the shared static array itself, which ListResourceBundle reads to build its key
        // table.
        return contents;
    }

    /**
     * Each row is a key then its value, and image entries hold relative file paths.
     * ModelWizard.description is a pattern whose {0}, {1} and {2} are filled by format: arguments
     * "a", "b", "c" give "a  b", a blank line, then "c".
     */
    final static Object contents[][] = {

    {"Name.text",      /*"{TRANSLATE}"*/
    "Class Diagram"    /* @TRANSLATE */
    },
            {
                "FilePrefix.text", /* for Class Diagram */
                "Class Diagram" /* @TRANSLATE */
            },

            {
                "ShortName.text", /* for Class Diagram */
                "Class" /* @TRANSLATE */
            },
            {
                "PluralName.text", /* for part of name of accs view */
                "Class Diagrams" /* @TRANSLATE */
            },
            {"SmallIcon.image", /*"{TRANSLATE}"*/
            "images/modelwiz.png"
            /* @TRANSLATE - file name for locales */
            },
            {"LargeIcon.image", /*"{TRANSLATE}"*/
            "images/modelwiz.png"
            /* @TRANSLATE - file name for locales */
            },

            {
                "TechnologyScope.id", /* the technology scope to be treated*/
                "UML" /* @TRANSLATE */
            },
            {"OpenViewAs.text", /*"{TRANSLATE}"*/
            "Class Diagram"
            /* @TRANSLATE */
            },
            {"OpenViewAs.mnemonic", /*"{TRANSLATE}"*/
            "J" /*@TRANSLATE*/
            /* @TRANSLATE - MUST BE UPPER CASE */
            },
            {"OpenViewAs.icon", /*"{TRANSLATE}"*/
            "images/modelwiz.png"
            /* @TRANSLATE - filename for locales*/
            },

            {
                "DefaultPalette.page", /* xml resource name for the default palette page*/
                "Class" /* @NOTRANSLATE */
            },

            {"GroupName.text", /*"{TRANSLATE}"*/
            "Class Modeling"
            /* @TRANSLATE */
            },

            {
                "GroupDescription.text",
                "Create Class diagrams with classes and interfaces to visually define the requirements of your system. "
            /* @TRANSLATE*/
            },
            {
                "ModelWizard.description",
                /* @Translate */
                 "{0}  {1}\n\n{2}"
            },
            {
                "ModelWizard.description.head",
                /* @Translate */
                "Opens the Create Class Diagram dialog, in which you define the name and package for a new diagram."
            },
            {
                "ModelWizard.description.use",
                /* @Translate */
                "Use class diagrams to visually create or inspect classes, interfaces, attributes, operations, associations, inheritance relationships, and implementation relationships."
            },
            {
                "ModelWizard.description.enable",
                /* @Translate */
                "To enable this option, you must select a project or a file within a project in the Application Navigator."
            },
            {"ConvertToAssociation.text",
             "Convert to Association" /* @TRANSLATE*/},
            {"ConvertToAssociation.mnemonic",
             "A" /* @TRANSLATE*/},             
             {
                 "ClassifierGeneralization.NameTemplate.text",
                 "{0} generalizes {1}"
             /* @TRANSLATE */
             },
             
              {
                 "Realization.NameTemplate.text",
                 "{0} realizes {1}"
             /* @TRANSLATE */
             }

    };

    // BEGIN_ICD_BLOCK
    public static final String NAME_TEXT = "Name.text";
    /**
     * Each constant equals one key in contents, so callers pass these to get or format instead of
     * literals. A key renamed in contents must be renamed here too, or get throws for it.
     */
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
    public static final String CONVERTTOASSOCIATION_TEXT = "ConvertToAssociation.text";
    public static final String CONVERTTOASSOCIATION_MNEMONIC = "ConvertToAssociation.mnemonic";
    public static final String CLASSIFIERGENERALIZATION_NAMETEMPLATE_TEXT = "ClassifierGeneralization.NameTemplate.text";
    public static final String REALIZATION_NAMETEMPLATE_TEXT = "Realization.NameTemplate.text";    // END_ICD_BLOCK
    
    
    
}
