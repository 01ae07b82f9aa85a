/*
 * Holds Japanese text for the same keys as the default bundle. It extends ListResourceBundle
 * directly, so keys missing here are resolved through the parent chain to the base bundle.
 */
package oracle.bm.edit.field.res;

import java.util.ListResourceBundle;

/**
 * Implements Japanese Resources
 */
public class FieldResources_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The mnemonic stays "B", the same as the default bundle.
   */
  final static Object[][] contents =
  {
    {"editbutton", "編集..."},
    {"newbutton", "新規..."},
    {"browsebutton", "参照..."},
    {"browsebutton.mnemonic","B"},
    {"new.tooltip", "要素の作成"},
    {"select.tooltip", "要素の選択"},
    {"remove.tooltip", "クリア"}
   };

  public static final String EDITBUTTON = "editbutton";
  public static final String NEWBUTTON = "newbutton";
  public static final String BROWSEBUTTON = "browsebutton";
  public static final String BROWSEBUTTON_MNEMONIC = "browsebutton.mnemonic";
  public static final String NEW_TOOLTIP = "new.tooltip";
  public static final String SELECT_TOOLTIP = "select.tooltip";
  public static final String REMOVE_TOOLTIP = "remove.tooltip";

}
