/*
 * Japanese-locale strings for shape labels, looked up under the ShapeResource base name. The path,
 * diagram and duplicate-name entries each carry a {0} placeholder for MessageFormat.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

/*
 * Locale Resources for Shapes
 */
public class ShapeResource_ja extends ListResourceBundle
{
 
  public ShapeResource_ja()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"PathString.text", "({0})"},
    {"DiagramString.text", "このダイアグラムのタイプ: \"{0}\""},
    {"Business.text", "ビジネス"},
    {"Framework.text", "フレームワーク"},
    {"DuplicateName.text", "コピー{0}:"},
  };
    
  public static final String PATHSTRING_TEXT = "PathString.text";
  public static final String DIAGRAMSTRING_TEXT = "DiagramString.text";
  
  public static final String BUSINESS_TEXT = "Business.text";
  public static final String FRAMEWORK_TEXT = "Framework.text";
  public static final String DUPLICATENAME_TEXT = "DuplicateName.text";

}
