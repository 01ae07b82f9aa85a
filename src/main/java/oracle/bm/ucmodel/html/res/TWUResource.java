/*
 * Maps the two keys named by the public constants to texts, read as a ListResourceBundle.
 */
package oracle.bm.ucmodel.html.res;

import java.util.ListResourceBundle;

/**
 * Texts of the use-case documents.
 */
public class TWUResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The ModelUpdate.text value ends in a space, which callers receive as is.
   */
  static final Object[][] contents =
  {
    { "ModelUpdate.text", "Model Update " },
    { "UseCasePalettePage.text", "Use Case Elements" },
  };

  public static final String MODELUPDATE_TEXT = "ModelUpdate.text";
  public static final String USECASEPALETTEPAGE_TEXT = "UseCasePalettePage.text";
}
