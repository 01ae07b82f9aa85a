/*
 * Supplies the English text for a color, font and line style dialog as a list resource bundle, and
 * gives callers static helpers to read it. getBundle loads the bundle family for this class's own
 * name once and caches it, get and res look up a string by key, and format runs that string
 * through MessageFormat. Classes in this package with a locale suffix on the same name, such as
 * the _ja and _en ones, are chosen by the standard lookup, with this class as the fallback. The
 * key constants at the end name each row of the table, so callers need not spell keys by hand.
 */
package oracle.bm.diagrammer.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * As a ListResourceBundle, its table comes from getContents; subclasses that add nothing, like
 * ColorFontStyle_en, serve the same rows.
 */
public class ColorFontStyle extends ListResourceBundle
{
  /**
   * Holds the result of the first getBundle call; it is static, so all callers share one bundle
   * for the life of the class.
   */
  private static ResourceBundle instance;

  /**
   * Loads with the default locale in effect at first use, so that locale decides which class is
   * picked; a later change of default locale does not reload the cached bundle.
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
    {
      instance = ResourceBundle
          .getBundle("oracle.bm.diagrammer.res.ColorFontStyle");
    }
    return instance;
  }

  /**
   * Looks the key up in the cached bundle, falling back along its parent chain to this class's
   * table; an unknown key throws MissingResourceException rather than returning null.
   */
  public static String get(String key)
  {
    return getBundle().getString(key);
  }

  /**
   * Same lookup as get under a second name; it adds no behavior of its own.
   */
  public static String res(String key)
  {
    return get(key);
  }

  /**
   * Treats the stored value as a MessageFormat pattern. For example, format(COLORFONTSTYLE_TITLE)
   * returns Color, Font, Line Style unchanged, since that value has no braces or quotes; a value
   * holding {0} would have it replaced by the first argument, and a single quote in a value would
   * be read as quoting.
   */
  public static String format(String key, Object... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }

  /**
   * Returns the shared static array itself, which ListResourceBundle reads to build its key
   * lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English value; mnemonic rows hold one character, and the four As Is
   * keys share the same text.
   */
  static final Object[][] contents = {
      { "ColorFontStyle.title", "Color, Font, Line Style" },
      { "ColorFontStyle.CheckGroup.bordertitle", "Edit properties for" },
      { "ColorFontStyle.CheckGroup.Selected.text", "Selected Elements" },
      { "ColorFontStyle.CheckGroup.Selected.mnemonic", "S" },
      { "ColorFontStyle.CheckGroup.Selected.tooltip",
        "Shows color, font and line style properties for selected elements only" },
      { "ColorFontStyle.CheckGroup.Existing.tooltip",
        "Shows color, font and line style properties for existing elements of a specified type" },
      { "ColorFontStyle.CheckGroup.Existing.mnemonic", "E" },
      { "ColorFontStyle.CheckGroup.Existing.text", "Existing Elements" },
      { "ColorFontStyle.CheckGroup.New.text", "New Elements" },
      { "ColorFontStyle.CheckGroup.New.mnemonic", "N" },
      { "ColorFontStyle.CheckGroup.New.tooltip",
        "Shows color, font and line style properties for new elements of a specified type" },
      { "ColorFontStyle.Left.ElementType.text", "Element Type" },
      { "ColorFontStyle.Left.ElementType.mnemonic", "T" },
      { "ColorFontStyle.Right.FillColor.text", "Fill Color" },
      { "ColorFontStyle.Right.FillColor.mnemonic", "i" },
      { "ColorFontStyle.Right.FillColorBtn.tooltip", "Sets the fill color" },
      { "ColorFontStyle.Right.LineColor.text", "Line Color" },
      { "ColorFontStyle.Right.LineColor.mnemonic", "L" },
      { "ColorFontStyle.Right.LineColorBtn.tooltip", "Sets the line color" },
      { "ColorFontStyle.Right.LineWidth.text", "Line Width" },
      { "ColorFontStyle.Right.LineWidth.mnemonic", "W" },
      { "ColorFontStyle.Right.LineWidthBtn.tooltip", "Sets the line width" },
      { "ColorFontStyle.Right.Font.text", "Font" },
      { "ColorFontStyle.Right.Font.mnemonic", "F" },
      { "ColorFontStyle.Right.FontBtn.tooltip", "Sets the font" },
      { "ColorFontStyle.Right.FillColorAsIs.text", "As Is" },
      { "ColorFontStyle.Right.LineColorAsIs.text", "As Is" },
      { "ColorFontStyle.Right.LineWidthAsIs.text", "As Is" },
      { "ColorFontStyle.Right.FontAsIs.text", "As Is" } };

