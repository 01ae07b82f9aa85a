/*
 * Gives ja locale text for MasterFile and GenerateJava.text. The pattern places {1} and {2} before
 * {0}, so MessageFormat substitutes arguments by index, not by their position in the text.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MessageWindowResource_ja extends ListResourceBundle
{

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents =
  {
    { "MasterFile", "oracle.bm.message.res.Message" },
    { "GenerateJava.text",
      "{1} {2}\u306EJava\u30BD\u30FC\u30B9\u30FB\u30D5\u30A1\u30A4\u30EB{0}\u304C\u4F5C\u6210\u3055\u308C\u307E\u3057\u305F" }, 
  };

  public static final String MASTERFILE = "MasterFile"; 
  public static final String GENERATEJAVA_TEXT = "GenerateJava.text"; 
}
