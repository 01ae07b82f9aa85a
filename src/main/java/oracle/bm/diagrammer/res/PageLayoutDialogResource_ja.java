/*
 * Supplies Japanese values, as Unicode escapes, for every page layout key in the base bundle. It
 * extends ListResourceBundle rather than the base class, so callers still read it through the base
 * class's static lookups, and the base bundle is its parent for any key absent here.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class PageLayoutDialogResource_ja
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The scaling-factor hint keeps a newline that splits it in two, as in the base text, but the
   * fit-to-page hint here is a single line.
   */
  static final Object[][] contents = {
    {"PageLayout.title", "\u30da\u30fc\u30b8\u30fb\u30ec\u30a4\u30a2\u30a6\u30c8" },
    {"Header.text", "\u30d8\u30c3\u30c0\u30fc" },
    {"Footer.text", "\u30d5\u30c3\u30bf\u30fc" },
    {"Left.text", "\u5de6\u63c3\u3048" },
    {"Center.text", "\u4e2d\u592e\u63c3\u3048" },
    {"Right.text", "\u53f3\u63c3\u3048" },
    {"ScalingFactor.text", "\u30b9\u30b1\u30fc\u30ea\u30f3\u30b0\u30fb\u30d5\u30a1\u30af\u30bf"},
    {"FitButton.text", "1\u30da\u30fc\u30b8\u306b\u53ce\u3081\u308b"},
    {"ScalingFactorHint.text", 
                "\u30b9\u30b1\u30fc\u30ea\u30f3\u30b0\u30fb\u30d5\u30a1\u30af\u30bf\u306f\u3001\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3092\u5370\u5237\u3059\u308b\u969b\u306e\n"+
                "\u5927\u304d\u3055\u3092\u5236\u5fa1\u3057\u307e\u3059\u3002" },
    {"FitToPageHint.text", 
                "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u8d77\u70b9\u3068\u30b9\u30b1\u30fc\u30eb\u3092\u5909\u66f4\u3057\u30661\u30da\u30fc\u30b8\u306b\u53ce\u3081\u308b\u306b\u306f\u3001\u3053\u3053\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002" },
  };

  /**
   * These constants repeat the base class's key names, so both sets must stay in step with the
   * keys used in contents.
   */
  public static final String PAGELAYOUT_TITLE = "PageLayout.title";
  public static final String HEADER_TEXT = "Header.text";
  public static final String FOOTER_TEXT = "Footer.text";
  public static final String LEFT_TEXT = "Left.text";
  public static final String CENTER_TEXT = "Center.text";
  public static final String RIGHT_TEXT = "Right.text";
  public static final String SCALINGFACTOR_TEXT = "ScalingFactor.text";
  public static final String FITBUTTON_TEXT = "FitButton.text";
  public static final String SCALINGFACTORHINT_TEXT = "ScalingFactorHint.text";
  public static final String FITTOPAGEHINT_TEXT = "FitToPageHint.text";
}
