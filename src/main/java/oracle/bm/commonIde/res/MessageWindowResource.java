/*
 * Supplies the texts written to the message window as a list resource bundle keyed by string.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

/**
 * Messages written to the message window.
 */
public class MessageWindowResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The GenerateJava text takes three arguments, filled into the placeholders {0}, {1} and {2} in
   * that order.
   */
  static final Object[][] contents =
  {
    { "MasterFile", "oracle.bm.message.res.Message" },
    { "GenerateJava.text", "Java source file {0} was created for {1} {2}" },
  };

  public static final String MASTERFILE = "MasterFile";
  public static final String GENERATEJAVA_TEXT = "GenerateJava.text";
}
