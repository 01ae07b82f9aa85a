/*
 * Japanese bundle with no entries; every lookup defers to any parent bundle.
 */
package oracle.bm.message.res;

import java.util.ListResourceBundle;

public class Message_ja extends ListResourceBundle {

    public Object[][] getContents() {  return contents; }

    static final Object[][] contents = { };

}
