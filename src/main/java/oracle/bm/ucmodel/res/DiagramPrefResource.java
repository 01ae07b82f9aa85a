/*
 * Supplies the base English strings for the DiagramPrefResource bundle family, along with static
 * helpers that read from it. getBundle resolves the bundle for the default locale once and caches
 * it. get and res read a string by key from that cached bundle, and format runs the looked-up
 * value through MessageFormat. The key constants at the end name the same keys that appear in
 * contents, so the two must be edited together.
 */
package oracle.bm.ucmodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The resource bundle for the use case diagram preferences.
 */
public class DiagramPrefResource extends ListResourceBundle
{
    /**
     * Cache shared by every static helper. It stays null until the first getBundle call and is
     * never reloaded after that, so the locale in force at that first call decides the strings for
     * the rest of the run.
     */
    private static ResourceBundle instance;
    /**
     * Resolves the bundle through the standard ResourceBundle lookup for the default locale. A
     * Japanese default yields DiagramPrefResource_ja with this class as its parent; an English
     * default yields DiagramPrefResource_en.
     */
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
            instance = ResourceBundle.getBundle("oracle.bm.ucmodel.res.DiagramPrefResource");
        }
        return instance;
    }
    public static String get(String key)
    {
        // Throws MissingResourceException when the key is absent from the resolved bundle and all
        // its parents, and ClassCastException if the stored value is not a String.
        return getBundle().getString(key);
    }
    public static String res(String key)
    {
        // Same lookup as get under another name.
        return get(key);
    }
    public static String format(String key, Object... arguments)
    {
        // The value is parsed as a MessageFormat pattern, so braces and single apostrophes in it
        // are interpreted rather than copied. None of the current values holds a placeholder, so
        // any arguments passed are ignored.
        return MessageFormat.format(get(key), arguments);
    }
    public Object[][] getContents()
    {
        // Returns the shared static array itself. ListResourceBundle reads it when it first builds
        // its key map, and a null key or value in any row raises NullPointerException at that
        // point.
        return contents;
    }
    /**
     * Each row is a {key, value} pair. The two .help rows exist only here, so under a Japanese
     * locale those keys are answered from this array through the parent link.
     */
    static final Object[][] contents =
        {
            // NLS_START: RelationshipOptionsPanel.HintText.text
            {
                "RelationshipOptionsPanel.HintText.text", "Specify diagram display properties for use case relationships."},
            // NLS_END: RelationshipOptionsPanel.HintText.text
            // NLS_START: UseCaseOptionsPanel.HintText.text
            {
                "UseCaseOptionsPanel.HintText.text", "Specify diagram display properties for use cases."},
            // NLS_END: UseCaseOptionsPanel.HintText.text
            // NLS_START: UseCaseOptionsPanel.help
            {
                "UseCaseOptionsPanel.help", "f1_cmdusecasedisplayprops_html"},
            // NLS_END: UseCaseOptionsPanel.help
            // NLS_START: ActorOptionsPanel.HintText.text
            {
                "ActorOptionsPanel.HintText.text", "Specify diagram display properties for actors."},
            // NLS_END: ActorOptionsPanel.HintText.text
            /* Help context-sensitive key */
            // NLS_START: ActorOptionsPanel.help
            {
                "ActorOptionsPanel.help", "f1_cmdactordisplayprops_html"},
            // NLS_END: ActorOptionsPanel.help
            // NLS_START: PrefShowExtendIncludeStereotype.displayname
            {
                "PrefShowExtendIncludeStereotype.displayname", "Show Stereotype"},
        // NLS_END: PrefShowExtendIncludeStereotype.displayname
        };
    /** RelationshipOptionsPanel.HintText.text */
    public static final String RELATIONSHIPOPTIONSPANEL_HINTTEXT_TEXT = "RelationshipOptionsPanel.HintText.text";
    /** UseCaseOptionsPanel.HintText.text */
    public static final String USECASEOPTIONSPANEL_HINTTEXT_TEXT = "UseCaseOptionsPanel.HintText.text";
    /** UseCaseOptionsPanel.help */
    public static final String USECASEOPTIONSPANEL_HELP = "UseCaseOptionsPanel.help";
    /** ActorOptionsPanel.HintText.text */
    public static final String ACTOROPTIONSPANEL_HINTTEXT_TEXT = "ActorOptionsPanel.HintText.text";
    /** ActorOptionsPanel.help */
    public static final String ACTOROPTIONSPANEL_HELP = "ActorOptionsPanel.help";
    /** PrefShowExtendIncludeStereotype.displayname */
    public static final String PREFSHOWEXTENDINCLUDESTEREOTYPE_DISPLAYNAME = "PrefShowExtendIncludeStereotype.displayname";
}
