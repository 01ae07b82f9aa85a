/*
 * Holds the ja locale's values for the same keys as ColorFontStyle, written as Unicode escapes.
 * ResourceBundle.getBundle, reached through ColorFontStyle.getBundle when the default locale is
 * Japanese, picks this class by its _ja suffix and makes the base ColorFontStyle bundle its
 * parent. A key found here wins, while a key absent here would fall back to the base table's
 * English value. The class has no static lookup helpers of its own, so callers reach its rows only
 * through that bundle lookup.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than ColorFontStyle, so it inherits no rows or
 * helpers; fallback to the base values comes only from the parent link that the bundle lookup sets
 * up.
 */
public class ColorFontStyle_ja extends ListResourceBundle
{
  /**
   * Returns the shared static array itself; ListResourceBundle builds its key lookup from it on
   * first use.
   */
  public Object[][] getContents()
  {
    return contents;
  }
 
  /**
   * Every key of the base table appears here, in the same order, so no lookup for the ja locale
   * falls back to the parent. Keys must match the base keys character for character, since a
   * mismatch silently yields the parent's value instead. Mnemonic rows keep the same single Latin
   * letters as the base table, and the four As Is keys share one value.
   */
  static final Object[][] contents = {
  { "ColorFontStyle.title", "\u8272\u3001\u30d5\u30a9\u30f3\u30c8\u3001\u7dda\u306e\u30b9\u30bf\u30a4\u30eb" },
  { "ColorFontStyle.CheckGroup.bordertitle", "\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u7de8\u96c6" },
  { "ColorFontStyle.CheckGroup.Selected.text", "\u9078\u629e\u6e08\u8981\u7d20" },
  { "ColorFontStyle.CheckGroup.Selected.mnemonic", "S" },
  { "ColorFontStyle.CheckGroup.Selected.tooltip", "\u9078\u629e\u3057\u305f\u8981\u7d20\u306e\u307f\u306e\u8272\u3001\u30d5\u30a9\u30f3\u30c8\u3001\u7dda\u306e\u30b9\u30bf\u30a4\u30eb\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u8868\u793a\u3057\u307e\u3059" },
  { "ColorFontStyle.CheckGroup.Existing.tooltip", "\u6307\u5b9a\u3057\u305f\u30bf\u30a4\u30d7\u306e\u65e2\u5b58\u306e\u8981\u7d20\u306e\u8272\u3001\u30d5\u30a9\u30f3\u30c8\u3001\u7dda\u306e\u30b9\u30bf\u30a4\u30eb\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u8868\u793a\u3057\u307e\u3059" },
  { "ColorFontStyle.CheckGroup.Existing.mnemonic", "E" },
  { "ColorFontStyle.CheckGroup.Existing.text", "\u65e2\u5b58\u306e\u8981\u7d20" },
  { "ColorFontStyle.CheckGroup.New.text", "\u65b0\u898f\u8981\u7d20" },
  { "ColorFontStyle.CheckGroup.New.mnemonic", "N" },
  { "ColorFontStyle.CheckGroup.New.tooltip", "\u6307\u5b9a\u3057\u305f\u30bf\u30a4\u30d7\u306e\u65b0\u898f\u8981\u7d20\u306e\u8272\u3001\u30d5\u30a9\u30f3\u30c8\u3001\u7dda\u306e\u30b9\u30bf\u30a4\u30eb\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u8868\u793a\u3057\u307e\u3059" },
  { "ColorFontStyle.Left.ElementType.text", "\u8981\u7d20\u30bf\u30a4\u30d7" },
  { "ColorFontStyle.Left.ElementType.mnemonic", "T" },
  { "ColorFontStyle.Right.FillColor.text", "\u5857\u308a\u3064\u3076\u3057\u306e\u8272" },
  { "ColorFontStyle.Right.FillColor.mnemonic", "i" },
  { "ColorFontStyle.Right.FillColorBtn.tooltip", "\u5857\u308a\u3064\u3076\u3057\u306e\u8272\u306e\u8a2d\u5b9a" },
  { "ColorFontStyle.Right.LineColor.text", "\u7dda\u306e\u8272" },
  { "ColorFontStyle.Right.LineColor.mnemonic", "L" },
  { "ColorFontStyle.Right.LineColorBtn.tooltip", "\u7dda\u306e\u8272\u306e\u8a2d\u5b9a" },
  { "ColorFontStyle.Right.LineWidth.text", "\u7dda\u5e45" },
  { "ColorFontStyle.Right.LineWidth.mnemonic", "W" },
  { "ColorFontStyle.Right.LineWidthBtn.tooltip", "\u7dda\u5e45\u306e\u8a2d\u5b9a" },
  { "ColorFontStyle.Right.Font.text", "\u30d5\u30a9\u30f3\u30c8" },
  { "ColorFontStyle.Right.Font.mnemonic", "F" },
  { "ColorFontStyle.Right.FontBtn.tooltip", "\u30d5\u30a9\u30f3\u30c8\u306e\u8a2d\u5b9a" },
  { "ColorFontStyle.Right.FillColorAsIs.text", "\u305d\u306e\u307e\u307e" },
  { "ColorFontStyle.Right.LineColorAsIs.text", "\u305d\u306e\u307e\u307e" },
  { "ColorFontStyle.Right.LineWidthAsIs.text", "\u305d\u306e\u307e\u307e" },
  { "ColorFontStyle.Right.FontAsIs.text", "\u305d\u306e\u307e\u307e" }
};
  
