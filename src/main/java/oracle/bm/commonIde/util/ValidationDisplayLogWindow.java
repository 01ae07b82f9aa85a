/*
 * Writes the message of every alert in a validation exception to the shared modeler log page, one
 * line each, and has the IDE show the log.
 */
package oracle.bm.commonIde.util;

import java.util.Iterator;

import oracle.bm.data.validation.ValidationException;
import oracle.bm.util.alert.CWExceptionData;
import oracle.ide.log.LogPrintWriter;

/**
 * Display log window implementation.
 */
public class ValidationDisplayLogWindow extends DisplayLogWindow {

    public ValidationDisplayLogWindow() {
        super();
    }

    public static void displayMessages(ValidationException exc) {

        Iterator mesIte = exc.getAlertsIte();

        // Must run before the writer is made, since it creates the shared page on first use.
        initModelerLogPage();
        LogPrintWriter writer = new LogPrintWriter(s_page);

        while (mesIte.hasNext()) {

            // Every alert must be a CWExceptionData or the cast throws ClassCastException.
            CWExceptionData vData = (CWExceptionData) mesIte.next();
            writer.println(vData.getMessage());
        }
        writer.flush();
        writer.close();
    }
}
