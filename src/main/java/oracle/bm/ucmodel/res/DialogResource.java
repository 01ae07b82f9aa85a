/*
 * Holds the base English labels and validation messages for the DialogResource bundle family, with
 * static accessors over them. getBundle resolves the locale-specific bundle once and caches it.
 * get and res return a value by key, and format passes a value through MessageFormat. The
 * constants at the end name the keys in contents and must stay in step with them.
 */
package oracle.bm.ucmodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResource extends ListResourceBundle
{
    /**
     * Shared cache; null until the first getBundle call and never replaced afterwards.
     */
    private static ResourceBundle instance;
    /**
     * The locale is taken from the default at the first call. An English default resolves
     * DialogResource_en, which inherits these contents; a locale with no class of its own ends at
     * this base class.
     */
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
            // The string must match this class's fully qualified name, or loading fails with
            // MissingResourceException.
            instance = ResourceBundle.getBundle("oracle.bm.ucmodel.res.DialogResource");
        }
        return instance;
    }
    public static String get(String key)
    {
        // Values such as &Browse, &Name and &Path come back with the ampersand intact, because get
        // does no processing on them. An unknown key throws MissingResourceException.
        return getBundle().getString(key);
    }
    public static String res(String key)
    {
        // Alias of get with identical behaviour.
        return get(key);
    }
    public static String format(String key, Object... arguments)
    {
        // None of the current values contains a placeholder, a brace or an apostrophe, so format
        // returns each of them unchanged and ignores any arguments.
        return MessageFormat.format(get(key), arguments);
    }
    public Object[][] getContents()
    {
        // Returns the static array below, which DialogResource_en shares by inheriting this
        // method.
        return contents;
    }
    /**
     * Each row pairs a key with its text. A null key or value in any row makes ListResourceBundle
     * throw NullPointerException on first lookup, and a repeated key keeps only its later value.
     */
    static final Object[][] contents =
        {
            // NLS_START: TemplatePanel.title
            {
                "TemplatePanel.title", "Add Use Case Template"},
            // NLS_END: TemplatePanel.title
            // NLS_START: Browse.text
            {
                "Browse.text", "&Browse"},
            // NLS_END: Browse.text
            // NLS_START: Name.text
            {
                "Name.text", "&Name"},
            // NLS_END: Name.text
            // NLS_START: Path.text
            {
                "Path.text", "&Path"},
            // NLS_END: Path.text
            // NLS_START: Label.text
            {
                "Label.text", "Name the component that you want to add to the Component Palette, and specify the path to the use case template on which the component will be based."},
            // NLS_END: Label.text
            // NLS_START: FilterText.text
            {
                "FilterText.text", "Use Case Templates"},
            // NLS_END: FilterText.text
            // NLS_START: MustHaveName.text
            {
                "MustHaveName.text", "You must choose a name for your template."},
            // NLS_END: MustHaveName.text
            // NLS_START: MustHaveURL.text
            {
                "MustHaveURL.text", "You must choose a file for your template."},
            // NLS_END: MustHaveURL.text
            // NLS_START: WrongFileExtension.text
            {
                "WrongFileExtension.text", "You must choose a file with a valid extension."},
            // NLS_END: WrongFileExtension.text
            // NLS_START: NameAlreadyExists.text
            {
                "NameAlreadyExists.text", "Name already exists. Select another name."},
            // NLS_END: NameAlreadyExists.text
            // NLS_START: TemplateError.text
            {
                "TemplateError.text", "Template Error"},
        // NLS_END: TemplateError.text
        };
    /** TemplatePanel.title */
    public static final String TEMPLATEPANEL_TITLE = "TemplatePanel.title";
    /** Browse.text */
    public static final String BROWSE_TEXT = "Browse.text";
    /** Name.text */
    public static final String NAME_TEXT = "Name.text";
    /** Path.text */
    public static final String PATH_TEXT = "Path.text";
    /** Label.text */
    public static final String LABEL_TEXT = "Label.text";
    /** FilterText.text */
    public static final String FILTERTEXT_TEXT = "FilterText.text";
    /** MustHaveName.text */
    public static final String MUSTHAVENAME_TEXT = "MustHaveName.text";
    /** MustHaveURL.text */
    public static final String MUSTHAVEURL_TEXT = "MustHaveURL.text";
    /** WrongFileExtension.text */
    public static final String WRONGFILEEXTENSION_TEXT = "WrongFileExtension.text";
    /** NameAlreadyExists.text */
    public static final String NAMEALREADYEXISTS_TEXT = "NameAlreadyExists.text";
    /** TemplateError.text */
    public static final String TEMPLATEERROR_TEXT = "TemplateError.text";
}
