/*
 * Provides the page layout dialog's English strings as a list-backed bundle. Static lookups read
 * through one lazily loaded, cached instance, and the constants name the keys in contents.
 */
package oracle.bm.diagrammer.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Dialog labels and button captions for the page layout options dialog.
 */
public class PageLayoutDialogResource
  extends ListResourceBundle
{
  /**
   * Null until the first getBundle call, which then fixes the locale for all later lookups.
   */
  private static ResourceBundle instance;
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
    {
      instance = ResourceBundle.getBundle(
                       "oracle.bm.diagrammer.res.PageLayoutDialogResource");
    }
    return instance;
  }

  public static String get(String name)
  {
    return getBundle().getString(name);
  }

  public static String res(String name)
  {
    return get(name);
  }

  /**
   * MessageFormat treats a single quote as a quote mark, so a text with an apostrophe, such as
   * FitToPageHint.text, loses it when read here, while get returns it intact.
   */
  public static String format(String key, Object ... args)
  {
    return MessageFormat.format(get(key), args);
  }
  
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The two hint texts hold embedded newline characters that split each message into two lines.
   */
  static final Object[][] contents = {
    {"PageLayout.title", "Page Layout" },
    {"Header.text", "Header" },
    {"Footer.text", "Footer" },
    {"Left.text", "Left" },
    {"Center.text", "Center" },
    {"Right.text", "Right" },
    {"ScalingFactor.text", "Scaling Factor"},
    {"FitButton.text", "Fit to Single Page"},
    {"ScalingFactorHint.text", "The scaling factor controls how large the\n" +
                              "diagram will appear when it is printed." },
    {"FitToPageHint.text", "Click here to change the diagram's origin\n" +
                         "and scaling so that it fits on a single page."},
  };

  /**
   * The constants mirror the contents keys one for one.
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
