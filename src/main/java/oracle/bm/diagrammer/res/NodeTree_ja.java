/*
 * Holds the Japanese values for the same keys as the base bundle, written as Unicode escapes. It
 * extends ListResourceBundle directly rather than the base class, so it has no static helpers of
 * its own and callers still read it through the base class's lookups. ResourceBundle.getBundle
 * makes the base bundle its parent, so a key missing here falls back to the English value.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class NodeTree_ja
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The selection-count text puts {1} ahead of {0}, and MessageFormat picks arguments by index, so
   * callers pass the same argument order for every locale. The mnemonic letters stay Latin, as in
   * the base bundle.
   */
  static final Object[][] contents = {
    {"NodeTreePanel.Select.title", "\u9078\u629e" },
    {"NodeTreePanel.Navigate.title", "\u79fb\u52d5" },
    {"NodeTreePanel.AlsoSelect.text", "\u9078\u629e" },
    {"NodeTreePanel.AlsoSelect.mnemonic", "S" },
    {"NodeTreePanel.AlsoSelect.tooltip", "\u30a2\u30a4\u30c6\u30e0\u306b\u79fb\u52d5\u3057\u3066\u304b\u3089\u9078\u629e\u3057\u307e\u3059" },
    {"NodeTreePanel.SelectionCount.text", "\u30ea\u30b9\u30c8\u306e{1}\u8981\u7d20\u306e{0}\u3092\u9078\u629e\u3057\u307e\u3057\u305f\u3002" },
    {"NodeTreePanel.SearchPanel.SearchString.tooltip", "\u30ea\u30b9\u30c8\u3092\u30d5\u30a3\u30eb\u30bf\u30ea\u30f3\u30b0\u3059\u308b\u6587\u5b57\u5217" },
    {"NodeTreePanel.SearchPanel.DoSearch.text", "\u30d5\u30a3\u30eb\u30bf" },
    {"NodeTreePanel.SearchPanel.DoSearch.tooltip", "\u30d5\u30a3\u30eb\u30bf\u306e\u9069\u7528" },
    {"NodeTreePanel.SearchPanel.DoSearch.mnemonic", "F" },
  };
  
  public static final String NODETREEPANEL_SELECT_TITLE = "NodeTreePanel.Select.title";
  public static final String NODETREEPANEL_NAVIGATE_TITLE = "NodeTreePanel.Navigate.title";
  public static final String NODETREEPANEL_ALSOSELECT_TEXT = "NodeTreePanel.AlsoSelect.text";
  public static final String NODETREEPANEL_ALSOSELECT_MNEMONIC = "NodeTreePanel.AlsoSelect.mnemonic";
  public static final String NODETREEPANEL_ALSOSELECT_TOOLTIP = "NodeTreePanel.AlsoSelect.tooltip";
  public static final String NODETREEPANEL_SELECTIONCOUNT_TEXT = "NodeTreePanel.SelectionCount.text";
  public static final String NODETREEPANEL_SEARCHPANEL_SEARCHSTRING_TOOLTIP = "NodeTreePanel.SearchPanel.SearchString.tooltip";
  public static final String NODETREEPANEL_SEARCHPANEL_DOSEARCH_TEXT = "NodeTreePanel.SearchPanel.DoSearch.text";
  public static final String NODETREEPANEL_SEARCHPANEL_DOSEARCH_TOOLTIP = "NodeTreePanel.SearchPanel.DoSearch.tooltip";
  public static final String NODETREEPANEL_SEARCHPANEL_DOSEARCH_MNEMONIC = "NodeTreePanel.SearchPanel.DoSearch.mnemonic";
}
