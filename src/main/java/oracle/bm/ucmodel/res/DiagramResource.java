/*
 * Supplies the base English strings, icon paths and message patterns for the DiagramResource
 * bundle family, together with static accessors. getBundle resolves the bundle for the default
 * locale once and caches it. get and res fetch a value by key from that cache, and format fills a
 * pattern's numbered placeholders using MessageFormat. Locale variants may override any subset of
 * rows; anything they leave out is answered from this class through the parent chain. The key
 * constants at the end mirror the keys in contents one for one.
 */
package oracle.bm.ucmodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The resource bundle for the use case model diagram.
 */
public class DiagramResource extends ListResourceBundle
{
    /**
     * Cache shared by all the static accessors. It is null until the first getBundle call and
     * keeps the bundle resolved at that moment for the rest of the run.
     */
    private static ResourceBundle instance;
    /**
     * Returns the cached bundle, loading it on first use. For a Japanese default locale the result
     * is a DiagramResource_ja whose parent is this class. Keys that bundle lacks, such as
     * SmallIcon.image, LargeIcon.image, TechnologyScope.id and OpenViewAs.icon, therefore still
     * resolve to the values here.
     */
    public static final ResourceBundle getBundle()
    {
        // Null only before the first load; afterwards the same bundle is returned even if the
        // default locale changes.
        if (instance == null)
        {
            // The base name must equal this class's fully qualified name so that the loader finds
            // this class as the root bundle. Moving or renaming the class without updating the
            // string makes getBundle throw MissingResourceException.
            instance = ResourceBundle.getBundle("oracle.bm.ucmodel.res.DiagramResource");
        }
        return instance;
    }
    public static String get(String key)
    {
        // Looks the key up in the cached bundle and then its parents; an unknown key throws
        // MissingResourceException. Image rows come back as plain relative path strings such as
        // images/modelwiz.png, and no image is loaded here.
        return getBundle().getString(key);
    }
    public static String res(String key)
    {
        // Alias of get with identical behaviour.
        return get(key);
    }
    /**
     * Fetches the pattern by key and fills it with the arguments in index order. For example,
     * format(EXTEND_NAMETEMPLATE_TEXT, "Login", "Authenticate") gives "Login extends
     * Authenticate". format(MODELWIZARD_DESCRIPTION, head, use, enable) gives head, two spaces,
     * use, a blank line, then enable.
     */
    public static String format(String key, Object... arguments)
    {
        // When fewer arguments are passed than the pattern uses, MessageFormat leaves a
        // placeholder such as {2} as literal text. It also formats numbers and dates by locale and
        // treats a single apostrophe as a quote, so a pattern value that needs a literal
        // apostrophe must double it.
        return MessageFormat.format(get(key), arguments);
    }
    public Object[][] getContents()
    {
        // Returns the static array below, which DiagramResource_en shares because it inherits this
        // method. ListResourceBundle copies the rows into a lookup map the first time any key is
        // requested.
        return contents;
    }
    /**
     * Rows are {key, value} pairs grouped by area. The pattern rows (ModelWizard.description and
     * the three NameTemplate rows) must keep their numbered placeholders, because format fills
     * them by index. Subject.EmptyNodeHint.text embeds newline escapes that split the hint into
     * lines. Each mnemonic row holds a single character. A key listed twice keeps only its later
     * value, since ListResourceBundle stores the rows in a map.
     */
    static final Object[][] contents =
        {
            // NLS_START: Name.text
            {
                "Name.text", "Use Case Diagram"},
            // NLS_END: Name.text
            // NLS_START: FilePrefix.text
            {
                "FilePrefix.text", "Use Case Diagram"},
            // NLS_END: FilePrefix.text
            // NLS_START: ShortName.text
            {
                "ShortName.text", "Use Case"},
            // NLS_END: ShortName.text
            // NLS_START: PluralName.text
            {
                "PluralName.text", "Use Case Diagrams"},
            // NLS_END: PluralName.text
            /* images */
            // NLS_START: SmallIcon.image
            {
                "SmallIcon.image", "images/modelwiz.png"},
            // NLS_END: SmallIcon.image
            // NLS_START: LargeIcon.image
            {
                "LargeIcon.image", "images/modelwiz.png"},
            // NLS_END: LargeIcon.image
            // NLS_START: TechnologyScope.id
            {
                "TechnologyScope.id", "UML"},
            // NLS_END: TechnologyScope.id
            // NLS_START: OpenViewAs.text
            {
                "OpenViewAs.text", "Use Case Diagram"},
            // NLS_END: OpenViewAs.text
            // NLS_START: OpenViewAs.mnemonic
            {
                "OpenViewAs.mnemonic", "U"},
            // NLS_END: OpenViewAs.mnemonic
            // NLS_START: OpenViewAs.icon
            {
                "OpenViewAs.icon", "images/modelwiz.png"},
            // NLS_END: OpenViewAs.icon
            // NLS_START: AttachImage.text
            {
                "AttachImage.text", "Attach Image"},
            // NLS_END: AttachImage.text
            // NLS_START: AttachImage.mnemonic
            {
                "AttachImage.mnemonic", "A"},
            // NLS_END: AttachImage.mnemonic
            // NLS_START: DetachImage.text
            {
                "DetachImage.text", "Detach Image"},
            // NLS_END: DetachImage.text
            // NLS_START: DetachImage.mnemonic
            {
                "DetachImage.mnemonic", "h"},
            // NLS_END: DetachImage.mnemonic
            // NLS_START: InsertLinkDialog.title
            {
                "InsertLinkDialog.title", "Insert Link"},
            // NLS_END: InsertLinkDialog.title
            // NLS_START: EditLinkDialog.title
            {
                "EditLinkDialog.title", "Edit Link"},
            // NLS_END: EditLinkDialog.title
            /* diagram type */
            // NLS_START: DiagramType.text
            {
                "DiagramType.text", "Diagram Types"},
            // NLS_END: DiagramType.text
            // NLS_START: DefaultPalette.page
            {
                "DefaultPalette.page", "Use Case"},
            // NLS_END: DefaultPalette.page
            /* group */
            // NLS_START: GroupName.text
            {
                "GroupName.text", "Use Case Modeling"},
            // NLS_END: GroupName.text
            // NLS_START: GroupDescription.text
            {
                "GroupDescription.text", "Create Use Case diagrams with classes and components to define related the requirements of your system. "},
            // NLS_END: GroupDescription.text
            /* model wizard description */
            // NLS_START: ModelWizard.description
            {
                "ModelWizard.description", "{0}  {1}\n\n{2}"},
            // NLS_END: ModelWizard.description
            // NLS_START: ModelWizard.description.head
            {
                "ModelWizard.description.head", "Opens the Create Use Case Diagram dialog, in which you define the name and package for a new diagram."},
            // NLS_END: ModelWizard.description.head
            // NLS_START: ModelWizard.description.use
            {
                "ModelWizard.description.use", "Use use case diagrams to visually create actors, use cases, and the relationships between them."},
            // NLS_END: ModelWizard.description.use
            // NLS_START: ModelWizard.description.enable
            {
                "ModelWizard.description.enable", "To enable this option, you must select a project or a file within a project in the Application Navigator."},
            // NLS_END: ModelWizard.description.enable
            /* Empty Use Case Hint */
            // NLS_START: Subject.EmptyNodeHint.text
            {
                "Subject.EmptyNodeHint.text", "Create new use cases\nactors, or subjects\nusing the\npalette or drag\nexisting shapes"},
            // NLS_END: Subject.EmptyNodeHint.text
            /* ===== Command ===== */
            // NLS_START: AttachImage.Filter.text
            {
                "AttachImage.Filter.text", "Images (*.gif, *.jpeg, *.jpg, *.png, *.svg)"},
            // NLS_END: AttachImage.Filter.text
            // NLS_START: AttachImage.Template.text
            {
                "AttachImage.Template.text", "Templates"},
            // NLS_END: AttachImage.Template.text
            /* ===== Dialog ===== */
            // NLS_START: AttachImage.CopyImage.title
            {
                "AttachImage.CopyImage.title", "Image not on Model Path"},
            // NLS_END: AttachImage.CopyImage.title
            // NLS_START: CopyImage.HintText.text
            {
                "CopyImage.HintText.text", "The image that was selected is not on the model path and this can cause problems when generating documentation and sharing the project with other users. In order to resolve this problem the tool can automatically copy the images to the model path for you."},
            // NLS_END: CopyImage.HintText.text
            // NLS_START: CopyImage.CopyImage.text
            {
                "CopyImage.CopyImage.text", "Copy image to model path"},
            // NLS_END: CopyImage.CopyImage.text
            // NLS_START: CopyImage.ChangeName.text
            {
                "CopyImage.ChangeName.text", "Change name to match element"},
            // NLS_END: CopyImage.ChangeName.text
            /* ===== UseCase ===== */
            // NLS_START: Extend.NameTemplate.text
            {
                "Extend.NameTemplate.text", "{0} extends {1}"},
            // NLS_END: Extend.NameTemplate.text
            // NLS_START: Include.NameTemplate.text
            {
                "Include.NameTemplate.text", "{0} includes {1}"},
            // NLS_END: Include.NameTemplate.text
            // NLS_START: Communicate.NameTemplate.text
            {
                "Communicate.NameTemplate.text", "{0} communicates with {1}"},
        // NLS_END: Communicate.NameTemplate.text
        };
    /** Name.text */
    public static final String NAME_TEXT = "Name.text";
    /** FilePrefix.text */
    public static final String FILEPREFIX_TEXT = "FilePrefix.text";
    /** ShortName.text */
    public static final String SHORTNAME_TEXT = "ShortName.text";
    /** PluralName.text */
    public static final String PLURALNAME_TEXT = "PluralName.text";
    /** SmallIcon.image */
    public static final String SMALLICON_IMAGE = "SmallIcon.image";
    /** LargeIcon.image */
    public static final String LARGEICON_IMAGE = "LargeIcon.image";
    /** TechnologyScope.id */
    public static final String TECHNOLOGYSCOPE_ID = "TechnologyScope.id";
    /** OpenViewAs.text */
    public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";
    /** OpenViewAs.mnemonic */
    public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";
    /** OpenViewAs.icon */
    public static final String OPENVIEWAS_ICON = "OpenViewAs.icon";
    /** AttachImage.text */
    public static final String ATTACHIMAGE_TEXT = "AttachImage.text";
    /** AttachImage.mnemonic */
    public static final String ATTACHIMAGE_MNEMONIC = "AttachImage.mnemonic";
    /** DetachImage.text */
    public static final String DETACHIMAGE_TEXT = "DetachImage.text";
    /** DetachImage.mnemonic */
    public static final String DETACHIMAGE_MNEMONIC = "DetachImage.mnemonic";
    /** InsertLinkDialog.title */
    public static final String INSERTLINKDIALOG_TITLE = "InsertLinkDialog.title";
    /** EditLinkDialog.title */
    public static final String EDITLINKDIALOG_TITLE = "EditLinkDialog.title";
    /** DiagramType.text */
    public static final String DIAGRAMTYPE_TEXT = "DiagramType.text";
    /** DefaultPalette.page */
    public static final String DEFAULTPALETTE_PAGE = "DefaultPalette.page";
    /** GroupName.text */
    public static final String GROUPNAME_TEXT = "GroupName.text";
    /** GroupDescription.text */
    public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";
    /** ModelWizard.description */
    public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";
    /** ModelWizard.description.head */
    public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";
    /** ModelWizard.description.use */
    public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";
    /** ModelWizard.description.enable */
    public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";
    /** Subject.EmptyNodeHint.text */
    public static final String SUBJECT_EMPTYNODEHINT_TEXT = "Subject.EmptyNodeHint.text";
    /** AttachImage.Filter.text */
    public static final String ATTACHIMAGE_FILTER_TEXT = "AttachImage.Filter.text";
    /** AttachImage.Template.text */
    public static final String ATTACHIMAGE_TEMPLATE_TEXT = "AttachImage.Template.text";
    /** AttachImage.CopyImage.title */
    public static final String ATTACHIMAGE_COPYIMAGE_TITLE = "AttachImage.CopyImage.title";
    /** CopyImage.HintText.text */
    public static final String COPYIMAGE_HINTTEXT_TEXT = "CopyImage.HintText.text";
    /** CopyImage.CopyImage.text */
    public static final String COPYIMAGE_COPYIMAGE_TEXT = "CopyImage.CopyImage.text";
    /** CopyImage.ChangeName.text */
    public static final String COPYIMAGE_CHANGENAME_TEXT = "CopyImage.ChangeName.text";
    /** Extend.NameTemplate.text */
    public static final String EXTEND_NAMETEMPLATE_TEXT = "Extend.NameTemplate.text";
    /** Include.NameTemplate.text */
    public static final String INCLUDE_NAMETEMPLATE_TEXT = "Include.NameTemplate.text";
    /** Communicate.NameTemplate.text */
    public static final String COMMUNICATE_NAMETEMPLATE_TEXT = "Communicate.NameTemplate.text";
}
