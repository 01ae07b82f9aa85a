package oracle.bm.edit.elementdialog.res;

import java.util.ListResourceBundle;

/**
 * Buttons and label of the list field of the element dialogs.
 */
public class SACListFieldResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "newbutton", "New" },
    { "deletebutton", "Delete" },
    { "categorylabel", "Show" },
  };

  public static final String NEWBUTTON = "newbutton";
  public static final String DELETEBUTTON = "deletebutton";
  public static final String CATEGORYLABEL = "categorylabel";
}
