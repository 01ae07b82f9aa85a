/*
 * Supplies English texts for the shared diagram shapes as a list resource bundle whose key table
 * is returned whole, with a public constant naming each key.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

/**
 * Texts of the shared diagram shapes.
 */
public class ShapeResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "PathString.text", "({0})" },
    { "DiagramString.text", "This diagram's type: \"{0}\"" },
    { "Business.text", "Business" },
    { "Framework.text", "Framework" },
    { "DuplicateName.text", "Copy{0}Of" },
  };

  /**
   * Each constant equals one key in the table, so changing only one side makes the lookup fail
   * with a missing resource error.
   */
  public static final String PATHSTRING_TEXT = "PathString.text";
  public static final String DIAGRAMSTRING_TEXT = "DiagramString.text";
  public static final String BUSINESS_TEXT = "Business.text";
  public static final String FRAMEWORK_TEXT = "Framework.text";
  public static final String DUPLICATENAME_TEXT = "DuplicateName.text";
}
