package oracle.bm.edit.elementdialog.res;

import java.util.ListResourceBundle;

/**
 * Standalone table. Keys absent here fall back to the parent SACListFieldResources bundle.
 */
public class SACListFieldResources_ja extends ListResourceBundle {
    // BEGIN Base ResourceBundle Methods --------------------------------------
    public Object[][] getContents() {
        return contents;
    }
    // END Base ResourceBundle Methods ----------------------------------------

    // BEGIN Contents ---------------------------------------------------------
    static final Object[][] contents = {
        // BEGIN Strings ------------------------------------------------------
        {SACListFieldResources_ja.NEWBUTTON, "新規"}, // End of newbutton
        {SACListFieldResources_ja.DELETEBUTTON, "削除"}, // End of deletebutton
        {SACListFieldResources_ja.CATEGORYLABEL, "表示"} // End of categorylabel
        // END Strings --------------------------------------------------------
    };
    // END Contents -----------------------------------------------------------
    
    // BEGIN NLS Keys ---------------------------------------------------------

    // BEGIN Strings ----------------------------------------------------------
    public static final String NEWBUTTON = "newbutton";
    /**
     * These strings must equal the keys used by the base bundle, or the Japanese text is never
     * found.
     */
    public static final String DELETEBUTTON = "deletebutton";
    public static final String CATEGORYLABEL = "categorylabel";
    // END Strings ------------------------------------------------------------    
}
