/*
 * Japanese bundle with two entries, a model-update text and a palette page text. The public
 * constants name the same two keys.
 */
package oracle.bm.ucmodel.html.res;

import java.util.ListResourceBundle;

public class TWUResource_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
      { "ModelUpdate.text", "\u30e2\u30c7\u30eb\u306e\u66f4\u65b0 " },
      { "UseCasePalettePage.text",
          "\u30e6\u30fc\u30b9\u30b1\u30fc\u30b9\u8981\u7d20" } };
  public static final String MODELUPDATE_TEXT = "ModelUpdate.text";
  public static final String USECASEPALETTEPAGE_TEXT = "UseCasePalettePage.text";

}