  /**
   * Each constant equals the key of exactly one row above; changing a key string in one place
   * without the other makes lookups through the constant throw MissingResourceException.
   */
  public static final String COLORFONTSTYLE_TITLE = "ColorFontStyle.title";
  public static final String COLORFONTSTYLE_CHECKGROUP_BORDERTITLE = "ColorFontStyle.CheckGroup.bordertitle";
  public static final String COLORFONTSTYLE_CHECKGROUP_SELECTED_TEXT = "ColorFontStyle.CheckGroup.Selected.text";
  public static final String COLORFONTSTYLE_CHECKGROUP_SELECTED_MNEMONIC = "ColorFontStyle.CheckGroup.Selected.mnemonic";
  public static final String COLORFONTSTYLE_CHECKGROUP_SELECTED_TOOLTIP = "ColorFontStyle.CheckGroup.Selected.tooltip";
  public static final String COLORFONTSTYLE_CHECKGROUP_EXISTING_TOOLTIP = "ColorFontStyle.CheckGroup.Existing.tooltip";
  public static final String COLORFONTSTYLE_CHECKGROUP_EXISTING_MNEMONIC = "ColorFontStyle.CheckGroup.Existing.mnemonic";
  public static final String COLORFONTSTYLE_CHECKGROUP_EXISTING_TEXT = "ColorFontStyle.CheckGroup.Existing.text";
  public static final String COLORFONTSTYLE_CHECKGROUP_NEW_TEXT = "ColorFontStyle.CheckGroup.New.text";
  public static final String COLORFONTSTYLE_CHECKGROUP_NEW_MNEMONIC = "ColorFontStyle.CheckGroup.New.mnemonic";
  public static final String COLORFONTSTYLE_CHECKGROUP_NEW_TOOLTIP = "ColorFontStyle.CheckGroup.New.tooltip";
  public static final String COLORFONTSTYLE_LEFT_ELEMENTTYPE_TEXT = "ColorFontStyle.Left.ElementType.text";
  public static final String COLORFONTSTYLE_LEFT_ELEMENTTYPE_MNEMONIC = "ColorFontStyle.Left.ElementType.mnemonic";
  public static final String COLORFONTSTYLE_RIGHT_FILLCOLOR_TEXT = "ColorFontStyle.Right.FillColor.text";
  public static final String COLORFONTSTYLE_RIGHT_FILLCOLOR_MNEMONIC = "ColorFontStyle.Right.FillColor.mnemonic";
  public static final String COLORFONTSTYLE_RIGHT_FILLCOLORBTN_TOOLTIP = "ColorFontStyle.Right.FillColorBtn.tooltip";
  public static final String COLORFONTSTYLE_RIGHT_LINECOLOR_TEXT = "ColorFontStyle.Right.LineColor.text";
  public static final String COLORFONTSTYLE_RIGHT_LINECOLOR_MNEMONIC = "ColorFontStyle.Right.LineColor.mnemonic";
  public static final String COLORFONTSTYLE_RIGHT_LINECOLORBTN_TOOLTIP = "ColorFontStyle.Right.LineColorBtn.tooltip";
  public static final String COLORFONTSTYLE_RIGHT_LINEWIDTH_TEXT = "ColorFontStyle.Right.LineWidth.text";
  public static final String COLORFONTSTYLE_RIGHT_LINEWIDTH_MNEMONIC = "ColorFontStyle.Right.LineWidth.mnemonic";
  public static final String COLORFONTSTYLE_RIGHT_LINEWIDTHBTN_TOOLTIP = "ColorFontStyle.Right.LineWidthBtn.tooltip";
  public static final String COLORFONTSTYLE_RIGHT_FONT_TEXT = "ColorFontStyle.Right.Font.text";
  public static final String COLORFONTSTYLE_RIGHT_FONT_MNEMONIC = "ColorFontStyle.Right.Font.mnemonic";
  public static final String COLORFONTSTYLE_RIGHT_FONTBTN_TOOLTIP = "ColorFontStyle.Right.FontBtn.tooltip";
  public static final String COLORFONTSTYLE_RIGHT_FILLCOLORASIS_TEXT = "ColorFontStyle.Right.FillColorAsIs.text";
  public static final String COLORFONTSTYLE_RIGHT_LINECOLORASIS_TEXT = "ColorFontStyle.Right.LineColorAsIs.text";
  public static final String COLORFONTSTYLE_RIGHT_LINEWIDTHASIS_TEXT = "ColorFontStyle.Right.LineWidthAsIs.text";
  public static final String COLORFONTSTYLE_RIGHT_FONTASIS_TEXT = "ColorFontStyle.Right.FontAsIs.text";

}