  /**
   * Same key strings as the constants in ColorFontStyle, one per row above; either set can be used
   * for lookups, but both must stay in step with the tables.
   */
  public static final String COLORFONTSTYLE_TITLE="ColorFontStyle.title";
  public static final String COLORFONTSTYLE_CHECKGROUP_BORDERTITLE="ColorFontStyle.CheckGroup.bordertitle";
  public static final String COLORFONTSTYLE_CHECKGROUP_SELECTED_TEXT="ColorFontStyle.CheckGroup.Selected.text";
  public static final String COLORFONTSTYLE_CHECKGROUP_SELECTED_MNEMONIC="ColorFontStyle.CheckGroup.Selected.mnemonic";
  public static final String COLORFONTSTYLE_CHECKGROUP_SELECTED_TOOLTIP="ColorFontStyle.CheckGroup.Selected.tooltip";
  public static final String COLORFONTSTYLE_CHECKGROUP_EXISTING_TOOLTIP="ColorFontStyle.CheckGroup.Existing.tooltip";
  public static final String COLORFONTSTYLE_CHECKGROUP_EXISTING_MNEMONIC="ColorFontStyle.CheckGroup.Existing.mnemonic";
  public static final String COLORFONTSTYLE_CHECKGROUP_EXISTING_TEXT="ColorFontStyle.CheckGroup.Existing.text";
  public static final String COLORFONTSTYLE_CHECKGROUP_NEW_TEXT="ColorFontStyle.CheckGroup.New.text";
  public static final String COLORFONTSTYLE_CHECKGROUP_NEW_MNEMONIC="ColorFontStyle.CheckGroup.New.mnemonic";
  public static final String COLORFONTSTYLE_CHECKGROUP_NEW_TOOLTIP="ColorFontStyle.CheckGroup.New.tooltip";
  public static final String COLORFONTSTYLE_LEFT_ELEMENTTYPE_TEXT="ColorFontStyle.Left.ElementType.text";
  public static final String COLORFONTSTYLE_LEFT_ELEMENTTYPE_MNEMONIC="ColorFontStyle.Left.ElementType.mnemonic";
  public static final String COLORFONTSTYLE_RIGHT_FILLCOLOR_TEXT="ColorFontStyle.Right.FillColor.text";
  public static final String COLORFONTSTYLE_RIGHT_FILLCOLOR_MNEMONIC="ColorFontStyle.Right.FillColor.mnemonic";
  public static final String COLORFONTSTYLE_RIGHT_FILLCOLORBTN_TOOLTIP="ColorFontStyle.Right.FillColorBtn.tooltip";
  public static final String COLORFONTSTYLE_RIGHT_LINECOLOR_TEXT="ColorFontStyle.Right.LineColor.text";
  public static final String COLORFONTSTYLE_RIGHT_LINECOLOR_MNEMONIC="ColorFontStyle.Right.LineColor.mnemonic";
  public static final String COLORFONTSTYLE_RIGHT_LINECOLORBTN_TOOLTIP="ColorFontStyle.Right.LineColorBtn.tooltip";
  public static final String COLORFONTSTYLE_RIGHT_LINEWIDTH_TEXT="ColorFontStyle.Right.LineWidth.text";
  public static final String COLORFONTSTYLE_RIGHT_LINEWIDTH_MNEMONIC="ColorFontStyle.Right.LineWidth.mnemonic";
  public static final String COLORFONTSTYLE_RIGHT_LINEWIDTHBTN_TOOLTIP="ColorFontStyle.Right.LineWidthBtn.tooltip";
  public static final String COLORFONTSTYLE_RIGHT_FONT_TEXT="ColorFontStyle.Right.Font.text";
  public static final String COLORFONTSTYLE_RIGHT_FONT_MNEMONIC="ColorFontStyle.Right.Font.mnemonic";
  public static final String COLORFONTSTYLE_RIGHT_FONTBTN_TOOLTIP="ColorFontStyle.Right.FontBtn.tooltip";
  public static final String COLORFONTSTYLE_RIGHT_FILLCOLORASIS_TEXT="ColorFontStyle.Right.FillColorAsIs.text";
  public static final String COLORFONTSTYLE_RIGHT_LINECOLORASIS_TEXT="ColorFontStyle.Right.LineColorAsIs.text";
  public static final String COLORFONTSTYLE_RIGHT_LINEWIDTHASIS_TEXT="ColorFontStyle.Right.LineWidthAsIs.text";
  public static final String COLORFONTSTYLE_RIGHT_FONTASIS_TEXT="ColorFontStyle.Right.FontAsIs.text";
  
}
