package oracle.bm.commonIde.util.res;

import java.util.ListResourceBundle;

/**
 * Japanese resource bundle.
 */
public class MessageResource_ja extends ListResourceBundle
{
  // MUST override ListResourceBundle's abstract method
  // with the Key/Value content.

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys here must match the TAB and MODELER_TAB_TOOLTIP constants below exactly; a key missing
   * here falls back to the parent bundle when loaded through ResourceBundle.getBundle.
   */
  static final Object[][] contents =
  {
    { "TAB", "モデラー" },
    { "MODELER_TAB_TOOLTIP", "モデラー・メッセージの表示" },
  };

  /**
   * These string constants MUST match the keys exactly.
   * Note that this is case-sensitive.
   */
  public static final String TAB = "TAB";
  public static final String MODELER_TAB_TOOLTIP = "MODELER_TAB_TOOLTIP";
}
