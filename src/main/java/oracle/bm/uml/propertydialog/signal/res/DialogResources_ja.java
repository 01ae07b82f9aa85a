/*
 * Supplies the Japanese-locale resource bundle for the signal dialog, holding the general page's
 * title and hint text under the keys named by the two constants.
 */
package oracle.bm.uml.propertydialog.signal.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
  /**
   * Each row pairs a key with its text, and each key must equal one of the constants below; when
   * loaded through ResourceBundle.getBundle, keys absent here are looked up in parent bundles.
   */
  static final Object[][] contents =
  {
    // General Page resources
    { "GeneralPage.pagetitle", "\u4e00\u822c" },
    { "GeneralPage.hinttext", "\u30b7\u30b0\u30ca\u30eb\u306f\u3001\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u9593\u306e\u975e\u540c\u671f\u901a\u4fe1\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002\u30b7\u30b0\u30ca\u30eb\u306b\u5bfe\u3057\u3066\u306e\u6700\u5c0f\u5fc5\u9808\u6307\u5b9a\u9805\u76ee\u306f\u540d\u524d\u3067\u3059\u3002"} //$NON-NLS-1$
  };

    /**
     * Resource for GeneralPage title
     */
    public static final String GENERALPAGE_PAGETITLE =
      "GeneralPage.pagetitle";

    /**
     * Resource for GeneralPage hint text
     */
    public static final String GENERALPAGE_HINTTEXT =
      "GeneralPage.hinttext";

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
