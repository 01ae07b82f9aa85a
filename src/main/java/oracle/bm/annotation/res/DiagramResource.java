/*
 * Supplies the annotation diagram's display strings as a list bundle keyed by the string constants
 * at the end of the class. It also offers static helpers over a bundle that is loaded once and
 * cached. getBundle picks the locale-specific subclass, get and res look a key up in it, and
 * format passes the looked-up pattern to MessageFormat.
 */
package oracle.bm.annotation.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Strings of the annotation diagram.
 */
public class DiagramResource extends ListResourceBundle
{
    /**
     * Cached result of the first getBundle call; null until then.
     */
    private static ResourceBundle instance;

    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
            // Loads by base name for the default locale in effect at this first call, so the _ja
            // or _en variant is chosen here and reused by later calls even if the default locale
            // changes.
            instance = ResourceBundle.getBundle("oracle.bm.annotation.res.DiagramResource");
        }
        return instance;
    }

    public static String get(String key)
    {
        // Throws MissingResourceException when neither the chosen bundle nor its parents hold the
        // key.
        return getBundle().getString(key);
    }

    public static String res(String key)
    {
        // Same lookup as get under a second name.
        return get(key);
    }

    /**
     * Return the given string after applying any formatting to it.
     */
    public static String format(String key, Object... arguments)
    {
        // The bundle value is the MessageFormat pattern. For example, the connector template "{0}
        // attaches to {1}" with arguments "Note1" and "Class1" gives "Note1 attaches to Class1".
        // The wizard description "{0}  {1}\n\n{2}" joins the head and use texts with two spaces
        // and puts the enable text after a blank line.
        return MessageFormat.format(get(key), arguments);
    }

    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Key strings come from the constants declared below. They are compile-time constants and so
     * are inlined, which means their later declaration does not leave these keys null.
     */
    static final Object[][] contents =
    {
        {DiagramResource.NAME_TEXT, "Annotation Diagram"},
        {DiagramResource.SHORTNAME_TEXT, "Annotation"},
        {DiagramResource.PLURALNAME_TEXT, "Annotation Diagrams"},
        {DiagramResource.OPENVIEWAS_TEXT, "Annotation Diagram"},
        {DiagramResource.OPENVIEWAS_MNEMONIC, "N"},
        {DiagramResource.OPENVIEWAS_ICON, "images/modelwiz.gif"},
        {DiagramResource.DEFAULTPALETTE_PAGE, "Annotation"},
        {DiagramResource.GROUPNAME_TEXT, "Annotation Modeling"},
        {DiagramResource.GROUPDESCRIPTION_TEXT, "Create Annotation diagrams with Notes and Links to document the requirements of your system. "},
        {DiagramResource.MODELWIZARD_DESCRIPTION, "{0}  {1}\n\n{2}"},
        {DiagramResource.MODELWIZARD_DESCRIPTION_HEAD,
                "Opens the Create Annotation Diagram dialog, in which you define the name and package for a new diagram."},
        {DiagramResource.MODELWIZARD_DESCRIPTION_USE,
                "Use Annotation diagrams to add Notes and Links to other diagrams."},
        {DiagramResource.MODELWIZARD_DESCRIPTION_ENABLE,
                "To enable this option, you must select a project or a file within a project in the Application Navigator."},
        {DiagramResource.DIAGRAMNOTECONNECTOR_NAMETEMPLATE_TEXT,
                "{0} attaches to {1}"}
    };

    /**
     * Key constants that the _ja bundle also uses, referring to them through this class's name.
     */
    public static final String NAME_TEXT = "Name.text";
    public static final String SHORTNAME_TEXT = "ShortName.text";
    public static final String PLURALNAME_TEXT = "PluralName.text";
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
    public static final String DIAGRAMNOTECONNECTOR_NAMETEMPLATE_TEXT = "DiagramNoteConnector.NameTemplate.text";
}
