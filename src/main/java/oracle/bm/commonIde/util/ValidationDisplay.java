/*
 * Chooses how validation exceptions are shown, through a global mode that defaults to a dialog.
 */
package oracle.bm.commonIde.util;

import oracle.bm.data.validation.ValidationException;
import oracle.ide.Ide;

public class ValidationDisplay {

    public static final int s_LOGWINDOW = 1;
    public static final int s_DIALOG = 2;

    /**
     * Shared by all callers; any value other than s_LOGWINDOW, unknown ones included, leads to the
     * dialog.
     */
    protected static int s_DISPLAY_MODE = s_DIALOG;

    public static void setDisplayMode(int displayMode) {
        s_DISPLAY_MODE = displayMode;
    }

    public static int getDisplayMode() {
        return s_DISPLAY_MODE;
    }

    public static void showException (ValidationException vex) {
        if(s_DISPLAY_MODE == s_LOGWINDOW) {
            ValidationDisplayLogWindow.displayMessages(vex);
        } else {
            // The alert is shown with the IDE main window as its owner.
            vex.showAlert(Ide.getMainWindow());
        }
    }

}
