/*
 * Supplies English labels, mnemonics and tooltips for a list panel with select, navigate and
 * filter controls, stored as a list-backed resource bundle. Static lookups all go through one
 * bundle that getBundle loads by base name on first use, and the string constants name the keys in
 * contents.
 */
package oracle.bm.diagrammer.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Label text and tooltips for the node chooser.
 */
public class NodeTree
  extends ListResourceBundle
{
  /**
   * Filled by the first getBundle call and reused after that, so the default locale at that moment
   * decides every later lookup, and later locale changes are not seen.
   */
  private static ResourceBundle instance = null;
  public static final ResourceBundle getBundle() 
  {
    if (instance == null)
    {
      instance = ResourceBundle.getBundle(
                       "oracle.bm.diagrammer.res.NodeTree");
    }
    return instance;
  }

  /**
   * Throws MissingResourceException when no bundle in the locale chain holds the key.
   */
  public static String get(String name)
  {
    return getBundle().getString(name);
  }

  public static String res(String name)
  {
    return get(name);
  }

  /**
   * Fills numbered placeholders, for example SelectionCount.text with the arguments 3 and 10 gives
   * "Selected 3 of 10 elements in list."
   */
  public static String format(String key, Object ... args)
  {
    return MessageFormat.format(get(key), args);
  }
  
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"NodeTreePanel.Select.title", "Select" },
    {"NodeTreePanel.Navigate.title", "Navigate To" },
    {"NodeTreePanel.AlsoSelect.text", "And Select" },
    {"NodeTreePanel.AlsoSelect.mnemonic", "S" },
    {"NodeTreePanel.AlsoSelect.tooltip", "Navigate to the item and select it" },
    {"NodeTreePanel.SelectionCount.text", "Selected {0} of {1} elements in list." },
    {"NodeTreePanel.SearchPanel.SearchString.tooltip", "A string to filter the list by" },
    {"NodeTreePanel.SearchPanel.DoSearch.text", "Filter" },
    {"NodeTreePanel.SearchPanel.DoSearch.tooltip", "Applies a filter" },
    {"NodeTreePanel.SearchPanel.DoSearch.mnemonic", "F" },
  };
  
  /**
   * Each constant must equal a key in contents exactly, or lookups made with it fail at run time.
   */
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
