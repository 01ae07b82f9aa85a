package oracle.bm.edit.elementdialog.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so none of the static helpers exist here. Any key missing
 * from this table falls back to the parent DialogResources bundle.
 */
public class DialogResources_ja extends ListResourceBundle {
    // BEGIN Base ResourceBundle Methods --------------------------------------
    public Object[][] getContents() {
        // Returns the shared static table itself, not a copy.
        return contents;
    }
    // END Base ResourceBundle Methods ----------------------------------------

    // BEGIN Contents ---------------------------------------------------------
    static final Object[][] contents = {
        // BEGIN Strings ------------------------------------------------------
        {DialogResources_ja.ELEMENTDIALOG_MNEMONICS, "HA"},
    // Replace HABNF with appropriate single characters.
        {DialogResources_ja.ELEMENTWIZARD_MNEMONICS, "HABNF"},

    // {0} is the name of a metatype, such as "Class"
        {DialogResources_ja.ELEMENTDIALOG_TITLE1, "{0} - プロパティ"},
    // {0} is the name of a metatype, such as "Class"
    // {1} is the name of the element, as returned by element.getLabel()
        {DialogResources_ja.ELEMENTDIALOG_TITLE2, "{0}: {1} - プロパティ"
                               }, // End of ElementDialog.title2
    // {0} is the name of a metatype, such as "Class"
    // {/1/} is not used
    // {/2/} is not used
    // {3} is the localized panel title
        {DialogResources_ja.ELEMENTWIZARD_UNSTEPPEDTITLE, "{0} - {3}"},
    // {0} is the name of a metatype, such as "Class"
    // {1} is the current step number
    // {2} is the number of steps
    // {3} is the localized panel title
        {DialogResources_ja.ELEMENTWIZARD_STEPPEDTITLE, "{0} - ステップ{1}/{2}: {3}"},
                                    
        {DialogResources_ja.VALIDATIONERRORDIALOG_TITLE, "検証失敗"} // End of ValidationErrorDialog.title
        // END Strings ----------------------------------------------------
    };
    // END Contents -----------------------------------------------------------
    
    // BEGIN NLS Keys ---------------------------------------------------------

    // BEGIN Strings ----------------------------------------------------------
    public static final String ELEMENTDIALOG_MNEMONICS = "ElementDialog.mnemonics";
    /**
     * Must match the key strings in DialogResources. A mismatch silently shows the base English
     * text instead.
     */
    public static final String ELEMENTWIZARD_MNEMONICS = "ElementWizard.mnemonics";

    public static final String ELEMENTDIALOG_TITLE1 = "ElementDialog.title1";
    public static final String ELEMENTDIALOG_TITLE2 = "ElementDialog.title2";
    public static final String ELEMENTWIZARD_UNSTEPPEDTITLE =
        "ElementWizard.unsteppedtitle";
    public static final String ELEMENTWIZARD_STEPPEDTITLE =
        "ElementWizard.steppedtitle";

    public static final String VALIDATIONERRORDIALOG_TITLE =
        "ValidationErrorDialog.title";
}
