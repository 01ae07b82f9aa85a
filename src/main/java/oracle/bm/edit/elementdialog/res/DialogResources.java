/*
 * Supplies the strings for the element dialog and wizard: mnemonic letters, title patterns with
 * MessageFormat placeholders, and the validation failure title. The static accessors load the
 * bundle once through ResourceBundle.getBundle, which picks the subclass for the default locale at
 * that moment. get returns a raw string and format fills a pattern's placeholders. getContents
 * exposes the key/value table that ListResourceBundle searches.
 */
package oracle.bm.edit.elementdialog.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle {
    /**
     * Null until the first getBundle call, then reused, so a later change of default locale is not
     * picked up.
     */
    private static ResourceBundle instance;

    // BEGIN Static Methods ---------------------------------------------------
    public static final ResourceBundle getBundle() {
        if (instance == null) {
            instance =
                    ResourceBundle.getBundle("oracle.bm.edit.elementdialog.res.DialogResources");
        }

        return instance;
    }

    public static String get(String key) {
        // An unknown key makes getString throw MissingResourceException.
        return getBundle().getString(key);
    }

    // Convenience method to distinguish between string and format usage
    public static String res(String key) {
        return get(key);
    }

    public static String format(String key, Object ... arguments) {
        // With the base table, format(ELEMENTWIZARD_STEPPEDTITLE, "Class", 2, 5, "General") gives
        // "Class - Step 2 of 5: General".
        return MessageFormat.format(get(key), arguments);
    }
    // END Static Methods -----------------------------------------------------

    // BEGIN Base ResourceBundle Methods --------------------------------------
    public Object[][] getContents() {
        // The same table is returned on every call; its keys are the constants declared below.
        return contents;
    }
    // END Base ResourceBundle Methods ----------------------------------------

    // BEGIN Contents ---------------------------------------------------------
    static final Object[][] contents = {
        // BEGIN Strings ------------------------------------------------------
        {DialogResources.ELEMENTDIALOG_MNEMONICS, "HA"},
        {DialogResources.ELEMENTWIZARD_MNEMONICS, "HABNF"},

        {DialogResources.ELEMENTDIALOG_TITLE1, "{0} - Properties"},
        {DialogResources.ELEMENTDIALOG_TITLE2, "{0}: {1} - Properties"},
        {DialogResources.ELEMENTWIZARD_UNSTEPPEDTITLE, "{0} - {3}"},
        {DialogResources.ELEMENTWIZARD_STEPPEDTITLE, "{0} - Step {1} of {2}: {3}"},

        {DialogResources.VALIDATIONERRORDIALOG_TITLE, "Validation Failed"}
        // END Strings --------------------------------------------------------
    };
    // END Contents -----------------------------------------------------------
    
    // BEGIN NLS Keys ---------------------------------------------------------

    // BEGIN Strings ----------------------------------------------------------
    public static final String ELEMENTDIALOG_MNEMONICS = "ElementDialog.mnemonics";
    public static final String ELEMENTWIZARD_MNEMONICS = "ElementWizard.mnemonics";

    /**
     * TITLE1 takes one argument, and TITLE2 adds a second after a colon.
     */
    public static final String ELEMENTDIALOG_TITLE1 = "ElementDialog.title1";
    public static final String ELEMENTDIALOG_TITLE2 = "ElementDialog.title2";
    /**
     * Callers pass four arguments here as well, but only {0} and {3} appear, so the step numbers
     * are ignored.
     */
    public static final String ELEMENTWIZARD_UNSTEPPEDTITLE =
        "ElementWizard.unsteppedtitle";
    public static final String ELEMENTWIZARD_STEPPEDTITLE =
        "ElementWizard.steppedtitle";

    public static final String VALIDATIONERRORDIALOG_TITLE =
        "ValidationErrorDialog.title";
    // END Strings ------------------------------------------------------------    
}
