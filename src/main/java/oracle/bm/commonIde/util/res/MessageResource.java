/*
 * Supplies the tab title and tooltip of the modelers' page as a list resource bundle keyed by
 * string.
 */
package oracle.bm.commonIde.util.res;

import java.util.ListResourceBundle;

/**
 * The modelers' page of the log window.
 */
public class MessageResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "TAB", "Modelers" },
    { "MODELER_TAB_TOOLTIP", "Show the modeler messages" },
  };

  /**
   * Each constant equals its own key, the first element of the matching row in contents.
   */
  public static final String TAB = "TAB";
  public static final String MODELER_TAB_TOOLTIP = "MODELER_TAB_TOOLTIP";
}
