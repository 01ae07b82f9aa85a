/*
 * Writes a list of GenericMessage items to the shared modeler log page, one line each, after
 * filling every pattern with its arguments through MessageFormat.
 */
package oracle.bm.commonIde.util;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import oracle.ide.log.LogPrintWriter;

public class GenericDisplayLogWindow extends DisplayLogWindow {

    public GenericDisplayLogWindow() {
        super();
    }

    public static void displayMessages(List messagesList) {

        // Each element must be a GenericMessage or the cast throws; a null list throws here before
        // the page is touched.
        Iterator mesIte = messagesList.iterator();

        initModelerLogPage();
        LogPrintWriter writer = new LogPrintWriter(s_page);

        while (mesIte.hasNext()) {

            GenericMessage vMess =  (GenericMessage) mesIte.next();

            String genMessage = MessageFormat.format(vMess.getMessage(), vMess.getVars());

            writer.println(genMessage);
        }
        writer.flush();
        // Each call opens its own writer on the shared page and closes it once the batch is
        // written.
        writer.close();
    }
}
