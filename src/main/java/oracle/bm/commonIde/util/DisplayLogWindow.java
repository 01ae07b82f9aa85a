/*
 * Base for the log-window displays: it holds one modeler message page shared by all subclasses,
 * created on first use. It asks the IDE log manager to show the log on the Swing event thread.
 */
package oracle.bm.commonIde.util;

import javax.swing.SwingUtilities;

import oracle.ide.log.LogManager;

public class DisplayLogWindow {

    protected static ModelerLogPage s_page = null;

    protected DisplayLogWindow() {
    }

    protected static void initModelerLogPage() {

        if (s_page == null) {
            s_page = new ModelerLogPage();
        }

        // Queued with invokeLater, so the log is shown on the event thread after the current
        // event, whatever thread calls this.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                LogManager.getLogManager().showLog();
            }
        });
    }
}
