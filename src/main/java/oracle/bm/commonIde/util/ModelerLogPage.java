/*
 * IDE message page for modeler output, with a fixed view id. Its tab title and tooltip are read
 * from a resource bundle under the keys TAB and MODELER_TAB_TOOLTIP.
 */
package oracle.bm.commonIde.util;

import oracle.ide.layout.ViewId;
import oracle.ide.log.MessagePage;
import oracle.javatools.util.BundleLoader;

class ModelerLogPage extends MessagePage {

     public static final String MODELER_PAGE_ID = "ModelerPage";
     private static final String NLS_RES = "oracle.bm.commonIde.util.res.MessageResource";

     public ModelerLogPage () {
        super(new ViewId(MODELER_PAGE_ID, BundleLoader.getBundle(NLS_RES).getString("TAB")));
     }

    public String getToolTip() {
        // The bundle is fetched again on each call rather than cached.
        return BundleLoader.getBundle(NLS_RES).getString("MODELER_TAB_TOOLTIP");
    }


}
